package com.drateto.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {
    @Test
    public void pageOpensInItsHostWithItsArguments() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseFragment page = new BaseFragment();
        Bundle arguments = new Bundle();
        arguments.putString("code", "2330");
        page.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page, "PAGE").commitNow();

        assertSame(host, page.activity);
        assertEquals("2330", page.getData().getString("code"));
        assertSame(host.getSupportFragmentManager(), page.pageStack());
    }
}
