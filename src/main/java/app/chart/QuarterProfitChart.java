/*
 * Plots up to twelve quarters of amounts as four series in "百萬", reading the first four columns of
 * each row. Labels go on even slots, and item i of the list fills slot pointCount-1-i.
 */
package app.chart;

import android.content.Context;

import com.drateto.variable.object.nativeafter.NativeProfitLossItem;

import java.util.ArrayList;

// 損益表-季度金額圖表
public class QuarterProfitChart extends ChartBase {

    public QuarterProfitChart(Context context) {
        super(context);
        this.context = context;
        // Set after super, so the cap of 12 replaces whatever the base constructor stores; the
        // pointCount calculation in setChartData relies on it.
        maxPoints = 12;
    }

    public void setChartData(ArrayList<NativeProfitLossItem> arrayList, int[] colors) {
        if (arrayList != null) {
            try {

                hasData = true;
                pointCount = arrayList.size() <= maxPoints ? arrayList.size() : maxPoints;
                labels = new String[pointCount];
                selectedIndex = -1;

                //X軸資料產生
                for (int i = 0; i < pointCount; i++) {
                    // With pointCount 12, i = 1, 3, ..., 11 qualify, giving labels at slots 10, 8,
                    // ..., 0.
                    if (i % 2 == (pointCount - 1) % 2) {
                        try {
                            labels[pointCount - 1 - i] = arrayList.get(i).quarter.substring(2) + "-" + arrayList.get(i).quarter.substring(0, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            labels[pointCount - 1 - i] = arrayList.get(i).quarter;
                        }
                    } else {
                        labels[pointCount - 1 - i] = "";
                    }
                }

                //Y軸資料產生
                seriesCount = 4;
                seriesLengths = new int[seriesCount];
                float[][] tempdata = new float[seriesCount][pointCount];
                seriesValid = new boolean[seriesCount][pointCount];

                for (int i = 0; i < pointCount; i++) {
                    String[] d = arrayList.get(i).data;
                    // Only null is checked. A row with fewer than four entries throws on the index
                    // and ends the fill through the outer catch, with hasData already true.
                    if (d != null) {
                        for (int j = 0; j < seriesCount; j++) {
                            // Null, empty and "-" entries leave the slot invalid with value 0.
                            if (d[j] != null && d[j].length() > 0 && !(d[j].equals("-"))) {
                                seriesValid[j][pointCount - 1 - i] = true;
                                tempdata[j][pointCount - 1 - i] = Float.parseFloat(d[j].replace(",", ""));
                            }
                        }
                    }
                }

                addSeries(tempdata, colors, 2, 6, 0, "百萬");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
