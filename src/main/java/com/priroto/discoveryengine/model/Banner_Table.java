/*
 * Maps Banner objects to and from a SQLite table named Banner through the DBFlow ModelAdapter
 * contract. Static Property objects describe each column for query building, and the SQL strings
 * define the table and its insert, update and delete statements. The bind methods fill those
 * statements' placeholders in the same column order. Eight converter fields turn nested objects
 * such as image lists, metadata and actions into TEXT on write and back on read, and the
 * converted-column properties reach them through the adapter instance that FlowManager returns.
 * Rows come back through loadFromCursor, a new id reaches the model through updateAutoIncrement,
 * and exists, update and delete identify a row by the id column alone.
 */
package com.priroto.discoveryengine.model;

import android.content.ContentValues;

import com.priroto.discoveryengine.store.typeconverters.AdditionalPropertyConverter;
import com.priroto.discoveryengine.store.typeconverters.AttributesConverter;
import com.priroto.discoveryengine.store.typeconverters.ImageObjectConverter;
import com.priroto.discoveryengine.store.typeconverters.MetaConverter;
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

import java.util.ArrayList;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;

import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Keeps the column Property constants static so queries can name columns without an adapter
 * instance, while the converters are per instance. One column order (id, hashcode, type, ...
 * telephone) is repeated in ALL_COLUMN_PROPERTIES, the creation query, the insert and update
 * strings and every bind method, so adding, removing or moving a column means changing all of them
 * together or values land in the wrong column.
 */
public final class Banner_Table extends ModelAdapter<Banner> {

    /**
     * Primary Key
     */
    public static final Property<Long> id = new Property<>(Banner.class, "id");

    /**
     * Unlike most columns, hashcode is read and written through the model's public field rather
     * than a getter, as id is.
     */
    public static final Property<Integer> hashcode = new Property<Integer>(Banner.class, "hashcode");

    public static final Property<String> type = new Property<String>(Banner.class, "type");

    /**
     * Declared as Long and stored in an INTEGER column; the bind methods write it with bindLong
     * and loadFromCursor reads it back with getLongOrDefault.
     */
    public static final Property<Long> serverOrder = new Property<Long>(Banner.class, "serverOrder");

    public static final Property<String> videourl = new Property<String>(Banner.class, "videourl");

    public static final Property<String> refid = new Property<String>(Banner.class, "refid");

    /**
     * Both validity dates are stored as TEXT exactly as the model holds them; nothing in this
     * adapter parses or compares them as dates.
     */
    public static final Property<String> validityStartDate = new Property<String>(Banner.class, "validityStartDate");

    public static final Property<String> validityEndDate = new Property<String>(Banner.class, "validityEndDate");

    public static final Property<String> name = new Property<String>(Banner.class, "name");

    public static final Property<String> description = new Property<String>(Banner.class, "description");

    /**
     * Stores a list of ImageObject as one TEXT value. The getter looks up the converter at use
     * time from the adapter FlowManager returns for the table class, and the cast to Banner_Table
     * relies on that adapter being this class.
     */
    public static final TypeConvertedProperty<String, ArrayList<ImageObject>> image = new TypeConvertedProperty<>(Banner.class, "image", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> table) {
                    return ((Banner_Table)FlowManager.getInstanceAdapter(table)).typeConverterImageObjectConverter;
                }
            });

    /**
     * Shares typeConverterImageObjectConverter with image, so the image and logo columns hold text
     * in the same format and a change to that converter affects both.
     */
    public static final TypeConvertedProperty<String, ArrayList<ImageObject>> logo = new TypeConvertedProperty<>(Banner.class, "logo", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> table) {
                    return ((Banner_Table)FlowManager.getInstanceAdapter(table)).typeConverterImageObjectConverter;
                }
            });

    public static final Property<String> alternateName = new Property<String>(Banner.class, "alternateName");

    /**
     * Converted through PotentialActionConverter; the column is TEXT, so queries on this property
     * compare against the converter's text form, not against fields of the object.
     */
    public static final TypeConvertedProperty<String, PotentialAction> potentialAction = new TypeConvertedProperty<>(Banner.class, "potentialAction", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> table) {
                    return ((Banner_Table)FlowManager.getInstanceAdapter(table)).typeConverterPotentialActionConverter;
                }
            });

    /**
     * Converted to TEXT with ServerLocationConverter, and read back through the same instance in
     * loadFromCursor.
     */
    public static final TypeConvertedProperty<String, ServerLocation> serverLocation = new TypeConvertedProperty<>(Banner.class, "serverLocation", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> table) {
                    return ((Banner_Table)FlowManager.getInstanceAdapter(table)).typeConverterServerLocationConverter;
                }
            });

    public static final TypeConvertedProperty<String, Provider> provider = new TypeConvertedProperty<>(Banner.class, "provider", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> table) {
                    return ((Banner_Table)FlowManager.getInstanceAdapter(table)).typeConverterProviderConverter;
                }
            });

    /**
     * Plain TEXT columns such as serviceType, intent and category pass straight through without
     * conversion.
     */
    public static final Property<String> serviceType = new Property<String>(Banner.class, "serviceType");

    public static final TypeConvertedProperty<String, Meta> meta = new TypeConvertedProperty<>(Banner.class, "meta", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> table) {
                    return ((Banner_Table)FlowManager.getInstanceAdapter(table)).typeConverterMetaConverter;
                }
            });

    public static final Property<String> intent = new Property<String>(Banner.class, "intent");

    public static final Property<String> category = new Property<String>(Banner.class, "category");

    /**
     * An AttributesListMap kept in a single TEXT column via AttributesConverter; its inner
     * structure is not visible to SQL.
     */
    public static final TypeConvertedProperty<String, AttributesListMap> attributes = new TypeConvertedProperty<>(Banner.class, "attributes", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> table) {
                    return ((Banner_Table)FlowManager.getInstanceAdapter(table)).typeConverterAttributesConverter;
                }
            });

    public static final TypeConvertedProperty<String, AdditionalProperty> additionalProperties = new TypeConvertedProperty<>(Banner.class, "additionalProperties", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> table) {
                    return ((Banner_Table)FlowManager.getInstanceAdapter(table)).typeConverterAdditionalPropertyConverter;
                }
            });

    /**
     * intenticonId and categoryId are Integer columns bound with bindLong and read with
     * getIntOrDefault.
     */
    public static final Property<Integer> intenticonId = new Property<Integer>(Banner.class, "intenticonId");

    public static final Property<Integer> categoryId = new Property<Integer>(Banner.class, "categoryId");

    public static final Property<String> locationName = new Property<String>(Banner.class, "locationName");

    public static final Property<String> keyword = new Property<String>(Banner.class, "keyword");

    /**
     * Held as Long in an INTEGER column; this adapter does no arithmetic on it, so its unit is
     * whatever the model stores.
     */
    public static final Property<Long> validTill = new Property<Long>(Banner.class, "validTill");

    /**
     * Booleans have no SQL type here: isDismissed and isViewed are stored as INTEGER 1 or 0 and
     * turned back into booleans in loadFromCursor.
     */
    public static final Property<Boolean> isDismissed = new Property<Boolean>(Banner.class, "isDismissed");

    public static final Property<Boolean> isViewed = new Property<Boolean>(Banner.class, "isViewed");

    /**
     * The video object is converted with SubjectOfConverter and is separate from videourl, which
     * is plain TEXT.
     */
    public static final TypeConvertedProperty<String, SubjectOf> video = new TypeConvertedProperty<>(Banner.class, "video", true,
            new TypeConvertedProperty.TypeConverterGetter() {
                @Override
                public TypeConverter getTypeConverter(Class<?> table) {
                    return ((Banner_Table)FlowManager.getInstanceAdapter(table)).typeConverterSubjectOfConverter;
                }
            });

    public static final Property<String> source = new Property<String>(Banner.class, "source");

    /**
     * Integer column written with bindLong, so any int value fits the INTEGER column unchanged.
     */
    public static final Property<Integer> priority = new Property<Integer>(Banner.class, "priority");

    public static final Property<String> telephone = new Property<String>(Banner.class, "telephone");

    /**
     * Lists all 33 column properties in table order, with id first; getAllColumnProperties hands
     * this same array out, so its order must match the creation query.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {
            id, hashcode, type, serverOrder, videourl, refid, validityStartDate,
            validityEndDate, name, description, image, logo, alternateName,
            potentialAction, serverLocation, provider, serviceType, meta, intent,
            category, attributes, additionalProperties, intenticonId, categoryId,
            locationName, keyword, validTill, isDismissed, isViewed, video, source,
            priority, telephone};

    /**
     * One converter instance per adapter, used by the bind and load methods and, through
     * FlowManager, by the static TypeConvertedProperty getters above.
     */
    private final MetaConverter typeConverterMetaConverter  = new MetaConverter();
    private final AdditionalPropertyConverter typeConverterAdditionalPropertyConverter  = new AdditionalPropertyConverter();
    private final ServerLocationConverter typeConverterServerLocationConverter  = new ServerLocationConverter();
    private final AttributesConverter typeConverterAttributesConverter  = new AttributesConverter();
    private final SubjectOfConverter typeConverterSubjectOfConverter  = new SubjectOfConverter();
    private final PotentialActionConverter typeConverterPotentialActionConverter  = new PotentialActionConverter();
    private final ProviderConverter typeConverterProviderConverter  = new ProviderConverter();
    /**
     * A single ImageObjectConverter serves both image and logo, so only eight converters exist for
     * nine converted columns.
     */
    private final ImageObjectConverter typeConverterImageObjectConverter  = new ImageObjectConverter();

    /**
     * Ties the adapter to the given database definition; FlowManager.getInstanceAdapter later
     * returns this instance to the static property getters.
     */
    public Banner_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Banner> getModelClass() {
        return Banner.class;
    }

    @Override
    public final String getTableName() {
        // Returns the name already wrapped in backticks, matching the quoting used throughout the
        // SQL strings below.
        return "`Banner`";
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final ModelSaver<Banner> createSingleModelSaver() {
        // An auto-increment saver fits because id is declared INTEGER PRIMARY KEY AUTOINCREMENT;
        // the new row id is written back to the model through updateAutoIncrement.
        return new AutoIncrementModelSaver<>();
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this statement harmless on an existing table, but it also means a
        // column added here is not added to a table that already exists. Booleans map to INTEGER
        // and every converted object maps to TEXT.
        return "CREATE TABLE IF NOT EXISTS `Banner`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hashcode` INTEGER, `type` TEXT, `serverOrder` INTEGER, `videourl` TEXT, `refid` TEXT, `validityStartDate` TEXT, `validityEndDate` TEXT, `name` TEXT, `description` TEXT, `image` TEXT, `logo` TEXT, `alternateName` TEXT, `potentialAction` TEXT, `serverLocation` TEXT, `provider` TEXT, `serviceType` TEXT, `meta` TEXT, `intent` TEXT, `category` TEXT, `attributes` TEXT, `additionalProperties` TEXT, `intenticonId` INTEGER, `categoryId` INTEGER, `locationName` TEXT, `keyword` TEXT, `validTill` INTEGER, `isDismissed` INTEGER, `isViewed` INTEGER, `video` TEXT, `source` TEXT, `priority` INTEGER, `telephone` TEXT)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Deletes at most one row, since id is the primary key; bindToDeleteStatement fills the
        // single placeholder.
        return "DELETE FROM `Banner` WHERE `id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Lists 32 columns and 32 placeholders with id left out, so SQLite assigns the next
        // AUTOINCREMENT value. It is filled by bindToInsertStatement with start 0, putting
        // hashcode at 1 and telephone at 32.
        return "INSERT INTO `Banner`(`hashcode`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same insert but with id included, giving 33 placeholders; bindToStatement fills it by
        // binding id at 1 and shifting every other column up by one.
        return "INSERT INTO `Banner`(`id`,`hashcode`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Holds 34 placeholders: 33 SET values including id itself, then the WHERE id.
        // bindToUpdateStatement binds model.id at both 1 and 34, so the row keeps its own id.
        return "UPDATE `Banner` SET `id`=?,`hashcode`=?,`type`=?,`serverOrder`=?,`videourl`=?,`refid`=?,`validityStartDate`=?,`validityEndDate`=?,`name`=?,`description`=?,`image`=?,`logo`=?,`alternateName`=?,`potentialAction`=?,`serverLocation`=?,`provider`=?,`serviceType`=?,`meta`=?,`intent`=?,`category`=?,`attributes`=?,`additionalProperties`=?,`intenticonId`=?,`categoryId`=?,`locationName`=?,`keyword`=?,`validTill`=?,`isDismissed`=?,`isViewed`=?,`video`=?,`source`=?,`priority`=?,`telephone`=? WHERE `id`=?";
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Given without backticks, unlike the SQL strings, because it names the column rather than
        // being spliced into a statement.
        return "id";
    }

    @Override
    public final Banner newInstance() {
        return new Banner();
    }

    @Override
    public final Number getAutoIncrementingId(Banner model) {
        // Returns the model's current id boxed as a Number; exists treats a value of 0 or below as
        // not yet stored.
        return model.id;
    }

    /**
     * Resolves a column name to its Property. quoteIfNeeded wraps a bare name in backticks, so
     * both logo and `logo` reach the logo case. Matching is an exact, case-sensitive string
     * switch, so Logo or a name from another table falls to the default and throws. Type-converted
     * columns are returned here typed as plain Property.
     */
    public final Property getProperty(String propertyName) {
        final String formattedName = QueryBuilder.quoteIfNeeded(propertyName);
        switch (formattedName) {
            case "`logo`": {
                return logo;
            }
            case "`serverLocation`": {
                return serverLocation;
            }
            case "`description`": {
                return description;
            }
            case "`alternateName`": {
                return alternateName;
            }
            case "`video`": {
                return video;
            }
            case "`serviceType`": {
                return serviceType;
            }
            case "`intent`": {
                return intent;
            }
            case "`serverOrder`": {
                return serverOrder;
            }
            case "`validityStartDate`": {
                return validityStartDate;
            }
            case "`validTill`": {
                return validTill;
            }
            case "`source`": {
                return source;
            }
            case "`keyword`": {
                return keyword;
            }
            case "`priority`": {
                return priority;
            }
            case "`refid`": {
                return refid;
            }
            case "`videourl`": {
                return videourl;
            }
            case "`meta`": {
                return meta;
            }
            case "`attributes`": {
                return attributes;
            }
            case "`type`": {
                return type;
            }
            case "`potentialAction`": {
                return potentialAction;
            }
            case "`provider`": {
                return provider;
            }
            case "`image`": {
                return image;
            }
            case "`isViewed`": {
                return isViewed;
            }
            case "`category`": {
                return category;
            }
            case "`name`": {
                return name;
            }
            case "`id`": {
                return id;
            }
            case "`validityEndDate`": {
                return validityEndDate;
            }
            case "`intenticonId`": {
                return intenticonId;
            }
            case "`categoryId`": {
                return categoryId;
            }
            case "`telephone`": {
                return telephone;
            }
            case "`locationName`": {
                return locationName;
            }
            case "`additionalProperties`": {
                return additionalProperties;
            }
            case "`hashcode`": {
                return hashcode;
            }
            case "`isDismissed`": {
                return isDismissed;
            }
            // Reached for any name that is not one of the 33 columns after quoting.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, Banner model) {
        // Binds id at index 1, then delegates with start 1 so hashcode lands at 2 and telephone at
        // 33, matching the 33 placeholders of the compiled query.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Banner model, int start) {
        statement.bindLong(start + 1, model.hashcode);
        statement.bindStringOrNull(start + 2, model.getType());
        statement.bindLong(start + 3, model.getServerOrder());
        statement.bindStringOrNull(start + 4, model.getVideourl());
        statement.bindStringOrNull(start + 5, model.getRefid());
        statement.bindStringOrNull(start + 6, model.getValidityStartDate());
        statement.bindStringOrNull(start + 7, model.getValidityEndDate());
        statement.bindStringOrNull(start + 8, model.getName());
        statement.bindStringOrNull(start + 9, model.getDescription());
        // For every converted column, a null object is bound as SQL NULL without calling the
        // converter; otherwise the converter's getDBValue text is bound.
        statement.bindStringOrNull(start + 10, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
        statement.bindStringOrNull(start + 11, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
        statement.bindStringOrNull(start + 12, model.getAlternateName());
        statement.bindStringOrNull(start + 13, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
        statement.bindStringOrNull(start + 14, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
        statement.bindStringOrNull(start + 15, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
        statement.bindStringOrNull(start + 16, model.getServiceType());
        statement.bindStringOrNull(start + 17, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
        statement.bindStringOrNull(start + 18, model.getIntent());
        statement.bindStringOrNull(start + 19, model.getCategory());
        statement.bindStringOrNull(start + 20, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
        statement.bindStringOrNull(start + 21, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
        // Numeric getters are bound with bindLong whether the model value is an int or a long.
        statement.bindLong(start + 22, model.getIntenticonId());
        statement.bindLong(start + 23, model.getCategoryId());
        statement.bindStringOrNull(start + 24, model.getLocationName());
        statement.bindStringOrNull(start + 25, model.getKeyword());
        statement.bindLong(start + 26, model.getValidTill());
        // Booleans become 1L or 0L to fit the INTEGER column; loadFromCursor reads them back with
        // cursor.getBoolean.
        statement.bindLong(start + 27, model.isDismissed() ? 1L : 0L);
        statement.bindLong(start + 28, model.isViewed() ? 1L : 0L);
        statement.bindStringOrNull(start + 29, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
        statement.bindStringOrNull(start + 30, model.getSource());
        statement.bindLong(start + 31, model.getPriority());
        statement.bindStringOrNull(start + 32, model.getTelephone());
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, Banner model) {
        // Same values as the statement path but keyed by backtick-quoted column names; id is added
        // first, then the insert columns.
        contentValues.put("`id`", model.id);
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Banner model) {
        // hashcode is read from the model field directly, the same as in the statement binders.
        contentValues.put("`hashcode`", model.hashcode);
        contentValues.put("`type`", model.getType());
        contentValues.put("`serverOrder`", model.getServerOrder());
        contentValues.put("`videourl`", model.getVideourl());
        contentValues.put("`refid`", model.getRefid());
        contentValues.put("`validityStartDate`", model.getValidityStartDate());
        contentValues.put("`validityEndDate`", model.getValidityEndDate());
        contentValues.put("`name`", model.getName());
        contentValues.put("`description`", model.getDescription());
        // Converted columns follow the statement rule: a null object is stored as null, and a
        // non-null one as the converter's text.
        contentValues.put("`image`", model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
        contentValues.put("`logo`", model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
        contentValues.put("`alternateName`", model.getAlternateName());
        contentValues.put("`potentialAction`", model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
        contentValues.put("`serverLocation`", model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
        contentValues.put("`provider`", model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
        contentValues.put("`serviceType`", model.getServiceType());
        contentValues.put("`meta`", model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
        contentValues.put("`intent`", model.getIntent());
        contentValues.put("`category`", model.getCategory());
        contentValues.put("`attributes`", model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
        contentValues.put("`additionalProperties`", model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
        contentValues.put("`intenticonId`", model.getIntenticonId());
        contentValues.put("`categoryId`", model.getCategoryId());
        contentValues.put("`locationName`", model.getLocationName());
        contentValues.put("`keyword`", model.getKeyword());
        contentValues.put("`validTill`", model.getValidTill());
        // Here booleans go in as Integer 1 or 0, whereas the statement binders use long; both end
        // up as INTEGER in SQLite.
        contentValues.put("`isDismissed`", model.isDismissed() ? 1 : 0);
        contentValues.put("`isViewed`", model.isViewed() ? 1 : 0);
        contentValues.put("`video`", model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
        contentValues.put("`source`", model.getSource());
        contentValues.put("`priority`", model.getPriority());
        contentValues.put("`telephone`", model.getTelephone());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Banner model) {
        // Uses fixed positions 1 to 34 with no start offset. Positions 1 to 33 follow the SET list
        // in order, so a column moved in the update string must move here too.
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.hashcode);
        statement.bindStringOrNull(3, model.getType());
        statement.bindLong(4, model.getServerOrder());
        statement.bindStringOrNull(5, model.getVideourl());
        statement.bindStringOrNull(6, model.getRefid());
        statement.bindStringOrNull(7, model.getValidityStartDate());
        statement.bindStringOrNull(8, model.getValidityEndDate());
        statement.bindStringOrNull(9, model.getName());
        statement.bindStringOrNull(10, model.getDescription());
        // A null image or logo list is written as NULL, so an update can clear a converted column.
        statement.bindStringOrNull(11, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
        statement.bindStringOrNull(12, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
        statement.bindStringOrNull(13, model.getAlternateName());
        statement.bindStringOrNull(14, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
        statement.bindStringOrNull(15, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
        statement.bindStringOrNull(16, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
        statement.bindStringOrNull(17, model.getServiceType());
        statement.bindStringOrNull(18, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
        statement.bindStringOrNull(19, model.getIntent());
        statement.bindStringOrNull(20, model.getCategory());
        statement.bindStringOrNull(21, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
        statement.bindStringOrNull(22, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
        statement.bindLong(23, model.getIntenticonId());
        statement.bindLong(24, model.getCategoryId());
        statement.bindStringOrNull(25, model.getLocationName());
        statement.bindStringOrNull(26, model.getKeyword());
        statement.bindLong(27, model.getValidTill());
        // Boolean flags are written as 1L or 0L, matching the insert path.
        statement.bindLong(28, model.isDismissed() ? 1L : 0L);
        statement.bindLong(29, model.isViewed() ? 1L : 0L);
        statement.bindStringOrNull(30, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
        statement.bindStringOrNull(31, model.getSource());
        statement.bindLong(32, model.getPriority());
        statement.bindStringOrNull(33, model.getTelephone());
        // The final placeholder is the WHERE key; a model whose id matches no row updates nothing.
        statement.bindLong(34, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Banner model) {
        // Fills the single placeholder of the delete query with the primary key.
        statement.bindLong(1, model.id);
    }

    @Override
    public final void updateAutoIncrement(Banner model, Number id) {
        // Narrows whatever Number the saver supplies to a long before storing it in the model's id
        // field.
        model.id = id.longValue();
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Banner model) {
        // Reads columns by name rather than by position, so the order of columns in the cursor
        // does not matter. Plain columns use the OrDefault getters, which fall back to a default
        // value when a column is absent or NULL.
        model.id = cursor.getLongOrDefault("id");
        model.hashcode = cursor.getIntOrDefault("hashcode");
        model.setType(cursor.getStringOrDefault("type"));
        model.setServerOrder(cursor.getLongOrDefault("serverOrder"));
        model.setVideourl(cursor.getStringOrDefault("videourl"));
        model.setRefid(cursor.getStringOrDefault("refid"));
        model.setValidityStartDate(cursor.getStringOrDefault("validityStartDate"));
        model.setValidityEndDate(cursor.getStringOrDefault("validityEndDate"));
        model.setName(cursor.getStringOrDefault("name"));
        model.setDescription(cursor.getStringOrDefault("description"));
        // A column missing from the cursor (index -1) and a SQL NULL are treated alike: both pass
        // null to getModelValue, so the converter decides what a missing value becomes. Only a
        // present, non-null column hands its text to the converter.
        int columnIndeximage = cursor.getColumnIndex("image");
        if(columnIndeximage != -1 && !cursor.isNull(columnIndeximage)) {
            model.setImage(typeConverterImageObjectConverter.getModelValue(cursor.getString(columnIndeximage)));
        } else {
            model.setImage(typeConverterImageObjectConverter.getModelValue(null));
        }
        // Decodes logo with the same converter instance as image, so both columns must hold the
        // same text format.
        int columnIndexlogo = cursor.getColumnIndex("logo");
        if(columnIndexlogo != -1 && !cursor.isNull(columnIndexlogo)) {
            model.setLogo(typeConverterImageObjectConverter.getModelValue(cursor.getString(columnIndexlogo)));
        } else {
            model.setLogo(typeConverterImageObjectConverter.getModelValue(null));
        }
        model.setAlternateName(cursor.getStringOrDefault("alternateName"));
        int columnIndexpotentialAction = cursor.getColumnIndex("potentialAction");
        if(columnIndexpotentialAction != -1 && !cursor.isNull(columnIndexpotentialAction)) {
            model.setPotentialAction(typeConverterPotentialActionConverter.getModelValue(cursor.getString(columnIndexpotentialAction)));
        } else {
            model.setPotentialAction(typeConverterPotentialActionConverter.getModelValue(null));
        }
        int columnIndexserverLocation = cursor.getColumnIndex("serverLocation");
        if(columnIndexserverLocation != -1 && !cursor.isNull(columnIndexserverLocation)) {
            model.setServerLocation(typeConverterServerLocationConverter.getModelValue(cursor.getString(columnIndexserverLocation)));
        } else {
            model.setServerLocation(typeConverterServerLocationConverter.getModelValue(null));
        }
        int columnIndexprovider = cursor.getColumnIndex("provider");
        if(columnIndexprovider != -1 && !cursor.isNull(columnIndexprovider)) {
            model.setProvider(typeConverterProviderConverter.getModelValue(cursor.getString(columnIndexprovider)));
        } else {
            model.setProvider(typeConverterProviderConverter.getModelValue(null));
        }
        model.setServiceType(cursor.getStringOrDefault("serviceType"));
        int columnIndexmeta = cursor.getColumnIndex("meta");
        if(columnIndexmeta != -1 && !cursor.isNull(columnIndexmeta)) {
            model.setMeta(typeConverterMetaConverter.getModelValue(cursor.getString(columnIndexmeta)));
        } else {
            model.setMeta(typeConverterMetaConverter.getModelValue(null));
        }
        model.setIntent(cursor.getStringOrDefault("intent"));
        model.setCategory(cursor.getStringOrDefault("category"));
        int columnIndexattributes = cursor.getColumnIndex("attributes");
        if(columnIndexattributes != -1 && !cursor.isNull(columnIndexattributes)) {
            model.setAttributes(typeConverterAttributesConverter.getModelValue(cursor.getString(columnIndexattributes)));
        } else {
            model.setAttributes(typeConverterAttributesConverter.getModelValue(null));
        }
        int columnIndexadditionalProperties = cursor.getColumnIndex("additionalProperties");
        if(columnIndexadditionalProperties != -1 && !cursor.isNull(columnIndexadditionalProperties)) {
            model.setAdditionalProperties(typeConverterAdditionalPropertyConverter.getModelValue(cursor.getString(columnIndexadditionalProperties)));
        } else {
            model.setAdditionalProperties(typeConverterAdditionalPropertyConverter.getModelValue(null));
        }
        // Integer and long columns use the OrDefault getters, so a NULL or missing value becomes
        // the cursor's default instead of an error.
        model.setIntenticonId(cursor.getIntOrDefault("intenticonId"));
        model.setCategoryId(cursor.getIntOrDefault("categoryId"));
        model.setLocationName(cursor.getStringOrDefault("locationName"));
        model.setKeyword(cursor.getStringOrDefault("keyword"));
        model.setValidTill(cursor.getLongOrDefault("validTill"));
        // A missing or NULL isDismissed column leaves the flag false; otherwise the stored integer
        // is read as a boolean.
        int columnIndexisDismissed = cursor.getColumnIndex("isDismissed");
        if(columnIndexisDismissed != -1 && !cursor.isNull(columnIndexisDismissed)) {
            model.setDismissed(cursor.getBoolean(columnIndexisDismissed));
        } else {
            model.setDismissed(false);
        }
        // isViewed follows the same rule: absent or NULL means false.
        int columnIndexisViewed = cursor.getColumnIndex("isViewed");
        if(columnIndexisViewed != -1 && !cursor.isNull(columnIndexisViewed)) {
            model.setViewed(cursor.getBoolean(columnIndexisViewed));
        } else {
            model.setViewed(false);
        }
        // The video column gets the same absent-or-NULL handling as the other converted columns.
        int columnIndexvideo = cursor.getColumnIndex("video");
        if(columnIndexvideo != -1 && !cursor.isNull(columnIndexvideo)) {
            model.setVideo(typeConverterSubjectOfConverter.getModelValue(cursor.getString(columnIndexvideo)));
        } else {
            model.setVideo(typeConverterSubjectOfConverter.getModelValue(null));
        }
        model.setSource(cursor.getStringOrDefault("source"));
        model.setPriority(cursor.getIntOrDefault("priority"));
        model.setTelephone(cursor.getStringOrDefault("telephone"));
    }

    @Override
    public final boolean exists(Banner model, DatabaseWrapper wrapper) {
        // Short-circuits before any query: an id of 0 or below returns false at once, so an
        // unsaved Banner with id 0 is never looked up. For id 42, it runs a count query with WHERE
        // id = 42 and returns true when a matching row is found.
        return model.id > 0 && SQLite.selectCountOf().from(Banner.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Banner model) {
        // Builds a clause with the single condition id equal to model.id, because id is the only
        // primary key column; exists uses it to find the row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }
}
