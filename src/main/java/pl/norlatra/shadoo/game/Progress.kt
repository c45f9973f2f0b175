/*
 * Saves stickers, difficulty and the endless flag in one private preferences file. Every write
 * uses apply(), which updates memory at once and writes to disk in the background.
 */
package pl.norlatra.shadoo.game

import android.content.Context
import android.content.SharedPreferences

/**
 * Reward stickers, difficulty and endless mode, persisted across launches.
 */
class Progress(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("shadoo", Context.MODE_PRIVATE)

    /** Copy of every earned sticker id. */
    val stickers: MutableSet<String>
        get() = prefs.getStringSet(KEY_STICKERS, emptySet())!!.toMutableSet()

    fun earn(id: String) {
        // Changes only the copy, because the set that getStringSet returns must not be modified;
        // re-earning an id leaves the set unchanged.
        val all = stickers.apply { add(id) }
        prefs.edit().putStringSet(KEY_STICKERS, all).apply()
    }

    /**
     * Clamped on both read and write, so setting 9 stores 6 and an out-of-range stored value still
     * reads as 2..6.
     */
    var difficulty: Int
        get() = prefs.getInt(KEY_DIFFICULTY, MIN_DIFFICULTY).coerceIn(MIN_DIFFICULTY, MAX_DIFFICULTY)
        set(value) = prefs.edit().putInt(KEY_DIFFICULTY, value.coerceIn(MIN_DIFFICULTY, MAX_DIFFICULTY)).apply()

    /**
     * At 6 this leaves 6, because the setter clamps; easier() likewise stops at 2.
     */
    fun harder() { difficulty = difficulty + 1 }

    fun easier() { difficulty = difficulty - 1 }

    /** Endless mode. On by default. */
    var endless: Boolean
        get() = prefs.getBoolean(KEY_ENDLESS, true)
        set(value) = prefs.edit().putBoolean(KEY_ENDLESS, value).apply()

    companion object {
        private const val KEY_STICKERS = "stickers"
        private const val KEY_DIFFICULTY = "difficulty"
        const val MIN_DIFFICULTY = 2
        const val MAX_DIFFICULTY = 6
        private const val KEY_ENDLESS = "endless"
    }
}
