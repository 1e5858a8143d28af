package com.galrovel.android.sdk.online.bean;

/**
 * The game's role data handed to an adapter's sdkSubmitExtendData; each adapter has its own kind.
 */
public abstract class GalrovelBaseUserInfo {
}
