/*
 * SensorBase subclass holding static instance slots, including a nested holder's.
 */
package app.sensors;

public final class DataCollectorHolder extends SensorBase {
    public static DataCollectorHolder instance;

    public static final class InstanceHolder {
        public static InstanceHolder instance;
    }
}
