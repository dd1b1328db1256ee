/*
 * Maps WeatherForecast objects to rows of one SQLite table and back, through DBFlow's ModelAdapter
 * contract. The static Property fields name each column for typed queries. The nine private
 * converter instances turn the compound values (temperature, image and logo, potential action,
 * server location, provider, meta, attributes, additional properties, video) into TEXT and back.
 * Inserts come in two forms: one leaves id out so SQLite assigns it, and one binds id first and
 * then reuses the same per-column binding shifted by one. Updates, deletes and the existence check
 * key rows by id alone. Reads go through loadFromCursor by column name. Column order must agree
 * across the creation query, the insert and update queries, ALL_COLUMN_PROPERTIES and every bind
 * method.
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
import com.priroto.discoveryengine.store.typeconverters.TemperatureConverter;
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

import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class WeatherForecast_Table extends ModelAdapter<WeatherForecast> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(WeatherForecast.class, "id");

  /**
   * Read and written through the model's field directly rather than a getter, in both the bind
   * methods and loadFromCursor. It is stored as INTEGER through bindLong.
   */
  public static final Property<Integer> hashcode = new Property<>(WeatherForecast.class, "hashcode");

  /**
   * Stored as TEXT exactly as the model holds it. No parsing or formatting of the date happens
   * here.
   */
  public static final Property<String> currentdate = new Property<>(WeatherForecast.class, "currentdate");

  /**
   * TypeConverter :com.priroto.discoveryengine.store.typeconverters.TemperatureConverter
   */
  public static final TypeConvertedProperty<String, Temperature> temperature = new TypeConvertedProperty<>(WeatherForecast.class, "temperature", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // Looks up whatever adapter FlowManager has registered for modelClass and casts it to
          // WeatherForecast_Table to reach its private converter instance. If that adapter is of
          // another class, the cast throws ClassCastException. The same lookup pattern recurs in
          // each converted property below.
          return ((WeatherForecast_Table) FlowManager.getModelAdapter(modelClass)).typeConverterTemperatureConverter;
        }
      });

  public static final Property<String> type = new Property<>(WeatherForecast.class, "type");

  /**
   * Stored as INTEGER. Both insert and update bind it with bindLong from the getter's value.
   */
  public static final Property<Long> serverOrder = new Property<>(WeatherForecast.class, "serverOrder");

  public static final Property<String> videourl = new Property<>(WeatherForecast.class, "videourl");

  public static final Property<String> refid = new Property<>(WeatherForecast.class, "refid");

  public static final Property<String> validityStartDate = new Property<>(WeatherForecast.class, "validityStartDate");

  public static final Property<String> validityEndDate = new Property<>(WeatherForecast.class, "validityEndDate");

  public static final Property<String> name = new Property<>(WeatherForecast.class, "name");

  public static final Property<String> description = new Property<>(WeatherForecast.class, "description");

  /**
   * TypeConverter :com.priroto.discoveryengine.store.typeconverters.ImageObjectConverter
   */
  public static final TypeConvertedProperty<String, ImageObject> image = new TypeConvertedProperty<>(WeatherForecast.class, "image", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // Resolves to the same ImageObjectConverter instance that the logo property uses,
          // because one converter field serves both image columns.
          return ((WeatherForecast_Table) FlowManager.getModelAdapter(modelClass)).typeConverterImageObjectConverter;
        }
      });

  /**
   * TypeConverter :com.priroto.discoveryengine.store.typeconverters.ImageObjectConverter
   */
  public static final TypeConvertedProperty<String, ImageObject> logo = new TypeConvertedProperty<>(WeatherForecast.class, "logo", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          // Shares typeConverterImageObjectConverter with image. Any change to how that converter
          // encodes values affects both the image and logo columns at once.
          return ((WeatherForecast_Table) FlowManager.getModelAdapter(modelClass)).typeConverterImageObjectConverter;
        }
      });

  public static final Property<String> alternateName = new Property<>(WeatherForecast.class, "alternateName");

  /**
   * TypeConverter :com.priroto.discoveryengine.store.typeconverters.PotentialActionConverter
   */
  public static final TypeConvertedProperty<String, PotentialAction> potentialAction = new TypeConvertedProperty<>(WeatherForecast.class, "potentialAction", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((WeatherForecast_Table) FlowManager.getModelAdapter(modelClass)).typeConverterPotentialActionConverter;
        }
      });

  /**
   * TypeConverter :com.priroto.discoveryengine.store.typeconverters.ServerLocationConverter
   */
  public static final TypeConvertedProperty<String, ServerLocation> serverLocation = new TypeConvertedProperty<>(WeatherForecast.class, "serverLocation", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((WeatherForecast_Table) FlowManager.getModelAdapter(modelClass)).typeConverterServerLocationConverter;
        }
      });

  /**
   * TypeConverter :com.priroto.discoveryengine.store.typeconverters.ProviderConverter
   */
  public static final TypeConvertedProperty<String, Provider> provider = new TypeConvertedProperty<>(WeatherForecast.class, "provider", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((WeatherForecast_Table) FlowManager.getModelAdapter(modelClass)).typeConverterProviderConverter;
        }
      });

  public static final Property<String> serviceType = new Property<>(WeatherForecast.class, "serviceType");

  /**
   * TypeConverter :com.priroto.discoveryengine.store.typeconverters.MetaConverter
   */
  public static final TypeConvertedProperty<String, Meta> meta = new TypeConvertedProperty<>(WeatherForecast.class, "meta", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((WeatherForecast_Table) FlowManager.getModelAdapter(modelClass)).typeConverterMetaConverter;
        }
      });

  public static final Property<String> intent = new Property<>(WeatherForecast.class, "intent");

  public static final Property<String> category = new Property<>(WeatherForecast.class, "category");

  /**
   * TypeConverter :com.priroto.discoveryengine.store.typeconverters.AttributesConverter
   */
  public static final TypeConvertedProperty<String, AttributesListMap> attributes = new TypeConvertedProperty<>(WeatherForecast.class, "attributes", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((WeatherForecast_Table) FlowManager.getModelAdapter(modelClass)).typeConverterAttributesConverter;
        }
      });

  /**
   * TypeConverter :com.priroto.discoveryengine.store.typeconverters.AdditionalPropertyConverter
   */
  public static final TypeConvertedProperty<String, AdditionalProperty> additionalProperties = new TypeConvertedProperty<>(WeatherForecast.class, "additionalProperties", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((WeatherForecast_Table) FlowManager.getModelAdapter(modelClass)).typeConverterAdditionalPropertyConverter;
        }
      });

  /**
   * Stored as INTEGER via bindLong, and read back with getIntOrDefault.
   */
  public static final Property<Integer> intenticonId = new Property<>(WeatherForecast.class, "intenticonId");

  /**
   * Stored as INTEGER via bindLong, and read back with getIntOrDefault, like intenticonId.
   */
  public static final Property<Integer> categoryId = new Property<>(WeatherForecast.class, "categoryId");

  public static final Property<String> locationName = new Property<>(WeatherForecast.class, "locationName");

  public static final Property<String> keyword = new Property<>(WeatherForecast.class, "keyword");

  /**
   * Stored as INTEGER through bindLong. It is read back with getLongOrDefault, so a NULL or absent
   * column yields the cursor's default value.
   */
  public static final Property<Long> validTill = new Property<>(WeatherForecast.class, "validTill");

  /**
   * The table keeps this flag as INTEGER: true is written as 1 and false as 0. loadFromCursor
   * turns NULL or a missing column into false.
   */
  public static final Property<Boolean> isDismissed = new Property<>(WeatherForecast.class, "isDismissed");

  /**
   * Stored the same way as isDismissed: 1 for true, 0 for false. NULL or a missing column reads
   * back as false.
   */
  public static final Property<Boolean> isViewed = new Property<>(WeatherForecast.class, "isViewed");

  /**
   * TypeConverter :com.priroto.discoveryengine.store.typeconverters.SubjectOfConverter
   */
  public static final TypeConvertedProperty<String, SubjectOf> video = new TypeConvertedProperty<>(WeatherForecast.class, "video", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((WeatherForecast_Table) FlowManager.getModelAdapter(modelClass)).typeConverterSubjectOfConverter;
        }
      });

  public static final Property<String> source = new Property<>(WeatherForecast.class, "source");

  /**
   * Stored as INTEGER via bindLong, and read back with getIntOrDefault.
   */
  public static final Property<Integer> priority = new Property<>(WeatherForecast.class, "priority");

  public static final Property<String> telephone = new Property<>(WeatherForecast.class, "telephone");

  /**
   * Lists the same 35 columns in the same order as getCreationQuery and the compiled insert query,
   * with id first and telephone last. getAllColumnProperties returns this array object itself, so
   * every caller shares one instance.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] { id,hashcode,currentdate,temperature,type,serverOrder,videourl,refid,validityStartDate,validityEndDate,name,description,image,logo,alternateName,potentialAction,serverLocation,provider,serviceType,meta,intent,category,attributes,additionalProperties,intenticonId,categoryId,locationName,keyword,validTill,isDismissed,isViewed,video,source,priority,telephone };

  /**
   * The converter fields are per adapter instance rather than static. The static properties above
   * reach them only through the adapter registered with FlowManager.
   */
  private final MetaConverter typeConverterMetaConverter = new MetaConverter();

  private final AdditionalPropertyConverter typeConverterAdditionalPropertyConverter = new AdditionalPropertyConverter();

  private final ServerLocationConverter typeConverterServerLocationConverter = new ServerLocationConverter();

  private final AttributesConverter typeConverterAttributesConverter = new AttributesConverter();

  private final SubjectOfConverter typeConverterSubjectOfConverter = new SubjectOfConverter();

  private final TemperatureConverter typeConverterTemperatureConverter = new TemperatureConverter();

  private final PotentialActionConverter typeConverterPotentialActionConverter = new PotentialActionConverter();

  private final ProviderConverter typeConverterProviderConverter = new ProviderConverter();

  /**
   * Used for two columns, image and logo, both when binding values and when reading rows.
   */
  private final ImageObjectConverter typeConverterImageObjectConverter = new ImageObjectConverter();

  public WeatherForecast_Table(DatabaseDefinition holder) {
    // Hands the database definition to ModelAdapter, which keeps it as the adapter's owning
    // database.
    super(holder);
  }

  @Override
  public final Class<WeatherForecast> getModelClass() {
    return WeatherForecast.class;
  }

  @Override
  public final String getTableName() {
    return "`WeatherForecast`";
  }

  @Override
  public final WeatherForecast newInstance() {
    return new WeatherForecast();
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps the name in backticks when it is not already quoted, so "name" and
    // "`name`" both reach the "`name`" case. The switch compares strings exactly, so a differently
    // cased name such as "Name" falls to the default branch.
    String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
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
      case "`temperature`": {
        return temperature;
      }
      case "`currentdate`": {
        return currentdate;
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
        // Reached for any name not listed above, including names from other tables and case
        // variants. Callers get an IllegalArgumentException instead of a null Property.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getCreationQuery() {
    // Converted objects are kept as TEXT, and booleans, ints and longs as INTEGER. Because of IF
    // NOT EXISTS, running this against a table that already exists leaves that table's columns
    // unchanged.
    return "CREATE TABLE IF NOT EXISTS `WeatherForecast`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hashcode` INTEGER, `currentdate` TEXT, `temperature` TEXT, `type` TEXT, `serverOrder` INTEGER, `videourl` TEXT, `refid` TEXT, `validityStartDate` TEXT, `validityEndDate` TEXT, `name` TEXT, `description` TEXT, `image` TEXT, `logo` TEXT, `alternateName` TEXT, `potentialAction` TEXT, `serverLocation` TEXT, `provider` TEXT, `serviceType` TEXT, `meta` TEXT, `intent` TEXT, `category` TEXT, `attributes` TEXT, `additionalProperties` TEXT, `intenticonId` INTEGER, `categoryId` INTEGER, `locationName` TEXT, `keyword` TEXT, `validTill` INTEGER, `isDismissed` INTEGER, `isViewed` INTEGER, `video` TEXT, `source` TEXT, `priority` INTEGER, `telephone` TEXT)";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      WeatherForecast model, int start) {
    // Fills positions start+1 through start+34, skipping id. With start 0 this matches the 34
    // placeholders of getInsertStatementQuery: hashcode lands at 1 and telephone at 34. With start
    // 1, as bindToStatement passes, hashcode lands at 2 and telephone at 35, behind id.
    statement.bindLong(start + 1, model.hashcode);
    statement.bindStringOrNull(start + 2, model.getCurrentdate());
    // The null check runs before the converter, so a null model value becomes SQL NULL and the
    // converter is never called with null on the write path. The other converted columns follow
    // the same pattern.
    statement.bindStringOrNull(start + 3, model.getTemperature() != null ? typeConverterTemperatureConverter.getDBValue(model.getTemperature()) : null);
    statement.bindStringOrNull(start + 4, model.getType());
    statement.bindLong(start + 5, model.getServerOrder());
    statement.bindStringOrNull(start + 6, model.getVideourl());
    statement.bindStringOrNull(start + 7, model.getRefid());
    statement.bindStringOrNull(start + 8, model.getValidityStartDate());
    statement.bindStringOrNull(start + 9, model.getValidityEndDate());
    statement.bindStringOrNull(start + 10, model.getName());
    statement.bindStringOrNull(start + 11, model.getDescription());
    statement.bindStringOrNull(start + 12, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
    statement.bindStringOrNull(start + 13, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
    statement.bindStringOrNull(start + 14, model.getAlternateName());
    statement.bindStringOrNull(start + 15, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
    statement.bindStringOrNull(start + 16, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
    statement.bindStringOrNull(start + 17, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
    statement.bindStringOrNull(start + 18, model.getServiceType());
    statement.bindStringOrNull(start + 19, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
    statement.bindStringOrNull(start + 20, model.getIntent());
    statement.bindStringOrNull(start + 21, model.getCategory());
    statement.bindStringOrNull(start + 22, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
    statement.bindStringOrNull(start + 23, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
    statement.bindLong(start + 24, model.getIntenticonId());
    statement.bindLong(start + 25, model.getCategoryId());
    statement.bindStringOrNull(start + 26, model.getLocationName());
    statement.bindStringOrNull(start + 27, model.getKeyword());
    statement.bindLong(start + 28, model.getValidTill());
    // Booleans are bound as 1L or 0L because the column is INTEGER. loadFromCursor reads them back
    // through cursor.getBoolean.
    statement.bindLong(start + 29, model.isDismissed() ? 1L : 0L);
    statement.bindLong(start + 30, model.isViewed() ? 1L : 0L);
    statement.bindStringOrNull(start + 31, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    statement.bindStringOrNull(start + 32, model.getSource());
    statement.bindLong(start + 33, model.getPriority());
    statement.bindStringOrNull(start + 34, model.getTelephone());
  }

  @Override
  public final void bindToContentValues(ContentValues values, WeatherForecast model) {
    // Adds id first, then delegates the remaining 34 columns to bindToInsertValues.
    // bindToInsertValues alone omits id, which leaves the choice of key to SQLite's autoincrement.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues values, WeatherForecast model) {
    // Keys are backtick-quoted column names, the same spelling used in the SQL strings below.
    // Values are put in creation-query order, although ContentValues does not depend on order.
    values.put("`hashcode`", model.hashcode);
    values.put("`currentdate`", model.getCurrentdate());
    values.put("`temperature`", model.getTemperature() != null ? typeConverterTemperatureConverter.getDBValue(model.getTemperature()) : null);
    values.put("`type`", model.getType());
    values.put("`serverOrder`", model.getServerOrder());
    values.put("`videourl`", model.getVideourl());
    values.put("`refid`", model.getRefid());
    values.put("`validityStartDate`", model.getValidityStartDate());
    values.put("`validityEndDate`", model.getValidityEndDate());
    values.put("`name`", model.getName());
    values.put("`description`", model.getDescription());
    // A null image becomes a null ContentValues entry, so the column is written as NULL rather
    // than left out.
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
    // ContentValues receives Integer 1 or 0 here, while the statement path binds the longs 1L and
    // 0L. Both end up as the same INTEGER value in the column.
    values.put("`isDismissed`", model.isDismissed() ? 1 : 0);
    values.put("`isViewed`", model.isViewed() ? 1 : 0);
    values.put("`video`", model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    values.put("`source`", model.getSource());
    values.put("`priority`", model.getPriority());
    values.put("`telephone`", model.getTelephone());
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, WeatherForecast model) {
    // Serves getCompiledStatementQuery, which lists id first among 35 placeholders. id goes to
    // position 1, and bindToInsertStatement with start 1 then fills positions 2 to 35.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      WeatherForecast model) {
    // Binds 36 parameters for getUpdateStatementQuery: positions 1 to 35 are the SET values in
    // column order, starting with id, and position 36 is the WHERE key. For a model with id 7,
    // both position 1 and position 36 receive 7, so the row keeps its key while every other column
    // is overwritten.
    statement.bindLong(1, model.id);
    // From here the positions are one higher than the matching column's position in the insert
    // binding: hashcode is at 2 here but at start+1 there. That offset comes from id taking
    // position 1.
    statement.bindLong(2, model.hashcode);
    statement.bindStringOrNull(3, model.getCurrentdate());
    statement.bindStringOrNull(4, model.getTemperature() != null ? typeConverterTemperatureConverter.getDBValue(model.getTemperature()) : null);
    statement.bindStringOrNull(5, model.getType());
    statement.bindLong(6, model.getServerOrder());
    statement.bindStringOrNull(7, model.getVideourl());
    statement.bindStringOrNull(8, model.getRefid());
    statement.bindStringOrNull(9, model.getValidityStartDate());
    statement.bindStringOrNull(10, model.getValidityEndDate());
    statement.bindStringOrNull(11, model.getName());
    statement.bindStringOrNull(12, model.getDescription());
    statement.bindStringOrNull(13, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
    statement.bindStringOrNull(14, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
    statement.bindStringOrNull(15, model.getAlternateName());
    statement.bindStringOrNull(16, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
    statement.bindStringOrNull(17, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
    statement.bindStringOrNull(18, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
    statement.bindStringOrNull(19, model.getServiceType());
    statement.bindStringOrNull(20, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
    statement.bindStringOrNull(21, model.getIntent());
    statement.bindStringOrNull(22, model.getCategory());
    statement.bindStringOrNull(23, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
    statement.bindStringOrNull(24, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
    statement.bindLong(25, model.getIntenticonId());
    statement.bindLong(26, model.getCategoryId());
    statement.bindStringOrNull(27, model.getLocationName());
    statement.bindStringOrNull(28, model.getKeyword());
    statement.bindLong(29, model.getValidTill());
    statement.bindLong(30, model.isDismissed() ? 1L : 0L);
    statement.bindLong(31, model.isViewed() ? 1L : 0L);
    statement.bindStringOrNull(32, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    statement.bindStringOrNull(33, model.getSource());
    statement.bindLong(34, model.getPriority());
    statement.bindStringOrNull(35, model.getTelephone());
    // The WHERE `id`=? parameter. It must match the SET id at position 1, or the update would
    // change a different row's key.
    statement.bindLong(36, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      WeatherForecast model) {
    // The delete query has a single placeholder, so only the id is bound. A model whose id matches
    // no row deletes nothing.
    statement.bindLong(1, model.id);
  }

  @Override
  public final boolean exists(WeatherForecast model, DatabaseWrapper wrapper) {
    // An id of 0 or below returns false without touching the database. Otherwise it runs a SELECT
    // COUNT over rows matching getPrimaryConditionClause and reports whether any exist.
    return model.id > 0 && SQLite.selectCountOf()
    .from(WeatherForecast.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(WeatherForecast model) {
    // Builds a condition on id alone. exists uses it, and framework code can use it to target this
    // model's row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out id and has 34 placeholders, matching bindToInsertStatement when start is 0.
    // SQLite then assigns the key.
    return "INSERT INTO `WeatherForecast`(`hashcode`,`currentdate`,`temperature`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Returned unquoted, unlike the backtick-quoted names used in the SQL strings and in
    // getProperty.
    return "id";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Has 36 placeholders, 35 in SET and one in WHERE, bound in that order by
    // bindToUpdateStatement.
    return "UPDATE `WeatherForecast` SET `id`=?,`hashcode`=?,`currentdate`=?,`temperature`=?,`type`=?,`serverOrder`=?,`videourl`=?,`refid`=?,`validityStartDate`=?,`validityEndDate`=?,`name`=?,`description`=?,`image`=?,`logo`=?,`alternateName`=?,`potentialAction`=?,`serverLocation`=?,`provider`=?,`serviceType`=?,`meta`=?,`intent`=?,`category`=?,`attributes`=?,`additionalProperties`=?,`intenticonId`=?,`categoryId`=?,`locationName`=?,`keyword`=?,`validTill`=?,`isDismissed`=?,`isViewed`=?,`video`=?,`source`=?,`priority`=?,`telephone`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Bound by bindToDeleteStatement with the model's id at the single placeholder.
    return "DELETE FROM `WeatherForecast` WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes id and has 35 placeholders, bound by bindToStatement. A caller-chosen id is
    // inserted as given instead of being assigned by autoincrement.
    return "INSERT INTO `WeatherForecast`(`id`,`hashcode`,`currentdate`,`temperature`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, WeatherForecast model) {
    // Reads each column by name, not by position, so the cursor's column order does not matter.
    // For a column that is absent or NULL, the OrDefault getters return the type's default value.
    model.id = cursor.getLongOrDefault("id");
    model.hashcode = cursor.getIntOrDefault("hashcode");
    model.setCurrentdate(cursor.getStringOrDefault("currentdate"));
    // Converted columns check both for an absent column (index -1) and for NULL. Either case calls
    // getModelValue(null), so the converter decides what an empty value becomes in the model.
    int index_temperature = cursor.getColumnIndex("temperature");
    if(index_temperature != -1 && !cursor.isNull(index_temperature)) {
      model.setTemperature(typeConverterTemperatureConverter.getModelValue(cursor.getString(index_temperature)));
    } else {
      model.setTemperature(typeConverterTemperatureConverter.getModelValue(null));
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
    if(index_image != -1 && !cursor.isNull(index_image)) {
      // Both image and logo decode through the same ImageObjectConverter instance, the one used
      // when writing them.
      model.setImage(typeConverterImageObjectConverter.getModelValue(cursor.getString(index_image)));
    } else {
      model.setImage(typeConverterImageObjectConverter.getModelValue(null));
    }
    int index_logo = cursor.getColumnIndex("logo");
    if(index_logo != -1 && !cursor.isNull(index_logo)) {
      model.setLogo(typeConverterImageObjectConverter.getModelValue(cursor.getString(index_logo)));
    } else {
      model.setLogo(typeConverterImageObjectConverter.getModelValue(null));
    }
    model.setAlternateName(cursor.getStringOrDefault("alternateName"));
    int index_potentialAction = cursor.getColumnIndex("potentialAction");
    if(index_potentialAction != -1 && !cursor.isNull(index_potentialAction)) {
      model.setPotentialAction(typeConverterPotentialActionConverter.getModelValue(cursor.getString(index_potentialAction)));
    } else {
      model.setPotentialAction(typeConverterPotentialActionConverter.getModelValue(null));
    }
    int index_serverLocation = cursor.getColumnIndex("serverLocation");
    if(index_serverLocation != -1 && !cursor.isNull(index_serverLocation)) {
      model.setServerLocation(typeConverterServerLocationConverter.getModelValue(cursor.getString(index_serverLocation)));
    } else {
      model.setServerLocation(typeConverterServerLocationConverter.getModelValue(null));
    }
    int index_provider = cursor.getColumnIndex("provider");
    if(index_provider != -1 && !cursor.isNull(index_provider)) {
      model.setProvider(typeConverterProviderConverter.getModelValue(cursor.getString(index_provider)));
    } else {
      model.setProvider(typeConverterProviderConverter.getModelValue(null));
    }
    model.setServiceType(cursor.getStringOrDefault("serviceType"));
    int index_meta = cursor.getColumnIndex("meta");
    if(index_meta != -1 && !cursor.isNull(index_meta)) {
      model.setMeta(typeConverterMetaConverter.getModelValue(cursor.getString(index_meta)));
    } else {
      model.setMeta(typeConverterMetaConverter.getModelValue(null));
    }
    model.setIntent(cursor.getStringOrDefault("intent"));
    model.setCategory(cursor.getStringOrDefault("category"));
    int index_attributes = cursor.getColumnIndex("attributes");
    if(index_attributes != -1 && !cursor.isNull(index_attributes)) {
      model.setAttributes(typeConverterAttributesConverter.getModelValue(cursor.getString(index_attributes)));
    } else {
      model.setAttributes(typeConverterAttributesConverter.getModelValue(null));
    }
    int index_additionalProperties = cursor.getColumnIndex("additionalProperties");
    if(index_additionalProperties != -1 && !cursor.isNull(index_additionalProperties)) {
      model.setAdditionalProperties(typeConverterAdditionalPropertyConverter.getModelValue(cursor.getString(index_additionalProperties)));
    } else {
      model.setAdditionalProperties(typeConverterAdditionalPropertyConverter.getModelValue(null));
    }
    model.setIntenticonId(cursor.getIntOrDefault("intenticonId"));
    model.setCategoryId(cursor.getIntOrDefault("categoryId"));
    model.setLocationName(cursor.getStringOrDefault("locationName"));
    model.setKeyword(cursor.getStringOrDefault("keyword"));
    model.setValidTill(cursor.getLongOrDefault("validTill"));
    // isNull is checked before getBoolean, so NULL or a missing column gives false rather than
    // whatever the cursor would return for NULL.
    int index_isDismissed = cursor.getColumnIndex("isDismissed");
    if(index_isDismissed != -1 && !cursor.isNull(index_isDismissed)) {
      model.setDismissed(cursor.getBoolean(index_isDismissed));
    } else {
      model.setDismissed(false);
    }
    int index_isViewed = cursor.getColumnIndex("isViewed");
    if(index_isViewed != -1 && !cursor.isNull(index_isViewed)) {
      model.setViewed(cursor.getBoolean(index_isViewed));
    } else {
      model.setViewed(false);
    }
    int index_video = cursor.getColumnIndex("video");
    if(index_video != -1 && !cursor.isNull(index_video)) {
      model.setVideo(typeConverterSubjectOfConverter.getModelValue(cursor.getString(index_video)));
    } else {
      model.setVideo(typeConverterSubjectOfConverter.getModelValue(null));
    }
    // source, priority and telephone are the last three columns of the creation query. They are
    // read with the plain OrDefault getters, with no converter involved.
    model.setSource(cursor.getStringOrDefault("source"));
    model.setPriority(cursor.getIntOrDefault("priority"));
    model.setTelephone(cursor.getStringOrDefault("telephone"));
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the shared static array, not a copy.
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void updateAutoIncrement(WeatherForecast model, Number id) {
    // Stores the supplied number in the model's id as a long. Any Number type works, and a
    // fractional value would be truncated by longValue.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(WeatherForecast model) {
    // Boxes the model's current id. For an unsaved model, this is whatever value the id field
    // already holds.
    return model.id;
  }

  @Override
  public final ModelSaver<WeatherForecast> createSingleModelSaver() {
    // Returns a plain ModelSaver with no customization. Saving behaviour comes from ModelSaver
    // together with the bind methods and queries above.
    return new ModelSaver<>();
  }
}
