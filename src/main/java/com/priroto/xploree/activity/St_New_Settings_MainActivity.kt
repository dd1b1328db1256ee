/*
 * Hosts the main settings screen: a navigation drawer with an account header and help, feedback,
 * invite, privacy, rate and profile entries, plus two tabs that swap a home fragment and a
 * keyboard fragment into frameLayout. Incoming intents are routed by their action in
 * showMainFragment, either to a tab or to St_HoldingActivity or ST_PlayShortsActivity with a
 * HEADER_KEY extra. Keyboard setup runs as a loop: a tap on the home fragment's activate view or
 * dialog calls showEnableAndSwitchKbSettingScreens, which registers EnabledImeObserver on secure
 * settings. Once the keyboard is enabled, the observer publishes EnableImeFinishedEvent, whose
 * debounced subscriber brings this screen back and shows the switch prompt. Account state arrives
 * as AccountEvent on RxEventBus and redraws the drawer header, and most subscriptions are held in
 * mCompositeDisposable, which is cleared in onDestroy.
 */
package com.priroto.xploree.activity

import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding3.view.clicks
import com.priroto.api.Analytics.AnalyticsPublisher
import com.priroto.api.Analytics.GAConstants
import com.priroto.api.bus.RxEventBus
import com.priroto.api.event.AccountEvent
import com.priroto.api.utils.ObservableUtils
import com.priroto.api.view.UniversalImageView
import com.priroto.api.worker.XploreeWorkManager
import com.priroto.xploree.R
import com.priroto.xploree.clipsVideo.activity.ST_PlayShortsActivity
import com.priroto.xploree.event.EnableAndSwitchDisplayEvent
import com.priroto.xploree.event.EnableImeFinishedEvent
import com.priroto.xploree.event.IMEChangeEvent
import com.priroto.xploree.firebase.KptFirebaseRemoteConfig
import com.priroto.xploree.fragment.St_KeyBoardFragment
import com.priroto.xploree.fragment.St_New_HomeFragment
import com.priroto.xploree.fragment.SetUpProfileFragment
import com.priroto.xploree.helper.AccountsHelper
import com.priroto.xploree.listener.ActivateViewVisibilityListener
import com.priroto.xploree.publish.EventPublisher
import com.priroto.xploree.smarttheme.fitness.FitnessPreferenceManager
import com.priroto.xploree.utils.EulaPPUtils
import com.priroto.xploree.utils.ItemHeading
import com.priroto.xploree.utils.KeyboardCheckUtils
import com.priroto.xploree.utils.LegalOptInUtils
import com.priroto.xploree.utils.NetworkUtils
import com.priroto.xploree.utils.SetupWizardUtils
import com.priroto.xploree.viewbinder.HomeViewBinder.St_OttViewBinder

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.Locale
import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * Implements the drawer item listener itself, so onNavigationItemSelected receives every tap on a
 * drawer entry that onCreate wires up.
 */
class St_New_Settings_MainActivity : BaseAppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Tag that clearBackStack looks up in both the support and the framework fragment managers,
     * removing any fragment registered under it.
     */
    private val RX_PERMISSIONS_FRAGMENT_TAG = "RxPermissions"
    /**
     * Collects account, rating-dialog, header-click and event-bus subscriptions so that onDestroy
     * can clear them together; it is created in onCreate before anything is added.
     */
    private var mCompositeDisposable: CompositeDisposable? = null
    /**
     * Watches secure settings while the user is sent off to enable the keyboard; only
     * registerContentObserver and unregisterContentObserver attach or detach it.
     */
    private lateinit var enabledImeObserver: EnabledImeObserver
    private var enableKeyboardToast: Toast? = null
    private var switchKeyboardToast: Toast? = null
    private var imeChangeDisposable: Disposable? = null
    /**
     * Home fragment that shows or hides the activate view; it is set by forceSetHomeFragment and
     * by the IME change subscriber, and stays null until one of them runs.
     */
    private var visibilityListener: ActivateViewVisibilityListener? = null
    private lateinit var mAccountsHelper: AccountsHelper
    /**
     * Last signed-in flag taken from an AccountEvent.
     */
    private var isUserLoggedIn: Boolean = false
    /**
     * Reset in onStop to the opposite of isStopFromClick, and set to true when the package
     * ".settings" action opens the keyboard tab.
     */
    private var isFirstTimeRequest = true
    /**
     * Set through setStopFromClick from outside this class; onStop reads it to decide
     * isFirstTimeRequest.
     */
    private var isStopFromClick: Boolean = false
    /**
     * True between choosing sign in from the popup menu and the next signed-in header update,
     * which then selects and opens the profile entry once.
     */
    private var bClickSignIn: Boolean = false
    /**
     * Marks that the profile screen was opened from here; signOut uses it to put the home fragment
     * back, and any drawer selection resets it first.
     */
    private var bProfileFragment: Boolean = false
    private var fitnessAlertDialog: Dialog? = null
    /**
     * Drawer item for the profile, hidden at start and whenever the user signs out, and shown only
     * once a signed-in account event arrives.
     */
    private val PROFILE_ITEM = R.id.profile
    private lateinit var headerView: ConstraintLayout
    private lateinit var showPopupMenu: PopupMenu
    lateinit var frameLayout: FrameLayout
    private lateinit var navigationView: NavigationView
    private lateinit var menuImage: ImageView
    /**
     * Reassigned each time showActivateXploreeDialog runs; its 400 ms timer closes whichever
     * dialog the field holds when the timer fires.
     */
    internal lateinit var activateImedialog: Dialog
    /**
     * The rating dialog and its star and button views are rebuilt and reassigned on every
     * showRateUsDialog call.
     */
    private lateinit var rateDialog: android.app.Dialog
    private lateinit var rateNowButton : Button
    private lateinit var star1View: TextView
    private lateinit var star2View: TextView
    private lateinit var star3View: TextView
    private lateinit var star4View: TextView
    private lateinit var star5View: TextView
    private lateinit var drawerLayout: DrawerLayout
    lateinit var mTabs: TabLayout
    /**
     * The drawer's menu, captured in onCreate; showOption and hideOption look items up here and do
     * nothing while it is null.
     */
    private var panelMenu: android.view.Menu? = null
    /**
     * The "source" extra of the last intent passed to showMainFragment; when it is null or empty,
     * the smart themes and home routes tag their target with Source=AppLauncher.
     */
    private var mIntentExtraSource: String? = null
    private lateinit var rootView: View
    /**
     * Guard that keeps the observer from being registered twice or unregistered when it is not
     * attached.
     */
    private var isContentObserverRegistered: Boolean = false
    /**
     * Touch coordinates captured on ACTION_DOWN and ACTION_UP in dispatchTouchEvent; the
     * up-minus-down differences decide between a click and a horizontal swipe.
     */
    private var downX = 0f
    private var downY = 0f
    private var upX = 0f
    private var upY = 0f
    /**
     * Wall-clock time of the last ACTION_DOWN, used to measure how long the press lasted.
     */
    private var startClickTime : Long = 0
    /**
     * Milliseconds a press must exceed before a mostly horizontal move is treated as a swipe
     * instead of a click.
     */
    private val MAX_CLICK_DURATION = 500

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_main)
        // Must exist before any subscription below is added, because later code dereferences it
        // with !!.
        mCompositeDisposable = io.reactivex.disposables.CompositeDisposable()
        mAccountsHelper = AccountsHelper(this)
        // The Handler is created on the thread running onCreate, so the observer's onChange
        // callbacks are delivered on that thread.
        enabledImeObserver = EnabledImeObserver(Handler())
        bClickSignIn = false
        bProfileFragment = false
        mTabs = findViewById(R.id.tab)
        frameLayout = findViewById(R.id.frameLayout)
        drawerLayout = findViewById(R.id.drawer_layout)
        menuImage = findViewById(R.id.nav_image)
        navigationView = findViewById(R.id.nav_view_home)
        rootView = findViewById(R.id.drawer_layout)
        panelMenu = navigationView.menu
        navigationView.setNavigationItemSelectedListener(this)
        // Header index 0 is the drawer's only header view in use here; updateNavigationHeaderView
        // later reads the image and name views from it.
        headerView = navigationView.getHeaderView(0) as ConstraintLayout
        menuImage.setOnClickListener {
            drawerLayout.openDrawer(GravityCompat.START)
        }
       // Tab 0 maps to the home fragment and tab 1 to the keyboard fragment, matching the
       // positions handled in openSelectedFragment, onBackPressed and onResume.
       val tab1 = mTabs.newTab()
        tab1.text = resources.getString(R.string.xploree_main)
        val tab2 = mTabs.newTab()
        tab2.text = resources.getString(R.string.keyboard_main)
        mTabs.addTab(tab1)
        mTabs.addTab(tab2)
        // Puts the home fragment in place before the tab listener exists, so it is shown even
        // though tab 0 gets selected without firing that listener.
        replaceFragment(St_New_HomeFragment())
        // The listener has to be attached before showMainFragment, which selects tab 1 for the
        // settings routes and relies on the tab change swapping the fragment.
        openSelectedFragment()
        showMainFragment(intent)
        setMenuItems()
        // The profile entry stays hidden until an AccountEvent reports a signed-in account.
        hideOption(PROFILE_ITEM)
        // Presumably produces the AccountEvent consumed just below; the subscriber only updates
        // the header and login flag.
        mAccountsHelper.checkIfUserSignedinOrNot()
        val mAccountDisposable = RxEventBus.observableForEvent(AccountEvent::class.java, RxEventBus.Type.Behavior)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                isUserLoggedIn = it.mIsSignedIn
                // A missing photo URI becomes an empty string, so the header image loader falls
                // back to the default profile drawable.
                val accountPhotoUri: String = it.mAccPhotoUri?.toString() ?: ""
                val welcomeMsg: String = it.mWelcomeMsg
                val accountName: String = it.mAccountName
                updateNavigationHeaderView(welcomeMsg, accountName, accountPhotoUri, it.mIsSignedIn)
            }, { it.printStackTrace() })
        mCompositeDisposable?.add(mAccountDisposable)
        // These three event subscriptions drive the keyboard enable and switch flow and must be
        // set up before the user can tap the activate view.
        registerForEnableSwitchDisplayEvent()
        registerForEnableImeFinishedEvent()
        subscribeForIMEChange()
    }

    /**
     * Only onTabSelected acts; selecting the tab that is already current fires onTabReselected
     * instead, so the fragment is not replaced again.
     */
    fun openSelectedFragment() {
        mTabs.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when(tab?.position) {
                    // Each selection builds a fresh fragment, so state held in the previous
                    // instance is lost on every switch.
                    0-> replaceFragment(St_New_HomeFragment())
                    1-> replaceFragment(St_KeyBoardFragment())
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Removes any fragment with the permissions tag from both fragment managers, then pops the
     * support back stack with popBackStackImmediate so that backStackEntryCount drops on each pass
     * of the loop.
     */
    private fun clearBackStack() {
        val fm = supportFragmentManager
        val frag = fm.findFragmentByTag(RX_PERMISSIONS_FRAGMENT_TAG)
        if (frag != null)
            fm.beginTransaction().remove(frag).commitAllowingStateLoss()

        val appFm = fragmentManager
        val appFrag = appFm.findFragmentByTag(RX_PERMISSIONS_FRAGMENT_TAG)
        if (appFrag != null)
            appFm.beginTransaction().remove(appFrag).commitAllowingStateLoss()

        while (fm.backStackEntryCount != 0) {
            if (!fm.isStateSaved)
                fm.popBackStackImmediate()
        }

    }

    /**
     * Does nothing unless the activity is RESUMED; otherwise it clears the back stack, installs a
     * new home fragment and keeps it as visibilityListener so keyboard callbacks can hide its
     * activate view.
     */
    internal fun forceSetHomeFragment() {
        if (activityState == BaseAppCompatActivity.ActivityState.RESUMED) {
            clearBackStack()
            val fragmentManager = supportFragmentManager
            val ft = fragmentManager.beginTransaction()
            val fragment = St_New_HomeFragment()
            visibilityListener = fragment
            // commitAllowingStateLoss keeps the replace from throwing if state was saved between
            // the resume check and the commit.
            ft.replace(R.id.frameLayout, fragment).commitAllowingStateLoss()
        }
    }


    /**
     * Flags that the profile screen is open, so a later signOut restores the home fragment, and
     * opens St_HoldingActivity with the profile heading.
     */
    private fun ShowProfileFragment() {
        bProfileFragment = true
        val intent = Intent(applicationContext, St_HoldingActivity::class.java)
        intent.putExtra(HEADER_KEY, resources.getString(R.string.profile))
        startActivity(intent)
    }

    /**
     * This setter and setFirstTimeRequestTestMain write the same field, and the two getters below
     * read it back, so either pair can be used.
     */
    fun setFirstTimeRequest(firstTimeRequest: Boolean) {
        this.isFirstTimeRequest = firstTimeRequest
    }

    fun setFirstTimeRequestTestMain(firstTimeRequest: Boolean) {
        this.isFirstTimeRequest = firstTimeRequest
    }

    fun isFirstTimeRequest(): Boolean {
        return isFirstTimeRequest
    }

    fun isFirstTimeRequestTestMain(): Boolean {
        return isFirstTimeRequest
    }
    /**
     * Marks the given id as checked in the navigation view; the loop reads each item's action view
     * without changing it.
     */
    private fun setCheckedItem(item: Int) = run {
        val menu = navigationView.menu
        navigationView.setCheckedItem(item)
        val size = menu.size()
        for (i in 0 until size) {
            val item1 = menu.findItem(menu.getItem(i).itemId)
            val spanString = item1.actionView as ConstraintLayout?
        }
    }

    /**
     * Makes the drawer item visible and, when setSelected is true, also marks it checked; ids
     * missing from panelMenu are ignored.
     */
    private fun showOption(resId: Int, setSelected:Boolean) {
        val menuItem = panelMenu?.findItem(resId)
        if (menuItem != null) {
            menuItem.run {
                isVisible = true
            }
            if(setSelected)
                setCheckedItem(resId)
            invalidateOptionsMenu()
        }
    }

    /**
     * Hides the drawer item if panelMenu has it; an unknown id or a null menu leaves everything
     * unchanged.
     */
    private fun hideOption(resId: Int) {
        val menuItem = panelMenu?.findItem(resId)
        if (menuItem != null) {
            menuItem.run {
                isVisible = false
            }
            invalidateOptionsMenu()
        }
    }

    /**
     * Fills each drawer item's custom action layout with its title and icon; items without a
     * ConstraintLayout action view are left as declared in the menu resource.
     */
    private fun setMenuItems() {
        val menu = navigationView.menu
        val size = menu.size()
        for (i in 0 until size) {
            val item_ = menu.getItem(i)
            val id = item_.itemId

            val item1 = menu.findItem(item_.itemId)
            val spanString = item1.actionView as ConstraintLayout?
            if (spanString != null) {
                val iconView = spanString.findViewById<ImageView>(R.id.menu_icon_new)
                val titleData = spanString.findViewById<TextView>(R.id.menu_title_new)
                // Ids not listed in getMenuItemTitle get an empty title and, through
                // getMenuItemIcon, a null icon that hides the icon view.
                val title =getMenuItemTitle(id)
                titleData.text = title
                val icon = getMenuItemIcon(id)
                if (icon != null) {
                    iconView.visibility = View.VISIBLE
                    iconView.setImageDrawable(icon)
                } else {
                    iconView.visibility = View.GONE
                }
                // Tags the icon with the title so the view can be identified by its text.
                iconView.tag = title
            }
        }
    }

    /**
     * Maps the six drawer ids to their string resources; any other id yields an empty string.
     */
    private fun getMenuItemTitle(id: Int): String {
        var title = ""
        when (id) {

            R.id.nav_help -> title = resources.getString(R.string.help)

            R.id.nav_feed_back -> title = resources.getString(R.string.feed_back)

            R.id.nav_invite_friend -> title = resources.getString(R.string.invite_friend)

            R.id.nav_privacy_policy -> title = resources.getString(R.string.privacy_policy)

            R.id.nav_rate_us -> title = resources.getString(R.string.rate_us)

            R.id.profile -> title = resources.getString(R.string.profile)
        }
        return title
    }

    /**
     * Maps the same six drawer ids to their vector drawables; any other id yields null, which
     * setMenuItems treats as no icon.
     */
    private fun getMenuItemIcon(id: Int): Drawable? {
        var iconImage: Drawable? = null
        when (id) {

            R.id.nav_help -> iconImage = resources.getDrawable(R.drawable.svg_help_img)

            R.id.nav_feed_back -> iconImage = resources.getDrawable(R.drawable.svg_feedback_img)

            R.id.nav_invite_friend -> iconImage = resources.getDrawable(R.drawable.svg_invite_a_friend_img)

            R.id.nav_privacy_policy -> iconImage = resources.getDrawable(R.drawable.svg_privacy_img)

            R.id.nav_rate_us -> iconImage = resources.getDrawable(R.drawable.svg_rate_us_img)

            R.id.profile -> iconImage = resources.getDrawable(R.drawable.svg_menu_profile)
        }
        return iconImage
    }

    /**
     * Intercepts taps only while neither isXploreeCurrentIme nor isVoiceIME is true; in that state
     * a tap on the home screen starts keyboard activation instead of reaching the touched child
     * view.
     */
    public override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (KeyboardCheckUtils.isXploreeCurrentIme(this) || KeyboardCheckUtils.isVoiceIME(this)) {
            return super.dispatchTouchEvent(ev)
        }
        // Cancels the root view's queued input events on every event in this state so that pending
        // presses or long presses do not fire on children.
        rootView.cancelPendingInputEvents()
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> run {
                downX = ev.x
                downY = ev.y
                startClickTime = System.currentTimeMillis()

            }

            // An ACTION_UP that is either a long horizontal swipe or a click is consumed here, so
            // child views never receive that release.
            MotionEvent.ACTION_UP -> run {
                rootView.cancelPendingInputEvents()
                upX = ev.x
                upY = ev.y

                val deltaX = downX - upX
                val deltaY = downY - upY


                // Example: down at x=300 and up at x=100 with y moving 20 px over 700 ms gives
                // deltaX=200 > deltaY=20 and 700 > 500, so it is a swipe.
                if (shouldHandleHorizontalScroll(deltaX, deltaY, System.currentTimeMillis() - startClickTime)) {
                    return true
                }

                if (checkAndHandleHomeScreenClicks(ev)) {
                    return true
                }
            }
        }

        // Other actions, such as MOVE, or an UP that is neither a swipe nor a click, go through
        // normal dispatch.
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Returns true only for a press longer than MAX_CLICK_DURATION whose horizontal travel exceeds
     * its vertical travel, and only while the start drawer is not visible, so swipes that open or
     * close the drawer still pass through.
     */
    private fun shouldHandleHorizontalScroll(deltaX: Float, deltaY: Float, duration: Long): Boolean {
        // Check if it's not a click
        if (Math.abs(deltaX) > Math.abs(deltaY) && duration > MAX_CLICK_DURATION) {
            return !drawerLayout.isDrawerVisible(GravityCompat.START)
        }
        return false
    }

    /**
     * Returns true for every movement that isAClick accepts, whatever fragment is showing; only on
     * the home fragment with a visible activate view does it also start activation.
     */
    private fun checkAndHandleHomeScreenClicks(ev: MotionEvent): Boolean {
        val currentFragment = getCurrentFragment()
        if (isAClick(downX, upX, downY, upY)) {
            if (currentFragment is St_New_HomeFragment) {
                val activateView = currentFragment.activateXploreeView
                if (activateView.isShown) {
                    // Uses raw screen coordinates because inViewInBounds places the view's rect in
                    // screen space.
                    if (inViewInBounds(activateView, ev.rawX.toInt(), ev.rawY.toInt())) {
                        if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
                            // A tap inside the activate view with the drawer closed starts the
                            // enable or switch flow directly, while any other tap on the home
                            // screen shows the activation dialog.
                            showEnableAndSwitchKbSettingScreens("Header")
                        } else {
                            showActivateXploreeDialog()
                        }
                    } else {
                        showActivateXploreeDialog()
                    }
                }
            }

            return true
        }
        return false
    }

    /**
     * Turns the view's local drawing rect into screen coordinates by offsetting it by
     * getLocationOnScreen, then tests the point; for a 300x80 view at screen (40, 600), the rect
     * is (40,600)-(340,680), so a tap at (100, 650) is inside.
     */
    private fun inViewInBounds(view: View, x: Int, y: Int): Boolean {
        val outRect = Rect()
        val location = IntArray(2)
        view.getDrawingRect(outRect)
        view.getLocationOnScreen(location)
        outRect.offset(location[0], location[1])
        return outRect.contains(x, y)
    }

    /**
     * From the keyboard tab, back returns to the home tab; from the home tab, it finishes the
     * activity without running the default back handling.
     */
    override fun onBackPressed() {
        if (mTabs.getSelectedTabPosition() == 1)
            mTabs.getTabAt(0)?.select()
        else
            finish()
    }

    /**
     * Marks the item checked, resets the profile flag and clears the back stack before acting,
     * then always closes the drawer and reports the selection as handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        val id = item.itemId
        setCheckedItem(id)
        bProfileFragment = false
        clearBackStack()
        when (id) {
            R.id.nav_feed_back -> {
                val intent = Intent(applicationContext, St_HoldingActivity::class.java)
                intent.putExtra(HEADER_KEY, resources.getString(R.string.feed_back))
                startActivity(intent)
            }
            R.id.nav_help -> {
                val intent = Intent(applicationContext, St_HoldingActivity::class.java)
                intent.putExtra(HEADER_KEY, resources.getString(R.string.help))
                startActivity(intent)
            }
            R.id.nav_invite_friend -> {
                val intent = Intent(applicationContext, St_HoldingActivity::class.java)
                intent.putExtra(HEADER_KEY, resources.getString(R.string.invite_friend))
                startActivity(intent)
            }
            R.id.nav_privacy_policy -> {
                // The lowercased app version name is sent as the flag query value, and it becomes
                // an empty string if the version cannot be read.
                val lang = getVersion()
                EulaPPUtils.showUrlContent(
                    applicationContext,
                    "https://www.keyboard-maker.example/mobile-privacy-policy/?flag=$lang"
                )
                // The EULA version refresh needs the remote config fetch, so it runs only when a
                // network is available.
                if (NetworkUtils.isConnectedToNetwork(applicationContext))
                    updateEulaVersionForNotifications()
            }
            R.id.nav_rate_us -> showRateUsDialog(this)

            // Sets bProfileFragment so a later signOut knows to restore the home fragment.
            R.id.profile -> {
                bProfileFragment = true
                val intent = Intent(applicationContext, St_HoldingActivity::class.java)
                intent.putExtra(HEADER_KEY, resources.getString(R.string.profile))
                startActivity(intent)
            }
            else -> {
            }
        }
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Looks for an activity that can handle the market URI and belongs to the store package
     * checked below; if found, it launches that activity explicitly in a fresh task, otherwise it
     * falls back to the web listing for this package.
     */
    fun openAppStore() {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=" + this.packageName)
        )
        val otherApps = this.packageManager.queryIntentActivities(intent, 0)
        for (otherApp in otherApps) {
            if (otherApp.activityInfo.applicationInfo.packageName == "com.android.vending") {
                val otherAppActivity = otherApp.activityInfo
                val componentName = ComponentName(
                    otherAppActivity.applicationInfo.packageName,
                    otherAppActivity.name
                )
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                intent.component = componentName
                this.startActivity(intent)
                // Returns after the first matching store activity so the web fallback is not
                // launched as well.
                return
            }
        }
        this.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + this.packageName)
            )
        )
    }

    /**
     * Returns the lowercased versionName of this package; any exception while reading it yields an
     * empty string, so the result is never null despite the declared type.
     */
    fun getVersion(): String? {
        var version: String
        try {
            val versionName = this.packageManager.getPackageInfo(this.packageName, 0).versionName
            version = versionName.subSequence(0, versionName.length) as String
            version = version.lowercase(Locale.getDefault())
        } catch (e: Exception) {
            version = ""
        }

        return version
    }

    /**
     * Builds a new rating dialog on each call; tapping star N colors stars 1 to N as enabled and
     * the rest as disabled, and the button label records which action a later press takes.
     */
    private fun showRateUsDialog(context: Context) {
        rateDialog = android.app.Dialog(context)
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        rateDialog.setContentView(R.layout.rate_dialog)
        rateNowButton = rateDialog.findViewById<View>(R.id.rta_ok_btn) as Button
        star1View  = rateDialog.findViewById<View>(R.id.star_1) as TextView
        star2View = rateDialog.findViewById<View>(R.id.star_2) as TextView
        star3View = rateDialog.findViewById<View>(R.id.star_3) as TextView
        star4View= rateDialog.findViewById<View>(R.id.star_4) as TextView
        star5View = rateDialog.findViewById<View>(R.id.star_5) as TextView

        // Stars one to three set the button to the send-feedback label, which rateNowSubscription
        // routes to showFeedback.
        val star1Subscription = star1View.clicks().subscribe({
            star1View.setTextColor(context.resources.getColor(R.color.xploree_star_enable))
            star2View.setTextColor(context.resources.getColor(R.color.xploree_star_disable))
            star3View.setTextColor(context.resources.getColor(R.color.xploree_star_disable))
            star4View.setTextColor(context.resources.getColor(R.color.xploree_star_disable))
            star5View.setTextColor(context.resources.getColor(R.color.xploree_star_disable))
            rateNowButton.setTextColor(context.resources.getColor(android.R.color.white))
            rateNowButton.text = context.resources.getString(R.string.rta_dialog_send_feedback)
            rateNowButton.contentDescription = "send_feedback"

        })

        val star2Subscription = star2View.clicks().subscribe({
            star1View.setTextColor(context.resources.getColor(R.color.xploree_star_enable))
            star2View.setTextColor(context.resources.getColor(R.color.xploree_star_enable))
            star3View.setTextColor(context.resources.getColor(R.color.xploree_star_disable))
            star4View.setTextColor(context.resources.getColor(R.color.xploree_star_disable))
            star5View.setTextColor(context.resources.getColor(R.color.xploree_star_disable))
            rateNowButton.setTextColor(context.resources.getColor(android.R.color.white))
            rateNowButton.text = context.resources.getString(R.string.rta_dialog_send_feedback)
            rateNowButton.contentDescription = "send_feedback"
        })

        val star3Subscription = star3View.clicks().subscribe({
            star1View.setTextColor(context.resources.getColor(R.color.xploree_star_enable))
            star2View.setTextColor(context.resources.getColor(R.color.xploree_star_enable))
            star3View.setTextColor(context.resources.getColor(R.color.xploree_star_enable))
            star4View.setTextColor(context.resources.getColor(R.color.xploree_star_disable))
            star5View.setTextColor(context.resources.getColor(R.color.xploree_star_disable))
            rateNowButton.setTextColor(context.resources.getColor(android.R.color.white))
            rateNowButton.text = context.resources.getString(R.string.rta_dialog_send_feedback)
            rateNowButton.contentDescription = "send_feedback"
        })

        // Stars four and five set the button to the rta_dialog_ok label, which rateNowSubscription
        // routes to openAppStore.
        val star4Subscription = star4View.clicks().subscribe({
            star1View.setTextColor(context.resources.getColor(R.color.xploree_star_enable))
            star2View.setTextColor(context.resources.getColor(R.color.xploree_star_enable))
            star3View.setTextColor(context.resources.getColor(R.color.xploree_star_enable))
            star4View.setTextColor(context.resources.getColor(R.color.xploree_star_enable))
            star5View.setTextColor(context.resources.getColor(R.color.xploree_star_disable))
            rateNowButton.setTextColor(context.resources.getColor(android.R.color.white))
            rateNowButton.text = context.resources.getString(R.string.rta_dialog_ok)
            rateNowButton.contentDescription = "rate_on_playstore"

        })

        val star5Subscription = star5View.clicks().subscribe({
            star1View.setTextColor(context.resources.getColor(R.color.xploree_star_enable))
            star2View.setTextColor(context.resources.getColor(R.color.xploree_star_enable))
            star3View.setTextColor(context.resources.getColor(R.color.xploree_star_enable))
            star4View.setTextColor(context.resources.getColor(R.color.xploree_star_enable))
            star5View.setTextColor(context.resources.getColor(R.color.xploree_star_enable))
            rateNowButton.setTextColor(context.resources.getColor(android.R.color.white))
            rateNowButton.text = context.resources.getString(R.string.rta_dialog_ok)
            rateNowButton.contentDescription = "rate_on_playstore"
        })

        val rateNowSubscription = rateNowButton.clicks().subscribe({
            rateDialog.dismiss()
            // The choice depends only on comparing the button text with rta_dialog_ok while
            // ignoring case, so whatever text the layout shows before any star is tapped decides
            // the action for an immediate press.
            if(rateNowButton.text.toString().equals(resources.getString(R.string.rta_dialog_ok), true)) {
                openAppStore()
            } else {
                showFeedback()
            }
        })

        rateDialog.setOnCancelListener({ rateDialog.dismiss() })

        // These subscriptions go into the activity-wide composite, so they are released in
        // onDestroy and not when the dialog is dismissed.
        mCompositeDisposable!!.add(star1Subscription)
        mCompositeDisposable!!.add(star2Subscription)
        mCompositeDisposable!!.add(star3Subscription)
        mCompositeDisposable!!.add(star4Subscription)
        mCompositeDisposable!!.add(star5Subscription)
        mCompositeDisposable!!.add(rateNowSubscription)

        rateDialog.setCanceledOnTouchOutside(true)
        rateDialog.show()
    }
    /**
     * Routes an intent by its action, and only the first matching branch runs; it is called from
     * onCreate and onNewIntent, and an intent without any of these actions leaves the current tab
     * and fragment as they are.
     */
    private fun showMainFragment(intent:Intent) {
        mIntentExtraSource = intent.getStringExtra("source")
        if (intent.action == "languages") {
            val intent = Intent(this, St_HoldingActivity::class.java)
            intent.putExtra(HEADER_KEY, resources.getString(R.string.languages))
            startActivity(intent)
        }

        else if (intent.action == "languages") {
            val intent = Intent(this, St_HoldingActivity::class.java)
            intent.putExtra(HEADER_KEY, ItemHeading.Languages.stringValues)
            startActivity(intent)
        }
        else if (intent.action == "smart_themes") {
            val intent = Intent(this, St_HoldingActivity::class.java)
            // The AppLauncher source tag is added only when the incoming intent carried no source
            // extra.
            if(mIntentExtraSource.isNullOrEmpty()) {
                val bundle = Bundle()
                bundle.putString("Source", "AppLauncher")
                intent.putExtras(bundle)
            }
            intent.putExtra(HEADER_KEY, ItemHeading.FitnessTracker.stringValues)
            startActivity(intent)
        }
        else if (intent.action == Intent.ACTION_SEND || intent.action == "help") {
            val intent = Intent(this, St_HoldingActivity::class.java)
            intent.putExtra(HEADER_KEY, ItemHeading.Help.stringValues)
            startActivity(intent)
        }
        else if (intent.action == Intent.ACTION_SEND || intent.action == "invite") {
            val intent = Intent(this, St_HoldingActivity::class.java)
            intent.putExtra(HEADER_KEY, ItemHeading.InviteFriends.stringValues)
            startActivity(intent)
        }
        else if(intent.action=="themes_deeplink"){
            // Forwards the theme name extra and the action itself so the holding activity can tell
            // a deep link apart from normal navigation.
            val bundle = Bundle()
            bundle.putString("themes", intent.getStringExtra("themes"))
            bundle.putString("themes_deeplink", intent.action)
            val intent = Intent(this, St_HoldingActivity::class.java)
            intent.putExtra(HEADER_KEY, ItemHeading.ColoredThemes.stringValues)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        else if (intent.action == "st_clips") {
            val intent = Intent(this, ST_PlayShortsActivity::class.java)
            intent.putExtra(HEADER_KEY, ItemHeading.CLIPS.stringValues)
            startActivity(intent)
        } else if (intent.action == "st_memes") {
            val intent = Intent(this, St_HoldingActivity::class.java)
            intent.putExtra(HEADER_KEY, resources.getString(R.string.st_memes))
            startActivity(intent)
        } else if (intent.action == "st_jokes") {
            val intent = Intent(this, St_HoldingActivity::class.java)
            intent.putExtra(HEADER_KEY, resources.getString(R.string.st_jokes))
            startActivity(intent)
        }
        else if (intent.action == "settings") {
            // Passes the incoming settings extra to the keyboard fragment as an argument.
            var bundle = Bundle()
            bundle.putString("settings", intent.getStringExtra("settings"))
            val fragment =St_KeyBoardFragment()
            fragment.arguments =bundle
            // When tab 1 is newly selected, its listener commits a plain keyboard fragment first;
            // replaceFragment then commits this one with arguments, and since commits run in
            // order, the fragment with arguments ends up shown.
            mTabs.getTabAt(1)?.select()
            replaceFragment(fragment)
        }
        else if (intent.action == Intent.ACTION_SEND || intent.action == "home") {
            val fragment = St_New_HomeFragment()
            // With a non-empty source extra this branch does nothing, so the fragment chosen in
            // onCreate stays.
            if(mIntentExtraSource.isNullOrEmpty()) {
                val bundle = Bundle()
                bundle.putString("Source", "AppLauncher")
                fragment.arguments = bundle
                mTabs.getTabAt(0)?.select()
                replaceFragment(fragment)
            }
        }
        else if (intent.action == getPackageName() + ".settings") {
            val fragment = St_KeyBoardFragment()
            mTabs.getTabAt(1)?.select()
            replaceFragment(fragment)
            isFirstTimeRequest = true
        }

    }

    /**
     * Uses a plain commit, which throws if called after the activity state has been saved; the
     * other replace paths in this class use commitAllowingStateLoss.
     */
    private fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.frameLayout, fragment)
            .commit()
    }

    /**
     * Redraws the drawer header from an account event; for a signed-in account it shows the
     * profile item, and if sign in was started from the popup it also checks that item and opens
     * the profile screen once.
     */
    private fun updateNavigationHeaderView(welcomeMsg: String, accName: String, accPhotoUri: String, isAccountValid: Boolean) {
        val headerImageView   = headerView.findViewById<UniversalImageView>(R.id.header_img)
        val welcomeMessage = headerView.findViewById<TextView>(R.id.acc_name_header) as TextView
        val accountName = headerView.findViewById<TextView>(R.id.tv_acc_name) as TextView
        headerImageView.loadImageCenterCrop(accPhotoUri, null, R.drawable.svg_profile_icon_xploree)
        welcomeMessage.text = welcomeMsg
        accountName.text = accName
        if(isAccountValid) {
            showOption(PROFILE_ITEM, bClickSignIn)
            if (bClickSignIn) {
                // Cleared before opening the profile so a later account event does not open it
                // again.
                bClickSignIn = false
                ShowProfileFragment()
            }
        }

        // Every call adds another click subscription on the name view, each one bound to the
        // isAccountValid value of that call.
        val textViewToObserve = accountName

        val textViewSubscription = textViewToObserve.clicks()
            .subscribe { showLoginOptionMenu(textViewToObserve, isAccountValid) }

        mCompositeDisposable!!.add(textViewSubscription)
    }
    /**
     * Builds a new popup with one entry whose title reads sign in or sign out depending on
     * bSignedin; the choice then signs in, signs out or asks first when the fitness smart theme is
     * on.
     */
    private fun showLoginOptionMenu(view: View, bSignedin: Boolean) {
        showPopupMenu = PopupMenu(this, view)
        val inflater = showPopupMenu.getMenuInflater()
        inflater.inflate(R.menu.sign_up_menu, showPopupMenu.getMenu())

        if (!bSignedin) {
            showPopupMenu.getMenu().findItem(R.id.sign_up_menu_item)
                .setTitle(resources.getString(R.string.signin_popup_menu_signin))
        } else {
            showPopupMenu.getMenu().findItem(R.id.sign_up_menu_item)
                .setTitle(resources.getString(R.string.signin_popup_menu_signout))
        }

        showPopupMenu.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item ->
            if (!NetworkUtils.isConnectedToNetwork(this)) {
                Toast.makeText(
                    this,
                    resources.getString(R.string.no_net_connection),
                    Toast.LENGTH_SHORT
                ).show()
                return@OnMenuItemClickListener true
            }
            if (bSignedin) {
                // Signing out while the fitness smart theme is enabled goes through a confirmation
                // dialog instead of happening at once.
                if(FitnessPreferenceManager.isFitnessSmartThemeEnabled(this@St_New_Settings_MainActivity)) {
                    showFitnessAlertDialog(this@St_New_Settings_MainActivity)
                } else {
                    signOut()
                }
            } else {
                // Set before starting sign in so the next signed-in header update opens the
                // profile screen.
                bClickSignIn = true
                // Request code 9 is the value onActivityResult checks before passing the result to
                // AccountsHelper.
                mAccountsHelper.performGoogleSignIn(this, 9)
                AnalyticsPublisher.publishScreenView(
                    "Welcome.signup",
                    "Xploree",
                    "Signin",
                    "SidePanel"
                )
            }
            false
        })

        showPopupMenu.show()
    }

    /**
     * Shows a confirmation dialog whose two subscriptions live in a local composite that is
     * disposed when the dialog is dismissed, which also happens in onPause.
     */
    private fun showFitnessAlertDialog(activityContext: Context) {
        val compositeDisposable = CompositeDisposable()
        val mInflater = activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = mInflater.inflate(R.layout.fitness_alert_dialog_layout, null)
        fitnessAlertDialog = Dialog(activityContext, android.R.style.Theme_Material_Dialog)
        fitnessAlertDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        fitnessAlertDialog!!.setCanceledOnTouchOutside(true)
        fitnessAlertDialog!!.setContentView(dialogView)
        val stayInButton: TextView = dialogView.findViewById(R.id.fitness_alert_stay_signed_in)
        val signOutButton: TextView = dialogView.findViewById(R.id.fitness_alert_sign_out)

        val noButtonSubscription = stayInButton.clicks().subscribe({
            if (fitnessAlertDialog != null && fitnessAlertDialog?.isShowing!!) {
                fitnessAlertDialog?.dismiss()
            }
        }, { it.printStackTrace() })

        // Signing out from this dialog also turns the fitness smart theme status off.
        val yesButtonSubscription = signOutButton.clicks().subscribe({
            signOut()
            FitnessPreferenceManager.setSmartThemeFitnessStatus(this@St_New_Settings_MainActivity, false)
            if (fitnessAlertDialog != null && fitnessAlertDialog?.isShowing!!) {
                fitnessAlertDialog?.dismiss()
            }
        }, { it.printStackTrace() })

        compositeDisposable.add(yesButtonSubscription)
        compositeDisposable.add(noButtonSubscription)

        fitnessAlertDialog?.setOnDismissListener({ dialog ->
            if (!compositeDisposable.isDisposed) {
                compositeDisposable.dispose()
            }
        })

        fitnessAlertDialog?.show()

    }
    /**
     * Hides the profile item, signs out through AccountsHelper, closes the drawer, returns to the
     * home tab and, under the condition below, replaces the content with a new home fragment.
     */
    private fun signOut() {
        hideOption(PROFILE_ITEM)
        mAccountsHelper.signOut()
        drawerLayout.closeDrawer(GravityCompat.START)
        drawerLayout.closeDrawers()
        mTabs.getTabAt(0)?.select()
        if (checkCurrentFragment() || bProfileFragment) {
            val fragment = St_New_HomeFragment()
            val fragmentManager = supportFragmentManager
            // commitAllowingStateLoss lets this run from a dialog callback even after state may
            // have been saved.
            fragmentManager.beginTransaction().replace(R.id.frameLayout, fragment).commitAllowingStateLoss()
        }
        AnalyticsPublisher.publishScreenView(
            "Welcome.signup",
            "Xploree",
            "Signout",
            "SidePanel"
        )

    }
    /**
     * Reads the fragment at index count - 1 of the fragment list, or index 0 when the back stack
     * is empty; exceptions are logged or ignored and the method returns false.
     */
    private fun checkCurrentFragment(): Boolean {
        val mFragmentManager = supportFragmentManager
        try {
            val count = mFragmentManager.backStackEntryCount
            if (mFragmentManager.fragments != null) {
                val fragment: Fragment? = mFragmentManager.fragments[if (count > 0) count - 1 else count]
                if (fragment != null) {
                    val isProfileFragment = fragment is SetUpProfileFragment
                }
            }
        } catch (e: Exception) {
            Timber.d("exception :" + e.message)
        } catch (e: Throwable) {
        }

        return false
    }

    /**
     * Only results with request code 9 and non-null data are passed to handleSigninResult; every
     * other result is ignored after the super call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9) {
            if(data!=null)
                mAccountsHelper.handleSigninResult(data)
        }
    }

    /**
     * connect in onStart and disConnect in onStop keep the account helper attached only while the
     * activity is visible.
     */
    override fun onStart() {
        super.onStart()
        mAccountsHelper.connect()
    }

    override fun onStop() {
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)

        }
        mAccountsHelper.disConnect()
        super.onStop()
        // Example: after setStopFromClick(true) the next stop sets isFirstTimeRequest to false;
        // with the default false it is set back to true.
        if (isStopFromClick)
            setFirstTimeRequestTestMain(false)
        else
            setFirstTimeRequestTestMain(true)
    }

    /**
     * Clears the composite, detaches the IME observer if it is still attached, and disposes the
     * IME change subscription, which lives outside the composite.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCompositeDisposable!!.clear()
        unregisterContentObserver()
        unSubscribeForIMEChange()
    }

    private fun registerContentObserver() {
        if (!isContentObserverRegistered) {
            // The descendants flag is true, so a change to any secure setting, including the
            // enabled and default input method entries, calls onChange.
            contentResolver.registerContentObserver(Settings.Secure.CONTENT_URI, true, enabledImeObserver)
            isContentObserverRegistered = true
        }
    }

    private fun unregisterContentObserver() {
        if (isContentObserverRegistered) {
            contentResolver.unregisterContentObserver(enabledImeObserver)
            isContentObserverRegistered = false
        }

    }

    /**
     * One-shot watcher: the first change after the keyboard appears in the enabled list detaches
     * it, then either hides the activate view when the keyboard is already current or publishes
     * EnableImeFinishedEvent to start the switch step.
     */
    inner class EnabledImeObserver(handler: Handler?) : ContentObserver(handler) {

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            if (KeyboardCheckUtils.checkXploreeIME(this@St_New_Settings_MainActivity)) {
                unregisterContentObserver()
                enableKeyboardToast?.cancel()
                if (KeyboardCheckUtils.isXploreeCurrentIme(this@St_New_Settings_MainActivity)) {
                    visibilityListener?.updateViewVisibility(View.GONE)
                } else {
                    EventPublisher.publishEnableImeFinishedEvent()
                }
            }
        }

        /**
         * Returning true means changes this app itself makes to the observed settings are
         * delivered too.
         */
        override fun deliverSelfNotifications(): Boolean {
            return true
        }
    }

    /**
     * Shows the animated enable or switch hint when another component posts an
     * EnableAndSwitchDisplayEvent; screen names are compared ignoring case and a null screen is
     * ignored.
     */
    private fun registerForEnableSwitchDisplayEvent() {
        //Subscribe to enable and switch keyboard display events
        mCompositeDisposable!!.add(RxEventBus
            .observableForEvent(EnableAndSwitchDisplayEvent::class.java)
            .subscribe { e ->
                val screen = e.screen
                if (screen != null) {
                    if (screen.equals("Enable_Screen", ignoreCase = true)) {
                        enableKeyboardToast = SetupWizardUtils.showEnableImeWithAnimatedToast(this)
                    } else if (e.screen.equals("Switch_Screen", ignoreCase = true)) {
                        // The switch step no longer needs the enable watcher, so it is detached
                        // before the hint appears.
                        unregisterContentObserver()
                        switchKeyboardToast = SetupWizardUtils.showSwitchImeWithAnimatedToast(this)
                    }
                }
            })
    }

    /**
     * Debounce keeps only the last event of a burst: events at 0, 100 and 300 ms produce one
     * emission at about 700 ms. The activity is relaunched with CLEAR_TOP if it lacks focus, and
     * the switch prompt is shown 400 ms later.
     */
    private fun registerForEnableImeFinishedEvent() {
        //Subscribe to enable IME finished events
        mCompositeDisposable!!.add(RxEventBus
            .observableForEvent(EnableImeFinishedEvent::class.java)
            .debounce(400, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                if (!hasWindowFocus()) {
                    // This intent has no action, so if it reaches onNewIntent, showMainFragment
                    // matches no branch and the current tab stays.
                    val intent = Intent(this, St_New_Settings_MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                }
                displayImePickerWithAnimation()
            })
    }

    /**
     * Repeats the action routing for intents delivered to an existing instance.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        showMainFragment(intent)
    }

    /**
     * While isXploreeCurrentIme is false, every resume jumps back to the home tab, where the
     * activate view lives.
     */
    override fun onResume() {
        super.onResume()
        if (!KeyboardCheckUtils.isXploreeCurrentIme(this)) {
            mTabs.getTabAt(0)?.select()
        }

    }

    /**
     * Dismisses the fitness dialog, which also disposes its subscriptions, and the shared bottom
     * sheet held by St_OttViewBinder if either is showing.
     */
    override fun onPause() {
        super.onPause()
        if (fitnessAlertDialog != null && fitnessAlertDialog!!.isShowing) {
            fitnessAlertDialog?.dismiss()
        }
        if(St_OttViewBinder.mBottomSheetDialog != null) {
            if(St_OttViewBinder.mBottomSheetDialog!!.isShowing)
                St_OttViewBinder.mBottomSheetDialog!!.dismiss()
        }

    }

    /**
     * Regaining focus, for example after returning from system settings, cancels both hint toasts
     * and hides the activate view if isXploreeCurrentIme now returns true.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            enableKeyboardToast?.cancel()
            switchKeyboardToast?.cancel()
            if (KeyboardCheckUtils.isXploreeCurrentIme(this)) {
                visibilityListener?.updateViewVisibility(View.GONE)
            }
        }
    }

    /**
     * Shows the activation dialog and closes the drawer; its button starts the enable or switch
     * flow and dismisses the dialog 400 ms later, provided it is still showing.
     */
    fun showActivateXploreeDialog() {
        activateImedialog = SetupWizardUtils.createAndShowActivateDialog(this)
        drawerLayout.closeDrawer(GravityCompat.START)
        drawerLayout.closeDrawers()

        val activateView = activateImedialog.findViewById<TextView>(R.id.activate_button)
        activateView.setOnClickListener {
            showEnableAndSwitchKbSettingScreens("PopUp")
            Completable.timer(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onComplete() {
                        if (activateImedialog.isShowing) {
                            activateImedialog.dismiss()
                        }
                    }

                    override fun onError(e: Throwable) {
                    }
                })
        }
    }

    /**
     * Three cases: not in the enabled list, it watches settings and shows the enable hint or the
     * opt-in dialog; enabled but not current, it shows the switch hint or opt-in; already current,
     * it only detaches the observer.
     */
    fun showEnableAndSwitchKbSettingScreens(source: String?) {
        val isXploreeCurrentIme = KeyboardCheckUtils.isXploreeCurrentIme(this)
        val isXploreeIME = KeyboardCheckUtils.checkXploreeIME(this)
        // Detaching first lets the call below register again from a clean state, because
        // registerContentObserver skips registration while its flag is set.
        unregisterContentObserver()
        if (!isXploreeIME) {
            registerContentObserver()
            if (LegalOptInUtils.isEULAoptinCompleted(this)) {
                enableKeyboardToast = SetupWizardUtils.showEnableImeWithAnimatedToast(this)
            } else {
                LegalOptInUtils.showOptInDialog(this, "enable_xploree")
            }
            // Both analytics events carry the source passed in, such as "Header" or "PopUp", plus
            // custom dimension 16 marking whether the keyboard was enabled.
            val screenViewEvent = AnalyticsPublisher.getScreenViewEvent("HomeScreen", "HomeScreen", "Activate", source)
            screenViewEvent.addCustomDimension(16, GAConstants.Values.NOT_ENABLED)
            AnalyticsPublisher.publishEvent(screenViewEvent)
        } else if (isXploreeIME && !isXploreeCurrentIme) {
            if (LegalOptInUtils.isEULAoptinCompleted(this)) {
                switchKeyboardToast = SetupWizardUtils.showSwitchImeWithAnimatedToast(this)
                val screenViewEvent = AnalyticsPublisher.getScreenViewEvent("HomeScreen", "HomeScreen", "Activate", source)
                screenViewEvent.addCustomDimension(16, GAConstants.Values.ENABLED)
                AnalyticsPublisher.publishEvent(screenViewEvent)
            } else {
                LegalOptInUtils.showOptInDialog(this, "switch_xploree")

            }
        }
    }

    /**
     * Waits 400 ms, then shows the switch hint if the EULA opt-in is complete, or the opt-in
     * dialog with the switch_xploree source otherwise.
     */
    private fun displayImePickerWithAnimation() {
        Completable.timer(400, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onComplete() {
                    if (LegalOptInUtils.isEULAoptinCompleted(this@St_New_Settings_MainActivity)) {
                        switchKeyboardToast = SetupWizardUtils.showSwitchImeWithAnimatedToast(this@St_New_Settings_MainActivity)
                    } else {
                        LegalOptInUtils.showOptInDialog(this@St_New_Settings_MainActivity, "switch_xploree")
                    }
                }

                override fun onError(e: Throwable) {
                    //Do nothing
                }
            })

    }

    /**
     * Subscribes once; a repeated call while a live subscription exists does nothing. The
     * subscription is disposed in onDestroy, not through the composite.
     */
    private fun subscribeForIMEChange() {
        if (imeChangeDisposable == null || imeChangeDisposable!!.isDisposed) {
            imeChangeDisposable = RxEventBus
                .observableForEvent(IMEChangeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<IMEChangeEvent> { imeChangeEvent ->
                    val selectedKeyboard = imeChangeEvent.selectedKeyboard
                    if (selectedKeyboard != null) {
                        // A keyboard name containing "voice" or the app package counts as handled
                        // here and hides the activate view at once, taking the current home
                        // fragment as the listener.
                        if (selectedKeyboard.contains("voice") ||
                            selectedKeyboard.contains("com.priroto.xploree.app")
                        ) {
                            val currentFragment = getCurrentFragment()
                            if (currentFragment != null && currentFragment is St_New_HomeFragment) {
                                visibilityListener = currentFragment as ActivateViewVisibilityListener?
                                visibilityListener?.updateViewVisibility(View.GONE)
                            }
                        } else {
                            // Another keyboard was selected; handle it after a short delay
                            Completable.timer(1500, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : CompletableObserver {
                                    override fun onSubscribe(d: Disposable) {
                                    }

                                    override fun onComplete() {
                                        if (!KeyboardCheckUtils.isXploreeCurrentIme(this@St_New_Settings_MainActivity)) {
                                            visibilityListener?.updateViewVisibility(View.VISIBLE)
                                        }
                                    }

                                    override fun onError(e: Throwable) {
                                    }
                                })
                        }
                    }
                }, ObservableUtils.GENERIC_ERROR_ACTION)
        }
    }

    private fun unSubscribeForIMEChange() {
        imeChangeDisposable?.dispose()
    }

    /**
     * Opens St_HoldingActivity with the feedback heading, the same target as the feedback drawer
     * item.
     */
    fun showFeedback() {
        val intent = Intent(applicationContext, St_HoldingActivity::class.java)
        intent.putExtra(HEADER_KEY, resources.getString(R.string.feed_back))
        startActivity(intent)

    }

    fun setStopFromClick(stopFromClick: Boolean) {
        this.isStopFromClick = stopFromClick
    }

    fun isStopFromClick(): Boolean {
        return this.isStopFromClick
    }

    /**
     * Reads a long from remote config; -1 skips the update, and any other value is written to both
     * preference keys. For example, 3 stores 3 under both keys before the tagged work is
     * cancelled.
     */
    private fun updateEulaVersionForNotifications() {
        val version =
            KptFirebaseRemoteConfig.getInstance().getRemoteConfigValueForLong("eula_version_update_for_pushntf")
        version.subscribe(
            { fetchedEulaServerVersion ->
                if (fetchedEulaServerVersion.toInt() != -1) {
                    val editor =
                        PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
                    editor.putInt(
                        "eula.version.from.server.for.internalnotifications",
                        fetchedEulaServerVersion.toInt()
                    )
                    editor.putInt(
                        "eula.version.for.internalnotifications",
                        fetchedEulaServerVersion.toInt()
                    )
                    // commit writes the preferences synchronously before the pending work is
                    // cancelled.
                    editor.commit()
                    XploreeWorkManager.cancelWork("2_tagforIntntfJob")
                } else {
                    Timber.d(
                        "fetchEulaUpdate Aborting --> in Help Fragment-->" + fetchedEulaServerVersion.toInt()
                    )
                }

            },
            ObservableUtils.GENERIC_ERROR_ACTION
        )
    }

    /**
     * A press is a click when neither axis moved more than the system touch slop; with a slop of 8
     * px, a move from (100, 100) to (105, 103) counts as a click.
     */
    private fun isAClick(startX: Float, endX: Float, startY: Float, endY: Float): Boolean {
        val differenceX = Math.abs(startX - endX)
        val differenceY = Math.abs(startY - endY)
        if (differenceX > ViewConfiguration.get(this).scaledTouchSlop || differenceY > ViewConfiguration.get(this).scaledTouchSlop) {
            return false
        }
        return true
    }

    /**
     * Returns whatever fragment currently sits in frameLayout, or null when none is attached.
     */
    fun getCurrentFragment(): Fragment? {
        return supportFragmentManager.findFragmentById(R.id.frameLayout)
    }
    companion object {
        /**
         * Extra key under which every St_HoldingActivity and ST_PlayShortsActivity launch from
         * this class passes the heading of the screen to open.
         */
        const val HEADER_KEY = "item_heading"
    }

}
