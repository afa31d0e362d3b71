/*
 * Something that can be ended; SubscriptionHelper calls unsubscribe on each one held.
 */
package disposable;

public interface Subscription {
    void unsubscribe();
}
