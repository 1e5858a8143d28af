package im.yixin.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件助手类。
 */
public class FileUtil {

    /**
     * Deletes a file, or a folder with all that it holds.
     */
    public static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean copyFile(File source, File target) {
        try {
            return copyFile(new FileInputStream(source), target);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the stream to target, making target's folder, and closes the stream.
     */
    public static boolean copyFile(InputStream in, File target) {
        try {
            target.getParentFile().mkdirs();
            copy(in, new FileOutputStream(target));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Makes an empty file and its folder; an existing file is kept, or made anew when replace is
     * true.
     */
    public static boolean create(File file, boolean replace) {
        if (file.exists()) {
            if (!replace) {
                return true;
            }
            file.delete();
        }
        file.getParentFile().mkdirs();
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The file's MD5 in lower-case hex, or "" when it can't be read.
     */
    public static String getFileMD5(File file) {
        try {
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            copy(new FileInputStream(file), content);
            return MD5.getMessageDigest(content.toByteArray());
        } catch (IOException e) {
            return "";
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buf = new byte[8192];
            int l;
            while ((l = in.read(buf)) > 0) {
                out.write(buf, 0, l);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
