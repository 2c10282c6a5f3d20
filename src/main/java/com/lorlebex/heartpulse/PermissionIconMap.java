/*
 * Maps each group label that AppUtils.getPermissionGroups can return to a drawable id for
 * AppUtils.getPermissionIcon. Keys must match those labels exactly, character for character.
 */
package com.lorlebex.heartpulse;

import java.util.HashMap;

final class PermissionIconMap extends HashMap {

    PermissionIconMap() {
        put("Access device account", R.drawable.perm_group_accounts);
        put("Access contacts", R.drawable.perm_group_social_info);
        put("Access SMS", R.drawable.perm_group_messages);
        put("Access browser history", R.drawable.perm_group_bookmarks);
        put("Record Audio/Video", R.drawable.perm_group_camera);
        put("Track device location", R.drawable.perm_group_location);
        put("Access device account", R.drawable.perm_group_accounts);
        put("Access internal/external storage",
                R.drawable.perm_group_storage);
        put("Make bluetooth connection", R.drawable.perm_group_bluetooth);
        put("Invoke system tools", R.drawable.perm_group_system_tools);
    }
}
