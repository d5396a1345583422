/*
 * Supplies no predefined record: getPredefinedRecord always returns null.
 */
package org.lanvanor.streamcatcher.ui.helpers;

public class DnsConfigurationHelper {

    public String getPredefinedRecord() {
        return null;
    }
}
