// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry serves: a floating window is the given layout
// added over the current activity's content, kept by tag, shown, hidden, moved or dismissed on request.

package com.lzf.easyfloat.enums

enum class ShowPattern {
    CURRENT_ACTIVITY
}
