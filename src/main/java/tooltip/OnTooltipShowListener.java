package tooltip;

public interface OnTooltipShowListener {
    void onShow(Tooltip tooltip);
}
