package com.drateto.securities.phone.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.AppDriver.connectQuoteServer;
import static start.AppDriver.connectTradeServer;
import static start.AppDriver.tradeLogin;

import android.app.Application;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

import java.io.File;

import standin.TelegramServer;
import trade.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TPLoginTest {
    private TelegramServer server;

    @Before
    public void connect() throws Exception {
        server = new TelegramServer(new File("stubs/data"));
        int port = server.start();
        connectQuoteServer(port);
        connectTradeServer(port);
        TPLogin.init(RuntimeEnvironment.getApplication());
        ACCInfo.getInstance().setTpProdId("DRT");
        UserGroup.clear();
    }

    @After
    public void close() throws Exception {
        SessionManager.getInstance().clear();
        server.stop();
    }

    @Test
    public void rightPasswordLogsInWithTheUsersAccounts() throws Exception {
        TPLogin.Result result = tradeLogin("A123456789", "1234");
        assertEquals(0, result.code);
        assertEquals("A123456789 登入成功", result.message);
        UserInfo user = UserGroup.getInstance().findUser("A123456789");
        assertTrue(user.isLoggedIn());
        assertEquals("1234567", user.getAccountList(0).get(0).getAccountNo());
        assertEquals("9A01", user.getAccountList(0).get(1).getBranchCode());
        assertEquals("A123456789", ACCInfo.getInstance().getInputUserId());
        assertEquals(TPLogin.STATE_LOGGED_IN, TPLogin.getLoginState());
    }

    @Test
    public void wrongPasswordOrUnknownIdIsRefusedWithTheServersMessage() throws Exception {
        TPLogin.Result result = tradeLogin("A123456789", "9999");
        assertEquals("密碼錯誤", result.message);
        assertEquals("查無此帳號", tradeLogin("Z000000000", "1234").message);
        assertFalse(UserGroup.getInstance().isLoggedIn());
        assertEquals(TPLogin.STATE_NONE, TPLogin.getLoginState());
    }
}
