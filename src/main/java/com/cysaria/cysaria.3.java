package com.cysaria;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.Layout;
import android.widget.ImageView;
import android.widget.ScrollView;
import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class cysaria extends Activity {
    private static final ArrayList<CAlarmData> cCAlarmDataList = new ArrayList<CAlarmData>();
    static int m_nsToUpdateCurrhumidity = 0;
    static int m_nsToUpdateToast = 0;
    static String m_sToUpdateToast = "";
    static int m_nsRefreshSceneFirstUI = 0;

    private static int sTopBtheight = 150;
    private static int m_nsRefreshSceneTextCnt = 0;
    private static boolean m_bsFirstRefreshCreateModifySceneText = false;
    private static Long m_nAlarmStartTime = 0L;

    private static boolean mScanning = false;
    private static int m_nNowAlarmVibe = 7;
    private CYsLinearLayout layoutScene_First_Bluetooth_1;
    private BluetoothAdapter mBluetoothAdapter;
    private Handler mHandler;
    boolean m_blayoutScene_First_Bluetooth_1;
    private ScrollView svScene_EditText;
    private ScrollView svScene_First;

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
    private ImageView m_ivBg = null;
    private ImageView m_ivExport2 = null;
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
    private boolean m_bRealAlarmVibe = false;
    private boolean m_bBluetooth = false;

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
                                layoutScene_First_Bluetooth_1.SetMyTextStyle(27, Color.WHITE);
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
                                    listCUIScene_First_1Row.get(i).cCheckSelect1.SetMyTextStyle(24, Color.WHITE);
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
        sCpuWakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(805306378, "hello");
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
}
