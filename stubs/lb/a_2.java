/*
 * Stand-in for the premium helper library's subscription handle (see PremiumHelper): dispose() ends it.
 */
package lb;

public class a_2 {
    private final Runnable onDispose;

    public a_2(Runnable onDispose) {
        this.onDispose = onDispose;
    }

    public void dispose() {
        onDispose.run();
    }
}
