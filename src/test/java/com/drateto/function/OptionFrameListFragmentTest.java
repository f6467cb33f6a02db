package com.drateto.function;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belbezo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OptionFrameListFragmentTest {

    @Test
    public void listsAtMostEightOfItsFunctionsUnderItsActionBar() {
        OptionFrameListFragment fragment = new OptionFrameListFragment();
        Bundle args = new Bundle();
        String[] names = {"a", "b", "c", "d", "e", "f", "g", "h", "i"};
        args.putStringArray("functionName", names);
        args.putStringArray("functionID", names);
        fragment.setArguments(args);
        AppCompatActivity host = startWithTheme();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ListView list = (ListView) fragment.getView();
        assertEquals(8, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.item);
        assertEquals("c", row.getText().toString());
        assertEquals(fragment.actionBarView, host.getSupportActionBar().getCustomView());
    }

    private static AppCompatActivity startWithTheme() {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        c.get().setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        return c.setup().get();
    }
}
