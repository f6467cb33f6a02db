package app.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.view.View;

import com.drateto.variable.utility.DisplayUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bars on the left axis and lines on the right axis over one row of x labels. Subclasses fill
 * labels, the validity flags and the value arrays, then hand them in with setBars/addSeries (bars)
 * and setLines/addSecondarySeries (lines). The two int values after the colours are the decimals
 * of the axis values and the number of axis divisions (0 = no axis); the third is the gap between
 * bars in dp. Slot i of every array is drawn at x position i.
 */
public class ChartBase extends View {
    protected Context context;
    protected boolean hasData;
    protected String[] labels;
    protected int seriesCount;
    protected int selectedIndex = -1;

    protected int maxItems;
    protected int itemCount;
    protected boolean[][] validValues;
    protected boolean[][] validValues2;
    protected int seriesOffset;
    protected int[] seriesTypes;
    protected boolean stacked;
    protected boolean quarterLabels;
    protected boolean highlightFirst;
    protected JSONArray itemArray;
    protected int rightAxisIndex;

    protected int maxPoints;
    protected int pointCount;
    protected boolean[][] seriesValid;
    protected boolean[][] secondSeriesValid;
    protected int secondSeriesCount;
    protected int[] seriesLengths;
    protected boolean showLabels = true;
    protected boolean showValues;
    protected boolean reverseOrder;

    private Series bars;
    private Series lines;
    private String[] legendNames;
    private int[] legendColors;
    private int legendColumns;
    private String legendTitle;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private static class Series {
        float[][] values;
        boolean[][] valid;
        int[] colors;
        int decimals;
        int divisions;
        int gap;
        String unit;
        float min;
        float max;
    }

    public ChartBase(Context context) {
        super(context);
        this.context = context;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initDefaults();
    }

    protected void initDefaults() {
        maxItems = 8;
        maxPoints = 8;
    }

    protected void refresh() {
        postInvalidate();
    }

    protected String optString(JSONObject item, String key) {
        String value = item.optString(key, "-");
        return value.length() == 0 ? "-" : value;
    }

    protected void setBars(float[][] values, int[] colors, int decimals, int divisions, int gap, String unit) {
        bars = series(values, validValues, colors, decimals, divisions, gap, unit, stacked);
        refresh();
    }

    protected void setLines(float[][] values, int[] colors, int decimals, int divisions, int gap, String unit) {
        lines = series(values, validValues2, colors, decimals, divisions, gap, unit, false);
        refresh();
    }

    protected void addSeries(float[][] values, int[] colors, int decimals, int divisions, int gap, String unit) {
        bars = series(values, seriesValid, colors, decimals, divisions, gap, unit, stacked);
        refresh();
    }

    protected void addSecondarySeries(float[][] values, int[] colors, int decimals, int divisions, int gap, String unit) {
        lines = series(values, secondSeriesValid, colors, decimals, divisions, gap, unit, false);
        refresh();
    }

    protected void setLegend(String[] names, int[] colors, int columns, String title) {
        legendNames = names;
        legendColors = colors;
        legendColumns = Math.max(1, columns);
        legendTitle = title;
        refresh();
    }

    public void setSelectLineIndex(int index) {
        selectedIndex = index;
        refresh();
    }

    private Series series(float[][] values, boolean[][] valid, int[] colors, int decimals, int divisions, int gap,
                          String unit, boolean sum) {
        Series s = new Series();
        s.values = values;
        s.valid = valid;
        s.colors = colors;
        s.decimals = decimals;
        s.divisions = divisions;
        s.gap = gap;
        s.unit = unit;
        for (int slot = 0; values.length > 0 && slot < values[0].length; slot++) {
            float up = 0, down = 0;
            for (int j = 0; j < values.length; j++) {
                if (valid == null || j >= valid.length || !valid[j][slot])
                    continue;
                float v = values[j][slot];
                if (sum) {
                    if (v > 0) up += v; else down += v;
                } else {
                    up = Math.max(up, v);
                    down = Math.min(down, v);
                }
            }
            s.max = Math.max(s.max, up);
            s.min = Math.min(s.min, down);
        }
        if (s.max == s.min)
            s.max = s.min + 1;
        return s;
    }

    private boolean valid(Series s, int j, int slot) {
        return s.valid != null && j < s.valid.length && slot < s.valid[j].length && s.valid[j][slot];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(Color.BLACK);
        float text = DisplayUtil.dpToPx(context, 10);
        paint.setTextSize(text);
        paint.setStyle(Style.STROKE);
        paint.setColor(0xFF777E81);
        canvas.drawRect(0, 0, w - 1, h - 1, paint);
        if (labels == null || labels.length == 0)
            return;

        float top = text * 2.5f;
        if (legendNames != null)
            top += text * 1.5f * ((legendNames.length + legendColumns - 1) / legendColumns);
        RectF plot = new RectF(text * 4, top, w - text * 4, h - text * 2);
        int count = labels.length;
        float slotWidth = plot.width() / count;

        paint.setStyle(Style.FILL);
        paint.setColor(Color.WHITE);
        if (bars != null)
            canvas.drawText(bars.unit, plot.left - text * 3.5f, text * 1.5f, paint);
        if (lines != null)
            canvas.drawText(lines.unit, plot.right - paint.measureText(lines.unit), text * 1.5f, paint);
        drawLegend(canvas, text, w);
        drawAxis(canvas, bars, plot, true);
        drawAxis(canvas, lines, plot, false);

        for (int i = 0; i < count; i++) {
            float x = plot.left + slotWidth * i + slotWidth / 2;
            if (showLabels && labels[i] != null && labels[i].length() > 0) {
                paint.setColor((highlightFirst && i == count - 1) ? Color.YELLOW : Color.WHITE);
                canvas.drawText(labels[i], x - paint.measureText(labels[i]) / 2, h - text * 0.6f, paint);
            }
        }

        if (bars != null && bars.values.length > 0) {
            int n = bars.values.length;
            float gap = DisplayUtil.dpToPx(context, bars.gap == 0 ? 1 : bars.gap);
            float barWidth = Math.max(1, (slotWidth - gap * 2) / (stacked ? 1 : n));
            float zero = y(bars, 0, plot);
            for (int i = 0; i < Math.min(count, bars.values[0].length); i++) {
                float left = plot.left + slotWidth * i + gap;
                float up = 0, down = 0;
                for (int j = 0; j < n; j++) {
                    if (!valid(bars, j, i))
                        continue;
                    float v = bars.values[j][i];
                    paint.setColor(bars.colors[j % bars.colors.length]);
                    float from = zero, to;
                    float x = stacked ? left : left + barWidth * j;
                    if (stacked) {
                        from = y(bars, v >= 0 ? up : down, plot);
                        if (v >= 0) up += v; else down += v;
                        to = y(bars, v >= 0 ? up : down, plot);
                    } else {
                        to = y(bars, v, plot);
                    }
                    canvas.drawRect(x, Math.min(from, to), x + barWidth, Math.max(from, to), paint);
                    if (showValues) {
                        paint.setColor(Color.WHITE);
                        canvas.drawText(format(v, bars.decimals), x, Math.min(from, to) - 2, paint);
                    }
                }
            }
        }

        if (lines != null) {
            paint.setStrokeWidth(DisplayUtil.dpToPx(context, 1.5f));
            for (int j = 0; j < lines.values.length; j++) {
                paint.setColor(lines.colors[j % lines.colors.length]);
                float lastX = -1, lastY = -1;
                for (int i = 0; i < Math.min(count, lines.values[j].length); i++) {
                    if (!valid(lines, j, i))
                        continue;
                    float x = plot.left + slotWidth * i + slotWidth / 2;
                    float y = y(lines, lines.values[j][i], plot);
                    if (lastX >= 0)
                        canvas.drawLine(lastX, lastY, x, y, paint);
                    canvas.drawCircle(x, y, DisplayUtil.dpToPx(context, 2), paint);
                    lastX = x;
                    lastY = y;
                }
            }
            paint.setStrokeWidth(0);
        }

        if (selectedIndex >= 0 && selectedIndex < count) {
            paint.setColor(Color.WHITE);
            float x = plot.left + slotWidth * selectedIndex + slotWidth / 2;
            canvas.drawLine(x, plot.top, x, plot.bottom, paint);
        }
    }

    private void drawAxis(Canvas canvas, Series s, RectF plot, boolean left) {
        if (s == null || s.divisions <= 0)
            return;
        for (int k = 0; k <= s.divisions; k++) {
            float v = s.min + (s.max - s.min) * k / s.divisions;
            float y = y(s, v, plot);
            if (left) {
                paint.setColor(0xFF1A2125);
                canvas.drawLine(plot.left, y, plot.right, y, paint);
            }
            paint.setColor(0xFFA3AEB2);
            String value = format(v, s.decimals);
            canvas.drawText(value, left ? plot.left - paint.measureText(value) - 4 : plot.right + 4, y, paint);
        }
    }

    private void drawLegend(Canvas canvas, float text, int w) {
        if (legendNames == null)
            return;
        float y = text * 3;
        float x = text;
        if (legendTitle != null) {
            paint.setColor(Color.WHITE);
            canvas.drawText(legendTitle, x, y, paint);
            x += paint.measureText(legendTitle) + text;
        }
        float column = (w - x) / legendColumns;
        for (int i = 0; i < legendNames.length; i++) {
            paint.setColor(legendColors[i % legendColors.length]);
            canvas.drawText(legendNames[i], x + column * (i % legendColumns), y + text * 1.5f * (i / legendColumns), paint);
        }
    }

    private float y(Series s, float v, RectF plot) {
        return plot.bottom - (v - s.min) / (s.max - s.min) * plot.height();
    }

    private String format(float v, int decimals) {
        return String.format("%." + decimals + "f", v);
    }
}
