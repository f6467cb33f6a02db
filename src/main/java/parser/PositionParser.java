package parser;

import com.drateto.securities.tpparser.seldarex.SeldaRexRowParser;

/**
 * The overseas equity reply (E3087), one position per row: "2<name>|>3<side B/S>|>4<quantity>|>
 * 5<average price>|>6<amount>|>7<balance>".
 */
public class PositionParser extends SeldaRexRowParser {

	public static class PositionRecord {
		public String name;
		public String type;
		public String quantity;
		public String price;
		public String amount;
		public String balance;

		public String getTypeText() {
			return "B".equals(type) ? "買進" : "S".equals(type) ? "賣出" : type;
		}
	}

	@Override
	protected Object toRecord(String[] fields) {
		PositionRecord record = new PositionRecord();
		record.name = fields[2];
		record.type = fields[3];
		record.quantity = fields[4];
		record.price = fields[5];
		record.amount = fields[6];
		record.balance = fields[7];
		return record;
	}
}
