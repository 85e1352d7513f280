// Finds a view of a fragment's layout for the accessors in kotlinx.android.synthetic.main, as the
// kotlin-android-extensions plugin's did: null once the fragment has no view. It is Java and carries
// no nullability annotation, so the accessors' type is a platform one, read with `.` or `?.`.
package kotlinx.android.synthetic;

import android.support.v4.app.Fragment;
import android.view.View;

public final class FragmentViews {
    private FragmentViews() {
    }

    public static <T extends View> T find(Fragment fragment, int id) {
        View view = fragment.getView();
        // getView is null before onCreateView and after onDestroyView, so the result is null
        // there.
        return view == null ? null : view.<T>findViewById(id);
    }
}
