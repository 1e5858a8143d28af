package com.galrovel.android.sdk.online.bean;

/**
 * What a login listener gets on success; each adapter hands its own kind.
 */
public abstract class GalrovelBaseLoginBean {
}
