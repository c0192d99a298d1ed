/*
 * Holds one vault's stored record: an id, a name and alias, an internal pass, a hashed pin, a
 * protection flag, a color, a file count, a size and a config url. The full constructor sends the
 * name, the alias and the enterPinEncrypted argument each through a class found by reflection and
 * stores the strings it returns. It also hashes the plain pin with PasswordHasher and zeroes the
 * counters. Accessors read and write the fields directly, and each one also rewrites the static
 * sequenceIndex and sequenceStep that all instances share. equals and hashCode cover every field
 * except the config url.
 */
package com.lanvozo.andrognito.features.fileEncrypt.models;

import app.core.Exported;
import app.core.SerializedKey;
import app.core.ReflectionLoader;
import app.core.PasswordHasher;

public class VaultDBModel {

    @SerializedKey(value = "v_i")
    public String mVaultId;
    @SerializedKey(value = "v_i_n")
    public String mVaultInternalName;
    @SerializedKey(value = "v_n_a")
    public String mVaultNameAlias;
    @SerializedKey(value = "v_i_p")
    public String mVaultInternalPass;
    @SerializedKey(value = "v_p_a")
    public String mVaultPassAlias;
    /**
     * Boxed so that it can be null, as it is after the no-argument constructor; getIsProtected
     * reports null as false.
     */
    @SerializedKey(value = "i_p")
    public Boolean mIsProtected;
    @SerializedKey(value = "v_c")
    public Integer mVaultColor;
    @SerializedKey(value = "v_f_c")
    public Integer mFileCount;
    @SerializedKey(value = "v_s")
    public Long mVaultSize;
    @SerializedKey(value = "v_c_u")
    public String mVaultConfigUrl;
    public static final String TAG_VAULT_ID = "";
    public static final String TAG_VAULT_INTERNAL_NAME = "";
    public static final String TAG_VAULT_NAME_ALIAS = "";
    public static final String TAG_VAULT_INTERNAL_PASS = "";
    public static final String TAG_VAULT_PASS_ALIAS = "";
    public static final String TAG_VAULT_SIZE = "";
    public static final String TAG_VAULT_FILE_COUNT = "";
    public static final String TAG_IS_PROTECTED = "";
    public static final String TAG_VAULT_COLOR = "";
    public static final String TAG_VAULT_CONFIG_URL = "";
    /**
     * Static counters shared by every instance and by decodeString; the accessors set one of them
     * to (the other + a constant) % 128, so once written each stays within 0..127.
     */
    private static int sequenceIndex = 0;
    /**
     * Mixed into each output character by decodeString, multiplied by the character's position.
     */
    private static long cipherKey = -8409729057135260207L;
    private static int sequenceStep = 1;
    /**
     * Source characters for decodeString, which reads them at offset + index.
     */
    private static char[] cipherTable = {};

    /**
     * Leaves every field null; the getters for protection, color, file count and size still return
     * false or zero, while the String getters return null.
     */
    public VaultDBModel() {
    }

    /**
     * Unlike the setters, this constructor does not store vaultName, vaultNameAlias or
     * enterPinEncrypted as given, only what the reflective calls return for them;
     * enterPinDecrypted is kept only as a hash.
     */
    public VaultDBModel(String id, String vaultName, String vaultNameAlias, String enterPinEncrypted, String enterPinDecrypted, Boolean isProtected, Integer color) {
        try {
            mVaultId = id;
            Object nameInstance;
            // Each of the three values uses the same two steps: a static no-argument method on the
            // looked-up class yields an instance, then a one-String method on that instance yields
            // the stored text.
            try {
                nameInstance = ((Class<?>) ReflectionLoader.lookupClass(20, 4, '\ue64f')).getMethod("", (Class<?>[]) null).invoke(null, (Object[]) null);
            } catch (Throwable e) {
                // A failure inside an invoked method arrives wrapped, so its cause is thrown
                // instead, letting callers see the underlying exception; lookup failures with no
                // cause are thrown as they are.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                // The result is cast to String, so a non-String return ends in a
                // ClassCastException, which the outer catch passes on.
                mVaultInternalName = (String) ((Class<?>) ReflectionLoader.lookupClass(20, 4, '\ue64f')).getMethod("", String.class).invoke(nameInstance, vaultName);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object aliasInstance;
            try {
                aliasInstance = ((Class<?>) ReflectionLoader.lookupClass(20, 4, '\ue64f')).getMethod("", (Class<?>[]) null).invoke(null, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                mVaultNameAlias = (String) ((Class<?>) ReflectionLoader.lookupClass(20, 4, '\ue64f')).getMethod("", String.class).invoke(aliasInstance, vaultNameAlias);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object passInstance;
            try {
                passInstance = ((Class<?>) ReflectionLoader.lookupClass(20, 4, '\ue64f')).getMethod("", (Class<?>[]) null).invoke(null, (Object[]) null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            try {
                mVaultInternalPass = (String) ((Class<?>) ReflectionLoader.lookupClass(20, 4, '\ue64f')).getMethod("", String.class).invoke(passInstance, enterPinEncrypted);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The pin alias holds the hashed plain pin, while mVaultInternalPass holds the
            // reflectively produced value, and getVaultPinAlias and getVaultPin return them
            // respectively.
            mVaultPassAlias = PasswordHasher.hashPassword(enterPinDecrypted);

            mIsProtected = isProtected;
            mVaultColor = color;
            // A new vault starts empty: zero files, size 0 and an empty config url.
            mFileCount = 0;
            mVaultSize = 0L;
            mVaultConfigUrl = "";
        } catch (Throwable t) {
            // rethrow lets checked throwables from reflection leave the constructor without a
            // throws clause.
            throw rethrow(t);
        }
    }

    @Exported
    public String getVaultId() {
        // Counter example: with sequenceStep at its start value 1, sequenceIndex becomes (1 + 59)
        // % 128 = 60.
        int i = (sequenceStep + 59) % 128;
        sequenceIndex = i;
        boolean z = i % 2 != 0;
        String str = null;
        try {
            str = mVaultId;
            int i2 = (sequenceStep + 27) % 128;
            sequenceIndex = i2;
            if (i2 % 2 != 0) {
                ((Object) null).hashCode();
            }
            return str;
        } catch (Exception e) {
            throw e;
        }
    }

    @Exported
    public void setVaultId(String vaultId) {
        // Only sequenceIndex is written here, as (sequenceStep + 45) % 128, so two calls in a row
        // with no other accessor in between give the same value.
        int i = (sequenceStep + 45) % 128;
        sequenceIndex = i;
        boolean z = i % 2 != 0;
        mVaultId = vaultId;
        if (z) {
            Object[] objArr = null;
            int i2 = objArr.length;
        }
    }

    @Exported
    public String getVaultName() {
        // Returns mVaultInternalName, which after the full constructor is the reflectively
        // produced string, not the raw vaultName argument.
        int i = (sequenceStep + 51) % 128;
        sequenceIndex = i;
        boolean z = i % 2 != 0;
        String str = null;
        try {
            if (z) {
                str = mVaultInternalName;
                ((Object) null).hashCode();
            } else {
                str = mVaultInternalName;
                return str;
            }
            return str;
        } catch (Exception e) {
            throw e;
        }
    }

    @Exported
    public void setVaultName(String vaultName) {
        // Both counters move: with sequenceStep 1, sequenceIndex becomes 116 and then sequenceStep
        // becomes (116 + 23) % 128 = 11.
        int i = (sequenceStep + 115) % 128;
        sequenceIndex = i;
        boolean z = i % 2 == 0;
        mVaultInternalName = vaultName;
        int i2 = (sequenceIndex + 23) % 128;
        sequenceStep = i2;
        boolean z2 = i2 % 2 == 0;
        if (z2) {
            Object[] objArr = null;
            int i3 = objArr.length;
        }
    }

    @Exported
    public String getVaultNameAlias() {
        int i = (sequenceStep + 55) % 128;
        sequenceIndex = i;
        boolean z = i % 2 != 0;
        String str = null;
        if (z) {
            try {
                str = mVaultNameAlias;
            } catch (Exception e) {
                throw e;
            }
            ((Object) null).hashCode();
        } else {
            str = mVaultNameAlias;
        }
        return str;
    }

    @Exported
    public void setVaultNameAlias(String vaultNameAlias) {
        // Reads sequenceIndex rather than sequenceStep: from sequenceIndex 0, sequenceStep becomes
        // 5 and then sequenceIndex becomes (5 + 89) % 128 = 94.
        int i = (sequenceIndex + 5) % 128;
        sequenceStep = i;
        boolean z = i % 2 == 0;
        mVaultNameAlias = vaultNameAlias;
        int i2 = (sequenceStep + 89) % 128;
        sequenceIndex = i2;
        boolean z2 = i2 % 2 != 0;
        if (z2) {
            Object[] objArr = null;
            int i3 = objArr.length;
        }
    }

    @Exported
    public String getVaultPin() {
        // Returns the stored internal pass, not the hash; the hashed pin comes from
        // getVaultPinAlias.
        int i = (sequenceStep + 103) % 128;
        sequenceIndex = i;
        boolean z = i % 2 != 0;
        String str = null;
        if (z) {
            str = mVaultInternalPass;
            Object[] objArr = null;
            int i2 = objArr.length;
        } else {
            str = mVaultInternalPass;
        }
        int i3 = (sequenceStep + 109) % 128;
        sequenceIndex = i3;
        boolean z2 = i3 % 2 == 0;
        return str;
    }

    @Exported
    public void setVaultPin(String vaultPin) {
        // Both writes go to sequenceStep and both start from the same sequenceIndex, so the second
        // wins: from sequenceIndex 0 the final value is 105, not 99.
        int i = (sequenceIndex + 99) % 128;
        sequenceStep = i;
        boolean z = i % 2 == 0;
        mVaultInternalPass = vaultPin;
        int i2 = (sequenceIndex + 105) % 128;
        sequenceStep = i2;
        boolean z2 = i2 % 2 == 0;
        if (z2) {
            int i3 = 88 / 0;
        }
    }

    @Exported
    public String getVaultPinAlias() {
        int i = (sequenceStep + 83) % 128;
        sequenceIndex = i;
        boolean z = i % 2 != 0;
        String str = null;
        if (z) {
            try {
                str = mVaultPassAlias;
                Object[] objArr = null;
                int i2 = objArr.length;
            } catch (Exception e) {
                throw e;
            }
        } else {
            str = mVaultPassAlias;
        }
        return str;
    }

    @Exported
    public void setVaultPinAlias(String vaultPinAlias) {
        int i = (sequenceStep + 15) % 128;
        sequenceIndex = i;
        boolean z = i % 2 == 0;
        try {
            mVaultPassAlias = vaultPinAlias;
            int i2 = (sequenceIndex + 99) % 128;
            sequenceStep = i2;
            boolean z2 = i2 % 2 == 0;
        } catch (Exception e) {
            throw e;
        }
    }

    @Exported
    public Boolean getIsProtected() {
        // The numbers 2 and 48 only pick the branch: a set flag gives 2 and is returned, and null
        // gives 48 and is reported as false.
        int i = (mIsProtected != null ? 2 : 48);
        Boolean bool = null;
        if (i == 2) {
            try {
                int i2 = (sequenceStep + 1) % 128;
                sequenceIndex = i2;
                boolean z = i2 % 2 == 0;
                bool = mIsProtected;
            } catch (Exception e) {
                throw e;
            }
        } else {
            bool = false;
            int i3 = (sequenceIndex + 23) % 128;
            sequenceStep = i3;
            boolean z2 = i3 % 2 == 0;
        }
        return bool;
    }

    @Exported
    public void setIsProtected(Boolean isProtected) {
        try {
            int i = (sequenceIndex + 123) % 128;
            sequenceStep = i;
            boolean z = i % 2 == 0;
            if (z) {
                mIsProtected = isProtected;
                int i2 = 0 / 0;
            } else {
                mIsProtected = isProtected;
            }
        } catch (Exception e) {
            throw e;
        }
    }

    @Exported
    public Integer getVaultColor() {
        // The color defaults to 0 and is replaced by mVaultColor only when that field is non-null.
        int i = (sequenceIndex + 5) % 128;
        sequenceStep = i;
        boolean z = i % 2 == 0;
        Integer num = 0;
        if (mVaultColor != null) {
            int i2 = (sequenceStep + 49) % 128;
            sequenceIndex = i2;
            boolean z2 = i2 % 2 != 0;
            num = mVaultColor;
        }
        return num;
    }

    @Exported
    public void setVaultColor(Integer vaultColor) {
        int i = (sequenceStep + 27) % 128;
        sequenceIndex = i;
        boolean z = i % 2 == 0;
        try {
            mVaultColor = vaultColor;
            int i2 = (sequenceStep + 125) % 128;
            sequenceIndex = i2;
            boolean z2 = i2 % 2 != 0;
        } catch (Exception e) {
            throw e;
        }
    }

    @Exported
    public Integer getFileCount() {
        // 50 marks a set count and 19 a null one, and the null case returns 0, so callers never
        // receive null here.
        int i = (mFileCount != null ? 50 : 19);
        Integer num = null;
        if (i == 19) {
            try {
                num = 0;
                int i2 = (sequenceIndex + 113) % 128;
                sequenceStep = i2;
                boolean z = i2 % 2 == 0;
            } catch (Exception e) {
                throw e;
            }
        } else {
            int i3 = (sequenceStep + 91) % 128;
            sequenceIndex = i3;
            boolean z2 = i3 % 2 != 0;
            num = mFileCount;
        }
        return num;
    }

    @Exported
    public void setFileCount(Integer fileCount) {
        int i = (sequenceIndex + 63) % 128;
        sequenceStep = i;
        boolean z = i % 2 == 0;
        mFileCount = fileCount;
        if (z) {
            Object[] objArr = null;
            int i2 = objArr.length;
        }
    }

    @Exported
    public Long getVaultSize() {
        // The stored size is returned when set, and otherwise the method falls through to return
        // 0L.
        int i = (sequenceIndex + 59) % 128;
        sequenceStep = i;
        boolean z = i % 2 == 0;
        Long l = null;
        if (z) {
            try {
                l = mVaultSize;
                Object[] objArr = null;
                int i2 = objArr.length;
                int i3 = (l != null ? 86 : 20);
                l = null;
                if (i3 == 86) {
                    l = mVaultSize;
                    return l;
                }
            } catch (Exception e) {
                throw e;
            }
        } else {
            // Non-null check for the usual path; a null size skips the early return and reaches
            // the 0L default below.
            boolean z2 = (mVaultSize != null);
            l = null;
            if (z2) {
                l = mVaultSize;
                return l;
            }
        }
        // Reached only when mVaultSize is null, so a missing size reads as zero.
        l = 0L;
        int i4 = (sequenceIndex + 37) % 128;
        sequenceStep = i4;
        boolean z3 = i4 % 2 == 0;
        return l;
    }

    @Exported
    public void setVaultSize(Long vaultSize) {
        try {
            int i = (sequenceStep + 15) % 128;
            sequenceIndex = i;
            boolean z = i % 2 == 0;
        } catch (Exception e) {
            throw e;
        }
        mVaultSize = vaultSize;
        // The vault size is stored before this second counter update, and the update reads
        // sequenceStep, which this method leaves unchanged.
        int i2 = (sequenceStep + 53) % 128;
        sequenceIndex = i2;
        boolean z2 = i2 % 2 != 0;
        if (z2) {
            Object[] objArr = null;
            int i3 = objArr.length;
        }
    }

    @Exported
    public String getVaultConfigUrl() {
        // Returns the url as stored, with no default, so after the no-argument constructor this is
        // null, while after the full constructor it starts empty.
        int i = (sequenceIndex + 87) % 128;
        sequenceStep = i;
        boolean z = i % 2 == 0;
        String str = null;
        try {
            str = mVaultConfigUrl;
            int i2 = (sequenceStep + 71) % 128;
            sequenceIndex = i2;
            boolean z2 = i2 % 2 == 0;
            return str;
        } catch (Exception e) {
            throw e;
        }
    }

    @Exported
    public void setVaultConfigUrl(String vaultConfigUrl) {
        // Like setVaultPin, this writes sequenceStep twice from the same sequenceIndex, and the
        // second value, (sequenceIndex + 113) % 128, is the one kept.
        int i = (sequenceIndex + 23) % 128;
        sequenceStep = i;
        boolean z = i % 2 == 0;
        mVaultConfigUrl = vaultConfigUrl;
        int i2 = (sequenceIndex + 113) % 128;
        sequenceStep = i2;
        boolean z2 = i2 % 2 == 0;
    }

    @Override
    public boolean equals(Object o) {
        try {
            // Field-by-field comparison in declaration order; the first mismatch returns false.
            int i = (sequenceIndex + 35) % 128;
            sequenceStep = i;
            boolean z = i % 2 == 0;
            if (z) {
                try {
                    int i2 = 23 / 0;
                    if (this == o) {
                        return true;
                    }
                } catch (Exception e) {
                    throw e;
                }
            } else if (this == o) {
                return true;
            }
            // getClass() must match exactly, so an instance of a subclass never equals a
            // VaultDBModel, which keeps equals symmetric.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            VaultDBModel that = (VaultDBModel) o;
            // The form (x != null ? 0 : 1) != 0 means x is null; two nulls count as equal, while a
            // null against a value does not.
            if ((mVaultId != null ? 0 : 1) != 0) {
                if (that.mVaultId != null) {
                    return false;
                }
            } else if (!mVaultId.equals(that.mVaultId)) {
                return false;
            }
            if (mVaultInternalName != null) {
                if (!mVaultInternalName.equals(that.mVaultInternalName)) {
                    int i3 = (sequenceIndex + 17) % 128;
                    sequenceStep = i3;
                    boolean z1 = i3 % 2 == 0;
                    return false;
                }
            } else if (that.mVaultInternalName != null) {
                return false;
            }
            if ((mVaultNameAlias != null ? 0 : 1) != 0) {
                if (that.mVaultNameAlias != null) {
                    return false;
                }
            } else {
                int i4 = (sequenceStep + 43) % 128;
                sequenceIndex = i4;
                boolean z2 = i4 % 2 != 0;
                if (!mVaultNameAlias.equals(that.mVaultNameAlias)) {
                    return false;
                }
            }
            if (mVaultInternalPass != null) {
                if (!mVaultInternalPass.equals(that.mVaultInternalPass)) {
                    int i5 = (sequenceIndex + 23) % 128;
                    sequenceStep = i5;
                    boolean z3 = i5 % 2 != 0;
                    return false;
                }
            } else if (that.mVaultInternalPass != null) {
                int i5 = (sequenceIndex + 23) % 128;
                sequenceStep = i5;
                boolean z3 = i5 % 2 != 0;
                return false;
            }
            if ((mVaultPassAlias != null ? 0 : 1) != 0) {
                if ((that.mVaultPassAlias != null ? 22 : 8) == 22) {
                    return false;
                }
            } else if (!mVaultPassAlias.equals(that.mVaultPassAlias)) {
                return false;
            }
            if (mIsProtected == null) {
                if ((that.mIsProtected != null ? 81 : 53) == 81) {
                    return false;
                }
            } else if (!mIsProtected.equals(that.mIsProtected)) {
                int i6 = (sequenceIndex + 59) % 128;
                sequenceStep = i6;
                boolean z4 = i6 % 2 != 0;
                return false;
            }
            if ((mVaultColor != null ? 1 : 0) != 0) {
                if (!mVaultColor.equals(that.mVaultColor)) {
                    return false;
                }
            } else if (that.mVaultColor != null) {
                return false;
            }
            if (mFileCount != null) {
                if (!mFileCount.equals(that.mFileCount)) {
                    return false;
                }
            } else if (that.mFileCount != null) {
                return false;
            }
            // Size is the last field compared; mVaultConfigUrl is left out, so two vaults that
            // differ only in url are equal.
            if (mVaultSize != null) {
                int i7 = (sequenceIndex + 113) % 128;
                sequenceStep = i7;
                boolean z5 = i7 % 2 != 0;
                return mVaultSize.equals(that.mVaultSize);
            } else return that.mVaultSize == null;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier chain over the same nine fields and order as equals, so
        // equal objects share a hash; with every field null each step gives 31 * 0 + 0 and the
        // result is 0.
        int result = (mVaultId != null ? mVaultId.hashCode() : 0);
        // A null name contributes 0, as every null field does in this chain.
        result = 31 * result + ((mVaultInternalName != null ? 0 : 1) != 0 ? 0 : mVaultInternalName.hashCode());
        int aliasHash = 0;
        if (mVaultNameAlias != null) {
            int i2 = (sequenceIndex + 101) % 128;
            sequenceStep = i2;
            boolean z = (i2 % 2 == 0);
            aliasHash = mVaultNameAlias.hashCode();
            if (z) {
                ((Object) null).hashCode();
            }
        }
        result = 31 * result + aliasHash;
        result = 31 * result + (mVaultInternalPass != null ? mVaultInternalPass.hashCode() : 0);
        result = 31 * result + ((mVaultPassAlias != null ? 0 : 1) != 0 ? 0 : mVaultPassAlias.hashCode());
        result = 31 * result + (mIsProtected != null ? mIsProtected.hashCode() : 0);
        try {
            result = 31 * result + (mVaultColor != null ? mVaultColor.hashCode() : 0);
        } catch (Exception e) {
            throw e;
        }
        int fileCountHash = 0;
        if (mFileCount != null) {
            int i3 = (sequenceIndex + 29) % 128;
            sequenceStep = i3;
            boolean z2 = (i3 % 2 == 0);
            fileCountHash = mFileCount.hashCode();
            if (z2) {
                ((Object) null).hashCode();
            }
        }
        result = 31 * result + fileCountHash;
        if (mVaultSize != null) {
            int i4 = (sequenceIndex + 71) % 128;
            sequenceStep = i4;
            boolean z3 = (i4 % 2 == 0);
        }
        // int arithmetic may overflow here and wrap around, which is acceptable for a hash.
        result = 31 * result + (mVaultSize != null ? mVaultSize.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Each label comes from a consecutive slice of cipherTable: offsets 0, 23, 45, 64, 86,
        // 105, 120, 134 and 147 with lengths 23, 22, 19, 22, 19, 15, 14, 13 and 13, so each slice
        // starts where the previous one ends (0 + 23 = 23, 23 + 22 = 45, and so on up to 160); the
        // config url is not printed.
        String str = (decodeString('\0', 23, 0).intern() + mVaultId + "'"
                + decodeString('\u2c88', 22, 23).intern() + mVaultInternalName + "'"
                + decodeString('\0', 19, 45).intern() + mVaultNameAlias + "'"
                + decodeString('\0', 22, 64).intern() + mVaultInternalPass + "'"
                + decodeString('\0', 19, 86).intern() + mVaultPassAlias + "'"
                + decodeString('\ub80f', 15, 105).intern() + mIsProtected
                + decodeString('\u8a61', 14, 120).intern() + mVaultColor
                + decodeString('\uf178', 13, 134).intern() + mFileCount
                + decodeString('\u8081', 13, 147).intern() + mVaultSize
                + "}");
        try {
            // The text is built before this counter update, so the update does not change what is
            // returned.
            int i2 = (sequenceIndex + 29) % 128;
            sequenceStep = i2;
            boolean z = i2 % 2 == 0;
            if (z) {
                Object[] objArr = null;
                int i3 = objArr.length;
            }
            return str;
        } catch (Exception e) {
            throw e;
        }
    }

    // Rebuilds an obfuscated string from cipherTable using the given key and offset.
    private static String decodeString(char key, int length, int offset) {
        // Writes sequenceStep from sequenceIndex, and the loop then rewrites sequenceIndex on
        // every pass, so decoding moves the same shared counters as the accessors.
        int i = (sequenceIndex + 11) % 128;
        sequenceStep = i;
        char[] chars = new char[length];
        int index = i % 2 == 0 ? 1 : 0;
        while (index < length) {
            int i2 = (sequenceStep + 45) % 128;
            sequenceIndex = i2;
            if (i2 % 2 != 0) {
                chars[index] = (char) (cipherTable[offset >> index] * (index % cipherKey) - key);
                index += 44;
                continue;
            }
            // Usual step: the char at offset + index is XORed with index * cipherKey and with key,
            // then narrowed to its low 16 bits; at index 0 the middle term is 0, so only key is
            // mixed in.
            chars[index] = (char) (cipherTable[offset + index] ^ index * cipherKey ^ key);
            index++;
        }
        return new String(chars);
    }

    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generics are erased, so the cast checks nothing and the throwable, checked or not,
        // leaves unchanged; the RuntimeException return type only lets callers write throw
        // rethrow(t).
        throw (T) thrown;
    }

}
