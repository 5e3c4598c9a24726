/*
 * Wraps one read-only list of T; it can be used as the T of HttpBaseEntity when a payload is a
 * list.
 */
package com.zennedor.liaisononline.entity;

import java.util.List;

public class HttpBaseListEntity<T> {
    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
