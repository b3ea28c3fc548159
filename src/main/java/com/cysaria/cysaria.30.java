package com.cysaria;
import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.webkit.URLUtil;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.apache.commons.io.FilenameUtils;

/**
 * Activity that edits one temperature/humidity alarm. Its fields are static, so they outlive any
 * single instance and are shared by every instance of this screen.
 */
public class cysaria extends Activity {

    /**
     * Settings shared by every instance. The ringtone fallback further down also writes back into
     * them.
     */
    private static int w; static final CSettings m_CSettings = new CSettings();
    private static final CAlarmDataRepeatTime m_cCurrMultipleTime = new CAlarmDataRepeatTime();
    private static final ArrayList<CAlarmDataRepeatTime> listcCurrRepeatTime = new ArrayList<>();
    private static final CAlarmDataRepeat cCurrRepeat = new CAlarmDataRepeat();
    private static final CAlarmData cCurr = new CAlarmData();
    /**
     * Row height passed to MakeLayoutParam when the fixed repeat rows are re-added in scene 7.
     */
    private static int sTopBtheight = 150;
    /**
     * Set as a side effect by GetTimeRepeat and GetMultipleTime. Whichever of the two runs last
     * decides its value.
     */
    private static boolean m_bsFindRepeatTime = false;
    private static int m_nsRefreshSceneTextCnt = 0;
    private static boolean m_bsFirstRefreshCreateModifySceneText = false;

    private CYsTextView btAdd_Humidity1; private CYsTextView btAdd_Humidity2;
    private CYsTextView etAdd_Text;
    private CYsTextView btAdd_AfterTime1; private CYsTextView btAdd_AfterTime2;
    private CYsTextView btAdd_Date1; private CYsTextView btAdd_Date2;
    private CYsTextView btAdd_Time1; private CYsTextView btAdd_Time2;
    private CYsTextView btAdd_KindOfRingtone1; private CYsTextView btAdd_KindOfRingtone2;
    private CYsTextView btAdd_Vibration1; private CYsTextView btAdd_Vibration2;
    private CYsLinearLayout btAdd_Turnonmusic2;
    private CYsTextView btAdd_Repeat1; private CYsTextView btAdd_Repeat2;

    private CYsLinearLayout layoutScene_Repeat_Page;
    private CYsLinearLayout layoutScene_Repeat_Top3_0; private CYsLinearLayout layoutScene_Repeat_Top3_1; private CYsLinearLayout layoutScene_Repeat_Top3_2;
    private CYsLinearLayout layoutScene_Repeat_Top3_5;
    private CYsLinearLayout layoutScene_Second_Top2_Normal; private CYsLinearLayout layoutScene_Second_Top2_Repeat;
    private CYsTextView btAdd_RepeatTime1; private CYsTextView btAdd_RepeatTime2;
    private CYsTextView btAdd_Repeatweek1; private CYsTextView btAdd_Repeatweek2;
    private CYsTextView btAdd_RepeatDayofweek1; private CYsTextView btAdd_RepeatDayofweek2;
    private CYsTextView btAdd_Month1; private CYsTextView btAdd_Month2;
    private CYsTextView btAdd_DateRepeat1; private CYsTextView btAdd_DateRepeat2;
    private CYsLinearLayout layoutScene_Second_Top3_3; private CYsLinearLayout layoutScene_Second_Top3_4;
    private CYsTextView btAdd_HourRepeat1; private CYsTextView btAdd_HourRepeat2;
    private CYsTextView btAdd_MinuteRepeat1; private CYsTextView btAdd_MinuteRepeat2;

    private boolean m_bTextChanged;
    private CYsEditText etContents;
    private int m_nRereshSceneCnt;
    private int m_nScene;
    private ArrayList<CUIScene_RepeatHours_1Row> listCUIScene_RepeatHours_1Row;
    private ArrayList<CUIScene_RepeatTime_1Row> listCUIScene_RepeatTime_1Row;

    /**
     * Rewrites every label of the create/modify screen from cCurr, cCurrRepeat and the repeat-time
     * lists. The editable text is reloaded only when bFirstRefresh is true, so later refreshes
     * keep what the user typed. Any exception stops the remaining updates; labels already set keep
     * their new text.
     */
    private void RefreshCreateModifySceneText(boolean bFirstRefresh) {

        m_bsFirstRefreshCreateModifySceneText = bFirstRefresh;

        // The static counter keeps counting across instances, and its current value is copied to
        // this instance.
        m_nsRefreshSceneTextCnt++; m_nRereshSceneCnt = m_nsRefreshSceneTextCnt;

        try {

            //####################################################################
            {

                String sText = "";

                // The temperature and humidity parts are independent. A single space is added only
                // when both are on.
                if (cCurr.m_bTemperature) {

                    sText = sText + getStringResourceByName("Temperature") + Integer.toString(cCurr.m_nTemperatureMin) + "~" + Integer.toString(cCurr.m_nTemperatureMax) + "\u00b0";
                }

                if (cCurr.m_bHumidity) {

                    if (cCurr.m_bTemperature) {

                        sText = sText + " ";
                    }

                    sText = sText + getStringResourceByName("humidity") + Integer.toString(cCurr.m_nHumidityMin) + "~" + Integer.toString(cCurr.m_nHumidityMax) + "%";
                }

                btAdd_Humidity2.m_Text.setText(sText);

                // Texts longer than 20 characters drop from size 25 to size 16 so they fit.
                if (sText.length() > 20) {

                    btAdd_Humidity2.m_Text.setTextSize(16);

                } else {

                    btAdd_Humidity2.m_Text.setTextSize(25);
                }
            }

            btAdd_Humidity1.m_Text.setText(getStringResourceByName("Temperature") + " " + getStringResourceByName("humidity"));

            //####################################################################
            {

                btAdd_AfterTime1.m_Text.setText(getStringResourceByName("afterafewminutes"));

                if (m_CSettings.m_nAfterHour > 0) {

                    btAdd_AfterTime2.m_Text.setText(Integer.toString(m_CSettings.m_nAfterHour) + getStringResourceByName("Hour") + " " + Integer.toString(m_CSettings.m_nAfterMinute) + getStringResourceByName("Minute"));

                } else {

                    btAdd_AfterTime2.m_Text.setText(Integer.toString(m_CSettings.m_nAfterMinute) + getStringResourceByName("Minute"));
                }
            }

            //####################################################################
            boolean bRepeat = false;
            {

                btAdd_Time1.m_Text.setText(getStringResourceByName("Time_setting"));

                // All four repeat strings are compared against the localized "None" text. That
                // text, not an empty string, means the part is not set.
                String sWeek = getRepeatWeekString(cCurrRepeat);
                String sDayOfWeek = getWeekString(cCurrRepeat);
                String sMonth = getMonthString(cCurrRepeat);
                String sDate = getDateRepeatString(cCurrRepeat);
                String sTime = GetTimeRepeat();
                // Only a count from 1 to 3 adds the week text to the summary. Zero, or 4 and
                // above, leaves it out.
                int nRepeatWeekCnt = cCurrRepeat.GetRepeatWeekCnt();

                String sText = "";
                if (nRepeatWeekCnt > 0 && nRepeatWeekCnt < 4) {

                    sText = sText + sWeek; bRepeat = true;
                }

                if (sDayOfWeek.equals(getStringResourceByName("None")) == false) {

                    if (bRepeat == true) {

                        sText = sText + " ";
                    }

                    sText = sText + sDayOfWeek; bRepeat = true;
                }

                if (sMonth.equals(getStringResourceByName("None")) == false) {

                    if (bRepeat == true) {

                        sText = sText + " ";
                    }

                    sText = sText + sMonth; bRepeat = true;
                }

                if (sDate.equals(getStringResourceByName("None")) == false) {

                    if (bRepeat == true) {

                        sText = sText + " ";
                    }

                    sText = sText + sDate; bRepeat = true;
                }

                // GetTimeRepeat returns an empty string when no entry has an hour or minute set.
                // Calling it also updates m_bsFindRepeatTime.
                if (sTime.length() > 0) {

                    if (bRepeat == true) {

                        sText = sText + " ";
                    }

                    sText = sText + sTime; bRepeat = true;
                }

                //############################################################
                {

                    btAdd_Repeat1.m_Text.setText(getStringResourceByName("Repeat"));

                    if (bRepeat == false) {

                        btAdd_Repeat2.m_Text.setText(getStringResourceByName("None"));

                    } else {

                        btAdd_Repeat2.m_Text.setText(sText);

                        if (sText.length() > 23) {

                            btAdd_Repeat2.m_Text.setTextSize(16);

                        } else {

                            btAdd_Repeat2.m_Text.setTextSize(25);
                        }
                    }
                }

                // This call runs after GetTimeRepeat and resets m_bsFindRepeatTime. The checks
                // below therefore reflect only the multiple-time entries, so keep it after
                // GetTimeRepeat.
                sText = GetMultipleTime();

                btAdd_RepeatTime1.m_Text.setText(getStringResourceByName("Time_setting"));
                if (m_bsFindRepeatTime == false) {

                    btAdd_RepeatTime2.m_Text.setText(getStringResourceByName("None"));

                } else {

                    btAdd_RepeatTime2.m_Text.setText(sText);

                    if (sText.length() > 30) {

                        btAdd_RepeatTime2.m_Text.setTextSize(16);

                    } else {

                        btAdd_RepeatTime2.m_Text.setTextSize(25);
                    }
                }

                // Only scenes 8 and 7 rebuild their row lists. For any other scene, only the
                // summary labels change.
                if (m_nScene == 8) {

                    DeleteAllLine_SceneRepeatHours();

                    for (int t = 0; t < m_cCurrMultipleTime.arrHours.size(); t++) {

                        Add1Line_SceneRepeatHours(t);
                    }

                    Add1Line_SceneRepeatHoursPlus();

                    // GetMultipleTime(t) returns an empty string for any row index past either the
                    // hours or the minutes array.
                    for (int t = 0; t < listCUIScene_RepeatHours_1Row.size(); t++) {

                        String sText1 = GetMultipleTime(t);
                        listCUIScene_RepeatHours_1Row.get(t).btAdd_Hours1.m_Text.setText(getStringResourceByName("Time_setting") + (listCUIScene_RepeatHours_1Row.get(t).nId + 1));
                        listCUIScene_RepeatHours_1Row.get(t).btAdd_Hours2.m_Text.setText(sText1);
                    }

                    UpdateTheme();

                } else if (m_nScene == 7) {

                    DeleteAllLine_SceneRepeatHours();
                    // The fixed rows are removed and re-added in this order on every refresh.
                    layoutScene_Repeat_Page.addView(layoutScene_Repeat_Top3_5, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), false);
                    layoutScene_Repeat_Page.addView(layoutScene_Repeat_Top3_2, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), false);
                    layoutScene_Repeat_Page.addView(layoutScene_Repeat_Top3_0, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), false);
                    layoutScene_Repeat_Page.addView(layoutScene_Repeat_Top3_1, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), false);

                    for (int t = 0; t < listcCurrRepeatTime.size(); t++) {

                        Add1Line_SceneRepeatTime(t);
                    }

                    // Rows are indexed into listcCurrRepeatTime with the same t. The row list must
                    // not be longer than that list.
                    for (int t = 0; t < listCUIScene_RepeatTime_1Row.size(); t++) {

                        String sHours = getHoursString(listcCurrRepeatTime.get(t));
                        String sMinutes = getMinutesString(listcCurrRepeatTime.get(t));

                        listCUIScene_RepeatTime_1Row.get(t).btAdd_Hours1.m_Text.setText(getStringResourceByName("Hours"));
                        listCUIScene_RepeatTime_1Row.get(t).btAdd_Hours2.m_Text.setText(sHours);

                        listCUIScene_RepeatTime_1Row.get(t).btAdd_Minutes1.m_Text.setText(getStringResourceByName("Minutes"));
                        listCUIScene_RepeatTime_1Row.get(t).btAdd_Minutes2.m_Text.setText(sMinutes);
                    }

                    btAdd_Repeatweek1.m_Text.setText(getStringResourceByName("repeatweek"));
                    btAdd_Repeatweek2.m_Text.setText(sWeek);

                    btAdd_RepeatDayofweek1.m_Text.setText(getStringResourceByName("repeatdayofweek"));
                    btAdd_RepeatDayofweek2.m_Text.setText(sDayOfWeek);

                    btAdd_Month1.m_Text.setText(getStringResourceByName("Repeat_month"));
                    btAdd_Month2.m_Text.setText(sMonth);

                    btAdd_DateRepeat1.m_Text.setText(getStringResourceByName("Repeat_Date"));
                    btAdd_DateRepeat2.m_Text.setText(sDate);

                    btAdd_HourRepeat1.m_Text.setText(getStringResourceByName("Hours"));
                    btAdd_HourRepeat2.m_Text.setText(sTime);

                    btAdd_MinuteRepeat1.m_Text.setText(getStringResourceByName("Minutes"));
                    btAdd_MinuteRepeat2.m_Text.setText(sTime);

                    UpdateTheme();
                }
            }

            //####################################################################
            {
                btAdd_Date1.m_Text.setText(getStringResourceByName("Date"));

                Calendar calendar = Calendar.getInstance();
                // Calendar months are zero-based, so a stored month of 3 becomes index 2.
                calendar.set(cCurr.nYear, cCurr.nMonth - 1, cCurr.nDay, cCurr.nCurrSelHour, cCurr.nCurrSelMinute, cCurr.nCurrSelSecond);

                // Exactly one of Top3_3 and Top3_4 is visible. A concrete date shows only when no
                // repeat part was found.
                if (bRepeat == false) {

                    long nTimeInMillis = calendar.getTimeInMillis();
                    SimpleDateFormat formatter;
                    // SimpleDateFormat throws on an invalid or null custom pattern. The fallback
                    // prints year-month-day, then the weekday name on a second line. Without the
                    // English setting, the default locale is used.
                    try {
                        if (m_CSettings.m_bEnglish == false) {
                            formatter = new SimpleDateFormat(m_CSettings.m_sCustom1);
                        } else {
                            formatter = new SimpleDateFormat(m_CSettings.m_sCustom1, Locale.ENGLISH);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (m_CSettings.m_bEnglish == false) {
                            formatter = new SimpleDateFormat("yyyy-MM-dd" + '\n' + "EEEE");
                        } else {
                            formatter = new SimpleDateFormat("yyyy-MM-dd" + '\n' + "EEEE", Locale.ENGLISH);
                        }
                    }
                    String timeStr = formatter.format(nTimeInMillis);
                    btAdd_Date2.m_Text.setText(timeStr);
                    layoutScene_Second_Top3_3.setVisibility(View.VISIBLE);
                    layoutScene_Second_Top3_4.setVisibility(View.GONE);

                } else {

                    btAdd_Date2.m_Text.setText(getStringResourceByName("Repeat"));
                    layoutScene_Second_Top3_3.setVisibility(View.GONE);
                    layoutScene_Second_Top3_4.setVisibility(View.VISIBLE);
                }


                // Uses the flag as left by GetMultipleTime, which chooses between the single time
                // and the repeat time rows.
                if (m_bsFindRepeatTime == false) {

                    btAdd_Time2.m_Text.setText(getTime(cCurr.nCurrSelHour, cCurr.nCurrSelMinute));
                    layoutScene_Second_Top2_Normal.setVisibility(View.VISIBLE);
                    layoutScene_Second_Top2_Repeat.setVisibility(View.GONE);

                } else {

                    btAdd_Time2.m_Text.setText(getStringResourceByName("Repeat"));
                    layoutScene_Second_Top2_Normal.setVisibility(View.GONE);
                    layoutScene_Second_Top2_Repeat.setVisibility(View.VISIBLE);
                }

                //####################################
                Ringtone ringtone;
                // URLUtil.isValidUrl is false for null or empty text. In that case the default
                // ringtone URI replaces the stored one, the bell kind resets to 0, and both values
                // are saved to the settings.
                if (! URLUtil.isValidUrl(cCurr.sRingtoneUri)) {

                    Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALL);
                    cCurr.sRingtoneUri = uri.toString();
                    cCurr.nKindOfBell = 0;

                    m_CSettings.Setm_sRingtoneUri(cCurr.sRingtoneUri);
                    m_CSettings.Setm_nKindOfBell(cCurr.nKindOfBell);

                    ringtone = RingtoneManager.getRingtone(this, uri);

                } else {

                    ringtone = RingtoneManager.getRingtone(this, Uri.parse(cCurr.sRingtoneUri));
                }

                // A null ringtone leaves sRingtonTitle unchanged from before.
                if (ringtone != null) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Without storage permission, only the ringtone's own title is used. With
                        // permission, a file name is tried first, and the title is the fallback
                        // when none is found.
                        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

                            cCurr.sRingtonTitle = ringtone.getTitle(this);
                            // getName drops the directories and removeExtension drops the suffix,
                            // so "/a/b/alarm.mp3" becomes "alarm".
                            cCurr.sRingtonTitle = FilenameUtils.getName(cCurr.sRingtonTitle);
                            cCurr.sRingtonTitle = FilenameUtils.removeExtension(cCurr.sRingtonTitle);

                        } else {

                            String path = getFileName(Uri.parse(cCurr.sRingtoneUri));
                            if (path == null) {

                                cCurr.sRingtonTitle = ringtone.getTitle(this);
                                cCurr.sRingtonTitle = FilenameUtils.getName(cCurr.sRingtonTitle);
                                cCurr.sRingtonTitle = FilenameUtils.removeExtension(cCurr.sRingtonTitle);

                            } else {

                                cCurr.sRingtonTitle = FilenameUtils.getName(path);
                                cCurr.sRingtonTitle = FilenameUtils.removeExtension(cCurr.sRingtonTitle);
                            }
                        }

                    } else {

                        String path = getFileName(Uri.parse(cCurr.sRingtoneUri));
                        if (path == null) {

                            cCurr.sRingtonTitle = ringtone.getTitle(this);
                            cCurr.sRingtonTitle = FilenameUtils.getName(cCurr.sRingtonTitle);
                            cCurr.sRingtonTitle = FilenameUtils.removeExtension(cCurr.sRingtonTitle);

                        } else {

                            cCurr.sRingtonTitle = FilenameUtils.getName(path);
                            cCurr.sRingtonTitle = FilenameUtils.removeExtension(cCurr.sRingtonTitle);
                        }
                    }
                }

                //####################################
                btAdd_KindOfRingtone1.m_Text.setText(getStringResourceByName("TypeofNotification"));

                // Titles longer than 30 characters are shown at size 14, others at 18.
                String sName = cCurr.sRingtonTitle; if (cCurr.sRingtonTitle.length() > 30) {

                    btAdd_KindOfRingtone2.m_Text.setTextSize(14);

                } else {

                    btAdd_KindOfRingtone2.m_Text.setTextSize(18);
                }

                String sMessage = "";
                // Types 1 and 3 show the same phone-call text. Any other value leaves the message
                // empty.
                switch (cCurr.m_nTypeofNotification) {

                    case 0:
                        sMessage = sMessage + getStringResourceByName("Ringtone") + " - "; sMessage = sMessage + cCurr.sRingtonTitle;
                        break;
                    case 1:
                        sMessage = sMessage + getStringResourceByName("Phonecall");
                        // The separator and the number are added only when a number is stored.
                        if (cCurr.m_sCall_Phonenumber.length() > 0) {
                            sMessage = sMessage + " - ";
                            sMessage = sMessage + cCurr.m_sCall_Phonenumber;
                        }
                        break;
                    case 2:
                        sMessage = sMessage + getStringResourceByName("email");
                        if (cCurr.m_sEmailaddress.length() > 0) {
                            sMessage = sMessage + " - ";
                            sMessage = sMessage + cCurr.m_sEmailaddress;
                        }
                        break;
                    case 3:
                        sMessage = sMessage + getStringResourceByName("Phonecall");
                        if (cCurr.m_sCall_Phonenumber.length() > 0) {
                            sMessage = sMessage + " - ";
                            sMessage = sMessage + cCurr.m_sCall_Phonenumber;
                        }
                        break;

                    default: break;
                }

                btAdd_KindOfRingtone2.m_Text.setText(sMessage);

                //####################################
                btAdd_Vibration1.m_Text.setText(getStringResourceByName("Sound_and_Vibration"));

                // A value outside 0 to 3 leaves the previous vibration text on screen.
                switch (cCurr.nKindOfVibration) {

                    case 0: btAdd_Vibration2.m_Text.setText(getStringResourceByName("Sound_and_Vibration")); break;
                    case 1: btAdd_Vibration2.m_Text.setText(getStringResourceByName("Sound")); break;
                    case 2: btAdd_Vibration2.m_Text.setText(getStringResourceByName("Vibration")); break;
                    case 3: btAdd_Vibration2.m_Text.setText(getStringResourceByName("Silent")); break;

                    default: break;
                }

                if (cCurr.nHowtoTurnoff == 0) {

                    btAdd_Turnonmusic2.SetMyTextStyle(9, 0);

                } else {

                    btAdd_Turnonmusic2.SetMyTextStyle(10, 0);
                }
            }

            //####################################
            if (m_bsFirstRefreshCreateModifySceneText == true) {

                // The flag is cleared, then both fields are emptied before the stored text is
                // loaded.
                m_bTextChanged = false;
                etContents.et.setText("");
                etAdd_Text.m_Text.setText("");
                // sText is stored URL-encoded. Decoding turns '+' into a space, and a malformed
                // '%' sequence throws into the outer catch.
                String s = URLDecoder.decode(cCurr.sText, "UTF-8");
                etContents.et.setText(s);
                // runs of whitespace become single non-breaking spaces in the preview
                etAdd_Text.m_Text.setText(s.replaceAll("\\s+","\u00a0"));
                // Previews under 10 characters are centered. Longer ones start at the left.
                if (etAdd_Text.m_Text.length() < 10) {

                    etAdd_Text.m_Text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

                } else {

                    etAdd_Text.m_Text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Joins all multiple-time entries for the summary and sets m_bsFindRepeatTime when any hour or
     * minute is present. For entries (7,30) and (8,5) in 24-hour mode, the result is "07:30,
     * 08:05". A non-numeric value makes Integer.parseInt throw to the caller.
     */
    private String GetMultipleTime() {

        m_bsFindRepeatTime = false;

        StringBuilder sMessage = new StringBuilder();

        // bHour starts true so that no ", " is written before the first entry. It becomes false
        // after the first minute.
        int nPosMinuteStart = 0; boolean bHour = true;

        for (int t = 0; t < m_cCurrMultipleTime.arrHours.size(); t++) {

            String sHours = getStringResourceByName("None");
            String sMinutes = getStringResourceByName("None");

            if (m_cCurrMultipleTime.arrHours.size() > t) {

                sHours = m_cCurrMultipleTime.arrHours.get(t).toString();
            }

            // When the minutes array is shorter than the hours array, the missing minutes count as
            // "None" and are skipped.
            if (m_cCurrMultipleTime.arrMinutes.size() > t) {

                sMinutes = m_cCurrMultipleTime.arrMinutes.get(t).toString();
            }

            if (sHours.equals(getStringResourceByName("None")) == false) {

                if (nPosMinuteStart != t) {

                    if (bHour == false) {

                        sMessage.append(", ");
                        nPosMinuteStart = t;
                    }
                }

                // In 12-hour mode the hour is appended as stored. In 24-hour mode it is
                // zero-padded, so 7 becomes "07".
                if (m_CSettings.m_b24hour == false) {

                    sMessage.append(sHours);

                } else {

                    sMessage.append(String.format("%02d", Integer.parseInt(sHours)));
                }

                m_bsFindRepeatTime = true;
            }

            if (sMinutes.equals(getStringResourceByName("None")) == false) {

                if (nPosMinuteStart != t && bHour == false) {

                    sMessage.append(", ");
                    nPosMinuteStart = t;

                } else {

                    if (m_bsFindRepeatTime == true) {

                        sMessage.append(":");
                    }
                }

                sMessage.append(String.format("%02d", Integer.parseInt(sMinutes)));
                m_bsFindRepeatTime = true;
                bHour = false;
            }
        }

        return sMessage.toString();
    }

    /**
     * Formats one entry, for example (7,5) as "7:05", or "07:05" in 24-hour mode. Returns ""
     * unless both arrays have index i.
     */
    private String GetMultipleTime(int i) {

        String sMessage = "";

        if (m_cCurrMultipleTime.arrHours.size() > i && m_cCurrMultipleTime.arrMinutes.size() > i) {

            String sHours = getStringResourceByName("None");
            String sMinutes = getStringResourceByName("None");

            sHours = m_cCurrMultipleTime.arrHours.get(i).toString();
            sMinutes = m_cCurrMultipleTime.arrMinutes.get(i).toString();

            boolean bhour = false;
            if (sHours.equals(getStringResourceByName("None")) == false) {

                if (m_CSettings.m_b24hour == false) {

                    sMessage = sMessage + sHours;

                } else {

                    sMessage = sMessage + String.format("%02d", Integer.parseInt(sHours));
                }

                bhour = true;
            }

            if (sMinutes.equals(getStringResourceByName("None")) == false) {

                if (bhour == true) {

                    sMessage = sMessage + ":";
                }

                sMessage = sMessage + String.format("%02d", Integer.parseInt(sMinutes));
            }
        }

        return sMessage;
    }


    /**
     * Joins the repeat-time entries with ", ", with a space between the hour and minute text of
     * each entry. Entries (H1,M1) and (H2,M2) give "H1 M1, H2 M2". Also sets m_bsFindRepeatTime
     * when any part is present.
     */
    private String GetTimeRepeat() {

        m_bsFindRepeatTime = false;

        StringBuilder sMessage = new StringBuilder();

        int nPosMinuteStart = 0; boolean bHour = false;

        for (int t = 0; t < listcCurrRepeatTime.size(); t++) {

            String sHours = getHoursString(listcCurrRepeatTime.get(t));
            String sMinutes = getMinutesString(listcCurrRepeatTime.get(t));

            if (sHours.equals(getStringResourceByName("None")) == false) {

                // nPosMinuteStart marks the entry that already has its separator. A later entry
                // writes ", " once and then moves the mark to itself.
                if (nPosMinuteStart != t) {

                    sMessage.append(", ");
                    nPosMinuteStart = t;
                }

                sMessage.append(sHours);
                m_bsFindRepeatTime = true;
                bHour = true;
            }

            if (sMinutes.equals(getStringResourceByName("None")) == false) {

                if (nPosMinuteStart != t) {

                    sMessage.append(", ");
                    nPosMinuteStart = t;

                } else {

                    if (bHour == true) {

                        sMessage.append(" ");
                    }
                }

                sMessage.append(sMinutes);
                m_bsFindRepeatTime = true;
                bHour = true;
            }
        }

        return sMessage.toString();
    }
}
