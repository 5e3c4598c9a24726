package com.lorleria.qybaseutil.mvp;

/**
 * Description: presenter工厂实现类，通过@CreatePresenter注解反射创建presenter
 */
public class PresenterMvpFactoryImpI<V extends IMvpBaseView, P extends IMvpBasePresenter<V>> implements PresenterMvpFactory<V, P> {

    private final Class<P> mPresenterClass;

    private PresenterMvpFactoryImpI(Class<P> presenterClass) {
        this.mPresenterClass = presenterClass;
    }

    /**
     * 根据view类上的注解创建工厂，没有注解时返回null
     */
    @SuppressWarnings("unchecked")
    public static <V extends IMvpBaseView, P extends IMvpBasePresenter<V>> PresenterMvpFactoryImpI<V, P> createFactory(Class<?> viewClazz) {
        CreatePresenter annotation = viewClazz.getAnnotation(CreatePresenter.class);
        Class<P> aClass = null;
        if (annotation != null) {
            aClass = (Class<P>) annotation.value();
        }
        return aClass == null ? null : new PresenterMvpFactoryImpI<V, P>(aClass);
    }

    @Override
    public P createMvpPresenter() {
        try {
            return mPresenterClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Presenter创建失败，检查是否声明了@CreatePresenter(xx.class)注解", e);
        }
    }
}
