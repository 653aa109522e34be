// Stand-in for the kotlin-android-extensions synthetic properties of layout activity_main (the
// Gradle plugin's generated code): one property per id that MainActivity reads, found on each
// read, so an id missing from the layout in use (viewpager on a tablet) reads as null.
@file:Suppress("UsePropertyAccessSyntax")

package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdView
import puzzle.lorberex.com.puzzle.R
import puzzle.lorberex.com.puzzle.ui.view.PuzzleTabLayout

val Activity.root get() = findViewById<View>(R.id.root)
val Activity.toolbar get() = findViewById<Toolbar>(R.id.toolbar)
val Activity.txt_app_name get() = findViewById<TextView>(R.id.txt_app_name)
val Activity.tabs get() = findViewById<PuzzleTabLayout>(R.id.tabs)
val Activity.viewpager get() = findViewById<ViewPager>(R.id.viewpager)
val Activity.banner get() = findViewById<AdView>(R.id.banner)
val Activity.tab_puzzle_fragment get() = findViewById<TextView>(R.id.tab_puzzle_fragment)
