/*
 * Computes MD5 digests of byte arrays, either as the raw 16 bytes or as a 32-character lowercase
 * hex string. Both methods catch any exception, print its stack trace and return null instead of
 * throwing.
 */
package im.yixin.util;

import java.security.MessageDigest;

/**
 * MD5摘要助手类。
 */
public final class MD5 {
    /**
     * Lookup table indexed by a nibble value from 0 to 15, giving its lowercase hex character.
     */
    public static final char[] hexDigitalArray = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    private MD5() {
    }

    /**
     * 获取byte[]的messageDigest，并以16进制字符串方式返回
     *
     * @param buf 输入字节数组
     * @return 16进制形式的messageDigest，失败返回null
     */
    public static String getMessageDigest(byte[] buf) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(buf);
            byte[] digest = messageDigest.digest();

            // Each digest byte becomes two hex characters, so MD5's 16 bytes give 32 characters.
            char[] output = new char[digest.length * 2];

            int k = 0;
            for (int i = 0; i < digest.length; i++) {
                byte b = digest[i];
                // The >>> shift binds tighter than &, so this is (b >>> 4) & 0xf. A negative byte
                // such as 0xAB first widens to 0xFFFFFFAB, and the mask keeps only the high nibble
                // 0xA, which maps to 'a'.
                output[k++] = hexDigitalArray[b >>> 4 & 0xf];
                output[k++] = hexDigitalArray[b & 0xf];
            }
            return new String(output);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 对字节数组计算MD5，并以字节数组形式返回摘要信息。
     *
     * @param bytes 输入字节数组
     * @return 摘要信息，失败返回null
     */
    public static byte[] getRawDigest(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            return digest.digest();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
