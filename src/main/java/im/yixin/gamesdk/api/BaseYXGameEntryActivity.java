/*
 * Base Activity for the Yixin entry point. Both onCreate and onNewIntent are final, and each hands
 * the current intent to the YXGameApi from getIYXGameApi(), with this Activity as the callback
 * handler. A null API is reported as an error log instead of being dereferenced.
 */
package im.yixin.gamesdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import im.yixin.sdk.api.IYXAPICallbackEventHandler;
import im.yixin.sdk.util.SDKFeedBackUtils;
import im.yixin.util.YXLog;

/**
 * 易信通信Activity基类.<br>
 * 在onCreate和onNewIntent中把收到的Intent交给YXGameApi处理。
 */
public abstract class BaseYXGameEntryActivity extends Activity implements IYXAPICallbackEventHandler {

	private void handleIntent() {
		YXLog.i(BaseYXGameEntryActivity.class, "handleIntent()");
		YXGameApi api = getIYXGameApi();
		// YXGameApiFactory.get() is null until init() has run, so the else branch covers an
		// uninitialized SDK as well as a subclass that returns null.
		if (api != null) {
			api.handleIntent(getIntent(), this);
		} else {
			SDKFeedBackUtils.getInstance().postErrorLog(BaseYXGameEntryActivity.class, "please don't return null by calling getIYXAPI()", null);
		}
	}

	/**
	 * 返回用于处理Intent的YXGameApi实例，默认为YXGameApiFactory.get()。
	 * 
	 * @return YXGameApi的实例
	 */
	protected YXGameApi getIYXGameApi() {
		return YXGameApiFactory.get();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		YXLog.i(BaseYXGameEntryActivity.class, "onCreate(Bundle bundle)");
		super.onCreate(savedInstanceState);
		handleIntent();
	}

	@Override
	protected final void onNewIntent(Intent intent) {
		YXLog.i(BaseYXGameEntryActivity.class, "onNewIntent(Intent intent)");
		super.onNewIntent(intent);
		// handleIntent reads getIntent(), so the new intent must be stored first, or the old one
		// would be processed again.
		setIntent(intent);
		handleIntent();
	}
}
