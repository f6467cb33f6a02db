package app.cell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import text.TextMetrics;

import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.DecimalUtility;
import com.drateto.variable.utility.ItemFormatter;
import com.drateto.variable.utility.ItemRecalc;
import com.drateto.variable.utility.SkinColorUtility;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import theme.ThemeColors;

// Picks the colors and text of a stock-list cell by its column key, and formats and compares the shown values.
public class CellPainter {
    private static Rect textBounds;
    public static int decimalScale;
    private static BigDecimal decimalValue;
    private static int cellPadding;
    private static int margin;
    private static int colWidth;
    private static int colHeight;
    private static int indent;
    private static int measuredWidth;
    private static TextMetrics sizeInfo;
    private static Paint textPaint;
    private static Paint backgroundPaint;
    private static Paint linePaint;
    static boolean absoluteMode;
    
    static {
        CellPainter.textBounds = new Rect();
        CellPainter.sizeInfo = new TextMetrics();
        CellPainter.textPaint = new Paint();
        CellPainter.backgroundPaint = new Paint();
        CellPainter.linePaint = new Paint();
        CellPainter.absoluteMode = false;
    }
    
    public static void drawCell(Context context, final String category, final String[] columnData, final String currentValue, final STKItem rowItem, final float left, final float top, final float right, final float bottom, final Canvas canvas, final float textSize, final int alignment, final Paint background, final int textColor) {
        if (rowItem == null) {
            return;
        }
        if (category == null) {
            drawTextInRect(context, left, top, right, bottom, canvas, textSize, background, currentValue, alignment);
            return;
        }
        final float width = right - left;
        final float height = bottom - top;
        CellPainter.cellPadding = (int)(2.0f * context.getResources().getDisplayMetrics().density);
        CellPainter.textPaint.reset();
        CellPainter.backgroundPaint.reset();
        CellPainter.backgroundPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.cellBackground));
        CellPainter.textPaint.setFlags(1);
        CellPainter.textPaint.setColor(textColor);
        CellPainter.textPaint.setTextSize(textSize);
        if (category.equals("DATE")) {
            if (columnData[0] == null || (AppConfig.appMode == 0 && columnData[0].equals("--"))) {
                columnData[0] = "--" + ":" + "--" + ":" + "--";
            }
            if (background == null) {
                CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                drawFittedText(canvas, columnData[0].trim(), left, top, width, height, textSize, alignment, CellPainter.textPaint);
            }
            else {
                drawFittedText(canvas, columnData[0].trim(), left, top, width, height, textSize, alignment, background);
            }
        }
        else if (category.equals("BUY")) {
            String buyText = "";
            buyText = ((AppConfig.appMode != 0 || columnData[1] == null || !columnData[1].equals("--")) ? ItemRecalc.recalculate(rowItem.priceUnit, columnData[1]) : "");
            if (rowItem.itemType != null && rowItem.itemType.equals("ZZ")) {
                buyText = "";
            }
            if (background == null) {
                if (AppConfig.appMode == 0 && buyText != null && buyText.equals("--")) {
                    CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                }
                else if (buyText != null && !buyText.equals("0") && !buyText.equals("--")) {
                    if (rowItem.upLimit != null && rowItem.upLimit.equals(buyText)) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                        CellPainter.backgroundPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.limitUp));
                    }
                    else if (rowItem.downLimit != null && rowItem.downLimit.equals(buyText)) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                        CellPainter.backgroundPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.limitDown));
                    }
                    else {
                        CellPainter.textPaint.setColor(compareStrings(rowItem.refPrice, buyText));
                    }
                    buyText = ItemFormatter.formatForItem(rowItem, buyText);
                    if (buyText.equals("")) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                        CellPainter.backgroundPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.cellBackground));
                    }
                }
                else {
                    if (AppConfig.appMode == 3) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                    }
                    else {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.flatText));
                    }
                    CellPainter.backgroundPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.cellBackground));
                    buyText = ItemFormatter.formatByType(rowItem.marketType, buyText);
                }
                final float density = context.getResources().getDisplayMetrics().density;
                canvas.drawRect(left + density, top + density, left + width - density, top + height - density, CellPainter.backgroundPaint);
                if (ConfigLoader.shouldDrawItem(context, rowItem)) {
                    drawItemText(canvas, buyText, rowItem, left, top, width, height, textSize, CellPainter.textPaint, alignment);
                }
                else {
                    drawFittedText(canvas, buyText, left, top, width, height, textSize, alignment, CellPainter.textPaint);
                }
            }
            else if (ConfigLoader.shouldDrawItem(context, rowItem)) {
                drawItemText(canvas, ItemFormatter.formatByType(rowItem.marketType, buyText), rowItem, left, top, width, height, textSize, background, alignment);
            }
            else {
                buyText = ItemFormatter.formatForItem(rowItem, buyText);
                if (buyText.equals("")) {
                    background.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                }
                drawFittedText(canvas, buyText, left, top, width, height, textSize, alignment, background);
            }
        }
        else if (category.equals("SELL")) {
            String sellText = "";
            sellText = ((AppConfig.appMode != 0 || columnData[2] == null || !columnData[2].equals("--")) ? ItemRecalc.recalculate(rowItem.priceUnit, columnData[2]) : "");
            if (rowItem.itemType != null && rowItem.itemType.equals("ZZ")) {
                sellText = "";
            }
            if (background == null) {
                if (AppConfig.appMode == 0 && sellText != null && sellText.equals("--")) {
                    CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                }
                else if (sellText != null && !sellText.equals("0") && !sellText.equals("--")) {
                    if (rowItem.upLimit != null && rowItem.upLimit.equals(sellText)) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                        CellPainter.backgroundPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.limitUp));
                    }
                    else if (rowItem.downLimit != null && rowItem.downLimit.equals(sellText)) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                        CellPainter.backgroundPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.limitDown));
                    }
                    else {
                        CellPainter.textPaint.setColor(compareStrings(rowItem.refPrice, sellText));
                    }
                    sellText = ItemFormatter.formatForItem(rowItem, sellText);
                    if (sellText.equals("")) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                        CellPainter.backgroundPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.cellBackground));
                    }
                }
                else {
                    if (AppConfig.appMode == 3) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                    }
                    else {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.flatText));
                    }
                    CellPainter.backgroundPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.cellBackground));
                    sellText = ItemFormatter.formatByType(rowItem.marketType, sellText);
                }
                final float density = context.getResources().getDisplayMetrics().density;
                canvas.drawRect(left + density, top + density, left + width - density, top + height - density, CellPainter.backgroundPaint);
                if (ConfigLoader.shouldDrawItem(context, rowItem)) {
                    drawItemText(canvas, sellText, rowItem, left, top, width, height, textSize, CellPainter.textPaint, alignment);
                }
                else {
                    drawFittedText(canvas, sellText, left, top, width, height, textSize, alignment, CellPainter.textPaint);
                }
            }
            else if (ConfigLoader.shouldDrawItem(context, rowItem)) {
                drawItemText(canvas, ItemFormatter.formatByType(rowItem.marketType, sellText), rowItem, left, top, width, height, textSize, background, alignment);
            }
            else {
                sellText = ItemFormatter.formatForItem(rowItem, sellText);
                if (sellText.equals("")) {
                    background.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                }
                drawFittedText(canvas, sellText, left, top, width, height, textSize, alignment, background);
            }
        }
        else if (category.equals("DEAL")) {
            String dealText = "";
            dealText = ((AppConfig.appMode != 0 || columnData[3] == null || !columnData[3].equals("--")) ? ItemRecalc.recalculate(rowItem.priceUnit, columnData[3]) : "");
            if (background == null) {
                if (AppConfig.appMode == 0 && dealText != null && dealText.equals("--")) {
                    CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                }
                else if (dealText != null && !dealText.equals("0") && !dealText.equals("--")) {
                    if (rowItem.upLimit != null && rowItem.upLimit.equals(dealText)) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                        CellPainter.backgroundPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.limitUp));
                    }
                    else if (rowItem.downLimit != null && rowItem.downLimit.equals(dealText)) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                        CellPainter.backgroundPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.limitDown));
                    }
                    else {
                        CellPainter.textPaint.setColor(compareStrings(rowItem.refPrice, dealText));
                    }
                }
                else {
                    if (AppConfig.appMode == 3) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                    }
                    else {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.flatText));
                    }
                    CellPainter.backgroundPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.cellBackground));
                }
                final float density = context.getResources().getDisplayMetrics().density;
                canvas.drawRect(left + density, top + density, left + width - density, top + height - density, CellPainter.backgroundPaint);
                if (ConfigLoader.shouldDrawItem(context, rowItem)) {
                    drawItemText(canvas, ItemFormatter.formatByType(rowItem.marketType, dealText), rowItem, left, top, width, height, textSize, CellPainter.textPaint, alignment);
                }
                else {
                    drawFittedText(canvas, ItemFormatter.formatByType(rowItem.marketType, dealText), left, top, width, height, textSize, alignment, CellPainter.textPaint);
                }
            }
            else if (ConfigLoader.shouldDrawItem(context, rowItem)) {
                drawItemText(canvas, ItemFormatter.formatByType(rowItem.marketType, dealText), rowItem, left, top, width, height, textSize, background, alignment);
            }
            else {
                drawFittedText(canvas, ItemFormatter.formatByType(rowItem.marketType, dealText), left, top, width, height, textSize, alignment, background);
            }
        }
        else if (!category.equals("STARTDAY") && !category.equals("ODD_STARTDAY") && !category.equals("ODD_STARTDAY_AFTER")) {
            if (category.equals("")) {
                String priceText = "";
                if (currentValue == null || currentValue.equals("--") || currentValue.equals("0") || currentValue.equals("0.0") || (rowItem.marketType != null && rowItem.marketType.equals("06") && (rowItem.refPrice == null || (rowItem.refPrice != null && rowItem.refPrice.equals("0"))))) {
                    CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                }
                else if (rowItem.refPrice == null) {
                    CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                }
                else {
                    final double d = Double.parseDouble(currentValue) - Double.parseDouble(rowItem.refPrice);
                    if (0.0 != d) {
                        CellPainter.textPaint.setColor(ItemFormatter.priceColor(rowItem.refPrice, currentValue));
                        CellPainter.backgroundPaint.setColor(0);
                        final NumberFormat format = new DecimalFormat("#.#########");
                        if (CellPainter.absoluteMode) {
                            final double abs = Math.abs(d);
                            priceText = ItemFormatter.formatByType(rowItem.marketType, format.format(abs));
                        }
                        else {
                            priceText = (d > 0.0 ? "+" : "") + ItemFormatter.formatByType(rowItem.marketType, format.format(d));
                        }
                    }
                    else if (CellPainter.absoluteMode) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.flatText));
                    }
                    else {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                    }
                }
                if (background == null) {
                    canvas.drawRect(left, top, left + width, top + height, CellPainter.backgroundPaint);
                    if (ConfigLoader.shouldDrawItem(context, rowItem)) {
                        drawItemText(canvas, priceText, rowItem, left, top, width, height, textSize, CellPainter.textPaint, alignment);
                    }
                    else {
                        drawFittedText(canvas, priceText, left, top, width, height, textSize, alignment, CellPainter.textPaint);
                    }
                }
                else if (ConfigLoader.shouldDrawItem(context, rowItem)) {
                    drawItemText(canvas, priceText, rowItem, left, top, width, height, textSize, CellPainter.textPaint, alignment);
                }
                else {
                    drawFittedText(canvas, priceText, left, top, width, height, textSize, alignment, CellPainter.textPaint);
                }
            }
            else if (category.equals("RANGE")) {
                String rangeText = "";
                if (currentValue == null || currentValue.equals("0") || currentValue.equals("0.0") || currentValue.equals("--") || (rowItem.marketType != null && rowItem.marketType.equals("06") && (rowItem.refPrice != null && rowItem.refPrice.equals("0")))) {
                    CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                }
                else {
                    double rangeDiff = Double.parseDouble(rowItem.refPrice);
                    double rangeValue = Double.parseDouble(currentValue) - rangeDiff;
                    CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                    if (rangeValue < 0.0) {
                        rangeValue *= -1.0;
                        CellPainter.textPaint.setColor(-16711936);
                    }
                    else if (rangeValue > 0.0) {
                        CellPainter.textPaint.setColor(-65536);
                    }
                    double rangePercent = rangeValue * 100.0 / rangeDiff;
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
                final String volumeText = formatValue(context, currentValue, rowItem.marketType, rowItem.itemType, rowItem.volumeUnit);
                if (background == null) {
                    drawFittedText(canvas, volumeText, left, top, width, height, textSize, alignment, CellPainter.textPaint);
                }
                else {
                    drawFittedText(canvas, volumeText, left, top, width, height, textSize, alignment, background);
                }
            }
            else if (category.equals("UP_STOCK_COUNT")) {
                String upCountText = "";
                upCountText = ((AppConfig.appMode != 0 || ((currentValue == null || !currentValue.equals("--")) && !columnData[1].equals("0"))) ? columnData[1] : "");
                if (background == null) {
                    if (AppConfig.appMode == 0 && ((currentValue != null && currentValue.equals("--")) || columnData[1].equals("0"))) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                    }
                    else {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.upText));
                    }
                    drawFittedText(canvas, upCountText, left, top, width, height, textSize, alignment, CellPainter.textPaint);
                }
                else {
                    drawFittedText(canvas, upCountText, left, top, width, height, textSize, alignment, background);
                }
            }
            else if (category.equals("DN_STOCK_COUNT")) {
                String dnCountText = "";
                dnCountText = ((AppConfig.appMode != 0 || ((currentValue == null || !currentValue.equals("--")) && !columnData[2].equals("0"))) ? columnData[2] : "");
                if (background == null) {
                    if (AppConfig.appMode == 0 && ((currentValue != null && currentValue.equals("--")) || columnData[2].equals("0"))) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                    }
                    else {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.downText));
                    }
                    drawFittedText(canvas, dnCountText, left, top, width, height, textSize, alignment, CellPainter.textPaint);
                }
                else {
                    drawFittedText(canvas, dnCountText, left, top, width, height, textSize, alignment, background);
                }
            }
            else if (category.equals("UP_STOP_COUNT")) {
                String upStopText = "";
                upStopText = ((AppConfig.appMode != 0 || ((currentValue == null || !currentValue.equals("--")) && !columnData[3].equals("0"))) ? columnData[3] : "");
                if (background == null) {
                    if (AppConfig.appMode == 0 && ((currentValue != null && currentValue.equals("--")) || columnData[3].equals("0"))) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                    }
                    else if (AppConfig.appMode == 0) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.upText));
                    }
                    else {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.limitUp));
                    }
                    drawFittedText(canvas, upStopText, left, top, width, height, textSize, alignment, CellPainter.textPaint);
                }
                else {
                    drawFittedText(canvas, upStopText, left, top, width, height, textSize, alignment, background);
                }
            }
            else if (category.equals("DN_STOP_COUNT")) {
                String dnStopText = "";
                dnStopText = ((AppConfig.appMode != 0 || ((currentValue == null || !currentValue.equals("--")) && !columnData[4].equals("0"))) ? columnData[4] : "");
                if (background == null) {
                    if (AppConfig.appMode == 0 && ((currentValue != null && currentValue.equals("--")) || columnData[4].equals("0"))) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                    }
                    else if (AppConfig.appMode == 0) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.downText));
                    }
                    else {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.limitDown));
                    }
                    drawFittedText(canvas, dnStopText, left, top, width, height, textSize, alignment, CellPainter.textPaint);
                }
                else {
                    drawFittedText(canvas, dnStopText, left, top, width, height, textSize, alignment, background);
                }
            }
            else if (category.equals("MID_STOCK_COUNT")) {
                String midCountText = "";
                midCountText = ((AppConfig.appMode != 0 || ((currentValue == null || !currentValue.equals("--")) && !columnData[5].equals("0"))) ? columnData[5] : "");
                if (background == null) {
                    if (AppConfig.appMode == 0 && ((currentValue != null && currentValue.equals("--")) || columnData[5].equals("0"))) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                    }
                    else {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.flatText));
                    }
                    drawFittedText(canvas, midCountText, left, top, width, height, textSize, alignment, CellPainter.textPaint);
                }
                else {
                    drawFittedText(canvas, midCountText, left, top, width, height, textSize, alignment, background);
                }
            }
            else if (!category.equals("TOTAL_DEAL_MONEY") && !category.equals("SIMPLE_TOTAL_DEAL_MONEY")) {
                if (category.equals("INDEX_PRICE")) {
                    String indexText = "";
                    indexText = ((AppConfig.appMode == 0 && currentValue != null && currentValue.equals("--")) || columnData.length <= 7) ? "" : columnData[7];
                    if (background == null) {
                        if (AppConfig.appMode == 0 && currentValue != null && currentValue.equals("--")) {
                            CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                        }
                        else {
                            CellPainter.textPaint.setColor(ItemFormatter.priceColor(rowItem.refPrice, (columnData.length > 7) ? columnData[7] : ""));
                        }
                        drawFittedText(canvas, ItemFormatter.formatByType(rowItem.marketType, (columnData.length > 7) ? indexText : ""), left, top, width, height, textSize, alignment, CellPainter.textPaint);
                    }
                    else {
                        drawFittedText(canvas, ItemFormatter.formatByType(rowItem.marketType, (columnData.length > 7) ? indexText : ""), left, top, width, height, textSize, alignment, background);
                    }
                }
                else if (category.equals("SIMPLE_VOLUME")) {
                    final String simpleVolumeText = formatValue(context, currentValue, rowItem.marketType, rowItem.itemType, rowItem.volumeUnit);
                    if (background == null) {
                        drawFittedText(canvas, simpleVolumeText, left, top, width, height, textSize, alignment, CellPainter.textPaint);
                    }
                    else {
                        drawFittedText(canvas, simpleVolumeText, left, top, width, height, textSize, alignment, background);
                    }
                }
                else if (category.equals("COMBINE_VOLUME")) {
                    if (currentValue == null) {
                        return;
                    }
                    final String leftText = formatValue(context, rowItem.lastVolume, rowItem.marketType, rowItem.itemType, rowItem.volumeUnit);
                    String rightText = "" + formatValue(context, currentValue, rowItem.marketType, rowItem.itemType, rowItem.volumeUnit) + ")";
                    final float fitTextSize = fitTextSize(leftText + rightText, (background == null) ? CellPainter.textPaint : background, (int)width, (int)height, textSize);
                    if (background == null) {
                        CellPainter.textPaint.setTextSize(fitTextSize);
                        CellPainter.textPaint.getTextBounds(leftText, 0, leftText.length(), CellPainter.textBounds);
                        final int leftWidth = CellPainter.textBounds.width();
                        if (rowItem.tickDirection.equals("0")) {
                            if (AppConfig.appMode == 0 && !AppConfig.skinColorsEnabled) {
                                CellPainter.textPaint.setColor(-16738048);
                            }
                            else {
                                CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.downText));
                            }
                        }
                        else if (AppConfig.appMode == 0 && !AppConfig.skinColorsEnabled) {
                            CellPainter.textPaint.setColor(-6750208);
                        }
                        else {
                            CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.upText));
                        }
                        drawFittedText(canvas, leftText, left, top, leftWidth, height, fitTextSize, alignment, CellPainter.textPaint);
                        CellPainter.textPaint.setTextSize(fitTextSize);
                        if (CellPainter.absoluteMode) {
                            CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                        }
                        else if (AppConfig.appMode != 0) {
                            CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                        }
                        else {
                            CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.secondaryText));
                        }
                        drawFittedText(canvas, rightText, left + leftWidth + 5.0f, top + 1.0f, width - leftWidth, height, fitTextSize, alignment, CellPainter.textPaint);
                    }
                    else {
                        drawFittedText(canvas, leftText + rightText, left, top, width, height, textSize, alignment, background);
                    }
                }
                else if (category.equals("COMBINE_ODD_VOLUME")) {
                    if (currentValue == null) {
                        return;
                    }
                    String leftVolumeText;
                    if (columnData != null && columnData.length > 0) {
                        leftVolumeText = formatValue(context, columnData[0], rowItem.marketType, rowItem.itemType, rowItem.volumeUnit);
                    }
                    else {
                        leftVolumeText = formatValue(context, currentValue, rowItem.marketType, rowItem.itemType, rowItem.volumeUnit);
                    }
                    final String rightText = "" + formatValue(context, currentValue, rowItem.marketType, rowItem.itemType, rowItem.volumeUnit) + ")";
                    final float fitTextSize = fitTextSize(leftVolumeText + rightText, (background == null) ? CellPainter.textPaint : background, (int)width, (int)height, textSize);
                    if (background == null) {
                        CellPainter.textPaint.setTextSize(fitTextSize);
                        CellPainter.textPaint.getTextBounds(leftVolumeText, 0, leftVolumeText.length(), CellPainter.textBounds);
                        final int leftWidth = CellPainter.textBounds.width();
                        if (!TextUtils.isEmpty(rowItem.oddTickDirection)) {
                            if (rowItem.oddTickDirection.equals("0")) {
                                if (AppConfig.appMode == 0 && !AppConfig.skinColorsEnabled) {
                                    CellPainter.textPaint.setColor(-16738048);
                                }
                                else {
                                    CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.downText));
                                }
                            }
                            else if (AppConfig.appMode == 0 && !AppConfig.skinColorsEnabled) {
                                CellPainter.textPaint.setColor(-6750208);
                            }
                            else {
                                CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.upText));
                            }
                        }
                        drawFittedText(canvas, leftVolumeText, left, top, leftWidth, height, fitTextSize, alignment, CellPainter.textPaint);
                        CellPainter.textPaint.setTextSize(fitTextSize);
                        if (CellPainter.absoluteMode) {
                            CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                        }
                        else if (AppConfig.appMode != 0) {
                            CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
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
                            CellPainter.textPaint.setColor(compareStrings("0", spreadText));
                        }
                        else {
                            if (AppConfig.appMode == 3) {
                                CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                            }
                            else {
                                CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.flatText));
                            }
                            CellPainter.backgroundPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.cellBackground));
                        }
                        final float density = context.getResources().getDisplayMetrics().density;
                        canvas.drawRect(left + density, top + density, left + width - density, top + height - density, CellPainter.backgroundPaint);
                        final String spreadDisplayText = ItemFormatter.formatSpread(rowItem.marketType, spreadText, true);
                        drawFittedText(canvas, spreadDisplayText.equals("0") ? "--" : (spreadDisplayText.equals("--") ? spreadDisplayText : ((spreadDisplayText.startsWith("-") || spreadDisplayText.equals("0")) ? spreadDisplayText : ("+" + spreadDisplayText))), left, top, width, height, textSize, alignment, CellPainter.textPaint);
                    }
                    else {
                        drawFittedText(canvas, spreadText, left, top, width, height, textSize, alignment, background);
                    }
                }
            }
            else {
                String totalDealText = "";
                if (AppConfig.appMode == 0 && ((currentValue != null && currentValue.equals("--")) || columnData[6].equals("0"))) {
                    totalDealText = "";
                }
                else if (rowItem.marketType != null && rowItem.itemType != null && ((rowItem.itemType.equals("ZZ") && (rowItem.marketType.equals("07") || rowItem.marketType.equals("08") || rowItem.marketType.equals("09"))) || (rowItem.marketType.equals("05") && (rowItem.itemType.equals("02") || rowItem.itemType.equals("03"))))) {
                    totalDealText = columnData[4];
                }
                else {
                    totalDealText = columnData[6];
                }
                if (background == null) {
                    if (AppConfig.appMode == 0 && ((currentValue != null && currentValue.equals("--")) || columnData[6].equals("0"))) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                    }
                    else if (AppConfig.appMode == 0) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                    }
                    else {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.dealMoneyText));
                    }
                    drawFittedText(canvas, formatValue(context, totalDealText, rowItem.marketType, rowItem.itemType, rowItem.volumeUnit), left, top, width, height, textSize, alignment, CellPainter.textPaint);
                }
                else {
                    drawFittedText(canvas, formatValue(context, totalDealText, rowItem.marketType, rowItem.itemType, rowItem.volumeUnit), left, top, width, height, textSize, alignment, background);
                }
            }
        }
        else {
            final String volumeText = formatValue(context, currentValue, rowItem.marketType, rowItem.itemType, rowItem.volumeUnit);
            if (background == null) {
                if (category.equals("ODD_STARTDAY_AFTER")) {
                    CellPainter.textPaint.setColor(-18944);
                }
                else if (columnData[5] == null) {
                    CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
                }
                else if (columnData[5].equals("0")) {
                    CellPainter.textPaint.setColor(-16711936);
                }
                else if (columnData[5].equals("1")) {
                    CellPainter.textPaint.setColor(-65536);
                }
                else {
                    if (AppConfig.appMode == 0 && columnData[5].equals("--")) {
                        CellPainter.textPaint.setColor(SkinColorUtility.getSkinColor(ThemeColors.defaultText));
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
    
    public static String formatValue(final Context context, String value, final String marketType, final String itemType, final String volumeUnit) {
        if (value != null && !value.equals("0") && value.length() != 0 && !value.equals("--")) {
            try {
                if (itemType != null && itemType.equals("ZZ")) {
                    value = ItemFormatter.formatVolume(context, marketType, value);
                }
                else if (marketType != null && marketType.equals("06")) {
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
            value = "--";
        }
        return value;
    }
    
    static class CellBounds
    {
        Rect bounds;
        int left;
        int right;
        int bottom;
        int textWidth;
        
        public CellBounds(final Rect bounds) {
            this.bounds = bounds;
        }
    }
    
    public static int trendColor(final float value, final float reference) {
        int color = 0;
        final int upColor = -16760320;
        final int downColor = -11010048;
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
    
    public static int compareTrendColor(final String value, final String reference) {
        float referenceValue = 0.0f;
        float parsedValue = 0.0f;
        try {
            parsedValue = Float.parseFloat(value);
        }
        catch (NumberFormatException ex) {}
        try {
            referenceValue = Float.parseFloat(reference);
        }
        catch (NumberFormatException ex2) {}
        return trendColor(parsedValue, referenceValue);
    }
}
