package parser;

import com.drateto.securities.tpparser.seldarex.SeldaRexRowParser;

/**
 * The overseas offset reply (E3084): per row "2<name>|>3<profit>".
 */
public class ProfitParser extends SeldaRexRowParser {

	public static class ProfitRecord {
		public String name;
		public String profit;
	}

	@Override
	protected Object toRecord(String[] fields) {
		ProfitRecord record = new ProfitRecord();
		record.name = fields[2];
		record.profit = fields[3];
		return record;
	}
}
