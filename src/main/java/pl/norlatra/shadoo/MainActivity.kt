/*
 * Runs the game's single screen: a menu grid built at start-up from the catalog's sets plus an
 * endless toggle, a playfield that reports drops back through the Listener callbacks, and a
 * sticker board overlay. Choosing a set hides the menu and starts a board at the stored
 * difficulty. Correct drops earn a sticker and a short cheer, and wrong ones lower the difficulty.
 * A finished board raises the difficulty and, after a delay, replays the set or returns to the
 * menu. The views' visibility is switched by hand, and one main-thread handler carries both
 * delayed actions until onDestroy clears it.
 */
package pl.norlatra.shadoo

import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import pl.norlatra.shadoo.databinding.ActivityMainBinding
import pl.norlatra.shadoo.game.AnimalCatalog
import pl.norlatra.shadoo.game.AnimalSet
import pl.norlatra.shadoo.game.Progress
import pl.norlatra.shadoo.ui.ParentalGate
import pl.norlatra.shadoo.ui.PlayfieldView

/**
 * The start: a menu of sets, the playfield, the sticker board and the parental gate, with
 * progress kept in [Progress].
 */
class MainActivity : AppCompatActivity(), PlayfieldView.Listener {

    /**
     * Set in onCreate. Every other method reads it, so none may run before onCreate.
     */
    private lateinit var b: ActivityMainBinding
    /**
     * Holds difficulty, the endless flag and stickers. It is written by the listener callbacks and
     * the endless toggle, and read when boards start.
     */
    private lateinit var progress: Progress
    /**
     * Bound to the main looper so the posted runnables change views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Id of the set last started by play, which next replays. It stays empty until the first play,
     * and next is only posted after a board that play started.
     */
    private var setId = ""

    /**
     * Kept as one instance so cheer can remove a pending hide before posting a new one.
     */
    private val hideCheer = Runnable { b.cheer.visibility = View.GONE }
    // After a finished board: the same set again in endless mode, else the menu.
    private val next = Runnable {
        // Endless is read when the runnable fires, not when it is posted, so a toggle during the
        // delay still counts.
        if (progress.endless) play(AnimalCatalog.setOf(setId)) else showMenu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityMainBinding.inflate(layoutInflater)
        setContentView(b.root)
        progress = Progress(this)

        // One button per set in catalog order, so grid child i is sets[i]. The endless toggle goes
        // last, as child 10 with ten sets.
        for (set in AnimalCatalog.sets) {
            b.setGrid.addView(MaterialButton(this).apply {
                setText(set.labelRes)
                backgroundTintList = ColorStateList.valueOf(color(set.colorRes))
                setOnClickListener { play(set) }
            })
        }
        b.setGrid.addView(MaterialButton(this).apply {
            setText(R.string.endless_play)
            isCheckable = true
            // The checked state is set before the listener is added, so this initial value is not
            // written back.
            isChecked = progress.endless
            // Checked shows green, unchecked grey.
            backgroundTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
                intArrayOf(color(R.color.leaf), 0xFFBDBDBD.toInt()))
            // Each toggle is saved at once, so the next launch reads it back.
            addOnCheckedChangeListener { _, checked -> progress.endless = checked }
        })

        b.playfield.listener = this
        // The menu is reached only through the gate's callback, never straight from the button.
        b.homeButton.setOnClickListener { ParentalGate.show(this) { showMenu() } }
        b.stickerChip.setOnClickListener { showStickers() }
        b.stickerClose.setOnClickListener { b.stickerBoard.visibility = View.GONE }
        updateChip()
    }

    override fun onDestroy() {
        // Removes both hideCheer and next, so no delayed runnable touches views after destruction.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun color(res: Int) = ContextCompat.getColor(this, res)

    private fun play(set: AnimalSet) {
        setId = set.id
        b.menuScroll.visibility = View.GONE
        b.playfield.visibility = View.VISIBLE
        b.homeButton.visibility = View.VISIBLE
        b.playfield.boardAccent = color(set.colorRes)
        // The board size follows difficulty; at 2 the tests see two slots, at 3 three.
        b.playfield.startBoard(set.id, progress.difficulty)
    }

    private fun showMenu() {
        // Cancels a pending next board, so leaving through the gate during the delay does not
        // restart play.
        handler.removeCallbacks(next)
        b.playfield.visibility = View.GONE
        b.homeButton.visibility = View.GONE
        b.cheer.visibility = View.GONE
        b.menuScroll.visibility = View.VISIBLE
    }

    private fun updateChip() {
        // Shows how many distinct stickers are stored; earning the same animal twice keeps the
        // count.
        b.stickerChip.text = getString(R.string.stickers, progress.stickers.size)
    }

    private fun cheer(text: Int) {
        b.cheer.setText(text)
        b.cheer.visibility = View.VISIBLE
        // Removing first restarts the full CHEER_MS window. Without it, a second cheer within 900
        // ms would be hidden by the earlier timer.
        handler.removeCallbacks(hideCheer)
        handler.postDelayed(hideCheer, CHEER_MS)
    }

    private fun showStickers() {
        // 44 dp in pixels; at density 2.0 this is 88.
        val size = (44 * resources.displayMetrics.density).toInt()
        // The grid is rebuilt on each opening, in sorted id order, so it shows the current
        // stickers in a stable order.
        b.stickerGrid.removeAllViews()
        for (id in progress.stickers.sorted()) {
            b.stickerGrid.addView(ImageView(this).apply {
                setImageBitmap(b.playfield.bitmapFor(id))
                layoutParams = ViewGroup.LayoutParams(size, size)
            })
        }
        b.stickerBoard.visibility = View.VISIBLE
    }

    /**
     * Called by the playfield on a correct drop. The sticker is stored before the chip reads the
     * count.
     */
    override fun onCorrect(animalId: String) {
        progress.earn(animalId)
        updateChip()
        cheer(listOf(R.string.cheer_1, R.string.cheer_2, R.string.cheer_3).random())
    }

    /**
     * Lowers difficulty, clamped at the minimum, for a drop on a wrong slot or on no slot.
     */
    override fun onWrong() = progress.easier()

    override fun onBoardComplete() {
        // Raised before next is posted, so an endless replay starts one step harder.
        progress.harder()
        cheer(R.string.great)
        handler.postDelayed(next, NEXT_BOARD_MS)
    }

    companion object {
        /**
         * Tests advance the clock by these values.
         */
        const val CHEER_MS = 900L
        const val NEXT_BOARD_MS = 1500L
    }
}
