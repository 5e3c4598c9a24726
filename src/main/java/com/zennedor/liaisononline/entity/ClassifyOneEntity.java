/*
 * Two-level category model. A top-level entry with id, name and a check flag holds childList,
 * whose ClassifyGoodsTypeEntity items each have an id, a typeName and their own check flag. Every
 * field has a setter, so the tree can be built or changed locally as well as filled from data.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class ClassifyOneEntity {
    private String id;
    private String name;
    /**
     * The check flags are independent per level; setting a child's flag does not change its
     * parent's, or the reverse.
     */
    private boolean check;
    private List<ClassifyGoodsTypeEntity> childList;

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

    /**
     * Returns the stored list itself, so changes made through it affect this entry; it is null
     * until set.
     */
    public List<ClassifyGoodsTypeEntity> getChildList() {
        return childList;
    }

    public void setChildList(List<ClassifyGoodsTypeEntity> childList) {
        this.childList = childList;
    }

    /**
     * A static nested class, so its instances need no outer entry. The child's label is typeName,
     * not name.
     */
    public static class ClassifyGoodsTypeEntity {
        private String id;
        private String typeName;
        private boolean check;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
