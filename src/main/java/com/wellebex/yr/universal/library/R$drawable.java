package com.wellebex.yr.universal.library;

/**
 * Holds the integer ID of each drawable resource, for Android resource lookups such as getDrawable
 * or setImageResource. Each value must match the entry in the packaged resource table. If a number
 * is edited by hand, a lookup returns a different drawable or throws Resources.NotFoundException.
 * IDs must also stay distinct, because two fields with the same number resolve to the same
 * drawable.
 */
public final class R$drawable {
   /**
    * Fields initialized with a constant expression, like this one, are compile-time constants.
    * javac copies their values into every class that reads them, so changing one also means
    * recompiling those callers, or they keep using the old number.
    */
   public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
   public static final int abc_action_bar_item_background_material = 2131230727;
   public static final int abc_btn_borderless_material = 2131230728;
   public static final int abc_btn_check_material = 2131230729;
   public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
   public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
   public static final int abc_btn_colored_material = 2131230732;
   public static final int abc_btn_default_mtrl_shape = 2131230733;
   public static final int abc_btn_radio_material = 2131230734;
   public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
   public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
   public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
   public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
   public static final int abc_cab_background_internal_bg = 2131230739;
   public static final int abc_cab_background_top_material = 2131230740;
   public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
   public static final int abc_control_background_material = 2131230742;
   public static final int abc_dialog_material_background = 2131230743;
   public static final int abc_edit_text_material = 2131230744;
   public static final int abc_ic_ab_back_material = 2131230745;
   public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
   public static final int abc_ic_clear_material = 2131230747;
   public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
   public static final int abc_ic_go_search_api_material = 2131230749;
   public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
   public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
   public static final int abc_ic_menu_overflow_material = 2131230752;
   public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
   public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
   public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
   public static final int abc_ic_search_api_material = 2131230756;
   public static final int abc_ic_star_black_16dp = 2131230757;
   public static final int abc_ic_star_black_36dp = 2131230758;
   public static final int abc_ic_star_black_48dp = 2131230759;
   public static final int abc_ic_star_half_black_16dp = 2131230760;
   public static final int abc_ic_star_half_black_36dp = 2131230761;
   public static final int abc_ic_star_half_black_48dp = 2131230762;
   public static final int abc_ic_voice_search_api_material = 2131230763;
   public static final int abc_item_background_holo_dark = 2131230764;
   public static final int abc_item_background_holo_light = 2131230765;
   public static final int abc_list_divider_material = 2131230766;
   public static final int abc_list_divider_mtrl_alpha = 2131230767;
   public static final int abc_list_focused_holo = 2131230768;
   public static final int abc_list_longpressed_holo = 2131230769;
   public static final int abc_list_pressed_holo_dark = 2131230770;
   public static final int abc_list_pressed_holo_light = 2131230771;
   public static final int abc_list_selector_background_transition_holo_dark = 2131230772;
   public static final int abc_list_selector_background_transition_holo_light = 2131230773;
   public static final int abc_list_selector_disabled_holo_dark = 2131230774;
   public static final int abc_list_selector_disabled_holo_light = 2131230775;
   public static final int abc_list_selector_holo_dark = 2131230776;
   public static final int abc_list_selector_holo_light = 2131230777;
   public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
   public static final int abc_popup_background_mtrl_mult = 2131230779;
   public static final int abc_ratingbar_indicator_material = 2131230780;
   public static final int abc_ratingbar_material = 2131230781;
   public static final int abc_ratingbar_small_material = 2131230782;
   public static final int abc_scrubber_control_off_mtrl_alpha = 2131230783;
   public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
   public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
   public static final int abc_scrubber_primary_mtrl_alpha = 2131230786;
   public static final int abc_scrubber_track_mtrl_alpha = 2131230787;
   public static final int abc_seekbar_thumb_material = 2131230788;
   public static final int abc_seekbar_tick_mark_material = 2131230789;
   public static final int abc_seekbar_track_material = 2131230790;
   public static final int abc_spinner_mtrl_am_alpha = 2131230791;
   public static final int abc_spinner_textfield_background_material = 2131230792;
   public static final int abc_switch_thumb_material = 2131230793;
   public static final int abc_switch_track_mtrl_alpha = 2131230794;
   public static final int abc_tab_indicator_material = 2131230795;
   public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
   public static final int abc_text_cursor_material = 2131230797;
   public static final int abc_text_select_handle_left_mtrl_dark = 2131230798;
   public static final int abc_text_select_handle_left_mtrl_light = 2131230799;
   public static final int abc_text_select_handle_middle_mtrl_dark = 2131230800;
   public static final int abc_text_select_handle_middle_mtrl_light = 2131230801;
   public static final int abc_text_select_handle_right_mtrl_dark = 2131230802;
   public static final int abc_text_select_handle_right_mtrl_light = 2131230803;
   public static final int abc_textfield_activated_mtrl_alpha = 2131230804;
   public static final int abc_textfield_default_mtrl_alpha = 2131230805;
   public static final int abc_textfield_search_activated_mtrl_alpha = 2131230806;
   public static final int abc_textfield_search_default_mtrl_alpha = 2131230807;
   public static final int abc_textfield_search_material = 2131230808;
   public static final int abc_vector_test = 2131230809;
   /**
    * The values skip numbers, for example from 2131230809 to 2131230814. Lookups go by value, so
    * nothing in this class depends on the IDs being consecutive or on the order of declaration.
    */
   public static final int avd_hide_password = 2131230814;
   public static final int avd_show_password = 2131230815;
   public static final int barcode_checked = 2131230817;
   public static final int barcode_folder = 2131230818;
   public static final int barcode_normal = 2131230819;
   public static final int barcode_pressed = 2131230820;
   public static final int barcode_scan_container = 2131230821;
   public static final int barcode_scan_mask = 2131230822;
   public static final int barcode_selected = 2131230823;
   public static final int barcode_selector = 2131230824;
   public static final int browser_btn_back_normal = 2131230827;
   public static final int browser_btn_back_pressed = 2131230828;
   public static final int browser_btn_export_normal = 2131230829;
   public static final int browser_btn_export_pressed = 2131230830;
   public static final int browser_btn_forward_normal = 2131230831;
   public static final int browser_btn_forward_pressed = 2131230832;
   public static final int browser_btn_refresh_normal = 2131230833;
   public static final int browser_btn_refresh_pressed = 2131230834;
   public static final int cfca_keyboardbg1 = 2131230845;
   public static final int design_bottom_navigation_item_background = 2131230855;
   public static final int design_fab_background = 2131230856;
   public static final int design_ic_visibility = 2131230857;
   public static final int design_ic_visibility_off = 2131230858;
   public static final int design_password_eye = 2131230859;
   public static final int design_snackbar_background = 2131230860;
   public static final int dialog_bg = 2131230861;
   public static final int dialog_bg_default = 2131230862;
   public static final int dialog_close = 2131230865;
   public static final int dialog_leftbtn_bg = 2131230868;
   public static final int dialog_rightbtn_bg = 2131230869;
   public static final int hsdialog_bg = 2131230888;
   public static final int hsdialog_button_none_bg = 2131230892;
   public static final int i_ico_clear = 2131230895;
   public static final int ic_action_search = 2131230896;
   public static final int ic_clear = 2131230897;
   public static final int ic_mtrl_chip_checked_black = 2131230913;
   public static final int ic_mtrl_chip_checked_circle = 2131230914;
   public static final int ic_mtrl_chip_close_circle = 2131230915;
   public static final int icon_add = 2131230916;
   public static final int icon_adding = 2131230917;
   public static final int icon_error = 2131230925;
   public static final int icon_minus = 2131230931;
   public static final int icon_minusing = 2131230932;
   public static final int item_view_bg = 2131230943;
   public static final int library_web_close = 2131230944;
   public static final int light_checked = 2131230945;
   public static final int light_normal = 2131230946;
   public static final int light_pressed = 2131230947;
   public static final int light_selected = 2131230948;
   public static final int light_selector = 2131230949;
   public static final int mtrl_snackbar_background = 2131230972;
   public static final int mtrl_tabs_default_indicator = 2131230973;
   public static final int navigation_empty_icon = 2131230974;
   public static final int noimage = 2131230975;
   public static final int notification_action_background = 2131230977;
   public static final int notification_bg = 2131230978;
   public static final int notification_bg_low = 2131230979;
   public static final int notification_bg_low_normal = 2131230980;
   public static final int notification_bg_low_pressed = 2131230981;
   public static final int notification_bg_normal = 2131230982;
   public static final int notification_bg_normal_pressed = 2131230983;
   public static final int notification_icon_background = 2131230984;
   public static final int notification_template_icon_bg = 2131230985;
   public static final int notification_template_icon_low_bg = 2131230986;
   public static final int notification_tile_bg = 2131230987;
   public static final int notify_panel_notification_icon_bg = 2131230988;
   public static final int picker_display_multi_n = 2131230991;
   public static final int picker_display_multi_p = 2131230992;
   public static final int picker_multi_checkbox = 2131230993;
   public static final int picker_multi_n = 2131230994;
   public static final int picker_multi_p = 2131230995;
   public static final int progress_bar_bg = 2131231000;
   public static final int progress_bar_horizontal = 2131231001;
   public static final int qrcode_checked = 2131231003;
   public static final int qrcode_normal = 2131231004;
   public static final int qrcode_pressed = 2131231005;
   public static final int qrcode_selected = 2131231006;
   public static final int qrcode_selector = 2131231007;
   public static final int result_content_bg = 2131231012;
   public static final int search_view_ic_clear = 2131231013;
   public static final int searchview_textfield = 2131231014;
   public static final int selector_list_holo = 2131231018;
   public static final int sr_primary = 2131231028;
   public static final int textfield_search_default = 2131231038;
   public static final int textfield_search_selected = 2131231039;
   public static final int timeline_publish_single_normal = 2131231043;
   public static final int toast_finish = 2131231045;
   public static final int toolbar_button_bg = 2131231046;
   public static final int tooltip_frame_dark = 2131231047;
   public static final int tooltip_frame_light = 2131231048;
   public static final int tost_bg = 2131231049;
   public static final int transparent = 2131231050;
   public static final int transparent_08 = 2131231051;
   public static final int transparent_12 = 2131231052;
   public static final int white_bg = 2131231055;
   /**
    * These fields are blank finals assigned in the static block below, so they are not
    * compile-time constants. Readers fetch the value at run time and pick up changes without
    * recompiling. They cannot be used as switch case labels or annotation element values, which
    * require constants.
    */
   public static final int switch_btn_normal;
   public static final int icon_empty_list;
   public static final int hsdialog_button_right_bg;
   public static final int setting_view_check;
   public static final int icon_more;
   public static final int divider;
   public static final int hsdialog_button_top_bg;
   public static final int hsdialog_actionsheet_cancel_bg;
   public static final int hsdialog_button_bottom_bg;
   public static final int hsdialog_button_left_bg;
   public static final int switch_btn_bg_white;
   public static final int icon_delete;
   public static final int hsdialog_actionsheet_header_bg;
   public static final int hsdialog_button_botton_bg;
   public static final int icon_nonetwork;
   public static final int hsdialog_actionsheet_cancel_bg_0;
   public static final int switch_btn_pressed;
   public static final int switch_btn_bg_green;

   static {
      // Each blank final must be assigned exactly once in this block, or the compiler rejects the
      // class. The block runs once, when the class is first initialized, so no outside reader can
      // see these fields before they are set. The assignment order here has no effect, since no
      // assignment reads another field.
      switch_btn_normal = 2131231031;
      icon_empty_list = 2131230924;
      hsdialog_button_right_bg = 2131230893;
      setting_view_check = 2131231020;
      icon_more = 2131230933;
      divider = 2131230871;
      hsdialog_button_top_bg = 2131230894;
      hsdialog_actionsheet_cancel_bg = 2131230885;
      hsdialog_button_bottom_bg = 2131230889;
      hsdialog_button_left_bg = 2131230891;
      switch_btn_bg_white = 2131231030;
      icon_delete = 2131230921;
      hsdialog_actionsheet_header_bg = 2131230887;
      hsdialog_button_botton_bg = 2131230890;
      icon_nonetwork = 2131230934;
      hsdialog_actionsheet_cancel_bg_0 = 2131230886;
      switch_btn_pressed = 2131231032;
      switch_btn_bg_green = 2131231029;
   }

   /**
    * The private constructor keeps the class from being instantiated; it exists only to carry
    * static IDs.
    */
   private R$drawable() {}
}
