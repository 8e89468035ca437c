package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds a view by id below the root of an inflated layout (the root itself is not matched).
 */
public final class ViewLookup {
    public static View findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
