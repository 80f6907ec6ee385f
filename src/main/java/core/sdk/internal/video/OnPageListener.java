/*
 * Callbacks for a page that is selected or released, each with the page's view and a position
 * flag.
 */
package core.sdk.internal.video;

import android.view.View;

public interface OnPageListener {

    void onPageSelected(boolean isBottom, View view);

    void onPageRelease(boolean isNext, View view);
}
