/*
 * Configures the shared list screen for option frames. It gives BaseListFragment a custom action
 * bar, at most eight items with no extra rows, a common menu item layout, light gray dividers and
 * the skin's title background color. The action bar holds a back button that pops the fragment
 * back stack and a centered title, both labeled from config.
 */
package com.drateto.function;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.drateto.variable.utility.DisplayUtil;
import com.drateto.variable.utility.SkinColorUtility;
import com.drateto.widget.DratetoActionBarButton;
import com.drateto.widget.DratetoTextView;
import theme.ThemeColors;
import com.belbezo.R;

/**
 * 選擇權清單
 */
public class OptionFrameListFragment extends BaseListFragment {

    /**
     * Inflated in setupActionBar and handed to the action bar helper as its custom view.
     */
    protected View actionBarView; // 最上面的物件

    private final boolean enabled = false;
    private final String screenName = "OptionFrameListV2";

    /**
     * 建構子
     */
    public OptionFrameListFragment() {
    }

    @Override
    protected void onItemViewCreated(View convertView, int position) {
        // 沒有額外添加項目
    }

    /**
     * No rows are added beyond the base items, which is why onItemViewCreated has nothing to do.
     */
    @Override
    protected int getExtraItemCount() {
        return 0;
    }

    /**
     * 設定上方按鈕區
     */
    @Override
    protected void setupActionBar(LayoutInflater inflater, ViewGroup container) {
        // 設定上方的物件
        actionBarView = inflater
                .inflate(R.layout.actionbar_style_simple, container, false);

        DratetoActionBarButton leftBtn = (DratetoActionBarButton) actionBarView
                .findViewById(R.id.actionbar_left);
        // Labels fall back to an empty string when the config key is missing.
        leftBtn.setText(config.getProperty("BACK", ""));
        leftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Goes back by popping the fragment back stack, not by finishing the activity.
                getFragmentManager().popBackStack();
            }
        });

        DratetoTextView title = (DratetoTextView) actionBarView.findViewById(R.id.actionbar_title);
        // The size is 20 dp already converted to pixels, so it is applied with COMPLEX_UNIT_PX.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(context, 20));
        title.setGravity(Gravity.CENTER);
        title.setText(config.getProperty("OPTION_TITLE", ""));

        // 使用自訂的上方按鈕區
        getActionBarHelper().setDisplayOptions(16);

        // 添加上方按鈕區
        getActionBarHelper().setCustomView(actionBarView);
    }

    @Override
    protected int getMaxItems() {
        return 8;
    }

    @Override
    protected android.widget.AbsListView.LayoutParams createLayoutParams() {
        return new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_menu_common_v4;
    }

    @Override
    protected int getDividerColor(int ID) {
        // The ID argument is ignored, so every divider gets the same color.
        return Color.LTGRAY;
    }

    @Override
    protected int getListBackgroundColor() {
        return SkinColorUtility.getSkinColor(ThemeColors.titleBackground);
    }

}
