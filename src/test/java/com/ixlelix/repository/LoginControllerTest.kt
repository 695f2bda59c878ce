package com.ixlelix.repository

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * E-mail and password sign-in as the login screens run it: LoginController.signIn against the
 * backend stand-in's oauth2/access_token and users/me, the session kept on the app's system
 * account and the user stored by UserRepository.
 */
@RunWith(RobolectricTestRunner::class)
class LoginControllerTest {

    private lateinit var app: StubbedNetwork
    private lateinit var userRepository: UserRepository
    private lateinit var loginController: LoginController

    @Before
    fun setUp() {
        app = StubbedNetwork()
        userRepository = app.userRepository
        loginController = app.loginController
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun signInStoresTheSessionOnTheAccountAndTheUser() {
        val user = loginController.signIn("demo@example.com", "password").blockingGet()

        assertEquals("demo@example.com", user.emailAddress)
        assertTrue(loginController.isLoggedIn())
        assertEquals("demo@example.com", loginController.currentAccount()?.name)
        val network = loginController.currentAuthNetwork()!!
        assertEquals(0, network.networkType)
        assertTrue(network.accessToken.isNotEmpty())
        assertEquals(user.userId, userRepository.getCurrentUser().userId)
        assertFalse(userRepository.getCurrentUser().isGuest)
    }

    @Test
    fun wrongPasswordIsRefusedAndSignsNobodyIn() {
        loginController.signIn("demo@example.com", "not-the-password").test()
            .await()
            .assertError(LoginController.LoginRefusedException::class.java)

        assertFalse(loginController.isLoggedIn())
        assertTrue(userRepository.getCurrentUser().isGuest)
    }

    /** A renewal that gets no answer (the network gone) stores nothing and throws nothing into the caller's interceptor. */
    @Test
    fun aRenewalThatGetsNoAnswerKeepsTheSessionAsItWas() {
        loginController.signIn("demo@example.com", "password").blockingGet()
        val before = loginController.currentAuthNetwork()!!
        app.backend.stop()

        loginController.refreshToken(before)

        assertEquals(before.accessToken, loginController.currentAuthNetwork()!!.accessToken)
    }
}
