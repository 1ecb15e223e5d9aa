// Stand-in for the channel's sign-in and billing SDK (not its code): see README, "Stand-ins".
package cn.gundam.sdk.shell.even;

/**
 * Base of the object registered with UCGameSdk; its @Subscribe methods receive the SDK's events.
 */
public abstract class SDKEventReceiver {
}
