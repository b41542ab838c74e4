// Library code that the first commit merged into VehicleTable: it calls internals that the public
// libraries don't expose, so it can't compile; kept here as it stood and left out of the build
// (build-excluded.txt). Line numbers are those of the first commit's file.
package app.ui;

// VehicleTable, line 4:
import android.content.res.XmlResourceParser;
// VehicleTable, line 5:
import android.util.Log;
// VehicleTable, line 6:
import android.util.SparseArray;
// VehicleTable, line 7:
import android.util.Xml;
// VehicleTable, line 9:
import android.view.ViewGroup;
// VehicleTable, line 17:
import com.google.android.material.bottomsheet.BottomSheetBehavior;
// VehicleTable, line 19:
import java.io.IOException;
// VehicleTable, line 27:
import org.xmlpull.v1.XmlPullParserException;

// VehicleTable, line 37:
public final class VehicleTable implements I.q_2 {

    // VehicleTable, from line 131:
    public VehicleTable(G.h_2 sheetListener, x1.C insetPadding) {
        // The constructor puts the listener in items and the padding in extra, and e() casts them
        // back to G.h_2 and x1.C, so both fields must hold these types whenever e() runs on this
        // instance.
        kind = 11;
        this.items = sheetListener;
        this.extra = insetPadding;
    }

    // VehicleTable, from line 2308:
    @Override
    public I.t0_2 e(View v, I.t0_2 w) {
        // The x1.C values captured at construction are the base paddings: padding.a is the start
        // value, padding.b the end value and padding.c the bottom value, and each is added to an
        // inset below instead of adding to whatever padding the view has now.
        x1.C padding = (x1.C) extra;
        int paddingStart = padding.a;
        G.h_2 config = (G.h_2) items;
        I.r0_2 insetsImpl = w.a;
        z.f_2 barInsets = insetsImpl.f(7);
        z.f_2 imeInsets = insetsImpl.f(32);
        BottomSheetBehavior behavior = (BottomSheetBehavior) config.h;
        // barInsets.b goes to the behavior before any padding is worked out; the same value is
        // applied as topMargin further down.
        behavior.C_2 = barInsets.b;
        boolean rtl = x1.A_2.f(v);
        // The view's current padding is read first so that each side whose behavior flag is off
        // keeps its present value in the setPadding call.
        int paddingBottom = v.getPaddingBottom();
        int paddingLeft = v.getPaddingLeft();
        int paddingRight = v.getPaddingRight();
        boolean fitBottom = behavior.u;
        if (fitBottom) {
            // w.a() is stored in behavior.B and also added to the bottom base, so w.a() = 48 with
            // padding.c = 16 gives a bottom padding of 64.
            paddingBottom = (behavior.B = w.a()) + padding.c;
        }
        int paddingEnd = padding.b;
        if (behavior.v) {
            // With rtl false, paddingStart 12 and barInsets.a 20, the left padding is 32; with rtl
            // true the end value padding.b is used on the left instead, and the right side below
            // mirrors this.
            paddingLeft = (rtl ? paddingEnd : paddingStart) + barInsets.a;
        }
        if (behavior.w) {
            paddingRight = (!rtl ? paddingEnd : paddingStart) + barInsets.c;
        }
        // The cast needs the view's layout params to be MarginLayoutParams, or it throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        // changed is set only when a margin actually differs, so setLayoutParams, which requests a
        // new layout, is skipped when the margins already match.
        boolean changed = false;
        if (behavior.y && lp.leftMargin != barInsets.a) {
            lp.leftMargin = barInsets.a;
            changed = true;
        }
        if (behavior.z && lp.rightMargin != barInsets.c) {
            lp.rightMargin = barInsets.c;
            changed = true;
        }
        if (behavior.A && lp.topMargin != barInsets.b) {
            lp.topMargin = barInsets.b;
            changed = true;
        }
        if (changed) {
            v.setLayoutParams(lp);
        }
        v.setPadding(paddingLeft, v.getPaddingTop(), paddingRight, paddingBottom);
        // When config.g is set, imeInsets.d is copied into behavior.s; behavior.N() then runs once
        // if either this or the bottom update happened.
        boolean syncState = config.g;
        if (syncState) {
            behavior.s = imeInsets.d;
        }
        if (fitBottom || syncState) {
            behavior.N();
        }
        return w;
    }

    // VehicleTable, from line 1139:
    public void parseConstraintStates(Context context, XmlResourceParser parser) {
        // A new set is built on each call and stored under the parsed id at the end, whether or
        // not parsing finished.
        s.m_2 constraintSet = new s.m_2();
        int attrCount = parser.getAttributeCount();
        for (int i = 0; i < attrCount; i++) {
            if (!"id".equals(parser.getAttributeName(i))) {
                continue;
            }
            String idStr = parser.getAttributeValue(i);
            int id;
            // For a value with a '/', the text after the first '/' is looked up as an id resource
            // in the app's package, so "@+id/start" looks up "start".
            if (idStr.contains("/")) {
                String simpleName = idStr.substring(idStr.indexOf('/') + 1);
                id = context.getResources().getIdentifier(simpleName, "id", context.getPackageName());
            } else {
                id = -1;
            }
            // Otherwise the first character is dropped and the rest is parsed as an integer; a
            // value of "a12" gives 12. Non-digits there throw NumberFormatException, which the
            // catch blocks below don't cover.
            if (id == -1) {
                if (idStr.length() > 1) {
                    id = Integer.parseInt(idStr.substring(1));
                } else {
                    // A one-character value only logs, and id stays -1, so the set is stored under
                    // -1.
                    Log.e("ConstraintLayoutStates", "error in parsing id");
                }
            }
            try {
                // currentConstraint holds the entry that is open between a Constraint, Guideline
                // or Barrier start tag and its end tag.
                s.h_2 currentConstraint = null;
                parsing:
                for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                    String tag;
                    switch (eventType) {
                        case 0:
                            parser.getName();
                            break;
                        case 2:
                            tag = parser.getName();
                            switch (tag) {
                                case "Constraint":
                                    // Guideline and Barrier build the same entry as Constraint and
                                    // then set d.a to true or d.c0 to 1.
                                    currentConstraint = s.m_2.d(context, Xml.asAttributeSet(parser));
                                    break;
                                case "Guideline":
                                    currentConstraint = s.m_2.d(context, Xml.asAttributeSet(parser));
                                    currentConstraint.d.a = true;
                                    break;
                                case "Barrier":
                                    currentConstraint = s.m_2.d(context, Xml.asAttributeSet(parser));
                                    currentConstraint.d.c0 = 1;
                                    break;
                                case "PropertySet":
                                    if (currentConstraint == null) {
                                        // The child tags need an open entry. This RuntimeException
                                        // isn't caught by the two catch blocks, so it leaves the
                                        // method before anything is stored.
                                        throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                    }
                                    currentConstraint.b.a(context, Xml.asAttributeSet(parser));
                                    break;
                                case "Transform":
                                    if (currentConstraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                    }
                                    currentConstraint.e.a(context, Xml.asAttributeSet(parser));
                                    break;
                                case "Layout":
                                    if (currentConstraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                    }
                                    currentConstraint.d.a(context, Xml.asAttributeSet(parser));
                                    break;
                                case "Motion":
                                    if (currentConstraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                    }
                                    currentConstraint.c.a(context, Xml.asAttributeSet(parser));
                                    break;
                                case "CustomAttribute":
                                    if (currentConstraint == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                    }
                                    s.b.a(context, parser, currentConstraint.f);
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 3:
                            tag = parser.getName();
                            // The labelled break is needed because a plain break would leave only
                            // the switch; it stops reading at the set's own end tag.
                            if ("ConstraintSet".equals(tag)) {
                                break parsing;
                            }
                            // Only a closing Constraint, Guideline or Barrier tag, in any case,
                            // files the open entry into constraintSet and closes it.
                            if (tag.equalsIgnoreCase("Constraint") || tag.equalsIgnoreCase("Guideline") || tag.equalsIgnoreCase("Barrier")) {
                                constraintSet.c.put(currentConstraint.a, currentConstraint);
                                currentConstraint = null;
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (XmlPullParserException e) {
                // On a parse or read error the trace is printed and the loop abandoned, and the
                // entries filed so far are still stored below.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ((SparseArray) extra).put(id, constraintSet);
            // The break ends the attribute scan after the first "id" attribute; a tag without one
            // stores nothing.
            break;
        }
    }
}
