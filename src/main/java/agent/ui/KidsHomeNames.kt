package agent.ui

import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import app.kids.UpdateInfo
import com.welrorix.agent.KidsHomeActivity

// KidsHomeCallback names the home screen's merged listeners by the jobs they do; these are the
// classes that do them.
internal typealias DeclineClickListener = DismissClickListener
internal typealias DialogCancelListener = CancelRedirectListener
internal typealias DialogChoiceListener = InputDialogClickListener
internal typealias ConfirmViewClickListener = ClickHandler
internal typealias DismissViewClickListener = ClickDispatcher
internal typealias ProtectedAction = PinCallback
internal typealias LabelComparator = SortComparator

/** Pairing from the code typed on the home screen: the label it leaves, null when it paired. */
internal object Pairing {
    suspend fun apply(activity: KidsHomeActivity, code: String): String? {
        applyPairingState(activity, code)
        // Paired: the new profile is cached, saved for the guard and set up like after any sync.
        if (activity.statusLabel == null) activity.refreshState()
        return activity.statusLabel
    }
}

/** Syncs the profile, then caches, saves and shows it and checks the reminders. */
internal suspend fun KidsHomeActivity.refreshState() = refreshReminderTask(this)

/** Downloads and installs the update the dialog shows, moving its bar. */
internal suspend fun KidsHomeActivity.installUpdate(isOwner: Boolean, update: UpdateInfo, bar: ProgressBar, dialog: AlertDialog) =
    launcherUpdateTask(this, isOwner, update, bar, dialog)
