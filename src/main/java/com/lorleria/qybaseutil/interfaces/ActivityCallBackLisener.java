/*
 * Abstract callback for an activity result: it stores a request code, given through the
 * constructor or setRequestCode and read back with getCode, and subclasses handle the request
 * code, result code and result Intent in CallBack.
 */
package com.lorleria.qybaseutil.interfaces;

import android.content.Intent;

/**
 * Description: activity回调监听
 */

public abstract class ActivityCallBackLisener {

    private int requestCode;


    public void setRequestCode(int requestCode){
        this.requestCode=requestCode;
    }
    public ActivityCallBackLisener(int requestCode){
        this.requestCode=requestCode;
    }

    public ActivityCallBackLisener(){
        this.requestCode=requestCode;
    }

    public abstract void CallBack(int requestCode, int resultCode, Intent data);

    public int getCode(){
        return requestCode;
    }
}
