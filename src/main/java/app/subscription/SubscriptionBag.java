/*
 * A Subscriber that owns a list of subscriptions and hands every subscribe, unsubscribe and
 * release call to SubscriptionHelper. It passes itself to the helper, so the helper acts on this
 * bag.
 */
package app.subscription;

import java.util.ArrayList;
import java.util.List;

import disposable.Subscription;
import subscriber.Subscriber;
import subscriber.SubscriptionHelper;

final class SubscriptionBag implements Subscriber {
    private final List<Subscription> subscriptions = new ArrayList<>();

    public SubscriptionBag() {}

    @Override
    public void subscribe(Subscription subscription) {
        SubscriptionHelper.subscribe(this, subscription);
    }

    @Override
    public void unsubscribeAll() {
        SubscriptionHelper.unsubscribeAll(this);
    }

    @Override
    public List<Subscription> getSubscriptions() {
        // Returns the live list rather than a copy, so any change made through it changes this
        // bag.
        return subscriptions;
    }

    @Override
    public void release() {
        SubscriptionHelper.release(this);
    }
}
