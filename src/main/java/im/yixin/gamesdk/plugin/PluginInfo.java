package im.yixin.gamesdk.plugin;

import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A loaded plugin apk. It is registered in PluginManager under its name, which is also the uid
 * that activity fingerprints carry.
 */
public class PluginInfo {
    private String name;
    private String path;
    private PackageInfo packageInfo;
    private ResolveInfo mainPackageInfo;
    private AssetManager assets;
    private Resources resources;
    private ClassLoader classLoader;
    private Application application;
    private Context context;
    private Map<String, String> activityHandlePolicy = Collections.emptyMap();
    private List<String> contextPolicy = Collections.emptyList();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return name;
    }

    public String getDirName() {
        return name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    public String getVersion() {
        return packageInfo.versionName;
    }

    /**
     * The plugin's main activity: PackageVerifier takes the first activity that it declares.
     */
    public ResolveInfo getMainPackageInfo() {
        return mainPackageInfo;
    }

    public void setMainPackageInfo(ResolveInfo mainPackageInfo) {
        this.mainPackageInfo = mainPackageInfo;
    }

    public AssetManager getAssets() {
        return assets;
    }

    public void setAssets(AssetManager assets) {
        this.assets = assets;
    }

    public Resources getResources() {
        return resources;
    }

    public void setResources(Resources resources) {
        this.resources = resources;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public void setClassLoader(ClassLoader classLoader) {
        this.classLoader = classLoader;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * The plugin's own context: the host's application context with the plugin's resources.
     */
    public Context getBaseContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The declared activity of that class name, or null.
     */
    public ActivityInfo findActivity(String className) {
        if (packageInfo.activities != null) {
            for (ActivityInfo info : packageInfo.activities) {
                if (info.name.equals(className)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * The activity that handles activityName: the one that the handle policy maps it to, else
     * the activity itself.
     */
    public ActivityInfo getActivityInfo(String activityName) {
        String handler = activityHandlePolicy.get(activityName);
        return findActivity(handler != null ? handler : activityName);
    }

    public void setActivityHandlePolicy(Map<String, String> activityIntentMap) {
        this.activityHandlePolicy = activityIntentMap;
    }

    /**
     * Activity classes in the white list run with the host's context and resources instead of
     * the plugin's.
     */
    public void setContextPolicy(List<String> whiteList) {
        this.contextPolicy = whiteList;
    }

    public boolean runsWithHostContext(String activityClassName) {
        return contextPolicy.contains(activityClassName);
    }

    @Override
    public String toString() {
        return "PluginInfo{" + name + ", " + packageInfo.packageName + " " + getVersion() + ", " + path + "}";
    }
}
