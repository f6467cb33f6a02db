package seldarex.stock;

import android.os.Bundle;
import android.view.View;
import android.widget.Space;

import app.cell.DialogUtil;
import app.seldarex.view.BottomInfoView;
import app.seldarex.view.SeldaRexItemPopup;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.ActiveMessage;
import com.drateto.securities.object.TickType;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.utility.TickInfoUtil;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.trade.seldarex.model.IBottomInfoView;
import com.drateto.trade.seldarex.model.Price;
import com.drateto.trade.seldarex.order.executor.SeldaRexRequest;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.trade.SeldaRexMarket;
import com.drateto.variable.utility.AlertUtil;
import com.drateto.variable.utility.ItemFormatter;

import orderhelper.SpeedOrderHelper2;
import seldarex.OrderRequestTimer;
import seldarex.SeldaRexBaseFragment;
import telegram.CommandBuilder;

/**
 * 證券速易單: the stock speed order (order type 0: S2001 orders, S3085 order reports), modelled on
 * SeldaRexOsfPage. The item comes from the page's STKITEM or from the market's picker.
 */
public class SeldaRexStockPage extends SeldaRexBaseFragment {

	// the price bands of ItemFormatter.getTickUnit, the Taiwan stock tick rule
	private static final String[] TICK_BANDS = {"0", "10", "50", "100", "500", "1000", "99999"};

	@Override
	public void onPushStockChanged(STKItem item) {
		activity.runOnUiThread(new ItemShowRunnable(item, rootView));
	}

	@Override
	protected void queryStock(String symbol) {
		PublishTelegram.getInstance().send("S", CommandBuilder.getInstance().getStockInfo(symbol), this);
	}

	@Override
	protected String getGuideKey() {
		return stockCodeText;
	}

	@Override
	protected String getConfirmMessage(STKItem item, Price price, int buySell, int count, boolean isDelete) {
		StringBuilder text = new StringBuilder();
		String side = (buySell == 1 || buySell == 2) ? "買進" : "賣出";
		if (isDelete) {
			text.append(item.name).append("　刪除").append(side).append("\r\n");
			text.append("價格：").append(price == null ? "全部" : price.priceText);
			return text.toString();
		}
		text.append("確認下列下單資料：\r\n");
		text.append("帳　號：").append(getCurrentAccountTitle()).append("\r\n");
		text.append("商　品：").append(item.code).append(" ").append(item.name).append("\r\n");
		text.append("買　賣：").append(side).append("\r\n");
		text.append("價　格：").append(price.priceText).append("\r\n");
		text.append("數　量：").append(count).append(getMarketType() == SeldaRexMarket.STOCK ? "單位" : "口");
		return text.toString();
	}

	@Override
	public SeldaRexMarket getMarketType() {
		return SeldaRexMarket.STOCK;
	}

	@Override
	public int getOrderType() {
		return 0;
	}

	@Override
	protected String getMarketCode() {
		return stockCodeText;
	}

	@Override
	protected boolean isMessageForThisMarket(ActiveMessage activeMessage) {
		return true;
	}

	@Override
	protected void updateMarketState() {

	}

	// the tree gives these keys no job on this market
	@Override
	protected void bindTopLeftHotKey(View hotKey) {
		hotKey.setVisibility(View.GONE);
	}

	@Override
	protected void bindTopCenterHotKey(View hotKey) {
		hotKey.setVisibility(View.GONE);
	}

	@Override
	protected void bindTopRightHotKey(View hotKey) {
		hotKey.setVisibility(View.GONE);
	}

	@Override
	protected void prepareStock(STKItem item) {
		StringBuilder table = new StringBuilder();
		for (int i = 0; i + 1 < TICK_BANDS.length; i++) {
			table.append(i == 0 ? "" : ",").append(TICK_BANDS[i]).append(",").append(TICK_BANDS[i + 1]).append(",")
					.append(ItemFormatter.getTickUnit(Double.parseDouble(TICK_BANDS[i])));
		}
		TickInfoUtil.getInstance().setTickTable(item.marketType, table.toString(), TickType.fromTypeCode(item.typeCode));
	}

	@Override
	protected void loadStockData(STKItem item) {}

	@Override
	protected View createOrderView() {
		return new Space(getContext());
	}

	@Override
	protected OrderRequestTimer.RequestParams createOrderInfo(STKItem item) {
		return new OrderRequestTimer.RequestParams();
	}

	@Override
	protected String[] parseSubscribeArgs(Bundle bundle) {
		STKItem item = bundle.getParcelable("STKITEM");
		if (item != null) {
			stockCodeText = item.code;
		}
		return subscribeArgs;
	}

	@Override
	protected IBottomInfoView createBottomInfoView() {
		return new BottomInfoView(getContext());
	}

	@Override
	protected SeldaRexRequest createOrderTask(UserInfo user, STKItem item, Price price, int index, int buySell, boolean isDelete) {
		SeldaRexRequest task = new SeldaRexRequest(user, getSelectedUserDetail(), item, price, getMarketType());
		// 1 and 2 map to buy and everything else to sell, matching onPlaceOrder.
		task.buySell = (buySell == 1 || buySell == 2 ? "B" : "S");
		if (isDelete) {
			// the index-th of the order numbers the delete counted (a price's, or all of the side's)
			task.orderNo = seldaRexHelper.getOrderIds(task.buySell, price).split(",")[index];
		}
		return task;
	}

	@Override
	public void openStockSearch(String stockCode) {
		SeldaRexItemPopup.createAction(getContext(), getMarketType(), new SpeedOrderHelper2.SeldaRexCallback() {
			@Override
			public void onItemSelected(STKItem item, SpeedOrderHelper2.SeldaRexData data) {
				onStockSelected(item, data);
			}
		}).perform();
	}

	@Override
	public boolean onPlaceOrder(STKItem item, Price price, int buySell) {
		try {
			if (item == null) {
				DialogUtil.createMessageDialog(getActivity(), "請選擇商品").show();
				return false;
			}
			if (deleteInProgress) {
				return false;
			}
			// 2 deletes buys and 4 deletes sells; 1 and 3 are new buys and sells
			boolean delete = buySell == 2 || buySell == 4;
			int max = getMaxOrderCount(getMarketType());
			int count = Integer.parseInt(getOrderCountText());
			if (delete) {
				if (price != null) {
					count = price.getDeletableCount(buySell == 2 ? "B" : "S");
				}
			} else if (max != 0 && count > max) {
				DialogUtil.createMessageDialog(getActivity(), ACCInfo.getInstance().getMessage("SELDAREX_ERROR_OVER_MAX_TOTAL_COUNTS", String.valueOf(max))).show();
				return false;
			}
			confirmOrder(item, price, buySell, count, delete);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			stopDeleteProcessing(false);
			confirmShowing = false;
			AlertUtil.showToast(activity, "顯示確認視窗功能異常，無法執行下單功能。");
			return false;
		}
	}
}
