/*
 * Lets the user choose an option contract and builds speed-order data for it. openItemPicker shows
 * an OptionSearchWindow; a selection is stored in selectedOption and its code is queried. A
 * successful reply supplies the item, while a failed reply or a timeout falls back to an item
 * built locally from selectedOption. Either way resultHandler fills SeldaRexData with the option's
 * details and passes it to selectItem.
 */
package app.seldarex.action;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.trade.seldarex.widget.search.OptionSearchWindow;
import com.drateto.trade.widget.BestFive;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.trade.SeldaRexMarket;
import com.drateto.variable.utility.ConfigLoader;
import orderhelper.SpeedOrderHelper2;
import request.RequestBuilder;
import trade.TelegramCallback;
import trade.TelegramResponse;

/**
 * Speed order action that lets the user pick an option contract.
 */
public class OptionSeldaRexAction extends SeldaRexAction implements TelegramCallback {

    /**
     * Last option chosen, read when the reply arrives, so a new selection made before the reply
     * overwrites what that reply is paired with.
     */
    private OptionSearchWindow.OptionInfo selectedOption;

    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what is not checked; every message is treated as carrying an STKItem.
            STKItem stkItem = (STKItem) msg.obj;
            SpeedOrderHelper2.SeldaRexData data = new SpeedOrderHelper2.SeldaRexData(stkItem.code, stkItem.name, 0);
            data.productId = selectedOption.productId;
            data.productName = selectedOption.productName;// 名稱
            data.strikePrice = selectedOption.strikePrice;// 履約價格
            data.contractMonth = selectedOption.contractMonth;// 契約月份
            // Any value other than Call maps to "P".
            data.callPut = selectedOption.callPut == OptionSearchWindow.CallPut.Call ? "C" : "P";// callput

            // The low-condition check uses the static BestFive.market, not this action's market.
            boolean isLowConditionItem = SpeedOrderHelper2.isLowConditionItem(getContext(), selectedOption.productId, BestFive.market) ? true : false;
            data.lowCondition = isLowConditionItem;
            String itemName = stkItem.name;
            if (isLowConditionItem) {
                // displayName is set only for low-condition items whose name lacks the suffix, so
                // the character is never doubled.
                if (!itemName.endsWith("\u5168")) {// 全
                    data.displayName = itemName + "\u5168";
                }
            }

            selectItem(stkItem, data);
        }
    };

    public OptionSeldaRexAction(Context context, SpeedOrderHelper2.SeldaRexCallback callback, SeldaRexMarket market) {
        super(context, callback, market);

    }

    private STKItem getOptionItem() {
        STKItem stkItem = new STKItem();
        stkItem.code = selectedOption.code;
        // The name joins product name, formatted month, an ideographic space, strike price and the
        // call/put label, with no other separators.
        stkItem.name = selectedOption.productName + formatContractMonth(selectedOption.contractMonth) + "　" + selectedOption.strikePrice + selectedOption.callPut.getLabel();

        return stkItem;
    }

    /**
     * Keeps characters 4 and 5 plus everything from index 6 on: "abcdefgh" becomes "efgh" and
     * "abcdef" becomes "ef". A non-empty value shorter than 6 characters throws
     * StringIndexOutOfBoundsException.
     */
    private String formatContractMonth(String contractMonth) {
        // Null or empty input gives an empty string.
        if (TextUtils.isEmpty(contractMonth)) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(contractMonth.substring(4, 6));
        if (contractMonth.length() > 6) {
            sb.append(contractMonth.substring(6));
        }

        return sb.toString();
    }

    private void subscribeQuote(String item) {
        PublishTelegram.getInstance().send("S",
                RequestBuilder.getInstance().buildQuery(item, "012345"),
                OptionSeldaRexAction.this);
    }

    @Override
    public void onTimeout() {
        // 未查詢商品檔
        STKItem item = getOptionItem();
        resultHandler.sendMessage(resultHandler.obtainMessage(0, item));
    }

    @Override
    public void onResponse(TelegramResponse response) {
        if (response.isSuccess()) {

            // Only the first parsed item is used, since the query names a single option code.
            STKItem item = ParserTelegram.parse(ParserTelegram.ParserType.QUERY, ConfigLoader.decode(response.content)).items.get(0);
            resultHandler.sendMessage(resultHandler.obtainMessage(0, item));
        } else {
            STKItem item = getOptionItem();
            resultHandler.sendMessage(resultHandler.obtainMessage(0, item));
        }
    }

    @Override
    protected void openItemPicker(SeldaRexSubmitter listener) {
        // 選擇履約商品
        final OptionSearchWindow optionSearchWindow = new OptionSearchWindow(getContext(), new OptionSearchWindow.OnOptionSelectedListener() {
            @Override
            public void onSelected(int which, OptionSearchWindow.OptionInfo option) {
                // query item name

                selectedOption = option;
                String option_code = option.code;
                subscribeQuote(option_code);
            }

            @Override
            public void onCancel() {
                // do nothing
            }
        });

        optionSearchWindow.show();
    }
}
