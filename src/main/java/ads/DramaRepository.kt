package ads

import com.bytedance.sdk.djx.model.DJXDrama

/**
 * The dramas of the watch history the drama SDK last returned (ObjectFactory kind 5 sets the
 * list); the play screens read a drama's last episode from it.
 */
class DramaRepository {
    /**
     * Must be set before find is called, or UninitializedPropertyAccessException is thrown.
     */
    lateinit var dramas: ArrayList<DJXDrama>

    /** The kept drama with this id, or an empty drama (episode 0) when none is kept. */
    fun find(id: Long): DJXDrama = dramas.firstOrNull { it.id == id } ?: DJXDrama()

    companion object {
        // Built once from the factory, and a result of another type throws on first use.
        val lazyInstance = lazy { ObjectFactory.listFactory() as DramaRepository }

        @JvmStatic
        fun getInstance(): DramaRepository = lazyInstance.value
    }
}
