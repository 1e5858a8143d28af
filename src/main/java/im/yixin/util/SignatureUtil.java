/*
 * Encrypts strings with AES-CBC and reads the signing certificates of an installed package,
 * turning each certificate into an MD5 hex line through MD5.getMessageDigest. getSignature returns
 * null for an empty name, an unknown package or missing package info, and getSign turns that null
 * into an empty string.
 */
package im.yixin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 签名助手类
 */
public final class SignatureUtil {

    /**
     * 加密算法，AES/CBC，结果以Base64返回；skey须为16位，否则返回null
     */
    public static String encrypt(String src, String skey) throws Exception {
        if (skey == null) {
            return null;
        }
        // The check counts chars, not bytes. Sixteen ASCII characters give a 16-byte AES-128 key,
        // while non-ASCII characters produce more UTF-8 bytes and so a different key length.
        if (skey.length() != 16) {
            return null;
        }
        byte[] raw = skey.getBytes("UTF-8");
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is the same on every call, so the output depends only on src and skey, and
        // whoever decrypts must use the same 16 IV bytes.
        IvParameterSpec iv = new IvParameterSpec("0102030405060708".getBytes("UTF-8"));
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        // PKCS5 padding rounds up to the next 16-byte block, so a 5-byte src gives 16 bytes and a
        // 16-byte src gives 32. Cipher failures propagate to the caller.
        byte[] encrypted = cipher.doFinal(src.getBytes("UTF-8"));

        // NO_WRAP keeps the Base64 text on a single line with no line breaks.
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * 获取apk签名的MD5信息，每个签名一行
     *
     * @param packageName 包名
     */
    public static String getSign(Context context,String packageName) {
        StringBuilder stringBuilder = new StringBuilder();
        Signature[] signature = getSignature(context,packageName);
        if (null != signature && signature.length != 0) {
            int len = signature.length;
            for (int i = 0; i < len; i++) {
                // Every digest is followed by "\n", so a non-empty result ends with a newline. A
                // null digest is appended as the text "null".
                stringBuilder.append(MD5.getMessageDigest(signature[i].toByteArray())+"\n");
            }
            return stringBuilder.toString();
        }

        return stringBuilder.toString();
    }

    /**
     * 获取签名信息
     *
     * @param packageName 包名
     * @return 签名信息，失败返回null
     */
    public static Signature[] getSignature(Context context,String packageName) {
        if (null == packageName || packageName.length() == 0) {
            return null;
        } else {
            //获取包管理器
            PackageManager pm = context.getPackageManager();
            //通过包管理器获得指定包名包含签名的包信息
            PackageInfo packageInfo;
            try {
                // Any failure, including an unknown package, is reported as null rather than
                // thrown.
                packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            } catch (Exception e) {
                return null;
            }
            if (null == packageInfo)
                return null;
            //返回签名
            return packageInfo.signatures;
        }
    }
}
