/*
 * Ad contract exposing a template id, plus callbacks for loading and for clicks on a named asset.
 */
package app.core;

public interface CustomTemplateAd {

    interface LoadListener{

        void onTemplateLoaded(CustomTemplateAd customTemplateAd);
    }

    interface ClickListener{

        void onCustomClick(CustomTemplateAd customTemplateAd, String assetName);
    }

    String getCustomTemplateId();
}
