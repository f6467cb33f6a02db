package tooltip;

public interface OnTooltipDismissListener {
    void onDismiss();
}
