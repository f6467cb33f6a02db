package app.market;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belbezo.MyDrateto;
import com.belbezo.R;
import com.drateto.function.ChargePage;

import login.LoginManagerPage;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import trade.SessionManager;

/** The product with its trade-risk agreement switched on (IsShowTradeRiskAgreement). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RiskAgreementFragmentTest.AgreementOn.class)
public class RiskAgreementFragmentTest {

    @Implements(Resources.class)
    public static class AgreementOn extends ShadowResources {
        @RealObject
        private Resources real;

        @Implementation
        protected boolean getBoolean(int id) {
            return id == R.bool.IsShowTradeRiskAgreement || reflector(ResourcesReflector.class, real).getBoolean(id);
        }
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        boolean getBoolean(int id);
    }

    private final List<ActivityController<MyDrateto>> started = new ArrayList<>();

    @After
    public void destroy() {
        for (ActivityController<MyDrateto> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private Fragment startPage() {
        SessionManager.getInstance().clear(); // none left from an earlier test, as in a new process
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS",
                "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE");
        ActivityController<MyDrateto> controller = Robolectric.buildActivity(MyDrateto.class,
                new Intent(RuntimeEnvironment.getApplication(), MyDrateto.class)).setup();
        started.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private Fragment agree(Fragment page) {
        FragmentManager manager = page.getParentFragmentManager();
        page.requireView().findViewById(R.id.button01).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return manager.findFragmentById(R.id.content_frame);
    }

    @Test
    public void bothAgreementsAcceptedOpenTheChargePageAndAreNotAskedAgain() {
        Fragment page = startPage();
        assertTrue(page instanceof RiskAgreementFragment);
        page = agree(page);
        assertTrue(page instanceof TradeRiskAgreementFragment);
        assertTrue(agree(page) instanceof ChargePage);

        assertTrue(startPage() instanceof LoginManagerPage);
    }
}
