package com.cysaria;
import android.app.Activity;
import java.net.URLDecoder;
import java.util.ArrayList;
import org.xmlpull.v1.XmlPullParser;

public class cysaria extends Activity { 
 
     final static CSettings m_CSettings = new CSettings();
     
     
     /**
      * These are static, so every instance of the activity shares the loaded records and parse
      * buffers.
      */
     private static final ArrayList<CAlarmData> cCAlarmDataList = new ArrayList<CAlarmData>();
     private static final CAlarmDataRepeatTime m_cCurrMultipleTime = new CAlarmDataRepeatTime();
     private static final ArrayList <CAlarmDataRepeatTime> listcCurrRepeatTime = new ArrayList <CAlarmDataRepeatTime> ();
     private static final CAlarmDataRepeat cCurrRepeat = new CAlarmDataRepeat();
     private static final CAlarmData cCurr = new CAlarmData();
     private static final CAlarmData alwaysRecentWidgetIds = new CAlarmData();
     static boolean m_bLoadData = false;
     private static boolean m_bLoadWithSettings = false;
  
     private static boolean m_bLoadWithalwaysRecentWidgetIds = false;
     private static boolean m_bAlarmDataChanged = false;
 
     private static boolean m_bOldVerCopy = false;

     private static long m_nClosestPurposeTime = 0;
     private static short m_nShowState = 0;
     
     /**
      * Two lists of hours and minutes, copied as a pair.
      */
     static class CAlarmDataRepeatTime {
         final ArrayList<Integer> arrHours = new ArrayList <Integer> ();
         final ArrayList<Integer> arrMinutes = new ArrayList <Integer> ();
         
         /**
          * Replaces both lists with the source's contents. Passing this object as its own source
          * leaves both lists empty, because they are cleared before copying.
          */
         void Set(CAlarmDataRepeatTime source) {
             arrHours.clear();
             arrHours.addAll(source.arrHours);
             arrMinutes.clear();
             arrMinutes.addAll(source.arrMinutes);
         }
         void Reset() {
             arrHours.clear();
             arrMinutes.clear();
         }
     }
     
     
     /**
      * Fills cCAlarmDataList, m_CSettings and alwaysRecentWidgetIds from a pull parser, starting
      * at the parser's current event. Each value is applied when its closing tag is reached, not
      * at the opening tag.
      */
     private static void parseXMLAndStoreIt(XmlPullParser myParser) {

         // Runs at most once per process after a successful load, because m_bLoadData is only set
         // at the end. If a parse throws, the flag stays false, so a later call clears the list
         // and starts over.
         if(m_bLoadData) return;
         cCAlarmDataList.clear();
         
 
         try {
             int nItemType = 0;
             int event;
             // text is never cleared between elements, so each END_TAG reads whatever TEXT event
             // came last. Whitespace between elements also arrives as TEXT from next(), so text
             // only holds a value at the END_TAG that directly follows it. If the first END_TAG
             // has no TEXT before it, text is still null and the equals or parse call throws.
             String text=null;
 
             event = myParser.getEventType();
             while (event != XmlPullParser.END_DOCUMENT) {
                 
                 switch (event) {
                 case XmlPullParser.START_TAG:
                     if (myParser.getName().equals("userData")) {
                         nItemType = 1;
                         // cCurr is a single shared instance reused for every userData record. It
                         // is reset here and copied into a new object when the record closes. The
                         // three snapshot fields below take the state right after the reset.
                         cCurr.Reset();
                         cCurrRepeat.Set(cCurr.m_CAlarmDataRepeat);
                         
                         m_cCurrMultipleTime.Set(cCurr.m_CAlarmDataRepeatTime);
                         listcCurrRepeatTime.clear();
                         for(int jj = 0; jj<cCurr.m_listCAlarmDataRepeatTime.size();jj++) {
                             CAlarmDataRepeatTime aCAlarmDataRepeatTime= new CAlarmDataRepeatTime();
                             aCAlarmDataRepeatTime.Set(cCurr.m_listCAlarmDataRepeatTime.get(jj));
                             listcCurrRepeatTime.add(aCAlarmDataRepeatTime);
                         }
                     } else if(myParser.getName().equals("settings")) {
                         nItemType = 2;
                     }
                     break;
                 case XmlPullParser.TEXT:
                      text = myParser.getText();
                     break;
                 case XmlPullParser.END_TAG:
                     // nItemType is 1 inside userData, 2 inside settings and 0 elsewhere. Closing
                     // tags outside both blocks are skipped.
                     if(nItemType==1) {
                         if (myParser.getName().equals("nYear")) {
                             cCurr.nYear = Integer.parseInt(text);
                         } else if (myParser.getName().equals("nMonth")) {
                             cCurr.nMonth = Integer.parseInt(text);
                         } else if (myParser.getName().equals("nDay")) {
                             cCurr.nDay = Integer.parseInt(text);
                         } else if (myParser.getName().equals("m_bTemperature")) {
                             cCurr.m_bTemperature = Boolean.parseBoolean(text);
                         } else if (myParser.getName().equals("m_bHumidity")) {
                             cCurr.m_bHumidity = Boolean.parseBoolean(text);
                         } else if (myParser.getName().equals("m_nHumidityMin")) {
                             cCurr.m_nHumidityMin = Integer.parseInt(text);
                         } else if (myParser.getName().equals("m_nHumidityMax")) {
                             cCurr.m_nHumidityMax = Integer.parseInt(text);
                         } else if (myParser.getName().equals("m_nTypeofNotification")) {
                             cCurr.m_nTypeofNotification = Integer.parseInt(text);
                         } else if (myParser.getName().equals("m_sText_Phonenumber")) {
                             // "\e" marks an empty stored value
                             if(text.equals("\\e")) {
                                 cCurr.m_sText_Phonenumber = "";
                             } else {
                                 // A value is compared with the "\e" marker before it is decoded.
                                 // URLDecoder turns '+' into a space, so a phone number must be
                                 // stored escaped. For example, "%2B15551234" decodes to
                                 // "+15551234".
                                 cCurr.m_sText_Phonenumber = URLDecoder.decode(text, "UTF-8");
                             }
                         } else if (myParser.getName().equals("m_sEmailaddress")) {
                             if(text.equals("\\e")) {
                                 cCurr.m_sEmailaddress = "";
                             } else {
                                 cCurr.m_sEmailaddress = URLDecoder.decode(text, "UTF-8");
                             }
                         } else if (myParser.getName().equals("m_sCall_Phonenumber")) {
                             if(text.equals("\\e")) {
                                 cCurr.m_sCall_Phonenumber = "";
                             } else {
                                 cCurr.m_sCall_Phonenumber = URLDecoder.decode(text, "UTF-8");
                             }
                         } else if (myParser.getName().equals("m_nTemperatureMin")) {
                             cCurr.m_nTemperatureMin = Integer.parseInt(text);
                         } else if (myParser.getName().equals("m_nTemperatureMax")) {
                             cCurr.m_nTemperatureMax = Integer.parseInt(text);
                         } else if (myParser.getName().equals("nCurrSelHour")) {
                             cCurr.nCurrSelHour = Integer.parseInt(text);
                         } else if (myParser.getName().equals("nCurrSelMinute")) {
                             cCurr.nCurrSelMinute = Integer.parseInt(text);
                         } else if (myParser.getName().equals("nCurrSelSecond")) {
                             cCurr.nCurrSelSecond = Integer.parseInt(text);
                         
                         } else if (myParser.getName().contains("nRWeek")) {
                             // The older per-flag form appends an index only when the value is 1
                             // and never clears the list. Tags nRWeek0 to nRWeek3 map to 0 to 3.
                             // An arrWom tag clears the list, so flags read before it are dropped,
                             // while flags read after it are appended to its values.
                             for(int jj = 0; jj<4;jj++) {
                             if (myParser.getName().equals("nRWeek"+jj)) {
                                 if(Integer.parseInt(text)==1) {
                                     cCurr.m_CAlarmDataRepeat.arrWeekofmonth.add(jj);
                                 }
                             }
                             } 
                         
                         } else if (myParser.getName().equals("arrWom")) {
                         // split drops trailing empty strings, and the isEmpty test skips ones
                         // from leading or doubled separators. For example, "1;;3;" gives [1, 3].
                         // An empty value gives an empty list.
                         String[] result = text.split(";");
                         cCurr.m_CAlarmDataRepeat.arrWeekofmonth.clear();
                         for (String x : result) {
                             if(!x.isEmpty()) {
                                 cCurr.m_CAlarmDataRepeat.arrWeekofmonth.add(Integer.parseInt(x));
                             }
                         }
                                 
                         } else if (myParser.getName().contains("nWeek")) {
                             for(int jj = 0; jj<7;jj++) {
                             if (myParser.getName().equals("nWeek"+jj)) {
                                 if(Integer.parseInt(text)==1) {
                                     cCurr.m_CAlarmDataRepeat.arrDayofweek.add(jj);
                                 }
                             }
                             }
                            
                      } else if (myParser.getName().equals("arrDow")) {
                             String[] result = text.split(";");
                             cCurr.m_CAlarmDataRepeat.arrDayofweek.clear();
                             for (String x : result) {
                                 if(!x.isEmpty()) {
                                     cCurr.m_CAlarmDataRepeat.arrDayofweek.add(Integer.parseInt(x));
                                 }
                             }
                        
                     
                     } else if (myParser.getName().contains("nMonth1")) {
                                 for(int jj = 0; jj<12;jj++) {
                                 if (myParser.getName().equals("nMonth1"+jj)) {
                                     if(Integer.parseInt(text)==1) {
                                         cCurr.m_CAlarmDataRepeat.arrMonth.add(jj);
                                     }
                                 }
                                 }
                            
                                 
                         } else if (myParser.getName().equals("arrMonth")) {
                                 String[] result = text.split(";");
                                 cCurr.m_CAlarmDataRepeat.arrMonth.clear();
                                 for (String x : result) {
                                     if(!x.isEmpty()) {
                                         cCurr.m_CAlarmDataRepeat.arrMonth.add(Integer.parseInt(x));
                                     }
                                 }
                                         
                         } else if (myParser.getName().contains("nDateRepeat")) {
                                 // Date flags run from nDateRepeat0 to nDateRepeat43. Any higher
                                 // suffix is ignored.
                                 for(int jj = 0; jj< 44;jj++) {
                                 if (myParser.getName().equals("nDateRepeat"+jj)) {
                                     if(Integer.parseInt(text)==1) {
                                         cCurr.m_CAlarmDataRepeat.arrDate.add(jj);
                                     }
                                 }
                                 }
                            
                             
                         } else if (myParser.getName().equals("arrDate")) {
                                 String[] result = text.split(";");
                                 cCurr.m_CAlarmDataRepeat.arrDate.clear();
                                 for (String x : result) {
                                     if(!x.isEmpty()) {
                                         cCurr.m_CAlarmDataRepeat.arrDate.add(Integer.parseInt(x));
                                     }
                                 }
                    }

                             // These checks sit outside the if/else chain above, so they run for
                             // every END_TAG inside userData. Only indices below the current size
                             // of m_listCAlarmDataRepeatTime are read, and any rpHours or
                             // rpMinutes tag with a higher index is ignored.
                             for(int jj = 0; jj< cCurr.m_listCAlarmDataRepeatTime.size();jj++) {
                                 if (myParser.getName().equals("rpHours"+jj)) {
                                     String[] result = text.split(";");
                                     cCurr.m_listCAlarmDataRepeatTime.get(jj).arrHours.clear();
                                     for (String x : result) {
                                         if(!x.isEmpty()) {
                                             cCurr.m_listCAlarmDataRepeatTime.get(jj).arrHours.add(Integer.parseInt(x));
                                         }
                                     }
                              }
                             }
                                     
                                 for(int jj = 0; jj< cCurr.m_listCAlarmDataRepeatTime.size();jj++) {
                                     if (myParser.getName().equals("rpMinutes"+jj)) {
                                         String[] result = text.split(";");
                                         cCurr.m_listCAlarmDataRepeatTime.get(jj).arrMinutes.clear();
                                         for (String x : result) {
                                             if(!x.isEmpty()) {
                                                 cCurr.m_listCAlarmDataRepeatTime.get(jj).arrMinutes.add(Integer.parseInt(x));
                                             }
                                         }
                                  }
                                 } 

                            // arrHours0 and arrMinutes0 fill the single m_CAlarmDataRepeatTime,
                            // not the list used by rpHours and rpMinutes. They replace its
                            // contents.
                            if (myParser.getName().equals("arrHours0")) {
                                 String[] result = text.split(";");
                                 cCurr.m_CAlarmDataRepeatTime.arrHours.clear();
                                 for (String x : result) {
                                     if(!x.isEmpty()) {
                                         cCurr.m_CAlarmDataRepeatTime.arrHours.add(Integer.parseInt(x));
                                     }
                                 }
                          }
                                 if (myParser.getName().equals("arrMinutes0")) {
                                     String[] result = text.split(";");
                                     cCurr.m_CAlarmDataRepeatTime.arrMinutes.clear();
                                     for (String x : result) {
                                         if(!x.isEmpty()) {
                                             cCurr.m_CAlarmDataRepeatTime.arrMinutes.add(Integer.parseInt(x));
                                         }
                                     }
                              } 
                             // These are the older per-flag forms: nHoursRepeat0 to 23 and
                             // nMinutesRepeat0 to 59. Each one appends an index when its value is
                             // 1, with no clearing.
                             if (myParser.getName().contains("nHoursRepeat") || myParser.getName().contains("nMinutesRepeat")) {
                                for(int jj = 0; jj<24;jj++) {
                                if (myParser.getName().equals("nHoursRepeat"+jj)) {
                                    if(Integer.parseInt(text)==1) {
                                        cCurr.m_CAlarmDataRepeatTime.arrHours.add(jj);
                                    }
                                }
                                }
                                for(int jj = 0; jj<60;jj++) {
                                   if (myParser.getName().equals("nMinutesRepeat"+jj)) {
                                   if(Integer.parseInt(text)==1) {
                                        cCurr.m_CAlarmDataRepeatTime.arrMinutes.add(jj);
                                   }
                               }
                               } }

                             // This is a separate chain, reached after the chains above for the
                             // same tag. The closing userData tag is handled here.
                             if (myParser.getName().equals("sRingtoneUri")) {
                                 if(text.equals("\\e")) {
                                     cCurr.sRingtoneUri = "";
                                 } else {
                                         cCurr.sRingtoneUri = URLDecoder.decode(text, "UTF-8");
                                 }
                           } else if (myParser.getName().equals("sText")) {
                                 if(text.equals("\\e")) {
                                     cCurr.sText = "";
                                 } else {  
                                     cCurr.sText = URLDecoder.decode(text, "UTF-8");
                                 }
                             } else if (myParser.getName().equals("nKindOfVibration")) {
                                 cCurr.nKindOfVibration = Integer.parseInt(text);
                             } else if (myParser.getName().equals("nKindOfBell")) {
                                 cCurr.nKindOfBell = Integer.parseInt(text);
                             } else if (myParser.getName().equals("nHowtoTurnoff")) {
                                 cCurr.nHowtoTurnoff = Integer.parseInt(text);
                             } else if (myParser.getName().equals("nSelOnOff")) {
                                 cCurr.nSelOnOff = Integer.parseInt(text);
                             } else if (myParser.getName().equals("nId")) {
                                 cCurr.nId = Integer.parseInt(text);
                             } else if (myParser.getName().equals("widgetstring")) {
                                 // This value is stored raw, without URL decoding, before Parse()
                                 // is called.
                                 cCurr.sItemList = text;
                                 cCurr.Parse();
                             } else if (myParser.getName().equals("nSS")) {
                                 cCurr.m_nShowState = Short.parseShort(text);
                             } else if (myParser.getName().equals("nCPT")) {
                                 cCurr.m_nClosestPurposeTime = Long.parseLong(text);
                             } else if (myParser.getName().equals("m_bAfterMinute")) {
                                 cCurr.m_bAfterMinute = Boolean.parseBoolean(text);
                             } else if (myParser.getName().equals("userData")) {
                                 // cCurr is about to be reused for the next record, so a new
                                 // CAlarmData built from it is what goes into the list.
                                 CAlarmData o=new CAlarmData(cCurr);
                                 cCAlarmDataList.add(o);

                                 // Tags after this point and before the next userData or settings
                                 // start are ignored.
                                 nItemType = 0;
                             }
                     } else if(nItemType==2) {
                         // Settings reuse several tag names from userData, such as m_bTemperature
                         // and m_nHumidityMin. nItemType alone decides which object receives the
                         // value.
                         if (myParser.getName().equals("m_nRingAgainInterval")) {
                             m_CSettings.m_nRingAgainInterval = Integer.parseInt(text);
                         } else if (myParser.getName().equals("m_nRingAgainCount")) {
                             m_CSettings.m_nRingAgainCount = Integer.parseInt(text);
                         } else if (myParser.getName().equals("m_nRingLouderInterval")) {
                             m_CSettings.m_nRingLouderInterval = Integer.parseInt(text);
                         } else if (myParser.getName().equals("m_nAlarmVolume")) {
                             // The volume goes to a static on OnLock_Service, not into
                             // m_CSettings.
                             OnLock_Service.m_nAlarmVolume = Integer.parseInt(text);
                         } else if (myParser.getName().equals("m_nKindOfBell")) {
                             m_CSettings.m_nKindOfBell = Integer.parseInt(text);
                         } else if (myParser.getName().equals("m_nAfterHour")) {
                             m_CSettings.m_nAfterHour = Integer.parseInt(text);
                         } else if (myParser.getName().equals("m_nAfterMinute")) {
                             m_CSettings.m_nAfterMinute = Integer.parseInt(text);
                         } else if (myParser.getName().equals("m_bTemperature")) {
                             m_CSettings.m_bTemperature = Boolean.parseBoolean(text);
                         } else if (myParser.getName().equals("m_bHumidity")) {
                             m_CSettings.m_bHumidity = Boolean.parseBoolean(text);
                         } else if (myParser.getName().equals("m_bFahrenhiet")) {
                             m_CSettings.m_bFahrenhiet = Boolean.parseBoolean(text);
                         } else if (myParser.getName().equals("m_nHumidityMin")) {
                             m_CSettings.m_nHumidityMin = Integer.parseInt(text);
                         } else if (myParser.getName().equals("m_nHumidityMax")) {
                             m_CSettings.m_nHumidityMax = Integer.parseInt(text);
                         } else if (myParser.getName().equals("m_nAlarmVibe")) {
                             m_CSettings.m_nAlarmVibe = Integer.parseInt(text);
                         } else if (myParser.getName().equals("m_nTypeofNotification")) {
                             m_CSettings.m_nTypeofNotification = Integer.parseInt(text);
                         } else if (myParser.getName().equals("m_nTemperatureMin")) {
                             m_CSettings.m_nTemperatureMin = Integer.parseInt(text);
                         } else if (myParser.getName().equals("m_nTemperatureMax")) {
                             m_CSettings.m_nTemperatureMax = Integer.parseInt(text);
                         } else if (myParser.getName().equals("m_nCurrSelHour")) {
                             m_CSettings.m_nCurrSelHour = Integer.parseInt(text);
                         } else if (myParser.getName().equals("m_nCurrSelMinute")) {
                             m_CSettings.m_nCurrSelMinute = Integer.parseInt(text);
                         } else if (myParser.getName().equals("m_nKindOfVibration")) {
                             m_CSettings.m_nKindOfVibration = Integer.parseInt(text);
                         } else if (myParser.getName().equals("m_nKindOfRepeat")) {
                             m_CSettings.m_nKindOfRepeat = Integer.parseInt(text);
                         } else if (myParser.getName().equals("m_sCustomFont")) {
                             if(text.equals("\\e")) {
                                 m_CSettings.m_sCustomFont = "";
                             } else {
                                 m_CSettings.m_sCustomFont = URLDecoder.decode(text, "UTF-8");
                             }
                         } else if (myParser.getName().equals("m_sRingtoneUri")) {
                             if(text.equals("\\e")) {
                                 m_CSettings.m_sRingtoneUri = "";
                             } else {
                                 m_CSettings.m_sRingtoneUri = URLDecoder.decode(text, "UTF-8");
                             }
                         } else if (myParser.getName().equals("m_sText_Phonenumber")) {
                             if(text.equals("\\e")) {
                                 m_CSettings.m_sText_Phonenumber = "";
                             } else {
                                 m_CSettings.m_sText_Phonenumber = URLDecoder.decode(text, "UTF-8");
                             }
                         } else if (myParser.getName().equals("m_sEmailaddress")) {
                             if(text.equals("\\e")) {
                                 m_CSettings.m_sEmailaddress = "";
                             } else {
                                 m_CSettings.m_sEmailaddress = URLDecoder.decode(text, "UTF-8");
                             }
                         } else if (myParser.getName().equals("m_sCall_Phonenumber")) {
                             if(text.equals("\\e")) {
                                 m_CSettings.m_sCall_Phonenumber = "";
                             } else {
                                 m_CSettings.m_sCall_Phonenumber = URLDecoder.decode(text, "UTF-8");
                             }
                         } else if (myParser.getName().equals("m_nFontStyle")) {
                             m_CSettings.m_nFontStyle = Integer.parseInt(text);
                         } else if (myParser.getName().equals("m_nFontSize1")) {
                             m_CSettings.m_nFontSize1 = Integer.parseInt(text);
                         } else if (myParser.getName().equals("m_bOnAlwaysClock")) {
                             m_CSettings.m_bOnAlwaysClock = Boolean.parseBoolean(text);
                         } else if (myParser.getName().equals("m_bOnShakeOn")) {
                             m_CSettings.m_bOnShakeOn = Boolean.parseBoolean(text);
                         } else if (myParser.getName().equals("m_b24hour")) {
                             m_CSettings.m_b24hour = Boolean.parseBoolean(text);
                         } else if (myParser.getName().equals("m_bShowNotify")) {
                             m_CSettings.m_bShowNotify = Boolean.parseBoolean(text);
                         } else if (myParser.getName().equals("m_bEnglish")) {
                             m_CSettings.m_bEnglish = Boolean.parseBoolean(text);
                         } else if (myParser.getName().equals("alwaysRecentWidgetIds")) {
                             // When m_bOldVerCopy is set, the stored id list is skipped, but the
                             // tag still counts as seen for m_bAlarmDataChanged.
                             if(!m_bOldVerCopy) {
                                 alwaysRecentWidgetIds.sItemList = text;
                                 alwaysRecentWidgetIds.Parse();
                             }
                             m_bLoadWithalwaysRecentWidgetIds = true;
                         } else if (myParser.getName().equals("widget_bg_a")) {
                             // m_nSettings holds 20 values in groups of four, in a, r, g, b order
                             // as the tag suffixes give: 0 to 3 widget_bg, 4 to 7 widget_text, 8
                             // to 11 bt_bg, 12 to 15 bt_text, and 16 to 19 bg.
                             m_CSettings.m_nSettings[0] = Integer.parseInt(text);
                         } else if (myParser.getName().equals("widget_bg_r")) {
                             m_CSettings.m_nSettings[1] = Integer.parseInt(text);
                         } else if (myParser.getName().equals("widget_bg_g")) {
                             m_CSettings.m_nSettings[2] = Integer.parseInt(text);
                         } else if (myParser.getName().equals("widget_bg_b")) {
                             m_CSettings.m_nSettings[3] = Integer.parseInt(text);
                         } else if (myParser.getName().equals("widget_text_a")) {
                             m_CSettings.m_nSettings[4] = Integer.parseInt(text);
                         } else if (myParser.getName().equals("widget_text_r")) {
                             m_CSettings.m_nSettings[5] = Integer.parseInt(text);
                         } else if (myParser.getName().equals("widget_text_g")) {
                             m_CSettings.m_nSettings[6] = Integer.parseInt(text);
                         } else if (myParser.getName().equals("widget_text_b")) {
                             m_CSettings.m_nSettings[7] = Integer.parseInt(text);
                         } else if (myParser.getName().equals("bt_bg_a")) {
                             m_CSettings.m_nSettings[8] = Integer.parseInt(text);
                         } else if (myParser.getName().equals("bt_bg_r")) {
                             m_CSettings.m_nSettings[9] = Integer.parseInt(text);
                         } else if (myParser.getName().equals("bt_bg_g")) {
                             m_CSettings.m_nSettings[10] = Integer.parseInt(text);
                         } else if (myParser.getName().equals("bt_bg_b")) {
                             m_CSettings.m_nSettings[11] = Integer.parseInt(text);
                         } else if (myParser.getName().equals("bt_text_a")) {
                             m_CSettings.m_nSettings[12] = Integer.parseInt(text);
                         } else if (myParser.getName().equals("bt_text_r")) {
                             m_CSettings.m_nSettings[13] = Integer.parseInt(text);
                         } else if (myParser.getName().equals("bt_text_g")) {
                             m_CSettings.m_nSettings[14] = Integer.parseInt(text);
                         } else if (myParser.getName().equals("bt_text_b")) {
                             m_CSettings.m_nSettings[15] = Integer.parseInt(text);
                         } else if (myParser.getName().equals("bg_a")) {
                             m_CSettings.m_nSettings[16] = Integer.parseInt(text);
                         } else if (myParser.getName().equals("bg_r")) {
                             m_CSettings.m_nSettings[17] = Integer.parseInt(text);
                         } else if (myParser.getName().equals("bg_g")) {
                             m_CSettings.m_nSettings[18] = Integer.parseInt(text);
                         } else if (myParser.getName().equals("bg_b")) {
                             m_CSettings.m_nSettings[19] = Integer.parseInt(text);
                         } else if (myParser.getName().equals("settings")) {
                             nItemType = 0;
                             m_bLoadWithSettings = true; 

                         } 

                     }
                     break;
                 }
                 // next() reports text and whitespace as TEXT events, and the loop ends only at
                 // END_DOCUMENT.
                 event = myParser.next();
             }
         } catch (Exception e) {
             e.printStackTrace();
             return;
         }
         // This is true only if the settings block contained an alwaysRecentWidgetIds tag.
         m_bAlarmDataChanged  = m_bLoadWithalwaysRecentWidgetIds;
         m_bLoadData = true;
     
     }

 }
