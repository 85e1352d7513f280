/*
 * Connects the website row's view to its holder. The constructor looks up the required view by id,
 * keeps a reference to it and attaches a debouncing click listener that passes each click on to
 * the holder's onWebsiteClicked. unbind detaches the listener and drops both references.
 */
package com.fenbetor.fenbetor.gifts.modules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetor.fenbetor.R;

public class WebsiteModule$WebsiteModuleViewHolder_ViewBinding implements Unbinder {
  private WebsiteModule.WebsiteModuleViewHolder target;

  private View websiteModuleView;

  @UiThread
  public WebsiteModule$WebsiteModuleViewHolder_ViewBinding(WebsiteModule.WebsiteModuleViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the description string names the
    // bound method in that error.
    view = Utils.findRequiredView(source, R.id.website_module_view, "method 'onWebsiteClicked'");
    websiteModuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onWebsiteClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebsiteModule.WebsiteModuleViewHolder target = this.target;
    // The first unbind nulls target, so a second call fails here instead of touching the already
    // cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    websiteModuleView.setOnClickListener(null);
    websiteModuleView = null;
  }
}
