/*
 * Static log helpers that prefix each message with "--"; the overloads taking a Context are gated
 * by ConfigValueHandler.getLogSwitch, the others by isShowLog.
 */
package com.galrovel.android.sdk.online.utils;

import android.content.Context;
import android.util.Log;

public class LogUtils
{
	/**
	 * Read only by the two-argument overloads, so clearing it leaves the Context overloads
	 * logging.
	 */
	public static boolean isShowLog = true;
	public static void v(String tag, String msg , Context context) {
		if (ConfigValueHandler.getLogSwitch(context)) {
			Log.v(tag, "--" + msg);
		}
	}
	
	/**
	 * Writes at verbose level through Log.v, as every method here does.
	 */
	public static void i(String tag, String msg, Context context) {
		if (ConfigValueHandler.getLogSwitch(context)) {
			Log.v(tag, "--" + msg);
		}
	}
	
	public static void d(String tag, String msg, Context context) {
		if (ConfigValueHandler.getLogSwitch(context)) {
			Log.v(tag, "--" + msg);
		}
	}
	public static void v(String tag, String msg) {
		if (isShowLog) {
			Log.v(tag, "--" + msg);
		}
	}
	
	public static void i(String tag, String msg) {
		if (isShowLog) {
			Log.v(tag, "--" + msg);
		}
	}
	
	public static void d(String tag, String msg) {
		if (isShowLog) {
			Log.v(tag, "--" + msg);
		}
	}
}
