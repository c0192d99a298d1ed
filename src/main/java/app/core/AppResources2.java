package app.core;

/**
 * These are compile-time int constants, so code compiled against them holds the values inline.
 * Changing one requires recompiling every user.
 */
public final class AppResources2 {
  /**
   * Each name maps to one fixed int, and the values are not contiguous, so no ID may be derived
   * from another by arithmetic. For example, abc_font_family_title_material is 2131820563, while
   * abc_search_hint is 2131820574, not 2131820564.
   */
  public static final class StringIds {
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    public static final int abc_capital_off = 2131820550;
    public static final int abc_capital_on = 2131820551;
    public static final int abc_font_family_body_1_material = 2131820552;
    public static final int abc_font_family_body_2_material = 2131820553;
    public static final int abc_font_family_button_material = 2131820554;
    public static final int abc_font_family_caption_material = 2131820555;
    public static final int abc_font_family_display_1_material = 2131820556;
    public static final int abc_font_family_display_2_material = 2131820557;
    public static final int abc_font_family_display_3_material = 2131820558;
    public static final int abc_font_family_display_4_material = 2131820559;
    public static final int abc_font_family_headline_material = 2131820560;
    public static final int abc_font_family_menu_material = 2131820561;
    public static final int abc_font_family_subhead_material = 2131820562;
    public static final int abc_font_family_title_material = 2131820563;
    public static final int abc_search_hint = 2131820574;
    public static final int abc_searchview_description_clear = 2131820575;
    public static final int abc_searchview_description_query = 2131820576;
    public static final int abc_searchview_description_search = 2131820577;
    public static final int abc_searchview_description_submit = 2131820578;
    public static final int abc_searchview_description_voice = 2131820579;
    public static final int abc_shareactionprovider_share_with = 2131820580;
    public static final int abc_shareactionprovider_share_with_application = 2131820581;
    public static final int abc_toolbar_collapse_description = 2131820582;
    public static final int fingerprint_acquired_imager_dirty = 2131820652;
    public static final int fingerprint_acquired_insufficient = 2131820653;
    public static final int fingerprint_acquired_partial = 2131820654;
    public static final int fingerprint_acquired_too_fast = 2131820655;
    public static final int fingerprint_acquired_too_slow = 2131820656;
    public static final int fingerprint_error_canceled = 2131820657;
    public static final int fingerprint_error_hw_not_available = 2131820658;
    public static final int fingerprint_error_lockout = 2131820659;
    public static final int fingerprint_error_no_space = 2131820660;
    public static final int fingerprint_error_timeout = 2131820661;
    public static final int fingerprint_error_unable_to_process = 2131820662;
    public static final int fingerprint_not_recognized = 2131820663;
    public static final int fingerprints = 2131820664;
    public static final int search_menu_title = 2131821461;
    public static final int status_bar_notification_info_overflow = 2131821463;
  }
}
