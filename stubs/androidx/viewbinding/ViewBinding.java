/*
 * Stand-in for androidx.viewbinding:viewbinding (served only by Google's Maven repository, not by
 * Maven Central): the interface every generated binding class implements.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    /**
     * Returns the outermost view of the bound layout.
     */
    @NonNull
    View getRoot();
}
