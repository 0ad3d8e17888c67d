/*
 * Holds an enabled flag and two strings in public fields that only the nested Builder fills, and
 * build copies the builder's current values into a new instance.
 */
package org.jaltavia.sdk.sm;

public class BRTCQuantumCryptoOption {
    public boolean enabled;
    public String cryptoKey;
    public String quantumFactor;

    private BRTCQuantumCryptoOption(Builder builder) {
        this.enabled = builder.enabled;
        this.cryptoKey = builder.cryptoKey;
        this.quantumFactor = builder.quantumFactor;
    }

    public static class Builder {
        /**
         * Both strings start empty and enabled starts false, so a bare build() gives a disabled
         * option with empty strings, and the setters store null as given.
         */
        private String cryptoKey = "";
        private String quantumFactor = "";
        private boolean enabled;

        public BRTCQuantumCryptoOption build() {
            return new BRTCQuantumCryptoOption(this);
        }

        public Builder setCryptoKey(String cryptoKey) {
            this.cryptoKey = cryptoKey;
            return this;
        }

        public Builder setEnabled(boolean value) {
            this.enabled = value;
            return this;
        }

        public Builder setQuantumFactor(String quantumFactor) {
            this.quantumFactor = quantumFactor;
            return this;
        }
    }
}
