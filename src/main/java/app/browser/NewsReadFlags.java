/*
 * Reads and writes per-news boolean flags through SyncTask. Records are keyed by the current
 * AppConfig pid and account, the news ID and a flag name. Values are stored as the strings "true"
 * and "false".
 */
package app.browser;

import android.content.Context;

import com.drateto.variable.object.AppConfig;
import readflag.ReadFlagRecord;
import sync.SyncTask;
import syncdata.SyncRecord;

import java.util.ArrayList;

public class NewsReadFlags {

    /**
     * Only the first returned record is checked; a null or empty result, or a null first record,
     * counts as false.
     */
    public static boolean isFlagSet(Context context, String newsID, String flagName) {
        SyncTask task = new SyncTask(context);
        ArrayList<SyncRecord> records = task.queryRecords(AppConfig.pid, AppConfig.account, newsID, flagName);

        if (records != null && !records.isEmpty()) {
            ReadFlagRecord record = (ReadFlagRecord) records.get(0);

            if (record != null)
                return record.getValue().equals("true");
        }

        return false;
    }

    /**
     * Counts this news ID's records, across all flag names, whose value is "true". For example,
     * records valued true, false, true give 2.
     */
    public static int countReadFlags(Context context, String newsID) {
        SyncTask task = new SyncTask(context);
        ArrayList<SyncRecord> records = task.queryRecords(AppConfig.pid, AppConfig.account, newsID);
        int count = 0;

        if (records == null || records.isEmpty())
            return count;

        for (int i = 0; i < records.size(); i++) {
            ReadFlagRecord record = (ReadFlagRecord) records.get(i);

            if (record.getValue().equals("true"))
                count++;
        }

        return count;
    }

    /**
     * flag must not be null, since it is unboxed in the test below.
     */
    public static void saveFlag(Context context, String newsID, String flagName, Boolean flag) {
        SyncTask syncTask = new SyncTask(context);
        ReadFlagRecord record = new ReadFlagRecord();

        record.setPid(AppConfig.pid);
        record.setAccount(AppConfig.account);
        record.setNewsId(newsID);
        record.setFlagName(flagName);

        if (flag) {
            record.setValue("true");
        } else {
            record.setValue("false");
        }

        syncTask.saveRecord(record);
    }

}
