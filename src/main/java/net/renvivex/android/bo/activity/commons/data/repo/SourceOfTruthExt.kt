package net.renvivex.android.bo.activity.commons.data.repo

import com.dropbox.android.external.store4.SourceOfTruth
import kotlinx.coroutines.flow.Flow

/**
 * A Kotlin-callable name for the Flow-reading SourceOfTruth.of overload.
 */
fun <Key : Any, Input : Any, Output : Any> SourceOfTruth.Companion.ofFlow(
    reader: (Key) -> Flow<Output?>, writer: suspend (Key, Input) -> Unit,
    delete: (suspend (Key) -> Unit)? = null, deleteAll: (suspend () -> Unit)? = null
): SourceOfTruth<Key, Input, Output> = SourceOfTruth.of(reader = reader, writer = writer, delete = delete, deleteAll = deleteAll)
