package com.lorlebex.heartpulse;

/**
 * Which link report a RiskReportTask loads: GOOD the secure one, BAD the unsecure one.
 */
public enum SafetyState {
    GOOD, BAD
}
