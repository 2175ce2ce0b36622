/*
 * Holds named int constants, one per field. The values rise strictly in declaration order, so no
 * two names share a value. The names are sorted in ASCII order, with capitalized names before
 * lowercase ones, and the values follow that same order. Each field is a compile-time constant, so
 * javac copies its value into every class that uses it. A changed value here reaches those classes
 * only after they are recompiled.
 */
package app.catalog;

/**
 * The class is final and has only static fields, so its members are read through the class name,
 * for example ResourceIds.OK.
 */
public final class ResourceIds {

    /**
     * The capitalized block runs in steps of one, from 2131623936 for Cancel to 2131623975 for
     * Website, across forty fields.
     */
    public static final int Cancel = 2131623936;
    public static final int Circuito = 2131623937;
    public static final int Corsi = 2131623938;
    public static final int Credits = 2131623939;
    public static final int Dal = 2131623940;
    public static final int Developer = 2131623941;
    public static final int DirectionsNotAvailable = 2131623942;
    public static final int EnableNotificationForFuncionality = 2131623943;
    public static final int Eventi = 2131623944;
    public static final int FiltriAttivi = 2131623945;
    public static final int FiltriDisabilitati = 2131623946;
    public static final int GPSaccessIsRestricted = 2131623947;
    public static final int GroupBy = 2131623948;
    public static final int Info = 2131623949;
    public static final int Insegnanti = 2131623950;
    public static final int InsertCode = 2131623951;
    public static final int LeggiTutto = 2131623952;
    public static final int Loading = 2131623953;
    public static final int Mappa = 2131623954;
    public static final int Minuti = 2131623955;
    public static final int NextEvents = 2131623956;
    public static final int NoClassesFound = 2131623957;
    public static final int NoInternetConnection = 2131623958;
    public static final int NotificationDisabled = 2131623959;
    /**
     * Since these are constant variables, they can be used as case labels in a switch on an int.
     */
    public static final int OK = 2131623960;
    /**
     * Orari and the lowercase orari further down are two separate constants, because Java names
     * are case-sensitive. Their values are 2131623961 and 2131624091.
     */
    public static final int Orari = 2131623961;
    public static final int PastEvents = 2131623962;
    public static final int Phone = 2131623963;
    public static final int PleaseEnableGPS = 2131623964;
    public static final int Powered = 2131623965;
    public static final int Prenotazioni = 2131623966;
    public static final int PrivacyPolicy = 2131623967;
    public static final int Scadeil = 2131623968;
    public static final int Settings = 2131623969;
    public static final int Swimming = 2131623970;
    public static final int Today = 2131623971;
    public static final int Tomorrow = 2131623972;
    public static final int TryToChangeTheSearchFilters = 2131623973;
    public static final int TryToConnectYourPhoneToInternet = 2131623974;
    public static final int Website = 2131623975;
    /**
     * The abc_ block runs in steps of one, from 2131623976 to 2131624002, across twenty-seven
     * fields.
     */
    public static final int abc_action_bar_home_description = 2131623976;
    public static final int abc_action_bar_up_description = 2131623977;
    public static final int abc_action_menu_overflow_description = 2131623978;
    public static final int abc_action_mode_done = 2131623979;
    public static final int abc_activity_chooser_view_see_all = 2131623980;
    public static final int abc_activitychooserview_choose_application = 2131623981;
    public static final int abc_capital_off = 2131623982;
    public static final int abc_capital_on = 2131623983;
    public static final int abc_menu_alt_shortcut_label = 2131623984;
    public static final int abc_menu_ctrl_shortcut_label = 2131623985;
    public static final int abc_menu_delete_shortcut_label = 2131623986;
    public static final int abc_menu_enter_shortcut_label = 2131623987;
    public static final int abc_menu_function_shortcut_label = 2131623988;
    public static final int abc_menu_meta_shortcut_label = 2131623989;
    public static final int abc_menu_shift_shortcut_label = 2131623990;
    public static final int abc_menu_space_shortcut_label = 2131623991;
    public static final int abc_menu_sym_shortcut_label = 2131623992;
    public static final int abc_prepend_shortcut_label = 2131623993;
    public static final int abc_search_hint = 2131623994;
    public static final int abc_searchview_description_clear = 2131623995;
    public static final int abc_searchview_description_query = 2131623996;
    public static final int abc_searchview_description_search = 2131623997;
    public static final int abc_searchview_description_submit = 2131623998;
    public static final int abc_searchview_description_voice = 2131623999;
    public static final int abc_shareactionprovider_share_with = 2131624000;
    public static final int abc_shareactionprovider_share_with_application = 2131624001;
    public static final int abc_toolbar_collapse_description = 2131624002;
    /**
     * The lowercase names without a shared prefix continue the same one-step sequence from
     * 2131624003.
     */
    public static final int all = 2131624003;
    public static final int app_name = 2131624004;
    public static final int appbar_scrolling_view_behavior = 2131624005;
    public static final int bottom_sheet_behavior = 2131624006;
    public static final int character_counter_content_description = 2131624007;
    public static final int character_counter_overflowed_content_description = 2131624008;
    public static final int character_counter_pattern = 2131624009;
    public static final int chip_text = 2131624010;
    public static final int chooseOne = 2131624011;
    public static final int clear_text_end_icon_content_description = 2131624012;
    /**
     * The common_google_play_services_ block holds fifteen consecutive values, 2131624013 to
     * 2131624027.
     */
    public static final int common_google_play_services_enable_button = 2131624013;
    public static final int common_google_play_services_enable_text = 2131624014;
    public static final int common_google_play_services_enable_title = 2131624015;
    public static final int common_google_play_services_install_button = 2131624016;
    public static final int common_google_play_services_install_text = 2131624017;
    public static final int common_google_play_services_install_title = 2131624018;
    public static final int common_google_play_services_notification_channel_name = 2131624019;
    public static final int common_google_play_services_notification_ticker = 2131624020;
    public static final int common_google_play_services_unknown_issue = 2131624021;
    public static final int common_google_play_services_unsupported_text = 2131624022;
    public static final int common_google_play_services_update_button = 2131624023;
    public static final int common_google_play_services_update_text = 2131624024;
    public static final int common_google_play_services_update_title = 2131624025;
    public static final int common_google_play_services_updating_text = 2131624026;
    public static final int common_google_play_services_wear_update_text = 2131624027;
    public static final int common_open_on_phone = 2131624028;
    public static final int common_signin_button_text = 2131624029;
    public static final int common_signin_button_text_long = 2131624030;
    public static final int con = 2131624031;
    public static final int content_description = 2131624032;
    public static final int corso = 2131624033;
    public static final int default_notification_channel_id = 2131624034;
    /**
     * The sequence skips 2131624035 here. Neighbouring fields are therefore not always one apart,
     * and no constant can be worked out from another by adding an offset.
     */
    public static final int error_icon_content_description = 2131624036;
    public static final int exposed_dropdown_menu_content_description = 2131624037;
    public static final int fab_transformation_scrim_behavior = 2131624038;
    public static final int fab_transformation_sheet_behavior = 2131624039;
    public static final int fcm_fallback_notification_channel_label = 2131624040;
    public static final int filterBy = 2131624041;
    /**
     * A gap of three follows, from 2131624041 to 2131624044, and another of five follows to
     * 2131624049 on the next field.
     */
    public static final int giornoSettimana = 2131624044;
    public static final int hide_bottom_view_on_scroll_behavior = 2131624049;
    public static final int icon_content_description = 2131624050;
    public static final int inArrivo = 2131624051;
    public static final int insegnante = 2131624052;
    public static final int insert_your_code_here = 2131624053;
    public static final int lezione = 2131624054;
    public static final int msg_token_fmt = 2131624055;
    /**
     * The mtrl_ block holds thirty-two consecutive values, 2131624056 to 2131624087.
     */
    public static final int mtrl_badge_numberless_content_description = 2131624056;
    public static final int mtrl_chip_close_icon_content_description = 2131624057;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131624058;
    public static final int mtrl_picker_a11y_next_month = 2131624059;
    public static final int mtrl_picker_a11y_prev_month = 2131624060;
    public static final int mtrl_picker_announce_current_selection = 2131624061;
    public static final int mtrl_picker_cancel = 2131624062;
    public static final int mtrl_picker_confirm = 2131624063;
    public static final int mtrl_picker_date_format = 2131624064;
    public static final int mtrl_picker_date_format_without_year = 2131624065;
    public static final int mtrl_picker_date_header_selected = 2131624066;
    public static final int mtrl_picker_date_header_title = 2131624067;
    public static final int mtrl_picker_date_header_unselected = 2131624068;
    public static final int mtrl_picker_day_of_week_column_header = 2131624069;
    public static final int mtrl_picker_invalid_format = 2131624070;
    public static final int mtrl_picker_invalid_range = 2131624071;
    public static final int mtrl_picker_navigate_to_year_description = 2131624072;
    public static final int mtrl_picker_out_of_range = 2131624073;
    public static final int mtrl_picker_range_header_only_end_selected = 2131624074;
    public static final int mtrl_picker_range_header_only_start_selected = 2131624075;
    public static final int mtrl_picker_range_header_selected = 2131624076;
    public static final int mtrl_picker_range_header_title = 2131624077;
    public static final int mtrl_picker_range_header_unselected = 2131624078;
    public static final int mtrl_picker_save = 2131624079;
    public static final int mtrl_picker_text_input_date_format = 2131624080;
    public static final int mtrl_picker_text_input_date_hint = 2131624081;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131624082;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131624083;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131624084;
    public static final int mtrl_picker_toggle_to_day_selection = 2131624085;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131624086;
    public static final int mtrl_picker_toggle_to_year_selection = 2131624087;
    public static final int nessuno = 2131624088;
    public static final int newLesson = 2131624089;
    public static final int openedTimes = 2131624090;
    /**
     * This lowercase orari is different from the capitalized Orari above, and its value is
     * 2131624091.
     */
    public static final int orari = 2131624091;
    public static final int password_toggle_content_description = 2131624092;
    public static final int path_password_eye = 2131624093;
    public static final int path_password_eye_mask_strike_through = 2131624094;
    public static final int path_password_eye_mask_visible = 2131624095;
    public static final int path_password_strike_through = 2131624096;
    public static final int pdfvp_ready_to_download = 2131624097;
    /**
     * The three preference_file_ constants are consecutive, 2131624098 to 2131624100.
     */
    public static final int preference_file_fidelity = 2131624098;
    public static final int preference_file_key = 2131624099;
    public static final int preference_file_webPage = 2131624100;
    /**
     * 2131624101 is skipped here, so recommendApp is two above preference_file_webPage.
     */
    public static final int recommendApp = 2131624102;
    public static final int sala = 2131624103;
    public static final int search_menu_title = 2131624104;
    /**
     * This is the highest value in the class. The range from 2131623936 to here spans 170 values,
     * and 162 fields use them.
     */
    public static final int status_bar_notification_info_overflow = 2131624105;
}
