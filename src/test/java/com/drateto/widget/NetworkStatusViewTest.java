package com.drateto.widget;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkStatusViewTest {
    @Test
    public void showsTheLettersSetAndDropsClearedOnes() {
        NetworkStatusView view = new NetworkStatusView(RuntimeEnvironment.getApplication());
        view.setStrQuery("TH");
        view.setStrDelayPush("HC");
        view.setStrTP("TP");
        view.setStrRD2Smart("V");
        assertEquals("TH/- -/HC TP V", view.getText().toString());

        view.setStrQuery(null);
        view.setStrTP(null);
        view.setStrPush("T");
        assertEquals("-/T -/HC V", view.getText().toString());
    }
}
