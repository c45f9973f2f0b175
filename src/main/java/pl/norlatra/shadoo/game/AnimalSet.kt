package pl.norlatra.shadoo.game

/** Zestaw zwierzątek — np. "Farma", "Ocean". */
data class AnimalSet(
    val id: String,
    val labelRes: Int,      // string resource with the set's name
    val colorRes: Int,      // colour resource of the set
    val ids: List<String>,
)
