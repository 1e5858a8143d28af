package im.yixin.gamesdk.plugin.runtime;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Bundle;

import im.yixin.gamesdk.plugin.PluginInfo;
import im.yixin.gamesdk.plugin.PluginManager;
import im.yixin.util.reflect.Reflect;

/**
 * Stands in for the process's Instrumentation: an intent to the proxy activity that carries an
 * ActivityFingerprint makes the plugin's activity, which then runs with the plugin's resources
 * and context. Every other intent goes to the original instrumentation.
 */
public class InstrumentationProxy extends Instrumentation {
    private final Instrumentation origin;

    public InstrumentationProxy(Instrumentation origin) {
        this.origin = origin;
    }

    private static ActivityFingerprint fingerprintOf(Intent intent) {
        return intent == null ? null : PluginManager.getInstance().getActivityData(intent);
    }

    private static PluginInfo findPlugin(ActivityFingerprint fp) {
        return fp == null ? null : PluginManager.getInstance().findPlugin(fp.getPluginUid());
    }

    @Override
    public Activity newActivity(ClassLoader cl, String className, Intent intent)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        ActivityFingerprint fp = fingerprintOf(intent);
        PluginInfo plugin = findPlugin(fp);
        if (plugin == null) {
            return origin.newActivity(cl, className, intent);
        }
        return (Activity) plugin.getClassLoader().loadClass(fp.getActivityName()).newInstance();
    }

    @Override
    public void callActivityOnCreate(Activity activity, Bundle icicle) {
        PluginInfo plugin = findPlugin(fingerprintOf(activity.getIntent()));
        if (plugin != null && !plugin.runsWithHostContext(activity.getClass().getName())) {
            Reflect.on(activity).set("mBase", new PluginContextWrapper(activity.getBaseContext(), plugin))
                    .set("mResources", plugin.getResources());
        }
        origin.callActivityOnCreate(activity, icicle);
    }

    /**
     * The instrumentation's end belongs to the original, which holds the activity thread.
     */
    @Override
    public void finish(int resultCode, Bundle results) {
        origin.finish(resultCode, results);
    }
}
