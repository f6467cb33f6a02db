package y8;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The fingerprint-login bindings kept on the device: per app code, the encoded account id, the
 * encoded login key and "1"/"0" for whether fingerprint login is on, in the order they were saved.
 */
public class SyncTask extends SQLiteOpenHelper {
    private static final String TABLE = "finger_accounts";

    public SyncTask(Context context) {
        super(context, "finger_accounts.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id TEXT, login_key TEXT, app TEXT, enabled TEXT, PRIMARY KEY (id, app))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Each binding of the app as {id, login key, enabled}. */
    public ArrayList<String[]> getAccounts(String app) {
        ArrayList<String[]> list = new ArrayList<String[]>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "id", "login_key", "enabled" }, "app = ?",
                new String[] { app }, null, null, "rowid");
        while (cursor.moveToNext()) {
            list.add(new String[] { cursor.getString(0), cursor.getString(1), cursor.getString(2) });
        }
        cursor.close();
        return list;
    }

    public boolean contains(String id, String app) {
        return find(id, app) != null;
    }

    public boolean isEnabled(String id, String app) {
        return "1".equals(find(id, app));
    }

    private String find(String id, String app) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "enabled" }, "id = ? AND app = ?",
                new String[] { id, app }, null, null, null);
        String enabled = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return enabled;
    }

    public void remove(String id, String app) {
        getWritableDatabase().delete(TABLE, "id = ? AND app = ?", new String[] { id, app });
    }

    /** Saves the binding, replacing the one with the same id and app. */
    public void save(String id, String loginKey, String app, String enabled) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("login_key", loginKey);
        values.put("app", app);
        values.put("enabled", enabled);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
