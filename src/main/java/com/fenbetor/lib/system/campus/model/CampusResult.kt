package com.fenbetor.lib.system.campus.model

/**
 * Sealed, so a when expression over it must cover every subclass.
 */
sealed class CampusResult
