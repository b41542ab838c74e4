/*
 * Shows online help in a WebView, with menu items to print the page or return to the start page.
 * onViewCreated sets up the WebView and builds homeUrl from the server_url preference. Each
 * onResume rebuilds the header views and loads the page named by the "Help context" preference, or
 * shows an offline notice instead. The help item pushes the current page onto
 * SharedItemStore.sharedItems, and that list is cleared whenever the view is created.
 */
package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintManager
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.zalvalor.pro.MainActivity
import com.zalvalor.pro.R

class HelpFragment : Fragment() {
  lateinit var mWebView: WebView;
  /**
   * Only a starting value; onViewCreated replaces it before any page loads.
   */
  @JvmField var homeUrl = "https://app-server.example/help/Start.html"
  @JvmField var currentUrl = homeUrl

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Needed so onOptionsItemSelected receives the print and help items.
    setHasOptionsMenu(true)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_help, container, false);
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // mWebView is declared as lateinit in HelpFragment.
    mWebView = view.findViewById(R.id.help_web_view)!!
    homeUrl = (PreferenceManager.getDefaultSharedPreferences(view.context).getString("server_url", null) ?: "https://app-server.example") + "/help/Start.html"

    mWebView.webViewClient = HistoryWebViewClient(this)

    mWebView.settings.loadsImagesAutomatically = true
    mWebView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
    mWebView.settings.builtInZoomControls = true
    mWebView.settings.displayZoomControls = false

    mWebView.settings.loadWithOverviewMode = true
    mWebView.settings.useWideViewPort = true
    mWebView.setOnLongClickListener(LongClickConsumer())

    mWebView.setOnKeyListener(BackKeyListener(this))
    AppUtils.applyForceDark(mWebView)
    SharedItemStore.sharedItems.clear()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.menu_print -> {
        // Get a PrintManager instance
        activity?.let { activity ->
          (activity.getSystemService(Context.PRINT_SERVICE) as PrintManager).apply {
            // Get print adapter
            val jobName = "${activity.resources.getString(R.string.app_name)} Document"
            // The adapter prints whatever page the WebView currently shows.
            val printAdapter: PrintDocumentAdapter = mWebView.createPrintDocumentAdapter(jobName)
            // Create a print job with name and adapter instance
            print(
              jobName,
              printAdapter,
              PrintAttributes.Builder().build()
            )
          }
        }
      }

      R.id.menu_help -> {
        // Does nothing when already home, so repeated taps add no duplicate entries.
        if (currentUrl != homeUrl) {
          SharedItemStore.sharedItems.add(currentUrl)
          currentUrl = homeUrl
          mWebView.loadUrl(currentUrl)
        }
      }

      else -> return false
    }
    return true
  }

  override fun onPause() {
    // Pauses WebView processing before the fragment itself pauses; onResume resumes it after
    // loading.
    mWebView.onPause()
    super.onPause()
  }

  override fun onResume() {
    // Without an attached MainActivity or a view, nothing is loaded and the WebView is not
    // resumed.
    val mainActivity = activity as MainActivity? ?: return;
    val rootView: View = view ?: return;
    val linLay: LinearLayout = rootView.findViewById(R.id.layout_help)!!

    // Runs on every resume, so the old headers are cleared first to avoid stacking duplicates.
    linLay.removeAllViews()
    AppUtils.addCategoryView(
      mainActivity, linLay, "System"
    )
    AppUtils.addVehicleHeader(mainActivity, linLay)

    activity?.apply {
      if (AppUtils.isNetworkAvailable(this)) {
        val preferences: SharedPreferences =
          PreferenceManager.getDefaultSharedPreferences(this)
        currentUrl =
          preferences.getString("Help context", homeUrl) ?: homeUrl
        // Example: "Charging / Battery" becomes "Charging Battery" here and "Charging_Battery"
        // after the next line.
        currentUrl = currentUrl.replace(" / ", " ")
        currentUrl = currentUrl.replace(' ', '_')
        mWebView.loadUrl(currentUrl)
      } else {
        // When offline, inline HTML replaces the page and currentUrl keeps the value set in an
        // earlier resume.
        mWebView.loadData(
          "<p align=\"center\"><font size=\"24\"><br><br><br>" +
              "No Internet connection</font></p>",
          "text/html; charset=utf-8", "UTF-8"
        )
      }
    }
    mWebView.onResume()
    super.onResume()
  }
}
