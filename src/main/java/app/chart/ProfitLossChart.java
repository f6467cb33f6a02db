/*
 * Builds profit-and-loss charts from quarterly rows, choosing the series layout by type and
 * remembering that type so selection indices can be translated later. Type 0 plots columns 2 to 4
 * of each row as three primary series, and columns 0 and 1 as two secondary series. Types 1 and 2
 * plot columns 0 and 1 as two primary series with different units. Item i fills slot
 * pointCount-1-i, and labels go on even slots. Colours are fixed here rather than passed in by the
 * caller.
 */
package app.chart;

import android.content.Context;
import android.graphics.Color;

import com.drateto.variable.object.nativeafter.NativeProfitLossItem;

import java.util.ArrayList;

// 損益表-獲利、損益圖表
public class ProfitLossChart extends ChartBase {

    /**
     * Set by setChartData and read by setSelectLineIndex. It is 0 until the first call, so the
     * type 0 shift also applies before any data is set.
     */
    private int chartType;

    public ProfitLossChart(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setSelectLineIndex(int index) {
        // For type 0 the primary series start at column 2 of each row, and the index is lowered by
        // 2 to match that offset; for example, index 3 reaches the base class as 1. Other types
        // pass the index through unchanged.
        if (chartType == 0) {
            super.setSelectLineIndex(index - 2);
        } else {
            super.setSelectLineIndex(index);
        }
    }

    /**
     * A null list leaves chartType and every other field unchanged. Types other than 0, 1 and 2
     * still reset labels, selection and reverseOrder but build no series.
     */
    public void setChartData(ArrayList<NativeProfitLossItem> arrayList, int type) {
        if (arrayList != null) {
            try {
                chartType = type;
                hasData = true;
                pointCount = arrayList.size() <= maxPoints ? arrayList.size() : maxPoints;
                showLabels = true;
                selectedIndex = -1;
                reverseOrder = false;

                labels = new String[pointCount];

                //X軸資料產生
                for (int i = 0; i < pointCount; i++) {
                    // With pointCount 8, i = 1, 3, 5, 7 qualify, so slots 6, 4, 2, 0 get labels.
                    if (i % 2 == (pointCount - 1) % 2) {
                        try {
                            // A quarter shorter than two characters throws here and falls back to
                            // the raw string below.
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
                if (type == 0) {
                    seriesCount = 3;
                    seriesLengths = new int[seriesCount];
                    secondSeriesCount = 2;

                    float[][] data = new float[3][pointCount];
                    seriesValid = new boolean[seriesCount][pointCount];
                    float[][] Sdata = new float[secondSeriesCount][pointCount];
                    secondSeriesValid = new boolean[secondSeriesCount][pointCount];
                    for (int i = 0; i < pointCount; i++) {
                        String[] d = arrayList.get(i).data;
                        // Type 0 needs exactly five columns per row; any other length leaves that
                        // row invalid in all five series.
                        if (d != null && d.length == 5) {
                            for (int j = 0; j < seriesCount; j++) {
                                if (d[j + 2] != null && d[j + 2].length() > 0 && !(d[j + 2].equals("-"))) {
                                    seriesValid[j][pointCount - 1 - i] = true;
                                    data[j][pointCount - 1 - i] = Float.parseFloat(d[j + 2].replace(",", ""));
                                }
                            }

                            for (int j = 0; j < secondSeriesCount; j++) {
                                // The secondary series read the first two columns, which the
                                // primary loop skipped.
                                if (d[j] != null && d[j].length() > 0 && !(d[j].equals("-"))) {
                                    secondSeriesValid[j][pointCount - 1 - i] = true;
                                    Sdata[j][pointCount - 1 - i] = Float.parseFloat(d[j].replace(",", ""));
                                }
                            }
                        }
                    }

                    addSeries(data, new int[]{Color.rgb(0xff, 0xaf, 0x00), Color.rgb(0x7A, 0x50, 0xA4), Color.rgb(0xE7, 0x4C, 0x3B)}, 2, 6, 6, "百萬");
                    addSecondarySeries(Sdata, new int[]{Color.rgb(0x0C, 0x8B, 0xCF), Color.rgb(0xA9, 0xC4, 0x13)}, 0, 0, 2, "");

                } else if (type == 1 || type == 2) {
                    seriesCount = 2;
                    seriesLengths = new int[seriesCount];
                    float[][] tempdata = new float[seriesCount][pointCount];
                    seriesValid = new boolean[seriesCount][pointCount];

                    for (int i = 0; i < pointCount; i++) {
                        String[] d = arrayList.get(i).data;
                        // Types 1 and 2 accept any row with at least two columns and ignore the
                        // extra columns.
                        if (d != null && d.length >= seriesCount) {
                            for (int j = 0; j < seriesCount; j++) {
                                if (d[j] != null && d[j].length() > 0 && !(d[j].equals("-"))) {
                                    seriesValid[j][pointCount - 1 - i] = true;
                                    tempdata[j][pointCount - 1 - i] = Float.parseFloat(d[j].replace(",", ""));
                                }
                            }
                        }
                    }

                    // Types 1 and 2 share the same data and colours and differ only in the
                    // arguments and unit passed to addSeries: "百萬" for type 1 and "%" for type 2.
                    if (type == 1) {
                        addSeries(tempdata, new int[]{Color.rgb(0xff, 0xaf, 0x00), Color.rgb(0x0C, 0x8B, 0xCF)}, 2, 5, 0, "百萬");

                    } else if (type == 2) {
                        addSeries(tempdata, new int[]{Color.rgb(0xff, 0xaf, 0x00), Color.rgb(0x0C, 0x8B, 0xCF)}, 2, 5, 3, "%");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
