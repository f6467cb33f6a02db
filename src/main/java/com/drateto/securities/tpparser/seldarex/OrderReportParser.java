package com.drateto.securities.tpparser.seldarex;

import alert.AlertNotificationOddPage;

/**
 * The replies of the order functions (S/F/E2001, new and delete) and of the order query
 * (S/F/E3085): rows "2<order no>|>3<code>|>4<side>|>5<price>|>6<quantity>|>7<state>", state 0
 * live and 1 deleted. Each live order is an order report; a deleted one holds no order.
 */
public class OrderReportParser extends SeldaRexRowParser {

	@Override
	protected SeldaRexParseResult newResult() {
		return new AlertNotificationOddPage();
	}

	@Override
	protected Object toRecord(String[] fields) {
		if (!fields[7].equals("0"))
			return null;
		ActiveReport report = new ActiveReport();
		report.reportType = "ORDER";
		report.actionType = ActiveReport.ActionType.newOrder;
		report.orderNo = fields[2];
		report.orderIds = fields[2];
		report.itemCode = fields[3];
		report.tradeKind = fields[4];
		report.price = fields[5];
		report.detail.orderQty = fields[6];
		return report;
	}
}
