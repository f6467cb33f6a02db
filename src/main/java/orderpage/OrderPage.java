package orderpage;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drateto.securities.accounts.AccountView;
import com.drateto.securities.model.ForwardId;
import com.drateto.trade.widget.AutoResizeTextView;
import com.drateto.variable.object.IFunction;

import java.util.HashMap;

/**
 * A query tab of the order screen: an HTML page from the app's files, and the command it runs.
 * The command (payload) goes to the server through the callback; the filter holds the account
 * fields the command is run with.
 */
public class OrderPage extends Fragment {

    public interface ForwardListener {
        void onForward(ForwardId id, String data);
    }

    /**
     * The account fields of the query (IDNO, BID, ACC, PWD).
     */
    public static class Filter {
        private final HashMap<String, String> result = new HashMap<String, String>();

        public HashMap<String, String> getFilterResult() {
            return result;
        }
    }

    /**
     * The command the page runs.
     */
    public static class Payload {
        public String text;
    }

    private final Filter filter = new Filter();
    private final Payload payload = new Payload();
    private String path;
    private int accountType;
    private IFunction functionHost;
    private AccountView.Callback callback;
    private ForwardListener forwardListener;
    private ImageView filterButton;
    private WebView webView;
    private boolean loading;
    private boolean selected;
    private int displayMode;
    private String statusText;
    private TextView accountView;
    private TextView accountView2;
    private AutoResizeTextView infoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(requireActivity());
        if (path != null) {
            webView.loadUrl(path);
        }
        return webView;
    }

    public void loadPage(String path, int accountType, IFunction functionHost) {
        this.path = path;
        this.accountType = accountType;
        this.functionHost = functionHost;
        if (webView != null) {
            webView.loadUrl(path);
        }
    }

    public void setOrderCallback(AccountView.Callback callback) {
        this.callback = callback;
    }

    public void setForwardListener(ForwardListener listener) {
        forwardListener = listener;
    }

    public void setFilterButton(ImageView button) {
        filterButton = button;
    }

    public Filter getFilter() {
        return filter;
    }

    public Payload getPayload() {
        return payload;
    }

    /**
     * Runs the page's command again.
     */
    public void requery() {
        if (!TextUtils.isEmpty(payload.text) && callback != null) {
            setLoading(true);
            callback.onOpen(payload.text, null);
        }
    }

    public void refreshData() {
        refreshView();
    }

    public void refreshView() {
        if (webView != null) {
            webView.reload();
        }
    }

    public void clearResult() {
        if (webView != null && path != null) {
            webView.loadUrl(path);
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * True while the page waits for its command to be run again.
     */
    public boolean needsReload() {
        return loading;
    }

    /**
     * key is the text between the leading brackets of result, or null; result is the command to
     * run.
     */
    public void applyResponse(String key, String result) {
        payload.text = result;
        if (callback != null) {
            callback.onOpen(result, null);
        }
    }

    public void onSelected() {
        selected = true;
    }

    public void onDeselected() {
        selected = false;
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public String getStatusText() {
        return statusText;
    }

    public void onFilterClick() {
        requery();
    }

    public void bindHeader(TextView accountView, TextView accountView2, AutoResizeTextView infoView) {
        this.accountView = accountView;
        this.accountView2 = accountView2;
        this.infoView = infoView;
    }

    /**
     * A row's item goes to the stock lookup.
     */
    public void showItemMenu(Activity activity, View sender, String[] arr) {
        if (callback != null) {
            callback.onStockSelected(arr);
        }
    }

    public void onMenuAction(String[] xKeys, View sender) {
        if (callback != null) {
            callback.onSubmit(xKeys);
        }
    }

    /**
     * The account picked in the pop-up list ({branch-account, name}) becomes the query's account.
     */
    public void showMenu(View view, String[] xKeys) {
        String[] account = xKeys[0].split("-");
        if (account.length > 1) {
            filter.getFilterResult().put("BID", account[0]);
            filter.getFilterResult().put("ACC", account[1]);
        }
        requery();
    }

    /**
     * A stock item's action opens the quote menu for the stock; any other action is a command.
     */
    public void onAction(View sender, String message, boolean isStockItem) {
        if (callback == null) {
            return;
        }
        if (isStockItem) {
            callback.onForward(null, message);
        } else {
            callback.onOpen(message, null);
        }
    }
}
