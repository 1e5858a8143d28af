package im.yixin.sdk.api;

/** Stand-in for the Yixin open SDK (outside code): the auth exchange; type 2. */
public class SendAuthToYX {
    public static class Resp extends BaseResp {
        /** The auth code, on success. */
        public String code;

        @Override
        public int getType() {
            return 2;
        }
    }
}
