package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.belbezo.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

/**
 * Each layout the code inflates, with the view ids the code looks up in it and the types it casts
 * them to; "@" marks a view the code finds by its tag ("w." = com.drateto.widget., "d." = com.drateto.,
 * "x." = androidx.).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsTest {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private static final String[] LAYOUTS = {
            "account_edate: tv_edate_title=TextView tv_edate_data=TextView btn_edate=Button",
            "account_sdate: tv_sdate_title=TextView tv_sdate_data=TextView btn_sdate=Button",
            "action_bar: back_button=Button title_text=TextView previous_button=Button "
                    + " next_button=Button",
            "action_normal: left_layout=LinearLayout btn_back=Button title=TextView "
                    + " right_layout=LinearLayout btn_page_up=Button btn_page_down=Button",
            "actionbar_news_channel_edit_subscribe: back=Button title=TextView info=Button",
            "actionbar_normal: BtnLeft=w.DratetoButton @BtnLeft=w.DratetoButton "
                    + " headerName=TextView @Text=TextView text=TextView BtnRight=Button @BtnRight=Button",
            "actionbar_normal_v2: left=Button @BtnLeft=Button text=TextView @Text=TextView "
                    + " right=Button @BtnRight=Button",
            "actionbar_normal_v2_long_button: left=Button @BtnLeft=Button text=TextView "
                    + " @Text=TextView right=Button @BtnRight=Button",
            "actionbar_normal_v3: @BtnLeft=Button @Text=TextView @BtnRight=Button",
            "actionbar_seldarex: iv_order_back=ImageView order_layout_title=LinearLayout "
                    + " tv_function_title=TextView ic_multi_account=ImageView tv_account_title=TextView "
                    + " iv_item_list=ImageView iv_more=ImageView",
            "actionbar_stock_detail: title_left=ImageView actionbar_title=w.DratetoTextView "
                    + " title_Bottom=w.DratetoActionBarButton title_right=ImageView @SlidingView=w.SlidingView @BtnBack=Button @BtnBack2=Button @BtnMenu=Button",
            "actionbar_style_simple: actionbar_left=w.DratetoActionBarButton "
                    + " actionbar_title=w.DratetoTextView",
            "actionbar_trade_accounts: iv_order_back=ImageView order_layout_title=LinearLayout "
                    + " ic_multi_account=ImageView tv_account_title=TextView iv_order_menu=ImageView",
            "active_message_close_view: close_bg_view=View close_view=ImageView",
            "active_message_guide_view_1:",
            "active_message_guide_view_2:",
            "active_msg_dialog: rootView=LinearLayout",
            "activity_main_2: activity_root=RelativeLayout "
                    + " activity_toolbar=x.appcompat.widget.Toolbar network_status_bar=w.NetworkStatusView "
                    + " activity_baseline=View content_frame=FrameLayout short_cut_title=LinearLayout "
                    + " content_bottom_menu=LinearLayout stock_detail_frame_bottom=RelativeLayout "
                    + " activity_progress_bar=ProgressBar no_progress_bar=View activity_delay_hint=TextView "
                    + " activity_full_screen_progress_bar=LinearLayout full_screen_progress_text=TextView",
            "agree_authority_layout:",
            "channel_item: check_box=ImageView name_text=w.DratetoTextView code_text=TextView",
            "channel_page: select_all_row=LinearLayout select_all_check=ImageView "
                    + " select_all_text=TextView channel_list=x.recyclerview.widget.RecyclerView",
            "daigram_item_alert_v2: text=TextView",
            "diagram_footer: text=TextView",
            "fragment_accounts_actionbar_v2: backBtn=ImageView "
                    + " accountInfo_linearlayout=LinearLayout accountInfo=d.trade.widget.AutoResizeTextView "
                    + " accountInfo_type=TextView refreshBtn=ImageView filterBtn=ImageView "
                    + " iv_order_menu=TextView",
            "fragment_best_five: best_five_view=w.BestFiveView @ViewNotSupport=RelativeLayout "
                    + " @Text=TextView",
            "fragment_finance_list_edit_manager_v3: @ViewPager=x.viewpager.widget.ViewPager "
                    + " @ViewDot=LinearLayout @TextTTS=TextView @SwitchTTS=w.SwitchButton "
                    + " @TextAlert=TextView @SwitchAlert=w.SwitchButton "
                    + " androidcht_ui_finance_edit_layout=LinearLayout "
                    + " androidcht_ui_finance_edit_confirm_button=Button "
                    + " androidcht_ui_finance_edit_delete_button=Button",
            "fragment_finger_touch_account: view_title=LinearLayout listview=ListView",
            "fragment_menu_common: content=GridView",
            "fragment_new_order_frame: tabs=w.PagerSlidingTabStrip viewpager=w.DratetoViewPager",
            "fragment_new_stock_detail: StockDetailScrollView=w.StockDetailScrollView "
                    + " StockDetailContent=LinearLayout Title_1=RelativeLayout Func_1=FrameLayout "
                    + " Title_2=RelativeLayout Func_2=FrameLayout Title_3=RelativeLayout Func_3=FrameLayout "
                    + " Title_4=RelativeLayout Func_4=FrameLayout Title_5=RelativeLayout Func_5=FrameLayout "
                    + " Title_6=RelativeLayout Func_6=FrameLayout",
            "fragment_quote_price_frame_v2: quote_price_left_panel=LinearLayout "
                    + " quote_price_simple_detail_price_view=w.SimpleDetailPriceView "
                    + " quote_price_simple_five_price_view=w.SimpleFivePriceView img_alert=ImageView",
            "fragment_skin_setting: tabsLayout=RelativeLayout tabs=w.DratetoTabLayoutV2 "
                    + " viewpager=w.DratetoViewPager",
            "fragment_sub_brokerage_order: webView=WebView",
            "fragment_trend_analysis_v2: title_one=TextView "
                    + " up_trend_top_title_layout=LinearLayout up_title=TextView "
                    + " up_update_time_layout=RelativeLayout up_update_time=TextView "
                    + " up_update_time_value=TextView up_trend_listview=ListView divide_line=View "
                    + " title_two=TextView down_trend_top_title_layout=LinearLayout down_title=TextView "
                    + " down_update_time_layout=RelativeLayout down_update_time=TextView "
                    + " down_update_time_value=TextView down_trend_data_one_layout=LinearLayout "
                    + " down_trend_data_two_layout=LinearLayout icon_a=ImageView icon_a_text=TextView "
                    + " icon_b=ImageView icon_b_text=TextView icon_c=ImageView icon_c_text=TextView "
                    + " rating_bar_a=w.VerticalRatingBar rating_bar_b=w.VerticalRatingBar "
                    + " rating_bar_c=w.VerticalRatingBar",
            "grid_item: grid_image=ImageView grid_text=TextView",
            "header_item: title=TextView time=TextView indicator=ImageView",
            "item_finance_diagram: text=TextView",
            "item_finger_touch_account: delete=w.DratetoButton text1=TextView "
                    + " switch_button=w.SwitchButton switch_button_disable_mask=View",
            "item_menu_common: item=w.DratetoTextView",
            "item_menu_common_v4: item=w.DratetoTextView",
            "item_skin_setting_page: image=ImageView",
            "item_stock_detail_deal_volume_title: text=TextView line=View expand_tv=TextView "
                    + " text2=TextView go=TextView",
            "item_trend_analysis_v2_layout: title_layout=RelativeLayout title=TextView "
                    + " icon_a_layout=RelativeLayout icon_a=ImageView icon_b_layout=RelativeLayout "
                    + " icon_b=ImageView icon_c_layout=RelativeLayout icon_c=ImageView "
                    + " icon_d_layout=RelativeLayout icon_d=ImageView icon_e_layout=RelativeLayout "
                    + " icon_e=ImageView",
            "list_finance_list_edit_manager_alert_v3: @ViewDelete=LinearLayout "
                    + " @ImageDelete=ImageView @ViewName=LinearLayout @TextName=w.DratetoTextView "
                    + " @TextNameSub1=TextView @TextNameSub2=TextView @ViewCondition=LinearLayout "
                    + " @TextCondition=TextView",
            "list_finance_list_edit_manager_edit_v3: @ViewDelete=LinearLayout "
                    + " @ImageDelete=w.DratetoCheckBox @ViewName=LinearLayout @TextName=w.DratetoTextView "
                    + " @TextNameSub1=TextView @TextNameSub2=TextView @ViewNews=LinearLayout "
                    + " @TextNews=TextView @ViewHorn=LinearLayout @ImageHorn=ImageView "
                    + " @ViewAlert=LinearLayout @TextAlert=TextView @ViewMove=LinearLayout "
                    + " @ImageMove=ImageView",
            "list_stock_detail_popup: @TextName=w.DratetoTextView",
            "list_stock_detail_right_menu: @Text=TextView",
            "loading_item:",
            "market_info_page: tab_layout=com.google.android.material.tabs.TabLayout "
                    + " view_pager=x.viewpager2.widget.ViewPager2",
            "news_detail: toolbar_frame=FrameLayout back_button=Button anchor_view=View "
                    + " top_divider=View title_text=TextView scroll_view=w.NestedWebScrollView "
                    + " web_view=WebView youtube_container=FrameLayout divider=View related_toggle=Button "
                    + " related_text=TextView related_text_list=TextView "
                    + " related_recycler=x.recyclerview.widget.RecyclerView font_button=ImageView "
                    + " more_button=Button prev_button=Button next_button=Button",
            "news_item: category=TextView state_label=TextView title=TextView news_icon=ImageView "
                    + " source=TextView time=TextView isRead=ImageView snapshot=ImageView",
            "news_list: title=TextView zoom_bar=LinearLayout btn_zoom_in=Button "
                    + " btn_zoom_out=Button not_support=TextView "
                    + " swipe_refresh=x.swiperefreshlayout.widget.SwipeRefreshLayout "
                    + " list=x.recyclerview.widget.RecyclerView detail_container=FrameLayout "
                    + " news_detail=FrameLayout",
            "newstockdetail_nativestockinfo_v2: stock_detail_frame_tab=w.DratetoTabLayout "
                    + " stock_info_viewpage=w.DratetoViewPager",
            "notification_alert_v2: image_delete_action=ImageView text_type=TextView "
                    + " text_date=TextView text_title=TextView",
            "order_hint_popupwindow: root=x.appcompat.widget.LinearLayoutCompat text=TextView "
                    + " text_cancel=TextView",
            "order_tppwd: order_tppwd=LinearLayout TV_TPWD=TextView ET_TPWD=EditText "
                    + " CB_TPWD=CheckBox",
            "otp_auth_account_non_selector_textview:",
            "otp_auth_otpcode_verify: spinner_select_account=Spinner check_box_mail=CheckBox "
                    + " check_box_phone=CheckBox edittext_otp_verify_code_input=EditText "
                    + " button_send_otp_verify_code=Button textview_timer=TextView "
                    + " textview_notice1=TextView button_verification_otp_code=Button "
                    + " progress_layout=LinearLayout",
            "page_finance_list_edit_manager_alert_v3: @ViewTitle=LinearLayout "
                    + " @TextTitleDelete=TextView @TextTitleName=TextView @TextTitleCondition=TextView "
                    + " @ListviewAlert=ListView",
            "page_finance_list_edit_manager_edit_v3: @ViewTitle=LinearLayout "
                    + " @TextTitleSelect=TextView @TextTitleName=TextView @TextTitleNews=TextView "
                    + " @TextTitleHorn=TextView @TextTitleAlert=TextView @TextTitleSort=TextView "
                    + " @ListviewDrag=w.TouchInterceptorListView",
            "popmenufive: BestFive=d.trade.widget.BestFive",
            "popmenuten: BestTen=d.trade.widget.ActiveBackSettingPage",
            "popupwindow_news_channel_font: guideline_h1=x.constraintlayout.widget.Guideline "
                    + " group1=x.constraintlayout.widget.Group font_minus=Button font_plus=Button "
                    + " switch_btn=w.SwitchButton",
            "seldarex_accounts_dummy_page2_subitem_view: tetxview_r1c1_1=TextView "
                    + " tetxview_r1c1_2=TextView tetxview_r1c2=TextView tetxview_r1c3=TextView "
                    + " tetxview_r1c4=TextView tetxview_r1c5=TextView",
            "seldarex_accounts_osf_function1: more=TextView tetxview_r1c2=TextView "
                    + " tetxview_r1c3=w.DratetoTextView tetxview_r1c4=TextView tetxview_r2c2=TextView "
                    + " tetxview_r2c3=w.DratetoTextView tetxview_r2c4=TextView",
            "seldarex_accounts_osf_function2: more=TextView tablelayout01=TableLayout "
                    + " empty_row_item=TableRow empty_row_item_divider=View",
            "seldarex_accounts_osf_function3: more=TextView tetxview_r1c1=TextView "
                    + " tetxview_r1c2=TextView",
            "seldarex_actionbar_more_listitem_layout: list_item_image=ImageView "
                    + " list_item_textview=TextView",
            "seldarex_list_item: seldarex_listitem_top_line=View "
                    + " seldarex_listitem_bid_view=FrameLayout "
                    + " seldarex_listitem_buy_delegate_and_deal_count=TextView "
                    + " seldarex_listitem_bestfive_buy_volume=TextView "
                    + " seldarex_list_item_price_area=RelativeLayout seldarex_listitem_deal_price=w.DratetoTextView "
                    + " seldarex_listitem_deal_price_hight_label=TextView "
                    + " seldarex_listitem_deal_price_low_label=TextView "
                    + " seldarex_listitem_deal_price_single_volume=TextView "
                    + " seldarex_listitem_bestfive_sell_volume=TextView "
                    + " seldarex_listitem_sell_delegate_and_deal_count=TextView "
                    + " seldarex_listitem_ask_view=FrameLayout seldarex_listitem_bottom_line=View",
            "seldarex_main: progressbar=ProgressBar "
                    + " seldarex_main_content_top_hot_key_section=LinearLayout "
                    + " seldarex_top_hotkey1=TextView seldarex_top_hotkey2=TextView "
                    + " seldarex_top_hotkey3=TextView seldarex_func_title_menu_search_area=LinearLayout "
                    + " seldarex_func_title_menu_button=TextView "
                    + " seldarex_func_title_order_condition_area=LinearLayout "
                    + " seldarex_function=LinearLayout seldarex_function_quotation_layout=LinearLayout "
                    + " seldarex_function_stock_current_price=w.DratetoTextView "
                    + " seldarex_function_stock_updn_mark=d.trade.widget.TriangleView "
                    + " seldarex_function_stock_updn_rate=w.DratetoTextView "
                    + " seldarex_function_stock_daytrade=ImageView "
                    + " seldarex_function_order_volume=LinearLayout seldarex_function_decrease=Button "
                    + " seldarex_function_order_counts=EditText seldarex_function_increase=Button "
                    + " seldarex_function_order_counts_unit=TextView "
                    + " seldarex_func_quick_order_area=LinearLayout seldarex_main_buy_limit_up=Button "
                    + " seldarex_main_buy_limit_down=Button order_amuount_vale=TextView "
                    + " seldarex_main_list_title_bid_order=TextView "
                    + " seldarex_main_list_title_bid_volume=TextView "
                    + " seldarex_main_list_title_price=TextView "
                    + " seldarex_main_list_title_ask_volume=TextView "
                    + " seldarex_main_list_title_ask_order=TextView "
                    + " seldarex_main_listview=d.securities.widget.listview.XListView "
                    + " seldarex_main_delete_all_bid_contracts=Button "
                    + " seldarex_main_delete_all_ask_contracts=Button "
                    + " seldarex_func_bottom_info_area=LinearLayout",
            "seldarex_manula_dialog_view: close=Button",
            "seldarex_order_confirm: title=TextView seldarex_confirm_text=TextView",
            "seldarex_stock_orderinfo: seldarex_stock_orderinfo_column_left1=LinearLayout "
                    + " seldarex_stock_orderinfo_column1_view1=TextView "
                    + " seldarex_stock_orderinfo_column1_view2=TextView "
                    + " seldarex_stock_orderinfo_column2_view1=TextView "
                    + " seldarex_stock_orderinfo_column2_view2=w.DratetoTextView "
                    + " seldarex_stock_orderinfo_column_right1=LinearLayout "
                    + " seldarex_stock_orderinfo_column_left2=LinearLayout "
                    + " seldarex_stock_orderinfo_column4_view1=TextView "
                    + " seldarex_stock_orderinfo_column4_view2=w.DratetoTextView "
                    + " seldarex_stock_orderinfo_column5_view1=TextView "
                    + " seldarex_stock_orderinfo_column5_view2=TextView "
                    + " seldarex_stock_orderinfo_column_right2=LinearLayout "
                    + " seldarex_main_position_center=View",
            "sliding_menu_stock_detail: search_layout=LinearLayout search_layout_2=LinearLayout "
                    + " search_icon=ImageView search_text=TextView @ListView=ListView",
            "spinner_drop_textview:",
            "spinner_drop_textview_pad:",
            "spinner_style_text:",
            "spinner_textview:",
            "spinner_textview_pad:",
            "spinner_textview_pad_login:",
            "spinner_textview_small:",
            "spinner_textview_white:",
            "stock_item: header_text=TextView name_text=w.DratetoTextView "
                    + " deal_text=w.DratetoTextView change_text=w.DratetoTextView "
                    + " range_text=w.DratetoTextView indicator=ImageView",
            "top_bar: back=Button title=TextView font=ImageView prev=Button next=Button",
            "trade_risk_agreement: textView01=TextView button01=Button button02=Button",
            "video_channel:",
            "view_left_menu: left_menu_head_img=Button left_menu_personal_info_name=TextView "
                    + " left_menu_personal_info_account=TextView",
            "yucn_actionbar_normal: @BtnLeft=Button @Text=TextView @BtnRight=Button",
    };

    @Test
    public void eachLayoutHoldsTheViewsTheCodeLooksUp() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        Resources res = context.getResources();
        for (String row : LAYOUTS) {
            String name = row.substring(0, row.indexOf(':'));
            int layout = res.getIdentifier(name, "layout", context.getPackageName());
            assertNotEquals(name, 0, layout);
            Map<Object, String> tags = new HashMap<>();
            boolean inflatable = true;
            XmlResourceParser parser = res.getLayout(layout);
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG) {
                    tags.put(parser.getAttributeResourceValue(ANDROID, "id", 0), parser.getName());
                    tags.put("@" + parser.getAttributeValue(ANDROID, "tag"), parser.getName());
                    inflatable &= viewClass(parser.getName()) != null;
                }
            }
            View root = inflatable ? LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false) : null;
            for (String view : row.substring(row.indexOf(':') + 1).trim().split("\\s+")) {
                if (view.isEmpty()) {
                    continue;
                }
                String type = view.substring(view.indexOf('=') + 1).replaceFirst("^w\\.", "com.drateto.widget.")
                        .replaceFirst("^d\\.", "com.drateto.").replaceFirst("^x\\.", "androidx.");
                String key = view.substring(0, view.indexOf('='));
                int id = res.getIdentifier(key, "id", context.getPackageName());
                assertEquals(name + " " + view, type, tags.get(key.startsWith("@") ? key : id));
                if (root != null) {
                    View found = key.startsWith("@") ? root.findViewWithTag(key.substring(1)) : root.findViewById(id);
                    assertTrue(name + " " + view, viewClass(type).isInstance(found));
                }
            }
        }
    }

    /** The class a layout tag names, or null while it is not in the build. */
    private static Class<?> viewClass(String tag) {
        String[] names = tag.contains(".") ? new String[] {tag}
                : new String[] {"android.widget." + tag, "android.view." + tag, "android.webkit." + tag};
        for (String n : names) {
            try {
                return Class.forName(n);
            } catch (ClassNotFoundException e) {
                // tried the next package
            }
        }
        return null;
    }
}
