/*
 * Describes one store category: its name, store product details, purchase token and two flags.
 * Items whose name appears in the fixed list of built-in categories start visible and marked as
 * default. getModuleId maps the name to a module key. getCountSummary counts pages and graphs for
 * the name, using fixed numbers for some names and counting entries in shared lists for the rest.
 */
package app.ui;

import app.core.AppConfig;
import com.android.billingclient.api.ProductDetails;

import java.util.ArrayList;
import java.util.Locale;

public final class CategoryItem {
   public final String name;
   public ProductDetails productDetails;
   public String description = "";
   public String purchaseToken = "";
   public boolean visible;
   public boolean defaultItem;

   public CategoryItem(String name) {
      this.name = name;
      // This is a substring test. Any name that occurs inside the fixed text counts, so "Graphs"
      // matches, and so does a fragment such as "Conver".
      if ("System General Conversions Optimizations Reference Graphs".contains(name)) {
         this.visible = true;
         this.defaultItem = true;
      }
   }

   public final String getModuleId() {
      Locale locale = Locale.US;
      String lowerName = this.name.toLowerCase(locale);
      // Lower-cases the name with US locale and turns spaces into underscores, e.g. "Gear Ratios"
      // gives "module.gear_ratios".
      return "module.".concat(lowerName.replace(" ", "_"));
   }

   @Override
   public final String toString() {
      return this.name;
   }

   // Builds the "<pages> pages\n<graphs> graphs" summary for this module
   public final String getCountSummary() {
      String name = this.name;
      int matchingGraphs = 0;
      // The 22 graphs is kept only for "Conversions". Every other name replaces it in the second
      // switch.
      int graphs = 22;
      int pages;
      switch(name) {
      case "System":
         pages = 7;
         break;
      case "Conversions":
         pages = 23;
         break;
      case "Optimizations":
         pages = 35;
         break;
      case "Graphs":
         pages = 3;
         break;
      default:
         // "All" adds 22 fixed pages to the number of GearboxSpec items. Any other name counts the
         // specs whose notes equal it, so a name with no matches gets 0 pages.
         if (name.equals("All")) {
            pages = SharedLists2.items.size() + 22;
         } else {
            pages = 0;
            for (GearboxSpec spec : (ArrayList<GearboxSpec>)SharedLists2.items) {
               if (name.equals(spec.notes)) {
                  pages++;
               }
            }
         }
         break;
      }

      if (!name.equals("Conversions")) {
         if (name.equals("Graphs")) {
            graphs = 311;
         } else if (name.equals("All")) {
            graphs = SelectionHolder.items.size() + 21;
         } else {
            // Counts the settings whose calculation, looked up through AppConfig, has notes equal
            // to this name. "All" instead takes the whole list size plus 21.
            for (CalcSetting setting : (ArrayList<CalcSetting>)SelectionHolder.items) {
               if (name.equals(AppConfig.getCalculation(setting.calculation).notes)) {
                  matchingGraphs++;
               }
            }
            graphs = matchingGraphs;
         }
      }

      return pages + " pages\n" + graphs + " graphs";
   }

   /**
    * The price from the store's product details. Never null: returns "" when the details, their
    * one-time offer or the price is missing.
    */
   public final String getGraphTitle() {
      ProductDetails graph = this.productDetails;
      ProductDetails.OneTimePurchaseOfferDetails summary;
      String title;
      if (graph != null && (summary = graph.getOneTimePurchaseOfferDetails()) != null) {
         title = summary.getFormattedPrice();
      } else {
         title = null;
      }

      if (title == null) {
         title = "";
      }

      return title;
   }
}
