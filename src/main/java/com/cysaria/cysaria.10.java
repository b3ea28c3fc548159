package com.cysaria;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Xml;
import android.view.Window;
import android.view.WindowManager;
import java.io.File;
import java.io.FileOutputStream;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Random;
import org.xmlpull.v1.XmlSerializer;

public class cysaria extends Activity {

	static final CSettings m_CSettings = new CSettings();	
	
	private static final CAlarmDataRepeatTime m_cCurrMultipleTime = new CAlarmDataRepeatTime(); 	
	private static final ArrayList<CAlarmDataRepeatTime> listcCurrRepeatTime = new ArrayList<CAlarmDataRepeatTime>(); 
									
	static int m_nsToUpdateCurrhumidity = 0;	
    
	static String m_sNowRingtoneUri = "";
	static int m_nsRefreshSceneFirstUI = 0;

	private static boolean m_bHomekeyDataChanged = false;
	private static boolean m_bSettingDataChanged = false;
	private static boolean mScanning = false;

	private BluetoothAdapter mBluetoothAdapter;
	private Handler mHandler;
	private final Random m_Random;
	private final BluetoothAdapter.LeScanCallback mLeScanCallback;
	private final Runnable mScanRunnable;

/**
 * Holds hours and minutes in two parallel lists, where index i of each gives one time.
 */
static class CAlarmDataRepeatTime {
	final ArrayList<Integer> arrHours = new ArrayList<Integer>();
	final ArrayList<Integer> arrMinutes = new ArrayList<Integer>();
	
	/**
	 * Copies the elements of v, so later changes to v do not affect this object.
	 */
	void Set(CAlarmDataRepeatTime v)
	{
		arrHours.clear();
		arrHours.addAll(v.arrHours);
		arrMinutes.clear();
		arrMinutes.addAll(v.arrMinutes);
	}
    void Reset()
    {
		arrHours.clear();
		arrMinutes.clear();
    }
}
	
	/**
	 * Writes every setting to settings.xml. Returns false when nothing changed or the write
	 * failed, and true after a successful save.
	 */
	private boolean SaveXmlSettings(String sTargetDirectory)
	{
    if(!m_bSettingDataChanged) return false;

    try
    {
        File file = new File(sTargetDirectory, "settings.xml");
        if(!file.exists()) file.createNewFile();

        // Opening the stream empties settings.xml at once, while the document is built in memory
        // and written in a single call afterwards.
        FileOutputStream fout = new FileOutputStream(file);
        final XmlSerializer serializer = Xml.newSerializer();
        final StringWriter writer = new StringWriter();

        serializer.setOutput(writer);
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, "settings");
        {
            serializer.startTag(null, "widget_bg_a");
            // Indices 0 to 19 hold five colour groups in a, r, g, b order: widget background,
            // widget text, bt background, bt text, background. The tag names are the keys in files
            // already saved.
            serializer.text(Integer.toString(CSettings.m_nSettings[0]));
            serializer.endTag(null, "widget_bg_a");  
            serializer.startTag(null, "widget_bg_r");
            serializer.text(Integer.toString(CSettings.m_nSettings[1]));
            serializer.endTag(null, "widget_bg_r");  
            serializer.startTag(null, "widget_bg_g");
            serializer.text(Integer.toString(CSettings.m_nSettings[2]));
            serializer.endTag(null, "widget_bg_g");  
            serializer.startTag(null, "widget_bg_b");
            serializer.text(Integer.toString(CSettings.m_nSettings[3]));
            serializer.endTag(null, "widget_bg_b");  
            serializer.startTag(null, "widget_text_a");
            serializer.text(Integer.toString(CSettings.m_nSettings[4]));
            serializer.endTag(null, "widget_text_a");  
            serializer.startTag(null, "widget_text_r");
            serializer.text(Integer.toString(CSettings.m_nSettings[5]));
            serializer.endTag(null, "widget_text_r");  
            serializer.startTag(null, "widget_text_g");
            serializer.text(Integer.toString(CSettings.m_nSettings[6]));
            serializer.endTag(null, "widget_text_g");  
            serializer.startTag(null, "widget_text_b");
            serializer.text(Integer.toString(CSettings.m_nSettings[7]));
            serializer.endTag(null, "widget_text_b");  
            serializer.startTag(null, "bt_bg_a");
            serializer.text(Integer.toString(CSettings.m_nSettings[8]));
            serializer.endTag(null, "bt_bg_a");  
            serializer.startTag(null, "bt_bg_r");
            serializer.text(Integer.toString(CSettings.m_nSettings[9]));
            serializer.endTag(null, "bt_bg_r");  
            serializer.startTag(null, "bt_bg_g");
            serializer.text(Integer.toString(CSettings.m_nSettings[10]));
            serializer.endTag(null, "bt_bg_g");  
            serializer.startTag(null, "bt_bg_b");
            serializer.text(Integer.toString(CSettings.m_nSettings[11]));
            serializer.endTag(null, "bt_bg_b");  
            serializer.startTag(null, "bt_text_a");
            serializer.text(Integer.toString(CSettings.m_nSettings[12]));
            serializer.endTag(null, "bt_text_a");  
            serializer.startTag(null, "bt_text_r");
            serializer.text(Integer.toString(CSettings.m_nSettings[13]));
            serializer.endTag(null, "bt_text_r");  
            serializer.startTag(null, "bt_text_g");
            serializer.text(Integer.toString(CSettings.m_nSettings[14]));
            serializer.endTag(null, "bt_text_g");  
            serializer.startTag(null, "bt_text_b");
            serializer.text(Integer.toString(CSettings.m_nSettings[15]));
            serializer.endTag(null, "bt_text_b");  
            serializer.startTag(null, "bg_a");
            serializer.text(Integer.toString(CSettings.m_nSettings[16]));
            serializer.endTag(null, "bg_a");  
            serializer.startTag(null, "bg_r");
            serializer.text(Integer.toString(CSettings.m_nSettings[17]));
            serializer.endTag(null, "bg_r");  
            serializer.startTag(null, "bg_g");
            serializer.text(Integer.toString(CSettings.m_nSettings[18]));
            serializer.endTag(null, "bg_g");  
            serializer.startTag(null, "bg_b");
            serializer.text(Integer.toString(CSettings.m_nSettings[19]));
            serializer.endTag(null, "bg_b");    

            serializer.startTag(null, "m_nAlarmVolume");
            // Alarm volume is read from OnLock_Service, not from m_CSettings.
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
                
            // empty strings are stored as "\e"
            serializer.startTag(null, "m_sText_Phonenumber");
        // The stored value is URL-encoded, so a non-empty value can never equal the two-character
        // marker; a literal "\e" would be written as "%5Ce".
        if(m_CSettings.m_sText_Phonenumber.length() < 1) serializer.text("\\e");
        else serializer.text(URLEncoder.encode(m_CSettings.m_sText_Phonenumber, "UTF-8"));
            serializer.endTag(null, "m_sText_Phonenumber");

            serializer.startTag(null, "m_sEmailaddress");
        if(m_CSettings.m_sEmailaddress.length() < 1) serializer.text("\\e");
        else serializer.text(URLEncoder.encode(m_CSettings.m_sEmailaddress, "UTF-8"));
            serializer.endTag(null, "m_sEmailaddress");

            serializer.startTag(null, "m_sCall_Phonenumber");
        if(m_CSettings.m_sCall_Phonenumber.length() < 1) serializer.text("\\e");
        else serializer.text(URLEncoder.encode(m_CSettings.m_sCall_Phonenumber, "UTF-8"));
            serializer.endTag(null, "m_sCall_Phonenumber");
            
            serializer.startTag(null, "m_nTemperatureMin");
            serializer.text(Integer.toString(m_CSettings.m_nTemperatureMin));
            serializer.endTag(null, "m_nTemperatureMin");
            
            serializer.startTag(null, "m_nTemperatureMax");
            serializer.text(Integer.toString(m_CSettings.m_nTemperatureMax));
            serializer.endTag(null, "m_nTemperatureMax");
            
            serializer.startTag(null, "m_sRingtoneUri");
        if(m_CSettings.m_sRingtoneUri.length() < 1) serializer.text("\\e");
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

        serializer.startTag(null, "m_sCustomFont");
        // Unlike the other string fields, the font name is written as is, with no URL encoding and
        // no empty marker, so an empty name gives an empty element.
        serializer.text(m_CSettings.m_sCustomFont);
            serializer.endTag(null, "m_sCustomFont"); 

            serializer.startTag(null, "m_sCustom1");
        if(m_CSettings.m_sCustom1.length() < 1) serializer.text("\\e");
        else serializer.text(URLEncoder.encode(m_CSettings.m_sCustom1, "UTF-8"));
            serializer.endTag(null, "m_sCustom1"); 
            
            serializer.startTag(null, "m_sCustomBg");
        if(m_CSettings.m_sCustomBg.length() < 1) serializer.text("\\e");
            else serializer.text(URLEncoder.encode(m_CSettings.m_sCustomBg, "UTF-8"));
            serializer.endTag(null, "m_sCustomBg"); 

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

        } serializer.endTag(null, "settings");

        serializer.endDocument();
        serializer.flush();
        
        // getBytes() uses the platform default charset, which is UTF-8 on Android and matches the
        // encoding declared in the header.
        fout.write(writer.toString().getBytes());

        fout.flush();
        fout.close();

    } catch (Exception e) {
        e.printStackTrace();
        return false;
    }
    // The changed flag is cleared only after a successful write, so a failed save leaves it set
    // and the next call tries again.
    m_bSettingDataChanged = false;
    return true;
	}

    /**
     * Writes the CHomeKeyDate fields to homekeyalarm.xml, only when they are marked changed.
     */
    private void SaveXmlHomekeyalarm(String sTargetDirectory)
    {
        if(!m_bHomekeyDataChanged) return;

        try
        {
            File file = new File(sTargetDirectory, "homekeyalarm.xml");
            if(!file.exists()) file.createNewFile();

            FileOutputStream fout = new FileOutputStream(file);
            final XmlSerializer serializer = Xml.newSerializer();
            final StringWriter writer = new StringWriter();

            serializer.setOutput(writer);
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, "homekeyData");
            {
                serializer.startTag(null, "m_bRealAlarm1");
                // The tag is named m_bRealAlarm1 but holds m_bRealAlarm; files already saved use
                // this tag name.
                serializer.text(Boolean.toString(CHomeKeyDate.m_bRealAlarm));
                serializer.endTag(null, "m_bRealAlarm1");

                serializer.startTag(null, "m_nRealAlarm");
                serializer.text(Integer.toString(CHomeKeyDate.m_nRealAlarm));
                serializer.endTag(null, "m_nRealAlarm");

                serializer.startTag(null, "m_nRealAlarmRemainCount");
                serializer.text(Integer.toString(CHomeKeyDate.m_nRealAlarmRemainCount));
                serializer.endTag(null, "m_nRealAlarmRemainCount");

                serializer.startTag(null, "m_bToReadHomekeyAlarm");
                serializer.text(Boolean.toString(CHomeKeyDate.m_bToReadHomekeyAlarm));
                serializer.endTag(null, "m_bToReadHomekeyAlarm");
                
                serializer.startTag(null, "m_nRealAlarmInterval");
                serializer.text(Integer.toString(CHomeKeyDate.m_nRealAlarmInterval));
                serializer.endTag(null, "m_nRealAlarmInterval");
                
                // This is the CHomeKeyDate copy of the interval, stored apart from the one in
                // settings.xml.
                serializer.startTag(null, "m_nRingLouderInterval");
                serializer.text(Integer.toString(CHomeKeyDate.m_nRingLouderInterval));
                serializer.endTag(null, "m_nRingLouderInterval");
                	
    	serializer.startTag(null, "m_nMoleCount");
    	serializer.text(Integer.toString(CHomeKeyDate.m_nMoleCount));
    	serializer.endTag(null, "m_nMoleCount");                               
            } serializer.endTag(null, "homekeyData");

            serializer.endDocument();
            serializer.flush();

            fout.write(writer.toString().getBytes());

            fout.flush();
            fout.close();

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // As with the settings file, the flag stays set when the write throws, so the next call
        // retries.
        m_bHomekeyDataChanged = false;
    }	

/**
 * With enable set, starts a BLE scan that stops itself after 10 seconds; otherwise stops the scan
 * and clears the device state.
 */
private void scanLeDevice(final boolean enable, boolean bByUser)
	{
		// Obtain the Bluetooth adapter on first use
		if(mBluetoothAdapter == null)
		{
            BluetoothManager mBluetoothManager = (BluetoothManager) this.getSystemService(this.BLUETOOTH_SERVICE);
            mBluetoothAdapter = mBluetoothManager.getAdapter();

            // Only calls not made by the user ask to enable Bluetooth. The field keeps a disabled
            // adapter, so later calls skip this block and go on to scan.
            if (!bByUser && (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) ) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // Request code 11 is how the result of the enable request is told apart in
                // onActivityResult.
                startActivityForResult(enableBtIntent, 11);
                return;
            }
            else if(mBluetoothAdapter == null)
            {
                ShowToast(getStringResourceByName("Bluetooth") + " " + getStringResourceByName("none"));
                return;
            }
        }

		if(enable)
		{
			// When either permission check fails, no scan starts and no state changes.
			if(!checkPermissionLocation()) return;
			if(!CheckStoragePermission()) return;
            // ProcessPlay gets 1 here when a scan starts and 0 in ProcessScanOff.
            ProcessPlay(false,1,m_CSettings.m_nKindOfRepeat,m_sNowRingtoneUri,m_CSettings.m_nRingLouderInterval);

			// Results from an earlier scan are dropped before new ones arrive.
			OnLock_Service.m_listCBluetoothInfo.clear();

			m_nsRefreshSceneFirstUI++;
			if(mBluetoothAdapter != null)
			{
				// The flag is set before startLeScan, so ProcessScanOff sees it even when the
				// timeout fires early.
				mScanning = true;
				// stop the scan after 10 seconds
				mHandler.removeCallbacks(mScanRunnable);
				mHandler.postDelayed(mScanRunnable, 10000);

				mBluetoothAdapter.startLeScan(mLeScanCallback);
                ShowToast(getStringResourceByName("Startscanning"));
                UpdatelayoutScene_First_BluetoothText();
			}
		}
		else
		{
			ProcessScanOff();
		}
	}


    /**
     * Stops the scan, disconnects any GATT link and resets the readings to -1, then refreshes the
     * first scene.
     */
    private void ProcessScanOff()
	{
		ProcessPlay(false,0,m_CSettings.m_nKindOfRepeat,m_sNowRingtoneUri,m_CSettings.m_nRingLouderInterval);
		if(mBluetoothAdapter != null)
		{
            mHandler.removeCallbacks(mScanRunnable);
			mBluetoothAdapter.stopLeScan(mLeScanCallback);
			// Clearing the adapter makes the next scanLeDevice fetch it again and recheck whether
			// Bluetooth is enabled.
			mBluetoothAdapter = null;
			// The stop toast shows only if a scan was actually running.
			if(mScanning)
			{
				mScanning = false;
                ShowToast(getStringResourceByName("Stopscanning"));
                UpdatelayoutScene_First_BluetoothText();

			}
		}

		if(OnLock_Service.mBluetoothGatt != null) {
            OnLock_Service.mBluetoothGatt.disconnect();
			OnLock_Service.mBluetoothGatt = null;
		}
		OnLock_Service.m_listCBluetoothInfo.clear();
		OnLock_Service.m_nHumidityValue = -1; // -1 means: can not find     	
		OnLock_Service.m_nTemperatureValue = -1; // -1 means: can not find     
        // Bumping the counter marks the humidity display as changed.
        m_nsToUpdateCurrhumidity++;
        RefreshSceneFirstUI();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// These lists are static and outlive the activity, so they are reset here rather than
		// relying on a fresh instance.
		m_cCurrMultipleTime.Reset();
        listcCurrRepeatTime.clear();
        // The loop runs exactly once, so the list always starts with one empty entry.
        for(int nLoop = 0; nLoop < 1; nLoop ++)
        {
        	CAlarmDataRepeatTime cMultipleTimeTemp = new CAlarmDataRepeatTime();
	        	cMultipleTimeTemp.Reset();
            listcCurrRepeatTime.add(cMultipleTimeTemp);
        }

		if(OnLock_Service.m_nAlarmVolume == -1)
		{
			// A volume of -1 means none has been chosen yet; the default is 70% of the maximum,
			// truncated, e.g. a maximum of 15 gives 10.5, stored as 10.
			OnLock_Service.m_nAlarmVolume = (int)(GetMaxVolume()*0.70f);
		}

		java.text.SimpleDateFormat format1 = (SimpleDateFormat)DateFormat.getDateFormat(this);
		String sTemp = format1.toLocalizedPattern();
					
		// The localized date pattern, then a newline, then EEEE, the full weekday name in
		// SimpleDateFormat, e.g. "M/d/yy\nEEEE". It is overwritten on every onCreate.
		m_CSettings.m_sCustom1 = sTemp + "\nEEEE";
		
		// A window feature must be requested before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		m_Random.setSeed(System.currentTimeMillis());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ProcessReadAlarm(this);

        // Portrait passes false; landscape and any other orientation pass true.
        switch(this.getResources().getConfiguration().orientation)
        {
        	case Configuration.ORIENTATION_PORTRAIT: //1
				Recreate(false);
				break;
			case Configuration.ORIENTATION_LANDSCAPE: //2
				Recreate(true);
				break;
			default:
				Recreate(true);
				break;
        }
		// scanLeDevice posts to mHandler, so no scan may start before this line runs.
		mHandler = new Handler();
		SetScene(0);
	}
}
