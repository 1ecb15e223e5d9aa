// Stand-in for the channel's sign-in and billing SDK (not its code): see README, "Stand-ins".
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
    public AliLackActivityException(String message) {
        super(message);
    }
}
