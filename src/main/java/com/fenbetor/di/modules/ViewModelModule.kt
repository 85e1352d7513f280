/*
 * Builds a Dagger multibound map of ViewModels. Each abstract @Binds @IntoMap method adds one
 * entry, keyed by the class named in @ViewModelKey, whose value produces an instance of the
 * parameter's concrete type exposed only as ViewModel. In all entries but one the key differs from
 * the parameter type: for example GoalViewModel maps to PPGoalViewModel, and
 * GiftsViewModelInterface maps to GiftsViewModel. A lookup must therefore use the key class, and
 * asking for PPGoalViewModel finds nothing. BizCardsListViewModel is the only entry keyed by its
 * own class. No binding carries a scope, and the region markers only group entries; their order
 * does not affect the map.
 */
package com.fenbetor.di.modules

import android.arch.lifecycle.ViewModel
import com.fenbetor.di.keys.ViewModelKey
import com.fenbetor.fenbetor.bizcards.BizCardsListViewModel
import com.fenbetor.fenbetor.earning.campus.viewmodels.CampusViewModel
import com.fenbetor.fenbetor.earning.campus.viewmodels.impl.PPCampusViewModel
import com.fenbetor.fenbetor.earning.goal.viewmodels.GoalViewModel
import com.fenbetor.fenbetor.earning.goal.viewmodels.impl.PPGoalViewModel
import com.fenbetor.fenbetor.earning.viewmodels.EarningSessionViewModel
import com.fenbetor.fenbetor.earning.viewmodels.impl.PPEarningSessionViewModel
import com.fenbetor.fenbetor.freePoints.ContactsViewModel
import com.fenbetor.fenbetor.freePoints.ContactsViewModelInterface
import com.fenbetor.fenbetor.gifts.suggestBusiness.viewModels.RequestBusinessViewModelInterface
import com.fenbetor.fenbetor.gifts.suggestBusiness.viewModels.impl.RequestBusinessViewModel
import com.fenbetor.fenbetor.gifts.viewModels.GiftsViewModelInterface
import com.fenbetor.fenbetor.gifts.viewModels.StoreProfileViewModel
import com.fenbetor.fenbetor.gifts.viewModels.StoreProfileViewModelInterface
import com.fenbetor.fenbetor.gifts.viewModels.impl.GiftsViewModel
import com.fenbetor.fenbetor.login.LogoutViewModel
import com.fenbetor.fenbetor.login.PPLogoutViewModel
import com.fenbetor.fenbetor.onboarding.viewModels.OBClassInviteCodeVM
import com.fenbetor.fenbetor.onboarding.viewModels.OBContinueTeacherVM
import com.fenbetor.fenbetor.onboarding.viewModels.OBIntroVM
import com.fenbetor.fenbetor.onboarding.viewModels.OBLocationPermissionVM
import com.fenbetor.fenbetor.onboarding.viewModels.OBNameEmailVM
import com.fenbetor.fenbetor.onboarding.viewModels.OBPhoneVM
import com.fenbetor.fenbetor.onboarding.viewModels.OBSchoolPickerVM
import com.fenbetor.fenbetor.onboarding.viewModels.OBSchoolVM
import com.fenbetor.fenbetor.onboarding.viewModels.OBSmsCodeVM
import com.fenbetor.fenbetor.onboarding.viewModels.OBSuggestSchoolVM
import com.fenbetor.fenbetor.onboarding.viewModels.OBTeacherStudentVM
import com.fenbetor.fenbetor.onboarding.viewModels.OBTutorialsVM
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBClassInviteCodeVM
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBContinueTeacherVM
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBIntroVM
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBLocationPermissionVM
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBNameEmailVM
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBPhoneVM
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBSchoolPickerVM
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBSchoolVM
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBSmsCodeVM
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBSuggestSchoolVM
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBTeacherStudentVM
import com.fenbetor.fenbetor.onboarding.viewModels.impl.PPOBTutorialsVM
import com.fenbetor.fenbetor.search.viewModel.PPSearchResultsViewModel
import com.fenbetor.fenbetor.search.viewModel.SearchResultsViewModel
import com.fenbetor.teacherincentives.viewmodel.TIBaseViewModel
import com.fenbetor.teacherincentives.viewmodel.TIClassMembersViewModel
import com.fenbetor.teacherincentives.viewmodel.TIClassScheduleViewModel
import com.fenbetor.teacherincentives.viewmodel.TIClassTabViewModel
import com.fenbetor.teacherincentives.viewmodel.TIClassViewModel
import com.fenbetor.teacherincentives.viewmodel.TIEarningViewModel
import com.fenbetor.teacherincentives.viewmodel.TIIncentiveReceiptViewModel
import com.fenbetor.teacherincentives.viewmodel.TIIncentiveViewModel
import com.fenbetor.teacherincentives.viewmodel.impl.PPTIBaseViewModel
import com.fenbetor.teacherincentives.viewmodel.impl.PPTIClassMembersViewModel
import com.fenbetor.teacherincentives.viewmodel.impl.PPTIClassScheduleViewModel
import com.fenbetor.teacherincentives.viewmodel.impl.PPTIClassTabViewModel
import com.fenbetor.teacherincentives.viewmodel.impl.PPTIClassViewModel
import com.fenbetor.teacherincentives.viewmodel.impl.PPTIEarningViewModel
import com.fenbetor.teacherincentives.viewmodel.impl.PPTIIncentiveReceiptViewModel
import com.fenbetor.teacherincentives.viewmodel.impl.PPTIIncentiveViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * View Model Module for dagger
 */
@Module
abstract class ViewModelModule {

    // region "BizCards"
    @Binds
    @IntoMap
    @ViewModelKey(BizCardsListViewModel::class)
    abstract fun bindBizCardsListViewModel(bizCardsListViewModel: BizCardsListViewModel): ViewModel
    // endregion

    // region "Campus"
    /**
     * @param campusViewModel the campus view model
     */
    @Binds
    @IntoMap
    @ViewModelKey(CampusViewModel::class)
    abstract fun bindCampusViewModel(campusViewModel: PPCampusViewModel): ViewModel
    // endregion

    // region "Contacts"
    /**
     * @param contactsViewModel Contact View model
     */
    @Binds
    @IntoMap
    @ViewModelKey(ContactsViewModelInterface::class)
    abstract fun bindContactsViewModel(contactsViewModel: ContactsViewModel) : ViewModel
    // endregion

    // region "EarningSession"
    /**
     * @param earningSessionViewModel the Earning Session View model
     */
    @Binds
    @IntoMap
    @ViewModelKey(EarningSessionViewModel::class)
    abstract fun bindEarningSessionViewModel(earningSessionViewModel: PPEarningSessionViewModel): ViewModel
    // endregion

    // region "Gifts"
    /**
     * @param giftsViewModel provides an instance of a gifts VM interface
     */
    @Binds
    @IntoMap
    @ViewModelKey(GiftsViewModelInterface::class)
    abstract fun bindGiftsViewModel(giftsViewModel: GiftsViewModel): ViewModel
    // endregion

    // region "Goal"
    /**
     * @param goalViewModel the goal view model
     */
    @Binds
    @IntoMap
    @ViewModelKey(GoalViewModel::class)
    abstract fun bindGoalViewModel(goalViewModel: PPGoalViewModel): ViewModel
    // endregion

    // region "Logout"
    @Binds
    @IntoMap
    @ViewModelKey(LogoutViewModel::class)
    abstract fun bindLogoutViewModel(logoutViewModel: PPLogoutViewModel) : ViewModel
    // endregion

    // region "OnBoarding"

    // region "ClassInviteCode"
    @Binds
    @IntoMap
    @ViewModelKey(OBClassInviteCodeVM::class)
    abstract fun bindOBClassInviteCode(obClassInviteCodeVM: PPOBClassInviteCodeVM) : ViewModel
    // endregion

    // region "ContinueTeacher"
    @Binds
    @IntoMap
    @ViewModelKey(OBContinueTeacherVM::class)
    abstract fun bindOBContinueTeacherVM(obContinueTeacherVM: PPOBContinueTeacherVM) : ViewModel
    // endregion

    // region "Intro"
    @Binds
    @IntoMap
    @ViewModelKey(OBIntroVM::class)
    abstract fun bindOBIntroVM(obIntroVM: PPOBIntroVM) : ViewModel
    // endregion

    // region "LocationPermission"
    @Binds
    @IntoMap
    @ViewModelKey(OBLocationPermissionVM::class)
    abstract fun bindOBLocationPermissionVM(obLocationPermissionVM: PPOBLocationPermissionVM) : ViewModel
    // endregion

    // region "NameEmail"
    @Binds
    @IntoMap
    @ViewModelKey(OBNameEmailVM::class)
    abstract fun bindOBNameEmailVM(obNameEmailVM: PPOBNameEmailVM) : ViewModel
    // endregion

    // region "Phone"
    @Binds
    @IntoMap
    @ViewModelKey(OBPhoneVM::class)
    abstract fun bindOBPhoneVM(obPhoneVM: PPOBPhoneVM) : ViewModel
    // endregion

    // region "SchoolPicker"
    @Binds
    @IntoMap
    @ViewModelKey(OBSchoolPickerVM::class)
    abstract fun bindOBSchoolPickerVM(obSchoolPickerVM: PPOBSchoolPickerVM) : ViewModel
    // endregion

    // region "School"
    @Binds
    @IntoMap
    @ViewModelKey(OBSchoolVM::class)
    abstract fun bindOBSchoolVM(obSchoolVM: PPOBSchoolVM) : ViewModel
    // endregion

    // region "SmsCode"
    @Binds
    @IntoMap
    @ViewModelKey(OBSmsCodeVM::class)
    abstract fun bindOBSmsCodeVM(obSmsCodeVM: PPOBSmsCodeVM) : ViewModel
    // endregion

    // region "SuggestSchool"
    @Binds
    @IntoMap
    @ViewModelKey(OBSuggestSchoolVM::class)
    abstract fun bindOBSuggestSchoolVM(obSuggestSchoolVM: PPOBSuggestSchoolVM) : ViewModel
    // endregion

    // region "TeacherStudent"
    @Binds
    @IntoMap
    @ViewModelKey(OBTeacherStudentVM::class)
    abstract fun bindOBTeacherStudentVM(obTeacherStudentVM: PPOBTeacherStudentVM) : ViewModel
    // endregion

    // region "Tutorials"
    @Binds
    @IntoMap
    @ViewModelKey(OBTutorialsVM::class)
    abstract fun bindOBTutorialsVM(obTutorialsVM: PPOBTutorialsVM) : ViewModel
    // endregion

    // endregion

    // region "RequestBusiness"
    /**
     * @param requestBusinessViewModel the business request view model
     */
    @Binds
    @IntoMap
    @ViewModelKey(RequestBusinessViewModelInterface::class)
    abstract fun bindRequestBusinessViewModel(requestBusinessViewModel: RequestBusinessViewModel): ViewModel
    // endregion

    // region "SearchResults"
    /**
     * @param searchResultsViewModel the search results view model
     */
    @Binds
    @IntoMap
    @ViewModelKey(SearchResultsViewModel::class)
    abstract fun bindSearchResultsViewModel(searchResultsViewModel: PPSearchResultsViewModel): ViewModel
    // endregion

    // region "StoreProfile"
    /**
     * @param storeProfileViewModel the store profile view model
     */
    @Binds
    @IntoMap
    @ViewModelKey(StoreProfileViewModelInterface::class)
    abstract fun bindStoreProfileViewModel(storeProfileViewModel: StoreProfileViewModel): ViewModel
    // endregion

    // region "TeacherIncentives"
    /**
     * @param tiBaseViewModel Base view model for all teacher incentive view models
     */
    @Binds
    @IntoMap
    @ViewModelKey(TIBaseViewModel::class)
    abstract fun bindTIBaseViewModel(tiBaseViewModel: PPTIBaseViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TIClassViewModel::class)
    abstract fun bindTIClassViewModel(tiClassViewModel: PPTIClassViewModel): ViewModel
    /**
     * @param tiClassMembersViewModel Class Members view model for all teacher incentive view models
     */
    @Binds
    @IntoMap
    @ViewModelKey(TIClassMembersViewModel::class)
    abstract fun bindTIClassMembersViewModel(tiClassMembersViewModel: PPTIClassMembersViewModel): ViewModel

    /**
     * This binding has no scope annotation. Each call to the provider stored under
     * TIClassScheduleViewModel therefore constructs PPTIClassScheduleViewModel again and returns a
     * new instance, unless that class declares a scope of its own. Keeping one instance per screen
     * has to come from the code that takes values out of the map, not from this module. Its
     * dependencies are resolved in the component that installs this module, or one it inherits
     * from. A dependency bound only in an unrelated component is not reachable here.
     */
    @Binds
    @IntoMap
    @ViewModelKey(TIClassScheduleViewModel::class)
    abstract fun bindTIClassScheduleViewModel(tiClassScheduleViewModel: PPTIClassScheduleViewModel): ViewModel

    /**
     * Keys in a Dagger map must be unique across every module contributing to it. Declaring
     * TIClassTabViewModel::class a second time, here or in another module feeding the same map, is
     * rejected when the component is generated. Removing this entry still compiles, but the map
     * then has no TIClassTabViewModel key. The gap is only noticed by whatever looks that key up
     * at run time. To add a new ViewModel, copy this pattern with its own key class and
     * implementation parameter. Dagger does not use the method name for lookup.
     */
    @Binds
    @IntoMap
    @ViewModelKey(TIClassTabViewModel::class)
    abstract fun bindTIClassTabViewModel(tiClassTabViewModel: PPTIClassTabViewModel): ViewModel

    /**
     * @param tiEarningViewModel Earning sub tab view model for all teacher incentive view models
     */
    @Binds
    @IntoMap
    @ViewModelKey(TIEarningViewModel::class)
    abstract fun bindTIEarningViewModel(tiEarningViewModel: PPTIEarningViewModel): ViewModel

    /**
     * @param tiIncentiveViewModel Earning sub incentive view model for all teacher incentive view models
     */
    @Binds
    @IntoMap
    @ViewModelKey(TIIncentiveViewModel::class)
    abstract fun bindTIIncentiveViewModel(tiIncentiveViewModel: PPTIIncentiveViewModel): ViewModel

    /**
     * @param tiIncentiveReceiptViewModel Earning sub incentive receipt view model for all teacher incentive view models
     */
    @Binds
    @IntoMap
    @ViewModelKey(TIIncentiveReceiptViewModel::class)
    abstract fun bindTIIncentiveReceiptViewModel(tiIncentiveReceiptViewModel: PPTIIncentiveReceiptViewModel): ViewModel
    // endregion
}
