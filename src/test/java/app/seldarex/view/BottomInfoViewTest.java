package app.seldarex.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.drateto.securities.object.TickType;
import com.drateto.securities.tpparser.seldarex.ActiveReport;
import com.drateto.securities.utility.TickInfoUtil;
import com.drateto.trade.seldarex.helper.SeldaRexHelper;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.trade.SeldaRexMarket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import alert.AlertNotificationOddPage;
import app.support.IdRes;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BottomInfoViewTest {

    @Test
    public void showsOpenAndDealtQuantitiesAndTheAveragePrice() {
        TickInfoUtil.getInstance().setTickTable("01", "0,10,0.01,10,50,0.05", (TickType) null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SeldaRexHelper helper = new SeldaRexHelper(activity, SeldaRexMarket.STOCK);
        STKItem item = new STKItem();
        item.code = "2330";
        item.marketType = "01";
        item.subType = "";
        item.dealPrice = "20";
        item.yesterdayClose = "20";
        item.upLimitPrice = "22";
        item.downLimitPrice = "18";
        item.buyPrice = "";
        item.sellPrice = "";
        helper.setCurrentItem(item);
        helper.setReportFilter(new AlertNotificationOddPage());

        BottomInfoView view = new BottomInfoView(activity);
        view.setPresenter(helper);
        view.setDisplayMode(2);
        view.update(item, report("ORDER", ActiveReport.ActionType.newOrder, "5", "", "20"));
        view.update(item, report("DEAL", ActiveReport.ActionType.deal, "", "2", "20.5"));
        view.refresh();

        assertEquals("委　3", ((TextView) view.findViewById(IdRes.seldarex_stock_orderinfo_column1_view1)).getText().toString());
        assertEquals("成　2", ((TextView) view.findViewById(IdRes.seldarex_stock_orderinfo_column1_view2)).getText().toString());
        assertEquals("20.5", helper.getReportFilter().getAvgPrice("B"));
    }

    private ActiveReport report(String type, ActiveReport.ActionType action, String orderQty, String dealQty, String price) {
        ActiveReport report = new ActiveReport();
        report.reportType = type;
        report.actionType = action;
        report.tradeKind = "B";
        report.orderIds = "A1";
        report.price = price;
        report.detail.orderQty = orderQty;
        report.detail.dealQty = dealQty;
        return report;
    }
}
