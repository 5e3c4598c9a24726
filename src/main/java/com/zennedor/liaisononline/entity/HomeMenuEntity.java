/*
 * Holds one home menu entry as three strings (id, icon and name), each with a getter and a setter,
 * so code can build an entry and change it in place.
 */
package com.zennedor.liaisononline.entity;

public class HomeMenuEntity {
    private String id;
    private String menuIcon;
    private String menuName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
}
