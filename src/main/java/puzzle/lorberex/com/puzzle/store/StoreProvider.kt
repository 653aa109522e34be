/*
 * Builds the store list from a bundled raw JSON resource, parsed with Gson into items sorted by
 * title.
 */
package puzzle.lorberex.com.puzzle.store

import android.content.Context

import com.lorberex.android.core.collections.ArrayQueryable
import com.lorberex.android.core.util.GsonParser

import io.reactivex.Observable

import puzzle.lorberex.com.puzzle.R

class StoreProvider(private val context: Context) {
    fun getStoreItems(): Observable<ArrayQueryable<StoreItem>> {
        val json = readStoreJson()
        val response = GsonParser.get()
            .parseFromJsonString<StoreJsonResponse>(json, StoreJsonResponse::class.java)
        // A null response, data or apps list gives an empty list, and every item gets a fixed
        // rating of 4.
        val items =
            response?.data?.apps?.map {
                StoreItem(it.name, it.image, it.store_url, 4)
            }?.sortedBy { it.title } ?: listOf()

        // Reading and parsing happen eagerly here, on the caller's thread. The Observable only
        // emits the finished list once.
        return Observable.just(ArrayQueryable(ArrayList(items)))
    }

    private fun readStoreJson() = context.resources.openRawResource(R.raw.install_more).bufferedReader().use { it.readText() }
}
