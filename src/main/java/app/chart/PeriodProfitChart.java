/*
 * Converts quarterly profit-and-loss rows into up to four plain series, whose unit and column
 * count depend on rectanglePeriod: ratios in "%", counts in "次" or days in "天". Labels go on every
 * other slot starting at slot 0, and item i of the list fills slot pointCount-1-i, reversing the
 * list order. Each row's data array must have exactly the length the chosen mode expects, or that
 * row stays invalid in every series. A parse failure or an out-of-range column read aborts the
 * fill through the outer catch. By then hasData, labels and the valid arrays have already been
 * replaced.
 */
package app.chart;

import android.content.Context;

import com.drateto.variable.object.nativeafter.NativeProfitLossItem;

import java.util.ArrayList;

// 損益表-比率、次數、天數圖表
public class PeriodProfitChart extends ChartBase {

    public PeriodProfitChart(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Every call with a non-null list resets selectedIndex to -1 and turns labels on; a null list
     * changes nothing.
     */
    public void setChartData(ArrayList<NativeProfitLossItem> arrayList, int[] colors, int rectanglePeriod) {
        if (arrayList != null) {
            try {
                hasData = true;
                pointCount = arrayList.size() <= maxPoints ? arrayList.size() : maxPoints;
                showLabels = true;
                selectedIndex = -1;

                labels = new String[pointCount];

                //X軸資料產生
                for (int i = 0; i < pointCount; i++) {
                    // Selects the even slots. With pointCount 8, (8-1) % 2 is 1, so i = 1, 3, 5, 7
                    // qualify and slots 6, 4, 2, 0 get labels.
                    if (i % 2 == (pointCount - 1) % 2) {
                        try {
                            // Puts the quarter string from its third character on, then a dash,
                            // then its first character, dropping the second. A string with fewer
                            // than two characters throws here.
                            labels[pointCount - 1 - i] = arrayList.get(i).quarter.substring(2) + "-" + arrayList.get(i).quarter.substring(0, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Falls back to the raw quarter string, which may itself be null, so
                            // one bad quarter does not stop the rest of the chart.
                            labels[pointCount - 1 - i] = arrayList.get(i).quarter;
                        }
                    } else {
                        labels[pointCount - 1 - i] = "";
                    }
                }

                //Y軸資料產生
                if (rectanglePeriod == 0) {
                    seriesCount = 4;
                    showValues = true;
                    seriesLengths = new int[seriesCount];
                    float[][] tempdata = new float[seriesCount][pointCount];
                    seriesValid = new boolean[seriesCount][pointCount];

                    for (int i = 0; i < pointCount; i++) {
                        String[] d = arrayList.get(i).data;
                        // Mode 0 expects five columns per row, mode 1 four and mode 2 two; a row
                        // of any other length is skipped entirely.
                        if (d != null && d.length == 5) {
                            for (int j = 0; j < seriesCount; j++) {
                                // The column read is shifted by the inherited secondSeriesCount,
                                // so its current value on this instance decides which columns feed
                                // series j. An index past the row's end throws and ends the fill.
                                // Null, blank and "-" entries stay invalid with value 0.
                                if (d[j + secondSeriesCount] != null && d[j + secondSeriesCount].length() > 0 && !(d[j + secondSeriesCount].equals("-"))) {
                                    seriesValid[j][pointCount - 1 - i] = true;
                                    tempdata[j][pointCount - 1 - i] = Float.parseFloat(d[j + secondSeriesCount].replace(",", ""));
                                }

                            }
                        }
                    }

                    addSeries(tempdata, colors, 2, 5, 3, "%");

                } else if (rectanglePeriod == 1) {
                    seriesCount = 4;
                    showValues = true;
                    seriesLengths = new int[seriesCount];
                    float[][] tempdata = new float[seriesCount][pointCount];
                    seriesValid = new boolean[seriesCount][pointCount];

                    for (int i = 0; i < pointCount; i++) {
                        String[] d = arrayList.get(i).data;
                        if (d != null && d.length == 4) {
                            for (int j = 0; j < seriesCount; j++) {
                                if (d[j + secondSeriesCount] != null && d[j + secondSeriesCount].length() > 0 && !(d[j + secondSeriesCount].equals("-"))) {
                                    seriesValid[j][pointCount - 1 - i] = true;
                                    tempdata[j][pointCount - 1 - i] = Float.parseFloat(d[j + secondSeriesCount].replace(",", ""));
                                }

                            }
                        }
                    }

                    addSeries(tempdata, colors, 2, 5, 6, "次");

                } else if (rectanglePeriod == 2) {
                    seriesCount = 2;
                    showValues = true;
                    seriesLengths = new int[seriesCount];
                    float[][] tempdata = new float[seriesCount][pointCount];
                    seriesValid = new boolean[seriesCount][pointCount];

                    for (int i = 0; i < pointCount; i++) {
                        String[] d = arrayList.get(i).data;
                        if (d != null && d.length == 2) {
                            for (int j = 0; j < seriesCount; j++) {
                                if (d[j + secondSeriesCount] != null && d[j + secondSeriesCount].length() > 0 && !(d[j + secondSeriesCount].equals("-"))) {
                                    seriesValid[j][pointCount - 1 - i] = true;
                                    tempdata[j][pointCount - 1 - i] = Float.parseFloat(d[j + secondSeriesCount].replace(",", ""));
                                }

                            }
                        }
                    }

                    addSeries(tempdata, colors, 2, 5, 6, "天");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
