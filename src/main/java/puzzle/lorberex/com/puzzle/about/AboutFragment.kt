/*
 * Shows the about screen and wires its three buttons to contact, rate and share actions. Each
 * action records an analytics event, but share records it only when the host is a MainActivity.
 * Injection runs in onCreate, so analyticsManager is set before onResume reports the screen and
 * before any click can reach it. Rate opens the app's store page, contact starts an email chooser,
 * and share hands off to MainActivity.
 */
package puzzle.lorberex.com.puzzle.about

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lorberex.android.core.ui.views.text.LorbeRexButton

import javax.inject.Inject

import puzzle.lorberex.com.puzzle.MainActivity
import puzzle.lorberex.com.puzzle.R
import puzzle.lorberex.com.puzzle.manager.AnalyticsManager
import puzzle.lorberex.com.puzzle.ui.ParentFragment

class AboutFragment : ParentFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject()
    }

    override fun getTitle(act: Activity): String {
        return act.getString(R.string.about_title)
    }

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.about_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadListener()
    }

    /**
     * Called from onViewCreated, so requireView() returns the freshly inflated layout, and each
     * button is looked up there by id.
     */
    private fun loadListener() {
        requireView().findViewById<LorbeRexButton>(R.id.btn_contact).setOnClickListener {
            contact()
        }

        requireView().findViewById<LorbeRexButton>(R.id.btn_rate).setOnClickListener {
            rate()
        }

        requireView().findViewById<LorbeRexButton>(R.id.btn_share).setOnClickListener {
            share()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the screen is reported again each time the user comes back to
        // it, not only on first creation.
        analyticsManager.onCreate(activity, "about")
    }

    private fun rate() {
        analyticsManager.sendEvent("about", "btn", "rate")
        val context = context
        if (context != null) {
            val appPackageName: String = context.packageName
            // The market: scheme opens the installed store app. If no activity can handle it,
            // startActivity throws ActivityNotFoundException and the https page opens instead.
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

    private fun contact() {
        analyticsManager.sendEvent("about", "btn", "contact")
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email addresses.
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.fromParts("mailto", "support@mail.example", null)
            putExtra(Intent.EXTRA_SUBJECT, "I have a suggestion")
            putExtra(Intent.EXTRA_TEXT, "")
        }
        startActivity(Intent.createChooser(intent, "Send email..."))
    }

    private fun share() {
        // The as? cast yields null when the host is not a MainActivity, and then neither the event
        // nor the share happens.
        val activity = activity as? MainActivity
        if (activity != null) {
            analyticsManager.sendEvent("about", "btn", "share")
            activity.openShare()
        }
    }
}
