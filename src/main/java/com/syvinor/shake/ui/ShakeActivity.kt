/*
 * Hosts the SDK's screens as fragments stacked in one root container, opening the screen chosen by
 * the launching intent and switching screens when fragments call the ChatController methods. Each
 * show method first pops the top entry if it is the same screen, then adds a new fragment whose
 * tag and back-stack name are its class simple name. currentFragmentName and onBackPressed
 * recognise screens by those names. Session data and view models from the service locator are
 * cleared when leaving the new-ticket screen or closing, and each exit path sets ShakeSettings
 * flags before finishing. Window colours and insets padding are chosen by API level.
 */
package com.syvinor.shake.ui

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN
import com.syvinor.shake.R
import com.syvinor.shake.internal.ActivityHistoryDetailFragment
import com.syvinor.shake.internal.ActivityHistoryFragment
import com.syvinor.shake.internal.ChatController
import com.syvinor.shake.internal.ChatFragment
import com.syvinor.shake.internal.ChatFragment2
import com.syvinor.shake.internal.HomeFragment
import com.syvinor.shake.internal.InspectFragment
import com.syvinor.shake.internal.KeyboardUtils
import com.syvinor.shake.internal.NewTicketFragment
import com.syvinor.shake.internal.ServiceLocator
import com.syvinor.shake.internal.ShakeLogger
import com.syvinor.shake.internal.ShakeSettings
import com.syvinor.shake.internal.TicketMarkFragment
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.ui.base.LoggerActivity

class ShakeActivity : LoggerActivity(R.layout.shake_sdk_activity), ChatController {

    /**
     * All three come from ServiceLocator and may be null; each use below goes through a safe call,
     * so a missing one is simply skipped.
     */
    private var sessionManager = ServiceLocator.shakeInvocationData
    private var viewModelStore = ServiceLocator.viewModelStore
    private var sessionController = ServiceLocator.screenRecordingController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupWindowInsets()

        ShakeLogger.logInfo("Shake opened.")

        // On recreation the fragment manager restores the back stack itself, so handling the
        // intent again would stack a duplicate screen.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }

        applyTheme()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A reused activity pushes the newly requested screen on top of whatever stack it already
        // has.
        handleIntent(intent)
    }

    // Opens the screen requested by the "shakeScreen" extra; unknown values close the activity
    private fun handleIntent(intent: Intent) {
        // A missing extra reads as 0, so a plain launch shows home; a chat request without a
        // ticketId opens the chat with an empty id.
        when (intent.getIntExtra("shakeScreen", 0)) {
            0 -> showHome()
            1 -> showNewTicket()
            3 -> showChat(intent.getStringExtra("ticketId") ?: "")
            99 -> showNewChat()
            else -> finish()
        }
    }

    /**
     * Called when leaving the new-ticket screen and from both close paths, so a later visit starts
     * without the old session data or view models.
     */
    private fun resetSessionState() {
        sessionManager?.clear()
        viewModelStore?.clear()
    }

    /**
     * Returns the name of the top back-stack entry, which the show methods set to the fragment
     * class simple name; an empty stack gives an empty string, which matches no screen.
     */
    private fun currentFragmentName(): String {
        val backStackCount: Int = supportFragmentManager.backStackEntryCount
        val backStackEntry = if (backStackCount > 0) supportFragmentManager
            .getBackStackEntryAt(backStackCount - 1)
        else null
        return backStackEntry?.name ?: ""
    }

    fun showHome() {
        ShakeLogger.logDebug("Home screen displayed")

        // Only the top entry is checked, so repeated requests replace the top home screen, while a
        // home screen deeper in the stack is left in place.
        if (currentFragmentName() == HomeFragment::class.java.simpleName) {
            supportFragmentManager.popBackStackImmediate()
        }
        val fragment = HomeFragment()
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // add keeps the earlier fragments under the new one. The tag and back-stack name must stay
        // the class simple name, or the top-screen checks here and in onBackPressed stop matching.
        fragmentTransaction.add(R.id.shake_sdk_root_view, fragment, fragment::class.java.simpleName)
        fragmentTransaction.addToBackStack(fragment::class.java.simpleName)
        fragmentTransaction.setTransition(TRANSIT_FRAGMENT_OPEN)
        fragmentTransaction.commit()
    }

    override fun showChat(ticketId: String) {
        ShakeLogger.logDebug("Chat screen displayed")

        // Either chat screen on top is replaced, but the replacement is always a ChatFragment.
        if (currentFragmentName() == ChatFragment::class.java.simpleName ||
            currentFragmentName() == ChatFragment2::class.java.simpleName) {
            supportFragmentManager.popBackStackImmediate()
        }
        val bundle = Bundle()
        // The id is stored as a Serializable String and may be empty when it comes from an intent
        // without one.
        bundle.putSerializable("ticketId", ticketId)

        val fragment = ChatFragment()
        fragment.arguments = bundle

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.shake_sdk_root_view, fragment, fragment::class.java.simpleName)
        fragmentTransaction.addToBackStack(fragment::class.java.simpleName)
        fragmentTransaction.setTransition(TRANSIT_FRAGMENT_OPEN)
        fragmentTransaction.commit()
    }

    override fun showNewTicket() {
        ShakeLogger.logDebug("NewTicket screen displayed")

        if (currentFragmentName() == NewTicketFragment::class.java.simpleName) {
            supportFragmentManager.popBackStackImmediate()
        }
        val fragment = NewTicketFragment()

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.shake_sdk_root_view, fragment, fragment::class.java.simpleName)
        fragmentTransaction.addToBackStack(fragment::class.java.simpleName)
        fragmentTransaction.setTransition(TRANSIT_FRAGMENT_OPEN)
        fragmentTransaction.commit()
    }

    override fun showActivityHistory() {
        ShakeLogger.logDebug("Activity history screen displayed")

        if (currentFragmentName()
            == ActivityHistoryFragment::class.java.simpleName
        ) {
            supportFragmentManager.popBackStackImmediate()
        }
        val fragment = ActivityHistoryFragment()

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.shake_sdk_root_view, fragment, fragment::class.java.simpleName)
        fragmentTransaction.addToBackStack(fragment::class.java.simpleName)
        fragmentTransaction.setTransition(TRANSIT_FRAGMENT_OPEN)
        fragmentTransaction.commit()
    }

    override fun showActivityHistoryDetail(
        detailFragmentTitle: Int,
        detailFragmentEvents: ArrayList<*>
    ) {
        ShakeLogger.logDebug("Activity history detail screen displayed")

        if (currentFragmentName()
            == ActivityHistoryDetailFragment::class.java.simpleName
        ) {
            supportFragmentManager.popBackStackImmediate()
        }

        val bundle = Bundle()
        // The events list goes in as a Serializable, so its elements must also be serializable for
        // the arguments to be saved with state.
        bundle.putSerializable("detailFragment", detailFragmentEvents)
        bundle.putInt("detailFragmentTitle", detailFragmentTitle)

        val fragment = ActivityHistoryDetailFragment()
        fragment.arguments = bundle

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.shake_sdk_root_view, fragment, fragment::class.java.simpleName)
        fragmentTransaction.addToBackStack(fragment::class.java.simpleName)
        fragmentTransaction.setTransition(TRANSIT_FRAGMENT_OPEN)
        fragmentTransaction.commit()
    }

    override fun showNewChat() {
        ShakeLogger.logDebug("New chat screen displayed")

        // Only a ChatFragment2 on top is popped; a ChatFragment on top stays beneath the new
        // screen.
        if (currentFragmentName() == ChatFragment2::class.java.simpleName) {
            supportFragmentManager.popBackStackImmediate()
        }
        val fragment = ChatFragment2()

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.shake_sdk_root_view, fragment, fragment::class.java.simpleName)
        fragmentTransaction.addToBackStack(fragment::class.java.simpleName)
        fragmentTransaction.setTransition(TRANSIT_FRAGMENT_OPEN)
        fragmentTransaction.commit()
    }

    override fun showInspect() {
        ShakeLogger.logDebug("Inspect screen displayed")

        if (currentFragmentName() == InspectFragment::class.java.simpleName) {
            supportFragmentManager.popBackStackImmediate()
        }
        val fragment = InspectFragment()

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.shake_sdk_root_view, fragment, fragment::class.java.simpleName)
        fragmentTransaction.addToBackStack(fragment::class.java.simpleName)
        fragmentTransaction.setTransition(TRANSIT_FRAGMENT_OPEN)
        fragmentTransaction.commit()
    }

    override fun showTicketMark(attachment: Attachment) {
        ShakeLogger.logDebug("TicketMark screen displayed")

        if (currentFragmentName() == TicketMarkFragment::class.java.simpleName) {
            supportFragmentManager.popBackStackImmediate()
        }

        val bundle = Bundle()
        // Only the attachment's id is passed, not the attachment itself.
        bundle.putSerializable("attachmentId", attachment.id)

        val fragment = TicketMarkFragment()
        fragment.arguments = bundle

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.shake_sdk_root_view, fragment, fragment::class.java.simpleName)
        fragmentTransaction.addToBackStack(fragment::class.java.simpleName)
        fragmentTransaction.setTransition(TRANSIT_FRAGMENT_OPEN)
        fragmentTransaction.commit()
    }

    override fun goBack() {
        // Fragment-triggered back navigation follows the same rules as the system back button.
        onBackPressed()
    }

    override fun onBackPressed() {
        ShakeLogger.logDebug("Navigated back")

        KeyboardUtils.shared.hideKeyboard(this)

        val backStackCount: Int = supportFragmentManager.backStackEntryCount

        // Requires at least one back-stack entry, which holds while any screen added by the show
        // methods is present.
        val backStackEntry = supportFragmentManager.getBackStackEntryAt(backStackCount - 1)
        // Leaving the new-ticket screen discards session data whether the stack then pops or falls
        // back to home.
        if (backStackEntry.name == NewTicketFragment::class.java.simpleName) {
            resetSessionState()
        }

        // On the last screen, ticket and chat screens fall back to home; any other screen closes Shake
        if (backStackCount == 1) {
            // Example: launched with screen 1, the stack holds only NewTicketFragment, so back
            // pops it and shows home. A stack holding only HomeFragment closes Shake instead.
            if (backStackEntry.name == NewTicketFragment::class.java.simpleName ||
                backStackEntry.name == ChatFragment::class.java.simpleName ||
                backStackEntry.name == ChatFragment2::class.java.simpleName
            ) {
                supportFragmentManager.popBackStackImmediate()
                showHome()
            } else {
                closeShakeToHome()
            }
        } else {
            // With more than one entry, the default handling pops the top screen and reveals the
            // one beneath.
            super.onBackPressed()
        }
    }

    /**
     * Differs from closeShake in passing false to setShowMessage and in asking for in-app
     * recording permission when other activities sit below this one in the task.
     */
    override fun closeShakeToHome() {
        ShakeLogger.logInfo("Shake closed")

        ShakeSettings.setShakeOpen(false)
        resetSessionState()

        sessionManager?.setShowMessage(false)
        ShakeSettings.globalConfiguration?.shakeDismissListener?.onShakeDismiss()

        // isTaskRoot is false when this activity was started on top of other activities in the
        // same task.
        if (!isTaskRoot) {
            sessionController?.requestInAppRecordingPermission()
        }

        finish()
    }

    override fun closeShake() {
        ShakeLogger.logInfo("Shake closed")

        ShakeSettings.setShakeOpen(false)
        resetSessionState()

        sessionManager?.setShowMessage(true)
        ShakeSettings.globalConfiguration?.shakeDismissListener?.onShakeDismiss()

        finish()
    }

    /**
     * Unlike the close paths, this leaves session data and view models in place and only discards
     * earlier in-app recordings before finishing.
     */
    override fun recordVideo() {
        ShakeLogger.logDebug("Record video pressed")

        ShakeSettings.setShakeOpen(false)
        ShakeSettings.setRecordVideo(true)

        sessionController?.clearInAppRecordings()

        finish()
    }

    /**
     * Sets the flags and finishes without clearing session data, as recordVideo does.
     */
    override fun grabScreenshot() {
        ShakeLogger.logDebug("Grab screenshot pressed")

        ShakeSettings.setShakeOpen(false)
        ShakeSettings.setGrabScreenshot(true)

        finish()
    }

    private fun applyTheme() {
        val shakeThemeLoader = ServiceLocator.shakeThemeLoader

        if (shakeThemeLoader != null) {
            val targetSdkVersion = applicationContext.applicationInfo.targetSdkVersion
            // Both the device and the app's target SDK must be above API 34. In that case the
            // system bar colour setters are not used and the window background is tinted instead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                targetSdkVersion > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                window.setBackgroundDrawable(ColorDrawable(shakeThemeLoader.backgroundColor))
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = shakeThemeLoader.backgroundColor
                window.navigationBarColor = shakeThemeLoader.backgroundColor
            }
            // The root view is tinted on every API level; the safe call tolerates a layout without
            // that id.
            val rootView = findViewById<View>(R.id.shake_sdk_root_view)
            rootView?.setBackgroundColor(shakeThemeLoader.backgroundColor)
        }
    }

    private fun setupWindowInsets() {
        val rootView = findViewById<View>(R.id.shake_sdk_root_view)

        // Only the device API is checked here, not the target SDK. Older devices let
        // fitsSystemWindows pad the root view instead of the listener.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            rootView.setOnApplyWindowInsetsListener { view, windowInsets ->
                applyWindowInsets(view, windowInsets)
            }
        } else {
            rootView.fitsSystemWindows = true
        }
    }

    companion object {
        // Pads the view for the system bars, using the keyboard height at the bottom when it is taller
        @RequiresApi(api = Build.VERSION_CODES.VANILLA_ICE_CREAM)
        private fun applyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
            // Only reached from the listener set on devices above API 34, which satisfies the
            // annotation.
            val systemBarsInsets = insets.getInsets(WindowInsets.Type.systemBars())
            val imeInsets = insets.getInsets(WindowInsets.Type.ime())

            // Example: a 48 px navigation bar with a 300 px keyboard gives 300 px of padding; with
            // the keyboard hidden the keyboard inset is 0, so 48 px.
            val newBottomPadding = maxOf(systemBarsInsets.bottom, imeInsets.bottom)

            v.setPadding(
                systemBarsInsets.left,
                systemBarsInsets.top,
                systemBarsInsets.right,
                newBottomPadding
            )

            // The insets are returned unconsumed, so child views still receive them.
            return insets
        }
    }
}
