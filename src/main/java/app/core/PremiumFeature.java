package app.core;

/**
 * Immutable data holder for one feature entry. All fields are set once in the constructor and have
 * no setters.
 */
public class PremiumFeature {
    private int iconRes;
    private String title;
    private String description;
    private boolean showDetail;

    /**
     * Constructor
     *
     * @param iconRes      The Feature Icon
     * @param title       The Feature Title
     * @param description The Feature Description
     * @param showDetail  Show detailed info
     */
    public PremiumFeature(int iconRes,
                         String title,
                         String description,
                         boolean showDetail) {
        this.iconRes = iconRes;
        this.title = title;
        this.description = description;
        this.showDetail = showDetail;
    }

    /**
     * Get The Feature Icon
     *
     * @return int-resource ID
     */
    public int getIconRes() {
        return iconRes;
    }

    /**
     * Get The Feature Title
     *
     * @return Title String
     */
    public String getTitle() {
        return title;
    }

    /**
     * Get The Feature Description
     *
     * @return Description String
     */
    public String getDescription() {
        return description;
    }

    /**
     * Show detailed info
     *
     * @return boolean
     */
    public boolean isShowDetail() {
        return showDetail;
    }

    @Override
    public String toString() {
        // Labels follow the m-prefixed field names rather than the getters. Title and description
        // are quoted, and a null value prints as null.
        return "FeatureModel{" +
                "mFeatureIconRes=" + iconRes +
                ", mFeatureTitle='" + title + '\'' +
                ", mFeatureDesc='" + description + '\'' +
                ", mShowDetail=" + showDetail +
                '}';
    }
}
