package finance.chart;

import com.drateto.variable.object.STKItem;

import groupmodel.FooterItem;

/**
 * One stock row of the diagram list; its children are the stock's alert Bundles.
 */
public class DiagramItem extends FooterItem {
    public STKItem stock;

    public DiagramItem(STKItem stock) {
        this.stock = stock;
    }
}
