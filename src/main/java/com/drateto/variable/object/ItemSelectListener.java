package com.drateto.variable.object;

public interface ItemSelectListener {
    boolean onItemLongClick(STKItem item, ItemActionType type, int index);

    void onItemClick(STKItem item, int index);
}
