/*
 * Gives fixed int values to named string entries, in the same constant form as the other two
 * classes. The smallest value here, 2131623976, exceeds every layout value, so the three classes
 * never collide. Values are distinct and ascend with declaration order.
 */
package app.resources;

public final class StringIds {

	/**
	 * This field is written on one line, unlike the rest, but that has no effect on its value. It
	 * begins a run of 27 consecutive values that ends at abc_toolbar_collapse_description,
	 * 2131624002.
	 */
	public static final int abc_action_bar_home_description = 2131623976;

	public static final int abc_action_bar_up_description
		= 2131623977;
	public static final int abc_action_menu_overflow_description
		= 2131623978;
	public static final int abc_action_mode_done
		= 2131623979;
	public static final int abc_activity_chooser_view_see_all
		= 2131623980;
	public static final int abc_activitychooserview_choose_application
		= 2131623981;
	public static final int abc_capital_off
		= 2131623982;
	public static final int abc_capital_on
		= 2131623983;
	public static final int abc_menu_alt_shortcut_label
		= 2131623984;
	public static final int abc_menu_ctrl_shortcut_label
		= 2131623985;
	public static final int abc_menu_delete_shortcut_label
		= 2131623986;
	public static final int abc_menu_enter_shortcut_label
		= 2131623987;
	public static final int abc_menu_function_shortcut_label
		= 2131623988;
	public static final int abc_menu_meta_shortcut_label
		= 2131623989;
	public static final int abc_menu_shift_shortcut_label
		= 2131623990;
	public static final int abc_menu_space_shortcut_label
		= 2131623991;
	public static final int abc_menu_sym_shortcut_label
		= 2131623992;
	public static final int abc_prepend_shortcut_label
		= 2131623993;
	public static final int abc_search_hint
		= 2131623994;
	public static final int abc_searchview_description_clear
		= 2131623995;
	public static final int abc_searchview_description_query
		= 2131623996;
	public static final int abc_searchview_description_search
		= 2131623997;
	public static final int abc_searchview_description_submit
		= 2131623998;
	public static final int abc_searchview_description_voice
		= 2131623999;
	public static final int abc_shareactionprovider_share_with
		= 2131624000;
	public static final int abc_shareactionprovider_share_with_application
		= 2131624001;
	public static final int abc_toolbar_collapse_description
		= 2131624002;
	/**
	 * A gap of 101 values, 2131624003 through 2131624103, separates this field from the run above.
	 */
	public static final int search_menu_title
		= 2131624104;
	/**
	 * As with every field here, callers compiled against an older value keep that literal until
	 * they are rebuilt.
	 */
	public static final int status_bar_notification_info_overflow
		= 2131624105;
}
