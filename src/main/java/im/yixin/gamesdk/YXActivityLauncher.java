/*
 * Static helpers that start an Activity declared by a loaded plugin, plus shortcuts for the core
 * SDK plugin. Each overload resolves what it was given (a plugin uid, then an activity name) into
 * a PluginInfo and ActivityInfo, then ends in one of two base methods. Those base methods send the
 * intent to the proxy Activity class chosen by the PluginManager hook, carrying an
 * ActivityFingerprint under "flag_act_fp". They return false rather than throw when the activity
 * info or the hook is missing. The two policy setters forward to the core SDK plugin.
 */
package im.yixin.gamesdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import im.yixin.gamesdk.plugin.PluginManager;
import im.yixin.gamesdk.plugin.PluginInfo;
import im.yixin.gamesdk.plugin.compare.PluginException;
import im.yixin.gamesdk.plugin.resolve.ActivityResolver;
import im.yixin.gamesdk.plugin.runtime.ActivityFingerprint;

import java.util.List;
import java.util.Map;

public class YXActivityLauncher {
	/**
	 * Returns false when the ActivityInfo is null or PluginManager has no hook yet, so nothing is
	 * launched. Otherwise it changes the caller's intent in place, or a new one if null: the
	 * target class becomes the hook's proxy for this ActivityInfo, and the fingerprint records
	 * which plugin activity the proxy should stand for.
	 */
	public static boolean startActivity(Context context, PluginInfo plugin, ActivityInfo info, Intent intent) {
		if (info == null) {
			return false;
		}

		ActivityResolver hook = PluginManager.getInstance().getHook();
		if (hook == null) {
			return false;
		}

		if (intent == null) {
			intent = new Intent();
		}
		// The fingerprint pairs the real activity class name with the owning plugin's uid, e.g.
		// ("im.yixin.gamesdk.activity.ComponentActivity", core plugin uid).
		ActivityFingerprint fp = new ActivityFingerprint(info.name, plugin.getUid());
		intent.setClass(context, hook.getProxyActivityClass(info));
		intent.putExtra("flag_act_fp", fp);

		context.startActivity(intent);
		return true;
	}

	public static boolean startActivity(Context context, PluginInfo plugin, String activityName) {
		return startActivity(context, plugin, activityName, null);
	}

	public static boolean startActivity(Context context, PluginInfo plugin, String activityName, Intent intent) {
		// The name is looked up in the plugin, and a null lookup result falls through to the false
		// return above.
		return startActivity(context, plugin, plugin.getActivityInfo(activityName), intent);
	}

	public static boolean startActivity(Context context, String pluginUid, String activityName) throws PluginException, ActivityNotFoundException {
		return startActivity(context, pluginUid, activityName, null);
	}

	public static boolean startActivity(Context context, String pluginUid, String activityName, Intent intent) throws PluginException, ActivityNotFoundException {
		// Resolves the plugin by uid through PluginManager, which is where the declared
		// PluginException can come from.
		return startActivity(context, PluginManager.getInstance().getPlugin(pluginUid), activityName, intent);
	}

	/**
	 * Same steps as the startActivity base method, but it launches through the Activity so the
	 * result comes back to its onActivityResult with requestCode.
	 */
	public static boolean startActivityForResult(Activity activity, PluginInfo plugin, ActivityInfo info, Intent intent,
			int requestCode) {
		if (info == null) {
			return false;
		}

		ActivityResolver hook = PluginManager.getInstance().getHook();
		if (hook == null) {
			return false;
		}

		if (intent == null) {
			intent = new Intent();
		}
		ActivityFingerprint fp = new ActivityFingerprint(info.name, plugin.getUid());
		intent.setClass(activity, hook.getProxyActivityClass(info));
		intent.putExtra("flag_act_fp", fp);

		activity.startActivityForResult(intent, requestCode);
		return true;
	}

	public static boolean startActivityForResult(Activity activity, PluginInfo plugin, String activityName, int requestCode) {
		return startActivityForResult(activity, plugin, activityName, null, requestCode);
	}

	public static boolean startActivityForResult(Activity activity, PluginInfo plugin, String activityName, Intent intent, int requestCode) {
		return startActivityForResult(activity, plugin, plugin.getActivityInfo(activityName), intent, requestCode);
	}

	public static boolean startActivityForResult(Activity activity, String pluginUid, String activityName, int requestCode)
			throws PluginException, ActivityNotFoundException {
		return startActivityForResult(activity, pluginUid, activityName, null, requestCode);
	}

	public static boolean startActivityForResult(Activity activity, String pluginUid, String activityName, Intent intent,
			int requestCode) throws PluginException, ActivityNotFoundException {
		return startActivityForResult(activity, PluginManager.getInstance().getPlugin(pluginUid), activityName, intent, requestCode);
	}

	public static void setCorePluginContextPolicy(List<String> whiteList) {
		PluginManager.getInstance().getCoreSdkPlugin().setContextPolicy(whiteList);
	}

	public static void setCorePluginActivityHandlePolicy(Map<String, String> activityIntentMap) {
		PluginManager.getInstance().getCoreSdkPlugin().setActivityHandlePolicy(activityIntentMap);
	}

	/**
	 * 提供一个快捷启动公版核心Activity的方式
	 */
	public static boolean startCoreActivity(Context context, Intent intent) {
		// Uses the core plugin's ComponentActivity as the default target.
		return startActivity(context, PluginManager.getInstance().getCoreSdkPlugin(), "im.yixin.gamesdk.activity.ComponentActivity", intent);
	}

	public static boolean startCoreActivity(Context context, String activityName, Intent intent) {
		return startActivity(context, PluginManager.getInstance().getCoreSdkPlugin(), activityName, intent);
	}

	public static boolean startCoreActivityForResult(Activity activity, String activityName, Intent intent, int requestCode) {
		return startActivityForResult(activity, PluginManager.getInstance().getCoreSdkPlugin(), activityName, intent, requestCode);
	}
}
