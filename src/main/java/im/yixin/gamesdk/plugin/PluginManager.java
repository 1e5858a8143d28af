/*
 * Loads APK plugins into the running app and keeps them in a name-keyed registry. Each plugin is
 * copied into a private per-plugin directory, its native libraries are unpacked, and it gets its
 * own Resources, a PluginClassLoader, and an Application whose base context is replaced by a
 * PluginContextWrapper. init must run once on the main thread before anything else: it creates the
 * directories and wraps the ActivityThread's Instrumentation in an InstrumentationProxy. A plugin
 * named "core" is handled specially: initCoreSdk applies any pending CoreUpdater update before
 * loading it, and getGameApi builds a cached dynamic proxy from a delegate class inside it.
 */
package im.yixin.gamesdk.plugin;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.widget.Toast;

import im.yixin.gamesdk.YXActivityLauncher;
import im.yixin.gamesdk.api.ShellYXGameApi;
import im.yixin.gamesdk.api.YXGameApi;
import im.yixin.gamesdk.api.YXGameApiFactory;
import im.yixin.gamesdk.plugin.extract.ApkExtractor;
import im.yixin.gamesdk.plugin.hook.ActivityThreadHelper;
import im.yixin.gamesdk.plugin.runtime.ActivityFingerprint;
import im.yixin.gamesdk.plugin.runtime.InstrumentationProxy;
import im.yixin.gamesdk.plugin.runtime.PluginClassLoader;
import im.yixin.gamesdk.plugin.runtime.PluginContextWrapper;
import im.yixin.gamesdk.plugin.PluginInfo;
import im.yixin.gamesdk.plugin.resolve.ActivityResolver;
import im.yixin.gamesdk.plugin.resolve.PluginDefaults;
import im.yixin.gamesdk.plugin.util.PackageVerifier;
import im.yixin.gamesdk.plugin.util.PluginLog;
import im.yixin.gamesdk.plugin.compare.ApkComparator;
import im.yixin.gamesdk.plugin.compare.ApkComparatorImpl;
import im.yixin.gamesdk.plugin.compare.PluginException;
import im.yixin.gamesdk.plugin.update.CoreUpdater;
import im.yixin.util.FileUtil;
import im.yixin.util.PreferenceUtil;
import im.yixin.util.YXLog;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *  插件管理器
 */
public class PluginManager implements FileFilter {

    /**
     * Registry keyed by PluginInfo name. It is a ConcurrentHashMap, so getPlugins and
     * resolveActivity can iterate it without locking while registerPlugin and takePlugin change it
     * under this object's monitor. getPlugins returns a live view of it, not a copy.
     */
    private final Map<String, PluginInfo> plugins = new ConcurrentHashMap<>();

    /**
     * Assigned only by init; getInstance throws IllegalStateException until then.
     */
    private static PluginManager instance;

    private Context context;

    /**
     * Only handed out by getClassLoader; nothing in this class loads through it.
     */
    private ClassLoader classLoader = ClassLoader.getSystemClassLoader();

    private PluginListener listener;

    /**
     * Absolute path of the plugins-file directory, passed as the third argument to every
     * PluginClassLoader.
     */
    private String pluginDirPath;
    /**
     * Root of every per-plugin data directory ("<name>-dir") and the lib folder inside it.
     */
    private File optDir;

    /**
     * May be set to null through setApkComparator, in which case installPluginApk always recopies
     * the APK.
     */
    private ApkComparator apkComparator = new ApkComparatorImpl();

    /**
     * Never null: setHook replaces a null argument with a fresh default.
     */
    private ActivityResolver hook = PluginDefaults.create();

    // for YXGameApi implements
    YXGameApi gameApi = null;
    CoreUpdater coreUpdater;

    /**
     * Created in the constructor, which only runs on the main thread, so it posts to the main
     * looper.
     */
    Handler mainHandler;

    private PluginManager(Context context){
        // Checked first because the Handler created at the end binds to the calling thread's
        // looper.
        if(!isMainThread()){
            throw new IllegalThreadStateException("PluginManager must init in UI Thread!");
        }

        this.context = context;
        File pluginDir = context.getDir("ncggame", Context.MODE_PRIVATE);
        final File packageDir = new File(pluginDir, "plugins-file");
        // mkdir returns false when the directory already exists, so repeated starts are harmless.
        packageDir.mkdir();
        pluginDirPath = packageDir.getAbsolutePath();

        // 优化过的dexFile输出目录
        optDir = new File(pluginDir, "plugins-opt");
        optDir.mkdir();

        // hook system Instrumentation
        ActivityThreadHelper activityThread = ActivityThreadHelper.getCurrent();
        YXLog.d(PluginManager.class, "activity thread:" + activityThread);
        Instrumentation oldInstrumentation = activityThread.getInstrumentation();
        YXLog.d(PluginManager.class, "originInstrumentation:" + oldInstrumentation);
        // if is not replaced
        if (!(oldInstrumentation instanceof InstrumentationProxy)) {
            YXLog.d(PluginManager.class, "replace instrumentation");
            InstrumentationProxy instrumentationProxy = new InstrumentationProxy(oldInstrumentation);
            activityThread.setInstrumentation(instrumentationProxy);
        }
        YXLog.d(PluginManager.class, "current instrumentation" +
                activityThread.getInstrumentation());

        // init shell updater
        coreUpdater = new CoreUpdater(context);
        mainHandler = new Handler();
    }

    /**
     * 初始化管理器
     * @param context
     */
    public static void init(Context context){
        // A second call is ignored, even with a different context, and the first instance is kept.
        if(instance != null){
            PluginLog.log("PluginManager have been initialized, YOU needn't initialize it again!");
            return;
        }

        PluginLog.log("init PluginManager...");
        instance = new PluginManager(context);
    }

    public static PluginManager getInstance(){
        checkInitialized();
        return instance;
    }

    /**
     * Recreates the lib directory for pluginName and returns whatever ApkExtractor.extract
     * reports. Because it goes through getInstance, it only works after init.
     */
    private static int extractLibs(File source, String pluginName) throws Exception {
        File libDir = PluginManager.getInstance().getLibDir(pluginName);
        if (libDir.exists()) {
            libDir.delete();
        }
        libDir.mkdirs();
        return ApkExtractor.extract(source, libDir);
    }

    /**
     * Copies source over target unless the comparator finds them identical. Deleting the whole
     * data directory first also removes the lib folder, because getLibDir points inside it.
     * Native-library extraction errors are only printed, so the copied APK is kept even when its
     * libraries fail to unpack.
     */
    private void installPluginApk(File source, File target, String pluginName) {
        // 检查是否可以升级插件
        if (apkComparator != null && target.exists()) {
            if (apkComparator.isSame(source, target)) {
                YXLog.d(this.getClass(), "apk is same");
                return;
            }
        }

        // 拷贝到私有路径
        YXLog.d(this.getClass(), "copyApkToPrivatePath");
        FileUtil.delete(getDataDir(pluginName));
        FileUtil.copyFile(source, target);

        try {
            extractLibs(source, pluginName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a PluginInfo from the APK stored at getDataDir(name)/fileName. When source is given
     * and differs from that path, the APK is installed there first. Steps: verify, then assets and
     * resources, then class loader, then Application and base context. Any failure propagates, so
     * nothing is registered on error.
     */
    private PluginInfo loadPlugin(File source, String name, String fileName) throws Exception {

        PluginInfo pluginInfo = new PluginInfo();

        pluginInfo.setName(name);

        File pluginDir = getDataDir(name);
        File pluginFile = new File(pluginDir, fileName);
        pluginInfo.setPath(pluginFile.getAbsolutePath());

        // source is null when the already-installed copy is loaded, for example from initCoreSdk.
        if (source != null && pluginFile != null) {
            if (!source.getAbsolutePath().equals(pluginFile.getAbsolutePath())) {
                installPluginApk(source, pluginFile, name);
            }
        }

        String path = pluginFile.getAbsolutePath();

        // Runs before resources and the class loader are built; any exception it throws stops
        // loading here.
        PackageVerifier.verify(context, path, pluginInfo);

        try {
            // Creates an AssetManager by reflection and registers the plugin APK through the
            // hidden addAssetPath method. The Resources built on it use the host's display metrics
            // and configuration, so plugin resources follow the host's screen and locale.
            AssetManager assetManager = AssetManager.class.newInstance();
            Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assetManager, path);
            pluginInfo.setAssets(assetManager);

            Resources superRes = context.getResources();
            Resources resources = new Resources(assetManager, superRes.getDisplayMetrics(), superRes.getConfiguration());
            pluginInfo.setResources(resources);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create Resources&Assets for " + pluginInfo.getName() +
                    " : " + e.getMessage());
        }

        // The parent is the loader that loaded PluginManager, so host classes stay visible to the
        // plugin. The lib path comes from the PluginInfo's own directory name.
        PluginClassLoader classLoader = new PluginClassLoader(
                pluginInfo,
                path,
                pluginDirPath,
                this.getLibDir(pluginInfo).getAbsolutePath(),
                this.getClass().getClassLoader());

        pluginInfo.setClassLoader(classLoader);

        // 创建Application对象
        ApplicationInfo applicationInfo = pluginInfo.getPackageInfo().applicationInfo;
        // Must follow setClassLoader, because createApplication loads the class through
        // pluginInfo.getClassLoader().
        Application application = createApplication(pluginInfo, applicationInfo);

        // Only the base context is replaced here; no attach or onCreate is called on the plugin
        // Application.
        replaceBaseContext(pluginInfo, application);

        pluginInfo.setApplication(application);

        PluginLog.log("Build pluginInfo => " + pluginInfo);
        return pluginInfo;
    }

    private PluginInfo loadPlugin(String name, String fileName) throws Exception {
        return loadPlugin(null, name, fileName);
    }

    /**
     * Uses android.app.Application when the manifest names no application class. Any Throwable,
     * including linkage errors, is rethrown as RuntimeException.
     */
    private Application createApplication(PluginInfo pluginInfo, ApplicationInfo applicationInfo) {
        Application application = null;
        String appClass = applicationInfo.className;
        if (appClass == null) {
            appClass = Application.class.getName();
        }
        try {
            application = (Application) pluginInfo.getClassLoader().loadClass(appClass).newInstance();
        } catch (Throwable e) {
            throw new RuntimeException("Unable to create Application for " + pluginInfo.getName() + ": " + e.getMessage());
        }
        return application;
    }

    private void replaceBaseContext(PluginInfo pluginInfo, Application application) {
        try {
            // 通过一个假的Base，完成Application的初始化
            Field baseField = ContextWrapper.class.getDeclaredField("mBase");
            baseField.setAccessible(true);
            PluginContextWrapper pluginContext = new PluginContextWrapper(this.context.getApplicationContext(), pluginInfo);
            baseField.set(application, pluginContext);
            // set to pluginInfo
            pluginInfo.setContext(pluginContext);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The file name is used as both the plugin name and the stored file name: "a.apk" is stored as
     * optDir/a.apk-dir/a.apk and registered as "a.apk".
     */
    private  PluginInfo loadPluginFromFile(File file) throws Exception {
        return this.loadPlugin(file, file.getName(), file.getName());
    }

    /**
     * A second plugin with the same name replaces the earlier entry.
     */
    private synchronized void registerPlugin(PluginInfo pluginInfo){
        this.plugins.put(pluginInfo.getName(), pluginInfo);
    }

    private PluginInfo takePlugin(String name){
        synchronized (this){
            return plugins.remove(name);
        }
    }

    private static void checkInitialized(){
        if(instance == null){
            throw new IllegalStateException("Please init the PluginManager first!");
        }
    }

    /**
     * If prepareUpdate fails, CoreSdkMissingException is thrown. If getUpdateFile returns null,
     * there is nothing pending and the installed core.apk is left as it is. Otherwise the update
     * file is installed as optDir/core-dir/core.apk, and the shell is marked updated only after
     * installPluginApk returns.
     */
    private void ensureCoreSdk() throws CoreSdkMissingException {
        YXLog.e(this.getClass(), "ensureCoreSdk");
        if (!coreUpdater.prepareUpdate()) {
            throw new CoreSdkMissingException();
        }
        File updateFile = coreUpdater.getUpdateFile();
        if (updateFile == null) {
            return;
        }
        // 更新过, 则从更新文件中恢复
        YXLog.d(this.getClass(), "has update recovery");
        File coreDataDir = getDataDir("core");
        File coreFile = new File(coreDataDir, "core.apk");
        installPluginApk(updateFile, coreFile, "core");
        coreUpdater.markShellUpdated();
    }

    /**
     * 提示更新失败，随后结束进程
     */
    private void killAfterUpdateFailure() {
        // Posting to mainHandler lets a background caller show the Toast on the main thread. The
        // kill is delayed 1000 ms so the message stays visible briefly before the process ends.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "游戏更新失败，即将关闭，请重新启动游戏再次尝试更新。",
                        Toast.LENGTH_SHORT).show();
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Process.killProcess(Process.myPid());
                    }
                }, 1000);
            }
        });
    }

    /**
     * Unlike findPlugin, reports a missing name with PluginException instead of returning null.
     */
    public PluginInfo getPlugin(String name) throws PluginException {
        final PluginInfo pluginInfo = findPlugin(name);
        if(pluginInfo == null){
            throw new PluginException("plug not found by:" + name);
        }
        return pluginInfo;
    }

    public File getLibDir(PluginInfo pluginInfo) {
        return getLibDir(pluginInfo.getDirName());
    }

    /**
     * A null or missing source returns null. A single file is loaded and registered, and its
     * exceptions propagate. A directory loads each file accepted by accept(): an empty result
     * throws FileNotFoundException, and a failing file is printed and skipped. The directory case
     * returns every registered plugin, including ones loaded earlier.
     */
    public Collection<PluginInfo> loadPlugins(File source) throws Exception {
        if (source == null || !source.exists()){
            PluginLog.log("invalidate plugin file or Directory :" + source);
            return null;
        }

        if(source.isFile()){
            final PluginInfo pluginInfo = this.loadPluginFromFile(source);
            if(pluginInfo != null){
                this.registerPlugin(pluginInfo);
            }
            return Collections.singletonList(pluginInfo);
        }

        // If it is a Directory
        final File[] pluginFiles = source.listFiles(this);
        PluginInfo pluginInfo;

        if(pluginFiles == null || pluginFiles.length == 0){
            throw new FileNotFoundException("could not find plugins in:" + source);
        }

        for(File pluginFile : pluginFiles){
            try {
                pluginInfo = this.loadPluginFromFile(pluginFile);
                if(pluginInfo != null){
                    this.registerPlugin(pluginInfo);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return plugins.values();
    }

    public void startPlugin(Context context, PluginInfo pluginInfo) {
        startPlugin(context, pluginInfo, null);
    }

    /**
     * Does nothing for a plugin that is not registered. The intent may be null and is passed on
     * unchanged to YXActivityLauncher.
     */
    public void startPlugin(Context context, PluginInfo pluginInfo, Intent intent) {
        if(!plugins.containsKey(pluginInfo.getName())) {
            return;
        }
        final ActivityInfo activityInfo = pluginInfo.getMainPackageInfo().activityInfo;
        if (activityInfo == null) {
            throw new ActivityNotFoundException("Cannot find Main Activity from plugin.");
        }
        YXActivityLauncher.startActivity(context, pluginInfo, activityInfo, intent);
    }

    public void startPlugin(Context context, String name) throws PluginException, ActivityNotFoundException {
        startPlugin(context, getPlugin(name));
    }

    public void setListener(PluginListener listener){
        this.listener = listener;
    }

    /**
     * Null restores a new default resolver rather than clearing the hook.
     */
    public void setHook(ActivityResolver hook) {
        if(hook == null){
            hook = PluginDefaults.create();
        }
        this.hook = hook;
    }

    public void setApkComparator(ApkComparator comparator) {
        this.apkComparator = comparator;
    }

    /**
     * Null falls back to the parent of the system class loader, not to the system class loader
     * that is the field's default.
     */
    public void setClassLoader(ClassLoader classLoader) {
        if(classLoader == null){
            classLoader = ClassLoader.getSystemClassLoader().getParent();
        }
        this.classLoader = classLoader;
    }

    /**
     * Only explicit intents are matched, and only by class name. The first plugin in the map's
     * unspecified iteration order that declares the class wins. The result is a two-element array:
     * PluginInfo, then ActivityInfo.
     */
    public Object[] resolveActivity(Intent intent){
        final ComponentName component = intent.getComponent();
        if(component == null) {
            return null;
        }
        for (PluginInfo pluginInfo : PluginManager.getInstance().getPlugins()) {
            ActivityInfo info = pluginInfo.findActivity(component.getClassName());
            if (info != null) {
                return new Object[]{pluginInfo, info};
            }
        }
        return null;
    }

    @Override
    public boolean accept(File pathname) {
        // Used by loadPlugins as the directory filter: only plain files ending in ".apk" are
        // accepted.
        return !pathname.isDirectory() && pathname.getName().endsWith(".apk");
    }

    /**
     * Gets additional activity data.
     */
    public ActivityFingerprint getActivityData(Intent intent) {
        // Reads attempts from clones so failed unparceling never changes the caller's intent. It
        // first tries the game API application's class loader. Only if that throws does it try
        // each plugin's loader on a fresh clone. When a plugin's loader succeeds, the caller's
        // intent gets that same loader, so later reads of its extras find the same classes. If the
        // first attempt returns null without throwing, no fallback runs.
        Intent rawIntent = (Intent) intent.clone();
        ActivityFingerprint actData = null;
        try {
            rawIntent.setExtrasClassLoader(
                    YXGameApiFactory.get().getApplicationContext().getClassLoader());
            actData = (ActivityFingerprint) rawIntent.getSerializableExtra("flag_act_fp");
        } catch (Throwable e) {
            PluginLog.log("get activity data error, try to change classloader");
            if (getPlugins().size() > 0) {
                for (PluginInfo pluginInfo : getPlugins()) {
                    rawIntent = (Intent) intent.clone();
                    rawIntent.setExtrasClassLoader(pluginInfo.getClassLoader());
                    try {
                        actData = (ActivityFingerprint) rawIntent.getSerializableExtra("flag_act_fp");
                    } catch (Throwable e2) {
                        // 不做处理
                    }
                    // get data success. reload intent data and break up
                    if (actData != null) {
                        intent.setExtrasClassLoader(pluginInfo.getClassLoader());
                        break;
                    }
                }
            }
        }

        return actData;
    }

    /**
     * For example, "core" maps to optDir/core-dir.
     */
    public File getDataDir(String name) {
        return new File(getOptDir(), name + "-dir");
    }

    public Collection<PluginInfo> getPlugins(){
        return plugins.values();
    }

    /**
     * Lives inside the data directory, so FileUtil.delete(getDataDir(name)) in installPluginApk
     * also clears old libraries.
     */
    public File getLibDir(String pluginName) {
        return new File(getOptDir(), pluginName + "-dir/lib/");
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public PluginInfo findPlugin(String name){
        return plugins.get(name);
    }

    File getOptDir() {
        return optDir;
    }

    public Context getContext() {
        return context;
    }

    public void removePlugin(String name){
        takePlugin(name);
    }

    public PluginListener getListener() {
        return listener;
    }

    public ApkComparator getApkComparator() {
        return apkComparator;
    }

    public ActivityResolver getHook() {
        return hook;
    }

    public void logPlugins(){
        PluginLog.log(plugins.size() + " Plugins is loaded, " + Arrays.toString(plugins.values().toArray()));
    }

    public boolean isMainThread(){
        // True only when the calling thread's looper is the main looper; a thread with no looper
        // gets null and fails the test.
        return Looper.getMainLooper() == Looper.myLooper();
    }
    //=====================================================================
    // 针对Shell SDK的相关实现
    //

    public PluginInfo getCoreSdkPlugin() {
        // Returns null instead of throwing when no "core" plugin is registered.
        try {
            return getPlugin("core");
        } catch (PluginException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 加载Shell Sdk
     */
    public boolean initCoreSdk() {
        // Order matters: ensureCoreSdk installs any pending update before the installed core.apk
        // is loaded with a null source (no copy), registered as "core" and its version saved. A
        // missing core posts the failure toast and schedules a process kill; any other error only
        // returns false.
        try {
            ensureCoreSdk();
            PluginInfo pluginInfo = this.loadPlugin("core", "core.apk");
            registerPlugin(pluginInfo);
            String ver = pluginInfo.getVersion();
            YXLog.d(this.getClass(), "current core ver : " + ver);
            PreferenceUtil.setCurrentCoreVer(pluginInfo.getVersion());
            return true;
        } catch (CoreSdkMissingException se) {
            killAfterUpdateFailure();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取插件的游戏代理类
     */
    public YXGameApi getGameApi() {
        // The proxy is cached only after full success, so a failed attempt returns null and is
        // retried on the next call. The delegate class is loaded from the core plugin's class
        // loader, and its (Object, Context, Context) constructor must return an InvocationHandler.
        // The proxy implements only the interfaces ShellYXGameApi declares directly, since
        // getInterfaces does not include those inherited from superclasses.
        if(gameApi != null) {
            return gameApi;
        }
        YXGameApi api = null;
        try {
            PluginInfo shellPlugin = getCoreSdkPlugin();
            if (shellPlugin == null) {
                return null;
            }
            ClassLoader classLoader = shellPlugin.getClassLoader();
            Class<?> delegateClass = classLoader.loadClass("im.yixin.gamesdk.api.YXGameApiDelegate");
            ShellYXGameApi shellApi = new ShellYXGameApi();
            Constructor<?> constructor = delegateClass.getConstructor(Object.class,
                    Context.class, Context.class);
            InvocationHandler handler = (InvocationHandler) constructor.newInstance(
                    shellApi,
                    shellPlugin.getApplication().getApplicationContext(),
                    shellPlugin.getBaseContext());
            api = (YXGameApi) Proxy.newProxyInstance(classLoader,
                    shellApi.getClass().getInterfaces(), handler);
            gameApi = api;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return api;
    }

}
