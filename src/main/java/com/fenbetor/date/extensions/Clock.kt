package com.fenbetor.date.extensions

import com.fenbetor.di.ComponentInjectMap

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * Clock readings come from the application component's clock rather than the device clock.
 */
object Clock {
    /**
     * Returns a secure date time
     *
     * @return current secure date time
     */
    fun now(): LocalDateTime = ComponentInjectMap.applicationComponent
        .clock
        .secureDateTime()
        .date

    /**
     * Returns a secure time
     *
     * @return current secure time
     */
    fun currentTime() : LocalTime {
        // Goes through the same injected component as now(), so it needs the application component
        // to exist.
        return ComponentInjectMap.applicationComponent
            .clock
            .secureTime()
            .date
    }

    /**
     * Returns a secure date
     *
     * @return current secure date
     */
    fun currentDate() : LocalDate {
        return ComponentInjectMap.applicationComponent
            .clock
            .secureDate()
            .date
    }

    /**
     * Returns a secure date time
     *
     * @return current secure zoned date time
     */
    fun zonedNow(): ZonedDateTime = ComponentInjectMap.applicationComponent
        .clock
        .secureDateTime()
        .date
        .atZone(ZoneId.systemDefault())
}
