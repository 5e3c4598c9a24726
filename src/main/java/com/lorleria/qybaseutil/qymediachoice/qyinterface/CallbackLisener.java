/*
 * Callback for the picker's result: success receives the chosen media list, and error carries no
 * detail.
 */
package com.lorleria.qybaseutil.qymediachoice.qyinterface;

import com.lorleria.qybaseutil.qymediachoice.entity.MediaInfoEntity;

import java.io.Serializable;
import java.util.List;

/*
* 多媒体执行后的回调接口
* */
public interface CallbackLisener extends Serializable {
    void success(List<MediaInfoEntity> list);
    void error();
}
