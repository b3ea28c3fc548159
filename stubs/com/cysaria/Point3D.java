// Stands in for Point3D of the TI SensorTag helper code, which no registry serves.
// Only the member OnLock_Service reads (x).
package com.cysaria;

public class Point3D {

    public final double x;

    public Point3D(double x) {
        this.x = x;
    }
}
