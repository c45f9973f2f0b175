/*
 * Drives MainActivity end to end under Robolectric through clicks, synthetic touches and the main
 * looper's paused clock. The playfield's board state is private, so helpers read its current
 * animal and its slots by reflection, and call its private getTrayCy to find where a drag must
 * start. Progress is read through a fresh instance on each access, so assertions see what the
 * activity saved, and values written before launch are what the activity starts with. The tests
 * cover the menu, playing and finishing boards, the endless toggle, stickers, the parental gate's
 * hold and pre-filled boards.
 */
package pl.norlatra.shadoo

import android.content.Context
import android.content.DialogInterface
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pl.norlatra.shadoo.databinding.ActivityMainBinding
import pl.norlatra.shadoo.game.Animal
import pl.norlatra.shadoo.game.AnimalCatalog
import pl.norlatra.shadoo.game.Progress
import pl.norlatra.shadoo.ui.PlayfieldView
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * A getter, not a field: each use builds a new Progress and so reads the stored state anew.
     */
    private val progress get() = Progress(app)
    private lateinit var b: ActivityMainBinding

    private fun launch() {
        // setup carries the activity through to a shown, laid-out state, so the playfield has a
        // real size.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The content frame's first child is the root view set by setContentView. Each launch
        // rebinds b to the new activity.
        b = ActivityMainBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }

    /**
     * Runs main-looper tasks due within ms of paused time. With 0, only tasks already due run, so
     * postDelayed work waits for a longer call.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Child i is catalog set i; child 10 is the endless toggle.
     */
    private fun menuButton(i: Int) = b.setGrid.getChildAt(i) as MaterialButton

    private fun startSet(i: Int) { menuButton(i).performClick(); idle() }

    // The board's state is private: read it to know where to drop.
    private fun field(o: Any, name: String): Any? =
        o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)

    /**
     * Null once no animal waits in the tray, which finishBoard takes as the board's end.
     */
    private fun current() = (field(b.playfield, "current") as Animal?)?.id

    /** Each slot's animal, place and whether it is filled, in slot order. */
    private fun slots(v: PlayfieldView = b.playfield) = (field(v, "slots") as List<*>).map {
        // Reads the slot fields animal, rect and filled by name. Renaming them in the view breaks
        // these tests only at run time.
        Triple(field(it!!, "animal") as Animal, field(it, "rect") as RectF, field(it, "filled") as Boolean)
    }

    /**
     * Throws NoSuchElementException if no slot holds that animal.
     */
    private fun slotOf(id: String?) = slots().first { it.first.id == id }.second

    /**
     * Events dispatched straight to the view, with times 0 and meta state 0.
     */
    private fun touch(v: View, action: Int, x: Float, y: Float) =
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    /** Picks up the tray's animal and lets go of it at ([x], [y]). */
    private fun dropAt(x: Float, y: Float, v: PlayfieldView = b.playfield) {
        // The drag starts at the view's horizontal centre on the tray's centre line, where the
        // waiting animal sits.
        val trayCy = v.javaClass.getDeclaredMethod("getTrayCy").apply { isAccessible = true }.invoke(v) as Float
        touch(v, MotionEvent.ACTION_DOWN, v.width / 2f, trayCy)
        touch(v, MotionEvent.ACTION_MOVE, x, y)
        touch(v, MotionEvent.ACTION_UP, x, y)
    }

    private fun dropOn(r: RectF) = dropAt(r.centerX(), r.centerY())

    /**
     * Each correct drop moves to the next animal, so this stops once current is null.
     */
    private fun finishBoard() { while (current() != null) dropOn(slotOf(current())) }

    /**
     * Checks for VISIBLE exactly; assertHidden checks for GONE, so an INVISIBLE view fails both.
     */
    private fun assertShown(vararg views: View) = views.forEach { assertEquals(View.VISIBLE, it.visibility) }

    private fun assertHidden(vararg views: View) = views.forEach { assertEquals(View.GONE, it.visibility) }

    @Test
    fun launchShowsTheMenu() {
        launch()
        AnimalCatalog.sets.forEachIndexed { i, set ->
            assertEquals(app.getString(set.labelRes), menuButton(i).text)
            assertEquals(app.getColor(set.colorRes), menuButton(i).backgroundTintList!!.defaultColor)
        }
        // Checked at launch because endless defaults to on.
        val endless = menuButton(10)
        assertEquals(app.getString(R.string.endless_play), endless.text)
        assertTrue(endless.isCheckable && endless.isChecked)
        // Ten set buttons plus the toggle.
        assertEquals(11, b.setGrid.childCount)
        assertEquals("Stickers: 0", b.stickerChip.text)
        assertEquals("Menu", b.homeButton.text)
        assertShown(b.menuScroll, b.stickerChip)
        assertHidden(b.playfield, b.homeButton, b.cheer, b.stickerBoard)
    }

    @Test
    fun tappingASetStartsItsBoard() {
        launch()
        startSet(1)
        assertHidden(b.menuScroll)
        assertShown(b.playfield, b.homeButton)
        // Set 1 uses the grape accent. At the starting difficulty of 2 it shows two forest slots.
        assertEquals(app.getColor(R.color.grape), b.playfield.boardAccent)
        assertEquals(listOf("forest", "forest"), slots().map { it.first.set })
        assertTrue(b.playfield.width > 0)
    }

    @Test
    fun dropsOnTheRightSlotOnAWrongSlotAndOnNoSlot() {
        // Saved before launch, so the activity starts at 4.
        progress.difficulty = 4
        launch()
        startSet(0)
        val id = current()!!
        // A wrong slot lowers difficulty from 4 to 3, and a drop on empty space lowers it from 3
        // to 2. The same animal stays current, with no sticker and no cheer.
        dropOn(slots().first { it.first.id != id }.second)   // a wrong slot
        assertEquals(3, progress.difficulty)
        dropAt(1f, 1f)                                         // no slot
        assertEquals(2, progress.difficulty)
        assertEquals(id, current())
        assertTrue(progress.stickers.isEmpty())
        assertHidden(b.cheer)

        // The right slot earns the sticker, updates the chip, moves to the next animal and shows
        // one of three cheers.
        dropOn(slotOf(id))
        assertEquals(setOf(id), progress.stickers)
        assertEquals("Stickers: 1", b.stickerChip.text)
        assertNotEquals(id, current())
        assertShown(b.cheer)
        assertTrue(b.cheer.text in listOf("Well done!", "Super!", "Yay!"))
        // After CHEER_MS the cheer hides again. The correct drop left the difficulty at 2.
        idle(MainActivity.CHEER_MS)
        assertHidden(b.cheer)
        assertEquals(2, progress.difficulty)
    }

    @Test
    fun aFinishedBoardGetsHarderAndGoesOnInEndlessModeElseBackToTheMenu() {
        launch()
        startSet(0)
        // Finishing from 2 raises it to 3. Endless is on by default, so after NEXT_BOARD_MS set 0
        // (farm) replays with three slots.
        finishBoard()
        assertEquals(3, progress.difficulty)
        assertEquals("Great job!", b.cheer.text)
        assertShown(b.cheer)
        idle(MainActivity.NEXT_BOARD_MS)
        assertShown(b.playfield)
        assertEquals(List(3) { "farm" }, slots().map { it.first.set })
        assertEquals(app.getColor(R.color.leaf), b.playfield.boardAccent)

        // Switched off through a separate instance; once the next board is finished, the
        // activity's delayed step sees this and shows the menu.
        progress.endless = false
        finishBoard()
        idle(MainActivity.NEXT_BOARD_MS)
        assertEquals(4, progress.difficulty)
        assertShown(b.menuScroll)
        assertHidden(b.playfield, b.homeButton)
    }

    @Test
    fun theEndlessButtonIsSavedAcrossLaunches() {
        launch()
        // The click toggles the button off, and its listener saves false.
        menuButton(10).performClick()
        assertFalse(progress.endless)
        // The second launch's toggle starts from the stored false.
        launch()
        assertFalse(menuButton(10).isChecked)
    }

    @Test
    fun theStickerBoardShowsEachEarnedStickerAndCloses() {
        // Earned out of order; the board lists them sorted as cow, fox.
        progress.earn("fox"); progress.earn("cow")
        launch()
        b.stickerChip.performClick()
        assertShown(b.stickerBoard)
        assertEquals(listOf("cow", "fox").map { b.playfield.bitmapFor(it) },
            List(b.stickerGrid.childCount) { ((b.stickerGrid.getChildAt(it) as ImageView).drawable as BitmapDrawable).bitmap })
        b.stickerClose.performClick()
        assertHidden(b.stickerBoard)
    }

    /** Starts a board and opens the gate: its dialog and the button to hold. */
    private fun playAndOpenGate(): Pair<AlertDialog, View> {
        launch()
        // Set 2, so a board is on screen behind the gate.
        startSet(2)
        b.homeButton.performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The hold button is found by its text within the dialog's window.
        val hold = ArrayList<View>().also { dialog.window!!.decorView.findViewsWithText(it, "Hold to continue", View.FIND_VIEWS_WITH_TEXT) }
        return dialog to hold.single()
    }

    @Test
    fun holdingTheGateButtonReturnsToTheMenu() {
        val (dialog, hold) = playAndOpenGate()
        // A press held for 1400 ms is long enough: the gate closes and the menu returns.
        touch(hold, MotionEvent.ACTION_DOWN, 1f, 1f)
        idle(1400)
        assertFalse(dialog.isShowing)
        assertShown(b.menuScroll)
        assertHidden(b.playfield, b.homeButton)
    }

    @Test
    fun aShortPressOrCancelLeavesTheBoard() {
        val (dialog, hold) = playAndOpenGate()
        touch(hold, MotionEvent.ACTION_DOWN, 1f, 1f)
        // Released after 1000 ms, too early. The further 2000 ms confirm that nothing completes
        // later.
        idle(1000)
        touch(hold, MotionEvent.ACTION_UP, 1f, 1f)
        idle(2000)
        assertTrue(dialog.isShowing)
        // Cancel in the middle of a hold drops it.
        touch(hold, MotionEvent.ACTION_DOWN, 1f, 1f)
        // Cancelling while the button is still held closes the dialog, and the held press then
        // never leads to the menu.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle(2000)
        assertFalse(dialog.isShowing)
        assertShown(b.playfield, b.homeButton)
        assertHidden(b.menuScroll)
    }

    @Test
    fun aNewActivityReadsProgressBackAndTopsUpAHardBoardFromOtherSets() {
        // Stored before launch: one sticker, difficulty 6 and endless off.
        progress.apply { earn("cow"); difficulty = 6; endless = false }
        launch()
        assertEquals("Stickers: 1", b.stickerChip.text)
        assertFalse(menuButton(10).isChecked)
        startSet(3)
        val sets = slots().map { it.first.set }
        // Six distinct animals: all four of jungle, topped up with two from other sets.
        assertEquals(6, slots().map { it.first.id }.toSet().size)
        assertEquals(4, sets.count { it == "jungle" })
        assertEquals(2, sets.count { it != "jungle" })
    }

    @Test
    fun preFillFillsAllButOneSlot() {
        var complete = 0
        // A standalone view with its own listener, counting completions without an activity.
        val v = PlayfieldView(app).apply {
            listener = object : PlayfieldView.Listener {
                override fun onCorrect(animalId: String) {}
                override fun onWrong() {}
                override fun onBoardComplete() { complete++ }
            }
            // Gives the view a 320x400 size so slots get places before the board starts.
            layout(0, 0, 320, 400)
            // The other tests see three slots at difficulty 3, so a preFill of 5 goes beyond that
            // count, yet one slot stays open.
            startBoard("ocean", 3, preFill = 5)
        }
        val open = slots(v).filter { !it.third }
        assertEquals(1, open.size)
        dropAt(open[0].second.centerX(), open[0].second.centerY(), v)
        // Filling the last open slot completes the board exactly once.
        assertEquals(1, complete)
    }
}
