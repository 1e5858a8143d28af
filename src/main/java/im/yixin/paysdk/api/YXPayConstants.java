/*
 * Holds the SDK version and a process-wide environment setting, switched by the three mode methods
 * and read by the three checks.
 */
package im.yixin.paysdk.api;

public class YXPayConstants {

	public static final int YX_PAY_SDK_VERSION = 16;
	public static final String YX_PAY_SDK_VERSION_NAME = "2.9.0";

	/**
	 * Public and non-final, so it can be assigned directly; any other value makes all three checks
	 * false.
	 */
	public static String WHICH_ENVIRONMENT = "online";

	public static boolean isOnline() {
		return "online".equals(WHICH_ENVIRONMENT);
	}

	public static boolean isPre() {
		return "pre".equals(WHICH_ENVIRONMENT);
	}

	public static boolean isTest() {
		return "test".equals(WHICH_ENVIRONMENT);
	}

	public static void onlineMode() {
		WHICH_ENVIRONMENT = "online";
	}

	public static void preMode() {
		WHICH_ENVIRONMENT = "pre";
	}

	public static void testMode() {
		WHICH_ENVIRONMENT = "test";
	}

}
