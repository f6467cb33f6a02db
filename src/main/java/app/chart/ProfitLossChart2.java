/*
 * Builds a three-series bar chart from a list of profit/loss items, one column per item, with the
 * first item in the rightmost column. Labels are written for every other column, values come from
 * the first three strings of each item's data array, and mode picks the unit label passed to
 * setBars.
 */
package app.chart;

import android.content.Context;

import com.drateto.variable.object.nativeafter.NativeProfitLossItem;

import java.util.ArrayList;

public class ProfitLossChart2 extends ChartBase {

    public ProfitLossChart2(Context context) {
        super(context);
    }

    public void setData(ArrayList<NativeProfitLossItem> data, int[] colors, int mode) {
        if (data == null)
            return;

        try {
            hasData = true;

            itemCount = (data.size() > maxItems) ? maxItems : data.size();
            labels = new String[itemCount];
            for (int i = 0; i < itemCount; i++) {
                if (i%2 == (itemCount-1)%2){
                    try{
                        // A quarter string "abcd" becomes "cd-a"; a string under two characters
                        // throws, and the raw quarter is used.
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

            // Fixed at three, so each non-null data array is read at indexes 0 to 2; a shorter one
            // throws and the outer catch stops the method.
            seriesCount = 3;
            seriesTypes = new int[3];

            float[][] values = new float[seriesCount][itemCount];
            validValues = new boolean[seriesCount][itemCount];

            String[] tmp;
            for (int i = 0; i < itemCount; i++) {
                tmp = data.get(i).data;
                // A null data array leaves that whole column invalid and zero.
                if (tmp != null) {
                    for (int j = 0; j < seriesCount; j++) {
                        if (tmp[j] != null && tmp[j].length() > 0 && !tmp[j].equals("-")) {
                            validValues[j][itemCount - 1 - i] = true;
                            values[j][itemCount - 1 - i] = Float.parseFloat(tmp[j].replace(",", ""));
                        }
                    }
                }
            }
            // Mode 0 uses the first unit label and any other mode uses "%"; the colors array is
            // passed through unchanged.
            if (mode == 0) {
                setBars(values, colors, 2, 6, 0, "百萬");
            } else {
                setBars(values, colors, 2, 6, 0, "%");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
