package com.lorlebex.heartpulse;

/**
 * The order of MainActivity's app list: by display name or by size.
 */
enum SortOrder {
    ALPHABET, SIZE
}
