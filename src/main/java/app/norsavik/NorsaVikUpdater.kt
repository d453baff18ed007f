/*
 * A callback for NorsaVikFragment whose kind chooses the update. Kind 0 fills the card adapter
 * from a GoldTask104 award list. Other kinds take a String and rewrite the action text from
 * MealTaskTracker's state, then set the time text from the current meal's hours.
 */
package app.norsavik

import app.welfare.MealTaskTracker
import app.callback.DramaPayload
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask104
import com.kq.bjmfdj.ui.norsaVik.NorsaVikFragment

class NorsaVikUpdater(
    private val fragment: NorsaVikFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A null value gives null data and no change, while a value of another type
                // throws.
                val data = (value as GoldTask<*>?)?.detail as GoldTask104?
                val list = data?.award
                if (list != null) {
                    val adp = fragment.cardAdapter
                    if (adp != null) {
                        // Clearing before adding replaces the items rather than adding to them,
                        // and notifyDataSetChanged redraws every row.
                        adp.items.apply {
                            clear()
                            addAll(list)
                        }
                        adp.notifyDataSetChanged()
                    }
                }
            }

            else -> {
                val s = value as String
                val tracker = MealTaskTracker.instance
                // the status is matched by its enum position
                when (tracker.state?.ordinal) {
                    // Ordinals 0 and 1 share this label with s in front of it. A null state, or an
                    // ordinal above 3, leaves the action text unchanged.
                    0, 1 -> {
                        fragment.binding!!.actionText.run {
                            text = s + "后领取" + tracker.mealName + "补贴"

                            setBackgroundResource(
                                R.drawable.weight_shape
                            )

                            setTextColor(fragment.highlightColor)
                        }
                    }

                    2 -> {
                        fragment.binding!!.actionText.run {
                            // Both currentMeal and its value must be set here, or this throws.
                            text = "领" + tracker.mealName + "补贴" +
                                    tracker.currentMeal!!.value!!.award + "金币"

                            setBackgroundResource(
                                R.drawable.radius_8_solid_played
                            )

                            setTextColor(fragment.defaultId)
                        }
                    }

                    3 -> {
                        fragment.binding!!.actionText.run {
                            text = "看视频补领一次补贴"

                            setBackgroundResource(
                                R.drawable.radius_8_solid_played
                            )

                            setTextColor(fragment.defaultId)
                        }
                    }
                }

                // If currentMeal or its value is null, the time text is left unchanged.
                tracker.currentMeal?.value?.apply {
                    // For status 3 the hours come from the next meal's payload instead of this
                    // one. For example, start 11 and end 13 format as 11:00-13:00.
                    if (status == 3) {
                        fragment.binding!!.timeText.text = String.format(
                            "%s补贴于%s:00-%s:00开启", tracker.mealName,
                            (tracker.currentMeal!!.next as DramaPayload).value!!.start,
                            (tracker.currentMeal!!.next as DramaPayload).value!!.end
                        )
                    } else {
                        fragment.binding!!.timeText.text = String.format(
                            "%s补贴于%s:00-%s:00开启",
                            tracker.mealName,
                            start,
                            end
                        )
                    }
                }
            }
        }
    }
}
