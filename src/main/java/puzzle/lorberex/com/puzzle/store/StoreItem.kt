/*
 * Holds one store entry, and getPackageName returns storeUrl's text after the first "id=".
 */
package puzzle.lorberex.com.puzzle.store

data class StoreItem(val title: String, val imageUrl: String, val storeUrl: String, val rating: Int) {
    fun getPackageName():String{
        val start = storeUrl.indexOf("id=") + 3
        return storeUrl.substring(start)
    }
}
