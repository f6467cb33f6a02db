/*
 * Turns a portfolio object into a bar chart on the shared ChartBase fields: each item becomes one
 * column and each entry of an item's list becomes one series. setData fills labels, validValues
 * and the counts, then hands the value grid to setBars with the fixed palette. Items are reversed,
 * so the first item ends up in the last column.
 */
package app.chart;

import android.content.Context;

import com.drateto.variable.object.nativeafter.PMPortfolio;

public class PortfolioChart extends ChartBase {
    /**
     * Thirty fixed color ints, handed to setBars as the palette for the series.
     */
    private final int[] colors = new int[] { -20736, -15954993, -1684162, -8761180, -5651437, -43512, -5627830,
            -16727878, -14894269, -10132517, -1516223, -11479785, -15754556, -14266675, -5540864, -3332435, -10587506,
            -5570560, -4153698, -3332514, -2904463, -2918799, -9317441, -4886061, -7573037, -2897039, -2920028,
            -9317505, -9328173, -6571326 };

    public PortfolioChart(Context context) {
        super(context);
        this.context = context;
    }

    public void setData(PMPortfolio data) {
        if (data == null)
            return;

        try {
            hasData = true;

            itemCount = (data.items.size() > maxItems) ? maxItems : data.items.size();
            labels = new String[itemCount];
            for (int i = 0; i < itemCount; i++) {
                // Only indexes with the same parity as the last index get a label: with itemCount
                // 5, items 4, 2 and 0 fill columns 0, 2 and 4, so the leftmost column is always
                // labelled.
                if (i % 2 == (itemCount - 1) % 2) {
                    try {
                        // Drops the first four characters of the first entry's date; a date
                        // shorter than that throws, and the raw date is used instead.
                        labels[itemCount - 1 - i] = data.items.get(i).list.get(0).date.substring(4);
                    } catch (Exception e) {
                        e.printStackTrace();
                        labels[itemCount - 1 - i] = data.items.get(i).list.get(0).date;
                    }
                } else {
                    labels[itemCount - 1 - i] = "";
                }
            }

            // The series count comes from the first item, and get(j) below reads that many entries
            // from every item; an empty item list throws here and the outer catch ends the method.
            seriesCount = data.items.get(0).list.size();

            float[][] values = new float[seriesCount][itemCount];
            validValues = new boolean[seriesCount][itemCount];

            for (int i = 0; i < itemCount; i++) {
                for (int j = 0; j < seriesCount; j++) {
                    // Null, empty and "-" money values leave the cell invalid and zero; others
                    // have commas stripped and are divided by 1000, so "12,345" becomes 12.345.
                    if (data.items.get(i).list.get(j).money != null && data.items.get(i).list.get(j).money.length() > 0
                            && !data.items.get(i).list.get(j).money.equals("-")) {
                        validValues[j][itemCount - 1 - i] = true;
                        values[j][itemCount - 1 - i] = Float
                                .parseFloat(data.items.get(i).list.get(j).money.replace(",", "")) / 1000;
                    }
                }
            }

            setBars(values, colors, 2, 6, 0, "百萬");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
