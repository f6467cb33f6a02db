/*
 * Shows one stock item in a detail price view and a five-price view, with an alert icon whose
 * visibility comes from a server item-list reply. View work runs through the handler. On resume,
 * MSG_LOAD pushes the item into both views and asks for the list when k0 is null. Stock updates
 * post MSG_REFRESH, and replies post MSG_ALERT_STATE. setStockItem has to supply an item before a
 * request runs, because requestQuote reads stkItem.code.
 */
package com.drateto.function;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.variable.object.AppConfig;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.utility.AlertUtil;
import com.drateto.variable.utility.DisplayUtil;
import com.drateto.variable.utility.ItemRecalc;
import com.drateto.widget.SimpleDetailPriceView;
import com.drateto.widget.SimpleFivePriceView;

import time.TimeUtil;
import trade.TelegramCallback;
import trade.TelegramResponse;
import request.RequestBuilder;

public class QuotePriceFragment extends BaseFragment {
  private View frameView;
  private View leftPanel;
  private ImageView alertImage;
  private SimpleDetailPriceView detailPriceView;
  private SimpleFivePriceView fivePriceView;
  private STKItem stkItem;

  /**
   * Keeps the icon state so applyAlertState can restore it on a new view; it starts false, so the
   * icon stays hidden until a reply carries an entry for the item.
   */
  private boolean alertShown;
  private final int MSG_ALERT_STATE = 0;
  private final int MSG_UNUSED_3 = 3;
  private final int MSG_REFRESH = 4;
  private final int MSG_LOAD = 6;
  private final int MSG_UNUSED_8 = 8;
  /**
   * Bound to the looper of the thread that builds the fragment, so replies that post here change
   * views on that thread; returning false still lets the Handler run its own handleMessage.
   */
  private Handler handler = new Handler(new Handler.Callback() {
    public boolean handleMessage(android.os.Message msg) {
      switch (msg.what) {
        case MSG_ALERT_STATE:
          // obj is the parsed group-list entry keyed by the item's code; a non-null entry means
          // the item is listed, so the icon is shown.
          if (msg.obj != null) {
            alertImage.setVisibility(View.VISIBLE);
            alertShown = true;
          } else {
            alertImage.setVisibility(View.INVISIBLE);
            alertShown = false;
          }
          break;
        case MSG_REFRESH:
          // Reapplies the stored flag before redrawing, so an icon from a recreated view matches
          // the last reply.
          applyAlertState();
          detailPriceView.setStkItem(stkItem);
          detailPriceView.invalidate();
          fivePriceView.setStkItem(stkItem);
          fivePriceView.invalidate();
          break;
        case MSG_LOAD:
          detailPriceView.setStkItem(stkItem);
          detailPriceView.invalidate();
          fivePriceView.setStkItem(stkItem);
          fivePriceView.invalidate();
          // Requests only when k0 is still null, so an item that already has it makes no request
          // on each resume.
          if (stkItem != null && stkItem.k0 == null) {
            requestQuote();
          }
          break;
      }
      return false;
    }
  });

  /**
   * Shared reply handler for the non-futures paths: success posts the alert state, while an error
   * code or a timeout shows a message and ends the loader.
   */
  private TelegramCallback callback = new TelegramCallback() {
    @Override
    public void onTimeout() {
      AlertUtil.showMessage(activity, properties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
      loader.finishLoading();
    }

    @Override
    public void onResponse(TelegramResponse response) {
      if ((response.resultCode == 0) && (response.subCode == 0)) {
        // Alert state for this item
        android.os.Message msg = new android.os.Message();
        msg.what = MSG_ALERT_STATE;
        if (AppConfig.isTelegramMode()) {
          // Both modes parse the body the same way and look up the item's code.
          msg.obj = ParserTelegram.parseGroupList(response.body).getSerializable(stkItem.code);
        } else {
          msg.obj = ParserTelegram.parseGroupList(response.body).getSerializable(stkItem.code);
        }

        handler.sendMessage(msg);
      } else {
        // Handle error message
        AlertUtil.showMessage(activity, response.message);
        loader.finishLoading();
      }
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
    frameView = layoutInflater.inflate(DetailLayoutIds.fragment_quote_price_frame_v2, container, false);

    leftPanel = frameView.findViewById(DetailViewIds.quote_price_left_panel);

    detailPriceView = (SimpleDetailPriceView) frameView.findViewById(DetailViewIds.quote_price_simple_detail_price_view);
    detailPriceView.setTopTextSize(DisplayUtil.dpToPx(activity, 40));
    detailPriceView.setBottomTextSize(DisplayUtil.dpToPx(activity, 30));
    detailPriceView.setRadius(DisplayUtil.dpToPx(activity, 8));

    fivePriceView = (SimpleFivePriceView) frameView.findViewById(DetailViewIds.quote_price_simple_five_price_view);
    fivePriceView.setTextSize(DisplayUtil.dpToPx(activity, 18));

    alertImage = (ImageView) frameView.findViewById(DetailViewIds.img_alert);
    alertImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Sends the alert event first, then asks for the list again so the icon can follow the
        // change.
        dispatchAlertEvent();
        requestQuote();
      }
    });

    applyAlertState();
    return frameView;
  }

  @Override
  public void onResume() {
    super.onResume();
    handler.sendEmptyMessage(MSG_LOAD);
  }

  @Override
  public void onStop() {
    super.onStop();

  }

  @Override
  public void setStockItem(STKItem stkItem) {
    // Copies into a fresh instance, so recalc in onStockChanged writes into the fragment's own
    // item and not into the caller's object.
    this.stkItem = new STKItem();
    ItemRecalc.copy(this.stkItem, stkItem);
  }

  @Override
  public void onStockChanged(STKItem stkItem, STKItem quoteStkItem) {
    // Merges the quote into the copy and then posts a refresh, so both views are redrawn through
    // the handler.
    ItemRecalc.recalc(this.stkItem, quoteStkItem, true);
    handler.sendEmptyMessage(MSG_REFRESH);
  }

  private void requestQuote() {
    // Example: exchangeType "FET" takes the first branch with channel "S" and its own callback,
    // even in telegram mode. Other exchanges send without a channel in telegram mode and with "S"
    // otherwise, and both use the shared callback.
    boolean isFuture = AppConfig.exchangeType.equals("FEA") || AppConfig.exchangeType.equals("FET") || AppConfig.exchangeType.equals("FE1");
    if (isFuture) {
      trackTelegram(PublishTelegram.getInstance().send("S", RequestBuilder.getInstance().buildItemListRequest(stkItem.code, TimeUtil.currentDate), new TelegramCallback() {
        @Override
        public void onTimeout() {
          AlertUtil.showMessage(activity, properties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
          loader.finishLoading();
        }

        @Override
        public void onResponse(TelegramResponse response) {
          if ((response.resultCode == 0) && (response.subCode == 0)) {
            // Alert state for this item
            android.os.Message msg = new android.os.Message();
            msg.what = MSG_ALERT_STATE;
            // Matches the shared callback, but it keeps no mode check.
            msg.obj = ParserTelegram.parseGroupList(response.body).getSerializable(stkItem.code);
            handler.sendMessage(msg);
          } else {
            // Handle error message
            AlertUtil.showMessage(activity, response.message);
            loader.finishLoading();
          }
        }
      }));
    } else if (AppConfig.isTelegramMode()) {
      trackTelegram(PublishTelegram.getInstance().send(RequestBuilder.getInstance().buildItemListRequest(stkItem.code, TimeUtil.currentDate), callback));
    } else {
      trackTelegram(PublishTelegram.getInstance().send("S", RequestBuilder.getInstance().buildItemListRequest(stkItem.code, TimeUtil.currentDate), callback));
    }
  }

  private void applyAlertState() {
    // Invisible rather than gone, so the icon keeps its space in the layout.
    if (!alertShown) {
      alertImage.setVisibility(View.INVISIBLE);
    } else {
      alertImage.setVisibility(View.VISIBLE);
    }
  }

  private void dispatchAlertEvent() {
    // The host reads these keys: FunctionType and FunctionEvent name the event, and Config holds
    // the item as a parcelable.
    Bundle data = new Bundle();
    data.putString("FunctionType", "EventManager");
    data.putString("FunctionEvent", "AlertNotification");
    Bundle extras = new Bundle();
    extras.putParcelable("stkItem", stkItem);
    data.putBundle("Config", extras);

    // Passes the bundle to the base fragment's callback, which differs from this class's telegram
    // callback field.
    super.callback.saveState(data);
  }
}
