/*
 * Holds one probe outcome: a safe flag, a label and an icon URL fixed at construction, plus dump
 * text that can be set afterwards.
 */
package com.lorlebex.heartpulse.model;

public final class ProbeResult {
    boolean safe;
    String label;
    String iconUrl;
    /**
     * The constructor does not set dump, so it stays null until setDump is called.
     */
    String dump;

    public ProbeResult(boolean safe, String label, String iconUrl) {
        this.safe = safe;
        this.label = label;
        this.iconUrl = iconUrl;
    }

    public final String getDump() { return this.dump; }

    public final void setDump(String s) { this.dump = s; }

    public final boolean isSafe() { return this.safe; }
    public final String getLabel() { return this.label; }
    public final String getIconUrl() { return this.iconUrl; }

    @Override
    public final String toString() {
        // Renders as "(label: safe, iconUrl)", e.g. "(a: true, null)" when no icon URL was given;
        // null fields print as "null".
        return "(" + this.label + ": " + this.safe + ", " + this.iconUrl + ")";
    }
}
