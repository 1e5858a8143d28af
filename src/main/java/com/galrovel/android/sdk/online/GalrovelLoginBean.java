/*
 * Holds what a successful Galrovel login yields, the token and the uid, both fixed at
 * construction; login listeners receive it typed as the base login bean and cast it back to read
 * them.
 */
package com.galrovel.android.sdk.online;

import com.galrovel.android.sdk.online.bean.GalrovelBaseLoginBean;

/**
 * A Galrovel login: the player's Galrovel uid and token.
 */
public class GalrovelLoginBean extends GalrovelBaseLoginBean {
    private final String galrovelToken;
    private final String loginUid;

    public GalrovelLoginBean(String galrovelToken, String loginUid) {
        this.galrovelToken = galrovelToken;
        this.loginUid = loginUid;
    }

    public String getGalrovelToken() {
        return galrovelToken;
    }

    public String getLoginUid() {
        return loginUid;
    }
}
