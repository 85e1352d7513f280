/*
 * Runs the onboarding school picker screen: a skeleton placeholder shows while the view model
 * reports loading, and the content shows otherwise. The list shows nearby-school data from the
 * view model until a search result exists, and then the search result replaces it. Search text is
 * debounced, and each non-empty query starts a lookup under a fresh job after the previous one is
 * cancelled. Clearing the field sends null, which brings the nearby list back. The collectors
 * start in onViewCreated and are cancelled in onDestroyView.
 */
package com.fenbetor.fenbetor.onboarding

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout

import com.jakewharton.rxbinding2.widget.RxTextView
import com.fenbetor.channel.asFlow
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.onboarding.viewModels.OBSchoolPickerVM
import com.fenbetor.fenbetor.system.ScopedFragment

import io.reactivex.BackpressureStrategy

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combineLatest
import kotlinx.coroutines.flow.debounce

class OBSchoolPickerFragment : ScopedFragment() {
    private lateinit var _viewModel: OBSchoolPickerVM
    /**
     * Holds the latest search result, starting at null. Null means no search is active, so the
     * nearby list wins in setupSchools. Being conflated, it keeps only the newest value, and a new
     * subscriber gets it at once.
     */
    private val _searched = ConflatedBroadcastChannel<List<Bundle>?>(null)
    /**
     * Parent of the current search lookup. It is cancelled and replaced on every debounced text
     * change.
     */
    private var _searchJob = Job()


    override fun onCreate(savedInstanceState: Bundle?) {
        // The arguments are required here, because they go into the view model factory through
        // ViewModelArgsModule.
        val passingData = arguments!!
        _viewModel = ViewModelProviders.of(
            this,
            ComponentInjectMap.applicationComponent.plusViewModel(ViewModelArgsModule(passingData)).factory
        ).get(OBSchoolPickerVM::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.ob_school_picker_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager is set here, and setupSchools later assigns the adapter.
        setupList()
        setupLoading()
        setupSchools()
        setupSearching()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the children of the fragment's scope job, which stops the collectors launched
        // from onViewCreated.
        job.cancelChildren()
    }

    private fun setupList(){
        val schoolListView = view!!.findViewById<RecyclerView>(R.id.schoolList)
        schoolListView.layoutManager = LinearLayoutManager(context)
    }

    private fun setupLoading() = launch {
        _viewModel.listenLoading()?.collect {

            //SWITCHING TO MAIN DISPATCHER
            withContext(Dispatchers.Main) {
                // True shows the skeleton and hides the content; false does the reverse.
                if(it) {
                    view!!
                        .findViewById<ConstraintLayout>(R.id.skeletonView)
                        ?.let { root ->
                            root.visibility = View.VISIBLE
                        }
                    view!!
                        .findViewById<LinearLayout>(R.id.contentView)
                        ?.let { root ->
                            root.visibility = View.GONE
                        }
                }
                else {
                    view!!
                        .findViewById<ConstraintLayout>(R.id.skeletonView)
                        ?.let { root ->
                            root.visibility = View.GONE
                        }
                    view!!
                        .findViewById<LinearLayout>(R.id.contentView)
                        ?.let { root ->
                            root.visibility = View.VISIBLE
                        }
                }
            }
        }
    }
    private fun setupSchools() = launch {
        val nearbyFlow = _viewModel.listenNearBySchoolArgs()
        val searchedFlow = _searched.asFlow()

        // Emits once both flows have a value, preferring a non-null search result. For example:
        // nearby emits A while searched is null, so A shows; searched then becomes B, so B shows;
        // searched goes back to null, so A shows again.
        nearbyFlow.combineLatest(searchedFlow){ a,b -> b ?: a}.collect {
            //SWITCHING TO MAIN DISPATCHER
            withContext(Dispatchers.Main) {
                // A new adapter is built for every emission rather than updating the existing one.
                view!!
                    .findViewById<RecyclerView>(R.id.schoolList)
                    .let { root ->
                        root.adapter = OBSchoolPickerAdapter(it)
                    }
            }
        }
    }

    private fun setupSearching() = launch {
        val textView = view!!.findViewById<EditText>(R.id.searchField)

        // Debounced text changes of the search field
        RxTextView.textChanges(textView)
            .asFlow(BackpressureStrategy.LATEST)
            .debounce(250)
            .collect {
                // Cancelling first means an earlier search job's lookup is cancelled before the
                // new query starts.
                _searchJob.cancel()
                _searchJob = Job()

                val search = it.toString()
                // An empty field resets to the nearby list instead of searching.
                if (search == "")
                    _searched.offer(null)
                else
                    search(search)
            }
    }

    /**
     * Launched with _searchJob as its job, so the cancel in setupSearching reaches it.
     */
    fun search(text: String) = launch(_searchJob) {
        val searchArgs = _viewModel.getSearchResultArgs(text)
        _searched.offer(searchArgs)
    }
}
