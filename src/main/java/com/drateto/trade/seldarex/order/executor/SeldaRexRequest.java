package com.drateto.trade.seldarex.order.executor;

import com.drateto.securities.object.ExchangeInfo;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserInfo;
import com.drateto.trade.seldarex.model.Price;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.trade.SeldaRexMarket;

import picker.ItemPickerDialog;

/**
 * One speed order: who sends it (user and the account in orderDetail), what (product, side,
 * price, quantity) and, for a delete, the number of the order to delete.
 */
public class SeldaRexRequest {
    public UserInfo user;
    public UserDetailInfo orderDetail;
    public STKItem product;
    public Price price;
    public SeldaRexMarket market;
    public String buySell;
    public String quantity;
    public String orderNo;
    /** Overseas futures: the exchange, product and order parameters picked, the order's key and the extra order terms. */
    public ItemPickerDialog.ExchangeSeries exchangeSeries;
    public ExchangeInfo.ProductInfo productInfo;
    public ItemPickerDialog.OrderParams orderParams;
    public String orderKey;
    public SeldaRexRequestParams.Extra extra;

    public SeldaRexRequest(UserInfo user, UserDetailInfo orderDetail, STKItem product, Price price, SeldaRexMarket market) {
        this.user = user;
        this.orderDetail = orderDetail;
        this.product = product;
        this.price = price;
        this.market = market;
    }
}
