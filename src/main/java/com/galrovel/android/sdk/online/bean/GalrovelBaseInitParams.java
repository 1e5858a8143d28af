package com.galrovel.android.sdk.online.bean;

/**
 * Extra start parameters of an adapter; the WYY adapter takes none.
 */
public abstract class GalrovelBaseInitParams {
}
