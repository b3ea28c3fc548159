package com.cysaria;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import java.util.ArrayList;

public class cysaria extends Activity {

    static final CHomeKeyDate cCHomeKeyDate = new CHomeKeyDate();

    // A block made of four cells, each given by its x / y position.
	class CBlock {
        final int[] x = new int[4];
        final int[] y = new int[4];
        int m_nPoint = 4;
        int m_nBlock = 0;
        int m_nRotBlock = 0;
        int m_nBlockPosX = 0, m_nBlockPosY = 0;

        /**
         * Compares cells position by position: the same four cells stored in another order are not
         * equal.
         */
        boolean Equals(CBlock sblock) {
            for (int i = 0; i < 4; i++) {
                if (x[i] != sblock.x[i] || y[i] != sblock.y[i])
                    return false;
            }
            return true;
        }

        // True when any cell of this block lies on any cell of the other one.
        boolean IsIn(CBlock sblock) {
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 4; j++) {
                    if (x[i] == sblock.x[j] && y[i] == sblock.y[j])
                        return true;
                }
            }
            return false;
        }

    }

    /**
     * Holds 150 only until UpdateWindowHeight replaces it with h / 8.
     */
    private static int sTopBtheight = 150;
    private int sRowheight;
    /**
     * Static, so every instance of the activity shares the last measured size.
     */
    private static int h, w;

    private boolean m_bLoadedMolecatchingUI = false;

    private static int m_nPurposeMoleCount = 5;

    private ArrayList<CUIScene_Molecatching_1Row> listCUIScene_Molecatching_1Row;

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

    private float fRateW;
    private float fRateH;

    private CYsLinearLayout layoutScene_Mole_Bottom;
    private CYsLinearLayout layoutScene_Molecatching;
    private CYsLinearLayout layoutScene_Molecatching_Top;
    private CYsLinearLayout layoutScene_Molecatching_Page;

    private ImageView tvScene_Molecatching_Name;
    private ImageView tvScene_Molecatching_Score;
    private ScrollView svScene_Molecatching;
    private ImageView layout_Mole_Bottom_Heart1;
    private ImageView layout_Mole_Bottom_Heart2;
    private ImageView layout_Mole_Bottom_Heart3;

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

    private static int statusBarHeight = 0;
    private static int titleBarHeight = 0;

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
        sRowheight = (int)((double)(h * 1.2F) / 4.9);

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
        tvScene_Molecatching_Score.setImageBitmap(buildUpdate(cysaria.this, GetScoreText(), (float) 45,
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
        // With sTopBtheight = 300 each 0.7 cell is 210 and the 0.2 gap is 60, so on w = 1440 this
        // spacer gets 1440 - 840 - 60 = 540.
        layoutScene_Mole_Bottom.m_LTexture.addView(tv2,
                MakeLayoutParam((int) (sTopBtheight * 0.7), 0,
                        0, 0, 0, 0, w - (int) (sTopBtheight * 0.7) * 4 - (int) (sTopBtheight * 0.2)));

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

}
