package pl.norlatra.shadoo.ui

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import pl.norlatra.shadoo.R

/**
 * A "press and hold" gate that keeps navigation away from small children.
 *
 * Tapping the button never passes; only holding it for [HOLD_MS] does.
 */
object ParentalGate {

    private const val HOLD_MS = 1400L

    /** Runs [onPass] only after the parent presses and holds the button. */
    fun show(activity: Activity, onPass: () -> Unit) {
        val d = activity.resources.displayMetrics.density
        // Converts dp to pixels, e.g. 24 dp at density 2.0 gives 48 px.
        fun px(v: Int) = (v * d).toInt()

        val body = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(px(24), px(24), px(24), px(8))
        }
        body.addView(TextView(activity).apply {
            text = activity.getString(R.string.parent_gate_hint)
            textSize = 15f
        })

        // The button that has to be held down to pass the gate.
        val pass = MaterialButton(activity).apply {
            text = activity.getString(R.string.parent_gate_button)
            textSize = 16f
            cornerRadius = px(28)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, px(64)
            ).apply { topMargin = px(20) }
        }
        body.addView(pass)

        val dialog = MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.parent_gate_title)
            .setView(body)
            .setNegativeButton(android.R.string.cancel, null)
            .create()

        // Main looper, so onPass runs on the UI thread.
        val handler = Handler(Looper.getMainLooper())
        // Dismiss first, so onPass starts with the gate already closing.
        val onHold = Runnable {
            dialog.dismiss()
            onPass()
        }
        pass.setOnTouchListener { _, ev ->
            when (ev.action) {
                // Returning true claims the gesture, so the matching UP or CANCEL reaches this
                // listener and can cancel the timer.
                MotionEvent.ACTION_DOWN -> {
                    handler.postDelayed(onHold, HOLD_MS)
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    handler.removeCallbacks(onHold)   // let go early = no exit
                    true
                }
                else -> false
            }
        }
        // Dismissing by Cancel, back or an outside tap drops a pending hold, so onPass never fires
        // after the gate has closed.
        dialog.setOnDismissListener { handler.removeCallbacks(onHold) }
        dialog.show()
    }
}
