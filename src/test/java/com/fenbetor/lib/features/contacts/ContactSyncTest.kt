package com.fenbetor.lib.features.contacts

import com.fenbetor.fenbetor.freePoints.models.InvitedContactModel
import com.fenbetor.fenbetor.freePoints.models.toJSON
import com.fenbetor.lib.features.contacts.models.ContactModel
import com.fenbetor.lib.features.contacts.models.ContactSyncBatch
import com.fenbetor.lib.temporal.ClockDriver
import com.fenbetor.lib.temporal.date.LocalDateTime
import com.fenbetor.lib.temporal.date.ZonedDateTime
import com.fenbetor.lib.temporal.driver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ContactSyncTest {
    /**
     * Each number is 555000 followed by the four-digit index, so contact 101 is "5550000101".
     */
    private fun contacts(count: Int) = (1..count).map { ContactModel("Friend $it", "555000%04d".format(it)) }

    @Test
    fun numbersGoOutInPagesOfAHundredUnderOneBatchId() {
        driver = object : ClockDriver {
            override fun secureLocalDateTime() = LocalDateTime("2020-01-01 10:00:00")
            override fun secureZonedDateTime() = ZonedDateTime("2020-01-01 10:00:00+00:00")
        }
        // 250 contacts split into pages of 100, 100 and 50.
        val requests = ContactSyncBatch.from(contacts(250)).requests(isFromLeaderBoard = true)

        assertEquals(listOf(100, 100, 50), requests.map { it.contacts.size })
        assertEquals(listOf(1, 2, 3), requests.map { it.meta.page })
        assertEquals(listOf(3, 3, 3), requests.map { it.meta.total_pages })
        assertEquals(listOf(false, false, true), requests.map { it.meta.last_page })
        assertEquals(1, requests.map { it.meta.unique_batch_id }.toSet().size)
        assertTrue(requests.all { it.meta.leaderboard_view })
        // The second page starts at the 101st contact.
        assertEquals("5550000101", requests[1].contacts.first())
        // Exactly 100 contacts make one page, with no empty second page.
        assertEquals(listOf(1), ContactSyncBatch.from(contacts(100)).requests(false).map { it.meta.total_pages })
        // No contacts means no requests at all, not one empty page.
        assertTrue(ContactSyncBatch.from(emptyList()).requests(false).isEmpty())
    }

    @Test
    fun invitedNumbersKeepDigitsAndGainTheCountryCode() {
        fun number(raw: String) = InvitedContactModel(ContactModel("Kim", raw), "https://invite.example/x").toJSON()["number"].asString
        assertEquals("15551234567", number("(555) 123-4567"))
        // A number that already has the leading 1 does not get a second one.
        assertEquals("15551234567", number("+1 555 123 4567"))
        // Even an empty number gains the country code.
        assertEquals("1", number(""))
    }
}
