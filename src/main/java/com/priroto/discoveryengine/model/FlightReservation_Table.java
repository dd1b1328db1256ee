/*
 * Maps FlightReservation objects to and from rows of a SQLite table through DBFlow's ModelAdapter
 * contract. The static Property fields name the columns for query building, and the instance-owned
 * converters turn structured values into TEXT columns and back. On write, the bind methods fill
 * placeholders in the SQL strings returned by the query getters, so the order of bind calls must
 * match the order of columns in those strings. On read, loadFromCursor fills a model one column at
 * a time. The auto-increment `id` ties it together: it is the key for updates, deletes and exists
 * checks, and it is written back into the model after an insert.
 */
package com.priroto.discoveryengine.model;

import android.content.ContentValues;

import com.priroto.discoveryengine.store.typeconverters.AdditionalPropertyConverter;
import com.priroto.discoveryengine.store.typeconverters.AttributesConverter;
import com.priroto.discoveryengine.store.typeconverters.ImageObjectConverter;
import com.priroto.discoveryengine.store.typeconverters.MetaConverter;
import com.priroto.discoveryengine.store.typeconverters.PotentialActionConverter;
import com.priroto.discoveryengine.store.typeconverters.ProviderConverter;
import com.priroto.discoveryengine.store.typeconverters.ReservationConverter;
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
 * Two kinds of state live here: static column descriptors shared by all callers, and per-instance
 * converters. The static converter-backed properties reach the converters through the instance
 * that FlowManager has registered for FlightReservation. That registered instance must therefore
 * be of this class before those properties are used in a query.
 */
public final class FlightReservation_Table extends ModelAdapter {
    /**
     * Primary Key
     */
    public static final Property id = new Property(FlightReservation.class, "id");

    /**
     * Bound straight from the model's `hashcode` field rather than through a getter. It is stored
     * as INTEGER and read back with getIntOrDefault.
     */
    public static final Property hashcode = new Property(FlightReservation.class, "hashcode");

    /**
     * A converted column. The getter casts the adapter that FlowManager returns for the model
     * class and hands back that adapter's own ReservationConverter. Queries that compare against
     * this property therefore convert values the same way the bind methods do.
     */
    public static final TypeConvertedProperty reservationFor = new TypeConvertedProperty(FlightReservation.class, "reservationFor", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        FlightReservation_Table adapter = (FlightReservation_Table) FlowManager.getInstanceAdapter(modelClass);
        // The cast on the line above fails with ClassCastException if FlowManager holds any other
        // adapter type for the class it is given.
        return adapter.typeConverterReservationConverter;
      }
    });

    public static final Property priceCurrency = new Property(FlightReservation.class, "priceCurrency");

    public static final Property price = new Property(FlightReservation.class, "price");

    public static final Property type = new Property(FlightReservation.class, "type");

    public static final Property serverOrder = new Property(FlightReservation.class, "serverOrder");

    public static final Property videourl = new Property(FlightReservation.class, "videourl");

    public static final Property refid = new Property(FlightReservation.class, "refid");

    public static final Property validityStartDate = new Property(FlightReservation.class, "validityStartDate");

    public static final Property validityEndDate = new Property(FlightReservation.class, "validityEndDate");

    public static final Property name = new Property(FlightReservation.class, "name");

    public static final Property description = new Property(FlightReservation.class, "description");

    /**
     * `image` and `logo` both resolve to the same ImageObjectConverter field. A change to that
     * converter's format affects both columns at once.
     */
    public static final TypeConvertedProperty image = new TypeConvertedProperty(FlightReservation.class, "image", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        FlightReservation_Table adapter = (FlightReservation_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterImageObjectConverter;
      }
    });

    public static final TypeConvertedProperty logo = new TypeConvertedProperty(FlightReservation.class, "logo", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        FlightReservation_Table adapter = (FlightReservation_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterImageObjectConverter;
      }
    });

    /**
     * A plain TEXT column, read and written without any converter.
     */
    public static final Property alternateName = new Property(FlightReservation.class, "alternateName");

    public static final TypeConvertedProperty potentialAction = new TypeConvertedProperty(FlightReservation.class, "potentialAction", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        FlightReservation_Table adapter = (FlightReservation_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterPotentialActionConverter;
      }
    });

    public static final TypeConvertedProperty serverLocation = new TypeConvertedProperty(FlightReservation.class, "serverLocation", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        FlightReservation_Table adapter = (FlightReservation_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterServerLocationConverter;
      }
    });

    public static final TypeConvertedProperty provider = new TypeConvertedProperty(FlightReservation.class, "provider", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        FlightReservation_Table adapter = (FlightReservation_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterProviderConverter;
      }
    });

    public static final Property serviceType = new Property(FlightReservation.class, "serviceType");

    public static final TypeConvertedProperty meta = new TypeConvertedProperty(FlightReservation.class, "meta", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        FlightReservation_Table adapter = (FlightReservation_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterMetaConverter;
      }
    });

    public static final Property intent = new Property(FlightReservation.class, "intent");

    public static final Property category = new Property(FlightReservation.class, "category");

    public static final TypeConvertedProperty attributes = new TypeConvertedProperty(FlightReservation.class, "attributes", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        FlightReservation_Table adapter = (FlightReservation_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterAttributesConverter;
      }
    });

    public static final TypeConvertedProperty additionalProperties = new TypeConvertedProperty(FlightReservation.class, "additionalProperties", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        FlightReservation_Table adapter = (FlightReservation_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterAdditionalPropertyConverter;
      }
    });

    /**
     * Plain int columns. They are bound with bindLong and read back with getIntOrDefault, so a
     * missing or NULL value loads as the cursor's default.
     */
    public static final Property intenticonId = new Property(FlightReservation.class, "intenticonId");

    public static final Property categoryId = new Property(FlightReservation.class, "categoryId");

    public static final Property locationName = new Property(FlightReservation.class, "locationName");

    public static final Property keyword = new Property(FlightReservation.class, "keyword");

    public static final Property validTill = new Property(FlightReservation.class, "validTill");

    /**
     * A boolean field stored in an INTEGER column as 1 for true and 0 for false. See the matching
     * branches in the bind methods and in loadFromCursor.
     */
    public static final Property isDismissed = new Property(FlightReservation.class, "isDismissed");

    public static final Property isViewed = new Property(FlightReservation.class, "isViewed");

    /**
     * Unlike `videourl`, which is plain text, this column holds a structured value serialized by
     * SubjectOfConverter.
     */
    public static final TypeConvertedProperty video = new TypeConvertedProperty(FlightReservation.class, "video", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        FlightReservation_Table adapter = (FlightReservation_Table) FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterSubjectOfConverter;
      }
    });

    public static final Property source = new Property(FlightReservation.class, "source");

    public static final Property priority = new Property(FlightReservation.class, "priority");

    public static final Property telephone = new Property(FlightReservation.class, "telephone");

    /**
     * Holds 36 properties, in the same order as the columns in getCreationQuery and
     * getCompiledStatementQuery. Keep that order when adding a column, and add the column to every
     * query string and bind method too.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,hashcode,reservationFor,priceCurrency,price,type,serverOrder,videourl,refid,validityStartDate,validityEndDate,name,description,image,logo,alternateName,potentialAction,serverLocation,provider,serviceType,meta,intent,category,attributes,additionalProperties,intenticonId,categoryId,locationName,keyword,validTill,isDismissed,isViewed,video,source,priority,telephone};

    /**
     * The converters are per-instance, not static. The TypeConvertedProperty getters above reach
     * them only through the adapter instance registered with FlowManager.
     */
    private final MetaConverter typeConverterMetaConverter = new MetaConverter();

    private final AdditionalPropertyConverter typeConverterAdditionalPropertyConverter = new AdditionalPropertyConverter();

    private final ServerLocationConverter typeConverterServerLocationConverter = new ServerLocationConverter();

    private final ReservationConverter typeConverterReservationConverter = new ReservationConverter();

    private final AttributesConverter typeConverterAttributesConverter = new AttributesConverter();

    private final SubjectOfConverter typeConverterSubjectOfConverter = new SubjectOfConverter();

    private final PotentialActionConverter typeConverterPotentialActionConverter = new PotentialActionConverter();

    private final ProviderConverter typeConverterProviderConverter = new ProviderConverter();

    /**
     * This one converter instance serializes both the `image` and the `logo` columns.
     */
    private final ImageObjectConverter typeConverterImageObjectConverter = new ImageObjectConverter();

    /**
     * The database definition is passed straight to ModelAdapter. This class keeps no state of its
     * own beyond the converter fields.
     */
    public FlightReservation_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    // Untyped adapter entry points delegate to the typed implementations below.
    @Override
    public void bindToContentValues(ContentValues contentValues, Object model) {
        bindToContentValues(contentValues, (FlightReservation) model);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
        bindToDeleteStatement(statement, (FlightReservation) model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object model, int start) {
        bindToInsertStatement(statement, (FlightReservation) model, start);
    }

    @Override
    public void bindToInsertValues(ContentValues contentValues, Object model) {
        bindToInsertValues(contentValues, (FlightReservation) model);
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, Object model) {
        bindToStatement(statement, (FlightReservation) model);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
        bindToUpdateStatement(statement, (FlightReservation) model);
    }

    /**
     * As with the other untyped entry points, passing a model of any other type fails with
     * ClassCastException before any query runs.
     */
    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        return exists((FlightReservation) model, wrapper);
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        return getAutoIncrementingId((FlightReservation) model);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return getPrimaryConditionClause((FlightReservation) model);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (FlightReservation) model);
    }

    @Override
    public void updateAutoIncrement(Object model, Number id) {
        updateAutoIncrement((FlightReservation) model, id);
    }

    @Override
    public final Class<FlightReservation> getModelClass() {
        return FlightReservation.class;
    }

    /**
     * The table name is backtick-quoted so it can be spliced directly into getCreationQuery.
     */
    @Override
    public final String getTableName() {
        return "`FlightReservation`";
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Binds every column, `id` included, for getCompiledStatementQuery. `id` takes placeholder 1,
     * then the insert binder starts after it. With start = 1, hashcode lands on 2 and telephone on
     * 36.
     */
    public final void bindToStatement(DatabaseStatement statement, FlightReservation model) {
        // This value is only passed on as `start`. It counts the single placeholder already used
        // by `id`, not the next index to bind.
        int offset = 1;
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, offset);
    }

    /**
     * `start` is the number of placeholders already bound before this method runs. Columns are
     * written one by one from index start + 1, so this order must match the column list of the
     * query being bound. For example, with start = 0 against getInsertStatementQuery, hashcode
     * goes to 1 and telephone to 35.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, FlightReservation model, int start) {
        int offset = start + 1;
        statement.bindLong(offset++, model.hashcode);
        // A null structured value is bound as SQL NULL without calling the converter. The
        // converter only ever sees non-null values on the write path.
        statement.bindStringOrNull(offset++, model.getReservationFor() != null ? typeConverterReservationConverter.getDBValue(model.getReservationFor()) : null);
        statement.bindStringOrNull(offset++, model.getPriceCurrency());
        statement.bindStringOrNull(offset++, model.getPrice());
        statement.bindStringOrNull(offset++, model.getType());
        // serverOrder and validTill are long values. The int fields bound with bindLong further
        // down are widened without loss.
        statement.bindLong(offset++, model.getServerOrder());
        statement.bindStringOrNull(offset++, model.getVideourl());
        statement.bindStringOrNull(offset++, model.getRefid());
        statement.bindStringOrNull(offset++, model.getValidityStartDate());
        statement.bindStringOrNull(offset++, model.getValidityEndDate());
        statement.bindStringOrNull(offset++, model.getName());
        statement.bindStringOrNull(offset++, model.getDescription());
        // Both this line and the next go through the shared ImageObjectConverter, each with its
        // own null guard.
        statement.bindStringOrNull(offset++, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
        statement.bindStringOrNull(offset++, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
        statement.bindStringOrNull(offset++, model.getAlternateName());
        statement.bindStringOrNull(offset++, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
        statement.bindStringOrNull(offset++, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
        statement.bindStringOrNull(offset++, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
        statement.bindStringOrNull(offset++, model.getServiceType());
        statement.bindStringOrNull(offset++, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
        statement.bindStringOrNull(offset++, model.getIntent());
        statement.bindStringOrNull(offset++, model.getCategory());
        statement.bindStringOrNull(offset++, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
        statement.bindStringOrNull(offset++, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
        statement.bindLong(offset++, model.getIntenticonId());
        statement.bindLong(offset++, model.getCategoryId());
        statement.bindStringOrNull(offset++, model.getLocationName());
        statement.bindStringOrNull(offset++, model.getKeyword());
        statement.bindLong(offset++, model.getValidTill());
        // Booleans are bound as 1L or 0L. loadFromCursor turns them back with getBoolean and
        // treats NULL or a missing column as false.
        statement.bindLong(offset++, model.isDismissed() ? 1L : 0L);
        statement.bindLong(offset++, model.isViewed() ? 1L : 0L);
        statement.bindStringOrNull(offset++, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
        statement.bindStringOrNull(offset++, model.getSource());
        statement.bindLong(offset++, model.getPriority());
        statement.bindStringOrNull(offset++, model.getTelephone());
    }

    /**
     * Fills ContentValues for every column, `id` included. The keys are backtick-quoted column
     * names, matching the quoting used in the SQL strings.
     */
    public final void bindToContentValues(ContentValues contentValues, FlightReservation model) {
        contentValues.put("`id`", Long.valueOf(model.id));
        // Adds every non-id column, so the only difference between the two ContentValues methods
        // is the `id` entry.
        bindToInsertValues(contentValues, model);
    }

    /**
     * Leaves `id` out so that an insert built from these values lets SQLite's AUTOINCREMENT pick
     * the key. Primitive fields are boxed, and each boolean is stored as Integer 1 or 0.
     */
    public final void bindToInsertValues(ContentValues contentValues, FlightReservation model) {
        contentValues.put("`hashcode`", Integer.valueOf(model.hashcode));
        contentValues.put("`reservationFor`", model.getReservationFor() != null ? typeConverterReservationConverter.getDBValue(model.getReservationFor()) : null);
        contentValues.put("`priceCurrency`", model.getPriceCurrency());
        contentValues.put("`price`", model.getPrice());
        contentValues.put("`type`", model.getType());
        contentValues.put("`serverOrder`", Long.valueOf(model.getServerOrder()));
        contentValues.put("`videourl`", model.getVideourl());
        contentValues.put("`refid`", model.getRefid());
        contentValues.put("`validityStartDate`", model.getValidityStartDate());
        contentValues.put("`validityEndDate`", model.getValidityEndDate());
        contentValues.put("`name`", model.getName());
        contentValues.put("`description`", model.getDescription());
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
        contentValues.put("`intenticonId`", Integer.valueOf(model.getIntenticonId()));
        contentValues.put("`categoryId`", Integer.valueOf(model.getCategoryId()));
        contentValues.put("`locationName`", model.getLocationName());
        contentValues.put("`keyword`", model.getKeyword());
        contentValues.put("`validTill`", Long.valueOf(model.getValidTill()));
        contentValues.put("`isDismissed`", Integer.valueOf(model.isDismissed() ? 1 : 0));
        contentValues.put("`isViewed`", Integer.valueOf(model.isViewed() ? 1 : 0));
        contentValues.put("`video`", model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
        contentValues.put("`source`", model.getSource());
        contentValues.put("`priority`", Integer.valueOf(model.getPriority()));
        contentValues.put("`telephone`", model.getTelephone());
    }

    /**
     * Fills getUpdateStatementQuery, which has 36 SET placeholders followed by one WHERE
     * placeholder, 37 in all. The SET placeholders take the same values in the same order as
     * bindToStatement.
     */
    public final void bindToUpdateStatement(DatabaseStatement statement, FlightReservation model) {
        int offset = 1;
        // `id` is bound twice: here as the first SET value at 1, and again at the end for the
        // WHERE clause. The row is rewritten under the id it already has.
        statement.bindLong(offset++, model.id);
        statement.bindLong(offset++, model.hashcode);
        statement.bindStringOrNull(offset++, model.getReservationFor() != null ? typeConverterReservationConverter.getDBValue(model.getReservationFor()) : null);
        statement.bindStringOrNull(offset++, model.getPriceCurrency());
        statement.bindStringOrNull(offset++, model.getPrice());
        statement.bindStringOrNull(offset++, model.getType());
        statement.bindLong(offset++, model.getServerOrder());
        statement.bindStringOrNull(offset++, model.getVideourl());
        statement.bindStringOrNull(offset++, model.getRefid());
        statement.bindStringOrNull(offset++, model.getValidityStartDate());
        statement.bindStringOrNull(offset++, model.getValidityEndDate());
        statement.bindStringOrNull(offset++, model.getName());
        statement.bindStringOrNull(offset++, model.getDescription());
        statement.bindStringOrNull(offset++, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
        statement.bindStringOrNull(offset++, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
        statement.bindStringOrNull(offset++, model.getAlternateName());
        statement.bindStringOrNull(offset++, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
        statement.bindStringOrNull(offset++, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
        statement.bindStringOrNull(offset++, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
        statement.bindStringOrNull(offset++, model.getServiceType());
        statement.bindStringOrNull(offset++, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
        statement.bindStringOrNull(offset++, model.getIntent());
        statement.bindStringOrNull(offset++, model.getCategory());
        statement.bindStringOrNull(offset++, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
        statement.bindStringOrNull(offset++, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
        statement.bindLong(offset++, model.getIntenticonId());
        statement.bindLong(offset++, model.getCategoryId());
        statement.bindStringOrNull(offset++, model.getLocationName());
        statement.bindStringOrNull(offset++, model.getKeyword());
        statement.bindLong(offset++, model.getValidTill());
        statement.bindLong(offset++, model.isDismissed() ? 1L : 0L);
        statement.bindLong(offset++, model.isViewed() ? 1L : 0L);
        statement.bindStringOrNull(offset++, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
        statement.bindStringOrNull(offset++, model.getSource());
        statement.bindLong(offset++, model.getPriority());
        statement.bindStringOrNull(offset++, model.getTelephone());
        // Placeholder 37 is the `id` = ? of the WHERE clause. If this is dropped or moved, the
        // update matches no row or the wrong one.
        statement.bindLong(offset++, model.id);
    }

    /**
     * getDeleteStatementQuery has a single placeholder, the row id.
     */
    public final void bindToDeleteStatement(DatabaseStatement statement, FlightReservation model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated creation a no-op. `id` is INTEGER PRIMARY KEY
        // AUTOINCREMENT, and every structured or string field is stored as TEXT.
        return "CREATE TABLE IF NOT EXISTS " + getTableName() + "(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hashcode` INTEGER, `reservationFor` TEXT, `priceCurrency` TEXT, `price` TEXT, `type` TEXT, `serverOrder` INTEGER, `videourl` TEXT, `refid` TEXT, `validityStartDate` TEXT, `validityEndDate` TEXT, `name` TEXT, `description` TEXT, `image` TEXT, `logo` TEXT, `alternateName` TEXT, `potentialAction` TEXT, `serverLocation` TEXT, `provider` TEXT, `serviceType` TEXT, `meta` TEXT, `intent` TEXT, `category` TEXT, `attributes` TEXT, `additionalProperties` TEXT, `intenticonId` INTEGER, `categoryId` INTEGER, `locationName` TEXT, `keyword` TEXT, `validTill` INTEGER, `isDismissed` INTEGER, `isViewed` INTEGER, `video` TEXT, `source` TEXT, `priority` INTEGER, `telephone` TEXT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Lists 35 columns and 35 placeholders, omitting `id`. It pairs with bindToInsertStatement
        // called with start 0, and leaves SQLite to assign the key.
        return "INSERT INTO `FlightReservation`(`hashcode`,`reservationFor`,`priceCurrency`,`price`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Sets all 36 columns, `id` included, and matches the row by its existing `id`. See
        // bindToUpdateStatement for the placeholder layout.
        return "UPDATE `FlightReservation` SET `id`=?,`hashcode`=?,`reservationFor`=?,`priceCurrency`=?,`price`=?,`type`=?,`serverOrder`=?,`videourl`=?,`refid`=?,`validityStartDate`=?,`validityEndDate`=?,`name`=?,`description`=?,`image`=?,`logo`=?,`alternateName`=?,`potentialAction`=?,`serverLocation`=?,`provider`=?,`serviceType`=?,`meta`=?,`intent`=?,`category`=?,`attributes`=?,`additionalProperties`=?,`intenticonId`=?,`categoryId`=?,`locationName`=?,`keyword`=?,`validTill`=?,`isDismissed`=?,`isViewed`=?,`video`=?,`source`=?,`priority`=?,`telephone`=? WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same as the insert query but with `id` first, giving 36 placeholders. bindToStatement
        // fills it and writes the model's own id explicitly.
        return "INSERT INTO `FlightReservation`(`id`,`hashcode`,`reservationFor`,`priceCurrency`,`price`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Deletes only the row whose `id` matches, as bound by bindToDeleteStatement.
        return "DELETE FROM `FlightReservation` WHERE `id`=?";
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // The unquoted column name of the auto-increment key, matching the name used by the id
        // Property and by loadFromCursor.
        return "id";
    }

    /**
     * The id is returned boxed as a Long. A model that has never been saved reports its field's
     * default value.
     */
    public final Number getAutoIncrementingId(FlightReservation model) {
        return model.id;
    }

    /**
     * Writes the key assigned by the database back into the model. Without this, a later update,
     * delete or exists check on the same object would match by a stale id.
     */
    public final void updateAutoIncrement(FlightReservation model, Number id) {
        // longValue narrows any Number subtype to the long field. A fractional value would be
        // truncated.
        model.id = id.longValue();
    }

    /**
     * Builds the single-condition `id` = value clause used by exists. The clause is rebuilt on
     * each call from the model's current id.
     */
    public final OperatorGroup getPrimaryConditionClause(FlightReservation model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    /**
     * AutoIncrementModelSaver is DBFlow's saver for tables with an auto-increment key. It works
     * alongside the two insert queries above, one without `id` and one with it.
     */
    @Override
    public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver createSingleModelSaver() {
        return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver();
    }

    public final boolean exists(FlightReservation model, DatabaseWrapper wrapper) {
        // A model whose id is 0 or negative is reported absent without touching the database.
        // Otherwise a COUNT query checks whether a row with that id is present. For example, a
        // fresh model with id 0 returns false immediately.
        return model.id > 0L && SQLite.selectCountOf().from(FlightReservation.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * Resolves a column name, with or without backticks, to its Property. The parameter `name`
     * hides the static `name` field inside this method.
     */
    public final Property getProperty(String name) {
        // quoteIfNeeded adds backticks when they are missing, so "price" and "`price`" both match
        // the quoted case labels below.
        final String columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(name);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`hashcode`": {
                return hashcode;
            }
            case "`reservationFor`": {
                return reservationFor;
            }
            case "`priceCurrency`": {
                return priceCurrency;
            }
            case "`price`": {
                return price;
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
                // The class qualifier is required here. Plain `name` would refer to the String
                // parameter, not to the column Property.
                return FlightReservation_Table.name;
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
            default:
                // Any name that is not one of the 36 columns of this table fails fast instead of
                // returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Reads by column name, not by position, so the cursor may come from a query with any column
     * order or with only some of the columns. Plain columns take the cursor's default when absent
     * or NULL. Converted and boolean columns use explicit index checks.
     */
    public final void loadFromCursor(FlowCursor cursor, FlightReservation model) {
        // Both `id` and `hashcode` are assigned to fields directly, while the other columns go
        // through setters.
        model.id = cursor.getLongOrDefault("id");
        model.hashcode = cursor.getIntOrDefault("hashcode");
        // getColumnIndex returns -1 when the column is not in the cursor. That case and a NULL
        // value both fall through to the else branch.
        int index_reservationFor = cursor.getColumnIndex("reservationFor");
        if (index_reservationFor != -1 && !cursor.isNull(index_reservationFor)) {
            model.setReservationFor(typeConverterReservationConverter.getModelValue(cursor.getString(index_reservationFor)));
        } else {
            // Unlike the write path, which skips the converter for null, a missing or NULL column
            // is still passed to the converter as null. The converter alone decides what the model
            // receives in that case.
            model.setReservationFor(typeConverterReservationConverter.getModelValue(null));
        }
        model.setPriceCurrency(cursor.getStringOrDefault("priceCurrency"));
        model.setPrice(cursor.getStringOrDefault("price"));
        model.setType(cursor.getStringOrDefault("type"));
        model.setServerOrder(cursor.getLongOrDefault("serverOrder"));
        model.setVideourl(cursor.getStringOrDefault("videourl"));
        model.setRefid(cursor.getStringOrDefault("refid"));
        model.setValidityStartDate(cursor.getStringOrDefault("validityStartDate"));
        model.setValidityEndDate(cursor.getStringOrDefault("validityEndDate"));
        model.setName(cursor.getStringOrDefault("name"));
        model.setDescription(cursor.getStringOrDefault("description"));
        // The same index-then-null check repeats for each converted column. A query selecting only
        // `id` and `name` would hand null to every converter, including this one.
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
        model.setIntenticonId(cursor.getIntOrDefault("intenticonId"));
        model.setCategoryId(cursor.getIntOrDefault("categoryId"));
        model.setLocationName(cursor.getStringOrDefault("locationName"));
        model.setKeyword(cursor.getStringOrDefault("keyword"));
        model.setValidTill(cursor.getLongOrDefault("validTill"));
        // A missing or NULL flag loads as false, the same value a fresh model has. Any stored
        // value is read with getBoolean, where 1 becomes true and 0 becomes false.
        int index_isDismissed = cursor.getColumnIndex("isDismissed");
        if (index_isDismissed != -1 && !cursor.isNull(index_isDismissed)) {
            model.setDismissed(cursor.getBoolean(index_isDismissed));
        } else {
            model.setDismissed(false);
        }
        int index_isViewed = cursor.getColumnIndex("isViewed");
        if (index_isViewed != -1 && !cursor.isNull(index_isViewed)) {
            model.setViewed(cursor.getBoolean(index_isViewed));
        } else {
            model.setViewed(false);
        }
        int index_video = cursor.getColumnIndex("video");
        if (index_video != -1 && !cursor.isNull(index_video)) {
            model.setVideo(typeConverterSubjectOfConverter.getModelValue(cursor.getString(index_video)));
        } else {
            model.setVideo(typeConverterSubjectOfConverter.getModelValue(null));
        }
        model.setSource(cursor.getStringOrDefault("source"));
        // priority, like the other int columns, loads as the cursor's default when the column is
        // missing or NULL.
        model.setPriority(cursor.getIntOrDefault("priority"));
        model.setTelephone(cursor.getStringOrDefault("telephone"));
    }

    /**
     * Returns a blank model with the class's default field values. loadFromCursor can then fill
     * it, and because `id` is still at its default, exists reports it absent.
     */
    @Override
    public final FlightReservation newInstance() {
        return new FlightReservation();
    }
}
