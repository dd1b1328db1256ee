/*
 * Maps Organization objects to and from rows of the SQLite table `Organization` through the DBFlow
 * library's ModelAdapter contract. The static Property fields name each column for building
 * queries. Eight converter instances turn the structured fields (images, actions, locations,
 * providers, meta, attributes, extra properties, video) into TEXT columns and back. Writes go
 * through the bind methods, which fill the positional '?' slots of the SQL strings returned by the
 * query getters, or fill ContentValues keys. Reads go through loadFromCursor. The row key is the
 * auto-incremented id: plain inserts leave it out and receive it back via updateAutoIncrement,
 * while update, delete and exists all find the row by it.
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
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Adapter for one model class. Every bind method must keep its slot order identical to the column
 * order in the matching SQL string, because binding is purely positional and a shifted index would
 * silently store values in the wrong columns.
 */
public final class Organization_Table extends ModelAdapter {
    /**
     * Primary key column. The creation query declares it INTEGER PRIMARY KEY AUTOINCREMENT, so
     * SQLite assigns it on insert when it is omitted.
     */
    public static final Property id = new Property(Organization.class, "id");
    public static final Property hashcode = new Property(Organization.class, "hashcode");
    public static final Property type = new Property(Organization.class, "type");
    public static final Property serverOrder = new Property(Organization.class, "serverOrder");
    public static final Property videourl = new Property(Organization.class, "videourl");
    public static final Property refid = new Property(Organization.class, "refid");
    public static final Property validityStartDate = new Property(Organization.class, "validityStartDate");
    public static final Property validityEndDate = new Property(Organization.class, "validityEndDate");
    public static final Property name = new Property(Organization.class, "name");
    public static final Property description = new Property(Organization.class, "description");
    /**
     * Column holding a converted value. The converter is not stored in the static field; the
     * getter fetches the adapter instance registered with FlowManager for the table and reads its
     * private converter. This lets a static property use an instance field, but the cast only
     * works while the adapter registered for Organization is this class.
     */
    public static final TypeConvertedProperty image = new TypeConvertedProperty(Organization.class, "image", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public final TypeConverter getTypeConverter(Class<?> table) {
            return ((Organization_Table)FlowManager.getInstanceAdapter(table)).typeConverterImageObjectConverter;
        }
    });
    /**
     * Shares the same ImageObjectConverter instance with image, so both columns serialize image
     * objects identically.
     */
    public static final TypeConvertedProperty logo = new TypeConvertedProperty(Organization.class, "logo", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public final TypeConverter getTypeConverter(Class<?> table) {
            return ((Organization_Table)FlowManager.getInstanceAdapter(table)).typeConverterImageObjectConverter;
        }
    });
    public static final Property alternateName = new Property(Organization.class, "alternateName");
    /**
     * Each converted property below follows the same lazy lookup as image, differing only in which
     * converter field it returns.
     */
    public static final TypeConvertedProperty potentialAction = new TypeConvertedProperty(Organization.class, "potentialAction", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public final TypeConverter getTypeConverter(Class<?> table) {
            return ((Organization_Table)FlowManager.getInstanceAdapter(table)).typeConverterPotentialActionConverter;
        }
    });
    public static final TypeConvertedProperty serverLocation = new TypeConvertedProperty(Organization.class, "serverLocation", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public final TypeConverter getTypeConverter(Class<?> table) {
            return ((Organization_Table)FlowManager.getInstanceAdapter(table)).typeConverterServerLocationConverter;
        }
    });
    public static final TypeConvertedProperty provider = new TypeConvertedProperty(Organization.class, "provider", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public final TypeConverter getTypeConverter(Class<?> table) {
            return ((Organization_Table)FlowManager.getInstanceAdapter(table)).typeConverterProviderConverter;
        }
    });
    public static final Property serviceType = new Property(Organization.class, "serviceType");
    public static final TypeConvertedProperty meta = new TypeConvertedProperty(Organization.class, "meta", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public final TypeConverter getTypeConverter(Class<?> table) {
            return ((Organization_Table)FlowManager.getInstanceAdapter(table)).typeConverterMetaConverter;
        }
    });
    public static final Property intent = new Property(Organization.class, "intent");
    public static final Property category = new Property(Organization.class, "category");
    public static final TypeConvertedProperty attributes = new TypeConvertedProperty(Organization.class, "attributes", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public final TypeConverter getTypeConverter(Class<?> table) {
            return ((Organization_Table)FlowManager.getInstanceAdapter(table)).typeConverterAttributesConverter;
        }
    });
    public static final TypeConvertedProperty additionalProperties = new TypeConvertedProperty(Organization.class, "additionalProperties", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public final TypeConverter getTypeConverter(Class<?> table) {
            return ((Organization_Table)FlowManager.getInstanceAdapter(table)).typeConverterAdditionalPropertyConverter;
        }
    });
    public static final Property intenticonId = new Property(Organization.class, "intenticonId");
    public static final Property categoryId = new Property(Organization.class, "categoryId");
    public static final Property locationName = new Property(Organization.class, "locationName");
    public static final Property keyword = new Property(Organization.class, "keyword");
    public static final Property validTill = new Property(Organization.class, "validTill");
    public static final Property isDismissed = new Property(Organization.class, "isDismissed");
    public static final Property isViewed = new Property(Organization.class, "isViewed");
    public static final TypeConvertedProperty video = new TypeConvertedProperty(Organization.class, "video", true,
    new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public final TypeConverter getTypeConverter(Class<?> table) {
            return ((Organization_Table)FlowManager.getInstanceAdapter(table)).typeConverterSubjectOfConverter;
        }
    });
    public static final Property source = new Property(Organization.class, "source");
    public static final Property priority = new Property(Organization.class, "priority");
    public static final Property telephone = new Property(Organization.class, "telephone");
    /**
     * Holds 33 entries in the same order as the columns of the creation and compiled insert
     * queries. Callers that build column lists from this array rely on that order.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] {id,hashcode,type,serverOrder,videourl,refid,validityStartDate,validityEndDate,name,description,image,logo,alternateName,potentialAction,serverLocation,provider,serviceType,meta,intent,category,attributes,additionalProperties,intenticonId,categoryId,locationName,keyword,validTill,isDismissed,isViewed,video,source,priority,telephone,};


    /**
     * One converter of each kind per adapter instance, created once in the constructor. The bind
     * and load methods reuse them for every row, and the static properties reach them through
     * FlowManager.
     */
    private final MetaConverter typeConverterMetaConverter;
    private final AdditionalPropertyConverter typeConverterAdditionalPropertyConverter;
    private final ServerLocationConverter typeConverterServerLocationConverter;
    private final AttributesConverter typeConverterAttributesConverter;
    private final SubjectOfConverter typeConverterSubjectOfConverter;
    private final PotentialActionConverter typeConverterPotentialActionConverter;
    private final ProviderConverter typeConverterProviderConverter;
    private final ImageObjectConverter typeConverterImageObjectConverter;
    /**
     * Passes the database definition to ModelAdapter and then creates the converters, so they
     * exist before any bind or load call on this instance.
     */
    public Organization_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition_) {
        super(databaseDefinition_);
        typeConverterMetaConverter = new MetaConverter();
        typeConverterAdditionalPropertyConverter = new AdditionalPropertyConverter();
        typeConverterServerLocationConverter = new ServerLocationConverter();
        typeConverterAttributesConverter = new AttributesConverter();
        typeConverterSubjectOfConverter = new SubjectOfConverter();
        typeConverterPotentialActionConverter = new PotentialActionConverter();
        typeConverterProviderConverter = new ProviderConverter();
        typeConverterImageObjectConverter = new ImageObjectConverter();
    }

    @Override
    public final Class<Organization> getModelClass() {
        return Organization.class;
    }

    @Override
    public final String getTableName() {
        // The name is backtick-quoted so it can be placed directly into the SQL strings below.
        return "`Organization`";
    }

    @Override
    public final Organization newInstance() {
        // Used by the library to get an empty Organization that loadFromCursor then fills.
        return new Organization();
    }

    /**
     * Returns the shared static array itself, not a copy, so a caller that writes into it would
     * change the column list for every later user.
     */
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Normalizes the name with quoteIfNeeded first, so both "isViewed" and "`isViewed`" become
     * "`isViewed`" and match the same case. Matching is exact and case-sensitive after quoting.
     */
    public final Property getProperty(String columnName) {
        String quotedName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
        switch (quotedName) {
            case "`id`": {
                return id;
            }
            case "`hashcode`": {
                return hashcode;
            }
            case "`type`": {
                return type;
            }
            case "`serverOrder`": {
                return serverOrder;
            }
            case "`videourl`": {
                return videourl;
            }
            case "`refid`": {
                return refid;
            }
            case "`validityStartDate`": {
                return validityStartDate;
            }
            case "`validityEndDate`": {
                return validityEndDate;
            }
            case "`name`": {
                return name;
            }
            case "`description`": {
                return description;
            }
            case "`image`": {
                return image;
            }
            case "`logo`": {
                return logo;
            }
            case "`alternateName`": {
                return alternateName;
            }
            case "`potentialAction`": {
                return potentialAction;
            }
            case "`serverLocation`": {
                return serverLocation;
            }
            case "`provider`": {
                return provider;
            }
            case "`serviceType`": {
                return serviceType;
            }
            case "`meta`": {
                return meta;
            }
            case "`intent`": {
                return intent;
            }
            case "`category`": {
                return category;
            }
            case "`attributes`": {
                return attributes;
            }
            case "`additionalProperties`": {
                return additionalProperties;
            }
            case "`intenticonId`": {
                return intenticonId;
            }
            case "`categoryId`": {
                return categoryId;
            }
            case "`locationName`": {
                return locationName;
            }
            case "`keyword`": {
                return keyword;
            }
            case "`validTill`": {
                return validTill;
            }
            case "`isDismissed`": {
                return isDismissed;
            }
            case "`isViewed`": {
                return isViewed;
            }
            case "`video`": {
                return video;
            }
            case "`source`": {
                return source;
            }
            case "`priority`": {
                return priority;
            }
            case "`telephone`": {
                return telephone;
            }
            // Any name that is not one of the 33 columns, including one from a different table,
            // ends here with an exception rather than a null return.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling " +
                "the correct table's column");
        }
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // Unquoted, unlike the keys used in ContentValues and getProperty.
        return "id";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Insert that includes the id, with 33 placeholders. It pairs with bindToStatement, which
        // binds id at slot 1 and the other 32 columns at slots 2 through 33.
        return "INSERT INTO `Organization`(`id`,`hashcode`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Type mapping in the schema: booleans are stored as INTEGER 0/1, and every
        // converter-backed field is stored as TEXT, which matches the bindStringOrNull calls used
        // for them.
        return "CREATE TABLE IF NOT EXISTS `Organization`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hashcode` INTEGER, `type` TEXT, `serverOrder` INTEGER, `videourl` TEXT, `refid` TEXT, `validityStartDate` TEXT, `validityEndDate` TEXT, `name` TEXT, `description` TEXT, `image` TEXT, `logo` TEXT, `alternateName` TEXT, `potentialAction` TEXT, `serverLocation` TEXT, `provider` TEXT, `serviceType` TEXT, `meta` TEXT, `intent` TEXT, `category` TEXT, `attributes` TEXT, `additionalProperties` TEXT, `intenticonId` INTEGER, `categoryId` INTEGER, `locationName` TEXT, `keyword` TEXT, `validTill` INTEGER, `isDismissed` INTEGER, `isViewed` INTEGER, `video` TEXT, `source` TEXT, `priority` INTEGER, `telephone` TEXT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Insert without the id column, so SQLite generates it. The 32 placeholders match
        // bindToInsertStatement when it is called with start 0.
        return "INSERT INTO `Organization`(`hashcode`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Update with 34 placeholders: slots 1 to 33 set every column, including id itself, and
        // slot 34 is the WHERE key. bindToUpdateStatement binds model.id at both 1 and 34, so the
        // id is rewritten with its own value.
        return "UPDATE `Organization` SET `id`=?,`hashcode`=?,`type`=?,`serverOrder`=?,`videourl`=?,`refid`=?,`validityStartDate`=?,`validityEndDate`=?,`name`=?,`description`=?,`image`=?,`logo`=?,`alternateName`=?,`potentialAction`=?,`serverLocation`=?,`provider`=?,`serviceType`=?,`meta`=?,`intent`=?,`category`=?,`attributes`=?,`additionalProperties`=?,`intenticonId`=?,`categoryId`=?,`locationName`=?,`keyword`=?,`validTill`=?,`isDismissed`=?,`isViewed`=?,`video`=?,`source`=?,`priority`=?,`telephone`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Single placeholder for the key, filled by bindToDeleteStatement.
        return "DELETE FROM `Organization` WHERE `id`=?";
    }

    @Override
    public void updateAutoIncrement(Object model, Number id) {
        updateAutoIncrement((Organization) model, id);
    }

    public final void updateAutoIncrement(Organization model, Number id) {
        // Stores the id that the database assigned after an insert. longValue() takes a Number of
        // any width, for example Integer 7 becomes 7L.
        model.id = id.longValue();
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        return getAutoIncrementingId((Organization) model);
    }

    public final Number getAutoIncrementingId(Organization model) {
        // The primitive long is boxed to Long. An unsaved model reports 0.
        return model.id;
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object model, int start) {
        bindToInsertStatement(statement, (Organization) model, start);
    }

    /**
     * Binds the 32 non-id columns at start+1 through start+32. With start 0 they fill slots 1 to
     * 32 of the insert query that omits id. With start 1, from bindToStatement, they fill slots 2
     * to 33 after id. Converter-backed fields that are null are bound as SQL NULL without calling
     * the converter. Primitive fields always get bindLong.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, Organization model, int start) {
        statement.bindLong(start + 1, model.hashcode);
        statement.bindStringOrNull(start + 2, model.getType());
        statement.bindLong(start + 3, model.getServerOrder());
        statement.bindStringOrNull(start + 4, model.getVideourl());
        statement.bindStringOrNull(start + 5, model.getRefid());
        statement.bindStringOrNull(start + 6, model.getValidityStartDate());
        statement.bindStringOrNull(start + 7, model.getValidityEndDate());
        statement.bindStringOrNull(start + 8, model.getName());
        statement.bindStringOrNull(start + 9, model.getDescription());
        // The getter is called twice, once for the null check and once for conversion. Only
        // non-null values reach getDBValue, whose string result may itself be null.
        statement.bindStringOrNull(start + 10, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
        statement.bindStringOrNull(start + 11, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) :
                null);
        statement.bindStringOrNull(start + 12, model.getAlternateName());
        statement.bindStringOrNull(start + 13, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) :
                null);
        statement.bindStringOrNull(start + 14, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) :
                null);
        statement.bindStringOrNull(start + 15, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) :
                null);
        statement.bindStringOrNull(start + 16, model.getServiceType());
        statement.bindStringOrNull(start + 17, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) :
                null);
        statement.bindStringOrNull(start + 18, model.getIntent());
        statement.bindStringOrNull(start + 19, model.getCategory());
        statement.bindStringOrNull(start + 20, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) :
                null);
        statement.bindStringOrNull(start + 21, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) :
                null);
        // The int ids are widened to long for bindLong.
        statement.bindLong(start + 22, model.getIntenticonId());
        statement.bindLong(start + 23, model.getCategoryId());
        statement.bindStringOrNull(start + 24, model.getLocationName());
        statement.bindStringOrNull(start + 25, model.getKeyword());
        statement.bindLong(start + 26, model.getValidTill());
        // Booleans are stored as 1L for true and 0L for false, matching the INTEGER column that
        // loadFromCursor reads back through getBoolean.
        statement.bindLong(start + 27, model.isDismissed() ? 1L : 0L);
        statement.bindLong(start + 28, model.isViewed() ? 1L : 0L);
        statement.bindStringOrNull(start + 29, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) :
                null);
        statement.bindStringOrNull(start + 30, model.getSource());
        statement.bindLong(start + 31, model.getPriority());
        statement.bindStringOrNull(start + 32, model.getTelephone());
    }

    @Override
    public void bindToInsertValues(ContentValues values, Object model) {
        bindToInsertValues(values, (Organization) model);
    }

    /**
     * Same values and null handling as bindToInsertStatement, but keyed by backtick-quoted column
     * name instead of slot number. The id is left out so the database generates it.
     */
    public final void bindToInsertValues(ContentValues values, Organization model) {
        values.put("`hashcode`", model.hashcode);
        values.put("`type`", model.getType());
        values.put("`serverOrder`", model.getServerOrder());
        values.put("`videourl`", model.getVideourl());
        values.put("`refid`", model.getRefid());
        values.put("`validityStartDate`", model.getValidityStartDate());
        values.put("`validityEndDate`", model.getValidityEndDate());
        values.put("`name`", model.getName());
        values.put("`description`", model.getDescription());
        // Storing a null value puts an explicit null under the key, so the column is written as
        // NULL rather than skipped.
        values.put("`image`", model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
        values.put("`logo`", model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) :
                null);
        values.put("`alternateName`", model.getAlternateName());
        values.put("`potentialAction`", model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) :
                null);
        values.put("`serverLocation`", model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) :
                null);
        values.put("`provider`", model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) :
                null);
        values.put("`serviceType`", model.getServiceType());
        values.put("`meta`", model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) :
                null);
        values.put("`intent`", model.getIntent());
        values.put("`category`", model.getCategory());
        values.put("`attributes`", model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) :
                null);
        values.put("`additionalProperties`", model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) :
                null);
        values.put("`intenticonId`", model.getIntenticonId());
        values.put("`categoryId`", model.getCategoryId());
        values.put("`locationName`", model.getLocationName());
        values.put("`keyword`", model.getKeyword());
        values.put("`validTill`", model.getValidTill());
        // Stored as Integer 1 or 0 to match the INTEGER column.
        values.put("`isDismissed`", model.isDismissed() ? 1 : 0);
        values.put("`isViewed`", model.isViewed() ? 1 : 0);
        values.put("`video`", model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) :
                null);
        values.put("`source`", model.getSource());
        values.put("`priority`", model.getPriority());
        values.put("`telephone`", model.getTelephone());
    }

    @Override
    public void bindToContentValues(ContentValues values, Object model) {
        bindToContentValues(values, (Organization) model);
    }

    /**
     * Puts the id first and then reuses bindToInsertValues for the rest, so the resulting values
     * carry all 33 columns.
     */
    public final void bindToContentValues(ContentValues values, Organization model) {
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, Object model) {
        bindToStatement(statement, (Organization) model);
    }

    /**
     * Fills the compiled query that includes id: the id goes at slot 1, and start 1 shifts every
     * other column one slot to the right.
     */
    public final void bindToStatement(DatabaseStatement statement, Organization model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
        bindToUpdateStatement(statement, (Organization) model);
    }

    /**
     * Uses fixed slot numbers rather than an offset. A column added to the update query means
     * renumbering every slot after it, including the trailing WHERE key.
     */
    public final void bindToUpdateStatement(DatabaseStatement statement, Organization model) {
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
        // Converted fields follow the same null rule as the insert binding: null binds SQL NULL,
        // and anything else is serialized by its converter.
        statement.bindStringOrNull(11, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
        statement.bindStringOrNull(12, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) :
                null);
        statement.bindStringOrNull(13, model.getAlternateName());
        statement.bindStringOrNull(14, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) :
                null);
        statement.bindStringOrNull(15, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) :
                null);
        statement.bindStringOrNull(16, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) :
                null);
        statement.bindStringOrNull(17, model.getServiceType());
        statement.bindStringOrNull(18, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) :
                null);
        statement.bindStringOrNull(19, model.getIntent());
        statement.bindStringOrNull(20, model.getCategory());
        statement.bindStringOrNull(21, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) :
                null);
        statement.bindStringOrNull(22, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) :
                null);
        statement.bindLong(23, model.getIntenticonId());
        statement.bindLong(24, model.getCategoryId());
        statement.bindStringOrNull(25, model.getLocationName());
        statement.bindStringOrNull(26, model.getKeyword());
        statement.bindLong(27, model.getValidTill());
        // Flags are bound as 1L or 0L, the same encoding as in the insert binding.
        statement.bindLong(28, model.isDismissed() ? 1L : 0L);
        statement.bindLong(29, model.isViewed() ? 1L : 0L);
        statement.bindStringOrNull(30, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) :
                null);
        statement.bindStringOrNull(31, model.getSource());
        statement.bindLong(32, model.getPriority());
        statement.bindStringOrNull(33, model.getTelephone());
        // WHERE key. A model with id 0 matches no existing row, so the update changes nothing.
        statement.bindLong(34, model.id);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
        bindToDeleteStatement(statement, (Organization) model);
    }

    public final void bindToDeleteStatement(DatabaseStatement statement, Organization model) {
        // Binds only the key. Every other field of the model is ignored for deletes.
        statement.bindLong(1, model.id);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        // Untyped entry used by the library's loaders; it casts and delegates like the other
        // overloads.
        loadFromCursor(cursor, (Organization) model);
    }

    /**
     * Reads each column by name, so a cursor holding only some of the columns still works. The
     * getXOrDefault calls give null for strings and 0 for numbers when a column is absent or NULL.
     * Converter-backed columns call getModelValue(null) in that case, so the converter decides
     * what an empty value becomes.
     */
    public final void loadFromCursor(FlowCursor cursor, Organization model) {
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
        // Example: if a query selected only id and name, getColumnIndex returns -1 here and the
        // else branch runs, so the image is set to whatever the converter returns for null.
        int index_image = cursor.getColumnIndex("image");
        if (index_image != -1 && !cursor.isNull(index_image)) {
            model.setImage(typeConverterImageObjectConverter.getModelValue(cursor.getString(index_image)));
        } else {
            model.setImage(typeConverterImageObjectConverter.getModelValue(null));
        }
        int index_logo = cursor.getColumnIndex("logo");
        if (index_logo != -1 && !cursor.isNull(index_logo)) {
            model.setLogo(typeConverterImageObjectConverter.getModelValue(cursor.getString(index_logo)));
        } else {
            model.setLogo(typeConverterImageObjectConverter.getModelValue(null));
        }
        model.setAlternateName(cursor.getStringOrDefault("alternateName"));
        int index_potentialAction = cursor.getColumnIndex("potentialAction");
        if (index_potentialAction != -1 && !cursor.isNull(index_potentialAction)) {
            model.setPotentialAction(typeConverterPotentialActionConverter.getModelValue(cursor.getString(index_potentialAction)));
        } else {
            model.setPotentialAction(typeConverterPotentialActionConverter.getModelValue(null));
        }
        int index_serverLocation = cursor.getColumnIndex("serverLocation");
        if (index_serverLocation != -1 && !cursor.isNull(index_serverLocation)) {
            model.setServerLocation(typeConverterServerLocationConverter.getModelValue(cursor.getString(index_serverLocation)));
        } else {
            model.setServerLocation(typeConverterServerLocationConverter.getModelValue(null));
        }
        int index_provider = cursor.getColumnIndex("provider");
        if (index_provider != -1 && !cursor.isNull(index_provider)) {
            model.setProvider(typeConverterProviderConverter.getModelValue(cursor.getString(index_provider)));
        } else {
            model.setProvider(typeConverterProviderConverter.getModelValue(null));
        }
        model.setServiceType(cursor.getStringOrDefault("serviceType"));
        int index_meta = cursor.getColumnIndex("meta");
        if (index_meta != -1 && !cursor.isNull(index_meta)) {
            model.setMeta(typeConverterMetaConverter.getModelValue(cursor.getString(index_meta)));
        } else {
            model.setMeta(typeConverterMetaConverter.getModelValue(null));
        }
        model.setIntent(cursor.getStringOrDefault("intent"));
        model.setCategory(cursor.getStringOrDefault("category"));
        int index_attributes = cursor.getColumnIndex("attributes");
        if (index_attributes != -1 && !cursor.isNull(index_attributes)) {
            model.setAttributes(typeConverterAttributesConverter.getModelValue(cursor.getString(index_attributes)));
        } else {
            model.setAttributes(typeConverterAttributesConverter.getModelValue(null));
        }
        int index_additionalProperties = cursor.getColumnIndex("additionalProperties");
        if (index_additionalProperties != -1 && !cursor.isNull(index_additionalProperties)) {
            model.setAdditionalProperties(typeConverterAdditionalPropertyConverter.getModelValue(cursor.getString(index_additionalProperties)));
        } else {
            model.setAdditionalProperties(typeConverterAdditionalPropertyConverter.getModelValue(null));
        }
        // Absent or NULL integer columns become 0 through the default getters.
        model.setIntenticonId(cursor.getIntOrDefault("intenticonId"));
        model.setCategoryId(cursor.getIntOrDefault("categoryId"));
        model.setLocationName(cursor.getStringOrDefault("locationName"));
        model.setKeyword(cursor.getStringOrDefault("keyword"));
        model.setValidTill(cursor.getLongOrDefault("validTill"));
        // Boolean flags use an explicit branch because they need a false default rather than a
        // converter call.
        int index_isDismissed = cursor.getColumnIndex("isDismissed");
        if (index_isDismissed != -1 && !cursor.isNull(index_isDismissed)) {
            // Reads the stored 0/1 integer back as a boolean.
            model.setDismissed(cursor.getBoolean(index_isDismissed));
        } else {
            model.setDismissed(false);
        }
        int index_isViewed = cursor.getColumnIndex("isViewed");
        if (index_isViewed != -1 && !cursor.isNull(index_isViewed)) {
            model.setViewed(cursor.getBoolean(index_isViewed));
        } else {
            // Missing or NULL flags reset the model to not viewed, overwriting any value it had
            // before loading.
            model.setViewed(false);
        }
        // The video column goes through SubjectOfConverter, not ImageObjectConverter.
        int index_video = cursor.getColumnIndex("video");
        if (index_video != -1 && !cursor.isNull(index_video)) {
            model.setVideo(typeConverterSubjectOfConverter.getModelValue(cursor.getString(index_video)));
        } else {
            model.setVideo(typeConverterSubjectOfConverter.getModelValue(null));
        }
        model.setSource(cursor.getStringOrDefault("source"));
        // The priority column is read as an int even though it is bound as a long on write.
        model.setPriority(cursor.getIntOrDefault("priority"));
        model.setTelephone(cursor.getStringOrDefault("telephone"));
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        return exists((Organization) model, wrapper);
    }

    public final boolean exists(Organization model, DatabaseWrapper wrapper) {
        // Short-circuits when id is 0 or negative, so an unsaved model reports false without
        // running a query. Otherwise it counts rows whose id equals the model's id and returns
        // whether any row came back.
        return model.id > 0 && SQLite.selectCountOf().from(Organization.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return getPrimaryConditionClause((Organization) model);
    }

    /**
     * Builds the WHERE condition `id` = model.id that identifies a row. exists uses it, and the
     * library uses it for key-based operations.
     */
    public final OperatorGroup getPrimaryConditionClause(Organization model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only the id is part of the key, so two models with the same id refer to the same row
        // whatever their other fields hold.
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver createSingleModelSaver() {
        // The saver chosen for single-model saves is the auto-increment variant, which works
        // together with getAutoIncrementingId and updateAutoIncrement to choose between inserting
        // and updating and to write the generated id back into the model.
        return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver();
    }
}
