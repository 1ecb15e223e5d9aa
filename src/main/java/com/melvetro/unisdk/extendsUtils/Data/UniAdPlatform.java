/*
 * Two constants; UniAdParam carries one on every ad call.
 */
package com.melvetro.unisdk.extendsUtils.Data;

/**
 * The ad networks an ad plugin can serve.
 */
public enum UniAdPlatform {
    CSJ,
    YLH
}
