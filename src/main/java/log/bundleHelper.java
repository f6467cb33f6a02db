package log;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Reads the tables that bundleutil.BundleUtil writes; a missing key reads back as null.
 */
public class bundleHelper {

    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T getSerializable(Bundle bundle, String key) {
        return (T) bundle.getSerializable(key);
    }

    @SuppressWarnings("unchecked")
    public static Hashtable<String, String> getStringHashtable(Bundle bundle, String key) {
        return (Hashtable<String, String>) bundle.getSerializable(key);
    }

    @SuppressWarnings("unchecked")
    public static Hashtable<String, Integer> getIntegerHashtable(Bundle bundle, String key) {
        return (Hashtable<String, Integer>) bundle.getSerializable(key);
    }

    public static String[][] getValueList(Bundle bundle, String key) {
        return (String[][]) bundle.getSerializable(key);
    }
}
