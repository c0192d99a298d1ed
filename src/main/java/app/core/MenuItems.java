package app.core;

import com.lanvozo.andrognito.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The fixed entries of the navigation drawer's menus. The drawer fragments act on an entry by its
 * position, so the order here is the order they expect.
 */
public final class MenuItems {

    private MenuItems() {
    }

    /** The main menu: 0 files. */
    public static List<MenuModel> getMainItems() {
        List<MenuModel> items = new ArrayList<>();
        items.add(new MenuModel(ResourceUtils.getString(R.string.label_files), R.drawable.ic_folder_open_white_24px, false));
        return items;
    }

    /** The bottom menu of the main page: 0 settings, 1 about, 2 log out. */
    public static List<MenuModel> getBottomItems() {
        List<MenuModel> items = new ArrayList<>();
        items.add(new MenuModel(ResourceUtils.getString(R.string.settings), android.R.drawable.ic_menu_preferences, false));
        items.add(new MenuModel(ResourceUtils.getString(R.string.about_action), R.drawable.ic_information_outline_white_24dp, false));
        items.add(new MenuModel(ResourceUtils.getString(R.string.logout), R.drawable.ic_logout, false));
        return items;
    }

    /** The bottom menu of the vault page: 0 vault settings. */
    public static List<MenuModel> create() {
        List<MenuModel> items = new ArrayList<>();
        items.add(new MenuModel(ResourceUtils.getString(R.string.action_item_settings), android.R.drawable.ic_menu_preferences, false));
        return items;
    }
}
