/*
 * The subclass keeps the nested FirebaseResponse<TIInviteResponse> type readable at runtime
 * despite generic erasure.
 */
package com.fenbetor.teacherincentives.impl

import com.google.common.reflect.TypeToken
import com.fenbetor.firebase.FirebaseResponse
import com.fenbetor.teacherincentives.models.TIInviteResponse

class FBTIRepositoryAddToClassInviteResponseType : TypeToken<FirebaseResponse<TIInviteResponse>>()
