/*
 * Collects readings from one platform sensor into JSON. start prepares fresh buffers and schedules
 * the task; run registers the listener and copies a description of the sensor into sensorData;
 * onSensorChanged appends throttled samples; stop unregisters and folds the samples into the
 * result. A static counter limits how many collectors are registered at once across all instances,
 * and because these steps share the JSON buffers, start must precede the others.
 */
package app.sensors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import logging.ErrorLogger;
import sensing.SensorHandler;
import sensing.SensorTask;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SensorCollector extends SensorTask implements SensorEventListener {
    /**
     * Counts collectors currently registered across every instance; run refuses to register once
     * it reaches 120.
     */
    public static final AtomicInteger activeCollectors = new AtomicInteger(0);
    /**
     * True only while this instance holds one unit of the counter, so stop gives it back at most
     * once.
     */
    private volatile boolean counted;
    public final SensorHandler callback;
    public long lastSampleTime;
    public final SensorManager sensorManager;
    public final Sensor sensor;
    public JSONObject sensorData;
    public final int sensorType;
    public JSONArray readings;
    public JSONArray samples;

    public SensorCollector(Context context, SensorHandler sensorHandler, int i) {
        this.lastSampleTime = 0L;
        this.callback = sensorHandler;
        SensorManager sensorManager = (SensorManager) context.getSystemService("sensor");
        this.sensorManager = sensorManager;
        this.sensorType = i;
        // Null when the device has no default sensor of this type; run then registers nothing and
        // stop returns an empty object.
        this.sensor = sensorManager.getDefaultSensor(i);
    }

    public final void start() {
        this.sensorData = new JSONObject();
        this.samples = new JSONArray();
        this.readings = new JSONArray();
        schedule();
    }

    public final JSONObject stop() {
        if (this.sensor == null) {
            return new JSONObject();
        }
        this.sensorManager.unregisterListener(this, this.sensor);
        AtomicInteger atomicInteger = activeCollectors;
        // The positive check keeps the shared counter from going below zero.
        if (this.counted && atomicInteger != null && atomicInteger.get() > 0) {
            this.counted = false;
            atomicInteger.getAndDecrement();
        }
        try {
            // Samples go under the payload key before sensorData is appended to readings; a JSON
            // error is logged and sensorData is still returned.
            this.sensorData.put(SensorKey.SENSOR_PAYLOAD.toString(), this.samples);
            this.readings.put(this.sensorData);
        } catch (JSONException e) {
            ErrorLogger.log(SensorCollector.class, e);
        }
        return this.sensorData;
    }

    @Override // android.hardware.SensorEventListener
    public final void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override // android.hardware.SensorEventListener
    public final void onSensorChanged(SensorEvent sensorEvent) {
        long currentTimeMillis = System.currentTimeMillis();
        // A sample is kept only if more than 25 ms have passed since the last kept one and fewer
        // than 150 are stored: with one kept at 1000 ms, an event at 1020 is dropped and one at
        // 1026 is kept.
        if (currentTimeMillis - this.lastSampleTime > 25 && this.samples.length() < 150) {
            // Each sample is an array holding the x, y and z values as strings, followed by the
            // wall-clock time in milliseconds.
            JSONArray jSONArray2 = new JSONArray();
            jSONArray2.put(String.valueOf((double) sensorEvent.values[0]));
            jSONArray2.put(String.valueOf((double) sensorEvent.values[1]));
            jSONArray2.put(String.valueOf((double) sensorEvent.values[2]));
            jSONArray2.put(currentTimeMillis);
            this.samples.put(jSONArray2);
            this.lastSampleTime = currentTimeMillis;
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        SensorHandler sensorHandler = this.callback;
        if (sensorHandler != null) {
            SensorManager sensorManager = this.sensorManager;
            Sensor sensor = this.sensor;
            if (sensor != null) {
                JSONObject jSONObject;
                try {
                    AtomicInteger atomicInteger = activeCollectors;
                    // With 120 collectors already registered, this one returns without registering
                    // or counting itself.
                    if (atomicInteger == null || atomicInteger.get() >= 120) {
                        return;
                    }
                    // A sampling period of 50000 microseconds asks the platform for about one
                    // event every 50 ms.
                    sensorManager.registerListener(this, sensor, 50000, sensorHandler);
                    atomicInteger.getAndIncrement();
                    this.counted = true;
                    JSONObject describeSensor = Closer.describeSensor(sensor);
                    jSONObject = this.sensorData;
                    Iterator<String> keys = describeSensor.keys();
                    while (keys.hasNext()) {
                        String next = keys.next();
                        // Keys already in sensorData are kept, so the sensor description never
                        // overwrites them.
                        if (!jSONObject.has(next)) {
                            try {
                                jSONObject.put(next, describeSensor.opt(next));
                            } catch (JSONException e) {
                                ErrorLogger.log(Closer.class, e);
                            }
                        }
                    }
                    this.sensorData = jSONObject;
                } catch (JSONException e3) {
                    ErrorLogger.log(SensorCollector.class, e3);
                    return;
                }
                int i = this.sensorType;
                try {
                    // Platform sensor type 1 is the accelerometer, 4 the gyroscope and 2 the
                    // magnetic field; any other type gets no type tag.
                    if (i == 1) {
                        jSONObject.put(SensorKey.SENSOR_TYPE.toString(), SensorType.AC.toString());
                    }
                    if (i == 4) {
                        this.sensorData.put(SensorKey.SENSOR_TYPE.toString(), SensorType.GY.toString());
                    }
                    if (i == 2) {
                        this.sensorData.put(SensorKey.SENSOR_TYPE.toString(), SensorType.MG.toString());
                    }
                } catch (JSONException e2) {
                    ErrorLogger.log(SensorCollector.class, e2);
                }
            }
        }
    }
}
