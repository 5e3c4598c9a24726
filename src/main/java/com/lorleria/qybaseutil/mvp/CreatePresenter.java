package com.lorleria.qybaseutil.mvp;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description: 配置注解
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface CreatePresenter {
    /**
     * @return presenter class reference which should be created
     * 通过反射获取对象
     */
    Class<? extends IMvpBasePresenter> value() default IMvpPresenter.class;
}
