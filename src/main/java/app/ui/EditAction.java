/*
 * Four named edit actions; the constructor takes no arguments and sets nothing.
 */
package app.ui;

public enum EditAction {
  DELETE,
  REVERT,
  DEFAULTS,
  CLEAR,
  ;

  EditAction() {
  }
}
