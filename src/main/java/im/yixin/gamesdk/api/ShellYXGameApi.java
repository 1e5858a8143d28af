/*
 * No-op YXGameApi. Every query reports false or null, and every action does nothing. The one
 * exception is exit, which still answers its callback, with code 0 and false, so a caller waiting
 * on exit is not left hanging.
 */
package im.yixin.gamesdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import im.yixin.gamesdk.meta.GameAccount;
import im.yixin.sdk.api.BaseReq;
import im.yixin.sdk.api.IYXAPICallbackEventHandler;

public class ShellYXGameApi implements YXGameApi {

	@Override
	public boolean isYXAppInstalled() {
		return false;
	}

	@Override
	public boolean sendRequest(BaseReq req) {
		return false;
	}

	@Override
	public boolean handleIntent(Intent intent, IYXAPICallbackEventHandler handler) {
		return false;
	}

	@Override
	public boolean registerGame() {
		return false;
	}

	@Override
	public void unRegisterGame() {
	}

	@Override
	public boolean isSupportCollect() {
		return false;
	}

	@Override
	public boolean isSupportOauth() {
		return false;
	}

	@Override
	public String getToken() {
		return null;
	}

	@Override
	public Context getApplicationContext() {
		return null;
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public void login(Activity activity) {

	}

	@Override
	public void login(Activity activity, String extra) {

	}

	@Override
	public void logout() {

	}

	@Override
	public void registerGameMonitor(YXGameCallbackListener<Void> callback) {
	}

	@Override
	public void unregisterGameMonitor(YXGameCallbackListener<Void> callback) {
	}

	@Override
	public void exit(Activity activity, YXGameCallbackListener<Boolean> callback) {
		// A null callback is allowed. Otherwise it is called right away on the caller's thread.
		if (callback != null) {
			callback.callback(0, false);
		}
	}

	@Override
	public String getGameId() {
		return null;
	}

	@Override
	public String getGameSecret() {
		return null;
	}

	@Override
	public boolean isLogin() {
		return false;
	}

	/**
	 * The callback is never invoked here, so callers get no account data from this implementation.
	 */
	@Override
	public void getAccountInfo(YXGameCallbackListener<GameAccount> callback) throws Exception {
	}
}
