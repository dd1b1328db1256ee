/*
 * Maps the Humour model onto a SQLite table named Humour through the DBFlow library. It declares
 * one query property per column, supplies the SQL text for create, insert, update and delete,
 * copies model fields into prepared statements or ContentValues, and fills a model back from a
 * cursor row. Complex fields pass through converter instances held by the adapter: they become
 * TEXT on write and objects again on read, while booleans are stored as INTEGER 1 or 0. The id
 * column is an autoincrement key, so inserts leave it out, the new row id is written back through
 * updateAutoIncrement, and update, delete and exists all find the row by id. Every bind method
 * must keep its positions in step with the column order of the matching query string.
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
 * Static fields describe columns for building queries. Instance fields hold the converters, which
 * is why the converted properties look up the registered adapter instance through FlowManager
 * instead of creating converters of their own.
 */
public final class Humour_Table extends ModelAdapter {
  /**
   * Primary key column. getPrimaryConditionClause turns it into the where clause that exists uses
   * to locate a row.
   */
  public static final Property id = new Property(Humour.class, "id");

  /**
   * Bound from the public model field rather than a getter, and read back with getIntOrDefault, so
   * its Java type is expected to be an int.
   */
  public static final Property hashcode = new Property(Humour.class, "hashcode");

  public static final Property title = new Property(Humour.class, "title");

  public static final Property type = new Property(Humour.class, "type");

  /**
   * Stored as INTEGER; it is bound with bindLong and read back with getLongOrDefault, so it
   * round-trips as a long.
   */
  public static final Property serverOrder = new Property(Humour.class, "serverOrder");

  public static final Property videourl = new Property(Humour.class, "videourl");

  public static final Property refid = new Property(Humour.class, "refid");

  /**
   * Both validity dates are stored as TEXT exactly as the model gives them; nothing in this
   * adapter parses or checks their format.
   */
  public static final Property validityStartDate = new Property(Humour.class, "validityStartDate");

  public static final Property validityEndDate = new Property(Humour.class, "validityEndDate");

  public static final Property name = new Property(Humour.class, "name");

  public static final Property description = new Property(Humour.class, "description");

  /**
   * Type converted column; the getter always resolves this table's reusable converter instance.
   */
  public static final TypeConvertedProperty image = new TypeConvertedProperty(Humour.class, "image", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // The cast expects modelClass to be Humour so that FlowManager hands back this adapter. It
      // returns the same ImageObjectConverter field that the logo column uses.
      return ((Humour_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterImageObjectConverter;
    }
  });

  /**
   * Type converted column; the getter always resolves this table's reusable converter instance.
   */
  public static final TypeConvertedProperty logo = new TypeConvertedProperty(Humour.class, "logo", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // Shares the image column's converter field, so any change to that converter changes how
      // both columns are stored and read.
      return ((Humour_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterImageObjectConverter;
    }
  });

  public static final Property alternateName = new Property(Humour.class, "alternateName");

  /**
   * Type converted column; the getter always resolves this table's reusable converter instance.
   */
  public static final TypeConvertedProperty potentialAction = new TypeConvertedProperty(Humour.class, "potentialAction", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // Resolves the single PotentialActionConverter held by the registered adapter instance.
      return ((Humour_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterPotentialActionConverter;
    }
  });

  /**
   * Type converted column; the getter always resolves this table's reusable converter instance.
   */
  public static final TypeConvertedProperty serverLocation = new TypeConvertedProperty(Humour.class, "serverLocation", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Humour_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterServerLocationConverter;
    }
  });

  /**
   * Type converted column; the getter always resolves this table's reusable converter instance.
   */
  public static final TypeConvertedProperty provider = new TypeConvertedProperty(Humour.class, "provider", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Humour_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterProviderConverter;
    }
  });

  public static final Property serviceType = new Property(Humour.class, "serviceType");

  /**
   * Type converted column; the getter always resolves this table's reusable converter instance.
   */
  public static final TypeConvertedProperty meta = new TypeConvertedProperty(Humour.class, "meta", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Humour_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterMetaConverter;
    }
  });

  public static final Property intent = new Property(Humour.class, "intent");

  public static final Property category = new Property(Humour.class, "category");

  /**
   * Type converted column; the getter always resolves this table's reusable converter instance.
   */
  public static final TypeConvertedProperty attributes = new TypeConvertedProperty(Humour.class, "attributes", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Humour_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterAttributesConverter;
    }
  });

  /**
   * Type converted column; the getter always resolves this table's reusable converter instance.
   */
  public static final TypeConvertedProperty additionalProperties = new TypeConvertedProperty(Humour.class, "additionalProperties", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return ((Humour_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterAdditionalPropertyConverter;
    }
  });

  /**
   * Bound with bindLong but read back with getIntOrDefault, like categoryId and priority, so
   * values outside the int range would not survive a round trip.
   */
  public static final Property intenticonId = new Property(Humour.class, "intenticonId");

  public static final Property categoryId = new Property(Humour.class, "categoryId");

  public static final Property locationName = new Property(Humour.class, "locationName");

  public static final Property keyword = new Property(Humour.class, "keyword");

  /**
   * Stored as INTEGER and handled as a long on both write and read.
   */
  public static final Property validTill = new Property(Humour.class, "validTill");

  /**
   * Stored as INTEGER 1 for true and 0 for false; a NULL or absent column loads as false.
   */
  public static final Property isDismissed = new Property(Humour.class, "isDismissed");

  public static final Property isViewed = new Property(Humour.class, "isViewed");

  /**
   * Type converted column; the getter always resolves this table's reusable converter instance.
   */
  public static final TypeConvertedProperty video = new TypeConvertedProperty(Humour.class, "video", true, new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // The video column is converted by SubjectOfConverter, not by any video-specific converter.
      return ((Humour_Table) FlowManager.getInstanceAdapter(modelClass)).typeConverterSubjectOfConverter;
    }
  });

  public static final Property source = new Property(Humour.class, "source");

  public static final Property priority = new Property(Humour.class, "priority");

  public static final Property telephone = new Property(Humour.class, "telephone");

  /**
   * Order follows the CREATE TABLE column list, with id first. Adding a column means adding it
   * here, in getProperty, in every query string and in each bind and load method.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,hashcode,title,type,serverOrder,videourl,refid,validityStartDate,validityEndDate,name,description,image,logo,alternateName,potentialAction,serverLocation,provider,serviceType,meta,intent,category,attributes,additionalProperties,intenticonId,categoryId,locationName,keyword,validTill,isDismissed,isViewed,video,source,priority,telephone};

  /**
   * One converter instance per converter class, reused for every row. There are eight converter
   * fields for nine converted columns, because image and logo share the ImageObjectConverter.
   */
  private final MetaConverter typeConverterMetaConverter = new MetaConverter();

  private final AdditionalPropertyConverter typeConverterAdditionalPropertyConverter = new AdditionalPropertyConverter();

  private final ServerLocationConverter typeConverterServerLocationConverter = new ServerLocationConverter();

  private final AttributesConverter typeConverterAttributesConverter = new AttributesConverter();

  private final SubjectOfConverter typeConverterSubjectOfConverter = new SubjectOfConverter();

  private final PotentialActionConverter typeConverterPotentialActionConverter = new PotentialActionConverter();

  private final ProviderConverter typeConverterProviderConverter = new ProviderConverter();

  private final ImageObjectConverter typeConverterImageObjectConverter = new ImageObjectConverter();

  /**
   * The database definition is handed to ModelAdapter, which ties this table to its database.
   */
  public Humour_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseHolder) {
    super(databaseHolder);
  }

  @Override
  public final Class<Humour> getModelClass() {
    return Humour.class;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted so it can be placed straight into SQL text; the query strings below use the
    // same quoting.
    return "`Humour`";
  }

  public final IProperty[] getAllColumnProperties() {
    // Returns the shared static array itself, so any change a caller makes to the array is seen by
    // every later caller.
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Humour newInstance() {
    return new Humour();
  }

  /**
   * Each model is saved through a fresh com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver saver created by this table.
   */
  @Override
  public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver createSingleModelSaver() {
    // A new saver is created on each call. The autoincrement saver is the variant that writes the
    // id SQLite assigns back into the model after an insert.
    return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver();
  }

  @Override
  public final String getCreationQuery() {
    // Thirty-four columns in total: id is INTEGER PRIMARY KEY AUTOINCREMENT, converted objects and
    // strings are TEXT, and numbers and booleans are INTEGER. IF NOT EXISTS makes the statement a
    // no-op on a database that already has the table.
    return "CREATE TABLE IF NOT EXISTS `Humour`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hashcode` INTEGER, `title` TEXT, `type` TEXT, `serverOrder` INTEGER, `videourl` TEXT, `refid` TEXT, `validityStartDate` TEXT, `validityEndDate` TEXT, `name` TEXT, `description` TEXT, `image` TEXT, `logo` TEXT, `alternateName` TEXT, `potentialAction` TEXT, `serverLocation` TEXT, `provider` TEXT, `serviceType` TEXT, `meta` TEXT, `intent` TEXT, `category` TEXT, `attributes` TEXT, `additionalProperties` TEXT, `intenticonId` INTEGER, `categoryId` INTEGER, `locationName` TEXT, `keyword` TEXT, `validTill` INTEGER, `isDismissed` INTEGER, `isViewed` INTEGER, `video` TEXT, `source` TEXT, `priority` INTEGER, `telephone` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Thirty-three placeholders, one for each column except id, so SQLite picks the key.
    // bindToInsertStatement fills them when called with start 0.
    return "INSERT INTO `Humour`(`hashcode`,`title`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Thirty-four placeholders, including id. bindToStatement fills them by binding id at 1 and
    // shifting the rest of the columns by one.
    return "INSERT INTO `Humour`(`id`,`hashcode`,`title`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Thirty-five placeholders: thirty-four in the SET list and one more in the WHERE clause.
    // bindToUpdateStatement binds the model id at position 1 and again at position 35.
    return "UPDATE `Humour` SET `id`=?,`hashcode`=?,`title`=?,`type`=?,`serverOrder`=?,`videourl`=?,`refid`=?,`validityStartDate`=?,`validityEndDate`=?,`name`=?,`description`=?,`image`=?,`logo`=?,`alternateName`=?,`potentialAction`=?,`serverLocation`=?,`provider`=?,`serviceType`=?,`meta`=?,`intent`=?,`category`=?,`attributes`=?,`additionalProperties`=?,`intenticonId`=?,`categoryId`=?,`locationName`=?,`keyword`=?,`validTill`=?,`isDismissed`=?,`isViewed`=?,`video`=?,`source`=?,`priority`=?,`telephone`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Its single placeholder is filled by bindToDeleteStatement with the model id.
    return "DELETE FROM `Humour` WHERE `id`=?";
  }

  public final void updateAutoIncrement(Humour model, Number id) {
    // Receives the row id produced by an insert. longValue accepts any Number subtype, so an
    // Integer or a Long both store cleanly.
    model.id = id.longValue();
  }

  public final Number getAutoIncrementingId(Humour model) {
    // Boxes the primitive id, so an unsaved model reports 0 here rather than null.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Unquoted, unlike the backtick-quoted keys used in ContentValues and getProperty.
    return "id";
  }

  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks when they are missing, so both "title" and "`title`" reach the
    // case for "`title`". The switch therefore only lists quoted names.
    columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`hashcode`": {
        return hashcode;
      }
      case "`title`": {
        return title;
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
      default: {
        // An unknown name, such as a column from another table or a misspelling, throws instead of
        // returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Positions are start plus a fixed offset. With start 0, which matches the insert query,
   * hashcode goes to 1 and telephone to 33. With start 1, which bindToStatement uses, hashcode
   * goes to 2 and telephone to 34, leaving 1 for id.
   */
  public final void bindToInsertStatement(DatabaseStatement statement, Humour model,
      int start) {
    statement.bindLong(start + 1, model.hashcode);
    statement.bindStringOrNull(start + 2, model.getTitle());
    statement.bindStringOrNull(start + 3, model.getType());
    statement.bindLong(start + 4, model.getServerOrder());
    statement.bindStringOrNull(start + 5, model.getVideourl());
    statement.bindStringOrNull(start + 6, model.getRefid());
    statement.bindStringOrNull(start + 7, model.getValidityStartDate());
    statement.bindStringOrNull(start + 8, model.getValidityEndDate());
    statement.bindStringOrNull(start + 9, model.getName());
    statement.bindStringOrNull(start + 10, model.getDescription());
    // A converter is called only when the model value is non-null; a null field is bound as SQL
    // NULL, so converters never receive null on write.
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
    // Numeric getters are bound directly without a null check, so these columns never become SQL
    // NULL through this path.
    statement.bindLong(start + 23, model.getIntenticonId());
    statement.bindLong(start + 24, model.getCategoryId());
    statement.bindStringOrNull(start + 25, model.getLocationName());
    statement.bindStringOrNull(start + 26, model.getKeyword());
    statement.bindLong(start + 27, model.getValidTill());
    // Booleans become 1L or 0L because the columns are INTEGER; loadFromCursor reads them back
    // with getBoolean.
    statement.bindLong(start + 28, model.isDismissed() ? 1L : 0L);
    statement.bindLong(start + 29, model.isViewed() ? 1L : 0L);
    statement.bindStringOrNull(start + 30, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    statement.bindStringOrNull(start + 31, model.getSource());
    statement.bindLong(start + 32, model.getPriority());
    statement.bindStringOrNull(start + 33, model.getTelephone());
  }

  /**
   * Same columns and conversions as bindToInsertStatement, but keyed by backtick-quoted names and
   * without id, so an insert through these values lets SQLite assign the key.
   */
  public final void bindToInsertValues(ContentValues values, Humour model) {
    values.put("`hashcode`", model.hashcode);
    values.put("`title`", model.getTitle());
    values.put("`type`", model.getType());
    values.put("`serverOrder`", model.getServerOrder());
    values.put("`videourl`", model.getVideourl());
    values.put("`refid`", model.getRefid());
    values.put("`validityStartDate`", model.getValidityStartDate());
    values.put("`validityEndDate`", model.getValidityEndDate());
    values.put("`name`", model.getName());
    values.put("`description`", model.getDescription());
    // A null image leaves a null entry under its key rather than omitting the key, so the column
    // is written as NULL.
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
    // Boxed as Integer 1 or 0, the ContentValues counterpart of the 1L or 0L bound into
    // statements.
    values.put("`isDismissed`", model.isDismissed() ? 1 : 0);
    values.put("`isViewed`", model.isViewed() ? 1 : 0);
    values.put("`video`", model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    values.put("`source`", model.getSource());
    values.put("`priority`", model.getPriority());
    values.put("`telephone`", model.getTelephone());
  }

  public final void bindToContentValues(ContentValues values, Humour model) {
    // Adds the id first and then the other thirty-three columns, so these values carry the full
    // row, including its key.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  public final void bindToStatement(DatabaseStatement statement, Humour model) {
    // Position 1 takes the id. The shared insert binder then runs with start 1, so every other
    // column lands one place later than in a plain insert.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  public final void bindToUpdateStatement(DatabaseStatement statement, Humour model) {
    // Positions 2 to 34 repeat the insert column order shifted by one. If the SET list in the
    // update query changes, these numbers must change with it.
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.hashcode);
    statement.bindStringOrNull(3, model.getTitle());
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
    // Binds the WHERE placeholder with the same id as the SET list, so the row keeps its key and
    // only the row with that id changes.
    statement.bindLong(35, model.id);
  }

  public final void bindToDeleteStatement(DatabaseStatement statement, Humour model) {
    // Fills the single placeholder of the delete query.
    statement.bindLong(1, model.id);
  }

  /**
   * Each Object overload below casts and forwards to its typed counterpart; passing a model that
   * is not a Humour throws ClassCastException.
   */
  @Override
  public void updateAutoIncrement(Object model, Number id) {
    updateAutoIncrement((Humour) model, id);
  }

  @Override
  public Number getAutoIncrementingId(Object model) {
    return getAutoIncrementingId((Humour) model);
  }

  @Override
  public void bindToContentValues(ContentValues values, Object model) {
    bindToContentValues(values, (Humour) model);
  }

  @Override
  public void bindToInsertValues(ContentValues values, Object object) {
    bindToInsertValues(values, (Humour) object);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Object object, int start) {
    bindToInsertStatement(statement, (Humour) object, start);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, Object object) {
    bindToUpdateStatement(statement, (Humour) object);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, Object object) {
    bindToDeleteStatement(statement, (Humour) object);
  }

  @Override
  public void bindToStatement(DatabaseStatement statement, Object object) {
    bindToStatement(statement, (Humour) object);
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, Object model) {
    loadFromCursor(cursor, (Humour) model);
  }

  @Override
  public boolean exists(Object model, DatabaseWrapper wrapper) {
    return exists((Humour) model, wrapper);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(Object model) {
    return getPrimaryConditionClause((Humour) model);
  }

  /**
   * Reads by unquoted column name. The OrDefault helpers give 0 or null when a column is missing
   * from the cursor or holds NULL. For example, a query that selects only id and title leaves type
   * null and serverOrder 0.
   */
  public final void loadFromCursor(FlowCursor cursor, Humour model) {
    model.id = cursor.getLongOrDefault("id");
    model.hashcode = cursor.getIntOrDefault("hashcode");
    model.setTitle(cursor.getStringOrDefault("title"));
    model.setType(cursor.getStringOrDefault("type"));
    model.setServerOrder(cursor.getLongOrDefault("serverOrder"));
    model.setVideourl(cursor.getStringOrDefault("videourl"));
    model.setRefid(cursor.getStringOrDefault("refid"));
    model.setValidityStartDate(cursor.getStringOrDefault("validityStartDate"));
    model.setValidityEndDate(cursor.getStringOrDefault("validityEndDate"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setDescription(cursor.getStringOrDefault("description"));
    // getColumnIndex returns -1 when the column is not in the cursor. Both that case and a SQL
    // NULL pass null to getModelValue, so the converter decides what a missing value becomes on
    // the model.
    int index_image = cursor.getColumnIndex("image");
    if (index_image != -1 && !cursor.isNull(index_image)) {
      // The stored TEXT is passed to the converter unchanged; whether malformed text is accepted
      // or rejected depends on the converter's getModelValue.
      model.setImage(typeConverterImageObjectConverter.getModelValue(cursor.getString(index_image)));
    } else {
      model.setImage(typeConverterImageObjectConverter.getModelValue(null));
    }
    int index_logo = cursor.getColumnIndex("logo");
    if (index_logo != -1 && !cursor.isNull(index_logo)) {
      // Uses the same ImageObjectConverter as the image column, matching the write side.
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
    // Booleans are not read through an OrDefault helper. A missing or NULL column is set to false
    // explicitly, and any other value goes through getBoolean on the stored 1 or 0.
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
    // Same null handling as the other converted columns, through SubjectOfConverter.
    int index_video = cursor.getColumnIndex("video");
    if (index_video != -1 && !cursor.isNull(index_video)) {
      model.setVideo(typeConverterSubjectOfConverter.getModelValue(cursor.getString(index_video)));
    } else {
      model.setVideo(typeConverterSubjectOfConverter.getModelValue(null));
    }
    model.setSource(cursor.getStringOrDefault("source"));
    // Read as an int even though it is written with bindLong.
    model.setPriority(cursor.getIntOrDefault("priority"));
    model.setTelephone(cursor.getStringOrDefault("telephone"));
  }

  public final boolean exists(Humour model, DatabaseWrapper wrapper) {
    // An id of 0 or less returns false without touching the database. For example, a new Humour
    // whose id is still 0 before its first insert counts as not existing. Otherwise a count query
    // filtered by id reports whether a matching row is present.
    return model.id > 0 && SQLite.selectCountOf().from(Humour.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  public final OperatorGroup getPrimaryConditionClause(Humour model) {
    // The clause holds only the id equality, so rows are identified by their key alone, whatever
    // the other columns contain.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }
}
