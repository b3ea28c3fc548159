package com.cysaria;
import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;

public class cysaria extends Activity {
    // Width the list rows are laid out against
    private static int w;
    private static final ArrayList<CAlarmData> cCAlarmDataList = new ArrayList<CAlarmData>();
    private static final CAlarmDataRepeatTime m_cCurrMultipleTime = new CAlarmDataRepeatTime();
    private static final ArrayList<CAlarmDataRepeatTime> listcCurrRepeatTime = new ArrayList<CAlarmDataRepeatTime>();
    private static final CAlarmDataRepeat cCurrRepeat = new CAlarmDataRepeat();
    // The alarm currently being edited
    private static final CAlarmData cCurr = new CAlarmData();
    private static int m_nClosestHour = 0;
    private static int m_nClosestMinute = 0;
    private static boolean m_bAlarmDataChanged = false;
    private static short m_nShowState = 0;
    private CYsLinearLayout btAdd_Delete;
    private CYsLinearLayout layoutScene_First_Page;
    private int sRowheight;
    private boolean m_bSelectMode;
    private boolean m_bWidgetMode;
    private int m_nWidgetId;
    private boolean m_bAlarmafterafewminutes;
    private ArrayList<CUIScene_First_1Row> listCUIScene_First_1Row;
    private boolean m_bPressing1Row;

    class CYsTextView
    {
        final TextView m_Text;
        int m_nType = 0;

        CYsTextView( Context context )
        {
            m_Text = new TextView(context);
            SetMyTextStyle();
            m_listCYsTextView.add(this);
        }

        void SetMyTextStyle()
        {
            m_Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
            m_Text.setGravity(Gravity.CENTER);
            m_Text.setMaxLines(3);
        }

        void SetTextSize( float nSize )
        {
            m_Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,nSize);
        }

        void SetType()
        {
            m_nType = 1;
        }
    }

    // Lists of alarm hours and minutes
    static class CAlarmDataRepeatTime
    {
        final ArrayList<Integer> arrHours = new ArrayList<Integer>();
        final ArrayList<Integer> arrMinutes = new ArrayList<Integer>();

        /**
         * Copies the contents rather than sharing the lists. cSrc must be a different object,
         * because clearing first would also empty the source.
         */
        void Set( final CAlarmDataRepeatTime cSrc )
        {
            arrHours.clear();
            arrHours.addAll(cSrc.arrHours);
            arrMinutes.clear();
            arrMinutes.addAll(cSrc.arrMinutes);
        }

        void Reset()
        {
            arrHours.clear();
            arrMinutes.clear();
        }
    }

    /**
     * Builds one list row for an alarm. The row, on/off and select views all take cSrc.nId as
     * their view id, and the click handlers match rows and alarms by that id. So ids must be
     * unique; with a duplicate, only the first match is ever acted on.
     */
    private void Add1Line_SceneFirstPage( final CAlarmData cSrc )
    {
        CUIScene_First_1Row cAdded = new CUIScene_First_1Row();
        cAdded.nId = cSrc.nId;
        listCUIScene_First_1Row.add(cAdded);

        cAdded.cText1Row_TimeAm = new CYsTextView(this);
        cAdded.cText1Row_TimeHour = new CYsTextView(this);
        cAdded.cText1Row_Time = new CYsTextView(this);
        cAdded.layoutText1Row_MsgWeek = new CYsLinearLayout(this);
        cAdded.layoutText1Row_MsgWeek.m_L.setClickable(false);
        cAdded.cText1Row_Msg = new CYsTextView(this);
        cAdded.layoutText1Row_Time = new CYsLinearLayout(this);
        cAdded.layoutText1Row_Time.m_L.setClickable(false);
        cAdded.layoutText1Row_TimeHourDate = new CYsLinearLayout(this);
        cAdded.layoutText1Row_TimeHourDate.m_L.setClickable(false);
        cAdded.layoutText1Row_TimeHourDate_AmTime = new CYsLinearLayout(this);
        cAdded.layoutText1Row_TimeHourDate_AmTime.m_L.setClickable(false);
        cAdded.cText1Row_Week = new CYsTextView(this);
        cAdded.cText1Row_Week.m_Text.setMaxLines(10);
        cAdded.cText1Row_Msg.m_Text.setGravity(Gravity.CENTER);
        cAdded.cText1Row_TimeAm.m_Text.setGravity(Gravity.BOTTOM|Gravity.CENTER);
        cAdded.cText1Row_TimeAm.SetTextSize(12.0f);
        cAdded.cText1Row_TimeHour.m_Text.setGravity(Gravity.BOTTOM|Gravity.CENTER);
        cAdded.cText1Row_TimeHour.SetTextSize(38.0f);
        cAdded.cText1Row_Time.m_Text.setGravity(Gravity.TOP|Gravity.CENTER);
        cAdded.cText1Row_Time.SetTextSize(19.0f);
        cAdded.cText1Row_Msg.SetTextSize(19.0f);
        cAdded.cMenuButton = new CYsLinearLayout(this);
        cAdded.cCheckOnOff = new CYsLinearLayout(this);
        cAdded.cCheckOnOff.bNoClickColor = true;
        cAdded.cCheckOnOff1 = new CYsLinearLayout(this);
        cAdded.cCheckOnOff1.m_L.setClickable(false);
        cAdded.cCheckSelect = new CYsLinearLayout(this);
        cAdded.cCheckSelect.bNoClickColor = true;
        cAdded.cCheckSelect1 = new CYsLinearLayout(this);
        cAdded.cCheckSelect1.m_L.setClickable(false);
        // The select column starts hidden, so a new row uses only 0.9w until selection is shown.
        cAdded.cCheckSelect.setVisibility(View.GONE);
        cAdded.layout1Row = new CYsLinearLayout(this);
        cAdded.layout1Row.SetPressedEffect();
        cAdded.layout1Row.m_L.setId(cSrc.nId);
        // Row click: toggles selection in select mode, otherwise binds the alarm to the widget or opens it for editing
        cAdded.layout1Row.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( m_bSelectMode ) {
                    for ( int i=0; i<listCUIScene_First_1Row.size(); i++ ) {
                        if ( v.getId() != listCUIScene_First_1Row.get(i).layout1Row.m_L.getId() )
                            continue;
                        // A click that arrives while m_bPressing1Row is set leaves the selection
                        // unchanged. The flag is cleared after every click, so at most one click
                        // is skipped.
                        if ( !m_bPressing1Row ) {
                            boolean bCheckSelect = listCUIScene_First_1Row.get(i).m_bcCheckSelect;
                            listCUIScene_First_1Row.get(i).m_bcCheckSelect = !bCheckSelect;
                            if ( listCUIScene_First_1Row.get(i).m_bcCheckSelect )
                                listCUIScene_First_1Row.get(i).cCheckSelect1.SetMyTextStyle(24, -1);
                            else
                                listCUIScene_First_1Row.get(i).cCheckSelect1.SetMyTextStyle(25, -1);
                            UpdateSelect();
                        }
                        break;
                    }
                    m_bPressing1Row = false;
                } else {
                    m_bPressing1Row = false;
                    for ( int j=0; j<cCAlarmDataList.size(); j++ ) {
                        if ( cCAlarmDataList.get(j).nId == v.getId() ) {
                            if ( m_bWidgetMode ) {
                                // The widget id is removed before it is added to the chosen alarm.
                                RemoveWidgetId(m_nWidgetId);
                                if ( cCAlarmDataList.get(j).AddItem(m_nWidgetId) )
                                    m_bAlarmDataChanged = true;

                                // Both files are always written, because neither call is
                                // short-circuited. The widget is told to refresh if either save
                                // reports true.
                                boolean b = SaveXml(getFilesDir().toString(), "alarmdata.xml", false);
                                boolean b2 = SaveXmlalwaysRecentWidgetIds(getFilesDir().toString());
                                if ( b || b2 )
                                    SendToWidget();
                                cysaria.this.moveTaskToBack(false);
                            }
                            else {
                                // Editing works on static copies. Each repeat time gets a new
                                // object whose hour and minute lists are copied, so edits do not
                                // touch the stored alarm's lists until they are written back.
                                cCurr.Set(cCAlarmDataList.get(j));
                                cCurrRepeat.Set(cCurr.m_CAlarmDataRepeat);
                                m_cCurrMultipleTime.Set(cCurr.m_CAlarmDataRepeatTime);
                                listcCurrRepeatTime.clear();
                                for (int i = 0; i < cCurr.m_listCAlarmDataRepeatTime.size(); i++) {
                                    CAlarmDataRepeatTime cTime = new CAlarmDataRepeatTime();
                                    cTime.Set(cCurr.m_listCAlarmDataRepeatTime.get(i));
                                    listcCurrRepeatTime.add(cTime);
                                }

                                btAdd_Delete.setVisibility(View.VISIBLE);
                                m_bAlarmafterafewminutes = false;

                                SetScene(1);
                            }
                            break;
                        }
                    }
                }
            }
        });
        layoutScene_First_Page.addView(cAdded.layout1Row, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 0, w), false);
        cAdded.cCheckOnOff.m_L.setId(cSrc.nId);
        cAdded.cCheckSelect.m_L.setId(cSrc.nId);

        // Style 24 is the checked look and 25 the unchecked one. Only nSelOnOff == 1 counts as on.
        if ( cSrc.nSelOnOff == 1 ) {
            cAdded.cCheckOnOff1.SetMyTextStyle(24, -1);
            cAdded.m_bcCheckOnOff = true;
        } else {
            cAdded.cCheckOnOff1.SetMyTextStyle(25, -1);
            cAdded.m_bcCheckOnOff = false;
        }

        cAdded.UpdateFirstScene1Row();

        CYsTextView cLeft = new CYsTextView(this);
        CYsTextView cRight = new CYsTextView(this);
        cAdded.cCheckSelect.setOrientation(LinearLayout.VERTICAL);
        // The spacers above and below center the 0.1w checkbox vertically. For example, with
        // sRowheight 200 and w 1080, each spacer is (200 - 108) / 2 = 46.
        cAdded.cCheckSelect.addView(cLeft, MakeLayoutParam((int)(sRowheight-w*0.1f)/2, 0, 0,0,0, 0, (int)(w*0.1f)));
        cAdded.cCheckSelect.addView(cAdded.cCheckSelect1, MakeLayoutParam((int)(w*0.1f), 0, 0,0,0, 0, (int)(w*0.1f)));
        cAdded.cCheckSelect.addView(cRight, MakeLayoutParam((int)(sRowheight-w*0.1f)/2, 0, 0,0,0, 0, (int)(w*0.1f)));
        // The column widths are select 0.1w, time 0.3w, text 0.5w and on/off 0.1w, which add up to
        // w. For example, w 1080 gives 108, 324, 540 and 108.
        cAdded.layout1Row.addView(cAdded.cCheckSelect, MakeLayoutParam(sRowheight, 50, 0,0,0, 1, (int)(w*0.1f)));
        cAdded.layoutText1Row_TimeHourDate.setOrientation(LinearLayout.VERTICAL);
        cAdded.layoutText1Row_Time.setOrientation(LinearLayout.VERTICAL);
        cAdded.layout1Row.addView(cAdded.layoutText1Row_Time, MakeLayoutParam(sRowheight, 0, 0,0,0, 1, (int)(w*0.3f)), true);
        cAdded.layoutText1Row_Time.addView(cAdded.layoutText1Row_TimeHourDate, MakeLayoutParam(sRowheight, 0, 0,0,0, 1, (int)(w*0.3f)));
        cAdded.layoutText1Row_TimeHourDate_AmTime.addView(cAdded.cText1Row_TimeAm, MakeLayoutParam((int)(sRowheight*0.5), 0, 0,0,0, 1, (int)(w*0.07f)));
        cAdded.layoutText1Row_TimeHourDate_AmTime.addView(cAdded.cText1Row_TimeHour, MakeLayoutParam((int)(sRowheight*0.5), 0, 0,0,0, 1, (int)(w*0.23f)));
        cAdded.layoutText1Row_TimeHourDate.addView(cAdded.layoutText1Row_TimeHourDate_AmTime, MakeLayoutParam((int)(sRowheight*0.5), 0, 0,0,0, 1, (int)(w*0.3f)));
        cAdded.layoutText1Row_TimeHourDate.addView(cAdded.cText1Row_Time, MakeLayoutParam((int)(sRowheight*0.5), 0, 0,0,0, 1, (int)(w*0.3f)));
        cAdded.layoutText1Row_MsgWeek.setOrientation(LinearLayout.VERTICAL);
        cAdded.layout1Row.addView(cAdded.layoutText1Row_MsgWeek, MakeLayoutParam(sRowheight, 0, 0,0,0, 1, (int)(w*0.5f)), true);
        // When the alarm has repeats or hours, the message gets one line in the top 20% and the
        // repeat text gets 80% of the row height. Otherwise the message gets 60% and up to three
        // lines.
        if ( cSrc.m_CAlarmDataRepeat.IsExistWeek() || cSrc.m_CAlarmDataRepeat.IsExistMonth() || cSrc.m_CAlarmDataRepeat.IsExistDateRepeat() ||
                cSrc.IsExistHour() ) {
            cAdded.layoutText1Row_MsgWeek.addView(cAdded.cText1Row_Msg, MakeLayoutParam((int)(sRowheight*0.2), 0, 0,0,0, 1, (int)(w*0.5f)));
            cAdded.layoutText1Row_MsgWeek.addView(cAdded.cText1Row_Week, MakeLayoutParam((int)(sRowheight*0.8), 0, 0,0,0, 1, (int)(w*0.5f)));
            cAdded.cText1Row_Msg.m_Text.setMaxLines(1);
        }
        else {
            cAdded.layoutText1Row_MsgWeek.addView(cAdded.cText1Row_Msg, MakeLayoutParam((int)(sRowheight*0.6), 0, 0,0,0, 1, (int)(w*0.45f)));
            cAdded.layoutText1Row_MsgWeek.addView(cAdded.cText1Row_Week, MakeLayoutParam((int)(sRowheight*0.4), 0, 0,0,0, 1, (int)(w*0.5f)));
            cAdded.cText1Row_Msg.m_Text.setMaxLines(3);
        }
        CYsTextView c1 = new CYsTextView(this);
        CYsTextView c2 = new CYsTextView(this);
        cAdded.cCheckOnOff.setOrientation(LinearLayout.VERTICAL);
        cAdded.cCheckOnOff.addView(c1, MakeLayoutParam((int)(sRowheight-w*0.1f)/2, 0, 0,0,0, 0, (int)(w*0.1f)));
        cAdded.cCheckOnOff.addView(cAdded.cCheckOnOff1, MakeLayoutParam((int)(w*0.1f), 0, 0,0,0, 0, (int)(w*0.1f)));
        cAdded.cCheckOnOff.addView(c2, MakeLayoutParam((int)(sRowheight-w*0.1f)/2, 0, 0,0,0, 0, (int)(w*0.1f)));
        cAdded.layout1Row.addView(cAdded.cCheckOnOff, MakeLayoutParam(sRowheight, 0, 0,0,0, 1, (int)(w*0.1f)));

        try {
            // The stored text is URL-encoded. Each run of whitespace becomes one no-break space,
            // so wrapping does not break at spaces. If decoding fails, the message stays blank
            // with centered gravity.
            String s = URLDecoder.decode(cSrc.sText, "UTF-8").replaceAll("\\s+","\u00a0");
            cAdded.cText1Row_Msg.m_Text.setText(s);
            // Texts under 10 characters are centered; longer ones are left-aligned.
            if ( s.length() < 10 )
                cAdded.cText1Row_Msg.m_Text.setGravity(Gravity.CENTER);
            else
                cAdded.cText1Row_Msg.m_Text.setGravity(Gravity.LEFT|Gravity.CENTER);
        }
        catch ( Exception e )
        { e.printStackTrace(); }

        UpdateTimeString(cSrc,true);

        cAdded.cMenuButton.bt.setEnabled(true);
        cAdded.cCheckOnOff.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for ( int i=0; i<listCUIScene_First_1Row.size(); i++ ) {
                    if ( listCUIScene_First_1Row.get(i).nId != v.getId() )
                        continue;

                    // The row's flag flips even if no alarm has this id. In that case
                    // m_bAlarmDataChanged stays unchanged.
                    listCUIScene_First_1Row.get(i).m_bcCheckOnOff = !listCUIScene_First_1Row.get(i).m_bcCheckOnOff;
                    if ( listCUIScene_First_1Row.get(i).m_bcCheckOnOff )
                        listCUIScene_First_1Row.get(i).cCheckOnOff1.SetMyTextStyle(24, -1);
                    else
                        listCUIScene_First_1Row.get(i).cCheckOnOff1.SetMyTextStyle(25, -1);

                    for ( int j=0; j<cCAlarmDataList.size(); j++ ) {
                        if ( cCAlarmDataList.get(j).nId != v.getId() )
                            continue;

                        if ( listCUIScene_First_1Row.get(i).m_bcCheckOnOff ) {
                            On(cCAlarmDataList.get(j));
                        } else {
                            Off(cCAlarmDataList.get(j));
                        }
                        m_bAlarmDataChanged = true;
                        listCUIScene_First_1Row.get(i).UpdateFirstScene1Row();
                        break;
                    }
                    break;
                }
            }
        });
        cAdded.cCheckSelect.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for ( int i=0; i<listCUIScene_First_1Row.size(); i++ ) {
                    if ( listCUIScene_First_1Row.get(i).nId != v.getId() )
                        continue;

                    listCUIScene_First_1Row.get(i).m_bcCheckSelect = !listCUIScene_First_1Row.get(i).m_bcCheckSelect;
                    if ( listCUIScene_First_1Row.get(i).m_bcCheckSelect )
                        listCUIScene_First_1Row.get(i).cCheckSelect1.SetMyTextStyle(24, -1);
                    else
                        listCUIScene_First_1Row.get(i).cCheckSelect1.SetMyTextStyle(25, -1);
                    break;
                }
                // This runs even when no row matched the clicked id.
                UpdateSelect();
            }
        });
    }

    /**
     * Builds the label for time left until the alarm's next trigger time. For a past trigger time,
     * state 2 shows "Thedatedoesnotexist" and any other state shows "alreadyover".
     */
    private String GetRemainString( final CAlarmData c )
    {
        Long NowTime = System.currentTimeMillis();
        Long PurposeTime = GetPurposeTime(c);

        int nHour = c.nCurrSelHour;
        int nMinute = c.nCurrSelMinute;
        if ( c.IsExistHour() || c.IsExistMinutes() )
        {
            GetClosestHourMinute(c);
            nHour = m_nClosestHour;
            nMinute = m_nClosestMinute;
        }

        String s;
        long D = PurposeTime-NowTime;
        if ( D < 0 ) {
            if ( c.m_nShowState == 2 )
                s = getStringResourceByName("Thedatedoesnotexist");
            else
                s = getStringResourceByName("alreadyover");
        }
        else {
            Calendar calCurr = Calendar.getInstance();
            int nCurrYear = calCurr.get(Calendar.YEAR);
            int nCurrMonth = calCurr.get(Calendar.MONTH);
            int nDayOfMonth = calCurr.get(Calendar.DATE);
            int nHour2 = calCurr.get(Calendar.HOUR_OF_DAY);
            int nMinute2 = calCurr.get(Calendar.MINUTE);

            calCurr.setTimeInMillis(PurposeTime);
            int nYear_ = calCurr.get(Calendar.YEAR) - nCurrYear;
            int nMonth_ = calCurr.get(Calendar.MONTH)+1 - (nCurrMonth+1);
            int nDayOfMonth_ = calCurr.get(Calendar.DATE) - nDayOfMonth;
            // "Tomorrow" needs the same year and month with the date one higher. A next day across
            // a month or year boundary falls through to the day count below.
            if ( nYear_==0 && nMonth_==0 && nDayOfMonth_==1 ) {
                s = getStringResourceByName("Tomorrow") + "("+GetRemainTime(D,false)+")";
            } else if ( nYear_==0 && nMonth_==0 && nDayOfMonth_==0 ) {
                s = getStringResourceByName("Today") + "("+GetRemainTime(D,false)+")";
            } else {
                // Counts from midnight today and truncates to whole days. For example, a trigger 2
                // days and 5 hours after today's midnight shows 2.
                calCurr.set(nCurrYear, nCurrMonth, nDayOfMonth, 0, 0, 0);
                Long l = calCurr.getTimeInMillis();
                long dd = PurposeTime-l;
                s = (dd / (24*60*60*1000)) + getStringResourceByName("daysleft");
            }
        }


        return s;
    }
}
