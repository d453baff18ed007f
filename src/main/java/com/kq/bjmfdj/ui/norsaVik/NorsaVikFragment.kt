/*
 * Shows a four-column grid of meal-subsidy cards, an ad slot and a switch that adds or removes
 * four daily calendar reminders. onCreateView wires the click listeners, restores the switch from
 * calendar event ids kept in UserSPUtils, and feeds the card adapter from GoldTaskHelper and
 * MealTaskTracker live data. Toggling the switch shows a loading overlay and checks calendar
 * permissions. It then runs addCalendarReminders or removeCalendarReminders at once, or defers
 * them to onRequestPermissionsResult through request codes 10 and 11. The four stored ids
 * (breakfast, lunch, dinner, night) are the state shared by the restore, add and remove paths.
 */
package com.kq.bjmfdj.ui.norsaVik

import android.content.pm.PackageManager
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.kq.bjmfdj.R
import com.kq.bjmfdj.databinding.NorsaVikFragmentBinding
import com.kq.bjmfdj.utils.UserSPUtils

import app.callback3.CardActions
import app.ads2.AdLoader
import app.ads2.CardCallback
import app.welfare.factory.AppConfig
import app.helper.CalendarConstants
import app.helper.CalendarHelper
import app.helper.ScreenUtils
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import app.crash.util.AppUtils
import app.welfare.MealTaskTracker
import app.norsavik.NorsaVikClickListener

class NorsaVikFragment : Fragment() {

    private var _binding: NorsaVikFragmentBinding? = null
    /**
     * Throws if read before onCreateView sets _binding; the ad callback reads _binding directly
     * instead.
     */
    val binding get() = _binding!!
    val highlightColor = Color.parseColor("#E95829")
    lateinit var cardAdapter: CardAdapter
    val defaultId = -1
    val viewPool = CardActions(16)
    /**
     * Re-entry guard for addCalendarReminders, set at its start and cleared at its end.
     */
    private var isAddingToCalendar = false
    private val adManager = AdLoader()
    private var isRequestingPermission = true
    /**
     * Created in onCreateView; onDestroy releases it and sets it back to null.
     */
    private var mediaPlayer: MediaPlayer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = NorsaVikFragmentBinding.inflate(inflater, container, false)
        viewPool.attach(this)
        // Keep the content below the status bar
        binding.clRoot.setPadding(0, ScreenUtils.getStatusBarHeight(requireContext()), 0, 0)
        mediaPlayer = MediaPlayer.create(requireContext(), R.raw.hongbao_blu)

        // Both close views share mode 0, and the action text uses mode 1.
        binding.ivClose.setOnClickListener(NorsaVikClickListener(this, 0))

        binding.tvClose.setOnClickListener(NorsaVikClickListener(this, 0))

        binding.actionText.setOnClickListener(NorsaVikClickListener(this, 1))

        (AppConfig.instance.value as AppConfig).applyRoundedClip(binding.flAD)

        binding.rvCard.layoutManager = GridLayoutManager(requireContext(), 4)

        cardAdapter = CardAdapter { _, _ -> }.apply {
            // largeFont is true for any font scale above 1, e.g. 1.15; a scale of exactly 1.0
            // leaves it false.
            largeFont = resources.configuration.fontScale > 1f
        }
        binding.rvCard.adapter = cardAdapter

        // Stays hidden until the ad callback's onShow makes it visible.
        binding.flAD.visibility = View.GONE

        binding.llRemind.setOnClickListener {
            // Toggling goes through the checked-change listener set below, so a tap on the row
            // acts like a tap on the switch.
            binding.swRemind.toggle()
        }

        // The switch is on when any of the stored reminder events still exists; the last stored one decides
        val isRemind =
            UserSPUtils.getLong("add_calendar_id_breakfast", 0L).takeIf { it != 0L }?.run {
            // A stored id of 0 means no event was saved, so the check is skipped and the fallback
            // value is used.
            CalendarHelper.checkCalendarEvent(context, this)
        } ?: false

        val isRemind2 =
            UserSPUtils.getLong("add_calendar_id_lunch", 0L).takeIf { it != 0L }?.run {
            CalendarHelper.checkCalendarEvent(context, this)
        } ?: isRemind


        val isRemind3 = UserSPUtils.getLong("add_calendar_id_night", 0L)
            .takeIf { it != 0L }?.run {
                CalendarHelper.checkCalendarEvent(context, this)
            } ?: isRemind2


        // Priority runs from the end: the dinner result wins if that id is stored, then night,
        // then lunch, then breakfast. For example, a live breakfast event with a stored dinner id
        // whose event was deleted gives false.
        val isRemind4 = UserSPUtils.getLong("add_calendar_id_dinner", 0L)
            .takeIf { it != 0L }?.run {
                CalendarHelper.checkCalendarEvent(context, this)
            } ?: isRemind3

        // Assigned before the listener is attached, so restoring the state does not start an add
        // or a remove.
        binding.swRemind.isChecked = isRemind4

        binding.swRemind.setOnCheckedChangeListener { _, isChecked ->
            loadingVisible(true)
            if (isChecked) {
                // When this is false, the work waits for onRequestPermissionsResult with the same
                // request code.
                if (hasPermissions(10)) {
                    addCalendarReminders()
                }
            } else {
                if (hasPermissions(11)) {
                    removeCalendarReminders()
                }
            }
        }

        // Observers tied to viewLifecycleOwner stop when the view is destroyed.
        GoldTaskHelper.taskLiveData.observe(viewLifecycleOwner) {
            cardAdapter.onLimitRefreshed(it)
        }

        MealTaskTracker.instance.bindTaskObserver(this)

        MealTaskTracker.instance.statusLiveData.observe(viewLifecycleOwner) { mealStatus ->
            cardAdapter.updateMealStatus(mealStatus)
        }


        adManager.callback = object : CardCallback {
            override fun onShow(ad: Any?) {
                // Safe calls on _binding keep a late callback from throwing while _binding is
                // null.
                _binding?.flAD?.visibility = View.VISIBLE
            }

            override fun onClose() {}
        }


        adManager.loadAd("YOUR_AD_SLOT_ID", requireActivity(), binding.flAD, true, 0)

        return binding.root
    }


    // Requests the calendar permissions when missing; the result arrives in onRequestPermissionsResult
    private fun hasPermissions(requestCode: Int): Boolean {
        // Returns true at once when all permissions are held; otherwise it starts the request and
        // returns false.
        return AppUtils.hasPermissions(requireContext(), CalendarConstants.permissions).also {
            if (!it) {
                isRequestingPermission = true
                requestPermissions(CalendarConstants.permissions, requestCode)
                // Hides the overlay after 800 ms, whether or not the permission dialog has been
                // answered.
                binding.swRemind.postDelayed({
                    isRequestingPermission = false
                    loadingVisible(false)
                }, 800L)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // _binding is not cleared here, so binding still resolves for this call.
        loadingVisible(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Setting the field to null after release means a later onDestroy skips the release.
        mediaPlayer?.run {
            release()
            mediaPlayer = null
        }
        GoldTaskHelper.runIndexQuery(ViewModelHolder.viewModel, 105)
    }

    /** Set when the meal task changed elsewhere; the next refresh reloads it. */
    var shouldRefresh = false

    /** Reloads the meal task (104) when forced or when it is marked stale. */
    fun refreshData(force: Boolean) {
        if (force || shouldRefresh) {
            // The flag is cleared first, so a later call without force does nothing until the task
            // is marked stale again.
            shouldRefresh = false
            GoldTaskHelper.runIndexQuery(ViewModelHolder.viewModel, 104)
        }
    }

    private fun loadingVisible(id: Boolean) {
        binding.clLoading.visibility = if (id) View.VISIBLE else View.GONE
    }


    private fun addCalendarReminders() {
        if (isAddingToCalendar) {
            return
        }

        isAddingToCalendar = true
        // The overlay is hidden before the four calendar inserts run on this thread.
        loadingVisible(false)

        // A returned id of 0 means no event was created. Only non-zero ids are saved, so a failed
        // insert leaves any earlier id under its key.
        val id = CalendarHelper.addSleepAlarmEvent(requireContext(),
            "【八戒免费短剧】领取早餐补贴啦，祝你开开心心又一天",
            lasthour = 2,
            interval = 90,
            time = "07:00",
        )
        if (id != 0L) {
            UserSPUtils.putLong("add_calendar_id_breakfast", id)
        }


        // Each meal gets its own time (07:00, 11:00, 17:00, 21:00) and lasthour value; interval is
        // 90 for all four.
        CalendarHelper.addSleepAlarmEvent(requireContext(),
            "【八戒免费短剧】领取午餐补贴啦，午饭要吃饱",
            lasthour = 3,
            interval = 90,
            time = "11:00",
        ).takeIf { it != 0L }?.run {
            UserSPUtils.putLong("add_calendar_id_lunch", this)
        }

        CalendarHelper.addSleepAlarmEvent(requireContext(),
            "【八戒免费短剧】领取晚餐补贴啦，晚饭要吃好",
            lasthour = 3,
            interval = 90,
            time = "17:00",
        ).takeIf { it != 0L }?.run {
            UserSPUtils.putLong("add_calendar_id_dinner", this)
        }

        CalendarHelper.addSleepAlarmEvent(requireContext(),
            "【八戒免费短剧】领取宵夜补贴啦，顺便来看看短剧吧",
            lasthour = 3,
            interval = 90,
            time = "21:00",
        ).takeIf { it != 0L }?.run {
            UserSPUtils.putLong("add_calendar_id_night", this)
        }

        // This has no effect when the user's toggle already set the switch to true, which is the
        // usual path here.
        binding.swRemind.isChecked = true


        CalendarHelper.shared.showToast(getString(R.string.add_event_success))

        isAddingToCalendar = false
    }

    private fun removeCalendarReminders() {
        loadingVisible(false)

        // Each event is deleted only for a non-zero id, but its key is removed in every case, so
        // the next restore reads 0.
        val isRemind = UserSPUtils.getLong("add_calendar_id_breakfast", 0L).takeIf { it != 0L }
        if (isRemind != null) {
            CalendarHelper.deleteCalendarEvent(requireContext(), isRemind)
        }
        UserSPUtils.remove("add_calendar_id_breakfast")

        val isRemind2 =
            UserSPUtils.getLong("add_calendar_id_lunch", 0L).takeIf { it != 0L }
        if (isRemind2 != null) {
            CalendarHelper.deleteCalendarEvent(requireContext(), isRemind2)
        }
        UserSPUtils.remove("add_calendar_id_lunch")

        val isRemind3 = UserSPUtils.getLong("add_calendar_id_night", 0L)
            .takeIf { it != 0L }
        if (isRemind3 != null) {
            CalendarHelper.deleteCalendarEvent(requireContext(), isRemind3)
        }
        UserSPUtils.remove("add_calendar_id_night")


        val isRemind4 = UserSPUtils.getLong("add_calendar_id_dinner", 0L)
            .takeIf { it != 0L }
        if (isRemind4 != null) {
            CalendarHelper.deleteCalendarEvent(requireContext(), isRemind4)
        }
        UserSPUtils.remove("add_calendar_id_dinner")

        // When the user's own toggle already unchecked the switch, this does not fire the listener
        // again.
        binding.swRemind.isChecked = false

        CalendarHelper.shared.showToast(getString(R.string.cancel_remind_success))
    }


    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        isRequestingPermission = false
        // true when at least one permission was denied
        val isHas = grantResults.any { it != PackageManager.PERMISSION_GRANTED }
        // isHas is true when any permission was denied; an empty grantResults array counts as no
        // denial.
        if (!isHas) {
            // 10: add reminders, 11: remove reminders
            when (requestCode) {
                // Now that permission is held, this repeats the operation the switch asked for.
                10 -> {
                    Log.i("NorsaVik",
                        " ----onRequestPermissionsResult isHas=${isHas} requestCode =${requestCode}")
                    addCalendarReminders()

                }

                11 -> {
                    removeCalendarReminders()
                }
            }
        } else {
            loadingVisible(false)
            // The switch still shows the user's toggle and is not reverted. Checked therefore
            // means an add failed, and unchecked means a remove failed.
            val isChecked = binding.swRemind.isChecked

            CalendarHelper.shared.showToast(getString(if (!isChecked) R.string.cancel_remind_fail else R.string.add_event_fail))
        }
    }
}
