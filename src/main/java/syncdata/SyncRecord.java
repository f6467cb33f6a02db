package syncdata;

/**
 * A record SyncTask keeps: one value under a pid, an account, an item id and a name.
 */
public class SyncRecord {
    protected String pid;
    protected String account;
    protected String itemId;
    protected String name;
    protected String value;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
