/*
 * View contract adding a six-string detail display and progress show/hide.
 */
package app.core;

public interface ViewCallback extends BaseView {
    void showDetails(String detail1, String detail2, String detail3, String detail4, String detail5, String detail6);
    void showProgress();
    void hideProgress();
}
