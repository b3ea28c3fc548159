package com.cysaria;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import java.io.File;
import java.util.ArrayList;
import java.util.Random;

public class cysaria extends Activity {
    /**
     * An inner class, so every block holds a reference to the enclosing activity.
     */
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
        int m_nBlock;		// Shape of block
        int m_nRotBlock; // Number of 90 degree rotations
        int m_nBlockPosX;
        int m_nBlockPosY;

        /**
         * Compares points in index order only, so blocks covering the same cells in a different
         * order are not equal. Shape, rotation and position fields are not compared.
         */
        boolean Equals(CBlock cCBlock) {
            for (int i = 0; i < 4; i++) {
                // Returns false at the first point that differs in x or y.
                if ((x[i] != cCBlock.x[i]) || (y[i] != cCBlock.y[i]))
                    return false;
            }
            return true;
        }

        // True if any point of this block overlaps a point of the given block
        boolean IsIn(CBlock cCBlock) {
            // Checks all 4 x 4 point pairs, and the order of points does not matter here.
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 4; j++) {
                    if ((x[i] == cCBlock.x[j]) && (y[i] == cCBlock.y[j]))
                        return true;
                }
            }
            return false;
        }
    }


    class CUIScene_RepeatHours_1Row {
        int nId;
        CYsLinearLayout layoutScene_Repeat_Top3_Hours;
        CYsTextView btAdd_Hours1;
        CYsTextView btAdd_Hours2;
        CYsLinearLayout btAdd_Hours;
    }

    class CUIScene_RepeatTime_1Row {
        CYsLinearLayout layoutScene_Repeat_Top3_Hours;
        CYsTextView btAdd_Hours1;
        CYsTextView btAdd_Hours2;
        CYsLinearLayout btAdd_Hours;
        CYsLinearLayout layoutScene_Repeat_Top3_Minutes;
        CYsTextView btAdd_Minutes1;
        CYsTextView btAdd_Minutes2;
        CYsLinearLayout btAdd_Minutes;
    }

    /**
     * Every instance adds itself to the activity's m_listCYsTextView when built, and the list
     * keeps it until it is removed there.
     */
    class CYsTextView {
        int m_nType = 0;
        final TextView m_Text;

        CYsTextView(Context context) {
            m_Text = new TextView(context);
            SetMyTextStyle();
            // m_listCYsTextView must be assigned before the first text view is built, or this add
            // throws a NullPointerException.
            m_listCYsTextView.add(this);
        }

        void SetMyTextStyle() {
            // Sizes are in dip, so text scales with screen density rather than raw pixels.
            m_Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            m_Text.setGravity(Gravity.CENTER);
            // Longer text is cut off after three lines.
            m_Text.setMaxLines(3);
        }

        /**
         * The size is always taken as dip, like the default style.
         */
        void SetTextSize(float nsize) {
            m_Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, nsize);
        }

        /**
         * m_nType starts at 0, and this only ever moves it to 1.
         */
        void SetType() {
            m_nType = 1;
        }
    }

    /**
     * Like CYsTextView, every instance adds itself to the activity's m_listCYsEditText, which must
     * already exist.
     */
    class CYsEditText {
        final EditText et;
        CYsEditText(Context context) {
            et = new EditText(context);
            SetMyTextStyle();
            m_listCYsEditText.add(this);
        }

        /**
         * Reads the current settings when called, so the text colour follows later changes to
         * CSettings only if this is called again.
         */
        void SetMyTextStyle() {
            et.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            et.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            // Dark text on a light background colour, light text otherwise
            int nbgcol = CSettings.m_nSettings[17] + CSettings.m_nSettings[18] + CSettings.m_nSettings[19];
            if (nbgcol > 384) et.setTextColor(Color.BLACK);
            else et.setTextColor(Color.WHITE);
        }
    }
    // Dialog use
    private CYsTextView tvExport;
    private CYsTextView tvExport1;
    private CYsLinearLayout tvNoAlarm;
    private CYsTextView tvNoAlarm_1;
    private CYsLinearLayout m_loutExport;
    private CYsLinearLayout m_loutExport2;
    private CYsLinearLayout m_loutExport3;
    private CYsEditText m_etExport;
    private CYsTextView m_textExportT;
    private CYsLinearLayout m_loutExportT;
    private CYsTextView textExportT;
    private CYsEditText m_etTypeofnotify;
    private ImageView m_ivExport2;
    private ImageView m_ivBg;
    private CYsTextView tvEditName;
    private CYsTextView m_tvExport2;
    private ScrollView scExport;

    private final Runnable mEndCallRunnable1;

    private DialogFragment m_dialogfragmentDatePicker;
    private CYsLinearLayout m_listExportPage;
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
    private ImageView tvScene_Molecatching_Score;
    private CYsTextView tvScene_Tetris_Name;
    private ImageView tvScene_Tetris_Score;
    private final int MY_PERMISSION_REQUEST_STORAGE;
    private final int ACTIVITYCODE_MY_SYSTEM_ALERT_WINDOW;
    private final int ACTIVITYCODE_MY_ACTION_MANAGE_WRITE_SETTINGS;
    private final int ACTIVITYCODE_MY_RINGTONE;
    private final int ACTIVITYCODE_MY_MUSIC;
    private final int REQUEST_CODE_SETTING_ACTIVITY;
    private final int MY_PERMISSION_REQUEST_STORAGE1;
    private final int MY_PERMISSION_REQUEST_STORAGE2;
    private final int MY_PERMISSION_REQUEST_CALL_PHONE;
    private final int MY_PERMISSION_REQUEST_SMS_PHONE;
    private final int MY_PERMISSION_REQUEST_LOCATION;
    private final int REQUEST_ENABLE_BT;
    private final int MAXBOARD_Y;
    private final int MAXBOARD_X;
    private final String FTYPEDATA;
    private final String FTYPE;
    private final String FTYPE1;
    private final String FTYPE2;
    private final int DIALOG_LOAD_FILE;
    private final int DIALOG_SAVE_FILE;
    private final int DIALOG_LOAD_FILE_FONT;
    private final int DIALOG_LOAD_FILE_TEXTURE;
    private final boolean m_bAnimateScrollEt;
    private final ArrayList<CYsTextView> m_listCYsTextView;
    private final ArrayList<CYsLinearLayout> m_listCYsLinearLayout;
    private final ArrayList<CYsEditText> m_listCYsEditText;
    private final Random m_Random;
    private final ArrayList<CBlock> cCBlockList1;
    private final ArrayList<CBlock> cCBlockList2;
    private final ArrayList<CBlock> cCBlockList3;
    private final ArrayList<CBlock> cCBlockList4;
    private final ArrayList<CBlock> cCBlockList5;
    private final ArrayList<CBlock> cCBlockList6;
    private final ArrayList<CBlock> cCBlockList7;
    private final int[][] m_BoardList;
    private final int[][] m_BoardListOnetouch;
    private final ArrayList<CBlock> m_arrOnetouch;
    private final ArrayList<CBlock> m_arrCurrOnetouch;
    private final BluetoothAdapter.LeScanCallback mLeScanCallback;
    private int sRowheight;
    private int m_nToUpdateCurrhumidity;
    private int m_nToUpdateToast;
    private boolean m_bToUpdateFontSizeView;
    private boolean m_bSelectMode;
    private boolean m_bWidgetMode;
    private int m_nWidgetId;
    private int m_nLastscrollY;
    private int m_nLastscrollH;
    private int m_nLastscrollShowY;
    private boolean m_bFirstScrollDown;
    private boolean m_bAnimateScrollTop;
    private boolean m_bKeyboardClosed;
    private int m_keypadHeight;
    private boolean m_bTextChanged;
    private boolean m_bVolumeSilent;
    private boolean m_bAlarmafterafewminutes;
    private int m_nPastOneshotPos;
    private int m_nCurrColorSettings;
    private boolean m_bLoadedBlockUI;
    private boolean m_bLoadedMolecatchingUI;
    private AlertDialog dialogExport;
    private long m_nPressedTime;
    private long m_nUpdateTimestringTime;
    private int m_nPressedLayoutId;
    private CBlock m_CurrBlock;
    private int m_nCurrBlock;
    private int m_nNextBlock;
    private int m_nRotCurrBlock;
    private int m_nCurrBlockPosX;
    private int m_nCurrBlockPosY;
    private CYsEditText etContents;
    private Vibrator vibe;
    private int m_nRereshSceneCnt;
    private int m_nRefreshSceneFirstUI;
    private float fRateW;
    private float fRateH;
    private int m_nScene;
    private int m_nCurrSellAlarm;
    private boolean m_bfinishing;
    private boolean m_bRealAlarmVibe;
    private boolean m_bBluetooth;
    private ArrayList<CUIScene_First_1Row> listCUIScene_First_1Row;
    private ArrayList<CUIScene_RepeatHours_1Row> listCUIScene_RepeatHours_1Row;
    private ArrayList<CUIScene_RepeatTime_1Row> listCUIScene_RepeatTime_1Row;
    private HomeWatcher mHomeWatcher;
    private AlertDialog dialogExport1;
    private long m_nUpdateTime1;
    private int mLastMinute;
    private boolean m_bPressing1Row;
    private File mPath;
    private int snCurrFileType;
    private final Runnable mScanRunnable;
    private final Runnable mStatusChecker;

}
