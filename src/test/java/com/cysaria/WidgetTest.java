package com.cysaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLegacyCanvas;

// The next alarm as the home-screen widget and the status bar show it.
public class WidgetTest extends SavedAlarmsBase {

    private ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(context));
    }

    private int createWidget() {
        return widgets().createWidget(ClockWidgetProvider.class, R.layout.hellowidget_layout);
    }

    // The text drawn into the bitmap that a widget image shows, its lines joined by "\n". The widget
    // draws its texts into bitmaps; the (legacy) canvas that drew a bitmap keeps the texts.
    private String drawn(int widgetId, int imageId) throws Exception {
        ImageView image = widgets().getViewFor(widgetId).findViewById(imageId);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        Field canvases = ClockWidgetProvider.class.getDeclaredField("m_listCClockCanvas");
        canvases.setAccessible(true);
        for (ClockWidgetProvider.CClockCanvas canvas : (List<ClockWidgetProvider.CClockCanvas>) canvases.get(null))
            if (canvas.m_myBitmap == bitmap) {
                ShadowLegacyCanvas shadow = Shadow.extract(canvas.myCanvas);
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < shadow.getTextHistoryCount(); i++)
                    text.append(i > 0 ? "\n" : "").append(shadow.getDrawnTextEvent(i).text);
                return text.toString();
            }
        throw new AssertionError("no canvas drew the widget's image");
    }

    /** Starts the app and adds "Meeting" and, before it, "Breakfast", whose time it returns. */
    private Calendar addTwoAlarms() {
        startApp();
        Calendar breakfast = minutesFromNow(210);
        addAlarm(minutesFromNow(300), "Meeting");
        addAlarm(breakfast, "Breakfast");
        return breakfast;
    }

    // A widget made in a fresh process shows the next saved alarm.
    @Test
    public void widgetShowsTheNextSavedAlarm() throws Exception {
        Calendar breakfast = addTwoAlarms();
        controller.pause().stop();
        newProcess();
        int id = createWidget();
        assertTrue(drawn(id, R.id.widgettextTime).startsWith(timeText(breakfast, "HH:mm") + "\n"));
        assertEquals("Breakfast", drawn(id, R.id.widgettextName));
        assertTrue(drawn(id, R.id.widgettextRemainTime).matches("3 hours \\d+ minutes left"));
        assertEquals("", drawn(id, R.id.noalarm));
    }

    // An alarm on no widget is read back on none, so the widget (id 1) shows the next alarm
    // also when a later one has the sensor turn-off (1), saved just before its empty widget list.
    @Test
    public void alarmOnNoWidgetIsReadBackOnNone() throws Exception {
        addTwoAlarms();
        tap("Meeting");
        Field sensorOn = cysaria.class.getDeclaredField("btAdd_Turnonmusic2");
        sensorOn.setAccessible(true);
        ((cysaria.CYsLinearLayout) sensorOn.get(activity)).m_L.performClick();
        tap(context.getString(android.R.string.ok));
        controller.pause().stop();
        newProcess();
        assertEquals("Breakfast", drawn(createWidget(), R.id.widgettextName));
    }

    // Without alarms the widget shows "No alarms" alone.
    @Test
    public void widgetWithoutAlarmsShowsNoAlarms() throws Exception {
        int id = createWidget();
        assertEquals(string("Noalarms"), drawn(id, R.id.noalarm));
        assertEquals("", drawn(id, R.id.widgettextName));
    }

    // The widget's button opens the app's widget mode; the alarm picked there is the one shown.
    @Test
    public void widgetShowsTheAlarmPickedInWidgetMode() throws Exception {
        addTwoAlarms();
        controller.pause().stop();
        int id = createWidget();
        shadowOf((Application) context).clearNextStartedActivities();
        widgets().getViewFor(id).findViewById(R.id.mybutton).performClick();
        idle();
        controller = Robolectric.buildActivity(cysaria.class, shadowOf((Application) context).getNextStartedActivity()).setup();
        activity = controller.get();
        idle();
        findText(string("DDaysettingtodisplay"));
        tap("Meeting");
        assertEquals("Meeting", drawn(id, R.id.widgettextName));
    }

    // The last widget removed in a new process takes the daily update alarm with it.
    @Test
    public void disablingInANewProcessCancelsTheDailyUpdate() throws Exception {
        int id = createWidget();
        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(context, ClockWidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
        idle();
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        newProcess();
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setClass(context, ClockWidgetProvider.class));
        idle();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
    }

    // With "Show in status bar" on, the notification tells the next alarm's remaining time and text.
    @Test
    public void statusBarShowsTheNextAlarm() {
        addTwoAlarms();
        menu(R.id.menu_settings);
        tapSwitch(string("Showinstatusbar"));
        Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(1);
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString().matches("3 hours \\d+ minutes left Breakfast"));
    }
}
