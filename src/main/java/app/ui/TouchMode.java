/*
 * Lists three touch states: no gesture, a drag, or a zoom.
 */
package app.ui;

public enum TouchMode {
   NONE,
   DRAG,
   ZOOM;
}
