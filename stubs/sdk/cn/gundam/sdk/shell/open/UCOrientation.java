// Stand-in for the channel's sign-in and billing SDK (not its code): see README, "Stand-ins".
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    PORTRAIT,
    LANDSCAPE
}
