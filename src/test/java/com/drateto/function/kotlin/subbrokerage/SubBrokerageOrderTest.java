package com.drateto.function.kotlin.subbrokerage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.drateto.function.DetailViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubBrokerageOrderTest {

    @Test
    public void orderPageOpensTheFormOnTheSubBrokerageHost() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("qac", "http://127.0.0.1:8080/").commit();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SubBrokerageOrder page = new SubBrokerageOrder();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        WebView webView = page.getView().findViewById(DetailViewIds.webView);
        assertEquals("http://127.0.0.1:8080/public/v1/uss/form", shadowOf(webView).getLastLoadedUrl());
    }
}
