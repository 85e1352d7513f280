/*
 * Routes lifecycle events to ServiceAccessor, calling bindService on ON_CREATE and unbindService
 * on ON_DESTROY. All other events do nothing.
 */
package com.fenbetor.fenbetor.services;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class ServiceAccessor_LifecycleAdapter implements GeneratedAdapter {
    final ServiceAccessor receiver;

    ServiceAccessor_LifecycleAdapter(ServiceAccessor receiver) {
        this.receiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The receiver has no ON_ANY handlers, so the onAny pass returns without calling anything.
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_CREATE) {
            // When a logger is present it decides whether this call goes ahead, which keeps a
            // method from running twice for one event. With no logger the call always runs.
            if (!hasLogger || logger.approveCall("bindService", 1)) {
                receiver.bindService();
            }
            return;
        }

        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("unbindService", 1)) {
                receiver.unbindService();
            }
            return;
        }
    }
}
