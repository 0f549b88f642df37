/*
 * Room type converters that turn string lists and a nullable Image into JSON text and back, using
 * one shared Gson instance.
 */
package net.renvivex.android.bo.activity.commons.data.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import net.renvivex.android.bo.activity.commons.data.model.Image

/**
 * Stores the article section paths and a video's poster image as JSON text.
 */
class Converters {

    private val gson = Gson()

    @TypeConverter
    fun fromStrings(list: List<String>): String = gson.toJson(list)

    /**
     * The TypeToken keeps the String element type for Gson; for example, ["a","b"] reads back as a
     * two-item list.
     */
    @TypeConverter
    fun toStrings(json: String): List<String> = gson.fromJson(json, object : TypeToken<List<String>>() {}.type)

    /**
     * A null value stays null in both directions.
     */
    @TypeConverter
    fun fromImage(image: Image?): String? = image?.let { gson.toJson(it) }

    @TypeConverter
    fun toImage(json: String?): Image? = json?.let { gson.fromJson(it, Image::class.java) }
}
