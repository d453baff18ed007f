/*
 * Shows one of two centered, non-cancelable dialogs, picked by kind at construction, and fills
 * them from two untyped fields. Kind 0 is a full-width card that reads bonusCard as a
 * GoldBonusCardPer and writes its name into the TextView it stores in content. Any other kind is a
 * confirm dialog that reads bonusCard as a click listener and content as a String. Callers set the
 * fields before show, because onCreate runs on the first show and casts them.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.GoldBonusCardPer

class BonusCardDialog(context: Context,val kind:Int): Dialog(context) {
    lateinit var binding:  View

    /**
     * Must be null or match kind (GoldBonusCardPer for 0, View.OnClickListener otherwise), or the
     * casts throw ClassCastException.
     */
    var bonusCard: Any? = null
    var content:Any? =null

    init {
        when (kind) {


            // Only kind 1 gets a default String message; other non-zero kinds leave content null
            // unless the caller sets it.
            1 -> {
                content = ""
            }

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        when (kind) {
            0 -> {
                super.onCreate(savedInstanceState)
                binding = layoutInflater.inflate(2131427406, null, false)
                setContentView(binding)
                window?.setGravity(Gravity.CENTER)
                window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                // From here content holds the name view, replacing any value set before show.
                content=binding.findViewById<TextView>(2131232820)
                binding.findViewById<TextView>(2131232855)?.setOnClickListener {
                    dismiss()
                }
                binding.findViewById<ImageView>(R.id.image_view)?.setOnClickListener {
                    dismiss()
                }
                (bonusCard as GoldBonusCardPer?)?.let {
                    (content as TextView?)?.text = it.name
                }

            }

            else -> {
                super.onCreate(savedInstanceState)
                binding = layoutInflater.inflate(2131427855, null, false)
                setContentView(binding)

                window?.setGravity(Gravity.CENTER)
                window?.setLayout(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                setCanceledOnTouchOutside(false)
                setCancelable(false)

                // The confirm label runs the caller's listener from bonusCard, if there is one,
                // and then dismisses.
                binding.findViewById<TextView>(2131232866).setOnClickListener {
                    (bonusCard as View.OnClickListener?)?.onClick(it)
                    dismiss()
                }

                binding.findViewById<TextView>(R.id.cancel_tv).setOnClickListener {
                    dismiss()
                }

                binding.findViewById<TextView>(2131233160).text = (content as String?)

            }
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (kind) {
            0 -> {
                // Kind 0 consumes the first back press; other kinds pass every key to Dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true
                }
            }

            else -> {}
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun show(){
        when(kind){
            0->{
                // onCreate runs only on the first show, so setting the name again here lets a
                // bonusCard assigned later appear on each later show.
                super.show()
                (bonusCard as GoldBonusCardPer?)?.let {
                    (content as TextView?)?.setText(it.name)
                }

            }
            else ->{
                super.show()
            }

        }

    }

}
