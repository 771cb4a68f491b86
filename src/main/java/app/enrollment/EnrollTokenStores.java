/*
 * Declares the process-wide preferences DataStore for the file named mdm_enroll and gives it no
 * getter of its own. Reading it means passing a Context and delegates[0] to
 * enrollTokenDataStore.getValue, the same way getDeviceIdDataStore does for the identity store.
 * The static initializer creates it once with no corruption handler and an empty migration list,
 * on the IO dispatcher under a SupervisorJob.
 */
package app.enrollment;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.PreferenceDataStoreDelegateKt;
import androidx.datastore.preferences.core.Preferences;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public abstract class EnrollTokenStores {

    public static final ReadOnlyProperty<Context, DataStore<Preferences>> enrollTokenDataStore;
    public static final KProperty[] delegates;

    static {
        PropertyReference1Impl property = new PropertyReference1Impl(EnrollTokenStores.class, "enrollTokenDataStore",
                "getEnrollTokenDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1);
        Reflection.property1(property);
        delegates = new KProperty[]{property};
        enrollTokenDataStore = PreferenceDataStoreDelegateKt.preferencesDataStore("mdm_enroll", null, context -> CollectionsKt.emptyList(),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
    }

}
