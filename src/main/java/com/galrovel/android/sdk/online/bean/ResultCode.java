/*
 * Outcome codes handed with login and pay results to the listeners.
 */
package com.galrovel.android.sdk.online.bean;

public enum ResultCode {
    LOGIN_SUCCESS, LOGIN_FAIL, LOGIN_CANCEL, PAY_CANCEL
}
