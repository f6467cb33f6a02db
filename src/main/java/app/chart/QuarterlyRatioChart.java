/*
 * Fills ChartBase with three stacked bar series from quarterly items, one column per item, with
 * the first item rightmost. Labels go on every other column as shortened quarter strings, and each
 * row's data array supplies the three values.
 */
package app.chart;

import android.content.Context;

import com.drateto.variable.object.nativeafter.NativeProfitLossItem;

import java.util.ArrayList;

public class QuarterlyRatioChart extends ChartBase {

    public QuarterlyRatioChart(Context context) {
        super(context);
        this.context = context;
    }

    public void setQuarterData(ArrayList<NativeProfitLossItem> data, int[] colors) {
        if (data == null)
            return;

        try {
            hasData = true;

            // At most maxItems items are used: with 20 items and a maxItems of 12, only the first
            // 12 are drawn.
            itemCount = (data.size() > maxItems) ? maxItems : data.size();
            quarterLabels = true;
            selectedIndex = -1;
            labels = new String[itemCount];

            for (int i = 0; i < itemCount; i++) {
                if (i%2 == (itemCount-1)%2){
                    try{
                        // A quarter "abcd" becomes "cd-a"; a string too short for substring(2)
                        // falls back to the raw quarter.
                        labels[itemCount - 1 - i] = data.get(i).quarter.substring(2) + "-" + data.get(i).quarter.substring(0,1);
                    }catch (Exception e){
                        e.printStackTrace();
                        labels[itemCount - 1 - i] = data.get(i).quarter;
                    }
                }
                else{
                    labels[itemCount - 1 - i] = "";
                }
            }

            seriesCount = 3;
            stacked = true;

            seriesTypes = new int[3];
            float[][] values = new float[seriesCount][itemCount];
            validValues = new boolean[seriesCount][itemCount];
            String[] tmp;
            for (int i = 0; i < itemCount; i++) {
                tmp = data.get(i).data;
                if (tmp != null) {
                    // Only rows of exactly three strings are read; any other length leaves the
                    // column invalid.
                    if(tmp.length == 3) {
                        for (int j = 0; j < seriesCount; j++) {
                            // The column index adds the inherited seriesOffset, which this method
                            // does not set, so it reads whatever offset the chart currently holds.
                            if (tmp[j+seriesOffset] != null && tmp[j+seriesOffset].length() > 0 && !tmp[j+seriesOffset].equals("-")) {
                                validValues[j][itemCount - 1 - i] = true;
                                values[j][itemCount -1 - i] = Float.parseFloat(tmp[j+seriesOffset].replace(",", ""));
                            }
                        }
                    }
                }
            }
            // Values are passed unscaled, with "%" as the unit label.
            setBars(values, colors, 2, 7, 3, "%");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
