package im.yixin.gamesdk.plugin.compare;

import java.io.File;

/**
 * Tells whether an installed plugin apk is the same as a new one, so that it need not be
 * installed again.
 */
public interface ApkComparator {
    boolean isSame(File source, File target);
}
