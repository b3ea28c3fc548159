package com.cysaria;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

/**
 * One activity drives every scene. Alarm data, settings and edit buffers are static, so they
 * survive a rebuild by Recreate and are shared with every instance.
 */
public class cysaria extends Activity {
    private static int h;
    private static TimePickerDialog timepickerdialog6;
    private static int w;
    static final CSettings m_CSettings = new CSettings();
    private static final ArrayList<CAlarmData> cCAlarmDataList = new ArrayList<>();
    /**
     * These are edit buffers: filled from cCurr when an edit scene opens and written back only by
     * the matching Ok handler.
     */
    private static final CAlarmDataRepeatTime m_cCurrMultipleTime = new CAlarmDataRepeatTime();
    private static final ArrayList<CAlarmDataRepeatTime> listcCurrRepeatTime = new ArrayList<>();
    private static final CAlarmDataRepeat cCurrRepeat = new CAlarmDataRepeat();
    /**
     * This is the alarm being added or edited; nId -1 sends it to AddAlarm on Ok.
     */
    private static final CAlarmData cCurr = new CAlarmData();
    static String m_sNowRingtoneUri = "";
    static int m_nsRefreshSceneFirstUI = 0;
    /**
     * This is a start value only; Recreate replaces it with h / 8.
     */
    private static int sTopBtheight = 150;
    private static int m_nDialogStyle = 3;
    /**
     * It is set true by any tap in the repeat dialogs and by the None buttons.
     */
    private static boolean m_bRepeatChanged = false;
    /**
     * It is raised whenever a dialog changes what the edit scene shows, together with
     * m_bsFirstRefreshCreateModifySceneText being set false.
     */
    private static int m_nsRefreshSceneTextCnt = 0;
    private static boolean m_bsFirstRefreshCreateModifySceneText = false;
    private static ArrayList<CUIScene_First_1RowBLE> listCUIScene_First_1RowBLE = null;
    /**
     * Vibration strength in 0..10 used to build the vibration pattern; 7 is also the value
     * restored when vibration is toggled back on.
     */
    private static int m_nNowAlarmVibe = 7;
    private CYsLinearLayout btAddAlarm;
    private CYsLinearLayout btAdd_AfterTime;
    private CYsTextView btAdd_AfterTime1;
    private CYsTextView btAdd_AfterTime2;
    private CYsLinearLayout btAdd_Cancel;
    private CYsLinearLayout btAdd_Date;
    private CYsTextView btAdd_Date1;
    private CYsTextView btAdd_Date2;
    private CYsLinearLayout btAdd_DateRepeat;
    private CYsTextView btAdd_DateRepeat1;
    private CYsTextView btAdd_DateRepeat2;
    private CYsLinearLayout btAdd_Date_RepeatIcon;
    private CYsLinearLayout btAdd_Delete;
    private CYsLinearLayout btAdd_EditTextCancel;
    private CYsLinearLayout btAdd_EditTextDelete;
    private CYsLinearLayout btAdd_EditTextOK;
    private CYsLinearLayout btAdd_HourRepeat;
    private CYsTextView btAdd_HourRepeat1;
    private CYsTextView btAdd_HourRepeat2;
    private CYsLinearLayout btAdd_Humidity;
    private CYsTextView btAdd_Humidity1;
    private CYsTextView btAdd_Humidity2;
    private CYsLinearLayout btAdd_KindOfRingtone;
    private CYsTextView btAdd_KindOfRingtone1;
    private CYsTextView btAdd_KindOfRingtone2;
    private CYsLinearLayout btAdd_MinuteRepeat;
    private CYsTextView btAdd_MinuteRepeat1;
    private CYsTextView btAdd_MinuteRepeat2;
    private CYsLinearLayout btAdd_Month;
    private CYsTextView btAdd_Month1;
    private CYsTextView btAdd_Month2;
    private CYsLinearLayout btAdd_Ok;
    private CYsLinearLayout btAdd_Repeat;
    private CYsTextView btAdd_Repeat1;
    private CYsTextView btAdd_Repeat2;
    private CYsLinearLayout btAdd_RepeatCancel;
    private CYsLinearLayout btAdd_RepeatDayofweek;
    private CYsTextView btAdd_RepeatDayofweek1;
    private CYsTextView btAdd_RepeatDayofweek2;
    private CYsLinearLayout btAdd_RepeatNone;
    private CYsLinearLayout btAdd_RepeatOk;
    private CYsLinearLayout btAdd_RepeatTime;
    private CYsTextView btAdd_RepeatTime1;
    private CYsTextView btAdd_RepeatTime2;
    private CYsLinearLayout btAdd_Repeatweek;
    private CYsTextView btAdd_Repeatweek1;
    private CYsTextView btAdd_Repeatweek2;
    private CYsLinearLayout btAdd_Time;
    private CYsTextView btAdd_Time1;
    private CYsTextView btAdd_Time2;
    private CYsLinearLayout btAdd_Time_RepeatIcon;
    private CYsLinearLayout btAdd_Turnonmusic;
    private CYsTextView btAdd_Turnonmusic1;
    private CYsLinearLayout btAdd_Turnonmusic2;
    private CYsLinearLayout btAdd_Vibration;
    private CYsTextView btAdd_Vibration1;
    private CYsTextView btAdd_Vibration2;
    private CYsLinearLayout btMenuAlarm;
    private CYsLinearLayout btScene3Close;
    private CYsLinearLayout btScene3Relase;
    private CYsLinearLayout btScene_Settings_1;
    private CYsLinearLayout btScene_Settings_10;
    private CYsTextView btScene_Settings_12_1;
    private CYsLinearLayout btScene_Settings_12_2;
    private NumberPicker21 btScene_Settings_12_2_1;
    private SeekBar btScene_Settings_12_2_2;
    private CYsLinearLayout btScene_Settings_12_2_3;
    private CYsLinearLayout btScene_Settings_13;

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
        // The row stays hidden (8 = GONE, taking no space) until widget mode shows it.
        layout1RowWidgetMode.setVisibility(8);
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
        layoutScene_First_Page.setOrientation(1);
        layoutScene_EditText_Page.setOrientation(1);
        layoutScene_Repeat_Page.setOrientation(1);
        layoutScene_Second_Page.setOrientation(1);
        layoutScene_Settings_Page.setOrientation(1);
        layoutScene_First.setOrientation(1);
        layoutScene_First.SetNoColor();
        layoutScene_NormalAlarm.setOrientation(1);
        layoutScene_Settings.setOrientation(1);
        layoutScene_Settings.SetNoColor();
        layoutScene_Second.setOrientation(1);
        layoutScene_Repeat.setOrientation(1);
        layoutScene_Second_1Row.setOrientation(1);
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
                btAdd_Delete.setVisibility(8);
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
                    ((CUIScene_First_1Row) listCUIScene_First_1Row.get(i)).m_bcCheckSelect = m_bcCheckSelectAll;
                    if (((CUIScene_First_1Row) listCUIScene_First_1Row.get(i)).m_bcCheckSelect) {
                        ((CUIScene_First_1Row) listCUIScene_First_1Row.get(i)).cCheckSelect1.SetMyTextStyle(24, -1);
                    } else {
                        ((CUIScene_First_1Row) listCUIScene_First_1Row.get(i)).cCheckSelect1.SetMyTextStyle(25, -1);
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
            cTextSelectAll.m_Text.setTextColor(-16777216);
        } else {
            cTextSelectAll.m_Text.setTextColor(-1);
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
                    if (((CUIScene_First_1Row) listCUIScene_First_1Row.get(i)).m_bcCheckSelect) {
                        bCopied = CopyAlarm(((CUIScene_First_1Row) listCUIScene_First_1Row.get(i)).nId);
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
                    if (((CUIScene_First_1Row) listCUIScene_First_1Row.get(i)).m_bcCheckSelect) {
                        Delete1Line(((CUIScene_First_1Row) listCUIScene_First_1Row.get(i)).nId);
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
        cCheckSelectAll.setVisibility(8);
        cTextSelectAll.m_Text.setVisibility(8);
        cBtCopy.setVisibility(8);
        cBtDeleteAll.setVisibility(8);
        cTextSelectWidgetText = new CYsTextView(this);
        cTextSelectWidgetText.SetType();
        cTextSelectWidgetText.m_Text.setText(getStringResourceByName("DDaysettingtodisplay"));
        // This is the same test as above. A sum over 384, an average above 128, gives black text:
        // 200 + 200 + 0 = 400 is black, 100 + 100 + 100 = 300 is white.
        if (CSettings.m_nSettings[9] + CSettings.m_nSettings[10] + CSettings.m_nSettings[11] > 384) {
            cTextSelectWidgetText.m_Text.setTextColor(-16777216);
        } else {
            cTextSelectWidgetText.m_Text.setTextColor(-1);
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
                                btAdd_Delete.setVisibility(8);
                                m_bAlarmafterafewminutes = true;
                                SetScene(1);
                                return true;
                            case R.id.menu_ExportConfig:
                                // 1001 exports and 1000 imports the configuration; onCreateDialog
                                // is called directly with these ids.
                                onCreateDialog(1001);
                                return true;
                            case R.id.menu_ImportConfig:
                                onCreateDialog(1000);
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
        layoutScene_First_Temperature5.setOrientation(1);
        layoutScene_First_Temperature5_1 = new CYsTextView(this);
        layoutScene_First_Temperature5_2 = new CYsTextView(this);
        layoutScene_First_Temperature6 = new CYsLinearLayout(this);
        // 81 is BOTTOM|CENTER_HORIZONTAL and 49 is TOP|CENTER_HORIZONTAL, so the two half-height
        // lines meet at the middle of the box.
        layoutScene_First_Temperature5_1.m_Text.setGravity(81);
        layoutScene_First_Temperature5_2.m_Text.setGravity(49);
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
        layoutScene_First_TypeofNotification1.m_Text.setGravity(17);
        layoutScene_First_TypeofNotification1.m_Text.setText(getStringResourceByName("TypeofNotification"));
        layoutScene_First_TypeofNotification2 = new CYsTextView(this);
        layoutScene_First_TypeofNotification2.m_Text.setMaxLines(1);
        // The text column takes 0.88 of the width and the switch 0.12.
        notificationTextColumn.setOrientation(1);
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
        layoutScene_First_Bluetooth1.m_Text.setGravity(17);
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
        layoutScene_First_Bluetooth.setOrientation(1);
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
        etContents.et.setGravity(51);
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
                // A real alarm ends at once. A service alarm marked -1 is set to 0 and playback
                // gets code 2 before ending. Anything else returns to scene 1.
                if (CHomeKeyDate.m_bRealAlarm) {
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
        btAdd_Humidity1.m_Text.setGravity(17);
        btAdd_Humidity2 = new CYsTextView(this);
        btAdd_AfterTime = new CYsLinearLayout(this);
        btAdd_AfterTime1 = new CYsTextView(this);
        btAdd_AfterTime1.SetTextSize(23.0F);
        btAdd_AfterTime1.m_Text.setGravity(17);
        btAdd_AfterTime2 = new CYsTextView(this);
        btAdd_Time = new CYsLinearLayout(this);
        btAdd_Time1 = new CYsTextView(this);
        btAdd_Time1.SetTextSize(23.0F);
        btAdd_Time1.m_Text.setGravity(17);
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
        btScene_Settings_12_1.m_Text.setGravity(17);
        layoutScene_Settings_12.setOrientation(1);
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
        btScene_Settings_1_1.m_Text.setGravity(17);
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
                    int streamMaxVolume = ((AudioManager) getSystemService("audio"))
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
        vibrationTitle.m_Text.setGravity(17);
        btScene_Settings_Vibe_2_3 = new NumberPicker21(this);
        btScene_Settings_Vibe_2_3.m_B.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Strength is expected in 0..10. A strength of 7 gives 700 ms on and 300 ms off
                // per pulse, three seconds in all; a value above 10 would make the off time
                // negative.
                SetAlarmVibe(newVal);
                vibe = (Vibrator) getSystemService("vibrator");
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
                vibe = (Vibrator) getSystemService("vibrator");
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
                    vibe = (Vibrator) getSystemService("vibrator");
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
                vibe = (Vibrator) getSystemService("vibrator");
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
        btScene_Settings_7_1.m_Text.setGravity(17);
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
        btScene_Settings_8_1.m_Text.setGravity(17);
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
        btScene_Settings_9_1.m_Text.setGravity(17);
        btScene_Settings_2_1 = new CYsTextView(this);
        btScene_Settings_2_1.SetTextSize(23.0F);
        btScene_Settings_2_1.m_Text.setText(getStringResourceByName("Widgetbackgroundcolor"));
        btScene_Settings_2_1.m_Text.setGravity(17);
        btScene_Settings_2_2 = new ImageView(this);
        btScene_Settings_14_1 = new CYsTextView(this);
        btScene_Settings_14_1.SetTextSize(23.0F);
        btScene_Settings_14_1.m_Text.setText(getStringResourceByName("widgetbgtexture"));
        btScene_Settings_14_1.m_Text.setGravity(17);
        btScene_Settings_14_2 = new CYsTextView(this);
        btScene_Settings_15_1 = new CYsTextView(this);
        btScene_Settings_15_1.SetTextSize(23.0F);
        btScene_Settings_15_1.m_Text.setText(getStringResourceByName("_24hourdisplay"));
        btScene_Settings_15_1.m_Text.setGravity(17);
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
        btScene_Settings_16_1.m_Text.setGravity(17);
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
        btScene_Settings_17_1.m_Text.setGravity(17);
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
        btScene_Settings_3_1.m_Text.setGravity(17);
        btScene_Settings_3_2 = new ImageView(this);
        btScene_Settings_4_1 = new CYsTextView(this);
        btScene_Settings_4_1.SetTextSize(23.0F);
        btScene_Settings_4_1.m_Text.setText(getStringResourceByName("Buttoncolor"));
        btScene_Settings_4_1.m_Text.setGravity(17);
        btScene_Settings_4_2 = new ImageView(this);
        btScene_Settings_5_1 = new CYsTextView(this);
        btScene_Settings_5_1.SetTextSize(23.0F);
        btScene_Settings_5_1.m_Text.setText(getStringResourceByName("BackgroundColor"));
        btScene_Settings_5_1.m_Text.setGravity(17);
        btScene_Settings_5_2 = new ImageView(this);
        btScene_Settings_6_1 = new CYsTextView(this);
        btScene_Settings_6_1.SetTextSize(23.0F);
        btScene_Settings_6_1.m_Text.setText(getStringResourceByName("textcolor"));
        btScene_Settings_6_1.m_Text.setGravity(17);
        btScene_Settings_6_2 = new ImageView(this);
        btScene_Settings_13_1 = new CYsTextView(this);
        btScene_Settings_13_1.SetTextSize(23.0F);
        btScene_Settings_13_1.m_Text.setText(getStringResourceByName("Fonts"));
        btScene_Settings_13_1.m_Text.setGravity(17);
        btScene_Settings_13_2 = new CYsTextView(this);
        btScene_Settings_13_2.m_Text.setGravity(17);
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
        // Unit 1 is dp, so this title size ignores the user's font scale.
        layoutScene_Settings_Title.bt.setTextSize(1, 25.0F);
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
        btAdd_Repeatweek1.m_Text.setGravity(17);
        btAdd_Repeatweek2 = new CYsTextView(this);
        btAdd_RepeatDayofweek = new CYsLinearLayout(this);
        btAdd_RepeatDayofweek.SetMyTextStyle(1, -1);
        btAdd_RepeatDayofweek1 = new CYsTextView(this);
        btAdd_RepeatDayofweek1.SetTextSize(23.0F);
        btAdd_RepeatDayofweek1.m_Text.setGravity(17);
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
        btAdd_Date1.m_Text.setGravity(17);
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
        btAdd_Month1.m_Text.setGravity(17);
        btAdd_Month2 = new CYsTextView(this);
        btAdd_DateRepeat = new CYsLinearLayout(this);
        btAdd_DateRepeat.SetMyTextStyle(1, -1);
        btAdd_DateRepeat1 = new CYsTextView(this);
        btAdd_DateRepeat1.SetTextSize(23.0F);
        btAdd_DateRepeat1.m_Text.setGravity(81);
        btAdd_DateRepeat2 = new CYsTextView(this);
        btAdd_DateRepeat2.SetTextSize(18.0F);
        btAdd_DateRepeat2.m_Text.setGravity(49);
        btAdd_HourRepeat = new CYsLinearLayout(this);
        btAdd_HourRepeat.SetMyTextStyle(1, -1);
        btAdd_HourRepeat1 = new CYsTextView(this);
        btAdd_HourRepeat1.SetTextSize(23.0F);
        btAdd_HourRepeat1.m_Text.setGravity(81);
        btAdd_HourRepeat2 = new CYsTextView(this);
        btAdd_HourRepeat2.SetTextSize(18.0F);
        btAdd_HourRepeat2.m_Text.setGravity(49);
        btAdd_MinuteRepeat = new CYsLinearLayout(this);
        btAdd_MinuteRepeat.SetMyTextStyle(1, -1);
        btAdd_MinuteRepeat1 = new CYsTextView(this);
        btAdd_MinuteRepeat1.SetTextSize(23.0F);
        btAdd_MinuteRepeat1.m_Text.setGravity(81);
        btAdd_MinuteRepeat2 = new CYsTextView(this);
        btAdd_MinuteRepeat2.SetTextSize(18.0F);
        btAdd_MinuteRepeat2.m_Text.setGravity(49);
        btAdd_Repeat = new CYsLinearLayout(this);
        btAdd_Repeat.SetMyTextStyle(4, 0);
        btAdd_Repeat1 = new CYsTextView(this);
        btAdd_Repeat1.SetTextSize(23.0F);
        btAdd_Repeat1.m_Text.setGravity(17);
        btAdd_Repeat2 = new CYsTextView(this);
        btAdd_RepeatTime = new CYsLinearLayout(this);
        btAdd_RepeatTime.SetMyTextStyle(4, 0);
        btAdd_RepeatTime1 = new CYsTextView(this);
        btAdd_RepeatTime1.SetTextSize(23.0F);
        btAdd_RepeatTime1.m_Text.setGravity(17);
        btAdd_RepeatTime2 = new CYsTextView(this);
        btAdd_KindOfRingtone = new CYsLinearLayout(this);
        btAdd_KindOfRingtone1 = new CYsTextView(this);
        btAdd_KindOfRingtone1.SetTextSize(23.0F);
        btAdd_KindOfRingtone1.m_Text.setGravity(17);
        btAdd_KindOfRingtone2 = new CYsTextView(this);
        btAdd_KindOfRingtone2.m_Text.setMaxLines(1);
        btAdd_Vibration = new CYsLinearLayout(this);
        btAdd_Vibration1 = new CYsTextView(this);
        btAdd_Vibration1.SetTextSize(23.0F);
        btAdd_Vibration1.m_Text.setGravity(17);
        btAdd_Vibration2 = new CYsTextView(this);
        layoutEditText = new CYsLinearLayout(this);
        tvEditName = new CYsTextView(this);
        tvEditName.m_Text.setText(getStringResourceByName("Contents"));
        tvEditName.SetTextSize(23.0F);
        tvEditName.m_Text.setGravity(17);
        etAdd_Text = new CYsTextView(this);
        etAdd_Text.m_Text.setGravity(17);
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
        btAdd_Humidity.setOrientation(1);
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
        btAdd_AfterTime.setOrientation(1);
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
                // Unit 1 is dp; the text is black and centred horizontally (gravity 1).
                titleView.setTextSize(1, 20.0F);
                titleView.setTextColor(-16777216);
                titleView.setPadding(5, 30, 5, 30);
                titleView.setGravity(1);
                if (timepickerdialog6 != null) {
                    timepickerdialog6.setCustomTitle(titleView);
                }
                dialogfragment.show(getFragmentManager(), "Time Picker with Theme 6");
            }
        });
        btAdd_Time.setOrientation(1);
        btAdd_Time.addView(btAdd_Time1, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        btAdd_Time.addView(btAdd_Time2, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        btAdd_RepeatTime.setOrientation(1);
        btAdd_RepeatTime.addView(btAdd_RepeatTime1, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        btAdd_RepeatTime.addView(btAdd_RepeatTime2, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        btAdd_Repeat.setOrientation(1);
        btAdd_Repeat.addView(btAdd_Repeat1, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        btAdd_Repeat.addView(btAdd_Repeat2, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        btScene_Settings_1.setOrientation(1);
        btScene_Settings_1.addView(btScene_Settings_1_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btScene_Settings_1.addView(btScene_Settings_1_2, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        vibrationRow.setOrientation(1);
        vibrationRow.addView(vibrationTitle, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        vibrationRow.addView(vibrationControls, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        layoutScene_Settings_7.setOrientation(1);
        layoutScene_Settings_7.addView(btScene_Settings_7_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        layoutScene_Settings_7.addView(btScene_Settings_7_2, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        layoutScene_Settings_8.setOrientation(1);
        layoutScene_Settings_8.addView(btScene_Settings_8_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        layoutScene_Settings_8.addView(btScene_Settings_8_2, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        layoutScene_Settings_9.setOrientation(1);
        layoutScene_Settings_9.addView(btScene_Settings_9_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        layoutScene_Settings_9.addView(btScene_Settings_9_2, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        btScene_Settings_2.setOrientation(1);
        btScene_Settings_2.addView(btScene_Settings_2_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btScene_Settings_2.m_LTexture.addView(btScene_Settings_2_2,
                MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, sTopBtheight / 2));
        btScene_Settings_14.setOrientation(1);
        btScene_Settings_14.addView(btScene_Settings_14_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btScene_Settings_14.addView(btScene_Settings_14_2, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btScene_Settings_15.setOrientation(1);
        btScene_Settings_15.addView(btScene_Settings_15_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btScene_Settings_15.addView(btScene_Settings_15_2,
                MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, sTopBtheight / 2));
        btScene_Settings_16.setOrientation(1);
        btScene_Settings_16.addView(btScene_Settings_16_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btScene_Settings_16.addView(btScene_Settings_16_2,
                MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, sTopBtheight / 2));
        btScene_Settings_17.setOrientation(1);
        btScene_Settings_17.addView(btScene_Settings_17_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btScene_Settings_17.addView(btScene_Settings_17_2,
                MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, sTopBtheight / 2));
        btScene_Settings_3.setOrientation(1);
        btScene_Settings_3.addView(btScene_Settings_3_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btScene_Settings_3.m_LTexture.addView(btScene_Settings_3_2,
                MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, sTopBtheight / 2));
        btScene_Settings_4.setOrientation(1);
        btScene_Settings_4.addView(btScene_Settings_4_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btScene_Settings_4.m_LTexture.addView(btScene_Settings_4_2,
                MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, sTopBtheight / 2));
        btScene_Settings_5.setOrientation(1);
        btScene_Settings_5.addView(btScene_Settings_5_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btScene_Settings_5.m_LTexture.addView(btScene_Settings_5_2,
                MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, sTopBtheight / 2));
        btScene_Settings_6.setOrientation(1);
        btScene_Settings_6.addView(btScene_Settings_6_1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btScene_Settings_6.m_LTexture.addView(btScene_Settings_6_2,
                MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, sTopBtheight / 2));
        btScene_Settings_13.setOrientation(1);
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
        vibrationControls.setOrientation(0);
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
                                    startActivity(new Intent("android.intent.action.VIEW",
                                            Uri.parse("market://details?id=com.Clock1")));
                                } catch (ActivityNotFoundException e) {
                                    startActivity(new Intent("android.intent.action.VIEW",
                                            Uri.parse("https://play.google.com/store/apps/details?id=com.Clock1")));
                                }
                            }
                        } else if (which == 1) {
                            Intent intent;
                            // SHOW_ALARMS exists from API 19; older systems get SET_ALARM.
                            // resolveActivity avoids calling startActivity when no activity
                            // handles the intent.
                            if (Build.VERSION.SDK_INT >= 19) {
                                intent = new Intent("android.intent.action.SHOW_ALARMS");
                            } else {
                                intent = new Intent("android.intent.action.SET_ALARM");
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
        btScene_Settings_19_1.m_Text.setGravity(17);
        layoutScene_Settings_19.setOrientation(1);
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
        btAdd_Date.setOrientation(1);
        // The label and value take 0.45 + 0.55 of a row.
        btAdd_Date.addView(btAdd_Date1, MakeLayoutParam((int) (sRowheight * 0.45), 0, 0, 0, 0, 1, w));
        btAdd_Date.addView(btAdd_Date2, MakeLayoutParam((int) (sRowheight * 0.55), 0, 0, 0, 0, 1, w));
        btAdd_Repeatweek.setOrientation(1);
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
                // plus one. The array lives on in the listener between openings, and this loop
                // only sets entries.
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
        btAdd_RepeatDayofweek.setOrientation(1);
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
        btAdd_Month.setOrientation(1);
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
        btAdd_DateRepeat.setOrientation(1);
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
                // The array is a field of this listener and is kept between openings. This loop
                // only sets entries from arrDate to true; entries are cleared only by taps, by
                // item 0 and by None.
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
        btAdd_KindOfRingtone.setOrientation(1);
        btAdd_KindOfRingtone.addView(btAdd_KindOfRingtone1, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        btAdd_KindOfRingtone.addView(btAdd_KindOfRingtone2, MakeLayoutParam(sRowheight, 0, 0, 0, 0, 1, w));
        layoutScene_Second_Top4.addView(btAdd_KindOfRingtone, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        layoutScene_Second_Top4.m_L.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenTypeofnotify();
            }
        });
        btAdd_Vibration.setOrientation(1);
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
        btAdd_Turnonmusic1.m_Text.setGravity(17);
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
        btAdd_Turnonmusic.setOrientation(1);
        btAdd_Turnonmusic.addView(btAdd_Turnonmusic1, MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, w));
        btAdd_Turnonmusic.addView(btAdd_Turnonmusic2,
                MakeLayoutParam(sTopBtheight / 2, 0, 0, 0, 0, 1, sTopBtheight / 2));
        layoutScene_Second_Top6.addView(btAdd_Turnonmusic, MakeLayoutParam(sTopBtheight, 0, 0, 0, 0, 1, w), true);
        layoutEditText.setOrientation(1);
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
                    // Under 10 characters the preview is centred (17 = CENTER); longer text is
                    // left-aligned and vertically centred (19).
                    if (etAdd_Text.m_Text.length() < 10) {
                        etAdd_Text.m_Text.setGravity(17);
                    } else {
                        etAdd_Text.m_Text.setGravity(19);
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
                    etAdd_Text.m_Text.setGravity(17);
                } else {
                    etAdd_Text.m_Text.setGravity(19);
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
                vibe = (Vibrator) getSystemService("vibrator");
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
}
