package com.drateto.securities.certificate;

import ca.CaProvider;
import ca.OtpRequest;

import com.drateto.securities.object.UserInfo;
import com.drateto.telegram.publish.PublishTelegram;

import trade.TelegramCallback;
import trade.TelegramResponse;

/**
 * A TWCA certificate order: register (TWCAREG) asks for a new certificate with the user's
 * birthday, apply (TWCAAPPLY) renews the one the user has. The trade server's reply is reported
 * to the status listener.
 */
public class TWCAOrder implements ICAOrder.Order {
    public int mode;
    public String password;
    public String birthday;
    public boolean isRenew;

    private final CaProvider provider;
    private final UserInfo user;
    private final OtpRequest request;
    private ICAOrder.StatusListener statusListener;

    public TWCAOrder(CaProvider provider, UserInfo user, OtpRequest request) {
        this.provider = provider;
        this.user = user;
        this.request = request;
    }

    public void setStatusListener(ICAOrder.StatusListener listener) {
        this.statusListener = listener;
    }

    public void register(String birthday) {
        this.birthday = birthday;
        isRenew = false;
        send("FUN=TWCAREG,ID=" + user.getId() + ",BIRTH=" + birthday + ",PW=" + password + ",MODE=" + mode,
                ICAOrder.Status.caRegFailed);
    }

    public void apply() {
        isRenew = true;
        send("FUN=TWCAAPPLY,ID=" + user.getId(), ICAOrder.Status.caReNewFailed);
    }

    private void send(String body, final ICAOrder.Status failed) {
        String request = body + ",PID=" + this.request.prodId + ",UNIQUE=" + this.request.uniqueId
                + ",SN=" + this.request.userId + ",APP=" + this.request.appCode
                + ",PF=" + this.request.platform + ",VER=" + this.request.version;
        PublishTelegram.getInstance().send("p", "TP_SERVER", this.request.prodId, request, new TelegramCallback() {
            @Override
            public void onTimeout() {
                report(failed);
            }

            @Override
            public void onResponse(TelegramResponse response) {
                report(response.isSuccess() ? ICAOrder.Status.caRegSuccess : failed);
            }
        });
    }

    private void report(ICAOrder.Status status) {
        if (statusListener != null) {
            statusListener.onStatus(status, this, null);
        }
    }
}
