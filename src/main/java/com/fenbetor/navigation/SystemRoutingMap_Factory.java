/*
 * Creates SystemRoutingMap objects, which need no dependencies, so one shared, stateless factory
 * instance serves every caller of create.
 */
package com.fenbetor.navigation;

import dagger.internal.Factory;

public final class SystemRoutingMap_Factory implements Factory<SystemRoutingMap> {
    private static final SystemRoutingMap_Factory INSTANCE = new SystemRoutingMap_Factory();

    @Override
    public SystemRoutingMap get() {
        return new SystemRoutingMap();
    }

    public static SystemRoutingMap_Factory create() {
        return INSTANCE;
    }
}
