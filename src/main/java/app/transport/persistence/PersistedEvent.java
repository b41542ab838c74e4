/*
 * Value object with final fields that ties a row id to its transport context and event, compared
 * and hashed on all three.
 */
package app.transport.persistence;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public final class PersistedEvent {
  public final long id;
  public final TransportContext transportContext;
  public final EventInternal event;

  public PersistedEvent(long id, TransportContext transportContext, EventInternal event) {
    this.id = id;
    this.transportContext = transportContext;
    this.event = event;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PersistedEvent) {
      PersistedEvent other = (PersistedEvent) o;
      // Both referenced objects are dereferenced, so a null context or event throws here.
      return id == other.id && transportContext.equals(other.transportContext) && event.equals(other.event);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    long id = this.id;
    // The 64-bit id is folded by xoring its high and low halves (id 0x100000005 gives 4), then
    // mixed with the other hash codes by multiplying by 1000003, so equal objects hash alike.
    return (((int) (id >>> 32 ^ id) ^ 0xf4243) * 1000003 ^ transportContext.hashCode()) * 1000003 ^ event.hashCode();
  }

  @Override
  public final String toString() {
    return "PersistedEvent{id=" + id + ", transportContext=" + transportContext + ", event=" + event + "}";
  }
}
