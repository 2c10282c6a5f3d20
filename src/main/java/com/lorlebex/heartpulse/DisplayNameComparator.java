/*
 * Orders AppInfo objects by display name using case-sensitive compareTo, so uppercase names sort
 * first.
 */
package com.lorlebex.heartpulse;

import java.util.Comparator;

public final class DisplayNameComparator implements Comparator {

    @Override
    public final int compare(Object left, Object right) {
        return ((AppInfo) left).getDisplayName().compareTo(
                ((AppInfo) right).getDisplayName());
    }
}
