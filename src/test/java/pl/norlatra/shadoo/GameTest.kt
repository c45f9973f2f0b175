/*
 * Robolectric unit tests for the layers under the activity: the view binding, the animal catalog,
 * stored progress and the playfield's animal pictures. Each test builds its objects straight from
 * the application context. The progress test depends on Progress instances made from one context
 * sharing stored values: it writes through one instance, then checks what a fresh one reads back,
 * including a value put straight into the "shadoo" preferences.
 */
package pl.norlatra.shadoo

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.norlatra.shadoo.databinding.ActivityMainBinding
import pl.norlatra.shadoo.game.AnimalCatalog
import pl.norlatra.shadoo.game.Progress
import pl.norlatra.shadoo.ui.PlayfieldView

@RunWith(RobolectricTestRunner::class)
class GameTest {

    private val app: Context = RuntimeEnvironment.getApplication()

    @Test
    fun bindingFindsAllTwelveViewsAndNamesTheFirstMissing() {
        // Inflated under the app theme, as the layout's Material widgets require one.
        val b = ActivityMainBinding.inflate(LayoutInflater.from(ContextThemeWrapper(app, R.style.Theme_Shadoo)))
        // Both lists follow the same alphabetical order, so a view bound to the wrong id shows up
        // as a mismatch.
        assertEquals(
            listOf(R.id.adContainer, R.id.cheer, R.id.homeButton, R.id.infoButton, R.id.languageButton,
                R.id.menuScroll, R.id.playfield, R.id.setGrid, R.id.stickerBoard, R.id.stickerChip,
                R.id.stickerClose, R.id.stickerGrid),
            listOf(b.adContainer, b.cheer, b.homeButton, b.infoButton, b.languageButton, b.menuScroll,
                b.playfield, b.setGrid, b.stickerBoard, b.stickerChip, b.stickerClose, b.stickerGrid).map { it.id })

        (b.stickerClose.parent as ViewGroup).removeView(b.stickerClose)
        // Two views go: stickerClose from its nested parent and cheer from the root. The error
        // names only cheer, the first missing view in the binding's order.
        b.root.removeView(b.cheer)
        // bind fails with a NullPointerException whose message carries the full resource name of
        // the id.
        val e = assertThrows(NullPointerException::class.java) { ActivityMainBinding.bind(b.root) }
        assertEquals("Missing required view with ID: pl.norlatra.shadoo:id/cheer", e.message)
    }

    @Test
    fun catalogHasTenSetsOfFourAndSetOfAgreesWithBySet() {
        // Ten sets and forty distinct ids mean four animals per set, with no id shared between
        // sets.
        assertEquals(10, AnimalCatalog.sets.size)
        assertEquals(40, AnimalCatalog.all.map { it.id }.toSet().size)
        for (set in AnimalCatalog.sets) {
            assertEquals(set.ids, AnimalCatalog.bySet(set.id).map { it.id })
            assertSame(set, AnimalCatalog.setOf(set.id))
        }
        // An unknown set behaves differently in the two lookups: bySet gives an empty list, while
        // setOf throws.
        assertTrue(AnimalCatalog.bySet("moon").isEmpty())
        assertThrows(NoSuchElementException::class.java) { AnimalCatalog.setOf("moon") }
    }

    @Test
    fun progressClampsDifficultyKeepsEachStickerOnceAndReadsBack() {
        val p = Progress(app)
        // Endless defaults to on for fresh preferences.
        assertTrue(p.endless)
        // One easier call from a fresh start already reaches the minimum.
        p.easier()
        assertEquals(Progress.MIN_DIFFICULTY, p.difficulty)
        repeat(6) { p.harder() }
        assertEquals(Progress.MAX_DIFFICULTY, p.difficulty)
        // The duplicate "cow" is kept once.
        p.earn("cow"); p.earn("cow"); p.earn("fox")
        p.endless = false

        // A new instance sees only what was stored, not the first instance's memory.
        val again = Progress(app)
        assertEquals(setOf("cow", "fox"), again.stickers)
        assertEquals(6, again.difficulty)
        assertFalse(again.endless)

        // A stored value out of range reads back clamped.
        app.getSharedPreferences("shadoo", Context.MODE_PRIVATE).edit().putInt("difficulty", 0).commit()
        // A stored 0 is below the range and reads back as 2, the minimum.
        assertEquals(2, Progress(app).difficulty)
    }

    @Test
    fun eachAnimalsPictureLoadsAndAMissingOneGivesNull() {
        val v = PlayfieldView(app)
        // The id serves as the failure message, so a broken picture names its animal. A null
        // bitmap fails too, as its width is null, not 128.
        for (a in AnimalCatalog.all) assertEquals(a.id, 128, v.bitmapFor(a.id)?.width)
        // An unknown id yields null rather than throwing.
        assertNull(v.bitmapFor("unicorn"))
    }
}
