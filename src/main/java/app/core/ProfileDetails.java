/*
 * Holds text fields and profile entries for a profile, as a ProfileBase subtype. Every field
 * starts null and is changed only through its setter. The getters and setters are final, so
 * subclasses cannot override them.
 */
package app.core;

import java.util.List;

public class ProfileDetails extends ProfileBase {
    private String title;
    private String label;
    private String summary;
    private String subtitle;
    /**
     * Stored by reference: getEntries returns the very list given to setEntries, so caller and
     * this object share and can both change it.
     */
    private List<ProfileModel.ProfileEntry> entries;
    /**
     * Set separately from entries; nothing here requires it to be one of the items in that list.
     */
    private ProfileModel.ProfileEntry primaryEntry;

    public final List<ProfileModel.ProfileEntry> getEntries() {
        return entries;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setPrimaryEntry(ProfileModel.ProfileEntry primaryEntry) {
        this.primaryEntry = primaryEntry;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getLabel() {
        return label;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final void setEntries(List<ProfileModel.ProfileEntry> entries) {
        this.entries = entries;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final ProfileModel.ProfileEntry getPrimaryEntry() {
        return primaryEntry;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getSummary() {
        return summary;
    }
}
