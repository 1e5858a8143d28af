package im.yixin.sdk.api;

/** Stand-in for the Yixin open SDK (outside code): a message sent through Yixin; type 1. */
public class SendMessageToYX {
    public static class Req extends BaseReq {
        public YXMessage message;

        @Override
        public int getType() {
            return 1;
        }
    }
}
