package com.cysaria;

import android.Manifest;
import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.AlarmClock;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.support.v4.app.AlarmManagerCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.util.Xml;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import com.creativityapps.gmailbackgroundlibrary.BackgroundMail;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.sql.Time;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Random;
import org.apache.commons.io.FilenameUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * Most state here is static, so it is shared by every instance of this Activity and outlives an
 * Activity recreated within the same process. The non-static view fields belong only to the
 * current instance and are rebuilt with it.
 */
public class cysaria extends Activity {
 	 
	static final int sMaxRowCount = 400;
    private static final int DEF_REPEATTIME_SIZE=1;

    /**
     * Settings shared by every instance. The ringtone fallback further down also writes back into
     * them.
     */
    private static int w; static final CSettings m_CSettings = new CSettings();

    //****************************************************************
    // Member variables (Cysaria)
    //****************************************************************

    final static CHomeKeyDate cCHomeKeyDate = new CHomeKeyDate();
    
    static int m_nsToUpdateCurrhumidity = 0;
 	static int m_nsToUpdateToast = 0;
 	static String m_sToUpdateToast = "";
    static String m_sNowRingtoneUri="";//현재 선택된 벨소리 저장
 	
	static boolean m_bLoadData = false;

	static boolean  m_bLoadSettings = false;
	static boolean m_bLoadalwaysRecentWidgetIds = false; // Set to true once the alwaysRecentWidgetIds data has been loaded.
	/**
	 * Only ever incremented here. Readers compare values rather than expecting a particular
	 * number.
	 */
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
	    CYsLinearLayout cButton1, cButton2, cButton3, cButton4;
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

		CYsTextView(final Context context)
		{
			m_nType = 0;
			m_Text = new TextView( context );
			SetMyTextStyle();
			// Each text view registers itself with the activity, so it stays referenced for as
			// long as the activity lives.
			m_listCYsTextView.add(this);
		}
		void SetMyTextStyle(){
			m_Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			m_Text.setGravity(android.view.Gravity.CENTER);
			m_Text.setMaxLines(3);
		}

		void SetTextSize(float m_nTextSize) {
			m_Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_nTextSize);
		}

        /**
         * m_nType starts at 0, and this only ever moves it to 1.
         */
        void SetType() {
            m_nType = 1;
        }
	}

	private static final int nMaxLife = 3;
	private static PowerManager.WakeLock sCpuWakeLock;
	private static int h = 0;
	private static TimePickerDialog timepickerdialog1;
	private static TimePickerDialog timepickerdialog6;
	private static TimePickerDialog timepickerdialog7;

	/**
	 * Static nested class with no Activity reference. Pixel sizes and id start at 0 and the
	 * drawing objects start null, so each must be set before drawing.
	 */
	static class CClockCanvas
	{
		
		int m_nWidth = 0, m_nHeight = 0, m_nId = 0;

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
	/**
	 * Replaces any entry with the same id, so the list holds at most one canvas per id.
	 */
	private static void AddCClockCanvas(CClockCanvas t)
	{
		for (int j = 0; j < m_listCClockCanvas.size(); j++) {
			if (m_listCClockCanvas.get(j).m_nId == t.m_nId) {
				m_listCClockCanvas.get(j).m_myBitmap = null;
				m_listCClockCanvas.remove(j);
				break;
			}
		}
		m_listCClockCanvas.add(t);
	}

	class CYsEditText
	{
		final EditText et;

		CYsEditText(final Context context)
		{
			et = new EditText( context );
			SetMyTextStyle();
			m_listCYsEditText.add(this);
		}
		void SetMyTextStyle(){							
			et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			et.setGravity(android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.LEFT);
			// The three values are summed and compared to 384, i.e. an average above 128. For
			// example, 200, 150 and 100 give 450, so the text is black.
			if (CSettings.m_nSettings[17]+CSettings.m_nSettings[18]+CSettings.m_nSettings[19]>128*3) //light theme color
				et.setTextColor(Color.BLACK);
			else
				et.setTextColor(Color.WHITE);
		}
	}

	/**
	 * Hours and minutes are kept in two lists that change together. Reset and Set always update
	 * both, so keep any other edit paired as well.
	 */
	static class CAlarmDataRepeatTime
    {
         final ArrayList<Integer> arrHours = new ArrayList <Integer> ();
         final ArrayList<Integer> arrMinutes = new ArrayList <Integer> ();

		void Reset() {
			this.arrHours.clear();
			this.arrMinutes.clear();
		}

		/**
		 * Copies the contents of the other lists. Passing this same object empties both lists,
		 * because they are cleared before the copy.
		 */
		void Set(CAlarmDataRepeatTime cCurrMultipleTime) {
			this.arrHours.clear();
			this.arrHours.addAll(cCurrMultipleTime.arrHours);

			this.arrMinutes.clear();	
			this.arrMinutes.addAll(cCurrMultipleTime.arrMinutes);
		}
    }

	/**
	 * These working objects are final and shared by every instance, so an edit in progress is
	 * cleared or overwritten rather than replaced with a new object.
	 */
	private static final CAlarmDataRepeatTime m_cCurrMultipleTime = new CAlarmDataRepeatTime();
     private static final ArrayList <CAlarmDataRepeatTime> listcCurrRepeatTime = new ArrayList <CAlarmDataRepeatTime> ();
	private static final CAlarmDataRepeat cCurrRepeat = new CAlarmDataRepeat();
	
    /**
     * Static alarm data edited when m_nScene is 1; it is shared across instances like m_CSettings.
     */
    private static final CAlarmData cCurr = new CAlarmData();
     
     
     /**
      * These are static, so every instance of the activity shares the loaded records and parse
      * buffers.
      */
     private static final ArrayList<CAlarmData> cCAlarmDataList = new ArrayList<CAlarmData>();
	
	private static boolean m_bLoadWithSettings = false;
	private static boolean  m_bLoadWithalwaysRecentWidgetIds = false;
	private static boolean  m_bHomekeyDataChanged  = false;
	/**
	 * Dirty flags: SaveXml clears them only after a successful write, so a failed save leaves them
	 * set and a later call tries again.
	 */
	private static boolean m_bAlarmDataChanged = false;

    /**
     * Dirty flag shared by every CSettings instance, since it is static on the outer class.
     * Setters only ever set it to true, so whoever persists the settings is expected to read it
     * and clear it.
     */
    private static boolean m_bSettingDataChanged = false;
	private static boolean m_balwaysRecentWidgetIdsChanged = false;	//set when saved widget ids have changed
	private static boolean m_bOldVerCopy=false; //set while imported data is read
	/**
	 * Stays null until a list is assigned, so code reading it must handle the null case.
	 */
	private static ArrayList<CUIScene_First_1RowBLE> listCUIScene_First_1RowBLE = null;
	private static boolean mScanning = false;
	
	private static final ArrayList<CMyPendingIntent> listPendingIntent = new ArrayList<CMyPendingIntent>();
    /**
     * It is set true by any tap in the repeat dialogs and by the None buttons.
     */
    private static boolean m_bRepeatChanged = false;

    // 0: 예정된 시간, 1: 이미 지난 시간, 2: 시간을 찾지 못함
    private static short m_nShowState = 0;
	private static long m_nClosestPurposeTime = 0L;
	/**
	 * Boxed Long, unlike m_nClosestPurposeTime. It starts as 0L but can hold null.
	 */
	private static Long m_nAlarmStartTime = 0L;

    /**
     * Index into the repeat hour/minute lists that TimePickerTheme7class edits or deletes.
     */
    private static int snCurrRepatTimeId = 0;

	private AlertDialog dialogRingtonmusicSelect;

	private AlertDialog dialogExport1,dialogTypeofnotify;
	private AlertDialog m_dialogAlarmKind;
    private DialogFragment dialogfragment;    //Time Picker
	/**
	 * All of these flags start false until the UI sets them.
	 */
	boolean m_bCheckBoxHumidity,m_bCheckBoxTemperatures,	m_blayoutScene_First_TypeofNotification_1,	m_blayoutScene_First_Bluetooth_1,		m_bcCheckSelectAll,	m_blayoutScene_First_Humidity6;
	private boolean m_blayoutScene_First_Temperature6;
	
	private String[] mFileList;
    /**
     * It is raised whenever a dialog changes what the edit scene shows, together with
     * m_bsFirstRefreshCreateModifySceneText being set false.
     */
    private static int m_nsRefreshSceneTextCnt = 0;
	private static boolean m_bsFirstRefreshCreateModifySceneText = false;
	private static MediaPlayer mp = null; //クラス変数にする
	private static final CAlarmData alwaysRecentWidgetIds = new CAlarmData();    // widgets where "AlwaysRecent" is enabled
	private static boolean  m_bLoadHomkeyData = false;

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
    /**
     * Vibration strength in 0..10 used to build the vibration pattern; 7 is also the value
     * restored when vibration is toggled back on.
     */
    private static int m_nNowAlarmVibe = 7;
	
	private Handler mHandler;
	private BluetoothAdapter mBluetoothAdapter;

    private static int statusBarHeight = 0;
    private static int titleBarHeight = 0;
    /**
     * Row height passed to MakeLayoutParam when the fixed repeat rows are re-added in scene 7.
     */
    private static int sTopBtheight = 150;

    /**
     * Outputs of GetClosestHourMinute, read right after each call.
     */
    private static int m_nClosestHour = 0;
	private static int m_nClosestMinute = 0;
    /**
     * Set as a side effect by GetTimeRepeat and GetMultipleTime. Whichever of the two runs last
     * decides its value.
     */
    private static boolean m_bsFindRepeatTime = false;

    private static int m_nDialogStyle = TimePickerDialog.THEME_HOLO_LIGHT;
	
	private EditText m_cEditTextRgb;
	private AlertDialog.Builder exportbuilder;
	private CYsLinearLayout listExportPage; //list: "..//" + files
	private CYsLinearLayout loutExport;
    private CYsLinearLayout m_btExportOk, m_btExportCancel;
	private CYsLinearLayout loutExport2;
	private CYsLinearLayout loutExport3;
	private CYsLinearLayout loutExportT; //title layout
	private CYsLinearLayout btExportCancel;private CYsLinearLayout btExportOk;
	private CYsEditText etExport; //export file name

    private CYsLinearLayout layoutScene_NormalAlarm;

	private CYsLinearLayout layoutScene_First;

	private CYsLinearLayout 										layoutScene_First_Page = null;
    private CYsLinearLayout layoutScene_Second;
    private CYsLinearLayout layoutScene_Second_Page;
    private CYsLinearLayout layoutScene_Settings;
    private CYsLinearLayout layoutScene_Settings_Page;
	
    private CYsLinearLayout layoutScene_Repeat;
    //scene_MultipleTime_
    private CYsLinearLayout layoutScene_Repeat_Page;
	private CYsLinearLayout layoutScene_Repeat_Top;
    private CYsLinearLayout layoutScene_Repeat_Top3_0; private CYsLinearLayout layoutScene_Repeat_Top3_1; private CYsLinearLayout layoutScene_Repeat_Top3_2;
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
    //scene_First_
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

    // Widget mode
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

    private CYsTextView btAdd_Humidity1; private CYsTextView btAdd_Humidity2;
    //scene_Tetris_
    private CYsLinearLayout layoutScene_Tetris_Page;//전체 Tetris Page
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
    private CYsTextView m_textExportT, m_tvExport2, btScene_Settings_19_2;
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
    private CYsLinearLayout layoutScene_Second_Top3_3; private CYsLinearLayout layoutScene_Second_Top3_4;
	private CYsLinearLayout layoutScene_Second_Top4;
	private CYsLinearLayout layoutScene_Second_Top2;
    private CYsLinearLayout layoutScene_Second_Top2_Normal; private CYsLinearLayout layoutScene_Second_Top2_Repeat;
	private CYsLinearLayout layoutScene_Settings_12;
	
	private CYsLinearLayout layoutScene_Second_Top6;
	private ImageView btScene_Settings_6_2;
	private CYsLinearLayout layoutScene_Second_Top3_2;
	private CYsLinearLayout layoutScene_Second_Top3_6;
	private CYsLinearLayout layoutScene_Second_1Row;	
	
	private CYsLinearLayout btAddAlarm;	
	private CYsLinearLayout btMenuAlarm;	
	private CYsLinearLayout layoutScene_Second_Top3; 
	private CYsLinearLayout layoutScene_Second_Top7; 
	private CYsTextView btScene_Settings_12_1;
	
	private CYsLinearLayout btAdd_Month;
    private CYsTextView btAdd_Month1; private CYsTextView btAdd_Month2;
	private CYsLinearLayout btAdd_Date;
    private CYsTextView btAdd_Date1; private CYsTextView btAdd_Date2;
    private CYsTextView btAdd_Time1; private CYsTextView btAdd_Time2;
    private CYsTextView btAdd_HourRepeat1; private CYsTextView btAdd_HourRepeat2;
    private CYsTextView btAdd_MinuteRepeat1; private CYsTextView btAdd_MinuteRepeat2;
    private CYsTextView btAdd_RepeatDayofweek1; private CYsTextView btAdd_RepeatDayofweek2;
	private CYsLinearLayout btAdd_Repeatweek;
	private CYsLinearLayout btAdd_DateRepeat;
    private CYsTextView btAdd_DateRepeat1; private CYsTextView btAdd_DateRepeat2;
    private CYsTextView btAdd_Repeatweek1; private CYsTextView btAdd_Repeatweek2;
    private CYsTextView btAdd_RepeatTime1; private CYsTextView btAdd_RepeatTime2;
    private CYsTextView btAdd_KindOfRingtone1; private CYsTextView btAdd_KindOfRingtone2;
	private CYsTextView btAdd_Turnonmusic1;
	private CYsLinearLayout btAdd_Turnonmusic2;
    private CYsTextView btAdd_Vibration1; private CYsTextView btAdd_Vibration2;
	private CYsLinearLayout btAdd_Turnonmusic;
	private CYsLinearLayout btAdd_Vibration;
	private CYsLinearLayout btAdd_KindOfRingtone;
	private CYsLinearLayout btAdd_RepeatTime;
    private CYsTextView btAdd_Repeat1; private CYsTextView btAdd_Repeat2;
	private CYsLinearLayout btAdd_Repeat;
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
    private CYsTextView btAdd_AfterTime1; private CYsTextView btAdd_AfterTime2;

	private CYsLinearLayout btAdd_EditTextCancel; private CYsTextView cTextSelectWidgetText;

	class CBlock {
        /**
         * Point i of the block is (x[i], y[i]), so both arrays must stay the same length and be
         * indexed together.
         */
        final int x[] = new int[4];
		final int y[] = new int[4];
        /**
         * Equals and IsIn always loop over exactly four points and the arrays are fixed at four,
         * so changing this count alone changes neither.
         */
        int m_nPoint = 4;		// Number of points of block
		public int m_nBlock = 0;

		public int m_nRotBlock = 0;
        int m_nBlockPosX = 0, m_nBlockPosY = 0;

        /**
         * Compares the four cells pairwise in order, so the same cells listed in another order are
         * not equal.
         */
        boolean Equals(CBlock a) {
            int idx = 0;
            while (true) {
                if (   idx >= 4) {
                    return true;
                } else if (   x[idx] != a.x[idx] || y[idx] != a.y[idx]) {
                    break;
                }
                ++idx;
            }
            return false;
        }

        /**
         * True if any cell of this block coincides with any cell of cb.
         */
        boolean IsIn(CBlock cb) {
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 4; j++) {
                    if (this.x[i] == cb.x[j] && this.y[i] == cb.y[j]) {
                        return true;
                    }
                }
            }
            return false;
        }
	}


    class CUIScene_RepeatHours_1Row {
        int nId;     //행을 구분하기 위한 ID
        CYsLinearLayout layoutScene_Repeat_Top3_Hours;
        CYsTextView btAdd_Hours1, btAdd_Hours2;
        CYsLinearLayout btAdd_Hours;
    }

    class CUIScene_RepeatTime_1Row {
        CYsLinearLayout layoutScene_Repeat_Top3_Hours, layoutScene_Repeat_Top3_Minutes;
        CYsTextView btAdd_Hours1, btAdd_Hours2;

        CYsLinearLayout btAdd_Hours, btAdd_Minutes;
        CYsTextView btAdd_Minutes1, btAdd_Minutes2;
    }
    // Dialog use
    private CYsTextView tvExport;
	private CYsTextView tvExport1; //".hap"
    private CYsLinearLayout tvNoAlarm;
    private CYsTextView tvNoAlarm_1;
    private CYsLinearLayout m_loutExport, m_loutExportT, m_listExportPage, m_loutExport2, m_loutExport3;
    private CYsEditText m_etExport;
	private CYsTextView textExportT; //title text
    private CYsEditText m_etTypeofnotify;
    private ImageView m_ivExport2 = null;
    private ImageView m_ivBg = null;
    private CYsTextView tvEditName;
    private ScrollView scExport;
    // Silences the ringer and ends the current call through the hidden ITelephony interface
    private final Runnable mEndCallRunnable1 = new Runnable()
    {
        // A reflection failure is only logged, and EndRealAlarmRepeat still runs.
        public void run()
        {
            try
            {
                TelephonyManager telMag = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
                Method m = telMag.getClass().getDeclaredMethod("getITelephony");
                m.setAccessible(true);
                Object telephonyService = m.invoke(telMag);
                Method m1 = telephonyService.getClass().getDeclaredMethod("silenceRinger");
                Method m2 = telephonyService.getClass().getDeclaredMethod("endCall");
                m1.invoke(telephonyService);
                m2.invoke(telephonyService);
            }
            catch (Exception e) {
                e.printStackTrace();
            }


            EndRealAlarmRepeat();
        }
    };

    private DialogFragment m_dialogfragmentDatePicker;
    private ScrollView m_scExport;
    private AlertDialog m_widgetcoloralert;
    private ScrollView svScene_EditText;
    private ScrollView svScene_First;
    private ScrollView svScene_Molecatching;
    private ScrollView svScene_Repeat;
    private ScrollView svScene_Second;
    private ScrollView svScene_Settings;
    private ScrollView svScene_Tetris;
    private CYsTextView text1RowWidgetMode;
    private CYsTextView tvScene3Name;
    private CYsTextView tvScene3Time;
    private CYsTextView tvScene3Title;
    private ImageView tvScene_Molecatching_Name;

    // Mole catching score
    private ImageView tvScene_Molecatching_Score;
    private CYsTextView tvScene_Tetris_Name;
    private ImageView tvScene_Tetris_Score;

    private final int MY_PERMISSION_REQUEST_STORAGE = 0;
    private final int ACTIVITYCODE_MY_SYSTEM_ALERT_WINDOW = 1;
    private final int ACTIVITYCODE_MY_ACTION_MANAGE_WRITE_SETTINGS = 2;
    private final int ACTIVITYCODE_MY_RINGTONE = 3;
    private final int ACTIVITYCODE_MY_MUSIC = 4;
    private final int REQUEST_CODE_SETTING_ACTIVITY = 5;
    private final int MY_PERMISSION_REQUEST_STORAGE1 = 7;
    private final int MY_PERMISSION_REQUEST_STORAGE2 = 11;
    private final int MY_PERMISSION_REQUEST_CALL_PHONE = 8;
    private final int MY_PERMISSION_REQUEST_SMS_PHONE = 9;
    private final int MY_PERMISSION_REQUEST_LOCATION = 10;
    private final int REQUEST_ENABLE_BT = 11;


    private final int MAXBOARD_Y = 14;
    private final int MAXBOARD_X = 8;


    private final String FTYPEDATA = "hap";
    private final String FTYPE = ".png";
    private final String FTYPE1 = ".jpg";
    private final String FTYPE2 = ".gif";


    private final int DIALOG_LOAD_FILE = 1000;
    private final int DIALOG_SAVE_FILE = 1001;
    private final int DIALOG_LOAD_FILE_FONT = 1002;
    private final int DIALOG_LOAD_FILE_TEXTURE = 1005;



    private final boolean m_bAnimateScrollEt = false;


    private final ArrayList<CYsTextView> m_listCYsTextView = new ArrayList<CYsTextView>();
    private final ArrayList<CYsLinearLayout> m_listCYsLinearLayout = new ArrayList<CYsLinearLayout>();
    private final ArrayList<CYsEditText> m_listCYsEditText = new ArrayList<CYsEditText>();
    private final Random m_Random = new Random();


    private final ArrayList<CBlock> cCBlockList1 = new ArrayList<CBlock>();
    private final ArrayList<CBlock> cCBlockList2 = new ArrayList<CBlock>();
    private final ArrayList<CBlock> cCBlockList3 = new ArrayList<CBlock>();
    private final ArrayList<CBlock> cCBlockList4 = new ArrayList<CBlock>();
    private final ArrayList<CBlock> cCBlockList5 = new ArrayList<CBlock>();
    private final ArrayList<CBlock> cCBlockList6 = new ArrayList<CBlock>();
    private final ArrayList<CBlock> cCBlockList7 = new ArrayList<CBlock>();
    private final int[][] m_BoardList = new int[MAXBOARD_Y][MAXBOARD_X];
    private final int[][] m_BoardListOnetouch = new int[MAXBOARD_Y][MAXBOARD_X];
    private final ArrayList<CBlock> m_arrOnetouch = new ArrayList<CBlock>();
    private final ArrayList<CBlock> m_arrCurrOnetouch = new ArrayList<CBlock>();

    /**
     * Every scan result is forwarded; BLE scans can report the same device repeatedly.
     */
    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice m_cBluetoothDevice, int rssi, byte[] scanRecord) {
            AddCBluetoothInfo(m_cBluetoothDevice);
        }
    };


    private int sRowheight = 245;
    private int m_nToUpdateCurrhumidity = 0;
    private int m_nToUpdateToast = 0;
    private boolean m_bToUpdateFontSizeView = false;

    // Select Mode か否か
    private boolean m_bSelectMode = false;

    private boolean m_bWidgetMode = false;
    private int m_nWidgetId = -1;

    private int m_nLastscrollY = 0;
    private int m_nLastscrollH = 0;
    private int m_nLastscrollShowY = 0;
    private boolean m_bFirstScrollDown = false;
    private boolean m_bAnimateScrollTop = false;
    private boolean m_bKeyboardClosed = false;
    private int m_keypadHeight = 0;
    private boolean m_bTextChanged = false;
    private boolean m_bVolumeSilent = false;
    private boolean m_bAlarmafterafewminutes = false;
    private int m_nPastOneshotPos = 0;
    private int m_nCurrColorSettings = 0;
    private boolean m_bLoadedBlockUI = false;
    private boolean m_bLoadedMolecatchingUI = false;
    private AlertDialog dialogExport = null;
    private long m_nPressedTime = 0;
    private long m_nUpdateTimestringTime = 0L;
    private int m_nPressedLayoutId = -1;
    private CBlock m_CurrBlock = new CBlock();
    private int m_nCurrBlock = 0;
    private int m_nNextBlock = 0;
    private int m_nRotCurrBlock = 0;
    /**
     * Starts in column 4 of the 8-wide board and two rows above its top.
     */
    private int m_nCurrBlockPosX = MAXBOARD_X / 2;
    private int m_nCurrBlockPosY = -2;
    private CYsEditText etContents = null;
    private Vibrator vibe = null;
    private int m_nRereshSceneCnt = 0;
    private int m_nRefreshSceneFirstUI = 0;
    private float fRateW = 1.0f;
    private float fRateH = 1.0f;
    private int m_nScene = 0;
    private int m_nCurrSellAlarm = 0;
    private boolean m_bfinishing = false;

    // アラーム時バイブ
    private boolean m_bRealAlarmVibe = false;
    private boolean m_bBluetooth = false;

    private ArrayList<CUIScene_First_1Row> listCUIScene_First_1Row = null;
    private ArrayList<CUIScene_RepeatHours_1Row> listCUIScene_RepeatHours_1Row;
    private ArrayList<CUIScene_RepeatTime_1Row> listCUIScene_RepeatTime_1Row;
    private HomeWatcher mHomeWatcher;
    private long m_nUpdateTime1;
    private int mLastMinute;
    private boolean m_bPressing1Row;

// =================================================================================================
// Import and Export section
// =================================================================================================
	private File mPath;
	private int snCurrFileType; //1000 import config, 1001 export config, 1002 font file, 1005 background image
    private final Runnable mScanRunnable;
    private final Runnable mStatusChecker;

    /**
     * Both runnables capture this activity, so they must stop being posted once it finishes.
     */
    public cysaria() {
        listCUIScene_First_1Row = null;
        listCUIScene_RepeatHours_1Row = null;
        listCUIScene_RepeatTime_1Row = null;
        mHomeWatcher = null;
        dialogExport1 = null;
        m_nUpdateTime1 = 0L;
        mLastMinute = -1;
        m_bPressing1Row = false;
        // Base folder for the file load and save dialogs.
        mPath = new File(Environment.getExternalStorageDirectory() + "//download//");
        snCurrFileType = DIALOG_LOAD_FILE;

        // Stops the LE scan and drops the adapter reference, so a later scan must fetch it again.
        // The toast only shows if a scan was marked as running.
        mScanRunnable = new Runnable() {
            @Override
            public void run() {
                if(mBluetoothAdapter != null) {
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    mBluetoothAdapter = null;
                }

                if (mScanning) {
                    mScanning = false;
                    ShowToast(getStringResourceByName("Stopscanning"));
                    UpdatelayoutScene_First_BluetoothText();
                }
            }
        };

        mStatusChecker = new Runnable() {
            @Override
            public void run() {
                try {
                    Long nCurrTime = System.currentTimeMillis();

                    if(m_nScene == 5) {


                        // The flag is cleared before redrawing so a font size change is redrawn
                        // once.
                        if(m_bToUpdateFontSizeView) {
                            m_bToUpdateFontSizeView = false;
                            ClearCanvas();
                            UpdateFontSizeView();
                            UpdateDlgCustomFont();
                        }

                        UpdateDlgCustom();
                    }

                    if(OnLock_Service.m_bSensorAlarm) {
                        // A start time of 0 means none is recorded, so the five-minute (300000 ms)
                        // re-trigger below is skipped.
                        long delta = nCurrTime - m_nAlarmStartTime;
                        if(m_nAlarmStartTime != 0 && delta > 5 * 60 * 1000) {
                            OnHomekeyAlarm(CHomeKeyDate.m_nRealAlarmInterval * 60, true);
                        }

                        // The loop runs every 100 ms, but volume and vibration are only reapplied
                        // once a second, which restarts the pattern each time.
                        if((nCurrTime - m_nUpdateTime1) > 1000) {
                            m_nUpdateTime1 = nCurrTime;
                            UpdateStreamVolume(delta);
                            vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                            if(m_bRealAlarmVibe) {
                                // With m_nNowAlarmVibe = 7 each cycle is 700 ms on and 300 ms off,
                                // three times. The value must stay within 0..10 or the off time
                                // turns negative. Repeat index 0 loops the pattern until cancel().
                                long pattern[] = { 0, m_nNowAlarmVibe * 100, (10 - m_nNowAlarmVibe) * 100, m_nNowAlarmVibe * 100, (10 - m_nNowAlarmVibe) * 100, m_nNowAlarmVibe * 100, (10 - m_nNowAlarmVibe) * 100 };
                                if (vibe.hasVibrator()) {
                                    vibe.vibrate(pattern, 0);
                                }
                            }
                            else {
                                if (vibe.hasVibrator()) {
                                    vibe.cancel();
                                }
                            }
                        }
                    }

                    // The static counters are bumped elsewhere; comparing with this instance's
                    // copy runs each refresh once here, and several bumps between ticks collapse
                    // into one.
                    if(m_nToUpdateCurrhumidity != m_nsToUpdateCurrhumidity) {
                        m_nToUpdateCurrhumidity = m_nsToUpdateCurrhumidity;
                        UpdateFirstHumidity1();
                    }

                    if(m_nToUpdateToast != m_nsToUpdateToast) {
                        m_nToUpdateToast = m_nsToUpdateToast;

                        // A disconnect is detected only by matching the toast text against the
                        // localized string, so both must come from the same resource.
                        if(m_sToUpdateToast.equals(getStringResourceByName("Theconnectionhasbeendisconnected"))) {
                            m_bBluetooth = false;
                            if(layoutScene_First_Bluetooth_1 != null) {
                                m_blayoutScene_First_Bluetooth_1 = false;
                                layoutScene_First_Bluetooth_1.SetMyTextStyle(27, -1);
                            }

                            // Stops scanning after the link drops, and also clears the connected
                            // state and the button style.
                            scanLeDevice(false, false);
                        }

                        ShowToast(m_sToUpdateToast);
                        UpdatelayoutScene_First_BluetoothText();
                    }

                    if(m_nRefreshSceneFirstUI != m_nsRefreshSceneFirstUI) {
                        m_nRefreshSceneFirstUI = m_nsRefreshSceneFirstUI;
                        RefreshSceneFirstUI();
                    }

                    // In widget mode long presses and time string refreshes are skipped.
                    if(m_nScene == 0 && !m_bWidgetMode) {
                        // A press counts as a long press after 450 ms; the 100 ms polling can
                        // delay this by up to one tick.
                        if (m_nPressedTime != 0 && (nCurrTime - m_nPressedTime) > 450) {
                            for (int i = 0; i < listCUIScene_First_1Row.size(); i++) {
                                if (m_nPressedLayoutId == listCUIScene_First_1Row.get(i).layout1Row.m_L.getId()) {
                                    SetSelectMode(true);
                                    listCUIScene_First_1Row.get(i).m_bcCheckSelect = true;
                                    listCUIScene_First_1Row.get(i).cCheckSelect1.SetMyTextStyle(24, -1);
                                    UpdateSelect();
                                    m_bPressing1Row = true;
                                    break;
                                }
                            }

                            // Cleared whether or not a row matched, so one press triggers
                            // selection at most once.
                            m_nPressedLayoutId = -1;
                            m_nPressedTime = 0;

                        }

                        if((nCurrTime - m_nUpdateTimestringTime) > 1000) {
                            m_nUpdateTimestringTime = nCurrTime;
                            int nScrollViewY = svScene_First.getScrollY();

                            // For example, scrollY 500 with 245 px rows gives firstIndex 2, so
                            // rows 1 to 6 are refreshed, one above the visible top included.
                            int firstIndex= nScrollViewY / sRowheight;
                            int lastIndex=firstIndex+5;

                            Calendar cal = Calendar.getInstance();
                            long nNowTime = cal.getTimeInMillis();

                            int nCurrMinute = cal.get(Calendar.MINUTE);
                            // When the minute changes every alarm's time string is rebuilt.
                            // Otherwise only nearby rows due within ten minutes are updated,
                            // past-due ones included because nLong is negative.
                            if(mLastMinute != nCurrMinute) {
                                mLastMinute = nCurrMinute;
                                for(int i=0; i<cCAlarmDataList.size(); i++) {
                                    if (i >= cCAlarmDataList.size())
                                    {
                                        break;
                                    }
                                    if(i >= cCAlarmDataList.size()) {
                                        break;
                                    }
                                    UpdateTimeString(cCAlarmDataList.get(i), true);
                                }
                            }
                            else {

                                for(int i=firstIndex-1; i<lastIndex; i++) {
                                    if (i >= cCAlarmDataList.size())
                                    {
                                        break;
                                    }
                                    if(i < 0) {
                                        continue;
                                    }
                                    CAlarmData a_cCAlarmData = cCAlarmDataList.get(i);

                                    long nLong = GetPurposeTime(a_cCAlarmData) - nNowTime;
                                    if(nLong < 10 * 60 * 1000) {
                                        UpdateTimeString(a_cCAlarmData, false);
                                    }
                                }
                            }
                        }
                    }
                    else if(m_nScene == 4) {
                        if(m_bKeyboardClosed) {
                            int cursorPos = etContents.et.getSelectionStart();
                            Layout layout = etContents.et.getLayout();
                            int line = layout.getLineForOffset(cursorPos);
                            int baseline = layout.getLineBaseline(line);
                            int ascent = layout.getLineAscent(line);
                            layout.getPrimaryHorizontal(cursorPos);
                            // getLineAscent is negative, so this is the top of the cursor's line.
                            float y = baseline + ascent;

                            // If that line sits within sTopBtheight (150 px) of the visible top
                            // after the keyboard closes, scroll up by the same amount so it is not
                            // hidden.
                            if((y - svScene_EditText.getScrollY()) < sTopBtheight) {
                                svScene_EditText.smoothScrollTo(0, svScene_EditText.getScrollY() - sTopBtheight);
                            }
                            // Handled once per keyboard close.
                            m_bKeyboardClosed = false;
                        }
                    }

                    if(m_nsRefreshSceneTextCnt != m_nRereshSceneCnt) {
                        m_nRereshSceneCnt = m_nsRefreshSceneTextCnt;

                        RefreshCreateModifySceneText(m_bsFirstRefreshCreateModifySceneText);
                    }


                } finally {
                    if(mHandler != null) {
                        // Reposting from finally keeps the 100 ms loop alive even if a step
                        // throws; it stops only once mHandler is null.
                        mHandler.postDelayed(cysaria.this.mStatusChecker, 100);
                    }
                }
            }
        };
    }

    /**
     * At most one lock is held; a second call while one exists does nothing.
     */
    private static void acquireCpuWakeLock(Context context) {
        if (sCpuWakeLock != null) {
            return;
        }
        // Bright screen wake lock that turns the screen on and keeps it on briefly after release
        sCpuWakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "hello");
        // Timed acquire: the lock drops by itself after 600000 ms (10 minutes) if not released
        // first.
        sCpuWakeLock.acquire(600000L);
    }

    /**
     * Clearing the field lets the next acquire create a fresh lock.
     */
    private static void releaseCpuLock() {
        if (sCpuWakeLock != null) {
            sCpuWakeLock.release();
            sCpuWakeLock = null;
        }
    }

    static boolean ReadXml(Context xc, String sFilename){
        FileInputStream fis;
        XmlPullParser parser;
        try {
            fis = xc.openFileInput(sFilename);
            // An empty file counts as a failed read and no parser is built.
            if(fis.getChannel().size()==0) {
                fis.close();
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
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * The alarm list and the ringing state. Each file is read once per process (the load flags).
     */
    static void ReadState(Context xc){
        ReadXml(xc, "alarmdata.xml");
        ReadXml(xc, "homekeyalarm.xml");
    }

    static void ReadSettings(Context xc){
        ReadXml(xc, "settings.xml");
        // The service reads its own copies of these, which otherwise only the setters write.
        OnLock_Service.m_bTemperature = m_CSettings.m_bTemperature;
        OnLock_Service.m_bHumidity = m_CSettings.m_bHumidity;
        OnLock_Service.m_bFahrenhiet = m_CSettings.m_bFahrenhiet;
        OnLock_Service.m_nHumidityPurposeMin = m_CSettings.m_nHumidityMin;
        OnLock_Service.m_nHumidityPurposeMax = m_CSettings.m_nHumidityMax;
        OnLock_Service.m_nTemperaturePurposeMin = m_CSettings.m_nTemperatureMin;
        OnLock_Service.m_nTemperaturePurposeMax = m_CSettings.m_nTemperatureMax;
        OnLock_Service.m_nTypeofNotification = m_CSettings.m_nTypeofNotification;
        OnLock_Service.m_sText_Phonenumber = m_CSettings.m_sText_Phonenumber;
        OnLock_Service.m_sEmailaddress = m_CSettings.m_sEmailaddress;
        OnLock_Service.m_sCall_Phonenumber = m_CSettings.m_sCall_Phonenumber;
    }

    static void ProcessReadDatas(Context xc){
        ReadState(xc);
        ReadSettings(xc);
        ReadXml(xc, "alwaysRecentWidgetIds.xml");
    }

    /**
     * An imported file copied over alarmdata.xml carries the settings block beside the alarms, so
     * while m_bOldVerCopy is set the settings are read from it.
     */
    static void ProcessReadAlarm(Context xc){
        if (m_bOldVerCopy && !m_bLoadSettings) {
            try (FileInputStream fis = xc.openFileInput("alarmdata.xml")) {
                XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                parser.setInput(fis, null);
                parseXMLAndStoreItSettings(parser);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ProcessReadDatas(xc);
    }

    static void SortAlarm(){
        Collections.sort(cCAlarmDataList, Comparators.comparetime);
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
            serializer.startTag(null, "xmlwidgetids");

            serializer.startTag(null, "alwaysRecentWidgetIds");
            serializer.text(alwaysRecentWidgetIds.sItemList);
            serializer.endTag(null, "alwaysRecentWidgetIds");

            serializer.endTag(null, "xmlwidgetids");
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
				// widget background, widget text, bt background, bt text, then bg.
				serializer.startTag(null, "settings");
				serializer.startTag(null, "widget_bg_a");
				serializer.text(Integer.toString(cysaria.m_CSettings.m_nSettings[0]));
				serializer.endTag(null, "widget_bg_a");
				serializer.startTag(null, "widget_bg_r");
				serializer.text(Integer.toString(cysaria.m_CSettings.m_nSettings[1]));
				serializer.endTag(null, "widget_bg_r");
				serializer.startTag(null, "widget_bg_g");
				serializer.text(Integer.toString(cysaria.m_CSettings.m_nSettings[2]));
				serializer.endTag(null, "widget_bg_g");
				serializer.startTag(null, "widget_bg_b");
				serializer.text(Integer.toString(cysaria.m_CSettings.m_nSettings[3]));
				serializer.endTag(null, "widget_bg_b");
				serializer.startTag(null, "widget_text_a");
				serializer.text(Integer.toString(cysaria.m_CSettings.m_nSettings[4]));
				serializer.endTag(null, "widget_text_a");
				serializer.startTag(null, "widget_text_r");
				serializer.text(Integer.toString(cysaria.m_CSettings.m_nSettings[5]));
				serializer.endTag(null, "widget_text_r");
				serializer.startTag(null, "widget_text_g");
				serializer.text(Integer.toString(cysaria.m_CSettings.m_nSettings[6]));
				serializer.endTag(null, "widget_text_g");
				serializer.startTag(null, "widget_text_b");
				serializer.text(Integer.toString(cysaria.m_CSettings.m_nSettings[7]));
				serializer.endTag(null, "widget_text_b");
				serializer.startTag(null, "bt_bg_a");
				serializer.text(Integer.toString(cysaria.m_CSettings.m_nSettings[8]));
				serializer.endTag(null, "bt_bg_a");
				serializer.startTag(null, "bt_bg_r");
				serializer.text(Integer.toString(cysaria.m_CSettings.m_nSettings[9]));
				serializer.endTag(null, "bt_bg_r");
				serializer.startTag(null, "bt_bg_g");
				serializer.text(Integer.toString(cysaria.m_CSettings.m_nSettings[10]));
				serializer.endTag(null, "bt_bg_g");
				serializer.startTag(null, "bt_bg_b");
				serializer.text(Integer.toString(cysaria.m_CSettings.m_nSettings[11]));
				serializer.endTag(null, "bt_bg_b");
				serializer.startTag(null, "bt_text_a");
				serializer.text(Integer.toString(cysaria.m_CSettings.m_nSettings[12]));
				serializer.endTag(null, "bt_text_a");
				serializer.startTag(null, "bt_text_r");
				serializer.text(Integer.toString(cysaria.m_CSettings.m_nSettings[13]));
				serializer.endTag(null, "bt_text_r");
				serializer.startTag(null, "bt_text_g");
				serializer.text(Integer.toString(cysaria.m_CSettings.m_nSettings[14]));
				serializer.endTag(null, "bt_text_g");
				serializer.startTag(null, "bt_text_b");
				serializer.text(Integer.toString(cysaria.m_CSettings.m_nSettings[15]));
				serializer.endTag(null, "bt_text_b");
				serializer.startTag(null, "bg_a");
				serializer.text(Integer.toString(cysaria.m_CSettings.m_nSettings[16]));
				serializer.endTag(null, "bg_a");
				serializer.startTag(null, "bg_r");
				serializer.text(Integer.toString(cysaria.m_CSettings.m_nSettings[17]));
				serializer.endTag(null, "bg_r");
				serializer.startTag(null, "bg_g");
				serializer.text(Integer.toString(cysaria.m_CSettings.m_nSettings[18]));
				serializer.endTag(null, "bg_g");
				serializer.startTag(null, "bg_b");
				serializer.text(Integer.toString(cysaria.m_CSettings.m_nSettings[19]));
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

				serializer.startTag(null, "m_sCustomFont");
				if(m_CSettings.m_sCustomFont.length() < 1) serializer.text("\\e");
				else serializer.text(URLEncoder.encode(m_CSettings.m_sCustomFont, "UTF-8"));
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
		if (!bWithSetting) m_bAlarmDataChanged = false; // An export leaves the app's own alarmdata.xml and settings.xml to be saved.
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
					sData = "";
					break;
				// sData keeps the last text event, cleared at each start tag, so an element with
				// no text of its own reads as "". If the element appears more than once, each
				// occurrence is parsed again and the last one wins.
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
             // Each END_TAG reads the last TEXT event. text is cleared at every START_TAG, so an
             // element written empty, such as a widgetstring of no widget, reads as "" and not as
             // the text of the element before it.
             String text=null;
 
             event = myParser.getEventType();
             while (event != XmlPullParser.END_DOCUMENT) {
                 
                 switch (event) {
                 case XmlPullParser.START_TAG:
                     text = "";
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


			Notification mNotification = mNotifyBuilder.build();
			mNotification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
			// The fixed id 1 makes each call replace the previous notification instead of adding
			// another.
			int mNotificationId = 1;
			mNotificationManager.notify(mNotificationId, mNotification);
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
	 * nRemainMillis is treated as milliseconds. For example, 90,000,000 ms gives 1 day, and anything
	 * under 86,400,000 gives "Today".
	 */
	private static String GetRemainTimeDay(Context context, long nRemainMillis) {
		long day = nRemainMillis		/1000/60/60/24;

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

    /**
     * Returns true if any stored date entry falls on day nDate. Entries are stored one less than
     * the day of the month, so a stored 0 means the 1st.
     */
    private static boolean FindDateRepeat(Calendar cal, int nDate,
                                          CAlarmData cCAlarmData) {
        for (int i = 0; i < cCAlarmData.m_CAlarmDataRepeat.arrDate.size(); i++) {
            if (cCAlarmData.m_CAlarmDataRepeat.arrDate.get(i) + 1 == nDate)
                return true;

            int nCurrDate = cCAlarmData.m_CAlarmDataRepeat.arrDate.get(i) + 1;

            // 31 이후의 값은 월말 기준 날짜로 변환
            if (nCurrDate > 31) {
                // Uses the month cal is currently on, so cal must already sit on the candidate day
                // being tested.
                int nDateMax = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                nCurrDate -= 44;
                nCurrDate += nDateMax;
            }

            if (nCurrDate == nDate)
                return true;
        }

        return false;
    }


    /**
     * Schedules only when the fire time is still in the future; otherwise the alarm's earlier
     * schedule is cancelled. The time is returned either way, including the sentinel 1 or a past
     * time.
     */
    private static long OnAlarm(Context context, CAlarmData cCAlarmData) {
        AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);

        Long nCurrentTime = System.currentTimeMillis();
        long nPurposeTime = GetPurposeTime(cCAlarmData);

        if (nPurposeTime > nCurrentTime) {
            startAlarm(context, GetPendingIntent(context, cCAlarmData), nPurposeTime);
        } else {
            OffAlarm(context, cCAlarmData);
        }

        return nPurposeTime;
    }

    /**
     * Puts the earliest set time later than now (on a later rule day, that day's earliest) into
     * m_nClosestHour/m_nClosestMinute. Nothing is reset first, so on the early return below the
     * previous call's values stay in place.
     */
    private static void GetClosestHourMinute(CAlarmData cCAlarmData) {
        Calendar cal = Calendar.getInstance();
        int nDay = cal.get(Calendar.DAY_OF_MONTH);
        int nCurrHour = cal.get(Calendar.HOUR_OF_DAY);
        int nCurrMinute = cal.get(Calendar.MINUTE);

        boolean bRemainInput = false;
        if (cCAlarmData.m_CAlarmDataRepeat.IsExistWeek()
                || cCAlarmData.m_CAlarmDataRepeat.IsExistMonth()
                || cCAlarmData.m_CAlarmDataRepeat.IsExistDateRepeat()) {
            bRemainInput = true;
            // Today is no rule day: GetPurposeTime moves to a later one, whose earliest time is next.
            if (cCAlarmData.m_CAlarmDataRepeat.IsExistWeek() && !FindWeek(cal.get(Calendar.DAY_OF_WEEK), cCAlarmData)
                    || cCAlarmData.m_CAlarmDataRepeat.IsExistMonth() && !FindMonth(cal.get(Calendar.MONTH), cCAlarmData)
                    || cCAlarmData.m_CAlarmDataRepeat.IsExistDateRepeat() && !FindDateRepeat(cal, nDay, cCAlarmData)
                    || cCAlarmData.m_CAlarmDataRepeat.IsExistRepeatWeek() && !FindRepeatWeek(cal.get(Calendar.DAY_OF_WEEK_IN_MONTH), cCAlarmData)) {
                nCurrHour = 0;
                nCurrMinute = 0;
            }
        } else if (cCAlarmData.nYear * 10000 + cCAlarmData.nMonth * 100 + cCAlarmData.nDay > cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + nDay) {
            // 시, 분이 설정 되어 있으나 타입이 repeat가 아닌 date or (time되어 있고) dday가 뒤로 설정된 경우
            nCurrHour = 0;
            nCurrMinute = 0;
        }

        // Pairs are read by index, so lists of different lengths leave the result unchanged.
        if (cCAlarmData.m_CAlarmDataRepeatTime.arrHours.size() != cCAlarmData.m_CAlarmDataRepeatTime.arrMinutes.size()) {
            return;
        }

        boolean bDefaultHour = true;
        for (int i = 0; i < cCAlarmData.m_CAlarmDataRepeatTime.arrHours.size(); i++) {
            // Compared in minutes since midnight, e.g. 13:05 is 785. Only times strictly later
            // than now count.
            if ((cCAlarmData.m_CAlarmDataRepeatTime.arrHours.get(i) * 60 + cCAlarmData.m_CAlarmDataRepeatTime.arrMinutes.get(i)) > (nCurrHour * 60 + nCurrMinute)) {
                if (bDefaultHour || cCAlarmData.m_CAlarmDataRepeatTime.arrHours.get(i) * 60 + cCAlarmData.m_CAlarmDataRepeatTime.arrMinutes.get(i) < m_nClosestHour * 60 + m_nClosestMinute) {
                    m_nClosestHour = cCAlarmData.m_CAlarmDataRepeatTime.arrHours.get(i);
                    m_nClosestMinute = cCAlarmData.m_CAlarmDataRepeatTime.arrMinutes.get(i);
                    bDefaultHour = false;
                }
            }
        }

        boolean bFind = false;
        // Each list entry combines every hour with every minute. The first improving combination
        // per entry ends that entry's scan.
        for (int k = 0; k < cCAlarmData.m_listCAlarmDataRepeatTime.size(); k++) {
            bFind = false;

            for (int i = 0; i < cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrHours.size(); i++) {
                for (int j = 0; j < cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrMinutes.size(); j++) {
                    if ((cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrHours.get(i) * 60 + cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrMinutes.get(j)) > (nCurrHour * 60 + nCurrMinute)) {
                        if (bDefaultHour || cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrHours.get(i) * 60 + cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrMinutes.get(j) < m_nClosestHour * 60 + m_nClosestMinute) {
                            m_nClosestHour = cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrHours.get(i);
                            m_nClosestMinute = cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrMinutes.get(j);
                            bDefaultHour = false;
                            bFind = true;
                            break;
                        }
                    }
                }
                if (bFind)
                    break;
            }
        }

        // No time remains today. Repeating alarms take the earliest pair for the next matching
        // day; non-repeating ones take the latest pair.
        if (bDefaultHour) {
            for (int i = 0; i < cCAlarmData.m_CAlarmDataRepeatTime.arrHours.size(); i++) {
                if (bRemainInput) // 시, 분이 세팅 되어있지만 타입이 repeat이며 date or 날짜별 설정이 뒤에 시간보다 빠른 경우
                {
                    if (bDefaultHour || cCAlarmData.m_CAlarmDataRepeatTime.arrHours.get(i) * 60 + cCAlarmData.m_CAlarmDataRepeatTime.arrMinutes.get(i) < m_nClosestHour * 60 + m_nClosestMinute) {
                        m_nClosestHour = cCAlarmData.m_CAlarmDataRepeatTime.arrHours.get(i);
                        m_nClosestMinute = cCAlarmData.m_CAlarmDataRepeatTime.arrMinutes.get(i);
                    } else
                        continue;
                } else // repeat 아니고 시, 분이 세팅 되어있으며 date, 날짜별 지정이 뒤에 시간과 같은 경우
                {
                    if (bDefaultHour || (cCAlarmData.m_CAlarmDataRepeatTime.arrHours.get(i) * 60 + cCAlarmData.m_CAlarmDataRepeatTime.arrMinutes.get(i)) > (m_nClosestHour * 60 + m_nClosestMinute)) {
                        m_nClosestHour = cCAlarmData.m_CAlarmDataRepeatTime.arrHours.get(i);
                        m_nClosestMinute = cCAlarmData.m_CAlarmDataRepeatTime.arrMinutes.get(i);
                    } else
                        continue;
                }

                bDefaultHour = false;
            }


            for (int k = 0; k < cCAlarmData.m_listCAlarmDataRepeatTime.size(); k++) {
                bFind = false;
                for (int i = 0; i < cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrHours.size(); i++) {
                    for (int j = 0; j < cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrMinutes.size(); j++) {
                        // Any combination except 00:00 qualifies here. The earliest one is kept.
                        if ((cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrHours.get(i) * 60 + cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrMinutes.get(j)) > (0)) {
                            if (bDefaultHour || cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrHours.get(i) * 60 + cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrMinutes.get(j) < m_nClosestHour * 60 + m_nClosestMinute) {
                                m_nClosestHour = cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrHours.get(i);
                                m_nClosestMinute = cCAlarmData.m_listCAlarmDataRepeatTime.get(k).arrMinutes.get(j);
                                bDefaultHour = false;
                                bFind = true;
                                break;
                            }

                        }
                    }

                    if (bFind)
                        break;
                }
            }
        }
    }

    /**
     * Returns the next fire time in epoch ms. The result is also left in m_nClosestPurposeTime and
     * m_nShowState, so each call overwrites the previous alarm's result.
     */
    private static long GetPurposeTime(CAlarmData cCAlarmData) {
        Calendar cal = Calendar.getInstance();

        // Copied before the early return so the static fields always reflect the alarm being
        // queried.
        m_nClosestPurposeTime = cCAlarmData.m_nClosestPurposeTime;
        m_nShowState = cCAlarmData.m_nShowState;

        // 걍 러닝 알람의 다음 알람 시간 값을 리턴
        if (cCAlarmData.m_nClosestPurposeTime != 0 && (cCAlarmData.m_nShowState != 0 || (cCAlarmData.m_nClosestPurposeTime != 0 && cCAlarmData.m_nClosestPurposeTime > cal.getTimeInMillis()))) {
            return cCAlarmData.m_nClosestPurposeTime;
        }

        int nCurrSelHour = cCAlarmData.nCurrSelHour;
        int nCurrSelMinute = cCAlarmData.nCurrSelMinute;


        // Hour/minute lists, when present, replace the single selected time.
        if (cCAlarmData.IsExistHour() || cCAlarmData.IsExistMinutes()) {
            GetClosestHourMinute(cCAlarmData);
            nCurrSelHour = m_nClosestHour;
            nCurrSelMinute = m_nClosestMinute;
        }


        // 타입이 repeat가 아닌 경우 + date or time이 설정 되어 있고 dday가 뒤로 된 경우
        if (!cCAlarmData.m_CAlarmDataRepeat.IsExistWeek()
                && !cCAlarmData.m_CAlarmDataRepeat.IsExistMonth()
                && !cCAlarmData.m_CAlarmDataRepeat.IsExistDateRepeat()) {
            // nMonth is one-based while Calendar months are zero-based: nMonth 3 gives index 2,
            // March. Milliseconds keep the value from getInstance.
            cal.set(cCAlarmData.nYear, cCAlarmData.nMonth - 1,
                    cCAlarmData.nDay, nCurrSelHour, nCurrSelMinute,
                    cCAlarmData.nCurrSelSecond);

            // 실행 할 월 주 요일 날짜 설정
        } else {

            int nCurrYear = cal.get(Calendar.YEAR);
            int nCurrMonthIndex = cal.get(Calendar.MONTH);
            int nCurrDay = cal.get(Calendar.DAY_OF_MONTH);

            // Seconds since midnight, e.g. 07:30:15 gives 27015. It is
            // compared with the preset time in the same unit.
            int nCurrSecOfDay = cal.get(Calendar.HOUR_OF_DAY) * 60 * 60
                    + cal.get(Calendar.MINUTE) * 60 + cal.get(Calendar.SECOND);
            int nPreSetSecOfDay = nCurrSelHour * 60 * 60 + nCurrSelMinute * 60
                    + cCAlarmData.nCurrSelSecond;
            // 설정된 시간이 이미 지난 경우 다음 날부터 찾음
            if (nCurrSecOfDay >= nPreSetSecOfDay)
                cal.set(nCurrYear, nCurrMonthIndex, nCurrDay + 1,
                        nCurrSelHour, nCurrSelMinute,
                        cCAlarmData.nCurrSelSecond);
            else
                cal.set(nCurrYear, nCurrMonthIndex, nCurrDay,
                        nCurrSelHour, nCurrSelMinute,
                        cCAlarmData.nCurrSelSecond);

            if (cCAlarmData.m_CAlarmDataRepeat.IsExistMonth()
                    && cCAlarmData.m_CAlarmDataRepeat.IsExistWeek()
                    && cCAlarmData.m_CAlarmDataRepeat.IsExistDateRepeat()) {
                // DAY_OF_WEEK_IN_MONTH is 1 for days 1-7, 2 for days 8-14, and so on.
                // FindRepeatWeek matches against this count.
                int order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                int weekDay = cal.get(Calendar.DAY_OF_WEEK);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                if (cCAlarmData.m_CAlarmDataRepeat.IsExistRepeatWeek()) {
                    int nRepeaterCount = 0;
                    // The test runs before the step, so the starting day itself can match. Every
                    // loop below follows this order.
                    while (true) {
                        if (FindMonth(month, cCAlarmData)) {
                            if (FindWeek(weekDay, cCAlarmData)) {
                                if (FindDateRepeat(cal, day, cCAlarmData)) {
                                    if (FindRepeatWeek(order, cCAlarmData))
                                        break;
                                }
                            }
                        }

                        nRepeaterCount++;
                        // Gives up after 36500 one-day steps, about 100 years. The instant is then
                        // set to 1 ms, which the code after the branches reads as "not found"
                        // (show state 2).
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        // Steps one calendar day, so the clock time stays across a daylight-saving
                        // change. The local fields below must be refreshed after each step, because
                        // the Find checks compare those copies and not cal.
                        cal.add(Calendar.DATE, 1);
                        order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                        weekDay = cal.get(Calendar.DAY_OF_WEEK);
                        day = cal.get(Calendar.DAY_OF_MONTH);
                        month = cal.get(Calendar.MONTH);
                    }
                } else {
                    int nRepeaterCount = 0;
                    while (true) {
                        if (FindMonth(month, cCAlarmData)) {
                            if (FindWeek(weekDay, cCAlarmData)) {
                                if (FindDateRepeat(cal, day, cCAlarmData))
                                    break;
                            }
                        }

                        nRepeaterCount++;
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        cal.add(Calendar.DATE, 1);
                        weekDay = cal.get(Calendar.DAY_OF_WEEK);
                        day = cal.get(Calendar.DAY_OF_MONTH);
                        month = cal.get(Calendar.MONTH);
                    }
                }
            } else if (!cCAlarmData.m_CAlarmDataRepeat.IsExistMonth()
                    && cCAlarmData.m_CAlarmDataRepeat.IsExistWeek()
                    && cCAlarmData.m_CAlarmDataRepeat.IsExistDateRepeat()) {
                int order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                int weekDay = cal.get(Calendar.DAY_OF_WEEK);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                if (cCAlarmData.m_CAlarmDataRepeat.IsExistRepeatWeek()) {
                    int nRepeaterCount = 0;
                    while (true) {
                        if (FindWeek(weekDay, cCAlarmData)) {

                            if (FindDateRepeat(cal, day, cCAlarmData)) {

                                if (FindRepeatWeek(order, cCAlarmData))
                                    break;
                            }
                        }

                        nRepeaterCount++;
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        cal.add(Calendar.DATE, 1);
                        order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                        weekDay = cal.get(Calendar.DAY_OF_WEEK);
                        day = cal.get(Calendar.DAY_OF_MONTH);
                    }
                } else {
                    int nRepeaterCount = 0;
                    while (true) {
                        if (FindWeek(weekDay, cCAlarmData)) {
                            if (FindDateRepeat(cal, day, cCAlarmData))
                                break;
                        }

                        nRepeaterCount++;
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        cal.add(Calendar.DATE, 1);
                        weekDay = cal.get(Calendar.DAY_OF_WEEK);
                        day = cal.get(Calendar.DAY_OF_MONTH);
                    }
                }
            } else if (cCAlarmData.m_CAlarmDataRepeat.IsExistMonth()
                    && !cCAlarmData.m_CAlarmDataRepeat.IsExistWeek()
                    && cCAlarmData.m_CAlarmDataRepeat.IsExistDateRepeat()) {
                int order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                if (cCAlarmData.m_CAlarmDataRepeat.IsExistRepeatWeek()) {
                    int nRepeaterCount = 0;
                    while (true) {
                        if (FindMonth(month, cCAlarmData)) {
                            if (FindDateRepeat(cal, day, cCAlarmData)) {
                                if (FindRepeatWeek(order, cCAlarmData))
                                    break;
                            }
                        }

                        nRepeaterCount++;
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        cal.add(Calendar.DATE, 1);
                        day = cal.get(Calendar.DAY_OF_MONTH);
                        order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                        month = cal.get(Calendar.MONTH);
                    }
                } else {
                    int nRepeaterCount = 0;
                    while (true) {
                        if (FindMonth(month, cCAlarmData)) {
                            if (FindDateRepeat(cal, day, cCAlarmData))
                                break;
                        }

                        nRepeaterCount++;
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        cal.add(Calendar.DATE, 1);
                        day = cal.get(Calendar.DAY_OF_MONTH);
                        month = cal.get(Calendar.MONTH);
                    }
                }
            } else if (cCAlarmData.m_CAlarmDataRepeat.IsExistMonth()
                    && cCAlarmData.m_CAlarmDataRepeat.IsExistWeek()
                    && !cCAlarmData.m_CAlarmDataRepeat.IsExistDateRepeat()) {
                int order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                int weekDay = cal.get(Calendar.DAY_OF_WEEK);
                int month = cal.get(Calendar.MONTH);

                if (cCAlarmData.m_CAlarmDataRepeat.IsExistRepeatWeek()) {
                    int nRepeaterCount = 0;
                    while (true) {
                        if (FindMonth(month, cCAlarmData)) {
                            if (FindWeek(weekDay, cCAlarmData)) {
                                if (FindRepeatWeek(order, cCAlarmData))
                                    break;
                            }
                        }

                        nRepeaterCount++;
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        cal.add(Calendar.DATE, 1);
                        order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                        weekDay = cal.get(Calendar.DAY_OF_WEEK);
                        month = cal.get(Calendar.MONTH);
                        cal.get(Calendar.DAY_OF_MONTH);
                    }
                } else {
                    int nRepeaterCount = 0;
                    while (true) {
                        if (FindMonth(month, cCAlarmData)) {
                            if (FindWeek(weekDay, cCAlarmData))
                                break;
                        }

                        nRepeaterCount++;
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        cal.add(Calendar.DATE, 1);
                        weekDay = cal.get(Calendar.DAY_OF_WEEK);
                        month = cal.get(Calendar.MONTH);
                        cal.get(Calendar.DAY_OF_MONTH);
                    }

                }
            } else if (!cCAlarmData.m_CAlarmDataRepeat.IsExistMonth()
                    && !cCAlarmData.m_CAlarmDataRepeat.IsExistWeek()
                    && cCAlarmData.m_CAlarmDataRepeat.IsExistDateRepeat()) {
                int order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                if (cCAlarmData.m_CAlarmDataRepeat.IsExistRepeatWeek()) {
                    int nRepeaterCount = 0;
                    while (true) {
                        if (FindDateRepeat(cal, day, cCAlarmData)) {
                            if (FindRepeatWeek(order, cCAlarmData))
                                break;
                        }

                        nRepeaterCount++;
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        cal.add(Calendar.DATE, 1);
                        order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                        day = cal.get(Calendar.DAY_OF_MONTH);

                    }
                } else {
                    int nRepeaterCount = 0;
                    while (true) {
                        if (FindDateRepeat(cal, day, cCAlarmData))
                            break;

                        nRepeaterCount++;
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        cal.add(Calendar.DATE, 1);
                        day = cal.get(Calendar.DAY_OF_MONTH);
                    }
                }
            } else if (!cCAlarmData.m_CAlarmDataRepeat.IsExistMonth()
                    && cCAlarmData.m_CAlarmDataRepeat.IsExistWeek()
                    && !cCAlarmData.m_CAlarmDataRepeat.IsExistDateRepeat()) {
                int order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                int weekDay = cal.get(Calendar.DAY_OF_WEEK);
                cal.get(Calendar.DAY_OF_MONTH);

                if (cCAlarmData.m_CAlarmDataRepeat.IsExistRepeatWeek()) {
                    int nRepeaterCount = 0;

                    while (true) {
                        if (FindWeek(weekDay, cCAlarmData)) {
                            if (FindRepeatWeek(order, cCAlarmData))
                                break;
                        }

                        nRepeaterCount++;
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        cal.add(Calendar.DATE, 1);
                        order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                        weekDay = cal.get(Calendar.DAY_OF_WEEK);
                        cal.get(Calendar.DAY_OF_MONTH);
                    }
                } else {
                    int nRepeaterCount = 0;
                    while (true) {
                        if (FindWeek(weekDay, cCAlarmData))
                            break;

                        nRepeaterCount++;
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        cal.add(Calendar.DATE, 1);
                        weekDay = cal.get(Calendar.DAY_OF_WEEK);
                        cal.get(Calendar.DAY_OF_MONTH);
                    }

                }
            } else if (cCAlarmData.m_CAlarmDataRepeat.IsExistMonth()
                    && !cCAlarmData.m_CAlarmDataRepeat.IsExistWeek()
                    && !cCAlarmData.m_CAlarmDataRepeat.IsExistDateRepeat()) {
                int order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                int month = cal.get(Calendar.MONTH);
                cal.get(Calendar.DAY_OF_MONTH);

                if (cCAlarmData.m_CAlarmDataRepeat.IsExistRepeatWeek()) {
                    int nRepeaterCount = 0;
                    while (true) {
                        if (FindMonth(month, cCAlarmData)) {
                            if (FindRepeatWeek(order, cCAlarmData))
                                break;
                        }

                        nRepeaterCount++;
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        cal.add(Calendar.DATE, 1);
                        order = cal.get(Calendar.DAY_OF_WEEK_IN_MONTH);
                        month = cal.get(Calendar.MONTH);
                        cal.get(Calendar.DAY_OF_MONTH);
                    }
                } else {
                    int nRepeaterCount = 0;
                    while (true) {

                        if (FindMonth(month, cCAlarmData))
                            break;

                        nRepeaterCount++;
                        if (nRepeaterCount > 36500) {
                            cal.setTimeInMillis(1);
                            break;
                        }

                        cal.add(Calendar.DATE, 1);
                        month = cal.get(Calendar.MONTH);
                        cal.get(Calendar.DAY_OF_MONTH);
                    }
                }
            } else if (!cCAlarmData.m_CAlarmDataRepeat.IsExistMonth()
                    && !cCAlarmData.m_CAlarmDataRepeat.IsExistWeek()) {
                cCAlarmData.m_CAlarmDataRepeat.IsExistDateRepeat();
            }
        }

        // 찾지 못한 경우 시간은 1로 설정되어 있음
        m_nClosestPurposeTime = cal.getTimeInMillis();
        Calendar now = Calendar.getInstance();
        // 1 is the sentinel written by the search loops when no day matched.
        if (m_nClosestPurposeTime == 1) {
            m_nShowState = 2;
        } else if (m_nClosestPurposeTime < now.getTimeInMillis()) {
            m_nShowState = 1;
        } else
            m_nShowState = 0;

        return cal.getTimeInMillis();
    }


    /**
     * From API 23 the exact alarm uses RTC_WAKEUP and may fire while the device is idle. Below
     * that, the alarm-clock call receives the same intent as both show intent and operation.
     */
    private static void startAlarm(Context context, PendingIntent pending, long timeMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP, timeMillis, pending);
        }
        else {
            AlarmManagerCompat.setAlarmClock(alarmManager, timeMillis, pending, pending);
        }
    }


    /**
     * Returns the chosen hour/minute text, a newline, then the date. The date comes straight from
     * the stored date only for non-repeating alarms without hours; otherwise it comes from
     * GetPurposeTime.
     */
    private static String GetWidgetTime(Context context, CAlarmData cCAlarmData) {
        int nCurrSelHour = cCAlarmData.nCurrSelHour;
        int nCurrSelMinute = cCAlarmData.nCurrSelMinute;
        long time;

        if (cCAlarmData.IsExistHour() || cCAlarmData.IsExistMinutes()) {
            GetClosestHourMinute(cCAlarmData);
            nCurrSelHour = m_nClosestHour;
            nCurrSelMinute = m_nClosestMinute;
        }

        // 타입이 repeat가 아닌 경우 + date or time이 설정 되어 있고 dday가 뒤로 된 경우
        if (!cCAlarmData.m_CAlarmDataRepeat.IsExistWeek()
                && !cCAlarmData.m_CAlarmDataRepeat.IsExistMonth()
                && !cCAlarmData.m_CAlarmDataRepeat.IsExistDateRepeat()
                && !cCAlarmData.IsExistHour()) {
            Calendar cal = Calendar.getInstance();
            cal.set(cCAlarmData.nYear, cCAlarmData.nMonth - 1,
                    cCAlarmData.nDay, nCurrSelHour, nCurrSelMinute, 0);
            time = cal.getTimeInMillis();

        }
        // 실행 할 월 주 요일 날짜 설정
        else {
            time = GetPurposeTime(cCAlarmData);
        }

        // 날짜 포맷을 설정
        SimpleDateFormat dateFormat;
        String dateFormatTxt;
        try {
            // In English mode the pattern is applied with Locale.ENGLISH; otherwise the device
            // default locale is used.
            if (cysaria.m_CSettings.m_bEnglish) {
                dateFormat = new SimpleDateFormat(
                        cysaria.m_CSettings.m_sCustom1,
                        Locale.ENGLISH);
            } else {
                dateFormat = new SimpleDateFormat(
                        cysaria.m_CSettings.m_sCustom1);
            }

            dateFormatTxt = dateFormat.format(time);
        } catch (Exception e) {
            e.printStackTrace();

            // 디폴트 포맷
            if (cysaria.m_CSettings.m_bEnglish) {
                dateFormatTxt = new SimpleDateFormat("yyyy-MM-dd\nEEEE",
                        Locale.ENGLISH).format(time);
            } else {
                dateFormatTxt = new SimpleDateFormat("yyyy-MM-dd\nEEEE")
                        .format(time);
            }
        }

        dateFormatTxt = getTime(nCurrSelHour, nCurrSelMinute) + "\n" + dateFormatTxt;

        return dateFormatTxt;
    }

    /**
     * Same computation as GetWidgetTime but returns only the date text, without the time prefix.
     */
    private static String GetWidgetTimeDate(Context context, CAlarmData cCAlarmData) {
        int nCurrSelHour = cCAlarmData.nCurrSelHour;
        int nCurrSelMinute = cCAlarmData.nCurrSelMinute;
        long time;

        if (cCAlarmData.IsExistHour() || cCAlarmData.IsExistMinutes()) {
            GetClosestHourMinute(cCAlarmData);
            nCurrSelHour = m_nClosestHour;
            nCurrSelMinute = m_nClosestMinute;
        }

        // 타입이 repeat가 아닌 경우 + date or time이 설정 되어 있고 dday가 뒤로 된 경우
        if (!cCAlarmData.m_CAlarmDataRepeat.IsExistWeek()
                && !cCAlarmData.m_CAlarmDataRepeat.IsExistMonth()
                && !cCAlarmData.m_CAlarmDataRepeat.IsExistDateRepeat()
                && !cCAlarmData.IsExistHour()) {
            Calendar cal = Calendar.getInstance();
            cal.set(cCAlarmData.nYear, cCAlarmData.nMonth - 1,
                    cCAlarmData.nDay, nCurrSelHour, nCurrSelMinute, 0);
            time = cal.getTimeInMillis();

        }
        // 실행 할 월 주 요일 날짜 설정
        else {
            time = GetPurposeTime(cCAlarmData);
        }

        // 날짜 포맷을 설정
        SimpleDateFormat dateFormat;
        String dateFormatTxt;
        try {
            if (cysaria.m_CSettings.m_bEnglish) {
                dateFormat = new SimpleDateFormat(
                        cysaria.m_CSettings.m_sCustom1,
                        Locale.ENGLISH);
            } else {
                dateFormat = new SimpleDateFormat(
                        cysaria.m_CSettings.m_sCustom1);
            }

            dateFormatTxt = dateFormat.format(time);
        } catch (Exception e) {
            e.printStackTrace();

            // 디폴트 포맷
            if (cysaria.m_CSettings.m_bEnglish) {
                dateFormatTxt = new SimpleDateFormat("yyyy-MM-dd\nEEEE",
                        Locale.ENGLISH).format(time);
            } else {
                dateFormatTxt = new SimpleDateFormat("yyyy-MM-dd\nEEEE")
                        .format(time);
            }
        }

        return dateFormatTxt;
    }



    /**
     * Returns null when no alarms exist. When no alarm matches nId, it falls back to the first
     * alarm.
     */
    static String GetWidgetTime(Context context, int nId) {
        if (cCAlarmDataList.size() <= 0)
            return null;

        return GetWidgetTime(context, GetWidgetAlarm(nId));
    }

    /**
     * The alarm a widget shows: the one whose item list holds the widget id, else the first.
     */
    private static CAlarmData GetWidgetAlarm(int nId) {
        for (int i = 0; i < cCAlarmDataList.size(); i++) {
            if (cCAlarmDataList.get(i).FindItem(nId))
                return cCAlarmDataList.get(i);
        }
        return cCAlarmDataList.get(0);
    }

    /**
     * Returns null when no alarms exist, so the widget shows "Noalarms".
     */
    static String GetWidgetName(Context context, int nId) {
        if (cCAlarmDataList.size() <= 0)
            return null;
        String sText = GetWidgetAlarm(nId).sText;
        try {
            return URLDecoder.decode(sText, "UTF-8");
        } catch (Exception e) {
            return sText;
        }
    }

    static String GetWidgetRemainTime(Context context, int nId) {
        if (cCAlarmDataList.size() <= 0)
            return "";
        return GetWidgetRemainTime(context, GetWidgetAlarm(nId));
    }

    /**
     * Days left, or hours and minutes left within the last day.
     */
    static String GetWidgetRemainTime(Context context, CAlarmData cCAlarmData) {
        long lRemain = GetPurposeTime(cCAlarmData) - System.currentTimeMillis();
        if (lRemain < 0)
            return getStringResourceByName(context, "alreadyover");
        long lMin = lRemain / 60000L;
        if (lMin >= 24 * 60)
            return GetRemainTimeDay(context, lRemain);
        return lMin / 60 + getStringResourceByName(context, "Hour") + " " + lMin % 60 + getStringResourceByName(context, "Minutesleft");
    }

	@Override
	protected Dialog onCreateDialog(int nFileType) { //create a list for us to select files from
		snCurrFileType = nFileType; //which file type as passed in by caller
		// Without storage permission no dialog is built and null is returned.
		if (!CheckStoragePermission()) return null; //has user granted permission or not?

		mPath = new File(Environment.getExternalStorageDirectory() + "//download//");
		loadFileListMake();

		exportbuilder=new AlertDialog.Builder(this,m_nDialogStyle);
		loutExportT=new CYsLinearLayout(this); loutExportT.SetNoColor(); loutExportT.setOrientation(LinearLayout.VERTICAL);
		// This size has no unit, so Android reads it as sp, unlike the dip set in SetMyTextStyle.
		textExportT=new CYsTextView(this); textExportT.m_Text.setTextSize(15);
		textExportT.m_Text.setMaxLines(8);
		loutExportT.addView(textExportT, MakeLayoutParam((int)(sTopBtheight*1.5),0,0,0,0, 1,(int)(w*0.7)));

		loutExport=new CYsLinearLayout(this); loutExport.SetNoColor(); loutExport.setOrientation(LinearLayout.VERTICAL);
		scExport=new ScrollView(this);
		listExportPage=new CYsLinearLayout(this); listExportPage.SetNoColor();
		listExportPage.setOrientation(LinearLayout.VERTICAL);

		scExport.addView(listExportPage.m_L, MakeLayoutParam(0,0,0,0,0, 1,w));
		loutExport.m_LTexture.addView(scExport, MakeLayoutParam(0,0,0,0,0, 1,w));

		// These titles are set again after each folder change; keep both switches in step.
		switch (snCurrFileType) {
			case DIALOG_LOAD_FILE: textExportT.m_Text.setText ( getStringResourceByName("ImportConfig")+"\n"+mPath.getPath()); break;
			case DIALOG_LOAD_FILE_FONT: textExportT.m_Text.setText (".ttf .otf Fonts Files\n" + mPath.getPath()); break;
			case DIALOG_LOAD_FILE_TEXTURE: textExportT.m_Text.setText (getStringResourceByName("_1MBorlessPNGJPGGIFfiles")+"\n" + mPath.getPath()); break;
			default:   textExportT.m_Text.setText (getStringResourceByName("ExportConfig")+"\n"+mPath.getPath()); break;
		}

		exportbuilder.setCustomTitle(loutExportT.m_L);

		exportbuilder.setView(loutExport.m_L);

		if (snCurrFileType==DIALOG_SAVE_FILE) { //export file name
			loutExport2=new CYsLinearLayout(this); loutExport2.SetNoColor();
			tvExport=new CYsTextView(this);
			tvExport.SetTextSize(16);
			tvExport.m_Text.setText(getStringResourceByName("FileName"));
			etExport=new CYsEditText(this); etExport.et.setText("backup"); //edittext view so we can enter filename of exported data
			tvExport1=new CYsTextView(this); tvExport1.m_Text.setText(".hap");
			loutExport2.addView(tvExport, MakeLayoutParam((int)(sTopBtheight*0.7),0,0,0,0,
					1,(int)(w*0.3)));
			loutExport2.m_LTexture.addView(etExport.et, MakeLayoutParam((int)(sTopBtheight*0.7),0,0,0,0,
					1,(int)(w*0.3)));
			loutExport2.addView(tvExport1, MakeLayoutParam((int)(sTopBtheight*0.7),0,0,0,0,
					1,(int)(w*0.15)));
			// The three parts take 0.3 + 0.3 + 0.15 of w, which fills this 0.75 row; with w = 1000
			// that is 300, 300 and 150 pixels.
			loutExport.addView(loutExport2, MakeLayoutParam((int)(sTopBtheight*0.7),0,0,0,0,
					0, (int)(w*0.75)) , true);

			loutExport3=new CYsLinearLayout(this); loutExport3.SetNoColor();
			btExportOk=new CYsLinearLayout(this); btExportOk.SetMyTextStyle(1,1);
			btExportCancel=new CYsLinearLayout(this); btExportCancel.SetMyTextStyle(1,1);
			btExportOk.bt.setText(android.R.string.ok);
			btExportCancel.bt.setText(android.R.string.cancel);
			CYsLinearLayout btDynLine2=(new CYsLinearLayout(this)); btDynLine2.SetNoColor();
			// Cancel, a 0.01 spacer and OK take 0.61 of w inside a 0.7 row.
			loutExport3.addView(btExportCancel, MakeLayoutParam((int)(sTopBtheight*0.7),0,0,0,0,
					1,(int)(w*0.3)));
			loutExport3.m_LTexture.addView(btDynLine2.m_L, MakeLayoutParam((int)(sTopBtheight*0.7),0,0,0,0,
					1,(int)(w*0.01)));
			loutExport3.addView(btExportOk, MakeLayoutParam((int)(sTopBtheight*0.7),0,0,0,0,
					1,(int)(w*0.3)));
			loutExport.addView(loutExport3, MakeLayoutParam(sTopBtheight,0,0,0,0,
					0, (int)(w*0.7)) , true);

			btExportOk.m_L.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (snCurrFileType==DIALOG_SAVE_FILE) { //export config
						// With an empty name the click does nothing and the dialog stays open.
						if (etExport.et.getText().length()<1) return; //no export name
						// ".hap" is always appended, so the default name gives "backup.hap".
						SaveXml(mPath.getPath(), etExport.et.getText().toString()+"."+FTYPEDATA, true); //exports
						ShowToast(getStringResourceByName("Exportsuccessful"));
					}
					dialogExport.dismiss();
				}
			});

			btExportCancel.m_L.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogExport.dismiss(); //exit form
				}
			});

		} //end of export section

		// Without a file list no rows are drawn and the dialog is only created here, not shown.
		if (mFileList == null) {
			dialogExport=exportbuilder.create();
			return dialogExport;
		}

		UpdateExportPage(); //draw list
		dialogExport=exportbuilder.show();
		// The theme is applied after show, once the dialog views exist.
		UpdateTheme();
		return dialogExport;
	}

	private void UpdateExportPage() {
		listExportPage.removeAllViews();
		// The parent entry is left out only at the storage root, compared as path strings.
		if (!mPath.getPath().equals(Environment.getExternalStorageDirectory().toString()))
			UpdateExportPage_(-1, "..//"); //entry for the parent folder
		for (int i=0; i<mFileList.length; i++) {
			UpdateExportPage_(i, mFileList[i]);
		}
	}

	private void UpdateExportPage_(int nID, String strFN) {
		CYsLinearLayout btDyn=(new CYsLinearLayout(this));
		ImageView iconView = new ImageView(this); 
		CYsTextView tvA = new CYsTextView(this);
		tvA.SetTextSize(20);
		tvA.m_Text.setGravity(android.view.Gravity.LEFT);
		tvA.m_Text.setText(strFN); 
		// For the "..//" entry this tests the parent folder, so it gets the folder icon.
		if ( new File(mPath.getPath()+"//"+strFN+"//").isDirectory() )
			iconView.setBackgroundResource(GetDrawableResID("folder"));
		else iconView.setBackgroundResource(GetDrawableResID("file"));

		// Icon and text take 0.15 + 0.55 of w, matching the 0.7 row width that each entry is added
		// with.
		btDyn.m_LTexture.addView(iconView, MakeLayoutParam(sTopBtheight,0,0,0,0,
				0,(int)(w*0.15f)));
		btDyn.addView(tvA, MakeLayoutParam(sTopBtheight,0,0,0,0,
				0,(int)(w*0.55f)));
		// -1 marks the parent entry; any other id is the index into mFileList that the click
		// handler reads.
		btDyn.m_L.setId(nID); //id saved here for reference when clicked
		btDyn.m_L.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id=v.getId();
				File sel;
				if (id==-1) {
					String path=mPath.getPath();
					// The parent is found by cutting at the last slash, e.g.
					// "/storage/emulated/0/download" becomes "/storage/emulated/0". File drops
					// doubled and trailing slashes, so the last slash always comes just before the
					// current folder name. A position of 0 or less means there is no parent to go
					// to.
					int iPos = path.lastIndexOf("/");
					if (iPos <= 0) return;
					path = path.substring(0, iPos);
					sel = new File(path+"//");
				}
				else if (id>=mFileList.length) return;
				else {
					String fileName = mFileList[id];
					sel = new File(mPath.getPath()+"//"+fileName+"//"); //go deeper
				}

				if (sel.isDirectory()) {
					if (sel.exists()) {
						try {
							mPath = sel;
							loadFileList();
							UpdateExportPage();
							switch (snCurrFileType) { //set new title
								case DIALOG_LOAD_FILE: textExportT.m_Text.setText ( getStringResourceByName("ImportConfig")+"\n"+mPath.getPath()); break;
								case DIALOG_LOAD_FILE_FONT: textExportT.m_Text.setText (".ttf .otf Fonts Files\n" + mPath.getPath()); break;
								case DIALOG_LOAD_FILE_TEXTURE: textExportT.m_Text.setText (getStringResourceByName("_1MBorlessPNGJPGGIFfiles")+"\n" + mPath.getPath()); break;
								default:   textExportT.m_Text.setText (getStringResourceByName("ExportConfig")+"\n"+mPath.getPath()); break;
							}
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

                else if (sel.isFile()) {
                    // The text after the last dot counts as the extension, e.g. "a.b.ttf" gives
                    // "ttf"; a name without a dot yields the whole name.
                    String[] arrsFileName=sel.getName().split("\\.");
                    switch (snCurrFileType) {
                        case DIALOG_LOAD_FILE_FONT: { //font file
                            String pack = arrsFileName[arrsFileName.length-1];
                            // Font and image extensions match in any case, while the config import
                            // below accepts only a lower case "hap".
                            if (pack.toLowerCase().equals("ttf".toLowerCase()) || pack.toLowerCase().equals("otf".toLowerCase())) {
                                // Every font is copied to the same name, so an imported font
                                // replaces the previous one, and an .otf file is stored under the
                                // .ttf name with its bytes unchanged.
                                File fileout = new File(getFilesDir().toString(), "okfont1.ttf");
                                try {
                                    copy(sel, fileout);
                                    m_CSettings.Setm_nFontStyle(-1, sel.getName());
                                    m_bToUpdateFontSizeView = true;

                                    ShowToast (getStringResourceByName("Importsucceeded"));
                                    dialogExport.dismiss();
                                } catch (Exception e) {e.printStackTrace();}
                            }
                        }
                            break;
                        case DIALOG_LOAD_FILE_TEXTURE: { //background image (png jpg gif files)
                            String pack = arrsFileName[arrsFileName.length-1];
                            if (pack.toLowerCase().equals("png".toLowerCase()) || pack.toLowerCase().equals("jpg".toLowerCase()) || pack.toLowerCase().equals("gif".toLowerCase())) {
                                // JPG and GIF files are likewise copied unchanged into the single
                                // okbg1.png file, replacing the previous background.
                                File fileout = new File(getFilesDir().toString(), "okbg1.png");
                                try {
                                    copy(sel, fileout);
                                    m_CSettings.Setm_sCustomBg(sel.getName()); //change appearance of bg
                                    LoadBg();
                                    ShowToast(getStringResourceByName("Importsucceeded"));
                                    dialogExport.dismiss();
                                } catch (Exception e) {e.printStackTrace();}
                            }
                        }
                            break;
                        case DIALOG_LOAD_FILE: { //import config
                            String pack = arrsFileName[arrsFileName.length-1];
                            if (pack.equals(FTYPEDATA)) {
                                // The imported file overwrites the app's alarmdata.xml before
                                // ProcessLoadFile reads it, so the copy must come first.
                                File fileout = new File(getFilesDir().toString(), "alarmdata.xml");
                                try {
                                    copy(sel, fileout);
                                    ProcessLoadFile();
                                    dialogExport.dismiss();
                                } catch (Exception e) {e.printStackTrace();}
                            }
                        }
                            break;
                    }
                }
			}
		});

		listExportPage.addView(btDyn, MakeLayoutParam(sTopBtheight,0,0,0,0,
				0,(int)(w*0.7f)), false);
		UpdateTheme();
	}

    private boolean CheckPermission(String sPermission) {
        // Below API 23, permissions are granted at install.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        return checkSelfPermission(sPermission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean CheckStoragePermission() {
        return CheckStoragePermission(MY_PERMISSION_REQUEST_STORAGE);
    }

    private boolean CheckStoragePermission(int requestCode) {
        if (CheckPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                && CheckPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return true;
        }

        // The answer comes later; the caller returns and the user repeats the action.
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        return false;
    }

    private void loadFileListMake() {
        // The download folder may not exist yet.
        if (!mPath.exists()) {
            mPath.mkdirs();
        }
        loadFileList();
    }

    private void loadFileList() {
        // Names of mPath's folders and of the files this dialog takes; UpdateExportPage adds the
        // "..//" entry and the click handler tells folders from files.
        ArrayList<String> listName = new ArrayList<String>();
        File[] arrFile = mPath.listFiles();
        if (arrFile != null) {
            for (File file : arrFile) {
                String sName = file.getName().toLowerCase();
                if (file.isDirectory()
                        || ((snCurrFileType == DIALOG_LOAD_FILE || snCurrFileType == DIALOG_SAVE_FILE) && file.getName().endsWith("." + FTYPEDATA))
                        || (snCurrFileType == DIALOG_LOAD_FILE_FONT && (sName.endsWith(".ttf") || sName.endsWith(".otf")))
                        || (snCurrFileType == DIALOG_LOAD_FILE_TEXTURE && (sName.endsWith(FTYPE) || sName.endsWith(FTYPE1) || sName.endsWith(FTYPE2)))) {
                    listName.add(file.getName());
                }
            }
        }
        Collections.sort(listName);
        mFileList = listName.toArray(new String[0]);
    }

    private void StartGetMusicList() {
        // onActivityResult(4) keeps the read grant persistent, which ACTION_OPEN_DOCUMENT allows.
        Intent intent = new Intent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? Intent.ACTION_OPEN_DOCUMENT : Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("audio/*");
        try {
            startActivityForResult(intent, ACTIVITYCODE_MY_MUSIC);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void OpenTypeofnotify() {
        String[] items = {getStringResourceByName("Ringtone"),
                getStringResourceByName("Phonenumber"),
                getStringResourceByName("email"),
                getStringResourceByName("Phonecall")};
        AlertDialog.Builder builder = new AlertDialog.Builder(cysaria.this, m_nDialogStyle);
        builder.setTitle(getStringResourceByName("TypeofNotification"));
        // The item index is the stored notification type: 0 ringtone or music file, 1 text phone
        // number, 2 e-mail, 3 call phone number.
        builder.setSingleChoiceItems(items,
                m_nScene == 0 ? m_CSettings.m_nTypeofNotification : cCurr.m_nTypeofNotification,
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int nTypeofNotification) {
                // The dialog stays open; the picker's result or the number/e-mail OK cancels it
                // and copies cCurr's type to the settings in scene 0.
                cCurr.m_nTypeofNotification = nTypeofNotification;
                if (nTypeofNotification == 0) {
                    OpenRingtoneMusicSelect();
                } else {
                    OpenDlgPurposePhoneEmail(nTypeofNotification);
                }
            }
        });
        builder.setPositiveButton(getResources().getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {}
        });
        dialogTypeofnotify = builder.show();
    }

    private void OpenRingtoneMusicSelect() {
        String[] items = {getStringResourceByName("Ringtone"),
                getStringResourceByName("Sound")};
        AlertDialog.Builder builder = new AlertDialog.Builder(cysaria.this, m_nDialogStyle);
        builder.setTitle(getStringResourceByName("Select_Tone"));
        // The item index is the kind of bell: 0 ringtone picker (result 3), 1 music file picker
        // (result 4). The result cancels this dialog.
        builder.setSingleChoiceItems(items, m_nScene == 0 ? m_CSettings.m_nKindOfBell : cCurr.nKindOfBell,
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int nKindOfBell) {
                if (nKindOfBell == 0) {
                    getNotification();
                } else {
                    getNotificationMusic();
                }
            }
        });
        builder.setPositiveButton(getResources().getString(android.R.string.cancel),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {}
        });
        dialogRingtonmusicSelect = builder.show();
    }

    private void AddCBluetoothInfo(BluetoothDevice cBluetoothDevice) {
        // A scan reports the same device again and again; it is listed once.
        for (int i = 0; i < OnLock_Service.m_listCBluetoothInfo.size(); i++) {
            if (OnLock_Service.m_listCBluetoothInfo.get(i).m_cBluetoothDevice.getAddress().equals(cBluetoothDevice.getAddress())) {
                return;
            }
        }
        CBluetoothInfo cBluetoothInfo = new CBluetoothInfo();
        cBluetoothInfo.nId = OnLock_Service.m_listCBluetoothInfo.size();
        cBluetoothInfo.m_cBluetoothDevice = cBluetoothDevice;
        OnLock_Service.m_listCBluetoothInfo.add(cBluetoothInfo);
        // The scan callback is not on the main thread: the 100 ms loop rebuilds the rows.
        m_nsRefreshSceneFirstUI++;
    }

	/**
	 * A box of nHeight with the seek bar (nWidth wide) between two blanks of nBlank, so the thin
	 * bar sits in the middle of its row.
	 */
	private CYsLinearLayout SetTopBottomBlankSeekbar(SeekBar seekBar, int nHeight, int nBlank, int nWidth)
	{
		CYsLinearLayout layoutSeekbar = new CYsLinearLayout(this);
		layoutSeekbar.SetNoColor();
		layoutSeekbar.setOrientation(LinearLayout.VERTICAL);
		CYsLinearLayout layoutBlankTop = new CYsLinearLayout(this);
		layoutBlankTop.SetNoColor();
		CYsLinearLayout layoutBlankBottom = new CYsLinearLayout(this);
		layoutBlankBottom.SetNoColor();
		layoutSeekbar.addView(layoutBlankTop, MakeLayoutParam(nBlank, 0, 0, 0, 0, 1, nWidth), true);
		layoutSeekbar.m_LTexture.addView(seekBar, MakeLayoutParam(nHeight - nBlank * 2, 0, 0, 0, 0, 1, nWidth));
		layoutSeekbar.addView(layoutBlankBottom, MakeLayoutParam(nBlank, 0, 0, 0, 0, 1, nWidth), true);
		return layoutSeekbar;
	}

	private void UpdateFontSize1()
	{
		if(m_CSettings.m_nFontSize1 == 0)
			btScene_Settings_12_2_3.SetMyTextStyle(10, 0);
		else
			btScene_Settings_12_2_3.SetMyTextStyle(9, 0);

		btScene_Settings_12_2_1.setValue(m_CSettings.m_nFontSize1);
		btScene_Settings_12_2_2.setProgress(m_CSettings.m_nFontSize1);
		// Setm_nFontSize1 does not raise the flag, so the preview is redrawn from here.
		m_bToUpdateFontSizeView = true;
	}

	/**
	 * Draws the widget's texts (time, name, remaining time, or "Noalarms") into the settings
	 * preview box btScene_Settings_10 in the widget's font, size and text colour, as
	 * ClockWidgetProvider.updateAppWidget does. No widget has id 0, so the first alarm is shown.
	 */
	private void UpdateFontSizeView()
	{
		if (btScene_Settings_10 == null)
			return;
		int nColor = Color.argb(CSettings.m_nSettings[4], CSettings.m_nSettings[5], CSettings.m_nSettings[6], CSettings.m_nSettings[7]);
		int nSize = m_CSettings.m_nFontSize1;
		int nFont = m_CSettings.m_nFontStyle;
		ImageView ivTime = new ImageView(this);
		ImageView ivName = new ImageView(this);
		ImageView ivRemainTime = new ImageView(this);
		String sName = GetWidgetName(this, AppWidgetManager.INVALID_APPWIDGET_ID);
		if (sName == null) {
			ivTime.setImageBitmap(buildUpdate(this, getStringResourceByName("Noalarms"), nSize, nColor, 3, 2, nFont));
		} else {
			ivTime.setImageBitmap(buildUpdate(this, GetWidgetTime(this, AppWidgetManager.INVALID_APPWIDGET_ID), nSize, nColor, 0, 0, nFont));
			ivName.setImageBitmap(buildUpdate(this, sName, nSize, nColor, 1, 3, nFont));
			String sRemainTime = GetWidgetRemainTime(this, AppWidgetManager.INVALID_APPWIDGET_ID);
			// As on the widget, a remaining time over 12 characters is drawn at 80%.
			if (sRemainTime.length() > 12)
				nSize = (int) (nSize * 0.8);
			ivRemainTime.setImageBitmap(buildUpdate(this, sRemainTime, nSize, nColor, 2, 1, nFont));
		}
		btScene_Settings_10.removeAllViews();
		btScene_Settings_10.setOrientation(LinearLayout.VERTICAL);
		btScene_Settings_10.m_LTexture.addView(ivTime, MakeLayoutParam((int) (sTopBtheight * 0.8), 0, 0, 0, 0, 1, w));
		btScene_Settings_10.m_LTexture.addView(ivName, MakeLayoutParam((int) (sTopBtheight * 0.8), 0, 0, 0, 0, 1, w));
		btScene_Settings_10.m_LTexture.addView(ivRemainTime, MakeLayoutParam((int) (sTopBtheight * 0.4), 0, 0, 0, 0, 1, w));
	}

	// The theme's text colour: black on a light background colour (slot 4), white on a dark one.
	private void setNumberPickerTextColor(NumberPicker numberPicker)
	{
		if (CSettings.m_nSettings[17] + CSettings.m_nSettings[18] + CSettings.m_nSettings[19] > 384)
			setNumberPickerTextColor(numberPicker, Color.BLACK);
		else
			setNumberPickerTextColor(numberPicker, Color.WHITE);
	}

	private void setNumberPickerTextColor(NumberPicker numberPicker, int color)
	{
		EditText inputText = findInput(numberPicker);
		if (inputText != null)
			inputText.setTextColor(color);
		// The wheel's other numbers take the colour only through setTextColor, from API 29.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
			numberPicker.setTextColor(color);
		numberPicker.invalidate();
	}

    // Vibration kind: 0 sound and vibration, 1 sound, 2 vibration, 3 silent.
    private void UpdatelayoutScene_First_MusicBar6(){
        if(layoutScene_First_MusicBar6 ==null)return ;
        switch(m_CSettings.m_nKindOfVibration) {
            case 0:
                layoutScene_First_MusicBar6.SetMyTextStyle(21,-1);
                break;
            case 1:
                layoutScene_First_MusicBar6.SetMyTextStyle(6,-1);
                break;
            case 2:
                layoutScene_First_MusicBar6.SetMyTextStyle(19,-1);
                break;
            case 3:
                layoutScene_First_MusicBar6.SetMyTextStyle(22,-1);
                break;
            default:
                break;
        }
    }

	// Line 2 tells whether a scan runs, line 3 whether a sensor is connected; the switch follows m_bBluetooth.
	private void UpdatelayoutScene_First_BluetoothText()
	{
		if (layoutScene_First_Bluetooth2 == null)
			return;
		if (!m_bBluetooth)
			layoutScene_First_Bluetooth2.m_Text.setText("");
		else if (mScanning)
			layoutScene_First_Bluetooth2.m_Text.setText(getStringResourceByName("Startscanning"));
		else
			layoutScene_First_Bluetooth2.m_Text.setText(getStringResourceByName("Stopscanning"));

		if (OnLock_Service.mConnectionState == OnLock_Service.STATE_CONNECTED)
			layoutScene_First_Bluetooth3.m_Text.setText(getStringResourceByName("Connected"));
		else
			layoutScene_First_Bluetooth3.m_Text.setText("");

		m_blayoutScene_First_Bluetooth_1 = m_bBluetooth;
		if (m_bBluetooth)
			layoutScene_First_Bluetooth_1.SetMyTextStyle(26, -1);
		else
			layoutScene_First_Bluetooth_1.SetMyTextStyle(27, -1);
	}

	private void ProcessLoadFile() {
		m_bLoadData = false; m_bLoadSettings = false;
		// Alarms that are on are switched off before the list is reread from the imported file.
		for (int i = 0; i < cCAlarmDataList.size(); i++) { //turn off the alarms that are on
			if (cCAlarmDataList.get(i).nSelOnOff == 1)
				OffAlarm(this, cCAlarmDataList.get(i));
		}
		// The flag is true only for the duration of this read.
		m_bOldVerCopy=true;
		ProcessReadAlarm(this);
		m_bOldVerCopy=false;
		for (int i = 0; i < cCAlarmDataList.size(); i++) { //turn on the imported alarms that are on
			if (cCAlarmDataList.get(i).nSelOnOff == 1)
				OnAlarm(this, cCAlarmDataList.get(i));
		}
		m_bAlarmDataChanged=true; m_bSettingDataChanged=true; //full refresh needed
		RefreshSceneFirstUI(); //refresh this new data to UI
		UpdateTheme(); UpdateAlarmVolume(); UpdateRingAgainNumber(); UpdateRingAgainInterval();
        UpdateRingLouderInterval();
		ShowToast(getStringResourceByName("Importsucceeded"));
	}

	/**
	 * Copies the whole file in 1 KB chunks, overwriting destFile; reading stops when read returns
	 * -1 at the end.
	 */
	private void copy(File srcFile, File destFile) throws IOException {
		InputStream in = new FileInputStream(srcFile);
		OutputStream out = new FileOutputStream(destFile);
	// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		int len;
		while ((len = in.read(buf)) > 0) {
			out.write(buf, 0, len);
		}
		in.close();
		out.close();
	}

	/**
	 * Drops every widget id not in appWidgetIds_in, first from the saved id list and then from
	 * each alarm's own list. An empty input array therefore clears them all. Ids are gathered
	 * first and removed afterwards, because removing inside the index loop would skip the element
	 * that slides into the freed slot.
	 */
	private void RemoveWithoutWidgetId(int[] appWidgetIds_in)//remove alarms without widgetid
	{
		ProcessWidgetIds();
		ArrayList<Integer> removed = new ArrayList<Integer>();
		boolean exist;
		for (int i = 0; i < alwaysRecentWidgetIds.m_arrHaveItems.size(); i++)//for all currently saved IDs
		{
			exist = false;
			for (int widget_id : appWidgetIds_in)//check against the given IDs
			{
				// get(i) returns an Integer that is unboxed here, so ids are compared by value.
				if (alwaysRecentWidgetIds.m_arrHaveItems.get(i) == widget_id)
				{
					exist = true;
					break;
				}
			}
			if (!exist) removed.add(alwaysRecentWidgetIds.m_arrHaveItems.get(i));//remember mismatched instance
		}

		for (int i = 0; i < removed.size(); i++)//remove all mismatched widgets from saved IDs
			if (alwaysRecentWidgetIds.RemoveItem(removed.get(i))) m_balwaysRecentWidgetIdsChanged = true; //remove widget from saved list

		//take removed ids and remove from alarm data
		for (int j = 0; j < cCAlarmDataList.size(); j++) //for every alarm
		{
			// The same list is reused for each alarm, so it is cleared before collecting.
			removed.clear();
			for (int i = 0; i < cCAlarmDataList.get(j).m_arrHaveItems.size(); i++)//for all currently saved IDs
			{
				exist = false;
				for (int widget_id : appWidgetIds_in)//check against the given IDs
				{
					if (cCAlarmDataList.get(j).m_arrHaveItems.get(i) == widget_id)
					{
						exist = true;
						break;
					}
				}
				if (!exist) removed.add(cCAlarmDataList.get(j).m_arrHaveItems.get(i));//remember mismatched instance
			}

			for (int i = 0; i < removed.size(); i++)//remove all mismatched widgets from saved IDs
				if (cCAlarmDataList.get(j).RemoveItem(removed.get(i))) m_balwaysRecentWidgetIdsChanged = true; //remove widget from saved list

		} //next alarm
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
        if(m_CSettings.m_sCustomFont.length() < 1) serializer.text("\\e");
        else serializer.text(URLEncoder.encode(m_CSettings.m_sCustomFont, "UTF-8"));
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
                // The request code is how the result of the enable request is told apart in
                // onActivityResult.
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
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
		// SimpleDateFormat, e.g. "M/d/yy\nEEEE". It is the default until settings.xml is read.
		if (!m_bLoadSettings) m_CSettings.m_sCustom1 = sTemp + "\nEEEE";
		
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

    // Builds every scene of the activity; bSwapSides swaps the display width and height.
    private void Recreate(boolean bSwapSides) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // With bSwapSides the display width and height are read crossed, and all sizes below
        // follow the swapped values.
        if (!bSwapSides) {
            w = displayMetrics.widthPixels;
            h = displayMetrics.heightPixels;
        } else {
            h = displayMetrics.widthPixels;
            w = displayMetrics.heightPixels;
        }
        // These are scale factors against a 1440 x 2560 reference. On a screen 720 px wide, fRateW
        // is 0.5.
        fRateW = w / 1440.0F;
        fRateH = h / 2560.0F;
        // For h 2560, 2560 * 1.1 / 4.9 is about 574.7, truncated to 574.
        sRowheight = (int) (h * 1.1F / 4.9);
        // This is one eighth of the height, 320 for h 2560. Every top bar, settings row and toggle
        // box below is sized from it, replacing the field's start value of 150.
        sTopBtheight = h / 8;
        // The row lists are replaced, not cleared, on every call, so rows built by an earlier call
        // are no longer reachable through them.
        listCUIScene_First_1Row = new ArrayList<>();
        listCUIScene_First_1RowBLE = new ArrayList<>();
        listCUIScene_RepeatHours_1Row = new ArrayList<>();
        listCUIScene_RepeatTime_1Row = new ArrayList<>();
        svScene_First = new ScrollView(this);
        svScene_EditText = new ScrollView(this);
        svScene_Repeat = new ScrollView(this);
        svScene_Second = new ScrollView(this);
        svScene_Settings = new ScrollView(this);
        layoutScene_First_Page = new CYsLinearLayout(this);
        layoutScene_First_Page.SetNoColor();
        layout1RowWidgetMode = new CYsLinearLayout(this);
        text1RowWidgetMode = new CYsTextView(this);
        text1RowWidgetMode.m_Text.setText(getStringResourceByName("ViewthemostrecentDDay"));
        layout1RowWidgetMode.addView(text1RowWidgetMode, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 0, w));
        layout1RowWidgetMode.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (m_bWidgetMode) {
                    RemoveWidgetId(m_nWidgetId);
                    // SaveXml runs before the condition so that both saves always run. The widget
                    // is told to refresh if either save reports true. Folding this call into the
                    // || below would skip one of the two saves whenever the other returned true.
                    boolean bSaved = SaveXml(getFilesDir().toString(), "alarmdata.xml", false);
                    if (SaveXmlalwaysRecentWidgetIds(getFilesDir().toString()) || bSaved) {
                        SendToWidget();
                    }
                    moveTaskToBack(false);
                }
            }
        });
        layoutScene_First_Page.addView(layout1RowWidgetMode, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 0, w), false);
        // The row stays hidden (GONE, taking no space) until widget mode shows it.
        layout1RowWidgetMode.setVisibility(View.GONE);
        layoutScene_EditText_BLANK = new CYsLinearLayout(this);
        layoutScene_EditText_BLANK.SetNoColor();
        layoutScene_EditText_Page = new CYsLinearLayout(this, true);
        layoutScene_EditText_Page.SetNoColor();
        layoutScene_Repeat_Page = new CYsLinearLayout(this, true);
        layoutScene_Repeat_Page.SetNoColor();
        layoutScene_Second_Page = new CYsLinearLayout(this);
        layoutScene_Second_Page.SetNoColor();
        layoutScene_Settings_Page = new CYsLinearLayout(this);
        layoutScene_First = new CYsLinearLayout(this);
        layoutScene_Settings = new CYsLinearLayout(this);
        layoutScene_EditText = new FrameLayout(this);
        layoutScene_Repeat = new CYsLinearLayout(this);
        layoutScene_NormalAlarm = new CYsLinearLayout(this);
        layoutScene_NormalAlarm.SetNoColor();
        layoutScene_Second = new CYsLinearLayout(this);
        layoutScene_Second_1Row = new CYsLinearLayout(this);
        layoutScene_First_Top = new CYsLinearLayout(this);
        layoutScene_EditText_Top = new CYsLinearLayout(this);
        layoutScene_EditText_Top.SetMyTextStyle(4, 1);
        layoutScene_Repeat_Top = new CYsLinearLayout(this);
        layoutScene_Repeat_Top.SetMyTextStyle(4, 1);
        layoutScene_Second_Top = new CYsLinearLayout(this);
        layoutScene_Second_Top2 = new CYsLinearLayout(this);
        layoutScene_Second_Top2.SetNoColor();
        layoutScene_Second_Top3_3 = new CYsLinearLayout(this);
        layoutScene_Second_Top3_3.SetNoColor();
        layoutScene_Second_Top3_4 = new CYsLinearLayout(this);
        layoutScene_Second_Top3_4.SetMyTextStyle(4, 1);
        layoutScene_Second_Top2_Normal = new CYsLinearLayout(this);
        layoutScene_Second_Top2_Normal.SetNoColor();
        layoutScene_Second_Top2_Repeat = new CYsLinearLayout(this);
        layoutScene_Second_Top2_Repeat.SetMyTextStyle(4, 1);
        layoutScene_Settings_1 = new CYsLinearLayout(this);
        layoutScene_Settings_2 = new CYsLinearLayout(this);
        layoutScene_Settings_14 = new CYsLinearLayout(this);
        layoutScene_Settings_15 = new CYsLinearLayout(this);
        layoutScene_Settings_16 = new CYsLinearLayout(this);
        layoutScene_Settings_17 = new CYsLinearLayout(this);
        layoutScene_Settings_19 = new CYsLinearLayout(this);
        layoutScene_Settings_3 = new CYsLinearLayout(this);
        layoutScene_Settings_4 = new CYsLinearLayout(this);
        layoutScene_Settings_5 = new CYsLinearLayout(this);
        layoutScene_Settings_6 = new CYsLinearLayout(this);
        layoutScene_Settings_7 = new CYsLinearLayout(this);
        layoutScene_Settings_7.SetMyTextStyle(1, 0);
        layoutScene_Settings_7.SetNoColor();
        layoutScene_Settings_8 = new CYsLinearLayout(this);
        layoutScene_Settings_8.SetMyTextStyle(1, 0);
        layoutScene_Settings_8.SetNoColor();
        layoutScene_Settings_9 = new CYsLinearLayout(this);
        layoutScene_Settings_9.SetMyTextStyle(1, 0);
        layoutScene_Settings_9.SetNoColor();
        layoutScene_Settings_13 = new CYsLinearLayout(this);
        layoutScene_Settings_10 = new CYsLinearLayout(this);
        layoutScene_Settings_10.SetNoColor();
        layoutScene_Settings_12 = new CYsLinearLayout(this);
        layoutScene_Settings_12.SetNoColor();
        layoutScene_Settings_1.SetNoColor();
        layoutScene_Settings_2.SetNoColor();
        layoutScene_Settings_14.SetNoColor();
        layoutScene_Settings_15.SetNoColor();
        layoutScene_Settings_16.SetNoColor();
        layoutScene_Settings_3.SetNoColor();
        layoutScene_Settings_4.SetNoColor();
        layoutScene_Settings_5.SetNoColor();
        layoutScene_Settings_6.SetNoColor();
        layoutScene_Settings_Title = new CYsLinearLayout(this);
        layoutScene_Settings_Title.SetMyTextStyle(4, 1);
        layoutScene_Second_Top3 = new CYsLinearLayout(this);
        layoutScene_Second_Top3.SetNoColor();
        layoutScene_Repeat_Top3_0 = new CYsLinearLayout(this);
        layoutScene_Repeat_Top3_1 = new CYsLinearLayout(this);
        layoutScene_Repeat_Top3_2 = new CYsLinearLayout(this);
        layoutScene_Repeat_Top3_5 = new CYsLinearLayout(this);
        layoutScene_Second_Top3_2 = new CYsLinearLayout(this);
        layoutScene_Second_Top3_6 = new CYsLinearLayout(this);
        layoutScene_Second_Top4 = new CYsLinearLayout(this);
        layoutScene_Second_Top5 = new CYsLinearLayout(this);
        layoutScene_Second_Top6 = new CYsLinearLayout(this);
        layoutScene_Second_Top7 = new CYsLinearLayout(this);
        layoutScene_First_Page.setOrientation(LinearLayout.VERTICAL);
        layoutScene_EditText_Page.setOrientation(LinearLayout.VERTICAL);
        layoutScene_Repeat_Page.setOrientation(LinearLayout.VERTICAL);
        layoutScene_Second_Page.setOrientation(LinearLayout.VERTICAL);
        layoutScene_Settings_Page.setOrientation(LinearLayout.VERTICAL);
        layoutScene_First.setOrientation(LinearLayout.VERTICAL);
        layoutScene_First.SetNoColor();
        layoutScene_NormalAlarm.setOrientation(LinearLayout.VERTICAL);
        layoutScene_Settings.setOrientation(LinearLayout.VERTICAL);
        layoutScene_Settings.SetNoColor();
        layoutScene_Second.setOrientation(LinearLayout.VERTICAL);
        layoutScene_Repeat.setOrientation(LinearLayout.VERTICAL);
        layoutScene_Second_1Row.setOrientation(LinearLayout.VERTICAL);
        svScene_First.addView(layoutScene_First_Page.m_L, MakeLayoutParam(0, 0, 0, 0, 0, 1, w));
        svScene_First.setBackgroundResource(GetDrawableResID("transparent"));
        svScene_Second.addView(layoutScene_Second_Page.m_L, MakeLayoutParam(0, 0, 0, 0, 0, 1, w));
        svScene_Second.setBackgroundResource(GetDrawableResID("transparent"));
        svScene_EditText.setBackgroundResource(GetDrawableResID("transparent"));
        svScene_Repeat.addView(layoutScene_Repeat_Page.m_L, MakeLayoutParam(0, 0, 0, 0, 0, 1, w));
        svScene_Repeat.setBackgroundResource(GetDrawableResID("transparent"));
        svScene_Settings.addView(layoutScene_Settings_Page.m_L, MakeLayoutParam(0, 0, 0, 0, 0, 1, w));
        svScene_Settings.setBackgroundResource(GetDrawableResID("transparent"));
        btAddAlarm = new CYsLinearLayout(this);
        btAddAlarm.SetMyTextStyle(1, -1);
        btAddAlarm.bt.setText(getStringResourceByName("_Add_Alarm"));
        btAddAlarm.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit scene works on copies. cCurrRepeat, m_cCurrMultipleTime and
                // listcCurrRepeatTime take their values from cCurr, and each repeat time is copied
                // into a new object. Edits made in the repeat scenes stay out of cCurr until the
                // repeat Ok button writes them back.
                cCurr.Reset();
                cCurrRepeat.Set(cCurr.m_CAlarmDataRepeat);
                m_cCurrMultipleTime.Set(cCurr.m_CAlarmDataRepeatTime);
                listcCurrRepeatTime.clear();
                for (int i = 0; i < cCurr.m_listCAlarmDataRepeatTime.size(); i++) {
                    CAlarmDataRepeatTime time = new CAlarmDataRepeatTime();
                    time.Set(cCurr.m_listCAlarmDataRepeatTime.get(i));
                    listcCurrRepeatTime.add(time);
                }
                // A new alarm has nothing to delete, so the delete button is removed from the
                // layout.
                btAdd_Delete.setVisibility(View.GONE);
                // false marks an ordinary alarm; the "after a few minutes" menu entry opens the
                // same scene with true.
                m_bAlarmafterafewminutes = false;
                SetScene(1);
            }
        });
        cCheckSelectAll = new CYsLinearLayout(this);
        cCheckSelectAll.SetMyTextStyle(26, -1);
        cCheckSelectAll.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header flag flips and every row's flag is set to match it, so the count
                // shown by UpdateSelect always follows the header after this click.
                m_bcCheckSelectAll = !m_bcCheckSelectAll;
                if (m_bcCheckSelectAll) {
                    cCheckSelectAll.SetMyTextStyle(26, -1);
                } else {
                    cCheckSelectAll.SetMyTextStyle(27, -1);
                }
                for (int i = 0; i < listCUIScene_First_1Row.size(); i++) {
                    listCUIScene_First_1Row.get(i).m_bcCheckSelect = m_bcCheckSelectAll;
                    if (listCUIScene_First_1Row.get(i).m_bcCheckSelect) {
                        listCUIScene_First_1Row.get(i).cCheckSelect1.SetMyTextStyle(24, -1);
                    } else {
                        listCUIScene_First_1Row.get(i).cCheckSelect1.SetMyTextStyle(25, -1);
                    }
                }
                UpdateSelect();
            }
        });
        cTextSelectAll = new CYsTextView(this);
        cTextSelectAll.SetType();
        cTextSelectAll.m_Text.setText(GetSelectedNum() + " " + getStringResourceByName("selected"));
        // Light background colour: black text, otherwise white text
        if (CSettings.m_nSettings[9] + CSettings.m_nSettings[10] + CSettings.m_nSettings[11] > 384) {
            cTextSelectAll.m_Text.setTextColor(Color.BLACK);
        } else {
            cTextSelectAll.m_Text.setTextColor(Color.WHITE);
        }
        cTextSelectAll.m_Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (m_bSelectMode) {
                    SetSelectMode(false);
                }
            }
        });
        cBtCopy = new CYsLinearLayout(this);
        cBtCopy.SetMyTextStyle(8, -1);
        cBtCopy.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The copy loop stops at the first failed copy. SaveState still runs, so copies
                // made before the failure are kept. bCopied stays true when nothing is selected,
                // and the success toast then appears as well.
                boolean bCopied = true;
                for (int i = 0; i < listCUIScene_First_1Row.size(); i++) {
                    if (listCUIScene_First_1Row.get(i).m_bcCheckSelect) {
                        bCopied = CopyAlarm(listCUIScene_First_1Row.get(i).nId);
                        if (!bCopied) {
                            break;
                        }
                    }
                }
                SaveState();
                if (bCopied) {
                    ShowToast(getStringResourceByName("Thecopywassuccessful"));
                }
                SetSelectMode(false);
                RefreshSceneFirstUI();
            }
        });
        cBtDeleteAll = new CYsLinearLayout(this);
        cBtDeleteAll.SetMyTextStyle(3, -1);
        cBtDeleteAll.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every selected row's alarm is deleted by id. The state is saved and the toast
                // shown even when no row was selected.
                for (int i = 0; i < listCUIScene_First_1Row.size(); i++) {
                    if (listCUIScene_First_1Row.get(i).m_bcCheckSelect) {
                        Delete1Line(listCUIScene_First_1Row.get(i).nId);
                    }
                }
                SaveState();
                ShowToast(getStringResourceByName("Thealarmhasbeendeleted"));
                SetSelectMode(false);
                RefreshSceneFirstUI();
            }
        });
        // All select-mode controls start hidden (GONE), so the bar first shows only the add button
        // and the menu.
        cCheckSelectAll.setVisibility(View.GONE);
        cTextSelectAll.m_Text.setVisibility(View.GONE);
        cBtCopy.setVisibility(View.GONE);
        cBtDeleteAll.setVisibility(View.GONE);
        cTextSelectWidgetText = new CYsTextView(this);
        cTextSelectWidgetText.SetType();
        cTextSelectWidgetText.m_Text.setText(getStringResourceByName("DDaysettingtodisplay"));
        // This is the same test as above. A sum over 384, an average above 128, gives black text:
        // 200 + 200 + 0 = 400 is black, 100 + 100 + 100 = 300 is white.
        if (CSettings.m_nSettings[9] + CSettings.m_nSettings[10] + CSettings.m_nSettings[11] > 384) {
            cTextSelectWidgetText.m_Text.setTextColor(Color.BLACK);
        } else {
            cTextSelectWidgetText.m_Text.setTextColor(Color.WHITE);
        }
        btMenuAlarm = new CYsLinearLayout(this);
        btMenuAlarm.bt.setText("");
        btMenuAlarm.SetMyTextStyle(2, -1);
        btMenuAlarm.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View anchor) {
                ContextThemeWrapper wrapper = new ContextThemeWrapper(anchor.getContext(), R.style.PopupMenu);
                PopupMenu popupMenu = new PopupMenu(wrapper, anchor);
                popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
                Menu menuItems = popupMenu.getMenu();
                // Select is offered only outside select mode and when at least one alarm exists.
                if (!m_bSelectMode && cCAlarmDataList.size() > 0) {
                    menuItems.findItem(R.id.menu_select).setVisible(true);
                } else {
                    menuItems.findItem(R.id.menu_select).setVisible(false);
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.menu_Alarmafterafewminutes:
                                // This is the same reset and copy as the add button; only the flag
                                // below differs.
                                cCurr.Reset();
                                cCurrRepeat.Set(cCurr.m_CAlarmDataRepeat);
                                m_cCurrMultipleTime.Set(cCurr.m_CAlarmDataRepeatTime);
                                listcCurrRepeatTime.clear();
                                for (int i = 0; i < cCurr.m_listCAlarmDataRepeatTime.size(); i++) {
                                    CAlarmDataRepeatTime time = new CAlarmDataRepeatTime();
                                    time.Set(cCurr.m_listCAlarmDataRepeatTime.get(i));
                                    listcCurrRepeatTime.add(time);
                                }
                                btAdd_Delete.setVisibility(View.GONE);
                                m_bAlarmafterafewminutes = true;
                                SetScene(1);
                                return true;
                            case R.id.menu_ExportConfig:
                                // onCreateDialog is called directly with the export and import ids.
                                onCreateDialog(DIALOG_SAVE_FILE);
                                return true;
                            case R.id.menu_ImportConfig:
                                onCreateDialog(DIALOG_LOAD_FILE);
                                return true;
                            case R.id.menu_select:
                                SetSelectMode(true);
                                return true;
                            case R.id.menu_settings:
                                SetScene(5);
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                popupMenu.show();
            }
        });
        layoutScene_First_Top.SetNoColor();
        layoutScene_First_Top.SetMyTextStyle(4, 1);
        // In select mode the bar holds the check box, the count text, copy and delete:
        // sTopBtheight + (w - 3*sTopBtheight) + 2*sTopBtheight = w. Otherwise the add button and
        // the menu fill it: (w - sTopBtheight) + sTopBtheight = w. With w 1440 and sTopBtheight
        // 320, the text is 480 px and the add button 1120 px.
        layoutScene_First_Top.addView(cCheckSelectAll,
                MakeLayoutParam(sTopBtheight, 150, 0, 0, 0, 1, sTopBtheight));
        layoutScene_First_Top.addView(cTextSelectAll,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w - sTopBtheight * 3));
        layoutScene_First_Top.addView(btAddAlarm,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w - sTopBtheight));
        layoutScene_First_Top.addView(cBtCopy,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, sTopBtheight));
        layoutScene_First_Top.addView(cBtDeleteAll,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, sTopBtheight));
        layoutScene_First_Top.addView(btMenuAlarm,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, sTopBtheight));
        layoutScene_First_Top.addView(cTextSelectWidgetText,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, sTopBtheight));
        layoutScene_Second_Top.SetMyTextStyle(4, 1);
        layoutScene_First.addView(layoutScene_First_Top, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), true);
        layoutScene_First_MusicBar = new CYsLinearLayout(this);
        layoutScene_First_MusicBarL = new CYsLinearLayout(this);
        layoutScene_First_MusicBar1 = new CYsLinearLayout(this);
        layoutScene_First_MusicBar2 = new CYsTextView(this);
        layoutScene_First_MusicBar2.m_Text.setMaxLines(2);
        layoutScene_First_MusicBar3 = new CYsLinearLayout(this);
        layoutScene_First_MusicBar4 = new CYsLinearLayout(this);
        layoutScene_First_MusicBar5 = new CYsLinearLayout(this);
        layoutScene_First_MusicBar6 = new CYsLinearLayout(this);
        UpdatelayoutScene_First_MusicBar1();
        layoutScene_First_MusicBar3.SetMyTextStyle(12, -1);
        layoutScene_First_MusicBar4.SetMyTextStyle(13, -1);
        layoutScene_First_MusicBar5.SetMyTextStyle(14, -1);
        UpdatelayoutScene_First_MusicBar6();
        layoutScene_First_MusicBar.SetNoColor();
        // The six music bar parts take 0.15, 0.15, 0.25, 0.15, 0.15 and 0.15 of the width, the
        // full width in all.
        layoutScene_First_MusicBar.addView(layoutScene_First_MusicBar6,
                MakeLayoutParam((int) (w * 0.15F), 0, 0, 0, 0, 0, (int) (w * 0.15F)), false);
        layoutScene_First_MusicBar.addView(layoutScene_First_MusicBar1,
                MakeLayoutParam((int) (w * 0.15F), 0, 0, 0, 0, 0, (int) (w * 0.15F)), false);
        layoutScene_First_MusicBarL.addView(layoutScene_First_MusicBar2,
                MakeLayoutParam((int) (w * 0.15F), 0, 0, 0, 0, 0, (int) (w * 0.25F)));
        layoutScene_First_MusicBar.addView(layoutScene_First_MusicBarL,
                MakeLayoutParam((int) (w * 0.15F), 0, 0, 0, 0, 0, (int) (w * 0.25F)), false);
        layoutScene_First_MusicBar.addView(layoutScene_First_MusicBar3,
                MakeLayoutParam((int) (w * 0.15F), 0, 0, 0, 0, 0, (int) (w * 0.15F)));
        layoutScene_First_MusicBar.addView(layoutScene_First_MusicBar4,
                MakeLayoutParam((int) (w * 0.15F), 0, 0, 0, 0, 0, (int) (w * 0.15F)), false);
        layoutScene_First_MusicBar.addView(layoutScene_First_MusicBar5,
                MakeLayoutParam((int) (w * 0.15F), 0, 0, 0, 0, 0, (int) (w * 0.15F)), false);
        layoutScene_First_TemperatureParent = new CYsLinearLayout(this);
        layoutScene_First_TemperatureParent.SetNoColor();
        layoutScene_First_Temperature1 = new CYsTextView(this);
        layoutScene_First_Temperature1234 = new CYsLinearLayout(this);
        layoutScene_First_Temperature2 = new CYsTextView(this);
        layoutScene_First_Temperature3 = new CYsTextView(this);
        layoutScene_First_Temperature4 = new CYsTextView(this);
        layoutScene_First_Temperature5 = new CYsLinearLayout(this);
        layoutScene_First_Temperature5.setOrientation(LinearLayout.VERTICAL);
        layoutScene_First_Temperature5_1 = new CYsTextView(this);
        layoutScene_First_Temperature5_2 = new CYsTextView(this);
        layoutScene_First_Temperature6 = new CYsLinearLayout(this);
        // The two half-height lines meet at the middle of the box.
        layoutScene_First_Temperature5_1.m_Text.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        layoutScene_First_Temperature5_2.m_Text.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        layoutScene_First_Temperature5.SetMyTextStyle(1, -1);
        layoutScene_First_Temperature5.addView(layoutScene_First_Temperature5_1,
                MakeLayoutParam((int) (sTopBtheight * 0.5), 0, 0, 0, 0, 1, (int) (w * 0.18)));
        layoutScene_First_Temperature5.addView(layoutScene_First_Temperature5_2,
                MakeLayoutParam((int) (sTopBtheight * 0.5), 0, 0, 0, 0, 1, (int) (w * 0.18)));
        // Switches between Celsius and Fahrenheit and converts the stored range
        layoutScene_First_Temperature5.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_CSettings.Setm_bFahrenhiet(!m_CSettings.m_bFahrenhiet);
                int nMin;
                int nMax;
                if (m_CSettings.m_bFahrenhiet) {
                    // m_bFahrenhiet is read after the setter, so the branch picks the conversion
                    // into the newly chosen unit: true converts stored Celsius values to
                    // Fahrenheit, false the reverse.
                    nMin = (int) convertCelciusToFahrenheit(m_CSettings.m_nTemperatureMin);
                    // The (int) cast truncates toward zero, so each switch can lose a fraction. A
                    // converted value of 69.8 is stored as 69, and 69 converted back gives about
                    // 20.6, stored as 20. Repeated switching can drift the range.
                    nMax = (int) convertCelciusToFahrenheit(m_CSettings.m_nTemperatureMax);
                } else {
                    nMin = (int) convertFahrenheitToCelcius(m_CSettings.m_nTemperatureMin);
                    nMax = (int) convertFahrenheitToCelcius(m_CSettings.m_nTemperatureMax);
                }
                // Both ends are clamped to 0..212 in either unit. A value that converts below
                // zero, such as any negative Celsius result, ends at 0.
                if (nMin < 0) {
                    nMin = 0;
                } else if (nMin > 212) {
                    nMin = 212;
                }
                if (nMax < 0) {
                    nMax = 0;
                } else if (nMax > 212) {
                    nMax = 212;
                }
                // Only the minimum is pulled down when the clamped ends cross, so the stored range
                // always keeps min <= max. For min 212 and max 100 the result is 100..100.
                int nNewMin = nMin > nMax ? nMax : nMin;
                m_CSettings.Setm_nTemperatureMin(nNewMin);
                m_CSettings.Setm_nTemperatureMax(nMax);
                layoutScene_First_Temperature2.m_Text.setText("" + m_CSettings.m_nTemperatureMin);
                layoutScene_First_Temperature4.m_Text.setText("" + m_CSettings.m_nTemperatureMax);
                UpdateFirstHumidity1();
            }
        });
        layoutScene_First_Temperature2.m_Text.setText("" + m_CSettings.m_nTemperatureMin);
        layoutScene_First_Temperature4.m_Text.setText("" + m_CSettings.m_nTemperatureMax);
        layoutScene_First_Temperature6.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_blayoutScene_First_Temperature6 = !m_blayoutScene_First_Temperature6;
                if (m_blayoutScene_First_Temperature6) {
                    layoutScene_First_Temperature6.SetMyTextStyle(26, -1);
                } else {
                    layoutScene_First_Temperature6.SetMyTextStyle(27, -1);
                }
                m_CSettings.Setm_bTemperature(m_blayoutScene_First_Temperature6);
                // The counter is raised, not set, on each change of the switch.
                m_nsRefreshSceneFirstUI++;
                // While OnLock_Service.m_nPlayState is 1, ProcessPlay is called again with the
                // current settings after the switch changes.
                if (OnLock_Service.m_nPlayState == 1) {
                    ProcessPlay(false, 1, m_CSettings.m_nKindOfRepeat, m_sNowRingtoneUri,
                            m_CSettings.m_nRingLouderInterval);
                }
            }
        });
        // The switch's start state comes from OnLock_Service, not from m_CSettings.
        if (OnLock_Service.m_bTemperature) {
            m_blayoutScene_First_Temperature6 = true;
        } else {
            m_blayoutScene_First_Temperature6 = false;
        }
        layoutScene_First_Temperature1.m_Text.setText(getStringResourceByName("Temperature"));
        layoutScene_First_Temperature1.SetTextSize(18.0F);
        layoutScene_First_Temperature1.m_Text.setMaxLines(5);
        layoutScene_First_Temperature3.m_Text.setText("~");
        // The range block takes 0.25 + 0.15 + 0.1 + 0.15 = 0.65 of the width. With the spacers,
        // the unit box and the switch, the row adds up to 0.65 + 0.02 + 0.18 + 0.03 + 0.12 = 1.0.
        layoutScene_First_Temperature1234.addView(layoutScene_First_Temperature1,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) (w * 0.25)));
        layoutScene_First_Temperature1234.addView(layoutScene_First_Temperature2,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) (w * 0.15)));
        layoutScene_First_Temperature1234.addView(layoutScene_First_Temperature3,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) (w * 0.1)));
        layoutScene_First_Temperature1234.addView(layoutScene_First_Temperature4,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) (w * 0.15)));
        layoutScene_First_TemperatureParent.addView(layoutScene_First_Temperature1234,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) (w * 0.65)));
        CYsLinearLayout temperatureSpacerLeft = new CYsLinearLayout(this);
        temperatureSpacerLeft.SetNoColor();
        CYsLinearLayout temperatureSpacerRight = new CYsLinearLayout(this);
        temperatureSpacerRight.SetNoColor();
        layoutScene_First_TemperatureParent.addView(temperatureSpacerLeft,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) (w * 0.02)));
        layoutScene_First_TemperatureParent.addView(layoutScene_First_Temperature5,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) (w * 0.18)));
        layoutScene_First_TemperatureParent.addView(temperatureSpacerRight,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) (w * 0.03)));
        layoutScene_First_TemperatureParent.addView(layoutScene_First_Temperature6,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) (w * 0.12)));
        layoutScene_First.addView(layoutScene_First_TemperatureParent,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), true);
        // Tapping the temperature range opens the same dialog as the humidity range.
        layoutScene_First_Temperature1234.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenDlgCustomHumidity();
            }
        });
        layoutScene_First_HumidityParent = new CYsLinearLayout(this);
        layoutScene_First_HumidityParent.SetNoColor();
        layoutScene_First_Humidity1 = new CYsTextView(this);
        layoutScene_First_Humidity1234 = new CYsLinearLayout(this);
        layoutScene_First_Humidity2 = new CYsTextView(this);
        layoutScene_First_Humidity3 = new CYsTextView(this);
        layoutScene_First_Humidity4 = new CYsTextView(this);
        layoutScene_First_Humidity5 = new CYsLinearLayout(this);
        layoutScene_First_Humidity5.SetNoColor();
        layoutScene_First_Humidity5_1 = new CYsTextView(this);
        layoutScene_First_Humidity6 = new CYsLinearLayout(this);
        layoutScene_First_Humidity2.m_Text.setText("" + m_CSettings.m_nHumidityMin);
        layoutScene_First_Humidity4.m_Text.setText("" + m_CSettings.m_nHumidityMax);
        layoutScene_First_Humidity6.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_blayoutScene_First_Humidity6 = !m_blayoutScene_First_Humidity6;
                if (m_blayoutScene_First_Humidity6) {
                    layoutScene_First_Humidity6.SetMyTextStyle(26, -1);
                } else {
                    layoutScene_First_Humidity6.SetMyTextStyle(27, -1);
                }
                m_CSettings.Setm_bHumidity(m_blayoutScene_First_Humidity6);
                m_nsRefreshSceneFirstUI++;
                if (OnLock_Service.m_nPlayState == 1) {
                    ProcessPlay(false, 1, m_CSettings.m_nKindOfRepeat, m_sNowRingtoneUri,
                            m_CSettings.m_nRingLouderInterval);
                }
            }
        });
        // As with temperature, the start state comes from OnLock_Service; the style is then set to
        // match it.
        if (OnLock_Service.m_bHumidity) {
            m_blayoutScene_First_Humidity6 = true;
        } else {
            m_blayoutScene_First_Humidity6 = false;
        }
        if (m_blayoutScene_First_Humidity6) {
            layoutScene_First_Humidity6.SetMyTextStyle(26, -1);
        } else {
            layoutScene_First_Humidity6.SetMyTextStyle(27, -1);
        }
        layoutScene_Settings_Vibe = new CYsLinearLayout(this);
        layoutScene_Settings_Vibe.SetNoColor();
        layoutScene_First_Humidity1.m_Text.setText(getStringResourceByName("humidity"));
        layoutScene_First_Humidity1.SetTextSize(18.0F);
        layoutScene_First_Humidity1.m_Text.setMaxLines(5);
        layoutScene_First_Humidity3.m_Text.setText("~");
        UpdateFirstHumidity1();
        // This uses the same 0.65 + 0.02 + 0.18 + 0.03 + 0.12 split as the temperature row, so the
        // two rows line up.
        layoutScene_First_Humidity1234.addView(layoutScene_First_Humidity1,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) (w * 0.25)));
        layoutScene_First_Humidity1234.addView(layoutScene_First_Humidity2,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) (w * 0.15)));
        layoutScene_First_Humidity1234.addView(layoutScene_First_Humidity3,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) (w * 0.1)));
        layoutScene_First_Humidity1234.addView(layoutScene_First_Humidity4,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) (w * 0.15)));
        layoutScene_First_HumidityParent.addView(layoutScene_First_Humidity1234,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) (w * 0.65)));
        CYsLinearLayout humiditySpacerLeft = new CYsLinearLayout(this);
        humiditySpacerLeft.SetNoColor();
        CYsLinearLayout humiditySpacerRight = new CYsLinearLayout(this);
        humiditySpacerRight.SetNoColor();
        layoutScene_First_HumidityParent.addView(humiditySpacerLeft,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) (w * 0.02)));
        layoutScene_First_Humidity5.addView(layoutScene_First_Humidity5_1,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) (w * 0.18)));
        layoutScene_First_HumidityParent.addView(layoutScene_First_Humidity5,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) (w * 0.18)));
        layoutScene_First_HumidityParent.addView(humiditySpacerRight,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) (w * 0.03)));
        layoutScene_First_HumidityParent.addView(layoutScene_First_Humidity6,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) (w * 0.12)));
        layoutScene_First.addView(layoutScene_First_HumidityParent,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), true);
        layoutScene_First_Humidity1234.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenDlgCustomHumidity();
            }
        });
        CYsLinearLayout notificationTextColumn = new CYsLinearLayout(this);
        layoutScene_First_TypeofNotification_1 = new CYsLinearLayout(this);
        layoutScene_First_TypeofNotification_1.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_blayoutScene_First_TypeofNotification_1 = !m_blayoutScene_First_TypeofNotification_1;
                if (m_blayoutScene_First_TypeofNotification_1) {
                    // Switching on sends play code 1 and switching off sends code 2, the same
                    // codes the play button uses for states 0 and 1.
                    ProcessPlay(false, 1, m_CSettings.m_nKindOfRepeat, m_sNowRingtoneUri,
                            m_CSettings.m_nRingLouderInterval);
                } else {
                    ProcessPlay(false, 2, m_CSettings.m_nKindOfRepeat, m_sNowRingtoneUri,
                            m_CSettings.m_nRingLouderInterval);
                }
            }
        });
        // The switch is shown on only while OnLock_Service.m_nPlayState is 1.
        if (OnLock_Service.m_nPlayState == 1) {
            m_blayoutScene_First_TypeofNotification_1 = true;
            layoutScene_First_TypeofNotification_1.SetMyTextStyle(26, -1);
        } else {
            m_blayoutScene_First_TypeofNotification_1 = false;
            layoutScene_First_TypeofNotification_1.SetMyTextStyle(27, -1);
        }
        layoutScene_First_TypeofNotificationParent = new CYsLinearLayout(this);
        layoutScene_First_TypeofNotification1 = new CYsTextView(this);
        layoutScene_First_TypeofNotification1.SetTextSize(23.0F);
        layoutScene_First_TypeofNotification1.m_Text.setGravity(Gravity.CENTER);
        layoutScene_First_TypeofNotification1.m_Text.setText(getStringResourceByName("TypeofNotification"));
        layoutScene_First_TypeofNotification2 = new CYsTextView(this);
        layoutScene_First_TypeofNotification2.m_Text.setMaxLines(1);
        // The text column takes 0.88 of the width and the switch 0.12.
        notificationTextColumn.setOrientation(LinearLayout.VERTICAL);
        notificationTextColumn.addView(layoutScene_First_TypeofNotification1,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) (w * 0.88)));
        notificationTextColumn.addView(layoutScene_First_TypeofNotification2,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) (w * 0.88)));
        layoutScene_First_TypeofNotificationParent.addView(notificationTextColumn,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, (int) (w * 0.88)));
        layoutScene_First_TypeofNotificationParent.addView(layoutScene_First_TypeofNotification_1,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, (int) (w * 0.12)));
        layoutScene_First.addView(layoutScene_First_TypeofNotificationParent,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w));
        notificationTextColumn.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenTypeofnotify();
            }
        });
        layoutScene_First_Bluetooth = new CYsLinearLayout(this);
        layoutScene_First_Bluetooth_1 = new CYsLinearLayout(this);
        // Turns BLE scanning on or off
        layoutScene_First_Bluetooth_1.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scan is always stopped before it is started, so turning it on never begins
                // while a scan is still running.
                m_blayoutScene_First_Bluetooth_1 = !m_blayoutScene_First_Bluetooth_1;
                m_bBluetooth = m_blayoutScene_First_Bluetooth_1;
                if (m_bBluetooth) {
                    scanLeDevice(false, false);
                    scanLeDevice(true, false);
                    layoutScene_First_Bluetooth_1.SetMyTextStyle(26, -1);
                } else {
                    scanLeDevice(false, false);
                    layoutScene_First_Bluetooth_1.SetMyTextStyle(27, -1);
                }
            }
        });
        if (m_bBluetooth) {
            m_blayoutScene_First_Bluetooth_1 = true;
            layoutScene_First_Bluetooth_1.SetMyTextStyle(26, -1);
        } else {
            m_blayoutScene_First_Bluetooth_1 = false;
            layoutScene_First_Bluetooth_1.SetMyTextStyle(27, -1);
        }
        layoutScene_First_BluetoothParent = new CYsLinearLayout(this);
        layoutScene_First_Bluetooth1 = new CYsTextView(this);
        layoutScene_First_Bluetooth1.SetTextSize(23.0F);
        layoutScene_First_Bluetooth1.m_Text.setGravity(Gravity.CENTER);
        layoutScene_First_Bluetooth1.m_Text.setText(getStringResourceByName("Bluetooth"));
        layoutScene_First_Bluetooth2 = new CYsTextView(this);
        layoutScene_First_Bluetooth2.m_Text.setMaxLines(1);
        layoutScene_First_Bluetooth2.SetTextSize(15.0F);
        layoutScene_First_Bluetooth3 = new CYsTextView(this);
        layoutScene_First_Bluetooth3.m_Text.setMaxLines(1);
        layoutScene_First_Bluetooth3.SetTextSize(15.0F);
        layoutScene_First_Bluetooth2.m_Text.setTextAppearance(this, R.style.AudioFileInfoOverlayText);
        layoutScene_First_Bluetooth3.m_Text.setTextAppearance(this, R.style.AudioFileInfoOverlayText);
        UpdatelayoutScene_First_BluetoothText();
        layoutScene_First_Bluetooth.setOrientation(LinearLayout.VERTICAL);
        // The three lines are 0.5, 0.25 and 0.25 of a bar height, one bar height in all.
        layoutScene_First_Bluetooth.addView(layoutScene_First_Bluetooth1,
                MakeLayoutParam((int) (sTopBtheight * 0.5), 0, 0, 0, 0, 1, (int) (w * 0.88)));
        layoutScene_First_Bluetooth.addView(layoutScene_First_Bluetooth2,
                MakeLayoutParam((int) (sTopBtheight * 0.25), 0, 0, 0, 0, 1, (int) (w * 0.88)));
        layoutScene_First_Bluetooth.addView(layoutScene_First_Bluetooth3,
                MakeLayoutParam((int) (sTopBtheight * 0.25), 0, 0, 0, 0, 1, (int) (w * 0.88)));
        layoutScene_First_BluetoothParent.addView(layoutScene_First_Bluetooth,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, (int) (w * 0.88)));
        layoutScene_First_BluetoothParent.addView(layoutScene_First_Bluetooth_1,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, (int) (w * 0.12)));
        layoutScene_First.addView(layoutScene_First_BluetoothParent,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w));
        layoutScene_First.addView(layoutScene_First_MusicBar,
                MakeLayoutParam((int) (w * 0.15F), 0, 0, 0, 0, 0, w));
        // An empty listener still makes the label column clickable, so taps on it are taken here
        // and do not reach the parent row or the switch.
        layoutScene_First_Bluetooth.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });
        layoutScene_First.m_LTexture.addView(svScene_First, MakeLayoutParam(0, 0, 0, 0, 0, 1, w));
        layoutScene_First_MusicBarL.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenRingtoneMusicSelect();
            }
        });
        layoutScene_First_MusicBar1.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The repeat kind cycles 0, 1, 2, 0. The new value is written both to
                // OnLock_Service and to the settings.
                OnLock_Service.m_nKindOfRepeat++;
                if (OnLock_Service.m_nKindOfRepeat > 2) {
                    OnLock_Service.m_nKindOfRepeat = 0;
                }
                m_CSettings.Setm_nKindOfRepeat(OnLock_Service.m_nKindOfRepeat);
                m_nsRefreshSceneFirstUI++;
            }
        });
        layoutScene_First_MusicBar3.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without storage permission nothing changes; the play and next buttons below have
                // the same guard.
                if (!CheckStoragePermission()) {
                    return;
                }
                OnLock_Service.ProcessMoveLeft(view.getContext());
                ProcessPlay(false, 1, m_CSettings.m_nKindOfRepeat, m_sNowRingtoneUri,
                        m_CSettings.m_nRingLouderInterval);
            }
        });
        layoutScene_First_MusicBar4.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CheckStoragePermission()) {
                    return;
                }
                // State 0 starts play with code 1, state 1 sends code 2, and state 2 starts again
                // with the first argument true. Any other state does nothing.
                switch (OnLock_Service.m_nPlayState) {
                    case 0:
                        ProcessPlay(false, 1, m_CSettings.m_nKindOfRepeat, m_sNowRingtoneUri,
                                m_CSettings.m_nRingLouderInterval);
                        break;
                    case 1:
                        ProcessPlay(false, 2, m_CSettings.m_nKindOfRepeat, m_sNowRingtoneUri,
                                m_CSettings.m_nRingLouderInterval);
                        break;
                    case 2:
                        ProcessPlay(true, 1, m_CSettings.m_nKindOfRepeat, m_sNowRingtoneUri,
                                m_CSettings.m_nRingLouderInterval);
                        break;
                    default:
                        break;
                }
            }
        });
        layoutScene_First_MusicBar5.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!CheckStoragePermission()) {
                    return;
                }
                OnLock_Service.ProcessMoveRight(view.getContext());
                ProcessPlay(false, 1, m_CSettings.m_nKindOfRepeat, m_sNowRingtoneUri,
                        m_CSettings.m_nRingLouderInterval);
            }
        });
        layoutScene_First_MusicBar6.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The vibration kind cycles 0..3 and wraps to 0, stored in both places like the
                // repeat kind.
                OnLock_Service.m_nKindOfVibration++;
                if (OnLock_Service.m_nKindOfVibration > 3) {
                    OnLock_Service.m_nKindOfVibration = 0;
                }
                m_CSettings.Setm_nKindOfVibration(OnLock_Service.m_nKindOfVibration);
                UpdatelayoutScene_First_MusicBar6();
                if (OnLock_Service.m_nPlayState == 1) {
                    ProcessPlay(false, 1, m_CSettings.m_nKindOfRepeat, m_sNowRingtoneUri,
                            m_CSettings.m_nRingLouderInterval);
                }
            }
        });
        tvNoAlarm_1 = new CYsTextView(this);
        tvNoAlarm = new CYsLinearLayout(this);
        tvNoAlarm.SetNoColor();
        tvNoAlarm_1.m_Text.setTextSize(30.0F);
        tvNoAlarm_1.m_Text.setText(getStringResourceByName("Noalarms"));
        tvNoAlarm.addView(tvNoAlarm_1, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        layoutScene_First.addView(tvNoAlarm, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        etContents = new CYsEditText(this);
        etContents.et.setGravity(Gravity.TOP | Gravity.LEFT);
        etContents.et.setTextIsSelectable(false);
        // The editor is one screen high, so its whole area takes taps even when the text is short.
        etContents.et.setHeight(h);
        // This is 100 px at the reference width, or 50 px when fRateW is 0.5.
        int nAlarmTextPadding = (int) (fRateW * 100.0F);
        tvScene3Title = new CYsTextView(this);
        tvScene3Title.SetMyTextStyle();
        tvScene3Title.m_Text.setMaxLines(5);
        tvScene3Title.SetTextSize(28.0F);
        tvScene3Title.m_Text.setPadding(nAlarmTextPadding, 0, nAlarmTextPadding, 0);
        tvScene3Name = new CYsTextView(this);
        tvScene3Name.SetMyTextStyle();
        tvScene3Name.SetTextSize(40.0F);
        tvScene3Name.m_Text.setPadding(nAlarmTextPadding, 0, nAlarmTextPadding, 0);
        tvScene3Time = new CYsTextView(this);
        tvScene3Time.SetMyTextStyle();
        tvScene3Time.SetTextSize(32.0F);
        tvScene3Time.m_Text.setPadding(nAlarmTextPadding, 0, nAlarmTextPadding, 0);
        layoutbtScene3Close = new CYsLinearLayout(this);
        layoutbtScene3Close.SetNoColor();
        btScene3Close = new CYsLinearLayout(this);
        btScene3Close.bt.setText(getStringResourceByName("Ringagain"));
        btScene3Close.bt.setTextSize(20.0F);
        btScene3Close.SetMyTextStyle(1, 1);
        btScene3Close.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Outside a real or sensor alarm this button only returns to scene 1.
                if (!CHomeKeyDate.m_bRealAlarm && !OnLock_Service.m_bSensorAlarm) {
                    SetScene(1);
                    return;
                }
                EndRealAlarmRepeat();
            }
        });
        btScene3Relase = new CYsLinearLayout(this);
        btScene3Relase.bt.setText(getStringResourceByName("Release"));
        btScene3Relase.bt.setTextSize(20.0F);
        btScene3Relase.SetMyTextStyle(1, 1);
        btScene3Relase.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A real alarm ends at once. A service alarm marked -1, real or not, is set to 0
                // and playback gets code 2 before ending. Anything else returns to scene 1.
                if (CHomeKeyDate.m_bRealAlarm && OnLock_Service.m_nServiceAlarm != -1) {
                    EndRealAlarm();
                    return;
                }
                if (OnLock_Service.m_nServiceAlarm == -1) {
                    OnLock_Service.m_nServiceAlarm = 0;
                    ProcessPlay(false, 2, m_CSettings.m_nKindOfRepeat, m_sNowRingtoneUri,
                            m_CSettings.m_nRingLouderInterval);
                    EndRealAlarm();
                    return;
                }
                SetScene(1);
            }
        });
        layoutScene_NormalAlarm.addView(tvScene3Title, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        layoutScene_NormalAlarm.addView(tvScene3Name, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        layoutScene_NormalAlarm.addView(tvScene3Time, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        layoutbtScene3BLANK = new CYsLinearLayout(this);
        layoutbtScene3BLANK.SetNoColor();
        layoutbtScene3BLANK1 = new CYsLinearLayout(this);
        layoutbtScene3BLANK1.SetNoColor();
        layoutbtScene3BLANK2 = new CYsLinearLayout(this);
        layoutbtScene3BLANK2.SetNoColor();
        layoutbtScene3Close.addView(layoutbtScene3BLANK1,
                MakeLayoutParam((int) (sRowheight * 0.8), 0, 0, 0, 0, 1, (int) (w * 0.17)), true);
        layoutbtScene3Close.addView(btScene3Close,
                MakeLayoutParam((int) (sRowheight * 0.8), 0, 0, 0, 0, 1, (int) (w * 0.35)));
        layoutbtScene3Close.addView(layoutbtScene3BLANK,
                MakeLayoutParam((int) (sRowheight * 0.8), 0, 0, 0, 0, 1, (int) (w * 0.01)), true);
        layoutbtScene3Close.addView(btScene3Relase,
                MakeLayoutParam((int) (sRowheight * 0.8), 0, 0, 0, 0, 1, (int) (w * 0.35)));
        layoutbtScene3Close.addView(layoutbtScene3BLANK2,
                MakeLayoutParam((int) (sRowheight * 0.8), 0, 0, 0, 0, 1, (int) (w * 0.17)), true);
        layoutScene_NormalAlarm.addView(layoutbtScene3Close,
                MakeLayoutParam((int) (sRowheight * 0.8), 0, 0, 0, 0, 1, (int) (w * 0.8)), true);
        layoutScene_NormalAlarm.SetResourceId("white", "white");
        btAdd_Humidity = new CYsLinearLayout(this);
        btAdd_Humidity1 = new CYsTextView(this);
        btAdd_Humidity1.SetTextSize(23.0F);
        btAdd_Humidity1.m_Text.setGravity(Gravity.CENTER);
        btAdd_Humidity2 = new CYsTextView(this);
        btAdd_AfterTime = new CYsLinearLayout(this);
        btAdd_AfterTime1 = new CYsTextView(this);
        btAdd_AfterTime1.SetTextSize(23.0F);
        btAdd_AfterTime1.m_Text.setGravity(Gravity.CENTER);
        btAdd_AfterTime2 = new CYsTextView(this);
        btAdd_Time = new CYsLinearLayout(this);
        btAdd_Time1 = new CYsTextView(this);
        btAdd_Time1.SetTextSize(23.0F);
        btAdd_Time1.m_Text.setGravity(Gravity.CENTER);
        btAdd_Time2 = new CYsTextView(this);
        btScene_Settings_1 = new CYsLinearLayout(this);
        btScene_Settings_1.SetNoColor();
        CYsLinearLayout vibrationRow = new CYsLinearLayout(this);
        vibrationRow.SetNoColor();
        btScene_Settings_2 = new CYsLinearLayout(this);
        btScene_Settings_14 = new CYsLinearLayout(this);
        btScene_Settings_15 = new CYsLinearLayout(this);
        btScene_Settings_15.SetNoColor();
        btScene_Settings_16 = new CYsLinearLayout(this);
        btScene_Settings_16.SetNoColor();
        btScene_Settings_17 = new CYsLinearLayout(this);
        btScene_Settings_3 = new CYsLinearLayout(this);
        btScene_Settings_4 = new CYsLinearLayout(this);
        btScene_Settings_5 = new CYsLinearLayout(this);
        btScene_Settings_6 = new CYsLinearLayout(this);
        btScene_Settings_13 = new CYsLinearLayout(this);
        btScene_Settings_10 = new CYsLinearLayout(this);
        btScene_Settings_10.SetNoColor();
        btScene_Settings_12_1 = new CYsTextView(this);
        btScene_Settings_12_2 = new CYsLinearLayout(this);
        btScene_Settings_12_2_2 = new SeekBar(this);
        btScene_Settings_12_2_1 = new NumberPicker21(this);
        // The picker range is 0..100, the same as the seekbar maximum set below.
        btScene_Settings_12_2_1.setMaxValue(100);
        btScene_Settings_12_2_1.m_B.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                m_CSettings.Setm_nFontSize1(newVal);
                UpdateFontSize1();
            }
        });
        btScene_Settings_12_2_1.m_W.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                m_CSettings.Setm_nFontSize1(newVal);
                UpdateFontSize1();
            }
        });
        btScene_Settings_12_2_3 = new CYsLinearLayout(this);
        btScene_Settings_12_2.SetNoColor();
        btScene_Settings_12_1.SetTextSize(23.0F);
        btScene_Settings_12_1.m_Text.setText(getStringResourceByName("widgettextsize"));
        btScene_Settings_12_1.m_Text.setGravity(Gravity.CENTER);
        layoutScene_Settings_12.setOrientation(LinearLayout.VERTICAL);
        layoutScene_Settings_12.addView(btScene_Settings_12_1,
                MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        layoutScene_Settings_12.addView(btScene_Settings_12_2,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        btScene_Settings_12_2.addView(btScene_Settings_12_2_3,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, sTopBtheight));
        // The row is a reset button of sTopBtheight, a seekbar of w - 2*sTopBtheight and a picker
        // of sTopBtheight, which makes w. For w 1440 and sTopBtheight 320 the seekbar is 800 px,
        // with a 144 px blank above and below.
        int nSeekbarBlank = (int) (sTopBtheight * 0.45F);
        int nSeekbarWidth = w - sTopBtheight * 2;
        CYsLinearLayout fontSizeSeekbar = SetTopBottomBlankSeekbar(btScene_Settings_12_2_2, sTopBtheight,
                nSeekbarBlank, nSeekbarWidth);
        btScene_Settings_12_2.addView(fontSizeSeekbar,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w - sTopBtheight * 2));
        btScene_Settings_12_2.m_LTexture.addView(btScene_Settings_12_2_1.m_B,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, sTopBtheight));
        btScene_Settings_12_2.m_LTexture.addView(btScene_Settings_12_2_1.m_W,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, sTopBtheight));
        btScene_Settings_12_2_3.SetMyTextStyle(6, 0);
        btScene_Settings_12_2_3.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any non-zero size goes to 0; 0 goes to 41.
                if (m_CSettings.m_nFontSize1 > 0) {
                    m_CSettings.Setm_nFontSize1(0);
                } else {
                    m_CSettings.Setm_nFontSize1(41);
                }
                UpdateFontSize1();
            }
        });
        btScene_Settings_12_2_2.setMax(100);
        UpdateFontSize1();
        btScene_Settings_12_2_2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags are written to the settings, while the display refresh runs for
                // changes made in code too.
                if (fromUser) {
                    m_CSettings.Setm_nFontSize1(progress);
                }
                UpdateFontSize1();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {}

            @Override
            public void onStopTrackingTouch(SeekBar bar) {}
        });
        layoutScene_Settings_2.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenWidgetColorSetting(0);
            }
        });
        layoutScene_Settings_14.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenWidgetBgTexture();
            }
        });
        layoutScene_Settings_3.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenWidgetColorSetting(1);
            }
        });
        layoutScene_Settings_4.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenWidgetColorSetting(2);
            }
        });
        layoutScene_Settings_5.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenWidgetColorSetting(4);
            }
        });
        layoutScene_Settings_6.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenWidgetColorSetting(3);
            }
        });
        layoutScene_Settings_13.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenDlgCustomFont();
            }
        });
        btScene_Settings_1_2 = new CYsLinearLayout(this);
        btScene_Settings_1_2.SetNoColor();
        btScene_Settings_1_1 = new CYsTextView(this);
        btScene_Settings_1_1.SetTextSize(23.0F);
        btScene_Settings_1_1.m_Text.setText(getStringResourceByName("AlarmVolume"));
        btScene_Settings_1_1.m_Text.setGravity(Gravity.CENTER);
        btScene_Settings_1_2_3 = new NumberPicker21(this);
        btScene_Settings_1_2_3.m_B.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                SetAlarmVolume(newVal);
                m_sNowRingtoneUri = cCurr.sRingtoneUri;
                GetMp(cysaria.this).start();
                UpdateAlarmVolume();
            }
        });
        btScene_Settings_1_2_3.m_W.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                SetAlarmVolume(newVal);
                m_sNowRingtoneUri = cCurr.sRingtoneUri;
                GetMp(cysaria.this).start();
                UpdateAlarmVolume();
            }
        });
        btScene_Settings_1_2_2 = new SeekBar(this);
        btScene_Settings_1_2_1 = new CYsLinearLayout(this);
        UpdateAlarmVolume();
        btScene_Settings_1_2_1.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_bVolumeSilent = !m_bVolumeSilent;
                if (m_bVolumeSilent) {
                    SetAlarmVolume(0);
                } else {
                    // Unmuting sets a third of the music stream maximum, rounded down; a maximum
                    // of 15 gives 5.
                    int streamMaxVolume = ((AudioManager) getSystemService(Context.AUDIO_SERVICE))
                            .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    SetAlarmVolume(streamMaxVolume / 3);
                    m_sNowRingtoneUri = cCurr.sRingtoneUri;
                    GetMp(view.getContext()).start();
                }
                UpdateAlarmVolume();
            }
        });
        UpdateAlarmVolume();
        btScene_Settings_1_2_2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Changes made in code are ignored here. The player is restarted only when it is
                // not already playing, so dragging does not restart the sound on every step.
                if (!fromUser) {
                    return;
                }
                SetAlarmVolume(progress);
                m_sNowRingtoneUri = cCurr.sRingtoneUri;
                if (!GetMp(bar.getContext()).isPlaying()) {
                    releaseMediaPlayer();
                    GetMp(bar.getContext()).start();
                }
                UpdateAlarmVolume();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {}

            @Override
            public void onStopTrackingTouch(SeekBar bar) {}
        });
        btScene_Settings_7_2 = new CYsLinearLayout(this);
        CYsLinearLayout vibrationControls = new CYsLinearLayout(this);
        vibrationControls.SetNoColor();
        CYsTextView vibrationTitle = new CYsTextView(this);
        vibrationTitle.SetTextSize(21.0F);
        vibrationTitle.m_Text.setText(getStringResourceByName("Vibration"));
        vibrationTitle.m_Text.setGravity(Gravity.CENTER);
        btScene_Settings_Vibe_2_3 = new NumberPicker21(this);
        btScene_Settings_Vibe_2_3.m_B.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Strength is expected in 0..10. A strength of 7 gives 700 ms on and 300 ms off
                // per pulse, three seconds in all; a value above 10 would make the off time
                // negative.
                SetAlarmVibe(newVal);
                vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // Three pulses: on for the strength, off for the rest of one second
                long[] pattern = {0L, m_nNowAlarmVibe * 100, (10 - m_nNowAlarmVibe) * 100,
                        m_nNowAlarmVibe * 100, (10 - m_nNowAlarmVibe) * 100,
                        m_nNowAlarmVibe * 100, (10 - m_nNowAlarmVibe) * 100};
                if (vibe != null) {
                    // Repeat index -1 plays the pattern once.
                    vibe.vibrate(pattern, -1);
                }
                UpdateAlarmVolumeRepeatScene();
            }
        });
        btScene_Settings_Vibe_2_3.m_W.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                SetAlarmVibe(newVal);
                vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                long[] pattern = {0L, m_nNowAlarmVibe * 100, (10 - m_nNowAlarmVibe) * 100,
                        m_nNowAlarmVibe * 100, (10 - m_nNowAlarmVibe) * 100,
                        m_nNowAlarmVibe * 100, (10 - m_nNowAlarmVibe) * 100};
                if (vibe != null) {
                    vibe.vibrate(pattern, -1);
                }
                UpdateAlarmVolumeRepeatScene();
            }
        });
        btScene_Settings_Vibe_2_2 = new SeekBar(this);
        btScene_Settings_Vibe_2_1 = new CYsLinearLayout(this);
        btScene_Settings_Vibe_2_1.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Vibration toggles between off (0) and 7, the same start value as
                // m_nNowAlarmVibe.
                if (m_nNowAlarmVibe > 0) {
                    SetAlarmVibe(0);
                } else {
                    SetAlarmVibe(7);
                    vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    long[] pattern = {0L, m_nNowAlarmVibe * 100, (10 - m_nNowAlarmVibe) * 100,
                            m_nNowAlarmVibe * 100, (10 - m_nNowAlarmVibe) * 100,
                            m_nNowAlarmVibe * 100, (10 - m_nNowAlarmVibe) * 100};
                    if (vibe != null) {
                        vibe.vibrate(pattern, -1);
                    }
                }
                UpdateAlarmVolumeRepeatScene();
            }
        });
        btScene_Settings_Vibe_2_2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                SetAlarmVibe(progress);
                vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                long[] pattern = {0L, m_nNowAlarmVibe * 100, (10 - m_nNowAlarmVibe) * 100,
                        m_nNowAlarmVibe * 100, (10 - m_nNowAlarmVibe) * 100,
                        m_nNowAlarmVibe * 100, (10 - m_nNowAlarmVibe) * 100};
                if (vibe != null) {
                    vibe.vibrate(pattern, -1);
                }
                UpdateAlarmVolumeRepeatScene();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {}

            @Override
            public void onStopTrackingTouch(SeekBar bar) {}
        });
        btScene_Settings_7_2.SetNoColor();
        btScene_Settings_7_1 = new CYsTextView(this);
        btScene_Settings_7_1.SetTextSize(23.0F);
        btScene_Settings_7_1.m_Text.setText(getStringResourceByName("Numberofalarmsagain"));
        btScene_Settings_7_1.m_Text.setGravity(Gravity.CENTER);
        btScene_Settings_8_2 = new CYsLinearLayout(this);
        btScene_Settings_8_2.SetNoColor();
        btScene_Settings_8_1 = new CYsTextView(this);
        String sRingAgainInterval = getStringResourceByName("Intervaltoringagain");
        // Labels longer than 20 characters get a smaller font so they fit one row.
        if (sRingAgainInterval.length() > 20) {
            btScene_Settings_8_1.SetTextSize(20.0F);
        } else {
            btScene_Settings_8_1.SetTextSize(25.0F);
        }
        btScene_Settings_8_1.m_Text.setText(sRingAgainInterval);
        btScene_Settings_8_1.m_Text.setGravity(Gravity.CENTER);
        btScene_Settings_9_2 = new CYsLinearLayout(this);
        btScene_Settings_9_2.SetNoColor();
        btScene_Settings_9_1 = new CYsTextView(this);
        String sLouderVolume = getStringResourceByName("Increasinglyloudervolume");
        if (sLouderVolume.length() > 20) {
            btScene_Settings_9_1.SetTextSize(20.0F);
        } else {
            btScene_Settings_9_1.SetTextSize(25.0F);
        }
        btScene_Settings_9_1.m_Text.setText(sLouderVolume);
        btScene_Settings_9_1.m_Text.setGravity(Gravity.CENTER);
        btScene_Settings_2_1 = new CYsTextView(this);
        btScene_Settings_2_1.SetTextSize(23.0F);
        btScene_Settings_2_1.m_Text.setText(getStringResourceByName("Widgetbackgroundcolor"));
        btScene_Settings_2_1.m_Text.setGravity(Gravity.CENTER);
        btScene_Settings_2_2 = new ImageView(this);
        btScene_Settings_14_1 = new CYsTextView(this);
        btScene_Settings_14_1.SetTextSize(23.0F);
        btScene_Settings_14_1.m_Text.setText(getStringResourceByName("widgetbgtexture"));
        btScene_Settings_14_1.m_Text.setGravity(Gravity.CENTER);
        btScene_Settings_14_2 = new CYsTextView(this);
        btScene_Settings_15_1 = new CYsTextView(this);
        btScene_Settings_15_1.SetTextSize(23.0F);
        btScene_Settings_15_1.m_Text.setText(getStringResourceByName("_24hourdisplay"));
        btScene_Settings_15_1.m_Text.setGravity(Gravity.CENTER);
        btScene_Settings_15_2 = new CYsLinearLayout(this);
        if (m_CSettings.m_b24hour) {
            btScene_Settings_15_2.SetMyTextStyle(9, 0);
        } else {
            btScene_Settings_15_2.SetMyTextStyle(10, 0);
        }
        btScene_Settings_15_2.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_CSettings.Setm_b24hour(!m_CSettings.m_b24hour);
                m_bToUpdateFontSizeView = true;
                for (int i = 0; i < cCAlarmDataList.size(); i++) {
                    UpdateTimeString(cCAlarmDataList.get(i), true);
                }
                if (m_CSettings.m_b24hour) {
                    btScene_Settings_15_2.SetMyTextStyle(9, 0);
                } else {
                    btScene_Settings_15_2.SetMyTextStyle(10, 0);
                }
            }
        });
        btScene_Settings_16_1 = new CYsTextView(this);
        btScene_Settings_16_1.SetTextSize(23.0F);
        btScene_Settings_16_1.m_Text.setText(getStringResourceByName("Showinstatusbar"));
        btScene_Settings_16_1.m_Text.setGravity(Gravity.CENTER);
        btScene_Settings_16_2 = new CYsLinearLayout(this);
        if (m_CSettings.m_bShowNotify) {
            btScene_Settings_16_2.SetMyTextStyle(9, 0);
        } else {
            btScene_Settings_16_2.SetMyTextStyle(10, 0);
        }
        btScene_Settings_16_2.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_CSettings.Setm_bShowNotify(!m_CSettings.m_bShowNotify);
                if (m_CSettings.m_bShowNotify) {
                    btScene_Settings_16_2.SetMyTextStyle(9, 0);
                } else {
                    btScene_Settings_16_2.SetMyTextStyle(10, 0);
                }
                // The daily notify setup and the status-bar entry are redone after each change of
                // this switch.
                SetNotifyAlarmEveryDay(view.getContext());
                ShowNotify(view.getContext());
            }
        });
        btScene_Settings_17_1 = new CYsTextView(this);
        btScene_Settings_17_1.SetTextSize(20.0F);
        btScene_Settings_17_1.m_Text.setText(getStringResourceByName("English"));
        btScene_Settings_17_1.m_Text.setGravity(Gravity.CENTER);
        btScene_Settings_17_2 = new CYsLinearLayout(this);
        if (m_CSettings.m_bEnglish) {
            btScene_Settings_17_2.SetMyTextStyle(9, 0);
        } else {
            btScene_Settings_17_2.SetMyTextStyle(10, 0);
        }
        btScene_Settings_17_2.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_CSettings.Setm_bEnglish(!m_CSettings.m_bEnglish);
                m_bToUpdateFontSizeView = true;
                // Every alarm's time text is rebuilt so it follows the new language choice.
                for (int i = 0; i < cCAlarmDataList.size(); i++) {
                    UpdateTimeString(cCAlarmDataList.get(i), true);
                }
                if (m_CSettings.m_bEnglish) {
                    btScene_Settings_17_2.SetMyTextStyle(9, 0);
                } else {
                    btScene_Settings_17_2.SetMyTextStyle(10, 0);
                }
            }
        });
        btScene_Settings_3_1 = new CYsTextView(this);
        btScene_Settings_3_1.SetTextSize(23.0F);
        btScene_Settings_3_1.m_Text.setText(getStringResourceByName("Widgettextcolor"));
        btScene_Settings_3_1.m_Text.setGravity(Gravity.CENTER);
        btScene_Settings_3_2 = new ImageView(this);
        btScene_Settings_4_1 = new CYsTextView(this);
        btScene_Settings_4_1.SetTextSize(23.0F);
        btScene_Settings_4_1.m_Text.setText(getStringResourceByName("Buttoncolor"));
        btScene_Settings_4_1.m_Text.setGravity(Gravity.CENTER);
        btScene_Settings_4_2 = new ImageView(this);
        btScene_Settings_5_1 = new CYsTextView(this);
        btScene_Settings_5_1.SetTextSize(23.0F);
        btScene_Settings_5_1.m_Text.setText(getStringResourceByName("BackgroundColor"));
        btScene_Settings_5_1.m_Text.setGravity(Gravity.CENTER);
        btScene_Settings_5_2 = new ImageView(this);
        btScene_Settings_6_1 = new CYsTextView(this);
        btScene_Settings_6_1.SetTextSize(23.0F);
        btScene_Settings_6_1.m_Text.setText(getStringResourceByName("textcolor"));
        btScene_Settings_6_1.m_Text.setGravity(Gravity.CENTER);
        btScene_Settings_6_2 = new ImageView(this);
        btScene_Settings_13_1 = new CYsTextView(this);
        btScene_Settings_13_1.SetTextSize(23.0F);
        btScene_Settings_13_1.m_Text.setText(getStringResourceByName("Fonts"));
        btScene_Settings_13_1.m_Text.setGravity(Gravity.CENTER);
        btScene_Settings_13_2 = new CYsTextView(this);
        btScene_Settings_13_2.m_Text.setGravity(Gravity.CENTER);
        // Only styles 0..3 set the label; any other value keeps the stored m_sCustomFont name.
        switch (m_CSettings.m_nFontStyle) {
            case 0:
                m_CSettings.m_sCustomFont = getStringResourceByName("Default");
                break;
            case 1:
                m_CSettings.m_sCustomFont = getStringResourceByName("default_bold");
                break;
            case 2:
                m_CSettings.m_sCustomFont = getStringResourceByName("serif");
                break;
            case 3:
                m_CSettings.m_sCustomFont = "BebasNeue";
                break;
            default:
                break;
        }
        btScene_Settings_13_2.m_Text.setText(m_CSettings.m_sCustomFont);
        // An empty background name is shown as the localized "none".
        if (m_CSettings.m_sCustomBg.equals("")) {
            btScene_Settings_14_2.m_Text.setText(getStringResourceByName("none"));
        } else {
            btScene_Settings_14_2.m_Text.setText(m_CSettings.m_sCustomBg);
        }
        // The unit is dp, so this title size ignores the user's font scale.
        layoutScene_Settings_Title.bt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.0F);
        layoutScene_Settings_Title.bt.setText(getStringResourceByName("Settings"));
        btAdd_EditTextCancel = new CYsLinearLayout(this);
        btAdd_EditTextCancel.SetMyTextStyle(1, -1);
        btAdd_EditTextCancel.bt.setText(getResources().getString(android.R.string.cancel));
        btAdd_EditTextDelete = new CYsLinearLayout(this);
        btAdd_EditTextDelete.SetMyTextStyle(1, -1);
        btAdd_EditTextDelete.bt.setText(getStringResourceByName("Delete"));
        btAdd_EditTextOK = new CYsLinearLayout(this);
        btAdd_EditTextOK.SetMyTextStyle(1, -1);
        btAdd_EditTextOK.bt.setText(getResources().getString(android.R.string.ok));
        btAdd_RepeatOk = new CYsLinearLayout(this);
        btAdd_RepeatOk.SetMyTextStyle(1, -1);
        btAdd_RepeatOk.bt.setText(getResources().getString(android.R.string.ok));
        btAdd_RepeatNone = new CYsLinearLayout(this);
        btAdd_RepeatNone.SetMyTextStyle(1, -1);
        btAdd_RepeatNone.bt.setText(getStringResourceByName("None"));
        btAdd_RepeatCancel = new CYsLinearLayout(this);
        btAdd_RepeatCancel.SetMyTextStyle(1, -1);
        btAdd_RepeatCancel.bt.setText(android.R.string.cancel);
        btScene_Settings_7_2_2 = new SeekBar(this);
        btScene_Settings_7_2_1 = new NumberPicker21(this);
        // The last entry stands for ringing again without limit
        String[] ringAgainCounts = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
                DecimalFormatSymbols.getInstance().getInfinity()};
        btScene_Settings_7_2_1.setDisplayedValues(ringAgainCounts);
        // The maximum of 10 is the index of the infinity entry.
        btScene_Settings_7_2_1.setMaxValue(10);
        btScene_Settings_7_2_1.m_B.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                m_CSettings.SetRepeatRingNumber(newVal);
                UpdateRingAgainNumber();
            }
        });
        btScene_Settings_7_2_1.m_W.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                m_CSettings.SetRepeatRingNumber(newVal);
                UpdateRingAgainNumber();
            }
        });
        btScene_Settings_7_2_3 = new CYsLinearLayout(this);
        btScene_Settings_7_2_3.SetMyTextStyle(6, 0);
        btScene_Settings_7_2_3.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count toggles between 0 and 3 rings.
                if (m_CSettings.m_nRingAgainCount > 0) {
                    m_CSettings.SetRepeatRingNumber(0);
                } else {
                    m_CSettings.SetRepeatRingNumber(3);
                }
                UpdateRingAgainNumber();
            }
        });
        // The seekbar range 0..10 matches the picker, infinity included.
        btScene_Settings_7_2_2.setMax(10);
        UpdateRingAgainNumber();
        btScene_Settings_7_2_2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    m_CSettings.SetRepeatRingNumber(progress);
                }
                UpdateRingAgainNumber();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {}

            @Override
            public void onStopTrackingTouch(SeekBar bar) {}
        });
        btScene_Settings_8_2_2 = new SeekBar(this);
        btScene_Settings_8_2_1 = new NumberPicker21(this);
        String sMinutes = getStringResourceByName("Minutes");
        // These 31 labels cover values 0..30, matching the maximum of 30 below.
        String[] minuteValues = {"0" + sMinutes, "1" + sMinutes, "2" + sMinutes,
                "3" + sMinutes, "4" + sMinutes, "5" + sMinutes,
                "6" + sMinutes, "7" + sMinutes, "8" + sMinutes,
                "9" + sMinutes, "10" + sMinutes, "11" + sMinutes,
                "12" + sMinutes, "13" + sMinutes, "14" + sMinutes,
                "15" + sMinutes, "16" + sMinutes, "17" + sMinutes,
                "18" + sMinutes, "19" + sMinutes, "20" + sMinutes,
                "21" + sMinutes, "22" + sMinutes, "23" + sMinutes,
                "24" + sMinutes, "25" + sMinutes, "26" + sMinutes,
                "27" + sMinutes, "28" + sMinutes, "29" + sMinutes,
                "30" + sMinutes};
        btScene_Settings_8_2_1.setDisplayedValues(minuteValues);
        btScene_Settings_8_2_1.setMaxValue(30);
        btScene_Settings_8_2_1.m_B.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                m_CSettings.SetRepeatRingInterval(newVal);
                UpdateRingAgainInterval();
            }
        });
        btScene_Settings_8_2_1.m_W.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                m_CSettings.SetRepeatRingInterval(newVal);
                UpdateRingAgainInterval();
            }
        });
        btScene_Settings_8_2_3 = new CYsLinearLayout(this);
        btScene_Settings_8_2_3.SetMyTextStyle(6, 0);
        btScene_Settings_8_2_3.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values above 1 go to 0, while 0 and 1 go to 5.
                if (m_CSettings.m_nRingAgainInterval > 1) {
                    m_CSettings.SetRepeatRingInterval(0);
                } else {
                    m_CSettings.SetRepeatRingInterval(5);
                }
                UpdateRingAgainInterval();
            }
        });
        btScene_Settings_8_2_2.setMax(30);
        UpdateRingAgainInterval();
        btScene_Settings_8_2_2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    m_CSettings.SetRepeatRingInterval(progress);
                }
                UpdateRingAgainInterval();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {}

            @Override
            public void onStopTrackingTouch(SeekBar bar) {}
        });
        btScene_Settings_9_2_2 = new SeekBar(this);
        btScene_Settings_9_2_1 = new NumberPicker21(this);
        // The louder interval shares the same 0..30 minute labels.
        btScene_Settings_9_2_1.setDisplayedValues(minuteValues);
        btScene_Settings_9_2_1.setMaxValue(30);
        btScene_Settings_9_2_1.m_B.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                m_CSettings.SetRingLouderInterval(newVal);
                UpdateRingLouderInterval();
            }
        });
        btScene_Settings_9_2_1.m_W.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                m_CSettings.SetRingLouderInterval(newVal);
                UpdateRingLouderInterval();
            }
        });
        btScene_Settings_9_2_3 = new CYsLinearLayout(this);
        btScene_Settings_9_2_3.SetMyTextStyle(6, 0);
        btScene_Settings_9_2_3.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The interval toggles between 0 and 1 minute.
                if (m_CSettings.m_nRingLouderInterval > 0) {
                    m_CSettings.SetRingLouderInterval(0);
                } else {
                    m_CSettings.SetRingLouderInterval(1);
                }
                UpdateRingLouderInterval();
            }
        });
        btScene_Settings_9_2_2.setMax(30);
        UpdateRingLouderInterval();
        btScene_Settings_9_2_2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    m_CSettings.SetRingLouderInterval(progress);
                }
                UpdateRingLouderInterval();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {}

            @Override
            public void onStopTrackingTouch(SeekBar bar) {}
        });
        btAdd_Repeatweek = new CYsLinearLayout(this);
        btAdd_Repeatweek.SetMyTextStyle(1, -1);
        btAdd_Repeatweek1 = new CYsTextView(this);
        btAdd_Repeatweek1.SetTextSize(23.0F);
        btAdd_Repeatweek1.m_Text.setGravity(Gravity.CENTER);
        btAdd_Repeatweek2 = new CYsTextView(this);
        btAdd_RepeatDayofweek = new CYsLinearLayout(this);
        btAdd_RepeatDayofweek.SetMyTextStyle(1, -1);
        btAdd_RepeatDayofweek1 = new CYsTextView(this);
        btAdd_RepeatDayofweek1.SetTextSize(23.0F);
        btAdd_RepeatDayofweek1.m_Text.setGravity(Gravity.CENTER);
        btAdd_RepeatDayofweek2 = new CYsTextView(this);
        btAdd_Date = new CYsLinearLayout(this);
        btAdd_Date.SetMyTextStyle(0, -1);
        btAdd_Date_RepeatIcon = new CYsLinearLayout(this);
        btAdd_Date_RepeatIcon.SetMyTextStyle(7, -1);
        btAdd_Time_RepeatIcon = new CYsLinearLayout(this);
        btAdd_Time_RepeatIcon.SetMyTextStyle(11, -1);
        btAdd_Date1 = new CYsTextView(this);
        // A "Date" label longer than 17 characters gets a smaller font.
        if (getStringResourceByName("Date").length() > 17) {
            btAdd_Date1.SetTextSize(17.0F);
        } else {
            btAdd_Date1.SetTextSize(21.0F);
        }
        btAdd_Date1.m_Text.setGravity(Gravity.CENTER);
        btAdd_Date2 = new CYsTextView(this);
        // fRateW below 0.5 means a screen narrower than 720 px.
        if (fRateW < 0.5F) {
            btAdd_Date2.SetTextSize(14.0F);
        } else {
            btAdd_Date2.SetTextSize(17.0F);
        }
        btAdd_Month = new CYsLinearLayout(this);
        btAdd_Month.SetMyTextStyle(1, -1);
        btAdd_Month1 = new CYsTextView(this);
        btAdd_Month1.SetTextSize(23.0F);
        btAdd_Month1.m_Text.setGravity(Gravity.CENTER);
        btAdd_Month2 = new CYsTextView(this);
        btAdd_DateRepeat = new CYsLinearLayout(this);
        btAdd_DateRepeat.SetMyTextStyle(1, -1);
        btAdd_DateRepeat1 = new CYsTextView(this);
        btAdd_DateRepeat1.SetTextSize(23.0F);
        btAdd_DateRepeat1.m_Text.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        btAdd_DateRepeat2 = new CYsTextView(this);
        btAdd_DateRepeat2.SetTextSize(18.0F);
        btAdd_DateRepeat2.m_Text.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        btAdd_HourRepeat = new CYsLinearLayout(this);
        btAdd_HourRepeat.SetMyTextStyle(1, -1);
        btAdd_HourRepeat1 = new CYsTextView(this);
        btAdd_HourRepeat1.SetTextSize(23.0F);
        btAdd_HourRepeat1.m_Text.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        btAdd_HourRepeat2 = new CYsTextView(this);
        btAdd_HourRepeat2.SetTextSize(18.0F);
        btAdd_HourRepeat2.m_Text.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        btAdd_MinuteRepeat = new CYsLinearLayout(this);
        btAdd_MinuteRepeat.SetMyTextStyle(1, -1);
        btAdd_MinuteRepeat1 = new CYsTextView(this);
        btAdd_MinuteRepeat1.SetTextSize(23.0F);
        btAdd_MinuteRepeat1.m_Text.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        btAdd_MinuteRepeat2 = new CYsTextView(this);
        btAdd_MinuteRepeat2.SetTextSize(18.0F);
        btAdd_MinuteRepeat2.m_Text.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        btAdd_Repeat = new CYsLinearLayout(this);
        btAdd_Repeat.SetMyTextStyle(4, 0);
        btAdd_Repeat1 = new CYsTextView(this);
        btAdd_Repeat1.SetTextSize(23.0F);
        btAdd_Repeat1.m_Text.setGravity(Gravity.CENTER);
        btAdd_Repeat2 = new CYsTextView(this);
        btAdd_RepeatTime = new CYsLinearLayout(this);
        btAdd_RepeatTime.SetMyTextStyle(4, 0);
        btAdd_RepeatTime1 = new CYsTextView(this);
        btAdd_RepeatTime1.SetTextSize(23.0F);
        btAdd_RepeatTime1.m_Text.setGravity(Gravity.CENTER);
        btAdd_RepeatTime2 = new CYsTextView(this);
        btAdd_KindOfRingtone = new CYsLinearLayout(this);
        btAdd_KindOfRingtone1 = new CYsTextView(this);
        btAdd_KindOfRingtone1.SetTextSize(23.0F);
        btAdd_KindOfRingtone1.m_Text.setGravity(Gravity.CENTER);
        btAdd_KindOfRingtone2 = new CYsTextView(this);
        btAdd_KindOfRingtone2.m_Text.setMaxLines(1);
        btAdd_Vibration = new CYsLinearLayout(this);
        btAdd_Vibration1 = new CYsTextView(this);
        btAdd_Vibration1.SetTextSize(23.0F);
        btAdd_Vibration1.m_Text.setGravity(Gravity.CENTER);
        btAdd_Vibration2 = new CYsTextView(this);
        layoutEditText = new CYsLinearLayout(this);
        tvEditName = new CYsTextView(this);
        tvEditName.m_Text.setText(getStringResourceByName("Contents"));
        tvEditName.SetTextSize(23.0F);
        tvEditName.m_Text.setGravity(Gravity.CENTER);
        etAdd_Text = new CYsTextView(this);
        etAdd_Text.m_Text.setGravity(Gravity.CENTER);
        int nEditTextPadding = (int) (fRateW * 50.0F);
        etAdd_Text.m_Text.setPadding(nEditTextPadding, 0, nEditTextPadding, 0);
        btAdd_Cancel = new CYsLinearLayout(this);
        btAdd_Cancel.SetMyTextStyle(1, -1);
        btAdd_Cancel.bt.setText(getResources().getString(android.R.string.cancel));
        btAdd_Delete = new CYsLinearLayout(this);
        btAdd_Delete.SetMyTextStyle(1, -1);
        btAdd_Delete.bt.setText(getStringResourceByName("Delete"));
        btAdd_Ok = new CYsLinearLayout(this);
        btAdd_Ok.SetMyTextStyle(1, -1);
        btAdd_Ok.bt.setText(getResources().getString(android.R.string.ok));
        btAdd_Humidity.setOrientation(LinearLayout.VERTICAL);
        btAdd_Humidity.addView(btAdd_Humidity1, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        btAdd_Humidity.addView(btAdd_Humidity2, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        layoutScene_Second_Top3_6.addView(btAdd_Humidity, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        layoutScene_Second_Top3_6.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenDlgCustomHumidity();
                // The dialog opens first; the text-refresh flag and counter are then reset and
                // raised.
                m_bsFirstRefreshCreateModifySceneText = false;
                m_nsRefreshSceneTextCnt++;
            }
        });
        btAdd_AfterTime.setOrientation(LinearLayout.VERTICAL);
        btAdd_AfterTime.addView(btAdd_AfterTime1, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        btAdd_AfterTime.addView(btAdd_AfterTime2, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        layoutScene_Second_Top3_2.addView(btAdd_AfterTime, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        layoutScene_Second_Top3_2.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title view is set only on the dialog stored in timepickerdialog6; the null
                // check skips it while none has been stored.
                dialogfragment = new TimePickerTheme6class();
                TextView titleView = new TextView(view.getContext());
                titleView.setText(getStringResourceByName("afterafewminutes"));
                // The text is black and centred horizontally.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
                titleView.setTextColor(Color.BLACK);
                titleView.setPadding(5, 30, 5, 30);
                titleView.setGravity(Gravity.CENTER_HORIZONTAL);
                if (timepickerdialog6 != null) {
                    timepickerdialog6.setCustomTitle(titleView);
                }
                dialogfragment.show(getFragmentManager(), "Time Picker with Theme 6");
            }
        });
        btAdd_Time.setOrientation(LinearLayout.VERTICAL);
        btAdd_Time.addView(btAdd_Time1, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        btAdd_Time.addView(btAdd_Time2, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        btAdd_RepeatTime.setOrientation(LinearLayout.VERTICAL);
        btAdd_RepeatTime.addView(btAdd_RepeatTime1, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        btAdd_RepeatTime.addView(btAdd_RepeatTime2, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        btAdd_Repeat.setOrientation(LinearLayout.VERTICAL);
        btAdd_Repeat.addView(btAdd_Repeat1, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        btAdd_Repeat.addView(btAdd_Repeat2, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        btScene_Settings_1.setOrientation(LinearLayout.VERTICAL);
        btScene_Settings_1.addView(btScene_Settings_1_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btScene_Settings_1.addView(btScene_Settings_1_2, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        vibrationRow.setOrientation(LinearLayout.VERTICAL);
        vibrationRow.addView(vibrationTitle, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        vibrationRow.addView(vibrationControls, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        layoutScene_Settings_7.setOrientation(LinearLayout.VERTICAL);
        layoutScene_Settings_7.addView(btScene_Settings_7_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        layoutScene_Settings_7.addView(btScene_Settings_7_2, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        layoutScene_Settings_8.setOrientation(LinearLayout.VERTICAL);
        layoutScene_Settings_8.addView(btScene_Settings_8_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        layoutScene_Settings_8.addView(btScene_Settings_8_2, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        layoutScene_Settings_9.setOrientation(LinearLayout.VERTICAL);
        layoutScene_Settings_9.addView(btScene_Settings_9_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        layoutScene_Settings_9.addView(btScene_Settings_9_2, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        btScene_Settings_2.setOrientation(LinearLayout.VERTICAL);
        btScene_Settings_2.addView(btScene_Settings_2_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btScene_Settings_2.m_LTexture.addView(btScene_Settings_2_2,
                MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, sTopBtheight / 2));
        btScene_Settings_14.setOrientation(LinearLayout.VERTICAL);
        btScene_Settings_14.addView(btScene_Settings_14_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btScene_Settings_14.addView(btScene_Settings_14_2, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btScene_Settings_15.setOrientation(LinearLayout.VERTICAL);
        btScene_Settings_15.addView(btScene_Settings_15_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btScene_Settings_15.addView(btScene_Settings_15_2,
                MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, sTopBtheight / 2));
        btScene_Settings_16.setOrientation(LinearLayout.VERTICAL);
        btScene_Settings_16.addView(btScene_Settings_16_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btScene_Settings_16.addView(btScene_Settings_16_2,
                MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, sTopBtheight / 2));
        btScene_Settings_17.setOrientation(LinearLayout.VERTICAL);
        btScene_Settings_17.addView(btScene_Settings_17_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btScene_Settings_17.addView(btScene_Settings_17_2,
                MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, sTopBtheight / 2));
        btScene_Settings_3.setOrientation(LinearLayout.VERTICAL);
        btScene_Settings_3.addView(btScene_Settings_3_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btScene_Settings_3.m_LTexture.addView(btScene_Settings_3_2,
                MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, sTopBtheight / 2));
        btScene_Settings_4.setOrientation(LinearLayout.VERTICAL);
        btScene_Settings_4.addView(btScene_Settings_4_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btScene_Settings_4.m_LTexture.addView(btScene_Settings_4_2,
                MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, sTopBtheight / 2));
        btScene_Settings_5.setOrientation(LinearLayout.VERTICAL);
        btScene_Settings_5.addView(btScene_Settings_5_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btScene_Settings_5.m_LTexture.addView(btScene_Settings_5_2,
                MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, sTopBtheight / 2));
        btScene_Settings_6.setOrientation(LinearLayout.VERTICAL);
        btScene_Settings_6.addView(btScene_Settings_6_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btScene_Settings_6.m_LTexture.addView(btScene_Settings_6_2,
                MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, sTopBtheight / 2));
        btScene_Settings_13.setOrientation(LinearLayout.VERTICAL);
        btScene_Settings_13.addView(btScene_Settings_13_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btScene_Settings_13.addView(btScene_Settings_13_2, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btScene_Settings_1_2.addView(btScene_Settings_1_2_1,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, sTopBtheight));
        CYsLinearLayout volumeSeekbar = SetTopBottomBlankSeekbar(btScene_Settings_1_2_2, sTopBtheight,
                nSeekbarBlank, nSeekbarWidth);
        btScene_Settings_1_2.addView(volumeSeekbar,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w - sTopBtheight * 2));
        btScene_Settings_1_2.m_LTexture.addView(btScene_Settings_1_2_3.m_B,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, sTopBtheight));
        btScene_Settings_1_2.m_LTexture.addView(btScene_Settings_1_2_3.m_W,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, sTopBtheight));
        // Each control row is 1.5 bar heights: a half-height label above a full-height control.
        layoutScene_Settings_1.addView(btScene_Settings_1,
                MakeLayoutParam((int) (sTopBtheight * 1.5), 0, 0, 0, 0, 1, w), true);
        vibrationControls.setOrientation(LinearLayout.HORIZONTAL);
        vibrationControls.addView(btScene_Settings_Vibe_2_1,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, sTopBtheight));
        vibrationControls.addView(SetTopBottomBlankSeekbar(btScene_Settings_Vibe_2_2, sTopBtheight,
                nSeekbarBlank, nSeekbarWidth),
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w - sTopBtheight * 2));
        vibrationControls.m_LTexture.addView(btScene_Settings_Vibe_2_3.m_B,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, sTopBtheight));
        vibrationControls.m_LTexture.addView(btScene_Settings_Vibe_2_3.m_W,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, sTopBtheight));
        layoutScene_Settings_Vibe.addView(vibrationRow,
                MakeLayoutParam((int) (sTopBtheight * 1.5), 0, 0, 0, 0, 1, w), true);
        btScene_Settings_7_2.addView(btScene_Settings_7_2_3,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, sTopBtheight));
        CYsLinearLayout ringAgainSeekbar = SetTopBottomBlankSeekbar(btScene_Settings_7_2_2, sTopBtheight,
                nSeekbarBlank, nSeekbarWidth);
        btScene_Settings_7_2.addView(ringAgainSeekbar,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w - sTopBtheight * 2));
        btScene_Settings_7_2.m_LTexture.addView(btScene_Settings_7_2_1.m_B,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, sTopBtheight));
        btScene_Settings_7_2.m_LTexture.addView(btScene_Settings_7_2_1.m_W,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, sTopBtheight));
        btScene_Settings_8_2.addView(btScene_Settings_8_2_3,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, sTopBtheight));
        CYsLinearLayout ringIntervalSeekbar = SetTopBottomBlankSeekbar(btScene_Settings_8_2_2, sTopBtheight,
                nSeekbarBlank, nSeekbarWidth);
        btScene_Settings_8_2.addView(ringIntervalSeekbar,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w - sTopBtheight * 2));
        btScene_Settings_8_2.m_LTexture.addView(btScene_Settings_8_2_1.m_B,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, sTopBtheight));
        btScene_Settings_8_2.m_LTexture.addView(btScene_Settings_8_2_1.m_W,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, sTopBtheight));
        btScene_Settings_9_2.addView(btScene_Settings_9_2_3,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, sTopBtheight));
        CYsLinearLayout louderIntervalSeekbar = SetTopBottomBlankSeekbar(btScene_Settings_9_2_2, sTopBtheight,
                nSeekbarBlank, nSeekbarWidth);
        btScene_Settings_9_2.addView(louderIntervalSeekbar,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w - sTopBtheight * 2));
        btScene_Settings_9_2.m_LTexture.addView(btScene_Settings_9_2_1.m_B,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, sTopBtheight));
        btScene_Settings_9_2.m_LTexture.addView(btScene_Settings_9_2_1.m_W,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, sTopBtheight));
        layoutScene_Settings_14.addView(btScene_Settings_14, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        layoutScene_Settings_15.addView(btScene_Settings_15, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        layoutScene_Settings_16.addView(btScene_Settings_16, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        layoutScene_Settings_17.addView(btScene_Settings_17, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        layoutScene_Settings_2.addView(btScene_Settings_2, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        layoutScene_Settings_3.addView(btScene_Settings_3, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        layoutScene_Settings_4.addView(btScene_Settings_4, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        layoutScene_Settings_5.addView(btScene_Settings_5, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        layoutScene_Settings_6.addView(btScene_Settings_6, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        layoutScene_Settings_13.addView(btScene_Settings_13, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        layoutScene_Settings_10.addView(btScene_Settings_10,
                MakeLayoutParam(sTopBtheight * 2, 0, 0, 0, 0, 1, w), true);
        btScene_Settings_10.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View anchor) {
                String[] alarmKinds = {getStringResourceByName("DateSecondsWidget"),
                        getStringResourceByName("SystemAlarm")};
                AlertDialog.Builder builder = new AlertDialog.Builder(cysaria.this, m_nDialogStyle);
                builder.setTitle(getStringResourceByName("analogclock") + ", "
                        + getStringResourceByName("SystemAlarm"));
                // The chosen index is stored and the list check updated before the dialog closes.
                // m_dialogAlarmKind is assigned by builder.show() below, which returns before any
                // item can be tapped.
                builder.setSingleChoiceItems(alarmKinds, m_nCurrSellAlarm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        if (which == 0) {
                            // If no launch intent exists for the app, its store page is opened
                            // instead, first through the market: scheme and, when nothing handles
                            // that, through the web address.
                            Intent launchIntentForPackage = getPackageManager()
                                    .getLaunchIntentForPackage("com.Clock1");
                            if (launchIntentForPackage != null) {
                                startActivity(launchIntentForPackage);
                            } else {
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=com.Clock1")));
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=com.Clock1")));
                                }
                            }
                        } else if (which == 1) {
                            Intent intent;
                            // SHOW_ALARMS exists from API 19; older systems get SET_ALARM.
                            // resolveActivity avoids calling startActivity when no activity
                            // handles the intent.
                            if (Build.VERSION.SDK_INT >= 19) {
                                intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                            } else {
                                intent = new Intent(AlarmClock.ACTION_SET_ALARM);
                            }
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivity(intent);
                            }
                        }
                        m_nCurrSellAlarm = which;
                        m_dialogAlarmKind.getListView().setItemChecked(m_nCurrSellAlarm, true);
                        m_dialogAlarmKind.dismiss();
                    }
                });
                builder.setPositiveButton(getResources().getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {}
                });
                m_dialogAlarmKind = builder.show();
            }
        });
        btScene_Settings_19_1 = new CYsTextView(this);
        btScene_Settings_19_2 = new CYsTextView(this);
        // fRateH below 0.5 means a screen lower than 1280 px.
        if (fRateH < 0.5F) {
            btScene_Settings_19_2.SetTextSize(13.0F);
        } else {
            btScene_Settings_19_2.SetTextSize(16.0F);
        }
        btScene_Settings_19_1.SetTextSize(23.0F);
        btScene_Settings_19_1.m_Text.setText(getStringResourceByName("DateFormat"));
        btScene_Settings_19_1.m_Text.setGravity(Gravity.CENTER);
        layoutScene_Settings_19.setOrientation(LinearLayout.VERTICAL);
        layoutScene_Settings_19.addView(btScene_Settings_19_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        layoutScene_Settings_19.addView(btScene_Settings_19_2, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btScene_Settings_19_2.m_Text.setText(m_CSettings.m_sCustom1);
        layoutScene_Settings_19.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenDlgCustom();
            }
        });
        // This blank block is as tall as the overlaid top bar, so the editor starts just below the
        // bar while the bar is shown.
        layoutScene_EditText_Page.addView(layoutScene_EditText_BLANK,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), true);
        layoutScene_EditText_Page.m_LTexture.addView(etContents.et, MakeLayoutParam(0, 0, 0, 0, 0, 1, 0));
        btAdd_Date.setOrientation(LinearLayout.VERTICAL);
        // The label and value take 0.45 + 0.55 of a row.
        btAdd_Date.addView(btAdd_Date1, MakeLayoutParam((int) (sRowheight * 0.45), 0, 0, 0, 0, 1, w));
        btAdd_Date.addView(btAdd_Date2, MakeLayoutParam((int) (sRowheight * 0.55), 0, 0, 0, 0, 1, w));
        btAdd_Repeatweek.setOrientation(LinearLayout.VERTICAL);
        btAdd_Repeatweek.addView(btAdd_Repeatweek1, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        btAdd_Repeatweek.addView(btAdd_Repeatweek2, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        layoutScene_Repeat_Top3_5.addView(btAdd_Repeatweek, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        // Week-of-month choice; item 0 selects every week
        layoutScene_Repeat_Top3_5.m_L.setOnClickListener(new View.OnClickListener() {
            final boolean[] nRepeatWeek = {false, false, false, false, false};

            @Override
            public void onClick(View anchor) {
                String[] items = new String[5];
                items[0] = getStringResourceByName("everyweek");
                items[1] = "1";
                items[2] = "2";
                items[3] = "3";
                items[4] = "4";
                boolean bAll = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(cysaria.this, m_nDialogStyle);
                builder.setTitle(getStringResourceByName("repeatweek"));
                // Stored week values 0..3 belong to items "1".."4"; the array index is the value
                // plus one. The array lives on in the listener between openings, so it is cleared
                // before the stored weeks are set.
                Arrays.fill(nRepeatWeek, false);
                for (int k = 0; k < cCurrRepeat.arrWeekofmonth.size(); k++) {
                    nRepeatWeek[cCurrRepeat.arrWeekofmonth.get(k) + 1] = true;
                }
                for (int k = 1; k < nRepeatWeek.length; k++) {
                    if (!nRepeatWeek[k]) {
                        bAll = false;
                        break;
                    }
                }
                nRepeatWeek[0] = bAll;
                builder.setMultiChoiceItems(items, nRepeatWeek, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which, boolean isChecked) {
                        // Item 0 sets or clears all four weeks at once; any other item flips one
                        // week and rebuilds the stored list from the array.
                        if (which >= 0 && which < 5) {
                            ListView listView = ((AlertDialog) di).getListView();
                            if (which == 0) {
                                cCurrRepeat.arrWeekofmonth.clear();
                                // Every week means all four values 0..3 are stored; unticking item
                                // 0 leaves the list empty.
                                for (int nWeek = 0; nWeek < 4; nWeek++) {
                                    if (isChecked) {
                                        cCurrRepeat.arrWeekofmonth.add(nWeek);
                                    }
                                    nRepeatWeek[nWeek + 1] = isChecked;
                                    listView.setItemChecked(nWeek + 1, isChecked);
                                }
                            } else {
                                cCurrRepeat.arrWeekofmonth.clear();
                                nRepeatWeek[which] = isChecked;
                                for (int k = 1; k < nRepeatWeek.length; k++) {
                                    if (nRepeatWeek[k]) {
                                        cCurrRepeat.arrWeekofmonth.add(k - 1);
                                    }
                                }
                                if (!isChecked) {
                                    listView.setItemChecked(0, false);
                                    nRepeatWeek[0] = false;
                                } else if (cCurrRepeat.arrWeekofmonth.size() >= 4) {
                                    listView.setItemChecked(0, true);
                                    nRepeatWeek[0] = true;
                                }
                            }
                        }
                        m_bRepeatChanged = true;
                    }
                });
                // Ticks change cCurrRepeat as they happen, so Cancel only closes the dialog. The
                // repeat scene's own Cancel button restores cCurrRepeat from cCurr.
                builder.setNegativeButton(getResources().getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {}
                });
                // None clears the stored weeks and every tick, and marks the edit scene's text for
                // refresh like the Ok button does.
                builder.setNeutralButton(getStringResourceByName(anchor.getContext(), "None"),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        ListView listView = ((AlertDialog) di).getListView();
                        cCurrRepeat.arrWeekofmonth.clear();
                        for (int k = 0; k < nRepeatWeek.length; k++) {
                            nRepeatWeek[k] = false;
                            listView.setItemChecked(k, false);
                        }
                        listView.setItemChecked(0, false);
                        m_bRepeatChanged = true;
                        m_bsFirstRefreshCreateModifySceneText = false;
                        m_nsRefreshSceneTextCnt++;
                    }
                });
                builder.setPositiveButton(getResources().getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        m_bsFirstRefreshCreateModifySceneText = false;
                        m_nsRefreshSceneTextCnt++;
                    }
                });
                builder.show();
            }
        });
        btAdd_RepeatDayofweek.setOrientation(LinearLayout.VERTICAL);
        btAdd_RepeatDayofweek.addView(btAdd_RepeatDayofweek1, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        btAdd_RepeatDayofweek.addView(btAdd_RepeatDayofweek2, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        layoutScene_Repeat_Top3_2.addView(btAdd_RepeatDayofweek, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        // Day-of-week choice; item 0 selects all days
        layoutScene_Repeat_Top3_2.m_L.setOnClickListener(new View.OnClickListener() {
            final boolean[] nWeek = {false, false, false, false, false, false, false, false};

            @Override
            public void onClick(View anchor) {
                String[] items = new String[8];
                items[0] = getStringResourceByName("SelectAll");
                items[1] = getStringResourceByName("Monday");
                items[2] = getStringResourceByName("Tuesday");
                items[3] = getStringResourceByName("Wednesday");
                items[4] = getStringResourceByName("Thursday");
                items[5] = getStringResourceByName("Friday");
                items[6] = getStringResourceByName("Saturday");
                items[7] = getStringResourceByName("Sunday");
                boolean bAll = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(cysaria.this, m_nDialogStyle);
                builder.setTitle(getStringResourceByName("Select_repeat_days"));
                // Stored days follow the item order: 0 is Monday and 6 is Sunday, each at array
                // index value plus one.
                Arrays.fill(nWeek, false);
                for (int k = 0; k < cCurrRepeat.arrDayofweek.size(); k++) {
                    nWeek[cCurrRepeat.arrDayofweek.get(k) + 1] = true;
                }
                for (int k = 1; k < nWeek.length; k++) {
                    if (!nWeek[k]) {
                        bAll = false;
                        break;
                    }
                }
                nWeek[0] = bAll;
                builder.setMultiChoiceItems(items, nWeek, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which, boolean isChecked) {
                        if (which >= 0 && which < 8) {
                            ListView listView = ((AlertDialog) di).getListView();
                            if (which == 0) {
                                cCurrRepeat.arrDayofweek.clear();
                                // All seven values 0..6 are stored when item 0 is ticked; none are
                                // stored when it is unticked.
                                for (int nDay = 0; nDay < 7; nDay++) {
                                    if (isChecked) {
                                        cCurrRepeat.arrDayofweek.add(nDay);
                                    }
                                    nWeek[nDay + 1] = isChecked;
                                    listView.setItemChecked(nDay + 1, isChecked);
                                }
                            } else {
                                cCurrRepeat.arrDayofweek.clear();
                                nWeek[which] = isChecked;
                                for (int k = 1; k < nWeek.length; k++) {
                                    if (nWeek[k]) {
                                        cCurrRepeat.arrDayofweek.add(k - 1);
                                    }
                                }
                                if (!isChecked) {
                                    listView.setItemChecked(0, false);
                                    nWeek[0] = false;
                                } else if (cCurrRepeat.arrDayofweek.size() >= 7) {
                                    listView.setItemChecked(0, true);
                                    nWeek[0] = true;
                                }
                            }
                        }
                        m_bRepeatChanged = true;
                    }
                });
                builder.setNegativeButton(getResources().getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {}
                });
                builder.setNeutralButton(getStringResourceByName(cysaria.this, "None"),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        ListView listView = ((AlertDialog) di).getListView();
                        cCurrRepeat.arrDayofweek.clear();
                        for (int k = 0; k < nWeek.length; k++) {
                            nWeek[k] = false;
                            listView.setItemChecked(k, false);
                        }
                        listView.setItemChecked(0, false);
                        m_bRepeatChanged = true;
                        m_bsFirstRefreshCreateModifySceneText = false;
                        m_nsRefreshSceneTextCnt++;
                    }
                });
                builder.setPositiveButton(getResources().getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        m_bsFirstRefreshCreateModifySceneText = false;
                        m_nsRefreshSceneTextCnt++;
                    }
                });
                builder.show();
            }
        });
        btAdd_Month.setOrientation(LinearLayout.VERTICAL);
        btAdd_Month.addView(btAdd_Month1, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        btAdd_Month.addView(btAdd_Month2, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        layoutScene_Repeat_Top3_0.addView(btAdd_Month, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        // Month choice; item 0 selects all months
        layoutScene_Repeat_Top3_0.m_L.setOnClickListener(new View.OnClickListener() {
            final boolean[] nMonth1 = new boolean[13];

            @Override
            public void onClick(View anchor) {
                String[] items = new String[13];
                items[0] = getStringResourceByName("SelectAll");
                for (int nMonth = 1; nMonth <= 12; nMonth++) {
                    items[nMonth] = String.valueOf(nMonth);
                }
                boolean bAll = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(cysaria.this, m_nDialogStyle);
                builder.setTitle(getStringResourceByName("Select_repeat_months"));
                // Stored months run 0..11, and 0 belongs to item "1"; the array index is the value
                // plus one.
                Arrays.fill(nMonth1, false);
                for (int k = 0; k < cCurrRepeat.arrMonth.size(); k++) {
                    nMonth1[cCurrRepeat.arrMonth.get(k) + 1] = true;
                }
                for (int k = 1; k < nMonth1.length; k++) {
                    if (!nMonth1[k]) {
                        bAll = false;
                        break;
                    }
                }
                nMonth1[0] = bAll;
                builder.setMultiChoiceItems(items, nMonth1, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which, boolean isChecked) {
                        if (which >= 0 && which < 13) {
                            ListView listView = ((AlertDialog) di).getListView();
                            if (which == 0) {
                                cCurrRepeat.arrMonth.clear();
                                // Select-all stores the twelve values 0..11.
                                for (int nMonth = 0; nMonth < 12; nMonth++) {
                                    if (isChecked) {
                                        cCurrRepeat.arrMonth.add(nMonth);
                                    }
                                    nMonth1[nMonth + 1] = isChecked;
                                    listView.setItemChecked(nMonth + 1, isChecked);
                                }
                            } else {
                                cCurrRepeat.arrMonth.clear();
                                nMonth1[which] = isChecked;
                                for (int k = 1; k < nMonth1.length; k++) {
                                    if (nMonth1[k]) {
                                        cCurrRepeat.arrMonth.add(k - 1);
                                    }
                                }
                                if (!isChecked) {
                                    listView.setItemChecked(0, false);
                                    nMonth1[0] = false;
                                } else if (cCurrRepeat.arrMonth.size() >= 12) {
                                    listView.setItemChecked(0, true);
                                    nMonth1[0] = true;
                                }
                            }
                        }
                        m_bRepeatChanged = true;
                    }
                });
                builder.setNegativeButton(getResources().getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {}
                });
                builder.setNeutralButton(getStringResourceByName(anchor.getContext(), "None"),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        ListView listView = ((AlertDialog) di).getListView();
                        cCurrRepeat.arrMonth.clear();
                        for (int k = 0; k < nMonth1.length; k++) {
                            nMonth1[k] = false;
                            listView.setItemChecked(k, false);
                        }
                        listView.setItemChecked(0, false);
                        m_bRepeatChanged = true;
                        m_bsFirstRefreshCreateModifySceneText = false;
                        m_nsRefreshSceneTextCnt++;
                    }
                });
                builder.setPositiveButton(getResources().getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        m_bsFirstRefreshCreateModifySceneText = false;
                        m_nsRefreshSceneTextCnt++;
                        // The toast appears on Ok whether or not any month was ticked.
                        ShowToast(getStringResourceByName("Monthhasbeenselected"));
                    }
                });
                builder.show();
            }
        });
        btAdd_DateRepeat.setOrientation(LinearLayout.VERTICAL);
        // The label and value take 0.3 + 0.7 of a row.
        btAdd_DateRepeat.addView(btAdd_DateRepeat1, MakeLayoutParam((int) (sRowheight * 0.3), 0, 0, 0, 0, 1, w));
        btAdd_DateRepeat.addView(btAdd_DateRepeat2, MakeLayoutParam((int) (sRowheight * 0.7), 0, 0, 0, 0, 1, w));
        layoutScene_Repeat_Top3_1.addView(btAdd_DateRepeat, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 0, w), true);
        // Day-of-month choice: days 1..31, then the last day minus 12..0; item 0 selects all
        layoutScene_Repeat_Top3_1.m_L.setOnClickListener(new View.OnClickListener() {
            final boolean[] nDateRepeat = new boolean[45];

            @Override
            public void onClick(View anchor) {
                // The dialog has 45 items, and the stored value is the item index minus one.
                // Values 0..30 are days 1..31, 31..42 are Lastday-12 to Lastday-1, and 43 is
                // Lastday. Item 0, SelectAll, has no stored value.
                String[] items = new String[45];
                items[0] = getStringResourceByName("SelectAll");
                for (int nDay = 1; nDay <= 31; nDay++) {
                    items[nDay] = String.valueOf(nDay);
                }
                for (int nBefore = 12; nBefore >= 1; nBefore--) {
                    // For nBefore 12 the item index is 32 (stored value 31); for nBefore 1 it is
                    // 43 (stored value 42).
                    items[44 - nBefore] = getStringResourceByName("Lastday") + "-" + nBefore;
                }
                items[44] = getStringResourceByName("Lastday");
                boolean bAll = true;
                AlertDialog.Builder builder = new AlertDialog.Builder(cysaria.this, m_nDialogStyle);
                builder.setTitle(getStringResourceByName("DateRepeatselection"));
                // The array is a field of this listener and is kept between openings, so it is
                // cleared before the entries from arrDate are set.
                Arrays.fill(nDateRepeat, false);
                for (int k = 0; k < cCurrRepeat.arrDate.size(); k++) {
                    // The array index is the stored value plus one, so a stored value above 43
                    // would index past the end.
                    nDateRepeat[cCurrRepeat.arrDate.get(k) + 1] = true;
                }
                for (int k = 1; k < nDateRepeat.length; k++) {
                    if (!nDateRepeat[k]) {
                        bAll = false;
                        break;
                    }
                }
                nDateRepeat[0] = bAll;
                builder.setMultiChoiceItems(items, nDateRepeat, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which, boolean isChecked) {
                        if (which >= 0 && which < 45) {
                            ListView listView = ((AlertDialog) di).getListView();
                            if (which == 0) {
                                cCurrRepeat.arrDate.clear();
                                // Select-all stores all 44 values 0..43, so the last-day entries
                                // are included as well as days 1..31.
                                for (int nDate = 0; nDate < 44; nDate++) {
                                    if (isChecked) {
                                        cCurrRepeat.arrDate.add(nDate);
                                    }
                                    nDateRepeat[nDate + 1] = isChecked;
                                    listView.setItemChecked(nDate + 1, isChecked);
                                }
                            } else {
                                // For a single item the stored list is rebuilt from the whole
                                // array, so it stays sorted by index and never holds a value
                                // twice.
                                cCurrRepeat.arrDate.clear();
                                nDateRepeat[which] = isChecked;
                                for (int k = 1; k < nDateRepeat.length; k++) {
                                    if (nDateRepeat[k]) {
                                        cCurrRepeat.arrDate.add(k - 1);
                                    }
                                }
                                if (!isChecked) {
                                    listView.setItemChecked(0, false);
                                    nDateRepeat[0] = false;
                                } else if (cCurrRepeat.arrDate.size() >= 44) {
                                    listView.setItemChecked(0, true);
                                    nDateRepeat[0] = true;
                                }
                            }
                        }
                        m_bRepeatChanged = true;
                    }
                });
                builder.setNegativeButton(getResources().getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {}
                });
                builder.setNeutralButton(getStringResourceByName(anchor.getContext(), "None"),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        ListView listView = ((AlertDialog) di).getListView();
                        cCurrRepeat.arrDate.clear();
                        for (int k = 0; k < nDateRepeat.length; k++) {
                            nDateRepeat[k] = false;
                            listView.setItemChecked(k, false);
                        }
                        m_bRepeatChanged = true;
                        m_bsFirstRefreshCreateModifySceneText = false;
                        m_nsRefreshSceneTextCnt++;
                    }
                });
                builder.setPositiveButton(getResources().getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        m_bsFirstRefreshCreateModifySceneText = false;
                        m_nsRefreshSceneTextCnt++;
                        ShowToast(getStringResourceByName("Date_repeat_has_been_selected"));
                    }
                });
                builder.show();
            }
        });
        layoutScene_Second_Top2.addView(layoutScene_Second_Top2_Normal,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w / 2), false);
        layoutScene_Second_Top2.addView(layoutScene_Second_Top2_Repeat,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w / 2), false);
        // The left padding equals the repeat icon's width on the right, so the text sits centred
        // across the full row.
        btAdd_Time.m_LTexture.setPadding(sTopBtheight, 0, 0, 0);
        layoutScene_Second_Top2_Normal.addView(btAdd_Time,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w - sTopBtheight), false);
        layoutScene_Second_Top2_Normal.addView(btAdd_Time_RepeatIcon,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, sTopBtheight), false);
        btAdd_Time.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogfragment = new TimePickerTheme4class();
                dialogfragment.show(getFragmentManager(), "Time Picker with Theme 4");
            }
        });
        btAdd_Time_RepeatIcon.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The multiple-time buffer starts with the alarm's current hour and minute, each
                // added only when in range (0..23 and 0..59).
                m_cCurrMultipleTime.Reset();
                int nCurrSelHour = cCurr.nCurrSelHour;
                if (nCurrSelHour >= 0 && nCurrSelHour < 24) {
                    m_cCurrMultipleTime.arrHours.add(nCurrSelHour);
                }
                int nCurrSelMinute = cCurr.nCurrSelMinute;
                if (nCurrSelMinute >= 0 && nCurrSelMinute < 60) {
                    m_cCurrMultipleTime.arrMinutes.add(nCurrSelMinute);
                }
                SetScene(8);
                RefreshCreateModifySceneText(false);
            }
        });
        layoutScene_Second_Top2_Repeat.addView(btAdd_RepeatTime, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        layoutScene_Second_Top2_Repeat.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetScene(8);
                RefreshCreateModifySceneText(false);
            }
        });
        layoutScene_Second_Top3.addView(layoutScene_Second_Top3_3,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w / 2), false);
        layoutScene_Second_Top3.addView(layoutScene_Second_Top3_4,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w / 2), false);
        // This uses the same padding as the time row to balance the date repeat icon.
        btAdd_Date.m_LTexture.setPadding(sTopBtheight, 0, 0, 0);
        layoutScene_Second_Top3_3.addView(btAdd_Date,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w - sTopBtheight), false);
        layoutScene_Second_Top3_3.addView(btAdd_Date_RepeatIcon,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, sTopBtheight), false);
        btAdd_Date.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                m_dialogfragmentDatePicker = new DatePickerDialogTheme();
                m_dialogfragmentDatePicker.show(getFragmentManager(), "Theme");
            }
        });
        // Turns the chosen date into a yearly repeat of that month and day
        btAdd_Date_RepeatIcon.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every week of the month and every day of the week are selected, so only the
                // month and date lists limit this repeat to one day a year.
                cCurrRepeat.arrWeekofmonth.clear();
                for (int i = 0; i < 4; i++) {
                    cCurrRepeat.arrWeekofmonth.add(i);
                }
                cCurrRepeat.arrDayofweek.clear();
                for (int i = 0; i < 7; i++) {
                    cCurrRepeat.arrDayofweek.add(i);
                }
                cCurrRepeat.arrMonth.clear();
                cCurrRepeat.arrDate.clear();
                // nMonth and nDay are 1-based while the repeat lists store 0-based values. Month
                // 3, day 15 becomes arrMonth [2] and arrDate [14]. A value of 0 or less adds
                // nothing.
                int nMonthIndex = cCurr.nMonth - 1;
                if (nMonthIndex >= 0) {
                    cCurrRepeat.arrMonth.add(nMonthIndex);
                }
                int nDayIndex = cCurr.nDay - 1;
                if (nDayIndex >= 0) {
                    cCurrRepeat.arrDate.add(nDayIndex);
                }
                // The repeat-time list is replaced by one reset entry, so any earlier repeat times
                // are dropped before scene 7 opens.
                listcCurrRepeatTime.clear();
                CAlarmDataRepeatTime time = new CAlarmDataRepeatTime();
                time.Reset();
                listcCurrRepeatTime.add(time);
                SetScene(7);
                RefreshCreateModifySceneText(false);
            }
        });
        layoutScene_Second_Top3_4.addView(btAdd_Repeat, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        layoutScene_Second_Top3_4.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetScene(7);
                RefreshCreateModifySceneText(false);
            }
        });
        btAdd_KindOfRingtone.setOrientation(LinearLayout.VERTICAL);
        btAdd_KindOfRingtone.addView(btAdd_KindOfRingtone1, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        btAdd_KindOfRingtone.addView(btAdd_KindOfRingtone2, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        layoutScene_Second_Top4.addView(btAdd_KindOfRingtone, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        layoutScene_Second_Top4.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenTypeofnotify();
            }
        });
        btAdd_Vibration.setOrientation(LinearLayout.VERTICAL);
        btAdd_Vibration.addView(btAdd_Vibration1, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        btAdd_Vibration.addView(btAdd_Vibration2, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        layoutScene_Second_Top5.addView(btAdd_Vibration, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        layoutScene_Second_Top5.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View anchor) {
                String[] items = {getStringResourceByName("Sound_and_Vibration"),
                        getStringResourceByName("Sound"),
                        getStringResourceByName("Vibration"),
                        getStringResourceByName("Silent")};
                AlertDialog.Builder builder = new AlertDialog.Builder(cysaria.this, m_nDialogStyle);
                builder.setTitle(getStringResourceByName("Sound_and_Vibration"));
                // The item index is the stored vibration kind: 0 sound and vibration, 1 sound, 2
                // vibration, 3 silent.
                builder.setSingleChoiceItems(items, cCurr.nKindOfVibration, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int nKindOfVibration) {
                        // The dialog closes on the first choice, and the choice goes straight into
                        // cCurr.
                        di.cancel();
                        cCurr.nKindOfVibration = nKindOfVibration;
                        RefreshCreateModifySceneText(false);
                    }
                });
                builder.setPositiveButton(getResources().getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {}
                });
                builder.show();
            }
        });
        btAdd_Turnonmusic = new CYsLinearLayout(this);
        btAdd_Turnonmusic.SetNoColor();
        btAdd_Turnonmusic1 = new CYsTextView(this);
        btAdd_Turnonmusic1.SetTextSize(23.0F);
        btAdd_Turnonmusic1.m_Text.setText(getStringResourceByName("Sensoron"));
        btAdd_Turnonmusic1.m_Text.setGravity(Gravity.CENTER);
        btAdd_Turnonmusic2 = new CYsLinearLayout(this);
        btAdd_Turnonmusic2.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This toggles between 0 and 1. A value of 0 shows style 9, the style the settings
                // switches use for their on state.
                if (cCurr.nHowtoTurnoff == 0) {
                    cCurr.nHowtoTurnoff = 1;
                } else {
                    cCurr.nHowtoTurnoff = 0;
                }
                if (cCurr.nHowtoTurnoff == 0) {
                    btAdd_Turnonmusic2.SetMyTextStyle(9, 0);
                } else {
                    btAdd_Turnonmusic2.SetMyTextStyle(10, 0);
                }
            }
        });
        btAdd_Turnonmusic.setOrientation(LinearLayout.VERTICAL);
        btAdd_Turnonmusic.addView(btAdd_Turnonmusic1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btAdd_Turnonmusic.addView(btAdd_Turnonmusic2,
                MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, sTopBtheight / 2));
        layoutScene_Second_Top6.addView(btAdd_Turnonmusic, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        layoutEditText.setOrientation(LinearLayout.VERTICAL);
        // 0.5 + 1.1 = 1.6 bar heights, the height given to the whole block below.
        layoutEditText.addView(tvEditName, MakeLayoutParam((int) (sTopBtheight * 0.5F), 0, 0, 0, 0, 1, w));
        layoutEditText.addView(etAdd_Text, MakeLayoutParam((int) (sTopBtheight * 1.1F), 0, 0, 0, 0, 1, w));
        layoutScene_Second_Top7.addView(layoutEditText,
                MakeLayoutParam((int) (sTopBtheight * 1.6F), 0, 0, 0, 0, 1, 0), false);
        layoutEditText.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetScene(4);
            }
        });
        layoutScene_EditText_Top.addView(btAdd_EditTextCancel,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, 0), false);
        layoutScene_EditText_Top.addView(btAdd_EditTextOK,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, 0), false);
        btAdd_EditTextCancel.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetScene(1);
                try {
                    // This restores the editor and the preview from the stored text, so both show
                    // the last committed text again.
                    String sText = URLDecoder.decode(cCurr.sText, "UTF-8");
                    etContents.et.setText(sText);
                    // Each run of whitespace, line breaks included, becomes one no-break space, so
                    // the preview shows the text on one line. For example, "buy\n  milk" becomes
                    // "buy milk" with U+00A0 between the words.
                    etAdd_Text.m_Text.setText(sText.replaceAll("\\s+", "\u00a0"));
                    // Under 10 characters the preview is centred; longer text is left-aligned and
                    // vertically centred.
                    if (etAdd_Text.m_Text.length() < 10) {
                        etAdd_Text.m_Text.setGravity(Gravity.CENTER);
                    } else {
                        etAdd_Text.m_Text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        layoutScene_Second_Top.addView(btAdd_Cancel, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, 0), false);
        layoutScene_Second_Top.addView(btAdd_Delete, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, 0), false);
        layoutScene_Second_Top.addView(btAdd_Ok, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, 0), false);
        btAdd_Cancel.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetScene(0);
            }
        });
        btAdd_Delete.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View anchor) {
                AlertDialog.Builder builder = new AlertDialog.Builder(cysaria.this, m_nDialogStyle);
                builder.setTitle(getStringResourceByName("Areyousureyouwanttodelete"));
                builder.setNegativeButton(getResources().getString(android.R.string.cancel),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {}
                });
                builder.setPositiveButton(getResources().getString(android.R.string.ok),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int which) {
                        SetScene(0);
                        Delete1Line(cCurr.nId);
                        RefreshSceneFirstUI();
                        SaveState();
                        ShowToast(getStringResourceByName("Thealarmhasbeendeleted"));
                    }
                });
                builder.show();
            }
        });
        btAdd_EditTextOK.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sEncoded;
                try {
                    // Text is stored URL-encoded in UTF-8; the Cancel handler decodes it with the
                    // same charset.
                    sEncoded = URLEncoder.encode(etContents.et.getText().toString(), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    sEncoded = null;
                }
                // equals is called on cCurr.sText, so it must not be null here. A null sEncoded
                // always differs from it, so null is stored and counts as a change.
                if (!cCurr.sText.equals(sEncoded)) {
                    cCurr.sText = sEncoded;
                    m_bTextChanged = true;
                }
                // The preview is built the same way as in the Cancel handler, so both paths show
                // identical text.
                etAdd_Text.m_Text.setText(etContents.et.getText().toString().replaceAll("\\s+", "\u00a0"));
                if (etAdd_Text.m_Text.length() < 10) {
                    etAdd_Text.m_Text.setGravity(Gravity.CENTER);
                } else {
                    etAdd_Text.m_Text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                }
                SetScene(1);
            }
        });
        btAdd_Ok.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sEncoded;
                try {
                    sEncoded = URLEncoder.encode(etContents.et.getText().toString(), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    sEncoded = null;
                }
                // The text is taken from the editor, which the edit-text Cancel handler resets to
                // the stored text, so a cancelled edit is not saved here. A failed encode stores
                // null.
                cCurr.sText = sEncoded;
                SetScene(0);
                // The repeat buffer is written into cCurr before adding or modifying, so the saved
                // alarm carries the dialog choices. nId -1 marks an alarm that is not yet in the
                // list and sends it to AddAlarm.
                cCurr.m_CAlarmDataRepeat.Set(cCurrRepeat);
                if (cCurr.nId == -1) {
                    AddAlarm();
                } else {
                    ModifyAlaram(cCurr);
                }
                SaveState();
            }
        });
        layoutScene_Repeat_Top.addView(btAdd_RepeatCancel, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, 0), false);
        layoutScene_Repeat_Top.addView(btAdd_RepeatNone, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, 0), false);
        layoutScene_Repeat_Top.addView(btAdd_RepeatOk, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, 0), false);
        btAdd_RepeatCancel.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scene 8 edits the multiple-time buffer and scene 7 the repeat-time list. Cancel
                // copies the kept values back from cCurr, so the next opening starts from the
                // alarm as saved.
                if (m_nScene == 8) {
                    m_cCurrMultipleTime.Set(cCurr.m_CAlarmDataRepeatTime);
                } else if (m_nScene == 7) {
                    listcCurrRepeatTime.clear();
                    for (int i = 0; i < cCurr.m_listCAlarmDataRepeatTime.size(); i++) {
                        CAlarmDataRepeatTime time = new CAlarmDataRepeatTime();
                        time.Set(cCurr.m_listCAlarmDataRepeatTime.get(i));
                        listcCurrRepeatTime.add(time);
                    }
                }
                // cCurrRepeat is restored in both scenes, since the date and week dialogs change
                // it as soon as an item is tapped.
                cCurrRepeat.Set(cCurr.m_CAlarmDataRepeat);
                SetScene(1);
            }
        });
        // Stores the edited repeat and shows a summary of it
        btAdd_RepeatOk.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ok copies in the reverse direction, from the buffers into cCurr. Each repeat
                // time is copied again, so later edits to the buffer do not reach cCurr.
                if (m_nScene == 8) {
                    cCurr.m_CAlarmDataRepeatTime.Set(m_cCurrMultipleTime);
                } else if (m_nScene == 7) {
                    cCurr.m_listCAlarmDataRepeatTime.clear();
                    boolean bHasRepeat = false;
                    for (int i = 0; i < listcCurrRepeatTime.size(); i++) {
                        CAlarmDataRepeatTime time = new CAlarmDataRepeatTime();
                        time.Set(listcCurrRepeatTime.get(i));
                        cCurr.m_listCAlarmDataRepeatTime.add(time);
                    }
                    String sRepeatWeek = getRepeatWeekString(cCurrRepeat);
                    String sWeek = getWeekString(cCurrRepeat);
                    String sMonth = getMonthString(cCurrRepeat);
                    String sDateRepeat = getDateRepeatString(cCurrRepeat);
                    String sTimeRepeat = GetTimeRepeat();
                    String sSummary = "";
                    int nRepeatWeekCnt = cCurrRepeat.GetRepeatWeekCnt();
                    // A week count of 4 means every week and is left out of the summary, as is 0.
                    if (nRepeatWeekCnt > 0 && nRepeatWeekCnt < 4) {
                        sSummary = "" + sRepeatWeek;
                        bHasRepeat = true;
                    }
                    // A part equal to the localized "None" text counts as unset; a space goes
                    // between parts only after the first one added.
                    if (!sWeek.equals(getStringResourceByName("None"))) {
                        if (bHasRepeat) {
                            sSummary = sSummary + " ";
                        }
                        sSummary = sSummary + sWeek;
                        bHasRepeat = true;
                    }
                    if (!sMonth.equals(getStringResourceByName("None"))) {
                        if (bHasRepeat) {
                            sSummary = sSummary + " ";
                        }
                        sSummary = sSummary + sMonth;
                        bHasRepeat = true;
                    }
                    if (!sDateRepeat.equals(getStringResourceByName("None"))) {
                        if (bHasRepeat) {
                            sSummary = sSummary + " ";
                        }
                        sSummary = sSummary + sDateRepeat;
                        bHasRepeat = true;
                    }
                    // The time part counts when it is non-empty, not by comparison with "None".
                    if (sTimeRepeat.length() > 0) {
                        if (bHasRepeat) {
                            sSummary = sSummary + " ";
                        }
                        sSummary = sSummary + sTimeRepeat;
                        bHasRepeat = true;
                    }
                    // With no part set the toast reads "Repeat:" followed by the localized None.
                    if (!bHasRepeat) {
                        ShowToast(getStringResourceByName("Repeat") + ":" + getStringResourceByName("None"));
                    } else {
                        ShowToast(getStringResourceByName("Repeat") + ":" + sSummary);
                    }
                }
                // cCurrRepeat is committed in both scenes, not only in scene 7.
                cCurr.m_CAlarmDataRepeat.Set(cCurrRepeat);
                SetScene(1);
            }
        });
        btAdd_RepeatNone.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In scene 8 only the time buffer is cleared. In scene 7 the repeat-time list
                // becomes one reset entry and cCurrRepeat is reset too. Nothing reaches cCurr
                // until Ok.
                if (m_nScene == 8) {
                    m_cCurrMultipleTime.Reset();
                } else if (m_nScene == 7) {
                    listcCurrRepeatTime.clear();
                    CAlarmDataRepeatTime time = new CAlarmDataRepeatTime();
                    time.Reset();
                    listcCurrRepeatTime.add(time);
                    cCurrRepeat.Reset();
                }
                m_bRepeatChanged = true;
                RefreshCreateModifySceneText(false);
            }
        });
        layoutScene_Settings_Title.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving settings stops any sound and vibration the volume and vibration controls
                // started.
                releaseMediaPlayer();
                vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (vibe != null) {
                    vibe.cancel();
                }
                SetScene(0);
            }
        });
        layoutScene_Second.addView(layoutScene_Second_Top, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), false);
        layoutScene_Repeat.addView(layoutScene_Repeat_Top, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), false);
        layoutScene_Settings.addView(layoutScene_Settings_Title, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), false);
        layoutScene_Settings_Page.addView(layoutScene_Settings_10,
                MakeLayoutParam(sTopBtheight * 2, 0, 0, 0, 0, 0, w), false);
        layoutScene_Settings_Page.addView(layoutScene_Settings_13,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), false);
        layoutScene_Settings_Page.addView(layoutScene_Settings_12,
                MakeLayoutParam((int) (sTopBtheight * 1.5), 0, 0, 0, 0, 0, w), true);
        layoutScene_Settings_Page.addView(layoutScene_Settings_14,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), false);
        layoutScene_Settings_Page.addView(layoutScene_Settings_2,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), false);
        layoutScene_Settings_Page.addView(layoutScene_Settings_3,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), false);
        layoutScene_Settings_Page.addView(layoutScene_Settings_1,
                MakeLayoutParam((int) (sTopBtheight * 1.5), 0, 0, 0, 0, 0, w), false);
        layoutScene_Settings_Page.addView(layoutScene_Settings_Vibe,
                MakeLayoutParam((int) (sTopBtheight * 1.5), 0, 0, 0, 0, 0, w), false);
        layoutScene_Settings_Page.addView(layoutScene_Settings_7,
                MakeLayoutParam((int) (sTopBtheight * 1.5), 0, 0, 0, 0, 0, w), false);
        layoutScene_Settings_Page.addView(layoutScene_Settings_8,
                MakeLayoutParam((int) (sTopBtheight * 1.5), 0, 0, 0, 0, 0, w), false);
        layoutScene_Settings_Page.addView(layoutScene_Settings_9,
                MakeLayoutParam((int) (sTopBtheight * 1.5), 0, 0, 0, 0, 0, w), false);
        layoutScene_Settings_Page.addView(layoutScene_Settings_4,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), false);
        layoutScene_Settings_Page.addView(layoutScene_Settings_5,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), false);
        layoutScene_Settings_Page.addView(layoutScene_Settings_6,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), false);
        layoutScene_Settings_Page.addView(layoutScene_Settings_15,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), false);
        layoutScene_Settings_Page.addView(layoutScene_Settings_16,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), false);
        layoutScene_Settings_Page.addView(layoutScene_Settings_19,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), false);
        layoutScene_Settings_Page.addView(layoutScene_Settings_17,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), false);
        layoutScene_Second_Page.addView(layoutScene_Second_Top3_6,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), false);
        layoutScene_Second_Page.addView(layoutScene_Second_Top2,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), false);
        layoutScene_Second_Page.addView(layoutScene_Second_Top3,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), false);
        layoutScene_Second_Page.addView(layoutScene_Second_Top3_2,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), false);
        layoutScene_Second_Page.addView(layoutScene_Second_Top4,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), false);
        layoutScene_Second_Page.addView(layoutScene_Second_Top5,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), false);
        layoutScene_Second_Page.addView(layoutScene_Second_Top6,
                MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), false);
        layoutScene_Second_Page.addView(layoutScene_Second_Top7,
                MakeLayoutParam((int) (sTopBtheight * 1.6F), 0, 0, 0, 0, 0, 0), false);
        // On release, snaps the edit scene's top bar fully in or fully out
        svScene_EditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touched, MotionEvent event) {
                // When the finger lifts, a partly shown bar is snapped. Less than half hidden goes
                // back to 0; otherwise it hides fully. With sTopBtheight 320, nDiff -100 shows the
                // bar and nDiff -200 hides it.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int nDiff = m_nLastscrollShowY - svScene_EditText.getScrollY();
                    if (nDiff < 0 && nDiff > -sTopBtheight) {
                        // While this is true the scroll listener leaves the bar alone. The end
                        // action of the animation clears it and re-bases both stored positions.
                        m_bAnimateScrollTop = true;
                        if (nDiff < 0 && nDiff > -sTopBtheight / 2) {
                            // The current scroll becomes the shown point, so the listener agrees
                            // with the bar being back at 0.
                            m_nLastscrollShowY = svScene_EditText.getScrollY();
                            m_nLastscrollY = svScene_EditText.getScrollY();
                            // withEndAction needs API 16. Below that no animation is started, and
                            // the flag is not cleared by an end action.
                            if (Build.VERSION.SDK_INT >= 16) {
                                layoutScene_EditText_Top.m_L.animate().withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        m_bAnimateScrollTop = false;
                                        m_nLastscrollShowY = svScene_EditText.getScrollY();
                                        m_nLastscrollY = svScene_EditText.getScrollY();
                                    }
                                }).translationY(0.0F).setInterpolator(new DecelerateInterpolator()).start();
                            }
                        } else {
                            // The shown point is set one bar height above the current scroll, so
                            // the listener treats the bar as fully hidden once the animation ends.
                            m_nLastscrollShowY = svScene_EditText.getScrollY() - sTopBtheight;
                            m_nLastscrollY = svScene_EditText.getScrollY();
                            if (Build.VERSION.SDK_INT >= 16) {
                                layoutScene_EditText_Top.m_L.animate().withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        m_bAnimateScrollTop = false;
                                        m_nLastscrollShowY = svScene_EditText.getScrollY() - sTopBtheight;
                                        m_nLastscrollY = svScene_EditText.getScrollY();
                                    }
                                }).translationY(-sTopBtheight).setInterpolator(new DecelerateInterpolator()).start();
                            }
                        }
                    }
                    // performClick keeps click handling and accessibility events working while a
                    // touch listener is set. Returning false below lets the ScrollView still
                    // scroll with this touch.
                    touched.performClick();
                }
                return false;
            }
        });
        // Slides the edit scene's top bar with the scroll direction
        svScene_EditText.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The bar moves only while no snap animation is running and the editor holds text.
                // Otherwise only m_nLastscrollY is updated at the end, so the next call measures
                // its direction from the current position.
                if (!m_bAnimateScrollTop && etContents.et.getText().length() != 0) {
                    int scrollY = svScene_EditText.getScrollY();
                    int nTranslation = 0;
                    // A scroll position more than one bar height above the top is pulled back to
                    // -sTopBtheight. setScrollY needs API 14; older systems use scrollTo.
                    if (scrollY < -sTopBtheight) {
                        if (Build.VERSION.SDK_INT >= 14) {
                            svScene_EditText.setScrollY(-sTopBtheight);
                        } else {
                            svScene_EditText.scrollTo(0, -sTopBtheight);
                        }
                    }
                    // m_nLastscrollShowY is the scroll position at which the bar was last fully
                    // shown, so nDiff is how far the bar is pushed up. 0 means fully shown and
                    // -sTopBtheight fully hidden. With sTopBtheight 320, a shown point of 1000 and
                    // scrollY 1150, nDiff is -150 and the bar moves up 150 px.
                    int nDiff = m_nLastscrollShowY - svScene_EditText.getScrollY();
                    // This branch handles a scroll position that went down since the last call;
                    // the else branch handles one that went up or stayed. m_bFirstScrollDown holds
                    // the direction of the previous call: false after a decrease, true after an
                    // increase.
                    if (m_nLastscrollY > svScene_EditText.getScrollY()) {
                        // On the first decrease after an increase, the reference points are moved
                        // to the current position when the bar was already fully shown or fully
                        // hidden. The bar then starts from where it is instead of jumping by the
                        // distance scrolled before the turn.
                        if (nDiff >= 0) {
                            if (m_bFirstScrollDown) {
                                m_nLastscrollShowY = svScene_EditText.getScrollY();
                                m_nLastscrollY = svScene_EditText.getScrollY();
                                nDiff = 0;
                            }
                        } else if (nDiff <= -sTopBtheight && m_bFirstScrollDown) {
                            nDiff = -sTopBtheight;
                            m_nLastscrollShowY = svScene_EditText.getScrollY() - sTopBtheight;
                            m_nLastscrollY = svScene_EditText.getScrollY();
                        }
                        if (m_bFirstScrollDown) {
                            m_bFirstScrollDown = false;
                        }
                        // A positive difference would push the bar below its shown place. The
                        // shown point follows the scroll instead and the translation stays 0.
                        if (nDiff > 0) {
                            m_nLastscrollShowY = svScene_EditText.getScrollY();
                            m_nLastscrollY = svScene_EditText.getScrollY();
                        } else {
                            nTranslation = nDiff;
                        }
                    } else {
                        // On a repeated increase with a non-negative difference the reference is
                        // re-based and the bar stays shown. On the first increase after a decrease
                        // the difference is applied as it is.
                        if (nDiff >= 0) {
                            if (!m_bFirstScrollDown) {
                                m_nLastscrollShowY = svScene_EditText.getScrollY();
                                m_nLastscrollY = svScene_EditText.getScrollY();
                            } else {
                                nTranslation = nDiff;
                            }
                        } else if (nDiff <= -sTopBtheight && !m_bFirstScrollDown) {
                            nTranslation = -sTopBtheight;
                            m_nLastscrollShowY = svScene_EditText.getScrollY() - sTopBtheight;
                            m_nLastscrollY = svScene_EditText.getScrollY();
                        } else {
                            nTranslation = nDiff;
                        }
                        if (!m_bFirstScrollDown) {
                            m_bFirstScrollDown = true;
                        }
                        // This keeps the bar from moving further up than its own height. For
                        // sTopBtheight 320, a computed -400 becomes -320 and the shown point is
                        // re-based to match.
                        if (nTranslation < -sTopBtheight) {
                            nTranslation = -sTopBtheight;
                            m_nLastscrollShowY = svScene_EditText.getScrollY() - sTopBtheight;
                            m_nLastscrollY = svScene_EditText.getScrollY();
                        }
                    }
                    // The bar is moved by translation only, so it overlays the content without
                    // changing the scroll view's layout.
                    layoutScene_EditText_Top.m_L.setTranslationY(nTranslation);
                    // This is stored after every handled event, so the direction test above always
                    // compares against the previous call.
                    m_nLastscrollY = svScene_EditText.getScrollY();
                    return;
                }
                m_nLastscrollY = svScene_EditText.getScrollY();
            }
        });
        svScene_EditText.addView(layoutScene_EditText_Page.m_L, MakeLayoutParam(0, 0, 0, 0, 0, 1, w));
        layoutScene_EditText.addView(svScene_EditText, MakeLayoutParam(h, 0, 0, 0, 0, 1, w));
        // A FrameLayout draws its children in order, so the top bar added after the ScrollView is
        // drawn above it instead of pushing it down.
        layoutScene_EditText.addView(layoutScene_EditText_Top.m_L, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w));
        layoutScene_Repeat.m_LTexture.addView(svScene_Repeat, MakeLayoutParam(h, 0, 0, 0, 0, 1, w));
        layoutScene_Second.m_LTexture.addView(svScene_Second, MakeLayoutParam(0, 0, 0, 0, 0, 1, w));
        layoutScene_Settings.m_LTexture.addView(svScene_Settings, MakeLayoutParam(0, 0, 0, 0, 0, 1, w));
    }

    /**
     * The new block is appended to the given list and the same instance is returned.
     */
    private CBlock AddBlock(ArrayList<CBlock> listCBlock, int nX0, int nY0, int nX1, int nY1, int nX2, int nY2, int nX3, int nY3) {
        final CBlock cBlock = new CBlock();

        cBlock.x[0] = nX0;
        cBlock.y[0] = nY0;
        cBlock.x[1] = nX1;
        cBlock.y[1] = nY1;
        cBlock.x[2] = nX2;
        cBlock.y[2] = nY2;
        cBlock.x[3] = nX3;
        cBlock.y[3] = nY3;

        listCBlock.add(cBlock);

        return cBlock;
    }

    private String GetScoreText() {
        String strTemp;

        strTemp = getStringResourceByName("Score");
        // A localized label longer than 10 characters falls back to "SCORE" to keep the two-line
        // score image short.
        if(strTemp.length() > 10)
            strTemp = "SCORE";

        // Produces a label over a "caught / goal" line, e.g. "SCORE\n3 / 5".
        return strTemp +"\n" + CHomeKeyDate.m_nMoleCount + " / " + m_nPurposeMoleCount;
    }

    // Takes width and height as seen in portrait; in any other orientation the display sides are swapped.
    private void UpdateWindowHeight() {

        boolean mIsPortrait = false;
        // Anything other than ORIENTATION_PORTRAIT, ORIENTATION_UNDEFINED included, takes the
        // swapped branch.
        int mOrientation = getResources().getConfiguration().orientation;

        switch (mOrientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                mIsPortrait = true;
                break;
            default:
                break;
        }

        final DisplayMetrics dm = getResources().getDisplayMetrics();

        if (mIsPortrait) {
            w = dm.widthPixels;
            h = dm.heightPixels;
        } else {
            h = dm.widthPixels;
            w = dm.heightPixels;
        }

        final Rect rect = new Rect();
        final Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        statusBarHeight = rect.top;
        // Title bar height is measured as the gap between the content view's top and the status
        // bar.
        titleBarHeight = window.findViewById(Window.ID_ANDROID_CONTENT).getTop() - statusBarHeight;

        // From here on h is the usable height, below the status bar and any title bar.
        h -= statusBarHeight;
        h -= titleBarHeight;

        // Scale factors against a 1440 x 2560 reference; a 1080-wide portrait screen gives fRateW
        // = 0.75.
        fRateW = (float)w/1440;
        fRateH = (float)h/2560;
        // Row height is h * 1.2 / 4.9; for h = 2400 that is 2880 / 4.9 = 587 after truncation.
        sRowheight = (int) (h * 1.2F / 4.9);

        // Top bar height is an eighth of the usable height, e.g. 300 for h = 2400; this replaces
        // the default of 150.
        sTopBtheight = h / 8;
    }

    private void LoadMolecatching() {
        // The flag is set before any view is built, so a second call never builds the scene twice.
        if (m_bLoadedMolecatchingUI)
            return;

        m_bLoadedMolecatchingUI = true;

        // Must run first: w and sTopBtheight size every layout parameter below.
        UpdateWindowHeight();

        listCUIScene_Molecatching_1Row = new ArrayList<>();

        svScene_Molecatching = new ScrollView(this);

        layoutScene_Molecatching = new CYsLinearLayout(this);
        layoutScene_Molecatching.SetNoColor();

        layoutScene_Molecatching_Page = new CYsLinearLayout(this);
        layoutScene_Molecatching_Page.SetNoColor();

        layoutScene_Molecatching_Top = new CYsLinearLayout(this);
        layoutScene_Molecatching_Top.SetMyTextStyle(0, -1);
        layoutScene_Molecatching_Top.SetColor(Color.argb(255, 134, 146, 61));
        layoutScene_Molecatching.setOrientation(LinearLayout.VERTICAL);

        layoutScene_Molecatching_Page.setOrientation(LinearLayout.VERTICAL);
        svScene_Molecatching.addView(layoutScene_Molecatching_Page.m_L,
                MakeLayoutParam(0, 0,
                        0, 0, 0, 1, w));
        svScene_Molecatching.setBackgroundColor(Color.argb(255, 134, 146, 61));

        tvScene_Molecatching_Name = new ImageView(this);

        tvScene_Molecatching_Score = new ImageView(this);
        tvScene_Molecatching_Score.setImageBitmap(buildUpdate(cysaria.this, GetScoreText(), 45f,
                Color.argb(255, 255, 255, 255), 6, 0, 0));

        layoutScene_Mole_Bottom = new CYsLinearLayout(this);
        layoutScene_Mole_Bottom.SetColor(Color.argb(255, 134, 146, 61));

        layout_Mole_Bottom_Heart1 = new ImageView(this);
        layout_Mole_Bottom_Heart1.setBackgroundResource(GetDrawableResID("heart"));

        layout_Mole_Bottom_Heart2 = new ImageView(this);
        layout_Mole_Bottom_Heart2.setBackgroundResource(GetDrawableResID("heart"));

        layout_Mole_Bottom_Heart3 = new ImageView(this);
        layout_Mole_Bottom_Heart3.setBackgroundResource(GetDrawableResID("heart"));


        Add1Line_SceneMolecatching(1);
        Add1Line_SceneMolecatching(2);
        Add1Line_SceneMolecatching(3);
        Add1Line_SceneMolecatching(4);

        final CYsLinearLayout followerScene_Mole_Top = new CYsLinearLayout(this);
        followerScene_Mole_Top.SetMyTextStyle(0, -1);
        followerScene_Mole_Top.SetColor(Color.argb(255, 134, 146, 61));

        layoutScene_Molecatching_Top.addView(followerScene_Mole_Top,
                MakeLayoutParam(sTopBtheight, 0,
                        0, 0, 0, 0, (int) (w * 0.02)));

        layoutScene_Molecatching_Top.m_LTexture.addView(tvScene_Molecatching_Name,
                MakeLayoutParam(sTopBtheight, 0,
                        0, 0, 0, 0, (int) (w * 0.5)));
        layoutScene_Molecatching_Top.m_LTexture.addView(tvScene_Molecatching_Score,
                MakeLayoutParam(sTopBtheight, 0,
                        0, 0, 0, 0, (int) (w * 0.4)));

        final ImageView tv = new ImageView(this);
        layoutScene_Mole_Bottom.m_LTexture.addView(tv,
                MakeLayoutParam((int) (sTopBtheight * 0.7), 0,
                        0, 0, 0, 0, (int) (sTopBtheight * 0.7)));

        layoutScene_Mole_Bottom.m_LTexture.addView(layout_Mole_Bottom_Heart1,
                MakeLayoutParam((int) (sTopBtheight * 0.7), 0,
                        0, 0, 0, 0, (int) (sTopBtheight * 0.7)));

        layoutScene_Mole_Bottom.m_LTexture.addView(layout_Mole_Bottom_Heart2,
                MakeLayoutParam((int) (sTopBtheight * 0.7), 0,
                        0, 0, 0, 0, (int) (sTopBtheight * 0.7)));

        layoutScene_Mole_Bottom.m_LTexture.addView(layout_Mole_Bottom_Heart3,
                MakeLayoutParam((int) (sTopBtheight * 0.7), 0,
                        0, 0, 0, 0, (int) (sTopBtheight * 0.7)));

        // Spacer that fills the rest of the bottom bar's width
        final ImageView tv2 = new ImageView(this);
        // With sTopBtheight = 300 each of the five 0.7 cells is 210 and the 0.2 gap is 60, so on
        // w = 1440 this spacer gets 1440 - 1050 - 60 = 330.
        layoutScene_Mole_Bottom.m_LTexture.addView(tv2,
                MakeLayoutParam((int) (sTopBtheight * 0.7), 0,
                        0, 0, 0, 0, w - (int) (sTopBtheight * 0.7) * 5 - (int) (sTopBtheight * 0.2)));

        final ImageView tv3 = new ImageView(this);
        layoutScene_Mole_Bottom.m_LTexture.addView(tv3,
                MakeLayoutParam((int) (sTopBtheight * 0.7), 0,
                        0, 0, 0, 0, (int) (sTopBtheight * 0.2)));

        final ImageView tv4 = new ImageView(this);
        layoutScene_Mole_Bottom.m_LTexture.addView(tv4,
                MakeLayoutParam((int) (sTopBtheight * 0.7), 0,
                        0, 0, 0, 0, (int) (sTopBtheight * 0.7)));

        layoutScene_Molecatching.addView(layoutScene_Molecatching_Top,
                MakeLayoutParam(sTopBtheight, 0,
                        0, 0, 0, 0, w), true);

        layoutScene_Molecatching.m_LTexture.addView(svScene_Molecatching,
                MakeLayoutParam(0, 0,
                        0, 0, 0, 1, w));

        layoutScene_Molecatching.addView(layoutScene_Mole_Bottom,
                MakeLayoutParam((int) (sTopBtheight * 0.7), 0,
                        0, 0, 0, 0, w), true);
    }

    private void LoadBlock() {
        // Runs only once. Later calls return before any view or block table is rebuilt.
        if (m_bLoadedBlockUI) return;
        m_bLoadedBlockUI = true;

        // Called before any size below is computed from w and sTopBtheight.
        UpdateWindowHeight();

        listCUIScene_Tetris_1Row = new ArrayList<CUIScene_Tetris_1Row>();
        svScene_Tetris = new ScrollView(this);
        layoutScene_Tetris = new CYsLinearLayout(this);
        layoutScene_Tetris.SetNoColor();
        layoutScene_Tetris_Page = new CYsLinearLayout(this);
        layoutScene_Tetris_Page.SetNoColor();

        layoutScene_Tetris_Top = new CYsLinearLayout(this);
        layoutScene_Tetris_Top.SetColor(Color.argb(255, 0, 0, 0));
        layoutScene_Tetris_Bottom = new CYsLinearLayout(this);
        layoutScene_Tetris_Bottom.SetColor(Color.argb(255, 0, 0, 0));

        layout_Tetris_Bottom_Heart1 = new ImageView(this);
        layout_Tetris_Bottom_Heart1.setBackgroundResource(GetDrawableResID("heart"));
        layout_Tetris_Bottom_Heart2 = new ImageView(this);
        layout_Tetris_Bottom_Heart2.setBackgroundResource(GetDrawableResID("heart"));
        layout_Tetris_Bottom_Heart3 = new ImageView(this);
        layout_Tetris_Bottom_Heart3.setBackgroundResource(GetDrawableResID("heart"));

        layoutScene_Tetris.setOrientation(LinearLayout.VERTICAL);
        layoutScene_Tetris_Page.setOrientation(LinearLayout.VERTICAL);
        svScene_Tetris.addView(layoutScene_Tetris_Page.m_L, MakeLayoutParam(0, 0, 0, 0, 0, 1, w));
        svScene_Tetris.setBackgroundColor(Color.argb(255, 0, 0, 0));

        layout_Tetris_Next = new CYsLinearLayout(this);
        layout_Tetris_Next.SetColor(Color.argb(255, 0, 0, 0));
        layout_Tetris_Next.setOrientation(LinearLayout.VERTICAL);

        listCUIScene_TetrisNext_1Row = new ArrayList<CUIScene_Tetris_1Row>();
        for (int i = 0; i < 2; i++) {
            Add1Line_SceneTetrisNext(i + 1);
        }

        tvScene_Tetris_Name = new CYsTextView(this);
        tvScene_Tetris_Score = new ImageView(this);

        tvScene_Tetris_Score.setImageBitmap(buildUpdate(this, GetScoreText(), 45f, Color.argb(255, 255, 255, 255), 7, 0, 0));

        for (int i = 0; i < 14; i++) {
            Add1Line_SceneTetris(i + 1);
        }

        // The top bar splits w into 0.5, 0.1 and 0.4. With w = 1080 that gives 540, 108 and 432.
        layoutScene_Tetris_Top.addView(layout_Tetris_Next, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, (int) (w * 0.5)));
        layoutScene_Tetris_Top.addView(tvScene_Tetris_Name, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, (int) (w * 0.1)));
        layoutScene_Tetris_Top.m_LTexture.addView(tvScene_Tetris_Score, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, (int) (w * 0.4)));

        // Each bottom cell is 0.7 of the top bar height, which is 105 with the default 150.
        layoutScene_Tetris_Bottom.m_LTexture.addView(new ImageView(this), MakeLayoutParam((int) (sTopBtheight * 0.7), 0, 0, 0, 0, 0, (int) (sTopBtheight * 0.7)));
        layoutScene_Tetris_Bottom.m_LTexture.addView(layout_Tetris_Bottom_Heart1, MakeLayoutParam((int) (sTopBtheight * 0.7), 0, 0, 0, 0, 0, (int) (sTopBtheight * 0.7)));
        layoutScene_Tetris_Bottom.m_LTexture.addView(layout_Tetris_Bottom_Heart2, MakeLayoutParam((int) (sTopBtheight * 0.7), 0, 0, 0, 0, 0, (int) (sTopBtheight * 0.7)));
        layoutScene_Tetris_Bottom.m_LTexture.addView(layout_Tetris_Bottom_Heart3, MakeLayoutParam((int) (sTopBtheight * 0.7), 0, 0, 0, 0, 0, (int) (sTopBtheight * 0.7)));
        layoutScene_Tetris_Bottom.m_LTexture.addView(new ImageView(this), MakeLayoutParam((int) (sTopBtheight * 0.7), 0, 0, 0, 0, 0, w - (int) (sTopBtheight * 0.7) * 5 - (int) (sTopBtheight * 0.2)));
        layoutScene_Tetris_Bottom.m_LTexture.addView(new ImageView(this), MakeLayoutParam((int) (sTopBtheight * 0.7), 0, 0, 0, 0, 0, (int) (sTopBtheight * 0.2)));
        layoutScene_Tetris_Bottom.m_LTexture.addView(new ImageView(this), MakeLayoutParam((int) (sTopBtheight * 0.7), 0, 0, 0, 0, 0, (int) (sTopBtheight * 0.7)));

        layoutScene_Tetris.addView(layoutScene_Tetris_Top, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), true);
        // Weight 1 lets the board's scroll view take the height left between the top and bottom
        // bars.
        layoutScene_Tetris.m_LTexture.addView(svScene_Tetris, MakeLayoutParam(0, 0, 0, 0, 0, 1, w));
        layoutScene_Tetris.addView(layoutScene_Tetris_Bottom, MakeLayoutParam((int) (sTopBtheight * 0.7), 0, 0, 0, 0, 0, w), true);

        // Each list holds four rotations of one shape, as offsets from the pivot at (0,0).
        // Symmetric shapes repeat their states, so every rotation index 0..3 stays valid.
        cCBlockList1.clear();
        AddBlock(cCBlockList1, 0, 0, 1, 0, 2, 0, -1, 0);
        AddBlock(cCBlockList1, 0, 0, 0, 1, 0, -1, 0, -2);
        AddBlock(cCBlockList1, 0, 0, 1, 0, 2, 0, -1, 0);
        AddBlock(cCBlockList1, 0, 0, 0, 1, 0, -1, 0, -2);

        cCBlockList2.clear();
        // The square looks the same in every rotation, so all four entries are identical.
        AddBlock(cCBlockList2, 0, 0, 1, 0, 0, 1, 1, 1);
        AddBlock(cCBlockList2, 0, 0, 1, 0, 0, 1, 1, 1);
        AddBlock(cCBlockList2, 0, 0, 1, 0, 0, 1, 1, 1);
        AddBlock(cCBlockList2, 0, 0, 1, 0, 0, 1, 1, 1);

        cCBlockList3.clear();
        AddBlock(cCBlockList3, 0, 0, -1, 0, 0, -1, 1, -1);
        AddBlock(cCBlockList3, 0, 0, 0, 1, -1, 0, -1, -1);
        AddBlock(cCBlockList3, 0, 0, -1, 0, 0, -1, 1, -1);
        AddBlock(cCBlockList3, 0, 0, 0, 1, -1, 0, -1, -1);

        cCBlockList4.clear();
        AddBlock(cCBlockList4, 0, 0, -1, -1, 0, -1, 1, 0);
        AddBlock(cCBlockList4, 0, 0, -1, 0, -1, 1, 0, -1);
        AddBlock(cCBlockList4, 0, 0, -1, -1, 0, -1, 1, 0);
        AddBlock(cCBlockList4, 0, 0, -1, 0, -1, 1, 0, -1);

        cCBlockList5.clear();
        AddBlock(cCBlockList5, 0, 0, -1, 0, 1, 0, -1, -1);
        AddBlock(cCBlockList5, 0, 0, 0, -1, 0, 1, -1, 1);
        AddBlock(cCBlockList5, 0, 0, -1, 0, 1, 0, 1, 1);
        AddBlock(cCBlockList5, 0, 0, 0, -1, 0, 1, 1, -1);

        cCBlockList6.clear();
        AddBlock(cCBlockList6, 0, 0, 1, 0, -1, 0, 1, -1);
        AddBlock(cCBlockList6, 0, 0, 0, 1, 0, -1, -1, -1);
        AddBlock(cCBlockList6, 0, 0, 1, 0, -1, 0, -1, 1);
        AddBlock(cCBlockList6, 0, 0, 0, -1, 0, 1, 1, 1);

        cCBlockList7.clear();
        AddBlock(cCBlockList7, 0, 0, -1, 0, 1, 0, 0, 1);
        AddBlock(cCBlockList7, 0, 0, 0, -1, 0, 1, 1, 0);
        AddBlock(cCBlockList7, 0, 0, -1, 0, 1, 0, 0, -1);
        AddBlock(cCBlockList7, 0, 0, -1, 0, 0, -1, 0, 1);

        ResetBoard();
    }

    /**
     * Spawns at column 4, two rows above the top edge, in rotation 0. The previous "next" block
     * becomes current and a new next is drawn from 0..6.
     */
    private void GenerateBlock() {
        m_nCurrBlockPosX = 4;
        m_nCurrBlockPosY = -2;
        m_nRotCurrBlock = 0;
        {
            m_nCurrBlock = m_nNextBlock;
            m_nNextBlock = m_Random.nextInt(7);

            m_CurrBlock = GetBlock(m_nCurrBlock, m_nRotCurrBlock);
        }
        {
            // The one-touch position is reset before the simulation runs for the new block.
            m_nPastOneshotPos = 0;
            SimulationOnetouch();
        }
    }

    /**
     * The index must be 0..6 and the rotation 0..3. Any other index returns null.
     */
    private CBlock GetBlock(int m_nCurrBlock, int m_nRotCurrBlock) {
        CBlock cCurrBlock;
        switch (m_nCurrBlock) {
            case 0:
                cCurrBlock = cCBlockList1.get(m_nRotCurrBlock);
                break;
            case 1:
                cCurrBlock = cCBlockList2.get(m_nRotCurrBlock);
                break;
            case 2:
                cCurrBlock = cCBlockList3.get(m_nRotCurrBlock);
                break;
            case 3:
                cCurrBlock = cCBlockList4.get(m_nRotCurrBlock);
                break;
            case 4:
                cCurrBlock = cCBlockList5.get(m_nRotCurrBlock);
                break;
            case 5:
                cCurrBlock = cCBlockList6.get(m_nRotCurrBlock);
                break;
            case 6:
                cCurrBlock = cCBlockList7.get(m_nRotCurrBlock);
                break;
            default:
                cCurrBlock = null;
                break;
        }
        return cCurrBlock;
    }

    /**
     * The boards are indexed [row][column], with 14 rows and 8 columns.
     */
    private void ResetBoard() {
        for (int i = 0; i < 14; i++)
            for (int j = 0; j < 8; j++) {
                m_BoardList[i][j] = 0;
                m_BoardListOnetouch[i][j] = 0;
            }
        // The next block must be picked before GenerateBlock, which promotes it to the current
        // block.
        m_nNextBlock = m_Random.nextInt(7);
        GenerateBlock();

        m_bGameover = false;
    }

    /**
     * Returns false if the pivot lies outside the 8x14 board. Otherwise it is true only when no
     * ground cell (state 1) sits above any of the block's cells, up to row 0.
     */
    private boolean IsUpOpen(int nCurrBlockPosX, int nCurrBlockPosY, CBlock CurrBlock) {
        {
            {
                if (nCurrBlockPosX < 0 || nCurrBlockPosX >= 8) return false;
                if (nCurrBlockPosY < 0 || nCurrBlockPosY >= 14) return false;
                for (int i = 0; i < 4; i++) {
                    int x = CurrBlock.x[i] + nCurrBlockPosX;
                    // Starts one row above each cell, so the block's own cell is not tested.
                    for (int y = CurrBlock.y[i] + nCurrBlockPosY - 1; y >= 0; y--) {
                        if (x >= 0 && x < 8 && y >= 0 && y < 14)
                            if (m_BoardList[y][x] == 1)
                                return false;
                    }
                }
            }
        }
        return true;
    }

    private void UpdateBoard() {
        boolean bFind;
        do {
            bFind = false;
            // Scans from the bottom row up and stops at the first full row. After a row is
            // cleared, the rows above have shifted down, so the scan starts again from the bottom
            // until a pass finds no full row.
            for (int y = 14 - 1; y >= 0; y--) {
                bFind = true;
                for (int x = 0; x < 8; x++) {
                    if (m_BoardList[y][x] != 1) {
                        bFind = false;
                        break;
                    }
                }
                if (bFind) {
                    cCHomeKeyDate.Setm_nMoleCount(CHomeKeyDate.m_nMoleCount + 1);
                    tvScene_Tetris_Score.setImageBitmap(buildUpdate(this, GetScoreText(), 45f, Color.argb(255, 255, 255, 255), 7, 0, 0));

                    // Copies each row into the one below it, from the cleared row up to row 1. Row
                    // 0 has no row above it, so it is zeroed next.
                    for (; y >= 1; y--) {
                        System.arraycopy(m_BoardList[(y - 1)], 0, m_BoardList[(y)], 0, 8);
                    }
                    for (int x = 0; x < 8; x++) m_BoardList[0][x] = 0;

                    // The board has just changed, so the one-touch data is rebuilt from it.
                    SimulationOnetouch();
                    break;
                }
            }
        } while (bFind);

        for (int y = 0; y < 14; y++)
            for (int x = 0; x < 8; x++) {
                int tmp = m_BoardList[y][x];
                CUIScene_Tetris_1Row obj = listCUIScene_Tetris_1Row.get(y);
                obj.cButton[x].m_nBlockState = tmp;
                obj.cButton[x].m_nX = x;
                obj.cButton[x].m_nY = y;
                // State 2 is drawn olive and takes priority over the one-touch overlay.
                if (tmp == 2) obj.cButton[x].SetColorNormal(Color.rgb(128, 128, 0));
                else {
                    // Where the one-touch board holds the current index, the cell shows a grey of
                    // 30 per step. For example, a value of 3 gives rgb(90, 90, 90).
                    if (IsCurrOnetouchIndex(m_BoardListOnetouch[y][x])) {
                        tmp = m_BoardListOnetouch[y][x];
                        obj.cButton[x].m_nBlockState = tmp;
                        obj.cButton[x].SetColorNormal(Color.argb(255, 30 * m_BoardListOnetouch[y][x], 30 * m_BoardListOnetouch[y][x], 30 * m_BoardListOnetouch[y][x]));
                    } else if (m_BoardList[y][x] == 1) obj.cButton[x].SetColorNormal(Color.rgb(123, 153, 117));
                    else if (m_BoardList[y][x] == 0) obj.cButton[x].SetColorNormal(Color.rgb(0, 0, 0));
                }
            }

        for (int i = 0; i < listCUIScene_TetrisNext_1Row.size(); i++) {
            CUIScene_Tetris_1Row obj = listCUIScene_TetrisNext_1Row.get(i);
            for (int j = 0; j < obj.cButton.length; j++) obj.cButton[j].SetColorNormal(Color.argb(255, 0, 0, 0));
        }

        {
            CBlock tmpCurrBlock = null;
            // 10 and -10 start beyond every block offset used here, which run from -2 to 2.
            int minX = 10;
            int minY = 10;
            tmpCurrBlock = GetBlock(m_nNextBlock, 0);
            for (int i = 0; i < 4; i++) {
                if (minX > tmpCurrBlock.x[i])
                    minX = tmpCurrBlock.x[i];
                if (minY > tmpCurrBlock.y[i])
                    minY = tmpCurrBlock.y[i];
            }
            int maxX = -10;
            for (int i = 0; i < 4; i++) {
                if (maxX < tmpCurrBlock.x[i])
                    maxX = tmpCurrBlock.x[i];
            }
            for (int i = 0; i < 4; i++) {
                int x = tmpCurrBlock.x[i];
                int y = tmpCurrBlock.y[i];
                // Normalises the rotation-0 shape by minX and minY so its top-left cell lands at
                // row 0, column 0. Cells that fall outside the preview rows or buttons are
                // skipped.
                if (y - minY >= 0 && y - minY < listCUIScene_TetrisNext_1Row.size()) {
                    CUIScene_Tetris_1Row obj = listCUIScene_TetrisNext_1Row.get(y - minY);
                    int tmp = x - minX;
                    // Shapes only one or two columns wide are shifted right by one column to sit
                    // nearer the middle of the preview. For example, the square's x offsets 0..1
                    // land in columns 1 and 2.
                    if (maxX - minX < 2) tmp++;
                    if (tmp >= 0 && tmp < obj.cButton.length) {
                        obj.cButton[tmp].SetColorNormal(Color.rgb(128, 128, 0));
                    }
                }
            }
        }

        // The game ends as won once the cleared-row count reaches m_nPurposeMoleCount, which
        // defaults to 5.
        if (CHomeKeyDate.m_nMoleCount >= m_nPurposeMoleCount) {
            EndTetris(true);
        }
    }

    interface OnHomePressedListener {

		public void onHomePressed();
		public void onHomeLongPressed();
    }

    /**
     * Tries every anchor on the 8 by 14 board, starting bottom right, for each n from 0 to 3 of
     * the current block. It collects the resting placements, scores and sorts them, picks a tier
     * and paints it onto m_BoardListOnetouch.
     */
    private void SimulationOnetouch() {
        int i;

        // Must run before m_arrCurrOnetouch is cleared, since it walks that list to erase the
        // previous marks.
        RemoveBoardCurrOnetouch();

        this.m_arrOnetouch.clear();
        for (int n1 = 0; n1 < 14; n1++) {
            for (int n2 = 0; n2 < 8; n2++) {
                for (int n = 0; n < 4; n++) {
                    CBlock cb = GetBlock(this.m_nCurrBlock, n);

                    // The anchor is (7 - n2, 13 - n1), so n1 = 0 and n2 = 0 give column 7, row 13.
                    // up2 tests the same shape one row lower.
                    int up1 = ProcessBound(7 - n2, 13 - n1, cb);
                    int up2 = ProcessBound(7 - n2, 14 - n1, cb);

                    // 置ける位置で、上が開いていて、一段下が床か壁に当たる場合のみ候補
                    if (!(IsUpOpen((7 - n2) - 1, 13 - n1, cb) || IsUpOpen((7 - n2) + 1, 13 - n1, cb) || IsUpOpen(7 - n2, 13 - n1, cb))
                            || up1 != 0 || !(up2 == 1 || up2 == 2)) {
                        continue;
                    }
                    // The empty loop stops at the first cell outside the 8 by 14 board, so i
                    // reaches 4 only when all four cells are on it; cells above row 0 pass
                    // ProcessBound but are rejected here.
                    for (i = 0; i < 4 && ((cb.x[i] + 7) - n2 >= 0 && (cb.x[i] + 7) - n2 < 8 && (cb.y[i] + 13) - n1 >= 0 && (cb.y[i] + 13) - n1 < 14); i++) {
                    }
                    if (i >= 4) {
                        CBlock boardCB = AddBlock(this.m_arrOnetouch, (7 + cb.x[0]) - n2, (cb.y[0] + 13) - n1, (7 + cb.x[1]) - n2, (13 + cb.y[1]) - n1, (7 + cb.x[2]) - n2, (13 + cb.y[2]) - n1, (7 + cb.x[3]) - n2, (13 + cb.y[3]) - n1);
                        boardCB.m_nBlock = this.m_nCurrBlock;
                        boardCB.m_nRotBlock = n;
                        boardCB.m_nBlockPosX = 7 - n2;
                        boardCB.m_nBlockPosY = 13 - n1;
                    }
                }
            }
        }

        UpdateOnetouchPoint();

        // The order after this sort decides which of two overlapping candidates each tier keeps,
        // since the tiers are filled first come, first served.
        Collections.sort(this.m_arrOnetouch, Comparators.compareBlock);

        this.m_arrCurrOnetouch.clear();
        AddCurrOnetouch();

        Collections.sort(this.m_arrCurrOnetouch, Comparators.compareBlockPos);

        // Marks cycle through 3, 4 and 5, so neighbouring candidates in the sorted list get
        // different values on m_BoardListOnetouch.
        int onetouchIndex = 3;
        for (int n = 0; n < this.m_arrCurrOnetouch.size(); n++) {
            CBlock cb = this.m_arrCurrOnetouch.get(n);
            for (int a = 0; a < 4; a++) {
                i = cb.x[a];
                int j = cb.y[a];
                if (i >= 0 && i < 8 && j >= 0 && j < 14) {
                    this.m_BoardListOnetouch[j][i] = onetouchIndex;
                }
            }
            onetouchIndex++;
            if (onetouchIndex >= 6) {
                onetouchIndex = 3;
            }
        }
    }

    private void RemoveBoardCurrOnetouch() {
        for (int n = 0; n < this.m_arrCurrOnetouch.size(); n++) {
            CBlock cb = this.m_arrCurrOnetouch.get(n);
            for (int i = 0; i < 4; i++) {
                int x = cb.x[i];
                int y = cb.y[i];
                // Only cells still holding a value IsCurrOnetouchIndex accepts are cleared; other
                // marks stay.
                if (x >= 0 && x < 8 && y >= 0 && y < 14 && IsCurrOnetouchIndex(this.m_BoardListOnetouch[y][x])) {
                    this.m_BoardListOnetouch[y][x] = 0;
                }
            }
        }
    }

    private boolean IsInCurrOnetouch(ArrayList<CBlock> arrCBlock, CBlock cb) {
        for (int n = 0; n < arrCBlock.size(); n++) {
            if (arrCBlock.get(n).IsIn(cb)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits the sorted candidates into three tiers with no candidate in two of them. arrOneshot
     * takes each candidate that shares no cell with one already taken. arrStock does the same
     * among candidates not in arrOneshot, and arrBest among candidates in neither.
     * m_nPastOneshotPos picks the tier, and any value other than 0, 1 or 2 adds nothing.
     */
    private void AddCurrOnetouch() {
        int i;

        ArrayList<CBlock> arrOneshot = new ArrayList<>();
        ArrayList<CBlock> arrStock = new ArrayList<>();
        ArrayList<CBlock> arrBest = new ArrayList<>();

        for (int n = 0; n < this.m_arrOnetouch.size(); n++) {
            CBlock cb = this.m_arrOnetouch.get(n);
            if (!IsInCurrOnetouch(arrOneshot, cb)) {
                arrOneshot.add(cb);
            }
        }

        for (int n = 0; n < this.m_arrOnetouch.size(); n++) {
            CBlock cb = this.m_arrOnetouch.get(n);
            if (!IsInCurrOnetouch(arrStock, cb)) {
                for (i = 0; i < arrOneshot.size() && !arrOneshot.get(i).Equals(cb); i++) {
                }
                if (i >= arrOneshot.size()) {
                    arrStock.add(cb);
                }
            }
        }

        for (int n = 0; n < this.m_arrOnetouch.size(); n++) {
            CBlock cb = this.m_arrOnetouch.get(n);
            if (!IsInCurrOnetouch(arrBest, cb)) {

                for (i = 0; i < arrOneshot.size() && !arrOneshot.get(i).Equals(cb); i++) {
                }
                if (i >= arrOneshot.size()) {
                    for (i = 0; i < arrStock.size() && !arrStock.get(i).Equals(cb); i++) {
                    }
                    if (i >= arrStock.size()) {
                        arrBest.add(cb);
                    }
                }
            }
        }

        switch (this.m_nPastOneshotPos) {
            case 0:
                for (i = 0; i < arrOneshot.size(); i++) {
                    CBlock cb = arrOneshot.get(i);
                    if (!IsInCurrOnetouch(this.m_arrCurrOnetouch, cb)) {
                        this.m_arrCurrOnetouch.add(cb);
                    }
                }
                break;
            case 1:
                for (i = 0; i < arrStock.size(); i++) {
                    CBlock cb = arrStock.get(i);
                    if (!IsInCurrOnetouch(this.m_arrCurrOnetouch, cb)) {
                        this.m_arrCurrOnetouch.add(cb);
                    }
                }
                break;
            case 2:
                for (i = 0; i < arrBest.size(); i++) {
                    CBlock cb = arrBest.get(i);
                    if (!IsInCurrOnetouch(this.m_arrCurrOnetouch, cb)) {
                        this.m_arrCurrOnetouch.add(cb);
                    }
                }
                break;
        }

        // An empty selection falls back to tier 0 and resets m_nPastOneshotPos, so something is
        // shown whenever any candidate exists.
        if (this.m_arrCurrOnetouch.size() < 1) {
            this.m_nPastOneshotPos = 0;
            for (i = 0; i < arrOneshot.size(); i++) {
                CBlock cb = arrOneshot.get(i);
                if (!IsInCurrOnetouch(this.m_arrCurrOnetouch, cb)) {
                    this.m_arrCurrOnetouch.add(cb);
                }
            }
        }
    }

    /**
     * Scores the trial board. In each column, every empty cell below the topmost filled one counts
     * as a hole, and each completely filled row takes one off. Example: a column filled only at
     * row 10 adds 3, for rows 11 to 13; one full row then brings the total to 2.
     */
    private int GetHoleCount() {
        int c;
        int count = 0;
        for (int k = 0; k < 8; k++) {
            boolean bUp = false;
            for (int j = 0; j < 14; j++) {
                if (bUp && this.m_BoardList[j][k] == 0) {
                    count++;
                }
                if (this.m_BoardList[j][k] == 1) {
                    bUp = true;
                }
            }
        }
        for (int i = 0; i < 14; i++) {
            // c2 stays 1, so c is nonzero only when all eight cells of the row hold 1.
            int c2 = 1;
            int j2 = 0;
            while (true) {
                if (j2 < 8) {
                    if (this.m_BoardList[i][j2] != 1) {
                        c = 0;
                        break;
                    } else {
                        j2++;
                    }
                } else {
                    c = c2;
                    break;
                }
            }
            if (c != 0) {
                count--;
            }
        }
        return count;
    }

    /**
     * Each candidate's cells are set to 1 only for scoring and then reset to 0. Resetting to 0 is
     * right only because candidates were accepted where ProcessBound found every on-board cell
     * empty.
     */
    private void UpdateOnetouchPoint() {
        for (int n = 0; n < this.m_arrOnetouch.size(); n++) {
            CBlock cb = this.m_arrOnetouch.get(n);
            for (int i = 0; i < 4; i++) {
                int x = cb.x[i];
                int y = cb.y[i];
                if (x >= 0 && x < 8 && y >= 0 && y < 14) {
                    this.m_BoardList[y][x] = 1;
                }
            }
            cb.m_nPoint = GetHoleCount();
            for (int i = 0; i < 4; i++) {
                int x2 = cb.x[i];
                int y2 = cb.y[i];
                if (x2 >= 0 && x2 < 8 && y2 >= 0 && y2 < 14) {
                    this.m_BoardList[y2][x2] = 0;
                }
            }
        }
    }

    /**
     * Returns 1 for a cell past the bottom row or on a filled cell, 2 for a cell left or right of
     * the board, and 0 if all four fit. Cells above row 0 are not checked. The first offending
     * cell decides, so a shape both past the floor and past a wall can return either code.
     */
    private int ProcessBound(int x, int y, CBlock cb) {
        for (int n = 0; n < 4; n++) {
            int x1 = x + cb.x[n];
            int y1 = y + cb.y[n];
            if (y1 >= 14) {
                return 1;
            }
            if (x1 >= 8) {
                return 2;
            }
            if (x1 < 0) {
                return 2;
            }
            if (x1 >= 0 && x1 < 8 && y1 >= 0 && y1 < 14 && this.m_BoardList[y1][x1] == 1) {
                return 1;
            }
        }
        return 0;
    }

    private void OnHomekeyAlarm(int nSec, boolean bRealAlarm) {
        cCHomeKeyDate.SetToReadHomekeyAlarm(true);

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar cal = Calendar.getInstance();
        Intent intent = new Intent("com.cysaria.gogogohomekey");
        intent.setClass(this, AlarmReceiver.class);
        // Request code -2 for a real alarm and -3 otherwise. With FLAG_UPDATE_CURRENT, a second
        // call with the same code reuses that PendingIntent and updates its extras.
        int nRequestCode = -3;
        if (bRealAlarm) {
            nRequestCode = -2;
        }
        intent.putExtra("requestCode", nRequestCode);
        // Fires nSec seconds from now. A value of 0 fires at once; 5 is used when Home is pressed.
        startAlarm(this, PendingIntent.getBroadcast(this, nRequestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT), cal.getTimeInMillis() + (nSec * 1000));
        this.m_bfinishing = true;
        finish();
    }

    @Override
    protected void onNewIntent(Intent intentNew) {
        super.onNewIntent(intentNew);
        // Data is reloaded before the new intent becomes current and is processed. If the home key
        // flag is then set, the alarm is scheduled at once and the activity finishes.
        if (intentNew != null) {
            ProcessReadDatas(this);
            setIntent(intentNew);
            ProcessIntent();
            if (CHomeKeyDate.m_bToReadHomekeyAlarm) {
                OnHomekeyAlarm(0, false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        stopRepeatingTask();

        releaseCpuLock();

        if (this.mHomeWatcher != null) {
            this.mHomeWatcher.stopWatch();
        }

        this.m_bRealAlarmVibe = false;
        // Vibration is cancelled on destroy whether or not it was started.
        this.vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        this.vibe.cancel();
    }

    private boolean checkPermissionLocation() {
        // Below API 23, permissions are granted at install, so there is nothing to request.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        if (CheckPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return true;
        }

        // When a rationale is due, the app's details screen in system settings opens with request
        // code 5; otherwise the permission dialog is requested with code 10. Both paths return
        // false, and the outcome arrives later through the result callbacks.
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intent, REQUEST_CODE_SETTING_ACTIVITY);
            return false;
        }

        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_REQUEST_LOCATION);
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        ProcessReadDatas(this);

        if (this.m_bSelectMode) {
            SetSelectMode(false);
        }

        SetWidgetMode(false);

        RefreshSceneFirstUI();

        UpdateTheme();

        ProcessIntent();
        // Clearing the intent keeps the next onResume from processing it again.
        setIntent(null);

        startRepeatingTask();

        ProcessRealAlarm();

        if (CHomeKeyDate.m_bRealAlarm) {
            // The watcher is created once and reused; startWatch runs on every resume while a real
            // alarm is on.
            if (this.mHomeWatcher == null) {
                this.mHomeWatcher = new HomeWatcher();
                this.mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
                    @Override
                    public void onHomePressed() {
                        if (CHomeKeyDate.m_bRealAlarm) {
                            // Schedules the alarm again in 5 seconds and finishes, then asks
                            // repeatedly for this task to be brought to the front.
                            cysaria.this.OnHomekeyAlarm(5, false);
                            ActivityManager am = (ActivityManager) cysaria.this.getSystemService(Context.ACTIVITY_SERVICE);
                            am.moveTaskToFront(cysaria.this.getTaskId(), 0);
                            am.moveTaskToFront(cysaria.this.getTaskId(), 0);
                            am.moveTaskToFront(cysaria.this.getTaskId(), 0);
                        }
                    }

                    @Override
                    public void onHomeLongPressed() {
                        if (CHomeKeyDate.m_bRealAlarm) {
                            ActivityManager am = (ActivityManager) cysaria.this.getSystemService(Context.ACTIVITY_SERVICE);
                            am.moveTaskToFront(cysaria.this.getTaskId(), 0);
                            am.moveTaskToFront(cysaria.this.getTaskId(), 0);
                            am.moveTaskToFront(cysaria.this.getTaskId(), 0);
                            am.moveTaskToFront(cysaria.this.getTaskId(), 0);
                            // Further attempts to bring the task to the front follow after 100,
                            // 500 and 1000 ms.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((ActivityManager) cysaria.this.getSystemService(Context.ACTIVITY_SERVICE)).moveTaskToFront(cysaria.this.getTaskId(), 0);
                                }
                            }, 100L);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((ActivityManager) cysaria.this.getSystemService(Context.ACTIVITY_SERVICE)).moveTaskToFront(cysaria.this.getTaskId(), 0);
                                }
                            }, 500L);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((ActivityManager) cysaria.this.getSystemService(Context.ACTIVITY_SERVICE)).moveTaskToFront(cysaria.this.getTaskId(), 0);
                                }
                            }, 1000L);
                        }
                    }
                });
            }
            this.mHomeWatcher.startWatch();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private int GetSelectedNum() {
        int count = 0;
        for (int n = 0; n < this.listCUIScene_First_1Row.size(); n++) {
            if (this.listCUIScene_First_1Row.get(n).m_bcCheckSelect) {
                count++;
            }
        }
        return count;
    }
	// End Declaration of variables (Views to put into layouts)

	// Applies the colour theme from the settings to the views and refreshes the rows
	private void UpdateTheme() {
		try {
			int i = 0;
			for (i = 0; i < m_listCYsLinearLayout.size(); i++) {
				if (m_listCYsLinearLayout.get(i).m_nLType == 1)
					m_listCYsLinearLayout
							.get(i)
							.SetColorNormal(
									Color.argb(CSettings.m_nSettings[8],
											CSettings.m_nSettings[9],
											CSettings.m_nSettings[10],
											CSettings.m_nSettings[11]));
				else if (m_listCYsLinearLayout.get(i).m_nLType == 0)
					m_listCYsLinearLayout
							.get(i)
							.SetColorNormal(
									Color.argb(CSettings.m_nSettings[16],
											CSettings.m_nSettings[17],
											CSettings.m_nSettings[18],
											CSettings.m_nSettings[19]));
			}

			for (i = 0; i < 5; i++) {
				// Each swatch gets its own drawable because setColor changes the instance. Reusing
				// one drawable would leave every swatch showing the last colour.
				final GradientDrawable background = new GradientDrawable();

				background.setShape(GradientDrawable.RECTANGLE);
				// Settings are read as five ARGB groups of four, group i at indices i*4..i*4+3, so
				// the array needs at least 20 entries. Every entry is expected to lie in 0..255.
				background.setColor(Color.argb(CSettings.m_nSettings[i * 4],
						CSettings.m_nSettings[i * 4 + 1],
						CSettings.m_nSettings[i * 4 + 2],
						CSettings.m_nSettings[i * 4 + 3]));
				// Contrast rule used throughout: if the RGB channels of a colour group add up to
				// more than 384 (an average above 128), the colour counts as light and gets black;
				// otherwise white. For example, (200, 200, 0) sums to 400 and gets a black stroke.
				if (CSettings.m_nSettings[i * 4 + 1]
						+ CSettings.m_nSettings[i * 4 + 2]
						+ CSettings.m_nSettings[i * 4 + 3] > 384)
					background.setStroke(1, Color.BLACK);
				else
					background.setStroke(1, Color.WHITE);
				// Groups do not follow view order: group 3 (indices 12..15) goes to _6_2 and group
				// 4 (indices 16..19) goes to _5_2.
				switch (i) {
				case 0:
					btScene_Settings_2_2.setBackgroundDrawable(background);
					break;
				case 1:
					btScene_Settings_3_2.setBackgroundDrawable(background);
					break;
				case 2:
					btScene_Settings_4_2.setBackgroundDrawable(background);
					break;
				case 3:
					btScene_Settings_6_2.setBackgroundDrawable(background);
					break;
				case 4:
					btScene_Settings_5_2.setBackgroundDrawable(background);
					break;
				}
			}

			// Group 4 (indices 17..19) is the fill of type-0 layouts. Text views of any type but
			// 1, and every edit text, are set for contrast against it.
			if (CSettings.m_nSettings[17] + CSettings.m_nSettings[18]
					+ CSettings.m_nSettings[19] > 384) {
				for (i = 0; i < m_listCYsTextView.size(); i++)
					if (m_listCYsTextView.get(i).m_nType != 1)
						m_listCYsTextView.get(i).m_Text
								.setTextColor(Color.BLACK);
				for (i = 0; i < m_listCYsEditText.size(); i++)
					m_listCYsEditText.get(i).et.setTextColor(Color.BLACK);
				tvScene3Title.m_Text.setTextColor(Color.rgb(50, 50, 50));
				tvScene3Time.m_Text.setTextColor(Color.rgb(60, 60, 60));
				// Static, so the style chosen here is shared by every instance: 3 on a light fill,
				// 2 on a dark one.
				m_nDialogStyle = 3;
			} else {
				for (i = 0; i < m_listCYsTextView.size(); i++)
					if (m_listCYsTextView.get(i).m_nType != 1)
						m_listCYsTextView.get(i).m_Text
								.setTextColor(Color.WHITE);
				for (i = 0; i < m_listCYsEditText.size(); i++)
					m_listCYsEditText.get(i).et.setTextColor(Color.WHITE);
				tvScene3Title.m_Text.setTextColor(Color.rgb(205, 205, 205));
				tvScene3Time.m_Text.setTextColor(Color.rgb(195, 195, 195));
				m_nDialogStyle = 2;
			}

			// Group 2 (indices 9..11) is the fill of type-1 layouts. Layout buttons and type-1
			// text views are set for contrast against it.
			if (CSettings.m_nSettings[9] + CSettings.m_nSettings[10]
					+ CSettings.m_nSettings[11] > 384) {
				for (i = 0; i < m_listCYsLinearLayout.size(); i++)
					m_listCYsLinearLayout.get(i).bt.setTextColor(Color.BLACK);
				for (i = 0; i < m_listCYsTextView.size(); i++)
					if (m_listCYsTextView.get(i).m_nType == 1)
						m_listCYsTextView.get(i).m_Text
								.setTextColor(Color.BLACK);
			} else {
				for (i = 0; i < m_listCYsLinearLayout.size(); i++)
					m_listCYsLinearLayout.get(i).bt.setTextColor(Color.WHITE);
				for (i = 0; i < m_listCYsTextView.size(); i++)
					if (m_listCYsTextView.get(i).m_nType == 1)
						m_listCYsTextView.get(i).m_Text
								.setTextColor(Color.WHITE);
			}

			btScene_Settings_12_2_1.UpdateGone();
			btScene_Settings_1_2_3.UpdateGone();
			btScene_Settings_Vibe_2_3.UpdateGone();
			btScene_Settings_7_2_1.UpdateGone();
			btScene_Settings_8_2_1.UpdateGone();
			btScene_Settings_9_2_1.UpdateGone();

			// A stricter threshold than elsewhere: the sum must exceed 543, an average above 181.
			// The overlay's alpha is 255 minus settings[0], so it stays in 0..255 only while
			// settings[0] does.
			if (CSettings.m_nSettings[5] + CSettings.m_nSettings[6]
					+ CSettings.m_nSettings[7] > 543)
				btScene_Settings_10.SetColorNormal(Color.argb(
						(255 - CSettings.m_nSettings[0]), 0, 0, 0));
			else
				btScene_Settings_10.SetColorNormal(Color.argb(
						(255 - CSettings.m_nSettings[0]), 255, 255, 255));
			layoutScene_Settings_10.SetColorNormal(Color.argb(
					CSettings.m_nSettings[0], CSettings.m_nSettings[1],
					CSettings.m_nSettings[2], CSettings.m_nSettings[3]));

			// Runs only after every SetColorNormal call in this method, so each layout is
			// refreshed with its final colour.
			for (i = 0; i < m_listCYsLinearLayout.size(); i++)
				m_listCYsLinearLayout.get(i).UpdateTexture();

			// Group 3 colours the value labels. It is applied after the black/white pass, so for
			// any label that is also in m_listCYsTextView, this colour wins.
			btAdd_Humidity2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
			layoutScene_First_Temperature5_1.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
			layoutScene_First_Temperature5_2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
			layoutScene_First_Humidity5_1.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
			layoutScene_First_TypeofNotification2.m_Text.setTextColor(Color
					.argb(CSettings.m_nSettings[12],
							CSettings.m_nSettings[13],
							CSettings.m_nSettings[14],
							CSettings.m_nSettings[15]));

			btAdd_AfterTime2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
			btAdd_RepeatTime2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
			btAdd_Time2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
			for (i = 0; i < listCUIScene_RepeatHours_1Row.size(); i++)
				listCUIScene_RepeatHours_1Row.get(i).btAdd_Hours2.m_Text
						.setTextColor(Color.argb(CSettings.m_nSettings[12],
								CSettings.m_nSettings[13],
								CSettings.m_nSettings[14],
								CSettings.m_nSettings[15]));
			for (i = 0; i < listCUIScene_RepeatTime_1Row.size(); i++) {
				listCUIScene_RepeatTime_1Row.get(i).btAdd_Hours2.m_Text
						.setTextColor(Color.argb(CSettings.m_nSettings[12],
								CSettings.m_nSettings[13],
								CSettings.m_nSettings[14],
								CSettings.m_nSettings[15]));
				listCUIScene_RepeatTime_1Row.get(i).btAdd_Minutes2.m_Text
						.setTextColor(Color.argb(CSettings.m_nSettings[12],
								CSettings.m_nSettings[13],
								CSettings.m_nSettings[14],
								CSettings.m_nSettings[15]));
			}
			btAdd_Repeatweek2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
			btAdd_RepeatDayofweek2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
			btAdd_Date2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
			btAdd_Month2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));

			btAdd_DateRepeat2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
			btAdd_HourRepeat2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
			btAdd_MinuteRepeat2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));

			btAdd_Repeat2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));

			btAdd_KindOfRingtone2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));

			btAdd_Vibration2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));

			btScene_Settings_13_2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
			btScene_Settings_14_2.m_Text.setTextColor(Color.argb(
					CSettings.m_nSettings[12], CSettings.m_nSettings[13],
					CSettings.m_nSettings[14], CSettings.m_nSettings[15]));

			// Rows are refreshed last, after all shared colours and m_nDialogStyle are set.
			for (i = 0; i < listCUIScene_First_1Row.size(); i++)
				listCUIScene_First_1Row.get(i).UpdateFirstScene1Row();
			// listCUIScene_First_1RowBLE is static and starts as null. If it is still null here,
			// the exception is caught below and the flag is not set.
			for (i = 0; i < listCUIScene_First_1RowBLE.size(); i++)
				listCUIScene_First_1RowBLE.get(i).UpdateFirstScene1Row();
			// Reached only if nothing above threw. On any exception the rest of the theme is
			// skipped and the flag keeps its old value.
			m_bToUpdateFontSizeView = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Builds and shows the ARGB editor for one colour slot (0 to 4). Values load from CSettings
     * and are saved back only on OK.
     */
    private void OpenWidgetColorSetting(int nSettingIndex)
    {
        // The slot index is stored before the permission check, so it is already set even when the
        // method returns early.
        m_nCurrColorSettings = nSettingIndex;

        // From API 23, drawing over other apps needs a runtime grant. Without it, this opens the
        // system settings screen for this package and returns without showing the dialog, so the
        // user has to open the colour setting again after granting.
        if (Build.VERSION.SDK_INT >= 23)
        {
            if (!Settings.canDrawOverlays(this))
            {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, ACTIVITYCODE_MY_SYSTEM_ALERT_WINDOW);
                return;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(cysaria.this, m_nDialogStyle);
        LayoutInflater inflater = getLayoutInflater();

        View view = inflater.inflate(R.layout.settings_2_1, null);
        builder.setView(view);

        // Cancelling does nothing, so the slot keeps its previous values.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
            }
        });

        // OK is the only path that writes the colour back. Cancel, the negative button and
        // dismissal leave CSettings untouched.
        builder.setPositiveButton(getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
                SeekBar seekbarwidget_a = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_a);
                SeekBar seekbarwidget_r = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_r);
                SeekBar seekbarwidget_g = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_g);
                SeekBar seekbarwidget_b = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_b);

                // Each colour slot occupies four consecutive entries in CSettings.m_nSettings, in
                // the order alpha, red, green, blue. For example, slot 2 uses indices 8 to 11 and
                // slot 4 uses 16 to 19.
                CSettings.m_nSettings[m_nCurrColorSettings*4] = seekbarwidget_a.getProgress();
                CSettings.m_nSettings[m_nCurrColorSettings*4+1] = seekbarwidget_r.getProgress();
                CSettings.m_nSettings[m_nCurrColorSettings*4+2] = seekbarwidget_g.getProgress();
                CSettings.m_nSettings[m_nCurrColorSettings*4+3] = seekbarwidget_b.getProgress();

                // This flag is static, so it stays set across instances of this activity until
                // some other code clears it.
                m_bSettingDataChanged = true;

                UpdateTheme();
            }
        });
        builder.setNegativeButton(getResources().getString(android.R.string.cancel), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int id)
            {
            }
        });

        // Only slots 0 to 4 get a title. Any other index opens an untitled dialog.
        switch (m_nCurrColorSettings)
        {
            case 0:
                builder.setTitle(getStringResourceByName("Widgetbackgroundcolor"));
                break;
            case 1:
                builder.setTitle(getStringResourceByName("Widgettextcolor"));
                break;
            case 2:
                builder.setTitle(getStringResourceByName("Buttoncolor"));
                break;
            case 3:
                builder.setTitle(getStringResourceByName("textcolor"));
                break;
            case 4:
                builder.setTitle(getStringResourceByName("BackgroundColor"));
                break;
        }

        m_widgetcoloralert = builder.create();
        m_widgetcoloralert.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface arg0)
            {
                // Both dialog buttons get 25dip text.
                m_widgetcoloralert.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.0f);
                m_widgetcoloralert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25.0f);
            }
        });
        // The listener is set before show(), which is when the dialog sends its show event.
        m_widgetcoloralert.show();

        // Dialog views can be looked up only after show() has installed the content view. That is
        // why every lookup comes after the call above.
        m_cEditTextRgb = (EditText)m_widgetcoloralert.findViewById(R.id.widgetcolorargbtext);
        m_cEditTextRgb.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable arg0)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3)
            {
                // "#RRGGBB"
                if (s.length() == 7)
                {
                    try
                    {
                        // Color.parseColor throws IllegalArgumentException on malformed text, and
                        // the catch below swallows it, so a bad entry leaves the bars unchanged.
                        // Example: "#336699" gives r=0x33=51, g=0x66=102, b=0x99=153.
                        int i = Color.parseColor(s.toString());

                        int r = (i >> 16) & 0xFF;
                        int g = (i >> 8) & 0xFF;
                        int b = (i >> 0) & 0xFF;

                        if (r > 255)
                            r = 255;
                        if (g > 255)
                            g = 255;
                        if (b > 255)
                            b = 255;
                        if (r < 0)
                            r = 0;
                        if (g < 0)
                            g = 0;
                        if (b < 0)
                            b = 0;

                        SeekBar seekbarwidget_a = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_a);
                        SeekBar seekbarwidget_r = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_r);
                        SeekBar seekbarwidget_g = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_g);
                        SeekBar seekbarwidget_b = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_b);

                        // Alpha is kept from the bar so that typing a hex colour changes RGB only.
                        int a = seekbarwidget_a.getProgress();
                        // Each setProgress fires that bar's change listener, which refreshes the
                        // preview. The explicit background set below only covers the hex path.
                        seekbarwidget_r.setProgress(r);
                        seekbarwidget_g.setProgress(g);
                        seekbarwidget_b.setProgress(b);

                        LinearLayout colorLayout = (LinearLayout) m_widgetcoloralert.findViewById(R.id.widgetcolorLayout);
                        colorLayout.setBackgroundColor(Color.argb(a, r, g, b));

                        NumberPicker seekbarwidgetvalue_a = (NumberPicker)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_value_a);
                        NumberPicker seekbarwidgetvalue_r = (NumberPicker)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_value_r);
                        NumberPicker seekbarwidgetvalue_g = (NumberPicker)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_value_g);
                        NumberPicker seekbarwidgetvalue_b = (NumberPicker)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_value_b);

                        seekbarwidgetvalue_a.setValue(a);
                        seekbarwidgetvalue_r.setValue(r);
                        seekbarwidgetvalue_g.setValue(g);
                        seekbarwidgetvalue_b.setValue(b);

                        // dark, mostly opaque background gets white text
                        if (r+g+b <= 384 && a >= 100)
                            m_cEditTextRgb.setTextColor(Color.WHITE);
                        else
                            m_cEditTextRgb.setTextColor(Color.BLACK);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });

        SeekBar seekbarwidget_a = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_a);
        // setMax(255) must come before setProgress. A SeekBar's default max is 100, so a stored
        // 200 would be clamped to 100 and then saved back that way on OK.
        seekbarwidget_a.setMax(255);
        seekbarwidget_a.setProgress(CSettings.m_nSettings[m_nCurrColorSettings*4]);

        SeekBar seekbarwidget_r = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_r);
        seekbarwidget_r.setMax(255);
        seekbarwidget_r.setProgress(CSettings.m_nSettings[m_nCurrColorSettings*4+1]);

        SeekBar seekbarwidget_g = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_g);
        seekbarwidget_g.setMax(255);
        seekbarwidget_g.setProgress(CSettings.m_nSettings[m_nCurrColorSettings*4+2]);

        SeekBar seekbarwidget_b = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_b);
        seekbarwidget_b.setMax(255);
        seekbarwidget_b.setProgress(CSettings.m_nSettings[m_nCurrColorSettings*4+3]);

        // SeekBar.getThumb() exists only from API 16, so older devices tint just the progress
        // track. SRC_IN keeps each drawable's shape and replaces its colour.
        if (Build.VERSION.SDK_INT < 16)
        {
            seekbarwidget_r.getProgressDrawable().setColorFilter(0xffff0000, PorterDuff.Mode.SRC_IN);
            seekbarwidget_g.getProgressDrawable().setColorFilter(0xff00ff00, PorterDuff.Mode.SRC_IN);
            seekbarwidget_b.getProgressDrawable().setColorFilter(0xff0000ff, PorterDuff.Mode.SRC_IN);
        }
        else
        {
            seekbarwidget_r.getProgressDrawable().setColorFilter(0xffff0000, PorterDuff.Mode.SRC_IN);
            seekbarwidget_r.getThumb().setColorFilter(0xffff0000, PorterDuff.Mode.SRC_IN);
            seekbarwidget_g.getProgressDrawable().setColorFilter(0xff00ff00, PorterDuff.Mode.SRC_IN);
            seekbarwidget_g.getThumb().setColorFilter(0xff00ff00, PorterDuff.Mode.SRC_IN);
            seekbarwidget_b.getProgressDrawable().setColorFilter(0xff0000ff, PorterDuff.Mode.SRC_IN);
            seekbarwidget_b.getThumb().setColorFilter(0xff0000ff, PorterDuff.Mode.SRC_IN);
        }

        TextView seekbartext_a = (TextView)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_text_a);
        TextView seekbartext_r = (TextView)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_text_r);
        TextView seekbartext_g = (TextView)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_text_g);
        TextView seekbartext_b = (TextView)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_text_b);

        NumberPicker seekbarwidgetvalue_a = (NumberPicker)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_value_a);
        NumberPicker seekbarwidgetvalue_r = (NumberPicker)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_value_r);
        NumberPicker seekbarwidgetvalue_g = (NumberPicker)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_value_g);
        NumberPicker seekbarwidgetvalue_b = (NumberPicker)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_value_b);

        // With wrapping off, scrolling a picker past either end stops there instead of jumping to
        // the other end of the range.
        seekbarwidgetvalue_a.setWrapSelectorWheel(false);
        seekbarwidgetvalue_r.setWrapSelectorWheel(false);
        seekbarwidgetvalue_g.setWrapSelectorWheel(false);
        seekbarwidgetvalue_b.setWrapSelectorWheel(false);

        seekbartext_r.setTextColor(0xffff0000);
        seekbartext_g.setTextColor(0xff00ff00);
        seekbartext_b.setTextColor(0xff0000ff);

        setNumberPickerTextColor(seekbarwidgetvalue_r, 0xffff0000);
        setNumberPickerTextColor(seekbarwidgetvalue_g, 0xff00ff00);
        setNumberPickerTextColor(seekbarwidgetvalue_b, 0xff0000ff);

        // This reads the RGB of slot 4 (indices 17, 18, 19 are 4*4+1 to 4*4+3), whatever slot is
        // being edited. The alpha row's text and tint depend only on that stored colour. 384 is
        // 3*128: a sum of 384 or less counts as dark and gets white text.
        if (CSettings.m_nSettings[17]+CSettings.m_nSettings[18]+CSettings.m_nSettings[19] <= 384)
        {
            seekbartext_a.setTextColor(0xffffffff);
            setNumberPickerTextColor(seekbarwidgetvalue_a, 0xffffffff);

            // The alpha bar uses the same API 16 split as the RGB bars: the thumb is tinted only
            // when getThumb() is available.
            if (Build.VERSION.SDK_INT < 16)
                seekbarwidget_a.getProgressDrawable().setColorFilter(0xff888888, PorterDuff.Mode.SRC_IN);
            else
            {
                seekbarwidget_a.getProgressDrawable().setColorFilter(0xff888888, PorterDuff.Mode.SRC_IN);
                seekbarwidget_a.getThumb().setColorFilter(0xff888888, PorterDuff.Mode.SRC_IN);
            }
        }
        else
        {
            seekbartext_a.setTextColor(0xff000000);
            setNumberPickerTextColor(seekbarwidgetvalue_a, 0xff000000);

            if (Build.VERSION.SDK_INT < 16)
                seekbarwidget_a.getProgressDrawable().setColorFilter(0xff444444, PorterDuff.Mode.SRC_IN);
            else
            {
                seekbarwidget_a.getProgressDrawable().setColorFilter(0xff444444, PorterDuff.Mode.SRC_IN);
                seekbarwidget_a.getThumb().setColorFilter(0xff444444, PorterDuff.Mode.SRC_IN);
            }
        }

        // A picker change is forwarded only to its bar. The bar's listener then performs the
        // preview refresh.
        seekbarwidgetvalue_a.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                SeekBar seekbarwidget_a = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_a);
                seekbarwidget_a.setProgress(newVal);
            }
        });
        seekbarwidgetvalue_r.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                SeekBar seekbarwidget_r = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_r);
                seekbarwidget_r.setProgress(newVal);
            }
        });
        seekbarwidgetvalue_g.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                SeekBar seekbarwidget_g = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_g);
                seekbarwidget_g.setProgress(newVal);
            }
        });
        seekbarwidgetvalue_b.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                SeekBar seekbarwidget_b = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_b);
                seekbarwidget_b.setProgress(newVal);
            }
        });

        // The setProgress calls above ran before any change listener was attached, so no refresh
        // has happened yet. This call makes the preview show the stored colour when the dialog
        // opens.
        UpdateWidgetColor();

        // These listeners are attached only after the initial values are loaded. fromUser is
        // ignored, so changes from presets, hex text and pickers also refresh the preview.
        seekbarwidget_a.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                UpdateWidgetColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });
        seekbarwidget_r.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                UpdateWidgetColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });
        seekbarwidget_g.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                UpdateWidgetColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });
        seekbarwidget_b.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                UpdateWidgetColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });

        // The preset swatches widgetcolor0 to widgetcolor6 each load fixed RGB values into the
        // bars.
        ImageView cColor0 = (ImageView)m_widgetcoloralert.findViewById(R.id.widgetcolor0);
        cColor0.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SeekBar seekbarwidget_a = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_a);
                SeekBar seekbarwidget_r = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_r);
                SeekBar seekbarwidget_g = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_g);
                SeekBar seekbarwidget_b = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_b);
                seekbarwidget_r.setProgress(0xC7);
                seekbarwidget_g.setProgress(0x61);
                seekbarwidget_b.setProgress(0x63);
                // setProgress does not notify when the value is unchanged, so this call still
                // refreshes the preview if the preset matches the current colour. Presets set only
                // RGB and keep the current alpha.
                UpdateWidgetColor();
            }
        });
        ImageView cColor1 = (ImageView)m_widgetcoloralert.findViewById(R.id.widgetcolor1);
        cColor1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SeekBar seekbarwidget_a = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_a);
                SeekBar seekbarwidget_r = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_r);
                SeekBar seekbarwidget_g = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_g);
                SeekBar seekbarwidget_b = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_b);
                seekbarwidget_r.setProgress(0x00);
                seekbarwidget_g.setProgress(0x00);
                seekbarwidget_b.setProgress(0x00);
                UpdateWidgetColor();
            }
        });
        ImageView cColor2 = (ImageView)m_widgetcoloralert.findViewById(R.id.widgetcolor2);
        cColor2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SeekBar seekbarwidget_a = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_a);
                SeekBar seekbarwidget_r = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_r);
                SeekBar seekbarwidget_g = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_g);
                SeekBar seekbarwidget_b = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_b);
                seekbarwidget_r.setProgress(0xFF);
                seekbarwidget_g.setProgress(0xFF);
                seekbarwidget_b.setProgress(0xFF);
                UpdateWidgetColor();
            }
        });
        ImageView cColor3 = (ImageView)m_widgetcoloralert.findViewById(R.id.widgetcolor3);
        cColor3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SeekBar seekbarwidget_a = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_a);
                SeekBar seekbarwidget_r = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_r);
                SeekBar seekbarwidget_g = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_g);
                SeekBar seekbarwidget_b = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_b);
                seekbarwidget_r.setProgress(0x80);
                seekbarwidget_g.setProgress(0xFF);
                seekbarwidget_b.setProgress(0x00);
                UpdateWidgetColor();
            }
        });
        ImageView cColor4 = (ImageView)m_widgetcoloralert.findViewById(R.id.widgetcolor4);
        cColor4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SeekBar seekbarwidget_a = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_a);
                SeekBar seekbarwidget_r = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_r);
                SeekBar seekbarwidget_g = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_g);
                SeekBar seekbarwidget_b = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_b);
                seekbarwidget_r.setProgress(0x00);
                seekbarwidget_g.setProgress(0x00);
                seekbarwidget_b.setProgress(0xFF);
                UpdateWidgetColor();
            }
        });
        ImageView cColor5 = (ImageView)m_widgetcoloralert.findViewById(R.id.widgetcolor5);
        cColor5.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SeekBar seekbarwidget_a = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_a);
                SeekBar seekbarwidget_r = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_r);
                SeekBar seekbarwidget_g = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_g);
                SeekBar seekbarwidget_b = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_b);
                seekbarwidget_r.setProgress(0x80);
                seekbarwidget_g.setProgress(0x80);
                seekbarwidget_b.setProgress(0xC0);
                UpdateWidgetColor();
            }
        });
        ImageView cColor6 = (ImageView)m_widgetcoloralert.findViewById(R.id.widgetcolor6);
        cColor6.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SeekBar seekbarwidget_a = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_a);
                SeekBar seekbarwidget_r = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_r);
                SeekBar seekbarwidget_g = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_g);
                SeekBar seekbarwidget_b = (SeekBar)m_widgetcoloralert.findViewById(R.id.widgetcolor_seekbar_b);
                seekbarwidget_r.setProgress(0x80);
                seekbarwidget_g.setProgress(0x00);
                seekbarwidget_b.setProgress(0xff);
                UpdateWidgetColor();
            }
        });
     }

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
                    cCHomeKeyDate.Setm_bRealAlarm(true);
                }
                break;
            // Like "AlarmReceiver", this branch marks a real alarm and rearms the ring-again
            // settings, but only while a sensor alarm is active; it resets the start time in
            // every case.
            case "gogogohomekey1":
                m_nAlarmStartTime = System.currentTimeMillis();
                if(OnLock_Service.m_bSensorAlarm)
                {
                    cCHomeKeyDate.SetToReadHomekeyAlarm(true);
                    cCHomeKeyDate.Setm_bRealAlarm(true);
                    cCHomeKeyDate.Setm_nRealAlarm(intent.getExtras().getInt("alarmindex", CHomeKeyDate.m_nRealAlarm));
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
    /**
     * Hands the sound over to OnLock_Service. nPlayState: 1 play, 2 pause, 0 stop; bResume
     * continues the paused track instead of loading it again.
     */
    private void ProcessPlay(boolean bResume, int nPlayState, int nKindOfRepeat, String sRingtoneUri, int nRingLouderInterval)
    {
        OnLock_Service.m_nPlayState = nPlayState;
        OnLock_Service.m_nKindOfRepeat = nKindOfRepeat;
        OnLock_Service.m_sNowRingtoneUri = sRingtoneUri;
        OnLock_Service.m_nRingLouderInterval = nRingLouderInterval;
        // Scene 0's play button and sensor switch show the new state at the next refresh.
        m_nsRefreshSceneFirstUI++;
        Intent intent = new Intent(this, OnLock_Service.class);
        intent.putExtra("isend", false);
        intent.putExtra("resume", bResume);
        ContextCompat.startForegroundService(this, intent);
    }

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
                // The kind: 0 sound and vibration, 1 sound, 2 vibration, 3 silent.
                if(OnLock_Service.m_nKindOfVibration < 2)
                {
                    GetMp(this).start();
                }

                m_nNowAlarmVibe = m_CSettings.m_nAlarmVibe;
                vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Each on/off pair lasts n*100 + (10-n)*100 = 1000 ms, which holds only for n from
                // 0 to 10. For example, n=7 gives 700 ms on and 300 ms off, and repeat index 0
                // loops the whole pattern until the vibration is cancelled.
                long[] pattern = {0, m_nNowAlarmVibe*100, (10-m_nNowAlarmVibe)*100
                        , m_nNowAlarmVibe*100, (10-m_nNowAlarmVibe)*100
                        , m_nNowAlarmVibe*100, (10-m_nNowAlarmVibe)*100};
                m_bRealAlarmVibe = OnLock_Service.m_nKindOfVibration % 2 == 0;
                if(vibe != null && m_bRealAlarmVibe)
                {
                    vibe.vibrate(pattern, 0);
                }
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
                        String num = "tel:"+OnLock_Service.m_sText_Phonenumber.trim();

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
            OnLock_Service.m_nKindOfVibration = data.nKindOfVibration;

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

	/**
	 * Shows the chosen background on both the dialog preview and the widget layout view. Either
	 * view may be null: m_ivBg before the picker first opens, and ivt when the current layout has
	 * no widgetlayoutbg.
	 */
	private void LoadBg()
	{
		// Both views are cleared first, so "" and a missing texture file leave no old background
		// behind.
		if (m_ivBg != null)
		{
			m_ivBg.setBackgroundColor(Color.argb(0, 0, 0, 0));
			m_ivBg.setImageResource(android.R.color.transparent);
		}
		ImageView ivt = (ImageView) this.findViewById(R.id.widgetlayoutbg);
		if (ivt != null)
		{
			ivt.setBackgroundColor(Color.argb(0, 0, 0, 0));
			ivt.setImageResource(android.R.color.transparent);
		}
		
		// btScene_Settings_14_2 must already exist, because it is used here without a null check.
		// The raw value shown here is replaced by the localized "none" text when the value is
		// empty.
		btScene_Settings_14_2.m_Text.setText(m_CSettings.m_sCustomBg);
		
		switch (m_CSettings.m_sCustomBg)
		{
			case "1":
				if (m_ivBg != null)
					m_ivBg.setBackgroundResource(GetDrawableResID("borderimg"));
				if (ivt != null)
					ivt.setBackgroundResource(GetDrawableResID("borderimg"));
				break;

			case "":
				btScene_Settings_14_2.m_Text.setText(getStringResourceByName("none"));
				break;

			default:
				// Any other value means an imported texture stored in the app's files directory
				File ran = new File(getFilesDir().toString(), "okbg1.png");
				// If the file is missing, both views keep the cleared state set above.
				if (ran.exists())
				{
					Bitmap b = BitmapFactory.decodeFile(ran.getAbsolutePath());
					
					if (m_ivBg != null)
						m_ivBg.setImageBitmap(b);
					if (ivt != null)
						ivt.setImageBitmap(b);
				}
				break;
		}
	}

	/**
	 * Sizes are fractions of the stored w and h. For example, with w = 1000 and h = 2000 each
	 * choice row is 800 x 200, and its two buttons plus gap take 390 + 20 + 390 = 800.
	 */
	private void OpenWidgetBgTexture()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this, m_nDialogStyle);
		
		m_loutExportT = new CYsLinearLayout(this);
		m_loutExportT.SetNoColor();
		m_loutExportT.setOrientation(LinearLayout.VERTICAL);
		m_textExportT = new CYsTextView(this);
		m_loutExportT.addView(m_textExportT, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) ((double) w * 0.7D)));
		
		m_loutExport = new CYsLinearLayout(this);
		m_loutExport.setOrientation(LinearLayout.VERTICAL);
		m_loutExport.SetNoColor();
		m_scExport = new ScrollView(this);
		m_listExportPage = new CYsLinearLayout(this);
		m_listExportPage.SetNoColor();
		m_listExportPage.setOrientation(LinearLayout.VERTICAL);
		m_scExport.addView(m_listExportPage.m_L, MakeLayoutParam(0, 0, 0, 0, 0, 1, w));
		
		// This replaces any earlier preview view, so LoadBg always updates the one in the newest
		// dialog.
		m_ivBg = new ImageView(this);
		m_listExportPage.m_LTexture.addView(m_ivBg, MakeLayoutParam((int) ((double) h * 0.12D), 0, 0, 0, 0, 0, (int) ((double) w * 0.8D)));
		CYsLinearLayout sp1 = new CYsLinearLayout(this);
		sp1.SetNoColor();
		m_listExportPage.addView(sp1, MakeLayoutParam((int) ((double) h * 0.01D), 0, 0, 0, 0, 0, (int) ((double) w * 0.8D)));

		m_loutExport.m_LTexture.addView(m_scExport, MakeLayoutParam(0, 0, 0, 0, 0, 1, w));
		final CYsLinearLayout l = new CYsLinearLayout(this);
		l.SetNoColor();
		
		final CYsLinearLayout l1 = new CYsLinearLayout(this);
		final CYsLinearLayout l2 = new CYsLinearLayout(this);
		l1.SetNoColor();
		l2.SetNoColor();
		final CYsLinearLayout llr1 = new CYsLinearLayout(this);
		llr1.bt.setText(getStringResourceByName("none"));
		llr1.SetMyTextStyle(1, 1);
		final CYsLinearLayout llr2 = new CYsLinearLayout(this);
		llr2.bt.setText("1");
		llr2.SetMyTextStyle(1, 1);
		final CYsLinearLayout llr3 = new CYsLinearLayout(this);
		llr3.bt.setText(getStringResourceByName("ImportTexture"));
		llr3.SetMyTextStyle(1, 1);
		
		final CYsLinearLayout l2i1 = new CYsLinearLayout(this);
		l2i1.SetNoColor();
		final CYsLinearLayout l2i2 = new CYsLinearLayout(this);
		l2i2.SetNoColor();
		
		l1.addView(llr1, MakeLayoutParam((int) ((double) h * 0.1D), 0, 0, 0, 0, 1, (int) ((double) w * 0.39D)));
		// Empty gap between the two choice buttons.
		l1.addView(l2i1, MakeLayoutParam((int) ((double) h * 0.1D), 0, 0, 0, 0, 1, (int) ((double) w * 0.02D)));
		l1.addView(llr2, MakeLayoutParam((int) ((double) h * 0.1D), 0, 0, 0, 0, 1, (int) ((double) w * 0.39D)));
		m_listExportPage.addView(l1, MakeLayoutParam((int) ((double) h * 0.1D), 0, 0, 0, 0, 0, (int) ((double) w * 0.8D)), true);
		CYsLinearLayout sp2 = new CYsLinearLayout(this);
		sp2.SetNoColor();
		m_listExportPage.addView(sp2, MakeLayoutParam((int) ((double) h * 0.01D), 0, 0, 0, 0, 0, (int) ((double) w * 0.8D)));
		m_listExportPage.addView(l2, MakeLayoutParam((int) ((double) h * 0.1D), 0, 0, 0, 0, 0, (int) ((double) w * 0.8D)), true);
		l2.addView(llr3, MakeLayoutParam((int) ((double) h * 0.1D), 0, 0, 0, 0, 0, (int) ((double) w * 0.8D)));
		CYsLinearLayout sp3 = new CYsLinearLayout(this);
		sp3.SetNoColor();
		m_listExportPage.addView(sp3, MakeLayoutParam((int) ((double) h * 0.02D), 0, 0, 0, 0, 0, (int) ((double) w * 0.8D)));

		// This runs after m_ivBg is created, so the preview shows the current setting as soon as
		// the dialog opens.
		LoadBg();

		llr1.m_L.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				m_CSettings.Setm_sCustomBg("");
				LoadBg();
			}
		});
		llr2.m_L.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				m_CSettings.Setm_sCustomBg("1");
				LoadBg();
			}
		});
		llr3.m_L.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Importing does not change m_sCustomBg here. The preview updates only when LoadBg
				// runs again.
				onCreateDialog(DIALOG_LOAD_FILE_TEXTURE);
			}
		});

		m_textExportT.m_Text.setText(getStringResourceByName("widgetbgtexture"));
		builder.setCustomTitle(m_loutExportT.m_L);
		builder.setView(m_loutExport.m_L);

		dialogExport1 = builder.show();

		UpdateTheme();

		m_bToUpdateFontSizeView = true;
	}

    private void OpenDlgCustom() {
        AlertDialog.Builder ab = new AlertDialog.Builder(this, m_nDialogStyle);

        m_loutExportT = new CYsLinearLayout(this);
        m_loutExportT.SetNoColor();
        m_loutExportT.setOrientation(LinearLayout.VERTICAL);
        m_textExportT = new CYsTextView(this);
        // All sizes in this dialog are derived from w, h and sTopBtheight, so w and h must be set
        // before the dialog opens.
        m_loutExportT.addView(m_textExportT, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) (w * 0.6)));

        m_loutExport = new CYsLinearLayout(this);
        m_loutExport.setOrientation(LinearLayout.VERTICAL);
        m_loutExport.SetNoColor();
        m_scExport = new ScrollView(this);
        m_listExportPage = new CYsLinearLayout(this);
        m_listExportPage.SetNoColor();
        m_listExportPage.setOrientation(LinearLayout.VERTICAL);

        // The preview and both preset rows sit inside the ScrollView, so they scroll when the
        // dialog is short.
        m_scExport.addView(m_listExportPage.m_L, MakeLayoutParam(0, 0, 0, 0, 0, 1, w));
        m_tvExport2 = new CYsTextView(this);
        // Replaces the 20 dip size set by the CYsTextView constructor with 19 dip.
        m_tvExport2.SetTextSize(19);
        m_listExportPage.addView(m_tvExport2, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 0, (int) (w * 0.6)));
        m_loutExport.m_LTexture.addView(m_scExport, MakeLayoutParam(0, 0, 0, 0, 0, 1, w));

        m_loutExport2 = new CYsLinearLayout(this);
        m_loutExport2.SetNoColor();
        m_etExport = new CYsEditText(this);
        m_etExport.et.setText(m_CSettings.m_sCustom1);
        m_etExport.et.setMaxLines(5);
        // setTextSize(float) uses sp, replacing the 20 dip set by the CYsEditText constructor.
        m_etExport.et.setTextSize(17);
        m_loutExport2.m_LTexture.addView(m_etExport.et, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (int) (w * 0.6)));

        m_loutExport.addView(m_loutExport2, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, (int) (w * 0.6)), true);

        //弄个选择控件，功能和选择器一样，就是看着丑。
        CYsLinearLayout m_loutExport5 = new CYsLinearLayout(this);
        m_loutExport5.SetNoColor();
        CYsLinearLayout m_lin1 = new CYsLinearLayout(this);
        m_lin1.SetMyTextStyle(1, 1);
        m_lin1.bt.setText("1");
        CYsLinearLayout m_lin2 = new CYsLinearLayout(this);
        m_lin2.SetMyTextStyle(1, 1);
        m_lin2.bt.setText("2");
        CYsLinearLayout m_lin3 = new CYsLinearLayout(this);
        m_lin3.SetMyTextStyle(1, 1);
        m_lin3.bt.setText("3");
        CYsLinearLayout m_lin4 = new CYsLinearLayout(this);
        m_lin4.SetMyTextStyle(1, 1);
        m_lin4.bt.setText("4");

        CYsLinearLayout m_loutExport7 = new CYsLinearLayout(this);
        m_loutExport7.SetNoColor();
        CYsLinearLayout m_lin5 = new CYsLinearLayout(this);
        m_lin5.SetMyTextStyle(1, 1);
        m_lin5.bt.setText("5");
        CYsLinearLayout m_lin6 = new CYsLinearLayout(this);
        m_lin6.SetMyTextStyle(1, 1);
        m_lin6.bt.setText("6");
        CYsLinearLayout m_lin7 = new CYsLinearLayout(this);
        m_lin7.SetMyTextStyle(1, 1);
        m_lin7.bt.setText("7");
        CYsLinearLayout m_lin8 = new CYsLinearLayout(this);
        m_lin8.SetMyTextStyle(1, 1);
        m_lin8.bt.setText("8");

        CYsLinearLayout m_lin9 = new CYsLinearLayout(this);
        m_lin9.SetNoColor();
        CYsLinearLayout m_lin10 = new CYsLinearLayout(this);
        m_lin10.SetNoColor();
        CYsLinearLayout m_lin11 = new CYsLinearLayout(this);
        m_lin11.SetNoColor();
        CYsLinearLayout m_lin12 = new CYsLinearLayout(this);
        m_lin12.SetNoColor();
        CYsLinearLayout m_lin13 = new CYsLinearLayout(this);
        m_lin13.SetNoColor();
        CYsLinearLayout m_lin14 = new CYsLinearLayout(this);
        m_lin14.SetNoColor();
        CYsLinearLayout m_lin15 = new CYsLinearLayout(this);
        m_lin15.SetNoColor();
        CYsLinearLayout m_lin16 = new CYsLinearLayout(this);
        m_lin16.SetNoColor();
        CYsLinearLayout m_lin20 = new CYsLinearLayout(this);
        m_lin20.SetNoColor();
        CYsLinearLayout m_lin18 = new CYsLinearLayout(this);
        m_lin18.SetNoColor();
        CYsLinearLayout m_lin19 = new CYsLinearLayout(this);
        m_lin19.SetNoColor();
        // Spacer width is 1% of w. With w = 1080, each spacer is 10 and each preset button is 108,
        // so a row of 5 spacers and 4 buttons needs 482 of the 648 row width.
        int m = (int) (w * 0.01);
        m_loutExport5.addView(m_lin9, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, m));
        m_loutExport5.addView(m_lin1, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, (int) (w * 0.1)));
        m_loutExport5.addView(m_lin10, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, m));
        m_loutExport5.addView(m_lin2, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, (int) (w * 0.1)));
        m_loutExport5.addView(m_lin11, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, m));
        m_loutExport5.addView(m_lin3, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, (int) (w * 0.1)));
        m_loutExport5.addView(m_lin12, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, m));
        m_loutExport5.addView(m_lin4, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, (int) (w * 0.1)));
        m_loutExport5.addView(m_lin18, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, m));
        m_loutExport7.addView(m_lin19, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, m));
        m_loutExport7.addView(m_lin5, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, (int) (w * 0.1)));
        m_loutExport7.addView(m_lin13, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, m));
        m_loutExport7.addView(m_lin6, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, (int) (w * 0.1)));
        m_loutExport7.addView(m_lin14, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, m));
        m_loutExport7.addView(m_lin7, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, (int) (w * 0.1)));
        m_loutExport7.addView(m_lin15, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, m));
        m_loutExport7.addView(m_lin8, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, (int) (w * 0.1)));
        m_loutExport7.addView(m_lin20, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, m));
        m_listExportPage.addView(m_loutExport5, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 0, (int) (w * 0.6)), true);
        // The thin m_lin16 row, 2% of h high, separates the two preset rows.
        m_listExportPage.addView(m_lin16, MakeLayoutParam((int) (h * 0.02), 0, 0, 0, 0, 1, (int) (w * 0.6)));
        m_listExportPage.addView(m_loutExport7, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 0, (int) (w * 0.6)), true);
        m_lin1.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This preset follows the device's date-format setting. The cast assumes
                // getDateFormat returns a SimpleDateFormat.
                String format = ((SimpleDateFormat) android.text.format.DateFormat.getDateFormat(v.getContext())).toLocalizedPattern();
                // Every preset adds "\nEEEE", so the weekday name appears on a second line.
                m_etExport.et.setText(format + "\nEEEE");
            }
        });
        m_lin2.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_etExport.et.setText("yyyy/MM/dd\nEEEE");
            }
        });
        m_lin3.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_etExport.et.setText("dd-MM-yyyy\nEEEE");
            }
        });
        m_lin4.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_etExport.et.setText("dd/MM/yyyy\nEEEE");
            }
        });
        m_lin5.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_etExport.et.setText("yyyy-MM-dd\nEEEE");
            }
        });
        m_lin6.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_etExport.et.setText("MM/dd/yyyy\nEEEE");
            }
        });
        m_lin7.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_etExport.et.setText("MM-dd-yyyy\nEEEE");
            }
        });
        m_lin8.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_etExport.et.setText("dd/MM/yyyy\nEEEE");
            }
        });

        m_loutExport3 = new CYsLinearLayout(this);
        m_loutExport3.SetNoColor();
        m_btExportOk = new CYsLinearLayout(this);
        m_btExportOk.SetMyTextStyle(1, 1);
        m_btExportCancel = new CYsLinearLayout(this);
        m_btExportCancel.SetMyTextStyle(1, 1);
        m_btExportOk.bt.setText(android.R.string.ok);
        m_btExportCancel.bt.setText(android.R.string.cancel);
        CYsLinearLayout m_lin21 = new CYsLinearLayout(this);
        m_lin21.SetNoColor();
        CYsLinearLayout m_lin22 = new CYsLinearLayout(this);
        m_lin22.SetNoColor();
        CYsLinearLayout m_lin23 = new CYsLinearLayout(this);
        m_lin23.SetNoColor();

        m_loutExport3.addView(m_lin22, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, (int) (w * 0.01)));
        // Button height is 70% of sTopBtheight: 150 × 0.7 = 105.
        m_loutExport3.addView(m_btExportCancel, MakeLayoutParam((int) (sTopBtheight * 0.7), 0, 0, 0, 0, 1, (int) (w * 0.15)));
        m_loutExport3.m_LTexture.addView(m_lin21.m_L, MakeLayoutParam((int) (sTopBtheight * 0.7), 0, 0, 0, 0, 1, (int) (w * 0.01)));
        m_loutExport3.addView(m_btExportOk, MakeLayoutParam((int) (sTopBtheight * 0.7), 0, 0, 0, 0, 1, (int) (w * 0.15)));
        m_loutExport3.addView(m_lin23, MakeLayoutParam((int) (h * 0.1), 0, 0, 0, 0, 1, (int) (w * 0.01)));

        m_loutExport.addView(m_loutExport3, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, (int) (w * 0.7)), true);

        m_btExportOk.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new pattern is stored before every alarm's time string is rebuilt. The text
                // is saved exactly as typed; only UpdateDlgCustom catches a bad pattern.
                m_CSettings.m_sCustom1 = m_etExport.et.getText().toString();
                // btScene_Settings_19_2 is never assigned in this method, so it must already exist
                // when OK is pressed.
                btScene_Settings_19_2.m_Text.setText(m_CSettings.m_sCustom1);
                m_bSettingDataChanged = true;
                m_bToUpdateFontSizeView = true;
                for (int ii = 0; ii < cCAlarmDataList.size(); ii++)
                    UpdateTimeString(cCAlarmDataList.get(ii), true);
                dialogExport.dismiss();
            }
        });
        m_btExportCancel.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogExport.dismiss();
            }
        });
        m_textExportT.m_Text.setText(getStringResourceByName("DateFormat"));
        ab.setCustomTitle(m_loutExportT.m_L);
        ab.setView(m_loutExport.m_L);
        // dialogExport is set here, before any button can be clicked, so the dismiss() calls in
        // the handlers always have a dialog.
        dialogExport = ab.show();
        // UpdateTheme runs after show(). Every CYsTextView and CYsEditText built above has already
        // added itself to m_listCYsTextView or m_listCYsEditText.
        UpdateTheme();
    }

    private void UpdateDlgCustom() {
        try {
            // Both views exist only after OpenDlgCustom has run, so calls made before the dialog
            // is built do nothing.
            if (m_tvExport2 == null || m_etExport == null) return;
            // The boxed Long is accepted because DateFormat.format(Object) treats a Number as
            // epoch milliseconds.
            Long l = System.currentTimeMillis();
            String format;
            // With m_bEnglish set, Locale.ENGLISH keeps names such as EEEE in English; otherwise
            // the device default locale supplies them.
            if (m_CSettings.m_bEnglish)
                format = new SimpleDateFormat(m_etExport.et.getText().toString(), Locale.ENGLISH).format(l);
            else
                format = new SimpleDateFormat(m_etExport.et.getText().toString()).format(l);
            m_tvExport2.m_Text.setText(format);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * nTypeofNotification selects the field: 1 text phone number, 2 email address, 3 call phone
	 * number. Any other value leaves the edit box empty and the title blank, and OK then stores no
	 * text. Every call rebuilds the views and overwrites the m_loutExport* fields, so only the
	 * latest dialog is reachable through them.
	 */
	private void OpenDlgPurposePhoneEmail(final int nTypeofNotification) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				m_nDialogStyle);
		CYsLinearLayout bt = new CYsLinearLayout(cysaria.this);
		CYsLinearLayout btCancel = new CYsLinearLayout(cysaria.this);
		CYsLinearLayout bt2 = new CYsLinearLayout(cysaria.this);
		bt2.SetNoColor();
		bt.bt.setText(android.R.string.ok);
		bt.SetMyTextStyle(1, 1);

		btCancel.bt.setText(android.R.string.cancel);
		btCancel.SetMyTextStyle(1, 1);
		m_loutExportT = new CYsLinearLayout(cysaria.this);
		m_loutExportT.SetNoColor();
		m_loutExportT.setOrientation(LinearLayout.VERTICAL);
		m_textExportT = new CYsTextView(cysaria.this);
		m_loutExportT.addView(
				m_textExportT,
				MakeLayoutParam(sTopBtheight,0,0,0,0,1,(int) (w*0.7)));	
		m_loutExport = new CYsLinearLayout(cysaria.this);
		m_loutExport.setOrientation(LinearLayout.VERTICAL);
		m_loutExport.SetNoColor();
		m_scExport = new ScrollView(cysaria.this);
		m_listExportPage = new CYsLinearLayout(cysaria.this);
		m_listExportPage.SetNoColor();
		m_listExportPage.setOrientation(LinearLayout.VERTICAL);
		m_scExport.addView(m_listExportPage.m_L,
		MakeLayoutParam(0, 0, 0, 0, 0,1,w));
		m_loutExport.m_LTexture.addView(m_scExport,
		MakeLayoutParam(0, 0, 0, 0, 0,1,w));
		CYsLinearLayout bt3 = new CYsLinearLayout(cysaria.this);
		bt3.bt.setText(getStringResourceByName("Default"));
		bt3.SetMyTextStyle(1, 1);

		// The edit box is prefilled from the stored settings in scene 0 and from cCurr, the alarm
		// being edited, in the other scenes, as OK below stores it.
		m_etTypeofnotify =new CYsEditText(cysaria.this);
		switch (nTypeofNotification){
			case 1:
				m_etTypeofnotify.et.setText(m_nScene == 0 ? m_CSettings.m_sText_Phonenumber : cCurr.m_sText_Phonenumber);
				break;
			case 2:
				m_etTypeofnotify.et.setText(m_nScene == 0 ? m_CSettings.m_sEmailaddress : cCurr.m_sEmailaddress);
				break;
			case 3:
				m_etTypeofnotify.et.setText(m_nScene == 0 ? m_CSettings.m_sCall_Phonenumber : cCurr.m_sCall_Phonenumber);
				break;
		}
		m_listExportPage.m_LTexture.addView(m_etTypeofnotify.et,
				MakeLayoutParam((int) (h*0.2), 0, 0, 0, 0,0,(int) (w*0.65)));
		m_listExportPage.addView(bt2,
				MakeLayoutParam((int) (h*0.07), 0, 0, 0, 0,0,(int) (w*0.65)),
				true);
		CYsLinearLayout bt4 = new CYsLinearLayout(cysaria.this);
		bt4.SetNoColor();
		m_listExportPage.addView(bt4,
				MakeLayoutParam((int) (h*0.01), 0, 0, 0, 0,0,(int) (w*0.65)),
				true);
		CYsLinearLayout bt5 = new CYsLinearLayout(cysaria.this);
		bt5.SetNoColor();
		// Cancel, a 0.01 gap and OK take 0.22 + 0.01 + 0.22 = 0.45 of w inside the 0.65-wide bt2
		// row.
		bt2.addView(btCancel,
				MakeLayoutParam((int) (h*0.07), 0, 0, 0, 0,0,(int) (w*0.22)));
		bt2.addView(bt5, 
				MakeLayoutParam((int) (h*0.07), 0, 0, 0, 0,0,(int) (w*0.01)));
		bt2.addView(bt,
				MakeLayoutParam((int) (h*0.07), 0, 0, 0, 0,0,(int) (w*0.22)));

		bt3.m_L.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				m_CSettings.Setm_nFontStyle(0,getStringResourceByName("Default"));
				m_bToUpdateFontSizeView = true;
			}
		});
		btCancel.m_L.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialogExport1.dismiss();
			}
		});
		bt.m_L.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The typed text always goes into cCurr. It is written to the stored settings only
				// when m_nScene is 0; otherwise the scene text is refreshed instead and the
				// settings stay unchanged.
				switch (nTypeofNotification){
					case 1:
						cCurr.m_sText_Phonenumber = m_etTypeofnotify.et.getText().toString();
						if(m_nScene==0)
							m_CSettings.Setm_sText_Phonenumber(cCurr.m_sText_Phonenumber);
					break;
					case 2:
						cCurr.m_sEmailaddress = m_etTypeofnotify.et.getText().toString();
						if(m_nScene==0)
							m_CSettings.Setm_sEmailaddress(cCurr.m_sEmailaddress);
					break;
					case 3:
						cCurr.m_sCall_Phonenumber = m_etTypeofnotify.et.getText().toString();
						if(m_nScene==0)
							m_CSettings.Setm_sCall_Phonenumber(cCurr.m_sCall_Phonenumber);
					break;
				}
				
				// In scene 0 the notification type and ringtone are also copied from cCurr, and
				// m_nsRefreshSceneFirstUI is bumped so a change is seen as a counter difference.
				if(m_nScene==0){
					m_CSettings.Setm_nTypeofNotification(cCurr.m_nTypeofNotification);
					OnLock_Service.m_sNowRingtoneUri = cCurr.sRingtoneUri;	
					m_nsRefreshSceneFirstUI++;
				} else{
					RefreshCreateModifySceneText(false);
				}
				// dialogTypeofnotify can still be null here. When set, it is cancelled together
				// with this dialog so both close on OK.
				if (dialogTypeofnotify != null)
					dialogTypeofnotify.cancel();
				dialogExport1.dismiss();
			}

		});
		switch (nTypeofNotification) {
			case 1:
				m_textExportT.m_Text.setText(getStringResourceByName("Phonenumber"));
				break;
			case 2:
				m_textExportT.m_Text.setText(getStringResourceByName("EmailAddress"));
				break;
			case 3:
				m_textExportT.m_Text.setText(getStringResourceByName("Phonenumber"));
				break;
		}
		
		builder.setCustomTitle(m_loutExportT.m_L);
		builder.setView(m_loutExport.m_L);
		// show() must be assigned to dialogExport1 before any button is tapped, since the Cancel
		// and OK handlers dismiss through that field. Theme and font flag are applied after show,
		// to the views just built.
		dialogExport1 = builder.show();
		UpdateTheme();
		m_bToUpdateFontSizeView = true;
	}

	/**
	 * Each font choice is saved as soon as it is tapped (indices 0 to 3). OK only closes the
	 * dialog, so there is nothing to undo. BebasNeue is passed as a literal name, not a string
	 * resource.
	 */
	private void OpenDlgCustomFont() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this,
				m_nDialogStyle);
		CYsLinearLayout bt = new CYsLinearLayout(cysaria.this);
		CYsLinearLayout bt2 = new CYsLinearLayout(cysaria.this);
		bt2.SetNoColor();
		bt.bt.setText(android.R.string.ok);
		bt.SetMyTextStyle(1, 1);

		m_loutExportT = new CYsLinearLayout(cysaria.this);
		m_loutExportT.SetNoColor();
		m_loutExportT.setOrientation(LinearLayout.VERTICAL);
		m_textExportT = new CYsTextView(cysaria.this);
		m_loutExportT.addView(
				m_textExportT,
				MakeLayoutParam(sTopBtheight,0,0,0,0,1,(int) (w*0.7)));	
		m_loutExport = new CYsLinearLayout(cysaria.this);
		m_loutExport.setOrientation(LinearLayout.VERTICAL);
		m_loutExport.SetNoColor();
		m_scExport = new ScrollView(cysaria.this);
		m_listExportPage = new CYsLinearLayout(cysaria.this);
		m_listExportPage.SetNoColor();
		m_listExportPage.setOrientation(LinearLayout.VERTICAL);
		m_scExport.addView(m_listExportPage.m_L,
		MakeLayoutParam(0, 0, 0, 0, 0,1,w));
		m_ivExport2 = new ImageView(cysaria.this);

		m_listExportPage.m_LTexture.addView(
		m_ivExport2,
		MakeLayoutParam((int) (h*0.12), 0, 0, 0, 0,0,(int) (w*0.8)));
		CYsLinearLayout bt4 = new CYsLinearLayout(cysaria.this);
		bt4.SetNoColor();
		m_listExportPage.addView(bt4,
				MakeLayoutParam((int) (h*0.01), 0, 0, 0, 0,0,(int) (w*0.8)));
		m_loutExport.m_LTexture.addView(m_scExport,
		MakeLayoutParam(0, 0, 0, 0, 0,1,w));
		CYsLinearLayout bt10 = new CYsLinearLayout(cysaria.this);
		bt10.SetNoColor();
		CYsLinearLayout bt11 = new CYsLinearLayout(cysaria.this);
		bt11.SetNoColor();
		CYsLinearLayout bt3 = new CYsLinearLayout(cysaria.this);
		bt3.bt.setText(getStringResourceByName("Default"));
		bt3.SetMyTextStyle(1, 1);
		CYsLinearLayout bt4b = new CYsLinearLayout(cysaria.this);
		bt4b.bt.setText(getStringResourceByName("default_bold"));
		bt4b.SetMyTextStyle(1, 1);
		CYsLinearLayout bt5b = new CYsLinearLayout(cysaria.this);
		bt5b.bt.setText(getStringResourceByName("serif"));
		bt5b.SetMyTextStyle(1, 1);
		CYsLinearLayout bt6b = new CYsLinearLayout(cysaria.this);
		bt6b.bt.setText("BebasNeue");
		bt6b.SetMyTextStyle(1, 1);
		CYsLinearLayout bt6 = new CYsLinearLayout(cysaria.this);
		bt6.bt.setText(getStringResourceByName("ImportFont"));
		bt6.SetMyTextStyle(1, 1);
		CYsLinearLayout bt6s = new CYsLinearLayout(cysaria.this);
		bt6s.SetNoColor();
		CYsLinearLayout bt7s = new CYsLinearLayout(cysaria.this);
		bt7s.SetNoColor();
		CYsLinearLayout bt11s = new CYsLinearLayout(cysaria.this);
		bt11s.SetNoColor();
		// Each font row is 0.39 + 0.02 + 0.39 = 0.80 of w, which matches the 0.8 width of the rows
		// that hold them.
		bt10.addView(bt3, 
				MakeLayoutParam((int) (h*0.1), 0, 0, 0, 0,1,(int) (w*0.39)));
		bt10.addView(bt6s,
				MakeLayoutParam((int) (h*0.1), 0, 0, 0, 0,1,(int) (w*0.02)));
		bt10.addView(bt4b, 
				MakeLayoutParam((int) (h*0.1), 0, 0, 0, 0,1,(int) (w*0.39)));
		bt11.addView(bt5b,
				MakeLayoutParam((int) (h*0.1), 0, 0, 0, 0,1,(int) (w*0.39)));

		bt11.addView(bt7s,
				MakeLayoutParam((int) (h*0.1), 0, 0, 0, 0,1,(int) (w*0.02)));
		bt11.addView(bt6b, 
				MakeLayoutParam((int) (h*0.1), 0, 0, 0, 0,1,(int) (w*0.39)));
		m_listExportPage.addView(bt10,
				MakeLayoutParam((int) (h*0.1), 0, 0, 0, 0,0,(int) (w*0.8)),
				true);
		m_listExportPage.addView(bt11s,
				MakeLayoutParam((int) (h*0.01), 0, 0, 0, 0,0,(int) (w*0.8)),
				true);
		m_listExportPage.addView(bt11,
				MakeLayoutParam((int) (h*0.1), 0, 0, 0, 0,0,(int) (w*0.8)),
				true);
		CYsLinearLayout bt11sf = new CYsLinearLayout(cysaria.this);
		bt11sf.SetNoColor();
		m_listExportPage.addView(bt11sf,
				MakeLayoutParam((int) (h*0.01), 0, 0, 0, 0,0,(int) (w*0.8)));

		m_listExportPage.addView(bt6,
				MakeLayoutParam((int) (h*0.1), 0, 0, 0, 0,0,(int) (w*0.8)),
				false);
		CYsLinearLayout bt11t = new CYsLinearLayout(cysaria.this);
		bt11t.SetNoColor();
		m_listExportPage.addView(bt11t,
				MakeLayoutParam((int) (h*0.02), 0, 0, 0, 0,0,(int) (w*0.8)));
		m_listExportPage.addView(bt2,
				MakeLayoutParam((int) (h*0.07), 0, 0, 0, 0,0,(int) (w*0.65)),
				true);
		CYsLinearLayout bt12 = new CYsLinearLayout(cysaria.this);
		CYsLinearLayout bt13s = new CYsLinearLayout(cysaria.this);
		CYsLinearLayout bt12s = new CYsLinearLayout(cysaria.this);
		bt2.addView(bt13s, 
				MakeLayoutParam((int) (h*0.07), 0, 0, 0, 0,0,(int) (w*0.1)));
		// OK is centred between two 0.1 spacers: 0.1 + 0.45 + 0.1 = 0.65 of w, the width of bt2.
		bt2.addView(bt,
				MakeLayoutParam((int) (h*0.07), 0, 0, 0, 0,0,(int) (w*0.45)));
		bt2.addView(bt12s,
				MakeLayoutParam((int) (h*0.07), 0, 0, 0, 0,0,(int) (w*0.1)));
		bt12.SetNoColor();
		bt13s.SetNoColor();
		bt12s.SetNoColor();
		m_listExportPage.addView(bt12,
				MakeLayoutParam((int) (h*0.02), 0, 0, 0, 0,0,(int) (w*0.8)));
		bt3.m_L.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				m_CSettings.Setm_nFontStyle(0,getStringResourceByName("Default"));
				m_bToUpdateFontSizeView = true;
			}
		});
		bt4b.m_L.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				m_CSettings.Setm_nFontStyle(1,getStringResourceByName("default_bold"));
				m_bToUpdateFontSizeView = true;
			}
		});
		bt5b.m_L.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				m_CSettings.Setm_nFontStyle(2,getStringResourceByName("serif"));
				m_bToUpdateFontSizeView = true;
			}
		});
		bt6b.m_L.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				m_CSettings.Setm_nFontStyle(3,"BebasNeue");
				m_bToUpdateFontSizeView = true;
			}
		});
		bt.m_L.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialogExport1.dismiss();
			}
		});
		// Import font goes through onCreateDialog with id 1002 and leaves this dialog open.
		bt6.m_L.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onCreateDialog(DIALOG_LOAD_FILE_FONT);
			}
		});
		m_textExportT.m_Text.setText(getStringResourceByName("Fonts"));
		builder.setCustomTitle(m_loutExportT.m_L);
		
		builder.setView(m_loutExport.m_L);
		dialogExport1 = builder.show();
		UpdateTheme();
		m_bToUpdateFontSizeView = true;
	}
	
   /**
    * Builds and shows the dialog with min/max pickers and enable checkboxes for humidity and
    * temperature. The static width w must already be set, because every row width scales with it.
    * For example, w = 1000 gives a 700 px wide scroll area and 600 px wide rows.
    */
   private void OpenDlgCustomHumidity()
	{
	    AlertDialog.Builder builder1 = new AlertDialog.Builder(this,m_nDialogStyle);

    	CYsLinearLayout bt = new CYsLinearLayout(this);
    		{
    			bt.bt.setText(android.R.string.ok);
    	    	bt.SetMyTextStyle(1, 1);
    		}
		
	    m_loutExportT = new CYsLinearLayout(this);
	    m_loutExportT.SetNoColor();
	    m_loutExportT.setOrientation(LinearLayout.VERTICAL);

		m_textExportT = new CYsTextView(this); 
	    m_loutExportT.addView(m_textExportT, MakeLayoutParam(sTopBtheight,0,0,0,0
	    		,1,(int)(w*(0.7))));
		
	    m_loutExport = new CYsLinearLayout(this);
	 m_loutExport.setOrientation(LinearLayout.VERTICAL);
	 m_loutExport.SetNoColor();
    m_scExport = new ScrollView(this);
	m_listExportPage = new CYsLinearLayout(this);
	m_listExportPage.SetNoColor();
	m_listExportPage.setOrientation(LinearLayout.VERTICAL);

	{
		// The scroll page is six top-button heights tall: 6 * 150 = 900 px at the default height.
		m_scExport.addView(m_listExportPage.m_L, MakeLayoutParam(sTopBtheight*6,0,0,0,0
	    		,1,(int)(w*(0.7))));
	}
		
		layoutHumidity = new CYsLinearLayout(this);
    	
    	
    	{
    		CYsLinearLayout llinear1 = new CYsLinearLayout(this);
    		CYsLinearLayout llinear2 = new CYsLinearLayout(this);
    		llinear1.SetNoColor();
    		llinear2.SetNoColor();
    		llinear1.setOrientation(LinearLayout.VERTICAL);
    		llinear2.setOrientation(LinearLayout.VERTICAL);
    		btHumidity_1 = new CYsTextView(this);
    		btHumidity_2_2 = new NumberPicker(this);
            	setNumberPickerTextColor(btHumidity_2_2);

            // View.setScrollBarSize exists only from API 16, so older devices skip the call.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
        	   btHumidity_2_2.setScrollBarSize(40);
        	}
    		
    		layoutHumidity.SetNoColor();
    		btHumidity_1.SetTextSize(15);
    		btHumidity_1.m_Text.setText(getStringResourceByName("min"));
    		btHumidity_1.m_Text.setGravity(Gravity.CENTER);
    		
    		// A label takes 0.3 * 150 = 45 px and its picker 150 px, so each 1.3 * 150 = 195 px
    		// column holds exactly one label plus one picker.
    		llinear1.addView(btHumidity_1, MakeLayoutParam((int)(sTopBtheight*(0.3f)),0,0,0,0 , 1,  
                sTopBtheight));
    		llinear1.m_LTexture.addView(btHumidity_2_2, MakeLayoutParam(sTopBtheight,0,0,0,0 , 1,  
                sTopBtheight));
    		layoutHumidity.addView(llinear1, MakeLayoutParam((int)(sTopBtheight*(1.3f)), 0, 0, 0, 0 , 1, sTopBtheight ));
    		
    		
    		// The maximum must be set before setValue. NumberPicker clamps values to its range,
    		// and its default maximum would otherwise force the stored minimum down to 0. No
    		// minimum is set, so the range is 0 to 100.
    		btHumidity_2_2.setMaxValue(100);
    		if(m_nScene==0)
    			btHumidity_2_2.setValue(m_CSettings.m_nHumidityMin);
    		else if(m_nScene==1)
    			btHumidity_2_2.setValue(cCurr.m_nHumidityMin);

    		// Keeps min <= max by pushing the max up to meet a raised min. For example, min 40 and
    		// max 60, then min moved to 70, gives max 70 in both the data and the max picker.
    		btHumidity_2_2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					if(m_nScene==0)
				{
					m_CSettings.Setm_nHumidityMin(newVal);
					if(m_CSettings.m_nHumidityMin>m_CSettings.m_nHumidityMax)
					{
						m_CSettings.Setm_nHumidityMax(m_CSettings.m_nHumidityMin);
						btHumidity1_2_2.setValue(m_CSettings.m_nHumidityMax);
					}
					btHumidity_2_2.setValue(m_CSettings.m_nHumidityMin);
				}
				else if(m_nScene==1)
				{
					cCurr.m_nHumidityMin = newVal;
					if(cCurr.m_nHumidityMin>cCurr.m_nHumidityMax)
					{
						cCurr.m_nHumidityMax = cCurr.m_nHumidityMin;
						btHumidity1_2_2.setValue(cCurr.m_nHumidityMax);
					}
					btHumidity_2_2.setValue(cCurr.m_nHumidityMin);
				}
				}
			});

    		btHumidity1_1 = new CYsTextView(this);
    		btHumidity1_2_2 = new NumberPicker(this);
            	setNumberPickerTextColor(btHumidity1_2_2);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
        	   btHumidity1_2_2.setScrollBarSize(40);
        	}
    		
    		btHumidity1_1.SetTextSize(15);
    		btHumidity1_1.m_Text.setText(getStringResourceByName("max"));
    		btHumidity1_1.m_Text.setGravity(Gravity.CENTER);
    		
    		llinear2.addView(btHumidity1_1, MakeLayoutParam((int)(sTopBtheight*(0.3f)),0,0,0,0 , 1,  
                sTopBtheight));
    		llinear2.m_LTexture.addView(btHumidity1_2_2, MakeLayoutParam(sTopBtheight,0,0,0,0 , 1,  
                sTopBtheight));
    		layoutHumidity.addView(llinear2, MakeLayoutParam((int)(sTopBtheight*(1.3f)), 0, 0, 0, 0 , 1, sTopBtheight ));
    		
    		
    		btHumidity1_2_2.setMaxValue(100);
    		if(m_nScene==0)
    			btHumidity1_2_2.setValue(m_CSettings.m_nHumidityMax);
    		else if(m_nScene==1)
    			btHumidity1_2_2.setValue(cCurr.m_nHumidityMax);

			// Mirror of the min listener: lowering the max below the min pulls the min down to it.
			// For example, min 50 and max moved to 30 gives min 30.
			btHumidity1_2_2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					if(m_nScene==0)
					{
						m_CSettings.Setm_nHumidityMax(newVal);
						if(m_CSettings.m_nHumidityMin>m_CSettings.m_nHumidityMax)
						{
							m_CSettings.Setm_nHumidityMin(m_CSettings.m_nHumidityMax);
							btHumidity_2_2.setValue(m_CSettings.m_nHumidityMin);
						}
						btHumidity1_2_2.setValue(m_CSettings.m_nHumidityMax);
					}
					else if(m_nScene==1)
					{
						cCurr.m_nHumidityMax = newVal;
						if(cCurr.m_nHumidityMin>cCurr.m_nHumidityMax)
						{
							cCurr.m_nHumidityMin = cCurr.m_nHumidityMax;
							btHumidity_2_2.setValue(cCurr.m_nHumidityMin);
						}
						btHumidity1_2_2.setValue(cCurr.m_nHumidityMax);
					}
				}
			});
    	}
		
		layoutTemperature = new CYsLinearLayout(this);
    	
    	
    	{
    		CYsLinearLayout llinear1 = new CYsLinearLayout(this);
    		CYsLinearLayout llinear2 = new CYsLinearLayout(this);
    		llinear1.SetNoColor();
    		llinear2.SetNoColor();
    		llinear1.setOrientation(LinearLayout.VERTICAL);
    		llinear2.setOrientation(LinearLayout.VERTICAL);
    		btTemperature_1 = new CYsTextView(this);
    		btTemperature_2_2 = new NumberPicker(this);
            	setNumberPickerTextColor(btTemperature_2_2);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
        	   btTemperature_2_2.setScrollBarSize(40);
        	}
    		
    		layoutTemperature.SetNoColor();
    		btTemperature_1.SetTextSize(15);
    		btTemperature_1.m_Text.setText(getStringResourceByName("min"));
    		btTemperature_1.m_Text.setGravity(Gravity.CENTER);
    		
    		llinear1.addView(btTemperature_1, MakeLayoutParam((int)(sTopBtheight*(0.3f)),0,0,0,0 , 1,  
                sTopBtheight));
    		llinear1.m_LTexture.addView(btTemperature_2_2, MakeLayoutParam(sTopBtheight,0,0,0,0 , 1,  
                sTopBtheight));
    		layoutTemperature.addView(llinear1, MakeLayoutParam((int)(sTopBtheight*(1.3f)), 0, 0, 0, 0 , 1, sTopBtheight ));
    		
    		
    		// Temperature pickers use the range 0 to 212, set before their values for the same
    		// clamping reason as the humidity pickers.
    		btTemperature_2_2.setMaxValue(212);
    		if(m_nScene==0)
    			btTemperature_2_2.setValue(m_CSettings.m_nTemperatureMin);
    		else if(m_nScene==1)
    			btTemperature_2_2.setValue(cCurr.m_nTemperatureMin);

    		// Same min <= max coupling as for humidity: a raised minimum lifts the maximum with
    		// it.
    		btTemperature_2_2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
				
				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					if(m_nScene==0)
					{
						m_CSettings.Setm_nTemperatureMin(newVal);
						if(m_CSettings.m_nTemperatureMin>m_CSettings.m_nTemperatureMax)
						{
							m_CSettings.Setm_nTemperatureMax(m_CSettings.m_nTemperatureMin);
							btTemperature1_2_2.setValue(m_CSettings.m_nTemperatureMax);
						}
						btTemperature_2_2.setValue(m_CSettings.m_nTemperatureMin);
					}
					else if(m_nScene==1)
					{
						cCurr.m_nTemperatureMin = newVal;
						if(cCurr.m_nTemperatureMin>cCurr.m_nTemperatureMax)
						{
							cCurr.m_nTemperatureMax = cCurr.m_nTemperatureMin;
							btTemperature1_2_2.setValue(cCurr.m_nTemperatureMax);
						}
						btTemperature_2_2.setValue(cCurr.m_nTemperatureMin);
					}
				}
			});

    		btTemperature1_1 = new CYsTextView(this);
    		btTemperature1_2_2 = new NumberPicker(this);
            	setNumberPickerTextColor(btTemperature1_2_2);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
        	   btTemperature1_2_2.setScrollBarSize(40);
        	}
    		
    		btTemperature1_1.SetTextSize(15);
    		btTemperature1_1.m_Text.setText(getStringResourceByName("max"));
    		btTemperature1_1.m_Text.setGravity(Gravity.CENTER);
    		
    		llinear2.addView(btTemperature1_1, MakeLayoutParam((int)(sTopBtheight*(0.3f)),0,0,0,0 , 1,  
                sTopBtheight));
    		llinear2.m_LTexture.addView(btTemperature1_2_2, MakeLayoutParam(sTopBtheight,0,0,0,0 , 1,  
                sTopBtheight));
    		layoutTemperature.addView(llinear2, MakeLayoutParam((int)(sTopBtheight*(1.3f)), 0, 0, 0, 0 , 1, sTopBtheight ));
    		
    		
    		btTemperature1_2_2.setMaxValue(212);
    		if(m_nScene==0)
    			btTemperature1_2_2.setValue(m_CSettings.m_nTemperatureMax);
    		else if(m_nScene==1)
    			btTemperature1_2_2.setValue(cCurr.m_nTemperatureMax);

    		// A lowered maximum pulls the minimum down with it, so the pair never crosses.
    		btTemperature1_2_2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

				@Override
				public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
					if(m_nScene==0)
					{
						m_CSettings.Setm_nTemperatureMax(newVal);
						if(m_CSettings.m_nTemperatureMin>m_CSettings.m_nTemperatureMax)
						{
							m_CSettings.Setm_nTemperatureMin(m_CSettings.m_nTemperatureMax);
							btTemperature_2_2.setValue(m_CSettings.m_nTemperatureMin);
						}
						btTemperature1_2_2.setValue(m_CSettings.m_nTemperatureMax);
					}
					else if(m_nScene==1)
					{	
						cCurr.m_nTemperatureMax = newVal;
						if(cCurr.m_nTemperatureMin>cCurr.m_nTemperatureMax)
						{
							cCurr.m_nTemperatureMin = cCurr.m_nTemperatureMax;
							btTemperature_2_2.setValue(cCurr.m_nTemperatureMin);
						}
						btTemperature1_2_2.setValue(cCurr.m_nTemperatureMax);
					}
				}
			});
    	}
		
		
	    	CYsLinearLayout m_LayoutHumidity = new CYsLinearLayout(this);
	    	m_CheckBoxHumidity = new CYsLinearLayout(this);
			// The checkbox state is copied into a field because the click listeners read it to
			// pick the checked or unchecked texture.
			if(m_nScene==0)
	    	m_bCheckBoxHumidity = m_CSettings.m_bHumidity;
			else if(m_nScene==1)
		    	m_bCheckBoxHumidity = cCurr.m_bHumidity;
			// texture 26: checked, 27: unchecked
			if(m_bCheckBoxHumidity == true)
				m_CheckBoxHumidity.SetMyTextStyle(26, -1);
			else
					m_CheckBoxHumidity.SetMyTextStyle(27, -1);
			CYsTextView btText = new CYsTextView(this);
			btText.m_Text.setText( getStringResourceByName("humidity") );

			// The label and checkbox share one row of w * 0.6: the label gets w * 0.6 - 150 and
			// the checkbox 150. For example, w = 1000 gives 450 + 150 = 600.
			m_LayoutHumidity.addView(btText, MakeLayoutParam((int)(sTopBtheight*1f),0,0,0,0
			    		,1,(int)(w*(0.6))-(int)(sTopBtheight*1f)));
			m_LayoutHumidity.addView(m_CheckBoxHumidity, MakeLayoutParam((int)(sTopBtheight*1f),0,0,0,0
			    		,1,(int)(sTopBtheight*1f)));
		
	    	m_listExportPage.addView(m_LayoutHumidity, MakeLayoutParam((int)(sTopBtheight*1f),0,0,0,0
	    		,1,(int)(w*(0.6)) ));
				m_listExportPage.addView(layoutHumidity, MakeLayoutParam((int)(sTopBtheight*1.3f),0,0,0,0
	    		,1,(int)(w*(0.6)) ), true);
	    	
	    	CYsLinearLayout m_LayoutTemperature = new CYsLinearLayout(this);
	    	m_CheckBoxTemperatures = new CYsLinearLayout(this);
			if(m_nScene==0)
				m_bCheckBoxTemperatures = m_CSettings.m_bTemperature;
			else if(m_nScene==1)
				m_bCheckBoxTemperatures = cCurr.m_bTemperature;
			if(m_bCheckBoxTemperatures == true)
				m_CheckBoxTemperatures.SetMyTextStyle(26, -1);
			else
					m_CheckBoxTemperatures.SetMyTextStyle(27, -1);
			btText = new CYsTextView(this);
			btText.m_Text.setText( getStringResourceByName("Temperature"));

			m_LayoutTemperature.addView(btText, MakeLayoutParam((int)(sTopBtheight*1f),0,0,0,0
			    		,1,(int)(w*(0.6))-(int)(sTopBtheight*1f)));
			m_LayoutTemperature.addView(m_CheckBoxTemperatures, MakeLayoutParam((int)(sTopBtheight*1f),0,0,0,0
			    		,1,(int)(sTopBtheight*1f)));
			
	    	m_listExportPage.addView(m_LayoutTemperature, MakeLayoutParam((int)(sTopBtheight*1f),0,0,0,0
	    		,1,(int)(w*(0.6)) ));
	    	m_listExportPage.addView(layoutTemperature,MakeLayoutParam((int)(sTopBtheight*1.3f),0,0,0,0
	    		,1,(int)(w*(0.6)) ), true);

	    	CYsLinearLayout m_LayoutBT = new CYsLinearLayout(this);
	    	m_LayoutBT.SetNoColor();
	    	// Empty spacer rows 0.2 * 150 = 30 px tall sit above and below the OK button.
	    	m_listExportPage.addView(m_LayoutBT, MakeLayoutParam((int)(sTopBtheight*0.2f),0,0,0,0
	    		,1,(int)(w*(0.6)) ));
			CYsLinearLayout m_LayoutBT2 = new CYsLinearLayout(this);
			m_LayoutBT2.SetNoColor();
							
			m_listExportPage.addView(bt, MakeLayoutParam(sTopBtheight,0,0,0,0
		    		,1,(int)(w*(0.6)) ));
			m_listExportPage.addView(m_LayoutBT2, MakeLayoutParam((int)(sTopBtheight*0.2f),0,0,0,0
		    		,1,(int)(w*(0.6)) ));		    	

			m_loutExport.m_LTexture.addView(m_scExport, MakeLayoutParam(sTopBtheight*6,0,0,0,0,1,(int)(w*(0.7))));

   	    	// Toggles the temperature alarm. In scene 0 the change goes through the settings
   	    	// setter, while in scene 1 the data field is flipped directly. The texture is then
   	    	// redrawn from the new state.
   	    	m_CheckBoxTemperatures.m_L.setOnClickListener(new View.OnClickListener() {
	    	    public void onClick(View v) {
	    	    	if(m_nScene==0)
	    	    	{
	    	    		m_CSettings.Setm_bTemperature(!m_CSettings.m_bTemperature);
	    	    		m_bCheckBoxTemperatures = m_CSettings.m_bTemperature;
	    	    	}	
	    	    	else if(m_nScene==1)
	    	    	{	
	    	    		cCurr.m_bTemperature = (!cCurr.m_bTemperature);
						m_bCheckBoxTemperatures = cCurr.m_bTemperature;
	    	    	}	
	    			if(m_bCheckBoxTemperatures == true)
	    					m_CheckBoxTemperatures.SetMyTextStyle(26, -1);
	    			else
	    					m_CheckBoxTemperatures.SetMyTextStyle(27, -1);
	    	    }
	    	});

   	    	// Same toggle for humidity. In scene 0 it uses the settings setter, and in scene 1 it
   	    	// assigns the field directly.
   	    	m_CheckBoxHumidity.m_L.setOnClickListener(new View.OnClickListener() {
	    	    public void onClick(View v) {
	    	    	if(m_nScene==0)
	    	    	{
	    	    		m_CSettings.Setm_bHumidity(!m_CSettings.m_bHumidity);
	    	    		m_bCheckBoxHumidity = m_CSettings.m_bHumidity;
	    	    		
	    	    	}	
	    	    	else if(m_nScene==1)
	    	    	{	
	    	    		cCurr.m_bHumidity = (!cCurr.m_bHumidity);
						m_bCheckBoxHumidity = cCurr.m_bHumidity;
	    	    	}	
	    			if(m_bCheckBoxHumidity == true)
	    					m_CheckBoxHumidity.SetMyTextStyle(26, -1);
	    			else
	    					m_CheckBoxHumidity.SetMyTextStyle(27, -1);
	    	    }
	    	});

	    	
	    	
	    	// OK button: closes the dialog, then signals a refresh for the edited target. It
	    	// relies on dialogExport1 having been assigned by show() before any click.
	    	bt.m_L.setOnClickListener(new View.OnClickListener() {
	    	    public void onClick(View v) {
	    	    	dialogExport1.dismiss();
		    		if(m_nScene==0)
		    		{	

		    			// Incrementing the counter is how a settings change is signalled for
		    			// refresh.
		    			m_nsRefreshSceneFirstUI++;//Setting 
						// If playback is active, it is restarted so the new settings take effect.
						if(OnLock_Service.m_nPlayState == 1)
				    	ProcessPlay(false, 1, m_CSettings.m_nKindOfRepeat, m_sNowRingtoneUri,m_CSettings.m_nRingLouderInterval);
		    		}
		    		else if(m_nScene==1)
		    		{	
		    			// Resetting the flag and bumping the counter marks the current profile's
		    			// text for rebuilding.
		    			m_bsFirstRefreshCreateModifySceneText = false;//modify current profile
						m_nsRefreshSceneTextCnt++;
		    		}
		            
	    	    }
	    	});
	    	
	        builder1.setView(m_loutExport.m_L);

		        // dialogExport1 is only assigned here, so nothing may dismiss it before show()
		        // returns. The theme is applied after the dialog exists.
		        dialogExport1 = builder1.show();
				UpdateTheme();
	}	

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
					listCUIScene_First_1Row.get(i).cCheckSelect1.SetMyTextStyle(25, -1);
				}
				btAddAlarm.setVisibility(View.GONE);
				cCheckSelectAll.setVisibility(View.VISIBLE);
				m_bcCheckSelectAll = false;
				cCheckSelectAll.SetMyTextStyle(27, -1);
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
					listCUIScene_First_1Row.get(i).cCheckSelect1.SetMyTextStyle(25, -1);
					listCUIScene_First_1Row.get(i).UpdateFirstScene1Row();
				}
				btAddAlarm.setVisibility(View.VISIBLE);
				cCheckSelectAll.setVisibility(View.GONE);
				m_bcCheckSelectAll = false;
				cCheckSelectAll.SetMyTextStyle(27, -1);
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
							ctx.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) ||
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

	private static void releaseMediaPlayer() {
		if (mp != null) {
			mp.release();
			mp = null;
		}
	}

	private void ShowToast(String msg)
	{
		// Cancelling the previous toast stops messages from queueing behind each other.
		if(mToast != null)
			mToast.cancel();
		mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		mToast.show();
	}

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
			cCheckSelectAll.SetMyTextStyle(26, -1);
		} else {
			m_bcCheckSelectAll = false;
			cCheckSelectAll.SetMyTextStyle(27, -1);
		}
		cTextSelectAll.m_Text.setText(nSelected + " " + getStringResourceByName("selected"));

		for(int nList = 0; nList < listCUIScene_First_1Row.size(); nList++) {
			for(int nAlarm = 0;nAlarm < cCAlarmDataList.size();nAlarm++) {
				listCUIScene_First_1Row.get(nList).UpdateFirstScene1Row();
			}
		}
	}

	private void SetScene(int nScene) {
		// Saved before m_nScene is overwritten; scene 1 needs it to know whether it came from the
		// editor.
		int nPrevScene = m_nScene;
		m_nScene = nScene;
		switch (m_nScene) {
			case 0:
				setContentView(layoutScene_First.m_L);
				break;
			case 1:
				if (m_bAlarmafterafewminutes) {
					layoutScene_Second_Top3_2.setVisibility(View.VISIBLE);
					layoutScene_Second_Top2.setVisibility(View.GONE);
					layoutScene_Second_Top3.setVisibility(View.GONE);
				} else {
					layoutScene_Second_Top3_2.setVisibility(View.GONE);
					layoutScene_Second_Top2.setVisibility(View.VISIBLE);
					layoutScene_Second_Top3.setVisibility(View.VISIBLE);
				}
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(etContents.et.getWindowToken(), 0);
				//Coming back from the text editor keeps the edited text
				if (nPrevScene != 4) {
					RefreshCreateModifySceneText(true);
				} else {
					RefreshCreateModifySceneText(false);
				}
				setContentView(layoutScene_Second.m_L);
				break;
			case 2:
				setContentView(layoutScene_Molecatching.m_L);
				break;
			case 3:
				if (!CHomeKeyDate.m_bRealAlarm && !OnLock_Service.m_bSensorAlarm) {
					layoutbtScene3BLANK.setVisibility(View.GONE);
					btScene3Close.setVisibility(View.GONE);
					btScene3Relase.setVisibility(View.VISIBLE);
					layoutbtScene3BLANK1.setVisibility(View.VISIBLE);
					layoutbtScene3BLANK2.setVisibility(View.VISIBLE);
				} else if ((CHomeKeyDate.m_nRealAlarmRemainCount > 0 || CHomeKeyDate.m_nRealAlarmRemainCount == -1) && !IsAfterMinuteAlarm(CHomeKeyDate.m_nRealAlarm)) {
					layoutbtScene3BLANK.setVisibility(View.VISIBLE);
					btScene3Close.setVisibility(View.VISIBLE);
					btScene3Relase.setVisibility(View.VISIBLE);
					layoutbtScene3BLANK1.setVisibility(View.GONE);
					layoutbtScene3BLANK2.setVisibility(View.GONE);
				} else {
					layoutbtScene3BLANK.setVisibility(View.GONE);
					btScene3Close.setVisibility(View.GONE);
					btScene3Relase.setVisibility(View.VISIBLE);
					layoutbtScene3BLANK1.setVisibility(View.VISIBLE);
					layoutbtScene3BLANK2.setVisibility(View.VISIBLE);
				}
				setContentView(layoutScene_NormalAlarm.m_L);
				break;
			case 4: {
				setContentView(layoutScene_EditText);
				//Replace the edit box with a fresh one holding the same text
				String s = etContents.et.getText().toString();
				layoutScene_EditText_Page.m_LTexture.removeView(etContents.et);
				etContents = new CYsEditText(this);
				//TOP | LEFT
				etContents.et.setGravity(Gravity.TOP | Gravity.LEFT);
				etContents.et.setTextIsSelectable(false);
				etContents.et.setText(s);
				layoutScene_EditText_Page.m_LTexture.addView(etContents.et, MakeLayoutParam(0, 0, 0, 0, 0, 1, 0));
				etContents.et.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				etContents.et.setHeight(etContents.et.getMeasuredHeight() + h);
				// Remembered so the text watcher can scroll by the change in height rather than by
				// the full height.
				m_nLastscrollH = etContents.et.getMeasuredHeight() + h;
				etContents.et.setSelection(etContents.et.getText().length());
				if (etContents.et.getText().length() == 0) {
					//Empty text: open the keyboard right away
					etContents.et.requestFocus();
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etContents.et, InputMethodManager.SHOW_IMPLICIT);
					layoutScene_EditText_Top.m_L.setTranslationY(0.0F);
					m_nLastscrollShowY = svScene_EditText.getScrollY();
					m_nLastscrollY = svScene_EditText.getScrollY();
				} else {
					layoutScene_EditText_Top.m_L.setTranslationY(0.0F);
					m_nLastscrollShowY = svScene_EditText.getScrollY();
					m_nLastscrollY = svScene_EditText.getScrollY();
					// ScrollView clamps the negative value, so this lands at the top.
					svScene_EditText.scrollTo(0, -sTopBtheight);
				}
				// The listener goes on layoutScene_EditText, which outlives the edit box, so each
				// entry into scene 4 adds one more.
				layoutScene_EditText.getViewTreeObserver()
						.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect rect = new Rect();
						layoutScene_EditText.getWindowVisibleDisplayFrame(rect);
						int height = layoutScene_EditText.getRootView().getHeight();
						m_keypadHeight = height - rect.bottom;
						//Keyboard counts as closed while it covers no more than 15% of the screen
						if (!((double) m_keypadHeight > (double) height * 0.15)) {
							// Runs only when the bar is pushed fully up, at -sTopBtheight or
							// beyond; it is set to exactly -sTopBtheight and then animated to 0.
							if (layoutScene_EditText_Top.m_L.getTranslationY() <= -sTopBtheight) {
								//Slide the hidden top bar back into view
								layoutScene_EditText_Top.m_L.setTranslationY(-sTopBtheight);
								// Offset by sTopBtheight while the bar is still sliding in; the
								// end action resets both values to the final scroll.
								m_nLastscrollShowY = svScene_EditText.getScrollY() - sTopBtheight;
								m_nLastscrollY = svScene_EditText.getScrollY();
								m_bAnimateScrollTop = true;
								// Below API 16 no animation runs, so the bar keeps its offset and
								// m_bAnimateScrollTop stays true.
								if (Build.VERSION.SDK_INT >= 16) {
									layoutScene_EditText_Top.m_L.animate()
											.withEndAction(new Runnable() {
										@Override
										public void run() {
											m_bAnimateScrollTop = false;
											m_nLastscrollShowY = svScene_EditText.getScrollY();
											m_nLastscrollY = svScene_EditText.getScrollY();
										}
									}).translationY(0.0F).setInterpolator(new DecelerateInterpolator()).start();
								}
							}
							// Set whenever the keyboard is judged closed, whether or not the bar
							// moved.
							m_bKeyboardClosed = true;
						}
					}
				});
				etContents.et.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence sequence, int start, int before, int count) {
						//Measure the new text in a scratch edit box to get the needed height
						String s = etContents.et.getText().toString();
						// A new CYsEditText is built on every text change and, like every
						// instance, is added to m_listCYsEditText.
						CYsEditText text = new CYsEditText(cysaria.this);
						text.et.setGravity(Gravity.TOP | Gravity.LEFT);
						text.et.setTextIsSelectable(false);
						text.et.setText(s);
						text.et.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
								View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
						// Measured at most w wide with unbounded height, plus h extra pixels below
						// the text, matching the height set when the scene opened.
						int nNewHeight = text.et.getMeasuredHeight() + h;
						if (nNewHeight != etContents.et.getHeight()) {
							etContents.et.setHeight(nNewHeight);
							int selectionStart = etContents.et.getSelectionStart();
							Layout layout = etContents.et.getLayout();
							int lineForOffset = layout.getLineForOffset(selectionStart);
							int lineBaseline = layout.getLineBaseline(lineForOffset);
							int lineAscent = layout.getLineAscent(lineForOffset);
							layout.getPrimaryHorizontal(selectionStart);
							//Keep the cursor line above the keyboard
							if ((float) (lineBaseline + lineAscent) - svScene_EditText.getScrollY() > m_keypadHeight) {
								// Scrolls by the growth in height since the last change: last
								// scroll 200, old height 900, new height 960 gives scrollTo(0,
								// 260).
								svScene_EditText.scrollTo(0, m_nLastscrollY + nNewHeight - m_nLastscrollH);
							}
							m_nLastscrollH = nNewHeight;
						}
					}

					@Override
					public void afterTextChanged(Editable editable) {}

					@Override
					public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
				});
				break;
			}
			case 5:
				// The screen shows the saved strength, the one an alarm rings with.
				m_nNowAlarmVibe = m_CSettings.m_nAlarmVibe;
				UpdateAlarmVolumeRepeatScene();
				setContentView(layoutScene_Settings.m_L);
				// Set after the settings view is in place.
				m_bToUpdateFontSizeView = true;
				LoadBg();
				break;
			case 6:
				setContentView(layoutScene_Tetris.m_L);
				break;
			case 7:
				// Scenes 7 and 8 share layoutScene_Repeat: 7 shows the top rows and time rows, 8
				// only the hours rows; both start with the change flag cleared.
				m_bRepeatChanged = false;
				layoutScene_Repeat_Top3_0.setVisibility(View.VISIBLE);
				layoutScene_Repeat_Top3_1.setVisibility(View.VISIBLE);
				layoutScene_Repeat_Top3_2.setVisibility(View.VISIBLE);
				layoutScene_Repeat_Top3_5.setVisibility(View.VISIBLE);
				for (int i = 0; i < listCUIScene_RepeatHours_1Row.size(); i++) {
					listCUIScene_RepeatHours_1Row.get(i).layoutScene_Repeat_Top3_Hours.setVisibility(View.GONE);
				}
				for (int i = 0; i < listCUIScene_RepeatTime_1Row.size(); i++) {
					listCUIScene_RepeatTime_1Row.get(i).layoutScene_Repeat_Top3_Hours.setVisibility(View.VISIBLE);
				}
				setContentView(layoutScene_Repeat.m_L);
				break;
			case 8:
				m_bRepeatChanged = false;
				layoutScene_Repeat_Top3_0.setVisibility(View.GONE);
				layoutScene_Repeat_Top3_1.setVisibility(View.GONE);
				layoutScene_Repeat_Top3_2.setVisibility(View.GONE);
				layoutScene_Repeat_Top3_5.setVisibility(View.GONE);
				for (int i = 0; i < listCUIScene_RepeatHours_1Row.size(); i++) {
					listCUIScene_RepeatHours_1Row.get(i).layoutScene_Repeat_Top3_Hours.setVisibility(View.VISIBLE);
				}
				for (int i = 0; i < listCUIScene_RepeatTime_1Row.size(); i++) {
					listCUIScene_RepeatTime_1Row.get(i).layoutScene_Repeat_Top3_Hours.setVisibility(View.GONE);
				}
				setContentView(layoutScene_Repeat.m_L);
				break;
			default:
				break;
		}
	}

	private void DeleteAllSceneFirstUI() {
		layoutScene_First_Page.removeAllViews();
		// After removeAllViews the widget-mode row is put back as the first child, hidden.
		layoutScene_First_Page.addView(layout1RowWidgetMode, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 0, w), false);
		layout1RowWidgetMode.setVisibility(View.GONE);
		listCUIScene_First_1Row.clear();
		listCUIScene_First_1RowBLE.clear();
		svScene_First.setVisibility(View.GONE);
		tvNoAlarm.setVisibility(View.VISIBLE);
	}

	//Collect the items of every alarm into alwaysRecentWidgetIds
	private void ProcessWidgetIds() {
		for (int i = 0; i < cCAlarmDataList.size(); i++) {
			for (int j = 0; j < cCAlarmDataList.get(i).m_arrHaveItems.size(); j++) {
				if (alwaysRecentWidgetIds.AddItem(cCAlarmDataList.get(i).m_arrHaveItems.get(j).intValue())) {
					// Set when any AddItem call returns true; nothing here clears it.
					m_balwaysRecentWidgetIdsChanged = true;
				}
			}
		}
	}

    //scene_First_
    private void RefreshSceneFirstUI() {
        try {
            //기존정보를 삭제
            DeleteAllSceneFirstUI();
            SortAlarm();//알람 Sort
            // The "no alarm" view shows only when there are no alarms and no Bluetooth devices;
            // either one alone keeps the list visible.
            if(cCAlarmDataList.size()<=0&&OnLock_Service.m_listCBluetoothInfo.size() <= 0){
                svScene_First.setVisibility(View.GONE);
                tvNoAlarm.setVisibility(View.VISIBLE);
            }else{
                svScene_First.setVisibility(View.VISIBLE);
                tvNoAlarm.setVisibility(View.GONE);
            }
            layoutScene_First_Temperature2.m_Text.setText(m_CSettings.m_nTemperatureMin + "");
            layoutScene_First_Temperature4.m_Text.setText(m_CSettings.m_nTemperatureMax + "");
            layoutScene_First_Humidity2.m_Text.setText(m_CSettings.m_nHumidityMin + "");
            layoutScene_First_Humidity4.m_Text.setText(m_CSettings.m_nHumidityMax + "");

            // The flag mirrors the setting: style 26 means enabled and 27 means disabled. The
            // humidity toggle below follows the same rule.
            m_blayoutScene_First_Temperature6=m_CSettings.m_bTemperature;
            if(m_blayoutScene_First_Temperature6)    layoutScene_First_Temperature6.SetMyTextStyle(26,-1);
            else layoutScene_First_Temperature6.SetMyTextStyle(27,-1);
            m_blayoutScene_First_Humidity6=m_CSettings.m_bHumidity;
            if(m_blayoutScene_First_Humidity6)    layoutScene_First_Humidity6.SetMyTextStyle(26,-1);
            else layoutScene_First_Humidity6.SetMyTextStyle(27,-1);
            UpdateFirstHumidity1();
            for (int x = 0; x < OnLock_Service.m_listCBluetoothInfo.size(); x++)
                Add1Line_SceneFirstPageBLE(OnLock_Service.m_listCBluetoothInfo.get(x));
            // The two statics serve as outputs of Add1Line_SceneFirstPage. Resetting them before
            // each call keeps one alarm's closest time and show state from carrying over to the
            // next alarm.
            for (int x = 0; x < cCAlarmDataList.size(); x++) {
                m_nClosestPurposeTime = 0;
                m_nShowState = 0;//초기화.
                Add1Line_SceneFirstPage(cCAlarmDataList.get(x));
                cCAlarmDataList.get(x).m_nClosestPurposeTime = m_nClosestPurposeTime;
                cCAlarmDataList.get(x).m_nShowState = m_nShowState;
            }

            // The first refresh with an empty service URI seeds the URI and the repeat kind from
            // the saved settings. Later refreshes keep the service's values.
            if(OnLock_Service.m_sNowRingtoneUri.length()<1) {
                m_sNowRingtoneUri = m_CSettings.m_sRingtoneUri;
                OnLock_Service.m_sNowRingtoneUri = m_CSettings.m_sRingtoneUri;
                OnLock_Service.m_nKindOfRepeat = m_CSettings.m_nKindOfRepeat;
                OnLock_Service.m_nKindOfVibration = m_CSettings.m_nKindOfVibration;
            }
            Ringtone r;
            // A URI that is not a valid URL falls back to the system default ringtone. That
            // default is written into the settings, while the service URI itself is left as it
            // was.
            if(!URLUtil.isValidUrl(OnLock_Service.m_sNowRingtoneUri)) {
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALL);
                cCurr.sRingtoneUri = notification.toString();
                cCurr.nKindOfBell = 0;

                m_CSettings.Setm_sRingtoneUri(cCurr.sRingtoneUri);
                m_CSettings.Setm_nKindOfBell(cCurr.nKindOfBell);
                r = RingtoneManager.getRingtone(this, notification);
            } else {
                r = RingtoneManager.getRingtone(this, Uri.parse(OnLock_Service.m_sNowRingtoneUri));
            }
            // If no ringtone can be obtained, the previous title in cCurr is kept.
            if(r!=null) {
                if (Build.VERSION.SDK_INT >= 23) {
                    // Marshmallow 이상이면..
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        cCurr.sRingtonTitle = r.getTitle(this);
                        cCurr.sRingtonTitle = FilenameUtils.getName(cCurr.sRingtonTitle);
                        cCurr.sRingtonTitle = FilenameUtils.removeExtension(cCurr.sRingtonTitle);
                    } else {
                        // The name is resolved from the service's track. A null result falls back
                        // to the ringtone title.
                        String f = getFileName(Uri.parse(OnLock_Service.m_sNowRingtoneUri));
                        if (f == null) {
                            cCurr.sRingtonTitle = r.getTitle(this);
                            cCurr.sRingtonTitle = FilenameUtils.getName(cCurr.sRingtonTitle);
                            cCurr.sRingtonTitle = FilenameUtils.removeExtension(cCurr.sRingtonTitle);
                        } else {
                            cCurr.sRingtonTitle = FilenameUtils.getName(f);
                            cCurr.sRingtonTitle = FilenameUtils.removeExtension(cCurr.sRingtonTitle);
                        }
                    }
                } else {
                    String f = getFileName(Uri.parse(OnLock_Service.m_sNowRingtoneUri));
                    if (f == null) {
                        cCurr.sRingtonTitle = r.getTitle(this);
                        cCurr.sRingtonTitle = FilenameUtils.getName(cCurr.sRingtonTitle);
                        cCurr.sRingtonTitle = FilenameUtils.removeExtension(cCurr.sRingtonTitle);
                    } else {
                        cCurr.sRingtonTitle = FilenameUtils.getName(f);
                        cCurr.sRingtonTitle = FilenameUtils.removeExtension(cCurr.sRingtonTitle);
                    }
                }
            }
            String sTemp="";
            // Notification types: 0 is ringtone, 1 and 3 are phone call, 2 is email. Any other
            // value leaves the label empty.
            switch(m_CSettings.m_nTypeofNotification){
                case 0://Ringtone
                    sTemp=getStringResourceByName("Ringtone");
                    sTemp+=" - ";
                    sTemp+=cCurr.sRingtonTitle ;
                    break;
                case 1:
                    sTemp=getStringResourceByName("Phonecall");
                    if(m_CSettings.m_sText_Phonenumber.length()>0){
                        sTemp+=" - ";
                        sTemp+=m_CSettings.m_sText_Phonenumber;
                    }
                    break;
                case 2:
                    sTemp=getStringResourceByName("email");
                    if(m_CSettings.m_sEmailaddress.length()>0){
                        sTemp+=" - ";
                        sTemp+=m_CSettings.m_sEmailaddress;
                    }
                    break;
                case 3:
                    sTemp=getStringResourceByName("Phonecall");
                    if(m_CSettings.m_sCall_Phonenumber.length()>0){
                        sTemp+=" - ";
                        sTemp+=m_CSettings.m_sCall_Phonenumber;
                    }
                    break;
                default:
                    break;
            }

            layoutScene_First_TypeofNotification2.m_Text.setText(sTemp);
            layoutScene_First_TypeofNotification2.m_Text.setText(sTemp);
            // Labels longer than 30 characters drop to size 16 so they still fit the row.
            if(sTemp.length()>30)layoutScene_First_TypeofNotification2.SetTextSize(16);
            else layoutScene_First_TypeofNotification2.SetTextSize(20);
            layoutScene_First_MusicBar2.m_Text.setText(cCurr.sRingtonTitle);

            // Play states 0 and 2 share style 13, and 1 uses style 15. Other values keep whatever
            // style is already set.
            switch(OnLock_Service.m_nPlayState){
                case 0:
                    layoutScene_First_MusicBar4.SetMyTextStyle(13,-1);
                    break;
                case 1:
                    layoutScene_First_MusicBar4.SetMyTextStyle(15,-1);
                    break;
                case 2:
                    layoutScene_First_MusicBar4.SetMyTextStyle(13,-1);
                    break;
                default:
                    break;
            }
            // The sensor switch is on only while the service plays (state 1).
            m_blayoutScene_First_TypeofNotification_1=OnLock_Service.m_nPlayState==1;
            if(m_blayoutScene_First_TypeofNotification_1)    layoutScene_First_TypeofNotification_1.SetMyTextStyle(26,-1);
            else layoutScene_First_TypeofNotification_1.SetMyTextStyle(27,-1);
            UpdatelayoutScene_First_MusicBar1();
            SetNotifyAlarmEveryDay(this);
            ShowNotify(this);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * The bar may not be built yet, so a null view is skipped. Repeat kinds 0, 1 and 2 map to
     * styles 17, 20 and 18, and other values leave the style unchanged.
     */
    private void UpdatelayoutScene_First_MusicBar1(){
        if(layoutScene_First_MusicBar1 ==null)return ;
        switch(m_CSettings.m_nKindOfRepeat) {
            case 0:
                layoutScene_First_MusicBar1.SetMyTextStyle(17,-1);
                break;
            case 1:
                layoutScene_First_MusicBar1.SetMyTextStyle(20,-1);
                break;
            case 2:
                layoutScene_First_MusicBar1.SetMyTextStyle(18,-1);
                break;
            default:
                break;
        }

    }
    /**
     * Only the heart row of the active game is redrawn: 1 is the mole game and 2 is Tetris.
     */
    private void SetGameLife(int m_nLife_) {
        m_nLife=m_nLife_;
        if (cCurr.nHowtoTurnoff == 1) {
            UpdateMoleLifeIcon();
        } else if (cCurr.nHowtoTurnoff == 2) {
            UpdateLifeIcon();
        }
    }
    /**
     * A loss costs one life, and "RESTART" still shows at zero. Starting from 3, the lives go 2,
     * 1, 0 and then -1, so the fourth loss is the one that shows "GAME OVER".
     */
    private void EndTetris(boolean bWin) {
        m_bGameover=true;
        m_bWin=bWin;
        if(m_bWin) ShowToast(getStringResourceByName("CompletethemissionCongratulations"));
        else {
            SetGameLife(m_nLife-1);
            if(m_nLife>=0)
                ShowToast("RESTART");
            else ShowToast("GAME OVER");
        }
    }
    /**
     * This always records a win and shows the congratulation message.
     */
    private void EndMole() {
        m_bGameover=true;
        m_bWin=true;
        if(m_bWin) ShowToast(getStringResourceByName("CompletethemissionCongratulations"));
       else {
            if(m_nLife>=0)
                ShowToast("RESTART");
            else ShowToast("GAME OVER");
        }
    }
    /**
     * The hearts are null until the Tetris screen is built. Life at or below 0 hides all three,
     * and values above 3 leave them unchanged.
     */
    private void UpdateLifeIcon() {
        if(layout_Tetris_Bottom_Heart1==null)return;
        if(m_nLife<=0) {
            layout_Tetris_Bottom_Heart1.setVisibility(View.INVISIBLE);
            layout_Tetris_Bottom_Heart2.setVisibility(View.INVISIBLE);
            layout_Tetris_Bottom_Heart3.setVisibility(View.INVISIBLE);
        } else if (m_nLife==1) {
            layout_Tetris_Bottom_Heart1.setVisibility(View.VISIBLE);
            layout_Tetris_Bottom_Heart2.setVisibility(View.INVISIBLE);
            layout_Tetris_Bottom_Heart3.setVisibility(View.INVISIBLE);
        }else if (m_nLife==2) {
            layout_Tetris_Bottom_Heart1.setVisibility(View.VISIBLE);
            layout_Tetris_Bottom_Heart2.setVisibility(View.VISIBLE);
            layout_Tetris_Bottom_Heart3.setVisibility(View.INVISIBLE);
        }else if (m_nLife==3) {
            layout_Tetris_Bottom_Heart1.setVisibility(View.VISIBLE);
            layout_Tetris_Bottom_Heart2.setVisibility(View.VISIBLE);
            layout_Tetris_Bottom_Heart3.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Same rule as the Tetris hearts, applied to the mole screen.
     */
    private void UpdateMoleLifeIcon() {
        if(layout_Mole_Bottom_Heart1==null)return;
        if(m_nLife<=0) {
            layout_Mole_Bottom_Heart1.setVisibility(View.INVISIBLE);
            layout_Mole_Bottom_Heart2.setVisibility(View.INVISIBLE);
            layout_Mole_Bottom_Heart3.setVisibility(View.INVISIBLE);
        } else if (m_nLife==1) {
            layout_Mole_Bottom_Heart1.setVisibility(View.VISIBLE);
            layout_Mole_Bottom_Heart2.setVisibility(View.INVISIBLE);
            layout_Mole_Bottom_Heart3.setVisibility(View.INVISIBLE);
        }else if (m_nLife==2) {
            layout_Mole_Bottom_Heart1.setVisibility(View.VISIBLE);
            layout_Mole_Bottom_Heart2.setVisibility(View.VISIBLE);
            layout_Mole_Bottom_Heart3.setVisibility(View.INVISIBLE);
        }else if (m_nLife==3) {
            layout_Mole_Bottom_Heart1.setVisibility(View.VISIBLE);
            layout_Mole_Bottom_Heart2.setVisibility(View.VISIBLE);
            layout_Mole_Bottom_Heart3.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Next-piece preview row: 4 cells share half the width, and the row is half the top button
     * height. With w=1080, the row is 540 wide, each cell 135, and the height 75.
     */
    private void Add1Line_SceneTetrisNext(int nRootID) {
        final   CUIScene_Tetris_1Row uiLine = new CUIScene_Tetris_1Row();
        uiLine.layout_Tetris_1Row = new CYsLinearLayout(this);
        int nlineCnt = 4;
        uiLine.cButton = new CYsLinearLayout[nlineCnt];
        uiLine.layout_Tetris_1Row.SetNoColor();
        listCUIScene_TetrisNext_1Row.add(uiLine);
        for (int j = 0; j < uiLine.cButton.length; j++) {
            uiLine.cButton[j] = new CYsLinearLayout(this);
            uiLine.cButton[j].SetNoColor();
            uiLine.cButton[j].m_nBlockState = 0;
            uiLine.layout_Tetris_1Row.addView(uiLine.cButton[j], MakeLayoutParam((sTopBtheight /2), 0, 0, 0, 0, 1, (int) (w * 0.5) / uiLine.cButton.length));
        }
        layout_Tetris_Next.addView(uiLine.layout_Tetris_1Row,MakeLayoutParam((sTopBtheight /2), 0, 0, 0, 0, 0, (int) (w * 0.5)), false);
    }
    /**
     * Board row of 8 cells sharing the full width. The space left after the top button and 0.7 of
     * its height is split into 14 rows. With h=1920 and height 150: 1920-150-105=1665, and
     * 1665/14=118 after integer division.
     */
    private void Add1Line_SceneTetris(int nRootID) {
        final   CUIScene_Tetris_1Row uiLine = new CUIScene_Tetris_1Row();
        uiLine.layout_Tetris_1Row = new CYsLinearLayout(this);
        int nlineCnt = 8;
        uiLine.cButton = new CYsLinearLayout[nlineCnt];
        listCUIScene_Tetris_1Row.add(uiLine);
        int nHight=h - sTopBtheight-((int) ((double) sTopBtheight * 0.7));
        for (int j = 0; j < uiLine.cButton.length; j++) {
            uiLine.cButton[j] = new CYsLinearLayout(this);
            uiLine.cButton[j].SetNoColor();
            uiLine.cButton[j].m_nBlockState = 0;
            uiLine.layout_Tetris_1Row.addView(uiLine.cButton[j], MakeLayoutParam((nHight/14), 0, 0, 0, 0, 1, w));
        }
        uiLine.layout_Tetris_1Row.SetNoColor();
        layoutScene_Tetris_Page.addView(uiLine.layout_Tetris_1Row,MakeLayoutParam((nHight/14), 0, 0, 0, 0, 0, w), false);
    }
    /**
     * Both row lists are cleared along with the views, so no stale row objects point at removed
     * views.
     */
    private void DeleteAllLine_SceneRepeatHours() {
        layoutScene_Repeat_Page.removeAllViews();
        listCUIScene_RepeatHours_1Row.clear();
        listCUIScene_RepeatTime_1Row.clear();
    }
    /**
     * The "add" row: a square button of side sTopBtheight centered between two spacers. With
     * w=1080 each spacer is (1080-150)/2=465.
     */
    private void Add1Line_SceneRepeatHoursPlus() {
        final CUIScene_RepeatHours_1Row uiLine = new CUIScene_RepeatHours_1Row();
        listCUIScene_RepeatHours_1Row.add(uiLine);
        uiLine.layoutScene_Repeat_Top3_Hours = new CYsLinearLayout(this);
        uiLine.btAdd_Hours = new CYsLinearLayout(this);
        uiLine.btAdd_Hours.SetMyTextStyle(1, -1);
        uiLine.btAdd_Hours1 = new CYsTextView(this);
        uiLine.btAdd_Hours1.SetTextSize(23);
        uiLine.btAdd_Hours1.m_Text.setGravity(Gravity.CENTER);
        uiLine.btAdd_Hours2 = new CYsTextView(this);
        uiLine.btAdd_Hours.setOrientation(LinearLayout.VERTICAL);
        uiLine.btAdd_Hours.SetMyTextStyle(11, -1);
        CYsLinearLayout Empty1 = new CYsLinearLayout(this);
        CYsLinearLayout Empty2 = new CYsLinearLayout(this);
        uiLine.layoutScene_Repeat_Top3_Hours.addView(Empty1,MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (w - (sTopBtheight)) / 2),true);
        uiLine.layoutScene_Repeat_Top3_Hours.addView(uiLine.btAdd_Hours, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (sTopBtheight)),true);// 사각형을 만들기위해
        uiLine.layoutScene_Repeat_Top3_Hours.addView(Empty2, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, (w-(sTopBtheight))/2),true);
        uiLine.layoutScene_Repeat_Top3_Hours.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hour and minute lists grow together, so index i in one pairs with index i in
                // the other. A time that is already present is added again.
                m_cCurrMultipleTime.arrHours.add(cCurr.nCurrSelHour);//현재 선택된 시/분을 추가한다.
                m_cCurrMultipleTime.arrMinutes.add(cCurr.nCurrSelMinute);
                // These flags and the counter make the next refresh rebuild the rows so the new
                // time shows up.
                m_bRepeatChanged=true;//repeat이 바뀌었으므로 정보를 다시 읽도록 한다.
                m_bsFirstRefreshCreateModifySceneText=false;//Line을 새로생성해야 하므로, 이것을 사용해서 새로생성을 한다. 
                m_nsRefreshSceneTextCnt++;
            }
        });
        layoutScene_Repeat_Page.addView(uiLine.layoutScene_Repeat_Top3_Hours, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), false);
    }
    /**
     * One row per stored repeat time. nID becomes the view id so the click handler knows which row
     * was tapped.
     */
    private void Add1Line_SceneRepeatHours(int nID) {
        final CUIScene_RepeatHours_1Row uiLine = new CUIScene_RepeatHours_1Row();
        listCUIScene_RepeatHours_1Row.add(uiLine);
        uiLine.nId = nID;
        uiLine.layoutScene_Repeat_Top3_Hours = new CYsLinearLayout(this);
        uiLine.btAdd_Hours = new CYsLinearLayout(this);
        uiLine.btAdd_Hours.SetMyTextStyle(1, -1);
        uiLine.btAdd_Hours1 = new CYsTextView(this);
        uiLine.btAdd_Hours1.SetTextSize(23);
        uiLine.btAdd_Hours1.m_Text.setGravity(Gravity.CENTER);
        uiLine.btAdd_Hours2 = new CYsTextView(this);
        uiLine.btAdd_Hours.setOrientation(LinearLayout.VERTICAL);
        uiLine.btAdd_Hours.addView(uiLine.btAdd_Hours1, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        uiLine.btAdd_Hours.addView(uiLine.btAdd_Hours2, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        uiLine.layoutScene_Repeat_Top3_Hours.addView(uiLine.btAdd_Hours, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w),true);
        uiLine.layoutScene_Repeat_Top3_Hours.m_L.setId(nID);
        uiLine.layoutScene_Repeat_Top3_Hours.m_L.setOnClickListener(new View.OnClickListener() {
            //Time Picker Of Repeat Of Hours
            @Override
            public void onClick(View view) {
                // The picker reads this static to know which repeat time it is editing.
                snCurrRepatTimeId = view.getId();
                dialogfragment = new TimePickerTheme7class();
                dialogfragment.show(getFragmentManager(), "Time Picker with Theme 7");
            }
        });
        layoutScene_Repeat_Page.addView(uiLine.layoutScene_Repeat_Top3_Hours, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 0, w), false);
    }

    /**
     * Builds one row of four cells, each starting in mole state 0 with the "moledown" background.
     * Every cell and the row itself share the same height.
     */
    private void Add1Line_SceneMolecatching(int nId)
    {
        CUIScene_Molecatching_1Row cCUIScene_Molecatching_1Row = new CUIScene_Molecatching_1Row();
        listCUIScene_Molecatching_1Row.add(cCUIScene_Molecatching_1Row);
        cCUIScene_Molecatching_1Row.cButton1 = new CYsLinearLayout(this);
        cCUIScene_Molecatching_1Row.cButton2 = new CYsLinearLayout(this);
        cCUIScene_Molecatching_1Row.cButton3 = new CYsLinearLayout(this);
        cCUIScene_Molecatching_1Row.cButton4 = new CYsLinearLayout(this);

        cCUIScene_Molecatching_1Row.cButton1.SetNoColor();
        cCUIScene_Molecatching_1Row.cButton2.SetNoColor();
        cCUIScene_Molecatching_1Row.cButton3.SetNoColor();
        cCUIScene_Molecatching_1Row.cButton4.SetNoColor();

        cCUIScene_Molecatching_1Row.layout_Molecatching_1Row = new CYsLinearLayout(this);
        cCUIScene_Molecatching_1Row.layout_Molecatching_1Row.SetNoColor();

        cCUIScene_Molecatching_1Row.cButton1.m_nMoleState = 0;
        cCUIScene_Molecatching_1Row.cButton2.m_nMoleState = 0;
        cCUIScene_Molecatching_1Row.cButton3.m_nMoleState = 0;
        cCUIScene_Molecatching_1Row.cButton4.m_nMoleState = 0;

        cCUIScene_Molecatching_1Row.cButton1.m_LTexture.setBackgroundResource(GetDrawableResID("moledown"));
        cCUIScene_Molecatching_1Row.cButton2.m_LTexture.setBackgroundResource(GetDrawableResID("moledown"));
        cCUIScene_Molecatching_1Row.cButton3.m_LTexture.setBackgroundResource(GetDrawableResID("moledown"));
        cCUIScene_Molecatching_1Row.cButton4.m_LTexture.setBackgroundResource(GetDrawableResID("moledown"));

        // the 4 rows share the height left after the top bar and 0.7 of another top bar height
        double dportionLayout1 = 0.7;
        int nRow_other_likebuttonHeight = (int) ( (double)sTopBtheight * dportionLayout1);
        // Worked example with sTopBtheight = 150 and h = 1920: 150 * 0.7 = 105, then (1920 - 150 -
        // 105) / 4 = 1665 / 4 = 416 after integer division, so up to 3 pixels are left unused.
        nRow_other_likebuttonHeight = (h - sTopBtheight -  nRow_other_likebuttonHeight)/4;

        cCUIScene_Molecatching_1Row.layout_Molecatching_1Row.addView(cCUIScene_Molecatching_1Row.cButton1, MakeLayoutParam(nRow_other_likebuttonHeight,0,0,0,0,1, w));
        cCUIScene_Molecatching_1Row.layout_Molecatching_1Row.addView(cCUIScene_Molecatching_1Row.cButton2, MakeLayoutParam(nRow_other_likebuttonHeight,0,0,0,0,1, w));
        cCUIScene_Molecatching_1Row.layout_Molecatching_1Row.addView(cCUIScene_Molecatching_1Row.cButton3, MakeLayoutParam(nRow_other_likebuttonHeight,0,0,0,0,1, w));
        cCUIScene_Molecatching_1Row.layout_Molecatching_1Row.addView(cCUIScene_Molecatching_1Row.cButton4, MakeLayoutParam(nRow_other_likebuttonHeight,0,0,0,0,1, w));
        // The row takes the same height as its cells, so four rows plus the top bar and its 0.7
        // share fill h.
        layoutScene_Molecatching_Page.addView(cCUIScene_Molecatching_1Row.layout_Molecatching_1Row,MakeLayoutParam(nRow_other_likebuttonHeight,0,0,0,0,0,w),false);
    }


    /**
     * Builds one repeat-time row: an hours button and a minutes button, each opening a
     * multi-choice dialog. The dialogs edit listcCurrRepeatTime at index nId in place.
     */
    private void Add1Line_SceneRepeatTime(int nId)
    {
        CUIScene_RepeatTime_1Row cCUIScene_RepeatTime_1Row = new CUIScene_RepeatTime_1Row();
        listCUIScene_RepeatTime_1Row.add(cCUIScene_RepeatTime_1Row);

        cCUIScene_RepeatTime_1Row.layoutScene_Repeat_Top3_Hours = new CYsLinearLayout(this);
        cCUIScene_RepeatTime_1Row.layoutScene_Repeat_Top3_Minutes = new CYsLinearLayout(this);
        cCUIScene_RepeatTime_1Row.btAdd_Hours = new CYsLinearLayout(this);
        cCUIScene_RepeatTime_1Row.btAdd_Hours.SetMyTextStyle(1, -1);
        cCUIScene_RepeatTime_1Row.btAdd_Hours1 = new CYsTextView(this);
        cCUIScene_RepeatTime_1Row.btAdd_Hours1.SetTextSize(23);
        cCUIScene_RepeatTime_1Row.btAdd_Hours1.m_Text.setGravity(Gravity.CENTER);
        cCUIScene_RepeatTime_1Row.btAdd_Hours2 = new CYsTextView(this);
        cCUIScene_RepeatTime_1Row.btAdd_Minutes = new CYsLinearLayout(this);
        cCUIScene_RepeatTime_1Row.btAdd_Minutes.SetMyTextStyle(1, -1);
        cCUIScene_RepeatTime_1Row.btAdd_Minutes1 = new CYsTextView(this);
        cCUIScene_RepeatTime_1Row.btAdd_Minutes1.SetTextSize(23);
        cCUIScene_RepeatTime_1Row.btAdd_Minutes1.m_Text.setGravity(Gravity.CENTER);
        cCUIScene_RepeatTime_1Row.btAdd_Minutes2 = new CYsTextView(this);

        cCUIScene_RepeatTime_1Row.btAdd_Hours.setOrientation( LinearLayout.VERTICAL);
        // Two text lines of sRowheight each are stacked vertically inside a button placed with
        // height sTopBtheight.
        cCUIScene_RepeatTime_1Row.btAdd_Hours.addView(cCUIScene_RepeatTime_1Row.btAdd_Hours1, MakeLayoutParam(sRowheight,0,0,0,0,1, w));
        cCUIScene_RepeatTime_1Row.btAdd_Hours.addView(cCUIScene_RepeatTime_1Row.btAdd_Hours2, MakeLayoutParam(sRowheight,0,0,0,0,1, w));
        cCUIScene_RepeatTime_1Row.layoutScene_Repeat_Top3_Hours.addView(cCUIScene_RepeatTime_1Row.btAdd_Hours, MakeLayoutParam(sTopBtheight,0,0,0,0,1, w),true);


        // The hours and minutes layouts of a row get the same id, so both dialogs edit the same
        // CAlarmDataRepeatTime entry.
        cCUIScene_RepeatTime_1Row.layoutScene_Repeat_Top3_Hours.m_L.setId( nId);
        cCUIScene_RepeatTime_1Row.layoutScene_Repeat_Top3_Hours.m_L.setOnClickListener(new View.OnClickListener(){
            // index 0 is "select all", index n+1 is hour n
            final boolean[] nHours = {false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};
            @Override
            public void onClick(View v)
            {
                // Label positions match nHours: label i+1 is hour i.
                String[] strArr = new String[]{getStringResourceByName("SelectAll"), "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};

                AlertDialog.Builder builder = new AlertDialog.Builder(cysaria.this, m_nDialogStyle);
                // The row's view id (set to nId when the row is built) doubles as the index into
                // listcCurrRepeatTime. This static field is read by every callback of the dialog,
                // so it must be set before any of them can run.
                snCurrRepatTimeId = v.getId();
                String dialogTitle = getStringResourceByName("Hours");
                builder.setTitle(dialogTitle);
                // The array belongs to the listener and is reused by every dialog this row opens,
                // so it is cleared and rebuilt from the stored hours each time.
                for(int i=0;i<nHours.length; i++) nHours[i] = false;
                for(int i=0; i<listcCurrRepeatTime.get(snCurrRepatTimeId).arrHours.size(); i++)
                {
                    int nHours_i = listcCurrRepeatTime.get(snCurrRepatTimeId).arrHours.get(i);
                    // Stored hour n maps to checkbox index n+1 because index 0 is "select all". A
                    // stored value outside 0..23 would throw ArrayIndexOutOfBoundsException here.
                    nHours[nHours_i+1] = true;
                }

                boolean bSelectAll = true;
                for(int i=1; i<nHours.length; i++)
                {
                    if (false == nHours[i])
                    {
                        bSelectAll = false;
                        break;
                    }
                }
                // "Select all" starts checked only when all 24 hours are stored. An empty list
                // leaves every box unchecked.
                nHours[0] = bSelectAll;
                builder.setMultiChoiceItems(strArr, nHours, new DialogInterface.OnMultiChoiceClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked){
                        if (which >= 0 && which < strArr.length)
                        {
                            ListView listView=((AlertDialog)dialog).getListView();
                            if (0 == which)
                            {
                                // "Select all" either refills the list as 0..23 in order or
                                // empties it. The other 24 rows are ticked by hand so the list
                                // view and nHours match the data.
                                listcCurrRepeatTime.get(snCurrRepatTimeId).arrHours.clear();
                                for (int i=0; i<24; i++)
                                {
                                    if (isChecked) listcCurrRepeatTime.get(snCurrRepatTimeId).arrHours.add(i);
                                    nHours[i+1] = isChecked;
                                    listView.setItemChecked(i+1, isChecked);
                                }
                            }
                            else
                            {
                                // The list is rebuilt from the whole array rather than edited in
                                // place, so it stays ascending and never holds duplicates.
                                // Checking 5 and then 2 gives [2, 5], not [5, 2].
                                listcCurrRepeatTime.get(snCurrRepatTimeId).arrHours.clear();
                                nHours[which] = isChecked;
                                for (int i=1; i<nHours.length; i++)
                                {
                                    if (nHours[i] == true) listcCurrRepeatTime.get(snCurrRepatTimeId).arrHours.add(i-1);
                                }

                                // Unchecking any hour clears "select all". Checking one sets it
                                // only once the count reaches 24.
                                if (false == isChecked)
                                {
                                    listView.setItemChecked(0, false);
                                    nHours[0] = false;
                                }
                                else
                                {
                                    boolean bSetSelectAll = true;
                                    bSetSelectAll = (listcCurrRepeatTime.get(snCurrRepatTimeId).arrHours.size() < 24)?(false):(true);
                                    if (bSetSelectAll)
                                    {
                                        listView.setItemChecked(0, true);
                                        nHours[0] = true;
                                    }
                                }
                            }
                        }
                        // This is set on every click, including "select all". The stored hours are
                        // already changed at this point, before OK is pressed.
                        m_bRepeatChanged = true;
                    }
                });
                String sCancel = getResources().getString(android.R.string.cancel);
                // Cancel only closes the dialog. Each click has already written to
                // listcCurrRepeatTime, so nothing is rolled back.
                builder.setNegativeButton(sCancel, new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which){}
                });
                String sNone = getStringResourceByName(v.getContext(), "None");
                builder.setNeutralButton(sNone, new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        ListView listView=((AlertDialog)dialog).getListView();
                        listcCurrRepeatTime.get(snCurrRepatTimeId).arrHours.clear();
                        // 25 rows cover the 24 hours plus the "select all" row.
                        for (int i=0; i<25; i++)
                        {
                            nHours[i] = false;
                            listView.setItemChecked(i, false);
                        }
                        m_bRepeatChanged=true;
                        // Unlike OK, None refreshes no text here. It only clears the first-refresh
                        // flag and counts one more pending refresh.
                        m_bsFirstRefreshCreateModifySceneText = false;
                        m_nsRefreshSceneTextCnt++;
                    }
                });

                String sOK = getResources().getString(android.R.string.ok);
                builder.setPositiveButton(sOK, new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The data was already updated click by click, so OK only redraws the
                        // scene text.
                        RefreshCreateModifySceneText(false);
                    }
                });
                builder.show();
            }
        });

        cCUIScene_RepeatTime_1Row.btAdd_Minutes.setOrientation( LinearLayout.VERTICAL);
        cCUIScene_RepeatTime_1Row.btAdd_Minutes.addView(cCUIScene_RepeatTime_1Row.btAdd_Minutes1, MakeLayoutParam(sRowheight,0,0,0,0,1, w));
        cCUIScene_RepeatTime_1Row.btAdd_Minutes.addView(cCUIScene_RepeatTime_1Row.btAdd_Minutes2, MakeLayoutParam(sRowheight,0,0,0,0,1, w));
        cCUIScene_RepeatTime_1Row.layoutScene_Repeat_Top3_Minutes.addView(cCUIScene_RepeatTime_1Row.btAdd_Minutes,MakeLayoutParam(sTopBtheight,0,0,0,0,1, w),true);

        cCUIScene_RepeatTime_1Row.layoutScene_Repeat_Top3_Minutes.m_L.setId( nId);
        cCUIScene_RepeatTime_1Row.layoutScene_Repeat_Top3_Minutes.m_L.setOnClickListener(new View.OnClickListener() {
            // index 0 is "select all", index n+1 is minute n
            final boolean[] nMinutes = {false, false, false, false, false, false, false, false, false, false,
                    false, false, false, false, false, false, false, false, false, false,
                    false, false, false, false, false, false, false, false, false, false,
                    false, false, false, false, false, false, false, false, false, false,
                    false, false, false, false, false, false, false, false, false, false,
                    false, false, false, false, false, false, false, false, false, false,
                    false};

            @Override
            public void onClick(View view) {
                // Label i+1 is minute i. This lines up with the 61 entries of nMinutes.
                String[] strArr = new String[]{getStringResourceByName("SelectAll"), "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23",
                        "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35", "36", "37", "38", "39", "40", "41", "42", "43", "44", "45", "46", "47", "48", "49", "50", "51", "52", "53", "54", "55", "56", "57", "58", "59"};

                AlertDialog.Builder builder = new AlertDialog.Builder(cysaria.this, m_nDialogStyle);
                // Same shared index as the hours dialog. Whichever dialog opened last decides
                // which entry the callbacks edit.
                snCurrRepatTimeId = view.getId();
                String dialogTitle = getStringResourceByName("Minutes");
                builder.setTitle(dialogTitle);
                for(int i=0;i<nMinutes.length; i++) nMinutes[i] = false;
                for(int i=0; i<listcCurrRepeatTime.get(snCurrRepatTimeId).arrMinutes.size(); i++)
                {
                    int nMinutes_i = listcCurrRepeatTime.get(snCurrRepatTimeId).arrMinutes.get(i);
                    // Stored minute n maps to checkbox index n+1. Values outside 0..59 would throw
                    // here.
                    nMinutes[nMinutes_i+1] = true;
                }

                boolean bSelectAll = true;
                for(int i=1; i<nMinutes.length; i++)
                {
                    if (false == nMinutes[i])
                    {
                        bSelectAll = false;
                        break;
                    }
                }
                // "Select all" starts checked only when all 60 minutes are stored.
                nMinutes[0] = bSelectAll;
                builder.setMultiChoiceItems(strArr, nMinutes, new DialogInterface.OnMultiChoiceClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked){
                        if (which >= 0 && which < strArr.length)
                        {
                            ListView listView=((AlertDialog)dialog).getListView();
                            if (0 == which)
                            {
                                // Refills the list as 0..59 or empties it, and ticks rows 1..60 to
                                // match.
                                listcCurrRepeatTime.get(snCurrRepatTimeId).arrMinutes.clear();
                                for (int i=0; i<60; i++)
                                {
                                    if (isChecked) listcCurrRepeatTime.get(snCurrRepatTimeId).arrMinutes.add(i);
                                    nMinutes[i+1] = isChecked;
                                    listView.setItemChecked(i+1, isChecked);
                                }
                            }
                            else
                            {
                                // Rebuilt from the whole array, so the minutes stay ascending and
                                // unique.
                                listcCurrRepeatTime.get(snCurrRepatTimeId).arrMinutes.clear();
                                nMinutes[which] = isChecked;
                                for (int i=1; i<nMinutes.length; i++)
                                {
                                    if (nMinutes[i] == true) listcCurrRepeatTime.get(snCurrRepatTimeId).arrMinutes.add(i-1);
                                }
                                if (false == isChecked)
                                {
                                    listView.setItemChecked(0, false);
                                    nMinutes[0] = false;
                                }
                                else
                                {
                                    boolean bSetSelectAll = true;
                                    // "Select all" is set only when all 60 minutes are checked.
                                    bSetSelectAll = (listcCurrRepeatTime.get(snCurrRepatTimeId).arrMinutes.size() < 60)?(false):(true);
                                    if (bSetSelectAll)
                                    {
                                        listView.setItemChecked(0, true);
                                        nMinutes[0] = true;
                                    }
                                }
                            }
                        }
                        m_bRepeatChanged = true;
                    }
                });
                String sCancel = getResources().getString(android.R.string.cancel);
                builder.setNegativeButton(sCancel, new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which){}
                });
                String sNone = getStringResourceByName(view.getContext(), "None");
                builder.setNeutralButton(sNone, new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        ListView listView=((AlertDialog)dialog).getListView();
                        listcCurrRepeatTime.get(snCurrRepatTimeId).arrMinutes.clear();
                        for (int i=0; i<25; i++)
                        {
                            nMinutes[i] = false;
                            listView.setItemChecked(i, false);
                        }
                        m_bRepeatChanged=true;
                        m_bsFirstRefreshCreateModifySceneText = false;
                        m_nsRefreshSceneTextCnt++;
                    }
                });

                String sOK = getResources().getString(android.R.string.ok);
                builder.setPositiveButton(sOK, new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The minutes were already written on each click, so OK only redraws the
                        // scene text.
                        RefreshCreateModifySceneText(false);
                    }
                });
                builder.show();
            }
        });
        // Hours and minutes are added as two separate rows of sTopBtheight each, hours first.
        layoutScene_Repeat_Page.addView(cCUIScene_RepeatTime_1Row.layoutScene_Repeat_Top3_Hours,MakeLayoutParam(sTopBtheight,0,0,0,0,0,w),false);
        layoutScene_Repeat_Page.addView(cCUIScene_RepeatTime_1Row.layoutScene_Repeat_Top3_Minutes,MakeLayoutParam(sTopBtheight,0,0,0,0,0,w),false);
    }

	class CBluetoothInfo {
		/**
		 * -1 marks a device that has not been given an id yet.
		 */
		int nId = -1;
		BluetoothDevice m_cBluetoothDevice;
		boolean m_bSelOnOff = false;
		CBluetoothInfo()
		{
			nId = -1;
			m_bSelOnOff = false;
		}
	}

    private void Add1Line_SceneFirstPageBLE(CBluetoothInfo cBluetoothInfo)
    {
         // Rows are skipped when the info, its device or the device name is null, since the name
         // becomes the label.
         if(cBluetoothInfo == null)
             return;
		if(cBluetoothInfo.m_cBluetoothDevice == null)
			return;
		if(cBluetoothInfo.m_cBluetoothDevice.getName() == null)
			return;
		CUIScene_First_1RowBLE cUIScene_First_1RowBLE = new CUIScene_First_1RowBLE();
		cUIScene_First_1RowBLE.nId = cBluetoothInfo.nId;
		// The row joins the static list before its views exist, and both click handlers look rows
		// up in that list.
		listCUIScene_First_1RowBLE.add(cUIScene_First_1RowBLE);

        cUIScene_First_1RowBLE.layoutText1Row_MsgWeek = new CYsLinearLayout(this);
        cUIScene_First_1RowBLE.layoutText1Row_MsgWeek.m_L.setClickable(false);

        cUIScene_First_1RowBLE.cText1Row_Msg = new CYsTextView(this);
        cUIScene_First_1RowBLE.cText1Row_Msg.m_Text.setGravity(Gravity.CENTER);
        cUIScene_First_1RowBLE.cText1Row_Msg.SetTextSize(19);

        cUIScene_First_1RowBLE.cImg1Row_Msg = new ImageView(this);
		if (SensorTagUtil.isSensorTag2(cBluetoothInfo.m_cBluetoothDevice))
        {
			cUIScene_First_1RowBLE.cImg1Row_Msg.setBackgroundResource(GetDrawableResID("sensortag"));
        }
		else
        {
			cUIScene_First_1RowBLE.cImg1Row_Msg.setBackgroundResource(GetDrawableResID("bluetooth"));
        }

        cUIScene_First_1RowBLE.cMenuButton = new CYsLinearLayout(this);
        cUIScene_First_1RowBLE.cCheckOnOff = new CYsLinearLayout(this);

        cUIScene_First_1RowBLE.layout1Row = new CYsLinearLayout(this);
        cUIScene_First_1RowBLE.layout1Row.SetPressedEffect();
        cUIScene_First_1RowBLE.layout1Row.m_L.setId(cBluetoothInfo.nId);

		// A click on the row toggles the row's on/off switch
		cUIScene_First_1RowBLE.layout1Row.m_L.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for(int cc = 0; cc < listCUIScene_First_1RowBLE.size(); cc++) {
					// Rows are matched by nId, stored as the view id, and only the first match is
					// toggled, so nIds should be unique.
					if (listCUIScene_First_1RowBLE.get(cc).nId == v.getId()) {
						// Forwarding to the switch's click keeps row clicks and switch clicks on
						// one toggle path.
						listCUIScene_First_1RowBLE.get(cc).cCheckOnOff.m_L.performClick();
						break;
					}
				}
			}
		});

		layoutScene_First_Page.addView(cUIScene_First_1RowBLE.layout1Row, MakeLayoutParam((int) (sRowheight * 0.4), 0, 0, 0, 0, 0, w), false);

        cUIScene_First_1RowBLE.cCheckOnOff.m_L.setId(cBluetoothInfo.nId);

        // The switch starts in the device's saved selection state.
        if(cBluetoothInfo.m_bSelOnOff)
            cUIScene_First_1RowBLE.m_bcCheckOnOff = true;
        else
            cUIScene_First_1RowBLE.m_bcCheckOnOff = false;

		if(cUIScene_First_1RowBLE.m_bcCheckOnOff)
			cUIScene_First_1RowBLE.cCheckOnOff.SetMyTextStyle(26, -1);
		else
       		cUIScene_First_1RowBLE.cCheckOnOff.SetMyTextStyle(27, -1);
		cUIScene_First_1RowBLE.UpdateFirstScene1Row();

        // Each row is split 85% label area and 15% switch. With w = 1000 and sRowheight = 200, the
        // icon is 80 square, the text 850 - 80 = 770 and the switch 150.
        cUIScene_First_1RowBLE.layout1Row.addView(cUIScene_First_1RowBLE.layoutText1Row_MsgWeek, MakeLayoutParam((int)(sRowheight * 0.4), 0, 0, 0, 0, 1, (int)(w * 0.85F)), true);
        cUIScene_First_1RowBLE.layoutText1Row_MsgWeek.m_LTexture.addView(cUIScene_First_1RowBLE.cImg1Row_Msg, MakeLayoutParam((int)(sRowheight * 0.4), 0, 0, 0, 0, 1, (int)(sRowheight * 0.4)));
        cUIScene_First_1RowBLE.layoutText1Row_MsgWeek.addView(cUIScene_First_1RowBLE.cText1Row_Msg, MakeLayoutParam((int)(sRowheight * 0.4), 0, 0, 0, 0, 1, (int)(w * 0.85F) - (int)(sRowheight * 0.4)));
		// This overrides the three-line limit set by the default style.
		cUIScene_First_1RowBLE.cText1Row_Msg.m_Text.setMaxLines(1);
		cUIScene_First_1RowBLE.layout1Row.addView(cUIScene_First_1RowBLE.cCheckOnOff, MakeLayoutParam((int)(sRowheight * 0.4), 0, 0, 0, 0, 1, (int)(w * 0.15F)));
        try {
            // Names are URL-decoded, so a "+" shows as a space. A malformed "%" sequence throws,
            // is caught below and leaves the label empty.
            String after = URLDecoder.decode(cBluetoothInfo.m_cBluetoothDevice.getName(), "UTF-8");
            // Each run of whitespace becomes one non-breaking space, so a name never breaks at a
            // space on this one-line label.
            after = after.replaceAll("\\s+", "\u00A0");
            cUIScene_First_1RowBLE.cText1Row_Msg.m_Text.setText(after);

            // Names under 10 characters are centred; longer ones are left-aligned so their start
            // stays visible.
            if (after.length() < 10) {
                cUIScene_First_1RowBLE.cText1Row_Msg.m_Text.setGravity(Gravity.CENTER);
            } else {
                cUIScene_First_1RowBLE.cText1Row_Msg.m_Text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        cUIScene_First_1RowBLE.cMenuButton.bt.setEnabled( true );
        // Toggling the switch connects to or disconnects from the selected device
        cUIScene_First_1RowBLE.cCheckOnOff.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

				for(int c = 0; c < listCUIScene_First_1RowBLE.size(); c++) {
                    if (listCUIScene_First_1RowBLE.get(c).nId == v.getId()) {
                        listCUIScene_First_1RowBLE.get(c).m_bcCheckOnOff = !listCUIScene_First_1RowBLE.get(c).m_bcCheckOnOff;
                        if(listCUIScene_First_1RowBLE.get(c).m_bcCheckOnOff)
                        {
                            listCUIScene_First_1RowBLE.get(c).cCheckOnOff.SetMyTextStyle(26, -1);
                            // The row's nId is used as an index into the service's device list, so
                            // it must match that device's position there.
                            OnLock_Service.m_listCBluetoothInfo.get(listCUIScene_First_1RowBLE.get(c).nId).m_bSelOnOff = true;

							// A connection is only attempted when nId is inside the service list's
							// bounds.
							if(OnLock_Service.m_listCBluetoothInfo.size() > listCUIScene_First_1RowBLE.get(c).nId) {
								// The service holds one connection: the one made before is closed
								// (no disconnect callback, which would end the scan) and its row is
								// switched off.
								for (int o = 0; o < listCUIScene_First_1RowBLE.size(); o++)
									if (o != c && listCUIScene_First_1RowBLE.get(o).m_bcCheckOnOff) {
										listCUIScene_First_1RowBLE.get(o).m_bcCheckOnOff = false;
										listCUIScene_First_1RowBLE.get(o).cCheckOnOff.SetMyTextStyle(27, -1);
										OnLock_Service.m_listCBluetoothInfo.get(listCUIScene_First_1RowBLE.get(o).nId).m_bSelOnOff = false;
									}
								if (OnLock_Service.mBluetoothGatt != null)
									OnLock_Service.mBluetoothGatt.close();
								// autoConnect is false, so this is a direct connection attempt
								// rather than a background wait for the device.
								OnLock_Service.mBluetoothGatt = OnLock_Service.m_listCBluetoothInfo.get(listCUIScene_First_1RowBLE.get(c).nId).m_cBluetoothDevice.connectGatt(v.getContext(), false, OnLock_Service.mGattCallback);
								OnLock_Service.mBTDevice = OnLock_Service.mBluetoothGatt.getDevice();
							}

                        }
                        else
                        {
                            listCUIScene_First_1RowBLE.get(c).cCheckOnOff.SetMyTextStyle(27, -1);
                            OnLock_Service.m_listCBluetoothInfo.get(listCUIScene_First_1RowBLE.get(c).nId).m_bSelOnOff = false;
                            // Readings are reset to -1.0 and the update counter is bumped only
                            // when a connection object existed.
                            if(OnLock_Service.mBluetoothGatt != null) {
                                OnLock_Service.mBluetoothGatt.disconnect();
                                OnLock_Service.mBluetoothGatt = null;
                                OnLock_Service.m_nHumidityValue = -1.0;
                                OnLock_Service.m_nTemperatureValue = -1.0;
                                m_nsToUpdateCurrhumidity++;
                            }
                        }
						break;
                    }
                }
            }
        });
    }

    /**
     * Builds one list row for an alarm. The row, on/off and select views all take cSrc.nId as
     * their view id, and the click handlers match rows and alarms by that id. So ids must be
     * unique; with a duplicate, only the first match is ever acted on.
     */
    private void Add1Line_SceneFirstPage( final CAlarmData cSrc )
    {
        CUIScene_First_1Row cAdded = new CUIScene_First_1Row();
        cAdded.nId = cSrc.nId;
        listCUIScene_First_1Row.add(cAdded);

        cAdded.cText1Row_TimeAm = new CYsTextView(this);
        cAdded.cText1Row_TimeHour = new CYsTextView(this);
        cAdded.cText1Row_Time = new CYsTextView(this);
        cAdded.layoutText1Row_MsgWeek = new CYsLinearLayout(this);
        cAdded.layoutText1Row_MsgWeek.m_L.setClickable(false);
        cAdded.cText1Row_Msg = new CYsTextView(this);
        cAdded.layoutText1Row_Time = new CYsLinearLayout(this);
        cAdded.layoutText1Row_Time.m_L.setClickable(false);
        cAdded.layoutText1Row_TimeHourDate = new CYsLinearLayout(this);
        cAdded.layoutText1Row_TimeHourDate.m_L.setClickable(false);
        cAdded.layoutText1Row_TimeHourDate_AmTime = new CYsLinearLayout(this);
        cAdded.layoutText1Row_TimeHourDate_AmTime.m_L.setClickable(false);
        cAdded.cText1Row_Week = new CYsTextView(this);
        cAdded.cText1Row_Week.m_Text.setMaxLines(10);
        cAdded.cText1Row_Msg.m_Text.setGravity(Gravity.CENTER);
        cAdded.cText1Row_TimeAm.m_Text.setGravity(Gravity.BOTTOM|Gravity.CENTER);
        cAdded.cText1Row_TimeAm.SetTextSize(12.0f);
        cAdded.cText1Row_TimeHour.m_Text.setGravity(Gravity.BOTTOM|Gravity.CENTER);
        cAdded.cText1Row_TimeHour.SetTextSize(38.0f);
        cAdded.cText1Row_Time.m_Text.setGravity(Gravity.TOP|Gravity.CENTER);
        cAdded.cText1Row_Time.SetTextSize(19.0f);
        cAdded.cText1Row_Msg.SetTextSize(19.0f);
        cAdded.cMenuButton = new CYsLinearLayout(this);
        cAdded.cCheckOnOff = new CYsLinearLayout(this);
        cAdded.cCheckOnOff.bNoClickColor = true;
        cAdded.cCheckOnOff1 = new CYsLinearLayout(this);
        cAdded.cCheckOnOff1.m_L.setClickable(false);
        cAdded.cCheckSelect = new CYsLinearLayout(this);
        cAdded.cCheckSelect.bNoClickColor = true;
        cAdded.cCheckSelect1 = new CYsLinearLayout(this);
        cAdded.cCheckSelect1.m_L.setClickable(false);
        // The select column starts hidden, so a new row uses only 0.9w until selection is shown.
        cAdded.cCheckSelect.setVisibility(View.GONE);
        cAdded.layout1Row = new CYsLinearLayout(this);
        cAdded.layout1Row.SetPressedEffect();
        cAdded.layout1Row.m_L.setId(cSrc.nId);
        // Row click: toggles selection in select mode, otherwise binds the alarm to the widget or opens it for editing
        cAdded.layout1Row.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( m_bSelectMode ) {
                    for ( int i=0; i<listCUIScene_First_1Row.size(); i++ ) {
                        if ( v.getId() != listCUIScene_First_1Row.get(i).layout1Row.m_L.getId() )
                            continue;
                        // A click that arrives while m_bPressing1Row is set leaves the selection
                        // unchanged. The flag is cleared after every click, so at most one click
                        // is skipped.
                        if ( !m_bPressing1Row ) {
                            boolean bCheckSelect = listCUIScene_First_1Row.get(i).m_bcCheckSelect;
                            listCUIScene_First_1Row.get(i).m_bcCheckSelect = !bCheckSelect;
                            if ( listCUIScene_First_1Row.get(i).m_bcCheckSelect )
                                listCUIScene_First_1Row.get(i).cCheckSelect1.SetMyTextStyle(24, -1);
                            else
                                listCUIScene_First_1Row.get(i).cCheckSelect1.SetMyTextStyle(25, -1);
                            UpdateSelect();
                        }
                        break;
                    }
                    m_bPressing1Row = false;
                } else {
                    m_bPressing1Row = false;
                    for ( int j=0; j<cCAlarmDataList.size(); j++ ) {
                        if ( cCAlarmDataList.get(j).nId == v.getId() ) {
                            if ( m_bWidgetMode ) {
                                // The widget id is removed before it is added to the chosen alarm.
                                RemoveWidgetId(m_nWidgetId);
                                if ( cCAlarmDataList.get(j).AddItem(m_nWidgetId) )
                                    m_bAlarmDataChanged = true;

                                // Both files are always written, because neither call is
                                // short-circuited. The widget is told to refresh if either save
                                // reports true.
                                boolean b = SaveXml(getFilesDir().toString(), "alarmdata.xml", false);
                                boolean b2 = SaveXmlalwaysRecentWidgetIds(getFilesDir().toString());
                                if ( b || b2 )
                                    SendToWidget();
                                cysaria.this.moveTaskToBack(false);
                            }
                            else {
                                // Editing works on static copies. Each repeat time gets a new
                                // object whose hour and minute lists are copied, so edits do not
                                // touch the stored alarm's lists until they are written back.
                                cCurr.Set(cCAlarmDataList.get(j));
                                cCurrRepeat.Set(cCurr.m_CAlarmDataRepeat);
                                m_cCurrMultipleTime.Set(cCurr.m_CAlarmDataRepeatTime);
                                listcCurrRepeatTime.clear();
                                for (int i = 0; i < cCurr.m_listCAlarmDataRepeatTime.size(); i++) {
                                    CAlarmDataRepeatTime cTime = new CAlarmDataRepeatTime();
                                    cTime.Set(cCurr.m_listCAlarmDataRepeatTime.get(i));
                                    listcCurrRepeatTime.add(cTime);
                                }

                                btAdd_Delete.setVisibility(View.VISIBLE);
                                m_bAlarmafterafewminutes = false;

                                SetScene(1);
                            }
                            break;
                        }
                    }
                }
            }
        });
        layoutScene_First_Page.addView(cAdded.layout1Row, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 0, w), false);
        cAdded.cCheckOnOff.m_L.setId(cSrc.nId);
        cAdded.cCheckSelect.m_L.setId(cSrc.nId);

        // Style 24 is the checked look and 25 the unchecked one. Only nSelOnOff == 1 counts as on.
        if ( cSrc.nSelOnOff == 1 ) {
            cAdded.cCheckOnOff1.SetMyTextStyle(24, -1);
            cAdded.m_bcCheckOnOff = true;
        } else {
            cAdded.cCheckOnOff1.SetMyTextStyle(25, -1);
            cAdded.m_bcCheckOnOff = false;
        }

        cAdded.UpdateFirstScene1Row();

        CYsTextView cLeft = new CYsTextView(this);
        CYsTextView cRight = new CYsTextView(this);
        cAdded.cCheckSelect.setOrientation(LinearLayout.VERTICAL);
        // The spacers above and below center the 0.1w checkbox vertically. For example, with
        // sRowheight 200 and w 1080, each spacer is (200 - 108) / 2 = 46.
        cAdded.cCheckSelect.addView(cLeft, MakeLayoutParam((int)(sRowheight-w*0.1f)/2, 0, 0,0,0, 0, (int)(w*0.1f)));
        cAdded.cCheckSelect.addView(cAdded.cCheckSelect1, MakeLayoutParam((int)(w*0.1f), 0, 0,0,0, 0, (int)(w*0.1f)));
        cAdded.cCheckSelect.addView(cRight, MakeLayoutParam((int)(sRowheight-w*0.1f)/2, 0, 0,0,0, 0, (int)(w*0.1f)));
        // The column widths are select 0.1w, time 0.3w, text 0.5w and on/off 0.1w, which add up to
        // w. For example, w 1080 gives 108, 324, 540 and 108.
        cAdded.layout1Row.addView(cAdded.cCheckSelect, MakeLayoutParam(sRowheight, 50, 0,0,0, 1, (int)(w*0.1f)));
        cAdded.layoutText1Row_TimeHourDate.setOrientation(LinearLayout.VERTICAL);
        cAdded.layoutText1Row_Time.setOrientation(LinearLayout.VERTICAL);
        cAdded.layout1Row.addView(cAdded.layoutText1Row_Time, MakeLayoutParam(sRowheight, 0, 0,0,0, 1, (int)(w*0.3f)), true);
        cAdded.layoutText1Row_Time.addView(cAdded.layoutText1Row_TimeHourDate, MakeLayoutParam(sRowheight, 0, 0,0,0, 1, (int)(w*0.3f)));
        cAdded.layoutText1Row_TimeHourDate_AmTime.addView(cAdded.cText1Row_TimeAm, MakeLayoutParam((int)(sRowheight*0.5), 0, 0,0,0, 1, (int)(w*0.07f)));
        cAdded.layoutText1Row_TimeHourDate_AmTime.addView(cAdded.cText1Row_TimeHour, MakeLayoutParam((int)(sRowheight*0.5), 0, 0,0,0, 1, (int)(w*0.23f)));
        cAdded.layoutText1Row_TimeHourDate.addView(cAdded.layoutText1Row_TimeHourDate_AmTime, MakeLayoutParam((int)(sRowheight*0.5), 0, 0,0,0, 1, (int)(w*0.3f)));
        cAdded.layoutText1Row_TimeHourDate.addView(cAdded.cText1Row_Time, MakeLayoutParam((int)(sRowheight*0.5), 0, 0,0,0, 1, (int)(w*0.3f)));
        cAdded.layoutText1Row_MsgWeek.setOrientation(LinearLayout.VERTICAL);
        cAdded.layout1Row.addView(cAdded.layoutText1Row_MsgWeek, MakeLayoutParam(sRowheight, 0, 0,0,0, 1, (int)(w*0.5f)), true);
        // When the alarm has repeats or hours, the message gets one line in the top 20% and the
        // repeat text gets 80% of the row height. Otherwise the message gets 60% and up to three
        // lines.
        if ( cSrc.m_CAlarmDataRepeat.IsExistWeek() || cSrc.m_CAlarmDataRepeat.IsExistMonth() || cSrc.m_CAlarmDataRepeat.IsExistDateRepeat() ||
                cSrc.IsExistHour() ) {
            cAdded.layoutText1Row_MsgWeek.addView(cAdded.cText1Row_Msg, MakeLayoutParam((int)(sRowheight*0.2), 0, 0,0,0, 1, (int)(w*0.5f)));
            cAdded.layoutText1Row_MsgWeek.addView(cAdded.cText1Row_Week, MakeLayoutParam((int)(sRowheight*0.8), 0, 0,0,0, 1, (int)(w*0.5f)));
            cAdded.cText1Row_Msg.m_Text.setMaxLines(1);
        }
        else {
            cAdded.layoutText1Row_MsgWeek.addView(cAdded.cText1Row_Msg, MakeLayoutParam((int)(sRowheight*0.6), 0, 0,0,0, 1, (int)(w*0.45f)));
            cAdded.layoutText1Row_MsgWeek.addView(cAdded.cText1Row_Week, MakeLayoutParam((int)(sRowheight*0.4), 0, 0,0,0, 1, (int)(w*0.5f)));
            cAdded.cText1Row_Msg.m_Text.setMaxLines(3);
        }
        CYsTextView c1 = new CYsTextView(this);
        CYsTextView c2 = new CYsTextView(this);
        cAdded.cCheckOnOff.setOrientation(LinearLayout.VERTICAL);
        cAdded.cCheckOnOff.addView(c1, MakeLayoutParam((int)(sRowheight-w*0.1f)/2, 0, 0,0,0, 0, (int)(w*0.1f)));
        cAdded.cCheckOnOff.addView(cAdded.cCheckOnOff1, MakeLayoutParam((int)(w*0.1f), 0, 0,0,0, 0, (int)(w*0.1f)));
        cAdded.cCheckOnOff.addView(c2, MakeLayoutParam((int)(sRowheight-w*0.1f)/2, 0, 0,0,0, 0, (int)(w*0.1f)));
        cAdded.layout1Row.addView(cAdded.cCheckOnOff, MakeLayoutParam(sRowheight, 0, 0,0,0, 1, (int)(w*0.1f)));

        try {
            // The stored text is URL-encoded. Each run of whitespace becomes one no-break space,
            // so wrapping does not break at spaces. If decoding fails, the message stays blank
            // with centered gravity.
            String s = URLDecoder.decode(cSrc.sText, "UTF-8").replaceAll("\\s+","\u00a0");
            cAdded.cText1Row_Msg.m_Text.setText(s);
            // Texts under 10 characters are centered; longer ones are left-aligned.
            if ( s.length() < 10 )
                cAdded.cText1Row_Msg.m_Text.setGravity(Gravity.CENTER);
            else
                cAdded.cText1Row_Msg.m_Text.setGravity(Gravity.LEFT|Gravity.CENTER);
        }
        catch ( Exception e )
        { e.printStackTrace(); }

        UpdateTimeString(cSrc,true);

        cAdded.cMenuButton.bt.setEnabled(true);
        cAdded.cCheckOnOff.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for ( int i=0; i<listCUIScene_First_1Row.size(); i++ ) {
                    if ( listCUIScene_First_1Row.get(i).nId != v.getId() )
                        continue;

                    // The row's flag flips even if no alarm has this id. In that case
                    // m_bAlarmDataChanged stays unchanged.
                    listCUIScene_First_1Row.get(i).m_bcCheckOnOff = !listCUIScene_First_1Row.get(i).m_bcCheckOnOff;
                    if ( listCUIScene_First_1Row.get(i).m_bcCheckOnOff )
                        listCUIScene_First_1Row.get(i).cCheckOnOff1.SetMyTextStyle(24, -1);
                    else
                        listCUIScene_First_1Row.get(i).cCheckOnOff1.SetMyTextStyle(25, -1);

                    for ( int j=0; j<cCAlarmDataList.size(); j++ ) {
                        if ( cCAlarmDataList.get(j).nId != v.getId() )
                            continue;

                        if ( listCUIScene_First_1Row.get(i).m_bcCheckOnOff ) {
                            On(cCAlarmDataList.get(j));
                        } else {
                            Off(cCAlarmDataList.get(j));
                        }
                        m_bAlarmDataChanged = true;
                        listCUIScene_First_1Row.get(i).UpdateFirstScene1Row();
                        break;
                    }
                    break;
                }
            }
        });
        cAdded.cCheckSelect.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for ( int i=0; i<listCUIScene_First_1Row.size(); i++ ) {
                    if ( listCUIScene_First_1Row.get(i).nId != v.getId() )
                        continue;

                    listCUIScene_First_1Row.get(i).m_bcCheckSelect = !listCUIScene_First_1Row.get(i).m_bcCheckSelect;
                    if ( listCUIScene_First_1Row.get(i).m_bcCheckSelect )
                        listCUIScene_First_1Row.get(i).cCheckSelect1.SetMyTextStyle(24, -1);
                    else
                        listCUIScene_First_1Row.get(i).cCheckSelect1.SetMyTextStyle(25, -1);
                    break;
                }
                // This runs even when no row matched the clicked id.
                UpdateSelect();
            }
        });
    }

    /**
     * Builds the label for time left until the alarm's next trigger time. For a past trigger time,
     * state 2 shows "Thedatedoesnotexist" and any other state shows "alreadyover".
     */
    private String GetRemainString( final CAlarmData c )
    {
        Long NowTime = System.currentTimeMillis();
        Long PurposeTime = GetPurposeTime(c);

        int nHour = c.nCurrSelHour;
        int nMinute = c.nCurrSelMinute;
        if ( c.IsExistHour() || c.IsExistMinutes() )
        {
            GetClosestHourMinute(c);
            nHour = m_nClosestHour;
            nMinute = m_nClosestMinute;
        }

        String s;
        long D = PurposeTime-NowTime;
        if ( D < 0 ) {
            if ( c.m_nShowState == 2 )
                s = getStringResourceByName("Thedatedoesnotexist");
            else
                s = getStringResourceByName("alreadyover");
        }
        else {
            Calendar calCurr = Calendar.getInstance();
            int nCurrYear = calCurr.get(Calendar.YEAR);
            int nCurrMonth = calCurr.get(Calendar.MONTH);
            int nDayOfMonth = calCurr.get(Calendar.DATE);
            int nHour2 = calCurr.get(Calendar.HOUR_OF_DAY);
            int nMinute2 = calCurr.get(Calendar.MINUTE);

            calCurr.setTimeInMillis(PurposeTime);
            int nYear_ = calCurr.get(Calendar.YEAR) - nCurrYear;
            int nMonth_ = calCurr.get(Calendar.MONTH)+1 - (nCurrMonth+1);
            int nDayOfMonth_ = calCurr.get(Calendar.DATE) - nDayOfMonth;
            // "Tomorrow" needs the same year and month with the date one higher. A next day across
            // a month or year boundary falls through to the day count below.
            if ( nYear_==0 && nMonth_==0 && nDayOfMonth_==1 ) {
                s = getStringResourceByName("Tomorrow") + "("+GetRemainTime(D,false)+")";
            } else if ( nYear_==0 && nMonth_==0 && nDayOfMonth_==0 ) {
                s = getStringResourceByName("Today") + "("+GetRemainTime(D,false)+")";
            } else {
                // Counts from midnight today and truncates to whole days. For example, a trigger 2
                // days and 5 hours after today's midnight shows 2.
                calCurr.set(nCurrYear, nCurrMonth, nDayOfMonth, 0, 0, 0);
                Long l = calCurr.getTimeInMillis();
                long dd = PurposeTime-l;
                s = (dd / (24*60*60*1000)) + getStringResourceByName("daysleft");
            }
        }


        return s;
    }

    /**
     * Refreshes the row whose nId matches cCurr. The first block always rewrites the status text.
     * The time, am/pm and date labels are only rewritten when bUpdateAllText is true.
     */
    private void UpdateTimeString(CAlarmData cCurr, boolean bUpdateAllText) {
        int nHour = cCurr.nCurrSelHour;
        int nMinutes = cCurr.nCurrSelMinute;

        // When repeat hours or minutes exist, the shown time is the closest repeat time, not the
        // selected one. The static closest values are read only after GetClosestHourMinute has run
        // for this alarm.
        if (cCurr.IsExistHour() || cCurr.IsExistMinutes()) {
            GetClosestHourMinute(cCurr);

            nHour = cysaria.m_nClosestHour;
            nMinutes = cysaria.m_nClosestMinute;
        }

        CUIScene_First_1Row curr1Row = null;
        final long nCurrTimeMilse = System.currentTimeMillis();
        final long nChooseMilse = GetPurposeTime(cCurr);
        final long nRemainTimeMilse = nChooseMilse - nCurrTimeMilse;

        // No rows built yet, so there is nothing to update.
        if (listCUIScene_First_1Row == null)
            return;

        final Calendar calendar = Calendar.getInstance();

        //Alarm에 대해서[
        {
            for (int i = 0; i < listCUIScene_First_1Row.size(); i++) {
                if (listCUIScene_First_1Row.get(i).nId == cCurr.nId) {
                    curr1Row = listCUIScene_First_1Row.get(i);
                    break;
                }
            }

            // No row for this alarm id. Returning here also keeps the bUpdateAllText part below
            // from using a null row.
            if (curr1Row == null)
                return;


            if (cCurr.m_CAlarmDataRepeat.IsExistWeek() || cCurr.m_CAlarmDataRepeat.IsExistMonth() || cCurr.m_CAlarmDataRepeat.IsExistDateRepeat()) {
                String sWeekResult_Week = GetRemainString(cCurr);

                String sWeekResult = "";
                boolean bMake = false;

                int nRepeatWeekCnt = cCurr.m_CAlarmDataRepeat.GetRepeatWeekCnt();
                // Only a partial selection of one to three weeks is listed here. Zero or four adds
                // nothing to this line.
                if (nRepeatWeekCnt > 0 && nRepeatWeekCnt < 4) {
                    sWeekResult += getRepeatWeekString(cCurr.m_CAlarmDataRepeat);
                    bMake = true;
                }

                if (cCurr.m_CAlarmDataRepeat.IsExistWeek()) {
                    if (bMake) {
                        sWeekResult += "\n";
                    }

                    String ssData = getWeekString(cCurr.m_CAlarmDataRepeat);
                    sWeekResult += ssData;
                    bMake = true;
                }

                if (cCurr.m_CAlarmDataRepeat.IsExistMonth()) {
                    if (bMake) {
                        sWeekResult += "\n";
                    }

                    String ssData = getMonthString(cCurr.m_CAlarmDataRepeat);
                    // Month text is cut to 17 characters plus "..." so the line stays at 20
                    // characters.
                    if (ssData.length() > 20) {
                        String ssSave = ssData.substring(0, 17);
                        ssSave += "...";

                        ssData = ssSave;
                    }

                    sWeekResult += ssData;
                    bMake = true;
                }

                if (cCurr.m_CAlarmDataRepeat.IsExistDateRepeat()) {
                    if (bMake) {
                        sWeekResult += "\n";
                    }

                    String ssData = getDateRepeatString(cCurr.m_CAlarmDataRepeat);
                    // Same 20-character cap as the month line above.
                    if (ssData.length() > 20) {
                        String ssSave = ssData.substring(0, 17);
                        ssSave += "...";

                        ssData = ssSave;
                    }

                    sWeekResult += ssData;
                    bMake = true;
                }

                if (bMake) {
                    sWeekResult_Week = sWeekResult + "\n" + sWeekResult_Week;

                    curr1Row.cText1Row_Week.m_Text.setText(sWeekResult_Week);
                } else {
                    final int nYear = calendar.get(Calendar.YEAR);
                    final int nMonth = calendar.get(Calendar.MONTH);
                    final int nDate = calendar.get(Calendar.DAY_OF_MONTH);
                    final int nHour_Now = calendar.get(Calendar.HOUR_OF_DAY);
                    final int nMinute_Now = calendar.get(Calendar.MINUTE);
                    final int nSecond_Now = calendar.get(Calendar.SECOND);

                    // Compares seconds since midnight only. Example: now 14:30:00 is 52200 and the
                    // chosen 09:00:00 is 32400, so the time has passed and "Tomorrow" is shown. An
                    // equal time also counts as passed.
                    long nHourSec = nHour_Now * 60 * 60;
                    long nMinuteSec = nMinute_Now * 60;
                    long nSecSec = nSecond_Now;
                    long nAllSec = nHourSec + nMinuteSec + nSecSec;

                    long nChooseHourSec = nHour * 60 * 60;
                    long nChooseMinuteSec = nMinutes * 60;
                    long nChooseSecSec = cCurr.nCurrSelSecond;
                    long nChooseAllSec = nChooseHourSec + nChooseMinuteSec + nChooseSecSec;

                    if (nAllSec >= nChooseAllSec) {
                        String sOneTime = getStringResourceByName("Tomorrow") + "(" + GetRemainTime(nRemainTimeMilse, false) + ")";
                        curr1Row.cText1Row_Week.m_Text.setText(sOneTime);
                    } else {
                        String sOneTime = getStringResourceByName("Today") + "(" + GetRemainTime(nRemainTimeMilse, false) + ")";
                        curr1Row.cText1Row_Week.m_Text.setText(sOneTime);
                    }
                }
                curr1Row.cText1Row_Week.SetTextSize(16);
            } else {
                // The current date fields must be read before the calendar is overwritten by the
                // set() call below, because the same instance is reused.
                final int nYear = calendar.get(Calendar.YEAR);
                final int nMonth = calendar.get(Calendar.MONTH);
                final int nDate = calendar.get(Calendar.DAY_OF_MONTH);
                final int nHour_Now = calendar.get(Calendar.HOUR_OF_DAY);
                final int nMinute_Now = calendar.get(Calendar.MINUTE);
                final int nSecond_Now = calendar.get(Calendar.SECOND);

                // Calendar months are zero-based while cCurr.nMonth is one-based, hence the -1.
                calendar.set(cCurr.nYear, cCurr.nMonth - 1, cCurr.nDay, nHour, nMinutes, cCurr.nCurrSelSecond);
                final long nChooseTimeMilse = calendar.getTimeInMillis();

                final int nYearResult = cCurr.nYear - nYear;
                // Calendar.MONTH is zero-based, so +1 makes it comparable with cCurr.nMonth.
                final int nMonthResult = cCurr.nMonth - (nMonth + 1);
                final int nDateResult = cCurr.nDay - nDate;
                final long subResult = nChooseTimeMilse - nCurrTimeMilse;

                if (subResult < 0) {
                    //already over
                    curr1Row.cText1Row_Week.SetTextSize(17);
                    // When m_nShowState is 2, a past date shows the "Thedatedoesnotexist" text
                    // instead of the "already over" text.
                    if (cCurr.m_nShowState == 2)
                        curr1Row.cText1Row_Week.m_Text.setText(getStringResourceByName("Thedatedoesnotexist"));
                    else {
                        long nAddValue = subResult / 1000;
                        String sA = GetRemainTime(nAddValue - subResult, true);

                        curr1Row.cText1Row_Week.m_Text.setText(getStringResourceByName("alreadyover") + "\n" + sA);
                    }
                } else {
                    //not yet
                    if (nYearResult == 0 && nMonthResult == 0 && nDateResult == 1) {
                        //tomorrow
                        if (subResult < 24 * 60 * 60 * 1000) {//하루안으로

                            // Within 24 hours the remaining time is appended at size 16. Further
                            // away, only the plain label is shown at size 20.
                            curr1Row.cText1Row_Week.SetTextSize(16);
                            String sOneTime = getStringResourceByName("Tomorrow") + "(" + GetRemainTime(nRemainTimeMilse, false) + ")";
                            curr1Row.cText1Row_Week.m_Text.setText(sOneTime);

                        } else {
                            curr1Row.cText1Row_Week.SetTextSize(20);
                            curr1Row.cText1Row_Week.m_Text.setText(getStringResourceByName("Tomorrow"));

                        }
                    } else if (nYearResult == 0 && nMonthResult == 0 && nDateResult == 0) {
                        //today
                        if (subResult < 24 * 60 * 60 * 1000) {

                            curr1Row.cText1Row_Week.SetTextSize(16);
                            String sOneTime = getStringResourceByName("Today") + "(" + GetRemainTime(nRemainTimeMilse, false) + ")";
                            curr1Row.cText1Row_Week.m_Text.setText(sOneTime);
                        } else {
                            curr1Row.cText1Row_Week.SetTextSize(20);
                            curr1Row.cText1Row_Week.m_Text.setText(getStringResourceByName("Today"));
                        }
                    } else {
                        curr1Row.cText1Row_Week.SetTextSize(20);
                        String sA;
                        {
                            // Both dates are moved to midnight before dividing by 86400000 ms, so
                            // only whole days count. Example: three midnights apart gives "3"
                            // followed by the "daysleft" text. set() leaves the millisecond field
                            // untouched, so it is the same in both values.
                            calendar.set(cCurr.nYear, cCurr.nMonth - 1, cCurr.nDay, 0, 0, 0);
                            final long choosedate = calendar.getTimeInMillis();

                            // nMonth came straight from Calendar, so it is already zero-based and
                            // needs no -1 here.
                            calendar.set(nYear, nMonth, nDate, 0, 0, 0);
                            final long nTodayMidnightMilse = calendar.getTimeInMillis();
                            final long nAddValue = (choosedate - nTodayMidnightMilse) / (24 * 60 * 60 * 1000);
                            sA = nAddValue + getStringResourceByName("daysleft");
                        }
                        curr1Row.cText1Row_Week.m_Text.setText(sA);
                    }
                }
            }

            String sOutput;
            // nHowtoTurnoff 0 gets the "Sensoron" label and any other value gets "Sensoroff". The
            // label is prepended to the text the branches above just set, so this must run after
            // them.
            if (cCurr.nHowtoTurnoff == 0) {
                sOutput = "(" + getStringResourceByName("Sensoron") + ")";

                sOutput += "\n" + curr1Row.cText1Row_Week.m_Text.getText();
            } else {
                sOutput = "(" + getStringResourceByName("Sensoroff") + ")";

                sOutput += "\n" + curr1Row.cText1Row_Week.m_Text.getText();
            }
            curr1Row.cText1Row_Week.m_Text.setText(sOutput);

            // Combined text over 20 characters is shrunk to size 16, overriding the size chosen
            // above.
            if (sOutput.length() > 20) {
                curr1Row.cText1Row_Week.SetTextSize(16);
            }
        }
        //]

        if (bUpdateAllText == false)
            return;

        final String sWidgetTimeDate = GetWidgetTimeDate(this, cCurr);
        final String sAmString = getTimeAm(nHour, nMinutes);
        // An am/pm string longer than three characters is swapped for the English form so it fits
        // the label.
        final String sSetAm = sAmString.length() > 3 ? getTimeAmEnglish(nHour, nMinutes) : sAmString;

        //Am update[
        {
            curr1Row.cText1Row_TimeAm.m_Text.setText(sSetAm);
        }
        //]

        //Hour update[
        {
            curr1Row.cText1Row_TimeHour.m_Text.setText(getTimeOnly(nHour, nMinutes));
        }
        //]

        //Time Update[
        {
            curr1Row.cText1Row_Time.m_Text.setText(sWidgetTimeDate);
        }
        //]

        if (m_CSettings.m_b24hour) {
            // In 24-hour mode the am/pm label is hidden and the freed space goes to a larger hour
            // text, 38 instead of 32.
            curr1Row.cText1Row_TimeAm.m_Text.setVisibility(View.GONE);
            curr1Row.cText1Row_TimeHour.SetTextSize(38);
        } else {
            curr1Row.cText1Row_TimeAm.m_Text.setVisibility(View.VISIBLE);
            curr1Row.cText1Row_TimeHour.SetTextSize(32);
        }
    }

    /**
     * Margins are given in base units and scaled by fRateW.
     */
    private LinearLayout.LayoutParams MakeLayoutParam(int nHeight, int nMarginLeft, int nMarginTop, int nMarginRight, int nMarginBottom, int nLayoutWeight, int nTargetWidth) {
        int nWidth = 0;
        if (nTargetWidth > 0)
            nWidth = nTargetWidth;
        else
            nWidth = ViewGroup.LayoutParams.WRAP_CONTENT;

        int nChooseHeight;
        if (nHeight > 0)
            nChooseHeight = nHeight;
        else
            nChooseHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(nWidth, nChooseHeight);

        int nLeft = (int) (nMarginLeft * fRateW);
        int nTop = (int) (nMarginTop * fRateW);
        int nRight = (int) (nMarginRight * fRateW);
        int nBottom = (int) (nMarginBottom * fRateW);

        params.setMargins(nLeft, nTop, nRight, nBottom);
        params.weight = nLayoutWeight;

        if (nTargetWidth > 0) {
            params.width = nTargetWidth;
        } else {
            // Without a target width the view spans the screen minus its scaled side margins.
            // Example: w 1080, margins 20 and 20 with fRateW 1.5 become 30 each, giving 1020.
            int nChooseWidth = cysaria.w - nLeft - nRight;
            params.width = nChooseWidth;
        }

        params.height = nChooseHeight;

        return params;
    }

    private int GetDrawableResID(final String sResName) {
        int resID = getResources().getIdentifier(sResName, "drawable", getPackageName());

        return resID;
    }

    private void getNotificationMusic() {
        // From API 23 the storage permission must be granted at runtime, checked with request code
        // 7, before the music list is opened.
        if (Build.VERSION.SDK_INT >= 23) {
            if (CheckStoragePermission(MY_PERMISSION_REQUEST_STORAGE1))
                StartGetMusicList();
        } else {
            StartGetMusicList();
        }
    }

    private void getNotification() {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                // Request code 2 sends the user to the write-settings screen. Case 2 in
                // onActivityResult calls this method again once access is granted, which then
                // opens the picker with code 3.
                if (!Settings.System.canWrite(this)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivityForResult(intent, ACTIVITYCODE_MY_ACTION_MANAGE_WRITE_SETTINGS);
                } else {
                    Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getStringResourceByName("Select_Tone"));
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(cCurr.sRingtoneUri));

                    startActivityForResult(intent, ACTIVITYCODE_MY_RINGTONE);
                }
            } else {
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getStringResourceByName("Select_Tone"));
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(cCurr.sRingtoneUri));

                startActivityForResult(intent, ACTIVITYCODE_MY_RINGTONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private String getFileName(Uri uri) {
        try {
            String result = null;
            // Content URIs are asked for their display name. Anything else, or a missing name,
            // falls back to the last path segment. Any exception, including a URI with no scheme,
            // returns null.
            if (uri.getScheme().equals("content")) {
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if (result == null) {
                result = uri.getPath();
                int cut = result.lastIndexOf('/');
                if (cut != -1) {
                    result = result.substring(cut + 1);
                }
            }
            return result;
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // ringtone picker result
            case ACTIVITYCODE_MY_RINGTONE:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    if (uri != null) {
                        try {
                            // Also sets the device default tone. If that fails, it is only printed
                            // and the pick is still stored below.
                            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALL, uri);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        cCurr.sRingtoneUri = uri.toString();
                        // 0 : ringtone / notification sound
                        cCurr.nKindOfBell = 0;

                        // Scene 0 writes the choice to the shared settings and the running
                        // service, then bumps m_nsRefreshSceneFirstUI so the first scene notices
                        // the change. Other scenes only refresh their own text.
                        if (m_nScene == 0) {
                            m_CSettings.Setm_sRingtoneUri(cCurr.sRingtoneUri);
                            m_CSettings.Setm_nKindOfBell(cCurr.nKindOfBell);
                            m_CSettings.Setm_nTypeofNotification(cCurr.m_nTypeofNotification);

                            OnLock_Service.m_sNowRingtoneUri = cCurr.sRingtoneUri;
                            m_nsRefreshSceneFirstUI = m_nsRefreshSceneFirstUI + 1;
                        } else {
                            RefreshCreateModifySceneText(false);
                        }

                        if (dialogRingtonmusicSelect != null)
                            dialogRingtonmusicSelect.cancel();

                        if (dialogTypeofnotify != null)
                            dialogTypeofnotify.cancel();
                    }
                }
                break;
            // music file picker result
            case ACTIVITYCODE_MY_MUSIC:
                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            // Only the read grant is kept and made persistent, so the file stays
                            // readable after a restart. A failure is ignored and the URI is saved
                            // anyway.
                            final int takeFlags = data.getFlags()
                                    & Intent.FLAG_GRANT_READ_URI_PERMISSION;

                            ContentResolver cr = getContentResolver();
                            try {
                                cr.takePersistableUriPermission(uri, takeFlags);
                            } catch (Exception ex) {

                            }
                        }

                        cCurr.sRingtoneUri = uri.toString();
                        // 1 : music file
                        cCurr.nKindOfBell = 1;

                        if (m_nScene == 0) {
                            m_CSettings.Setm_sRingtoneUri(cCurr.sRingtoneUri);
                            m_CSettings.Setm_nKindOfBell(cCurr.nKindOfBell);
                            m_CSettings.Setm_nTypeofNotification(cCurr.m_nTypeofNotification);

                            OnLock_Service.m_sNowRingtoneUri = cCurr.sRingtoneUri;
                            m_nsRefreshSceneFirstUI = m_nsRefreshSceneFirstUI + 1;

                        } else {
                            RefreshCreateModifySceneText(false);
                        }

                        if (dialogRingtonmusicSelect != null)
                            dialogRingtonmusicSelect.cancel();

                        if (dialogTypeofnotify != null)
                            dialogTypeofnotify.cancel();
                    }
                }
                break;
            // back from the write-settings permission screen
            case ACTIVITYCODE_MY_ACTION_MANAGE_WRITE_SETTINGS:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(this)) {
                        getNotification();
                    }
                } else {
                    getNotification();
                }
                break;
            // back from the overlay permission screen
            case ACTIVITYCODE_MY_SYSTEM_ALERT_WINDOW:
                if (Build.VERSION.SDK_INT >= 23) {
                    if (Settings.canDrawOverlays(this)) {
                        OpenWidgetColorSetting(m_nCurrColorSettings);
                    }
                } else
                    OpenWidgetColorSetting(m_nCurrColorSettings);
                break;
            // back from the bluetooth enable request
            case REQUEST_ENABLE_BT:
                if (resultCode == Activity.RESULT_OK) {
                    if (m_bBluetooth) {
                        // Stops any running scan before starting a new one, now that Bluetooth is
                        // on.
                        scanLeDevice(false, false);
                        scanLeDevice(true, true);
                    }
                }
                break;
        }

    }

    private String getHoursString(CAlarmDataRepeatTime m_CAlarmDataRepeatTime) {
        StringBuilder sResult = new StringBuilder(getStringResourceByName("Hours") + ":");
        boolean bMake = false;

        int nStartIndx = -1;

        for (int i = 0; i < m_CAlarmDataRepeatTime.arrHours.size(); i++) {
            final int nHour = m_CAlarmDataRepeatTime.arrHours.get(i);
            if (nStartIndx == -1)
                nStartIndx = m_CAlarmDataRepeatTime.arrHours.get(i);

            // Same run grouping as the other repeat strings, and the list must be ascending.
            // Example: [1,2,3,7] gives "Hours:1~3,7". A group of one value prints once. An empty
            // list gives the "None" text with no "Hours:" prefix.
            if (((i + 1) < m_CAlarmDataRepeatTime.arrHours.size() && (nHour + 1) < m_CAlarmDataRepeatTime.arrHours.get(i + 1)) || (i == (m_CAlarmDataRepeatTime.arrHours.size() - 1))) {
                if (nStartIndx != -1) {
                    final int nEndIndx = nHour;
                    if (bMake) {
                        sResult.append(",");
                    }

                    if (nEndIndx - nStartIndx > 0) {
                        String sRepeat = Integer.toString(nStartIndx) + "~" + Integer.toString(nEndIndx);
                        sResult.append(sRepeat);
                    } else {
                        String sRepeat = Integer.toString(nEndIndx);
                        sResult.append(sRepeat);
                    }

                    bMake = true;
                    nStartIndx = -1;
                }
            }
        }

        if (!bMake)
            sResult = new StringBuilder(getStringResourceByName("None"));

        if (sResult.length() > 50) {
            StringBuilder sSave = new StringBuilder(sResult.substring(0, 47));
            sSave.append("...");

            sResult = sSave;
        }

        return sResult.toString();
    }

    private String getMinutesString(CAlarmDataRepeatTime m_CAlarmDataRepeatTime) {
        StringBuilder sResult = new StringBuilder(getStringResourceByName("Minutes") + ":");
        boolean bMake = false;

        int nStartIndx = -1;

        for (int i = 0; i < m_CAlarmDataRepeatTime.arrMinutes.size(); i++) {
            final int nMinute = m_CAlarmDataRepeatTime.arrMinutes.get(i);
            if (nStartIndx == -1)
                nStartIndx = m_CAlarmDataRepeatTime.arrMinutes.get(i);

            // Same grouping as the hours version, applied to minutes. Example: [0,1,2,30] gives
            // "Minutes:0~2,30".
            if (((i + 1) < m_CAlarmDataRepeatTime.arrMinutes.size() && (nMinute + 1) < m_CAlarmDataRepeatTime.arrMinutes.get(i + 1)) || (i == (m_CAlarmDataRepeatTime.arrMinutes.size() - 1))) {
                if (nStartIndx != -1) {
                    final int nEndIndx = nMinute;
                    if (bMake) {
                        sResult.append(",");
                    }

                    if (nEndIndx - nStartIndx > 0) {
                        String sRepeat = Integer.toString(nStartIndx) + "~" + Integer.toString(nEndIndx);
                        sResult.append(sRepeat);
                    } else {
                        String sRepeat = Integer.toString(nEndIndx);
                        sResult.append(sRepeat);
                    }

                    bMake = true;
                    nStartIndx = -1;
                }
            }
        }

        if (!bMake)
            sResult = new StringBuilder(getStringResourceByName("None"));

        if (sResult.length() > 50) {
            StringBuilder sSave = new StringBuilder(sResult.substring(0, 47));
            sSave.append("...");

            sResult = sSave;
        }

        return sResult.toString();
    }

    private String getDateRepeatString(CAlarmDataRepeat m_CAlarmDataRepeat) {
        StringBuilder sResult = new StringBuilder();
        boolean bMake = false;

        int nStartIndx = -1;

        // true when the last written group ended with "Lastday"
        boolean bEndWithLastDay = false;

        for (int i = 0; i < m_CAlarmDataRepeat.arrDate.size(); i++) {
            // Starts true for each element and is cleared whenever a plain number is the last
            // thing written for the group.
            boolean bCurrEndWithLastDay = true;
            // Stored days are zero-based, so one is added before display. The same +1 is applied
            // to the next element in the run test, so adjacency is judged on the stored values.
            final int nDay = m_CAlarmDataRepeat.arrDate.get(i) + 1;
            if (nStartIndx == -1)
                nStartIndx = m_CAlarmDataRepeat.arrDate.get(i) + 1;

            // A group closes when the next value is more than one above this one, or at the last
            // element. This only works if arrDate is sorted ascending. Example: stored [0,1,2,4]
            // becomes 1,2,3,5 and prints "1~3,5" followed by the "Day" text.
            if (((i + 1) < m_CAlarmDataRepeat.arrDate.size() && (nDay + 1) < m_CAlarmDataRepeat.arrDate.get(i + 1) + 1) || (i == (m_CAlarmDataRepeat.arrDate.size() - 1))) {
                if (nStartIndx != -1) {
                    int nEndIndx = nDay;
                    if (bMake) {
                        sResult.append(",");
                    }

                    // The range test uses the values before the remap below, so the remap cannot
                    // change whether a group prints as one value or as "a~b".
                    final boolean bRange = nEndIndx - nStartIndx > 0;

                    // values above 31 map to the "last day" entry (0)
                    if (nStartIndx > 31)
                        nStartIndx = nStartIndx - 44;
                    if (nEndIndx > 31)
                        nEndIndx = nEndIndx - 44;

                    if (bRange) {
                        String sRepeat;

                        if (nStartIndx == 0) {
                            String sLastDayResource = getStringResourceByName("Lastday");
                            sRepeat = sLastDayResource;
                        } else {
                            String sStartIndx = Integer.toString(nStartIndx);
                            sRepeat = sStartIndx;
                        }

                        sRepeat += "~";

                        if (nEndIndx == 0) {
                            String sLastDayResource = getStringResourceByName("Lastday");
                            sRepeat += sLastDayResource;
                        } else {
                            String sEndIndx = Integer.toString(nEndIndx);
                            sRepeat += sEndIndx;
                            bCurrEndWithLastDay = false;
                        }

                        sResult.append(sRepeat);

                    } else {
                        String sRepeat;
                        if (nEndIndx == 0) {
                            String sLastDayResource = getStringResourceByName("Lastday");
                            sRepeat = sLastDayResource;
                        } else {
                            String sEndIndx = Integer.toString(nEndIndx);
                            sRepeat = sEndIndx;
                            bCurrEndWithLastDay = false;
                        }

                        sResult.append(sRepeat);
                    }

                    bMake = true;
                    bEndWithLastDay = bCurrEndWithLastDay;
                    nStartIndx = -1;
                }
            }
        }

        if (!bMake)
            sResult = new StringBuilder(getStringResourceByName("None"));
        else {
            // "Day" is appended only when the final group ended in a number, so a trailing
            // "Lastday" never gets a second day word.
            if (!bEndWithLastDay)
                sResult.append(getStringResourceByName("Day"));
        }

        // Cap at 50 characters: 47 kept plus "..." gives exactly 50.
        if (sResult.length() > 50) {
            StringBuilder sSave = new StringBuilder(sResult.substring(0, 47));
            sSave.append("...");

            sResult = sSave;
        }

        return sResult.toString();
    }

    private String getRepeatWeekString(CAlarmDataRepeat m_CAlarmDataRepeat) {
        StringBuilder sResult = new StringBuilder(getStringResourceByName("week") + ":");
        boolean bMake = false;

        int nStartIndx = -1;

        for (int i = 0; i < m_CAlarmDataRepeat.arrWeekofmonth.size(); i++) {
            final int nWeek = m_CAlarmDataRepeat.arrWeekofmonth.get(i);
            if (nStartIndx == -1)
                nStartIndx = m_CAlarmDataRepeat.arrWeekofmonth.get(i);

            if (((i + 1) < m_CAlarmDataRepeat.arrWeekofmonth.size() && (nWeek + 1) < m_CAlarmDataRepeat.arrWeekofmonth.get(i + 1)) || (i == (m_CAlarmDataRepeat.arrWeekofmonth.size() - 1))) {
                if (nStartIndx != -1) {
                    final int nEndIndx = nWeek;
                    if (bMake) {
                        sResult.append(",");
                    }

                    if (nEndIndx - nStartIndx > 0) {
                        // Weeks are stored zero-based and shown one-based. Example: stored [0,1,3]
                        // gives "week:1~2,4".
                        String sRepeat = Integer.toString(nStartIndx + 1) + "~" + Integer.toString(nEndIndx + 1);
                        sResult.append(sRepeat);
                    } else {
                        String sRepeat = Integer.toString(nEndIndx + 1);
                        sResult.append(sRepeat);
                    }

                    bMake = true;
                    nStartIndx = -1;
                }
            }
        }

        // These two cases replace the text built above. No weeks gives "None" and all four weeks
        // gives "everyweek".
        if (m_CAlarmDataRepeat.arrWeekofmonth.size() == 0)
            sResult = new StringBuilder(getStringResourceByName("None"));
        else if (m_CAlarmDataRepeat.arrWeekofmonth.size() == 4)
            sResult = new StringBuilder(getStringResourceByName("everyweek"));

        return sResult.toString();
    }

    /**
     * Builds a short label from day indexes, where 0 is Mon and 6 is Sun. Runs of consecutive days
     * are joined with "~" and separate runs with ",". An empty list gives "None".
     */
    private String getWeekString(CAlarmDataRepeat Repeat)
    {
        StringBuilder sb = new StringBuilder();

        int i;
        int nOrgGroup = -1;
        int j;
        int nCntGroup = 0;
        for (i = 0; i < Repeat.arrDayofweek.size(); i++)
        {
            j = Repeat.arrDayofweek.get(i);
            if (nOrgGroup==-1) nOrgGroup = Repeat.arrDayofweek.get(i);

            // Closes a group when the next entry is more than one day higher, or at the last
            // entry. This assumes the list is sorted ascending. For example, [0,1,2,4] gives
            // "Mon~Wed,Fri".
            if (((i+1) < Repeat.arrDayofweek.size() && (j+1) < Repeat.arrDayofweek.get(i+1))|| i==Repeat.arrDayofweek.size()-1)
            {
                if (nOrgGroup == -1) continue;


                if (nCntGroup > 0) sb.append(",");
                // A run longer than one day prints both ends. A single day prints only itself. An
                // index outside 0..6 matches no case and appends nothing.
                if (j-nOrgGroup > 0)
                {

                    switch(nOrgGroup)
                    {
                        case 0:
                            sb.append(getStringResourceByName("Mon"));
                            break;
                        case 2:
                            sb.append(getStringResourceByName("Wed"));
                            break;
                        case 4:
                            sb.append(getStringResourceByName("Fri"));
                            break;
                        case 6:
                            sb.append(getStringResourceByName("Sun"));
                            break;
                        case 1:
                            sb.append(getStringResourceByName("Tue"));
                            break;
                        case 3:
                            sb.append(getStringResourceByName("Thu"));
                            break;
                        case 5:
                            sb.append(getStringResourceByName("Sat"));
                            break;
                    }
                    sb.append("~");

                    switch(j)
                    {
                        case 0:
                            sb.append(getStringResourceByName("Mon"));
                            break;
                        case 2:
                            sb.append(getStringResourceByName("Wed"));
                            break;
                        case 4:
                            sb.append(getStringResourceByName("Fri"));
                            break;
                        case 6:
                            sb.append(getStringResourceByName("Sun"));
                            break;
                        case 1:
                            sb.append(getStringResourceByName("Tue"));
                            break;
                        case 3:
                            sb.append(getStringResourceByName("Thu"));
                            break;
                        case 5:
                            sb.append(getStringResourceByName("Sat"));
                            break;
                    }
                }
                else
                {

                    switch(j)
                    {

                        case 0:
                            sb.append(getStringResourceByName("Mon"));
                            break;
                        case 2:
                            sb.append(getStringResourceByName("Wed"));
                            break;
                        case 4:
                            sb.append(getStringResourceByName("Fri"));
                            break;
                        case 6:
                            sb.append(getStringResourceByName("Sun"));
                            break;
                        case 1:
                            sb.append(getStringResourceByName("Tue"));
                            break;
                        case 3:
                            sb.append(getStringResourceByName("Thu"));
                            break;
                        case 5:
                            sb.append(getStringResourceByName("Sat"));
                            break;
                    }
                }
                nCntGroup++;
                nOrgGroup = -1;
            }
        }

        if (nCntGroup==0)
            sb.append(getStringResourceByName("None") );


        return sb.toString();
    }

    /**
     * Months are stored from 0 and shown from 1.
     */
    private String getMonthString(CAlarmDataRepeat Repeat)
    {
        StringBuilder sb = new StringBuilder();

        int i;
        int nOrgGroup = -1;
        int j;
        int nCntGroup = 0;

        sb.append(getStringResourceByName("month") + ":");

        for (i = 0; i < Repeat.arrMonth.size(); i++)
        {
            j = Repeat.arrMonth.get(i);
            if (nOrgGroup==-1) nOrgGroup = Repeat.arrMonth.get(i);

            // Uses the same grouping rule as the weekday list. For example, [0,1,2,5] gives
            // "month:1~3,6".
            if (((i+1) < Repeat.arrMonth.size() && (j+1) < Repeat.arrMonth.get(i+1))|| i==Repeat.arrMonth.size()-1)
            {
                if (nOrgGroup == -1) continue;

                if (nCntGroup > 0) sb.append(",");
                if (j-nOrgGroup > 0)
                {
                    sb.append(Integer.toString(nOrgGroup+1));
                    sb.append("~");
                    sb.append(Integer.toString(j+1));
                }
                else
                {
                    sb.append(Integer.toString(j+1));
                }
                nCntGroup++;
                nOrgGroup = -1;
            }
        }

        // Replaces the "month:" prefix as well, so an empty list shows only "None".
        if (nCntGroup==0)
            sb = new StringBuilder( getStringResourceByName("None"));

        // Caps the label at 50 characters: the first 47 are kept and "..." is added.
        if (sb.length() > 50)
        {
            sb = new StringBuilder(sb.substring(0, 47) + "...");
        }
        return sb.toString();
    }

    private String getTimeAmEnglish(int hour,int min)
    {
        Time tm = new Time(hour,min,0);
        SimpleDateFormat simpleDateParser;

        // The empty pattern yields an empty string in 24-hour mode. Otherwise only the AM/PM
        // marker is produced, never the digits.
        if (m_CSettings.m_b24hour)
        {
            simpleDateParser = new SimpleDateFormat("", Locale.ENGLISH);
        }
        else
        {
            simpleDateParser = new SimpleDateFormat("a", Locale.ENGLISH);
        }
        String strTime = simpleDateParser.format(tm);
        return strTime;

    }
    private String getTimeAm(int hour,int min)
    {
        Time tm = new Time(hour,min,0);
        SimpleDateFormat simpleDateParser;

        if (m_CSettings.m_b24hour)
        {
            if (m_CSettings.m_bEnglish)
                simpleDateParser = new SimpleDateFormat("", Locale.ENGLISH);
            else
                simpleDateParser = new SimpleDateFormat("");
        }
        else
        {
            // Without the English setting, the AM/PM marker follows the device's default locale.
            if (m_CSettings.m_bEnglish)
                simpleDateParser = new SimpleDateFormat("a",Locale.ENGLISH);
            else
                simpleDateParser = new SimpleDateFormat("a");

        }
        String strTime = simpleDateParser.format(tm);
        return strTime;
    }

    static String getStringResourceByName(Context context, String aString)
    {
        int resId = context.getResources().getIdentifier(aString, "string", context.getPackageName());
        if (resId<=0) return "";
        return context.getResources().getString(resId);
    }

    /**
     * The hour and minute with the AM/PM marker in 12-hour mode.
     */
    static String getTime(int hour,int min)
    {
        String sPattern = m_CSettings.m_b24hour ? "HH:mm" : "h:mm a";
        SimpleDateFormat simpleDateParser = m_CSettings.m_bEnglish ? new SimpleDateFormat(sPattern, Locale.ENGLISH) : new SimpleDateFormat(sPattern);
        return simpleDateParser.format(new Time(hour,min,0));
    }

    /**
     * The hour and minute alone; the marker is shown apart (getTimeAm).
     */
    private String getTimeOnly(int hour,int min)
    {
        String sPattern = m_CSettings.m_b24hour ? "HH:mm" : "h:mm";
        SimpleDateFormat simpleDateParser = m_CSettings.m_bEnglish ? new SimpleDateFormat(sPattern, Locale.ENGLISH) : new SimpleDateFormat(sPattern);
        return simpleDateParser.format(new Time(hour,min,0));
    }

    private String getStringResourceByName(String aString)
    {
        String packageName = getPackageName();
        int resId = getResources().getIdentifier(aString, "string", packageName);
        // getIdentifier returns 0 for an unknown name, so a missing resource shows as an empty
        // string rather than throwing.
        if (resId<=0) return "";
        return getResources().getString(resId);
    }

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
                // Types 1 and 3 show the same phone-call text, each with its own number. Any other
                // value leaves the message empty.
                switch (cCurr.m_nTypeofNotification) {

                    case 0:
                        sMessage = sMessage + getStringResourceByName("Ringtone") + " - "; sMessage = sMessage + cCurr.sRingtonTitle;
                        break;
                    case 1:
                        sMessage = sMessage + getStringResourceByName("Phonecall");
                        // The separator and the number are added only when a number is stored.
                        if (cCurr.m_sText_Phonenumber.length() > 0) {
                            sMessage = sMessage + " - ";
                            sMessage = sMessage + cCurr.m_sText_Phonenumber;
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
	/**
	 * Returns the smallest id from 0 to 399 not used by any alarm, or -1 when all 400 are taken.
	 */
	private int GenerateId() {
		for (int i = 0; i < sMaxRowCount; i++) {
			boolean bIdExist = false;
			for (int j = 0; j < cCAlarmDataList.size(); j++) {
				if (i == cCAlarmDataList.get(j).nId) {
					bIdExist = true;
					break;
				}
			}
			if (!bIdExist)
				return i;
		}
		return -1;
	}
	
	/**
	 * A one-shot alarm has neither weekday, month nor day-of-month repeats nor remaining hour
	 * repeats. It is switched off if on, and true is returned. A repeating alarm that is on is
	 * scheduled again. Repeating alarms and unknown ids return false.
	 */
	private boolean Off1TimeAlarm(int nId) {
		for (int i = 0; i < cCAlarmDataList.size(); i++) {
			if (cCAlarmDataList.get(i).nId == nId) {
				if (!cCAlarmDataList.get(i).m_CAlarmDataRepeat.IsExistWeek() &&
					!cCAlarmDataList.get(i).m_CAlarmDataRepeat.IsExistMonth() &&
					!cCAlarmDataList.get(i).m_CAlarmDataRepeat.IsExistDateRepeat() &&
					!cCAlarmDataList.get(i).IsExistHourRemain()) {
					if (cCAlarmDataList.get(i).nSelOnOff == 1) {
						Off(cCAlarmDataList.get(i));
						m_bAlarmDataChanged = true;
					}
					return true;
				} else {
					if (cCAlarmDataList.get(i).nSelOnOff == 1)
						OnAlarm(this, cCAlarmDataList.get(i));
					break;
				}
			}
		}
		return false;
	}
	/**
	 * The flags are cleared and saved before finish(), so the saved state no longer marks an alarm
	 * as ringing.
	 */
	private void EndRealAlarm() {
		cCHomeKeyDate.Setm_bRealAlarm(false);
		OnLock_Service.m_bSensorAlarm = false;
		OnLock_Service.m_nServiceAlarm = 0;
		cCHomeKeyDate.SetToReadHomekeyAlarm(false);
		SaveXmlHomekeyalarm(getFilesDir().toString());
		Delete1LineAfterMinute(CHomeKeyDate.m_nRealAlarm);
		OffHomeAlarm();
		SendToWidget();
		releaseMediaPlayer();
		finish();
	}
	/**
	 * The alarm ends when no repeats remain or when IsAfterMinuteAlarm holds. Otherwise the player
	 * is released and the alarm is armed again after the interval in seconds: 5 minutes gives 300.
	 */
	private void EndRealAlarmRepeat() {
		// -1 is the unlimited ring-again count.
		if (CHomeKeyDate.m_nRealAlarmRemainCount == 0 || CHomeKeyDate.m_nRealAlarmRemainCount < -1) {
			EndRealAlarm();
		} else {
			if (IsAfterMinuteAlarm(CHomeKeyDate.m_nRealAlarm)) {
				EndRealAlarm();
				return;
			}
			if (CHomeKeyDate.m_nRealAlarmRemainCount > 0) {
				ShowToast(CHomeKeyDate.m_nRealAlarmInterval + " " + cysaria.this.getStringResourceByName("Minutesleft") + " " + cysaria.this.getStringResourceByName("Ringagain") + ":" + CHomeKeyDate.m_nRealAlarmRemainCount + " " + cysaria.this.getStringResourceByName("remaining"));
			} else
				ShowToast(CHomeKeyDate.m_nRealAlarmInterval + " " + cysaria.this.getStringResourceByName("Minute") + " " + cysaria.this.getStringResourceByName("Minutesleft"));
		
			releaseMediaPlayer();
			OnHomekeyAlarm(CHomeKeyDate.m_nRealAlarmInterval * 60, true);
		}
	}	
	@Override
	public void onBackPressed() {
		switch (m_nScene) {
		case 0:
			if (m_bSelectMode) {
				SetSelectMode(false);
			} else
				moveTaskToBack(true);
			break;
		case 1:
			String string = null;
			try {
				string = URLEncoder.encode(etContents.et.getText().toString(),	"UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Saves only when an edit was made. An id of -1 marks an alarm not yet added to the
			// list.
			if (m_bTextChanged) {
				cCurr.m_CAlarmDataRepeat.Set(cCurrRepeat);
				if (cCurr.nId == -1) {
					AddAlarm();
				} else {
					ModifyAlaram(cCurr);
				}
				SaveState();
			}
			SetScene(0);
			break;
		case 2:
			// Back is ignored while a real alarm is ringing.
			if (CHomeKeyDate.m_bRealAlarm)
				return;
			SetScene(1);
			break;
		case 3:
			if (CHomeKeyDate.m_bRealAlarm && OnLock_Service.m_nServiceAlarm != -1) {
				EndRealAlarm();
				return;
			} else if (OnLock_Service.m_nServiceAlarm == -1){
				OnLock_Service.m_nServiceAlarm = 0;
				ProcessPlay(false, 2, m_CSettings.m_nKindOfRepeat,m_sNowRingtoneUri, m_CSettings.m_nRingLouderInterval);
				EndRealAlarm();
				return;					
			} else
				SetScene(1);
			break;
		case 4:
			String nowtext = null;
			try {
				nowtext = URLEncoder.encode(etContents.et.getText().toString(),	"UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// sText is kept URL-encoded, so the encoded text is compared.
			if (!cCurr.sText.equals(nowtext)) {
				cCurr.sText = nowtext;
				m_bTextChanged = true;
			}
			// Each run of whitespace becomes one no-break space. Previews under 10 characters are
			// centred.
			etAdd_Text.m_Text.setText(etContents.et.getText().toString().replaceAll("\\s+", "\u00A0"));
			if (etAdd_Text.m_Text.length() < 10) {
				etAdd_Text.m_Text.setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);
			} else
				etAdd_Text.m_Text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			SetScene(1);
			break;
		case 5:
			releaseMediaPlayer();
			SetScene(0);
			break;
		case 6:
			if (CHomeKeyDate.m_bRealAlarm)
				return;
			SetScene(1);
			break;
		case 7: {
			// AlarmOption
			// 변경되면 저장
			if (m_bRepeatChanged){
				cCurr.m_CAlarmDataRepeat.Set(cCurrRepeat);
				cCurr.m_listCAlarmDataRepeatTime.clear();
				for (int i = 0; i < listcCurrRepeatTime.size(); i++) {
					CAlarmDataRepeatTime cCurrRepeatTime = new CAlarmDataRepeatTime();
					cCurrRepeatTime.Set(listcCurrRepeatTime.get(i));
					cCurr.m_listCAlarmDataRepeatTime.add(cCurrRepeatTime);
				}
			} else {
				// 지우고
				cCurrRepeat.Set(cCurr.m_CAlarmDataRepeat);
				listcCurrRepeatTime.clear();
				for (int i = 0; i < cCurr.m_listCAlarmDataRepeatTime.size(); i++) {
					CAlarmDataRepeatTime cCurrRepeatTime = new CAlarmDataRepeatTime();
					cCurrRepeatTime.Set(cCurr.m_listCAlarmDataRepeatTime.get(i));
					listcCurrRepeatTime.add(cCurrRepeatTime);
				}
			}
			SetScene(1);
		}
			break;
		case 8:
			// Same rule for the multiple-time data: commit if changed, else restore the working
			// copy.
			if (m_bRepeatChanged)
				cCurr.m_CAlarmDataRepeatTime.Set(m_cCurrMultipleTime);
			else// 변경된것 지우고
				m_cCurrMultipleTime.Set(cCurr.m_CAlarmDataRepeatTime);
			SetScene(1);
			break;
		default:
			moveTaskToBack(true);
			break;
		}
	}

	/**
	 * Returns the stream maximum in fifths of a step. A maximum of 15 gives 75.
	 */
	private int GetMaxVolume() {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int	nMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 5;
		return nMaxVolume;
	}

	private void UpdateStreamVolume(long nElapsedTime) {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		// Minutes to milliseconds: 2 minutes gives 120000. nElapsedTime is compared in milliseconds.
		long nLouderInterval = CHomeKeyDate.m_nRingLouderInterval * 60 * 1000;
		
		if (CHomeKeyDate.m_nRingLouderInterval > 0 && nElapsedTime < nLouderInterval) {
			// Linear ramp toward the target. With a target of 50, nElapsedTime 60000 and an interval of
			// 120000, this gives 25.
			float fRampVolume = OnLock_Service.m_nAlarmVolume * ((float) nElapsedTime / nLouderInterval);
			int nMaxVolume = GetMaxVolume();
			float fAttenuation = (float) (Math.log(OnLock_Service.m_nAlarmVolume - fRampVolume) / Math.log(OnLock_Service.m_nAlarmVolume)); 
			// The log ratio is capped at 0.1, so for any finite ratio the player gain is at least
			// 0.9.
			if (fAttenuation > 0.1F) fAttenuation = 0.1F;  
			GetMp(this).setVolume((1 - fAttenuation), (1 - fAttenuation));
			// nMaxVolume / 5 gives back the stream maximum. With a maximum of 15 (75 in fifths), 25
			// maps to step 5. The clamp below keeps the stream from being muted at the start of
			// the ramp.
			int tempVolume = (int) ((fRampVolume / nMaxVolume) * (nMaxVolume / 5));
			if (tempVolume < 1) tempVolume = 1;
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, tempVolume, 0);				
		}
		else {
			int nMaxVolume = GetMaxVolume();
			float fAttenuation = (float) (Math.log(nMaxVolume - OnLock_Service.m_nAlarmVolume) / Math.log(nMaxVolume)); 
			if (fAttenuation > 0.1F) fAttenuation = 0.1F;  
			GetMp(this).setVolume((1 - fAttenuation), (1 - fAttenuation));
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,	(int) ((OnLock_Service.m_nAlarmVolume / (float) nMaxVolume) * (nMaxVolume / 5)), 0);
		}
	}

	class HomeWatcher {

		private final IntentFilter mFilter;

		private OnHomePressedListener mListener;

		private InnerRecevier mRecevier;


		class InnerRecevier extends BroadcastReceiver {

			final String SYSTEM_DIALOG_REASON_KEY = "reason";

			final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

			final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

			/**
			 * Home and recent-apps presses arrive only as a close-system-dialogs broadcast. The
			 * reason extra tells them apart.
			 */
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action
						.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
					String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
					if (reason != null) {
						if (mListener != null) {
							if (reason
									.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
								mListener.onHomePressed();
							} else if (reason
									.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
								mListener.onHomeLongPressed();
							}
						}
					}
				}
			}
		}

		public HomeWatcher() {
			mFilter = new IntentFilter(
					Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		}

		/**
		 * The receiver exists only after a listener is set. Before that, startWatch and stopWatch
		 * do nothing.
		 */
		void setOnHomePressedListener(OnHomePressedListener listener) {
			mListener = listener;
			mRecevier = new InnerRecevier();
		}

		void startWatch() {
			if (mRecevier != null) {
				registerReceiver(mRecevier, mFilter);
			}
		}

		/**
		 * unregisterReceiver throws IllegalArgumentException if startWatch was not called first.
		 */
		void stopWatch() {
			if (mRecevier != null) {
				unregisterReceiver(mRecevier);
			}
		}
	}

	/**
	 * Runs the checker at once on the calling thread. stopRepeatingTask only removes posts still
	 * pending on mHandler.
	 */
	private void startRepeatingTask() {
		mStatusChecker.run();
	}

	private void stopRepeatingTask() {
		if (mHandler != null) {
			mHandler.removeCallbacks(mStatusChecker);
		}
	}

	/**
	 * 212 F gives 100 C.
	 */
	private double convertFahrenheitToCelcius(double fahrenhiet) {
		return ((fahrenhiet - 32) * 5) / 9;
	}

	/**
	 * 37 C gives 98.6 F.
	 */
	private double convertCelciusToFahrenheit(double celcius) {
		return ((celcius * 9) / 5) + 32;
	}

	/**
	 * Returns null when no alarm has this id.
	 */
	private CAlarmData GetCAlarmData(int nId) {
		for (int i = 0; i < cCAlarmDataList.size(); i++) {
			if (cCAlarmDataList.get(i).nId == nId)
				return cCAlarmDataList.get(i);
		}
		return null;
	}

	// Returns the first direct child of the group that is an EditText.
	private EditText findInput(ViewGroup group) {
		int childCount = group.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = group.getChildAt(i);
			if (child instanceof EditText)
				return (EditText) child;
		}
		return null;
	}

	/**
	 * True for indexes 3, 4 and 5.
	 */
	private boolean IsCurrOnetouchIndex(int nIndex) {
		return nIndex >= 3 && nIndex < 6;
	}

	private void SetDefence() {
	}

	private void UpdateFirstHumidity1() {
		
		if (layoutScene_First_Temperature5 == null)
			return;

		if (layoutScene_First_Humidity5_1 == null)
			return;

		// -1 marks a missing reading and is shown as dashes.
		if (OnLock_Service.m_nHumidityValue == -1) {
			layoutScene_First_Humidity5_1.m_Text.setText("------");
		} else {
			layoutScene_First_Humidity5_1.m_Text.setText(String.format("%.2f%%", OnLock_Service.m_nHumidityValue));
		}

		if (OnLock_Service.m_nTemperatureValue == -1) {
			layoutScene_First_Temperature5_1.m_Text.setText("------");

		} else {
			if (m_CSettings.m_bFahrenhiet == false) {
				layoutScene_First_Temperature5_1.m_Text.setText(String.format("%.2f", GetTemperature()));
			} else {
				layoutScene_First_Temperature5_1.m_Text.setText(String.format("%.2f", GetTemperature()));
			}
		}

		if (m_CSettings.m_bFahrenhiet == false) {
			layoutScene_First_Temperature5_2.m_Text.setText("\u00b0C");
		} else
			layoutScene_First_Temperature5_2.m_Text.setText("\u00b0F");		
	}

	/**
	 * Bitmaps are cached per nId. Size, typeface, colour and text size are fixed on the first call
	 * for an id, so later calls with another fSize, nColor, nFont or nType for that id reuse the
	 * old paint and bitmap. Every call redraws into the same shared bitmap and returns it.
	 */
	private Bitmap buildUpdate(Context context, String sText, float fSize, int nColor, int nId, int nType, int nFont) {
		CClockCanvas cCClockCanvas = null;
		try {
			String sDraw;
			// A size of 0 draws an empty string, which only clears the bitmap. The size is set to
			// 1 so the paint is never given a zero text size.
			if (fSize == 0.0F) {
				fSize = 1.0F;
				sDraw = "";
			} else
				sDraw = sText;

			for (int i = 0; i < m_listCClockCanvas.size(); i++) {
				if (m_listCClockCanvas.get(i).m_nId == nId) {
					cCClockCanvas = m_listCClockCanvas.get(i);
					break;
				}
			}

			if (cCClockCanvas == null) {
				cCClockCanvas = new CClockCanvas();
				cCClockCanvas.m_nId = nId;
				// With w = 1080 and h = 1920, type 1 gives 972x158 (1920*0.25*0.33 = 158.4), and
				// other types give 810x480. If w or h is still 0, createBitmap throws, the catch
				// below flags a font-size update, and null is returned.
				if (nType == 1) {
					cCClockCanvas.m_nWidth = (int) (w * 0.9F);
					cCClockCanvas.m_nHeight = (int) (h * 0.25F * 0.33F);
				} else {
					cCClockCanvas.m_nWidth = (int) (w * 0.75F);
					cCClockCanvas.m_nHeight = (int) (h * 0.25F);
				}
				cCClockCanvas.m_myBitmap = Bitmap.createBitmap(cCClockCanvas.m_nWidth, cCClockCanvas.m_nHeight, Bitmap.Config.ARGB_4444);
				cCClockCanvas.myCanvas = new Canvas(cCClockCanvas.m_myBitmap);
				cCClockCanvas.m_paint = new TextPaint();
				switch (nFont) {
				case 0:
					cCClockCanvas.m_clock = Typeface.DEFAULT;
					break;
				case 1:
					cCClockCanvas.m_clock = Typeface.DEFAULT_BOLD;
					break;
				case 2:
					cCClockCanvas.m_clock = Typeface.SERIF;
					break;
				case 3:
					cCClockCanvas.m_clock = Typeface.createFromAsset(context.getAssets(), "fonts/BebasNeue.otf");
					break;
				default:
					cCClockCanvas.m_clock = Typeface.createFromFile(new File(context.getFilesDir().toString(), "okfont1.ttf"));
					break;
				}
				cCClockCanvas.m_paint.setAntiAlias(true);
				cCClockCanvas.m_paint.setSubpixelText(true);
				cCClockCanvas.m_paint.setTypeface(cCClockCanvas.m_clock);
				cCClockCanvas.m_paint.setStyle(Paint.Style.FILL);
				cCClockCanvas.m_paint.setColor(nColor);
				int nTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fSize, context.getResources().getDisplayMetrics());
				cCClockCanvas.m_paint.setTextSize(nTextSize);
				cCClockCanvas.m_paint.setTextAlign(Paint.Align.CENTER);
				AddCClockCanvas(cCClockCanvas);
			}

			if (cCClockCanvas.myCanvas == null || cCClockCanvas.m_paint == null)
				return null;

			// The shared bitmap is wiped first, or the new text would be drawn over the previous
			// one.
			cCClockCanvas.myCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			// Integer division: a 158-pixel bitmap gives a top offset of 15.
			float fTop = cCClockCanvas.m_nHeight / 10;
			float fLeft;
			// Text over 5 characters in type 3 is left-aligned at 1% of the width so it is not
			// clipped both sides. Everything else is centred at half the width.
			if (sDraw.length() > 5 && nType == 3) {
				cCClockCanvas.m_paint.setTextAlign(Paint.Align.LEFT);
				fLeft = (int) (cCClockCanvas.m_nWidth * 0.01);
			} else {
				cCClockCanvas.m_paint.setTextAlign(Paint.Align.CENTER);
				fLeft = (int) (cCClockCanvas.m_nWidth * 0.5);
			}

			StaticLayout layout = new StaticLayout(sDraw, cCClockCanvas.m_paint, cCClockCanvas.myCanvas.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
			cCClockCanvas.myCanvas.save();
			cCClockCanvas.myCanvas.translate(fLeft, fTop);
			layout.draw(cCClockCanvas.myCanvas);
			cCClockCanvas.myCanvas.restore();
		} catch (Exception e) {
			e.printStackTrace();
			m_bToUpdateFontSizeView = true;
		}
		if (cCClockCanvas == null)
			return null;
		return cCClockCanvas.m_myBitmap;
	}

	private void ClearCanvas() {
		for (int i = 0; i < m_listCClockCanvas.size(); i++)
			m_listCClockCanvas.get(i).m_myBitmap = null;
		m_listCClockCanvas.clear();
	}

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // UI classes.

    class CUIScene_First_1Row
    {
        int nId;

        CYsLinearLayout layout1Row;
        CYsLinearLayout layoutText1Row_MsgWeek, layoutText1Row_Time, layoutText1Row_TimeHourDate, layoutText1Row_TimeHourDate_AmTime;
        CYsLinearLayout cCheckOnOff;
        CYsLinearLayout cMenuButton;
        CYsLinearLayout cCheckOnOff1;
        CYsLinearLayout cCheckSelect;
        CYsLinearLayout cCheckSelect1;
        boolean m_bcCheckOnOff;
        boolean m_bcCheckSelect;
        CYsTextView cText1Row_Msg;
        CYsTextView cText1Row_Week;
        CYsTextView cText1Row_TimeHour;
        CYsTextView cText1Row_Time;
        CYsTextView cText1Row_TimeAm;

        void SetColorOn(boolean bOn)
        {
            // In widget mode a row is always drawn as on.
            if(m_bWidgetMode)
                bOn = true;

            int nR = CSettings.m_nSettings[17];
            int nG = CSettings.m_nSettings[18];
            int nB = CSettings.m_nSettings[19];
            if(!bOn) {
                // A row that is off is drawn 10 darker per channel, clamped at 0. For example, (5,
                // 100, 200) becomes (0, 90, 190).
                nR -= 10;
                nG -= 10;
                nB -= 10;
                if (nR < 0) nR = 0;
                if (nG < 0) nG = 0;
                if (nB < 0) nB = 0;
            }

            layoutText1Row_MsgWeek.SetNoColor();
            layoutText1Row_Time.SetNoColor();
            layoutText1Row_TimeHourDate.SetNoColor();
            layoutText1Row_TimeHourDate_AmTime.SetNoColor();
            // Text contrast uses the dimmed colour: a sum above 384 gives black text, otherwise
            // white.
            if(nR + nG + nB > 128 * 3) {
                cText1Row_TimeAm.m_Text.setTextColor(Color.BLACK);
                cText1Row_TimeHour.m_Text.setTextColor(Color.BLACK);
                cText1Row_Time.m_Text.setTextColor(Color.BLACK);
                cText1Row_Msg.m_Text.setTextColor(Color.BLACK);
                text1RowWidgetMode.m_Text.setTextColor(Color.BLACK);
            }
            else {
                cText1Row_TimeAm.m_Text.setTextColor(Color.WHITE);
                cText1Row_TimeHour.m_Text.setTextColor(Color.WHITE);
                cText1Row_Time.m_Text.setTextColor(Color.WHITE);
                cText1Row_Msg.m_Text.setTextColor(Color.WHITE);
                text1RowWidgetMode.m_Text.setTextColor(Color.WHITE);
            }

            layout1Row.SetColorNormal(Color.argb(CSettings.m_nSettings[16], nR, nG, nB));
            cCheckOnOff.SetColorNormal(Color.argb(CSettings.m_nSettings[16], nR, nG, nB));
            cCheckOnOff1.SetColorNormal(Color.argb(CSettings.m_nSettings[16], nR, nG, nB));
            cCheckSelect.SetColorNormal(Color.argb(CSettings.m_nSettings[16], nR, nG, nB));
            cCheckSelect1.SetColorNormal(Color.argb(CSettings.m_nSettings[16], nR, nG, nB));
            layout1RowWidgetMode.SetColorNormal(Color.argb(CSettings.m_nSettings[16], nR, nG, nB));

            cText1Row_Week.m_Text.setTextColor(Color.argb(CSettings.m_nSettings[12], CSettings.m_nSettings[13],
                    CSettings.m_nSettings[14], CSettings.m_nSettings[15]));

            // When on, the week text keeps its configured colour from settings 12 to 15 (alpha, R,
            // G, B). When off, it follows the same black or white contrast as the other text.
            if(bOn)
                cText1Row_Week.m_Text.setTextColor(Color.argb(CSettings.m_nSettings[12], CSettings.m_nSettings[13],
                    CSettings.m_nSettings[14], CSettings.m_nSettings[15]));
            else {
                if (nR + nG + nB > 128 * 3) {
                    cText1Row_Week.m_Text.setTextColor(Color.BLACK);
                } else {
                    cText1Row_Week.m_Text.setTextColor(Color.WHITE);
                }
            }
        }

        void UpdateFirstScene1Row()
        {
            // Select mode shows the selection check, and normal mode shows the on/off check.
            boolean bCheck = m_bSelectMode ? m_bcCheckSelect : m_bcCheckOnOff;
            if(bCheck)
                SetColorOn(true);
            else
                SetColorOn(false);
        }
    }

    class CUIScene_First_1RowBLE
    {
        int nId;

        CYsLinearLayout layout1Row;
        CYsLinearLayout layoutText1Row_MsgWeek;
        CYsLinearLayout cCheckOnOff;
        CYsLinearLayout cMenuButton;
        boolean m_bcCheckOnOff;
        CYsTextView cText1Row_Msg;
        ImageView cImg1Row_Msg;

        void SetColorOn(boolean bOn)
        {
            if(m_bWidgetMode)
                bOn = true;

            int nR = CSettings.m_nSettings[17];
            int nG = CSettings.m_nSettings[18];
            int nB = CSettings.m_nSettings[19];
            if(!bOn) {
                nR -= 10;
                nG -= 10;
                nB -= 10;
                if (nR < 0) nR = 0;
                if (nG < 0) nG = 0;
                if (nB < 0) nB = 0;
            }

            layoutText1Row_MsgWeek.SetNoColor();
            if(nR + nG + nB > 128 * 3) {
                cText1Row_Msg.m_Text.setTextColor(Color.BLACK);
                text1RowWidgetMode.m_Text.setTextColor(Color.BLACK);
            }
            else {
                cText1Row_Msg.m_Text.setTextColor(Color.WHITE);
                text1RowWidgetMode.m_Text.setTextColor(Color.WHITE);
            }

            layout1Row.SetColorNormal(Color.argb(CSettings.m_nSettings[16], nR, nG, nB));
            layout1RowWidgetMode.SetColorNormal(Color.argb(CSettings.m_nSettings[16], nR, nG, nB));
        }

        void UpdateFirstScene1Row()
        {
            // BLE rows are always drawn as on.
            boolean bOn = true;
            SetColorOn(bOn);
        }
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // CYsLinearLayout.

    class CYsLinearLayout
    {
        final ArrayList<CYsLinearLayout> m_listChild = new ArrayList<>();

        final LinearLayout m_LTexture;
		/**
		 * The outer frame carries the plain colour. The inner vertical layout fills it, holds the
		 * texture and takes every child view.
		 */
		final FrameLayout m_L;
        final TextView bt;
        int nResIdNormal, nColorNormal;
        boolean bNoClickColor = false;

        int m_nTextureNum = -1;

        int m_nMoleState = -1;
        int m_nBlockState = -1;
        int m_nX = -1, m_nY = -1;
        boolean m_bPressedEffect = false;

        CYsLinearLayout(Context context)
        {
            m_L = new FrameLayout(context);
            m_LTexture = new LinearLayout(context);
            m_LTexture.setOrientation(LinearLayout.HORIZONTAL);
            bt = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The texture layer is added first and the text view second, so the text draws on top
            // of the texture.
            m_L.addView(m_LTexture, params);
            m_L.addView(bt, params);
            Init();
        }

        CYsLinearLayout(Context context, Boolean bCenterControl)
        {
            m_L = new FrameLayout(context);
            m_LTexture = new LinearLayout(context);
            bt = new TextView(context);
            LinearLayout.LayoutParams paramsC = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // In this variant the texture layer wraps its content instead of filling the frame.
            m_L.addView(m_LTexture, paramsC);
            m_L.addView(bt, params);
            Init();
        }

        void Init()
        {
            bt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            bt.setGravity(Gravity.CENTER);
            UpdateTexture();

            // Dark text on bright background, white text otherwise
            if(CSettings.m_nSettings[9] + CSettings.m_nSettings[10] +  CSettings.m_nSettings[11] > 128 * 3)
                bt.setTextColor(Color.BLACK);
            else
                bt.setTextColor(Color.WHITE);
            // Layouts start fully transparent until a colour is set.
            SetColorNormal(Color.argb(0, 0, 0, 0));
            SetResourceId("stripe_gray", "stripe1");

            // Keeping the frame clickable makes its default touch handling consume ACTION_DOWN.
            // Because the touch listener always returns false, this is what keeps the later
            // ACTION_UP and ACTION_CANCEL events arriving so the pressed colour gets restored.
            m_L.setClickable(true);
            m_L.setTag(this);

            m_LTexture.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

            // Every layout registers itself in the activity's list. Init runs from the
            // constructor, so that list must exist before any layout is built.
            m_listCYsLinearLayout.add(this);

            m_L.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            m_L.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // In scene 5 any touch on any layout releases the media player, even when the
                    // layout is not touchable.
                    if(m_nScene == 5) {
                        releaseMediaPlayer();
                    }
                    CYsLinearLayout p = (CYsLinearLayout) v.getTag();
                    // An untouchable layout passes the event to neither itself nor its children.
                    if(!p.m_bTouchable)
                        return false;

                    // Touch children
                    for(int i = 0; i < p.m_listChild.size(); i++) {
                        // Children get the event before the parent, and their return values are
                        // ignored.
                        p.m_listChild.get(i).onTouch(event);
                    }

                    // Touch me
                    return p.onTouch(event);
                }
            });
        }

        void setVisibility(int nVisibility)
        {
            m_L.setVisibility(nVisibility);
        }

        void setOrientation(int nOrientation)
        {
            m_LTexture.setOrientation(nOrientation);
        }


        void SetEnableAnimation()
        {
            LayoutTransition transition = new LayoutTransition();
            // LayoutTransition.enableTransitionType and the CHANGING type exist only from API 16,
            // so older devices get the default transitions.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                transition.enableTransitionType(LayoutTransition.CHANGING);//apply layout change animation
            m_LTexture.setLayoutTransition(transition);
        }

        void SetDisableAnimation()
        {
            // Passing null removes layout change animations.
            m_LTexture.setLayoutTransition(null);
        }

        boolean bNoColor = false;
        boolean m_bTouchable = true;
        int m_nLType = 0;

        boolean onTouch(MotionEvent event)
        {
            switch (event.getAction()) {

                // Event: Finger pressed
                case MotionEvent.ACTION_DOWN: {
                    if(!bNoColor && !bNoClickColor) {
                        // The pressed overlay contrasts with the normal colour. Its RGB sum above
                        // 384 (average above 128) gets a dark grey, otherwise a lighter grey. For
                        // example, (200, 200, 0) sums to 400, so it is dark.
                        if((nColorNormal >> 16 & 0xFF) + (nColorNormal >> 8 & 0xFF) + (nColorNormal >> 0 & 0xFF) > 128 * 3)
                            m_L.setBackgroundColor(Color.argb(100, 100, 100, 100));
                        else
                            m_L.setBackgroundColor(Color.argb(100, 155, 155, 155));
                    }

                    // - Pressed effect
                    if(m_bPressedEffect) {
                        m_nPressedTime = System.currentTimeMillis();
                        m_nPressedLayoutId = m_L.getId();
                    }

//*************************************************************************

                    // Game: Mole Catching
                    if(m_nScene == 2) {
                        switch (m_nMoleState) {
                            case -1:
                                break;

                            case 1: {
                                // A raised mole (state 1) drops to 0 on its first tap, so it
                                // scores only once. Cells with -1 are not moles.
                                m_nMoleState = 0;
                                LinearLayout layoutScene_Molecatching_Mole = m_LTexture;
                                layoutScene_Molecatching_Mole.setBackgroundResource(GetDrawableResID("moledown"));

                                // - Update score
                                cCHomeKeyDate.Setm_nMoleCount(CHomeKeyDate.m_nMoleCount + 1);
                                // Reaching the target count, which starts at 5, ends the round.
                                // The score image is still rebuilt afterwards.
                                if (CHomeKeyDate.m_nMoleCount >= m_nPurposeMoleCount) {
                                    EndMole();
                                }


                                tvScene_Molecatching_Score.setImageBitmap(buildUpdate(cysaria.this, GetScoreText(), 45, Color.argb(255, 255, 255, 255),
                                        6, 0, 0));

                            } break;
                        }
                    }
//*************************************************************************
                    else if(m_nScene == 6) {
                        if(!m_bGameover) {
                            if(IsCurrOnetouchIndex(m_nBlockState)) {
                                for(int i = 0; i < m_arrCurrOnetouch.size(); i++) {
                                    CBlock cCurrOnetouch = m_arrCurrOnetouch.get(i);
                                    // Candidate slots may be null and are skipped.
                                    if(cCurrOnetouch == null)
                                        continue;

                                    // Onetouch
                                    for(int j = 0; j < 4; j++) {
                                        int nX = cCurrOnetouch.x[j];
                                        int nY = cCurrOnetouch.y[j];
                                        if(m_nX == nX && m_nY == nY) {
                                            // Remove current block from board
                                            for(int k = 0; k < 4; k++) {
                                                // Cells of the current block hold 2 on the board,
                                                // which is indexed [row][column] over 8 columns and
                                                // 14 rows. Only those cells are cleared, and offsets
                                                // outside the board are skipped.
                                                int nPosX = m_nCurrBlockPosX + m_CurrBlock.x[k];
                                                int nPosY = m_nCurrBlockPosY + m_CurrBlock.y[k];
                                                if(nPosX >= 0 && nPosX < 8 && nPosY >= 0 && nPosY < 14
                                                        && m_BoardList[nPosY][nPosX] == 2)
                                                    m_BoardList[nPosY][nPosX] = 0;
                                            }

                                            // Switch to the touched block
                                            m_nCurrBlock = cCurrOnetouch.m_nBlock;
                                            m_nRotCurrBlock = cCurrOnetouch.m_nRotBlock;
                                            m_nCurrBlockPosX = cCurrOnetouch.m_nBlockPosX;
                                            m_nCurrBlockPosY = cCurrOnetouch.m_nBlockPosY;
                                            m_CurrBlock = GetBlock(m_nCurrBlock, m_nRotCurrBlock);

                                            // Exit
                                            return false;
                                        }
                                    }
                                }
                            }

                            // Not onetouch
                            else {
                                // Oneshot
                                m_nPastOneshotPos++;
                                // Cycles the oneshot position through 0, 1, 2.
                                if(m_nPastOneshotPos > 2)
                                    m_nPastOneshotPos = 0;

                                // - Simulation
                                SimulationOnetouch();
                                UpdateBoard();
                            }

                        }

                        break;
                    }
//*************************************************************************

                }

                // When the scene is not 6, ACTION_DOWN has no break of its own and falls through
                // to here, so this break ends it. Anything added to ACTION_MOVE would also run on
                // every press.
                case MotionEvent.ACTION_MOVE:
                    break;

                // Event : Finger canceled(released)
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    // Clears the pressed marker on release or cancel, so -1 means no layout is
                    // pressed.
                    if (m_bPressedEffect) {
                        m_nPressedLayoutId = -1;
                        m_nPressedTime = 0;
                    }

                    // Layouts that never changed colour on press leave their background alone on
                    // release.
                    if(bNoColor ||bNoClickColor)
                        break;

                    m_L.setBackgroundColor(nColorNormal);
                    m_LTexture.setBackgroundResource(nResIdNormal);

                    // Mole Catching
                    if(m_nMoleState == -1)
                        UpdateTexture();

                } break;

                default:
                    break;
            }

            return false;
        }
		// The sum of settings 9-11 or 17-19 picks the plain drawable or its "_w" variant
		void UpdateTexture()
		{
			switch( m_nTextureNum )
			{
				case -1:
					break;
				case -2:	// TEXTURE_SCREEN_TRANSPARENT
					m_LTexture.setBackgroundResource( GetDrawableResID( "transparent" ) );
					break;
				case 0:	// TEXTURE_STRIPE_GRAY
					m_LTexture.setBackgroundResource( GetDrawableResID("stripe_gray") );
					break;
				case 1:	// TEXTURE_RECT_GRAY
					// A sum strictly above 384 takes the plain drawable and 384 or less the "_w"
					// one: settings of 200, 200 and 0 give 400 and the plain image. Values with no
					// case here, such as 23, leave the background unchanged.
					if( m_CSettings.m_nSettings[9] + m_CSettings.m_nSettings[10] + m_CSettings.m_nSettings[11] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "rect_gray" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "rect_gray" ) );
					break;
				case 2:	// TEXTURE_MENUBT
					if( m_CSettings.m_nSettings[9] + m_CSettings.m_nSettings[10] + m_CSettings.m_nSettings[11] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "menubt" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "menubt_w" ) );
					break;
				case 3:	// TEXTURE_DELETEBT
					if( m_CSettings.m_nSettings[9] + m_CSettings.m_nSettings[10] + m_CSettings.m_nSettings[11] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "deletebt" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "deletebt_w" ) );
					break;
				case 4:	// TEXTURE_RECT_GRAY
					if( m_CSettings.m_nSettings[9] + m_CSettings.m_nSettings[10] + m_CSettings.m_nSettings[11] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "rect_gray" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "rect_gray" ) );
					break;
				case 5:	// TEXTURE_RINGTONBT2
					if( m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "ringtonbt2" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "ringtonbt2_w" ) );
					break;
				case 6:	// TEXTURE_RINGTONBT1
					if( m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "ringtonbt1" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "ringtonbt1_w" ) );
					break;
				case 7:	// TEXTURE_REPEAT
					if( m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "repeat" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "repeat_w" ) );
					break;
				case 8:	// TEXTURE_COPYBT
					if( m_CSettings.m_nSettings[9] + m_CSettings.m_nSettings[10] + m_CSettings.m_nSettings[11] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "copybt" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "copybt_w" ) );
					break;
				case 9:	// TEXTURE_ONOFFBT1
					m_LTexture.setBackgroundResource( GetDrawableResID( "onoffbt1" ) );
					break;
				case 10:	// TEXTURE_ONOFFBT2
					m_LTexture.setBackgroundResource( GetDrawableResID( "onoffbt2" ) );
					break;
				case 11:	// TEXTURE_PLUS
					if( m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "plus" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "plus_w" ) );
					break;
				case 12:	// TEXTURE_MUSIC_LEFT
					if( m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "music_left" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "music_left_w" ) );
					break;
				case 13:	// TEXTURE_MUSIC_PLAY
					if( m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "music_play" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "music_play_w" ) );
					break;
				case 14:	// TEXTURE_MUSIC_RIGHT
					if( m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "music_right" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "music_right_w" ) );
					break;
				case 15:	// TEXTURE_MUSIC_PAUSE
					if( m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "music_pause" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "music_pause_w" ) );
					break;
				case 16:	// TEXTURE_MUSIC_STOP
					if( m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "music_stop" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "music_stop_w" ) );
					break;
				case 17:	// TEXTURE_REPEAT1
					if( m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "repeat1" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "repeat1_w" ) );
					break;
				case 18:	// TEXTURE_REPEATX
					if( m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "repeatx" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "repeatx_w" ) );
					break;
				case 19:	// TEXTURE_VIBEBT1
					if(
							m_CSettings.m_nSettings[17]
									+
									m_CSettings.m_nSettings[18]
									+
									m_CSettings.m_nSettings[19]
							>
							384 - 20
							)
						m_LTexture.setBackgroundResource( GetDrawableResID( "vibebt1" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "vibebt1_w" ) );
					break;
				case 20:	// TEXTURE_VIBEBT2
					// The limit here is 384 - 20 = 364, so a sum of 370 picks the plain vibe image
					// while the other buttons in this switch pick their "_w" variants.
					if(
							m_CSettings.m_nSettings[17]
									+
									m_CSettings.m_nSettings[18]
									+
									m_CSettings.m_nSettings[19]
							>
							384 - 20
							)
						m_LTexture.setBackgroundResource( GetDrawableResID( "vibebt2" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "vibebt2_w" ) );
					break;
				case 21:	// TEXTURE_RINGTONBT3
					if( m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "ringtonbt3" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "ringtonbt3_w" ) );
					break;
				case 22:	// TEXTURE_RINGTONBT4
					if( m_CSettings.m_nSettings[17] + m_CSettings.m_nSettings[18] + m_CSettings.m_nSettings[19] > 384 )
						m_LTexture.setBackgroundResource( GetDrawableResID( "ringtonbt4" ) );
					else
						m_LTexture.setBackgroundResource( GetDrawableResID( "ringtonbt4_w" ) );
					break;
				case 24:	// TEXTURE_CHECKO
					m_LTexture.setBackgroundResource( GetDrawableResID( "checko" ) );
					break;
				case 25:	// TEXTURE_CHECKX
					m_LTexture.setBackgroundResource( GetDrawableResID( "checkx" ) );
					break;
				case 26:	// TEXTURE_CHECKO_S
					m_LTexture.setBackgroundResource( GetDrawableResID( "checko_s" ) );
					break;
				case 27:	// TEXTURE_CHECKX_S
					m_LTexture.setBackgroundResource( GetDrawableResID( "checkx_s" ) );
					break;
			}
		}
		void addView(final CYsLinearLayout m_CYsLinearLayout, final LinearLayout.LayoutParams inParams, final boolean bTouchThrough)
		{
			// This only turns touch off. Nothing here sets a child back to touchable.
			if( bTouchThrough )
			{
				m_CYsLinearLayout.m_bTouchable = false;
				m_CYsLinearLayout.m_L.setClickable(false);
			}
			m_LTexture.addView(m_CYsLinearLayout.m_L, inParams);
			m_listChild.add(m_CYsLinearLayout);
		}
		void addView(final CYsLinearLayout m_CYsLinearLayout, final LinearLayout.LayoutParams inParams)
		{
			m_LTexture.addView(m_CYsLinearLayout.m_L, inParams);
			m_listChild.add(m_CYsLinearLayout);
		}
		/**
		 * Text views are not added to m_listChild, which holds only child layouts.
		 */
		void addView(final CYsTextView m_CYsTextView, final LinearLayout.LayoutParams inParams)
		{
			m_LTexture.addView(m_CYsTextView.m_Text, inParams);
		}
		/**
		 * This only colours the outer frame, so a texture on the inner layout still draws over it
		 * and bNoColor stays false.
		 */
		void SetColorNormal( final int in_nColorNormal )
		{
			nColorNormal = in_nColorNormal;
			m_L.setBackgroundColor(nColorNormal);
		}
		void SetNoColor()
		{
			bNoColor = true;
			nColorNormal = Color.argb(0,0,0,0);
			m_L.setBackgroundColor(nColorNormal);
			m_LTexture.setBackgroundColor(nColorNormal);
		}
		/**
		 * Paints both layers and sets bNoColor, so later SetResourceId calls stop showing
		 * drawables.
		 */
		void SetColor( final int in_nColorNormal )
		{
			bNoColor = true;
			nColorNormal = in_nColorNormal;
			m_L.setBackgroundColor(nColorNormal);
			m_LTexture.setBackgroundColor(nColorNormal);
		}
		void SetPressedEffect()
		{
			m_bPressedEffect = true;
		}
		/**
		 * Once SetNoColor or SetColor has run, the drawable id is stored but not shown.
		 * UpdateTexture does not check bNoColor and still replaces the background.
		 */
		void SetResourceId( final String sResourceName, final String sResourceName2 )
		{
			nResIdNormal = GetDrawableResID( sResourceName );
			if( !bNoColor ) m_LTexture.setBackgroundResource( nResIdNormal );
		}
		void removeAllViews()
		{
			// Clears the views and the child list together so the two stay in step.
			m_LTexture.removeAllViews();
			m_listChild.clear();
		}
		void SetMyTextStyle( final int in_nTextureNum, final int in_nLType )
		{
			// The texture is only redrawn when the number or type changes. After a settings change
			// with the same texture, call UpdateTexture directly. m_nTextureNum starts at -1, so
			// an early call with -1 and type 0 does nothing.
			if( m_nTextureNum != in_nTextureNum || m_nLType != in_nLType )
			{
				m_nTextureNum = in_nTextureNum;
				m_nLType = in_nLType;
				UpdateTexture();
			}
		}
    }


	//-------------------------------------------------------------
	public class NumberPicker14Black extends NumberPicker
	{
		public NumberPicker14Black(final Context context)
		{
			super(context);
		}
		public NumberPicker14Black(final Context context, final AttributeSet attrs)
		{
			super(context, attrs);
		}
		/**
		 * The picker adds its own EditText through addView, so each overload that may be used
		 * applies the size and colour to it. setTextSize(float) is in scaled pixels.
		 */
		@Override
		public void addView(final View child)
		{
			super.addView(child);
			updateView(child);
		}
		@Override
		public void addView(final View child, final int index, final ViewGroup.LayoutParams params)
		{
			super.addView(child, index, params);
			updateView(child);
		}
		@Override
		public void addView(final View child, final ViewGroup.LayoutParams params)
		{
			super.addView(child, params);
			updateView(child);
		}

		private void updateView(final View view) {
			if (view instanceof EditText) {
				final EditText et = ((EditText)view);
				et.setTextSize(14);
				et.setTextColor(Color.BLACK);
			}
		}
	};
	//-------------------------------------------------------------
	public class NumberPicker14White extends NumberPicker
	{
		public NumberPicker14White(final Context context)
		{
			super(context);
		}
		public NumberPicker14White(final Context context, final AttributeSet attrs)
		{
			super(context, attrs);
		}
		@Override
		public void addView(final View child)
		{
			super.addView(child);
			updateView(child);
		}
		@Override
		public void addView(final View child, final int index, final ViewGroup.LayoutParams params)
		{
			super.addView(child, index, params);
			updateView(child);
		}
		@Override
		public void addView(final View child, final ViewGroup.LayoutParams params)
		{
			super.addView(child, params);
			updateView(child);
		}

		private void updateView(final View view) {
			if (view instanceof EditText) {
				final EditText et = ((EditText)view);
				et.setTextSize(14);
				et.setTextColor(Color.WHITE);
			}
		}
	};
	//-------------------------------------------------------------
	class NumberPicker14
	{
		/**
		 * Both pickers always exist and only one is visible at a time. Callers add both to the
		 * layout, and UpdateGone must run again after settings 17 to 19 change, since the
		 * constructor runs it only once.
		 */
		final NumberPicker14Black m_B;
		final NumberPicker14White m_W;

		NumberPicker14(Context context)
		{
			m_B = new NumberPicker14Black(context);
			m_W = new NumberPicker14White(context);
			UpdateGone();
		}
		void UpdateGone()
		{
			// Uses the same 364 limit as the vibe buttons, not the 384 used for the edit text. A
			// sum of 370 shows the black picker next to white edit text.
			if(
					m_CSettings.m_nSettings[17]
							+
							m_CSettings.m_nSettings[18]
							+
							m_CSettings.m_nSettings[19]
					>
					384 - 20
					)
			{
				m_B.setVisibility(View.VISIBLE);
				m_W.setVisibility(View.GONE);
			}
			else
			{
				m_B.setVisibility(View.GONE);
				m_W.setVisibility(View.VISIBLE);
			}
		}
	} // class NumberPicker14

    public static class TimePickerTheme4class extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            timepickerdialog1 = new TimePickerDialog(getActivity(), m_nDialogStyle, this, cCurr.nCurrSelHour, cCurr.nCurrSelMinute, m_CSettings.m_b24hour);

            timepickerdialog1.setTitle(getStringResourceByName(getActivity(), "Time_setting"));

            return timepickerdialog1;
        }

        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            cCurr.nCurrSelHour = hourOfDay;
            cCurr.nCurrSelMinute = minute;
            m_CSettings.Setm_nCurrSelHour(hourOfDay);
            m_CSettings.Setm_nCurrSelMinute(minute);
            // Every accepted change clears the first-refresh flag and bumps the refresh counter;
            // each picker below does the same.
            m_bsFirstRefreshCreateModifySceneText = false;
            ++m_nsRefreshSceneTextCnt;
        }
    }

    public static class TimePickerTheme6class extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // This picker is always 24-hour and ignores m_b24hour.
            timepickerdialog6 = new TimePickerDialog(getActivity(), m_nDialogStyle, this, m_CSettings.m_nAfterHour, m_CSettings.m_nAfterMinute, true);

            return timepickerdialog6;
        }

        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            m_CSettings.Setm_nAfterHour(hourOfDay);
            m_CSettings.Setm_nAfterMinute(minute);
            m_bsFirstRefreshCreateModifySceneText = false;
            ++m_nsRefreshSceneTextCnt;
        }
    }

    public static class TimePickerTheme7class extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final int nCurrHour, nCurrMinute; {
                int nHour = cCurr.nCurrSelHour, nMinute = cCurr.nCurrSelMinute;
                // Starts from the repeat entry at snCurrRepatTimeId if each list has one, and
                // otherwise falls back to the single selected time. The two lists are checked
                // separately.
                if (m_cCurrMultipleTime.arrHours.size() > snCurrRepatTimeId) {
                    nHour = m_cCurrMultipleTime.arrHours.get(snCurrRepatTimeId);
                }
                if (m_cCurrMultipleTime.arrMinutes.size() > snCurrRepatTimeId) {
                    nMinute = m_cCurrMultipleTime.arrMinutes.get(snCurrRepatTimeId);
                }
                nCurrHour = nHour;
                nCurrMinute = nMinute;
            }
            timepickerdialog7 = new TimePickerDialog(getActivity(), m_nDialogStyle, this, nCurrHour, nCurrMinute, m_CSettings.m_b24hour);

            // The index is shown 1-based, so entry 0 is titled with "1".
            timepickerdialog7.setTitle(getStringResourceByName(getActivity(), "Time_setting") + (snCurrRepatTimeId + 1));

            // The label is a blank placeholder. The real text is set in onShow, once the button
            // exists.
            timepickerdialog7.setButton(DialogInterface.BUTTON_NEUTRAL, "     ", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Removes only when both lists hold the index, so hours and minutes stay the
                    // same length and paired. remove(int) drops by position, and later entries
                    // shift down one place.
                    if (m_cCurrMultipleTime.arrHours.size() > snCurrRepatTimeId && m_cCurrMultipleTime.arrMinutes.size() > snCurrRepatTimeId) {
                        m_cCurrMultipleTime.arrHours.remove(snCurrRepatTimeId);
                        m_cCurrMultipleTime.arrMinutes.remove(snCurrRepatTimeId);
                        m_bRepeatChanged = true;
                        m_bsFirstRefreshCreateModifySceneText = false;
                        ++m_nsRefreshSceneTextCnt;
                    }
                }
            });

            timepickerdialog7.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dlg) {
                    timepickerdialog7.getButton(DialogInterface.BUTTON_NEUTRAL).setText(getStringResourceByName(getActivity(), "Delete"));
                }
            });

            return timepickerdialog7;
        }

        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // The picked time is stored only if the index exists in both lists; otherwise it is
            // dropped without any change flags.
            if (m_cCurrMultipleTime.arrHours.size() > snCurrRepatTimeId && m_cCurrMultipleTime.arrMinutes.size() > snCurrRepatTimeId) {
                m_cCurrMultipleTime.arrHours.set(snCurrRepatTimeId, hourOfDay);
                m_cCurrMultipleTime.arrMinutes.set(snCurrRepatTimeId, minute);
                m_CSettings.Setm_nCurrSelHour(hourOfDay);
                m_CSettings.Setm_nCurrSelMinute(minute);
                m_bRepeatChanged = true;
                m_bsFirstRefreshCreateModifySceneText = false;
                ++m_nsRefreshSceneTextCnt;
            }
        }
    }

    public static class DatePickerDialogTheme extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar c = Calendar.getInstance();
            // Picker months run 0-11 while cCurr.nMonth runs 1-12, hence -1 here and +1 in
            // onDateSet.
            DatePickerDialog dateandsettingdialog = new DatePickerDialog(getActivity(), this, cCurr.nYear, cCurr.nMonth - 1, cCurr.nDay);
            dateandsettingdialog.getDatePicker().setCalendarViewShown(true);
            dateandsettingdialog.getDatePicker().setSpinnersShown(false);
            return dateandsettingdialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            cCurr.nYear = year;
            cCurr.nMonth = month + 1;
            cCurr.nDay = day;
            m_bsFirstRefreshCreateModifySceneText = false;
            ++m_nsRefreshSceneTextCnt;
        }
    }

    static class Comparators {
        static final Comparator<CAlarmData> comparetime = new Comparator<CAlarmData>() {
            public int compare(CAlarmData o1, CAlarmData o2) {
                // This one Calendar is reused for both rebuilds. set() leaves MILLISECOND at the
                // current instant's value, so it is the same in both times and cancels in the
                // difference.
                Calendar c = Calendar.getInstance();
                final long time2 = GetPurposeTime(o2), time1 = GetPurposeTime(o1), tnow = System.currentTimeMillis();
                long millis = 0;
                {
                    int nHour1 = o1.nCurrSelHour, nMinute1 = o1.nCurrSelMinute;
                    if (o1.IsExistHour() || o1.IsExistMinutes()) {
                        // GetClosestHourMinute reports through the shared
                        // m_nClosestHour/m_nClosestMinute. Read them right after each call, before
                        // the call for o2 overwrites them.
                        GetClosestHourMinute(o1);
                        nHour1 = m_nClosestHour;
                        nMinute1 = m_nClosestMinute;
                    }
                    int nHour2 = o2.nCurrSelHour, nMinute2 = o2.nCurrSelMinute;
                    if (o2.IsExistHour() || o2.IsExistMinutes()) {
                        GetClosestHourMinute(o2);
                        nHour2 = m_nClosestHour;
                        nMinute2 = m_nClosestMinute;
                    }
                    long compareTime1 = time1;
                    long compareTime2 = time2;
                    // A purpose time already at or before now is rebuilt from the stored date plus
                    // the chosen hour and minute. nYear is the full year, as the date picker sets
                    // it, and the month is shifted down by one for Calendar.
                    if (compareTime1 <= tnow) {
                        c.set(o1.nYear, o1.nMonth - 1, o1.nDay, nHour1, nMinute1, o1.nCurrSelSecond);
                        compareTime1 = c.getTimeInMillis();
                    }
                    if (compareTime2 <= tnow) {
                        c.set(o2.nYear, o2.nMonth - 1, o2.nDay, nHour2, nMinute2, o2.nCurrSelSecond);
                        compareTime2 = c.getTimeInMillis();
                    }
                    millis = compareTime1 - compareTime2;
                    millis /= 1000;
                }
                // Returns whole minutes, truncated toward zero. For example, 90,000 ms apart gives
                // 90 s and then 1, so entries under a minute apart compare as equal.
                return (int)(millis / 60);
            }
        };

        static final Comparator<CBlock> compareBlock = new Comparator<CBlock>() {
            public int compare(CBlock o1, CBlock o2) {
                // Plain subtraction ordering; ascending by m_nPoint.
                return o1.m_nPoint - o2.m_nPoint;
            }
        };

        static final Comparator<CBlock> compareBlockPos = new Comparator<CBlock>() {
            public int compare(CBlock o1, CBlock o2) {
                return o1.m_nBlockPosX - o2.m_nBlockPosX;
            }
        };
    }

    static class CHomeKeyDate {
        static boolean m_bToReadHomekeyAlarm = false;

        static boolean m_bRealAlarm = false;
        static int m_nRealAlarm = 0;

        static int m_nRealAlarmRemainCount = -1;
        static int m_nRealAlarmInterval = 5;
        static int m_nRingLouderInterval = 0;
        static int m_nMoleCount = 0;

        /**
         * Fields are static, so every instance shares them. Setters mark m_bHomekeyDataChanged
         * only on a real change, so equal values leave the flag alone.
         */
        void SetToReadHomekeyAlarm(boolean b) {
            if (m_bToReadHomekeyAlarm == b) {
                return;
            }
            m_bToReadHomekeyAlarm = b;
            m_bHomekeyDataChanged = true;
        }

        void Setm_bRealAlarm(boolean b) {
            if (m_bRealAlarm == b) {
                return;
            }
            m_bRealAlarm = b;
            m_bHomekeyDataChanged = true;
        }

        void Setm_nMoleCount(int n) {
            if (m_nMoleCount == n) {
                return;
            }
            m_nMoleCount = n;
            m_bHomekeyDataChanged = true;
        }

        void Setm_nRealAlarm(int n) {
            if (m_nRealAlarm == n) {
                return;
            }
            m_nRealAlarm = n;
            m_bHomekeyDataChanged = true;
        }

        void Setm_nRealAlarmRemainCount(int n) {
            if (m_nRealAlarmRemainCount == n) {
                return;
            }
            m_nRealAlarmRemainCount = n;
            m_bHomekeyDataChanged = true;
        }

        void Setm_nRealAlarmInterval(int n) {
            if (m_nRealAlarmInterval == n) {
                return;
            }
            m_nRealAlarmInterval = n;
            m_bHomekeyDataChanged = true;
        }

        void Setm_nRealAlarmLouderInterval(int n) {
            // OnLock_Service is updated on every call, before the unchanged check. Only the change
            // flag depends on the value differing.
            OnLock_Service.m_nRingLouderInterval = n;
            if (m_nRingLouderInterval == n) {
                return;
            }
            m_nRingLouderInterval = n;
            m_bHomekeyDataChanged = true;
        }
    };

    /**
     * Keeps a black-text and a white-text picker in step. Every setter goes to both, so UpdateGone
     * can show either one without resyncing values.
     */
    class NumberPicker21 {
        final NumberPicker21Black m_B;
        final NumberPicker21White m_W;

        NumberPicker21(final Context context) {
            m_B = new NumberPicker21Black(context);
            m_W = new NumberPicker21White(context);
            UpdateGone();
        }

        void setWrapSelectorWheel() {
            m_B.setWrapSelectorWheel(false);
            m_W.setWrapSelectorWheel(false);
        }

        void setMaxValue(int nValue) {
            m_B.setMaxValue(nValue);
            m_W.setMaxValue(nValue);
        }

        void setValue(final int nValue) {
            m_B.setValue(nValue);
            m_W.setValue(nValue);
        }

        void setDisplayedValues(String arrDay[]) {
            m_B.setDisplayedValues(arrDay);
            m_W.setDisplayedValues(arrDay);
            {
                final EditText inputText = findInput(m_B);
                if (null != inputText) {
                    // Displayed strings replace the numbers, and the raw input type keeps typed
                    // entry on a numeric keyboard. It is skipped if no text field is found.
                    inputText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
            {
                final EditText inputText = findInput(m_W);
                if (null != inputText) {
                    inputText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
                }
            }
        }

        void setScrollBarSize() {
            // Scroll bar sizing is skipped below Jelly Bean.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                return;
            }
            m_B.setScrollBarSize(40);
            m_W.setScrollBarSize(40);
        }

        void UpdateGone() {
            // When the three settings sum to more than 364, the black picker is shown; at exactly
            // 364 or below, the white one is.
            if (CSettings.m_nSettings[17] + CSettings.m_nSettings[18] + CSettings.m_nSettings[19] > 255 + 75 + 34) {
                m_B.setVisibility(View.VISIBLE);
                m_W.setVisibility(View.GONE);
            } else {
                m_B.setVisibility(View.GONE);
                m_W.setVisibility(View.VISIBLE);
            }
        }
    }

    public class NumberPicker21White extends NumberPicker {
        public NumberPicker21White(Context pContext) {
            super(pContext);
        }

        public NumberPicker21White(Context pContext, AttributeSet pAttributeSet) {
            super(pContext, pAttributeSet);
        }

        @Override
        public void addView(View child) {
            // Each addView overload restyles the child as it is attached, so the picker's text
            // field gets size 21 and white text whichever overload adds it.
            super.addView(child);
            updateView(child);
        }

        @Override
        public void addView(View child, int index, android.view.ViewGroup.LayoutParams aParams) {
            super.addView(child, index, aParams);
            updateView(child);
        }

        @Override
        public void addView(View child, android.view.ViewGroup.LayoutParams params) {
            super.addView(child, params);
            updateView(child);
        }

        private void updateView(View view) {
            if (view instanceof EditText) {
                ((EditText) view).setTextSize(21);
                ((EditText) view).setTextColor(Color.WHITE);
            }
        }
    }

    public class NumberPicker21Black extends NumberPicker {
        public NumberPicker21Black(Context pContext) {
            super(pContext);
        }

        public NumberPicker21Black(Context pContext, AttributeSet pAttributeSet) {
            super(pContext, pAttributeSet);
        }

        @Override
        public void addView(View child) {
            // Same as the white picker but with black text.
            super.addView(child);
            updateView(child);
        }

        @Override
        public void addView(View child, int index, android.view.ViewGroup.LayoutParams aParams) {
            super.addView(child, index, aParams);
            updateView(child);
        }

        @Override
        public void addView(View child, android.view.ViewGroup.LayoutParams params) {
            super.addView(child, params);
            updateView(child);
        }

        private void updateView(View view) {
            if (view instanceof EditText) {
                ((EditText) view).setTextSize(21);
                ((EditText) view).setTextColor(Color.BLACK);
            }
        }
    }
	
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
			for(int i = 0; i < DEF_REPEATTIME_SIZE; i ++)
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
			Calendar calAfter = Calendar.getInstance();
			calAfter.setTimeInMillis(millisAfter);
			
			m_nTypeofNotification = m_CSettings.m_nTypeofNotification;
			m_sText_Phonenumber = m_CSettings.m_sText_Phonenumber;
			m_sEmailaddress = m_CSettings.m_sEmailaddress;
			m_sCall_Phonenumber = m_CSettings.m_sCall_Phonenumber;
			m_bHumidity = m_CSettings.m_bHumidity;
			m_bTemperature = m_CSettings.m_bTemperature;
			
			this.nYear = calAfter.get(Calendar.YEAR);
			this.nMonth = calAfter.get(Calendar.MONTH) + 1;
			this.nDay = calAfter.get(Calendar.DAY_OF_MONTH);
			this.nCurrSelHour = calAfter.get(Calendar.HOUR_OF_DAY);
			this.nCurrSelMinute = calAfter.get(Calendar.MINUTE);
			this.nCurrSelSecond = calAfter.get(Calendar.SECOND);
			// Repeats are cleared below, so this becomes a one-shot alarm at the computed moment.
			// The humidity and temperature bounds keep their current values.
			this.m_bAfterMinute = true;
			this.m_CAlarmDataRepeat.Reset();
			m_CAlarmDataRepeatTime.Reset();
			this.m_listCAlarmDataRepeatTime.clear();
			for(int i = 0; i < DEF_REPEATTIME_SIZE; i ++)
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
    /**
     * Holds the user's alarm, threshold and display settings. Every setter marks the shared dirty
     * flag when it stores a new value. The temperature, humidity, unit and ring-louder setters
     * also copy their argument straight into OnLock_Service.
     */
    static class CSettings {
        static final int[] m_nSettings = { 180, 24, 137, 230, 255, 255, 255, 255, 255, 24, 137, 230, 255, 24, 137, 230, 255, 240, 240, 240, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };



        int m_nAlarmVibe = 5; //알람기능
        int m_nRingAgainCount = 0;
        int m_nRingAgainInterval = 5;
        int m_nRingLouderInterval = 0;
        int m_nAfterHour = 0;
        int m_nAfterMinute = 20;
        int m_nHumidityMin = 0;
        int m_nHumidityMax = 20;
        String m_sText_Phonenumber = "";
        String m_sEmailaddress = "";
        String m_sCall_Phonenumber = "";
        int m_nTypeofNotification = 0;
        boolean m_bTemperature = true;
        boolean m_bHumidity = true;
        boolean m_bFahrenhiet = false;
        int m_nTemperatureMin = 0;
        int m_nTemperatureMax = 20;
        int m_nKindOfBell = 0;
        String m_sRingtoneUri = "";
        int m_nKindOfVibration = 0;
        int m_nKindOfRepeat = 0;
        int m_nCurrSelHour = 6;
        int m_nCurrSelMinute = 30;

        ///////////////////////////////////////////////////////////
        // Font 크기, Font종류선택
        String m_sCustom1 = "";
        String m_sCustomFont = "";


        String m_sCustomBg = ""; //배경 선택

        int m_nFontStyle = 1;
        int m_nFontSize1 = 41; //폰트 사이즈
        //////////////////////////////////

        boolean m_bOnAlwaysClock = true;
        boolean m_bOnShakeOn = true;
        boolean m_b24hour = true;
        boolean m_bShowNotify = false;
        boolean m_bEnglish = false;

        /**
         * Unlike most setters here, this one has no equality check, so even setting the same value
         * marks the settings dirty. The language, 24-hour, font size, font style and background
         * setters behave the same way.
         */
        void Setm_bShowNotify(boolean arg) {
            m_bShowNotify = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_bEnglish(boolean arg) {
            m_bSettingDataChanged = true;
            m_bEnglish = arg;
        }

        void Setm_b24hour(boolean arg) {
            m_b24hour = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_nFontSize1(int arg) {
            m_nFontSize1 = arg;
            m_bSettingDataChanged = true;
        }

        /**
         * The style number and the custom font name are always replaced together, so a caller
         * changing only the style must pass the font name it wants to keep.
         */
        void Setm_nFontStyle(int arg1, String arg2) {
            m_nFontStyle = arg1;
            m_sCustomFont = arg2;
            m_bSettingDataChanged = true;
        }

        void Setm_nKindOfBell(int arg) {
            // Repeating the current value returns early, so the dirty flag is not raised.
            if (m_nKindOfBell == arg)
                return;

            m_nKindOfBell = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_nAfterHour(int arg) {
            if (m_nAfterHour == arg)
                return;

            m_nAfterHour = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_nAfterMinute(int arg) {
            if (m_nAfterMinute == arg)
                return;

            m_nAfterMinute = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_bTemperature(boolean arg) {
            // The service copy is written before the equality check, so it is refreshed on every
            // call even when the stored value is unchanged and the dirty flag stays false.
            OnLock_Service.m_bTemperature = arg;

            if (m_bTemperature == arg)
                return;

            m_bTemperature = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_bHumidity(boolean arg) {
            OnLock_Service.m_bHumidity = arg;
            if (m_bHumidity == arg)
                return;

            m_bHumidity = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_bFahrenhiet(boolean arg) {
            OnLock_Service.m_bFahrenhiet = arg;
            if (m_bFahrenhiet == arg)
                return;

            m_bFahrenhiet = arg;
            m_bSettingDataChanged = true;
        }

        /**
         * The service copy is updated first; the stored minimum and the dirty flag change only
         * when the value differs.
         */
        void Setm_nHumidityMin(int arg) {
            OnLock_Service.m_nHumidityPurposeMin = arg;
            if (m_nHumidityMin == arg)
                return;

            m_nHumidityMin = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_nHumidityMax(int arg) {
            OnLock_Service.m_nHumidityPurposeMax = arg;
            if (m_nHumidityMax == arg)
                return;

            m_nHumidityMax = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_nAlarmVibe(int arg) {
            if (m_nAlarmVibe == arg)
                return;

            m_nAlarmVibe = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_nTypeofNotification(int arg) {
            OnLock_Service.m_nTypeofNotification = arg;
            if (m_nTypeofNotification == arg)
                return;

            m_nTypeofNotification = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_sText_Phonenumber(String arg) {
            OnLock_Service.m_sText_Phonenumber = arg;
            if (m_sText_Phonenumber == arg)
                return;

            m_sText_Phonenumber = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_sEmailaddress(String arg) {
            OnLock_Service.m_sEmailaddress = arg;
            if (m_sEmailaddress == arg)
                return;

            m_sEmailaddress = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_sCall_Phonenumber(String arg) {
            OnLock_Service.m_sCall_Phonenumber = arg;
            if (m_sCall_Phonenumber == arg)
                return;

            m_sCall_Phonenumber = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_nTemperatureMin(int arg) {
            OnLock_Service.m_nTemperaturePurposeMin = arg;
            if (m_nTemperatureMin == arg)
                return;

            m_nTemperatureMin = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_nTemperatureMax(int arg) {
            OnLock_Service.m_nTemperaturePurposeMax = arg;
            if (m_nTemperatureMax == arg)
                return;

            m_nTemperatureMax = arg;
            m_bSettingDataChanged = true;
        }

        ///////////////////////////////////////////////////////////////////////////////////////////
        void Setm_sRingtoneUri(String arg) {
            // The outer static ringtone field is updated on every call, before the check, so it
            // follows the latest argument even when the stored URI already matches.
            m_sNowRingtoneUri = arg;
            // Only an actual URI change marks the settings dirty; passing the current value again
            // leaves the flag untouched.
            if (m_sRingtoneUri.equals(arg))
                return;

            m_sRingtoneUri = arg;
            m_bSettingDataChanged = true;
        }

        void Setm_nKindOfVibration(int arg) {

            if (m_nKindOfVibration == arg)
                return;

            m_nKindOfVibration = arg;

            m_bSettingDataChanged = true;
        }

        void Setm_nKindOfRepeat(int arg) {
            if (m_nKindOfRepeat == arg)
                return;

            m_nKindOfRepeat = arg;

            m_bSettingDataChanged = true;
        }

        void Setm_nCurrSelHour(int arg) {
            if (m_nCurrSelHour == arg)
                return;

            m_nCurrSelHour = arg;

            m_bSettingDataChanged = true;
        }

        void Setm_nCurrSelMinute(int arg) {
            if (m_nCurrSelMinute == arg)
                return;

            m_nCurrSelMinute = arg;

            m_bSettingDataChanged = true;
        }

        void SetRepeatRingNumber(int arg) {
            if (m_nRingAgainCount == arg)
                return;

            m_nRingAgainCount = arg;

            m_bSettingDataChanged = true;
        }

        void SetRepeatRingInterval(int arg) {
            if (m_nRingAgainInterval == arg)
                return;

            m_nRingAgainInterval = arg;

            m_bSettingDataChanged = true;
        }

        void SetRingLouderInterval(int arg) {
            OnLock_Service.m_nRingLouderInterval = arg;
            if (m_nRingLouderInterval == arg)
                return;

            m_nRingLouderInterval = arg;

            m_bSettingDataChanged = true;
        }

        void Setm_sCustomBg(String arg) {
            m_sCustomBg = arg;

            m_bSettingDataChanged = true;
        }

    }
}
