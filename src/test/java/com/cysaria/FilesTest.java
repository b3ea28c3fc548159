/*
 * Tests of the menu's export and import, the settings' font and texture import, and scene 1's
 * notification type. External storage is rooted in a fresh temporary folder for each test, whose
 * "download" subfolder is where exports land and imports are read. The dialog helpers search only
 * the newest dialog's window, so the same text in the activity behind it cannot match. Saved state
 * is checked by reading settings.xml and alarmdata.xml from the app's files folder after
 * controller.pause().stop(). String values are expected there URL-encoded. Some steps reach
 * private fields of cysaria by reflection.
 */
package com.cysaria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

// Export and import of the alarms, font and texture import from the download folder, and the
// choice of how an alarm notifies.
public class FilesTest extends AppTest {
    /**
     * Each test gets a new empty root, which JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();
    private File download;

    @Before
    public void storage() {
        // From here the app's external storage is this temporary root, so exports go to
        // root/download.
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        shadowOf((Application) context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        download = new File(storage.getRoot(), "download");
    }

    /**
     * Taps the text only inside the newest dialog.
     */
    private void tapInDialog(String s) {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), s);
    }

    /** The view showing s in the newest dialog. */
    private static TextView inDialog(String s) {
        // With a root given, findText returns null for missing text, which the assertion turns
        // into a message naming it.
        TextView t = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), s);
        assertNotNull("the dialog shows no \"" + s + "\"", t);
        return t;
    }


    /**
     * The import test later looks for "06:30", the time this alarm is expected to carry.
     */
    private void addAlarm() {
        tap("Add alarm");
        tap("OK");
    }

    /**
     * Types the name into the dialog view that shows "backup" and confirms. It returns the file
     * the export should have made, without checking that it exists; an empty name gives
     * download/.hap.
     */
    private File export(String name) throws Exception {
        menu(R.id.menu_ExportConfig);
        inDialog("backup").setText(name);
        tapInDialog("OK");
        return new File(download, name + ".hap");
    }

    @Test
    public void exportWritesTheAlarmsAndSettings() throws Exception {
        startApp();
        addAlarm();
        // With an empty name the dialog stays open and nothing is written, so the download folder
        // is empty.
        File empty = export("");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(empty.exists());
        assertEquals(0, download.list().length);

        String saved = new String(Files.readAllBytes(export("mine").toPath()), StandardCharsets.UTF_8);
        assertTrue(saved, saved.contains("<userData>") && saved.contains("<settings>"));
        // Splitting on the tag gives one more piece than there are tags, so "a<userData>b" gives 2
        // pieces, meaning 1 tag.
        assertEquals(1, saved.split("<userData>").length - 1);
    }

    // An export is no save of the app's own files; what was changed before it is saved on leaving.
    @Test
    public void exportKeepsTheUnsavedChanges() throws Exception {
        startApp();
        addAlarm();
        // The row list is an instance field here, read from the running activity.
        Field rows = cysaria.class.getDeclaredField("listCUIScene_First_1Row");
        rows.setAccessible(true);
        ((List<cysaria.CUIScene_First_1Row>) rows.get(activity)).get(0).cCheckOnOff.m_L.performClick(); // the alarm off
        menu(R.id.menu_settings);
        TextView label = findText(string("_24hourdisplay"));
        ViewGroup row = (ViewGroup) label.getParent();
        // The child placed after the label in its row is the 24-hour switch.
        row.getChildAt(row.indexOfChild(label) + 1).performClick(); // 24-hour off
        export("mine");
        // Stopping the activity is what writes the app's files; both changes made before the
        // export must be in them.
        controller.pause().stop();
        assertTrue(saved("settings.xml").contains("<m_b24hour>false<"));
        assertTrue(saved("alarmdata.xml").contains("<nSelOnOff>0<"));
    }

    /** The text of one of the app's own files. */
    private String saved(String file) throws Exception {
        return new String(Files.readAllBytes(new File(context.getFilesDir(), file).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void importBringsTheAlarmsBack() throws Exception {
        startApp();
        addAlarm();
        // Moving the export into download/old makes the import navigate into a subfolder: first
        // "old", then "mine.hap".
        File old = new File(download, "old");
        old.mkdirs();
        export("mine").renameTo(new File(old, "mine.hap"));
        // A new process of a fresh install; the export stays in a folder of the download folder.
        controller.pause().stop().destroy();
        newProcess();
        for (File f : context.getFilesDir().listFiles())
            f.delete();
        startApp();
        findText(string("Noalarms"));

        menu(R.id.menu_ImportConfig);
        tapInDialog("old");
        tapInDialog("mine.hap");
        findText("06:30");
        // findText with a root returns null, so the empty-list text is gone after the import.
        assertNull(findText(activity.getWindow().getDecorView(), string("Noalarms")));
    }

    // A font and an image in the download folder; each import dialog lists only its own kind.
    private byte[] font, image;

    private void settingsWithDownloads() throws Exception {
        download.mkdirs();
        font = Files.readAllBytes(Paths.get("src/main/assets/fonts/BebasNeue.otf"));
        image = Files.readAllBytes(Paths.get("src/main/res/drawable/heart.png"));
        // The .ttf and .png names let each import dialog be checked to list only its own kind.
        Files.write(new File(download, "myfont.ttf").toPath(), font);
        Files.write(new File(download, "mybg.png").toPath(), image);
        startApp();
        menu(R.id.menu_settings);
    }

    @Test
    public void importFont() throws Exception {
        settingsWithDownloads();
        tap("Fonts");
        tapInDialog(string("ImportFont"));
        // The font dialog must not offer the image.
        assertNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "mybg.png"));
        tapInDialog("myfont.ttf");
        // The import copies the font into the app's files as okfont1.ttf, unchanged.
        assertArrayEquals(font, Files.readAllBytes(new File(context.getFilesDir(), "okfont1.ttf").toPath()));
        // The settings show the file's original name, not the copied name.
        findText("myfont.ttf");
    }

    // An imported font stays chosen when an alarm added after it refreshes the widget, which
    // would read the settings saved before.
    @Test
    public void importedFontStaysAfterAnAlarmIsAdded() throws Exception {
        // With a widget on the home screen, adding an alarm refreshes it.
        shadowOf(AppWidgetManager.getInstance(context)).createWidget(ClockWidgetProvider.class, R.layout.hellowidget_layout);
        startApp();
        menu(R.id.menu_settings);
        tap("Fonts");
        // Serif is chosen and saved on stop, so settings.xml holds a different font before the
        // import.
        tapInDialog(string("serif"));
        controller.pause().stop();
        settingsWithDownloads();
        importFont("myfont.ttf");
        // Leaves the settings before adding the alarm, then checks that the imported font is still
        // chosen.
        activity.onBackPressed();
        addAlarm();
        menu(R.id.menu_settings);
        findText("myfont.ttf");
    }

    // A font whose name has "+" and "%" is shown by that name after a new start, and an export
    // writes it as the import reads it.
    @Test
    public void importedFontNameAfterANewStart() throws Exception {
        settingsWithDownloads();
        // The name holds "+", a space and "%", the characters URL encoding changes.
        Files.write(new File(download, "Hand+Script 100%.ttf").toPath(), font);
        importFont("Hand+Script 100%.ttf");
        controller.pause().stop();
        newProcess();
        startApp();
        menu(R.id.menu_settings);
        findText("Hand+Script 100%.ttf");
        // URLEncoder turns "Hand+Script 100%.ttf" into "Hand%2BScript+100%25.ttf": "+" becomes
        // %2B, the space "+" and "%" %25.
        String font = "<m_sCustomFont>" + URLEncoder.encode("Hand+Script 100%.ttf", "UTF-8") + "<";
        assertTrue(new String(Files.readAllBytes(export("mine").toPath()), StandardCharsets.UTF_8).contains(font));
    }

    /** Imports the download folder's font of that name from the settings scene. */
    private void importFont(String name) {
        // Opens the font dialog, then its import dialog, then picks the file by name.
        tap("Fonts");
        tapInDialog(string("ImportFont"));
        tapInDialog(name);
    }

    @Test
    public void importTexture() throws Exception {
        settingsWithDownloads();
        tap("Widget background texture");
        tapInDialog(string("ImportTexture"));
        assertNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "myfont.ttf"));
        tapInDialog("mybg.png");
        assertArrayEquals(image, Files.readAllBytes(new File(context.getFilesDir(), "okbg1.png").toPath()));
        findText("mybg.png");
    }

    /** Picks the item of the newest list dialog. */
    private void choose(String item) {
        // Compares each item's toString with item and clicks the first match, idling after the
        // click. If nothing matches, it fails with an AssertionError.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < d.getListView().getAdapter().getCount(); i++)
            if (item.equals(d.getListView().getAdapter().getItem(i).toString())) {
                shadowOf(d).clickOnItem(i);
                idle();
                return;
            }
        throw new AssertionError("no item " + item);
    }


    /** Chooses the type in the chooser of scene 1 and enters the address or number. */
    private void notifyBy(String type, String target) {
        // Opens scene 1's chooser, picks the type, then types the target into the next dialog's
        // edit field and confirms it.
        tap(string("TypeofNotification"));
        choose(type);
        editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(target);
        tapInDialog("OK");
    }

    @Test
    public void typeOfNotification() throws Exception {
        startApp();
        tap("Add alarm");
        tap(string("TypeofNotification"));
        // The first pick chooses the ringtone type. The second picks the same label in the newest
        // list dialog, which is expected to open the system ringtone picker.
        choose(string("Ringtone"));
        choose(string("Ringtone"));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.getAction());
        String tone = "content://media/internal/audio/media/12";
        // Returns a picked URI to the activity as the picker would.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse(tone)));
        idle();
        // After the ringtone is picked, the chooser dialog is closed.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        notifyBy(string("email"), "me@localhost");
        // The row shows the type, " - " and the target.
        findText(string("email") + " - me@localhost");
        notifyBy(string("Phonecall"), "0123456");
        findText(string("Phonecall") + " - 0123456");
        tap("OK");
        controller.pause().stop();
        String saved = saved("alarmdata.xml");
        // The test expects 3 after phone call, the last choice. The email and ringtone are still
        // saved, encoded: "@" becomes %40, and ":" and "/" become %3A and %2F.
        assertTrue(saved, saved.contains("<m_nTypeofNotification>3<") && saved.contains("<m_sCall_Phonenumber>0123456<")
                && saved.contains("<m_sEmailaddress>me%40localhost<")
                && saved.contains("<sRingtoneUri>" + URLEncoder.encode(tone, "UTF-8") + "<"));
    }

    @Test
    public void withoutStoragePermissionExportAsksForIt() throws Exception {
        // Only write access is denied here; read access stays as the Robolectric default.
        shadowOf((Application) context).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startApp();
        menu(R.id.menu_ExportConfig);
        // No export dialog opens; the app asks for the write permission instead.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }
}
