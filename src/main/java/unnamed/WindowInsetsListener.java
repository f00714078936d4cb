/*
 * Callback that returns new insets for a view from its incoming insets and initial padding.
 */
package unnamed;

import android.view.View;

public interface WindowInsetsListener {
    InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets, PaddingSnapshot initialPadding);
}
