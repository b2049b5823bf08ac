/*
 * Maps each name in a flat, stateless table to a fixed int, and has no methods, so callers only
 * read fields and nothing changes once the class is initialized. Two kinds of field share one
 * numbering. Most are compile-time constants whose value sits on the declaration; the rest are
 * blank finals that get their value in the static block at the end, listed in the same order as
 * above. Together they fill one ascending run of values, and the static block fills exactly the
 * gaps left between the inline values. Names are sorted by character code: uppercase comes first,
 * and the underscore sorts after capitals but before lowercase letters.
 */
package com.melnoria.connect;

/**
 * Resource ids of the app's views and menu items.
 */
public final class ViewIds {
    /**
     * The run starts here at 2131361792 and goes up by one for each field in declaration order. A
     * field's value is this base plus its distance from ALT in the list, so SYM, five fields
     * below, holds 2131361797. These all-uppercase names come before the lowercase ones because
     * uppercase letters have lower character codes than lowercase letters.
     */
    public static final int ALT = 2131361792;
    public static final int CTRL = 2131361793;
    public static final int FUNCTION = 2131361794;
    public static final int META = 2131361795;
    public static final int SHIFT = 2131361796;
    public static final int SYM = 2131361797;
    /**
     * This field has a literal initializer, so it is a compile-time constant, like the other
     * inline fields. Java copies such values into each class that reads them when that class is
     * compiled. Editing a number here therefore does not reach already-compiled callers until they
     * are rebuilt. These fields may also be used as case labels in a switch statement.
     */
    public static final int accessibility_action_clickable_span = 2131361798;
    public static final int accessibility_custom_action_0 = 2131361799;
    public static final int accessibility_custom_action_1 = 2131361800;
    /**
     * Numeric suffixes sort as text, not as numbers: after _1 come _10 through _19, and only then
     * _2. So _2 holds 2131361811 while _10 holds 2131361801. Adding an index to
     * accessibility_custom_action_0 does not reach the matching suffix: 2131361799 plus 2 gives
     * 2131361801, the value of _10, not _2.
     */
    public static final int accessibility_custom_action_10 = 2131361801;
    public static final int accessibility_custom_action_11 = 2131361802;
    public static final int accessibility_custom_action_12 = 2131361803;
    public static final int accessibility_custom_action_13 = 2131361804;
    public static final int accessibility_custom_action_14 = 2131361805;
    public static final int accessibility_custom_action_15 = 2131361806;
    public static final int accessibility_custom_action_16 = 2131361807;
    public static final int accessibility_custom_action_17 = 2131361808;
    public static final int accessibility_custom_action_18 = 2131361809;
    public static final int accessibility_custom_action_19 = 2131361810;
    /**
     * Here the single-digit suffix _2 follows _19, because after the shared prefix the character 2
     * sorts above 1. The two-digit suffixes _20 to _29 follow, then _3 and so on. The last of the
     * series, _9, lands on 2131361830.
     */
    public static final int accessibility_custom_action_2 = 2131361811;
    public static final int accessibility_custom_action_20 = 2131361812;
    public static final int accessibility_custom_action_21 = 2131361813;
    public static final int accessibility_custom_action_22 = 2131361814;
    public static final int accessibility_custom_action_23 = 2131361815;
    public static final int accessibility_custom_action_24 = 2131361816;
    public static final int accessibility_custom_action_25 = 2131361817;
    public static final int accessibility_custom_action_26 = 2131361818;
    public static final int accessibility_custom_action_27 = 2131361819;
    public static final int accessibility_custom_action_28 = 2131361820;
    public static final int accessibility_custom_action_29 = 2131361821;
    public static final int accessibility_custom_action_3 = 2131361822;
    public static final int accessibility_custom_action_30 = 2131361823;
    public static final int accessibility_custom_action_31 = 2131361824;
    public static final int accessibility_custom_action_4 = 2131361825;
    public static final int accessibility_custom_action_5 = 2131361826;
    public static final int accessibility_custom_action_6 = 2131361827;
    public static final int accessibility_custom_action_7 = 2131361828;
    public static final int accessibility_custom_action_8 = 2131361829;
    public static final int accessibility_custom_action_9 = 2131361830;
    /**
     * From here on the names are lowercase and continue in character-code order. Adjacent fields
     * differ by exactly one, so a new field sorted in between two neighbours has no unused value
     * between them. Its value has to come from outside the current run, or the existing fields
     * after it would need new values.
     */
    public static final int account_setup_layout = 2131361831;
    public static final int account_user_setup_layout = 2131361832;
    public static final int action0 = 2131361833;
    public static final int action_bar = 2131361834;
    public static final int action_bar_activity_content = 2131361835;
    public static final int action_bar_container = 2131361836;
    public static final int action_bar_root = 2131361837;
    public static final int action_bar_spinner = 2131361838;
    public static final int action_bar_subtitle = 2131361839;
    public static final int action_bar_title = 2131361840;
    public static final int action_container = 2131361841;
    public static final int action_context_bar = 2131361842;
    public static final int action_divider = 2131361843;
    public static final int action_image = 2131361844;
    public static final int action_menu_divider = 2131361845;
    public static final int action_menu_presenter = 2131361846;
    public static final int action_mode_bar = 2131361847;
    public static final int action_mode_bar_stub = 2131361848;
    public static final int action_mode_close_button = 2131361849;
    public static final int action_text = 2131361850;
    public static final int actions = 2131361851;
    /**
     * activate_button sorts before activationFailedTextView because its eighth character, e, is
     * below i. Its value, 2131361852, is the last inline value before a gap of five. The static
     * block fills that gap with 2131361853 to 2131361857 for the next five fields, and
     * activation_progress then resumes inline at 2131361858.
     */
    public static final int activate_button = 2131361852;
    /**
     * This field has no initializer, so it is a blank final and not a constant expression. Readers
     * fetch its value at run time instead of copying it in. The first such read makes ViewIds
     * initialize and run its static block. The field cannot serve as a switch case label. The
     * language requires the static block to assign it exactly once, so removing or repeating its
     * assignment there is a compile error.
     */
    public static final int activationFailedTextView;
    public static final int activationInputLayout;
    public static final int activation_button;
    public static final int activation_code_edit_text;
    public static final int activation_layout;
    public static final int activation_progress = 2131361858;
    /**
     * activeSwitch takes 2131361859 from the static block. That fills the single slot between
     * activation_progress at 2131361858 and activity_chooser_view_content at 2131361860, both of
     * which are inline.
     */
    public static final int activeSwitch;
    public static final int activity_chooser_view_content = 2131361860;
    public static final int add = 2131361861;
    public static final int addFridgeLayout;
    public static final int add_fridge_menu_item = 2131361863;
    public static final int add_venue_menu_item = 2131361864;
    public static final int additional_details_layout = 2131361865;
    public static final int adjust_height = 2131361866;
    public static final int adjust_width = 2131361867;
    public static final int agreement_textView = 2131361868;
    public static final int alarmActionTextView;
    public static final int alarmCardView = 2131361870;
    public static final int alarmConstraintLayout;
    public static final int alarmDateTimeTextView;
    public static final int alarmDetailConstraintLayout;
    public static final int alarmDetailTextView;
    public static final int alarmHeaderTextView;
    public static final int alertTitle = 2131361876;
    public static final int all = 2131361877;
    public static final int allowable_range_description = 2131361878;
    public static final int always = 2131361879;
    public static final int appBar = 2131361880;
    public static final int appName = 2131361881;
    public static final int app_access_layout = 2131361882;
    public static final int async = 2131361883;
    public static final int australia_freephone = 2131361884;
    public static final int australia_heading = 2131361885;
    public static final int auto = 2131361886;
    public static final int averageTemperatureLabelTextView = 2131361887;
    /**
     * averageTemperatureLabelTextView sorts above this field because L is below T. The inline
     * label field therefore holds 2131361887, and this blank final receives 2131361888 in the
     * static block.
     */
    public static final int averageTemperatureTextView;
    public static final int averages_layout = 2131361889;
    public static final int avgTemp;
    public static final int avgTempLabel = 2131361891;
    public static final int barrier = 2131361892;
    public static final int beginning = 2131361893;
    public static final int ble_error = 2131361894;
    public static final int blocking = 2131361895;
    public static final int bottom = 2131361896;
    public static final int btn_action = 2131361897;
    public static final int buttonPanel = 2131361898;
    public static final int button_reset;
    public static final int button_retry;
    public static final int calendarView = 2131361901;
    public static final int cancelUpdatedStoreHoursButton;
    public static final int cancel_action = 2131361903;
    public static final int card_view;
    public static final int center = 2131361905;
    public static final int centerCrop = 2131361906;
    public static final int center_horizontal = 2131361907;
    public static final int center_vertical = 2131361908;
    public static final int chains = 2131361909;
    /**
     * chart1Daily through chart1Weekly take 2131361910 to 2131361913 from the static block.
     * chart1_constraint_layout follows at 2131361914 because the underscore sorts after every
     * capital. chart1yAxisLHSLabel comes after both, since lowercase y is above the underscore.
     */
    public static final int chart1Daily;
    public static final int chart1Monthly;
    public static final int chart1NoDataTextView;
    public static final int chart1Weekly;
    public static final int chart1_constraint_layout = 2131361914;
    public static final int chart1_wrapper_layout = 2131361915;
    public static final int chart1yAxisLHSLabel;
    public static final int chart1yAxisRHSLabel;
    public static final int chart2Hourly;
    public static final int chart2NoDataTextView;
    public static final int chart2_constraint_layout;
    public static final int chart2yAxisLHSLabel;
    /**
     * chart_date_radio_group follows all the chart1 and chart2 names because the digits 1 and 2
     * sort below the underscore. It gets 2131361922 in the static block, one below
     * charts_layout_guideline, since s is above the underscore.
     */
    public static final int chart_date_radio_group;
    public static final int charts_layout_guideline = 2131361923;
    public static final int checkbox = 2131361924;
    public static final int checked = 2131361925;
    public static final int chronometer = 2131361926;
    public static final int clip_horizontal = 2131361927;
    public static final int clip_vertical = 2131361928;
    public static final int closeTextView;
    public static final int closeTimeHeaderTextView = 2131361930;
    public static final int code = 2131361931;
    public static final int collapseActionView = 2131361932;
    public static final int confirm_password_edit_text;
    public static final int confirm_password_input_layout;
    public static final int connectedImageView;
    public static final int contact_layout = 2131361936;
    public static final int container = 2131361937;
    public static final int content = 2131361938;
    public static final int contentPanel = 2131361939;
    public static final int cookie = 2131361940;
    public static final int coolerAlarmsRecyclerView;
    public static final int coolerModelConstraintLayout = 2131361942;
    public static final int cooler_detail_layout;
    public static final int cooler_history_layout = 2131361944;
    public static final int cooler_image;
    public static final int cooler_lighting_layout = 2131361946;
    public static final int cooler_lighting_layout_scrollview = 2131361947;
    public static final int cooler_temperature_layout = 2131361948;
    public static final int coordinator = 2131361949;
    public static final int cost_per_kwh_setting;
    public static final int create_account_button;
    public static final int currentProductTemperatureHeadingTextView = 2131361952;
    public static final int currentProductTemperatureTextView;
    public static final int currentProductTemperatureUpdatedTextView;
    public static final int currentTemperatureHeadingTextView = 2131361955;
    public static final int currentTemperatureTextView;
    public static final int currentTemperatureUpdatedTextView;
    public static final int custom = 2131361958;
    public static final int customPanel = 2131361959;
    public static final int customer_service_heading = 2131361960;
    /**
     * Blank finals are mixed in with inline fields throughout, and the static block lists them in
     * the same declaration order. A misnumbered assignment therefore shows as a break in the
     * ascending values there. Here the value is 2131361961, between customer_service_heading at
     * 2131361960 and dark at 2131361962.
     */
    public static final int daily_average_info_image_view;
    public static final int dark = 2131361962;
    public static final int dayHeaderTextView = 2131361963;
    public static final int dayTextView;
    public static final int daysOpenLayout = 2131361965;
    public static final int days_radio_button;
    public static final int decor_content_parent = 2131361967;
    public static final int default_activity_button = 2131361968;
    public static final int delayLayout;
    public static final int delete_venue_image_button;
    public static final int descriptionTextView;
    public static final int design_bottom_sheet = 2131361972;
    public static final int design_menu_item_action_area = 2131361973;
    public static final int design_menu_item_action_area_stub = 2131361974;
    public static final int design_menu_item_text = 2131361975;
    public static final int design_navigation_view = 2131361976;
    public static final int detail_text_view;
    public static final int detailsHistoryHeadingTextView = 2131361978;
    public static final int deviceLogRecyclerView;
    public static final int dialog_button = 2131361980;
    public static final int dimensions = 2131361981;
    public static final int direct = 2131361982;
    public static final int disableHome = 2131361983;
    /**
     * doorOpenings, doorOpeningsCheckBox and doorOpeningsLabel share a prefix. The shortest name
     * sorts first, then C before L. That gives 2131361984 and 2131361985 from the static block,
     * and 2131361986 inline for the label.
     */
    public static final int doorOpenings;
    public static final int doorOpeningsCheckBox;
    public static final int doorOpeningsLabel = 2131361986;
    public static final int drawer_layout;
    public static final int dummyFocus;
    public static final int edit_menu_item = 2131361989;
    public static final int edit_query = 2131361990;
    public static final int edit_text_view = 2131361991;
    public static final int edit_venue_image_button;
    public static final int email = 2131361993;
    public static final int email_address_label = 2131361994;
    public static final int email_address_text;
    public static final int email_edit_text;
    public static final int email_heading = 2131361997;
    public static final int email_input_layout;
    public static final int end = 2131361999;
    public static final int end_padder = 2131362000;
    public static final int energyCheckBox;
    public static final int energyConsumption;
    public static final int energyConsumptionLabel = 2131362003;
    public static final int energyCost;
    public static final int energyCostLabel = 2131362005;
    public static final int enterAlways = 2131362006;
    public static final int enterAlwaysCollapsed = 2131362007;
    public static final int enterPinButton;
    public static final int enterPinEditText;
    public static final int enterPinInputLayout;
    public static final int enterPinLayout;
    public static final int error_text = 2131362012;
    public static final int estimated_prod_temperature_info_image_view;
    public static final int event_time_textView;
    public static final int exitUntilCollapsed = 2131362015;
    public static final int expand_activities_button = 2131362016;
    public static final int expanded_menu = 2131362017;
    public static final int faqAnswerConstraintLayout;
    public static final int faqAnswerTextView;
    public static final int faqCardView = 2131362020;
    public static final int faqConstraintLayout;
    public static final int faqQuestionTextView;
    public static final int faqsRecyclerView;
    public static final int fill = 2131362024;
    public static final int fill_horizontal = 2131362025;
    public static final int fill_vertical = 2131362026;
    public static final int filled = 2131362027;
    public static final int fitCenter = 2131362028;
    public static final int fitXY = 2131362029;
    public static final int fixed = 2131362030;
    public static final int footerLayout;
    public static final int footerTextView = 2131362032;
    public static final int forever = 2131362033;
    /**
     * forgotPinButton sorts before forgot_password_button because the capital P is below the
     * underscore. Both get their values, 2131362034 and 2131362035, from the static block. They
     * sit between forever at 2131362033 and fragment_container at 2131362036.
     */
    public static final int forgotPinButton;
    public static final int forgot_password_button;
    public static final int fragment_container = 2131362036;
    public static final int fragment_container_view_tag = 2131362037;
    public static final int friday_store_hours;
    public static final int fridgeConstraintLayout;
    public static final int fridgeListRecyclerView;
    public static final int fridgeName;
    public static final int fridge_identifier_TextView;
    public static final int fridge_name_edit_text;
    public static final int fridge_name_input_layout = 2131362044;
    public static final int fridge_owner_create_layout;
    public static final int ghost_view = 2131362046;
    public static final int gone = 2131362047;
    public static final int group = 2131362048;
    public static final int group_divider = 2131362049;
    public static final int groups = 2131362050;
    public static final int guideline_chart2_lhs = 2131362051;
    public static final int guideline_chart2_rhs = 2131362052;
    public static final int guideline_lhs = 2131362053;
    public static final int guideline_rhs = 2131362054;
    public static final int head_office_heading = 2131362055;
    public static final int headerLayout;
    public static final int header_text_view;
    public static final int heading = 2131362058;
    public static final int historyHeadingTextView = 2131362059;
    public static final int history_constraint_layout;
    public static final int history_data_selection_layout = 2131362061;
    public static final int history_layout_guideline = 2131362062;
    public static final int home = 2131362063;
    public static final int homeAsUp = 2131362064;
    public static final int hourlyHeadingTextView = 2131362065;
    public static final int hushMode;
    public static final int icon = 2131362067;
    public static final int icon_group = 2131362068;
    public static final int icon_only = 2131362069;
    public static final int identifiers_constraint_layout = 2131362070;
    public static final int identifiers_layout_guideline = 2131362071;
    public static final int ifRoom = 2131362072;
    public static final int image = 2131362073;
    public static final int imageView = 2131362074;
    public static final int image_success = 2131362075;
    public static final int info = 2131362076;
    public static final int info_image_view;
    public static final int instructionTextView;
    public static final int international_heading = 2131362079;
    public static final int international_phone = 2131362080;
    public static final int invisible = 2131362081;
    public static final int italic = 2131362082;
    public static final int item_description = 2131362083;
    public static final int item_spinner;
    public static final int item_switch;
    public static final int item_touch_helper_previous_elevation = 2131362086;
    public static final int iv_icon = 2131362087;
    public static final int labeled = 2131362088;
    public static final int largeLabel = 2131362089;
    public static final int lastSynced;
    public static final int layout_content;
    public static final int layout_guideline = 2131362092;
    public static final int left = 2131362093;
    public static final int license = 2131362094;
    public static final int license_activity_scrollview = 2131362095;
    public static final int license_activity_textview = 2131362096;
    public static final int license_list = 2131362097;
    public static final int licenses;
    public static final int light = 2131362099;
    public static final int light_switch_label = 2131362100;
    public static final int light_switch_layout;
    public static final int lightingControlsAvailableTextView;
    public static final int lighting_control;
    public static final int line1 = 2131362104;
    public static final int line3 = 2131362105;
    public static final int listMode = 2131362106;
    public static final int list_item = 2131362107;
    public static final int localFridgeName;
    public static final int location_error = 2131362109;
    public static final int log_entry_textView;
    public static final int log_menu_item = 2131362111;
    public static final int loginFailedTextView;
    public static final int login_button;
    public static final int logo = 2131362114;
    public static final int main_items = 2131362115;
    public static final int main_layout;
    public static final int manage_account_layout;
    public static final int manualTemperatureLayout;
    public static final int masked = 2131362119;
    public static final int maxAllowableTempLayout;
    /**
     * The mdtp_ names form an unbroken block of inline constants from 2131362121 to 2131362150.
     * Within it, mdtp_hour_space comes before mdtp_hours because the underscore is below lowercase
     * s. mdtp_separator comes before mdtp_separator_seconds because a name sorts before any longer
     * name that begins with it.
     */
    public static final int mdtp_am_label = 2131362121;
    public static final int mdtp_ampm_layout = 2131362122;
    public static final int mdtp_animator = 2131362123;
    public static final int mdtp_cancel = 2131362124;
    public static final int mdtp_center_view = 2131362125;
    public static final int mdtp_date_picker_day = 2131362126;
    public static final int mdtp_date_picker_header = 2131362127;
    public static final int mdtp_date_picker_month = 2131362128;
    public static final int mdtp_date_picker_month_and_day = 2131362129;
    public static final int mdtp_date_picker_year = 2131362130;
    public static final int mdtp_day_picker_selected_date_layout = 2131362131;
    public static final int mdtp_done_background = 2131362132;
    public static final int mdtp_hour_space = 2131362133;
    public static final int mdtp_hours = 2131362134;
    public static final int mdtp_minutes = 2131362135;
    public static final int mdtp_minutes_space = 2131362136;
    public static final int mdtp_month_text_view = 2131362137;
    public static final int mdtp_next_month_arrow = 2131362138;
    public static final int mdtp_ok = 2131362139;
    public static final int mdtp_pm_label = 2131362140;
    public static final int mdtp_previous_month_arrow = 2131362141;
    public static final int mdtp_seconds = 2131362142;
    public static final int mdtp_seconds_space = 2131362143;
    public static final int mdtp_separator = 2131362144;
    public static final int mdtp_separator_seconds = 2131362145;
    public static final int mdtp_time_display = 2131362146;
    public static final int mdtp_time_display_background = 2131362147;
    public static final int mdtp_time_picker = 2131362148;
    public static final int mdtp_time_picker_dialog = 2131362149;
    public static final int mdtp_time_picker_header = 2131362150;
    public static final int media_actions = 2131362151;
    public static final int message = 2131362152;
    public static final int middle = 2131362153;
    public static final int mini = 2131362154;
    public static final int modelImage = 2131362155;
    public static final int modelName = 2131362156;
    public static final int modelSpinner;
    public static final int modelTextView;
    public static final int monday_store_hours;
    public static final int months_radio_button = 2131362160;
    public static final int mtrl_child_content_container = 2131362161;
    public static final int mtrl_internal_children_alpha_tag = 2131362162;
    public static final int multiply = 2131362163;
    /**
     * The nav_ fields down to nav_settings are inline constants from 2131362164 to 2131362170, so
     * they can appear as switch case labels. nav_view, further below, is a blank final set to
     * 2131362171 in the static block, so it cannot.
     */
    public static final int nav_about = 2131362164;
    public static final int nav_contact_melnoria = 2131362165;
    public static final int nav_faqs = 2131362166;
    public static final int nav_manage_account = 2131362167;
    public static final int nav_manage_users = 2131362168;
    public static final int nav_manage_venues = 2131362169;
    public static final int nav_settings = 2131362170;
    public static final int nav_view;
    public static final int navigation_header_container = 2131362172;
    public static final int never = 2131362173;
    public static final int new_user_button;
    public static final int noConnectionMessageTextView = 2131362175;
    public static final int noStoreHoursTextView;
    public static final int no_alarms_message;
    public static final int no_licenses_text = 2131362178;
    public static final int none = 2131362179;
    public static final int normal = 2131362180;
    public static final int notification_background = 2131362181;
    public static final int notification_main_column = 2131362182;
    public static final int notification_main_column_container = 2131362183;
    public static final int notifications_setting;
    public static final int nz_freephone = 2131362185;
    public static final int nz_heading = 2131362186;
    public static final int off = 2131362187;
    public static final int on = 2131362188;
    public static final int openTextView;
    public static final int openTimeHeaderTextView = 2131362190;
    public static final int outline = 2131362191;
    public static final int owner_button;
    public static final int packed = 2131362193;
    public static final int parallax = 2131362194;
    public static final int parent = 2131362195;
    public static final int parentPanel = 2131362196;
    public static final int parent_matrix = 2131362197;
    public static final int passwordEditText;
    public static final int passwordInputLayout = 2131362199;
    public static final int password_edit_text;
    public static final int password_input_layout;
    public static final int password_instructions_text_view;
    public static final int pdfViewPager = 2131362203;
    public static final int pdf_page_container = 2131362204;
    public static final int percent = 2131362205;
    public static final int perishableWarningTextView;
    public static final int phone_edit_text;
    public static final int phone_input_layout;
    public static final int pin = 2131362209;
    public static final int please_read_button;
    public static final int po_box = 2131362211;
    public static final int po_box_heading = 2131362212;
    public static final int privacy;
    public static final int productImage;
    public static final int productTempRangeTextView;
    public static final int productTypeConstraintLayout;
    public static final int productTypeDetailsConstraintLayout = 2131362217;
    public static final int productTypeImageView;
    public static final int productTypeNameTextView;
    public static final int product_type_outer_layout;
    public static final int product_type_recyclerview;
    public static final int progressBar;
    public static final int progressMessageTextView;
    public static final int progress_bar = 2131362224;
    public static final int progress_circular = 2131362225;
    public static final int progress_horizontal = 2131362226;
    public static final int progress_layout;
    public static final int progress_text_view;
    public static final int progress_view = 2131362229;
    public static final int radio = 2131362230;
    public static final int rangeTextView;
    public static final int refresh_from_server_item = 2131362232;
    public static final int refresh_temperature_data_menu_item = 2131362233;
    public static final int right = 2131362234;
    public static final int right_icon = 2131362235;
    public static final int right_side = 2131362236;
    public static final int rssiImageView;
    public static final int saturday_store_hours;
    public static final int saveUpdatedStoreHoursButton;
    public static final int save_image_matrix = 2131362240;
    public static final int save_menu_item = 2131362241;
    public static final int save_non_transition_alpha = 2131362242;
    public static final int save_scale_type = 2131362243;
    public static final int scan_button;
    public static final int scanningImageView = 2131362245;
    public static final int scanningLayout;
    public static final int scanningTextView = 2131362247;
    public static final int screen = 2131362248;
    public static final int scroll = 2131362249;
    public static final int scrollIndicatorDown = 2131362250;
    public static final int scrollIndicatorUp = 2131362251;
    public static final int scrollView = 2131362252;
    public static final int scrollable = 2131362253;
    public static final int search_badge = 2131362254;
    public static final int search_bar = 2131362255;
    public static final int search_button = 2131362256;
    public static final int search_close_btn = 2131362257;
    public static final int search_edit_frame = 2131362258;
    public static final int search_go_btn = 2131362259;
    public static final int search_mag_icon = 2131362260;
    public static final int search_plate = 2131362261;
    public static final int search_src_text = 2131362262;
    public static final int search_voice_btn = 2131362263;
    public static final int secondary_items = 2131362264;
    public static final int select_dialog_listview = 2131362265;
    public static final int selected = 2131362266;
    public static final int separator = 2131362267;
    /**
     * separator, separator2 and separator3 hold 2131362267, 2131362268 and 2131362269. Only the
     * middle one is a blank final, so the static block supplies the value between two inline
     * neighbours.
     */
    public static final int separator2;
    public static final int separator3 = 2131362269;
    public static final int serialNumberLabel = 2131362270;
    public static final int serialNumberTextView;
    public static final int serial_number_edit_text;
    public static final int serial_number_input_layout;
    /**
     * The seven fields from setConfirmPinEditText to setPinLayout are all blank finals. They
     * receive 2131362274 through 2131362280 in one unbroken stretch of the static block, with setC
     * before setE before setP by letter order.
     */
    public static final int setConfirmPinEditText;
    public static final int setConfirmPinInputLayout;
    public static final int setEnterPinEditText;
    public static final int setEnterPinInputLayout;
    public static final int setPinButton;
    public static final int setPinFailedTextView;
    public static final int setPinLayout;
    public static final int settings_layout = 2131362281;
    public static final int share_history_data_menu_item = 2131362282;
    public static final int share_menu_item = 2131362283;
    public static final int share_temperature_data_menu_item = 2131362284;
    public static final int shortcut = 2131362285;
    public static final int showCustom = 2131362286;
    public static final int showHome = 2131362287;
    public static final int showTitle = 2131362288;
    public static final int smallLabel = 2131362289;
    public static final int snackbar_action = 2131362290;
    public static final int snackbar_text = 2131362291;
    public static final int snap = 2131362292;
    public static final int snapMargins = 2131362293;
    public static final int spacer = 2131362294;
    public static final int split_action_bar = 2131362295;
    public static final int spread = 2131362296;
    public static final int spread_inside = 2131362297;
    public static final int src_atop = 2131362298;
    public static final int src_in = 2131362299;
    public static final int src_over = 2131362300;
    public static final int standard = 2131362301;
    public static final int start = 2131362302;
    public static final int statusImageView;
    public static final int status_bar_latest_event_content = 2131362304;
    public static final int status_item_state = 2131362305;
    public static final int status_item_status_image = 2131362306;
    public static final int store_hours_days_layout;
    public static final int street_address = 2131362308;
    public static final int street_address_heading = 2131362309;
    public static final int stretch = 2131362310;
    public static final int subHeading = 2131362311;
    public static final int submenuarrow = 2131362312;
    public static final int submit_area = 2131362313;
    public static final int subsamplingImageView = 2131362314;
    public static final int sunday_store_hours;
    public static final int swipeContainer;
    public static final int switch_lights_off_button;
    public static final int switch_lights_on_button;
    public static final int syncPending;
    public static final int sync_image_view;
    public static final int tabMode = 2131362321;
    public static final int tabs;
    /**
     * The tag_ fields are inline constants from 2131362323 to 2131362330.
     * tag_accessibility_actions comes before tag_accessibility_clickable_spans since a is below c,
     * and tag_unhandled_key_event_manager comes before tag_unhandled_key_listeners since e is
     * below l.
     */
    public static final int tag_accessibility_actions = 2131362323;
    public static final int tag_accessibility_clickable_spans = 2131362324;
    public static final int tag_accessibility_heading = 2131362325;
    public static final int tag_accessibility_pane_title = 2131362326;
    public static final int tag_screen_reader_focusable = 2131362327;
    public static final int tag_transition_group = 2131362328;
    public static final int tag_unhandled_key_event_manager = 2131362329;
    public static final int tag_unhandled_key_listeners = 2131362330;
    public static final int temp_chart_layout_guideline = 2131362331;
    public static final int temp_chart_title_text_view = 2131362332;
    /**
     * temperatureAlertLayout, temperatureChart and temperatureTextView get 2131362333 to
     * 2131362335 from the static block. They come before temperature_alert_constraint_layout, at
     * 2131362336, because capitals sort below the underscore.
     */
    public static final int temperatureAlertLayout;
    public static final int temperatureChart;
    public static final int temperatureTextView;
    public static final int temperature_alert_constraint_layout;
    public static final int temperature_chart_constraint_layout = 2131362337;
    public static final int temperature_seek_bar;
    public static final int terms;
    public static final int termsWebView = 2131362340;
    public static final int terms_button;
    public static final int terms_checkBox;
    public static final int terms_title = 2131362343;
    public static final int text = 2131362344;
    public static final int text2 = 2131362345;
    public static final int textSpacerNoButtons = 2131362346;
    public static final int textSpacerNoTitle = 2131362347;
    public static final int textStart = 2131362348;
    public static final int textView = 2131362349;
    public static final int text_description = 2131362350;
    public static final int text_display_text_view;
    public static final int text_header = 2131362352;
    public static final int text_input_password_toggle = 2131362353;
    public static final int text_instruction = 2131362354;
    public static final int textinput_counter = 2131362355;
    public static final int textinput_error = 2131362356;
    public static final int textinput_helper_text = 2131362357;
    public static final int thursday_store_hours;
    public static final int time = 2131362359;
    public static final int title = 2131362360;
    public static final int titleDividerNoCustom = 2131362361;
    public static final int title_template = 2131362362;
    /**
     * toolbar holds 2131362363 but is a blank final. Code that compares an id against it reads the
     * field at run time, so the comparison has to be an if test rather than a switch case label.
     */
    public static final int toolbar;
    public static final int top = 2131362364;
    public static final int topPanel = 2131362365;
    public static final int touch_outside = 2131362366;
    public static final int transition_current_scene = 2131362367;
    public static final int transition_layout_save = 2131362368;
    public static final int transition_position = 2131362369;
    public static final int transition_scene_layoutid_cache = 2131362370;
    public static final int transition_transform = 2131362371;
    public static final int tuesday_store_hours;
    public static final int tv_message = 2131362373;
    public static final int tv_title = 2131362374;
    public static final int unchecked = 2131362375;
    public static final int uniform = 2131362376;
    public static final int unlabeled = 2131362377;
    public static final int up = 2131362378;
    public static final int useLogo = 2131362379;
    public static final int userName;
    public static final int user_button;
    public static final int user_name_edit_text;
    public static final int user_name_input_layout;
    public static final int venue;
    public static final int venueConstraintLayout = 2131362385;
    public static final int venueLabel = 2131362386;
    public static final int venueNameEditText;
    public static final int venueNameInputLayout;
    public static final int venueSpinner;
    public static final int venueType = 2131362390;
    public static final int venueTypeSpinner;
    public static final int venue_card_view = 2131362392;
    public static final int venue_constraint_layout = 2131362393;
    public static final int venue_name;
    public static final int venuesRecyclerView;
    public static final int version;
    public static final int view_offset_helper = 2131362397;
    public static final int viewpager;
    public static final int visible = 2131362399;
    public static final int visible_removing_fragment_view_tag = 2131362400;
    public static final int website = 2131362401;
    public static final int website_heading = 2131362402;
    public static final int webviewcontainer = 2131362403;
    public static final int wednesday_store_hours;
    public static final int weeks_radio_button = 2131362405;
    public static final int welcomeTextView = 2131362406;
    public static final int wide = 2131362407;
    public static final int withText = 2131362408;
    public static final int wrap = 2131362409;
    public static final int wrap_content = 2131362410;
    /**
     * yAxisLHSLabel, at 2131362411, is the last blank final in the list. It has its own value,
     * separate from chart1yAxisLHSLabel at 2131361916 and chart2yAxisLHSLabel at 2131361921;
     * sharing the same ending does not tie their values together.
     */
    public static final int yAxisLHSLabel;
    /**
     * The last block of inline constants runs from 2131362412 to 2131362424. Within it,
     * zxing_preview_failed comes before zxing_prewiew_size_ready because v is below w at the tenth
     * character.
     */
    public static final int zxing_back_button = 2131362412;
    public static final int zxing_barcode_scanner = 2131362413;
    public static final int zxing_barcode_surface = 2131362414;
    public static final int zxing_camera_closed = 2131362415;
    public static final int zxing_camera_error = 2131362416;
    public static final int zxing_decode = 2131362417;
    public static final int zxing_decode_failed = 2131362418;
    public static final int zxing_decode_succeeded = 2131362419;
    public static final int zxing_possible_result_points = 2131362420;
    public static final int zxing_preview_failed = 2131362421;
    public static final int zxing_prewiew_size_ready = 2131362422;
    public static final int zxing_status_view = 2131362423;
    /**
     * zxing_viewfinder_view ends the run at 2131362424, which is the base 2131361792 plus 632. The
     * 633 declarations thus span exactly 633 values from first to last, which fits one value per
     * field with no gap.
     */
    public static final int zxing_viewfinder_view = 2131362424;

    static {
        // Runs once, when ViewIds is first initialized, and is the only place the blank finals get
        // their values. The assignments follow the declaration order above, so each value fills
        // the single hole left in the inline sequence. For example, the first five here supply
        // 2131361853 to 2131361857, between the inline 2131361852 and 2131361858.
        activationFailedTextView = 2131361853;
        activationInputLayout = 2131361854;
        activation_button = 2131361855;
        activation_code_edit_text = 2131361856;
        activation_layout = 2131361857;
        // activeSwitch jumps to 2131361859 because activation_progress, declared between
        // activation_layout and activeSwitch, is an inline constant holding 2131361858.
        activeSwitch = 2131361859;
        addFridgeLayout = 2131361862;
        alarmActionTextView = 2131361869;
        alarmConstraintLayout = 2131361871;
        alarmDateTimeTextView = 2131361872;
        alarmDetailConstraintLayout = 2131361873;
        alarmDetailTextView = 2131361874;
        alarmHeaderTextView = 2131361875;
        averageTemperatureTextView = 2131361888;
        avgTemp = 2131361890;
        button_reset = 2131361899;
        button_retry = 2131361900;
        cancelUpdatedStoreHoursButton = 2131361902;
        card_view = 2131361904;
        // The four chart1 series fields take consecutive values here because nothing inline sits
        // between them in the declarations. The next assignment skips 2131361914 and 2131361915,
        // which belong to the two inline chart1 layout fields.
        chart1Daily = 2131361910;
        chart1Monthly = 2131361911;
        chart1NoDataTextView = 2131361912;
        chart1Weekly = 2131361913;
        chart1yAxisLHSLabel = 2131361916;
        chart1yAxisRHSLabel = 2131361917;
        chart2Hourly = 2131361918;
        chart2NoDataTextView = 2131361919;
        chart2_constraint_layout = 2131361920;
        chart2yAxisLHSLabel = 2131361921;
        chart_date_radio_group = 2131361922;
        closeTextView = 2131361929;
        confirm_password_edit_text = 2131361933;
        confirm_password_input_layout = 2131361934;
        connectedImageView = 2131361935;
        coolerAlarmsRecyclerView = 2131361941;
        cooler_detail_layout = 2131361943;
        cooler_image = 2131361945;
        cost_per_kwh_setting = 2131361950;
        create_account_button = 2131361951;
        currentProductTemperatureTextView = 2131361953;
        currentProductTemperatureUpdatedTextView = 2131361954;
        currentTemperatureTextView = 2131361956;
        currentTemperatureUpdatedTextView = 2131361957;
        daily_average_info_image_view = 2131361961;
        dayTextView = 2131361964;
        days_radio_button = 2131361966;
        delayLayout = 2131361969;
        delete_venue_image_button = 2131361970;
        descriptionTextView = 2131361971;
        detail_text_view = 2131361977;
        deviceLogRecyclerView = 2131361979;
        doorOpenings = 2131361984;
        doorOpeningsCheckBox = 2131361985;
        drawer_layout = 2131361987;
        dummyFocus = 2131361988;
        edit_venue_image_button = 2131361992;
        email_address_text = 2131361995;
        email_edit_text = 2131361996;
        email_input_layout = 2131361998;
        energyCheckBox = 2131362001;
        energyConsumption = 2131362002;
        energyCost = 2131362004;
        enterPinButton = 2131362008;
        enterPinEditText = 2131362009;
        enterPinInputLayout = 2131362010;
        enterPinLayout = 2131362011;
        estimated_prod_temperature_info_image_view = 2131362013;
        event_time_textView = 2131362014;
        faqAnswerConstraintLayout = 2131362018;
        faqAnswerTextView = 2131362019;
        faqConstraintLayout = 2131362021;
        faqQuestionTextView = 2131362022;
        faqsRecyclerView = 2131362023;
        footerLayout = 2131362031;
        forgotPinButton = 2131362034;
        forgot_password_button = 2131362035;
        friday_store_hours = 2131362038;
        fridgeConstraintLayout = 2131362039;
        fridgeListRecyclerView = 2131362040;
        fridgeName = 2131362041;
        fridge_identifier_TextView = 2131362042;
        fridge_name_edit_text = 2131362043;
        fridge_owner_create_layout = 2131362045;
        headerLayout = 2131362056;
        header_text_view = 2131362057;
        // history_constraint_layout gets 2131362060, between the inline
        // history_data_selection_layout neighbours; historyHeadingTextView, at 2131362059, sorts
        // above it because capital H is below the underscore.
        history_constraint_layout = 2131362060;
        hushMode = 2131362066;
        info_image_view = 2131362077;
        instructionTextView = 2131362078;
        item_spinner = 2131362084;
        item_switch = 2131362085;
        lastSynced = 2131362090;
        layout_content = 2131362091;
        licenses = 2131362098;
        light_switch_layout = 2131362101;
        lightingControlsAvailableTextView = 2131362102;
        lighting_control = 2131362103;
        localFridgeName = 2131362108;
        log_entry_textView = 2131362110;
        loginFailedTextView = 2131362112;
        login_button = 2131362113;
        main_layout = 2131362116;
        manage_account_layout = 2131362117;
        manualTemperatureLayout = 2131362118;
        maxAllowableTempLayout = 2131362120;
        modelSpinner = 2131362157;
        modelTextView = 2131362158;
        monday_store_hours = 2131362159;
        // nav_view gets 2131362171, directly after the seven inline nav_ menu constants that end
        // at 2131362170.
        nav_view = 2131362171;
        new_user_button = 2131362174;
        noStoreHoursTextView = 2131362176;
        no_alarms_message = 2131362177;
        notifications_setting = 2131362184;
        openTextView = 2131362189;
        owner_button = 2131362192;
        passwordEditText = 2131362198;
        password_edit_text = 2131362200;
        password_input_layout = 2131362201;
        password_instructions_text_view = 2131362202;
        perishableWarningTextView = 2131362206;
        phone_edit_text = 2131362207;
        phone_input_layout = 2131362208;
        please_read_button = 2131362210;
        privacy = 2131362213;
        productImage = 2131362214;
        productTempRangeTextView = 2131362215;
        productTypeConstraintLayout = 2131362216;
        productTypeImageView = 2131362218;
        productTypeNameTextView = 2131362219;
        product_type_outer_layout = 2131362220;
        product_type_recyclerview = 2131362221;
        progressBar = 2131362222;
        progressMessageTextView = 2131362223;
        progress_layout = 2131362227;
        progress_text_view = 2131362228;
        rangeTextView = 2131362231;
        rssiImageView = 2131362237;
        saturday_store_hours = 2131362238;
        saveUpdatedStoreHoursButton = 2131362239;
        scan_button = 2131362244;
        scanningLayout = 2131362246;
        // Only separator2 of the three separator fields is assigned here. The jump from 2131362246
        // on the line above to 2131362268 covers the long run of inline scroll, search and select
        // fields declared between them.
        separator2 = 2131362268;
        serialNumberTextView = 2131362271;
        serial_number_edit_text = 2131362272;
        serial_number_input_layout = 2131362273;
        setConfirmPinEditText = 2131362274;
        setConfirmPinInputLayout = 2131362275;
        setEnterPinEditText = 2131362276;
        setEnterPinInputLayout = 2131362277;
        setPinButton = 2131362278;
        setPinFailedTextView = 2131362279;
        setPinLayout = 2131362280;
        statusImageView = 2131362303;
        store_hours_days_layout = 2131362307;
        sunday_store_hours = 2131362315;
        swipeContainer = 2131362316;
        switch_lights_off_button = 2131362317;
        switch_lights_on_button = 2131362318;
        syncPending = 2131362319;
        sync_image_view = 2131362320;
        tabs = 2131362322;
        temperatureAlertLayout = 2131362333;
        temperatureChart = 2131362334;
        temperatureTextView = 2131362335;
        temperature_alert_constraint_layout = 2131362336;
        temperature_seek_bar = 2131362338;
        terms = 2131362339;
        terms_button = 2131362341;
        terms_checkBox = 2131362342;
        text_display_text_view = 2131362351;
        thursday_store_hours = 2131362358;
        // toolbar's value 2131362363 falls between the inline title_template at 2131362362 and top
        // at 2131362364. Changing it here alone would make it equal to one of those.
        toolbar = 2131362363;
        tuesday_store_hours = 2131362372;
        userName = 2131362380;
        user_button = 2131362381;
        user_name_edit_text = 2131362382;
        user_name_input_layout = 2131362383;
        venue = 2131362384;
        venueNameEditText = 2131362387;
        venueNameInputLayout = 2131362388;
        venueSpinner = 2131362389;
        venueTypeSpinner = 2131362391;
        venue_name = 2131362394;
        venuesRecyclerView = 2131362395;
        version = 2131362396;
        viewpager = 2131362398;
        wednesday_store_hours = 2131362404;
        // The last assignment gives yAxisLHSLabel 2131362411, one below the inline
        // zxing_back_button at 2131362412. The values set here end where the inline constants take
        // over for the rest of the run.
        yAxisLHSLabel = 2131362411;
    }
}
