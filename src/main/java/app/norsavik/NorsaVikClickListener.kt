/*
 * One click listener for NorsaVikFragment whose kind picks the action. Kind 0 finishes the host
 * activity. Kind 1 claims through the fragment's viewPool according to MealTaskTracker's state.
 * Any other kind flips the reminder switch.
 */
package app.norsavik

import android.view.View
import app.welfare.MealTaskTracker
import app.remote.GoldTaskHelper
import app.welfare.GetStatus
import com.kq.bjmfdj.ui.norsaVik.NorsaVikFragment

class NorsaVikClickListener(
    private val fragment: NorsaVikFragment,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                fragment.requireActivity().finish()
            }

            1 -> {
                when (MealTaskTracker.instance.state) {
                    // Both claim calls read goldData.value!!, which throws if no gold data has
                    // been set yet. Other states do nothing.
                    GetStatus.CanGetCur -> {
                        fragment.viewPool.claimCurrent(
                            104, GoldTaskHelper.goldData.value!!
                        )
                    }

                    GetStatus.CanGetLast -> {
                        fragment.viewPool.claimLast(
                            GoldTaskHelper.goldData.value!!,
                            104,
                            false
                        )
                    }

                    else -> {}
                }
            }

            else -> {
                // Sets the switch to the opposite of its current state.
                fragment.binding!!.swRemind.isChecked = !fragment.binding!!.swRemind.isChecked
            }
        }
    }
}
