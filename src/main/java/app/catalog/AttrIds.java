/*
 * Gathers named int constants, each one above the one before it, for other code to refer to by
 * name. The class holds no state, and its public constructor only calls super.
 */
package app.catalog;

public final class AttrIds {
	public AttrIds() {
        super();
	}
	
	/**
	 * The values run consecutively from this first one, one per name, so each name maps to a
	 * distinct number.
	 */
	public static final int abc_action_bar_embed_tabs = 2130968576;
	public static final int abc_allow_stacked_button_bar = 2130968577;
	public static final int abc_config_actionMenuItemAllCaps = 2130968578;
	public static final int default_bmb_autoBoom = 2130968579;
	public static final int default_bmb_autoBoomImmediately = 2130968580;
	public static final int default_bmb_autoHide = 2130968581;
	public static final int default_bmb_backPressListened = 2130968582;
	public static final int default_bmb_background_effect = 2130968583;
	public static final int default_bmb_boomInWholeScreen = 2130968584;
	public static final int default_bmb_cacheOptimization = 2130968585;
	public static final int default_bmb_cancelable = 2130968586;
	public static final int default_bmb_draggable = 2130968587;
	public static final int default_bmb_inFragment = 2130968588;
	public static final int default_bmb_inList = 2130968589;
	public static final int default_bmb_orientationAdaptable = 2130968590;
	public static final int default_bmb_ripple_effect = 2130968591;
	public static final int default_bmb_shadow_effect = 2130968592;
	public static final int default_bmb_use3DTransformAnimation = 2130968593;
	public static final int isTablet = 2130968594;
	public static final int mtrl_btn_textappearance_all_caps = 2130968595;

}
