/*
 * Leanback list row that carries its Section next to the header and item adapter. The section is
 * set through the setter in the constructor and can be replaced later, and nothing here checks it
 * for null.
 */
package net.renvivex.android.bo.activity.utils;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;

import net.renvivex.android.bo.activity.commons.model.Section;

/**
 * A {@link ListRow} that also carries the {@link Section} it shows.
 */
public class SectionListRow extends ListRow {
    private Section mSection;

    public SectionListRow(HeaderItem header, ObjectAdapter adapter, Section mSection) {
        super(header, adapter);
        setSection(mSection);
    }

    public Section getSection() {
        return mSection;
    }

    public void setSection(Section mSection) {
        this.mSection = mSection;
    }
}
