/*
 * Creates and optionally starts one SensorCollector for each sensor code: 96 maps to the
 * accelerometer, 97 to the gyroscope and 102 to the magnetometer, and any other code is ignored. A
 * collector is built only when SensorTypes marks the code as enabled, and it is started only when
 * sensorConfig sets the matching type key to true.
 */
package app.sensors;

import android.content.Context;

import logging.ErrorLogger;
import sensing.SensorHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SensorTracker extends SensorBase {
    public SensorCollector accelerometerCollector;
    public String sessionId = "";

    public static SensorTracker instance;
    public JSONObject sensorConfig;
    public SensorHandler sensorHandler;
    public SensorStartParams startParams;
    public SensorTypes sensorTypes;
    public SensorCollector gyroscopeCollector;
    public SensorCollector magnetometerCollector;
    public JSONArray pending;

    public final void startSensor(int i, SensorStartParams sensorStartParams) {
        try {
            Context context = sensorStartParams.context;
            // The getClass calls throw if sensorTypes is null, and the catch below logs that; the
            // enabled check itself reads the static enabledTypes table.
            if (i == 96) {
                this.sensorTypes.getClass();
                if (SensorTypes.enabledTypes.get(i)) {
                    this.accelerometerCollector = new SensorCollector(context, this.sensorHandler, 1);
                    // A missing key counts as false, so the collector is kept in its field but
                    // never started.
                    if (this.sensorConfig.optBoolean(SensorType.AC.toString(), false)) {
                        this.accelerometerCollector.start();
                        return;
                    }
                    return;
                }
                return;
            }
            if (i != 97) {
                if (i == 102) {
                    this.sensorTypes.getClass();
                    if (SensorTypes.enabledTypes.get(i)) {
                        this.magnetometerCollector = new SensorCollector(context, this.sensorHandler, 2);
                        if (this.sensorConfig.optBoolean(SensorType.MG.toString(), false)) {
                            this.magnetometerCollector.start();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            this.sensorTypes.getClass();
            if (SensorTypes.enabledTypes.get(i)) {
                this.gyroscopeCollector = new SensorCollector(context, this.sensorHandler, 4);
                if (this.sensorConfig.optBoolean(SensorType.GY.toString(), false)) {
                    this.gyroscopeCollector.start();
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(SensorTracker.class, e);
        }
    }
}
