package com.cysaria;


import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;

// Base of the tests of saved and shown alarms: adds alarms through the app's own screens.
public abstract class SavedAlarmsBase extends AppTest {

    /** The time the given minutes after this whole minute. */
    protected static Calendar minutesFromNow(int minutes) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        at.add(Calendar.MINUTE, minutes);
        return at;
    }

    protected static String timeText(Calendar at, String pattern) {
        return new SimpleDateFormat(pattern).format(at.getTime());
    }

    /** Adds an alarm: the add button, the date and time pickers, the text editor, OK. */
    protected void addAlarm(Calendar at, String text) {
        tap(string("_Add_Alarm"));
        tap(string("Date"));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(string("Time_setting"));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(string("Contents"));
        editText(activity.getWindow().getDecorView()).setText(text);
        tap(context.getString(android.R.string.ok));
        tap(context.getString(android.R.string.ok));
    }


    /** Taps the switch beside a settings label. */
    protected void tapSwitch(String label) {
        View text = findText(label);
        ViewGroup row = (ViewGroup) text.getParent();
        row.getChildAt(row.indexOfChild(text) + 1).performClick();
        idle();
    }

    /** Of the given texts, those the screen shows, in the order shown. */
    protected List<String> shownInOrder(String... texts) {
        List<String> shown = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), Arrays.asList(texts), shown);
        return shown;
    }

    private static void collect(View v, List<String> texts, List<String> shown) {
        if (!v.isShown())
            return;
        if (v instanceof TextView && texts.contains(((TextView) v).getText().toString()))
            shown.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), texts, shown);
    }
}
