/*
 * SensorBase subclass with one static slot for a shared instance.
 */
package app.sensors;

public final class SecondaryCollectorHolder extends SensorBase {
    public static SecondaryCollectorHolder instance;
}
