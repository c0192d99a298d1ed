/*
 * Holds one vault record of seven strings, set once in the constructor and never changed, since
 * every field is private and only the constructor assigns them. Getters expose every field but
 * uid. equals, hashCode and toString cover all seven.
 */
package app.core;

public class VaultLegacyModel {

    /**
     * Read only by equals, hashCode and toString; no getter returns it.
     */
    private String uid;
    private String vaultName;
    private String vaultNameAlias;
    private String vaultPass;
    private String vaultPassAlias;
    private String vaultPassCheck;
    /**
     * Kept as a string, so equals compares its exact text.
     */
    private String isActive;

    public VaultLegacyModel(String uid,
                            String vaultName,
                            String vaultNameAlias,
                            String vaultPass,
                            String vaultPassAlias,
                            String vaultPassCheck,
                            String active) {
        this.uid = uid;
        this.vaultName = vaultName;
        this.vaultNameAlias = vaultNameAlias;
        this.vaultPass = vaultPass;
        this.vaultPassAlias = vaultPassAlias;
        this.vaultPassCheck = vaultPassCheck;
        this.isActive = active;
    }

    public String getVaultName() {
        return vaultName;
    }

    public String getVaultNameAlias() {
        return vaultNameAlias;
    }

    public String getVaultPass() {
        return vaultPass;
    }

    public String getVaultPassAlias() {
        return vaultPassAlias;
    }

    public String getVaultPassCheck() {
        return vaultPassCheck;
    }

    public String getActive() {
        return isActive;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a
        // VaultLegacyModel.
        if (o == null || getClass() != o.getClass()) return false;

        VaultLegacyModel model = (VaultLegacyModel) o;

        // Each field is compared null-safely: two nulls match, while a null and a non-null never
        // do.
        if (uid != null ? !uid.equals(model.uid) : model.uid != null) return false;
        if (vaultName != null ? !vaultName.equals(model.vaultName) : model.vaultName != null)
            return false;
        if (vaultNameAlias != null ? !vaultNameAlias.equals(model.vaultNameAlias) : model.vaultNameAlias != null)
            return false;
        if (vaultPass != null ? !vaultPass.equals(model.vaultPass) : model.vaultPass != null)
            return false;
        if (vaultPassAlias != null ? !vaultPassAlias.equals(model.vaultPassAlias) : model.vaultPassAlias != null)
            return false;
        if (vaultPassCheck != null ? !vaultPassCheck.equals(model.vaultPassCheck) : model.vaultPassCheck != null)
            return false;
        return isActive != null ? isActive.equals(model.isActive) : model.isActive == null;

    }

    @Override
    public int hashCode() {
        // Matches equals: the same seven fields, with null counting as 0, folded with multiplier
        // 31. All fields null gives 0. Only isActive set gives isActive.hashCode(). Only uid set
        // gives uid.hashCode() times 31 to the sixth power, with int overflow wrapping.
        int result = uid != null ? uid.hashCode() : 0;
        result = 31 * result + (vaultName != null ? vaultName.hashCode() : 0);
        result = 31 * result + (vaultNameAlias != null ? vaultNameAlias.hashCode() : 0);
        result = 31 * result + (vaultPass != null ? vaultPass.hashCode() : 0);
        result = 31 * result + (vaultPassAlias != null ? vaultPassAlias.hashCode() : 0);
        result = 31 * result + (vaultPassCheck != null ? vaultPassCheck.hashCode() : 0);
        result = 31 * result + (isActive != null ? isActive.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes, for example vaultName='null'.
        return "VaultLegacyModel{" +
                "uid='" + uid + '\'' +
                ", vaultName='" + vaultName + '\'' +
                ", vaultNameAlias='" + vaultNameAlias + '\'' +
                ", vaultPass='" + vaultPass + '\'' +
                ", vaultPassAlias='" + vaultPassAlias + '\'' +
                ", vaultPassCheck='" + vaultPassCheck + '\'' +
                ", isActive='" + isActive + '\'' +
                '}';
    }
}
