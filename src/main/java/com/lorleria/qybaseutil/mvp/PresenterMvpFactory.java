/*
 * Single-method factory interface that builds a presenter typed to view V.
 */
package com.lorleria.qybaseutil.mvp;

/**
 * Description:基于MVP模式的presenter工厂类
 */
public interface PresenterMvpFactory<V extends IMvpBaseView, P extends IMvpBasePresenter<V>> {
    P createMvpPresenter();
}
