/*
 * Tests of scene 0's Bluetooth scan, run under Robolectric with an enabled shadow adapter and the
 * location and storage permissions granted before each test. Each test starts the app and taps the
 * Bluetooth switch. It then feeds made-up devices to the one LE scan callback the shadow adapter
 * recorded, and checks the rows by counting or finding their texts. Robolectric only records
 * started services, so tests that connect first run OnLock_Service themselves through runService.
 * They then act on the GATT objects the shadow device recorded and on the service's static
 * mBluetoothGatt and mGattCallback.
 */
package com.cysaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowMediaPlayer;

// Scene 0's Bluetooth scan lists the sensors found, and a connected SensorTag's readings show
// there.
public class BluetoothTest extends AppTest {
    /**
     * Set before each test; the tests reach the scan callback the app registered through this
     * adapter's shadow.
     */
    private BluetoothAdapter adapter;

    @Before
    public void bluetooth() {
        adapter = context.getSystemService(BluetoothManager.class).getAdapter();
        // The shadow adapter reports itself on for every test.
        shadowOf(adapter).setEnabled(true);
        // Granted on the application's shadow before any test calls startApp.
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The switch beside the label named name. */
    private View switchBeside(String name) {
        // Climbs from the label's text view to its nearest clickable ancestor, then returns the
        // child placed right after that ancestor in its parent. If no clickable ancestor exists,
        // the climb reaches a non-View parent and the cast fails. If the label is last in its row,
        // getChildAt returns null.
        View v = findText(string(name));
        while (!v.isClickable())
            v = (View) v.getParent();
        ViewGroup row = (ViewGroup) v.getParent();
        return row.getChildAt(row.indexOfChild(v) + 1);
    }

    /** Taps the Bluetooth switch beside its label. */
    private void tapScanSwitch() {
        // Idling after the click runs the work the tap posted before the test asserts.
        switchBeside("Bluetooth").performClick();
        idle();
    }

    /**
     * A shadow device with the given address and name; the tests reuse one object when the same
     * device is scanned twice.
     */
    private static BluetoothDevice device(String address, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        return device;
    }

    /** The drawable resource of the icon in the row that shows name. */
    private int icon(String name) {
        // Walks up from the text's view and, at each level, returns the background resource of the
        // first ImageView among that parent's children. So the row's own icon is found before any
        // icon further up. With no ImageView above, the climb ends in a failed cast.
        View v = findText(name);
        while (true) {
            ViewGroup g = (ViewGroup) v.getParent();
            for (int i = 0; i < g.getChildCount(); i++)
                if (g.getChildAt(i) instanceof ImageView)
                    return shadowOf(g.getChildAt(i).getBackground()).getCreatedFromResId();
            v = g;
        }
    }

    /**
     * Counts every view in the whole window that shows s, so one row counts 1 and two placeholders
     * count 2.
     */
    private int shown(String s) {
        return count(activity.getWindow().getDecorView(), s);
    }

    private static int count(View v, String s) {
        // A view counts 1 only when findText finds the view itself, not one of its children; the
        // recursion then counts each child once.
        int n = findText(v, s) == v ? 1 : 0;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                n += count(((ViewGroup) v).getChildAt(i), s);
        return n;
    }

    @Test
    public void scanListsEachDeviceOnce() {
        startApp();
        tapScanSwitch();
        // The scan starts the sensor watch, so the "Type of notification" switch shows on.
        View watch = ((ViewGroup) switchBeside("TypeofNotification")).getChildAt(0);
        // checko_s is the switch's "on" picture.
        assertEquals(R.drawable.checko_s, shadowOf(watch.getBackground()).getCreatedFromResId());
        BluetoothAdapter.LeScanCallback scan = shadowOf(adapter).getSingleLeScanCallback();
        assertNotNull(scan);
        BluetoothDevice sensorTag = device("00:11:22:33:44:55", "CC2650 SensorTag");
        // The SensorTag arrives twice, at -40 and then -41, with Thermo in between, so a list
        // keyed by anything but the device would show it twice.
        scan.onLeScan(sensorTag, -40, new byte[0]);
        scan.onLeScan(device("66:77:88:99:AA:BB", "Thermo"), -60, new byte[0]);
        scan.onLeScan(sensorTag, -41, new byte[0]);
        idle();
        assertEquals(1, shown("CC2650\u00a0SensorTag"));
        assertEquals(1, shown("Thermo"));
        // A SensorTag name gets its own icon, while any other device gets the generic Bluetooth
        // one.
        assertEquals(R.drawable.sensortag, icon("CC2650\u00a0SensorTag"));
        assertEquals(R.drawable.bluetooth, icon("Thermo"));
    }

    /** Runs the service that the scan started (ProcessPlay); Robolectric only records it. */
    private void runService() {
        // Drains every recorded start and keeps the last intent, so the service runs with the
        // newest command.
        Intent started = null;
        for (Intent i; (i = shadowOf((Application) context).getNextStartedService()) != null; )
            started = i;
        // Every data source the service hands to MediaPlayer gets media info, so the shadow player
        // accepts it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Robolectric.buildService(OnLock_Service.class, started).create().startCommand(0, 1);
    }

    // One sensor at a time: switching a second one on closes the first's connection and
    // switches its row off, while the second stays connected.
    @Test
    public void aSecondSensorSwitchedOnClosesTheFirst() throws Exception {
        startApp();
        tapScanSwitch();
        runService();
        BluetoothDevice sensorTag = device("00:11:22:33:44:55", "CC2650 SensorTag");
        BluetoothDevice thermo = device("66:77:88:99:AA:BB", "Thermo");
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(sensorTag, -40, new byte[0]);
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(thermo, -60, new byte[0]);
        idle();
        tap("CC2650\u00a0SensorTag");
        // The GATT the first tap opened on the SensorTag; the test connects it itself so that its
        // later close can be seen.
        BluetoothGatt first = shadowOf(sensorTag).getBluetoothGatts().get(0);
        first.connect();
        tap("Thermo");
        idle();
        assertTrue(shadowOf(first).isClosed());
        assertEquals(thermo, OnLock_Service.mBluetoothGatt.getDevice());
        // The row list is a static field, hence get(null); row 0 is the SensorTag because it was
        // scanned first.
        Field rows = cysaria.class.getDeclaredField("listCUIScene_First_1RowBLE");
        rows.setAccessible(true);
        assertFalse(((List<cysaria.CUIScene_First_1RowBLE>) rows.get(null)).get(0).m_bcCheckOnOff);
    }

    // The SensorTag's humidity and temperature data characteristics.
    private static BluetoothGattCharacteristic characteristic(String uuid, int... bytes) {
        // Properties and permissions are both 0. The ints let bytes such as 0xC0 be written
        // without casts, and each is cut to its low 8 bits.
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(UUID.fromString(uuid), 0, 0);
        byte[] value = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++)
            value[i] = (byte) bytes[i];
        c.setValue(value);
        return c;
    }

    @Test
    public void connectedSensorTagShowsHumidityAndTemperature() {
        startApp();
        tapScanSwitch();
        runService();
        BluetoothDevice sensorTag = device("00:11:22:33:44:55", "CC2650 SensorTag");
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(sensorTag, -40, new byte[0]);
        idle();

        tap("CC2650\u00a0SensorTag");
        // One tap opens exactly one connection, and it uses the service's callback.
        assertEquals(1, shadowOf(sensorTag).getBluetoothGatts().size());
        BluetoothGatt gatt = shadowOf(sensorTag).getBluetoothGatts().get(0);
        assertEquals(OnLock_Service.mGattCallback, shadowOf(gatt).getGattCallback());
        // The callback is called directly, as the stack would call it once connected.
        OnLock_Service.mGattCallback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // SensorTag 2 humidity 0x6000 / 65536 * 100 = 37.5 %, ambient temperature 0x0CC0 / 128 = 25.5 °C.
        OnLock_Service.mGattCallback.onCharacteristicChanged(gatt, characteristic("f000aa21-0451-4000-b000-000000000000", 0, 0, 0x00, 0x60));
        OnLock_Service.mGattCallback.onCharacteristicChanged(gatt, characteristic("f000aa01-0451-4000-b000-000000000000", 0, 0, 0xC0, 0x0C));
        idle();
        findText(string("Connected"));
        // Humidity is shown with two decimals and a percent sign; the temperature has two
        // decimals.
        findText("37.50%");
        findText("25.50");

        // Switching the scan off again removes the device row, and the readings fall back to
        // "------" in two places.
        tapScanSwitch();
        assertEquals(0, shown("CC2650\u00a0SensorTag"));
        assertEquals(2, shown("------"));
    }
}
