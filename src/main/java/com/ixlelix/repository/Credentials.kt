/*
 * Builds an Auth0 client from app config, exposes the login prompt parameter name and value, and
 * reads claims by decoding the ID token afresh on every call.
 */
package com.ixlelix.repository

import com.auth0.android.Auth0
import com.auth0.android.jwt.JWT
import com.auth0.android.result.Credentials
import app.config.Auth0Config

private const val promptKey = "prompt"
private const val loginPromptValue = "login"
private const val emailClaim = "email"
private const val justCreatedClaim = "https://api.ixlelix.com/claims/just_created"

val getPromptKey: String
  get() = promptKey

val getLoginPromptValue: String
  get() = loginPromptValue

fun Auth0Config.toAuthCredentials(): Auth0 = Auth0(this.clientId, this.domain)

/**
 * Reads the email claim from the ID token; empty when the token has none.
 */
fun Credentials.getEmail(): String = JWT(this.idToken).getClaim(emailClaim).asString().orEmpty()

/**
 * True only when the namespaced claim is present and reads as true; a missing or non-boolean claim
 * gives false.
 */
val Credentials.isJustCreated: Boolean
  get() = JWT(this.idToken).getClaim(justCreatedClaim).asBoolean() == true
