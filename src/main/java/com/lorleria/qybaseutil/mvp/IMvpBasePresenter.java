package com.lorleria.qybaseutil.mvp;

import android.os.Bundle;

/**
 * Description: 中介者基类
 */

public abstract class IMvpBasePresenter<V extends IMvpBaseView> {
    /**
     * Null until onAttachMvpView and again after onDetachMvpView, so callers must check before
     * using it.
     */
    private V mMvpView;

    /**
     * Will be called when mvpview is detached
     */
    public void onDetachMvpView() {
        mMvpView = null;
    }

    /**
     * Returns the view connected to this presenter
     *
     * @return the attached view
     */
    public V getmMvpView() {
        // May return null when the view is not attached.
        return mMvpView;
    }

    /**
     * Will be called when mvpview is attached
     */
    public void onAttachMvpView(V view) {
        this.mMvpView = view;
    }

    /**
     * Will be called when this presenter is created
     */
    public void onCreatePersenter(Bundle savedInstanceState) {

    }

    /**
     * Will be called when this presenter is destroyed
     */
    public void onDestroyPersenter() {

    }

    /**
     * Will be called when activity or fragment's onSaveInstanceState() is called
     *
     * @param outState Bundle which can be filled with state
     */
    public void onSaveInstanceState(Bundle outState) {

    }

}
