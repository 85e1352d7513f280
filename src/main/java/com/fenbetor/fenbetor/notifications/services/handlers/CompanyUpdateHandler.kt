package com.fenbetor.fenbetor.notifications.services.handlers

import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.notifications.models.PushNotificationHandler
import com.fenbetor.fenbetor.system.Events
import com.google.gson.JsonObject
import org.greenrobot.eventbus.EventBus
import javax.inject.Inject

/**
 * Legacy "company_update" push: {"type": "company_update", "ids": [...]}. New company ids are
 * added to the store's list, as FCMCompanyUpdateHandler does for the FCM push.
 */
class CompanyUpdateHandler @Inject constructor() : PushNotificationHandler {
    override fun onHandle(map: JsonObject) {
        // Without an ids array, return without storing anything or posting events.
        val ids = map.getAsJsonArray("ids")?.map { it.asInt } ?: return
        val companies = Store.instance.newCompanies
        // Checked before the adds below, or it would always be false; ids [3,5] against [3] gives
        // true.
        Store.instance.newGift = ids.count { !companies.contains(it) } > 0
        // An id repeated within one push is added once.
        ids.forEach { if (!companies.contains(it)) companies.add(it) }
        Store.instance.newCompanies = companies
        EventBus.getDefault().post(Events.NEW_COMPANIES())
        EventBus.getDefault().post(Events.NEW_GIFT())
    }
}
