package groupadapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import groupmodel.ListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView adapter over groups and their children, laid out flat: each group followed by
 * its children. View type 1 is a child row; every other type is a group row.
 */
public abstract class GroupListAdapter<G extends RecyclerView.ViewHolder, C extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final int VIEW_TYPE_CHILD = 1;
    private List<? extends ListItem> items;
    protected final List<Object> flatItems = new ArrayList<>();

    public GroupListAdapter(List<? extends ListItem> items) {
        setItems(items);
    }

    public List<? extends ListItem> getItems() {
        return items;
    }

    public void setItems(List<? extends ListItem> items) {
        this.items = items == null ? Collections.<ListItem>emptyList() : items;
        flatItems.clear();
        for (ListItem item : this.items) {
            flatItems.add(item);
            if (item.getChildren() != null) flatItems.addAll(item.getChildren());
        }
    }

    public Object getFlatItem(int position) {
        return flatItems.get(position);
    }

    /** Rebinds one child of a group. */
    public void updateChild(int groupPosition, int childPosition) {
        setItems(items);
        Object child = items.get(groupPosition).getChildren().get(childPosition);
        notifyItemChanged(flatItems.indexOf(child));
    }

    @Override
    public int getItemCount() {
        return flatItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getFlatItem(position) instanceof ListItem ? 0 : VIEW_TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == VIEW_TYPE_CHILD ? onCreateChildViewHolder(parent) : onCreateGroupViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<Object>());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        Object item = getFlatItem(position);
        if (!(item instanceof ListItem)) {
            if (payloads.isEmpty()) bindChildViewHolder((C) holder, position, item);
            else bindChildViewHolderWithPayloads((C) holder, position, item, payloads);
        } else if (position == flatItems.size() - 1 && getItemViewType(position) != 0) {
            bindFooterViewHolder((G) holder, position, (ListItem) item);
        } else {
            bindItemViewHolder((G) holder, position, (ListItem) item, payloads);
        }
    }

    public abstract void bindChildViewHolder(C holder, int flatPosition, Object childObject);

    public abstract void bindChildViewHolderWithPayloads(C holder, int flatPosition, Object childObject, List<Object> payloads);

    public abstract void bindFooterViewHolder(G holder, int flatPosition, ListItem objectItem);

    public abstract void bindItemViewHolder(G holder, int position, ListItem objectItem, List<Object> payloads);

    public abstract C onCreateChildViewHolder(ViewGroup parent);

    public abstract G onCreateGroupViewHolder(ViewGroup parent, int viewType);
}
