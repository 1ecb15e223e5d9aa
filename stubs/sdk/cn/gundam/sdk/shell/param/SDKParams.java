// Stand-in for the channel's sign-in and billing SDK (not its code): see README, "Stand-ins".
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

/**
 * Named arguments of an SDK call.
 */
public class SDKParams extends HashMap<String, Object> {
}
