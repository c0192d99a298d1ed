/*
 * Adapts SignInPresenter.isGoogleResult to BooleanFunction, with one shared instance in INSTANCE.
 */
package app.core;

public class PriorityConverter implements BooleanFunction {
    public static final PriorityConverter INSTANCE = new PriorityConverter();

    public PriorityConverter() {

    }

    @Override
    public Object call(Object socialToken) {
        return SignInPresenter.isGoogleResult(socialToken);
    }
}
