package com.cysaria;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

/**
 * Main activity for the alarm screens. Most state is static, so it is shared by every instance of
 * this activity and survives the activity being recreated.
 */
public class cysaria extends Activity {
    static final CSettings m_CSettings=new CSettings();
    private static final ArrayList<CAlarmData> cCAlarmDataList=new ArrayList<CAlarmData>();//First화면에서 ALARM 표시를 위해 읽어온 알람 정보를 저장
    private static final CAlarmDataRepeatTime m_cCurrMultipleTime=new CAlarmDataRepeatTime();
   private static final CAlarmData cCurr=new CAlarmData();
    static String m_sNowRingtoneUri="";//현재 선택된 벨소리 저장
    
    private static int w = 0, h = 0;//디바이스의 width 및 height
    private static long m_nClosestPurposeTime = 0L;
    private static short m_nShowState = 0;
    private static int m_nsRefreshSceneTextCnt = 0;
    private static boolean m_bsFirstRefreshCreateModifySceneText = false;
    private ScrollView svScene_First;
    private CYsLinearLayout tvNoAlarm;
    //scene_First_
    private CYsTextView layoutScene_First_Humidity2;
    private CYsTextView layoutScene_First_Humidity4;
    private CYsLinearLayout layoutScene_First_Humidity6;
    private CYsLinearLayout layoutScene_First_Temperature6;
    private boolean m_blayoutScene_First_Temperature6;
    private CYsTextView layoutScene_First_Temperature2;
    private CYsTextView layoutScene_First_Temperature4;
    private CYsTextView layoutScene_First_TypeofNotification2;
    private CYsTextView layoutScene_First_MusicBar2;
    private CYsLinearLayout layoutScene_First_MusicBar1;
    private CYsLinearLayout layoutScene_First_MusicBar4;
    //scene_MultipleTime_
    private CYsLinearLayout layoutScene_Repeat_Page;
    private ArrayList<CUIScene_RepeatHours_1Row> listCUIScene_RepeatHours_1Row;
    private DialogFragment dialogfragment;    //Time Picker
    private int sRowheight;
    private static int sTopBtheight =150;
    private static int snCurrRepatTimeId=0;//repeat hour에서 사용자가 선택한 아이디.
    private ArrayList<CUIScene_RepeatTime_1Row> listCUIScene_RepeatTime_1Row;
    private static boolean m_bRepeatChanged=false;
    class CUIScene_RepeatHours_1Row  { CYsTextView btAdd_Hours1;
        CYsTextView btAdd_Hours2;
        CYsLinearLayout layoutScene_Repeat_Top3_Hours;
        CYsLinearLayout btAdd_Hours;
        int nId;     //행을 구분하기 위한 ID
    }
    //scene_Tetris_
    private CYsLinearLayout layoutScene_Tetris_Page;//전체 Tetris Page
    private CYsLinearLayout layout_Tetris_Next;
    private ArrayList<CUIScene_Tetris_1Row> listCUIScene_TetrisNext_1Row;


    boolean m_blayoutScene_First_Humidity6;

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
                    // Marsh mellow 이상이면..
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        cCurr.sRingtonTitle = r.getTitle(this);
                        cCurr.sRingtonTitle = FilenameUtils.getName(cCurr.sRingtonTitle);
                        cCurr.sRingtonTitle = FilenameUtils.removeExtension(cCurr.sRingtonTitle);
                    } else {
                        // The name is resolved from cCurr.sRingtoneUri. A null result falls back
                        // to the ringtone title.
                        String f = getFileName(Uri.parse(cCurr.sRingtoneUri));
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
                    String f = getFileName(Uri.parse(cCurr.sRingtoneUri));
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
                    if(cCurr.m_sCall_Phonenumber.length()>0){
                        sTemp+=" - ";
                        sTemp+=m_CSettings.m_sCall_Phonenumber;
                    }
                    break;
                case 2:
                    sTemp=getStringResourceByName("email");
                    if(cCurr.m_sEmailaddress.length()>0){
                        sTemp+=" - ";
                        sTemp+=m_CSettings.m_sEmailaddress;
                    }
                    break;
                case 3:
                    sTemp=getStringResourceByName("Phonecall");
                    if(cCurr.m_sCall_Phonenumber.length()>0){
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
    private static int m_nLife=3;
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
    private static boolean m_bGameover=true;
    private static boolean m_bWin=false;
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
    private ImageView layout_Mole_Bottom_Heart1;
    private ImageView layout_Mole_Bottom_Heart2;
    private ImageView layout_Mole_Bottom_Heart3;
    private ImageView layout_Tetris_Bottom_Heart1;
    private ImageView layout_Tetris_Bottom_Heart2;
    private ImageView layout_Tetris_Bottom_Heart3;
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
    private ArrayList<CUIScene_Tetris_1Row> listCUIScene_Tetris_1Row;
    class CUIScene_Tetris_1Row {
        CYsLinearLayout layout_Tetris_1Row;
        CYsLinearLayout[] cButton;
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
     * Wraps a TextView. Every instance registers itself in m_listCYsTextView when it is
     * constructed.
     */
    class CYsTextView {
        final TextView m_Text;
        int m_nType = 0;

        CYsTextView(Context context) {
            m_Text = new TextView(context);
            SetMyTextStyle();
            m_listCYsTextView.add(this);
        }
        /**
         * Defaults: 20dip, centered, and at most 3 lines, so longer text is cut off.
         */
        void SetMyTextStyle() {
            m_Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            m_Text.setGravity(Gravity.CENTER);
            m_Text.setMaxLines(3);
        }
        void SetTextSize(float size) {
            m_Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }

        void SetType() {
            m_nType = 1;
        }


    }

}
