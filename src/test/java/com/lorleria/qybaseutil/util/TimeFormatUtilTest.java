/*
 * Traces one duration through both formats: 26 h 5 s becomes 1天02:00:05 with the day field and
 * 26:00:05 without it.
 */
package com.lorleria.qybaseutil.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 倒计时文本：秒杀、拼团的剩余时间都走这条规则 */
@RunWith(RobolectricTestRunner.class)
public class TimeFormatUtilTest {

    @Test
    public void countDownFoldsDaysIntoHoursOnlyWithoutTheDayField() {
        long oneDayTwoHoursFiveSeconds = (26 * 3600 + 5) * 1000L;
        assertEquals("1天02:00:05", TimeFormatUtil.getTimeDifference(oneDayTwoHoursFiveSeconds, true));
        assertEquals("26:00:05", TimeFormatUtil.getTimeDifference(oneDayTwoHoursFiveSeconds, false));
        // Zero remaining time gives the ended text rather than a clock.
        assertEquals("已结束", TimeFormatUtil.getTimeDifference(0, false));
    }
}
