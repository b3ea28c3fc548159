package com.cysaria;

import android.app.Activity;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class cysaria extends Activity {


    /**
     * Static, so every instance of this activity reads the same settings object.
     */
    static final CSettings m_CSettings = new CSettings();

    /**
     * Builds a short label from day indexes, where 0 is Mon and 6 is Sun. Runs of consecutive days
     * are joined with "~" and separate runs with ",". An empty list gives "None".
     */
    private String getWeekString(CAlarmDataRepeat Repeat)
    {
        StringBuilder sb = new StringBuilder();

        int i;
        int nOrgGroup = -1;
        int j;
        int nCntGroup = 0;
        for (i = 0; i < Repeat.arrDayofweek.size(); i++)
        {
            j = Repeat.arrDayofweek.get(i);
            if (nOrgGroup==-1) nOrgGroup = Repeat.arrDayofweek.get(i);

            // Closes a group when the next entry is more than one day higher, or at the last
            // entry. This assumes the list is sorted ascending. For example, [0,1,2,4] gives
            // "Mon~Wed,Fri".
            if (((i+1) < Repeat.arrDayofweek.size() && (j+1) < Repeat.arrDayofweek.get(i+1))|| i==Repeat.arrDayofweek.size()-1)
            {
                if (nOrgGroup == -1) continue;


                if (nCntGroup > 0) sb.append(",");
                // A run longer than one day prints both ends. A single day prints only itself. An
                // index outside 0..6 matches no case and appends nothing.
                if (j-nOrgGroup > 0)
                {

                    switch(nOrgGroup)
                    {
                        case 0:
                            sb.append(getStringResourceByName("Mon"));
                            break;
                        case 2:
                            sb.append(getStringResourceByName("Wed"));
                            break;
                        case 4:
                            sb.append(getStringResourceByName("Fri"));
                            break;
                        case 6:
                            sb.append(getStringResourceByName("Sun"));
                            break;
                        case 1:
                            sb.append(getStringResourceByName("Tue"));
                            break;
                        case 3:
                            sb.append(getStringResourceByName("Thu"));
                            break;
                        case 5:
                            sb.append(getStringResourceByName("Sat"));
                            break;
                    }
                    sb.append("~");

                    switch(j)
                    {
                        case 0:
                            sb.append(getStringResourceByName("Mon"));
                            break;
                        case 2:
                            sb.append(getStringResourceByName("Wed"));
                            break;
                        case 4:
                            sb.append(getStringResourceByName("Fri"));
                            break;
                        case 6:
                            sb.append(getStringResourceByName("Sun"));
                            break;
                        case 1:
                            sb.append(getStringResourceByName("Tue"));
                            break;
                        case 3:
                            sb.append(getStringResourceByName("Thu"));
                            break;
                        case 5:
                            sb.append(getStringResourceByName("Sat"));
                            break;
                    }
                }
                else
                {

                    switch(j)
                    {

                        case 0:
                            sb.append(getStringResourceByName("Mon"));
                            break;
                        case 2:
                            sb.append(getStringResourceByName("Wed"));
                            break;
                        case 4:
                            sb.append(getStringResourceByName("Fri"));
                            break;
                        case 6:
                            sb.append(getStringResourceByName("Sun"));
                            break;
                        case 1:
                            sb.append(getStringResourceByName("Tue"));
                            break;
                        case 3:
                            sb.append(getStringResourceByName("Thu"));
                            break;
                        case 5:
                            sb.append(getStringResourceByName("Sat"));
                            break;
                    }
                }
                nCntGroup++;
                nOrgGroup = -1;
            }
        }

        if (nCntGroup==0)
            sb.append(getStringResourceByName("None") );


        return sb.toString();
    }

    /**
     * Months are stored from 0 and shown from 1.
     */
    private String getMonthString(CAlarmDataRepeat Repeat)
    {
        StringBuilder sb = new StringBuilder();

        int i;
        int nOrgGroup = -1;
        int j;
        int nCntGroup = 0;

        sb.append(getStringResourceByName("month") + ":");

        for (i = 0; i < Repeat.arrMonth.size(); i++)
        {
            j = Repeat.arrMonth.get(i);
            if (nOrgGroup==-1) nOrgGroup = Repeat.arrMonth.get(i);

            // Uses the same grouping rule as the weekday list. For example, [0,1,2,5] gives
            // "month:1~3,6".
            if (((i+1) < Repeat.arrMonth.size() && (j+1) < Repeat.arrMonth.get(i+1))|| i==Repeat.arrMonth.size()-1)
            {
                if (nOrgGroup == -1) continue;

                if (nCntGroup > 0) sb.append(",");
                if (j-nOrgGroup > 0)
                {
                    sb.append(Integer.toString(nOrgGroup+1));
                    sb.append("~");
                    sb.append(Integer.toString(j+1));
                }
                else
                {
                    sb.append(Integer.toString(j+1));
                }
                nCntGroup++;
                nOrgGroup = -1;
            }
        }

        // Replaces the "month:" prefix as well, so an empty list shows only "None".
        if (nCntGroup==0)
            sb = new StringBuilder( getStringResourceByName("None"));

        // Caps the label at 50 characters: the first 47 are kept and "..." is added.
        if (sb.length() > 50)
        {
            sb = new StringBuilder(sb.substring(0, 47) + "...");
        }
        return sb.toString();
    }

    private String getTimeAmEnglish(int hour,int min)
    {
        Time tm = new Time(hour,min,0);
        SimpleDateFormat simpleDateParser;

        // The empty pattern yields an empty string in 24-hour mode. Otherwise only the AM/PM
        // marker is produced, never the digits.
        if (m_CSettings.m_b24hour)
        {
            simpleDateParser = new SimpleDateFormat("", Locale.ENGLISH);
        }
        else
        {
            simpleDateParser = new SimpleDateFormat("a", Locale.ENGLISH);
        }
        String strTime = simpleDateParser.format(tm);
        return strTime;

    }
    private String getTimeAm(int hour,int min)
    {
        Time tm = new Time(hour,min,0);
        SimpleDateFormat simpleDateParser;

        if (m_CSettings.m_b24hour)
        {
            if (m_CSettings.m_bEnglish)
                simpleDateParser = new SimpleDateFormat("", Locale.ENGLISH);
            else
                simpleDateParser = new SimpleDateFormat("");
        }
        else
        {
            // Without the English setting, the AM/PM marker follows the device's default locale.
            if (m_CSettings.m_bEnglish)
                simpleDateParser = new SimpleDateFormat("a",Locale.ENGLISH);
            else
                simpleDateParser = new SimpleDateFormat("a");

        }
        String strTime = simpleDateParser.format(tm);
        return strTime;
    }

    private String getStringResourceByName(String aString)
    {
        String packageName = getPackageName();
        int resId = getResources().getIdentifier(aString, "string", packageName);
        // getIdentifier returns 0 for an unknown name, so a missing resource shows as an empty
        // string rather than throwing.
        if (resId<=0) return "";
        return getResources().getString(resId);
    }

}
