/*
 * Registers push notification handlers in a string-keyed map, so a consumer can pick a handler by
 * a key such as "message" or "company_update". A key that is not in the map has no handler.
 */
package com.fenbetor.di.modules

import com.fenbetor.fenbetor.notifications.models.MessageProvider
import com.fenbetor.fenbetor.notifications.models.PushNotificationHandler
import com.fenbetor.fenbetor.notifications.services.handlers.CompanyUpdateHandler
import com.fenbetor.fenbetor.notifications.services.handlers.MessageHandler

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import dagger.multibindings.StringKey

@Module
abstract class PushNotificationModule {

    @Binds
    @StringKey("message")
    @IntoMap
    abstract fun bindMessageNotificationHandler(messageHandler : MessageHandler) : PushNotificationHandler

    @Binds
    @StringKey("company_update")
    @IntoMap
    abstract fun bindCompanyUpdateNotificationHandler(companyUpdateHandler: CompanyUpdateHandler) : PushNotificationHandler

    /**
     * MessageHandler is unscoped here, so it may be a different instance from the one in the
     * handler map unless the class is scoped itself.
     */
    @Binds
    abstract fun bindMessageProvider(messageHandler: MessageHandler) : MessageProvider
}
