/*
 * Shows the loading layout with the root view's transparency taken from alpha, so 0.5f makes it
 * half opaque.
 */
package com.fenbetor.fenbetor.system.controllers

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fenbetor.fenbetor.R

class LoadingFragment(
		val alpha: Float = 1f
) : Fragment() {
	override fun onCreateView(defaultInflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		// With no inflater, no view is created.
		if (defaultInflater == null) return null

		return defaultInflater.inflate(
				R.layout.loading,
				container,
				false
		)
	}

	override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		view?.alpha = alpha
	}
}
