/*
 * Settings screen where the daily step goal is edited and saved under "planWalk_QTY". The other
 * buttons forward to PremiumActions, and one premium button changes its label and visibility
 * according to PremiumHelper. onCreate fills the goal field from preferences through
 * formatNumberWithSpaces, wires the buttons, and subscribes for premium updates that onDestroy
 * disposes. onSaveClick strips spaces, validates and stores the goal, which MainActivity and
 * HistoryActivity read the next time they draw.
 */
package com.miderix.den.stepcounter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.telriro.premiumhelper.PremiumHelper;

import fb.u_2;

import app.feature.PremiumActions;
import app.feature.StepFormatter;

import storage.Preferences;

import lb.a_2;

/**
 * Настройки приложения: обратная связь, запрос цели шагов,
 * управление Premium-подпиской.
 */
public class SettingsActivity extends AppCompatActivity {

    Preferences prefs;

    private a_2 subscription;

    /**
     * Поглощает нажатие клавиши Enter в поле ввода цели шагов.
     */
    private static boolean onEnterKey(View v, int keyCode, KeyEvent event) {
        // Returns true only for the ENTER key-down, which consumes it. Every other key, and
        // Enter's key-up, returns false and is handled normally.
        return event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_ENTER;
    }

    private void openFaq(View view) {
        PremiumActions.openPromo(this);
    }

    private void openTerms(View view) {
        PremiumActions.showFeedbackDialog(this);
    }

    private void openPremium(View view) {
        PremiumActions.openUrl(this, "settings_screen");
    }

    private void openSupport(View view) {
        PremiumActions.startSupport(this);
    }

    private void onPremiumStatus(u_2 status) throws Exception {
        updatePremiumButton();
    }

    private void onCloseClick(View view) {
        PremiumActions.startPremiumOffer(this);
    }

    private void setupCloseButton() {
        // The close button stays hidden unless PremiumActions.isPremium() is true.
        if (PremiumActions.isPremium()) {
            View closeButton = findViewById(R.id.closePremiumBtn);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(this::onCloseClick);
        }
    }

    private void updatePremiumButton() {
        // When PremiumHelper.C().M() is true, the premium button is hidden and the status button
        // shows the details text; otherwise the reverse.
        if (PremiumHelper.C().M()) {
            findViewById(R.id.premium_button).setVisibility(View.GONE);
            ((Button) findViewById(R.id.premium_status_button)).setText(R.string.premium_details);
        } else {
            findViewById(R.id.premium_button).setVisibility(View.VISIBLE);
            ((Button) findViewById(R.id.premium_status_button)).setText(R.string.premium_title);
        }
    }

    public void onBackClick(View view) {
        PremiumActions.hidePromo(this);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        PremiumActions.showPromo(this);

        EditText editText = findViewById(R.id.time_qty);
        editText.setOnKeyListener((v, keyCode, event) -> onEnterKey(v, keyCode, event));

        prefs = new Preferences(this);
        String goalSteps = (String) prefs.get("planWalk_QTY", "10000");
        // A stored goal that fails Integer.parseInt shows as 10000 in the field. The stored text
        // is unchanged until the user saves.
        int steps = 10000;
        try {
            steps = Integer.parseInt(goalSteps);
        } catch (Exception e) {

        }
        editText.setText(StepFormatter.formatNumberWithSpaces("" + steps));

        findViewById(R.id.faq_button).setOnClickListener(this::openFaq);
        findViewById(R.id.terms_button).setOnClickListener(this::openTerms);
        findViewById(R.id.premium_button).setOnClickListener(this::openPremium);
        findViewById(R.id.support_button).setOnClickListener(this::openSupport);

        updatePremiumButton();

        // The handler runs updatePremiumButton whenever PremiumHelper reports through W().f; it is
        // disposed in onDestroy.
        subscription = PremiumHelper.C().W().f(this::onPremiumStatus);

        // Назначаем callback одним вызовом
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                PremiumActions.hidePromo(SettingsActivity.this);
                // Disabling before re-dispatch lets the default back handling finish the screen
                // instead of looping into this callback.
                setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

        // Runs last, after the layout and the other listeners are in place.
        setupCloseButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscription.dispose();
    }

    public void onFeedbackPress(View view) {
        PremiumActions.sendSupportEmail(this);
    }

    public void onRatePress(View view) {
        PremiumActions.showDialogFragment(this);
    }

    /**
     * Сохраняет новую цель шагов.
     * Проверяет корректность ввода: при ошибке парсинга сбрасывает на дефолт 10000.
     */
    public void onSaveClick(View view) {
        EditText editText = findViewById(R.id.time_qty);
        // Spaces are stripped so a value shown formatted, e.g. "12 000", parses as 12000.
        String goalSteps = editText.getText().toString().replace(" ", "");
        try {
            Integer.parseInt(goalSteps);
        } catch (Exception ex) {
            // Input such as "abc" or "12.5" stores "10000" and closes without the review request.
            prefs.put("planWalk_QTY", "10000");
            finish();
            return;
        }
        if (goalSteps.isEmpty() || "0".equals(goalSteps))
            goalSteps = "10000";

        prefs.put("planWalk_QTY", goalSteps);
        // The review is requested only on a successful save, just before closing.
        PremiumActions.requestReview(this);
        finish();
    }
}
