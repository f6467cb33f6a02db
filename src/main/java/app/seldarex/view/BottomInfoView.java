/*
 * Shows a five-column strip with buy and sell order and deal volumes in the outer columns, and
 * either the item's quoted buy and sell prices or the average deal prices in the inner columns,
 * around a clickable center cell. update() folds each ActiveReport into this view's counters and
 * into the AlertNotificationOddPage object returned by presenter.getReportFilter(), changing both
 * together so they agree. refresh() and setDisplayMode() then only render the fields, choosing the
 * layout from displayMode 0, 1 or 2. setPresenter must run before update, refresh or
 * setDisplayMode, because all three dereference presenter.
 */
package app.seldarex.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.securities.tpparser.seldarex.ActiveReport;
import com.drateto.trade.setup.TradeUtility;
import com.drateto.trade.seldarex.helper.SeldaRexHelper;
import com.drateto.trade.seldarex.model.IBottomInfoView;
import com.drateto.trade.seldarex.model.Price;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.utility.DisplayUtil;
import com.drateto.widget.DratetoTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.support.IdRes;
import app.support.LayoutIds;

import log.AppLog;

import alert.AlertNotificationOddPage;

import numberformat.DecimalFormatter;

public class BottomInfoView extends LinearLayout implements IBottomInfoView {

    /**
     * Supplies the current item, the price-list state and the report filter whose volumes and
     * average prices update() reads and changes. It stays null until setPresenter is called.
     */
    SeldaRexHelper presenter;

    /**
     * The two inner-column price views, kept as fields because update() sets their item and
     * rounding mode. The other views are looked up again on each call.
     */
    private DratetoTextView bidAvgView, askAvgView;
    /**
     * The *Qty fields are order volumes and the *SuccessQty fields are dealt volumes. The order
     * volumes can go negative after cancels, so the renderers clamp them to 0 for display.
     */
    int bidQty, askQty, bidSuccessQty, askSuccessQty;
    /**
     * buyPrice and sellPrice are parsed from the item's quotes on every update(). The *AvgPrice
     * fields are refreshed only while displayMode is 2.
     */
    double buyPrice, sellPrice, bidAvgPrice, askAvgPrice;
    OnCenterClickListener centerClickListener;
    /**
     * 0, 1 or 2, matching the three switch branches in the render methods. Any other value leaves
     * the texts as they were.
     */
    int displayMode;

    /**
     * Read by formatAvgPrice, formatQty and the DOWN rounding mode that update() sets on the price
     * views for full-precision markets. Changing it affects later formatting only and does not
     * redraw.
     */
    private int averagePriceMaxFractionDigits = 2;// 買價和賣價 的顯示小數位數,預設兩個位數

    /**
     * Inflates and sizes the child views right away, so findViewById works for every method once
     * construction returns.
     */
    public BottomInfoView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Volume-weighted average of the stored side average and the new deal, for example (10.5 × 100
     * + 11 × 50) / 150 = 1600 / 150 ≈ 10.667. update() calls this before it adds the deal volume
     * to the filter, so oddTradeVol is the volume before this deal. The result is 0 when the total
     * volume or the total value is 0.
     */
    private double calcAveragePrice(AlertNotificationOddPage alertNotificationOddPage, ActiveReport r) {
        String oddAvgPriceText;
        // Only "B" selects the buy side, and any other tradeKind is treated as sell. The volume
        // lookup below passes tradeKind through unchanged.
        if (r.tradeKind.equals("B")) {
            oddAvgPriceText = alertNotificationOddPage.getAvgPrice("B");
        } else {
            oddAvgPriceText = alertNotificationOddPage.getAvgPrice("S");
        }
        // A blank stored average counts as 0. Text that is not a number makes Float.parseFloat
        // throw NumberFormatException.
        float oddAvgPrice = TextUtils.isEmpty(oddAvgPriceText) ? 0 : Float.parseFloat(oddAvgPriceText);
        int oddTradeVol = alertNotificationOddPage.getDealVolume(r.tradeKind);
        float dealingPrice = !TextUtils.isEmpty(r.getTradePrice()) ? Float.parseFloat(r.getTradePrice()) : 0;
        int dealingTradeVol = r.getDealVolume();

        int allTradeVol = oddTradeVol + dealingTradeVol;


        // BigDecimal(float) keeps the exact binary value of each float, so the products carry
        // float rounding before the final division in double.
        BigDecimal aAvg = new BigDecimal(oddAvgPrice);
        BigDecimal oddVol = new BigDecimal(oddTradeVol);
        BigDecimal deal = new BigDecimal(dealingPrice);
        BigDecimal dealTradeLot = new BigDecimal(dealingTradeVol);

        double totalValue = aAvg.multiply(oddVol).add(deal.multiply(dealTradeLot)).doubleValue();


        AppLog.print("[(" + aAvg + " * " + oddVol + ") + (" + deal + " * " + dealingTradeVol + ")] / " + allTradeVol);
        if (allTradeVol != 0 && totalValue != 0) {
            double calculationAvgPrice = totalValue / allTradeVol;
            AppLog.print("calculationAvgPrice == 重新計算(" + r.tradeKind + ")均價 = " + calculationAvgPrice);
            return calculationAvgPrice;
        } else {
            return 0;
        }
    }

    /**
     * Runs after layout through post(), because getWidth() is 0 before the view is measured. When
     * the width is still 0, nothing changes.
     */
    private void autoFitText(final TextView view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                Paint textPaint = view.getPaint();
                String text = view.getText().toString();
                int TargetWidthPixel = view.getWidth();
                if (TargetWidthPixel > 0) {
                    int availableWidthPixel = TargetWidthPixel - view.getPaddingStart() - view.getPaddingEnd();
                    //i就代表textSize，如果textSize是sp单位，注意转换px
                    float i = view.getTextSize();
                    textPaint.setTextSize(i);
                    // setTextSize also resizes the view's own paint returned by getPaint(), so
                    // each pass measures the text again at a size 2 px smaller, until the text
                    // fits inside the padding.
                    while (textPaint.measureText(text) > availableWidthPixel) {
                        i -= 2;
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, i);
                    }
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, i);
                }
            }
        });
    }

    private void setSpannableText(String text, TextView view) {
        SpannableStringBuilder sp = new SpannableStringBuilder(text);
        switch (text.length()) {
            case 5:
                sp.setSpan(new RelativeSizeSpan(0.8f), 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 6:
                sp.setSpan(new RelativeSizeSpan(0.7f), 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 7:
                sp.setSpan(new RelativeSizeSpan(0.6f), 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            default:
                sp.setSpan(new RelativeSizeSpan(1f), 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }
        view.setText(sp);
    }

    /**
     * A zero value returns "--" at once. Otherwise the text is cut to
     * averagePriceMaxFractionDigits fraction digits and passed through formatValue again, so a
     * value that becomes zero after cutting also shows "--".
     */
    private String formatAvgPrice(double avgPrice) {
        String result;
        result = formatValue(avgPrice);
        if (result.equals("--")) {
            return result;
        } else {
            result = DecimalFormatter.limitFraction(result, averagePriceMaxFractionDigits);
            result = formatValue(result);
        }
        return result;
    }

    /**
     * Same path as formatAvgPrice, but starting from an int. A volume of 0 shows as "--".
     */
    private String formatQty(int tradeVol) {
        String result;
        result = formatValue(tradeVol);
        if (result.equals("--")) {
            return result;
        } else {
            result = DecimalFormatter.limitFraction(result, averagePriceMaxFractionDigits);
            result = formatValue(result);
        }
        return result;
    }

    /**
     * Returns "--" when the numeric value equals zero, and otherwise returns String.valueOf of the
     * original object rather than of the BigDecimal. For example, 12.5 becomes "12.5", and 0 or
     * "0.00" becomes "--". A String input must be numeric, or new BigDecimal throws
     * NumberFormatException.
     */
    private String formatValue(Object mYAxisValue) {
        BigDecimal bigDecimal = null;
        if (mYAxisValue instanceof Float) {
            bigDecimal = new BigDecimal(((Float) mYAxisValue).floatValue());
        } else if (mYAxisValue instanceof Integer) {
            bigDecimal = new BigDecimal(((Integer) mYAxisValue).intValue());
        } else if (mYAxisValue instanceof Long) {
            bigDecimal = new BigDecimal(((Long) mYAxisValue).longValue());
        } else if (mYAxisValue instanceof Double) {
            bigDecimal = new BigDecimal(((Double) mYAxisValue).doubleValue());
        } else if (mYAxisValue instanceof String) {
            String value = mYAxisValue == null ? "0" : mYAxisValue.toString();
            bigDecimal = new BigDecimal(value);
        }

        if (bigDecimal.doubleValue() == 0.0) {
            return "--";
        } else {
            return String.valueOf(mYAxisValue);
        }
    }


    private void initViews() {
        // Inflates the layout into this LinearLayout, so the column ids below resolve to its
        // children.
        View.inflate(getContext(), LayoutIds.seldarex_stock_orderinfo, this);

        // 完全自適應的方式
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the full physical display width, and every column width is a
        // fraction of it.
        wm.getDefaultDisplay().getRealMetrics(dm);
        int viewW = 0;
        // The outer columns take 15% each and the inner columns 20% each, and the center gets the
        // rest. For a 1080 px width that gives 162, 216 and 1080 − 324 − 432 = 324 px.
        int viewSideW = (int) (dm.widthPixels * 0.15);
        int viewInnerW = (int) (dm.widthPixels * 0.2);
        viewW = dm.widthPixels;
        findViewById(IdRes.seldarex_stock_orderinfo_column_left1).getLayoutParams().width = viewSideW;
        findViewById(IdRes.seldarex_stock_orderinfo_column_left2).getLayoutParams().width = viewInnerW;
        findViewById(IdRes.seldarex_stock_orderinfo_column_right2).getLayoutParams().width = viewInnerW;
        findViewById(IdRes.seldarex_stock_orderinfo_column_right1).getLayoutParams().width = viewSideW;
        int mainW = viewW - viewSideW * 2 - viewInnerW * 2;
        findViewById(IdRes.seldarex_main_position_center).getLayoutParams().width = mainW;

        // Each row is the scaled 14-unit font size plus 20 px. The center cell spans both rows, so
        // its height is set to twice that.
        float fontSize = DisplayUtil.scaleTextSize(getContext(), 14);
        float viewH = fontSize + 20;
        TextView buyTextView = (TextView) findViewById(IdRes.seldarex_stock_orderinfo_column1_view1);
        TextView buyNumberTextView = (TextView) findViewById(IdRes.seldarex_stock_orderinfo_column1_view2);
        TextView buyPriceLabel = (TextView) findViewById(IdRes.seldarex_stock_orderinfo_column2_view1);
        // The inner views start with the SIMPLE_PRICE_TEXT key, which setDisplayMode later
        // switches to TEXT in modes 0 and 1.
        bidAvgView = (DratetoTextView) findViewById(IdRes.seldarex_stock_orderinfo_column2_view2);
        TextView askPriceLabel = (TextView) findViewById(IdRes.seldarex_stock_orderinfo_column4_view1);
        askAvgView = (DratetoTextView) findViewById(IdRes.seldarex_stock_orderinfo_column4_view2);
        TextView sellTextView = (TextView) findViewById(IdRes.seldarex_stock_orderinfo_column5_view1);
        TextView sellNumberTextView = (TextView) findViewById(IdRes.seldarex_stock_orderinfo_column5_view2);
        buyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        buyNumberTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        buyPriceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        askPriceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        sellTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        sellNumberTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        buyTextView.getLayoutParams().height = (int) viewH;
        buyNumberTextView.getLayoutParams().height = (int) viewH;
        buyPriceLabel.getLayoutParams().height = (int) viewH;
        bidAvgView.getLayoutParams().height = (int) viewH;
        bidAvgView.getLayoutParams().width = viewInnerW;
        askPriceLabel.getLayoutParams().height = (int) viewH;
        askAvgView.getLayoutParams().height = (int) viewH;
        askAvgView.getLayoutParams().width = viewInnerW;
        sellTextView.getLayoutParams().height = (int) viewH;
        sellNumberTextView.getLayoutParams().height = (int) viewH;
        findViewById(IdRes.seldarex_main_position_center).getLayoutParams().height = (int) (viewH * 2);
        bidAvgView.setStkItemKey("SIMPLE_PRICE_TEXT");
        bidAvgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        bidAvgView.setGravity(Gravity.CENTER);
        askAvgView.setStkItemKey("SIMPLE_PRICE_TEXT");
        askAvgView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        askAvgView.setGravity(Gravity.CENTER);
    }

    /**
     * Mode 0 shows only the dealt volume. Modes 1 and 2 share one branch that shows the order and
     * deal lines with size spans, and clamps a negative order volume to 0.
     */
    private void updateBidInfo(int mode) {
        TextView buyTextView = (TextView) findViewById(IdRes.seldarex_stock_orderinfo_column1_view1);
        TextView buyNumberTextView = (TextView) findViewById(IdRes.seldarex_stock_orderinfo_column1_view2);
        switch (mode) {
            case 0:
                // 簡易
                buyNumberTextView.setText(formatValue(bidSuccessQty));
                break;
            case 1:
                // 一般
            case 2:
                // 進階
                setSpannableText("委　" + formatValue(bidQty < 0 ? 0 : bidQty), buyTextView);
                setSpannableText("成　" + formatValue(bidSuccessQty), buyNumberTextView);
                break;
        }
        buyTextView.requestLayout();
        buyNumberTextView.requestLayout();
    }

    /**
     * The color is reset to white first, so red from an earlier positive average does not carry
     * over into modes 0 and 1.
     */
    private void updateBidPrice(int mode) {
        TextView buyPriceLabel = (TextView) findViewById(IdRes.seldarex_stock_orderinfo_column2_view1);
        DratetoTextView buyPriceTextView = (DratetoTextView) findViewById(IdRes.seldarex_stock_orderinfo_column2_view2);
        buyPriceTextView.setTextColor(Color.WHITE);
        switch (mode) {
            case 0:
                // 簡易
            case 1:
                // 一般
                buyPriceTextView.setText(formatValue(buyPrice));
                break;
            case 2:
                STKItem item = presenter.getItem();
                // Full-precision markets show the raw double, with 0 as "--". Other markets go
                // through formatAvgPrice, which cuts the fraction digits. This branch needs
                // presenter to be set.
                if (item != null && TradeUtility.isFullPrecisionMarket(item.marketType)) {
                    buyPriceTextView.setText(this.bidAvgPrice == 0 ? "--" : String.valueOf(this.bidAvgPrice));;
                } else {
                    buyPriceTextView.setText(formatAvgPrice(this.bidAvgPrice));
                }
                if (this.bidAvgPrice > 0) {
                    buyPriceTextView.setTextColor(Color.RED);
                }
                break;
        }

        buyPriceLabel.requestLayout();
        buyPriceTextView.requestLayout();
        buyPriceTextView.invalidate();
    }

    /**
     * Mirrors updateBidPrice for the sell side, but colors a positive average green instead of
     * red.
     */
    private void updateAskPrice(int mode) {
        TextView sellPriceLabel = (TextView) findViewById(IdRes.seldarex_stock_orderinfo_column4_view1);
        DratetoTextView sellPriceTextView = (DratetoTextView) findViewById(IdRes.seldarex_stock_orderinfo_column4_view2);
        sellPriceTextView.setTextColor(Color.WHITE);

        switch (mode) {
            case 0:
                // 簡易
            case 1:
                // 一般
                sellPriceTextView.setText(formatValue(sellPrice));
                break;
            case 2:
                STKItem item = presenter.getItem();
                if (item != null && TradeUtility.isFullPrecisionMarket(item.marketType)) {
                    sellPriceTextView.setText(this.askAvgPrice == 0 ? "--" : String.valueOf(this.askAvgPrice));
                } else {
                    sellPriceTextView.setText(formatAvgPrice(this.askAvgPrice));
                }

                if (this.askAvgPrice > 0) {
                    sellPriceTextView.setTextColor(Color.GREEN);
                }
                break;
        }

        sellPriceLabel.requestLayout();
        sellPriceTextView.requestLayout();
        sellPriceTextView.invalidate();
    }

    /**
     * Mirrors updateBidInfo, except that mode 0 formats the dealt volume with formatQty instead of
     * formatValue.
     */
    private void updateAskInfo(int mode) {
        TextView sellTextView = (TextView) findViewById(IdRes.seldarex_stock_orderinfo_column5_view1);
        TextView sellNumberTextView = (TextView) findViewById(IdRes.seldarex_stock_orderinfo_column5_view2);
        switch (mode) {
            case 0:
                // 簡易
                sellNumberTextView.setText(formatQty(askSuccessQty));
                break;
            case 1:
                // 一般
            case 2:
                // 進階
                setSpannableText("委　" + formatValue(askQty < 0 ? 0 : askQty), sellTextView);
                setSpannableText("成　" + formatValue(askSuccessQty), sellNumberTextView);
                break;
        }
        sellTextView.requestLayout();
        sellNumberTextView.requestLayout();
    }

    @Override
    public void refresh() {
        updateBidInfo(displayMode);
        updateBidPrice(displayMode);
        updateAskPrice(displayMode);
        updateAskInfo(displayMode);
    }

    @Override
    public void clear() {
        bidQty = 0;
        askQty = 0;
        bidSuccessQty = 0;
        askSuccessQty = 0;
        buyPrice = 0;
        sellPrice = 0;
        bidAvgPrice = 0;
        askAvgPrice = 0;
    }

    @Override
    public void update(STKItem item, ActiveReport r) {
        // Holds this view's lock for the whole update, so two reports cannot interleave their
        // read-modify-write of the counters and of the filter's volumes.
        synchronized (this) {
            AlertNotificationOddPage alertNotificationOddPage = presenter.getReportFilter();

            // Report folding runs only when the price list is not empty and a filter exists.
            // Otherwise only the quoted prices at the end of this method are updated.
            if (!presenter.isPriceListEmpty() && alertNotificationOddPage != null) {
                // 有委託零股 (3085) 之資料
                if (r == null) {
                    // 使用現有零股回報之資料，更新下單區資料
                    AppLog.print("【BottomInfo Update data By 3085】");
                    // With no report, the counters are replaced by the filter's totals, which
                    // resynchronizes them with the filter.
                    bidQty = alertNotificationOddPage.getOrderVolume("B");
                    bidSuccessQty = alertNotificationOddPage.getDealVolume("B");
                    askQty = alertNotificationOddPage.getOrderVolume("S");
                    askSuccessQty = alertNotificationOddPage.getDealVolume("S");
                } else {
                    // 使用製造出來的零股回報資料，更新下單區資料
                    AppLog.print("【BottomInfo Update data】 == " + r);
                    AppLog.print("【Before】bid= " + bidQty + ", ask=" + askQty + ", bidSuccessVol=" + bidSuccessQty + ", askSuccessVol=" + askSuccessQty);
                    if (r.reportType.equals("ORDER")) {
                        // ORDER  委託
                        int orderVol = r.getOrderVolume();
                        // New orders add volume, while full and partial cancels subtract
                        // getCancelVolume(). The filter gets the same delta each time, so the two
                        // totals move together. A rejected report changes neither total.
                        if (r.isNewOrder()) {
                            // 新單
                            if (r.tradeKind.equals("B")) {
                                bidQty += orderVol;
                                alertNotificationOddPage.addOrderVolume("B", orderVol);
                            } else {
                                askQty += orderVol;
                                alertNotificationOddPage.addOrderVolume("S", orderVol);
                            }
                        } else if (r.isCancel()) {
                            // 取消
                            int orderVolCancel = r.getCancelVolume();
                            if (r.tradeKind.equals("B")) {
                                bidQty -= orderVolCancel;
                                alertNotificationOddPage.addOrderVolume("B", orderVolCancel * -1);
                            } else {
                                askQty -= orderVolCancel;
                                alertNotificationOddPage.addOrderVolume("S", orderVolCancel * -1);
                            }
                        } else if (!r.isRejected()) {
                            if (r.isPartialCancel()) {
                                // 部分取消
                                int orderVolCancel = r.getCancelVolume();
                                if (r.tradeKind.equals("B")) {
                                    bidQty -= orderVolCancel;
                                    alertNotificationOddPage.addOrderVolume("B", orderVolCancel * -1);
                                } else {
                                    askQty -= orderVolCancel;
                                    alertNotificationOddPage.addOrderVolume("S", orderVolCancel * -1);
                                }
                            }
                        }
                        // 再次更新
                        bidSuccessQty = alertNotificationOddPage.getDealVolume("B");
                        askSuccessQty = alertNotificationOddPage.getDealVolume("S");
                    } else if (r.reportType.equals("DEAL")) {
                        String tradePrice = r.getTradePrice();
                        // 成交均價計算
                        if (tradePrice != null && !TextUtils.isEmpty(tradePrice)) {
                            if (!Price.isInvalidPrice(r.getTradePrice())) {
                                // 零股均價計算
                                double calculationAvgPrice = calcAveragePrice(alertNotificationOddPage, r);
                                AppLog.print("{成交均價 == " + calculationAvgPrice + "}");
                                tradePrice = String.valueOf(calculationAvgPrice);
                                // Unless the report keeps full precision, the average is cut to
                                // averagePriceMaxFractionDigits. A "--" result is stored as "0" so
                                // that later BigDecimal parsing succeeds.
                                if (!r.keepFullPrecision())
                                    tradePrice = formatAvgPrice(calculationAvgPrice);
                                tradePrice = tradePrice.equals("--") ? "0" : tradePrice;
                                alertNotificationOddPage.setAvgPrice(r.tradeKind, tradePrice);
                            }
                        }

                        int dealingTradeVol = r.getDealVolume();

                        // get some values and recalculation
                        if (r.tradeKind.equals("B")) {
                            // A deal moves volume from ordered to dealt in the filter. The local
                            // dealt counter is incremented rather than reloaded, and the order
                            // counters are reloaded from the filter below.
                            bidSuccessQty += dealingTradeVol;
                            // 立即移除剩餘數量
                            alertNotificationOddPage.addOrderVolume("B", dealingTradeVol * -1);
                            // 立即增加成交數量
                            alertNotificationOddPage.addDealVolume("B", dealingTradeVol);
                        } else {
                            askSuccessQty += dealingTradeVol;
                            // 立即移除剩餘數量
                            alertNotificationOddPage.addOrderVolume("S", dealingTradeVol * -1);
                            // 立即增加成交數量
                            alertNotificationOddPage.addDealVolume("S", dealingTradeVol);
                        }
                        // 再次更新
                        bidQty = alertNotificationOddPage.getOrderVolume("B");
                        askQty = alertNotificationOddPage.getOrderVolume("S");
                    }
                    AppLog.print("【After】bid= " + bidQty + ", ask=" + askQty + ", bidSuccessVol=" + bidSuccessQty + ", askSuccessVol=" + askSuccessQty);
                }

                // 零股均價仸進階模式，才有顯示
                if (displayMode == 2) {
                    String buyAvgPrice = alertNotificationOddPage.getAvgPrice("B");
                    String sellAvgPrice = alertNotificationOddPage.getAvgPrice("S");
                    buyAvgPrice = buyAvgPrice.equals("--") ? "0" : buyAvgPrice;
                    sellAvgPrice = sellAvgPrice.equals("--") ? "0" : sellAvgPrice;
                    buyAvgPrice = TextUtils.isEmpty(buyAvgPrice.trim()) ? "0" : buyAvgPrice.trim();
                    sellAvgPrice = TextUtils.isEmpty(sellAvgPrice.trim()) ? "0" : sellAvgPrice.trim();
                    bidAvgPrice = new BigDecimal(buyAvgPrice).doubleValue();
                    askAvgPrice = new BigDecimal(sellAvgPrice).doubleValue();

                    // For full-precision markets, the price views are set to round down to the
                    // configured fraction digits.
                    if (item != null && TradeUtility.isFullPrecisionMarket(item.marketType)) {
                        this.bidAvgView.setRoundingMode(RoundingMode.DOWN, averagePriceMaxFractionDigits);
                        askAvgView.setRoundingMode(RoundingMode.DOWN, averagePriceMaxFractionDigits);
                    }
                }
            }

            double intBuyPrice, intSellPrice;
            String strBuyPrice, strSellPrice;

            // The rank may equal to "" , in this case parse string to int will cause unknown error
            strBuyPrice = (!TextUtils.isEmpty(item.buyPrice) && !item.buyPrice.equals("--")) ? item.buyPrice : "0";
            strSellPrice = (!TextUtils.isEmpty(item.sellPrice) && !item.sellPrice.equals("--")) ? item.sellPrice : "0";

            // a price may have decimals ("584.50")
            intBuyPrice = Double.parseDouble(strBuyPrice);
            intSellPrice = Double.parseDouble(strSellPrice);

            buyPrice = intBuyPrice;
            sellPrice = intSellPrice;

            // Both price views get the item on every update, including when no report was folded.
            this.bidAvgView.setSTKItem(item);
            this.askAvgView.setSTKItem(item);
        }
    }

    @Override
    public void setDisplayMode(int mode) {
        mode = displayMode = mode;
        TextView buyTextView = (TextView) findViewById(IdRes.seldarex_stock_orderinfo_column1_view1);
        TextView buyDataTextView = (TextView) findViewById(IdRes.seldarex_stock_orderinfo_column1_view2);
        switch (mode) {
            case 0:
                // 簡易
                buyTextView.setText("買入成交");
                // Mode 0 replaces the order line with a fixed label and shrinks it to fit the
                // column once the view has been laid out.
                autoFitText(buyTextView);
                buyDataTextView.setText(formatValue(bidSuccessQty));
                break;
            case 1:
                // 一般
            case 2:
                // 進階
                buyTextView.setText("委　" + formatValue(bidQty < 0 ? 0 : bidQty));
                buyDataTextView.setText("成　" + formatValue(bidSuccessQty));
                break;
        }

        TextView buyAvgLabelView = (TextView) findViewById(IdRes.seldarex_stock_orderinfo_column2_view1);
        // Uses presenter.currentItem, so setPresenter must have been called before any mode
        // change.
        bidAvgView.setSTKItem(presenter.currentItem);
        bidAvgView.setTextColor(Color.WHITE);
        switch (mode) {
            case 0:
                // 簡易
            case 1:
                // 一般
                buyAvgLabelView.setVisibility(GONE);
                bidAvgView.setStkItemKey("TEXT");
                bidAvgView.setText(formatValue(buyPrice));
                break;
            case 2:
                // 進階
                buyAvgLabelView.setVisibility(VISIBLE);
                buyAvgLabelView.setText("買入均價");
                bidAvgView.setStkItemKey("SIMPLE_PRICE_TEXT");
                STKItem item = presenter.getItem();
                if (item != null && TradeUtility.isFullPrecisionMarket(item.marketType)) {
                    bidAvgView.setText(String.valueOf(this.bidAvgPrice));
                } else {
                    bidAvgView.setText(formatAvgPrice(this.bidAvgPrice));
                }

                if (this.bidAvgPrice > 0) {
                    bidAvgView.setTextColor(Color.RED);
                }
                break;
        }
        bidAvgView.invalidate();
        TextView sellAvgLabelView = (TextView) findViewById(IdRes.seldarex_stock_orderinfo_column4_view1);
        askAvgView.setSTKItem(presenter.currentItem);
        askAvgView.setTextColor(Color.WHITE);
        // Same three-way choice for the sell side. Here the SIMPLE_PRICE_TEXT key is set after the
        // text rather than before it.
        switch (mode) {
            case 0:
                // 簡易
            case 1:
                // 一般
                sellAvgLabelView.setVisibility(GONE);
                askAvgView.setStkItemKey("TEXT");
                askAvgView.setText(formatValue(sellPrice));
                break;
            case 2:
                // 進階
                sellAvgLabelView.setVisibility(VISIBLE);
                sellAvgLabelView.setText("賣出均價");
                STKItem itemS = presenter.getItem();
                if (itemS != null && TradeUtility.isFullPrecisionMarket(itemS.marketType)) {
                    askAvgView.setText(String.valueOf(this.askAvgPrice));
                } else {
                    askAvgView.setText(formatAvgPrice(this.askAvgPrice));
                }
                askAvgView.setStkItemKey("SIMPLE_PRICE_TEXT");

                if (this.askAvgPrice > 0) {
                    askAvgView.setTextColor(Color.GREEN);
                }
                break;
        }
        askAvgView.invalidate();
        TextView sellTextView = (TextView) findViewById(IdRes.seldarex_stock_orderinfo_column5_view1);
        TextView sellDataTextView = (TextView) findViewById(IdRes.seldarex_stock_orderinfo_column5_view2);
        switch (mode) {
            case 0:
                // 簡易
                sellTextView.setText("賣出成交");
                // Same shrink-to-fit as the buy label in mode 0.
                autoFitText(sellTextView);
                sellDataTextView.setText(formatValue(askSuccessQty));
                break;
            case 1:
                // 一般
            case 2:
                // 進階
                sellTextView.setText("委　" + formatValue(askQty < 0 ? 0 : askQty));
                sellDataTextView.setText("成　" + formatValue(askSuccessQty));
                break;
        }
    }

    public int getAveragePriceMaxFractionDigits() {
        return averagePriceMaxFractionDigits;
    }

    public OnCenterClickListener getOnCenterClickListener() {
        return centerClickListener;
    }

    /**
     * Takes effect on the next format call and does not redraw by itself.
     */
    public void setAveragePriceMaxFractionDigits(int digits) {
        averagePriceMaxFractionDigits = digits;
    }

    @Override
    public void setOnCenterClickListener(final OnCenterClickListener listener) {
        this.centerClickListener = listener;
        findViewById(IdRes.seldarex_main_position_center).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (centerClickListener != null) {
                            centerClickListener.onCenterClick();
                        }
                    }
                });
    }

    @Override
    public void setPresenter(SeldaRexHelper helper) {
        this.presenter = helper;
    }
}
