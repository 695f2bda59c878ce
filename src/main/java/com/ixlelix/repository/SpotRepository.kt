package com.ixlelix.repository

import javax.inject.Inject

/**
 * The spot screens' repository (spot details, the results list); they are handed one and call
 * nothing on it.
 */
class SpotRepository @Inject constructor()
