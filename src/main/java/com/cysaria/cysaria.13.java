package com.cysaria;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Random;

public class cysaria extends Activity {
    static final CHomeKeyDate cCHomeKeyDate = new CHomeKeyDate();
    private static int w;
    private static int sTopBtheight = 150;
    private static int m_nPurposeMoleCount = 5;
    private static boolean m_bGameover = true;
    private final Random m_Random;
    private boolean m_bLoadedBlockUI;
    private CYsLinearLayout layoutScene_Tetris;
    private CYsLinearLayout layout_Tetris_Next;
    private CYsTextView tvScene_Tetris_Name;
    private ImageView tvScene_Tetris_Score;
    private CYsLinearLayout layoutScene_Tetris_Top;
    private CYsLinearLayout layoutScene_Tetris_Bottom;
    private CYsLinearLayout layoutScene_Tetris_Page;
    private ImageView layout_Tetris_Bottom_Heart1;
    private ImageView layout_Tetris_Bottom_Heart2;
    private ImageView layout_Tetris_Bottom_Heart3;
    private ScrollView svScene_Tetris;
    private ArrayList<CUIScene_Tetris_1Row> listCUIScene_Tetris_1Row;
    private ArrayList<CUIScene_Tetris_1Row> listCUIScene_TetrisNext_1Row;
    private final ArrayList<CBlock> cCBlockList1;
    private final ArrayList<CBlock> cCBlockList2;
    private final ArrayList<CBlock> cCBlockList3;
    private final ArrayList<CBlock> cCBlockList4;
    private final ArrayList<CBlock> cCBlockList5;
    private final ArrayList<CBlock> cCBlockList6;
    private final ArrayList<CBlock> cCBlockList7;
    // 0 : 빈셀  1 : 땅
    private final int[][] m_BoardList;
    private final int[][] m_BoardListOnetouch;
    private int m_nPastOneshotPos;
    private CBlock m_CurrBlock;
    private int m_nCurrBlock;
    private int m_nNextBlock;
    private int m_nRotCurrBlock;
    private int m_nCurrBlockPosX;
    private int m_nCurrBlockPosY;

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
        layoutScene_Tetris_Bottom.m_LTexture.addView(new ImageView(this), MakeLayoutParam((int) (sTopBtheight * 0.7), 0, 0, 0, 0, 0, w - (int) (sTopBtheight * 0.7) * 4 - (int) (sTopBtheight * 0.2)));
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

    class CUIScene_Tetris_1Row {
        CYsLinearLayout layout_Tetris_1Row;
        CYsLinearLayout[] cButton;
    }

    // Block information - relative position from the center (0,0)
    class CBlock {
        final int[] x = new int[4];
        final int[] y = new int[4];
        int m_nPoint = 4;
        int m_nBlock = 0;
        int m_nRotBlock = 0;
        int m_nBlockPosX = 0;
        int m_nBlockPosY = 0;

        /**
         * Compares offsets cell by cell in order. The same cells listed in a different order count
         * as unequal.
         */
        boolean Equals(CBlock block) {
            for (int i = 0; i < 4; i++) {
                if (x[i] != block.x[i] || y[i] != block.y[i]) return false;
            }
            return true;
        }

        /**
         * True if the two blocks share at least one offset.
         */
        boolean IsIn(CBlock obj) {
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 4; j++) {
                    if (x[i] == obj.x[j] && y[i] == obj.y[j])
                        return true;
                }
            }
            return false;
        }

    }

    class CYsTextView {
        final TextView m_Text;
        int m_nType = 0;

        CYsTextView(Context context) {
            m_Text = new TextView(context);
            SetMyTextStyle();
            // Each text view adds itself to m_listCYsTextView when it is constructed.
            m_listCYsTextView.add(this);
        }

        void SetMyTextStyle() {
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is in density-independent pixels.
            m_Text.setTextSize(1, 20);
            m_Text.setGravity(Gravity.CENTER);
            m_Text.setMaxLines(3);
        }

        void SetTextSize(float n) {
            m_Text.setTextSize(1, n);
        }

        void SetType() {
            m_nType = 1;
        }

    }
}
