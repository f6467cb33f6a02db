package com.drateto.securities.certificate;

import ca.CaProvider;
import ca.OtpRequest;

import com.drateto.securities.object.UserInfo;

/**
 * Makes the certificate orders of one certificate authority.
 */
public class CAFactory {
    private final ICACallBack.CAType type;

    private CAFactory(ICACallBack.CAType type) {
        this.type = type;
    }

    public static CAFactory get(ICACallBack.CAType type) {
        return new CAFactory(type);
    }

    /**
     * An order for the user's certificate; null for an authority without orders here.
     */
    public ICAOrder.Order createOrder(CaProvider provider, UserInfo user, OtpRequest request) {
        if (type == ICACallBack.CAType.TWCA) {
            return new TWCAOrder(provider, user, request);
        }
        return null;
    }
}
