/*
 * Exposes a one-item list of picture URLs as a shared observable that replays its latest list to
 * each new subscriber.
 */
package puzzle.lorberex.com.puzzle.viewmodels

import android.content.Context
import com.jakewharton.rx.ReplayingShare
import com.lorberex.android.core.viewmodels.BaseViewmodel
import io.reactivex.Observable
import io.reactivex.Single

class DailyPictureViewmodel(private val mAppContext: Context) : BaseViewmodel() {

    /**
     * Built once at construction, so later subscribers never trigger a new fetch.
     */
    val dailyPicture : Observable<List<String>> = fetchDailyPicture()
            .toObservable()
            .compose(ReplayingShare.instance<List<String>>())

    fun fetchDailyPicture() : Single<List<String>>{
        return Single.just(listOf("https://assets.example/daily.jpg"))
    }

}
