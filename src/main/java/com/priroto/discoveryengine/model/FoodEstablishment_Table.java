/*
 * Maps FoodEstablishment objects to and from one SQLite table through DBFlow's ModelAdapter
 * contract. Static Property fields name all 43 columns for building queries, and the 12
 * type-converted ones reach the converter objects held by this adapter through FlowManager. Writes
 * take two routes: prepared statements, where each SQL string has a binding method whose
 * placeholder order must match it exactly, and ContentValues keyed by quoted column name. Reads go
 * through loadFromCursor, which finds columns by name. The id column is an autoincrement key that
 * SQLite assigns on insert and updateAutoIncrement copies back into the model.
 */
package com.priroto.discoveryengine.model;

import android.content.ContentValues;

import com.priroto.discoveryengine.store.typeconverters.AdditionalPropertyConverter;
import com.priroto.discoveryengine.store.typeconverters.AggregateRatingConverter;
import com.priroto.discoveryengine.store.typeconverters.AttributesConverter;
import com.priroto.discoveryengine.store.typeconverters.GeoCoordinatesConverter;
import com.priroto.discoveryengine.store.typeconverters.ImageObjectConverter;
import com.priroto.discoveryengine.store.typeconverters.MetaConverter;
import com.priroto.discoveryengine.store.typeconverters.PostalAddressConverter;
import com.priroto.discoveryengine.store.typeconverters.PotentialActionConverter;
import com.priroto.discoveryengine.store.typeconverters.ProviderConverter;
import com.priroto.discoveryengine.store.typeconverters.ServerLocationConverter;
import com.priroto.discoveryengine.store.typeconverters.SubjectOfConverter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * One adapter instance owns the converter objects. The static properties below are shared, but
 * each one resolves its converter through whichever adapter FlowManager returns for the model
 * class, so that class must be registered to this adapter type.
 */
public final class FoodEstablishment_Table extends ModelAdapter<FoodEstablishment> {

    /**
     * Primary key, declared INTEGER PRIMARY KEY AUTOINCREMENT. The plain insert query leaves it
     * out so SQLite picks the value, and updateAutoIncrement writes that value back into the model
     * afterwards.
     */
    public static final Property<Long> id = new Property<>(FoodEstablishment.class, "id");

    /**
     * Read and written as a direct model field rather than through a getter, both in the bind
     * methods (bindLong) and in loadFromCursor (getIntOrDefault).
     */
    public static final Property<Integer> hashcode = new Property<>(FoodEstablishment.class, "hashcode");

    public static final Property<String> openingHours = new Property<>(FoodEstablishment.class, "openingHours");

    /**
     * Holds a GeoCoordinates object serialized into a TEXT column. The getter fetches the
     * converter only when a query needs it, because the converter is an instance field of the
     * adapter and this property is static.
     */
    public static final TypeConvertedProperty<String, GeoCoordinates> geoCoordinates = new TypeConvertedProperty<>(FoodEstablishment.class, "geoCoordinates",true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> dbClass) {
                    // Looks up the adapter registered for dbClass and returns its converter field.
                    // If dbClass maps to any other adapter type, the cast throws
                    // ClassCastException.
                    return ((FoodEstablishment_Table) FlowManager.getInstanceAdapter(dbClass)).typeConverterGeoCoordinatesConverter;
                }
            });

    public static final TypeConvertedProperty<String, AggregateRating> aggregateRating = new TypeConvertedProperty<>(FoodEstablishment.class, "aggregateRating",true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> dbClass) {
                    return ((FoodEstablishment_Table) FlowManager.getInstanceAdapter(dbClass)).typeConverterAggregateRatingConverter;
                }
            });

    public static final Property<String> currenciesAccepted = new Property<>(FoodEstablishment.class, "currenciesAccepted");

    public static final Property<String> url = new Property<>(FoodEstablishment.class, "url");

    public static final TypeConvertedProperty<String, PostalAddress> address = new TypeConvertedProperty<>(FoodEstablishment.class, "address",true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> dbClass) {
                    return ((FoodEstablishment_Table) FlowManager.getInstanceAdapter(dbClass)).typeConverterPostalAddressConverter;
                }
            });

    public static final Property<String> menu = new Property<>(FoodEstablishment.class, "menu");

    /**
     * Integer column whose model value may be null. It is written with bindNumberOrNull and read
     * with getIntOrDefault(name, null), so a missing price range round-trips as NULL instead of
     * turning into 0.
     */
    public static final Property<Integer> priceRange = new Property<>(FoodEstablishment.class, "priceRange");

    public static final Property<String> cuisine = new Property<>(FoodEstablishment.class, "cuisine");

    /**
     * Boolean column kept as INTEGER. Every write path turns true into 1 and false into 0
     * explicitly.
     */
    public static final Property<Boolean> orderPlaced = new Property<>(FoodEstablishment.class, "orderPlaced");

    public static final Property<String> type = new Property<>(FoodEstablishment.class, "type");

    public static final Property<Long> serverOrder = new Property<>(FoodEstablishment.class, "serverOrder");

    public static final Property<String> videourl = new Property<>(FoodEstablishment.class, "videourl");

    public static final Property<String> refid = new Property<>(FoodEstablishment.class, "refid");

    public static final Property<String> validityStartDate = new Property<>(FoodEstablishment.class, "validityStartDate");

    public static final Property<String> validityEndDate = new Property<>(FoodEstablishment.class, "validityEndDate");

    public static final Property<String> name = new Property<>(FoodEstablishment.class, "name");

    public static final Property<String> description = new Property<>(FoodEstablishment.class, "description");

    public static final TypeConvertedProperty<String, ImageObject> image = new TypeConvertedProperty<>(FoodEstablishment.class, "image",true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> dbClass) {
                    return ((FoodEstablishment_Table) FlowManager.getInstanceAdapter(dbClass)).typeConverterImageObjectConverter;
                }
            });

    /**
     * Same ImageObject type as image. Its getter returns the very same
     * typeConverterImageObjectConverter instance, so any change to that converter affects both
     * columns.
     */
    public static final TypeConvertedProperty<String, ImageObject> logo = new TypeConvertedProperty<>(FoodEstablishment.class, "logo",true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> dbClass) {
                    return ((FoodEstablishment_Table) FlowManager.getInstanceAdapter(dbClass)).typeConverterImageObjectConverter;
                }
            });

    public static final Property<String> alternateName = new Property<>(FoodEstablishment.class, "alternateName");

    public static final TypeConvertedProperty<String, PotentialAction> potentialAction = new TypeConvertedProperty<>(FoodEstablishment.class, "potentialAction",true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> dbClass) {
                    return ((FoodEstablishment_Table) FlowManager.getInstanceAdapter(dbClass)).typeConverterPotentialActionConverter;
                }
            });

    public static final TypeConvertedProperty<String, ServerLocation> serverLocation = new TypeConvertedProperty<>(FoodEstablishment.class, "serverLocation",true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> dbClass) {
                    return ((FoodEstablishment_Table) FlowManager.getInstanceAdapter(dbClass)).typeConverterServerLocationConverter;
                }
            });

    public static final TypeConvertedProperty<String, Provider> provider = new TypeConvertedProperty<>(FoodEstablishment.class, "provider",true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> dbClass) {
                    return ((FoodEstablishment_Table) FlowManager.getInstanceAdapter(dbClass)).typeConverterProviderConverter;
                }
            });

    public static final Property<String> serviceType = new Property<>(FoodEstablishment.class, "serviceType");

    public static final TypeConvertedProperty<String, Meta> meta = new TypeConvertedProperty<>(FoodEstablishment.class, "meta",true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> dbClass) {
                    return ((FoodEstablishment_Table) FlowManager.getInstanceAdapter(dbClass)).typeConverterMetaConverter;
                }
            });

    public static final Property<String> intent = new Property<>(FoodEstablishment.class, "intent");

    public static final Property<String> category = new Property<>(FoodEstablishment.class, "category");

    /**
     * Stores an AttributesListMap as TEXT through AttributesConverter. As with the other converted
     * columns, a null model value is written as SQL NULL and the converter is not called.
     */
    public static final TypeConvertedProperty<String, AttributesListMap> attributes = new TypeConvertedProperty<>(FoodEstablishment.class, "attributes",true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> dbClass) {
                    return ((FoodEstablishment_Table) FlowManager.getInstanceAdapter(dbClass)).typeConverterAttributesConverter;
                }
            });

    public static final TypeConvertedProperty<String, AdditionalProperty> additionalProperties = new TypeConvertedProperty<>(FoodEstablishment.class, "additionalProperties",true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> dbClass) {
                    return ((FoodEstablishment_Table) FlowManager.getInstanceAdapter(dbClass)).typeConverterAdditionalPropertyConverter;
                }
            });

    public static final Property<Integer> intenticonId = new Property<>(FoodEstablishment.class, "intenticonId");

    public static final Property<Integer> categoryId = new Property<>(FoodEstablishment.class, "categoryId");

    public static final Property<String> locationName = new Property<>(FoodEstablishment.class, "locationName");

    public static final Property<String> keyword = new Property<>(FoodEstablishment.class, "keyword");

    public static final Property<Long> validTill = new Property<>(FoodEstablishment.class, "validTill");

    /**
     * The columns are isDismissed and isViewed, while the model methods used are
     * isDismissed()/setDismissed and isViewed()/setViewed. Keep the column names and these calls
     * in step if either side is renamed.
     */
    public static final Property<Boolean> isDismissed = new Property<>(FoodEstablishment.class, "isDismissed");

    public static final Property<Boolean> isViewed = new Property<>(FoodEstablishment.class, "isViewed");

    /**
     * Stored through SubjectOfConverter. It is separate from the plain-text videourl column, and
     * the two are bound and loaded independently.
     */
    public static final TypeConvertedProperty<String, SubjectOf> video = new TypeConvertedProperty<>(FoodEstablishment.class, "video",true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> dbClass) {
                    return ((FoodEstablishment_Table) FlowManager.getInstanceAdapter(dbClass)).typeConverterSubjectOfConverter;
                }
            });

    public static final Property<String> source = new Property<>(FoodEstablishment.class, "source");

    public static final Property<Integer> priority = new Property<>(FoodEstablishment.class, "priority");

    public static final Property<String> telephone = new Property<>(FoodEstablishment.class, "telephone");

    /**
     * Lists every column in the same order as getCreationQuery and getCompiledStatementQuery.
     * Adding a column means changing this array, every SQL string, every bind method,
     * loadFromCursor and getProperty together.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,hashcode,openingHours,geoCoordinates,aggregateRating,currenciesAccepted,url,address,menu,priceRange,cuisine,orderPlaced,type,serverOrder,videourl,refid,validityStartDate,validityEndDate,name,description,image,logo,alternateName,potentialAction,serverLocation,provider,serviceType,meta,intent,category,attributes,additionalProperties,intenticonId,categoryId,locationName,keyword,validTill,isDismissed,isViewed,video,source,priority,telephone};

    /**
     * One converter per converted type, owned by this adapter instance. The static property
     * getters, the bind methods and loadFromCursor all use these same objects.
     */
    private final MetaConverter typeConverterMetaConverter = new MetaConverter();

    private final AdditionalPropertyConverter typeConverterAdditionalPropertyConverter = new AdditionalPropertyConverter();

    private final GeoCoordinatesConverter typeConverterGeoCoordinatesConverter = new GeoCoordinatesConverter();

    private final PostalAddressConverter typeConverterPostalAddressConverter = new PostalAddressConverter();

    private final ServerLocationConverter typeConverterServerLocationConverter = new ServerLocationConverter();

    private final AttributesConverter typeConverterAttributesConverter = new AttributesConverter();

    private final SubjectOfConverter typeConverterSubjectOfConverter = new SubjectOfConverter();

    private final PotentialActionConverter typeConverterPotentialActionConverter = new PotentialActionConverter();

    private final ProviderConverter typeConverterProviderConverter = new ProviderConverter();

    private final AggregateRatingConverter typeConverterAggregateRatingConverter = new AggregateRatingConverter();

    /**
     * Shared by the image and logo columns on every write and read path.
     */
    private final ImageObjectConverter typeConverterImageObjectConverter = new ImageObjectConverter();

    /**
     * The database definition goes straight to ModelAdapter; this class keeps no copy of its own.
     */
    public FoodEstablishment_Table(DatabaseDefinition holder) {
        super(holder);
    }

    /**
     * Tells DBFlow which model class this adapter reads and writes.
     */
    @Override
    public final Class<FoodEstablishment> getModelClass() {
        return FoodEstablishment.class;
    }

    @Override
    public final String getTableName() {
        // Returned with backticks so it can be dropped into SQL as is. The SQL strings below use
        // the same quoted form.
        return "`FoodEstablishment`";
    }

    /**
     * Returns the static ALL_COLUMN_PROPERTIES array itself, not a new one, in the column order of
     * the table definition.
     */
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this do nothing when the table already exists. A column added here
        // therefore does not appear in an existing database without a separate migration. Booleans
        // and whole numbers are INTEGER; converted objects and strings are TEXT.
        return "CREATE TABLE IF NOT EXISTS `FoodEstablishment`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hashcode` INTEGER, `openingHours` TEXT, `geoCoordinates` TEXT, `aggregateRating` TEXT, `currenciesAccepted` TEXT, `url` TEXT, `address` TEXT, `menu` TEXT, `priceRange` INTEGER, `cuisine` TEXT, `orderPlaced` INTEGER, `type` TEXT, `serverOrder` INTEGER, `videourl` TEXT, `refid` TEXT, `validityStartDate` TEXT, `validityEndDate` TEXT, `name` TEXT, `description` TEXT, `image` TEXT, `logo` TEXT, `alternateName` TEXT, `potentialAction` TEXT, `serverLocation` TEXT, `provider` TEXT, `serviceType` TEXT, `meta` TEXT, `intent` TEXT, `category` TEXT, `attributes` TEXT, `additionalProperties` TEXT, `intenticonId` INTEGER, `categoryId` INTEGER, `locationName` TEXT, `keyword` TEXT, `validTill` INTEGER, `isDismissed` INTEGER, `isViewed` INTEGER, `video` TEXT, `source` TEXT, `priority` INTEGER, `telephone` TEXT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out id so SQLite assigns it. It has 42 placeholders, and bindToInsertStatement
        // fills them in the column order listed here.
        return "INSERT INTO `FoodEstablishment`(`hashcode`,`openingHours`,`geoCoordinates`,`aggregateRating`,`currenciesAccepted`,`url`,`address`,`menu`,`priceRange`,`cuisine`,`orderPlaced`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Sets all 43 columns, id included, then matches the row by id in the WHERE clause, for 44
        // placeholders in all. bindToUpdateStatement therefore binds id at position 1 and again at
        // position 44.
        return "UPDATE `FoodEstablishment` SET `id`=?,`hashcode`=?,`openingHours`=?,`geoCoordinates`=?,`aggregateRating`=?,`currenciesAccepted`=?,`url`=?,`address`=?,`menu`=?,`priceRange`=?,`cuisine`=?,`orderPlaced`=?,`type`=?,`serverOrder`=?,`videourl`=?,`refid`=?,`validityStartDate`=?,`validityEndDate`=?,`name`=?,`description`=?,`image`=?,`logo`=?,`alternateName`=?,`potentialAction`=?,`serverLocation`=?,`provider`=?,`serviceType`=?,`meta`=?,`intent`=?,`category`=?,`attributes`=?,`additionalProperties`=?,`intenticonId`=?,`categoryId`=?,`locationName`=?,`keyword`=?,`validTill`=?,`isDismissed`=?,`isViewed`=?,`video`=?,`source`=?,`priority`=?,`telephone`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // A single placeholder, bound to the model's id by bindToDeleteStatement.
        return "DELETE FROM `FoodEstablishment` WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same as the insert query but with id included, so it has 43 placeholders.
        // bindToStatement puts id at position 1 and shifts the other 42 columns to positions 2
        // through 43.
        return "INSERT INTO `FoodEstablishment`(`id`,`hashcode`,`openingHours`,`geoCoordinates`,`aggregateRating`,`currenciesAccepted`,`url`,`address`,`menu`,`priceRange`,`cuisine`,`orderPlaced`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Binds the 42 non-id columns at positions s+1 to s+42, so s is the number of placeholders
     * that come before them. With s = 0, hashcode lands at 1 and telephone at 42, which fits the
     * insert query. bindToStatement passes s = 1, so hashcode lands at 2 and telephone at 43,
     * which fits the compiled query.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement databasestatement, FoodEstablishment foodestablishment, int s) {
        databasestatement.bindLong(s + 1, foodestablishment.hashcode);
        databasestatement.bindStringOrNull(s + 2, foodestablishment.getOpeningHours());
        // Converted columns are checked for null first. getDBValue therefore only ever receives a
        // non-null object, and a null field binds SQL NULL.
        databasestatement.bindStringOrNull(s + 3, foodestablishment.getGeoCoordinates() != null ? typeConverterGeoCoordinatesConverter.getDBValue(foodestablishment.getGeoCoordinates()) : null);
        databasestatement.bindStringOrNull(s + 4, foodestablishment.getAggregateRating() != null ? typeConverterAggregateRatingConverter.getDBValue(foodestablishment.getAggregateRating()) : null);
        databasestatement.bindStringOrNull(s + 5, foodestablishment.getCurrenciesAccepted());
        databasestatement.bindStringOrNull(s + 6, foodestablishment.getUrl());
        databasestatement.bindStringOrNull(s + 7, foodestablishment.getAddress() != null ? typeConverterPostalAddressConverter.getDBValue(foodestablishment.getAddress()) : null);
        databasestatement.bindStringOrNull(s + 8, foodestablishment.getMenu());
        // Unlike bindLong, bindNumberOrNull accepts a null priceRange and binds SQL NULL for it.
        databasestatement.bindNumberOrNull(s + 9, foodestablishment.getPriceRange());
        databasestatement.bindStringOrNull(s + 10, foodestablishment.getCuisine());
        // Booleans bind as 1 or 0 to fit the INTEGER column; loadFromCursor reads them back with
        // getBoolean.
        databasestatement.bindLong(s + 11, (long) (foodestablishment.isOrderPlaced() ? 1 : 0));
        databasestatement.bindStringOrNull(s + 12, foodestablishment.getType());
        // serverOrder is bound as a long with no null branch, as are intenticonId, categoryId,
        // validTill and priority further down.
        databasestatement.bindLong(s + 13, foodestablishment.getServerOrder());
        databasestatement.bindStringOrNull(s + 14, foodestablishment.getVideourl());
        databasestatement.bindStringOrNull(s + 15, foodestablishment.getRefid());
        databasestatement.bindStringOrNull(s + 16, foodestablishment.getValidityStartDate());
        databasestatement.bindStringOrNull(s + 17, foodestablishment.getValidityEndDate());
        databasestatement.bindStringOrNull(s + 18, foodestablishment.getName());
        databasestatement.bindStringOrNull(s + 19, foodestablishment.getDescription());
        // image and logo each call the shared ImageObject converter once, each for its own column.
        databasestatement.bindStringOrNull(s + 20, foodestablishment.getImage() != null ? typeConverterImageObjectConverter.getDBValue(foodestablishment.getImage()) : null);
        databasestatement.bindStringOrNull(s + 21, foodestablishment.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(foodestablishment.getLogo()) : null);
        databasestatement.bindStringOrNull(s + 22, foodestablishment.getAlternateName());
        databasestatement.bindStringOrNull(s + 23, foodestablishment.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(foodestablishment.getPotentialAction()) : null);
        databasestatement.bindStringOrNull(s + 24, foodestablishment.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(foodestablishment.getServerLocation()) : null);
        databasestatement.bindStringOrNull(s + 25, foodestablishment.getProvider() != null ? typeConverterProviderConverter.getDBValue(foodestablishment.getProvider()) : null);
        databasestatement.bindStringOrNull(s + 26, foodestablishment.getServiceType());
        databasestatement.bindStringOrNull(s + 27, foodestablishment.getMeta() != null ? typeConverterMetaConverter.getDBValue(foodestablishment.getMeta()) : null);
        databasestatement.bindStringOrNull(s + 28, foodestablishment.getIntent());
        databasestatement.bindStringOrNull(s + 29, foodestablishment.getCategory());
        databasestatement.bindStringOrNull(s + 30, foodestablishment.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(foodestablishment.getAttributes()) : null);
        databasestatement.bindStringOrNull(s + 31, foodestablishment.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(foodestablishment.getAdditionalProperties()) : null);
        databasestatement.bindLong(s + 32, foodestablishment.getIntenticonId());
        databasestatement.bindLong(s + 33, foodestablishment.getCategoryId());
        databasestatement.bindStringOrNull(s + 34, foodestablishment.getLocationName());
        databasestatement.bindStringOrNull(s + 35, foodestablishment.getKeyword());
        databasestatement.bindLong(s + 36, foodestablishment.getValidTill());
        databasestatement.bindLong(s + 37, (long) (foodestablishment.isDismissed() ? 1 : 0));
        databasestatement.bindLong(s + 38, (long) (foodestablishment.isViewed() ? 1 : 0));
        databasestatement.bindStringOrNull(s + 39, foodestablishment.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(foodestablishment.getVideo()) : null);
        databasestatement.bindStringOrNull(s + 40, foodestablishment.getSource());
        databasestatement.bindLong(s + 41, foodestablishment.getPriority());
        databasestatement.bindStringOrNull(s + 42, foodestablishment.getTelephone());
    }

    @Override
    public final void bindToStatement(DatabaseStatement databasestatement, FoodEstablishment foodestablishment) {
        // Position 1 is id, because the compiled query, unlike the plain insert, includes the key
        // column.
        databasestatement.bindLong(1, foodestablishment.id);
        // An offset of 1 shifts every remaining column one place to the right, so they fill
        // positions 2 to 43.
        bindToInsertStatement(databasestatement, foodestablishment, 1);
    }

    /**
     * Binds every position by hand rather than calling bindToInsertStatement, because the update
     * query needs id both as the first SET value and as the last WHERE argument.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement databasestatement, FoodEstablishment foodestablishment) {
        // The SET value for id is the model's current id, so the key column is rewritten with the
        // value it already has.
        databasestatement.bindLong(1, foodestablishment.id);
        databasestatement.bindLong(2, foodestablishment.hashcode);
        databasestatement.bindStringOrNull(3, foodestablishment.getOpeningHours());
        databasestatement.bindStringOrNull(4, foodestablishment.getGeoCoordinates() != null ? typeConverterGeoCoordinatesConverter.getDBValue(foodestablishment.getGeoCoordinates()) : null);
        databasestatement.bindStringOrNull(5, foodestablishment.getAggregateRating() != null ? typeConverterAggregateRatingConverter.getDBValue(foodestablishment.getAggregateRating()) : null);
        databasestatement.bindStringOrNull(6, foodestablishment.getCurrenciesAccepted());
        databasestatement.bindStringOrNull(7, foodestablishment.getUrl());
        databasestatement.bindStringOrNull(8, foodestablishment.getAddress() != null ? typeConverterPostalAddressConverter.getDBValue(foodestablishment.getAddress()) : null);
        databasestatement.bindStringOrNull(9, foodestablishment.getMenu());
        databasestatement.bindNumberOrNull(10, foodestablishment.getPriceRange());
        databasestatement.bindStringOrNull(11, foodestablishment.getCuisine());
        databasestatement.bindLong(12, (long) (foodestablishment.isOrderPlaced() ? 1 : 0));
        databasestatement.bindStringOrNull(13, foodestablishment.getType());
        databasestatement.bindLong(14, foodestablishment.getServerOrder());
        databasestatement.bindStringOrNull(15, foodestablishment.getVideourl());
        databasestatement.bindStringOrNull(16, foodestablishment.getRefid());
        databasestatement.bindStringOrNull(17, foodestablishment.getValidityStartDate());
        databasestatement.bindStringOrNull(18, foodestablishment.getValidityEndDate());
        databasestatement.bindStringOrNull(19, foodestablishment.getName());
        databasestatement.bindStringOrNull(20, foodestablishment.getDescription());
        databasestatement.bindStringOrNull(21, foodestablishment.getImage() != null ? typeConverterImageObjectConverter.getDBValue(foodestablishment.getImage()) : null);
        databasestatement.bindStringOrNull(22, foodestablishment.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(foodestablishment.getLogo()) : null);
        databasestatement.bindStringOrNull(23, foodestablishment.getAlternateName());
        databasestatement.bindStringOrNull(24, foodestablishment.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(foodestablishment.getPotentialAction()) : null);
        databasestatement.bindStringOrNull(25, foodestablishment.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(foodestablishment.getServerLocation()) : null);
        databasestatement.bindStringOrNull(26, foodestablishment.getProvider() != null ? typeConverterProviderConverter.getDBValue(foodestablishment.getProvider()) : null);
        databasestatement.bindStringOrNull(27, foodestablishment.getServiceType());
        databasestatement.bindStringOrNull(28, foodestablishment.getMeta() != null ? typeConverterMetaConverter.getDBValue(foodestablishment.getMeta()) : null);
        databasestatement.bindStringOrNull(29, foodestablishment.getIntent());
        databasestatement.bindStringOrNull(30, foodestablishment.getCategory());
        databasestatement.bindStringOrNull(31, foodestablishment.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(foodestablishment.getAttributes()) : null);
        databasestatement.bindStringOrNull(32, foodestablishment.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(foodestablishment.getAdditionalProperties()) : null);
        databasestatement.bindLong(33, foodestablishment.getIntenticonId());
        databasestatement.bindLong(34, foodestablishment.getCategoryId());
        databasestatement.bindStringOrNull(35, foodestablishment.getLocationName());
        databasestatement.bindStringOrNull(36, foodestablishment.getKeyword());
        databasestatement.bindLong(37, foodestablishment.getValidTill());
        databasestatement.bindLong(38, (long) (foodestablishment.isDismissed() ? 1 : 0));
        databasestatement.bindLong(39, (long) (foodestablishment.isViewed() ? 1 : 0));
        databasestatement.bindStringOrNull(40, foodestablishment.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(foodestablishment.getVideo()) : null);
        databasestatement.bindStringOrNull(41, foodestablishment.getSource());
        databasestatement.bindLong(42, foodestablishment.getPriority());
        databasestatement.bindStringOrNull(43, foodestablishment.getTelephone());
        // Position 44 is the WHERE `id`=? argument. It uses the same id as position 1, so the row
        // updated is the one whose key the model already holds.
        databasestatement.bindLong(44, foodestablishment.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databasestatement, FoodEstablishment foodestablishment) {
        // Only id is bound, since the delete query matches on the primary key alone.
        databasestatement.bindLong(1, foodestablishment.id);
    }

    @Override
    public final boolean exists(FoodEstablishment foodestablishment, DatabaseWrapper databasewrapper) {
        // An id of 0 or below counts as not yet saved and returns false without a database query;
        // SQLite AUTOINCREMENT keys start at 1. Otherwise it runs a count query limited by
        // getPrimaryConditionClause and reports whether that query returns data.
        return foodestablishment.id > 0 && SQLite.selectCountOf().from(FoodEstablishment.class).where(getPrimaryConditionClause(foodestablishment)).hasData(databasewrapper);
    }

    @Override
    public final void bindToContentValues(ContentValues contentvalues, FoodEstablishment foodestablishment) {
        // Keys use the same backtick quoting as the SQL strings. id goes in first, then the same
        // values the insert path uses.
        contentvalues.put("`id`", foodestablishment.id);
        bindToInsertValues(contentvalues, foodestablishment);
    }

    /**
     * Fills the 42 non-id columns by quoted name. ContentValues is keyed, so order does not matter
     * here, but each key must match a column in getCreationQuery exactly.
     */
    @Override
    public final void bindToInsertValues(ContentValues contentvalues, FoodEstablishment foodestablishment) {
        contentvalues.put("`hashcode`", foodestablishment.hashcode);
        contentvalues.put("`openingHours`", foodestablishment.getOpeningHours());
        // The same null-before-convert rule as the statement path: a null object is stored as a
        // null value and the converter is skipped.
        contentvalues.put("`geoCoordinates`", foodestablishment.getGeoCoordinates() != null ?typeConverterGeoCoordinatesConverter.getDBValue(foodestablishment.getGeoCoordinates()): null);
        contentvalues.put("`aggregateRating`", foodestablishment.getAggregateRating() != null ? typeConverterAggregateRatingConverter.getDBValue(foodestablishment.getAggregateRating()): null);
        contentvalues.put("`currenciesAccepted`", foodestablishment.getCurrenciesAccepted());
        contentvalues.put("`url`", foodestablishment.getUrl());
        contentvalues.put("`address`", foodestablishment.getAddress() != null ?typeConverterPostalAddressConverter.getDBValue(foodestablishment.getAddress()) :null);
        contentvalues.put("`menu`", foodestablishment.getMenu());
        // A null priceRange is put as a null Integer, which ContentValues stores as SQL NULL,
        // matching bindNumberOrNull.
        contentvalues.put("`priceRange`", foodestablishment.getPriceRange());
        contentvalues.put("`cuisine`", foodestablishment.getCuisine());
        // Booleans are put as Integer 1 or 0, the same encoding the statement paths use.
        contentvalues.put("`orderPlaced`", (foodestablishment.isOrderPlaced()?1:0));
        contentvalues.put("`type`", foodestablishment.getType());
        contentvalues.put("`serverOrder`", foodestablishment.getServerOrder());
        contentvalues.put("`videourl`", foodestablishment.getVideourl());
        contentvalues.put("`refid`", foodestablishment.getRefid());
        contentvalues.put("`validityStartDate`", foodestablishment.getValidityStartDate());
        contentvalues.put("`validityEndDate`", foodestablishment.getValidityEndDate());
        contentvalues.put("`name`", foodestablishment.getName());
        contentvalues.put("`description`", foodestablishment.getDescription());
        contentvalues.put("`image`", foodestablishment.getImage() != null ?typeConverterImageObjectConverter.getDBValue(foodestablishment.getImage()):null);
        contentvalues.put("`logo`", foodestablishment.getLogo() !=  null ?typeConverterImageObjectConverter.getDBValue(foodestablishment.getLogo()):null);
        contentvalues.put("`alternateName`", foodestablishment.getAlternateName());
        contentvalues.put("`potentialAction`", foodestablishment.getPotentialAction() != null ?typeConverterPotentialActionConverter.getDBValue(foodestablishment.getPotentialAction()):null);
        contentvalues.put("`serverLocation`", foodestablishment.getServerLocation() !=  null ?typeConverterServerLocationConverter.getDBValue(foodestablishment.getServerLocation()):null);
        contentvalues.put("`provider`", foodestablishment.getProvider() != null ? typeConverterProviderConverter.getDBValue(foodestablishment.getProvider()):null);
        contentvalues.put("`serviceType`", foodestablishment.getServiceType());
        contentvalues.put("`meta`", foodestablishment.getMeta() != null ?typeConverterMetaConverter.getDBValue(foodestablishment.getMeta()):null);
        contentvalues.put("`intent`", foodestablishment.getIntent());
        contentvalues.put("`category`", foodestablishment.getCategory());
        contentvalues.put("`attributes`", foodestablishment.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(foodestablishment.getAttributes()):null);
        contentvalues.put("`additionalProperties`", foodestablishment.getAdditionalProperties() !=  null ? typeConverterAdditionalPropertyConverter.getDBValue(foodestablishment.getAdditionalProperties()):null);
        contentvalues.put("`intenticonId`", foodestablishment.getIntenticonId());
        contentvalues.put("`categoryId`", foodestablishment.getCategoryId());
        contentvalues.put("`locationName`", foodestablishment.getLocationName());
        contentvalues.put("`keyword`", foodestablishment.getKeyword());
        contentvalues.put("`validTill`", foodestablishment.getValidTill());
        contentvalues.put("`isDismissed`", (foodestablishment.isDismissed()?1:0));
        contentvalues.put("`isViewed`", (foodestablishment.isViewed()?1:0));
        contentvalues.put("`video`", foodestablishment.getVideo() !=  null ? typeConverterSubjectOfConverter.getDBValue(foodestablishment.getVideo()):null);
        contentvalues.put("`source`", foodestablishment.getSource());
        contentvalues.put("`priority`", foodestablishment.getPriority());
        contentvalues.put("`telephone`", foodestablishment.getTelephone());
    }

    /**
     * Returns the model's id as the value of the autoincrement column named by
     * getAutoIncrementingColumnName.
     */
    public final Number getAutoIncrementingId(FoodEstablishment model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Plain name without backticks, unlike the ContentValues keys and the SQL strings.
        return "id";
    }

    /**
     * Every field is looked up by column name, so column order in the cursor does not matter. The
     * OrDefault reads fall back to a default when a column is absent or NULL, the same rule the
     * explicit index checks below spell out.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, FoodEstablishment model) {
        model.id = cursor.getLongOrDefault("id");
        // hashcode is assigned to the field directly, mirroring how it is bound on write.
        model.hashcode = cursor.getIntOrDefault("hashcode");
        model.setOpeningHours( cursor.getStringOrDefault("openingHours"));
        int index_geoCoordinates = cursor.getColumnIndex("geoCoordinates");
        // getColumnIndex returns -1 when the cursor has no such column. Both that case and a NULL
        // value take the else branch.
        if (index_geoCoordinates != -1 && !cursor.isNull(index_geoCoordinates)) {
            model.setGeoCoordinates(typeConverterGeoCoordinatesConverter.getModelValue(cursor.getString(index_geoCoordinates)));
        } else {
            // The converter is still called, this time with null, so the converter decides what an
            // absent value becomes. The model holds whatever getModelValue returns for null rather
            // than keeping its old value.
            model.setGeoCoordinates(typeConverterGeoCoordinatesConverter.getModelValue((String) null));
        }
        int index_aggregateRating = cursor.getColumnIndex("aggregateRating");
        if (index_aggregateRating != -1 && !cursor.isNull(index_aggregateRating)) {
            model.setAggregateRating(typeConverterAggregateRatingConverter.getModelValue(cursor.getString(index_aggregateRating)));
        } else {
            model.setAggregateRating(typeConverterAggregateRatingConverter.getModelValue((String) null));
        }
        model.setCurrenciesAccepted( cursor.getStringOrDefault("currenciesAccepted"));
        model.setUrl( cursor.getStringOrDefault("url"));
        int index_address = cursor.getColumnIndex("address");
        if (index_address != -1 && !cursor.isNull(index_address)) {
            model.setAddress(typeConverterPostalAddressConverter.getModelValue(cursor.getString(index_address)));
        } else {
            model.setAddress(typeConverterPostalAddressConverter.getModelValue((String) null));
        }
        model.setMenu( cursor.getStringOrDefault("menu"));
        // Passing null as the default leaves priceRange null when the column is NULL or absent,
        // matching the nullable write through bindNumberOrNull.
        model.setPriceRange(cursor.getIntOrDefault("priceRange", null));
        model.setCuisine( cursor.getStringOrDefault("cuisine"));

        int index_orderPlaced = cursor.getColumnIndex("orderPlaced");
        // A present, non-NULL value is read with getBoolean. A missing or NULL column falls to
        // false, the same result as a stored 0.
        if (index_orderPlaced != -1 && !cursor.isNull(index_orderPlaced)) {
            model.setOrderPlaced( cursor.getBoolean(index_orderPlaced));
        } else {
            model.setOrderPlaced(false);
        }
        model.setType( cursor.getStringOrDefault("type"));
        model.setServerOrder(cursor.getLongOrDefault("serverOrder"));
        model.setVideourl( cursor.getStringOrDefault("videourl"));
        model.setRefid( cursor.getStringOrDefault("refid"));
        model.setValidityStartDate( cursor.getStringOrDefault("validityStartDate"));
        model.setValidityEndDate( cursor.getStringOrDefault("validityEndDate"));
        model.setName( cursor.getStringOrDefault("name"));
        model.setDescription( cursor.getStringOrDefault("description"));
        int index_image = cursor.getColumnIndex("image");
        if (index_image != -1 && !cursor.isNull(index_image)) {
            model.setImage(typeConverterImageObjectConverter.getModelValue(cursor.getString(index_image)));
        } else {
            model.setImage(typeConverterImageObjectConverter.getModelValue((String) null));
        }
        int index_logo = cursor.getColumnIndex("logo");
        if (index_logo != -1 && !cursor.isNull(index_logo)) {
            // logo uses the image converter but reads its own column.
            model.setLogo(typeConverterImageObjectConverter.getModelValue(cursor.getString(index_logo)));
        } else {
            model.setLogo(typeConverterImageObjectConverter.getModelValue((String) null));
        }
        model.setAlternateName( cursor.getStringOrDefault("alternateName"));
        int index_potentialAction = cursor.getColumnIndex("potentialAction");
        if (index_potentialAction != -1 && !cursor.isNull(index_potentialAction)) {
            model.setPotentialAction(typeConverterPotentialActionConverter.getModelValue(cursor.getString(index_potentialAction)));
        } else {
            model.setPotentialAction(typeConverterPotentialActionConverter.getModelValue((String) null));
        }
        int index_serverLocation = cursor.getColumnIndex("serverLocation");
        if (index_serverLocation != -1 && !cursor.isNull(index_serverLocation)) {
            model.setServerLocation(typeConverterServerLocationConverter.getModelValue(cursor.getString(index_serverLocation)));
        } else {
            model.setServerLocation(typeConverterServerLocationConverter.getModelValue((String) null));
        }
        int index_provider = cursor.getColumnIndex("provider");
        if (index_provider != -1 && !cursor.isNull(index_provider)) {
            model.setProvider(typeConverterProviderConverter.getModelValue(cursor.getString(index_provider)));
        } else {
            model.setProvider(typeConverterProviderConverter.getModelValue((String) null));
        }
        model.setServiceType( cursor.getStringOrDefault("serviceType"));
        int index_meta = cursor.getColumnIndex("meta");
        if (index_meta != -1 && !cursor.isNull(index_meta)) {
            model.setMeta(typeConverterMetaConverter.getModelValue(cursor.getString(index_meta)));
        } else {
            model.setMeta(typeConverterMetaConverter.getModelValue((String) null));
        }
        model.setIntent( cursor.getStringOrDefault("intent"));
        model.setCategory( cursor.getStringOrDefault("category"));
        int index_attributes = cursor.getColumnIndex("attributes");
        if (index_attributes != -1 && !cursor.isNull(index_attributes)) {
            model.setAttributes(typeConverterAttributesConverter.getModelValue(cursor.getString(index_attributes)));
        } else {
            model.setAttributes(typeConverterAttributesConverter.getModelValue((String) null));
        }
        int index_additionalProperties = cursor.getColumnIndex("additionalProperties");
        if (index_additionalProperties != -1 && !cursor.isNull(index_additionalProperties)) {
            model.setAdditionalProperties(typeConverterAdditionalPropertyConverter.getModelValue(cursor.getString(index_additionalProperties)));
        } else {
            model.setAdditionalProperties(typeConverterAdditionalPropertyConverter.getModelValue((String) null));
        }
        // intenticonId, categoryId and priority use the one-argument getIntOrDefault, so NULL
        // comes back as the cursor's default number, not null as with priceRange.
        model.setIntenticonId(cursor.getIntOrDefault("intenticonId"));
        model.setCategoryId(cursor.getIntOrDefault("categoryId"));
        model.setLocationName( cursor.getStringOrDefault("locationName"));
        model.setKeyword( cursor.getStringOrDefault("keyword"));
        model.setValidTill(cursor.getLongOrDefault("validTill"));

        int index_isDismissed = cursor.getColumnIndex("isDismissed");
        if (index_isDismissed != -1 && !cursor.isNull(index_isDismissed)) {
            // The model setter is setDismissed, not setIsDismissed, even though the column is
            // isDismissed.
            model.setDismissed( cursor.getBoolean(index_isDismissed));
        } else {
            model.setDismissed(false);
        }

        int index_isViewed = cursor.getColumnIndex("isViewed");
        if (index_isViewed != -1 && !cursor.isNull(index_isViewed)) {
            model.setViewed( cursor.getBoolean(index_isViewed));
        } else {
            model.setViewed(false);
        }
        int index_video = cursor.getColumnIndex("video");
        if (index_video != -1 && !cursor.isNull(index_video)) {
            // Same pattern as the other converted columns: a value present in the column goes
            // through SubjectOfConverter, and absent or NULL still calls getModelValue with null.
            model.setVideo(typeConverterSubjectOfConverter.getModelValue(cursor.getString(index_video)));
        } else {
            model.setVideo(typeConverterSubjectOfConverter.getModelValue((String) null));
        }
        model.setSource( cursor.getStringOrDefault("source"));
        model.setPriority(cursor.getIntOrDefault("priority"));
        model.setTelephone( cursor.getStringOrDefault("telephone"));
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(FoodEstablishment model) {
        // Builds `id` = model.id as the only condition. exists uses it to find the row, so a
        // change to the key here must agree with the WHERE clauses of the update and delete
        // queries.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    /**
     * Maps a column name to its static Property for building queries against this table.
     */
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both name and `name` reach the same
        // case. The String switch is exact and case-sensitive, so a name that differs only in
        // letter case matches nothing.
        String quotedName = QueryBuilder.quoteIfNeeded(columnName);
        switch (quotedName) {
            case "`id`":
                return id;
            case "`hashcode`":
                return hashcode;
            case "`openingHours`":
                return openingHours;
            case "`geoCoordinates`":
                return geoCoordinates;
            case "`aggregateRating`":
                return aggregateRating;
            case "`currenciesAccepted`":
                return currenciesAccepted;
            case "`url`":
                return url;
            case "`address`":
                return address;
            case "`menu`":
                return menu;
            case "`priceRange`":
                return priceRange;
            case "`cuisine`":
                return cuisine;
            case "`orderPlaced`":
                return orderPlaced;
            case "`type`":
                return type;
            case "`serverOrder`":
                return serverOrder;
            case "`videourl`":
                return videourl;
            case "`refid`":
                return refid;
            case "`validityStartDate`":
                return validityStartDate;
            case "`validityEndDate`":
                return validityEndDate;
            case "`name`":
                return name;
            case "`description`":
                return description;
            case "`image`":
                return image;
            case "`logo`":
                return logo;
            case "`alternateName`":
                return alternateName;
            case "`potentialAction`":
                return potentialAction;
            case "`serverLocation`":
                return serverLocation;
            case "`provider`":
                return provider;
            case "`serviceType`":
                return serviceType;
            case "`meta`":
                return meta;
            case "`intent`":
                return intent;
            case "`category`":
                return category;
            case "`attributes`":
                return attributes;
            case "`additionalProperties`":
                return additionalProperties;
            case "`intenticonId`":
                return intenticonId;
            case "`categoryId`":
                return categoryId;
            case "`locationName`":
                return locationName;
            case "`keyword`":
                return keyword;
            case "`validTill`":
                return validTill;
            case "`isDismissed`":
                return isDismissed;
            case "`isViewed`":
                return isViewed;
            case "`video`":
                return video;
            case "`source`":
                return source;
            case "`priority`":
                return priority;
            case "`telephone`":
                return telephone;
            default:
                // Any name that matches no column, such as one belonging to another table, throws
                // instead of returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(FoodEstablishment model, Number id) {
        // Receives the row id after an insert. longValue() turns whatever Number type the caller
        // passes into the long stored on the model, so a model inserted without a key ends up
        // holding the key SQLite assigned.
        model.id = id.longValue();
    }

    @Override
    public final FoodEstablishment newInstance() {
        // Empty instance that loadFromCursor then fills. FoodEstablishment needs an accessible
        // no-argument constructor for this to compile.
        return new FoodEstablishment();
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver<FoodEstablishment> createSingleModelSaver() {
        // Returns DBFlow's AutoIncrementModelSaver for saving single models, to fit the
        // autoincrement id column declared in getCreationQuery.
        return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<>();
    }
}
