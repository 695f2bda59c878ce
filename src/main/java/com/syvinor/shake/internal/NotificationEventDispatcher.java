/*
 * Filters incoming notification events and records the ones that pass as activity-history entries
 * on a background executor. handleEvent drops null events, returns early when the flag provider
 * reports the feature disabled, and lets the filter transform or drop the event. It then passes
 * any non-null result to recordEvent. recordEvent checks the flag again and queues work that
 * optionally redacts the event, maps it to a history entry, stamps it with the clock's time and
 * inserts it through the DAO.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent;
import com.syvinor.shake.internal.domain.models.NotificationEvent;

import java.util.concurrent.ExecutorService;

public class NotificationEventDispatcher {

    private final ShakeDao historyStore;
    private final Clock clock;
    private final FeatureFlagProvider settings;
    private final NotificationEventFilter eventFilter;
    private final ExecutorService executor;
    private final SensitiveDataRedactor notificationStore;
    private final NotificationEventMapper historyMapper;

    public NotificationEventDispatcher(ShakeDao historyStore,
                                       Clock clock,
                                       FeatureFlagProvider settings,
                                       NotificationEventFilter eventFilter,
                                       ExecutorService executor,
                                       SensitiveDataRedactor notificationStore,
                                       NotificationEventMapper historyMapper) {
        this.historyStore = historyStore;
        this.clock = clock;
        this.settings = settings;
        this.eventFilter = eventFilter;
        this.executor = executor;
        this.notificationStore = notificationStore;
        this.historyMapper = historyMapper;
    }

    public void handleEvent(NotificationEvent event) {
        if (event == null) return;

        if (!settings.isEnabled()) return;

        // A null result from the filter means the event is discarded and nothing is queued.
        NotificationEvent newEvent = eventFilter.filter(event);

        if (newEvent != null) {
            recordEvent(newEvent);
        }
    }

    public void recordEvent(final NotificationEvent notificationEvent) {
        // The flag is checked again because recordEvent is public and can be called directly,
        // without going through handleEvent.
        if (notificationEvent == null || !settings.isEnabled()) return;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The store flag is read on the worker thread when the task runs, not when the
                // event arrives.
                if (settings.isStoreEnabled()) {
                    // Redaction runs before mapping, so the mapper sees the event after redaction.
                    notificationStore.redactNotificationEvent(notificationEvent);
                }

                ActivityHistoryEvent historyEvent = historyMapper.toResource(notificationEvent);
                // Replaces any timestamp the mapper set, so the entry records when the executor
                // processed it, not when handleEvent was called.
                historyEvent.setTimestamp(clock.now());

                historyStore.insertActivityEvent(historyEvent);
            }
        });

    }

}
