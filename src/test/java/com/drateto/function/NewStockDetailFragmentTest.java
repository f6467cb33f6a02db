package com.drateto.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drateto.variable.object.STKItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import keys.PreferenceKeys;
import permission.PermissionUtil;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewStockDetailFragmentTest {
    /** The page and frame the detail screen sits in. */
    public static class Frame extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout layout = new FrameLayout(inflater.getContext());
            layout.setId(1);
            return layout;
        }
    }

    @Test
    public void buildsEveryOpenSectionByDefault() {
        STKItem item = new STKItem();
        item.code = "2330";
        item.marketType = "01";
        ArrayList<STKItem> items = new ArrayList<>();
        items.add(item);
        Bundle shared = PermissionUtil.readSavedArgs();
        shared.putParcelable(PreferenceKeys.STK_ITEM, item);
        shared.putParcelableArrayList(PreferenceKeys.STK_ITEM_LIST, items);
        shared.putInt(PreferenceKeys.STK_INDEX, 0);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewStockDetailFragment fragment = new NewStockDetailFragment();
        Frame frame = new Frame();
        Frame page = new Frame();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frame).commitNow();
        frame.getChildFragmentManager().beginTransaction().add(1, page).commitNow();
        page.getChildFragmentManager().beginTransaction().add(1, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        Class<?>[] order = {RtDiagramFragment.class, DetailQuoteFragment.class, TransactionDetailFragment.class,
                BestFiveFragment.class, DealVolumeFragment.class};
        ArrayList<Class<?>> shown = new ArrayList<>();
        for (Fragment child : fragment.getChildFragmentManager().getFragments())
            shown.add(child.getClass());
        for (Class<?> section : order)
            assertTrue(section.getSimpleName(), shown.contains(section));
        // the stock info menu starts closed
        assertEquals(5, shown.size());
    }
}
