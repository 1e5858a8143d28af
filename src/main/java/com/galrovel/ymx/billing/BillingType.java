package com.galrovel.ymx.billing;

/**
 * The billing channels of the billing table.
 */
public enum BillingType {
    Netease
}
