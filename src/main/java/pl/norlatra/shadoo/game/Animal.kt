package pl.norlatra.shadoo.game

/**
 * Jedno zwierzątko w grze — nazwa + do którego zestawu należy.
 * Asset leży w assets/animals/$id.png.
 */
data class Animal(val id: String, val set: String) {
    /**
     * Path is relative to the assets root, e.g. id "cow" gives "animals/cow.png".
     */
    val asset: String get() = "animals/$id.png"
}
