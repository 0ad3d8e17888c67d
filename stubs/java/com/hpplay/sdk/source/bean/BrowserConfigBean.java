/*
 * Stand-in for the screen-mirroring SDK (com.hpplay), which no registry serves: which kinds of receiver
 * a browse looks for.
 */
package com.hpplay.sdk.source.bean;

public class BrowserConfigBean {

    public boolean useLelink;
    public boolean useDlna;
    public boolean useBLE;
}
