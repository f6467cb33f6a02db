/*
 * Five boolean state queries for one object.
 */
package app.bridge;

public interface StatusFlags {
    boolean isReady();
    boolean isSelected();
    boolean isExpanded();
    boolean isCollapsed();
    boolean isEnabled();
}
