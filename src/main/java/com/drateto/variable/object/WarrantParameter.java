/*
 * Carries the filters and paging for a warrant query as a Serializable value. The no-argument
 * constructor goes through reset, which leaves the strings empty, the numeric filters at 0, the
 * page size at 50 and the send type at -1. The ten-argument constructor sets everything but the
 * send type, which therefore stays at Java's default 0 rather than -1.
 */
package com.drateto.variable.object;

import java.io.Serializable;

public class WarrantParameter implements Serializable {

	/**
	 * A fixed serialVersionUID keeps instances written earlier readable as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = -7884200161403606789L;

	private String mSecurities;
	private String mProductMarketType;
	private String mQueryStockName;

	private int mType;
	private int mSide;
	private int mDays; // 天數
	private int mLeverage; // 槓桿
	private int mRatio; // 價內外
	private int mPage;
	
	// 每頁筆數，預設 50
	private int mPCNT;
	
	// 發送查詢的類型，預設 -1
	private int mSendQRYType;

	public WarrantParameter() {
		reset();
	}
	
	/**
	 * 權證標的
	 */
	public void setSecurities(String mSecurities) {
		this.mSecurities = mSecurities;
	}
	
	/**
	 * 發送 QRY 類型
	 */
	public void setSendQRYType(int mSendQRYType) {
		this.mSendQRYType = mSendQRYType;
	}
	
	public void setType(int mType) {
		this.mType = mType;
	}

	public int getDays() {
		return mDays;
	}

	public int getLeverage() {
		return mLeverage;
	}

	public int getPCNT() {
		return mPCNT;
	}

	public int getPage() {
		return mPage;
	}

	public String getProductMarketType() {
		return mProductMarketType;
	}

	public String getQueryStockName() {
		return mQueryStockName;
	}

	public int getRatio() {
		return mRatio;
	}

	public String getSecurities() {
		return mSecurities;
	}

	public int getSide() {
		return mSide;
	}
	
	public int getType() {
		return mType;
	}

	public WarrantParameter(String securities, String queryStockName, String productMarketType, int type, int side, int days, int leverage, int ratio, int page, int pcnt) {
		this.mSecurities = securities;
		this.mProductMarketType = productMarketType;
		this.mQueryStockName = queryStockName;
		this.mType = type;
		this.mSide = side;
		this.mDays = days;
		this.mLeverage = leverage;
		this.mRatio = ratio;
		this.mPage = page;
		
		this.mPCNT = pcnt;
	}

	/**
	 * 重置所有權證表參數
	 */
	public void reset() {
		// Reusing an instance for a new query after reset means no earlier page number, filters or
		// send type carry over.
		this.mSecurities = "";
		this.mProductMarketType = "";
		this.mQueryStockName = "";
        this.mType = 0;
        this.mSide = 0;
        this.mDays = 0;
        this.mLeverage = 0;
        this.mRatio = 0;
        this.mPage = 0;
        this.mPCNT = 50;
        this.mSendQRYType = -1;
	}

	public void setPage(int page) {
		this.mPage = page;
	}

}
