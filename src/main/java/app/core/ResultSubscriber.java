/*
 * Forwards each bus event it receives to presenter.handleFacebookResult, which casts it to
 * ActivityResult.
 */
package app.core;

import app.core.Action1;

class ResultSubscriber implements Action1<Object> {

    private final SignInPresenter presenter;

    public ResultSubscriber(SignInPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Object o) {
        presenter.handleFacebookResult(o);
    }
}
