/*
 * Reads a JSON object's root.item array into a single bar series, one column per item, with the
 * first item rightmost. Field "a" supplies sparse labels and field "b" supplies the values. A JSON
 * lookup failure is caught and logged.
 */
package app.chart;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareholderCountChart extends ChartBase {

    public ShareholderCountChart(Context context) {
        super(context);
        this.context = context;
    }

    public void setData(JSONObject data, int[] colors) {
        try {
            // Without root.item, nothing is changed and the chart keeps its previous data.
            if (data != null && data.has("root") && data.getJSONObject("root").has("item")) {
                itemArray = data.getJSONObject("root").getJSONArray("item");
                itemCount = (itemArray.length() > maxItems) ? maxItems : itemArray.length();

                labels = new String[itemCount];
                for (int i = 0; i < itemCount; i++) {
                    // Drops the first five characters of "a". A remainder of "01-1" is shown as
                    // "1-1", while "02-3" becomes an empty label.
                    labels[itemCount - 1 - i] = itemArray.getJSONObject(i).getString("a").substring(5);
                    // keep only labels ending in "-1", without a leading zero
                    if (labels[itemCount - 1 - i].endsWith("-1")) {
                        if (labels[itemCount - 1 - i].startsWith("0"))
                            labels[itemCount - 1 - i] = labels[itemCount - 1 - i].substring(1);
                    } else {
                        labels[itemCount - 1 - i] = "";
                    }
                }

                seriesCount = 1;
                float[][] values = new float[seriesCount][itemCount];
                validValues = new boolean[seriesCount][itemCount];

                JSONObject item;
                for (int i = 0; i < itemCount; i++) {
                    item = itemArray.getJSONObject(i);
                    // A "-" value leaves the cell invalid; otherwise commas are stripped before
                    // parsing, so "1,234" becomes 1234.
                    if (!optString(item, "b").equals("-")) {
                        validValues[0][itemCount - 1 - i] = true;
                        values[0][itemCount - 1 - i] = Float.parseFloat(item.getString("b").replace(",", ""));
                    }
                }

                setBars(values, colors, 2, 6, 0, "集保張數");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
