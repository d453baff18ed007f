/*
 * Reads this app's own version name from the package manager once, when the view model is created,
 * and posts it as a prefixed label for observers.
 */
package com.kq.bjmfdj.ui.setting

import android.content.pm.PackageManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import utils.AppContext
import utils.PackageUtils

class SettingViewModel : ViewModel() {

    /**
     * Label text showing the installed app version.
     */
    val versionText=MutableLiveData<String>()
    init {
        val packageName = AppContext.get().packageName
        // Keeps its initial value when the package-name check fails or the lookup throws.
        var versionName: String? = ""
        if (PackageUtils.isValidPackageName(packageName)) {
            try {
                val packageInfo =
                    AppContext.get().getPackageManager().getPackageInfo(packageName, 0)
                if (packageInfo != null) {
                    versionName = packageInfo.versionName

                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }

        // If versionName is null, string concatenation inserts the text "null".
        versionText.postValue("当前版本："+versionName)
    }

}
