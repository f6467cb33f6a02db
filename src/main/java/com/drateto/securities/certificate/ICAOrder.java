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
        boolean onStatus(Status status, Object order, android.os.Bundle data);
    }

    interface Order extends OrderInfo {
    }

    interface OrderCallback extends Order {
    }

    interface SecondaryOrder extends OrderStatus {
    }

    interface CertificateOrder extends SecondaryOrder {
    }

    interface Listener extends CertificateOrder {
    }
}
