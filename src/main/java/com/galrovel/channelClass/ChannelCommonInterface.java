/*
 * Wires a game's PlatformSDK to the Galrovel online SDK for login, pay, logout and exit, and to
 * the share SDK for share links, QR scans and QR creation. InitSDK stores the main activity and
 * builds every listener, registering the online ones with GalrovelAgentOnline; the share callbacks
 * are registered only when initShare is later called. Callbacks parse results and report them back
 * through PlatformSDK methods. The flags isClickLogin, isClickLogout, islogin and isPaying tie
 * user actions to the callbacks that follow. mMainActivity, set by InitSDK, is passed to nearly
 * every SDK call, so InitSDK must run first.
 */
package com.galrovel.channelClass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.galrovel.android.sdk.online.GalrovelAgentOnline;
import com.galrovel.android.sdk.online.GalrovelLoginBean;
import com.galrovel.android.sdk.online.GalrovelOnlinePayApplication;
import com.galrovel.android.sdk.online.bean.Providers;
import com.galrovel.android.sdk.online.bean.ResultCode;
import com.galrovel.android.sdk.online.bean.GalrovelBaseLoginBean;
import com.galrovel.android.sdk.online.listener.GalrovelOnlineExitListener;
import com.galrovel.android.sdk.online.listener.GalrovelOnlineLoginListener;
import com.galrovel.android.sdk.online.listener.GalrovelOnlineLogoutListener;
import com.galrovel.android.sdk.online.listener.GalrovelOnlinePayResultListener;
import com.galrovel.android.sdk.online.listener.GalrovelOnlineSwitchListener;
import com.galrovel.android.sdk.online.utils.LogUtils;
import com.galrovel.android.sdk.share.GalrovelShareSDK;
import com.galrovel.android.sdk.share.callback.GalrovelCreatQRCodeCallBack;
import com.galrovel.android.sdk.share.callback.GalrovelInitCallback;
import com.galrovel.android.sdk.share.callback.GalrovelScanCallBack;
import com.galrovel.android.sdk.share.callback.GalrovelShareCallback;
import com.galrovel.android.sdk.share.callback.GalrovelShareLinkCallback;
import com.galrovel.sdk.ann.AnnouncentConfig;
import com.galrovel.ymx.billing.BillingManager;
import com.galrovel.ymx.billing.BillingType;
import com.galrovel.ymx.billing.PayInfo;
import com.galrovel.ymx.sdk.PlatformSDK;

import org.json.JSONObject;

/**
 * Process-wide bridge between PlatformSDK and the Galrovel online and share SDKs. State is kept in
 * static and instance fields with no locking, apart from getInstance.
 */
public class ChannelCommonInterface {
	private static final Object mlock = new Object();
	public String TAG = "galrovel";
	/**
	 * True from a Channelpay that reaches payByAlipays until a pay or login callback clears it;
	 * while it is true, Channelpay ignores new requests.
	 */
	public  boolean isPaying = false;
	private static ChannelCommonInterface mInstance;
	/**
	 * Static, so shared across the process; mcontext is set in onApplicationOnCreate and
	 * mMainActivity in InitSDK.
	 */
	public static Context mcontext;
	public static Activity mMainActivity;

	public  String userId = "";
	public  String productId;//sdk计费点
	public  String login_type = "";//登录类型
	public static String coin;//用户每日领取免费金币配置额度
	public static String daylimit;//用户每天领取上限
	public static String weeklimit;//每周领取上限
	public static String total_reward ;//用户总计获取的金币数量
	public static String day_reward;// 今天获取的金币数量
	public static String share_link;//用户的分享链接
	
	public static boolean isClickLogin = false;//记录点击登录按钮，防止自动登录回调
	public static boolean isClickLogout = true;//标记是否是点击页面注销按钮
	public static boolean islogin;//记录是否已登录，注销回调判断用
	/**
	 * showQRCodeImg draws into qrCodeImg, so it must be assigned before that call.
	 */
	public static  ImageView qrCodeImg;
	public static  ImageView showImage;

	private GalrovelOnlineLoginListener logListener;
	private GalrovelOnlinePayResultListener payListener;
	private GalrovelOnlineExitListener exitListener;
	private GalrovelOnlineSwitchListener switchListener;
	private GalrovelOnlineLogoutListener logoutListener;
	public GalrovelInitCallback initcallback;
	public GalrovelShareLinkCallback shareLinkcallback;
	public GalrovelShareCallback shareCallback;
	public GalrovelScanCallBack scanCallback;
	public GalrovelCreatQRCodeCallBack creatQRCodeCallBack;
	private boolean getShareLinkState = false;

	/**
	 * Keeps the Application as mcontext, then starts the Galrovel pay SDK with it.
	 */
	public static void onApplicationOnCreate(Application application){
		mcontext = application;
		GalrovelOnlinePayApplication.executeGalrovelApplicationOnCreate(application);
	}
	/**
	 * Lazily creates the single instance; every call takes mlock, so two threads cannot create two
	 * instances.
	 */
	public static ChannelCommonInterface getInstance() {
		synchronized (mlock) {
			if (mInstance == null) {
				mInstance = new ChannelCommonInterface();
			}
			return mInstance;
		}
	}
	
	/**
	 * Returns "" in every case. The online listeners are built before GalrovelAgentOnline.initSDK
	 * receives them, while the share callbacks built afterwards are handed over only by initShare.
	 */
	public String InitSDK(Activity mainActivity){
		mMainActivity = mainActivity;
		PlatformSDK.getInstance().IsGalrovelLogin(false);
		   // The announcement init status is passed straight to
		   // PlatformSDK.returnInitAnnouncementRes.
		   AnnouncentConfig.initSDK(mainActivity,new AnnouncentConfig.InitCallBack() {
				@Override
				public void initCallback(int status) {
					Log.d("zplaybomber", "initCallback: "+status);
					PlatformSDK.getInstance().returnInitAnnouncementRes(status);
				}

				@Override
				public void closeShow() {
					
				}
			});
		logListener = new GalrovelOnlineLoginListener() {
			@Override
			public void loginResult(boolean LoginIsSuccess, GalrovelBaseLoginBean unit, ResultCode code, String msg) {
				// Only the three result codes below are handled; any other code still clears both
				// flags at the end.
				if (ResultCode.LOGIN_SUCCESS == code) {
					final GalrovelLoginBean user = (GalrovelLoginBean) unit;
					userId = user.getLoginUid();
					Log.d(TAG, "uid:" + user.getLoginUid());
					// PlatformSDK is called on the UI thread, and only when the login came from
					// senduserLogin(5), so an automatic login reports nothing.
					mMainActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (isClickLogin) {
								// userId is sent twice with the Galrovel token between them and a
								// fixed string last; islogin then lets a later logout reach
								// PlatformSDK.
								PlatformSDK.getInstance().CallbackLoginUser(getLoginType(),
										userId, user.getGalrovelToken(), userId, "http://thirdqq.qlogo.cn/qqapp/YOUR_QQ_APP_ID/USER_OPENID/100");
								islogin = true;
								GalrovelAgentOnline.onGalrovelResume(mMainActivity);
							}
						}
					});
				} else if (ResultCode.LOGIN_FAIL == code) {
					Log.e(TAG, "登录失败:" + ",errorCode:" + code + "errorMsg:" + msg);
					mMainActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (isClickLogin) {
								// Failure and cancel both report uid "0" with an empty token and
								// empty strings.
								PlatformSDK.getInstance().CallbackLoginUser(getLoginType(),
										"0", "", "", "");
							}
						}
					});
				} else if (ResultCode.LOGIN_CANCEL == code) {
					Log.e(TAG, "取消登录:" + ",errorCode:" + code + "errorMsg:" + msg);
					mMainActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (isClickLogin) {
								PlatformSDK.getInstance().CallbackLoginUser(getLoginType(),
										"0", "", "", "");
							}
						}
					});
				}
				LogUtils.d(TAG, "" + code + "," + msg);
				// The runnables read isClickLogin when they run; runOnUiThread runs them at once
				// if this callback is already on the UI thread, so in that case they see the flag
				// before this reset.
				isClickLogin = false;//登录回调，记录变回未点击状态
				// A pay made before login starts this login instead and hears no pay result.
				isPaying = false;
			}
		};

		payListener = new GalrovelOnlinePayResultListener() {
			@Override
			public void onPaySuccess(String oderNo, String cpInfo, String money) {
				LogUtils.d(TAG, "支付成功" + oderNo + ",金钱" + money);
				Log.i(TAG, "支付成功" + oderNo + ",金钱" + money);
				myToast(mMainActivity,"支付成功");
				PlatformSDK.getInstance().GalrovelPayCallback( oderNo );
				isPaying = false;
			}

			@Override
			public void onPayFailed(String oderNo, String cpInfo, String money, ResultCode code, String msg) {
				LogUtils.d(TAG, "支付失败" + oderNo + ",金钱" + money + "状态码:" + code + "错误消息:" + msg);
				Log.i(TAG, "支付失败" + oderNo + ",金钱" + money + "状态码:" + code + "错误消息:" + msg);
				myToast(mMainActivity,"支付失败");
				isPaying = false;
			}
		};

		exitListener = new GalrovelOnlineExitListener() {
			@Override
			public void continuePlay(String msg) {

			}

			// exitPlay forwards to PlatformSDK.ExitGame; continuePlay does nothing.
			@Override
			public void exitPlay(String msg) {
				Log.e("galrovel", "-----ExitGame------");
				PlatformSDK.getInstance().ExitGame();
			}
		};

		switchListener = new GalrovelOnlineSwitchListener() {
			@Override
			public void onSwitchFail(String msg) {

			}

			@Override
			public void onSwitchSuccess(GalrovelBaseLoginBean bean, String msg) {

			}
		};
        logoutListener = new GalrovelOnlineLogoutListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onLogoutSuccess() {
                Log.e(TAG, "ZplayOnlineLogoutListener==================");
                // A logout started by sendLogout has isClickLogout false and is not reported;
                // other logouts are reported only if a clicked login had succeeded. Example:
                // sendLogout, then success, sends no callback and then resets isClickLogout to
                // true and islogin to false.
                if (isClickLogout && islogin) {
                    // The report runs on a new thread after a 100 ms sleep rather than on the
                    // calling thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            PlatformSDK.getInstance().CallbackOnlineLogout();
                        }
                    }).start();
                }
                isClickLogout = true;
                islogin = false;
            }

            @Override
            public void onLogoutError(String s) {
                // Only isClickLogout is reset; islogin stays as it was.
                isClickLogout = true;//登出失败回调，记录重置为可点击状态
            }
        };

		// The five listeners built above are handed to the online SDK here, with Providers.WYY as
		// the provider.
		GalrovelAgentOnline.initSDK(Providers.WYY, mMainActivity, logListener, payListener, exitListener, logoutListener,switchListener);
		GalrovelAgentOnline.setGalrovelSdkKey("YOUR_GALROVEL_SDK_KEY");
		initcallback = new GalrovelInitCallback() {
			@Override
			public void initSuccess(String data) {
				Log.e(TAG, "----initSuccess="+data);
				// getString throws when a key is missing, so fields parsed before it keep their
				// new values: if weeklimit is absent, coin and daylimit update but weeklimit keeps
				// its old value.
				try {
					JSONObject jsonObject = new JSONObject(data);
					coin = jsonObject.getString("coin");
					daylimit = jsonObject.getString("daylimit");
					weeklimit = jsonObject.getString("weeklimit");
				} catch (Exception e) {
					Log.e(TAG, "----initSuccess -- Exception====" + e.getMessage());
				}
			}
			@Override
			public void initFail(String errcode,String errmsg) {
				Log.e(TAG,"initFail;errorCode = "+errcode+",errmsg = "+errmsg);
			}
		};
		shareLinkcallback = new GalrovelShareLinkCallback(){
			@Override
			public void onSuccess(String data) {
				getShareLinkState = true;
				Log.e("galrovel",  "----shareLinkcallback.onSuccess="+data);
				try {
					JSONObject jsonObject = new JSONObject(data);
					total_reward = jsonObject.getString("total_reward");
					day_reward = jsonObject.getString("day_reward");
					share_link = jsonObject.getString("share_link");
					Log.e(TAG,"shareLinkcallback=success;data="+data);
					// The QR code is requested only after all three link fields parse; a missing
					// key skips it.
					createNewQRCode();
				}catch (Exception e) {
					Log.e(TAG,"----shareLinkcallback Exception -----;data="+data);
				}

			}
			@Override
			public void onFail(String errcode,String errmsg) {
				getShareLinkState = false;
				Log.e(TAG,"shareLinkFail;errorcode = "+errcode+",errmsg = "+errmsg);
			}
		};
		shareCallback = new GalrovelShareCallback() {
			@Override
			public void onError(String erro) {
				Log.e(TAG,"----shareCallbackonError");
			}

			@Override
			public void onCancel() {
				Log.e(TAG,"----shareCallbackonCancel");
			}

			@Override
			public void onSuccess(String data) {
				Log.e(TAG,"----shareCallbackshareonSuccess");
			}
		};
		
		scanCallback = new GalrovelScanCallBack(){

			@Override
			public void onSuccess(String uid) {
				Log.e(TAG,"scanCallback friendZuid:"+uid);	
				// The scanned uid is forwarded unchanged; cancel only logs.
				PlatformSDK.getInstance().scanQRCallBack( uid );
			}

			@Override
			public void onCancel() {
				Log.e(TAG,"scanCallback onCancel");	
			}};
			
			creatQRCodeCallBack = new GalrovelCreatQRCodeCallBack(){

				@Override
				public void onSuccess(String path) {
					Log.e(TAG,"二维码路径:"+path);
					// The created QR image path goes to PlatformSDK; failure only logs.
					PlatformSDK.getInstance().returnQrCodePath( path );
				}

				@Override
				public void onFailed(String errorMsg) {
					Log.e(TAG,"----creatQRCodeCallBack--- onFailed ---"+errorMsg);
				}
				
			};
		return "";
	}
	
	/**
	 * Always returns "5", the same value senduserLogin treats as a Galrovel login.
	 */
	public String getLoginType(){//登录状态类型
		 Log.e(TAG, "5"); 
		return "5";
	}

    /**
     * Type 5 marks the click so the login listener reports the result; types 2 and 3 call
     * doWechatLogin and doQQLogin, and other values do nothing.
     */
    public void senduserLogin(int loginType) {
        if (loginType == 2) {
            doWechatLogin();
        } else if (loginType == 3) {
            doQQLogin();
        } else if (loginType == 5) {
            isClickLogin = true;//记录用户点击了登录按钮
            GalrovelAgentOnline.login(mMainActivity);
        }
    }
	
    public void senduserBind(int loginType){
		 
	 }

	 public void doWechatLogin(){
		 
	 }
	 public void doQQLogin(){
		 Log.e(TAG, "QQ登录"); 
	 }
	 
		public void sendLogout( ){
            Log.e(TAG, "-----logout------");
            // Cleared so the logout listener skips its PlatformSDK report for this logout; the
            // listener sets it back to true.
            isClickLogout = false;
            GalrovelAgentOnline.logout(mMainActivity);
			 }

	public void onQuit(){
            Log.e("galrovel", "-----onquit------");
          GalrovelAgentOnline.onQuit(mMainActivity);
		}
	public void sendSubmitExtendData(){
	}
	 
		public void Channelpay(String productId,String _orderId){
			Log.e(TAG, "-------Channelpay-----"+productId+",_orderId==="+_orderId);

			// A second pay while one is open returns without a toast.
			if(isPaying){
	    		return;
	    	}
			this.productId = productId;
			PayInfo payInfo = BillingManager.getInstance().GetPayInfo(BillingType.Netease, this.productId);
		       // An unknown product shows a toast and leaves isPaying false, so the next request
		       // is tried.
		       if (null == payInfo) {
		            Toast.makeText(mMainActivity, "找不到计费点", Toast.LENGTH_SHORT).show();
		           return ;
		       }
			// Set before the SDK call so that a repeat tap during the pay flow is dropped.
			isPaying = true;
			//支付宝支付
			payByAlipays(payInfo,_orderId);
		}

		//支付宝支付
		public void payByAlipays(PayInfo payInfo,String _orderId) {
			String productName = payInfo.get_name();
			// Two forms of the price: get_price 600 gives productPrice2 "600" and a productPrice
			// near 6, the string of a double, so it may carry rounding digits.
			String productPrice = String.valueOf(payInfo.get_price() * 0.01);
			String productPrice2 = String.valueOf((int) payInfo.get_price());
			Log.e(TAG, "_OrderId" + _orderId + "金币name" + PlatformSDK.getInstance().getrolename() + "等级" + PlatformSDK.getInstance().getrolelvl() + "productName" + productName + "productId" + payInfo.get_billingCode());
			/**
			 *  _OrderId 游戏透传OrderId用于回调发放道具使用
			 * 金币name 游戏里使用的虚拟货币名称
			 */
			GalrovelAgentOnline.doPay(mMainActivity, _orderId, "金币", "1", productName, productPrice2, productPrice, "1", "0", PlatformSDK.getInstance().getrolename(), PlatformSDK.getInstance().getrolelvl(), productName, payInfo.get_billingCode(), "购买" + productName, "", "", "", "", "", "zdren1");
		}

	 /**
	  * Posts the toast to the UI thread so pay callbacks can call it from any thread.
	  */
	 public  void myToast(Activity mainActivity, String toastStr) {
			mainActivity.runOnUiThread(new Runnable(){
				@SuppressLint("ShowToast")
				@Override
				public void run() {
					Toast toast = Toast.makeText(mainActivity, toastStr, Toast.LENGTH_LONG);
					toast.show();
				}
			});
	}
	/**
	 * Forwards activity results to the online SDK; the share SDK variant below does nothing.
	 */
	public  void onAgentOnlineActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
		GalrovelAgentOnline.onActivityResult(activity, requestCode, resultCode, intent);
	}
	public  void onShareSDKActivityResult(int requestCode, int resultCode, Intent data){
		
	}

    public boolean isMediaPrepared() {
        return false;
    }

    public  void sharePhoto(String url){
		   Log.e(TAG, "-------分享图片------"+url);
	}
	public void shareServicePhoto(){
		  
	}

	public void showMidea(){

	}
	public void showInstertitial(){

	}
	 public void scanQRCode(){
		 Log.e(TAG,"扫一扫");
		 GalrovelShareSDK.startScanQRCode(mMainActivity);	 
	}
	 public void createNewQRCode(){
		GalrovelShareSDK.creatUserQRCode(mMainActivity);
	}
	 /**
	  * A null or empty path shows a toast instead; otherwise the file is decoded into the static
	  * qrCodeImg.
	  */
	 public  void showQRCodeImg(String qrCodePath){
		 if(!TextUtils.isEmpty(qrCodePath)){
				qrCodeImg.setImageBitmap(BitmapFactory.decodeFile(qrCodePath));	
			}else{
				Toast.makeText(mMainActivity, "二维码图片不存在", Toast.LENGTH_LONG).show();
			}
	}

	public  void copyShareLink(){}
	public  void shareLink(){
	   Log.e(TAG,"------点击分享链接----");
	}
	public  void getzplayshareLink(){

	 }
	 /**
	  * Registers the five share callbacks built in InitSDK; before InitSDK they and mMainActivity
	  * are still null.
	  */
	 public  void initShare(String appID){
		 GalrovelShareSDK.init(mMainActivity, appID, initcallback, shareLinkcallback, shareCallback,scanCallback,creatQRCodeCallBack);
	 }

	 public void onStart(){

	 }
	 public void onRestart(){
     }

		/**
		 * The lifecycle hooks forward to the matching GalrovelAgentOnline call with the main
		 * activity; onStart, onRestart, onStop and onNewIntent do nothing.
		 */
		public  void onGamePause(){
			GalrovelAgentOnline.onGalrovelPause(mMainActivity);
		}
		public  void onResume(){
			GalrovelAgentOnline.onGalrovelResume(mMainActivity);
		}

	public  void onStop(){

	}
	public  void onDestroy(){
		GalrovelAgentOnline.onGalrovelDestroy(mMainActivity);
	}
	public  void onNewIntent(Intent intent){
		
	}
}
