/*
 * Writes ReservationRedemptionInstruction objects, each holding three optional strings, to the
 * store through a native cursor. put sends all three strings in a single collect call that also
 * carries the current id and returns the stored id, which is then written back to the entity.
 * Factory builds one cursor per transaction.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import io.objectbox.internal.CursorFactory;

// Database entity cursor class for ReservationRedemptionInstruction:
public final class ReservationRedemptionInstructionCursor extends Cursor<ReservationRedemptionInstruction> {
	private static final ReservationRedemptionInstruction_.ReservationRedemptionInstructionIdGetter ID_GETTER = ReservationRedemptionInstruction_.__ID_GETTER;

	/**
	 * Property ids 2, 3 and 4 from ReservationRedemptionInstruction_; the id property has 1.
	 */
	private static final int __ID_imageId = ReservationRedemptionInstruction_.imageId.id;
	private static final int __ID_imageVersion = ReservationRedemptionInstruction_.imageVersion.id;
	private static final int __ID_text = ReservationRedemptionInstruction_.text.id;

	public ReservationRedemptionInstructionCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, ReservationRedemptionInstruction_.__INSTANCE, boxStore);
	}

	@Override
	public long getId(ReservationRedemptionInstruction entity) {
		return ID_GETTER.getId(entity);
	}

	@Override
	public final long put(ReservationRedemptionInstruction entity) {
		String imageId = entity.getImageId();
		// A null string gets id 0, so it fills no property.
		int __id1 = imageId != null ? __ID_imageId : 0;
		String imageVersion = entity.getImageVersion();
		int __id2 = imageVersion != null ? __ID_imageVersion : 0;
		String text = entity.getText();
		int __id3 = text != null ? __ID_text : 0;

		// Only the first three string slots are used; the fourth string slot and every numeric
		// slot are padded with 0 or null.
		long __assignedId = Cursor.collect313311(cursor, entity.getId(), 3, __id1, imageId, __id2, imageVersion, __id3, text, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0);
		// The id returned by the store replaces the entity's id, so a new instruction learns the
		// id it was assigned.
		entity.setId(__assignedId);
		return __assignedId;
	}

	static final class Factory implements CursorFactory<ReservationRedemptionInstruction> {
		@Override
		public Cursor<ReservationRedemptionInstruction> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
			return new ReservationRedemptionInstructionCursor(tx, cursor, boxStore);
		}
	}
}
