package im.yixin.gamesdk.plugin.hook;

import android.app.Instrumentation;

import im.yixin.util.reflect.Reflect;

/**
 * Reaches the process's ActivityThread, a hidden class, to read and replace its Instrumentation.
 */
public class ActivityThreadHelper {
    private final Object activityThread;

    private ActivityThreadHelper(Object activityThread) {
        this.activityThread = activityThread;
    }

    /**
     * Null when the current ActivityThread can't be reached.
     */
    public static ActivityThreadHelper getCurrent() {
        try {
            Object thread = Class.forName("android.app.ActivityThread")
                    .getMethod("currentActivityThread").invoke(null);
            return thread == null ? null : new ActivityThreadHelper(thread);
        } catch (Exception e) {
            return null;
        }
    }

    public Instrumentation getInstrumentation() {
        return Reflect.on(activityThread).field("mInstrumentation").get();
    }

    public void setInstrumentation(Instrumentation instrumentation) {
        Reflect.on(activityThread).set("mInstrumentation", instrumentation);
    }
}
