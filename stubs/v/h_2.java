/*
 * Stand-in for the bar chart library (see BarChart): the x axis, under or over the bars.
 */
package v;

public class h_2 extends a_2 {
    public enum a_2 {
        BOTTOM
    }

    private a_2 position;

    public void R(a_2 position) {
        this.position = position;
    }
}
