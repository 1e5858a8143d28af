/*
 * Receives Yixin game SDK callbacks. onResp turns a successful type 2 response into a login call
 * on getIYXGameApi with the returned code, shows a toast for the listed error codes, and finishes
 * in every case. onReq logs incoming message requests, and for type 3 relaunches the app's launch
 * activity on a later loop pass. showMsg joins a title and lines into one log entry.
 */
package com.galrovel.bombercn.netease.yxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import im.yixin.gamesdk.api.BaseYXGameEntryActivity;
import im.yixin.sdk.api.BaseReq;
import im.yixin.sdk.api.BaseResp;
import im.yixin.sdk.api.SendAuthToYX;
import im.yixin.sdk.api.SendMessageToYX;
import im.yixin.sdk.api.ShowYXMessageFromYX;

public class YXEntryActivity extends BaseYXGameEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        showUI();
        // Only type 2 responses go on to the switch below, which casts them to SendAuthToYX.Resp;
        // other types finish here.
        if (resp.getType() != 2) {
            finish();
            return;
        }
        int errorCode = resp.errCode;
        // Codes other than the four listed go straight to finish with no toast.
        switch (errorCode) {
            case 0:
                SendAuthToYX.Resp res = (SendAuthToYX.Resp) resp;
                showMsg("获取Code成功");
                Log.e("---GalrovelPay--", "成功");
                getIYXGameApi().login(YXEntryActivity.this, res.code);//把yxCode提交做登录操作
                break;
            case -2:
                Toast.makeText(this, "用户取消", Toast.LENGTH_LONG).show();
                break;
            case -4:
                Toast.makeText(this, "用户拒绝", Toast.LENGTH_LONG).show();
                break;
            case -1:
                Toast.makeText(this, "失败", Toast.LENGTH_LONG).show();
                break;
        }
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        showUI();
        switch (req.getType()) {
            // Type 1 requests are only logged, and the activity is not finished here.
            case 1://发消息
                /**易信app回调发送消息过来*/
                SendMessageToYX.Req sendReq = (SendMessageToYX.Req) req;
                showMsg("回调-SendMessageToYX.Req", "title=" + sendReq.message.title,
                        "desc=" + sendReq.message.description,
                        "transcion=" + sendReq.transaction);
                break;
            case 3://消息
                final ShowYXMessageFromYX.Req showReq = (ShowYXMessageFromYX.Req) req;
                showMsg("回调-ShowYXMessageFromYX.Req", "extend=" + showReq.extInfo,
                        "transcion=" + showReq.transaction);
                // The relaunch is posted so it runs after onReq returns; NEW_TASK with CLEAR_TOP
                // brings the launch activity forward and clears activities above an existing
                // instance of it, and only then does this activity finish.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Context context = getApplicationContext();
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage(
                                YXEntryActivity.this.getPackageName());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
                break;
        }
    }

    private void showUI() {
    }

    /**
     * Builds one string: the title between dashes, then each msgList entry on its own line; an
     * empty msgList logs just the header.
     */
    public void showMsg(String title, String... msgList) {
        StringBuffer msg = new StringBuffer();
        msg.append("------api:" + title + "-----");
        for (String s : msgList) {
            msg.append("\n");
            msg.append(s);
        }
        Log.e("---GalrovelPay--", msg.toString());
    }

}
