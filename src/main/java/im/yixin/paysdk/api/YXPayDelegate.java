/*
 * Single-method listener that gets a finished trade's int result code.
 */
package im.yixin.paysdk.api;

/**
 * 支付结果回调：0成功，1取消，其它失败。
 */
public interface YXPayDelegate {
    void onTradeComplete(int resultCode);
}
