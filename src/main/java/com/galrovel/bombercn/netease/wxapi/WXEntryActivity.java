/*
 * Receives WeChat SDK callbacks and hands the launch or new intent to GalrovelShareWXEntry with
 * itself as handler; onResp forwards each result there and then closes the activity.
 */
package com.galrovel.bombercn.netease.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.galrovel.android.sdk.share.wechat.GalrovelShareWXEntry;

/**
 * Entry activity for WeChat callbacks; it passes each intent and result on to GalrovelShareWXEntry.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXEntryActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before the SDK handles the intent, since window features must be set before
		// any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题 
		GalrovelShareWXEntry.onCreate(this,getIntent(),this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Keeps getIntent in step with the newest intent.
		setIntent(intent);
		GalrovelShareWXEntry.onNewIntent(intent,this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e(TAG, "--onloginFinish, errCode = " + resp.errCode);

		GalrovelShareWXEntry.onResp(resp,this);

		// Finishing after the forward closes this screen once a result has been handled.
		finish();
	}

}
