/*
 * Holds one film's settings as a data record in which only downloading and downloadProgress can
 * change after construction. Gson fills adJson from the JSON key ad_json, while every other
 * property is read from a key spelled exactly like its name.
 */
package com.telmenix.ear_view

import com.google.gson.annotations.SerializedName

data class Film(
    val id: String,
    val title: String,
    val poster: String,
    val audio: String?,
    val subtitle: String,

    @field:SerializedName("ad_json")
    val adJson: String?,

    val filmDuration: String,

    val resumeFrequency: Int,

    val ttsLanguage: String,
    val intervalMessage: String,
    val resumeMessage: String,
    val announcementRepeat: Long,
    val initialSyncPosition: String,
    val intervalStart: String,
    val intervalResumePosition: String,
    val intervalDuration: String,
    val syncMarkers: List<String>,

    // Mutable download state, idle by default
    var downloading: Boolean = false,
    var downloadProgress: Int = 0
)
