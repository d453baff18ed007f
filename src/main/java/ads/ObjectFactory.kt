/*
 * Builds the app's singletons on demand. Each companion instance is a zero-argument function, and
 * AppConfig and AppState hand theirs to lazy. Because invoke returns Any?, callers cast the
 * result, so kind numbers must stay matched to those casts, such as 9 for AppConfig and 10 for
 * AppState. Most kinds also seed fields, for example empty lists, a -1 start marker or click
 * listeners bound to the new object. When invoked, kind 6 reads the play ad interval from
 * GoldTaskHelper, and kind 4 needs the application instance and a raw sound resource.
 */
package ads

import android.media.MediaPlayer
import app.countdown.EasyCountdown
import app.crash.util.CrashUtils
import app.promo.DeviceIdService
import app.remote.GoldTaskHelper
import com.kq.bjmfdj.R

class ObjectFactory(private val kind: Int) : () -> Any? {

    companion object {
        val draftFactory = ObjectFactory(0)
        val configFactory = ObjectFactory(1)
        val serviceFactory = ObjectFactory(2)
        val holderFactory = ObjectFactory(3)
        val playerFactory = ObjectFactory(4)
        val listFactory = ObjectFactory(5)
        val intervalFactory = ObjectFactory(6)
        val episodeFactory = ObjectFactory(7)
        val cacheFactory = ObjectFactory(8)
        val managerFactory = ObjectFactory(9)
        val mainFactory = ObjectFactory(10)
        val unitFactory = ObjectFactory(11)
        val progressFactory = ObjectFactory(12)
        val viewFactory = ObjectFactory(13)
        val defaultFactory = ObjectFactory(14)
    }

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val state = SplashState()
                // Tag starts empty, so DelayedTask mode 0 returns early until something sets it.
                state.tag = ""
                state.source = ""
                return state
            }

            1 -> {
                val helper = AuthHelper()
                helper.client = DeviceIdService(15)
                return helper
            }

            2 -> return SplashController()

            3 -> return AnalyticsLogger()

            4 -> {
                return MediaPlayer.create(
                    CrashUtils.getApplicationInstance(),
                    R.raw.spring
                )
            }

            5 -> {
                val repo = DramaRepository()
                repo.dramas = ArrayList()
                return repo
            }

            6 -> {
                val holder = ItemHolder()
                holder.items = ArrayList()
                // With an interval of 30, min is 30, max is 30 × 100 = 3000 and step is 30, giving
                // the 100 items 30, 60, …, 3000. An interval of 0 or less throws before any item
                // is added.
                val min = GoldTaskHelper.config.play_ad_interval
                val max = GoldTaskHelper.config.play_ad_interval * 100
                val step = GoldTaskHelper.config.play_ad_interval
                if (step <= 0) throw IllegalArgumentException(
                    "Step must be positive, was: $step."
                )
                // last value of the progression min..max stepping by step
                val last = com.bumptech.glide.c.z(min, max, step)
                // If min is above last, the list stays empty. The loop stops only when cur equals
                // last, so last must be a member of the progression.
                if (min <= last) {
                    var cur = min
                    while (true) {
                        holder.items!!.add(cur)
                        if (cur != last) cur += step else break
                    }
                }
                return holder
            }

            7 -> {
                val vm = PlayViewModel()
                vm.playState = Bounds(0, 1)
                vm.episodeHistory = ArrayList()
                vm.floatInfo = EasyCountdown()
                // PlayClickListener kinds 0, 1 and 2 are each bound to this same view model.
                vm.textClickListener = PlayClickListener(vm, 0)
                vm.layoutClickListener = PlayClickListener(vm, 1)
                vm.iconClickListener = PlayClickListener(vm, 2)
                return vm
            }

            8 -> {
                val svc = AppServices()
                svc.storyList = ArrayList()
                svc.storyCache = LinkedHashMap()
                return svc
            }

            9 -> return AppConfig()

            10 -> return AppState()

            11 -> return Unit

            12 -> {
                val tracker = TimeTracker()
                // A startedAt of -1 marks the tracker as stopped; ReaderEventListener.onExit adds
                // running time only when startedAt is not -1.
                tracker.startedAt = -1L
                tracker.paused = true
                return tracker
            }

            13 -> return SwitchState()

            else -> {
                val queue = TaskQueue()
                queue.tasks = ArrayList()
                queue.pending = ArrayList()
                return queue
            }
        }
    }
}
