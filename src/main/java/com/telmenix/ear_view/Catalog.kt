/*
 * Wraps the list of films as one top-level catalog record.
 */
package com.telmenix.ear_view

data class Catalog(
    val films: List<Film>
)
