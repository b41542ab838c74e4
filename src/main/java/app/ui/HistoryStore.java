/*
 * Shared static list that holds the maintenance history records; callers sort, clear and read it
 * in place.
 */
package app.ui;

import java.util.ArrayList;

public abstract class HistoryStore
{
    public static final java.util.ArrayList entries = new ArrayList();

    public HistoryStore()
    {
    }

}
