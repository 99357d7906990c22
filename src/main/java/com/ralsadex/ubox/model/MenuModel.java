package com.ralsadex.ubox.model;

import java.util.List;

/**
 * Drawer menu entry from the menu list reply; the static helpers look entries up by id and take a
 * null list, since the list is fetched after the drawer is built.
 */
public class MenuModel {
    private int id;
    private String name;
    private String apiUrl;
    private boolean visibility;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    /**
     * Returns the first entry with this id, or null when there is none.
     */
    public static MenuModel getMenu(List<MenuModel> menus, int id) {
        if (menus != null) {
            for (MenuModel menu : menus) {
                if (menu != null && menu.id == id) {
                    return menu;
                }
            }
        }
        return null;
    }

    /**
     * True only when an entry with this id exists and is visible.
     */
    public static boolean isMenuVisible(List<MenuModel> menus, int id) {
        MenuModel menu = getMenu(menus, id);
        return menu != null && menu.visibility;
    }
}
