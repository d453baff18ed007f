/*
 * Collects flow values and chooses what to do by kind, casting the untyped arg, extra and value to
 * what that branch expects. Kind 0 ends a logout using a MyViewModel and a FragmentActivity. Kinds
 * 1 and 2 take a DJData and pass its list, or the whole value, to other handlers. Kind 3 and every
 * other kind read a BaseResponse and publish results through GoldTaskHelper.
 */
package app.my

import ads.AppServices
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.callback3.CardActions
import app.category.CategoryResultCollector
import app.core.DeviceIdentity
import app.dispatch.DispatchHandler
import app.remote.GoldTaskHelper
import app.storage.KeyValueStore
import com.kq.bjmfdj.api.BaseResponse
import com.kq.bjmfdj.api.DJData
import com.kq.bjmfdj.data.GnThePostViewModel
import com.kq.bjmfdj.data.GnTheGetViewModel
import com.kq.bjmfdj.data.GoldTask113Good
import com.kq.bjmfdj.data.RecommendBean
import com.kq.bjmfdj.ui.my.MyViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Each kind needs its own arg and extra types, so a mismatched pair throws ClassCastException only
 * when emit runs.
 */
class ResultCollector(
    private val kind: Int,
    private val arg: Any?,
    private val extra: Any?
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                (arg as MyViewModel).logoutSuccess.postValue(true)

                // The token key is dropped after the logout flag is posted, and local data is then
                // reloaded on the view model's scope.
                KeyValueStore.getInstance("").remove("saveUserToken")

                //退出登录
                (arg as MyViewModel).viewModelScope.launch {
                    (extra as FragmentActivity).fetchLocalData()
                }
            }

            1 -> {
                // This cast only smart-casts value for the next line, and a null or non-DJData
                // value throws.
                value!! as DJData<*>
                // If data or its list is null, nothing is processed.
                value.data?.list?.let {
                    AppServices.instance.processList(it,
                        CardActions(
                            arg as GnTheGetViewModel,
                            extra as Ref.ObjectRef<*>,
                            9,
                            false
                        )
                    )

                }

            }

            2 -> {
                value!! as DJData<*>
                (arg as GnTheGetViewModel).viewModelScope.launch {
                    // The element type is not checked at runtime, and the value is emitted again
                    // to CategoryResultCollector kind 1 with extra used as a String.
                    @Suppress("UNCHECKED_CAST")
                    CategoryResultCollector(1, arg, extra as String).emit(value as DJData<out List<RecommendBean>>)
                }

            }

            3 -> {
                value!! as BaseResponse<*>
                // Only code 1 is handled, and any other code is ignored.
                when (value.code) {
                    1 -> {
                        GoldTaskHelper.taskLiveData.postValue(value.data)
                        (arg as DispatchHandler).accept(true)
                        GoldTaskHelper.runDoubleModel(extra as GnThePostViewModel)
                    }
                }
            }

            else ->{
                value!! as BaseResponse<*>
                // Null data means nothing is posted and the DeviceIdentity is not called.
                val good = value.data as GoldTask113Good?
                if (good != null) {
                    GoldTaskHelper.luckyAdRewardResult.postValue(good)

                    (arg as DeviceIdentity).accept(true)
                    GoldTaskHelper.runDoubleModel(extra as GnThePostViewModel)
                }
            }
        }
    }
}
