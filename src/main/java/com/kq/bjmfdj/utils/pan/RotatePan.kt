package com.kq.bjmfdj.utils.pan

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The turning disc of the lucky wheel: one sector a prize name, drawn clockwise from the top.
 * currentDegree is how far it has turned; the prize under the top pointer is currentPosition.
 */
class RotatePan @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private val names = ArrayList<String>()
    private val sectorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#E95829")
        textAlign = Paint.Align.CENTER
        // scaledDensity makes the sector text follow the system font scale.
        textSize = 14f * context.resources.displayMetrics.scaledDensity
    }
    private val bounds = RectF()

    /** Degrees of one sector; 360 while no names are set. */
    var itemAngle = 360

    /** Added to a stop angle so the wheel stops at a sector's middle, not its edge. */
    var offsetAngle = 180

    var currentDegree = 0
        set(value) {
            field = value
            // Rotates the whole view around its pivot, the centre by default, so onDraw never has
            // to redraw for a turn.
            rotation = value.toFloat()
        }

    fun setNames(items: List<*>) {
        names.clear()
        items.forEach { names.add(it.toString()) }
        // Integer division: 7 names give 51 degrees each, which leaves 3 degrees undrawn at the
        // end.
        itemAngle = if (names.isEmpty()) 360 else 360 / names.size
        // With 8 names this is 45 and 22.
        offsetAngle = itemAngle / 2
        invalidate()
    }

    /** The sector under the top pointer after turning currentDegree clockwise. */
    fun currentPosition(): Int {
        if (names.isEmpty()) return 0
        // Brings any angle into 0..359: -30 becomes 330, and 750 becomes 30.
        val turned = ((currentDegree % 360) + 360) % 360
        // Turning clockwise moves earlier sectors past the pointer. With 8 names and 90 degrees
        // turned this gives 270/45 = 6. The final modulo folds the undrawn leftover angle back to
        // sector 0 (7 names: 357/51 = 7 becomes 0).
        return ((360 - turned) % 360) / itemAngle % names.size
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (names.isEmpty()) return
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        // Only places the text. The arcs fill the whole bounds, so a view that is not square draws
        // an ellipse.
        val radius = minOf(width, height) / 2f
        for (i in names.indices) {
            // Sector i spans from the top, clockwise; the canvas counts from three o'clock.
            val start = -90f + i * itemAngle
            sectorPaint.color = if (i % 2 == 0) Color.parseColor("#FFF4E0") else Color.parseColor("#FFD9A0")
            canvas.drawArc(bounds, start, itemAngle.toFloat(), true, sectorPaint)
            val middle = Math.toRadians((start + itemAngle / 2f).toDouble())
            // Text sits at 65% of the radius along the middle of its sector.
            val x = width / 2f + (radius * 0.65f * Math.cos(middle)).toFloat()
            val y = height / 2f + (radius * 0.65f * Math.sin(middle)).toFloat()
            canvas.drawText(names[i], x, y, textPaint)
        }
    }
}
