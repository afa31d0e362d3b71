/*
 * Counts steps from the step-detector sensor and keeps the day's total in StepDataStore, one
 * record per day. onCreate opens the store if needed, resumes today's count from its stored record
 * and registers for sensor events. Each event then adds one step, saves the new total and tells
 * the listener. Clients bind to reach the instance through Binder.getService, then read getSteps
 * or set a StepListener.
 */
package com.miderix.den.stepcounter.step.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.miderix.den.stepcounter.StepTimer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import model.StepRecord;
import storage.StepDataStore;

/**
 * Считает шаги датчика шагов и хранит одну запись на день.
 * Каждое событие датчика — один шаг; во время паузы шаги не считаются.
 */
public class StepService extends Service implements SensorEventListener {

    public interface StepListener {
        void onStepsChanged(int steps);
    }

    public class Binder extends android.os.Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    private final Binder binder = new Binder();
    private SensorManager sensorManager;
    private StepListener stepListener;
    private String date;
    private int steps;

    /**
     * Same pattern as StepRecord dates, so plain string comparison with stored dates works.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (StepDataStore.getInstance() == null) {
            StepDataStore.init(this, "jingzhi");
        }
        // Today's count goes on from today's record, if the service ran earlier today.
        date = today();
        // At most one record has today's date, because the store keys rows by date. A steps text
        // that is not a number makes parseInt throw, and onCreate fails with it.
        List<StepRecord> records = StepDataStore.loadAll(StepRecord.class);
        for (StepRecord record : records) {
            if (record.getDate().equals(date)) {
                steps = Integer.parseInt(record.getSteps());
            }
        }
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public int getSteps() {
        return steps;
    }

    public void setStepListener(StepListener listener) {
        stepListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // isExpired is false while a pause set in StopActivity still runs.
        if (!StepTimer.isExpired(this)) {
            return;
        }
        String now = today();
        // On the first event of a new day the count restarts at zero, so this event makes it 1.
        // The previous day's record keeps its last saved total.
        if (!now.equals(date)) {
            date = now;
            steps = 0;
        }
        steps++;
        // Every step is written, and the row of the same date is replaced, so the store always
        // holds the latest total.
        StepDataStore.save(new StepRecord(date, String.valueOf(steps)));
        if (stepListener != null) {
            stepListener.onStepsChanged(steps);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sensorManager.unregisterListener(this);
    }
}
