package app.remote

import com.kq.bjmfdj.data.GnThePostViewModel

/**
 * The app-wide post view model that screens, dialogs and callbacks share (postViewModel is the
 * same one).
 */
object ViewModelHolder {
    /**
     * Built on first use. Kotlin's lazy is synchronized by default, so every thread gets the same
     * instance.
     */
    val viewModel: GnThePostViewModel by lazy { GnThePostViewModel() }

    /**
     * Returns the same instance as viewModel, never a second one.
     */
    val postViewModel: GnThePostViewModel
        get() = viewModel
}
