/*
 * Copies layout resource ids from R.layout into public constants. Each constant is named after the
 * entry it copies. The values are layout ids, which can be used wherever Android expects a layout
 * resource, such as when inflating a view. Renaming or deleting a layout file makes its line here
 * fail to compile, so the two must change together. Line order has no effect.
 */
package fennevio.apps.powerswitch;

public final class LayoutResources
{
	public static final int action_bar_switch				= R.layout.action_bar_switch;
	public static final int alert_dialog					= R.layout.alert_dialog;
	public static final int base_grouped_meta_pref			= R.layout.base_grouped_meta_pref;
	public static final int base_meta_pref					= R.layout.base_meta_pref;
	public static final int base_switch_meta_pref			= R.layout.base_switch_meta_pref;
	public static final int configurator					= R.layout.configurator;
	public static final int dialog_long_text_view			= R.layout.dialog_long_text_view;
	/**
	 * This is a layout id. ViewIds.dialog_title has the same name but comes from R.id and holds an
	 * unrelated value, so the two cannot be swapped.
	 */
	public static final int dialog_title					= R.layout.dialog_title;
	public static final int help_activity					= R.layout.help_activity;
	/**
	 * The list_item_2 family has six variants, with and without an image, each in a plain,
	 * multi-choice and single-choice form. Each is its own layout file, so a change to one does
	 * not reach the others.
	 */
	public static final int list_item_2						= R.layout.list_item_2;
	public static final int list_item_2_image				= R.layout.list_item_2_image;
	public static final int list_item_2_image_multi_choice	= R.layout.list_item_2_image_multi_choice;
	public static final int list_item_2_image_single_choice	= R.layout.list_item_2_image_single_choice;
	public static final int list_item_2_multi_choice		= R.layout.list_item_2_multi_choice;
	public static final int list_item_2_single_choice		= R.layout.list_item_2_single_choice;
	public static final int meta_image_widget				= R.layout.meta_image_widget;
	public static final int meta_list_preference_widget		= R.layout.meta_list_preference_widget;
	public static final int meta_separator_horizontal		= R.layout.meta_separator_horizontal;
	public static final int not_valid_license				= R.layout.not_valid_license;
	/**
	 * The preference_ layouts come in dialog and widget pairs for color picker, slider, gravity
	 * and timepicker. Gravity also has a board layout, and regex has dialog, item and editor
	 * layouts.
	 */
	public static final int preference_color_picker_dialog	= R.layout.preference_color_picker_dialog;
	public static final int preference_color_picker_widget	= R.layout.preference_color_picker_widget;
	public static final int preference_gravity_board		= R.layout.preference_gravity_board;
	public static final int preference_gravity_dialog		= R.layout.preference_gravity_dialog;
	public static final int preference_gravity_widget		= R.layout.preference_gravity_widget;
	public static final int preference_image_widget			= R.layout.preference_image_widget;
	public static final int preference_regex_dialog			= R.layout.preference_regex_dialog;
	public static final int preference_regex_dialog_item	= R.layout.preference_regex_dialog_item;
	public static final int preference_regex_editor			= R.layout.preference_regex_editor;
	public static final int preference_simple_color_picker_dialog = R.layout.preference_simple_color_picker_dialog;
	public static final int preference_slider_dialog		= R.layout.preference_slider_dialog;
	public static final int preference_slider_widget		= R.layout.preference_slider_widget;
	/**
	 * preference_time_picker_dialog and preference_timepicker_dialog on the next line are two
	 * separate layouts whose names differ only by one underscore. Check which one a change is
	 * meant for.
	 */
	public static final int preference_time_picker_dialog	= R.layout.preference_time_picker_dialog;
	public static final int preference_timepicker_dialog	= R.layout.preference_timepicker_dialog;
	public static final int preference_timepicker_widget	= R.layout.preference_timepicker_widget;
	public static final int preference_vibratetype2_dialog	= R.layout.preference_vibratetype2_dialog;
	public static final int progress_dialog					= R.layout.progress_dialog;
	public static final int screen_off						= R.layout.screen_off;
	public static final int title_spinner_item				= R.layout.title_spinner_item;
	public static final int title_spinner_item_dropdown		= R.layout.title_spinner_item_dropdown;
	public static final int vibratetype_settings			= R.layout.vibratetype_settings;
	public static final int wmsg_dialog						= R.layout.wmsg_dialog;
}
