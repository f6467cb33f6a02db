package com.drateto.function;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.AppDriver.connectQuoteServer;
import static start.AppDriver.waitFor;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentActivity;

import com.drateto.variable.object.STKItem;
import com.drateto.widget.BestFiveView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.TelegramServer;
import trade.SessionManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuoteFragmentsTest {
    private TelegramServer server;

    @Before
    public void connect() throws Exception {
        server = new TelegramServer(new File("stubs/data"));
        int port = server.start();
        connectQuoteServer(port);
    }

    @After
    public void close() throws Exception {
        SessionManager.getInstance().clear();
        SessionManager.getInstance().removeListeners();
        server.stop();
    }

    private static STKItem item(String code, String marketType) {
        STKItem item = new STKItem();
        item.code = code;
        item.marketType = marketType;
        return item;
    }

    private static <T extends Fragment> T add(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static BestFiveFragment show(String code, String marketType, boolean newStockDetail) {
        Bundle args = new Bundle();
        args.putParcelable("stkItem", item(code, marketType));
        args.putBoolean("NewStockDetail", newStockDetail);
        BestFiveFragment fragment = new BestFiveFragment();
        fragment.setArguments(args);
        return add(fragment);
    }

    @Test
    public void showsTheFiveLevelsTheServerAnswers() throws Exception {
        BestFiveView view = show("2330", "01", false).getView().findViewById(ViewIds.best_five_view);
        waitFor(() -> view.getText(0, 1).equals("584.00"));
        assertEquals("120", view.getText(0, 0));
        assertEquals("585.00", view.getText(0, 2));
        assertEquals("580.00", view.getText(4, 1));
        assertEquals("118", view.getText(4, 3));
    }

    @Test
    public void newStockDetailWithoutFunction100026ShowsTheNotice() throws Exception {
        BestFiveFragment fragment = show("2330", "02", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, fragment.getView().findViewById(ViewIds.best_five_view).getVisibility());
        assertEquals(View.VISIBLE, fragment.getView().findViewWithTag("ViewNotSupport").getVisibility());
    }

    private static View alertIcon(String code) {
        QuotePriceFragment fragment = new QuotePriceFragment();
        fragment.setStockItem(item(code, "01"));
        return add(fragment).getView().findViewById(DetailViewIds.img_alert);
    }

    @Test
    public void quotePriceShowsTheAlertIconOnlyForCodesWithAlerts() throws Exception {
        View withAlert = alertIcon("2330");
        waitFor(() -> withAlert.getVisibility() == View.VISIBLE);
        View without = alertIcon("2317");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, without.getVisibility());
    }
}
