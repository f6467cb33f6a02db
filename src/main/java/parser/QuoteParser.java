package parser;

import com.drateto.securities.tpparser.seldarex.SeldaRexRowParser;

/**
 * The overseas open-position reply (E3083): per row "2<name>|>3<price>|>4<numerator>|>
 * 5<denominator>|>6<change>".
 */
public class QuoteParser extends SeldaRexRowParser {

	public static class QuoteRecord {
		public String name;
		public String price;
		public String numerator;
		public String denominator;
		public String change;
	}

	@Override
	protected Object toRecord(String[] fields) {
		QuoteRecord record = new QuoteRecord();
		record.name = fields[2];
		record.price = fields[3];
		record.numerator = fields[4];
		record.denominator = fields[5];
		record.change = fields[6];
		return record;
	}
}
