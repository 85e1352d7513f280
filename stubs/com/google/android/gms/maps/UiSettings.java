// Stand-in for Google Maps' UiSettings.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean allGesturesEnabled = true;

    public boolean isAllGesturesEnabled() {
        return allGesturesEnabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
