package com.drateto.telegram.kotlin.subbrokerage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import trade.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class SubBrokerageManagerTest {
    @Test
    public void usSettingFromRealTimeToDelayedSwapsTheServers() {
        SessionManager session = SessionManager.getInstance();
        session.addServer("USQ");
        session.addServer("USP");
        SubBrokerageManager.INSTANCE.updateUsSubscriptions(SubBrokerageManager.ServerType.US, "2", "1");
        assertFalse(session.hasServer("USQ"));
        assertTrue(session.hasServer("DUSQ") && session.hasServer("DUSP"));
        session.clear();
    }
}
