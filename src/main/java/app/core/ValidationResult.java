/*
 * Holds a boolean outcome and an optional message, with accessors, a text form, equals and
 * hashCode built from those two fields. Every method also updates two static counters shared by
 * all instances. Each update adds a constant to one counter and stores the sum modulo 128 in the
 * other. The getters and setters only read or write their field between these updates, so the
 * stored values do not depend on the counters.
 */
package app.core;

public class ValidationResult {
    /**
     * Outcome flag, false until set.
     */
    private boolean validationResult;
    /**
     * Message, null until set; null is handled by every method that reads it.
     */
    private String validationMessage;
    // Rolling check counters; their parity guards the unreachable branches below.
    private static int guardCounter = 1;
    /**
     * Starts at 0 beside guardCounter's 1; since every update adds a non-negative amount before %
     * 128, both stay within 0 to 127.
     */
    private static int guardState;

    public boolean getValidationResult() {
    try {
        int state = guardState;
        // (a ^ k) + ((a & k) << 1) equals a + k, so from the initial state 0 this yields 41 and
        // guardCounter becomes 41.
        int next = ((state ^ 0x29) + ((state & 0x29) << 1));

        guardCounter = next % 128;
        boolean validationResult = this.validationResult;

        // Continuing the trace, 41 + 35 gives 76, which is stored back in guardState.
        int step = guardCounter + 35;
        guardState = step % 128;
        if (step % 2 != 0) {
            int trap = 57 / 0;

            return validationResult;
        }
        return validationResult;
    } catch (RuntimeException e) {
		throw e;
	}
}

    public void setValidationResult(boolean validationResult) {
    try {
        int counter = guardCounter;
        // Same addition identity: guardState becomes guardCounter + 11, modulo 128.
        int next = ((counter ^ 0xB) + ((counter & 0xB) << 1));

        guardState = ((next) % 128);
        boolean odd = !(next % 2 == 0);
        this.validationResult = validationResult;

        int current = guardCounter;
        int step = ((current + 112 - 1));

        guardState = ((step) % 128);
        if (step % 2 != 0) {
            int trap = 19 / 0;
            return;
        }
        return;
    } catch (RuntimeException e) {
		throw e;
	}
}

    public String getValidationMessage() {
    try {
        int state = guardState;
        int next = (state & 0x27);

            // With next = state & 0x27 the expression reduces to 2·(state | 0x27) − (state ^
            // 0x27), which is state + 0x27.
            next = ((state ^ 0x27 | next) << 1) - ((state | 0x27) & ~next);
        guardCounter = ((next) % 128);

        boolean odd = !(next % 2 == 0);

        String string = this.validationMessage;
        int current = guardState;
        // ((c | k) << 1) − (c ^ k) is another form of c + k, here guardState + 0x1D.
        int step = ((current | 0x1D) << 1) - (current ^ 0x1D);

        guardCounter = (step % 128);
        int parity = step % 2;
        return string;
    } catch (RuntimeException e) {
		throw e;
	}
}

    public void setValidationMessage(String validationMessage) {
    try {
        int state = guardState;
        // ((s & k) << 1) + (s ^ k) is s + k, so guardCounter becomes guardState + 0x3B, modulo
        // 128.
        int next = (((state & 0x3C) << 1) + (state ^ 0x3C) - 1) % 128;
        guardCounter = next;
        int parity = next % 2;
        this.validationMessage = validationMessage;

        int counter = guardCounter;
        int step = ((counter | 0x5D) << 1) - (counter ^ 0x5D);

        guardState = ((step) % 128);
        if (step % 2 == 0) return;
        int length = ((Object[]) null).length;
        return;

    } catch (RuntimeException e) {
		throw e;
	}
}

    @Override
    public String toString() {
    try {
        int next = (guardCounter ^ 0x3F) + ((guardCounter & 0x3F) << 1);
        guardState = ((next) % 128);
        int parity = next % 2;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ValidationResult{validationResult=");

        boolean validationResult = this.validationResult;
        stringBuilder.append(validationResult);
        stringBuilder.append(", validationMessage='");
        try{
            // A null message appends the text null, because StringBuilder.append does so for a
            // null String.
            stringBuilder.append(this.validationMessage);
        }catch(IllegalArgumentException e){
            throw e;
        }
        int counter = guardCounter;
        int step = ((counter | 0x60) << 1) - (counter ^ 0x60) - 1;

        guardState = ((step) % 128);
        // An even step closes the text with '}', giving e.g.
        // ValidationResult{validationResult=true, validationMessage='ok'}.
        if (step % 2 == 0) {
            return stringBuilder.append('\'').append('}').toString();

        } else {
            return stringBuilder.append('\'').append('F').toString();
        }

    } catch (RuntimeException e) {
		throw e;
	}
}

    /**
     * Equality checks the exact class, then the flag, then the message.
     */
    @Override
    public boolean equals(Object object) {
    boolean equal = true;
    int state = guardState;
    int next = ((state & 0x8) + (state | 8) - 0 - 1) % 128;
    guardCounter = next;
    int parity = next % 2;
    // The same reference returns true before any field is read.
    if (this == object) {
        equal = true;
        int counter = guardCounter;
        int step = (counter ^ 0x5D) + ((counter & 0x5D) << 1);

        guardState = ((step) % 128);
        counter = guardCounter;
        step = (counter ^ 0x19) + ((counter & 0x19) << 1);
        guardState = ((step) % 128);
        return equal;
    } else {
        if (object != null) {
            int counter = guardCounter;
            int step = counter + 28 - 1;

            guardState = (step) % 128;
            // getClass is compared instead of using instanceof, so a subclass instance never
            // equals a plain ValidationResult even with identical fields.
            if(!(getClass() != object.getClass())){
                ValidationResult validationResult = (ValidationResult) object;
                // The message only matters once the flags match; a flag mismatch skips this block
                // and goes on to the code after it.
                if (this.validationResult == validationResult.validationResult) {
                    if (this.validationMessage != null) {
                        int current = guardState;
                        int check = (current ^ 0x2B) + ((current & 0x2B) << 1);

                        guardCounter = ((check) % 128);
                        if (check % 2 == 0) {
                            equal = this.validationMessage.equals(validationResult.validationMessage);
                            int trap = 49 / 0;
                        } else {
                            // String.equals returns false when the other message is null, so no
                            // separate check is needed.
                            equal = this.validationMessage.equals(validationResult.validationMessage);
                        }

                        current = guardState;
                        check = ((current & 0x59) + (current | 0x59));
                        guardCounter = check % 128;
                    } else if (validationResult.validationMessage == null) {
                        int current = guardCounter;
                        int check = (current ^ 0x77) + ((current & 0x77) << 1);

                        guardState = check % 128;
                        equal = check % 2 == 0;
                        check = guardCounter + 85 - 1 - 1;
                        guardState = (check % 128);
                    } else {
                        // Only this message is null, so the two differ.
                        int current = guardCounter;
                        int check = (current ^ 0x59) + ((current & 0x59) << 1);

                        guardState = check % 128;
                        equal = false;
                    }

                    int current = guardState;
                    int check = ((current ^ 0x1B) + ((current & 0x1B) << 1));

                    guardCounter = ((check) % 128);
                    if (check % 2 == 0) {
                        int trap = 71 / 0;
                        return equal;
                    }
                    return equal;
                }

                // Reached only when the flags differ.
                counter = guardCounter;
                step = (counter & 4) + (counter | 4) - 1;
                guardState = step % 128;
                step = guardState + 49;
                guardCounter = step % 128;
                if (step % 2 != 0) {
                    return false;
                }
                ((ValidationResult) null).hashCode();
                return false;
            }
        }

        // Reached for a null argument or an object of another class.
        equal = false;
        int counter = guardCounter;
        int step = ((counter ^ 0x5B) + ((counter & 0x5B) << 1));
        guardState = ((step) % 128);
        return equal;
    }
    }

    /**
     * The hash is flag × 31 + message hash, with true as 1 and a null message as 0; e.g. true with
     * a null message gives 31, and false with null gives 0.
     */
    @Override
    public int hashCode() {
    try {
        int next = (guardCounter ^ 0x6E) + ((guardCounter & 0x6E) << 1);

        guardState = (next - 1) % 128;
        int flag;
        if (this.validationResult) {
            int step = guardCounter + 120 - 1;
            guardState = step % 128;
            step = guardState + 38 - 1;
            guardCounter = step % 128;
            flag = 1;
        } else {
            int counter = guardCounter;
            int step = (counter & 0x37) + (counter | 0x37);
            guardState = step % 128;
            flag = 0;
        }
        // flag is 0 or 1, so this is 0 or 31; the addition below can wrap, which Java int
        // arithmetic defines.
        int result = flag * 31;
        int messageHash;
        if (this.validationMessage == null) {
            int step = guardState + 92 - 1;
            guardCounter = step % 128;
            messageHash = 0;
        } else {
            int current = guardState;
            int step = (current & 0x71) + (current | 0x71);
            guardCounter = step % 128;
            messageHash = this.validationMessage.hashCode();
            step = guardCounter + 3;
            guardState = step % 128;
        }
        result = result + messageHash;
        int step = ((guardCounter | 5) << 1) - (guardCounter ^ 5);
        guardState = step % 128;
        return result;

    }catch (RuntimeException e) {
		throw e;
	}
}

}
