/*
 * Shows a non-cancelable dialog that lists either one award or five awards, each as an icon plus
 * text, with two buttons whose clicks reach callback through DialogClickListener4. Callers must
 * assign mFragment and awards before show(), because both are lateinit and show() reads them.
 * show() calls super.show() first, and on the first call that runs onCreate, which finds the
 * views. It then chooses the single-cell or two-row layout from awards.size and fills each slot
 * through setImageAndText, which sizes the text by the system font scale and the length of the
 * award.
 */
package app.dialog2

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.callback.TextBuilderUtils
import app.delegate.DispatchAdapter
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.GoldTask115GoodDec
import com.kq.bjmfdj.ui.welfare.treasure.TreasureTaskFragment

class ExtraListAdapter(context: Context) : Dialog(context) {

    private lateinit var dataBinding: View
    var callback: DispatchAdapter? = null

    // 对应布局中的视图ID
    private var ivClose: ImageView? = null
    private var flCell: View? = null
    private var ivImage: ImageView? = null
    private var tvTxt: TextView? = null
    private var llRow: View? = null
    private var llRow2: View? = null

    private var ivImage2: ImageView? = null
    private var tvTxt2: TextView? = null
    private var ivImage3: ImageView? = null
    private var tvTxt3: TextView? = null
    private var ivImage4: ImageView? = null
    private var tvTxt4: TextView? = null
    private var ivImage5: ImageView? = null
    private var tvTxt5: TextView? = null
    private var ivImage6: ImageView? = null
    private var tvTxt6: TextView? = null

    lateinit var mFragment: TreasureTaskFragment
    /**
     * Only sizes 1 and 5 get a layout; any other size leaves the views as the layout inflated them
     * and binds nothing.
     */
    lateinit var awards: ArrayList<GoldTask115GoodDec>

    /**
     * Chooses the line count and sp size from two tests: font scale above 1.0 and an award longer
     * than 8 characters. With a large font the text gets 2 lines at 6sp or 1 line at 8sp; with a
     * normal font it gets 2 lines at 8sp or 1 line at 10sp. For example, a 5-character award at
     * scale 1.0 gets 1 line at 10sp, and a 9-character award at scale 1.3 gets 2 lines at 6sp.
     */
    fun setImageAndText(imageView: ImageView?, textView: TextView?, item: GoldTask115GoodDec) {
        TextBuilderUtils.logInfo("setImageAndText ->", item.award, "dbg")
        imageView?.setImageResource(item.icon)
        // This reads mFragment.resources, which needs the fragment to be attached to a context
        // when it runs.
        if (mFragment.resources.getConfiguration().fontScale > 1.0f) {
            if (item.award.length > 8) {
                textView?.setLines(2)
                // Unit 2 is TypedValue.COMPLEX_UNIT_SP.
                textView?.setTextSize(2, 6.0f)
            } else {
                textView?.setLines(1)
                textView?.setTextSize(2, 8.0f)
            }
        } else if (item.award.length > 8) {
            textView?.setLines(2)
            textView?.setTextSize(2, 8.0f)
        }
        else {
            textView?.setLines(1)
            textView?.setTextSize(2, 10.0f)
        }
        textView?.setText(item.award)
    }

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
        dataBinding = layoutInflater.inflate(R.layout.dialog_extra_list, null, false)
        setContentView(dataBinding)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        ivClose = dataBinding.findViewById(R.id.iv_close)
        flCell = dataBinding.findViewById(R.id.fl_cell)
        ivImage = dataBinding.findViewById(R.id.iv_image)
        tvTxt = dataBinding.findViewById(R.id.tv_txt)
        llRow = dataBinding.findViewById(R.id.ll_row)
        llRow2 = dataBinding.findViewById(R.id.ll_row2)
        ivImage2 = dataBinding.findViewById(R.id.iv_image2)
        tvTxt2 = dataBinding.findViewById(R.id.tv_txt2)
        ivImage3 = dataBinding.findViewById(R.id.iv_image3)
        tvTxt3 = dataBinding.findViewById(R.id.tv_txt3)
        ivImage4 = dataBinding.findViewById(R.id.iv_image4)
        tvTxt4 = dataBinding.findViewById(R.id.tv_txt4)
        ivImage5 = dataBinding.findViewById(R.id.iv_image5)
        tvTxt5 = dataBinding.findViewById(R.id.tv_txt5)
        ivImage6 = dataBinding.findViewById(R.id.iv_image6)
        tvTxt6 = dataBinding.findViewById(R.id.tv_txt6)
        // iv_one and iv_five map to codes 0 and 1; the close icon uses code 2, which only
        // dismisses.
        dataBinding.findViewById<View>(R.id.iv_one).setOnClickListener(DialogClickListener4(this,0))
        dataBinding.findViewById<View>(R.id.iv_five).setOnClickListener(DialogClickListener4(this,1))
        ivClose?.setOnClickListener(DialogClickListener4(this,2))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun show() {
        // This must run first, so that onCreate has filled the view fields before they are bound.
        super.show()
        if (awards.size == 1) {
            flCell?.visibility = View.VISIBLE
            llRow?.visibility = View.GONE
            llRow2?.visibility = View.GONE
            setImageAndText(ivImage, tvTxt, awards[0])
        } else if (awards.size == 5) {
            flCell?.visibility = View.GONE
            llRow?.visibility = View.VISIBLE
            llRow2?.visibility = View.VISIBLE
            // Indexes 0 to 3 fill slots 2 to 5 in order; index 4 falls to the last branch and
            // fills slot 6.
            for (i in awards.indices) {
                if (i == 0) {
                    setImageAndText(ivImage2, tvTxt2, awards[i])
                } else if (i == 1) {
                    setImageAndText(ivImage3, tvTxt3, awards[i])
                } else if (i == 2) {
                    setImageAndText(ivImage4, tvTxt4, awards[i])
                } else if (i == 3) {
                    setImageAndText(ivImage5, tvTxt5, awards[i])
                } else {
                    setImageAndText(ivImage6, tvTxt6, awards[i])
                }
            }
        }
    }
}
