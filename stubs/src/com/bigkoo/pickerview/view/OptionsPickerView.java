// Stand-in for Android-PickerView (not served by any registry): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/** 条件选择器：一到三级联动滚轮，第二、三级的列表随前一级的选中项变化 */
public class OptionsPickerView<T> extends BasePickerView {
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;
    private final NumberPicker[] mWheelViews = new NumberPicker[3];
    private final int[] mSelected = new int[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
        mSelected[0] = options.option1;
        mSelected[1] = options.option2;
        mSelected[2] = options.option3;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
        mWheels.removeAllViews();
        int levels = options3 != null ? 3 : options2 != null ? 2 : 1;
        for (int i = 0; i < levels; i++) {
            final int level = i;
            mWheelViews[i] = addWheel();
            mWheelViews[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                mSelected[level] = newVal;
                for (int j = level + 1; j < 3; j++) {
                    mSelected[j] = 0;
                }
                refresh();
            });
        }
        refresh();
    }

    private List<T> items(int level) {
        if (level == 0) {
            return mOptions1;
        }
        if (level == 1 && mOptions2 != null && mSelected[0] < mOptions2.size()) {
            return mOptions2.get(mSelected[0]);
        }
        if (level == 2 && mOptions3 != null && mSelected[0] < mOptions3.size()
                && mSelected[1] < mOptions3.get(mSelected[0]).size()) {
            return mOptions3.get(mSelected[0]).get(mSelected[1]);
        }
        return null;
    }

    private void refresh() {
        for (int i = 0; i < 3; i++) {
            NumberPicker wheel = mWheelViews[i];
            if (wheel == null) {
                continue;
            }
            List<T> items = items(i);
            int size = items == null ? 0 : items.size();
            mSelected[i] = Math.max(0, Math.min(mSelected[i], size - 1));
            String[] labels = new String[Math.max(size, 1)];
            labels[0] = "";
            for (int j = 0; j < size; j++) {
                T item = items.get(j);
                labels[j] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
            }
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(labels.length - 1);
            wheel.setDisplayedValues(labels);
            wheel.setValue(mSelected[i]);
            wheel.setWrapSelectorWheel(mOptions.cyclic);
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (mOptions.optionsSelectListener != null) {
            mOptions.optionsSelectListener.onOptionsSelect(mSelected[0], mSelected[1], mSelected[2], v);
        }
    }
}
