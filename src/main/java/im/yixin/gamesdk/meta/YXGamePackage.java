/*
 * Describes a game's Android package, that is its package name, version, game id, download URL and
 * forced-upgrade flag, parsed from JSON while keeping the original text. fromJson maps the server
 * keys onto the fields. equals and hashCode both use game id, package name, version code and
 * version name, so packages that differ only in URL, upgrade flag or JSON text count as equal.
 */
package im.yixin.gamesdk.meta;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包信息
 *
 */
public class YXGamePackage implements Serializable{
    /**
     * 提醒更新
     */
    private static final int UPDATE_TYPE_REMINDER = 0;
    /**
     * 强制更新
     */
    private static final int UPDATE_TYPE_FORCE = 1;
    /**
     * fromJson does not set versionCode, so parsed packages hold 0 unless setVersionCode is
     * called.
     */
    String packageName;
    int versionCode;
    String versionName;

    String gameId;
    String url;
    boolean forceUpgrade;
    /**
     * Raw JSON text that fromJson parsed this instance from; it plays no part in equals or
     * hashCode.
     */
    String json;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }


    public static YXGamePackage fromJson(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        JSONObject packageObj;
        try {
            packageObj = new JSONObject(json);
            YXGamePackage yxGamePackage = new YXGamePackage();
            // All five keys are required; if any one is missing, getString or getInt throws and
            // the method returns null.
            yxGamePackage.setPackageName(packageObj.getString("androidPackageName"));
            yxGamePackage.setVersionName(packageObj.getString("version"));
            yxGamePackage.setGameId(packageObj.getString("gameId"));
            // updateType 1 means a forced update; 0 (reminder) or any other number leaves
            // forceUpgrade false.
            yxGamePackage.setForceUpgrade(packageObj.getInt("updateType") == UPDATE_TYPE_FORCE);
            yxGamePackage.setUrl(packageObj.getString("androidDownloadUrl"));
            yxGamePackage.setJson(json);

            return yxGamePackage;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof YXGamePackage)) {
            return false;
        } else {
            YXGamePackage other = (YXGamePackage) o;
            // Null or foreign objects fail the instanceof test; TextUtils.equals treats two nulls
            // as equal, so packages with the same missing fields still match.
            return (TextUtils.equals(getGameId(),other.getGameId())
                    && TextUtils.equals(getPackageName(),other.getPackageName())
                    && getVersionCode()==other.getVersionCode()
                    && TextUtils.equals(getVersionName(),other.getVersionName()));
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same four values that equals compares, which keeps the two consistent.
        return Objects.hash(getGameId(), getPackageName(), getVersionCode(), getVersionName());
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    @Override
    public String toString() {
        // The output is labelled PackageInfo, quotes versionCode, and leaves out url and json.
        return "PackageInfo{" +
                "packageName='" + packageName + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", versionName='" + versionName + '\'' +
                ", gameId='" + gameId + '\'' +
                ", forceUpgrade=" + forceUpgrade +
                '}';
    }
}
