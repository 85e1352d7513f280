/*
 * Fragment base that splits creation and view setup into overridable hooks and keeps its own view
 * state across view destruction. onCreate calls onCreate(arguments, state), then
 * onRestoreInstanceState or onInitialCreate, then onPostCreate. onViewCreated calls
 * onPreRestoreViewState, then onRestoreViewState if onDestroyView kept a bundle or
 * onInitialViewCreation if it did not, then onPostRestoreViewState.
 */
package com.fenbetor.fenbetor.system.controllers

import android.os.Bundle
import android.view.View
import com.trello.rxlifecycle2.components.support.RxFragment

@Deprecated("Use regular support fragment instead")
open class ExtendedCycleFragment : RxFragment() {
	protected val needArgumentsException = Exception("Use newInstance() static function to create fragment. Do not override or use default constructor. ${javaClass.name}")
	/**
	 * Written by onDestroyView and read by onViewCreated, it lives only on this instance and is
	 * not put into savedInstanceState here.
	 */
	protected var viewState: Bundle? = null

	open fun onCreate(arguments: Bundle?, savedInstanceState: Bundle?) {
	}

	open fun onInitialCreate(arguments: Bundle?) {
	}
	open fun onRestoreInstanceState(arguments: Bundle?, savedInstanceState: Bundle) {
	}
	open fun onPostCreate(arguments: Bundle?, savedInstanceState: Bundle?) {
	}
	final override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		onCreate(arguments, savedInstanceState)
		// A saved state holding only the view hierarchy state is treated as a fresh creation
		if (savedInstanceState != null && (savedInstanceState.size() != 1 || !savedInstanceState.containsKey("android:view_state"))) {
			onRestoreInstanceState(arguments, savedInstanceState)
		} else {
			onInitialCreate(arguments)
		}
		onPostCreate(arguments, savedInstanceState)
	}
	open fun onPreRestoreViewState(view: View) {
	}
	open fun onRestoreViewState(view: View?, savedViewState: Bundle) {
	}
	open fun onInitialViewCreation(view: View) {
	}
	open fun onPostRestoreViewState(view: View) {
	}
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		onPreRestoreViewState(view)
		val viewState = this.viewState
		if (viewState != null) {
			onRestoreViewState(view, viewState)
		} else {
			onInitialViewCreation(view)
		}
		onPostRestoreViewState(view)
	}

	open fun onSaveViewState(view: View, savedViewState: Bundle) {
	}
	override fun onDestroyView() {
		val bundle = Bundle()
		onSaveViewState(view!!, bundle)
		// An empty bundle leaves any earlier viewState in place, so a hook that saves nothing does
		// not erase the last saved state.
		if (!bundle.isEmpty) {
			viewState = bundle
		}

		super.onDestroyView()
	}
}
