package com.drateto.function;

import static org.junit.Assert.assertEquals;
import static start.AppDriver.open;
import static start.AppDriver.startMain;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.belbezo.MyDrateto;
import com.belbezo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionFrameListFragmentTest {

    @Test
    public void listsAtMostEightOfItsFunctionsUnderItsTitle() {
        MyDrateto main = startMain().get();
        Bundle config = new Bundle();
        String[] names = {"a", "b", "c", "d", "e", "f", "g", "h", "i"};
        config.putStringArray("functionName", names);
        config.putStringArray("functionID", names);
        OptionFrameListFragment fragment = (OptionFrameListFragment) open(main, "OptionFrameList", config);

        ListView list = (ListView) fragment.getView();
        assertEquals(8, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.item);
        assertEquals("c", row.getText().toString());
        assertEquals(fragment.actionBarView, main.getSupportActionBar().getCustomView());
        assertEquals("選擇權", ((TextView) fragment.actionBarView.findViewById(R.id.actionbar_title)).getText().toString());
    }
}
