/*
 * Four interchangeable entry points, one instance default and three companion statics, which all
 * start LoginActivity with the same false argument.
 */
package app.login2

import android.content.Context
import com.kq.bjmfdj.ui.login.LoginActivity

/**
 * Opens the login screen; LoginActivity's companion is one.
 */
interface LoginNavigator {

    fun navigateToLogin(context: Context) = LoginActivity.startActivity(context, false)

    /**
     * The static forms let Java callers open the login screen without an instance.
     */
    companion object {
        @JvmStatic
        fun navigate(context: Context) = LoginActivity.startActivity(context, false)

        @JvmStatic
        fun open(context: Context) = LoginActivity.startActivity(context, false)

        @JvmStatic
        fun openLogin(context: Context) = LoginActivity.startActivity(context, false)
    }
}
