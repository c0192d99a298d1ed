package app.core;

import com.lanvozo.andrognito.features.fileEncrypt.models.VaultDBModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns stored vaults into the items the drawer lists.
 */
public final class VaultMapper {

    private VaultMapper() {
    }

    /**
     * One item per vault, in the same order: its id, its display name, its file count as text,
     * its colour, its PIN hash and whether it is protected. The list is new and may be changed.
     * Null vaults and vaults without an id are left out.
     */
    public static List<VaultModel> toVaults(List<VaultDBModel> vaults) {
        List<VaultModel> items = new ArrayList<>();
        if (vaults != null) {
            for (VaultDBModel vault : vaults) {
                if (vault == null || vault.getVaultId() == null) {
                    continue;
                }
                String name = vault.getVaultNameAlias() != null ? vault.getVaultNameAlias() : "";
                Integer count = vault.getFileCount();
                Integer color = vault.getVaultColor();
                Boolean isProtected = vault.getIsProtected();
                items.add(new VaultModel(vault.getVaultId(), name,
                        String.valueOf(count != null ? count : 0),
                        color != null ? color : 0,
                        vault.getVaultPinAlias(),
                        isProtected != null && isProtected));
            }
        }
        return items;
    }
}
