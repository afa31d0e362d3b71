package com.miderix.den.stepcounter;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import app.feature.PremiumActions;

/**
 * Диалог паузы шагомера.
 * Два экрана: выбор длительности паузы
 * или обратный отсчёт и кнопка "возобновить".
 */
public class StopActivity extends AppCompatActivity {

    private final Handler handler = new Handler();

    /**
     * Обновляет таймер каждые 500 мс, если шагомер приостановлен.
     */
    private final Runnable refreshTask = new Runnable() {
        public void run() {
            updateCountdown();
            handler.postDelayed(this, 500);
        }
    };

    /**
     * Экран выбора режима паузы.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is picked once. If the pause ends while this screen is open, the countdown
        // layout stays and shows an empty string.
        if (StepTimer.isExpired(this)) {
            setContentView(R.layout.activity_stop);
        } else {
            // Шагомер на паузе — показываем таймер и кнопку "вернуть"
            setContentView(R.layout.activity_stop_counter);
            // The refresh is posted only for the counter layout, the one updateCountdown writes
            // into.
            handler.postDelayed(refreshTask, 500);
        }
        PremiumActions.showPromo(this);

        // Назначаем callback одним вызовом
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                PremiumActions.hidePromo(StopActivity.this);
                setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Обновляет таймер на экране паузы.
     */
    private void updateCountdown() {
        ((TextView) findViewById(R.id.countdown))
                .setText(StepTimer.formatRemaining(this));
    }

    /**
     * Закрывает экран паузы без изменений.
     */
    public void onCancelPress(View view) {
        PremiumActions.hidePromo(this);
        finish();
    }

    /**
     * Запускает таймер паузы на выбранное время.
     */
    public void onTimePress(View view) {
        // Each id is checked on its own, giving 15 to 240 minutes. An unmatched id starts no timer
        // but still closes the screen.
        if (view.getId() == R.id.m15) StepTimer.startTimer(this, 15);
        if (view.getId() == R.id.m30) StepTimer.startTimer(this, 30);
        if (view.getId() == R.id.h1m0) StepTimer.startTimer(this, 60);
        if (view.getId() == R.id.h2m0) StepTimer.startTimer(this, 120);
        if (view.getId() == R.id.h4m0) StepTimer.startTimer(this, 240);
        PremiumActions.hidePromo(this);
        finish();
    }

    /**
     * Включает шагомер — сбрасывает таймер паузы.
     */
    public void onTurnOnPress(View view) {
        // An end time of 0 makes isExpired return true at once, so MainActivity shows the play
        // icon on its next refresh.
        StepTimer.clearTimer(this);
        PremiumActions.requestReview(this);
        finish();
    }
}
