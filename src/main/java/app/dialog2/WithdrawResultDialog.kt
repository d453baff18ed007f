/*
 * Shows the outcome of a withdrawal in one of three modes that onCreate reads, so mode, isAlipay
 * and amountText must be set before the first show. Mode 0 shows the success layout with the
 * amount and the payment channel. Mode 1 asks the user to bind an account, and mode 2 asks them to
 * confirm unbinding. onCreate picks the visible layout and wires BindButtonListener kinds to the
 * buttons, then refreshByMode fills in the channel texts and icon. Calling refreshByMode later
 * updates texts but not layouts or listeners.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.kq.bjmfdj.R
import app.crash.util.CrashUtils

class WithdrawResultDialog(
    context: Context
) : Dialog(context) {

    /**
     * 0 is success, 1 is account not bound and 2 is unbind confirmation. Any other value sets no
     * layout, text or listener.
     */
    var mode = 0
    var callback: TaskListener? = null
    var isAlipay = false
    /**
     * Inserted as-is between the fixed prefix and the channel name, so it carries its own unit.
     */
    var amountText = "0.3元"

    private var tvResult: TextView? = null
    private var tvTip: TextView? = null
    private var tvBindTitle: TextView? = null
    private var btnLeft: TextView? = null
    private var btnRight: TextView? = null
    private var ivIcon: ImageView? = null
    private var tvBindHint: TextView? = null

    lateinit var dataBinding: View


    /**
     * The color span starts after the four-character prefix and ends four characters before the
     * end of the text. With the default amount and Alipay the text is 12 characters long, so the
     * span covers indices 4 to 8, which is the amount text.
     */
    fun refreshResultText() {
        val typeName = if (this.isAlipay) "支付宝" else "微信"
        val text = "成功提现" + amountText + "到" + typeName
        tvResult?.text = text
        val builder = SpannableStringBuilder(tvResult?.getText())
        builder.setSpan(
            ForegroundColorSpan(CrashUtils.getApplicationInstance().getResources().getColor(R.color.g2_color_26AB50)),
            4,
            text.length - 4,
            33
        )
        tvResult?.text = builder
    }

    /**
     * In mode 2 only the icon changes, since onCreate already set that mode's title. Mode 0 writes
     * the result line and the arrival tip, which names the channel after a line break.
     */
    fun refreshByMode() {
        if (this.mode != 0) {
            if (this.mode != 1) {
                if (this.mode == 2) {
                    if (this.isAlipay) {
                        ivIcon?.setImageResource(R.drawable.g2_icon_alipay_logo)
                    } else {
                        ivIcon?.setImageResource(R.drawable.g2_icon_wechat_logo)
                    }
                }
            } else if (this.isAlipay) {
                tvBindTitle?.text = "还未绑定支付宝账号"
                tvBindHint?.text = "请绑定支付宝账号后重试"
                ivIcon?.setImageResource(R.drawable.g2_icon_alipay_logo)
            } else {
                tvBindTitle?.text = "还未绑定微信账号"
                tvBindHint?.text = "请绑定微信账号后重试"
                ivIcon?.setImageResource(R.drawable.g2_icon_wechat_logo)
            }
        } else {
            val typeName = if (this.isAlipay) "支付宝" else "微信"
            val text = "成功提现" + amountText + "到" + typeName
            tvResult?.text = text
            tvTip?.text = "预计5分钟内到账，请您注意\n$typeName"+"提醒"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = layoutInflater.inflate(R.layout.g2_dialog_withdraw_result, null, false)
        setContentView(dataBinding)
        window?.apply {
            setGravity(Gravity.CENTER)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        tvResult = dataBinding.findViewById(R.id.node_tv_withdraw_result)
        tvTip = dataBinding.findViewById(R.id.node_tv_withdraw_result_notify)
        tvBindTitle = dataBinding.findViewById(R.id.node_tv_result_msg)

        btnLeft = dataBinding.findViewById(R.id.node_tv_result_palyat_or_wechat_cancel)
        btnRight = dataBinding.findViewById(R.id.node_tv_result_go_bind_or_unbind)
        ivIcon = dataBinding.findViewById(R.id.node_iv_result_icon)
        tvBindHint = dataBinding.findViewById(R.id.node_tv_result_retry_msg)
        // Every mode toggles the same two containers, so a mode other than 0, 1 or 2 leaves both
        // at their layout defaults.
        if (mode != 0) {
            if (mode != 1) {
                if (mode == 2) {
                    dataBinding.findViewById<View>(R.id.result_success_layout)
                        .visibility = View.GONE
                    dataBinding.findViewById<View>(R.id.result_bind_accout_layout)
                        .visibility = View.VISIBLE
                    tvBindTitle?.setText("确定要解绑账号\n（已绑定）？解绑后无法使用\n该账号提现")
                    dataBinding.findViewById<View>(R.id.node_tv_result_retry_msg)
                        .setVisibility(View.GONE)
                    btnLeft?.setText("解绑")
                    // Kind 3 reports onNegativeClick and kind 4 reports onPositiveClick, each with
                    // its button's label, and both then dismiss.
                    btnLeft?.setOnClickListener(BindButtonListener(this, 3))
                    btnRight?.setText("暂不")
                    btnRight?.setOnClickListener(BindButtonListener(this, 4))
                }
            } else {
                dataBinding.findViewById<View>(R.id.result_success_layout)
                    .setVisibility(View.GONE)
                dataBinding.findViewById<View>(R.id.result_bind_accout_layout)
                    .setVisibility(View.VISIBLE)
                dataBinding.findViewById<View>(R.id.node_tv_result_retry_msg)
                    .setVisibility(View.VISIBLE)
                btnLeft?.setText("取消")
                // Kind 1 only dismisses. Kind 2 reports onPositiveClick with the go-bind label
                // before dismissing.
                btnLeft?.setOnClickListener(BindButtonListener(this, 1))
                btnRight?.setText("去绑定")
                btnRight?.setOnClickListener(BindButtonListener(this, 2))
            }
        } else {
            dataBinding.findViewById<View>(R.id.result_success_layout)
                .setVisibility(View.VISIBLE)
            dataBinding.findViewById<View>(R.id.result_bind_accout_layout)
                .setVisibility(View.GONE)
            // Kind 0 only dismisses.
            dataBinding.findViewById<TextView>(R.id.node_tv_result_check_detail)
                .setOnClickListener(BindButtonListener(this, 0))
            this.refreshResultText()
        }
        // Runs after the mode branch so the channel texts and icon land in the views just made
        // visible.
        this.refreshByMode()
    }

    /**
     * Consumes the first back press so the result stays on screen until a button is tapped.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
