/*
 * Declares an abstract view model that exposes a member's name and image, each as a String value
 * and as LiveData.
 */
package com.fenbetor.teacherincentives.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.ViewModel

abstract class TIClassMembersViewModel: ViewModel() {
    abstract val rxName: LiveData<String>
    abstract val name: String
    abstract val rxClassMemberImage: LiveData<String>
    abstract val classMemberImage: String
}
