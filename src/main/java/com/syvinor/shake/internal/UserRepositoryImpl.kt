/*
 * Keeps one local user record in ShakeDao and syncs it with ShakeApi. Local edits to the end user
 * id or metadata are written back with synced set to false. registerUser and updateUser send the
 * record to the API, copy the server's values back and set synced to true. Both requests carry the
 * value from shakePrefs.reportStore. Reads turn DbUser into User through the mapper.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.api.models.RegisterUserRequest
import com.syvinor.shake.internal.data.api.models.RegisterUserResponse
import com.syvinor.shake.internal.data.api.models.UpdateUserRequest
import com.syvinor.shake.internal.data.db.models.DbUser
import com.syvinor.shake.internal.domain.models.User
import coroutines.CoroutineDispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal class UserRepositoryImpl(
    private val db: ShakeDao,
    private val api: ShakeApi,
    private val mapper: TicketMapper,
    private val shakePrefs: ShakePrefs,
) : UserRepository {

    override fun getUser(): User? {
        val dbUser: DbUser? = db.getUser()

        if (dbUser == null) {
            return null
        } else {
            return mapper.toUser(dbUser)
        }
    }

    override fun observeUser(): Flow<User> {
        // The DAO's flow and the mapping to User both run on the io dispatcher.
        return db.observeUser().map { mapper.toUser(it) }.flowOn(CoroutineDispatchers.io())
    }

    override suspend fun updateEndUserId(newId: String?) {
        // A stored user must exist here, since the result is used without a null check. The same
        // holds for setMetadata, setSynced, registerUser and updateUser.
        val dbUser = db.getUser()
        dbUser.endUserId = newId
        dbUser.synced = false

        db.insertUser(dbUser)
    }

    override suspend fun createUser(endUserId: String?) {
        // A new record has no userId, so hasUserId stays false until registerUser stores one.
        val dbUser = DbUser()
        dbUser.endUserId = endUserId
        dbUser.synced = false

        db.insertUser(dbUser)
    }

    override suspend fun hasUserId(): Boolean {
        val user = db.getUser()
        // This is true only when a user exists and its userId is neither null nor empty.
        return !user?.userId.isNullOrEmpty()
    }

    override suspend fun setMetadata(metadata: Map<String, String>) {
        val dbUser = db.getUser()
        dbUser.metadata = metadata
        dbUser.synced = false

        db.insertUser(dbUser)
    }

    override suspend fun setSynced(synced: Boolean) {
        val dbUser = db.getUser()
        dbUser.synced = synced

        db.insertUser(dbUser)
    }

    override suspend fun registerUser() {
        val dbUser = db.getUser()

        val apiUser: RegisterUserResponse = api.registerUser(
            RegisterUserRequest(
                dbUser.endUserId,
                dbUser.metadata,
                shakePrefs.reportStore.value
            )
        )

        // Server values replace the local ones. A null endUserId becomes "" and null metadata
        // becomes an empty map.
        dbUser.userId = apiUser.id
        dbUser.endUserId = apiUser.endUserId ?: ""
        dbUser.metadata = apiUser.metadata ?: HashMap()
        dbUser.synced = true

        db.insertUser(dbUser)
    }

    override suspend fun registerPushToken() {
        // Local users are cleared before the API call, so they are removed even if the remote
        // delete fails.
        db.clearUsers()

        // Remove the user from the API too when a report id is stored
        try {
            val reportId = shakePrefs.reportStore.value
            // The remote delete is skipped when the stored report id is null or blank.
            if (!reportId.isNullOrBlank()) api.deleteUser(reportId)
        } catch (e: Exception) {
            // Failures are ignored
        }
    }

    override suspend fun fetchUser(): User? {
        val dbUser: DbUser = db.getUser() ?: return null
        return mapper.toUser(dbUser)
    }

    override suspend fun updateUser() {
        val dbUser = db.getUser()

        val response = api.updateUser(
            dbUser.userId,
            UpdateUserRequest(
                dbUser.endUserId,
                dbUser.metadata,
                shakePrefs.reportStore.value
            )
        )
        // Any response other than a success with a body or a 403 leaves the record untouched, so
        // its synced flag keeps its current value.
        when {
            response.isSuccessful && response.body() != null -> {
                val apiUser = response.body()

                dbUser.userId = apiUser?.id
                dbUser.endUserId = apiUser?.endUserId ?: ""
                dbUser.metadata = apiUser?.metadata ?: HashMap()
                dbUser.synced = true

                db.insertUser(dbUser)
            }
            // On 403 the local fields are kept as they are, and only synced is set to true.
            response.code() == 403 -> {
                ShakeLogger.logInfo("Cannot update user, username already exists. Marking user as synced...")

                dbUser.synced = true

                db.insertUser(dbUser)
            }
        }
    }
}
