/*
 * Serializable record of a module entry built from JSON: sequence, status, update time, icon, url,
 * name and code. fromJson copies only the keys that are present and leaves absent ones at Java
 * defaults, and fromJsonArray applies it to each array element and skips those that fail. The
 * getters for name and url and the setter for icon replace null with empty strings.
 */
package im.yixin.gamesdk.meta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleInfo implements Serializable{
    /**
     * Fields are package-private, so code in this package can read them directly and bypass the
     * null-to-empty getters.
     */
    int seq;
    int status;
    long updateTime;
    String icon;
    String url;
    String name;
    String code;

    public String getCode() {
        return code;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        // Returns "" for a missing name so callers need no null check, though the field itself can
        // still be null, as toString shows.
        return this.name == null ? "" : this.name;
    }

    public int getSeq() {
        return seq;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUrl() {
        return this.url == null ? "" : this.url;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIcon(String icon) {
        // Null is stored here as an empty string, whereas name and url keep null and convert it
        // only when read.
        this.icon = (icon == null ? "" : icon);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "ModuleInfo{seq=" + this.seq + ", name='" + this.name + '\'' + ", icon='" + this.icon + '\'' + ", url='" + this.url + '\'' + ", code=" + this.code + ", updateTime='" + this.updateTime + '\'' + ", status=" + this.status + '}';
    }

    public static ModuleInfo fromJson(JSONObject json) throws JSONException {
        ModuleInfo data = new ModuleInfo();
        // Every key is optional, but a key present with the wrong type, for example "seq":"abc",
        // throws a JSONException out of this method.
        if(json.has("seq")) {
            data.setSeq(json.getInt("seq"));
        }

        if(json.has("code")) {
            data.setCode(json.getString("code"));
        }

        if(json.has("name")) {
            data.setName(json.getString("name"));
        }

        if(json.has("icon")) {
            data.setIcon(json.getString("icon"));
        }

        if(json.has("url")) {
            data.setUrl(json.getString("url"));
        }

        if(json.has("updateTime")) {
            data.setUpdateTime(json.getLong("updateTime"));
        }

        if(json.has("status")) {
            data.setStatus(json.getInt("status"));
        }

        return data;
    }

    public static List<ModuleInfo> fromJsonArray(JSONArray array) {
        List<ModuleInfo> list = new ArrayList<ModuleInfo>();
        // A null array gives an empty list, not null.
        if(null != array) {
            for(int i = 0; i < array.length(); ++i) {
                try {
                    // A JSONException from one element only drops that element, so the result can
                    // be shorter than the array.
                    list.add(fromJson((JSONObject) array.get(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return list;
    }
}
