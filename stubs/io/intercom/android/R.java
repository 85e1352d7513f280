// Stand-in for Intercom's R (intercom-sdk-base is not served): the one id the app binds, the
// app's own R.id.description.
package io.intercom.android;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int description = com.fenbetor.fenbetor.R.id.description;

        private id() {
        }
    }
}
