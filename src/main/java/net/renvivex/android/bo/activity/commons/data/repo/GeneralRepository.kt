/*
 * Implements the general repository by handing a raw file download to the executeCall helper on
 * the application context, which turns the suspend API call into a Flow of Result wrapping the
 * response body.
 */
package net.renvivex.android.bo.activity.commons.data.repo

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import net.renvivex.android.bo.activity.commons.data.api.AaNewsService
import net.renvivex.android.bo.activity.commons.util.Result
import net.renvivex.android.bo.activity.commons.util.executeCall

import okhttp3.ResponseBody

class GeneralRepository @Inject constructor(
    @ApplicationContext val context: Context,
    val api: AaNewsService
) : GeneralRepositoryInterface {

    override fun downloadFile(url: String): Flow<Result<ResponseBody>> {
        return context.executeCall {
            api.downloadFile(url)
        }
    }

}
