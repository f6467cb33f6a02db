package com.drateto.function.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.ViewModelProvider;

import com.belbezo.R;
import com.drateto.variable.object.IVariableFunction;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsChannelEditSubscribeTest {

    public static class Host extends AppCompatActivity implements IVariableFunction {
        View leftButton;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void setLeftButton(View view) {
            leftButton = view;
        }

        @Override
        public void setBackButton(View view) {
            leftButton = view;
        }
    }

    /**
     * lifecycle's AndroidViewModelFactory keeps the first Application it is given, and Robolectric
     * makes a new one for each test: an earlier test's app would hand this page's view model.
     */
    @Before
    public void forgetAnEarlierTestsApplication() throws Exception {
        Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void tabsAreTheGroupsAndTappingAStockChangesItsSubscription() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("CustomList", Context.MODE_PRIVATE).edit()
                .putString("GroupIds", "g1,g2").putString("GroupName_g1", "自選一").putString("GroupName_g2", "自選二")
                .putString("g1", "2330,2317").putString("g2", "2303").commit();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewsChannelEditSubscribe()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = host.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("自選二", tabs.getTabAt(1).getText());
        assertEquals("全選(2)", ((TextView) host.findViewById(R.id.select_all_text)).getText().toString());

        RecyclerView list = host.findViewById(R.id.channel_list);
        View first = list.getLayoutManager().findViewByPosition(0);
        assertTrue(first.findViewById(R.id.check_box).isSelected());
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new NewsChannelViewModel(app).isNotSubscribed("2330"));
        assertTrue(new NewsChannelViewModel(app).isNotSubscribed("2317"));
    }
}
