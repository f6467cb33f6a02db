package serialize;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.util.Map;

/**
 * Writes one field value into a JSON object under the field's name, in the shapes that
 * ACCInfo.restoreFromJson reads back: primitives and strings as they are, arrays as JSON arrays,
 * maps and bundles as JSON objects. A null value and any other type are left out.
 */
public class JsonFieldWriter {

    public static void put(Object value, Class<?> type, JSONObject out, String name) throws JSONException {
        if (value == null) {
            return;
        }
        if (type.isPrimitive() || value instanceof String) {
            out.put(name, value);
        } else if (type.isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                array.put(JSONObject.wrap(Array.get(value, i)));
            }
            out.put(name, array);
        } else if (value instanceof Map) {
            JSONObject json = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                json.put(String.valueOf(entry.getKey()), JSONObject.wrap(entry.getValue()));
            }
            out.put(name, json);
        } else if (value instanceof Bundle) {
            Bundle bundle = (Bundle) value;
            JSONObject json = new JSONObject();
            for (String key : bundle.keySet()) {
                json.put(key, JSONObject.wrap(bundle.get(key)));
            }
            out.put(name, json);
        }
    }
}
