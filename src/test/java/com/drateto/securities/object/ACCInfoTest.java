package com.drateto.securities.object;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class ACCInfoTest {

    /** The singleton filled here would otherwise reach later tests' apps. */
    @After
    public void forget() {
        ACCInfo.clearCache();
    }

    @Test
    public void parcelRoundTripKeepsEveryValue() throws Exception {
        ACCInfo acc = filled();
        Parcel parcel = Parcel.obtain();
        acc.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertSameValues(acc, ACCInfo.CREATOR.createFromParcel(parcel));
    }

    @Test
    public void bundleRoundTripKeepsEveryValue() throws Exception {
        ACCInfo acc = filled();
        Bundle bundle = acc.toBundle();
        ACCInfo.clearCache();
        ACCInfo restored = ACCInfo.getInstance();
        restored.restoreFromBundle(bundle);
        assertSameValues(acc, restored);
    }

    @Test
    public void jsonRoundTripKeepsEveryValue() throws Exception {
        ACCInfo acc = filled();
        Bundle bundle = new Bundle();
        String json = acc.toJson(bundle).toString();
        ACCInfo.clearCache();
        ACCInfo restored = ACCInfo.getInstance();
        restored.restoreFromJson(new JSONObject(json), bundle);
        assertSameValues(acc, restored);
    }

    @Test
    public void turnStatusStringReadsEachFlagFromItsOwnColumn() {
        ACCInfo acc = ACCInfo.getInstance();
        acc.applyTurnStatusString("0,1,1,0,1,0,0,1");
        assertFalse(acc.isOrderTurnStatus());
        assertTrue(acc.getOrderVideo());
        assertFalse(acc.getOrderVibrate());
        assertTrue(acc.isDealTurnStatus());
        assertFalse(acc.isDealVideo());
        assertTrue(acc.isDealVibrate());
    }

    /** The singleton with every instance field set to a value other than its default. */
    private static ACCInfo filled() throws Exception {
        ACCInfo.clearCache();
        ACCInfo acc = ACCInfo.getInstance();
        int i = 0;
        for (Field f : dataFields()) {
            i++;
            Class<?> t = f.getType();
            Object v;
            if (t == boolean.class) v = !f.getBoolean(acc);
            else if (t == int.class) v = 1000 + i;
            else if (t == long.class) v = 1_700_000_000_000L + i;
            else if (t == double.class) v = i + 0.5;
            else if (t == String.class) v = "v" + i;
            else if (t == String[].class) v = new String[] {"a" + i, "b"};
            else if (t == int[].class) v = new int[] {i, 2};
            else if (t == long[].class) v = new long[] {i, 3_000_000_000L};
            else if (t == String[][].class) v = new String[][] {{"c" + i, "d"}};
            else {
                Class<?> value = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[1];
                Hashtable<String, Object> table = new Hashtable<>();
                table.put("k" + i, value == Integer.class ? (Object) i : value == String.class ? "t" + i : new String[][] {{"x" + i}});
                v = table;
            }
            f.set(acc, v);
        }
        return acc;
    }

    private static void assertSameValues(ACCInfo expected, ACCInfo actual) throws Exception {
        for (Field f : dataFields()) {
            assertEquals(f.getName(), render(f.get(expected)), render(f.get(actual)));
        }
    }

    private static List<Field> dataFields() {
        List<Field> fields = new ArrayList<>();
        for (Field f : ACCInfo.class.getDeclaredFields()) {
            String type = f.getType().getName();
            if (!Modifier.isStatic(f.getModifiers()) && !type.startsWith("android.") && !type.startsWith("com.")
                    && f.getType() != List.class) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static String render(Object v) {
        if (v instanceof Map) {
            Map<String, String> sorted = new TreeMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                sorted.put(String.valueOf(e.getKey()), render(e.getValue()));
            }
            return sorted.toString();
        }
        return Arrays.deepToString(new Object[] {v});
    }
}
