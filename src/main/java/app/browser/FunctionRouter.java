/*
 * Routes a navigation request, carried in a Bundle, to the screen it names. openFunction reads
 * FunctionType first: the two login types open fixed screens in content_frame, while EventManager
 * reads FunctionEvent and an optional Config bundle that becomes the new screen's arguments. For
 * EventManager the activity, cast to IFunction, is asked to find or create a fragment for the
 * event; when it yields one, MarketInfoPage is told of the event, and the fragment is either
 * committed through EventCenter.commitFragment or an existing back-stack entry is popped to
 * instead, as popExistingFragment decides. Only when no fragment is found or created does the long
 * chain of event names run, mapping each name to an EventType for EventCenter.showFragment, with a
 * few names doing extra work such as restarting sessions, rebuilding the menu or choosing a
 * finance-list layout from preferences.
 */
package app.browser;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import c9.PrefStore;

import com.drateto.function.DetailViewIds;
import com.drateto.function.EventCenter;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.EnumSet.EventType;
import com.drateto.variable.object.IFunction;
import com.drateto.variable.object.PrefKeys;
import com.drateto.variable.object.trade.SeldaRexMarket;
import com.drateto.variable.utility.ConfigLoader;

import trade.SessionManager;

import java.util.ArrayList;

/**
 * Centralizes the FunctionType/FunctionEvent dispatch for U9.
 */
public class FunctionRouter {

    /**
     * Entry point for every routed request. frag must implement IFunction whenever FunctionType is
     * EventManager, because it is cast without a check. fm is the manager used for tag lookups and
     * pops, while both Menu paths also read the back-stack count from frag's own support manager
     * and build their transaction there. id is the container used for events; the login screens
     * and the menu replacement use DetailViewIds.content_frame instead. from and reqCode are
     * handed on to EventCenter as given. A bundle without FunctionType, or with a type matching no
     * branch, changes nothing.
     */
    public static void openFunction(
            FragmentActivity frag,
            FragmentManager fm,
            int id,
            Bundle bundle,
            Fragment from,
            int reqCode) {
        // The presence check and the null check below both end with no action, one by skipping the
        // block and the other by returning, so a missing key and a key holding null behave alike.
        if (bundle.containsKey("FunctionType")) {
            String fct = bundle.getString("FunctionType");
            // A FunctionType key stored with a null value ends the call before anything is logged
            // or opened.
            if (fct == null) return;

            // The type is logged before dispatch, so every request that reaches this point leaves
            // a log entry, including types that then match no branch and open nothing.
            LogUtil.log("FunctionType:"+fct);

            // Matching uses String.equals, so it is exact and case sensitive; a type such as
            // "loginmanager" falls through every branch and nothing opens.
            if (fct.equals("LoginManager")) {
                // A fresh Bundle is built instead of reusing the caller's, so none of the incoming
                // keys reach the login manager screen; it receives only Back set to false.
                Bundle extra = new Bundle();
                extra.putBoolean("Back", false);
                // Login screens ignore the id argument and always go to content_frame, whatever
                // container the caller asked for.
                EventCenter.showFragment(frag, fm, EventType.LOGIN_MANAGER, extra, from, reqCode, DetailViewIds.content_frame);
            }
            else if (fct.equals("LoginWebView")) {
                // Like the login manager case, but ErrorMsg and WebContent are copied from the
                // caller's bundle; when either key is absent, getString yields null and that null
                // is stored under the same key.
                Bundle extra = new Bundle();
                extra.putBoolean("Back", false);
                extra.putString("ErrorMsg", bundle.getString("ErrorMsg"));
                extra.putString("WebContent", bundle.getString("WebContent"));
                EventCenter.showFragment(frag, fm, EventType.LOGIN_WEBVIEW, extra, from, reqCode, DetailViewIds.content_frame);
            }
            else if (fct.equals("EventManager")) {

                // The event name selects everything that follows; without it an EventManager
                // request stops here, even when a Config bundle is present.
                String fci = bundle.getString("FunctionEvent");
                if (fci == null) return;

                Bundle newBundle;
                // Config, when present, supplies the argument bundle for the new screen; without
                // it an empty bundle is used, so the screen then receives only the FunctionEvent
                // key written below.
                if (bundle.containsKey("Config")) {
                    newBundle = bundle.getBundle("Config");
                } else {
                    newBundle = new Bundle();
                }
                // FunctionEvent is written after Config is read, so it overrides any FunctionEvent
                // that Config itself carried. For example, Config holding FunctionEvent "X" inside
                // a request naming "StockDetail" leaves "StockDetail" in newBundle.
                newBundle.putString("FunctionEvent", fci);

                // The cast requires the activity to implement IFunction; any other activity type
                // throws ClassCastException here, before any screen or MarketInfoPage state
                // changes.
                IFunction function = (IFunction) frag;
                // An existing fragment for the event is reused first, and createFragment is tried
                // only when none is found. The outcome picks the route: a non-null fragment goes
                // through the switch and the commit or pop ending, while null falls through to the
                // else-if chain of event names below.
                Fragment fragment = function.findFragment(fci);
                if (fragment == null) {
                    // createFragment receives the argument bundle with FunctionEvent already set,
                    // because the key was written before this call.
                    fragment = function.createFragment(fci, newBundle);
                }
                // Everything inside this block handles a fragment the activity supplied; the long
                // chain of named events after it is reached only when findFragment and
                // createFragment both returned null.
                if (fragment != null) {

                    // In single mode MarketInfoPage is attached to the activity and given the
                    // argument bundle; otherwise it is only told the event name. This runs before
                    // the switch, so MarketInfoPage learns of the event even on the paths that
                    // return early, such as SO_Order with order data or a fresh Menu.
                    if (AppConfig.isSingleMode) {
                        MarketInfoPage.getInstance().attach(frag);
                        // applyConfig receives the same newBundle object that createFragment got,
                        // FunctionEvent included.
                        MarketInfoPage.getInstance().applyConfig(frag, newBundle);
                    }
                    else {
                        // Outside single mode only the event name is passed on, so Config values
                        // do not reach MarketInfoPage on this path.
                        MarketInfoPage.getInstance().onFunctionEvent(frag, fci);
                    }

                    // parseEventType gives the default type. The switch below replaces it only for
                    // Accounts, SO_Order, FinanceListManager and Menu. Every other event keeps it
                    // with needPop false, so it is always opened anew through commitFragment.
                    EventType fragType = function.parseEventType(fci);
                    // needPop picks one of the two endings after the switch: true pops back to an
                    // existing entry tagged with fragType's name, false commits the fragment under
                    // fragType.
                    boolean needPop = false;

                    switch (fci) {
                        // Accounts pops back to its existing entry when popExistingFragment
                        // agrees, for example with Reset unset and an ACCOUNTS-tagged fragment
                        // present; with Reset true it is committed again as a new entry.
                        case "Accounts":       fragType = EventType.ACCOUNTS;              needPop = popExistingFragment(newBundle, fm, fragType); break;
                        // SO_Order first asks whether an existing order screen can be popped to;
                        // only when it can does the incoming order data decide between a plain pop
                        // and a replacement.
                        case "SO_Order":       fragType = EventType.SO_ORDER;              needPop = popExistingFragment(newBundle, fm, fragType);
                        // When needPop is false no order data is examined here, and the request is
                        // committed as a new order screen by the ending after the switch.
                        if (needPop) {
                            // 若帶有下單資料進來,應跳出現有的下單功能,轉換到下單.
                            String[] dataList = newBundle.getStringArray("SODATA");
                            // A SODATA array with at least one entry starts the replacement path;
                            // an absent or empty array leaves needPop true, so the ending below
                            // just pops back to the existing order screen and the new arguments
                            // are not applied to it.
                            if (dataList != null && dataList.length > 0) {
                                // orderFromAccount is set only on this replacement path; the other
                                // SO_Order paths leave the stored value unchanged.
                                PrefStore pref = new PrefStore(frag);
                                pref.load();
                                pref.putBoolean("orderFromAccount", true);
                                // The existing order fragment is removed in its own transaction,
                                // so the screen committed below is the newly supplied fragment
                                // rather than the one already on the stack.
                                Fragment currentFragment = fm.findFragmentByTag(fragType.name());
                                // A missing tag, possible when the entry exists but its fragment
                                // is gone, skips the remove and still allows the pop and commit
                                // below.
                                if(currentFragment != null) {
                                    fm.beginTransaction().remove(currentFragment).commit();
                                }
                                // Flag 0 pops every entry above the one named SO_ORDER but keeps
                                // that entry; POP_BACK_STACK_INCLUSIVE would drop it as well. The
                                // remove and this pop are both requested before commitFragment is
                                // called.
                                fm.popBackStack(fragType.name(), 0);
                                // Back is forced to false for the replacement screen, overriding
                                // any Back value that Config supplied.
                                newBundle.putBoolean("Back", false);
                                // The commit uses the caller's container id, unlike the menu
                                // paths, which always target content_frame.
                                EventCenter.commitFragment(frag, fm, fragType, fragment, newBundle, from, reqCode, id);
                                // Returning skips the second SO_Order check and the common ending,
                                // which would otherwise pop again or commit the same fragment a
                                // second time.
                                return;
                            }
                        } break;
                        // FinanceListManager picks one of three types: Internation from the
                        // caller's bundle first, then Custom from the argument bundle, then a
                        // default. Only the Custom case can pop to an existing entry.
                        case "FinanceListManager":   {
                            // Internation is read from the outer bundle, so a Config value of the
                            // same name has no effect; it takes priority over Custom. For example,
                            // Internation true and Custom true gives INTERNATIONAL with needPop
                            // false.
                            if (bundle.getBoolean("Internation")) {
                                fragType = EventType.INTERNATIONAL;
                                needPop = false;
                                break;
                            }
                            // Custom is read from newBundle, so it has to arrive inside Config to
                            // take effect.
                            if (newBundle.getBoolean("Custom")) {
                                fragType = EventType.FINANCE_LIST_MANAGER;
                                // A Reset flag in Config forces a new commit even when a
                                // FINANCE_LIST_MANAGER entry already exists.
                                needPop = popExistingFragment(newBundle, fm, fragType);
                                break;
                            }
                            // With neither flag set, the type-quote list is committed as a new
                            // entry every time.
                            fragType = EventType.FINANCE_LIST_TYPE_QUOTE;
                            needPop = false;
                        } break;
                        case "Menu":       // 更新 Menu
                        {
                            // The count is read before the pop below. popBackStack only queues the
                            // pop, so the tag lookup that follows still sees the fragments that
                            // were present before it.
                            int count = frag.getSupportFragmentManager().getBackStackEntryCount();

                            // A null name with INCLUSIVE asks for every back-stack entry to be
                            // popped, so no stacked screens remain under the menu placed next.
                            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                            EventType menuType = EventType.MENU;
                            // No MENU-tagged fragment means the menu is not shown yet, so it is
                            // placed by a replace transaction; when one is present, the stack is
                            // cleared again and the flow continues to the common ending.
                            if (fm.findFragmentByTag(menuType.name()) == null) {
                                // A second full pop is queued only when the stack held entries at
                                // the start; with a count of 0 nothing more is queued.
                                if (count > 0) {
                                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                }
                                // The transaction is built on frag's support manager, not on fm,
                                // so the replacement lands in the activity's own content_frame
                                // whatever manager the caller passed.
                                FragmentTransaction ft = frag.getSupportFragmentManager().beginTransaction();
                                // replace tags the fragment with MENU's enum name, which is the
                                // tag the lookup above checks, so a later Menu request finds it
                                // and takes the pop path instead of placing another menu.
                                ft.replace(DetailViewIds.content_frame, fragment, menuType.name());
                                // MarketInfoPage is reset, cleared and set to the "Menu" page
                                // before the commit, so its page state already matches the menu
                                // when the transaction runs.
                                MarketInfoPage.getInstance().reset();
                                MarketInfoPage.getInstance().clear();
                                MarketInfoPage.getInstance().setCurrentPage("Menu");
                                // The menu is kept off the back stack, so popping the stack never
                                // removes it; it leaves only when another transaction replaces it.
                                ft.disallowAddToBackStack();
                                // commitAllowingStateLoss places the menu even after the activity
                                // has saved its state, at the cost that this change may be lost if
                                // that saved state is later restored.
                                ft.commitAllowingStateLoss();
                                // Returning here skips the needPop and commitFragment step after the
                                // switch, so the menu is placed only by this transaction.
                                return;
                            }
                            // When a menu fragment is already present, an IllegalStateException
                            // from this call is swallowed and needPop is cleared. The flow then
                            // still reaches commitFragment below with the type parseEventType
                            // returned for Menu.
                            try {
                                fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                            } catch (IllegalStateException e) {
                                e.getStackTrace();
                            }
                            needPop = false;
                        } break;
                    }

                    // After the switch, SO_Order recomputes fragType and needPop with the same
                    // popExistingFragment call its case made; on paths that reached here that
                    // gives the same choice, so the ending pops to the existing order screen or
                    // commits a new one.
                    if (fci.equals("SO_Order")) {
                        fragType = EventType.SO_ORDER;
                        needPop = popExistingFragment(newBundle, fm, fragType);
                    }

                    // With needPop true the fragment just found or created is not committed;
                    // popping by fragType's name with flag 0 brings back the existing entry and
                    // keeps it.
                    if (needPop) {
                        fm.popBackStack(fragType.name(), 0);
                    }
                    else {
                        // Otherwise the fragment is committed under the resolved type with the
                        // argument bundle and the caller's container; for a supplied fragment this
                        // is the only commit outside the SO_Order replacement and the fresh Menu
                        // paths.
                        EventCenter.commitFragment(frag, fm, fragType, fragment, newBundle, from, reqCode, id);
                    }
                }
                else if (fci.equals("RestartProgram")) {
                    // Reached only when the activity produced no fragment for RestartProgram.
                    // MarketInfoPage is told the event first, then SessionManager stops its work,
                    // drops its listeners and is cleared, all before AppRestarter is called.
                    MarketInfoPage.getInstance().onFunctionEvent(frag, fci);
                    SessionManager.getInstance().stopAll();
                    SessionManager.getInstance().removeListeners();
                    SessionManager.getInstance().clear();
                    // Nothing is opened through EventCenter on this path; the restart call is the
                    // last step.
                    AppRestarter.restart(frag);
                }
                else if (fci.equals("IndexQuoteFrame")) {
                    // Events in this chain open through EventCenter.showFragment into the container
                    // id with newBundle, so both the Config values and FunctionEvent reach the
                    // screen.
                    EventCenter.showFragment(frag, fm, EventType.INDEX_QUOTE, newBundle, from, reqCode, id);
                }
                else if (fci.equals("TypeQuoteFrame")) {
                    // The type-quote screens differ only in the EventType passed; each receives
                    // newBundle and the caller's container id as they are.
                    EventCenter.showFragment(frag, fm, EventType.TYPE_QUOTE, newBundle, from, reqCode, id);
                }
                else if (fci.equals("TypeQuoteFrameStageThree")) {
                    EventCenter.showFragment(frag, fm, EventType.TYPE_QUOTE_STAGE_THREE, newBundle, from, reqCode, id);
                }
                else if (fci.equals("TypeQuoteListFrame")) {
                    EventCenter.showFragment(frag, fm, EventType.TYPE_QUOTE_LIST, newBundle, from, reqCode, id);
                }
                else if (fci.equals("TypeQuoteListFrameKind")) {
                    EventCenter.showFragment(frag, fm, EventType.TYPE_QUOTE_LIST_KIND, newBundle, from, reqCode, id);
                }
                else if (fci.equals("FinanceListManager")) {
                    // In appMode 3 the finance list layout is chosen from the FinanceListMode
                    // preference; any other mode opens the V2 manager. The preference is loaded on
                    // each request, so a changed value applies the next time this event is routed.
                    if (AppConfig.appMode == 3) {
                        PrefStore pref = new PrefStore(frag);
                        pref.load();
                        // getProperties is called for its effect only; its return value is not
                        // used here.
                        ConfigLoader.getProperties(frag);
                        // The mode defaults to 0 when unset. 0 gives the sort layout with a custom
                        // list, 1 the simple layout, and every other value, for example 2, 7 or
                        // -1, falls to the big-quote layout.
                        int fm_mode = pref.getInt("FinanceListMode", 0);
                        // Internation is written into the caller's bundle, not into newBundle, so
                        // the opened screen does not receive it through its arguments; only code
                        // that reads the caller's bundle afterwards can see it.
                        bundle.putBoolean("Internation", true);
                        // isCustomFinanceList is a global flag set together with the layout: true
                        // only for mode 0 and false for the others, so it matches the last layout
                        // opened through this branch.
                        if (fm_mode == 0) {
                            //排序模式
                            AppConfig.isCustomFinanceList = true;
                            EventCenter.showFragment(frag, fm, EventType.FINANCE_LIST_MANAGER_V3, newBundle, from, reqCode, id);
                        } else if (fm_mode == 1) {
                            //簡約模式
                            AppConfig.isCustomFinanceList = false;
                            EventCenter.showFragment(frag, fm, EventType.FINANCE_LIST_MANAGER_SIMPLE_V3, newBundle, from, reqCode, id);
                        } else {
                            //大字報價
                            AppConfig.isCustomFinanceList = false;
                            EventCenter.showFragment(frag, fm, EventType.FINANCE_LIST_MANAGER_BIG_QUOTE_V3, newBundle, from, reqCode, id);
                        }
                    } else {
                        // Outside appMode 3 no preference is read, Internation is not written, and
                        // isCustomFinanceList keeps whatever value it had.
                        EventCenter.showFragment(frag, fm, EventType.FINANCE_LIST_MANAGERV2, newBundle, from, reqCode, id);
                    }
                }
                else if (fci.equals("FinanceListEditManager")) {
                    EventCenter.showFragment(frag, fm, EventType.FINANCE_LIST_EDIT_MANAGER, newBundle, from, reqCode, id);
                }
                else if (fci.equals("SystemSettingCustom")) {
                    EventCenter.showFragment(frag, fm, EventType.SYSTEM_SETTING_CUSTOM, newBundle, from, reqCode, id);
                }
                else if (fci.equals("NewSystemSetting")) {
                    EventCenter.showFragment(frag, fm, EventType.NEW_SYSTEM_SETTING, newBundle, from, reqCode, id);
                }
                else if (fci.equals("OfflinePushSetting") ||
                    fci.equals("Screen") ||
                    fci.equals("FinanceInOut") ||
                    fci.equals("FinanceKBar")) {
                    //推播設定
                    EventCenter.showFragment(frag, fm, EventType.SYSTEM_SETTING_OFFLINEPUSH_SCREEN_INOUT_KBAR, newBundle, from, reqCode, id);
                }
                else if (fci.equals("PushMessageSetting")) {
                    //推播記錄
                    EventCenter.showFragment(frag, fm, EventType.SYSTEM_SETTING_PUSH_MESSAGE_SETTING, newBundle, from, reqCode, id);
                }
                else if (fci.equals("Phone")) {
                    //電話帳號
                    EventCenter.showFragment(frag, fm, EventType.PHONE_INFO, newBundle, from, reqCode, id);
                }
                else if (fci.equals("Charge")) {
                    //扣款設定
                    EventCenter.showFragment(frag, fm, EventType.CHARGE_SETTING, newBundle, from, reqCode, id);
                }
                else if (fci.equals("FinanceListColumn")) {
                    // 國內報價頁欄位設定
                    EventCenter.showFragment(frag, fm, EventType.QUOTE_COLUMN_SETTING, newBundle, from, reqCode, id);
                }
                else if (fci.equals("MobileAuthorize")) {
                    // 行動裝置授權
                    EventCenter.showFragment(frag, fm, EventType.MOBILE_AUTHORIZE_SETTING, newBundle, from, reqCode, id);
                }
                else if (fci.equals("MobileAuthorizeChangeNumber")) {
                    // 行動裝置授權
                    EventCenter.showFragment(frag, fm, EventType.MOBILE_AUTHORIZE_CHANGE_NUMBER, newBundle, from, reqCode, id);
                }
                else if (fci.equals("Precautions")) {
                    // 行動裝置授權
                    EventCenter.showFragment(frag, fm, EventType.MOBILE_AUTHORIZE_DELETE, newBundle, from, reqCode, id);
                }
                else if (fci.equals("WidgetUpdateSetting")) {
                    // Widget 更新刷新設定
                    EventCenter.showFragment(frag, fm, EventType.APP_WIDGET_UPDATE_CYCLE, newBundle, from, reqCode, id);
                }
                else if (fci.equals("Menu")) {
                    // change Menu
                    int count = frag.getSupportFragmentManager().getBackStackEntryCount();

                    // This Menu branch is reached only when findFragment and createFragment both
                    // returned null, so there is no supplied fragment to place; the activity's
                    // getTopFragment provides it instead.
                    EventType fragType = EventType.MENU;
                    Fragment currentFragment = fm.findFragmentByTag(fragType.name());
                    // Unlike the switch case, no pop precedes this tag check, so the stack is
                    // cleared before the replace only when it held entries.
                    if (currentFragment == null) {
                        if (count > 0) {
                            // The count comes from frag's support manager while the pop goes
                            // through fm; when both refer to the same manager, this clears every
                            // entry before the menu is placed.
                            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                        FragmentTransaction ft = frag.getSupportFragmentManager().beginTransaction();
                        // The fragment placed comes from the activity rather than from the event
                        // name, and it is tagged with MENU's name like the one in the switch case.
                        Fragment topFragment = ((IFunction) frag).getTopFragment();
                        ft.replace(DetailViewIds.content_frame, topFragment, fragType.name());
                        MarketInfoPage.getInstance().reset();
                        MarketInfoPage.getInstance().clear();
                        MarketInfoPage.getInstance().setCurrentPage("Menu");
                        // As in the switch case, the menu stays off the back stack and is
                        // committed even after state has been saved.
                        ft.disallowAddToBackStack();
                        ft.commitAllowingStateLoss();
                    } else {
                        // A menu already present just has the stack cleared back to it; an
                        // IllegalStateException from the pop is caught, nothing is committed, and
                        // the call ends.
                        try {
                            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        } catch (IllegalStateException e) {
                            e.getStackTrace();
                        }
                    }
                }
                else if (fci.equals("SystemInfoFrame")) {
                    // System information and patent screens open with the argument bundle as
                    // given; no extra keys are added on these paths.
                    EventCenter.showFragment(frag, fm, EventType.SYSTEM_INFO, newBundle, from, reqCode, id);
                }
                else if (fci.equals("PATENT")) {
                    EventCenter.showFragment(frag, fm, EventType.PATENT, newBundle, from, reqCode, id);
                }
                else if (fci.equals("L_MB_MTK1") ||
                    fci.equals("L_MB_MTK2") ||
                    fci.equals("L_MB_" + 
                    		AppConfig.brokerName.toUpperCase() + 
                    		"1") ||
                    fci.equals("L_MB_" + 
                    		AppConfig.brokerName.toUpperCase() + 
                    		"2")) {
                                  
                    // The broker-specific names are built from AppConfig.brokerName in upper case;
                    // for example, a broker name "abc" also accepts "L_MB_ABC1" and "L_MB_ABC2".
                    // All four names open the same type. brokerName must be non-null whenever the
                    // first two names do not match, since toUpperCase is called on it.
                    EventCenter.showFragment(frag, fm, EventType.L_MB_MTK, newBundle, from, reqCode, id);
                }

                else if (fci.equals("L_MB_MTK_CONTENT")) {
                    // The content screen for this group has its own event name and type, separate
                    // from the four names above.
                    EventCenter.showFragment(frag, fm, EventType.L_MB_MTK_CONTENT, newBundle, from, reqCode, id);
                }

                else if (fci.equals("SYSTEM_VERSION")) {
                    EventCenter.showFragment(frag, fm, EventType.SYSTEM_VERSION, newBundle, from, reqCode, id);
                }
                else if (fci.equals("SYSTEM_AGREEMENT")) {
                    EventCenter.showFragment(frag, fm, EventType.SYSTEM_AGREEMENT, newBundle, from, reqCode, id);
                }
                else if (fci.equals("OfflinePushDescription")) {
                    EventCenter.showFragment(frag, fm, EventType.OFFLINE_PUSH_DESCRIPTION, newBundle, from, reqCode, id);
                }
                else if (fci.equals("FutureFrame")) {
                    // isOrderPageV2 is copied from the caller's bundle into the argument bundle
                    // with a default of false, since only newBundle reaches the screen; a value
                    // already in Config is overwritten. For example, Config holding true with no
                    // key in the outer bundle ends up false.
                    newBundle.putBoolean("isOrderPageV2", bundle.getBoolean("isOrderPageV2",false));
                    EventCenter.showFragment(frag, fm, EventType.FUTURE, newBundle, from, reqCode, id);
                }
                else if (fci.equals("FutureSearchFrame")) {
                    EventCenter.showFragment(frag, fm, EventType.FUTURE_SEARCH, newBundle, from, reqCode, id);
                }
                else if (fci.equals("OptionSearchFrame")) {
                    EventCenter.showFragment(frag, fm, EventType.OPTION_SEARCH, newBundle, from, reqCode, id);
                }
                else if (fci.equals("OptionFrameList")) {
                    // Same copy as for FutureFrame: the outer bundle's isOrderPageV2, default
                    // false, replaces any value in Config.
                    newBundle.putBoolean("isOrderPageV2", bundle.getBoolean("isOrderPageV2",false));
                    EventCenter.showFragment(frag, fm, EventType.OPTION, newBundle, from, reqCode, id);
                }
                else if (fci.equals("OptionTFrame")) {
                    // OptionTFrame is also the event that the OverSeaOptionMenu branch names in
                    // the request it builds.
                    EventCenter.showFragment(frag, fm, EventType.OPTION_T, newBundle, from, reqCode, id);
                }
                else if (fci.equals("InternationalFrame")) {

                    // InternationalFrame in appMode 3 opens the same finance list layouts as
                    // FinanceListManager, chosen by the same preference, instead of the
                    // international screen; other modes open INTERNATIONAL.
                    if (AppConfig.appMode == 3) {

                        PrefStore pref = new PrefStore(frag);
                        pref.load();
                        ConfigLoader.getProperties(frag);
                        // Same mode rule as the FinanceListManager branch: 0 sort, 1 simple,
                        // anything else big quote, with 0 as the default.
                        int fm_mode = pref.getInt("FinanceListMode", 0);
                        // Written into the caller's bundle, as in the FinanceListManager branch,
                        // so it does not reach the opened screen's arguments.
                        bundle.putBoolean("Internation", true);
                        if (fm_mode == 0) {
                            //排序模式
                            AppConfig.isCustomFinanceList = true;
                            EventCenter.showFragment(frag, fm, EventType.FINANCE_LIST_MANAGER_V3, newBundle, from, reqCode, id);
                        } else if (fm_mode == 1) {
                            //簡約模式
                            AppConfig.isCustomFinanceList = false;
                            EventCenter.showFragment(frag, fm, EventType.FINANCE_LIST_MANAGER_SIMPLE_V3, newBundle, from, reqCode, id);
                        } else {
                            //大字報價
                            AppConfig.isCustomFinanceList = false;
                            EventCenter.showFragment(frag, fm, EventType.FINANCE_LIST_MANAGER_BIG_QUOTE_V3, newBundle, from, reqCode, id);
                        }
                    } else  {
                        // Outside appMode 3 this opens INTERNATIONAL directly; no preference is
                        // read and isCustomFinanceList keeps its value.
                        EventCenter.showFragment(frag, fm, EventType.INTERNATIONAL, newBundle, from, reqCode, id);
                    }
                }
                else if (fci.equals("NewsFrame")) {
                    // News screens open with the argument bundle as given.
                    EventCenter.showFragment(frag, fm, EventType.NEWS, newBundle, from, reqCode, id);
                }
                else if (fci.equals("StockNewsList")) {
                    EventCenter.showFragment(frag, fm, EventType.STOCK_NEWS_LIST, newBundle, from, reqCode, id);
                }
                else if (fci.equals("StockNewsDetail")) {
                    EventCenter.showFragment(frag, fm, EventType.STOCK_NEWS_DETAIL, newBundle, from, reqCode, id);
                }
                else if (fci.equals("AlertNotification")) {
                    EventCenter.showFragment(frag, fm, EventType.ALERT_NOTIFICATION, newBundle, from, reqCode, id);
                }
                else if (fci.equals("AfterMarketInfoFrame")) {
                    EventCenter.showFragment(frag, fm, EventType.MARKET_INFO, newBundle, from, reqCode, id);
                }
                else if (fci.equals("WebAfterViewV2")) {
                    EventCenter.showFragment(frag, fm, EventType.WEB_AFTER_VIEW_V2, newBundle, from, reqCode, id);
                }
                else if (fci.equals("NativeAfterViewV2")) {
                    EventCenter.showFragment(frag, fm, EventType.NATIVE_AFTER_VIEW_V2, newBundle, from, reqCode, id);
                }
                else if (fci.equals("NewStockDetail_NativeAfterViewV2")) {
                    EventCenter.showFragment(frag, fm, EventType.NEWSTOCKDETAIL_NATIVE_AFTER_VIEW_V2, newBundle, from, reqCode, id);
                }
                else if (fci.equals("DecisionFrame")) {
                    // 決策無憂
                    EventCenter.showFragment(frag, fm, EventType.DECISION, newBundle, from, reqCode, id);
                }
                else if (fci.equals("WebAfterView")) {
                    // 交易後網頁
                    EventCenter.showFragment(frag, fm, EventType.WEB_AFTER_VIEW, newBundle, from, reqCode, id);
                }
                else if (fci.equals("FundationInfoFrame")) {
                    // 基金介紹
                    EventCenter.showFragment(frag, fm, EventType.FUNDATION_INFO, newBundle, from, reqCode, id);
                }
                else if (fci.equals("FondationQueryResult")) {
                    // 報酬比較
                    EventCenter.showFragment(frag, fm, EventType.FUNDATION_QUERY_RESULT, newBundle, from, reqCode, id);
                }
                else if (fci.equals("FundationItemDetailFrame")) {
                    // 網址開啟
                    EventCenter.showFragment(frag, fm, EventType.FUNDATION_ITEM_DETAIL_FRAME, newBundle, from, reqCode, id);
                }
                else if (fci.equals("FondationQueryRankResultFrame")) {
                    // 排行榜
                    EventCenter.showFragment(frag, fm, EventType.FUNDATION_QUERY_RANK_RESULT_FRAME, newBundle, from, reqCode, id);
                }
                else if (fci.equals("FondationQuery")) {
                    // 基金選單
                    EventCenter.showFragment(frag, fm, EventType.FONDATION_QUERY, newBundle, from, reqCode, id);
                }
                else if (fci.equals("FondationListEdit")) {
                    // 自選編輯
                    EventCenter.showFragment(frag, fm, EventType.FONDATION_LIST_EDIT, newBundle, from, reqCode, id);
                }
                else if (fci.equals("FondationRealizedProfitCalculator")) {
                    // 已實現損益表計算
                    EventCenter.showFragment(frag, fm, EventType.FONDATION_STATEMENT_OF_INCONE_CALCULATOR, newBundle, from, reqCode, id);
                }
                else if (fci.equals("")) {

                }
                else if (fci.equals("StockDetail")) {
                    // StockDetail and NewStockDetail are separate event names with separate types;
                    // the caller's name alone decides which one opens.
                    EventCenter.showFragment(frag, fm, EventType.STOCK_DETAIL, newBundle, from, reqCode, id);
                }
                else if (fci.equals("ClassicTransactionDetailColumnSetting")) {
                    EventCenter.showFragment(frag, fm, EventType.TRANSACTIONDETAIL_COLUMN_SETTING, newBundle, from, reqCode, id);
                }
                else if (fci.equals("IndexFundsFlowPortrait")) {
                    // 直向大盤資金流向
                    EventCenter.showFragment(frag, fm, EventType.INDEX_FUNDS_FLOW_PORTRAIT, newBundle, from, reqCode, id);
                }
                else if (fci.equals("IndexFundsFlowLandscape")) {
                    // 橫向大盤資金流向
                    EventCenter.showFragment(frag, fm, EventType.INDEX_FUNDS_FLOW_LANDSCAPE, newBundle, from, reqCode, id);
                }
                else if (fci.equals("JiangBoDiagram")) {
                    // 酱波圖
                    EventCenter.showFragment(frag, fm, EventType.JIANG_BO_DIAGRAM, newBundle, from, reqCode, id);
                }
                else if (fci.equals("SmartChooseStock")) {
                    //智能選股
                    EventCenter.showFragment(frag, fm, EventType.SMART_CHOOSE_STOCK, newBundle, from, reqCode, id);
                }
                else if (fci.equals("FundationInfoFrame")) {
                    //基金
                    EventCenter.showFragment(frag, fm, EventType.FUNDATION_INFO, newBundle, from, reqCode, id);
                }
                else if (fci.equals("UnderwritingBallot")) {
                    // 承銷券商
                    EventCenter.showFragment(frag, fm, EventType.UNDERWRITING_BALLOT, newBundle, from, reqCode, id);
                }
                else if (fci.equals("AlertConditionSetting")) {
                    // 警示條件設定
                    EventCenter.showFragment(frag, fm, EventType.ALERT_CONDITION_SETTING, newBundle, from, reqCode, id);
                }
                else if (fci.equals("AlertSetting")) {
                    // 警示條件設定
                    EventCenter.showFragment(frag, fm, EventType.ALERT_SETTING, newBundle, from, reqCode, id);
                }
                else if (fci.equals("FinanceNewsList")) {
                    // 國內資訊列表
                    EventCenter.showFragment(frag, fm, EventType.FINANCE_NEWS_LIST, newBundle, from, reqCode, id);
                }
                else if (fci.equals("FinanceNewsDetail")) {
                    // 國內資訊內容
                    EventCenter.showFragment(frag, fm, EventType.FINANCE_NEWS_DETAIL, newBundle, from, reqCode, id);
                }
                else if (fci.equals("PersonalMessageList")) {
                    // 推播訊息列表
                    EventCenter.showFragment(frag, fm, EventType.PERSONAL_MESSAGE_LIST, newBundle, from, reqCode, id);
                }
                else if (fci.equals("WebAuction")) {
                    // 雲端交易網頁下單頁面
                    EventCenter.showFragment(frag, fm, EventType.WEB_AUCTION, newBundle, from, reqCode, id);
                }
                else if (fci.equals("TrendAnalysis")) {
                    // TrendAnalysis and FinanceAnalysis here map to the original types; the V2
                    // names further down map to their own V2 types.
                    EventCenter.showFragment(frag, fm, EventType.TREND_ANALYSIS, newBundle, from, reqCode, id);
                }
                else if (fci.equals("FinanceAnalysis")) {
                    EventCenter.showFragment(frag, fm, EventType.FINANCE_ANALYSIS, newBundle, from, reqCode, id);
                }
                else if (fci.equals("TechniqueDiagram")) {
                    // 技術圖表
                    EventCenter.showFragment(frag, fm, EventType.TECHNIQUE_DIAGRAM, newBundle, from, reqCode, id);
                }
                else if (fci.equals("TechniqueDiagramAfter")) {
                    // 技術圖表AfterView
                    EventCenter.showFragment(frag, fm, EventType.TECHNIQUE_DIAGRAM_AFTER, newBundle, from, reqCode, id);
                }
                else if (fci.equals("ShowWebView")) {
                    // 交易網頁
                    EventCenter.showFragment(frag, fm, EventType.SHOW_WEB_VIEW, newBundle, from, reqCode, id);
                }
                else if (fci.equals("ShowWebUrl")) {
                    // Web開啟網頁
                    EventCenter.showFragment(frag, fm, EventType.SHOW_WEB_VIEW, newBundle, from, reqCode, id);
                }
                else if (fci.equals("ShowWebUrl2")) {
                    // Web開啟網頁
                    EventCenter.showFragment(frag, fm, EventType.SHOW_WEB_URL, newBundle, from, reqCode, id);
                }
                else if (fci.equals("StockOption")) {
                    // 權證報價
                    EventCenter.showFragment(frag, fm, EventType.STOCK_OPTION, newBundle, from, reqCode, id);
                }
                else if (fci.equals("StockOptionListV2")) {
                    // 權證報價
                    EventCenter.showFragment(frag, fm, EventType.STOCK_OPTION_LIST_V2, newBundle, from, reqCode, id);
                }
                else if (fci.equals("StockOptionTarget")) {
                    // 權證標的報價
                    EventCenter.showFragment(frag, fm, EventType.STOCK_OPTION_TARGET, newBundle, from, reqCode, id);
                }
                else if (fci.equals("WarrantFilter")) {
                    // 權證進行篩選
                    EventCenter.showFragment(frag, fm, EventType.WARRANT_FILTER, newBundle, from, reqCode, id);
                }
                else if (fci.equals("WarrantPopularRank")) {
                    // 權證熱門排行
                    EventCenter.showFragment(frag, fm, EventType.WARRANT_POPULAR_RANK, newBundle, from, reqCode, id);
                }
                else if (fci.equals("StockOptionCalculator")) {
                    // 試算(權證)
                    EventCenter.showFragment(frag, fm, EventType.STOCK_OPTION_CACULATOR, newBundle, from, reqCode, id);
                }
                else if (fci.equals("StockOptonCalculateResult")) {
                    // 試算結果
                    EventCenter.showFragment(frag, fm, EventType.STOCK_OPTION_CACULATOR_RESULT, newBundle, from, reqCode, id);
                }
                else if (fci.equals("RTDiagram")) {
                    // 即時走圖
                    EventCenter.showFragment(frag, fm, EventType.RT_DIAGRAM, newBundle, from, reqCode, id);
                }
                else if (fci.equals("OverSeaMenu")) {
                    //海外
                    EventCenter.showFragment(frag, fm, EventType.OVER_SEA_MENU, newBundle, from, reqCode, id);
                }
                else if (fci.equals("OverSeaSubMenu")) {
                    //海外
                    EventCenter.showFragment(frag, fm, EventType.OVER_SEA_SUB_MENU, newBundle, from, reqCode, id);
                }
                else if (fci.equals("OverSeaOptionMenu")) {
                    //海外選

                    Bundle newBundle2 = new Bundle();
                    // OverSeaOptionMenu opens nothing itself: it builds a new request in the same
                    // shape openFunction reads, with FunctionType EventManager, FunctionEvent
                    // OptionTFrame and a Config bundle, and hands it to the activity's saveState.
                    newBundle2.putString("FunctionType", "EventManager");

                    Bundle newBundle3 = new Bundle();
                    // functionIDs and functionNames each hold one entry, and selected 0 indexes
                    // that single entry.
                    ArrayList<String> functionIDs = new ArrayList<>();
                    functionIDs.add("FTXO");

                    ArrayList<String> functionNames = new ArrayList<>();
                    functionNames.add("歐台選");

                    // The two lists are stored under the keys functionIDs and functionNames inside
                    // Config, not in the outer request.
                    newBundle3.putStringArrayList("functionIDs", functionIDs);
                    newBundle3.putStringArrayList("functionNames", functionNames);
                    newBundle3.putInt("selected", 0);
                    // isOSF travels inside Config, so it would arrive in the argument bundle if
                    // this request is later routed through openFunction, since Config becomes
                    // newBundle there.
                    newBundle3.putBoolean("isOSF",true);

                    newBundle2.putString("FunctionEvent", "OptionTFrame");
                    // Config is stored after FunctionEvent in the outer request, matching the two
                    // keys the EventManager path reads, FunctionEvent and Config.
                    newBundle2.putBundle("Config", newBundle3);

                    // The built request goes to saveState rather than back into openFunction, so
                    // no screen changes during this call; function is the IFunction cast of frag
                    // made above.
                    function.saveState(newBundle2);
                }
                else if (fci.equals("OverSeaOptionSubMenu")) {
                    //海外選
                    EventCenter.showFragment(frag, fm, EventType.OVER_SEA_OPTION_SUB_MENU, newBundle, from, reqCode ,id);
                }
                else if (fci.equals("OverSeaOptionTFrame")) {
                    //海外選
                    EventCenter.showFragment(frag, fm, EventType.OVER_SEA_OPTION_T, newBundle, from, reqCode ,id);
                }
                else if (fci.equals("FinanceInvestment")) {
                    // 我的理財
                    EventCenter.showFragment(frag, fm, EventType.FINANCE_INVESTMENT, newBundle, from, reqCode, id);
                }
                else if (fci.equals("ExcludeDRCalculator")) {
                    // DR權證試算
                    EventCenter.showFragment(frag, fm, EventType.EXCLUDE_DR_CALCULATOR, newBundle, from, reqCode, id);
                }
                else if (fci.equals("InvestCalculating")) {
                    // 投資試算
                    EventCenter.showFragment(frag, fm, EventType.INVEST_CALCULATOR, newBundle, from, reqCode, id);
                }
                else if (fci.equals("InvestAddProduct")) {
                    // 新增商品頁面
                    EventCenter.showFragment(frag, fm, EventType.INVEST_ADD_PRODUCT, newBundle, from, reqCode, id);
                }
                else if (fci.equals("InvestClosePosition")) {
                    // 新增/修改平倉設定資料
                    EventCenter.showFragment(frag, fm, EventType.INVEST_CLOSE_POSITION, newBundle, from, reqCode, id);
                }
                else if (fci.equals("InvestSearch")) {
                    // 新增商品頁面
                    EventCenter.showFragment(frag, fm, EventType.INVEST_SEARCH, newBundle, from, reqCode, id);
                }
                else if (fci.equals("MinutePrice")) {
                    // 分價成長圖
                    EventCenter.showFragment(frag, fm, EventType.MINUTE_PRICE, newBundle, from, reqCode, id);
                }
                else if (fci.equals("StockInfoMenu")) {
                    // 個股資訊查詢
                    EventCenter.showFragment(frag, fm, EventType.STOCK_INFO_MENU, newBundle, from, reqCode, id);
                }
                else if (fci.equals("NewStockDetail_StockInfoMenu")) {
                    // NewStockDetail 個股資訊查詢
                    EventCenter.showFragment(frag, fm, EventType.NEW_STOCKDETAIL_STOCK_INFO_MENU, newBundle, from, reqCode, id);
                }
                else if (fci.equals("AlertCondition")) {
                    // 警示條件
                    EventCenter.showFragment(frag, fm, EventType.ALERT_CONDITION, newBundle, from, reqCode, id);
                }
                else if (fci.equals("CrossExchangeV2")) {
                    // 雙資券對抵
                    EventCenter.showFragment(frag, fm, EventType.CROSS_EXCHANGEV2, newBundle, from, reqCode, id);
                }
                else if (fci.equals("RuleConfirm")) {
                    // 預收保證金作業
                    EventCenter.showFragment(frag, fm, EventType.RULE_CONFIRM, newBundle, from, reqCode, id);
                }
                else if (fci.equals("RuleConfirmV2")) {
                    // 預收保證金作業
                    EventCenter.showFragment(frag, fm, EventType.RULE_CONFIRMV2, newBundle, from, reqCode, id);
                }
                else if (fci.equals("ChargeFragment")) {
                    // 進帳提醒
                    EventCenter.showFragment(frag, fm, EventType.CHARGE, newBundle, from, reqCode, id);
                }
                else if (fci.equals("AddCustomList")) {
                    // 選股指標排序
                    EventCenter.showFragment(frag, fm, EventType.ADD_CUSTOM_LIST, newBundle, from, reqCode, id);
                }
                else if (fci.equals("PersonalMessageDetail")) {
                    // 推播內旋
                    EventCenter.showFragment(frag, fm, EventType.PERSONAL_MESSAGE_DETAIL, newBundle, from, reqCode, id);
                }
                else if (fci.equals("InternationalListEditManager")) {
                    // 編輯海外報價
                    EventCenter.showFragment(frag, fm, EventType.INTERNATIONAL_LIST_EDIT_MANAGER, newBundle, from, reqCode, id);
                }
                else if (fci.equals("StockDetailLayoutEdit")) {
                    // Edit Layout
                    EventCenter.showFragment(frag, fm, EventType.STOCK_DETAIL_LAYOUT_EDIT, newBundle, from, reqCode, id);
                }
                else if (fci.equals("InvestUnrealizeColumn")) {
                    // The unrealized and realized column settings open separate types with the
                    // same argument bundle.
                    EventCenter.showFragment(frag, fm, EventType.INVEST_UNREALIZE_COLUMN, newBundle, from, reqCode, id);
                }
                else if (fci.equals("InvestRealizeColumn")) {
                    EventCenter.showFragment(frag, fm, EventType.INVEST_REALIZE_COLUMN, newBundle, from, reqCode, id);
                }
                /////證股下單////////////////////////////////////////////////////////////////////////
                else if (fci.equals("SO_Order")) {
                    // This SO_Order branch runs only when no fragment was found or created; it
                    // opens the order screen through showFragment without the pop check or the
                    // SODATA handling done for a supplied fragment.
                    EventCenter.showFragment(frag, fm, EventType.SO_ORDER, newBundle, from, reqCode, id);
                }
                else if (fci.equals("ODDLOT_Order")) {
                    //零股下單
                    EventCenter.showFragment(frag, fm, EventType.ODDLOT_ORDER, newBundle, from, reqCode, id);
                }
                /////期貨下單////////////////////////////////////////////////////////////////////////
                else if (fci.equals("FO_Order_Future")) {
                    //期貨下單 (定單種類)
                    EventCenter.showFragment(frag, fm, EventType.FO_ORDER_FUTURE, newBundle, from, reqCode, id);
                }
                else if (fci.equals("FO_Order_Option"))  {
                    //選擇權下單
                    EventCenter.showFragment(frag, fm, EventType.FO_ORDER_OPTION, newBundle, from, reqCode, id);
                }
                else if (fci.equals("FO_Order_Stop")) {
                    //停損單下單 (本日有效/取消前有效)
                    EventCenter.showFragment(frag, fm, EventType.FO_ORDER_STOP, newBundle, from, reqCode, id);
                }
                else if (fci.equals("FO_Order_Touch")) {
                    //觸及單下單
                    EventCenter.showFragment(frag, fm, EventType.FO_ORDER_TOUCH, newBundle, from, reqCode, id);
                }
                /////黃金下單////////////////////////////////////////////////////////////////////////
                else if (fci.equals("GO_Order")) {
                    //黃金下單
                    EventCenter.showFragment(frag, fm, EventType.GO_ORDER, newBundle, from, reqCode, id);
                }
                /////海外下單////////////////////////////////////////////////////////////////////////
                else if (fci.equals("EO_Order")) {
                    //海外下單
                    EventCenter.showFragment(frag, fm, EventType.EO_ORDER, newBundle, from, reqCode, id);
                }
                /* 海外下單區分期貨、選擇權 */
                else if (fci.equals("EO_Order_Future")) {
                    // Overseas orders are split by event name into futures and options types, next
                    // to the single EO_Order type above.
                    EventCenter.showFragment(frag, fm, EventType.EO_ORDER_FUTURE, newBundle, from, reqCode, id);
                }
                else if (fci.equals("EO_Order_Option")) {
                    EventCenter.showFragment(frag, fm, EventType.EO_ORDER_OPTION, newBundle, from, reqCode, id);
                }
                else if (fci.equals("ShortCutEditManager")) {
                    // The shortcut editor opens with the argument bundle as given.
                    EventCenter.showFragment(frag, fm, EventType.SHORT_CUT_EDIT_MANAGER, newBundle, from, reqCode, id);
                }
                else if (fci.equals("AppExcuteSetting")) {
                    // 自動執行設定
                    EventCenter.showFragment(frag, fm, EventType.APP_EXCUTE_SETTING, newBundle, from, reqCode, id);
                }
                else if (fci.equals("AppExcuteSettingSub")) {
                    // 自動執行設定
                    EventCenter.showFragment(frag, fm, EventType.APP_EXCUTE_SETTING_SUB, newBundle, from, reqCode, id);
                }
                else if (fci.equals("InvestCalculatingV3")) {
                    // 投資試算
                    EventCenter.showFragment(frag, fm, EventType.INVEST_CALCULATOR, newBundle, from, reqCode, id);
                }
                else if (fci.equals("ExcludeDRCalculatorV3")) {
                    // DR權證試算
                    EventCenter.showFragment(frag, fm, EventType.EXCLUDE_DR_CALCULATOR, newBundle, from, reqCode, id);

                }
                else if (fci.equals("SubscriptionPrefecture")) {
                    // 公開申購表
                    EventCenter.showFragment(frag, fm, EventType.SUBSCRIPTION_PREFECTURE, newBundle, from, reqCode, id);

                }
                else if (fci.equals("SubscriptionPrefectureDetail")) {
                    // 公開申購內容
                    EventCenter.showFragment(frag, fm, EventType.SUBSCRIPTION_PREFECTURE_DETAIL, newBundle, from, reqCode, id);
                }
                else if (fci.equals("SubscriptionPrefectureAlert")) {
                    // 公開申購警示
                    EventCenter.showFragment(frag, fm, EventType.SUBSCRIPTION_PREFECTURE_ALERT, newBundle, from, reqCode, id);
                }
                else if (fci.equals("PiecemealDeal")) {
                    // 零股
                    EventCenter.showFragment(frag, fm, EventType.PIECEMEAL_DEAL, newBundle, from, reqCode, id);
                }
                else if (fci.equals("AccountManager")) {
                    // 帳號管理
                    EventCenter.showFragment(frag, fm, EventType.ACCOUNT_MANAGER, newBundle, from, reqCode, id);
                }
                else if (fci.equals("PersonalInfo")) {
                    // 帳號管理
                    EventCenter.showFragment(frag, fm, EventType.PERSONAL_INFO, newBundle, from, reqCode, id);
                }
                else if (fci.equals("AccountEditor")) {
                    // 帳號管理編輯
                    EventCenter.showFragment(frag, fm, EventType.ACCOUNT_EDITOR, newBundle, from, reqCode, id);
                }
                else if (fci.equals("AccountSequence")) {
                    // 帳號管理排序
                    EventCenter.showFragment(frag, fm, EventType.ACCOUNT_SEQUENCE, newBundle, from, reqCode, id);
                }
                else if (fci.equals("ShowHtmlPage")) {
                    // Html頁面
                    EventCenter.showFragment(frag, fm, EventType.SHOW_HTML_PAGE, newBundle, from, reqCode, id);
                }
                else if (fci.equals("Accounts")) {
                    // 合併資訊
                    EventType fragType = EventType.ACCOUNTS;
                    // Accounts here mirrors the switch case but skips the Reset check: an
                    // ACCOUNTS-tagged fragment always leads to a pop back to it, keeping that
                    // entry, and only its absence opens a new screen.
                    if (fm.findFragmentByTag(fragType.name()) != null) {
                        // Flag 0 keeps the named entry itself and removes only the entries above
                        // it.
                        fm.popBackStack(fragType.name(), 0);
                    }
                    else {
                        EventCenter.showFragment(frag, fm, EventType.ACCOUNTS, newBundle, from, reqCode, id);
                    }
                }
                else if (fci.equals("AccountsDetail")) {
                    // 合併資訊明細
                    EventCenter.showFragment(frag, fm, EventType.ACCOUNTS_DETAIL, newBundle, from, reqCode, id);
                }
                else if (fci.equals("ActiveBack")) {
                    // 業務回報設定
                    EventCenter.showFragment(frag, fm, EventType.ACTIVE_BACK_SETTING, newBundle, from, reqCode, id);
                }
                else if (fci.equals("BranchMapList")) {
                    // 公司介紹
                    EventCenter.showFragment(frag, fm, EventType.BRANCH_MAP_LIST, newBundle, from, reqCode, id);
                }
                else if (fci.equals("WEB_GOOGLE_MAP")) {
                    // 公司介紹V2
                    EventCenter.showFragment(frag, fm, EventType.WEB_GOOGLE_MAP, newBundle, from, reqCode, id);
                }
                else if (fci.equals("TypeQuoteUS")) {
                    //美國
                    EventCenter.showFragment(frag, fm, EventType.TYPE_QUOTE_US, newBundle, from, reqCode, id);
                }
                else if (fci.equals("TypeQuoteHK")) {
                    //香港
                    EventCenter.showFragment(frag, fm, EventType.TYPE_QUOTE_HK, newBundle, from, reqCode, id);
                }
                else if (fci.equals("TypeQuoteCN")) {
                    //陸股
                    EventCenter.showFragment(frag, fm, EventType.TYPE_QUOTE_CN, newBundle, from, reqCode, id);
                }
                else if (fci.equals("SECURITIES_NOTIFICATION")) {
                    //證券事件通知
                    EventCenter.showFragment(frag, fm, EventType.SECURITIES_NOTIFICATION, newBundle, from, reqCode, id);
                }
                else if (fci.equals("SecretiesManage")) {
                    //股東會投票系統
                    EventCenter.showFragment(frag, fm, EventType.SECURITIES_MANAGE, newBundle, from, reqCode, id);
                }
                else if (fci.equals("SecretiesManageVoice")) {
                    //股東會投票系統
                    EventCenter.showFragment(frag, fm, EventType.SECURITIES_MANAGE_VOICE, newBundle, from, reqCode, id);
                }
                else if (fci.equals("ElecVote")) {
                    //公會電子投票
                    EventCenter.showFragment(frag, fm, EventType.ELEC_VOTE, newBundle, from, reqCode, id);
                }
                else if (fci.equals("FinanceAnalysisV2")) {
                    //財務分析V2
                    EventCenter.showFragment(frag, fm, EventType.FINANCE_ANALYSIS_V2, newBundle, from, reqCode, id);
                }
                else if (fci.equals("TrendAnalysisV2")) {
                    //趨勢分析V2
                    EventCenter.showFragment(frag, fm, EventType.TREND_ANALYSIS_V2, newBundle, from, reqCode, id);
                }
                else if (fci.equals("ShowMode")) {
                    //模式設定
                    EventCenter.showFragment(frag, fm, EventType.SYSTEM_SETTING_MODE_SWITCH, newBundle, from, reqCode, id);
                }
                else if (fci.equals("FingerTouch")) {
                    //指紋登入
                    EventCenter.showFragment(frag, fm, EventType.FINGER_TOUCH, newBundle, from, reqCode, id);
                }
                else if (fci.equals("FingerTouchAccount")) {
                    //指紋登入設定
                    EventCenter.showFragment(frag, fm, EventType.FINGER_TOUCH_ACCOUNT, newBundle, from, reqCode, id);
                }
                else if (fci.equals("VideoPlatform")) {
                    // The video platform opens with the argument bundle as given.
                    EventCenter.showFragment(frag, fm, EventType.VIDEO_PLATFORM, newBundle, from, reqCode, id);
                }
                else if (fci.equals("CooperationAreaMenu")) {
                    //合作專區
                    EventCenter.showFragment(frag, fm, EventType.COOPERATION_AREA_MENU, newBundle, from, reqCode, id);
                }
                else if (fci.equals("CooperationAreaSubMenu")) {
                    //合作專區
                    EventCenter.showFragment(frag, fm, EventType.COOPERATION_AREA_SUB_MENU, newBundle, from, reqCode, id);
                }
                else if (fci.equals("CooperationAreaDetail")) {
                    //合作專區明細
                    EventCenter.showFragment(frag, fm, EventType.COOPERATION_AREA_DETAIL, newBundle, from, reqCode, id);
                }
                else if (fci.equals(PrefKeys.declarationFunction)) {
                    // 申報聲明
                    EventCenter.showFragment(frag, fm, EventType.DECLARATION, newBundle, from, reqCode, id);
                }
                else if (fci.equals("TradeRiskAgreement")) {
                    //風險同意書
                    EventCenter.showFragment(frag, fm, EventType.TRADERISKAGREEMENT, newBundle, from, reqCode, id);
                }
                else if (fci.equals("DratetoChannel")) {
                    //受邀碼輸入
                    EventCenter.showFragment(frag, fm, EventType.DRATETO_CHANNEL, newBundle, from, reqCode, id);
                }
                else if (fci.equals("HomePage")) {
                    //簡單下單首頁
                    EventCenter.showFragment(frag, fm, EventType.EASY_HOMEPAGE, newBundle, from, reqCode, id);
                }
                else if (fci.equals("SelfChoose")) {
                    // The easy-mode screens each have their own event name and type and open with
                    // the argument bundle as given.
                    EventCenter.showFragment(frag, fm, EventType.EASY_SELFCHOOSE, newBundle, from, reqCode, id);
                }
                else if (fci.equals("EasyPrice")) {
                    EventCenter.showFragment(frag, fm, EventType.EASY_PRICE, newBundle, from, reqCode, id);
                }
                else if (fci.equals("EasyInformation")) {
                    EventCenter.showFragment(frag, fm, EventType.EASY_INFORMATION, newBundle, from, reqCode, id);
                }
                else if (fci.equals("AboutMe")) {
                    EventCenter.showFragment(frag, fm, EventType.EASY_ABOUTME, newBundle, from, reqCode, id);
                }
                else if (fci.equals("DratetoChannel")) {
                    // 受邀碼輸入
                    EventCenter.showFragment(frag, fm, EventType.DRATETO_CHANNEL, newBundle, from, reqCode, id);
                }
                else if (fci.equals("NewEasyMenu")) {
                    // NewEasyMenu
                    EventCenter.showFragment(frag, fm, EventType.NEW_EASY_MENU, newBundle, from, reqCode, id);
                }
                else if (fci.equals("EditEasyManager")) {
                    // EditEasyManager and SelfEditEasyFram open separate edit types.
                    EventCenter.showFragment(frag, fm, EventType.NEW_EASY_EDIT, newBundle, from, reqCode, id);
                }
                else if (fci.equals("SelfEditEasyFram")) {
                    EventCenter.showFragment(frag, fm, EventType.NEW_SELF_EDIT, newBundle, from, reqCode, id);
                }
                else if (fci.equals("Noticeinformation")) {
                    EventCenter.showFragment(frag, fm, EventType.NOTICEINFO, newBundle, from, reqCode, id);
                }
                else if (fci.equals("Promotion_area")) {
                    EventCenter.showFragment(frag, fm, EventType.PROMOTION_AREA, newBundle, from, reqCode, id);

                }
                else if (fci.equals("Promotion_area_detail")) {
                    // The promotion detail screen is a separate type from the promotion area list.
                    EventCenter.showFragment(frag, fm, EventType.PROMOTION_AREA_DETAIL, newBundle, from, reqCode, id);

                }
                else if (fci.equals("CSCenter")) {
                    // 客服中心
                    EventCenter.showFragment(frag, fm, EventType.CS_CENTER, newBundle, from, reqCode, id);
                }
                else if (fci.equals("StockDog")) {
                    //合作專區
                    EventCenter.showFragment(frag, fm, EventType.COOPERATION_AREA_SUB_MENU, newBundle, from, reqCode, id);
                }
                else if (fci.equals("OfficialAccount")) {
                }
                else if (fci.equals("SmartChooseEdit")) {
                    //智能選股編輯
                    EventCenter.showFragment(frag, fm, EventType.SMART_EDIT_CONDITION_GROUP, newBundle, from, reqCode, id);
                }
                else if (fci.equals("SmartChooseAdd")) {
                    //智能選股編輯
                    EventCenter.showFragment(frag, fm, EventType.SMART_ADD_CONDITION_GROUP, newBundle, from, reqCode, id);
                }
                else if (fci.equals("SmartContentPage")) {
                    // The smart screens open with the argument bundle as given; their event names
                    // map one to one to EventTypes.
                    EventCenter.showFragment(frag, fm, EventType.SMART_CONTENT_CHOOSE_PAGE, newBundle, from, reqCode, id);
                }
                else if (fci.equals("SmartHomePage")) {
                    EventCenter.showFragment(frag, fm, EventType.SMART_HOME_PAGE, newBundle, from, reqCode, id);
                }
                else if (fci.equals("SmartAlreadyCorssDay")) {
                    //近期執行次數
                    EventCenter.showFragment(frag, fm, EventType.SMART_ALREADY_CORSSDAY_DEL, newBundle, from, reqCode, id);
                }
                else if (fci.equals("SmartGroupHistoryFragment")) {
                    //歷史組合
                    EventCenter.showFragment(frag, fm, EventType.SMART_GROUP_HISTORY, newBundle, from, reqCode, id);
                }
                else if (fci.equals("SmartGroupChangeFram")) {
                    //編輯歷史選股
                    EventCenter.showFragment(frag, fm, EventType.SMART_GROUP_CHANGE_FRAM, newBundle, from, reqCode, id);
                }
                else if (fci.equals("NewStockDetail")) {
                    //新商品明細
                    EventCenter.showFragment(frag, fm, EventType.NEW_STOCK_DETAIL, newBundle, from, reqCode, id);
                }
                else if (fci.equals("NewStockDetailSetting")) {
                    // NewStockDetailSetting
                    EventCenter.showFragment(frag, fm, EventType.NEW_STOCK_DETAIL_SETTING, newBundle, from, reqCode, id);
                }
                else if (fci.equals("AutoLogout")) {
                    // 離開倒數自動登出設定
                    EventCenter.showFragment(frag, fm, EventType.AUTO_LOGOUT_SETTING, newBundle, from, reqCode, id);
                }
                else if (fci.equals("CertificationNoticeMessage")) {
                    // 憑證提醒推播設定
                    EventCenter.showFragment(frag, fm, EventType.CERTIFICATION_NOTICE_MESSAGE_SETTING, newBundle, from, reqCode, id);
                }
                else if (fci.equals("NativeSpNewCorp")) {
                    // 重大發佈
                    EventCenter.showFragment(frag, fm, EventType.NATIVE_SP_NEWCORP, newBundle, from, reqCode, id);
                }
                else if (fci.equals("NativeSpNewMDealer")) {
                    // 聯船新訊
                    EventCenter.showFragment(frag, fm, EventType.NATIVE_SP_NEW_MDEALER, newBundle, from, reqCode, id);
                }
                else if (fci.equals("NativeBrokerageBuySell")) {
                    // 買賣比
                    EventCenter.showFragment(frag, fm, EventType.NATIVE_BROKERAGE_BUYSELL, newBundle, from, reqCode, id);
                }
                else if (fci.equals("NewStockDetail_NativeStockInfo_V2")) {
                    // 個股資訊V2
                    EventCenter.showFragment(frag, fm, EventType.NEWSTOCKDETAIL_NATIVESTOCKINFO_V2, newBundle, from, reqCode, id);
                }
                else if (fci.equals("NewStockDetail_NativeSpCorp")) {
                    // 推薦閱讀
                    EventCenter.showFragment(frag, fm, EventType.NEWSTOCKDETAIL_NATIVESPCORP, newBundle, from, reqCode, id);
                }
                else if (fci.equals("NewStockDetail_NativeSpBroker")) {
                    // 券商進出表現
                    EventCenter.showFragment(frag, fm, EventType.NEWSTOCKDETAIL_NATIVESPBROKER, newBundle, from, reqCode, id);
                }
                else if (fci.equals("StockWarrantRiskHedging")) {
                    // 股票權證風險避險
                    EventCenter.showFragment(frag, fm, EventType.RISK_HEDGING, newBundle, from, reqCode, id);
                }
                else if (fci.equals("StockWarrantRiskHedgingTable")) {
                    // 股票權證風險避險
                    EventCenter.showFragment(frag, fm, EventType.RISK_HEDGING_TABLE, newBundle, from, reqCode, id);
                }
                else if (fci.equals("WatchTradeAccount")) {
                    // 跟單交易輸入帳號設定
                    EventCenter.showFragment(frag, fm, EventType.WATCH_TRADE_ACCOUNT, newBundle, from, reqCode, id);
                }
                else if (fci.equals("AddWatchTradeAccount")) {
                    // 跟單交易輸入新增帳號
                    EventCenter.showFragment(frag, fm, EventType.ADD_WATCH_TRADE_ACCOUNT, newBundle, from, reqCode, id);
                }
                else if (fci.equals("ShowTradeWebUrl")) {
                    // 開啟跟單交易網頁
                    EventCenter.showFragment(frag, fm, EventType.SHOW_TRADE_WEBURL, newBundle, from, reqCode, id);
                }
                else if (fci.equals("ShowInternalWebUrl")) {
                    // 開啟跟單交易網頁
                    EventCenter.showFragment(frag, fm, EventType.SHOW_TRADE_WEBURL, newBundle, from, reqCode, id);
                }
                else if (fci.equals("FO_Order_Touch_Futures")) {
                    // 期貨觸價定單
                    EventCenter.showFragment(frag, fm, EventType.FO_ORDER_TOUCH_FUTURES, newBundle, from, reqCode, id);
                }
                else if (fci.equals("FO_Order_Touch_Option")) {
                    // 選擇權觸價定單
                    EventCenter.showFragment(frag, fm, EventType.FO_ORDER_TOUCH_OPTION, newBundle, from, reqCode, id);
                }
                else if (fci.equals("SeldaRex")) {
                    // 快速下單
                    SeldaRexMarket marketType = newBundle.getParcelable("marketType");
                    // marketType is read from newBundle, so it must be in Config. A null or
                    // unmatched value opens nothing. The named events StockSeldaRex,
                    // FuturesSeldaRex, OptionSeldaRex and OverSeasSeldaRex open the same
                    // screens without needing marketType.
                    if(marketType == SeldaRexMarket.STOCK) {
                        // 快速下單股票
                        EventCenter.showFragment(frag, fm, EventType.SPEED_ORDER_STOCK, newBundle, from, reqCode, id);
                    } else if(marketType == SeldaRexMarket.TW_FUTURES) {
                        // 快速下單期貨
                        EventCenter.showFragment(frag, fm, EventType.SPEED_ORDER_FUTURES, newBundle, from, reqCode, id);
                    } else if(marketType == SeldaRexMarket.TW_OPTIONS) {
                        // 快速下單選擇權
                        EventCenter.showFragment(frag, fm, EventType.SPEED_ORDER_OPTION, newBundle, from, reqCode, id);
                    } else if(marketType == SeldaRexMarket.OVERSEAS_FUTURES) {
                        // 快速下單海外期貨
                        EventCenter.showFragment(frag, fm, EventType.SPEED_ORDER_OVERSEAS_FUTURES, newBundle, from, reqCode, id);
                    }
                }
                else if (fci.equals("StockSeldaRex")) {
                    // 快速下單股票
                    EventCenter.showFragment(frag, fm, EventType.SPEED_ORDER_STOCK, newBundle, from, reqCode, id);
                }
                else if (fci.equals("FuturesSeldaRex")) {
                    // 快速下單期貨
                    EventCenter.showFragment(frag, fm, EventType.SPEED_ORDER_FUTURES, newBundle, from, reqCode, id);
                }
                else if (fci.equals("OptionSeldaRex")) {
                    // 快速下單選擇權
                    EventCenter.showFragment(frag, fm, EventType.SPEED_ORDER_OPTION, newBundle, from, reqCode, id);
                }
                else if (fci.equals("OverSeasSeldaRex")) {
                    // 快速下單海外期貨
                    EventCenter.showFragment(frag, fm, EventType.SPEED_ORDER_OVERSEAS_FUTURES, newBundle, from, reqCode, id);
                }
                else if (fci.equals("SeldaRexPreference")) {
                    // 快速下單偏好設定
                    EventCenter.showFragment(frag, fm, EventType.SPEED_ORDER_PREFERENCE, newBundle, from, reqCode, id);
                }
                else if (fci.equals("SeldaRexFinanceListEdit")) {
                    // 快速下單自選股編輯
                    EventCenter.showFragment(frag, fm, EventType.SPEED_ORDER_FINANCE_LIST_EDIT, newBundle, from, reqCode, id);
                }
                else if (fci.equals("OddLotDetail")) {
                    // 零股明細
                    EventCenter.showFragment(frag, fm, EventType.ODD_LOT_DETAIL, newBundle, from, reqCode, id);
                }
                else if (fci.equals("OddQuoteTabPageFrame")) {
                    // 零股台灣海外正零股
                    EventCenter.showFragment(frag, fm, EventType.ODD_SECTION, newBundle, from, reqCode, id);
                }
                else if (fci.equals("OddFinanceListManager")) {
                    // 零股自選現貨頁
                    EventCenter.showFragment(frag, fm, EventType.ODD_FINANCE_LIST, newBundle, from, reqCode, id);
                }
                else if (fci.equals("SubBrokerageOrder")) {
                    // 複委託下單
                    EventCenter.showFragment(frag, fm, EventType.SUB_BROKERAGE_ORDER, newBundle, from, reqCode, id);
                }
                else if (fci.equals("SkinSetting")) {
                    // 換膚
                    EventCenter.showFragment(frag, fm, EventType.SKIN_SETTING, newBundle, from, reqCode, id);
                }
                else if (fci.equals("NativeAfterDetailView")) {
                    // The native detail view opens with the argument bundle as given.
                    EventCenter.showFragment(frag, fm, EventType.NATIVE_AFTER_DETAIL_VIEW, newBundle, from, reqCode, id);
                }
                else if (fci.equals("NewsChannel")) {
                    // 悠活
                    EventCenter.showFragment(frag, fm, EventType.NEWS_CHANNEL, newBundle, from, reqCode, id);
                }
                else if (fci.equals("NewsChannelSearch")) {
                    // 悠活搜尋
                    EventCenter.showFragment(frag, fm, EventType.NEWS_CHANNEL_SEARCH, newBundle, from, reqCode, id);
                }
                else if (fci.equals("NewsChannelSubCategory")) {
                    // 悠活分類明細
                    EventCenter.showFragment(frag, fm, EventType.NEWS_CHANNEL_SUB_CATEGORY, newBundle, from, reqCode, id);
                }
                else if (fci.equals("NewsChannelDetail")) {
                    // 悠活新聞明細
                    EventCenter.showFragment(frag, fm, EventType.NEWS_CHANNEL_DETAIL, newBundle, from, reqCode, id);
                }
                else if (fci.equals("NewsChannelEditSubscribe")) {
                    // 悠活編輯訂閱主題
                    EventCenter.showFragment(frag, fm, EventType.NEWS_CHANNEL_EDIT_SUBSCRIBE, newBundle, from, reqCode, id);
                }
                else if (fci.equals("VideoChannelDetail")) {
                    // 新聞影業明細
                    EventCenter.showFragment(frag, fm, EventType.VIDEO_CHANNEL_DETAIL, newBundle, from, reqCode, id);
                }
                else if(fci.equals("StockNewsListV2")){
                    // The V2 news events map to their own V2 types, separate from StockNewsList
                    // and StockNewsDetail, so the caller picks the version through the event name.
                    EventCenter.showFragment(frag, fm, EventType.STOCK_NEWS_LIST_V2, newBundle, from, reqCode, id);
                }
                else if(fci.equals("StockNewsDetailV2")){
                    EventCenter.showFragment(frag, fm, EventType.STOCK_NEWS_DETAIL_V2, newBundle, from, reqCode, id);
                }
            }
        }
    }

    /**
     * Decides whether a request should go back to an existing back-stack entry instead of
     * committing a new one. Reset true in the argument bundle always gives false; otherwise a
     * fragment with the type's tag must exist and EventCenter.hasFragment must agree. For example,
     * Reset false, tag found and hasFragment true gives true, while a missing tag gives false
     * without calling hasFragment.
     */
    private static boolean popExistingFragment(Bundle bundle, FragmentManager fm, EventType fragType) {
        // 有 fragment 已經在 stack, 而且不是設定 Reset 才能 pop回去.

        if (bundle.getBoolean("Reset", false)) return false;

        // The tag lookup runs first, so EventCenter.hasFragment is consulted only when a fragment
        // is already registered under the type's enum name.
        if (fm.findFragmentByTag(fragType.name()) != null) {
            return EventCenter.hasFragment(fm, fragType);
        }
        else {
            return false;
        }
    }
}
