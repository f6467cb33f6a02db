/*
 * Turns a list of monthly income items into chart state. It caps the point count, builds sparse
 * month labels, then fills one primary and one secondary series whose fields depend on
 * rectanglePeriod, and passes them to the inherited addSeries and addSecondarySeries. Item i of
 * the list is written to slot pointCount-1-i in every array, so the list's first item lands in the
 * last slot. Any exception inside the try, such as a non-numeric field, stops the fill part-way.
 * At that point hasData is already true, and the labels and arrays assigned before the failure
 * keep their new values.
 */
package app.chart;

import android.content.Context;

import com.drateto.variable.object.nativeafter.NativeMISMonthIncomeItem;

import java.util.ArrayList;

// 月營收-月營收圖表
public class MonthIncomeChart extends ChartBase {

    public MonthIncomeChart(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * A null list leaves every field as it was. rectanglePeriod 0 plots income against add_rate, 1
     * plots total_income against month_price, and any other value builds labels only.
     */
    public void setChartData(ArrayList<NativeMISMonthIncomeItem> arrayList, int[] colors, int[] Scolors, int rectanglePeriod) {
        if (arrayList != null) {
            try {
                hasData = true;
                pointCount = arrayList.size() <= maxPoints ? arrayList.size() : maxPoints;
                labels = new String[pointCount];

                //X軸資料產生
                for (int i = 0; i < pointCount; i++) {
                    // Labels every third slot. With pointCount 12, 12 % 3 is 0, so i = 2, 5, 8, 11
                    // qualify and slots 9, 6, 3, 0 get labels; the other slots get empty strings.
                    if (i % 3 == 2 - pointCount % 3) {
                        // Keeps the date from its sixth character on; a date shorter than five
                        // characters throws and aborts the whole fill.
                        labels[pointCount - 1 - i] = arrayList.get(i).date.substring(5);
                    } else {
                        labels[pointCount - 1 - i] = "";
                    }
                }

                //Y軸資料產生
                if (rectanglePeriod == 0) {
                    seriesCount = 1;
                    secondSeriesCount = 1;

                    float[][] data = new float[seriesCount][pointCount];
                    seriesValid = new boolean[seriesCount][pointCount];
                    float[][] Sdata = new float[secondSeriesCount][pointCount];
                    secondSeriesValid = new boolean[secondSeriesCount][pointCount];
                    for (int i = 0; i < pointCount; i++) {
                        // A field equal to "-" marks a missing value: its valid flag stays false
                        // and the data slot keeps its default 0. A null field throws here and ends
                        // the fill.
                        if (!(arrayList.get(i).income.equals("-"))) {
                            seriesValid[0][pointCount - 1 - i] = true;
                            // Commas are stripped first because Float.parseFloat rejects thousands
                            // separators, so "1,234.5" becomes 1234.5.
                            data[0][pointCount - 1 - i] = Float.parseFloat(arrayList.get(i).income.replace(",", ""));
                        }
                        if (!(arrayList.get(i).add_rate.equals("-"))) {
                            secondSeriesValid[0][pointCount - 1 - i] = true;
                            Sdata[0][pointCount - 1 - i] = Float.parseFloat(arrayList.get(i).add_rate.replace(",", ""));
                        }
                    }

                    addSeries(data, colors, 0, 6, 0, "百萬");
                    addSecondarySeries(Sdata, Scolors, 2, 6, 0, "月增率%");

                } else if (rectanglePeriod == 1) {
                    seriesCount = 1;
                    secondSeriesCount = 1;

                    float[][] data = new float[seriesCount][pointCount];
                    seriesValid = new boolean[seriesCount][pointCount];
                    float[][] Sdata = new float[secondSeriesCount][pointCount];
                    secondSeriesValid = new boolean[secondSeriesCount][pointCount];
                    for (int i = 0; i < pointCount; i++) {
                        if (!(arrayList.get(i).total_income.equals("-"))) {
                            seriesValid[0][pointCount - 1 - i] = true;
                            data[0][pointCount - 1 - i] = Float.parseFloat(arrayList.get(i).total_income.replace(",", ""));
                        }
                        if (!(arrayList.get(i).month_price.equals("-"))) {
                            secondSeriesValid[0][pointCount - 1 - i] = true;
                            Sdata[0][pointCount - 1 - i] = Float.parseFloat(arrayList.get(i).month_price.replace(",", ""));
                        }
                    }

                    addSeries(data, colors, 0, 6, 0, "百萬");
                    addSecondarySeries(Sdata, Scolors, 2, 6, 0, "月收盤價");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
