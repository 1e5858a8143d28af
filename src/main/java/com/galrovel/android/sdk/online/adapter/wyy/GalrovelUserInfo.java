/*
 * Carries the game's role data (zone, name and level) as strings set once in the constructor; an
 * adapter's sdkSubmitExtendData receives it as the base user info type and reads it through these
 * getters.
 */
package com.galrovel.android.sdk.online.adapter.wyy;

import com.galrovel.android.sdk.online.bean.GalrovelBaseUserInfo;

/**
 * The game's role: its zone, name and level.
 */
public class GalrovelUserInfo extends GalrovelBaseUserInfo {
    private final String zoneName;
    private final String roleName;
    private final String roleLevel;

    public GalrovelUserInfo(String zoneName, String roleName, String roleLevel) {
        this.zoneName = zoneName;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
    }

    public String getZoneName() {
        return zoneName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }
}
