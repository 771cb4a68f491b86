package agent.ui

import android.graphics.BitmapFactory
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import app.kids.KidsChore
import app.kids.KidsShopItem
import com.welrorix.agent.KidsHomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import kotlin.coroutines.Continuation

// The coroutines the home screen's listeners launch on its lifecycle scope. Each takes the
// completion last, as the listeners pass it (always null: launch supplies its own).

/** After a change on the family server: the profile is synced at once, then cached, saved and shown. */
private suspend fun resync(activity: KidsHomeActivity) {
    withContext(Dispatchers.IO) { runCatching { activity.getBridge().sync() } }
    activity.lastRenderKey = null
    activity.refreshState()
}

@Suppress("UNCHECKED_CAST")
private fun task(block: Any): suspend CoroutineScope.() -> Any? = block as suspend CoroutineScope.() -> Any?

/** Buys the item the child confirmed: the coins left are shown, or why the server refused. */
class ShopPurchase(
    private val activity: KidsHomeActivity,
    private val item: KidsShopItem,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val outcome = withContext(Dispatchers.IO, task(LoadSuspendTask(activity, item, null)))
        val error = TaskResults.failureOf(outcome)
        if (error != null) {
            Log.w("KidsHome", "shop purchase failed", error)
            Toast.makeText(activity, error.message ?: "Не удалось купить", Toast.LENGTH_LONG).show()
            activity.updateUi(activity.currentState())
            return
        }
        Toast.makeText(activity, "Куплено «${item.title}». Осталось ${TaskResults.valueOf(outcome)} монет", Toast.LENGTH_LONG).show()
        resync(activity)
    }
}

/**
 * A device owner's parent unlock: settings are open for two minutes (the guard lets them through),
 * then the desk takes its place again.
 */
class ParentUnlock(
    private val activity: KidsHomeActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val until = System.currentTimeMillis() + UNLOCK_MS
        activity.applicationContext.getSharedPreferences("kidscontrol", 0).edit().putLong("desk_parent_until", until).apply()
        Toast.makeText(activity, "Настройки открыты на 2 минуты", Toast.LENGTH_LONG).show()
        delay(UNLOCK_MS)
        activity.enterKioskMode()
        activity.updateUi(activity.currentState())
    }

    private companion object {
        const val UNLOCK_MS = 120_000L
    }
}

/** Asks the family server, with the parent's PIN, to allow one more app on the desk, then syncs. */
class AppAllowRequest(
    private val activity: KidsHomeActivity,
    private val pin: String,
    private val packageName: String,
    private val label: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val error = withContext(Dispatchers.IO) {
            runCatching {
                val api = activity.getKidsApi()
                val token = api.config.deviceToken ?: error("Устройство не привязано")
                val body = JSONObject().put("pin", pin).put("label", label).toString().toRequestBody("application/json".toMediaType())
                val request = Request.Builder()
                    .url(api.config.apiUrl + "/v1/device/apps/" + packageName + "/allow")
                    .header("Authorization", "Bearer $token")
                    .post(body)
                    .build()
                api.httpClient.newCall(request).execute().use { reply ->
                    if (!reply.isSuccessful) {
                        val text = reply.body?.string().orEmpty()
                        error(runCatching { JSONObject(text).getString("error") }.getOrNull() ?: "Ошибка ${reply.code}")
                    }
                }
                activity.getBridge().sync()
            }.exceptionOrNull()
        }
        if (error != null) {
            Log.w("KidsHome", "allow app failed", error)
            Toast.makeText(activity, error.message ?: "Не удалось разрешить", Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(activity, "«$label» разрешено", Toast.LENGTH_SHORT).show()
        }
        activity.lastRenderKey = null
        activity.refreshState()
    }
}

/** Puts a shop item's picture, fetched from the family server, into its view; none leaves it as it is. */
class ShopImageLoad(
    private val view: ImageView,
    private val activity: KidsHomeActivity,
    private val itemId: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bytes = withContext(Dispatchers.IO, task(FetchImageTask(activity, itemId, null))) as ByteArray? ?: return
        val bitmap = withContext(Dispatchers.Default) { BitmapFactory.decodeByteArray(bytes, 0, bytes.size) } ?: return
        view.setImageBitmap(bitmap)
    }
}

/** Reports a chore with its note, photo or recording; the child hears whether it reached the parent. */
class ChoreReport(
    private val activity: KidsHomeActivity,
    private val chore: KidsChore,
    private val note: String?,
    private val photoPath: String?,
    private val audioPath: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val outcome = withContext(Dispatchers.IO, task(SaveImagesTask(activity, chore, photoPath, audioPath, note, null)))
        val error = TaskResults.failureOf(outcome)
        if (error != null) {
            Log.w("KidsHome", "chore report failed", error)
            Toast.makeText(activity, error.message ?: "Не удалось отправить", Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(activity, "Отправлено родителю: «${chore.title}»", Toast.LENGTH_SHORT).show()
        }
        resync(activity)
    }
}
