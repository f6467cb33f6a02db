package app.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.AppDriver.open;
import static start.AppDriver.startMain;

import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belbezo.MyDrateto;
import com.belbezo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EtfPortalFragmentTest {

    @Test
    public void aTileOpensItsPageInTheWebPageUnderItsTitle() {
        MyDrateto main = startMain().get();
        EtfPortalFragment portal = (EtfPortalFragment) open(main, "YUCN_ETF_AREA", new Bundle());
        GridView grid = (GridView) ((LinearLayout) portal.getView()).getChildAt(0);
        assertEquals(12, grid.getAdapter().getCount());

        grid.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        WebPageFragment page = (WebPageFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        WebView web = (WebView) ((LinearLayout) page.getView()).getChildAt(0);
        assertEquals("https://www.cmoney.tw/finance/etf/filter.aspx?fs=samplevendor", shadowOf(web).getLastLoadedUrl());
        assertEquals("篩選", ((TextView) main.getSupportActionBar().getCustomView().findViewWithTag("Text")).getText().toString());
    }
}
