package app.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.belbezo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebPageFragmentTest {

    @Test
    public void opensThePageItIsGivenUnderItsTitle() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        AppCompatActivity activity = controller.setup().get();
        WebPageFragment fragment = new WebPageFragment();
        Bundle args = new Bundle();
        args.putString("webviewrul", "http://127.0.0.1:1/etf.html");
        args.putString("webviewtitle", "ETF專區");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        WebView page = (WebView) ((LinearLayout) fragment.getView()).getChildAt(0);
        assertEquals("http://127.0.0.1:1/etf.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("ETF專區", ((android.widget.TextView) activity.getSupportActionBar().getCustomView().findViewWithTag("Text")).getText().toString());
    }
}
