package tooltip;

public interface OnTooltipClickListener {
    void onClick(Tooltip tooltip);
}
