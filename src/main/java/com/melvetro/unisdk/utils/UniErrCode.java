/*
 * Plain int constants grouped by area: platform and config, login, logout and pay; no constant
 * uses -1013.
 */
package com.melvetro.unisdk.utils;

/**
 * Result codes handed to the game's callbacks. 0 is success; the pay age codes are the ones the
 * game toasts (-1015 to -1020).
 */
public class UniErrCode {
	/**
	 * The only non-negative code, so a result below 0 marks an error.
	 */
	public static final int COMMON_SUCCESS = 0;

	/**
	 * static final ints are copied into calling classes at compile time, so a changed value needs
	 * those classes rebuilt.
	 */
	public static final int PLATFORM_INIT_ERR = -1001;
	public static final int UNI_CONFIG_ERR = -1002;

	public static final int LOGIN_FAILED = -1003;
	public static final int LOGIN_RESULT_FAILED = -1004;
	public static final int LOGIN_RESULT_NULL = -1005;
	public static final int LOGIN_RESULT_AGE18_FAIL = -1006;
	public static final int LOGIN_RESULT_AGE18_TIMEOUT = -1007;
	public static final int LOGIN_RESULT_AGE0_TIMEOUT = -1008;
	public static final int LOGIN_RESULT_AGE_FAIL = -1009;
	public static final int LOGIN_RESULT_AGE0_FAIL = -1010;

	public static final int LOGOUT_FAILED = -1011;
	public static final int LOGOUT_SDK_NOT_LOGIN = -1012;

	public static final int PAY_FAILED = -1014;
	public static final int PAY_RESULT_AGE0_ERR = -1015;
	public static final int PAY_RESULT_AGE8_ERR = -1016;
	public static final int PAY_RESULT_AGE16_50_ERR = -1017;
	public static final int PAY_RESULT_AGE16_200_ERR = -1018;
	public static final int PAY_RESULT_AGE18_100_ERR = -1019;
	public static final int PAY_RESULT_AGE18_400_ERR = -1020;
}
