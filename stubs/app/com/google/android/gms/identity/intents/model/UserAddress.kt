package com.google.android.gms.identity.intents.model

/**
 * Stand-in for Google Pay's billing address (com.google.android.gms:play-services-wallet is not
 * served by the registry): the member GooglePayLauncher reads from a card's billing address.
 */
class UserAddress internal constructor(val name: String?)
