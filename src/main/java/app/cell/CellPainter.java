/*
 * Draws the cells of a stock quote table on an Android Canvas, and formats and compares the values
 * shown in them. drawItemCell is the main path: a column-type string picks the value to show, the
 * text and background colors and the helper that draws the text. The value comes from the value
 * argument when one is given, otherwise from a field of the STKItem. Colors come from limit
 * prices, up/down flags, a comparison with yesterday's close, or theme colors. The category
 * overload of drawCell does the same for rows whose values arrive in a String array. When
 * ConfigLoader.useItemFormat holds and the item has a denominator other than "1",
 * drawAlignedNumber draws a decimal as an integer part followed by a stacked numerator over that
 * denominator, while formatWithScale and fillTextSizes produce the same split as text and as
 * measurements. Every method shares static Paint, Rect and BigDecimal scratch objects that are
 * reset or overwritten on each call, and some branches also change the caller's Paint.
 */
package app.cell;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import text.TextMetrics;

import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.DecimalUtility;
import com.drateto.variable.utility.DisplayUtil;
import com.drateto.variable.utility.ItemFormatter;
import com.drateto.variable.utility.ItemRecalc;
import com.drateto.variable.utility.SkinColorUtility;
import com.drateto.widget.ResStrings;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.regex.Pattern;

import org.json.JSONObject;

import theme.ThemeColors;

import static cell.ActiveBackSettingWidePage.*;
// Picks the colors and text of a stock-list cell by its column key, and formats and compares the shown values.
/**
 * Draws the text and the colored backgrounds of the cells in a quote table.
 */
public class CellPainter {
    /**
     * Holds the two measurements taken by measureTexts. left and textWidth are the height and
     * width of the first text, and right and bottom are the width and height of the second text.
     * Read the fields by these meanings, not by their names.
     */
    static class CellBounds {
        int right;
        int left;
        int bottom;
        int textWidth;
        /**
         * This references the Rect passed to the constructor, which in drawAlignedNumber is the
         * shared textBounds. Every later getTextBounds call overwrites it, so only the four int
         * fields keep the measurements that were taken.
         */
        Rect bounds;

        public CellBounds(Rect rect) {
            bounds = rect;
        }
    }

    /**
     * drawItemCell writes this in its two price-and-range branches, storing the total drawn width
     * (price width + range width + gap) truncated to an int just before it returns. No shown code
     * reads it back.
     */
    public static int decimalScale;
    /**
     * Scratch value that formatWithScale, fillTextSizes and drawAlignedNumber overwrite. Each of
     * them reads it only right after parsing its own text in the same call, so no value carries
     * over between calls.
     */
    private static BigDecimal decimalValue;
    /**
     * Twice the display density in pixels, recomputed at the start of each drawItemCell and
     * category drawCell call; for example, a density of 3.0 gives 6.
     */
    private static int cellPadding;
    /**
     * margin, colWidth, colHeight and indent are written only by measureTexts. margin and colWidth
     * are the width and height of its first text, and colHeight and indent are the width and
     * height of its second text.
     */
    private static int margin;
    private static int colWidth;
    private static int colHeight;
    private static int indent;
    /**
     * measuredWidth and iconSize hold the width and height of the last text passed to measureText.
     */
    protected static int measuredWidth;
    protected static int iconSize;
    /**
     * One Rect shared by every measurement in the class. Each getTextBounds call replaces its
     * contents, which is why the drawing code copies width, height and bottom into locals before
     * measuring the next piece of text.
     */
    private static Rect textBounds = new Rect();
    /**
     * fillTextSizes fills this in the two price-and-range branches, and those branches read
     * totalWidth and totalHeight from it straight away.
     */
    private static TextMetrics sizeInfo = new TextMetrics();
    /**
     * textPaint and backgroundPaint are reset at the start of drawItemCell and of the category
     * drawCell, and then give each cell its default text and background colors. Because they are
     * static, any field a branch does not set again keeps the value the reset left.
     */
    private static Paint textPaint = new Paint();
    private static Paint backgroundPaint = new Paint();
    /**
     * Fill paint for the rounded band drawn behind the *SIMPLE column types. Each of those
     * branches sets its color, style and anti-aliasing before drawing, and it is never reset.
     */
    private static Paint linePaint = new Paint();
    /**
     * Only drawTextCellForced sets this, and it stays at that value until the next such call. The
     * category drawCell reads it to drop the sign from price changes and to pick text colors.
     */
    static boolean absoluteMode = false;
    /**
     * Delegates to ItemFormatter.compareNumbers. compareStrings returns the result, and
     * drawItemCell then uses that result directly as a paint color.
     */
    public static int compareValues(double value1, double value2) {
        return ItemFormatter.compareNumbers(value1, value2);
    }

    /**
     * Parses both strings as doubles and compares them. A string that does not parse counts as 0;
     * for example, compareStrings("10.5", "abc") compares 10.5 with 0.0.
     */
    public static int compareStrings(String a, String b) {
        double aVal = 0;
        double bVal = 0;
        // If either argument is null, both sides are treated as 0. So (null, "5") compares 0 with
        // 0, not 0 with 5.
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

    /**
     * String.valueOf(double) always keeps at least one fractional digit, so whole numbers still
     * take the fraction path of formatWithScale. For example, 12.0 becomes "12.0" with scale 1,
     * and with denominator "8" it turns into "12@0|8".
     */
    public static String formatNumber(double value, STKItem item, String colorTag) {
        return formatWithScale(String.valueOf(value), item, colorTag);
    }

    // Rewrites the fractional part as "integer@numerator|denominator" using the item's denominator.
    public static String formatWithScale(String text, STKItem item, String colorTag) {
        // Text that BigDecimal cannot parse, such as "--", is returned unchanged.
        try {
            decimalValue = new BigDecimal(text);
        } catch (NumberFormatException e) {
            return text;
        }
        // Converts only when the value has fractional digits and the item's denominator is
        // non-null, non-empty and not "1". "12" (scale 0) or a denominator of "1" returns the text
        // as it came in. The item itself must be non-null.
        if (decimalValue.scale() > 0 && item.denominator != null && !item.denominator.equals("") && !item.denominator.equals("1")) {
            // intValue truncates toward zero: "-1.5" gives -1 and "0.75" gives 0.
            int colorPrefix = decimalValue.intValue();
            String prefix = colorTag == null ? "" : colorTag;
            // Appends the integer part as an absolute value, and leaves it out when it is zero. A
            // negative value therefore loses its sign unless colorTag carries one: "-1.5" with
            // denominator "8" and a null tag gives "1@4|8".
            prefix += (colorPrefix != 0) ? Math.abs(decimalValue.intValue()) : "";
            // Takes the last scale characters of the original text as the numerator digits. For
            // plain decimal text these are the digits after the point: "12.25" has scale 2 and
            // gives "25".
            String fractionText = text.substring(text.length() - decimalValue.scale(), text.length());
            // numerator = digits × denominator / 10^scale, kept to ten decimal places with
            // ROUND_DOWN and stripped of trailing zeros. "12.25" with "8": 25 × 8 = 200, and 200 /
            // 100 = 2, giving "12@2|8". "0.5" with "8": 5 × 8 / 10 = 4, giving "@4|8" because the
            // zero integer part is left out.
            text = prefix + "@" + new BigDecimal(fractionText).multiply(new BigDecimal(item.denominator)).divide(new BigDecimal(10).pow(decimalValue.scale()), 10, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString() + "|" + item.denominator;
        }
        return text;
    }

    /**
     * Measures text1 and then text2 with the given paint into the same Rect. It copies text1's
     * size into the CellBounds and the static fields before the second measurement overwrites the
     * Rect, so the order of these steps matters.
     */
    private static CellBounds measureTexts(String text1, String text2, Paint paint, Rect bounds) {
        paint.getTextBounds(text1, 0, text1.length(), bounds);
        CellBounds cellBounds = new CellBounds(bounds);
        colWidth = bounds.height();
        margin = bounds.width();
        cellBounds.left = colWidth;
        cellBounds.textWidth = margin;
        // The Rect now receives text2's bounds, and that is what CellBounds.bounds shows from here
        // on.
        paint.getTextBounds(text2, 0, text2.length(), bounds);
        colHeight = bounds.width();
        indent = bounds.height();
        cellBounds.right = colHeight;
        cellBounds.bottom = indent;
        return cellBounds;
    }

    /**
     * Stores the height and width of text, measured with paint, in iconSize and measuredWidth. It
     * uses the shared textBounds, so any earlier measurement held there is lost.
     */
    protected static void measureText(String text, Paint paint) {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        iconSize = textBounds.height();
        measuredWidth = textBounds.width();
    }

    private static boolean containsChinese(String text) {
        // Returns true when any character falls in the range U+4E00 to U+9FA5. The pattern is
        // compiled on every call, and the RECOMMEND_NOTE branch calls this once per character of
        // the note.
        return Pattern.compile("[\\u4e00-\\u9fa5]").matcher(text).find();
    }

    /**
     * Parses status flags, counting text that does not parse as 0.
     */
    private static long parseFlags(String text) {
        try {
            // Long.parseLong throws NumberFormatException for null as well as for non-numeric
            // text, so both come back as 0 and no flag bit tests as set.
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Measures, without drawing, the box that the fraction layout of text would take, and writes
     * the sizes into metrics. The price-and-range branches use totalWidth and totalHeight from it
     * to decide whether to shrink the font. coloredText is a prefix placed before the integer
     * part, and paint is left at the given size.
     */
    public static void fillTextSizes(String text, STKItem item, float size, Paint paint, TextMetrics metrics, String coloredText) {
        Bundle CalculateBundle = item.extraData;

        // Text that does not parse, such as "--", is measured as one plain string. totalHeight is
        // its height minus its bottom, which is the part above the baseline.
        try {
            decimalValue = new BigDecimal(text);
        } catch (NumberFormatException e) {
            paint.setTextSize(size);
            paint.getTextBounds(text, 0, text.length(), textBounds);
            metrics.reset();
            metrics.totalWidth = textBounds.width();
            metrics.totalHeight = textBounds.height() - textBounds.bottom;
            return;
        }
        // padding is one tenth of size, truncated: 30 gives 3 and 9 gives 0.
        int padding = (int) size / 10;
        // Uses the same fraction condition as formatWithScale. The item must be non-null, because
        // its denominator is read here.
        if (decimalValue.scale() > 0 && item.denominator != null && !item.denominator.equals("") && !item.denominator.equals("1")) {
            String value1 = coloredText == null ? "" : coloredText;
            value1 += (decimalValue.intValue() != 0) ? Math.abs(decimalValue.intValue()) : "";
            // multipliedZ keeps the raw digits when they parse as zero or when the scaling throws.
            // For example, "5.00" keeps "00", while "5.25" with denominator "4" becomes 25 × 4 /
            // 100 = "1".
            String truncatedZ = text.substring(text.length() - decimalValue.scale(), text.length());
            String multipliedZ = truncatedZ;

            try {
                if (Float.valueOf(Float.parseFloat(truncatedZ)).floatValue() != 0.0F)
                    multipliedZ = (new BigDecimal(truncatedZ)).multiply(new BigDecimal(item.denominator)).divide((new BigDecimal(10)).pow(decimalValue.scale()), 10, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();
            } catch (Exception exception) {}
            // reset clears metrics before this branch fills it, so fields this branch does not
            // touch start from their reset values and not from an earlier call.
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
            // Fraction width is the wider of numerator and denominator, and fraction height is
            // both heights plus padding. Example at size 30 (padding 3): a prefix 40×20 with
            // numerator and denominator each 10×20 gives fractionHeight 43, totalWidth 40 + 10 + 6
            // = 56 and totalHeight 43. All three pieces are measured at the same size.
            metrics.fractionWidth = (metrics.numeratorWidth > metrics.denominatorWidth) ? metrics.numeratorWidth : metrics.denominatorWidth;
            metrics.fractionHeight = metrics.numeratorHeight + metrics.denominatorHeight + padding;
            metrics.totalWidth = metrics.prefixWidth + metrics.fractionWidth + 2 * padding;
            metrics.totalHeight = (metrics.prefixHeight > metrics.fractionHeight) ? metrics.prefixHeight : metrics.fractionHeight;
            return;
        } else {
            // A numeric value without a fraction is measured as one string. totalHeight leaves out
            // the part below the baseline, matching the branch for text that does not parse.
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

    /**
     * Lowers the size one unit at a time until the text's bounds fit within width and height, and
     * returns that size. A null paint is replaced by a new Paint. The caller's paint is left at
     * the returned size, and textBounds holds its last measurement.
     */
    public static float fitTextSize(String text, Paint paint, int width, int height, float size) {
        if(paint == null)
          paint = new Paint();

        paint.setTextSize(size);
        paint.getTextBounds(text, 0, text.length(), textBounds);

        // The decrement happens inside the condition, before the test against 0, so the loop stops
        // at 0 and returns 0 when nothing fits. Example: if the text is 120 wide at size 20, the
        // width is 100 and width scales linearly with size, size 16 gives 96 and 16 is returned.
        while((textBounds.width() > width || textBounds.height() > height) && (size -= 1.0F) > 0.0F) {
            paint.setTextSize(size);
            paint.getTextBounds(text, 0, text.length(), textBounds);
        }
        return size;
    }
    /**
     * Draws text through drawAlignedNumber with no prefix, ROUND_DOWN and ten decimal places.
     */
    public static void drawItemText(Canvas canvas, String text, STKItem item, float x, float y, float width, float height, float textSize, Paint paint, int alignment) {
        drawItemTextWithPrefix(canvas, text, item, x, y, width, height, textSize, paint, alignment, null);
    }

    /**
     * A null rounding mode makes drawAlignedNumber use ROUND_DOWN at ten decimals, so the scale of
     * 10 passed here matches that default.
     */
    public static void drawItemTextWithPrefix(Canvas canvas, String text, STKItem item, float x, float y, float width, float height, float textSize, Paint paint, int alignment, String prefix) {
        drawAlignedNumber(canvas, text, item, x, y, width, height, textSize, paint, alignment, prefix, null, 10);
    }

    /**
     * Draws a numeric string in a cell, either as plain fitted text or as an integer part followed
     * by a stacked fraction over the item's denominator. prefix goes before the integer part. mode
     * and scale control how the numerator is rounded. item must be non-null because its fields are
     * read.
     */
    public static void drawAlignedNumber(Canvas canvas, String text, STKItem item, float x, float y, float width, float height, float textSize, Paint paint, int alignment, String prefix, RoundingMode mode, int scale) {
        Bundle extraSizeBundle = item.extraData;
        // Draws with a copy, so the size and alignment changes made below never reach the caller's
        // paint.
        Paint adjustedPaint = new Paint(paint);

        // Commas are removed before parsing, so "1,234.5" parses. The fallback for text that does
        // not parse also draws the text without commas.
        boolean containsComma = (!TextUtils.isEmpty(text) && text.contains(","));
        String processedText = text;
        try {
            if (containsComma)
                processedText = text.replaceAll(",", "");
            // stripTrailingZeros changes the scale. "12.50" gets scale 1 and "12.00" becomes "12"
            // with scale 0, which takes the plain path. "100" becomes 1E+2, but toPlainString
            // below still gives "100".
            decimalValue = (new BigDecimal(processedText)).stripTrailingZeros();
        } catch (NumberFormatException e) {
            // Text that does not parse, such as "--" or a string beginning with a marker
            // character, is drawn whole as fitted text with the copied paint.
            drawFittedText(canvas, processedText, x, y, width, height, textSize, alignment, adjustedPaint);
            return;
        }
        String formattedValue = decimalValue.toPlainString();
        // offset is a tenth of the starting text size, truncated. It spaces the fraction from the
        // integer part and from the fraction bar, and it is not recomputed while the font shrinks.
        int offset = (int) textSize / 10;
        // isZeroish matches strings made only of zeros, such as "0", "00" or "0.000". These always
        // take the plain path.
        boolean isZeroish = (!TextUtils.isEmpty(processedText) && processedText.matches("^[0]+(\\.[0]+)?$"));
        if (decimalValue.scale() > 0 && item.denominator != null && !item.denominator.equals("") && !item.denominator.equals("1") && !isZeroish) {
            // leadingDigit is the whole integer part truncated toward zero, not a single digit;
            // "12.75" gives 12.
            int leadingDigit = decimalValue.intValue();
            StringBuilder iv = new StringBuilder((prefix == null) ? "" : prefix);
            iv.append((leadingDigit != 0) ? Math.abs(decimalValue.intValue()) : "");
            // The numerator digits come from the value after trailing zeros were stripped: "3.250"
            // becomes "3.25" and gives "25".
            String dv = formattedValue.substring(formattedValue.length() - decimalValue.scale(), formattedValue.length());
            // Scales the digits to the denominator. "3.25" with "4": 25 × 4 / 100 = 1, so "3" is
            // drawn with 1 over 4. With a mode, the given scale and rounding apply instead: "0.3"
            // with "8", scale 0 and HALF_UP gives 3 × 8 / 10 = 2.4, shown as "2".
            String zFactoredValue = (mode == null) ? (new BigDecimal(dv)).multiply(new BigDecimal(item.denominator)).divide((new BigDecimal(10)).pow(decimalValue.scale()), 10, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString() : (new BigDecimal(dv)).multiply(new BigDecimal(item.denominator)).divide((new BigDecimal(10)).pow(decimalValue.scale()), scale, mode).stripTrailingZeros().toPlainString();
            TextPaint zPaint;
            CellBounds cellBounds;
            // The fractional part is drawn as a stacked fraction in a smaller bold paint.
            zPaint = new TextPaint();
            zPaint.setAntiAlias(true);
            zPaint.setTypeface(Typeface.DEFAULT_BOLD);
            // The fraction paint is two thirds of the main size (divided by 1.5): 24 gives 16.
            zPaint.setTextSize(adjustedPaint.getTextSize() / 1.5F);
            zPaint.setColor(adjustedPaint.getColor());
            zPaint.setTextAlign(adjustedPaint.getTextAlign());
            // Measures the integer part, prefix included, with the copied paint. Width, height and
            // bottom are copied to locals because measureTexts reuses textBounds right after.
            adjustedPaint.getTextBounds(iv.toString(), 0, iv.length(), textBounds);
            int ivWidth = textBounds.width();
            int ivHeight = textBounds.height();
            int ivHeightBottom = textBounds.bottom;
            // cellBounds.left and bottom are the numerator and denominator heights; textWidth and
            // right are their widths.
            cellBounds = measureTexts(zFactoredValue, item.denominator, zPaint, textBounds);
            // The wider of numerator and denominator sets both the width of the fraction block and
            // the length of the bar.
            int maxTextWidth = (cellBounds.textWidth > cellBounds.right) ? cellBounds.textWidth : cellBounds.right;
            // Shrink the text until the whole value fits in the cell.
            while (((ivWidth + maxTextWidth + 2 * offset) > width || (cellBounds.left + cellBounds.bottom + 2 * offset) > height) && (textSize -= 1.0F) > 0.0F) {
                // Each pass refits the main paint and the fraction paint to the new size and
                // measures all three texts again. The loop exits at size 0 even if the value still
                // does not fit.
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
            // The bit tests pick the layout. A value whose low bits include 3 is left-aligned; 5 &
            // 3 is 1, so 5 reaches the right branch; other values such as 1 are centered. 7
            // matches the left test first.
            if ((alignment & 0x3) == 3) {
                adjustedPaint.setTextAlign(Paint.Align.LEFT);
                // The baseline is the cell's vertical center. The integer part is moved down by
                // half its height minus its bottom so its glyphs sit centered on that line.
                // ivHeight / 2 is integer division.
                float baseline = y + height / 2.0F;
                canvas.drawText(iv.toString(), x, baseline + ivHeight / 2 - ivHeightBottom, adjustedPaint);
                zPaint.setTextAlign(Paint.Align.CENTER);
                // The fraction starts right after the integer part, and its center is half the bar
                // length plus 2 offsets further on. The numerator sits offset above the center
                // line; the denominator's baseline is its own height plus offset below it.
                float dvStartX = x + ivWidth;
                float fractionCenterX = dvStartX + maxTextWidth / 2 + 2 * offset;
                canvas.drawText(zFactoredValue, fractionCenterX, baseline - offset, zPaint);
                canvas.drawText(item.denominator, fractionCenterX, baseline + cellBounds.bottom + offset, zPaint);
                // The bar's stroke is a tenth of the current, possibly reduced, size, truncated.
                // The bar runs along the center line from dvStartX + 2·offset for maxTextWidth.
                // Example: textSize 20 gives a stroke of 2.
                zPaint.setStrokeWidth((int) textSize / 10);
                float lineStartX = dvStartX + 2 * offset;
                canvas.drawLine(lineStartX, baseline, lineStartX + maxTextWidth, baseline, zPaint);
            } else if ((alignment & 0x5) == 5) {
                // Right alignment puts the fraction block flush with the cell's right edge, and
                // the integer part ends 2 offsets before the fraction starts.
                adjustedPaint.setTextAlign(Paint.Align.RIGHT);
                float cellEndX = x + width;
                float dvStartX = cellEndX - maxTextWidth;
                float baseline = y + height / 2.0F;
                canvas.drawText(iv.toString(), dvStartX - 2 * offset, baseline + ivHeight / 2 - ivHeightBottom, adjustedPaint);
                zPaint.setTextAlign(Paint.Align.CENTER);
                float fractionCenterX = cellEndX - maxTextWidth / 2;
                // In this branch the numerator is raised by a tenth of the current size as a
                // float, while the denominator uses the integer offset from the starting size.
                canvas.drawText(zFactoredValue, fractionCenterX, baseline - (textSize / 10.0F), zPaint);
                canvas.drawText(item.denominator, fractionCenterX, baseline + cellBounds.bottom + offset, zPaint);
                zPaint.setStrokeWidth((int) textSize / 10);
                // The bar spans from the start of the fraction block to the right edge of the
                // cell.
                canvas.drawLine(dvStartX, baseline, cellEndX, baseline, zPaint);
            } else {
                // Centering puts the combined width ivWidth + maxTextWidth on the cell's middle.
                // Example with x 0, width 100, ivWidth 30 and maxTextWidth 20: ivStartX is 25 and
                // ivEndX is 75. The integer part starts at 25 − offset and the fraction is
                // centered at 65 + offset.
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
            // The plain path shows formattedValue, which has lost trailing zeros ("1.50" shows
            // "1.5"). Text that starts with + or − is shown exactly as received, keeping the "+"
            // that BigDecimal drops. The prefix is added only when it is non-empty and the text is
            // unsigned: "1.50" with prefix "+" gives "+1.5", and "+1.50" gives "+1.50".
            String displayText = formattedValue;
            if (processedText.startsWith("+") || processedText.startsWith("-"))
                displayText = processedText;
            drawFittedText(canvas, ((TextUtils.isEmpty(prefix) || processedText.startsWith("+") || processedText.startsWith("-")) ? displayText : (prefix + displayText)), x, y, width, height, textSize, alignment, adjustedPaint);
        }
    }

    /**
     * Draws one cell of a quote row. The type string selects the branch; a non-null value replaces
     * the item field that branch would otherwise read. backgroundColor -1 selects the theme
     * background. hasChinese turns on room for the warning icon, forced adds the trend marker, and
     * smallText wraps ranges in parentheses. absolute turns off the two-line NAME layout.
     * roundMode and scale are used only by SIMPLE_PRICE_TEXT. A type matching no branch draws
     * nothing after the paints are reset.
     */
    public static void drawItemCell(Context context, STKItem item, String value, String type, String page, float left,
            float top, float right, float bottom, Canvas canvas, float textSize, int align, Paint paint, int[] colors,
            int backgroundColor, boolean hasChinese, boolean absolute, boolean forced, boolean smallText,
            RoundingMode roundMode, int scale) {
        String valueText = value;
        float startX = left;
        float width = right - left;
        Resources resources = context.getResources();
        float height = bottom - top;
        // Stored in the shared static field; the drawing below does not read it again.
        cellPadding = (int) (resources.getDisplayMetrics().density * 2.0F);
        // Clears the shared paints so the previous cell's color, size and alignment do not carry
        // over. The caller's paint is not reset, and it keeps whatever earlier calls set on it.
        textPaint.reset();
        backgroundPaint.reset();
        // -1 is the sentinel for "use the theme background", and drawCellFull and drawCellRounded
        // both pass it. An opaque white passed in equals -1 as well, so it also gets the theme
        // color.
        if (backgroundColor != -1) {
            backgroundPaint.setColor(backgroundColor);
        } else {
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
        }
        // Flag value 1 is Paint.ANTI_ALIAS_FLAG.
        textPaint.setFlags(1);
        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
        textPaint.setTextSize(textSize);
        // With no type, only the text is drawn, through drawTextInRect, with no background
        // rectangle. The caller's paint is used when present.
        if (type == null) {
            if (paint == null) {
                drawTextInRect(context, left, top, right, bottom, canvas, textSize, textPaint, value, align);
            } else {
                drawTextInRect(context, left, top, right, bottom, canvas, textSize, paint, value, align);
            }
            return;
        }
        // Defaults shared by the branches. display stays "--" when a branch finds no value. sign
        // "+" and signPrefix "-" remain for flags that their branch does not overwrite. trendSign
        // is passed as the prefix for the fraction layout.
        String sign = "+";
        String display = "--";
        String signPrefix = "-";
        String trendSign = "";
        // This branch calls setTextSize on the caller's paint, so paint must be non-null. A value
        // that is null, "0", "--" or "-" shows "--".
        if (type.equals("SIMPLE_PRICE_TEXT")) {
            paint.setTextSize(textSize);
            String price;
            if (item != null) {
                if (value == null) {
                    valueText = "--";
                }
                // Items without a value argument get "--" here rather than a field of the item;
                // only an explicit value is shown.
                if (!valueText.equals("0") && !valueText.equals("--") && !valueText.equals("-")) {
                    price = ItemFormatter.formatPrice(item.marketType, valueText);
                } else {
                    price = "--";
                }
            } else {
                price = "--";
            }
            canvas.drawRect(left, top, right, bottom, backgroundPaint);
            // When the item uses the fraction format, the caller's paint is passed on to
            // drawAlignedNumber, together with the rounding mode and scale given to this method.
            if (ConfigLoader.useItemFormat(context, item)) {
                String prefix;
                String digits;
                // A leading sign is split off as the prefix so drawAlignedNumber places it before
                // the integer part. "--" is kept whole, because it starts with "-" but is not a
                // signed number. Example: "-1.25" gives prefix "-" and digits "1.25".
                if (price.startsWith("-") && !price.equals("--") || price.startsWith("+")) {
                    prefix = price.substring(0, 1);
                    digits = price.substring(1);
                } else {
                    prefix = null;
                    digits = price;
                }
                drawAlignedNumber(canvas, digits, item, left, top, width, height, textSize, paint, align, prefix,
                        roundMode, scale);
            } else {
                float textLeft = startX;
                float textWidth = width;
                // Leave room for the warning icon in front of the text.
                if (item != null && hasChinese) {
                    // Room for the icon is considered only when alertFlag is set to something
                    // other than "0". An empty or missing statusFlags then always reserves it.
                    String alertFlag = item.alertFlag;
                    if (alertFlag != null && !alertFlag.equals("0")) {
                        String statusFlags = item.statusFlags;
                        boolean reserveIcon;
                        if (statusFlags != null && !statusFlags.equals("")) {
                            long flags;
                            try {
                                flags = Long.parseLong(item.statusFlags);
                            } catch (Exception ex) {
                                flags = 0L;
                            }
                            // Reserves the icon when bit 0x400 is set, or when flags is positive
                            // and none of 0x80, 0x100 or 0x200 is set. Examples: 0x480 reserves
                            // (0x400 wins), 0x80 does not, 1 does. 0 and text that does not parse
                            // never reserve.
                            reserveIcon = !((flags <= 0L || (0x80L & flags) > 0L || (0x100L & flags) > 0L
                                    || (0x200L & flags) > 0L) && (flags & 0x400L) <= 0L);
                        } else {
                            reserveIcon = true;
                        }
                        if (reserveIcon) {
                            // context must be an Activity here, or the cast throws
                            // ClassCastException. The text box loses 25dp of width (converted by
                            // DisplayUtil.dpToPx) and starts that far to the right.
                            Activity activity = (Activity) context;
                            textWidth = width - DisplayUtil.dpToPx(activity, 25);
                            float iconWidth = DisplayUtil.dpToPx(activity, 25);
                            textLeft = iconWidth + left;
                        }
                    }
                }
                drawFittedText(canvas, price, textLeft, top, textWidth, height, textSize, align, paint);
            }
        } else if (type.equals("RECOMMEND_NOTE")) {
            if (item != null) {
                // extraData key "I_A0" holds a JSON string whose "note" field is the text shown.
                // Invalid JSON or a missing field is swallowed by the catch and leaves display at
                // "--". extraData must be non-null, because get is called outside the try.
                String note = (String) item.extraData.get("I_A0");
                if (!TextUtils.isEmpty(note)) {
                    try {
                        String string = new JSONObject(note).getString("note");
                        StringBuilder builder = new StringBuilder();
                        char[] chars = string.toCharArray();
                        int lineWidth = 0;
                        // Characters in the containsChinese range count 2 and others count 1. A
                        // newline goes in before a character when the running count equals exactly
                        // 24, and the count is never reset, so there is at most one break. Twelve
                        // wide characters put it before the 13th. One narrow character followed by
                        // wide ones goes 1, 3 … 23, 25 and gets no break.
                        for (int index = 0; index < string.length(); index++) {
                            if (lineWidth == 24) {
                                builder.append("\n");
                            }
                            if (containsChinese(String.valueOf(chars[index]))) {
                                lineWidth += 2;
                            } else {
                                lineWidth++;
                            }
                            builder.append(chars[index]);
                        }
                        display = builder.toString();
                    } catch (Exception ex) {}
                }
            }
            // The note is drawn in opaque white (-1) on the theme background, whatever colors the
            // setup above chose.
            textPaint.setColor(-1);
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            // Text that contains a newline is laid out with StaticLayout at the full canvas width
            // rather than the cell width. The canvas is moved to the cell's top-left corner for
            // the draw, and save/restore undoes that move for the cells drawn later.
            if (display.contains("\n")) {
                TextPaint notePaint = new TextPaint();
                notePaint.setColor(-1);
                notePaint.setTextSize(textSize);
                canvas.drawRect(left, top, right, bottom, backgroundPaint);
                // The StaticLayout arguments are line spacing ×1.0, no extra spacing, and font
                // padding included.
                Layout layout = new StaticLayout(display, notePaint, canvas.getWidth(), Layout.Alignment.ALIGN_NORMAL,
                        1.0F, 0.0F, true);
                canvas.save();
                notePaint.setTextAlign(Paint.Align.LEFT);
                canvas.translate(left, top);
                layout.draw(canvas);
                canvas.restore();
            } else {
                drawFittedText(canvas, display, left, top, width, height, textSize, align, textPaint);
            }
        } else if (type.equals("DEAL") || type.equals("ODD_INTRA_DEAL")) {
            // DEAL and ODD_INTRA_DEAL read the odd-lot or regular deal price when no value is
            // given.
            String priceText;
            if (item == null) {
                if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
                backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
                priceText = "--";
            } else {
                String price;
                if (value == null) {
                    if (type.equals("ODD_INTRA_DEAL")) {
                        price = item.oddDealPrice;
                    } else {
                        price = item.dealPrice;
                    }
                } else {
                    price = valueText;
                }
                // "0", "--" and "-" count as no price and fall through to the neutral colors and
                // "--".
                if (price != null && !price.equals("0") && !price.equals("--") && !price.equals("-")) {
                    String upLimit = item.upLimitPrice;
                    // Limit prices are matched by exact string equality, so "10" does not match
                    // "10.00". The up limit is checked before the down limit.
                    if (upLimit != null && upLimit.equals(price)) {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                        backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.UP_LIMIT_BACKGROUND));
                    } else {
                        String downLimit = item.downLimitPrice;
                        if (downLimit != null && downLimit.equals(price)) {
                            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.DOWN_LIMIT_BACKGROUND));
                        } else {
                            String yesterdayClose = item.yesterdayClose;
                            if (yesterdayClose != null) {
                                // Other prices take their text color from
                                // compareStrings(yesterdayClose, price). When yesterdayClose is
                                // null, only the background is set again and the text keeps the
                                // TEXT color from the setup.
                                textPaint.setColor(compareStrings(yesterdayClose, price));
                            } else {
                                backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
                            }
                        }
                    }
                    // The shown text is the market-formatted price, not the raw value used for the
                    // limit checks.
                    priceText = ItemFormatter.formatPrice(item.marketType, price);
                } else {
                    if (AppConfig.layoutType == 3) {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                    } else {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                    }
                    backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
                    priceText = "--";
                }
            }
            canvas.drawRect(left, top, right, bottom, backgroundPaint);
            // In fraction format, drawItemText gets the colored textPaint; otherwise the text is
            // fitted after the icon room is worked out.
            if (ConfigLoader.useItemFormat(context, item)) {
                drawItemText(canvas, priceText, item, left, top, width, height, textSize, textPaint, align);
            } else {
                float textLeft = startX;
                float textWidth = width;
                // Leave room for the warning icon in front of the text.
                if (item != null && hasChinese) {
                    String alertFlag = item.alertFlag;
                    // The same icon rule as SIMPLE_PRICE_TEXT applies: an alert flag set to
                    // anything but "0", then the statusFlags bits.
                    if (alertFlag != null && !alertFlag.equals("0")) {
                        String statusFlags = item.statusFlags;
                        boolean reserveIcon;
                        if (statusFlags != null && !statusFlags.equals("")) {
                            long flags;
                            try {
                                flags = Long.parseLong(item.statusFlags);
                            } catch (Exception ex) {
                                flags = 0L;
                            }
                            // True for flags with bit 0x400, or positive flags without 0x80, 0x100
                            // or 0x200. For example, 0x100 alone gives false.
                            reserveIcon = !((flags <= 0L || (0x80L & flags) > 0L || (0x100L & flags) > 0L
                                    || (0x200L & flags) > 0L) && (flags & 0x400L) <= 0L);
                        } else {
                            reserveIcon = true;
                        }
                        if (reserveIcon) {
                            // The context must be an Activity, or the cast throws. Text shifts
                            // right by 25dp.
                            Activity activity = (Activity) context;
                            textWidth = width - DisplayUtil.dpToPx(activity, 25);
                            float iconWidth = DisplayUtil.dpToPx(activity, 25);
                            textLeft = iconWidth + left;
                        }
                    }
                }
                drawFittedText(canvas, priceText, textLeft, top, textWidth, height, textSize, align, textPaint);
            }
        } else if (type.equals("DEAL_LAND")) {
            // DEAL_LAND colors from the item's up/down flag rather than from a price comparison.
            if (item == null) {
                if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
                backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            } else {
                String price;
                if (value == null) {
                    price = item.dealPrice;
                } else {
                    price = valueText;
                }
                if (price != null && !price.equals("0") && !price.equals("--") && !price.equals("-")) {
                    String upLimit = item.upLimitPrice;
                    if (upLimit != null && upLimit.equals(price)) {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                        backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.UP_LIMIT_BACKGROUND));
                    } else {
                        String downLimit = item.downLimitPrice;
                        if (downLimit != null && downLimit.equals(price)) {
                            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.DOWN_LIMIT_BACKGROUND));
                        } else if (item.yesterdayClose != null) {
                            // Flag colors are fixed, not themed: "+" or "*" opaque red (-65536),
                            // "-" or "/" opaque green (-16711936), "=" opaque yellow (-256),
                            // anything else or null opaque white (-1). The flag is only consulted
                            // when yesterdayClose is non-null.
                            String flag = item.upDownFlag;
                            int color;
                            if (flag != null) {
                                if (flag.equals("+") || item.upDownFlag.equals("*")) {
                                    color = -65536;
                                } else if (item.upDownFlag.equals("-") || item.upDownFlag.equals("/")) {
                                    color = -16711936;
                                } else if (item.upDownFlag.equals("=")) {
                                    color = -256;
                                } else {
                                    color = -1;
                                }
                            } else {
                                color = -1;
                            }
                            textPaint.setColor(color);
                        } else {
                            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
                        }
                    }
                    // display is set only for a usable price. Otherwise it keeps the "--" default
                    // and the dim or neutral color chosen below.
                    display = ItemFormatter.formatPrice(item.marketType, price);
                } else {
                    if (AppConfig.layoutType == 3) {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                    } else {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.DIM_TEXT));
                    }
                    backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
                }
            }
            canvas.drawRect(left, top, right, bottom, backgroundPaint);
            if (ConfigLoader.useItemFormat(context, item)) {
                // drawText uses the caller's paint only in layout 0 with a non-null paint; in
                // every other case it gets the textPaint colored above.
                if (paint != null && AppConfig.layoutType == 0) {
                    drawText(canvas, display, item, left, top, width, height, textSize, paint, align);
                } else {
                    drawText(canvas, display, item, left, top, width, height, textSize, textPaint, align);
                }
            } else {
                float textLeft = startX;
                float textWidth = width;
                // Leave room for the warning icon in front of the text.
                if (item != null && hasChinese) {
                    String alertFlag = item.alertFlag;
                    // Same icon-room rule as the other price branches.
                    if (alertFlag != null && !alertFlag.equals("0")) {
                        String statusFlags = item.statusFlags;
                        boolean reserveIcon;
                        if (statusFlags != null && !statusFlags.equals("")) {
                            long flags;
                            try {
                                flags = Long.parseLong(item.statusFlags);
                            } catch (Exception ex) {
                                flags = 0L;
                            }
                            // Reserves when 0x400 is set or the flags are positive without 0x80,
                            // 0x100 or 0x200.
                            reserveIcon = !((flags <= 0L || (0x80L & flags) > 0L || (0x100L & flags) > 0L
                                    || (0x200L & flags) > 0L) && (flags & 0x400L) <= 0L);
                        } else {
                            reserveIcon = true;
                        }
                        if (reserveIcon) {
                            Activity activity = (Activity) context;
                            textWidth = width - DisplayUtil.dpToPx(activity, 25);
                            float iconWidth = DisplayUtil.dpToPx(activity, 25);
                            textLeft = iconWidth + left;
                        }
                    }
                }
                drawFittedText(canvas, display, textLeft, top, textWidth, height, textSize, align, textPaint);
            }
        } else if (type.equals("DEAL_LAND_GRID")) {
            // DEAL_LAND_GRID treats "*" and "/" as white, unlike DEAL_LAND. "=" gets the fixed
            // color -18944. The background keeps the setup color.
            if (item == null) {
                if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
                backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            } else {
                String price;
                if (value == null) {
                    price = item.dealPrice;
                } else {
                    price = valueText;
                }
                if (price != null && !price.equals("0") && !price.equals("--") && !price.equals("-")) {
                    String flag = item.upDownFlag;
                    int color;
                    // Only "+", "-" and "=" get a trend color here; a null flag, "*" and "/" all
                    // fall to white.
                    if (flag != null && !flag.equals("*") && !item.upDownFlag.equals("/")) {
                        if (item.upDownFlag.equals("+")) {
                            color = -65536;
                        } else if (item.upDownFlag.equals("-")) {
                            color = -16711936;
                        } else if (item.upDownFlag.equals("=")) {
                            color = -18944;
                        } else {
                            color = -1;
                        }
                    } else {
                        color = -1;
                    }
                    // The text color is set from the flag even when the price equals a limit
                    // price; this branch has no limit checks.
                    textPaint.setColor(color);
                    display = ItemFormatter.formatPrice(item.marketType, price);
                } else {
                    if (AppConfig.layoutType == 3) {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                    } else {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.DIM_TEXT));
                    }
                    backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
                }
            }
            canvas.drawRect(left, top, right, bottom, backgroundPaint);
            if (ConfigLoader.useItemFormat(context, item)) {
                drawText(canvas, display, item, left, top, width, height, textSize, textPaint, align);
            } else {
                float textLeft = startX;
                float textWidth = width;
                // Leave room for the warning icon in front of the text.
                if (item != null && hasChinese) {
                    String alertFlag = item.alertFlag;
                    // Same icon-room rule: alertFlag, then statusFlags.
                    if (alertFlag != null && !alertFlag.equals("0")) {
                        String statusFlags = item.statusFlags;
                        boolean reserveIcon;
                        if (statusFlags != null && !statusFlags.equals("")) {
                            long flags;
                            try {
                                flags = Long.parseLong(item.statusFlags);
                            } catch (Exception ex) {
                                flags = 0L;
                            }
                            // True for flags with bit 0x400 or positive flags without 0x80, 0x100
                            // or 0x200.
                            reserveIcon = !((flags <= 0L || (0x80L & flags) > 0L || (0x100L & flags) > 0L
                                    || (0x200L & flags) > 0L) && (flags & 0x400L) <= 0L);
                        } else {
                            reserveIcon = true;
                        }
                        if (reserveIcon) {
                            Activity activity = (Activity) context;
                            textWidth = width - DisplayUtil.dpToPx(activity, 25);
                            float iconWidth = DisplayUtil.dpToPx(activity, 25);
                            textLeft = iconWidth + left;
                        }
                    }
                }
                drawFittedText(canvas, display, textLeft, top, textWidth, height, textSize, align, textPaint);
            }
        } else if (type.equals("DEAL_MINUTE")) {
            // DEAL_MINUTE with no item draws "--" in the dim or neutral color.
            if (item == null) {
                if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
                backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            } else {
                // value is the lookup passed to findValue with extraData, and the formatted result
                // is what is shown. The limit and trend checks below compare the price found.
                String found = ItemRecalc.findValue(item.extraData, value);
                String formatted = ItemFormatter.formatPrice(item.marketType, found);
                // The check uses the formatted text, but the limit comparisons below use the raw
                // value that was found.
                if (formatted != null && !formatted.equals("0") && !formatted.equals("--")) {
                    String upLimit = item.upLimitPrice;
                    if (upLimit != null && upLimit.equals(found)) {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                        backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.UP_LIMIT_BACKGROUND));
                    } else {
                        String downLimit = item.downLimitPrice;
                        if (downLimit != null && downLimit.equals(found)) {
                            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.DOWN_LIMIT_BACKGROUND));
                        } else {
                            // Color 0 is fully transparent, so the background rectangle drawn
                            // below adds nothing over what is already on the canvas. Only the
                            // limit cases get a colored band.
                            backgroundPaint.setColor(0);
                            textPaint.setColor(compareStrings(item.yesterdayClose, found));
                        }
                    }
                    display = formatted;
                } else {
                    if (AppConfig.layoutType == 3) {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                    } else {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                    }
                    backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
                }
            }
            // left + width and top + height equal right and bottom, so this rectangle covers the
            // whole cell.
            canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
            if (ConfigLoader.useItemFormat(context, item)) {
                drawItemText(canvas, display, item, left, top, width, height, textSize, textPaint, align);
            } else {
                drawFittedText(canvas, display, left, top, width, height, textSize, align, textPaint);
            }
        } else if (type.equals("CODE")) {
            // In CODE, a codeColor of 0 means "keep the paint's current color"; it is applied only
            // when non-zero.
            int codeColor;
            if (item != null) {
                String market = item.marketType;
                if (market != null) {
                    // Market "05" uses the special-market theme color, "04" the plain text color,
                    // and every other market keeps the paint's color.
                    if (market.equals("05")) {
                        codeColor = SkinColorUtility.getColor(ThemeColors.SPECIAL_MARKET_TEXT);
                    } else if (item.marketType.equals("04")) {
                        codeColor = SkinColorUtility.getColor(ThemeColors.TEXT);
                    } else {
                        codeColor = 0;
                    }
                } else {
                    codeColor = 0;
                }
                String alertFlag = item.alertFlag;
                // A set alert flag turns the code opaque red and skips the status bits. Otherwise
                // bit 0x20 or 0x40 gives red, and bit 0x400 gives white or yellow according to
                // whiteAttentionName. Status text that does not parse keeps the market color.
                if (alertFlag != null && !alertFlag.equals("0")) {
                    codeColor = -65536;
                } else {
                    String statusFlags = item.statusFlags;
                    if (statusFlags != null && statusFlags.length() > 0) {
                        try {
                            long flags = Long.parseLong(item.statusFlags);
                            if ((0x20L & flags) > 0L || (0x40L & flags) > 0L) {
                                codeColor = -65536;
                            } else if ((flags & 0x400L) > 0L) {
                                codeColor = AppConfig.whiteAttentionName ? -1 : -256;
                            }
                        } catch (Exception ex) {}
                    }
                }
            } else {
                codeColor = 0;
            }
            // item.code is read on both paths, so this column needs a non-null item; a null item
            // throws NullPointerException here.
            if (paint == null) {
                if (codeColor != 0) {
                    textPaint.setColor(codeColor);
                }
                drawTextInRect(context, left, top, right, bottom, canvas, textSize, textPaint, item.code, align);
            } else {
                if (codeColor != 0) {
                    paint.setColor(codeColor);
                }
                drawTextInRect(context, left, top, right, bottom, canvas, textSize, paint, item.code, align);
            }
        } else if (type.equals("UPDN_PRICE") || type.equals("ODD_INTRA_UPDN_PRICE")) {
            // priceSign stays "" and priceText "--" unless the flag shows a move.
            String priceSign = "";
            String priceText = "--";
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            if (item == null) {
                if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
            } else {
                String flag;
                // A non-null value supplies the up/down flag for this branch, not the price.
                if (value == null) {
                    if (type.equals("ODD_INTRA_UPDN_PRICE")) {
                        flag = item.oddUpDownFlag;
                    } else {
                        flag = item.upDownFlag;
                    }
                } else {
                    flag = valueText;
                }
                // "=" and "!" count as no change and give the neutral color with "--".
                if (flag != null && !flag.equals("=") && !flag.equals("!")) {
                    int color;
                    if (type.equals("ODD_INTRA_UPDN_PRICE")) {
                        // The color comes from comparing yesterday's close with the deal price, or
                        // with the odd-lot deal price for the odd type.
                        color = compareStrings(item.yesterdayClose, item.oddDealPrice);
                    } else {
                        color = compareStrings(item.yesterdayClose, item.dealPrice);
                    }
                    textPaint.setColor(color);
                    // "+" or "*" gives sign "+", "-" or "/" gives "-", and any other flag gives no
                    // sign.
                    if (!flag.equals("+") && !flag.equals("*")) {
                        if (flag.equals("-") || flag.equals("/")) {
                            priceSign = "-";
                        }
                    } else {
                        priceSign = "+";
                    }
                    String text;
                    if (type.equals("ODD_INTRA_UPDN_PRICE")) {
                        text = priceSign + ItemFormatter.formatPrice(item.marketType, item.oddUpDownPrice);
                    } else {
                        text = priceSign + ItemFormatter.formatPrice(item.marketType, item.upDownPrice);
                    }
                    // forced puts a marker string resource in front of the text. The marker is
                    // chosen by matching the computed color against the theme DOWN and UP colors,
                    // and a color equal to neither gets the Circle string.
                    if (forced) {
                        StringBuilder builder = new StringBuilder(text);
                        if (color == SkinColorUtility.getColor(ThemeColors.DOWN)) {
                            builder.insert(0, context.getResources().getString(ResStrings.TriangleDown));
                        } else if (color == SkinColorUtility.getColor(ThemeColors.UP)) {
                            builder.insert(0, context.getResources().getString(ResStrings.TriangleUp));
                        } else {
                            builder.insert(0, context.getResources().getString(ResStrings.Circle));
                        }
                        priceText = builder.toString();
                    } else {
                        priceText = text;
                    }
                } else if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
            }
            canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
            // priceSign goes separately to the fraction drawing, which places it before the
            // integer part. The plain path shows priceText as it is, because that text already
            // starts with the sign. Text with a marker fails to parse and is drawn plain.
            if (ConfigLoader.useItemFormat(context, item)) {
                drawItemTextWithPrefix(canvas, priceText, item, left, top, width, height, textSize, textPaint, align,
                        priceSign);
            } else {
                drawFittedText(canvas, priceText, left, top, width, height, textSize, align, textPaint);
            }
        } else if (type.equals("ODD_INTRA_SPREAD")) {
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            if (item == null) {
                if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
            } else {
                // A non-null value supplies the spread flag instead of oddSpreadFlag.
                String spreadFlag;
                if (value == null) {
                    spreadFlag = item.oddSpreadFlag;
                } else {
                    spreadFlag = valueText;
                }
                if (spreadFlag != null && !spreadFlag.equals("=") && !spreadFlag.equals("!")) {
                    // The default sign "+" remains for "+" or "*" with the UP color. "-" or "/"
                    // gives "-" with DOWN. Any other flag gives no sign and the FLAT color, or
                    // TEXT in layout 3.
                    if (!spreadFlag.equals("+") && !spreadFlag.equals("*")) {
                        if (!spreadFlag.equals("-") && !spreadFlag.equals("/")) {
                            if (AppConfig.layoutType == 3) {
                                textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                            } else {
                                textPaint.setColor(SkinColorUtility.getColor(ThemeColors.FLAT));
                            }
                            sign = "";
                        } else {
                            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.DOWN));
                            sign = "-";
                        }
                    } else {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.UP));
                    }
                    // Only a flag that shows movement replaces the "--" default with sign +
                    // formatted spread.
                    display = sign + ItemFormatter.formatPrice(item.marketType, item.oddSpread);
                } else if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
            }
            canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
            drawFittedText(canvas, display, left, top, width, height, textSize, align, textPaint);
        } else if (type.equals("ODD_INTRA_SPREAD_RATE")) {
            // ODD_INTRA_SPREAD_RATE draws the rate and a percent sign, with opaque yellow (-256)
            // as the fallback color throughout.
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            if (item == null) {
                textPaint.setColor(-256);
            } else {
                String rate;
                if (value == null) {
                    rate = item.oddSpreadRate;
                } else {
                    rate = valueText;
                }
                // A rate made only of zeros, such as "0" or "0.00", counts as no rate.
                if (rate != null && !rate.matches("^[0]+(\\.[0]+)?$")) {
                    String spreadFlag = item.oddSpreadFlag;
                    // "+" or "*" gives opaque red, "-" or "/" the fixed color -16725760, and other
                    // flags yellow. "%" is appended: "1.25" shows "1.25%". An empty flag leaves
                    // "--".
                    if (!TextUtils.isEmpty(spreadFlag) && !spreadFlag.equals("=") && !spreadFlag.equals("!")) {
                        if (!spreadFlag.equals("+") && !spreadFlag.equals("*")) {
                            if (!spreadFlag.equals("-") && !spreadFlag.equals("/")) {
                                textPaint.setColor(-256);
                            } else {
                                textPaint.setColor(-16725760);
                            }
                        } else {
                            textPaint.setColor(-65536);
                        }
                        display = new StringBuffer().append(rate).append("%").toString();
                    } else {
                        textPaint.setColor(-256);
                    }
                } else {
                    textPaint.setColor(-256);
                }
            }
            canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
            drawFittedText(canvas, display, left, top, width, height, textSize, align, textPaint);
        } else if (type.equals("UPDN_PRICE_LAND_GRID")) {
            // The flag comes from the value argument when given, but the color below always comes
            // from item.upDownFlag.
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            if (item == null) {
                if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
            } else {
                String flag;
                if (value == null) {
                    flag = item.upDownFlag;
                } else {
                    flag = valueText;
                }
                if (flag != null && !flag.equals("=") && !flag.equals("!")) {
                    // A value of "--" while the item's flag is "!" is shown as "--" in TEXT color,
                    // without a trend color.
                    if (flag.equals("--") && item.upDownFlag != null && item.upDownFlag.equals("!")) {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                        display = flag;
                    } else {
                        // "+" gives opaque red, "-" opaque green and "=" the fixed -18944; "*",
                        // "/", null and other flags give white.
                        String itemFlag = item.upDownFlag;
                        int color;
                        if (itemFlag != null && !itemFlag.equals("*") && !item.upDownFlag.equals("/")) {
                            if (item.upDownFlag.equals("+")) {
                                color = -65536;
                            } else if (item.upDownFlag.equals("-")) {
                                color = -16711936;
                            } else if (item.upDownFlag.equals("=")) {
                                color = -18944;
                            } else {
                                color = -1;
                            }
                        } else {
                            color = -1;
                        }
                        textPaint.setColor(color);
                        // The default sign "+" remains for "+" or "*"; "-" or "/" gives "-", and
                        // other flags give no sign.
                        if (!flag.equals("+") && !flag.equals("*")) {
                            if (!flag.equals("-") && !flag.equals("/")) {
                                sign = "";
                            } else {
                                sign = "-";
                            }
                        }
                        // Only layout 0 shows the sign. trendSign keeps the same value for
                        // drawFractionText.
                        if (AppConfig.layoutType != 0) {
                            sign = "";
                        }
                        String text = sign + ItemFormatter.formatPrice(item.marketType, item.upDownPrice);
                        if (forced) {
                            StringBuilder builder = new StringBuilder(text);
                            if (color == SkinColorUtility.getColor(ThemeColors.DOWN)) {
                                builder.insert(0, context.getResources().getString(ResStrings.TriangleDown));
                            } else if (color == SkinColorUtility.getColor(ThemeColors.UP)) {
                                builder.insert(0, context.getResources().getString(ResStrings.TriangleUp));
                            } else {
                                builder.insert(0, context.getResources().getString(ResStrings.Circle));
                            }
                            text = builder.toString();
                        }
                        display = text;
                        trendSign = sign;
                    }
                } else if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    // A flat or missing flag gives the fixed color -18944 outside layout 3.
                    textPaint.setColor(-18944);
                }
            }
            canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
            if (ConfigLoader.useItemFormat(context, item)) {
                // drawFractionText gets the caller's paint only in layout 0 with a non-null paint.
                if (paint != null && AppConfig.layoutType == 0) {
                    drawFractionText(canvas, display, item, left, top, width, height, textSize, paint, align,
                            trendSign);
                } else {
                    drawFractionText(canvas, display, item, left, top, width, height, textSize, textPaint, align,
                            trendSign);
                }
            } else {
                drawFittedText(canvas, display, left, top, width, height, textSize, align, textPaint);
            }
        } else if (type.equals("UPDN_PRICE_LAND") || type.equals("ODD_INTRA_UPDN_PRICE_LAND")) {
            // UPDN_PRICE_LAND colors by the flag alone, using fixed colors.
            String priceSign = "";
            String priceText = "--";
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            if (item == null) {
                if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
            } else {
                String flag;
                if (value == null) {
                    if (type.equals("ODD_INTRA_UPDN_PRICE_LAND")) {
                        flag = item.oddUpDownFlag;
                    } else {
                        flag = item.upDownFlag;
                    }
                } else {
                    flag = valueText;
                }
                if (flag != null && !flag.equals("=") && !flag.equals("!")) {
                    int color;
                    // "+" or "*" opaque red, "-" or "/" opaque green, anything else white.
                    if (!flag.equals("+") && !flag.equals("*")) {
                        if (!flag.equals("-") && !flag.equals("/")) {
                            if (flag.equals("=")) {
                                color = -256;
                            } else {
                                color = -1;
                            }
                        } else {
                            color = -16711936;
                        }
                    } else {
                        color = -65536;
                    }
                    textPaint.setColor(color);
                    // The default signPrefix "-" remains for "-" or "/", "+" is used for "+" or
                    // "*", and other flags give no sign. Layouts other than 0 drop the sign.
                    if (!flag.equals("+") && !flag.equals("*")) {
                        if (!flag.equals("-") && !flag.equals("/")) {
                            signPrefix = "";
                        }
                    } else {
                        signPrefix = "+";
                    }
                    if (AppConfig.layoutType != 0) {
                        signPrefix = "";
                    }
                    String text;
                    // The odd-lot variant shows no sign, and its priceSign stays "".
                    if (type.equals("ODD_INTRA_UPDN_PRICE_LAND")) {
                        text = "" + ItemFormatter.formatPrice(item.marketType, item.oddUpDownPrice);
                    } else {
                        text = signPrefix + ItemFormatter.formatPrice(item.marketType, item.upDownPrice);
                        priceSign = signPrefix;
                    }
                    if (forced) {
                        StringBuilder builder = new StringBuilder(text);
                        if (color == SkinColorUtility.getColor(ThemeColors.DOWN)) {
                            builder.insert(0, context.getResources().getString(ResStrings.TriangleDown));
                        } else if (color == SkinColorUtility.getColor(ThemeColors.UP)) {
                            builder.insert(0, context.getResources().getString(ResStrings.TriangleUp));
                        } else {
                            builder.insert(0, context.getResources().getString(ResStrings.Circle));
                        }
                        text = builder.toString();
                    }
                    priceText = text;
                } else if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    // A flat or missing flag gives opaque yellow outside layout 3.
                    textPaint.setColor(-256);
                }
            }
            canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
            if (ConfigLoader.useItemFormat(context, item)) {
                if (paint != null && AppConfig.layoutType == 0) {
                    drawFractionText(canvas, priceText, item, left, top, width, height, textSize, paint, align,
                            priceSign);
                } else {
                    drawFractionText(canvas, priceText, item, left, top, width, height, textSize, textPaint, align,
                            priceSign);
                }
            } else {
                drawFittedText(canvas, priceText, left, top, width, height, textSize, align, textPaint);
            }
        } else if (type.equals("RANGE") || type.equals("ODD_INTRA_RANGE")) {
            // RANGE shows the item's range, or the odd-lot range, colored by the price comparison.
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            String range;
            if (item == null) {
                if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
                range = "--";
            } else {
                if (value == null) {
                    if (type.equals("ODD_INTRA_RANGE")) {
                        range = item.oddRange;
                    } else {
                        range = item.range;
                    }
                } else {
                    range = valueText;
                }
                // "0" or a missing range shows "--" in the dim or neutral color.
                if (range != null && !range.equals("0")) {
                    if (type.equals("ODD_INTRA_RANGE")) {
                        textPaint.setColor(compareStrings(item.yesterdayClose, item.oddDealPrice));
                    } else {
                        textPaint.setColor(compareStrings(item.yesterdayClose, item.dealPrice));
                    }
                    // smallText wraps the range in parentheses: "1.5%" becomes "(1.5%)".
                    if (smallText) {
                        StringBuilder builder = new StringBuilder(range);
                        builder.insert(0, "(").insert(builder.toString().length(), ")");
                        range = builder.toString();
                    }
                } else {
                    if (AppConfig.layoutType == 3) {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                    } else {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                    }
                    range = "--";
                }
            }
            canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
            drawFittedText(canvas, range, left, top, width, height, textSize, align, textPaint);
        } else if (type.equals("FLAP") || type.equals("ODD_INTRA_FLAP")) {
            // FLAP shows the value as received; only the layout decides its color.
            String flapText = "--";
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            if (item == null) {
                if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.DIM_TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
            } else {
                String flap;
                if (value == null) {
                    if (type.equals("ODD_INTRA_FLAP")) {
                        flap = item.oddFlap;
                    } else {
                        flap = item.flap;
                    }
                } else {
                    flap = valueText;
                }
                // Any flap other than "0" or null is shown as is.
                if (flap != null && !flap.equals("0")) {
                    if (AppConfig.layoutType == 3) {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.DIM_TEXT));
                    } else {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                    }
                    flapText = flap;
                } else if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.DIM_TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
            }
            canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
            drawFittedText(canvas, flapText, left, top, width, height, textSize, align, textPaint);
        } else if (type.equals("VOLUME") || type.equals("ODD_INTRA_VOLUME")) {
            // The text defaults to "--" in the neutral color on the theme background.
            String volumeText = "--";
            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            if (item == null) {
                if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else if (type.equals("ODD_INTRA_VOLUME") && colors != null) {
                    textPaint.setColor(colors[0]);
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
            } else {
                String volume;
                if (value == null) {
                    if (type.equals("ODD_INTRA_VOLUME")) {
                        // The odd-lot volume uses colors[0] when a color array is given, otherwise
                        // the fixed color -18944.
                        if (colors != null) {
                            textPaint.setColor(colors[0]);
                        } else {
                            textPaint.setColor(-18944);
                        }
                        volume = item.oddVolume;
                    } else {
                        String category = item.category;
                        // Items in category "ZZ" show buyPrice in the volume column.
                        if (category != null && category.equals("ZZ")) {
                            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                            volume = item.buyPrice;
                        } else {
                            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                            volume = item.volume;
                        }
                    }
                } else {
                    volume = valueText;
                }
                // Non-zero volumes go through formatValue; "0" or null keep "--".
                if (volume != null && !volume.equals("0")) {
                    volumeText = formatValue(context, volume, item.marketType, item.category, item.volumeUnit);
                } else if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
            }
            canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
            drawFittedText(canvas, volumeText, left, top, width, height, textSize, align, textPaint);
        } else if (type.equals("BUY")) {
            // BUY with no item draws "--" in the dim or neutral color.
            if (item == null) {
                if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
                backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            } else {
                String price;
                if (value == null) {
                    price = item.buyPrice;
                } else {
                    price = valueText;
                }
                if (price != null && !price.equals("0") && !price.equals("--")) {
                    String category = item.category;
                    // Category "ZZ" gets neutral colors, and display stays "--" even for a usable
                    // price.
                    if (category != null && category.equals("ZZ")) {
                        if (AppConfig.layoutType == 3) {
                            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                        } else {
                            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                        }
                        backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
                    } else {
                        String upLimit = item.upLimitPrice;
                        // Exact string match against the limit prices; up is checked first.
                        if (upLimit != null && upLimit.equals(price)) {
                            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.UP_LIMIT_BACKGROUND));
                        } else {
                            String downLimit = item.downLimitPrice;
                            if (downLimit != null && downLimit.equals(price)) {
                                textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                                backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.DOWN_LIMIT_BACKGROUND));
                            } else {
                                textPaint.setColor(compareStrings(item.yesterdayClose, price));
                                backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
                            }
                        }
                        // formatPrice(item, price, "buy") may return one fixed literal string.
                        // When it does, the colors return to plain text on the theme background,
                        // overriding the limit and comparison colors.
                        String orderPrice = ItemFormatter.formatPrice(item, price, "buy");
                        if (orderPrice.equals("\u5e02\u50f9")) {
                            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
                        }
                        display = orderPrice;
                    }
                } else {
                    if (AppConfig.layoutType == 3) {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                    } else {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                    }
                    backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
                }
            }
            canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
            if (ConfigLoader.useItemFormat(context, item)) {
                drawItemText(canvas, display, item, left, top, width, height, textSize, textPaint, align);
            } else {
                drawFittedText(canvas, display, left, top, width, height, textSize, align, textPaint);
            }
        } else if (type.equals("SELL")) {
            // SELL follows the BUY rules with sellPrice.
            if (item == null) {
                if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
                backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            } else {
                String price;
                if (value == null) {
                    price = item.sellPrice;
                } else {
                    price = valueText;
                }
                if (price != null && !price.equals("0") && !price.equals("--")) {
                    String category = item.category;
                    // Category "ZZ" leaves "--" in the neutral color.
                    if (category != null && category.equals("ZZ")) {
                        if (AppConfig.layoutType == 3) {
                            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                        } else {
                            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                        }
                        backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
                    } else {
                        String upLimit = item.upLimitPrice;
                        if (upLimit != null && upLimit.equals(price)) {
                            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.UP_LIMIT_BACKGROUND));
                        } else {
                            String downLimit = item.downLimitPrice;
                            if (downLimit != null && downLimit.equals(price)) {
                                textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                                backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.DOWN_LIMIT_BACKGROUND));
                            } else {
                                textPaint.setColor(compareStrings(item.yesterdayClose, price));
                                backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
                            }
                        }
                        // The "sell" formatting may return the same fixed literal, which resets
                        // the colors to plain text on the theme background.
                        String orderPrice = ItemFormatter.formatPrice(item, price, "sell");
                        if (orderPrice.equals("\u5e02\u50f9")) {
                            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
                        }
                        display = orderPrice;
                    }
                } else {
                    if (AppConfig.layoutType == 3) {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                    } else {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                    }
                    backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
                }
            }
            canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
            if (ConfigLoader.useItemFormat(context, item)) {
                drawItemText(canvas, display, item, left, top, width, height, textSize, textPaint, align);
            } else {
                drawFittedText(canvas, display, left, top, width, height, textSize, align, textPaint);
            }
        } else if (type.equals("OPEN") || type.equals("ODD_INTRA_OPEN")) {
            // OPEN shows the open price, or the odd-lot open price, with the same limit and
            // comparison colors as DEAL.
            String priceText = "--";
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            if (item == null) {
                if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
            } else {
                String price;
                if (value == null) {
                    if (type.equals("ODD_INTRA_OPEN")) {
                        price = item.oddOpenPrice;
                    } else {
                        price = item.openPrice;
                    }
                } else {
                    price = valueText;
                }
                // Unlike DEAL, "-" is not treated as empty here; only null, "0" and "--" are.
                if (price != null && !price.equals("0") && !price.equals("--")) {
                    String upLimit = item.upLimitPrice;
                    if (upLimit != null && upLimit.equals(price)) {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                        backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.UP_LIMIT_BACKGROUND));
                    } else {
                        String downLimit = item.downLimitPrice;
                        if (downLimit != null && downLimit.equals(price)) {
                            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.DOWN_LIMIT_BACKGROUND));
                        } else {
                            String yesterdayClose = item.yesterdayClose;
                            if (yesterdayClose != null) {
                                textPaint.setColor(compareStrings(yesterdayClose, price));
                            } else {
                                backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
                            }
                        }
                    }
                    priceText = ItemFormatter.formatPrice(item.marketType, price);
                } else if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
            }
            canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
            if (ConfigLoader.useItemFormat(context, item)) {
                drawItemText(canvas, priceText, item, left, top, width, height, textSize, textPaint, align);
            } else {
                drawFittedText(canvas, priceText, left, top, width, height, textSize, align, textPaint);
            }
        } else if (type.equals("YCLOSE")) {
            // YCLOSE text is dim in layout 3 and neutral elsewhere, with no trend color.
            if (AppConfig.layoutType == 3) {
                textPaint.setColor(SkinColorUtility.getColor(ThemeColors.DIM_TEXT));
            } else {
                textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
            }
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            if (item == null) {
                if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
            } else {
                // The empty check runs on the formatted text. display is formatPrice applied again
                // to that formatted text.
                String close = value == null ? item.yesterdayClose : valueText;
                String formatted = ItemFormatter.formatPrice(item.marketType, close);
                if (formatted != null && !formatted.equals("0") && !formatted.equals("--")) {
                    display = ItemFormatter.formatPrice(item.marketType, formatted);
                } else if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
            }
            canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
            if (ConfigLoader.useItemFormat(context, item)) {
                drawItemText(canvas, display, item, left, top, width, height, textSize, textPaint, align);
            } else {
                drawFittedText(canvas, display, left, top, width, height, textSize, align, textPaint);
            }
        } else if (type.equals("YCLOSE_2")) {
            // YCLOSE_2 always uses the dim text color and keeps "--" when the formatted close is
            // empty.
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            if (item == null) {
                textPaint.setColor(SkinColorUtility.getColor(ThemeColors.DIM_TEXT));
            } else {
                String close = value == null ? item.yesterdayClose : valueText;
                String formatted = ItemFormatter.formatPrice(item.marketType, close);
                textPaint.setColor(SkinColorUtility.getColor(ThemeColors.DIM_TEXT));
                if (formatted != null && !formatted.equals("0") && !formatted.equals("--")) {
                    display = ItemFormatter.formatPrice(item.marketType, formatted);
                }
            }
            canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
            if (ConfigLoader.useItemFormat(context, item)) {
                drawItemText(canvas, display, item, left, top, width, height, textSize, textPaint, align);
            } else {
                drawFittedText(canvas, display, left, top, width, height, textSize, align, textPaint);
            }
        } else if (type.equals("HI") || type.equals("ODD_INTRA_HI")) {
            // HI shows the high price with limit backgrounds and comparison colors.
            String priceText = "--";
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            if (item == null) {
                if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
            } else {
                String price;
                if (value == null) {
                    if (type.equals("ODD_INTRA_HI")) {
                        price = item.oddHighPrice;
                    } else {
                        price = item.highPrice;
                    }
                } else {
                    price = valueText;
                }
                // null, "0" and "--" count as empty.
                if (price != null && !price.equals("0") && !price.equals("--")) {
                    String upLimit = item.upLimitPrice;
                    if (upLimit != null && upLimit.equals(price)) {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                        backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.UP_LIMIT_BACKGROUND));
                    } else {
                        String downLimit = item.downLimitPrice;
                        if (downLimit != null && downLimit.equals(price)) {
                            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.DOWN_LIMIT_BACKGROUND));
                        } else {
                            String yesterdayClose = item.yesterdayClose;
                            if (yesterdayClose != null) {
                                textPaint.setColor(compareStrings(yesterdayClose, price));
                            } else {
                                backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
                            }
                        }
                    }
                    priceText = ItemFormatter.formatPrice(item.marketType, price);
                } else if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
            }
            canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
            if (ConfigLoader.useItemFormat(context, item)) {
                drawItemText(canvas, priceText, item, left, top, width, height, textSize, textPaint, align);
            } else {
                drawFittedText(canvas, priceText, left, top, width, height, textSize, align, textPaint);
            }
        } else if (type.equals("LOW") || type.equals("ODD_INTRA_LOW")) {
            // LOW shows the low price under the same rules as HI.
            String priceText = "--";
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            if (item == null) {
                if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
            } else {
                String price;
                if (value == null) {
                    if (type.equals("ODD_INTRA_LOW")) {
                        price = item.oddLowPrice;
                    } else {
                        price = item.lowPrice;
                    }
                } else {
                    price = valueText;
                }
                // Limit matching uses exact strings, as in the other price columns.
                if (price != null && !price.equals("0") && !price.equals("--")) {
                    String upLimit = item.upLimitPrice;
                    if (upLimit != null && upLimit.equals(price)) {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                        backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.UP_LIMIT_BACKGROUND));
                    } else {
                        String downLimit = item.downLimitPrice;
                        if (downLimit != null && downLimit.equals(price)) {
                            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.DOWN_LIMIT_BACKGROUND));
                        } else {
                            String yesterdayClose = item.yesterdayClose;
                            if (yesterdayClose != null) {
                                textPaint.setColor(compareStrings(yesterdayClose, price));
                            } else {
                                backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
                            }
                        }
                    }
                    priceText = ItemFormatter.formatPrice(item.marketType, price);
                } else if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
            }
            canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
            if (ConfigLoader.useItemFormat(context, item)) {
                drawItemText(canvas, priceText, item, left, top, width, height, textSize, textPaint, align);
            } else {
                drawFittedText(canvas, priceText, left, top, width, height, textSize, align, textPaint);
            }
        } else if (type.equals("DATE") || type.equals("ODD_INTRA_DATE")) {
            // DATE joins hour, minute and second with ":" and uses "00" for any missing part; a
            // null item gives "00:00:00".
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
            String time;
            if (value == null) {
                if (type.equals("ODD_INTRA_DATE")) {
                    String hour = item == null ? null : item.oddHour;
                    String minute = item == null ? null : item.oddMinute;
                    String second = item == null ? null : item.oddSecond;
                    // Uses the odd-lot time fields for ODD_INTRA_DATE.
                    time = new StringBuilder()
                            .append(hour == null ? "00" : hour)
                            .append(":")
                            .append(minute == null ? "00" : minute)
                            .append(":")
                            .append(second == null ? "00" : second)
                            .toString();
                } else {
                    String hour = item == null ? null : item.hour;
                    String minute = item == null ? null : item.minute;
                    String second = item == null ? null : item.second;
                    time = new StringBuilder()
                            .append(hour == null ? "00" : hour)
                            .append(":")
                            .append(minute == null ? "00" : minute)
                            .append(":")
                            .append(second == null ? "00" : second)
                            .toString();
                }
            } else {
                time = valueText;
            }
            canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
            if (paint == null) {
                drawFittedText(canvas, time, left, top, width, height, textSize, align, textPaint);
            } else {
                // The caller's paint gets this cell's text size before it is used.
                paint.setTextSize(textSize);
                drawFittedText(canvas, time, left, top, width, height, textSize, align, paint);
            }
        } else if (type.equals("CB_VOLUME")) {
            // CB_VOLUME formats cbVolume, or the value, in the neutral color.
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
            String volumeText;
            if (item == null) {
                if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
                volumeText = "--";
            } else {
                // formatValue turns a null, empty, "0" or "--" volume into "--".
                volumeText = formatValue(context, value == null ? item.cbVolume : valueText, item.marketType,
                        item.category, item.volumeUnit);
            }
            canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
            drawFittedText(canvas, volumeText, left, top, width, height, textSize, align, textPaint);
        } else if (type.equals("CS_VOLUME")) {
            // CS_VOLUME formats csVolume, or the value, under the same rules.
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
            String volumeText;
            if (item == null) {
                if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
                volumeText = "--";
            } else {
                volumeText = formatValue(context, value == null ? item.csVolume : valueText, item.marketType,
                        item.category, item.volumeUnit);
            }
            canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
            drawFittedText(canvas, volumeText, left, top, width, height, textSize, align, textPaint);
        } else if (type.equals("STARTDAY") || type.equals("ODD_INTRA_STARTDAY")) {
            // The start-day color depends on the start type; the value then goes through
            // formatValue.
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            if (item == null) {
                textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
            } else if (type.equals("ODD_INTRA_STARTDAY") && item.oddStatusFlags != null
                    && (parseFlags(item.oddStatusFlags) & 0x100L) > 0L) {
                // An odd-lot row whose oddStatusFlags has bit 0x100 (parsed with parseFlags) gets
                // the fixed color -1973791 and skips the type colors.
                textPaint.setColor(-1973791);
            } else {
                String startType;
                if (type.equals("ODD_INTRA_STARTDAY")) {
                    startType = item.oddStartDayType;
                } else {
                    startType = item.startDayType;
                }
                // A start type of "0" gives opaque green, "1" opaque red, other values neutral,
                // and null plain text.
                if (startType == null) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else if (startType.equals("0")) {
                    textPaint.setColor(-16711936);
                } else if (startType.equals("1")) {
                    textPaint.setColor(-65536);
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
            }
            String startText;
            // With no item the color is set again here, and "--" is shown.
            if (item == null) {
                if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
                startText = "--";
            } else {
                String startValue;
                if (value == null) {
                    if (type.equals("ODD_INTRA_STARTDAY")) {
                        startValue = item.oddStartDayValue;
                    } else {
                        startValue = item.startDayValue;
                    }
                } else {
                    startValue = valueText;
                }
                // An empty start value turns the text neutral, overriding the type color;
                // formatValue then shows "--".
                if (startValue == null || startValue.equals("0") || startValue.equals("--")) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
                startText = formatValue(context, startValue, item.marketType, item.category, item.volumeUnit);
            }
            canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
            drawFittedText(canvas, startText, left, top, width, height, textSize, align, textPaint);
        } else if (type.equals("ADV_PRICE") || type.equals("ODD_INTRA_ADV_PRICE")) {
            // updateEstimates runs first so advPrice and oddAdvPrice are current. item must be
            // non-null. No background rectangle is drawn.
            ItemRecalc.updateEstimates(item);
            String advPrice;
            if (value == null) {
                if (type.equals("ODD_INTRA_ADV_PRICE")) {
                    advPrice = item.oddAdvPrice;
                } else {
                    advPrice = item.advPrice;
                }
            } else {
                advPrice = valueText;
            }
            if (advPrice != null && !advPrice.equals("0") && !advPrice.equals("--")) {
                // A usable price is colored by ItemFormatter.getPriceColor against yesterday's
                // close.
                textPaint.setColor(ItemFormatter.getPriceColor(item.yesterdayClose, advPrice));
            } else {
                if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
                advPrice = "--";
            }
            drawFittedText(canvas, advPrice, left, top, width, height, textSize, align, textPaint);
        } else if (type.equals("NOFFSET")) {
            // item must be non-null when no value is given, since item.offset is read.
            String offset;
            if (value == null) {
                offset = item.offset;
            } else {
                offset = valueText;
            }
            // A usable offset is drawn in opaque yellow; otherwise "--" in opaque white.
            if (offset != null && !offset.equals("0") && !offset.equals("--")) {
                textPaint.setColor(-256);
            } else {
                textPaint.setColor(-1);
                offset = "--";
            }
            drawFittedText(canvas, offset, left, top, width, height, textSize, align, textPaint);
        } else if (type.equals("RECKON")) {
            // Estimates are recomputed before reckonPrice is read. The text is always plain TEXT
            // color.
            ItemRecalc.updateEstimates(item);
            String reckon;
            if (value == null) {
                reckon = item.reckonPrice;
            } else {
                reckon = valueText;
            }
            // null, "0" and "--" all show "--".
            String reckonText = reckon == null || reckon.equals("0") || reckon.equals("--") ? "--" : reckon;
            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
            drawFittedText(canvas, reckonText, left, top, width, height, textSize, align, textPaint);
        } else if (type.equals("INSIDE") || type.equals("ODD_INTRA_INSIDE")) {
            // INSIDE and ODD_INTRA_INSIDE draw a usable volume in opaque green and an empty one in
            // plain text.
            String inside;
            if (value == null) {
                if (type.equals("ODD_INTRA_INSIDE")) {
                    inside = item.oddInsideVolume;
                } else {
                    inside = item.insideVolume;
                }
            } else {
                inside = valueText;
            }
            // Only the color depends on the check; the text always goes through formatValue, which
            // turns an empty value into "--".
            if (inside != null && !inside.equals("0") && !inside.equals("--")) {
                textPaint.setColor(-16711936);
            } else {
                textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
            }
            drawFittedText(canvas, formatValue(context, inside, item.marketType, item.category, item.volumeUnit),
                    left, top, width, height, textSize, align, textPaint);
        } else if (type.equals("OUTSIDE") || type.equals("ODD_INTRA_OUTSIDE")) {
            // OUTSIDE and ODD_INTRA_OUTSIDE mirror INSIDE, with opaque red for a usable volume.
            String outside;
            if (value == null) {
                if (type.equals("ODD_INTRA_OUTSIDE")) {
                    outside = item.oddOutsideVolume;
                } else {
                    outside = item.outsideVolume;
                }
            } else {
                outside = valueText;
            }
            // item must be non-null, because its market, category and volume unit are read for
            // formatValue.
            if (outside != null && !outside.equals("0") && !outside.equals("--")) {
                textPaint.setColor(-65536);
            } else {
                textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
            }
            drawFittedText(canvas, formatValue(context, outside, item.marketType, item.category, item.volumeUnit),
                    left, top, width, height, textSize, align, textPaint);
        } else if (type.equals("NAME")) {
            // Name color starts as plain text and may be replaced by the market color.
            int nameColor = SkinColorUtility.getColor(ThemeColors.TEXT);
            if (item != null) {
                String market = item.marketType;
                if (market != null) {
                    if (market.equals("05")) {
                        nameColor = SkinColorUtility.getColor(ThemeColors.SPECIAL_MARKET_TEXT);
                    } else if (item.marketType.equals("04")) {
                        nameColor = SkinColorUtility.getColor(ThemeColors.TEXT);
                    }
                }
                // Only on the "Portfolio" page do the alert and status flags recolor the name,
                // using the same bits as CODE: alert or 0x20/0x40 give red, and 0x400 gives white
                // or yellow.
                if (page != null && page.equals("Portfolio")) {
                    String alertFlag = item.alertFlag;
                    if (alertFlag != null && !alertFlag.equals("0")) {
                        nameColor = -65536;
                    } else {
                        String statusFlags = item.statusFlags;
                        if (statusFlags != null && statusFlags.length() > 0) {
                            try {
                                long flags = Long.parseLong(item.statusFlags);
                                if ((0x20L & flags) > 0L || (0x40L & flags) > 0L) {
                                    nameColor = -65536;
                                } else if ((flags & 0x400L) > 0L) {
                                    nameColor = AppConfig.whiteAttentionName ? -1 : -256;
                                }
                            } catch (Exception ex) {}
                        }
                    }
                }
            }
            // A caller's paint that is already opaque yellow (-256) keeps that color; any other
            // color is replaced by nameColor.
            if (paint != null) {
                if (paint.getColor() != -256) {
                    paint.setColor(nameColor);
                }
            } else {
                textPaint.setColor(nameColor);
            }
            if (item != null) {
                // The two-line layout is used when nameLines is non-null and absolute is false;
                // nameLines must have at least two entries.
                if (item.nameLines != null && !absolute) {
                    float nameSize = textSize;
                    textPaint.setTextSize(textSize);
                    // Short lines are measured as four wide characters so that the size stays steady.
                    if (item.nameLines[0].length() > 4) {
                        String line = item.nameLines[0];
                        textPaint.getTextBounds(line, 0, line.length(), textBounds);
                    } else {
                        textPaint.getTextBounds("\u96e3\u96e3\u96e3\u96e3", 0, 4, textBounds);
                    }
                    // textWidth is the wider of the two lines, and textHeight is the first line's
                    // height.
                    int textWidth = textBounds.width();
                    int textHeight = textBounds.height();
                    if (item.nameLines[1].length() > 4) {
                        String line = item.nameLines[1];
                        textPaint.getTextBounds(line, 0, line.length(), textBounds);
                    } else {
                        textPaint.getTextBounds("\u96e3\u96e3\u96e3\u96e3", 0, 4, textBounds);
                    }
                    if (textBounds.width() > textWidth) {
                        textWidth = textBounds.width();
                    }
                    int lineHeight;
                    // Lowers nameSize one unit at a time until the wider line fits the cell width
                    // and the two line heights together fit its height. Lines of four characters
                    // or fewer are always measured as the fixed four-character sample.
                    for (int totalHeight = textHeight + textBounds.height(); textWidth > width
                            || totalHeight > height; totalHeight = lineHeight + textBounds.height()) {
                        nameSize -= 1.0F;
                        textPaint.setTextSize(nameSize);
                        if (item.nameLines[0].length() > 4) {
                            String line = item.nameLines[0];
                            textPaint.getTextBounds(line, 0, line.length(), textBounds);
                        } else {
                            textPaint.getTextBounds("\u96e3\u96e3\u96e3\u96e3", 0, 4, textBounds);
                        }
                        textWidth = textBounds.width();
                        lineHeight = textBounds.height();
                        if (item.nameLines[1].length() > 4) {
                            String line = item.nameLines[1];
                            textPaint.getTextBounds(line, 0, line.length(), textBounds);
                        } else {
                            textPaint.getTextBounds("\u96e3\u96e3\u96e3\u96e3", 0, 4, textBounds);
                        }
                        if (textBounds.width() > textWidth) {
                            textWidth = textBounds.width();
                        }
                    }
                    // Here only an align of exactly 3 is left and exactly 5 is right; every other
                    // value centers, unlike the bit tests in drawAlignedNumber.
                    if (align == 3) {
                        if (paint != null) {
                            paint.setTextSize(nameSize);
                            paint.setTextAlign(Paint.Align.LEFT);
                            String line = item.nameLines[0];
                            paint.getTextBounds(line, 0, line.length(), textBounds);
                            // The first line is vertically centered on the upper quarter line: top
                            // + height/4 + half its height − its bottom.
                            canvas.drawText(item.nameLines[0], left,
                                    top + height / 4.0F + textBounds.height() / 2 - textBounds.bottom, paint);
                        } else {
                            textPaint.setTextAlign(Paint.Align.LEFT);
                            String line = item.nameLines[0];
                            textPaint.getTextBounds(line, 0, line.length(), textBounds);
                            canvas.drawText(item.nameLines[0], left,
                                    top + height / 4.0F + textBounds.height() / 2 - textBounds.bottom, textPaint);
                        }
                        // The second line is measured with textPaint, whichever paint draws it.
                        String secondLine = item.nameLines[1];
                        textPaint.getTextBounds(secondLine, 0, secondLine.length(), textBounds);
                        if (AppConfig.layoutType == 3 && !AppConfig.noSecondLineShift) {
                            if (paint != null) {
                                canvas.drawText(item.nameLines[1], left,
                                        top + height * 3.0F / 4.0F + textBounds.height() / 2 - textBounds.bottom + 2,
                                        paint);
                            } else {
                                canvas.drawText(item.nameLines[1], left,
                                        top + height * 3.0F / 4.0F + textBounds.height() / 2 - textBounds.bottom + 2,
                                        textPaint);
                            }
                        } else if (paint != null) {
                            canvas.drawText(item.nameLines[1], left,
                                    top + height * 3.0F / 4.0F + textBounds.height() / 2 - textBounds.bottom, paint);
                        } else {
                            canvas.drawText(item.nameLines[1], left,
                                    top + height * 3.0F / 4.0F + textBounds.height() / 2 - textBounds.bottom,
                                    textPaint);
                        }
                    } else if (align == 5) {
                        // Right alignment draws both lines ending at the cell's right edge.
                        if (paint != null) {
                            paint.setTextSize(nameSize);
                            paint.setTextAlign(Paint.Align.RIGHT);
                            String line = item.nameLines[0];
                            paint.getTextBounds(line, 0, line.length(), textBounds);
                            canvas.drawText(item.nameLines[0], left + width,
                                    top + height / 4.0F + textBounds.height() / 2 - textBounds.bottom, paint);
                        } else {
                            textPaint.setTextAlign(Paint.Align.RIGHT);
                            String line = item.nameLines[0];
                            textPaint.getTextBounds(line, 0, line.length(), textBounds);
                            canvas.drawText(item.nameLines[0], left + width,
                                    top + height / 4.0F + textBounds.height() / 2 - textBounds.bottom, textPaint);
                        }
                        String secondLine = item.nameLines[1];
                        textPaint.getTextBounds(secondLine, 0, secondLine.length(), textBounds);
                        if (AppConfig.layoutType == 3 && !AppConfig.noSecondLineShift) {
                            if (paint != null) {
                                canvas.drawText(item.nameLines[1], left + width,
                                        top + height * 3.0F / 4.0F + textBounds.height() / 2 - textBounds.bottom + 2,
                                        paint);
                            } else {
                                canvas.drawText(item.nameLines[1], left + width,
                                        top + height * 3.0F / 4.0F + textBounds.height() / 2 - textBounds.bottom + 2,
                                        textPaint);
                            }
                        } else if (paint != null) {
                            canvas.drawText(item.nameLines[1], left + width,
                                    top + height * 3.0F / 4.0F + textBounds.height() / 2 - textBounds.bottom, paint);
                        } else {
                            canvas.drawText(item.nameLines[1], left + width,
                                    top + height * 3.0F / 4.0F + textBounds.height() / 2 - textBounds.bottom,
                                    textPaint);
                        }
                    } else {
                        // Center alignment draws both lines centered on the cell's middle.
                        if (paint != null) {
                            paint.setTextSize(nameSize);
                            paint.setTextAlign(Paint.Align.CENTER);
                            String line = item.nameLines[0];
                            paint.getTextBounds(line, 0, line.length(), textBounds);
                            canvas.drawText(item.nameLines[0], left + width / 2.0F,
                                    top + height / 4.0F + textBounds.height() / 2 - textBounds.bottom, paint);
                        } else {
                            textPaint.setTextAlign(Paint.Align.CENTER);
                            String line = item.nameLines[0];
                            textPaint.getTextBounds(line, 0, line.length(), textBounds);
                            canvas.drawText(item.nameLines[0], left + width / 2.0F,
                                    top + height / 4.0F + textBounds.height() / 2 - textBounds.bottom, textPaint);
                        }
                        String secondLine = item.nameLines[1];
                        textPaint.getTextBounds(secondLine, 0, secondLine.length(), textBounds);
                        if (AppConfig.layoutType == 3 && !AppConfig.noSecondLineShift) {
                            if (paint != null) {
                                canvas.drawText(item.nameLines[1], left + width / 2.0F,
                                        top + height * 3.0F / 4.0F + textBounds.height() / 2 - textBounds.bottom + 2,
                                        paint);
                            } else {
                                canvas.drawText(item.nameLines[1], left + width / 2.0F,
                                        top + height * 3.0F / 4.0F + textBounds.height() / 2 - textBounds.bottom + 2,
                                        textPaint);
                            }
                        } else if (paint != null) {
                            canvas.drawText(item.nameLines[1], left + width / 2.0F,
                                    top + height * 3.0F / 4.0F + textBounds.height() / 2 - textBounds.bottom, paint);
                        } else {
                            canvas.drawText(item.nameLines[1], left + width / 2.0F,
                                    top + height * 3.0F / 4.0F + textBounds.height() / 2 - textBounds.bottom,
                                    textPaint);
                        }
                    }
                } else {
                    // The single-line layout shows the name, or the code when the name is null.
                    String name = item.name;
                    String nameText = name == null ? item.code : name;
                    // A non-null marker uses plain fitted text. Otherwise the name goes through
                    // drawAlignedText with the caller's paint, or through drawTextSized with
                    // textPaint.
                    if (item.marker != null) {
                        if (paint != null) {
                            paint.setTextSize(textSize);
                            drawFittedText(canvas, nameText, left, top, width, height, textSize, align, paint);
                        } else {
                            drawFittedText(canvas, nameText, left, top, width, height, textSize, align, textPaint);
                        }
                    } else if (paint != null) {
                        paint.setTextSize(textSize);
                        drawAlignedText(canvas, nameText, left, top, width, height, textSize, align, paint, true);
                    } else {
                        drawTextSized(canvas, nameText, left, top, width, height, textSize, align, textPaint, true,
                                true);
                    }
                }
            }
        } else if (type.equals("SIMPLE_VOLUME")) {
            // item must be non-null, because formatValue is given its fields.
            if (paint == null) {
                drawFittedText(canvas, formatValue(context, value, item.marketType, item.category, item.volumeUnit),
                        left, top, width, height, textSize, align, textPaint);
            } else {
                drawFittedText(canvas, formatValue(context, value, item.marketType, item.category, item.volumeUnit),
                        left, top, width, height, textSize, align, paint);
            }
        } else if (type.equals("TOTAL_VOLUME")) {
            // The total is wrapped in parentheses, "(…)", unless the layout is 0 and
            // bracketTotalVolume is off.
            String totalText = AppConfig.layoutType == 0 && !AppConfig.bracketTotalVolume
                    ? formatValue(context, value, item.marketType, item.category, item.volumeUnit)
                    : String.format("(%s)",
                            formatValue(context, value, item.marketType, item.category, item.volumeUnit));
            if (paint == null) {
                drawFittedText(canvas, totalText, left, top, width, height, textSize, align, textPaint);
            } else {
                drawFittedText(canvas, totalText, left, top, width, height, textSize, align, paint);
            }
        } else if (type.equals("DESCRIPTION")) {
            // DESCRIPTION draws only when a color array is given. value must be non-null, since it
            // is split.
            if (colors != null) {
                String[] parts = value.split(",");
                // The size is fitted to the whole comma-separated value. A null paint makes
                // fitTextSize use a temporary Paint, and drawing then uses a separate new Paint.
                float fittedSize = fitTextSize(value, paint, (int) width, (int) height, textSize);
                Paint descriptionPaint = paint;
                if (paint == null) {
                    descriptionPaint = new Paint();
                }
                descriptionPaint.setTextSize(fittedSize);
                descriptionPaint.setTextAlign(Paint.Align.LEFT);
                descriptionPaint.getTextBounds(value, 0, value.length(), textBounds);
                int textHeight = textBounds.height();
                // The start x is the left edge for align 3, the right edge minus the whole value's
                // width for 5, and otherwise centered. It uses the width of the full string
                // measured at the fitted size.
                float startText = align == 3 ? startX
                        : align == 5 ? right - textBounds.width()
                        : (left + right) / 2.0F - textBounds.width() / 2;
                // Only as many parts as there are colors are drawn, so extra parts without a color
                // are skipped.
                int count = Math.min(parts != null ? parts.length : 0, colors.length);
                float x = startText;
                // Each part gets its own color, separated by commas.
                for (int index = 0; index < count; index++) {
                    descriptionPaint.setColor(colors[index]);
                    descriptionPaint.setTextSize(fittedSize);
                    String part = parts[index];
                    descriptionPaint.getTextBounds(part, 0, part.length(), textBounds);
                    float partWidth = textBounds.width();
                    // Each part is drawn left-aligned in a box exactly its own width, in its own
                    // color.
                    drawAlignedText(canvas, parts[index], x, top, partWidth, height, fittedSize, 3, descriptionPaint,
                            false);
                    float partEnd = x + textBounds.width();
                    // gap is a tenth of the fitted size; at size 20 it is 2. The comma is drawn in
                    // TEXT color one comma-width plus a gap past the part, and x moves past it by
                    // another comma-width plus gap. No comma follows the last part.
                    float gap = fittedSize / 10.0F;
                    x = partEnd + gap;
                    if (index < parts.length - 1) {
                        descriptionPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                        descriptionPaint.setTextSize(fittedSize);
                        descriptionPaint.setTextAlign(Paint.Align.LEFT);
                        descriptionPaint.getTextBounds(",", 0, 1, textBounds);
                        float commaX = x + textBounds.width() + gap;
                        canvas.drawText(",", commaX, top + height / 2.0F + textHeight / 2 - textBounds.bottom,
                                descriptionPaint);
                        x = commaX + textBounds.width() + gap;
                    }
                }
            }
        } else if (type.equals("UPDN_PRICE_RANGE")) {
            // UPDN_PRICE_RANGE draws the price change and the range side by side, shrinking both
            // together.
            String[] parts = new String[2];
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            String flag;
            String priceSign;
            if (item != null && (flag = item.upDownFlag) != null && !flag.equals("=")
                    && !item.upDownFlag.equals("!")) {
                textPaint.setColor(compareStrings(item.yesterdayClose, item.dealPrice));
                // The default signPrefix "-" remains for "-" or "/", "+" is used for "+" or "*",
                // and other flags give no sign. The sign is kept in priceSign, not in parts[0].
                if (!item.upDownFlag.equals("+") && !item.upDownFlag.equals("*")) {
                    if (!item.upDownFlag.equals("-") && !item.upDownFlag.equals("/")) {
                        signPrefix = "";
                    }
                } else {
                    signPrefix = "+";
                }
                parts[0] = ItemFormatter.formatPrice(item.marketType, item.upDownPrice);
                priceSign = signPrefix;
            } else {
                if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
                parts[0] = "--";
                priceSign = "";
            }
            // The range is wrapped as "(…)". "(0.00%)" is used when the flag shows a move but the
            // range is missing or "0", and "(--%)" otherwise.
            if (item != null && item.range != null && !item.range.equals("0")) {
                parts[1] = String.format("(%s)", item.range);
                if (paint == null) {
                    textPaint.setColor(compareStrings(item.yesterdayClose, item.dealPrice));
                } else {
                    paint.setColor(compareStrings(item.yesterdayClose, item.dealPrice));
                }
            } else if (item != null && item.upDownFlag != null && !item.upDownFlag.equals("=")
                    && !item.upDownFlag.equals("!")) {
                parts[1] = "(0.00%)";
            } else {
                parts[1] = "(--%)";
            }
            textPaint.setTextSize(textSize);
            int priceWidth;
            int rangeWidth;
            int priceHeight;
            int rangeHeight;
            // In fraction format the price is measured with fillTextSizes, sign included;
            // otherwise the plain sign + price string is measured.
            if (ConfigLoader.useItemFormat(context, item)) {
                fillTextSizes(parts[0], item, textSize, textPaint, sizeInfo, priceSign);
                String rangeText = parts[1];
                textPaint.getTextBounds(rangeText, 0, rangeText.length(), textBounds);
                priceWidth = sizeInfo.totalWidth;
                rangeWidth = textBounds.width();
                priceHeight = sizeInfo.totalHeight;
                rangeHeight = textBounds.height();
            } else {
                textPaint.getTextBounds(priceSign + parts[0], 0, (priceSign + parts[0]).length(), textBounds);
                priceWidth = textBounds.width();
                priceHeight = textBounds.height();
                String rangeText = parts[1];
                textPaint.getTextBounds(rangeText, 0, rangeText.length(), textBounds);
                rangeWidth = textBounds.width();
                rangeHeight = textBounds.height();
            }
            float fittedSize = textSize;
            // Shrink the text until the price and the range fit side by side.
            while (true) {
                // gap is a tenth of the current size. The pair fits when price width + range width
                // + gap ≤ width and the price height ≤ height; the range height is not tested.
                // Example: width 100, price 60 and range 35 at size 20 give a gap of 2 and a total
                // of 97, which fits.
                float gap = fittedSize / 10.0F;
                float totalWidth = priceWidth + rangeWidth + gap;
                if (!(totalWidth > width) && !(priceHeight > height)) {
                    if (ConfigLoader.useItemFormat(context, item)) {
                        float priceLength = priceWidth;
                        float rangeTextHeight = rangeHeight;
                        // In fraction format both pieces start at the cell's left edge and top,
                        // with the range text's height as the box height. The range starts one
                        // price width plus the gap to the right.
                        drawItemTextWithPrefix(canvas, parts[0], item, left, top, priceLength, rangeTextHeight,
                                fittedSize, textPaint, 3, priceSign);
                        drawAlignedText(canvas, parts[1], priceLength + left + gap, top, rangeWidth, rangeTextHeight,
                                fittedSize, 3, textPaint, false);
                    } else {
                        String priceText = priceSign + parts[0];
                        float priceLength = priceWidth;
                        drawAlignedText(canvas, priceText, left, top, priceLength, height, fittedSize, 3, textPaint,
                                false);
                        drawAlignedText(canvas, parts[1], priceLength + left + gap, top, rangeWidth, height,
                                fittedSize, 3, textPaint, false);
                    }
                    // decimalScale receives the drawn total width, truncated, and the method
                    // returns.
                    decimalScale = (int) totalWidth;
                    return;
                }
                // Otherwise the size drops by one and every piece is measured again.
                fittedSize -= 1.0F;
                textPaint.setTextSize(fittedSize);
                if (ConfigLoader.useItemFormat(context, item)) {
                    fillTextSizes(parts[0], item, fittedSize, textPaint, sizeInfo, priceSign);
                    String rangeText = parts[1];
                    textPaint.getTextBounds(rangeText, 0, rangeText.length(), textBounds);
                    priceWidth = sizeInfo.totalWidth;
                    rangeWidth = textBounds.width();
                    priceHeight = sizeInfo.totalHeight;
                    rangeHeight = textBounds.height();
                    continue;
                }
                textPaint.getTextBounds(priceSign + parts[0], 0, (priceSign + parts[0]).length(), textBounds);
                priceWidth = textBounds.width();
                priceHeight = textBounds.height();
                String rangeText = parts[1];
                textPaint.getTextBounds(rangeText, 0, rangeText.length(), textBounds);
                rangeWidth = textBounds.width();
                rangeHeight = textBounds.height();
            }
        } else if (type.equals("ODD_INTRA_UPDN_PRICE_RANGE")) {
            String[] parts = new String[2];
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            String flag;
            // The odd-lot variant never shows a sign; its price change comes from oddUpDownPrice
            // and its colors from the odd-lot deal price.
            if (item != null && (flag = item.oddUpDownFlag) != null && !flag.equals("=")
                    && !item.oddUpDownFlag.equals("!")) {
                textPaint.setColor(compareStrings(item.yesterdayClose, item.oddDealPrice));
                parts[0] = ItemFormatter.formatPrice(item.marketType, item.oddUpDownPrice);
            } else {
                if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
                parts[0] = "--";
            }
            // The same "(…)", "(0.00%)" and "(--%)" rules apply, using the odd-lot range and flag.
            if (item != null && item.oddRange != null && !item.oddRange.equals("0")) {
                parts[1] = String.format("(%s)", item.oddRange);
                if (paint == null) {
                    textPaint.setColor(compareStrings(item.yesterdayClose, item.oddDealPrice));
                } else {
                    paint.setColor(compareStrings(item.yesterdayClose, item.oddDealPrice));
                }
            } else if (item != null && item.oddUpDownFlag != null && !item.oddUpDownFlag.equals("=")
                    && !item.oddUpDownFlag.equals("!")) {
                parts[1] = "(0.00%)";
            } else {
                parts[1] = "(--%)";
            }
            textPaint.setTextSize(textSize);
            int priceWidth;
            int rangeWidth;
            int priceHeight;
            int rangeHeight;
            // Measured with an empty prefix, matching the empty sign drawn below.
            if (ConfigLoader.useItemFormat(context, item)) {
                fillTextSizes(parts[0], item, textSize, textPaint, sizeInfo, "");
                String rangeText = parts[1];
                textPaint.getTextBounds(rangeText, 0, rangeText.length(), textBounds);
                priceWidth = sizeInfo.totalWidth;
                rangeWidth = textBounds.width();
                priceHeight = sizeInfo.totalHeight;
                rangeHeight = textBounds.height();
            } else {
                textPaint.getTextBounds("" + parts[0], 0, ("" + parts[0]).length(), textBounds);
                priceWidth = textBounds.width();
                priceHeight = textBounds.height();
                String rangeText = parts[1];
                textPaint.getTextBounds(rangeText, 0, rangeText.length(), textBounds);
                rangeWidth = textBounds.width();
                rangeHeight = textBounds.height();
            }
            float fittedSize = textSize;
            // Shrink the text until the price and the range fit side by side.
            while (true) {
                float gap = fittedSize / 10.0F;
                float totalWidth = priceWidth + rangeWidth + gap;
                if (!(totalWidth > width) && !(priceHeight > height)) {
                    if (ConfigLoader.useItemFormat(context, item)) {
                        float priceLength = priceWidth;
                        float rangeTextHeight = rangeHeight;
                        drawItemTextWithPrefix(canvas, parts[0], item, left, top, priceLength, rangeTextHeight,
                                fittedSize, textPaint, 3, "");
                        drawAlignedText(canvas, parts[1], priceLength + left + gap, top, rangeWidth, rangeTextHeight,
                                fittedSize, 3, textPaint, false);
                    } else if (align == 5) {
                        String priceText = "" + parts[0];
                        float rightEdge = left + width;
                        float priceLength = priceWidth;
                        float rangeLength = rangeWidth;
                        drawAlignedText(canvas, priceText, rightEdge - priceLength - rangeLength, top, priceLength,
                                height, fittedSize, 3, textPaint, false);
                        drawAlignedText(canvas, parts[1], rightEdge - rangeLength + gap, top, rangeLength, height,
                                fittedSize, 3, textPaint, false);
                    } else {
                        String priceText = "" + parts[0];
                        float priceLength = priceWidth;
                        drawAlignedText(canvas, priceText, left, top, priceLength, height, fittedSize, 3, textPaint,
                                false);
                        drawAlignedText(canvas, parts[1], priceLength + left + gap, top, rangeWidth, height,
                                fittedSize, 3, textPaint, false);
                    }
                    decimalScale = (int) totalWidth;
                    return;
                }
                fittedSize -= 1.0F;
                textPaint.setTextSize(fittedSize);
                if (ConfigLoader.useItemFormat(context, item)) {
                    fillTextSizes(parts[0], item, fittedSize, textPaint, sizeInfo, "");
                    String rangeText = parts[1];
                    textPaint.getTextBounds(rangeText, 0, rangeText.length(), textBounds);
                    priceWidth = sizeInfo.totalWidth;
                    rangeWidth = textBounds.width();
                    priceHeight = sizeInfo.totalHeight;
                    rangeHeight = textBounds.height();
                    continue;
                }
                textPaint.getTextBounds("" + parts[0], 0, ("" + parts[0]).length(), textBounds);
                priceWidth = textBounds.width();
                priceHeight = textBounds.height();
                String rangeText = parts[1];
                textPaint.getTextBounds(rangeText, 0, rangeText.length(), textBounds);
                rangeWidth = textBounds.width();
                rangeHeight = textBounds.height();
            }
        } else if (type.equals("TRIANGLE_AND_UPDN_PRICE")) {
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            String flag;
            String priceText;
            // TRIANGLE_AND_UPDN_PRICE puts a triangle string before the price change. "=", "!" and
            // a null flag show "--".
            if (item != null && (flag = item.upDownFlag) != null && !flag.equals("=")
                    && !item.upDownFlag.equals("!")) {
                textPaint.setColor(compareStrings(item.yesterdayClose, item.dealPrice));
                String triangle;
                if (!item.upDownFlag.equals("+") && !item.upDownFlag.equals("*")) {
                    if (!item.upDownFlag.equals("-") && !item.upDownFlag.equals("/")) {
                        triangle = "";
                    } else {
                        triangle = "\u25bc";
                    }
                } else {
                    triangle = "\u25b2";
                }
                // trendSign keeps the same triangle so the fraction drawing can place it before
                // the integer part.
                priceText = triangle + ItemFormatter.formatPrice(item.marketType, item.upDownPrice);
                trendSign = triangle;
            } else {
                if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
                priceText = "--";
            }
            canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
            // A text that starts with the triangle does not parse as a number, so
            // drawAlignedNumber draws it as plain fitted text.
            if (ConfigLoader.useItemFormat(context, item)) {
                drawItemTextWithPrefix(canvas, priceText, item, left, top, width, height, textSize, textPaint, align,
                        trendSign);
            } else {
                drawFittedText(canvas, priceText, left, top, width, height, textSize, align, textPaint);
            }
        } else if (type.equals("SIMPLE_PRICE")) {
            // Without a caller's paint this branch picks colors and draws the background. With
            // one, it draws only the text in the caller's color. item must be non-null either way.
            if (paint == null) {
                if (value != null && !value.equals("0") && !value.equals("--")) {
                    String category = item.category;
                    if (category != null && category.equals("ZZ")) {
                        backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                    } else {
                        String upLimit = item.upLimitPrice;
                        if (upLimit != null && upLimit.equals(value)) {
                            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.UP_LIMIT_BACKGROUND));
                        } else {
                            String downLimit = item.downLimitPrice;
                            if (downLimit != null && downLimit.equals(value)) {
                                textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                                backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.DOWN_LIMIT_BACKGROUND));
                            } else {
                                // Outside the limits, the color comes from
                                // ItemFormatter.getPriceColor against yesterday's close.
                                textPaint.setColor(ItemFormatter.getPriceColor(item.yesterdayClose, value));
                                backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
                            }
                        }
                    }
                } else {
                    if (AppConfig.layoutType == 3) {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                    } else {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                    }
                    backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
                }
                canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
                // formatPrice is applied even to "0", "--" or null values.
                String priceText = ItemFormatter.formatPrice(item.marketType, value);
                if (ConfigLoader.useItemFormat(context, item)) {
                    drawItemText(canvas, priceText, item, left, top, width, height, textSize, textPaint, align);
                } else {
                    drawFittedText(canvas, priceText, left, top, width, height, textSize, align, textPaint);
                }
            } else {
                // Formatting is the same; only the paint and the missing background differ.
                String priceText = ItemFormatter.formatPrice(item.marketType, value);
                if (ConfigLoader.useItemFormat(context, item)) {
                    drawItemText(canvas, priceText, item, left, top, width, height, textSize, paint, align);
                } else {
                    drawFittedText(canvas, priceText, left, top, width, height, textSize, align, paint);
                }
            }
        } else if (type.equals("RANGESIMPLE")) {
            String cellText = "--";
            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            String dealPrice;
            // The band color needs yesterday's close and a usable deal price.
            if (item != null && item.yesterdayClose != null && (dealPrice = item.dealPrice) != null
                    && !dealPrice.equals("0") && !item.dealPrice.equals("--")) {
                // compareTrendColor(yesterdayClose, dealPrice) picks one of the three colors from
                // trendColor. Without usable data the band gets the fixed -16052721, the same
                // value trendColor gives for equal inputs.
                linePaint.setColor(compareTrendColor(item.yesterdayClose, item.dealPrice));
            } else {
                linePaint.setColor(-16052721);
            }
            if (item != null) {
                String range;
                if (value == null) {
                    range = item.range;
                } else {
                    range = valueText;
                }
                if (range != null && !range.equals("0")) {
                    cellText = range;
                }
            }
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setAntiAlias(true);
            float cellRight = left + width;
            float cellBottom = top + height;
            canvas.drawRect(left, top, cellRight, cellBottom, backgroundPaint);
            // The band is a rounded rectangle with radius 4, spanning the full width and inset
            // 10px at top and bottom. It is drawn over the background and under the text.
            canvas.drawRoundRect(new RectF(left, top + 10.0F, cellRight, cellBottom - 10.0F), 4.0F, 4.0F, linePaint);
            drawFittedText(canvas, cellText, left, top, width, height, textSize, align, textPaint);
        } else if (type.equals("FLAPSIMPLE")) {
            // FLAPSIMPLE shows the flap text as received over the trend band.
            String cellText = "--";
            String dealPrice;
            if (item != null && item.yesterdayClose != null && (dealPrice = item.dealPrice) != null
                    && !dealPrice.equals("0") && !item.dealPrice.equals("--")) {
                linePaint.setColor(compareTrendColor(item.yesterdayClose, item.dealPrice));
            } else {
                linePaint.setColor(-16052721);
            }
            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            // Only an explicit value or item.flap other than "0" replaces "--".
            if (item != null) {
                String flap;
                if (value == null) {
                    flap = item.flap;
                } else {
                    flap = valueText;
                }
                if (flap != null && !flap.equals("0")) {
                    cellText = flap;
                }
            }
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setAntiAlias(true);
            float cellRight = left + width;
            float cellBottom = top + height;
            canvas.drawRect(left, top, cellRight, cellBottom, backgroundPaint);
            canvas.drawRoundRect(new RectF(left, top + 10.0F, cellRight, cellBottom - 10.0F), 4.0F, 4.0F, linePaint);
            drawFittedText(canvas, cellText, left, top, width, height, textSize, align, textPaint);
        } else if (type.equals("VOLUMESIMPLE")) {
            // VOLUMESIMPLE formats the volume over the trend band.
            String cellText = "--";
            String dealPrice;
            if (item != null && item.yesterdayClose != null && (dealPrice = item.dealPrice) != null
                    && !dealPrice.equals("0") && !item.dealPrice.equals("--")) {
                linePaint.setColor(compareTrendColor(item.yesterdayClose, item.dealPrice));
            } else {
                linePaint.setColor(-16052721);
            }
            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            if (item != null) {
                String volume;
                if (value == null) {
                    String category = item.category;
                    // Category "ZZ" reads buyPrice for this column, as VOLUME does.
                    if (category != null && category.equals("ZZ")) {
                        volume = item.buyPrice;
                    } else {
                        volume = item.volume;
                    }
                } else {
                    volume = valueText;
                }
                if (volume != null && !volume.equals("0")) {
                    cellText = formatValue(context, volume, item.marketType, item.category, item.volumeUnit);
                }
            }
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setAntiAlias(true);
            float cellRight = left + width;
            float cellBottom = top + height;
            canvas.drawRect(left, top, cellRight, cellBottom, backgroundPaint);
            canvas.drawRoundRect(new RectF(left, top + 10.0F, cellRight, cellBottom - 10.0F), 4.0F, 4.0F, linePaint);
            drawFittedText(canvas, cellText, left, top, width, height, textSize, align, textPaint);
        } else if (type.equals("BUYSIMPLE")) {
            // BUYSIMPLE draws no background rectangle, only the band and the formatted buy price.
            String cellText = "--";
            String dealPrice;
            if (item != null && item.yesterdayClose != null && (dealPrice = item.dealPrice) != null
                    && !dealPrice.equals("0") && !item.dealPrice.equals("--")) {
                linePaint.setColor(compareTrendColor(item.yesterdayClose, item.dealPrice));
            } else {
                linePaint.setColor(-16052721);
            }
            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
            if (item != null) {
                String price;
                if (value == null) {
                    price = item.buyPrice;
                } else {
                    price = valueText;
                }
                if (price != null && !price.equals("0") && !price.equals("--")) {
                    String category = item.category;
                    // Category "ZZ" keeps "--".
                    if (category == null || !category.equals("ZZ")) {
                        cellText = ItemFormatter.formatPrice(item.marketType, price);
                    }
                }
            }
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setAntiAlias(true);
            // The band uses the same 10px inset and radius 4 as the other SIMPLE columns.
            canvas.drawRoundRect(new RectF(left, top + 10.0F, left + width, top + height - 10.0F), 4.0F, 4.0F,
                    linePaint);
            if (ConfigLoader.useItemFormat(context, item)) {
                drawItemText(canvas, cellText, item, left, top, width, height, textSize, textPaint, align);
            } else {
                drawFittedText(canvas, cellText, left, top, width, height, textSize, align, textPaint);
            }
        } else if (type.equals("SELLSIMPLE")) {
            // SELLSIMPLE mirrors BUYSIMPLE with sellPrice.
            String cellText = "--";
            String dealPrice;
            if (item != null && item.yesterdayClose != null && (dealPrice = item.dealPrice) != null
                    && !dealPrice.equals("0") && !item.dealPrice.equals("--")) {
                linePaint.setColor(compareTrendColor(item.yesterdayClose, item.dealPrice));
            } else {
                linePaint.setColor(-16052721);
            }
            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
            if (item != null) {
                String price;
                if (value == null) {
                    price = item.sellPrice;
                } else {
                    price = valueText;
                }
                if (price != null && !price.equals("0") && !price.equals("--")) {
                    String category = item.category;
                    if (category == null || !category.equals("ZZ")) {
                        cellText = ItemFormatter.formatPrice(item.marketType, price);
                    }
                }
            }
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(left, top + 10.0F, left + width, top + height - 10.0F), 4.0F, 4.0F,
                    linePaint);
            if (ConfigLoader.useItemFormat(context, item)) {
                drawItemText(canvas, cellText, item, left, top, width, height, textSize, textPaint, align);
            } else {
                drawFittedText(canvas, cellText, left, top, width, height, textSize, align, textPaint);
            }
        } else if (type.equals("OPENSIMPLE")) {
            // OPENSIMPLE formats the open price twice before showing it, keeping "--" for empty
            // results.
            String cellText = "--";
            String dealPrice;
            if (item != null && item.yesterdayClose != null && (dealPrice = item.dealPrice) != null
                    && !dealPrice.equals("0") && !item.dealPrice.equals("--")) {
                linePaint.setColor(compareTrendColor(item.yesterdayClose, item.dealPrice));
            } else {
                linePaint.setColor(-16052721);
            }
            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            if (item != null) {
                // A non-null value replaces openPrice.
                String price = value == null ? item.openPrice : valueText;
                String formatted = ItemFormatter.formatPrice(item.marketType, price);
                if (formatted != null && !formatted.equals("0") && !formatted.equals("--")) {
                    cellText = ItemFormatter.formatPrice(item.marketType, formatted);
                }
            }
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setAntiAlias(true);
            float cellRight = left + width;
            float cellBottom = top + height;
            canvas.drawRect(left, top, cellRight, cellBottom, backgroundPaint);
            canvas.drawRoundRect(new RectF(left, top + 10.0F, cellRight, cellBottom - 10.0F), 4.0F, 4.0F, linePaint);
            if (ConfigLoader.useItemFormat(context, item)) {
                drawItemText(canvas, cellText, item, left, top, width, height, textSize, textPaint, align);
            } else {
                drawFittedText(canvas, cellText, left, top, width, height, textSize, align, textPaint);
            }
        } else if (type.equals("YCLOSESIMPLE")) {
            // YCLOSESIMPLE shows yesterday's close over a band colored by that same close against
            // the deal price.
            String cellText = "--";
            String dealPrice;
            if (item != null && item.yesterdayClose != null && (dealPrice = item.dealPrice) != null
                    && !dealPrice.equals("0") && !item.dealPrice.equals("--")) {
                linePaint.setColor(compareTrendColor(item.yesterdayClose, item.dealPrice));
            } else {
                linePaint.setColor(-16052721);
            }
            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            if (item != null) {
                String price = value == null ? item.yesterdayClose : valueText;
                String formatted = ItemFormatter.formatPrice(item.marketType, price);
                if (formatted != null && !formatted.equals("0") && !formatted.equals("--")) {
                    cellText = ItemFormatter.formatPrice(item.marketType, formatted);
                }
            }
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setAntiAlias(true);
            float cellRight = left + width;
            float cellBottom = top + height;
            canvas.drawRect(left, top, cellRight, cellBottom, backgroundPaint);
            canvas.drawRoundRect(new RectF(left, top + 10.0F, cellRight, cellBottom - 10.0F), 4.0F, 4.0F, linePaint);
            if (ConfigLoader.useItemFormat(context, item)) {
                drawItemText(canvas, cellText, item, left, top, width, height, textSize, textPaint, align);
            } else {
                drawFittedText(canvas, cellText, left, top, width, height, textSize, align, textPaint);
            }
        } else if (type.equals("HISIMPLE")) {
            // HISIMPLE shows the high price in TEXT color over the band.
            String cellText = "--";
            String dealPrice;
            if (item != null && item.yesterdayClose != null && (dealPrice = item.dealPrice) != null
                    && !dealPrice.equals("0") && !item.dealPrice.equals("--")) {
                linePaint.setColor(compareTrendColor(item.yesterdayClose, item.dealPrice));
            } else {
                linePaint.setColor(-16052721);
            }
            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            if (item != null) {
                String price = value == null ? item.highPrice : valueText;
                String formatted = ItemFormatter.formatPrice(item.marketType, price);
                if (formatted != null && !formatted.equals("0") && !formatted.equals("--")) {
                    cellText = ItemFormatter.formatPrice(item.marketType, formatted);
                }
            }
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setAntiAlias(true);
            float cellRight = left + width;
            float cellBottom = top + height;
            canvas.drawRect(left, top, cellRight, cellBottom, backgroundPaint);
            canvas.drawRoundRect(new RectF(left, top + 10.0F, cellRight, cellBottom - 10.0F), 4.0F, 4.0F, linePaint);
            if (ConfigLoader.useItemFormat(context, item)) {
                drawItemText(canvas, cellText, item, left, top, width, height, textSize, textPaint, align);
            } else {
                drawFittedText(canvas, cellText, left, top, width, height, textSize, align, textPaint);
            }
        } else if (type.equals("LOWSIMPLE")) {
            // LOWSIMPLE shows the low price in TEXT color over the band.
            String cellText = "--";
            String dealPrice;
            if (item != null && item.yesterdayClose != null && (dealPrice = item.dealPrice) != null
                    && !dealPrice.equals("0") && !item.dealPrice.equals("--")) {
                linePaint.setColor(compareTrendColor(item.yesterdayClose, item.dealPrice));
            } else {
                linePaint.setColor(-16052721);
            }
            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            if (item != null) {
                String price = value == null ? item.lowPrice : valueText;
                String formatted = ItemFormatter.formatPrice(item.marketType, price);
                if (formatted != null && !formatted.equals("0") && !formatted.equals("--")) {
                    cellText = ItemFormatter.formatPrice(item.marketType, formatted);
                }
            }
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setAntiAlias(true);
            float cellRight = left + width;
            float cellBottom = top + height;
            canvas.drawRect(left, top, cellRight, cellBottom, backgroundPaint);
            canvas.drawRoundRect(new RectF(left, top + 10.0F, cellRight, cellBottom - 10.0F), 4.0F, 4.0F, linePaint);
            if (ConfigLoader.useItemFormat(context, item)) {
                drawItemText(canvas, cellText, item, left, top, width, height, textSize, textPaint, align);
            } else {
                drawFittedText(canvas, cellText, left, top, width, height, textSize, align, textPaint);
            }
        } else if (type.equals("DATESIMPLE")) {
            // DATESIMPLE builds "HH:MM:SS" like DATE, with "00" for missing parts.
            String dealPrice;
            if (item != null && item.yesterdayClose != null && (dealPrice = item.dealPrice) != null
                    && !dealPrice.equals("0") && !item.dealPrice.equals("--")) {
                linePaint.setColor(compareTrendColor(item.yesterdayClose, item.dealPrice));
            } else {
                linePaint.setColor(-16052721);
            }
            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            String time;
            if (value == null) {
                String hour = item == null ? null : item.hour;
                String minute = item == null ? null : item.minute;
                String second = item == null ? null : item.second;
                time = new StringBuilder()
                        .append(hour == null ? "00" : hour)
                        .append(":")
                        .append(minute == null ? "00" : minute)
                        .append(":")
                        .append(second == null ? "00" : second)
                        .toString();
            } else {
                time = valueText;
            }
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setAntiAlias(true);
            float cellRight = left + width;
            float cellBottom = top + height;
            canvas.drawRect(left, top, cellRight, cellBottom, backgroundPaint);
            canvas.drawRoundRect(new RectF(left, top + 10.0F, cellRight, cellBottom - 10.0F), 4.0F, 4.0F, linePaint);
            drawFittedText(canvas, time, left, top, width, height, textSize, align, textPaint);
        } else if (type.equals("CB_VOLUMESIMPLE")) {
            // CB_VOLUMESIMPLE shows "--" with no item and otherwise formatValue of cbVolume or the
            // value.
            String dealPrice;
            if (item != null && item.yesterdayClose != null && (dealPrice = item.dealPrice) != null
                    && !dealPrice.equals("0") && !item.dealPrice.equals("--")) {
                linePaint.setColor(compareTrendColor(item.yesterdayClose, item.dealPrice));
            } else {
                linePaint.setColor(-16052721);
            }
            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            // formatValue turns empty input into "--".
            String volumeText = item == null ? "--"
                    : formatValue(context, value == null ? item.cbVolume : valueText, item.marketType,
                            item.category, item.volumeUnit);
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setAntiAlias(true);
            float cellRight = left + width;
            float cellBottom = top + height;
            canvas.drawRect(left, top, cellRight, cellBottom, backgroundPaint);
            canvas.drawRoundRect(new RectF(left, top + 10.0F, cellRight, cellBottom - 10.0F), 4.0F, 4.0F, linePaint);
            drawFittedText(canvas, volumeText, left, top, width, height, textSize, align, textPaint);
        } else if (type.equals("CS_VOLUMESIMPLE")) {
            String dealPrice;
            if (item != null && item.yesterdayClose != null && (dealPrice = item.dealPrice) != null
                    && !dealPrice.equals("0") && !item.dealPrice.equals("--")) {
                linePaint.setColor(compareTrendColor(item.yesterdayClose, item.dealPrice));
            } else {
                linePaint.setColor(-16052721);
            }
            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            String volumeText = item == null ? "--"
                    : formatValue(context, value == null ? item.csVolume : valueText, item.marketType,
                            item.category, item.volumeUnit);
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setAntiAlias(true);
            float cellRight = left + width;
            float cellBottom = top + height;
            canvas.drawRect(left, top, cellRight, cellBottom, backgroundPaint);
            canvas.drawRoundRect(new RectF(left, top + 10.0F, cellRight, cellBottom - 10.0F), 4.0F, 4.0F, linePaint);
            drawFittedText(canvas, volumeText, left, top, width, height, textSize, align, textPaint);
        } else if (type.equals("STARTDAYSIMPLE")) {
            // STARTDAYSIMPLE shows the start-day value in TEXT color with no type colors.
            String dealPrice;
            if (item != null && item.yesterdayClose != null && (dealPrice = item.dealPrice) != null
                    && !dealPrice.equals("0") && !item.dealPrice.equals("--")) {
                linePaint.setColor(compareTrendColor(item.yesterdayClose, item.dealPrice));
            } else {
                linePaint.setColor(-16052721);
            }
            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            String startText;
            if (item == null) {
                startText = "--";
            } else {
                String startValue;
                if (value == null) {
                    startValue = item.startDayValue;
                } else {
                    startValue = valueText;
                }
                if (startValue != null && !startValue.equals("0")) {
                    startValue.equals("--");
                }
                // formatValue turns null, "0" and "--" into "--".
                startText = formatValue(context, startValue, item.marketType, item.category, item.volumeUnit);
            }
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setAntiAlias(true);
            float cellRight = left + width;
            float cellBottom = top + height;
            canvas.drawRect(left, top, cellRight, cellBottom, backgroundPaint);
            canvas.drawRoundRect(new RectF(left, top + 10.0F, cellRight, cellBottom - 10.0F), 4.0F, 4.0F, linePaint);
            drawFittedText(canvas, startText, left, top, width, height, textSize, align, textPaint);
        } else if (type.equals("ADV_PRICESIMPLE")) {
            // ADV_PRICESIMPLE needs a non-null item, since the estimates are recomputed and
            // advPrice is read.
            String dealPrice;
            if (item != null && item.yesterdayClose != null && (dealPrice = item.dealPrice) != null
                    && !dealPrice.equals("0") && !item.dealPrice.equals("--")) {
                linePaint.setColor(compareTrendColor(item.yesterdayClose, item.dealPrice));
            } else {
                linePaint.setColor(-16052721);
            }
            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
            // updateEstimates runs before advPrice is read.
            ItemRecalc.updateEstimates(item);
            String advPrice;
            if (value == null) {
                advPrice = item.advPrice;
            } else {
                advPrice = valueText;
            }
            // Empty values become "--" first, so the check below always sends them to the neutral
            // color.
            if (advPrice == null || advPrice.equals("0") || advPrice.equals("--")) {
                advPrice = "--";
            }
            if (!advPrice.equals("0") && !advPrice.equals("--")) {
                textPaint.setColor(ItemFormatter.getPriceColor(item.yesterdayClose, advPrice));
            } else {
                if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
                advPrice = "--";
            }
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(left, top + 10.0F, left + width, top + height - 10.0F), 4.0F, 4.0F,
                    linePaint);
            drawFittedText(canvas, advPrice, left, top, width, height, textSize, align, textPaint);
        } else if (type.equals("INSIDESIMPLE")) {
            // INSIDESIMPLE needs a non-null item. It draws no background rectangle, only the band.
            String dealPrice;
            if (item != null && item.yesterdayClose != null && (dealPrice = item.dealPrice) != null
                    && !dealPrice.equals("0") && !item.dealPrice.equals("--")) {
                linePaint.setColor(compareTrendColor(item.yesterdayClose, item.dealPrice));
            } else {
                linePaint.setColor(-16052721);
            }
            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
            // formatValue gives "--" for empty values.
            String insideText = formatValue(context, value == null ? item.insideVolume : valueText, item.marketType,
                    item.category, item.volumeUnit);
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(left, top + 10.0F, left + width, top + height - 10.0F), 4.0F, 4.0F,
                    linePaint);
            drawFittedText(canvas, insideText, left, top, width, height, textSize, align, textPaint);
        } else if (type.equals("OUTSIDESIMPLE")) {
            // OUTSIDESIMPLE mirrors INSIDESIMPLE with outsideVolume.
            String dealPrice;
            if (item != null && item.yesterdayClose != null && (dealPrice = item.dealPrice) != null
                    && !dealPrice.equals("0") && !item.dealPrice.equals("--")) {
                linePaint.setColor(compareTrendColor(item.yesterdayClose, item.dealPrice));
            } else {
                linePaint.setColor(-16052721);
            }
            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
            // A non-null value replaces outsideVolume.
            String outside = value == null ? item.outsideVolume : valueText;
            linePaint.setStyle(Paint.Style.FILL);
            linePaint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(left, top + 10.0F, left + width, top + height - 10.0F), 4.0F, 4.0F,
                    linePaint);
            drawFittedText(canvas, formatValue(context, outside, item.marketType, item.category, item.volumeUnit),
                    left, top, width, height, textSize, align, textPaint);
        } else if (type.equals("SINGLE_NAME")) {
            // SINGLE_NAME draws only when an item is given, with the name or the code as fallback.
            int nameColor = SkinColorUtility.getColor(ThemeColors.TEXT);
            if (item != null) {
                String alertFlag = item.alertFlag;
                if (alertFlag != null && !alertFlag.equals("0")) {
                    String statusFlags = item.statusFlags;
                    if (statusFlags != null && !statusFlags.equals("")) {
                        long flags;
                        try {
                            flags = Long.parseLong(item.statusFlags);
                        } catch (Exception ex) {
                            flags = 0L;
                        }
                        // With an alert set, the name turns opaque red when statusFlags is empty,
                        // or when it parses positive with none of 0x80, 0x100 or 0x200. Bit 0x400
                        // plays no part here, unlike the icon rule.
                        if (flags > 0L && (0x80L & flags) <= 0L && (0x100L & flags) <= 0L
                                && (flags & 0x200L) <= 0L) {
                            nameColor = -65536;
                        }
                    } else {
                        nameColor = -65536;
                    }
                } else {
                    // Without an alert, the market decides the color: "05" special, "04" plain
                    // text.
                    String market = item.marketType;
                    if (market != null) {
                        if (market.equals("05")) {
                            nameColor = SkinColorUtility.getColor(ThemeColors.SPECIAL_MARKET_TEXT);
                        } else if (item.marketType.equals("04")) {
                            nameColor = SkinColorUtility.getColor(ThemeColors.TEXT);
                        }
                    }
                }
            }
            textPaint.setColor(nameColor);
            if (item != null) {
                String name = item.name;
                drawFittedText(canvas, name == null ? item.code : name, left, top, width, height, textSize, align,
                        textPaint);
            }
        } else if (type.equals("DEAL_ADV")) {
            // DEAL_ADV needs a non-null item and shows volume divided by sellPrice.
            String sellPrice = item.sellPrice;
            String ratio;
            if (sellPrice != null && !sellPrice.equals("0")) {
                // "%1.2f" keeps two decimals: volume "300" and sellPrice "150" give "2.00".
                // Float.parseFloat throws for a null or non-numeric volume, and nothing here
                // catches it.
                ratio = String.format("%1.2f",
                        Float.valueOf(Float.parseFloat(item.volume) / Float.parseFloat(item.sellPrice)));
            } else {
                ratio = "--";
            }
            // "--" is white only in layout 0; every other case is opaque yellow.
            if (AppConfig.layoutType == 0 && ratio.equals("--")) {
                textPaint.setColor(-1);
            } else {
                textPaint.setColor(-256);
            }
            drawFittedText(canvas, ratio, left, top, width, height, textSize, align, textPaint);
        } else if (type.equals("BUY_ADV")) {
            // updateBuyAverage runs before buyAverage is read; null shows "--".
            ItemRecalc.updateBuyAverage(item);
            String average = item.buyAverage;
            if (average == null) {
                average = "--";
            }
            if (AppConfig.layoutType == 0 && average.equals("--")) {
                textPaint.setColor(-1);
            } else {
                textPaint.setColor(-256);
            }
            drawFittedText(canvas, average, left, top, width, height, textSize, align, textPaint);
        } else if (type.equals("SELL_ADV")) {
            // updateSellAverage runs before sellAverage is read; null shows "--".
            ItemRecalc.updateSellAverage(item);
            String average = item.sellAverage;
            if (average == null) {
                average = "--";
            }
            if (AppConfig.layoutType == 0 && average.equals("--")) {
                textPaint.setColor(-1);
            } else {
                textPaint.setColor(-256);
            }
            drawFittedText(canvas, average, left, top, width, height, textSize, align, textPaint);
        } else if (type.equals("BEST_PRICE")) {
            // BEST_PRICE colors the value by the limit prices or by comparison with yesterday's
            // close. item must be non-null when the value is usable.
            String priceText;
            if (value != null && !value.equals("0") && !value.equals("--")) {
                String upLimit = item.upLimitPrice;
                // Exact string match against the limits.
                if (upLimit != null && upLimit.equals(value)) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                    backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.UP_LIMIT_BACKGROUND));
                } else {
                    String downLimit = item.downLimitPrice;
                    if (downLimit != null && downLimit.equals(value)) {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                        backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.DOWN_LIMIT_BACKGROUND));
                    } else {
                        // Outside the limits only the text color changes, and the background keeps
                        // its setup color.
                        textPaint.setColor(compareStrings(item.yesterdayClose, value));
                    }
                }
                priceText = ItemFormatter.formatPrice(item.marketType, value);
            } else {
                if (AppConfig.layoutType == 3) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                } else {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                }
                backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
                priceText = "--";
            }
            canvas.drawRect(left, top, right, bottom, backgroundPaint);
            if (ConfigLoader.useItemFormat(context, item)) {
                drawItemText(canvas, priceText, item, left, top, width, height, textSize, textPaint, align);
            } else {
                drawFittedText(canvas, priceText, left, top, width, height, textSize, align, textPaint);
            }
        } else if (type.equals("NEAR_MONTH")) {
            // NEAR_MONTH always shows "--".
            if (paint == null) {
                drawFittedText(canvas, "--", left, top, width, height, textSize, align, textPaint);
            } else {
                drawFittedText(canvas, "--", left, top, width, height, textSize, align, paint);
            }
        } else if (type.equals("PRICE_DIFF")) {
            // PRICE_DIFF always shows "--".
            if (paint == null) {
                drawFittedText(canvas, "--", left, top, width, height, textSize, align, textPaint);
            } else {
                drawFittedText(canvas, "--", left, top, width, height, textSize, align, paint);
            }
        } else if (type.equals("NAME2")) {
            // NAME2 splits the value at its first newline into two lines. The value must contain a
            // newline, or reading lines[1] throws ArrayIndexOutOfBoundsException.
            String[] lines = value.split("\n", 2);
            float nameSize = textSize;
            textPaint.setTextSize(textSize);
            // Short lines are measured as four wide characters so that the size stays steady.
            if (lines[0].length() > 4) {
                String line = lines[0];
                textPaint.getTextBounds(line, 0, line.length(), textBounds);
            } else {
                textPaint.getTextBounds("\u96e3\u96e3\u96e3\u96e3", 0, 4, textBounds);
            }
            int textWidth = textBounds.width();
            int textHeight = textBounds.height();
            if (lines[1].length() > 4) {
                String line = lines[1];
                textPaint.getTextBounds(line, 0, line.length(), textBounds);
            } else {
                textPaint.getTextBounds("\u96e3\u96e3\u96e3\u96e3", 0, 4, textBounds);
            }
            if (textBounds.width() > textWidth) {
                textWidth = textBounds.width();
            }
            int lineHeight;
            // Same shrink loop as NAME: lower the size by one until the wider line fits the width
            // and both heights fit the height.
            for (int totalHeight = textHeight + textBounds.height(); textWidth > width
                    || totalHeight > height; totalHeight = textBounds.height() + lineHeight) {
                nameSize -= 1.0F;
                textPaint.setTextSize(nameSize);
                if (lines[0].length() > 4) {
                    String line = lines[0];
                    textPaint.getTextBounds(line, 0, line.length(), textBounds);
                } else {
                    textPaint.getTextBounds("\u96e3\u96e3\u96e3\u96e3", 0, 4, textBounds);
                }
                int firstWidth = textBounds.width();
                lineHeight = textBounds.height();
                if (lines[1].length() > 4) {
                    String line = lines[1];
                    textPaint.getTextBounds(line, 0, line.length(), textBounds);
                } else {
                    textPaint.getTextBounds("\u96e3\u96e3\u96e3\u96e3", 0, 4, textBounds);
                }
                if (textBounds.width() > firstWidth) {
                    textWidth = textBounds.width();
                } else {
                    textWidth = firstWidth;
                }
            }
            // Exactly 3 is left, exactly 5 is right, and anything else centers, as in NAME.
            if (align == 3) {
                if (paint != null) {
                    paint.setTextSize(nameSize);
                    paint.setTextAlign(Paint.Align.LEFT);
                    String line = lines[0];
                    paint.getTextBounds(line, 0, line.length(), textBounds);
                    canvas.drawText(lines[0], left,
                            top + height / 4.0F + textBounds.height() / 2 - textBounds.bottom, paint);
                } else {
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    String line = lines[0];
                    textPaint.getTextBounds(line, 0, line.length(), textBounds);
                    canvas.drawText(lines[0], left,
                            top + height / 4.0F + textBounds.height() / 2 - textBounds.bottom, textPaint);
                }
                String secondLine = lines[1];
                textPaint.getTextBounds(secondLine, 0, secondLine.length(), textBounds);
                if (AppConfig.layoutType == 3 && !AppConfig.noSecondLineShift) {
                    if (paint != null) {
                        canvas.drawText(lines[1], left,
                                height * 3.0F / 4.0F + top + textBounds.height() / 2 - textBounds.bottom + 2, paint);
                    } else {
                        canvas.drawText(lines[1], left,
                                height * 3.0F / 4.0F + top + textBounds.height() / 2 - textBounds.bottom + 2,
                                textPaint);
                    }
                } else if (paint != null) {
                    canvas.drawText(lines[1], left,
                            height * 3.0F / 4.0F + top + textBounds.height() / 2 - textBounds.bottom, paint);
                } else {
                    canvas.drawText(lines[1], left,
                            height * 3.0F / 4.0F + top + textBounds.height() / 2 - textBounds.bottom, textPaint);
                }
            } else if (align == 5) {
                if (paint != null) {
                    paint.setTextSize(nameSize);
                    paint.setTextAlign(Paint.Align.RIGHT);
                    String line = lines[0];
                    paint.getTextBounds(line, 0, line.length(), textBounds);
                    canvas.drawText(lines[0], left + width,
                            top + height / 4.0F + textBounds.height() / 2 - textBounds.bottom, paint);
                } else {
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    String line = lines[0];
                    textPaint.getTextBounds(line, 0, line.length(), textBounds);
                    canvas.drawText(lines[0], left + width,
                            top + height / 4.0F + textBounds.height() / 2 - textBounds.bottom, textPaint);
                }
                String secondLine = lines[1];
                textPaint.getTextBounds(secondLine, 0, secondLine.length(), textBounds);
                if (AppConfig.layoutType == 3 && !AppConfig.noSecondLineShift) {
                    if (paint != null) {
                        canvas.drawText(lines[1], left + width,
                                height * 3.0F / 4.0F + top + textBounds.height() / 2 - textBounds.bottom + 2, paint);
                    } else {
                        canvas.drawText(lines[1], left + width,
                                height * 3.0F / 4.0F + top + textBounds.height() / 2 - textBounds.bottom + 2,
                                textPaint);
                    }
                } else if (paint != null) {
                    canvas.drawText(lines[1], left + width,
                            height * 3.0F / 4.0F + top + textBounds.height() / 2 - textBounds.bottom, paint);
                } else {
                    canvas.drawText(lines[1], left + width,
                            height * 3.0F / 4.0F + top + textBounds.height() / 2 - textBounds.bottom, textPaint);
                }
            } else {
                if (paint != null) {
                    paint.setTextSize(nameSize);
                    paint.setTextAlign(Paint.Align.CENTER);
                    String line = lines[0];
                    paint.getTextBounds(line, 0, line.length(), textBounds);
                    canvas.drawText(lines[0], left + width / 2.0F,
                            top + height / 4.0F + textBounds.height() / 2 - textBounds.bottom, paint);
                } else {
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    String line = lines[0];
                    textPaint.getTextBounds(line, 0, line.length(), textBounds);
                    canvas.drawText(lines[0], left + width / 2.0F,
                            top + height / 4.0F + textBounds.height() / 2 - textBounds.bottom, textPaint);
                }
                String secondLine = lines[1];
                textPaint.getTextBounds(secondLine, 0, secondLine.length(), textBounds);
                if (AppConfig.layoutType == 3 && !AppConfig.noSecondLineShift) {
                    if (paint != null) {
                        canvas.drawText(lines[1], left + width / 2.0F,
                                height * 3.0F / 4.0F + top + textBounds.height() / 2 - textBounds.bottom + 2, paint);
                    } else {
                        canvas.drawText(lines[1], left + width / 2.0F,
                                height * 3.0F / 4.0F + top + textBounds.height() / 2 - textBounds.bottom + 2,
                                textPaint);
                    }
                } else if (paint != null) {
                    canvas.drawText(lines[1], left + width / 2.0F,
                            height * 3.0F / 4.0F + top + textBounds.height() / 2 - textBounds.bottom, paint);
                } else {
                    canvas.drawText(lines[1], left + width / 2.0F,
                            height * 3.0F / 4.0F + top + textBounds.height() / 2 - textBounds.bottom, textPaint);
                }
            }
        } else if (type.equals("SIMPLE_UPDN_PRICE")) {
            // SIMPLE_UPDN_PRICE needs a non-null item; without a caller's paint it picks colors
            // and draws the background.
            if (paint == null) {
                if (value != null && !value.equals("0") && !value.equals("--")) {
                    String category = item.category;
                    if (category != null && category.equals("ZZ")) {
                        backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                    } else {
                        // getPriceColor("0", value) colors the change by its sign against zero.
                        textPaint.setColor(ItemFormatter.getPriceColor("0", value));
                        backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
                    }
                } else {
                    if (AppConfig.layoutType == 3) {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                    } else {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                    }
                    backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
                }
                canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
                String priceText = ItemFormatter.formatPrice(item.marketType, value);
                // The default signPrefix "-" is kept only when the formatted price parses below
                // zero, and "--" or a non-negative value clears it. Text that is neither "--" nor
                // numeric makes parseDouble throw. Example: "-1.25" keeps prefix "-" for the
                // fraction drawing.
                if (TextUtils.equals("--", priceText) || !(Double.parseDouble(priceText) < 0.0)) {
                    signPrefix = "";
                }
                if (ConfigLoader.useItemFormat(context, item)) {
                    drawItemTextWithPrefix(canvas, priceText, item, left, top, width, height, textSize, textPaint,
                            align, signPrefix);
                } else {
                    drawFittedText(canvas, priceText, left, top, width, height, textSize, align, textPaint);
                }
            } else {
                // With a caller's paint, the text is formatted and drawn in that paint with no
                // prefix and no background.
                String priceText = ItemFormatter.formatPrice(item.marketType, value);
                if (ConfigLoader.useItemFormat(context, item)) {
                    drawItemText(canvas, priceText, item, left, top, width, height, textSize, paint, align);
                } else {
                    drawFittedText(canvas, priceText, left, top, width, height, textSize, align, paint);
                }
            }
        } else if (type.equals("TEXT")) {
            // TEXT draws the theme background and the value as received.
            canvas.drawRect(left, top, right, bottom, backgroundPaint);
            if (paint == null) {
                drawFittedText(canvas, value, left, top, width, height, textSize, align, textPaint);
            } else {
                drawFittedText(canvas, value, left, top, width, height, textSize, align, paint);
            }
        } else if (type.equals("CURRENT_PRICE")) {
            // CURRENT_PRICE compares the price with currentReference rather than with yesterday's
            // close.
            backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.BACKGROUND));
            String price;
            if (item == null) {
                price = "--";
            } else {
                if (value == null) {
                    price = item.currentPrice;
                    if (price == null) {
                        price = "--";
                    }
                } else {
                    price = valueText;
                }
                // Limit checks run even on "--", which never matches a real limit price.
                String upLimit = item.upLimitPrice;
                if (upLimit != null && upLimit.equals(price)) {
                    textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                    backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.UP_LIMIT_BACKGROUND));
                } else {
                    String downLimit = item.downLimitPrice;
                    if (downLimit != null && downLimit.equals(price)) {
                        textPaint.setColor(SkinColorUtility.getColor(ThemeColors.TEXT));
                        backgroundPaint.setColor(SkinColorUtility.getColor(ThemeColors.DOWN_LIMIT_BACKGROUND));
                    } else {
                        String reference = item.currentReference;
                        // The comparison color needs both currentReference and item.currentPrice
                        // to be non-null; otherwise the text is neutral.
                        if (reference != null && item.currentPrice != null) {
                            textPaint.setColor(compareStrings(reference, price));
                        } else {
                            textPaint.setColor(SkinColorUtility.getColor(ThemeColors.NEUTRAL_TEXT));
                        }
                    }
                }
            }
            canvas.drawRect(left, top, left + width, top + height, backgroundPaint);
            drawFittedText(canvas, price, left, top, width, height, textSize, align, textPaint);
        }
    }

    /**
     * Forwards to drawItemTextFlags; page is not passed on, and the last flag is false.
     */
    public static void drawCell(Context context, STKItem item, String value, String type, String page, float left,
            float top, float right, float bottom, Canvas canvas, float textSize, int align, Paint paint, int[] colors,
            boolean hasChinese) {
        drawItemTextFlags(context, item, value, type, left, top, right, bottom, canvas, textSize, align, paint,
                colors, hasChinese, false);
    }

    /**
     * Forwards to drawCellFull with numeric false.
     */
    public static void drawCellFlagged(Context context, STKItem item, String value, String type, String page,
            float left, float top, float right, float bottom, Canvas canvas, float textSize, int align, Paint paint,
            int[] colors, boolean hasChinese, boolean absolute, boolean forced) {
        drawCellFull(context, item, value, type, page, left, top, right, bottom, canvas, textSize, align, paint,
                colors, hasChinese, absolute, forced, false);
    }

    /**
     * Forwards to drawItemTextOptions with backgroundColor -1, which selects the theme background.
     */
    public static void drawCellFull(Context context, STKItem item, String value, String type, String page,
            float left, float top, float right, float bottom, Canvas canvas, float textSize, int align, Paint paint,
            int[] colors, boolean hasChinese, boolean absolute, boolean forced, boolean numeric) {
        drawItemTextOptions(context, item, value, type, page, left, top, right, bottom, canvas, textSize, align, paint,
                colors, -1, hasChinese, absolute, forced, numeric);
    }

    /**
     * Forwards to drawItemCell with backgroundColor -1. numeric arrives there as smallText, and
     * roundMode and scale are passed on for the fraction drawing.
     */
    public static void drawCellRounded(Context context, STKItem item, String value, String type, String page,
            float left, float top, float right, float bottom, Canvas canvas, float textSize, int align, Paint paint,
            int[] colors, boolean hasChinese, boolean absolute, boolean forced, boolean numeric,
            RoundingMode roundMode, int scale) {
        drawItemCell(context, item, value, type, page, left, top, right, bottom, canvas, textSize, align, paint,
                colors, -1, hasChinese, absolute, forced, numeric, roundMode, scale);
    }

    /**
     * Argument order changes here: text becomes the category, textLines the columnData, and tag
     * the currentValue. A null paint makes the category drawCell use its own paints and
     * backgrounds.
     */
    public static void drawTextCell(Context context, String text, String[] textLines, String tag, STKItem item,
            float left, float top, float right, float bottom, Canvas canvas, float textSize, int align, int color) {
        drawCell(context, text, textLines, tag, item, left, top, right, bottom, canvas, textSize, align, null,
                color);
    }

    /**
     * Sets absoluteMode before drawing.
     */
    public static void drawTextCellForced(Context context, String text, String[] textLines, String tag, STKItem item,
            float left, float top, float right, float bottom, Canvas canvas, float textSize, int align, int color,
            boolean forced) {
        // absoluteMode is not restored afterwards, so later drawTextCell calls also see this
        // setting.
        absoluteMode = forced;
        drawTextCell(context, text, textLines, tag, item, left, top, right, bottom, canvas, textSize, align, color);
    }

    /**
     * Draws a cell from an array of column values. Each category reads a fixed index of
     * columnData, textColor is the starting text color, and background is the text Paint to draw
     * with. When background is non-null, most branches skip the background rectangle and draw with
     * it.
     */
    public static void drawCell(Context context, final String category, final String[] columnData, final String currentValue, final STKItem rowItem, final float left, final float top, final float right, final float bottom, final Canvas canvas, final float textSize, final int alignment, final Paint background, final int textColor) {
        // A null rowItem draws nothing, even when category is null.
        if (rowItem == null) {
            return;
        }
        // A null category draws currentValue through drawTextInRect with the given paint.
        if (category == null) {
            drawTextInRect(context, left, top, right, bottom, canvas, textSize, background, currentValue, alignment);
            return;
        }
        final float width = right - left;
        final float height = bottom - top;
        // Same shared-paint reset as drawItemCell, but colors come from
        // SkinColorUtility.getSkinColor.
        CellPainter.cellPadding = (int)(2.0f * context.getResources().getDisplayMetrics().density);
        CellPainter.textPaint.reset();
        CellPainter.backgroundPaint.reset();
        CellPainter.backgroundPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.BACKGROUND));
        CellPainter.textPaint.setFlags(1);
        CellPainter.textPaint.setColor(textColor);
        CellPainter.textPaint.setTextSize(textSize);
        // DATE shows columnData[0] trimmed.
        if (category.equals("DATE")) {
            // A null value, or "--" in app mode 0, becomes "--:--:--", and that string is written
            // back into the caller's columnData[0].
            if (columnData[0] == null || (AppConfig.appMode == 0 && columnData[0].equals("--"))) {
                columnData[0] = "--" + ":" + "--" + ":" + "--";
            }
            if (background == null) {
                CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                drawFittedText(canvas, columnData[0].trim(), left, top, width, height, textSize, alignment, CellPainter.textPaint);
            }
            else {
                drawFittedText(canvas, columnData[0].trim(), left, top, width, height, textSize, alignment, background);
            }
        }
        else if (category.equals("BUY")) {
            String buyText = "";
            // In app mode 0 a "--" at columnData[1] gives ""; otherwise the value goes through
            // ItemRecalc.recalculate with the row's priceUnit.
            buyText = ((AppConfig.appMode != 0 || columnData[1] == null || !columnData[1].equals("--")) ? ItemRecalc.recalculate(rowItem.priceUnit, columnData[1]) : "");
            // Category "ZZ" always clears the buy text.
            if (rowItem.category != null && rowItem.category.equals("ZZ")) {
                buyText = "";
            }
            if (background == null) {
                // Since "--" input already became "" above, this matches only when recalculate
                // itself returns "--".
                if (AppConfig.appMode == 0 && buyText != null && buyText.equals("--")) {
                    CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                }
                else if (buyText != null && !buyText.equals("0") && !buyText.equals("--")) {
                    // Exact string match against the limits, using the recalculated text.
                    if (rowItem.upLimitPrice != null && rowItem.upLimitPrice.equals(buyText)) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                        CellPainter.backgroundPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.UP_LIMIT_BACKGROUND));
                    }
                    else if (rowItem.downLimitPrice != null && rowItem.downLimitPrice.equals(buyText)) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                        CellPainter.backgroundPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.DOWN_LIMIT_BACKGROUND));
                    }
                    else {
                        CellPainter.textPaint.setColor(compareStrings(rowItem.yesterdayClose, buyText));
                    }
                    // formatForItem gives the shown text, and an empty result resets the colors to
                    // plain text on the theme background.
                    buyText = ItemFormatter.formatForItem(rowItem, buyText);
                    if (buyText.equals("")) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                        CellPainter.backgroundPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.BACKGROUND));
                    }
                }
                else {
                    // Layout mode 3 uses TEXT, others NEUTRAL_TEXT; the text then goes through
                    // formatPrice.
                    if (AppConfig.appMode == 3) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                    }
                    else {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.NEUTRAL_TEXT));
                    }
                    CellPainter.backgroundPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.BACKGROUND));
                    buyText = ItemFormatter.formatPrice(rowItem.marketType, buyText);
                }
                // The background rectangle is inset by density pixels (1dp) on every side.
                final float density = context.getResources().getDisplayMetrics().density;
                canvas.drawRect(left + density, top + density, left + width - density, top + height - density, CellPainter.backgroundPaint);
                if (ConfigLoader.useItemFormat(context, rowItem)) {
                    drawItemText(canvas, buyText, rowItem, left, top, width, height, textSize, CellPainter.textPaint, alignment);
                }
                else {
                    drawFittedText(canvas, buyText, left, top, width, height, textSize, alignment, CellPainter.textPaint);
                }
            }
            else if (ConfigLoader.useItemFormat(context, rowItem)) {
                // With a caller's paint and fraction format, the text is formatPrice of the buy
                // text, drawn in that paint.
                drawItemText(canvas, ItemFormatter.formatPrice(rowItem.marketType, buyText), rowItem, left, top, width, height, textSize, background, alignment);
            }
            else {
                // Without fraction format, an empty formatForItem result sets the caller's paint
                // to TEXT color.
                buyText = ItemFormatter.formatForItem(rowItem, buyText);
                if (buyText.equals("")) {
                    background.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                }
                drawFittedText(canvas, buyText, left, top, width, height, textSize, alignment, background);
            }
        }
        else if (category.equals("SELL")) {
            String sellText = "";
            // SELL follows the BUY rules with columnData[2].
            sellText = ((AppConfig.appMode != 0 || columnData[2] == null || !columnData[2].equals("--")) ? ItemRecalc.recalculate(rowItem.priceUnit, columnData[2]) : "");
            if (rowItem.category != null && rowItem.category.equals("ZZ")) {
                sellText = "";
            }
            if (background == null) {
                if (AppConfig.appMode == 0 && sellText != null && sellText.equals("--")) {
                    CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                }
                else if (sellText != null && !sellText.equals("0") && !sellText.equals("--")) {
                    if (rowItem.upLimitPrice != null && rowItem.upLimitPrice.equals(sellText)) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                        CellPainter.backgroundPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.UP_LIMIT_BACKGROUND));
                    }
                    else if (rowItem.downLimitPrice != null && rowItem.downLimitPrice.equals(sellText)) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                        CellPainter.backgroundPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.DOWN_LIMIT_BACKGROUND));
                    }
                    else {
                        CellPainter.textPaint.setColor(compareStrings(rowItem.yesterdayClose, sellText));
                    }
                    sellText = ItemFormatter.formatForItem(rowItem, sellText);
                    if (sellText.equals("")) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                        CellPainter.backgroundPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.BACKGROUND));
                    }
                }
                else {
                    if (AppConfig.appMode == 3) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                    }
                    else {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.NEUTRAL_TEXT));
                    }
                    CellPainter.backgroundPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.BACKGROUND));
                    sellText = ItemFormatter.formatPrice(rowItem.marketType, sellText);
                }
                final float density = context.getResources().getDisplayMetrics().density;
                canvas.drawRect(left + density, top + density, left + width - density, top + height - density, CellPainter.backgroundPaint);
                if (ConfigLoader.useItemFormat(context, rowItem)) {
                    drawItemText(canvas, sellText, rowItem, left, top, width, height, textSize, CellPainter.textPaint, alignment);
                }
                else {
                    drawFittedText(canvas, sellText, left, top, width, height, textSize, alignment, CellPainter.textPaint);
                }
            }
            else if (ConfigLoader.useItemFormat(context, rowItem)) {
                drawItemText(canvas, ItemFormatter.formatPrice(rowItem.marketType, sellText), rowItem, left, top, width, height, textSize, background, alignment);
            }
            else {
                sellText = ItemFormatter.formatForItem(rowItem, sellText);
                if (sellText.equals("")) {
                    background.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                }
                drawFittedText(canvas, sellText, left, top, width, height, textSize, alignment, background);
            }
        }
        else if (category.equals("DEAL")) {
            String dealText = "";
            // DEAL uses columnData[3], does not clear category "ZZ", and applies formatPrice only
            // at draw time.
            dealText = ((AppConfig.appMode != 0 || columnData[3] == null || !columnData[3].equals("--")) ? ItemRecalc.recalculate(rowItem.priceUnit, columnData[3]) : "");
            if (background == null) {
                if (AppConfig.appMode == 0 && dealText != null && dealText.equals("--")) {
                    CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                }
                else if (dealText != null && !dealText.equals("0") && !dealText.equals("--")) {
                    if (rowItem.upLimitPrice != null && rowItem.upLimitPrice.equals(dealText)) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                        CellPainter.backgroundPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.UP_LIMIT_BACKGROUND));
                    }
                    else if (rowItem.downLimitPrice != null && rowItem.downLimitPrice.equals(dealText)) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                        CellPainter.backgroundPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.DOWN_LIMIT_BACKGROUND));
                    }
                    else {
                        CellPainter.textPaint.setColor(compareStrings(rowItem.yesterdayClose, dealText));
                    }
                }
                else {
                    if (AppConfig.appMode == 3) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                    }
                    else {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.NEUTRAL_TEXT));
                    }
                    CellPainter.backgroundPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.BACKGROUND));
                }
                // Same 1dp inset as BUY and SELL.
                final float density = context.getResources().getDisplayMetrics().density;
                canvas.drawRect(left + density, top + density, left + width - density, top + height - density, CellPainter.backgroundPaint);
                if (ConfigLoader.useItemFormat(context, rowItem)) {
                    drawItemText(canvas, ItemFormatter.formatPrice(rowItem.marketType, dealText), rowItem, left, top, width, height, textSize, CellPainter.textPaint, alignment);
                }
                else {
                    drawFittedText(canvas, ItemFormatter.formatPrice(rowItem.marketType, dealText), left, top, width, height, textSize, alignment, CellPainter.textPaint);
                }
            }
            else if (ConfigLoader.useItemFormat(context, rowItem)) {
                // The caller's paint path draws the formatted deal text without changing its
                // color.
                drawItemText(canvas, ItemFormatter.formatPrice(rowItem.marketType, dealText), rowItem, left, top, width, height, textSize, background, alignment);
            }
            else {
                drawFittedText(canvas, ItemFormatter.formatPrice(rowItem.marketType, dealText), left, top, width, height, textSize, alignment, background);
            }
        }
        else if (!category.equals("STARTDAY") && !category.equals("ODD_STARTDAY") && !category.equals("ODD_STARTDAY_AFTER")) {
            // The empty category shows the price change, currentValue minus yesterday's close.
            // STARTDAY-type categories are handled in the final else.
            if (category.equals("")) {
                String priceText = "";
                // The change is left blank in TEXT color when currentValue is missing, "--", "0"
                // or "0.0", or when a market "06" row has no usable yesterday close.
                if (currentValue == null || currentValue.equals("--") || currentValue.equals("0") || currentValue.equals("0.0") || (rowItem.marketType != null && rowItem.marketType.equals("06") && (rowItem.yesterdayClose == null || (rowItem.yesterdayClose != null && rowItem.yesterdayClose.equals("0"))))) {
                    CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                }
                else if (rowItem.yesterdayClose == null) {
                    CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                }
                else {
                    // The change is worked out in double. Example: 10.3 − 10.1 =
                    // 0.20000000000000107.
                    final double d = Double.parseDouble(currentValue) - Double.parseDouble(rowItem.yesterdayClose);
                    if (0.0 != d) {
                        CellPainter.textPaint.setColor(ItemFormatter.getPriceColor(rowItem.yesterdayClose, currentValue));
                        CellPainter.backgroundPaint.setColor(0);
                        // The pattern allows up to nine fraction digits with no grouping, so
                        // 0.20000000000000107 formats as "0.2".
                        final NumberFormat format = new DecimalFormat("#.#########");
                        // absoluteMode shows the size of the change without a sign. Otherwise a
                        // positive change gets "+", and a negative one keeps the "-" from the
                        // format: −0.5 gives "-0.5".
                        if (CellPainter.absoluteMode) {
                            final double abs = Math.abs(d);
                            priceText = ItemFormatter.formatPrice(rowItem.marketType, format.format(abs));
                        }
                        else {
                            priceText = (d > 0.0 ? "+" : "") + ItemFormatter.formatPrice(rowItem.marketType, format.format(d));
                        }
                    }
                    else if (CellPainter.absoluteMode) {
                        // A zero change leaves priceText empty, in the neutral color under
                        // absoluteMode and TEXT otherwise.
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.NEUTRAL_TEXT));
                    }
                    else {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                    }
                }
                // Only a null background paint draws the cell rectangle; both paths draw the text
                // with textPaint.
                if (background == null) {
                    canvas.drawRect(left, top, left + width, top + height, CellPainter.backgroundPaint);
                    if (ConfigLoader.useItemFormat(context, rowItem)) {
                        drawItemText(canvas, priceText, rowItem, left, top, width, height, textSize, CellPainter.textPaint, alignment);
                    }
                    else {
                        drawFittedText(canvas, priceText, left, top, width, height, textSize, alignment, CellPainter.textPaint);
                    }
                }
                else if (ConfigLoader.useItemFormat(context, rowItem)) {
                    // A non-null background paint is not used for the text in this category.
                    drawItemText(canvas, priceText, rowItem, left, top, width, height, textSize, CellPainter.textPaint, alignment);
                }
                else {
                    drawFittedText(canvas, priceText, left, top, width, height, textSize, alignment, CellPainter.textPaint);
                }
            }
            else if (category.equals("RANGE")) {
                String rangeText = "";
                // RANGE stays blank when the value or yesterday's close is missing, or when a
                // market "06" row has a close of "0".
                if (currentValue == null || currentValue.equals("0") || currentValue.equals("0.0") || currentValue.equals("--") || rowItem.yesterdayClose == null || (rowItem.marketType != null && rowItem.marketType.equals("06") && (rowItem.yesterdayClose != null && rowItem.yesterdayClose.equals("0")))) {
                    CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                }
                else {
                    // The change is made positive; a fall turns the text opaque green and a rise
                    // opaque red.
                    double rangeDiff = Double.parseDouble(rowItem.yesterdayClose);
                    double rangeValue = Double.parseDouble(currentValue) - rangeDiff;
                    CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                    if (rangeValue < 0.0) {
                        rangeValue *= -1.0;
                        CellPainter.textPaint.setColor(-16711936);
                    }
                    else if (rangeValue > 0.0) {
                        CellPainter.textPaint.setColor(-65536);
                    }
                    // percent = |change| × 100 / close; current 105 with close 100 gives 5.0.
                    double rangePercent = rangeValue * 100.0 / rangeDiff;
                    // Zero (unchanged price) or 100000 and above gives "". A close of 0 outside
                    // market "06" with a moved price gives infinity, which this bound turns into
                    // "".
                    if (rangePercent <= 0.0 || rangePercent >= 100000.0) {
                        rangeText = "";
                    }
                    else if (AppConfig.appMode != 0) {
                        rangeText = (rangeValue > 0 ? "+" : "") + String.format("", rangePercent) + "%";
                    }
                    else {
                        rangeText = String.format("", rangePercent) + "%";
                    }
                }
                if (background == null) {
                    drawFittedText(canvas, rangeText, left, top, width, height, textSize, alignment, CellPainter.textPaint);
                }
                else {
                    drawFittedText(canvas, rangeText, left, top, width, height, textSize, alignment, background);
                }
            }
            else if (category.equals("VOLUME")) {
                // VOLUME shows formatValue of currentValue.
                final String volumeText = formatValue(context, currentValue, rowItem.marketType, rowItem.category, rowItem.volumeUnit);
                if (background == null) {
                    drawFittedText(canvas, volumeText, left, top, width, height, textSize, alignment, CellPainter.textPaint);
                }
                else {
                    drawFittedText(canvas, volumeText, left, top, width, height, textSize, alignment, background);
                }
            }
            else if (category.equals("UP_STOCK_COUNT")) {
                String upCountText = "";
                // UP_STOCK_COUNT shows columnData[1]. In app mode 0 it is blank when currentValue
                // is "--" or the count is "0"; other modes always show it. columnData[1] must be
                // non-null in mode 0.
                upCountText = ((AppConfig.appMode != 0 || ((currentValue == null || !currentValue.equals("--")) && !columnData[1].equals("0"))) ? columnData[1] : "");
                if (background == null) {
                    // A blank count in mode 0 is drawn in TEXT color; otherwise the UP theme color
                    // is used.
                    if (AppConfig.appMode == 0 && ((currentValue != null && currentValue.equals("--")) || columnData[1].equals("0"))) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                    }
                    else {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.UP));
                    }
                    drawFittedText(canvas, upCountText, left, top, width, height, textSize, alignment, CellPainter.textPaint);
                }
                else {
                    drawFittedText(canvas, upCountText, left, top, width, height, textSize, alignment, background);
                }
            }
            else if (category.equals("DN_STOCK_COUNT")) {
                String dnCountText = "";
                // DN_STOCK_COUNT applies the same rules to columnData[2], with the DOWN color.
                dnCountText = ((AppConfig.appMode != 0 || ((currentValue == null || !currentValue.equals("--")) && !columnData[2].equals("0"))) ? columnData[2] : "");
                if (background == null) {
                    if (AppConfig.appMode == 0 && ((currentValue != null && currentValue.equals("--")) || columnData[2].equals("0"))) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                    }
                    else {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.DOWN));
                    }
                    drawFittedText(canvas, dnCountText, left, top, width, height, textSize, alignment, CellPainter.textPaint);
                }
                else {
                    drawFittedText(canvas, dnCountText, left, top, width, height, textSize, alignment, background);
                }
            }
            else if (category.equals("UP_STOP_COUNT")) {
                String upStopText = "";
                // UP_STOP_COUNT uses columnData[3]: UP color in mode 0, and the up-limit
                // background color as the text color in other modes.
                upStopText = ((AppConfig.appMode != 0 || ((currentValue == null || !currentValue.equals("--")) && !columnData[3].equals("0"))) ? columnData[3] : "");
                if (background == null) {
                    if (AppConfig.appMode == 0 && ((currentValue != null && currentValue.equals("--")) || columnData[3].equals("0"))) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                    }
                    else if (AppConfig.appMode == 0) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.UP));
                    }
                    else {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.UP_LIMIT_BACKGROUND));
                    }
                    drawFittedText(canvas, upStopText, left, top, width, height, textSize, alignment, CellPainter.textPaint);
                }
                else {
                    drawFittedText(canvas, upStopText, left, top, width, height, textSize, alignment, background);
                }
            }
            else if (category.equals("DN_STOP_COUNT")) {
                String dnStopText = "";
                // DN_STOP_COUNT uses columnData[4], with DOWN in mode 0 and the down-limit
                // background color otherwise.
                dnStopText = ((AppConfig.appMode != 0 || ((currentValue == null || !currentValue.equals("--")) && !columnData[4].equals("0"))) ? columnData[4] : "");
                if (background == null) {
                    if (AppConfig.appMode == 0 && ((currentValue != null && currentValue.equals("--")) || columnData[4].equals("0"))) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                    }
                    else if (AppConfig.appMode == 0) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.DOWN));
                    }
                    else {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.DOWN_LIMIT_BACKGROUND));
                    }
                    drawFittedText(canvas, dnStopText, left, top, width, height, textSize, alignment, CellPainter.textPaint);
                }
                else {
                    drawFittedText(canvas, dnStopText, left, top, width, height, textSize, alignment, background);
                }
            }
            else if (category.equals("MID_STOCK_COUNT")) {
                String midCountText = "";
                // MID_STOCK_COUNT uses columnData[5] in the neutral color.
                midCountText = ((AppConfig.appMode != 0 || ((currentValue == null || !currentValue.equals("--")) && !columnData[5].equals("0"))) ? columnData[5] : "");
                if (background == null) {
                    if (AppConfig.appMode == 0 && ((currentValue != null && currentValue.equals("--")) || columnData[5].equals("0"))) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                    }
                    else {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.NEUTRAL_TEXT));
                    }
                    drawFittedText(canvas, midCountText, left, top, width, height, textSize, alignment, CellPainter.textPaint);
                }
                else {
                    drawFittedText(canvas, midCountText, left, top, width, height, textSize, alignment, background);
                }
            }
            else if (!category.equals("TOTAL_DEAL_MONEY") && !category.equals("SIMPLE_TOTAL_DEAL_MONEY")) {
                // TOTAL_DEAL_MONEY and SIMPLE_TOTAL_DEAL_MONEY skip this block and are handled in
                // its else.
                if (category.equals("INDEX_PRICE")) {
                    String indexText = "";
                    // INDEX_PRICE reads columnData[7] only when the array has more than seven
                    // entries. In app mode 0 a "--" currentValue leaves it blank.
                    indexText = ((AppConfig.appMode == 0 && currentValue != null && currentValue.equals("--")) || columnData.length <= 7) ? "" : columnData[7];
                    if (background == null) {
                        if (AppConfig.appMode == 0 && currentValue != null && currentValue.equals("--")) {
                            CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                        }
                        else {
                            // The color comes from getPriceColor of columnData[7] against
                            // yesterday's close, or of "" when the array is short.
                            CellPainter.textPaint.setColor(ItemFormatter.getPriceColor(rowItem.yesterdayClose, (columnData.length > 7) ? columnData[7] : ""));
                        }
                        drawFittedText(canvas, ItemFormatter.formatPrice(rowItem.marketType, (columnData.length > 7) ? indexText : ""), left, top, width, height, textSize, alignment, CellPainter.textPaint);
                    }
                    else {
                        drawFittedText(canvas, ItemFormatter.formatPrice(rowItem.marketType, (columnData.length > 7) ? indexText : ""), left, top, width, height, textSize, alignment, background);
                    }
                }
                else if (category.equals("SIMPLE_VOLUME")) {
                    // SIMPLE_VOLUME formats currentValue like VOLUME.
                    final String simpleVolumeText = formatValue(context, currentValue, rowItem.marketType, rowItem.category, rowItem.volumeUnit);
                    if (background == null) {
                        drawFittedText(canvas, simpleVolumeText, left, top, width, height, textSize, alignment, CellPainter.textPaint);
                    }
                    else {
                        drawFittedText(canvas, simpleVolumeText, left, top, width, height, textSize, alignment, background);
                    }
                }
                else if (category.equals("COMBINE_VOLUME")) {
                    // COMBINE_VOLUME draws nothing when currentValue is null.
                    if (currentValue == null) {
                        return;
                    }
                    // The left piece is the row's lastVolume, formatted.
                    final String leftText = formatValue(context, rowItem.lastVolume, rowItem.marketType, rowItem.category, rowItem.volumeUnit);
                    // The right piece is the formatted current volume followed by ")".
                    String rightText = "" + formatValue(context, currentValue, rowItem.marketType, rowItem.category, rowItem.volumeUnit) + ")";
                    // One size is fitted to the joined text, using textPaint or the caller's
                    // paint, and both pieces are drawn at that size.
                    final float fitTextSize = fitTextSize(leftText + rightText, (background == null) ? CellPainter.textPaint : background, (int)width, (int)height, textSize);
                    if (background == null) {
                        CellPainter.textPaint.setTextSize(fitTextSize);
                        CellPainter.textPaint.getTextBounds(leftText, 0, leftText.length(), CellPainter.textBounds);
                        final int leftWidth = CellPainter.textBounds.width();
                        // tickDirection "0" selects the down color, and any other non-empty value
                        // the up color. Mode 0 without skin colors uses the fixed -16738048 or
                        // -6750208; other cases use the theme colors. An empty direction keeps
                        // textColor.
                        if (!TextUtils.isEmpty(rowItem.tickDirection)) {
                            if (rowItem.tickDirection.equals("0")) {
                                if (AppConfig.appMode == 0 && !AppConfig.skinColorsEnabled) {
                                    CellPainter.textPaint.setColor(-16738048);
                                }
                                else {
                                    CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.DOWN));
                                }
                            }
                            else if (AppConfig.appMode == 0 && !AppConfig.skinColorsEnabled) {
                                CellPainter.textPaint.setColor(-6750208);
                            }
                            else {
                                CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.UP));
                            }
                        }
                        // The left piece is fitted into a box exactly its own width.
                        drawFittedText(canvas, leftText, left, top, leftWidth, height, fitTextSize, alignment, CellPainter.textPaint);
                        CellPainter.textPaint.setTextSize(fitTextSize);
                        // The right piece is TEXT color in absoluteMode or outside mode 0, and
                        // secondaryText otherwise.
                        if (CellPainter.absoluteMode) {
                            CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                        }
                        else if (AppConfig.appMode != 0) {
                            CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                        }
                        else {
                            CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.secondaryText));
                        }
                        // The right piece starts 5px after the left piece and 1px lower, in the
                        // remaining width.
                        drawFittedText(canvas, rightText, left + leftWidth + 5.0f, top + 1.0f, width - leftWidth, height, fitTextSize, alignment, CellPainter.textPaint);
                    }
                    else {
                        // With a caller's paint, the joined text is drawn once at the original
                        // size.
                        drawFittedText(canvas, leftText + rightText, left, top, width, height, textSize, alignment, background);
                    }
                }
                else if (category.equals("COMBINE_ODD_VOLUME")) {
                    if (currentValue == null) {
                        return;
                    }
                    String leftVolumeText;
                    // COMBINE_ODD_VOLUME takes its left piece from columnData[0] when present,
                    // otherwise from currentValue.
                    if (columnData != null && columnData.length > 0) {
                        leftVolumeText = formatValue(context, columnData[0], rowItem.marketType, rowItem.category, rowItem.volumeUnit);
                    }
                    else {
                        leftVolumeText = formatValue(context, currentValue, rowItem.marketType, rowItem.category, rowItem.volumeUnit);
                    }
                    final String rightText = "" + formatValue(context, currentValue, rowItem.marketType, rowItem.category, rowItem.volumeUnit) + ")";
                    final float fitTextSize = fitTextSize(leftVolumeText + rightText, (background == null) ? CellPainter.textPaint : background, (int)width, (int)height, textSize);
                    if (background == null) {
                        CellPainter.textPaint.setTextSize(fitTextSize);
                        CellPainter.textPaint.getTextBounds(leftVolumeText, 0, leftVolumeText.length(), CellPainter.textBounds);
                        final int leftWidth = CellPainter.textBounds.width();
                        // The color follows oddTickDirection with the same mapping as
                        // COMBINE_VOLUME.
                        if (!TextUtils.isEmpty(rowItem.oddTickDirection)) {
                            if (rowItem.oddTickDirection.equals("0")) {
                                if (AppConfig.appMode == 0 && !AppConfig.skinColorsEnabled) {
                                    CellPainter.textPaint.setColor(-16738048);
                                }
                                else {
                                    CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.DOWN));
                                }
                            }
                            else if (AppConfig.appMode == 0 && !AppConfig.skinColorsEnabled) {
                                CellPainter.textPaint.setColor(-6750208);
                            }
                            else {
                                CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.UP));
                            }
                        }
                        drawFittedText(canvas, leftVolumeText, left, top, leftWidth, height, fitTextSize, alignment, CellPainter.textPaint);
                        CellPainter.textPaint.setTextSize(fitTextSize);
                        if (CellPainter.absoluteMode) {
                            CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                        }
                        else if (AppConfig.appMode != 0) {
                            CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                        }
                        else {
                            CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.secondaryText));
                        }
                        drawFittedText(canvas, rightText, left + leftWidth + 5.0f, top + 1.0f, width - leftWidth, height, fitTextSize, alignment, CellPainter.textPaint);
                    }
                    else {
                        drawFittedText(canvas, leftVolumeText + rightText, left, top, width, height, textSize, alignment, background);
                    }
                }
                else if (category.equals("SPREAD")) {
                    String spreadText = "";
                    // SPREAD reads columnData[7] only when the array has at least eight entries.
                    // In app mode 0 a "--" there gives "", otherwise it is recalculated with
                    // priceUnit.
                    if (columnData != null && columnData.length >= 8) {
                        if (AppConfig.appMode == 0 && columnData[7] != null && columnData[7].equals("--")) {
                            spreadText = "";
                        }
                        else {
                            spreadText = ItemRecalc.recalculate(rowItem.priceUnit, columnData[7]);
                        }
                    }
                    if (background == null) {
                        if (spreadText != null && !spreadText.equals("0") && !spreadText.equals("--")) {
                            // A usable spread is colored by compareStrings("0", spread).
                            CellPainter.textPaint.setColor(compareStrings("0", spreadText));
                        }
                        else {
                            if (AppConfig.appMode == 3) {
                                CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                            }
                            else {
                                CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.NEUTRAL_TEXT));
                            }
                            CellPainter.backgroundPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.BACKGROUND));
                        }
                        final float density = context.getResources().getDisplayMetrics().density;
                        canvas.drawRect(left + density, top + density, left + width - density, top + height - density, CellPainter.backgroundPaint);
                        // After formatSpread, "0" shows "--", "--" and negative values show as is,
                        // and others get "+": "0.5" shows "+0.5".
                        final String spreadDisplayText = ItemFormatter.formatSpread(rowItem.marketType, spreadText, true);
                        drawFittedText(canvas, spreadDisplayText.equals("0") ? "--" : (spreadDisplayText.equals("--") ? spreadDisplayText : ((spreadDisplayText.startsWith("-") || spreadDisplayText.equals("0")) ? spreadDisplayText : ("+" + spreadDisplayText))), left, top, width, height, textSize, alignment, CellPainter.textPaint);
                    }
                    else {
                        // The caller's paint path draws the raw recalculated spread, without
                        // formatSpread or "+".
                        drawFittedText(canvas, spreadText, left, top, width, height, textSize, alignment, background);
                    }
                }
            }
            else {
                // Totals read columnData[4] for category "ZZ" in markets "07", "08" or "09", or
                // for market "05" with category "02" or "03"; all other rows read columnData[6].
                String totalDealText = "";
                // In app mode 0, a "--" currentValue or a "0" at columnData[6] gives "", which
                // formatValue then shows as "--".
                if (AppConfig.appMode == 0 && ((currentValue != null && currentValue.equals("--")) || columnData[6].equals("0"))) {
                    totalDealText = "";
                }
                else if (rowItem.marketType != null && rowItem.category != null && ((rowItem.category.equals("ZZ") && (rowItem.marketType.equals("07") || rowItem.marketType.equals("08") || rowItem.marketType.equals("09"))) || (rowItem.marketType.equals("05") && (rowItem.category.equals("02") || rowItem.category.equals("03"))))) {
                    totalDealText = columnData[4];
                }
                else {
                    totalDealText = columnData[6];
                }
                if (background == null) {
                    // Mode 0 uses TEXT in both cases; other modes use the dealMoneyText theme
                    // color.
                    if (AppConfig.appMode == 0 && ((currentValue != null && currentValue.equals("--")) || columnData[6].equals("0"))) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                    }
                    else if (AppConfig.appMode == 0) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                    }
                    else {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.dealMoneyText));
                    }
                    drawFittedText(canvas, formatValue(context, totalDealText, rowItem.marketType, rowItem.category, rowItem.volumeUnit), left, top, width, height, textSize, alignment, CellPainter.textPaint);
                }
                else {
                    drawFittedText(canvas, formatValue(context, totalDealText, rowItem.marketType, rowItem.category, rowItem.volumeUnit), left, top, width, height, textSize, alignment, background);
                }
            }
        }
        else {
            // STARTDAY, ODD_STARTDAY and ODD_STARTDAY_AFTER format currentValue and color it by
            // the start type in columnData[5].
            final String volumeText = formatValue(context, currentValue, rowItem.marketType, rowItem.category, rowItem.volumeUnit);
            if (background == null) {
                // ODD_STARTDAY_AFTER always uses the fixed -18944. Otherwise "0" is opaque green,
                // "1" opaque red, null plain text, "--" in mode 0 plain text, and others
                // startDayText.
                if (category.equals("ODD_STARTDAY_AFTER")) {
                    CellPainter.textPaint.setColor(-18944);
                }
                else if (columnData[5] == null) {
                    CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                }
                else if (columnData[5].equals("0")) {
                    CellPainter.textPaint.setColor(-16711936);
                }
                else if (columnData[5].equals("1")) {
                    CellPainter.textPaint.setColor(-65536);
                }
                else {
                    if (AppConfig.appMode == 0 && columnData[5].equals("--")) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT));
                    }
                    else {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.startDayText));
                    }
                }
                drawFittedText(canvas, volumeText, left, top, width, height, textSize, alignment, CellPainter.textPaint);
            }
            else {
                drawFittedText(canvas, volumeText, left, top, width, height, textSize, alignment, background);
            }
        }
    }
    
    /**
     * Returns "--" for null, "0", empty or "--" input; everything else goes through
     * ItemFormatter.formatVolume. Any exception leaves the value unformatted.
     */
    public static String formatValue(final Context context, String value, final String marketType, final String itemType, final String volumeUnit) {
        if (value != null && !value.equals("0") && value.length() != 0 && !value.equals("--")) {
            try {
                // Category "ZZ" is formatted directly by market type.
                if (itemType != null && itemType.equals("ZZ")) {
                    value = ItemFormatter.formatVolume(context, marketType, value);
                }
                else if (marketType != null && marketType.equals("06")) {
                    // Market "06" passes digits = volumeUnit length − 1, floored at 0, to
                    // DecimalUtility.shiftDecimal: "1000" gives 3 and "" gives 0. A null
                    // volumeUnit throws NullPointerException here, which the catch below absorbs.
                    final int digits = volumeUnit.length() - 1;
                    value = ItemFormatter.formatVolume(context, marketType, DecimalUtility.shiftDecimal(value, volumeUnit, (digits < 0) ? 0 : digits));
                }
                else if (AppConfig.appMode == 0) {
                    value = ItemFormatter.formatVolume(context, marketType, value);
                }
                else {
                    value = ItemFormatter.formatVolume(context, marketType, value);
                }
            }
            catch (Exception ex) {
                // On failure the unformatted value is shown
                ex.printStackTrace();
            }
        }
        else {
            // Every value counted as empty becomes "--".
            value = "--";
        }
        return value;
    }

    /**
     * Returns one of three fixed colors: the first when value > reference, the second when value <
     * reference, and -16052721 otherwise. NaN compares false both ways and falls to the last case.
     */
    public static int trendColor(final float value, final float reference) {
        int color = 0;
        final int upColor = -16760320;
        final int downColor = -11010048;
        // The comparison order means equal values and NaN share the fallback color.
        if (value > reference) {
            color = upColor;
        }
        else if (value < reference) {
            color = downColor;
        }
        else {
            color = -16052721;
        }
        return color;
    }
    
    /**
     * Parses both strings as floats; either one that does not parse counts as 0. The SIMPLE
     * branches pass yesterday's close as value and the deal price as reference, so a close of 10
     * with a price of 9 gives the first color, -16760320.
     */
    public static int compareTrendColor(final String value, final String reference) {
        float referenceValue = 0.0f;
        float parsedValue = 0.0f;
        // parseFloat(null) throws NullPointerException, not NumberFormatException, so a null
        // argument is not caught here. Callers check for null first.
        try {
            parsedValue = Float.parseFloat(value);
        }
        catch (NumberFormatException ex) {}
        try {
            referenceValue = Float.parseFloat(reference);
        }
        catch (NumberFormatException ex2) {}
        // The parsed close and price go straight into trendColor's three-way choice.
        return trendColor(parsedValue, referenceValue);
    }
}
