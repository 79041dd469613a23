/*
 * Lazily yields a view first and then, for a view group, all of its descendants.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

internal fun View.walkViewTree(): Sequence<View> = sequence {
    yield(this@walkViewTree)
    if (this@walkViewTree is ViewGroup) {
        val viewGroup = this@walkViewTree
        yieldAll(viewGroup.descendants)
    }
}
