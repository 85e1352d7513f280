/*
 * Wires a LocationsModuleViewHolder to its layout. It finds the address TextView and the call and
 * directions images, stores them in the holder's fields, and attaches debounced click listeners to
 * the call image, the directions image and the whole row container. Each listener forwards the
 * clicked view to the matching holder method. unbind can run once: it clears the holder's fields
 * and every stored listener, and it throws IllegalStateException on a second call.
 */
package com.fenbetor.fenbetor.gifts.modules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbetor.fenbetor.R;

public class LocationModule$LocationsModuleViewHolder_ViewBinding implements Unbinder {
  private LocationModule.LocationsModuleViewHolder target;

  private View view2131361981;

  private View view2131362230;

  private View view2131362842;

  @UiThread
  public LocationModule$LocationsModuleViewHolder_ViewBinding(
      final LocationModule.LocationsModuleViewHolder target, View source) {
    this.target = target;

    View view;
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.location, "field 'mLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.call, "field 'mCall' and method 'onCallClicked'");
    target.mCall = Utils.castView(view, R.id.call, "field 'mCall'", ImageView.class);
    view2131361981 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCallClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.directions, "field 'mDirections' and method 'onDirectionsClicked'");
    target.mDirections = Utils.castView(view, R.id.directions, "field 'mDirections'", ImageView.class);
    view2131362230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDirectionsClicked(clickedView);
      }
    });
    // The row container is bound only for its click handler; the holder has no field for it, so
    // this binder holds the only reference.
    view = Utils.findRequiredView(source, R.id.location_module_view, "method 'onClickLocation'");
    view2131362842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickLocation(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationModule.LocationsModuleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest means a repeat call fails at the check above instead of
    // touching views that were already released.
    this.target = null;

    target.mLocation = null;
    target.mCall = null;
    target.mDirections = null;

    view2131361981.setOnClickListener(null);
    view2131361981 = null;
    view2131362230.setOnClickListener(null);
    view2131362230 = null;
    view2131362842.setOnClickListener(null);
    view2131362842 = null;
  }
}
