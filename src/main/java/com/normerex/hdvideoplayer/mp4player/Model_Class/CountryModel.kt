/*
 * Holds four string properties together as one read-only value.
 */
package com.normerex.hdvideoplayer.mp4player.Model_Class

/**
 * As a data class, equals, hashCode, toString and copy all use the four properties.
 */
data class CountryModel(
    val firstLatter : String,
    val cName: String,
    val cNameTrans: String,
    val cCode: String
)
