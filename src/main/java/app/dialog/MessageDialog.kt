/*
 * Builds one of six dialog layouts chosen by the constructor's t value, with p carrying whatever
 * each variant reports to or displays. Variants 0 to 3 are centred and non-cancelable; 4 and every
 * other value become bottom sheets with a slide animation that close on an outside touch. The
 * confirm buttons of variants 1 and 3 call the overridden dismiss, which notifies p before
 * closing, while variant 0 notifies p itself and then calls the base dismiss. p must hold the type
 * its variant casts to and must be set before show, because onCreate reads it once.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.TextView
import com.kq.bjmfdj.R
import app.delegate.DispatchAdapter
import app.dialog2.GenderClickListener
import app.dialog2.PhotoPickClickListener
import app.dispatch.DispatchHandler
import app.update.UpdateDialogListener

class MessageDialog : Dialog {
    // Selects which of the dialog variants below is shown
    val t: Int
    /**
     * Each variant casts this to its own type: 0 to UpdateDialogListener, 1 to DispatchAdapter, 2
     * to String and 3 to DispatchHandler; 4 and the rest pass the dialog itself to the app.dialog2
     * listeners. Every cast accepts null, but a value of another type throws ClassCastException
     * when read.
     */
    var p: Any? = null

    /** What the buttons report to (the listeners of app.dialog2 read it). */
    fun getPayload(): Any? = p

    lateinit var dataBinding: View

    /**
     * t is fixed for the dialog's life, and both onCreate and dismiss switch on it.
     */
    constructor(context: Context, t: Int) : super(context) {
        this.t = t
    }

    /**
     * Every branch calls super.onCreate first and then inflates its layout, so the content view
     * exists before any findViewById.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        when (t) {
            0 -> {
                super.onCreate(savedInstanceState)
                dataBinding =
                    layoutInflater.inflate(R.layout.dialog_confirm, null, false)
                setContentView(dataBinding)
                window?.setGravity(Gravity.CENTER)
                window?.setLayout(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                // Reports a negative result, then calls Dialog's own dismiss, skipping this
                // class's override.
                dataBinding.findViewById<TextView>(R.id.confirm).setOnClickListener {
                    (p as UpdateDialogListener?)?.onNegative("")
                    super.dismiss()
                }
                (dataBinding.findViewById(R.id.cancel) as TextView?)?.setOnClickListener {
                    super.dismiss()
                }

            }

            1 -> {
                super.onCreate(savedInstanceState)
                dataBinding =
                    layoutInflater.inflate(R.layout.item_two_option, null, false)
                setContentView(dataBinding)
                window?.setGravity(Gravity.CENTER)
                window?.setLayout(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
                )
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                val message = dataBinding.findViewById<TextView>(R.id.message)
                // Goes through the overridden dismiss, so tapping confirm reports onPositiveClick
                // to p.
                dataBinding.findViewById<TextView>(R.id.confirm)
                    .setOnClickListener { dismiss() }

            }

            2 -> {
                super.onCreate(savedInstanceState)
                dataBinding = layoutInflater.inflate(R.layout.dialog_bind, null, false)
                setContentView(dataBinding)
                window?.setGravity(Gravity.CENTER)
                window?.setLayout(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                val login = dataBinding.findViewById<TextView>(R.id.login)

                login.setOnClickListener {
                    dismiss()
                }
                // Read once here; a null p shows an empty title.
                dataBinding.findViewById<TextView>(R.id.tv_title).text =
                    p as String?

            }

            3 -> {


                    super.onCreate(savedInstanceState)
                    dataBinding =
                        layoutInflater.inflate(
                            R.layout.item_one_option,
                            null,
                            false
                        )
                    setContentView(dataBinding)
                    window?.setGravity(Gravity.CENTER)
                    window?.setLayout(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                    )
                    window?.setBackgroundDrawableResource(android.R.color.transparent)
                    setCanceledOnTouchOutside(false)
                    setCancelable(false)
                    val message = dataBinding.findViewById<TextView>(R.id.message)

                    // The overridden dismiss notifies p as a DispatchHandler before closing.
                    dataBinding.findViewById<TextView>(R.id.confirm).setOnClickListener {
                        dismiss()
                    }

            }

            4 -> {

                super.onCreate(savedInstanceState)
                dataBinding =
                    layoutInflater.inflate(R.layout.item_hslm_panel, null, false)
                setContentView(dataBinding)
                // Bottom-anchored and full width, with BottomDialogAnimStyle applied to the window
                // attributes. setCancelable isn't called, so unlike variants 0 to 3 this variant
                // keeps the Dialog default.
                window?.setGravity(Gravity.BOTTOM)
                window?.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                var lp = window?.attributes
                lp?.windowAnimations = R.style.BottomDialogAnimStyle
                window?.attributes = lp
                setCanceledOnTouchOutside(true)

                // Each GenderClickListener gets this dialog and the index, 0 to 3, of its view.
                dataBinding.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(GenderClickListener(this, 0))
                dataBinding.findViewById<TextView>(R.id.single)
                    .setOnClickListener(GenderClickListener(this, 1))
                dataBinding.findViewById<TextView>(R.id.c).setOnClickListener(GenderClickListener(this, 2))
                dataBinding.findViewById<TextView>(R.id.m).setOnClickListener(GenderClickListener(this, 3))

            }

            else -> {
                // Reached by any t other than 0 to 4, for example t = 7 or -1, which shows the
                // photo picker.
                super.onCreate(savedInstanceState)
                dataBinding =
                    layoutInflater.inflate(R.layout.item_pick_photo, null, false)
                setContentView(dataBinding)
                window?.setGravity(Gravity.BOTTOM)
                window?.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                var lp = window?.attributes
                lp?.windowAnimations = R.style.BottomDialogAnimStyle
                window?.attributes = lp
                setCanceledOnTouchOutside(true)

                // Indices 0 to 2 go with the cancel, pick and album views.
                dataBinding.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(PhotoPickClickListener(this, 0))
                dataBinding.findViewById<TextView>(R.id.pick).setOnClickListener(PhotoPickClickListener(this, 1))
                dataBinding.findViewById<TextView>(R.id.album).setOnClickListener(PhotoPickClickListener(this, 2))

            }
        }


    }

    /**
     * For t = 1 and t = 3, p is notified on every dismiss before the window closes, including
     * calls from outside the dialog. Other variants just close.
     */
    override fun dismiss() {
        when (t) {
            1 -> {
                (p as DispatchAdapter?)?.onPositiveClick("")
                super.dismiss()
            }

            3 -> {
                (p as DispatchHandler?)?.onPositive("")
                super.dismiss()
            }

            else -> super.dismiss()
        }
    }

    /**
     * Only variant 2 intercepts keys. Repeats of a held back key, and all other keys, go to
     * Dialog's default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (t) {
            // The first back press is consumed so this dialog stays open
            2 -> return if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) true else super.onKeyDown(keyCode, event)
            else -> return super.onKeyDown(keyCode, event)
        }

    }
}
