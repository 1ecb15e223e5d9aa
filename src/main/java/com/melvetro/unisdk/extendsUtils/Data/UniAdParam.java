/*
 * Holds only the chosen platform, fixed at construction; every IUniAdTemplate call receives one.
 */
package com.melvetro.unisdk.extendsUtils.Data;

/**
 * What the game asks of an ad call; the platform picks the ad plugin.
 */
public class UniAdParam {
    private final UniAdPlatform platform;

    public UniAdParam(UniAdPlatform platform) {
        this.platform = platform;
    }

    public UniAdPlatform getPlatform() {
        return platform;
    }
}
