package com.lorleria.qybaseutil.qymediachoice.qyinterface;

import android.view.View;

import com.lorleria.qybaseutil.qymediachoice.entity.MediaChoiceEntity;

/*
* 列表中UI与点击事件 监听事件
* */
public interface QyOnClickLisener {
    //选中
    void itemCheck(boolean isCheck, MediaChoiceEntity fileEntity, int selectPos);

    //打开相机
    void openCamera();

    //预览
    void itemPreViewClick(View view, boolean isSelect, MediaChoiceEntity fileEntity, int pos);
}
