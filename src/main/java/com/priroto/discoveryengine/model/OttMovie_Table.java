/*
 * Maps OttMovie objects to and from rows of the `OttMovie` SQLite table through DBFlow's
 * ModelAdapter contract. Static Property objects name each column for building queries, and
 * getProperty resolves a column name back to one of them. Writes go through the bind methods,
 * which fill statement placeholders or ContentValues in one fixed column order that must match the
 * SQL strings; object-valued fields are turned into TEXT by converter instances held on the
 * adapter. Reads go through loadFromCursor, which applies the reverse conversions. The `id` column
 * is an autoincrement key: inserts leave it out, updateAutoIncrement writes the assigned value
 * back onto the model, and updates, deletes and existence checks all match on it.
 */
package com.priroto.discoveryengine.model;

import android.content.ContentValues;

import com.priroto.discoveryengine.store.typeconverters.AdditionalPropertyConverter;
import com.priroto.discoveryengine.store.typeconverters.AttributesConverter;
import com.priroto.discoveryengine.store.typeconverters.ImageObjectConverter;
import com.priroto.discoveryengine.store.typeconverters.MetaConverter;
import com.priroto.discoveryengine.store.typeconverters.PotentialActionConverter;
import com.priroto.discoveryengine.store.typeconverters.ProductionTypeConverter;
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
 * Adapter for OttMovie rows. Each instance owns the converter objects, and the static
 * TypeConvertedProperty getters reach them through FlowManager.getInstanceAdapter, so the adapter
 * must be registered with FlowManager before those properties can convert values.
 */
public final class OttMovie_Table extends ModelAdapter {


  /**
   * Primary key column, declared INTEGER PRIMARY KEY AUTOINCREMENT in getCreationQuery;
   * getPrimaryConditionClause builds its equality condition from this property.
   */
  public static final Property id = new Property(OttMovie.class, "id");

  /**
   * Stored as INTEGER; the bind and load methods read and write the public field directly rather
   * than a getter.
   */
  public static final Property hashcode = new Property(OttMovie.class, "hashcode");

  /**
   * Column holding a converted value; the getter below supplies the converter whenever a query
   * needs to turn a model value into its TEXT form.
   */
  public static final TypeConvertedProperty productionCompany = new TypeConvertedProperty(OttMovie.class, "productionCompany", true
  ,new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // Looks up the adapter registered for the model class and returns its converter instance, so
      // queries use the same converter object as the bind and load code; the cast fails if that
      // adapter is not an OttMovie_Table.
      return ((OttMovie_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterProductionTypeConverter;
    }
  });

  public static final Property type = new Property(OttMovie.class, "type");

  /**
   * INTEGER column, bound with bindLong and read back with getLongOrDefault.
   */
  public static final Property serverOrder = new Property(OttMovie.class, "serverOrder");

  public static final Property videourl = new Property(OttMovie.class, "videourl");

  public static final Property refid = new Property(OttMovie.class, "refid");

  /**
   * The two validity bounds are stored as TEXT strings, unlike validTill, which is an INTEGER
   * column.
   */
  public static final Property validityStartDate = new Property(OttMovie.class, "validityStartDate");

  public static final Property validityEndDate = new Property(OttMovie.class, "validityEndDate");

  public static final Property name = new Property(OttMovie.class, "name");

  public static final Property description = new Property(OttMovie.class, "description");

  /**
   * The image column and the logo column below share one ImageObjectConverter instance on the
   * adapter.
   */
  public static final TypeConvertedProperty image = new TypeConvertedProperty(OttMovie.class, "image", true
  ,new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((OttMovie_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterImageObjectConverter;
    }
  });

  /**
   * Uses the same converter as image, so both columns share one serialized format.
   */
  public static final TypeConvertedProperty logo = new TypeConvertedProperty(OttMovie.class, "logo", true
  ,new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((OttMovie_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterImageObjectConverter;
    }
  });

  public static final Property alternateName = new Property(OttMovie.class, "alternateName");

  public static final TypeConvertedProperty potentialAction = new TypeConvertedProperty(OttMovie.class, "potentialAction", true
  ,new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((OttMovie_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterPotentialActionConverter;
    }
  });

  public static final TypeConvertedProperty serverLocation = new TypeConvertedProperty(OttMovie.class, "serverLocation", true
  ,new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((OttMovie_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterServerLocationConverter;
    }
  });

  public static final TypeConvertedProperty provider = new TypeConvertedProperty(OttMovie.class, "provider", true
  ,new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((OttMovie_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterProviderConverter;
    }
  });

  public static final Property serviceType = new Property(OttMovie.class, "serviceType");

  public static final TypeConvertedProperty meta = new TypeConvertedProperty(OttMovie.class, "meta", true
  ,new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((OttMovie_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterMetaConverter;
    }
  });

  public static final Property intent = new Property(OttMovie.class, "intent");

  public static final Property category = new Property(OttMovie.class, "category");

  /**
   * Converted through AttributesConverter into a TEXT column; NULL in the database and a null
   * model value map to each other as described in the bind and load methods.
   */
  public static final TypeConvertedProperty attributes = new TypeConvertedProperty(OttMovie.class, "attributes", true
  ,new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((OttMovie_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterAttributesConverter;
    }
  });

  public static final TypeConvertedProperty additionalProperties = new TypeConvertedProperty(OttMovie.class, "additionalProperties", true
  ,new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((OttMovie_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterAdditionalPropertyConverter;
    }
  });

  /**
   * Stored as INTEGER and bound with bindLong, but loadFromCursor reads it back with
   * getIntOrDefault.
   */
  public static final Property intenticonId = new Property(OttMovie.class, "intenticonId");

  public static final Property categoryId = new Property(OttMovie.class, "categoryId");

  public static final Property locationName = new Property(OttMovie.class, "locationName");

  public static final Property keyword = new Property(OttMovie.class, "keyword");

  /**
   * INTEGER column, read back as a long with getLongOrDefault.
   */
  public static final Property validTill = new Property(OttMovie.class, "validTill");

  /**
   * Booleans have no SQLite type, so this and isViewed are stored as INTEGER 1 or 0 and read back
   * through getBoolean.
   */
  public static final Property isDismissed = new Property(OttMovie.class, "isDismissed");

  public static final Property isViewed = new Property(OttMovie.class, "isViewed");

  /**
   * The video column is converted with SubjectOfConverter rather than a converter of its own.
   */
  public static final TypeConvertedProperty video = new TypeConvertedProperty(OttMovie.class, "video", true
  ,new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((OttMovie_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterSubjectOfConverter;
    }
  });

  public static final Property source = new Property(OttMovie.class, "source");

  public static final Property priority = new Property(OttMovie.class, "priority");

  public static final Property telephone = new Property(OttMovie.class, "telephone");

  /**
   * Holds all 34 columns in the same order as getCreationQuery and getCompiledStatementQuery, with
   * id first; any column added elsewhere must also be added here to be visible to code that walks
   * this array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {
      id,
      hashcode,
      productionCompany,
      type,
      serverOrder,
      videourl,
      refid,
      validityStartDate,
      validityEndDate,
      name,
      description,
      image,
      logo,
      alternateName,
      potentialAction,
      serverLocation,
      provider,
      serviceType,
      meta,
      intent,
      category,
      attributes,
      additionalProperties,
      intenticonId,
      categoryId,
      locationName,
      keyword,
      validTill,
      isDismissed,
      isViewed,
      video,
      source,
      priority,
      telephone};

  /**
   * Returns the shared static array itself, so a caller that changes an element changes it for
   * every user of this class.
   */
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Converter instances used by the bind and load methods and by the static property getters.
   * There are nine, one per converter class, and the single ImageObjectConverter serves both image
   * and logo.
   */
  private final AdditionalPropertyConverter typeConverterAdditionalPropertyConverter = new AdditionalPropertyConverter();

  private final AttributesConverter typeConverterAttributesConverter = new AttributesConverter();

  private final ImageObjectConverter typeConverterImageObjectConverter = new ImageObjectConverter();

  private final MetaConverter typeConverterMetaConverter = new MetaConverter();

  private final PotentialActionConverter typeConverterPotentialActionConverter = new PotentialActionConverter();

  private final ProductionTypeConverter typeConverterProductionTypeConverter = new ProductionTypeConverter();

  private final ProviderConverter typeConverterProviderConverter = new ProviderConverter();

  private final ServerLocationConverter typeConverterServerLocationConverter = new ServerLocationConverter();

  private final SubjectOfConverter typeConverterSubjectOfConverter = new SubjectOfConverter();


  /**
   * The database definition is passed to the superclass, which ties this table to that database.
   */
  public OttMovie_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  // Untyped adapter entry points delegate to the typed overloads below.
  @Override
  public void bindToContentValues(ContentValues values, Object model) {
    bindToContentValues(values, (OttMovie) model);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
    bindToDeleteStatement(statement, (OttMovie) model);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Object model, int start) {
    bindToInsertStatement(statement, (OttMovie) model, start);
  }

  @Override
  public void bindToInsertValues(ContentValues values, Object model) {
    bindToInsertValues(values, (OttMovie) model);
  }

  @Override
  public void bindToStatement(DatabaseStatement statement, Object model) {
    bindToStatement(statement, (OttMovie) model);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
    bindToUpdateStatement(statement, (OttMovie) model);
  }

  @Override
  public boolean exists(Object model, DatabaseWrapper wrapper) {
    return exists((OttMovie) model, wrapper);
  }

  @Override
  public Number getAutoIncrementingId(Object model) {
    return getAutoIncrementingId((OttMovie) model);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(Object model) {
    return getPrimaryConditionClause((OttMovie) model);
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, Object model) {
    loadFromCursor(cursor, (OttMovie) model);
  }

  @Override
  public void updateAutoIncrement(Object model, Number id) {
    updateAutoIncrement((OttMovie) model, id);
  }

  @Override
  public final java.lang.String getTableName() {
    // The name comes back already quoted in backticks, the same form the SQL strings below use.
    return "`OttMovie`";
  }

  @Override
  public final Class<OttMovie> getModelClass() {
    return OttMovie.class;
  }

  /**
   * Resolves a column name to its Property. quoteIfNeeded wraps a bare name in backticks, so both
   * "videourl" and "`videourl`" reach the `videourl` case. The match is exact and case-sensitive,
   * so "VideoUrl" falls through to the exception.
   */
  public final Property getProperty(String columnName) {
    String quotedName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
    switch (quotedName) {
      case "`id`":{
        return id;}
      case "`hashcode`":{
        return hashcode;}
      case "`productionCompany`":{
        return productionCompany;}
      case "`type`":{
        return type;}
      case "`serverOrder`":{
        return serverOrder;}
      case "`videourl`":{
        return videourl;}
      case "`refid`":{
        return refid;}
      case "`validityStartDate`":{
        return validityStartDate;}
      case "`validityEndDate`":{
        return validityEndDate;}
      case "`name`":{
        return name;}
      case "`description`":{
        return description;}
      case "`image`":{
        return image;}
      case "`logo`":{
        return logo;}
      case "`alternateName`":{
        return alternateName;}
      case "`potentialAction`":{
        return potentialAction;}
      case "`serverLocation`":{
        return serverLocation;}
      case "`provider`":{
        return provider;}
      case "`serviceType`":{
        return serviceType;}
      case "`meta`":{
        return meta;}
      case "`intent`":{
        return intent;}
      case "`category`":{
        return category;}
      case "`attributes`":{
        return attributes;}
      case "`additionalProperties`":{
        return additionalProperties;}
      case "`intenticonId`":{
        return intenticonId;}
      case "`categoryId`":{
        return categoryId;}
      case "`locationName`":{
        return locationName;}
      case "`keyword`":{
        return keyword;}
      case "`validTill`":{
        return validTill;}
      case "`isDismissed`":{
        return isDismissed;}
      case "`isViewed`":{
        return isViewed;}
      case "`video`":{
        return video;}
      case "`source`":{
        return source;}
      case "`priority`":{
        return priority;}
      case "`telephone`":{
        return telephone;}
      default:
      // Names that match none of the 34 columns raise an error instead of returning null.
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final java.lang.String getAutoIncrementingColumnName() {
    // The name is returned without backticks, unlike getTableName.
    return "id";
  }

  @Override
  public final java.lang.String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table untouched, so schema changes here have no effect on
    // an existing table. Converted objects are stored as TEXT, and the booleans as INTEGER.
    return "CREATE TABLE IF NOT EXISTS `OttMovie`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hashcode` INTEGER, `productionCompany` TEXT, `type` TEXT, `serverOrder` INTEGER, `videourl` TEXT, `refid` TEXT, `validityStartDate` TEXT, `validityEndDate` TEXT, `name` TEXT, `description` TEXT, `image` TEXT, `logo` TEXT, `alternateName` TEXT, `potentialAction` TEXT, `serverLocation` TEXT, `provider` TEXT, `serviceType` TEXT, `meta` TEXT, `intent` TEXT, `category` TEXT, `attributes` TEXT, `additionalProperties` TEXT, `intenticonId` INTEGER, `categoryId` INTEGER, `locationName` TEXT, `keyword` TEXT, `validTill` INTEGER, `isDismissed` INTEGER, `isViewed` INTEGER, `video` TEXT, `source` TEXT, `priority` INTEGER, `telephone` TEXT)";
  }

  /**
   * Binds the 33 non-key columns at positions start+1 to start+33, in the column order of
   * getInsertStatementQuery. With start 0 this fills that id-less insert, with hashcode at 1 and
   * telephone at 33. bindToStatement passes start 1, which shifts them to 2 through 34 after the
   * id. Reordering a line here without reordering the query would write values into the wrong
   * columns.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, OttMovie model, int start) {
    statement.bindLong(start + 1, model.hashcode);
    // Converted fields bind SQL NULL when the model value is null and call getDBValue only
    // otherwise, so converters never see null on the write path.
    statement.bindStringOrNull(start + 2, model.getProductionCompany() != null ? typeConverterProductionTypeConverter.getDBValue(model.getProductionCompany()) : null);
    statement.bindStringOrNull(start + 3, model.getType());
    statement.bindLong(start + 4, model.getServerOrder());
    statement.bindStringOrNull(start + 5, model.getVideourl());
    statement.bindStringOrNull(start + 6, model.getRefid());
    statement.bindStringOrNull(start + 7, model.getValidityStartDate());
    statement.bindStringOrNull(start + 8, model.getValidityEndDate());
    statement.bindStringOrNull(start + 9, model.getName());
    statement.bindStringOrNull(start + 10, model.getDescription());
    statement.bindStringOrNull(start + 11, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
    statement.bindStringOrNull(start + 12, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
    statement.bindStringOrNull(start + 13, model.getAlternateName());
    statement.bindStringOrNull(start + 14, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
    statement.bindStringOrNull(start + 15, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
    statement.bindStringOrNull(start + 16, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
    statement.bindStringOrNull(start + 17, model.getServiceType());
    statement.bindStringOrNull(start + 18, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
    statement.bindStringOrNull(start + 19, model.getIntent());
    statement.bindStringOrNull(start + 20, model.getCategory());
    statement.bindStringOrNull(start + 21, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
    statement.bindStringOrNull(start + 22, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
    statement.bindLong(start + 23, model.getIntenticonId());
    statement.bindLong(start + 24, model.getCategoryId());
    statement.bindStringOrNull(start + 25, model.getLocationName());
    statement.bindStringOrNull(start + 26, model.getKeyword());
    statement.bindLong(start + 27, model.getValidTill());
    // Booleans become 1 or 0, matching the INTEGER column type.
    statement.bindLong(start + 28, model.isDismissed() ? 1L : 0L);
    statement.bindLong(start + 29, model.isViewed() ? 1L : 0L);
    statement.bindStringOrNull(start + 30, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    statement.bindStringOrNull(start + 31, model.getSource());
    statement.bindLong(start + 32, model.getPriority());
    statement.bindStringOrNull(start + 33, model.getTelephone());
  }

  /**
   * Fills ContentValues with the 33 non-key columns, using backtick-quoted keys. Leaving id out
   * lets the database assign it on insert. Null handling for converted fields is the same as in
   * bindToInsertStatement.
   */
  public final void bindToInsertValues(ContentValues values, OttMovie model) {
    values.put("`hashcode`", model.hashcode);
    values.put("`productionCompany`", model.getProductionCompany() != null ? typeConverterProductionTypeConverter.getDBValue(model.getProductionCompany()) : null);
    values.put("`type`", model.getType());
    values.put("`serverOrder`", model.getServerOrder());
    values.put("`videourl`", model.getVideourl());
    values.put("`refid`", model.getRefid());
    values.put("`validityStartDate`", model.getValidityStartDate());
    values.put("`validityEndDate`", model.getValidityEndDate());
    values.put("`name`", model.getName());
    values.put("`description`", model.getDescription());
    values.put("`image`", model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
    values.put("`logo`", model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
    values.put("`alternateName`", model.getAlternateName());
    values.put("`potentialAction`", model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
    values.put("`serverLocation`", model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
    values.put("`provider`", model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
    values.put("`serviceType`", model.getServiceType());
    values.put("`meta`", model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
    values.put("`intent`", model.getIntent());
    values.put("`category`", model.getCategory());
    values.put("`attributes`", model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
    values.put("`additionalProperties`", model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
    values.put("`intenticonId`", model.getIntenticonId());
    values.put("`categoryId`", model.getCategoryId());
    values.put("`locationName`", model.getLocationName());
    values.put("`keyword`", model.getKeyword());
    values.put("`validTill`", model.getValidTill());
    // Stored as Integer 1 or 0 here, while the statement binders use the long values 1L and 0L.
    values.put("`isDismissed`", model.isDismissed() ? 1 : 0);
    values.put("`isViewed`", model.isViewed() ? 1 : 0);
    values.put("`video`", model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    values.put("`source`", model.getSource());
    values.put("`priority`", model.getPriority());
    values.put("`telephone`", model.getTelephone());
  }

  /**
   * Puts the id first and then reuses bindToInsertValues, giving a full row that includes the key.
   */
  public final void bindToContentValues(ContentValues values, OttMovie model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  /**
   * Binds id at position 1 and then the other 33 fields at 2 to 34 through the start offset of 1,
   * matching the 34 placeholders of getCompiledStatementQuery.
   */
  public final void bindToStatement(DatabaseStatement statement, OttMovie model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Stores the key the database assigned after an insert. Any Number type is narrowed with
   * longValue.
   */
  public final void updateAutoIncrement(OttMovie model, Number id) {
     model.id = id.longValue();
  }

  /**
   * Returns the key boxed as a Number; an unsaved model reports whatever value its id field
   * currently holds.
   */
  public final Number getAutoIncrementingId(OttMovie model) {
    return model.id;
  }

  @Override
  public final java.lang.String getInsertStatementQuery() {
    // Leaves out id and has 33 placeholders, which bindToInsertStatement fills with start 0.
    return "INSERT INTO `OttMovie`(`hashcode`,`productionCompany`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final java.lang.String getCompiledStatementQuery() {
    // Includes id and has 34 placeholders, filled by bindToStatement.
    return "INSERT INTO `OttMovie`(`id`,`hashcode`,`productionCompany`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final java.lang.String getUpdateStatementQuery() {
    // Has 34 SET placeholders plus the WHERE id at position 35. The SET clause also rewrites id,
    // so bindToUpdateStatement binds the same id at both ends.
    return "UPDATE `OttMovie` SET `id`=?,`hashcode`=?,`productionCompany`=?,`type`=?,`serverOrder`=?,`videourl`=?,`refid`=?,`validityStartDate`=?,`validityEndDate`=?,`name`=?,`description`=?,`image`=?,`logo`=?,`alternateName`=?,`potentialAction`=?,`serverLocation`=?,`provider`=?,`serviceType`=?,`meta`=?,`intent`=?,`category`=?,`attributes`=?,`additionalProperties`=?,`intenticonId`=?,`categoryId`=?,`locationName`=?,`keyword`=?,`validTill`=?,`isDismissed`=?,`isViewed`=?,`video`=?,`source`=?,`priority`=?,`telephone`=? WHERE `id`=?";
  }

  @Override
  public final java.lang.String getDeleteStatementQuery() {
    // The single placeholder is filled by bindToDeleteStatement.
    return "DELETE FROM `OttMovie` WHERE `id`=?";
  }

  /**
   * Uses fixed positions with no start offset. The id is bound twice, at 1 for `id`=? in SET and
   * at 35 for the WHERE clause. For a model whose id is 7, both positions get 7, so the update
   * rewrites the row's own key with the same value and touches only that row.
   */
  public final void bindToUpdateStatement(DatabaseStatement statement, OttMovie model) {
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.hashcode);
    statement.bindStringOrNull(3, model.getProductionCompany() != null ? typeConverterProductionTypeConverter.getDBValue(model.getProductionCompany()) : null);
    statement.bindStringOrNull(4, model.getType());
    statement.bindLong(5, model.getServerOrder());
    statement.bindStringOrNull(6, model.getVideourl());
    statement.bindStringOrNull(7, model.getRefid());
    statement.bindStringOrNull(8, model.getValidityStartDate());
    statement.bindStringOrNull(9, model.getValidityEndDate());
    statement.bindStringOrNull(10, model.getName());
    statement.bindStringOrNull(11, model.getDescription());
    statement.bindStringOrNull(12, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
    statement.bindStringOrNull(13, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
    statement.bindStringOrNull(14, model.getAlternateName());
    statement.bindStringOrNull(15, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
    statement.bindStringOrNull(16, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
    statement.bindStringOrNull(17, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
    statement.bindStringOrNull(18, model.getServiceType());
    statement.bindStringOrNull(19, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
    statement.bindStringOrNull(20, model.getIntent());
    statement.bindStringOrNull(21, model.getCategory());
    statement.bindStringOrNull(22, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
    statement.bindStringOrNull(23, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
    statement.bindLong(24, model.getIntenticonId());
    statement.bindLong(25, model.getCategoryId());
    statement.bindStringOrNull(26, model.getLocationName());
    statement.bindStringOrNull(27, model.getKeyword());
    statement.bindLong(28, model.getValidTill());
    statement.bindLong(29, model.isDismissed() ? 1L : 0L);
    statement.bindLong(30, model.isViewed() ? 1L : 0L);
    statement.bindStringOrNull(31, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    statement.bindStringOrNull(32, model.getSource());
    statement.bindLong(33, model.getPriority());
    statement.bindStringOrNull(34, model.getTelephone());
    statement.bindLong(35, model.id);
  }

  public final void bindToDeleteStatement(DatabaseStatement statement, OttMovie model) {
    // Fills the only placeholder of getDeleteStatementQuery with the key.
    statement.bindLong(1, model.id);
  }

  /**
   * An id of 0 or less returns false without touching the database, because the && stops before
   * the query. Otherwise it runs a count query limited to this id and reports whether a matching
   * row is present.
   */
  public final boolean exists(OttMovie model, DatabaseWrapper wrapper) {
    return model.id > 0 && SQLite.selectCountOf().from(OttMovie.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * The condition compares id alone, so rows are identified only by their key.
   */
  public final OperatorGroup getPrimaryConditionClause(OttMovie model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final OttMovie newInstance() {
    // Returns an empty OttMovie that the library can fill, for example through loadFromCursor.
    return new OttMovie();
  }

  /**
   * Reads every column by name rather than by position, so the cursor may hold columns in any
   * order or only some of them. The OrDefault reads fall back to a default when a column is absent
   * or NULL.
   */
  public final void loadFromCursor(FlowCursor cursor, OttMovie model) {
    model.id = cursor.getLongOrDefault("id");
    // Written straight to the public field, matching how the bind methods read it.
    model.hashcode = cursor.getIntOrDefault("hashcode");
    // An index of -1 means the cursor has no such column. In that case, or when the value is NULL,
    // the converter still runs with null, so the converter decides what an absent value becomes.
    int index_productionCompany = cursor.getColumnIndex("productionCompany");
    if (index_productionCompany != -1 && !cursor.isNull(index_productionCompany)) {
      model.setProductionCompany(typeConverterProductionTypeConverter.getModelValue(cursor.getString(index_productionCompany)));
    } else {
      model.setProductionCompany(typeConverterProductionTypeConverter.getModelValue(null));
    }
    model.setType(cursor.getStringOrDefault("type"));
    model.setServerOrder(cursor.getLongOrDefault("serverOrder"));
    model.setVideourl(cursor.getStringOrDefault("videourl"));
    model.setRefid(cursor.getStringOrDefault("refid"));
    model.setValidityStartDate(cursor.getStringOrDefault("validityStartDate"));
    model.setValidityEndDate(cursor.getStringOrDefault("validityEndDate"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setDescription(cursor.getStringOrDefault("description"));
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
    // Both ids are read as int even though the binders write them with bindLong.
    model.setIntenticonId(cursor.getIntOrDefault("intenticonId"));
    model.setCategoryId(cursor.getIntOrDefault("categoryId"));
    model.setLocationName(cursor.getStringOrDefault("locationName"));
    model.setKeyword(cursor.getStringOrDefault("keyword"));
    model.setValidTill(cursor.getLongOrDefault("validTill"));
    // An absent or NULL value becomes false rather than being left at its previous state;
    // otherwise getBoolean reads the stored 1 or 0.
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
    // Same absent-or-NULL rule as the other converted columns, using SubjectOfConverter.
    int index_video = cursor.getColumnIndex("video");
    if (index_video != -1 && !cursor.isNull(index_video)) {
      model.setVideo(typeConverterSubjectOfConverter.getModelValue(cursor.getString(index_video)));
    } else {
      model.setVideo(typeConverterSubjectOfConverter.getModelValue(null));
    }
    model.setSource(cursor.getStringOrDefault("source"));
    // Priority is bound with bindLong but read back with getIntOrDefault.
    model.setPriority(cursor.getIntOrDefault("priority"));
    model.setTelephone(cursor.getStringOrDefault("telephone"));
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver createSingleModelSaver() {
    // Returns the library's saver for tables with an autoincrement key, which goes with the
    // id-less insert query and updateAutoIncrement above.
    return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver();
  }
}
