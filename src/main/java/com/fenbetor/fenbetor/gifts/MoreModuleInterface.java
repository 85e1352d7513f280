/*
 * Contract for a module that creates a RecyclerView view holder, binds a Company into it, and
 * reports its view height.
 */
package com.fenbetor.fenbetor.gifts;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.fenbetor.fenbetor.data.Company;

public interface MoreModuleInterface {
	RecyclerView.ViewHolder	createView(ViewGroup container);
	void					bind(RecyclerView.ViewHolder holder, Company company);
	int						getViewHeight();
}
