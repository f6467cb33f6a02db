package com.drateto.trade.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

/**
 * The account-information page of a user: a personal-information row and an OTP row. The user is
 * the "user" argument, else the current one; subclasses say what each row opens.
 */
public class AccountInfoFragment extends AccountBaseFragment {

    protected UserInfo user;
    protected View personalInfoView;
    protected View otpView;
    protected LinearLayout contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = new LinearLayout(activity);
        contentView.setOrientation(LinearLayout.VERTICAL);
        initViews();
        return contentView;
    }

    protected void initViews() {
        user = (UserInfo) args.getSerializable("user");
        if (user == null) {
            user = UserGroup.getInstance().getCurrentUser();
        }
        personalInfoView = row(ACCInfo.getMessage("ACCOUNT_PERSONAL_INFO", "個人資料"));
        otpView = row(ACCInfo.getMessage("ACCOUNT_OTP", "OTP驗證"));
    }

    private View row(String text) {
        TextView view = new TextView(activity);
        view.setText(text);
        contentView.addView(view);
        return view;
    }
}
