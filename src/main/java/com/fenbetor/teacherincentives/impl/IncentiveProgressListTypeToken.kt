/*
 * Holds the List<TIIncentiveProgress> type so its element class can be recovered by reflection.
 */
package com.fenbetor.teacherincentives.impl

import com.google.common.reflect.TypeToken
import com.fenbetor.teacherincentives.models.TIIncentiveProgress

class IncentiveProgressListTypeToken : TypeToken<List<TIIncentiveProgress>>()
