/*
 * Describes one menu entry by its name, a script path and an order value, each a String stored and
 * returned unchanged.
 */
package com.pelsano.module.main.model;

import java.io.Serializable;

public class MineItemModel implements Serializable{
    private String menuName;
    private String menuJspath;
    /**
     * The order is held as a String, so any numeric ordering needs the caller to parse it first.
     */
    private String proappMenuOrder;

    public MineItemModel() {
        super();
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuJspath() {
        return menuJspath;
    }

    public void setMenuJspath(String menuJspath) {
        this.menuJspath = menuJspath;
    }

    public String getProappMenuOrder() {
        return proappMenuOrder;
    }

    public void setProappMenuOrder(String proappMenuOrder) {
        this.proappMenuOrder = proappMenuOrder;
    }
}
