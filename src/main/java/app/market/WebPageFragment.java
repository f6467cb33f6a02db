/*
 * Loads a web page whose URL, title and optional POST body arrive as arguments read in onAttach.
 * The action bar back button defers to the activity's back handling, and the right button reloads
 * the page. The hardware back key steps through the web view's history. UrlOverrideClient runs
 * every request through WebRequestInterceptor first. It sends tel: links to the dialer and turns
 * "$STOCK(...)" markers in ETF links into a StockDetail request to the host. Other links load in
 * the same view.
 */
package app.market;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.browser.BrokerWebViewClient;

import com.drateto.trade.account.BaseTradeFragment;
import com.drateto.trade.widget.WebRequestInterceptor;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.IFunction;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.DratetoWebView;
import com.belbezo.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.util.EncodingUtils;

public class WebPageFragment extends BaseTradeFragment {

	private TextView titleView;
	
	private DratetoWebView webView;

	/**
	 * pageUrl, pageTitle and postData are filled from the arguments in onAttach and read in
	 * onCreateView.
	 */
	private String pageUrl;
	private String pageTitle;
	private String postData;

	@Override
	public void onResume() {
		super.onResume();
		
		// Makes the root view focusable in touch mode so it can receive key events for the
		// listener below.
		requireView().setFocusableInTouchMode(true);
		requireView().setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// The back key is always consumed, for both press and release. goBack runs only on
				// release and only when there is history, so on the first page the key does
				// nothing here.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if(event.getAction() == KeyEvent.ACTION_UP && webView.canGoBack()){
						webView.goBack();
					}
					return true;
				}
				return false;
			}

		});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// getArguments must be non-null. "postData" is optional, and a missing value leads to a
		// plain GET.
		pageUrl = getArguments().getString("webviewrul");
		pageTitle = getArguments().getString("webviewtitle");
		postData = getArguments().getString("postData");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout llLayout = new LinearLayout(activity);
		llLayout.setOrientation(LinearLayout.VERTICAL);
		llLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        View actionBarView = inflater.inflate(R.layout.actionbar_normal, container, false);
		// With uiVersion 3 the first inflated bar is replaced by the v3 layout before any lookup.
		if( AppConfig.uiVersion == 3) {
            actionBarView = inflater.inflate(R.layout.actionbar_normal_v3, container, false);
        }
		titleView = (TextView) actionBarView.findViewWithTag("Text");
		titleView.setText(pageTitle);

		Button leftButton = (Button) actionBarView.findViewWithTag("BtnLeft");
		leftButton.setText(labels.getProperty("BACK", ""));
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Goes through the activity's back handling rather than the web view's history.
                activity.onBackPressed();
			}
		});
		Button rightButton = (Button) actionBarView.findViewWithTag("BtnRight");
		rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("更新");
        rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                webView.reload();
			}
		});

		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setBackgroundDrawable(null);
		getSupportActionBar().setCustomView(actionBarView);

		webView = new DratetoWebView(activity);
		webView.setWebViewClient(new UrlOverrideClient(webView));
		webView.setWebChromeClient(new ProgressChromeClient());
		// Replaces the default user agent with this fixed string for every request from this view.
		webView.getSettings().setUserAgentString("SampleVendorViewer");

		// Null or empty postData means a GET; otherwise a POST goes to pageUrl with the bytes from
		// EncodingUtils as the body.
		if(TextUtils.isEmpty(postData)){
			webView.loadUrl(pageUrl);
		} else {
			webView.postUrl(pageUrl, EncodingUtils.getBytes(postData, "base64"));
		}

		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 makes the web view take the remaining height of the vertical layout.
		param.weight = 1;
		llLayout.addView(webView, param);
		return llLayout;
	}
	
	/**
	 * The broker client with the page's own links; the request interceptor sees each request
	 * first.
	 */
	private class UrlOverrideClient extends BrokerWebViewClient{
		private final WebRequestInterceptor interceptor;

		UrlOverrideClient(WebView webView) {
			super(webView);
			// The interceptor is bound to the same web view this client serves.
			interceptor = new WebRequestInterceptor(webView.getContext()).setWebView(webView);
		}

		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
			WebResourceResponse response = interceptor.shouldInterceptRequest(view, request);
			// A null response from the interceptor means it did not handle the request, so the
			// broker client's handling applies.
			return response != null ? response : super.shouldInterceptRequest(view, request);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(url.startsWith("tel:")){
				// ACTION_DIAL only opens the dialer with the number filled in; it does not place
				// the call.
				Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				activity.startActivity(dialIntent);
			} else if (url.startsWith("http") && url.toLowerCase().contains("etf")){
				int pos = url.indexOf("$STOCK");
				if(pos != -1){
					// Everything after the marker is kept, and every ")" is removed:
					// "…$STOCK(1234)" gives "1234", and "…$STOCK(12)&x=1" gives "12&x=1".
					String kid = url.substring(pos).replace("$STOCK(", "").replace(")", "");
					STKItem stock = new STKItem();
					stock.code = kid;
					Bundle data = new Bundle();
					data.putString("FunctionType", "EventManager");
					data.putString("FunctionEvent", "StockDetail");
					Bundle config = new Bundle();
					// A one-item list, with position 0 pointing at that item.
					config.putParcelableArrayList("ItemSet", new ArrayList<>(Arrays.asList(stock)));
					config.putInt("ItemPosition", 0);
					data.putBundle("Config", config);
					((IFunction) activity).saveState(data);
				}
			} else {
				// Every other URL, including non-http schemes other than tel:, is loaded in this
				// same view.
				view.loadUrl(url);
			}
			
			// Returning true in every branch means the WebView never loads a URL on its own; only
			// the explicit loadUrl above does.
			return true;
			
		}
	}
	
	private class ProgressChromeClient extends WebChromeClient{
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}

}
