/*
 * Counts down and, when time runs out, either notifies a timeout listener or sends a request to
 * the TP server itself. The same request can also be sent at any time through send or sendRequest.
 * setParams must be called first, because sending without params does nothing. sendRequest chooses
 * a request builder by requestType and wraps the result in a TP envelope using the account and
 * branch of the user's detail info for that type. It then publishes the envelope with a callback
 * and keeps the publish call's return value in state, which isActive reads.
 */
package seldarex;

import android.app.Activity;
import android.os.CountDownTimer;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.RequestBuilder;
import com.drateto.securities.object.TelegramBuilder;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserInfo;
import com.drateto.telegram.publish.PublishTelegram;

import log.AppLog;

import trade.SessionManager;
import trade.TelegramCallback;

public class OrderRequestTimer extends CountDownTimer {
    /**
     * Price, volume and range values for the request. Stays null until setParams is called, and
     * sendRequest returns early while it is null.
     */
    private RequestParams params;
    private UserInfo userInfo;
    private UserDetailInfo detailInfo;
    /**
     * Chooses the request builder in sendRequest and which detail info is read from userInfo: 0
     * builds a price request, 1 a range request and 3 a price-and-volume request.
     */
    private int requestType;
    public boolean sending;

    private Activity activity;

    private TimeoutListener listener;

    private TelegramCallback callback;
    /**
     * Return value of the last publish call. It is 0 until the first send, so isActive is true
     * before anything has been sent.
     */
    private int state;

    public OrderRequestTimer(Activity activity, UserInfo userInfo, int requestType, long millisInFuture, long countDownInterval,
                             TimeoutListener listener, TelegramCallback callback) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
        this.userInfo = userInfo;
        sending = false;
        this.activity = activity;
        this.callback = callback;
        this.requestType = requestType;
    }

    /**
     * False only when the last publish returned -3 or -1; every other value, including the initial
     * 0, counts as active.
     */
    public boolean isActive() {
        return !(state == -3 || state == -1);
    }

    /**
     * Uses the callback passed in, not the one given to the constructor. The isTimeout flag
     * reaches the builders as "Y" or "N".
     */
    public void sendRequest(TelegramCallback callback, boolean isTimeout) {
        if (params == null) {
            return;
        }

        if (callback == null) {
            return;
        }

        AppLog.log("WTMSGTimer::sendRequest()!");
        // The detail info is looked up per requestType, so branch and account follow the kind of
        // request being built.
        UserDetailInfo info = userInfo.getUserDetailInfo(requestType);
        long sessionKey = SessionManager.getInstance().getSessionId();

        String requestTelegram = null;
        if (requestType == 0){
            requestTelegram = RequestBuilder.buildPriceRequest(info.getBranchId(), info.getAccountNo(), sessionKey,
                    params.price, isTimeout ? "Y" : "N", userInfo);
        } else if (requestType == 1){
            requestTelegram = RequestBuilder.buildRangeRequest(info.getBranchId(), info.getAccountNo(), sessionKey,
                    params.price, params.volume,params.lowerPrice, params.upperPrice, params.dealType, isTimeout ? "Y" : "N", userInfo);
        } else if (requestType == 3){
            requestTelegram = RequestBuilder.buildPriceVolumeRequest(info.getBranchId(), info.getAccountNo(), sessionKey,
                    params.price, params.volume, "", "", isTimeout ? "Y" : "N", userInfo);
        }


        UserDetailInfo detailInfo = userInfo.getUserDetailInfo(requestType);

        // For a requestType other than 0, 1 or 3, requestTelegram is still null when it is wrapped
        // here.
        String requestBody = TelegramBuilder.buildTPRequest(userInfo.getAccountId(), detailInfo.getBranchId(),
                detailInfo.getAccountNo(), "Y", requestTelegram);

        state = PublishTelegram.getInstance().send("p", "TP_SERVER", ACCInfo.getInstance().getTpProdId(),
                requestBody, callback);
    }

    /**
     * Sends with the callback supplied at construction.
     */
    public void send(boolean isTimeout) {
        sendRequest(callback, isTimeout);
    }

    public void setParams(RequestParams params) {
        this.params = params;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setDetailInfo(UserDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }

    @Override
    public void onTick(long time) {

    }

    @Override
    public void onFinish() {
        // A timeout listener, when set, replaces the automatic send. Without one, the request is
        // sent with isTimeout false.
        AppLog.log("WTMSGTimer::onFinish()!");

        if (listener != null) {
            listener.onTimeout();
        } else {
            send(false);
        }
    }

    public interface TimeoutListener {
        public abstract void onTimeout();
    }

    public static class RequestParams {
        public String volume;
        public String price;
        public String lowerPrice;
        public String upperPrice;
        public String dealType;
        public String code;
        public String month;
        public String callPut;
        public String strike;
        public String mode;
    }
}
