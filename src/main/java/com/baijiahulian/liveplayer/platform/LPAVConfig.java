/*
 * Plain data holder: a hit flag plus a nested LPAVConfigParam carrying four boolean switches (aec,
 * ns, agc, nsmic), each with a getter and setter, and all false by default.
 */
package com.baijiahulian.liveplayer.platform;

public class LPAVConfig {
    private boolean hit;
    /**
     * Stays null until setConfig is called; getConfig returns whatever is stored, null included.
     */
    private LPAVConfigParam config;

    public boolean isHit() {
        return hit;
    }

    public void setHit(boolean hit) {
        this.hit = hit;
    }

    public LPAVConfigParam getConfig() {
        return config;
    }

    public void setConfig(LPAVConfigParam config) {
        this.config = config;
    }

    /**
     * Static nested class, so it can be built on its own without an outer LPAVConfig instance.
     */
    public static class LPAVConfigParam {
        private boolean aec;
        private boolean ns;
        private boolean agc;
        private boolean nsmic;

        public boolean isNsmic() {
            return nsmic;
        }

        public void setNsmic(boolean nsmic) {
            this.nsmic = nsmic;
        }

        public boolean isAgc() {
            return agc;
        }

        public void setAgc(boolean agc) {
            this.agc = agc;
        }

        public boolean isAec() {
            return aec;
        }

        public void setAec(boolean aec) {
            this.aec = aec;
        }

        public boolean isNs() {
            return ns;
        }

        public void setNs(boolean ns) {
            this.ns = ns;
        }
    }
}
