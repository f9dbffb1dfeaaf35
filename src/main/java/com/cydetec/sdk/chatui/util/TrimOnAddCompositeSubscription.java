/*
 * Collects RxJava subscriptions of one owner so they can be cancelled in a single call, while add
 * prunes finished ones so completed requests don't pile up. All three methods synchronize on the
 * instance, so calls from different threads don't interleave.
 */
package com.cydetec.sdk.chatui.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;

/** Subscriptions of a screen, unsubscribed together; those already done are let go on each add. */
public class TrimOnAddCompositeSubscription {
    private final List<Subscription> mSubscriptions = new ArrayList<>();

    public synchronized void add(Subscription subscription) {
        for (Iterator<Subscription> it = mSubscriptions.iterator(); it.hasNext(); ) {
            if (it.next().isUnsubscribed()) {
                it.remove();
            }
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            mSubscriptions.add(subscription);
        }
    }

    public synchronized boolean hasSubscriptions() {
        return !mSubscriptions.isEmpty();
    }

    /**
     * After this the list is empty and the instance accepts new subscriptions again.
     */
    public synchronized void unsubscribe() {
        for (Subscription subscription : mSubscriptions) {
            subscription.unsubscribe();
        }
        mSubscriptions.clear();
    }
}
