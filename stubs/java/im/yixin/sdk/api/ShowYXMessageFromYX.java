package im.yixin.sdk.api;

/** Stand-in for the Yixin open SDK (outside code): Yixin asks the app to show a message; type 3. */
public class ShowYXMessageFromYX {
    public static class Req extends BaseReq {
        public String extInfo;

        @Override
        public int getType() {
            return 3;
        }
    }
}
