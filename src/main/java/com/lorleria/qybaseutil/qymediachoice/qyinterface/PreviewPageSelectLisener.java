package com.lorleria.qybaseutil.qymediachoice.qyinterface;

import com.lorleria.qybaseutil.qymediachoice.entity.MediaChoiceEntity;

/**
 * description: 预览界面，当页面滑动，调用此接口
 */
public interface PreviewPageSelectLisener {

    /**
     * 预览页面滑动
     * @param position  滑动到当前预览的第几个
     * @param entity    滑动到当前预览的实体对象
     */
    void onPageSelected(int position, MediaChoiceEntity entity);

}
