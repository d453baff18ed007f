/*
 * Supplies a new AppConfig each time it is invoked as a function.
 */
package app.welfare.factory

object HandlerFactory : () -> AppConfig {

    override fun invoke(): AppConfig {
       return AppConfig()
    }
}
