/*
 * Compares monthly income across years. Each element of the input is one year, plotted as one
 * series over twelve fixed month slots, with a legend naming each year. Items are placed by
 * matching the end of their date to a month label rather than by list position, so missing or
 * unordered months are tolerated. rectanglePeriod 0 plots income and 1 plots total_income, both in
 * "百萬". Unlike the other charts, any failure sets hasData back to false.
 */
package app.chart;

import android.content.Context;

import com.drateto.variable.object.nativeafter.NativeMISMonthIncome;
import com.drateto.variable.object.nativeafter.NativeMISMonthIncomeItem;
import com.drateto.widget.ResStrings;

import java.util.ArrayList;

// 月營收-年度營收比較圖表
public class YearlyMonthIncomeChart extends ChartBase {

    public YearlyMonthIncomeChart(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * A null list leaves everything unchanged. With other rectanglePeriod values, labels and
     * seriesLengths are replaced but no series or legend is added.
     */
    public void setChartData(ArrayList<NativeMISMonthIncome> yearPeriodData, int[] colors, int rectanglePeriod) {
        if (yearPeriodData != null) {
            try {
                hasData = true;
                pointCount = 12;
                showLabels = true;

                // 固定顯示01至12月
                labels = new String[]{"01", "02","03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
                // The series count is the smaller of the year count and the color count. With 5
                // years and 3 colors, 3 series are plotted and the legend lists 3 entries.
                seriesLengths = new int[Math.min(yearPeriodData.size(), colors.length)];

                // Built for each plotted year only. Each year needs at least one
                // item whose date has four or more characters, or this throws and nothing is
                // plotted.
                String[] legends = new String[seriesLengths.length];
                for (int i = 0; i < legends.length; i++) {
                    // Each legend entry is the resource string, a space, and the first four
                    // characters of that year's first item date.
                    legends[i] = context.getResources().getString(ResStrings.Circle) + " " +
                                    yearPeriodData.get(i).items.get(0).date.substring(0, 4);
                }

                if (rectanglePeriod == 0) {
                    seriesCount = seriesLengths.length;
                    float[][] data = new float[seriesCount][pointCount];
                    seriesValid = new boolean[seriesCount][pointCount];

                    for (int y = 0; y < seriesCount; y++) {
                        ArrayList<NativeMISMonthIncomeItem> arrayList = yearPeriodData.get(y).items;
                        // Records how many items the year has, including "-" entries that are not
                        // plotted.
                        seriesLengths[y] = arrayList.size();
                        for (int i = 0; i < arrayList.size(); i++) {
                            if (!(arrayList.get(i).income.equals("-"))) {
                                for (int j = 0; j < labels.length; j++) {
                                    // The slot is chosen by the date's last two characters, so a
                                    // date ending in "07" fills slot 6. A date that ends in none
                                    // of the twelve labels is dropped, and a later item for the
                                    // same month overwrites an earlier one.
                                    if (arrayList.get(i).date != null && arrayList.get(i).date.endsWith(labels[j])) {
                                        seriesValid[y][j] = true;
                                        data[y][j] = Float.parseFloat(arrayList.get(i).income.replace(",", ""));
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    addSeries(data, colors, 2, 6, 0, "百萬");
                    setLegend(legends, colors, 8, "圖例(年)");

                } else if (rectanglePeriod == 1) {
                    seriesCount = seriesLengths.length;
                    float[][] data = new float[seriesCount][pointCount];
                    seriesValid = new boolean[seriesCount][pointCount];

                    for (int y = 0; y < seriesCount; y++) {
                        ArrayList<NativeMISMonthIncomeItem> arrayList = yearPeriodData.get(y).items;
                        seriesLengths[y] = arrayList.size();
                        for (int i = 0; i < arrayList.size(); i++) {
                            if (!(arrayList.get(i).total_income.equals("-"))) {
                                for (int j = 0; j < labels.length; j++) {
                                    if (arrayList.get(i).date != null && arrayList.get(i).date.endsWith(labels[j])) {
                                        seriesValid[y][j] = true;
                                        data[y][j] = Float.parseFloat(arrayList.get(i).total_income.replace(",", ""));
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    addSeries(data, colors, 2, 6, 0, "百萬");
                    setLegend(legends, colors, 8, "圖例(年)");
                }

            } catch (Exception e) {
                // Clears hasData so a partly built chart is treated as empty; labels,
                // seriesLengths and any arrays already assigned keep their new values.
                hasData = false;
                e.printStackTrace();
            }
        }
    }
}
