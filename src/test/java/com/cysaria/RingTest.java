/*
 * Drives an alarm from creation to ringing and release, and also covers scene 0's sensor controls.
 * newAlarm creates the alarm through the app's screens. fire uses the shadow AlarmManager to fire
 * scheduled alarms by request code; 0 is the first alarm, -2 is ring-again and -3 brings back the
 * ringing screen. The activity's start commands reach OnLock_Service only when runService replays
 * them. Sensor readings are injected straight into OnLock_Service.mGattCallback, and each is
 * encoded the way reading() computes it. Every MediaPlayer created is collected in players, so a
 * test can tell the service's player apart from the ringing screen's.
 */
package com.cysaria;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

// When an alarm fires: the ringing handed to OnLock_Service, the room sensor that opens the ringing
// screen, call or e-mail instead of ringing, snooze and release; and the scene-0 sensor controls.
public class RingTest extends AppTest {
    /**
     * The ringtone the picker's result hands to a new alarm; media() gives it a duration so it can
     * be played.
     */
    static final Uri TONE = Uri.parse("content://media/internal/audio/media/7");
    /**
     * Characteristic UUID that reading() compares against to choose the humidity encoding.
     */
    static final UUID HUMIDITY = UUID.fromString("f000aa21-0451-4000-b000-000000000000");
    static final UUID TEMPERATURE = UUID.fromString("f000aa01-0451-4000-b000-000000000000");

    /**
     * Every MediaPlayer created during the test, in creation order, added by the create listener
     * set in media().
     */
    final List<MediaPlayer> players = new ArrayList<>();
    /**
     * Built from the first start command and reused, so every replayed command reaches the same
     * instance.
     */
    OnLock_Service service;
    /**
     * The player created most recently by a start command, taken to be the service's player.
     */
    MediaPlayer servicePlayer;

    @Before
    public void media() {
        // Both sources get media info of 3600000 ms (one hour), so the shadow player accepts them
        // and they keep playing however long a test idles.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, TONE), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALL)), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    // ---- the alarm, as the user makes it and the system fires it

    /** Scene 1 for a new alarm tomorrow at 06:30 that rings TONE. */
    void newAlarm() {
        tap(string("_Add_Alarm"));
        tap(string("Date"));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(string("TypeofNotification"));
        // Ringtone is offered twice, once in this list and once in a follow-up list; the second
        // choice starts the picker for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // Ringtone
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // Ringtone: the system's picker answers TONE
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The picker activity is answered as the system would, with TONE as the picked URI.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, TONE));
        idle();
    }

    /** Chooses the type of notification (1 phone number, 2 e-mail, 3 phone call) and types its address. */
    void notifyBy(int type, String address) {
        tap(string("TypeofNotification"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(type);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first shown EditText in the dialog receives the address.
        views(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(address);
        click(findText(dialog.getWindow().getDecorView(), context.getString(android.R.string.ok)));
    }

    void ok() {
        tap(context.getString(android.R.string.ok));
    }

    List<ScheduledAlarm> alarms(int requestCode) {
        List<ScheduledAlarm> found = new ArrayList<>();
        // Intents without a requestCode extra read as -9, so they never match the codes the tests
        // use (0, 1, -2, -3).
        for (ScheduledAlarm a : shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms())
            if (shadowOf(a.operation).getSavedIntent().getIntExtra("requestCode", -9) == requestCode)
                found.add(a);
        return found;
    }

    /** Fires the scheduled alarm with this request code as AlarmManager would, and opens what the receiver starts. */
    void fire(int requestCode) {
        while (started() != null);
        // With the activities already started drained above, started() after firing returns only
        // what this alarm's receiver started.
        shadowOf(context.getSystemService(AlarmManager.class)).fireAlarm(alarms(requestCode).get(0));
        idle();
        open(started());
    }

    Intent started() {
        return shadowOf((Application) context).getNextStartedActivity();
    }

    /** Hands an activity intent to the shown activity, or to a new one once it has finished. */
    void open(Intent intent) {
        if (activity.isFinishing()) {
            // A finishing activity cannot take the intent, so a new cysaria is built with it and
            // replaces controller and activity.
            controller = Robolectric.buildActivity(cysaria.class, intent).setup();
            activity = controller.get();
        } else
            controller.newIntent(intent);
        idle();
    }

    /** Runs the start commands the app sent to OnLock_Service, as the system would. */
    void runService() {
        for (Intent intent; (intent = shadowOf((Application) context).getNextStartedService()) != null; ) {
            // Start commands are taken one at a time until the queue is empty; onStartCommand is
            // called directly with flags 0 and start id 1.
            if (service == null)
                service = Robolectric.buildService(OnLock_Service.class, intent).create().get();
            // Counting players before and after a command shows which player that command created,
            // if any.
            int created = players.size();
            service.onStartCommand(intent, 0, 1);
            if (players.size() > created)
                servicePlayer = players.get(players.size() - 1);
        }
    }

    /** The first alarm of the list (id 0) fires; the activity hands the ringing to the service. */
    void ring() {
        fire(0);
        // Firing alarm 0 opens the app, which schedules the -3 alarm; firing that shows the
        // activity that sends the ringing to the service.
        fire(-3);
        runService();
    }

    // ---- the room sensor

    /** A SensorTag notification carrying a reading (humidity in %, temperature in °C). */
    static void reading(UUID characteristic, double value) {
        // Worked numbers: 19 °C gives 19 × 128 = 2432; 50 % gives (50 + 6) × 65536 / 125 =
        // 29360.128, rounded to 29360.
        int raw = (int) Math.round(characteristic.equals(HUMIDITY) ? (value + 6) * 65536 / 125 : value * 128);
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(characteristic, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // The value goes in bytes 2 and 3, low byte first: 2432 becomes 0x80 then 0x09, and bytes
        // 0 and 1 stay zero.
        c.setValue(new byte[] {0, 0, (byte) raw, (byte) (raw >> 8)});
        OnLock_Service.mGattCallback.onCharacteristicChanged(null, c);
    }

    /** The connected sensor reports temperature then humidity. */
    static void readings(double celsius, double percent) {
        // A device is set on the service before the readings arrive, to stand for the connected
        // sensor.
        OnLock_Service.mBTDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        reading(TEMPERATURE, celsius);
        reading(HUMIDITY, percent);
    }

    /** Opens what the service's notice started; a shown activity hands it on through the -3 alarm. */
    void ringingScreen() {
        open(started());
        // If a shown activity finished on receiving the intent, the ringing screen is reached by
        // firing the -3 alarm instead.
        if (activity.isFinishing())
            fire(-3);
    }

    /** From the app's start: a new alarm fires, and the room's readings open its ringing screen. */
    void newAlarmOnItsRingingScreen() {
        startApp();
        newAlarm();
        ok();
        ring();
        readings(10, 10);
        ringingScreen();
    }

    String title(double celsius, double percent) {
        // Two decimals in the default locale, so title(19, 30) ends in "19.00°C" followed by a
        // space, the humidity label and "30.00%"; %% prints a single percent sign.
        return string("Thealarmtimehascome") + "\n" + string("Temperature") + String.format("%.2f°C", celsius) + " " + string("humidity") + String.format("%.2f%%", percent);
    }

    // ---- views

    static <T extends View> List<T> views(View v, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Only views on screen are collected, in depth-first order, so get(0) is the first shown
        // match.
        if (v.isShown() && type.isInstance(v))
            found.add(type.cast(v));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                found.addAll(views(((ViewGroup) v).getChildAt(i), type));
        return found;
    }

    void click(View v) {
        // Climbs from a text to the nearest clickable ancestor, such as the row that holds it.
        while (!v.isClickable())
            v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** Taps a control that shows no text (a switch), by its field. */
    void tapSwitch(String field) throws Exception {
        // Finds the control by field name on cysaria and clicks its m_L view, since there is no
        // text to tap.
        java.lang.reflect.Field f = cysaria.class.getDeclaredField(field);
        f.setAccessible(true);
        ((cysaria.CYsLinearLayout) f.get(activity)).m_L.performClick();
        idle();
    }

    boolean shows(String s) {
        return findText(activity.getWindow().getDecorView(), s) != null;
    }

    /** Settings (scene 5): the "ring again" picker set to index n (10 is ∞), then back to the list. */
    void ringAgainCount(int n) throws Exception {
        menu(R.id.menu_settings);
        for (NumberPicker p : views(activity.getWindow().getDecorView(), NumberPicker.class))
            if (p.getMaxValue() == 10 && p.getDisplayedValues() != null && p.getDisplayedValues()[10].equals("∞"))
                shadowOf(p).getOnValueChangeListener().onValueChange(p, 0, n);
        activity.onBackPressed();
        idle();
    }

    // ---- the ring

    @Test
    public void firedAlarmHandsItsRingtoneToTheService() {
        startApp();
        newAlarm();
        ok();
        ring();
        // A play state of 1 goes with a playing service player here; release and the sensor switch
        // leave state 2 with the player stopped.
        assertEquals(1, OnLock_Service.m_nPlayState);
        assertTrue(servicePlayer.isPlaying());
        assertEquals(DataSource.toDataSource(context, TONE), shadowOf(servicePlayer).getDataSource());
    }

    @Test
    public void readingsInsideTheRangeOpenTheRingingScreen() {
        startApp();
        newAlarm();
        ok();
        ring();
        readings(25, 30); // both outside the alarm's 0..20
        assertNull(started());
        // The minute is taken before and after opening the screen, so the check on the time row
        // still passes if the clock crosses a minute in between.
        String before = new SimpleDateFormat("HH:mm").format(new Date());
        // A temperature of 19 comes back inside the range while humidity stays at 30, and that
        // opens the screen.
        reading(TEMPERATURE, 19);
        ringingScreen();
        String after = new SimpleDateFormat("HH:mm").format(new Date());
        assertTrue(shows(title(19, 30)));
        assertTrue(shows(string("Release")));
        assertFalse(shows(string("Ringagain"))); // ring-again count 0
        boolean time = false;
        for (TextView t : views(activity.getWindow().getDecorView(), TextView.class))
            time |= t.getText().toString().startsWith(before + "\n") || t.getText().toString().startsWith(after + "\n");
        assertTrue(time);
        // The ringing screen plays on a player of its own, apart from the service's.
        assertTrue(players.stream().anyMatch(p -> p != servicePlayer && p.isPlaying()));
    }

    // ---- the sound/vibration kind

    @Test
    public void silentAlarmNeitherSoundsNorVibratesAndTheMusicBarChangesTheKind() throws Exception {
        // Permission is granted up front so the music bar's request does not stop the test.
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE); // the music bar asks
        startApp();
        newAlarm();
        tap(string("Sound_and_Vibration"));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3); // Silent
        ok();
        ring();
        readings(10, 10);
        ringingScreen();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2)); // the screen vibrates again each second
        assertTrue(shows(string("Release")));
        // Silent: no player is playing, the service's or the screen's.
        assertTrue(players.stream().noneMatch(MediaPlayer::isPlaying));
        assertFalse(vibrating());
        tap(string("Release"));
        runService();
        startApp(); // the music bar keeps the alarm's kind
        tapSwitch("layoutScene_First_MusicBar4"); // play
        runService();
        // Play alone gives no sound while the Silent kind is kept; only switching to sound and
        // vibration below starts it.
        assertFalse(servicePlayer.isPlaying());
        tapSwitch("layoutScene_First_MusicBar6"); // sound and vibration
        runService();
        assertTrue(servicePlayer.isPlaying());
        assertTrue(vibrating());
    }

    boolean vibrating() {
        return shadowOf(context.getSystemService(Vibrator.class)).isVibrating();
    }

    // ---- the louder ramp

    @Test
    @Config(instrumentedPackages = "com.cysaria.OnLock_Service") // its clock: the looper's, as the test idles
    public void louderRampRaisesTheServicesVolumeToTheSetOne() throws Exception {
        startApp();
        menu(R.id.menu_settings);
        tapSwitch("btScene_Settings_9_2_3"); // increasingly louder: 1 minute
        activity.onBackPressed();
        newAlarm();
        ok();
        ring();
        AudioManager audio = context.getSystemService(AudioManager.class);
        // The ramp starts at volume 0 as the service takes the ringing.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        int half = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        int full = OnLock_Service.m_nAlarmVolume / 5; // the setting counts fifths of a step
        // 30 seconds into a one-minute ramp the volume lies strictly between 0 and the target;
        // after 61 seconds it has reached the target.
        assertTrue(half + " of " + full, half > 0 && half < full);
        assertEquals(full, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    // ---- Home on the ringing screen

    @Test
    public void homeOnTheRingingScreenBringsItBackStillRinging() {
        newAlarmOnItsRingingScreen();
        // The screen's own playing player, held so it can be checked after the screen returns.
        MediaPlayer ringing = players.stream().filter(p -> p != servicePlayer && p.isPlaying()).findFirst().get();
        long now = Calendar.getInstance().getTimeInMillis();
        // This system broadcast, with reason "homekey", stands for the Home key being pressed.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertEquals(1, alarms(-3).size());
        long due = alarms(-3).get(0).triggerAtTime - now;
        // The -3 alarm is rescheduled between 4 and 6 seconds ahead.
        assertTrue("" + due, due >= 4000 && due <= 6000);
        // The activity is stopped before the alarm fires, so the -3 alarm is what brings the
        // screen back; the held player must still be playing.
        controller.pause().stop();
        fire(-3);
        assertTrue(shows(string("Release")));
        assertTrue(ringing.isPlaying());
    }

    // ---- the notification by phone or e-mail

    @Test
    public void phoneNumberAlarmShowsAndDialsItsOwnNumber() {
        startApp();
        newAlarm();
        notifyBy(1, "5557777");
        assertTrue(shows(string("Phonecall") + " - 5557777"));
        ok();
        ring();
        readings(10, 10);
        open(started());
        // After the screen opens, the next activity started dials the alarm's own number as a tel:
        // URI.
        assertEquals(Uri.parse("tel:5557777"), started().getData());
        assertTrue(shows(string("Phonecall") + " - 5557777")); // scene 0's row
    }

    @Test
    public void emailAlarmSendsItsMailInsteadOfRinging() throws Exception {
        // Port 0 takes any free port, with a backlog of one, on localhost.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("localhost"))) {
            // The host and port of this server are set as system properties, and the finally block
            // clears them so later tests do not see them.
            System.setProperty("backgroundmail.smtp.host", "localhost");
            System.setProperty("backgroundmail.smtp.port", "" + server.getLocalPort());
            // The server runs on its own thread and the test waits at most 20 seconds for its
            // transcript.
            FutureTask<String> mail = new FutureTask<>(() -> receiveMail(server));
            new Thread(mail).start();
            startApp();
            newAlarm();
            notifyBy(2, "owner@example.org");
            ok();
            ring();
            readings(10, 10);
            open(started());
            String received = mail.get(20, TimeUnit.SECONDS);
            assertTrue(received, received.contains("RCPT TO:<owner@example.org>"));
            assertTrue(received, received.contains("Subject: " + string("app_name")));
            assertTrue(received, received.contains(string("Thealarmtimehascome")));
            // Up to 1000 passes of 10 ms (about 10 seconds), idling the main looper so a callback
            // posted from the mail thread can run.
            for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
                Thread.sleep(10);
                shadowOf(getMainLooper()).idle();
            }
            assertTrue(activity.isFinishing()); // the mail's callback ended the alarm
            assertFalse(shows(string("Release")));
            runService();
            // Ending the alarm from the mail callback leaves the service paused, as release does.
            assertEquals(2, OnLock_Service.m_nPlayState);
            assertFalse(servicePlayer.isPlaying());
        } finally {
            System.clearProperty("backgroundmail.smtp.host");
            System.clearProperty("backgroundmail.smtp.port");
        }
    }

    /** A one-mail SMTP server: returns what the client sent. */
    static String receiveMail(ServerSocket server) throws Exception {
        try (Socket socket = server.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            StringBuilder mail = new StringBuilder();
            // The client must see the 220 greeting before it sends its first command.
            out.write("220 localhost\r\n");
            out.flush();
            for (String line; (line = in.readLine()) != null; ) {
                mail.append(line).append('\n');
                // After DATA the body is read up to the lone "." line; line is then ".", so the
                // reply below is 250.
                if (line.equals("DATA")) {
                    out.write("354 end with .\r\n");
                    out.flush();
                    while (!(line = in.readLine()).equals("."))
                        mail.append(line).append('\n');
                }
                // Every command is answered with 250 except QUIT, which gets 221 and ends the
                // session.
                out.write(line.equals("QUIT") ? "221 bye\r\n" : "250 ok\r\n");
                out.flush();
                if (line.equals("QUIT"))
                    break;
            }
            // The transcript holds the commands as well as the body, so a test can check RCPT TO
            // and the subject.
            return mail.toString();
        }
    }

    @Test
    public void callAlarmDialsItsNumberAndEndsAfterTheCall() {
        startApp();
        newAlarm();
        notifyBy(3, "5551234");
        ok();
        ring();
        readings(10, 10);
        open(started());
        Intent call = started();
        // A call is placed straight away (ACTION_CALL), unlike the dial intent of the phone number
        // kind.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:5551234"), call.getData());
        assertFalse(activity.isFinishing());
        // Fifty seconds are idled with nothing else happening; the alarm must have ended by then.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(50));
        assertTrue(activity.isFinishing()); // no ring-again left
    }

    // ---- ring again

    @Test
    public void ringAgainRingsAfterTheIntervalUntilTheCountIsUsed() throws Exception {
        startApp();
        ringAgainCount(1);
        menu(R.id.menu_Alarmafterafewminutes); // alarm 0, in 20 minutes, without ring-again
        ok();
        newAlarm();
        ok();
        // The alarm made by newAlarm is the second in the list, so it fires with request code 1.
        fire(1);
        fire(-3);
        runService();
        readings(10, 10);
        ringingScreen();
        long now = Calendar.getInstance().getTimeInMillis(); // the clock the app schedules by
        tap(string("Ringagain"));
        assertTrue(activity.isFinishing());
        // The toast counts what is left, here 1 with the count set to 1.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("1 " + string("remaining")));
        long due = alarms(-2).get(0).triggerAtTime - now;
        // The -2 alarm is due five minutes ahead, allowing one second less or five seconds more.
        assertTrue("" + due, due >= 5 * 60000 - 1000 && due <= 5 * 60000 + 5000);
        fire(-2);
        assertTrue(shows(title(10, 10)));
        // The one ring-again has been used, so the button is gone from the returned screen.
        assertFalse(shows(string("Ringagain")));
    }

    @Test
    public void unlimitedRingAgainNeverRunsOut() throws Exception {
        startApp();
        // Index 10 is the ∞ choice.
        ringAgainCount(10);
        newAlarm();
        ok();
        ring();
        readings(10, 10);
        ringingScreen();
        // Two ring-agains in a row each bring the screen back and leave the button in place.
        for (int i = 0; i < 2; i++) {
            tap(string("Ringagain"));
            assertTrue(activity.isFinishing());
            fire(-2);
            assertTrue(shows(title(10, 10)));
        }
        assertTrue(shows(string("Ringagain")));
    }

    @Test
    public void releaseEndsTheAlarmAndPausesTheService() {
        newAlarmOnItsRingingScreen();
        tap(string("Release"));
        assertTrue(activity.isFinishing());
        runService();
        assertEquals(2, OnLock_Service.m_nPlayState);
        assertFalse(servicePlayer.isPlaying());
        // Release removes both the ring-again and the return alarms.
        assertTrue(alarms(-2).isEmpty() && alarms(-3).isEmpty());
        readings(10, 10);
        // Once released, new readings open nothing.
        assertNull(started());
    }

    // ---- the sensor switch

    @Test
    public void alarmWithTheSensorOffOnlyPausesTheService() throws Exception {
        startApp();
        newAlarm();
        // The switch is found by its field, since it shows no text.
        tapSwitch("btAdd_Turnonmusic2"); // "Sensor on" off
        ok();
        ring();
        // With the sensor off the service is only paused, not played.
        assertEquals(2, OnLock_Service.m_nPlayState);
        assertFalse(servicePlayer.isPlaying());
        readings(10, 10);
        readings(10, 10);
        assertNull(started());
    }

    // ---- scene 0's sensor watch

    @Test
    public void sensorWatchSwitchPlaysAndPauses() throws Exception {
        startApp();
        tapSwitch("layoutScene_First_TypeofNotification_1");
        runService();
        assertEquals(1, OnLock_Service.m_nPlayState);
        assertTrue(servicePlayer.isPlaying());
        // The activity is destroyed and started again, so the switch state shown next comes back
        // from the app rather than from the old screen.
        controller.pause().stop().destroy();
        startApp();
        tapSwitch("layoutScene_First_TypeofNotification_1"); // shown on, so this turns it off
        runService();
        assertEquals(2, OnLock_Service.m_nPlayState);
        assertFalse(servicePlayer.isPlaying());
        readings(10, 10);
        readings(10, 10);
        assertNull(started());
    }

    @Test
    public void musicBarPlayResumesThePausedTrack() throws Exception {
        shadowOf((Application) context).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startApp();
        tapSwitch("layoutScene_First_MusicBar4"); // play
        runService();
        // Ten seconds of playing advance the shadow player to at least 10000 ms.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        tapSwitch("layoutScene_First_MusicBar4"); // pause
        runService();
        int position = servicePlayer.getCurrentPosition();
        assertTrue("" + position, position >= 10000);
        tapSwitch("layoutScene_First_MusicBar4"); // resume
        runService();
        assertTrue(servicePlayer.isPlaying());
        // Resuming keeps the position at which the track was paused.
        assertEquals(position, servicePlayer.getCurrentPosition());
    }

    @Test
    public void rangeChosenInSceneZeroIsTheOneWatched() throws Exception {
        startApp();
        tapSwitch("layoutScene_First_TypeofNotification_1");
        runService();
        tap(string("humidity"));
        List<NumberPicker> pickers = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        // The second picker is set to 60 and then the first to 40, giving a humidity range of 40
        // to 60.
        shadowOf(pickers.get(1)).getOnValueChangeListener().onValueChange(pickers.get(1), 20, 60);
        shadowOf(pickers.get(0)).getOnValueChangeListener().onValueChange(pickers.get(0), 0, 40);
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), context.getString(android.R.string.ok)));
        assertTrue(shows("40") && shows("60"));
        runService();
        readings(30, 15); // inside the old 0..20, outside 40..60
        assertNull(started());
        // Humidity 50 falls inside 40 to 60 while temperature stays at 30, so the screen opens.
        reading(HUMIDITY, 50);
        ringingScreen();
        assertTrue(shows(title(30, 50)));
        controller.pause().stop();
        // After the stop the saved settings file holds the new range.
        String settings = new String(java.nio.file.Files.readAllBytes(new java.io.File(context.getFilesDir(), "settings.xml").toPath()));
        assertTrue(settings, settings.contains("<m_nHumidityMin>40</m_nHumidityMin>") && settings.contains("<m_nHumidityMax>60</m_nHumidityMax>"));
    }

    @Test
    public void switchedOffConditionIsNotWatched() throws Exception {
        startApp();
        tapSwitch("layoutScene_First_TypeofNotification_1");
        // Turns off the humidity condition, so only temperature is watched.
        tapSwitch("layoutScene_First_Humidity6");
        runService();
        readings(30, 10);
        // Humidity 10 alone opens nothing, because that condition is off.
        reading(HUMIDITY, 10);
        assertNull(started());
        reading(TEMPERATURE, 10);
        ringingScreen();
        // The title is checked for its temperature part, with 10 °C now inside the range.
        assertTrue(shows(string("Thealarmtimehascome") + "\n" + string("Temperature") + "10.00°C"));
    }
}
