/*
 * Shows pickerview option pickers, either a single column or three linked columns, with title and
 * colors taken from this module's color resources. Both methods style the view through builder,
 * set the initial selection, build the view, supply the data and show it. The listener receives
 * the chosen indices.
 */
package com.lorleria.qybaseutil.util;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lorleria.qybaseutil.R;

import java.util.List;

/**
 * 条件选择器
 */
public class OptionsPickerSelectUtil {

    /**
     * 单列选择
     *
     * @param context     上下文，必须是activity
     * @param decorView   视图,获取根视图
     * @param title       标题
     * @param selectIndex 默认选中项
     * @param items       数据（实现IPickerViewData时显示getPickerViewText，否则显示toString）
     */
    public static <T> void OptionsPickerSelect(Context context, ViewGroup decorView, String title, int selectIndex,
                                               List<T> items, OnOptionsSelectListener listener) {
        // The initial index is a builder option, so it is set before build; the data goes in
        // afterwards through setPicker.
        OptionsPickerView<T> pickerView = builder(context, decorView, title, listener)
                .setSelectOptions(selectIndex)
                .build();
        pickerView.setPicker(items);
        pickerView.show();
    }

    /**
     * 三级联动选择
     */
    public static void OptionsPickerSelect(Context context, ViewGroup decorView, String title, int select1, int select2, int select3,
                                           List<String> options1, List<List<String>> options2, List<List<List<String>>> options3,
                                           OnOptionsSelectListener listener) {
        OptionsPickerView<String> pickerView = builder(context, decorView, title, listener)
                .setSelectOptions(select1, select2, select3)
                .build();
        // The lists are linked by index: options2.get(i) is the second column for options1 item i,
        // and options3.get(i).get(j) is the third column for that pair.
        pickerView.setPicker(options1, options2, options3);
        pickerView.show();
    }

    private static OptionsPickerBuilder builder(Context context, ViewGroup decorView, String title, OnOptionsSelectListener listener) {
        // The listener goes to the builder constructor. The decor view is the parent that the
        // picker attaches to.
        return new OptionsPickerBuilder(context, listener)
                .setDecorView(decorView)
                .setTitleText(title)
                .setTitleColor(context.getResources().getColor(R.color.timePickerTitleColor))
                .setSubmitColor(context.getResources().getColor(R.color.timePickerSubmitColor))
                .setCancelColor(context.getResources().getColor(R.color.timePickerCancelColor))
                .setTitleBgColor(context.getResources().getColor(R.color.timePickerTitleBgColor))
                .setBgColor(context.getResources().getColor(R.color.timePickerBgColor));
    }
}
