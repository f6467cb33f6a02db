package util;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Puts the account page's tables into a Bundle and takes them back. Each table is stored whole as
 * a Serializable under its key; a missing key reads back as null.
 */
public class BundleHelper {

    public static void putHashtable(Bundle bundle, String key, Hashtable<String, String> table) {
        bundle.putSerializable(key, table);
    }

    @SuppressWarnings("unchecked")
    public static Hashtable<String, String> getHashtable(Bundle bundle, String key) {
        return table(bundle.getSerializable(key));
    }

    public static void putStringTable(Bundle bundle, String key, String[][] table) {
        bundle.putSerializable(key, table);
    }

    public static String[][] getStringTable(Bundle bundle, String key) {
        return (String[][]) bundle.getSerializable(key);
    }

    public static void putTableHashtable(Bundle bundle, String key, Hashtable<String, String[][]> table) {
        bundle.putSerializable(key, table);
    }

    @SuppressWarnings("unchecked")
    public static Hashtable<String, String[][]> getTableHashtable(Bundle bundle, String key) {
        return table(bundle.getSerializable(key));
    }

    @SuppressWarnings("unchecked")
    private static <V> Hashtable<String, V> table(Object value) {
        return value == null || value instanceof Hashtable ? (Hashtable<String, V>) value : new Hashtable<String, V>((Map<String, V>) value);
    }

    public static <T extends Parcelable> void putParcelableList(Bundle bundle, String key, List<T> list) {
        bundle.putParcelableArrayList(key, list == null ? null : new ArrayList<Parcelable>(list));
    }
}
