package com.galrovel.android.sdk.online.bean;

/**
 * The channels whose adapter GalrovelAgentOnline.initSDK can make.
 */
public enum Providers {
    WYY
}
