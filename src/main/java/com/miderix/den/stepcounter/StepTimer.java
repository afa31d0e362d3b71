package com.miderix.den.stepcounter;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;

/**
 * Таймер паузы шагомера.
 * Позволяет приостановить подсчёт шагов на заданное время.
 * Время окончания хранится в SharedPreferences.
 */
public class StepTimer {
    /**
     * A long, so time * MINUTE_MILLIS is computed in long arithmetic. 240 minutes gives 14 400 000
     * ms.
     */
    private static final long MINUTE_MILLIS = 60 * 1000; // 60 секунд

    /**
     * Возвращает timestamp окончания паузы.
     */
    private static long getTimeToEnd(Context context) {
        SharedPreferences sp = context.getSharedPreferences("myAwesomePreferences", Context.MODE_PRIVATE);
        // 0 is the "no pause" value written by clearTimer and isExpired.
        return sp.getLong("TimeToEnd", 0);
    }

    /**
     * Форматирует оставшееся время в "HH:mm:ss" вид.
     * Если таймер истёк — очищает и возвращает пустую строку.
     */
    static String formatRemaining(Context context) {
        long endTime = getTimeToEnd(context);
        // With no pause set, endTime is 0, timeLeft is negative, and the branch below clears and
        // returns "".
        long timeLeft = endTime - new Date().getTime();

        // Таймер ещё не запущен или уже истёк — сбрасываем
        if (timeLeft < 0) {
            clearTimer(context);
            return "";
        }

        // Example: 5 400 000 ms left gives 01:30:00.
        long h = timeLeft / 1000 / 3600;
        long m = (timeLeft / 1000 % 3600) / 60;
        long s = timeLeft / 1000 % 60;
        return String.format("%02d:%02d:%02d", h, m, s);
    }

    /**
     * Проверяет, истёк ли таймер.
     * Если время паузы прошло — сбрасывает таймер.
     */
    public static boolean isExpired(Context context) {
        final long endOfTimer = getTimeToEnd(context);
        if (endOfTimer == 0) {
            // Таймер не запускался или уже сброшен
            return true;
        }
        Date endDate = new Date(endOfTimer);
        // A strict after check: at exactly the end time the counter still counts as paused.
        if (new Date().after(endDate)) {
            // Время вышло — очищаем
            saveTimeToEnd(context, 0);
            return true;
        }
        return false;
    }

    /**
     * Сбрасывает таймер паузы.
     */
    static void clearTimer(Context context) {
        saveTimeToEnd(context, 0);
    }

    private static void saveTimeToEnd(Context context, long timeEnd) {
        SharedPreferences sp = context.getSharedPreferences("myAwesomePreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("TimeToEnd", timeEnd);
        // commit writes to disk before returning, on the calling thread.
        editor.commit();
    }

    /**
     * Запускает таймер паузы на time минут от текущего момента.
     */
    public static void startTimer(Context context, int time) {
        final long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
        // Calendar and Date both use epoch milliseconds, so the stored value compares directly
        // with new Date().getTime().
        final long endTimeInMillis = currentTimeInMillis + time * MINUTE_MILLIS;
        saveTimeToEnd(context, endTimeInMillis);
    }
}
