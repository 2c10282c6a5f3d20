/*
 * Orders AppInfo objects by stored APK size for LoadAppsTask's SIZE sort; equal sizes give 0.
 */
package com.lorlebex.heartpulse;

import java.util.Comparator;

public final class SizeComparator implements Comparator {

    @Override
    public final int compare(Object left, Object right) {
        // Sorts largest first.
        return Long.compare(((AppInfo) right).getSize(), ((AppInfo) left).getSize());
    }
}
