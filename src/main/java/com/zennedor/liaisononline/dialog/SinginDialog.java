/*
 * Shows a monthly calendar in a centered dialog, where the user signs in for today and sees past
 * sign-in days marked. Data flows through OnEventLisenr: binding and each month change call
 * getData, and the caller answers with setCalendarData. The sign-in button calls onSingin, and the
 * caller confirms with singin(). singinMap, isSign, btn_singin and calendarView are shared by
 * these steps. setCalendarData and singin dereference btn_singin and calendarView, so they must
 * run only after OnBindViewHolder has assigned them.
 */
package com.zennedor.liaisononline.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennedor.liaisononline.R;
import com.zennedor.liaisononline.entity.SinginEntity;
import com.zennedor.liaisononline.util.StringUtil;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.lorleria.qybaseutil.app.BaseDialog;
import com.lorleria.qybaseutil.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到弹框
 */
public class SinginDialog extends BaseDialog {
    private Context context;
    private CalendarView calendarView;
    /**
     * Keyed by Calendar.toString() of each marker, so adding the same day twice keeps one entry.
     */
    private Map<String, Calendar> singinMap;
    private OnEventLisenr onEventLisenr;
    private ImageView btn_singin;
    private TextView tv_current_data;
    /**
     * Set by setCalendarData or singin and never set back to false, so once today is signed the
     * button stays disabled for this instance.
     */
    private boolean isSign;


    public SinginDialog(Context context) {
        super(context, R.style.normal_dialog, R.layout.dialog_signin);
        this.context = context;
        setGravity(Gravity.CENTER);
        singinMap = new HashMap<>();
    }


    public void setOnEventLisenr(OnEventLisenr onEventLisenr) {
        this.onEventLisenr = onEventLisenr;
    }

    public void Show() {
        if (isShowing()) return;
        show();
    }

    @Override
    public void OnBindViewHolder(ViewHolder viewHolder) {
        ImageView btn_last = (ImageView) viewHolder.getView(R.id.btn_last);
        tv_current_data = (TextView) viewHolder.getView(R.id.tv_current_data);
        ImageView btn_next = (ImageView) viewHolder.getView(R.id.btn_next);
        btn_singin = (ImageView) viewHolder.getView(R.id.btn_singin);
        calendarView = (CalendarView) viewHolder.getView(R.id.calendarView);
        // The month is unpadded here, unlike onMonthChange, which pads 3 to "03".
        tv_current_data.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
        // Asks for the current month's sign-in days as soon as the views exist.
        if (onEventLisenr != null) {
            onEventLisenr.getData(calendarView.getCurYear(), calendarView.getCurMonth());
        }


        btn_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.scrollToPre();
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendarView.scrollToNext();
            }
        });
        btn_singin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onEventLisenr != null) {
                    // Always passes today's date, whichever month is on screen.
                    onEventLisenr.onSingin(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
                }
            }
        });

        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // A zero year or month is ignored, so the header, button and data request all stay
                // unchanged.
                if (year != 0 && month != 0) {
                    String data = "";
                    if (month < 10) {
                        data = "0" + month;
                    } else {
                        data = month + "";
                    }
                    tv_current_data.setText(year + "年" + data + "月");

                    // Only the month number is compared; the button is enabled only when it
                    // matches the current month and isSign is false.
                    if (calendarView.getCurMonth() == month) {
                        if (!isSign) {
                            btn_singin.setEnabled(true);
                            btn_singin.setImageResource(R.drawable.btn_qd);
                        } else {
                            btn_singin.setEnabled(false);
                            btn_singin.setImageResource(R.drawable.btn_wqd_home);
                        }

                    } else {
                        btn_singin.setEnabled(false);
                        btn_singin.setImageResource(R.drawable.btn_wqd_home);
                    }
                    if (onEventLisenr != null) {
                        onEventLisenr.getData(year, month);
                    }
                }
            }
        });

        calendarView.setOnCalendarInterceptListener(calendarInterceptListener);
    }

    // 拦截所有日期的点击
    CalendarView.OnCalendarInterceptListener calendarInterceptListener = new CalendarView.OnCalendarInterceptListener() {
        @Override
        public boolean onCalendarIntercept(Calendar calendar) {
            // Returns true for every date, so each day is intercepted; the click callback below is
            // empty, so such clicks do nothing.
            return true;
        }

        @Override
        public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

        }
    };


    public interface OnEventLisenr {
        void onSingin(int year, int month, int day);

        void getData(int year, int month);
    }


    /**
     * Builds a scheme marker for one day; both callers pass scheme text "1" and the same fixed
     * color for signed days.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }

    public void setCalendarData(List<SinginEntity.DataBean> data_map) {
        // Clearing first means only the dates in data_map stay marked after this call.
        singinMap.clear();
        for (SinginEntity.DataBean entity : data_map) {
            // Each signDate must split on "-" into exactly three parts, read as year, month and
            // day. Any other count is skipped, and non-numeric parts make parseInt throw
            // NumberFormatException.
            String[] strs = StringUtil.String2Array(entity.getSignDate(), "-");
            if (strs != null && strs.length == 3) {
                singinMap.put(getSchemeCalendar(Integer.parseInt(strs[0]), Integer.parseInt(strs[1]), Integer.parseInt(strs[2])
                        , 0xFF40DB25, "1").toString(),
                        getSchemeCalendar(Integer.parseInt(strs[0]), Integer.parseInt(strs[1]), Integer.parseInt(strs[2])
                                , 0xFF40DB25, "1"));

                // A signed date equal to today sets isSign and disables the button, just as a
                // fresh sign-in does.
                if (Integer.parseInt(strs[0]) == calendarView.getCurYear() &&
                        Integer.parseInt(strs[1]) == calendarView.getCurMonth() &&
                        Integer.parseInt(strs[2]) == calendarView.getCurDay()) {
                    isSign = true;
                    btn_singin.setEnabled(false);
                    LogUtil.v("map", "已经签到了---");
                    btn_singin.setImageResource(R.drawable.btn_wqd_home);
                }
            }
        }
        calendarView.setSchemeDate(singinMap);
    }

    /**
     * Marks today as signed locally without calling the listener, then reapplies the whole map to
     * the calendar.
     */
    public void singin() {
        isSign = true;
        btn_singin.setEnabled(false);
        btn_singin.setImageResource(R.drawable.btn_wqd_home);
        singinMap.put(getSchemeCalendar(calendarView.getCurYear(), calendarView.getCurMonth(),calendarView.getCurDay()
                ,  0xFF40DB25, "1").toString(),
                getSchemeCalendar(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay()
                        , 0xFF40DB25, "1"));
        calendarView.setSchemeDate(singinMap);
    }

}
