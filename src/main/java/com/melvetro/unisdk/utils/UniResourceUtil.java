/*
 * Both call getIdentifier with a resource type; an unknown name gives 0, which callers must check
 * before using the id.
 */
package com.melvetro.unisdk.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package.
 */
public class UniResourceUtil {
	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getId(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}
