package im.yixin.gamesdk.plugin.extract;

import android.os.Build;

import im.yixin.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Takes a plugin's native libraries out of its apk.
 */
public class ApkExtractor {
    /**
     * Copies the apk's libraries for this device's first ABI (lib/&lt;abi&gt;/*.so) into libDir and
     * answers how many there were.
     */
    public static int extract(File apk, File libDir) throws IOException {
        String prefix = "lib/" + Build.SUPPORTED_ABIS[0] + "/";
        int count = 0;
        ZipFile zip = new ZipFile(apk);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                if (!entry.isDirectory() && name.startsWith(prefix) && name.endsWith(".so")) {
                    FileUtil.copyFile(zip.getInputStream(entry), new File(libDir, name.substring(prefix.length())));
                    count++;
                }
            }
        } finally {
            zip.close();
        }
        return count;
    }
}
