/*
 * Runs the alarm list from launch. Each test either writes alarmdata.xml into the app's files
 * directory before startApp or adds alarms through the editor's pickers. It then checks rows on
 * screen, the saved XML, and AlarmManager entries matched by action and request code. Private
 * fields of cysaria are read by reflection to reach text-less controls, the row list and the text
 * field. Ringing is tested by firing the shadow AlarmManager entry after the activity is
 * destroyed, then building the started activity by hand.
 */
package com.cysaria;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.DAY_OF_WEEK;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.YEAR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

// The alarm list and its editing, each run from the app's start.
// Clock: Robolectric's shadow clock (SystemClock, the looper), which AppTest sets to the real time,
// moves only as the looper is idled; the app's own System.currentTimeMillis() (its classes are not
// instrumented) and Calendar read the real clock. So alarm times here are whole days away from now
// (tomorrow or yesterday at noon), and the long press waits in real time.
public class AlarmListTest extends AppTest {
    /**
     * String resource names for the weekdays, with index 0 as Monday, in the same count as the
     * weekday the tests compute.
     */
    private static final String[] WEEKDAYS = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

    @Test
    public void openingListsTheSavedAlarms() throws Exception {
        // A one-off alarm ten days ahead at noon, and a weekly one on the weekday three days
        // ahead; the row must therefore count 3 days left.
        Calendar once = day(10, 12, 0);
        // Example: a Monday has DAY_OF_WEEK 2, and (2 + 5) % 7 = 0; a Sunday has 1, which gives 6.
        int weekday = (day(3, 0, 0).get(DAY_OF_WEEK) + 5) % 7; // the app counts 0 = Monday
        // The file holds the bare run of userData records that alarm builds. Months are written
        // starting at 1.
        Files.write(file().toPath(), (alarm(0, 12, 0, "<nYear>" + once.get(YEAR) + "</nYear><nMonth>" + (once.get(MONTH) + 1)
                + "</nMonth><nDay>" + once.get(DAY_OF_MONTH) + "</nDay><sText>Dentist</sText>")
                + alarm(1, 7, 15, "<arrDow>;" + weekday + "</arrDow><sText>Gym</sText>")).getBytes());
        startApp();
        findText("12:00");
        findText("Dentist");
        // Expected date: the context's short date format, a newline, then the full weekday name in
        // the default locale.
        findText(android.text.format.DateFormat.getDateFormat(context).format(once.getTime()) + "\n"
                + new java.text.SimpleDateFormat("EEEE").format(once.getTime()));
        findText("07:15");
        findText("Gym");
        findText("(" + string("Sensoron") + ")\n" + string(WEEKDAYS[weekday]) + "\n3" + string("daysleft"));
        assertNull(findText(activity.getWindow().getDecorView(), string("Noalarms")));
    }

    @Test
    public void backInTheEditScenes() throws Exception { // scenes 7, 8, 4 and 1
        startApp();
        tap(string("_Add_Alarm"));
        // The icon is a CYsLinearLayout field with no text, so its inner view m_L is clicked
        // directly.
        view("layoutScene_Second_Top3_4").performClick();
        idle();
        findText(string("repeatdayofweek"));
        back();
        findText(string("Time_setting"));
        view("layoutScene_Second_Top2_Repeat").performClick();
        idle();
        findText(string("None"));
        // This scene shows None without the weekday row that the previous scene showed.
        assertNull(findText(activity.getWindow().getDecorView(), string("repeatdayofweek")));
        back();
        findText(string("Time_setting"));
        back(); // nothing changed: nothing is added
        findText(string("Noalarms"));
        tap(string("_Add_Alarm"));
        tap(string("Contents"));
        ((cysaria.CYsEditText) field("etContents")).et.setText("Gym");
        back();
        findText(string("Time_setting"));
        back(); // the text changed: the alarm is added
        findText("Gym");
        assertTrue(new String(Files.readAllBytes(file().toPath())).contains("<sText>Gym</sText>"));
    }

    @Test
    public void backInTheListAndSettings() throws Exception { // scenes 5 and 0
        startApp();
        menu(R.id.menu_settings);
        findText(string("Settings"));
        back();
        findText(string("_Add_Alarm"));
        addAlarm(day(1, 12, 0));
        // Select mode is only offered once an alarm exists (see
        // selectModeFromTheMenuOrALongPress), so one is added first.
        menu(R.id.menu_select);
        back();
        findText(string("_Add_Alarm"));
        // The first back only leaves select mode; the task moves behind only on the second.
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        back();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void backOnTheRingingScreenEndsTheAlarm() { // scene 3
        // Registers the default ringtone with the shadow media player so that the ringing screen
        // can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALL)),
                new ShadowMediaPlayer.MediaInfo());
        OnLock_Service.m_nServiceAlarm = -1; // what the sensor watch sets when its condition is met
        startApp();
        findText(string("Release"));
        back();
        assertEquals(2, OnLock_Service.m_nPlayState);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addAnAlarm() throws Exception {
        startApp();
        findText(string("Noalarms"));
        Calendar at = day(1, 12, 0);
        addAlarm(at);
        findText("12:00");
        assertNull(findText(activity.getWindow().getDecorView(), string("Noalarms")));
        // Compared in seconds because day() zeroes the seconds but keeps the current milliseconds.
        assertEquals(at.getTimeInMillis() / 1000, scheduled(0).getTriggerAtMs() / 1000);
        String saved = new String(Files.readAllBytes(file().toPath()));
        assertTrue(saved.contains("<nCurrSelHour>12</nCurrSelHour><nCurrSelMinute>0</nCurrSelMinute>"));
        // The first alarm added gets id 0, saved switched on.
        assertTrue(saved.contains("<nSelOnOff>1</nSelOnOff><nId>0</nId>"));
    }

    @Test
    public void aPastTimeIsListedButNotScheduled() throws Exception {
        startApp();
        // Yesterday at noon is past whatever the time now, so the alarm is listed but given no
        // entry.
        addAlarm(day(-1, 12, 0));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(string("alreadyover")));
        findText("12:00");
        assertNull(scheduled(0));
    }

    @Test
    public void aFullListRefusesTheNextAlarm() throws Exception { // the 401st alarm
        // 400 saved records fill the list. The loop below also checks that neither loading them
        // nor the refused add schedules anything.
        StringBuilder alarms = new StringBuilder();
        for (int id = 0; id < 400; id++)
            alarms.append(alarm(id, 12, 0, ""));
        Files.write(file().toPath(), alarms.toString().getBytes());
        startApp();
        addAlarm(day(1, 13, 0));
        assertEquals(string("Alarm_can_not_be_added_anymore"), ShadowToast.getTextOfLatestToast());
        assertNull(findText(activity.getWindow().getDecorView(), "13:00"));
        for (int id = 0; id < 400; id++)
            assertNull(scheduled(id));
    }

    @Test
    public void anAlarmAfterAFewMinutesRingsOnceAndIsDeleted() throws Exception {
        startApp();
        menu(R.id.menu_Alarmafterafewminutes);
        tap(string("afterafewminutes"));
        // In this dialog the picked time is a delay of 1 h 5 min, so the trigger must fall 65
        // minutes after the real time read just before OK. The 2000 ms delta allows for the steps
        // in between.
        pickTime(1, 5);
        long now = System.currentTimeMillis();
        tap(context.getString(android.R.string.ok));
        ScheduledAlarm alarm = scheduled(0);
        assertEquals(now + 65 * 60 * 1000, alarm.getTriggerAtMs(), 2000);
        // The activity is torn down so the firing starts the app from the alarm's intent, as with
        // the app closed.
        controller.pause().stop().destroy();

        shadowOf(alarmManager()).fireAlarm(alarm);
        idle();
        // The firing starts the ringing activity. Building it must also start OnLock_Service and
        // finish the activity.
        Intent ring = shadowOf((android.app.Application) context).getNextStartedActivity();
        ActivityController<cysaria> ringing = Robolectric.buildActivity(cysaria.class, ring).setup();
        Intent service = shadowOf((android.app.Application) context).getNextStartedService();
        assertEquals(OnLock_Service.class.getName(), service.getComponent().getClassName());
        assertEquals(1, OnLock_Service.m_nPlayState);
        assertTrue(ringing.get().isFinishing());
        ringing.pause().stop();
        // After the ring, the one-off is gone from both the schedule and the file, so a fresh
        // start lists nothing.
        assertNull(scheduled(0));
        assertFalse(new String(Files.readAllBytes(file().toPath())).contains("<nId>0</nId>"));
        startApp();
        findText(string("Noalarms"));
    }

    @Test
    public void editAnAlarm() throws Exception {
        startApp();
        addAlarm(day(1, 12, 0));
        // Tapping the row's time opens the editor on that alarm.
        tap("12:00");
        tap(string("Time_setting"));
        pickTime(13, 30);
        tap(context.getString(android.R.string.ok));
        findText("13:30");
        assertNull(findText(activity.getWindow().getDecorView(), "12:00"));
        assertEquals(day(1, 13, 30).getTimeInMillis() / 1000, scheduled(0).getTriggerAtMs() / 1000);
        assertTrue(new String(Files.readAllBytes(file().toPath())).contains("<nCurrSelHour>13</nCurrSelHour>"));
    }

    @Test
    public void editToAPastDateDropsTheSchedule() throws Exception {
        startApp();
        addAlarm(day(1, 8, 30));
        tap("08:30");
        // Reuses the editor now open on the tapped row.
        setAlarm(day(-1, 8, 30));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(string("alreadyover")));
        assertNull(scheduled(0));
    }

    @Test
    public void deleteAnAlarmOnlyWhenConfirmed() throws Exception {
        startApp();
        addAlarm(day(1, 12, 0));
        tap("12:00");
        tap(string("Delete"));
        // The negative button keeps the alarm, and its entry stays scheduled; only the positive
        // button deletes it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNotNull(scheduled(0));
        tap(string("Delete"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(string("Thealarmhasbeendeleted"), ShadowToast.getTextOfLatestToast());
        findText(string("Noalarms"));
        assertNull(scheduled(0));
        assertFalse(new String(Files.readAllBytes(file().toPath())).contains("<nId>0</nId>"));
    }

    @Test
    public void switchAnAlarmOffAndOn() throws Exception {
        Calendar at = day(1, 12, 0);
        startApp();
        addAlarm(at);
        // The switch inside the first row. Turning it off drops the entry, and turning it on again
        // reschedules the same trigger.
        View onOff = rows().get(0).cCheckOnOff.m_L;
        onOff.performClick();
        idle();
        assertNull(scheduled(0));
        onOff.performClick();
        idle();
        assertEquals(at.getTimeInMillis() / 1000, scheduled(0).getTriggerAtMs() / 1000);
    }

    @Test
    public void selectModeFromTheMenuOrALongPress() throws Exception {
        startApp();
        view("btMenuAlarm").performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // With no alarms, the Select item is hidden. The popup is dismissed so that menu() later
        // finds its own popup as the latest.
        assertFalse(popup.getMenu().findItem(R.id.menu_select).isVisible());
        popup.dismiss();
        addAlarm(day(1, 12, 0));
        addAlarm(day(1, 13, 0));
        menu(R.id.menu_select);
        assertNull(findText(activity.getWindow().getDecorView(), string("_Add_Alarm")));
        tap("12:00");
        // Tapping the "1 selected" title leaves select mode, and the add button comes back.
        tap("1 " + string("selected"));
        findText(string("_Add_Alarm"));
        View row = rows().get(1).layout1Row.m_L;
        // Sends only ACTION_DOWN, so the press is still held while the thread sleeps.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(500); // the press is timed with System.currentTimeMillis(), the real clock
        idle();
        findText("1 " + string("selected"));
        assertTrue(rows().get(1).m_bcCheckSelect);
    }

    @Test
    public void copyTheSelectedAlarms() throws Exception {
        Calendar at = day(1, 12, 0);
        startApp();
        addAlarm(at);
        menu(R.id.menu_select);
        tap("12:00");
        view("cBtCopy").performClick();
        idle();
        assertEquals(string("Thecopywassuccessful"), ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows().size());
        // The copy gets id 1 and the same trigger, and the original keeps id 0.
        assertEquals(at.getTimeInMillis() / 1000, scheduled(1).getTriggerAtMs() / 1000);
        assertNotNull(scheduled(0));
        findText(string("_Add_Alarm"));
    }

    @Test
    public void deleteTheSelectedAlarms() throws Exception {
        startApp();
        addAlarm(day(1, 12, 0));
        addAlarm(day(1, 13, 0));
        menu(R.id.menu_select);
        tap("12:00");
        // Only the tapped 12:00 row is selected, so 13:00 and its entry stay.
        view("cBtDeleteAll").performClick();
        idle();
        assertEquals(string("Thealarmhasbeendeleted"), ShadowToast.getTextOfLatestToast());
        assertNull(findText(activity.getWindow().getDecorView(), "12:00"));
        findText("13:00");
        assertNull(scheduled(0));
        assertNotNull(scheduled(1));
    }

    /** Today plus days, at hour:minute. */
    private static Calendar day(int days, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // add carries over into the next month or year; milliseconds keep their current value.
        c.add(DAY_OF_MONTH, days);
        c.set(HOUR_OF_DAY, hour);
        c.set(MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        return c;
    }

    /** One alarm as alarmdata.xml holds it, switched on. */
    private static String alarm(int id, int hour, int minute, String more) {
        // more goes between the minute and the on/off flag, for example a date or weekday rule and
        // the text.
        return "<userData><nCurrSelHour>" + hour + "</nCurrSelHour><nCurrSelMinute>" + minute + "</nCurrSelMinute>" + more
                + "<nSelOnOff>1</nSelOnOff><nId>" + id + "</nId></userData>";
    }

    private File file() {
        return new File(context.getFilesDir(), "alarmdata.xml");
    }

    /** btAddAlarm, the date and time through their pickers, OK. */
    private void addAlarm(Calendar at) {
        tap(string("_Add_Alarm"));
        setAlarm(at);
    }

    /** Scene 1: the date and time through their pickers, OK. */
    private void setAlarm(Calendar at) {
        // Sets the date first, then the time, then presses OK.
        tap(string("Date"));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(at.get(YEAR), at.get(MONTH), at.get(DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        tap(string("Time_setting"));
        pickTime(at.get(HOUR_OF_DAY), at.get(MINUTE));
        tap(context.getString(android.R.string.ok));
    }

    private void pickTime(int hour, int minute) {
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void back() {
        activity.onBackPressed();
        idle();
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) context.getSystemService(android.content.Context.ALARM_SERVICE);
    }

    /** The AlarmManager entry of alarm id (action com.cysaria.gogogo, request code id), or null. */
    private ScheduledAlarm scheduled(int id) {
        for (ScheduledAlarm a : shadowOf(alarmManager()).getScheduledAlarms()) {
            // Skips entries without a PendingIntent. The id must match both the request code and
            // the requestCode extra, whose missing value -1 never matches.
            Intent i = a.operation == null ? null : shadowOf(a.operation).getSavedIntent();
            if (i != null && "com.cysaria.gogogo".equals(i.getAction()) && shadowOf(a.operation).getRequestCode() == id
                    && i.getIntExtra("requestCode", -1) == id)
                return a;
        }
        return null;
    }

    private Object field(String name) throws Exception {
        // Reads an instance field declared on cysaria from the current activity; a wrong name
        // throws NoSuchFieldException.
        Field f = cysaria.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(activity);
    }

    /** The view of a control that shows no text. */
    private View view(String name) throws Exception {
        return ((cysaria.CYsLinearLayout) field(name)).m_L;
    }

    @SuppressWarnings("unchecked")
    private List<cysaria.CUIScene_First_1Row> rows() throws Exception {
        // The cast is unchecked, so the element type is only checked when a row is used.
        return (List<cysaria.CUIScene_First_1Row>) field("listCUIScene_First_1Row");
    }
}
