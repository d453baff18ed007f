/*
 * Serves three roles, one per constructor, each storing a different object in target that a
 * matching method casts back. dispatch needs the no-argument constructor's main-thread Handler,
 * accept needs an AppConfig, and onPositiveClick needs a LoginFragment, so calling a method on an
 * instance built for another role fails the cast. The meaning of flag depends on the role.
 */
package app.login

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import ads.AnalyticsLogger
import ads.AppConfig
import ads.RewardCallback
import app.crash.util.CrashUtils
import app.dialog2.TaskListener
import com.bumptech.glide.load.engine.Resource
import com.kq.bjmfdj.GnApplication
import com.kq.bjmfdj.ui.login.LoginFragment

class LoginCallback : TaskListener, RewardCallback {
  val target: Any?
  var flag: Boolean = false

  constructor() {
    // Messages sent by dispatch are handled on the main thread by ResultHandlerCallback.
    this.target = Handler(Looper.getMainLooper(), ResultHandlerCallback())
  }

  constructor(target: AppConfig, flag: Boolean) {
    this.target = target
    this.flag = flag
  }

  constructor(flag: Boolean, target: LoginFragment) {
    this.flag = flag
    this.target = target
  }

  @Synchronized
  fun dispatch(result: Resource<*>, force: Boolean) {
    // The lock is reentrant, so if recycle calls dispatch again on this thread it sees flag true
    // and posts message 1 instead of recycling inline.
    if (flag || force) {
			val h: Handler = target as Handler
			h.obtainMessage(1, result).sendToTarget()
    } else {
      // recycle directly unless a recycle is already running
      flag = true
      result.recycle()
      flag = false
    }
  }

	override fun accept(value: Any?) {
		if (value as Boolean) {
      // Only a true value acts; flag chooses between the follow and unfollow outcome, which is
      // posted to followLiveData.
      val liveData: MutableLiveData<Boolean> = (target as AppConfig).followLiveData
      val followed: Boolean = flag
      liveData.postValue(followed)
			val app = GnApplication.instance
			val activity: Activity? = GnApplication.currentActivity()
			// The snackbar is skipped when there is no current activity, but the LiveData update
			// still happens.
			if (activity != null) {
        val message: String = if (followed) "追剧成功" else "取消追剧成功"
	      val logger: AnalyticsLogger = AnalyticsLogger.lazyHolder.value
				AnalyticsLogger.showSnackbar(activity.getWindow().getDecorView().getRootView(), message, 2)
      }
    }
  }

  override fun onPositiveClick(positive: String) {
      val fragment: LoginFragment = target as LoginFragment
      // flag selects the government agreement over the regular one; the view-model field is set to
      // true before posting, so observers receive true.
      if (flag) {
        fragment.mLoginViewModel.isCheckGovAgreement = true
	      val liveData: MutableLiveData<Boolean> = fragment.mLoginViewModel.checkGovAgreementLiveData
	      val z: Boolean = fragment.mLoginViewModel.isCheckGovAgreement
				liveData.postValue(z)
      } else {
        fragment.mLoginViewModel.isCheckAgreement = true
	      val liveData: MutableLiveData<Boolean> = fragment.mLoginViewModel.checkAgreementLiveData
	      val z: Boolean = fragment.mLoginViewModel.isCheckAgreement
				liveData.postValue(z)
    }
  }

  override fun onNegativeClick(negative: String) {}
}
