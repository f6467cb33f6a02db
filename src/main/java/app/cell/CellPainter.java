package app.cell;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;

import measure.TextMetrics;

import com.drateto.variable.object.STKItem;
import com.drateto.variable.utility.ItemFormatter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

public class CellPainter {
    /**
     * Holds two text measurements; measureTexts shows which field holds what.
     */
    static class CellBounds {
        int right;
        int left;
        int bottom;
        int textWidth;
        Rect bounds;

        public CellBounds(Rect rect) {
            bounds = rect;
        }
    }

    private static int iconSize;
    private static int margin;
    private static int decimalScale;
    private static int indent;
    private static BigDecimal decimalValue;
    private static int colWidth;
    private static int colHeight;
    public static int cellPadding;
    private static int measuredWidth;
    private static Rect textBounds = new Rect();
    private static TextMetrics sizeInfo = new TextMetrics();
    private static Paint textPaint = new Paint();
    private static Paint backgroundPaint = new Paint();
    private static Paint linePaint = new Paint();
    static boolean absoluteMode = false;
    public static int compareValues(double value1, double value2) {
        return ItemFormatter.compareNumbers(value1, value2);
    }

    public static int compareStrings(String a, String b) {
        double aVal = 0;
        double bVal = 0;
        // A null on either side compares 0 against 0. Text that does not parse also counts as 0.
        if (a == null || b == null)
            return compareValues(aVal, bVal);
        try {
            aVal = Double.parseDouble(a);
        } catch (NumberFormatException e) {
        }
        try {
            bVal = Double.parseDouble(b);
        } catch (NumberFormatException e) {
        }
        return compareValues(aVal, bVal);
    }

    public static String formatNumber(double value, STKItem item, String colorTag) {
        return formatWithScale(String.valueOf(value), item, colorTag);
    }

    // Rewrites the fractional part as "integer@numerator|denominator" using the item's denominator.
    public static String formatWithScale(String text, STKItem item, String colorTag) {
        try {
            // This writes the shared static decimalValue, as the other numeric methods do, so
            // calls must not overlap.
            decimalValue = new BigDecimal(text);
        } catch (NumberFormatException e) {
            return text;
        }
        // The rewrite happens only for a fractional value whose denominator is not null, "" or
        // "1"; otherwise the text is returned unchanged. item must be non-null once the text
        // parses.
        if (decimalValue.scale() > 0 && item.denominator != null && !item.denominator.equals("") && !item.denominator.equals("1")) {
            int colorPrefix = decimalValue.intValue();
            String prefix = colorTag == null ? "" : colorTag;
            // The integer part is written unsigned and left out when zero. "0.25" with denominator
            // "4" becomes "@1|4" (25*4/100), and "12.5" with "8" becomes "12@4|8".
            prefix += (colorPrefix != 0) ? Math.abs(decimalValue.intValue()) : "";
            String fractionText = text.substring(text.length() - decimalValue.scale(), text.length());
            text = prefix + "@" + new BigDecimal(fractionText).multiply(new BigDecimal(item.denominator)).divide(new BigDecimal(10).pow(decimalValue.scale()), 10, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString() + "|" + item.denominator;
        }
        return text;
    }

    /**
     * Field names do not match their contents. left gets text1's height, textWidth gets text1's
     * width, right gets text2's width, and bottom gets text2's height. The shared Rect is
     * overwritten, so bounds ends up holding text2's measurement.
     */
    private static CellBounds measureTexts(String text1, String text2, Paint paint, Rect bounds) {
        paint.getTextBounds(text1, 0, text1.length(), bounds);
        CellBounds cellBounds = new CellBounds(bounds);
        colWidth = bounds.height();
        margin = bounds.width();
        cellBounds.left = colWidth;
        cellBounds.textWidth = margin;
        paint.getTextBounds(text2, 0, text2.length(), bounds);
        colHeight = bounds.width();
        indent = bounds.height();
        cellBounds.right = colHeight;
        cellBounds.bottom = indent;
        return cellBounds;
    }

    /**
     * Results go to the static iconSize and measuredWidth.
     */
    private static void measureText(String text, Paint paint) {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        iconSize = textBounds.height();
        measuredWidth = textBounds.width();
    }

    /**
     * Matches any character in U+4E00..U+9FA5.
     */
    private static boolean containsChinese(String text) {
        return Pattern.compile("[\\u4e00-\\u9fa5]").matcher(text).find();
    }

    public static void fillTextSizes(String text, STKItem item, float size, Paint paint, TextMetrics metrics, String coloredText) {
        Bundle CalculateBundle = item.extras;

        try {
            decimalValue = new BigDecimal(text);
        } catch (NumberFormatException e) {
            paint.setTextSize(size);
            paint.getTextBounds(text, 0, text.length(), textBounds);
            metrics.reset();
            metrics.totalWidth = textBounds.width();
            // Subtracting bottom keeps only the part above the baseline.
            metrics.totalHeight = textBounds.height() - textBounds.bottom;
            return;
        }
        // padding is a tenth of the size, so size 30 gives 3. It separates numerator and
        // denominator vertically and is added twice to the width.
        int padding = (int) size / 10;
        if (decimalValue.scale() > 0 && item.denominator != null && !item.denominator.equals("") && !item.denominator.equals("1")) {
            String value1 = coloredText == null ? "" : coloredText;
            value1 += (decimalValue.intValue() != 0) ? Math.abs(decimalValue.intValue()) : "";
            String truncatedZ = text.substring(text.length() - decimalValue.scale(), text.length());
            String multipliedZ = truncatedZ;

            try {
                // A zero fraction keeps its raw digits, and a failed conversion also leaves them
                // unchanged.
                if (Float.valueOf(Float.parseFloat(truncatedZ)).floatValue() != 0.0F)
                    multipliedZ = (new BigDecimal(truncatedZ)).multiply(new BigDecimal(item.denominator)).divide((new BigDecimal(10)).pow(decimalValue.scale()), 10, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();
            } catch (Exception exception) {}
            metrics.reset();
            paint.setTextSize(size);
            paint.getTextBounds(value1, 0, value1.length(), textBounds);
            metrics.prefixWidth = textBounds.width();
            metrics.prefixHeight = textBounds.height();
            metrics.prefixBottom = textBounds.bottom;
            paint.setTextSize(size);
            paint.getTextBounds(multipliedZ, 0, multipliedZ.length(), textBounds);
            metrics.numeratorHeight = textBounds.height();
            metrics.numeratorWidth = textBounds.width();
            paint.setTextSize(size);
            String zText = item.denominator;
            paint.getTextBounds(zText, 0, zText.length(), textBounds);
            metrics.denominatorWidth = textBounds.width();
            metrics.denominatorHeight = textBounds.height();
            // All three parts are measured at the full size. The fraction is as wide as the wider
            // of numerator and denominator.
            metrics.fractionWidth = (metrics.numeratorWidth > metrics.denominatorWidth) ? metrics.numeratorWidth : metrics.denominatorWidth;
            metrics.fractionHeight = metrics.numeratorHeight + metrics.denominatorHeight + padding;
            metrics.totalWidth = metrics.prefixWidth + metrics.fractionWidth + 2 * padding;
            metrics.totalHeight = (metrics.prefixHeight > metrics.fractionHeight) ? metrics.prefixHeight : metrics.fractionHeight;
            return;
        } else {
            paint.setTextSize(size);
            paint.getTextBounds(text, 0, text.length(), textBounds);
            metrics.reset();
            metrics.prefixWidth = textBounds.width();
            metrics.prefixHeight = textBounds.height();
            metrics.prefixBottom = textBounds.bottom;
            metrics.totalWidth = metrics.prefixWidth;
            metrics.totalHeight = metrics.prefixHeight - metrics.prefixBottom;
            return;
        }
    }

    public static float fitTextSize(String text, Paint paint, int width, int height, float size) {
        if(paint == null)
          paint = new Paint();

        paint.setTextSize(size);
        paint.getTextBounds(text, 0, text.length(), textBounds);

        // This steps down one unit at a time. If nothing fits, it returns 0 or less, and paint
        // keeps the last size it measured with.
        while((textBounds.width() > width || textBounds.height() > height) && (size -= 1.0F) > 0.0F) {
            paint.setTextSize(size);
            paint.getTextBounds(text, 0, text.length(), textBounds);
        }
        return size;
    }
    public static void drawItemText(Canvas canvas, String text, STKItem item, float x, float y, float width, float height, float textSize, Paint paint, int alignment) {
        drawItemTextWithPrefix(canvas, text, item, x, y, width, height, textSize, paint, alignment, null);
    }

    public static void drawItemTextWithPrefix(Canvas canvas, String text, STKItem item, float x, float y, float width, float height, float textSize, Paint paint, int alignment, String prefix) {
        // A null mode selects 10 digits rounded down, the same as formatWithScale.
        drawAlignedNumber(canvas, text, item, x, y, width, height, textSize, paint, alignment, prefix, null, 10);
    }

    public static void drawAlignedNumber(Canvas canvas, String text, STKItem item, float x, float y, float width, float height, float textSize, Paint paint, int alignment, String prefix, RoundingMode mode, int scale) {
        Bundle extraSizeBundle = item.extras;
        // The copy keeps the caller paint's text size. The textSize argument takes effect only
        // once the shrink loop runs at least one step.
        Paint adjustedPaint = new Paint(paint);

        boolean containsComma = (!TextUtils.isEmpty(text) && text.contains(","));
        String processedText = text;
        try {
            if (containsComma)
                processedText = text.replaceAll(",", "");
            // Commas are removed and trailing zeros dropped before the scale test. So "1,234.50"
            // has scale 1, and "12.00" has scale 0 and draws as plain "12".
            decimalValue = (new BigDecimal(processedText)).stripTrailingZeros();
        } catch (NumberFormatException e) {
            // Text that is not a number after comma removal is drawn without the prefix.
            drawFittedText(canvas, processedText, x, y, width, height, textSize, alignment, adjustedPaint);
            return;
        }
        String formattedValue = decimalValue.toPlainString();
        int offset = (int) textSize / 10;
        // All-zero text such as "0.000" never takes the fraction layout.
        boolean isZeroish = (!TextUtils.isEmpty(processedText) && processedText.matches("^[0]+(\\.[0]+)?$"));
        if (decimalValue.scale() > 0 && item.denominator != null && !item.denominator.equals("") && !item.denominator.equals("1") && !isZeroish) {
            int leadingDigit = decimalValue.intValue();
            StringBuilder iv = new StringBuilder((prefix == null) ? "" : prefix);
            iv.append((leadingDigit != 0) ? Math.abs(decimalValue.intValue()) : "");
            String dv = formattedValue.substring(formattedValue.length() - decimalValue.scale(), formattedValue.length());
            // With no mode, the quotient keeps 10 digits rounded down; otherwise the given scale
            // and mode apply. Example: 12.5 with denominator 8 draws prefix "12" and the fraction
            // 4 over 8.
            String zFactoredValue = (mode == null) ? (new BigDecimal(dv)).multiply(new BigDecimal(item.denominator)).divide((new BigDecimal(10)).pow(decimalValue.scale()), 10, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString() : (new BigDecimal(dv)).multiply(new BigDecimal(item.denominator)).divide((new BigDecimal(10)).pow(decimalValue.scale()), scale, mode).stripTrailingZeros().toPlainString();
            TextPaint zPaint;
            CellBounds cellBounds;
            // The fractional part is drawn as a stacked fraction in a smaller bold paint.
            zPaint = new TextPaint();
            zPaint.setAntiAlias(true);
            zPaint.setTypeface(Typeface.DEFAULT_BOLD);
            // Example: a 30px paint gives a 20px fraction.
            zPaint.setTextSize(adjustedPaint.getTextSize() / 1.5F);
            zPaint.setColor(adjustedPaint.getColor());
            zPaint.setTextAlign(adjustedPaint.getTextAlign());
            adjustedPaint.getTextBounds(iv.toString(), 0, iv.length(), textBounds);
            int ivWidth = textBounds.width();
            int ivHeight = textBounds.height();
            int ivHeightBottom = textBounds.bottom;
            cellBounds = measureTexts(zFactoredValue, item.denominator, zPaint, textBounds);
            int maxTextWidth = (cellBounds.textWidth > cellBounds.right) ? cellBounds.textWidth : cellBounds.right;
            // Shrink the text until the whole value fits in the cell.
            while (((ivWidth + maxTextWidth + 2 * offset) > width || (cellBounds.left + cellBounds.bottom + 2 * offset) > height) && (textSize -= 1.0F) > 0.0F) {
                adjustedPaint.setTextSize(textSize);
                zPaint.setTextSize(adjustedPaint.getTextSize() / 1.5F);
                textBounds.setEmpty();
                adjustedPaint.getTextBounds(iv.toString(), 0, iv.length(), textBounds);
                ivWidth = textBounds.width();
                ivHeight = textBounds.height();
                ivHeightBottom = textBounds.bottom;
                cellBounds = measureTexts(zFactoredValue, item.denominator, zPaint, textBounds);
                maxTextWidth = (cellBounds.textWidth > cellBounds.right) ? cellBounds.textWidth : cellBounds.right;
            }
            // These masks match Gravity.LEFT (0x3) and Gravity.RIGHT (0x5). LEFT is tested first,
            // so a value carrying both bit sets takes the left layout. Any other value is
            // centered.
            if ((alignment & 0x3) == 3) {
                adjustedPaint.setTextAlign(Paint.Align.LEFT);
                float baseline = y + height / 2.0F;
                // Adding half the prefix height and subtracting its bottom centers the prefix
                // glyphs on the fraction line.
                canvas.drawText(iv.toString(), x, baseline + ivHeight / 2 - ivHeightBottom, adjustedPaint);
                zPaint.setTextAlign(Paint.Align.CENTER);
                float dvStartX = x + ivWidth;
                float fractionCenterX = dvStartX + maxTextWidth / 2 + 2 * offset;
                // The numerator sits offset above the line at baseline, and the denominator sits
                // below it.
                canvas.drawText(zFactoredValue, fractionCenterX, baseline - offset, zPaint);
                canvas.drawText(item.denominator, fractionCenterX, baseline + cellBounds.bottom + offset, zPaint);
                zPaint.setStrokeWidth((int) textSize / 10);
                float lineStartX = dvStartX + 2 * offset;
                canvas.drawLine(lineStartX, baseline, lineStartX + maxTextWidth, baseline, zPaint);
            } else if ((alignment & 0x5) == 5) {
                adjustedPaint.setTextAlign(Paint.Align.RIGHT);
                float cellEndX = x + width;
                float dvStartX = cellEndX - maxTextWidth;
                float baseline = y + height / 2.0F;
                canvas.drawText(iv.toString(), dvStartX - 2 * offset, baseline + ivHeight / 2 - ivHeightBottom, adjustedPaint);
                zPaint.setTextAlign(Paint.Align.CENTER);
                float fractionCenterX = cellEndX - maxTextWidth / 2;
                canvas.drawText(zFactoredValue, fractionCenterX, baseline - (textSize / 10.0F), zPaint);
                canvas.drawText(item.denominator, fractionCenterX, baseline + cellBounds.bottom + offset, zPaint);
                zPaint.setStrokeWidth((int) textSize / 10);
                canvas.drawLine(dvStartX, baseline, cellEndX, baseline, zPaint);
            } else {
                adjustedPaint.setTextAlign(Paint.Align.LEFT);
                float center = x + width / 2.0F;
                float ivStartX = center - (ivWidth + maxTextWidth) / 2;
                float ivEndX = center + (ivWidth + maxTextWidth) / 2;
                float baseline = y + height / 2.0F;
                canvas.drawText(iv.toString(), ivStartX - offset, baseline + ivHeight / 2 - ivHeightBottom, adjustedPaint);
                zPaint.setTextAlign(Paint.Align.CENTER);
                float fractionCenterX = ivEndX - maxTextWidth / 2 + offset;
                canvas.drawText(zFactoredValue, fractionCenterX, baseline - offset, zPaint);
                canvas.drawText(item.denominator, fractionCenterX, baseline + cellBounds.bottom + offset, zPaint);
                zPaint.setStrokeWidth((int) textSize / 10);
                canvas.drawLine(ivStartX + ivWidth + offset, baseline, ivEndX + offset, baseline, zPaint);
            }
        } else {
            String displayText = formattedValue;
            // An explicit sign keeps the original digits, trailing zeros included, and drops the
            // prefix. "+1.50" draws as "+1.50", while "1.50" with prefix "x" draws "x1.5".
            if (processedText.startsWith("+") || processedText.startsWith("-"))
                displayText = processedText;
            drawFittedText(canvas, ((TextUtils.isEmpty(prefix) || processedText.startsWith("+") || processedText.startsWith("-")) ? displayText : (prefix + displayText)), x, y, width, height, textSize, alignment, adjustedPaint);
        }
    }
}
