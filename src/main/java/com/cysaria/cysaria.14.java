package com.cysaria;
import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class cysaria extends Activity {

    static final CHomeKeyDate cCHomeKeyDate;

    static {
        cCHomeKeyDate = new CHomeKeyDate();
    }

    // Select Mode か否か
    private boolean m_bSelectMode = false;

    private int m_nCurrBlock;

    private ArrayList<CUIScene_First_1Row> listCUIScene_First_1Row;

    // アラーム時バイブ
    private boolean m_bRealAlarmVibe = false;
    private Vibrator vibe;

    private HomeWatcher mHomeWatcher;

    private boolean m_bfinishing;

    /**
     * Four cells at x[i], y[i]. m_nPoint later holds the GetHoleCount score (4 until then), and
     * m_nBlockPosX/Y is the anchor the offsets were added to.
     */
    class CBlock {
        int m_nBlockPosX;
        int m_nBlockPosY;
        int m_nPoint;
        int m_nBlock;
        int m_nRotBlock;
        final int[] x;
        final int[] y;

        {
            this.m_nPoint = 4;
            this.m_nBlock = 0;
            this.m_nRotBlock = 0;
            this.m_nBlockPosX = 0;
            this.m_nBlockPosY = 0;
            this.x = new int[4];
            this.y = new int[4];
        }

        /**
         * Matches cell by cell in the same order, so the same four cells listed in another order
         * are not equal.
         */
        boolean Equals(CBlock cb) {
            int i = 0;
            while (i < 4) {
                if (this.x[i] == cb.x[i] && this.y[i] == cb.y[i]) {
                    i++;
                } else {
                    return false;
                }
            }
            return true;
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

    // 盤面リスト
    private final int[][] m_BoardList;

    // オートモード用ボードリスト
    private final int[][] m_BoardListOnetouch;

    // オートモード用ブロックリスト
    private final ArrayList<CBlock> m_arrOnetouch;

    // オートモード用現在選択中リスト
    private final ArrayList<CBlock> m_arrCurrOnetouch;
    private int m_nPastOneshotPos;

    interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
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
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(intent, 5);
            return false;
        }

        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 10);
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
                            ActivityManager am = (ActivityManager) cysaria.this.getSystemService("activity");
                            am.moveTaskToFront(cysaria.this.getTaskId(), 0);
                            am.moveTaskToFront(cysaria.this.getTaskId(), 0);
                            am.moveTaskToFront(cysaria.this.getTaskId(), 0);
                        }
                    }

                    @Override
                    public void onHomeLongPressed() {
                        if (CHomeKeyDate.m_bRealAlarm) {
                            ActivityManager am = (ActivityManager) cysaria.this.getSystemService("activity");
                            am.moveTaskToFront(cysaria.this.getTaskId(), 0);
                            am.moveTaskToFront(cysaria.this.getTaskId(), 0);
                            am.moveTaskToFront(cysaria.this.getTaskId(), 0);
                            am.moveTaskToFront(cysaria.this.getTaskId(), 0);
                            // Further attempts to bring the task to the front follow after 100,
                            // 500 and 1000 ms.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((ActivityManager) cysaria.this.getSystemService("activity")).moveTaskToFront(cysaria.this.getTaskId(), 0);
                                }
                            }, 100L);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((ActivityManager) cysaria.this.getSystemService("activity")).moveTaskToFront(cysaria.this.getTaskId(), 0);
                                }
                            }, 500L);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((ActivityManager) cysaria.this.getSystemService("activity")).moveTaskToFront(cysaria.this.getTaskId(), 0);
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
}
