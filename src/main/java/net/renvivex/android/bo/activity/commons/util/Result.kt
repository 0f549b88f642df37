package net.renvivex.android.bo.activity.commons.util

import android.content.Context
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import net.renvivex.android.bo.activity.commons.utils.DeviceUtils
import retrofit2.HttpException
import retrofit2.Response

/**
 * The outcome of a network call: its body, or what went wrong.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Throwable) : Result<Nothing>()
}

/**
 * Runs [call] on the IO dispatcher and emits its body as Success, or an Error for no network, an
 * unsuccessful response or a thrown exception.
 */
fun <T> Context.executeCall(call: suspend () -> Response<T>): Flow<Result<T>> = flow {
    if (!DeviceUtils.hasNetworkConnection(this@executeCall)) {
        emit(Result.Error(IOException("no network connection")))
        return@flow
    }
    val response = call()
    val body = response.body()
    if (response.isSuccessful && body != null) {
        emit(Result.Success(body))
    } else {
        emit(Result.Error(HttpException(response)))
    }
}.catch { emit(Result.Error(it)) }.flowOn(Dispatchers.IO)
