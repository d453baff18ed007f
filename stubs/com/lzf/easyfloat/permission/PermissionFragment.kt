// Stand-in for EasyFloat (com.lzf.easyfloat), which no registry serves: a floating window is the given layout
// added over the current activity's content, kept by tag, shown, hidden, moved or dismissed on request.

package com.lzf.easyfloat.permission

import androidx.fragment.app.Fragment

/** Asks for the overlay permission; floats over the current activity need none, so it only removes itself. */
class PermissionFragment : Fragment() {
    companion object {
        @JvmStatic
        fun a(fragment: PermissionFragment?) {
            val f = fragment ?: return
            if (f.isAdded) {
                f.parentFragmentManager.beginTransaction().remove(f).commitAllowingStateLoss()
            }
        }
    }
}
