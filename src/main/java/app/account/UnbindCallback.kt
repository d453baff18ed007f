package app.account

/**
 * Told the label of the button that asked to unbind the payout account.
 */
typealias UnbindCallback = (String) -> Unit
