/*
 * Holds a user's profile fields: name and email default to empty text, age to zero, and the other
 * fields to null.
 */
package com.priroto.xploree.model

data class UserProfileData(
    val name: String="",
    val email: String="",
    val gender: String? = null,
    val country: String? = null,
    val location: String? = null,
    val phoneNumber: String? = null,
    val age: Int=0
)
