package com.lorlebex.heartpulse.model;

public final class ProbeResult {
    boolean safe;
    String label;
    String detail;
    /**
     * The constructor does not set version, so it stays null until setVersion is called.
     */
    String version;

    public ProbeResult(boolean safe, String label, String detail) {
        this.safe = safe;
        this.label = label;
        this.detail = detail;
    }

    public final String getVersion() { return this.version; }

    public final void setVersion(String s) { this.version = s; }

    public final boolean isSafe() { return this.safe; }
    public final String getLabel() { return this.label; }
    public final String getDetail() { return this.detail; }

    @Override
    public final String toString() {
        return "(" + this.label + ": " + this.safe + ", " + this.detail + ")";
    }
}
