/*
 * An empty class with no members, no state and no behaviour.
 */
package app.fetch.config

class FetchFactory
