package app.activemessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.LinearLayout;

import app.support.IdRes;

import com.drateto.securities.object.ActiveMessage;
import com.drateto.securities.widget.DratetoWebViewExt;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActiveMessageManagerTest {

    @Test
    public void opensTheBillReportPageAndClosesItWhenThePageAsks() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File dir = activity.getFileStreamPath("billreport");
        dir.mkdirs();
        File page = new File(dir, "billreport.html");
        try (FileWriter writer = new FileWriter(page)) {
            writer.write("<html></html>");
        }

        ActiveMessageManager.getInstance().init(activity);
        ActiveMessageManager.getInstance().showMessage(new ActiveMessage("show", "1"));
        ActiveMessageManager.getInstance().showDialog();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        ActiveMessageWebView webView = (ActiveMessageWebView) ((LinearLayout) dialog.findViewById(IdRes.rootView)).getChildAt(0);
        assertEquals("file://" + page, shadowOf(webView).getLastLoadedUrl());
        assertTrue(dialog.isShowing());

        // the page's own call, through its bridge
        ((DratetoWebViewExt) shadowOf(webView).getJavascriptInterface("external")).onActiveMessageAction("id", "0");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
