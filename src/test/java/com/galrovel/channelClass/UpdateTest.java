/*
 * Tests the core update path with the server offering a 9.0.0 core APK taken from the apks
 * directory. It covers install and load, a stalled download that still ends installed, replacing
 * an already installed core, and an MD5 mismatch that is reported and fails startup.
 */
package com.galrovel.channelClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import im.yixin.gamesdk.api.YXGameApiFactory;
import im.yixin.gamesdk.plugin.PluginManager;
import im.yixin.util.FileUtil;
import im.yixin.util.PreferenceUtil;

import java.io.File;

import org.junit.Test;

public class UpdateTest extends GameTestBase {
    /**
     * This form goes to the control endpoint; the apks system property must name the folder that
     * holds core-9.0.0.apk.
     */
    static final String NEWER_CORE = "offer=9.0.0&apk=" + new File(System.getProperty("apks"), "core-9.0.0.apk");

    @Test
    public void anOfferedNewerCoreIsInstalledAndLoaded() throws Exception {
        control(NEWER_CORE);
        try {
            start(true);
            assertEquals("9.0.0", PreferenceUtil.getCurrentCoreVer());
            assertEquals("9.0.0", PluginManager.getInstance().getCoreSdkPlugin().getVersion());
        } finally {
            control("reset=1");
        }
    }

    @Test
    public void aDownloadWithoutAnswerTimesOutAndIsTriedAgain() throws Exception {
        // hold=1 holds the download unanswered, yet start(true) still ends on 9.0.0, so a later
        // attempt has to succeed.
        control(NEWER_CORE + "&hold=1");
        try {
            start(true);
            assertEquals("9.0.0", PreferenceUtil.getCurrentCoreVer());
        } finally {
            control("reset=1");
        }
    }

    @Test
    public void anUpdateReplacesTheInstalledCore() throws Exception {
        // The first start installs the default core, so the second start has to replace an
        // existing install.
        start(true);
        control(NEWER_CORE);
        try {
            start(true);
            // this process keeps its parse of the old file, so the installed file itself is checked
            File installed = new File(PluginManager.getInstance().getDataDir("core"), "core.apk");
            assertEquals(FileUtil.getFileMD5(new File(System.getProperty("apks"), "core-9.0.0.apk")), FileUtil.getFileMD5(installed));
        } finally {
            control("reset=1");
        }
    }

    @Test
    public void aCoreWhoseMd5DoesNotMatchIsReportedAndNotInstalled() throws Exception {
        // Counts the report lines before starting, so the difference below counts only the reports
        // from this start.
        long reportsBefore = server("http://reports.example/reports", null).lines().count();
        control(NEWER_CORE + "&md5=0123456789abcdef0123456789abcdef");
        try {
            start(false);
            assertTrue(awaitToast("游戏更新失败，即将关闭，请重新启动游戏再次尝试更新。"));
            assertFalse(YXGameApiFactory.get().isReady());
            String[] reports = server("http://reports.example/reports", null).split("\n");
            assertTrue(reports[reports.length - 1].contains("MD5校验失败"));
            // The failed start adds exactly four report lines, and the last one carries the MD5
            // check text.
            assertEquals(4, reports.length - reportsBefore);
        } finally {
            control("reset=1");
        }
    }
}
