package app.enrollment

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first

class EnrollTokenStore(private val appContext: Context) {
    companion object {
        /**
         * Key of the stored enrollment token; a blank stored value is read as no token.
         */
        @JvmField val enrollTokenKey = stringPreferencesKey("enroll_token")
    }

    // Returns null when no token is stored or the stored one is blank.
    suspend fun readEnrollToken(): String? =
        appContext.enrollTokenDataStore.data.first()[enrollTokenKey]?.takeIf { it.isNotBlank() }
}
