/*
 * Stand-in for androidx.viewbinding:viewbinding (served only by Google's Maven repository, not by
 * Maven Central): the lookup helper the generated binding classes call from bind().
 */
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ViewBindings {

    private ViewBindings() {
    }

    /**
     * Like View.findViewById but skips the root itself: each direct child of the root is searched
     * in order, and the first match is returned. A root that is not a ViewGroup has no children,
     * so the result is null.
     */
    @Nullable
    public static <T extends View> T findChildViewById(@NonNull View rootView, @IdRes int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        final ViewGroup rootViewGroup = (ViewGroup) rootView;
        final int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final T view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
