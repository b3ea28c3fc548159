/*
 * Checks what the app keeps across a fresh process: its saved alarms and settings, and an imported
 * .hap file that replaces both. Each test drives the app's own screens through the helpers of
 * SavedAlarmsBase. It ends the activity with pause and stop, and calls newProcess before starting
 * again, so everything shown after that comes back from storage. The receiver test fires the saved
 * system alarm in the new process and reads the receiver's static alarm list by reflection.
 */
package com.cysaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

// The alarms and settings the app saves, read back by the app, the receiver and the import.
public class PersistenceTest extends SavedAlarmsBase {

    // Saved alarms are listed again, in time order, after the process restarts; one already
    // past comes before them.
    @Test
    public void savedAlarmsAreListedInTimeOrderAfterARestart() throws Exception {
        startApp();
        // minutesFromNow truncates to the whole minute, so the HH:mm texts below match the saved
        // times exactly.
        Calendar meeting = minutesFromNow(300), breakfast = minutesFromNow(210);
        addAlarm(meeting, "Meeting");
        // 120 minutes before now, so this alarm is already past when the list is shown again.
        addAlarm(minutesFromNow(-120), "Nap");
        addAlarm(breakfast, "Breakfast");
        // Pausing and stopping gives the app the point at which it saves before the process is
        // replaced.
        controller.pause().stop();
        newProcess();
        startApp();
        String breakfastTime = timeText(breakfast, "HH:mm"), meetingTime = timeText(meeting, "HH:mm");
        // shownInOrder keeps only the given texts, in screen order, so breakfast (210 minutes)
        // must come before meeting (300 minutes) however they were added.
        assertEquals(Arrays.asList(breakfastTime, "Breakfast", meetingTime, "Meeting"),
                shownInOrder(breakfastTime, "Breakfast", meetingTime, "Meeting"));
        // The past Nap is placed ahead of both later alarms even though it was added second.
        assertEquals(Arrays.asList("Nap", "Breakfast", "Meeting"), shownInOrder("Nap", "Breakfast", "Meeting"));
    }

    // A setting changed on screen is saved when the app leaves it (12-hour display here).
    @Test
    public void settingsAreSavedOnLeaving() throws Exception {
        startApp();
        Calendar breakfast = minutesFromNow(210);
        addAlarm(breakfast, "Breakfast");
        menu(R.id.menu_settings);
        // After this toggle the list below shows h:mm and an AM/PM marker, which shows 24-hour
        // display is off.
        tapSwitch(string("_24hourdisplay"));
        controller.pause().stop();
        newProcess();
        startApp();
        // The hour and the AM/PM marker are looked up as separate texts; h:mm gives, for example,
        // 9:05 rather than 09:05.
        findText(timeText(breakfast, "h:mm"));
        findText(timeText(breakfast, "a"));
    }

    // An alarm firing in a fresh process reaches the receiver, which reads the saved alarms.
    @Test
    public void alarmFiredInAFreshProcessReadsTheSavedAlarms() throws Exception {
        startApp();
        addAlarm(minutesFromNow(210), "Breakfast");
        controller.pause().stop();
        ShadowAlarmManager alarmManager = shadowOf(context.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm ring = null;
        // Picks the scheduled alarm whose saved intent carries the "com.cysaria.gogogo" action; if
        // several match, the last one found is kept.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager.getScheduledAlarms())
            if ("com.cysaria.gogogo".equals(shadowOf(alarm.operation).getSavedIntent().getAction()))
                ring = alarm;
        // The alarm is fired only after the process is replaced, so the receiver has only saved
        // data to read.
        newProcess();
        alarmManager.fireAlarm(ring);
        idle();
        Intent started = shadowOf((Application) context).getNextStartedActivity();
        // The started activity carries the "Uniqid" extra set to "AlarmReceiver".
        assertEquals("AlarmReceiver", started.getStringExtra("Uniqid"));
        assertEquals(Arrays.asList("Breakfast"), alarmTexts());
    }

    // The alarm list in memory; nothing on screen shows what the receiver read.
    private static List<String> alarmTexts() throws Exception {
        // The list is a static field of cysaria, so it is read with a null instance after making
        // it accessible.
        Field list = cysaria.class.getDeclaredField("cCAlarmDataList");
        list.setAccessible(true);
        List<String> texts = new ArrayList<>();
        for (Object alarm : (List<?>) list.get(null))
            texts.add(URLDecoder.decode(((cysaria.CAlarmData) alarm).sText, "UTF-8"));
        return texts;
    }

    // An imported .hap file replaces the alarms and the settings.
    @Test
    public void importedFileReplacesAlarmsAndSettings() throws Exception {
        // Reading and writing external storage is granted first, because the import lists files
        // from there.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File download = new File(Environment.getExternalStorageDirectory(), "download");
        download.mkdirs();
        // Written before the app starts, so the import dialog already lists saved.hap; the file
        // holds one alarm that is on and a 12-hour setting.
        Files.write(new File(download, "saved.hap").toPath(), ("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?>"
                + "<userData><nYear>2099</nYear><nMonth>3</nMonth><nDay>4</nDay><nCurrSelHour>7</nCurrSelHour>"
                + "<nCurrSelMinute>15</nCurrSelMinute><sText>Imported</sText><nId>0</nId><nSelOnOff>1</nSelOnOff></userData>"
                + "<settings><m_b24hour>false</m_b24hour></settings>").getBytes(StandardCharsets.UTF_8));
        startApp();
        addAlarm(minutesFromNow(210), "Breakfast");
        menu(R.id.menu_ImportConfig);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View file = findText(dialog.getWindow().getDecorView(), "saved.hap");
        // The file's label may not be clickable itself, so this climbs to the nearest clickable
        // ancestor, the row.
        while (!file.isClickable())
            file = (View) file.getParent();
        file.performClick();
        idle();
        // The alarm added before the import is no longer on screen.
        assertNull(findText(activity.getWindow().getDecorView(), "Breakfast"));
        // With m_b24hour false the marker is shown before the time, so AM comes ahead of 7:15 even
        // though it is asked for second.
        assertEquals(Arrays.asList("AM", "7:15", "Imported"), shownInOrder("7:15", "AM", "Imported"));
        // The imported alarm that is on is scheduled in place of the old one.
        List<Long> due = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            if ("com.cysaria.gogogo".equals(shadowOf(a.operation).getSavedIntent().getAction()))
                due.add(a.getTriggerAtMs());
        // Exactly one alarm with the ring action remains, so the old alarm's schedule was dropped.
        assertEquals(1, due.size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(due.get(0));
        // The file's nMonth of 3 is scheduled as Calendar.MONTH 2, because Calendar counts months
        // from 0.
        assertEquals(Arrays.asList(2099, 2, 4, 7, 15), Arrays.asList(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH), at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
    }

    // The time picker carries its title and sets the alarm time.
    @Test
    public void timePickerIsTitledAndSetsTheTime() {
        startApp();
        tap(string("_Add_Alarm"));
        tap(string("Time_setting"));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(string("Time_setting"), shadowOf(picker).getTitle().toString());
        // The picker is set directly; the positive button then hands 7:45 to the app, which shows
        // it as 07:45.
        picker.updateTime(7, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        findText("07:45");
    }
}
