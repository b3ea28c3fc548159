package com.cysaria;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import org.xmlpull.v1.XmlPullParser;

public class cysaria extends Activity {

	private static final ArrayList<CAlarmData> cCAlarmDataList= new ArrayList<CAlarmData>();
	final static CHomeKeyDate cCHomeKeyDate = new CHomeKeyDate();
	final static CSettings m_CSettings = new CSettings();
	private final static CAlarmData alwaysRecentWidgetIds = new CAlarmData();

	static boolean  m_bLoadSettings = false;
	private static boolean  m_bLoadWithalwaysRecentWidgetIds = false;
	private final static ArrayList<CMyPendingIntent> listPendingIntent = new ArrayList<CMyPendingIntent>();
	private static boolean  m_bHomekeyDataChanged  = false;
	private static boolean  m_bSettingDataChanged  = false;
	private static boolean  m_bOldVerCopy = false;
	private static boolean  m_bLoadHomkeyData = false;


	static class CMyPendingIntent{
		PendingIntent cPendingIntent;
		int nId;
	};

	/**
	 * Runs at most once per process: after a full parse m_bLoadHomkeyData stays true and later
	 * calls return at once. On any exception the method returns before setting the flag, so fields
	 * already assigned keep their new values and the next call parses again.
	 */
	private static void parseXMLAndStoreItHomekeyalarm(XmlPullParser myParser) {
		if(m_bLoadHomkeyData)
			return;
			
		int event;
		// Holds the last TEXT event seen, which each END_TAG then reads. A tag with no text of its
		// own gets the previous text, or null if none came before.
		String text=null;
		try {

			event = myParser.getEventType(); 

			while (event != XmlPullParser.END_DOCUMENT) 
			{
				switch (event){
				case XmlPullParser.END_TAG:
					String name=myParser.getName();

					switch(name)
					{
					case "m_nRealAlarm":
						cCHomeKeyDate.m_nRealAlarm = Integer.parseInt(text);
						break;

					case "m_nRealAlarmRemainCount":
						cCHomeKeyDate.m_nRealAlarmRemainCount = Integer.parseInt(text);
						break;

					case "m_nRealAlarmInterval":
						cCHomeKeyDate.m_nRealAlarmInterval = Integer.parseInt(text);
						break;

					case "m_nRingLouderInterval":
						cCHomeKeyDate.m_nRingLouderInterval = Integer.parseInt(text);
						break;

					// The stored tag name ends in 1 but fills m_bRealAlarm.
					case "m_bRealAlarm1":
						cCHomeKeyDate.m_bRealAlarm = Boolean.parseBoolean(text);
						break;

					case "m_nMoleCount":
						cCHomeKeyDate.m_nMoleCount = Integer.parseInt(text);
						break;

					case "m_bToReadHomekeyAlarm":
						cCHomeKeyDate.m_bToReadHomekeyAlarm = Boolean.parseBoolean(text);
						break;

					default: 
						break;
					}

					break;
				case XmlPullParser.TEXT:
					text = myParser.getText();
					break;
				}
				event = myParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();  
			return;
		}
		m_bHomekeyDataChanged = false;
		m_bLoadHomkeyData = true;
	}
	/**
	 * Same one-shot guard and failure rule as the home-key parser. Unknown tags are ignored, so
	 * missing ones keep their current values.
	 */
	private static void parseXMLAndStoreItSettings(XmlPullParser myParser) {
		if(m_bLoadSettings)
			return;
	
		int event;
		String text=null;
		try {
			event = myParser.getEventType(); 

			while (event != XmlPullParser.END_DOCUMENT) 
			{
				switch (event){
				case XmlPullParser.END_TAG:
					String name=myParser.getName();

					switch(name)
					{
					// Indexes 0..19 of m_nSettings hold five colour groups in a, r, g, b order:
					// widget background 0..3, widget text 4..7, bt background 8..11, bt text
					// 12..15, background 16..19.
					case "widget_bg_a":
						m_CSettings.m_nSettings[0] = Integer.parseInt(text);
						break;

					case "widget_bg_r":
						m_CSettings.m_nSettings[1] = Integer.parseInt(text);
						break;

					case "widget_bg_g":
						m_CSettings.m_nSettings[2] = Integer.parseInt(text);
						break;

					case "widget_bg_b":
						m_CSettings.m_nSettings[3] = Integer.parseInt(text);
						break;

					case "widget_text_a":
						m_CSettings.m_nSettings[4] = Integer.parseInt(text);
						break;

					case "widget_text_r":
						m_CSettings.m_nSettings[5] = Integer.parseInt(text);
						break;

					case "widget_text_g":
						m_CSettings.m_nSettings[6] = Integer.parseInt(text);
						break;

					case "widget_text_b":
						m_CSettings.m_nSettings[7] = Integer.parseInt(text);
						break;
					case "bt_bg_a":
						m_CSettings.m_nSettings[8] = Integer.parseInt(text);
						break;

					case "bt_bg_r":
						m_CSettings.m_nSettings[9] = Integer.parseInt(text);
						break;

					case "bt_bg_g":
						m_CSettings.m_nSettings[10] = Integer.parseInt(text);
						break;

					case "bt_bg_b":
						m_CSettings.m_nSettings[11] = Integer.parseInt(text);
						break;

					case "bt_text_a":
						m_CSettings.m_nSettings[12] = Integer.parseInt(text);
						break;

					case "bt_text_r":
						m_CSettings.m_nSettings[13] = Integer.parseInt(text);
						break;

					case "bt_text_g":
						m_CSettings.m_nSettings[14] = Integer.parseInt(text);
						break;

					case "bt_text_b":
						m_CSettings.m_nSettings[15] = Integer.parseInt(text);
						break;
					case "bg_a":
						m_CSettings.m_nSettings[16] = Integer.parseInt(text);
						break;

					case "bg_r":
						m_CSettings.m_nSettings[17] = Integer.parseInt(text);
						break;

					case "bg_g":
						m_CSettings.m_nSettings[18] = Integer.parseInt(text);
						break;

					case "bg_b":
						m_CSettings.m_nSettings[19] = Integer.parseInt(text);
						break;

					case "m_nAlarmVolume":
						// This value goes to OnLock_Service, not to m_CSettings.
						OnLock_Service.m_nAlarmVolume = Integer.parseInt(text);
						break;

					case "m_nRingAgainCount":
						m_CSettings.m_nRingAgainCount = Integer.parseInt(text);
						break;

					case "m_nRingAgainInterval":
						m_CSettings.m_nRingAgainInterval = Integer.parseInt(text);
						break;

					case "m_nRingLouderInterval":
						m_CSettings.m_nRingLouderInterval = Integer.parseInt(text);
						break;

					case "m_nKindOfBell":
						m_CSettings.m_nKindOfBell = Integer.parseInt(text);
						break;

					case "m_nAfterHour":
						m_CSettings.m_nAfterHour = Integer.parseInt(text);
						break;

					case "m_nAfterMinute":
						m_CSettings.m_nAfterMinute = Integer.parseInt(text);
						break;

					case "m_bTemperature":
						m_CSettings.m_bTemperature = Boolean.parseBoolean(text);
						break;

					case "m_bHumidity":
						m_CSettings.m_bHumidity = Boolean.parseBoolean(text);
						break;
						
					case "m_bFahrenhiet":
						m_CSettings.m_bFahrenhiet = Boolean.parseBoolean(text);
						break;
					
					case "m_nHumidityMin":
						m_CSettings.m_nHumidityMin = Integer.parseInt(text);
						break;

					case "m_nHumidityMax":
						m_CSettings.m_nHumidityMax = Integer.parseInt(text);
						break;

					case "m_nAlarmVibe":
						m_CSettings.m_nAlarmVibe = Integer.parseInt(text);
						break;	

					case "m_nTypeofNotification":
						m_CSettings.m_nTypeofNotification = Integer.parseInt(text);
						break;	

					// "\\e" marks a stored empty string
					case "m_sText_Phonenumber":
						if(text.equals("\\e"))
							m_CSettings.m_sText_Phonenumber = "";
						else
							m_CSettings.m_sText_Phonenumber = URLDecoder.decode(text, "UTF-8");
						break;
					case "m_sEmailaddress":
						if(text.equals("\\e"))
							m_CSettings.m_sEmailaddress = "";
						else
							m_CSettings.m_sEmailaddress = URLDecoder.decode(text, "UTF-8");
						break;
					case "m_sCall_Phonenumber":
						if(text.equals("\\e"))
							m_CSettings.m_sCall_Phonenumber = "";
						else
							m_CSettings.m_sCall_Phonenumber = URLDecoder.decode(text, "UTF-8");
						break;
					case "m_nTemperatureMin":
						m_CSettings.m_nTemperatureMin = Integer.parseInt(text);
						break;	

					case "m_nTemperatureMax":
						m_CSettings.m_nTemperatureMax = Integer.parseInt(text);
						break;	

					case "m_sRingtoneUri":
						if(text.equals("\\e"))
							m_CSettings.m_sRingtoneUri = "";
						else
							m_CSettings.m_sRingtoneUri = URLDecoder.decode(text, "UTF-8");
						break;
					case "m_nKindOfVibration":
						m_CSettings.m_nKindOfVibration = Integer.parseInt(text);
						break;		

					case "m_nKindOfRepeat":
						m_CSettings.m_nKindOfRepeat = Integer.parseInt(text);
						break;		

					case "m_nCurrSelHour":
						m_CSettings.m_nCurrSelHour = Integer.parseInt(text);
						break;		

					case "m_nCurrSelMinute":
						m_CSettings.m_nCurrSelMinute = Integer.parseInt(text);
						break;		
					case "m_sCustomFont":
						if(text.equals("\\e"))
							m_CSettings.m_sCustomFont = "";
						else
							m_CSettings.m_sCustomFont = URLDecoder.decode(text, "UTF-8");
						break;		
					case "m_sCustom1":
						if(text.equals("\\e"))
							m_CSettings.m_sCustom1 = "";
						else
							m_CSettings.m_sCustom1 = URLDecoder.decode(text, "UTF-8");
						break;		
					case "m_sCustomBg":
						if(text.equals("\\e"))
							m_CSettings.m_sCustomBg = "";
						else
							m_CSettings.m_sCustomBg = URLDecoder.decode(text, "UTF-8");
						break;		
					case "m_nFontStyle":
						m_CSettings.m_nFontStyle = Integer.parseInt(text);
						break;		
					case "m_nFontSize1":
						m_CSettings.m_nFontSize1 = Integer.parseInt(text);
						break;		

					case "alwaysRecentWidgetIds":
						// The widget id list is parsed only when m_bOldVerCopy is false. The
						// presence flag below is set either way.
						if(!m_bOldVerCopy){
							alwaysRecentWidgetIds.sItemList = text;
							alwaysRecentWidgetIds.Parse();
						}
						m_bLoadWithalwaysRecentWidgetIds = true;
						break;		

					case "m_bOnAlwaysClock":
						m_CSettings.m_bOnAlwaysClock = Boolean.parseBoolean(text);
						break;	

					case "m_bOnShakeOn":
						m_CSettings.m_bOnShakeOn = Boolean.parseBoolean(text);
						break;
					
					case "m_b24hour":
						m_CSettings.m_b24hour = Boolean.parseBoolean(text);
						break;
						
					case "m_bShowNotify":
						m_CSettings.m_bShowNotify = Boolean.parseBoolean(text);
						break;
						
					case "m_bEnglish":
						m_CSettings.m_bEnglish = Boolean.parseBoolean(text);
						break;
						
					default: 	
						break;
					}	
					break;
					case XmlPullParser.TEXT:
						text = myParser.getText();
						break;   
				}
				event = myParser.next();  
			}
		} catch (Exception e) {
			e.printStackTrace();  
			return;
		}
		// Settings count as changed only when the alwaysRecentWidgetIds tag was present in the
		// document.
		m_bSettingDataChanged = m_bLoadWithalwaysRecentWidgetIds;
		m_bLoadSettings = true;
	}

	static void SetNotifyAlarmEveryDay(Context context){
		Calendar c = Calendar.getInstance();

		Intent i = new Intent("com.cysaria.gogogohomekey");
		i.setClass(context, AlarmReceiver.class);
		i.putExtra("requestCode", -4);
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH); 
		int day = c.get(Calendar.DAY_OF_MONTH); 
		int hour = c.get(Calendar.HOUR_OF_DAY); 
		int min = c.get(Calendar.MINUTE); 
		int sec = c.get(Calendar.SECOND); 

		// Seconds since local midnight. Any time after 00:00:00 schedules 00:00:01 tomorrow, and
		// exactly midnight schedules 00:00:01 today. Calendar is lenient, so day+1 on Jan 31 rolls
		// over to Feb 1.
		int after = hour*60*60 + min*60 + sec;
		if(after >= 1)
			c.set(year, month, day+1, 0, 0, 1); 
		else
			c.set(year, month, day, 0, 0, 1); 

		// Request code -4 and the action string identify this PendingIntent. cancel() only removes
		// an alarm whose intent matches both.
		PendingIntent sender = PendingIntent.getBroadcast(context, -4, i, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

		if(!m_CSettings.m_bShowNotify)
			alarm.cancel(sender); 
		else
			alarm.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), 86400*1000L, sender); 
	}

	/**
	 * Below API 16 nothing is shown or cancelled. From API 26 on, channel "01" must exist before
	 * the builder posts to it.
	 */
	static void ShowNotify(Context context){
		if(android.os.Build.VERSION.SDK_INT < 16)
			return;

		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(ns);
		if (android.os.Build.VERSION.SDK_INT >= 26) {
			NotificationChannel channel = new NotificationChannel("01", "Channel Name", NotificationManager.IMPORTANCE_DEFAULT);
			mNotificationManager.createNotificationChannel(channel);
		}

		// Only the first entry of cCAlarmDataList is shown.
		if(m_CSettings.m_bShowNotify && cCAlarmDataList.size() > 0){
			String sOriginal = null;
			try {
				// Whitespace runs become one non-breaking space, and the text is then cut to 20
				// chars.
				sOriginal = URLDecoder.decode(cCAlarmDataList.get(0).sText, "UTF-8").replaceAll("\\s+", "\u00A0");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(sOriginal != null && sOriginal.length() > 20)
				sOriginal = sOriginal.substring(0, 20);

			String sText = GetWidgetTime(context, cCAlarmDataList.get(0));
			CharSequence tickerText1 = GetWidgetRemainTime(context, cCAlarmDataList.get(0));

			Intent notificationIntent= new Intent(context, cysaria.class);
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			PendingIntent contentIntent1 = PendingIntent.getActivity(context, 1, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);

			NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(context, "01");
			mNotifyBuilder.setContentTitle(getStringResourceByName(context, "app_name"));
			mNotifyBuilder.setContentText(tickerText1 + " " + sOriginal); 
			mNotifyBuilder.setSubText(sText);
			mNotifyBuilder.setContentIntent(contentIntent1);
			mNotifyBuilder.setSmallIcon(R.mipmap.ic_launcher); 
			mNotifyBuilder.setAutoCancel(true);
			// The later setAutoCancel(false) wins. The flags added after build() also keep the
			// notification from being swiped away.
			mNotifyBuilder.setOngoing(true);
			mNotifyBuilder.setAutoCancel(false);
			mNotifyBuilder.setPriority(NotificationCompat.PRIORITY_MIN);


			Notification mNotifyMgr = mNotifyBuilder.build();
			mNotifyMgr.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
			// The fixed id 1 makes each call replace the previous notification instead of adding
			// another.
			int mNotificationId = 1;
			mNotificationManager.notify(mNotificationId, mNotifyMgr);
		}
		else
			mNotificationManager.cancelAll();
	}

	/**
	 * The PendingIntent is keyed by ad.nId, used both as request code and as the extra. Rebuilding
	 * it for the same nId with FLAG_UPDATE_CURRENT yields a matching PendingIntent, which is what
	 * lets OffAlarm cancel an alarm set earlier.
	 */
	private static PendingIntent GetPendingIntent(Context context, CAlarmData ad){
		for(int i=0; i<listPendingIntent.size(); i++){
			if(listPendingIntent.get(i).nId == ad.nId)
				return listPendingIntent.get(i).cPendingIntent;
		}
		CMyPendingIntent alarm = new CMyPendingIntent();
		alarm.nId = ad.nId;

		Intent i = new Intent("com.cysaria.gogogo");
		i.setClass(context, AlarmReceiver.class);
		i.putExtra("requestCode", ad.nId);
		alarm.cPendingIntent = PendingIntent.getBroadcast(context, ad.nId, i, PendingIntent.FLAG_UPDATE_CURRENT);
		return alarm.cPendingIntent;
	}

	/**
	 * alarmminute is treated as milliseconds. For example, 90,000,000 ms gives 1 day, and anything
	 * under 86,400,000 gives "Today".
	 */
	private static String GetRemainTimeDay(Context context, long alarmminute) {
		long day = alarmminute		/1000/60/60/24;

		String ret = "";
		if(day == 0)
			ret = ""+getStringResourceByName(context, "Today");
		else
			ret = ""+day+getStringResourceByName(context, "Day");
		return ret;
	}

	private static void OffAlarm(Context context, CAlarmData ad){
		AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		alarm.cancel(GetPendingIntent(context, ad)); 
	}
	/**
	 * Stored week numbers are zero-based: a stored 0 matches day 1.
	 */
	private static boolean FindRepeatWeek(int day, CAlarmData cda){
		for(int k=0; k<cda.m_CAlarmDataRepeat.arrWeekofmonth.size(); k++)
			if(day == cda.m_CAlarmDataRepeat.arrWeekofmonth.get(k)+1)
				return true;
		return false;
	}
	/**
	 * Stored days run from 0 = Monday to 6 = Sunday and are mapped to Calendar constants, where
	 * SUNDAY is 1. Values outside 0..6 never match.
	 */
	private static boolean FindWeek(int day, CAlarmData cda){
		for(int k=0; k<cda.m_CAlarmDataRepeat.arrDayofweek.size(); k++){
			switch(cda.m_CAlarmDataRepeat.arrDayofweek.get(k)){
			case 0:if(day == Calendar.MONDAY) return true; break;
			case 1:if(day == Calendar.TUESDAY) return true; break;
			case 2:if(day == Calendar.WEDNESDAY) return true; break;
			case 3:if(day == Calendar.THURSDAY) return true; break;
			case 4:if(day == Calendar.FRIDAY) return true; break;
			case 5:if(day == Calendar.SATURDAY) return true; break;
			case 6:if(day == Calendar.SUNDAY) return true; break;
			}
		}
		return false;
	}
	/**
	 * Unlike the week lookups, stored months are compared with no offset.
	 */
	private static boolean FindMonth(int month, CAlarmData cda){
		for(int k=0; k<cda.m_CAlarmDataRepeat.arrMonth.size(); k++)
			if(cda.m_CAlarmDataRepeat.arrMonth.get(k)==month)
				return true;
		return false;
	}
}
