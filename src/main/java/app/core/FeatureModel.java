/*
 * Holds a feature title and description, which are set once by the constructor and read through
 * getters (there are no setters), plus a debug string.
 */
package app.core;

public class FeatureModel {

    private String featureTitle;
    private String featureDesc;

    public FeatureModel(String ftitle, String fdesc) {
        this.featureTitle = ftitle;
        this.featureDesc = fdesc;
    }

    public String getFeatureTitle() {
        return featureTitle;
    }

    public String getFeatureDesc() {
        return featureDesc;
    }

    @Override
    public String toString() {
        // The labels read mFeatureTitle and mFeatureDesc, not the field names; a null field prints
        // as null.
        return "FeatureModel{"
               + "mFeatureTitle='"
               + featureTitle
               + '\''
               + ", mFeatureDesc='"
               + featureDesc
               + '\''
               + '}';
    }
}
