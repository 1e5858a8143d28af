package im.yixin.sdk.api;

/** Stand-in for the Yixin open SDK (outside code): a request that Yixin sends to the app. */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
