package y8;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The accounts kept on the device for a key (device id or app code): account, password and one
 * more field, one row per account and key.
 */
public class SyncTask extends SQLiteOpenHelper {
    private static final String TABLE = "accounts";

    public SyncTask(Context context) {
        super(context, "accounts.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (account TEXT, password TEXT, owner TEXT, extra TEXT, "
                + "PRIMARY KEY (account, owner))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Each account of the key as {account, password, extra}, in the order they were saved. */
    public ArrayList<String[]> getAccounts(String owner) {
        ArrayList<String[]> accounts = new ArrayList<>();
        Cursor c = getReadableDatabase().query(TABLE, new String[] { "account", "password", "extra" },
                "owner = ?", new String[] { owner }, null, null, "rowid");
        try {
            while (c.moveToNext()) {
                accounts.add(new String[] { c.getString(0), c.getString(1), c.getString(2) });
            }
        } finally {
            c.close();
        }
        return accounts;
    }

    public void remove(String account, String owner) {
        getWritableDatabase().delete(TABLE, "account = ? AND owner = ?", new String[] { account, owner });
    }

    /** Saves the account, replacing the one with the same account and key. */
    public void save(String account, String password, String owner, String extra) {
        ContentValues values = new ContentValues();
        values.put("account", account);
        values.put("password", password);
        values.put("owner", owner);
        values.put("extra", extra);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
