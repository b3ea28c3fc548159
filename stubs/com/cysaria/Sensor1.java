// Stands in for the sensor enum of the TI SensorTag helper code, which no registry serves.
// Only the constants and converters OnLock_Service calls, from the sensors' published formulas.
package com.cysaria;

public enum Sensor1 {
    HUMIDITY,
    HUMIDITY2,
    IR_TEMPERATURE;

    // Unsigned 16-bit little-endian value at the given offset.
    private static int unsignedShortAt(byte[] value, int offset) {
        return (value[offset] & 0xFF) | ((value[offset + 1] & 0xFF) << 8);
    }

    // SHT21 of the first SensorTag: relative humidity in %, the two low status bits cleared.
    public Point3D convertHumidity(byte[] value) {
        int nRaw = unsignedShortAt(value, 2) & ~0x0003;
        return new Point3D(-6.0 + 125.0 * (nRaw / 65536.0));
    }

    // HDC1000 of SensorTag 2: relative humidity in %.
    public Point3D convertHumidity2(byte[] value) {
        return new Point3D(unsignedShortAt(value, 2) / 65536.0 * 100.0);
    }

    // Ambient (die) temperature in degrees Celsius.
    public Point3D convertTemperature(byte[] value) {
        return new Point3D(unsignedShortAt(value, 2) / 128.0);
    }
}
