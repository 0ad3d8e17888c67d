/*
 * Stand-in for the screen-mirroring SDK (com.hpplay), which no registry serves: a receiver, by name and
 * the protocols it speaks. This build never finds one.
 */
package com.hpplay.sdk.source.browse.api;

public class LelinkServiceInfo {

    private String name;
    private String types;

    public String getName() {
        return name;
    }

    public String getTypes() {
        return types;
    }
}
