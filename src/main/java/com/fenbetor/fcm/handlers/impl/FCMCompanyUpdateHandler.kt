/*
 * Merges company ids from FCM messages or actions into the store's newCompanies list and sets
 * newGift when any id is new. It then posts NEW_COMPANIES and NEW_GIFT events. Both entry points
 * share one processedIds list, so an id seen through either path is skipped afterwards.
 */
package com.fenbetor.fcm.handlers.impl

import com.fenbetor.fcm.data.impl.FCMCompanyUpdateData
import com.fenbetor.fcm.data.FCMDataType
import com.fenbetor.fcm.handlers.FCMActionHandler
import com.fenbetor.fcm.handlers.FCMMessageHandler
import com.fenbetor.fcm.models.FCMAction
import com.fenbetor.fcm.models.FCMMessage
import com.fenbetor.fenbetor.data.Store
import com.fenbetor.fenbetor.system.Events

import javax.inject.Inject
import javax.inject.Singleton

import org.greenrobot.eventbus.EventBus

@Singleton
class FCMCompanyUpdateHandler @Inject constructor(
    private val store: Store
): FCMMessageHandler,FCMActionHandler {
    /**
     * Ids already handled by either entry point; entries are never removed here.
     */
    private val processedIds: MutableList<String> = arrayListOf()

    override fun onMessage(message: FCMMessage) {
        // Avoid processing data multiple times
        if (processedIds.contains(message.id)) return
        processedIds.add(message.id)

        // Process data
        message.data
            .filter { it.type == FCMDataType.CompanyUpdate }
            .map { it as FCMCompanyUpdateData }
            .first()
            .let { processData(it) }
    }

    override val requiresNotification: Boolean get() = false

    override fun onAction(action: FCMAction) {
        // Avoid processing data multiple times
        if (processedIds.contains(action.id)) return
        processedIds.add(action.id)

        // Process data
        action.data
            .filter { it.type == FCMDataType.CompanyUpdate }
            .map { it as FCMCompanyUpdateData }
            .first()
            .let { processData(it) }
    }

    override val dataTypes: List<FCMDataType>? get() = listOf(FCMDataType.CompanyUpdate)

    private fun processData(data: FCMCompanyUpdateData) {
        // Get current company list
        val companies = store.newCompanies
        // newGift is true when at least one incoming id, after toInt, is absent from the current
        // list; current [1,2] with ids ["2","5"] gives true.
        store.newGift = data.ids
            .count { !companies.contains(it.toInt()) } > 0

        // Add new companies to list
        data.ids.forEach {
            // A repeated id within data.ids is added once, because contains sees the earlier
            // addition.
            if (!companies.contains(it.toInt())) companies.add(it.toInt())
        }

        // Save updated companies
        store.newCompanies = companies
        // Both events are posted even when no id was new.
        EventBus.getDefault().post(Events.NEW_COMPANIES())
        EventBus.getDefault().post(Events.NEW_GIFT())
    }
}
