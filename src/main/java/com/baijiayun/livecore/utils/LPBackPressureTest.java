/*
 * A hand-run console check of how an LPKVOSubject feeds its subscribers. The subject starts at 2,
 * the subscriber test1 is attached, the value changes to 3, test2 is attached, and the value
 * changes to 4. The printed lines show which values each subscriber received. Each subscriber
 * blocks 100 ms per item to act as a slow consumer, and main then sleeps 20 seconds so the output
 * has time to appear.
 */
package com.baijiayun.livecore.utils;

import com.baijiayun.livebase.utils.LPKVOSubject;
import io.reactivex.FlowableEmitter;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 测试RxJava背压性质
 */
class LPBackPressureTest {

    /**
     * Time each subscriber blocks inside onNext, so that items can arrive faster than they are
     * handled.
     */
    private static final int SUBSCRIBER_HANDLE_TIME_MILLISECOND = 100;

    public static void main(String[] args) {
        LPKVOSubject<Integer> subject = new LPKVOSubject<>(2);
        subject.newObservableOfParameterChanged().subscribe(makeSubscriber("test1"));
        subject.setParameter(3);
        // test2 subscribes only after the change to 3, so its output shows whether a late
        // subscriber gets the current value or only the later change to 4.
        subject.newObservableOfParameterChanged().subscribe(makeSubscriber("test2"));
        subject.setParameter(4);
        //wait for stop
        try {
            Thread.sleep(20_000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    /**
     * Emits 0 through 399 in a tight loop and then completes, a burst far faster than a 100 ms
     * consumer can take.
     */
    private static void sendInteger(FlowableEmitter<Integer> emitter) {
        for (int i = 0; i < 400; i++) {
            emitter.onNext(i);
        }
        emitter.onComplete();
    }

    private static Subscriber<Integer> makeSubscriber(String name) {
        return new Subscriber<Integer>() {

            @Override
            public void onSubscribe(Subscription subscription) {
            }

            @Override
            public void onError(Throwable e) {
                System.out.println(name + ":    error");
                e.printStackTrace();
            }

            @Override
            public void onNext(Integer integer) {
                System.out.println(name + ":    onNext: " + integer);
                try {
                    // Blocks the thread that delivers the item, so the next item waits for this
                    // sleep to end.
                    Thread.sleep(SUBSCRIBER_HANDLE_TIME_MILLISECOND);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onComplete() {
                System.out.println(name + ":    onCompleted");
            }
        };
    }
}
