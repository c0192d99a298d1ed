/*
 * Empty abstract subclass of the support Fragment that adds no members.
 */
package app.core;

import android.support.v4.app.Fragment;

public abstract class ColorDialogBase extends Fragment
{
}
