/*
 * Shows DiagramItem groups with Bundle children in a RecyclerView through GroupListAdapter, using
 * DiagramViewHolder for group rows and AlertViewHolder for children. Holder callbacks come back
 * here and become ActionCallback calls: 2 for a row click, 3 for an image, 4 for an alert delete
 * and 5 for an alert edit. Each call carries "ItemPosition", one less when hasHeader is set, and
 * "AlertPosition" for alert actions. savedState maps checked stock codes to true. saveCheckedItems
 * fills it, new item holders receive it, and updateItems swaps items and state and redraws
 * everything.
 */
package finance.chart;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.drateto.function.DetailLayoutIds;
import com.drateto.variable.object.AppConfig;

import groupadapter.GroupListAdapter;
import groupmodel.FooterItem;
import groupmodel.ListItem;

import java.util.List;

public class DiagramListAdapter extends GroupListAdapter<DiagramViewHolder, AlertViewHolder> implements
    DiagramViewHolder.DiagramCallbacks, AlertViewHolder.AlertCallbacks {
  // View types returned by getItemViewType
  private static final int TYPE_ITEM = 0;
  private static final int TYPE_CHILD = 1;
  private static final int TYPE_FOOTER = 2;
  private static final int TYPE_HEADER = 3;

  private String groupCode;
  private Activity activity;
  private Bundle savedState;
  private ActionCallback listener;
  /**
   * When true, positions sent to the listener shift down by one and flat row 0 is typed as the
   * header.
   */
  private boolean hasHeader;
  private int itemHeight;
  /**
   * checkable gates saveCheckedItems and goes to every full bind; hasSavedState is set only by
   * updateItems and handed to footer holders.
   */
  private boolean checkable = true, hasSavedState = false;

  private final int backgroundColor = 0xff464d4f;
  private LayoutInflater inflater;

  public DiagramListAdapter(Activity activity, List<? extends ListItem> items, String groupCode, int itemHeight, ActionCallback listener, Bundle state) {
    super(items);
    this.inflater = LayoutInflater.from(activity);
    this.activity = activity;
    this.groupCode = groupCode;
    this.itemHeight = itemHeight;
    this.savedState = state;
    this.listener = listener;
  }

  @Override
  public void bindChildViewHolder(AlertViewHolder holder, int flatPosition, Object childObject) {
    // Finds the group whose children contain this Bundle and writes its index within that group
    // into the same Bundle as childPosition; -1 is written if no group holds it.
    int position = -1;
    Bundle bundle = (Bundle) childObject;
    for (ListItem item : getItems()) {
      if (item.getChildren() != null && item.getChildren().contains(childObject)) position = item.getChildren().indexOf(childObject);
      if (position > -1) break;
    }
    bundle.putInt("childPosition", position);
    holder.bind(bundle);
  }

  @Override
  public void bindChildViewHolderWithPayloads(AlertViewHolder holder, int flatPosition, Object childObject, List<Object> payloads) {
    // Same lookup as bindChildViewHolder; the payloads are ignored, so a partial update rebinds
    // the whole child.
    int position = -1;
    Bundle bundle = (Bundle) childObject;
    for (ListItem item : getItems()) {
      if (item.getChildren() != null && item.getChildren().contains(childObject)) position = item.getChildren().indexOf(childObject);
      if (position > -1) break;
    }
    bundle.putInt("childPosition", position);
    holder.bind(bundle);
  }

  @Override
  public void bindFooterViewHolder(DiagramViewHolder holder, int flatPosition, ListItem objectItem) {}

  @Override
  public void bindItemViewHolder(DiagramViewHolder holder, int position, ListItem objectItem, List<Object> payloads) {
    DiagramItem item = (DiagramItem) objectItem;
    // A non-empty payload list means a partial update, so only refresh runs; a full bind passes
    // the group's index in the item list, which differs from the flat position once children are
    // shown.
    if (payloads.size() > 0) {
      holder.refresh(item);
    } else {
      int index = getItems().indexOf(item);
      holder.bind(item, groupCode, index, checkable);
    }

    if (holder.itemView != null) holder.itemView.setContentDescription("DiagramList" + position);
  }

  @Override
  public AlertViewHolder onCreateChildViewHolder(ViewGroup parent) {
    View v = inflater.inflate(DetailLayoutIds.daigram_item_alert_v2, parent, false);
    return new AlertViewHolder(v, activity, this);
  }

  @Override
  public DiagramViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
    DiagramViewHolder holder;
    if (viewType == TYPE_FOOTER) {
      View v = inflater.inflate(DetailLayoutIds.diagram_footer, parent, false);
      holder =  new DiagramViewHolder(v, activity, viewType, hasSavedState);
    } else if (viewType == TYPE_HEADER) {
      holder = null;
    } else {
      View v = inflater.inflate(DetailLayoutIds.item_finance_diagram, parent, false);
      RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) v.getLayoutParams();
      // Each diagram row gets the fixed height from the constructor and the adapter's background
      // color.
      layoutParams.height = itemHeight;
      v.setBackgroundColor(backgroundColor);
      holder = new DiagramViewHolder(v, activity, this, savedState);
    }
    return holder;
  }

  @Override
  public void onItemClick(int position) {
    DiagramItem item = (DiagramItem) getItems().get(position);
    // A stock with a click blocker swallows the click before the listener sees it.
    if (item.stock.clickBlocker != null) return;
    if (listener != null) {
      Bundle bundle = new Bundle();
      bundle.putInt("ItemPosition", hasHeader ? position - 1 : position);
      listener.onItemAction(2, bundle, null);
    }
  }

  @Override
  public void onAlertEdit(int alertPostion, String stockCode) {
    if (listener != null) {
      int position = -1;
      // Only the first group whose stock code matches is used; a missing code leaves position -1
      // and nothing is sent.
      for (int i = 0; i < getItems().size(); i++) {
        DiagramItem diagramItem = (DiagramItem) getItems().get(i);
        if (diagramItem.stock != null && diagramItem.stock.code.equals(stockCode)) {
          position = i;
          break;
        }
      }
      if (position > -1) {
        Bundle bundle = new Bundle();
        bundle.putInt("ItemPosition", hasHeader ? position - 1 : position);
        bundle.putInt("AlertPosition", alertPostion);
        listener.onItemAction(5, bundle, null);
        updateChild(position, alertPostion);
      }
    }
  }

  @Override
  public void onAlertDelete(int alertPosition, String stockCode) {
    // Unlike onAlertEdit, the search runs even with no listener, but action 4 and updateChild need
    // both a match and a listener.
    int position = -1;
    for (int i = 0; i < getItems().size(); i++) {
      DiagramItem diagramItem = (DiagramItem) getItems().get(i);
      if (diagramItem.stock != null && diagramItem.stock.code.equals(stockCode)) {
        position = i;
        break;
      }
    }
    if (position > -1 && listener != null) {
      Bundle bundle = new Bundle();
      bundle.putInt("ItemPosition", hasHeader ? position - 1 : position);
      bundle.putInt("AlertPosition", alertPosition);
      listener.onItemAction(4, bundle, null);
      updateChild(position, alertPosition);
    }
  }

  @Override
  public void onImageClicked(int position, ImageView imageView) {
    if (listener != null) {
      Bundle bundle = new Bundle();
      bundle.putInt("ItemPosition", hasHeader ? position - 1 : position);
      listener.onItemAction(3, bundle, imageView);
    }
  }

  public void setCheckable(boolean enabled) {
    this.checkable = enabled;
  }

  public void setGroupCode(String groupCode) {
    this.groupCode = groupCode;
  }

  public void updateItems(List<? extends ListItem> array, Bundle state) {
    super.setItems(array);
    if (state != null) {
      savedState = state;
      // A null state keeps the previous saved state; an empty Bundle sets hasSavedState to false.
      hasSavedState = savedState.size() > 0;
    }
    notifyDataSetChanged();
  }

  public void saveCheckedItems() {
    // Rebuilds the saved state from scratch: each checked stock's code maps to true and its
    // checked flag is cleared. Duplicate codes collapse to one key, and a non-checkable adapter
    // leaves the Bundle empty.
    if (savedState == null) savedState = new Bundle();
    else savedState.clear();
    for (int i = 0; i < getItems().size(); i++) {
      if (checkable && AppConfig.isChecked(((DiagramItem) getItems().get(i)).stock)) {
        savedState.putBoolean(((DiagramItem) getItems().get(i)).stock.code, true);
        ((DiagramItem) getItems().get(i)).stock.checked = false;
      }
    }
  }

  @Override
  public long getItemId(int position) {
    // The id is the position itself, so it changes when rows move.
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    Object item = getFlatItem(position);
    // Group rows: optional header first, footer last; anything else is a child row
    if (item instanceof ListItem) {
      if (hasHeader) {
        if (position == 0) return TYPE_HEADER;
        else if (position == flatItems.size() - 1) return TYPE_FOOTER;
        else return TYPE_ITEM;
      } else {
        // Without a header, in three flat rows only a group at index 2 becomes the footer; a child
        // in the last row stays TYPE_CHILD, since the footer test applies only to ListItem rows.
        if (position == flatItems.size() - 1) return TYPE_FOOTER;
        else return TYPE_ITEM;
      }
    } else if (item == null) {
      throw new IllegalStateException("Null object added");
    } else {
      return TYPE_CHILD;
    }
  }
}
