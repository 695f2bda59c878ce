package app.api

import j10.f0_2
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
    suspend fun uploadFile(@Url uploadUrl: String, @Body body: f0_2)
}
