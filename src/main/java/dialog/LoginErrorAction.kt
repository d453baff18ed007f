package dialog

import android.app.Dialog
import android.content.Context

/**
 * The wait-time dialog that the play screen builds once and keeps on MainActivity.
 */
class LoginErrorAction(context: Context) : Dialog(context)
