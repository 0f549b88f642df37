/*
 * Declares a single operation: downloading the resource at a url as a Flow of Result.
 */
package net.renvivex.android.bo.activity.commons.data.repo

import kotlinx.coroutines.flow.Flow

import net.renvivex.android.bo.activity.commons.util.Result

import okhttp3.ResponseBody

interface GeneralRepositoryInterface {
    fun downloadFile(url: String): Flow<Result<ResponseBody>>
}
