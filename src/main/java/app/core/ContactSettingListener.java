/*
 * On a successful auth event, writes the received string to the owner's session child
 * "f_c_sb_tp_c" when the session node exists; onFailure only touches lastIndex. The static counter
 * and lastIndex are shared by all instances, and parity of sums taken modulo 128 picks each
 * branch.
 */
package app.core;

class ContactSettingListener implements AuthCallbacks.AuthEventListener {
    /**
     * counter is set only by this initializer, so it stays 1 and every sum below is even.
     */
    private static int counter = 1;
    private static int lastIndex;
    final PremiumManager owner;

    ContactSettingListener(PremiumManager owner) {
        try {
            this.owner = owner;
        } catch (ClassCastException e) {
            throw e;
        }
    }

    @Override
    public void onSuccess(String value) {
        int i = counter;
        // -82 is ~81, so this reduces to i + 81; from counter 1 it gives 82, lastIndex becomes 82
        // and the first branch runs.
        int i2 = ((i & -82) | (i ^ 81)) + ((i & 81) << 1);
        i = i2 % 128;
        lastIndex = i;
        boolean hasNode;
        if (i2 % 2 == 0) {
            hasNode = PremiumManager.getSessionNode(this.owner) != null;
        } else {
            JsonNode sessionNode = PremiumManager.getSessionNode(this.owner);
            // always throws ArithmeticException
            int trap = 55 / 0;
            hasNode = sessionNode != null;
        }
        if (hasNode) {
            i = counter;
            // i + 37 gives 38, and the later steps give 108 and 112, all even, so none of the odd
            // checks fire.
            i2 = (i ^ 37) + ((i & 37) << 1);
            lastIndex = i2 % 128;
            PremiumManager.getSessionNode(this.owner).child("f_c_sb_tp_c").setValue(value);
            if (i2 % 2 != 0) {
                // always throws NullPointerException
                int length = ((Object[]) null).length;
            }
            i = counter;
            i2 = (i ^ 107) + ((i & 107) << 1);
            lastIndex = i2 % 128;
            if (i2 % 2 != 0) {
                // always throws NullPointerException
                int length2 = ((Object[]) null).length;
            }
        }
        i = counter;
        i2 = (i ^ 111) + ((i & 111) << 1);
        lastIndex = i2 % 128;
        if (i2 % 2 != 0) {
            // always throws ArithmeticException
            int trap = 20 / 0;
        }
    }

    @Override
    public void onFailure(Exception e) {
        // onFailure only advances lastIndex by 27 (modulo 128). The exception argument is not
        // inspected.
        int i = counter;
        // With counter fixed at 1, this sets lastIndex to 28.
        int i2 = (i ^ 27) + ((i & 27) << 1);
        i = i2 % 128;
        lastIndex = i;
        int i4 = i2 % 2;
    }
}
