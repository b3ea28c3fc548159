package com.cysaria;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.Calendar;

public class cysaria extends Activity {
    private static int m_nClosestHour = 0;
    private static int m_nClosestMinute = 0;
    static final CSettings m_CSettings = new CSettings();
    /**
     * Static, so the alarm being edited is shared by every instance of this activity.
     */
    private static final CAlarmData cCurr = new CAlarmData();
    static int m_nsRefreshSceneFirstUI = 0;
    private int m_nScene;
    // screen width used when no target width is given
    private static int w;
    private float fRateW;
    private int m_nCurrColorSettings;
    private boolean m_bBluetooth;

    private ArrayList<CUIScene_First_1Row> listCUIScene_First_1Row = null;

    private AlertDialog dialogRingtonmusicSelect;
    private AlertDialog dialogTypeofnotify;

    /**
     * Repeat hours and minutes kept as two separate lists.
     */
    static class CAlarmDataRepeatTime {
        final ArrayList<Integer> arrHours = new ArrayList<>();
        final ArrayList<Integer> arrMinutes = new ArrayList<>();

        /**
         * Copies the contents of src, so later changes to src do not show up here.
         */
        void Set(CAlarmDataRepeatTime src) {
            arrHours.clear();
            arrHours.addAll(src.arrHours);
            arrMinutes.clear();
            arrMinutes.addAll(src.arrMinutes);
        }

        void Reset() {
            arrHours.clear();
            arrMinutes.clear();
        }
    }

    /**
     * Refreshes the row whose nId matches cCurr. The first block always rewrites the status text.
     * The time, am/pm and date labels are only rewritten when bUpdateAllText is true.
     */
    private void UpdateTimeString(CAlarmData cCurr, boolean bUpdateAllText) {
        int nHour = cCurr.nCurrSelHour;
        int nMinutes = cCurr.nCurrSelMinute;

        // When repeat hours or minutes exist, the shown time is the closest repeat time, not the
        // selected one. The static closest values are read only after GetClosestHourMinute has run
        // for this alarm.
        if (cCurr.IsExistHour() || cCurr.IsExistMinutes()) {
            GetClosestHourMinute(cCurr);

            nHour = cysaria.m_nClosestHour;
            nMinutes = cysaria.m_nClosestMinute;
        }

        CUIScene_First_1Row curr1Row = null;
        final long nCurrTimeMilse = System.currentTimeMillis();
        final long nChooseMilse = GetPurposeTime(cCurr);
        final long nRemainTimeMilse = nChooseMilse - nCurrTimeMilse;

        // No rows built yet, so there is nothing to update.
        if (listCUIScene_First_1Row == null)
            return;

        final Calendar calendar = Calendar.getInstance();

        //Alarm에 대해서[
        {
            for (int i = 0; i < listCUIScene_First_1Row.size(); i++) {
                if (listCUIScene_First_1Row.get(i).nId == cCurr.nId) {
                    curr1Row = listCUIScene_First_1Row.get(i);
                    break;
                }
            }

            // No row for this alarm id. Returning here also keeps the bUpdateAllText part below
            // from using a null row.
            if (curr1Row == null)
                return;


            if (cCurr.m_CAlarmDataRepeat.IsExistWeek() || cCurr.m_CAlarmDataRepeat.IsExistMonth() || cCurr.m_CAlarmDataRepeat.IsExistDateRepeat()) {
                String sWeekResult_Week = GetRemainString(cCurr);

                String sWeekResult = "";
                boolean bMake = false;

                int nRepeatWeekCnt = cCurr.m_CAlarmDataRepeat.GetRepeatWeekCnt();
                // Only a partial selection of one to three weeks is listed here. Zero or four adds
                // nothing to this line.
                if (nRepeatWeekCnt > 0 && nRepeatWeekCnt < 4) {
                    sWeekResult += getRepeatWeekString(cCurr.m_CAlarmDataRepeat);
                    bMake = true;
                }

                if (cCurr.m_CAlarmDataRepeat.IsExistWeek()) {
                    if (bMake) {
                        sWeekResult += "\n";
                    }

                    String ssData = getWeekString(cCurr.m_CAlarmDataRepeat);
                    sWeekResult += ssData;
                    bMake = true;
                }

                if (cCurr.m_CAlarmDataRepeat.IsExistMonth()) {
                    if (bMake) {
                        sWeekResult += "\n";
                    }

                    String ssData = getMonthString(cCurr.m_CAlarmDataRepeat);
                    // Month text is cut to 17 characters plus "..." so the line stays at 20
                    // characters.
                    if (ssData.length() > 20) {
                        String ssSave = ssData.substring(0, 17);
                        ssSave += "...";

                        ssData = ssSave;
                    }

                    sWeekResult += ssData;
                    bMake = true;
                }

                if (cCurr.m_CAlarmDataRepeat.IsExistDateRepeat()) {
                    if (bMake) {
                        sWeekResult += "\n";
                    }

                    String ssData = getDateRepeatString(cCurr.m_CAlarmDataRepeat);
                    // Same 20-character cap as the month line above.
                    if (ssData.length() > 20) {
                        String ssSave = ssData.substring(0, 17);
                        ssSave += "...";

                        ssData = ssSave;
                    }

                    sWeekResult += ssData;
                    bMake = true;
                }

                if (bMake) {
                    sWeekResult_Week = sWeekResult + "\n" + sWeekResult_Week;

                    curr1Row.cText1Row_Week.m_Text.setText(sWeekResult_Week);
                } else {
                    final int nYear = calendar.get(Calendar.YEAR);
                    final int nMonth = calendar.get(Calendar.MONTH);
                    final int nDate = calendar.get(Calendar.DAY_OF_MONTH);
                    final int nHour_Now = calendar.get(Calendar.HOUR_OF_DAY);
                    final int nMinute_Now = calendar.get(Calendar.MINUTE);
                    final int nSecond_Now = calendar.get(Calendar.SECOND);

                    // Compares seconds since midnight only. Example: now 14:30:00 is 52200 and the
                    // chosen 09:00:00 is 32400, so the time has passed and "Tomorrow" is shown. An
                    // equal time also counts as passed.
                    long nHourSec = nHour_Now * 60 * 60;
                    long nMinuteSec = nMinute_Now * 60;
                    long nSecSec = nSecond_Now;
                    long nAllSec = nHourSec + nMinuteSec + nSecSec;

                    long nChooseHourSec = nHour * 60 * 60;
                    long nChooseMinuteSec = nMinutes * 60;
                    long nChooseSecSec = cCurr.nCurrSelSecond;
                    long nChooseAllSec = nChooseHourSec + nChooseMinuteSec + nChooseSecSec;

                    if (nAllSec >= nChooseAllSec) {
                        String sOneTime = getStringResourceByName("Tomorrow") + "(" + GetRemainTime(nRemainTimeMilse, false) + ")";
                        curr1Row.cText1Row_Week.m_Text.setText(sOneTime);
                    } else {
                        String sOneTime = getStringResourceByName("Today") + "(" + GetRemainTime(nRemainTimeMilse, false) + ")";
                        curr1Row.cText1Row_Week.m_Text.setText(sOneTime);
                    }
                }
                curr1Row.cText1Row_Week.SetTextSize(16);
            } else {
                // The current date fields must be read before the calendar is overwritten by the
                // set() call below, because the same instance is reused.
                final int nYear = calendar.get(Calendar.YEAR);
                final int nMonth = calendar.get(Calendar.MONTH);
                final int nDate = calendar.get(Calendar.DAY_OF_MONTH);
                final int nHour_Now = calendar.get(Calendar.HOUR_OF_DAY);
                final int nMinute_Now = calendar.get(Calendar.MINUTE);
                final int nSecond_Now = calendar.get(Calendar.SECOND);

                // Calendar months are zero-based while cCurr.nMonth is one-based, hence the -1.
                calendar.set(cCurr.nYear, cCurr.nMonth - 1, cCurr.nDay, nHour, nMinutes, cCurr.nCurrSelSecond);
                final long choosesecond = calendar.getTimeInMillis();

                final int nYearResult = cCurr.nYear - nYear;
                // Calendar.MONTH is zero-based, so +1 makes it comparable with cCurr.nMonth.
                final int nMonthResult = cCurr.nMonth - (nMonth + 1);
                final int nDateResult = cCurr.nDay - nDate;
                final long subResult = choosesecond - nCurrTimeMilse;

                if (subResult < 0) {
                    //already over
                    curr1Row.cText1Row_Week.SetTextSize(17);
                    // When m_nShowState is 2, a past date shows the "Thedatedoesnotexist" text
                    // instead of the "already over" text.
                    if (cCurr.m_nShowState == 2)
                        curr1Row.cText1Row_Week.m_Text.setText(getStringResourceByName("Thedatedoesnotexist"));
                    else {
                        long nAddValue = subResult / 1000;
                        String sA = GetRemainTime(nAddValue - subResult, true);

                        curr1Row.cText1Row_Week.m_Text.setText(getStringResourceByName("alreadyover") + "\n" + sA);
                    }
                } else {
                    //not yet
                    if (nYearResult == 0 && nMonthResult == 0 && nDateResult == 1) {
                        //tomorrow
                        if (subResult < 24 * 60 * 60 * 1000) {//하루안으로

                            // Within 24 hours the remaining time is appended at size 16. Further
                            // away, only the plain label is shown at size 20.
                            curr1Row.cText1Row_Week.SetTextSize(16);
                            String sOneTime = getStringResourceByName("Tomorrow") + "(" + GetRemainTime(nRemainTimeMilse, false) + ")";
                            curr1Row.cText1Row_Week.m_Text.setText(sOneTime);

                        } else {
                            curr1Row.cText1Row_Week.SetTextSize(20);
                            curr1Row.cText1Row_Week.m_Text.setText(getStringResourceByName("Tomorrow"));

                        }
                    } else if (nYearResult == 0 && nMonthResult == 0 && nDateResult == 0) {
                        //today
                        if (subResult < 24 * 60 * 60 * 1000) {

                            curr1Row.cText1Row_Week.SetTextSize(16);
                            String sOneTime = getStringResourceByName("Today") + "(" + GetRemainTime(nRemainTimeMilse, false) + ")";
                            curr1Row.cText1Row_Week.m_Text.setText(sOneTime);
                        } else {
                            curr1Row.cText1Row_Week.SetTextSize(20);
                            curr1Row.cText1Row_Week.m_Text.setText(getStringResourceByName("Today"));
                        }
                    } else {
                        curr1Row.cText1Row_Week.SetTextSize(20);
                        String sA;
                        {
                            // Both dates are moved to midnight before dividing by 86400000 ms, so
                            // only whole days count. Example: three midnights apart gives "3"
                            // followed by the "daysleft" text. set() leaves the millisecond field
                            // untouched, so it is the same in both values.
                            calendar.set(cCurr.nYear, cCurr.nMonth - 1, cCurr.nDay, 0, 0, 0);
                            final long choosedate = calendar.getTimeInMillis();

                            // nMonth came straight from Calendar, so it is already zero-based and
                            // needs no -1 here.
                            calendar.set(nYear, nMonth, nDate, 0, 0, 0);
                            final long nCurrtimemilse = calendar.getTimeInMillis();
                            final long nAddValue = (choosedate - nCurrtimemilse) / (24 * 60 * 60 * 1000);
                            sA = nAddValue + getStringResourceByName("daysleft");
                        }
                        curr1Row.cText1Row_Week.m_Text.setText(sA);
                    }
                }
            }

            String sOutput;
            // nHowtoTurnoff 0 gets the "Sensoron" label and any other value gets "Sensoroff". The
            // label is prepended to the text the branches above just set, so this must run after
            // them.
            if (cCurr.nHowtoTurnoff == 0) {
                sOutput = "(" + getStringResourceByName("Sensoron") + ")";

                sOutput += "\n" + curr1Row.cText1Row_Week.m_Text.getText();
            } else {
                sOutput = "(" + getStringResourceByName("Sensoroff") + ")";

                sOutput += "\n" + curr1Row.cText1Row_Week.m_Text.getText();
            }
            curr1Row.cText1Row_Week.m_Text.setText(sOutput);

            // Combined text over 20 characters is shrunk to size 16, overriding the size chosen
            // above.
            if (sOutput.length() > 20) {
                curr1Row.cText1Row_Week.SetTextSize(16);
            }
        }
        //]

        if (bUpdateAllText == false)
            return;

        final String sWidgetTimeDate = GetWidgetTimeDate(this, cCurr);
        final String sAmString = getTimeAm(nHour, nMinutes);
        // An am/pm string longer than three characters is swapped for the English form so it fits
        // the label.
        final String sSetAm = sAmString.length() > 3 ? getTimeAmEnglish(nHour, nMinutes) : sAmString;

        //Am update[
        {
            curr1Row.cText1Row_TimeAm.m_Text.setText(sSetAm);
        }
        //]

        //Hour update[
        {
            curr1Row.cText1Row_TimeHour.m_Text.setText(getTimeOnly(nHour, nMinutes));
        }
        //]

        //Time Update[
        {
            curr1Row.cText1Row_Time.m_Text.setText(sWidgetTimeDate);
        }
        //]

        if (m_CSettings.m_b24hour) {
            // In 24-hour mode the am/pm label is hidden and the freed space goes to a larger hour
            // text, 38 instead of 32.
            curr1Row.cText1Row_TimeAm.m_Text.setVisibility(View.GONE);
            curr1Row.cText1Row_TimeHour.SetTextSize(38);
        } else {
            curr1Row.cText1Row_TimeAm.m_Text.setVisibility(View.VISIBLE);
            curr1Row.cText1Row_TimeHour.SetTextSize(32);
        }
    }

    /**
     * Margins are given in base units and scaled by fRateW. nLayoutGravity is used as the layout
     * weight.
     */
    private LinearLayout.LayoutParams MakeLayoutParam(int nHeight, int nMarginLeft, int nMarginTop, int nMarginRight, int nMarginBottom, int nLayoutGravity, int nTargetWidth) {
        int nWidth = 0;
        if (nTargetWidth > 0)
            nWidth = nTargetWidth;
        else
            nWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

        int nChooseHeight;
        if (nHeight > 0)
            nChooseHeight = nHeight;
        else
            nChooseHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(nWidth, nChooseHeight);

        int nLeft = (int) (nMarginLeft * fRateW);
        int nTop = (int) (nMarginTop * fRateW);
        int nRight = (int) (nMarginRight * fRateW);
        int nBottom = (int) (nMarginBottom * fRateW);

        params.setMargins(nLeft, nTop, nRight, nBottom);
        params.weight = nLayoutGravity;

        if (nTargetWidth > 0) {
            params.width = nTargetWidth;
        } else {
            // Without a target width the view spans the screen minus its scaled side margins.
            // Example: w 1080, margins 20 and 20 with fRateW 1.5 become 30 each, giving 1020.
            int nChooseWidth = cysaria.w - nLeft - nRight;
            params.width = nChooseWidth;
        }

        params.height = nHeight;

        return params;
    }

    private int GetDrawableResID(final String sResName) {
        int resID = getResources().getIdentifier(sResName, "drawable", getPackageName());

        return resID;
    }

    private void getNotificationMusic() {
        // From API 23 the storage permission must be granted at runtime, checked with request code
        // 7, before the music list is opened.
        if (Build.VERSION.SDK_INT >= 23) {
            if (CheckStoragePermission(7))
                StartGetMusicList();
        } else {
            StartGetMusicList();
        }
    }

    private void getNotification() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                // Request code 2 sends the user to the write-settings screen. Case 2 in
                // onActivityResult calls this method again once access is granted, which then
                // opens the picker with code 3.
                if (!Settings.System.canWrite(this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivityForResult(intent, 2);
                } else {
                    Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getStringResourceByName("Select_Tone"));
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(cCurr.sRingtoneUri));

                    startActivityForResult(intent, 3);
                }
            } else {
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getStringResourceByName("Select_Tone"));
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(cCurr.sRingtoneUri));

                startActivityForResult(intent, 3);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private String getFileName(Uri uri) {
        try {
            String result = null;
            // Content URIs are asked for their display name. Anything else, or a missing name,
            // falls back to the last path segment. Any exception, including a URI with no scheme,
            // returns null.
            if (uri.getScheme().equals("content")) {
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if (result == null) {
                result = uri.getPath();
                int cut = result.lastIndexOf('/');
                if (cut != -1) {
                    result = result.substring(cut + 1);
                }
            }
            return result;
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // ringtone picker result
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    if (uri != null) {
                        try {
                            // Also sets the device default tone. If that fails, it is only printed
                            // and the pick is still stored below.
                            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALL, uri);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        cCurr.sRingtoneUri = uri.toString();
                        // 0 : ringtone / notification sound
                        cCurr.nKindOfBell = 0;

                        // Scene 0 writes the choice to the shared settings and the running
                        // service, then bumps m_nsRefreshSceneFirstUI so the first scene notices
                        // the change. Other scenes only refresh their own text.
                        if (m_nScene == 0) {
                            m_CSettings.Setm_sRingtoneUri(cCurr.sRingtoneUri);
                            m_CSettings.Setm_nKindOfBell(cCurr.nKindOfBell);
                            m_CSettings.Setm_nTypeofNotification(cCurr.m_nTypeofNotification);

                            OnLock_Service.m_sNowRingtoneUri = cCurr.sRingtoneUri;
                            m_nsRefreshSceneFirstUI = m_nsRefreshSceneFirstUI + 1;
                        } else {
                            RefreshCreateModifySceneText(false);
                        }

                        if (dialogRingtonmusicSelect != null)
                            dialogRingtonmusicSelect.cancel();

                        if (dialogTypeofnotify != null)
                            dialogTypeofnotify.cancel();
                    }
                }
                break;
            // music file picker result
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            // Only the read grant is kept and made persistent, so the file stays
                            // readable after a restart. A failure is ignored and the URI is saved
                            // anyway.
                            final int takeFlags = data.getFlags()
                                    & Intent.FLAG_GRANT_READ_URI_PERMISSION;

                            ContentResolver cr = getContentResolver();
                            try {
                                cr.takePersistableUriPermission(uri, takeFlags);
                            } catch (Exception ex) {

                            }
                        }

                        cCurr.sRingtoneUri = uri.toString();
                        // 1 : music file
                        cCurr.nKindOfBell = 1;

                        if (m_nScene == 0) {
                            m_CSettings.Setm_sRingtoneUri(cCurr.sRingtoneUri);
                            m_CSettings.Setm_nKindOfBell(cCurr.nKindOfBell);
                            m_CSettings.Setm_nTypeofNotification(cCurr.m_nTypeofNotification);

                            OnLock_Service.m_sNowRingtoneUri = cCurr.sRingtoneUri;
                            m_nsRefreshSceneFirstUI = m_nsRefreshSceneFirstUI + 1;

                        } else {
                            RefreshCreateModifySceneText(false);
                        }

                        if (dialogRingtonmusicSelect != null)
                            dialogRingtonmusicSelect.cancel();

                        if (dialogTypeofnotify != null)
                            dialogTypeofnotify.cancel();
                    }
                }
                break;
            // back from the write-settings permission screen
            case 2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(this)) {
                        getNotification();
                    }
                } else {
                    getNotification();
                }
                break;
            // back from the overlay permission screen
            case 1:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Settings.canDrawOverlays(this)) {
                        OpenWidgetColorSetting(m_nCurrColorSettings);
                    }
                } else
                    OpenWidgetColorSetting(m_nCurrColorSettings);
                break;
            // back from the bluetooth enable request
            case 11:
                if (resultCode == Activity.RESULT_OK) {
                    if (m_bBluetooth) {
                        // Stops any running scan before starting a new one, now that Bluetooth is
                        // on.
                        scanLeDevice(false, false);
                        scanLeDevice(true, true);
                    }
                }
                break;
        }

    }

    private String getHoursString(CAlarmDataRepeatTime m_CAlarmDataRepeatTime) {
        StringBuilder sResult = new StringBuilder(getStringResourceByName("Hours") + ":");
        boolean bMake = false;

        int nStartIndx = -1;

        for (int i = 0; i < m_CAlarmDataRepeatTime.arrHours.size(); i++) {
            final int nHour = m_CAlarmDataRepeatTime.arrHours.get(i);
            if (nStartIndx == -1)
                nStartIndx = m_CAlarmDataRepeatTime.arrHours.get(i);

            // Same run grouping as the other repeat strings, and the list must be ascending.
            // Example: [1,2,3,7] gives "Hours:1~3,7". A group of one value prints once. An empty
            // list gives the "None" text with no "Hours:" prefix.
            if (((i + 1) < m_CAlarmDataRepeatTime.arrHours.size() && (nHour + 1) < m_CAlarmDataRepeatTime.arrHours.get(i + 1)) || (i == (m_CAlarmDataRepeatTime.arrHours.size() - 1))) {
                if (nStartIndx != -1) {
                    final int nEndIndx = nHour;
                    if (bMake) {
                        sResult.append(",");
                    }

                    if (nEndIndx - nStartIndx > 0) {
                        String sRepeat = Integer.toString(nStartIndx) + "~" + Integer.toString(nEndIndx);
                        sResult.append(sRepeat);
                    } else {
                        String sRepeat = Integer.toString(nEndIndx);
                        sResult.append(sRepeat);
                    }

                    bMake = true;
                    nStartIndx = -1;
                }
            }
        }

        if (!bMake)
            sResult = new StringBuilder(getStringResourceByName("None"));

        if (sResult.length() > 50) {
            StringBuilder sSave = new StringBuilder(sResult.substring(0, 47));
            sSave.append("...");

            sResult = sSave;
        }

        return sResult.toString();
    }

    private String getMinutesString(CAlarmDataRepeatTime m_CAlarmDataRepeatTime) {
        StringBuilder sResult = new StringBuilder(getStringResourceByName("Minutes") + ":");
        boolean bMake = false;

        int nStartIndx = -1;

        for (int i = 0; i < m_CAlarmDataRepeatTime.arrMinutes.size(); i++) {
            final int nHour = m_CAlarmDataRepeatTime.arrMinutes.get(i);
            if (nStartIndx == -1)
                nStartIndx = m_CAlarmDataRepeatTime.arrMinutes.get(i);

            // Same grouping as the hours version, applied to minutes. Example: [0,1,2,30] gives
            // "Minutes:0~2,30".
            if (((i + 1) < m_CAlarmDataRepeatTime.arrMinutes.size() && (nHour + 1) < m_CAlarmDataRepeatTime.arrMinutes.get(i + 1)) || (i == (m_CAlarmDataRepeatTime.arrMinutes.size() - 1))) {
                if (nStartIndx != -1) {
                    final int nEndIndx = nHour;
                    if (bMake) {
                        sResult.append(",");
                    }

                    if (nEndIndx - nStartIndx > 0) {
                        String sRepeat = Integer.toString(nStartIndx) + "~" + Integer.toString(nEndIndx);
                        sResult.append(sRepeat);
                    } else {
                        String sRepeat = Integer.toString(nEndIndx);
                        sResult.append(sRepeat);
                    }

                    bMake = true;
                    nStartIndx = -1;
                }
            }
        }

        if (!bMake)
            sResult = new StringBuilder(getStringResourceByName("None"));

        if (sResult.length() > 50) {
            StringBuilder sSave = new StringBuilder(sResult.substring(0, 47));
            sSave.append("...");

            sResult = sSave;
        }

        return sResult.toString();
    }

    private String getDateRepeatString(CAlarmDataRepeat m_CAlarmDataRepeat) {
        StringBuilder sResult = new StringBuilder();
        boolean bMake = false;

        int nStartIndx = -1;

        // true when the last written group ended with "Lastday"
        boolean bEndWithLastDay = false;

        for (int i = 0; i < m_CAlarmDataRepeat.arrDate.size(); i++) {
            // Starts true for each element and is cleared whenever a plain number is the last
            // thing written for the group.
            boolean bCurrEndWithLastDay = true;
            // Stored days are zero-based, so one is added before display. The same +1 is applied
            // to the next element in the run test, so adjacency is judged on the stored values.
            final int nHour = m_CAlarmDataRepeat.arrDate.get(i) + 1;
            if (nStartIndx == -1)
                nStartIndx = m_CAlarmDataRepeat.arrDate.get(i) + 1;

            // A group closes when the next value is more than one above this one, or at the last
            // element. This only works if arrDate is sorted ascending. Example: stored [0,1,2,4]
            // becomes 1,2,3,5 and prints "1~3,5" followed by the "Day" text.
            if (((i + 1) < m_CAlarmDataRepeat.arrDate.size() && (nHour + 1) < m_CAlarmDataRepeat.arrDate.get(i + 1) + 1) || (i == (m_CAlarmDataRepeat.arrDate.size() - 1))) {
                if (nStartIndx != -1) {
                    int nEndIndx = nHour;
                    if (bMake) {
                        sResult.append(",");
                    }

                    // The range test uses the values before the remap below, so the remap cannot
                    // change whether a group prints as one value or as "a~b".
                    final boolean bRange = nEndIndx - nStartIndx > 0;

                    // values above 31 map to the "last day" entry (0)
                    if (nStartIndx > 31)
                        nStartIndx = nStartIndx - 44;
                    if (nEndIndx > 31)
                        nEndIndx = nEndIndx - 44;

                    if (bRange) {
                        String sRepeat;

                        if (nStartIndx == 0) {
                            String sLastDayResource = getStringResourceByName("Lastday");
                            sRepeat = sLastDayResource;
                        } else {
                            String sStartIndx = Integer.toString(nStartIndx);
                            sRepeat = sStartIndx;
                        }

                        sRepeat += "~";

                        if (nEndIndx == 0) {
                            String sLastDayResource = getStringResourceByName("Lastday");
                            sRepeat += sLastDayResource;
                        } else {
                            String sEndIndx = Integer.toString(nEndIndx);
                            sRepeat += sEndIndx;
                            bCurrEndWithLastDay = false;
                        }

                        sResult.append(sRepeat);

                    } else {
                        String sRepeat;
                        if (nEndIndx == 0) {
                            String sLastDayResource = getStringResourceByName("Lastday");
                            sRepeat = sLastDayResource;
                        } else {
                            String sEndIndx = Integer.toString(nEndIndx);
                            sRepeat = sEndIndx;
                            bCurrEndWithLastDay = false;
                        }

                        sResult.append(sRepeat);
                    }

                    bMake = true;
                    bEndWithLastDay = bCurrEndWithLastDay;
                    nStartIndx = -1;
                }
            }
        }

        if (!bMake)
            sResult = new StringBuilder(getStringResourceByName("None"));
        else {
            // "Day" is appended only when the final group ended in a number, so a trailing
            // "Lastday" never gets a second day word.
            if (!bEndWithLastDay)
                sResult.append(getStringResourceByName("Day"));
        }

        // Cap at 50 characters: 47 kept plus "..." gives exactly 50.
        if (sResult.length() > 50) {
            StringBuilder sSave = new StringBuilder(sResult.substring(0, 47));
            sSave.append("...");

            sResult = sSave;
        }

        return sResult.toString();
    }

    private String getRepeatWeekString(CAlarmDataRepeat m_CAlarmDataRepeat) {
        StringBuilder sResult = new StringBuilder(getStringResourceByName("week") + ":");
        boolean bMake = false;

        int nStartIndx = -1;

        for (int i = 0; i < m_CAlarmDataRepeat.arrWeekofmonth.size(); i++) {
            final int nHour = m_CAlarmDataRepeat.arrWeekofmonth.get(i);
            if (nStartIndx == -1)
                nStartIndx = m_CAlarmDataRepeat.arrWeekofmonth.get(i);

            if (((i + 1) < m_CAlarmDataRepeat.arrWeekofmonth.size() && (nHour + 1) < m_CAlarmDataRepeat.arrWeekofmonth.get(i + 1)) || (i == (m_CAlarmDataRepeat.arrWeekofmonth.size() - 1))) {
                if (nStartIndx != -1) {
                    final int nEndIndx = nHour;
                    if (bMake) {
                        sResult.append(",");
                    }

                    if (nEndIndx - nStartIndx > 0) {
                        // Weeks are stored zero-based and shown one-based. Example: stored [0,1,3]
                        // gives "week:1~2,4".
                        String sRepeat = Integer.toString(nStartIndx + 1) + "~" + Integer.toString(nEndIndx + 1);
                        sResult.append(sRepeat);
                    } else {
                        String sRepeat = Integer.toString(nEndIndx + 1);
                        sResult.append(sRepeat);
                    }

                    bMake = true;
                    nStartIndx = -1;
                }
            }
        }

        // These two cases replace the text built above. No weeks gives "None" and all four weeks
        // gives "everyweek".
        if (m_CAlarmDataRepeat.arrWeekofmonth.size() == 0)
            sResult = new StringBuilder(getStringResourceByName("None"));
        else if (m_CAlarmDataRepeat.arrWeekofmonth.size() == 4)
            sResult = new StringBuilder(getStringResourceByName("everyweek"));

        return sResult.toString();
    }

}
