/*
 * Lets tests play the watch side of the Wear OS Data Layer. ShadowWearable makes Wearable hand the
 * app Messages and Data clients, which write into this object's state instead of reaching Play
 * services. Sends are appended to sent, and the listener the app registers through Data is kept in
 * dataListener, so a test can call it with a buffer from articleEvents as the watch would. message
 * builds the MessageEvent for a path, and reset clears the shared state.
 */
package net.renvivex.android.bo.activity.ui.landingpage

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.DataItemAsset
import com.google.android.gms.wearable.DataItemBuffer
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.PutDataRequest
import com.google.android.gms.wearable.Wearable
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the watch and the Wear OS Data Layer (no Play services under Robolectric): the watch's requests are
 * built here as Play services would hand them to the app, and the app's Data Layer clients are replaced (through
 * [ShadowWearable]) by ones that keep what the app sends and the listener it registers.
 */
object Watch {
    /**
     * Serves as the source node of watch messages and as the host of data item URIs.
     */
    const val NODE = "watch-1"
    /**
     * Each send recorded as (node, path, payload text), in send order.
     */
    val sent = mutableListOf<Triple<String, String, String>>()
    /**
     * Null until the app registers a listener, and null again after it removes that same listener.
     */
    var dataListener: DataClient.OnDataChangedListener? = null

    fun reset() { sent.clear(); dataListener = null }

    /**
     * A message from NODE with request id 1 and an empty payload. Only the path varies.
     */
    fun message(path: String) = object : MessageEvent {
        override fun getRequestId() = 1
        override fun getPath() = path
        override fun getSourceNodeId() = NODE
        override fun getData() = ByteArray(0)
    }

    /** The "/message" data item the watch puts to open (and save or unsave) an article. */
    fun articleEvents(uuid: String, isSave: Boolean): DataEventBuffer {
        // PutDataMapRequest serialises the map into the request's data bytes, and the item returns
        // those bytes, so reading the item as a data map gives back uuid and isSave.
        val request = PutDataMapRequest.create("/message").apply {
            dataMap.putString("uuid", uuid)
            dataMap.putBoolean("isSave", isSave)
        }.asPutDataRequest()
        val item = object : DataItem {
            // The URI path matches the request's /message path, with NODE as the host.
            override fun getUri(): Uri = Uri.parse("wear://$NODE/message")
            override fun getData(): ByteArray? = request.data
            // The item is fixed: setData and freeze both return the same item unchanged.
            override fun setData(data: ByteArray?): DataItem = this
            override fun getAssets(): MutableMap<String, DataItemAsset> = mutableMapOf()
            override fun freeze(): DataItem = this
            override fun isDataValid() = true
        }
        val event = object : DataEvent {
            // TYPE_CHANGED marks the item as put or updated, not deleted.
            override fun getType() = DataEvent.TYPE_CHANGED
            override fun getDataItem() = item
            override fun freeze(): DataEvent = this
            override fun isDataValid() = true
        }
        // Wrapped in WatchDataEvents, because a DataEventBuffer cannot be built directly from a
        // list.
        return WatchDataEvents.of(listOf(event))
    }

    class Messages(context: Context) : MessageClient(context, GoogleApi.Settings.DEFAULT_SETTINGS) {
        /**
         * data must be non-null and is decoded as UTF-8. The Task completes at once with the
         * number of sends so far, for example 2 for the second send.
         */
        override fun sendMessage(node: String, path: String, data: ByteArray?): Task<Int> {
            sent += Triple(node, path, String(data!!))
            return Tasks.forResult(sent.size)
        }
        override fun sendRequest(node: String, path: String, data: ByteArray?): Task<ByteArray> = TODO()
        override fun addListener(listener: OnMessageReceivedListener): Task<Void> = TODO()
        override fun addListener(listener: OnMessageReceivedListener, uri: Uri, filter: Int): Task<Void> = TODO()
        override fun addRpcService(service: RpcService, path: String): Task<Void> = TODO()
        override fun addRpcService(service: RpcService, path: String, node: String): Task<Void> = TODO()
        override fun removeListener(listener: OnMessageReceivedListener): Task<Boolean> = TODO()
        override fun removeRpcService(service: RpcService): Task<Boolean> = TODO()
    }

    class Data(activity: Activity) : DataClient(activity, GoogleApi.Settings.DEFAULT_SETTINGS) {
        override fun addListener(listener: OnDataChangedListener): Task<Void> {
            // Only the latest listener is kept, so a second registration replaces the first.
            dataListener = listener
            return Tasks.forResult(null)
        }
        override fun addListener(listener: OnDataChangedListener, uri: Uri, filter: Int): Task<Void> = TODO()
        override fun removeListener(listener: OnDataChangedListener): Task<Boolean> {
            // Uses an identity check, so removing a listener other than the kept one leaves the
            // kept one in place. The result is always true.
            if (dataListener === listener) dataListener = null
            return Tasks.forResult(true)
        }
        override fun deleteDataItems(uri: Uri): Task<Int> = TODO()
        override fun deleteDataItems(uri: Uri, filter: Int): Task<Int> = TODO()
        override fun getDataItem(uri: Uri): Task<DataItem> = TODO()
        override fun getDataItems(): Task<DataItemBuffer> = TODO()
        override fun getDataItems(uri: Uri): Task<DataItemBuffer> = TODO()
        override fun getDataItems(uri: Uri, filter: Int): Task<DataItemBuffer> = TODO()
        override fun getFdForAsset(asset: Asset): Task<GetFdForAssetResponse> = TODO()
        override fun getFdForAsset(asset: DataItemAsset): Task<GetFdForAssetResponse> = TODO()
        override fun putDataItem(request: PutDataRequest): Task<DataItem> = TODO()
    }

    @Implements(Wearable::class)
    class ShadowWearable {
        companion object {
            @JvmStatic @Implementation
            fun getMessageClient(context: Context): MessageClient = Messages(context)

            @JvmStatic @Implementation
            fun getDataClient(activity: Activity): DataClient = Data(activity)
        }
    }
}
