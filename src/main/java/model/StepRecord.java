/*
 * Immutable day record passed between StepService, StepDataStore and the screens. Steps stay text
 * to match the store's TEXT column, so readers parse it.
 */
package model;

/**
 * Шаги за один день: дата "yyyy-MM-dd" и число шагов строкой.
 */
public class StepRecord {
    private final String date;
    private final String steps;

    public StepRecord(String date, String steps) {
        this.date = date;
        this.steps = steps;
    }

    public String getDate() {
        return date;
    }

    public String getSteps() {
        return steps;
    }

    @Override
    public String toString() {
        return "StepRecord{date=" + date + ", steps=" + steps + "}";
    }
}
