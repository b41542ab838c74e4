/*
 * Holds one int value, fixed at construction.
 */
package app.transport.persistence;

public final class EventData {
  public final int value;

  public EventData(int value) {
    this.value = value;
  }
}
