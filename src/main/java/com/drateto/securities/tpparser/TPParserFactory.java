package com.drateto.securities.tpparser;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.tpparser.seldarex.OrderReportParser;

/**
 * Maps a function id to the parser for its response. Each call builds a new parser.
 */
public class TPParserFactory {
	
	/**
	 * Branches are tested top to bottom and the first match wins. A prefix test therefore captures
	 * every longer id that starts with it, and the multi-account W7003 branch must stay above the
	 * plain W7003 one. Some ids compare in exact case and others ignore case, so an id such as
	 * "w9904" misses its exact branch and falls to the catch-all W prefix. A null funcId throws
	 * NullPointerException.
	 */
	public static TPParser createParser(String funcId) {
		
		// Clears the shared check code before any parsing, so a value from an earlier response
		// never carries over. Parsers that read a check code set it again.
		ACCInfo.getInstance().ServerCHKCODE = "";
		
		if (funcId.equals("GETCA"))								return new GetCaParser();
		else if (funcId.equals("GETCAEX"))								return new GetCaExParser();
		else if (funcId.equals("W9901")) 						return new BidAccountParser();
		else if (funcId.equals("W9906"))						return new ReportRowsParser();
		else if (funcId.equals("GETFILE"))						return new GetFileParser();
		else if (funcId.equals("W3099"))						return new W3099Parser();
		else if (funcId.equals("W7003")
				&& ACCInfo.getInstance().isMultiAccountManageCap())		
																return ACCInfo.getInstance().getTpProdId().equals("TSS")?
																		new TSSW7003MultiUser():new W7003MultiUser();
		else if (funcId.equals("W7003")) 						return ACCInfo.getInstance().getTpProdId().equals("TTB")?
																		new TTBW7003():new W7003();
		else if (funcId.equals("W7005"))						return new W7005Parser();
		else if (funcId.equals("W7006"))						return new W7006Parser();
        else if (funcId.equals("W3007"))						return new StockMsgParser();
        else if (funcId.startsWith("TWCACHK") )  return new TwCaCheckParser();
        else if (funcId.startsWith("TWCARENEW") ) return new TwCaRenewParser();
        else if (funcId.startsWith("TWCAREG") )   return new TwCaRegParser();
        else if (funcId.startsWith("TWCACHKCN") )   return new TwCaCheckCnParser();
        else if (funcId.startsWith("TWCAAPPLY") ) return new TwCaApplyParser();
        else if (funcId.startsWith("FSCAREG"))	return new FsCaRegParser();
        else if (funcId.startsWith("FSCAUPLOAD") ||
        		 funcId.startsWith("FSUPLOAD"))	return new UploadParser();
        else if (funcId.startsWith("FSCAAPPLY")) return new FsCaApplyParser();
        else if (funcId.startsWith("FSCARENEW")) return new FsCaRenewParser();
        else if (funcId.startsWith("FSCACHK"))   return new FsCaCheckParser();
        else if (funcId.startsWith("CHCACHK") )  return new ChCaCheckParser();
        else if (funcId.startsWith("CHCAAPPLY") ) return new ChCaApplyParser();
        else if (funcId.startsWith("CHCARENEW") ) return new ChCaRenewParser();
        else if (funcId.startsWith("CHCAREGCA") )   return new ChCaRegParser();
        else if (funcId.toUpperCase().equals("W6701")) return new W6701Parser();
        else if (funcId.toUpperCase().startsWith("W6702")) return new W6702Parser();
        else if (funcId.toUpperCase().startsWith("W6600")) return new W6600Parser();
        else if (funcId.toUpperCase().equals("W9902"))	  return new FuncIdParser();
        else if (funcId.toUpperCase().equals("W9903") 
        		|| funcId.toUpperCase().equals("W9907")) return new LoginKeyParser();
        else if (funcId.toUpperCase().equals("YTSCA")) return new YtsCaParser();
        else if (funcId.toUpperCase().equals("W4001"))	return new W4001Parser();
        else if (funcId.toUpperCase().equals("WARN"))	return new WarnParser();
        else if (funcId.equalsIgnoreCase("WT0002"))     return new WT0002();
        else if (funcId.toUpperCase().equals("W7777"))	return new W7777Parser();
        else if (funcId.toUpperCase().equals("WTMSG_NA"))	return new WtmsgNaParser();
        else if (funcId.toUpperCase().equals("W10002"))	return new W10002Parser();
        else if (funcId.toUpperCase().startsWith("QRYWEB"))	return new QryWebParser();
        else if (funcId.equals("W9904"))						return new KeyMapParser();
        else if (funcId.equals("W99040"))						return new ServerKeyParser();
        else if (funcId.equalsIgnoreCase("W1000"))			return new W1000Parser();
        else if (funcId.equalsIgnoreCase("W7002"))			return ACCInfo.getInstance().getTpProdId().equals("RSC")?
        		new DefaultWParser():new W7002Parser();
        else if (funcId.equalsIgnoreCase("W6603"))			return new W6603Parser();
        else if (funcId.equalsIgnoreCase("W6604"))			return new W6604Parser();
        else if (funcId.equalsIgnoreCase("WARNF"))			return new WarnFParser();
        else if (funcId.equalsIgnoreCase("WTMSG"))			return new WtmsgParser();
        else if (funcId.equalsIgnoreCase("W9007"))	 		return new W9007Parser();
        else if (funcId.equalsIgnoreCase("W7008"))	 		return new W7008Parser();
        else if (funcId.equalsIgnoreCase("W7011"))			return new W7011Parser();
        else if (funcId.equalsIgnoreCase("WMLS"))			return new MlsParser();
        else if (funcId.equalsIgnoreCase("W7014"))			return new W7014();
        else if (funcId.equalsIgnoreCase("W7015"))			return new W7015();
        else if (funcId.equalsIgnoreCase("W7017"))			return new W7017();
        else if (funcId.equalsIgnoreCase("W7019"))			return new W7019Parser();
        else if (funcId.equalsIgnoreCase("W9600"))			return new W9600();
        else if (funcId.equalsIgnoreCase("W7020"))			return new W7020Parser();
        else if (funcId.toUpperCase().startsWith("W6605"))
			return new W6605Parser();
        else if (funcId.toUpperCase().startsWith("W7021")) 	return new W7021Parser();
        else if (funcId.toUpperCase().startsWith("W"))		return new DefaultWParser();
        else if (funcId.matches("[SFE](2001|3085)"))	return new OrderReportParser();
		// Reached only when no branch matched, which means the id does not start with W in any
		// case. Callers get null.
		return null;
	}
	
}
