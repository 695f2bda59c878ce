/*
 * Builds a new resource from a notification event, copying its title and description and stamping
 * it with the clock's current time.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.domain.models.NotificationEvent;
import com.syvinor.shake.internal.domain.models.NotificationEventResource;

public class NotificationEventMapper {

    private final Clock clock;


    public NotificationEventMapper(Clock clock) {
        this.clock = clock;
    }

    /**
     * event must be non-null, because its getters are called without a check.
     */
    public NotificationEventResource toResource(NotificationEvent event) {
        NotificationEventResource resource = new NotificationEventResource();

        resource.setTimestamp(clock.now());
        resource.setTitle(event.getTitle());
        resource.setDescription(event.getDescription());

        return resource;
    }
}
