/*
 * A custom view that runs one matching board. startBoard picks the animals, gives each a
 * silhouette slot in a grid and queues the same animals in a separate shuffled order; the head of
 * that queue becomes the draggable token in the tray. onTouchEvent starts a drag only from the
 * tray, follows the finger, and on release either fills the matching slot and advances the queue
 * or starts a wobble. onDraw repaints the sky, slots, token and sparkle burst from this shared
 * state and schedules the next frame itself, so the timed effects run off the wall clock. Nothing
 * appears until startBoard has run, because slots start empty and current starts null.
 */
package pl.norlatra.shadoo.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.cos
import kotlin.math.sin
import pl.norlatra.shadoo.R
import pl.norlatra.shadoo.game.Animal
import pl.norlatra.shadoo.game.AnimalCatalog

/**
 * Drag & drop playfield: the current animal sits in a tray on top, silhouette slots below.
 * Pictures are loaded from "animals/<id>.png" in the assets.
 */
class PlayfieldView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : View(context, attrs) {

    /**
     * onCorrect follows each matching drop, and onWrong follows any other release of a drag.
     * onBoardComplete follows the onCorrect that empties the queue.
     */
    interface Listener {
        fun onCorrect(animalId: String)
        fun onWrong()
        fun onBoardComplete()
    }

    var listener: Listener? = null

    /** Accent color blended into the sky; rebuilds the gradient when it changes. */
    var boardAccent: Int = 0
        set(value) { field = value; rebuildSky(); invalidate() }

    /**
     * layoutSlots rewrites rect in place. The same rect is used for drawing and for the drop hit
     * test. popAnim runs 0 to 1 to 0 while a filled slot pops.
     */
    private class Slot(
        val animal: Animal,
        val rect: RectF = RectF(),
        var filled: Boolean = false,
        var popAnim: Float = 0f,
    )

    private var slots: List<Slot> = emptyList()
    /**
     * Holds the animals still to be placed. The animal in current has already been taken off the
     * front.
     */
    private val queue = ArrayDeque<Animal>()
    private var current: Animal? = null
    private var dragging = false
    private var dragX = 0f; private var dragY = 0f
    /**
     * wrongUntil is a wall-clock deadline in ms for the wobble. wrongPhase grows by 0.9 radians
     * per drawn frame, so the wobble speed follows the frame rate.
     */
    private var wrongUntil = 0L
    private var wrongPhase = 0f
    /**
     * A burstStart of 0 means no sparkle is showing.
     */
    private var burstStart = 0L; private var burstCx = 0f; private var burstCy = 0f

    private val bitmaps = HashMap<String, Bitmap>()
    private val plate = Paint(Paint.ANTI_ALIAS_FLAG)
    private val sil = Paint(Paint.ANTI_ALIAS_FLAG).apply { isFilterBitmap = true }
    private val img = Paint(Paint.ANTI_ALIAS_FLAG).apply { isFilterBitmap = true }
    private val ph = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Stays null until the view has a height.
     */
    private var sky: LinearGradient? = null
    private val sparklePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val phText = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER; color = Color.WHITE }

    private fun c(res: Int) = ContextCompat.getColor(context, res)
    private fun dp(v: Float) = v * resources.displayMetrics.density

    fun bitmapFor(id: String): Bitmap? {
        bitmaps[id]?.let { return it }
        val bmp = try {
            context.assets.open("animals/$id.png").use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) { null }
        // Only successful loads are cached, so a missing picture is retried next time.
        if (bmp != null) bitmaps[id] = bmp
        return bmp
    }

    fun startBoard(setId: String, difficulty: Int, preFill: Int = 0) {
        val pool = AnimalCatalog.bySet(setId).toMutableList()
        // If the set is too small, shuffled animals from other sets top it up. For example, a set
        // of 4 with difficulty 6 borrows 2. If the whole catalog is still short, the board gets
        // fewer slots than difficulty.
        if (difficulty > pool.size) pool += AnimalCatalog.all.filter { it.set != setId }.shuffled()
            .take(difficulty - pool.size)
        val chosen = pool.shuffled().take(difficulty)
        chosen.forEach { a -> bitmapFor(a.id) }   // warm the bitmap cache
        slots = chosen.map { Slot(it) }
        queue.clear()
        // The queue is shuffled apart from the slot order, so slot position gives no hint of the
        // next token.
        queue += chosen.shuffled()
        if (preFill > 0) {
            // Keep at least one slot unfilled so there is still something to drag.
            val n = preFill.coerceAtMost(slots.size - 1)
            for (i in 0 until n) {
                slots[i].filled = true
                queue.remove(slots[i].animal)
            }
        }
        // Null here means there is nothing to drag.
        current = queue.removeFirstOrNull()
        dragging = false; burstStart = 0L
        rebuildSky(); layoutSlots(); invalidate()
    }

    private fun rebuildSky() {
        // Before layout the height is 0. onSizeChanged and onDraw call this again later.
        if (height == 0) return
        // An accent of 0 means no accent. Otherwise the top color is 26% accent and 74% sky_top
        // per channel.
        val top = boardAccent.let { if (it != 0) blend(it, c(R.color.sky_top), 0.26f) else c(R.color.sky_top) }
        sky = LinearGradient(0f, 0f, 0f, height.toFloat(),
            top, c(R.color.sky_bottom), Shader.TileMode.CLAMP)
    }

    private fun blend(a: Int, b: Int, t: Float) = Color.rgb(
        blendCh(a, t, b, 1 - t, 16), blendCh(a, t, b, 1 - t, 8), blendCh(a, t, b, 1 - t, 0))

    /**
     * Weighted sum of one 8-bit channel, truncated. For a channel of 200 in a and 100 in b with t
     * 0.26, this gives 52 + 74 = 126. Alpha is dropped, and Color.rgb makes the result opaque.
     */
    private fun blendCh(a: Int, ta: Float, b: Int, tb: Float, shift: Int) =
        (((a shr shift) and 0xFF) * ta + ((b shr shift) and 0xFF) * tb).toInt()

    override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) {
        rebuildSky(); layoutSlots()
    }

    /**
     * The tray is a square, 26% of the shorter side, centered horizontally, with its top edge 16dp
     * below the view top.
     */
    private val traySize get() = minOf(width, height) * 0.26f
    private val trayCx get() = width / 2f
    private val trayCy get() = dp(16f) + traySize / 2f

    private fun layoutSlots() {
        if (slots.isEmpty() || width == 0) return
        val n = slots.size
        // At most 3 columns, with rows rounded up. For 5 slots that is 3 columns and 2 rows.
        val cols = minOf(n, 3)
        val rows = (n + cols - 1) / cols
        val top = trayCy + traySize / 2f + dp(24f)
        val areaH = height - top - dp(16f)
        val areaW = width - dp(24f)
        // Cells are square and sized so the whole grid fits both the width and the height left
        // below the tray.
        val cell = minOf(areaW / cols, areaH / rows)
        // Glyphs take 72% of a cell. The plate drawn around each one adds another 10% of its width
        // on every side.
        val glyph = cell * 0.72f
        val startX = (width - cell * cols) / 2f
        val startY = top + (areaH - cell * rows) / 2f
        slots.forEachIndexed { i, s ->
            val cx = startX + (i % cols) * cell + cell / 2f
            val cy = startY + (i / cols) * cell + cell / 2f
            s.rect.set(cx - glyph / 2, cy - glyph / 2, cx + glyph / 2, cy + glyph / 2)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Covers a board started before the view had a size.
        if (sky == null) rebuildSky()
        ph.shader = sky
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), ph)
        ph.shader = null

        // Slots.
        for (s in slots) {
            plate.color = c(R.color.shadow_slot)
            val r = s.rect
            val pad = r.width() * 0.1f
            canvas.drawRoundRect(r.left - pad, r.top - pad, r.right + pad, r.bottom + pad,
                dp(22f), dp(22f), plate)
            val bmp = bitmapFor(s.animal.id)
            if (!s.filled) {
                drawInto(canvas, bmp, r, c(R.color.shadow), s.animal.id, dim = true)
            } else {
                // A filled picture grows by up to 12% at the peak of the pop.
                val scale = 1f + s.popAnim * 0.12f
                val cx = r.centerX(); val cy = r.centerY()
                val hw = r.width() / 2f * scale; val hh = r.height() / 2f * scale
                drawInto(canvas, bmp, RectF(cx - hw, cy - hh, cx + hw, cy + hh), null, s.animal.id, dim = false)
            }
        }

        // Drag token.
        val cur = current
        if (cur != null) {
            val bmp = bitmapFor(cur.id)
            // After a wrong drop the idle token wobbles sideways for a moment.
            val tokenY = if (dragging) dragY
                        else trayCy + sin(System.currentTimeMillis() / 380.0).toFloat() * dp(6f)
            val tokenX = if (dragging) dragX
                        else trayCx + (if (System.currentTimeMillis() < wrongUntil) {
                            wrongPhase += 0.9f
                            sin(wrongPhase.toDouble()).toFloat() * dp(10f)
                        } else 0f)
            val half = traySize / 2f
            drawInto(canvas, bmp, RectF(tokenX - half, tokenY - half, tokenX + half, tokenY + half), null, cur.id, dim = false)
        }
        drawSparkle(canvas)
        // Requests another frame after every draw, so the bob, wobble and sparkle keep moving
        // without other invalidation.
        postInvalidateOnAnimation()
    }

    private fun drawSparkle(canvas: Canvas) {
        val now = System.currentTimeMillis()
        val age = now - burstStart
        // A burst lasts 620 ms. t runs from 0 to 1, the ring radius grows from 12dp to 60dp, and
        // the dots shrink from 7.5dp to 1.5dp while fading out.
        if (burstStart == 0L || age > 620) return
        val t = age / 620f
        val radius = dp(12f) + t * dp(48f)
        for (i in 0 until 8) {
            // Eight dots 45° apart, turned 12° off the axes, alternating between two colors.
            val a = Math.toRadians((i * 45 + 12).toDouble())
            val x = burstCx + cos(a).toFloat() * radius
            val y = burstCy + sin(a).toFloat() * radius
            sparklePaint.color = c(if (i % 2 == 0) R.color.sunshine else R.color.coral)
            sparklePaint.alpha = (255 * (1f - t)).toInt()
            canvas.drawCircle(x, y, dp(1.5f) + dp(6f) * (1f - t), sparklePaint)
        }
        sparklePaint.alpha = 255
    }

    private fun drawInto(canvas: Canvas, bmp: Bitmap?, dst: RectF, tint: Int?, id: String, dim: Boolean) {
        if (bmp != null) {
            // SRC_IN tinting keeps the picture's alpha shape and fills it with the tint.
            val paint = if (tint != null) sil else img
            paint.colorFilter = if (tint != null) PorterDuffColorFilter(tint, PorterDuff.Mode.SRC_IN) else null
            // Unfilled silhouettes are drawn slightly translucent.
            paint.alpha = if (dim) 235 else 255
            canvas.drawBitmap(bmp, null, dst, paint)
            // sil and img are shared across calls, so their filter and alpha are put back.
            paint.colorFilter = null; paint.alpha = 255
        } else {
            // No bitmap: placeholder chip with the first letter of the id.
            ph.color = tint ?: c(R.color.coral)
            canvas.drawRoundRect(dst, dp(18f), dp(18f), ph)
            phText.textSize = dst.width() * 0.4f
            // Moving the baseline down by a third of the text size roughly centers the letter
            // vertically.
            canvas.drawText(id.take(1).uppercase(), dst.centerX(), dst.centerY() + phText.textSize / 3, phText)
        }
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        // Without a token the view declines touches, so they fall through to other views.
        val cur = current ?: return false
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                val half = traySize / 2f
                // The hit box reaches 20% of the tray size further below the tray than its visual
                // edge does.
                if (e.x in (trayCx - half)..(trayCx + half) && e.y in (trayCy - half)..(trayCy + half * 1.4f)) {
                    dragging = true; dragX = e.x; dragY = e.y
                    parent?.requestDisallowInterceptTouchEvent(true)   // keep the parent from taking over the drag
                    invalidate()
                }
                // Any press is claimed while a token exists, even outside the tray, so the rest of
                // the gesture comes here.
                return true
            }
            MotionEvent.ACTION_MOVE -> if (dragging) { dragX = e.x; dragY = e.y; invalidate() }
            // ACTION_CANCEL takes the same path as a release. A cancelled drag therefore reports
            // onWrong unless its last point lies on the matching slot.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (!dragging) return true
                dragging = false
                parent?.requestDisallowInterceptTouchEvent(false)
                // The drop point is the last DOWN or MOVE position, not the UP coordinates. Filled
                // slots are skipped.
                val drop = slots.firstOrNull { !it.filled && it.rect.contains(dragX, dragY) }
                if (drop != null && drop.animal.id == cur.id) {
                    drop.filled = true; drop.popAnim = 0f
                    animatePop(drop)
                    burstStart = System.currentTimeMillis(); burstCx = drop.rect.centerX(); burstCy = drop.rect.centerY()
                    listener?.onCorrect(cur.id)
                    current = queue.removeFirstOrNull()
                    if (current == null) {
                        // Queue exhausted: the board is complete once every slot is filled.
                        // This fires after onCorrect for the last animal.
                        if (slots.all { it.filled }) listener?.onBoardComplete()
                    }
                } else {
                    // Any miss, including a drop outside every slot, starts a 500 ms wobble from
                    // phase 0.
                    wrongUntil = System.currentTimeMillis() + 500; wrongPhase = 0f
                    listener?.onWrong()
                }
                invalidate()
                return true
            }
        }
        return true
    }

    private fun animatePop(s: Slot) {
        // Over 420 ms, popAnim goes up to 1 and back to 0, and each step redraws the view.
        ValueAnimator.ofFloat(0f, 1f, 0f).apply {
            duration = 420
            addUpdateListener { s.popAnim = it.animatedValue as Float; invalidate() }
        }.start()
    }
}
