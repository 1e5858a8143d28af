package im.yixin.sdk.api;

/** Stand-in for the Yixin open SDK (outside code): a message's title and description. */
public class YXMessage {
    public String title;
    public String description;
}
