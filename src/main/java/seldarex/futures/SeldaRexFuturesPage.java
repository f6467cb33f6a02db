package seldarex.futures;

import com.drateto.securities.object.TickType;
import com.drateto.securities.utility.TickInfoUtil;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.trade.SeldaRexMarket;

import java.math.BigDecimal;

import seldarex.OrderRequestTimer;
import seldarex.stock.SeldaRexStockPage;

/**
 * 期貨速易單: the Taiwan futures speed order, and the options one when opened for
 * SPEED_ORDER_OPTION (order type 1: F2001 orders, F3085 order reports), on the stock page's flow.
 */
public class SeldaRexFuturesPage extends SeldaRexStockPage {

	@Override
	public SeldaRexMarket getMarketType() {
		return getArguments() != null && "SPEED_ORDER_OPTION".equals(getArguments().getString("EventTypeName"))
				? SeldaRexMarket.TW_OPTIONS : SeldaRexMarket.TW_FUTURES;
	}

	@Override
	public int getOrderType() {
		return 1;
	}

	@Override
	protected String getMarketCode() {
		// the product: the code less its month code, the last two characters as SeldaRexHelper.getItemCode reads them
		return stockCodeText.substring(0, stockCodeText.length() - 2);
	}

	@Override
	protected void prepareStock(STKItem item) {
		// The quote gives no tick: one band whose tick is one unit of the reference price's last
		// decimal, as the overseas page does ("17850" moves by 1, "4.5" by 0.1).
		String basePrice = seldaRexHelper.pickReferencePrice(item);
		String tick = basePrice == null ? "1" : new BigDecimal(basePrice).ulp().toPlainString();
		TickInfoUtil.getInstance().setTickTable(item.marketType, "0,99999," + tick, TickType.fromTypeCode(item.typeCode));
	}

	@Override
	protected OrderRequestTimer.RequestParams createOrderInfo(STKItem item) {
		OrderRequestTimer.RequestParams info = new OrderRequestTimer.RequestParams();
		// the full-session state the trade-time reply gives, "0" until one comes
		info.dealType = positionState;
		return info;
	}
}
