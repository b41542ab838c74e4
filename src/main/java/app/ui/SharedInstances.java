/*
 * Exposes AccelDataStore.secondaryInstance as a static field. At class initialization it first
 * creates an AccelDataStore(1) if that instance is still null.
 */
package app.ui;

public abstract class SharedInstances {
   public static final AccelDataStore instance;

   static {
      if (AccelDataStore.secondaryInstance == null) {
         AccelDataStore.secondaryInstance = new AccelDataStore(1);
      }

      AccelDataStore store = AccelDataStore.secondaryInstance;
      instance = store;
   }
}
