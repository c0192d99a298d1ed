/*
 * Holds one private boolean, which can be read only through isFlag.
 */
package app.core;

public class FlagState {
    private boolean flag;

    public boolean isFlag() {
        return this.flag;
    }
}
