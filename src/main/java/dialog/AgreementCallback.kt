package dialog

/** The two buttons of a choice dialog, as app.dialog2.TaskListener hears them. */
typealias AgreementCallback = app.dialog2.TaskListener
