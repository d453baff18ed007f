package com.kq.bjmfdj.wxapi

import ads.RewardCallback
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.dialog2.WithdrawFailDialog
import com.kq.bjmfdj.GnApplication
import com.kq.bjmfdj.base.BaseActivity
import com.kq.bjmfdj.data.GnThePostViewModel
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import qa.Callback2

/**
 * WeChat's answer to the SendAuth request of AuthHelper: the code binds the WeChat account for
 * payouts (userAuth type "2"); the outcome is shown in a dialog that closes this screen. Every
 * answer is also left in GnApplication.resp for the income screen.
 */
class WXEntryActivity : BaseActivity(), IWXAPIEventHandler {

    var messageDialog: WithdrawFailDialog? = null
    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        api.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the answer being handled.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    /**
     * Requests started from WeChat are ignored.
     */
    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        // The income screen reads it on resume (a WeChat transfer's answer, type 26).
        (application as GnApplication).resp = resp
        // Only a successful auth answer binds. This screen stays open until that outcome's dialog
        // closes it, while any other answer closes it here.
        if (resp is SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            ViewModelProvider(this)[GnThePostViewModel::class.java].queryUserAuth("2", resp.code, RewardCallback { Callback2(22, this).accept(it) })
        } else {
            finish()
        }
    }
}
