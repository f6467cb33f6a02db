package com.drateto.function.kotlin.subbrokerage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.AppDriver.pointAppAt;
import static start.AppDriver.startMain;
import static start.AppDriver.tapMenu;
import static start.AppDriver.waitFor;

import android.webkit.WebView;


import com.belbezo.MyDrateto;
import com.belbezo.R;
import com.drateto.function.DetailViewIds;
import com.drateto.function.Menu;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.HttpStandIn;
import standin.TelegramServer;

@RunWith(RobolectricTestRunner.class)
public class SubBrokerageOrderTest {

    @Test
    public void theMenusItemOpensTheFormOnTheSubBrokerageHostOfTheServerList() throws Exception {
        File data = new File("stubs/data");
        TelegramServer telegram = new TelegramServer(data);
        HttpStandIn http = new HttpStandIn(data, "127.0.0.1:" + telegram.start());
        String url = http.start();
        try {
            pointAppAt(url);
            MyDrateto main = startMain().get();
            waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Menu);
            tapMenu(main, "複委託");
            waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SubBrokerageOrder);

            WebView webView = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(DetailViewIds.webView);
            assertEquals(url + "public/v1/uss/form", shadowOf(webView).getLastLoadedUrl());
        } finally {
            http.stop();
            telegram.stop();
        }
    }
}
