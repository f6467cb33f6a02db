package com.drateto.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static start.AppDriver.open;
import static start.AppDriver.startMain;
import static start.AppDriver.tapMenu;
import static start.AppDriver.waitFor;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.market.EtfPortalFragment;
import app.market.PersonalInfoFragment;

import com.belbezo.MyDrateto;
import com.belbezo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import trade.MenuItemData;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private MyDrateto main;
    private Menu menu;

    @Before
    public void openMenu() {
        main = startMain().get();
        menu = (Menu) open(main, "Menu", new Bundle());
    }

    private Fragment page() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private GridView grid() {
        return (GridView) menu.getView().findViewById(R.id.content);
    }

    @Test
    public void aMenuItemOpensItsPageAndBackReturnsToTheMenu() throws Exception {
        tapMenu(main, "個人設定");
        tapMenu(main, "個人資訊");
        waitFor(() -> page() instanceof PersonalInfoFragment);

        main.onBackPressed();
        waitFor(() -> page() instanceof Menu);
    }

    @Test
    public void backWithASubmenuOpenClosesItAndStaysOnTheMenu() {
        tapMenu(main, "個人設定");
        assertTrue(menu.subMenuShown);
        assertEquals("PersonalInfo", ((MenuItemData) grid().getAdapter().getItem(0)).id);

        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(menu.subMenuShown);
        assertEquals("FinanceListManager", ((MenuItemData) grid().getAdapter().getItem(0)).id);
        assertSame(menu, page());
    }

    @Test
    public void aToolbarButtonOpensItsFunction() throws Exception {
        ImageView button = null;
        for (ImageView b : main.toolBarImages) {
            if (b.getTag().equals("YUCN_ETF_AREA")) {
                button = b;
            }
        }
        assertEquals("ETF資訊", ((TextView) ((ViewGroup) button.getParent()).getChildAt(1)).getText().toString());

        button.performClick();
        waitFor(() -> page() instanceof EtfPortalFragment);
    }
}
