package app.seldarex.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.drateto.securities.object.ProductListManager;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.trade.SeldaRexMarket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

import orderhelper.SpeedOrderHelper2;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ItemSelectSeldaRexActionTest {

    @Test
    public void pickedProductGoesToTheSpeedOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle file = new Bundle();
        file.putByteArray("DATA", "CME=E-mini S&P,ES;Gold,GC\r\nSGX=A50,CN".getBytes(StandardCharsets.UTF_8));
        ProductListManager.getInstance().saveFile(activity, file, "ELIST");

        final STKItem[] picked = new STKItem[1];
        new ItemSelectSeldaRexAction(activity, new SpeedOrderHelper2.SeldaRexCallback() {
            @Override
            public void onItemSelected(STKItem item, SpeedOrderHelper2.SeldaRexData data) {
                picked[0] = item;
            }
        }, SeldaRexMarket.OVERSEAS_FUTURES).perform();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(2);
        ShadowLooper.idleMainLooper();

        assertEquals("CN", picked[0].code);
        assertEquals("A50", picked[0].name);
    }
}
