// Stand-in for RollingTextView (com.yy.mobile.rollingtextview), which no registry serves: a TextView that
// sets its text at once and runs a plain animator of the set duration, so the app's listeners still hear it.

package com.yy.mobile.rollingtextview

/** Character sequences the text rolls through. */
object CharOrder {
    const val Number = "0123456789"
}
