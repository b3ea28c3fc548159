package com.cysaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.IntSupplier;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;

// The settings scene (5) and the dialogs it and scene 0 open.
public class SettingsTest extends AppTest {

    @Test
    public void fontSize() throws Exception {
        openSettings();
        checkRow("btScene_Settings_12_2_2", "btScene_Settings_12_2_3", "btScene_Settings_12_2_1",
                () -> cysaria.m_CSettings.m_nFontSize1, R.drawable.onoffbt1, R.drawable.onoffbt2);
    }

    @Test
    public void volume() throws Exception {
        // The preview plays the alarm's tone, the phone's default ringtone.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        openSettings();
        checkRow("btScene_Settings_1_2_2", "btScene_Settings_1_2_1", "btScene_Settings_1_2_3",
                () -> OnLock_Service.m_nAlarmVolume, R.drawable.ringtonbt1, R.drawable.ringtonbt2);
    }

    @Test
    public void vibrationStrength() throws Exception {
        openSettings();
        checkRow("btScene_Settings_Vibe_2_2", "btScene_Settings_Vibe_2_1", "btScene_Settings_Vibe_2_3",
                () -> cysaria.m_CSettings.m_nAlarmVibe, R.drawable.vibebt1, R.drawable.vibebt2);
    }

    @Test
    public void ringAgainCount() throws Exception {
        openSettings();
        checkRow("btScene_Settings_7_2_2", "btScene_Settings_7_2_3", "btScene_Settings_7_2_1",
                () -> cysaria.m_CSettings.m_nRingAgainCount, R.drawable.onoffbt1, R.drawable.onoffbt2);
    }

    @Test
    public void ringAgainInterval() throws Exception {
        openSettings();
        checkRow("btScene_Settings_8_2_2", "btScene_Settings_8_2_3", "btScene_Settings_8_2_1",
                () -> cysaria.m_CSettings.m_nRingAgainInterval, R.drawable.onoffbt1, R.drawable.onoffbt2);
    }

    @Test
    public void louderRamp() throws Exception {
        openSettings();
        checkRow("btScene_Settings_9_2_2", "btScene_Settings_9_2_3", "btScene_Settings_9_2_1",
                () -> cysaria.m_CSettings.m_nRingLouderInterval, R.drawable.onoffbt1, R.drawable.onoffbt2);
        assertEquals(3, OnLock_Service.m_nRingLouderInterval);
    }

    @Test
    public void colourDialog() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        openSettings();
        tap(string("Buttoncolor"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(0xffff0000, ((NumberPicker) dialog.findViewById(R.id.widgetcolor_seekbar_value_r)).getTextColor());
        ((EditText) dialog.findViewById(R.id.widgetcolorargbtext)).setText("#336699");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Buttons (the settings title among them) take the new colour.
        View title = (View) findText(string("Settings")).getParent();
        assertEquals(Color.argb(255, 0x33, 0x66, 0x99), ((ColorDrawable) title.getBackground()).getColor());
        controller.pause().stop();
        String saved = new String(Files.readAllBytes(new File(context.getFilesDir(), "settings.xml").toPath()));
        assertTrue(saved, saved.contains("<bt_bg_r>51</bt_bg_r><bt_bg_g>102</bt_bg_g><bt_bg_b>153</bt_bg_b>"));
    }

    // The choice is named on the settings row, and the dialog's sample and the settings' widget
    // preview are drawn again in it.
    @Test
    public void fontDialog() throws Exception {
        openSettings();
        tap(string("Fonts"));
        tapIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(), string("serif"));
        findText(string("serif"));
        assertSame(Typeface.SERIF, fontOf((ImageView) get("m_ivExport2")));
        assertSame(Typeface.SERIF, fontOf((ImageView) ((cysaria.CYsLinearLayout) get("btScene_Settings_10")).m_LTexture.getChildAt(0)));
    }

    // A chosen date format stays when the screen is created again (rotated) in a living
    // process, after the app was reopened there.
    @Test
    public void dateFormatSurvivesRecreation() throws Exception {
        openSettings();
        tap(string("DateFormat"));
        View page = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        editText(page).setText("yyyy/MM/dd");
        tapIn(page, context.getString(android.R.string.ok));
        controller.pause().stop();
        openSettings();
        activity = controller.recreate().get();
        menu(R.id.menu_settings);
        findText("yyyy/MM/dd");
    }

    /** The font the image was drawn with: that of the app's drawing canvas that holds its bitmap. */
    @SuppressWarnings("unchecked")
    private Typeface fontOf(ImageView image) throws Exception {
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        for (cysaria.CClockCanvas canvas : (List<cysaria.CClockCanvas>) get("m_listCClockCanvas"))
            if (canvas.m_myBitmap == shown)
                return canvas.m_paint.getTypeface();
        return null;
    }

    // Scene 0's range dialog: the pickers keep min <= max and OK shows the range on scene 0.
    @Test
    public void rangeDialog() throws Exception {
        startApp();
        tap("~"); // the temperature range; both ranges open the one dialog
        View page = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        turn((NumberPicker) get("btHumidity_2_2"), 30);
        assertEquals(30, ((NumberPicker) get("btHumidity1_2_2")).getValue());
        tapIn(page, context.getString(android.R.string.ok));
        assertEquals("30", ((cysaria.CYsTextView) get("layoutScene_First_Humidity2")).m_Text.getText().toString());
        assertEquals("30", ((cysaria.CYsTextView) get("layoutScene_First_Humidity4")).m_Text.getText().toString());
        assertEquals(30, OnLock_Service.m_nHumidityPurposeMax);
    }

    // Scene 1's condition dialog writes the alarm being edited, and its row shows the range.
    @Test
    public void alarmConditionDialog() throws Exception {
        startApp();
        tap(string("_Add_Alarm"));
        tap(string("Temperature") + " " + string("humidity"));
        View page = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        turn((NumberPicker) get("btTemperature1_2_2"), 25);
        tapIn(page, context.getString(android.R.string.ok));
        findText(string("Temperature") + "0~25\u00b0 " + string("humidity") + "0~20%");
    }

    // All three show the saved value; moving the seek bar, tapping the reset button and turning
    // the picker each set it, and all three show the new one.
    private void checkRow(String seekBarName, String resetName, String pickerName, IntSupplier value,
            int onIcon, int offIcon) throws Exception {
        SeekBar seekBar = (SeekBar) get(seekBarName);
        cysaria.CYsLinearLayout reset = (cysaria.CYsLinearLayout) get(resetName);
        cysaria.NumberPicker21 pickers = (cysaria.NumberPicker21) get(pickerName);
        NumberPicker picker = pickers.m_B.isShown() ? pickers.m_B : pickers.m_W;
        assertTrue(seekBar.isShown() && reset.m_L.isShown() && picker.isShown());
        int start = value.getAsInt();
        checkShown(seekBar, reset, picker, start, onIcon, offIcon);
        seekBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        idle();
        assertNotEquals(start, value.getAsInt());
        checkShown(seekBar, reset, picker, value.getAsInt(), onIcon, offIcon);
        int moved = value.getAsInt();
        reset.m_L.performClick();
        idle();
        assertNotEquals(moved, value.getAsInt());
        checkShown(seekBar, reset, picker, value.getAsInt(), onIcon, offIcon);
        turn(picker, 3);
        assertEquals(3, value.getAsInt());
        checkShown(seekBar, reset, picker, 3, onIcon, offIcon);
    }

    private static void checkShown(SeekBar seekBar, cysaria.CYsLinearLayout reset, NumberPicker picker, int value,
            int onIcon, int offIcon) {
        assertEquals(value, seekBar.getProgress());
        assertEquals(value, picker.getValue());
        assertEquals(value == 0 ? offIcon : onIcon, shadowOf(reset.m_LTexture.getBackground()).getCreatedFromResId());
    }

    /** Turns a picker to value as the user's fling does: the value changes, then its listener hears it. */
    void turn(NumberPicker picker, int value) {
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
        idle();
    }

    /** Taps the view showing s under root (a dialog's window), or its clickable parent. */
    void tapIn(View root, String s) {
        View v = findText(root, s);
        while (!v.isClickable())
            v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** Opens the settings scene from the menu button's popup. */
    void openSettings() throws Exception {
        startApp();
        menu(R.id.menu_settings);
        findText(string("widgettextsize"));
    }

    /** A private member of the activity, for views the tests cannot reach by text. */
    Object get(String name) throws Exception {
        java.lang.reflect.Field field = cysaria.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(activity);
    }
}
