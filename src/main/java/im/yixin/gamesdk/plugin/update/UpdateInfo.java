/*
 * Holds the fields of the updateVersion JSON from the version query: the download URL, the offered
 * core version, and androidKey, which CoreDownloader compares with the downloaded file's MD5.
 */
package im.yixin.gamesdk.plugin.update;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfo {

	private String downloadUrl;
	private String coreSdk;
	private String androidKey;
	
	/**
	 * Returns null for empty input, malformed JSON, or a missing key, because getString throws
	 * JSONException for an absent key; callers treat null as nothing to update.
	 */
	public static UpdateInfo parse(String content) {
		if (TextUtils.isEmpty(content)) {
			return null;
		}
		
		try {
			JSONObject object = new JSONObject(content);
			UpdateInfo updateInfo = new UpdateInfo();
			updateInfo.setDownloadUrl(object.getString("downloadUrl"));
			updateInfo.setCoreSdk(object.getString("coreSdk"));
			updateInfo.setAndroidKey(object.getString("androidKey"));
			return updateInfo;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public String getCoreSdk() {
		return coreSdk;
	}
	public void setCoreSdk(String coreSdk) {
		this.coreSdk = coreSdk;
	}
	public String getAndroidKey() {
		return androidKey;
	}
	public void setAndroidKey(String androidKey) {
		this.androidKey = androidKey;
	}
	
}
