package readflag;

import syncdata.SyncRecord;

/**
 * A flag of a news item ("true" or "false"), keyed by pid, account, news ID and flag name.
 */
public class ReadFlagRecord extends SyncRecord {

    public String getNewsId() {
        return itemId;
    }

    public void setNewsId(String newsId) {
        itemId = newsId;
    }

    public String getFlagName() {
        return name;
    }

    public void setFlagName(String flagName) {
        name = flagName;
    }
}
