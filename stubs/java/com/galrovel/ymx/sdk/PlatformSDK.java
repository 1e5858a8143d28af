// Stand-in for the game's side of the channel.
package com.galrovel.ymx.sdk;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's side of the channel (the game's engine and scripts, not part of this
 * project): it prints each call that it receives as one line and keeps them in calls; it holds the
 * role that the game has set.
 */
public class PlatformSDK {
    private static final PlatformSDK INSTANCE = new PlatformSDK();

    public final List<String> calls = new CopyOnWriteArrayList<>();
    private String roleName = "";
    private String roleLevel = "";

    public static PlatformSDK getInstance() {
        return INSTANCE;
    }

    private void receive(String call) {
        System.out.println("game <- " + call);
        calls.add(call);
    }

    /** The game's own call: the role that plays. */
    public void setRole(String name, String level) {
        roleName = name;
        roleLevel = level;
    }

    public String getrolename() {
        return roleName;
    }

    public String getrolelvl() {
        return roleLevel;
    }

    public void IsGalrovelLogin(boolean login) {
        receive("IsGalrovelLogin(" + login + ")");
    }

    public void returnInitAnnouncementRes(int status) {
        receive("returnInitAnnouncementRes(" + status + ")");
    }

    public void CallbackLoginUser(String loginType, String uid, String token, String openId, String avatar) {
        receive("CallbackLoginUser(" + loginType + "," + uid + "," + token + "," + openId + "," + avatar + ")");
    }

    public void GalrovelPayCallback(String orderId) {
        receive("GalrovelPayCallback(" + orderId + ")");
    }

    public void ExitGame() {
        receive("ExitGame()");
    }

    public void CallbackOnlineLogout() {
        receive("CallbackOnlineLogout()");
    }

    public void scanQRCallBack(String uid) {
        receive("scanQRCallBack(" + uid + ")");
    }

    public void returnQrCodePath(String path) {
        receive("returnQrCodePath(" + path + ")");
    }
}
