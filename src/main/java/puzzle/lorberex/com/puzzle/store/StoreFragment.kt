/*
 * Lists store entries in a two-column grid and opens an entry's store page when it is tapped.
 * onViewCreated builds the adapter and the grid, then loadData subscribes to StoreProvider and
 * hands the emitted items to the adapter on the main thread. A progress bar is shown on subscribe
 * and hidden on success or on error. The click listener reads the tapped item back from the same
 * adapter, so adapter must be assigned before loadData or any click runs.
 */
package puzzle.lorberex.com.puzzle.store

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

import puzzle.lorberex.com.puzzle.R
import puzzle.lorberex.com.puzzle.ui.ParentFragment
import puzzle.lorberex.com.puzzle.utils.BindableItemClickListener
import puzzle.lorberex.com.puzzle.utils.BindableReyclerViewAdapter

class StoreFragment : ParentFragment() {
    lateinit var adapter: BindableReyclerViewAdapter<StoreItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject()
    }

    @Inject
    lateinit var storeProvider: StoreProvider

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.store_fragment, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val act = activity!!
        adapter = BindableReyclerViewAdapter(act, R.layout.store_itemview)
        requireView().findViewById<RecyclerView>(R.id.grd_items).layoutManager =
            GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.grd_items).adapter = adapter
        loadData()
        adapter.setBindableItemClickListener(object : BindableItemClickListener{
            override fun onItemClicked(view: View, position: Int) {
                val item = adapter.getItem(position)
                openStoreForApp(item)
            }
        })
    }

    companion object {
        private const val window_length = 7
    }

    private fun loadData() {
        // The provider has already read and parsed the JSON before this chain is built. observeOn
        // moves only the delivery of items to the main thread, where the adapter and views are
        // touched.
        storeProvider.getStoreItems()
            .doOnSubscribe {
                // Runs when subscription starts, before any item is emitted, so the spinner shows
                // while loading. The null check covers a layout without prg_loading.
                if (requireView().findViewById<ProgressBar?>(R.id.prg_loading) != null) {
                    requireView().findViewById<ProgressBar?>(R.id.prg_loading)?.setVisibility(View.VISIBLE)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ items ->
                adapter.setCollection(items)
                if (requireView().findViewById<ProgressBar?>(R.id.prg_loading) != null) {
                    requireView().findViewById<ProgressBar>(R.id.prg_loading).visibility = View.GONE
                }
            }, {
                // The error path only hides the spinner and leaves the adapter's contents
                // unchanged.
                if (requireView().findViewById<ProgressBar?>(R.id.prg_loading) != null) {
                    requireView().findViewById<ProgressBar>(R.id.prg_loading).visibility = View.GONE
                }
            })
    }

    override fun getTitle(act: Activity) = act.getString(R.string.store_fragment_title)

    private fun openStoreForApp(item: StoreItem) {
        if(context != null) {
            // Strips the relative path prefix to leave the package id, e.g.
            // "/store/apps/details?id=com.a.b" becomes "com.a.b". trim removes surrounding
            // whitespace.
            val appPackageName = item.storeUrl.replace("/store/apps/details?id=", "").trim()
            // Uses the same fallback as the about screen: the market: URI goes to the store app,
            // and ActivityNotFoundException switches to the https page.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$appPackageName")
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                    )
                )
            }
        }
    }
}
