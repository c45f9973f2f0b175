/*
 * Defines ten themed sets, each pairing a label and colour resource with four animal ids, and
 * builds the flat animal list from them. bySet searches that flat list and setOf searches the
 * sets.
 */
package pl.norlatra.shadoo.game

import pl.norlatra.shadoo.R

/** Wszystkie dostępne zwierzątka, posortowane w zestawy tematyczne. */
object AnimalCatalog {

    val sets: List<AnimalSet> = listOf(
        AnimalSet("farm",    R.string.set_farm,    R.color.leaf,    listOf("cow", "pig", "sheep", "duck")),
        AnimalSet("forest",  R.string.set_forest,  R.color.grape,   listOf("fox", "rabbit", "hedgehog", "owl")),
        AnimalSet("ocean",   R.string.set_ocean,   R.color.sky,     listOf("fish", "crab", "octopus", "whale")),
        AnimalSet("jungle",  R.string.set_jungle,  R.color.sunshine,listOf("lion", "elephant", "monkey", "giraffe")),
        AnimalSet("pets",    R.string.set_pets,    R.color.coral,   listOf("dog", "cat", "hamster", "parrot")),
        AnimalSet("bugs",    R.string.set_bugs,    R.color.teal,    listOf("bee", "butterfly", "ladybug", "snail")),
        AnimalSet("birds",   R.string.set_birds,   R.color.azure,   listOf("penguin", "flamingo", "peacock", "toucan")),
        AnimalSet("dinos",   R.string.set_dinos,   R.color.dino,    listOf("trex", "triceratops", "stegosaurus", "brontosaurus")),
        AnimalSet("safari",  R.string.set_safari,  R.color.savanna, listOf("zebra", "hippo", "rhino", "crocodile")),
        AnimalSet("arctic",  R.string.set_arctic,  R.color.ice,     listOf("polarbear", "seal", "walrus", "reindeer")),
    )

    /**
     * Keeps set order, then id order within each set, so the forty entries start with cow, pig,
     * sheep and duck, all tagged "farm".
     */
    val all: List<Animal> = sets.flatMap { set -> set.ids.map { Animal(it, set.id) } }

    /**
     * Returns an empty list for an unknown set id.
     */
    fun bySet(setId: String): List<Animal> = all.filter { it.set == setId }

    /**
     * Throws NoSuchElementException when no set has this id, so callers must pass an id taken from
     * sets.
     */
    fun setOf(setId: String): AnimalSet = sets.first { it.id == setId }
}
