package com.ixlelix.model.dto

/**
 *  This class represents the result of an upload
 *
 */
sealed class UploadResultDTO {
    /*  Success as a result of an upload*/
    data class Success(
        val id: String,
        val uploadUrl: String
    ) : UploadResultDTO()


    /*  Failure as a result of an upload*/
    data class Failure(
        val id: String,
        val uploadUrl: String
    ) : UploadResultDTO()

    /*  Deleted as a result of deleting an upload*/
    data class Deleted(
        val id: String,
        val uploadUrl: String
    ) : UploadResultDTO()
}
