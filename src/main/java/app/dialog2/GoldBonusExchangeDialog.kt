/*
 * Shows a dialog for spending cash earnings on a gold bonus card. It shows the card price, the
 * user's balance, a description and the card's validity, and it arms the exchange button only when
 * the balance covers the price. refreshCard draws nothing until cardInfo is set and dataReady is
 * true, and onCreate sets dataReady after finding the views. The cancel button uses
 * ExchangeButtonListener kind 1, so it does not close the dialog: it hides itself and lifts the
 * description's line limit. show puts both back.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.callback2.DispatchClickListener
import app.remote.GoldTaskHelper
import app.welfare.ViewDataBinding2
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.GoldBonusCardPer
import app.text.TextFormatter

class GoldBonusExchangeDialog(context: Context) : Dialog(context) {
    private var tvBalance: TextView? = null

    private var tvValidity: TextView? = null
    /**
     * Readable from outside but set only here, so ExchangeButtonListener can change this line
     * limit and the cancel button's visibility.
     */
    var tvExchangeDesc: TextView? = null
        private set
    private var btnExchange: TextView? = null
    var btnCancel: TextView? = null
        private set
    private var ivClose: ImageView? = null
    private var tvCostHint: TextView? = null
    var cardInfo: GoldBonusCardPer? = null
    private var dataReady = false

    private lateinit var dataBinding: View
    var binding: ViewDataBinding2? = null

    fun getDataBinding(): View {
        return dataBinding
    }

    /**
     * Does nothing until onCreate has run and cardInfo is set, so assigning cardInfo after the
     * dialog is shown needs another call here.
     */
    fun refreshCard() {
        val card = cardInfo
        if (dataReady && card != null) {
            tvCostHint?.let { hint ->
                val price = card.price
                // "消耗%.2f现金收益兑换？"
                TextFormatter.setFormattedText(arrayOf<Any>(price), 1, "消耗%.2f现金收益兑换？", "format(...)", hint)
            }
            // Without loaded user info, the balance, description and exchange button keep their
            // previous state, and only the cost hint and validity are updated.
            val userInfoEntity = GoldTaskHelper.userInfo.value
            if (userInfoEntity != null) {
                tvBalance?.let { balance ->
                    val amount = userInfoEntity.amount
                    // "当前剩余%.2f"
                    TextFormatter.setFormattedText(arrayOf<Any>(amount), 1, "当前剩余%.2f", "format(...)", balance)
                }
                tvExchangeDesc?.maxLines = 3
                tvExchangeDesc?.text = "【兑换说明】\n" + GoldTaskHelper.currentOrderNo
                val amount2 = userInfoEntity.amount
                val price2 = card.price
                // Equal values arm the exchange: a balance of 5.00 against a price of 5.00 takes
                // this branch. The white text comes from -1, which as an ARGB int is opaque white.
                if (amount2 >= price2) {
                    btnExchange?.let { exchange ->
                        exchange.setTextColor(-1)
                        exchange.setBackgroundResource(R.drawable.g2_button_shape_blue)
                        exchange.text = "立即兑换"
                        exchange.setOnClickListener(DispatchClickListener(10, this@GoldBonusExchangeDialog, card))
                    }
                } else {
                    btnExchange?.let { exchange2 ->
                        exchange2.setTextColor(Color.parseColor("#E95829"))
                        exchange2.setBackgroundResource(R.drawable.g2_button_shape_yellow)
                        exchange2.text = "余额不足"
                        // Kind 2 only dismisses, so when the balance is too low this button just
                        // closes the dialog.
                        exchange2.setOnClickListener(ExchangeButtonListener(this, 2))
                    }
                }
            }
            // validity
            if (card.duration == 60) {
                tvValidity?.text = "有效期：自启用起1小时内有效"
            } else {
                // Other durations are shown in whole days using integer division by 1440. For
                // example, 4320 gives 3, and any value under 1440 gives 0.
                tvValidity?.let { validity ->
                    val duration = card.duration
                    // "有效期：自启用起%d天内有效"
                    TextFormatter.setFormattedText(arrayOf<Any>(Integer.valueOf(duration / 1440)), 1, "有效期：自启用起%d天内有效", "format(...)", validity)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = layoutInflater.inflate(R.layout.g2_dialog_gold_bonus_exchange, null, false)
        setContentView(getDataBinding())
        window?.apply {
            setGravity(Gravity.CENTER)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val window2 = getWindow()
        if (window2 != null) {
            window2.setBackgroundDrawableResource(android.R.color.transparent)
        }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        tvBalance = getDataBinding().findViewById<TextView?>(R.id.node_tv_exchange_balance)
        tvBalance = getDataBinding().findViewById(R.id.node_tv_exchange_balance)
        tvValidity = getDataBinding().findViewById(R.id.node_tv_exchange_validity)
        tvExchangeDesc = getDataBinding().findViewById(R.id.node_tv_exchange_desc)
        btnExchange = getDataBinding().findViewById(R.id.node_tv_exchange_btn_exchange)
        btnCancel = getDataBinding().findViewById(R.id.node_tv_exchange_cancel)
        ivClose = getDataBinding().findViewById(R.id.node_iv_exchange_close)
        tvCostHint = getDataBinding().findViewById(R.id.node_tv_exchange_cost_hint)
        ivClose?.setOnClickListener(ExchangeButtonListener(this, 0))
        btnCancel?.setOnClickListener(ExchangeButtonListener(this, 1))
        // Comes after the view lookups, so this refreshCard call and later ones find the views in
        // place.
        dataReady = true
        refreshCard()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * super.show() runs onCreate on the first show, so the views exist by the next lines. On later
     * shows these lines undo any expansion made by the cancel button.
     */
    override fun show() {
        super.show()
        tvExchangeDesc?.maxLines = 3
        btnCancel?.visibility = View.VISIBLE
    }
}
