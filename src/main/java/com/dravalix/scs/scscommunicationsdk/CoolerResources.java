/*
 * Holds only public static final int constants, one per name, with no methods or state; other code
 * reaches them by field name. Declaration order is the ASCII order of the names, and the values
 * rise strictly with it, so no two are equal. There is one gap-free run for the abc_ names, a lone
 * app_name, a second gap-free run for the scsc_ names, then two isolated values. Each field is a
 * compile-time constant, so the Java compiler copies its value into every class that uses it, and
 * a changed value reaches callers only when they are recompiled.
 */
package com.dravalix.scs.scscommunicationsdk;

/**
 * Declared final with no constructor of its own, so Java supplies a public no-argument one; an
 * instance carries nothing, and every member is read through the class name.
 */
public final class CoolerResources {
    /**
     * The abc_ block holds 27 names whose values run without a gap from 2131886081 to 2131886107,
     * each exactly one above the line before.
     */
    public static final int abc_action_bar_home_description = 2131886081;
    public static final int abc_action_bar_up_description = 2131886082;
    public static final int abc_action_menu_overflow_description = 2131886083;
    public static final int abc_action_mode_done = 2131886084;
    public static final int abc_activity_chooser_view_see_all = 2131886085;
    /**
     * abc_activitychooserview follows abc_activity_chooser_view because the underscore sorts
     * before the letter c, which keeps values ascending with the names.
     */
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
     * app_name breaks the run: it sits 32 above abc_toolbar_collapse_description (2131886139 minus
     * 2131886107), and this class declares nothing for the numbers in between.
     */
    public static final int app_name = 2131886139;
    /**
     * The scsc_ block holds 121 names, running from 2131886471 here to 2131886591 at
     * scsc_write_reqdata_characteristic_error with no gaps, each one above the line before.
     */
    public static final int scsc_aborting_no_asset_number = 2131886471;
    public static final int scsc_admin_response_characteristic_missing_read_property_error = 2131886472;
    public static final int scsc_admin_service_not_found_error = 2131886473;
    public static final int scsc_alarm_compressor_stall_status = 2131886474;
    public static final int scsc_alarm_excessive_over_pressure_status = 2131886475;
    public static final int scsc_alarm_other_sensor_fail_status = 2131886476;
    public static final int scsc_alarm_refrigeration_failure_ndt_status = 2131886477;
    public static final int scsc_alarm_too_many_short_defrost_status = 2131886478;
    public static final int scsc_asset_track_service_not_found_error = 2131886479;
    public static final int scsc_asset_track_tx_notification_error = 2131886480;
    public static final int scsc_auth_characteristic_missing_write_property_error = 2131886481;
    public static final int scsc_auth_request_write_error = 2131886482;
    /**
     * scsc_auth_write_2_error comes before scsc_auth_write_error because the digit 2 sorts ahead
     * of the letter e.
     */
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
     * The capital G in scsc_connectGatt_null_error sorts before the lowercase e of
     * scsc_connected_to, so this name takes the smaller value.
     */
    public static final int scsc_connectGatt_null_error = 2131886497;
    public static final int scsc_connected_to = 2131886498;
    public static final int scsc_connected_to_gatt_server = 2131886499;
    public static final int scsc_connecting_to = 2131886500;
    /**
     * scsc_connectionStatusChange precedes scsc_connection_timeout because the capital S sorts
     * ahead of the underscore.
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
    public static final int scsc_newState = 2131886536;
    public static final int scsc_no_alarm_status = 2131886537;
    public static final int scsc_no_bottler_id_found_error = 2131886538;
    /**
     * scsc_no_bottler_id_found_error comes before scsc_no_bottlers_enabled_error because the
     * underscore sorts before the letter s.
     */
    public static final int scsc_no_bottlers_enabled_error = 2131886539;
    public static final int scsc_ntcfail_status = 2131886540;
    public static final int scsc_open_circuit_status = 2131886541;
    public static final int scsc_overcurrent_status = 2131886542;
    public static final int scsc_overvoltage_status = 2131886543;
    public static final int scsc_product_oor_above_status = 2131886544;
    public static final int scsc_product_oor_below_status = 2131886545;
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
    /**
     * The retry and retrying names sort by the character after retry, an underscore before i, and
     * both sit ahead of scsc_returnair_undertemp_status.
     */
    public static final int scsc_retry_reqdata_write_characteristic_message = 2131886559;
    public static final int scsc_retrying_diagnostic_rx_write_characteristic_message = 2131886560;
    public static final int scsc_returnair_undertemp_status = 2131886561;
    public static final int scsc_s1_overcurrent_status = 2131886562;
    public static final int scsc_s2_overcurrent_status = 2131886563;
    public static final int scsc_scs_cooler_timestamp = 2131886564;
    public static final int scsc_scs_isconnected = 2131886565;
    public static final int scsc_sdkkey_error = 2131886566;
    public static final int scsc_security_error = 2131886567;
    /**
     * scsc_security_error_key follows scsc_security_error, since a name that extends another sorts
     * after it.
     */
    public static final int scsc_security_error_key = 2131886568;
    public static final int scsc_set_diagnostic_rx_characteristic_value_error = 2131886569;
    public static final int scsc_set_diagnostic_rx_characteristic_write_value_error = 2131886570;
    public static final int scsc_set_reqdata_characteristic_error = 2131886571;
    public static final int scsc_set_rx_characteristic_error = 2131886572;
    public static final int scsc_store_hours_not_available = 2131886573;
    public static final int scsc_too_many_retires_reading_address_error = 2131886574;
    public static final int scsc_too_many_write_rx_characteristic_retries_error = 2131886575;
    public static final int scsc_undervoltage_status = 2131886576;
    public static final int scsc_update_identifiers_completed = 2131886577;
    /**
     * scsc_update_identifiers_progress_controllerId and scsc_updated_beacon_configuration_success
     * keep order because the underscore after update sorts before d.
     */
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
     * search_menu_title sits 176 above the last scsc_ value, and
     * status_bar_notification_info_overflow sits a further 18 above it; every value here stays
     * positive and below Integer.MAX_VALUE.
     */
    public static final int search_menu_title = 2131886767;
    public static final int status_bar_notification_info_overflow = 2131886785;
}
