package com.cysaria;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import java.util.ArrayList;

/**
 * Most state here is static, so it is shared by every instance of this Activity and outlives an
 * Activity recreated within the same process. The non-static view fields belong only to the
 * current instance and are rebuilt with it.
 */
public class cysaria extends Activity {
 	 
	static final int sMaxRowCount = 400;
    private static final int DEF_REPEATTIME_SIZE=1;
    
    /**
     * One settings object for the whole process. The styling code reads CSettings.m_nSettings
     * statically rather than through this field.
     */
    static final CSettings m_CSettings = new CSettings();
    static final CHomeKeyDate cCHomeKeyDate = new CHomeKeyDate();
    
    static int m_nsToUpdateCurrhumidity = 0;
 	static int m_nsToUpdateToast = 0;
 	static String m_sToUpdateToast = "";

 	static String m_sNowRingtoneUri = "";
 	
	static boolean m_bLoadData = false;
 	static boolean m_bLoadSettings = false;
 	static boolean m_bLoadalwaysRecentWidgetIds = false;

 	static int m_nsRefreshSceneFirstUI = 0;

	/**
	 * Static nested class, so it holds no Activity reference. nId starts at 0 until it is
	 * assigned.
	 */
	static class CMyPendingIntent
	{
		PendingIntent cPendingIntent;
		int nId = 0;
	}

	/**
	 * One row of four buttons. The row layout and each button are assigned separately.
	 */
	class CUIScene_Molecatching_1Row
	{
		CYsLinearLayout layout_Molecatching_1Row;
		CYsLinearLayout cButton1;							
		CYsLinearLayout cButton2;					
		CYsLinearLayout cButton3;					
		CYsLinearLayout cButton4;					
	}
	class CUIScene_Tetris_1Row
	{
		CYsLinearLayout layout_Tetris_1Row;
		/**
		 * The array starts null and has to be allocated before any button is indexed.
		 */
		CYsLinearLayout [] cButton;					
	}

	/**
	 * Inner class, so each instance holds the enclosing Activity and can reach its lists. It must
	 * be built from an Activity instance, not a static context.
	 */
	class CYsTextView
	{
		int m_nType = 0;
		final TextView m_Text;
		
		/**
		 * The context passed here is what the underlying TextView is created from.
		 */
		CYsTextView(Context context)
		{
			m_Text = new TextView(context);
			SetMyTextStyle();
			// Registration happens last, after the style is applied, so anything walking
			// m_listCYsTextView sees a fully styled view. Each construction adds one more entry.
			m_listCYsTextView.add(this);
		}
		
		void SetMyTextStyle()
		{
			// Size is in density-independent pixels, so it scales with screen density but not with
			// the user's font-size preference.
			m_Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			m_Text.setGravity(Gravity.CENTER);
	        m_Text.setMaxLines(3);
		}
		/**
		 * f is taken in dip, the same unit as the default, not in pixels or sp.
		 */
		void SetTextSize(float f)
		{
			m_Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, f);
		}

		/**
		 * Sets m_nType from its default 0 to 1. It never returns to 0 through this class.
		 */
		void SetType()
		{
			m_nType = 1;
		}
	}

	private static final int nMaxLife = 3;
	private static PowerManager.WakeLock sCpuWakeLock;
	private static int w,h;
	private static TimePickerDialog timepickerdialog1;
	private static TimePickerDialog timepickerdialog6;
	private static TimePickerDialog timepickerdialog7;

	/**
	 * Static nested class with no Activity reference. Pixel sizes and id start at 0 and the
	 * drawing objects start null, so each must be set before drawing.
	 */
	static class CClockCanvas
	{
		int m_pixel1 = 0;
		int m_pixel2 = 0;

		int m_nId = 0;

		TextPaint m_paint;
		Typeface m_clock;
		Bitmap m_myBitmap;
		Canvas myCanvas;

	}
	/**
	 * Static and final: the same list lives for the whole process and is only ever mutated, never
	 * replaced.
	 */
	private static final ArrayList<CClockCanvas> m_listCClockCanvas = new ArrayList<CClockCanvas>();

	class CYsEditText
	{
		final EditText et;

		CYsEditText(Context context)
		{
			et = new EditText(context);
			SetMyTextStyle();
			// Like CYsTextView, each new edit text adds itself to a shared list once its style is
			// set.
			m_listCYsEditText.add(this);
		}

		/**
		 * Text color is chosen once, when the style is applied. A later change to the color
		 * settings does not recolor existing fields unless this method runs again.
		 */
		void SetMyTextStyle()
		{	
			et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			et.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			
			// Dark text on a light background color, light text otherwise
			if(CSettings.m_nSettings[17] + CSettings.m_nSettings[18] + CSettings.m_nSettings[19] > 128*3)
			{
				// Worked numbers: channels 200, 200 and 0 sum to 400, above 384, so the text is
				// black. Mid gray at 128 in each channel sums to exactly 384, which is not
				// greater, so it gets white text.
				et.setTextColor(Color.BLACK);
			}
			else
			{
				et.setTextColor(Color.WHITE);
			}			
		}
	}

	/**
	 * Hours and minutes are kept in two lists that change together. Reset and Set always update
	 * both, so keep any other edit paired as well.
	 */
	static class CAlarmDataRepeatTime
    {
		final ArrayList<Integer> arrHours = new ArrayList<Integer>();
		final ArrayList<Integer> arrMinutes = new ArrayList<Integer>();

		void Reset()
		{
			arrHours.clear();
			arrMinutes.clear();
		}

		/**
		 * Replaces this object's contents with copies of cSrc's lists rather than sharing them, so
		 * later edits to either side don't affect the other. cSrc must be a different instance:
		 * each list is cleared before its copy, so passing this object would leave both lists
		 * empty.
		 */
		void Set(CAlarmDataRepeatTime cSrc)
		{
			arrHours.clear();
			arrHours.addAll(cSrc.arrHours);
			arrMinutes.clear();
			arrMinutes.addAll(cSrc.arrMinutes);
		}
    }

	/**
	 * These working objects are final and shared by every instance, so an edit in progress is
	 * cleared or overwritten rather than replaced with a new object.
	 */
	private static final CAlarmDataRepeatTime m_cCurrMultipleTime = new CAlarmDataRepeatTime();
	private static final ArrayList<CAlarmDataRepeatTime> listcCurrRepeatTime = new ArrayList<CAlarmDataRepeatTime>();
	private static final CAlarmDataRepeat cCurrRepeat = new CAlarmDataRepeat();
	private static final CAlarmData cCurr = new CAlarmData();
	
	private static final ArrayList<CAlarmData> cCAlarmDataList = new ArrayList<CAlarmData>();
	
	private static boolean m_bLoadWithSettings = false;
 	private static boolean m_bLoadWithalwaysRecentWidgetIds = false;
	private static boolean m_bHomekeyDataChanged = false;
	private static boolean m_bAlarmDataChanged = false;
	private static boolean m_bSettingDataChanged = false;
	private static boolean m_balwaysRecentWidgetIdsChanged = false;
	private static boolean m_bOldVerCopy = false;
	/**
	 * Stays null until a list is assigned, so code reading it must handle the null case.
	 */
	private static ArrayList<CUIScene_First_1RowBLE> listCUIScene_First_1RowBLE = null;
	private static boolean mScanning = false;
	
	private static final ArrayList<CMyPendingIntent> listPendingIntent = new ArrayList<CMyPendingIntent>();

	private static boolean m_bRepeatChanged = false;

	private static short m_nShowState = 0;
	private static long m_nClosestPurposeTime = 0L;
	/**
	 * Boxed Long, unlike m_nClosestPurposeTime. It starts as 0L but can hold null.
	 */
	private static Long m_nAlarmStartTime = 0L;

	private static int snCurrRepatTimeId = 0;

	private AlertDialog dialogRingtonmusicSelect;
	private AlertDialog dialogTypeofnotify;
	private AlertDialog m_dialogAlarmKind;
	private DialogFragment dialogfragment;
	/**
	 * All of these flags start false until the UI sets them.
	 */
	boolean m_bCheckBoxHumidity,m_bCheckBoxTemperatures,	m_blayoutScene_First_TypeofNotification_1,	m_blayoutScene_First_Bluetooth_1,		m_bcCheckSelectAll,	m_blayoutScene_First_Humidity6;
	private boolean m_blayoutScene_First_Temperature6;
	
	private String[] mFileList;

	private static int m_nsRefreshSceneTextCnt = 0;
	private static boolean m_bsFirstRefreshCreateModifySceneText = false;
	
	private static MediaPlayer mp = null;

	private static final CAlarmData alwaysRecentWidgetIds = new CAlarmData();
	
	private static boolean m_bLoadHomkeyData = false;

	private static Toast mToast = null;

	/**
	 * Starts true and m_bWin starts false, so both read that way until something changes them.
	 */
	private static boolean m_bGameover = true;
	
	private static boolean m_bWin = false;
	
	private static int m_nPurposeMoleCount = 5;
	private static final int nMaxMoleLife = 5;
	/**
	 * Starts at the full value of nMaxLife, 3.
	 */
	private static int m_nLife = nMaxLife;
	
	private static int m_nVibeCnt = 0;
	
	private static int m_nNowAlarmVibe= 7;
	
	private Handler mHandler;
	private BluetoothAdapter mBluetoothAdapter;

	private static int statusBarHeight=0; 
	private static int titleBarHeight=0; 
	private static int sTopBtheight = 150;

	private static int m_nClosestHour = 0;
	private static int m_nClosestMinute = 0;
	private static boolean m_bsFindRepeatTime = false;
	
	private static int m_nDialogStyle = 3;
	
	private EditText m_cEditTextRgb;
	private AlertDialog.Builder exportbuilder;
	
	private CYsLinearLayout listExportPage;
	private CYsLinearLayout loutExport;
	private CYsLinearLayout m_btExportOk;
	private CYsLinearLayout m_btExportCancel;
	private CYsLinearLayout loutExport2;
	private CYsLinearLayout loutExport3;
	private CYsLinearLayout loutExportT;
	private CYsLinearLayout btExportCancel;private CYsLinearLayout btExportOk;
	private CYsEditText etExport;

    private CYsLinearLayout layoutScene_NormalAlarm;

	private CYsLinearLayout layoutScene_First;
	private CYsLinearLayout layoutScene_First_Page;
    private CYsLinearLayout layoutScene_Second;
    private CYsLinearLayout layoutScene_Second_Page;
    private CYsLinearLayout layoutScene_Settings;
    private CYsLinearLayout layoutScene_Settings_Page;
	
    private CYsLinearLayout layoutScene_Repeat;
	private CYsLinearLayout layoutScene_Repeat_Page;
	private CYsLinearLayout layoutScene_Repeat_Top;
	private CYsLinearLayout layoutScene_Repeat_Top3_0;
	private CYsLinearLayout layoutScene_Repeat_Top3_5;
	private CYsTextView btHumidity_1;
	private NumberPicker btHumidity_2_2;
	private CYsTextView btTemperature_1;
	private NumberPicker btTemperature_2_2;
	private CYsTextView btHumidity1_1;
	private NumberPicker btHumidity1_2_2;
	private CYsTextView btTemperature1_1;
	private NumberPicker btTemperature1_2_2;
	
	private CYsLinearLayout layoutScene_First_Top;
	
    private CYsLinearLayout layoutScene_First_Bluetooth;
    private CYsLinearLayout layoutScene_First_Bluetooth_1;
    private CYsTextView layoutScene_First_Bluetooth1;
    private CYsLinearLayout layoutScene_First_BluetoothParent;
    private CYsTextView layoutScene_First_Bluetooth2;
    private CYsTextView layoutScene_First_Bluetooth3;
    private CYsLinearLayout layoutScene_First_MusicBarL;
    private CYsLinearLayout layoutScene_First_MusicBar;
    private CYsLinearLayout layoutScene_First_MusicBar1;
    private CYsTextView layoutScene_First_MusicBar2;
    private CYsLinearLayout layoutScene_First_MusicBar3;
    private CYsLinearLayout layoutScene_First_MusicBar4;
    private CYsLinearLayout layoutScene_First_MusicBar5;
    private CYsLinearLayout layoutScene_First_MusicBar6;
    
    private CYsLinearLayout layoutScene_First_TypeofNotification;
    private CYsLinearLayout layoutScene_First_TypeofNotification_1;
    private CYsTextView layoutScene_First_TypeofNotification1;
    private CYsLinearLayout layoutScene_First_TypeofNotificationParent;

    private CYsTextView layoutScene_First_TypeofNotification2;
    private CYsLinearLayout layoutScene_First_Humidity1234;
    private CYsTextView layoutScene_First_Humidity1;
    private CYsLinearLayout layoutScene_First_HumidityParent;
    private CYsTextView layoutScene_First_Humidity2;
    private CYsLinearLayout layoutScene_First_Humidity5;
    private CYsTextView layoutScene_First_Humidity5_1;
    private CYsTextView layoutScene_First_Humidity3;
    private CYsTextView layoutScene_First_Humidity4;
    private CYsLinearLayout layoutScene_First_Temperature1234;
    private CYsTextView layoutScene_First_Temperature1;
    private CYsLinearLayout layoutScene_First_TemperatureParent;

    private CYsTextView layoutScene_First_Temperature2;
    private CYsLinearLayout layoutScene_First_Temperature5;
    private CYsTextView layoutScene_First_Temperature5_1;
    private CYsTextView layoutScene_First_Temperature5_2;
    private CYsTextView layoutScene_First_Temperature3;
    private CYsTextView layoutScene_First_Temperature4;
    private CYsLinearLayout layoutScene_First_Humidity6;
    private CYsLinearLayout layoutScene_First_Temperature6;
    
    private CYsLinearLayout cBtCopy;				
    private CYsLinearLayout cBtDeleteAll;		
    private CYsLinearLayout layoutbtScene3Close;	
    private CYsLinearLayout btScene3Close;
    private CYsLinearLayout btScene3Relase;
    private CYsLinearLayout layout1RowWidgetMode;
    private FrameLayout layoutScene_EditText;		
	private CYsLinearLayout layoutScene_EditText_Top;	
	private CYsLinearLayout layoutScene_EditText_BLANK;	
	private CYsLinearLayout layoutScene_EditText_Page;
	private CYsLinearLayout layoutbtScene3BLANK1;	
	private CYsLinearLayout layoutbtScene3BLANK;	
	private CYsLinearLayout layoutbtScene3BLANK2;
	
	private CYsLinearLayout m_CheckBoxHumidity;
	private CYsLinearLayout m_CheckBoxTemperatures;
	private CYsLinearLayout layoutHumidity;
	private CYsLinearLayout layoutTemperature;private CYsLinearLayout cCheckSelectAll;	
	private CYsTextView cTextSelectAll;

	private CYsLinearLayout layoutEditText;private CYsTextView etAdd_Text;

	private CYsLinearLayout btScene_Settings_1;	private CYsTextView btScene_Settings_1_1;
	private CYsLinearLayout btScene_Settings_1_2;

    private CYsLinearLayout layoutScene_Settings_1;
	
    private CYsLinearLayout layoutScene_Settings_6;
    private CYsLinearLayout btScene_Settings_6;
	private CYsTextView btScene_Settings_6_1;
	
	private CYsTextView btScene_Settings_9_1;
	private NumberPicker21 btScene_Settings_9_2_1;
	private CYsLinearLayout btScene_Settings_9_2;
	
	private CYsLinearLayout btScene_Settings_10;
	
	private CYsLinearLayout layoutScene_Settings_15;
	private CYsLinearLayout btScene_Settings_15;
	private CYsTextView btScene_Settings_15_1;
	private CYsLinearLayout btScene_Settings_15_2;
	
	private CYsLinearLayout btScene_Settings_17;
	private CYsTextView btScene_Settings_17_1;
	private CYsLinearLayout btScene_Settings_17_2;
	
	private CYsLinearLayout btScene_Settings_13;
	private CYsTextView btScene_Settings_13_1;
	private CYsTextView btScene_Settings_13_2;
	
	private CYsLinearLayout btScene_Settings_5;
	private CYsTextView btScene_Settings_5_1;
	private ImageView btScene_Settings_5_2;
	
	private CYsLinearLayout btScene_Settings_14;
	private CYsTextView btScene_Settings_14_1;
	private CYsTextView btScene_Settings_14_2;
	
	private CYsLinearLayout btScene_Settings_16;
	private CYsTextView btScene_Settings_16_1;
	private CYsLinearLayout btScene_Settings_16_2;

	private CYsTextView btScene_Settings_8_1;
	private CYsLinearLayout btScene_Settings_8_2;
	private NumberPicker21 btScene_Settings_8_2_1;

	private CYsLinearLayout layoutScene_Settings_9;
	private CYsLinearLayout layoutScene_Settings_14;
	private CYsLinearLayout layoutScene_Settings_8;
	private CYsLinearLayout btAdd_Date_RepeatIcon;
	private CYsLinearLayout btAdd_Humidity;
	private CYsTextView btAdd_Humidity1;
	private CYsTextView btAdd_Humidity2;
	
	private CYsLinearLayout layoutScene_Tetris_Page;
	private CYsLinearLayout layoutScene_Molecatching;
	private CYsLinearLayout layoutScene_Molecatching_Page;	
	private CYsLinearLayout layoutScene_Tetris;
	private ImageView layout_Tetris_Bottom_Heart1;
	private ImageView layout_Tetris_Bottom_Heart2;
	private ImageView layout_Tetris_Bottom_Heart3;
	private CYsLinearLayout layoutScene_Tetris_Bottom;
	private ImageView layout_Mole_Bottom_Heart1;
	private ImageView layout_Mole_Bottom_Heart2;
	private ImageView layout_Mole_Bottom_Heart3;
	private CYsLinearLayout layoutScene_Mole_Bottom;
	private CYsLinearLayout layoutScene_Tetris_Top;
	private ArrayList<CUIScene_Molecatching_1Row> listCUIScene_Molecatching_1Row;
	
	private ArrayList<CUIScene_Tetris_1Row> listCUIScene_Tetris_1Row;
	private CYsLinearLayout layoutScene_Molecatching_Top;	
	private CYsLinearLayout layout_Tetris_Next;
	private ArrayList<CUIScene_Tetris_1Row> listCUIScene_TetrisNext_1Row;
	private CYsLinearLayout layoutScene_Settings_2;
	private CYsLinearLayout btScene_Settings_2;
	private CYsTextView btScene_Settings_2_1;
	private ImageView btScene_Settings_2_2;
	private CYsLinearLayout layoutScene_Settings_4;
	private CYsLinearLayout btScene_Settings_4;
	private CYsTextView btScene_Settings_4_1;
	private ImageView btScene_Settings_4_2;
	private CYsLinearLayout layoutScene_Settings_10;
	private CYsLinearLayout layoutScene_Settings_19;
	private CYsTextView btScene_Settings_19_1;
	private CYsTextView btScene_Settings_19_2;
	private CYsLinearLayout layoutScene_Settings_Title;
	private CYsLinearLayout layoutScene_Second_Top;
	private CYsLinearLayout layoutScene_Settings_Vibe;
	private CYsLinearLayout layoutScene_Settings_5;
	private CYsLinearLayout btScene_Settings_Vibe_2_1;

	private CYsLinearLayout layoutScene_Settings_3;
	private CYsLinearLayout btScene_Settings_3;private CYsTextView btScene_Settings_3_1;
	private ImageView btScene_Settings_3_2;
	private SeekBar btScene_Settings_Vibe_2_2;
	private NumberPicker21 btScene_Settings_Vibe_2_3;

	private CYsLinearLayout layoutScene_Settings_7;
	private CYsTextView btScene_Settings_7_1;
	private CYsLinearLayout btScene_Settings_7_2;
	private NumberPicker21 btScene_Settings_7_2_1;
	private SeekBar btScene_Settings_7_2_2;
	private CYsLinearLayout btScene_Settings_7_2_3;
	private SeekBar btScene_Settings_9_2_2;
	private CYsLinearLayout btScene_Settings_9_2_3;
	private CYsLinearLayout btScene_Settings_1_2_1;
	private SeekBar btScene_Settings_1_2_2;
	private CYsLinearLayout btScene_Settings_8_2_3;
	private NumberPicker21 btScene_Settings_1_2_3;
	private SeekBar btScene_Settings_8_2_2;
	private CYsLinearLayout layoutScene_Settings_17;
	private CYsLinearLayout btScene_Settings_12_2;
	private CYsLinearLayout btScene_Settings_12_2_3;
	private CYsLinearLayout layoutScene_Settings_16;
	private NumberPicker21 btScene_Settings_12_2_1;
	private SeekBar btScene_Settings_12_2_2;
	private CYsLinearLayout layoutScene_Second_Top5;
	private CYsLinearLayout layoutScene_Settings_13;
	private CYsLinearLayout layoutScene_Second_Top3_4;
	private CYsLinearLayout layoutScene_Second_Top4;
	private CYsLinearLayout layoutScene_Second_Top2;
	private CYsLinearLayout layoutScene_Second_Top3_3;
	private CYsLinearLayout layoutScene_Second_Top2_Repeat;
	private CYsLinearLayout layoutScene_Settings_12;
	
	private CYsLinearLayout layoutScene_Second_Top6;
	private ImageView btScene_Settings_6_2;
	private CYsLinearLayout layoutScene_Second_Top3_2;
	private CYsLinearLayout layoutScene_Second_Top3_6;
	private CYsLinearLayout layoutScene_Second_Top2_Normal;
	private CYsLinearLayout layoutScene_Second_1Row;	
	
	private CYsLinearLayout btAddAlarm;	
	private CYsLinearLayout btMenuAlarm;	
	private CYsLinearLayout layoutScene_Second_Top3; 
	private CYsLinearLayout layoutScene_Second_Top7; 
	private CYsLinearLayout layoutScene_Repeat_Top3_1; 
	private CYsLinearLayout layoutScene_Repeat_Top3_2;
	private CYsTextView btScene_Settings_12_1;
	
	private CYsLinearLayout btAdd_Month;
	private CYsTextView btAdd_Month1;
	private CYsTextView btAdd_Month2;
	private CYsLinearLayout btAdd_Date;
	private CYsTextView btAdd_Date1;
	private CYsTextView btAdd_Date2;	
	private CYsTextView btAdd_Time1;
	private CYsTextView btAdd_Time2;	
	private CYsTextView btAdd_HourRepeat1;
	private CYsTextView btAdd_HourRepeat2;	
	private CYsTextView btAdd_MinuteRepeat1;
	private CYsTextView btAdd_MinuteRepeat2;	
	private CYsTextView btAdd_RepeatDayofweek1;
	private CYsTextView btAdd_RepeatDayofweek2;	
	private CYsLinearLayout btAdd_Repeatweek;
	private CYsLinearLayout btAdd_DateRepeat;
	private CYsTextView btAdd_DateRepeat1;
	private CYsTextView btAdd_DateRepeat2;
	private CYsTextView btAdd_Repeatweek1;
	private CYsTextView btAdd_RepeatTime1;
	private CYsTextView btAdd_KindOfRingtone1;
	private CYsTextView btAdd_Turnonmusic1;
	private CYsTextView btAdd_Repeatweek2;
	private CYsTextView btAdd_RepeatTime2;
	private CYsTextView btAdd_KindOfRingtone2;
	private CYsLinearLayout btAdd_Turnonmusic2;
	private CYsTextView btAdd_Vibration1;
	private CYsLinearLayout btAdd_Turnonmusic;
	private CYsLinearLayout btAdd_Vibration;
	private CYsLinearLayout btAdd_KindOfRingtone;
	private CYsLinearLayout btAdd_RepeatTime;
	private CYsTextView btAdd_Repeat2;
	private CYsTextView btAdd_Repeat1;
	private CYsLinearLayout btAdd_Repeat;
	private CYsTextView btAdd_Vibration2;
	private CYsLinearLayout btAdd_Ok;
	private CYsLinearLayout btAdd_Delete;
	private CYsLinearLayout btAdd_Cancel;
	private CYsLinearLayout btAdd_Time;
	private CYsLinearLayout btAdd_Time_RepeatIcon;
	private CYsLinearLayout btAdd_MinuteRepeat;
	private CYsLinearLayout btAdd_HourRepeat;
	private CYsLinearLayout btAdd_RepeatDayofweek;
	private CYsLinearLayout btAdd_RepeatOk;
	private CYsLinearLayout btAdd_RepeatCancel;
	private CYsLinearLayout btAdd_RepeatNone;
	private CYsLinearLayout btAdd_EditTextOK;
	private CYsLinearLayout btAdd_EditTextDelete;
	private CYsLinearLayout btAdd_AfterTime;
	private CYsTextView btAdd_AfterTime1;
	private CYsTextView btAdd_AfterTime2;

	private CYsLinearLayout btAdd_EditTextCancel; private CYsTextView cTextSelectWidgetText;
}
