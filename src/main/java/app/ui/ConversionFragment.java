/*
 * Shows one unit-conversion category as a form with one labelled input per unit, plus graph
 * toggles, "convert" buttons, menu actions and an HTML report. onAttach creates the Conversions
 * source. onCreate picks the category from the "name" argument and records whether editing is
 * allowed. onCreateView inflates the layout and builds the rows, and onResume reloads the stored
 * value and refreshes every field. Input fields are found by the id 200 + unit index, which ties
 * buildInputs to getInputValue, updateValues, onFocusChange and the menu actions. The "Number"
 * category is handled apart: it shows symbols instead of factors, uses radix input filters and has
 * no graphs.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppConfig;
import androidx.preference.PreferenceManager;
import kotlin.text.StringsKt;
import app.text.Interpolator;
import com.zalvalor.pro.MainActivity;
import com.zalvalor.pro.ReportActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class ConversionFragment extends androidx.fragment.app.Fragment implements View.OnFocusChangeListener {
   public final String title;
   /**
    * Text size for labels. Inputs use this size plus 4.
    */
   public final int labelTextSize = 14;
   /**
    * Starts as a raw 10. onAttach replaces it with 10 dp converted to pixels before any layout is
    * built.
    */
   public int horizontalPadding = 10;
   public Conversions conversions;
   public UnitCategory conversion;
   public boolean editable;
   /**
    * Width of the widest unit label plus horizontal padding. buildInputs sets it and gives every
    * label this minimum width so the inputs line up.
    */
   public int labelWidth;
   public int inputWidth;
   public LinearLayout inputLayout;
   public LinearLayout graphLayout;
   /**
    * Value written into the first field by the reset menu item. previousValue keeps the text that
    * field held just before a reset.
    */
   public String initialValue = "";
   public String previousValue = "";
   /**
    * Unit index and value of the last focused input, passed to the graph as steps and scale.
    */
   public int selectedIndex;
   public double selectedValue = 1.0;

   public ConversionFragment() {
      this.title = "Conversions";
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      this.refreshLayout();
   }

   /**
    * Rebuilds the header container: the category view, the vehicle header and a spacer. It does
    * nothing while the fragment has no activity or no view.
    */
   public final void refreshLayout() {
      MainActivity activity = (MainActivity)this.getActivity();
      View view = this.getView();
      if (activity != null && view != null) {
         LinearLayout layout = (LinearLayout)view.findViewById(2131296516);
         layout.removeAllViews();
         AppUtils.addCategoryView(activity, layout, this.title);
         AppUtils.addVehicleHeader(activity, layout);
         AppUtils.addSpacer(activity, layout);
      }
   }

   /**
    * Builds a fresh GraphState on each call and restarts it in graphLayout for the selected unit
    * and value. "Number" has no graph.
    */
   public final void updateGraph() {
      if (!"Number".equals(this.conversion.title)) {
         GraphState graphState = new GraphState(this);
         graphState.graphType = GraphId.GRAPH_CONVERSION;
         graphState.layout = this.graphLayout;
         graphState.name = this.conversion.title;
         graphState.steps = this.selectedIndex;
         graphState.scale = this.selectedValue;
         graphState.restart();
      }
   }

   /**
    * Returns "" when detached. Otherwise it lists each unit with its formatted value, one per
    * line.
    */
   public final String buildReportHtml() {
      Context context = this.getActivity();
      if (context == null) {
         return "";
      } else {
         StringBuilder builder = new StringBuilder();
         int size = this.conversion.items.size();

         for(int i = 0; i < size; ++i) {
            builder.append(this.conversion.getItem(i).unit);
            builder.append(": ");
            builder.append(this.formatValue(i));
            builder.append("<br>");
         }

         String html = "<html><body><b>Conversion report</b><hr>".concat(builder.toString());
         // For categories other than Number, a chart of the current selection is rendered and
         // saved as "1.png" at width 700, and the report references that image.
         if (!this.conversion.title.equals("Number")) {
            html = Interpolator.append(html, "<p><img src=\"1.png\" width=\"100%\"></p>");
            ChartBuilder2 chart = new ChartBuilder2(context, GraphId.GRAPH_CONVERSION);
            chart.title = this.conversion.title;
            chart.chartType = this.selectedIndex;
            chart.scale = this.selectedValue;
            chart.updateChart();
            AppUtils.saveViewAsPng(context, chart.getView(), "1", 700);
         }

         html = html + "</body></html>";
         // Newlines become <br>, and the degree sign and superscript two become HTML entities.
         return StringsKt.replace(StringsKt.replace(StringsKt.replace(html, "\n", "<br>", false), "°", "&deg;", false), "²", "&sup2;", false);
      }
   }

   /**
    * The first pass measures every label without constraints and keeps the widest. The input width
    * is then the screen width minus that label width minus 80 px. Example: a 1080 px screen with a
    * widest label of 200 plus 30 padding gives a labelWidth of 230 and an inputWidth of 770.
    */
   public final void buildInputs() {
      this.inputLayout.removeAllViews();
      Context activity = this.getActivity();
      int textSize = this.labelTextSize;
      if (activity != null) {
         this.labelWidth = 0;
         int size = this.conversion.items.size();

         for(int i = 0; i < size; ++i) {
            TextView label = new TextView(this.getActivity());
            label.setText(this.conversion.getItem(i).unit.concat(": "));
            label.setTextSize(textSize);
            // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the text's natural
            // width.
            label.measure(0, 0);
            int measuredWidth = label.getMeasuredWidth();
            if (measuredWidth > this.labelWidth) {
               this.labelWidth = measuredWidth;
            }
         }

         this.labelWidth += this.horizontalPadding;
         this.inputWidth = activity.getResources().getDisplayMetrics().widthPixels - this.labelWidth - 80;
      }

      Context headerContext = this.getActivity();
      if (headerContext != null) {
         LinearLayout header = new LinearLayout(headerContext);
         TextView heading = new TextView(headerContext);
         heading.setText(this.conversion.title.concat(" conversions"));
         heading.setTextColor(Color.rgb(0, 128, 255));
         heading.setTextSize(18.0F);
         // Style 1 is Typeface.BOLD.
         heading.setTypeface(null, 1);
         heading.setPadding(this.horizontalPadding, heading.getPaddingTop(), heading.getPaddingRight(), 30);
         heading.setMinWidth(this.labelWidth + this.inputWidth);
         header.addView(heading);
         if (this.getActivity() != null) {
            if (!this.conversion.title.equals("Number")) {
               ImageButton graphButton = new ImageButton(this.getActivity());
               graphButton.setImageResource(2131230901);
               graphButton.setBackgroundColor(0);
               graphButton.setPadding(15, 15, 15, 0);
               // The header graph button is left out for "Number", as graphs are.
               graphButton.setOnClickListener(new ConversionClickListener(this, 5));
               header.addView(graphButton);
            }
         }

         this.inputLayout.addView(header);
      }

      int size = this.conversion.items.size();

      for(int i = 0; i < size; ++i) {
         LinearLayout row = new LinearLayout(this.getActivity());
         TextView label = new TextView(this.getActivity());
         label.setText(this.conversion.getItem(i).unit.concat(": "));
         float labelSize = textSize;
         label.setTextSize(labelSize);
         // 8388613 is Gravity.END and 48 is Gravity.TOP, so labels sit right-aligned against their
         // input at the top of the row.
         label.setGravity(8388613);
         LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-2, -2);
         labelParams.gravity = 48;
         label.setPadding(this.horizontalPadding, 10, label.getPaddingRight(), 5);
         label.setMinWidth(this.labelWidth);
         row.addView(label, labelParams);
         EditText input = new EditText(this.getActivity());
         input.setText(this.formatValue(i));
         if (this.conversion.title.equals("Number")) {
            // For Number, rows before index 9 take signed integer input and later rows take plain
            // text without suggestions. Each Number row is also filtered by a RadixInputFilter
            // built from its row index. Other categories take signed decimals.
            if (i < 9) {
               input.setRawInputType(528386);
            } else {
               input.setRawInputType(524288);
            }

            input.setFilters(new InputFilter[]{new RadixInputFilter(i)});
         } else {
            input.setRawInputType(536578);
         }

         input.setSingleLine();
         input.setOnFocusChangeListener(this);
         // Input fields carry the id 200 + unit index
         input.setId(i + 200);
         input.setWidth(this.inputWidth);
         input.setPadding(10, 5, 10, 5);
         // InputWatcher is given the field itself, so it can tell which unit changed.
         input.addTextChangedListener(new InputWatcher(this, input, 1));
         input.setTextSize(labelSize + 4.0F);
         if (!this.editable) {
            // -7829368 is Color.GRAY. When the module is not enabled the fields are greyed out and
            // disabled.
            input.setTextColor(-7829368);
         }

         input.setEnabled(this.editable);
         input.setBackgroundResource(2131230877);
         LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(-2, -2);
         inputParams.bottomMargin = 10;
         row.addView(input, inputParams);
         Context context = this.getContext();
         if (!this.conversion.title.equals("Number") && context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            ImageButton graphButton = new ImageButton(this.getActivity());
            graphButton.setImageResource(2131230901);
            graphButton.setBackgroundColor(0);
            String unit = this.conversion.getItem(i).unit;
            // The key has the form "Conversion <title> <unit> graph" and defaults to false. A
            // disabled toggle is drawn at alpha 50 and an enabled one at 255, and
            // GraphToggleListener receives the preferences and row index to flip it.
            boolean showGraph = preferences.getBoolean("Conversion " + this.conversion.title + " " + unit + " graph", false);
            int alpha;
            if (showGraph) {
               alpha = 255;
            } else {
               alpha = 50;
            }

            graphButton.setImageAlpha(alpha);
            graphButton.setPadding(15, 15, 15, 0);
            graphButton.setOnClickListener(new GraphToggleListener(graphButton, preferences, this, i));
            row.addView(graphButton);
         }

         this.inputLayout.addView(row);
      }

      if (this.getActivity() != null) {
         Button button = new Button(this.getActivity());
         LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-2, -2);
         buttonParams.gravity = 17;
         buttonParams.topMargin = 20;
         // Only these four titles get a convert button, with listener modes 1 to 4. For every
         // other title the Button created above is never added.
         switch(this.conversion.title) {
         case "Flow by mass":
            button.setText(2131886180);
            button.setOnClickListener(new ConversionClickListener(this, 1));
            this.inputLayout.addView(button, buttonParams);
            break;
         case "Flow by volume":
            button.setText(2131886179);
            button.setOnClickListener(new ConversionClickListener(this, 2));
            this.inputLayout.addView(button, buttonParams);
            break;
         case "Volume / capacity":
            button.setText(2131886182);
            button.setOnClickListener(new ConversionClickListener(this, 3));
            this.inputLayout.addView(button, buttonParams);
            break;
         case "Weight / mass":
            button.setText(2131886181);
            button.setOnClickListener(new ConversionClickListener(this, 4));
            this.inputLayout.addView(button, buttonParams);
         }
      }

      // Redraws the graph for the current selection once all rows are in place.
      this.updateGraph();
   }

   /**
    * For Number it returns the unit's symbol text. Otherwise it formats the factor with more
    * fraction digits the smaller the factor is, using default-locale symbols and no grouping. The
    * thresholds are strict: 2.54 gets 6 digits, exactly 100 gets 5, and 0.05 gets 8.
    */
   public final String formatValue(int index) {
      if ("Number".equals(this.conversion.title)) {
         return this.conversion.getItem(index).symbol;
      }

      double factor = this.conversion.getItem(index).factor;
      DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.getDefault()));
      int digits;
      if (factor > 100.0D) {
         digits = 4;
      } else if (factor > 10.0D) {
         digits = 5;
      } else if (factor > 1.0D) {
         digits = 6;
      } else if (factor > 0.1D) {
         digits = 7;
      } else if (factor > 0.01D) {
         digits = 8;
      } else if (factor > 0.001D) {
         digits = 9;
      } else if (factor > 1.0E-4D) {
         digits = 10;
      } else if (factor > 1.0E-5D) {
         digits = 11;
      } else if (factor > 1.0E-6D) {
         digits = 12;
      } else {
         digits = 14;
      }

      format.setMaximumFractionDigits(digits);
      return format.format(factor);
   }

   /**
    * Reads the field with id 200 + index through FormulaUtil. It returns 0 when there is no view
    * or no such field.
    */
   public final double getInputValue(int index) {
      View view = this.getView();
      EditText text;
      if (view != null) {
         text = (EditText)view.findViewById(index + 200);
      } else {
         text = null;
      }

      double value;
      if (text == null) {
         value = 0.0D;
      } else {
         value = FormulaUtil.readValue(text);
      }

      return value;
   }

   /**
    * Rewrites every field except changedIndex from formatValue. Passing -1 rewrites them all. The
    * bar with the reset message is then hidden, since 8 is View.GONE.
    */
   public final void updateValues(int changedIndex) {
      View root = this.getView();
      if (root != null) {
         int size = this.conversion.items.size();

         for(int i = 0; i < size; ++i) {
            if (i != changedIndex) {
               View current = this.getView();
               if (current != null) {
                  TextView field = (EditText)current.findViewById(i + 200);
                  if (field != null) {
                     field.setText(this.formatValue(i));
                  }
               }
            }
         }
      }

      View view = this.getView();
      View resetBar;
      if (view != null) {
         resetBar = view.findViewById(2131296731);
      } else {
         resetBar = null;
      }

      if (resetBar != null) {
         resetBar.setVisibility(8);
      }
   }

   /**
    * Shows either the "set to one" or the "reset" message, depending on the flag. Its button gets
    * a mode-0 ConversionClickListener.
    */
   public final void updateResetButton(boolean setToOne) {
      View view = this.getView();
      if (view == null) {
         return;
      }

      TextView message = (TextView)Interpolator.findOrInflate(view, 2131296731, 0, 2131296853);
      int textId;
      if (setToOne) {
         textId = 2131886186;
      } else {
         textId = 2131886415;
      }

      message.setText(textId);
      view.findViewById(2131296865).setOnClickListener(new ConversionClickListener(this, 0));
   }

   @Override
   public final void onFocusChange(View view, boolean hasFocus) {
      if (view instanceof EditText) {
         // On focus the cursor moves to the end of the text. The field's value and its index (id −
         // 200) become the selection, and the graph is redrawn for them.
         if (hasFocus) {
            EditText text = (EditText)view;
            text.setSelection(text.length());
            this.selectedValue = AppUtils.parseDoubleSafe(text.getText().toString());
            this.selectedIndex = view.getId() - 200;
            this.updateGraph();
         }
      }
   }

   @Override
   public final void onAttach(Context context) {
      super.onAttach(context);
      // Created here because onAttach runs before onCreate, and onCreate needs it to look up the
      // category.
      this.conversions = new Conversions(context);
      this.horizontalPadding = AppUtils.dpToPx(context, 10);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      BaseBundle arguments = this.getArguments();
      String name = "Area";
      if (arguments != null) {
         // Falls back to "Area" when there is no argument or no "name" key.
         name = arguments.getString("name", "Area");
      }

      this.conversion = this.conversions.getConversion(name);
      this.editable = AppConfig.isModuleEnabled(this.title);
      // The selection starts at the first unit's factor, and initialValue holds that factor as
      // text, or its symbol for Number.
      this.selectedValue = this.conversion.getItem(0).factor;
      this.setHasOptionsMenu(true);
      String value;
      if (name.equals("Number")) {
         value = this.conversion.getItem(0).symbol;
      } else {
         value = String.valueOf(this.conversion.getItem(0).factor);
      }

      this.initialValue = value;
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      MainActivity activity = (MainActivity)this.getActivity();
      View view = inflater.inflate(2131492945, container, false);
      if (view != null) {
         this.inputLayout = (LinearLayout)view.findViewById(2131296515);
         this.graphLayout = (LinearLayout)view.findViewById(2131296514);
         if (activity != null) {
            activity.invalidateOptionsMenu();
         }
      }

      this.buildInputs();
      return view;
   }

   @Override
   public final boolean onOptionsItemSelected(MenuItem item) {
      int itemId = item.getItemId();
      boolean handled = true;
      // Menu items in order: print the report, open it in ReportActivity, reset to the initial
      // value, set to one, and open the category help page.
      if (itemId == 2131296331) {
         Context activity = this.getActivity();
         if (activity != null) {
            AppUtils.printHtml(activity, this.buildReportHtml());
         }
      } else if (itemId == 2131296334) {
         Context context = this.getActivity();
         if (context != null) {
            Intent intent = new Intent(context, ReportActivity.class).putExtra("html", this.buildReportHtml())
                    .putExtra("title", "Conversion report");
            context.startActivity(intent);
         }
      } else if (itemId == 2131296335) {
         View view = this.getView();
         if (view != null) {
            EditText text = (EditText)view.findViewById(200);
            if (text != null) {
               // Reset writes initialValue into the first field. Number also runs a radix
               // conversion from index 0. updateValues(0) leaves that first field as typed.
               this.previousValue = text.getText().toString();
               text.setText(this.initialValue);
               if (this.conversion.title.equals("Number")) {
                  this.conversion.convertRadix(this.initialValue, 0);
               }

               this.updateValues(0);
               this.updateResetButton(false);
            }
         }
      } else if (itemId == 2131296319) {
         View view = this.getView();
         TextView first;
         if (view != null) {
            first = (EditText)view.findViewById(200);
         } else {
            first = null;
         }

         if (first != null) {
            // Writes "1" into the first unit, recomputes the other fields, and shows the "set to
            // one" message.
            first.setText("1");
            if (this.conversion.title.equals("Number")) {
               this.conversion.convertRadix("1", 0);
            }

            this.updateValues(0);
            this.updateResetButton(true);
         }
      } else if (itemId == 2131296323) {
         MainActivity activity = (MainActivity)this.getActivity();
         if (activity != null) {
            activity.openHelp("calculations/Conversions_category.html");
         }
      } else {
         // Unknown items return false so that other handlers can take them.
         handled = false;
      }

      return handled;
   }

   @Override
   public final void onResume() {
      // The enabled state and grey colour are fixed when the rows are built, so the rows are
      // rebuilt only when editability has changed.
      boolean wasEditable = this.editable;
      this.editable = AppConfig.isModuleEnabled(this.title);
      Context context = this.getContext();
      // The stored value may have been set on another page ("Convert to ..." buttons).
      if (context != null && !this.conversion.title.equals("Number")) {
         SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
         // Reads the category's stored value (default "1") and offset (default 0) and converts
         // with them before the fields are refreshed.
         this.conversion.convert(AppUtils.parseDoubleSafe(preferences.getString("Conversion " + this.conversion.title + " value", "1")), preferences.getInt("Conversion " + this.conversion.title + " offset", 0));
      }
      this.refreshLayout();
      if (wasEditable != this.editable) {
         this.buildInputs();
      }
      // -1 matches no index, so every field is rewritten.
      this.updateValues(-1);
      super.onResume();
   }
}
