package com.raltetia.network.model

import kotlinx.serialization.Serializable

// holds the state styling blocks for a text style
@Serializable
data class BasicTextElements (
    val own: List<BasicStateStylingBlock<BasicTextStyle>>
)
