/*
 * Describes one vault: its id, name, item count, color, optional PIN and protection flag. Equality
 * and hashing use only the id and the name, so two vaults that differ only in count, color, PIN or
 * protection are equal and hash alike in sets and maps.
 */
package app.core;

import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Objects;

public class VaultModel {

    @NonNull private String vaultId;
    @NonNull private String vaultName;
    @Nullable private String itemCount;
    @ColorInt private int vaultColor;
    @Nullable private String vaultPin;
    /**
     * A boxed Boolean, so it can be null and callers that unbox it must handle that case.
     */
    private Boolean passwordProtected;

    public VaultModel(
            @NonNull String vaultId, @NonNull String vaultName, String itemCount,
            @ColorInt int vaultColor, @Nullable String vaultPin, Boolean isProtected) {
        this.vaultId = vaultId;
        this.vaultName = vaultName;
        this.itemCount = itemCount;
        this.vaultColor = vaultColor;
        this.vaultPin = vaultPin;
        this.passwordProtected = isProtected;
    }

    @NonNull
    public String getVaultId() {
        return vaultId;
    }

    @NonNull
    public String getVaultName() {
        return vaultName;
    }

    @Nullable
    public String getItemCount() {
        return itemCount;
    }

    public int getVaultColor() {
        return vaultColor;
    }

    @Nullable
    public String getVaultPin() {
        return vaultPin;
    }

    public Boolean getPasswordProtected() {
        return passwordProtected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VaultModel that = (VaultModel) o;

        // The name is compared along with the id, so renaming a vault makes it unequal to its old
        // copy; both fields are assumed non-null.
        if (!vaultId.equals(that.vaultId) || !vaultName.equals(that.vaultName)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two fields used by equals, which keeps equal objects at equal hash
        // codes.
        return Objects.hash(vaultId, vaultName);
    }

    @Override
    public String toString() {
        // Prints every field, including the PIN, under labels with an m prefix.
        return "VaultModel{" +
                "mVaultId='" + vaultId + '\'' +
                ", mVaultName='" + vaultName + '\'' +
                ", mItemCount='" + itemCount + '\'' +
                ", mVaultColor=" + vaultColor +
                ", mVaultPin='" + vaultPin + '\'' +
                ", mIsProtected=" + passwordProtected +
                '}';
    }
}
