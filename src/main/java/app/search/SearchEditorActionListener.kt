/*
 * Runs the fragment's search for every editor action on the field and returns true, marking the
 * action as handled.
 */
package app.search

import android.view.KeyEvent
import android.widget.TextView
import com.kq.bjmfdj.ui.search.SearchFragment

class SearchEditorActionListener(private val fragment: SearchFragment) :
    TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        fragment.search()
        return true
    }
}
