package com.drateto.securities.object;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;

import com.drateto.securities.tpparser.TPParserFactory;
import com.drateto.securities.tpparser.TPTelegramData;
import com.drateto.securities.tpparser.W7003;
import com.drateto.securities.utility.TPParameters;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountsObjectTest {

    private static final String[] ROWS = {
            "CODE=0", "HTML=<b>x</b>", "CSS=FUND", "MSGACTSECS=30",
            "LIST=Stock,S01;Deal,S02", "ELIST=Emerging,E01", "BTN=A;B", "no equals sign"};

    @Test
    public void wReplyRowsBecomeAnAccountPage() {
        TPTelegramData data = new TPTelegramData();
        data.funcID = "W1234";
        TPParserFactory.createParser("W1234")
                .parse(RuntimeEnvironment.getApplication(), data, ROWS, new AccountsObject(), TPParameters.getInstance());
        AccountsObject page = (AccountsObject) data.tp;
        assertEquals("W1234", data.parse_funcID);
        assertEquals("<b>x</b>", page.getHtml());
        assertEquals("FUND", page.getCss());
        assertArrayEquals(new String[][]{{"Stock", "S01"}, {"Deal", "S02"}}, page.getList());
        assertArrayEquals(new String[][]{{"Emerging", "E01"}}, page.getListByName("ELIST"));
        assertNull(page.getListByName("TELIST"));
        assertEquals(2, page.getWebButtonGroup().size());
        assertEquals("Deal", page.getAccountMenuHelper().findItemByCommandCode("S02").itemName);
    }

    @Test
    public void pageSurvivesBundleAndParcel() {
        TPTelegramData data = new TPTelegramData();
        new W7003().parse(RuntimeEnvironment.getApplication(), data, ROWS, new AccountsObject(), TPParameters.getInstance());
        AccountsObject page = (AccountsObject) data.tp;

        AccountsObject fromBundle = new AccountsObject();
        fromBundle.restoreFromBundle(page.toBundle());
        assertArrayEquals(page.getList(), fromBundle.getList());
        assertEquals("Stock", fromBundle.getAccountMenuHelper().findItemByCommandCode("S01").itemName);

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(page, 0);
        parcel.setDataPosition(0);
        AccountsObject fromParcel = parcel.readParcelable(AccountsObject.class.getClassLoader());
        assertEquals("<b>x</b>", fromParcel.getHtml());
        assertArrayEquals(page.getEList(), fromParcel.getEList());
        assertEquals(2, fromParcel.getWebButtonGroup().size());
        parcel.recycle();
    }

    @Test
    public void loginReplyParametersGoToTPParameters() {
        TPParameters.clear();
        String[] rows = {"CODE=0", "MARKET=上市,TSE;上櫃,OTC", "COMMAND_MODE=1", "SIGN_MODE=x"};
        new W7003().parse(RuntimeEnvironment.getApplication(), new TPTelegramData(), rows,
                new AccountsObject(), TPParameters.getInstance());
        TPParameters params = TPParameters.getInstance();
        assertArrayEquals(new String[]{"上市", "上櫃"}, params.getMarketNames());
        assertEquals(1, params.getMarketIndex("OTC"));
        assertEquals(1, params.getCommandMode());
        assertEquals(0, params.getSignMode());

        Bundle bundle = new Bundle();
        JSONObject json = params.toJson(bundle);
        TPParameters.clear();
        TPParameters.getInstance().restoreFromJson(json, bundle);
        assertArrayEquals(new String[]{"TSE", "OTC"}, TPParameters.getInstance().getMarketCodes());
        assertEquals(-1, TPParameters.getInstance().getMarketIndex("HK"));
    }
}
