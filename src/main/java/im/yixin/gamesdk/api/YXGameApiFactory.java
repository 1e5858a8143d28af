/*
 * Singleton facade for the game SDK. init() records the application context, prepares
 * PluginManager and the Activity instrumentation, and then loads the core SDK plugin on a
 * background thread. Until that thread sets the volatile real field, isReady() is false and every
 * delegating method returns a default value: false, null, "", or the stored application context.
 * Registered monitor listeners are told the load result, 0 for success or -2 for failure. After a
 * successful load they also receive every event the real API reports, through one forwarding
 * listener.
 */
package im.yixin.gamesdk.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import im.yixin.gamesdk.meta.GameAccount;
import im.yixin.gamesdk.plugin.PluginManager;
import im.yixin.gamesdk.plugin.hook.ActivityThreadHelper;
import im.yixin.gamesdk.plugin.runtime.InstrumentationProxy;
import im.yixin.sdk.api.BaseReq;
import im.yixin.sdk.api.IYXAPICallbackEventHandler;
import im.yixin.util.PreferenceUtil;
import im.yixin.util.Util;
import im.yixin.util.YXLog;
import im.yixin.util.reflect.Reflect;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class YXGameApiFactory implements YXGameApi {
  @SuppressLint("StaticFieldLeak")
  private static Context context;
  private static YXGameApiFactory api;
  private static volatile YXGameApi real;
  private final List<YXGameCallbackListener<Void>> monitor = new CopyOnWriteArrayList<>();

  private YXGameApiFactory() {
  }

  /**
   * On API 28 and later, this uses reflection to null the classLoader field of Reflect's Class
   * object, before any other Reflect use in init. Any exception is only printed, so init goes on
   * either way.
   */
  private static void androidPCompat() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      try {
        //noinspection JavaReflectionMemberAccess
        Field classLoaderField = Class.class.getDeclaredField("classLoader");
        classLoaderField.setAccessible(true);
        classLoaderField.set(Reflect.class, null);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * The manifest is checked only in debuggable builds, and it needs the static context to be set
   * first.
   */
  private static void checkConfig() {
    if (!Util.isApkDebugable(context)) {
      return;
    }
    Util.checkManifest(context);
  }

  /**
   * Returns null until init() has succeeded once.
   */
  public static YXGameApi get() {
    return api;
  }

  private List<YXGameCallbackListener<Void>> getMonitor() {
    return monitor;
  }

  /**
   * Call this once, with a non-null monitor: a second call throws IllegalStateException. The step
   * order matters. The compat step comes first, the application context is stored before
   * checkConfig and the PluginManager setup, and the instrumentation swap uses the original
   * context because only an Activity qualifies. The monitor is registered before the thread
   * starts, so it is sure to get the load result.
   */
  public static YXGameApi init(Context context, YXGameCallbackListener<Void> monitor) {
    if (api != null) throw new IllegalStateException("sdk已经初始化，请不要重复调用");
    if (monitor == null) throw new IllegalArgumentException("YXGameCallbackListener不能为空");
    androidPCompat();
    YXGameApiFactory.context = context.getApplicationContext();
    checkConfig();
    api = new YXGameApiFactory();
    PreferenceUtil.init(YXGameApiFactory.context);
    PluginManager.init(YXGameApiFactory.context);
    replaceActivityInstrumentation(context);
    api.registerGameMonitor(monitor);
    //启动异步插件加载
    new Thread() {
      @Override
      public void run() {
        // 1 means loaded; it becomes 0 when initCoreSdk fails or an exception is caught.
        int loaded = 1;
        try {
          if (!PluginManager.getInstance().initCoreSdk()) {
            throw new IllegalStateException("core sdk not loaded");
          }
          real = PluginManager.getInstance().getGameApi();
          // A single forwarding listener lives on the real API and fans each event out to the
          // current monitor list, so listeners added or removed later are respected.
          real.registerGameMonitor(new YXGameCallbackListener<Void>() {
            @Override
            public void callback(int code, Void data) {
              List<YXGameCallbackListener<Void>> list = api.getMonitor();
              if (list.size() > 0) {
                for (YXGameCallbackListener<Void> listener : list) {
                  listener.callback(code, data);
                }
              }
            }
          });
        } catch (Exception e) {
          YXLog.e(YXGameApiFactory.class, "初始化异常", e);
          loaded = 0;
        }
        List<YXGameCallbackListener<Void>> list = api.getMonitor();
        if (list.size() > 0) {
          for (YXGameCallbackListener<Void> listener : list) {
            if (loaded != 0) {
              listener.callback(0, null);
            } else {
              listener.callback(-2, null);
            }
          }
        }
      }
    }.start();
    return api;
  }

  /**
   * Only Activities are changed. A null field or one that already holds an InstrumentationProxy is
   * left alone, so calls from init and from each login do not wrap twice. It does nothing when
   * there is no current ActivityThreadHelper.
   */
  private static void replaceActivityInstrumentation(Context context) {
    if (!(context instanceof Activity)) return;
    Object inst = Reflect.on(context).field("mInstrumentation").get();
    if (inst == null || inst instanceof InstrumentationProxy) return;
    ActivityThreadHelper helper = ActivityThreadHelper.getCurrent();
    if (helper == null) return;
    Reflect.on(context).set("mInstrumentation", helper.getInstrumentation());
  }

  @Override
  public boolean isYXAppInstalled() {
    return isReady() && real.isYXAppInstalled();
  }

  @Override
  public boolean sendRequest(BaseReq req) {
    return isReady() && real.sendRequest(req);
  }

  @Override
  public boolean handleIntent(Intent intent, IYXAPICallbackEventHandler handler) {
    return isReady() && real.handleIntent(intent, handler);
  }

  @Override
  public boolean registerGame() {
    return isReady() && real.registerGame();
  }

  @Override
  public void unRegisterGame() {
    if (isReady()) real.unRegisterGame();
  }

  @Override
  public boolean isSupportCollect() {
    return isReady() && real.isSupportCollect();
  }

  @Override
  public boolean isSupportOauth() {
    return isReady() && real.isSupportOauth();
  }

  @Override
  public String getToken() {
    if (isReady()) {
      return real.getToken();
    }
    return null;
  }

  @Override
  public String getGameId() {
    if (isReady()) {
      return real.getGameId();
    }
    // Before the SDK is ready this gives an empty string, unlike getToken, which gives null.
    return "";
  }

  @Override
  public String getGameSecret() {
    if (isReady()) {
      return real.getGameSecret();
    }
    return "";
  }

  @Override
  public Context getApplicationContext() {
    if (isReady()) {
      return real.getApplicationContext();
    }
    // Falls back to the application context stored by init.
    return context;
  }

  @Override
  public boolean isReady() {
    return real != null;
  }

  @Override
  public void exit(Activity activity, YXGameCallbackListener<Boolean> callback) {
    if (isReady()) real.exit(activity, callback);
  }

  @Override
  public boolean isLogin() {
    return isReady() && real.isLogin();
  }

  @Override
  public void getAccountInfo(YXGameCallbackListener<GameAccount> callback) throws Exception {
    if (isReady()) real.getAccountInfo(callback);
  }

  @Override
  public void login(Activity activity) {
    if (isReady()) {
      // The instrumentation is swapped on the login Activity too, because the init context may not
      // have been an Activity.
      replaceActivityInstrumentation(activity);
      real.login(activity);
    }
  }

  @Override
  public void login(Activity activity, String extra) {
    if (isReady()) {
      replaceActivityInstrumentation(activity);
      real.login(activity, extra);
    }
  }

  @Override
  public void logout() {
    if (isReady()) real.logout();
  }

  @Override
  public void registerGameMonitor(YXGameCallbackListener<Void> callback) {
    // The list is already copy-on-write. The lock only serializes add and remove, and null
    // callbacks are ignored.
    synchronized (monitor) {
      if (callback != null) monitor.add(callback);
    }
  }
  
  @Override
  public void unregisterGameMonitor(YXGameCallbackListener<Void> callback) {
    synchronized (monitor) {
      if (callback != null) monitor.remove(callback);
    }
  }
}
