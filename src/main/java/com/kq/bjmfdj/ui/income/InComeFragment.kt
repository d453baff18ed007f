/*
 * Runs the withdrawal screen: an Alipay tab (dialogIndex 1), a WeChat tab (0), an amount grid, and
 * dialogs for binding, unbinding and withdrawal results. Most clicks and LiveData updates go to
 * IncomeClickListener, IncomeUiCallback or WithdrawDialogListener, each with a numeric case and
 * this fragment, so those classes act through its public fields. The selected tab, the balance
 * data and the isResp/isReady pair are the state they share with the dialogs. onResume consumes a
 * WeChat response left in the application's resp and then clears it.
 */
package com.kq.bjmfdj.ui.income

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.kq.bjmfdj.GnApplication
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.UserGetMoneyPer
import com.kq.bjmfdj.data.UserMoney
import com.kq.bjmfdj.databinding.IncomeFragmentBinding
import com.tencent.mm.opensdk.modelmsg.SendAuth
import app.dialog2.BindAccountDialog
import app.dialog2.WithdrawFailDialog
import app.dialog2.WithdrawResultDialog
import app.income.IncomeClickListener
import app.income.IncomeUiCallback
import app.income.WithdrawDialogListener
import helper.DramaPageRequest
import app.ads2.EventHolder
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import app.helper.ScreenUtils

class InComeFragment : Fragment() {
    lateinit var adapter: IncomeZfAdapter
    /**
     * Assigned in onCreateView; updateTabStyle reaches the views through it, so it must not run
     * before then.
     */
    lateinit var binding: com.kq.bjmfdj.databinding.IncomeFragmentBinding
    /**
     * Latest value from userMoneyLive; may be null.
     */
    var userMoney: UserMoney? = null
    /**
     * showTotalDialog reads its amount and shows nothing while it is null.
     */
    var userGetMoneyPer: UserGetMoneyPer? = null

    /**
     * Visibility values applied to the account dialog and its skip button when the Alipay tab
     * (one) or the WeChat tab (two) is selected.
     */
    var tabOneVisibility: Int = 0
    var tabTwoVisibility: Int = 0
    var isChecking = false
    var isBinding = false
    /** Set once an Alipay or WeChat account has been bound on this screen. */
    var zfbBound = false
    var wxBound = false
    var application: GnApplication? = null
    /**
     * isResp is set by a type-26 response in onResume, and isReady by wechatHelper's callback.
     * showTotalDialog needs both and clears both after showing.
     */
    var isResp = false
    var isReady = false

    var dialogMoney: WithdrawResultDialog? = null
    var dialogType: WithdrawResultDialog? = null
    var dialogAccount: BindAccountDialog? = null
    var dialogCheckPhone: WithdrawResultDialog? = null
    /**
     * Delegated to dialogCheckPhone, so it reads and writes that same field.
     */
    var unusedDialog by this::dialogCheckPhone
    var dialogFail: WithdrawFailDialog? = null
    val presenter = EventHolder()
    val colorGray = Color.parseColor("#666666")
    val colorMain = Color.parseColor("#95877E")
    var dialogIndex = 1
    /**
     * The same field as dialogIndex, through delegation; updateTabStyle treats every nonzero value
     * as the Alipay tab, while showOptionDialog and the dialogs test for exactly 1.
     */
    var tabIndex by this::dialogIndex
    val wechatHelper = DramaPageRequest()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val incomeViewModel =
            ViewModelProvider(this).get(InComeViewModel::class.java)
        binding = IncomeFragmentBinding.inflate(inflater, container, false)
        application = requireActivity().application as GnApplication
        // Drops any response stored before this screen opened, so onResume reacts only to
        // responses that arrive while it is open.
        application?.resp = null;
        if (resources.configuration.fontScale == 1.3f) {
            binding.tvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
        }
        // The title bar gets the status bar height as top padding because the hosting activity
        // lays its content out under the status bar.
        binding.flTitle.setPadding(
            0,
            ScreenUtils.getStatusBarHeight(requireContext()),
            0,
            0
        )
        binding.ivBack.setOnClickListener {
            requireActivity().finish()
        }
        binding.tvWxDetail.setOnClickListener(IncomeClickListener(this, 6))
        binding.rtvAliAmount.setOnClickListener(IncomeClickListener(this, 4))
        binding.tvAliDetail.setOnClickListener(IncomeClickListener(this, 5))
        binding.rtvWxAmount.setOnClickListener(IncomeClickListener(this, 7))
        binding.tvMore.setOnClickListener {
            showOptionDialog();
        }
        arguments?.getString("type", "")
        binding.rvAmount.layoutManager = GridLayoutManager(requireContext(), 3)
        adapter = IncomeZfAdapter(IncomeUiCallback(this, 3))
        // The same 1.3 font scale that shrinks the tip text also switches the adapter to small
        // text.
        adapter.smallText = resources.configuration.fontScale == 1.3f

        binding.rvAmount.adapter = adapter

        // The account row binds or manages the account of the tab shown (9 Alipay, 10 WeChat).
        binding.llAccount.setOnClickListener {
            IncomeClickListener(this, if (dialogIndex == 1) 9 else 10).onClick(it)
        }
        // The withdraw button of each tab runs the withdrawal checks (IncomeClickListener 8).
        binding.tvAlipay.setOnClickListener {
            dialogIndex = 1
            // The tab is switched before case 8 runs, so the checks run with the pressed button's
            // tab selected.
            updateTabStyle()
            IncomeClickListener(this, 8).onClick(it)
        }
        binding.tvWechat.setOnClickListener {
            dialogIndex = 0
            updateTabStyle()
            IncomeClickListener(this, 8).onClick(it)
        }

        binding.llAlipay.setOnClickListener(IncomeClickListener(this, 2))
        binding.llWechat.setOnClickListener(IncomeClickListener(this, 1))
        val appConfig = GoldTaskHelper.totalLive
        appConfig.observe(viewLifecycleOwner) {

        }
        dialogAccount?.callback = {

        }

        val user = GoldTaskHelper.userMoneyLive
        user.observe(viewLifecycleOwner) {
            // userMoney takes every value, null included, but only a non-null value reaches
            // IncomeUiCallback case 1.
            userMoney = it as UserMoney?
            if (it != null) IncomeUiCallback(this, 1).invoke(it)
        }
        // A withdrawal's answer (pay/extract); the reward video's result starts it.
        GoldTaskHelper.cashOutLive.observe(viewLifecycleOwner) {
            if (it != null) IncomeUiCallback(this, 2).invoke(it)
        }
        // The presenter's callback is WithdrawDialogListener case 0, the same case the bind prompt
        // in showTypeDialog uses.
        presenter.setCallback(null, WithdrawDialogListener(this, 0))

        // The payout step is done: the result dialog shows once the withdrawal's answer is in too.
        wechatHelper.callback = {
            isReady = true
            showTotalDialog(this)
        }

        updateTabStyle()

        val userViewModel = ViewModelHolder.postViewModel
        userViewModel.checkCode("", requireActivity(), false)
        // A payout account bound since this screen opened ("支付宝账号" or "微信号", see
        // ViewModelCollectLambda); one left from before is cleared first.
        userViewModel.phoneNumber.value = ""
        userViewModel.phoneNumber.observe(viewLifecycleOwner) {
            IncomeUiCallback(this, 0).invoke(it)
        }
        GoldTaskHelper.runLoad(userViewModel)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        application?.resp = null
    }

    override fun onResume() {
        super.onResume()
        // The response is cleared at the end of this block, so each stored response is handled by
        // only one onResume.
        val resp = application?.resp
        if (resp != null) {
            Log.i("InCome", "onResume resp:  type = ${resp.type}")
            if (resp.type == 1) { // Check if it is a callback of login
                val authResp = resp as SendAuth.Resp  //Cast to the actual resp object
                val code = authResp.code  //The returned code in the resp object is the authorization code
                code?.let {
                    ViewModelHolder.postViewModel.queryUserAuth(
                        "2",
                        code
                    ) {

                    }
                }
            } else if (resp.type == 26) {
                // A type-26 response runs runLoad again, marks isResp and starts the payout
                // request; that request's callback sets isReady and tries the result dialog.
                GoldTaskHelper.runLoad(ViewModelHolder.postViewModel)
                isResp = true
                wechatHelper.request(requireActivity())
            }

            application?.resp = null //注意重置resp
        }
    }

    /**
     * A dialogIndex of 0 highlights the WeChat tab and shows only its withdraw button, and any
     * other value does the same for Alipay. Each tab has its own selected background, and an
     * unselected tab falls back to R.color.bg.
     */
    fun updateTabStyle() {
        if (dialogIndex == 0) {
            binding.llWechat.setBackgroundResource(R.drawable.ic_tab_select)
            binding.tvWechatTab.setTextColor(colorMain)
            binding.tvAlipayTab.setTextColor(colorGray)
            binding.llAlipay.setBackgroundResource(R.color.bg)
            binding.tvWechat.visibility = View.VISIBLE
            binding.tvAlipay.visibility = View.GONE
        } else {
            binding.tvAlipayTab.setTextColor(colorMain)
            binding.llAlipay.setBackgroundResource(R.drawable.ic_tab_select2)
            binding.tvWechatTab.setTextColor(colorGray)
            binding.llWechat.setBackgroundResource(R.color.bg)
            binding.tvWechat.visibility = View.GONE
            binding.tvAlipay.visibility = View.VISIBLE

        }
    }

    /**
     * The account dialog is built once and reused. Each call reapplies the selected tab's
     * visibility to the dialog and its skip button, and sets alipayBound from the tab before the
     * labels refresh.
     */
    fun showOptionDialog() {
        if (dialogAccount == null) {
            dialogAccount = BindAccountDialog(requireContext())
            // "解绑" asks to confirm the unbinding (WithdrawDialogListener 1).
            dialogAccount?.callback = {
                WithdrawDialogListener(this, 1).onPositiveClick(it)
            }
        }
        dialogAccount?.visibility =
            if (dialogIndex == 1) tabOneVisibility else tabTwoVisibility
        dialogAccount?.skipButton?.visibility =
            if (dialogIndex == 1) tabOneVisibility else tabTwoVisibility
        dialogAccount?.alipayBound = dialogIndex == 1
        dialogAccount?.updateLabels()
        dialogAccount?.show()
    }

    /**
     * Built once in mode 1 and reused; isAlipay is recomputed from the tab on each call, before
     * refreshByMode.
     */
    fun showTypeDialog() {
        if (dialogType == null) {
            dialogType = WithdrawResultDialog(requireContext())
            dialogType?.mode = 1
            // "去绑定" signs in to the tab's payout app (WithdrawDialogListener 0).
            dialogType?.callback = WithdrawDialogListener(this, 0)
        }
        dialogType?.isAlipay = dialogIndex == 1
        dialogType?.refreshByMode()
        dialogType?.show()
    }

    companion object {
        /**
         * Shows the result dialog only when isResp, isReady and userGetMoneyPer are all set; for
         * example, an amount of 0.3 gives "0.3元". The first call creates the dialog in mode 0, and
         * later calls reuse it and refresh its text. Both flags are cleared afterwards, so the
         * next withdrawal must report both events again.
         */
        fun showTotalDialog(incomeFragment: InComeFragment) {
            if (incomeFragment.isResp && incomeFragment.isReady && incomeFragment.userGetMoneyPer != null) {
                val p = "${incomeFragment.userGetMoneyPer!!.amount}元"
                if (incomeFragment.dialogMoney == null) {
                    incomeFragment.dialogMoney =
                        WithdrawResultDialog(incomeFragment.requireContext()).also {
                            it.mode = 0
                            it.amountText = p
                        }
                } else {
                    incomeFragment.dialogMoney?.amountText = p
                    incomeFragment.dialogMoney?.refreshResultText()
                }
                incomeFragment.dialogMoney?.isAlipay = incomeFragment.dialogIndex == 1
                incomeFragment.dialogMoney?.refreshByMode()
                incomeFragment.dialogMoney?.show()
                incomeFragment.isResp = false
                incomeFragment.isReady = false
            }
        }


        /**
         * Reuses one WithdrawFailDialog, showing R.string.get_fail when isFailed is true and
         * R.string.getting otherwise.
         */
        fun showLoadingDialog(incomeFragment: InComeFragment, isFailed: Boolean) {
            if (incomeFragment.dialogFail == null) {
                incomeFragment.dialogFail = WithdrawFailDialog(incomeFragment.requireActivity())
            }
            if (isFailed) {
                incomeFragment.dialogFail?.message = incomeFragment.getString(R.string.get_fail)
            } else {
                incomeFragment.dialogFail?.message = incomeFragment.getString(R.string.getting)
            }

            incomeFragment.dialogFail?.show()
        }
    }
}
