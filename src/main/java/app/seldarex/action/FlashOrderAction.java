/*
 * Lets the user pick an item for flash ordering and checks eligibility before handing it on.
 * openItemPicker stores the submitter and loads a picker page; a click either rejects the item,
 * passes it straight to the submitter when its trade types are unknown, or sends a query whose
 * reply arrives in onResponse. onResponse and onTimeout post results to messageHandler, which
 * shows errors as dialogs or calls the stored submitter, so listener must be set by openItemPicker
 * before any reply.
 */
package app.seldarex.action;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.drateto.securities.tpparser.TPTelegramData;
import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.trade.account.TelegramParser;
import com.drateto.variable.object.AutoLogoutSettingPage;
import com.drateto.variable.object.ItemDetail;
import com.drateto.variable.object.IFunction;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.trade.SeldaRexMarket;
import com.drateto.variable.utility.ConfigLoader;
import app.cell.DialogUtil;
import orderhelper.SpeedOrderHelper2;
import request.RequestBuilder;
import trade.TelegramCallback;
import trade.TelegramResponse;

/**
 * 查詢商品檔
 */
public class FlashOrderAction extends SeldaRexAction implements TelegramCallback {

    /**
     * Set per click in the picker: true when the item's trade types are missing, so it is passed
     * on without a server query.
     */
    boolean needsSelection;
    /**
     * Submitter from the latest openItemPicker call, read later by messageHandler when a query
     * reply is accepted.
     */
    SeldaRexSubmitter listener = null;
    /**
     * Built with the no-argument Handler constructor, so messages run on the thread that created
     * this action; what 0 carries an error string, what 1 an STKItem.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 處理頁面UI
            switch (msg.what) {
                case 0:
                    // error
                    String error = (String) msg.obj;
                    DialogUtil.createMessageDialog(getContext(), error).show();
                    break;
                case 1:
                    STKItem item = (STKItem) msg.obj;
                    SpeedOrderHelper2.SeldaRexData data = new SpeedOrderHelper2.SeldaRexData(item.code, item.name, 0);
                    listener.onItemSelected(item, data);
                    break;
            }

        }
    };

    public FlashOrderAction(Context context, SpeedOrderHelper2.SeldaRexCallback callback, SeldaRexMarket market) {
        super(context, callback, market);
    }

    /**
     * Only transType and tranType decide the result: true when transType is "01" or "02", except
     * "01" paired with tranType "0G", and false whenever tranType is "ZZ". For example ("02","0G")
     * gives true and ("01","0G") gives false. Both strings must be non-null since equals is called
     * on them; item may be null.
     */
    public static boolean isFlashOrderAllowed(STKItem item, String transType, String tranType) {

        boolean isSpecialItem = transType.equals("06");

        boolean isSpecialOrder = transType.equals("01") || transType.equals("02");

        boolean isOddSell = transType.equals("01") && tranType.equals("0G");

        int specialOddQTY = -1;
        if (item != null) {
            if (!TextUtils.isEmpty(item.oddLotFlag) && item.oddLotFlag.equals("0")) {
                if (!TextUtils.isEmpty(item.oddLotKind))
                {
                    specialOddQTY = item.oddLotKind.equals("0") ? 1 : 2;
                }
            }
        }
        boolean isBPSItem = item != null && !TextUtils.isEmpty(item.bps) &&
                (!item.bps.matches("^[0]+(\\.[0]+)?$") || item.bps.equals("01") || item.bps.equals("1"));

        boolean isNoOptions = tranType.equals("ZZ");

        return isSpecialOrder && !isOddSell && !isNoOptions;
    }

    @Override
    public void onTimeout() {

        // A timed-out item query is reported as an error dialog and the submitter is not called.
        messageHandler.sendMessage(messageHandler.obtainMessage(0, "查詢商品資料逾時，無法判斷商品是否可加入自定列表清單。"));
    }

    @Override
    public void onResponse(TelegramResponse response) {
        // Only a successful GETSTK reply is acted on; other replies are dropped without notifying
        // the user.
        if (response.isSuccess()) {
            TPTelegramData tpTelegramData = TelegramParser.parse(getContext(), response);
            String functionId = tpTelegramData.funcID;
            boolean isSuccess = tpTelegramData.isSuccess();
            if (isSuccess && functionId.equalsIgnoreCase("GETSTK")) {
                // Only the first parsed item is used, since the query was sent for a single item
                // code.
                STKItem item = ParserTelegram.parse(ParserTelegram.ParserType.QUERY, ConfigLoader.decode(response.content)).items.get(0);
                String errorInfo = item.errorMessage;
                if (!TextUtils.isEmpty(errorInfo)) {
                    messageHandler.sendMessage(messageHandler.obtainMessage(0, item.errorMessage));
                    return;
                }

                String transType = "";
                String tranType = "";
                transType = item.transType;
                tranType = item.tradeType;
                // Eligibility is rechecked with the trade types from the server reply rather than
                // those from the picker row.
                boolean isFlashOrder = isFlashOrderAllowed(item, transType, tranType);
                if (isFlashOrder) {
                    if (listener != null) {
                        // With no submitter, an eligible item is dropped without any message.
                        messageHandler.sendMessage(messageHandler.obtainMessage(1, item));
                    }
                } else {
                    messageHandler.sendMessage(messageHandler.obtainMessage(0, "此商品不提供閃電下單"));
                }
            }
        }
    }

    @Override
    protected void openItemPicker(final SeldaRexSubmitter listener) {
        this.listener = listener;

        // The context must implement IFunction or this cast throws ClassCastException.
        IFunction function = (IFunction) getContext();

        AutoLogoutSettingPage itemPicker = new AutoLogoutSettingPage() {
            @Override
            public boolean onItemClick(final STKItem item, ItemDetail vars, int currentPage) {
                String transType = "";
                String tranType = "";
                // Reset on every click so a previous item's state never carries over.
                needsSelection = false;
                if (!(TextUtils.isEmpty(vars.transType))) {
                    // A non-empty transType other than "01" or "02" is rejected at once; an empty
                    // one skips straight to needsSelection.
                    if (vars.transType.equals("06")
                            || (!vars.transType.equals("01")
                            && !vars.transType.equals("02"))) {
                        messageHandler.sendMessage(messageHandler.obtainMessage(0, "此商品不提供閃電下單"));
                        return false;
                    } else {
                        if ((TextUtils.isEmpty(vars.transType) || TextUtils.isEmpty(vars.tradeType))) {
                            needsSelection = true;
                        } else {
                            transType = vars.transType;
                            tranType = vars.tradeType;
                            // Local check with the row's types; a pass still goes to the server
                            // query below for a final check in onResponse.
                            boolean isFlashOrder = isFlashOrderAllowed(item, transType, tranType);

                            if (isFlashOrder) {
                            } else {
                                messageHandler.sendMessage(messageHandler.obtainMessage(0, "此商品不提供閃電下單"));
                                return false;
                            }
                        }

                    }
                } else {
                    needsSelection = true;
                }

                if (!needsSelection) {
                    // Asynchronous query for the item; its reply or timeout arrives later through
                    // onResponse or onTimeout on this action.
                    PublishTelegram.getInstance().send("S",
                            RequestBuilder.getInstance().buildQuery(item.code),
                            FlashOrderAction.this);
                } else {
                    if (listener != null) {
                        SpeedOrderHelper2.SeldaRexData data = new SpeedOrderHelper2.SeldaRexData(item.code, item.name, 0);
                        listener.onItemSelected(item, data);
                    }
                }
                return true;
            }

            @Override
            public void onItemLongClick(STKItem item, int which) {
                // do nothing
            }
        };

        function.loadTab(itemPicker, "", 6);
    }

}
