/*
 * Serializable holder for an account's id, nickname, icon and yid, whose equality and hash depend
 * on accountId alone, so subclasses inherit id-only identity.
 */
package im.yixin.gamesdk.meta;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 帐号信息
 *
 */
public class Account implements Serializable{
    private static final long serialVersionUID = 4685241035925010665L;

    private String accountId;

    private String nick;

    private String icon;

    private String yid;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getYid() {
        return yid;
    }

    public void setYid(String yid) {
        this.yid = yid;
    }

    /**
     * 按accountid区分帐号
     * */
    @Override
    public boolean equals(Object o) {
        if(o == null || !(o instanceof Account)) return false;

        // TextUtils.equals treats two null ids as equal, so two accounts that both lack accountId
        // compare equal.
        if(TextUtils.equals(accountId, ((Account) o).getAccountId())) return true;

        // Reached only when the ids differ; falls back to Object identity.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which agrees with equals treating two null ids as equal.
        return accountId == null ? 0 : accountId.hashCode();
    }
}
