package im.yixin.sdk.api;

/** Stand-in for the Yixin open SDK (outside code): what handles Yixin's requests and answers. */
public interface IYXAPICallbackEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
