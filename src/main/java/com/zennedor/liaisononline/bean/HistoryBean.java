/*
 * greenDAO entity for one search history entry; DaoMaster creates and drops its table through
 * HistoryBeanDao.
 */
package com.zennedor.liaisononline.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 搜索历史（greenDAO 表 HISTORY_BEAN）：type 1 商品搜索，2 商铺搜索
 */
@Entity
public class HistoryBean {

    /**
     * Left null on a new entry so that insert lets SQLite assign the next autoincrement key, which
     * greenDAO sets back on the object.
     */
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private int type;

    public HistoryBean(Long id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public HistoryBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
