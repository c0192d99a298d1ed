/*
 * On a successful auth event, stores the received string under the owner's session child
 * "f_c_sb_tp_pv" if the session node exists; onFailure only moves counter. The static counter and
 * lastIndex are shared by all instances, each set from the other plus a fixed offset modulo 128.
 */
package app.core;

class PvSettingListener implements AuthCallbacks.AuthEventListener {
    /**
     * counter starts odd and each write adds an odd offset to an even lastIndex, so it stays odd;
     * counter + 45 is then even and onSuccess always takes the else branch.
     */
    private static int counter = 1;
    private static int lastIndex;
    final PremiumManager owner;

    PvSettingListener(PremiumManager owner) {
        try {
            this.owner = owner;
        } catch (IllegalArgumentException e) {
            throw e;
        }
    }

    @Override
    public void onSuccess(String value) {
        int i = counter;
        int i2 = (i ^ 45) + ((i & 45) << 1);
        lastIndex = i2 % 128;
        boolean hasNode;
        if (i2 % 2 != 0) {
            JsonNode sessionNode = PremiumManager.getSessionNode(this.owner);
            // always throws ArithmeticException
            int trap = 51 / 0;
            hasNode = sessionNode != null;
        } else {
            hasNode = PremiumManager.getSessionNode(this.owner) != null;
        }
        if (hasNode) {
            JsonNode node = PremiumManager.getSessionNode(this.owner).child("f_c_sb_tp_pv");
            i = counter;
            i2 = (i ^ 71) + ((i & 71) << 1);
            lastIndex = i2 % 128;
            node.setValue(value);
            i = lastIndex;
            i2 = (i ^ 59) + ((i & 59) << 1);
            // Example from counter 1: lastIndex is 72 here, so counter becomes 131 % 128 = 3, then
            // 149 % 128 = 21 at the end of the method.
            counter = i2 % 128;
        }
        i = lastIndex;
        i2 = (i ^ 77) + ((i & 77) << 1);
        counter = i2 % 128;
    }

    @Override
    public void onFailure(Exception e) {
        // (i & 113) + (i | 113) is also i + 113. onFailure only updates counter and ignores e.
        int i = lastIndex;
        int i2 = (i & 113) + (i | 113);
        i = i2 % 128;
        counter = i;
        int i4 = i2 % 2;
    }
}
