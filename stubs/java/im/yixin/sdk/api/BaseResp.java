package im.yixin.sdk.api;

/** Stand-in for the Yixin open SDK (outside code): Yixin's answer to the app's request. */
public abstract class BaseResp {
    public int errCode;
    public String transaction;

    public abstract int getType();
}
