/*
 * Connects a BookmarkModuleViewHolder to its inflated layout. The constructor looks up the plus
 * image and the clickable container by id, stores them in the holder's public fields, and routes
 * debounced clicks on the container to onBookmarkCliked. unbind reverses this once, clearing the
 * fields and the click listener so the holder and view can be released; a second call throws
 * IllegalStateException.
 */
package com.fenbetor.fenbetor.gifts.modules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetor.fenbetor.R;

public class BookmarkModule$BookmarkModuleViewHolder_ViewBinding implements Unbinder {
  private BookmarkModule.BookmarkModuleViewHolder target;

  private View view2131361964;

  @UiThread
  public BookmarkModule$BookmarkModuleViewHolder_ViewBinding(
      final BookmarkModule.BookmarkModuleViewHolder target, View source) {
    this.target = target;

    View view;
    target.plusView = Utils.findRequiredViewAsType(source, R.id.bookmark_module_plus_view, "field 'plusView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bookmark_module_view, "field 'mainView' and method 'onBookmarkCliked'");
    target.mainView = Utils.castView(view, R.id.bookmark_module_view, "field 'mainView'", RelativeLayout.class);
    // The container is also kept here so unbind can remove its listener after the target's fields
    // are nulled.
    view2131361964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBookmarkCliked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookmarkModule.BookmarkModuleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plusView = null;
    target.mainView = null;

    view2131361964.setOnClickListener(null);
    view2131361964 = null;
  }
}
