/*
 * Describes an ObjectBox database schema and hands it to a store builder. builder() first asks
 * getModel() to encode all entities, with their properties, indexes and relations, into one byte
 * array through ModelBuilder. It then registers the matching EntityInfo singletons (the classes
 * ending in an underscore) so the store can map Java objects onto that schema. getModel() records
 * the last-used entity, index and relation ids before it adds any entity. Each buildEntity helper
 * opens one entity, declares its properties and relations, and closes it with entityDone() before
 * the next helper runs. Every element carries an id paired with a long uid, and the store matches
 * stored data by these pairs, so changing a pair makes it treat the element as a new one.
 */
package com.ixlelix.android.model;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Holds only static methods and no fields, so nothing is cached between calls; each builder() call
 * encodes the whole model again through getModel().
 */
public class MyObjectBox {

    /**
     * Returns the builder without calling build() on it, so a caller can still configure it before
     * opening the store. The 33 entity registrations below name the same 33 entities that
     * getModel() encodes, in the same alphabetical order. Adding an entity takes both an entity()
     * line here and a buildEntity call in getModel(); otherwise the byte model and the Java
     * bindings given to the store no longer describe the same set of entities.
     */
    public static BoxStoreBuilder builder() {
        // getModel() runs before any entity() call, so the constructor receives the complete model
        // bytes and each registration is matched against an entity already described there.
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(AddOnEntity_.__INSTANCE);
        builder.entity(CityEntity_.__INSTANCE);
        builder.entity(ColorCodeEntity_.__INSTANCE);
        builder.entity(CreditCardEntity_.__INSTANCE);
        builder.entity(CreditHistoryEntity_.__INSTANCE);
        builder.entity(CreditWalletEntity_.__INSTANCE);
        builder.entity(FacilityAddressEntity_.__INSTANCE);
        builder.entity(FacilityEntity_.__INSTANCE);
        builder.entity(FacilityImageEntity_.__INSTANCE);
        builder.entity(FacilityOperatingPeriodEntity_.__INSTANCE);
        builder.entity(FavoriteSpotAddressEntity_.__INSTANCE);
        builder.entity(FavoriteSpotEntity_.__INSTANCE);
        builder.entity(FavoriteSpotImageEntity_.__INSTANCE);
        builder.entity(MonthlyContractEntity_.__INSTANCE);
        builder.entity(MonthlyInOutEntity_.__INSTANCE);
        builder.entity(MonthlySubscriptionEntity_.__INSTANCE);
        builder.entity(PartnerEntity_.__INSTANCE);
        builder.entity(PriceBreakdownItemEntity_.__INSTANCE);
        builder.entity(RedemptionConsequencesEntity_.__INSTANCE);
        builder.entity(RedemptionCredentialEntity_.__INSTANCE);
        builder.entity(RedemptionEntity_.__INSTANCE);
        builder.entity(ReservationEntity_.__INSTANCE);
        builder.entity(ReservationRedemptionInstructionEntity_.__INSTANCE);
        builder.entity(ReviewPromptEntity_.__INSTANCE);
        builder.entity(SavedPlaceEntity_.__INSTANCE);
        builder.entity(ShuttleInfoEntity_.__INSTANCE);
        builder.entity(SilentPushLogEntity_.__INSTANCE);
        builder.entity(SubscriptionCardEntity_.__INSTANCE);
        builder.entity(UserEntity_.__INSTANCE);
        builder.entity(UserProfileEntity_.__INSTANCE);
        builder.entity(UserSearchEntity_.__INSTANCE);
        builder.entity(VehicleEntity_.__INSTANCE);
        builder.entity(VideoEntity_.__INSTANCE);
        return builder;
    }

    /**
     * Collects every entity description into one ModelBuilder and serializes it with build(). The
     * three lastXxxId calls come first because they describe the model as a whole rather than any
     * single entity.
     */
    private static byte[] getModel() {
        ModelBuilder builder = new ModelBuilder();

        // Entity id 36 with this uid is FavoriteSpotImageEntity, the highest entity id declared
        // below. The ids in use run from 1 to 27 and from 31 to 36, so 28 to 30 belong to no
        // entity here. A new entity would take 37, and this line would then have to carry 37 and
        // that entity's uid.
        builder.lastEntityId(36, 2668377440858292143L);
        // Index 40 is the one on FavoriteSpotImageEntity.imageId, and its uid matches that
        // declaration. Index ids have gaps, for example 10 and 16 are not used. A new index would
        // take 41 and this line would move with it.
        builder.lastIndexId(40, 4488592958573317538L);
        // Relation 19 is FavoriteSpotEntity.images, the highest relation id declared, and 15 and
        // 16 are not used. This call covers only to-many relations added with relation(); to-one
        // links declared as properties with type 11 draw on property and index ids instead.
        builder.lastRelationId(19, 7843785124680155864L);

        // Each entity passes its own id to id(), so the order of these calls does not set any id.
        // For example, AddOnEntity is added first but has id 18, while CityEntity, added second,
        // has id 1.
        buildEntityAddOnEntity(builder);
        buildEntityCityEntity(builder);
        buildEntityColorCodeEntity(builder);
        buildEntityCreditCardEntity(builder);
        buildEntityCreditHistoryEntity(builder);
        buildEntityCreditWalletEntity(builder);
        buildEntityFacilityAddressEntity(builder);
        buildEntityFacilityEntity(builder);
        buildEntityFacilityImageEntity(builder);
        buildEntityFacilityOperatingPeriodEntity(builder);
        buildEntityFavoriteSpotAddressEntity(builder);
        buildEntityFavoriteSpotEntity(builder);
        buildEntityFavoriteSpotImageEntity(builder);
        buildEntityMonthlyContractEntity(builder);
        buildEntityMonthlyInOutEntity(builder);
        buildEntityMonthlySubscriptionEntity(builder);
        buildEntityPartnerEntity(builder);
        buildEntityPriceBreakdownItemEntity(builder);
        buildEntityRedemptionConsequencesEntity(builder);
        buildEntityRedemptionCredentialEntity(builder);
        buildEntityRedemptionEntity(builder);
        buildEntityReservationEntity(builder);
        buildEntityReservationRedemptionInstructionEntity(builder);
        buildEntityReviewPromptEntity(builder);
        buildEntitySavedPlaceEntity(builder);
        buildEntityShuttleInfoEntity(builder);
        buildEntitySilentPushLogEntity(builder);
        buildEntitySubscriptionCardEntity(builder);
        buildEntityUserEntity(builder);
        buildEntityUserProfileEntity(builder);
        buildEntityUserSearchEntity(builder);
        buildEntityVehicleEntity(builder);
        buildEntityVideoEntity(builder);

        // Serializes everything the helpers declared into the byte array that the BoxStoreBuilder
        // constructor in builder() takes.
        return builder.build();
    }

    /**
     * Declares nine properties with ids 1 to 9, so lastPropertyId is 9 and reuses the uid of
     * termsAndConditionsLink, the highest one. A new property would take id 10 and this call would
     * move to it. AddOnEntity is the target of ReservationEntity.addOns, which names entity 18 and
     * this uid.
     */
    private static void buildEntityAddOnEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("AddOnEntity");
        entityBuilder.id(18, 1176107838038726835L).lastPropertyId(9, 6130311615907444196L);

        // The second argument is an ObjectBox PropertyType code: 6 is Long, 9 String, 5 Int, 1
        // Bool, 8 Double, 7 Float, 10 Date, 11 Relation and 30 StringVector. Flag 1 marks this
        // long as the entity's object ID, and each entity here declares exactly one such id at
        // property id 1.
        entityBuilder.property("id", 6)
                .id(1, 2995695531227319007L).flags(1);
        // Flag 2 is NON_PRIMITIVE_TYPE, which records that the Java field holds an object rather
        // than a primitive. It is set on some string properties and left off others, so the flag
        // follows the field as the entity declares it.
        entityBuilder.property("type", 9)
                .id(2, 1488995904777074406L).flags(2);
        entityBuilder.property("price", 5)
                .id(3, 7417444351471019317L);
        entityBuilder.property("faqLink", 9)
                .id(4, 4906733937731832959L);
        entityBuilder.property("claimLink", 9)
                .id(5, 9142515120405146510L);
        entityBuilder.property("damageCoverage", 5)
                .id(6, 5071016341922018574L);
        entityBuilder.property("theftCoverage", 5)
                .id(7, 4960720477801248516L);
        entityBuilder.property("phoneNumber", 9)
                .id(8, 5759569140046924697L);
        entityBuilder.property("termsAndConditionsLink", 9)
                .id(9, 6130311615907444196L);

        entityBuilder.entityDone();
    }

    /**
     * Maps a city by a server-side long key to a name, slug and location string. ReservationEntity
     * links to it through its cityId to-one property.
     */
    private static void buildEntityCityEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("CityEntity");
        entityBuilder.id(1, 6212183623465216250L).lastPropertyId(5, 1747434835921687396L);

        entityBuilder.property("id", 6)
                .id(1, 6888970851151047380L).flags(1);
        // The flags work out as 32808 = 32768 + 32 + 8, which is UNIQUE_ON_CONFLICT_REPLACE +
        // UNIQUE + INDEXED. When a second CityEntity with an existing cityId is put, the stored
        // object is replaced instead of the put failing. The separate indexId pair names the index
        // itself.
        entityBuilder.property("cityId", 6)
                .id(2, 8597763116749791311L).flags(32808).indexId(1, 3428195090381922298L);
        entityBuilder.property("name", 9)
                .id(3, 8141382273892459727L);
        entityBuilder.property("slug", 9)
                .id(4, 2012693976540077026L);
        entityBuilder.property("location", 9)
                .id(5, 1747434835921687396L).flags(2);

        entityBuilder.entityDone();
    }

    /**
     * Holds four color strings and a text with no unique key. It is reached only through
     * ReservationEntity.colorCodeId, so each reservation points at its own row.
     */
    private static void buildEntityColorCodeEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("ColorCodeEntity");
        entityBuilder.id(31, 7503588339163916617L).lastPropertyId(6, 8970879027592696604L);

        entityBuilder.property("id", 6)
                .id(1, 4287093926027787881L).flags(1);
        entityBuilder.property("darkModePrimaryColor", 9)
                .id(2, 3463783462451620346L);
        entityBuilder.property("darkModeSecondaryColor", 9)
                .id(3, 6252607368788508140L);
        entityBuilder.property("lightModePrimaryColor", 9)
                .id(4, 5861888547142163762L);
        entityBuilder.property("lightModeSecondaryColor", 9)
                .id(5, 8839094323195612235L);
        entityBuilder.property("text", 9)
                .id(6, 8970879027592696604L);

        entityBuilder.entityDone();
    }

    /**
     * Stores cards keyed by a string cardId. Type 1 is Bool for the four is-flags. Expiration
     * month and year are strings here, while SubscriptionCardEntity stores them as ints.
     */
    private static void buildEntityCreditCardEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("CreditCardEntity");
        entityBuilder.id(2, 7184714792167671793L).lastPropertyId(16, 1564073666828147403L);

        entityBuilder.property("id", 6)
                .id(1, 2128521683734084596L).flags(1);
        // 34848 = 32768 + 2048 + 32, which is replace-on-conflict + INDEX_HASH + UNIQUE. The
        // INDEXED bit 8 is absent, so the uniqueness check runs on a hash of the string rather
        // than on a value index. This is the pattern used for string keys throughout.
        entityBuilder.property("cardId", 9)
                .id(2, 2820348393546895065L).flags(34848).indexId(2, 1103998860836199418L);
        entityBuilder.property("cardType", 9)
                .id(3, 3687653683921633872L).flags(2);
        entityBuilder.property("paymentProcessor", 9)
                .id(4, 3626233286287336754L).flags(2);
        entityBuilder.property("emailAddress", 9)
                .id(5, 5486930767668887165L);
        entityBuilder.property("label", 9)
                .id(6, 1615104659574988667L);
        entityBuilder.property("abbreviation", 9)
                .id(7, 2117721399765009982L);
        entityBuilder.property("lastFourDigits", 9)
                .id(8, 4013456190349545096L);
        entityBuilder.property("expirationMonth", 9)
                .id(9, 5774233920249552992L);
        entityBuilder.property("expirationYear", 9)
                .id(10, 2713393263924674796L);
        entityBuilder.property("fsaAddress", 9)
                .id(11, 4439992014473437501L);
        entityBuilder.property("fsaLocation", 9)
                .id(12, 1329239084500654569L).flags(2);
        entityBuilder.property("isFsaCard", 1)
                .id(13, 1692634115155764416L);
        entityBuilder.property("isCompanyCard", 1)
                .id(14, 2600922086960794654L);
        entityBuilder.property("isDefault", 1)
                .id(15, 4731339182744002832L);
        entityBuilder.property("isDeleted", 1)
                .id(16, 1564073666828147403L);

        entityBuilder.entityDone();
    }

    /**
     * The property ids here are 1, 2, 3, 9, 5, 6, 7 and 8, and id 4 is not used. lastPropertyId is
     * therefore 9, taken from priceInCents, even though that property is declared fourth. The
     * declaration order does not have to follow the ids.
     */
    private static void buildEntityCreditHistoryEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("CreditHistoryEntity");
        entityBuilder.id(17, 8277561866979648932L).lastPropertyId(9, 7891075700617675678L);

        entityBuilder.property("id", 6)
                .id(1, 8769962620330691573L).flags(1);
        // A string order key with the hash-based unique-replace flags, so putting a history item
        // for an existing orderId overwrites the stored item. Its index id is 20.
        entityBuilder.property("orderId", 9)
                .id(2, 3099033657812572411L).flags(34848).indexId(20, 2461229673120152184L);
        // Type 10 is Date, so created is stored as a point in time rather than as text.
        entityBuilder.property("created", 10)
                .id(3, 5627093362474853023L);
        entityBuilder.property("priceInCents", 5)
                .id(9, 7891075700617675678L);
        entityBuilder.property("currencyType", 9)
                .id(5, 5424413809383292068L).flags(2);
        entityBuilder.property("currencySymbol", 9)
                .id(6, 490941533162467616L);
        entityBuilder.property("historyType", 9)
                .id(7, 4318540673946462349L).flags(2);
        entityBuilder.property("reference", 9)
                .id(8, 7718423562061163292L);

        entityBuilder.entityDone();
    }

    /**
     * Holds an int amount alongside a display string and a currency symbol. UserEntity reaches
     * wallets through its creditWallets relation, which targets entity 3 with this uid.
     */
    private static void buildEntityCreditWalletEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("CreditWalletEntity");
        entityBuilder.id(3, 5698321185632374872L).lastPropertyId(5, 3531953453963667997L);

        entityBuilder.property("id", 6)
                .id(1, 5126453765006679011L).flags(1);
        entityBuilder.property("amount", 5)
                .id(2, 5454871116483386078L);
        entityBuilder.property("displayAmount", 9)
                .id(3, 5606858625377369016L);
        entityBuilder.property("currencySymbol", 9)
                .id(4, 7456707968807027143L);
        // 34850 is 34848 + 2, so currencyType is a hash-indexed unique key that also carries
        // NON_PRIMITIVE_TYPE. At most one wallet per currencyType can be stored; putting another
        // with the same value replaces the stored wallet.
        entityBuilder.property("currencyType", 9)
                .id(5, 3531953453963667997L).flags(34850).indexId(18, 933264069196927991L);

        entityBuilder.entityDone();
    }

    /**
     * FacilityEntity.addresses targets entity 5 with this uid. Its string addressId is a
     * hash-unique key, and types is a plain string here, whereas FavoriteSpotAddressEntity stores
     * types as a StringVector.
     */
    private static void buildEntityFacilityAddressEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("FacilityAddressEntity");
        entityBuilder.id(5, 6130045356141492260L).lastPropertyId(10, 5228525762211424064L);
        // Entity flag 1 is USE_NO_ARG_CONSTRUCTOR: the store builds objects of this class through
        // the no-argument constructor and sets the fields afterwards. Five entities carry it: this
        // one, MonthlySubscriptionEntity, RedemptionEntity, ReservationEntity and VehicleEntity.
        entityBuilder.flags(1);

        entityBuilder.property("id", 6)
                .id(1, 3343301693739075617L).flags(1);
        entityBuilder.property("addressId", 9)
                .id(2, 2205560772068096502L).flags(34848).indexId(4, 490154772647311204L);
        entityBuilder.property("streetAddress", 9)
                .id(3, 3528820118499857908L);
        entityBuilder.property("city", 9)
                .id(4, 4301718903467270127L);
        entityBuilder.property("state", 9)
                .id(5, 8692312954967540581L);
        entityBuilder.property("postalCode", 9)
                .id(6, 8520799191156728452L);
        entityBuilder.property("country", 9)
                .id(7, 3710826485078407903L);
        entityBuilder.property("location", 9)
                .id(8, 1134500357083533299L).flags(2);
        entityBuilder.property("timeZone", 9)
                .id(9, 8801730245715889479L).flags(2);
        entityBuilder.property("types", 9)
                .id(10, 5228525762211424064L).flags(2);

        entityBuilder.entityDone();
    }

    /**
     * Keyed by a unique long facilityId. Type 8 (Double) holds averageRating next to an int
     * ratings count. Type 30 (StringVector) stores four lists of strings inside the object itself,
     * while images, addresses and operating periods are separate objects linked by the three
     * relations.
     */
    private static void buildEntityFacilityEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("FacilityEntity");
        entityBuilder.id(4, 8191848780991216025L).lastPropertyId(17, 1036587778736378437L);

        entityBuilder.property("id", 6)
                .id(1, 3013399014300568059L).flags(1);
        entityBuilder.property("facilityId", 6)
                .id(2, 7095928777849290578L).flags(32808).indexId(3, 2538961806624332442L);
        entityBuilder.property("name", 9)
                .id(3, 9129379485324170112L);
        entityBuilder.property("description", 9)
                .id(4, 6688579521228275232L);
        entityBuilder.property("directions", 9)
                .id(5, 6261016121137055431L);
        entityBuilder.property("ratings", 5)
                .id(6, 6181116703027553699L);
        entityBuilder.property("averageRating", 8)
                .id(7, 5093858450079971648L);
        entityBuilder.property("hasOversizeFee", 1)
                .id(8, 1862061567531469655L);
        entityBuilder.property("isLicensePlateRequired", 1)
                .id(9, 8957720636750737837L);
        entityBuilder.property("isExtensionAllowed", 1)
                .id(10, 3795457713091074157L);
        entityBuilder.property("isCancellationAllowed", 1)
                .id(11, 8531259261049663999L);
        entityBuilder.property("isAlwaysOpen", 1)
                .id(12, 5316591464825609000L);
        // Type 30 stores a list of strings in the facility record itself, so these four properties
        // need no separate entity; flag 2 appears on each of them.
        entityBuilder.property("operatingInfo", 30)
                .id(13, 7586911742957239341L).flags(2);
        entityBuilder.property("images", 30)
                .id(14, 5176307646313113581L).flags(2);
        entityBuilder.property("amenities", 30)
                .id(15, 1670400874353557783L).flags(2);
        entityBuilder.property("restrictions", 30)
                .id(16, 4605561738755013349L).flags(2);
        // relation() takes the name, the relation id and uid, then the target entity id and uid.
        // Relation 11 points at entity 15, FacilityImageEntity, and the uid 2747816025020917286
        // must equal the one that entity declares for itself. A mismatch would leave the relation
        // pointing at no known entity.
        entityBuilder.relation("facilityImages", 11, 6598151642465372553L, 15, 2747816025020917286L);
        // Relation 1 targets entity 5, FacilityAddressEntity. Relation ids do not follow
        // declaration order: this second relation has id 1 and the first has id 11.
        entityBuilder.relation("addresses", 1, 1420531963112647813L, 5, 6130045356141492260L);
        // Relation 2 targets entity 6, FacilityOperatingPeriodEntity. Two other relations on other
        // entities point at that same entity.
        entityBuilder.relation("operatingPeriods", 2, 1774335859076450509L, 6, 3436869923129189003L);

        entityBuilder.entityDone();
    }

    /**
     * The target of FacilityEntity.facilityImages. imageId has property id 4 but is declared
     * second, and lastPropertyId uses its uid because 4 is the highest id. None of the fields is
     * indexed, so the store does not look these images up by imageId.
     */
    private static void buildEntityFacilityImageEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("FacilityImageEntity");
        entityBuilder.id(15, 2747816025020917286L).lastPropertyId(4, 2651014196266451858L);

        entityBuilder.property("id", 6)
                .id(1, 6500032711646846211L).flags(1);
        entityBuilder.property("imageId", 9)
                .id(4, 2651014196266451858L);
        entityBuilder.property("url", 9)
                .id(2, 5451485599815053751L);
        entityBuilder.property("urlTemplate", 9)
                .id(3, 378436887584772336L);

        entityBuilder.entityDone();
    }

    /**
     * Each period is a type plus four strings for its first and last day and its start and end
     * times. Three relations target entity 6: FacilityEntity.operatingPeriods (2),
     * ReservationEntity.accessPeriods (3) and ShuttleInfoEntity.operatingPeriods (17). Each owner
     * keeps its own set of links.
     */
    private static void buildEntityFacilityOperatingPeriodEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("FacilityOperatingPeriodEntity");
        entityBuilder.id(6, 3436869923129189003L).lastPropertyId(6, 451562197962755503L);

        entityBuilder.property("id", 6)
                .id(1, 6246845380460043379L).flags(1);
        entityBuilder.property("type", 9)
                .id(2, 8133945900240618860L).flags(2);
        entityBuilder.property("firstDay", 9)
                .id(3, 5076878702657253578L);
        entityBuilder.property("lastDay", 9)
                .id(4, 2358057150582379006L);
        entityBuilder.property("startTime", 9)
                .id(5, 3608649345692833664L);
        entityBuilder.property("endTime", 9)
                .id(6, 451562197962755503L);

        entityBuilder.entityDone();
    }

    /**
     * Unlike FacilityAddressEntity, addressId here is a long with the 32808 unique-replace flags,
     * and the coordinates are stored as doubles (type 8). This is the target of
     * FavoriteSpotEntity.addresses, relation 18 to entity 34.
     */
    private static void buildEntityFavoriteSpotAddressEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("FavoriteSpotAddressEntity");
        entityBuilder.id(34, 5422066474933128947L).lastPropertyId(9, 1068165065617391162L);

        entityBuilder.property("id", 6)
                .id(1, 1111092574491630284L).flags(1);
        entityBuilder.property("addressId", 6)
                .id(2, 6297986210336572365L).flags(32808).indexId(38, 2573840111188729597L);
        entityBuilder.property("city", 9)
                .id(3, 1973862682147294751L);
        entityBuilder.property("latitude", 8)
                .id(4, 3771868664545646427L);
        entityBuilder.property("longitude", 8)
                .id(5, 1324070438157601219L);
        entityBuilder.property("state", 9)
                .id(6, 970250381862275223L);
        entityBuilder.property("streetAddress", 9)
                .id(7, 3774747600521131134L);
        entityBuilder.property("types", 30)
                .id(8, 5211754179025999314L).flags(2);
        entityBuilder.property("zipcode", 9)
                .id(9, 1068165065617391162L);

        entityBuilder.entityDone();
    }

    /**
     * Keyed by a unique long spotId. It also stores parkingSpotId and companyId as plain longs
     * with no index, so those two cannot serve as unique lookups.
     */
    private static void buildEntityFavoriteSpotEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("FavoriteSpotEntity");
        entityBuilder.id(35, 2208794064535202465L).lastPropertyId(14, 5464978457259525041L);

        entityBuilder.property("id", 6)
                .id(1, 3888412439572494757L).flags(1);
        entityBuilder.property("spotId", 6)
                .id(2, 8784343623716921079L).flags(32808).indexId(39, 441260569971133010L);
        entityBuilder.property("parkingSpotId", 6)
                .id(3, 5914881358426408578L);
        entityBuilder.property("title", 9)
                .id(4, 5083228751214421923L);
        entityBuilder.property("companyId", 6)
                .id(5, 2350096367095331456L);
        entityBuilder.property("timezone", 9)
                .id(6, 1007183247090992091L);
        entityBuilder.property("status", 9)
                .id(7, 5953966446302637471L);
        entityBuilder.property("description", 9)
                .id(8, 5881144813989070592L);
        entityBuilder.property("streetAddress", 9)
                .id(9, 8024327579360560796L);
        entityBuilder.property("city", 9)
                .id(10, 3505979945728303518L);
        entityBuilder.property("state", 9)
                .id(11, 1585956616641845279L);
        entityBuilder.property("zipcode", 9)
                .id(12, 5136266565923384059L);
        entityBuilder.property("latitude", 8)
                .id(13, 5828961681565808012L);
        entityBuilder.property("longitude", 8)
                .id(14, 5464978457259525041L);
        // Relation 18 targets entity 34, FavoriteSpotAddressEntity, and relation 19 targets entity
        // 36. Relation 19 is the value recorded in lastRelationId.
        entityBuilder.relation("addresses", 18, 6691410884718173800L, 34, 5422066474933128947L);
        entityBuilder.relation("images", 19, 7843785124680155864L, 36, 2668377440858292143L);

        entityBuilder.entityDone();
    }

    /**
     * Entity id 36 and index id 40 on imageId are the highest of their kinds, and they match
     * lastEntityId and lastIndexId in getModel(). imageId is a hash-unique string, so a repeated
     * imageId replaces the stored image.
     */
    private static void buildEntityFavoriteSpotImageEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("FavoriteSpotImageEntity");
        entityBuilder.id(36, 2668377440858292143L).lastPropertyId(7, 2470572833771094063L);

        entityBuilder.property("id", 6)
                .id(1, 6641995338328618628L).flags(1);
        entityBuilder.property("imageId", 9)
                .id(2, 8855946351548338724L).flags(34848).indexId(40, 4488592958573317538L);
        entityBuilder.property("version", 9)
                .id(3, 4327323191792042104L);
        entityBuilder.property("centerX", 5)
                .id(4, 5821375111777052866L);
        entityBuilder.property("centerY", 5)
                .id(5, 3082372759115795596L);
        entityBuilder.property("order", 5)
                .id(6, 7972675636857462813L);
        entityBuilder.property("urlTemplate", 9)
                .id(7, 2470572833771094063L);

        entityBuilder.entityDone();
    }

    /**
     * The property ids are 1, 2, 3, 4, 7 and 6, and id 5 is not used, so lastPropertyId is 7 from
     * isCancellationRequired. With no unique key, rows are told apart only by their object id,
     * which ReservationEntity.monthlyContractId stores.
     */
    private static void buildEntityMonthlyContractEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("MonthlyContractEntity");
        entityBuilder.id(19, 8143645651492204987L).lastPropertyId(7, 4522888983299442327L);

        entityBuilder.property("id", 6)
                .id(1, 5629232900069709192L).flags(1);
        entityBuilder.property("isContractRequired", 1)
                .id(2, 3231095149021532961L);
        entityBuilder.property("contractPeriod", 5)
                .id(3, 7669461526903678995L);
        entityBuilder.property("contractTerminationFee", 5)
                .id(4, 2943837798374364418L);
        entityBuilder.property("isCancellationRequired", 1)
                .id(7, 4522888983299442327L);
        entityBuilder.property("cancellationPeriod", 5)
                .id(6, 1831584283098419499L);

        entityBuilder.entityDone();
    }

    /**
     * Declares property ids 1, 7, 3, 4 and 5, and ids 2 and 6 are not used. inOutAllowed holds id
     * 7 and is therefore the one lastPropertyId names. ReservationEntity links here through
     * monthlyInOutId.
     */
    private static void buildEntityMonthlyInOutEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("MonthlyInOutEntity");
        entityBuilder.id(20, 126467101201954481L).lastPropertyId(7, 8495861124411020085L);

        entityBuilder.property("id", 6)
                .id(1, 2929647856248584151L).flags(1);
        entityBuilder.property("inOutAllowed", 9)
                .id(7, 8495861124411020085L).flags(2);
        entityBuilder.property("inOutFee", 5)
                .id(3, 510716178714466798L);
        entityBuilder.property("inOutLimitType", 9)
                .id(4, 7645466502382605056L);
        entityBuilder.property("inOutLimit", 5)
                .id(5, 7527425153670600950L);

        entityBuilder.entityDone();
    }

    /**
     * Keyed by a unique long subscriptionId, with a status string and one to-one link to
     * SubscriptionCardEntity. It also carries the no-arg constructor flag.
     */
    private static void buildEntityMonthlySubscriptionEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("MonthlySubscriptionEntity");
        entityBuilder.id(22, 6717237381447480333L).lastPropertyId(4, 3114158929554682406L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6)
                .id(1, 2741670863014063997L).flags(1);
        entityBuilder.property("subscriptionId", 6)
                .id(2, 2918816782846591496L).flags(32808).indexId(25, 3478385662013488892L);
        entityBuilder.property("status", 9)
                .id(3, 1233400761315175921L);
        // This four-argument form declares a to-one link: cardId stores the target object's id in
        // SubscriptionCardEntity, and card is the name of the ToOne field that uses it. The flags
        // 1544 = 1024 + 512 + 8 mean VIRTUAL + INDEX_PARTIAL_SKIP_ZERO + INDEXED. The id therefore
        // lives only in the store, and objects with no card (id 0) are left out of the index.
        entityBuilder.property("cardId", "SubscriptionCardEntity", "card", 11)
                .id(4, 3114158929554682406L).flags(1544).indexId(26, 8135189300474981941L);

        entityBuilder.entityDone();
    }

    /**
     * partnerId is an Int with property id 11 even though it is declared second; id 2 is not used.
     * lastPropertyId is therefore 11. There is no unique key, and ReservationEntity reaches
     * partners only through its partnerId to-one link.
     */
    private static void buildEntityPartnerEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("PartnerEntity");
        entityBuilder.id(21, 251546643437883387L).lastPropertyId(11, 4966542225579282925L);

        entityBuilder.property("id", 6)
                .id(1, 8445385574120478971L).flags(1);
        entityBuilder.property("partnerId", 5)
                .id(11, 4966542225579282925L);
        entityBuilder.property("slug", 9)
                .id(3, 2379996557157599885L);
        entityBuilder.property("paymentOwner", 9)
                .id(4, 3834105322369876270L);
        entityBuilder.property("reservationUpdateTimesEnabled", 1)
                .id(5, 434376641285016856L);
        entityBuilder.property("reservationUpdateVehicleEnabled", 1)
                .id(6, 3832806698323755202L);
        entityBuilder.property("displayName", 9)
                .id(7, 5449621595422458069L);
        entityBuilder.property("customerServicePhoneNumber", 9)
                .id(8, 163725812019253728L);
        entityBuilder.property("customerServicePhoneNumberFormatted", 9)
                .id(9, 3145907316970660493L);
        entityBuilder.property("auth0ClientId", 9)
                .id(10, 2328099894796434656L);

        entityBuilder.entityDone();
    }

    /**
     * The target of ReservationEntity.priceBreakdownItems, relation 4 to entity 7. Each item holds
     * an int price, a type with flag 2, and two description strings.
     */
    private static void buildEntityPriceBreakdownItemEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("PriceBreakdownItemEntity");
        entityBuilder.id(7, 4586125090591439232L).lastPropertyId(5, 9160064713586165856L);

        entityBuilder.property("id", 6)
                .id(1, 3652016541446019094L).flags(1);
        entityBuilder.property("price", 5)
                .id(2, 1295063667435492532L);
        entityBuilder.property("type", 9)
                .id(3, 2539991839718033453L).flags(2);
        entityBuilder.property("shortDescription", 9)
                .id(4, 3440357512544396513L);
        entityBuilder.property("fullDescription", 9)
                .id(5, 9160064713586165856L);

        entityBuilder.entityDone();
    }

    /**
     * Holds four booleans and nothing else apart from its id. RedemptionEntity links here through
     * consequencesId.
     */
    private static void buildEntityRedemptionConsequencesEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("RedemptionConsequencesEntity");
        entityBuilder.id(25, 3266473895837660795L).lastPropertyId(5, 6026242001611395004L);

        entityBuilder.property("id", 6)
                .id(1, 2228891818719736183L).flags(1);
        entityBuilder.property("ticket", 1)
                .id(2, 5664530380263927077L);
        entityBuilder.property("tow", 1)
                .id(3, 181094300881183418L);
        entityBuilder.property("boot", 1)
                .id(4, 5328472035319407327L);
        entityBuilder.property("chargedAtExit", 1)
                .id(5, 6026242001611395004L);

        entityBuilder.entityDone();
    }

    /**
     * Holds four booleans apart from its id. RedemptionEntity refers to this entity twice, once
     * for entry and once for exit, so the two can point at different credential objects.
     */
    private static void buildEntityRedemptionCredentialEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("RedemptionCredentialEntity");
        entityBuilder.id(26, 7684122527230230482L).lastPropertyId(5, 3021373025067920732L);

        entityBuilder.property("id", 6)
                .id(1, 2760782085811737871L).flags(1);
        entityBuilder.property("qrCode", 1)
                .id(2, 8693374473126329920L);
        entityBuilder.property("licensePlate", 1)
                .id(3, 1653456063744900962L);
        entityBuilder.property("rentalId", 1)
                .id(4, 7976134130607633737L);
        entityBuilder.property("ticket", 1)
                .id(5, 3021373025067920732L);

        entityBuilder.entityDone();
    }

    /**
     * Carries the no-arg constructor flag and three to-one links. Each link is a store-only id
     * property flagged 1544 with its own index: 30, 31 and 32.
     */
    private static void buildEntityRedemptionEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("RedemptionEntity");
        entityBuilder.id(27, 4716657075945460579L).lastPropertyId(7, 6717592030610978698L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6)
                .id(1, 125890232925674659L).flags(1);
        entityBuilder.property("isEnabled", 1)
                .id(2, 1508776587902741725L);
        entityBuilder.property("entrySlug", 9)
                .id(3, 4571297608838192319L).flags(2);
        entityBuilder.property("exitSlug", 9)
                .id(4, 1371750153792405042L).flags(2);
        // The entry and exit links both target RedemptionCredentialEntity but use different
        // property ids (5 and 6) and indexes (30 and 31). Each needs its own id property because a
        // to-one property holds a single target id.
        entityBuilder.property("entryCredentialId", "RedemptionCredentialEntity", "entryCredential", 11)
                .id(5, 5264681690650165300L).flags(1544).indexId(30, 2329747069990823400L);
        entityBuilder.property("exitCredentialId", "RedemptionCredentialEntity", "exitCredential", 11)
                .id(6, 5806448569413570861L).flags(1544).indexId(31, 7668033127184965984L);
        entityBuilder.property("consequencesId", "RedemptionConsequencesEntity", "consequences", 11)
                .id(7, 6717592030610978698L).flags(1544).indexId(32, 1035826022797642008L);

        entityBuilder.entityDone();
    }

    /**
     * The largest entity, with property ids up to 67 and 39 not used. Declaration order does not
     * follow the ids; for example cancellationMinutes (id 50) sits between ids 10 and 11. It
     * declares 11 to-one properties and 6 to-many relations.
     */
    private static void buildEntityReservationEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("ReservationEntity");
        entityBuilder.id(8, 6485309923311407351L).lastPropertyId(67, 4801518525753507298L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6)
                .id(1, 1616534311442337585L).flags(1);
        // The rental key uses the 32808 unique-replace flags. Putting a reservation whose rentalId
        // is already stored replaces that reservation rather than adding a second one.
        entityBuilder.property("rentalId", 6)
                .id(2, 2245663473846053217L).flags(32808).indexId(5, 6042356528378729342L);
        entityBuilder.property("renterId", 6)
                .id(3, 5601146173621103953L);
        entityBuilder.property("emailAddress", 9)
                .id(4, 1644074216862503147L);
        entityBuilder.property("accessKey", 9)
                .id(5, 22287000500033800L);
        entityBuilder.property("displayId", 9)
                .id(6, 2322207422950526513L);
        // startTime, endTime and exitTime are type 10 (Date). Other time-like fields such as
        // onlineCommuterRateStart and lastDayToPark are stored as strings.
        entityBuilder.property("startTime", 10)
                .id(7, 414646895975755418L);
        entityBuilder.property("endTime", 10)
                .id(8, 5016749033291053393L);
        entityBuilder.property("exitTime", 10)
                .id(9, 1778592741490200792L);
        entityBuilder.property("stallName", 9)
                .id(10, 4002101404795746167L);
        entityBuilder.property("cancellationMinutes", 5)
                .id(50, 8202119076684737022L);
        entityBuilder.property("price", 5)
                .id(11, 1268177761030237744L);
        entityBuilder.property("discount", 5)
                .id(12, 6377002307236135899L);
        entityBuilder.property("ixleLixCredit", 5)
                .id(13, 8113674275500019931L);
        entityBuilder.property("barcodeContent", 9)
                .id(14, 672162791990773145L);
        entityBuilder.property("displayBarcode", 1)
                .id(15, 3393366872882779577L);
        entityBuilder.property("hasOnlineCommuterRate", 1)
                .id(16, 4546357527072066048L);
        entityBuilder.property("onlineCommuterRateDescription", 9)
                .id(17, 4987205618822552236L);
        entityBuilder.property("onlineCommuterRateStart", 9)
                .id(18, 8158371304675900920L);
        entityBuilder.property("onlineCommuterRateEnd", 9)
                .id(19, 2537938211115774439L);
        entityBuilder.property("canUpdateReservation", 1)
                .id(20, 1946732451063538741L);
        entityBuilder.property("isBusinessRental", 1)
                .id(21, 7893531763637571427L);
        entityBuilder.property("isCommuterCardEligible", 1)
                .id(22, 6316170007649107949L);
        entityBuilder.property("canRefundAsCredit", 1)
                .id(23, 8086436019729722606L);
        entityBuilder.property("promoCode", 9)
                .id(24, 6559064985135442806L);
        entityBuilder.property("airportCode", 9)
                .id(25, 6514962574169942912L);
        entityBuilder.property("reservationStatus", 9)
                .id(26, 6156931871021886009L).flags(2);
        entityBuilder.property("reservationType", 9)
                .id(27, 6970430015430948746L).flags(2);
        entityBuilder.property("barcodeType", 9)
                .id(28, 7233080108434718256L).flags(2);
        entityBuilder.property("bluetoothAccessType", 9)
                .id(29, 4624745035593646619L).flags(2);
        entityBuilder.property("bluetoothIntegrationType", 9)
                .id(30, 8284357002872233650L).flags(2);
        entityBuilder.property("currencyType", 9)
                .id(31, 9102648427575402182L).flags(2);
        entityBuilder.property("timeZone", 9)
                .id(32, 2201016397090501122L).flags(2);
        entityBuilder.property("reviewExpirationDate", 10)
                .id(33, 5018870070000491351L);
        // Type 7 is Float. With flag 2 the Java field is a boxed Float, so it can hold null, for
        // example before a rating is given.
        entityBuilder.property("rating", 7)
                .id(48, 7121752455896446829L).flags(2);
        entityBuilder.property("reviewComment", 9)
                .id(49, 3493217034216851685L);
        entityBuilder.property("isReviewed", 1)
                .id(34, 8127061146664326023L);
        entityBuilder.property("isMobileEnabled", 1)
                .id(40, 8861599599448047017L);
        // An Int with flag 2, so a boxed Integer that can be null. This number is separate from
        // the monthlySubscriptionId to-one link further down, and nothing in the schema ties the
        // two together.
        entityBuilder.property("subscriptionId", 5)
                .id(41, 2863075967851417705L).flags(2);
        entityBuilder.property("lastDayToPark", 9)
                .id(42, 1677781493659934849L);
        entityBuilder.property("isRefundable", 1)
                .id(43, 2301318578002735257L);
        entityBuilder.property("isCancellable", 1)
                .id(44, 5827595645429981073L);
        entityBuilder.property("isEligibleForNotifications", 1)
                .id(51, 8850778500017846620L);
        entityBuilder.property("restrictions", 30)
                .id(45, 457142513735338059L).flags(2);
        entityBuilder.property("postPurchaseInstructions", 9)
                .id(46, 3677152755774990663L);
        entityBuilder.property("amenities", 30)
                .id(47, 7159345983347541138L).flags(2);
        entityBuilder.property("nextSteps", 30)
                .id(52, 1025633635200837550L).flags(2);
        entityBuilder.property("afterFirstMonth", 30)
                .id(53, 3190305822148271547L).flags(2);
        entityBuilder.property("additionalRestrictions", 30)
                .id(54, 6508575205201717062L).flags(2);
        entityBuilder.property("monthlyAccessSteps", 30)
                .id(61, 7516404192668945707L).flags(2);
        entityBuilder.property("monthlyAccessFinePrint", 9)
                .id(62, 7619301909390355748L);
        // A Bool carrying flag 2, so the field is a boxed Boolean with three states: true, false
        // or null. The other booleans in this entity lack the flag and hold only true or false.
        entityBuilder.property("monthlyDriverHasAccess", 1)
                .id(63, 4830013742408123906L).flags(2);
        entityBuilder.property("isTestReservation", 1)
                .id(65, 2541655092438967801L);
        entityBuilder.property("isComplimentary", 1)
                .id(66, 8394958320274848743L);
        entityBuilder.property("isEmployee", 1)
                .id(67, 4801518525753507298L);
        // The first of 11 store-only to-one links, each flagged 1544 (virtual, indexed, zero
        // skipped) with its own index. Property ids 35 to 38 here sit apart from 55 to 60 and 64,
        // which do not follow declaration order either.
        entityBuilder.property("cityId", "CityEntity", "city", 11)
                .id(35, 8574175146958189679L).flags(1544).indexId(6, 887315931160752974L);
        entityBuilder.property("creditCardId", "CreditCardEntity", "creditCard", 11)
                .id(36, 122224689896910054L).flags(1544).indexId(7, 974705828065047583L);
        entityBuilder.property("facilityId", "FacilityEntity", "facility", 11)
                .id(37, 6495494436909805381L).flags(1544).indexId(8, 7375932844793236483L);
        entityBuilder.property("vehicleId", "VehicleEntity", "vehicle", 11)
                .id(38, 8289226150894517772L).flags(1544).indexId(9, 8676883064274186790L);
        entityBuilder.property("monthlyContractId", "MonthlyContractEntity", "monthlyContract", 11)
                .id(55, 2581130618307276188L).flags(1544).indexId(22, 6727116880875597586L);
        entityBuilder.property("monthlyInOutId", "MonthlyInOutEntity", "monthlyInOut", 11)
                .id(56, 8239985062945603516L).flags(1544).indexId(23, 7253372768426790837L);
        entityBuilder.property("monthlySubscriptionId", "MonthlySubscriptionEntity", "monthlySubscription", 11)
                .id(58, 4817475923195886403L).flags(1544).indexId(27, 4847434902723968953L);
        entityBuilder.property("partnerId", "PartnerEntity", "partner", 11)
                .id(57, 19022216580214055L).flags(1544).indexId(24, 2550000722237841436L);
        entityBuilder.property("redemptionId", "RedemptionEntity", "redemption", 11)
                .id(59, 6258140427040160993L).flags(1544).indexId(33, 2484225434724732346L);
        entityBuilder.property("colorCodeId", "ColorCodeEntity", "colorCode", 11)
                .id(60, 8527004036903285806L).flags(1544).indexId(36, 5958072678257052227L);
        entityBuilder.property("shuttleInfoId", "ShuttleInfoEntity", "shuttleInfo", 11)
                .id(64, 7066282880198417822L).flags(1544).indexId(37, 3231333758522032450L);
        // accessPeriods targets the same entity 6 as FacilityEntity.operatingPeriods, but as
        // relation 3. Links made here therefore do not show up under the facility's relation.
        entityBuilder.relation("accessPeriods", 3, 5396943494870861465L, 6, 3436869923129189003L);
        entityBuilder.relation("priceBreakdownItems", 4, 8639710098392541604L, 7, 4586125090591439232L);
        entityBuilder.relation("redemptionInstructions", 5, 6710206984280706609L, 9, 604777089049052863L);
        // Relations 12, 13 and 14 target entities 16, 18 and 24, which are ReviewPromptEntity,
        // AddOnEntity and VideoEntity. Each target uid must match the one that entity declares.
        entityBuilder.relation("reviewPrompts", 12, 1269948370470401768L, 16, 4687837632972576281L);
        entityBuilder.relation("addOns", 13, 627203103738148989L, 18, 1176107838038726835L);
        entityBuilder.relation("videos", 14, 2779035276468267008L, 24, 2625560985537676226L);

        entityBuilder.entityDone();
    }

    /**
     * The target of ReservationEntity.redemptionInstructions, relation 5 to entity 9. The entity
     * has no unique key and stores an image reference and text as plain strings.
     */
    private static void buildEntityReservationRedemptionInstructionEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("ReservationRedemptionInstructionEntity");
        entityBuilder.id(9, 604777089049052863L).lastPropertyId(4, 2386668952422303411L);

        entityBuilder.property("id", 6)
                .id(1, 4304532777366067281L).flags(1);
        entityBuilder.property("imageId", 9)
                .id(2, 5852138452440261562L);
        entityBuilder.property("imageVersion", 9)
                .id(3, 8976167429612542593L);
        entityBuilder.property("text", 9)
                .id(4, 2386668952422303411L);

        entityBuilder.entityDone();
    }

    /**
     * promptId is a unique long with replace-on-conflict, so a prompt put again with the same
     * promptId overwrites the stored one. This is the target of ReservationEntity.reviewPrompts.
     */
    private static void buildEntityReviewPromptEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("ReviewPromptEntity");
        entityBuilder.id(16, 4687837632972576281L).lastPropertyId(4, 118801432992427198L);

        entityBuilder.property("id", 6)
                .id(1, 3801832946475675247L).flags(1);
        entityBuilder.property("promptId", 6)
                .id(2, 4826558933420048009L).flags(32808).indexId(19, 2932369210610365060L);
        entityBuilder.property("promptText", 9)
                .id(3, 6230166908582296149L);
        entityBuilder.property("emoji", 9)
                .id(4, 118801432992427198L);

        entityBuilder.entityDone();
    }

    /**
     * Keyed by a unique long savedPlaceId. It is reached from UserEntity.savedPlaces, relation 9
     * to entity 10, and from UserSearchEntity.savedPlaceId.
     */
    private static void buildEntitySavedPlaceEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("SavedPlaceEntity");
        entityBuilder.id(10, 5946972606160820230L).lastPropertyId(9, 6050426154147288966L);

        entityBuilder.property("id", 6)
                .id(1, 5669413862432055273L).flags(1);
        entityBuilder.property("savedPlaceId", 6)
                .id(2, 5674622053854226626L).flags(32808).indexId(11, 7072037061486614629L);
        entityBuilder.property("type", 9)
                .id(3, 7234225636428303174L).flags(2);
        entityBuilder.property("googlePlaceId", 9)
                .id(4, 781748943977424236L);
        entityBuilder.property("location", 9)
                .id(5, 3751699724776507751L).flags(2);
        entityBuilder.property("displayName", 9)
                .id(6, 2450964509108348390L);
        entityBuilder.property("displayAddress", 9)
                .id(7, 4479488386364085640L);
        // lastStartTime and lastEndTime are type 10 (Date) values, unlike the string-typed
        // location and type fields above them.
        entityBuilder.property("lastStartTime", 10)
                .id(8, 414568905663995419L);
        entityBuilder.property("lastEndTime", 10)
                .id(9, 6050426154147288966L);

        entityBuilder.entityDone();
    }

    /**
     * Three int fields carry flag 2, making them boxed Integers that can be null. The hours text
     * is a StringVector, and operating periods link to entity 6 through relation 17.
     */
    private static void buildEntityShuttleInfoEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("ShuttleInfoEntity");
        entityBuilder.id(32, 2670178096212479327L).lastPropertyId(8, 1430213960522698914L);

        entityBuilder.property("id", 6)
                .id(1, 3091535725997010757L).flags(1);
        entityBuilder.property("contactPhoneNumber", 9)
                .id(2, 8091873567570484277L);
        entityBuilder.property("duration", 5)
                .id(3, 5906558455077370067L).flags(2);
        entityBuilder.property("fastFrequency", 5)
                .id(4, 6799178913389914095L).flags(2);
        entityBuilder.property("slowFrequency", 5)
                .id(5, 8597286326899552620L).flags(2);
        entityBuilder.property("type", 9)
                .id(6, 3206083094927624558L);
        entityBuilder.property("hoursOfOperationText", 30)
                .id(7, 4059095602257116417L).flags(2);
        entityBuilder.property("airportCode", 9)
                .id(8, 1430213960522698914L);
        entityBuilder.relation("operatingPeriods", 17, 4314255017911641910L, 6, 3436869923129189003L);

        entityBuilder.entityDone();
    }

    /**
     * Stores one row per logged action with no index or unique key, so duplicate payloads are kept
     * as separate rows. timestamp is a Long (type 6) rather than a Date.
     */
    private static void buildEntitySilentPushLogEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("SilentPushLogEntity");
        entityBuilder.id(33, 438451621019889349L).lastPropertyId(6, 2847901886148172869L);

        entityBuilder.property("id", 6)
                .id(1, 5924648079727038686L).flags(1);
        entityBuilder.property("action", 9)
                .id(2, 3454410114061162524L);
        entityBuilder.property("reservationId", 9)
                .id(3, 3933733474907602165L);
        entityBuilder.property("userId", 9)
                .id(4, 5132516306459894425L);
        entityBuilder.property("rawPayload", 9)
                .id(5, 9022388584022732543L);
        entityBuilder.property("timestamp", 6)
                .id(6, 2847901886148172869L);

        entityBuilder.entityDone();
    }

    /**
     * externalId is a hash-indexed unique string, so a card put again with the same externalId
     * replaces the stored row. MonthlySubscriptionEntity.cardId points here.
     */
    private static void buildEntitySubscriptionCardEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("SubscriptionCardEntity");
        entityBuilder.id(23, 3772878966618842062L).lastPropertyId(9, 8541159550200042428L);

        entityBuilder.property("id", 6)
                .id(1, 7017846009572185224L).flags(1);
        entityBuilder.property("externalId", 9)
                .id(2, 6573133001849150440L).flags(34848).indexId(28, 6455447495524180789L);
        entityBuilder.property("isDeleted", 1)
                .id(3, 7653471850977149908L);
        entityBuilder.property("brand", 9)
                .id(4, 427399186247933908L);
        entityBuilder.property("cardType", 9)
                .id(5, 5919169835619174862L);
        entityBuilder.property("expMonth", 5)
                .id(6, 7832598125073121904L);
        entityBuilder.property("expYear", 5)
                .id(7, 3861656534447434930L);
        entityBuilder.property("lastFour", 9)
                .id(8, 1259854108816040737L);
        entityBuilder.property("paypalEmail", 9)
                .id(9, 8541159550200042428L);

        entityBuilder.entityDone();
    }

    /**
     * userId is a unique long with replace-on-conflict. Property ids are 1 to 5 and 8, with 6 and
     * 7 not used, so lastPropertyId is 8 from operatorLoyaltyProgram.
     */
    private static void buildEntityUserEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("UserEntity");
        entityBuilder.id(11, 8172926407276823961L).lastPropertyId(8, 2495069080993331201L);

        entityBuilder.property("id", 6)
                .id(1, 2230776572469998765L).flags(1);
        entityBuilder.property("userId", 6)
                .id(2, 7767140588495043619L).flags(32808).indexId(12, 7740714154230283460L);
        entityBuilder.property("emailAddress", 9)
                .id(3, 8332916715933289618L);
        entityBuilder.property("phoneNumber", 9)
                .id(4, 5969126648408809669L);
        entityBuilder.property("isEmailVerificationRequired", 1)
                .id(5, 1688574706454001416L);
        entityBuilder.property("operatorLoyaltyProgram", 9)
                .id(8, 2495069080993331201L).flags(2);
        // These five relations, ids 6 to 10, target entities 2, 3, 12, 10 and 14. Those are
        // CreditCardEntity, CreditWalletEntity, UserProfileEntity, SavedPlaceEntity and
        // VehicleEntity, and each uid matches the target's own declaration.
        entityBuilder.relation("creditCards", 6, 4608050750423615548L, 2, 7184714792167671793L);
        entityBuilder.relation("creditWallets", 7, 7333127506212315894L, 3, 5698321185632374872L);
        entityBuilder.relation("profiles", 8, 2372489266493618914L, 12, 5563264970985851284L);
        entityBuilder.relation("savedPlaces", 9, 2606501242427965086L, 10, 5946972606160820230L);
        entityBuilder.relation("vehicles", 10, 6024866000868227248L, 14, 5585419752059248829L);

        entityBuilder.entityDone();
    }

    /**
     * Keyed by a unique long profileId. Two fields carry flag 2: expenseManagerType and the int
     * expenseSummaryFrequency, which is therefore a boxed Integer that can be null.
     */
    private static void buildEntityUserProfileEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("UserProfileEntity");
        entityBuilder.id(12, 5563264970985851284L).lastPropertyId(12, 9047849567522962761L);

        entityBuilder.property("id", 6)
                .id(1, 6748211930666956016L).flags(1);
        entityBuilder.property("profileId", 6)
                .id(2, 6785421073411466464L).flags(32808).indexId(13, 6310685515146742005L);
        entityBuilder.property("profileType", 9)
                .id(3, 554389022087046475L).flags(2);
        entityBuilder.property("emailAddress", 9)
                .id(4, 53685801874843834L);
        entityBuilder.property("defaultCardId", 9)
                .id(5, 4026525169118040544L);
        entityBuilder.property("resellerDiscountMessage", 9)
                .id(6, 4067397551990169547L);
        entityBuilder.property("resellerDiscountItem", 9)
                .id(7, 8587986648439043095L);
        entityBuilder.property("resellerPromoCode", 9)
                .id(8, 7430587161430015503L);
        entityBuilder.property("expenseManagerId", 6)
                .id(9, 8592554075611079709L);
        entityBuilder.property("expenseManagerStatus", 9)
                .id(10, 6889365406996591459L);
        entityBuilder.property("expenseManagerType", 9)
                .id(11, 8945613202603473920L).flags(2);
        entityBuilder.property("expenseSummaryFrequency", 5)
                .id(12, 9047849567522962761L).flags(2);

        entityBuilder.entityDone();
    }

    /**
     * The string key at property id 2 is hash-indexed and unique, so a repeated search for the
     * same place replaces the stored entry. timestamp is a Long, and the place types list is a
     * StringVector.
     */
    private static void buildEntityUserSearchEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("UserSearchEntity");
        entityBuilder.id(13, 5744685802683200538L).lastPropertyId(14, 7405162318834560913L);

        entityBuilder.property("id", 6)
                .id(1, 3063547393585702316L).flags(1);
        entityBuilder.property("googlePlaceId", 9)
                .id(2, 263608945915205526L).flags(34848).indexId(14, 2963394648052740050L);
        // The three-argument form gives no ToOne field name, and the flags 520 = 512 + 8 lack the
        // VIRTUAL bit 1024. savedPlaceId is therefore a real field of the entity that holds the
        // SavedPlaceEntity id, and searches with id 0 are left out of index 15.
        entityBuilder.property("savedPlaceId", "SavedPlaceEntity", 11)
                .id(12, 6257367474316220389L).flags(520).indexId(15, 3155753135166912771L);
        entityBuilder.property("title", 9)
                .id(3, 5888780070380379288L);
        entityBuilder.property("formattedAddress", 9)
                .id(4, 2655047732377114689L);
        entityBuilder.property("location", 9)
                .id(5, 5716848437482149848L).flags(2);
        entityBuilder.property("includeInAutocomplete", 1)
                .id(6, 1190687462875367772L);
        entityBuilder.property("isForMyLocation", 1)
                .id(7, 5266447711349878108L);
        entityBuilder.property("isDestination", 1)
                .id(8, 7938316494795880112L);
        entityBuilder.property("isAirportSearch", 1)
                .id(9, 8592783883519963866L);
        entityBuilder.property("airportCode", 9)
                .id(10, 3260781368034342693L);
        entityBuilder.property("timestamp", 6)
                .id(11, 1662728996521068394L);
        entityBuilder.property("googlePlaceTypes", 30)
                .id(13, 3267758269955923615L).flags(2);
        entityBuilder.property("shouldClearDates", 1)
                .id(14, 7405162318834560913L);

        entityBuilder.entityDone();
    }

    /**
     * vehicleKey uses 34850, a hash-unique, non-primitive string, and it is the key that replaces
     * stored vehicles on put. vehicleId holds property id 2 but is declared last. The entity also
     * carries the no-arg constructor flag.
     */
    private static void buildEntityVehicleEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("VehicleEntity");
        entityBuilder.id(14, 5585419752059248829L).lastPropertyId(13, 4040295549904911720L);
        entityBuilder.flags(1);

        entityBuilder.property("id", 6)
                .id(1, 2237824405334337945L).flags(1);
        entityBuilder.property("vehicleKey", 9)
                .id(12, 7139736045849448064L).flags(34850).indexId(21, 12615654878413448L);
        entityBuilder.property("vehicleInfoId", 6)
                .id(3, 2585525930731834532L);
        entityBuilder.property("isDefault", 1)
                .id(4, 7362235633724703491L);
        entityBuilder.property("isUnlisted", 1)
                .id(5, 4475547869412158451L);
        entityBuilder.property("isOversize", 1)
                .id(6, 2804426527174887655L);
        entityBuilder.property("make", 9)
                .id(7, 7025809933068039754L);
        entityBuilder.property("model", 9)
                .id(8, 7503417093606365202L);
        entityBuilder.property("description", 9)
                .id(9, 4022484166221869873L);
        entityBuilder.property("licensePlateNumber", 9)
                .id(10, 2083886430691860055L);
        entityBuilder.property("licensePlateState", 9)
                .id(11, 3352815661712717792L);
        entityBuilder.property("vehicleType", 9)
                .id(13, 4040295549904911720L).flags(2);
        entityBuilder.property("vehicleId", 6)
                .id(2, 2927599566712301593L);

        entityBuilder.entityDone();
    }

    /**
     * videoId is a unique long with replace-on-conflict, and version is a plain Long. This is the
     * target of ReservationEntity.videos, relation 14 to entity 24, and the file ends with its
     * entityDone().
     */
    private static void buildEntityVideoEntity(ModelBuilder builder) {
        ModelBuilder.EntityBuilder entityBuilder = builder.entity("VideoEntity");
        entityBuilder.id(24, 2625560985537676226L).lastPropertyId(7, 759709197490073219L);

        entityBuilder.property("id", 6)
                .id(1, 7485705191938166580L).flags(1);
        entityBuilder.property("videoId", 6)
                .id(2, 7650527723646338193L).flags(32808).indexId(29, 724963662394851546L);
        entityBuilder.property("title", 9)
                .id(3, 3090615568486246926L);
        entityBuilder.property("usageType", 9)
                .id(4, 2746122442000663114L);
        entityBuilder.property("thumbnailUrl", 9)
                .id(5, 2411041493543768202L);
        entityBuilder.property("publicUrl", 9)
                .id(6, 7660231717827075794L);
        entityBuilder.property("version", 6)
                .id(7, 759709197490073219L);

        entityBuilder.entityDone();
    }
}
