package app.api

import okhttp3.RequestBody
import retrofit2.http.*

interface UploadService {

    /**
     * Uploads a file to the given url.
     *
     * The response body is ignored.
     *
     * @param uploadUrl the url to upload to.
     * @param body the body to upload.
     */
    @PUT
    suspend fun uploadFile(@Url uploadUrl: String, @Body body: RequestBody)
}
