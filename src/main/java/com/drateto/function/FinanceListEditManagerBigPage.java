/*
 * Shows a two-page editor for one watch-list group: page 0 lets the user mark items for deletion,
 * reorder them by dragging, toggle voice news and open alert settings, and page 1 lists each
 * item's alert count and deletes alerts. Item codes come from the fragment arguments or saved
 * state, and itemDataBundle, alertDataBundle, deleteSetBundle and hornSetBundle are all keyed by
 * those codes. Server requests go through PublishTelegram, and their callbacks post to
 * messageHandler, which replaces or prunes alertDataBundle, redraws both adapters and updates the
 * delete-all button. onResume loads alert data through requestItemList, while the delete button or
 * the back button with pending edits runs saveGroupItems, which sends the kept and deleted codes
 * and then prunes local state.
 */
package com.drateto.function;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.AlertSettingManager;
import com.drateto.variable.object.StockSelectListener;
import com.drateto.variable.object.trade.CloudSyncHost;
import com.drateto.variable.object.trade.ICloudSyncListener;
import com.drateto.variable.utility.AlertUtil;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.DisplayUtil;
import com.drateto.variable.utility.PrefUtil;
import com.drateto.variable.utility.SkinColorUtility;
import com.drateto.widget.DratetoCheckBox;
import com.drateto.widget.DratetoTextView;
import com.drateto.widget.SwitchButton;
import com.drateto.widget.TouchInterceptorListView;

import app.bridge.Registry;
import app.browser.AppUtils;
import app.browser.GroupUtil;
import app.browser.NewsReadFlags;
import app.browser.PopupHelper;
import app.cell.DialogUtil;
import finance.callback.AddCustomListener;
import finance.chart.ChartManager;
import finance.chart.ChartSelector;
import request.RequestBuilder;
import theme.ThemeColors;
import time.TimeUtil;
import trade.ExchangeEvent;
import trade.UserSession;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * activity, args, callback and isViewCreated used below are not declared here, so they are
 * inherited through BaseFragment.
 */
public class FinanceListEditManagerBigPage extends BaseFragment {

    /**
     * Backs the page-1 alert list: each row shows the item name, a delete icon and a badge with
     * the number of alerts stored for that code, laid out as two 80dp side cells around a name
     * cell.
     */
    class AlertListAdapter extends BaseAdapter {
        /**
         * The count badge is a 30dp square; the delete icon below uses the same size.
         */
        private int cellSize = (int) DisplayUtil.dpToPixel(activity, 30);
        private int cellSizeHeight = (int) DisplayUtil.dpToPixel(activity, 30);

        private int deleteIconSize = (int) DisplayUtil.dpToPixel(activity, 30);
        private int deleteIconSizeHeight = (int) DisplayUtil.dpToPixel(activity, 30);

        private int cellWidth = (int) DisplayUtil.dpToPixel(activity, 80);
        /**
         * The name cell takes whatever width the two 80dp side cells leave; for example, if
         * dpToPixel gives 240px for 80dp on a 1080px screen, the name cell is 1080 − 2 × 240 =
         * 600px.
         */
        private int nameCellWidth = (int) DisplayUtil.screenWidth(activity)
                - cellWidth * 2;

        public AlertListAdapter() {
        }

        @Override
        public int getCount() {

            // A null array, or one whose first code is empty, counts as no rows; saveGroupItems
            // produces the one-element array [""] when every item is deleted, because
            // "".split(",") returns that.
            if (itemCodes != null && !itemCodes[0].isEmpty()) {
                return itemCodes.length;
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {

            // Rows are looked up by code, so the STKItem follows its code when itemCodes is
            // reordered.
            return itemDataBundle.getParcelable(itemCodes[position]);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup viewGroup) {
            AlertViewHolder vh = null;

            // A new row is inflated, its parts found by tag and sized once; a recycled row reuses
            // the holder stored in its tag, so all per-position state below must be set again on
            // every call.
            if (convertView == null) {
                vh = new AlertViewHolder();
                convertView = activity.getLayoutInflater().inflate(
                        LayoutIds.list_finance_list_edit_manager_alert_v3, viewGroup, false);

                vh.deleteImage = (ImageView) convertView.findViewWithTag("ImageDelete");
                vh.nameText = (DratetoTextView) convertView.findViewWithTag("TextName");
                vh.nameSub1 = (TextView) convertView.findViewWithTag("TextNameSub1");
                vh.nameSub2 = (TextView) convertView.findViewWithTag("TextNameSub2");
                vh.conditionText = (TextView) convertView.findViewWithTag("TextCondition");
                vh.nameText.setStkItemKey("NAME");
                // Cell widths match the header cells built for page 1 in createPageView, so rows
                // line up under the titles.
                convertView.findViewWithTag("ViewDelete").setLayoutParams(
                        new LinearLayout.LayoutParams(cellWidth,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                convertView.findViewWithTag("ViewName").setLayoutParams(
                        new LinearLayout.LayoutParams(nameCellWidth,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                convertView.findViewWithTag("ViewCondition").setLayoutParams(
                        new LinearLayout.LayoutParams(cellWidth,
                                ViewGroup.LayoutParams.MATCH_PARENT));

                ViewGroup.LayoutParams layoutParams = vh.deleteImage.getLayoutParams();
                layoutParams.width = deleteIconSize;
                layoutParams.height = deleteIconSizeHeight;
                vh.deleteImage.setLayoutParams(layoutParams);
                layoutParams = vh.conditionText.getLayoutParams();
                layoutParams.width = cellSize;
                layoutParams.height = cellSizeHeight;
                vh.conditionText.setLayoutParams(layoutParams);
                // Every row is fixed at 48dp high and fills the list's width.
                convertView
                        .setLayoutParams(new AbsListView.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) DisplayUtil.dpToPixel(activity, 48)));

                convertView.setTag(vh);
            } else {
                vh = (AlertViewHolder) convertView.getTag();
            }

            // Rows alternate between the even and odd skin colors by position.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(SkinColorUtility
                        .getSkinColor(ThemeColors.listRowEven));
            } else {
                convertView.setBackgroundColor(SkinColorUtility
                        .getSkinColor(ThemeColors.listRowOdd));
            }

            // A row has alerts only when its code has a stored entry whose list is non-empty; only
            // then is the delete icon clickable and the badge shown with the count.
            if (alertDataBundle != null
                    && alertDataBundle.getSerializable(itemCodes[position]) !=null
                    && alertDataBundle.getParcelableArrayList(itemCodes[position]).size() != 0) {
                vh.deleteImage.setClickable(true);
                vh.deleteImage.setImageResource(DrawableIds.img_finance_edit_func_del_b);
                // A new listener is attached on every bind so it carries the row's current
                // position, not the one it was recycled from.
                vh.deleteImage.setOnClickListener(new AlertDeleteClickListener(
                        FinanceListEditManagerBigPage.this, position));
                // 有警示背濃藍色
                vh.conditionText.setBackgroundResource(DrawableIds.ic_circle_blue);
                vh.conditionText.setVisibility(View.VISIBLE);
                vh.conditionText.setTextColor(SkinColorUtility.getSkinColor(ThemeColors.listRowEven));
                DisplayUtil.setTextFitted(
                        vh.conditionText,
                        String.valueOf(alertDataBundle.getParcelableArrayList(itemCodes[position])
                                .size()),
                        cellSize,
                        DisplayUtil
                                .dpToPixel(activity, 16));
            } else {
                // Without alerts the icon is not clickable and the badge is INVISIBLE, which keeps
                // its space so the name cell does not shift.
                vh.deleteImage.setClickable(false);
                vh.deleteImage.setImageResource(DrawableIds.img_finance_edit_func_del_n);
                vh.conditionText.setBackgroundResource(DrawableIds.ic_circle_blue);
                vh.conditionText.setVisibility(View.INVISIBLE);
                vh.conditionText.setTextColor(0x666666);
                DisplayUtil.setTextFitted(
                        vh.conditionText,
                        "0",
                        cellSize,
                        DisplayUtil
                                .dpToPixel(activity, 16));
            }

            vh.nameText.setTextSize(DisplayUtil.dpToPixel(activity,
                    18));
            vh.nameText.setGravity(android.view.Gravity.LEFT);
            // Items in market "11", "12" or "13" show their code; any other market, or a null one,
            // shows the name.
            if (((STKItem) itemDataBundle.getParcelable(itemCodes[position])).market != null
                    && (((STKItem) itemDataBundle.getParcelable(itemCodes[position])).market
                    .equals("11")
                    || ((STKItem) itemDataBundle.getParcelable(itemCodes[position])).market
                    .equals("12") || ((STKItem) itemDataBundle
                    .getParcelable(itemCodes[position])).market.equals("13"))) {
                vh.nameText.setStkItemKey("CODE");
            } else {
                vh.nameText.setStkItemKey("NAME");
            }
            // The item is handed to the text view, and invalidate asks for a redraw with the key
            // chosen above.
            vh.nameText.setSTKItem((STKItem) itemDataBundle.getParcelable(itemCodes[position]));
            vh.nameText.invalidate();

            return convertView;

        }
    }

    /**
     * Holds a page-1 row's child views, found by tag once when the row is inflated.
     */
    private class AlertViewHolder {
        ImageView deleteImage;
        DratetoTextView nameText;
        TextView nameSub1;
        TextView nameSub2;
        TextView conditionText;
    }

    /**
     * Backs the page-0 edit list: each row has a delete checkbox, the name, a voice-news (horn)
     * toggle, a news icon, an alert button and a drag handle, in five 50dp cells plus a name cell.
     */
    private class EditListAdapter extends BaseAdapter {
        /**
         * Row hidden while it is dragged; -1 at start and -100 after a drop, neither of which
         * matches any row.
         */
        private int draggedPosition = -1;
        /**
         * Horn, news and alert icons are 30dp squares; the delete checkbox is 25dp.
         */
        private int voiceCellSize = (int) DisplayUtil.dpToPixel(activity, 30);
        private int checkCellSize = (int) DisplayUtil.dpToPixel(activity, 25);

        private int cellWidth = (int) DisplayUtil.dpToPixel(activity, 50);
        /**
         * Five 50dp cells are taken from the screen width; for example, with 150px per 50dp on a
         * 1080px screen the name cell gets 1080 − 750 = 330px.
         */
        private int nameCellWidth = (int) DisplayUtil.screenWidth(activity)
                - cellWidth * 5;

        public EditListAdapter() {
        }

        @Override
        public int getCount() {
            // Same empty rule as the alert list: null or a first code that is empty gives zero
            // rows.
            if (itemCodes != null && !itemCodes[0].isEmpty()) {
                return itemCodes.length;
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return itemDataBundle.getParcelable(itemCodes[position]);

        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup viewGroup) {
            EditViewHolder vh = null;

            // Inflate and size only new rows; recycled ones take their holder from the tag, so
            // everything position-dependent is reset further down.
            if (convertView == null) {
                vh = new EditViewHolder();
                convertView = activity.getLayoutInflater().inflate(
                        LayoutIds.list_finance_list_edit_manager_edit_v3, viewGroup, false);

                vh.deleteCheck = (DratetoCheckBox) convertView
                        .findViewWithTag("ImageDelete");
                vh.hornImage = (ImageView) convertView.findViewWithTag("ImageHorn");
                vh.moveImage = (ImageView) convertView.findViewWithTag("ImageMove");
                vh.nameText = (DratetoTextView) convertView.findViewWithTag("TextName");
                vh.nameText.setStkItemKey("NAME");
                vh.nameSub1 = (TextView) convertView.findViewWithTag("TextNameSub1");
                vh.nameSub2 = (TextView) convertView.findViewWithTag("TextNameSub2");
                vh.newsText = (TextView) convertView.findViewWithTag("TextNews");
                vh.alertText = (TextView) convertView.findViewWithTag("TextAlert");
                convertView.findViewWithTag("ViewDelete").setLayoutParams(
                        new LinearLayout.LayoutParams(cellWidth,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                convertView.findViewWithTag("ViewName").setLayoutParams(
                        new LinearLayout.LayoutParams(nameCellWidth,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                convertView.findViewWithTag("ViewHorn").setLayoutParams(
                        new LinearLayout.LayoutParams(cellWidth,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                convertView.findViewWithTag("ViewNews").setLayoutParams(
                        new LinearLayout.LayoutParams(cellWidth,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                convertView.findViewWithTag("ViewAlert").setLayoutParams(
                        new LinearLayout.LayoutParams(cellWidth,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                convertView.findViewWithTag("ViewMove").setLayoutParams(
                        new LinearLayout.LayoutParams(cellWidth,
                                ViewGroup.LayoutParams.MATCH_PARENT));

                // Checkbox and icons are square; the drag handle is a 25 × 10dp bar.
                ViewGroup.LayoutParams layoutParams = vh.deleteCheck.getLayoutParams();
                layoutParams.width = layoutParams.height = checkCellSize;
                vh.deleteCheck.setLayoutParams(layoutParams);
                layoutParams = vh.hornImage.getLayoutParams();
                layoutParams.width = layoutParams.height = voiceCellSize;
                vh.hornImage.setLayoutParams(layoutParams);
                layoutParams = vh.moveImage.getLayoutParams();
                layoutParams.width = (int) DisplayUtil.dpToPixel(activity,
                        25);
                layoutParams.height = (int) DisplayUtil.dpToPixel(activity,
                        10);
                vh.moveImage.setLayoutParams(layoutParams);
                layoutParams = vh.newsText.getLayoutParams();
                layoutParams.width = layoutParams.height = voiceCellSize;
                vh.newsText.setLayoutParams(layoutParams);
                layoutParams = vh.alertText.getLayoutParams();
                layoutParams.width = layoutParams.height = voiceCellSize;
                vh.alertText.setLayoutParams(layoutParams);
                convertView
                        .setLayoutParams(new AbsListView.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) DisplayUtil.dpToPixel(activity, 48)));

                convertView.setTag(vh);
            } else {
                vh = (EditViewHolder) convertView.getTag();
            }

            // Both icons are reset to their default look on every bind so a recycled row never
            // keeps the previous item's state; the branches below may override them.
            vh.alertText.setBackgroundResource(DrawableIds.img_finance_edit_warn_add_off);
            vh.alertText.setVisibility(View.VISIBLE);
            vh.newsText.setBackgroundResource(DrawableIds.img_finance_edit_news_d);

            if (position % 2 == 0) {
                convertView.setBackgroundColor(SkinColorUtility
                        .getSkinColor(ThemeColors.listRowEven));
            } else {
                convertView.setBackgroundColor(SkinColorUtility
                        .getSkinColor(ThemeColors.listRowOdd));
            }

            // Flips the code's mark in deleteSetBundle, where a missing key counts as false, so
            // the first tap marks it; itemsEdited makes the back and delete buttons save.
            vh.deleteCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemsEdited = true;
                    deleteSetBundle.putBoolean(itemCodes[position],
                            !deleteSetBundle.getBoolean(itemCodes[position], false));
                }
            });
            // The horn column only works while voice news is enabled app-wide; otherwise it is
            // hidden but keeps its space.
            if (com.drateto.variable.object.AppConfig.voiceEnabled) {
                vh.hornImage.setVisibility(View.VISIBLE);
                // A code with no entry in hornSetBundle shows the off icon.
                vh.hornImage.setImageResource(
                        hornSetBundle.getBoolean(itemCodes[position], false)
                        ? DrawableIds.img_finance_edit_voice_on
                        : DrawableIds.img_finance_edit_voice_off);
                // A final copy is needed so the click listener can update this row's icon.
                final EditViewHolder holder = vh;
                vh.hornImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The key's presence, not its value, decides the state; turning off
                        // removes the key so hornSetBundle.size() counts only active items.
                        if (hornSetBundle.containsKey(itemCodes[position])) {

                            hornSetBundle.remove(itemCodes[position]);

                            holder.hornImage.setImageResource(DrawableIds.img_finance_edit_voice_off);

                            // The flag is stored per group and code, and onCreate reads these
                            // flags back to rebuild hornSetBundle.
                            NewsReadFlags.saveFlag(activity,
                                    groupId, itemCodes[position], false);
                        } else {
                            // 判斷可設定數量是否達上限，是->顯示對話框
                            if (hornSetBundle.size() < Integer
                                    .parseInt(configProps
                                            .getProperty("TTS_Max_Limit"))) {
                                // Reached only while fewer items than TTS_Max_Limit are on; for
                                // example, with a limit of 5 and five already on, a sixth tap
                                // shows the dialog instead. parseInt throws NumberFormatException
                                // if the setting is missing or not a number.
                                holder.hornImage.setImageResource(DrawableIds.img_finance_edit_voice_on);
                                hornSetBundle.putBoolean(itemCodes[position],
                                        true);
                                NewsReadFlags.saveFlag(activity,
                                        groupId, itemCodes[position], true);
                                if (com.drateto.variable.object.AppConfig.voiceEnabled) {
                                    //語音新聞開啟時打開語音快報
                                    ttsSwitch.turnOn();
                                }
                            } else {
                                // The limit text is formatted into the TTS_REACH_MAX_LIMIT
                                // message, and the dialog has no button listener.
                                DialogUtil.createMessageDialog(
                                        activity,
                                        String.format(
                                                langProps
                                                        .getProperty("TTS_REACH_MAX_LIMIT"),
                                                configProps
                                                        .getProperty("TTS_Max_Limit")),
                                        null).show();
                            }
                        }
                    }
                });
            } else {
                // INVISIBLE keeps the column's width so the other cells stay aligned with the
                // header.
                vh.hornImage.setVisibility(View.INVISIBLE);
            }
            // 警示手選單
            if (alertDataBundle == null || alertDataBundle.getSerializable(itemCodes[position]) == null || alertDataBundle.getParcelableArrayList(itemCodes[position]).size() == 0) {
                // No entry, or an empty alert list, shows the "add" look with no text; otherwise
                // the "on" look with the count fitted into a 30dp cell.
                vh.alertText.setBackgroundResource(DrawableIds.img_finance_edit_warn_add_off);
                vh.alertText.setText("");
            } else {
                vh.alertText.setBackgroundResource(DrawableIds.img_finance_edit_warn_add_on);
                vh.alertText.setTextColor(SkinColorUtility
                        .getSkinColor(ThemeColors.alertCountText));
                DisplayUtil
                        .setTextFitted(
                                vh.alertText,
                                String.valueOf(alertDataBundle.getParcelableArrayList(
                                        itemCodes[position]).size()),
                                voiceCellSize,
                                DisplayUtil.dpToPixel(activity,
                                        14));
            }

            // Opens the alert-notification function for this row's item through
            // callback.saveState. The row-click listener on page 1 builds the same Bundle.
            vh.alertText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle data = new Bundle();

                    data.putString("FunctionType", "EventManager");
                    data.putString("FunctionEvent", "AlertNotification");

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("stkItem",
                            itemDataBundle.getParcelable(itemCodes[position]));
                    data.putBundle("Config", bundle);

                    callback.saveState(data);
                }
            });
            // Each tap toggles the voice alert: the item's alerts are scanned for condition type
            // "33", and with none present requestAlertSetting adds one, otherwise
            // requestClearAlert removes it. For example, types [01, 33] lead to a clear and [01]
            // to an add.
            vh.newsText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean hasVoice = false;

                    // Empty or missing alert data leaves hasVoice false, so the first tap always
                    // adds.
                    if (alertDataBundle != null && alertDataBundle.getSerializable(itemCodes[position]) !=null
                            && alertDataBundle.getParcelableArrayList(itemCodes[position]).size() != 0) {

                        int size = alertDataBundle.getParcelableArrayList(itemCodes[position]).size();
                        Bundle bundle = new Bundle();
                        for (int i = 0; i < size; i++) {

                            bundle = (Bundle) alertDataBundle.getParcelableArrayList(
                                    itemCodes[position]).get(i);
                            if (bundle.getString("ConditionType").equals("33")) {//有語音警示
                                hasVoice = true;
                                break;
                            }
                        }
                    }

                    if (!hasVoice) {
                        requestAlertSetting(position);
                    } else {
                        requestClearAlert(position);
                    }

                }
            });

            // Stays null when the item has no market; otherwise the path is looked up from market
            // and type joined together.
            String groupNamePath = null;
            if (((STKItem) itemDataBundle.getParcelable(itemCodes[position])).market != null) {

                groupNamePath = AppUtils.getAlertIniPath(
                        activity,
                        ((STKItem) itemDataBundle.getParcelable(itemCodes[position])).market
                                + ((STKItem) itemDataBundle.getParcelable(itemCodes[position])).type);
            }

            // With a path, the alert button is shown and the news icon looks "off" only when
            // hasVoiceCondition finds a voice condition in that file; otherwise news taps are
            // removed. With no path, both news and alert taps are removed.
            if (groupNamePath != null) {
                vh.alertText.setVisibility(View.VISIBLE);
                if (hasVoiceCondition(groupNamePath)) {
                    vh.newsText.setBackgroundResource(DrawableIds.img_finance_edit_news_off);
                } else {
                    vh.newsText.setBackgroundResource(DrawableIds.img_finance_edit_news_d);
                    vh.newsText.setOnClickListener(null);

                }
            } else {
                vh.newsText.setBackgroundResource(DrawableIds.img_finance_edit_news_d);
                vh.newsText.setOnClickListener(null);
                vh.alertText.setOnClickListener(null);

            }

            // 警示鈴
            if (alertDataBundle != null
                    && alertDataBundle.getSerializable(itemCodes[position]) !=null
                    && alertDataBundle.getParcelableArrayList(itemCodes[position]).size() != 0) {

                // This second pass sets the news icon's final look: "on" when any stored alert has
                // type 33; when alerts exist without a voice alert, the look chosen above stays.
                int size = alertDataBundle.getParcelableArrayList(itemCodes[position]).size();
                Bundle bundle = new Bundle();
                boolean hasVoice = false;
                for (int i = 0; i < size; i++) {

                    bundle = (Bundle) alertDataBundle.getParcelableArrayList(itemCodes[position]).get(i);
                    if (bundle.getString("ConditionType").equals("33")) {//有語音警示
                        hasVoice = true;
                        break;
                    }
                }
                if (hasVoice) { // 有語音警示濃藍色
                    vh.newsText.setBackgroundResource(DrawableIds.img_finance_edit_news_on);

                }
            } else {
                // hasVoiceCondition returns false for a null path, so items without a market fall
                // to the disabled look.
                if (hasVoiceCondition(groupNamePath)) {
                    vh.newsText.setBackgroundResource(DrawableIds.img_finance_edit_news_off);
                } else {
                    vh.newsText.setBackgroundResource(DrawableIds.img_finance_edit_news_d);
                }
            }

            // The checkbox is reset from deleteSetBundle on every bind, since recycled rows keep
            // the previous item's check state.
            vh.deleteCheck.setChecked(deleteSetBundle.getBoolean(itemCodes[position], false));

            vh.nameText.setTextSize(DisplayUtil.dpToPixel(activity,
                    18));
            vh.nameText.setGravity(android.view.Gravity.LEFT);
            if (((STKItem) itemDataBundle.getParcelable(itemCodes[position])).market != null
                    && (((STKItem) itemDataBundle.getParcelable(itemCodes[position])).market.equals("11")
                    || ((STKItem) itemDataBundle.getParcelable(itemCodes[position])).market.equals("12")
                    || ((STKItem) itemDataBundle.getParcelable(itemCodes[position])).market.equals("13"))) {
                vh.nameText.setStkItemKey("CODE");
            } else {
                vh.nameText.setStkItemKey("NAME");
            }

            vh.nameText.setSTKItem((STKItem) itemDataBundle.getParcelable(itemCodes[position]));
            vh.nameText.invalidate();

            // Only the dragged row is hidden; all other rows, including recycled ones that were
            // hidden before, are made visible.
            convertView.setVisibility(draggedPosition == position ? View.INVISIBLE
                    : View.VISIBLE);

            return convertView;

        }
    }

    /**
     * Holds a page-0 row's child views, found by tag once when the row is inflated.
     */
    private class EditViewHolder {
        DratetoCheckBox deleteCheck;
        DratetoTextView nameText;
        TextView nameSub1;
        TextView nameSub2;
        ImageView hornImage;
        ImageView moveImage;
        TextView newsText;
        TextView alertText;
    }

    /** The page's texts (app properties) and settings (settings properties). */
    Properties langProps, configProps;

    /**
     * Compared with the group id passed to onAddCustom so only additions to this group are taken,
     * and used for voice-news flags and save keys.
     */
    private String groupId;
    /**
     * Shown before the page name in the action bar title.
     */
    private String groupName;
    /**
     * Maps each item code to its STKItem; rows read it, additions put into it, and a successful
     * save removes the deleted codes.
     */
    private Bundle itemDataBundle;
    /**
     * Maps item codes to lists of alert Bundles with ConditionType, ConditionValue and
     * ConditionCount; MSG_LOAD replaces it with the parsed server list, MSG_CLEAR empties it and
     * MSG_REMOVE_ITEM drops one code.
     */
    private Bundle alertDataBundle;
    /**
     * Code to true for items marked for deletion on page 0; a missing key means not marked.
     */
    private Bundle deleteSetBundle;
    /**
     * Holds a key for each code with voice news on; only presence is checked, so its size is the
     * number of active items.
     */
    private Bundle hornSetBundle;
    /**
     * Both adapters are created in createPageView when the pager builds their pages, and the
     * handler and callbacks refresh them.
     */
    private EditListAdapter editAdapter;
    private AlertListAdapter alertAdapter;

    private View mainView;
    private View actionBarView;

    /**
     * Pager page shown: 0 for editing, 1 for alerts; saved and restored across recreation.
     */
    private int pageIndex;
    /**
     * Action bar button that clears all alerts, shown only on page 1 and enabled only when
     * updateDeleteButtonState finds alert data.
     */
    private Button deleteAllButton;
    /**
     * The two lists copy each other's scroll position through their scroll listeners.
     */
    private TouchInterceptorListView dragListView;
    private ListView alertListView;

    /**
     * Mirrors AppConfig.reportPriceOn; the horn listener turns it on when an item's voice news is
     * enabled.
     */
    private SwitchButton ttsSwitch;
    private SwitchButton alertSwitch;

    private LinearLayout dotLayout;

    /**
     * Set when the add button opens the stock picker, and dismissed when an item is picked.
     */
    private PopupWindow popupWindow;

    private ViewPager viewPager;

    /**
     * reportPriceOn as it was when the page was first created, kept across state restore, so a
     * later change can be detected against it.
     */
    private boolean initialReportPriceOn;

    /**
     * What codes for messageHandler; DeleteRequestCallback sends 4 as a literal, so
     * MSG_REMOVE_ITEM must keep that value.
     */
    private final int MSG_LOAD = 0;
    private final int MSG_CLEAR = 3;
    private final int MSG_REMOVE_ITEM = 4;
    private final int MSG_FINISH_SAVE = 5;
    private final int MSG_EXIT_EDIT = 6;
    private final int MSG_DELETE_ALL = 7;

    /**
     * Item codes in display order, which every per-item Bundle is keyed by. Dragging reorders it
     * in place, adding replaces it with a longer copy, and a save replaces it with the kept codes;
     * the two helper classes read it directly.
     */
    String[] itemCodes;
    /**
     * Group name built in saveGroupItems and sent with the save request.
     */
    private String editedGroupName = "";
    /**
     * Set by any mark, select-all or reorder; the back button then saves instead of leaving, and
     * the delete button acts only when it is set.
     */
    private boolean itemsEdited = false;
    /**
     * Starts true so the first onResume loads alert data; onPause sets it again so each return to
     * the page reloads.
     */
    private boolean needsReload = true;
    /**
     * First visible row and its top offset, shared by both lists and applied when either page is
     * created.
     */
    private int savedFirstPosition = 0;
    private int savedTopOffset = 0;
    /**
     * Computed in saveGroupItems and read by its response callback.
     */
    private String accountCode = "";
    private String alertGroupKey = "";
    /**
     * Set when a save is queued and cleared when the save's response arrives; while set, the
     * delete button does nothing and back just leaves.
     */
    private boolean deleteInProgress = false;
    /**
     * Set to true before each save is queued; MSG_FINISH_SAVE presses back only while it is false.
     */
    private boolean changesApplied = false;
    /**
     * Group names from the stored group list, split on "@" during a save.
     */
    private String[] cachedGroupNames;
    /**
     * True when onCreate took its values from a saved state rather than the arguments.
     */
    private boolean restoredFromState = false;

    /**
     * Picker listener passed to showStockPopup: a click closes the popup, opens the add dialog and
     * registers a listener that appends the item when it was added to this group.
     */
    private StockSelectListener itemSelectListener = new StockSelectListener() {
        @Override
        public boolean onItemSelected(STKItem item, com.drateto.variable.object.ItemDetail context, int index) {
            return false;
        }

        @Override
        public void onItemClicked(STKItem item, int index) {
            popupWindow.dismiss();
            PopupHelper.showAddDialog(activity, callback, args, item, false);
            ChartManager.setOnAddCustomListener(new AddCustomListener() {
                @Override
                public void onAddCustom(String g, int n, STKItem s, String p, String sysId) {
                    // Copies the codes into an array one longer and puts the new code last; a null
                    // list or the [""] placeholder counts as empty, so [""] plus C gives [C] and
                    // [A, B] plus C gives [A, B, C]. A code already present is appended again.
                    if (groupId.equals(g)) {
                        String[] temp = (itemCodes == null || itemCodes[0].isEmpty())
                                ? new String[0] : itemCodes;
                        itemCodes = new String[temp.length + 1];
                        for (int i = 0; i < itemCodes.length; i++) {
                            if (i == itemCodes.length - 1) {
                                itemCodes[i] = s.code;
                            } else {
                                itemCodes[i] = temp[i];
                            }
                        }

                        // The new STKItem is stored under its code so both adapters can find it by
                        // that key.
                        itemDataBundle.putParcelable(s.code, s);

                        // Adapter refreshes are posted with runOnUiThread because list adapters
                        // must be changed on the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                editAdapter.notifyDataSetChanged();
                                alertAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            });
        }
    };

    /**
     * Asks for confirmation, then sends one request with every code followed by a comma, for
     * example [A, B] gives "A,B,"; on success MSG_CLEAR empties alertDataBundle.
     */
    private View.OnClickListener deleteAllClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DialogUtil.builder(activity)
                    .setTitle(ConfigLoader
                            .loadProperties(activity).getProperty("MSG_NOTIFICATION", ""))
                    .setMessage(
                            ConfigLoader
                                    .loadProperties(activity)
                                    .getProperty(
                                            "FINANCE_LIST_MANAGER_EDIT_DELETE_ALL_HINT",
                                            ""))
                    .setPositiveButton(
                            ConfigLoader
                                    .loadProperties(activity)
                                    .getProperty("DIALOG_OK", ""),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    // closeAll runs before the send; each path of the reply,
                                    // including timeout, calls initViews.
                                    callback.closeAll();
                                    StringBuilder codeStr = new StringBuilder();
                                    for (String s : itemCodes) {
                                        codeStr.append(s).append(
                                                ",");
                                    }
                                    // This request is built with the same buildRequest used to
                                    // delete one item's alerts, only with the joined code list.
                                    int tranNo = PublishTelegram
                                            .getInstance()
                                            .send(RequestBuilder.getInstance().buildRequest(codeStr.toString(), TimeUtil.currentDate),
                                            new trade.TelegramCallback() {
                                                @Override
                                                public void onTimeout() {
                                                    AlertUtil.showAlert(activity, langProps.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
                                                    callback.initViews();
                                                }

                                                @Override
                                                public void onResponse(trade.TelegramResponse response) {
                                                    String body = response.body;
                                                    String returnCode = ParserTelegram.parseReturnCode(body);
                                                    // Success needs resultCode 0, subCode 0 and return
                                                    // code "000"; the clear goes through the handler so
                                                    // it runs on its looper.
                                                    if (response.resultCode == 0 && response.subCode == 0 && returnCode.equals("000")) {
                                                        messageHandler.sendEmptyMessage(MSG_CLEAR);
                                                    } else {
                                                        // "005" fails without an alert; other failures show
                                                        // the server's message.
                                                        if (!returnCode.equals("005"))
                                                            AlertUtil.showAlert(activity, response.message);

                                                    }
                                                    // Runs after both branches, so initViews is called
                                                    // on success and failure alike.
                                                    callback.initViews();
                                                }
                                            });
                                    trackTelegram(tranNo);
                                }

                            }
                    )
                    .setNegativeButton(
                            ConfigLoader
                                    .loadProperties(activity)
                                    .getProperty("DIALOG_CANCEL", ""), null
                    ).show();
        }
    };

    /**
     * Two fixed pages built by createPageView; returning POSITION_NONE makes the pager rebuild its
     * pages whenever this adapter is notified of a change.
     */
    private PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so identity comparison
            // matches a page to its view.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is added to the container before it is returned, as the pager expects from
            // instantiateItem.
            final View contentView = createPageView(container, position);
            container.addView(contentView);
            return contentView;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    /**
     * Keeps pageIndex, the delete-all button, the edit button bar, the dots and the title in step
     * with the page shown.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int index) {
            pageIndex = index;

            // Delete-all belongs to the alert page, so it is shown only on page 1.
            deleteAllButton.setVisibility(
                    pageIndex == 1 ? View.VISIBLE : View.INVISIBLE);

            // The add and delete button bar belongs to the edit page and is hidden on page 1.
            LinearLayout layout = (LinearLayout) mainView
                    .findViewById(ViewIds.androidcht_ui_finance_edit_layout);
            layout.setVisibility(pageIndex == 1 ? View.INVISIBLE
                    : View.VISIBLE);

            updatePageDots(pageIndex);

            // The title is the group name plus the current page's label, as in onCreateView.
            TextView title = (TextView) actionBarView
                    .findViewById(ViewIds.text);
            if (pageIndex == 0) {
                title.setText(groupName
                        + " : "
                        + langProps.getProperty(
                                "FINANCE_LIST_MANAGER_EDIT_ACTIONBAR_TITLE",
                                ""));
            } else {
                title.setText(groupName
                        + " : "
                        + langProps.getProperty(
                                "FINANCE_LIST_MANAGER_EDIT_ALERT_NOTIFICATION",
                                ""));
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * Created with the looper of the thread that constructs the fragment; server callbacks post
     * here to change alertDataBundle and redraw. Unknown codes return false.
     */
    Handler messageHandler = new Handler(new Handler.Callback(){
        @Override
        public boolean handleMessage(Message message) {

            switch (message.what) {
                case MSG_LOAD:
                    // The parsed list replaces the whole bundle, so codes missing from the reply
                    // lose their alerts on screen.
                    alertDataBundle = (Bundle) message.obj;

                    editAdapter.notifyDataSetChanged();
                    alertAdapter.notifyDataSetChanged();
                    updateDeleteButtonState();
                    return true;
                case MSG_CLEAR:
                    // Empties the alert data after a successful delete-all; both lists and the
                    // delete-all button update.
                    alertDataBundle.clear();
                    editAdapter.notifyDataSetChanged();
                    alertAdapter.notifyDataSetChanged();
                    updateDeleteButtonState();
                    return true;
                case MSG_REMOVE_ITEM:
                    //更新資料前先刪除選取項目
                    alertDataBundle.remove((String) message.obj);
                    editAdapter.notifyDataSetChanged();
                    alertAdapter.notifyDataSetChanged();
                    updateDeleteButtonState();
                    return true;
                // Sent after a successful save when no cloud sync took the follow-up.
                case MSG_FINISH_SAVE:
                    // Saves the group locally first, then either leaves the page or clears
                    // itemsEdited and redraws, depending on changesApplied.
                    GroupUtil.saveGroup(activity, groupId);
                    if (!changesApplied) {
                        activity.onBackPressed();
                    } else {
                        itemsEdited = false;
                        editAdapter.notifyDataSetChanged();
                        alertAdapter.notifyDataSetChanged();
                    }
                    return true;
                // These two codes run the same save; the delete button sends MSG_DELETE_ALL and
                // the back button sends MSG_EXIT_EDIT.
                case MSG_DELETE_ALL:
                    deleteInProgress = true;
                    changesApplied = true;
                    saveGroupItems();
                    return true;
                case MSG_EXIT_EDIT:
                    deleteInProgress = true;
                    changesApplied = true;
                    saveGroupItems();
                    return true;
            }
            return false;
        }
    });

    /**
     * A tap on a page-1 row opens the alert-notification function for the item, as the page-0
     * alert button does, but only when an alert ini path exists for the item's market alone,
     * without its type.
     */
    AdapterView.OnItemClickListener alertItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position,
                                long arg3) {
            String iniPath = null;
            // A null market leaves iniPath null, and the tap does nothing.
            if (((STKItem) itemDataBundle.getParcelable(itemCodes[position])).market != null) {

                iniPath = AppUtils.getAlertIniPath(
                        activity,
                        ((STKItem) itemDataBundle.getParcelable(itemCodes[position])).market);
            }

            // The Bundle matches the page-0 alert button's: FunctionType, FunctionEvent and the
            // STKItem under Config.
            if (iniPath != null) {

                Bundle data = new Bundle();

                data.putString("FunctionType", "EventManager");
                data.putString("FunctionEvent", "AlertNotification");

                Bundle bundle = new Bundle();
                bundle.putParcelable("stkItem",
                        itemDataBundle.getParcelable(itemCodes[position]));
                data.putBundle("Config", bundle);

                callback.saveState(data);
            }
        }

    };

    /**
     * Reply handler for requestClearAlert: on success it re-enables the first alert setting with
     * code "02", saves the settings and reloads alert data; on failure it shows the parsed return
     * code.
     */
    private trade.TelegramCallback telegramCallback = new trade.TelegramCallback() {
        @Override
        public void onTimeout() {
            AlertUtil.showAlert(activity, langProps.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
            callback.initViews();
        }

        @Override
        public void onResponse(trade.TelegramResponse response) {
            String body = response.body;
            String returnCode = ParserTelegram.parseReturnCode(body);
            // Success needs resultCode 0, subCode 0 and return code "000".
            if (response.resultCode == 0 && response.subCode == 0 && returnCode.equals("000")) {
                for (AlertSettingManager.AlertSettingItem item : AlertSettingManager.getInstance().getItems()) {
                    if (item.code.equals("02")) {
                        // 重新設定警示條件
                        item.enabled = true;

                        // Only the first setting with code "02" is changed.
                        break;
                    }
                }
                AppUtils.saveAlertSettings(activity);
                requestItemList();
            } else {
                // The parsed return code, not the server message, is shown here, and initViews
                // runs only on this path; on success requestItemList takes over.
                AlertUtil.showAlert(activity, returnCode);
                callback.initViews();
            }
        }
    };
    
    /**
     * Base-class result hook: success reloads alert data, and any other result only calls
     * initViews.
     */
    @Override
    protected void onTelegramResult(ExchangeEvent event) {
        if (event.resultCode == 0) {
            requestItemList();
        } else {
            callback.initViews();
        }
    }

    /**
     * A fresh start reads the group from args and starts with empty alert, delete and horn
     * bundles; a recreation restores all of them from the keys written by onSaveInstanceState. The
     * name key differs: args use GroupName, saved state uses TitleName.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(savedInstanceState == null)
        {
            // args must hold Gid, GroupName, GroupItemCode and GroupItemData; itemDataBundle is
            // used without a null check later.
            Bundle bundle = args;
            groupId = bundle.getString("Gid");
            groupName = bundle.getString("GroupName");
            itemCodes = bundle.getStringArray("GroupItemCode");
            itemDataBundle = bundle.getBundle("GroupItemData");

            alertDataBundle = new Bundle();
            deleteSetBundle = new Bundle();
            hornSetBundle = new Bundle();

            pageIndex = 0;
            // Voice-news state is rebuilt from the flags stored per group and code by the horn
            // listener.
            if (itemCodes != null) {
                for (String code : itemCodes) {
                    if (NewsReadFlags.isFlagSet(activity,groupId, code)) {
                        hornSetBundle.putBoolean(code, true);
                    }
                }
            }
            restoredFromState = false;
            // Taken once here so later toggles of the switch are compared with the value at page
            // start.
            initialReportPriceOn = com.drateto.variable.object.AppConfig.reportPriceOn;
        }
        else
        {
            // Restored values replace the arguments; the horn and delete marks and the alert data
            // from before recreation are kept.
            groupId = savedInstanceState.getString("Gid");
            groupName = savedInstanceState.getString("TitleName");
            itemCodes = savedInstanceState.getStringArray("GroupItemCode");

            itemDataBundle = savedInstanceState.getBundle("GroupItemData");
            alertDataBundle = savedInstanceState.getBundle("AlertData");
            deleteSetBundle = savedInstanceState.getBundle("DeleteSet");
            hornSetBundle = savedInstanceState.getBundle("HornSet");

            pageIndex = savedInstanceState.getInt("Page");
            // Falls back to the current global value when the saved state has no entry.
            initialReportPriceOn = savedInstanceState.getBoolean("InitialReportPriceOn",
                    com.drateto.variable.object.AppConfig.reportPriceOn);
            restoredFromState = true;
        }
    }

    /**
     * Builds the action bar, the buttons, the dots, the two switches and the pager; pages and list
     * adapters are created later by pagerAdapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        isViewCreated = true;
        super.onCreateView(inflater, container, savedInstanceState);

        callback.setProgressVisible(false);

        // Texts and settings are loaded here, so every callback that reads langProps or
        // configProps depends on the view having been created first.
        langProps = ConfigLoader.loadProperties(activity);
        configProps = ConfigLoader.loadSettings(activity);

        getActionBarHelper().setHomeEnabled(true);
        getActionBarHelper().setTitleEnabled(false);
        getActionBarHelper().setCustomView(null);

        TextView actionTitle = null;
        Button actionBackBtn = null;

        // appType 3 uses a layout whose parts are found by id and a back image; other types find
        // them by tag and label the back button with text.
        if (com.drateto.variable.object.AppConfig.appType == 3) {

            actionBarView = inflater.inflate(
                    LayoutIds.actionbar_normal_v2_long_button, container, false);
            actionTitle = (TextView) actionBarView.findViewById(ViewIds.text);
            actionBackBtn = (Button) actionBarView.findViewById(ViewIds.left);
            actionBackBtn.setBackgroundResource(DrawableIds.btn_back_2);
            deleteAllButton = (Button) actionBarView
                    .findViewById(ViewIds.right);
        } else {

            actionBarView = inflater.inflate(
                    LayoutIds.actionbar_normal, container, false);
            actionTitle = (TextView) actionBarView.findViewWithTag("Text");
            actionBackBtn = (Button) actionBarView.findViewWithTag("BtnLeft");
            actionBackBtn.setText(langProps.getProperty("BACK", ""));
            deleteAllButton = (Button) actionBarView.findViewWithTag("BtnRight");
        }
        // Delete-all is styled here and its visibility follows pageIndex, which the page-change
        // listener updates later.
        deleteAllButton
                .setBackgroundColor(SkinColorUtility
                        .getSkinColor(ThemeColors.secondaryButtonBackground));
        deleteAllButton.setVisibility(pageIndex == 1 ? View.VISIBLE : View.INVISIBLE);
        deleteAllButton.setTextColor(SkinColorUtility
                .getSkinColor(ThemeColors.secondaryButtonText));
        deleteAllButton.setText(langProps.getProperty(
                "FINANCE_LIST_MANAGER_EDIT_DELETE_ALL", ""));
        deleteAllButton.setOnClickListener(deleteAllClickListener);

        // The title label depends on the page restored or started on.
        if (pageIndex == 0) {
            actionTitle.setText(groupName
                    + " : "
                    + langProps.getProperty(
                            "FINANCE_LIST_MANAGER_EDIT_ACTIONBAR_TITLE", ""));
        } else {
            actionTitle.setText(groupName
                    + " : "
                    + langProps.getProperty(
                            "FINANCE_LIST_MANAGER_EDIT_ALERT_NOTIFICATION",
                            ""));
        }
        // With pending edits and no save running, back clears itemsEdited and saves through
        // MSG_EXIT_EDIT instead of leaving; a second press while that save runs finds itemsEdited
        // false and leaves.
        actionBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemsEdited) {

                    if (!deleteInProgress) {
                        itemsEdited = false;
                        messageHandler.sendEmptyMessage(MSG_EXIT_EDIT);
                    } else {
                        activity.onBackPressed();
                    }
                } else {
                    activity.onBackPressed();
                }
            }
        });

        getActionBarHelper().attachView(actionBarView);

        // A quarter of the screen width fits the TTS and alert labels; for example, 1080 / 4 =
        // 270px.
        int cellSize6 = (int) DisplayUtil.screenWidth(activity) / 4;
        float textSize = DisplayUtil.dpToPixel(activity, 18);

        mainView = inflater.inflate(LayoutIds.fragment_finance_list_edit_manager_v3, container, false);

        TextView textTTS = (TextView) mainView.findViewWithTag("TextTTS");
        DisplayUtil.setTextFitted(textTTS, langProps
                        .getProperty("FINANCE_LIST_MANAGER_EDIT_TTS", ""),
                cellSize6, textSize);
        TextView textWarningNotice = (TextView) mainView.findViewWithTag("TextAlert");
        DisplayUtil.setTextFitted(textWarningNotice, langProps
                        .getProperty("FINANCE_LIST_MANAGER_EDIT_ALERT_NOTIFICATION",
                                ""), cellSize6, textSize);

        // This confirm-tagged button is labeled as the add button and opens the stock picker.
        Button addButton = (Button) mainView
                .findViewById(ViewIds.androidcht_ui_finance_edit_confirm_button);
        ViewGroup.LayoutParams layoutParams = addButton.getLayoutParams();
        layoutParams.height = (int) DisplayUtil.dpToPixel(activity,
                40);
        addButton.setBackgroundColor(SkinColorUtility
                .getSkinColor(ThemeColors.primaryButtonBackground));
        addButton.setText(langProps
                .getProperty("FINANCE_LIST_MANAGER_EDIT_ADD", ""));
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker gets itemSelectListener; the popup is kept so a pick can dismiss it.
                popupWindow = PopupHelper.showStockPopup(activity, callback, args, itemSelectListener, null, 0, null);

                // A second listener with the same add logic is registered on ChartSelector, so a
                // pick made through either one appends the item.
                ChartSelector.setListener(new StockSelectListener() {
                    @Override
                    public boolean onItemSelected(STKItem item, com.drateto.variable.object.ItemDetail context, int index) {
                        return false;
                    }

                    @Override
                    public void onItemClicked(STKItem item, int index) {
                        popupWindow.dismiss();
                        PopupHelper.showAddDialog(activity, callback, args, item, false);
                        ChartManager.setOnAddCustomListener(new AddCustomListener() {
                            @Override
                            public void onAddCustom(String g, int n, STKItem s, String p, String sysId) {
                                if (groupId.equals(g)) {
                                    String[] temp = (itemCodes == null || itemCodes[0].isEmpty())
                                            ? new String[0] : itemCodes;
                                    itemCodes = new String[temp.length + 1];
                                    for (int i = 0; i < itemCodes.length; i++) {
                                        if (i == itemCodes.length - 1) {
                                            itemCodes[i] = s.code;
                                        } else {
                                            itemCodes[i] = temp[i];
                                        }
                                    }

                                    itemDataBundle.putParcelable(s.code, s);

                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            editAdapter.notifyDataSetChanged();
                                            alertAdapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
            }
        });

        // Delete sends the edited list to the server; it does not clear alerts.
        Button deleteButton = (Button) mainView
                .findViewById(ViewIds.androidcht_ui_finance_edit_delete_button);
        deleteButton.setBackgroundColor(SkinColorUtility
                .getSkinColor(ThemeColors.secondaryButtonBackground));
        deleteButton.setText(langProps
                .getProperty("FINANCE_LIST_MANAGER_EDIT_DELETE", ""));
        layoutParams = deleteButton.getLayoutParams();
        layoutParams.height = (int) DisplayUtil.dpToPixel(activity,
                40);

        // Acts only with marks or reorders pending and no save running; the save deletes marked
        // codes and keeps the rest in their current order.
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemsEdited && !deleteInProgress) {
                    messageHandler.sendEmptyMessage(MSG_DELETE_ALL);
                }
            }
        });

        // One 8dp gray dot per pager page with 4dp side and 2dp top and bottom margins;
        // updatePageDots then whitens the current one.
        dotLayout = (LinearLayout) mainView.findViewWithTag("ViewDot");
        layoutParams = (RelativeLayout.LayoutParams) dotLayout.getLayoutParams();
        layoutParams.height = (int) DisplayUtil.dpToPixel(activity,
                14);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dotLayout.setLayoutParams(layoutParams);
        ImageView dotImage;
        // The dot count follows pagerAdapter.getCount, so updatePageDots can index dots by page.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            dotImage = new ImageView(activity);
            dotImage.setBackgroundResource(DrawableIds.ic_dot_gray);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    (int) DisplayUtil.dpToPixel(activity, 8),
                    (int) DisplayUtil.dpToPixel(activity, 8));
            lp.leftMargin = (int) DisplayUtil.dpToPixel(activity,
                    4);
            lp.rightMargin = (int) DisplayUtil.dpToPixel(activity,
                    4);
            lp.topMargin = (int) DisplayUtil.dpToPixel(activity,
                    2);
            lp.bottomMargin = (int) DisplayUtil.dpToPixel(activity,
                    2);
            dotLayout.addView(dotImage, lp);
        }
        updatePageDots(pageIndex);

        TextView actionBarTitle = (TextView) actionBarView
                .findViewById(ViewIds.text);
        if (pageIndex == 0) {
            actionBarTitle.setText(groupName
                    + " : "
                    + langProps.getProperty(
                            "FINANCE_LIST_MANAGER_EDIT_ACTIONBAR_TITLE", ""));
        } else {
            actionBarTitle.setText(groupName
                    + " : "
                    + langProps.getProperty(
                            "FINANCE_LIST_MANAGER_EDIT_ALERT_NOTIFICATION",
                            ""));
        }

        // The switch starts from the global reportPriceOn flag.
        ttsSwitch = (SwitchButton) mainView.findViewWithTag("SwitchTTS");
        if (com.drateto.variable.object.AppConfig.reportPriceOn) {
            ttsSwitch.turnOn();
        } else {
            ttsSwitch.turnOff();
        }
        ttsSwitch
                .setOnCheckedChangeListener(new SwitchButton.SwitchButtonListener() {
                    @Override
                    public void onCheckedChanged(boolean checked) {
                        // True only when the switch is turned on and it was off when the page
                        // started; for example, off at start and then on gives true, while on at
                        // start, off and on again gives false.
                        com.drateto.variable.object.AppConfig.reportPriceChanged =
                                checked != initialReportPriceOn && checked;
                        if (checked) {
                            com.drateto.variable.object.AppConfig.reportPriceOn = true;
                            // The choice is stored as "ON" or "OFF" under REPORT_PRICE_ON.
                            PrefUtil.putString(activity, "REPORT_PRICE_ON", "ON");
                        } else {
                            com.drateto.variable.object.AppConfig.reportPriceOn = false;
                            PrefUtil.putString(activity, "REPORT_PRICE_ON", "OFF");
                        }
                    }
                });

        // The alert switch reflects the alert setting items whose code is "02".
        alertSwitch = (SwitchButton) mainView.findViewWithTag("SwitchAlert");
        // AlertSetting defaults to "Y"; any other value hides the alert label and switch.
        if (configProps.getProperty("AlertSetting", "Y").equals("Y")) {
            // Starts true, so the switch shows on when no item has code "02".
            boolean test = true;
            for (AlertSettingManager.AlertSettingItem item : AlertSettingManager.getInstance().getItems()) {
                if (item.code.equals("02")) {
                    test = item.enabled;
                    break;
                }
            }
            if (test) {
                alertSwitch.turnOn();
            } else {
                alertSwitch.turnOff();
            }
            // Turning on enables every "02" item and saves at once; turning off asks first, and
            // cancel, the negative button or dismissing the dialog puts the switch back on.
            alertSwitch.setOnCheckedChangeListener(new SwitchButton.SwitchButtonListener() {
                @Override
                public void onCheckedChanged(boolean checked) {
                    if (checked) {
                        // Unlike the read above, this loop has no break, so every item with code
                        // "02" is enabled.
                        for (AlertSettingManager.AlertSettingItem item : AlertSettingManager.getInstance().getItems()) {
                            if (item.code.equals("02")) {
                                // 重新設定警示條件
                                item.enabled = true;

                            }
                        }
                        AppUtils.saveAlertSettings(activity);

                    } else {
                        // Settings change only when OK is pressed, and all "02" items are then
                        // disabled and saved.
                        DialogUtil.builder(activity)
                                .setTitle(langProps.getProperty("MSG_NOTIFICATION"))
                                .setMessage(langProps.getProperty("FINANCE_LIST_MANAGER_EDIT_ALERT_CLOSE_HINT"))
                                .setPositiveButton(langProps.getProperty("DIALOG_OK"), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        for (AlertSettingManager.AlertSettingItem item : AlertSettingManager.getInstance().getItems()) {
                                            if (item.code.equals("02")) {
                                                item.enabled = false;

                                            }
                                        }
                                        AppUtils.saveAlertSettings(activity);
                                    }
                                })
                                .setNegativeButton(langProps.getProperty("DIALOG_CANCEL"), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        // Returns the switch to on since the alerts were left
                                        // enabled.
                                        alertSwitch.turnOn();
                                    }
                                })
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface arg0) {
                                        alertSwitch.turnOn();
                                    }
                                })
                                .show();
                    }
                }
            });
        } else {
            // Looks up the TextAlert label by tag again to hide it along with the switch.
            mainView.findViewWithTag("TextAlert")
                    .setVisibility(View.GONE);
            alertSwitch.setVisibility(View.GONE);
        }

        // The page-change listener must be set before setCurrentItem so a restored page index also
        // updates the controls.
        viewPager = ((ViewPager) mainView.findViewWithTag("ViewPager"));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(pageIndex);

        return mainView;
    }

    /**
     * Marks the dot for the given page white and the rest gray; a position outside the dot count
     * changes nothing.
     */
    private void updatePageDots(int position) {
        if (position < 0 || position >= dotLayout.getChildCount()) {
            return;
        }
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            dotLayout.getChildAt(i).setBackgroundResource(
                    DrawableIds.ic_dot_gray);
        }
        dotLayout.getChildAt(position).setBackgroundResource(
                DrawableIds.ic_dot_white);
    }

    /**
     * Builds page 0 with the edit list or page 1 with the alert list and creates that page's
     * adapter; any other position returns null. Both paths end by updating the delete-all button.
     */
    private View createPageView(ViewGroup parent, final int position) {
        View layout = null;
        if (position == 0) {
            layout = activity.getLayoutInflater().inflate(LayoutIds.page_finance_list_edit_manager_edit_v3, parent, false);

            // The title row is 24dp high.
            int height46 = (int) DisplayUtil.dpToPixel(activity, 24);
            int cellWidth = (int) DisplayUtil.dpToPixel(activity, 50);
            // These widths repeat EditListAdapter's so the header cells line up with the row
            // cells.
            int nameCellWidth = (int) DisplayUtil.screenWidth(activity) - cellWidth * 5;

            float textSize = DisplayUtil.dpToPixel(activity, 18);

            layout.findViewWithTag("ViewTitle").setLayoutParams(
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, height46));

            // One params object is shared by all five button-width titles.
            LinearLayout.LayoutParams buttonLayoutParams =
                    new LinearLayout.LayoutParams(cellWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams nameLayoutParams =
                    new LinearLayout.LayoutParams(nameCellWidth, ViewGroup.LayoutParams.MATCH_PARENT);

            TextView selectTitle = (TextView) layout
                    .findViewWithTag("TextTitleSelect");
            TextView nameTitle = (TextView) layout
                    .findViewWithTag("TextTitleName");
            TextView newsTitle = (TextView) layout
                    .findViewWithTag("TextTitleNews");
            TextView hornTitle = (TextView) layout
                    .findViewWithTag("TextTitleHorn");
            TextView warningTitle = (TextView) layout
                    .findViewWithTag("TextTitleAlert");
            TextView moveTitle = (TextView) layout
                    .findViewWithTag("TextTitleSort");

            selectTitle.setLayoutParams(buttonLayoutParams);
            nameTitle.setLayoutParams(nameLayoutParams);
            hornTitle.setLayoutParams(buttonLayoutParams);
            newsTitle.setLayoutParams(buttonLayoutParams);
            warningTitle.setLayoutParams(buttonLayoutParams);
            moveTitle.setLayoutParams(buttonLayoutParams);
            DisplayUtil.setTextFitted(selectTitle, langProps
                            .getProperty("FINANCE_LIST_MANAGER_EDIT_SELECT"),
                    cellWidth, textSize);
            DisplayUtil.setTextFitted(nameTitle, langProps
                            .getProperty("FINANCE_LIST_MANAGER_EDIT_NAME"),
                    nameCellWidth, textSize);
            DisplayUtil.setTextFitted(hornTitle, langProps
                            .getProperty("FINANCE_LIST_MANAGER_EDIT_HORN"),
                    cellWidth, textSize);
            DisplayUtil.setTextFitted(newsTitle, langProps
                            .getProperty("FINANCE_LIST_MANAGER_EDIT_NEWS"),
                    cellWidth, textSize);
            DisplayUtil.setTextFitted(warningTitle, langProps
                            .getProperty("FINANCE_LIST_MANAGER_EDIT_ALERT"),
                    cellWidth, textSize);
            DisplayUtil.setTextFitted(moveTitle, langProps
                            .getProperty("FINANCE_LIST_MANAGER_EDIT_SORT"),
                    cellWidth, textSize);

            // Tapping the select title marks every code, or clears all marks when every code is
            // already marked; for example, 2 of 3 marked gives all 3 marked, and 3 of 3 gives
            // none.
            if (itemCodes != null) {
                selectTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemsEdited = true;
                        int marked = 0;
                        for (String code : itemCodes) {
                            if (deleteSetBundle.getBoolean(code, false)) {
                                marked++;
                            }
                        }
                        // The count equals the list length only when each code is marked once;
                        // duplicate codes share one key, so each copy of a marked code is counted.
                        if (marked == itemCodes.length) {
                            deleteSetBundle.clear();
                        } else {
                            for (String code : itemCodes) {
                                deleteSetBundle.putBoolean(code, true);
                            }
                        }
                        editAdapter.notifyDataSetChanged();
                    }
                });
            }

            dragListView = (TouchInterceptorListView) layout
                    .findViewWithTag("ListviewDrag");
            // editAdapter is created only here, so the handler and callbacks that refresh it
            // assume page 0 has been built.
            editAdapter = new EditListAdapter();
            dragListView.setAdapter(editAdapter);
            // Reopens at the shared scroll position saved by either list or by onPause.
            dragListView.setSelectionFromTop(savedFirstPosition, savedTopOffset);
            // On each scroll-state change, records the top row and its offset and applies them to
            // the alert list so both pages show the same rows.
            dragListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                    View v = absListView.getChildAt(0);
                    if (v != null) {
                        savedFirstPosition = absListView.getFirstVisiblePosition();
                        savedTopOffset = v.getTop();
                        alertListView.setSelectionFromTop(savedFirstPosition, savedTopOffset);
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i2, int i3) {

                }
            });

            // The drop listener runs when a drag ends.
            dragListView.setDropListener(new TouchInterceptorListView.DropListener() {
                @Override
                public void drop(int from, int to) {

                    // -100 matches no row, so the refresh below makes every row visible again.
                    editAdapter.draggedPosition = -100;
                    // A drop in place with no edits skips the refresh.
                    if (from == to && !itemsEdited) {
                        return;
                    }

                    editAdapter.notifyDataSetChanged();
                }
            });

            dragListView
                    .setDragListener(new TouchInterceptorListView.DragListener() {

                        // Moves one element to a new index and shifts the ones between; for
                        // example, [A, B, C, D] moving 0 to 2 gives [B, C, A, D].
                        private void move(Object[] array, int fromIndex,
                                          int toIndex) {
                            ArrayList<Object> numbers = new ArrayList<Object>();
                            for (int i = 0; i < array.length; i++) {
                                numbers.add(array[i]);
                            }
                            numbers.add(toIndex, numbers.remove(fromIndex));
                            for (int i = 0; i < array.length; i++) {
                                array[i] = numbers.get(i);
                            }
                        }

                        @Override
                        public void drag(int from, int to) {

                            // Called as the drag passes rows; only itemCodes is reordered, and the
                            // Bundles follow because they are keyed by code.
                            if (from != to) {
                                itemsEdited = true;
                                // itemCodes is changed in place, so both adapters see the new
                                // order at once.
                                move(itemCodes, from, to);

                                // The row at the moved item's new index stays hidden until the
                                // drop.
                                editAdapter.draggedPosition = to;
                                editAdapter.notifyDataSetChanged();
                                alertAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        } else if (position == 1) {
            // Page 1 has a delete column, the name and the alert count.
            layout = activity.getLayoutInflater().inflate(
                    LayoutIds.page_finance_list_edit_manager_alert_v3, parent, false);

            int height46 = (int) DisplayUtil.dpToPixel(activity, 24);
            // These widths repeat AlertListAdapter's so the header lines up with the rows; for
            // example, 1080 − 2 × 240 = 600px.
            int cellWidth = (int) DisplayUtil.dpToPixel(activity, 80);
            int nameCellWidth = (int) DisplayUtil.screenWidth(activity)
                    - cellWidth * 2;

            float textSize = DisplayUtil.dpToPixel(activity, 18);

            layout.findViewWithTag("ViewTitle").setLayoutParams(
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, height46));

            LinearLayout.LayoutParams buttonLayoutParams =
                    new LinearLayout.LayoutParams(cellWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams nameLayoutParams =
                    new LinearLayout.LayoutParams(nameCellWidth, ViewGroup.LayoutParams.MATCH_PARENT);

            TextView deleteTitle = (TextView) layout
                    .findViewWithTag("TextTitleDelete");
            TextView nameTitle = (TextView) layout
                    .findViewWithTag("TextTitleName");
            TextView conditionTitle = (TextView) layout
                    .findViewWithTag("TextTitleCondition");

            deleteTitle.setLayoutParams(buttonLayoutParams);
            nameTitle.setLayoutParams(nameLayoutParams);
            conditionTitle.setLayoutParams(buttonLayoutParams);

            DisplayUtil.setTextFitted(deleteTitle, langProps
                            .getProperty("FINANCE_LIST_MANAGER_EDIT_DELETE"),
                    cellWidth, textSize);
            DisplayUtil.setTextFitted(nameTitle, langProps
                            .getProperty("FINANCE_LIST_MANAGER_EDIT_NAME"),
                    nameCellWidth, textSize);
            DisplayUtil.setTextFitted(conditionTitle, langProps
                            .getProperty("FINANCE_LIST_MANAGER_EDIT_NOTIFY"),
                    cellWidth, textSize);

            // alertAdapter is created only here, so refreshes elsewhere assume page 1 has been
            // built.
            alertListView = (ListView) layout
                    .findViewWithTag("ListviewAlert");
            alertAdapter = new AlertListAdapter();
            alertListView.setAdapter(alertAdapter);
            // Starts at the same rows as the edit list.
            alertListView.setSelectionFromTop(savedFirstPosition, savedTopOffset);

            // Mirrors the edit list's listener in the other direction, keeping the edit list at
            // the rows shown here.
            alertListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                    View v = absListView.getChildAt(0);
                    if (v != null) {
                        savedFirstPosition = absListView.getFirstVisiblePosition();
                        savedTopOffset = v.getTop();
                        dragListView.setSelectionFromTop(savedFirstPosition, savedTopOffset);
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int i, int i2, int i3) {

                }
            });
            // A row tap opens alert settings through alertItemClickListener.
            alertListView.setOnItemClickListener(alertItemClickListener);

        }
        // Runs whichever page was built, so the delete-all button reflects the current alert data.
        updateDeleteButtonState();

        return layout;
    }

    /**
     * Enables delete-all when any current code has an entry in alertDataBundle, even an empty one;
     * it is disabled when none do or itemCodes is null.
     */
    private void updateDeleteButtonState() {
        boolean noDelete = true;
        if (itemCodes != null) {
            for (String code : itemCodes) {
                // containsKey counts an entry whose list is empty.
                if (alertDataBundle.containsKey(code)) {
                    noDelete = false;
                    deleteAllButton.setEnabled(true);
                }
            }
        }
        if (noDelete)
            deleteAllButton.setEnabled(false);
    }

    /**
     * Sends the item's full condition list with a voice condition added, so existing alerts are
     * kept. Each alert becomes Type_Value__Count followed by a comma; for example, one alert of
     * type 01, value 100, count 1 gives "01_100__1,33_1__2147483647".
     */
    private void requestAlertSetting(int position) {
        StringBuilder conditionBuilder = new StringBuilder();

        Bundle bundle = new Bundle();

        // With no stored alerts, only the voice condition is sent.
        if (alertDataBundle.getParcelableArrayList(itemCodes[position]) != null
                && alertDataBundle.getParcelableArrayList(itemCodes[position]).size() != 0) {

            for (int i = 0; i < alertDataBundle.getParcelableArrayList(itemCodes[position]).size(); i++) {


                bundle = (Bundle) alertDataBundle.getParcelableArrayList(itemCodes[position]).get(i);
                if (!alertDataBundle.isEmpty()) {
                    conditionBuilder.append(bundle.getString("ConditionType")).append("_").append(bundle.getString("ConditionValue")).append("__").append(bundle.getString("ConditionCount")).append(",");
                }
            }
        }

        // Appended last without a trailing comma, so the string never ends in a comma.
        conditionBuilder.append("33_1__2147483647");
        // closeAll runs before the send; each reply path, including the success path through
        // requestItemList, calls initViews.
        callback.closeAll();
        int tranNo = PublishTelegram.getInstance().send(RequestBuilder.getInstance().
                buildAlertRequest(itemCodes[position], conditionBuilder.toString(), TimeUtil.currentDate), new trade.TelegramCallback() {
                    @Override
                    public void onTimeout() {
                        AlertUtil.showAlert(activity, langProps.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
                        callback.initViews();
                    }

                    @Override
                    public void onResponse(trade.TelegramResponse response) {
                        String body = response.body;
                        String returnCode = ParserTelegram.parseReturnCode(body);
                        // Success needs resultCode 0, subCode 0 and return code "000"; the first
                        // "02" setting is then re-enabled, the settings saved and the alert data
                        // reloaded.
                        if (response.resultCode == 0 && response.subCode == 0 && returnCode.equals("000")) {
                            for (AlertSettingManager.AlertSettingItem item : AlertSettingManager.getInstance().getItems()) {
                                if (item.code.equals("02")) {
                                    // 重新設定警示條件
                                    item.enabled = true;

                                    break;
                                }
                            }
                            AppUtils.saveAlertSettings(activity);
                            requestItemList();
                        } else {
                            // On failure the server's message is shown and nothing local changes.
                            AlertUtil.showAlert(activity, response.message);
                            callback.initViews();
                        }
                    }
                });
        trackTelegram(tranNo);
    }

    /**
     * Parses an XML file from the app's files and checks only the first GROUP that has GROUP_ITEM
     * children, and only its first item: true when that item's ITEM_CODE text is "33". A null
     * path, a read or parse error, or no such group gives false.
     */
    private boolean hasVoiceCondition(String iniPath) {
        try {

            if (iniPath == null) {
                return false;
            }
            InputStream inputStream = null;
            // openFileInput reads from the app's private files directory, so iniPath must be a
            // plain file name there.
            inputStream = activity.openFileInput(iniPath);
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder documentBuilder = factory.newDocumentBuilder();
            Document document = documentBuilder.parse(inputStream);
            inputStream.close();

            document.getDocumentElement().normalize();
            // Groups are checked in document order; the first one with items decides the result.
            NodeList nodeList = document.getElementsByTagName("GROUP");
            NodeList itemList;
            Element elementNode = null;
            Element elementItem = null;
            // A group without GROUP_ITEM children is skipped.
            for (int nodeIndex = 0; nodeIndex < nodeList.getLength(); nodeIndex++) {
                elementNode = (Element) nodeList.item(nodeIndex);
                itemList = elementNode.getElementsByTagName("GROUP_ITEM");
                if (itemList.getLength() > 0) {
                    // The inner loop runs once, so only the first item of the group is examined.
                    for (int itemIndex = 0; itemIndex < 1; itemIndex++) {
                        elementItem = (Element) itemList.item(itemIndex);

                        String filter = elementItem
                                .getAttribute("inputType");
                        filter += ",";
                        filter += elementItem
                                .getAttribute("hint");
                        filter += ",";
                        filter += (elementItem
                                .getAttribute("editable")
                                .equals("1")) ? "Y"
                                : "N";
                        filter += ",";

                        Element nameElement = (Element) elementItem
                                .getElementsByTagName("ITEM_NAME")
                                .item(0);
                        Element codeElement = (Element) elementItem
                                .getElementsByTagName("ITEM_CODE")
                                .item(0);

                        String name = nameElement.getChildNodes().item(0)
                                .getNodeValue();
                        String id = codeElement.getChildNodes().item(0)
                                .getNodeValue();

                        // A missing ITEM_CODE or ITEM_NAME text throws here and is caught below,
                        // which returns false.
                        if (id.equals("33")) {
                            return true;
                        } else
                            return false;
                    }

                } else {
                    continue;
                }

            }
        } catch (Exception e) {
            // Any exception in reading or parsing gives false.
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Resends the item's conditions without any of type 33, so the other alerts are kept; for
     * example, [01_100__1, 33_1__…] sends "01_100__1,". When nothing is left, it sends the plain
     * buildRequest form that deletes the item's alerts.
     */
    private void requestClearAlert(int position) {

        StringBuilder conditionBuilder = new StringBuilder();

        Bundle bundle = new Bundle();

        if (alertDataBundle.getParcelableArrayList(itemCodes[position]) != null
                && alertDataBundle.getParcelableArrayList(itemCodes[position]).size() != 0) {

            for (int i = 0; i < alertDataBundle.getParcelableArrayList(itemCodes[position]).size(); i++) {

                bundle = (Bundle) alertDataBundle.getParcelableArrayList(itemCodes[position]).get(i);
                // Every type-33 condition is dropped, not just the first one.
                if (!bundle.getString("ConditionType").equals("33")) {
                    conditionBuilder.append(bundle.getString("ConditionType")).append("_").append(bundle.getString("ConditionValue")).append("__").append(bundle.getString("ConditionCount")).append(",");
                }
            }
        }

        conditionBuilder.append("");
        callback.closeAll();

        int tranNo = -1;
        // Choosing between the two request forms relies on an empty builder when only voice
        // conditions were stored.
        if (conditionBuilder.toString().length() > 0) {
            tranNo = PublishTelegram.getInstance().send(RequestBuilder.getInstance().
                    buildAlertRequest(itemCodes[position], conditionBuilder.toString(), TimeUtil.currentDate), telegramCallback);
        } else {
            // Both forms report to telegramCallback, which reloads alert data on success.
            tranNo = PublishTelegram.getInstance().send(
                    RequestBuilder.getInstance().buildRequest(itemCodes[position], TimeUtil.currentDate), telegramCallback);
        }
        trackTelegram(tranNo);
    }

    /**
     * Fetches the alert list and posts it to messageHandler as MSG_LOAD. Market types FEA, FET and
     * FE1 use the send overload with an extra "S" argument and accept a reply on resultCode and
     * subCode alone; others also require return code "000", and "005" fails without an alert.
     */
    private void requestItemList() {
        int tranNo = -1;
        callback.closeAll();

        // marketType must not be null here, since equals is called on it.
        if (com.drateto.variable.object.AppConfig.marketType.equals("FEA")
                || com.drateto.variable.object.AppConfig.marketType.equals("FET")
                || com.drateto.variable.object.AppConfig.marketType.equals("FE1")) {
            tranNo = PublishTelegram.getInstance().send("S", RequestBuilder.getInstance().buildItemListRequest("", TimeUtil.currentDate),
                    new trade.TelegramCallback() {
                        @Override
                        public void onTimeout() {
                            AlertUtil.showAlert(activity, langProps.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
                            callback.initViews();
                        }

                        @Override
                        public void onResponse(trade.TelegramResponse response) {
                            // These market types skip the return-code check.
                            if (response.resultCode == 0 && response.subCode == 0) {
                                Message message = new Message();
                                message.what = MSG_LOAD;
                                message.obj = ParserTelegram.parseGroupList(response.body);
                                messageHandler.sendMessage(message);
                            } else {
                                AlertUtil.showAlert(activity, response.message);
                                callback.initViews();
                            }
                            callback.initViews();
                        }
                    });
        } else {
            tranNo =
                    PublishTelegram.getInstance().send(RequestBuilder.getInstance().buildItemListRequest("", TimeUtil.currentDate),
                            new trade.TelegramCallback() {
                                @Override
                                public void onTimeout() {
                                    AlertUtil.showAlert(activity, langProps.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
                                    callback.initViews();
                                }

                                @Override
                                public void onResponse(trade.TelegramResponse response) {
                                    String body = response.body;
                                    String returnCode = ParserTelegram.parseReturnCode(body);
                                    // Parsing happens here, and the handler then replaces
                                    // alertDataBundle on its looper.
                                    if (response.resultCode == 0 && response.subCode == 0 && returnCode.equals("000")) {
                                        Message message = new Message();

                                        message.what = MSG_LOAD;
                                        message.obj = ParserTelegram.parseGroupList(body);
                                        messageHandler.sendMessage(message);
                                    } else {
                                        // "005" shows no alert.
                                        if (!returnCode.equals("005")) {
                                            AlertUtil.showAlert(activity, response.message);
                                            callback.initViews();
                                        }
                                    }
                                    callback.initViews();
                                }
                            });
        }

        // A negative transaction number from either send is shown through getErrorText.
        if (tranNo < 0) {
            AlertUtil.showAlert(activity, getErrorText(tranNo));
            callback.initViews();
        }
    }

    /**
     * Splits the codes into kept and marked lists, both comma-terminated and in display order; for
     * example, [A, B, C] with B marked gives "A,C," to keep and "B," to delete. It builds the
     * group key and name, sends the save request and, on success, applies the same split locally.
     */
    private void saveGroupItems() {
        StringBuilder keepBuilder = new StringBuilder();
        StringBuilder deleteBuilder = new StringBuilder();
        for (String code : itemCodes) {
            // A code counts as marked only with a true value; a false value or no key keeps it.
            if (deleteSetBundle.containsKey(code) && deleteSetBundle.getBoolean(code)) {
                deleteBuilder.append(code).append(",");
            } else {
                keepBuilder.append(code).append(",");
            }
        }
        // Stored for the response callback, which saves the group under this account and key.
        accountCode = AppUtils.getAccountCode(UserSession.getInstance().currentUserId);
        // The key is built from the kept codes, so it reflects the new order.
        alertGroupKey = callback.getPresenter().buildGroupKey(activity, groupId, keepBuilder.toString());
        // An empty keep list, with every item marked, stores "0" under SOULD_SOUND_PLAY.
        if (keepBuilder.length() == 0)
            PrefUtil.putString(activity, "SOULD_SOUND_PLAY", "0");

        StringBuilder groupNameBuilder = new StringBuilder();
        // Stored names are split on "@" and each is written back followed by "@"; for example,
        // "x@y" becomes "x@y@".
        if (callback.getPresenter().hasStoredGroup(activity)) {
            cachedGroupNames = callback.getPresenter().getStore(activity).getNames(false).split("@");
            for (String name : cachedGroupNames) {
                groupNameBuilder.append(name).append("@");
            }
        } else {
            groupNameBuilder.append("");
        }
        // Editing the name is allowed only when the resource flag is true and the name is not
        // locked; & is a non-short-circuit boolean AND, so both sides are evaluated.
        editedGroupName = AppUtils.buildGroupName(
                activity.getResources().getBoolean(BoolRes.IsOpenEditGroupName)
                        & !com.drateto.variable.object.AppConfig.groupNameLocked, alertGroupKey, groupNameBuilder.toString());
        // A non-null resolved name replaces both the group name and the group key used below.
        String resolved = Registry.moduleCallbacks.resolve(editedGroupName);
        if (resolved != null) {
            editedGroupName = resolved;
            alertGroupKey = resolved;
        }

        // The delete list goes into the group item key, and the whole request is sent with the "S"
        // argument.
        int tranNo = PublishTelegram
                .getInstance()
                .send(
                        "S",
                        RequestBuilder
                                .getInstance()
                                .buildSaveRequest(
                                        activity,
                                        com.drateto.variable.object.AppConfig.marketType,
                                        accountCode,
                                        editedGroupName,
                                        callback.getPresenter().buildGroupItemKey(
                                                activity, groupId,
                                                deleteBuilder.toString())),
                        new trade.TelegramCallback() {
                            @Override
                            public void onTimeout() {
                                AlertUtil.showAlert(activity, langProps.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
                                callback.initViews();
                            }

                            @Override
                            public void onResponse(trade.TelegramResponse response) {
                                // Cleared on any reply so the delete button works again.
                                deleteInProgress = false;
                                if (response.resultCode == 0 && response.subCode == 0) {
                                    callback.getPresenter().saveGroup(activity, accountCode, alertGroupKey, null);
                                    // The report-price change is flagged when price reporting is
                                    // on now but was off at page start.
                                    if (com.drateto.variable.object.AppConfig.reportPriceOn &&
                                            initialReportPriceOn != com.drateto.variable.object.AppConfig.reportPriceOn) {
                                        com.drateto.variable.object.AppConfig.reportPriceChanged = true;
                                    }
                                    // The cached list of stock names for this market and account
                                    // is removed.
                                    PrefUtil.removeKey(activity,
                                            "LIST_STK_NAME_" + com.drateto.variable.object.AppConfig.marketType
                                                    + "_" + com.drateto.variable.object.AppConfig.accountId);

                                    // The kept codes become the new list; when every item was
                                    // deleted, "".split(",") gives [""], which both adapters treat
                                    // as empty.
                                    itemCodes = keepBuilder.toString().split(",");
                                    String[] deleteArray = deleteBuilder.toString().split(",");
                                    // Data for deleted codes is dropped from itemDataBundle.
                                    for (int i = 0; i < deleteArray.length; i++) {
                                        itemDataBundle.remove(deleteArray[i]);
                                    }
                                    // All marks are cleared, since the marked codes are gone.
                                    deleteSetBundle.clear();
                                    AppUtils.saveGroupCache(activity, accountCode, alertGroupKey);
                                    boolean isCallback = false;
                                    // When the activity implements CloudSyncHost and
                                    // requestCloudSync returns true, that sync takes over and
                                    // MSG_FINISH_SAVE is not sent here.
                                    if (activity instanceof CloudSyncHost) {
                                        isCallback = ((CloudSyncHost) activity).requestCloudSync(groupId,
                                                ICloudSyncListener.ActionType.Edit, new ICloudSyncListener() {
                                                });
                                    }
                                    // Otherwise the handler finishes the save.
                                    if (!isCallback)
                                        messageHandler.sendEmptyMessage(MSG_FINISH_SAVE);
                                } else {
                                    // On failure the server's message is shown and local lists
                                    // stay as they were.
                                    AlertUtil.showAlert(activity, response.message);
                                    callback.initViews();
                                }
                            }
                        });
        trackTelegram(tranNo);
    }

    /**
     * Reloads alert data on the first resume and after every pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needsReload) {
            needsReload = false;
            requestItemList();
        }
    }

    /**
     * These keys must match the ones read in onCreate's restore branch; the group name is stored
     * as TitleName.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("Gid", groupId);
        outState.putString("TitleName", groupName);
        outState.putStringArray("GroupItemCode", itemCodes);
        outState.putBundle("GroupItemData", itemDataBundle);
        outState.putBundle("AlertData", alertDataBundle);
        outState.putBundle("DeleteSet", deleteSetBundle);
        outState.putBundle("HornSet", hornSetBundle);
        outState.putInt("Page", pageIndex);
        outState.putBoolean("InitialReportPriceOn", initialReportPriceOn);
    }

    /**
     * Saves the edit list's scroll position and marks a reload for the next onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        needsReload = true;
        // Only the edit list is read; the alert list follows it when the pages are rebuilt.
        savedFirstPosition = dragListView.getFirstVisiblePosition();
        View v = dragListView.getChildAt(0);
        if (v != null) {
            savedTopOffset = v.getTop();
        }
    }
}
