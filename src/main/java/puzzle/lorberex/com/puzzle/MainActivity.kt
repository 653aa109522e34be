/*
 * Runs the puzzle app's main screen in either a phone layout (tabs over a view pager) or a tablet
 * layout (a left pane plus a full-screen container), decided by whether the inflated layout has a
 * view pager. All navigation goes through replaceContent, which puts a ParentFragment into
 * frm_fullscreen or frm_content, optionally with shared-element transitions, and commits it at
 * once so the toolbar title can be updated right away. A back-stack listener keeps the title and
 * options menu matched to whatever fills frm_fullscreen. An interstitial ad is loaded once and
 * shown on tab changes only while mShowAd is set; onResume sets it from adConfig and openShare
 * clears it.
 */
package puzzle.lorberex.com.puzzle

import android.os.Bundle
import android.transition.TransitionInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import butterknife.ButterKnife

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_main.*

import puzzle.lorberex.com.puzzle.manager.AnalyticsManager
import puzzle.lorberex.com.puzzle.manager.ShareManage
import puzzle.lorberex.com.puzzle.tabs.DashboardAdapter
import puzzle.lorberex.com.puzzle.ui.ParentFragment
import puzzle.lorberex.com.puzzle.ui.SelectPictureTypeFragment

class MainActivity : AppCompatActivity() {
    /**
     * Set by ApplicationController.inject in onCreate, so using it before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mAnalyticsManager: AnalyticsManager

    /**
     * Created in loadInsterstitialAd during onCreate; showInterstitial dereferences it with !!.
     */
    private var mInterstitial: InterstitialAd? = null
    /**
     * Gate for showInterstitial: set from adConfig in every onResume, cleared by
     * disableAdForNextActivity.
     */
    private var mShowAd: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (applicationContext as ApplicationController).inject(this)
        setContentView(R.layout.activity_main)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        ButterKnife.inject(this)

        // Runs after setContentView because isTablet reads viewpager from the inflated layout.
        initFragments(savedInstanceState)
        if(!isTablet){
            loadPager()
        }
        loadListener()
        loadInsterstitialAd()
        loadBannerAd()
        mAnalyticsManager.onCreate(this)
        // Starts from the app name, then, if a ParentFragment already fills frm_fullscreen (for
        // example after recreation), shows its title with fullscreen set.
        resetToolbarTitle()
        (currentFragment as? ParentFragment)?.let { updateTitle(it.getTitle(this), true) }
    }

    private fun resetToolbarTitle(){
        // Dashes become spaces and only the first letter is uppercased, so "jigsaw-puzzle" gives
        // "Jigsaw puzzle".
        txt_app_name.text = getString(R.string.app_name).replace("-"," ").capitalize()
    }

    private fun loadPager() {
        val adapter = DashboardAdapter(supportFragmentManager, this)
        viewpager.adapter = adapter
        tabs.setupWithViewPager(viewpager)
        updateTitle(getString(R.string.app_name))
        viewpager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Every tab change tries to show the interstitial; showInterstitial decides whether it
            // appears.
            override fun onPageSelected(position: Int) {
                showInterstitial()
            }
        })
    }

    private fun loadInsterstitialAd(){
        mInterstitial = InterstitialAd(this)
        mInterstitial!!.setAdUnitId("ca-app-pub-0000000000000000/0000000000")
        val adRequest: AdRequest = AdRequest.Builder().build()
        mInterstitial!!.loadAd(adRequest)
    }

    private fun loadBannerAd(){
        var adRequest = AdRequest.Builder()
                .addTestDevice("C8AC205A4F62D7AC03347501BF1EE772")
                .addTestDevice("9EC3B538EC8BAF9337BE92FA7DD2B8CC")
                .build()
        banner.loadAd(adRequest)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Share shows only while no screen fills frm_fullscreen.
        if (currentFragment == null) {
            menuInflater.inflate(R.menu.activity_menu, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    private fun initFragments(savedInstanceState: Bundle?){
        //Add Base Fragments
        if(isTablet){
            // The tablet left pane starts with SelectPictureTypeFragment, with no back-stack entry
            // and no animation. Because replaceContent executes pending transactions,
            // leftPaneFragment can already see it below.
            replaceContent(SelectPictureTypeFragment.getInstance(), false, false)
        }

        //Update Title
        leftPaneFragment?.getTitle(this)?.apply {
            // Skipped when frm_content holds no ParentFragment or its title is null.
            updateTitle(this)
        }
    }

    /**
     * Generates Java overloads for the two defaulted parameters.
     */
    @JvmOverloads
    fun replaceContent(
            fragment: ParentFragment,
            addToBackStack: Boolean,
            animate: Boolean,
            sharedElement: View? = null,
            fullscreen: Boolean = false){

        val transaction = supportFragmentManager.beginTransaction()
        if(animate){
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        if (addToBackStack) {
            // The entry is named by the fragment's simple class name, which is the name
            // popBackstackUntil looks for.
            transaction.addToBackStack(fragment.javaClass.simpleName)
        }
        // On tablets the fullscreen flag picks the container; on phones every screen goes into
        // frm_fullscreen.
        if(isTablet){
            if (fullscreen) {
                transaction.replace(R.id.frm_fullscreen, fragment)
            } else {
                transaction.replace(R.id.frm_content, fragment)
            }
        } else {
            transaction.replace(R.id.frm_fullscreen, fragment)
        }

        // Shared-element transitions are set up only on API 21 and above, and only when a view is
        // passed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && sharedElement != null){

            // The outgoing fragment is whatever fills frm_fullscreen, even when the new fragment
            // goes into frm_content on a tablet.
            currentFragment?.apply {
               setSharedElementReturnTransition(TransitionInflater.from(this@MainActivity).inflateTransition(R.transition.change_image_transform))
                exitTransition = TransitionInflater.from(this@MainActivity).inflateTransition(android.R.transition.explode)
            }

            fragment.apply {
                sharedElementEnterTransition = TransitionInflater.from(this@MainActivity).inflateTransition(R.transition.change_image_transform)
                enterTransition = TransitionInflater.from(this@MainActivity).inflateTransition(android.R.transition.explode)
            }

            sharedElement.apply {
                // The transition name is the view's class name, so an ImageView is named
                // "ImageView".
                transitionName = sharedElement.javaClass.simpleName
            }

            transaction.addSharedElement(sharedElement, sharedElement.transitionName)
        }

        // Clears the items of the screen being left; the back-stack listener later rebuilds the
        // menu.
        toolbar.menu.clear()

        // Lets the commit happen after state has been saved, at the cost of losing it on restore.
        transaction.commitAllowingStateLoss()
        // Runs the transaction now, so currentFragment and the title below reflect the new
        // fragment.
        supportFragmentManager.executePendingTransactions()

        updateTitle(fragment.getTitle(this), fullscreen)
    }

    val currentFragment: Fragment?
        get() = supportFragmentManager.findFragmentById(R.id.frm_fullscreen)

    val leftPaneFragment: ParentFragment?
        get() {
            val fragment = supportFragmentManager.findFragmentById(R.id.frm_content)
            return if (fragment !is ParentFragment)
                null
            else fragment
        }

    fun popBackstackUntil(classtype: Class<*>) {
        // With flags 0 this pops every entry above the latest one named after classtype, leaving
        // that one on top.
        supportFragmentManager.popBackStack(classtype.simpleName, 0)
    }

    fun popBackStack() {
        supportFragmentManager.popBackStack()
    }

    private fun loadListener(){
        supportFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                val fragment = currentFragment

                // Only a visible ParentFragment supplies the title; otherwise the app name comes
                // back.
                if (fragment != null && fragment.isVisible && fragment is ParentFragment) {
                    if (fragment.isVisible) {
                        updateTitle(fragment.getTitle(this@MainActivity))
                    }
                } else {
                    resetToolbarTitle()
                }

                // The menu is rebuilt for the screen now shown: its own items, or Share when no
                // screen fills frm_fullscreen.
                invalidateOptionsMenu()
            }

        })
    }

    private fun updateTitle(newTitle: String, fullscreen: Boolean = false) {
        val title = newTitle.replace("-", " ")

        // On tablets, fullscreen titles go to the toolbar and left-pane titles go to
        // tab_puzzle_fragment; on phones the fullscreen flag has no effect.
        if(isTablet){
            if(fullscreen){
                txt_app_name.text = title.capitalize()
            } else {
                tab_puzzle_fragment.text = title.capitalize()
            }
        } else {
            txt_app_name.text = title.capitalize()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.menu_share){
            openShare()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun openShare(){
        // Leaving to share suppresses ads until the next onResume sets mShowAd again.
        disableAdForNextActivity()
        ShareManage.shareApp(this)
        mAnalyticsManager.sendEvent("share")
    }

    override fun onResume() {
        super.onResume()

        mShowAd = adConfig
    }

    fun disableAdForNextActivity(){
        mShowAd = false
    }

    private fun showInterstitial(){
        if(mShowAd){
            // If the ad has not finished loading, nothing is shown and no event is sent.
            if (mInterstitial!!.isLoaded()) {
                mInterstitial!!.show()
                mAnalyticsManager.sendEvent("interstitial")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onPause(){
        super.onPause()
    }

    val rootView: View
        get() = root

    // Only the phone layout contains the view pager
    val isTablet: Boolean
        get() = viewpager == null

    val adConfig: Boolean
        get() {
            // Returns true, so each onResume turns interstitials back on.
            return true
        }
}
