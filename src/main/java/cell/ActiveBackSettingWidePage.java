/*
 * Draws single-line text into rectangular cells on an Android Canvas, shrinking the font one unit
 * at a time until the text fits and placing the baseline so the glyph box sits in the cell's
 * vertical middle. drawFractionText splits a decimal value into a whole part and a smaller
 * numerator/denominator fraction built from the item's denominator. When the value does not parse
 * or has no usable denominator, it falls back to drawFittedText, which is drawAlignedText with
 * auto-sizing. Every method is static and measures into one shared static Rect, so its contents
 * hold only until the next call. The caller's Paint keeps whatever size and alignment the last
 * draw set.
 */
package cell;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.os.Bundle;

import com.drateto.variable.object.STKItem;

import app.cell.CellPainter;

import java.math.BigDecimal;

public class ActiveBackSettingWidePage extends CellPainter {
    /**
     * Set on each successful parse in drawFractionText and read back in the same call for its
     * scale and integer part.
     */
    private static BigDecimal parsedValue;
    private static int measuredLeft;
    private static int measuredTop;
    private static int measuredRight;
    private static int measuredBottom;
    private static int measuredBaseline;
    /**
     * Shared scratch bounds for every method here; getTextBounds gives them relative to the
     * baseline, so bottom is the descent below it.
     */
    private static Rect textBounds = new Rect();
    private static Paint measurePaint = new Paint();
    static boolean enabled = false;

    /**
     * Gravity is tested by bit masks in a fixed order: left (3), right (5), then the 49 case, else
     * centered. For example, 53 has the 5 bits and takes the right branch before reaching 49,
     * while 17 matches none and is centered.
     */
    public static void drawAlignedText(Canvas canvas, String text, float x, float y, float width, float height, float textSize, int gravity, Paint paint, boolean autoSize) {
        if (text == null) {
            return;
        }
        if (autoSize) {
            paint.setTextSize(textSize);
            paint.getTextBounds(text, 0, text.length(), textBounds);
            // Shrink the text until it fits into the cell
            while (textBounds.width() > width || textBounds.height() > height || textBounds.right > width) {
                // Sizes drop by 1 per pass; the loop stops before size reaches zero, so an integer
                // start size leaves the paint at 1 and the text is still drawn, possibly
                // overflowing.
                textSize -= 1.0f;
                if (textSize <= 0.0f) {
                    break;
                }
                paint.setTextSize(textSize);
                paint.getTextBounds(text, 0, text.length(), textBounds);
            }
            if ((gravity & 3) == 3) {
                paint.setTextAlign(Align.LEFT);
                // The baseline is cell middle plus half the glyph height minus its descent, which
                // centers the box: y=0, height=40, bounds top -20, bottom 4 gives 20+12-4=28, so
                // the glyphs span 8 to 32 around 20.
                canvas.drawText(text, x, y + height / 2.0f + textBounds.height() / 2 - textBounds.bottom, paint);
            } else if ((gravity & 5) == 5) {
                paint.setTextAlign(Align.RIGHT);
                canvas.drawText(text, x + width, y + height / 2.0f + textBounds.height() / 2 - textBounds.bottom, paint);
            } else if ((gravity & 49) == 49) {
                paint.setTextAlign(Align.CENTER);
                // This branch ignores height and ties the text to y. The baseline comes from twice
                // the glyph box's center offset plus the font's top and ascent metrics, so the
                // text hangs from the cell's top edge.
                canvas.drawText(text, x + width / 2.0f, y - textBounds.exactCenterY() * 2.0f - paint.getFontMetricsInt().top + paint.getFontMetricsInt().ascent, paint);
            } else {
                paint.setTextAlign(Align.CENTER);
                Rect bounds = textBounds;
                // Shifts left by half the glyph's left bearing, truncated by integer division,
                // which the non-auto-sized center branch does not do.
                canvas.drawText(text, x + width / 2.0f - bounds.left / 2, y + height / 2.0f + bounds.height() / 2 - textBounds.bottom, paint);
            }
        } else {
            // Without autoSize, textSize is ignored and the paint's current size is measured and
            // used.
            paint.getTextBounds(text, 0, text.length(), textBounds);
            if ((gravity & 3) == 3) {
                paint.setTextAlign(Align.LEFT);
                canvas.drawText(text, x, y + height / 2.0f + textBounds.height() / 2 - textBounds.bottom, paint);
            } else if ((gravity & 5) == 5) {
                paint.setTextAlign(Align.RIGHT);
                canvas.drawText(text, x + width, y + height / 2.0f + textBounds.height() / 2 - textBounds.bottom, paint);
            } else if ((gravity & 49) == 49) {
                paint.setTextAlign(Align.CENTER);
                canvas.drawText(text, x + width / 2.0f, y - textBounds.exactCenterY() * 2.0f - paint.getFontMetricsInt().top + paint.getFontMetricsInt().ascent, paint);
            } else {
                paint.setTextAlign(Align.CENTER);
                canvas.drawText(text, x + width / 2.0f, y + height / 2.0f + textBounds.height() / 2 - textBounds.bottom, paint);
            }
        }
    }

    /**
     * Unlike drawAlignedText, gravity here is compared for exact equality, so any value other than
     * 3 or 5 (such as 17 or 53) is centered.
     */
    public static void drawTextSized(Canvas canvas, String text, float x, float y, float width, float height, float textSize, int gravity, Paint paint, boolean autoSize, boolean uniformShortText) {
        if (text == null) {
            return;
        }
        // Short texts are sized like four wide characters so they all get the same size
        String sampleText = "\u96e3\u96e3\u96e3\u96e3";
        if (autoSize) {
            paint.setTextSize(textSize);
            if (uniformShortText) {
                // Texts of up to four characters are fitted by the sample's bounds rather than
                // their own. A two-character and a four-character label in equal cells therefore
                // end with the same font size, as long as the sample fits no wider than real text.
                if (text.length() <= 4) {
                    paint.getTextBounds(sampleText, 0, 4, textBounds);
                    while (textBounds.width() > width || textBounds.height() > height) {
                        textSize -= 1.0f;
                        if (textSize <= 0.0f) {
                            break;
                        }
                        paint.setTextSize(textSize);
                        paint.getTextBounds(sampleText, 0, 4, textBounds);
                    }
                } else {
                    paint.getTextBounds(text, 0, text.length(), textBounds);
                    while (textBounds.width() > width || textBounds.height() > height) {
                        textSize -= 1.0f;
                        if (textSize <= 0.0f) {
                            break;
                        }
                        paint.setTextSize(textSize);
                        paint.getTextBounds(text, 0, text.length(), textBounds);
                    }
                }
            } else {
                paint.getTextBounds(text, 0, text.length(), textBounds);
                while (textBounds.width() > width || textBounds.height() > height) {
                    textSize -= 1.0f;
                    if (textSize <= 0.0f) {
                        break;
                    }
                    paint.setTextSize(textSize);
                    paint.getTextBounds(text, 0, text.length(), textBounds);
                }
            }
        }
        // With autoSize off, bounds are taken at the paint's current size; with it on, they are
        // already left by the loops above.
        if (!autoSize) {
            paint.getTextBounds(text, 0, text.length(), textBounds);
        }
        if (gravity == 3) {
            paint.setTextAlign(Align.LEFT);
            canvas.drawText(text, x, y + height / 2.0f + textBounds.height() / 2 - textBounds.bottom, paint);
        } else if (gravity == 5) {
            paint.setTextAlign(Align.RIGHT);
            canvas.drawText(text, x + width, y + height / 2.0f + textBounds.height() / 2 - textBounds.bottom, paint);
        } else {
            paint.setTextAlign(Align.CENTER);
            canvas.drawText(text, x + width / 2.0f, y + height / 2.0f + textBounds.height() / 2 - textBounds.bottom, paint);
        }
    }

    /**
     * Same as drawFractionText with no prefix before the whole part.
     */
    public static void drawText(Canvas canvas, String value, STKItem item, float x, float y, float width, float height, float textSize, Paint paint, int gravity) {
        drawFractionText(canvas, value, item, x, y, width, height, textSize, paint, gravity, null);
    }

    // Draws a decimal value as its integer part followed by a smaller fraction over the item's denominator
    public static void drawFractionText(Canvas canvas, String value, STKItem item, float x, float y, float width, float height, float textSize, Paint paint, int gravity, String prefix) {
        Bundle bundle = item.extraData;
        BigDecimal decimal;
        try {
            // stripTrailingZeros makes scale count only significant decimals. "12.50" becomes 12.5
            // with scale 1, while "100" becomes 1E+2 with scale -2, skips the fraction path and is
            // drawn as "100" via toPlainString.
            decimal = parsedValue = new BigDecimal(value).stripTrailingZeros();
        } catch (NumberFormatException e) {
            // Text that is not a number is drawn as given, auto-sized.
            drawFittedText(canvas, value, x, y, width, height, textSize, gravity, paint);
            return;
        }
        String plainValue = decimal.toPlainString();
        // Padding is a fifth of the size truncated to an int; size 30 gives 6, and the gap between
        // the parts is twice that.
        int padding = (int) textSize / 5;
        if (parsedValue.scale() > 0) {
            String denominator = item.denominator;
            if (denominator != null) {
                String empty = "";
                // A null, empty or "1" denominator skips the fraction layout and draws the plain
                // decimal instead.
                if (!denominator.equals("") && !item.denominator.equals("1")) {
                    // A zero integer part leaves only the prefix (or nothing), so 0.5 is drawn as
                    // a bare fraction.
                    String integerText = new StringBuilder().append(prefix == null ? "" : prefix).append(parsedValue.intValue() != 0 ? String.valueOf(Math.abs(parsedValue.intValue())) : empty).toString();
                    // The last scale characters of the plain string are exactly the decimal
                    // digits, e.g. "5" from "12.5".
                    String decimalDigits = plainValue.substring(plainValue.length() - parsedValue.scale(), plainValue.length());
                    // Numerator = digits × denominator / 10^scale, truncated at 10 places. 12.5
                    // over 8 gives 5×8/10 = 4, shown as "4/8", and 0.3 over 8 gives "2.4/8".
                    String numerator = new BigDecimal(decimalDigits).multiply(new BigDecimal(item.denominator)).divide(new BigDecimal(10).pow(parsedValue.scale()), 10, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString();
                    paint.setTextSize(textSize);
                    paint.getTextBounds(integerText, 0, integerText.length(), textBounds);
                    int integerWidth = textBounds.width();
                    int integerHeight = textBounds.height();
                    int integerBottom = textBounds.bottom;
                    String fractionText = numerator + "/" + item.denominator;
                    // The fraction is measured and drawn at two thirds of the current size.
                    paint.setTextSize((2.0f * textSize) / 3.0f);
                    measureText(fractionText, paint);
                    // measuredWidth is read right after measureText, which this code relies on to
                    // refresh it for fractionText at the fraction size.
                    int fractionWidth = measuredWidth;
                    int gap;
                    // Shrinks both parts together, recomputing padding each pass, until whole
                    // width plus fraction width plus gap fits the cell width; height is not
                    // checked here.
                    while (true) {
                        gap = padding * 2;
                        if (!(integerWidth + fractionWidth + gap > width)) {
                            break;
                        }
                        textSize -= 1.0f;
                        if (textSize <= 0.0f) {
                            break;
                        }
                        padding = (int) textSize / 5;
                        paint.setTextSize(textSize);
                        textBounds.setEmpty();
                        paint.getTextBounds(integerText, 0, integerText.length(), textBounds);
                        integerWidth = textBounds.width();
                        integerHeight = textBounds.height();
                        integerBottom = textBounds.bottom;
                        paint.setTextSize((2.0f * textSize) / 3.0f);
                        measureText(fractionText, paint);
                        fractionWidth = measuredWidth;
                    }
                    // Restores the full size for the whole part after the loop left the paint at
                    // the fraction size.
                    paint.setTextSize(textSize);
                    // Only exact 3 and 5 are handled specially; every other gravity falls to the
                    // last branch, which lays out like 3.
                    if (gravity == 3) {
                        paint.setTextAlign(Align.LEFT);
                        float centerY = y + height / 2.0f;
                        float baseline = integerHeight / 2 + centerY;
                        float bottom = integerBottom;
                        canvas.drawText(integerText, x + padding, baseline - bottom, paint);
                        paint.setTextSize((2.0f * textSize) / 3.0f);
                        // The fraction baseline uses iconSize around the cell middle, less the
                        // whole part's descent, instead of the fraction's own bounds.
                        canvas.drawText(fractionText, x + integerWidth + gap, centerY + iconSize / 2 - bottom, paint);
                        return;
                    } else if (gravity == 5) {
                        paint.setTextAlign(Align.RIGHT);
                        float right = x + width;
                        float centerY = y + height / 2.0f;
                        float baseline = integerHeight / 2 + centerY;
                        float bottom = integerBottom;
                        // Both parts are right-aligned. The whole part ends a fraction width plus
                        // gap before the right edge, and the fraction ends one padding inside it.
                        canvas.drawText(integerText, right - fractionWidth - gap, baseline - bottom, paint);
                        paint.setTextSize((2.0f * textSize) / 3.0f);
                        canvas.drawText(fractionText, right - padding, centerY + iconSize / 2 - bottom, paint);
                        return;
                    } else {
                        paint.setTextAlign(Align.LEFT);
                        float centerY = y + height / 2.0f;
                        float baseline = integerHeight / 2 + centerY;
                        float bottom = integerBottom;
                        canvas.drawText(integerText, x + padding, baseline - bottom, paint);
                        paint.setTextSize((2.0f * textSize) / 3.0f);
                        canvas.drawText(fractionText, x + integerWidth + gap, centerY + iconSize / 2 - bottom, paint);
                        return;
                    }
                }
            }
        }
        // Reached for integers, non-positive scales and unusable denominators; the stripped plain
        // string is drawn auto-sized.
        drawFittedText(canvas, plainValue, x, y, width, height, textSize, gravity, paint);
    }

    /**
     * Always auto-sizes and uses the bit-mask gravity rules of drawAlignedText.
     */
    public static void drawFittedText(Canvas canvas, String text, float x, float y, float width, float height, float textSize, int gravity, Paint paint) {
        drawAlignedText(canvas, text, x, y, width, height, textSize, gravity, paint, true);
    }

    /**
     * Takes the cell as edges rather than a size and fits by width and height only. Gravity is
     * matched exactly: 5 right, 17 center, 3 left, 53 right but higher, anything else right.
     */
    public static void drawTextInRect(Context context, float left, float top, float right, float bottom, Canvas canvas, float textSize, Paint paint, String text, int gravity) {
        if (text == null) {
            return;
        }
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), textBounds);
        float rectWidth = right - left;
        float rectHeight = bottom - top;
        while (textBounds.width() > rectWidth || textBounds.height() > rectHeight) {
            textSize -= 1.0f;
            if (textSize <= 0.0f) {
                break;
            }
            paint.setTextSize(textSize);
            paint.getTextBounds(text, 0, text.length(), textBounds);
        }
        if (gravity == 5) {
            paint.setTextAlign(Align.RIGHT);
            canvas.drawText(text, right, top + rectHeight / 2.0f + textBounds.height() / 2 - textBounds.bottom, paint);
        } else if (gravity == 17) {
            paint.setTextAlign(Align.CENTER);
            canvas.drawText(text, left + rectWidth / 2.0f, top + rectHeight / 2.0f + textBounds.height() / 2 - textBounds.bottom, paint);
        } else if (gravity == 3) {
            paint.setTextAlign(Align.LEFT);
            canvas.drawText(text, left, top + rectHeight / 2.0f + textBounds.height() / 2 - textBounds.bottom, paint);
        } else if (gravity == 53) {
            paint.setTextAlign(Align.RIGHT);
            // Centers the glyph box on the first quarter of the height: top 0 and height 40 put
            // its middle at 10 instead of 20.
            canvas.drawText(text, right, top + rectHeight / 4.0f + textBounds.height() / 2 - textBounds.bottom, paint);
        } else {
            paint.setTextAlign(Align.RIGHT);
            canvas.drawText(text, right, top + rectHeight / 2.0f + textBounds.height() / 2 - textBounds.bottom, paint);
        }
    }

    /**
     * Passes null colors through to the styled variant.
     */
    public static void drawItemText(Context context, STKItem item, String field, String value, float x, float y, float width, float height, Canvas canvas, float textSize, int gravity, Paint paint) {
        int[] colors = null;
        drawItemTextStyled(context, item, field, value, x, y, width, height, canvas, textSize, gravity, paint, colors);
    }

    public static void drawItemTextStyled(Context context, STKItem item, String field, String value, float x, float y, float width, float height, Canvas canvas, float textSize, int gravity, Paint paint, int[] colors) {
        // Forwards to drawCell with no extra value and false as the final flag.
        drawCell(context, item, field, value, null, x, y, width, height, canvas, textSize, gravity, paint, colors, false);
    }

    public static void drawItemTextFlags(Context context, STKItem item, String field, String value, float x, float y, float width, float height, Canvas canvas, float textSize, int gravity, Paint paint, int[] colors, boolean highlight, boolean compact) {
        // Forwards to drawCellFlagged with no extra value, passing highlight and compact through.
        drawCellFlagged(context, item, field, value, null, x, y, width, height, canvas, textSize, gravity, paint, colors, highlight, compact, false);
    }

    public static void drawItemTextOptions(Context context, STKItem item, String field, String value, String extraValue, float x, float y, float width, float height, Canvas canvas, float textSize, int gravity, Paint paint, int[] colors, int mode, boolean highlight, boolean compact, boolean showSign, boolean showUnit) {
        // Forwards every option to drawItemCell, adding null and 10 as its final two arguments.
        drawItemCell(context, item, field, value, extraValue, x, y, width, height, canvas, textSize, gravity, paint, colors, mode, highlight, compact, showSign, showUnit, null, 10);
    }
}
