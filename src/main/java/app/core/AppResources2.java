/*
 * Republishes string resource ids from the app's generated R class under its own names, grouped in
 * StringIds. Each field is a plain copy of one R.string id with no logic, so code can reach the
 * ids through this class. Renaming or removing a resource in R stops this file from compiling.
 */
package app.core;

import com.lanvozo.andrognito.R;

public final class AppResources2 {
  /**
   * Holds only int ids, not text. Resolve them through a Context or Resources to get the strings.
   */
  public static final class StringIds {
    /**
     * The abc_ ids from here through the toolbar collapse entry have exactly the same names as the
     * R.string fields they copy.
     */
    public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
    public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
    public static final int abc_action_mode_done = R.string.abc_action_mode_done;
    public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
    public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
    public static final int abc_capital_off = R.string.abc_capital_off;
    public static final int abc_capital_on = R.string.abc_capital_on;
    /**
     * Though named for font families, these ids point at string resources, not font resources, so
     * they resolve with getString.
     */
    public static final int abc_font_family_body_1_material = R.string.abc_font_family_body_1_material;
    public static final int abc_font_family_body_2_material = R.string.abc_font_family_body_2_material;
    public static final int abc_font_family_button_material = R.string.abc_font_family_button_material;
    public static final int abc_font_family_caption_material = R.string.abc_font_family_caption_material;
    public static final int abc_font_family_display_1_material = R.string.abc_font_family_display_1_material;
    public static final int abc_font_family_display_2_material = R.string.abc_font_family_display_2_material;
    public static final int abc_font_family_display_3_material = R.string.abc_font_family_display_3_material;
    public static final int abc_font_family_display_4_material = R.string.abc_font_family_display_4_material;
    public static final int abc_font_family_headline_material = R.string.abc_font_family_headline_material;
    public static final int abc_font_family_menu_material = R.string.abc_font_family_menu_material;
    public static final int abc_font_family_subhead_material = R.string.abc_font_family_subhead_material;
    public static final int abc_font_family_title_material = R.string.abc_font_family_title_material;
    public static final int abc_search_hint = R.string.abc_search_hint;
    public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
    public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;
    public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;
    public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
    public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
    public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
    public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
    public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
    /**
     * The fingerprint ids begin here. Most keep their R name, but two entries below rename theirs.
     */
    public static final int fingerprint_acquired_imager_dirty = R.string.fingerprint_acquired_imager_dirty;
    public static final int fingerprint_acquired_insufficient = R.string.fingerprint_acquired_insufficient;
    public static final int fingerprint_acquired_partial = R.string.fingerprint_acquired_partial;
    public static final int fingerprint_acquired_too_fast = R.string.fingerprint_acquired_too_fast;
    public static final int fingerprint_acquired_too_slow = R.string.fingerprint_acquired_too_slow;
    public static final int fingerprint_error_canceled = R.string.fingerprint_error_canceled;
    /**
     * Named hw_not_available here but bound to R.string.fingerprint_error_hw_unavailable, so a
     * search for one name will not find the other.
     */
    public static final int fingerprint_error_hw_not_available = R.string.fingerprint_error_hw_unavailable;
    public static final int fingerprint_error_lockout = R.string.fingerprint_error_lockout;
    public static final int fingerprint_error_no_space = R.string.fingerprint_error_no_space;
    public static final int fingerprint_error_timeout = R.string.fingerprint_error_timeout;
    public static final int fingerprint_error_unable_to_process = R.string.fingerprint_error_unable_to_process;
    /**
     * Drops the _short suffix of R.string.fingerprint_not_recognized_short. The id is the same and
     * only the Java name differs.
     */
    public static final int fingerprint_not_recognized = R.string.fingerprint_not_recognized_short;
    /**
     * The last three ids have no shared prefix, and each maps one to one onto the R field of the
     * same name.
     */
    public static final int fingerprints = R.string.fingerprints;
    public static final int search_menu_title = R.string.search_menu_title;
    public static final int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
  }
}
