/*
 * Declares no methods; a class can implement it without adding code.
 */
package com.melvetro.unisdk.listener;

public interface UniIScreenImageCapturer {
}
