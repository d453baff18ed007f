package dialog

/** Hears which button of a choice dialog was tapped, with the value it carries. */
interface AgreementCallback {
    fun onPositiveClick(s: String)

    fun onNegativeClick(s: String)
}
