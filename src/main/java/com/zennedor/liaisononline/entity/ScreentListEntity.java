/*
 * Tree node with an id, a name, check and open flags, and a child list of the same type. Every
 * field has a setter, so nested levels can be built and their flags changed in place.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class ScreentListEntity {

    private String id;
    private String name;
    private boolean check;
    private boolean open;
    /**
     * Stays null until setList is called, so code that walks the tree must treat null as no
     * children.
     */
    private List<ScreentListEntity> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public List<ScreentListEntity> getList() {
        return list;
    }

    public void setList(List<ScreentListEntity> list) {
        this.list = list;
    }
}
