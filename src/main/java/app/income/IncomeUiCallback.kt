/*
 * Receives one-argument results for the income screen and applies them to the fragment, with the
 * constructor index deciding how the untyped value is cast. Index 0 takes a chosen account type
 * string. Index 1 takes a UserMoney snapshot that refreshes balances, the tier list and the
 * binding labels. Index 2 takes a CashOutResult that completes a withdrawal, and any other index
 * stores the selected UserGetMoneyPer. IncomeClickListener later reads the fields set here, so its
 * withdrawal checks stop until a UserMoney has arrived.
 */
package app.income

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log

import ads.AuthHelper
import app.remote.GoldTaskHelper
import app.remote.fetchOrderStatus
import app.remote.ViewModelHolder

import com.kq.bjmfdj.data.CashOutResult
import com.kq.bjmfdj.data.UserGetMoneyPer
import com.kq.bjmfdj.data.UserMoney
import com.kq.bjmfdj.ui.income.InComeFragment
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlin.jvm.internal.Lambda

/**
 * Extends the Kotlin Lambda base with arity 1 so that an instance can be passed wherever a
 * one-argument function is expected.
 */
class IncomeUiCallback(
    val fragment: InComeFragment,
    val index: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                // A matching string marks that account as bound locally, sets the other tab's
                // visibility field to 4 and switches to the tab tied to that account; any other
                // string is ignored.
                if (TextUtils.equals(value as String?, "支付宝账号")) {
                    fragment.zfbBound = true
                    fragment.tabOneVisibility = 4
                    fragment.tabIndex = 1
                    fragment.updateTabStyle()
                } else if (TextUtils.equals(value, "微信号")) {
                    fragment.wxBound = true
                    fragment.tabTwoVisibility = 4
                    fragment.tabIndex = 0
                    fragment.updateTabStyle()
                }
            }
            1 -> {
                val param = value as UserMoney
                fragment.userMoney = param
                fragment.binding!!.tvCoin.text = param.coin.toString()
                fragment.binding!!.tvAmount.text = param.amount.toString()
                fragment.binding!!.tvStr.text = param.str
                val item = fragment.adapter
                if (item != null) {
                    // sign_check counts from 1 while highlightPosition counts from 0: sign_check=3
                    // highlights position 2, and sign_check=0 gives -1, which the click handler
                    // treats as no highlight.
                    item.highlightPosition = param.sign_check - 1
                }
                val param2 = param.list
                if (param2 != null) {
                    val adapter = fragment.adapter
                    if (adapter != null) {
                        adapter.setList(param2)
                    }
                }
                if (param.is_zfb || fragment.zfbBound) {
                    fragment.binding!!.tvBindZfb.text = "已绑定"
                } else {
                    fragment.binding!!.tvBindZfb.text = "绑定支付宝账号"
                }
                if (param.is_wx || fragment.wxBound) {
                    fragment.binding!!.tvBindWx.text = "已绑定"
                } else {
                    fragment.binding!!.tvBindWx.text = "绑定微信账号"
                }
                // close_extract uses the same codes as the click handler: 1 or 3 flags the zfb
                // notice and 2 or 3 flags the wx notice, so 3 sets both.
                fragment.binding!!.zfbClosedNotice.visibility = if (param.close_extract == 1 || param.close_extract == 3) 0 else 8
                fragment.binding!!.wxClosedNotice.visibility = if (param.close_extract == 2 || param.close_extract == 3) 0 else 8
            }
            2 -> {
                val param3 = value as CashOutResult
                // Status 3 ends handling here, before runDoubleModel or any other follow-up call.
                if (param3.status == 3) {
                    return
                }
                val viewModelForFragment = ViewModelHolder.viewModel
                GoldTaskHelper.runDoubleModel(viewModelForFragment)
                // Tab 0 goes through WeChat; the other tab calls runLoad, sets isResp and shows
                // the total dialog instead.
                if (fragment.tabIndex == 0) {
                    Log.i("dev", "mCashOutResult --> status = " + param3.status)
                    val authHelper = AuthHelper.INSTANCE.value
                    val context: Context = fragment.requireActivity()
                    val `package` = param3.package_info
                    val listener = WithdrawRequestListener(fragment)
                    var installed = false
                    try {
                        context.packageManager.getPackageInfo("com.tencent.mm", 1)
                        installed = true
                    } catch (e: PackageManager.NameNotFoundException) {
                        // WeChat is not installed
                    }
                    // client must be non-null on each path below that calls fetchOrderStatus,
                    // because it is dereferenced with !!.
                    val client = authHelper.client
                    // If WeChat is not installed, the listener receives true and the order status
                    // is requested right away.
                    if (!installed) {
                        listener.accept(true)
                        GoldTaskHelper.fetchOrderStatus(viewModelForFragment, client!!)
                        return
                    }
                    // The merchant transfer page is only opened when the installed WeChat version passes the check
                    val packageManager = context.packageManager
                    var versionSupported = false
                    try {
                        val versionName = packageManager.getPackageInfo("com.tencent.mm", 0).versionName
                        if (versionName != null) {
                            Log.d("dev", "WeChat Version : $versionName")
                            val check = AuthHelper.compareVersion(versionName)
                            Log.d("dev", "WeChat  check = $check")
                            // Only a compareVersion result of exactly 1 counts as supported; a
                            // null versionName or a failed lookup leaves the flag false.
                            versionSupported = check == 1
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        Log.d("dev", "catch : " + e.message)
                    }
                    if (versionSupported) {
                        val api: IWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
                        // When the API level clears the threshold, the merchant transfer view is
                        // opened and the method returns without notifying the listener or fetching
                        // the order status.
                        if (api.getWXAppSupportAPI() >= 620889344) {
                            val req = WXOpenBusinessView.Req()
                            req.businessType = "requestMerchantTransfer"
                            val mchId = AuthHelper.urlEncode("YOUR_MCH_ID")
                            val appId = AuthHelper.urlEncode("YOUR_WECHAT_APP_ID")
                            val packageParam = AuthHelper.urlEncode(`package`)
                            // Each value is URL-encoded so that characters such as & or = inside
                            // package_info cannot break the query string.
                            req.query = "mchId=" + mchId + "&appId=" + appId + "&package=" + packageParam
                            Log.i("dev", "WxOpenBusiness --> query = " + req.query)
                            Log.i("dev", "WxOpenBusiness --> ret = " + api.sendReq(req))
                            return
                        }
                        Log.i("dev", "WxOpenBusiness --> 使用的微信版本过低，请升级最新版本微信")
                        listener.accept(false)
                        GoldTaskHelper.fetchOrderStatus(viewModelForFragment, client!!)
                        return
                    }
                    listener.accept(false)
                    GoldTaskHelper.fetchOrderStatus(ViewModelHolder.viewModel, client!!)
                } else {
                    GoldTaskHelper.runLoad(viewModelForFragment)
                    fragment.isResp = true
                    InComeFragment.showTotalDialog(fragment)
                }
            }
            else -> {
                val param4 = value as UserGetMoneyPer
                fragment.userGetMoneyPer = param4
            }
        }
    }
}
