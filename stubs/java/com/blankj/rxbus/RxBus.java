/*
 * Stand-in for RxBus (com.blankj.rxbus.RxBus), which is not served: an in-process event bus on
 * RxJava 1. post(event, tag) hands the event to every subscriber of that tag whose Callback takes
 * the event's type; unregister(subscriber) drops all of a subscriber's subscriptions.
 */
package com.blankj.rxbus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public final class RxBus {

    public interface Callback<T> {
        void onEvent(T t);
    }

    private static final RxBus DEFAULT = new RxBus();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    private static final class TagEvent {
        final Object event;
        final String tag;

        TagEvent(Object event, String tag) {
            this.event = event;
            this.tag = tag;
        }
    }

    private final Subject<TagEvent, TagEvent> mBus = new SerializedSubject<TagEvent, TagEvent>(PublishSubject.<TagEvent>create());
    private final Map<Object, List<Subscription>> mSubscriptions = new HashMap<Object, List<Subscription>>();

    private RxBus() {
    }

    public void post(Object event, String tag) {
        mBus.onNext(new TagEvent(event, tag));
    }

    public <T> void subscribe(Object subscriber, final String tag, final Class<T> eventType, final Callback<T> callback) {
        Subscription s = mBus.filter(new Func1<TagEvent, Boolean>() {
            @Override
            public Boolean call(TagEvent e) {
                return (tag == null ? e.tag == null : tag.equals(e.tag)) && eventType.isInstance(e.event);
            }
        }).subscribe(new Action1<TagEvent>() {
            @Override
            public void call(TagEvent e) {
                callback.onEvent(eventType.cast(e.event));
            }
        });
        synchronized (mSubscriptions) {
            List<Subscription> list = mSubscriptions.get(subscriber);
            if (list == null) {
                list = new ArrayList<Subscription>();
                mSubscriptions.put(subscriber, list);
            }
            list.add(s);
        }
    }

    public void unregister(Object subscriber) {
        List<Subscription> list;
        synchronized (mSubscriptions) {
            list = mSubscriptions.remove(subscriber);
        }
        if (list != null) {
            for (Subscription s : list) {
                s.unsubscribe();
            }
        }
    }
}
