/*
 * Subclassing TypeToken keeps the invite-request type readable at runtime.
 */
package com.fenbetor.teacherincentives.impl

import com.google.common.reflect.TypeToken
import com.fenbetor.teacherincentives.models.TIInviteRequest

class FBTIRepositoryAddToClassInviteRequestType : TypeToken<TIInviteRequest>()
