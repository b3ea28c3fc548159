// Stands in for SensorTagUtil of the TI SensorTag helper code, which no registry serves.
// Only the member OnLock_Service and cysaria call, written from those callers.
package com.cysaria;

import android.bluetooth.BluetoothDevice;

public class SensorTagUtil {

    // The first SensorTag advertises as "SensorTag", SensorTag 2 as "CC2650 SensorTag".
    public static boolean isSensorTag2(BluetoothDevice device) {
        return "CC2650 SensorTag".equals(device.getName());
    }
}
