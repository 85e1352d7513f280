/*
 * Finds the MapView in a MapModuleViewHolder's layout and stores it in the holder's map field.
 * unbind clears that field and drops the holder, and a second unbind throws IllegalStateException.
 */
package com.fenbetor.fenbetor.gifts.modules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.fenbetor.fenbetor.R;

public class MapModule$MapModuleViewHolder_ViewBinding implements Unbinder {
  private MapModule.MapModuleViewHolder target;

  @UiThread
  public MapModule$MapModuleViewHolder_ViewBinding(MapModule.MapModuleViewHolder target,
      View source) {
    this.target = target;

    // Runs during the holder's ButterKnife.bind call, before the holder calls onCreate on the map.
    target.map = Utils.findRequiredViewAsType(source, R.id.map_module_map, "field 'map'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapModule.MapModuleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map = null;
  }
}
