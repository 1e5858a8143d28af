/*
 * Decides whether a newer core package should be installed and hands the caller the APK file to
 * load. prepareUpdate queries a version service and compares the offered coreSdk with the current
 * core version. When the offer is newer, it has CoreDownloader fetch it into
 * ncggame/update/update.apk. getUpdateFile then returns that file, revalidated against the MD5
 * saved in preferences, or, after a shell SDK upgrade, a fresh copy of the core bundled in assets.
 * needUpgrade links the two calls on one instance, so prepareUpdate has to run first.
 */
package im.yixin.gamesdk.plugin.update;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import im.yixin.gamesdk.plugin.PluginManager;
import im.yixin.sdk.util.SDKHttpUtils;
import im.yixin.util.FileUtil;
import im.yixin.util.PreferenceUtil;
import im.yixin.util.Util;
import im.yixin.util.YXLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.json.JSONObject;

public class CoreUpdater {

	private static final String VERSION_QUERY_URL = "https://updates.example/public/query-update-version?shellSdk=4.3.0";

	private static final String APK_NAME = "update.apk";
	private static final String UPDATE_DIR_NAME = "update";
	private static final String TEMP_APK_NAME = APK_NAME + ".tmp";
	private File updateDir;
	private String currentCoreVer;
	/**
	 * Set only by a download attempt in prepareUpdate; while it is true, getUpdateFile skips the
	 * bundled-core path even after a shell upgrade.
	 */
	private boolean needUpgrade;

	public CoreUpdater(Context context) {
		File coreDir = context.getDir("ncggame", Context.MODE_PRIVATE);
		updateDir = new File(coreDir, UPDATE_DIR_NAME);
		// mkdir creates only the last level, which works because getDir has already created
		// ncggame.
		updateDir.mkdir();
		// Read once here; later preference changes are not seen by this instance.
		currentCoreVer = readCoreVersion(context);
	}

	/**
	 * With check false the path is returned whether or not the file exists, for use as a copy
	 * target. With check true it is returned only if the file exists and matches the stored MD5;
	 * otherwise the result is null.
	 */
	private File getApkFile(boolean check) {
		File apkFile = new File(updateDir, APK_NAME);
		if (check) {
			boolean exist = apkFile.exists();
			YXLog.d(CoreUpdater.class, "update exist : " + exist);

			if (apkFile.exists() && isApkValid(apkFile)) {
				return apkFile;
			} else {
				return null;
			}
		}else {
			return apkFile;
		}
	}

	/**
	 * Returns true only when the active network is Wi-Fi; no active network, or any exception,
	 * gives false.
	 */
	public static boolean isWifiConnected(Context context) {
		try {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();

			if (null != info) {
				YXLog.d(CoreUpdater.class, "network :" + info.toString());
				return info.getType() == ConnectivityManager.TYPE_WIFI;
			} else {
				YXLog.d(CoreUpdater.class, "network :" + info);
			}
		} catch (Exception e) {
			YXLog.e(CoreUpdater.class, "network error:", e);
		}
		return false;
	}

	private boolean isApkValid(File file) {
		String updateMD5 = PreferenceUtil.getUpdateMD5();
		String fileMD5 = FileUtil.getFileMD5(file);
		YXLog.d(CoreUpdater.class, "updateMD5:" + updateMD5 + ", fileMD5:" + fileMD5);
		// Compared case-insensitively, so digests stored in either case match.
		return TextUtils.equals(updateMD5.toLowerCase(), fileMD5.toLowerCase());
	}

	/**
	 * A version saved in preferences wins. Otherwise the coreVersion property of the bundled
	 * ncggame/info asset is used, giving null if that asset cannot be read or lacks the key.
	 */
	private String readCoreVersion(Context context) {
		String coreVersion = PreferenceUtil.getCurrentCoreVer();
		YXLog.e(CoreUpdater.class, "has init core version: " + coreVersion);
		if (!TextUtils.isEmpty(coreVersion)) {
			return coreVersion;
		}
		try (InputStream in = context.getAssets().open("ncggame/info")) {
			Properties properties = new Properties();
			properties.load(in);
			coreVersion = properties.getProperty("coreVersion");
			YXLog.d(CoreUpdater.class, "readApkCoreVersion " + coreVersion);
		} catch (IOException e) {
			e.printStackTrace();
			YXLog.e(CoreUpdater.class, "readApkCoreVersion error", e);
		}
		return coreVersion;
	}

	/**
	 * Queries the update info and downloads the core if it is newer than the current one.
	 * 
	 * @return false if the query fails or the download does not succeed, true otherwise
	 */
	public boolean prepareUpdate() {
		YXLog.d(CoreUpdater.class, "start core prepareUpdate");
		try {
			String response = SDKHttpUtils.getInstance().getByParams(VERSION_QUERY_URL, null, null);
			YXLog.d(CoreUpdater.class, "prepareUpdate resp:" + response);
			JSONObject obj = new JSONObject(response);
			// A missing code stays -1 and, like any code other than 1 or 200, counts as nothing to
			// update, so the method returns true.
			int code = -1;
			if (obj.has("code")) {
				code = obj.getInt("code");
			}
			if (code != 1 && code != 200) {
				return true;
			}
			if (!obj.has("updateVersion")) {
				return true;
			}
			UpdateInfo updateInfo = UpdateInfo.parse(obj.getString("updateVersion"));
			if (updateInfo == null) {
				return true;
			}
			
			// Downloads only when the offered coreSdk is newer than currentCoreVer; an equal or
			// older offer returns true and leaves needUpgrade unchanged.
			boolean newer = Util.isNewVersion(updateInfo.getCoreSdk(), currentCoreVer);
			if (newer) {
				YXLog.d(CoreUpdater.class, "coresdk needUpgrade:" + newer);

				needUpgrade = CoreDownloader.downloadCore(updateInfo);
				return needUpgrade;
			}
			return true;
		} catch (Exception e) {
			// Network or JSON errors during the query end here and make the method return false.
			YXLog.e(CoreUpdater.class, "check core update error:", e);
			e.printStackTrace();
		}
		return false;
	}

	public void clearUpdate() {
		// Deletes the downloaded APK along with the digest it was validated against.
		FileUtil.delete(updateDir);
		PreferenceUtil.clearUpdateMD5();
	}

	public File getUpdateFile() {
		boolean shellSDKUpgrade = PreferenceUtil.isShellSDKUpgrade();
		boolean check = true;
		// After a shell SDK upgrade with no fresh download on this instance, any earlier download
		// is discarded and the bundled core is copied into update.apk. Its MD5 check is skipped
		// because the stored digest was just cleared and does not describe the bundled file.
		if (!needUpgrade && shellSDKUpgrade) {
			YXLog.i(CoreUpdater.class, "shell sdk upgrade");
			clearUpdate();

			if (!copyBuiltinCore()) {
				return null;
			}
			check = false;
		}
		return getApkFile(check);
	}

	/**
	 * 拷贝打包进入核心库。
	 * 
	 * @return false if the copy fails
	 */
	public boolean copyBuiltinCore() {
		// Uses the PluginManager context rather than the one given to the constructor, and writes
		// the asset over update.apk, returning FileUtil.copyFile's result.
		try {
			Context context = PluginManager.getInstance().getContext();
			InputStream in = context.getAssets().open("ncggame/core.apk");
			return FileUtil.copyFile(in, getApkFile(false));
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public void markShellUpdated() {
		// Records the shell version and also clears the download digest that isApkValid compares
		// against.
		PreferenceUtil.updateShellVer();
		PreferenceUtil.clearUpdateMD5();
	}
}
