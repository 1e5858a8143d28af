package com.galrovel.android.sdk.online.bean;

/**
 * An order handed to an adapter's doPay; each adapter has its own kind.
 */
public abstract class GalrovelBaseOrder {
}
