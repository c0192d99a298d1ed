/*
 * Binds the mediation server keys class_name, label and parameter to string fields; only parameter
 * has ॱ set false and an explicit null default.
 */
package app.core;

import com.google.ads.mediation.MediationServerParameters;

public final class CustomEventParameters extends MediationServerParameters {
    @MediationServerParameters.u131(ˋ = "class_name", ॱ = true)
    public String className;
    @MediationServerParameters.u131(ˋ = "label", ॱ = true)
    public String label;
    @MediationServerParameters.u131(ˋ = "parameter", ॱ = false)
    public String parameter = null;
}
