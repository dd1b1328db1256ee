/*
 * Maps `TaxiService` objects to and from the SQLite table `TaxiService` through DBFlow's
 * `ModelAdapter` contract. The static `Property` fields name each of the 35 columns for query
 * building. The `TypeConvertedProperty` fields find their converter by asking `FlowManager` for
 * the registered adapter instance and reading one of its private converter fields. The write paths
 * (`bindTo*`) turn the model's getters into positional statement parameters or `ContentValues`,
 * and `loadFromCursor` reverses this through the setters. Each pair of a bind method and an SQL
 * string depends on the same column order, and the two-argument `Object` overrides only cast and
 * delegate to the typed overloads.
 */
package com.priroto.discoveryengine.model;

import android.content.ContentValues;

import com.priroto.discoveryengine.store.typeconverters.AdditionalPropertyConverter;
import com.priroto.discoveryengine.store.typeconverters.AttributesConverter;
import com.priroto.discoveryengine.store.typeconverters.ImageObjectConverter;
import com.priroto.discoveryengine.store.typeconverters.MetaConverter;
import com.priroto.discoveryengine.store.typeconverters.OfferConverter;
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
 * Generated-style adapter for `TaxiService`. Its converter fields are per-instance, so the
 * type-converted properties below depend on `FlowManager.getInstanceAdapter(TaxiService.class)`
 * returning an instance of this class; any other adapter type would fail the cast inside each
 * getter.
 */
public final class TaxiService_Table extends ModelAdapter {
  /**
   * Primary-key column; `getPrimaryConditionClause` builds every row lookup on it, and it is the
   * auto-increment column.
   */
  public static final Property id = new Property(TaxiService.class, "id");

  public static final Property hashcode = new Property(TaxiService.class, "hashcode");

  /**
   * Column holding offers as TEXT; the getter fetches the converter lazily from the registered
   * adapter, so the static field can exist before any adapter instance does.
   */
  public static final TypeConvertedProperty offers = new TypeConvertedProperty(TaxiService.class, "offers", true, new TypeConvertedProperty.TypeConverterGetter() {
    public TypeConverter getTypeConverter(Class<?> table) {
      return ((TaxiService_Table)FlowManager.getInstanceAdapter(table)).typeConverterOfferConverter;
    }
  });

  public static final Property serviceCategory = new Property(TaxiService.class, "serviceCategory");

  public static final Property type = new Property(TaxiService.class, "type");

  public static final Property serverOrder = new Property(TaxiService.class, "serverOrder");

  public static final Property videourl = new Property(TaxiService.class, "videourl");

  public static final Property refid = new Property(TaxiService.class, "refid");

  public static final Property validityStartDate = new Property(TaxiService.class, "validityStartDate");

  public static final Property validityEndDate = new Property(TaxiService.class, "validityEndDate");

  public static final Property name = new Property(TaxiService.class, "name");

  public static final Property description = new Property(TaxiService.class, "description");

  /**
   * Image column; it shares the single `typeConverterImageObjectConverter` instance with `logo`
   * below.
   */
  public static final TypeConvertedProperty image = new TypeConvertedProperty(TaxiService.class, "image", true, new TypeConvertedProperty.TypeConverterGetter() {
    public TypeConverter getTypeConverter(Class<?> table) {
      return ((TaxiService_Table)FlowManager.getInstanceAdapter(table)).typeConverterImageObjectConverter;
    }
  });

  /**
   * Logo column, converted by the same `ImageObjectConverter` instance as `image`, so both columns
   * use one serialized format.
   */
  public static final TypeConvertedProperty logo = new TypeConvertedProperty(TaxiService.class, "logo", true, new TypeConvertedProperty.TypeConverterGetter() {
    public TypeConverter getTypeConverter(Class<?> table) {
      return ((TaxiService_Table)FlowManager.getInstanceAdapter(table)).typeConverterImageObjectConverter;
    }
  });

  public static final Property alternateName = new Property(TaxiService.class, "alternateName");

  public static final TypeConvertedProperty potentialAction = new TypeConvertedProperty(TaxiService.class, "potentialAction", true, new TypeConvertedProperty.TypeConverterGetter() {
    public TypeConverter getTypeConverter(Class<?> table) {
      return ((TaxiService_Table)FlowManager.getInstanceAdapter(table)).typeConverterPotentialActionConverter;
    }
  });

  public static final TypeConvertedProperty serverLocation = new TypeConvertedProperty(TaxiService.class, "serverLocation", true, new TypeConvertedProperty.TypeConverterGetter() {
    public TypeConverter getTypeConverter(Class<?> table) {
      return ((TaxiService_Table)FlowManager.getInstanceAdapter(table)).typeConverterServerLocationConverter;
    }
  });

  public static final TypeConvertedProperty provider = new TypeConvertedProperty(TaxiService.class, "provider", true, new TypeConvertedProperty.TypeConverterGetter() {
    public TypeConverter getTypeConverter(Class<?> table) {
      return ((TaxiService_Table)FlowManager.getInstanceAdapter(table)).typeConverterProviderConverter;
    }
  });

  public static final Property serviceType = new Property(TaxiService.class, "serviceType");

  public static final TypeConvertedProperty meta = new TypeConvertedProperty(TaxiService.class, "meta", true, new TypeConvertedProperty.TypeConverterGetter() {
    public TypeConverter getTypeConverter(Class<?> table) {
      return ((TaxiService_Table)FlowManager.getInstanceAdapter(table)).typeConverterMetaConverter;
    }
  });

  public static final Property intent = new Property(TaxiService.class, "intent");

  public static final Property category = new Property(TaxiService.class, "category");

  public static final TypeConvertedProperty attributes = new TypeConvertedProperty(TaxiService.class, "attributes", true, new TypeConvertedProperty.TypeConverterGetter() {
    public TypeConverter getTypeConverter(Class<?> table) {
      return ((TaxiService_Table)FlowManager.getInstanceAdapter(table)).typeConverterAttributesConverter;
    }
  });

  public static final TypeConvertedProperty additionalProperties = new TypeConvertedProperty(TaxiService.class, "additionalProperties", true, new TypeConvertedProperty.TypeConverterGetter() {
    public TypeConverter getTypeConverter(Class<?> table) {
      return ((TaxiService_Table)FlowManager.getInstanceAdapter(table)).typeConverterAdditionalPropertyConverter;
    }
  });

  public static final Property intenticonId = new Property(TaxiService.class, "intenticonId");

  public static final Property categoryId = new Property(TaxiService.class, "categoryId");

  public static final Property locationName = new Property(TaxiService.class, "locationName");

  public static final Property keyword = new Property(TaxiService.class, "keyword");

  public static final Property validTill = new Property(TaxiService.class, "validTill");

  /**
   * Boolean flag stored as INTEGER 0 or 1; see the bind methods and the null fallback in
   * `loadFromCursor`.
   */
  public static final Property isDismissed = new Property(TaxiService.class, "isDismissed");

  public static final Property isViewed = new Property(TaxiService.class, "isViewed");

  /**
   * Video column, converted with `SubjectOfConverter` rather than an image or video specific
   * converter.
   */
  public static final TypeConvertedProperty video = new TypeConvertedProperty(TaxiService.class, "video", true, new TypeConvertedProperty.TypeConverterGetter() {
    public TypeConverter getTypeConverter(Class<?> table) {
      return ((TaxiService_Table)FlowManager.getInstanceAdapter(table)).typeConverterSubjectOfConverter;
    }
  });

  public static final Property source = new Property(TaxiService.class, "source");

  public static final Property priority = new Property(TaxiService.class, "priority");

  public static final Property telephone = new Property(TaxiService.class, "telephone");

  /**
   * All 35 column properties in the same order as `getCreationQuery` and
   * `getCompiledStatementQuery`; keep this order in step when a column is added or moved.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,hashcode,offers,serviceCategory,type,serverOrder,videourl,refid,validityStartDate,validityEndDate,name,description,image,logo,alternateName,potentialAction,serverLocation,provider,serviceType,meta,intent,category,attributes,additionalProperties,intenticonId,categoryId,locationName,keyword,validTill,isDismissed,isViewed,video,source,priority,telephone};

  /**
   * One converter instance per adapter, reached by the static property getters and used directly
   * by every bind and load method here.
   */
  private final MetaConverter typeConverterMetaConverter = new MetaConverter();

  private final AdditionalPropertyConverter typeConverterAdditionalPropertyConverter = new AdditionalPropertyConverter();

  private final ServerLocationConverter typeConverterServerLocationConverter = new ServerLocationConverter();

  private final AttributesConverter typeConverterAttributesConverter = new AttributesConverter();

  private final SubjectOfConverter typeConverterSubjectOfConverter = new SubjectOfConverter();

  private final OfferConverter typeConverterOfferConverter = new OfferConverter();

  private final PotentialActionConverter typeConverterPotentialActionConverter = new PotentialActionConverter();

  private final ProviderConverter typeConverterProviderConverter = new ProviderConverter();

  /**
   * Used for two columns (`image` and `logo`), unlike the other converters, which each serve one
   * column.
   */
  private final ImageObjectConverter typeConverterImageObjectConverter = new ImageObjectConverter();

  /**
   * The database definition is passed straight to `ModelAdapter`; this class keeps no other
   * constructor state.
   */
  public TaxiService_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  /**
   * Each untyped override casts to `TaxiService` and calls the typed overload; passing any other
   * model type throws `ClassCastException`.
   */
  @Override
  public void bindToContentValues(ContentValues contentValues, Object model) {
    bindToContentValues(contentValues, (TaxiService) model);
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
    bindToDeleteStatement(statement, (TaxiService) model);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Object model, int start) {
    bindToInsertStatement(statement, (TaxiService) model, start);
  }

  @Override
  public void bindToInsertValues(ContentValues contentValues, Object model) {
    bindToInsertValues(contentValues, (TaxiService) model);
  }

  @Override
  public void bindToStatement(DatabaseStatement statement, Object model) {
    bindToStatement(statement, (TaxiService) model);
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
    bindToUpdateStatement(statement, (TaxiService) model);
  }

  @Override
  public boolean exists(Object model, DatabaseWrapper wrapper) {
    return exists((TaxiService) model, wrapper);
  }

  @Override
  public Number getAutoIncrementingId(Object model) {
    return getAutoIncrementingId((TaxiService) model);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(Object model) {
    return getPrimaryConditionClause((TaxiService) model);
  }

  @Override
  public void loadFromCursor(FlowCursor cursor, Object model) {
    loadFromCursor(cursor, (TaxiService) model);
  }

  @Override
  public void updateAutoIncrement(Object model, Number id) {
    updateAutoIncrement((TaxiService) model, id);
  }

  /**
   * Full-row values: puts `id` first, then reuses `bindToInsertValues` for the other 34 columns,
   * so both paths write the same keys and conversions.
   */
  public void bindToContentValues(ContentValues contentValues, TaxiService model) {
    contentValues.put("`id`", model.id); bindToInsertValues(contentValues, model);
  }

  /**
   * Binds the whole row for `getCompiledStatementQuery`: `id` goes to parameter 1, then the insert
   * binder runs with start 1, so `hashcode` lands at 2 and `telephone` at 35, matching its 35
   * placeholders.
   */
  public void bindToStatement(DatabaseStatement statement, TaxiService model) {
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Binds the 34 non-id columns at `start + 1` through `start + 34`. With start 0 this fills
   * `getInsertStatementQuery` (hashcode at 1, telephone at 34). With start 1 it follows the id
   * bound by `bindToStatement`. Each type-converted column is checked for null first, so
   * converters never receive null here and an absent object is stored as SQL NULL.
   */
  public void bindToInsertStatement(DatabaseStatement statement, TaxiService model, int start) {
    statement.bindLong(start + 1, model.hashcode);
    // Example: a model with null offers binds NULL at `start + 2`; a non-null list is serialized
    // by `OfferConverter.getDBValue` into the TEXT column.
    statement.bindStringOrNull(start + 2, model.getOffers() != null ? typeConverterOfferConverter.getDBValue(model.getOffers()) : null);
    statement.bindStringOrNull(start + 3, model.getServiceCategory());
    statement.bindStringOrNull(start + 4, model.getType());
    // Numeric getters are bound with `bindLong`, so their values are stored without a null option;
    // a primitive default such as 0 is written as 0.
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
    // Booleans become 1L or 0L to fit the INTEGER column; `loadFromCursor` reads them back with
    // `getBoolean`.
    statement.bindLong(start + 29, model.isDismissed() ? 1L : 0L);
    statement.bindLong(start + 30, model.isViewed() ? 1L : 0L);
    statement.bindStringOrNull(start + 31, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    statement.bindStringOrNull(start + 32, model.getSource());
    statement.bindLong(start + 33, model.getPriority());
    statement.bindStringOrNull(start + 34, model.getTelephone());
  }

  /**
   * Leaves out `id`, so an insert built from these values lets SQLite's AUTOINCREMENT assign the
   * key. The column keys are backtick-quoted, the same form the SQL strings use.
   */
  public void bindToInsertValues(ContentValues contentValues, TaxiService model) {
    contentValues.put("`hashcode`", model.hashcode);
    contentValues.put("`offers`", model.getOffers() != null ? typeConverterOfferConverter.getDBValue(model.getOffers()) : null);
    contentValues.put("`serviceCategory`", model.getServiceCategory());
    contentValues.put("`type`", model.getType());
    contentValues.put("`serverOrder`", model.getServerOrder());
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
    contentValues.put("`intenticonId`", model.getIntenticonId());
    contentValues.put("`categoryId`", model.getCategoryId());
    contentValues.put("`locationName`", model.getLocationName());
    contentValues.put("`keyword`", model.getKeyword());
    contentValues.put("`validTill`", model.getValidTill());
    // Boolean flags are written as int 1 or 0, the same encoding the statement binders use with
    // longs.
    contentValues.put("`isDismissed`", model.isDismissed() ? 1 : 0);
    contentValues.put("`isViewed`", model.isViewed() ? 1 : 0);
    contentValues.put("`video`", model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    contentValues.put("`source`", model.getSource());
    contentValues.put("`priority`", model.getPriority());
    contentValues.put("`telephone`", model.getTelephone());
  }

  /**
   * Fills the 36 placeholders of `getUpdateStatementQuery`: parameters 1 to 35 are the SET list in
   * table order, starting with `id` itself, and parameter 36 is the WHERE key. Both take
   * `model.id`, so the row keeps its key while every other column is overwritten.
   */
  public void bindToUpdateStatement(DatabaseStatement statement, TaxiService model) {
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.hashcode);
    statement.bindStringOrNull(3, model.getOffers() != null ? typeConverterOfferConverter.getDBValue(model.getOffers()) : null);
    statement.bindStringOrNull(4, model.getServiceCategory());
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
    // WHERE `id`=?; it must be the same id as parameter 1, otherwise the update would move the row
    // to a new key.
    statement.bindLong(36, model.id);
  }

  /**
   * Fills the single placeholder of `getDeleteStatementQuery`.
   */
  public void bindToDeleteStatement(DatabaseStatement statement, TaxiService model) {
    statement.bindLong(1, model.id);
  }

  /**
   * Short-circuits when `id` is 0 or negative, which is the state of a model that has not been
   * inserted yet. Such a model reports false without a query. Otherwise it counts rows matching
   * the primary-key clause and returns whether any exist.
   */
  public boolean exists(TaxiService model, DatabaseWrapper wrapper) {
    return model.id > 0 && SQLite.selectCountOf().from(TaxiService.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * A single-condition group `id = model.id`, shared by `exists` and any DBFlow caller that needs
   * to target this row.
   */
  public final OperatorGroup getPrimaryConditionClause(TaxiService model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  /**
   * Returns the shared static array itself, not a copy, so a caller that writes into it changes it
   * for every user of the adapter.
   */
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * `quoteIfNeeded` lets both `name` and the quoted form `` `name` `` reach the same case, because
   * every case label is backtick-quoted. For example, `getProperty("priority")` returns
   * `priority`. Any name outside the 35 columns, including a different letter case such as
   * `Priority`, falls through to the exception.
   */
  public final Property getProperty(String columnName) {
    columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`hashcode`": {
        return hashcode;
      }
      case "`offers`": {
        return offers;
      }
      case "`serviceCategory`": {
        return serviceCategory;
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
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Unquoted name of the key column; `updateAutoIncrement` writes the generated value into
   * `model.id`.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * Includes `id` and has 35 placeholders; only `bindToStatement` fills it in the right order.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TaxiService`(`id`,`hashcode`,`offers`,`serviceCategory`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Booleans are stored as INTEGER and each converted object as TEXT, matching what the binders
   * write. `IF NOT EXISTS` makes repeated creation a no-op for an existing table.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `TaxiService`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hashcode` INTEGER, `offers` TEXT, `serviceCategory` TEXT, `type` TEXT, `serverOrder` INTEGER, `videourl` TEXT, `refid` TEXT, `validityStartDate` TEXT, `validityEndDate` TEXT, `name` TEXT, `description` TEXT, `image` TEXT, `logo` TEXT, `alternateName` TEXT, `potentialAction` TEXT, `serverLocation` TEXT, `provider` TEXT, `serviceType` TEXT, `meta` TEXT, `intent` TEXT, `category` TEXT, `attributes` TEXT, `additionalProperties` TEXT, `intenticonId` INTEGER, `categoryId` INTEGER, `locationName` TEXT, `keyword` TEXT, `validTill` INTEGER, `isDismissed` INTEGER, `isViewed` INTEGER, `video` TEXT, `source` TEXT, `priority` INTEGER, `telephone` TEXT)";
  }

  /**
   * Paired with `bindToDeleteStatement`, which binds the one parameter.
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TaxiService` WHERE `id`=?";
  }

  /**
   * Leaves out `id` and has 34 placeholders, so it pairs with `bindToInsertStatement` at start 0.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `TaxiService`(`hashcode`,`offers`,`serviceCategory`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final Class<TaxiService> getModelClass() {
    return TaxiService.class;
  }

  @Override
  public final String getTableName() {
    return "`TaxiService`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // SET list in table order with `id` first, plus a trailing WHERE parameter, 36 in all;
    // `bindToUpdateStatement` depends on exactly this order.
    return "UPDATE `TaxiService` SET `id`=?,`hashcode`=?,`offers`=?,`serviceCategory`=?,`type`=?,`serverOrder`=?,`videourl`=?,`refid`=?,`validityStartDate`=?,`validityEndDate`=?,`name`=?,`description`=?,`image`=?,`logo`=?,`alternateName`=?,`potentialAction`=?,`serverLocation`=?,`provider`=?,`serviceType`=?,`meta`=?,`intent`=?,`category`=?,`attributes`=?,`additionalProperties`=?,`intenticonId`=?,`categoryId`=?,`locationName`=?,`keyword`=?,`validTill`=?,`isDismissed`=?,`isViewed`=?,`video`=?,`source`=?,`priority`=?,`telephone`=? WHERE `id`=?";
  }

  /**
   * Empty model that `loadFromCursor` then fills from a row.
   */
  @Override
  public final TaxiService newInstance() {
    return new TaxiService();
  }

  /**
   * Gives DBFlow's auto-increment saver for this table, which works with `getAutoIncrementingId`
   * and `updateAutoIncrement` below.
   */
  @Override
  public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver createSingleModelSaver() {
    return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver();
  }

  /**
   * Boxes the primitive `id`; an unsaved model reports 0.
   */
  public Number getAutoIncrementingId(TaxiService model) {
    return model.id;
  }

  /**
   * Narrows the generated key to long and stores it on the model, so later `exists`, update and
   * delete calls target the new row.
   */
  public void updateAutoIncrement(TaxiService model, Number id) {
    model.id = id.longValue();
  }

  /**
   * Reads one row into `model`. Plain columns use the `OrDefault` getters, which fall back to a
   * default when the column is missing from the cursor or is NULL. So a projection that leaves out
   * a column resets that field instead of keeping its old value.
   */
  public void loadFromCursor(FlowCursor cursor, TaxiService model) {
    model.id = cursor.getLongOrDefault("id");
    // `hashcode` is read back as int even though the binders write it with `bindLong`.
    model.hashcode = cursor.getIntOrDefault("hashcode");
    // Each converted column is looked up by index. A missing column (-1) or a NULL value passes
    // null to `getModelValue`, so the converter alone decides what an absent object becomes.
    int index_offers = cursor.getColumnIndex("offers");
    if (index_offers != -1 && !cursor.isNull(index_offers)) {
      model.setOffers(typeConverterOfferConverter.getModelValue(cursor.getString(index_offers)));
    } else {
      // The converter is called even for null, so whatever it returns for null, such as null or an
      // empty value, is what the model receives.
      model.setOffers(typeConverterOfferConverter.getModelValue(null));
    }
    model.setServiceCategory(cursor.getStringOrDefault("serviceCategory"));
    model.setType(cursor.getStringOrDefault("type"));
    // `serverOrder` and `validTill` are read as long, while `intenticonId`, `categoryId` and
    // `priority` are read as int, matching the setter types the calls use.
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
    // Read as int although bound with `bindLong`; a stored value outside the int range would not
    // read back the same.
    model.setIntenticonId(cursor.getIntOrDefault("intenticonId"));
    model.setCategoryId(cursor.getIntOrDefault("categoryId"));
    model.setLocationName(cursor.getStringOrDefault("locationName"));
    model.setKeyword(cursor.getStringOrDefault("keyword"));
    model.setValidTill(cursor.getLongOrDefault("validTill"));
    // A missing or NULL flag column is read as false, the same as a stored 0.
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
    // `SubjectOfConverter` handles the video column, matching the converter used when binding it.
    int index_video = cursor.getColumnIndex("video");
    if (index_video != -1 && !cursor.isNull(index_video)) {
      model.setVideo(typeConverterSubjectOfConverter.getModelValue(cursor.getString(index_video)));
    } else {
      model.setVideo(typeConverterSubjectOfConverter.getModelValue(null));
    }
    model.setSource(cursor.getStringOrDefault("source"));
    // `priority` is stored with `bindLong` and read as int, like `intenticonId` and `categoryId`.
    model.setPriority(cursor.getIntOrDefault("priority"));
    model.setTelephone(cursor.getStringOrDefault("telephone"));
  }
}
