/*
 * Receives SeldaRexRequest messages and either hands a new order to a market-specific
 * OrderExecutorBase or builds, signs and sends a delete request. For a delete, placeOrder calls
 * buildTradeInfo. That method fills a TradeInfo from the account chosen by requestType, the stored
 * certificate, the session lines and the password. It then signs it locally from a raw-data
 * template or, when there is no template, through a server round trip in adjustForMarket. The
 * result is wrapped in a market-specific request and a TP telegram and published with the shared
 * callback. The callback also gets a synthetic failure response when no TradeInfo can be built.
 */
package app.seldarex;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.RawData;
import com.drateto.securities.object.RequestBuilder;
import com.drateto.securities.object.SignDataStore;
import com.drateto.securities.object.SignRequest;
import com.drateto.securities.object.TelegramBuilder;
import com.drateto.securities.object.TradeHelper;
import com.drateto.securities.object.TradeInfo;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.tpparser.WT0002.Contract;
import com.drateto.securities.utility.RawDataHelper;
import com.drateto.securities.utility.TPParameters;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.trade.account.TPLibAdapter;
import com.drateto.trade.setup.TradeUtility;
import com.drateto.trade.seldarex.order.executor.FOOrderExecutor;
import com.drateto.trade.seldarex.order.executor.OverseasOrderExecutor;
import com.drateto.trade.seldarex.order.executor.StockOrderExecutor;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.ConstStrings;
import com.drateto.variable.object.trade.SeldaRexMarket;
import com.drateto.variable.utility.AlertUtil;
import com.drateto.variable.utility.ConfigLoader;

import trade.TelegramCallback;
import trade.TelegramResponse;
import trade.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;

import codec.StringCodec;

import log.SessionState;
import log.CertHelper;
import log.AccountHelper;
import log.AppLog;
import log.AppHelper;
import log.SignDataBuilder;

/**
 * Runs speed orders on the given looper. message.obj must be a SeldaRexRequest. arg1 chooses the
 * flow: 1 or 3 executes a new order, and 2 or 4 deletes the order in executor.orderNo.
 */
public class SeldaRexHandler extends Handler
{
	private Activity activity;
	private TelegramCallback callback;
	/**
	 * Selects which UserDetailInfo of the user buildTradeInfo and placeOrder read the broker and
	 * account from.
	 */
	private int requestType;
	
	public SeldaRexHandler(Activity activity , int requestType, Looper looper, TelegramCallback callback)
	{
		super(looper);
		
		this.activity = activity;
		this.callback = callback;		
		this.requestType = requestType;
	}
	
	/**
	 * m_sFlowType receives the second argument of placeOrder, which handleMessage fills with the
	 * order number. Returns null only when the raw-data template fails to format. A failed or
	 * impossible CA signature still returns the TradeInfo, without a signature.
	 */
	private TradeInfo buildTradeInfo(final UserInfo user, final String m_sFlowType, final SeldaRexMarket market, final Contract.TYPE contractType,
									 final com.drateto.trade.seldarex.order.executor.SeldaRexRequest executor)
	{
		// 產品Id
		final String productId = ACCInfo.getInstance().getTpProdId();

		UserDetailInfo info = user.getUserDetailInfo(this.requestType);

		TradeInfo sendInfo = new TradeInfo();
		sendInfo.setBrokerId(info.getBrokerId());
		sendInfo.setAccount(info.getAccount());

		sendInfo.setAccountName(info.getAccountName());		
		sendInfo.setFlowType(m_sFlowType);
		sendInfo.setSide(contractType == Contract.TYPE.BID ? "B" : "S");
		sendInfo.setProductCode(executor.product.code);
		sendInfo.setProductName(executor.product.name);
		sendInfo.setOrderNo(executor.orderNo);
		
		// The certificate stored under the user's TWPD key is attached, string-encoded, only when
		// one is present.
		byte[] sslCertificat = CertHelper.read(this.activity, AppHelper.makeKey("TWPD", user.getAccountId()));

		if (sslCertificat != null)
		{
			String tmpCertificate = StringCodec.encode(sslCertificat);
			sendInfo.setCertificate(tmpCertificate);
		}
		
		// Extra device info is attached only when the TP parameters enable it.
		if(TPParameters.getInstance().isExtraInfoEnabled())
			sendInfo.setExtraInfo(TradeHelper.getExtraInfo(activity, user));
		
		sendInfo.setTradeLine(SessionState.getTradeLine(this.activity, productId, user.getAccountId()));

		sendInfo.setReportLine(SessionState.getReportLine(this.activity, productId, user.getAccountId()));
		// The alternate trade line is read with the same call as the primary trade line, so both
		// hold the same value.
		sendInfo.setAltTradeLine(SessionState.getTradeLine(this.activity, productId, user.getAccountId()));

		sendInfo.setPassword(AccountHelper.getPassword(this.activity, productId, user.getAccountId()));
		
		// The stored password is cleared right after it is copied into the TradeInfo.
		AccountHelper.clearPassword(this.activity, productId, user.getAccountId());
		
		// Hook applied before the sign source is built. The default returns the info unchanged.
		sendInfo = preProcess(sendInfo);

		// 依市場選擇原始資料格式
		String folderName = "";
		
		// Picks the raw-data template key: STOCK uses #RAWSD, OVERSEAS_FUTURES uses #RAWED, and
		// every other market, such as TW_FUTURES and TW_OPTIONS, uses #RAWFD.
		if (market == SeldaRexMarket.STOCK)
		{
			folderName = "#RAWSD";
		}
		else if (market == SeldaRexMarket.OVERSEAS_FUTURES)
		{
			folderName = "#RAWED";
		}
		else
		{
			folderName = "#RAWFD";
		}
		
		RawDataHelper helper = RawDataHelper.getInstance();
		
		SimpleDateFormat spf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
		// Stamped from the device clock before the template is formatted, as year-month-day
		// followed by hours:minutes:seconds.
		sendInfo.orderTime = spf.format(new Date());
		
		// Without a template for this market, signing falls back to adjustForMarket, which fetches
		// sign data from the server.
		if (helper.contains(folderName))
		{
			String dataToBeSign = "";
			
			try
			{
				RawData data = helper.get(folderName);
				dataToBeSign = data.format(this.activity, sendInfo, user, productId, AppConfig.getPlatform(), AppConfig.getVersion(), AppConfig.getDeviceId(), ConstStrings.appCode, ConfigLoader.getTimestamp());
			}
			catch (Exception e)
			{
				// If formatting fails, a toast is shown and no TradeInfo is returned.
				AlertUtil.makeToast(activity, e.getMessage(), Toast.LENGTH_LONG).show();
				e.printStackTrace();
				return null;
			}
			
			// The unsigned source is stored even when the account needs no CA signature.
			sendInfo.setSignSource(dataToBeSign);
			
			if (info.isCaSignRequired())
			{
				boolean isInstalledCA = TradeUtility.isCaInstalled(activity, user, TPLibAdapter.getInstance());
				
				if (isInstalledCA)
				{
					String dataToBeSignXML = dataToBeSign;

					// Any nonzero padding setting appends one NUL character to the text that is
					// signed. The stored sign source keeps the text without it.
					if (TPParameters.getInstance().getSignPadding() != 0)
					{
						dataToBeSignXML += '\0';
					}

					String signData = SignDataBuilder.buildSignData(sendInfo, dataToBeSignXML);

					try
					{
						// Sign mode 1 is passed as true, and any other value as false.
						String signature = SessionState.sign(this.activity, productId, user.getAccountId(), signData, TPParameters.getInstance().getSignMode() == 1);
						sendInfo.setSignature(signature);

						AppLog.trace("F1=pid==" + productId + "\n" + "uid==" + user.getAccountId() + "\n" + "data==" + signData + "\n" + "sign==" + sendInfo.getSignature(), null);
					}
					catch (Exception e)
					{
						// The failure toast is posted to the UI thread, since this handler may run
						// on another looper. The order still continues, without a signature.
						this.activity.runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								AlertUtil.makeToast(activity, ACCInfo.getInstance().getMessage("SNP_CASIGN_MSG"), Toast.LENGTH_LONG).show();
							}
						});
					}
				}
				else
				{
					// With no CA installed, the same toast is shown and the TradeInfo is returned
					// without a signature.
					AlertUtil.makeToast(activity, ACCInfo.getInstance().getMessage("SNP_CASIGN_MSG"), Toast.LENGTH_LONG).show();
				}

			}
		}
		else
		{
			sendInfo = adjustForMarket(user, sendInfo, market, executor);
		}
		
		return sendInfo;
	}
	
	private void placeOrder(final UserInfo user, final String sFinancialPassword, final Contract.TYPE contractType, final com.drateto.trade.seldarex.order.executor.SeldaRexRequest executor)
	{
		UserDetailInfo info = user.getUserDetailInfo(this.requestType);
		SeldaRexMarket market = executor.market;
		
		// The financial-password argument is forwarded as the flow type of the TradeInfo.
		TradeInfo tradeInfo = buildTradeInfo(user, sFinancialPassword, market, contractType, executor);

		String sData = "";

		if (tradeInfo != null)
		{
			// Server time, not device time, is passed to the request builders.
			long time = SessionManager.getInstance().getServerTime();

			// Each market has its own request format. A market that matches none of these branches
			// leaves sData empty.
			if (market == SeldaRexMarket.STOCK)
			{
				sData = RequestBuilder.buildStock(info.getAccount(), info.getBrokerId(), executor.orderDetail, time, user, tradeInfo);
			}
			else if (market == SeldaRexMarket.TW_FUTURES || market == SeldaRexMarket.TW_OPTIONS)
			{
				sData = RequestBuilder.buildFutures(info.getAccount(), info.getBrokerId(), executor.orderDetail, time, user, tradeInfo);
			}
			else if (market == SeldaRexMarket.OVERSEAS_FUTURES)
			{
				sData = RequestBuilder.buildOverseas(info.getAccount(), info.getBrokerId(), executor.orderDetail, time, user, tradeInfo);
			}

			// The request body is wrapped in a TP telegram for this account and published to
			// TP_SERVER under the product id. The reply goes to callback.
			String telegram = TelegramBuilder.buildTPRequest(user.getAccountId(), info.getBrokerId(), info.getAccount(), "Y", sData);

			PublishTelegram.getInstance().send("p", "TP_SERVER", ACCInfo.getInstance().getTpProdId(), telegram, callback);
		}
		else
		{
			// In the toast, ASK is labelled as a sell order and BID as a buy order.
			String txt = contractType == Contract.TYPE.ASK ? "委賣" : "委買";
			AlertUtil.makeToast(activity, txt + "刪單委託失敗!", Toast.LENGTH_SHORT).show();

			if(callback != null)
			{
				// A synthetic failure response lets the callback still complete. It carries code
				// -9999, status 0 and a function id per market: F2001 for futures and options,
				// S2001 for stock, and E2001 for overseas.
				TelegramResponse tr = new TelegramResponse();
				tr.code = -9999;
				tr.status = 0;

				if(market == SeldaRexMarket.TW_FUTURES || market == SeldaRexMarket.TW_OPTIONS)
				{
					tr.functionId = "F2001";
				}
				else if(market == SeldaRexMarket.STOCK)
				{
					tr.functionId = "S2001";
				}
				else if(market == SeldaRexMarket.OVERSEAS_FUTURES)
				{
					tr.functionId = "E2001";
				}
				tr.message = "刪單失敗，建立TradeInfo失敗‧";

				callback.onResponse(tr);
			}
		}
	}
	
	private void executeOrder(final com.drateto.trade.seldarex.order.executor.SeldaRexRequest executor)
	{
		final SeldaRexMarket market = executor.market;
		OrderExecutorBase orderExecutor = null;

		// New orders are handed entirely to the market's executor. The factory methods below let
		// subclasses swap in other implementations.
		if (market == SeldaRexMarket.STOCK)
		{
			orderExecutor = newStockExecutor(this.activity, executor, this.callback);
		}
		else if (market == SeldaRexMarket.TW_FUTURES || market == SeldaRexMarket.TW_OPTIONS)
		{
			orderExecutor = newFutureExecutor(this.activity, executor, this.callback);
		}
		else if (market == SeldaRexMarket.OVERSEAS_FUTURES)
		{
			orderExecutor = newOverseasExecutor(this.activity, executor, this.callback);
		}

		orderExecutor.execute();
	}
	
	private TradeInfo signTwFuturesOrder(final UserInfo user, final TradeInfo tradeInfo, final com.drateto.trade.seldarex.order.executor.SeldaRexRequest executor)
	{
		// TW futures and options use the F account and server code 5 from getFutureCode.
		SignRequest serverRequest = buildStockRequest(user, tradeInfo, executor);
		// The request is stored in the shared static SignDataStore.currentRequest before the
		// fetch.
		SignDataStore.currentRequest = serverRequest;
		
		String[] sendData = sendSignRequest(serverRequest, getFutureCode());
		
		TradeInfo signInfo = applySignature(sendData, tradeInfo, user);
		
		return signInfo;
	}
	
	private TradeInfo signStockOrder(final UserInfo user, final TradeInfo tradeInfo, final com.drateto.trade.seldarex.order.executor.SeldaRexRequest executor)
	{
		// Stocks use the S account plus the IP and the delete date, with server code 2 from
		// getStockCode.
		SignRequest reqSend = buildHoldingRequest(user, tradeInfo, executor);
		SignDataStore.currentRequest = reqSend;
		
		String[] sendData = sendSignRequest(reqSend, this.getStockCode());
		
		TradeInfo signInfo = applySignature(sendData, tradeInfo, user);
		
		return signInfo;
	}
	
	protected TradeInfo preProcess(TradeInfo info)
	{
		return info;
	}
	
	protected SignRequest buildStockRequest(final UserInfo user, final TradeInfo tradeInfo, final com.drateto.trade.seldarex.order.executor.SeldaRexRequest executor)
	{
		SignRequest reqSend = new SignRequest();
		
		UserDetailInfo userinfo = user.getFAccount();

		reqSend.setCategory(userinfo.getCategory());
		reqSend.setAccount(userinfo.getAccount());
		reqSend.setBrokerId(userinfo.getBrokerId());
		reqSend.setAccountName(userinfo.getAccountName());

		return reqSend;
	}

	protected SignRequest buildHoldingRequest(final UserInfo user, final TradeInfo tradeInfo, final com.drateto.trade.seldarex.order.executor.SeldaRexRequest executor)
	{
		SignRequest reqSend = new SignRequest();

		UserDetailInfo userinfo = user.getSAccount();

		reqSend.setCategory(userinfo.getCategory());
		reqSend.setAccount(userinfo.getAccount());
		reqSend.setBrokerId(userinfo.getBrokerId());
		reqSend.setAccountName(userinfo.getAccountName());

		reqSend.setIp(user.getIp());
		reqSend.setDeleteDate(tradeInfo.getDeleteDate());

		return reqSend;
	}
	
	protected String[] sendSignRequest(final SignRequest data, final String serverType)
	{
		final String productId = ACCInfo.getInstance().getTpProdId();
		
		// Returns the server's sign data for this product and server type. A null result makes
		// applySignature return null, which placeOrder reports as a failed delete.
		String[] sendData = SignDataStore.fetch(this.activity, productId, serverType, AppConfig.serverInfo);
		
		return sendData;
	}
	
	protected TradeInfo applySignature(String[] res, TradeInfo tradeInfo, UserInfo user)
	{
		AppLog.debug("====== DELETE ======");
		// Logs res[0] only when res exists and its first entry is non-empty. Otherwise it logs the
		// text null.
		AppLog.debug("RAW DATA== " + (res != null && !TextUtils.isEmpty(res[0]) ? res[0] : "null"));
		
		if (res == null)
		{
			return null;
		}
		
		final String productId = ACCInfo.getInstance().getTpProdId();
		
		// The first entry is replaced by the full text built from the TradeInfo and the server
		// data, and that text is what gets signed.
		res[0] = SignDataBuilder.buildRawSignData(tradeInfo, res);
		
		try
		{
			String signature = SessionState.sign(this.activity, productId, user.getAccountId(), res[0], TPParameters.getInstance().getSignMode() == 1);
			tradeInfo.setSignature(signature);
			
			AppLog.debug("S2=pid==" + productId + "\n" + "uid==" + user.getAccountId() + "\n" + "data==" + res[0] + "\n" + "sign==" + tradeInfo.getSignature() + "\n" + AppConfig.serverInfo);
		}
		catch (Exception e)
		{
			// Signing failures are only logged. The TradeInfo is still returned, without a
			// signature.
			e.printStackTrace();
			AppLog.debug("S2=pid==" + productId + "\n" + "uid==" + user.getAccountId() + "\n" + "data==" + res[0] + "\n" + AppConfig.serverInfo + "\n" + e.getMessage());
		}
		
		return tradeInfo;
	}	
	
	protected TradeInfo adjustForMarket(UserInfo user, TradeInfo tradeInfo, SeldaRexMarket market, com.drateto.trade.seldarex.order.executor.SeldaRexRequest executor)
	{
		// Overseas futures get no server signing here and are returned unchanged.
		if(market == SeldaRexMarket.STOCK)
		{
			tradeInfo = signStockOrder(user, tradeInfo, executor);
		}
		else if(market == SeldaRexMarket.TW_FUTURES || market == SeldaRexMarket.TW_OPTIONS)
		{
			tradeInfo = signTwFuturesOrder(user, tradeInfo, executor);
		}
		
		return tradeInfo;
	}
	
	protected String getFutureCode()
	{
		return "5";
	}
	
	protected String getStockCode()
	{
		return "2";
	}

	protected OrderExecutorBase newStockExecutor(Context context, com.drateto.trade.seldarex.order.executor.SeldaRexRequest executor, TelegramCallback callback)
	{
		return new StockOrderExecutor(context, executor, callback);
	}

	protected OrderExecutorBase newFutureExecutor(Context context, com.drateto.trade.seldarex.order.executor.SeldaRexRequest executor, TelegramCallback callback)
	{
		return new FOOrderExecutor(context, executor, callback);
	}

	protected OrderExecutorBase newOverseasExecutor(Context context, com.drateto.trade.seldarex.order.executor.SeldaRexRequest executor, TelegramCallback callback)
	{
		return new OverseasOrderExecutor(context, executor, callback);
	}

	@Override
	public void handleMessage(final Message message)
	{		
		final com.drateto.trade.seldarex.order.executor.SeldaRexRequest executor = (com.drateto.trade.seldarex.order.executor.SeldaRexRequest) message.obj;
		
		switch (message.arg1)
		{
			case 1:
			case 3:
				// 直接下單流程
				executeOrder(executor);
				break;
			case 2:
			case 4:
				// A delete with an empty order number is dropped without any response. arg1 2
				// deletes a bid and arg1 4 deletes an ask.
				if(!TextUtils.isEmpty(executor.orderNo))
				{
					// 直接刪單流程
					final Contract.TYPE contractType = message.arg1 == 2 ? Contract.TYPE.BID : Contract.TYPE.ASK;
					placeOrder(executor.user, executor.orderNo, contractType, executor);
				}
				break;
			default:
				break;
		}
	}
}
