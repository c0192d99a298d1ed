/*
 * On a successful auth event, writes the received string to the owner's session child "t_bl_ts"
 * when the session node exists; onFailure only moves lastIndex. The static counters are shared by
 * all instances, each derived from the other modulo 128, and parity of those sums picks the
 * branches.
 */
package app.core;

class TitleSettingListener implements AuthCallbacks.AuthEventListener {
    private static int counter;
    private static int lastIndex = 1;
    final PremiumManager owner;

    TitleSettingListener(PremiumManager owner) {
        try {
            this.owner = owner;
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    @Override
    public void onSuccess(String value) {
        int i = lastIndex;
        // (i + 56) - 1 is i + 55; from lastIndex 1 this gives 56, so counter is 56 and the else
        // branch runs. lastIndex stays odd across calls, since it is only set to an even counter
        // plus an odd offset, so i2 here is always even.
        int i2 = (i + 56) - 1;
        counter = i2 % 128;
        boolean hasNode;
        if (i2 % 2 != 0) {
            JsonNode sessionNode = PremiumManager.getSessionNode(this.owner);
            // always throws NullPointerException
            int length = ((Object[]) null).length;
            hasNode = sessionNode != null;
        } else {
            hasNode = PremiumManager.getSessionNode(this.owner) != null;
        }
        if (hasNode) {
            PremiumManager.getSessionNode(this.owner).child("t_bl_ts").setValue(value);
            i = counter;
            // Example: counter 56 gives 165, which is odd, so the check below passes; lastIndex is
            // 37 until the final step sets it to 111.
            i2 = (i ^ 109) + ((i & 109) << 1);
            lastIndex = i2 % 128;
            if (i2 % 2 == 0) {
                // always throws NullPointerException
                int length = ((Object[]) null).length;
            }
        }
        i = counter;
        i2 = (i + 56) - 1;
        lastIndex = i2 % 128;
        if (i2 % 2 == 0) {
            // always throws ArithmeticException
            int trap = 61 / 0;
        }
    }

    @Override
    public void onFailure(Exception e) {
        try {
            int i = counter;
            int i2 = (i & 31) + (i | 31);
            i = i2 % 128;
            lastIndex = i;
            int i4 = i2 % 2;
        } catch (RuntimeException e2) {
            throw e2;
        }
    }
}
