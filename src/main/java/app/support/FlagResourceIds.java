/*
 * Holds integer identifiers for boolean resources as static final fields, each a fixed number
 * naming one flag.
 */
package app.support;

// Boolean resource identifiers.
public final class FlagResourceIds {
    public static final int CommunityShare = 2131034112;
    public static final int CustomNews = 2131034113;
    public static final int IsCloudPortfolioGroupOnly = 2131034119;
    public static final int IsMTKWidget = 2131034122;
    public static final int IsNewSystemSetting = 2131034123;
    public static final int IsOpenEditGroupName = 2131034124;
    public static final int IsShowGetCertificate;
    public static final int IsShowLayoutResponseDebug = 2131034127;
    public static final int TelecomForceCell = 2131034133;
    public static final int TelecomForceWifi = 2131034134;
    public static final int abc_action_bar_embed_tabs = 2131034135;
    public static final int abc_allow_stacked_button_bar = 2131034136;
    public static final int abc_config_actionMenuItemAllCaps = 2131034137;
    public static final int encrypt = 2131034139;
    public static final int mtrl_btn_textappearance_all_caps = 2131034142;

    static {
        // Assigned in the static initializer, so unlike the other fields this one is not a
        // compile-time constant and is read at run time rather than inlined into callers.
        IsShowGetCertificate = 2131034126;
    }
}
