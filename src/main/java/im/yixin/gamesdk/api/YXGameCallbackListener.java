/*
 * Receives an SDK call's result as an int code and typed data.
 */
package im.yixin.gamesdk.api;

/**
 * 易信SDK的结果回调：code为结果码，data为结果数据。
 */
public interface YXGameCallbackListener<T> {
    void callback(int code, T data);
}
