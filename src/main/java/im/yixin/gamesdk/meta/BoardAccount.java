/*
 * Parses ranking-board entries from JSON into accounts that also carry a score. fromJson and
 * fromJsonArray turn text into JSONObject instances and pass each one to fromJsonObj, which reads
 * the required fields and an optional yid. Parse errors are printed and returned as null rather
 * than thrown.
 */
package im.yixin.gamesdk.meta;

import android.text.TextUtils;

import im.yixin.util.YXLog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏帐号信息
 *
 */
public class BoardAccount extends Account implements Serializable {

    private static final long serialVersionUID = -4757858741333457630L;

    /**
     * Score taken from the JSON "value" key; equality ignores it, since equals and hashCode come
     * from Account.
     */
    private BigDecimal boardScore;

    public BigDecimal getBoardScore() {
        return boardScore;
    }

    public void setBoardScore(BigDecimal boardScore) {
        this.boardScore = boardScore;
    }

    public static BoardAccount fromJson(String json){
        if(TextUtils.isEmpty(json))
            return null;

        try{


            JSONObject object = new JSONObject(json);
            return fromJsonObj(object);
        }catch(JSONException e){
            e.printStackTrace();

            return null;
        }
    }

    public static List<BoardAccount> fromJsonArray(String json){
        if(TextUtils.isEmpty(json))
            return null;

        try{


            JSONArray array = new JSONArray(json);
            List<BoardAccount> list = new ArrayList<BoardAccount>(10);
            if(null != array){
                for(int i=0;i<array.length();i++){
                    // If fromJsonObj returns null for an entry that lacks a required field, that
                    // null is still added, so the list stays as long as the array.
                    list.add(fromJsonObj((JSONObject)array.get(i)));
                }
            }
            return list;

        }catch(JSONException e){
            e.printStackTrace();

            return null;
        }
    }

    public static BoardAccount fromJsonObj(JSONObject object){
        if(object == null)
            return null;
        try{
            BoardAccount boardAccount = new BoardAccount();
            // accountId, nick, icon and value are required; if any one is missing, a JSONException
            // is thrown and the whole entry becomes null.
            boardAccount.setAccountId(object.getString("accountId"));
            boardAccount.setNick(object.getString("nick"));
            boardAccount.setIcon(object.getString("icon"));
            // getDouble also accepts numeric strings; BigDecimal.valueOf goes through the double's
            // shortest string form, so 12.5 stays 12.5 rather than a long binary expansion.
            boardAccount.setBoardScore(BigDecimal.valueOf(object.getDouble("value")));

            // yid is optional: a missing key leaves it null, and an unreadable value is only
            // logged, so the entry is kept.
            if(object.has("yid")){
                try{
                    boardAccount.setYid(object.getString("yid"));
                }catch (Exception e) {
                    YXLog.e(JSONObject.class, "json error yid");
                }
            }

            return boardAccount;
        }catch(JSONException e){
            e.printStackTrace();
            return null;
        }
    }
}
