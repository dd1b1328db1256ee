/*
 * Maps Thing objects to and from rows of the SQLite table `Thing` for the DBFlow library. The
 * static Property fields name each column for building queries. The type-converted ones find their
 * converter through the adapter instance that FlowManager holds for Thing. The bind methods
 * flatten a Thing into statement parameters or ContentValues, turning nested objects into text
 * with the converter fields, and loadFromCursor reverses this. The column order is shared by the
 * SQL strings, ALL_COLUMN_PROPERTIES and every bind method, so adding or moving a column means
 * changing all of them together.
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
 * One instance serves every Thing read or written through this database, so the converter fields
 * below are shared by all those calls.
 */
public final class Thing_Table extends ModelAdapter<Thing> {
  /**
   * Primary Key*
   * {@link Thing#id}
   */
  public static final Property id = new Property(Thing.class, "id");

  /**
   * {@link Thing#type}
   */
  public static final Property type = new Property(Thing.class, "type");

  /**
   * {@link Thing#serverOrder}
   */
  public static final Property serverOrder = new Property(Thing.class, "serverOrder");

  /**
   * {@link Thing#videourl}
   */
  public static final Property videourl = new Property(Thing.class, "videourl");

  /**
   * {@link Thing#refid}
   */
  public static final Property refid = new Property(Thing.class, "refid");

  /**
   * {@link Thing#validityStartDate}
   */
  public static final Property validityStartDate = new Property(Thing.class, "validityStartDate");

  /**
   * {@link Thing#validityEndDate}
   */
  public static final Property validityEndDate = new Property(Thing.class, "validityEndDate");

  /**
   * {@link Thing#name}
   */
  public static final Property name = new Property(Thing.class, "name");

  /**
   * {@link Thing#description}
   */
  public static final Property description = new Property(Thing.class, "description");

  /**
   * {@link Thing#image}
   */
  public static final TypeConvertedProperty image = new TypeConvertedProperty(Thing.class, "image", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // The property holds no converter of its own: on each lookup it casts the adapter
          // FlowManager has for modelClass to Thing_Table and reads its instance field. The cast
          // only holds when modelClass is Thing, so this getter must not be reused for another
          // table.
          return ((Thing_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterImageObjectConverter;
        }
      });

  /**
   * {@link Thing#logo}
   */
  public static final TypeConvertedProperty logo = new TypeConvertedProperty(Thing.class, "logo", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // Logo shares the image converter instance, so both columns hold text in the same
          // encoding and a change to ImageObjectConverter affects both.
          return ((Thing_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterImageObjectConverter;
        }
      });

  /**
   * {@link Thing#alternateName}
   */
  public static final Property alternateName = new Property(Thing.class, "alternateName");

  /**
   * {@link Thing#potentialAction}
   */
  public static final TypeConvertedProperty potentialAction = new TypeConvertedProperty(Thing.class, "potentialAction", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // Works like the image getter, but reads the PotentialActionConverter field instead.
          return ((Thing_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterPotentialActionConverter;
        }
      });

  /**
   * {@link Thing#serverLocation}
   */
  public static final TypeConvertedProperty serverLocation = new TypeConvertedProperty(Thing.class, "serverLocation", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // Reads the ServerLocationConverter field through the same instance lookup as the other
          // converted columns.
          return ((Thing_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterServerLocationConverter;
        }
      });

  /**
   * {@link Thing#provider}
   */
  public static final TypeConvertedProperty provider = new TypeConvertedProperty(Thing.class, "provider", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // Reads the ProviderConverter field through the same instance lookup as the other
          // converted columns.
          return ((Thing_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterProviderConverter;
        }
      });

  /**
   * {@link Thing#serviceType}
   */
  public static final Property serviceType = new Property(Thing.class, "serviceType");

  /**
   * {@link Thing#meta}
   */
  public static final TypeConvertedProperty meta = new TypeConvertedProperty(Thing.class, "meta", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // Reads the MetaConverter field through the same instance lookup as the other converted
          // columns.
          return ((Thing_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterMetaConverter;
        }
      });

  /**
   * {@link Thing#intent}
   */
  public static final Property intent = new Property(Thing.class, "intent");

  /**
   * {@link Thing#category}
   */
  public static final Property category = new Property(Thing.class, "category");

  /**
   * {@link Thing#attributes}
   */
  public static final TypeConvertedProperty attributes = new TypeConvertedProperty(Thing.class, "attributes", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // Reads the AttributesConverter field through the same instance lookup as the other
          // converted columns.
          return ((Thing_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterAttributesConverter;
        }
      });

  /**
   * {@link Thing#additionalProperties}
   */
  public static final TypeConvertedProperty additionalProperties = new TypeConvertedProperty(Thing.class, "additionalProperties", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // The field name is singular, AdditionalPropertyConverter, while the column is
          // additionalProperties, so the two names must be matched by hand.
          return ((Thing_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterAdditionalPropertyConverter;
        }
      });

  /**
   * {@link Thing#intenticonId}
   */
  public static final Property intenticonId = new Property(Thing.class, "intenticonId");

  /**
   * {@link Thing#categoryId}
   */
  public static final Property categoryId = new Property(Thing.class, "categoryId");

  /**
   * {@link Thing#locationName}
   */
  public static final Property locationName = new Property(Thing.class, "locationName");

  /**
   * {@link Thing#keyword}
   */
  public static final Property keyword = new Property(Thing.class, "keyword");

  /**
   * {@link Thing#validTill}
   */
  public static final Property validTill = new Property(Thing.class, "validTill");

  /**
   * {@link Thing#isDismissed}
   */
  public static final Property isDismissed = new Property(Thing.class, "isDismissed");

  /**
   * {@link Thing#isViewed}
   */
  public static final Property isViewed = new Property(Thing.class, "isViewed");

  /**
   * {@link Thing#hashcode}
   */
  public static final Property hashcode = new Property(Thing.class, "hashcode");

  /**
   * {@link Thing#video}
   */
  public static final TypeConvertedProperty video = new TypeConvertedProperty(Thing.class, "video", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // The video column pairs with SubjectOfConverter, not with a converter named after
          // video. It is separate from the plain-text videourl column.
          return ((Thing_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterSubjectOfConverter;
        }
      });

  /**
   * {@link Thing#source}
   */
  public static final Property source = new Property(Thing.class, "source");

  /**
   * {@link Thing#priority}
   */
  public static final Property priority = new Property(Thing.class, "priority");

  /**
   * {@link Thing#telephone}
   */
  public static final Property telephone = new Property(Thing.class, "telephone");

  /**
   * The 33 entries follow the same order as the CREATE statement, with id first. Callers that
   * select every column depend on this array being complete when a column is added.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,type,serverOrder,videourl,refid,validityStartDate,validityEndDate,name,description,image,logo,alternateName,potentialAction,serverLocation,provider,serviceType,meta,intent,category,attributes,additionalProperties,intenticonId,categoryId,locationName,keyword,validTill,isDismissed,isViewed,hashcode,video,source,priority,telephone};

  /**
   * The converters are built once per adapter and reused for every bind and every load. Any state
   * a converter keeps is therefore shared across all Thing rows.
   */
  private final MetaConverter typeConverterMetaConverter = new MetaConverter();

  private final AdditionalPropertyConverter typeConverterAdditionalPropertyConverter = new AdditionalPropertyConverter();

  private final ServerLocationConverter typeConverterServerLocationConverter = new ServerLocationConverter();

  private final AttributesConverter typeConverterAttributesConverter = new AttributesConverter();

  private final SubjectOfConverter typeConverterSubjectOfConverter = new SubjectOfConverter();

  private final PotentialActionConverter typeConverterPotentialActionConverter = new PotentialActionConverter();

  private final ProviderConverter typeConverterProviderConverter = new ProviderConverter();

  /**
   * This single instance serves both image and logo. It is the field that the image and logo
   * property getters reach through the cast adapter.
   */
  private final ImageObjectConverter typeConverterImageObjectConverter = new ImageObjectConverter();

  /**
   * The holder is the database definition that this table belongs to. It is passed up so the base
   * adapter can reach that database.
   */
  public Thing_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition holder) {
    super(holder);
  }

  @Override
  public final String getTableName() {
    // The backticks are part of the returned name, so callers can place it into SQL as is.
    return "`Thing`";
  }

  public final Property getProperty(String columnName) {
    // Quoting first lets both bare and quoted names match. For example, "name" becomes "`name`"
    // and hits the case below, and "`name`" passes through unchanged.
    columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
    // The cases are in no column order; only the string match matters, so a new column needs its
    // own case here.
    switch (columnName) {
      case "`serviceType`": {
        return serviceType;
      }
      case "`serverLocation`": {
        return serverLocation;
      }
      case "`image`": {
        return image;
      }
      case "`isViewed`": {
        return isViewed;
      }
      case "`refid`": {
        return refid;
      }
      case "`validityEndDate`": {
        return validityEndDate;
      }
      case "`alternateName`": {
        return alternateName;
      }
      case "`video`": {
        return video;
      }
      case "`logo`": {
        return logo;
      }
      case "`meta`": {
        return meta;
      }
      case "`name`": {
        return name;
      }
      case "`type`": {
        return type;
      }
      case "`hashcode`": {
        return hashcode;
      }
      case "`keyword`": {
        return keyword;
      }
      case "`attributes`": {
        return attributes;
      }
      case "`validTill`": {
        return validTill;
      }
      case "`intenticonId`": {
        return intenticonId;
      }
      case "`serverOrder`": {
        return serverOrder;
      }
      case "`videourl`": {
        return videourl;
      }
      case "`category`": {
        return category;
      }
      case "`description`": {
        return description;
      }
      case "`id`": {
        return id;
      }
      case "`additionalProperties`": {
        return additionalProperties;
      }
      case "`isDismissed`": {
        return isDismissed;
      }
      case "`priority`": {
        return priority;
      }
      case "`categoryId`": {
        return categoryId;
      }
      case "`locationName`": {
        return locationName;
      }
      case "`validityStartDate`": {
        return validityStartDate;
      }
      case "`intent`": {
        return intent;
      }
      case "`potentialAction`": {
        return potentialAction;
      }
      case "`provider`": {
        return provider;
      }
      case "`source`": {
        return source;
      }
      case "`telephone`": {
        return telephone;
      }
      default:
      // A name that matches no column of this table, such as one from another table, ends here
      // instead of returning null.
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // The name is returned without backticks, unlike getTableName. It marks id as the column the
    // database fills.
    return "id";
  }

  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Thing model, int start) {
    // start shifts every index. With start 0 the type lands at index 1 and matches the insert
    // query without id. bindToStatement passes 1, so the type lands at index 2 after id. The fixed
    // offsets 1 to 32 must stay in the insert column order.
    statement.bindStringOrNull(start + 1, model.getType());
    // serverOrder is bound as a long and is never null, so a value the caller never set is still
    // stored, as zero.
    statement.bindLong(start + 2, model.getServerOrder());
    statement.bindStringOrNull(start + 3, model.getVideourl());
    statement.bindStringOrNull(start + 4, model.getRefid());
    statement.bindStringOrNull(start + 5, model.getValidityStartDate());
    statement.bindStringOrNull(start + 6, model.getValidityEndDate());
    statement.bindStringOrNull(start + 7, model.getName());
    statement.bindStringOrNull(start + 8, model.getDescription());
    // A null image binds SQL NULL without calling the converter. Otherwise the converter's string
    // result is stored in the TEXT column.
    statement.bindStringOrNull(start + 9, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
    // Logo is encoded by the same converter instance as image.
    statement.bindStringOrNull(start + 10, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
    statement.bindStringOrNull(start + 11, model.getAlternateName());
    statement.bindStringOrNull(start + 12, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
    statement.bindStringOrNull(start + 13, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
    statement.bindStringOrNull(start + 14, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
    statement.bindStringOrNull(start + 15, model.getServiceType());
    statement.bindStringOrNull(start + 16, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
    statement.bindStringOrNull(start + 17, model.getIntent());
    statement.bindStringOrNull(start + 18, model.getCategory());
    statement.bindStringOrNull(start + 19, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
    statement.bindStringOrNull(start + 20, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
    // The category and icon ids are bound as longs, and loadFromCursor later reads them back with
    // getIntOrDefault.
    statement.bindLong(start + 21, model.getIntenticonId());
    statement.bindLong(start + 22, model.getCategoryId());
    statement.bindStringOrNull(start + 23, model.getLocationName());
    statement.bindStringOrNull(start + 24, model.getKeyword());
    statement.bindLong(start + 25, model.getValidTill());
    // Booleans are stored as 1 or 0 in INTEGER columns. loadFromCursor turns them back with
    // cursor.getBoolean.
    statement.bindLong(start + 26, model.isDismissed() ? 1L : 0L);
    statement.bindLong(start + 27, model.isViewed() ? 1L : 0L);
    // hashcode is read from the field directly rather than through a getter, and loadFromCursor
    // writes the field the same way.
    statement.bindLong(start + 28, model.hashcode);
    statement.bindStringOrNull(start + 29, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    statement.bindStringOrNull(start + 30, model.getSource());
    statement.bindLong(start + 31, model.getPriority());
    // Offset 32 is the last one. The insert query's 32 placeholders match this count exactly.
    statement.bindStringOrNull(start + 32, model.getTelephone());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, Thing model) {
    // Only this path writes the id key. bindToInsertValues leaves it out so that an insert through
    // ContentValues lets the database assign the key.
    contentValues.put("`id`", model.id);
    bindToInsertValues(contentValues, model);
  }

  /**
   * The keys carry backticks to match the quoted column names used everywhere else in this
   * adapter.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, Thing model) {
    contentValues.put("`type`", model.getType());
    contentValues.put("`serverOrder`", model.getServerOrder());
    contentValues.put("`videourl`", model.getVideourl());
    contentValues.put("`refid`", model.getRefid());
    contentValues.put("`validityStartDate`", model.getValidityStartDate());
    contentValues.put("`validityEndDate`", model.getValidityEndDate());
    contentValues.put("`name`", model.getName());
    contentValues.put("`description`", model.getDescription());
    // As in the statement binding, a null nested object is stored as a null value and never
    // reaches the converter.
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
    // Booleans go in as int 1 or 0, the same encoding the statement binders use.
    contentValues.put("`isDismissed`", model.isDismissed() ? 1 : 0);
    contentValues.put("`isViewed`", model.isViewed() ? 1 : 0);
    contentValues.put("`hashcode`", model.hashcode);
    contentValues.put("`video`", model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    contentValues.put("`source`", model.getSource());
    contentValues.put("`priority`", model.getPriority());
    contentValues.put("`telephone`", model.getTelephone());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Thing model) {
    // This pairs with the compiled insert, whose first placeholder is id. Passing start 1 moves
    // the other 32 values to indexes 2 to 33.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Thing model) {
    // Index 1 feeds "SET `id`=?" and index 34 feeds "WHERE `id`=?". Both take model.id, so the
    // update matches the row by its key and writes the same key back.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.getType());
    statement.bindLong(3, model.getServerOrder());
    statement.bindStringOrNull(4, model.getVideourl());
    statement.bindStringOrNull(5, model.getRefid());
    statement.bindStringOrNull(6, model.getValidityStartDate());
    statement.bindStringOrNull(7, model.getValidityEndDate());
    statement.bindStringOrNull(8, model.getName());
    statement.bindStringOrNull(9, model.getDescription());
    // From index 2 to 33 the order repeats bindToInsertStatement with start 1. A column added
    // there must be added here at the matching index too.
    statement.bindStringOrNull(10, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
    statement.bindStringOrNull(11, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
    statement.bindStringOrNull(12, model.getAlternateName());
    statement.bindStringOrNull(13, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
    statement.bindStringOrNull(14, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
    statement.bindStringOrNull(15, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
    statement.bindStringOrNull(16, model.getServiceType());
    statement.bindStringOrNull(17, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
    statement.bindStringOrNull(18, model.getIntent());
    statement.bindStringOrNull(19, model.getCategory());
    statement.bindStringOrNull(20, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
    statement.bindStringOrNull(21, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
    statement.bindLong(22, model.getIntenticonId());
    statement.bindLong(23, model.getCategoryId());
    statement.bindStringOrNull(24, model.getLocationName());
    statement.bindStringOrNull(25, model.getKeyword());
    statement.bindLong(26, model.getValidTill());
    statement.bindLong(27, model.isDismissed() ? 1L : 0L);
    statement.bindLong(28, model.isViewed() ? 1L : 0L);
    statement.bindLong(29, model.hashcode);
    statement.bindStringOrNull(30, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    statement.bindStringOrNull(31, model.getSource());
    statement.bindLong(32, model.getPriority());
    statement.bindStringOrNull(33, model.getTelephone());
    // This binds the WHERE parameter. Without it the update statement's last placeholder would
    // stay unbound.
    statement.bindLong(34, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Thing model) {
    // The single placeholder of the delete query, so the delete removes only the row whose id
    // equals the model's id.
    statement.bindLong(1, model.id);
  }

  @Override
  public final void updateAutoIncrement(Thing model, Number id) {
    // id is the key the database produced for the new row. Storing it lets exists, update and
    // delete find that row afterwards.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(Thing model) {
    // This returns the primitive id boxed. A model never saved still reports its default value.
    return model.id;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // It has 33 columns and 33 placeholders, id included. This is the query that bindToStatement
    // fills.
    return "INSERT INTO `Thing`(`id`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`hashcode`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Every converted object column is TEXT, and booleans and counters are INTEGER. AUTOINCREMENT
    // on id stops SQLite from reusing ids of deleted rows.
    return "CREATE TABLE IF NOT EXISTS `Thing`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT, `serverOrder` INTEGER, `videourl` TEXT, `refid` TEXT, `validityStartDate` TEXT, `validityEndDate` TEXT, `name` TEXT, `description` TEXT, `image` TEXT, `logo` TEXT, `alternateName` TEXT, `potentialAction` TEXT, `serverLocation` TEXT, `provider` TEXT, `serviceType` TEXT, `meta` TEXT, `intent` TEXT, `category` TEXT, `attributes` TEXT, `additionalProperties` TEXT, `intenticonId` INTEGER, `categoryId` INTEGER, `locationName` TEXT, `keyword` TEXT, `validTill` INTEGER, `isDismissed` INTEGER, `isViewed` INTEGER, `hashcode` INTEGER, `video` TEXT, `source` TEXT, `priority` INTEGER, `telephone` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Deletion matches on the key alone, so the other field values of the model play no part in
    // it.
    return "DELETE FROM `Thing` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // It has 32 placeholders and no id, so AUTOINCREMENT assigns the key. The rows it writes pair
    // with bindToInsertStatement at start 0.
    return "INSERT INTO `Thing`(`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`hashcode`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // It has 34 placeholders: 33 in SET, id included, plus the id in WHERE, in the order
    // bindToUpdateStatement fills.
    return "UPDATE `Thing` SET `id`=?,`type`=?,`serverOrder`=?,`videourl`=?,`refid`=?,`validityStartDate`=?,`validityEndDate`=?,`name`=?,`description`=?,`image`=?,`logo`=?,`alternateName`=?,`potentialAction`=?,`serverLocation`=?,`provider`=?,`serviceType`=?,`meta`=?,`intent`=?,`category`=?,`attributes`=?,`additionalProperties`=?,`intenticonId`=?,`categoryId`=?,`locationName`=?,`keyword`=?,`validTill`=?,`isDismissed`=?,`isViewed`=?,`hashcode`=?,`video`=?,`source`=?,`priority`=?,`telephone`=? WHERE `id`=?";
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver createSingleModelSaver() {
    // The saver is chosen to match the autoincrement key declared by getAutoIncrementingColumnName
    // and updateAutoIncrement.
    return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver();
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Thing model) {
    // The columns are looked up by name, so a cursor over only some columns still loads. Missing
    // or NULL columns take the cursor's default value instead of failing.
    model.id = cursor.getLongOrDefault("id");
    model.setType(cursor.getStringOrDefault("type"));
    model.setServerOrder(cursor.getLongOrDefault("serverOrder"));
    model.setVideourl(cursor.getStringOrDefault("videourl"));
    model.setRefid(cursor.getStringOrDefault("refid"));
    model.setValidityStartDate(cursor.getStringOrDefault("validityStartDate"));
    model.setValidityEndDate(cursor.getStringOrDefault("validityEndDate"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setDescription(cursor.getStringOrDefault("description"));
    // getColumnIndex returns -1 when the column is absent. That case and a NULL value both take
    // the else branch.
    int index_Image= cursor.getColumnIndex("image");
    if (index_Image != -1 && !cursor.isNull(index_Image)) {
      model.setImage( typeConverterImageObjectConverter.getModelValue(cursor.getString(index_Image)));
    } else {
      // Instead of setting null directly, the converter is given null, so it decides what an
      // absent image becomes on the model.
      model.setImage(typeConverterImageObjectConverter.getModelValue(null));
    }
    int index_Logo= cursor.getColumnIndex("logo");
    if (index_Logo != -1 && !cursor.isNull(index_Logo)) {
      model.setLogo( typeConverterImageObjectConverter.getModelValue(cursor.getString(index_Logo)));
    } else {
      model.setLogo(typeConverterImageObjectConverter.getModelValue(null));
    }
    model.setAlternateName(cursor.getStringOrDefault("alternateName"));
    int index_PotentialAction= cursor.getColumnIndex("potentialAction");
    // Only a present, non-NULL column is decoded from its stored string. The same rule repeats for
    // every converted column below.
    if (index_PotentialAction != -1 && !cursor.isNull(index_PotentialAction)) {
      model.setPotentialAction( typeConverterPotentialActionConverter.getModelValue(cursor.getString(index_PotentialAction)));
    } else {
      model.setPotentialAction(typeConverterPotentialActionConverter.getModelValue(null));
    }
    int index_ServerLocation= cursor.getColumnIndex("serverLocation");
    if (index_ServerLocation != -1 && !cursor.isNull(index_ServerLocation)) {
      model.setServerLocation( typeConverterServerLocationConverter.getModelValue(cursor.getString(index_ServerLocation)));
    } else {
      model.setServerLocation(typeConverterServerLocationConverter.getModelValue(null));
    }
    int index_Provider= cursor.getColumnIndex("provider");
    if (index_Provider != -1 && !cursor.isNull(index_Provider)) {
      model.setProvider( typeConverterProviderConverter.getModelValue(cursor.getString(index_Provider)));
    } else {
      model.setProvider(typeConverterProviderConverter.getModelValue(null));
    }
    model.setServiceType(cursor.getStringOrDefault("serviceType"));
    int index_Meta= cursor.getColumnIndex("meta");
    if (index_Meta != -1 && !cursor.isNull(index_Meta)) {
      model.setMeta( typeConverterMetaConverter.getModelValue(cursor.getString(index_Meta)));
    } else {
      model.setMeta(typeConverterMetaConverter.getModelValue(null));
    }
    model.setIntent(cursor.getStringOrDefault("intent"));
    model.setCategory(cursor.getStringOrDefault("category"));
    int index_Attributes= cursor.getColumnIndex("attributes");
    if (index_Attributes != -1 && !cursor.isNull(index_Attributes)) {
      model.setAttributes( typeConverterAttributesConverter.getModelValue(cursor.getString(index_Attributes)));
    } else {
      model.setAttributes(typeConverterAttributesConverter.getModelValue(null));
    }
    int index_AdditionalProperties= cursor.getColumnIndex("additionalProperties");
    if (index_AdditionalProperties != -1 && !cursor.isNull(index_AdditionalProperties)) {
      model.setAdditionalProperties( typeConverterAdditionalPropertyConverter.getModelValue(cursor.getString(index_AdditionalProperties)));
    } else {
      model.setAdditionalProperties(typeConverterAdditionalPropertyConverter.getModelValue(null));
    }
    // The two ids are read as ints even though they were bound as longs. A stored value outside
    // the int range would not come back unchanged.
    model.setIntenticonId(cursor.getIntOrDefault("intenticonId"));
    model.setCategoryId(cursor.getIntOrDefault("categoryId"));
    model.setLocationName(cursor.getStringOrDefault("locationName"));
    model.setKeyword(cursor.getStringOrDefault("keyword"));
    model.setValidTill(cursor.getLongOrDefault("validTill"));
    // Absent or NULL columns fall back to false. A stored nonzero value reads as true, so the 1
    // written by the binders comes back true.
    int index_IsDismissed= cursor.getColumnIndex("isDismissed");
    if (index_IsDismissed != -1 && !cursor.isNull(index_IsDismissed)) {
      model.setDismissed( cursor.getBoolean(index_IsDismissed) );
    } else {
      model.setDismissed( false);
    }
    int index_IsViewed= cursor.getColumnIndex("isViewed");
    if (index_IsViewed != -1 && !cursor.isNull(index_IsViewed)) {
      model.setViewed( cursor.getBoolean(index_IsViewed) );
    } else {
      model.setViewed( false);
    }
    // The field is set directly, mirroring how the bind methods read it.
    model.hashcode = cursor.getIntOrDefault("hashcode");
    int index_Video= cursor.getColumnIndex("video");
    if (index_Video != -1 && !cursor.isNull(index_Video)) {
      // The SubjectOfConverter decodes the video text. As with the other objects, a missing column
      // still passes null to the converter.
      model.setVideo( typeConverterSubjectOfConverter.getModelValue(cursor.getString(index_Video)));
    } else {
      model.setVideo(typeConverterSubjectOfConverter.getModelValue(null));
    }
    model.setSource(cursor.getStringOrDefault("source"));
    model.setPriority(cursor.getIntOrDefault("priority"));
    model.setTelephone(cursor.getStringOrDefault("telephone"));
  }

  @Override
  public final boolean exists(Thing model, DatabaseWrapper wrapper) {
    // An id of 0 or less means the database never assigned a key, because autoincrement keys start
    // at 1, so the method returns false without querying. Otherwise it counts rows with that id;
    // for example, id 7 is true only if a row with id 7 is there.
    return model.id > 0 && SQLite.selectCountOf().from(Thing.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Thing model) {
    // The clause holds a single condition on id. The same condition drives exists, and it must
    // change if the primary key ever changes.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final Class<Thing> getModelClass() {
    return Thing.class;
  }

  @Override
  public final Thing newInstance() {
    // The result is a blank Thing that callers can fill, for example through loadFromCursor, which
    // sets every column it finds.
    return new Thing();
  }
}
