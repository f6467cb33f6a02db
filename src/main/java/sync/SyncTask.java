package sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import readflag.ReadFlagRecord;
import syncdata.SyncRecord;

import java.util.ArrayList;

/**
 * The records kept on the device, one row per pid, account, item id and name. Each call opens
 * the database and closes it again, as callers make a new SyncTask for every call.
 */
public class SyncTask extends SQLiteOpenHelper {
    private static final String TABLE = "records";

    public SyncTask(Context context) {
        super(context, "sync.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (pid TEXT, account TEXT, item_id TEXT, name TEXT, value TEXT, "
                + "PRIMARY KEY (pid, account, item_id, name))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Opens the database once, creating or upgrading it, then closes it again. */
    public void execute() {
        getWritableDatabase();
        close();
    }

    private static String key(String s) {
        return s == null ? "" : s;
    }

    /** The records of the item under every name, in the order they were last saved. */
    public ArrayList<SyncRecord> queryRecords(String pid, String account, String itemId) {
        return query("pid = ? AND account = ? AND item_id = ?", new String[] { key(pid), key(account), key(itemId) });
    }

    public ArrayList<SyncRecord> queryRecords(String pid, String account, String itemId, String name) {
        return query("pid = ? AND account = ? AND item_id = ? AND name = ?",
                new String[] { key(pid), key(account), key(itemId), key(name) });
    }

    private ArrayList<SyncRecord> query(String where, String[] args) {
        ArrayList<SyncRecord> records = new ArrayList<>();
        Cursor c = getReadableDatabase().query(TABLE, new String[] { "pid", "account", "item_id", "name", "value" },
                where, args, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                ReadFlagRecord record = new ReadFlagRecord();
                record.setPid(c.getString(0));
                record.setAccount(c.getString(1));
                record.setNewsId(c.getString(2));
                record.setFlagName(c.getString(3));
                record.setValue(c.getString(4));
                records.add(record);
            }
        } finally {
            c.close();
            close();
        }
        return records;
    }

    /** Saves the record, replacing the one with the same pid, account, item id and name. */
    public void saveRecord(ReadFlagRecord record) {
        ContentValues values = new ContentValues();
        values.put("pid", key(record.getPid()));
        values.put("account", key(record.getAccount()));
        values.put("item_id", key(record.getNewsId()));
        values.put("name", key(record.getFlagName()));
        values.put("value", record.getValue());
        try {
            getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            close();
        }
    }
}
