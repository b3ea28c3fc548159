package com.cysaria;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TimePicker;
import java.util.Calendar;
import java.util.Comparator;

public class cysaria extends Activity{

    /**
     * The static dialog fragments reach the activity's state only through these shared statics.
     */
    final static CSettings m_CSettings = new CSettings();
    private final static CAlarmDataRepeatTime m_cCurrMultipleTime = new CAlarmDataRepeatTime();
    private final static CAlarmData cCurr = new CAlarmData();

    private static int m_nClosestHour = 0;
    private static int m_nClosestMinute = 0;

    private static int m_nDialogStyle = TimePickerDialog.THEME_HOLO_LIGHT;
    private static TimePickerDialog timepickerdialog7;
    private static TimePickerDialog timepickerdialog6;
    private static TimePickerDialog timepickerdialog1;

    private static boolean m_bHomekeyDataChanged = false;

    /**
     * Index into the repeat hour/minute lists that TimePickerTheme7class edits or deletes.
     */
    private static int snCurrRepatTimeId = 0;
    private static boolean m_bRepeatChanged = false;

    private static int m_nsRefreshSceneTextCnt = 0;
    private static boolean m_bsFirstRefreshCreateModifySceneText = false;

    public static class TimePickerTheme4class extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            timepickerdialog1 = new TimePickerDialog(getActivity(), m_nDialogStyle, this, cCurr.nCurrSelHour, cCurr.nCurrSelMinute, m_CSettings.m_b24hour);

            timepickerdialog1.setTitle(getStringResourceByName(getActivity(), "Time_setting"));

            return timepickerdialog1;
        }

        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            cCurr.nCurrSelHour = hourOfDay;
            cCurr.nCurrSelMinute = minute;
            m_CSettings.Setm_nCurrSelHour(hourOfDay);
            m_CSettings.Setm_nCurrSelMinute(minute);
            // Every accepted change clears the first-refresh flag and bumps the refresh counter;
            // each picker below does the same.
            m_bsFirstRefreshCreateModifySceneText = false;
            ++m_nsRefreshSceneTextCnt;
        }
    }

    public static class TimePickerTheme6class extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // This picker is always 24-hour and ignores m_b24hour.
            timepickerdialog6 = new TimePickerDialog(getActivity(), m_nDialogStyle, this, m_CSettings.m_nAfterHour, m_CSettings.m_nAfterMinute, true);

            return timepickerdialog6;
        }

        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            m_CSettings.Setm_nAfterHour(hourOfDay);
            m_CSettings.Setm_nAfterMinute(minute);
            m_bsFirstRefreshCreateModifySceneText = false;
            ++m_nsRefreshSceneTextCnt;
        }
    }

    public static class TimePickerTheme7class extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final int nCurrHour, nCurrMinute; {
                int nHour = cCurr.nCurrSelHour, nMinute = cCurr.nCurrSelMinute;
                // Starts from the repeat entry at snCurrRepatTimeId if each list has one, and
                // otherwise falls back to the single selected time. The two lists are checked
                // separately.
                if (m_cCurrMultipleTime.arrHours.size() > snCurrRepatTimeId) {
                    nHour = m_cCurrMultipleTime.arrHours.get(snCurrRepatTimeId);
                }
                if (m_cCurrMultipleTime.arrMinutes.size() > snCurrRepatTimeId) {
                    nMinute = m_cCurrMultipleTime.arrMinutes.get(snCurrRepatTimeId);
                }
                nCurrHour = nHour;
                nCurrMinute = nMinute;
            }
            timepickerdialog7 = new TimePickerDialog(getActivity(), m_nDialogStyle, this, nCurrHour, nCurrMinute, m_CSettings.m_b24hour);

            // The index is shown 1-based, so entry 0 is titled with "1".
            timepickerdialog7.setTitle(getStringResourceByName(getActivity(), "Time_setting") + (snCurrRepatTimeId + 1));

            // The label is a blank placeholder. The real text is set in onShow, once the button
            // exists.
            timepickerdialog7.setButton(DialogInterface.BUTTON_NEUTRAL, "     ", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Removes only when both lists hold the index, so hours and minutes stay the
                    // same length and paired. remove(int) drops by position, and later entries
                    // shift down one place.
                    if (m_cCurrMultipleTime.arrHours.size() > snCurrRepatTimeId && m_cCurrMultipleTime.arrMinutes.size() > snCurrRepatTimeId) {
                        m_cCurrMultipleTime.arrHours.remove(snCurrRepatTimeId);
                        m_cCurrMultipleTime.arrMinutes.remove(snCurrRepatTimeId);
                        m_bRepeatChanged = true;
                        m_bsFirstRefreshCreateModifySceneText = false;
                        ++m_nsRefreshSceneTextCnt;
                    }
                }
            });

            timepickerdialog7.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dlg) {
                    timepickerdialog7.getButton(DialogInterface.BUTTON_NEUTRAL).setText(getStringResourceByName(getActivity(), "Delete"));
                }
            });

            return timepickerdialog7;
        }

        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // The picked time is stored only if the index exists in both lists; otherwise it is
            // dropped without any change flags.
            if (m_cCurrMultipleTime.arrHours.size() > snCurrRepatTimeId && m_cCurrMultipleTime.arrMinutes.size() > snCurrRepatTimeId) {
                m_cCurrMultipleTime.arrHours.set(snCurrRepatTimeId, hourOfDay);
                m_cCurrMultipleTime.arrMinutes.set(snCurrRepatTimeId, minute);
                m_CSettings.Setm_nCurrSelHour(hourOfDay);
                m_CSettings.Setm_nCurrSelMinute(minute);
                m_bRepeatChanged = true;
                m_bsFirstRefreshCreateModifySceneText = false;
                ++m_nsRefreshSceneTextCnt;
            }
        }
    }

    public static class DatePickerDialogTheme extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar c = Calendar.getInstance();
            // Picker months run 0-11 while cCurr.nMonth runs 1-12, hence -1 here and +1 in
            // onDateSet.
            DatePickerDialog dateandsettingdialog = new DatePickerDialog(getActivity(), this, cCurr.nYear, cCurr.nMonth - 1, cCurr.nDay);
            dateandsettingdialog.getDatePicker().setCalendarViewShown(true);
            dateandsettingdialog.getDatePicker().setSpinnersShown(false);
            return dateandsettingdialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            cCurr.nYear = year;
            cCurr.nMonth = month + 1;
            cCurr.nDay = day;
            m_bsFirstRefreshCreateModifySceneText = false;
            ++m_nsRefreshSceneTextCnt;
        }
    }

    static class Comparators {
        static final Comparator<CAlarmData> comparetime = new Comparator<CAlarmData>() {
            public int compare(CAlarmData o1, CAlarmData o2) {
                // This one Calendar is reused for both rebuilds. set() leaves MILLISECOND at the
                // current instant's value, so it is the same in both times and cancels in the
                // difference.
                Calendar c = Calendar.getInstance();
                final long time2 = GetPurposeTime(o2), time1 = GetPurposeTime(o1), tnow = System.currentTimeMillis();
                long millis = 0;
                {
                    int nHour1 = o1.nCurrSelHour, nMinute1 = o1.nCurrSelMinute;
                    if (o1.IsExistHour() || o1.IsExistMinutes()) {
                        // GetClosestHourMinute reports through the shared
                        // m_nClosestHour/m_nClosestMinute. Read them right after each call, before
                        // the call for o2 overwrites them.
                        GetClosestHourMinute(o1);
                        nHour1 = m_nClosestHour;
                        nMinute1 = m_nClosestMinute;
                    }
                    int nHour2 = o2.nCurrSelHour, nMinute2 = o2.nCurrSelMinute;
                    if (o2.IsExistHour() || o2.IsExistMinutes()) {
                        GetClosestHourMinute(o2);
                        nHour2 = m_nClosestHour;
                        nMinute2 = m_nClosestMinute;
                    }
                    long compareTime1 = time1;
                    long compareTime2 = time2;
                    // A purpose time already at or before now is rebuilt from the stored date plus
                    // the chosen hour and minute. The year is taken as nYear + 2000, and the month
                    // is shifted down by one for Calendar.
                    if (compareTime1 <= tnow) {
                        c.set(o1.nYear + 2000, o1.nMonth - 1, o1.nDay, nHour1, nMinute1, o1.nCurrSelSecond);
                        compareTime1 = c.getTimeInMillis();
                    }
                    if (compareTime2 <= tnow) {
                        c.set(o2.nYear + 2000, o2.nMonth - 1, o2.nDay, nHour2, nMinute2, o2.nCurrSelSecond);
                        compareTime2 = c.getTimeInMillis();
                    }
                    millis = compareTime1 - compareTime2;
                    millis /= 1000;
                }
                // Returns whole minutes, truncated toward zero. For example, 90,000 ms apart gives
                // 90 s and then 1, so entries under a minute apart compare as equal.
                return (int)(millis / 60);
            }
        };

        static final Comparator<CBlock> compareBlock = new Comparator<CBlock>() {
            public int compare(CBlock o1, CBlock o2) {
                // Plain subtraction ordering; ascending by m_nPoint.
                return o1.m_nPoint - o2.m_nPoint;
            }
        };

        static final Comparator<CBlock> compareBlockPos = new Comparator<CBlock>() {
            public int compare(CBlock o1, CBlock o2) {
                return o1.m_nBlockPosX - o2.m_nBlockPosX;
            }
        };
    }

    class CBlock {
        final int x[] = new int[4];
        final int y[] = new int[4];
        int m_nPoint = 4;

        int m_nBlock = 0;
        int m_nRotBlock = 0;

        int m_nBlockPosX = 0;
        int m_nBlockPosY = 0;

        /**
         * Compares the four cells pairwise in order, so the same cells listed in another order are
         * not equal.
         */
        boolean Equals(CBlock a) {
            int idx = 0;
            while (true) {
                if (   idx >= 4) {
                    return true;
                } else if (   x[idx] != a.x[idx] || y[idx] != a.y[idx]) {
                    break;
                }
                ++idx;
            }
            return false;
        }

        /**
         * True as soon as any one cell of this block matches any cell of a.
         */
        boolean IsIn(CBlock a) {
            for (int j = 0; j < 4; ++j) {
                for (int i = 0; i < 4; ++i) {
                    if (   x[j] == a.x[i] && y[j] == a.y[i]) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    static class CHomeKeyDate {
        static boolean m_bToReadHomekeyAlarm = false;

        static boolean m_bRealAlarm = false;
        static int m_nRealAlarm = 0;

        static int m_nRealAlarmRemainCount = -1;
        static int m_nRealAlarmInterval = 5;
        static int m_nRingLouderInterval = 0;
        static int m_nMoleCount = 0;

        /**
         * Fields are static, so every instance shares them. Setters mark m_bHomekeyDataChanged
         * only on a real change, so equal values leave the flag alone.
         */
        void SetToReadHomekeyAlarm(boolean b) {
            if (m_bToReadHomekeyAlarm == b) {
                return;
            }
            m_bToReadHomekeyAlarm = b;
            m_bHomekeyDataChanged = true;
        }

        void Setm_bRealAlarm(boolean b) {
            if (m_bRealAlarm == b) {
                return;
            }
            m_bRealAlarm = b;
            m_bHomekeyDataChanged = true;
        }

        void Setm_nMoleCount(int n) {
            if (m_nMoleCount == n) {
                return;
            }
            m_nMoleCount = n;
            m_bHomekeyDataChanged = true;
        }

        void Setm_nRealAlarm(int n) {
            if (m_nRealAlarm == n) {
                return;
            }
            m_nRealAlarm = n;
            m_bHomekeyDataChanged = true;
        }

        void Setm_nRealAlarmRemainCount(int n) {
            if (m_nRealAlarmRemainCount == n) {
                return;
            }
            m_nRealAlarmRemainCount = n;
            m_bHomekeyDataChanged = true;
        }

        void Setm_nRealAlarmInterval(int n) {
            if (m_nRealAlarmInterval == n) {
                return;
            }
            m_nRealAlarmInterval = n;
            m_bHomekeyDataChanged = true;
        }

        void Setm_nRealAlarmLouderInterval(int n) {
            // OnLock_Service is updated on every call, before the unchanged check. Only the change
            // flag depends on the value differing.
            OnLock_Service.m_nRingLouderInterval = n;
            if (m_nRingLouderInterval == n) {
                return;
            }
            m_nRingLouderInterval = n;
            m_bHomekeyDataChanged = true;
        }
    };

    static class CMyPendingIntent {
        PendingIntent cPendingIntent;
        int nId;
    }

    /**
     * Keeps a black-text and a white-text picker in step. Every setter goes to both, so UpdateGone
     * can show either one without resyncing values.
     */
    class NumberPicker21 {
        final NumberPicker21Black m_B;
        final NumberPicker21White m_W;

        NumberPicker21(final Context context) {
            m_B = new NumberPicker21Black(context);
            m_W = new NumberPicker21White(context);
            UpdateGone();
        }

        void setWrapSelectorWheel() {
            m_B.setWrapSelectorWheel(false);
            m_W.setWrapSelectorWheel(false);
        }

        void setMaxValue(int nValue) {
            m_B.setMaxValue(nValue);
            m_W.setMaxValue(nValue);
        }

        void setValue(final int nValue) {
            m_B.setValue(nValue);
            m_W.setValue(nValue);
        }

        void setDisplayedValues(String arrDay[]) {
            m_B.setDisplayedValues(arrDay);
            m_W.setDisplayedValues(arrDay);
            {
                final EditText inputText = findInput(m_B);
                if (null != inputText) {
                    // Displayed strings replace the numbers, and the raw input type keeps typed
                    // entry on a numeric keyboard. It is skipped if no text field is found.
                    inputText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
            {
                final EditText inputText = findInput(m_W);
                if (null != inputText) {
                    inputText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
        }

        void setScrollBarSize() {
            // Scroll bar sizing is skipped below Jelly Bean.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                return;
            }
            m_B.setScrollBarSize(40);
            m_W.setScrollBarSize(40);
        }

        void UpdateGone() {
            // When the three settings sum to more than 364, the black picker is shown; at exactly
            // 364 or below, the white one is.
            if (CSettings.m_nSettings[17] + CSettings.m_nSettings[18] + CSettings.m_nSettings[19] > 255 + 75 + 34) {
                m_B.setVisibility(View.VISIBLE);
                m_W.setVisibility(View.GONE);
            } else {
                m_B.setVisibility(View.GONE);
                m_W.setVisibility(View.VISIBLE);
            }
        }
    }

    public class NumberPicker21White extends NumberPicker {
        public NumberPicker21White(Context pContext) {
            super(pContext);
        }

        public NumberPicker21White(Context pContext, AttributeSet pAttributeSet) {
            super(pContext, pAttributeSet);
        }

        @Override
        public void addView(View child) {
            // Each addView overload restyles the child as it is attached, so the picker's text
            // field gets size 21 and white text whichever overload adds it.
            super.addView(child);
            updateView(child);
        }

        @Override
        public void addView(View child, int index, android.view.ViewGroup.LayoutParams aParams) {
            super.addView(child, index, aParams);
            updateView(child);
        }

        @Override
        public void addView(View child, android.view.ViewGroup.LayoutParams params) {
            super.addView(child, params);
            updateView(child);
        }

        private void updateView(View view) {
            if (view instanceof EditText) {
                ((EditText) view).setTextSize(21);
                ((EditText) view).setTextColor(Color.WHITE);
            }
        }
    }

    public class NumberPicker21Black extends NumberPicker {
        public NumberPicker21Black(Context pContext) {
            super(pContext);
        }

        public NumberPicker21Black(Context pContext, AttributeSet pAttributeSet) {
            super(pContext, pAttributeSet);
        }

        @Override
        public void addView(View child) {
            // Same as the white picker but with black text.
            super.addView(child);
            updateView(child);
        }

        @Override
        public void addView(View child, int index, android.view.ViewGroup.LayoutParams aParams) {
            super.addView(child, index, aParams);
            updateView(child);
        }

        @Override
        public void addView(View child, android.view.ViewGroup.LayoutParams params) {
            super.addView(child, params);
            updateView(child);
        }

        private void updateView(View view) {
            if (view instanceof EditText) {
                ((EditText) view).setTextSize(21);
                ((EditText) view).setTextColor(Color.BLACK);
            }
        }
    }

}
