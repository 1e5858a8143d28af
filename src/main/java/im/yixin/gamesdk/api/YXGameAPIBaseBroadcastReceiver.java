/*
 * Receives Yixin broadcasts and routes them by command. The intent is parsed into a
 * YXMessageProtocol, and anything unparsable or invalid is logged and dropped. A "yixinlaunch"
 * command, matched ignoring case, registers the game through YXGameApiFactory when the subclass
 * supplies a non-blank game id, then calls onAfterYixinStart. Every other command goes to
 * onOtherYixinNotify along with the intent extras. onReceive is final, so subclasses customize
 * only the two hooks and getGameId.
 */
package im.yixin.gamesdk.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import im.yixin.sdk.channel.YXMessageProtocol;
import im.yixin.sdk.channel.YXMessageUtil;
import im.yixin.util.YXLog;

import java.util.Date;

/** 
 * 易信客户端回调<br>
 * 收到"yixinlaunch"命令时注册游戏并调用onAfterYixinStart，其它命令交给onOtherYixinNotify处理。
 */
public abstract class YXGameAPIBaseBroadcastReceiver extends BroadcastReceiver {
  protected abstract String getGameId();
  /**
   * 易信发来请求的回调<br>
   * 请通过参数协议YXMessageProtocol进行正确处理。<br>
   */
  @Override
  public final void onReceive(Context context, Intent intent) {
    YXMessageProtocol protocol = YXMessageProtocol.parseProtocol(intent);
    if (protocol == null || !protocol.isValid()) {
      YXLog.e(YXGameAPIBaseBroadcastReceiver.class, "data received, but !protocol.isValid()");
      return;
    }
    // The current time is used only as a timestamp in the log line below.
    String clientInfo = String.valueOf(new Date());
    String packageName = context.getPackageName();
    String appId = protocol.getAppId();
    String command = protocol.getCommand();
    long sdkVersion = protocol.getSdkVersion();
    String appPackage = protocol.getAppPackage();
    YXLog.i(YXGameAPIBaseBroadcastReceiver.class, "Client data received@" + clientInfo +
      ": PackageName=" + packageName +
      ",AppId=" + appId +
      ",Command=" + command + 
      ",SdkVersion=" + sdkVersion +
      ",appPackage=" + appPackage);
    //注意command命令
    if ("yixinlaunch".equalsIgnoreCase(protocol.getCommand())) {
      String gameId = getGameId();
      if (YXMessageUtil.isBlank(gameId)) {
        YXLog.e(YXGameAPIBaseBroadcastReceiver.class, "Error gameId， gameId=" + gameId);
      } else {
        YXGameApiFactory.get().registerGame();
      }
      // Called even when the game id is blank and registration was skipped.
      onAfterYixinStart(protocol);
    } else {
      onOtherYixinNotify(protocol, intent.getExtras());
    }
  }
  
  /** 
   * 易信开启游戏之后的回调.<br>
   * @param protocol 通信协议 
   */
  protected void onAfterYixinStart(YXMessageProtocol protocol) {
    //此处不要再调用YXGameApiFactory.get().registerGame()，onReceive()中已调用
  }

  protected void onOtherYixinNotify(YXMessageProtocol protocol, Bundle extras) {
    //此处添加您自己的命令处理业务
  }
}
