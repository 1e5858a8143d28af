package im.yixin.gamesdk.plugin.compare;

import im.yixin.util.FileUtil;

import java.io.File;

/**
 * Two apks are the same when their contents have the same MD5.
 */
public class ApkComparatorImpl implements ApkComparator {
    @Override
    public boolean isSame(File source, File target) {
        return FileUtil.getFileMD5(source).equals(FileUtil.getFileMD5(target));
    }
}
