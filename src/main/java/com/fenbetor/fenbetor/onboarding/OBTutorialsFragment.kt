/*
 * Shows an onboarding tutorial as a horizontal, page-snapping list with a dot indicator and a next
 * button, driven by OBTutorialsVM. onCreate gets the view model first, and onViewCreated then sets
 * fonts, builds the list, wires the button and starts collecting two flows. Button taps go to the
 * view model, which emits a current index and a button label; the fragment scrolls the list, moves
 * the dots and relabels the button. The view model's canScroll flag is shared by the layout
 * manager and the scroll listener and decides whether the list can scroll.
 */
package com.fenbetor.fenbetor.onboarding

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hrskrs.instadotlib.InstaDotView
import com.fenbetor.di.ComponentInjectMap
import com.fenbetor.di.modules.ViewModelArgsModule
import com.fenbetor.extensions.hideKeyboard
import com.fenbetor.fenbetor.R
import com.fenbetor.fenbetor.extensions.buttonFeedback
import com.fenbetor.fenbetor.onboarding.viewModels.OBTutorialsVM
import com.fenbetor.fenbetor.system.ScopedFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OBTutorialsFragment : ScopedFragment() {

    private lateinit var _viewModel: OBTutorialsVM

    override fun onCreate(savedInstanceState: Bundle?) {
        // The view model factory gets an empty Bundle, so this fragment passes it no arguments.
        val bundle = Bundle()
        _viewModel = ViewModelProviders.of(
                this,
                ComponentInjectMap.applicationComponent.plusViewModel(ViewModelArgsModule(bundle)).factory
        ).get(OBTutorialsVM::class.java)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // With no container, null is returned and no layout is inflated.
        return container?.let {
            inflater.inflate(R.layout.ob_tutorials_fragment, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpFonts()
        setupRecycler()
        setupButton()
        observeViewModel()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the keyboard is hidden each time the fragment becomes visible
        // again.
        hideKeyboard()
    }

    private fun setUpFonts() {
        // Does nothing if the fragment has no context; view!! relies on being called from
        // onViewCreated, after the view exists.
        context?.let { context ->
            val typeface = ResourcesCompat.getFont(context, R.font.montserrat_regular)
            val typefaceBold = ResourcesCompat.getFont(context, R.font.montserrat_bold)
            view!!.findViewById<TextView>(R.id.ob_how_it_works_title)?.typeface = typefaceBold

            view!!.findViewById<TextView>(R.id.ob_step_one)?.typeface = typeface
            view!!.findViewById<TextView>(R.id.ob_step_two)?.typeface = typeface
            view!!.findViewById<TextView>(R.id.ob_step_three)?.typeface = typeface

            view!!.findViewById<TextView>(R.id.ob_wan)?.typeface = typefaceBold
            view!!.findViewById<TextView>(R.id.ob_two)?.typeface = typefaceBold
            view!!.findViewById<TextView>(R.id.ob_three)?.typeface = typefaceBold
        }
    }

    private fun setupRecycler() {
        context?.let { context ->

            launch(Dispatchers.Main) {
                view!!.findViewById<RecyclerView>(R.id.ob_tutorials_recycler)?.apply {
                    adapter = OBTutorialsAdapter(_viewModel.getHasClassroom() == true)
                }
                val dots = view!!.findViewById<InstaDotView>(R.id.ob_dots)
                dots.noOfPages = if (_viewModel.getHasClassroom() == true) 5 else 4
            }
            view!!.findViewById<RecyclerView>(R.id.ob_tutorials_recycler)?.apply {
                layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                    override fun canScrollHorizontally(): Boolean {
                        // Scrolling is allowed while the view model permits it or while a smooth
                        // scroll is running, so the smoothScrollToPosition calls made from index
                        // updates still move the list.
                        return _viewModel.canScroll || isSmoothScrolling
                    }
                }
            }

            view!!.findViewById<RecyclerView>(R.id.ob_tutorials_recycler)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // The first user drag clears canScroll, so further swipes are refused until
                    // the view model sets it again.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        _viewModel.canScroll = false
                    }
                }
            })

            // Makes each fling settle on a single item, like pages.
            PagerSnapHelper().attachToRecyclerView(view!!.findViewById(R.id.ob_tutorials_recycler))
        }
    }

    private fun setupButton(){
        context?.let {context ->
            view!!.findViewById<TextView>(R.id.ob_next_button)?.setOnClickListener {
                context.buttonFeedback()
                // Advancing is left to the view model, which reports back through the index and
                // text flows.
                _viewModel.buttonAction()
            }
        }
    }

    private fun observeViewModel(){
        launch {
            // Collection runs in the fragment's scope, and view changes switch to the main
            // dispatcher.
            _viewModel.listenCurrentIndex().collect { index ->
                withContext(Dispatchers.Main) {
                    // An emitted index of 2 scrolls the list to the third item and moves the dots
                    // to the third page.
                    view!!.findViewById<RecyclerView>(R.id.ob_tutorials_recycler).smoothScrollToPosition(index)
                    val dots = view!!.findViewById<InstaDotView>(R.id.ob_dots)
                    dots.onPageChange(index)
                }
            }
        }

        launch {
            _viewModel.listenButtonText().collect { string ->
                withContext(Dispatchers.Main) {
                    // The selected state is set only when the label is exactly "Done" and is never
                    // cleared here.
                    if (string == "Done") {
                        view!!.findViewById<TextView>(R.id.ob_next_button).isSelected = true
                    }
                    view!!.findViewById<TextView>(R.id.ob_next_button).text = string
                }
            }
        }
    }

}
