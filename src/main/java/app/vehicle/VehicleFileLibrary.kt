// Library code that the first commit merged into VehicleFile: it calls internals that the public
// libraries don't expose, so it can't compile; kept here as it stood and left out of the build
// (build-excluded.txt). Line numbers are those of the first commit's file.
// (The lines below are Kotlin, as they stood in VehicleFile.kt.)
package app.vehicle;

// VehicleFile, from line 4:
import android.os.DeadObjectException
import android.os.IInterface
import android.os.Parcel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner
import binder.ParcelSupport
import calc.CallBuilder
import calc.Torque
import client.ClientHandle
import com.google.android.gms.common.internal.BaseGmsClient
import kotlin.jvm.internal.Intrinsics
import common.LogPayload
import features.ApiFeature
// VehicleFile, from line 34:
import paths.PathUtils
import prefs.PreferenceNames
import service.ServiceClient
import service.ServiceProxy
import state.RegistryAttachObserver
import support.DispatchRunnable
import tables.TableStore
import tasks.TaskListener
import tasks.TaskSource
import tasks.TaskState
// VehicleFile, from line 71:

    constructor() {
        // ctx gets a fresh object, the kind of monitor that drainQueue synchronizes on.
        ctx = Any()
    }

    constructor(builder: CallBuilder?, features: Array<ApiFeature>?) {
        // sendToService casts vehicleName back to CallBuilder, so the builder passed here must be
        // non-null by then.
        vehicleName = builder
        ctx = features
        savedStateCreated = false
    }
// VehicleFile, from line 104:
    constructor(owner: SavedStateRegistryOwner) {
        // The owner sits in ctx and a new registry in vehicleName; the three saved-state methods
        // cast them back.
        ctx = owner
        vehicleName = SavedStateRegistry()
    }

    constructor(host: androidx.activity.k_2, callback: androidx.activity.d_2) {
        ctx = Any()
        vehicleName = ArrayList<Any?>()
    }

    /**
     * Sends the call's payload to the connected service and completes the task.
     */
    fun sendToService(anyClient: ClientHandle, source: TaskSource) {
        val call = (vehicleName as CallBuilder).target as CallBuilder
        val gmsClient: BaseGmsClient<*> = anyClient as ServiceClient
        // Both checks and the read of gmsClient.j happen under gmsClient.f. A value of 5 in
        // gmsClient.m throws DeadObjectException before the connection is checked.
        val connectedService: IInterface? = synchronized(gmsClient.f) {
            if (gmsClient.m == 5) {
                throw DeadObjectException()
            }
            if (!gmsClient.isConnected) {
                throw IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.")
            }
            val current = gmsClient.j
            Intrinsics.checkNotNull(current, "Client is connected but service is null")
            current
        }
        val proxy = connectedService as ServiceProxy
        // The parcel is recycled in finally, so it goes back even when transact throws.
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(proxy.descriptor)
        val payload = call.target as LogPayload?
        val flag = ParcelSupport.flag
        // The leading int tells whether a payload follows: 1 before the payload's own data, 0 with
        // nothing after it.
        if (payload == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            payload.writeToParcel(parcel, 0)
        }
        try {
            // No reply parcel is passed, so nothing is read back.
            proxy.remote.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        val task = source.task
        // The check and the setting of complete share task.lock, so no other thread can complete
        // the task between them; the listeners are drained after the lock is released.
        synchronized(task.lock) {
            task.checkNotComplete()
            task.complete = true
            task.result = null
        }
        task.listeners.drainQueue(task)
    }

    fun attachSavedState() {
        val owner: SavedStateRegistryOwner = ctx as SavedStateRegistryOwner
        val u: Lifecycle = owner.lifecycle
        // Attaching is allowed only while the lifecycle is INITIALIZED. The attached flag refuses
        // a second attach, and savedStateCreated stops performRestore from attaching again.
        check(u.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        u.addObserver(Recreator(owner))
        val c1: SavedStateRegistry = vehicleName as SavedStateRegistry
        check(!c1.attached) { "SavedStateRegistry was already attached." }
        u.addObserver(RegistryAttachObserver(c1))
        c1.attached = true
        savedStateCreated = true
    }

    fun performRestore(bundle: Bundle?) {
        if (!savedStateCreated) {
            attachSavedState()
        }
        val u: Lifecycle = (ctx as SavedStateRegistryOwner).lifecycle
        // A restore is refused once the lifecycle has reached STARTED.
        check(!u.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${u.currentState}"
        }

        val c1: SavedStateRegistry = vehicleName as SavedStateRegistry
        check(c1.attached) { "You must call performAttach() before calling performRestore(Bundle)." }
        check(!c1.isRestored) { "SavedStateRegistry was already restored." }
        // A null bundle or a missing key leaves restoredState null but still marks the registry as
        // restored.
        c1.restoredState = bundle?.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
        c1.isRestored = true
    }

    fun performSave(outBundle: Bundle) {
        val c1: SavedStateRegistry = vehicleName as SavedStateRegistry
        val bundle = Bundle()
        val e1: Bundle? = c1.restoredState
        if (e1 != null) {
            // Restored state that no provider has taken is copied first, so a provider's bundle
            // under the same key replaces it.
            bundle.putAll(e1)
        }
        val d = c1.components
        val iterator = d.IteratorWithAdditions()
        d.mIterators[iterator] = false
        while (iterator.hasNext()) {
            val entry = iterator.next()
            bundle.putBundle(entry.key as String, (entry.value as SavedStateRegistry.SavedStateProvider).saveState())
        }
        // When there is nothing to save, outBundle gets no entry under the key.
        if (!bundle.isEmpty) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle)
        }
    }

// VehicleFile, from line 767:

    /**
     * Hands every queued listener to its executor until the queue is empty.
     */
    fun drainQueue(task: TaskState) {
        synchronized(ctx!!) {
            // Here savedStateCreated acts as a draining flag: a null queue or a drain already
            // running returns at once, so one thread drains at a time.
            if ((vehicleName as ArrayDeque<*>?) == null || savedStateCreated) return
            savedStateCreated = true
        }

        while (true) {
            val listener = synchronized(ctx) {
                // Each poll takes the ctx lock on its own. An empty queue clears the flag and
                // returns while still holding that lock, so no listener is left behind unseen.
                val next = (vehicleName as ArrayDeque<*>).poll() as TaskListener?
                if (next == null) {
                    savedStateCreated = false
                    return
                }
                next
            }
            // The empty block waits for any holder of the listener's lock to let go before the
            // dispatch is handed to that listener's executor.
            synchronized(listener.lock) {}
            listener.executor.execute(DispatchRunnable(listener, task, 3, false))
        }
    }
