package com.cysaria;

import android.app.Activity;
import android.content.Context;
import android.util.Xml;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class cysaria extends Activity {

    private static final ArrayList<CAlarmData> cCAlarmDataList = new ArrayList<CAlarmData>();     // list of Alarmlists for each widget
	private static final CAlarmData alwaysRecentWidgetIds = new CAlarmData();    // widgets where "AlwaysRecent" is enabled
    private static boolean m_bAlarmDataChanged = false;
    private static boolean m_balwaysRecentWidgetIdsChanged = false;

    static boolean ReadXml(Context xc, String sFilename){
        FileInputStream fis;
        XmlPullParser parser;
        try {
            fis = xc.openFileInput(sFilename);
            // An empty file counts as a failed read and no parser is built.
            if(fis.getChannel().size()==0) {
                return false;
            }
            parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

            // A null encoding lets the parser take it from the XML declaration.
            parser.setInput(fis, null);
            // An unrecognised file name parses nothing but still returns true.
            switch (sFilename) {
                case "alarmdata.xml":
                    parseXMLAndStoreIt(parser);
                    break;
                case "settings.xml":
                    parseXMLAndStoreItSettings(parser);
                    break;
                case "homekeyalarm.xml":
                    parseXMLAndStoreItHomekeyalarm(parser);
                    break;
                case "alwaysRecentWidgetIds.xml":
                    parseXMLAndStoreIt_alwaysRecentWidgetIds(parser);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private static void RemoveWidgetId(int mAppWidgetId){
        for(int i=0; i<cCAlarmDataList.size(); i++){
            // Loops until RemoveItem reports false, so repeated entries of the id go too; each
            // removal marks the alarm data for saving.
            while(cCAlarmDataList.get(i).RemoveItem(mAppWidgetId)) { m_bAlarmDataChanged = true; }
        }
    }



    private static boolean SaveXmlalwaysRecentWidgetIds (String sAppDataDir) {

        // Returns false both when nothing changed and when writing fails.
        if (!m_balwaysRecentWidgetIdsChanged) return false;					// only write xml if data changed
        try {
            String sWrite = "alwaysRecentWidgetIds.xml";
            File file = new File(sAppDataDir, sWrite);
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opening without append replaces any previous content.
            FileOutputStream fos = new FileOutputStream(file);

            XmlSerializer serializer = Xml.newSerializer();
            StringWriter writer = new StringWriter();
            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", true);
            serializer.startTag((String) null, "xmlwidgetids");

            serializer.startTag(null, "alwaysRecentWidgetIds");
            serializer.text(alwaysRecentWidgetIds.sItemList);
            serializer.endTag(null, "alwaysRecentWidgetIds");

            serializer.endTag((String) null, "xmlwidgetids");
            serializer.endDocument();
            serializer.flush();
            String xmlString = writer.toString();

            fos.write(xmlString.getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Cleared only after a complete write, so a failed save is tried again next time.
        m_balwaysRecentWidgetIdsChanged = false;
        return true;
    }
}
