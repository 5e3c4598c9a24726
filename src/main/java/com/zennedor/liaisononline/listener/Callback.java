/*
 * Single-method callback that hands one value of type T back to the caller.
 */
package com.zennedor.liaisononline.listener;

/**
 * 通用回调
 */
public interface Callback<T> {
    void onCallback(T t);
}
