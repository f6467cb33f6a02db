package functions;

import android.app.Activity;

import com.drateto.securities.accounts.AccountsHelper;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.tpparser.TPTelegramData;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.trade.account.TelegramParser;
import com.drateto.variable.object.IFunction;
import com.drateto.variable.utility.AlertUtil;

import ca.CaProvider;
import trade.TelegramCallback;
import trade.TelegramResponse;

/**
 * Runs a TP command on channel "p" for the current product id and hands the parsed reply to the
 * callback on the UI thread. The host function shows the progress meanwhile.
 */
public class CaProviderImpl implements CaProvider {

    private final IFunction function;

    public CaProviderImpl(IFunction function) {
        this.function = function;
    }

    @Override
    public void dispatch(final AccountsHelper.AccountsReplyCallback callback, String command) {
        final Activity activity = (Activity) function;
        setProgressVisible(true);
        PublishTelegram.getInstance().send("p", "TP_SERVER", ACCInfo.getInstance().getTpProdId(), command,
                new TelegramCallback() {
                    @Override
                    public void onResponse(final TelegramResponse response) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setProgressVisible(false);
                                if (response.isSuccess()) {
                                    TPTelegramData data = TelegramParser.parse(activity, response);
                                    callback.onAccountsReply(data);
                                } else if (response.errorMessage != null && response.errorMessage.length() > 0) {
                                    AlertUtil.showAlert(activity, response.errorMessage);
                                }
                            }
                        });
                    }

                    @Override
                    public void onTimeout() {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setProgressVisible(false);
                                AlertUtil.showAlert(activity, ACCInfo.getMessageText("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
                            }
                        });
                    }
                });
    }

    @Override
    public void setProgressVisible(boolean visible) {
        if (function != null) {
            function.setProgressVisible(visible);
        }
    }
}
