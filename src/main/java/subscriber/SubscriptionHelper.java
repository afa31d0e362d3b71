/*
 * Implements Subscriber's operations on the list from getSubscriptions. That list must be the
 * subscriber's own mutable list, since entries are added and cleared in place.
 */
package subscriber;

import java.util.List;

import disposable.Subscription;

/**
 * The work behind a Subscriber, done on the list that it hands out.
 */
public final class SubscriptionHelper {
    public static void subscribe(Subscriber subscriber, Subscription subscription) {
        subscriber.getSubscriptions().add(subscription);
    }

    public static void unsubscribeAll(Subscriber subscriber) {
        List<Subscription> subscriptions = subscriber.getSubscriptions();
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
        // Cleared only after every unsubscribe has run, in list order.
        subscriptions.clear();
    }

    public static void release(Subscriber subscriber) {
        unsubscribeAll(subscriber);
    }
}
