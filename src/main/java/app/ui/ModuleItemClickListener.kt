/*
 * Handles taps in the module list: marks the tapped row as selected and redraws the list, then,
 * for a visible item with an activity present, opens that position's page.
 */
package app.ui

import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import app.ui.CategoryItem as Module
import com.zalvalor.pro.MainActivity

class ModuleItemClickListener(val owner: ModuleListFragment, val listView: ListView, val activity: MainActivity?) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // On individual item click, update selections and refresh the list view.
        val adapter = owner.adapter
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()

        // Load the corresponding page.
        val item = listView.getItemAtPosition(position) as Module
        if (item.visible && activity != null) {
            val mainUi = activity
            val pagerAdapter = mainUi.pagerAdapter
            // The list position is used directly as an index into fragmentIds, so both must stay
            // in the same order.
            val pageId = pagerAdapter.fragmentIds[position]
            mainUi.setPage(pageId)
        }
    }
}
