/*
 * Plain holder for a report: a raw list of items, a count and a time, each with a getter and
 * setter.
 */
package com.lorlebex.heartpulse.model;

import java.util.List;

public final class ScanSummary {
    private List items;
    /**
     * Defaults to 0. The list listeners treat 0 or less as unset and fall back to the list size.
     */
    private long count;
    private long time;

    public final List getItems() { return this.items; }

    public final void setItems(List items) { this.items = items; }

    public final long getTime() { return this.time; }

    public final void setTime(long time) { this.time = time; }

    public final long getCount() { return this.count; }

    public final void setCount(long count) { this.count = count; }
}
