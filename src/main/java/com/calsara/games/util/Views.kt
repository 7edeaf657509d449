/*
 * Shows a view, or hides it with GONE so it takes no layout space.
 */
package com.calsara.games.util

import android.view.View

fun View.visible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
