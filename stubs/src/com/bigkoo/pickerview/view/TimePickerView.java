// Stand-in for Android-PickerView (not served by any registry): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/** 时间选择器：按 type 显示 年/月/日/时/分/秒 滚轮，范围受 startDate/endDate 限制 */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Calendar mCurrent = Calendar.getInstance();
    private final NumberPicker[] mPickers = new NumberPicker[FIELDS.length];

    public TimePickerView(PickerOptions options) {
        super(options);
        if (options.date != null) {
            mCurrent.setTimeInMillis(options.date.getTimeInMillis());
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (options.type != null && i < options.type.length && options.type[i]) {
                final int index = i;
                NumberPicker wheel = addWheel();
                wheel.setFormatter(value -> (FIELDS[index] == Calendar.MONTH ? value + 1 : value) + LABELS[index]);
                wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                    setField(FIELDS[index], newVal);
                    refresh();
                });
                mPickers[i] = wheel;
            }
        }
        refresh();
    }

    /** 改年、月时先保住日，避免 31 号翻到下个月 */
    private void setField(int field, int value) {
        int day = mCurrent.get(Calendar.DAY_OF_MONTH);
        mCurrent.set(Calendar.DAY_OF_MONTH, 1);
        mCurrent.set(field, value);
        if (field != Calendar.DAY_OF_MONTH) {
            mCurrent.set(Calendar.DAY_OF_MONTH, Math.min(day, mCurrent.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
    }

    /** 从年到秒逐列算可选范围：前面各列都等于起始/结束时间时，本列受起始/结束时间限制 */
    private void refresh() {
        Calendar start = mOptions.startDate;
        Calendar end = mOptions.endDate;
        boolean atStart = start != null;
        boolean atEnd = end != null;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = field == Calendar.YEAR ? 1900 : mCurrent.getActualMinimum(field);
            int max = field == Calendar.YEAR ? 2100 : mCurrent.getActualMaximum(field);
            if (atStart) {
                min = Math.max(min, start.get(field));
            }
            if (atEnd) {
                max = Math.min(max, end.get(field));
            }
            int value = Math.max(min, Math.min(max, mCurrent.get(field)));
            if (value != mCurrent.get(field)) {
                setField(field, value);
            }
            atStart = atStart && value == start.get(field);
            atEnd = atEnd && value == end.get(field);
            NumberPicker wheel = mPickers[i];
            if (wheel != null) {
                wheel.setMinValue(Math.min(min, max));
                wheel.setMaxValue(max);
                wheel.setValue(value);
                wheel.setWrapSelectorWheel(mOptions.cyclic);
            }
        }
    }

    @Override
    protected void onSubmit(View v) {
        if (mOptions.timeSelectListener != null) {
            mOptions.timeSelectListener.onTimeSelect(mCurrent.getTime(), v);
        }
    }
}
