/*
 * Declares the process-wide preferences DataStore backed by the file named mdm_identity, plus a
 * getter that resolves it for a Context. The delegate is built once in the static initializer with
 * no corruption handler, no migrations and a scope on the IO dispatcher. getDeviceIdDataStore
 * hands the delegate the property reference kept in delegates, which its getValue call needs.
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

public abstract class DeviceIdStores {
    public static final ReadOnlyProperty<Context, DataStore<Preferences>> deviceIdDataStore;
    public static final KProperty[] delegates;

    static {
        PropertyReference1Impl property = new PropertyReference1Impl(DeviceIdStores.class, "deviceIdDataStore",
                "getDeviceIdDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1);
        Reflection.property1(property);
        delegates = new KProperty[]{property};
        // SupervisorJob keeps one failed child coroutine from cancelling the store's scope and the
        // rest of its work.
        deviceIdDataStore = PreferenceDataStoreDelegateKt.preferencesDataStore("mdm_identity", null, context -> CollectionsKt.emptyList(),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
    }

    public static final DataStore<Preferences> getDeviceIdDataStore(Context context) {
        KProperty property = delegates[0];
        return deviceIdDataStore.getValue(context, property);
    }
}
