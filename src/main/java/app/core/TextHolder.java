/*
 * Wraps one String set at construction and exposes it through a getter.
 */
package app.core;

public class TextHolder {

    private String value;

    public TextHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
