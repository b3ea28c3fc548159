package com.cysaria;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;
import java.util.ArrayList;

public class cysaria extends Activity
{
	private boolean m_bAlarmafterafewminutes = false;
	private CYsLinearLayout btMenuAlarm;
	private CYsLinearLayout btAddAlarm;
	private ArrayList<CUIScene_First_1Row> listCUIScene_First_1Row;
	private CYsLinearLayout cCheckSelectAll;
	private CYsTextView cTextSelectAll;
	private boolean m_bSelectMode;
	boolean m_bcCheckSelectAll;
	private CYsLinearLayout cBtCopy;
	private CYsLinearLayout cBtDeleteAll;
    private ImageView m_ivExport2;

	static final CSettings m_CSettings = new CSettings();
	private static final ArrayList<CAlarmData> cCAlarmDataList = new ArrayList<CAlarmData>();
	private static final CAlarmData cCurr = new CAlarmData();

	static String m_sNowRingtoneUri = "";
	private int m_nScene;
	private static Toast mToast = null;
	private static boolean m_bAlarmDataChanged = false;
	private static boolean m_bSettingDataChanged = false;
	private static MediaPlayer mp = null; //クラス変数にする

    private void UpdateDlgCustomFont()
    {
        try {
            if( m_ivExport2 == null )
                return;

            Long tsLong = System.currentTimeMillis();
            // Dark text on a bright background, white text otherwise
            if (CSettings.m_nSettings[17] + CSettings.m_nSettings[18] + CSettings.m_nSettings[19] > 128 * 3) {
                m_ivExport2.setImageBitmap(buildUpdate(this, getStringResourceByName("Fonts"), 60, Color.BLACK, 4, 0, m_CSettings.m_nFontStyle));
            } else {
                m_ivExport2.setImageBitmap(buildUpdate(this, getStringResourceByName("Fonts"), 60, Color.WHITE, 4, 0, m_CSettings.m_nFontStyle));
            }
            if (btScene_Settings_13_2 != null)
                btScene_Settings_13_2.m_Text.setText(m_CSettings.m_sCustomFont);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	private CYsLinearLayout btScene_Settings_Vibe_2_1;
	private NumberPicker21 btScene_Settings_Vibe_2_3;
	private SeekBar btScene_Settings_Vibe_2_2;
	private CYsLinearLayout btScene_Settings_1_2_1;
	private SeekBar btScene_Settings_1_2_2;
	private NumberPicker21 btScene_Settings_1_2_3;
	private NumberPicker21 btScene_Settings_7_2_1;
	private SeekBar btScene_Settings_7_2_2;
	private CYsLinearLayout btScene_Settings_7_2_3;
	private NumberPicker21 btScene_Settings_8_2_1;
	private SeekBar btScene_Settings_8_2_2;
	private CYsLinearLayout btScene_Settings_8_2_3;
	private NumberPicker21 btScene_Settings_9_2_1;
	private SeekBar btScene_Settings_9_2_2;
	private CYsLinearLayout btScene_Settings_9_2_3;
	private CYsTextView btScene_Settings_13_2;


	private void SetSelectMode(boolean bSelectMode)
	{
		try {
			// Returning early keeps row selections intact when the mode does not actually change.
			if (m_bSelectMode == bSelectMode)
				return;
			m_bSelectMode = bSelectMode;
			if (m_bSelectMode) {
				for (int i = 0; i < listCUIScene_First_1Row.size(); i++)//アラームリスト数だけ繰り返し
				{
					listCUIScene_First_1Row.get(i).layout1Row.SetEnableAnimation();
					listCUIScene_First_1Row.get(i).cCheckOnOff.setVisibility(View.GONE);
					listCUIScene_First_1Row.get(i).cCheckSelect.setVisibility(View.VISIBLE);
					// Every row's selection is cleared on both entering and leaving select mode.
					listCUIScene_First_1Row.get(i).m_bcCheckSelect = false;
					listCUIScene_First_1Row.get(i).cCheckSelect1.SetMyTextStyle(25, Color.WHITE);
				}
				btAddAlarm.setVisibility(View.GONE);
				cCheckSelectAll.setVisibility(View.VISIBLE);
				m_bcCheckSelectAll = false;
				cCheckSelectAll.SetMyTextStyle(27, Color.WHITE);
				cTextSelectAll.m_Text.setVisibility(View.VISIBLE);
				// INVISIBLE rather than GONE keeps the space for the buttons, which UpdateSelect
				// shows once something is selected.
				cBtCopy.setVisibility(View.INVISIBLE);
				cBtDeleteAll.setVisibility(View.INVISIBLE);
				btMenuAlarm.setVisibility(View.GONE);
			} else {
				for (int i = 0; i < listCUIScene_First_1Row.size(); i++)//アラームリスト数だけ繰り返し
				{
					listCUIScene_First_1Row.get(i).layout1Row.SetDisableAnimation();
					listCUIScene_First_1Row.get(i).cCheckOnOff.setVisibility(View.VISIBLE);
					listCUIScene_First_1Row.get(i).cCheckSelect.setVisibility(View.GONE);
					listCUIScene_First_1Row.get(i).m_bcCheckSelect = false;
					listCUIScene_First_1Row.get(i).cCheckSelect1.SetMyTextStyle(25, Color.WHITE);
					listCUIScene_First_1Row.get(i).UpdateFirstScene1Row();
				}
				btAddAlarm.setVisibility(View.VISIBLE);
				cCheckSelectAll.setVisibility(View.GONE);
				m_bcCheckSelectAll = false;
				cCheckSelectAll.SetMyTextStyle(27, Color.WHITE);
				cTextSelectAll.m_Text.setVisibility(View.GONE);
				cBtCopy.setVisibility(View.GONE);
				cBtDeleteAll.setVisibility(View.GONE);
				btMenuAlarm.setVisibility(View.VISIBLE);
			}
			// Does nothing when leaving select mode, since UpdateSelect returns early outside it.
			UpdateSelect();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void SaveState()
	{
		// The widget is notified only when SaveXml returns true.
		if(SaveXml(this.getFilesDir().toString(), "alarmdata.xml", false))
			SendToWidget();
	}

	private void SendToWidget()
	{
		// Explicit intent to the provider carrying every current widget id, so all instances
		// refresh.
		Intent intent = new Intent(this,ClockWidgetProvider.class);
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		AppWidgetManager widgetManager = AppWidgetManager.getInstance(getApplication());
		ComponentName widgetComponent = new ComponentName(getApplication(), ClockWidgetProvider.class);
		int[] widgetIds = widgetManager.getAppWidgetIds(widgetComponent);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);

		// Set before the broadcast so the provider sees it when it handles this update.
		ClockWidgetProvider.m_bFromUser = true;
		this.sendBroadcast(intent);
	}

	@Override
	protected void onStop()
	{
		if(m_nScene == 5)
			releaseMediaPlayer();

		// During a real alarm the repeating task and player are left running past onStop.
		if(!CHomeKeyDate.m_bRealAlarm) {
			stopRepeatingTask();
			releaseMediaPlayer();
		}

		boolean bChanged = false;
		/* Write to the alarmdata.xml file located inside the app directory */
		if(SaveXml(this.getFilesDir().toString(), "alarmdata.xml", false)) bChanged = true;
		if(SaveXmlSettings(this.getFilesDir().toString())) bChanged = true;
		if(SaveXmlalwaysRecentWidgetIds(this.getFilesDir().toString())) bChanged = true;
		// Its result does not affect whether the widget is notified.
		SaveXmlHomekeyalarm(this.getFilesDir().toString());

		if(bChanged)
			SendToWidget();

		// Called last so the saves run before the activity finishes stopping.
		super.onStop();
	}

	private void Delete1Line(int id)
	{
		for(int i = 0;i < cCAlarmDataList.size();i++) {
			if(cCAlarmDataList.get(i).nId == id) {
				// An active alarm is turned off before its entry is removed.
				if(cCAlarmDataList.get(i).nSelOnOff == 1)
					Off(cCAlarmDataList.get(i));
				cCAlarmDataList.remove(cCAlarmDataList.get(i));
				m_bAlarmDataChanged = true;
				// Only the first entry with this id is removed; an unknown id changes nothing.
				break;
			}
		}
	}

	private boolean IsAfterMinuteAlarm(int id)
	{
		for(int i = 0;i < cCAlarmDataList.size();i++) {
			if(cCAlarmDataList.get(i).nId != id)
				continue;
			if(cCAlarmDataList.get(i).m_bAfterMinute)
				return true;
		}
		return false;
	}

	private void Delete1LineAfterMinute(int id)
	{
		for(int i = 0;i < cCAlarmDataList.size();i++) {
			if(cCAlarmDataList.get(i).nId != id)
				continue;
			// Entries with this id that are not after-minute alarms are kept.
			if(!cCAlarmDataList.get(i).m_bAfterMinute)
				continue;
			if(cCAlarmDataList.get(i).nSelOnOff == 1)
				Off(cCAlarmDataList.get(i));
			cCAlarmDataList.remove(cCAlarmDataList.get(i));
			m_bAlarmDataChanged = true;
			break;
		}
	}

	 private MediaPlayer GetMp(final Context ctx)
	 {
		// One player is created lazily and shared through the static field until released.
		if( mp == null ) {
			try {
				mp = new MediaPlayer();
				try {
					// Without read permission an external media URI cannot be opened, so the
					// default ringtone is used instead.
					if((Build.VERSION.SDK_INT >= 23 && m_sNowRingtoneUri.startsWith("content://media/external/") &&
							ctx.checkSelfPermission( "android.permission.READ_EXTERNAL_STORAGE" ) == PackageManager.PERMISSION_DENIED) ||
							m_sNowRingtoneUri == null)
					{
						m_sNowRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALL).toString();
					}
					try {
						Uri sUri = Uri.parse(m_sNowRingtoneUri);
						mp.setDataSource(ctx, sUri);
					} catch (Exception e) {
						e.printStackTrace();
						Uri sUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALL);
						mp.setDataSource(ctx, sUri);
						// The stored URI is replaced so later players start from the fallback.
						m_sNowRingtoneUri = sUri.toString();//使えなくなってデフォルトに変更
					}
					mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
					UpdateStreamVolume(0);
					mp.setLooping(true);
					mp.prepare();
				} catch (Exception e) {
					e.printStackTrace();
					ShowToast(e.getMessage());
				}
			} catch (Exception e) {
				ShowToast(e.getMessage());
			}
		}
		return mp;
	}

	private void ShowToast(String msg)
	{
		// Cancelling the previous toast stops messages from queueing behind each other.
		if(mToast != null)
			mToast.cancel();
		mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		mToast.show();
	}

	private boolean m_bVolumeSilent;

	private void UpdateAlarmVolume()
	{
		m_bVolumeSilent = (OnLock_Service.m_nAlarmVolume == 0);
		if(m_bVolumeSilent)
			btScene_Settings_1_2_1.SetMyTextStyle(5, 0);
		else
			btScene_Settings_1_2_1.SetMyTextStyle(6, 0);

		btScene_Settings_1_2_2.setProgress(OnLock_Service.m_nAlarmVolume);
		AudioManager audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		int x = GetMaxVolume();
		// Logarithmic volume curve for the player
		float f = (float)(Math.log(x - OnLock_Service.m_nAlarmVolume) / Math.log(x));
		if(f > 0.9f)
			f = 0.9f;
		GetMp(this).setVolume(1.0f - f, 1.0f - f);
		// x / 5 is integer division, so the stream volume tops out at a fifth of the maximum; for
		// x = 15 and volume 10, 10 / 15 * 3 = 2.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)((float)(OnLock_Service.m_nAlarmVolume) / (float)(x) * (x / 5)), 0);
		if (btScene_Settings_1_2_2 != null)
			btScene_Settings_1_2_2.setMax(x);
		btScene_Settings_1_2_3.setMaxValue(x);
		btScene_Settings_1_2_3.setValue(OnLock_Service.m_nAlarmVolume);
	}

	/**
	 * Vibration level in the range 0 to 10, as the seek bar and picker maximums show.
	 */
	private static int m_nNowAlarmVibe = 7;
	private Vibrator vibe;

	private void UpdateAlarmVolumeRepeatScene()
	{
		// Level 0 stops any vibration in progress.
		if(m_nNowAlarmVibe == 0) {
			vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			if (vibe != null && vibe.hasVibrator()) {
				vibe.cancel();
			}
			btScene_Settings_Vibe_2_1.SetMyTextStyle(20, 0);
		}
		else
			btScene_Settings_Vibe_2_1.SetMyTextStyle(19, 0);

		btScene_Settings_Vibe_2_2.setProgress(m_nNowAlarmVibe);
		if (btScene_Settings_Vibe_2_2 != null)
			btScene_Settings_Vibe_2_2.setMax(10);

		if (btScene_Settings_Vibe_2_3 != null) {
			btScene_Settings_Vibe_2_3.setMaxValue(10);
			btScene_Settings_Vibe_2_3.setValue(m_nNowAlarmVibe);
		}
	}

	private void UpdateRingAgainNumber()
	{
		if(m_CSettings.m_nRingAgainCount == 0)
			btScene_Settings_7_2_3.SetMyTextStyle(10, 0);
		else
			btScene_Settings_7_2_3.SetMyTextStyle(9, 0);

		btScene_Settings_7_2_1.setValue(m_CSettings.m_nRingAgainCount);
		btScene_Settings_7_2_2.setProgress(m_CSettings.m_nRingAgainCount);
	}

	private void UpdateRingAgainInterval()
	{
		if(m_CSettings.m_nRingAgainInterval == 0)
			btScene_Settings_8_2_3.SetMyTextStyle(10, 0);
		else
			btScene_Settings_8_2_3.SetMyTextStyle(9, 0);

		btScene_Settings_8_2_1.setValue(m_CSettings.m_nRingAgainInterval);
		btScene_Settings_8_2_2.setProgress(m_CSettings.m_nRingAgainInterval);
	}

	private void UpdateRingLouderInterval()
	{
		if(m_CSettings.m_nRingLouderInterval == 0)
			btScene_Settings_9_2_3.SetMyTextStyle(10, 0);
		else
			btScene_Settings_9_2_3.SetMyTextStyle(9, 0);

		btScene_Settings_9_2_1.setValue(m_CSettings.m_nRingLouderInterval);
		btScene_Settings_9_2_2.setProgress(m_CSettings.m_nRingLouderInterval);
	}

	private void SetAlarmVolume(int nAlarmVolume)
	{
		OnLock_Service.m_nAlarmVolume = nAlarmVolume;
		m_bSettingDataChanged = true;
	}

	private void SetAlarmVibe(int nAlarmVibe)
	{
		m_nNowAlarmVibe = nAlarmVibe;
		m_CSettings.Setm_nAlarmVibe(nAlarmVibe);
	}

	private void ModifyAlaram(CAlarmData alarm)
	{
		for(int i = 0;i < cCAlarmDataList.size();i++) {
			if(cCAlarmDataList.get(i).nId != alarm.nId)
				continue;

			// Cleared on the incoming alarm before copying, so an edited alarm is no longer an
			// after-minute alarm.
			alarm.m_bAfterMinute = false;
			cCAlarmDataList.get(i).Set(alarm);
			cCAlarmDataList.get(i).m_nShowState = 0;
			cCAlarmDataList.get(i).m_nClosestPurposeTime = 0;
			// The entry's show state and closest time are reset above so On re-arms it from
			// scratch.
			On(cCAlarmDataList.get(i));
			m_bAlarmDataChanged = true;
			break;
		}

		RefreshSceneFirstUI();
	}

	private void AddAlarm()
	{
		if(m_bAlarmafterafewminutes) {
			cCurr.SetAfterMinute();
		}

		cCurr.nId = GenerateId();
		// GenerateId returns -1 when no id is free; cCurr keeps that -1.
		if(cCurr.nId == -1) {
			ShowToast(getStringResourceByName("Alarm_can_not_be_added_anymore"));
			return;
		}

		// The list gets a new CAlarmData built from cCurr, not cCurr itself; it goes to the top.
		CAlarmData alarm = new CAlarmData(cCurr);
		cCAlarmDataList.add(0, alarm);
		m_bAlarmDataChanged = true;
		On(alarm);

		RefreshSceneFirstUI();
	}

	private boolean CopyAlarm(int orignalnId)
	{
		if(m_bAlarmafterafewminutes) {
			cCurr.SetAfterMinute();
		}

		int copynId = GenerateId();
		if(copynId == -1) {
			ShowToast(getStringResourceByName("Alarm_can_not_be_added_anymore"));
			return false;
		}

		for(int i = 0;i < cCAlarmDataList.size();i++) {
			if(cCAlarmDataList.get(i).nId != orignalnId)
				continue;

			CAlarmData alarm = new CAlarmData(cCAlarmDataList.get(i));
			alarm.nId = copynId;
			cCAlarmDataList.add(0, alarm);
			m_bAlarmDataChanged = true;
			On(alarm);
			break;
		}

		// Returns true even when no alarm has the original id; false only when no id could be
		// generated.
		return true;
	}

	private void UpdateSelect()
	{
		if( !m_bSelectMode )
			return;

		int nSelected = GetSelectedNum();
		if( nSelected > 0) {
			cBtCopy.setVisibility(View.VISIBLE);
			cBtDeleteAll.setVisibility(View.VISIBLE);
		}
		else {
			cBtCopy.setVisibility(View.INVISIBLE);
			cBtDeleteAll.setVisibility(View.INVISIBLE);
		}
		// With no rows, 0 equals 0 and select-all shows as checked.
		if (nSelected == listCUIScene_First_1Row.size()) {
			m_bcCheckSelectAll = true;
			cCheckSelectAll.SetMyTextStyle(26, Color.WHITE);
		} else {
			m_bcCheckSelectAll = false;
			cCheckSelectAll.SetMyTextStyle(27, Color.WHITE);
		}
		cTextSelectAll.m_Text.setText(nSelected + " " + getStringResourceByName("selected"));

		for(int nList = 0; nList < listCUIScene_First_1Row.size(); nList++) {
			for(int nAlarm = 0;nAlarm < cCAlarmDataList.size();nAlarm++) {
				listCUIScene_First_1Row.get(nList).UpdateFirstScene1Row();
			}
		}
	}

}
