// Stand-in for android.arch.lifecycle:reactivestreams' LiveDataReactiveStreams (not served).
// fromPublisher: a LiveData that subscribes while it has active observers and posts each item.
// toPublisher: a Publisher that observes the LiveData for the owner's lifecycle (so it emits only
// while the owner is at least started and stops on destroy), honouring the subscriber's demand.
package android.arch.lifecycle;

import android.arch.core.executor.ArchTaskExecutor;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

public final class LiveDataReactiveStreams {
    private LiveDataReactiveStreams() {
    }

    public static <T> LiveData<T> fromPublisher(final Publisher<T> publisher) {
        return new LiveData<T>() {
            private final AtomicReference<Subscription> subscription = new AtomicReference<>();

            @Override
            protected void onActive() {
                super.onActive();
                publisher.subscribe(new Subscriber<T>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        if (subscription.compareAndSet(null, s)) s.request(Long.MAX_VALUE);
                        else s.cancel();
                    }

                    @Override
                    public void onNext(T item) {
                        postValue(item);
                    }

                    @Override
                    public void onError(final Throwable t) {
                        subscription.set(null);
                        ArchTaskExecutor.getInstance().executeOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                throw new RuntimeException("LiveData does not handle errors. Errors from publishers should be handled upstream and propagated as state", t);
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                        subscription.set(null);
                    }
                });
            }

            @Override
            protected void onInactive() {
                super.onInactive();
                Subscription s = subscription.getAndSet(null);
                if (s != null) s.cancel();
            }
        };
    }

    public static <T> Publisher<T> toPublisher(final LifecycleOwner lifecycle, final LiveData<T> liveData) {
        return new Publisher<T>() {
            @Override
            public void subscribe(final Subscriber<? super T> subscriber) {
                subscriber.onSubscribe(new Subscription() {
                    private long requested;
                    private boolean canceled;
                    private boolean observing;
                    private T latest;
                    private final Observer<T> observer = new Observer<T>() {
                        @Override
                        public void onChanged(T value) {
                            if (canceled) return;
                            if (requested > 0) {
                                latest = null;
                                requested--;
                                subscriber.onNext(value);
                            } else {
                                latest = value;
                            }
                        }
                    };

                    @Override
                    public void request(final long n) {
                        ArchTaskExecutor.getInstance().executeOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (canceled) return;
                                if (n <= 0) {
                                    cancelOnMain();
                                    subscriber.onError(new IllegalArgumentException("Non-positive request"));
                                    return;
                                }
                                requested = requested + n < 0 ? Long.MAX_VALUE : requested + n;
                                if (!observing) {
                                    observing = true;
                                    liveData.observe(lifecycle, observer);
                                } else if (latest != null) {
                                    T value = latest;
                                    latest = null;
                                    requested--;
                                    subscriber.onNext(value);
                                }
                            }
                        });
                    }

                    @Override
                    public void cancel() {
                        ArchTaskExecutor.getInstance().executeOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                cancelOnMain();
                            }
                        });
                    }

                    private void cancelOnMain() {
                        if (canceled) return;
                        canceled = true;
                        if (observing) liveData.removeObserver(observer);
                        latest = null;
                    }
                });
            }
        };
    }
}
