package net.renvivex.android.bo.activity.model

/**
 * Equality compares timeLineChild element by element, so child order matters.
 */
data class TimeLineTestItem (
        var sectionTitle : String ,
        var timeLineChild : List<TimeLineChild>
)
