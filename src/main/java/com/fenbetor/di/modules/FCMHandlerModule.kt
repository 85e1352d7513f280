/*
 * Dagger gathers these contributions into a Map<String, KSerializer<*>>, a Set<FCMMessageHandler>
 * and a Set<FCMActionHandler> for injection elsewhere. The map key is the string used to look up a
 * serializer. FCMCompanyUpdateHandler joins both handler sets, while FCMNavigationHandler joins
 * only the action set.
 */
package com.fenbetor.di.modules

import com.fenbetor.fcm.data.impl.FCMCompanyUpdateData
import com.fenbetor.fcm.data.impl.FCMNavigateData
import com.fenbetor.fcm.handlers.FCMActionHandler
import com.fenbetor.fcm.handlers.FCMMessageHandler
import com.fenbetor.fcm.handlers.impl.FCMCompanyUpdateHandler
import com.fenbetor.fcm.handlers.impl.FCMNavigationHandler
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import dagger.multibindings.IntoSet
import dagger.multibindings.StringKey
import kotlinx.serialization.KSerializer

@Module
class FCMHandlerModule {

    /**
     * Two providers with the same StringKey would be a Dagger compile error, so each new message
     * key must be unique.
     */
    @Provides
    @IntoMap
    @StringKey("company_update")
    fun provideCompanyUpdateSerializer(): KSerializer<*> {
        return FCMCompanyUpdateData.serializer()
    }

    @Provides
    @IntoMap
    @StringKey("navigate")
    fun provideNavigateSerializer(): KSerializer<*> {
        return FCMNavigateData.serializer()
    }

    @Provides
    @IntoSet
    fun provideCompanyUpdateMessageHandler(handler: FCMCompanyUpdateHandler): FCMMessageHandler {
        return handler
    }

    @Provides
    @IntoSet
    fun provideCompanyUpdateActionHandler(handler: FCMCompanyUpdateHandler): FCMActionHandler {
        return handler
    }

    @Provides
    @IntoSet
    fun provideNavigationHandler(handler: FCMNavigationHandler): FCMActionHandler {
        return handler
    }

}
