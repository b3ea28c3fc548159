package com.cysaria;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import com.creativityapps.gmailbackgroundlibrary.BackgroundMail;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class cysaria extends Activity {

    private static final CAlarmData cCurr = new CAlarmData();

    private ArrayList<CUIScene_First_1Row> listCUIScene_First_1Row;

    static final CSettings m_CSettings = new CSettings();

    static final CHomeKeyDate cCHomeKeyDate = new CHomeKeyDate();

    static String m_sNowRingtoneUri = "";

    private static int m_nNowAlarmVibe = 7;
    private boolean m_bfinishing;
    private boolean m_bRealAlarmVibe;
    private Vibrator vibe;

    private Handler mHandler;
    private final Runnable mEndCallRunnable1;

    private AlertDialog m_widgetcoloralert;
    private EditText m_cEditTextRgb;

    private void UpdateWidgetColor() {
        LinearLayout widgetcolorLayout = (LinearLayout) m_widgetcoloralert.findViewById(R.id.widgetcolorLayout);

        SeekBar widgetcoloravalue = (SeekBar) m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_a);
        SeekBar widgetcolorrvalue = (SeekBar) m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_r);
        SeekBar widgetcolorgvalue = (SeekBar) m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_g);
        SeekBar widgetcolorbvalue = (SeekBar) m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_b);

        int a = widgetcoloravalue.getProgress();
        int r = widgetcolorrvalue.getProgress();
        int g = widgetcolorgvalue.getProgress();
        int b = widgetcolorbvalue.getProgress();

        widgetcolorLayout.setBackgroundColor(Color.argb(a, r, g, b));

        NumberPicker widgetcoloraPicker = (NumberPicker) m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_value_a);
        NumberPicker widgetcolorrPicker = (NumberPicker) m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_value_r);
        NumberPicker widgetcolorgPicker = (NumberPicker) m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_value_g);
        NumberPicker widgetcolorbPicker = (NumberPicker) m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_value_b);

        widgetcoloraPicker.setMinValue(0);
        widgetcoloraPicker.setMaxValue(255);
        widgetcolorrPicker.setMinValue(0);
        widgetcolorrPicker.setMaxValue(255);
        widgetcolorgPicker.setMinValue(0);
        widgetcolorgPicker.setMaxValue(255);
        widgetcolorbPicker.setMinValue(0);
        widgetcolorbPicker.setMaxValue(255);

        widgetcoloraPicker.setValue(a);
        widgetcolorrPicker.setValue(r);
        widgetcolorgPicker.setValue(g);
        widgetcolorbPicker.setValue(b);

        // Color.rgb always sets alpha to 0xFF, so the mask keeps only the six RGB hex digits; for
        // example r=255, g=128, b=0 gives "#FF8000". Alpha is shown only by its own picker.
        String sRgb = String.format("#%06X", Color.rgb(r, g, b) & 0xFFFFFF);
        m_cEditTextRgb.setText(sRgb);

        // White text on a dark, fairly opaque background, black text otherwise
        if (r + g + b <= 576 && a >= 100)
        {
            m_cEditTextRgb.setTextColor(Color.WHITE);
        }
        else
        {
            m_cEditTextRgb.setTextColor(Color.BLACK);
        }
    }

    private CYsTextView cTextSelectWidgetText;
    private CYsLinearLayout layout1RowWidgetMode;
    private CYsLinearLayout btMenuAlarm;
    private CYsLinearLayout btAddAlarm;
    private static ArrayList<CUIScene_First_1RowBLE> listCUIScene_First_1RowBLE = null;
    private boolean m_bWidgetMode;
    private static Long m_nAlarmStartTime = 0L;
    private int m_nWidgetId;
    private void	ProcessIntent()
    {
        Intent intent = getIntent();
        if (intent == null)
        {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null)
        {
            return;
        }
        // A missing intent, missing extras or missing "Uniqid" leave the activity in its normal
        // mode. Unknown values fall through to default and change nothing.
        String name = intent.getExtras().getString("Uniqid");
        if(name == null)
        {
            return;
        }

        switch (name)
        {
            case "WidgetReceiver":
                // getInt returns 0 when the extra is absent.
                m_nWidgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
                int[] appWidgetIds = intent.getExtras().getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                RemoveWithoutWidgetId(appWidgetIds);
                SetWidgetMode(true);
                break;
            case "ClickWidget":
                m_nWidgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
                int[] appWidgetIds1 = intent.getExtras().getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                // When "bButton" is absent it reads as false, so widget mode is not switched on.
                boolean bButton = intent.getExtras().getBoolean("bButton");
                RemoveWithoutWidgetId(appWidgetIds1);
                if(bButton)
                {
                    SetWidgetMode(true);
                }
                break;
            case "AlarmReceiver":
                cCHomeKeyDate.SetToReadHomekeyAlarm(true);
                cCHomeKeyDate.Setm_nRealAlarm(intent.getExtras().getInt("alarmindex"));
                cCHomeKeyDate.Setm_bRealAlarm(true);
                // A repeat setting of 10 is stored as remaining count -1. The "gogogohomekey"
                // branch decrements only positive counts, so -1 is never counted down.
                if (m_CSettings.m_nRingAgainCount == 10)
                {
                    cCHomeKeyDate.Setm_nRealAlarmRemainCount(-1);
                }
                else
                {
                    cCHomeKeyDate.Setm_nRealAlarmRemainCount(m_CSettings.m_nRingAgainCount);
                }

                cCHomeKeyDate.Setm_nRealAlarmInterval(m_CSettings.m_nRingAgainInterval);
                cCHomeKeyDate.Setm_nRealAlarmLouderInterval(m_CSettings.m_nRingLouderInterval);

                m_nAlarmStartTime = System.currentTimeMillis();
                break;
            case "gogogohomekey":
                // Only positive counts are decremented, so 0 stays 0 and -1 stays -1.
                if(CHomeKeyDate.m_nRealAlarmRemainCount > 0)
                {
                    cCHomeKeyDate.Setm_nRealAlarmRemainCount(CHomeKeyDate.m_nRealAlarmRemainCount - 1);
                }

                m_nAlarmStartTime = System.currentTimeMillis();
                if(OnLock_Service.m_bSensorAlarm)
                {
                    OnLock_Service.m_nServiceAlarm = -1;
                }
                break;
            // Unlike "AlarmReceiver", this branch never sets the real-alarm flag. It rearms the
            // ring-again settings only while a sensor alarm is active, but it resets the start
            // time in every case.
            case "gogogohomekey1":
                m_nAlarmStartTime = System.currentTimeMillis();
                if(OnLock_Service.m_bSensorAlarm)
                {
                    cCHomeKeyDate.SetToReadHomekeyAlarm(true);
                    cCHomeKeyDate.Setm_nRealAlarm(intent.getExtras().getInt("alarmindex"));
                    if (m_CSettings.m_nRingAgainCount == 10)
                    {
                        cCHomeKeyDate.Setm_nRealAlarmRemainCount(-1);
                    }
                    else
                    {
                        cCHomeKeyDate.Setm_nRealAlarmRemainCount(m_CSettings.m_nRingAgainCount);
                    }

                    cCHomeKeyDate.Setm_nRealAlarmInterval(m_CSettings.m_nRingAgainInterval);
                    cCHomeKeyDate.Setm_nRealAlarmLouderInterval(m_CSettings.m_nRingLouderInterval);
                }
                break;
            default:
                break;
        }
    }


    private void SetWidgetMode(boolean bMode)
    {
        try
        {
            m_bWidgetMode = bMode;
            if(m_bWidgetMode)
            {
                layout1RowWidgetMode.setVisibility(View.VISIBLE);
                cTextSelectWidgetText.m_Text.setVisibility(View.VISIBLE);
                btMenuAlarm.setVisibility(View.GONE);
                btAddAlarm.setVisibility(View.GONE);
                for (int i = 0; i < listCUIScene_First_1Row.size(); i++) {
                    listCUIScene_First_1Row.get(i).SetColorOn(true);
                    listCUIScene_First_1Row.get(i).cCheckOnOff.setVisibility(View.GONE);
                    GetCAlarmData(listCUIScene_First_1Row.get(i).nId);
                }
                for (int i = 0; i < listCUIScene_First_1RowBLE.size(); i++) {
                    listCUIScene_First_1RowBLE.get(i).SetColorOn(true);
                    listCUIScene_First_1RowBLE.get(i).layout1Row.setVisibility(View.GONE);
                }
                SetScene(0);
            }
            else
            {
                layout1RowWidgetMode.setVisibility(View.GONE);
                cTextSelectWidgetText.m_Text.setVisibility(View.GONE);
                btMenuAlarm.setVisibility(View.VISIBLE);
                btAddAlarm.setVisibility(View.VISIBLE);
                for (int i = 0; i < listCUIScene_First_1Row.size(); i++) {
                    listCUIScene_First_1Row.get(i).UpdateFirstScene1Row();
                    listCUIScene_First_1Row.get(i).cCheckOnOff.setVisibility(View.VISIBLE);
                    listCUIScene_First_1Row.get(i).layout1Row.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < listCUIScene_First_1RowBLE.size(); i++) {
                    listCUIScene_First_1RowBLE.get(i).UpdateFirstScene1Row();
                    listCUIScene_First_1RowBLE.get(i).layout1Row.setVisibility(View.VISIBLE);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void On(CAlarmData data)
    {
        data.SetOnOff(1);
        // OnAlarm's result minus the current time is the delay until the alarm fires. A negative
        // value means the time has already passed.
        long lRemain = OnAlarm(this, data) - System.currentTimeMillis();
        if (lRemain < 0L)
        {
            // Show state 2 reports a date that does not exist instead of how long ago the time
            // passed.
            if (data.m_nShowState == 2)
            {
                ShowToast(getStringResourceByName("Thedatedoesnotexist"));
            }
            else
            {
                ShowToast(getStringResourceByName("alreadyover") + "\n" + GetRemainTime(-lRemain, true));
            }
        }
        else
        {
            ShowToast(GetRemainTime(lRemain, false));
        }
    }

    private String GetRemainTime(long lMillis, boolean bOver)
    {
        // Round to the nearest minute from ten minutes on
        long lSec = (lMillis >= 600000L ? lMillis + 30000L : lMillis) / 1000L;
        long lMin = lSec / 60L;
        long lHour = lMin / 60L;
        long lDay = lHour / 24L;
        String sRemain = "";
        getStringResourceByName("Minute");
        getStringResourceByName("Second");
        String sMinute;
        String sSecond;
        if (bOver)
        {
            sMinute = getStringResourceByName("Minute");
            sSecond = getStringResourceByName("Second");
        }
        else
        {
            sMinute = getStringResourceByName("Minutesleft");
            sSecond = getStringResourceByName("Secondsleft");
        }

        // Days, hours and minutes above ten are shown without seconds. Under one second, including
        // zero, an empty string is returned.
        if (lDay > 0L)
        {
            sRemain = lDay + getStringResourceByName("Day") + " " + lHour % 24L + getStringResourceByName("Hour") + " " + lMin % 60L + sMinute;
        }
        else if (lHour > 0L)
        {
            sRemain = lHour % 24L + getStringResourceByName("Hour") + " " + lMin % 60L + sMinute;
        }
        else if (lMin >= 10L)
        {
            sRemain = lMin % 60L + sMinute;
        }
        else if (lMin > 0L)
        {
            // The minute unit here is always the plain "Minute" string; only the seconds unit
            // follows bOver.
            sRemain = lMin % 60L + getStringResourceByName("Minute") + " " + lSec % 60L + sSecond;
        }
        else if (lSec > 0L)
        {
            sRemain = lSec % 60L + sSecond;
        }
        return sRemain;
    }

    private void Off(CAlarmData data)
    {
        data.SetOnOff(0);
        OffAlarm(this, data);
    }

    private double GetTemperature()
    {
        if (m_CSettings.m_bFahrenhiet)
        {
            return convertCelciusToFahrenheit(OnLock_Service.m_nTemperatureValue);
        }
        else
        {
            return OnLock_Service.m_nTemperatureValue;
        }
    }

    private CYsTextView tvScene3Title;
    private CYsTextView tvScene3Time;
    private CYsTextView tvScene3Name;
    private void	ProcessRealAlarm()
    {
        if (OnLock_Service.m_nServiceAlarm == -1)
        {
            String sHumidity = "";
            String sTemperature  = "";

            String sTimeIsUp = getStringResourceByName("Thealarmtimehascome") + "\n";

            // A reading of -1.0 means no value is available, so that part is left out of the
            // message.
            if ((OnLock_Service.m_bTemperature) && (OnLock_Service.m_nTemperatureValue != -1.0))
            {
                if (m_CSettings.m_bFahrenhiet)
                {
                    sTemperature = getStringResourceByName("Temperature") + String.format("%.2f°F" , GetTemperature());
                }
                else
                {
                    sTemperature = getStringResourceByName("Temperature") + String.format("%.2f°C" , GetTemperature());
                }
                sTimeIsUp+= sTemperature;
            }
            if ((OnLock_Service.m_bHumidity)&&(OnLock_Service.m_nHumidityValue != -1.0))
            {
                if(OnLock_Service.m_bTemperature)
                {
                    // The separator is added whenever temperature is enabled, even if its value
                    // was missing.
                    sHumidity = " ";			//No comma
                }
                sHumidity += getStringResourceByName("humidity") + String.format("%.2f%%", OnLock_Service.m_nHumidityValue);
                sTimeIsUp+= sHumidity;
            }

            // Type 0 rings and vibrates on screen; other types place a call or send a mail.
            if (OnLock_Service.m_nTypeofNotification == 0)
            {
                // An idle player is released before GetMp is asked for it again and started.
                if(!GetMp(this).isPlaying())
                {
                    releaseMediaPlayer();
                }

                m_sNowRingtoneUri = OnLock_Service.m_sNowRingtoneUri;
                GetMp(this).start();

                m_nNowAlarmVibe = m_CSettings.m_nAlarmVibe;
                vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Each on/off pair lasts n*100 + (10-n)*100 = 1000 ms, which holds only for n from
                // 0 to 10. For example, n=7 gives 700 ms on and 300 ms off, and repeat index 0
                // loops the whole pattern until the vibration is cancelled.
                long[] pattern = {0, m_nNowAlarmVibe*100, (10-m_nNowAlarmVibe)*100
                        , m_nNowAlarmVibe*100, (10-m_nNowAlarmVibe)*100
                        , m_nNowAlarmVibe*100, (10-m_nNowAlarmVibe)*100};
                if(vibe != null)
                {
                    vibe.vibrate(pattern, 0);
                }
                m_bRealAlarmVibe = true;
                try
                {

                    // These flags show the alarm over the lock screen and turn the screen on. The
                    // CPU wake lock keeps the device awake while the alarm rings.
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
                    acquireCpuWakeLock(this);

                    // The alarm text is stored URL-encoded. If decoding fails, the scene texts
                    // stay unset, but scene 3 is still shown below.
                    String sAlarmText = URLDecoder.decode(OnLock_Service.m_sAlarmText, "UTF-8" );

                    tvScene3Title.m_Text.setText(sTimeIsUp);
                    tvScene3Name.m_Text.setText(sAlarmText);

                    Calendar callCalendar = Calendar.getInstance();
                    SimpleDateFormat sdfNow;
                    try {
                        // A date pattern from the settings that SimpleDateFormat rejects throws,
                        // and the fixed fallback pattern is used instead. The English setting
                        // overrides the default locale in both cases.
                        sdfNow = new SimpleDateFormat(m_CSettings.m_sCustom1);
                        if(m_CSettings.m_bEnglish)
                        {
                            sdfNow = new SimpleDateFormat(m_CSettings.m_sCustom1, Locale.ENGLISH);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        sdfNow = new SimpleDateFormat("yyyy-MM-dd\nEEEE");
                        if(m_CSettings.m_bEnglish)
                        {
                            sdfNow = new SimpleDateFormat("yyyy-MM-dd\nEEEE", Locale.ENGLISH);
                        }
                    }

                    String strDate = sdfNow.format(callCalendar.getTimeInMillis());
                    // The hour and minute line goes above the formatted date.
                    strDate = getTime(callCalendar.get(Calendar.HOUR_OF_DAY), callCalendar.get(Calendar.MINUTE)) + "\n" + strDate;
                    if(strDate != null)
                    {
                        tvScene3Time.m_Text.setText(strDate);
                    }

                    cCurr.sText = sAlarmText;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                SetScene(3);
            }
            else if (!m_bfinishing)
            {
                switch(OnLock_Service.m_nTypeofNotification)
                {
                    case 1:
                    {
                        String num = "tel:"+OnLock_Service.m_sCall_Phonenumber.trim();

                        try{
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse(num));
                            startActivity(intent);
                        }catch(SecurityException e){
                            e.printStackTrace();
                        }
                        // Removing first leaves at most one end-call callback pending, 50 s after
                        // the latest call.
                        mHandler.removeCallbacks(mEndCallRunnable1);
                        mHandler.postDelayed(mEndCallRunnable1, 50000);
                        break;
                    }
                    case 2:
                    {
                        final String _sTimeIsUp = sTimeIsUp;
                        BackgroundMail.newBuilder(this)
                                .withUsername("alarm.sender@mail.example")
                                .withPassword("YOUR_MAIL_PASSWORD")
                                .withMailto(OnLock_Service.m_sEmailaddress)
                                .withType("text/plain")
                                .withSubject(getStringResourceByName(this, "app_name"))
                                .withBody(_sTimeIsUp)
                                .withOnSuccessCallback(new BackgroundMail.OnSuccessCallback() {
                                    // The alarm ends whether the mail is delivered or not.
                                    @Override
                                    public void onSuccess() {
                                        EndRealAlarm();
                                    }
                                })
                                .withOnFailCallback(new BackgroundMail.OnFailCallback() {
                                    @Override
                                    public void onFail() {
                                        EndRealAlarm();
                                    }
                                })
                                .send();
                        break;
                    }
                    case 3:
                    {
                        String num = "tel:"+OnLock_Service.m_sCall_Phonenumber.trim();

                        try{
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            intent.setData(Uri.parse(num));
                            startActivity(intent);
                        }catch(SecurityException e){
                            e.printStackTrace();
                        }
                        mHandler.removeCallbacks(mEndCallRunnable1);
                        mHandler.postDelayed(mEndCallRunnable1, 50000);
                        break;
                    }
                    default:
                        break;

                }
                ProcessPlay(false, 2, m_CSettings.m_nKindOfRepeat, m_sNowRingtoneUri, m_CSettings.m_nRingLouderInterval);
                // Resetting to 0 keeps the same sensor alarm from firing a second time.
                OnLock_Service.m_nServiceAlarm = 0;
            }
        }
        else
        {
            // Cleanup always runs, even when no real alarm is recorded and the method returns
            // below.
            OnLock_Service.m_bSensorAlarm = false;
            OnLock_Service.m_nServiceAlarm = 0;

            cCHomeKeyDate.SetToReadHomekeyAlarm(false);
            SaveXmlHomekeyalarm(getFilesDir().toString());
            OffHomeAlarm();

            if(!CHomeKeyDate.m_bRealAlarm)
            {
                return;
            }

            CAlarmData data = cysaria.this.GetCAlarmData(CHomeKeyDate.m_nRealAlarm);
            // A missing alarm falls back to default data, so the copies below never read a null
            // object.
            if(data == null)
            {
                data = new CAlarmData();
            }

            // A one-time alarm turned off here is persisted at once.
            if(Off1TimeAlarm(CHomeKeyDate.m_nRealAlarm))
            {
                SaveState();
            }

            m_sNowRingtoneUri = data.sRingtoneUri;
            OnLock_Service.m_sNowRingtoneUri = data.sRingtoneUri;
            cCurr.nHowtoTurnoff = data.nHowtoTurnoff;
            m_CSettings.Setm_nKindOfVibration(data.nKindOfVibration);

            m_CSettings.Setm_nHumidityMin(data.m_nHumidityMin);
            m_CSettings.Setm_nHumidityMax(data.m_nHumidityMax);
            m_CSettings.Setm_nTemperatureMin(data.m_nTemperatureMin);
            m_CSettings.Setm_nTemperatureMax(data.m_nTemperatureMax);
            m_CSettings.Setm_nTypeofNotification(data.m_nTypeofNotification);
            m_CSettings.Setm_sText_Phonenumber(data.m_sText_Phonenumber);
            m_CSettings.Setm_sEmailaddress(data.m_sEmailaddress);
            m_CSettings.Setm_sCall_Phonenumber(data.m_sCall_Phonenumber);
            m_CSettings.Setm_bTemperature(data.m_bTemperature);
            m_CSettings.Setm_bHumidity(data.m_bHumidity);
            OnLock_Service.m_sAlarmText = data.sText;

            // Only turn-off modes 0 and 1 call ProcessPlay; any other value skips it.
            if(cCurr.nHowtoTurnoff == 0)
            {
                ProcessPlay(false, 1, m_CSettings.m_nKindOfRepeat, m_sNowRingtoneUri, m_CSettings.m_nRingLouderInterval);
            }
            else if(cCurr.nHowtoTurnoff == 1)
            {
                ProcessPlay(false, 2, m_CSettings.m_nKindOfRepeat, m_sNowRingtoneUri, m_CSettings.m_nRingLouderInterval);
            }
            RefreshSceneFirstUI();
            EndRealAlarm();
        }
    }

    private void OffHomeAlarm()
    {
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent myIntent = new Intent("com.cysaria.gogogohomekey");
        myIntent.setClass(this, com.cysaria.AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, -2, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(pendingIntent);

        myIntent = new Intent("com.cysaria.gogogohomekey");
        myIntent.setClass(this, com.cysaria.AlarmReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(this, -3, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(pendingIntent);
    }
}
