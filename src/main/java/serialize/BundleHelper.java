package serialize;

import android.os.Bundle;

import java.util.Hashtable;
import java.util.Map;

/**
 * Puts the settings tables into a Bundle and takes them back. Each table is stored whole as a
 * Serializable under its key; a missing key reads back as null.
 */
public class BundleHelper {

    public static void putArrayTable(Bundle bundle, String key, Hashtable<String, String[][]> table) {
        bundle.putSerializable(key, table);
    }

    public static void putStringTable(Bundle bundle, String key, Hashtable<String, String> table) {
        bundle.putSerializable(key, table);
    }

    public static void putNullableStringTable(Bundle bundle, String key, Hashtable<String, String> table) {
        bundle.putSerializable(key, table);
    }

    public static void putIntegerTable(Bundle bundle, String key, Hashtable<String, Integer> table) {
        bundle.putSerializable(key, table);
    }

    public static void putStringMatrix(Bundle bundle, String key, String[][] matrix) {
        bundle.putSerializable(key, matrix);
    }

    @SuppressWarnings("unchecked")
    public static Hashtable<String, String[][]> getStringArrayTable(Bundle bundle, String key) {
        return table(bundle.getSerializable(key));
    }

    @SuppressWarnings("unchecked")
    public static Hashtable<String, String> getStringTable(Bundle bundle, String key) {
        return table(bundle.getSerializable(key));
    }

    @SuppressWarnings("unchecked")
    public static Hashtable<String, Integer> getIntegerTable(Bundle bundle, String key) {
        return table(bundle.getSerializable(key));
    }

    @SuppressWarnings("unchecked")
    private static <V> Hashtable<String, V> table(Object value) {
        return value == null || value instanceof Hashtable ? (Hashtable<String, V>) value : new Hashtable<String, V>((Map<String, V>) value);
    }

    public static String[][] getStringArray2D(Bundle bundle, String key) {
        return (String[][]) bundle.getSerializable(key);
    }
}
