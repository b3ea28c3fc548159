package com.cysaria;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextPaint;
import java.util.ArrayList;
import java.util.Calendar;

public class cysaria extends Activity 
{
	
	// for alarm data list
	private final static ArrayList<CAlarmData> cCAlarmDataList = new ArrayList<CAlarmData>();
	private static long m_nClosestPurposeTime = 0;
	private static short m_nShowState = 0;
	
	// Alarm data
	static class CAlarmData
	{
		// setting time
		int nYear = 2017, nMonth = 4, nDay = 28, nCurrSelHour = 6, nCurrSelMinute = 30, nCurrSelSecond = 0;
		// setting humidity/temperature and snooze flag
		boolean m_bHumidity = true, m_bTemperature = true, m_bAfterMinute = false;
		// setting time-purpose
		long m_nClosestPurposeTime = 0;
		// identifier of alarm
		int nId = 0;
		// title of alarm
		String sText;
		// repeat of alarm
		final CAlarmDataRepeat m_CAlarmDataRepeat = new CAlarmDataRepeat();
		final CAlarmDataRepeatTime m_CAlarmDataRepeatTime = new CAlarmDataRepeatTime();
		final ArrayList<CAlarmDataRepeatTime> m_listCAlarmDataRepeatTime = new ArrayList<CAlarmDataRepeatTime>();
		// System-sound(ringtone)
		String sRingtoneUri, sRingtonTitle;
		int nKindOfVibration = 0, nKindOfBell = 0;
		int nHowtoTurnoff = 0;
		String sItemList = "";
		final ArrayList<Integer> m_arrHaveItems = new ArrayList<Integer>();
		int nSelOnOff = 0;
		int m_nHumidityMin = 0, m_nHumidityMax = 20, m_nTypeofNotification = 0, m_nTemperatureMin = 0, m_nTemperatureMax = 20;
		String m_sText_Phonenumber = "", m_sCall_Phonenumber = "", m_sEmailaddress = "";
		short m_nShowState = 0;
		
		CAlarmData()
		{
			Reset();
		}

		CAlarmData(CAlarmData temp)
		{
			Set(temp);
		}

		// true if the list already holds an alarm with the same time, repeat counts and title
		boolean IsEqual(CAlarmData temp)
		{
			boolean bRet = false;
			for(int i = 0; i < cCAlarmDataList.size();i ++)
			{
				CAlarmData A = cCAlarmDataList.get(i);
				// Compares temp against every alarm in cCAlarmDataList, not against this object;
				// seconds are ignored, and the repeat lists count as equal when only their sizes
				// match, whatever they contain.
				if((A.nYear == temp.nYear) && (A.nMonth == temp.nMonth) && (A.nDay == temp.nDay) && (A.nCurrSelHour == temp.nCurrSelHour) && (A.nCurrSelMinute == temp.nCurrSelMinute)
					&& (A.m_CAlarmDataRepeat.arrDate.size() == temp.m_CAlarmDataRepeat.arrDate.size()) && (A.m_CAlarmDataRepeat.arrDayofweek.size() == temp.m_CAlarmDataRepeat.arrDayofweek.size())
					&& (A.m_CAlarmDataRepeat.arrMonth.size() == temp.m_CAlarmDataRepeat.arrMonth.size()) && (A.m_CAlarmDataRepeat.arrWeekofmonth.size() == temp.m_CAlarmDataRepeat.arrWeekofmonth.size())
					&& (A.sText.equals(temp.sText)))
				{
					bRet = true;
					break;
				}
			}
			
			return bRet;
		}
		
		void Set(CAlarmData temp)
		{
			m_nHumidityMin = temp.m_nHumidityMin;
			m_nHumidityMax = temp.m_nHumidityMax;
			m_nTypeofNotification = temp.m_nTypeofNotification;
			m_sText_Phonenumber = temp.m_sText_Phonenumber;
			m_sEmailaddress = temp.m_sEmailaddress;
			m_sCall_Phonenumber = temp.m_sCall_Phonenumber;
			m_bHumidity = temp.m_bHumidity;
			m_bTemperature = temp.m_bTemperature;
			m_nTemperatureMin = temp.m_nTemperatureMin;
			m_nTemperatureMax = temp.m_nTemperatureMax;
			
			nYear = temp.nYear;
			nMonth = temp.nMonth;
			nDay = temp.nDay;
			nCurrSelHour = temp.nCurrSelHour;
			nCurrSelMinute = temp.nCurrSelMinute;
			nCurrSelSecond = temp.nCurrSelSecond;
			m_CAlarmDataRepeat.Set(temp.m_CAlarmDataRepeat);
			m_CAlarmDataRepeatTime.Set(temp.m_CAlarmDataRepeatTime);
			m_listCAlarmDataRepeatTime.clear();
			for(int i = 0; i < temp.m_listCAlarmDataRepeatTime.size(); i ++)
			{
				// Each entry is copied into a new object, so later edits to this alarm do not
				// change temp.
				CAlarmDataRepeatTime temp1 = new CAlarmDataRepeatTime();
				temp1.Set(temp.m_listCAlarmDataRepeatTime.get(i));
				m_listCAlarmDataRepeatTime.add(temp1);
			}

			sRingtoneUri = temp.sRingtoneUri;
			nKindOfVibration = temp.nKindOfVibration;
			nKindOfBell = temp.nKindOfBell;
			nHowtoTurnoff = temp.nHowtoTurnoff;
			sText = temp.sText;
			nSelOnOff = temp.nSelOnOff;
			nId = temp.nId;
			sRingtonTitle = temp.sRingtonTitle;
			sItemList = temp.sItemList;
			// Must come after sItemList is copied, because m_arrHaveItems is rebuilt from that
			// string rather than copied from temp.
			Parse();
			m_bAfterMinute = temp.m_bAfterMinute;
			m_nClosestPurposeTime = temp.m_nClosestPurposeTime;
			m_nShowState = temp.m_nShowState;
		}
		
		void Reset()
		{
			Calendar c = Calendar.getInstance();
			
			int nYear = c.get(Calendar.YEAR);
			int nMonth = c.get(Calendar.MONTH);
			int nDay = c.get(Calendar.DAY_OF_MONTH);
			
			m_nHumidityMin = m_CSettings.m_nHumidityMin;
			m_nHumidityMax = m_CSettings.m_nHumidityMax;
			m_nTypeofNotification = m_CSettings.m_nTypeofNotification;
			m_sText_Phonenumber = m_CSettings.m_sText_Phonenumber;
			m_sEmailaddress = m_CSettings.m_sEmailaddress;
			m_sCall_Phonenumber = m_CSettings.m_sCall_Phonenumber;
			m_bHumidity = m_CSettings.m_bHumidity;
			m_bTemperature = m_CSettings.m_bTemperature;
			m_nTemperatureMin = m_CSettings.m_nTemperatureMin;
			m_nTemperatureMax = m_CSettings.m_nTemperatureMax;
			
			// The locals above shadow the fields, so the fields have to be reached through this.
			this.nYear = nYear;
			// Calendar.MONTH counts from 0, so April gives 3 and is stored as 4; nMonth is kept in
			// the range 1..12.
			this.nMonth = nMonth + 1;
			this.nDay = nDay;
			this.nCurrSelHour = m_CSettings.m_nCurrSelHour;
			this.nCurrSelMinute = m_CSettings.m_nCurrSelMinute;
			nCurrSelSecond = 0;
			this.m_CAlarmDataRepeat.Reset();
			m_CAlarmDataRepeatTime.Reset();
			m_listCAlarmDataRepeatTime.clear();
			// A reset alarm always holds exactly one empty repeat-time entry.
			for(int i = 0; i < 1; i ++)
			{
				CAlarmDataRepeatTime temp1 = new CAlarmDataRepeatTime();
				temp1.Reset();
				m_listCAlarmDataRepeatTime.add(temp1);
			}

			sRingtoneUri = m_CSettings.m_sRingtoneUri;
			this.sRingtonTitle = "";
			nKindOfVibration = m_CSettings.m_nKindOfVibration;
			nKindOfBell = m_CSettings.m_nKindOfBell;
			nHowtoTurnoff = 0;
			sText = "";
			nSelOnOff = 0;
			// -1 marks an alarm that has not been given an identifier yet.
			nId = -1;
			sItemList = "";
			m_bAfterMinute = false;
			m_nClosestPurposeTime = 0;
			m_nShowState = 0;
		}
		
		boolean IsExistHour()
		{
			boolean bRet = false;
			// The single repeat-time entry is checked first, and the list is searched only when
			// that entry has no hours.
			if(this.m_CAlarmDataRepeatTime.arrHours.size() > 0)
			{
				bRet = true;
				return bRet;
			}
			
			for(int i = 0; i < m_listCAlarmDataRepeatTime.size(); i ++)
			{
				if(m_listCAlarmDataRepeatTime.get(i).arrHours.size() > 0)
				{
					bRet = true;
					break;
				}
			}
			
			return bRet;
		}
		
		boolean IsExistMinutes()
		{
			boolean bRet = false;
			if(this.m_CAlarmDataRepeatTime.arrMinutes.size() > 0)
			{
				bRet = true;
				return bRet;
			}
			for(int i = 0; i < m_listCAlarmDataRepeatTime.size(); i ++)
			{
				if(m_listCAlarmDataRepeatTime.get(i).arrMinutes.size() > 0)
				{
					bRet = true;
					break;
				}
			}
			
			return bRet;
		}
		
		// true if any configured hour/minute combination is still ahead today
		boolean IsExistHourRemain()
		{
			boolean bRet = false;
			Calendar c = Calendar.getInstance();
			int nCurHour = c.get(Calendar.HOUR_OF_DAY);
			int nCurMinute = c.get(Calendar.MINUTE);
			
			for(int i = 0; i < m_CAlarmDataRepeatTime.arrHours.size(); i ++)
			{
				for(int j = 0; j < m_CAlarmDataRepeatTime.arrMinutes.size(); j ++)
				{
					// Times are compared as minutes since midnight, for example 7:15 gives 435
					// against 7:10 giving 430. The comparison is strict, so a time equal to the
					// current minute counts as already passed.
					if((60 * m_CAlarmDataRepeatTime.arrHours.get(i) + m_CAlarmDataRepeatTime.arrMinutes.get(j)) > (60 * nCurHour + nCurMinute))
					{
						bRet = true;
						return bRet;
					}
				}
			}
			
			for(int i = 0; i < m_listCAlarmDataRepeatTime.size(); i ++)
			{
				for(int j = 0; j < m_listCAlarmDataRepeatTime.get(i).arrHours.size(); j ++)
				{
					for(int k = 0; k < m_listCAlarmDataRepeatTime.get(i).arrMinutes.size(); k ++)
					{
						if((60 * m_listCAlarmDataRepeatTime.get(i).arrHours.get(j) + m_listCAlarmDataRepeatTime.get(i).arrMinutes.get(k)) > (60 * nCurHour + nCurMinute))
						{
							bRet = true;
							return bRet;
						}
					}
				}
			}
			
			return bRet;
		}
		
		// schedules this alarm the configured hours/minutes from now
		void SetAfterMinute()
		{
			// Delay in milliseconds; for example, 1 hour and 30 minutes adds 3,600,000 + 1,800,000
			// = 5,400,000.
			Long millisAfter = Long.valueOf(System.currentTimeMillis()).longValue() + m_CSettings.m_nAfterHour * 1000 * 60 * 60 + m_CSettings.m_nAfterMinute * 1000 * 60;
			Calendar ActiveD = Calendar.getInstance();
			ActiveD.setTimeInMillis(millisAfter);
			
			m_nTypeofNotification = m_CSettings.m_nTypeofNotification;
			m_sText_Phonenumber = m_CSettings.m_sText_Phonenumber;
			m_sEmailaddress = m_CSettings.m_sEmailaddress;
			m_sCall_Phonenumber = m_CSettings.m_sCall_Phonenumber;
			m_bHumidity = m_CSettings.m_bHumidity;
			m_bTemperature = m_CSettings.m_bTemperature;
			
			this.nYear = ActiveD.get(Calendar.YEAR);
			this.nMonth = ActiveD.get(Calendar.MONTH) + 1;
			this.nDay = ActiveD.get(Calendar.DAY_OF_MONTH);
			this.nCurrSelHour = ActiveD.get(Calendar.HOUR_OF_DAY);
			this.nCurrSelMinute = ActiveD.get(Calendar.MINUTE);
			this.nCurrSelSecond = ActiveD.get(Calendar.SECOND);
			// Repeats are cleared below, so this becomes a one-shot alarm at the computed moment.
			// The humidity and temperature bounds keep their current values.
			this.m_bAfterMinute = true;
			this.m_CAlarmDataRepeat.Reset();
			m_CAlarmDataRepeatTime.Reset();
			this.m_listCAlarmDataRepeatTime.clear();
			for(int i = 0; i < 1; i ++)
			{
				CAlarmDataRepeatTime temp1 = new CAlarmDataRepeatTime();
				temp1.Reset();
				m_listCAlarmDataRepeatTime.add(temp1);
			}
			this.m_nClosestPurposeTime = 0;
			this.m_nShowState = 0;
		}
		
		// rebuilds m_arrHaveItems from the ';'-separated sItemList
		void Parse()
		{
			// For example, "3;x;12;" yields [3, 12], and an empty sItemList yields an empty list.
			String[] sItems = sItemList.split(";");
			m_arrHaveItems.clear();
			for (String item : sItems){
			    // Every non-digit is dropped, so "-5" becomes 5 and "a1b2" becomes 12; a run of
			    // digits beyond int range makes parseInt throw NumberFormatException.
			    String pure = item.replaceAll("[^0-9]+", "");
				if(!pure.isEmpty())
					m_arrHaveItems.add(Integer.parseInt(pure));
			}
		}
		
		boolean AddItem(int i)
		{
			boolean bRet = false;
			bRet = FindItem(i);
			if(bRet)
			{
				// Duplicates are refused, and sItemList is left untouched in that case.
				return false;
			}
			else
				m_arrHaveItems.add(i);
			MakeItemString();
			return true;
		}
		
		boolean FindItem(int val)
		{
			for(int i = 0; i < m_arrHaveItems.size();i ++)
			{
				// The Integer is unboxed, so values are compared, not references.
				if(m_arrHaveItems.get(i) == val)
					return true;
			}
			return false;
		}

		boolean RemoveItem(int val)
		{
			for(int i = 0; i < m_arrHaveItems.size();i ++)
			{
				if(m_arrHaveItems.get(i) == val)
				{
					// Passing the Integer object picks ArrayList.remove(Object), so the item is
					// removed by value rather than treated as an index.
					m_arrHaveItems.remove(m_arrHaveItems.get(i));
					MakeItemString();
					return true;
				}
			}
			return false;
		}
		
		// writes m_arrHaveItems back into sItemList as "n;n;..."
		void MakeItemString()
		{
			sItemList = "";
			for(int i = 0; i < m_arrHaveItems.size();i ++)
			{
				// A trailing ';' is always written, for example [3, 12] gives "3;12;", which Parse
				// reads back unchanged.
				sItemList += String.valueOf(m_arrHaveItems.get(i));
				sItemList += ";";
			}
		}
		
		void SetOnOff(int nOnOff)
		{
			nSelOnOff = nOnOff;
		}
		
	}

	// Repeat settings of an alarm
	static class CAlarmDataRepeat
	{
		final ArrayList<Integer> arrMonth = new ArrayList<Integer>();
		final ArrayList<Integer> arrDayofweek = new ArrayList<Integer>();
		final ArrayList<Integer> arrWeekofmonth = new ArrayList<Integer>();
		final ArrayList<Integer> arrDate = new ArrayList<Integer>();

		void Set(CAlarmDataRepeat temp)
		{
			arrWeekofmonth.clear();
			arrWeekofmonth.addAll(temp.arrWeekofmonth);
			arrDayofweek.clear();
			arrDayofweek.addAll(temp.arrDayofweek);
			arrMonth.clear();
			arrMonth.addAll(temp.arrMonth);
			arrDate.clear();
			arrDate.addAll(temp.arrDate);
		}

		void Reset()
		{
			arrWeekofmonth.clear();
			arrDayofweek.clear();
			arrMonth.clear();
			arrDate.clear();
		}

		int GetRepeatWeekCnt()
		{
			return arrWeekofmonth.size();
		}

		// some, but not all four, weeks of the month selected
		boolean IsExistRepeatWeek()
		{
			// Selecting all four weeks counts as no weekly restriction.
			return arrWeekofmonth.size() > 0 && arrWeekofmonth.size() < 4;
		}

		boolean IsExistWeek()
		{
			return arrDayofweek.size() > 0;
		}

		boolean IsExistMonth()
		{
			return arrMonth.size() > 0;
		}

		boolean IsExistDateRepeat()
		{
			return arrDate.size() > 0;
		}
	}

	// Repeated hours/minutes of an alarm
	static class CAlarmDataRepeatTime
	{
		final ArrayList<Integer> arrHours = new ArrayList<Integer>();
		final ArrayList<Integer> arrMinutes = new ArrayList<Integer>();

		void Set(CAlarmDataRepeatTime temp)
		{
			arrHours.clear();
			arrHours.addAll(temp.arrHours);
			arrMinutes.clear();
			arrMinutes.addAll(temp.arrMinutes);
		}

		void Reset()
		{
			arrHours.clear();
			arrMinutes.clear();
		}
	}

	// Clock-image infos
	static class CClockCanvas
	{
		Bitmap m_myBitmap;
		
		Canvas myCanvas;

		TextPaint m_paint;
		
		Typeface m_clock;
		
		int m_pixel1 = 0, m_pixel2 = 0, m_nId = 0;
	}
	
	static final CSettings m_CSettings = new CSettings();
	
}
