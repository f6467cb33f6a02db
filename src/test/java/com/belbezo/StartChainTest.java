package com.belbezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppDriver.open;
import static start.AppDriver.pointAppAt;
import static start.AppDriver.waitFor;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import app.market.PersonalInfoFragment;

import com.drateto.function.Menu;

import java.io.File;

import login.LoginManagerPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.HttpStandIn;
import standin.TelegramServer;

import trade.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
    private static final String[] PERMISSIONS = {"android.permission.POST_NOTIFICATIONS",
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};

    private MyDrateto start() {
        SessionManager.getInstance().clear(); // none left from an earlier test, as in a new process
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        PermissionsActivity gate = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals(MyDrateto.class.getName(), next.getComponent().getClassName());
        assertTrue(gate.isFinishing());
        MyDrateto main = Robolectric.buildActivity(MyDrateto.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void theGateOpensMyDratetoShowingTheLoginPage() {
        MyDrateto main = start();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof LoginManagerPage);
    }

    @Test
    public void aDeniedPermissionShowsTheGateDialogAndOpensNothing() {
        PermissionsActivity gate = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        gate.onRequestPermissionsResult(0, new String[] {Manifest.permission.CALL_PHONE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Intent next;
        while ((next = shadowOf(gate).getNextStartedActivity()) != null) {
            assertFalse(MyDrateto.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()));
        }
        assertFalse(gate.isFinishing());
    }

    @Test
    public void aFunctionEventOpensItsPageInContentFrameAndBackPopsIt() {
        MyDrateto main = start();
        assertTrue(open(main, "PersonalInfo", new Bundle()) instanceof PersonalInfoFragment);

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof LoginManagerPage);
    }

    @Test
    public void theLoginPageLogsInToTheQuoteServerAndOpensTheMenu() throws Exception {
        File data = new File("stubs/data");
        TelegramServer telegram = new TelegramServer(data);
        HttpStandIn http = new HttpStandIn(data, "127.0.0.1:" + telegram.start());
        String url = http.start();
        try {
            pointAppAt(url);

            MyDrateto main = start();
            waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Menu);
        } finally {
            http.stop();
            telegram.stop();
        }
    }
}
