/*
 * Shows one screen picked by a heading string from the launching intent. onCreate sets up the
 * toolbar and stores the heading TextView in a shared static field. It then creates the disposable
 * container and calls getFragments, which shows the heading and swaps the matching fragment into
 * the frame. For the Help heading it also listens for taps on the heading, and enough taps open
 * ConfigurationActivity, either directly or after a password prompt, depending on
 * EditableConfigurations. The back key and toolbar up both finish the activity, and onDestroy
 * disposes the tap subscription.
 */
package com.priroto.xploree.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.priroto.xploree.R
import com.priroto.xploree.fragment.AboutUsFragment
import com.priroto.xploree.fragment.AddonListFragment
import com.priroto.xploree.fragment.FeedbackFragment
import com.priroto.xploree.fragment.HelpFragment
import com.priroto.xploree.fragment.HelpListFragment
import com.priroto.xploree.fragment.InviteFragment
import com.priroto.xploree.fragment.JokesFragment
import com.priroto.xploree.fragment.MemesFragment
import com.priroto.xploree.fragment.SmartThemesFragment
import com.priroto.xploree.fragment.St_CrazyFontFragment
import com.priroto.xploree.fragment.SetUpProfileFragment
import com.priroto.xploree.fragment.St_StickerFontFragment
import com.priroto.xploree.fragment.ThemesFragment
import com.priroto.xploree.utils.EditableConfigurations
import com.priroto.xploree.utils.ItemHeading

import io.reactivex.disposables.CompositeDisposable

import com.jakewharton.rxbinding2.view.RxView

class St_HoldingActivity : AppCompatActivity() {

    /**
     * The filter passes only once the counter exceeds this, so with 5 the sixth tap is the first
     * to open the dialog.
     */
    private val MIN_EASTER_EGG_TAPS = 5
    private val PASSWORD = "prod.egg"

    private lateinit var mSharedPref: SharedPreferences
    private lateinit var mPrefEdit: SharedPreferences.Editor
    private lateinit var mCompositeDisposable: CompositeDisposable
    private lateinit var addonListFragment: AddonListFragment

    /**
     * Counts heading taps since the last time the configuration dialog opened; reset to 0 after
     * each opening.
     */
    private var tapCount = 0
    private lateinit var toolbar: Toolbar

    companion object {
        /**
         * Static, so it holds the heading view of the most recently created instance; onCreate
         * must assign it before getFragments writes the heading text.
         */
        lateinit var tvHeading: TextView
    }

    /**
     * Each call replaces whatever sits in frame_layouts and records the transaction on the back
     * stack, though onBackPressed finishes the activity instead of popping it.
     */
    private fun replaceFragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.frame_layouts, fragment)
            .addToBackStack(null)
            .commit()
    }

    private fun showConfigDialog() {
        // When the flag is set, the password prompt is skipped and ConfigurationActivity opens at
        // once.
        val isPasswordDisabled = EditableConfigurations.isPasswordDisabled(this)
        if (!isPasswordDisabled) {
            val alertDialog = AlertDialog.Builder(this)
            val alertDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_config_signin, null)
            val password = alertDialogView.findViewById<View>(R.id.password) as EditText
            // The dialog is not cancelable, so only OK or Cancel closes it; a tap on OK closes it
            // whether or not the password matched.
            alertDialog.setView(alertDialogView)
                .setPositiveButton(R.string.alert_dialog_ok) { dialog, _ ->
                    val enteredPassword = password.text.toString()
                    if (enteredPassword == PASSWORD) {
                        val intent = Intent(this, ConfigurationActivity::class.java)
                        startActivity(intent)
                    } else {
                        // A mismatch only shows a toast; the tap counter was already reset, so six
                        // more taps are needed to try again.
                        Toast.makeText(this, R.string.error_wrong_password, Toast.LENGTH_LONG).show()
                    }
                }
                .setNegativeButton(R.string.cancel) { dialog, _ -> dialog?.dismiss() }
                .setCancelable(false)
                .setTitle(R.string.config_alert_title)
                .create()
                .show()
        } else {
            val configuration = Intent(this, ConfigurationActivity::class.java)
            startActivity(configuration)
        }
    }

    // Tapping the heading more than MIN_EASTER_EGG_TAPS times opens the configuration dialog
    private fun showHelpDialog() {
        // The counter is incremented inside filter, so every tap counts, not just those that pass:
        // taps 1 to 5 are dropped and tap 6 emits.
        mCompositeDisposable.add(RxView
            .clicks(tvHeading)
            .filter {
                tapCount++
                tapCount > MIN_EASTER_EGG_TAPS
            }
            .subscribe {
                showConfigDialog()
                // Resetting after the dialog opens makes the next opening need another six taps.
                tapCount = 0
            })
    }

    fun getFragments() {
        // A null or unmatched heading leaves the frame empty, because no branch below replaces the
        // fragment.
        val stringExtra = intent.getStringExtra("item_heading")
        val args = intent.extras
        tvHeading.text = stringExtra

        if (stringExtra == ItemHeading.Languages.stringValues) {
            val intent = intent
            // Falls back to an empty string only when the intent or its extras are null, and can
            // still be null when extras exist without GACategory.
            val gaCategoryString: String? = if (intent != null && intent.extras != null) {
                intent.extras?.getString("GACategory")
            } else {
                ""
            }
            // Kept in a field so the added instance stays reachable from this activity.
            addonListFragment = AddonListFragment.newInstance(gaCategoryString)
            replaceFragment(addonListFragment)
        } else if (stringExtra == ItemHeading.MEMES.stringValues) {
            replaceFragment(MemesFragment())
        }else if(stringExtra == ItemHeading.JOKES.stringValues){
            replaceFragment(JokesFragment())
        } else if (stringExtra == ItemHeading.ColoredThemes.stringValues) {
            val fragment = ThemesFragment()
            // Forwards the whole launching extras bundle, heading included, as fragment arguments.
            fragment.arguments = args
            replaceFragment(fragment)
        }
        else if (stringExtra == ItemHeading.FitnessTracker.stringValues) {
            val fragment = SmartThemesFragment()
            fragment.arguments = args
            replaceFragment(fragment)
        }
        else if (stringExtra == ItemHeading.CrazyFonts.stringValues) {
            val fragment = St_CrazyFontFragment()
            replaceFragment(fragment)
        }
        else if (stringExtra == ItemHeading.StickerFonts.stringValues) {
            val fragment = St_StickerFontFragment()
            replaceFragment(fragment)
        }
        else if (stringExtra == ItemHeading.Profile.stringValues) {
            val fragment = SetUpProfileFragment()
            replaceFragment(fragment)
        }
        else if (stringExtra == ItemHeading.InviteFriends.stringValues) {
            val fragment = InviteFragment()
            replaceFragment(fragment)
        }
        else if (stringExtra == ItemHeading.Feedback.stringValues) {
            val fragment = FeedbackFragment()
            replaceFragment(fragment)
        }
        else if (stringExtra == ItemHeading.Help.stringValues) {
            val fragment = HelpListFragment()
            replaceFragment(fragment)
            // Only the Help screen registers the heading-tap listener, so the configuration entry
            // exists only there.
            showHelpDialog()
        }
        else if (stringExtra == ItemHeading.AboutUs.stringValues) {
            val fragment = AboutUsFragment()
            replaceFragment(fragment)
        }
        else if (stringExtra == ItemHeading.FAQ.stringValues) {
            val fragment = HelpFragment()
            replaceFragment(fragment)
        }
    }

    /**
     * Finishes outright, skipping the back-stack entries added by replaceFragment.
     */
    override fun onBackPressed() {
        finish()
    }

    @SuppressLint("AppCompatMethod")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_st_holding)
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        mPrefEdit = mSharedPref.edit()


        toolbar = findViewById(R.id.toolbar_addon_list);
       // Must precede getFragments, which writes the heading text and may subscribe to clicks on
       // this view.
       tvHeading =  findViewById(R.id.tv_heading)

        setSupportActionBar(toolbar);
        val actionBar = supportActionBar
        actionBar?.setDisplayShowHomeEnabled(false)
        // Shows the up arrow, whose android.R.id.home event onOptionsItemSelected handles by
        // finishing the activity.
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowTitleEnabled(true)
        actionBar?.setDisplayShowCustomEnabled(true)

        // Created before getFragments because the Help branch adds its subscription to this
        // container.
        mCompositeDisposable = CompositeDisposable()

        getFragments()
    }

    override fun onDestroy() {
        // Disposing stops the heading-click stream so showConfigDialog cannot fire for a destroyed
        // activity.
        if (!mCompositeDisposable.isDisposed) {
            mCompositeDisposable.dispose()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up navigation finishes the activity rather than going to a parent screen; all other
        // items go to the default handling.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }
}
