/*
 * Shows the trade risk agreement text and waits for the user to accept or refuse it. onCreateView
 * inflates the layout and replaces the action bar with a custom one whose side buttons are hidden.
 * It then looks up the text view and both buttons and calls setupContent, which depends on those
 * lookups. Accepting stores a marker under IsReadTradeRiskAgreement and opens the CHARGE event
 * page; refusing asks for confirmation and, once confirmed, stops all actions, clears the session
 * and ends the process.
 */
package app.market;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.drateto.function.EventCenter;
import com.drateto.function.TradeRiskAgreementPage;
import com.drateto.function.util.OnFinishService;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.EnumSet;
import com.drateto.variable.utility.ConfigLoader;
import com.belbezo.R;

import java.util.Properties;

import app.browser.ActionDispatcher;
import app.browser.AppUtils;
import app.bridge.Registry;
import app.cell.DialogUtil;
import trade.SessionManager;

/** 交易風險預告書同意頁 */
public class TradeRiskAgreementFragment extends TradeRiskAgreementPage {
    private TextView headerTitle;
    private Button agreeButton, exitButton;
    private TextView contentText;
    private View actionBarView=null;
    private View rootView=null;
    private int textSize;

    /**
     * The custom view is inflated without attaching to container because the support action bar
     * takes it as its custom view. Home display and the background are turned off so only this
     * view shows.
     */
    private void setupActionBar(LayoutInflater inflater, ViewGroup container) {
        /* 自訂ActionBar, 隱藏左右按鈕 */
        actionBarView = inflater.inflate(R.layout.actionbar_normal, container, false);
        actionBarView.setBackgroundResource(R.drawable.bg_title_charge);
        actionBarView.findViewById(R.id.BtnLeft).setVisibility(View.INVISIBLE);
        actionBarView.findViewWithTag("BtnRight").setVisibility(View.INVISIBLE);

        /* 動態控制自訂ActionBar的標題 */
        headerTitle = (TextView) actionBarView.findViewById(R.id.headerName);
        headerTitle.setTextColor(Color.WHITE);
        headerTitle.setText(getString(R.string.privacy_rule_msg_title));
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setBackgroundDrawable(null);
        getSupportActionBar().setCustomView(actionBarView);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        textSize= AppUtils.getIntegerValue(activity , R.integer.offline_push_description_context_text_size);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment returns the view to its host,
        // which attaches it.
        rootView = inflater.inflate(R.layout.trade_risk_agreement, container, false);

        /* 設定自訂ActionBar */
        setupActionBar(inflater, container);
        // 顯示協議內容
        contentText = (TextView) rootView.findViewById(R.id.textView01);

        // 我同意鍵
        agreeButton = (Button) rootView.findViewById(R.id.button01);

        // 不同意鍵
        exitButton = (Button) rootView.findViewById(R.id.button02);

        // Runs after the three lookups above, since setupContent dereferences contentText and both
        // buttons.
        setupContent();
        return rootView;
    }


    /**
     * 建立協議各種UI Listener
     */
    @Override
    protected void setupContent() {
        String displayText=getString(R.string.privacy_rule_msg_content);
        // Html.fromHtml turns the agreement string into styled text with link spans, and
        // LinkMovementMethod lets those links respond to taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(Html.fromHtml(displayText));

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The value saved is the single byte '1', written under IsReadTradeRiskAgreement
                // only when the user agrees.
                byte[] currentTimeInfo = {'1'};
                Registry.moduleCallbacks.save(activity, "IsReadTradeRiskAgreement", currentTimeInfo);

                Bundle bundle = new Bundle();
                bundle.putBoolean("Back", false);

                // Opens the CHARGE page in content_frame through the activity's fragment manager,
                // passing Back set to false.
                EventCenter.show(requireActivity(), requireActivity().getSupportFragmentManager(), EnumSet.EventType.CHARGE, bundle, R.id.content_frame);
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The dialog texts come from the app's properties; getProperty gives null for a
                // missing key.
                Properties prop = ConfigLoader.getProperties(activity);
                DialogUtil.createConfirmDialog(activity,
                        prop.getProperty("EXIT_APP_ASK"),
                        prop.getProperty("CONFIRM"), new DialogInterface.OnClickListener() {
                            // 按確認後結束此APP
                            @Override
                            public void onClick(DialogInterface drface, int arg1) {

                                // Teardown runs in this order: stop and clear the dispatcher's
                                // actions, clear the session, start OnFinishService when
                                // AppConfig.useFinishService is on, and finish the activity.
                                // System.exit(0) then ends the process, so nothing after it runs.
                                ActionDispatcher.getInstance().stopAll();
                                ActionDispatcher.getInstance().clearAll();

                                SessionManager.getInstance().clear();
                                if (AppConfig.useFinishService) {
                                    Intent onCloseIntent = new Intent(activity,
                                            OnFinishService.class);
                                    activity.startService(onCloseIntent);
                                }
                                activity.finish();
                                System.exit(0);
                            }
                        }, prop.getProperty("CANCEL"), new DialogInterface.OnClickListener() {
                            // 按取消只解除dailog box
                            @Override
                            public void onClick(DialogInterface d, int arg1) {
                                // Both the cancel button and a cancel of the dialog only dismiss
                                // it and leave the agreement page showing.
                                d.dismiss();
                            }
                        }, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface arg0) {
                                arg0.dismiss();
                            }
                        }).show();
            }
        });


    }


}
