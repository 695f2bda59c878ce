/*
 * Upgrades a local Realm database schema, step by step, from whatever version it was stored at.
 * Each call to the public migrate fills a map from step number to a schema-editing lambda, then
 * walks the map in insertion order. A shared counter starts at the stored version, and the private
 * migrate helper runs a lambda only when its key equals the counter, then bumps the counter, so
 * every step from the stored version to the last key runs in a chain. Small extension helpers turn
 * most edits into no-ops when the schema already has the target shape, and classes are found by
 * their model classes' simple names.
 */
package com.ixlelix.android.realm

import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration
import io.realm.RealmObjectSchema
import io.realm.RealmSchema
import io.realm.e0_2
import java.util.Date
import timber.log.Timber

/**
 * Realm calls migrate once when the stored schema version is lower than the configured one;
 * everything the class does happens inside that call, and the two private fields below carry state
 * only for its duration.
 */
class IxleLixMigration : RealmMigration {

    /**
     * Running step counter. The public migrate sets it from the stored version, and the private
     * migrate helper raises it after each step it runs, so the next map key can match. Example:
     * stored version 53 runs steps 53, 54 and 55 and leaves the counter at 56.
     */
    private var version = 0L
    /**
     * Step number to schema edit. mutableMapOf keeps insertion order, and keys are put in
     * ascending order, so the walk at the end visits 0, 1, 2 and so on. Each migrate call
     * reassigns every key, so the lambdas capture that call's schema; the map is not cleared
     * between calls.
     */
    private val migrations: MutableMap<Long, () -> Unit> = mutableMapOf()

    @Suppress("detekt.ComplexMethod")
    override fun migrate(realm: DynamicRealm, version: Long, newVersion: Long) {
        // All steps edit this one RealmSchema, which their lambdas capture. Edits made by one step
        // are seen by the next, which is why later steps can fetch classes created earlier with
        // schema.get.
        val schema = realm.schema
        // Must be set before the loop at the end, because the private helper compares each key
        // against this field and not against the parameter.
        this.version = version

        // Step 0 creates the profile model. Integration and ExpenseFrequency come first because
        // UserProfile's integrations list and expenseFrequency link need their schemas. Each field
        // is added only if it is absent. The boxed javaObjectType classes make the Realm fields
        // nullable, whereas primitive classes would be stored as required.
        migrations[0] = {
            val integrationSchema = createTable<Integration>(schema)
            if (!integrationSchema.hasField("id")) {
                integrationSchema.addField("id", Long::class.javaObjectType)
            }
            if (!integrationSchema.hasField("integrationStatus")) {
                // integrationStatus and integrationType stay optional until step 10 makes both
                // required.
                integrationSchema.addField("integrationStatus", String::class.java)
            }
            if (!integrationSchema.hasField("integrationType")) {
                integrationSchema.addField("integrationType", String::class.java)
            }
            if (!integrationSchema.hasField("lastSynced")) {
                integrationSchema.addField("lastSynced", Long::class.javaObjectType)
            }

            val expenseFrequencySchema = createTable<ExpenseFrequency>(schema)
            if (!expenseFrequencySchema.hasField("weeklyEnabled")) {
                expenseFrequencySchema.addField("weeklyEnabled", Boolean::class.javaObjectType)
            }
            if (!expenseFrequencySchema.hasField("monthlyEnabled")) {
                expenseFrequencySchema.addField("monthlyEnabled", Boolean::class.javaObjectType)
            }
            if (!expenseFrequencySchema.hasField("lastSynced")) {
                expenseFrequencySchema.addField("lastSynced", Long::class.javaObjectType)
            }

            val userProfileSchema = createTable<UserProfile>(schema)
            if (!userProfileSchema.hasField("id")) {
                userProfileSchema.addField("id", Long::class.javaObjectType)
            }
            if (!userProfileSchema.hasField("email")) {
                userProfileSchema.addField("email", String::class.java)
            }
            if (!userProfileSchema.hasField("defaultCardId")) {
                // defaultCardId starts as a nullable Long; step 52 turns it into text through a
                // temporary field.
                userProfileSchema.addField("defaultCardId", Long::class.javaObjectType)
            }
            if (!userProfileSchema.hasField("profileType")) {
                userProfileSchema.addField("profileType", String::class.java)
            }
            userProfileSchema.addRealmListField("integrations", integrationSchema)
            userProfileSchema.addRealmObjectField("expenseFrequency", expenseFrequencySchema)
        }

        // Step 1 builds the card model in dependency order: WorkAddress first, then CommuterInfo
        // that links to it, then CreditCard that links to CommuterInfo. Each create must come
        // before the link that uses its returned schema.
        migrations[1] = {
            val workAddressSchema = createTable<WorkAddress>(schema)
            if (!workAddressSchema.hasField("city")) {
                workAddressSchema.addField("city", String::class.java)
            }
            if (!workAddressSchema.hasField("latitude")) {
                workAddressSchema.addField("latitude", Double::class.javaObjectType)
            }
            if (!workAddressSchema.hasField("longitude")) {
                workAddressSchema.addField("longitude", Double::class.javaObjectType)
            }
            if (!workAddressSchema.hasField("streetAddress")) {
                workAddressSchema.addField("streetAddress", String::class.java)
            }
            if (!workAddressSchema.hasField("state")) {
                workAddressSchema.addField("state", String::class.java)
            }
            if (!workAddressSchema.hasField("zipcode")) {
                // The four text address fields here (city, state, streetAddress and zipcode)
                // become required in step 10.
                workAddressSchema.addField("zipcode", String::class.java)
            }

            val commuterInfoSchema = createTable<CommuterInfo>(schema)
            if (!commuterInfoSchema.hasField("cardAdministrator")) {
                // cardAdministrator is made required in step 10 and optional again in step 44.
                commuterInfoSchema.addField("cardAdministrator", String::class.java)
            }
            commuterInfoSchema.addRealmObjectField("workAddress", workAddressSchema)

            val creditCardSchema = createTable<CreditCard>(schema)
            if (!creditCardSchema.hasField("abbreviation")) {
                creditCardSchema.addField("abbreviation", String::class.java)
            }
            if (!creditCardSchema.hasField("label")) {
                creditCardSchema.addField("label", String::class.java)
            }
            if (!creditCardSchema.hasField("cardId")) {
                // cardId becomes the primary key only when the field is new, so a cardId that
                // already existed keeps the attributes it had. Step 52 moves the key to the text
                // field cardExternalId.
                creditCardSchema.addField("cardId", Long::class.javaObjectType, FieldAttribute.PRIMARY_KEY)
            }
            if (!creditCardSchema.hasField("type")) {
                creditCardSchema.addField("type", String::class.java)
            }
            if (!creditCardSchema.hasField("lastFour")) {
                creditCardSchema.addField("lastFour", String::class.java)
            }
            if (!creditCardSchema.hasField("expirationMonth")) {
                creditCardSchema.addField("expirationMonth", String::class.java)
            }
            if (!creditCardSchema.hasField("expirationYear")) {
                creditCardSchema.addField("expirationYear", String::class.java)
            }
            if (!creditCardSchema.hasField("businessAccountId")) {
                creditCardSchema.addField("businessAccountId", Long::class.javaObjectType)
            }
            if (!creditCardSchema.hasField("isAndroidPay")) {
                creditCardSchema.addField("isAndroidPay", Boolean::class.javaObjectType)
            }
            creditCardSchema.addRealmObjectField("commuterInfo", commuterInfoSchema)
            if (!creditCardSchema.hasField("mUserId")) {
                creditCardSchema.addField("mUserId", Long::class.javaObjectType)
            }
            creditCardSchema.setNullable("mUserId", true)
        }

        // Step 2 is the largest. It gives UserProfile a primary key, then creates the facility,
        // reservation, search and user classes. The order follows the links: RealmString and the
        // address, image, period and hours classes exist before Facility, and Facility exists
        // before Reservation and User link to it. AmenityResponse and CustomerSupportPhoneNumber
        // are created from literal names rather than model classes, and steps 9 and 5 remove them
        // again.
        migrations[2] = {
            schema.get(UserProfile::class.java.simpleName)
                ?.apply {
                    // The primary key goes on the nullable Long id that step 0 added. If
                    // UserProfile is not in the schema, schema.get returns null and the whole
                    // block is skipped.
                    addPrimaryKey("id")
                }
            val realmStringSchema = createTable<RealmString>(schema)
                .apply {
                    // RealmString wraps one text value. It is the element class of every string
                    // list in this and later steps (types, restrictions, shareOptions, bins,
                    // socialAuthProviders, supportedFeeTypes), so it must exist before any of
                    // them.
                    if (!hasField("value")) {
                        addField("value", String::class.java)
                    }
                }
            val licensePlateSchema = createTable<LicensePlate>(schema)
                ?.apply {
                    // In step 13, mDefault is replaced by defaultPlate, whose values are copied
                    // over before the old field is removed.
                    if (!hasField("mDefault")) addField("mDefault", Boolean::class.javaObjectType)
                    // id is created here as the primary key, so on databases that ran this step,
                    // step 13's mId-to-id block finds no mId and skips itself.
                    if (!hasField("id")) addField("id", Long::class.javaObjectType, FieldAttribute.PRIMARY_KEY)
                    if (!hasField("userId")) addField("userId", Long::class.javaObjectType)
                    if (!hasField("plateNumber")) addField("plateNumber", String::class.java)
                }
            val redemptionSchema = createTable<RedemptionInstruction>(schema)
                ?.apply {
                    if (!hasField("id")) addField("id", Long::class.javaObjectType, FieldAttribute.PRIMARY_KEY)
                    if (!hasField("illustrationId")) addField("illustrationId", String::class.java)
                    if (!hasField("illustrationVersion")) addField("illustrationVersion", String::class.java)
                    // mLocalId and mPosition are dropped again in step 14.
                    if (!hasField("mLocalId")) addField("mLocalId", Long::class.javaObjectType)
                    if (!hasField("mPosition")) addField("mPosition", Int::class.javaObjectType)
                    if (!hasField("text")) addField("text", String::class.java)
                }

            val facilityAddress = createTable<FacilityAddress>(schema)
                ?.apply {
                    // Unprefixed names are used from the start, so on databases that ran this
                    // step, step 27's renames from the m-prefixed names find nothing to do.
                    if (!hasField("city")) addField("city", String::class.java)
                    if (!hasField("id")) addField("id", Long::class.javaObjectType, FieldAttribute.PRIMARY_KEY)
                    if (!hasField("latitude")) addField("latitude", Double::class.javaObjectType)
                    if (!hasField("longitude")) addField("longitude", Double::class.javaObjectType)
                    if (!hasField("state")) addField("state", String::class.java)
                    if (!hasField("streetAddress")) addField("streetAddress", String::class.java)
                    if (!hasField("zipCode")) addField("zipCode", String::class.java)
                    // types reuses RealmString as the element class of a string list.
                    addRealmListField("types", realmStringSchema)
                }

            val facilityImage = createTable<FacilityImage>(schema)
                ?.apply {
                    // These m-prefixed names are the ones step 38 renames to id, version, centerX
                    // and centerY; mId is a text primary key.
                    if (!hasField("mCenterX")) addField("mCenterX", Int::class.javaObjectType)
                    if (!hasField("mCenterY")) addField("mCenterY", Int::class.javaObjectType)
                    if (!hasField("mId")) addField("mId", String::class.java, FieldAttribute.PRIMARY_KEY)
                    if (!hasField("mVersion")) addField("mVersion", String::class.java)
                }

            val amenityResponse = schema.create("AmenityResponse")
                ?.apply {
                    // Facility.mAmenities links here. Step 9 removes that link and then this
                    // class.
                    if (!hasField("coveredParking")) addField("coveredParking", Boolean::class.javaObjectType)
                    if (!hasField("evCharging")) addField("evCharging", Boolean::class.javaObjectType)
                    if (!hasField("handicapAccessible")) addField("handicapAccessible", Boolean::class.javaObjectType)
                    if (!hasField("inAndOut")) addField("inAndOut", Boolean::class.javaObjectType)
                    if (!hasField("multipleDay")) addField("multipleDay", Boolean::class.javaObjectType)
                    if (!hasField("onSiteStaff")) addField("onSiteStaff", Boolean::class.javaObjectType)
                    if (!hasField("shuttleAvailable")) addField("shuttleAvailable", Boolean::class.javaObjectType)
                    if (!hasField("tailgatingPermitted")) addField("tailgatingPermitted", Boolean::class.javaObjectType)
                    if (!hasField("twentyFourSeven")) addField("twentyFourSeven", Boolean::class.javaObjectType)
                    if (!hasField("valet")) addField("valet", Boolean::class.javaObjectType)
                    // mAmenitiesList is a string list inside AmenityResponse, so it goes away with
                    // the class in step 9.
                    addRealmListField("mAmenitiesList", realmStringSchema)
                }

            val operationPeriodSchema = createTable<OperationPeriod>(schema)
                ?.apply {
                    // The fields already use the unprefixed names that step 4's renames target, so
                    // on these databases those renames find the new name taken and do nothing.
                    // startTime and endTime become required in step 10 and optional again in step
                    // 40.
                    if (!hasField("endDayInt")) addField("endDayInt", Int::class.javaObjectType)
                    if (!hasField("endTime")) addField("endTime", String::class.java)
                    if (!hasField("endTimeFormatted")) addField("endTimeFormatted", String::class.java)
                    if (!hasField("hoursType")) addField("hoursType", String::class.java)
                    if (!hasField("startDayInt")) addField("startDayInt", Int::class.javaObjectType)
                    if (!hasField("startTime")) addField("startTime", String::class.java)
                    if (!hasField("startTimeFormatted")) addField("startTimeFormatted", String::class.java)
                }

            val hoursOfOperationSchema = createTable<HoursOfOperation>(schema)
                ?.apply {
                    // HoursOfOperation holds only links, so RealmString and OperationPeriod have
                    // to be created above it.
                    addRealmListField("text", realmStringSchema)
                    addRealmListField("periods", operationPeriodSchema)
                }

            val facilitySchema = createTable<Facility>(schema)
                ?.apply {
                    // Facility links to five classes created above. Its m-prefixed fields
                    // mLocalId, mMobilePassEnabled and mTimeZone are the ones step 16 removes or
                    // renames to isMobilePassEnabled and timeZoneString.
                    if (!hasField("id")) addField("id", Long::class.javaObjectType, FieldAttribute.PRIMARY_KEY)
                    if (!hasField("address")) addField("address", String::class.java)
                    if (!hasField("barcodeType")) addField("barcodeType", String::class.java)
                    if (!hasField("city")) addField("city", String::class.java)
                    if (!hasField("description")) addField("description", String::class.java)
                    if (!hasField("displayPriceOnReceipt")) {
                        addField(
                            "displayPriceOnReceipt",
                            Boolean::class.javaObjectType
                        )
                    }
                    if (!hasField("gettingHere")) addField("gettingHere", String::class.java)
                    if (!hasField("heightRestriction")) addField("heightRestriction", Int::class.javaObjectType)
                    if (!hasField("lastUpdated")) addField("lastUpdated", Long::class.javaObjectType)
                    if (!hasField("mLocalId")) addField("mLocalId", Long::class.javaObjectType)
                    if (!hasField("latitude")) addField("latitude", Double::class.javaObjectType)
                    if (!hasField("longitude")) addField("longitude", Double::class.javaObjectType)
                    if (!hasField("mMobilePassEnabled")) {
                        addField(
                            "mMobilePassEnabled",
                            Boolean::class.javaObjectType
                        )
                    }
                    if (!hasField("oversizeDescription")) addField("oversizeDescription", String::class.java)
                    if (!hasField("oversizeFee")) addField("oversizeFee", Int::class.javaObjectType)
                    if (!hasField("state")) addField("state", String::class.java)
                    if (!hasField("mTimeZone")) addField("mTimeZone", String::class.java)
                    if (!hasField("title")) addField("title", String::class.java)
                    if (!hasField("zipCode")) addField("zipCode", String::class.java)
                    addRealmListField("addresses", facilityAddress)
                    // This link has to be removed before AmenityResponse itself; step 9 does both
                    // in that order.
                    addRealmObjectField("mAmenities", amenityResponse)
                    addRealmObjectField("hoursOfOperation", hoursOfOperationSchema)
                    addRealmListField("images", facilityImage)
                    addRealmListField("redemptionInstructions", redemptionSchema)
                    addRealmListField("restrictions", realmStringSchema)
                }

            schema.create(ReviewCategory::class.java.simpleName)
                ?.apply {
                    // Created here because ReviewInformation in step 4 lists it; slug and title
                    // become required in step 10.
                    if (!hasField("categoryId")) addField("categoryId", Int::class.javaObjectType)
                    if (!hasField("title")) addField("title", String::class.java)
                    if (!hasField("iconId")) addField("iconId", String::class.java)
                    if (!hasField("iconVersion")) addField("iconVersion", String::class.java)
                    if (!hasField("slug")) addField("slug", String::class.java)
                }
            schema.create(Reservation::class.java.simpleName)
                ?.apply {
                    // Reservation links to the Facility schema built above and is keyed by
                    // rentalId. Its reservationStatus, start, end and timeZoneString become
                    // required in step 10.
                    addRealmObjectField("facility", facilitySchema)
                    if (!hasField("paymentStatus")) addField("paymentStatus", String::class.java)
                    if (!hasField("reservationStatus")) addField("reservationStatus", String::class.java)
                    if (!hasField("userId")) addField("userId", Long::class.javaObjectType)
                    if (!hasField("rentalId")) addField("rentalId", Long::class.javaObjectType, FieldAttribute.PRIMARY_KEY)
                    if (!hasField("displayId")) addField("displayId", String::class.java)
                    if (!hasField("start")) addField("start", Date::class.java)
                    if (!hasField("end")) addField("end", Date::class.java)
                    if (!hasField("priceInPennies")) addField("priceInPennies", Int::class.javaObjectType)
                    if (!hasField("discount")) addField("discount", Int::class.javaObjectType)
                    if (!hasField("canUpdateReservation")) addField("canUpdateReservation", Boolean::class.javaObjectType)
                    if (!hasField("ixleLixCredit")) addField("ixleLixCredit", Int::class.javaObjectType)
                    if (!hasField("facilityId")) addField("facilityId", Long::class.javaObjectType)
                    if (!hasField("barcodeContent")) addField("barcodeContent", String::class.java)
                    if (!hasField("plateNumber")) addField("plateNumber", String::class.java)
                    if (!hasField("reservationType")) addField("reservationType", String::class.java)
                    if (!hasField("timeZoneString")) addField("timeZoneString", String::class.java)
                    // shareOptions is removed from Reservation in step 25.
                    addRealmListField("shareOptions", realmStringSchema)
                    if (!hasField("monthlyDescription")) addField("monthlyDescription", String::class.java)
                    if (!hasField("displayBarcode")) {
                        addField(
                            "displayBarcode",
                            Boolean::class.javaObjectType
                        )
                    }
                    if (!hasField("onlineCommuterRate")) {
                        addField(
                            "onlineCommuterRate",
                            Boolean::class.javaObjectType
                        )
                    }
                    if (!hasField("onlineCommuterRateDescription")) {
                        addField(
                            "onlineCommuterRateDescription",
                            String::class.java
                        )
                    }
                    if (!hasField("onlineCommuterRateEnd")) {
                        addField(
                            "onlineCommuterRateEnd",
                            String::class.java
                        )
                    }
                    if (!hasField("onlineCommuterRateStart")) {
                        addField(
                            "onlineCommuterRateStart",
                            String::class.java
                        )
                    }
                    if (!hasField("postPurchaseInstructions")) {
                        addField(
                            "postPurchaseInstructions",
                            String::class.java
                        )
                    }
                    if (!hasField("profileId")) addField("profileId", Long::class.javaObjectType)
                    if (!hasField("isBusinessRental")) addField("isBusinessRental", Boolean::class.javaObjectType)
                    if (!hasField("isCommuterCardEligible")) {
                        addField(
                            "isCommuterCardEligible",
                            Boolean::class.javaObjectType
                        )
                    }
                    if (!hasField("canRefundAsCredit")) {
                        addField(
                            "canRefundAsCredit",
                            Boolean::class.javaObjectType
                        )
                    }
                    if (!hasField("geofenceAdded")) addField("geofenceAdded", Boolean::class.javaObjectType)
                    if (!hasField("hasEnteredGeofence")) addField("hasEnteredGeofence", Boolean::class.javaObjectType)
                    if (!hasField("cancellationMinutes")) addField("cancellationMinutes", Int::class.javaObjectType)
                }

            schema.create(UserSearch::class.java.simpleName)
                ?.apply {
                    if (!hasField("isForMyLocation")) addField("isForMyLocation", Boolean::class.javaObjectType)
                    if (!hasField("formattedAddress")) addField("formattedAddress", String::class.java)
                    if (!hasField("title")) addField("title", String::class.java)
                    if (!hasField("subtitle")) addField("subtitle", String::class.java)
                    // placesPlaceId is the text primary key of saved searches. Latitude and
                    // longitude are stored as Float here, while SavedPlace in step 50 uses Double.
                    if (!hasField("placesPlaceId")) addField("placesPlaceId", String::class.java, FieldAttribute.PRIMARY_KEY)
                    if (!hasField("latitude")) addField("latitude", Float::class.javaObjectType)
                    if (!hasField("longitude")) addField("longitude", Float::class.javaObjectType)
                    if (!hasField("lastUse")) addField("lastUse", Long::class.javaObjectType)
                    if (!hasField("includeInAutocomplete")) addField("includeInAutocomplete", Boolean::class.javaObjectType)
                    if (!hasField("needsGeocode")) addField("needsGeocode", Boolean::class.javaObjectType)
                }

            val commuterFavoriteFacilitySchema = schema.create(CommuterFavoriteFacility::class.java.simpleName)
                ?.apply {
                    // Has no primary key; only User's commuterCardEligibleFavoriteFacilities list
                    // points at these objects.
                    if (!hasField("id")) addField("id", Long::class.javaObjectType)
                    if (!hasField("eligible")) addField("eligible", Boolean::class.javaObjectType)
                }

            schema.create(User::class.java.simpleName)
                ?.apply {
                    // User is created last among the linked classes because it lists CreditCard
                    // and UserProfile from steps 1 and 0, plus Facility, LicensePlate and
                    // CommuterFavoriteFacility from this step. userId is the primary key, while
                    // mId is a separate nullable Long that step 31 renames to localId.
                    if (!hasField("mId")) addField("mId", Long::class.javaObjectType)
                    if (!hasField("email")) addField("email", String::class.java)
                    if (!hasField("userId")) addField("userId", Long::class.javaObjectType, FieldAttribute.PRIMARY_KEY)
                    if (!hasField("mIxleLixCredit")) {
                        addField("mIxleLixCredit", Int::class.javaObjectType)
                    }
                    // Nullability is forced on the three credit fields after the optional add, so
                    // a field that existed before this step as required also ends up nullable.
                    setNullable("mIxleLixCredit", true)
                    if (!hasField("referralCode")) addField("referralCode", String::class.java)
                    if (!hasField("creditPerReferral")) {
                        addField("creditPerReferral", Int::class.javaObjectType)
                    }
                    setNullable("creditPerReferral", true)
                    if (!hasField("creditForReferee")) {
                        addField("creditForReferee", Int::class.javaObjectType)
                    }
                    setNullable("creditForReferee", true)
                    if (!hasField("phoneNumber")) addField("phoneNumber", String::class.java)
                    // CreditCard and UserProfile are fetched by name because their schemas were
                    // made in earlier steps' lambdas, whose local values are not in scope here.
                    addRealmListField("creditCards", schema.get(CreditCard::class.java.simpleName))
                    addRealmListField("favoriteFacilities", facilitySchema)
                    addRealmListField("licensePlates", licensePlateSchema)
                    addRealmListField("profiles", schema.get(UserProfile::class.java.simpleName))
                    addRealmListField("commuterCardEligibleFavoriteFacilities", commuterFavoriteFacilitySchema)
                }
            schema.create("CustomerSupportPhoneNumber")
                ?.apply {
                    // Support phone numbers are kept only until step 5, which removes the class.
                    if (!hasField("mCity")) addField("mCity", String::class.java)
                    if (!hasField("mFriendlyPhoneNumber")) addField("mFriendlyPhoneNumber", String::class.java)
                    if (!hasField("mPhoneNumber")) addField("mPhoneNumber", String::class.java)
                }
        }

        // The step function is called right away, while the map is being filled, and the lambda it
        // returns is what runs at step 3. Steps 15, 17, 32, 35 and 49 get their lambdas the same
        // way.
        migrations[3] = migrationStep3(schema, this)

        // Step 4 adds reseller agreements to profiles and a ReviewInformation class that takes
        // over review data from Reservation. ResellerAgreement and ReviewInformation are created
        // before the links that use them.
        migrations[4] = {
            val resellerAgreementSchema = schema.create(ResellerAgreement::class.java.simpleName)
                ?.apply {
                    if (!hasField("discountLineItem")) addField("discountLineItem", String::class.java)
                    if (!hasField("discountMessage")) addField("discountMessage", String::class.java)
                    if (!hasField("promoCode")) addField("promoCode", String::class.java)
                }

            schema.get(UserProfile::class.java.simpleName)
                ?.apply {
                    addRealmObjectField("resellerAgreement", resellerAgreementSchema)
                }

            val reviewInformationSchema = schema.create(ReviewInformation::class.java.simpleName)
                ?.apply {
                    if (!hasField("doReview")) addField("doReview", Boolean::class.javaObjectType)
                    if (!hasField("showCloseButton")) addField("showCloseButton", Boolean::class.javaObjectType)
                    if (!hasField("expiration")) addField("expiration", Date::class.java)
                    // ReviewCategory and RealmString come from step 2 and are fetched by name.
                    addRealmListField("reviewCategories", schema.get(ReviewCategory::class.java.simpleName))
                    addRealmListField("shareOptions", schema.get(RealmString::class.java.simpleName))
                    if (!hasField("notificationTime")) addField("notificationTime", Date::class.java)
                    // reservationId is ReviewInformation's primary key, so the schema allows one
                    // review record per reservation id.
                    if (!hasField("reservationId")) addField("reservationId", Long::class.javaObjectType, FieldAttribute.PRIMARY_KEY)
                }

            schema.get(OperationPeriod::class.java.simpleName)
                ?.apply {
                    // Each rename runs only when the old name exists and the new one does not. On
                    // a period built by step 2 the new names already exist and the old ones do
                    // not, so all four calls leave the schema unchanged.
                    renameRealmField("mStartTime", "startTime")
                    renameRealmField("mEndTime", "endTime")
                    renameRealmField("mStartTimeFormatted", "startTimeFormatted")
                    renameRealmField("mEndTimeFormatted", "endTimeFormatted")
                }

            schema.get(Reservation::class.java.simpleName)
                ?.apply {
                    if (!hasField("reviewDate")) addField("reviewDate", Date::class.java)
                    if (!hasField("gettingHere")) addField("gettingHere", String::class.java)
                    // reviewInformation is linked before the old review fields are removed. Each
                    // removal is a no-op when the field was never created, as on databases built
                    // by step 2.
                    addRealmObjectField("reviewInformation", reviewInformationSchema)
                    removeRealmField("reviewCategories")
                    removeRealmField("reviewBefore")
                    removeRealmField("reviewNotificationDate")
                    removeRealmField("allowReviewClose")
                }
        }

        // Adds password and anonymity flags and a RealmString list of social auth providers to
        // User, then removes the support phone class, which no field in the steps above links to.
        migrations[5] = {
            schema.get(User::class.java.simpleName)
                ?.apply {
                    if (!hasField("hasUsablePassword")) addField("hasUsablePassword", Boolean::class.javaObjectType)
                    if (!hasField("mAnonymous")) addField("mAnonymous", Boolean::class.javaObjectType)
                    addRealmListField("socialAuthProviders", schema.get(RealmString::class.java.simpleName))
                }

            schema.remove("CustomerSupportPhoneNumber")
        }

        // Adds one optional text field to Reservation; the same shape repeats in several short
        // steps below.
        migrations[6] = {
            schema.get(Reservation::class.java.simpleName)
                ?.apply {
                    if (!hasField("accessKey")) addField("accessKey", String::class.java)
                }
        }

        migrations[7] = {
            schema.get(Reservation::class.java.simpleName)
                ?.apply {
                    if (!hasField("renterId")) addField("renterId", Long::class.javaObjectType)
                }

            schema.get(UserSearch::class.java.simpleName)
                ?.apply {
                    if (!hasField("isDestination")) addField("isDestination", Boolean::class.javaObjectType)
                }
        }

        // CommuterCardAdministrator gets an Int id without a primary key and a bins list of
        // RealmString. CommuterInfo gains administratorId, which is forced nullable even if it
        // already existed.
        migrations[8] = {
            schema.create(CommuterCardAdministrator::class.java.simpleName)
                ?.apply {
                    if (!hasField("id")) addField("id", Int::class.javaObjectType)
                    if (!hasField("name")) addField("name", String::class.java)
                    if (!hasField("logo")) addField("logo", String::class.java)
                    addRealmListField("bins", schema.get(RealmString::class.java.simpleName))
                }
            schema.get(CommuterInfo::class.java.simpleName)
                ?.apply {
                    if (!hasField("administratorId")) {
                        addField("administratorId", Int::class.javaObjectType)
                    }
                    setNullable("administratorId", true)
                }
        }

        // The Facility link is removed first, so no field still points at AmenityResponse when the
        // class itself is removed below.
        migrations[9] = {
            schema.get(Facility::class.java.simpleName)
                ?.apply {
                    removeRealmField("mAmenities")
                }

            schema.remove("AmenityResponse")
        }

        // Step 10 tightens nullability. Every listed field becomes required if it exists and is
        // not yet required, through setRequiredField's default of true. Some of these are loosened
        // again later: CommuterInfo.cardAdministrator in step 44, and OperationPeriod startTime
        // and endTime in step 40.
        migrations[10] = {
            schema.get(CommuterCardAdministrator::class.java.simpleName)
                ?.apply {
                    setRequiredField("name")
                }

            schema.get(CommuterInfo::class.java.simpleName)
                ?.apply {
                    setRequiredField("cardAdministrator")
                }

            schema.get(Integration::class.java.simpleName)
                ?.apply {
                    setRequiredField("integrationStatus")
                    setRequiredField("integrationType")
                }

            schema.get(OperationPeriod::class.java.simpleName)
                ?.apply {
                    setRequiredField("startTime")
                    setRequiredField("endTime")
                }

            schema.get(RealmString::class.java.simpleName)
                ?.apply {
                    setRequiredField("value")
                }

            schema.get(Reservation::class.java.simpleName)
                ?.apply {
                    // start and end are the Date fields from step 2, so reservations need both
                    // dates from this step on.
                    setRequiredField("reservationStatus")
                    setRequiredField("start")
                    setRequiredField("end")
                    setRequiredField("timeZoneString")
                }

            schema.get(ReviewCategory::class.java.simpleName)
                ?.apply {
                    setRequiredField("slug")
                    setRequiredField("title")
                }

            schema.get(UserProfile::class.java.simpleName)
                ?.apply {
                    setRequiredField("email")
                    setRequiredField("profileType")
                }

            schema.get(WorkAddress::class.java.simpleName)
                ?.apply {
                    setRequiredField("city")
                    setRequiredField("state")
                    setRequiredField("streetAddress")
                    setRequiredField("zipcode")
                }
        }

        // Step 11 links each Reservation to a CreditCard and adds two optional flags to cards. The
        // link is added only when the CreditCard class exists.
        migrations[11] = {
            schema.get(Reservation::class.java.simpleName)?.apply {
                val creditCardSchema = schema.get(CreditCard::class.java.simpleName)
                if (creditCardSchema != null) {
                    addRealmObjectField("creditCard", creditCardSchema)
                }
            }

            schema.get(CreditCard::class.java.simpleName)?.apply {
                // displayOnly lasts one step; step 12 removes it.
                if (!hasField("deleted")) addField("deleted", Boolean::class.javaObjectType)
                if (!hasField("displayOnly")) addField("displayOnly", Boolean::class.javaObjectType)
            }
        }

        migrations[12] = {
            schema.get(CreditCard::class.java.simpleName)?.apply {
                removeRealmField("displayOnly")
            }
        }

        // Step 13 moves LicensePlate from mDefault to defaultPlate and from mId to an id primary
        // key, and gives OperationPeriod a required alwaysOpen text.
        migrations[13] = {
            // copy the old values into the new fields before the old fields are dropped
            schema.get(LicensePlate::class.java.simpleName)
                ?.apply {
                    if (!hasField("defaultPlate")) addField("defaultPlate", Boolean::class.javaObjectType)
                    // transform calls the lambda once for every stored LicensePlate, so this
                    // step's cost grows with the number of plates.
                    transform { obj ->
                        obj.setBoolean("defaultPlate", obj.getBoolean("mDefault"))
                    }
                    removeRealmField("mDefault")
                }

            schema.get(OperationPeriod::class.java.simpleName)
                ?.apply {
                    // A required text field added to existing periods; no value is copied into it
                    // from other fields.
                    if (!hasField("alwaysOpen")) addField("alwaysOpen", String::class.java, FieldAttribute.REQUIRED)
                }

            schema.get(LicensePlate::class.java.simpleName)?.apply {
                if (!hasField("id")) addField("id", Long::class.javaObjectType)
                // Only databases that still hold mId go through the copy, the removal and the new
                // key. A plate built by step 2 already has id as its primary key and no mId, so
                // this block is skipped.
                if (hasField("mId")) {
                    transform { obj ->
                        obj.setLong("id", obj.getLong("mId"))
                    }
                    removeRealmField("mId")
                    addPrimaryKey("id")
                }
            }
        }

        // On databases built by step 2, the four renames find id, text, illustrationId and
        // illustrationVersion already present and do nothing, while mPosition and mLocalId, which
        // step 2 added, are dropped.
        migrations[14] = {
            schema.get(RedemptionInstruction::class.java.simpleName)?.apply {
                renameRealmField("mId", "id")
                renameRealmField("mText", "text")
                renameRealmField("mIllustrationId", "illustrationId")
                renameRealmField("mIllustrationVersion", "illustrationVersion")
                removeRealmField("mPosition")
                removeRealmField("mLocalId")
            }
        }

        migrations[15] = migrationStep15(schema, this)

        // Step 16 adds renterEmail to reservations, vehicle fields to MonthlyApplication, and
        // moves Facility to unprefixed field names.
        migrations[16] = {
            schema.get(Reservation::class.java.simpleName)?.apply {
                if (!hasField("renterEmail")) addField("renterEmail", String::class.java)
            }

            schema.get("MonthlyApplication")?.apply {
                if (!hasField("vehicleMakeCode")) addField("vehicleMakeCode", String::class.java, FieldAttribute.REQUIRED)
                if (!hasField("vehicleColor")) addField("vehicleColor", String::class.java, FieldAttribute.REQUIRED)
                if (!hasField("vehicleYear")) addField("vehicleYear", String::class.java, FieldAttribute.REQUIRED)
            }
            schema.get(Facility::class.java.simpleName)?.apply {
                // For a Facility built by step 2, only mMobilePassEnabled and mTimeZone still
                // exist under these old names, so they become isMobilePassEnabled and
                // timeZoneString. Every other rename finds the old name missing and the new one
                // present, and leaves the schema as it is.
                renameRealmField("mId", "id")
                renameRealmField("mAddress", "address")
                renameRealmField("mCity", "city")
                renameRealmField("mState", "state")
                renameRealmField("mZipCode", "zipCode")
                renameRealmField("mLatitude", "latitude")
                renameRealmField("mLongitude", "longitude")
                renameRealmField("mTitle", "title")
                renameRealmField("mRestrictions", "restrictions")
                renameRealmField("mRedemptionInstructions", "redemptionInstructions")
                renameRealmField("mAddresses", "addresses")
                renameRealmField("mImages", "images")
                renameRealmField("mDescription", "description")
                renameRealmField("mGettingHere", "gettingHere")
                renameRealmField("mDisplayPriceOnReceipt", "displayPriceOnReceipt")
                renameRealmField("mHeightRestriction", "heightRestriction")
                renameRealmField("mBarcodeType", "barcodeType")
                renameRealmField("mMobilePassEnabled", "isMobilePassEnabled")
                renameRealmField("mTimeZone", "timeZoneString")
                renameRealmField("mOversizeFee", "oversizeFee")
                renameRealmField("mOversizeDescription", "oversizeDescription")
                renameRealmField("mHoursOfOperation", "hoursOfOperation")
                renameRealmField("mLastUpdated", "lastUpdated")
                // mLocalId was added in step 2 and is dropped here with no replacement.
                removeRealmField("mLocalId")
            }
        }
        migrations[17] = migrationStep17(schema, this)

        migrations[18] = {
            schema.get(Facility::class.java.simpleName)?.apply {
                if (!hasField("heightRestrictionDescription")) addField("heightRestrictionDescription", String::class.java)
            }
        }

        migrations[19] = {
            schema.get(Reservation::class.java.simpleName)?.apply {
                if (!hasField("iataCode")) addField("iataCode", String::class.java)
            }
        }

        // RatingInfo holds an optional Int and an optional Double. setRequiredField with false
        // only acts when the field already existed as required, because a freshly added boxed
        // field is nullable already.
        migrations[20] = {
            val ratingInfoSchema = schema.create(RatingInfo::class.java.simpleName).apply {
                if (!hasField("numberOfRatings")) addField("numberOfRatings", Int::class.javaObjectType)
                setRequiredField("numberOfRatings", false)
                if (!hasField("starRating")) addField("starRating", Double::class.javaObjectType)
                setRequiredField("starRating", false)
            }

            schema.get(Facility::class.java.simpleName)?.apply {
                // Facility gains a single ratingInfo link to the class built just above.
                addRealmObjectField("ratingInfo", ratingInfoSchema)
            }
        }

        // Step 21 adds airport data. There are arrival and departure lists of
        // RedemptionInstruction, a details object, and ShuttleInfo, which reuses HoursOfOperation
        // and FacilityImage. The four classes are built bottom-up so AirportDetail can link to the
        // other three before Facility gets its airport link.
        migrations[21] = {
            val airportRedemptionSchema = schema.create(AirportRedemptionInstructions::class.java.simpleName).apply {
                addRealmListField("arrival", schema.get(RedemptionInstruction::class.java.simpleName))
                addRealmListField("departure", schema.get(RedemptionInstruction::class.java.simpleName))
            }

            val airportDetailDescriptionSchema = schema.create(AirportDetailDescription::class.java.simpleName).apply {
                if (!hasField("code")) addField("code", String::class.java)
                if (!hasField("name")) addField("name", String::class.java)
                if (!hasField("title")) addField("title", String::class.java)
                if (!hasField("url")) addField("url", String::class.java)
                if (!hasField("spotType")) addField("spotType", String::class.java)
                if (!hasField("longitude")) addField("longitude", Float::class.javaObjectType)
                setRequiredField("longitude", false)
                if (!hasField("latitude")) addField("latitude", Float::class.javaObjectType)
                setRequiredField("latitude", false)
            }

            val shuttleInfoSchema = schema.create(ShuttleInfo::class.java.simpleName).apply {
                if (!hasField("phone")) addField("phone", String::class.java)
                if (!hasField("type")) addField("type", String::class.java)
                if (!hasField("fastFrequency")) addField("fastFrequency", Int::class.javaObjectType)
                setRequiredField("fastFrequency", false)
                if (!hasField("slowFrequency")) addField("slowFrequency", Int::class.javaObjectType)
                setRequiredField("slowFrequency", false)
                if (!hasField("duration")) addField("duration", Int::class.javaObjectType)
                setRequiredField("duration", false)
                addRealmObjectField("hoursOfOperation", schema.get(HoursOfOperation::class.java.simpleName))
                addRealmListField("images", schema.get(FacilityImage::class.java.simpleName))
            }

            val airportDetailSchema = schema.create(AirportDetail::class.java.simpleName).apply {
                addRealmObjectField("redemptionInstruction", airportRedemptionSchema)
                addRealmObjectField("details", airportDetailDescriptionSchema)
                if (!hasField("lowestDailyRate")) addField("lowestDailyRate", Int::class.javaObjectType)
                setRequiredField("lowestDailyRate", false)
                addRealmObjectField("shuttleInfo", shuttleInfoSchema)
            }

            schema.get(Facility::class.java.simpleName)?.apply {
                addRealmObjectField("airport", airportDetailSchema)
            }

            schema.get(UserSearch::class.java.simpleName)?.apply {
                // A flag that marks airport searches; step 22 adds the matching iata code.
                if (!hasField("isAirportSearch")) addField("isAirportSearch", Boolean::class.javaObjectType)
            }
        }

        migrations[22] = {
            schema.get(UserSearch::class.java.simpleName)?.apply {
                if (!hasField("iata")) addField("iata", String::class.java)
            }
        }

        // Facility and Reservation get the same two optional currency fields.
        migrations[23] = {
            schema.get(Facility::class.java.simpleName)?.apply {
                if (!hasField("currencySymbol")) addField("currencySymbol", String::class.java)
                if (!hasField("currencyType")) addField("currencyType", String::class.java)
            }
            schema.get(Reservation::class.java.simpleName)?.apply {
                if (!hasField("currencySymbol")) addField("currencySymbol", String::class.java)
                if (!hasField("currencyType")) addField("currencyType", String::class.java)
            }
        }

        // Every CreditWalletItem field is required. User gains the mCredits list, which step 31
        // renames to creditWalletItems.
        migrations[24] = {
            val creditWalletItem = schema.create(CreditWalletItem::class.java.simpleName).apply {
                if (!hasField("amount")) addField("amount", Int::class.javaObjectType, FieldAttribute.REQUIRED)
                if (!hasField("currencyType")) addField("currencyType", String::class.java, FieldAttribute.REQUIRED)
                if (!hasField("displayAmount")) addField("displayAmount", String::class.java, FieldAttribute.REQUIRED)
                if (!hasField("currencySymbol")) addField("currencySymbol", String::class.java, FieldAttribute.REQUIRED)
            }
            schema.get(User::class.java.simpleName)?.apply {
                addRealmListField("mCredits", creditWalletItem)
            }
        }

        // The RedemptionInstruction schema is fetched once and reused for the new Reservation
        // list. shareOptions is then dropped from both classes that had it.
        migrations[25] = {
            val redemptionInstructionSchema = schema.get(RedemptionInstruction::class.java.simpleName)
            schema.get(Reservation::class.java.simpleName)?.apply {
                addRealmListField("redemptionInstructions", redemptionInstructionSchema)
                removeRealmField("shareOptions")
            }
            schema.get(ReviewInformation::class.java.simpleName)?.apply {
                removeRealmField("shareOptions")
            }
        }

        // Removes mUserId from CreditCard and makes six text fields required. Step 27 relaxes
        // expirationMonth and expirationYear again, and step 52 relaxes type and lastFour.
        migrations[26] = {
            schema.get(CreditCard::class.java.simpleName)?.apply {
                removeRealmField("mUserId")
                setRequiredField("abbreviation")
                setRequiredField("label")
                setRequiredField("type")
                setRequiredField("lastFour")
                setRequiredField("expirationMonth")
                setRequiredField("expirationYear")
            }
        }

        // Facility's timeZoneString exists only after step 16 renamed mTimeZone. If that rename
        // did not happen, setRequiredField finds no field and does nothing.
        migrations[27] = {
            schema.get(Facility::class.java.simpleName)?.apply {
                setRequiredField("timeZoneString")
            }

            schema.get(FacilityAddress::class.java.simpleName)?.apply {
                renameRealmField("mId", "id")
                renameRealmField("mStreetAddress", "streetAddress")
                renameRealmField("mCity", "city")
                renameRealmField("mState", "state")
                renameRealmField("mZipCode", "zipCode")
                renameRealmField("mLatitude", "latitude")
                renameRealmField("mLongitude", "longitude")
                renameRealmField("mTypes", "types")
            }

            schema.create(VehicleLicensePlate::class.java.simpleName)?.apply {
                if (!hasField("state")) addField("state", String::class.java)
                if (!hasField("plateNumber")) addField("plateNumber", String::class.java)
            }
            schema.get(UserVehicle::class.java.simpleName)?.apply {
                // licensePlate is removed and re-added as a link to VehicleLicensePlate, so values
                // stored in the old field are not carried into the new one. UserVehicle is edited
                // only if an earlier step put it in the schema.
                removeRealmField("licensePlate")
                addRealmObjectField("licensePlate", schema.get(VehicleLicensePlate::class.java.simpleName))
                if (!hasField("isUnlisted")) addField("isUnlisted", Boolean::class.javaObjectType, FieldAttribute.REQUIRED)
            }

            schema.get(User::class.java.simpleName)?.apply {
                // User and Reservation both link to UserVehicle, fetched by name after the
                // UserVehicle edits above.
                addRealmListField("vehicles", schema.get(UserVehicle::class.java.simpleName))
            }

            schema.get(Reservation::class.java.simpleName)?.apply {
                addRealmObjectField("userVehicleProfile", schema.get(UserVehicle::class.java.simpleName))
            }

            schema.get(CreditCard::class.java.simpleName)?.apply {
                // Card expiry and businessAccountId become optional; the helper skips any field
                // that is already nullable.
                setRequiredField("expirationMonth", false)
                setRequiredField("expirationYear", false)
                setRequiredField("businessAccountId", false)
            }
        }

        migrations[28] = {
            schema.get(Facility::class.java.simpleName)?.apply {
                // supportedFeeTypes reuses RealmString as a string list.
                addRealmListField("supportedFeeTypes", schema.get(RealmString::class.java.simpleName))
            }
        }

        // PriceBreakdownItem is created before PriceBreakdownFee, which lists it, and both exist
        // before Reservation links to the fee.
        migrations[29] = {
            val priceBreakdownItemSchema = schema.create(PriceBreakdownItem::class.java.simpleName)?.apply {
                if (!hasField("totalPrice")) addField("totalPrice", Int::class.javaObjectType, FieldAttribute.REQUIRED)
                if (!hasField("fullDescription")) addField("fullDescription", String::class.java)
                if (!hasField("shortDescription")) addField("shortDescription", String::class.java, FieldAttribute.REQUIRED)
                if (!hasField("type")) addField("type", String::class.java, FieldAttribute.REQUIRED)
            }
            val priceBreakdownFeeSchema = schema.create(PriceBreakdownFee::class.java.simpleName)?.apply {
                if (!hasField("totalPrice")) addField("totalPrice", Int::class.javaObjectType, FieldAttribute.REQUIRED)
                addRealmListField("items", priceBreakdownItemSchema)
            }
            schema.get(Reservation::class.java.simpleName)?.apply {
                addRealmObjectField("priceBreakdownFee", priceBreakdownFeeSchema)
            }
        }

        // The field added here is renamed in step 36, and step 44 makes the renamed field
        // required, so these three steps must keep their order.
        migrations[30] = {
            schema.get(Facility::class.java.simpleName)?.apply {
                if (!hasField("isLicensePlatedRequired")) addField("isLicensePlatedRequired", Boolean::class.javaObjectType)
            }
        }

        // On a User built by step 2, only four renames find an old name without the new one:
        // mCredits, mIxleLixCredit, mId and mAnonymous become creditWalletItems, ixlelixCredit,
        // localId and isAnonymous. The rest see the new name already present and leave the field
        // alone.
        migrations[31] = {
            schema.get(User::class.java.simpleName)?.apply {
                renameRealmField("mVehicles", "vehicles")
                renameRealmField("mCredits", "creditWalletItems")
                renameRealmField("mSocialAuthProviders", "socialAuthProviders")
                renameRealmField("mHasUsablePassword", "hasUsablePassword")
                renameRealmField("mCommuterCardEligibleFavoriteFacilities", "commuterCardEligibleFavoriteFacilities")
                renameRealmField("mProfiles", "profiles")
                renameRealmField("mLicensePlates", "licensePlates")
                renameRealmField("mFavoriteFacilities", "favoriteFacilities")
                renameRealmField("mPhoneNumber", "phoneNumber")
                renameRealmField("mCreditForReferee", "creditForReferee")
                renameRealmField("mCreditPerReferral", "creditPerReferral")
                renameRealmField("mReferralCode", "referralCode")
                renameRealmField("mCreditCards", "creditCards")
                renameRealmField("mIxleLixCredit", "ixlelixCredit")
                renameRealmField("mUserId", "userId")
                renameRealmField("mEmail", "email")
                renameRealmField("mId", "localId")
                renameRealmField("mAnonymous", "isAnonymous")
            }
        }

        migrations[32] = migrationStep32(schema, this)

        // RateAmenity has required name, slug, sortOrder and visible fields and an optional
        // iconUrl, and Facility gains a list of them. The HoursOfOperation renames are no-ops when
        // step 2 already used text and periods.
        migrations[33] = {
            val rateAmenitySchema = schema.create(RateAmenity::class.java.simpleName)?.apply {
                if (!hasField("name")) addField("name", String::class.java, FieldAttribute.REQUIRED)
                if (!hasField("iconUrl")) addField("iconUrl", String::class.java)
                if (!hasField("slug")) addField("slug", String::class.java, FieldAttribute.REQUIRED)
                if (!hasField("sortOrder")) addField("sortOrder", Int::class.javaObjectType, FieldAttribute.REQUIRED)
                if (!hasField("visible")) addField("visible", Boolean::class.javaObjectType, FieldAttribute.REQUIRED)
            }
            schema.get(Facility::class.java.simpleName)?.apply {
                addRealmListField("amenities", rateAmenitySchema)
            }

            schema.get(HoursOfOperation::class.java.simpleName)?.apply {
                renameRealmField("mText", "text")
                renameRealmField("mPeriods", "periods")
            }
        }

        // order is an optional Int; setRequiredField with false changes it only if it existed as
        // required.
        migrations[34] = {
            schema.get(Facility::class.java.simpleName)?.apply {
                if (!hasField("order")) addField("order", Int::class.javaObjectType)
                setRequiredField("order", false)
                if (!hasField("cancelPolicy")) addField("cancelPolicy", String::class.java)
            }
        }

        // Unlike the other step functions, this one is passed neither the schema nor this
        // migration.
        migrations[35] = migrationStep35()

        migrations[36] = {
            schema.get(Facility::class.java.simpleName)?.apply {
                // This is the name step 44 later marks as required.
                renameRealmField("isLicensePlatedRequired", "isLicensePlateRequired")
            }
        }

        // City is fetched by name, and the link is added with whatever get returns for it.
        migrations[37] = {
            schema.get(Reservation::class.java.simpleName)?.apply {
                addRealmObjectField("city", schema.get(City::class.java.simpleName))
            }
        }

        // Step 2 created FacilityImage with these m-prefixed names, so all four renames take
        // effect on those databases.
        migrations[38] = {
            schema.get(FacilityImage::class.java.simpleName)?.apply {
                renameRealmField("mId", "id")
                renameRealmField("mVersion", "version")
                renameRealmField("mCenterX", "centerX")
                renameRealmField("mCenterY", "centerY")
            }
        }

        // setNullable is called directly rather than through setRequiredField, so it runs whether
        // or not reservationType already disallows null.
        migrations[39] = {
            schema.get(Reservation::class.java.simpleName)?.apply {
                setNullable("reservationType", false)
            }
        }

        // Step 40 adds operatorId to Facility and makes OperationPeriod's times optional again.
        // Reservation then reuses OperationPeriod as the element class of its accessHours list.
        migrations[40] = {
            schema.get(Facility::class.java.simpleName)?.apply {
                if (!hasField("operatorId")) addField("operatorId", Int::class.javaObjectType)
                setRequiredField("operatorId", false)
            }

            val operationPeriodRealmObjectSchema = schema.get(OperationPeriod::class.java.simpleName)
                ?.apply {
                    setRequiredField("startTime", false)
                    setRequiredField("endTime", false)
                    if (!hasField("endDayString")) addField("endDayString", String::class.java)
                    if (!hasField("startDayString")) addField("startDayString", String::class.java)
                }

            schema.get(Reservation::class.java.simpleName)?.apply {
                addRealmListField("accessHours", operationPeriodRealmObjectSchema)
            }
        }

        // ReservationPromoCode keeps the amount as text, and all three of its fields are required.
        // Reservation links to it and gets an optional email.
        migrations[41] = {
            val reservationPromoCodeRealmObjectSchema = schema.create(ReservationPromoCode::class.java.simpleName)
                ?.apply {
                    if (!hasField("amount")) addField("amount", String::class.java, FieldAttribute.REQUIRED)
                    if (!hasField("code")) addField("code", String::class.java, FieldAttribute.REQUIRED)
                    if (!hasField("description")) addField("description", String::class.java, FieldAttribute.REQUIRED)
                }

            schema.get(Reservation::class.java.simpleName)?.apply {
                addRealmObjectField("promoCode", reservationPromoCodeRealmObjectSchema)
                if (!hasField("email")) addField("email", String::class.java)
            }
        }

        migrations[42] = {
            schema.get(FacilityImage::class.java.simpleName)?.apply {
                if (!hasField("urlTemplate")) addField("urlTemplate", String::class.java)
            }
        }

        // BluetoothIntegrationDetails has two required text fields and is linked as a single
        // object from Reservation.
        migrations[43] = {
            val bluetoothIntegrationDetails = schema.create(BluetoothIntegrationDetails::class.java.simpleName)
                ?.apply {
                    if (!hasField("integrationType")) addField("integrationType", String::class.java, FieldAttribute.REQUIRED)
                    if (!hasField("parkingPassType")) addField("parkingPassType", String::class.java, FieldAttribute.REQUIRED)
                }
            schema.get(Reservation::class.java.simpleName)?.apply {
                addRealmObjectField("bluetoothIntegrationDetails", bluetoothIntegrationDetails)
            }
        }

        // Adds required url fields to FacilityImage and RedemptionInstruction, and requires
        // Facility's address, city, state, title and isLicensePlateRequired.
        // CommuterInfo.cardAdministrator goes back to optional.
        migrations[44] = {
            schema.get(FacilityImage::class.java.simpleName)?.apply {
                if (!hasField("url")) addField("url", String::class.java, FieldAttribute.REQUIRED)
            }
            schema.get(RedemptionInstruction::class.java.simpleName)?.apply {
                if (!hasField("imageUrl")) addField("imageUrl", String::class.java, FieldAttribute.REQUIRED)
            }
            schema.get(Facility::class.java.simpleName)?.apply {
                setRequiredField("address")
                setRequiredField("city")
                setRequiredField("state")
                setRequiredField("title")
                setRequiredField("isLicensePlateRequired")
            }
            schema.get(CommuterInfo::class.java.simpleName)?.apply {
                setRequiredField("cardAdministrator", false)
            }
        }

        // Optional exit time stored as a Date.
        migrations[45] = {
            schema.get(Reservation::class.java.simpleName)?.apply {
                if (!hasField("exitTime")) addField("exitTime", Date::class.java)
            }
        }

        migrations[46] = {
            schema.get(Reservation::class.java.simpleName)?.apply {
                if (!hasField("stallName")) addField("stallName", String::class.java)
            }
        }

        // A required Boolean added to existing facilities.
        migrations[47] = {
            schema.get(Facility::class.java.simpleName)?.apply {
                if (!hasField("extensionAllowed")) addField("extensionAllowed", Boolean::class.javaObjectType, FieldAttribute.REQUIRED)
            }
        }

        // displayId has been a Reservation text field since step 2; from here on it cannot be
        // null.
        migrations[48] = {
            schema.get(Reservation::class.java.simpleName)?.apply {
                setNullable("displayId", false)
            }
        }

        // This step function takes only the schema.
        migrations[49] = migrationStep49(schema)

        // SavedPlace is created without a primary key, and step 51 adds one on savedPlaceId. User
        // gains a savedPlaces list.
        migrations[50] = {
            val savedPlaceRealmObjectSchema = schema.create(SavedPlace::class.java.simpleName)
                ?.apply {
                    if (!hasField("displayName")) addField("displayName", String::class.java)
                    if (!hasField("displayAddress")) addField("displayAddress", String::class.java, FieldAttribute.REQUIRED)
                    if (!hasField("googlePlaceId")) addField("googlePlaceId", String::class.java)
                    if (!hasField("latitude")) addField("latitude", Double::class.javaObjectType, FieldAttribute.REQUIRED)
                    if (!hasField("longitude")) addField("longitude", Double::class.javaObjectType, FieldAttribute.REQUIRED)
                    if (!hasField("savedPlaceId")) addField("savedPlaceId", Int::class.javaObjectType, FieldAttribute.REQUIRED)
                    if (!hasField("type")) addField("type", String::class.java, FieldAttribute.REQUIRED)
                }

            schema.get(User::class.java.simpleName)?.apply {
                addRealmListField("savedPlaces", savedPlaceRealmObjectSchema)
            }
        }

        // SavedPlace is fetched by name because it was created in step 50's lambda. Its
        // savedPlaceId becomes the primary key only now, while SavedPlaceSearch declares its own
        // savedPlaceId as primary key, indexed and required in a single add.
        migrations[51] = {
            val savedPlaceRealmObjectSchema = schema.get(SavedPlace::class.java.simpleName)
            schema.get(UserSearch::class.java.simpleName)?.apply {
                addRealmObjectField("savedPlace", savedPlaceRealmObjectSchema)
            }

            schema.get(SavedPlace::class.java.simpleName)?.apply {
                addPrimaryKey("savedPlaceId")
            }

            schema.create(SavedPlaceSearch::class.java.simpleName)?.apply {
                if (!hasField("lastEndTime")) addField("lastEndTime", Date::class.java)
                if (!hasField("lastStartTime")) addField("lastStartTime", Date::class.java)
                if (!hasField("savedPlaceId")) addField("savedPlaceId", Int::class.javaObjectType, FieldAttribute.PRIMARY_KEY, FieldAttribute.INDEXED, FieldAttribute.REQUIRED)
            }
        }

        // Step 52 moves CreditCard's primary key from the numeric cardId to the text
        // cardExternalId, which must be filled for every card before it becomes the key. The old
        // key is removed before the new one is added, since a class holds one primary key. Then
        // three optional fields are added and two text fields are relaxed.
        migrations[52] = {
            schema.get(CreditCard::class.java.simpleName)?.apply {
                (if (!hasField("cardExternalId")) addField("cardExternalId", String::class.java) else this)
                    .transform { obj ->
                        obj.setString("cardExternalId", obj.n("cardId").toString())
                    }
                    .removePrimaryKey()
                    .addPrimaryKey("cardExternalId")

                // These three fields are added after the key switch, and existing cards get no
                // value copied into them.
                if (!hasField("wallet")) addField("wallet", String::class.java)
                if (!hasField("email")) addField("email", String::class.java)
                if (!hasField("paymentProcessor")) addField("paymentProcessor", String::class.java)

                // type and lastFour, required since step 26, become optional again.
                setRequiredField("type", false)
                setRequiredField("lastFour", false)
            }

            schema.get(UserProfile::class.java.simpleName)?.apply {
                // The temporary name only lives until the rename below, so it must not clash with
                // any existing UserProfile field.
                if (!hasField("defaultCardIdtmp")) addField("defaultCardIdtmp", String::class.java)

                // store the card id as text in a temporary field, then replace the old field with it
                transform { obj ->
                    obj.setString("defaultCardIdtmp", obj.getLong("defaultCardId").toString())
                }

                // The old field is removed first so its name is free when the temporary field
                // takes it over. Example: a profile whose defaultCardId held 42 ends up with
                // defaultCardId "42" as text.
                removeField("defaultCardId")
                renameField("defaultCardIdtmp", "defaultCardId")
            }
        }

        migrations[53] = {
            schema.get(User::class.java.simpleName)?.apply {
                // A required Boolean added to existing users.
                if (!hasField("requiredEmailVerification")) addField("requiredEmailVerification", Boolean::class.javaObjectType, FieldAttribute.REQUIRED)
            }
        }

        // Four optional return and refund values plus an optional subscriptionId Int are added to
        // Reservation.
        migrations[54] = {
            schema.get(Reservation::class.java.simpleName)?.apply {
                if (!hasField("isCancelable")) addField("isCancelable", Boolean::class.javaObjectType)
                if (!hasField("isRefundable")) addField("isRefundable", Boolean::class.javaObjectType)
                if (!hasField("isRefunded")) addField("isRefunded", Boolean::class.javaObjectType)
                if (!hasField("lastDayToPark")) addField("lastDayToPark", String::class.java)
                if (!hasField("subscriptionId")) addField("subscriptionId", Int::class.javaObjectType)
            }
        }

        // Currently the last key. A new step must use the next key, 56, and be added below this
        // one, or the chain in the loop cannot reach it.
        migrations[55] = {
            schema.get(PriceBreakdownItem::class.java.simpleName)?.apply {
                if (!hasField("currencyCode")) addField("currencyCode", String::class.java, FieldAttribute.REQUIRED)
            }
        }

        // migrations.size is the number of registered steps (56 here), not the step about to run.
        Timber.d("Realm migration step: ${migrations.size}, oldVersion: $version, newVersion: $newVersion")
        // onEach walks the entries in insertion order. Keys below the stored version never match,
        // and once a step runs the counter equals the next key, so every remaining step runs in
        // order. Example: stored version 30 skips keys 0 to 29 and runs 30 through 55, while a
        // stored version of 56 or more runs nothing. newVersion is used only in the log line
        // above.
        migrations.onEach { migration ->
            migrate(migration.key, migration.value)
        }
    }

    /**
     * Runs one step only when its key equals the counter, then advances the counter by one. If a
     * step throws, the counter is not advanced and the exception leaves migrate.
     */
    private fun migrate(step: Long, action: () -> Unit) {
        if (version == step) {
            Timber.d("Running Realm migration step $step")
            action.invoke()
            version += 1L
        }
    }

    /**
     * Adds a field of T's Java class only when the name is absent, and returns the schema either
     * way so calls can be chained. Attributes such as PRIMARY_KEY or REQUIRED apply only when the
     * field is new.
     */
    private inline fun <reified T : Comparable<T>> addRealmField(schema: RealmObjectSchema, fieldName: String, vararg attributes: FieldAttribute): RealmObjectSchema {
        return if (schema.hasField(fieldName)) schema else schema.addField(fieldName, T::class.java, *attributes)
    }

    /**
     * The class name is T's simple name, so renaming a model class would change which Realm class
     * this and every name-based lookup in the steps address. The result is not nullable, unlike
     * schema.get.
     */
    private inline fun <reified T : e0_2> createTable(realmSchema: RealmSchema): RealmObjectSchema {
        return realmSchema.create(T::class.java.simpleName)
    }

    /**
     * Same name rule as createTable, but it returns null when no class of that name exists,
     * because RealmSchema.get does.
     */
    private inline fun <reified T : e0_2> getTable(realmSchema: RealmSchema): RealmObjectSchema? {
        return realmSchema.get(T::class.java.simpleName)
    }

    /**
     * Removes the field only if it exists, so a step stays valid for databases that never had the
     * field. Example: step 4 drops reviewBefore, which step 2 never created, and the schema comes
     * back unchanged.
     */
    internal fun RealmObjectSchema.removeRealmField(fieldName: String): RealmObjectSchema {
        return if (hasField(fieldName)) {
            removeField(fieldName)
        } else {
            this
        }
    }

    /**
     * Renames only when the old name exists and the new one is still free; otherwise it returns
     * the schema unchanged. Example: in step 16, mTimeZone becomes timeZoneString, while the
     * mId-to-id rename is skipped because id already exists and mId does not.
     */
    internal fun RealmObjectSchema.renameRealmField(old: String, new: String): RealmObjectSchema {
        return if (hasField(old) && !hasField(new)) {
            renameField(old, new)
        } else {
            this
        }
    }

    /**
     * Calls setRequired only when the field exists and its current state differs from the wanted
     * one. Examples: a nullable field with the default true is made required; a field that is
     * already required with true, or a missing field, is left alone; with false, only a required
     * field is changed.
     */
    internal fun RealmObjectSchema.setRequiredField(fieldName: String, required: Boolean = true): RealmObjectSchema {
        return if (hasField(fieldName) && ((required && !isRequired(fieldName)) || (!required && isRequired(fieldName)))) {
            setRequired(fieldName, required)
        } else {
            this
        }
    }

    /**
     * Any object implementing RealmMigration counts as equal to this instance, including other
     * instances of this class.
     */
    override fun equals(other: Any?): Boolean {
        return other != null && (other === this || other is RealmMigration)
    }

    /**
     * The hash comes from the RealmMigration interface class, so every instance of this class
     * returns the same value, in line with equals treating them as equal.
     */
    override fun hashCode(): Int {
        return RealmMigration::class.java.hashCode()
    }
}
