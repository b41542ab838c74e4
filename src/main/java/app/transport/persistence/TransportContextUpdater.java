/*
 * Upserts the next-request time for one backend and priority into transport_contexts: it tries an
 * update first and falls back to an insert when no row matched.
 */
package app.transport.persistence;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.transport.TransportContext;
import app.transport.api.Priority;
import app.transport.util.PriorityMapper;

public final class TransportContextUpdater implements SqlFunction {
    public final long nextRequestMs;
    public final TransportContext transportContext;

    public TransportContextUpdater(long nextRequestMs, TransportContext transportContext) {
        this.nextRequestMs = nextRequestMs;
        this.transportContext = transportContext;
    }

    @Override
    public final Object apply(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        ContentValues contentValues = new ContentValues();
        contentValues.put("next_request_ms", Long.valueOf(this.nextRequestMs));
        TransportContext transportContext = this.transportContext;
        Priority priority = transportContext.priority;
        // Priority is matched as PriorityMapper's int, bound as text. If no row exists yet for
        // backend "b", zero rows update and the insert runs.
        if (database.update("transport_contexts", contentValues, "backend_name = ? and priority = ?", new String[]{transportContext.backendName, String.valueOf(PriorityMapper.toInt(priority))}) < 1) {
            // contentValues is reused, so the inserted row also carries next_request_ms.
            contentValues.put("backend_name", transportContext.backendName);
            contentValues.put("priority", Integer.valueOf(PriorityMapper.toInt(priority)));
            database.insert("transport_contexts", null, contentValues);
        }
        return null;
    }
}
