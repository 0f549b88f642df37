/*
 * Holds a shared, mutable static list of sections next to a fixed array of three category label
 * strings.
 */
package net.renvivex.android.bo.activity.model;

import java.util.List;

import net.renvivex.android.bo.activity.commons.model.Section;

public final class VideoList {
    public static List<Section> list;
    public static final String[] VIDEO_CATEGORY = new String[] {
            "الأخبار",
            "البرامج",
            "البث المباشر"
    };
}
