/*
 * Only the sort orders that a games URL can send as its sort parameter.
 */
package com.zalnoren.adapters;

public class GameRowListAdapter {
    public enum SortOrder { DateTime, Date, Location }
}
