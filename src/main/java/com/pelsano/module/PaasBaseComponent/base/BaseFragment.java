/*
 * Base fragment that turns on its options menu, caches display metrics and adds an action item
 * whose text or icon a subclass may set before or after the menu exists. Values set early are
 * stored and applied in onCreateOptionsMenu. Values set later update the existing item directly.
 */
package com.pelsano.module.PaasBaseComponent.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * fragment基类，封装与fragment有关的信息
 */

public abstract class BaseFragment extends Fragment {
    private String menuString = null;
    private int icon = 0;
    public static final int TOLOGIN = 1;

    public static final String ARG_SECTION_TITLE = "section_title";
    public static final String ARG_MENU_ROUTE = "menu_route";
    private MenuItem actionItem;
    private DisplayMetrics dm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // dm is set only here, so getScreenWidth and getScreenHeight must be called after
        // onCreateView has run.
        dm = getResources().getDisplayMetrics();
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** Adds the action item once a subclass has given it a text or an icon. */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (menuString != null || icon != 0) {
            // If only an icon is set, menuString is null and the item is added with a null title.
            actionItem = menu.add(menuString);
            if (icon != 0) {
                actionItem.setIcon(icon);
            }
        }
    }

    public int getScreenWidth() {
        return dm.widthPixels;
    }

    public int getScreenHeight() {
        return dm.heightPixels;
    }

    public void setMenuString(String menu) {
        this.menuString = menu;
        if (actionItem != null) {
            actionItem.setTitle(menu);
        }
    }

    public void setMenuString(int menu) {
        // getString needs the fragment to be attached to a context, so this overload can't be
        // called before attachment.
        this.menuString = getString(menu);
        if (actionItem != null) {
            actionItem.setTitle(menu);
        }
    }

    public void setMenuIcon(int icon) {
        this.icon = icon;
        if (actionItem != null) {
            actionItem.setIcon(icon);
        }
    }

    public MenuItem getActionItem() {
        return actionItem;
    }
}
