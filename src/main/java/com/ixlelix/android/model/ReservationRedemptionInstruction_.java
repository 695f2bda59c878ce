/*
 * Describes the ReservationRedemptionInstruction entity to ObjectBox: its database and entity
 * names, entity id 9, the Java class, the cursor factory, the id getter and its four properties.
 * The static Property objects carry the property ids that the cursor class copies into its own
 * constants, so changing an id here changes what put writes. Each getter returns one of these
 * static fields or a literal of the same value.
 */
package com.ixlelix.android.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ReservationRedemptionInstruction_ implements EntityInfo<ReservationRedemptionInstruction> {

	public static final String __DB_NAME = "ReservationRedemptionInstruction";
	public static final int __ENTITY_ID = 9;
	public static final String __ENTITY_NAME = "ReservationRedemptionInstruction";
	public static final Class<ReservationRedemptionInstruction> __ENTITY_CLASS = ReservationRedemptionInstruction.class;
	public static final CursorFactory<ReservationRedemptionInstruction> __CURSOR_FACTORY = new ReservationRedemptionInstructionCursor.Factory();
	static final ReservationRedemptionInstructionIdGetter __ID_GETTER = new ReservationRedemptionInstructionIdGetter();
	// Must be initialized before the properties, which reference it.
	public static final ReservationRedemptionInstruction_ __INSTANCE = new ReservationRedemptionInstruction_();

	/**
	 * The arguments are ordinal, property id, Java type and name. The id property also passes true
	 * and its database name, which marks it as the object's id.
	 */
	public static final Property id = new Property(__INSTANCE, 0, 1, long.class, "id", true, "id");

	public static final Property imageId = new Property(__INSTANCE, 1, 2, String.class, "imageId");

	public static final Property imageVersion = new Property(__INSTANCE, 2, 3, String.class, "imageVersion");

	public static final Property text = new Property(__INSTANCE, 3, 4, String.class, "text");

	/**
	 * Listed in ordinal order, 0 to 3, matching the second argument of each Property.
	 */
	public static final Property[] __ALL_PROPERTIES = {id, imageId, imageVersion, text};

	public static final Property __ID_PROPERTY = id;

	@Override
	public String getDbName() {
		return "ReservationRedemptionInstruction";
	}

	@Override
	public Property[] getAllProperties() {
		return __ALL_PROPERTIES;
	}

	public Property getIdProperty() {
		return __ID_PROPERTY;
	}

	@Override
	public CursorFactory<ReservationRedemptionInstruction> getCursorFactory() {
		return __CURSOR_FACTORY;
	}

	@Override
	public Class<ReservationRedemptionInstruction> getEntityClass() {
		return __ENTITY_CLASS;
	}

	@Override
	public int getEntityId() {
		// Returns the literal 9, the same value as __ENTITY_ID, so the two must change together.
		return 9;
	}

	@Override
	public String getEntityName() {
		return "ReservationRedemptionInstruction";
	}

	@Override
	public IdGetter<ReservationRedemptionInstruction> getIdGetter() {
		return __ID_GETTER;
	}

	/**
	 * Reads the id through the entity's own getId; the cursor's getId uses this getter.
	 */
	static final class ReservationRedemptionInstructionIdGetter implements IdGetter<ReservationRedemptionInstruction> {
		@Override
		public long getId(ReservationRedemptionInstruction object) {
			return object.getId();
		}
	}
}
