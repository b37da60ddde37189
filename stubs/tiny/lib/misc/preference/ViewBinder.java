/*
 * Stand-in for the tiny.lib library, which no registry serves: written for this app from its
 * callers. Fills a view that a preference shows.
 */
package tiny.lib.misc.preference;

import android.view.View;

public interface ViewBinder {
    void bindView(View view);
}
