package com.drateto.securities.model;

import android.content.Context;

import com.drateto.securities.object.AccountCommandResult;
import com.drateto.securities.object.TradeInfo;

/**
 * Contract for a backup order channel: holds the account number, an enabled flag and the result of
 * the last executeTrade call.
 */
public interface AccountWebCommand {
	
	/**
	 * 備援下單指令
	 * */
	public enum AccWebAction {

		/** 證券申購下單 */
		$SS("$SS"),

		/** 證券申請下單確認 */
		$SS1("$SS1"),

		/** 證券申購補登 */
		$SP("$SP"),

		/** 證券補登內容確認 */
		$SP1("$SP1"),

		/** 國內期權申購下單 */
		$FS("$FS"),

		/** 國內期權申請下單確認 */
		$FS1("$FS1"),

		/** 國內期權申購補登 */
		$FSEX("$FSEX"),

		/** 國內期權補登內容確認 */
		$FSEX1("$FSEX1"),

		/** 國內期權設定當沖 */
		$DSEX("$DSEX"),
		
		/** 國內期權設定當沖執行 */
		$DSEX1("$DSEX1"),

		/** 國內期權當沖設定取消 */
		$GDSEX("$GDSEX"),

		/** 國內期權當沖設定取消執行 */
		$GDEX1("$GDEX1"),

		/** 國外期權申購下單 */
		$GS("$GS"),

		/** 國外期權申請下單確認 */
		$GS1("$GS1"),

		/** 興櫃股票申購下單 */
		$ES("$ES"),

		/** 興櫃股票申請下單確認 */
		$ES1("$ES1"),

		/** 興櫃股票申購補登 */
		$EP("$EP"),

		/** 雙幣複委託下單 */
		$AO("$AO"),

		/** 雙幣複委託下單確認 */
		$AO1("$AO1"),

		/** 委託勾稽 */
		$NAO("$NAO"),

		/** 委託勾稽下單確認 */
		$NAO1("$NAO1"); // Order Double Check

		/**
		 * Each constant stores a code string identical to its own name, so name() and this value
		 * agree.
		 */
		private String type;

		AccWebAction(String str) {
			this.type = str;
		}
	}
	
	/**
	 * 下單結果，包含結果，和其他訊息
	 * */
	public AccountCommandResult getTradeResult();
	
	/**
	 * 設定是否允許下單
	 * */
	public void setTradeEnabled(boolean tradeEnabled);

	/**
	 *  @param account 下單帳號
	 * */
	public void setAccountNo(String account);
	
	/**
	 * 下單功能放在這裡實作
	 * */
	public void executeTrade(Context context, TradeInfo tradeInfo);

}
