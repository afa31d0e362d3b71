/*
 * Checks that SubscriptionBag ends subscriptions in the order they were added and empties itself.
 * It also checks that release ends one added after that.
 */
package app.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionBagTest {

    @Test
    public void unsubscribeAllEndsEachSubscriptionAndEmptiesTheBag() {
        List<String> ended = new ArrayList<>();
        SubscriptionBag bag = new SubscriptionBag();
        bag.subscribe(() -> ended.add("steps"));
        bag.subscribe(() -> ended.add("premium"));
        assertEquals(2, bag.getSubscriptions().size());

        bag.unsubscribeAll();
        // Each lambda records its name when unsubscribed, so the list shows the order.
        assertEquals(List.of("steps", "premium"), ended);
        assertTrue(bag.getSubscriptions().isEmpty());

        bag.subscribe(() -> ended.add("history"));
        bag.release();
        // Three in total: the two earlier ones are not ended a second time.
        assertEquals(3, ended.size());
        assertTrue(bag.getSubscriptions().isEmpty());
    }
}
