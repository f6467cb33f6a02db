package log;

import android.os.Parcel;
import android.os.Parcelable;

import com.drateto.securities.object.UserDetailInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes maps, tables and account lists into a Parcel and reads them back in the same layout:
 * a count (-1 for null) followed by the entries.
 */
public class ParcelHelper {

    public static void writeMap(Parcel dest, int flags, Map<String, ?> map) {
        if (map == null) {
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(map.size());
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeValue(entry.getValue());
        }
    }

    @SuppressWarnings("unchecked")
    public static <K, V> Hashtable<K, V> readHashtable(Parcel in, Class<K> keyType, Class<V> valueType) {
        int size = in.readInt();
        if (size < 0) {
            return null;
        }
        Hashtable<K, V> map = new Hashtable<>();
        for (int i = 0; i < size; i++) {
            K key = (K) in.readString();
            map.put(key, valueType.cast(in.readValue(valueType.getClassLoader())));
        }
        return map;
    }

    public static void writeBranchData(Parcel dest, int flags, Map<String, String[][]> map) {
        if (map == null) {
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(map.size());
        for (Map.Entry<String, String[][]> entry : map.entrySet()) {
            dest.writeString(entry.getKey());
            writeList(dest, entry.getValue());
        }
    }

    /**
     * Reads what writeBranchData wrote: keys of keyType, each with a table of cellType cells.
     */
    @SuppressWarnings("unchecked")
    public static <K, V> Hashtable<K, V> readMap(Parcel in, Class<K> keyType, Class<?> cellType) {
        int size = in.readInt();
        if (size < 0) {
            return null;
        }
        Hashtable<K, V> map = new Hashtable<>();
        for (int i = 0; i < size; i++) {
            K key = (K) in.readString();
            map.put(key, (V) readList(in));
        }
        return map;
    }

    public static void writeList(Parcel dest, String[][] rows) {
        if (rows == null) {
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(rows.length);
        for (String[] row : rows) {
            dest.writeStringArray(row);
        }
    }

    public static String[][] readList(Parcel in) {
        int size = in.readInt();
        if (size < 0) {
            return null;
        }
        String[][] rows = new String[size][];
        for (int i = 0; i < size; i++) {
            rows[i] = in.createStringArray();
        }
        return rows;
    }

    public static <K, V extends Parcelable> void writeGroupMap(Parcel dest, int flags, Map<K, List<V>> map) {
        if (map == null) {
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(map.size());
        for (Map.Entry<K, List<V>> entry : map.entrySet()) {
            dest.writeValue(entry.getKey());
            dest.writeTypedList(entry.getValue());
        }
    }

    /**
     * Reads what writeGroupMap wrote; linked keeps the written key order.
     */
    public static <K, V extends Parcelable> Map<K, List<V>> readGroupMap(Parcel in, Class<K> keyType,
            Parcelable.Creator<V> creator, boolean linked) {
        int size = in.readInt();
        if (size < 0) {
            return null;
        }
        Map<K, List<V>> map = linked ? new LinkedHashMap<K, List<V>>() : new HashMap<K, List<V>>();
        for (int i = 0; i < size; i++) {
            K key = keyType.cast(in.readValue(keyType.getClassLoader()));
            ArrayList<V> list = in.createTypedArrayList(creator);
            map.put(key, list);
        }
        return map;
    }

    public static void writeDetailArray(Parcel dest, UserDetailInfo[] details) {
        dest.writeTypedArray(details, 0);
    }

    public static UserDetailInfo[] readDetailArray(Parcel in) {
        return in.createTypedArray(UserDetailInfo.CREATOR);
    }
}
