/*
 * No methods; initAd in IUniAdTemplate takes one of these.
 */
package com.melvetro.unisdk.extendsUtils.Listener;

public interface UniAdInitListener {
}
