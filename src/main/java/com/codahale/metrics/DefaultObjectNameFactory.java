/*
 * Builds the JMX ObjectName domain:name=<name> for a metric, quoting the name when the plain form
 * is a pattern or is rejected as malformed.
 */
package com.codahale.metrics;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import app.core.bco;
import app.core.bcq;

/**
 * The default {@link ObjectNameFactory} used to create names for Metrics to register in a {@link MBeanServer}
 */
public class DefaultObjectNameFactory implements ObjectNameFactory {

    private static final bco LOGGER = bcq.ˊ(JmxReporter.class);

    @Override
    public ObjectName createName(String type, String domain, String name) {
        try {
            ObjectName objectName = new ObjectName(domain, "name", name);
            // Characters such as * or ? make the name a pattern, and quoting turns them into
            // literal text.
            if (objectName.isPattern()) {
                objectName = new ObjectName(domain, "name", ObjectName.quote(name));
            }
            return objectName;
        } catch (MalformedObjectNameException e) {
            try {
                return new ObjectName(domain, "name", ObjectName.quote(name));
            } catch (MalformedObjectNameException e1) {
                // The quoted form failed as well, so the error is logged with the type and name
                // and rethrown unchecked.
                LOGGER.ॱ("Unable to register {} {}", type, name, e1);
                throw new RuntimeException(e1);
            }
        }
    }
}
