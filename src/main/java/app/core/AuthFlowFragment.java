/*
 * Base fragment that binds controller to its host context when attached and clears it on detach,
 * so controller is non-null only between onAttach and onDetach.
 */
package app.core;

import android.content.Context;

public abstract class AuthFlowFragment extends BaseFragment {

    public AuthFlowController controller;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AuthFlowController) {
            controller = (AuthFlowController) context;
        } else {
            // A host that does not implement AuthFlowController fails at attach time instead of
            // later at first use.
            throw new RuntimeException(context.toString() + " must implement AuthFlowController");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        controller = null;
    }

}
