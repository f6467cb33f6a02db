/*
 * Draws quarterly data in one of two layouts on the shared ChartBase fields. Mode 0 expects five
 * strings per item: the fifth becomes a single bar series and the first four become line series.
 * Mode 1 expects two strings and draws them as stacked bars. Items are placed right to left, and
 * only every other column gets a quarter label. Any other mode still sets the labels and counts
 * but calls neither setBars nor setLines.
 */
package app.chart;

import android.content.Context;

import com.drateto.variable.object.nativeafter.NativeProfitLossItem;

import java.util.ArrayList;

public class QuarterlyEpsChart extends ChartBase {

    /**
     * Copied from setQuarterData's mode argument on each call.
     */
    private int mode;

    public QuarterlyEpsChart(Context context) {
        super(context);
        this.context = context;
    }

    public void setQuarterData(ArrayList<NativeProfitLossItem> data, int[] colors, int mode) {
        if (data == null)
            return;

        try {
            this.mode = mode;
            hasData = true;

            itemCount = (data.size() > maxItems) ? maxItems : data.size();
            // Resets the flags for a fresh data set: quarter-style labels, no highlighted first
            // column and no selected column.
            quarterLabels = true;
            highlightFirst = false;
            selectedIndex = -1;
            labels = new String[itemCount];

            // newest item is drawn rightmost; only every other quarter gets a label
            for (int i = 0; i < itemCount; i++) {
                if (i%2 == (itemCount-1)%2){
                    try{
                        // A quarter "abcd" becomes "cd-a"; a string under two characters throws,
                        // and the raw quarter is kept.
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

            if(mode == 0){
                seriesCount = 1;
                // seriesOffset is both the number of line series and the index of the bar value in
                // each row: with offset 4, tmp[4] feeds the bar and tmp[0] to tmp[3] feed the
                // lines.
                seriesOffset = 4;
                stacked = false;

                seriesTypes = new int[4];

                float[][] values = new float[seriesCount][itemCount];
                validValues = new boolean[seriesCount][itemCount];

                float[][] values2 = new float[seriesOffset][itemCount];
                validValues2 = new boolean[seriesOffset][itemCount];

                String[] tmp;
                for (int i = 0; i < itemCount; i++) {
                    tmp = data.get(i).data;
                    if (tmp != null) {

                        // Rows whose length is not exactly five are skipped, leaving their column
                        // invalid in both grids.
                        if(tmp.length==5) {
                            for (int j = 0; j < seriesCount; j++) {
                                if (tmp[j+seriesOffset] != null && tmp[j+seriesOffset].length() > 0 && !tmp[j+seriesOffset].equals("-")) {
                                    validValues[j][itemCount - 1 - i] = true;
                                    values[j][itemCount - 1 - i] = Float.parseFloat(tmp[j+seriesOffset].replace(",", ""));
                                }
                            }

                            for (int j = 0; j < seriesOffset; j++) {
                                if (tmp[j] != null && tmp[j].length() > 0 && !tmp[j].equals("-")) {
                                    validValues2[j][itemCount - 1 - i] = true;
                                    values2[j][itemCount - 1 - i] = Float.parseFloat(tmp[j].replace(",", ""));
                                }
                            }
                        }
                    }
                }

                // Bars take colors[4] and lines take colors[0] to colors[3], so mode 0 needs at
                // least five colors; setBars runs before setLines.
                setBars(values, new int[]{colors[4]}, 1, 7, 5, "EPS(元)");
                setLines(values2, new int[]{colors[0],colors[1],colors[2],colors[3]}, 2, 6, 1, "%");
            }
            else if(mode == 1){
                seriesCount = 2;
                // Two stacked bar series; rows must hold exactly two strings, or their column
                // stays invalid.
                stacked = true;

                seriesTypes = new int[2];
                float[][] values = new float[seriesCount][itemCount];
                validValues = new boolean[seriesCount][itemCount];
                String[] tmp;
                for (int i = 0; i < itemCount; i++) {
                    tmp = data.get(i).data;
                    if (tmp != null) {
                        if(tmp.length == 2) {
                            for (int j = 0; j < seriesCount; j++) {
                                if (tmp[j] != null && tmp[j].length() > 0 && !tmp[j].equals("-")) {
                                    validValues[j][itemCount - 1 - i] = true;
                                    values[j][itemCount -1 - i] = Float.parseFloat(tmp[j].replace(",", ""));
                                }
                            }
                        }
                    }
                }
                setBars(values, colors, 2, 6, 1, "%");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
