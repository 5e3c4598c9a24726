/*
 * Opens option pickers through OptionsPickerSelectUtil and preselects the row matching the trimmed
 * text of a TextView, falling back to row 0 when the text is empty or matches nothing. The
 * String-list Show1 and the three-level Show2 write the chosen value back into that TextView. The
 * trade Show1 and Show3 leave the choice to the caller's listener. Show4 writes the chosen name
 * and passes its id to OnSelectLisener. Show2 writes the same hyphen-joined form it parses, so
 * reopening the picker restores the previous choice.
 */
package com.zennedor.liaisononline.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.zennedor.liaisononline.entity.TradeEntity;
import com.zennedor.liaisononline.picker.entity.ProvinceEntity;
import com.lorleria.qybaseutil.util.OptionsPickerSelectUtil;

import java.util.List;

/**
 * 选择弹框封装
 */
public class OptionSelectUtil {

    /**
     * 单个选择器
     *
     * @param context
     */
    public static void Show1(Context context, ViewGroup container, String title, List<String> data, final TextView tvContent) {
        final List<String> data1 = data;
        String selectStr = tvContent.getText().toString().trim();
        // Stays 0 when the text is empty or not in the list; with duplicate entries the first
        // match is used.
        int select =0;
        if (!TextUtils.isEmpty(selectStr)){
            for (int i = 0;i<data1.size();i++){
                if (selectStr.equals(data1.get(i))){
                    select= i;
                    break;
                }
            }
        }

        OptionsPickerSelectUtil.OptionsPickerSelect(context, container, title,select,data1, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the same list the picker was built from, so it maps straight
                // back to the string.
                tvContent.setText(data1.get(options1));
            }
        }
        );
    }

    /**
     * 单个选择器
     * 行业选择专用
     * @param context
     */
    public static void Show1(Context context, ViewGroup container, String title, List<TradeEntity.DataBean.ListBean> strings, TextView tvContent, OnOptionsSelectListener onOptionsSelectListener) {
        // Each element is compared with the text through equals. The first hit opens the picker at
        // that index and returns; otherwise the picker opens at 0. The selection is handled only
        // by the given listener.
        String selectStr = tvContent.getText().toString().trim();
        if (!TextUtils.isEmpty(selectStr)){
            for (int i = 0;i<strings.size();i++){
                if (selectStr.equals(strings.get(i))){
                    OptionsPickerSelectUtil.OptionsPickerSelect(context, container, title,i,strings,onOptionsSelectListener);
                  return;
                }
            }
        }
        OptionsPickerSelectUtil.OptionsPickerSelect(context, container, title,0,strings,onOptionsSelectListener);
    }

    /**
     * 单个选择器 可以自己传入点击监听
     * @param context
     */
    public static void Show3(Context context, ViewGroup container, String title, List<String> strings, TextView tvContent, OnOptionsSelectListener onOptionsSelectListener) {
        // Same lookup as the trade variant but over plain strings; the caller's listener does all
        // the writing, so tvContent is only read.
        String selectStr = tvContent.getText().toString().trim();
        if (!TextUtils.isEmpty(selectStr)){
            for (int i = 0;i<strings.size();i++){
                if (selectStr.equals(strings.get(i))){
                    OptionsPickerSelectUtil.OptionsPickerSelect(context, container, title,i,strings,onOptionsSelectListener);
                    return;
                }
            }
        }
        OptionsPickerSelectUtil.OptionsPickerSelect(context, container, title,0,strings,onOptionsSelectListener);
    }

    /**
     * 三级联动选择器
     *
     * @param context
     */
    public static void Show2(Context context, ViewGroup container, String title, List<String> data1, List<List<String>> data2, List<List<List<String>>> data3, TextView tvContent) {
        // The text is expected as province-city-district, e.g. "A-B-C" splits into three parts
        // matched level by level.
        String selectStr = tvContent.getText().toString().trim();
        int selects1 =0;
        int selects2 =0;
        int selects3 =0;
        // Text without a hyphen skips the lookup and opens the picker at 0-0-0.
        if (!TextUtils.isEmpty(selectStr) && selectStr.contains("-")){
            String[]arraySelects= selectStr.split("-");
            // If the first part matches nothing, selects1 stays 0 and the lower levels are
            // searched under the first entry.
            for (int i = 0;i<data1.size();i++){
                if (arraySelects[0].equals(data1.get(i))){
                    selects1= i;
                    break;
                }
            }

            // Only the chosen province's cities are searched, so a city name that repeats under
            // another province does not move selects2.
            List<String> pLists = data2.get(selects1);
            for (int b = 0; b<pLists.size();b++){
                if (arraySelects[1].equals(pLists.get(b))){
                    selects2= b;
                    break;
                }
            }

            // In the same way only the chosen city's districts are searched.
            List<String> sLists = data3.get(selects1).get(selects2);
            for (int j = 0;j<sLists.size();j++){
                if (arraySelects[2].equals(sLists.get(j))){
                    selects3= j;
                    break;
                }
            }
        }



        OptionsPickerSelectUtil.OptionsPickerSelect(context, container, title,selects1,selects2,selects3,data1, data2, data3,new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Joins the three chosen names with "-", the same form parsed above.
                String tx = data1.get(options1) + "-" + data2.get(options1).get(option2) + "-" + data3.get(options1).get(option2).get(options3);
                tvContent.setText(tx);
            }
        }
        );
    }

    /**
     * 单个选择器  可以自己传入选择监听
     *
     * @param context
     */
    public static void Show4(Context context, ViewGroup container, String title, List<ProvinceEntity.Citys.Areas.Streets> data1, TextView tvContent, OnSelectLisener onSelectLisener) {
        // Matches by area name and writes the chosen item's area name back to tvContent.
        final List<ProvinceEntity.Citys.Areas.Streets> data11 = data1;
        String selectStr = tvContent.getText().toString().trim();
        int select =0;
        if (!TextUtils.isEmpty(selectStr)){
            for (int i = 0;i<data1.size();i++){
                if (selectStr.equals(data1.get(i).getAreaName())){
                    select= i;
                    break;
                }
            }
        }
        OptionsPickerSelectUtil.OptionsPickerSelect(context, container, title,select,data11, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvContent.setText(data11.get(options1).getAreaName());
                // Only the last argument is filled; city, area and streets are passed as null.
                // onSelectLisener is called without a null check, so it must be non-null.
                onSelectLisener.getId(null,null,null,data11.get(options1).getAreaId());


            }
        }
        );
    }

    public interface OnSelectLisener {
        void getId(String city,String area,String streets,String areaId);
    }

}
