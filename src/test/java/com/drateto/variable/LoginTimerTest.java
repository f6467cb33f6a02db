package com.drateto.variable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.drateto.variable.utility.LoginTimerUtility;

import org.junit.Test;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.TimeoutKt;
import kotlinx.coroutines.flow.FlowKt;

public class LoginTimerTest {

    @Test
    public void timeoutsReportTheirStateUnlessStopped() throws Exception {
        Object serverState = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> {
            LoginTimerUtility timer = LoginTimerUtility.instance(scope);
            timer.startGetServer(10);
            return FlowKt.first(timer.stateFlow(), cont);
        });
        assertEquals("Started", ((Enum<?>) serverState).name());

        Object stopped = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> {
            LoginTimerUtility timer = LoginTimerUtility.instance(scope);
            timer.startFileUpdate(10);
            timer.stopLoginTimer();
            return TimeoutKt.withTimeoutOrNull(100, (s, c) -> FlowKt.first(timer.stateFlow(), c), cont);
        });
        assertNull(stopped);
    }
}
