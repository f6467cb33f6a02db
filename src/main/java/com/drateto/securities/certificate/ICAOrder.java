package com.drateto.securities.certificate;

/**
 * A certificate apply or renew order and the roles that follow it.
 */
public interface ICAOrder {

    enum Status {
        caRegSuccess,
        caRegFailed,
        caReNewSuccess,
        caReNewFailed
    }

    interface OrderInfo {
    }

    interface OrderStatus {
    }

    interface StatusListener {
    }
}
