package app.countdown

import android.app.Dialog

/**
 * The treasure-box countdown float, with the dialog it shows over itself and the treasure box
 * dialog its banner opens.
 */
class CountdownTagInfo : TagInfo() {
    /**
     * Both stay null until a dialog is shown for this float.
     */
    var dialog: Dialog? = null
    var treasureDialog: Dialog? = null
}
