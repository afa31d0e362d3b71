/*
 * Callback that receives an AssertionError through its single method.
 */
package app.logging;

public interface AssertionListener {
    void onAssertionError(AssertionError error);
}
