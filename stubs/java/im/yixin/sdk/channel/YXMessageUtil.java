package im.yixin.sdk.channel;

/** Stand-in for the Yixin open SDK (outside code). */
public class YXMessageUtil {
    /** True for null, empty or whitespace only. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
