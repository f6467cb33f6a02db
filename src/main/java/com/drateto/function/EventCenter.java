/*
 * Turns a navigation event into a fragment and places it in a container. showFragment asks the
 * activity for a fragment first, then falls back to a large switch on the event type, where
 * AppConfig.showMode, bundle flags and stored settings pick the page class and may rename the
 * event. Some list events reuse a fragment already held by the FragmentManager by popping back to
 * its entry instead of building a new one. ActionDispatcher.prepare and dispatch then run, and
 * unless a fragment was reused, commitFragment posts a transaction that tags the page and names
 * its back-stack entry with the event name, which hasFragment and findFragmentByTag later match.
 */
package com.drateto.function;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.bridge.Registry;
import app.chart2.AlertNotificationPage;
import app.chart2.FinanceBaseFragment;
import chart2.FinanceListPage;
import app.chart2.StockDetailPage;
import app.chart2.TransactionDetailColumnPage;
import com.drateto.function.fondation.FondationIncomeCalculatorPage;
import com.drateto.function.fondation.FondationListEditPage;
import com.drateto.function.fondation.FondationQueryPage;
import com.drateto.function.fondation.FundationQueryRankResultPage;
import com.drateto.function.fondation.FundationQueryResultPage;
import com.drateto.function.kotlin.subbrokerage.SubBrokerageOrder;
import com.drateto.function.mtksmart.SmartEditGroup;
import com.drateto.function.news.NewsChannelDetailPage;
import com.drateto.function.news.NewsChannelEditSubscribe;
import com.drateto.function.news.NewsChannelPage;
import com.drateto.function.news.NewsChannelSearchPage;
import com.drateto.function.news.NewsChannelSubCategoryPage;
import com.drateto.function.news.StockNewsDetailV2;
import com.drateto.function.news.StockNewsListV2;
import com.drateto.function.news.VideoChannelDetailV2;
import com.drateto.function.news.VideoPlatformPage;
import com.drateto.variable.object.ActivityFragmentProvider;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.EnumSet;
import com.drateto.variable.object.IFunction;
import com.drateto.variable.utility.ConfigLoader;
import app.browser.ActionDispatcher;
import common.Logger;
import cscenter.CsCenterPage;
import easy.EasyAboutMePage;
import easy.EasyHomepagePage;
import easy.EasyInformationPage;
import easy.EasySelfchoosePage;
import easy.NewEasyEditPage;
import easy.NewEasyMenuPage;
import easy.NewSelfEditPage;
import fundinfo.FundationInfoPage;
import funditem.FundationItemDetailFramePage;
import login.LoginManagerPage;
import login.LoginWebViewPage;
import stock.detail.NativeBrokerageBuySellPage;
import stock.detail.NativeSpBrokerPage;
import stock.detail.NativeSpCorpPage;
import stock.detail.NativeSpNewCorpPage;
import stock.detail.NativeSpNewMdealerPage;
import stock.detail.StockDetailFragment;
import finance.chart.NoticeInfoPage;
import settings.SettingsStore;

/**
 * Holds only static methods and no state of its own; each call works on the activity and
 * FragmentManager passed in, plus global values read from AppConfig.
 */
public class EventCenter {

    /**
     * Scans the back stack from bottom to top and returns true at the first entry whose name
     * equals the enum name of eventType; an empty stack returns false. The match works because
     * commitFragment names each pushed entry with type.name(). Example: stack [MENU,
     * FINANCE_LIST_MANAGER] checked for FINANCE_LIST_MANAGER fails at index 0 and matches at index
     * 1. Entries are compared by name only, so the same event pushed twice still gives a single
     * true.
     */
    public static boolean hasFragment(FragmentManager fm, EnumSet.EventType eventType) {
        int size = fm.getBackStackEntryCount();
        for (int i = 0; i < size; i++) {
            if (fm.getBackStackEntryAt(i).getName().equals(eventType.name())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shortcut for showFragment with no target fragment and request code 0, so pages opened this
     * way are never linked to a target.
     */
    public static void show(Activity activity, FragmentManager fm, EnumSet.EventType eventType, Bundle bundle, int LAYOUT) {
        showFragment(activity, fm, eventType, bundle, null, 0, LAYOUT);
    }

    /**
     * Picks or reuses the page for _eventType, hands it to ActionDispatcher, then commits it into
     * container LAYOUT. _eventType may be rewritten inside the switch, and the rewritten value is
     * what ActionDispatcher receives and what tags the fragment and its back-stack entry. The
     * caller's bundle may be changed: several cases put keys into it, and commitFragment adds the
     * event keys and sets it as the fragment's arguments. fragment and REQUESTCODE pass through
     * untouched to become the new page's target.
     */
    public static void showFragment(Activity activity, final FragmentManager fm, EnumSet.EventType _eventType, Bundle bundle, Fragment fragment, int REQUESTCODE, final int LAYOUT) {

        // _bundle is the bundle forwarded to ActionDispatcher and commitFragment. It is the
        // caller's object unless the INTERNATIONAL case in showMode 3 receives null and builds a
        // new one; the switch's own reads still go through bundle.
        Bundle _bundle = bundle;
        // True only for showMode 1 on a screen that is not wide; only the TRANSACTIONDETAIL case
        // reads it.
        boolean isNarrow = AppConfig.showMode == 1 && !AppConfig.isWideScreen;
        // The logged type is the one requested, before any rewrite in the switch.
        Logger.log("EvenCenter, eventType: " + _eventType + ", showMode: " + AppConfig.showMode);
        // Set to true only by the reuse branches below; when true, the matching back-stack entry
        // is brought forward and commitFragment is skipped at the end.
        boolean useAttachFragment = false;
        // The activity must implement IFunction; any other activity makes this cast throw
        // ClassCastException before anything is dispatched or shown.
        IFunction function = (IFunction) activity;
        // The activity gets the first say. A non-null result skips the whole switch, so the event
        // type is never rewritten, no reuse check runs and the returned fragment is always
        // committed.
        Fragment f = function.getFragmentForEvent(_eventType);
        if (f == null) {
            // The switch runs on the incoming type; later assignments to _eventType inside a case
            // do not change which case ran.
            EnumSet.EventType eventType = _eventType;
            switch (eventType) {
                case CHANGE:
                    f = new com.drateto.function.ChangePage();
                    break;
                case CHARGE:
                    f = new com.drateto.function.ChargePage();
                    break;
                case LOGIN_WEBVIEW:
                    f = new LoginWebViewPage();
                    break;
                case STOCK_DETAIL:
                    // showMode chooses among five pages: 0 has one, 1 splits on isWideScreen, 2
                    // gives the odd-finance page and any other value the fallback page. The
                    // showMode 2 path reads the bundle, so that path needs a non-null bundle.
                    if (AppConfig.showMode == 0) {
                        f = new StockDetailPage();
                    } else if (AppConfig.showMode == 1) {
                        if (AppConfig.isWideScreen) {
                            f = new com.drateto.function.StockDetailWidePage();
                        } else {
                            f = new com.drateto.function.StockDetailNarrowPage();
                        }
                    } else if (AppConfig.showMode == 2) {
                        // Unless the bundle marks the call with isOddFinanceList, the two saved
                        // current-page settings of the stock detail frame are removed from the
                        // freshly loaded SettingsStore before the page is built.
                        if (!bundle.getBoolean("isOddFinanceList", false)) {
                            SettingsStore setting = new SettingsStore(activity);
                            setting.load();
                            setting.remove("StockDetailFrameUpCurrentPage").remove("StockDetailFrameDownCurrentPage");
                        }
                        f = new OddFinanceStockDetailPage();
                    } else {
                        f = new com.drateto.function.StockDetailFallbackPage();
                    }
                    break;
                case MINUTE_PRICE:
                    // Only showMode 0 gets the portrait minute page; every other mode, including
                    // values with no case of their own, gets the landscape one.
                    if (AppConfig.showMode == 0) {
                        f = new com.drateto.function.MinutePricePage();
                    } else {
                        f = new com.drateto.function.MinutePriceLandscapePage();
                    }
                    break;
                case TREND_ANALYSIS:
                    f = new com.drateto.function.TrendAnalysisPage();
                    break;
                case FINANCE_ANALYSIS:
                    f = new com.drateto.function.FinanceAnalysisPage();
                    break;
                case QUOTE_PRICE:
                    f = new com.drateto.function.QuotePricePage();
                    break;
                case ALERT_NOTIFICATION:
                    // Order matters: showMode 3 is tested before 0, and every remaining mode, such
                    // as 1 or 2, falls to the lite page.
                    if (AppConfig.showMode == 3) {
                        f = new com.drateto.function.AlertNotificationOddPage();
                    } else if (AppConfig.showMode == 0) {
                        f = new AlertNotificationPage();
                    } else {
                        f = new com.drateto.function.AlertNotificationLitePage();
                    }
                    break;
                case ALERT_CONDITION:
                    f = new com.drateto.function.AlertConditionPage();
                    break;
                case LOGIN_MANAGER:
                    f = new LoginManagerPage();
                    break;
                case SYSTEM_SETTING:
                    f = new com.drateto.function.SystemSettingPage();
                    break;
                case INDEX_QUOTE:
                    // productType is checked before showMode: when it equals 100002 the same page
                    // is used in every mode, and the showMode split below applies only to other
                    // product types.
                    if (AppConfig.productType == 100002){
                        f = new com.drateto.function.IndexQuotePage();
                    }
                    else {
                        if (AppConfig.showMode == 3) {
                            f = new com.drateto.function.IndexQuoteListPage();
                        } else {
                            f = new com.drateto.function.IndexQuoteBasicPage();
                        }
                    }
                    break;
                case INTERNATIONAL:
                    // showMode 3 builds one of three list pages in place; any other mode switches
                    // the event to INTERNATIONAL_LIST and may reuse an existing fragment instead.
                    if (AppConfig.showMode == 3) {
                        SettingsStore setting = new SettingsStore(activity);
                        setting.load();
                        ConfigLoader.getProperties(activity);

                        // FinanceListMode picks the list style from saved settings, defaulting to
                        // 0 when unset. Example: 0 gives the list page, 1 the simple page, and 2
                        // or any other value the big-quote page.
                        int index = setting.getInt("FinanceListMode", 0);
                        // A null bundle is replaced here so the flag below has somewhere to go;
                        // the new object reaches ActionDispatcher and commitFragment through
                        // _bundle.
                        if (bundle == null) {
                            _bundle = new Bundle();
                        }
                        // Marks the page with the same Internation key that the
                        // FINANCE_LIST_MANAGER cases test when choosing between INTERNATIONAL and
                        // FINANCE_LIST_MANAGER.
                        _bundle.putBoolean("Internation", true);

                        if (index == 0) {
                            f = new com.drateto.function.InternationalListPage();
                        } else if (index == 1) {
                            f = new com.drateto.function.InternationalSimplePage();
                        } else {
                            f = new com.drateto.function.InternationalBigQuotePage();
                        }
                    } else {
                        // From here on the event is INTERNATIONAL_LIST, so that name is the tag
                        // looked up, the back-stack entry popped to, and the type passed to
                        // ActionDispatcher and commitFragment.
                        _eventType = EnumSet.EventType.INTERNATIONAL_LIST;
                        if (fm.findFragmentByTag(_eventType.name()) != null) {
                            useAttachFragment = true;
                        }
                        // When a fragment with that tag exists, it is reused through fm.popBackStack and f
                        // stays null. The placeholder below then goes to ActionDispatcher, and
                        // commitFragment is skipped.
                        if (useAttachFragment) {
                            fm.popBackStack(_eventType.name(), 0);
                        } else {
                            f = new InternationalFallbackPage();
                        }
                    }
                    break;
                case NEWS:
                    // Like most two-way cases below, showMode 3 selects one page and every other
                    // mode, including 0, 1 and 2, selects the other.
                    if (AppConfig.showMode == 3) {
                        f = new com.drateto.function.NewsPage();
                    } else {
                        f = new com.drateto.function.NewsListPage();
                    }
                    break;
                case SYSTEM_INFO:
                    f = new com.drateto.function.SystemInfoPage();
                    break;
                case PATENT:
                    f = new com.drateto.function.PatentPage();
                    break;
                case SYSTEM_VERSION:
                    f = new com.drateto.function.SystemVersionPage();
                    break;
                case SYSTEM_AGREEMENT:
                    f = new com.drateto.function.SystemAgreementPage();
                    break;
                case OFFLINE_PUSH_DESCRIPTION:
                    f = new com.drateto.function.OfflinePushDescriptionPage();
                    break;
                case FUTURE:
                    // Either showMode 3 or the bundle flag isOrderPageV2 selects the order page.
                    // Outside showMode 3 the flag is read, so this case then needs a non-null
                    // bundle; OPTION below follows the same rule.
                    if (AppConfig.showMode == 3 || bundle.getBoolean("isOrderPageV2", false)) {
                        f = new FutureOrderPage();
                    } else {
                        f = new com.drateto.function.FuturePage();
                    }
                    break;
                case OPTION:
                    if (AppConfig.showMode == 3 || bundle.getBoolean("isOrderPageV2", false)) {
                        f = new OptionOrderPage();
                    } else {
                        f = new OptionFrameListFragment();
                    }
                    break;
                case OPTION_T:
                    if (AppConfig.showMode == 3) {
                        f = new com.drateto.function.OptionTPage();
                    } else {
                        f = new com.drateto.function.OptionTListPage();
                    }
                    break;
                case MARKET_INFO:
                    if (AppConfig.showMode == 3) {
                        f = new com.drateto.function.MarketInfoDetailPage();
                    } else {
                        f = new com.drateto.function.MarketInfoPage();
                    }
                    break;
                case WEB_AFTER_VIEW_V2:
                    // IsOld (default false) keeps the older web page reachable under the V2 event;
                    // WEB_AFTER_VIEW below always uses that older page.
                    if (bundle.getBoolean("IsOld", false)) {
                        f = new com.drateto.function.WebAfterViewPage();
                    } else {
                        f = new com.drateto.function.WebAfterViewV2Page();
                    }
                    break;
                case NATIVE_AFTER_VIEW_V2:
                    f = new NativeAfterViewPage();
                    break;
                case NEWSTOCKDETAIL_NATIVE_AFTER_VIEW_V2:
                    f = new NewStockDetailNativeAfterViewPage();
                    break;
                case FINANCE_LIST_MANAGERV2:
                    // Internation is tested first, so when both flags are true the event becomes
                    // INTERNATIONAL. With neither flag the event type stays
                    // FINANCE_LIST_MANAGERV2, nothing is reused, and a new FinanceListManagerPage
                    // is committed under that name. This case needs a non-null bundle.
                    boolean isChart2 = bundle.getBoolean("Internation");
                    boolean isChart2Custom = bundle.getBoolean("Custom");
                    if (isChart2) {
                        _eventType = EnumSet.EventType.INTERNATIONAL;
                        // Unlike the V3 cases below, the international branch never reuses: a new
                        // FinanceListManagerPage is committed under INTERNATIONAL even if a
                        // fragment with that tag already exists.
                        useAttachFragment = false;
                    } else if (isChart2Custom) {
                        _eventType = EnumSet.EventType.FINANCE_LIST_MANAGER;
                        // Reuse needs three things: Reset absent or false, a fragment tagged
                        // FINANCE_LIST_MANAGER, and a back-stack entry with that name as checked
                        // by hasFragment. Example: tag found but no such entry on the stack gives
                        // a new page; Reset true always gives a new page.
                        if (!bundle.getBoolean("Reset", false)) {
                            if (fm.findFragmentByTag(_eventType.name()) != null) {
                                useAttachFragment = hasFragment(fm, _eventType);
                            }
                        } else {
                            useAttachFragment = false;
                        }
                    }
                    if (useAttachFragment) {
                        // popBackStack with flag 0 is non-inclusive: entries above the named one
                        // are removed and the named entry stays on top, showing the fragment left
                        // there. The pop is queued rather than run at once.
                        fm.popBackStack(_eventType.name(), 0);
                    } else {
                        f = new FinanceListManagerPage();
                    }
                    break;
                case FINANCE_LIST_MANAGER_V3:
                    // Same flag handling as FINANCE_LIST_MANAGERV2, but reuse needs only a
                    // fragment found by tag, with no back-stack check and no Reset key. With
                    // neither flag the original event type is kept and a new page is always built.
                    isChart2 = bundle.getBoolean("Internation");
                    isChart2Custom = bundle.getBoolean("Custom");
                    if (isChart2) {
                        _eventType = EnumSet.EventType.INTERNATIONAL;
                        if (fm.findFragmentByTag(_eventType.name()) != null) {
                            useAttachFragment = true;
                        }
                    } else if (isChart2Custom) {
                        _eventType = EnumSet.EventType.FINANCE_LIST_MANAGER;
                        if (fm.findFragmentByTag(_eventType.name()) != null) {
                            useAttachFragment = true;
                        }
                    }
                    if (useAttachFragment) {
                        fm.popBackStack(_eventType.name(), 0);
                    } else {
                        // The new page is tagged with whichever name the branch above left in
                        // _eventType: INTERNATIONAL, FINANCE_LIST_MANAGER or
                        // FINANCE_LIST_MANAGER_V3, so a later call with the same flags can find it
                        // by tag.
                        f = new InternationalListPage();
                    }
                    break;
                case FINANCE_LIST_MANAGER_SIMPLE_V3:
                    // Identical to FINANCE_LIST_MANAGER_V3 except for the page class created when
                    // nothing is reused.
                    isChart2 = bundle.getBoolean("Internation");
                    isChart2Custom = bundle.getBoolean("Custom");
                    if (isChart2) {
                        _eventType = EnumSet.EventType.INTERNATIONAL;
                        if (fm.findFragmentByTag(_eventType.name()) != null) {
                            useAttachFragment = true;
                        }
                    } else if (isChart2Custom) {
                        _eventType = EnumSet.EventType.FINANCE_LIST_MANAGER;
                        if (fm.findFragmentByTag(_eventType.name()) != null) {
                            useAttachFragment = true;
                        }
                    }
                    if (useAttachFragment) {
                        fm.popBackStack(_eventType.name(), 0);
                    } else {
                        f = new InternationalSimplePage();
                    }
                    break;
                case FINANCE_LIST_MANAGER_BIG_QUOTE_V3:
                    // Same rules once more; only the page created when nothing is reused differs.
                    isChart2 = bundle.getBoolean("Internation");
                    isChart2Custom = bundle.getBoolean("Custom");
                    if (isChart2) {
                        _eventType = EnumSet.EventType.INTERNATIONAL;
                        if (fm.findFragmentByTag(_eventType.name()) != null) {
                            useAttachFragment = true;
                        }
                    } else if (isChart2Custom) {
                        _eventType = EnumSet.EventType.FINANCE_LIST_MANAGER;
                        if (fm.findFragmentByTag(_eventType.name()) != null) {
                            useAttachFragment = true;
                        }
                    }
                    if (useAttachFragment) {
                        fm.popBackStack(_eventType.name(), 0);
                    } else {
                        f = new InternationalBigQuotePage();
                    }
                    break;
                case FINANCE_LIST_MANAGER_VIEWPAGER:
                    // Same reuse rules as the V3 cases. When a new page is needed, SpecialGroup
                    // (default false) chooses between the two list fragments.
                    isChart2 = bundle.getBoolean("Internation");
                    isChart2Custom = bundle.getBoolean("Custom");
                    if (isChart2) {
                        _eventType = EnumSet.EventType.INTERNATIONAL;
                        if (fm.findFragmentByTag(_eventType.name()) != null) {
                            useAttachFragment = true;
                        }
                    } else if (isChart2Custom) {
                        _eventType = EnumSet.EventType.FINANCE_LIST_MANAGER;
                        if (fm.findFragmentByTag(_eventType.name()) != null) {
                            useAttachFragment = true;
                        }
                    }
                    if (useAttachFragment) {
                        fm.popBackStack(_eventType.name(), 0);
                    } else {
                        boolean isSpecial = bundle.getBoolean("SpecialGroup", false);
                        if (isSpecial) {
                            f = new FinanceListPage();
                        } else {
                            f = new FinanceBaseFragment();
                        }
                    }
                    break;
                case FINANCE_LIST_EDIT_MANAGER:
                    if (AppConfig.showMode == 3) {
                        f = new com.drateto.function.FinanceListEditFragment();
                    } else {
                        f = new FinanceListEditManagerBigPage();
                    }
                    break;
                case QUOTE_COLUMN_SETTING:
                    if (AppConfig.showMode == 3) {
                        f = new QuoteColumnSettingWidePage();
                    } else {
                        f = new QuoteColumnSettingPage();
                    }
                    break;
                case DECISION:
                    if (AppConfig.showMode == 3) {
                        f = new DecisionWidePage();
                    } else {
                        f = new DecisionPage();
                    }
                    break;
                case WEB_AFTER_VIEW:
                    f = new WebAfterViewPage();
                    break;
                case TYPE_QUOTE:
                    if (AppConfig.showMode == 3) {
                        f = new TypeQuotePage();
                    } else {
                        f = new TypeQuoteBasicPage();
                    }
                    break;
                case TYPE_QUOTE_STAGE_THREE:
                    // Always the showMode 3 page of TYPE_QUOTE, whatever the current mode.
                    f = new TypeQuotePage();
                    break;
                case FUTURE_SEARCH:
                    // Both search events share one page class and differ only by the MarketType
                    // value written into the caller's bundle here; the write needs a non-null
                    // bundle and stays in that object after the call.
                    bundle.putString("MarketType", "03");
                    f = new FutureSearchPage();
                    break;
                case OPTION_SEARCH:
                    bundle.putString("MarketType", "04");
                    f = new FutureSearchPage();
                    break;
                case TYPE_QUOTE_LIST:
                    f = new TypeQuoteListPage();
                    break;
                case TYPE_QUOTE_LIST_KIND:
                    f = new TypeQuoteListKindPage();
                    break;
                case INDEX_FUNDS_FLOW_PORTRAIT:
                    f = new IndexFundsFlowPortraitPage();
                    break;
                case INDEX_FUNDS_FLOW_LANDSCAPE:
                    f = new IndexFundsFlowLandscapePage();
                    break;
                case JIANG_BO_DIAGRAM:
                    f = new com.drateto.function.JiangBoDiagramPage();
                    break;
                case L_MB_MTK:
                    f = new LMbMtkPage();
                    break;
                case L_MB_MTK_CONTENT:
                    f = new LMbMtkContentPage();
                    break;
                case SMART_CHOOSE_STOCK:
                    if (AppConfig.showMode == 3) {
                        f = new com.drateto.function.SmartChooseStockWidePage();
                    } else {
                        f = new com.drateto.function.SmartChooseStockPage();
                    }
                    break;
                case FUNDATION_INFO:
                    f = new FundationInfoPage();
                    break;
                case FUNDATION_QUERY_RESULT:
                    f = new FundationQueryResultPage();
                    break;
                case FUNDATION_ITEM_DETAIL_FRAME:
                    f = new FundationItemDetailFramePage();
                    break;
                case FUNDATION_QUERY_RANK_RESULT_FRAME:
                    f = new FundationQueryRankResultPage();
                    break;
                case FONDATION_QUERY:
                    f = new FondationQueryPage();
                    break;
                case FONDATION_LIST_EDIT:
                    f = new FondationListEditPage();
                    break;
                case FONDATION_STATEMENT_OF_INCONE_CALCULATOR:
                    f = new FondationIncomeCalculatorPage();
                    break;
                case UNDERWRITING_BALLOT:
                    f = new UnderwritingBallotPage();
                    break;
                case SYSTEM_SETTING_OFFLINEPUSH_SCREEN_INOUT_KBAR:
                    f = new com.drateto.function.SystemSettingOfflinePushKbarPage();
                    break;
                case SYSTEM_SETTING_PUSH_MESSAGE_SETTING:
                    f = new com.drateto.function.SystemSettingPushMessagePage();
                    break;
                case PHONE_INFO:
                    f = new com.drateto.function.PhoneInfoPage();
                    break;
                case CHARGE_SETTING:
                    f = new com.drateto.function.ChargeSettingPage();
                    break;
                case MOBILE_AUTHORIZE_SETTING:
                    f = new com.drateto.function.MobileAuthorizeSettingPage();
                    break;
                case MOBILE_AUTHORIZE_CHANGE_NUMBER:
                    f = new com.drateto.function.MobileAuthorizeChangeNumberPage();
                    break;
                case MOBILE_AUTHORIZE_DELETE:
                    f = new com.drateto.function.MobileAuthorizeDeletePage();
                    break;
                case ALERT_SETTING:
                    f = new com.drateto.function.AlertSettingPage();
                    break;
                case AUTO_LOGOUT_SETTING:
                    f = new com.drateto.function.AutoLogoutSettingPage();
                    break;
                case CERTIFICATION_NOTICE_MESSAGE_SETTING:
                    f = new com.drateto.function.CertificationNoticeSettingPage();
                    break;
                case APP_WIDGET_UPDATE_CYCLE:
                    f = new com.drateto.function.AppWidgetUpdateCyclePage();
                    break;
                case FINANCE_NEWS_LIST:
                    f = new FinanceNewsListPage();
                    break;
                case FINANCE_NEWS_DETAIL:
                    f = new FinanceNewsDetailPage();
                    break;
                case PERSONAL_MESSAGE_LIST:
                    if (AppConfig.showMode == 3) {
                        f = new PersonalMessageListWidePage();
                    } else {
                        f = new PersonalMessageListPage();
                    }
                    break;
                case SHOW_WEB_VIEW:
                    f = new ShowWebView();
                    break;
                case SHOW_WEB_URL:
                    f = new com.drateto.function.ShowWebUrlPage();
                    break;
                case TECHNIQUE_DIAGRAM:
                    f = new TechniqueDiagramPage();
                    break;
                case TECHNIQUE_DIAGRAM_AFTER:
                    f = new TechniqueDiagramAfterPage();
                    break;
                case ALERT_CONDITION_SETTING:
                    if (AppConfig.showMode == 3) {
                        f = new AlertConditionSettingWidePage();
                    } else {
                        f = new AlertConditionSettingPage();
                    }
                    break;
                case SYSTEM_SETTING_CUSTOM:
                    if (AppConfig.showMode == 3) {
                        f = new SystemSettingCustomWidePage();
                    } else {
                        f = new SystemSettingCustomPage();
                    }
                    break;
                case NEW_SYSTEM_SETTING:
                    // The page comes only from an activity implementing ActivityFragmentProvider.
                    // Any other activity, or a null answer, leaves f null, and the check after the
                    // switch substitutes a BaseFragment. PROMOTION_AREA and PROMOTION_AREA_DETAIL
                    // work the same way.
                    if (activity instanceof ActivityFragmentProvider) {
                        f = ((ActivityFragmentProvider) activity).getFragmentForEvent(EnumSet.EventType.NEW_SYSTEM_SETTING);
                    }
                    break;
                case STOCK_OPTION:
                    if (AppConfig.showMode == 3) {
                        f = new StockOptionWidePage();
                    } else {
                        f = new StockOptionV2();
                    }
                    break;
                case STOCK_OPTION_LIST_V2:
                    if (AppConfig.showMode == 3) {
                        f = new StockOptionListWidePage();
                    } else {
                        f = new StockOptionListPage();
                    }
                    break;
                case STOCK_OPTION_TARGET:
                    f = new StockOptionTargetPage();
                    break;
                case WARRANT_FILTER:
                    if (AppConfig.showMode == 3) {
                        f = new com.drateto.function.WarrantFilterWidePage();
                    } else {
                        f = new com.drateto.function.WarrantFilterPage();
                    }
                    break;
                case WARRANT_POPULAR_RANK:
                    if (AppConfig.showMode == 3) {
                        f = new WarrantPopularRankWidePage();
                    } else {
                        f = new WarrantPopularRankPage();
                    }
                    break;
                case RISK_HEDGING:
                    f = new RiskHedgingPage();
                    break;
                case RISK_HEDGING_TABLE:
                    f = new RiskHedgingTablePage();
                    break;
                case STOCK_OPTION_CACULATOR:
                    if (AppConfig.showMode == 3) {
                        f = new StockOptionCalcWidePage();
                    } else {
                        f = new StockOptionCalcPage();
                    }
                    break;
                case STOCK_OPTION_CACULATOR_RESULT:
                    if (AppConfig.showMode == 3) {
                        f = new StockOptionCalcResultWidePage();
                    } else {
                        f = new StockOptionCalcResultPage();
                    }
                    break;
                case RT_DIAGRAM:
                    f = new RtDiagramFragment();
                    break;
                case OVER_SEA_MENU:
                    f = new OverSeaMenuPage();
                    break;
                case OVER_SEA_SUB_MENU:
                    f = new OverSeaSubMenuPage();
                    break;
                case OVER_SEA_OPTION_MENU:
                    f = new OverSeaOptionMenuPage();
                    break;
                case OVER_SEA_OPTION_SUB_MENU:
                    f = new OverSeaOptionSubMenuPage();
                    break;
                case OVER_SEA_OPTION_T:
                    f = new OverSeaOptionTPage();
                    break;
                case STOCK_NEWS_LIST:
                    f = new NewsListFragment();
                    break;
                case STOCK_NEWS_DETAIL:
                    f = new NewsDetailFragment();
                    break;
                case FINANCE_INVESTMENT:
                    if (AppConfig.showMode == 3) {
                        SettingsStore setting = new SettingsStore(activity);
                        setting.load();
                        // FINANCE_TOOL_TAB_INDEX reopens the saved tab: 0 or an unset value gives
                        // the tool page, any other value the calculator page.
                        // EXCLUDE_DR_CALCULATOR and INVEST_CALCULATOR in showMode 3 map to these
                        // same two wide pages.
                        int key = setting.getInt("FINANCE_TOOL_TAB_INDEX", 0);
                        if (key == 0) {
                            f = new FinanceToolWidePage();
                        } else {
                            f = new FinanceCalcWidePage();
                        }
                    } else {
                        f = new FinanceInvestmentPage();
                    }
                    break;
                case EXCLUDE_DR_CALCULATOR:
                    if (AppConfig.showMode == 3) {
                        f = new FinanceToolWidePage();
                    } else {
                        f = new ExcludeDrCalculatorPage();
                    }
                    break;
                case INVEST_CALCULATOR:
                    if (AppConfig.showMode == 3) {
                        f = new FinanceCalcWidePage();
                    } else {
                        f = new InvestCalculatorPage();
                    }
                    break;
                case INVEST_ADD_PRODUCT:
                    if (AppConfig.showMode == 3) {
                        f = new InvestAddProductWidePage();
                    } else {
                        f = new InvestAddProductPage();
                    }
                    break;
                case INVEST_CLOSE_POSITION:
                    f = new InvestCloseAPositionPage();
                    break;
                case INVEST_SEARCH:
                    f = new InvestSearchPage();
                    break;
                case DETAIL_QUOTE_FRAME:
                    f = new DetailQuoteFramePage();
                    break;
                case BEST_FIVE_FRAME:
                    f = new BestFiveFramePage();
                    break;
                case TRANSACTIONDETAIL:
                    // Traced cases: showMode 0 gives the plain page; showMode 1 on a narrow screen
                    // makes isNarrow true and also gives the plain page; showMode 1 on a wide
                    // screen, or showMode 2 or 3, gives the wide page.
                    if (!isNarrow && AppConfig.showMode != 0) {
                        f = new TransactionDetailWidePage();
                    } else {
                        f = new TransactionDetailPage();
                    }
                    break;
                case TRANSACTIONDETAIL_COLUMN_SETTING:
                    f = new TransactionDetailColumnPage();
                    break;
                case STOCK_INFO_MENU:
                    f = new StockInfoMenuPage();
                    break;
                case NEW_STOCKDETAIL_STOCK_INFO_MENU:
                    f = new NewStockDetailInfoMenuPage();
                    break;
                case CROSS_EXCHANGEV2:
                    f = new CrossExchangePage();
                    break;
                case RULE_CONFIRM:
                    f = new RuleConfirmPage();
                    break;
                case RULE_CONFIRMV2:
                    f = new RuleConfirmV2Page();
                    break;
                case ADD_CUSTOM_LIST:
                    f = new AddCustomListPage();
                    break;
                case PERSONAL_MESSAGE_DETAIL:
                    f = new PersonalMessageDetailPage();
                    break;
                case INTERNATIONAL_LIST_EDIT_MANAGER:
                    f = new InternationalListEditManagerPage();
                    break;
                case STOCK_DETAIL_LAYOUT_EDIT:
                    f = new StockDetailLayoutEditPage();
                    break;
                case INVEST_UNREALIZE_COLUMN:
                    f = new InvestUnrealizeColumnPage();
                    break;
                case INVEST_REALIZE_COLUMN:
                    f = new InvestRealizeColumnPage();
                    break;
                case STOCK_NOTE:
                    f = new StockNotePage();
                    break;
                case STICK_OPTION_SOS:
                    f = new StickOptionSosPage();
                    break;
                case APP_EXCUTE_SETTING:
                    f = new AppExecuteSettingPage();
                    break;
                case APP_EXCUTE_SETTING_SUB:
                    f = new AppExecuteSettingSubPage();
                    break;
                case SHORT_CUT_EDIT_MANAGER:
                    f = new ShortCutEditManagerPage();
                    break;
                case STOCK_DETAIL_V3_PAGE:
                    f = new StockDetailV3Page();
                    break;
                case F10:
                    f = new F10Page();
                    break;
                case SUBSCRIPTION_PREFECTURE:
                    if (AppConfig.showMode == 3) {
                        f = new SubscriptionPrefectureWidePage();
                    } else {
                        f = new SubscriptionPrefecturePage();
                    }
                    break;
                case SUBSCRIPTION_PREFECTURE_DETAIL:
                    if (AppConfig.showMode == 3) {
                        f = new SubscriptionPrefectureDetailWidePage();
                    } else {
                        f = new SubscriptionPrefectureDetailPage();
                    }
                    break;
                case SUBSCRIPTION_PREFECTURE_ALERT:
                    if (AppConfig.showMode == 3) {
                        f = new SubscriptionPrefectureAlertWidePage();
                    } else {
                        f = new SubscriptionPrefectureAlertPage();
                    }
                    break;
                case ACTIVE_BACK_SETTING:
                    if (AppConfig.showMode == 3) {
                        f = new ActiveBackSettingWidePage();
                    } else {
                        f = new ActiveBackSettingPage();
                    }
                    break;
                case TYPE_QUOTE_US:
                    if (AppConfig.showMode == 3) {
                        f = new TypeQuoteUsWidePage();
                    } else {
                        f = new TypeQuoteUsPage();
                    }
                    break;
                case TYPE_QUOTE_HK:
                    if (AppConfig.showMode == 3) {
                        f = new TypeQuoteHkWidePage();
                    } else {
                        f = new TypeQuoteHkPage();
                    }
                    break;
                case TYPE_QUOTE_CN:
                    if (AppConfig.showMode == 3) {
                        f = new TypeQuoteCnWidePage();
                    } else {
                        f = new TypeQuoteCnPage();
                    }
                    break;
                case SECURITIES_NOTIFICATION:
                    f = new SecuritiesNotificationPage();
                    break;
                case FINANCE_ANALYSIS_V2:
                    f = new FinanceAnalysisV2Page();
                    break;
                case TREND_ANALYSIS_V2:
                    f = new TrendAnalysisV2Fragment();
                    break;
                case FUND:
                    f = new FundPage();
                    break;
                case SYSTEM_SETTING_MODE_SWITCH:
                    f = new SystemSettingModeSwitchPage();
                    break;
                case COOPERATION_AREA_MENU:
                    f = new CooperationAreaMenuPage();
                    break;
                case COOPERATION_AREA_SUB_MENU:
                    f = new CooperationAreaSubMenuPage();
                    break;
                case COOPERATION_AREA_DETAIL:
                    f = new CooperationAreaDetail();
                    break;
                case DECLARATION:
                    f = new DeclarationPage();
                    break;
                case TRADERISKAGREEMENT:
                    f = new TradeRiskAgreementPage();
                    break;
                case EASY_HOMEPAGE:
                    f = new EasyHomepagePage();
                    break;
                case EASY_SELFCHOOSE:
                    f = new EasySelfchoosePage();
                    break;
                case EASY_PRICE:
                    f = new com.drateto.function.mtkeasy.EasyPricePage();
                    break;
                case EASY_INFORMATION:
                    f = new EasyInformationPage();
                    break;
                case EASY_ABOUTME:
                    f = new EasyAboutMePage();
                    break;
                case NEW_EASY_MENU:
                    f = new NewEasyMenuPage();
                    break;
                case NEW_EASY_EDIT:
                    f = new NewEasyEditPage();
                    break;
                case NEW_SELF_EDIT:
                    f = new NewSelfEditPage();
                    break;
                case NOTICEINFO:
                    f = new NoticeInfoPage();
                    break;
                case PROMOTION_AREA:
                    if (activity instanceof ActivityFragmentProvider) {
                        f = ((ActivityFragmentProvider) activity).getFragmentForEvent(EnumSet.EventType.PROMOTION_AREA);
                    }
                    break;
                case PROMOTION_AREA_DETAIL:
                    if (activity instanceof ActivityFragmentProvider) {
                        f = ((ActivityFragmentProvider) activity).getFragmentForEvent(EnumSet.EventType.PROMOTION_AREA_DETAIL);
                    }
                    break;
                case CS_CENTER:
                    f = new CsCenterPage();
                    break;
                case SMART_EDIT_CONDITION_GROUP:
                    f = new SmartEditGroup();
                    break;
                case SMART_ADD_CONDITION_GROUP:
                    f = new com.drateto.function.mtksmart.SmartAddConditionGroupPage();
                    break;
                case SMART_CONTENT_CHOOSE_PAGE:
                    f = new com.drateto.function.mtksmart.SmartContentChoosePage();
                    break;
                case SMART_HOME_PAGE:
                    f = new com.drateto.function.mtksmart.SmartHomePage();
                    break;
                case SMART_ALREADY_CORSSDAY_DEL:
                    f = new com.drateto.function.mtksmart.SmartAlreadyCorssdayDelPage();
                    break;
                case SMART_GROUP_HISTORY:
                    f = new com.drateto.function.mtksmart.SmartGroupHistoryPage();
                    break;
                case SMART_GROUP_CHANGE_FRAM:
                    f = new com.drateto.function.mtksmart.SmartGroupChangeFramePage();
                    break;
                case NEW_STOCK_DETAIL:
                    // Unlike the provider-only cases, a missing provider or a null answer falls
                    // back to NewStockDetailPage rather than to BaseFragment.
                    if (activity instanceof ActivityFragmentProvider) {
                        f = ((ActivityFragmentProvider) activity).getFragmentForEvent(EnumSet.EventType.NEW_STOCK_DETAIL);
                        if (f == null) {
                            f = new NewStockDetailPage();
                        }
                    } else {
                        f = new NewStockDetailPage();
                    }
                    break;
                case NEW_STOCK_DETAIL_SETTING:
                    f = new NewStockDetailSettingPage();
                    break;
                case NATIVE_SP_NEWCORP:
                    f = new NativeSpNewCorpPage();
                    break;
                case NATIVE_SP_NEW_MDEALER:
                    f = new NativeSpNewMdealerPage();
                    break;
                case NATIVE_BROKERAGE_BUYSELL:
                    f = new NativeBrokerageBuySellPage();
                    break;
                case NEWSTOCKDETAIL_NATIVESTOCKINFO_V2:
                    f = new StockDetailFragment();
                    break;
                case NEWSTOCKDETAIL_NATIVESPCORP:
                    f = new NativeSpCorpPage();
                    break;
                case NEWSTOCKDETAIL_NATIVESPBROKER:
                    f = new NativeSpBrokerPage();
                    break;
                case ODD_LOT_DETAIL:
                    f = new OddLotDetailPage();
                    break;
                case ODD_SECTION:
                    f = new OddSectionPage();
                    break;
                case ODD_FINANCE_LIST:
                    f = new OddFinanceListPage();
                    break;
                case SUB_BROKERAGE_ORDER:
                    f = new SubBrokerageOrder();
                    break;
                case SKIN_SETTING:
                    f = new SkinSettingFragment();
                    break;
                case NATIVE_AFTER_DETAIL_VIEW:
                    f = new NativeAfterDetailViewPage();
                    break;
                case NEWS_CHANNEL:
                    f = new NewsChannelPage();
                    break;
                case NEWS_CHANNEL_SEARCH:
                    f = new NewsChannelSearchPage();
                    break;
                case NEWS_CHANNEL_SUB_CATEGORY:
                    f = new NewsChannelSubCategoryPage();
                    break;
                case NEWS_CHANNEL_DETAIL:
                    f = new NewsChannelDetailPage();
                    break;
                case NEWS_CHANNEL_EDIT_SUBSCRIBE:
                    f = new NewsChannelEditSubscribe();
                    break;
                case VIDEO_CHANNEL_DETAIL:
                    f = new VideoChannelDetailV2();
                    break;
                case STOCK_NEWS_LIST_V2:
                    f = new StockNewsListV2();
                    break;
                case STOCK_NEWS_DETAIL_V2:
                    f = new StockNewsDetailV2();
                    break;
                case VIDEO_PLATFORM:
                    f = new VideoPlatformPage();
                    break;
                default:
                    // Events with no case here go to the plugin registry; when it returns null a
                    // plain BaseFragment is used, so f is never null after this branch.
                    Fragment pluginFragment = Registry.fragmentPlugin.createFragment(activity, _eventType);
                    f = pluginFragment != null ? pluginFragment : new BaseFragment();
            }
        }
        // f can still be null after a provider case gets no fragment or after a reuse branch pops
        // instead of building. A BaseFragment fills the gap so ActionDispatcher always receives a
        // fragment; in the reuse case it is never committed.
        if (f == null) {
            f = new BaseFragment();
        }
        // prepare runs before dispatch on every call. Both run now, while commitFragment only
        // posts its transaction, so dispatch finishes before the fragment is attached. dispatch
        // receives the rewritten event type and _bundle.
        ActionDispatcher.prepare();
        ActionDispatcher.dispatch(activity, _eventType, f, _bundle);
        final EnumSet.EventType eventType = _eventType;
        final Fragment fragment1 = f;

        // A reuse pop already brings the wanted page back, so the transaction is committed only
        // when nothing was reused; committing too would place a new fragment over the one being
        // brought back.
        if (!useAttachFragment) {
            commitFragment(activity, fm, eventType, fragment1, _bundle, fragment, REQUESTCODE, LAYOUT);
        }
    }

    /**
     * Posts a transaction that puts fragment into container LAYOUT under tag type.name() and, when
     * allowed, names its back-stack entry the same. Bundle keys steer it: AddFragment picks add or
     * replace, and Back (default true) decides stacking. A MENU event clears the whole stack first
     * and is never pushed itself, since the stack is empty when the stacking check runs. A null
     * bundle throws at the first put, the catch prints it, and no page is shown.
     */
    public static void commitFragment(final Activity activity,
                                      final FragmentManager fm,
                                      final EnumSet.EventType type,
                                      final Fragment fragment,
                                      final Bundle bundle,
                                      final Fragment targetFragment,
                                      final int requestCode,
                                      final int LAYOUT) {
        // new Handler() binds to the calling thread's Looper, so showFragment must be called on a
        // thread that has one, normally the main thread. The Runnable runs later, after
        // showFragment and ActionDispatcher have returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Every exception inside the Runnable is caught and printed, so a failed commit
                // leaves the screen unchanged and the caller is never told.
                try {
                    String eventTypeStr = type.name();
                    final FragmentTransaction transaction = fm.beginTransaction();
                    // EventType stores the enum ordinal, so reordering EnumSet.EventType changes
                    // the number a page reads back. EventTypeName carries the name, which does not
                    // shift. Both keys are written into the caller's own bundle before it reaches
                    // fragment.setArguments.
                    bundle.putInt("EventType", type.ordinal());
                    bundle.putString("EventTypeName", type.name());
                    fragment.setArguments(bundle);

                    // Only a MENU event with a non-empty back stack triggers fm.popBackStackImmediate. It is given a
                    // null name and the inclusive flag, and it runs before the new page is placed.
                    if (eventTypeStr.equals(EnumSet.EventType.MENU.name())) {
                        if (fm.getBackStackEntryCount() > 0) {
                            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                    }

                    // The new page is linked to targetFragment together with requestCode; with no
                    // target, requestCode is ignored.
                    if (targetFragment != null) fragment.setTargetFragment(targetFragment, requestCode);
                    // AddFragment (default false) chooses transaction.add over transaction.replace for the
                    // same container and tag.
                    boolean addFragment = bundle.getBoolean("AddFragment", false);
                    if (addFragment) {
                        // The tag is the event name, the same string used for the back-stack entry
                        // below; findFragmentByTag in showFragment and hasFragment depend on these
                        // two staying equal.
                        transaction.add(LAYOUT, fragment, type.name());
                    } else {
                        transaction.replace(LAYOUT, fragment, type.name());
                    }
                    // The normal path: Back missing or true on a non-MENU event pushes an entry
                    // named after the event. Example: opening NEWS with an empty bundle adds an
                    // entry NEWS, so a later pop undoes this transaction.
                    if (bundle.getBoolean("Back", true) && !eventTypeStr.equals(EnumSet.EventType.MENU.name())) {
                        Logger.log("BackStack=" + type.name());
                        transaction.addToBackStack(type.name());
                    } else {
                        // Reached when Back is false or the event is MENU. Back=false only keeps
                        // the page off the stack when the stack is empty or holds just the MENU
                        // entry. Example: stack [MENU] means no push; stack [MENU, NEWS] means the
                        // page is still pushed and then fm.popBackStack() runs.
                        int stackCount = fm.getBackStackEntryCount();
                        if (stackCount > 0) {
                            // Only the MENU entry left on the stack: do not push this page onto it
                            boolean isMenu = stackCount == 1 && fm.getBackStackEntryAt(0).getName() != null
                                    && fm.getBackStackEntryAt(0).getName().equals(EnumSet.EventType.MENU.name());
                            if (!isMenu) {
                                transaction.addToBackStack(type.name());
                            }
                            // popBackStack is queued before the commit below, so it runs first and
                            // removes the current top entry. Example: Back=false for ALERT_SETTING
                            // on stack [MENU, NEWS] pops NEWS, then pushes ALERT_SETTING, leaving
                            // [MENU, ALERT_SETTING]; on stack [MENU] it pops MENU and the page
                            // goes into LAYOUT with an empty stack.
                            fm.popBackStack();
                        }
                    }
                    // commitAllowingStateLoss commits even after the activity has saved its state,
                    // where commit would throw; a transaction made then may be lost if the
                    // activity is later restored.
                    transaction.commitAllowingStateLoss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
