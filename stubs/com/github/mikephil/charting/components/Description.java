// Stand-in for MPAndroidChart 3.1.x (com.github.mikephil.charting, not served by any registry here):
// only the members this app calls, written from its callers.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) { this.text = text; }
    public String getText() { return text; }
}
