/*
 * Shows a full-screen usage agreement: onCreateView inflates the layout, installs a custom action
 * bar with both side buttons hidden, then fills the HTML text and wires the two buttons. Agreeing
 * replaces this fragment in the content frame with TradeRiskAgreementFragment, passing Back=false.
 * Rejecting asks for confirmation and, once confirmed, stops and clears the action dispatcher,
 * clears the session, optionally starts a finish service, and ends the process.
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

import com.drateto.function.BaseFragment;
import com.drateto.function.EventCenter;
import com.drateto.function.util.OnFinishService;
import com.drateto.variable.object.EnumSet.EventType;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.utility.ConfigLoader;
import com.belbezo.R;
import app.cell.DialogUtil;
import app.browser.ActionDispatcher;
import trade.SessionManager;

import java.util.Properties;

public class RiskAgreementFragment extends BaseFragment {
    private View rootView = null;
    private View actionBarView = null;
    private TextView contentView;
    private Button agreeButton;
    private Button rejectButton;
    private TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment returns the view and the framework
        // attaches it.
        rootView = inflater.inflate(R.layout.trade_risk_agreement, container, false);

        setupActionBar(inflater, container);

        contentView = (TextView)rootView.findViewById(R.id.textView01);
        agreeButton = (Button)rootView.findViewById(R.id.button01);
        rejectButton = (Button) rootView.findViewById(R.id.button02);
        // The reject label is set in code, overriding whatever text the layout gives button02.
        rejectButton.setText("拒絕");

        setupContent();

        return rootView;
    }

    private void setupActionBar(LayoutInflater inflater, ViewGroup container) {
        actionBarView = inflater.inflate(R.layout.actionbar_normal, container, false);
        actionBarView.setBackgroundResource(R.drawable.bg_title_charge);
        View backBtn = actionBarView.findViewById(R.id.BtnLeft);
        // INVISIBLE hides the button but keeps its space in the layout; the right button gets the
        // same treatment, found by tag rather than by id.
        backBtn.setVisibility(View.INVISIBLE);

        View rightBtn = actionBarView.findViewWithTag("BtnRight");
        rightBtn.setVisibility(View.INVISIBLE);

        titleView = (TextView)actionBarView.findViewById(R.id.headerName);
        titleView.setTextColor(Color.WHITE);

        titleView.setText(getString(R.string.usage_permission_descriptionfo_msg_title));
        // Custom display must be enabled for setCustomView below to show actionBarView in place of
        // the default bar content.
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        // hide main menu sliding button
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        // Clearing the bar's own background leaves the custom view's bg_title_charge drawable as
        // the visible background.
        getSupportActionBar().setBackgroundDrawable(null);

        //set menu item to action bar
        getSupportActionBar().setCustomView(actionBarView);
    }

    private void setupContent() {

        String htmlContent = getString(R.string.usage_permission_descriptionfo_msg_content);
        // The string resource is parsed as HTML, so its tags become styled spans and links rather
        // than literal text.
        contentView.setText(Html.fromHtml(htmlContent));

        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("Back", false);
                // The replacement is committed into R.id.content_frame under the
                // USAGE_PERMISSION_DESCRIPTION event type; requireActivity throws if the fragment
                // is no longer attached when the button is tapped.
                EventCenter.commitFragment(requireActivity(),requireActivity().getSupportFragmentManager()
                        ,EventType.USAGE_PERMISSION_DESCRIPTION,new TradeRiskAgreementFragment(),bundle,null,0,R.id.content_frame);

           }
        });

        /* 使連結可被點擊 */
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog texts come from the loaded properties; a missing key yields null text.
                final Properties properties = ConfigLoader.loadProperties(activity);
                DialogUtil.createConfirmDialog(activity
                        , properties.getProperty("EXIT_APP_ASK")
                        , properties.getProperty("CONFIRM")
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Teardown order: dispatched actions are stopped before being
                                // cleared, and the session is cleared before the activity
                                // finishes.
                                ActionDispatcher.getInstance().stopAll();
                                ActionDispatcher.getInstance().clearAll();

                                SessionManager.getInstance().clear();

                                // The finish service is started only when
                                // AppConfig.useFinishService is set, and before finish and
                                // System.exit, so the start request is issued while the process is
                                // still running.
                                if (AppConfig.useFinishService) {
                                    Intent it = new Intent(activity, OnFinishService.class);
                                    activity.startService(it);
                                }

                                activity.finish();

                                // System.exit(0) ends the whole process right after finish, not
                                // just this activity.
                                System.exit(0);
                            }
                        }
                        , properties.getProperty("CANCEL")
                        , new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                               // The cancel button and dialog cancellation both just dismiss the
                               // dialog, leaving the agreement screen in place.
                               dialog.dismiss();
                            }
                        }, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });
    }
}
