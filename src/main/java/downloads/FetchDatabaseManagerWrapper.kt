/*
 * Gives app.fetch.database.DatabaseManagerWrapper a second name in this package.
 */
package downloads

typealias FetchDatabaseManagerWrapper = app.fetch.database.DatabaseManagerWrapper
