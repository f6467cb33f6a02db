/*
 * Renders a JSON root.item array as three bar series and one line series, one column per item,
 * with the first item rightmost. Fields "f", "h" and "j" feed the bars and "m" feeds the line.
 * Both grids are filled before setBars runs, and rightAxisIndex is assigned between setBars and
 * setLines.
 */
package app.chart;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class StockPriceChart extends ChartBase {

    public StockPriceChart(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Sets the column cap to 15 before calling refresh; setData clips the item array to this cap,
     * so 20 items give 15 columns.
     */
    @Override
    protected void initDefaults() {
        maxItems = 15;
        refresh();
    }

    public void setData(JSONObject data, int[] colors1, int[] colors2) {
        try {
            if (data != null && data.has("root") && data.getJSONObject("root").has("item")) {
                itemArray = data.getJSONObject("root").getJSONArray("item");
                itemCount = (itemArray.length() > maxItems) ? maxItems : itemArray.length();
                labels = new String[itemCount];
                for (int i = 0; i < itemCount; i++) {
                    // Every column gets a label: "a" without its first three characters.
                    labels[itemCount - 1 - i] = itemArray.getJSONObject(i).getString("a").substring(3);
                }

                seriesCount = 3;
                float[][] values1 = new float[seriesCount][itemCount];
                validValues = new boolean[seriesCount][itemCount];

                // seriesOffset here is the number of line series, so values2 and validValues2 have
                // one row.
                seriesOffset = 1;
                float[][] values2 = new float[seriesOffset][itemCount];
                validValues2 = new boolean[seriesOffset][itemCount];

                JSONObject item;
                for (int i = 0; i < itemCount; i++) {
                    item = itemArray.getJSONObject(i);
                    // A "-" leaves the cell invalid and zero; other values have commas removed
                    // before parsing, so "2,500" becomes 2500.
                    if(!optString(item, "f").equals("-")){
                        validValues[0][itemCount - 1 - i] = true;
                        values1[0][itemCount - 1 - i] = Float.parseFloat(item.getString("f").replace(",", ""));
                    }

                    if(!optString(item, "h").equals("-")){
                        validValues[1][itemCount - 1 - i] = true;
                        values1[1][itemCount - 1 - i] = Float.parseFloat(item.getString("h").replace(",", ""));
                    }

                    if(!optString(item, "j").equals("-")){
                        validValues[2][itemCount - 1 - i] = true;
                        values1[2][itemCount - 1 - i] = Float.parseFloat(item.getString("j").replace(",", ""));
                    }

                    // The line value "m" is parsed without comma stripping, unlike the three bar
                    // fields.
                    if(!optString(item, "m").equals("-")){
                        validValues2[0][itemCount - 1 - i] = true;
                        values2[0][itemCount - 1 - i] = Float.parseFloat(item.getString("m"));
                    }
                }
                setBars(values1, colors1, 2, 7, 0, "張");

                // Assigned after setBars and before setLines, so setBars runs with whatever value
                // the field held before.
                rightAxisIndex = 1;
                setLines(values2, colors2, 3, 6, 1, "股價");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
