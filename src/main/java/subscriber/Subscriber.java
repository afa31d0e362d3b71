/*
 * Contract for objects that collect subscriptions; SubscriptionHelper does the work on the mutable
 * list that getSubscriptions returns.
 */
package subscriber;

import java.util.List;

import disposable.Subscription;

/**
 * Holds subscriptions until they are all unsubscribed.
 */
public interface Subscriber {
    void subscribe(Subscription subscription);

    void unsubscribeAll();

    List<Subscription> getSubscriptions();

    /**
     * Called when the subscriber is done with its subscriptions.
     */
    void release();
}
