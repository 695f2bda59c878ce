package com.ixlelix.repository

import auth.AuthAccount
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

fun Auth0Config.toAuthCredentials(): AuthAccount = AuthAccount.create(this.clientId, this.domain)

/**
 * Reads the email claim from the token returned by c().
 */
fun Credentials.getEmail(): String = JWT(this.c()).f(emailClaim).b()

/**
 * Only a claim equal to true counts; a missing or non-boolean claim gives false.
 */
fun Credentials.isJustCreated(): Boolean =
  JWT(this.c()).f(justCreatedClaim).c() == true
