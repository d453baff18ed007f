package app.login

/** What a collected result is registered under while it is in use. */
interface InstallLogCollector
