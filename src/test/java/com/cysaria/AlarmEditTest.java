/*
 * Drives the alarm editor the way a user would. Each test starts the app, opens the editor with
 * "Add alarm" and fills it through date, time and multi-choice dialogs. It confirms with OK, then
 * checks the row text on screen and the trigger time of the AlarmManager entry whose intent action
 * is com.cysaria.gogogo. Helpers find controls by the text they show, and tapBeside finds
 * text-less icons by their place next to a labelled row. Times are compared in whole minutes
 * through minute and ringsAt.
 */
package com.cysaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

// Editing an alarm through its pickers and dialogs, the settings that change what the
// rows show and the widget's body.
public class AlarmEditTest extends AppTest {

    @Test
    public void timeAndDatePickedInTheirDialogsSetTheRing() {
        // Twenty days ahead keeps the picked date in the future whatever the time now, so an entry
        // is always scheduled.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 20);
        startApp();
        tap("Add alarm");
        tap(string("Time_setting"));
        pickTime(21, 45);
        tap(string("Date"));
        pickDate(day);
        tap("OK");
        findText("21:45");
        // The expected row date is built under Locale.US as month/day/two-digit year, then a
        // newline and the full weekday name.
        findText(new SimpleDateFormat("M/d/yy\nEEEE", Locale.US).format(day.getTime()));
        // ringsAt is in epoch milliseconds and minute returns epoch minutes, so dividing by 60000
        // compares the two at minute precision and drops seconds.
        assertEquals(minute(day, 21, 45), ringsAt() / 60000);
    }

    // On the day after New York's next daylight-saving change: the days counted up to it keep 06:30.
    @Test
    public void yearlyRepeatOfTheDateRingsOnItAtItsTime() {
        // The JVM default zone is global, so it is saved here and put back in finally; later tests
        // then get their own zone even when an assertion fails.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            Calendar day = Calendar.getInstance();
            // nextTransition gives the instant of New York's next offset change; one day later is
            // the first day wholly after it.
            day.setTimeInMillis(ZoneId.of("America/New_York").getRules().nextTransition(Instant.now()).getInstant().toEpochMilli());
            day.add(Calendar.DATE, 1);
            startApp();
            tap("Add alarm");
            tap(string("Date"));
            pickDate(day);
            // The control just after the Date label opens the repeat choices. The first OK accepts
            // them untouched and the second closes the editor.
            tapBeside(string("Date"), 1);
            tap("OK");
            tap("OK");
            findText(new SimpleDateFormat("M/d/yy\nEEEE", Locale.US).format(day.getTime()));
            // No time was picked, so the alarm keeps the 06:30 that a new alarm shows (see
            // twentyFourHourSwitchChangesTheRowTime). minute builds that time in the New York
            // zone, so a ring counted in fixed 24-hour days across the change would be an hour
            // off.
            assertEquals(minute(day, 6, 30), ringsAt() / 60000);
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    // A day 40 or more days ahead, chosen by its week of the month, weekday, month, date, hour and minute.
    @Test
    public void repeatRulesPickedInTheirDialogsSetTheRing() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 40);
        // Steps past the 29th to the 31st onto the next month's 1st, so the picked date exists in
        // every month. Day 40 landing on the 30th, for example, moves to the 1st after it.
        while (day.get(Calendar.DAY_OF_MONTH) > 28)
            day.add(Calendar.DATE, 1);
        startApp();
        tap("Add alarm");
        tapBeside(string("Date"), 1);
        tap(string("None"));
        // The date is at most the 28th, so its week in the month is 1 to 4, and it is passed as
        // the item index unchanged.
        choose(string("repeatweek"), day.get(Calendar.DAY_OF_WEEK_IN_MONTH));
        // Calendar counts Sunday as 1 and Saturday as 7, so (d + 5) % 7 + 1 maps Monday (2) to
        // item 1 and Sunday (1) to item 7.
        choose(string("repeatdayofweek"), (day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
        // Calendar months start at 0, so January becomes item 1.
        choose(string("Repeat_month"), day.get(Calendar.MONTH) + 1);
        choose(string("Repeat_Date"), day.get(Calendar.DAY_OF_MONTH));
        // The hour and minute lists are one item ahead of their values: item 8 is hour 7 and item
        // 21 is minute 20.
        choose(string("Hours"), 7 + 1);
        choose(string("Minutes"), 20 + 1);
        tap("OK");
        tap("OK");
        findText("07:20");
        assertEquals(minute(day, 7, 20), ringsAt() / 60000);
    }

    // A repeat dialog opened again after the scene's None shows no choice left from before.
    @Test
    public void repeatDialogKeepsNoTicksAfterNone() {
        startApp();
        tap("Add alarm");
        tapBeside(string("Date"), 1);
        tap(string("repeatdayofweek"));
        // Cancels the first weekday dialog, then None clears the rule. Ticking only item 2 must
        // then leave Tuesday alone in the toast shown on OK.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        tap(string("None"));
        choose(string("repeatdayofweek"), 2);
        tap("OK");
        assertEquals(string("Repeat") + ":" + string("Tue"), ShadowToast.getTextOfLatestToast());
    }

    // Two times on the first day of the month after next; the earlier one rings, whatever the time now.
    @Test
    public void severalTimesADayRingAtTheEarliestOnTheChosenDate() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, 2);
        // Two months on and then set to the 1st is at least a month ahead, and it is a date that
        // every month has.
        day.set(Calendar.DAY_OF_MONTH, 1);
        startApp();
        tap("Add alarm");
        tap(string("Date"));
        pickDate(day);
        // After the control beside Time_setting is tapped, the time rows are found as
        // Time_setting1 and Time_setting2. 05:15 goes into the second row, and it must be the
        // earlier time that the schedule uses.
        tapBeside(string("Time_setting"), 1);
        tapBeside(string("Time_setting") + "1", 1);
        tap(string("Time_setting") + "2");
        pickTime(5, 15);
        findText("05:15");
        tap("OK");
        tap("OK");
        findText("05:15");
        assertEquals(minute(day, 5, 15), ringsAt() / 60000);
    }

    // A weekday rule for tomorrow at 00:01 to 23:59 rings at tomorrow's earliest time (now is between them).
    @Test
    public void weekdayRuleWithSeveralTimesRingsAtTheEarliestOnTheNextRuleDay() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        startApp();
        tap("Add alarm");
        tapBeside(string("Date"), 1);
        tap(string("None"));
        choose(string("repeatdayofweek"), (tomorrow.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
        // Ticks hours 0 and 23 and minutes 1 and 59, each one item ahead. The earliest pair,
        // 00:01, is expected on tomorrow's date because today is not a rule day.
        choose(string("Hours"), 0 + 1, 23 + 1);
        choose(string("Minutes"), 1 + 1, 59 + 1);
        tap("OK");
        tap("OK");
        assertEquals(minute(tomorrow, 0, 1), ringsAt() / 60000);
    }

    // "every month on today's date" at 00:00 rings, and stays scheduled for its next day.
    @Test
    public void dayOfMonthRuleStaysScheduledAfterItRings() {
        startApp();
        tap("Add alarm");
        tap(string("Time_setting"));
        // 00:00 on today's date has already passed, so the first ring falls on a later month's
        // same date.
        pickTime(0, 0);
        tapBeside(string("Date"), 1);
        tap(string("None"));
        choose(string("Repeat_Date"), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        tap("OK");
        tap("OK");
        // Kept before teardown so that the same entry can be fired afterwards, as the system would
        // fire it.
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled();
        // With the activity gone, the firing has to start the app again from the alarm's intent.
        controller.pause().stop().destroy();
        shadowOf(context.getSystemService(AlarmManager.class)).fireAlarm(alarm);
        idle();
        // Builds the activity from the intent that the firing started.
        Robolectric.buildActivity(cysaria.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        idle();
        // The real clock still reads today, so the rule's next day after the ring is the same one
        // just fired, and the new entry must carry that trigger minute.
        assertEquals(alarm.triggerAtTime / 60000, ringsAt() / 60000);
    }

    @Test
    public void alarmTextIsKeptOnOkAndDroppedOnCancel() {
        startApp();
        tap("Add alarm");
        tap(string("Contents"));
        editText(activity.getWindow().getDecorView()).setText("Meeting");
        tap("OK");
        tap(string("Contents"));
        editText(activity.getWindow().getDecorView()).setText("Other");
        // Cancel must throw away "Other", so "Meeting" is still shown. The last OK closes the
        // editor and the list row shows the same text.
        tap("Cancel");
        findText("Meeting");
        tap("OK");
        findText("Meeting");
    }

    // The widget preview box above "Fonts" offers both.
    @Test
    public void settingsStartTheCompanionClockAndTheSystemAlarms() throws Exception {
        // Robolectric's package manager knows no other apps. Registering a launcher activity and a
        // SHOW_ALARMS handler lets both menu items resolve to activities it can start.
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        ComponentName clock = new ComponentName("com.Clock1", "com.Clock1.Main");
        ComponentName alarms = new ComponentName("com.android.deskclock", "com.android.deskclock.AlarmList");
        packages.addActivityIfNotPresent(clock);
        packages.addActivityIfNotPresent(alarms);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(clock, launcher);
        IntentFilter showAlarms = new IntentFilter("android.intent.action.SHOW_ALARMS");
        showAlarms.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(alarms, showAlarms);
        startApp();
        openSettings();
        // Step -1 takes the first clickable control before the Fonts label, the widget preview
        // box.
        tapBeside(string("Fonts"), -1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(clock, shadowOf(activity).getNextStartedActivity().getComponent());
        tapBeside(string("Fonts"), -1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Item 1 is checked by its action only, since it is sent as an implicit SHOW_ALARMS
        // intent.
        assertEquals("android.intent.action.SHOW_ALARMS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void twentyFourHourSwitchChangesTheRowTime() {
        startApp();
        tap("Add alarm");
        tap("OK");
        findText("06:30");
        openSettings();
        // The control after the _24hourdisplay label switches the mode, and tapping the Settings
        // title goes back to the list.
        tapBeside(string("_24hourdisplay"), 1);
        tap(string("Settings"));
        findText("6:30");
        findText("AM");
    }

    @Test
    public void dateFormatChangesTheRowDate() {
        Calendar day = Calendar.getInstance();
        // A fixed date gives a fixed expected text: 3 March 2020 is a Tuesday. Only the date is
        // set, so the time of day stays as it is now.
        day.set(2020, Calendar.MARCH, 3);
        startApp();
        tap("Add alarm");
        tap(string("Date"));
        pickDate(day);
        tap("OK");
        openSettings();
        tap(string("DateFormat"));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Option "5" in the date format dialog gives year-month-day, as the expected 2020-03-03
        // shows.
        tap(dialog, "5");
        tap(dialog, "OK");
        tap(string("Settings"));
        findText("2020-03-03\nTuesday");
    }

    @Test
    @Config(qualifiers = "de")
    public void englishShowsTheRowDateInEnglish() {
        Calendar day = Calendar.getInstance();
        day.set(2020, Calendar.MARCH, 3);
        startApp();
        tap("Add alarm");
        tap(string("Date"));
        pickDate(day);
        tap("OK");
        // Under the de qualifier the row shows the German day.month.two-digit-year order and the
        // German weekday.
        findText("03.03.20\nDienstag");
        openSettings();
        tapBeside(string("English"), 1);
        tap(string("Settings"));
        // The English switch changes only the weekday's language; the date keeps its German order.
        findText("03.03.20\nTuesday");
    }

    // The body opens the list, not the widget's alarm choice (its button).
    @Test
    public void widgetBodyTapOpensTheApp() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(context);
        // Creates a widget from the provider with its layout, and clicking the root view runs the
        // click action set on it. Robolectric records the result as a started activity.
        int id = shadowOf(widgets).createWidget(ClockWidgetProvider.class, R.layout.hellowidget_layout);
        shadowOf(widgets).getViewFor(id).findViewById(R.id.widgetlayout).performClick();
        idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(new ComponentName(context, cysaria.class), opened.getComponent());
        activity = Robolectric.buildActivity(cysaria.class, opened).setup().get();
        idle();
        findText("Add alarm");
        // The widget's alarm choice would show this label, so its absence proves the plain list
        // opened.
        assertNull(findText(activity.getWindow().getDecorView(), string("DDaysettingtodisplay")));
    }

    private void openSettings() {
        menu(R.id.menu_settings);
    }

    /** Taps the first control shown after (step 1) or before (step -1) the one that shows s: an icon without text. */
    private void tapBeside(String s, int step) {
        // Starts at the labelled view and scans its siblings in the step direction. If none holds
        // a shown clickable view, it climbs to the parent and scans that parent's siblings, so a
        // label nested inside a row still reaches the icon beside the row.
        View v = findText(s);
        while (true) {
            ViewGroup parent = (ViewGroup) v.getParent();
            for (int i = parent.indexOfChild(v) + step; i >= 0 && i < parent.getChildCount(); i += step) {
                View control = innermostClickable(parent.getChildAt(i));
                if (control != null) {
                    control.performClick();
                    idle();
                    return;
                }
            }
            v = parent;
        }
    }

    /**
     * Searches depth first for the first shown clickable view and prefers children over the view
     * itself, so a clickable row that wraps an icon yields the icon. Hidden subtrees are skipped
     * whole.
     */
    private static View innermostClickable(View v) {
        if (!v.isShown())
            return null;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View control = innermostClickable(((ViewGroup) v).getChildAt(i));
                if (control != null)
                    return control;
            }
        return v.isClickable() ? v : null;
    }

    private void pickTime(int hour, int minute) {
        // Takes the latest dialog as the app's time picker. Pressing its positive button after
        // updateTime hands the time to the app's listener.
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private void pickDate(Calendar day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a month that starts at 0, the same as Calendar.MONTH.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Opens the row's multi-choice dialog, ticks the items and presses OK. */
    private void choose(String row, int... items) {
        tap(row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // clickOnItem clicks each index once, in order.
        for (int item : items)
            shadowOf(dialog).clickOnItem(item);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static long minute(Calendar day, int hour, int minute) {
        // Clones the Calendar so the caller's value is untouched, and zeroes only the seconds. The
        // leftover milliseconds disappear in the division; 21:45 on some day, for example, gives
        // that instant's whole epoch minute.
        Calendar c = (Calendar) day.clone();
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), hour, minute, 0);
        return c.getTimeInMillis() / 60000;
    }

    /** When the alarm is scheduled to ring. */
    private long ringsAt() {
        return scheduled().triggerAtTime;
    }

    /** The alarm's AlarmManager entry. */
    private ShadowAlarmManager.ScheduledAlarm scheduled() {
        // Returns the first listed entry whose saved intent action is com.cysaria.gogogo, and
        // fails the test when there is none.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms())
            if ("com.cysaria.gogogo".equals(shadowOf(alarm.operation).getSavedIntent().getAction()))
                return alarm;
        throw new AssertionError("no alarm scheduled");
    }
}
