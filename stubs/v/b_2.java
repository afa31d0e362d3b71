/*
 * Stand-in for the bar chart library (see BarChart): a part of the chart that can be switched off.
 */
package v;

public class b_2 {
    private boolean enabled = true;

    public void g(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
