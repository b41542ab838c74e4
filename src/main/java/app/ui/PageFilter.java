/*
 * Two page filters, recent pages and favorite pages, used to pick a list view.
 */
package app.ui;

public enum PageFilter {
  RECENT,
  FAVORITES
}
