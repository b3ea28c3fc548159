package com.cysaria;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;

public class cysaria extends Activity
{
    private static int w;
    private static int h;
    private int sRowheight;
    private static int sTopBtheight = 150;
	private static int m_nDialogStyle = AlertDialog.THEME_HOLO_LIGHT;
    /**
     * One row's repeat schedule: the hours and minutes picked in the dialogs. Each list is kept
     * ascending without duplicates by the dialog callbacks.
     */
    static class CAlarmDataRepeatTime
    {
        final ArrayList<Integer> arrHours   = new ArrayList<>();	// the possible values are: 0, 1, 2, 3, 4, 5, 6, ......, 22, 23
        final ArrayList<Integer> arrMinutes = new ArrayList<>(); // the possible values are: 0, 1, 2, 3, 4, 5, 6, ......, 58, 59
        /**
         * Copies the values instead of sharing the lists, so later edits to cSrcData do not show
         * up here. Clearing first keeps earlier entries from piling up.
         */
        void Set(CAlarmDataRepeatTime cSrcData)
        {
            arrHours.clear();
            arrHours.addAll(cSrcData.arrHours);

            arrMinutes.clear();
            arrMinutes.addAll(cSrcData.arrMinutes);
        }
        void Reset()
        {
            arrHours.clear();
            arrMinutes.clear();
        }
    }

    /**
     * Indexed by row id. Every id given to a repeat-time row must have an entry here before that
     * row can be clicked.
     */
    private static final ArrayList<CAlarmDataRepeatTime> listcCurrRepeatTime = new ArrayList<>();
    private static int snCurrRepatTimeId = 0; 			// when add1Hours 	button of 1 row  is clicked, snCurrRepatTimeId = that Id
    // when add1Minutes button of 1 row  is clicked, snCurrRepatTimeId = that Id
    private static boolean m_bRepeatChanged = false;

    private static int m_nsRefreshSceneTextCnt = 0;
    private static boolean m_bsFirstRefreshCreateModifySceneText = false;

    class CUIScene_Molecatching_1Row
    {
        CYsLinearLayout layout_Molecatching_1Row;
        CYsLinearLayout cButton1;
        CYsLinearLayout cButton2;
        CYsLinearLayout cButton3;
        CYsLinearLayout cButton4;
    }
    private ArrayList<CUIScene_Molecatching_1Row> listCUIScene_Molecatching_1Row;
    private CYsLinearLayout layoutScene_Molecatching_Page;


    class CUIScene_RepeatTime_1Row
    {

        CYsLinearLayout layoutScene_Repeat_Top3_Hours;
        CYsLinearLayout layoutScene_Repeat_Top3_Minutes;
        CYsLinearLayout btAdd_Hours;
        CYsTextView btAdd_Hours1;
        CYsTextView btAdd_Hours2;
        CYsLinearLayout btAdd_Minutes;
        CYsTextView btAdd_Minutes1;
        CYsTextView btAdd_Minutes2;
    }
    private ArrayList<CUIScene_RepeatTime_1Row> listCUIScene_RepeatTime_1Row;

    private CYsLinearLayout layoutScene_Repeat_Page;

    class CYsTextView
    {
        final TextView m_Text;
		int m_nType = 0;
        CYsTextView(Context cContext)
        {
            m_Text = new TextView(cContext);
            SetMyTextStyle();
            // Every text view registers itself with the activity on creation, so the activity's
            // list grows by one per CYsTextView.
            cysaria.this.m_listCYsTextView.add(this);
        }

        void SetMyTextStyle()
        {
            // 20 dip is the starting size. Callers such as the repeat buttons raise it later with
            // SetTextSize.
            m_Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);	// default
            m_Text.setGravity(Gravity.CENTER);
            m_Text.setMaxLines(3);
        }
        void SetTextSize(float fTextSize)
        {
            m_Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fTextSize);
        }
		void SetType()
        {
            m_nType = 1;
        }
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
        cCUIScene_RepeatTime_1Row.btAdd_Hours.SetMyTextStyle(1, ViewGroup.LayoutParams.MATCH_PARENT);
        cCUIScene_RepeatTime_1Row.btAdd_Hours1 = new CYsTextView(this);
        cCUIScene_RepeatTime_1Row.btAdd_Hours1.SetTextSize(23);
        cCUIScene_RepeatTime_1Row.btAdd_Hours1.m_Text.setGravity(Gravity.CENTER);
        cCUIScene_RepeatTime_1Row.btAdd_Hours2 = new CYsTextView(this);
        cCUIScene_RepeatTime_1Row.btAdd_Minutes = new CYsLinearLayout(this);
        cCUIScene_RepeatTime_1Row.btAdd_Minutes.SetMyTextStyle(1, ViewGroup.LayoutParams.MATCH_PARENT);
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


}
