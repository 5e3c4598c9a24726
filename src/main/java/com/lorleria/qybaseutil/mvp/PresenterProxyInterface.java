/*
 * Contract for holders that take a presenter factory and expose the presenter they hold.
 */
package com.lorleria.qybaseutil.mvp;

/**
 * Description:presenter代理接口,
 */
public interface PresenterProxyInterface<V extends IMvpBaseView, P extends IMvpBasePresenter<V>> {

    void setPresenterFactory(PresenterMvpFactory<V, P> presenterFactory);

    PresenterMvpFactory<V, P> getPresenterFactory();

    P getMvpPresenter();

}
