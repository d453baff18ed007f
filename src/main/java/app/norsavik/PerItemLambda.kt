/*
 * A (GoldTask104Per, Int) -> Unit singleton whose invoke ignores both arguments.
 */
package app.norsavik

import com.kq.bjmfdj.data.GoldTask104Per

object PerItemLambda : (GoldTask104Per, Int) -> Unit {

    override fun invoke(item: GoldTask104Per, i: Int) {
    }
}
