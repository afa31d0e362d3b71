/*
 * Stand-in for the bar chart library (see BarChart): turns a position on an axis into its label.
 */
package x;

public interface c {
    String a(float value, v.a_2 axis);
}
