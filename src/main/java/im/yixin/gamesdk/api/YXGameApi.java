package im.yixin.gamesdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import im.yixin.gamesdk.meta.GameAccount;
import im.yixin.sdk.api.BaseReq;
import im.yixin.sdk.api.IYXAPICallbackEventHandler;

/**
 * Contract shared by the factory facade, the shell and the implementation obtained from
 * PluginManager.getGameApi.
 */
public interface YXGameApi {
  /**
   * 检测易信客户端是否安装<br>
   * @return true 已安装, false 未安装
   */

  boolean isYXAppInstalled();

  /**
   * 发送请求到易信<br>
   *
   * @param req
   *          请求内容
   * @return 调用结果，仅代表是否调用成功
   */
  boolean sendRequest(BaseReq req);

  /**
   * 解析易信Activity传过来的Intent。<br>
   *
   * @param intent
   *          Activity中的intent对象
   * @param handler
   *          用于处理易信发送过来的intent的实例
   * @return 解析结果，若易信Activity中的Intent不合法返回false
   */
  boolean handleIntent(Intent intent, IYXAPICallbackEventHandler handler);

  /**
   * 注册到易信<br>
   *
   * @return 是否注册成功
   */
  boolean registerGame();

  /** 取消到易信的注册. */
  void unRegisterGame();
  
  /**
   * 检测收集工具是否可用<br>
   * @return true 可用, false 不可用
   */
  boolean isSupportCollect();
  
  /**
   * 检测易信APP是否支持OauthSDK<br>
   * @return true 支持, false 不支持
   */
  boolean isSupportOauth();
  
  /**
   * 获取OauthSDK所需Token信息<br>
   * @return token String
   */
  String getToken();
  
  /**
   * 获取当前游戏的GameId<br>
   * @return 当前游戏的GameId.
   */  
  String getGameId();

  /**
   * 获取当前游戏的appSecret.<br>
   * @return 当前游戏的appSecret.
   */  

  String getGameSecret();
  
	/**
	 * 获取Application的Context实例；
	 * 
	 * @return Context实例；
	 */
	Context getApplicationContext();

	/**
	 * 退出应用；
	 */
	void exit(Activity activity, YXGameCallbackListener<Boolean> callback);

	/**
	 * 返回当前易信插件是否初始化完毕；
	 * 
	 * @return boolean 易信SDK加载状态；
	 */
	boolean isReady();

	/**
	 * 获取账号信息.
	 */
	void getAccountInfo(YXGameCallbackListener<GameAccount> callback) throws Exception;

	/**
	 * 判断是否已经登录；
	 * 
	 * @return boolean 结果；
	 */
	boolean isLogin();

	/**
	 * 登录；
	 */
	void login(Activity activity);

	/**
	 * 带附加参数的登录；
	 */
	void login(Activity activity, String extra);

	/**
	 * 退出登录；
	 */
	void logout();

	/**
	 * In the factory, listeners get the load outcome (0 loaded, -2 exception) and then every code
	 * the loaded plugin reports. Null listeners are ignored.
	 */
	void registerGameMonitor(YXGameCallbackListener<Void> callback);

	/**
	 * In the factory, removing a null or unregistered listener has no effect.
	 */
	void unregisterGameMonitor(YXGameCallbackListener<Void> callback);
	
	/**
	 * 易信SDK版本号,此code为易信sdk自行维护.
	 */
	public static final int VERSION = 0x28;

	/**
	 * 易信SDK版本名,此code为易信sdk对外公开接口的版本号.
	 */
	public static final String VERSION_NAME = "4.13.0";
}
