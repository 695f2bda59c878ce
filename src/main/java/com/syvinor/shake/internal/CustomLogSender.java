/*
 * Queues custom log messages for storage through ShakeDao on an executor, dropping them when
 * custom logs are disabled or the level or message is null.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.LogLevel;
import com.syvinor.shake.internal.domain.models.CustomLogEvent;

import java.util.concurrent.ExecutorService;

public class CustomLogSender {

    private final ShakeDao eventSender;
    private final Clock timeProvider;
    private final FeatureFlagProvider settings;
    private final ExecutorService executor;

    public CustomLogSender(ShakeDao eventSender,
                           Clock timeProvider, FeatureFlagProvider settings, ExecutorService executor) {
        this.eventSender = eventSender;
        this.timeProvider = timeProvider;
        this.executor = executor;
        this.settings = settings;
    }

    public void log(final LogLevel level, final String message) {
        if (!settings.isCustomLogsEnabled()) {
            return;
        }

        if (level == null || message == null) {
            return;
        }

        // Truncation with the limit 5 * 1024 = 5120 runs on the caller's thread, before the task
        // is queued.
        final String truncateMessage = StringUtils.truncate(message, 5 * 1024);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                final CustomLogEvent logEvent = new CustomLogEvent();
                logEvent.setLevel(levelName(level));
                logEvent.setMessage(truncateMessage);
                // The timestamp is read when the task runs on the executor, not when log was
                // called, so any queue delay shifts it.
                logEvent.setTimestamp(currentTimestamp());

                eventSender.insertCustomLog(logEvent);
            }
        });
    }

    private String levelName(LogLevel level) {
        // E.g. a level whose toString is "Debug" or "debug" is stored as "DEBUG".
        return level.toString().toUpperCase();
    }

    private String currentTimestamp() {
        return timeProvider.getTimestamp();
    }
}
