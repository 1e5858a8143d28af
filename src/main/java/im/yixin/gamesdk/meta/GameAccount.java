/*
 * Parses game accounts from JSON, each with an in-game flag and a server-synced time, plus a
 * notify time that is kept only locally. fromJsonArray reads each array element as text and passes
 * it to fromJson, optionally keeping only accounts that are in game. Malformed input yields null
 * instead of an exception.
 */
package im.yixin.gamesdk.meta;

import android.text.TextUtils;

import im.yixin.util.YXLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏帐号信息
 *
 */
public class GameAccount extends Account{


    private static final long serialVersionUID = -7148090554288780194L;
    /** 是否在游戏中 */
    private boolean ingame = false;

    /** 上次通知时间 */
    private long lastNotifyTime = 0;

    /** 跟服务器同步的时间 */
    private long lastTimeInGame;

    public static GameAccount fromJson(String json) {
        if (TextUtils.isEmpty(json))
            return null;

        try {
            JSONObject object = new JSONObject(json);

            GameAccount gameAccount = new GameAccount();
            // accountId, nick, icon and ingame are required; if any one is missing, the whole
            // parse returns null.
            gameAccount.setAccountId(object.getString("accountId"));
            gameAccount.setNick(object.getString("nick"));
            gameAccount.setIcon(object.getString("icon"));
            gameAccount.setIngame(object.getBoolean("ingame"));

            if (object.has("yid")) {
                try {
                    gameAccount.setYid(object.getString("yid"));
                } catch (Exception e) {
                    YXLog.e(JSONObject.class, "json error yid");
                }
            }

            if (object.has("lastTimeInGame")) {
                try {
                    // has() guarantees that the key exists; optLong yields 0 instead of throwing
                    // when the value can't be read as a long, and without the key the field also
                    // stays 0.
                    gameAccount.setLastTimeInGame(object.optLong("lastTimeInGame"));
                } catch (Exception e) {
                    YXLog.e(JSONObject.class, "json error lastTimeInGame");
                }
            }

            return gameAccount;
        } catch (JSONException e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * With ingame true, only accounts flagged as in game are kept; with false, every parsed
     * account is kept. Empty text gives null, and an empty array gives an empty list.
     */
    public static List<GameAccount> fromJsonArray(boolean ingame, String json) {
        if (TextUtils.isEmpty(json))
            return null;

        try {
            JSONArray array = new JSONArray(json);
            List<GameAccount> list = new ArrayList<GameAccount>(10);
            GameAccount gameAccount = null;
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // getString gives an object element back as its JSON text, which fromJson
                    // parses again; elements that fail to parse are skipped rather than added as
                    // null.
                    gameAccount = fromJson(array.getString(i));
                    if (gameAccount != null) {
                        if (!ingame || gameAccount.isIngame())
                            list.add(gameAccount);
                    }
                }
            }
            return list;

        } catch (JSONException e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * fromJson never sets this field, so it stays 0 until a caller records a notification time.
     */
    public long getLastNotifyTime() {
        return lastNotifyTime;
    }

    public void setLastNotifyTime(long lastNotifyTime) {
        this.lastNotifyTime = lastNotifyTime;
    }

    public boolean isIngame() {
        return ingame;
    }

    public void setIngame(boolean ingame) {
        this.ingame = ingame;
    }


    public long getLastTimeInGame() {
        return lastTimeInGame;
    }

    public void setLastTimeInGame(long lastTimeInGame) {
        this.lastTimeInGame = lastTimeInGame;
    }

}
