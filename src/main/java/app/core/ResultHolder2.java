package app.core;

/**
 * Holds on to a {@link Vault}.
 */
public class ResultHolder2 {
    /**
     * Set only in the constructor and returned as given; no setter replaces it.
     */
    private Vault result;

    public ResultHolder2(Vault result) {
        this.result = result;
    }

    public Vault getResult() {
        return result;
    }
}
