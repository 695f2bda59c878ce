package com.ixlelix.android.viewmodel;

import com.ixlelix.model.dto.EventDTO;
import com.ixlelix.model.dto.ParkingWindowDTO;

import app.quote.model.EventModel;
import app.quote.model.ParkingWindowModel;

public abstract class EventMapper {

  public static final EventModel toDomain(EventDTO input) {
    return EventMapper.mapEvent(input);
  }

  private static final EventModel mapEvent(EventDTO input) {
    long id = input.getId();
    String title = input.getTitle();
    String starts = input.getStarts();
    String ends = input.getEnds();
    long destinationId = input.getDestinationId();
    ParkingWindowDTO parkingWindowDto = input.getParkingWindow();
    // A missing parking window stays null in the model. The input itself must be non-null, because
    // getId is called on it first.
    ParkingWindowModel parkingWindow = parkingWindowDto != null
        ? new ParkingWindowModel(parkingWindowDto.getStarts(), parkingWindowDto.getEnds())
        : null;
    return new EventModel(
        id,
        title,
        starts,
        ends,
        destinationId,
        parkingWindow);
  }

}
