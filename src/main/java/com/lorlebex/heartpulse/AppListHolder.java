/*
 * Stores an app list statically; each new instance replaces the list every getApps call returns.
 */
package com.lorlebex.heartpulse;

import java.io.Serializable;
import java.util.List;

public final class AppListHolder implements Serializable {

    private static List apps;

    public AppListHolder(final List apps) {
        AppListHolder.apps = apps;
    }

    public static List getApps() {
        return apps;
    }
}
