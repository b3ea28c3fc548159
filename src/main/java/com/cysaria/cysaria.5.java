package com.cysaria;
import android.app.Activity;
import android.util.Xml;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Activity whose static fields hold the alarm list, the settings and the recent widget ids for the
 * whole process, so they outlive any one instance of the screen.
 */
public class cysaria extends Activity {
	static final CSettings m_CSettings = new CSettings();
	/**
	 * List order is the order in which alarms are written as userData elements.
	 */
	private static final ArrayList<CAlarmData> cCAlarmDataList = new ArrayList<CAlarmData>();
	private static final CAlarmData alwaysRecentWidgetIds = new CAlarmData();
	static boolean m_bLoadalwaysRecentWidgetIds = false; // Set to true once the alwaysRecentWidgetIds data has been loaded.
	private static boolean m_bLoadWithalwaysRecentWidgetIds = false;
	/**
	 * Dirty flags: SaveXml clears them only after a successful write, so a failed save leaves them
	 * set and a later call tries again.
	 */
	private static boolean m_bAlarmDataChanged = false;
	private static boolean m_bSettingDataChanged = false;
	private static boolean m_balwaysRecentWidgetIdsChanged = false;
	
	/**
	 * Writes every alarm and, when bWithSetting is true, the settings block. Returns true only
	 * after the file is written. Returns false both when there is nothing to save and when writing
	 * fails, so callers cannot tell the two apart.
	 */
	private static boolean SaveXml(String sPath, String sFile, boolean bWithSetting) {
		if (!(m_bAlarmDataChanged || bWithSetting)) return false; // Nothing to save unless the alarm data changed or the settings are to be written.
		try {
			File myFile = new File(sPath, sFile);
			if (!myFile.exists()) {
				myFile.createNewFile();
			}
			// The whole document is built in a StringWriter and reaches the file in one write at
			// the end.
			FileOutputStream fileOutputStream = new FileOutputStream(myFile);
			XmlSerializer serializer = Xml.newSerializer();
			StringWriter writer = new StringWriter();
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);

			// Each alarm becomes one userData element. Alarms and the settings block are siblings
			// at the top level with no wrapping root element.
			for (int ii = 0; ii < cCAlarmDataList.size(); ii++) {
				CAlarmData cAlarmData = cCAlarmDataList.get(ii);
				serializer.startTag(null, "userData");
				serializer.startTag(null, "nYear");
				serializer.text(Integer.toString(cAlarmData.nYear));
				serializer.endTag(null, "nYear");
				serializer.startTag(null, "nMonth");
				serializer.text(Integer.toString(cAlarmData.nMonth));
				serializer.endTag(null, "nMonth");
				serializer.startTag(null, "nDay");
				serializer.text(Integer.toString(cAlarmData.nDay));
				serializer.endTag(null, "nDay");
				serializer.startTag(null, "m_bTemperature");
				serializer.text(Boolean.toString(cAlarmData.m_bTemperature));
				serializer.endTag(null, "m_bTemperature");
				serializer.startTag(null, "m_bHumidity");
				serializer.text(Boolean.toString(cAlarmData.m_bHumidity));
				serializer.endTag(null, "m_bHumidity");
				serializer.startTag(null, "m_nHumidityMin");
				serializer.text(Integer.toString(cAlarmData.m_nHumidityMin));
				serializer.endTag(null, "m_nHumidityMin");
				serializer.startTag(null, "m_nHumidityMax");
				serializer.text(Integer.toString(cAlarmData.m_nHumidityMax));
				serializer.endTag(null, "m_nHumidityMax");

				serializer.startTag(null, "m_nTypeofNotification");
				serializer.text(Integer.toString(cAlarmData.m_nTypeofNotification));
				serializer.endTag(null, "m_nTypeofNotification");
				// Non-empty strings are URL-encoded, so a real value of "\e" is stored as "%5Ce"
				// and cannot be mistaken for the empty marker.
				serializer.startTag(null, "m_sText_Phonenumber");
				if (cAlarmData.m_sText_Phonenumber.length() < 1) serializer.text("\\e"); // "\e" marks an empty string
				else serializer.text(URLEncoder.encode(cAlarmData.m_sText_Phonenumber, "UTF-8"));
				serializer.endTag(null, "m_sText_Phonenumber");
				serializer.startTag(null, "m_sEmailaddress");
				if (cAlarmData.m_sEmailaddress.length() < 1) serializer.text("\\e");
				else serializer.text(URLEncoder.encode(cAlarmData.m_sEmailaddress, "UTF-8"));
				serializer.endTag(null, "m_sEmailaddress");
				serializer.startTag(null, "m_sCall_Phonenumber");
				if (cAlarmData.m_sCall_Phonenumber.length() < 1) serializer.text("\\e");
				else serializer.text(URLEncoder.encode(cAlarmData.m_sCall_Phonenumber, "UTF-8"));
				serializer.endTag(null, "m_sCall_Phonenumber");

				serializer.startTag(null, "m_nTemperatureMin");
				serializer.text(Integer.toString(cAlarmData.m_nTemperatureMin));
				serializer.endTag(null, "m_nTemperatureMin");
				serializer.startTag(null, "m_nTemperatureMax");
				serializer.text(Integer.toString(cAlarmData.m_nTemperatureMax));
				serializer.endTag(null, "m_nTemperatureMax");

				serializer.startTag(null, "nCurrSelHour");
				serializer.text(Integer.toString(cAlarmData.nCurrSelHour));
				serializer.endTag(null, "nCurrSelHour");
				serializer.startTag(null, "nCurrSelMinute");
				serializer.text(Integer.toString(cAlarmData.nCurrSelMinute));
				serializer.endTag(null, "nCurrSelMinute");
				serializer.startTag(null, "nCurrSelSecond");
				serializer.text(Integer.toString(cAlarmData.nCurrSelSecond));
				serializer.endTag(null, "nCurrSelSecond");

				// Lists are joined with ";" behind a leading ";". For example, [1, 3, 5] gives
				// ";1;3;5" and an empty list gives just ";", so a reader must skip the first empty
				// field.
				StringBuilder dataString = new StringBuilder(";");
				for (int jj = 0; jj < cAlarmData.m_CAlarmDataRepeat.arrWeekofmonth.size(); jj++) {
					if (jj > 0) dataString.append(";");
					dataString.append(cAlarmData.m_CAlarmDataRepeat.arrWeekofmonth.get(jj));
				}
				serializer.startTag(null, "arrWom");
				serializer.text(dataString.toString());
				serializer.endTag(null, "arrWom");

				dataString = new StringBuilder(";");
				for (int jj = 0; jj < cAlarmData.m_CAlarmDataRepeat.arrDayofweek.size(); jj++) {
					if (jj > 0) dataString.append(";");
					dataString.append(cAlarmData.m_CAlarmDataRepeat.arrDayofweek.get(jj));
				}
				serializer.startTag(null, "arrDow");
				serializer.text(dataString.toString());
				serializer.endTag(null, "arrDow");

				dataString = new StringBuilder(";");
				for (int jj = 0; jj < cAlarmData.m_CAlarmDataRepeat.arrMonth.size(); jj++) {
					if (jj > 0) dataString.append(";");
					dataString.append(cAlarmData.m_CAlarmDataRepeat.arrMonth.get(jj));
				}
				serializer.startTag(null, "arrMonth");
				serializer.text(dataString.toString());
				serializer.endTag(null, "arrMonth");

				dataString = new StringBuilder(";");
				for (int jj = 0; jj < cAlarmData.m_CAlarmDataRepeat.arrDate.size(); jj++) {
					if (jj > 0) dataString.append(";");
					dataString.append(cAlarmData.m_CAlarmDataRepeat.arrDate.get(jj));
				}

				serializer.startTag(null, "arrDate");
				serializer.text(dataString.toString());
				serializer.endTag(null, "arrDate");

				// One pair of tags per repeat-time entry, with the index in the tag name:
				// rpHours0/rpMinutes0, rpHours1/rpMinutes1, and so on. These are separate from the
				// arrHours0/arrMinutes0 pair written below.
				for (int kk = 0; kk < cAlarmData.m_listCAlarmDataRepeatTime.size(); kk++) {
					dataString = new StringBuilder(";");
					for (int jj = 0; jj < cAlarmData.m_listCAlarmDataRepeatTime.get(kk).arrHours.size(); jj++) {
						if (jj > 0) dataString.append(";");
						dataString.append(cAlarmData.m_listCAlarmDataRepeatTime.get(kk).arrHours.get(jj));
					}
					serializer.startTag(null, "rpHours" + kk);
					serializer.text(dataString.toString());
					serializer.endTag(null, "rpHours" + kk);

					dataString = new StringBuilder(";");
					for (int jj = 0; jj < cAlarmData.m_listCAlarmDataRepeatTime.get(kk).arrMinutes.size(); jj++) {
						if (jj > 0) dataString.append(";");
						dataString.append(cAlarmData.m_listCAlarmDataRepeatTime.get(kk).arrMinutes.get(jj));
					}
					serializer.startTag(null, "rpMinutes" + kk);
					serializer.text(dataString.toString());
					serializer.endTag(null, "rpMinutes" + kk);
				}

				// m_CAlarmDataRepeatTime is stored under fixed names arrHours0 and arrMinutes0,
				// whatever the size of m_listCAlarmDataRepeatTime.
				dataString = new StringBuilder(";");
				for (int jj = 0; jj < cAlarmData.m_CAlarmDataRepeatTime.arrHours.size(); jj++) {
					if (jj > 0) dataString.append(";");
					dataString.append(cAlarmData.m_CAlarmDataRepeatTime.arrHours.get(jj));
				}
				serializer.startTag(null, "arrHours0");
				serializer.text(dataString.toString());
				serializer.endTag(null, "arrHours0");
				dataString = new StringBuilder(";");
				for (int jj = 0; jj < cAlarmData.m_CAlarmDataRepeatTime.arrMinutes.size(); jj++) {
					if (jj > 0) dataString.append(";");
					dataString.append(cAlarmData.m_CAlarmDataRepeatTime.arrMinutes.get(jj));
				}
				serializer.startTag(null, "arrMinutes0");
				serializer.text(dataString.toString());
				serializer.endTag(null, "arrMinutes0");

				serializer.startTag(null, "sRingtoneUri");
				if (cAlarmData.sRingtoneUri.length() < 1) serializer.text("\\e");
				else serializer.text(URLEncoder.encode(cAlarmData.sRingtoneUri, "UTF-8"));
				serializer.endTag(null, "sRingtoneUri");

				serializer.startTag(null, "nKindOfVibration");
				serializer.text(Integer.toString(cAlarmData.nKindOfVibration));
				serializer.endTag(null, "nKindOfVibration");

				serializer.startTag(null, "nKindOfBell");
				serializer.text(Integer.toString(cAlarmData.nKindOfBell));
				serializer.endTag(null, "nKindOfBell");

				serializer.startTag(null, "nHowtoTurnoff");
				serializer.text(Integer.toString(cAlarmData.nHowtoTurnoff));
				serializer.endTag(null, "nHowtoTurnoff");

				// sItemList goes out as-is, with no URL encoding and no "\e" marker for the empty
				// case.
				serializer.startTag(null, "widgetstring");
				serializer.text(cAlarmData.sItemList);
				serializer.endTag(null, "widgetstring");

				serializer.startTag(null, "sText");
				if (cAlarmData.sText.length() < 1) serializer.text("\\e");
				else serializer.text(URLEncoder.encode(cAlarmData.sText, "UTF-8"));
				serializer.endTag(null, "sText");

				serializer.startTag(null, "nSelOnOff");
				serializer.text(Integer.toString(cAlarmData.nSelOnOff));
				serializer.endTag(null, "nSelOnOff");

				serializer.startTag(null, "nId");
				serializer.text(Integer.toString(cAlarmData.nId));
				serializer.endTag(null, "nId");

				serializer.startTag(null, "m_bAfterMinute");
				serializer.text(Boolean.toString(cAlarmData.m_bAfterMinute));
				serializer.endTag(null, "m_bAfterMinute");

				// Tag names here are short forms: nCPT holds m_nClosestPurposeTime as a long, and
				// nSS holds m_nShowState as a short.
				serializer.startTag(null, "nCPT");
				serializer.text(Long.toString(cAlarmData.m_nClosestPurposeTime));
				serializer.endTag(null, "nCPT");

				serializer.startTag(null, "nSS");
				serializer.text(Short.toString(cAlarmData.m_nShowState));
				serializer.endTag(null, "nSS");
				serializer.endTag(null, "userData");
			}
			if (bWithSetting) {// the settings block is written only when requested
				// m_nSettings[0..19] is read as five groups of four values, each in a/r/g/b order:
				// widget background, widget text, bt background, bt text, then bg. Each value is
				// cast to int before writing.
				serializer.startTag(null, "settings");
				serializer.startTag(null, "widget_bg_a");
				serializer.text(Integer.toString((int) cysaria.m_CSettings.m_nSettings[0]));
				serializer.endTag(null, "widget_bg_a");
				serializer.startTag(null, "widget_bg_r");
				serializer.text(Integer.toString((int) cysaria.m_CSettings.m_nSettings[1]));
				serializer.endTag(null, "widget_bg_r");
				serializer.startTag(null, "widget_bg_g");
				serializer.text(Integer.toString((int) cysaria.m_CSettings.m_nSettings[2]));
				serializer.endTag(null, "widget_bg_g");
				serializer.startTag(null, "widget_bg_b");
				serializer.text(Integer.toString((int) cysaria.m_CSettings.m_nSettings[3]));
				serializer.endTag(null, "widget_bg_b");
				serializer.startTag(null, "widget_text_a");
				serializer.text(Integer.toString((int) cysaria.m_CSettings.m_nSettings[4]));
				serializer.endTag(null, "widget_text_a");
				serializer.startTag(null, "widget_text_r");
				serializer.text(Integer.toString((int) cysaria.m_CSettings.m_nSettings[5]));
				serializer.endTag(null, "widget_text_r");
				serializer.startTag(null, "widget_text_g");
				serializer.text(Integer.toString((int) cysaria.m_CSettings.m_nSettings[6]));
				serializer.endTag(null, "widget_text_g");
				serializer.startTag(null, "widget_text_b");
				serializer.text(Integer.toString((int) cysaria.m_CSettings.m_nSettings[7]));
				serializer.endTag(null, "widget_text_b");
				serializer.startTag(null, "bt_bg_a");
				serializer.text(Integer.toString((int) cysaria.m_CSettings.m_nSettings[8]));
				serializer.endTag(null, "bt_bg_a");
				serializer.startTag(null, "bt_bg_r");
				serializer.text(Integer.toString((int) cysaria.m_CSettings.m_nSettings[9]));
				serializer.endTag(null, "bt_bg_r");
				serializer.startTag(null, "bt_bg_g");
				serializer.text(Integer.toString((int) cysaria.m_CSettings.m_nSettings[10]));
				serializer.endTag(null, "bt_bg_g");
				serializer.startTag(null, "bt_bg_b");
				serializer.text(Integer.toString((int) cysaria.m_CSettings.m_nSettings[11]));
				serializer.endTag(null, "bt_bg_b");
				serializer.startTag(null, "bt_text_a");
				serializer.text(Integer.toString((int) cysaria.m_CSettings.m_nSettings[12]));
				serializer.endTag(null, "bt_text_a");
				serializer.startTag(null, "bt_text_r");
				serializer.text(Integer.toString((int) cysaria.m_CSettings.m_nSettings[13]));
				serializer.endTag(null, "bt_text_r");
				serializer.startTag(null, "bt_text_g");
				serializer.text(Integer.toString((int) cysaria.m_CSettings.m_nSettings[14]));
				serializer.endTag(null, "bt_text_g");
				serializer.startTag(null, "bt_text_b");
				serializer.text(Integer.toString((int) cysaria.m_CSettings.m_nSettings[15]));
				serializer.endTag(null, "bt_text_b");
				serializer.startTag(null, "bg_a");
				serializer.text(Integer.toString((int) cysaria.m_CSettings.m_nSettings[16]));
				serializer.endTag(null, "bg_a");
				serializer.startTag(null, "bg_r");
				serializer.text(Integer.toString((int) cysaria.m_CSettings.m_nSettings[17]));
				serializer.endTag(null, "bg_r");
				serializer.startTag(null, "bg_g");
				serializer.text(Integer.toString((int) cysaria.m_CSettings.m_nSettings[18]));
				serializer.endTag(null, "bg_g");
				serializer.startTag(null, "bg_b");
				serializer.text(Integer.toString((int) cysaria.m_CSettings.m_nSettings[19]));
				serializer.endTag(null, "bg_b");

				// The volume is taken from OnLock_Service, not from m_CSettings.
				serializer.startTag(null, "m_nAlarmVolume");
				serializer.text(Integer.toString(OnLock_Service.m_nAlarmVolume));
				serializer.endTag(null, "m_nAlarmVolume");

				serializer.startTag(null, "m_nRingAgainCount");
				serializer.text(Integer.toString(m_CSettings.m_nRingAgainCount));
				serializer.endTag(null, "m_nRingAgainCount");
				serializer.startTag(null, "m_nRingAgainInterval");
				serializer.text(Integer.toString(m_CSettings.m_nRingAgainInterval));
				serializer.endTag(null, "m_nRingAgainInterval");
				serializer.startTag(null, "m_nRingLouderInterval");
				serializer.text(Integer.toString(m_CSettings.m_nRingLouderInterval));
				serializer.endTag(null, "m_nRingLouderInterval");
				serializer.startTag(null, "m_nKindOfBell");
				serializer.text(Integer.toString(m_CSettings.m_nKindOfBell));
				serializer.endTag(null, "m_nKindOfBell");
				serializer.startTag(null, "m_nAfterHour");
				serializer.text(Integer.toString(m_CSettings.m_nAfterHour));
				serializer.endTag(null, "m_nAfterHour");
				serializer.startTag(null, "m_nAfterMinute");
				serializer.text(Integer.toString(m_CSettings.m_nAfterMinute));
				serializer.endTag(null, "m_nAfterMinute");

				// These tag names repeat the ones inside userData, so a reader can tell them apart
				// only by the enclosing element.
				serializer.startTag(null, "m_bTemperature");
				serializer.text(Boolean.toString(m_CSettings.m_bTemperature));
				serializer.endTag(null, "m_bTemperature");
				serializer.startTag(null, "m_bHumidity");
				serializer.text(Boolean.toString(m_CSettings.m_bHumidity));
				serializer.endTag(null, "m_bHumidity");
				serializer.startTag(null, "m_bFahrenhiet");
				serializer.text(Boolean.toString(m_CSettings.m_bFahrenhiet));
				serializer.endTag(null, "m_bFahrenhiet");
				serializer.startTag(null, "m_nHumidityMin");
				serializer.text(Integer.toString(m_CSettings.m_nHumidityMin));
				serializer.endTag(null, "m_nHumidityMin");
				serializer.startTag(null, "m_nHumidityMax");
				serializer.text(Integer.toString(m_CSettings.m_nHumidityMax));
				serializer.endTag(null, "m_nHumidityMax");
				serializer.startTag(null, "m_nAlarmVibe");
				serializer.text(Integer.toString(m_CSettings.m_nAlarmVibe));
				serializer.endTag(null, "m_nAlarmVibe");

				serializer.startTag(null, "m_nTypeofNotification");
				serializer.text(Integer.toString(m_CSettings.m_nTypeofNotification));
				serializer.endTag(null, "m_nTypeofNotification");
				serializer.startTag(null, "m_sText_Phonenumber");
				if (m_CSettings.m_sText_Phonenumber.length() < 1) serializer.text("\\e");
				else serializer.text(URLEncoder.encode(m_CSettings.m_sText_Phonenumber, "UTF-8"));
				serializer.endTag(null, "m_sText_Phonenumber");
				serializer.startTag(null, "m_sEmailaddress");
				if (m_CSettings.m_sEmailaddress.length() < 1) serializer.text("\\e");
				else serializer.text(URLEncoder.encode(m_CSettings.m_sEmailaddress, "UTF-8"));
				serializer.endTag(null, "m_sEmailaddress");
				serializer.startTag(null, "m_sCall_Phonenumber");
				if (m_CSettings.m_sCall_Phonenumber.length() < 1) serializer.text("\\e");
				else serializer.text(URLEncoder.encode(m_CSettings.m_sCall_Phonenumber, "UTF-8"));
				serializer.endTag(null, "m_sCall_Phonenumber");

				serializer.startTag(null, "m_nTemperatureMin");
				serializer.text(Integer.toString(m_CSettings.m_nTemperatureMin));
				serializer.endTag(null, "m_nTemperatureMin");
				serializer.startTag(null, "m_nTemperatureMax");
				serializer.text(Integer.toString(m_CSettings.m_nTemperatureMax));
				serializer.endTag(null, "m_nTemperatureMax");

				serializer.startTag(null, "m_sRingtoneUri");
				if (m_CSettings.m_sRingtoneUri.length() < 1) serializer.text("\\e");
				else serializer.text(URLEncoder.encode(m_CSettings.m_sRingtoneUri, "UTF-8"));
				serializer.endTag(null, "m_sRingtoneUri");

				serializer.startTag(null, "m_nKindOfVibration");
				serializer.text(Integer.toString(m_CSettings.m_nKindOfVibration));
				serializer.endTag(null, "m_nKindOfVibration");
				serializer.startTag(null, "m_nKindOfRepeat");
				serializer.text(Integer.toString(m_CSettings.m_nKindOfRepeat));
				serializer.endTag(null, "m_nKindOfRepeat");
				serializer.startTag(null, "m_nCurrSelHour");
				serializer.text(Integer.toString(m_CSettings.m_nCurrSelHour));
				serializer.endTag(null, "m_nCurrSelHour");
				serializer.startTag(null, "m_nCurrSelMinute");
				serializer.text(Integer.toString(m_CSettings.m_nCurrSelMinute));
				serializer.endTag(null, "m_nCurrSelMinute");

				// m_sCustomFont is written raw, without the URL encoding or "\e" marker the other
				// strings get.
				serializer.startTag(null, "m_sCustomFont");
				serializer.text(m_CSettings.m_sCustomFont);
				serializer.endTag(null, "m_sCustomFont");
				serializer.startTag(null, "m_nFontStyle");
				serializer.text(Integer.toString(m_CSettings.m_nFontStyle));
				serializer.endTag(null, "m_nFontStyle");
				serializer.startTag(null, "m_nFontSize1");
				serializer.text(Integer.toString(m_CSettings.m_nFontSize1));
				serializer.endTag(null, "m_nFontSize1");
				serializer.startTag(null, "m_bOnAlwaysClock");
				serializer.text(Boolean.toString(m_CSettings.m_bOnAlwaysClock));
				serializer.endTag(null, "m_bOnAlwaysClock");
				serializer.startTag(null, "m_bOnShakeOn");
				serializer.text(Boolean.toString(m_CSettings.m_bOnShakeOn));
				serializer.endTag(null, "m_bOnShakeOn");
				serializer.startTag(null, "m_b24hour");
				serializer.text(Boolean.toString(m_CSettings.m_b24hour));
				serializer.endTag(null, "m_b24hour");
				serializer.startTag(null, "m_bShowNotify");
				serializer.text(Boolean.toString(m_CSettings.m_bShowNotify));
				serializer.endTag(null, "m_bShowNotify");
				serializer.startTag(null, "m_bEnglish");
				serializer.text(Boolean.toString(m_CSettings.m_bEnglish));
				serializer.endTag(null, "m_bEnglish");
				serializer.endTag(null, "settings");
			}

			serializer.endDocument();
			serializer.flush();
			// getBytes() uses the default charset, which on Android is UTF-8 and so matches the
			// encoding declared in startDocument.
			fileOutputStream.write(writer.toString().getBytes());
			fileOutputStream.flush();
			fileOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		m_bAlarmDataChanged = false;
		// The settings flag is cleared only when the settings block was actually written.
		if (bWithSetting)
			m_bSettingDataChanged = false;
		return true;
	}
	
	/**
	 * Reads the text of the alwaysRecentWidgetIds element into alwaysRecentWidgetIds and parses
	 * it. Runs at most once per process, and never when m_bLoadWithalwaysRecentWidgetIds is set.
	 */
	private static void parseXMLAndStoreIt_alwaysRecentWidgetIds(XmlPullParser parser) {
		if (m_bLoadalwaysRecentWidgetIds) return;
		if (m_bLoadWithalwaysRecentWidgetIds) return;
		
		int token;
		String name = null;
		String sData = null;
		try {
			token = parser.getEventType();
			while (token != XmlPullParser.END_DOCUMENT) {
				switch (token) {
				case XmlPullParser.START_TAG:
					name = parser.getName();
					break;
				// sData keeps the last text event seen anywhere in the document. If the element
				// has no text of its own, sData still holds text from before it, or null. If the
				// element appears more than once, each occurrence is parsed again and the last one
				// wins.
				case XmlPullParser.END_TAG:
					name = parser.getName();
					if (name.equals("alwaysRecentWidgetIds")) {
						alwaysRecentWidgetIds.sItemList = sData;
						alwaysRecentWidgetIds.Parse();
					}
					break;
				case XmlPullParser.TEXT:
					sData = parser.getText();
					break;
				default:
					break;
				}
				token = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// The data now matches what was read, so it is marked unchanged. Setting the loaded flag
		// makes later calls return at once.
		m_balwaysRecentWidgetIdsChanged = false;
		m_bLoadalwaysRecentWidgetIds = true;
	}
}
