/*
 * Renders one StoreItem as a grid cell. Picasso loads the image, the title is set as text, and one
 * star is shown per rating point, up to five.
 */
package puzzle.lorberex.com.puzzle.store

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import butterknife.ButterKnife

import com.lorberex.android.core.bindable.IBindableListItemView
import com.lorberex.android.core.ui.views.text.AspectRatioImageView
import com.lorberex.android.core.ui.views.text.LorbeRexTextView
import com.squareup.picasso.Picasso

import puzzle.lorberex.com.puzzle.R

class StoreItemView: FrameLayout, IBindableListItemView<StoreItem> {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        ButterKnife.inject(this)
    }

    /**
     * Every star's visibility is set, not only the visible ones, so a second bind leaves no stars
     * from the earlier model.
     */
    override fun bind(model: StoreItem, position: Int) {
        Picasso.get().load(model.imageUrl).fit().into(findViewById<AspectRatioImageView>(R.id.img_app))
        this.findViewById<LorbeRexTextView>(R.id.txt_name).text = model.title

        val viewList = listOf(
            findViewById<ImageView>(R.id.star_1),
            findViewById<ImageView>(R.id.star_2),
            findViewById<ImageView>(R.id.star_3),
            findViewById<ImageView>(R.id.star_4),
            findViewById<ImageView>(R.id.star_5)
        )

        for ((index, star) in viewList.withIndex()) {
            // Example: rating 4 shows star_1 to star_4 and hides star_5. A rating of 0 or less
            // hides all five, and one above 5 shows all five.
            star.visibility = if (index < model.rating) View.VISIBLE else View.GONE
        }
    }
}
