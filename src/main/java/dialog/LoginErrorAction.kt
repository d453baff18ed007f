package dialog

/**
 * The wait-time dialog that the play screen builds once and keeps on MainActivity.
 */
typealias LoginErrorAction = app.dialog2.CoinDialog
