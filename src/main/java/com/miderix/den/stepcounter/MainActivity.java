/*
 * Main screen. It shows the current step count, calories, distance and a percentage gauge against
 * the "planWalk_QTY" goal, plus a pause state read from StepTimer. Counts come from StepService.
 * onCreate starts and binds it directly below Android Q; on Q and later, onResume calls
 * updatePermissionUi, which starts and binds it whenever activity recognition is granted. On
 * connect, the current count is shown and a listener sends each new count to updateSteps. A
 * Handler re-runs refreshTimer every 500 ms until onDestroy, and a PremiumHelper subscription
 * keeps the premium button up to date. The last count is kept in steps so onResume and unit
 * toggles can redraw without the service.
 */
package com.miderix.den.stepcounter;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.miderix.den.stepcounter.step.service.StepService;
import com.telriro.permissions.PermissionRequester;
import com.telriro.premiumhelper.PremiumHelper;

import fb.u_2;

import app.feature.DelayedTextUpdater;
import app.feature.NotificationPermissionHelper;
import app.feature.PremiumActions;
import app.feature.StepFormatter;

import storage.Preferences;

import java.util.Locale;

import lb.a_2;

import pl.pawelkleczkowski.customgauge.CustomGauge;

/**
 * Главный экран приложения.
 * Отображает прогресс шагов (кольцевой circle-progress),
 * данные: шаги, калории, расстояние, цель.
 * Подписывается на шаги через StepService по Binder.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before any read; initUnitPreference then replaces it with a new
     * instance over the same context.
     */
    private Preferences prefs;

    private CustomGauge gauge;
    private TextView titleView;
    TextView stepsView;
    private TextView caloriesView;
    private TextView distanceView;
    private TextView goalView;
    private TextView timerView;
    private ImageView statusIcon;

    /**
     * Holds bindService's result so onDestroy unbinds only after a successful bind. When
     * startStepService runs more than once, it reflects the latest call.
     */
    private boolean isBound = false;
    /**
     * Last count received, reused by onResume and onDistancePress to redraw without the service.
     */
    private int steps = 0;

    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so posted tasks run on the main looper and may touch views.
     */
    Handler handler = new Handler();
    // Периодически обновляет таймер паузы счётчика
    private final Runnable refreshTask = new Runnable() {
        public void run() {
            refreshTimer();
            // Reschedules itself after every run, so the loop continues until onDestroy removes
            // it.
            handler.postDelayed(this, 500);
        }
    };

    /**
     * Assigned at the end of onCreate and disposed in onDestroy.
     */
    private a_2 subscription;

    private void initViews() {
        gauge = findViewById(R.id.circle_progress);
        titleView = findViewById(R.id.title);
        stepsView = findViewById(R.id.left_time);
        caloriesView = findViewById(R.id.kcals);
        distanceView = findViewById(R.id.km);
        goalView = findViewById(R.id.time_all);
        timerView = findViewById(R.id.left_time_to_start);
        statusIcon = findViewById(R.id.imageView);
    }

    // === Permission ===
    private PermissionRequester activityPermission;
    private PermissionRequester notificationPermission;

    private void startStepService() {
        Intent intent = new Intent(this, StepService.class);
        // bindService with BIND_AUTO_CREATE creates the service for the binding. startService also
        // starts it, so it keeps running after this activity unbinds.
        isBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        startService(intent);
    }

    private void initUnitPreference() {
        prefs = new Preferences(this);
        // The unit is chosen from the locale only while KEY_UNIT_SET is still empty. Once
        // onDistancePress stores "YES", the user's choice is no longer overwritten. Example:
        // country US or GB gives miles; any other code, including an empty one, gives kilometers.
        Object unitSet = prefs.get(Preferences.KEY_UNIT_SET, "");
        if (unitSet.equals("")) {
            String country = Locale.getDefault().getCountry();
            if (country.equals("US") || country.equals("GB")) {
                prefs.put(Preferences.KEY_METRIC, false); // мили
            } else {
                prefs.put(Preferences.KEY_METRIC, true);  // километры
            }
        }
    }

    private void updatePremiumUi() {
        // The button is hidden when PremiumHelper.C().M() returns true and shown otherwise.
        findViewById(R.id.get_premium).setVisibility(PremiumHelper.C().M() ? View.GONE : View.VISIBLE);
    }

    /**
     * Подключение к StepService через Binder.
     * Подписывается на обновления шагов через setStepListener.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            StepService.Binder binder = (StepService.Binder) service;
            StepService stepService = binder.getService();

            // Показываем текущие шаги сразу, когда сервис уже запущен
            updateSteps(stepService.getSteps());

            // Подписываемся на обновления, чтобы UI реагировал на каждый шаг
            stepService.setStepListener(stepCount -> updateSteps(stepCount));
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }
    };

    // === UI update ===

    /**
     * Обновляет весь UI при изменении числа шагов.
     * Пересчитывает процент цели, обновляет gauge, калории
     * и расстояние.
     */
    private void updateSteps(int stepCount) {
        // Kept so later redraws can reuse it.
        steps = stepCount;
        String goalSteps = (String) prefs.get("planWalk_QTY", "10000");
        float planWalkCount = 10000f;
        try {
            planWalkCount = Float.parseFloat(goalSteps);
        } catch (Exception e) {

        }

        // Example: 2500 steps with goal 10000 gives 25 after rounding. Past the goal the value
        // goes above the gauge's end value of 100, e.g. 15000 steps gives 150.
        float percentage = (stepCount / planWalkCount) * 100f;

        gauge.setValue(Math.round(percentage));
        // Concatenating with "" turns the int into the string that formatNumberWithSpaces takes.
        stepsView.setText(StepFormatter.formatNumberWithSpaces("" + stepCount));
        caloriesView.setText(StepFormatter.formatCalories(stepCount));
        distanceView.setText(StepFormatter.formatDistance(stepCount, this));
    }

    // === Таймер паузы ===

    /**
     * Обновляет отображение таймера приостановки счётчика.
     */
    private void refreshTimer() {
        // isExpired also writes 0 back once the stored end time has passed, so this poll clears an
        // elapsed pause while the screen is open.
        if (StepTimer.isExpired(this)) {
            statusIcon.setImageResource(R.drawable.ic_player_play);
            timerView.setVisibility(View.GONE);
        } else {
            statusIcon.setImageResource(R.drawable.ic_player_pause);
            timerView.setVisibility(View.VISIBLE);
            timerView.setText(StepTimer.formatRemaining(this));
        }
    }

    // === Permissions ===

    private void requestNotificationPermission() {
        // notificationPermission exists only on Android 13+, and the SDK check comes first, so
        // isGranted is never reached on older versions where the field is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !notificationPermission.isGranted()) {
            notificationPermission.request();
        }
    }

    /**
     * Показывает/скрывает UI в зависимости от наличия разрешения.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void updatePermissionUi(boolean granted) {
        // Runs from each onResume with the current grant state. The click listener is reattached
        // every time, and when granted, the service is started and bound again on each resume.
        findViewById(R.id.permissionButton).setVisibility(granted ? View.GONE : View.VISIBLE);
        stepsView.setVisibility(granted ? View.VISIBLE : View.GONE);
        goalView.setVisibility(granted ? View.VISIBLE : View.GONE);
        findViewById(R.id.permissionButton).setOnClickListener(this::onPermissionClick);
        if (granted) startStepService();
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void setupPermissionRequester() {
        // Must run before any use of activityPermission, including the check in onResume.
        activityPermission = new PermissionRequester(this, Manifest.permission.ACTIVITY_RECOGNITION)
                .onGranted(this::onPermissionGranted)
                .onDenied(this::onPermissionDenied)
                .onRationale(MainActivity::showPermissionRationale)
                .onPermanentlyDenied(MainActivity::onPermissionPermanentlyDenied);
    }

    private void onPermissionClick(View view) {
        if (!activityPermission.isGranted()) activityPermission.request();
    }

    private void onPermissionGranted(PermissionRequester requester) {
        // After activity recognition is granted, the notification permission is asked next. The
        // service itself starts from updatePermissionUi when the activity resumes after the
        // dialog.
        requestNotificationPermission();
    }

    private void onPermissionDenied(PermissionRequester requester) {
        Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show();
    }

    /**
     * Показывает лаконичное объяснение зачем нужно разрешение.
     */
    private static void showPermissionRationale(PermissionRequester requester) {
        requester.showRationaleDialog(
                R.string.permission_rationale_title,
                R.string.permission_rationale_message,
                R.string.permission_btn_ok);
    }

    /**
     * Перенаправляет в настройки, если разрешение отклонено постоянно.
     */
    private static void onPermissionPermanentlyDenied(PermissionRequester requester, Boolean isPermanentlyDenied) {
        // The settings dialog is shown only when the flag is true; otherwise nothing happens.
        if (isPermanentlyDenied)
            requester.showOpenSettingsDialog(
                    R.string.permission_denied_title,
                    R.string.permission_denied_message,
                    R.string.permission_btn_ok,
                    R.string.permission_btn_cancel);
    }

    // === Premium ===

    private void onPremiumClick(View view) {
        PremiumActions.openUrl(this, "main_screen");
    }

    private void onPremiumStatus(u_2 status) throws Exception {
        // The status value is ignored; the button is simply re-evaluated.
        updatePremiumUi();
    }

    // === Text styling ===

    private void applyTextStyle() {
        DelayedTextUpdater.startTimerUpdate(titleView, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new Preferences(this);
        // Валидация сохранённой цели: если парсинг упал — сбрасываем на дефолт
        String goalSteps = (String) prefs.get("planWalk_QTY", "10000");
        try {
            // Validation uses Integer.parseInt, which is stricter than the Float.parseFloat used
            // when reading the goal, so a stored "1500.5" is reset to "10000" here.
            Integer.parseInt(goalSteps);
        } catch (Exception e) {
            prefs.put("planWalk_QTY", "10000");
        }
        // The layout must be set before initViews, since every findViewById depends on it.
        setContentView(R.layout.activity_main);
        initUnitPreference();
        initViews();
        applyTextStyle();
        // Runs once immediately so the icon and countdown are correct before the first 500 ms
        // tick.
        refreshTimer();
        handler.postDelayed(refreshTask, 500);
        // Разрешение на уведомления (Android 13+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermission = NotificationPermissionHelper.createNotificationPermissionRequester(this);
        }
        // Запрос разрешения ACTIVITY_RECOGNITION при запуске
        // На старых версиях — сразу стартуем сервис
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setupPermissionRequester();
            if (!activityPermission.isGranted()) {
                activityPermission.request();
            } else {
                requestNotificationPermission();
            }
        } else {
            // Below Android Q no runtime permission is needed, so the service starts directly and
            // onResume skips the permission UI.
            startStepService();
        }
        // Назначаем callback одним вызовом
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Закрываем экран, только если PremiumActions это разрешает
                if (PremiumActions.isRatingEligible(MainActivity.this)) {
                    // Disabling before re-dispatch lets the default back handling run instead of
                    // this callback again. When isRatingEligible is false, the press is consumed
                    // and nothing happens.
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });

        findViewById(R.id.get_premium).setOnClickListener(this::onPremiumClick);

        // Sets the initial visibility; the handler subscribed on the next line updates it when
        // PremiumHelper reports through W().f.
        updatePremiumUi();

        subscription = PremiumHelper.C().W().f(this::onPremiumStatus);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the 500 ms loop so it no longer updates this activity's views after destruction.
        handler.removeCallbacks(refreshTask);
        if (isBound) {
            unbindService(serviceConnection);
        }
        // Disposes the subscription made in onCreate so onPremiumStatus is no longer called for
        // this destroyed activity.
        subscription.dispose();
    }

    /**
     * Переключает единицы (км/милю).
     * Сохраняет значение, затем пересчитывает UI.
     */
    public void onDistancePress(View view) {
        // Storing "YES" keeps initUnitPreference from resetting the unit by locale on later
        // launches.
        prefs.put(Preferences.KEY_UNIT_SET, "YES");
        // Reads with default false, so with no saved value the first press switches to metric.
        boolean currentKm = (boolean) prefs.get(Preferences.KEY_METRIC, false);
        prefs.put(Preferences.KEY_METRIC, !currentKm);
        // Redraws distance and the other values in the new unit from the stored count.
        updateSteps(steps);
    }

    public void onHistoryClick(View view) {
        Intent myIntent = new Intent(this, HistoryActivity.class);
        startActivity(myIntent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PremiumActions.handleIntent(this, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshTimer();
        StepFormatter.showTimeLeftToReset(titleView, this);
        // The goal is read again here because SettingsActivity may have changed it while this
        // screen was paused.
        String goalSteps = (String) prefs.get("planWalk_QTY", "10000");
        float planWalkCount = 10000f;
        try {
            planWalkCount = Float.parseFloat(goalSteps);
        } catch (Exception e) {

        }
        // Shows the stored goal string itself, not the parsed float.
        goalView.setText(getString(R.string.main_goal, StepFormatter.formatNumberWithSpaces(goalSteps)));
        // The gauge is given the percentage of the goal.
        gauge.setEndValue(100);
        // Uses the stored count, e.g. 5000 steps against a new goal of 8000 gives 62.5, rounded to
        // 63.
        float percentage = (steps / planWalkCount) * 100f;
        gauge.setValue(Math.round(percentage));
        gauge.invalidate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Relies on setupPermissionRequester having run in onCreate under the same SDK check.
            updatePermissionUi(activityPermission.isGranted());
        }
    }

    public void onSettingsClick(View view) {
        Intent myIntent = new Intent(this, SettingsActivity.class);
        startActivity(myIntent);
    }

    public void onStopPress(View view) {
        Intent intent = new Intent(this, StopActivity.class);
        startActivity(intent);
    }
}
