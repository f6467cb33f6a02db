/*
 * Binds a list of Price rows to price-ladder list items. Each row shows a price with buy and sell
 * order counts, best-five volumes, high and low labels, and coloured divider lines. getView
 * recycles item views through a ViewHolder. resetHolder clears every recycled row first, then the
 * row's Price sets text, colours and dividers. Rows whose price is missing or not available are
 * blanked and lose their click handlers. Taps on the volume columns and the bid or ask areas
 * become OnPriceClickListener calls (1 buy volume, 3 sell volume, 2 and 4 cancel). The listener is
 * read from the adapter at click time, so setListener also affects rows that are already bound.
 */
package seldarex;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.support.ColorRes;
import app.support.IdRes;
import app.support.LayoutIds;

import com.drateto.trade.seldarex.model.Price;
import com.drateto.trade.seldarex.model.PriceQuotationDisplayMode;
import com.drateto.trade.seldarex.model.SeldaRexSettings;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.utility.AlertUtil;
import com.drateto.variable.utility.DisplayUtil;
import com.drateto.widget.DratetoTextView;

import java.util.LinkedList;
import java.util.List;

public class PriceListAdapter extends BaseAdapter {

    /**
     * Receives order and cancel taps. The inner click listeners read it when clicked, not when
     * they are created.
     */
    private OnPriceClickListener listener;
    private Context context;
    /**
     * The adapter's own shallow copy of the caller's list, made by setPrices. The Price objects
     * themselves are shared with the caller.
     */
    private List<Price> prices;
    final Resources resources;
    private LayoutInflater inflater;
    /**
     * Its displayMode decides whether order counts also show deal counts.
     */
    SeldaRexSettings settings;
    private STKItem stkItem;

    public PriceListAdapter(Context context, List<Price> prices, STKItem stkItem, SeldaRexSettings settings) {
        this.context = context;

        setPrices(prices);

        if (stkItem != null) {
            this.stkItem = stkItem;
        }
        resources = context.getResources();

        this.settings = settings;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only the line under a row is set, except at position 0, which can also get a top line. At
     * position 0 the bottom line is always the plain divider, and the following row is not
     * consulted.
     */
    private void updateDivider(ViewHolder holder, int position) {
        Price price = (Price) getItem(position);
        Price lastPrice;

        if (position == 0) {

            if (price.isHigh()) {
                showTopLine(holder, ColorRes.seldarex_hi_line_color);
            }
            showBottomLine(holder, ColorRes.seldarex_listview_divider_color);
        } else {

            // 底線顏色依下一檔報價決定
            lastPrice = (Price) getItem(position + 1);

            if (lastPrice != null && (lastPrice.isHigh() || lastPrice.isReference)) {
                if (lastPrice.isHigh()) {
                    showBottomLine(holder, ColorRes.seldarex_hi_line_color);
                } else if (lastPrice.isReference) {
                    showBottomLine(holder, ColorRes.seldarex_reference_line_color);
                }
            } else if (price.isLow()) {
                showBottomLine(holder, ColorRes.seldarex_low_line_color);
            } else {
                showBottomLine(holder, ColorRes.seldarex_listview_divider_color);
            }
        }

    }

    /**
     * Recycled rows have both lines set to GONE by resetHolder, so a line shows only when
     * updateDivider asks for it during this bind.
     */
    private void showBottomLine(ViewHolder holder, int color) {
        holder.bottomLine.setVisibility(View.VISIBLE);
        holder.bottomLine.setBackgroundColor(resources.getColor(color));
    }

    private void showTopLine(ViewHolder holder, int color) {
        holder.topLine.setVisibility(View.VISIBLE);
        holder.topLine.setBackgroundColor(resources.getColor(color));
    }

    /**
     * Undoes anything a previous bind left on a recycled view: restores visibility, clears all
     * count and volume text, hides the labels and removes both divider lines.
     */
    private void resetHolder(PriceListAdapter.ViewHolder holder) {
        holder.priceText
                .setVisibility(View.VISIBLE);
        holder.buyOrderCount
                .setVisibility(View.VISIBLE);
        holder.singleVolume
                .setVisibility(View.VISIBLE);
        holder.sellOrderCount
                .setVisibility(View.VISIBLE);
        holder.buyVolume
                .setVisibility(View.VISIBLE);
        holder.sellVolume
                .setVisibility(View.VISIBLE);
        holder.buyOrderCount
                .setText("");
        holder.highLabel
                .setVisibility(View.INVISIBLE);
        holder.lowLabel
                .setVisibility(View.INVISIBLE);
        holder.singleVolume
                .setText("");
        holder.sellOrderCount
                .setText("");
        holder.buyVolume
                .setText("");
        holder.sellVolume
                .setText("");

        holder.topLine.setVisibility(View.GONE);
        holder.bottomLine.setVisibility(View.GONE);
    }


    /**
     * Precondition: a non-null list must be a LinkedList, or the cast throws ClassCastException.
     * Later changes to the caller's list do not reach the adapter until setPrices is called again.
     */
    public void setPrices(List<Price> prices) {
        if (prices != null) {
            this.prices = (List<Price>) ((LinkedList<Price>) prices).clone();
        } else {
            this.prices = null;
        }
    }

    @Override
    public int getCount() {
        return prices == null ? 0 : prices.size();
    }

    @Override
    public Object getItem(int position) {
        if (prices == null) {
            return null;
        }

        if (position >= prices.size()) {
            return null;
        }

        return prices.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View result;
        RelativeLayout priceArea;
        FrameLayout bidView;
        FrameLayout askView;

        if (convertView == null) {//第一次

            // New row: the holder and the column widths are set up only here, so a recycled view
            // keeps the widths from when it was first inflated.
            result = inflater.inflate(LayoutIds.seldarex_list_item, null);

            holder = new ViewHolder();

            holder.buyOrderCount = (TextView) result
                    .findViewById(IdRes.seldarex_listitem_buy_delegate_and_deal_count);

            holder.highLabel = (TextView) result
                    .findViewById(IdRes.seldarex_listitem_deal_price_hight_label);

            holder.lowLabel = (TextView) result
                    .findViewById(IdRes.seldarex_listitem_deal_price_low_label);

            holder.singleVolume = (TextView) result
                    .findViewById(IdRes.seldarex_listitem_deal_price_single_volume);

            holder.priceText = (DratetoTextView) result
                    .findViewById(IdRes.seldarex_listitem_deal_price);

            // All text sizes in the row derive from 16 scaled for the display. The size is then
            // applied in pixels so it is not scaled a second time.
            float textSize = DisplayUtil.scaleTextSize(context, 16);
            holder.priceText.setStkItemKey("SIMPLE_PRICE_TEXT");
            holder.priceText
                    .setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            holder.priceText.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams dealPriceLayoutParams = (RelativeLayout.LayoutParams) holder.priceText.getLayoutParams();
            dealPriceLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            holder.sellOrderCount = (TextView) result
                    .findViewById(IdRes.seldarex_listitem_sell_delegate_and_deal_count);

            holder.buyVolume = (TextView) result
                    .findViewById(IdRes.seldarex_listitem_bestfive_buy_volume);

            holder.sellVolume = (TextView) result
                    .findViewById(IdRes.seldarex_listitem_bestfive_sell_volume);

            holder.buyVolume.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);// explicit set it as pixels to existing text size

            holder.sellVolume.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);// explicit set it as pixels to existing text size

            holder.topLine = result
                    .findViewById(IdRes.seldarex_listitem_top_line);

            holder.bottomLine = result
                    .findViewById(IdRes.seldarex_listitem_bottom_line);

            priceArea = (RelativeLayout) result
                    .findViewById(IdRes.seldarex_list_item_price_area);

            bidView = (FrameLayout) result.
                    findViewById(IdRes.seldarex_listitem_bid_view);
            askView = (FrameLayout) result.
                    findViewById(IdRes.seldarex_listitem_ask_view);

            // Column widths come from the parent's measured width: 15% each for the bid and ask
            // areas, 20% each for the two volume columns, and the rest for the price. Example:
            // 1000 px gives 150, 150, 200, 200 and 300 for the price area. A parent not yet
            // measured reports 0, which gives zero widths.
            int width = parent.getMeasuredWidth();

            int bidWidth = (int) ((double) width * 0.15);

            int totalVolWidth = (int) ((double) width * 0.2);

            priceArea.getLayoutParams().width = width - bidWidth * 2 - totalVolWidth * 2;
            bidView.getLayoutParams().width = bidWidth;
            askView.getLayoutParams().width = bidWidth;

            holder.buyVolume.getLayoutParams().width = totalVolWidth;
            holder.sellVolume.getLayoutParams().width = totalVolWidth;

            result.setTag(holder);

        } else {

            result = convertView;

            holder = (ViewHolder) convertView.getTag();

            // priceArea, bidView and askView are not kept in the holder, so a recycled view has to
            // look them up again.
            priceArea = (RelativeLayout) convertView.
                    findViewById(IdRes.seldarex_list_item_price_area);
            bidView = (FrameLayout) result.
                    findViewById(IdRes.seldarex_listitem_bid_view);
            askView = (FrameLayout) result.
                    findViewById(IdRes.seldarex_listitem_ask_view);
        }

        resetHolder(holder);
        holder.buyOrderCount.setText("");
        holder.sellOrderCount.setText("");

        Price price = (Price) getItem(position);

        if (price != null) {
            holder.priceText.setSTKItem(stkItem);

            // Text-mode prices use a different STKItem key on the same view, so a recycled row
            // must have its key set on every bind.
            if (price.isTextMode()) {
                holder.priceText.setStkItemKey("TEXT");

            } else {
                holder.priceText.setStkItemKey("SIMPLE_PRICE_TEXT");
            }

            holder.priceText.setText(price.priceText);

            holder.priceText.setTextColor(resources
                    .getColor(price.textColor));

            updateDivider(holder, position);


            // A price flagged both low and high shows only the low label.
            if (price.isLow()) {
                holder.lowLabel
                        .setVisibility(View.VISIBLE);
            } else if (price.isHigh()) {
                holder.highLabel
                        .setVisibility(View.VISIBLE);
            }

            // A pressed row shows its single volume and the pressed background, which takes
            // precedence over the limit-up and limit-down colours.
            if (price.pressed) {
                holder.singleVolume
                        .setText(price.singleVolume);
                priceArea.setBackgroundColor(resources.getColor(ColorRes.seldarex_price_pressed));
            } else {
                if (price.isLimitUp() || price.isLimitDown()) {
                    // White text over the limit background overrides the textColor set above.
                    holder.priceText.setTextColor(Color.WHITE);
                    if (price.isLimitUp()) {
                        priceArea.setBackgroundColor(resources.getColor(ColorRes.limit_up_bg));
                    } else {
                        priceArea.setBackgroundColor(resources.getColor(ColorRes.limit_down_bg));
                    }
                } else {

                    priceArea.setBackgroundColor(resources.getColor(ColorRes.seldarex_price_normal));
                }
            }

            // A best-five volume goes to the buy or the sell column depending on its type.
            // Anything else leaves both columns as resetHolder cleared them.
            if (price.hasBestFive) {
                if (price.bestFiveType == Price.BestFiveType.BUY) {
                    holder.buyVolume
                            .setText(price.bestFiveVolume);
                } else if (price.bestFiveType == Price.BestFiveType.SELL) {
                    holder.sellVolume
                            .setText(price.bestFiveVolume);
                }
            }

            holder.buyOrderCount.setText("");
            // The count is shown when either the order count or the deal count is positive. In
            // ShowOrderAndDealInfo mode, 5 orders and 2 deals give "5(2)"; otherwise only "5" is
            // shown. With 0 orders and 3 deals, the other mode shows "0".
            if (price.buyDelegateCount > 0 || price.buyDealCount > 0) {

                StringBuffer buffer = new StringBuffer();

                if (settings.displayMode == PriceQuotationDisplayMode.ShowOrderAndDealInfo) {
                    buffer.append(price.buyDelegateCount);
                    buffer.append("(");
                    buffer.append(price.buyDealCount);
                    buffer.append(")");
                } else {
                    buffer.append(price.buyDelegateCount);
                }

                String buyOrderWithDealCount = buffer.toString();

                holder.buyOrderCount.setText(buyOrderWithDealCount);
            }

            holder.sellOrderCount.setText("");
            if (price.sellDelegateCount > 0 || price.sellDealCount > 0) {

                StringBuffer buffer = new StringBuffer();

                if (settings.displayMode == PriceQuotationDisplayMode.ShowOrderAndDealInfo) {
                    buffer.append(price.sellDelegateCount);
                    buffer.append("(");
                    buffer.append(price.sellDealCount);
                    buffer.append(")");
                } else {
                    buffer.append(price.sellDelegateCount);
                }

                String sellOrderWithDealCount = buffer.toString();

                holder.sellOrderCount.setText(sellOrderWithDealCount);
            }

        }


        // Handlers are attached only to available prices: 1 for the buy volume, 3 for the sell
        // volume, 2 for the bid area and 4 for the ask area. Other rows are blanked and have their
        // handlers cleared, so a recycled view does not fire for the price it showed before.
        if (price != null && price.isAvailable()) {

            holder.buyVolume.setOnClickListener(new BestFiveClickListener(stkItem, price, 1));
            holder.sellVolume.setOnClickListener(new BestFiveClickListener(stkItem, price, 3));
            bidView.setOnClickListener(new OrderCancelClickListener(context, bidView, price, 2));
            askView.setOnClickListener(new OrderCancelClickListener(context, askView, price, 4));

        } else {
            holder.priceText
                    .setVisibility(View.INVISIBLE);
            holder.buyOrderCount
                    .setVisibility(View.INVISIBLE);
            holder.sellOrderCount
                    .setVisibility(View.INVISIBLE);
            holder.singleVolume
                    .setVisibility(View.INVISIBLE);
            holder.buyVolume.setText("");
            holder.sellVolume.setText("");

            holder.highLabel
                    .setVisibility(View.INVISIBLE);
            holder.lowLabel
                    .setVisibility(View.INVISIBLE);
            holder.buyVolume.setOnClickListener(null);
            holder.sellVolume.setOnClickListener(null);
            bidView.setOnClickListener(null);
            askView.setOnClickListener(null);

        }

        // Forces a redraw, because the price view's STKItem and key can change without its text
        // changing.
        holder.priceText.invalidate();

        return result;
    }

    public void setListener(OnPriceClickListener listener) {
        this.listener = listener;
    }

    public void setStkItem(STKItem stkItem) {
        this.stkItem = stkItem;
    }

    /**
     * Caches the child views of one inflated row in its tag, so findViewById runs only once per
     * row view.
     */
    static class ViewHolder {

        private TextView buyOrderCount;
        private TextView sellOrderCount;
        private TextView singleVolume;
        private TextView buyVolume;
        private TextView sellVolume;
        private TextView highLabel;
        private TextView lowLabel;
        private DratetoTextView priceText;
        private View topLine;
        private View bottomLine;

    }

    class OrderCancelClickListener implements View.OnClickListener {

        private Context context;
        private View view;
        private Price price;

        /**
         * Any value other than 2 is handled as the sell side in onClick.
         */
        private int type;//2為委買 4為委賣


        public OrderCancelClickListener(Context context, View view, Price price, int type) {

            this.context = context;
            this.view = view;
            this.price = price;
            this.type = type;
        }

        @Override
        public void onClick(View v) {

            // A side with no orders shows a message naming the price and side instead of calling
            // the listener. Otherwise onDeleteClick is called only if the price is still available
            // when tapped.
            int orderCount = 0;
            boolean pass = false;
            String rtn = "";

            if (type == 2) {//委買
                orderCount = price.getBuyOrderCount();

            } else {
                orderCount = price.getSellOrderCount();

            }

            if (orderCount == 0) {

                rtn = (type == 2) ? "委買" : "委賣";

                AlertUtil.showMessage(context, "價格：" + price.priceText + "  買賣別：" + rtn + "  目前沒有可刪除的委託資料!");

            } else {//有訂單才能往下做
                if (price.isAvailable()) {
                    pass = true;
                }

            }

            if (pass) {

                if (listener != null) {
                    listener.onDeleteClick(stkItem, price, type);
                }
            }

        }

    }

    class BestFiveClickListener implements View.OnClickListener {

        Price price;
        STKItem stkItem;

        int type;//1為買量 3為賣量

        public BestFiveClickListener(STKItem stkItem, Price price, int type) {
            this.stkItem = stkItem;
            this.price = price;
            this.type = type;
        }

        @Override
        public void onClick(View arg0) {

            // Availability is checked again at tap time because the listener holds the same Price
            // object as the adapter's list, not a snapshot.
            if (!price.isAvailable()){
                return;
            }

            if (listener != null) {
                listener.onPlaceOrder(stkItem, price, type);
            }
        }
    }

    /**
     * The type argument tells the receiver which column or area was tapped: 1 buy volume and 3
     * sell volume for placing orders, 2 bid and 4 ask for cancels.
     */
    public interface OnPriceClickListener {
        public boolean onPlaceOrder(STKItem stkItem, Price price, int type);
        public boolean onDeleteClick(STKItem stkItem, Price price,int type);
    }



}
