/*
 * Routes the kids home screen's callbacks to the action each stands for, with one class standing
 * in for many lambdas. The branch number given at construction picks the case, and invoke casts
 * its single argument to the type that case expects. Most cases do one of three things: start
 * another activity, open a dialog whose buttons go to the listener classes built with the same
 * activity, or write fields on the activity and call updateUi. Pairing, update install and state
 * refresh run in the activity's lifecycleScope. Every path that completes returns Unit.
 */
package agent.ui

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.kids.DelayedHomeCheck
import app.kids.HelpRequest
import app.kids.KidsApp
import app.kids.KidsChore
import app.kids.KidsContact
import app.kids.KidsGame
import app.kids.KidsPolicy
import app.kids.KidsShopItem
import app.kids.KidsViews
import app.kids.SetupStep
import app.kids.UpdateInfo
import com.welrorix.agent.KidsHomeActivity
import com.welrorix.agent.kids.KidsCameraActivity
import com.welrorix.agent.kids.KidsMathActivity
import com.welrorix.agent.kids.KidsQuizActivity
import com.welrorix.agent.kids.KidsRobotActivity
import com.welrorix.agent.kids.KidsVoiceActivity
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements the plain function type so an instance can be passed wherever an (Any?) -> Any?
 * callback is taken. The branch is fixed per instance and must match what the caller passes,
 * because each case casts p1 with as. A mismatch throws, and so does a null, except in case 3,
 * which casts to Boolean?.
 */
internal class KidsHomeCallback(
    private val activity: KidsHomeActivity,
    private val branch: Int,
) : (Any?) -> Any? {

    /**
     * Any branch number not listed, including negatives and anything above 14, falls to the else
     * case and opens the math game.
     */
    override fun invoke(p1: Any?): Any? {
        when (branch) {
            0 -> {
                val game = p1 as KidsGame
                // The game is flattened into one JSON string instead of being passed as an object.
                // Each question keeps its id, prompt, mode, answered flag and options array, and
                // the top level carries the passage and coins; a game with no questions still
                // sends an empty questions array.
                val qs = JSONArray()
                for (x in game.questions) qs.put(JSONObject().put("id", x.id).put("prompt", x.prompt).put("mode", x.mode).put("answered", x.answered).put("options", JSONArray(x.options)))
                activity.startActivity(Intent(activity, KidsQuizActivity::class.java).putExtra("quiz_json", JSONObject().put("passage", game.passage).put("coins", game.coinsPerWin).put("questions", qs).toString()))
                return Unit
            }

            1 -> {
                val game = p1 as KidsGame
                // The robot game gets only the difficulty and the per-win coin amount; questions
                // and passage are not sent.
                activity.startActivity(Intent(activity, KidsRobotActivity::class.java).putExtra("difficulty", game.difficulty).putExtra("coins", game.coinsPerWin))
                return Unit
            }

            2 -> {
                val item = p1 as KidsShopItem
                // The dialog itself does nothing. The confirm listener receives the item and the
                // activity, and the decline and cancel listeners receive only the activity. This
                // purchase dialog passes index values 2, 2 and 3, which differ from those used by
                // the call and chore dialogs.
                AlertDialog.Builder(activity)
                    .setTitle("Уверен, что хочешь купить?")
                    .setMessage("«${item.title}»  ·  −${item.coins} монет\nРодителю придёт уведомление.")
                    .setPositiveButton("Да, купить", ConfirmClickListener(activity, item, 2))
                    .setNegativeButton("Нет", DeclineClickListener(activity, 2))
                    .setOnCancelListener(DialogCancelListener(activity, 3))
                    .show()
                return Unit
            }

            3 -> {
                // Casting to Boolean? lets a null argument through, storing null. lastRenderKey is
                // reset before updateUi runs with the current state, so that render does not see
                // the previous key.
                activity.warningShown = p1 as Boolean?
                activity.lastRenderKey = null
                activity.updateUi(activity.currentState())
                return Unit
            }

            4 -> {
                val app = p1 as KidsApp
                // The app is not launched here; it is wrapped in ProtectedAction and handed to
                // showPinDialog.
                activity.showPinDialog(ProtectedAction(activity, app, 0))
                return Unit
            }

            5 -> {
                // Only stores the text; nothing is validated or rendered in this case.
                activity.pendingPin = p1 as String
                return Unit
            }

            6 -> {
                val code = p1 as String
                // isBlank treats empty and whitespace-only codes alike, so both set the prompt
                // label, re-render and stop before any pairing.
                if (code.isBlank()) {
                    activity.statusLabel = "Введите код"
                    activity.updateUi(null)
                } else {
                    // mdmActive is set and the label cleared before the coroutine starts, so the
                    // UI re-renders at once. It renders again only if Pairing.apply returns a
                    // non-null message, which becomes the label; a null result leaves statusLabel
                    // null. Nothing here sets mdmActive back to false.
                    activity.mdmActive = true
                    activity.statusLabel = null
                    activity.updateUi(null)
                    activity.lifecycleScope.launch {
                        Pairing.apply(activity, code)?.let { result ->
                            activity.statusLabel = result
                            activity.updateUi(null)
                        }
                    }
                }
                return Unit
            }

            7 -> {
                val contact = p1 as KidsContact
                // This call confirmation uses the same listener trio as the purchase dialog, with
                // index values 1, 1 and 2.
                AlertDialog.Builder(activity)
                    .setTitle("Позвонить?")
                    .setMessage("Позвонить ${contact.name}?")
                    .setPositiveButton("Да", ConfirmClickListener(activity, contact, 1))
                    .setNegativeButton("Нет", DeclineClickListener(activity, 1))
                    .setOnCancelListener(DialogCancelListener(activity, 2))
                    .show()
                return Unit
            }

            8 -> {
                val request = p1 as HelpRequest
                // The dialog view is built by hand instead of using the builder's title and
                // buttons. The two choices are plain TextViews that are found again by their tags
                // once the dialog exists.
                val pad = activity.dp(20)
                val box = LinearLayout(activity).apply {
                    orientation = LinearLayout.VERTICAL
                    setBackgroundColor(0xFFC33E49.toInt())
                    setPadding(pad, pad, pad, pad)
                }
                box.addView(KidsViews.createLabel(activity, "${request.title} · ${request.detail}", 18f, 0xFFFFE5E5.toInt(), 1).apply { gravity = Gravity.CENTER })
                box.addView(KidsViews.createLabel(activity, "Ты уверен, что тебе нужна помощь экстренных служб?", 26f, -1, 1).apply {
                    gravity = Gravity.CENTER
                    setPadding(0, activity.dp(14), 0, activity.dp(14))
                })
                box.addView(KidsViews.createLabel(activity, "Вызывать экстренные службы, если тебе не нужна их помощь — категорически нельзя.", 17f, -1, 1).apply {
                    gravity = Gravity.CENTER
                    setPadding(0, 0, 0, activity.dp(22))
                })
                box.addView(TextView(activity).apply {
                    text = "Да, мне нужна помощь"
                    gravity = Gravity.CENTER
                    setTextColor(0xFFC33E49.toInt())
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
                    background = KidsViews.roundedBackground(-1, 16, activity)
                    minHeight = activity.dp(60)
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // The tag is the only link to the click handler attached after create().
                    // Renaming it here requires changing the findViewWithTag lookup as well.
                    tag = "yes"
                })
                box.addView(TextView(activity).apply {
                    text = "Нет, я передумал"
                    gravity = Gravity.CENTER
                    setTextColor(-1)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    typeface = Typeface.create("sans-serif-medium", Typeface.BOLD)
                    background = KidsViews.roundedBackground(0x33FFFFFF, 16, activity)
                    minHeight = activity.dp(60)
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = activity.dp(12) }
                    tag = "no"
                })
                // create() is used rather than show() so the dialog object exists before the view
                // listeners that receive it are attached.
                val dialog = AlertDialog.Builder(activity).setView(box).setOnCancelListener(DialogCancelListener(activity, 0)).create()
                box.findViewWithTag<View>("yes").setOnClickListener(ConfirmViewClickListener(dialog, activity, request, 0))
                box.findViewWithTag<View>("no").setOnClickListener(DismissViewClickListener(0, dialog, activity))
                dialog.show()
                // The safe call skips restyling when the window is null instead of failing.
                dialog.window?.setBackgroundDrawable(KidsViews.roundedBackground(0xFFC33E49.toInt(), 22, activity))
                return Unit
            }

            9 -> {
                val update = p1 as UpdateInfo
                // restartPending is a one-shot guard: a second update callback returns before
                // opening another dialog. Nothing in this case clears it.
                if (activity.restartPending) return Unit
                activity.restartPending = true
                val manager = activity.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
                // Any exception from the owner check counts as not owner. The result picks the
                // dialog message and is passed on to installUpdate.
                val isOwner = runCatching { manager.isDeviceOwnerApp(activity.packageName) }.getOrDefault(false)
                val bar = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal).apply {
                    max = 100
                    // The bar is handed to installUpdate along with the dialog; until that call
                    // changes it, the bar stays indeterminate.
                    isIndeterminate = true
                    setPadding(activity.dp(20), activity.dp(8), activity.dp(20), activity.dp(8))
                }
                // setCancelable(false) keeps back presses and outside taps from closing the
                // dialog, so it stays until the code holding it dismisses it.
                val dialog = AlertDialog.Builder(activity).setTitle("Обновление ${update.version}").setMessage(if (isOwner) "Скачиваем и устанавливаем…" else "Скачиваем… потом нажми «Установить».").setView(bar).setCancelable(false).show()
                activity.lifecycleScope.launch {
                    activity.installUpdate(isOwner, update, bar, dialog)
                }
                return Unit
            }

            10 -> {
                val chore = p1 as KidsChore
                // reportKind chooses how completion is reported. Text, voice and photo each return
                // early with their own flow, and any other value falls through to the plain
                // confirmation dialog below.
                val kind = chore.reportKind
                val title = chore.title
                when (kind) {
                    "text" -> {
                        val note = EditText(activity).apply {
                            hint = "Короткая заметка"
                            setTextColor(0xFF15322B.toInt())
                            setHintTextColor(0xFF61716B.toInt())
                            minLines = 2
                            maxLines = 5
                            setPadding(activity.dp(16), activity.dp(12), activity.dp(16), activity.dp(12))
                        }
                        val dialog = AlertDialog.Builder(activity)
                            .setTitle("«$title»")
                            .setMessage("Напиши, что сделал, и нажми Готово.")
                            .setView(note)
                            .setPositiveButton("Готово", DialogChoiceListener(note, activity, chore, 1))
                            .setNegativeButton("Ещё нет", DeclineClickListener(activity, 3))
                            .setOnCancelListener(DialogCancelListener(activity, 4))
                            .create()
                        // The show listener is attached before show() so it runs when the dialog
                        // appears; it receives both the dialog and the note field.
                        dialog.setOnShowListener(DialogShowListener(dialog, note, 1))
                        dialog.show()
                        return Unit
                    }

                    "voice" -> {
                        // Only the title goes into the intent, so the chore itself is kept in
                        // activity.state. The launcher's result is handled outside this class.
                        activity.state = chore
                        activity.callLauncher.launch(Intent(activity, KidsVoiceActivity::class.java).putExtra("title", title))
                        return Unit
                    }

                    "photo" -> {
                        // Same pattern as voice, but the camera screen receives no extras at all,
                        // so the chore exists only in activity.state.
                        activity.state = chore
                        activity.settingsLauncher.launch(Intent(activity, KidsCameraActivity::class.java))
                        return Unit
                    }
                }
                // This is the fallback for any unlisted reportKind, with listener index values 0,
                // 0 and 1.
                AlertDialog.Builder(activity)
                    .setTitle("Дело сделано?")
                    .setMessage("«$title»  ·  +${chore.coins} монет\nРодителю придёт уведомление.")
                    .setPositiveButton("Готово", ConfirmClickListener(activity, chore, 0))
                    .setNegativeButton("Ещё нет", DeclineClickListener(activity, 0))
                    .setOnCancelListener(DialogCancelListener(activity, 1))
                    .show()
                return Unit
            }

            11 -> {
                val pkg = p1 as String
                // getLaunchIntentForPackage returns null when a package is missing or has no
                // launcher entry. In that case nothing happens and no message is shown.
                activity.packageManager.getLaunchIntentForPackage(pkg)?.let(activity::startActivity)
                return Unit
            }

            12 -> {
                val step = p1 as SetupStep
                // Any step other than HOME is blocked, and the exit dialog shown instead, while
                // the accessibility service is enabled and no parent unlock is active. HOME is
                // never stopped by this check.
                val serviceLocked = KidsPolicy.isAccessibilityServiceEnabled(activity) && !KidsPolicy.isParentUnlockActive(activity)
                val leavesHome = step != SetupStep.HOME
                if (serviceLocked && leavesHome) {
                    activity.showServiceExitDialog()
                    return Unit
                }
                // Branches follow the declaration order of SetupStep.
                when (step.ordinal) {
                    0 -> {
                        // The as? cast tolerates a missing service, and runCatching turns any
                        // exception into false. If the app already is device owner, this step does
                        // nothing.
                        val isOwner = runCatching {
                            val manager = activity.getSystemService(Context.DEVICE_POLICY_SERVICE) as? DevicePolicyManager
                            manager != null && manager.isDeviceOwnerApp(activity.packageName)
                        }.getOrDefault(false)
                        if (!isOwner) {
                            KidsPolicy.requestHomeAlias(activity)
                            Toast.makeText(activity, "Открываю выбор рабочего стола", Toast.LENGTH_SHORT).show()
                            // DelayedHomeCheck is posted on the decor view to run 500 ms later,
                            // after the home chooser request has been sent.
                            activity.window.decorView.postDelayed(DelayedHomeCheck(activity, 0), 500L)
                        }
                    }

                    // runCatching swallows failures such as ActivityNotFoundException, so a
                    // missing settings screen fails silently. The same holds for steps 2 to 6.
                    1 -> runCatching {
                        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.parse("package:${activity.packageName}")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }

                    // The raw action string is the value of
                    // Settings.ACTION_ACCESSIBILITY_SETTINGS.
                    2 -> runCatching { activity.startActivity(Intent("android.settings.ACCESSIBILITY_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }

                    3, 4, 5 -> {
                        // Three steps share the app details screen. Uri.fromParts builds the same
                        // package: URI that step 1 makes with Uri.parse.
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", activity.packageName, null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        runCatching { activity.startActivity(intent) }
                    }

                    6 -> {
                        // This action opens the system-wide list rather than a per-app request, so
                        // no package data is attached.
                        val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        runCatching { activity.startActivity(intent) }
                    }

                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }

            13 -> {
                val pin = p1 as String
                // Allowed apps are compared by package name. With no current state the set is
                // empty, so every launchable app other than this one is offered.
                val allowed = activity.currentState()?.allowedApps?.map { it.packageName }?.toSet() ?: emptySet()
                val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                val launchable = activity.packageManager.queryIntentActivities(intent, 0)
                // Each package appears only once even if it has several launcher activities,
                // because distinctBy keeps the first. Entries are labelled with the loaded label,
                // or with the package name when that label is blank, then sorted by
                // LabelComparator.
                val candidates = launchable
                    .map { it.activityInfo }
                    .filter { it.packageName != activity.packageName && it.packageName !in allowed }
                    .distinctBy { it.packageName }
                    .map { Pair(it.packageName, it.loadLabel(activity.packageManager)?.toString().orEmpty().ifBlank { it.packageName }) }
                    .sortedWith(LabelComparator(0))
                when {
                    candidates.isEmpty() -> Toast.makeText(activity, "Нет приложений, которые можно добавить", Toast.LENGTH_SHORT).show()
                    else -> {
                        // The choice listener gets the candidates in the same order as the labels
                        // shown, so a tapped row index maps straight back to its package. The pin
                        // is passed along with them.
                        AlertDialog.Builder(activity)
                            .setTitle("Разрешить приложение")
                            .setItems(candidates.map { it.second }.toTypedArray(), DialogChoiceListener(candidates, activity, pin, 3))
                            .setNegativeButton("Отмена", null)
                            .show()
                    }
                }
                return Unit
            }

            14 -> {
                val screen = p1 as String
                val state = activity.currentState()
                // Navigation happens when there is no state, when lessonsLock is off, or when
                // lessonsDayOff is set. On a locked lesson day the tap is ignored without
                // feedback.
                if (state == null || !state.lessonsLock || state.lessonsDayOff) {
                    activity.currentScreen = screen
                    activity.updateUi(activity.currentState())
                    // refreshState starts after the immediate render, so the screen switches first
                    // and is refreshed afterwards.
                    activity.lifecycleScope.launch { activity.refreshState() }
                }
                return Unit
            }

            else -> {
                // Math gets the same two extras as the robot game: difficulty and coinsPerWin.
                val game = p1 as KidsGame
                activity.startActivity(
                    Intent(activity, KidsMathActivity::class.java)
                        .putExtra("difficulty", game.difficulty)
                        .putExtra("coins", game.coinsPerWin),
                )
                return Unit
            }
        }
    }
}
