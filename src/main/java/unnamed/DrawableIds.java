/*
 * Holds integer identifiers for drawable resources as public static final int fields, with no
 * methods or instance state, so other code reads them directly by name. Each name has one fixed
 * value, and within each run the values rise by one in the same alphabetical order as the names,
 * starting from 2131230807 for abc_ab_share_pack_mtrl_alpha. Some fields get their value in the
 * declaration and the rest in the static block, and that choice decides whether callers see the
 * value at compile time or at run time.
 */
package unnamed;

/**
 * Declared final so it cannot be subclassed; every field is static, so callers use the class name
 * and never need an instance.
 */
public final class DrawableIds {
  /**
   * Blank final with no value here: the static block must assign it exactly once, or the class
   * does not compile. It is not a constant expression, so other classes read it at run time, which
   * first runs the static block, and it cannot serve as a switch case label.
   */
  public static final int abc_ab_share_pack_mtrl_alpha;

  /**
   * Initialized in its declaration with a literal, so it is a compile-time constant: the compiler
   * copies 2131230808 into each class that reads it, and a change here reaches those classes only
   * once they are rebuilt. Unlike the blank finals, it can be used as a switch case label.
   */
  public static final int abc_action_bar_item_background_material = 2131230808;

  public static final int abc_btn_borderless_material;

  public static final int abc_btn_check_material;

  public static final int abc_btn_check_material_anim;

  /**
   * Ids follow the name order: abc_btn_check_material_anim gets 2131230811 in the static block, so
   * this frame is 2131230812 and the _015 frame after it is 2131230813.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230812;

  public static final int abc_btn_check_to_on_mtrl_015 = 2131230813;

  public static final int abc_btn_colored_material;

  public static final int abc_btn_default_mtrl_shape;

  public static final int abc_btn_radio_material;

  public static final int abc_btn_radio_material_anim;

  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230818;

  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230819;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230820;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230821;

  public static final int abc_cab_background_internal_bg;

  public static final int abc_cab_background_top_material;

  public static final int abc_cab_background_top_mtrl_alpha;

  /**
   * Inline and static-block fields share one sequence: abc_cab_background_top_mtrl_alpha is
   * 2131230824, this one 2131230825, and abc_dialog_material_background 2131230826, so the style
   * of initialization has no effect on the value chosen.
   */
  public static final int abc_control_background_material = 2131230825;

  public static final int abc_dialog_material_background;

  public static final int abc_edit_text_material;

  public static final int abc_ic_ab_back_material = 2131230828;

  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230829;

  public static final int abc_ic_clear_material = 2131230830;

  public static final int abc_ic_commit_search_api_mtrl_alpha;

  public static final int abc_ic_go_search_api_material = 2131230832;

  public static final int abc_ic_menu_copy_mtrl_am_alpha;

  public static final int abc_ic_menu_cut_mtrl_alpha;

  public static final int abc_ic_menu_overflow_material = 2131230835;

  public static final int abc_ic_menu_paste_mtrl_am_alpha;

  public static final int abc_ic_menu_selectall_mtrl_alpha;

  public static final int abc_ic_menu_share_mtrl_alpha;

  public static final int abc_ic_search_api_material = 2131230839;

  public static final int abc_ic_voice_search_api_material = 2131230840;

  public static final int abc_item_background_holo_dark = 2131230841;

  public static final int abc_item_background_holo_light = 2131230842;

  public static final int abc_list_divider_material = 2131230843;

  public static final int abc_list_divider_mtrl_alpha;

  public static final int abc_list_focused_holo = 2131230845;

  public static final int abc_list_longpressed_holo = 2131230846;

  public static final int abc_list_pressed_holo_dark = 2131230847;

  public static final int abc_list_pressed_holo_light = 2131230848;

  public static final int abc_list_selector_background_transition_holo_dark = 2131230849;

  public static final int abc_list_selector_background_transition_holo_light = 2131230850;

  public static final int abc_list_selector_disabled_holo_dark = 2131230851;

  public static final int abc_list_selector_disabled_holo_light = 2131230852;

  public static final int abc_list_selector_holo_dark = 2131230853;

  public static final int abc_list_selector_holo_light = 2131230854;

  public static final int abc_menu_hardkey_panel_mtrl_mult;

  public static final int abc_popup_background_mtrl_mult;

  public static final int abc_ratingbar_indicator_material;

  public static final int abc_ratingbar_material;

  public static final int abc_ratingbar_small_material;

  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230860;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230861;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230862;

  public static final int abc_scrubber_primary_mtrl_alpha = 2131230863;

  public static final int abc_scrubber_track_mtrl_alpha = 2131230864;

  public static final int abc_seekbar_thumb_material;

  public static final int abc_seekbar_tick_mark_material;

  public static final int abc_seekbar_track_material;

  public static final int abc_spinner_mtrl_am_alpha;

  public static final int abc_spinner_textfield_background_material;

  public static final int abc_star_black_48dp;

  public static final int abc_star_half_black_48dp;

  public static final int abc_switch_thumb_material;

  public static final int abc_switch_track_mtrl_alpha;

  public static final int abc_tab_indicator_material;

  public static final int abc_tab_indicator_mtrl_alpha = 2131230875;

  public static final int abc_text_cursor_material;

  public static final int abc_text_select_handle_left_mtrl;

  public static final int abc_text_select_handle_middle_mtrl;

  public static final int abc_text_select_handle_right_mtrl;

  public static final int abc_textfield_activated_mtrl_alpha;

  public static final int abc_textfield_default_mtrl_alpha;

  public static final int abc_textfield_search_activated_mtrl_alpha;

  public static final int abc_textfield_search_default_mtrl_alpha;

  public static final int abc_textfield_search_material;

  /**
   * The btn_ run starts at 2131230900 and steps by one to 2131230907 for
   * btn_radio_on_to_off_mtrl_animation, so its ids never overlap the abc_ ones, which end at
   * 2131230884.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230900;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230901;

  public static final int btn_checkbox_unchecked_mtrl = 2131230902;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230903;

  public static final int btn_radio_off_mtrl = 2131230904;

  public static final int btn_radio_off_to_on_mtrl_animation = 2131230905;

  public static final int btn_radio_on_mtrl = 2131230906;

  public static final int btn_radio_on_to_off_mtrl_animation = 2131230907;

  /**
   * These three form a run of their own, 2131231036 to 2131231038, above every other value in the
   * class, so no two fields here share an id.
   */
  public static final int test_level_drawable = 2131231036;

  public static final int tooltip_frame_dark = 2131231037;

  public static final int tooltip_frame_light = 2131231038;

  static {
    // Runs once, when the class is initialized, for example on the first read of any blank final
    // above. Each assignment matches one blank final; assigning one twice or leaving one out is a
    // compile error, so adding a blank final field means adding its line here.
    abc_ab_share_pack_mtrl_alpha = 2131230807;
    abc_btn_borderless_material = 2131230809;
    abc_btn_check_material = 2131230810;
    abc_btn_check_material_anim = 2131230811;
    abc_btn_colored_material = 2131230814;
    abc_btn_default_mtrl_shape = 2131230815;
    abc_btn_radio_material = 2131230816;
    abc_btn_radio_material_anim = 2131230817;
    abc_cab_background_internal_bg = 2131230822;
    abc_cab_background_top_material = 2131230823;
    abc_cab_background_top_mtrl_alpha = 2131230824;
    abc_dialog_material_background = 2131230826;
    abc_edit_text_material = 2131230827;
    abc_ic_commit_search_api_mtrl_alpha = 2131230831;
    abc_ic_menu_copy_mtrl_am_alpha = 2131230833;
    abc_ic_menu_cut_mtrl_alpha = 2131230834;
    abc_ic_menu_paste_mtrl_am_alpha = 2131230836;
    abc_ic_menu_selectall_mtrl_alpha = 2131230837;
    abc_ic_menu_share_mtrl_alpha = 2131230838;
    abc_list_divider_mtrl_alpha = 2131230844;
    abc_menu_hardkey_panel_mtrl_mult = 2131230855;
    abc_popup_background_mtrl_mult = 2131230856;
    abc_ratingbar_indicator_material = 2131230857;
    abc_ratingbar_material = 2131230858;
    abc_ratingbar_small_material = 2131230859;
    abc_seekbar_thumb_material = 2131230865;
    abc_seekbar_tick_mark_material = 2131230866;
    abc_seekbar_track_material = 2131230867;
    abc_spinner_mtrl_am_alpha = 2131230868;
    abc_spinner_textfield_background_material = 2131230869;
    abc_star_black_48dp = 2131230870;
    abc_star_half_black_48dp = 2131230871;
    abc_switch_thumb_material = 2131230872;
    abc_switch_track_mtrl_alpha = 2131230873;
    abc_tab_indicator_material = 2131230874;
    abc_text_cursor_material = 2131230876;
    abc_text_select_handle_left_mtrl = 2131230877;
    abc_text_select_handle_middle_mtrl = 2131230878;
    abc_text_select_handle_right_mtrl = 2131230879;
    abc_textfield_activated_mtrl_alpha = 2131230880;
    abc_textfield_default_mtrl_alpha = 2131230881;
    abc_textfield_search_activated_mtrl_alpha = 2131230882;
    abc_textfield_search_default_mtrl_alpha = 2131230883;
    // Last assignment: abc_textfield_search_material gets 2131230884, the highest abc_ id, one
    // above abc_textfield_search_default_mtrl_alpha.
    abc_textfield_search_material = 2131230884;
  }
}
