/*
 * Unit tests of helpers that need no game start: version comparison, JSON parsing of account,
 * board, module and package records, tolerant reading of bad server answers, and the pay mode
 * switch.
 */
package im.yixin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galrovel.android.sdk.online.utils.JsonResolveUtils;

import im.yixin.gamesdk.meta.BoardAccount;
import im.yixin.gamesdk.meta.GameAccount;
import im.yixin.gamesdk.meta.ModuleInfo;
import im.yixin.gamesdk.meta.YXGamePackage;
import im.yixin.paysdk.api.YXPayConstants;

import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void versionsCompareNumberByNumber() {
        // isNewVersion(a, b) is true when a is newer, and parts compare as numbers, so 1.0.10
        // beats 1.0.9. Missing parts count as zero, so 1.0.1 beats 1.0 but 1.0.0 does not. A
        // non-numeric or empty first version is not newer here, while a numeric one beats an empty
        // second version.
        assertTrue(Util.isNewVersion("4.13.0", "0.0.0"));
        assertTrue(Util.isNewVersion("1.0.10", "1.0.9"));
        assertTrue(Util.isNewVersion("1.0.1", "1.0"));
        assertFalse(Util.isNewVersion("1.0.0", "1.0"));
        assertFalse(Util.isNewVersion("1.0", "1.0.1"));
        assertFalse(Util.isNewVersion("1.x", "1.0"));
        assertFalse(Util.isNewVersion("", "1.0"));
        assertTrue(Util.isNewVersion("1.0", ""));
    }

    @Test
    public void metaDataParsesByItsRules() throws Exception {
        String player = "{\"accountId\":\"a1\",\"nick\":\"n\",\"icon\":\"\",\"ingame\":true,\"lastTimeInGame\":\"soon\"}";
        // A non-numeric lastTimeInGame reads as 0, but an account without an icon parses to null.
        assertEquals(0, GameAccount.fromJson(player).getLastTimeInGame());
        assertNull(GameAccount.fromJson("{\"accountId\":\"a1\",\"nick\":\"n\",\"ingame\":true}"));
        // Passing true keeps only in-game accounts and skips the non-object item, so one of the
        // three entries remains.
        List<GameAccount> inGame = GameAccount.fromJsonArray(true, "[" + player + ","
                + player.replace("true", "false") + ",\"junk\"]");
        assertEquals(1, inGame.size());
        // Two parses of the same JSON are equal and hash alike, so the set holds one.
        assertEquals(1, new HashSet<>(List.of(GameAccount.fromJson(player), GameAccount.fromJson(player))).size());

        List<BoardAccount> board = BoardAccount.fromJsonArray("[{\"accountId\":\"a\",\"nick\":\"n\",\"icon\":\"\",\"value\":9.5},{}]");
        // A board entry without fields becomes a null element rather than being dropped, while one
        // of the two module entries is dropped from its list.
        assertEquals(9.5, board.get(0).getBoardScore().doubleValue(), 0);
        assertNull(board.get(1));
        assertEquals(1, ModuleInfo.fromJsonArray(new JSONArray("[{\"name\":\"gift\"},{\"seq\":\"x\"}]")).size());

        String pkg = "{\"androidPackageName\":\"p\",\"version\":\"2.0\",\"gameId\":\"g\",\"updateType\":1,\"androidDownloadUrl\":\"u\"}";
        // updateType 1 marks a forced upgrade. Equality ignores the download URL, and a package
        // with only a name parses to null.
        assertTrue(YXGamePackage.fromJson(pkg).isForceUpgrade());
        assertEquals(YXGamePackage.fromJson(pkg), YXGamePackage.fromJson(pkg.replace("\"u\"", "\"v\"")));
        assertNull(YXGamePackage.fromJson("{\"androidPackageName\":\"p\"}"));
    }

    @Test
    public void badServerAnswersReadAsEmpty() {
        // Non-JSON text and null both read as an empty object instead of throwing. A missing key
        // gives the supplied default, and a non-object value gives an empty object.
        assertEquals(0, JsonResolveUtils.buildJSON("<html>busy</html>").length());
        assertEquals(0, JsonResolveUtils.buildJSON(null).length());
        assertEquals(3, JsonResolveUtils.getIntFromJson(JsonResolveUtils.buildJSON("{}"), "errno", 3));
        assertEquals(0, JsonResolveUtils.getJsonObjectFromJson(JsonResolveUtils.buildJSON("{\"data\":1}"), "data").length());
    }

    @Test
    public void payModesSwitch() {
        // The pay mode is held in static state, and the test ends in online mode.
        YXPayConstants.testMode();
        assertTrue(YXPayConstants.isTest());
        assertFalse(YXPayConstants.isOnline());
        YXPayConstants.onlineMode();
        assertTrue(YXPayConstants.isOnline());
    }
}
