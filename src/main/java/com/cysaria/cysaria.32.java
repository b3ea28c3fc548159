package com.cysaria;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;

/**
 * Cysaria
 * - Class for managing overall activities
 */
public class cysaria extends Activity {

    //****************************************************************
    // Member variables (Cysaria)
    //****************************************************************

    final static CHomeKeyDate cCHomeKeyDate = new CHomeKeyDate();

    private static int m_nPurposeMoleCount = 5;
    private static boolean m_bGameover = true;

    // Widget mode
    private CYsLinearLayout layout1RowWidgetMode;
    private CYsTextView text1RowWidgetMode;

    // Mole catching score
    private ImageView tvScene_Molecatching_Score;

    private final ArrayList<CYsLinearLayout> m_listCYsLinearLayout;

    // Game
    private final int[][] m_BoardList;
    private final ArrayList<CBlock> m_arrCurrOnetouch;

    private boolean m_bSelectMode;
    private boolean m_bWidgetMode;
    private int m_nPastOneshotPos;

    // Pressed effect
    private long m_nPressedTime;
    private int m_nPressedLayoutId;

    // Current block
    private CBlock m_CurrBlock;
    private int m_nCurrBlock;
    private int m_nRotCurrBlock;
    private int m_nCurrBlockPosX;
    private int m_nCurrBlockPosY;

    private int m_nScene;

    // *** CBlock definitions ***

    class CBlock
    {
        final int x[] = new int[4];
        final int y[] = new int[4];
        int m_nPoint = 4;
        int m_nBlock = 0;
        int m_nRotBlock = 0;
        int m_nBlockPosX = 0;
        int m_nBlockPosY = 0;

        boolean Equals(CBlock rhs)
        {
            // Equality compares the four cell offsets position by position, not block type,
            // rotation or position, so the same shape with its cells listed in another order is
            // not equal.
            for(int i = 0; i < 4; i++) {
                if(x[i] != rhs.x[i] || y[i] != rhs.y[i])
                    return false;
            }
            return true;
        }

        /**
         * True when any cell of this block coincides with any cell of rhs.
         */
        boolean IsIn(CBlock rhs)
        {
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 4; j++) {
                    if (x[i] == rhs.x[j] && y[i] == rhs.y[j])
                        return true;
                }
            }
            return false;
        }
    }

    class CYsTextView
    {
        int m_nType = 0;
        final TextView m_Text;

        CYsTextView(Context context)
        {
            m_Text = new TextView(context);
            SetMyTextStyle();
            // Every text view registers itself in the activity's text view list on creation.
            m_listCYsTextView.add(this);
        }

        void SetMyTextStyle()
        {
            m_Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            m_Text.setGravity(Gravity.CENTER);
            // Text is centred and capped at three lines.
            m_Text.setMaxLines(3);
        }

        void SetTextSize(float fSize)
        {
            m_Text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fSize);
        }

        void SetType()
        {
            m_nType = 1;
        }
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

    class CUIScene_RepeatTime_1Row
    {
        CYsLinearLayout layoutScene_Repeat_Top3_Hours, layoutScene_Repeat_Top3_Minutes;
        CYsTextView btAdd_Hours1, btAdd_Hours2;
        CYsTextView btAdd_Minutes1, btAdd_Minutes2;

        CYsLinearLayout btAdd_Hours, btAdd_Minutes;
    }

    class CUIScene_RepeatHours_1Row
    {
        CYsLinearLayout layoutScene_Repeat_Top3_Hours;
        CYsTextView btAdd_Hours1, btAdd_Hours2;

        CYsLinearLayout btAdd_Hours;

        int nId;
    }

    // - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - - -
    // CYsLinearLayout.

    class CYsLinearLayout
    {
        final ArrayList<CYsLinearLayout> m_listChild = new ArrayList<>();

        final LinearLayout m_LTexture;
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
    }

}
