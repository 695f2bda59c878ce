/*
 * Groups a flow's elements into lists of at most maxSize. A producer collects the source into a
 * channel buffered to maxSize, and a loop selects between upstream completion and an intervalMs
 * timeout. Each branch drains what is already buffered and sends it only if non-empty. A timeout
 * keeps the loop going, and completion ends it after one last drain.
 */
package com.raltetia.core.coroutine

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

@OptIn(ObsoleteCoroutinesApi::class)
@FlowPreview
@ExperimentalCoroutinesApi
fun <T> Flow<T>.chunk(intervalMs: Long, maxSize: Int): Flow<List<T>> =
    channelFlow {
        coroutineScope {
            // Completed by the producer once the source is fully collected, giving the select a
            // completion event to join on.
            val upstreamCollection = Job()

            val upstream = produce(capacity = maxSize) {
                this@chunk.collect { channel.send(it) }
                upstreamCollection.complete()
            }

            do {
                val again = select<Boolean> {
                    upstreamCollection.onJoin {
                        val collection = upstream.drainAll(maxSize = maxSize)
                        if (collection.isNotEmpty()) send(collection)
                        false
                    }

                    onTimeout(intervalMs) {
                        val collection = upstream.drainAll(maxSize = maxSize)
                        if (collection.isNotEmpty()) send(collection)
                        true
                    }
                }
            } while (again)
        }
    }

/**
 * Takes elements without suspending until maxSize are gathered or nothing is buffered. With
 * maxSize 3 and 5 buffered, it returns the first 3.
 */
private tailrec fun <T> ReceiveChannel<T>.drainAll(
    accumulator: MutableList<T> = mutableListOf(),
    maxSize: Int,
): MutableList<T> {
    return when {
        maxSize == accumulator.size -> accumulator
        else -> {
            val value = tryReceive()
            when {
                // A channel closed with a cause rethrows that cause, while an empty or normally
                // closed channel returns what was gathered.
                value.isFailure -> value.exceptionOrNull()?.run { throw this }
                    ?: accumulator
                else -> {
                    accumulator.add(value.getOrThrow())
                    drainAll(accumulator, maxSize)
                }
            }
        }
    }
}
