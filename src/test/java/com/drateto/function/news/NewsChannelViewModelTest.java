package com.drateto.function.news;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsChannelViewModelTest {

    @Test
    public void channelsAreTheWatchListGroupsAndSubscriptionEditsAreKept() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("CustomList", Context.MODE_PRIVATE).edit()
                .putString("GroupIds", "g1,g2").putString("GroupName_g1", "自選一").putString("GroupName_g2", "自選二")
                .putString("g1", "2330,2317").putString("g2", "2303").commit();

        NewsChannelViewModel model = new NewsChannelViewModel(app);
        assertArrayEquals(new String[] {"自選一", "自選二"}, model.getChannelList().getValue());
        Bundle group = model.loadGroupData(0);
        assertEquals("g1", group.getString("gid"));
        assertArrayEquals(new String[] {"2330", "2317"}, group.getStringArray("data"));

        model.updateSubscription("2317", false);
        model.updateSubscription("2303", false);
        model.updateSubscription("2303", true);
        NewsChannelViewModel reopened = new NewsChannelViewModel(app);
        assertFalse(reopened.isNotSubscribed("2317"));
        assertTrue(reopened.isNotSubscribed("2303"));
        assertTrue(reopened.isNotSubscribed("2330"));
    }
}
