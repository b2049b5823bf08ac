/*
 * Holds one fixed int per name, as public static final constants on a final class with no methods
 * or instance state, so other code reads them statically, as in StringResourceIds.scst_idle. Names
 * run in character-code order, and the values rise with them: the smallest is 2131886081 and the
 * largest is 2131886785. The numbering has gaps, so it is not one unbroken run. Because each field
 * is a primitive constant set by a literal, Java copies its value into every class that uses it
 * when that class is compiled.
 */
package com.dravalix.scs.scstracksdk;

/**
 * Being final, the class cannot be subclassed, so these names cannot be hidden or added to through
 * inheritance. Every field is a compile-time constant, so the fields can serve as case labels in a
 * switch and can be compared with ==. If a number here changes, classes compiled against the old
 * value keep the old one until they are rebuilt.
 */
public final class StringResourceIds {
    /**
     * This entry opens an unbroken run that ends with abc_toolbar_collapse_description. The run
     * holds 27 names, and each value is one more than the one before it, from 2131886081 up to
     * 2131886107 (2131886107 - 2131886081 + 1 = 27).
     */
    public static final int abc_action_bar_home_description = 2131886081;
    public static final int abc_action_bar_up_description = 2131886082;
    public static final int abc_action_menu_overflow_description = 2131886083;
    public static final int abc_action_mode_done = 2131886084;
    public static final int abc_activity_chooser_view_see_all = 2131886085;
    public static final int abc_activitychooserview_choose_application = 2131886086;
    public static final int abc_capital_off = 2131886087;
    public static final int abc_capital_on = 2131886088;
    public static final int abc_menu_alt_shortcut_label = 2131886089;
    public static final int abc_menu_ctrl_shortcut_label = 2131886090;
    public static final int abc_menu_delete_shortcut_label = 2131886091;
    public static final int abc_menu_enter_shortcut_label = 2131886092;
    public static final int abc_menu_function_shortcut_label = 2131886093;
    public static final int abc_menu_meta_shortcut_label = 2131886094;
    public static final int abc_menu_shift_shortcut_label = 2131886095;
    public static final int abc_menu_space_shortcut_label = 2131886096;
    public static final int abc_menu_sym_shortcut_label = 2131886097;
    public static final int abc_prepend_shortcut_label = 2131886098;
    public static final int abc_search_hint = 2131886099;
    public static final int abc_searchview_description_clear = 2131886100;
    public static final int abc_searchview_description_query = 2131886101;
    public static final int abc_searchview_description_search = 2131886102;
    public static final int abc_searchview_description_submit = 2131886103;
    public static final int abc_searchview_description_voice = 2131886104;
    public static final int abc_shareactionprovider_share_with = 2131886105;
    public static final int abc_shareactionprovider_share_with_application = 2131886106;
    public static final int abc_toolbar_collapse_description = 2131886107;
    /**
     * The values jump here, from 2131886107 to 2131886139, so 31 numbers in between belong to no
     * name in this class. A value here can't be worked out by counting positions from the names
     * above it.
     */
    public static final int app_name = 2131886139;
    /**
     * This value is 2131886142, three above app_name, with 2131886140 and 2131886141 unused. From
     * here down to the scsc_ group, the gaps between entries vary in size.
     */
    public static final int appbar_scrolling_view_behavior = 2131886142;
    public static final int bottom_sheet_behavior = 2131886158;
    /**
     * This value and character_counter_pattern are adjacent (2131886160 and 2131886161). The next
     * entry then jumps to 2131886253, a gap of 91 unused numbers.
     */
    public static final int character_counter_content_description = 2131886160;
    public static final int character_counter_pattern = 2131886161;
    /**
     * The two fab_transformation_ entries are adjacent (2131886253 and 2131886254). The next
     * value, 2131886274, comes 20 higher.
     */
    public static final int fab_transformation_scrim_behavior = 2131886253;
    public static final int fab_transformation_sheet_behavior = 2131886254;
    public static final int hide_bottom_view_on_scroll_behavior = 2131886274;
    /**
     * This value sits alone between gaps: 97 above hide_bottom_view_on_scroll_behavior's
     * 2131886274 and 45 below password_toggle_content_description's 2131886416.
     */
    public static final int mtrl_chip_close_icon_content_description = 2131886371;
    public static final int password_toggle_content_description = 2131886416;
    /**
     * The four path_password_ names run with no gaps from 2131886418 to 2131886421. The number
     * 2131886417, which falls between password_toggle_content_description and this entry, is
     * unused.
     */
    public static final int path_password_eye = 2131886418;
    public static final int path_password_eye_mask_strike_through = 2131886419;
    public static final int path_password_eye_mask_visible = 2131886420;
    public static final int path_password_strike_through = 2131886421;
    /**
     * The scsc_ group starts here at 2131886471 and continues with no gaps to
     * scsc_write_reqdata_characteristic_error at 2131886591. That is 121 consecutive values for
     * 121 names (2131886591 - 2131886471 + 1 = 121).
     */
    public static final int scsc_aborting_no_asset_number = 2131886471;
    public static final int scsc_admin_response_characteristic_missing_read_property_error = 2131886472;
    public static final int scsc_admin_service_not_found_error = 2131886473;
    /**
     * Many scsc_ names have an scst_ twin with the same suffix, as this one does with
     * scst_alarm_compressor_stall_status at 2131886602. The two are separate ints with different
     * values. Code that uses the wrong prefix still compiles and simply gets the other number.
     */
    public static final int scsc_alarm_compressor_stall_status = 2131886474;
    public static final int scsc_alarm_excessive_over_pressure_status = 2131886475;
    public static final int scsc_alarm_other_sensor_fail_status = 2131886476;
    public static final int scsc_alarm_refrigeration_failure_ndt_status = 2131886477;
    public static final int scsc_alarm_too_many_short_defrost_status = 2131886478;
    public static final int scsc_asset_track_service_not_found_error = 2131886479;
    public static final int scsc_asset_track_tx_notification_error = 2131886480;
    public static final int scsc_auth_characteristic_missing_write_property_error = 2131886481;
    public static final int scsc_auth_request_write_error = 2131886482;
    public static final int scsc_auth_write_2_error = 2131886483;
    public static final int scsc_auth_write_error = 2131886484;
    public static final int scsc_authorisation_attempt_error = 2131886485;
    public static final int scsc_authorisation_request_error = 2131886486;
    public static final int scsc_authorisation_success = 2131886487;
    public static final int scsc_bluetooth_connection_error = 2131886488;
    public static final int scsc_bluetooth_out_of_range_error = 2131886489;
    public static final int scsc_bluetooth_service_discovery_failed_error = 2131886490;
    public static final int scsc_characteristic_write_error = 2131886491;
    public static final int scsc_command_executed = 2131886492;
    public static final int scsc_command_not_executed = 2131886493;
    public static final int scsc_compressor_excessive_starts_status = 2131886494;
    public static final int scsc_condensor_overtemp_status = 2131886495;
    public static final int scsc_condensor_too_many_overtemp_status = 2131886496;
    /**
     * Names are sorted by character code, not alphabetically without regard to case. An uppercase
     * G (71) comes before a lowercase e (101), so connectGatt sorts ahead of connected_to. Any new
     * name has to follow the same rule if the values are to keep rising in list order.
     */
    public static final int scsc_connectGatt_null_error = 2131886497;
    public static final int scsc_connected_to = 2131886498;
    public static final int scsc_connected_to_gatt_server = 2131886499;
    public static final int scsc_connecting_to = 2131886500;
    /**
     * connectionStatusChange sorts after connected_to because the letter at the point where they
     * differ is i against e. In character order, i comes later.
     */
    public static final int scsc_connectionStatusChange = 2131886501;
    public static final int scsc_connection_timeout = 2131886502;
    public static final int scsc_controller_definition_file_load_error = 2131886503;
    public static final int scsc_cooler_time_offset_updated = 2131886504;
    public static final int scsc_descriptor_read_error = 2131886505;
    public static final int scsc_descriptor_write_error = 2131886506;
    public static final int scsc_diagnostic_tx_notification_error = 2131886507;
    public static final int scsc_diagostic_service_not_found_error = 2131886508;
    public static final int scsc_disconnected_from_gatt_server = 2131886509;
    public static final int scsc_door_status = 2131886510;
    public static final int scsc_execute_command_permission_error = 2131886511;
    public static final int scsc_get_capabilities_error = 2131886512;
    public static final int scsc_get_capabilities_request_started = 2131886513;
    public static final int scsc_get_capabilities_request_success = 2131886514;
    public static final int scsc_got_beacon_info_success = 2131886515;
    public static final int scsc_got_lifetime_counts_1_success = 2131886516;
    public static final int scsc_got_lifetime_counts_2_success = 2131886517;
    public static final int scsc_got_scs_status_success = 2131886518;
    public static final int scsc_hs_hw_error_status = 2131886519;
    public static final int scsc_hs_no_comm_status = 2131886520;
    public static final int scsc_hs_update_fail_status = 2131886521;
    public static final int scsc_incorrect_events_start_address_error = 2131886522;
    public static final int scsc_incorrect_lifetime_counts_1_error = 2131886523;
    public static final int scsc_incorrect_lifetime_counts_2_error = 2131886524;
    public static final int scsc_incorrect_status_data_error = 2131886525;
    public static final int scsc_invalid_certificate_error = 2131886526;
    public static final int scsc_invalid_controller_settings_file_error = 2131886527;
    public static final int scsc_invalid_identifiers_update_file_error = 2131886528;
    public static final int scsc_invalid_settings_file_error = 2131886529;
    public static final int scsc_is_not_recognised_please_update = 2131886530;
    public static final int scsc_last_cache_timestamp_message = 2131886531;
    public static final int scsc_missing_callback_error = 2131886532;
    public static final int scsc_missing_certificate_error = 2131886533;
    public static final int scsc_missing_identifiers_update_file_error = 2131886534;
    public static final int scsc_missing_settings_file_error = 2131886535;
    /**
     * scsc_newState keeps its capital S exactly as written. Java identifiers are case-sensitive,
     * so a reference has to match this spelling and case.
     */
    public static final int scsc_newState = 2131886536;
    public static final int scsc_no_alarm_status = 2131886537;
    public static final int scsc_no_bottler_id_found_error = 2131886538;
    public static final int scsc_no_bottlers_enabled_error = 2131886539;
    public static final int scsc_ntcfail_status = 2131886540;
    public static final int scsc_open_circuit_status = 2131886541;
    public static final int scsc_overcurrent_status = 2131886542;
    public static final int scsc_overvoltage_status = 2131886543;
    public static final int scsc_product_oor_above_status = 2131886544;
    public static final int scsc_product_oor_below_status = 2131886545;
    /**
     * scsc_product_oor_status comes after its _above_ and _below_ variants, with the value
     * 2131886546. All three are separate values and cannot stand in for one another.
     */
    public static final int scsc_product_oor_status = 2131886546;
    public static final int scsc_protocol_version = 2131886547;
    public static final int scsc_read_asset_number_characteristic_error = 2131886548;
    public static final int scsc_read_auth_response_characteristic_error = 2131886549;
    public static final int scsc_read_cooler_model_characteristic_error = 2131886550;
    public static final int scsc_read_oem_characteristic_error = 2131886551;
    public static final int scsc_read_parameter_permission_error = 2131886552;
    public static final int scsc_read_peripheral_permission_error = 2131886553;
    public static final int scsc_read_scs_timestamp_error = 2131886554;
    public static final int scsc_reading_block = 2131886555;
    public static final int scsc_reading_events_and_stats = 2131886556;
    public static final int scsc_refrigeration_failure_status = 2131886557;
    public static final int scsc_request_ignored = 2131886558;
    public static final int scsc_retry_reqdata_write_characteristic_message = 2131886559;
    public static final int scsc_retrying_diagnostic_rx_write_characteristic_message = 2131886560;
    public static final int scsc_returnair_undertemp_status = 2131886561;
    public static final int scsc_s1_overcurrent_status = 2131886562;
    public static final int scsc_s2_overcurrent_status = 2131886563;
    public static final int scsc_scs_cooler_timestamp = 2131886564;
    public static final int scsc_scs_isconnected = 2131886565;
    public static final int scsc_sdkkey_error = 2131886566;
    public static final int scsc_security_error = 2131886567;
    public static final int scsc_security_error_key = 2131886568;
    public static final int scsc_set_diagnostic_rx_characteristic_value_error = 2131886569;
    public static final int scsc_set_diagnostic_rx_characteristic_write_value_error = 2131886570;
    public static final int scsc_set_reqdata_characteristic_error = 2131886571;
    public static final int scsc_set_rx_characteristic_error = 2131886572;
    public static final int scsc_store_hours_not_available = 2131886573;
    /**
     * Names are used exactly as spelled. A reference with any other spelling will not compile, so
     * this string must be matched as it stands.
     */
    public static final int scsc_too_many_retires_reading_address_error = 2131886574;
    public static final int scsc_too_many_write_rx_characteristic_retries_error = 2131886575;
    public static final int scsc_undervoltage_status = 2131886576;
    public static final int scsc_update_identifiers_completed = 2131886577;
    public static final int scsc_update_identifiers_progress_controllerId = 2131886578;
    public static final int scsc_updated_beacon_configuration_success = 2131886579;
    public static final int scsc_write_auth_request_success = 2131886580;
    public static final int scsc_write_charateristic_retries_message = 2131886581;
    public static final int scsc_write_controller_id_failed_error = 2131886582;
    public static final int scsc_write_cooler_bottler_asset_characteristic_error = 2131886583;
    public static final int scsc_write_cooler_id_permission_error = 2131886584;
    public static final int scsc_write_cooler_model_characteristic_error = 2131886585;
    public static final int scsc_write_cooler_name_characteristic_error = 2131886586;
    public static final int scsc_write_cooler_oem_serial_characteristic_error = 2131886587;
    public static final int scsc_write_diagnostic_rx_characteristic_error = 2131886588;
    public static final int scsc_write_login_success = 2131886589;
    public static final int scsc_write_parameter_permission_error = 2131886590;
    public static final int scsc_write_reqdata_characteristic_error = 2131886591;
    /**
     * The scst_ group starts at 2131886592, one above the last scsc_ value (2131886591), so the
     * two groups share one continuous numbering. The scst_ group then runs to 2131886766 with a
     * single gap, later in the list.
     */
    public static final int scst_aborting_no_asset_number = 2131886592;
    public static final int scst_account_already_exists = 2131886593;
    public static final int scst_account_update_failed = 2131886594;
    public static final int scst_account_updated = 2131886595;
    public static final int scst_action_activate = 2131886596;
    public static final int scst_activated_required_message = 2131886597;
    public static final int scst_activation_cancelled = 2131886598;
    public static final int scst_activation_cancelled_by_user = 2131886599;
    public static final int scst_activation_cancelled_description = 2131886600;
    public static final int scst_activation_failed = 2131886601;
    public static final int scst_alarm_compressor_stall_status = 2131886602;
    public static final int scst_alarm_excessive_over_pressure_status = 2131886603;
    public static final int scst_alarm_other_sensor_fail_status = 2131886604;
    public static final int scst_alarm_refrigeration_failure_ndt_status = 2131886605;
    public static final int scst_alarm_state_changed_log = 2131886606;
    public static final int scst_alarm_too_many_short_defrost_status = 2131886607;
    /**
     * An uppercase E (69) sorts before an underscore (95), so allocationExceededMessage comes
     * before allocation_exceeded. The two are different constants, with values 2131886608 and
     * 2131886609.
     */
    public static final int scst_allocationExceededMessage = 2131886608;
    public static final int scst_allocation_exceeded = 2131886609;
    public static final int scst_application_activated = 2131886610;
    public static final int scst_bluetooth_enabled = 2131886611;
    public static final int scst_bluetooth_scanning_failed_to_start = 2131886612;
    public static final int scst_bt_scanner_failed_error = 2131886613;
    public static final int scst_checkIn_success = 2131886614;
    public static final int scst_checkin_fail = 2131886615;
    public static final int scst_close_app = 2131886616;
    public static final int scst_codeNotFoundMessage = 2131886617;
    public static final int scst_complete = 2131886618;
    public static final int scst_complete_no_new_events_stats = 2131886619;
    public static final int scst_compressor_excessive_starts_status = 2131886620;
    public static final int scst_condensor_overtemp_status = 2131886621;
    public static final int scst_condensor_too_many_overtemp_status = 2131886622;
    public static final int scst_connecting_to = 2131886623;
    public static final int scst_connection_timeout = 2131886624;
    public static final int scst_cooler_completed_processing_message = 2131886625;
    public static final int scst_cooler_model_not_found = 2131886626;
    public static final int scst_cooler_not_found = 2131886627;
    public static final int scst_cooler_started_processing_message = 2131886628;
    public static final int scst_could_not_connect_to_server = 2131886629;
    public static final int scst_create_account_failed = 2131886630;
    public static final int scst_data_items_retrieve_error = 2131886631;
    public static final int scst_data_items_retrieved = 2131886632;
    public static final int scst_delete_cooler_failed = 2131886633;
    public static final int scst_device_deactivated = 2131886634;
    public static final int scst_device_deactivation_failed = 2131886635;
    public static final int scst_device_deactivation_failed_network = 2131886636;
    public static final int scst_differential_updated = 2131886637;
    public static final int scst_discovered = 2131886638;
    public static final int scst_door_status = 2131886639;
    public static final int scst_endpoint_changed = 2131886640;
    public static final int scst_error_bluetooth_not_enabled = 2131886641;
    public static final int scst_error_bluetooth_not_supported = 2131886642;
    public static final int scst_error_field_required = 2131886643;
    public static final int scst_error_location_services_not_enabled = 2131886644;
    public static final int scst_events = 2131886645;
    public static final int scst_featureUnsupportedError = 2131886646;
    public static final int scst_get_local_user_details_error = 2131886647;
    public static final int scst_got_coarse_location = 2131886648;
    public static final int scst_gps_idle = 2131886649;
    public static final int scst_gps_location_acquired = 2131886650;
    public static final int scst_high_temp_alarm_setpoint_updated = 2131886651;
    public static final int scst_hs_hw_error_status = 2131886652;
    public static final int scst_hs_no_comm_status = 2131886653;
    public static final int scst_hs_update_fail_status = 2131886654;
    public static final int scst_hush_mode_updated = 2131886655;
    public static final int scst_idle = 2131886656;
    public static final int scst_incomplete_download = 2131886657;
    public static final int scst_initialising_description = 2131886658;
    public static final int scst_internalError = 2131886659;
    public static final int scst_invalid_cooler_name = 2131886660;
    public static final int scst_invalid_for_this_app = 2131886661;
    public static final int scst_invalid_package = 2131886662;
    public static final int scst_invalid_scs_request = 2131886663;
    public static final int scst_invalid_sdk_key = 2131886664;
    public static final int scst_invalid_username_password = 2131886665;
    public static final int scst_lighting_style_updated = 2131886666;
    public static final int scst_location_permission_not_granted = 2131886667;
    public static final int scst_location_services_enabled = 2131886668;
    public static final int scst_login_failed = 2131886669;
    public static final int scst_login_with_pin_error = 2131886670;
    public static final int scst_login_with_pin_too_many_attempts_error = 2131886671;
    public static final int scst_low_temp_alarm_setpoint_updated = 2131886672;
    public static final int scst_marketing_mode_updated = 2131886673;
    /**
     * scst_no comes before scst_noAppAccessMessage because a name that is a prefix of another
     * sorts first. scst_noAppAccessMessage is in turn placed before scst_no_alarm_status because
     * an uppercase A (65) comes before an underscore (95).
     */
    public static final int scst_no = 2131886674;
    public static final int scst_noAppAccessMessage = 2131886675;
    public static final int scst_no_alarm_status = 2131886676;
    public static final int scst_no_bt_adapter_error = 2131886677;
    public static final int scst_no_location_found = 2131886678;
    public static final int scst_no_network_connection = 2131886679;
    public static final int scst_no_trusted_time_source = 2131886680;
    public static final int scst_notification_message = 2131886681;
    public static final int scst_notification_title = 2131886682;
    public static final int scst_ntcfail_status = 2131886683;
    public static final int scst_open_circuit_status = 2131886684;
    public static final int scst_overcurrent_status = 2131886685;
    public static final int scst_overvoltage_status = 2131886686;
    public static final int scst_packageNameNotFound = 2131886687;
    public static final int scst_parameter_updated = 2131886688;
    public static final int scst_perishable_mode_updated = 2131886689;
    public static final int scst_permissions_error_info = 2131886690;
    public static final int scst_pin_length_error = 2131886691;
    public static final int scst_processing_state_changed = 2131886692;
    public static final int scst_product_oor_above_status = 2131886693;
    public static final int scst_product_oor_below_status = 2131886694;
    /**
     * Here the scst_ numbering skips two values: scst_product_oor_below_status holds 2131886694
     * and this entry holds 2131886697, leaving 2131886695 and 2131886696 unused. The scst_ group
     * therefore has 173 names across 175 numbers.
     */
    public static final int scst_prompt_code = 2131886697;
    public static final int scst_refrigeration_failure_status = 2131886698;
    public static final int scst_request_password_reset_connection_failed = 2131886699;
    public static final int scst_request_password_reset_email_missing = 2131886700;
    public static final int scst_request_password_reset_failed = 2131886701;
    public static final int scst_request_password_reset_invalid_email = 2131886702;
    public static final int scst_resetting_bluetooth = 2131886703;
    public static final int scst_returnair_undertemp_status = 2131886704;
    public static final int scst_roleNotFoundMessage = 2131886705;
    public static final int scst_s1_overcurrent_status = 2131886706;
    public static final int scst_s2_overcurrent_status = 2131886707;
    /**
     * In the scan names, capitals sort before underscores. So scanAlreadyStartedError (2131886708)
     * and scanApplicationRegistrationFailedError (2131886709) come ahead of scan_complete_message
     * (2131886710).
     */
    public static final int scst_scanAlreadyStartedError = 2131886708;
    public static final int scst_scanApplicationRegistrationFailedError = 2131886709;
    public static final int scst_scan_complete_message = 2131886710;
    public static final int scst_scan_data = 2131886711;
    public static final int scst_scan_initiated_message = 2131886712;
    public static final int scst_scan_remote_pause_message = 2131886713;
    /**
     * scst_scanning_for_scs (2131886714) comes before scst_scans (2131886715). At the fifth letter
     * of the word the two differ, and n sorts before s.
     */
    public static final int scst_scanning_for_scs = 2131886714;
    public static final int scst_scans = 2131886715;
    public static final int scst_scs_clock_reset_error = 2131886716;
    public static final int scst_send = 2131886717;
    public static final int scst_send_to_server = 2131886718;
    public static final int scst_send_to_server_complete = 2131886719;
    public static final int scst_send_to_server_error = 2131886720;
    public static final int scst_server_initialisation_failed = 2131886721;
    public static final int scst_set_pin_error = 2131886722;
    public static final int scst_setpoint_updated = 2131886723;
    public static final int scst_sm_state_update_failed = 2131886724;
    public static final int scst_sm_state_updated = 2131886725;
    public static final int scst_sm_state_updated_description = 2131886726;
    public static final int scst_softmode_not_supported = 2131886727;
    public static final int scst_start_scan_failed = 2131886728;
    public static final int scst_starting_gps_search = 2131886729;
    public static final int scst_statistic_sets = 2131886730;
    public static final int scst_stats_events = 2131886731;
    public static final int scst_status_description_activation = 2131886732;
    public static final int scst_status_description_bluetooth = 2131886733;
    public static final int scst_status_description_checkin = 2131886734;
    public static final int scst_status_description_location = 2131886735;
    public static final int scst_status_description_time = 2131886736;
    public static final int scst_status_description_track_initialisation = 2131886737;
    public static final int scst_status_description_track_service = 2131886738;
    public static final int scst_stopping_until_next_wakeup = 2131886739;
    public static final int scst_temp_alarm_delay_updated = 2131886740;
    public static final int scst_temperature_alarm_not_available = 2131886741;
    public static final int scst_terms_acceptance = 2131886742;
    public static final int scst_terms_title = 2131886743;
    public static final int scst_title_activity_activation = 2131886744;
    public static final int scst_to_be_sent = 2131886745;
    public static final int scst_to_send_to_server = 2131886746;
    public static final int scst_to_server = 2131886747;
    public static final int scst_track_initialised = 2131886748;
    public static final int scst_track_request_failed_error = 2131886749;
    public static final int scst_track_service_failed_message = 2131886750;
    public static final int scst_track_service_started = 2131886751;
    public static final int scst_track_status_activated = 2131886752;
    public static final int scst_track_status_service_error = 2131886753;
    public static final int scst_track_status_service_running = 2131886754;
    public static final int scst_track_status_service_wakeup = 2131886755;
    public static final int scst_track_status_state_time_settings_ok = 2131886756;
    public static final int scst_track_status_state_unknown = 2131886757;
    /**
     * The name is kept exactly as spelled. A reference has to use this same spelling, or it will
     * not compile.
     */
    public static final int scst_track_status_unitialised = 2131886758;
    public static final int scst_turning_on_bluetooth = 2131886759;
    public static final int scst_undervoltage_status = 2131886760;
    public static final int scst_update_cooler_outlet_failed = 2131886761;
    public static final int scst_user_activated = 2131886762;
    public static final int scst_user_deactivated_message = 2131886763;
    public static final int scst_waiting_for_gps_location = 2131886764;
    public static final int scst_waiting_for_service_to_start = 2131886765;
    /**
     * scst_wakeup_error holds the last scst_ value, 2131886766. The next entry, search_menu_title,
     * continues directly at 2131886767.
     */
    public static final int scst_wakeup_error = 2131886766;
    public static final int search_menu_title = 2131886767;
    /**
     * This is the last and largest value, 2131886785, 18 above search_menu_title. It stays below
     * Integer.MAX_VALUE (2147483647) by 15596862, so even the largest constant fits in an int
     * without overflow.
     */
    public static final int status_bar_notification_info_overflow = 2131886785;
}
