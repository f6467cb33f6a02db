package com.drateto.securities.tpparser;

import com.drateto.securities.tpparser.seldarex.SeldaRexParseResult;

import java.util.Vector;

/**
 * One trade-server reply: the envelope codes, the function id and what the parser read from the
 * reply text.
 */
public class TPTelegramData {

	public String funcID;
	public String parse_funcID;
	public int peterCode;
	public int gatewayCode;
	public String message;
	public String serverCheckCode;

	public Object tp;

	public String loginGSTKS;
	public String[] bids;
	public String[] accounts;
	/** The type of each account (S stock, F futures, E overseas futures, ...). */
	public String[] accountTypes;
	public int repTotal;
	public Vector<String[]> repItem;

	public String CACODE;
	public String CAMSG;
	public String CANO;
	public String CADATA;
	public String KEYSIZE;
	public String SHOWMSG;

	public String fileName;
	public byte[] version;
	public int fileSize;
	public byte[] data;

	public SeldaRexParseResult wTmsgParserItem;

	public boolean isOtpVerificationSuccess;

	public boolean isSuccess() {
		return peterCode == 0 && gatewayCode == 0;
	}
}
