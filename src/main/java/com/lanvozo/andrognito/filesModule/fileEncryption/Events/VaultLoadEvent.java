/*
 * Wraps a Vault so it can be posted on an event bus as a single event object.
 */
package com.lanvozo.andrognito.filesModule.fileEncryption.Events;

import com.lanvozo.andrognito.filesModule.fileEncryption.Vault;

public class VaultLoadEvent {

    public Vault vault;

    public VaultLoadEvent(Vault vault) {
        this.vault = vault;
    }
}
