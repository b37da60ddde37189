/*
 * Copies view ids from R.id into public constants named after their entries, for lookups such as
 * findViewById on inflated layouts. An id names a view inside a layout, and nothing here records
 * which layout holds which view, so one id can appear in several layouts. Renaming or removing an
 * id in the layout XML makes its line here fail to compile. Blank lines split the ids into loose
 * groups by feature.
 */
package fennevio.apps.powerswitch;

public final class ViewIds
{
	/**
	 * The ids from here to text_line match the regex editor strings by name: edit, insert and
	 * replace buttons, pattern and replace text fields, and original and preview texts.
	 */
	public static final int button_edit_left				= R.id.button_edit_left;
	public static final int button_edit_right				= R.id.button_edit_right;
	public static final int button_insert_pattern			= R.id.button_insert_pattern;
	public static final int button_replace_left				= R.id.button_replace_left;
	public static final int button_insert_replace			= R.id.button_insert_replace;
	public static final int button_replace_right			= R.id.button_replace_right;
	public static final int replace_edit_text				= R.id.replace_edit_text;
	public static final int alpha_color_picker				= R.id.alpha_color_picker;
	/**
	 * This has the same name as StringResources.library_btn_reset, but it is a view id with an
	 * unrelated value. btn_reset further down is yet another id.
	 */
	public static final int library_btn_reset				= R.id.library_btn_reset;
	public static final int pattern_edit_text				= R.id.pattern_edit_text;
	public static final int preview_text					= R.id.preview_text;
	public static final int original_text					= R.id.original_text;
	public static final int show_source						= R.id.show_source;
	public static final int preview_panel					= R.id.preview_panel;
	public static final int regex_editor					= R.id.regex_editor;
	public static final int text_line						= R.id.text_line;
	public static final int library_image_res_disable		= R.id.library_image_res_disable;
	public static final int library_image_res				= R.id.library_image_res;
	/**
	 * The gravity dialog ids form a horizontal set (group, panel, and left, right and center
	 * buttons) and a vertical set (group, panel, and top, center and bottom buttons). The board,
	 * disabler and frame ids sit between the two sets.
	 */
	public static final int library_gravity_dialog_horz_group		= R.id.library_gravity_dialog_horz_group;
	public static final int library_gravity_dialog_horz_panel		= R.id.library_gravity_dialog_horz_panel;
	public static final int library_gravity_dialog_btn_horz_left	= R.id.library_gravity_dialog_btn_horz_left;
	public static final int library_gravity_dialog_btn_horz_right	= R.id.library_gravity_dialog_btn_horz_right;
	public static final int library_gravity_dialog_btn_horz_center	= R.id.library_gravity_dialog_btn_horz_center;
	public static final int gravity_board					= R.id.gravity_board;
	public static final int library_widget_gravity_board	= R.id.library_widget_gravity_board;
	public static final int library_widget_gravity_board_disabler	= R.id.library_widget_gravity_board_disabler;
	public static final int library_widget_frame_inner		= R.id.library_widget_frame_inner;
	public static final int library_widget_frame_outer		= R.id.library_widget_frame_outer;
	public static final int library_gravity_dialog_vert_group		= R.id.library_gravity_dialog_vert_group;
	public static final int library_gravity_dialog_vert_panel		= R.id.library_gravity_dialog_vert_panel;
	public static final int library_gravity_dialog_btn_vert_top		= R.id.library_gravity_dialog_btn_vert_top;
	public static final int library_gravity_dialog_btn_vert_center	= R.id.library_gravity_dialog_btn_vert_center;
	public static final int library_gravity_dialog_btn_vert_bottom	= R.id.library_gravity_dialog_btn_vert_bottom;
	/**
	 * The color ids are library_color_value, three library_color_hsv_ ids for alpha, value and
	 * hue, and library_color_hex.
	 */
	public static final int library_color_value				= R.id.library_color_value;
	public static final int library_color_hsv_alpha			= R.id.library_color_hsv_alpha;
	public static final int library_color_hsv_value			= R.id.library_color_hsv_value;
	public static final int library_color_hsv_hue			= R.id.library_color_hsv_hue;
	public static final int library_color_hex				= R.id.library_color_hex;

	/**
	 * The spinner item ids cover main and sub text, with imageLeft and imageRight following in the
	 * same group.
	 */
	public static final int spinnerItemMainText				= R.id.spinnerItemMainText;
	public static final int spinnerItemSubText				= R.id.spinnerItemSubText;
	public static final int imageLeft						= R.id.imageLeft;
	public static final int imageRight						= R.id.imageRight;

	public static final int tvTitle							= R.id.tvTitle;
	public static final int tvMessage						= R.id.tvMessage;
	
	/**
	 * library_widget_prefix, library_widget_suffix and library_widget_value form a set by name,
	 * with library_edit_value and library_seek_value listed among them.
	 */
	public static final int library_widget_prefix			= R.id.library_widget_prefix;
	public static final int library_edit_value				= R.id.library_edit_value;

	public static final int library_seek_value				= R.id.library_seek_value;
	public static final int library_widget_suffix			= R.id.library_widget_suffix;
	public static final int library_widget_value			= R.id.library_widget_value;
	public static final int time							= R.id.time;
	public static final int customTimePicker				= R.id.customTimePicker;

	/**
	 * btn_reset is distinct from library_btn_reset above. btn_buy parallels
	 * StringResources.buy_full by name only.
	 */
	public static final int btn_reset						= R.id.btn_reset;
	public static final int btn_buy							= R.id.btn_buy;

	/**
	 * The vibrate type ids are check_enable, seeks_group and three seek_ and text_ pairs for pulse
	 * length, pause length and repeat count, the same three quantities as the vibrate_type_label_
	 * strings.
	 */
	public static final int widget_value					= R.id.widget_value;
	public static final int check_enable					= R.id.check_enable;
	public static final int seeks_group						= R.id.seeks_group;

	public static final int seek_pulse_length				= R.id.seek_pulse_length;
	public static final int text_pulse_length				= R.id.text_pulse_length;
	public static final int seek_pause_length				= R.id.seek_pause_length;
	public static final int text_pause_length				= R.id.text_pause_length;
	public static final int seek_repeat_count				= R.id.seek_repeat_count;
	public static final int text_repeat_count				= R.id.text_repeat_count;
	public static final int progress						= R.id.progress;

	public static final int message							= R.id.message;

	/**
	 * These three buttons match by name the btn_ strings disable_till_next_cycle,
	 * enable_facedown_event and cancel_switch_off.
	 */
	public static final int btDisableTillNextCycle			= R.id.btDisableTillNextCycle;
	public static final int btEnableFacedownEvent			= R.id.btEnableFacedownEvent;
	public static final int btCancelSwitchOff				= R.id.btCancelSwitchOff;

	/**
	 * imageView1, textView1, and further down linearLayout1 and view1 keep numbered names. Their
	 * field names must match the ids in the layout XML exactly.
	 */
	public static final int imageView1						= R.id.imageView1;
	public static final int ivIcon							= R.id.ivIcon;
	public static final int ivSettings						= R.id.ivSettings;
	public static final int textView1						= R.id.textView1;

	/**
	 * The dialog ids cover layout, a title with icon and text, a message, top and bottom
	 * separators and content. dialog_title is also a layout name in LayoutResources, with an
	 * unrelated value.
	 */
	public static final int settings_button					= R.id.settings_button;
	public static final int dialog_layout					= R.id.dialog_layout;
	public static final int dialog_title					= R.id.dialog_title;
	public static final int dialog_title_icon				= R.id.dialog_title_icon;
	public static final int dialog_title_text				= R.id.dialog_title_text;
	public static final int dialog_message					= R.id.dialog_message;
	public static final int dialog_top_separator			= R.id.dialog_top_separator;
	public static final int dialog_content					= R.id.dialog_content;
	public static final int dialog_bottom_separator			= R.id.dialog_bottom_separator;

	/**
	 * The button bar id is followed by three button ids: positive, negative and neutral.
	 */
	public static final int dialog_button_bar				= R.id.dialog_button_bar;
	public static final int dialog_button_positive			= R.id.dialog_button_positive;
	public static final int dialog_button_negative			= R.id.dialog_button_negative;
	public static final int dialog_button_neutral			= R.id.dialog_button_neutral;

	public static final int meta_widget_image				= R.id.meta_widget_image;
	public static final int linearLayout1					= R.id.linearLayout1;
	public static final int btClose							= R.id.btClose;
	public static final int check							= R.id.check;
	public static final int radio							= R.id.radio;
	public static final int image							= R.id.image;
	public static final int content							= R.id.content;
	public static final int view1							= R.id.view1;
	/**
	 * dialogTitle and dialogText are camel-case ids, separate from the dialog_title and
	 * dialog_message ids above.
	 */
	public static final int dialogTitle						= R.id.dialogTitle;
	public static final int dialogText						= R.id.dialogText;

	public static final int actionBar					    = R.id.actionBar;

	/**
	 * tv_title, tv_summary and check_box differ from tvTitle and the check id above only in case
	 * or underscores, yet they are separate ids.
	 */
	public static final int tv_title						= R.id.tv_title;
	public static final int tv_summary						= R.id.tv_summary;
	public static final int check_box						= R.id.check_box;

	public static final int meta_settings_button			= R.id.meta_settings_button;
	public static final int pref_custom_view				= R.id.pref_custom_view;

	/**
	 * prefView is a separate id from pref_custom_view just above.
	 */
	public static final int prefView						= R.id.prefView;

}
