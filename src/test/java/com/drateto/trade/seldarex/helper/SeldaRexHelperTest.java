package com.drateto.trade.seldarex.helper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.drateto.securities.object.TickType;
import com.drateto.securities.tpparser.seldarex.ActiveReport;
import com.drateto.securities.utility.TickInfoUtil;
import com.drateto.trade.seldarex.PriceNotFoundException;
import com.drateto.trade.seldarex.model.Price;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.trade.SeldaRexMarket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import alert.AlertNotificationOddPage;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SeldaRexHelperTest {

    private SeldaRexHelper helper;

    @Before
    public void setUp() {
        TickInfoUtil.getInstance().setTickTable("01", "0,10,0.01,10,50,0.05,50,1000,0.1", (TickType) null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper = new SeldaRexHelper(activity, SeldaRexMarket.STOCK);
        STKItem item = new STKItem();
        item.code = "2330";
        item.marketType = "01";
        item.subType = "";
        item.dealPrice = "10";
        item.yesterdayClose = "10.00";
        item.upLimitPrice = "11.00";
        item.downLimitPrice = "9.00";
        helper.setCurrentItem(item);
        helper.setReportFilter(new AlertNotificationOddPage());
    }

    @Test
    public void laddersStepByTheTickOfEachBand() {
        List<Price> prices = helper.priceList;
        int center = helper.indexOfCenter();
        assertEquals("10", prices.get(center).value);
        assertEquals("10.05", prices.get(center - 1).value);
        assertEquals("9.99", prices.get(center + 1).value);
        assertEquals("11", prices.get(0).value);
        assertEquals("9", prices.get(prices.size() - 1).value);
    }

    @Test(expected = PriceNotFoundException.class)
    public void priceBeyondTheLimitIsNotReached() throws Exception {
        helper.extendToPrice(Price.create("11.05", null, false), helper.currentItem);
    }

    @Test
    public void reportsCountOrdersAndDealsOnTheirRow() throws Exception {
        helper.processReports(Collections.singletonList(report("ORDER", ActiveReport.ActionType.newOrder, "3", "")));
        helper.processReports(Collections.singletonList(report("DEAL", ActiveReport.ActionType.deal, "", "1")));
        Price row = helper.getPrice("9.99");
        assertEquals(2, row.getBuyOrderCount());
        assertEquals(1, row.buyDealCount);
        assertEquals("A1", helper.buildOrderText("B", null));

        helper.processReports(Collections.singletonList(report("ORDER", ActiveReport.ActionType.cancel, "", "")));
        assertEquals(0, row.getBuyOrderCount());
        assertEquals("", helper.buildOrderText("B", null));
    }

    private ActiveReport report(String type, ActiveReport.ActionType action, String orderQty, String dealQty) {
        ActiveReport report = new ActiveReport();
        report.reportType = type;
        report.actionType = action;
        report.tradeKind = "B";
        report.itemCode = "2330";
        report.orderIds = "A1";
        report.messages = "m1";
        report.price = "9.99";
        report.reply = true;
        report.detail.orderQty = orderQty;
        report.detail.dealQty = dealQty;
        return report;
    }
}
