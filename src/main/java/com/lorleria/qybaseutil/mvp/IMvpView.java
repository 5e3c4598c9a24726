package com.lorleria.qybaseutil.mvp;

/**
 * view，对应mvp各种需求的view
 */
public interface IMvpView extends IMvpBaseView {
}
