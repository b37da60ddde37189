/*
 * Copies string resource ids from R.string into public constants, each named after the entry it
 * copies. A field only holds an id: the text lives in the app's string resources and is read
 * through a Context or Resources lookup, which also picks the translation for the device locale.
 * Removing or renaming a string resource makes its line here fail to compile, so the two must
 * change together. Line order has no effect, and the entries for one feature are spread across
 * several blocks of the class.
 */
package fennevio.apps.powerswitch;

public final class StringResources
{
	public static final int app_name			= R.string.app_name;
	/**
	 * The entries from here through lib_log_notify_ticker_message share the lib_log_ prefix and
	 * split into appcrash_, crashdialog_ and notify_ groups. One more lib_log_ entry,
	 * lib_log_crashdialog_collecting_message, sits further down, away from this block.
	 */
	public static final int lib_log_appcrash_default_email	= R.string.lib_log_appcrash_default_email;
	public static final int lib_log_appcrash_email_chooser_title = R.string.lib_log_appcrash_email_chooser_title;
	public static final int lib_log_appcrash_mail_subj_text	= R.string.lib_log_appcrash_mail_subj_text;
	public static final int lib_log_appcrash_text_wtf		= R.string.lib_log_appcrash_text_wtf;
	/**
	 * There are three crashdialog_button_ entries: close, send_report and view_report.
	 */
	public static final int lib_log_crashdialog_button_close = R.string.lib_log_crashdialog_button_close;
	public static final int lib_log_crashdialog_button_send_report = R.string.lib_log_crashdialog_button_send_report;
	public static final int lib_log_crashdialog_button_view_report = R.string.lib_log_crashdialog_button_view_report;
	public static final int lib_log_crashdialog_description_hint = R.string.lib_log_crashdialog_description_hint;
	public static final int lib_log_crashdialog_description_missing = R.string.lib_log_crashdialog_description_missing;
	/**
	 * Message and title each come in a plain appcrash form and an appcrash_non_fatal form, giving
	 * four entries that pair by suffix.
	 */
	public static final int lib_log_crashdialog_message_appcrash = R.string.lib_log_crashdialog_message_appcrash;
	public static final int lib_log_crashdialog_message_appcrash_non_fatal = R.string.lib_log_crashdialog_message_appcrash_non_fatal;
	public static final int lib_log_crashdialog_title_appcrash	= R.string.lib_log_crashdialog_title_appcrash;
	public static final int lib_log_crashdialog_title_appcrash_non_fatal = R.string.lib_log_crashdialog_title_appcrash_non_fatal;
	public static final int lib_log_notify_content_message	= R.string.lib_log_notify_content_message;
	public static final int lib_log_notify_ticker_message	= R.string.lib_log_notify_ticker_message;
	public static final int admin_request_comment			= R.string.admin_request_comment;
	/**
	 * Some btn_ labels match ViewIds ids by name: btn_disable_till_next_cycle with
	 * btDisableTillNextCycle, btn_enable_facedown_event with btEnableFacedownEvent,
	 * btn_cancel_switch_off with btCancelSwitchOff and btn_close with btClose. btn_skip has no id
	 * named alike there.
	 */
	public static final int btn_cancel_switch_off			= R.string.btn_cancel_switch_off;
	public static final int btn_close						= R.string.btn_close;
	public static final int btn_disable_till_next_cycle		= R.string.btn_disable_till_next_cycle;
	public static final int btn_enable_facedown_event		= R.string.btn_enable_facedown_event;
	public static final int btn_skip						= R.string.btn_skip;
	public static final int msg_license_check_in_progress	= R.string.msg_license_check_in_progress;
	public static final int no_admin_permissions			= R.string.no_admin_permissions;
	/**
	 * Each of the three sensors (proxim, light and accel) has the same five pref_ strings: a use
	 * title, use summary_on and summary_off, and a sensitivity title and summary. The light and
	 * accel blocks list them in a different order. Each sensor also has a sensitivity widget
	 * suffix and cfg_ prefix, sensitivity and use entries further down, so one sensor's set spans
	 * three places in this class.
	 */
	public static final int pref_use_proxim_sensor_title	= R.string.pref_use_proxim_sensor_title;
	public static final int pref_use_proxim_sensor_summary_on	= R.string.pref_use_proxim_sensor_summary_on;
	public static final int pref_use_proxim_sensor_summary_off	= R.string.pref_use_proxim_sensor_summary_off;
	public static final int pref_proxim_sensor_sensitivity_title= R.string.pref_proxim_sensor_sensitivity_title;
	public static final int pref_proxim_sensor_sensitivity_summary = R.string.pref_proxim_sensor_sensitivity_summary;
	public static final int pref_light_sensor_sensitivity_summary = R.string.pref_light_sensor_sensitivity_summary;
	public static final int pref_use_light_sensor_title		= R.string.pref_use_light_sensor_title;
	public static final int pref_use_light_sensor_summary_on = R.string.pref_use_light_sensor_summary_on;
	public static final int pref_use_light_sensor_summary_off = R.string.pref_use_light_sensor_summary_off;
	public static final int pref_light_sensor_sensitivity_title	= R.string.pref_light_sensor_sensitivity_title;
	public static final int pref_accel_sensor_sensitivity_title = R.string.pref_accel_sensor_sensitivity_title;
	public static final int pref_accel_sensor_sensitivity_summary = R.string.pref_accel_sensor_sensitivity_summary;
	public static final int pref_use_accel_sensor_title		= R.string.pref_use_accel_sensor_title;
	public static final int pref_use_accel_sensor_summary_on = R.string.pref_use_accel_sensor_summary_on;
	public static final int pref_use_accel_sensor_summary_off = R.string.pref_use_accel_sensor_summary_off;
	/**
	 * Countdown and fire latency each have a title and summary here and a widget suffix further
	 * down. Their cfg_ names end in _sec.
	 */
	public static final int pref_countdown_summary			= R.string.pref_countdown_summary;
	public static final int pref_countdown_title			= R.string.pref_countdown_title;
	/**
	 * pref_enable_ has one title with summary_on and summary_off variants. The sensor, device
	 * admin, high priority service, debug and night mode entries use the same on/off pairing.
	 */
	public static final int pref_enable_summary_on			= R.string.pref_enable_summary_on;
	public static final int pref_enable_summary_off			= R.string.pref_enable_summary_off;
	public static final int pref_enable_title				= R.string.pref_enable_title;
	public static final int pref_fire_latency_title			= R.string.pref_fire_latency_title;
	public static final int pref_fire_latency_summary		= R.string.pref_fire_latency_summary;
	/**
	 * The pref_virtual_ entries here and the pref_virt_ entries further down use two spellings of
	 * the prefix, while the cfg_ keys use cfg_virt_ throughout. Search for both spellings when
	 * looking for a virtual item's texts.
	 */
	public static final int pref_virtual_device_admin_title	= R.string.pref_virtual_device_admin_title;
	public static final int pref_virtual_device_admin_summary_off = R.string.pref_virtual_device_admin_summary_off;
	public static final int pref_virtual_device_admin_summary_on = R.string.pref_virtual_device_admin_summary_on;
	public static final int pref_virtual_help_title			= R.string.pref_virtual_help_title;
	public static final int pref_virtual_about_title		= R.string.pref_virtual_about_title;
	public static final int pref_virtual_check_license_title = R.string.pref_virtual_check_license_title;
	public static final int pref_virtual_check_license_summary = R.string.pref_virtual_check_license_summary;
	public static final int pref_high_priority_service_title = R.string.pref_high_priority_service_title;
	public static final int pref_high_priority_service_summary_on = R.string.pref_high_priority_service_summary_on;
	public static final int pref_high_priority_service_summary_off = R.string.pref_high_priority_service_summary_off;
	/**
	 * From bracket_open down to vertical, the entries are sorted roughly alphabetically and mix
	 * several features rather than belonging to one.
	 */
	public static final int bracket_open					= R.string.bracket_open;
	public static final int bracket_close					= R.string.bracket_close;
	public static final int buy_full						= R.string.buy_full;
	public static final int cancel							= R.string.cancel;
	public static final int center							= R.string.center;
	public static final int close							= R.string.close;
	/**
	 * There are four fmt_time_ entries: hour in dec and frac forms, minute, and second.
	 */
	public static final int fmt_time_hour_dec				= R.string.fmt_time_hour_dec;
	public static final int fmt_time_hour_frac				= R.string.fmt_time_hour_frac;
	public static final int fmt_time_minute					= R.string.fmt_time_minute;
	public static final int fmt_time_second					= R.string.fmt_time_second;
	public static final int help_browser_title				= R.string.help_browser_title;
	public static final int hex								= R.string.hex;
	public static final int horizontal						= R.string.horizontal;
	public static final int label_more						= R.string.label_more;
	public static final int left_arrow						= R.string.left_arrow;
	/**
	 * By prefix, this lib_log_ entry belongs with the lib_log_ block near the top of the class.
	 */
	public static final int lib_log_crashdialog_collecting_message = R.string.lib_log_crashdialog_collecting_message;
	/**
	 * This has the same name as ViewIds.library_btn_reset, but it is a string id from R.string
	 * while that one is a view id from R.id, and the values are unrelated.
	 */
	public static final int library_btn_reset				= R.string.library_btn_reset;
	public static final int library_preview_of_color		= R.string.library_preview_of_color;
	public static final int license_company_name			= R.string.license_company_name;
	public static final int license_privacy_url				= R.string.license_privacy_url;
	/**
	 * These log_appcrash_ entries use the log_ prefix rather than lib_log_. Compare
	 * lib_log_appcrash_default_email and lib_log_appcrash_mail_subj_text above.
	 */
	public static final int log_appcrash_report_email		= R.string.log_appcrash_report_email;
	public static final int log_appcrash_report_email_subject= R.string.log_appcrash_report_email_subject;
	/**
	 * Its name parallels IntegerResources.log_override_level, but nothing in these classes links
	 * the two.
	 */
	public static final int log_override_tag				= R.string.log_override_tag;
	public static final int night_mode_activity_title		= R.string.night_mode_activity_title;
	public static final int number_picker_decrement			= R.string.number_picker_decrement;
	public static final int number_picker_increment			= R.string.number_picker_increment;
	public static final int result							= R.string.result;
	public static final int right_arrow						= R.string.right_arrow;
	/**
	 * The size family is s_filesize plus one entry per unit, byte, gbyte, kbyte, mbyte and tbyte.
	 * They are listed alphabetically, so the order here is not smallest to largest.
	 */
	public static final int s_byte							= R.string.s_byte;
	public static final int s_filesize						= R.string.s_filesize;
	public static final int s_gbyte							= R.string.s_gbyte;
	public static final int s_kbyte							= R.string.s_kbyte;
	public static final int s_mbyte							= R.string.s_mbyte;
	public static final int s_tbyte							= R.string.s_tbyte;
	/**
	 * There are five time_picker_ entries: labels for hours, minutes and seconds, a disabled text
	 * and a time format.
	 */
	public static final int time_picker_hours				= R.string.time_picker_hours;
	public static final int time_picker_minutes				= R.string.time_picker_minutes;
	public static final int time_picker_seconds				= R.string.time_picker_seconds;
	public static final int time_picker_time_disabled		= R.string.time_picker_time_disabled;
	public static final int time_picker_time_format			= R.string.time_picker_time_format;
	public static final int vertical						= R.string.vertical;
	/**
	 * The cfg_ block is sorted alphabetically. Each sensor has a _prefix, a _sensitivity and a
	 * use_ entry, while cfg_sensor_sensitivity_suffix is a single entry shared by name across all
	 * three sensors.
	 */
	public static final int cfg_accel_sensor_prefix         = R.string.cfg_accel_sensor_prefix;
	public static final int cfg_accel_sensor_sensitivity    = R.string.cfg_accel_sensor_sensitivity;
	public static final int cfg_ask_root                    = R.string.cfg_ask_root;
	public static final int cfg_auto_shutdown               = R.string.cfg_auto_shutdown;
	public static final int cfg_countdown_sec               = R.string.cfg_countdown_sec;
	public static final int cfg_debug                       = R.string.cfg_debug;
	public static final int cfg_enable                      = R.string.cfg_enable;
	public static final int cfg_enable_sensors              = R.string.cfg_enable_sensors;
	public static final int cfg_fire_latency_sec            = R.string.cfg_fire_latency_sec;
	public static final int cfg_high_priority_service       = R.string.cfg_high_priority_service;
	public static final int cfg_light_sensor_prefix         = R.string.cfg_light_sensor_prefix;
	public static final int cfg_light_sensor_sensitivity    = R.string.cfg_light_sensor_sensitivity;
	/**
	 * cfg_night_mode_time1 and time2 match IntegerResources.def_night_mode_time1 and
	 * def_night_mode_time2 and the pref_night_mode_time titles by name only. cfg_auto_shutdown and
	 * def_auto_shutdown relate the same way.
	 */
	public static final int cfg_night_mode                  = R.string.cfg_night_mode;
	public static final int cfg_night_mode_time1            = R.string.cfg_night_mode_time1;
	public static final int cfg_night_mode_time2            = R.string.cfg_night_mode_time2;
	public static final int cfg_proxim_sensor_prefix        = R.string.cfg_proxim_sensor_prefix;
	public static final int cfg_proxim_sensor_sensitivity   = R.string.cfg_proxim_sensor_sensitivity;
	public static final int cfg_root_present                = R.string.cfg_root_present;
	public static final int cfg_sensor_sensitivity_suffix   = R.string.cfg_sensor_sensitivity_suffix;
	public static final int cfg_use_accel_sensor            = R.string.cfg_use_accel_sensor;
	public static final int cfg_use_light_sensor            = R.string.cfg_use_light_sensor;
	public static final int cfg_use_proxim_sensor           = R.string.cfg_use_proxim_sensor;
	/**
	 * There are seven cfg_virt_ entries: about, app_license, check_license, device_admin, help,
	 * send_debug and uninstall.
	 */
	public static final int cfg_virt_about                  = R.string.cfg_virt_about;
	public static final int cfg_virt_app_license            = R.string.cfg_virt_app_license;
	public static final int cfg_virt_check_license          = R.string.cfg_virt_check_license;
	public static final int cfg_virt_device_admin           = R.string.cfg_virt_device_admin;
	public static final int cfg_virt_help                   = R.string.cfg_virt_help;
	public static final int cfg_virt_send_debug             = R.string.cfg_virt_send_debug;
	public static final int cfg_virt_uninstall              = R.string.cfg_virt_uninstall;
	/**
	 * The two _version entries close the sorted cfg_ block.
	 */
	public static final int cfg_welcome_screen_version      = R.string.cfg_welcome_screen_version;
	public static final int cfg_working_mode_wizard_version = R.string.cfg_working_mode_wizard_version;
	/**
	 * bottom sits apart from left, top and right further down, and center and horizontal and
	 * vertical sit in the sorted block above, so the position words are spread over three places.
	 */
	public static final int bottom                          = R.string.bottom;
	public static final int off                             = R.string.off;
	public static final int never                           = R.string.never;
	public static final int notify_message                  = R.string.notify_message;
	public static final int notify_title                    = R.string.notify_title;
	/**
	 * The message_root_ entries cover granted, not_granted and not_exist, plus message_ask_root.
	 * They match cfg_ask_root and cfg_root_present by name only.
	 */
	public static final int message_root_granted            = R.string.message_root_granted;
	public static final int message_root_not_granted        = R.string.message_root_not_granted;
	public static final int message_root_not_exist          = R.string.message_root_not_exist;
	public static final int message_ask_root                = R.string.message_ask_root;
	/**
	 * This has the same name as ViewIds.show_source, but it is a string id, not a view id.
	 */
	public static final int show_source                     = R.string.show_source;
	public static final int pick_color                      = R.string.pick_color;
	public static final int pref_working_mode_dialog_title     = R.string.pref_working_mode_dialog_title;
	/**
	 * There is one screen_off_reason_ entry for each of the three sensors (accel, light and
	 * proxim), plus a shared screen_off_message.
	 */
	public static final int screen_off_reason_accel     = R.string.screen_off_reason_accel;
	public static final int screen_off_reason_light     = R.string.screen_off_reason_light;
	public static final int screen_off_reason_proxim     = R.string.screen_off_reason_proxim;
	public static final int screen_off_message           = R.string.screen_off_message;
	public static final int pref_auto_shutdown_summary = R.string.pref_auto_shutdown_summary;
	public static final int pref_auto_shutdown_title = R.string.pref_auto_shutdown_title;
	/**
	 * The _widget_suffix entries cover countdown, fire latency, the three sensor sensitivities and
	 * auto shutdown, six in all.
	 */
	public static final int pref_countdown_widget_suffix = R.string.pref_countdown_widget_suffix;
	public static final int pref_fire_latency_widget_suffix = R.string.pref_fire_latency_widget_suffix;
	public static final int pref_accel_sensor_sensitivity_widget_suffix = R.string.pref_accel_sensor_sensitivity_widget_suffix;
	public static final int pref_proxim_sensor_sensitivity_widget_suffix = R.string.pref_proxim_sensor_sensitivity_widget_suffix;
	public static final int pref_light_sensor_sensitivity_widget_suffix = R.string.pref_light_sensor_sensitivity_widget_suffix;
	public static final int pref_auto_shutdown_widget_suffix = R.string.pref_auto_shutdown_widget_suffix;
	public static final int pref_debug_summary_on           = R.string.pref_debug_summary_on;
	public static final int pref_debug_summary_off          = R.string.pref_debug_summary_off;
	public static final int pref_debug_title                = R.string.pref_debug_title;
	public static final int pref_enable_sensors_summary     = R.string.pref_enable_sensors_summary;
	public static final int pref_enable_sensors_title       = R.string.pref_enable_sensors_title;
	public static final int pref_night_mode_summary_on      = R.string.pref_night_mode_summary_on;
	public static final int pref_night_mode_summary_off     = R.string.pref_night_mode_summary_off;
	public static final int pref_night_mode_title           = R.string.pref_night_mode_title;
	public static final int pref_night_mode_time1_title     = R.string.pref_night_mode_time1_title;
	public static final int pref_night_mode_time2_title     = R.string.pref_night_mode_time2_title;
	/**
	 * There are four pref_category_ entries: general, sensors, help and extra. pref_debug_category
	 * below puts category last instead.
	 */
	public static final int pref_category_general           = R.string.pref_category_general;
	public static final int pref_category_sensors           = R.string.pref_category_sensors;
	public static final int pref_category_help              = R.string.pref_category_help;
	public static final int pref_category_extra             = R.string.pref_category_extra;
	/**
	 * textOn and textOff use camel case, unlike the snake_case names around them. Like every field
	 * here, they still match their R entries exactly.
	 */
	public static final int textOn                          = R.string.textOn;
	public static final int textOff                         = R.string.textOff;
	public static final int yes                             = R.string.yes;
	public static final int no                              = R.string.no;
	/**
	 * preview, original, pattern and replace match ViewIds names such as preview_text,
	 * original_text, pattern_edit_text and replace_edit_text. Note that this class spells
	 * regexp_editor while ViewIds spells regex_editor.
	 */
	public static final int preview                         = R.string.preview;
	public static final int original                        = R.string.original;
	public static final int pattern                         = R.string.pattern;
	public static final int replace                         = R.string.replace;
	public static final int left                            = R.string.left;
	public static final int top                             = R.string.top;
	public static final int right                           = R.string.right;
	public static final int select_alignment                = R.string.select_alignment;
	public static final int regexp_editor                   = R.string.regexp_editor;
	public static final int pref_debug_category      = R.string.pref_debug_category;
	/**
	 * The pref_virt_ entries here use the short prefix. See the pref_virtual_ entries above for
	 * the long one.
	 */
	public static final int pref_virt_send_debug_title      = R.string.pref_virt_send_debug_title;
	public static final int pref_virt_send_debug_summary      = R.string.pref_virt_send_debug_summary;
	public static final int pref_virt_uninstall_title      = R.string.pref_virt_uninstall_title;
	public static final int pref_virt_uninstall_summary      = R.string.pref_virt_uninstall_summary;
	public static final int pref_virt_app_license_title      = R.string.pref_virt_app_license_title;
	public static final int ok                              = R.string.ok;
	/**
	 * The vibrate_type_label_ entries for pulse length, pause length and repeat count match
	 * ViewIds seek_ and text_ pairs by name. vibrate_type_none and vibrate_type_display_format
	 * have no such match.
	 */
	public static final int vibrate_type_display_format     = R.string.vibrate_type_display_format;
	public static final int vibrate_type_label_enable       = R.string.vibrate_type_label_enable;
	public static final int vibrate_type_label_pause_length = R.string.vibrate_type_label_pause_length;
	public static final int vibrate_type_label_pulse_length = R.string.vibrate_type_label_pulse_length;
	public static final int vibrate_type_label_repeat_count = R.string.vibrate_type_label_repeat_count;
	public static final int vibrate_type_none               = R.string.vibrate_type_none;
}
