/*
 * Tests of scene 0's music bar, whose views are cysaria.CYsLinearLayout fields read by reflection:
 * m_L is tapped and m_LTexture's background gives the icon. Before each test two tracks go into
 * the media store, and ShadowMediaPlayer is told each lasts 1000 ms, so idling 1100 ms lets a
 * track end. Robolectric only records startService, so serviceRuns passes the next recorded
 * command to one ServiceController kept for the whole test, then reads the service's static mp1
 * player. Each tap that sends a command needs a serviceRuns call before the player is checked.
 */
package com.cysaria;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

// Scene 0's music bar and the service that plays the phone's music, and the
// alarm's sound/vibration kind.
public class MusicBarTest extends AppTest {
    /**
     * The content URIs the media store returned for the two tracks.
     */
    private Uri first, second;
    /**
     * Created by the first serviceRuns call and reused afterwards, so every command reaches the
     * same service and player.
     */
    private ServiceController<OnLock_Service> service;

    // Two MP3 tracks of one second in the phone's media store, and storage access granted.
    @Before
    public void phoneWithTwoTracks() {
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        first = addTrack("One");
        second = addTrack("Two");
        // The default ringtone also gets media info, for plays started before any music is chosen.
        // Each MediaInfo lasts 1000 ms and prepares with no delay.
        for (Uri uri : new Uri[] {first, second, Settings.System.DEFAULT_RINGTONE_URI})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private Uri addTrack(String title) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, title + ".mp3");
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.ARTIST, "Band");
        // Both tracks share artist and album.
        values.put(MediaStore.Audio.Media.ALBUM_ID, 1);
        return context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void playPauseNext() throws Exception {
        startApp();
        chooseMusic(first);
        tapBar("layoutScene_First_MusicBar4");
        // The first play tap starts the service and plays the chosen track.
        MediaPlayer player = serviceRuns();
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(context, first), shadowOf(player).getDataSource());
        assertEquals(R.drawable.music_pause, icon("layoutScene_First_MusicBar4"));

        tapBar("layoutScene_First_MusicBar4");
        assertFalse(serviceRuns().isPlaying());
        assertEquals(R.drawable.music_play, icon("layoutScene_First_MusicBar4"));

        // "Next" moves to the second track, whose title the bar then shows.
        tapBar("layoutScene_First_MusicBar5");
        player = serviceRuns();
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(context, second), shadowOf(player).getDataSource());
        findText("Two");
    }

    // The "Type of notification" switch starts and pauses the watch and shows whether the service
    // plays, also when the play button started it.
    @Test
    public void notificationSwitchShowsPlayState() throws Exception {
        startApp();
        tapBar("layoutScene_First_TypeofNotification_1");
        assertTrue(serviceRuns().isPlaying());
        assertEquals(R.drawable.checko_s, icon("layoutScene_First_TypeofNotification_1"));
        tapBar("layoutScene_First_TypeofNotification_1");
        assertFalse(serviceRuns().isPlaying());
        assertEquals(R.drawable.checkx_s, icon("layoutScene_First_TypeofNotification_1"));

        tapBar("layoutScene_First_MusicBar4");
        assertTrue(serviceRuns().isPlaying());
        assertEquals(R.drawable.checko_s, icon("layoutScene_First_TypeofNotification_1"));
    }

    // Repeat "stop at the end": after the last track the service stops, the button shows play
    // and one tap plays again.
    @Test
    public void stopAtEndShowsPlay() throws Exception {
        startApp();
        chooseMusic(second);
        // Two taps step the repeat mode twice, to "stop at the end".
        tapBar("layoutScene_First_MusicBar1");
        tapBar("layoutScene_First_MusicBar1");
        tapBar("layoutScene_First_MusicBar4");
        serviceRuns();
        // 1100 ms passes the 1000 ms track, so the track ends; the next serviceRuns handles the
        // stop it caused.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        serviceRuns();
        assertEquals(R.drawable.music_play, icon("layoutScene_First_MusicBar4"));

        tapBar("layoutScene_First_MusicBar4");
        assertTrue(serviceRuns().isPlaying());
    }

    // Repeat "all" plays the next track when one ends; the vibration mode steps on from the saved
    // one. Both are saved.
    @Test
    public void repeatAndVibrationModes() throws Exception {
        // An earlier run saved "silent" (3).
        Files.write(new File(context.getFilesDir(), "settings.xml").toPath(),
                "<settings><m_nKindOfVibration>3</m_nKindOfVibration></settings>".getBytes());
        startApp();
        // The saved kind 3 is shown from the start; one tap changes the picture.
        assertEquals(R.drawable.ringtonbt4, icon("layoutScene_First_MusicBar6"));
        tapBar("layoutScene_First_MusicBar6");
        assertEquals(R.drawable.ringtonbt3, icon("layoutScene_First_MusicBar6"));

        chooseMusic(first);
        // One tap sets repeat to 1, which the test calls "all".
        tapBar("layoutScene_First_MusicBar1");
        tapBar("layoutScene_First_MusicBar4");
        MediaPlayer player = serviceRuns();
        // When the first track ends, the same player moves on to the second.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(player.isPlaying());
        assertEquals(DataSource.toDataSource(context, second), shadowOf(player).getDataSource());

        controller.pause().stop();
        String saved = new String(Files.readAllBytes(new File(context.getFilesDir(), "settings.xml").toPath()));
        // After one tap the saved kind is 0, so the step from 3 wraps to 0.
        assertTrue(saved, saved.contains("<m_nKindOfVibration>0</m_nKindOfVibration>"));
        assertTrue(saved, saved.contains("<m_nKindOfRepeat>1</m_nKindOfRepeat>"));
    }

    // Scene 1's sound/vibration row: the choice is shown and saved with the alarm.
    @Test
    public void alarmVibrationKind() throws Exception {
        startApp();
        tap(string("_Add_Alarm"));
        tap(string("Sound_and_Vibration"));
        // Item 2 is the third in the list, and 2 is the kind saved with the alarm.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        idle();
        findText(string("Vibration"));
        tap(context.getString(android.R.string.ok));
        // The alarm file is written when OK is tapped, with no stop needed.
        String saved = new String(Files.readAllBytes(new File(context.getFilesDir(), "alarmdata.xml").toPath()));
        assertTrue(saved, saved.contains("<nKindOfVibration>2</nKindOfVibration>"));
    }

    /** Picks a music file through the bar's title: its second item, "Sound", then the file picker. */
    private void chooseMusic(Uri track) throws Exception {
        // Item 1 of the title's dialog is "Sound", which opens the file picker, answered here with
        // the track's URI.
        tapBar("layoutScene_First_MusicBarL");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(track));
        idle();
    }

    /** Runs the service with the command the activity last sent it; returns its player. */
    private MediaPlayer serviceRuns() throws Exception {
        // getNextStartedService returns the oldest command not yet taken, so each call handles one
        // command.
        Intent command = shadowOf((Application) context).getNextStartedService();
        // withIntent sets the intent for the next startCommand on the service already created.
        service = service == null ? Robolectric.buildService(OnLock_Service.class, command).create()
                : service.withIntent(command);
        service.startCommand(0, 1);
        idle();
        // mp1 is static, hence get(null).
        Field player = OnLock_Service.class.getDeclaredField("mp1");
        player.setAccessible(true);
        return (MediaPlayer) player.get(null);
    }

    private void tapBar(String name) throws Exception {
        // performClick works on hidden views too, so visibility is checked first.
        assertTrue(name + " is shown", bar(name).m_L.isShown());
        bar(name).m_L.performClick();
        idle();
    }

    private int icon(String name) throws Exception {
        return shadowOf(bar(name).m_LTexture.getBackground()).getCreatedFromResId();
    }

    /**
     * Reads the bar view from the running activity by field name; an unknown name throws
     * NoSuchFieldException.
     */
    private cysaria.CYsLinearLayout bar(String name) throws Exception {
        Field field = cysaria.class.getDeclaredField(name);
        field.setAccessible(true);
        return (cysaria.CYsLinearLayout) field.get(activity);
    }
}
