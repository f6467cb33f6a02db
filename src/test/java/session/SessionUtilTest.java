package session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SessionUtilTest {
    @Test
    public void chargeDecidesModeAndNotice() {
        assertFalse(SessionUtil.isChargeSelected(null));
        assertEquals(0, SessionUtil.mode());
        assertFalse(SessionUtil.needsChargeNotice());

        SessionUtil.setCharge(1);
        assertTrue(SessionUtil.isChargeSelected(null));
        assertEquals(1, SessionUtil.mode());
        assertTrue(SessionUtil.isTelecomMode());
        assertTrue(SessionUtil.needsChargeNotice());

        SessionUtil.setCharge(0);
        assertTrue(SessionUtil.isChargeSelected(null));
        assertFalse(SessionUtil.isTelecomMode());
    }
}
