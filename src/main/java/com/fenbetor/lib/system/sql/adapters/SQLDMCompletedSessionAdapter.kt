/*
 * Bundles the column adapters for the completed-session rows: JSON text for the location and
 * distraction lists, Long milliseconds for durations and UTC text for date-times.
 */
package com.fenbetor.lib.system.sql.adapters

import com.fenbetor.lib.features.drive.SQLDMCompletedSession
import com.fenbetor.lib.features.drive.models.DMDistraction
import com.fenbetor.lib.system.gps.models.Location
import kotlinx.serialization.list

/**
 * The arguments are positional, so they must follow the parameter order of the Adapter
 * constructor.
 */
val dmCompletedSessionAdapter = SQLDMCompletedSession.Adapter(
        SerializableAdapter(Location.serializer().list),
        SerializableAdapter(DMDistraction.serializer().list),
        DurationAdapter(),
        DurationAdapter(),
        ZonedDateTimeAdapter(),
        ZonedDateTimeAdapter()
)
