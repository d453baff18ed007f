package app.popup

import android.app.Dialog
import android.content.Context

/** A dialog at the bottom of the screen; its close view dismisses it through ClickListener kind 7. */
class BottomDialog(context: Context) : Dialog(context)
