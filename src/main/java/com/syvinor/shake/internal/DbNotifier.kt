/*
 * Extension that flips a Boolean state flow, so collectors receive the negated value.
 */
@file:JvmName("DbNotifier")

package com.syvinor.shake.internal

import kotlinx.coroutines.flow.MutableStateFlow

fun MutableStateFlow<Boolean>.toggle() {
    this.value = !this.value;
}
