/*
 * Downloads a core package from an UpdateInfo's URL into the app-private ncggame/update directory.
 * The file is kept as update.apk only when its MD5 equals the info's androidKey and its package
 * name passes PackageVerifier. That digest is then stored through PreferenceUtil so CoreUpdater
 * can revalidate the file later. Each failed attempt is reported by a blocking form post that
 * carries device details and any response headers received.
 */
package im.yixin.gamesdk.plugin.update;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import im.yixin.gamesdk.api.YXGameApiFactory;
import im.yixin.gamesdk.plugin.util.PackageVerifier;
import im.yixin.sdk.util.SDKHttpUtils;
import im.yixin.util.DevicesUtils;
import im.yixin.util.FileUtil;
import im.yixin.util.PreferenceUtil;
import im.yixin.util.YXLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoreDownloader {

	private static final String FEEDBACK_URL = "http://reports.example/ft/commentInner.fb";
	
	@SuppressLint("DefaultLocale")
	public static boolean downloadCore(UpdateInfo update) {
		if (update == null) {
			return false;
		}
		
		Context context = YXGameApiFactory.get().getApplicationContext();
		// These directory and file names match CoreUpdater, which later reads update.apk from this
		// location.
		File updateDir = new File(context.getDir("ncggame", Context.MODE_PRIVATE), "update");
		File updateFile = new File(updateDir, "update.apk");

		// attempt runs from 0 to 3, so there are up to four downloads; only an MD5 mismatch or an
		// exception leads to another round, while success or a package name mismatch returns at
		// once.
		for (int attempt = 0; attempt <= 3; attempt++) {
			YXLog.d(CoreDownloader.class, "start download coresdk " + attempt);
			
			URLConnection conn = null;
			InputStream in = null;
			RandomAccessFile out = null;
			// The whole update directory, including any earlier update.apk, is wiped before every
			// attempt, so a run that fails leaves no previous update behind.
			FileUtil.delete(updateDir);
			updateDir.mkdirs();
			File tempFile = new File(updateDir, "update.apk" + ".tmp");
			FileUtil.create(tempFile, true);
			// Declared outside the try so the catch block can report whatever headers were
			// received; it stays null when the connection fails before they arrive.
			Map<String, List<String>> headers = null;
			
			try {
				conn = new URL(update.getDownloadUrl()).openConnection();
				conn.setReadTimeout(10000);
				conn.setConnectTimeout(5000);
				// Headers are fetched before the body so they are available to every error report
				// that follows, including one for a failed body read.
				headers = conn.getHeaderFields();
				
				in = conn.getInputStream();
				out = new RandomAccessFile(tempFile, "rw");
				
				byte[] buf = new byte[1024];
				int l = 0;
				int bytes = 0;
				// The loop stops at end of stream; bytes is the write offset, so reads of 1024
				// then 300 bytes place the second chunk at offset 1024 and end with bytes = 1324.
				while ((l = in.read(buf, 0, buf.length)) > 0) {
					out.seek(bytes);
					out.write(buf, 0, l);
					// Syncing after each chunk forces the written data to storage before the next
					// read.
					out.getFD().sync();
					bytes += l;
				}
				out.getFD().sync();
				String fileMD5 = FileUtil.getFileMD5(tempFile);
				// The comparison ignores case, so a digest sent in uppercase hex still matches.
				if (TextUtils.equals(fileMD5.toLowerCase(), update.getAndroidKey().toLowerCase())) {
					if (PackageVerifier.verifyPackageName(context, tempFile.getAbsolutePath(), "im.yixin.game.sdk.core")) {
						// The copy must happen before the finally block deletes the temporary
						// file.
						FileUtil.copyFile(tempFile, updateFile);
						// CoreUpdater.isApkValid compares update.apk against this stored value.
						PreferenceUtil.setUpdateMD5(update.getAndroidKey());
						
						YXLog.d(CoreDownloader.class,  "update file : " + updateFile.getPath() + ", md5:" + fileMD5);
						YXLog.d(CoreDownloader.class,  "start download coresdk success ");
						return true;
					} else {
						// A package name mismatch is final: the method returns without trying
						// again.
						String errMsg = String.format("第%d下载, 成功, APK包名校验失败", attempt);
						reportError(errMsg, headers);
						return false;
					}
				} else {
					String errMsg = String.format("第%d下载, 成功, MD5校验失败", attempt);
					reportError(errMsg, headers);
					FileUtil.delete(tempFile);
					YXLog.d(CoreDownloader.class,  "start download coresdk error");
				}
			} catch (Exception e) {
				e.printStackTrace();
				String errMsg = String.format("第%d下载, 发生异常\n%s", attempt, e.getMessage());
				reportError(errMsg, headers);
			} finally {
				try {
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Runs on every path, even after a successful copy, so update.apk is the only file
				// that survives.
				FileUtil.delete(tempFile);
			}
		}
		// Reached only when all four attempts ended in an MD5 mismatch or an exception.
		return false;
	}
	
	/**
	 * Builds the report from errMsg followed by one "key:value" line per response header, where a
	 * null key prints as "null". A device string of the form Android<release>|<brand>|<model> is
	 * added. Everything is posted form-encoded in GBK.
	 */
	public static void reportError(String errMsg, Map<String, List<String>> headers) {
		Context context = YXGameApiFactory.get().getApplicationContext();
		String feedbackId = "YOUR_FEEDBACK_ID";
		String productId = "YOUR_PRODUCT_ID";
		String userName = DevicesUtils.getAppName(context);
		String title = "更新Core失败";
		StringBuilder flash = new StringBuilder();
		flash.append("Android").append(android.os.Build.VERSION.RELEASE)
		.append("|").append(android.os.Build.BRAND).append("|")
		.append(android.os.Build.MODEL);
		StringBuilder content = new StringBuilder();
		content.append(errMsg);
		if (headers != null && headers.size() > 0) {
			content.append("\n");
			for (Map.Entry<String, List<String>> head : headers.entrySet()) {
				content.append(head.getKey());
				content.append(":");
				if (head.getValue() != null)
					content.append(head.getValue());
				content.append("\n");
			}
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("feedbackId", feedbackId);
		params.put("productId", productId);
		params.put("userName", userName);
		params.put("title", title);
		params.put("flash", flash.toString());
		params.put("content", content.toString());
		// Failures are only printed, so reporting never interrupts the download loop.
		try {
			SDKHttpUtils.getInstance().post(FEEDBACK_URL,
					"application/x-www-form-urlencoded;", params, "GBK");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
