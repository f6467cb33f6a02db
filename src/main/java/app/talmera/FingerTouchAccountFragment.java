/*
 * Lists the accounts bound to fingerprint or biometric login and lets the user delete a binding or
 * switch one on or off. onCreateView opens the SyncTask storage, builds accountItems from the
 * logged-in users through loadAccounts, then adds stored bindings that match users who are not
 * logged in, and hands the list to an AccountAdapter. Each row's fields hold the encoded account
 * id, the encoded user key and a "1" or "0" enabled flag. The adapter masks the id for display and
 * writes switch and delete actions straight back to the storage. Every storage call relies on
 * onCreateView having run first, and onDestroyView closes the storage.
 */
package app.talmera;

import android.app.ActionBar;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.trade.account.AccountBaseFragment;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.utility.AlertUtil;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.DisplayUtil;
import com.drateto.variable.utility.SkinColorUtility;
import com.drateto.widget.DratetoActionBarButton;
import com.drateto.widget.DratetoButton;
import com.drateto.widget.DratetoTextView;
import com.drateto.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import c9.Codec;

import log.AppHelper;

import app.support.DrawableIds;
import app.support.IdRes;
import app.support.LayoutIds;

import app.bridge.Registry;

import y8.SyncTask;

import theme.ThemeColors;

/**
 * 查詢使用者加入指紋辨識登入帳號，並設定是否開啟指紋登入功能
 */
public class FingerTouchAccountFragment extends AccountBaseFragment {
    /**
     * Plain, unencoded ids of the logged-in accounts that loadAccounts added; a new set is made in
     * each onCreateView.
     */
    protected HashSet<String> accountKeys;
    /**
     * Rows shown by the adapter: logged-in users first, then matched stored bindings. A new list
     * is made in each onCreateView, and the adapter reads this field on every call, so a reused
     * adapter sees the new list.
     */
    protected ArrayList<AccountItem> accountItems;
    /**
     * Opened in onCreateView and closed in onDestroyView.
     */
    protected SyncTask accountStorage;
    /**
     * Keeps the value from the last user loadAccounts visited. getView reads each row's own user.
     */
    protected boolean isCustomAccount;
    private View rootView;
    private View actionBarView;
    private LinearLayout titleLayout;
    private ListView listView;
    /**
     * Read once when the fragment object is built; it picks the BIOMETRIC_* property keys over the
     * FINGER_TOUCH_* ones for every label and toast.
     */
    private boolean isBiometric = ACCInfo.getInstance().isBiometric();
    /**
     * Kept across view recreation: onCreateView creates it only when it is null, then sets it on
     * each new ListView.
     */
    private AccountAdapter adapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the storage that onCreateView opened.
        accountStorage.close();
    }

    /**
     * A custom account gives prefix, hyphen and custom id, so prefix "X" with id "42" gives
     * "X-42". Any other account gives its account id, or the user id when the account id is null
     * or empty.
     */
    protected String getAccountName(UserInfo info) {
        String accountName;
        if (info.isCustomAccount()) {
            accountName = info.getCustomPrefix() + "-" + info.getCustomId();
        } else {
            String accountId = info.getAccountId();
            accountName = TextUtils.isEmpty(accountId) ? info.getId() : accountId;
        }
        return accountName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Appends one row for each logged-in user with a non-empty id. With multi-finger on, a
     * non-custom id gets the broker id and a hyphen in front, so "123456" under broker "B" becomes
     * "B-123456". The flag is "1" only when the storage holds the encoded id for this app code and
     * reports it enabled; a missing or disabled entry both give "0".
     */
    protected void loadAccounts() {
        List<UserInfo> list = UserGroup.getInstance().getLoggedInUsers();
        for (int i = 0; i < list.size(); i++) {
            UserInfo next = list.get(i);
            String id = getAccountName(next);
            if (ACCInfo.getInstance().isMuitiFinger() && !next.isCustomAccount())
                id = Registry.appHost.getBrokerId() + "-" + getAccountName(next);
            isCustomAccount = next.isCustomAccount();
            // Once the broker prefix is added the id always holds at least a hyphen, so only an
            // unprefixed empty name can be skipped here.
            if (TextUtils.isEmpty(id))
                continue;

            // Same layout as the stored bindings: [0] encoded id, [1] encoded user key, [2]
            // enabled flag.
            String[] item = new String[3];
            item[0] = Codec.encode(id);
            // The set keeps the plain id, not the encoded form stored in item[0].
            accountKeys.add(id);
            item[1] = Codec.encode(next.getKey());
            if (accountStorage.contains(item[0], AppConfig.appCode)) {
                if (accountStorage.isEnabled(item[0], AppConfig.appCode)) {
                    item[2] = "1";
                } else {
                    item[2] = "0";
                }
            } else {
                item[2] = "0";
            }

            accountItems.add(new AccountItem(next, item));
        }
    }

    /**
     * Keeps the text before the first hyphen. From the text between the first and second hyphen it
     * shows only the first two and last two characters, so "A-123456" gives "A-12**56". A part of
     * four or fewer characters, as in "A-1234", is shown whole. Text with no hyphen goes to
     * AppHelper.mask instead.
     */
    protected String maskAccount(String account) {
        StringBuilder result = new StringBuilder();
        if (account.contains("-")) {
            String[] split = account.split("-");
            result.append(split[0]).append("-");
            final int len = split[1].length();
            // 只顯示前兩碼與末兩碼
            for (int i = 0; i < len; i++) {
                if (i > 1 && i < len - 2)
                    result.append("*");
                else
                    result.append(split[1].substring(i, i + 1));
            }
        } else {
            result.append(AppHelper.mask(account));
        }
        return result.toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Opened before loadAccounts and the stored-binding scan, because both of them query it.
        accountStorage = new SyncTask(activity);
        List<String[]> tempBindedInfos = new ArrayList<String[]>();
        accountKeys = new HashSet<String>();
        accountItems = new ArrayList<AccountItem>();
        final UserGroup uGroup = UserGroup.getInstance();

        // Logged-in rows are added first, so the stored bindings matched below come after them in
        // the list.
        loadAccounts();
        // Stored entries use the same three-field layout as loadAccounts rows; a null result is
        // treated as no bindings.
        tempBindedInfos = accountStorage.getAccounts(AppConfig.appCode);
        if (tempBindedInfos == null) tempBindedInfos = new ArrayList<String[]>();

        ArrayList<String[]> do_rm_cache = new ArrayList<String[]>();
        // Walks the stored bindings from last to first and stops at the first one whose id is in
        // accountKeys. Each entry seen before that point is compared, by its encoded
        // getAccountName, with users who are not logged in. A match adds the stored row as that
        // user's item.
        for (int i = tempBindedInfos.size() - 1; i >= 0; i--) {
            String storedId = tempBindedInfos.get(i)[0];
            if (accountKeys.contains(storedId))
                break;

            boolean found = false;
            // The label lets a match leave the user scan at once, so each stored entry adds at
            // most one item.
            ACC_LOOP:
            for (UserInfo userInfo : uGroup.getAllUsers()) {
                if (userInfo.isLoggedIn())
                    continue;
                String account = getAccountName(userInfo);
                if (TextUtils.isEmpty(account))
                    continue;
                String fpKey = Codec.encode(account);
                // storedId(login-id hash)
                if (storedId.equals(fpKey)) {
                    accountItems.add(new AccountItem(userInfo, tempBindedInfos.get(i)));
                    found = true;
                    break ACC_LOOP;
                }
            }

            if (found)
                do_rm_cache.add(tempBindedInfos.get(i));
        }

        // Loaded here because getView and the click listeners later read properties for their
        // labels and toasts.
        properties = ConfigLoader.load(activity);

        // Style 3 uses the v2 action bar with an image back button. Any other style uses the
        // simple bar with a text back button, a centred title sized by DisplayUtil.toPixels(20)
        // and the themed background. Both back buttons pop the parent fragment manager's back
        // stack.
        if (AppConfig.uiStyle == 3) {
            actionBarView = inflater.inflate(LayoutIds.actionbar_normal_v2, container, false);
            Button titleLeftBtn = (Button) actionBarView.findViewById(IdRes.left);
            titleLeftBtn.setBackgroundResource(DrawableIds.btn_back_2);
            titleLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getParentFragmentManager().popBackStack();
                }
            });
            TextView headerTitle = (TextView) actionBarView.findViewById(IdRes.text);
            headerTitle.setText(properties.getProperty(isBiometric ? "BIOMETRIC_LOGIN" : "FINGER_TOUCH_LOGIN"));
        } else {
            actionBarView = inflater.inflate(LayoutIds.actionbar_style_simple, container, false);

            DratetoActionBarButton backDratetoActionBarButton = (DratetoActionBarButton) actionBarView.findViewById(IdRes.actionbar_left);
            backDratetoActionBarButton.setText(properties.getProperty("BACK"));
            backDratetoActionBarButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getParentFragmentManager().popBackStack();
                }
            });
            DratetoTextView title = (DratetoTextView) actionBarView.findViewById(IdRes.actionbar_title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.toPixels(activity, 20));
            title.setGravity(Gravity.CENTER);

            title.setText(properties.getProperty(isBiometric ? "BIOMETRIC_LOGIN" : "FINGER_TOUCH_LOGIN"));
            actionBarView.setBackgroundColor(SkinColorUtility.getSkinColor(ThemeColors.background));
        }
        // Shows only the custom view, so the bar displays the layout inflated above and not a
        // default title.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(actionBarView);
        getSupportActionBar().show();
        rootView = inflater.inflate(LayoutIds.fragment_finger_touch_account, container, false);
        titleLayout = (LinearLayout) rootView.findViewById(IdRes.view_title);
        // The header row's height is set in code from DisplayUtil.toPixels(30), overriding the
        // layout's value.
        titleLayout.getLayoutParams().height = (int) DisplayUtil.toPixels(activity, 30);
        titleLayout.setBackgroundColor(SkinColorUtility.getSkinColor(ThemeColors.titleBackground));

        // The header's first three children, in order, get the delete, account-id and on labels,
        // each centred, 16 units high and in the title text colour.
        DratetoTextView dialogIdLabel = (DratetoTextView) titleLayout.getChildAt(0);
        dialogIdLabel.setGravity(Gravity.CENTER);
        dialogIdLabel.setText(properties.getProperty(isBiometric ? "BIOMETRIC_DELETE" : "FINGER_TOUCH_DELETE"));
        dialogIdLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.toPixels(activity, 16));
        dialogIdLabel.setTextColor(SkinColorUtility.getSkinColor(ThemeColors.titleText));
        DratetoTextView passwordLabel = (DratetoTextView) titleLayout.getChildAt(1);
        passwordLabel.setGravity(Gravity.CENTER);
        passwordLabel.setText(properties.getProperty(isBiometric ? "BIOMETRIC_DIALOG_ID" : "FINGER_TOUCH_DIALOG_ID"));
        passwordLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.toPixels(activity, 16));
        passwordLabel.setTextColor(SkinColorUtility.getSkinColor(ThemeColors.titleText));
        DratetoTextView update = (DratetoTextView) titleLayout.getChildAt(2);
        update.setGravity(Gravity.CENTER);
        update.setText(properties.getProperty(isBiometric ? "BIOMETRIC_ON" : "FINGER_TOUCH_ON"));
        update.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.toPixels(activity, 16));
        update.setTextColor(SkinColorUtility.getSkinColor(ThemeColors.titleText));

        rootView.setBackgroundColor(SkinColorUtility.getSkinColor(ThemeColors.background));
        listView = (ListView) rootView.findViewById(IdRes.listview);

        if (adapter == null)
            adapter = new AccountAdapter();
        listView.setAdapter(adapter);

        return rootView;
    }

    /**
     * One row: the user it belongs to and the three-field array from loadAccounts or the storage.
     * The array is shared, so switch changes write into it directly.
     */
    protected class AccountItem {
        UserInfo info;
        String[] fields;

        public AccountItem(UserInfo info, String[] fields) {
            this.info = info;
            this.fields = fields;
        }

        /**
         * Returns "" when the row has no field array.
         */
        public String getField(int index) {
            return fields != null ? fields[index] : "";
        }

        String[] getFields() {
            return fields;
        }
    }

    /**
     * Cached child views of one row, stored as the row view's tag so that recycled views skip
     * findViewById.
     */
    private class ViewHolder {
        DratetoButton deleteButton;
        TextView titleText;
        SwitchButton switchButton;
        View switchMask;
    }

    private class AccountAdapter extends BaseAdapter {
        /**
         * Drops the row from accountItems only; the delete listener removes the stored binding
         * before calling this.
         */
        private void removeItem(int index) {
            accountItems.remove(index);
            notifyDataSetChanged();
        }

        /**
         * A row can be deleted only when its user is not logged in; logged-in rows get a working
         * switch instead.
         */
        private boolean isDeletable(int index) {
            AccountItem item = (AccountItem) getItem(index);
            return !(item.info.isLoggedIn());
        }

        @Override
        public int getCount() {
            return accountItems.size();
        }

        @Override
        public Object getItem(int i) {
            return accountItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids shift whenever a row is removed.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final AccountItem item = (AccountItem) getItem(position);
            final ViewHolder holder;
            View view;

            // A fresh view is inflated, given a row height of DisplayUtil.toPixels(48) and tagged
            // with its holder. A recycled view gets its holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(activity).inflate(LayoutIds.item_finger_touch_account, parent, false);
                holder.deleteButton = (DratetoButton) view.findViewById(IdRes.delete);
                holder.titleText = (TextView) view.findViewById(IdRes.text1);
                holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.toPixels(activity, 18));
                holder.switchButton = (SwitchButton) view.findViewById(IdRes.switch_button);
                holder.switchMask = view.findViewById(IdRes.switch_button_disable_mask);
                AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) view.getLayoutParams();
                layoutParams.height = (int) DisplayUtil.toPixels(activity, 48);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // Decodes field 0 back to the plain id. Under multi-finger, for a non-custom account,
            // it drops the broker prefix when the id splits into exactly two parts, so "B-123456"
            // shows as "123456", while "B-12-34" goes to maskAccount whole.
            final String account = Codec.decode(item.getField(0));

            final String name;
            if (account.contains("-") && ACCInfo.getInstance().isMuitiFinger() && !item.info.isCustomAccount()) {
                String[] accounts = account.split("-");
                name = accounts.length == 2 ? accounts[1] : account;
            } else {
                name = account;
            }
            String masked = maskAccount(name);

            // 顯示登入帳號
            holder.titleText.setText(masked);

            final boolean isDeletable = isDeletable(position);
            // INVISIBLE still takes layout space, so the button's column keeps its width on
            // logged-in rows.
            holder.deleteButton.setVisibility(isDeletable ? View.VISIBLE : View.INVISIBLE);
            holder.deleteButton.setBackgroundColor(Color.RED);
            holder.deleteButton.setText(properties.getProperty(isBiometric ? "BIOMETRIC_DELETE" : "FINGER_TOUCH_DELETE"));
            // Removes the binding by its encoded id, then removes the row. The position is the one
            // captured at bind time, and notifyDataSetChanged rebinds the rows so the remaining
            // listeners get fresh positions.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    accountStorage.remove(item.getField(0), AppConfig.appCode);
                    removeItem(position);
                }
            });
            // Cleared before the state is set, so a listener left on this recycled view from
            // another row cannot run for the wrong account.
            holder.switchButton.setOnCheckedChangeListener(null);
            if (item.fields[2].equals("1")) {
                holder.switchButton.turnOn();
            } else {
                holder.switchButton.turnOff();
            }

            // Only logged-in rows get a listener. A change writes the new flag into the shared
            // fields array, shows the matching toast, then saves the encoded id, the key, the app
            // code and the flag to the storage.
            if (!isDeletable) {
                holder.switchButton.setOnCheckedChangeListener(new SwitchButton.SwitchButtonListener() {
                    @Override
                    public void onCheckedChanged(boolean isChecked) {
                        if (isChecked) {
                            item.getFields()[2] = "1";
                            AlertUtil.showToast(activity,
                                    properties.getProperty(isBiometric ? "BIOMETRIC_TOAST_ON" : "FINGER_TOUCH_TOAST_ON"));
                        } else {
                            item.getFields()[2] = "0";
                            AlertUtil.showToast(activity,
                                    properties.getProperty(isBiometric ? "BIOMETRIC_TOAST_OFF" : "FINGER_TOUCH_TOAST_OFF"));
                        }
                        accountStorage.save(item.getField(0), item.getField(1), AppConfig.appCode, item.fields[2]);
                    }
                });
            }
            // Logged-in rows get an enabled switch. On other rows the mask covers the disabled
            // switch and is brought to the front so it draws over it.
            holder.switchButton.setEnabled(!isDeletable);
            holder.switchMask.setBackgroundResource(DrawableIds.switch_btn_disable_mask);
            if (!holder.switchButton.isEnabled()) {
                holder.switchMask.setVisibility(View.VISIBLE);
                holder.switchMask.bringToFront();
            } else {
                holder.switchMask.setVisibility(View.GONE);
            }

            // With no current user every switch is disabled and masked, overriding the state set
            // just above.
            if (UserGroup.getInstance().getCurrentUser() == null) {
                holder.switchButton.setEnabled(false);
                holder.switchMask.setVisibility(View.VISIBLE);
                holder.switchMask.bringToFront();
            }

            return view;
        }
    }
}
