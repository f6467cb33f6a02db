package bundleutil;

import android.os.Bundle;

import java.util.Hashtable;

/**
 * Writes the settings tables of ACCInfo.toBundle; log.bundleHelper reads them back. Each table is
 * stored whole as a Serializable under its key.
 */
public class BundleUtil {

    public static void putBranchData(Bundle bundle, String key, Hashtable<String, String[][]> table) {
        bundle.putSerializable(key, table);
    }

    public static void putStringMap(Bundle bundle, String key, Hashtable<String, String> map) {
        bundle.putSerializable(key, map);
    }

    public static void putIntegerMap(Bundle bundle, String key, Hashtable<String, Integer> map) {
        bundle.putSerializable(key, map);
    }

    public static void putBranchCity(Bundle bundle, String key, String[][] cities) {
        bundle.putSerializable(key, cities);
    }

    public static void putFoIdTran(Bundle bundle, String key, Hashtable<String, String> map) {
        bundle.putSerializable(key, map);
    }
}
