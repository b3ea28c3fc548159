package com.cysaria;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.AlarmManagerCompat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * All scheduling state and helpers are static, so they are shared by every caller in the process.
 */
public class cysaria extends Activity {

    /**
     * Shared settings read by the widget formatters for language and custom date pattern.
     */
    static final CSettings m_CSettings = new CSettings();

    /**
     * All alarms known to the widget lookup; the first entry is the fallback.
     */
    private static final ArrayList<CAlarmData> cCAlarmDataList = new ArrayList<CAlarmData>();

    /**
     * Outputs of GetClosestHourMinute, read right after each call.
     */
    private static int m_nClosestHour = 0;
    private static int m_nClosestMinute = 0;

    /**
     * Last computed fire time in ms; 1 means no matching day was found.
     */
    private static long m_nClosestPurposeTime = 0;

    // 0: 예정된 시간, 1: 이미 지난 시간, 2: 시간을 찾지 못함
    private static short m_nShowState = 0;

    /**
     * Returns true if any stored date entry falls on day nDate. Entries are stored one less than
     * the day of the month, so a stored 0 means the 1st.
     */
    private static boolean FindDateRepeat(Calendar cal, int nDate,
                                          CAlarmData cCAlarmData) {
        for (int i = 0; i < cCAlarmData.m_CAlarmDataRepeat.arrDate.size(); i++) {
            if (cCAlarmData.m_CAlarmDataRepeat.arrDate.get(i) + 1 == nDate)
                return true;

            int nCurrDate = cCAlarmData.m_CAlarmDataRepeat.arrDate.get(i) + 1;

            // 31 이후의 값은 월말 기준 날짜로 변환
            if (nCurrDate > 31) {
                // Uses the month cal is currently on, so cal must already sit on the candidate day
                // being tested.
                int nDateMax = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                nCurrDate -= 44;
                nCurrDate += nDateMax;
            }

            if (nCurrDate == nDate)
                return true;
        }

        return false;
    }


    /**
     * Schedules only when the fire time is still in the future. The time is returned either way,
     * including the sentinel 1 or a past time.
     */
    private static long OnAlarm(Context context, CAlarmData cCAlarmData) {
        AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);

        Long nCurrentTime = System.currentTimeMillis();
        long nPurposeTime = GetPurposeTime(cCAlarmData);

        if (nPurposeTime > nCurrentTime) {
            startAlarm(context, GetPendingIntent(context, cCAlarmData), nPurposeTime);
        }

        return nPurposeTime;
    }

    /**
     * Puts the earliest set time later than now into m_nClosestHour/m_nClosestMinute. Nothing is
     * reset first, so on the early return below the previous call's values stay in place.
     */
    private static void GetClosestHourMinute(CAlarmData cCAlarmData) {
        Calendar cal = Calendar.getInstance();
        int nDay = cal.get(Calendar.DAY_OF_MONTH);
        int nCurrHour = cal.get(Calendar.HOUR_OF_DAY);
        int nCurrMinute = cal.get(Calendar.MINUTE);

        boolean bRemainInput = false;
        if (cCAlarmData.m_CAlarmDataRepeat.IsExistWeek()
                || cCAlarmData.m_CAlarmDataRepeat.IsExistMonth()
                || cCAlarmData.m_CAlarmDataRepeat.IsExistDateRepeat()) {
            bRemainInput = true;
        } else if (cCAlarmData.nDay > nDay) {
            // 시, 분이 설정 되어 있으나 타입이 repeat가 아닌 date or (time되어 있고) dday가 뒤로 설정된 경우
            nCurrHour = 0;
            nCurrMinute = 0;
        }

        // Pairs are read by index, so lists of different lengths leave the result unchanged.
        if (cCAlarmData.m_CAlarmDataRepeatTime.arrHours.size() != cCAlarmData.m_CAlarmDataRepeatTime.arrMinutes.size()) {
            return;
        }

        boolean bDefaultHour = true;
        for (int i = 0; i < cCAlarmData.m_CAlarmDataRepeatTime.arrHours.size(); i++) {
            // Compared in minutes since midnight, e.g. 13:05 is 785. Only times strictly later
            // than now count.
            if ((cCAlarmData.m_CAlarmDataRepeatTime.arrHours.get(i) * 60 + cCAlarmData.m_CAlarmDataRepeatTime.arrMinutes.get(i)) > (nCurrHour * 60 + nCurrMinute)) {
                if (bDefaultHour || cCAlarmData.m_CAlarmDataRepeatTime.arrHours.get(i) * 60 + cCAlarmData.m_CAlarmDataRepeatTime.arrMinutes.get(i) < m_nClosestHour * 60 + m_nClosestMinute) {
                    m_nClosestHour = cCAlarmData.m_CAlarmDataRepeatTime.arrHours.get(i);
                    m_nClosestMinute = cCAlarmData.m_CAlarmDataRepeatTime.arrMinutes.get(i);
                    bDefaultHour = false;
                }
            }
        }

        boolean bFind = false;
        // Each list entry combines every hour with every minute. The first improving combination
        // per entry ends that entry's scan.
        for (int k = 0; k < cCAlarmData.m_listCAlarmDataRepeatTime.size(); k++) {
            bFind = false;

            for (int i = 0; i < cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrHours.size(); i++) {
                for (int j = 0; j < cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrMinutes.size(); j++) {
                    if ((cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrHours.get(i) * 60 + cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrMinutes.get(j)) > (nCurrHour * 60 + nCurrMinute)) {
                        if (bDefaultHour || cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrHours.get(i) * 60 + cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrMinutes.get(j) < m_nClosestHour * 60 + m_nClosestMinute) {
                            m_nClosestHour = cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrHours.get(i);
                            m_nClosestMinute = cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrMinutes.get(j);
                            bDefaultHour = false;
                            bFind = true;
                            break;
                        }
                    }
                }
                if (bFind)
                    break;
            }
        }

        // No time remains today. Repeating alarms take the earliest pair for the next matching
        // day; non-repeating ones take the latest pair.
        if (bDefaultHour) {
            for (int i = 0; i < cCAlarmData.m_CAlarmDataRepeatTime.arrHours.size(); i++) {
                if (bRemainInput) // 시, 분이 세팅 되어있지만 타입이 repeat이며 date or 날짜별 설정이 뒤에 시간보다 빠른 경우
                {
                    if (bDefaultHour || cCAlarmData.m_CAlarmDataRepeatTime.arrHours.get(i) * 60 + cCAlarmData.m_CAlarmDataRepeatTime.arrMinutes.get(i) < m_nClosestHour * 60 + m_nClosestMinute) {
                        m_nClosestHour = cCAlarmData.m_CAlarmDataRepeatTime.arrHours.get(i);
                        m_nClosestMinute = cCAlarmData.m_CAlarmDataRepeatTime.arrMinutes.get(i);
                    } else
                        continue;
                } else // repeat 아니고 시, 분이 세팅 되어있으며 date, 날짜별 지정이 뒤에 시간과 같은 경우
                {
                    if (bDefaultHour || (cCAlarmData.m_CAlarmDataRepeatTime.arrHours.get(i) * 60 + cCAlarmData.m_CAlarmDataRepeatTime.arrMinutes.get(i)) > (m_nClosestHour * 60 + m_nClosestMinute)) {
                        m_nClosestHour = cCAlarmData.m_CAlarmDataRepeatTime.arrHours.get(i);
                        m_nClosestMinute = cCAlarmData.m_CAlarmDataRepeatTime.arrMinutes.get(i);
                    } else
                        continue;
                }

                bDefaultHour = false;
            }


            for (int k = 0; k < cCAlarmData.m_listCAlarmDataRepeatTime.size(); k++) {
                bFind = false;
                for (int i = 0; i < cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrHours.size(); i++) {
                    for (int j = 0; j < cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrMinutes.size(); j++) {
                        // Any combination except 00:00 qualifies here. The earliest one is kept.
                        if ((cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrHours.get(i) * 60 + cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrMinutes.get(j)) > (0)) {
                            if (bDefaultHour || cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrHours.get(i) * 60 + cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrMinutes.get(j) < m_nClosestHour * 60 + m_nClosestMinute) {
                                m_nClosestHour = cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrHours.get(i);
                                m_nClosestMinute = cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrMinutes.get(j);
                                bDefaultHour = false;
                                bFind = true;
                                break;
                            }

                        }
                    }

                    if (bFind)
                        break;
                }
            }
        }
    }

    /**
     * Returns the next fire time in epoch ms. The result is also left in m_nClosestPurposeTime and
     * m_nShowState, so each call overwrites the previous alarm's result.
     */
    private static long GetPurposeTime(CAlarmData cCAlarmData) {
        Calendar cal = Calendar.getInstance();

        // Copied before the early return so the static fields always reflect the alarm being
        // queried.
        m_nClosestPurposeTime = cCAlarmData.m_nClosestPurposeTime;
        m_nShowState = cCAlarmData.m_nShowState;

        // 걍 러닝 알람의 다음 알람 시간 값을 리턴
        if (cCAlarmData.m_nClosestPurposeTime != 0 && (cCAlarmData.m_nShowState != 0 || (cCAlarmData.m_nClosestPurposeTime != 0 && cCAlarmData.m_nClosestPurposeTime > cal.getTimeInMillis()))) {
            return cCAlarmData.m_nClosestPurposeTime;
        }

        int nCurrSelHour = cCAlarmData.nCurrSelHour;
        int nCurrSelMinute = cCAlarmData.nCurrSelMinute;


        // Hour/minute lists, when present, replace the single selected time.
        if (cCAlarmData.IsExistHour() || cCAlarmData.IsExistMinutes()) {
            GetClosestHourMinute(cCAlarmData);
            nCurrSelHour = m_nClosestHour;
            nCurrSelMinute = m_nClosestMinute;
        }


        // 타입이 repeat가 아닌 경우 + date or time이 설정 되어 있고 dday가 뒤로 된 경우
        if (!cCAlarmData.m_CAlarmDataRepeat.IsExistWeek()
                && !cCAlarmData.m_CAlarmDataRepeat.IsExistMonth()
                && !cCAlarmData.m_CAlarmDataRepeat.IsExistDateRepeat()) {
            // nMonth is one-based while Calendar months are zero-based: nMonth 3 gives index 2,
            // March. Milliseconds keep the value from getInstance.
            cal.set(cCAlarmData.nYear, cCAlarmData.nMonth - 1,
                    cCAlarmData.nDay, nCurrSelHour, nCurrSelMinute,
                    cCAlarmData.nCurrSelSecond);

            // 실행 할 월 주 요일 날짜 설정
        } else {

            int nCurrYear = cal.get(Calendar.YEAR);
            int nCurrMonthIndex = cal.get(Calendar.MONTH);
            int nCurrDay = cal.get(Calendar.DAY_OF_MONTH);

            // Despite the name, this is seconds since midnight, e.g. 07:30:15 gives 27015. It is
            // compared with the preset time in the same unit.
            int nCurrHour = cal.get(Calendar.HOUR_OF_DAY) * 60 * 60
                    + cal.get(Calendar.MINUTE) * 60 + cal.get(Calendar.SECOND);
            int nPreSetHour = nCurrSelHour * 60 * 60 + nCurrSelMinute * 60
                    + cCAlarmData.nCurrSelSecond;
            // 설정된 시간이 이미 지난 경우 다음 날부터 찾음
            if (nCurrHour >= nPreSetHour)
                cal.set(nCurrYear, nCurrMonthIndex, nCurrDay + 1,
                        nCurrSelHour, nCurrSelMinute,
                        cCAlarmData.nCurrSelSecond);
            else
                cal.set(nCurrYear, nCurrMonthIndex, nCurrDay,
                        nCurrSelHour, nCurrSelMinute,
                        cCAlarmData.nCurrSelSecond);

            if (cCAlarmData.m_CAlarmDataRepeat.IsExistMonth()
                    && cCAlarmData.m_CAlarmDataRepeat.IsExistWeek()
                    && cCAlarmData.m_CAlarmDataRepeat.IsExistDateRepeat()) {
                // DAY_OF_WEEK_IN_MONTH is 1 for days 1-7, 2 for days 8-14, and so on.
                // FindRepeatWeek matches against this count.
                int order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                int weekDay = cal.get(Calendar.DAY_OF_WEEK);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                if (cCAlarmData.m_CAlarmDataRepeat.IsExistRepeatWeek()) {
                    int nRepeaterCount = 0;
                    // The test runs before the step, so the starting day itself can match. Every
                    // loop below follows this order.
                    while (true) {
                        if (FindMonth(month, cCAlarmData)) {
                            if (FindWeek(weekDay, cCAlarmData)) {
                                if (FindDateRepeat(cal, day, cCAlarmData)) {
                                    if (FindRepeatWeek(order, cCAlarmData))
                                        break;
                                }
                            }
                        }

                        nRepeaterCount++;
                        // Gives up after 36500 one-day steps, about 100 years. The instant is then
                        // set to 1 ms, which the code after the branches reads as "not found"
                        // (show state 2).
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        // Steps a fixed 86,400,000 ms, which fits in an int. The local fields
                        // below must be refreshed after each step, because the Find checks compare
                        // those copies and not cal.
                        cal.setTimeInMillis(cal.getTimeInMillis()
                                + (1000 * 60 * 60 * 24));
                        order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                        weekDay = cal.get(Calendar.DAY_OF_WEEK);
                        day = cal.get(Calendar.DAY_OF_MONTH);
                        month = cal.get(Calendar.MONTH);
                    }
                } else {
                    int nRepeaterCount = 0;
                    while (true) {
                        if (FindMonth(month, cCAlarmData)) {
                            if (FindWeek(weekDay, cCAlarmData)) {
                                if (FindDateRepeat(cal, day, cCAlarmData))
                                    break;
                            }
                        }

                        nRepeaterCount++;
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        cal.setTimeInMillis(cal.getTimeInMillis()
                                + (1000 * 60 * 60 * 24));
                        weekDay = cal.get(Calendar.DAY_OF_WEEK);
                        day = cal.get(Calendar.DAY_OF_MONTH);
                        month = cal.get(Calendar.MONTH);
                    }
                }
            } else if (!cCAlarmData.m_CAlarmDataRepeat.IsExistMonth()
                    && cCAlarmData.m_CAlarmDataRepeat.IsExistWeek()
                    && cCAlarmData.m_CAlarmDataRepeat.IsExistDateRepeat()) {
                int order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                int weekDay = cal.get(Calendar.DAY_OF_WEEK);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                if (cCAlarmData.m_CAlarmDataRepeat.IsExistRepeatWeek()) {
                    int nRepeaterCount = 0;
                    while (true) {
                        if (FindWeek(weekDay, cCAlarmData)) {

                            if (FindDateRepeat(cal, day, cCAlarmData)) {

                                if (FindRepeatWeek(order, cCAlarmData))
                                    break;
                            }
                        }

                        nRepeaterCount++;
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        cal.setTimeInMillis(cal.getTimeInMillis()
                                + (1000 * 60 * 60 * 24));
                        order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                        weekDay = cal.get(Calendar.DAY_OF_WEEK);
                        day = cal.get(Calendar.DAY_OF_MONTH);
                    }
                } else {
                    int nRepeaterCount = 0;
                    while (true) {
                        if (FindWeek(weekDay, cCAlarmData)) {
                            if (FindDateRepeat(cal, day, cCAlarmData))
                                break;
                        }

                        nRepeaterCount++;
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        cal.setTimeInMillis(cal.getTimeInMillis()
                                + (1000 * 60 * 60 * 24));
                        weekDay = cal.get(Calendar.DAY_OF_WEEK);
                        day = cal.get(Calendar.DAY_OF_MONTH);
                    }
                }
            } else if (cCAlarmData.m_CAlarmDataRepeat.IsExistMonth()
                    && !cCAlarmData.m_CAlarmDataRepeat.IsExistWeek()
                    && cCAlarmData.m_CAlarmDataRepeat.IsExistDateRepeat()) {
                int order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                if (cCAlarmData.m_CAlarmDataRepeat.IsExistRepeatWeek()) {
                    int nRepeaterCount = 0;
                    while (true) {
                        if (FindMonth(month, cCAlarmData)) {
                            if (FindDateRepeat(cal, day, cCAlarmData)) {
                                if (FindRepeatWeek(order, cCAlarmData))
                                    break;
                            }
                        }

                        nRepeaterCount++;
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        cal.setTimeInMillis(cal.getTimeInMillis()
                                + (1000 * 60 * 60 * 24));
                        day = cal.get(Calendar.DAY_OF_MONTH);
                        order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                        month = cal.get(Calendar.MONTH);
                    }
                } else {
                    int nRepeaterCount = 0;
                    while (true) {
                        if (FindMonth(month, cCAlarmData)) {
                            if (FindDateRepeat(cal, day, cCAlarmData))
                                break;
                        }

                        nRepeaterCount++;
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        cal.setTimeInMillis(cal.getTimeInMillis()
                                + (1000 * 60 * 60 * 24));
                        day = cal.get(Calendar.DAY_OF_MONTH);
                        month = cal.get(Calendar.MONTH);
                    }
                }
            } else if (cCAlarmData.m_CAlarmDataRepeat.IsExistMonth()
                    && cCAlarmData.m_CAlarmDataRepeat.IsExistWeek()
                    && !cCAlarmData.m_CAlarmDataRepeat.IsExistDateRepeat()) {
                int order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                int weekDay = cal.get(Calendar.DAY_OF_WEEK);
                int month = cal.get(Calendar.MONTH);

                if (cCAlarmData.m_CAlarmDataRepeat.IsExistRepeatWeek()) {
                    int nRepeaterCount = 0;
                    while (true) {
                        if (FindMonth(month, cCAlarmData)) {
                            if (FindWeek(weekDay, cCAlarmData)) {
                                if (FindRepeatWeek(order, cCAlarmData))
                                    break;
                            }
                        }

                        nRepeaterCount++;
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        cal.setTimeInMillis(cal.getTimeInMillis()
                                + (1000 * 60 * 60 * 24));
                        order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                        weekDay = cal.get(Calendar.DAY_OF_WEEK);
                        month = cal.get(Calendar.MONTH);
                        cal.get(Calendar.DAY_OF_MONTH);
                    }
                } else {
                    int nRepeaterCount = 0;
                    while (true) {
                        if (FindMonth(month, cCAlarmData)) {
                            if (FindWeek(weekDay, cCAlarmData))
                                break;
                        }

                        nRepeaterCount++;
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        cal.setTimeInMillis(cal.getTimeInMillis()
                                + (1000 * 60 * 60 * 24));
                        weekDay = cal.get(Calendar.DAY_OF_WEEK);
                        month = cal.get(Calendar.MONTH);
                        cal.get(Calendar.DAY_OF_MONTH);
                    }

                }
            } else if (!cCAlarmData.m_CAlarmDataRepeat.IsExistMonth()
                    && !cCAlarmData.m_CAlarmDataRepeat.IsExistWeek()
                    && cCAlarmData.m_CAlarmDataRepeat.IsExistDateRepeat()) {
                int order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                if (cCAlarmData.m_CAlarmDataRepeat.IsExistRepeatWeek()) {
                    int nRepeaterCount = 0;
                    while (true) {
                        if (FindDateRepeat(cal, day, cCAlarmData)) {
                            if (FindRepeatWeek(order, cCAlarmData))
                                break;
                        }

                        nRepeaterCount++;
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        cal.setTimeInMillis(cal.getTimeInMillis()
                                + (1000 * 60 * 60 * 24));
                        order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                        day = cal.get(Calendar.DAY_OF_MONTH);

                    }
                } else {
                    int nRepeaterCount = 0;
                    while (true) {
                        if (FindDateRepeat(cal, day, cCAlarmData))
                            break;

                        nRepeaterCount++;
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        cal.setTimeInMillis(cal.getTimeInMillis()
                                + (1000 * 60 * 60 * 24));
                        day = cal.get(Calendar.DAY_OF_MONTH);
                    }
                }
            } else if (!cCAlarmData.m_CAlarmDataRepeat.IsExistMonth()
                    && cCAlarmData.m_CAlarmDataRepeat.IsExistWeek()
                    && !cCAlarmData.m_CAlarmDataRepeat.IsExistDateRepeat()) {
                int order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                int weekDay = cal.get(Calendar.DAY_OF_WEEK);
                cal.get(Calendar.DAY_OF_MONTH);

                if (cCAlarmData.m_CAlarmDataRepeat.IsExistRepeatWeek()) {
                    int nRepeaterCount = 0;

                    while (true) {
                        if (FindWeek(weekDay, cCAlarmData)) {
                            if (FindRepeatWeek(order, cCAlarmData))
                                break;
                        }

                        nRepeaterCount++;
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        cal.setTimeInMillis(cal.getTimeInMillis()
                                + (1000 * 60 * 60 * 24));
                        order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                        weekDay = cal.get(Calendar.DAY_OF_WEEK);
                        cal.get(Calendar.DAY_OF_MONTH);
                    }
                } else {
                    int nRepeaterCount = 0;
                    while (true) {
                        if (FindWeek(weekDay, cCAlarmData))
                            break;

                        nRepeaterCount++;
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        cal.setTimeInMillis(cal.getTimeInMillis()
                                + (1000 * 60 * 60 * 24));
                        weekDay = cal.get(Calendar.DAY_OF_WEEK);
                        cal.get(Calendar.DAY_OF_MONTH);
                    }

                }
            } else if (cCAlarmData.m_CAlarmDataRepeat.IsExistMonth()
                    && !cCAlarmData.m_CAlarmDataRepeat.IsExistWeek()
                    && !cCAlarmData.m_CAlarmDataRepeat.IsExistDateRepeat()) {
                int order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                int month = cal.get(Calendar.MONTH);
                cal.get(Calendar.DAY_OF_MONTH);

                if (cCAlarmData.m_CAlarmDataRepeat.IsExistRepeatWeek()) {
                    int nRepeaterCount = 0;
                    while (true) {
                        if (FindMonth(month, cCAlarmData)) {
                            if (FindRepeatWeek(order, cCAlarmData))
                                break;
                        }

                        nRepeaterCount++;
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        cal.setTimeInMillis(cal.getTimeInMillis()
                                + (1000 * 60 * 60 * 24));
                        order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                        month = cal.get(Calendar.MONTH);
                        cal.get(Calendar.DAY_OF_MONTH);
                    }
                } else {
                    int nRepeaterCount = 0;
                    while (true) {

                        if (FindMonth(month, cCAlarmData))
                            break;

                        nRepeaterCount++;
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        cal.setTimeInMillis(cal.getTimeInMillis()
                                + (1000 * 60 * 60 * 24));
                        month = cal.get(Calendar.MONTH);
                        cal.get(Calendar.DAY_OF_MONTH);
                    }
                }
            } else if (!cCAlarmData.m_CAlarmDataRepeat.IsExistMonth()
                    && !cCAlarmData.m_CAlarmDataRepeat.IsExistWeek()) {
                cCAlarmData.m_CAlarmDataRepeat.IsExistDateRepeat();
            }
        }

        // 찾지 못한 경우 시간은 1로 설정되어 있음
        m_nClosestPurposeTime = cal.getTimeInMillis();
        Calendar now = Calendar.getInstance();
        // 1 is the sentinel written by the search loops when no day matched.
        if (m_nClosestPurposeTime == 1) {
            m_nShowState = 2;
        } else if (m_nClosestPurposeTime < now.getTimeInMillis()) {
            m_nShowState = 1;
        } else
            m_nShowState = 0;

        return cal.getTimeInMillis();
    }


    /**
     * From API 23 the exact alarm uses RTC_WAKEUP and may fire while the device is idle. Below
     * that, the alarm-clock call receives the same intent as both show intent and operation.
     */
    private static void startAlarm(Context context, PendingIntent pending, long timeMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, timeMillis, pending);
        }
        else {
            AlarmManagerCompat.setAlarmClock(alarmManager, timeMillis, pending, pending);
        }
    }


    /**
     * Returns the chosen hour/minute text, a newline, then the date. The date comes straight from
     * the stored date only for non-repeating alarms without hours; otherwise it comes from
     * GetPurposeTime.
     */
    private static String GetWidgetTime(Context context, CAlarmData cCAlarmData) {
        int nCurrSelHour = cCAlarmData.nCurrSelHour;
        int nCurrSelMinute = cCAlarmData.nCurrSelMinute;
        long time;

        if (cCAlarmData.IsExistHour() || cCAlarmData.IsExistMinutes()) {
            GetClosestHourMinute(cCAlarmData);
            nCurrSelHour = m_nClosestHour;
            nCurrSelMinute = m_nClosestMinute;
        }

        // 타입이 repeat가 아닌 경우 + date or time이 설정 되어 있고 dday가 뒤로 된 경우
        if (!cCAlarmData.m_CAlarmDataRepeat.IsExistWeek()
                && !cCAlarmData.m_CAlarmDataRepeat.IsExistMonth()
                && !cCAlarmData.m_CAlarmDataRepeat.IsExistDateRepeat()
                && !cCAlarmData.IsExistHour()) {
            Calendar cal = Calendar.getInstance();
            cal.set(cCAlarmData.nYear, cCAlarmData.nMonth - 1,
                    cCAlarmData.nDay, nCurrSelHour, nCurrSelMinute, 0);
            time = cal.getTimeInMillis();

        }
        // 실행 할 월 주 요일 날짜 설정
        else {
            time = GetPurposeTime(cCAlarmData);
        }

        // 날짜 포맷을 설정
        SimpleDateFormat dateFormat;
        String dateFormatTxt;
        try {
            // In English mode the pattern is applied with Locale.ENGLISH; otherwise the device
            // default locale is used.
            if (cysaria.m_CSettings.m_bEnglish) {
                dateFormat = new SimpleDateFormat(
                        cysaria.m_CSettings.m_sCustom1,
                        Locale.ENGLISH);
            } else {
                dateFormat = new SimpleDateFormat(
                        cysaria.m_CSettings.m_sCustom1);
            }

            dateFormatTxt = dateFormat.format(time);
        } catch (Exception e) {
            e.printStackTrace();

            // 디폴트 포맷
            if (cysaria.m_CSettings.m_bEnglish) {
                dateFormatTxt = new SimpleDateFormat("yyyy-MM-dd\nEEEE",
                        Locale.ENGLISH).format(time);
            } else {
                dateFormatTxt = new SimpleDateFormat("yyyy-MM-dd\nEEEE")
                        .format(time);
            }
        }

        dateFormatTxt = getTime(nCurrSelHour, nCurrSelMinute) + "\n" + dateFormatTxt;

        return dateFormatTxt;
    }

    /**
     * Same computation as GetWidgetTime but returns only the date text, without the time prefix.
     */
    private static String GetWidgetTimeDate(Context context, CAlarmData cCAlarmData) {
        int nCurrSelHour = cCAlarmData.nCurrSelHour;
        int nCurrSelMinute = cCAlarmData.nCurrSelMinute;
        long time;

        if (cCAlarmData.IsExistHour() || cCAlarmData.IsExistMinutes()) {
            GetClosestHourMinute(cCAlarmData);
            nCurrSelHour = m_nClosestHour;
            nCurrSelMinute = m_nClosestMinute;
        }

        // 타입이 repeat가 아닌 경우 + date or time이 설정 되어 있고 dday가 뒤로 된 경우
        if (!cCAlarmData.m_CAlarmDataRepeat.IsExistWeek()
                && !cCAlarmData.m_CAlarmDataRepeat.IsExistMonth()
                && !cCAlarmData.m_CAlarmDataRepeat.IsExistDateRepeat()
                && !cCAlarmData.IsExistHour()) {
            Calendar cal = Calendar.getInstance();
            cal.set(cCAlarmData.nYear, cCAlarmData.nMonth - 1,
                    cCAlarmData.nDay, nCurrSelHour, nCurrSelMinute, 0);
            time = cal.getTimeInMillis();

        }
        // 실행 할 월 주 요일 날짜 설정
        else {
            time = GetPurposeTime(cCAlarmData);
        }

        // 날짜 포맷을 설정
        SimpleDateFormat dateFormat;
        String dateFormatTxt;
        try {
            if (cysaria.m_CSettings.m_bEnglish) {
                dateFormat = new SimpleDateFormat(
                        cysaria.m_CSettings.m_sCustom1,
                        Locale.ENGLISH);
            } else {
                dateFormat = new SimpleDateFormat(
                        cysaria.m_CSettings.m_sCustom1);
            }

            dateFormatTxt = dateFormat.format(time);
        } catch (Exception e) {
            e.printStackTrace();

            // 디폴트 포맷
            if (cysaria.m_CSettings.m_bEnglish) {
                dateFormatTxt = new SimpleDateFormat("yyyy-MM-dd\nEEEE",
                        Locale.ENGLISH).format(time);
            } else {
                dateFormatTxt = new SimpleDateFormat("yyyy-MM-dd\nEEEE")
                        .format(time);
            }
        }

        return dateFormatTxt;
    }



    /**
     * Returns null when no alarms exist. When no alarm matches nId, it falls back to the first
     * alarm.
     */
    static String GetWidgetTime(Context context, int nId) {
        if (cCAlarmDataList.size() <= 0)
            return null;

        for (int i = 0; i < cCAlarmDataList.size(); i++) {
            CAlarmData cCAlarmData = cCAlarmDataList.get(i);

            if (cCAlarmData.FindItem(nId))
                return GetWidgetTime(context, cCAlarmData);
        }

        return GetWidgetTime(context, cCAlarmDataList.get(0));
    }

}
