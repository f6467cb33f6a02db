/*
 * Builds a scrolling stock detail page out of up to six child fragments, one per container Func_1
 * to Func_6, in an order read from SettingsStore or taken from DEFAULT_DETAIL_ORDER. onCreateView
 * reads the stock arguments, the open flags, the screen size and the saved scroll offset;
 * onActivityCreated then runs refreshSections, which sizes each container with sectionHeight,
 * places its fragment with showSection and draws its title bar with fillTitle. Stock changes,
 * refreshes and chart zoom changes are queued on one Handler and reach the children by container
 * id or by tag. The chart zoom state and the scroll offset are shared through
 * AppPrefsHolder.appPrefs, and numeric codes passed through onActivityResult link the page with
 * its parent, its grandparent and its children.
 */
package com.drateto.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import q9.AppPrefsHolder;
import q9.WindowObserver;
import keys.PreferenceKeys;
import settings.SettingsStore;
import theme.ThemeColors;
import permission.PermissionUtil;

import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.EnumSet;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.utility.ConfigLoader;
import com.drateto.variable.utility.DisplayUtil;
import com.drateto.variable.utility.SkinColorUtility;
import com.drateto.widget.StockDetailScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Properties;

/**
 * Registers as a WindowObserver for three notification types between onCreateView and
 * onDestroyView; onObserverNotified turns each notification into handler work or into result codes
 * sent to the parent.
 */
public class NewStockDetailFragment extends BaseFragment implements WindowObserver {
    /**
     * Stock shown by every section. setStockItem replaces it, and so does code 100, which takes it
     * from stkItems at the given index; it reaches the children through setStockItem and the
     * MSG_SHOW_* arguments.
     */
    private STKItem stkItem;
    /**
     * Stock list from the saved arguments. setStockItem swaps in an updated item whose code
     * matches, and code 100 picks from it by index, so that code needs the list loaded and the
     * index in range.
     */
    private ArrayList<STKItem> stkItems;
    private StockDetailScrollView scrollView;
    private LinearLayout contentLayout;
    private View rootView;
    /**
     * Containers Func_1 to Func_6, assigned when refreshSections or updateRtDiagramHeight reaches
     * that position. section6View stays null until the order has a sixth entry, and code 102
     * resizes it.
     */
    private View section1View, section2View, section3View, section4View, section5View, section6View;
    private RelativeLayout titleLayout1, titleLayout2, titleLayout3, titleLayout4, titleLayout5, titleLayout6;

    /**
     * Title text of the deal volume bar. Its tag holds the container id, which code 1004 reads
     * back to resize that container; stockInfoTitleView does the same for the stock info bar.
     */
    TextView volumeTitleView;
    TextView stockInfoTitleView;
    TextView rtHintView;
    /**
     * Zoom toggle and title of the chart bar, created anew by each fillTitle call for the chart.
     * updateRtDiagramHeight recolors them, so it needs the chart bar built first.
     */
    private ImageView rtToggleView;
    private TextView rtTitleView;
    /**
     * Title colors taken from the dark-themed TextView before any color is set on it, so switching
     * back from zoom restores the theme default and not the accent color.
     */
    private ColorStateList defaultTextColors;
    /**
     * Section keys in display order. Entry i goes to container Func_(i+1) and title bar
     * Title_(i+1); entries past the sixth get neither.
     */
    private ArrayList<String> detailOrder;

    /**
     * Open flags for the stock info and deal volume sections, loaded from SettingsStore and
     * flipped by the expand labels. A closed section gets a container 1% of screenHeight tall and
     * no fragment.
     */
    private boolean stockInfoOpen;
    private boolean volumeOpen;
    /**
     * Set to the new open state when a section is toggled, so they are true only after opening;
     * code 1003 clears them once it has pushed the stock to the reopened child.
     */
    private boolean stockInfoChanged;
    private boolean volumeChanged;
    private boolean isLoaded = false;
    private boolean isReady = true;
    private boolean pendingRefresh = false;
    boolean activityCreated = false;

    private int pendingIndex;
    private int screenWidth;
    private int screenHeight;
    private int rowHeight;
    private int stkIndex;
    /**
     * Chart zoom state, 0 or 2 in the shown code: 0 sizes the chart container at rtDiagramHeight,
     * 2 at 34% of screenHeight. sectionHeight and postStatusUpdate reload it from appPrefs, and
     * NOTIFICATION_WINDOW_CHANGE flips it.
     */
    private int windowStatus = 2;
    /**
     * Expanded chart height in pixels, set in onCreateView from screenHeight; the worked example
     * sits there.
     */
    private int rtDiagramHeight;
    private int sectionGap;
    /**
     * Container id of the chart section, -1 until showSection has placed the chart; the chart
     * title click sends code 107 only once it is set.
     */
    private int rtContainerId = -1;
    /**
     * Small text size converted to pixels in onCreateView; fitCell applies it to the expand and go
     * labels.
     */
    int smallTextPx;
    /**
     * Text sizes in dp. largeTextSize sets the bar titles and, less 2, the side of the square zoom
     * toggle.
     */
    private int largeTextSize = 14;
    private int smallTextSize = 12;
    /**
     * Index from the last code 1009; below 2 selects one chart hint property, anything else the
     * other.
     */
    int hintIndex;
    private int baseOffset = 0;
    /**
     * Zoom toggle images: shrinkDrawable while zoomed (status 0), enlargeDrawable otherwise.
     */
    private Drawable shrinkDrawable;
    private Drawable enlargeDrawable;

    /**
     * Section keys. They are matched with equals against the comma-separated order saved under
     * StockDetailOrder and set as container tags, so renaming one stops stored orders from
     * matching it.
     */
    private final String sectionRtDiagram = "RTDiagram";
    private final String sectionDetailQuote = "DetailQuote";
    private final String sectionTransactionDetail = "TransactionDetail";
    private final String sectionBestFive = "BestFive";
    private final String sectionStockInfoMenu = "StockInfoMenu";
    private final String sectionDealVolume = "DealVolume";
    /**
     * Function codes passed to PermissionUtil.isSupported: the first gates the stock info section
     * and its go link, the second the deal volume go link.
     */
    private final String stockInfoFunctionCode = "100054";
    private final String volumeFunctionCode = "100030";

    private String detailOrderPref;

    /**
     * Message codes for the handler; only the handler reads them, so they only need to stay
     * distinct.
     */
    private final int MSG_RT_WINDOW_STATUS = 1;
    private final int MSG_SET_PAGING = 2;
    private final int MSG_RESTORE_SCROLL = 3;
    private final int MSG_SHOW_RT_DIAGRAM = 4;
    private final int MSG_SHOW_TRANSACTION_DETAIL = 5;
    private final int MSG_SHOW_BEST_FIVE = 6;
    private final int MSG_SHOW_DETAIL_QUOTE = 7;
    private final int MSG_SHOW_DEAL_VOLUME = 8;
    private final int MSG_REFRESH_SECTIONS = 9;
    private final int MSG_STOCK_CHANGED = 10;

    /**
     * Order used when StockDetailOrder is empty; unlike a saved order, nothing is appended to it.
     */
    private final String[] DEFAULT_DETAIL_ORDER = {
            sectionRtDiagram,
            sectionDetailQuote,
            sectionTransactionDetail,
            sectionBestFive,
            sectionStockInfoMenu,
            sectionDealVolume
    };

    /**
     * Every message except MSG_RESTORE_SCROLL and MSG_REFRESH_SECTIONS carries a Bundle in obj. Messages that arrive after
     * the fragment is destroyed go unhandled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (isDestroyed) return false;
            // The cast runs for every message; for MSG_RESTORE_SCROLL and MSG_REFRESH_SECTIONS obj
            // is null, and those cases never read bundle.
            Bundle bundle = (Bundle) msg.obj;
            BaseFragment baseFragment;
            switch (msg.what) {
                case MSG_RT_WINDOW_STATUS: {
                    // Resizes the chart container from the current windowStatus field first, then
                    // tells the chart child, found by its class-name tag, the new status as the
                    // result code of code 101.
                    updateRtDiagramHeight();
                    int afterStatus = bundle.getInt("AFTER_STATUS");
                    baseFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag(RtDiagramFragment.class.getName());
                    if (baseFragment != null) {
                        baseFragment.onActivityResult(101, afterStatus, null);
                    }
                    return true;
                }
                case MSG_SET_PAGING: {
                    scrollView.setPagingEnabled(bundle.getBoolean("IsScroll", true));
                    return true;
                }
                case MSG_RESTORE_SCROLL: {
                    // scrollY is set before scrollTo so that, when the resulting onScrollChanged
                    // arrives with the same y, the listener sees no change and neither rewrites
                    // the preference nor notifies the parent.
                    scrollView.scrollY = AppPrefsHolder.appPrefs.getInt(PreferenceKeys.SCROLL_Y, 0);
                    scrollView.scrollTo(0, scrollView.scrollY);
                    return true;
                }
                // Builds a fresh chart fragment with the full argument set and puts it in the
                // container named by containerViewId. This case commits in both branches, unlike
                // showSection, which keeps an existing fragment of the same class.
                case MSG_SHOW_RT_DIAGRAM: {
                    int viewId = bundle.getInt("containerViewId");
                    Fragment fragment = new RtDiagramFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean("NewStockDetail", true);
                    bundle2.putBoolean("Composite", true);
                    bundle2.putBoolean("CompositeChild", true);
                    bundle2.putString("FRAME", "NewStockDetail");
                    bundle2.putSerializable("stkItem", stkItems);
                    bundle2.putParcelable("stkItem", stkItem);
                    bundle2.putBoolean("IsFirst", true);
                    fragment.setArguments(bundle2);
                    // Replace when the container has an occupant, add otherwise; both tag the
                    // fragment with its class name so findFragmentByTag lookups keep working.
                    if (getChildFragmentManager().findFragmentById(viewId) != null) {
                        getChildFragmentManager().beginTransaction().replace(viewId, fragment, RtDiagramFragment.class.getName()).commit();
                    } else {
                        getChildFragmentManager().beginTransaction().add(viewId, fragment, RtDiagramFragment.class.getName()).commit();
                    }
                    return true;
                }
                case MSG_SHOW_TRANSACTION_DETAIL: {
                    int viewId = bundle.getInt("containerViewId");
                    Fragment fragment = new TransactionDetailFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean("NewStockDetail", true);
                    bundle2.putBoolean("Composite", true);
                    bundle2.putBoolean("CompositeChild", true);
                    bundle2.putSerializable("stkItem", stkItems);
                    bundle2.putParcelable("stkItem", stkItem);
                    bundle2.putBoolean("IsFirst", true);
                    fragment.setArguments(bundle2);
                    if (getChildFragmentManager().findFragmentById(viewId) != null) {
                        getChildFragmentManager().beginTransaction().replace(viewId, fragment, TransactionDetailFragment.class.getName()).commit();
                    } else {
                        getChildFragmentManager().beginTransaction().add(viewId, fragment, TransactionDetailFragment.class.getName()).commit();
                    }
                    return true;
                }
                // The best-five fragment gets only the stock item, with no stock list and no
                // IsFirst flag.
                case MSG_SHOW_BEST_FIVE: {
                    int viewId = bundle.getInt("containerViewId");
                    Fragment fragment = new BestFiveFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean("NewStockDetail", true);
                    bundle2.putBoolean("Composite", true);
                    bundle2.putBoolean("CompositeChild", true);
                    bundle2.putParcelable("stkItem", stkItem);
                    fragment.setArguments(bundle2);
                    if (getChildFragmentManager().findFragmentById(viewId) != null) {
                        getChildFragmentManager().beginTransaction().replace(viewId, fragment, BestFiveFragment.class.getName()).commit();
                    } else {
                        getChildFragmentManager().beginTransaction().add(viewId, fragment, BestFiveFragment.class.getName()).commit();
                    }
                    return true;
                }
                case MSG_SHOW_DETAIL_QUOTE: {
                    int viewId = bundle.getInt("containerViewId");
                    Fragment fragment = new DetailQuoteFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean("NewStockDetail", true);
                    bundle2.putBoolean("Composite", true);
                    bundle2.putBoolean("CompositeChild", true);
                    bundle2.putSerializable("stkItem", stkItems);
                    bundle2.putParcelable("stkItem", stkItem);
                    bundle2.putBoolean("IsFirst", true);
                    fragment.setArguments(bundle2);
                    if (getChildFragmentManager().findFragmentById(viewId) != null) {
                        getChildFragmentManager().beginTransaction().replace(viewId, fragment, DetailQuoteFragment.class.getName()).commit();
                    } else {
                        getChildFragmentManager().beginTransaction().add(viewId, fragment, DetailQuoteFragment.class.getName()).commit();
                    }
                    return true;
                }
                // The deal volume fragment gets no CompositeChild flag, the same as the arguments
                // showSection gives it.
                case MSG_SHOW_DEAL_VOLUME: {
                    int viewId = bundle.getInt("containerViewId");
                    Fragment fragment = new DealVolumeFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean("NewStockDetail", true);
                    bundle2.putBoolean("Composite", true);
                    bundle2.putSerializable("stkItem", stkItems);
                    bundle2.putParcelable("stkItem", stkItem);
                    bundle2.putBoolean("IsFirst", true);
                    fragment.setArguments(bundle2);
                    if (getChildFragmentManager().findFragmentById(viewId) != null) {
                        getChildFragmentManager().beginTransaction().replace(viewId, fragment, DealVolumeFragment.class.getName()).commit();
                    } else {
                        getChildFragmentManager().beginTransaction().add(viewId, fragment, DealVolumeFragment.class.getName()).commit();
                    }
                    return true;
                }
                case MSG_REFRESH_SECTIONS: {
                    // Asks each occupied container, from Func_1 to Func_6, to refresh; empty
                    // containers are skipped, and each occupant must extend BaseFragment for the
                    // cast to hold.
                    if (getChildFragmentManager().findFragmentById(DetailViewIds.Func_1) != null) {
                        ((BaseFragment) getChildFragmentManager().findFragmentById(DetailViewIds.Func_1)).refreshQuote();
                    }
                    if (getChildFragmentManager().findFragmentById(DetailViewIds.Func_2) != null) {
                        ((BaseFragment) getChildFragmentManager().findFragmentById(DetailViewIds.Func_2)).refreshQuote();
                    }
                    if (getChildFragmentManager().findFragmentById(DetailViewIds.Func_3) != null) {
                        ((BaseFragment) getChildFragmentManager().findFragmentById(DetailViewIds.Func_3)).refreshQuote();
                    }
                    if (getChildFragmentManager().findFragmentById(DetailViewIds.Func_4) != null) {
                        ((BaseFragment) getChildFragmentManager().findFragmentById(DetailViewIds.Func_4)).refreshQuote();
                    }
                    if (getChildFragmentManager().findFragmentById(DetailViewIds.Func_5) != null) {
                        ((BaseFragment) getChildFragmentManager().findFragmentById(DetailViewIds.Func_5)).refreshQuote();
                    }
                    if (getChildFragmentManager().findFragmentById(DetailViewIds.Func_6) != null) {
                        ((BaseFragment) getChildFragmentManager().findFragmentById(DetailViewIds.Func_6)).refreshQuote();
                    }
                    return true;
                }
                case MSG_STOCK_CHANGED: {
                    // Func picks one container, 1 to 6, and any other value is ignored. Both items
                    // are read back from the bundle that onStockChanged built.
                    int func = bundle.getInt("Func");
                    STKItem stkItem = bundle.getParcelable("stk");
                    STKItem stkItem2 = bundle.getParcelable("update");
                    if (func == 1) {
                        if (getChildFragmentManager().findFragmentById(DetailViewIds.Func_1) != null) {
                            ((BaseFragment) getChildFragmentManager().findFragmentById(DetailViewIds.Func_1)).onStockChanged(stkItem, stkItem2);
                        }
                    } else if (func == 2) {
                        if (getChildFragmentManager().findFragmentById(DetailViewIds.Func_2) != null) {
                            ((BaseFragment) getChildFragmentManager().findFragmentById(DetailViewIds.Func_2)).onStockChanged(stkItem, stkItem2);
                        }
                    } else if (func == 3) {
                        if (getChildFragmentManager().findFragmentById(DetailViewIds.Func_3) != null) {
                            ((BaseFragment) getChildFragmentManager().findFragmentById(DetailViewIds.Func_3)).onStockChanged(stkItem, stkItem2);
                        }
                    } else if (func == 4) {
                        if (getChildFragmentManager().findFragmentById(DetailViewIds.Func_4) != null) {
                            ((BaseFragment) getChildFragmentManager().findFragmentById(DetailViewIds.Func_4)).onStockChanged(stkItem, stkItem2);
                        }
                    } else if (func == 5) {
                        if (getChildFragmentManager().findFragmentById(DetailViewIds.Func_5) != null) {
                            ((BaseFragment) getChildFragmentManager().findFragmentById(DetailViewIds.Func_5)).onStockChanged(stkItem, stkItem2);
                        }
                    } else if (func == 6) {
                        if (getChildFragmentManager().findFragmentById(DetailViewIds.Func_6) != null) {
                            ((BaseFragment) getChildFragmentManager().findFragmentById(DetailViewIds.Func_6)).onStockChanged(stkItem, stkItem2);
                        }
                    }
                    return true;
                }
                default:
                    return false;
            }
        }
    });

    @Override
    public void onStockChanged(STKItem oldItem, STKItem newItem) {
        // Forward the update to each of the six section containers through the handler
        Bundle bundle = new Bundle();
        // All six bundles carry the same old and new items. Even at a 0 ms delay each message
        // waits its turn in the queue, so the children are updated after this method returns, in
        // order Func 1 to 6, and only if they occupy their containers by then.
        bundle.putParcelable("stk", oldItem);
        bundle.putParcelable("update", newItem);
        bundle.putInt("Func", 1);
        Message delayMessage = new Message();
        delayMessage.what = MSG_STOCK_CHANGED;
        delayMessage.obj = bundle;
        handler.sendMessageDelayed(delayMessage, 0);

        bundle = new Bundle();
        bundle.putParcelable("stk", oldItem);
        bundle.putParcelable("update", newItem);
        bundle.putInt("Func", 2);
        delayMessage = new Message();
        delayMessage.what = MSG_STOCK_CHANGED;
        delayMessage.obj = bundle;
        handler.sendMessageDelayed(delayMessage, 0);

        bundle = new Bundle();
        bundle.putParcelable("stk", oldItem);
        bundle.putParcelable("update", newItem);
        bundle.putInt("Func", 3);
        delayMessage = new Message();
        delayMessage.what = MSG_STOCK_CHANGED;
        delayMessage.obj = bundle;
        handler.sendMessageDelayed(delayMessage, 0);

        bundle = new Bundle();
        bundle.putParcelable("stk", oldItem);
        bundle.putParcelable("update", newItem);
        bundle.putInt("Func", 4);
        delayMessage = new Message();
        delayMessage.what = MSG_STOCK_CHANGED;
        delayMessage.obj = bundle;
        handler.sendMessageDelayed(delayMessage, 0);

        bundle = new Bundle();
        bundle.putParcelable("stk", oldItem);
        bundle.putParcelable("update", newItem);
        bundle.putInt("Func", 5);
        delayMessage = new Message();
        delayMessage.what = MSG_STOCK_CHANGED;
        delayMessage.obj = bundle;
        handler.sendMessageDelayed(delayMessage, 0);

        bundle = new Bundle();
        bundle.putParcelable("stk", oldItem);
        bundle.putParcelable("update", newItem);
        bundle.putInt("Func", 6);
        delayMessage = new Message();
        delayMessage.what = MSG_STOCK_CHANGED;
        delayMessage.obj = bundle;
        handler.sendMessageDelayed(delayMessage, 0);
    }

    /**
     * Saves each new vertical offset to appPrefs and reports it to the parent fragment as code 100
     * with the offset as the result code; moves that leave scrollY unchanged are ignored.
     */
    private StockDetailScrollView.ScrollListener scrollListener = new StockDetailScrollView.ScrollListener() {
        @Override
        public void onScrollChanged(StockDetailScrollView scrollView, int x, int y, int oldX, int oldY) {
            if (y != scrollView.scrollY) {
                scrollView.scrollY = y;
                AppPrefsHolder.appPrefs.putInt(PreferenceKeys.SCROLL_Y, y);
                BaseFragment baseFragment = (BaseFragment) getParentFragment();
                if (baseFragment != null) {
                    baseFragment.onActivityResult(100, scrollView.scrollY, null);
                }
            }
        }
    };


    /**
     * Puts the fragment for fragmentId into container viewId. An empty container gets a new
     * fragment added. A container holding another class has that fragment removed and the new one
     * added in one transaction. A container already holding the same class keeps its fragment,
     * since the instance built in that branch goes into no transaction. Closed deal volume or
     * stock info sections only lose their occupant, and an unknown key changes nothing.
     */
    private void showSection(int viewId, String fragmentId, int index) {
        Fragment fragment = null;
        Bundle bundle = null;
        Fragment fragmentNew = null;
        fragment = getChildFragmentManager().findFragmentById(viewId);
        Bundle bundle2 = new Bundle();
        if (fragmentId.equals(sectionRtDiagram)) {
            bundle = new Bundle();
            bundle.putBoolean("NewStockDetail", true);
            bundle.putBoolean("Composite", true);
            bundle.putBoolean("CompositeChild", true);
            bundle.putString("FRAME", "NewStockDetail");
            bundle.putBoolean("IsFirst", true);
            if (fragment == null) {
                fragmentNew = new RtDiagramFragment();
                fragmentNew.setArguments(bundle);
                // The tag is the class name so that MSG_RT_WINDOW_STATUS and code 1005 can find the fragment
                // with findFragmentByTag wherever the order put it.
                getChildFragmentManager().beginTransaction().add(viewId, fragmentNew, RtDiagramFragment.class.getName()).commit();
            } else if (fragment instanceof RtDiagramFragment) {
                fragmentNew = Fragment.instantiate(activity, fragment.getClass().getName(), bundle);
            } else {
                fragmentNew = new RtDiagramFragment();
                fragmentNew.setArguments(bundle);
                getChildFragmentManager().beginTransaction().remove(fragment).add(viewId, fragmentNew, RtDiagramFragment.class.getName()).commit();
            }
            // Recorded for the chart title click, which finds the chart fragment by this container
            // id.
            rtContainerId = viewId;
        } else if (fragmentId.equals(sectionTransactionDetail)) {
            bundle = new Bundle();
            bundle.putBoolean("NewStockDetail", true);
            bundle.putBoolean("Composite", true);
            bundle.putBoolean("CompositeChild", true);
            bundle.putBoolean("IsFirst", true);
            if (fragment == null) {
                fragmentNew = new TransactionDetailFragment();
                fragmentNew.setArguments(bundle);
                getChildFragmentManager().beginTransaction().add(viewId, fragmentNew, TransactionDetailFragment.class.getName()).commit();
            } else if (fragment instanceof TransactionDetailFragment) {
                fragmentNew = Fragment.instantiate(activity, fragment.getClass().getName(), bundle);
            } else {
                fragmentNew = new TransactionDetailFragment();
                fragmentNew.setArguments(bundle);
                getChildFragmentManager().beginTransaction().remove(fragment).add(viewId, fragmentNew, TransactionDetailFragment.class.getName()).commit();
            }
        } else if (fragmentId.equals(sectionBestFive)) {
            bundle = new Bundle();
            bundle.putBoolean("NewStockDetail", true);
            bundle.putBoolean("Composite", true);
            bundle.putBoolean("CompositeChild", true);
            if (fragment == null) {
                fragmentNew = new BestFiveFragment();
                fragmentNew.setArguments(bundle);
                getChildFragmentManager().beginTransaction().add(viewId, fragmentNew, BestFiveFragment.class.getName()).commit();
            } else if (fragment instanceof BestFiveFragment) {
                fragmentNew = Fragment.instantiate(activity, fragment.getClass().getName(), bundle);
            } else {
                fragmentNew = new BestFiveFragment();
                fragmentNew.setArguments(bundle);
                getChildFragmentManager().beginTransaction().remove(fragment).add(viewId, fragmentNew, BestFiveFragment.class.getName()).commit();
            }
        } else if (fragmentId.equals(sectionDetailQuote)) {
            bundle = new Bundle();
            bundle.putBoolean("NewStockDetail", true);
            bundle.putBoolean("Composite", true);
            bundle.putBoolean("CompositeChild", true);
            bundle.putBoolean("IsFirst", true);
            if (fragment == null) {
                fragmentNew = new DetailQuoteFragment();
                fragmentNew.setArguments(bundle);
                getChildFragmentManager().beginTransaction().add(viewId, fragmentNew, DetailQuoteFragment.class.getName()).commit();
            } else if (fragment instanceof DetailQuoteFragment) {
                fragmentNew = Fragment.instantiate(activity, fragment.getClass().getName(), bundle);
            } else {
                fragmentNew = new DetailQuoteFragment();
                fragmentNew.setArguments(bundle);
                getChildFragmentManager().beginTransaction().remove(fragment).add(viewId, fragmentNew, DetailQuoteFragment.class.getName()).commit();
            }
        } else if (fragmentId.equals(sectionDealVolume)) {
            // Open: place the deal volume fragment. Closed: clear the container, which
            // sectionHeight has already shrunk to 1% of screenHeight.
            if (volumeOpen) {
                bundle = new Bundle();
                bundle.putBoolean("NewStockDetail", true);
                bundle.putBoolean("Composite", true);
                bundle.putBoolean("IsFirst", true);
                if (fragment == null) {
                    fragmentNew = new DealVolumeFragment();
                    fragmentNew.setArguments(bundle);
                    getChildFragmentManager().beginTransaction().add(viewId, fragmentNew, DealVolumeFragment.class.getName()).commit();
                } else if (fragment instanceof DealVolumeFragment) {
                    fragmentNew = Fragment.instantiate(activity, fragment.getClass().getName(), bundle);
                } else {
                    fragmentNew = new DealVolumeFragment();
                    fragmentNew.setArguments(bundle);
                    getChildFragmentManager().beginTransaction().remove(fragment).add(viewId, fragmentNew, DealVolumeFragment.class.getName()).commit();
                }
            } else {
                if (fragment != null) {
                    getChildFragmentManager().beginTransaction().remove(fragment).commit();
                }
            }
        } else if (fragmentId.equals(sectionStockInfoMenu)) {
            if (stockInfoOpen) {
                // isSupport is written only when false, so a supported stock leaves the key
                // absent. stkItem must be non-null here because its code is read below.
                boolean isSupport = PermissionUtil.isSupported(activity, stkItem, stockInfoFunctionCode);
                if (!isSupport) {
                    bundle2.putBoolean("isSupport", false);
                }
                bundle2.putBoolean("NewStockDetail", true);
                bundle2.putBoolean("Composite", true);
                bundle2.putParcelable("stkItem", stkItem);
                bundle2.putBoolean("IsFirst", true);
                bundle2.putString("stkID", stkItem.code);
                bundle2.putBoolean("isComposite", isWindowMode);
                if (fragment == null) {
                    fragmentNew = new StockInfoMenuFragment();
                    fragmentNew.setArguments(bundle2);
                    getChildFragmentManager().beginTransaction().add(viewId, fragmentNew, StockInfoMenuFragment.class.getName()).commit();
                } else if (fragment instanceof StockInfoMenuFragment) {
                    fragmentNew = Fragment.instantiate(activity, fragment.getClass().getName(), bundle2);
                } else {
                    fragmentNew = new StockInfoMenuFragment();
                    fragmentNew.setArguments(bundle2);
                    getChildFragmentManager().beginTransaction().remove(fragment).add(viewId, fragmentNew, StockInfoMenuFragment.class.getName()).commit();
                }
            } else {
                if (fragment != null) {
                    getChildFragmentManager().beginTransaction().remove(fragment).commit();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only in app mode 0, and only when isVisible() holds.
        if (AppConfig.appMode == 0) {
            if (isVisible()) {
                // Code 105 goes to the grandparent fragment, so this fragment must sit two
                // fragment levels deep when visible in app mode 0.
                getParentFragment().getParentFragment().onActivityResult(105, 0, null);
            }
        }
    }

    /**
     * Rebuilds every section from detailOrder: for each position it picks a title, resizes and
     * fills the matching container, then rebuilds the title bar above it, and finally invalidates
     * the root view. A null order leaves only the invalidate.
     */
    private void refreshSections() {
        pendingIndex = 0;
        for (int i = 0; detailOrder != null && i < detailOrder.size(); i++) {
            String sectionType = detailOrder.get(i);
            String title = null;
            if (sectionType.equals(sectionRtDiagram)) {
                title = properties.getProperty("STOCK_DETAIL_RT_DIAGRAM", "");
            } else if (sectionType.equals(sectionTransactionDetail)) {
                // Reads stkItem.type directly, so stkItem must be set whenever the order contains
                // the transaction section.
                String type = stkItem.type;
                if (type != null && type.equals("05")) {
                    title = "今日明細";
                } else {
                    boolean isSupported1 = false;
                    boolean isSupported2 = false;
                    // Scans the function codes configured for this market, type and code; a null
                    // array leaves both flags false.
                    String[] funcArray = ConfigLoader.getFunctionCodes(activity, stkItem.market, stkItem.type, stkItem.code);
                    if (funcArray != null) {
                        for (int funcIndex = 0; funcIndex < funcArray.length; ++funcIndex) {
                            if (funcArray[funcIndex].equals("100027")) isSupported1 = true;
                            else if (funcArray[funcIndex].equals("100028")) isSupported2 = true;
                        }
                    }
                    // Example: codes containing only "100028" give the fixed title string, while
                    // codes containing "100027", both codes, or neither give the
                    // STOCK_DETAIL_TRANSACTION property.
                    if (isSupported1 || !isSupported2) {
                        title = properties.getProperty("STOCK_DETAIL_TRANSACTION", "");
                    } else {
                        title = "今日明細";
                    }
                }
            } else if (sectionType.equals(sectionBestFive)) {
                // No default is given here, so a missing property yields a null title.
                title = properties.getProperty("STOCK_DETAIL_BEST_FIVE");
            } else if (sectionType.equals(sectionDetailQuote)) {
                title = properties.getProperty("STOCK_DETAIL_DETAIL_QUOTE");
            } else if (sectionType.equals(sectionDealVolume)) {
                title = properties.getProperty("STOCK_DETAIL_DEAL_VOLUME");
            } else if (sectionType.equals(sectionStockInfoMenu)) {
                title = properties.getProperty("STOCK_DETAIL_STOCKINFOMENU");
            }

            // Size the i-th container and put the section's fragment in it
            switch (i) {
                case 0: {
                    section1View = rootView.findViewById(DetailViewIds.Func_1);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) section1View.getLayoutParams();
                    // The container tag records which section the position holds, and the height
                    // is written into the container's existing LinearLayout params before
                    // showSection places the fragment.
                    section1View.setTag(sectionType);
                    layoutParams.height = sectionHeight(sectionType);
                    showSection(DetailViewIds.Func_1, sectionType, 0);
                    break;
                }
                case 1: {
                    section2View = rootView.findViewById(DetailViewIds.Func_2);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) section2View.getLayoutParams();
                    section2View.setTag(sectionType);
                    layoutParams.height = sectionHeight(sectionType);
                    showSection(DetailViewIds.Func_2, sectionType, 0);
                    break;
                }
                case 2: {
                    section3View = rootView.findViewById(DetailViewIds.Func_3);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) section3View.getLayoutParams();
                    section3View.setTag(sectionType);
                    layoutParams.height = sectionHeight(sectionType);
                    showSection(DetailViewIds.Func_3, sectionType, 0);
                    break;
                }
                case 3: {
                    section4View = rootView.findViewById(DetailViewIds.Func_4);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) section4View.getLayoutParams();
                    section4View.setTag(sectionType);
                    layoutParams.height = sectionHeight(sectionType);
                    showSection(DetailViewIds.Func_4, sectionType, 0);
                    break;
                }
                case 4: {
                    section5View = rootView.findViewById(DetailViewIds.Func_5);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) section5View.getLayoutParams();
                    section5View.setTag(sectionType);
                    layoutParams.height = sectionHeight(sectionType);
                    showSection(DetailViewIds.Func_5, sectionType, 0);
                    break;
                }
                case 5: {
                    section6View = rootView.findViewById(DetailViewIds.Func_6);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) section6View.getLayoutParams();
                    section6View.setTag(sectionType);
                    layoutParams.height = sectionHeight(sectionType);
                    showSection(DetailViewIds.Func_6, sectionType, 0);
                    break;
                }
                // Positions past the sixth have no container, so their sections are not shown.
                default:
                    break;
            }

            // Build the title bar above the i-th container
            switch (i) {
                case 0: {
                    titleLayout1 = (RelativeLayout) rootView.findViewById(DetailViewIds.Title_1);
                    fillTitle(title, titleLayout1, sectionType, DetailViewIds.Func_1);
                    break;
                }
                case 1: {
                    titleLayout2 = (RelativeLayout) rootView.findViewById(DetailViewIds.Title_2);
                    fillTitle(title, titleLayout2, sectionType, DetailViewIds.Func_2);
                    break;
                }
                case 2: {
                    titleLayout3 = (RelativeLayout) rootView.findViewById(DetailViewIds.Title_3);
                    fillTitle(title, titleLayout3, sectionType, DetailViewIds.Func_3);
                    break;
                }
                case 3: {
                    titleLayout4 = (RelativeLayout) rootView.findViewById(DetailViewIds.Title_4);
                    fillTitle(title, titleLayout4, sectionType, DetailViewIds.Func_4);
                    break;
                }
                case 4: {
                    titleLayout5 = (RelativeLayout) rootView.findViewById(DetailViewIds.Title_5);
                    fillTitle(title, titleLayout5, sectionType, DetailViewIds.Func_5);
                    break;
                }
                case 5: {
                    titleLayout6 = (RelativeLayout) rootView.findViewById(DetailViewIds.Title_6);
                    fillTitle(title, titleLayout6, sectionType, DetailViewIds.Func_6);
                    break;
                }
                default:
                    break;
            }
        }
        rootView.invalidate();
    }

    /**
     * Returns the pixel height of a section's container. Example with screenHeight 2000: chart
     * 1120 when zoomed (status 0), else 680; best five 714 for type "03", else 634; detail quote
     * 603; deal volume 634 open, 20 closed; stock info 1160 open, 20 closed. An unknown key gives
     * 0.
     */
    private int sectionHeight(String tag) {
        int yPosition = 0;
        if (tag.equals(sectionRtDiagram)) {
            // Reloads windowStatus from appPrefs as a side effect. refreshSections sizes a
            // container before building its title bar, so fillTitle then picks the matching toggle
            // image and title color.
            windowStatus = AppPrefsHolder.appPrefs.getInt(PreferenceKeys.WINDOW_STATUS);

            if (windowStatus == 0) {
                yPosition = rtDiagramHeight;
            } else {
                yPosition = (int) (screenHeight * 0.34f);
            }
        } else if (tag.equals(sectionTransactionDetail)) {
            // Five 28 dp rows plus 5 px; at a density of 3 that is 84 * 5 + 5 = 425 px.
            yPosition = (int) DisplayUtil.dpToPx(activity, 28) * 5 + 5;
        } else if (tag.equals(sectionBestFive)) {
            // A null stkItem or type falls to the 31.7% height.
            if (stkItem != null && stkItem.type != null && stkItem.type.equals("03")) {
                yPosition = (int) (screenHeight * 0.357f);
            } else {
                yPosition = (int) (screenHeight * 0.317f);
            }
        } else if (tag.equals(sectionDetailQuote)) {
            yPosition = (int) (screenHeight * 0.3015f);
        } else if (tag.equals(sectionDealVolume)) {
            if (volumeOpen) {
                yPosition = (int) (screenHeight * 0.317f);
            } else {
                yPosition = (int) (screenHeight * 0.01f);
            }
        } else if (tag.equals(sectionStockInfoMenu)) {
            if (stockInfoOpen) {
                yPosition = (int) (screenHeight * 0.58f);
            } else {
                yPosition = (int) (screenHeight * 0.01f);

            }
        }
        return yPosition;
    }

    /**
     * Clears a title bar and rebuilds it for the section key: a chart bar with zoom toggle and
     * hint, a transaction bar with three column headers, buy and sell halves for best five,
     * expandable bars for deal volume and stock info, and a plain label otherwise. Click handlers
     * added here talk to the children, the parent and the stores.
     */
    private void fillTitle(String title, RelativeLayout layout, String tag, int viewId) {
        layout.removeAllViews();
        // The bars are dark (0xFF2C3235): the views made here take a dark theme's default text colors.
        Context activity = new ContextThemeWrapper(this.activity, android.R.style.ThemeOverlay_Material_Dark);

        if (tag.equals(sectionRtDiagram)) {
            layout.setBackgroundColor(0xFF2C3235);

            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);

            // rtTitleView and rtToggleView are replaced on every chart rebuild;
            // updateRtDiagramHeight then works on the newest pair.
            if (rtTitleView != null) {
                rtTitleView.setText("");
            }
            rtTitleView = new TextView(activity);
            rtTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(activity, largeTextSize));
            rtTitleView.setGravity(Gravity.CENTER_VERTICAL);
            rtTitleView.setBackgroundColor(0xFF2C3235);
            rtTitleView.setText(title);
            rtTitleView.setContentDescription("RTDWindowChange");

            defaultTextColors = rtTitleView.getTextColors();
            linearLayout.addView(rtTitleView);
            if (rtToggleView != null) {
                rtToggleView.setImageDrawable(null);
            }
            rtToggleView = new ImageView(activity);
            // The toggle is a square of largeTextSize - 2 = 12 dp, with 5 dp before it and 20 dp
            // after it.
            LinearLayout.LayoutParams layoutParamsToogle = new LinearLayout.LayoutParams((int) DisplayUtil.dpToPx(activity, largeTextSize - 2), (int) DisplayUtil.dpToPx(activity, largeTextSize - 2));
            layoutParamsToogle.setMargins((int) DisplayUtil.dpToPx(activity, 5), 0, (int) DisplayUtil.dpToPx(activity, 20), 0);

            layoutParamsToogle.gravity = Gravity.CENTER_VERTICAL;
            rtToggleView.setLayoutParams(layoutParamsToogle);
            rtToggleView.setScaleType(ImageView.ScaleType.FIT_XY);

            rtToggleView.setImageDrawable(enlargeDrawable);
            // When called from refreshSections, windowStatus was just reloaded by sectionHeight;
            // zoomed (0) shows the shrink image and the accent title color.
            if (windowStatus == 0) {
                rtToggleView.setImageDrawable(shrinkDrawable);
                rtTitleView.setTextColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT_ACCENT));
            } else {
                rtToggleView.setImageDrawable(enlargeDrawable);
                rtTitleView.setTextColor(defaultTextColors);
            }
            linearLayout.addView(rtToggleView);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Code 107 goes to whichever fragment occupies the chart container; before
                    // showSection has recorded that container, a click does nothing.
                    if (rtContainerId != -1) {
                        Fragment fragment = getChildFragmentManager().findFragmentById(rtContainerId);
                        fragment.onActivityResult(107, 0, null);
                    }
                }
            });
            layout.addView(linearLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, rowHeight));

            // The hint starts empty and code 1009 fills it; it sits at the right edge of the bar,
            // 10 px in.
            rtHintView = new TextView(activity);
            rtHintView.setBackgroundColor(0xFF2C3235);
            rtHintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(activity, 10));
            rtHintView.setGravity(Gravity.CENTER_VERTICAL);
            RelativeLayout.LayoutParams layoutParamsHint = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, rowHeight);
            layoutParamsHint.rightMargin = 10;
            layoutParamsHint.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layout.addView(rtHintView, layoutParamsHint);

        } else if (tag.equals(sectionTransactionDetail)) {

            // status is true only for market "ZZ" with type "01" or "02", and it selects the first
            // set of column headers.
            boolean status = false;
            if (stkItem != null && stkItem.type != null && stkItem.market != null) {

                if (stkItem.market.equals("ZZ") && (stkItem.type.equals("01") || stkItem.type.equals("02"))) {

                    status = true;
                }
            }
            TextView detail = new TextView(activity);
            detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(activity, largeTextSize));
            detail.setGravity(Gravity.CENTER_VERTICAL);
            detail.setBackgroundColor(0xFF2C3235);
            detail.setText(title);
            // The title label spans the bar; the column headers below are laid over it, right
            // aligned.
            layout.addView(detail, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));

            // Missing stock fields fall back to the same headers as the status case.
            if (stkItem == null || stkItem.type == null || stkItem.market == null) {
                TextView list2 = new TextView(activity);
                list2.setBackgroundColor(0xFF2C3235);
                list2.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(activity, 12));
                list2.setGravity(Gravity.CENTER_VERTICAL);
                list2.setText("總額(億)");
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, rowHeight);
                params2.rightMargin = 10;
                params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layout.addView(list2, params2);

                TextView list1 = new TextView(activity);
                list1.setBackgroundColor(0xFF2C3235);
                list1.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(activity, 12));
                list1.setGravity(Gravity.CENTER_VERTICAL);
                list1.setText("漲跌");
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, rowHeight);
                // Headers are right aligned at margins of 10, screenWidth/4 + 10 and screenWidth/2
                // + 10 px; with screenWidth 1080 that is 10, 280 and 550.
                params1.rightMargin = screenWidth / 2 / 2 + 10;
                params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layout.addView(list1, params1);

                TextView list = new TextView(activity);
                list.setBackgroundColor(0xFF2C3235);
                list.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(activity, 12));
                list.setGravity(Gravity.CENTER_VERTICAL);
                list.setText("指數");
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, rowHeight);
                params.rightMargin = screenWidth / 2 + 10;
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layout.addView(list, params);
            } else {
                if (status) {
                    TextView list2 = new TextView(activity);
                    list2.setBackgroundColor(0xFF2C3235);
                    list2.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(activity, 12));
                    list2.setGravity(Gravity.CENTER_VERTICAL);
                    list2.setText("總額(億)");
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, rowHeight);
                    params2.rightMargin = 10;
                    params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layout.addView(list2, params2);

                    TextView list1 = new TextView(activity);
                    list1.setBackgroundColor(0xFF2C3235);
                    list1.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(activity, 12));
                    list1.setGravity(Gravity.CENTER_VERTICAL);
                    list1.setText("漲跌");
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, rowHeight);
                    params1.rightMargin = screenWidth / 2 / 2 + 10;
                    params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layout.addView(list1, params1);

                    TextView list = new TextView(activity);
                    list.setBackgroundColor(0xFF2C3235);
                    list.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(activity, 12));
                    list.setGravity(Gravity.CENTER_VERTICAL);
                    list.setText("指數");
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, rowHeight);
                    params.rightMargin = screenWidth / 2 + 10;
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layout.addView(list, params);

                } else {
                    TextView list2 = new TextView(activity);
                    list2.setBackgroundColor(0xFF2C3235);
                    list2.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(activity, 12));
                    list2.setGravity(Gravity.CENTER_VERTICAL);
                    list2.setText("漲跌");
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, rowHeight);
                    params2.rightMargin = 10;
                    params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layout.addView(list2, params2);

                    TextView list1 = new TextView(activity);
                    list1.setBackgroundColor(0xFF2C3235);
                    list1.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(activity, 12));
                    list1.setGravity(Gravity.CENTER_VERTICAL);
                    list1.setText("單量");
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, rowHeight);
                    params1.rightMargin = screenWidth / 2 / 2 + 10;
                    params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layout.addView(list1, params1);

                    TextView list = new TextView(activity);
                    list.setBackgroundColor(0xFF2C3235);
                    list.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(activity, 12));
                    list.setGravity(Gravity.CENTER_VERTICAL);
                    list.setText("成交");
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, rowHeight);
                    params.rightMargin = screenWidth / 2 + 10;
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layout.addView(list, params);
                }
            }
        } else if (tag.equals(sectionBestFive)) {
            // The bar is hidden first and shown only in the two cases below; a null type returns
            // with it hidden. stkItem itself must be non-null for that check.
            layout.setVisibility(View.GONE);
            if (stkItem.type == null) {
                return;
            }
            String[] funcArray = ConfigLoader.getFunctionCodes(activity, stkItem.market, stkItem.type, stkItem.code);
            boolean isSummationSupported = false;
            if (funcArray != null) {
                for (int i = 0; i < funcArray.length; ++i) {
                    String code = funcArray[i];
                    if (code.equals("100026")) isSummationSupported = true;
                }
            }
            // Shown when the type is "05" or code "100026" is not configured for the stock.
            if (stkItem == null || stkItem.type == null || stkItem.type.equals("05") || !isSummationSupported) {

                TextView buyTitle = new TextView(activity);
                buyTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(activity, 18));
                buyTitle.setGravity(Gravity.CENTER);
                buyTitle.setBackgroundColor(0xFF990000);
                buyTitle.setTextColor(0xffffffff);
                buyTitle.setText("委　買");
                buyTitle.setIncludeFontPadding(false);
                // Each half is screenWidth/2 wide and rowHeight tall; the sell half is aligned to
                // the right edge.
                layout.addView(buyTitle, new ViewGroup.LayoutParams(screenWidth / 2, rowHeight));
                TextView sellTitle = new TextView(activity);
                sellTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(activity, 18));
                sellTitle.setGravity(Gravity.CENTER);
                sellTitle.setBackgroundColor(0xFF000099);
                sellTitle.setTextColor(0xffffffff);
                sellTitle.setText("委　賣");
                sellTitle.setIncludeFontPadding(false);
                sellTitle.setWidth(1);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 2, rowHeight);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layout.addView(sellTitle, params);
                layout.setVisibility(View.VISIBLE);
            } else {
                // Here the type is non-null and not "05", so only market "ZZ" shows the halves;
                // otherwise the bar stays hidden.
                String type = stkItem.type != null ? stkItem.type : "";
                String market = stkItem.market != null ? stkItem.market : "";
                if (market.equals("ZZ") || type.equals("05")) {
                    TextView buyTitle = new TextView(activity);
                    buyTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(activity, 18));
                    buyTitle.setGravity(Gravity.CENTER);
                    buyTitle.setBackgroundColor(0xFF990000);
                    buyTitle.setTextColor(0xffffffff);
                    buyTitle.setText("委　買");
                    buyTitle.setIncludeFontPadding(false);
                    layout.addView(buyTitle, new ViewGroup.LayoutParams(screenWidth / 2, rowHeight));
                    TextView sellTitle = new TextView(activity);
                    sellTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(activity, 18));
                    sellTitle.setGravity(Gravity.CENTER);
                    sellTitle.setBackgroundColor(0xFF000099);
                    sellTitle.setTextColor(0xffffffff);
                    sellTitle.setText("委　賣");
                    sellTitle.setIncludeFontPadding(false);
                    sellTitle.setWidth(1);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 2, rowHeight);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layout.addView(sellTitle, params);
                    layout.setVisibility(View.VISIBLE);
                }

            }
        } else if (tag.equals(sectionDealVolume)) {
            // With attachToRoot true, inflate returns the title layout itself, so the lookups
            // below search the whole bar.
            View view = LayoutInflater.from(activity).inflate(DetailLayoutIds.item_stock_detail_deal_volume_title, layout, true);
            volumeTitleView = view.findViewById(DetailViewIds.text);

            volumeTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(activity, largeTextSize));
            volumeTitleView.setText(title);
            // The container id kept as a tag lets code 1004 and the expand click find this
            // section's container.
            volumeTitleView.setTag(viewId);
            View line = view.findViewById(DetailViewIds.line);
            TextView down = view.findViewById(DetailViewIds.expand_tv);
            down.setContentDescription("分價量表展開收合");
            fitCell(line);
            fitCell(down);
            down.setTag(viewId);
            setExpandLabel(down, volumeOpen);
            down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Flips and persists the open flag, resizes and fills or clears the container,
                    // marks volumeChanged only when opening, relabels the toggle and sends code
                    // 1003 to the parent.
                    volumeOpen = !volumeOpen;
                    int v = (Integer) view.getTag();
                    // Each click loads the store before writing; the setting is read back in
                    // onCreateView and by code 1004.
                    SettingsStore store = new SettingsStore(activity);
                    store.load();
                    store.putBoolean("Volume_open", volumeOpen);

                    refreshSection(sectionDealVolume, v);

                    volumeChanged = volumeOpen;
                    setExpandLabel((TextView) view, volumeOpen);

                    getParentFragment().onActivityResult(1003, 0, null);
                }
            });

            TextView textView = view.findViewById(DetailViewIds.text2);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(activity, 10));
            textView.setText("(取現價近100筆資料)");

            TextView more = view.findViewById(DetailViewIds.go);
            fitCell(more);
            more.setText("前往》");
            more.setSingleLine(true);
            // The go link is active only when the stock supports the deal volume function code;
            // otherwise it is dimmed and has no click handler.
            if (PermissionUtil.isSupported(activity, stkItem, volumeFunctionCode)) {
                more.setTextColor(0xFFA3AEB2);
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getParentFragment().onActivityResult(102, 0, null);
                        // The scroll position is saved before leaving so that MSG_RESTORE_SCROLL can restore
                        // it on return.
                        AppPrefsHolder.appPrefs.putInt(PreferenceKeys.SCROLL_Y, scrollView.scrollY);
                        // The grandparent receives code 106 with the function code under
                        // SelectCode.
                        Intent intent = new Intent();
                        intent.putExtra("SelectCode", volumeFunctionCode);
                        getParentFragment().getParentFragment().onActivityResult(106, 0, intent);
                    }
                });
            } else {
                more.setTextColor(0xFF424749);
            }

        } else if (tag.equals(sectionStockInfoMenu)) {
            // The stock info bar reuses the deal volume title layout and behaves the same, with
            // its own flag, setting key and function code.
            View view = LayoutInflater.from(activity).inflate(DetailLayoutIds.item_stock_detail_deal_volume_title, layout, true);
            stockInfoTitleView = view.findViewById(DetailViewIds.text);

            stockInfoTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(activity, largeTextSize));
            stockInfoTitleView.setText(title);
            stockInfoTitleView.setTag(viewId);
            View line = view.findViewById(DetailViewIds.line);
            TextView down = view.findViewById(DetailViewIds.expand_tv);
            down.setContentDescription("盤後資訊展開收合");
            fitCell(line);
            fitCell(down);
            down.setTag(viewId);
            setExpandLabel(down, stockInfoOpen);
            down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    stockInfoOpen = !stockInfoOpen;
                    int v = (Integer) view.getTag();
                    SettingsStore store = new SettingsStore(activity);
                    store.load();
                    store.putBoolean("Stockinfo_open", stockInfoOpen);
                    refreshSection(sectionStockInfoMenu, v);
                    stockInfoChanged = stockInfoOpen;
                    setExpandLabel((TextView) view, stockInfoOpen);
                    getParentFragment().onActivityResult(1003, 0, null);
                }
            });
            TextView more = view.findViewById(DetailViewIds.go);
            fitCell(more);
            more.setSingleLine(true);
            more.setText("前往》");
            if (PermissionUtil.isSupported(activity, stkItem, stockInfoFunctionCode)) {
                more.setTextColor(0xFFA3AEB2);
                more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // As for the deal volume link, the parent gets code 102 and the scroll
                        // offset is saved before leaving; the callback is then refreshed and
                        // handed an event bundle carrying the stock item.
                        getParentFragment().onActivityResult(102, 0, null);
                        AppPrefsHolder.appPrefs.putInt(PreferenceKeys.SCROLL_Y, scrollView.scrollY);
                        Bundle args = new Bundle();
                        args.putString("FunctionEvent", "NewStockDetail_StockInfoMenu");
                        args.putString("FunctionType", "EventManager");
                        Bundle config = new Bundle();
                        config.putBoolean("back", true);
                        config.putInt("Stockinfo_Type", 0);
                        config.putBoolean("isNewStockDetail", true);
                        config.putParcelable("stkItem", stkItem);
                        args.putBundle("Config", config);
                        callback.refresh();
                        callback.saveState(args);
                    }
                });
            } else {
                more.setTextColor(0xFF424749);
            }
        } else {
            // The detail quote section, and any key not matched above, gets a plain full-width
            // label.
            TextView detail = new TextView(activity);
            detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtil.dpToPx(activity, largeTextSize));
            detail.setGravity(Gravity.CENTER_VERTICAL);
            detail.setBackgroundColor(0xFF2C3235);
            detail.setText(title);
            layout.addView(detail, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));

        }

    }

    /**
     * Rebuilds only the title bars and leaves containers and fragments alone; detailOrder must be
     * non-null. Its transaction title skips the function code check that refreshSections makes,
     * and in refreshQuote refreshSections runs right after and rebuilds the same bars, so those
     * titles are the ones that remain.
     */
    private void refreshTitles() {
        for (int i = 0; i < detailOrder.size(); i++) {
            String tag = detailOrder.get(i);
            String title = null;
            if (tag.equals(sectionRtDiagram)) {
                title = properties.getProperty("STOCK_DETAIL_RT_DIAGRAM", "");
            } else if (tag.equals(sectionTransactionDetail)) {
                String type = stkItem.type;
                if (type != null && type.equals("05")) {
                    title = "今日明細";
                } else {
                    title = properties.getProperty("STOCK_DETAIL_TRANSACTION", "");
                }
            } else if (tag.equals(sectionBestFive)) {
                title = properties.getProperty("STOCK_DETAIL_BEST_FIVE");
            } else if (tag.equals(sectionDetailQuote)) {
                title = properties.getProperty("STOCK_DETAIL_DETAIL_QUOTE");
            } else if (tag.equals(sectionDealVolume)) {
                title = properties.getProperty("STOCK_DETAIL_DEAL_VOLUME");
            } else if (tag.equals(sectionStockInfoMenu)) {
                title = properties.getProperty("STOCK_DETAIL_STOCKINFOMENU");
            }
            switch (i) {
                case 0: {
                    titleLayout1 = (RelativeLayout) rootView.findViewById(DetailViewIds.Title_1);
                    fillTitle(title, titleLayout1, tag, DetailViewIds.Func_1);
                    break;
                }
                case 1: {
                    titleLayout2 = (RelativeLayout) rootView.findViewById(DetailViewIds.Title_2);
                    fillTitle(title, titleLayout2, tag, DetailViewIds.Func_2);
                    break;
                }
                case 2: {
                    titleLayout3 = (RelativeLayout) rootView.findViewById(DetailViewIds.Title_3);
                    fillTitle(title, titleLayout3, tag, DetailViewIds.Func_3);
                    break;
                }
                case 3: {
                    titleLayout4 = (RelativeLayout) rootView.findViewById(DetailViewIds.Title_4);
                    fillTitle(title, titleLayout4, tag, DetailViewIds.Func_4);
                    break;
                }
                case 4: {
                    titleLayout5 = (RelativeLayout) rootView.findViewById(DetailViewIds.Title_5);
                    fillTitle(title, titleLayout5, tag, DetailViewIds.Func_5);
                    break;
                }
                case 5: {
                    titleLayout6 = (RelativeLayout) rootView.findViewById(DetailViewIds.Title_6);
                    fillTitle(title, titleLayout6, tag, DetailViewIds.Func_6);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * The label names the action of the next click: an open section offers TITLE_CLOSE, a closed
     * one TITLE_EXPAND. The open color is the same one the active go links use.
     */
    private void setExpandLabel(TextView textView, boolean isOpen) {
        if (isOpen) {
            textView.setText(properties.getProperty("TITLE_CLOSE"));
            textView.setTextColor(0xFFA3AEB2);
        } else {
            textView.setText(properties.getProperty("TITLE_EXPAND"));
            textView.setTextColor(0xFF117EB9);
        }
    }

    /**
     * Sizes a cell of the inflated title bar: TextViews get smallTextPx text, an eighth of the
     * screen width and rowHeight; other views, such as the divider line, get half a row. With
     * width 1080 and rowHeight 84 that is 135 by 84 and a 42 px line. The width comes from
     * DisplayUtil directly, not from the swapped screenWidth, so in landscape it is an eighth of
     * the longer side.
     */
    private void fitCell(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextPx);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = (int) DisplayUtil.getScreenWidth(activity) / 8;
            layoutParams.height = rowHeight;
        } else {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = rowHeight / 2;
        }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the stored status to a before/after pair and queues MSG_RT_WINDOW_STATUS after 500 ms. A status other
     * than 0 or 2 sends an empty bundle, so AFTER_STATUS reads as 0.
     */
    private void postStatusUpdate() {
        windowStatus = AppPrefsHolder.appPrefs.getInt(PreferenceKeys.WINDOW_STATUS);

        Bundle bundle = new Bundle();
        // The pair reports the stored status as already reached, without flipping it as
        // NOTIFICATION_WINDOW_CHANGE does.
        if (windowStatus == 2) {
            bundle.putInt("BEFORE_STATUS", 0);
            bundle.putInt("AFTER_STATUS", 2);
        } else if (windowStatus == 0) {
            bundle.putInt("BEFORE_STATUS", 2);
            bundle.putInt("AFTER_STATUS", 0);
        }
        Message message = new Message();
        message.what = MSG_RT_WINDOW_STATUS;
        message.obj = bundle;
        // Code 100 calls refreshSections right after queuing this, so the rebuilt chart bar exists
        // before the message resizes the chart.
        handler.sendMessageDelayed(message, 500);
    }

    /**
     * Resizes one container and updates its fragment; the expand toggles and code 1004 call it
     * after changing an open flag, so sectionHeight sees the new flag.
     */
    private void refreshSection(String tag, int viewId) {
        View view = rootView.findViewById(viewId);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = sectionHeight(tag);
        showSection(viewId, tag, 0);
    }

    /**
     * Applies the current windowStatus field, without reloading appPrefs, to the chart toggle, the
     * title color and the container height. Example with screenHeight 2000: status 0 gives 1120
     * px, anything else 680. The chart bar must already be built, and positions past the sixth are
     * left as they are.
     */
    private void updateRtDiagramHeight() {
        int yPosition = 0;
        if (windowStatus == 0) {
            yPosition = rtDiagramHeight;
            rtToggleView.setImageDrawable(shrinkDrawable);
            rtTitleView.setTextColor(SkinColorUtility.getSkinColor(ThemeColors.TEXT_ACCENT));
        } else {
            yPosition = (int) (screenHeight * 0.34f);
            rtToggleView.setImageDrawable(enlargeDrawable);
            rtTitleView.setTextColor(defaultTextColors);
        }
        rtToggleView.setContentDescription("RTDWindowChange");
        for (int i = 0; i < detailOrder.size(); i++) {
            String tag = detailOrder.get(i);
            if (tag.equals(sectionRtDiagram)) {
                switch (i) {
                    case 0: {
                        section1View = rootView.findViewById(DetailViewIds.Func_1);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) section1View.getLayoutParams();
                        layoutParams.height = yPosition;
                        break;
                    }
                    case 1: {
                        section2View = rootView.findViewById(DetailViewIds.Func_2);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) section2View.getLayoutParams();
                        layoutParams.height = yPosition;
                        break;
                    }
                    case 2: {
                        section3View = rootView.findViewById(DetailViewIds.Func_3);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) section3View.getLayoutParams();
                        layoutParams.height = yPosition;
                        break;
                    }
                    case 3: {
                        section4View = rootView.findViewById(DetailViewIds.Func_4);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) section4View.getLayoutParams();
                        layoutParams.height = yPosition;
                        break;
                    }
                    case 4: {
                        section5View = rootView.findViewById(DetailViewIds.Func_5);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) section5View.getLayoutParams();
                        layoutParams.height = yPosition;
                        break;
                    }
                    case 5: {
                        section6View = rootView.findViewById(DetailViewIds.Func_6);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) section6View.getLayoutParams();
                        layoutParams.height = yPosition;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Once the view exists, passes the visibility hint on to each child fragment; an exception is
     * printed and ends the loop, skipping the remaining children.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (this.isViewCreated) {
            try {
                int i = getChildFragmentManager().getFragments().size();
                for (int j = 0; j < i; ++j) {
                    Fragment fragment = (getChildFragmentManager().getFragments()).get(j);
                    if (fragment != null) {
                        fragment.setUserVisibleHint(visible);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Replaces the first stkItems entry with the same code, then pushes the item to each occupied
     * container. Exceptions from that search, such as from a null list or item, are swallowed so
     * the children still get the item.
     */
    @Override
    public void setStockItem(STKItem stkItem) {
        super.setStockItem(stkItem);
        this.stkItem = stkItem;
        try {
            for (int i = 0; i < stkItems.size(); ++i) {
                STKItem item = stkItems.get(i);
                if (stkItem.code.equals(item.code)) {
                    stkItems.set(i, stkItem);
                    break;
                }
            }
        } catch (Exception e) {
        }
        if (getChildFragmentManager().findFragmentById(DetailViewIds.Func_1) != null) {
            ((BaseFragment) getChildFragmentManager().findFragmentById(DetailViewIds.Func_1)).setStockItem(stkItem);
        }
        if (getChildFragmentManager().findFragmentById(DetailViewIds.Func_2) != null) {
            ((BaseFragment) getChildFragmentManager().findFragmentById(DetailViewIds.Func_2)).setStockItem(stkItem);
        }
        if (getChildFragmentManager().findFragmentById(DetailViewIds.Func_3) != null) {
            ((BaseFragment) getChildFragmentManager().findFragmentById(DetailViewIds.Func_3)).setStockItem(stkItem);
        }
        if (getChildFragmentManager().findFragmentById(DetailViewIds.Func_4) != null) {
            ((BaseFragment) getChildFragmentManager().findFragmentById(DetailViewIds.Func_4)).setStockItem(stkItem);
        }
        if (getChildFragmentManager().findFragmentById(DetailViewIds.Func_5) != null) {
            ((BaseFragment) getChildFragmentManager().findFragmentById(DetailViewIds.Func_5)).setStockItem(stkItem);
        }
        if (getChildFragmentManager().findFragmentById(DetailViewIds.Func_6) != null) {
            ((BaseFragment) getChildFragmentManager().findFragmentById(DetailViewIds.Func_6)).setStockItem(stkItem);
        }
    }


    /**
     * Builds all sections once the activity exists, then queues the scroll restore so it runs
     * after this callback returns; activityCreated is set last.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshSections();
        Message msg = new Message();
        msg.what = MSG_RESTORE_SCROLL;
        handler.sendMessage(msg);
        if (callback != null) {
            callback.refresh();
        }
        activityCreated = true;
    }

    @Override
    public void onActivityResult(int code, int message, Intent intent) {
        super.onActivityResult(code, message, intent);
        // Code 100 switches to the stock at index message in stkItems, queues the chart status
        // update and rebuilds every section; the list must be loaded and the index in range.
        if (code == 100) {
            stkIndex = message;
            stkItem = stkItems.get(stkIndex);
            postStatusUpdate();
            refreshSections();
        } else if (code == 101) {
            // Code 101 scrolls to the offset given as message; the scroll listener then saves it
            // and reports it upward.
            scrollView.scrollTo(0, message);
        } else if (code == 102) {
            // Code 102 resizes the sixth container while deal volume is open: -1 means 31.7% of
            // screenHeight, 634 px at 2000, and any other value is a height in pixels. With the
            // default order the sixth container holds deal volume; section6View must have been
            // assigned.
            if (volumeOpen) {
                if (message == -1) {
                    int height = (int) (screenHeight * 0.317f);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) section6View.getLayoutParams();
                    layoutParams.height = height;
                    section6View.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) section6View.getLayoutParams();
                    layoutParams.height = message;
                    section6View.setLayoutParams(layoutParams);
                }
            }
        } else if (code == 1002) {
            // Code 1002 sends 102 to the parent, saves the scroll offset, then sends 103.
            getParentFragment().onActivityResult(102, 0, null);
            AppPrefsHolder.appPrefs.putInt(PreferenceKeys.SCROLL_Y, scrollView.scrollY);
            getParentFragment().onActivityResult(103, 0, null);
        } else if (code == 1003) {
            // Code 1003 needs an intent carrying container_id. The stock is pushed to that child
            // once after a section was opened, and each flag is cleared so later 1003 codes do
            // nothing until the next opening.
            int viewId = intent.getIntExtra("container_id", 0);
            BaseFragment baseFragment = (BaseFragment) getChildFragmentManager().findFragmentById(viewId);

            if (stockInfoOpen && baseFragment != null && stockInfoChanged) {
                stockInfoChanged = false;
                baseFragment.setStockItem(stkItem);
            }
            if (volumeOpen && baseFragment != null && volumeChanged) {
                volumeChanged = false;
                baseFragment.setStockItem(stkItem);
                baseFragment.refreshQuote();
            }
        } else if (code == 1004) {
            // Code 1004 reloads both open flags with a default of true, while onCreateView
            // defaults stock info to false, then relabels both toggles and resizes both containers
            // through the ids kept in the title tags. Both bars must have been built.
            SettingsStore store = new SettingsStore(activity);
            store.load();

            stockInfoOpen = store.getBoolean("Stockinfo_open", true);
            volumeOpen = store.getBoolean("Volume_open", true);

            View parent = (View) stockInfoTitleView.getParent();
            TextView down = parent.findViewById(DetailViewIds.expand_tv);
            setExpandLabel(down, stockInfoOpen);
            refreshSection(sectionStockInfoMenu, ((Integer) stockInfoTitleView.getTag()).intValue());

            parent = (View) volumeTitleView.getParent();
            down = parent.findViewById(DetailViewIds.expand_tv);
            setExpandLabel(down, volumeOpen);
            refreshSection(sectionDealVolume, ((Integer) volumeTitleView.getTag()).intValue());

        } else if (code == 1005) {
            // Code 1005 is forwarded to the stock info child found by its class-name tag, wherever
            // the order placed it.
            BaseFragment baseFragment = (BaseFragment) getChildFragmentManager().findFragmentByTag(StockInfoMenuFragment.class.getName());
            if (baseFragment != null) {
                baseFragment.onActivityResult(1005, 0, null);
            }
        } else if (code == 1006) {
            // Code 1006 passes straight to the parent.
            getParentFragment().onActivityResult(1006, 0, null);
        } else if (code == 1009) {
            // Code 1009 needs an intent. An index below 2 puts STOCK_DETAIL_RT_DIAGRAM_HINT into
            // the chart hint view, anything else STOCK_DETAIL_RT_DIAGRAM_HINT_1, both read from
            // freshly loaded properties.
            hintIndex = intent.getIntExtra("index", 0);
            Properties properties = ConfigLoader.getProperties(activity);
            if (hintIndex < 2) {
                String hintText = properties.getProperty("STOCK_DETAIL_RT_DIAGRAM_HINT");
                rtHintView.setText(hintText);
            } else {
                String hintText = properties.getProperty("STOCK_DETAIL_RT_DIAGRAM_HINT_1");
                rtHintView.setText(hintText);
            }
        }
    }

    @Override

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super, so from here on setUserVisibleHint forwards the hint to the children.
        isViewCreated = true;
        super.onCreateView(inflater, container, savedInstanceState);
        windowStatus = AppPrefsHolder.appPrefs.getInt(PreferenceKeys.WINDOW_STATUS);
        smallTextPx = (int) DisplayUtil.dpToPx(activity, smallTextSize);

        // Stock, list and index come from PermissionUtil.readSavedArgs; any failure is printed and
        // leaves the fields as they were, possibly null.
        Bundle args = PermissionUtil.readSavedArgs();
        try {

            stkItem = args.getParcelable(PreferenceKeys.STK_ITEM);
            stkItems = args.getParcelableArrayList(PreferenceKeys.STK_ITEM_LIST);
            stkIndex = args.getInt(PreferenceKeys.STK_INDEX);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // onDestroyView unregisters the same three types.
        AppPrefsHolder.WindowEvents.register(this, EnumSet.ObserverType.NOTIFICATION_WINDOW_CHANGE);
        AppPrefsHolder.WindowEvents.register(this, EnumSet.ObserverType.NOTIFICATION_ENABLE_VIEW_PAGER_SCROLL);
        AppPrefsHolder.WindowEvents.register(this, EnumSet.ObserverType.NEWSTOCKDETAIL_SCROLLY_NOTIFY);

        detailOrder = new ArrayList<>();
        SettingsStore store = new SettingsStore(activity);
        store.load();

        // An empty string means no order was saved.
        detailOrderPref = store.getString("StockDetailOrder", "");

        {
            // Defaults: stock info closed, deal volume open.
            stockInfoOpen = store.getBoolean("Stockinfo_open", false);

            volumeOpen = store.getBoolean("Volume_open", true);
        }
        // A saved order always gets the stock info menu and the deal volume section appended
        if (detailOrderPref.equals("")) {
            Collections.addAll(detailOrder, DEFAULT_DETAIL_ORDER);
        } else {
            // Example: a saved "RTDiagram,BestFive" becomes RTDiagram, BestFive, StockInfoMenu,
            // DealVolume; a saved order that already lists StockInfoMenu keeps it in its place.
            Collections.addAll(detailOrder, detailOrderPref.split(","));
            if (!detailOrder.contains(sectionStockInfoMenu)) {
                detailOrder.add(sectionStockInfoMenu);
            }
            detailOrder.add(sectionDealVolume);
        }
        rootView = inflater.inflate(DetailLayoutIds.fragment_new_stock_detail, container, false);
        rootView.setBackgroundColor(0xff000000);
        contentLayout = rootView.findViewById(DetailViewIds.StockDetailContent);
        scrollView = rootView.findViewById(DetailViewIds.StockDetailScrollView);
        scrollView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        scrollView.setScrollViewListener(scrollListener);
        // The saved offset is preset on the scroll view; MSG_RESTORE_SCROLL later scrolls to it.
        scrollView.scrollY = AppPrefsHolder.appPrefs.getInt(PreferenceKeys.SCROLL_Y, 0);

        // screenHeight always holds the longer side of the display
        screenWidth = (int) DisplayUtil.getScreenWidth(activity);
        screenHeight = (int) DisplayUtil.getScreenHeight(activity);
        if (screenWidth > screenHeight) {
            int tempHeight = screenHeight;
            screenHeight = screenWidth;
            screenWidth = tempHeight;
        }
        // Example with screenHeight 2000: rowHeight 84, sectionGap 100, and rtDiagramHeight = 680
        // + (340 + 100) = 1120 px.
        rowHeight = (int) (screenHeight * 0.042f);
        sectionGap = (int) (screenHeight * 0.05f);
        rtDiagramHeight = (int) (screenHeight * 0.34f) + (int) (screenHeight * 0.34f / 2 + sectionGap);
        pendingIndex = 0;
        // Images for the chart zoom toggle, loaded once per view creation.
        shrinkDrawable = activity.getResources().getDrawable(DetailDrawableIds.b_btn_shrink2_small_p);
        enlargeDrawable = activity.getResources().getDrawable(DetailDrawableIds.b_btn_enlarge2_small_n);
        DisplayUtil.dpToPx(activity, 15);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Mirrors the three registrations made in onCreateView.
        AppPrefsHolder.WindowEvents.unregister(this, EnumSet.ObserverType.NOTIFICATION_WINDOW_CHANGE);
        AppPrefsHolder.WindowEvents.unregister(this, EnumSet.ObserverType.NOTIFICATION_ENABLE_VIEW_PAGER_SCROLL);
        AppPrefsHolder.WindowEvents.unregister(this, EnumSet.ObserverType.NEWSTOCKDETAIL_SCROLLY_NOTIFY);
    }

    @Override
    public void refreshQuote() {
        // Titles, then sections, then a queued refresh of each child that runs only after this
        // method returns.
        refreshTitles();
        refreshSections();
        handler.sendEmptyMessage(MSG_REFRESH_SECTIONS);
    }

    @Override
    public void onObserverNotified(final EnumSet.ObserverType type, final Bundle info, Bundle data) {
        if (type == EnumSet.ObserverType.NOTIFICATION_ENABLE_VIEW_PAGER_SCROLL) {
            // Notifications without a FRAME entry are ignored. IsScroll defaults to true in
            // MSG_SET_PAGING.
            if (info.getString("FRAME") == null) {
                return;
            }
            // The notification bundle itself becomes msg.obj, so MSG_SET_PAGING reads IsScroll
            // from it.
            Message msg = new Message();
            msg.what = MSG_SET_PAGING;
            msg.obj = info;
            handler.sendMessage(msg);
        } else if (type == EnumSet.ObserverType.NOTIFICATION_WINDOW_CHANGE) {
            // Toggle the chart zoom state between 2 and 0
            Bundle bundle = new Bundle();
            // Any status other than 0 or 2 is left unchanged, and MSG_RT_WINDOW_STATUS then gets an empty
            // bundle.
            if (windowStatus == 2) {
                bundle.putInt("BEFORE_STATUS", windowStatus);
                windowStatus = 0;
                bundle.putInt("AFTER_STATUS", 0);
            } else if (windowStatus == 0) {
                bundle.putInt("BEFORE_STATUS", windowStatus);
                windowStatus = 2;
                bundle.putInt("AFTER_STATUS", 2);
            }

            // The new status goes to appPrefs, read by sectionHeight and postStatusUpdate, and to
            // SettingsStore under the zoom key.
            AppPrefsHolder.appPrefs.putInt(PreferenceKeys.WINDOW_STATUS, windowStatus);
            SettingsStore settingsStore = new SettingsStore(activity);
            settingsStore.load();
            settingsStore.putInt("NewStockDetail_RTDigram_Zoom", windowStatus);
            Message message = new Message();
            message.what = MSG_RT_WINDOW_STATUS;
            message.obj = bundle;
            // Sent without delay, unlike the 500 ms wait in postStatusUpdate.
            handler.sendMessage(message);
        } else if (type == EnumSet.ObserverType.NEWSTOCKDETAIL_SCROLLY_NOTIFY) {
            // A scroll notification sends 102 and 103 to the parent, then saves the current
            // offset.
            getParentFragment().onActivityResult(102, 0, null);
            getParentFragment().onActivityResult(103, 0, null);
            AppPrefsHolder.appPrefs.putInt(PreferenceKeys.SCROLL_Y, scrollView.scrollY);
        }
    }
}
