/*
 * Maps MeraEvent objects to and from the `MeraEvent` SQLite table through DBFlow's ModelAdapter
 * contract, with one auto-increment `id` key and 35 data columns. Static Property fields name each
 * column for query building. Nine object-valued columns are stored as TEXT, and the bind methods,
 * the property getters and loadFromCursor all reach them through the same converter instances held
 * by the adapter. The bind methods fill `?` placeholders by position, so each SQL string and each
 * bind method must list the columns in one shared order. Writes go through an auto-increment saver
 * that asks exists() whether to update or insert, and that writes the new key back into the model.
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
 * Every column must be registered in seven places in matching order: the Property fields,
 * ALL_COLUMN_PROPERTIES, the SQL strings, the statement and ContentValues binders, getProperty and
 * loadFromCursor; leaving one out shifts every later placeholder or leaves the column unread.
 */
public final class MeraEvent_Table extends ModelAdapter<MeraEvent> {

  /**
   * Primary key column, declared INTEGER PRIMARY KEY AUTOINCREMENT in getCreationQuery;
   * getPrimaryConditionClause builds its WHERE clause on this property.
   */
  public static final Property<Long> id = new Property<>(MeraEvent.class, "id");

  /**
   * Written and read through the model's `hashcode` field directly rather than through an
   * accessor, unlike most other columns.
   */
  public static final Property<Integer> hashcode = new Property<>(MeraEvent.class, "hashcode");

  public static final Property<String> venueName = new Property<>(MeraEvent.class, "venueName");

  public static final Property<String> endDate = new Property<>(MeraEvent.class, "endDate");

  public static final Property<String> startDate = new Property<>(MeraEvent.class, "startDate");

  public static final Property<String> type = new Property<>(MeraEvent.class, "type");

  public static final Property<Long> serverOrder = new Property<>(MeraEvent.class, "serverOrder");

  public static final Property<String> videourl = new Property<>(MeraEvent.class, "videourl");

  public static final Property<String> refid = new Property<>(MeraEvent.class, "refid");

  public static final Property<String> validityStartDate = new Property<>(MeraEvent.class, "validityStartDate");

  public static final Property<String> validityEndDate = new Property<>(MeraEvent.class, "validityEndDate");

  public static final Property<String> name = new Property<>(MeraEvent.class, "name");

  public static final Property<String> description = new Property<>(MeraEvent.class, "description");

  /**
   * The getter resolves its converter at query time by asking FlowManager for the adapter
   * registered for the model class and casting it to this class, so conditions built on this
   * property convert values with the same converter instance the bind methods use.
   */
  public static final TypeConvertedProperty image = new TypeConvertedProperty(MeraEvent.class, "image",true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((MeraEvent_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterImageObjectConverter;
    }
  });

  /**
   * Shares the ImageObjectConverter instance with `image`, so both columns are serialised to TEXT
   * in the same way.
   */
  public static final TypeConvertedProperty logo = new TypeConvertedProperty(MeraEvent.class, "logo",true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((MeraEvent_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterImageObjectConverter;
    }
  });

  public static final Property<String> alternateName = new Property<>(MeraEvent.class, "alternateName");

  /**
   * Like the other type-converted properties, this one reaches its converter through the
   * registered adapter instance, because the converters are instance fields and this field is
   * static.
   */
  public static final TypeConvertedProperty potentialAction = new TypeConvertedProperty(MeraEvent.class, "potentialAction",true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((MeraEvent_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterPotentialActionConverter;
    }
  });

  public static final TypeConvertedProperty serverLocation = new TypeConvertedProperty(MeraEvent.class, "serverLocation",true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((MeraEvent_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterServerLocationConverter;
    }
  });

  public static final TypeConvertedProperty provider = new TypeConvertedProperty(MeraEvent.class, "provider",true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((MeraEvent_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterProviderConverter;
    }
  });

  public static final Property<String> serviceType = new Property<>(MeraEvent.class, "serviceType");

  public static final TypeConvertedProperty meta = new TypeConvertedProperty(MeraEvent.class, "meta",true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((MeraEvent_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterMetaConverter;
    }
  });

  public static final Property<String> intent = new Property<>(MeraEvent.class, "intent");

  public static final Property<String> category = new Property<>(MeraEvent.class, "category");

  public static final TypeConvertedProperty attributes = new TypeConvertedProperty(MeraEvent.class, "attributes",true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((MeraEvent_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterAttributesConverter;
    }
  });

  public static final TypeConvertedProperty additionalProperties = new TypeConvertedProperty(MeraEvent.class, "additionalProperties",true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((MeraEvent_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterAdditionalPropertyConverter;
    }
  });

  public static final Property<Integer> intenticonId = new Property<>(MeraEvent.class, "intenticonId");

  public static final Property<Integer> categoryId = new Property<>(MeraEvent.class, "categoryId");

  public static final Property<String> locationName = new Property<>(MeraEvent.class, "locationName");

  public static final Property<String> keyword = new Property<>(MeraEvent.class, "keyword");

  /**
   * Stored as INTEGER and read back with getLongOrDefault, so a missing or NULL value becomes the
   * cursor's default instead of null.
   */
  public static final Property<Long> validTill = new Property<>(MeraEvent.class, "validTill");

  /**
   * SQLite has no boolean type, so the binders store this as INTEGER 1 or 0 and loadFromCursor
   * turns it back into a boolean.
   */
  public static final Property<Boolean> isDismissed = new Property<>(MeraEvent.class, "isDismissed");

  public static final Property<Boolean> isViewed = new Property<>(MeraEvent.class, "isViewed");

  /**
   * The `video` column uses SubjectOfConverter, not a dedicated video converter, on both the write
   * path and the read path.
   */
  public static final TypeConvertedProperty video = new TypeConvertedProperty(MeraEvent.class, "video",true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((MeraEvent_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterSubjectOfConverter;
    }
  });

  public static final Property<String> source = new Property<>(MeraEvent.class, "source");

  public static final Property<Integer> priority = new Property<>(MeraEvent.class, "priority");

  public static final Property<String> telephone = new Property<>(MeraEvent.class, "telephone");

  /**
   * Holds 36 entries, `id` first, in the same order as the CREATE TABLE column list; DBFlow uses
   * this array when a query selects every column.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, hashcode, venueName, endDate, startDate, type, serverOrder, videourl, refid, validityStartDate, validityEndDate, name, description, image, logo, alternateName, potentialAction, serverLocation, provider, serviceType, meta, intent, category, attributes, additionalProperties, intenticonId, categoryId, locationName, keyword, validTill, isDismissed, isViewed, video, source, priority, telephone};

  /**
   * There are eight converter instances for nine converted columns, because `image` and `logo`
   * share one; each lives on the adapter instance so the static TypeConverterGetter callbacks
   * above can reach it through a cast.
   */
  private final MetaConverter typeConverterMetaConverter = new MetaConverter();

  private final AdditionalPropertyConverter typeConverterAdditionalPropertyConverter = new AdditionalPropertyConverter();

  private final ServerLocationConverter typeConverterServerLocationConverter = new ServerLocationConverter();

  private final AttributesConverter typeConverterAttributesConverter = new AttributesConverter();

  private final SubjectOfConverter typeConverterSubjectOfConverter = new SubjectOfConverter();

  private final PotentialActionConverter typeConverterPotentialActionConverter = new PotentialActionConverter();

  private final ProviderConverter typeConverterProviderConverter = new ProviderConverter();

  /**
   * Referenced by both the `image` and `logo` getters; because it is read at call time, its
   * declaration after those static fields does not matter.
   */
  private final ImageObjectConverter typeConverterImageObjectConverter = new ImageObjectConverter();

  /**
   * DBFlow builds this adapter from the database definition and registers it; the FlowManager
   * lookups in the property getters depend on that registration.
   */
  public MeraEvent_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<MeraEvent> getModelClass() {
    return MeraEvent.class;
  }

  @Override
  public final String getTableName() {
    // Returned already backtick-quoted, matching the quoted table name in every SQL string below.
    return "`MeraEvent`";
  }

  @Override
  public final MeraEvent newInstance() {
    return new MeraEvent();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Tells the saver which column SQLite fills in, so the insert path can leave it out of
    // getInsertStatementQuery.
    return "id";
  }

  @Override
  public final Number getAutoIncrementingId(MeraEvent model) {
    // The model's `id` field is read here; DBFlow compares it with the auto-increment id to choose
    // between insert and update.
    return model.id;
  }

  @Override
  public final void updateAutoIncrement(MeraEvent model, Number id) {
    // Called after an insert with the row id SQLite produced; longValue() narrows whatever Number
    // type the caller passes into the model's long field.
    model.id = id.longValue();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Binds the 35 non-key columns at positions start+1 to start+35; with start 0 they fill the 35
   * placeholders of getInsertStatementQuery, and with start 1 bindToStatement shifts them to 2..36
   * after the id.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MeraEvent model,
      int start) {
    // Example: with start 0, hashcode goes to placeholder 1 and telephone to 35; with start 1,
    // hashcode goes to 2 and telephone to 36.
    statement.bindLong(start + 1, model.hashcode);
    statement.bindStringOrNull(start + 2, model.getVenueName());
    statement.bindStringOrNull(start + 3, model.getEndDate());
    statement.bindStringOrNull(start + 4, model.getStartDate());
    statement.bindStringOrNull(start + 5, model.getType());
    statement.bindLong(start + 6, model.getServerOrder());
    statement.bindStringOrNull(start + 7, model.getVideourl());
    statement.bindStringOrNull(start + 8, model.getRefid());
    statement.bindStringOrNull(start + 9, model.getValidityStartDate());
    statement.bindStringOrNull(start + 10, model.getValidityEndDate());
    statement.bindStringOrNull(start + 11, model.getName());
    statement.bindStringOrNull(start + 12, model.getDescription());
    // A null object is bound as SQL NULL without calling the converter; any other value is handed
    // to the converter and its TEXT result is bound.
    statement.bindStringOrNull(start + 13, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
    statement.bindStringOrNull(start + 14, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
    statement.bindStringOrNull(start + 15, model.getAlternateName());
    statement.bindStringOrNull(start + 16, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
    statement.bindStringOrNull(start + 17, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
    statement.bindStringOrNull(start + 18, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
    statement.bindStringOrNull(start + 19, model.getServiceType());
    statement.bindStringOrNull(start + 20, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
    statement.bindStringOrNull(start + 21, model.getIntent());
    statement.bindStringOrNull(start + 22, model.getCategory());
    statement.bindStringOrNull(start + 23, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
    statement.bindStringOrNull(start + 24, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
    // Integer columns go through bindLong, so intenticonId, categoryId and priority are widened to
    // long here and narrowed back with getIntOrDefault when loaded.
    statement.bindLong(start + 25, model.getIntenticonId());
    statement.bindLong(start + 26, model.getCategoryId());
    statement.bindStringOrNull(start + 27, model.getLocationName());
    statement.bindStringOrNull(start + 28, model.getKeyword());
    statement.bindLong(start + 29, model.getValidTill());
    // Booleans are written as 1L or 0L so they round-trip through the INTEGER column that
    // getCreationQuery declares.
    statement.bindLong(start + 30, model.isDismissed() ? 1L : 0L);
    statement.bindLong(start + 31, model.isViewed() ? 1L : 0L);
    statement.bindStringOrNull(start + 32, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    statement.bindStringOrNull(start + 33, model.getSource());
    statement.bindLong(start + 34, model.getPriority());
    statement.bindStringOrNull(start + 35, model.getTelephone());
  }

  /**
   * Fills ContentValues with the same 35 non-key columns as bindToInsertStatement, keyed by quoted
   * column name instead of by position, so the order of puts does not matter here.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, MeraEvent model) {
    // Keys include backticks to match the quoted names in the SQL strings.
    values.put("`hashcode`", model.hashcode);
    values.put("`venueName`", model.getVenueName());
    values.put("`endDate`", model.getEndDate());
    values.put("`startDate`", model.getStartDate());
    values.put("`type`", model.getType());
    values.put("`serverOrder`", model.getServerOrder());
    values.put("`videourl`", model.getVideourl());
    values.put("`refid`", model.getRefid());
    values.put("`validityStartDate`", model.getValidityStartDate());
    values.put("`validityEndDate`", model.getValidityEndDate());
    values.put("`name`", model.getName());
    values.put("`description`", model.getDescription());
    // As in the statement binder, a null object becomes a null entry and only a non-null one is
    // converted.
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
    // Stored as int 1 or 0 so the ContentValues path writes the same representation as the
    // statement path.
    values.put("`isDismissed`", model.isDismissed() ? 1 : 0);
    values.put("`isViewed`", model.isViewed() ? 1 : 0);
    values.put("`video`", model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    values.put("`source`", model.getSource());
    values.put("`priority`", model.getPriority());
    values.put("`telephone`", model.getTelephone());
  }

  /**
   * Used when the key is already known: `id` is added first and the other 35 columns come from
   * bindToInsertValues.
   */
  @Override
  public final void bindToContentValues(ContentValues values, MeraEvent model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, MeraEvent model) {
    // Fills placeholder 1 of getCompiledStatementQuery with the id; the call below with start 1
    // fills placeholders 2 to 36.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Binds 37 placeholders for getUpdateStatementQuery: 1 is `id` in the SET list, 2 to 36 are the
   * remaining columns, and 37 is the WHERE `id`; this method keeps its own copy of the column
   * order, so it needs editing separately when columns change.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, MeraEvent model) {
    // The SET list also assigns `id`; binding the same key that the WHERE clause uses leaves it
    // unchanged.
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.hashcode);
    statement.bindStringOrNull(3, model.getVenueName());
    statement.bindStringOrNull(4, model.getEndDate());
    statement.bindStringOrNull(5, model.getStartDate());
    statement.bindStringOrNull(6, model.getType());
    statement.bindLong(7, model.getServerOrder());
    statement.bindStringOrNull(8, model.getVideourl());
    statement.bindStringOrNull(9, model.getRefid());
    statement.bindStringOrNull(10, model.getValidityStartDate());
    statement.bindStringOrNull(11, model.getValidityEndDate());
    statement.bindStringOrNull(12, model.getName());
    statement.bindStringOrNull(13, model.getDescription());
    statement.bindStringOrNull(14, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
    statement.bindStringOrNull(15, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
    statement.bindStringOrNull(16, model.getAlternateName());
    statement.bindStringOrNull(17, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
    statement.bindStringOrNull(18, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
    statement.bindStringOrNull(19, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
    statement.bindStringOrNull(20, model.getServiceType());
    statement.bindStringOrNull(21, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
    statement.bindStringOrNull(22, model.getIntent());
    statement.bindStringOrNull(23, model.getCategory());
    statement.bindStringOrNull(24, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
    statement.bindStringOrNull(25, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
    statement.bindLong(26, model.getIntenticonId());
    statement.bindLong(27, model.getCategoryId());
    statement.bindStringOrNull(28, model.getLocationName());
    statement.bindStringOrNull(29, model.getKeyword());
    statement.bindLong(30, model.getValidTill());
    statement.bindLong(31, model.isDismissed() ? 1L : 0L);
    statement.bindLong(32, model.isViewed() ? 1L : 0L);
    statement.bindStringOrNull(33, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    statement.bindStringOrNull(34, model.getSource());
    statement.bindLong(35, model.getPriority());
    statement.bindStringOrNull(36, model.getTelephone());
    // This matches the row by its current id; an id that matches no row updates nothing.
    statement.bindLong(37, model.id);
  }

  /**
   * Object-valued columns are declared TEXT because their converters bind strings; booleans and
   * integer-backed fields are declared INTEGER.
   */
  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run against a database that already has the table without failing,
    // though an existing table keeps its old column set.
    return "CREATE TABLE IF NOT EXISTS `MeraEvent`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hashcode` INTEGER, `venueName` TEXT, `endDate` TEXT, `startDate` TEXT, `type` TEXT, `serverOrder` INTEGER, `videourl` TEXT, `refid` TEXT, `validityStartDate` TEXT, `validityEndDate` TEXT, `name` TEXT, `description` TEXT, `image` TEXT, `logo` TEXT, `alternateName` TEXT, `potentialAction` TEXT, `serverLocation` TEXT, `provider` TEXT, `serviceType` TEXT, `meta` TEXT, `intent` TEXT, `category` TEXT, `attributes` TEXT, `additionalProperties` TEXT, `intenticonId` INTEGER, `categoryId` INTEGER, `locationName` TEXT, `keyword` TEXT, `validTill` INTEGER, `isDismissed` INTEGER, `isViewed` INTEGER, `video` TEXT, `source` TEXT, `priority` INTEGER, `telephone` TEXT)";
  }

  /**
   * Leaves `id` out so SQLite assigns it; the 35 placeholders line up with bindToInsertStatement
   * when start is 0.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `MeraEvent`(`hashcode`,`venueName`,`endDate`,`startDate`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Includes `id`, giving 36 placeholders, and pairs with bindToStatement, which binds the id
   * first and then shifts the other columns by one.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `MeraEvent`(`id`,`hashcode`,`venueName`,`endDate`,`startDate`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * The column order here must match the positions 1 to 36 used in bindToUpdateStatement, with
   * placeholder 37 for the WHERE clause.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `MeraEvent` SET `id`=?,`hashcode`=?,`venueName`=?,`endDate`=?,`startDate`=?,`type`=?,`serverOrder`=?,`videourl`=?,`refid`=?,`validityStartDate`=?,`validityEndDate`=?,`name`=?,`description`=?,`image`=?,`logo`=?,`alternateName`=?,`potentialAction`=?,`serverLocation`=?,`provider`=?,`serviceType`=?,`meta`=?,`intent`=?,`category`=?,`attributes`=?,`additionalProperties`=?,`intenticonId`=?,`categoryId`=?,`locationName`=?,`keyword`=?,`validTill`=?,`isDismissed`=?,`isViewed`=?,`video`=?,`source`=?,`priority`=?,`telephone`=? WHERE `id`=?";
  }

  /**
   * Deletes by primary key only; the caller binds the model's id to the single placeholder.
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `MeraEvent` WHERE `id`=?";
  }

  /**
   * The auto-increment saver uses getAutoIncrementingId and exists() to choose between insert and
   * update, and calls updateAutoIncrement with the new row id after an insert.
   */
  @Override
  public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver<MeraEvent> createSingleModelSaver() {
    return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver();
  }

  /**
   * Maps a column name to its Property so callers can build queries from a name string; the switch
   * covers the same 36 columns as ALL_COLUMN_PROPERTIES.
   */
  @Override
  public final Property<?> getProperty(String columnName) {
    // quoteIfNeeded adds backticks when they are missing, so both "venueName" and "`venueName`"
    // reach the same case.
    String name = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`hashcode`": {
        return hashcode;
      }
      case "`venueName`": {
        return venueName;
      }
      case "`endDate`": {
        return endDate;
      }
      case "`startDate`": {
        return startDate;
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
        // The local String `name` above hides the static Property of the same name, so the field
        // is reached through `this`.
        return this.name;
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
      // Any name outside the 36 columns, for example one from another table, ends here instead of
      // returning null.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Fills an existing model from the cursor's current row, looking columns up by name, so the
   * projection's column order does not matter and a projection missing a column falls back to a
   * default.
   */
  public final void loadFromCursor(FlowCursor cursor, MeraEvent model) {
    // The OrDefault getters fall back to the cursor's default value when the column is absent from
    // the projection or NULL in the row.
    model.id = cursor.getLongOrDefault("id");
    model.hashcode = cursor.getIntOrDefault("hashcode");
    model.setVenueName(cursor.getStringOrDefault("venueName"));
    model.setEndDate(cursor.getStringOrDefault("endDate"));
    model.setStartDate(cursor.getStringOrDefault("startDate"));
    model.setType(cursor.getStringOrDefault("type"));
    model.setServerOrder(cursor.getLongOrDefault("serverOrder"));
    model.setVideourl(cursor.getStringOrDefault("videourl"));
    model.setRefid(cursor.getStringOrDefault("refid"));
    model.setValidityStartDate(cursor.getStringOrDefault("validityStartDate"));
    model.setValidityEndDate(cursor.getStringOrDefault("validityEndDate"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setDescription(cursor.getStringOrDefault("description"));

    // getColumnIndex returns -1 when the projection lacks the column; both that case and a NULL
    // cell take the else branch.
    int index_image = cursor.getColumnIndex("image");
    if(index_image != -1 && !cursor.isNull(index_image)) {
      model.setImage(typeConverterImageObjectConverter.getModelValue(cursor.getString(index_image)));
    } else {
      // The converter still runs on null, so the model receives whatever the converter produces
      // for null; the cast picks the String overload of getModelValue.
      model.setImage(typeConverterImageObjectConverter.getModelValue((String) null));
    }

    int index_logo = cursor.getColumnIndex("logo");
    if(index_logo != -1 && !cursor.isNull(index_logo)) {
      model.setLogo(typeConverterImageObjectConverter.getModelValue(cursor.getString(index_logo)));
    } else {
      model.setLogo(typeConverterImageObjectConverter.getModelValue((String) null));
    }

    model.setAlternateName(cursor.getStringOrDefault("alternateName"));

    // Same lookup pattern as `image`: a present, non-NULL cell is converted from its string, and
    // anything else is passed to the converter as null.
    int index_potentialAction = cursor.getColumnIndex("potentialAction");
    if(index_potentialAction != -1 && !cursor.isNull(index_potentialAction)) {
      model.setPotentialAction(typeConverterPotentialActionConverter.getModelValue(cursor.getString(index_potentialAction)));
    } else {
      model.setPotentialAction(typeConverterPotentialActionConverter.getModelValue((String) null));
    }

    int index_serverLocation = cursor.getColumnIndex("serverLocation");
    if(index_serverLocation != -1 && !cursor.isNull(index_serverLocation)) {
      model.setServerLocation(typeConverterServerLocationConverter.getModelValue(cursor.getString(index_serverLocation)));
    } else {
      model.setServerLocation(typeConverterServerLocationConverter.getModelValue((String) null));
    }

    int index_provider = cursor.getColumnIndex("provider");
    if(index_provider != -1 && !cursor.isNull(index_provider)) {
      model.setProvider(typeConverterProviderConverter.getModelValue(cursor.getString(index_provider)));
    } else {
      model.setProvider(typeConverterProviderConverter.getModelValue((String) null));
    }

    model.setServiceType(cursor.getStringOrDefault("serviceType"));

    int index_meta = cursor.getColumnIndex("meta");
    if(index_meta != -1 && !cursor.isNull(index_meta)) {
      model.setMeta(typeConverterMetaConverter.getModelValue(cursor.getString(index_meta)));
    } else {
      model.setMeta(typeConverterMetaConverter.getModelValue((String) null));
    }

    model.setIntent(cursor.getStringOrDefault("intent"));
    model.setCategory(cursor.getStringOrDefault("category"));

    int index_attributes = cursor.getColumnIndex("attributes");
    if(index_attributes != -1 && !cursor.isNull(index_attributes)) {
      model.setAttributes(typeConverterAttributesConverter.getModelValue(cursor.getString(index_attributes)));
    } else {
      model.setAttributes(typeConverterAttributesConverter.getModelValue((String) null));
    }

    int index_additionalProperties = cursor.getColumnIndex("additionalProperties");
    if(index_additionalProperties != -1 && !cursor.isNull(index_additionalProperties)) {
      model.setAdditionalProperties(typeConverterAdditionalPropertyConverter.getModelValue(cursor.getString(index_additionalProperties)));
    } else {
      model.setAdditionalProperties(typeConverterAdditionalPropertyConverter.getModelValue((String) null));
    }

    // Read with getIntOrDefault, the counterpart of the bindLong writes, so a value that fits in
    // an int round-trips unchanged.
    model.setIntenticonId(cursor.getIntOrDefault("intenticonId"));
    model.setCategoryId(cursor.getIntOrDefault("categoryId"));
    model.setLocationName(cursor.getStringOrDefault("locationName"));
    model.setKeyword(cursor.getStringOrDefault("keyword"));
    model.setValidTill(cursor.getLongOrDefault("validTill"));

    // These two booleans are read by index because a missing or NULL cell has to map to an
    // explicit false instead of a cursor default.
    int index_isDismissed = cursor.getColumnIndex("isDismissed");
    if(index_isDismissed != -1 && !cursor.isNull(index_isDismissed)) {
      // getBoolean reads the stored INTEGER, so a 1 written by the binders comes back as true.
      model.setDismissed(cursor.getBoolean(index_isDismissed));
    } else {
      // A missing column or NULL cell counts as false, the same state as a stored 0.
      model.setDismissed(false);
    }

    int index_isViewed = cursor.getColumnIndex("isViewed");
    if(index_isViewed != -1 && !cursor.isNull(index_isViewed)) {
      model.setViewed(cursor.getBoolean(index_isViewed));
    } else {
      model.setViewed(false);
    }

    // `video` is read back through the same SubjectOfConverter that the binders use to write it.
    int index_video = cursor.getColumnIndex("video");
    if(index_video != -1 && !cursor.isNull(index_video)) {
      model.setVideo(typeConverterSubjectOfConverter.getModelValue(cursor.getString(index_video)));
    } else {
      model.setVideo(typeConverterSubjectOfConverter.getModelValue((String) null));
    }

    model.setSource(cursor.getStringOrDefault("source"));
    model.setPriority(cursor.getIntOrDefault("priority"));
    model.setTelephone(cursor.getStringOrDefault("telephone"));
  }

  /**
   * A model whose id is 0 or negative is reported as absent without touching the database, so a
   * new unsaved MeraEvent leads the saver to insert it.
   */
  @Override
  public final boolean exists(MeraEvent model, DatabaseWrapper wrapper) {
    // Example: with id 0 the && stops at the first test and returns false; with id 42 it runs
    // SELECT COUNT(*) ... WHERE `id`=42 and returns true only if that row is present.
    return model.id > 0 && SQLite.selectCountOf().from(MeraEvent.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * exists() uses this single-column clause, which matches the `id` key that the update and delete
   * statements also use.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(MeraEvent model) {
    // A fresh group is built on each call, so each clause carries only the current model's id.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
