// Stand-in for the Mobile Ads SDK's com.google.ads.mediation.MediationServerParameters.
package com.google.ads.mediation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Base of the server parameters of a mediation adapter; subclasses mark their fields with {@link u131}. */
public abstract class MediationServerParameters {

    /** Marks a field filled from the server parameter named {@code ˋ}; {@code ॱ} says it is required. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface u131 {
        String ˋ();

        boolean ॱ() default true;
    }
}
