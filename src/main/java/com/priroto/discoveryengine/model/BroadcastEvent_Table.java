/*
 * Maps BroadcastEvent objects to and from one SQLite table named BroadcastEvent through DBFlow's
 * ModelAdapter contract. Static Property objects name each of the 45 columns for building queries.
 * Ten columns hold nested objects stored as TEXT; nine converter instances kept on the adapter
 * handle them, and each TypeConvertedProperty getter reaches them by looking up the registered
 * adapter through FlowManager. Writes go through ContentValues or prepared statements, whose
 * placeholder positions must line up with the SQL strings at the bottom, and reads come back
 * through loadFromCursor. The id column autoincrements, so plain inserts leave it out and the new
 * row id is written back into the model.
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
import com.priroto.discoveryengine.store.typeconverters.SportsMatchConverter;
import com.priroto.discoveryengine.store.typeconverters.SubjectOfConverter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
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

import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * Extends ModelAdapter so the library can save, load and query BroadcastEvent rows; every method
 * is final, and the constructor needs the DatabaseDefinition that owns the table.
 */
public final class BroadcastEvent_Table extends ModelAdapter<BroadcastEvent> {
  /**
   * Primary Key.
   */
  public static final Property<Long> id = new Property<Long>(BroadcastEvent.class, "id");

  /**
   * Stored as INTEGER, read back with getIntOrDefault and bound with bindLong at statement
   * position start + 1.
   */
  public static final Property<Integer> hashcode = new Property<Integer>(BroadcastEvent.class, "hashcode");

  /**
   * TEXT column holding a SportsMatch run through SportsMatchConverter; the getter below fetches
   * the converter when it is needed instead of the property holding its own instance.
   */
  public static final TypeConvertedProperty<String, SportsMatch> broadcastOfEvent = new TypeConvertedProperty<String, SportsMatch>(BroadcastEvent.class, "broadcastOfEvent", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        // Casts the adapter registered for modelClass back to this type so the static property
        // shares the adapter's converter field; this relies on FlowManager having a
        // BroadcastEvent_Table registered for the class.
        BroadcastEvent_Table adapter = (BroadcastEvent_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterSportsMatchConverter;
      }
    });

  /**
   * Dates in this table, including startDate, validityStartDate and validityEndDate, are kept as
   * TEXT, so any comparison on them in a query is a string comparison.
   */
  public static final Property<String> startDate = new Property<String>(BroadcastEvent.class, "startDate");

  public static final Property<String> context = new Property<String>(BroadcastEvent.class, "context");

  public static final Property<String> sameAs = new Property<String>(BroadcastEvent.class, "sameAs");

  public static final Property<String> matchInfo = new Property<String>(BroadcastEvent.class, "matchInfo");

  public static final Property<String> matchResult = new Property<String>(BroadcastEvent.class, "matchResult");

  public static final Property<String> team1Name = new Property<String>(BroadcastEvent.class, "team1Name");

  public static final Property<String> team2Name = new Property<String>(BroadcastEvent.class, "team2Name");

  public static final Property<String> team1Logo = new Property<String>(BroadcastEvent.class, "team1Logo");

  public static final Property<String> team2Logo = new Property<String>(BroadcastEvent.class, "team2Logo");

  public static final Property<String> score1 = new Property<String>(BroadcastEvent.class, "score1");

  public static final Property<String> score2 = new Property<String>(BroadcastEvent.class, "score2");

  public static final Property<String> type = new Property<String>(BroadcastEvent.class, "type");

  /**
   * Long column stored as INTEGER and bound with bindLong at position start + 15.
   */
  public static final Property<Long> serverOrder = new Property<Long>(BroadcastEvent.class, "serverOrder");

  public static final Property<String> videourl = new Property<String>(BroadcastEvent.class, "videourl");

  public static final Property<String> refid = new Property<String>(BroadcastEvent.class, "refid");

  public static final Property<String> validityStartDate = new Property<String>(BroadcastEvent.class, "validityStartDate");

  public static final Property<String> validityEndDate = new Property<String>(BroadcastEvent.class, "validityEndDate");

  public static final Property<String> name = new Property<String>(BroadcastEvent.class, "name");

  public static final Property<String> description = new Property<String>(BroadcastEvent.class, "description");

  /**
   * image and logo both resolve to the single ImageObjectConverter held in
   * typeConverterImageObjectConverter.
   */
  public static final TypeConvertedProperty<String, ImageObject> image = new TypeConvertedProperty<String, ImageObject>(BroadcastEvent.class, "image", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        // Same lookup as for broadcastOfEvent, returning the image converter shared with logo.
        BroadcastEvent_Table adapter = (BroadcastEvent_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterImageObjectConverter;
      }
    });

  public static final TypeConvertedProperty<String, ImageObject> logo = new TypeConvertedProperty<String, ImageObject>(BroadcastEvent.class, "logo", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        BroadcastEvent_Table adapter = (BroadcastEvent_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterImageObjectConverter;
      }
    });

  public static final Property<String> alternateName = new Property<String>(BroadcastEvent.class, "alternateName");

  /**
   * potentialAction holds a PotentialAction object stored as TEXT by PotentialActionConverter.
   */
  public static final TypeConvertedProperty<String, PotentialAction> potentialAction = new TypeConvertedProperty<String, PotentialAction>(BroadcastEvent.class, "potentialAction", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        BroadcastEvent_Table adapter = (BroadcastEvent_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterPotentialActionConverter;
      }
    });

  public static final TypeConvertedProperty<String, ServerLocation> serverLocation = new TypeConvertedProperty<String, ServerLocation>(BroadcastEvent.class, "serverLocation", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        BroadcastEvent_Table adapter = (BroadcastEvent_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterServerLocationConverter;
      }
    });

  public static final TypeConvertedProperty<String, Provider> provider = new TypeConvertedProperty<String, Provider>(BroadcastEvent.class, "provider", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        BroadcastEvent_Table adapter = (BroadcastEvent_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterProviderConverter;
      }
    });

  public static final Property<String> serviceType = new Property<String>(BroadcastEvent.class, "serviceType");

  /**
   * meta holds a Meta object stored as TEXT by MetaConverter.
   */
  public static final TypeConvertedProperty<String, Meta> meta = new TypeConvertedProperty<String, Meta>(BroadcastEvent.class, "meta", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        BroadcastEvent_Table adapter = (BroadcastEvent_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterMetaConverter;
      }
    });

  public static final Property<String> intent = new Property<String>(BroadcastEvent.class, "intent");

  public static final Property<String> category = new Property<String>(BroadcastEvent.class, "category");

  /**
   * attributes holds an AttributesListMap stored as TEXT by AttributesConverter.
   */
  public static final TypeConvertedProperty<String, AttributesListMap> attributes = new TypeConvertedProperty<String, AttributesListMap>(BroadcastEvent.class, "attributes", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        BroadcastEvent_Table adapter = (BroadcastEvent_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterAttributesConverter;
      }
    });

  public static final TypeConvertedProperty<String, AdditionalProperty> additionalProperties = new TypeConvertedProperty<String, AdditionalProperty>(BroadcastEvent.class, "additionalProperties", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        BroadcastEvent_Table adapter = (BroadcastEvent_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterAdditionalPropertyConverter;
      }
    });

  /**
   * intenticonId and categoryId are INTEGER columns read with getIntOrDefault and bound with
   * bindLong.
   */
  public static final Property<Integer> intenticonId = new Property<Integer>(BroadcastEvent.class, "intenticonId");

  public static final Property<Integer> categoryId = new Property<Integer>(BroadcastEvent.class, "categoryId");

  public static final Property<String> locationName = new Property<String>(BroadcastEvent.class, "locationName");

  public static final Property<String> keyword = new Property<String>(BroadcastEvent.class, "keyword");

  /**
   * validTill is a long stored in an INTEGER column, read with getLongOrDefault.
   */
  public static final Property<Long> validTill = new Property<Long>(BroadcastEvent.class, "validTill");

  /**
   * Boolean flags are stored as INTEGER 1 or 0; loadFromCursor maps a missing or NULL value to
   * false.
   */
  public static final Property<Boolean> isDismissed = new Property<Boolean>(BroadcastEvent.class, "isDismissed");

  public static final Property<Boolean> isViewed = new Property<Boolean>(BroadcastEvent.class, "isViewed");

  /**
   * The video column holds a SubjectOf object converted by SubjectOfConverter.
   */
  public static final TypeConvertedProperty<String, SubjectOf> video = new TypeConvertedProperty<String, SubjectOf>(BroadcastEvent.class, "video", true,
    new TypeConvertedProperty.TypeConverterGetter() {
      @Override
      public TypeConverter getTypeConverter(Class<?> modelClass) {
        BroadcastEvent_Table adapter = (BroadcastEvent_Table)FlowManager.getInstanceAdapter(modelClass);
        return adapter.typeConverterSubjectOfConverter;
      }
    });

  public static final Property<String> source = new Property<String>(BroadcastEvent.class, "source");

  public static final Property<Integer> priority = new Property<Integer>(BroadcastEvent.class, "priority");

  public static final Property<String> telephone = new Property<String>(BroadcastEvent.class, "telephone");

  /**
   * Order matches the column order of getCreationQuery and getCompiledStatementQuery: id first,
   * then the 44 other columns in insert order. getAllColumnProperties hands out this same array,
   * so a change to an element is seen by every caller.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,hashcode,broadcastOfEvent,startDate,context,sameAs,matchInfo,matchResult,team1Name,team2Name,team1Logo,team2Logo,score1,score2,type,serverOrder,videourl,refid,validityStartDate,validityEndDate,name,description,image,logo,alternateName,potentialAction,serverLocation,provider,serviceType,meta,intent,category,attributes,additionalProperties,intenticonId,categoryId,locationName,keyword,validTill,isDismissed,isViewed,video,source,priority,telephone};

  /**
   * One converter per converter type, created with the adapter; the static TypeConvertedProperty
   * getters reach these fields through the registered adapter instance.
   */
  private final SportsMatchConverter typeConverterSportsMatchConverter = new SportsMatchConverter();

  private final MetaConverter typeConverterMetaConverter = new MetaConverter();

  private final AdditionalPropertyConverter typeConverterAdditionalPropertyConverter = new AdditionalPropertyConverter();

  private final ServerLocationConverter typeConverterServerLocationConverter = new ServerLocationConverter();

  private final AttributesConverter typeConverterAttributesConverter = new AttributesConverter();

  private final SubjectOfConverter typeConverterSubjectOfConverter = new SubjectOfConverter();

  private final PotentialActionConverter typeConverterPotentialActionConverter = new PotentialActionConverter();

  private final ProviderConverter typeConverterProviderConverter = new ProviderConverter();

  private final ImageObjectConverter typeConverterImageObjectConverter = new ImageObjectConverter();

  /**
   * The DatabaseDefinition is passed up to ModelAdapter, which ties this table to its database.
   */
  public BroadcastEvent_Table(DatabaseDefinition holder) {
    super(holder);
  }

  /**
   * Fills ContentValues for a whole row: id first, then every other column through
   * bindToInsertValues. Keys carry backticks to match the quoted column names used in the SQL
   * strings.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues, BroadcastEvent model) {
    // id is added only here, unlike bindToInsertValues, so this form writes the row's existing
    // key.
    contentValues.put("`id`", model.id);
    
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, BroadcastEvent model) {
    databaseStatement.bindLong(1, model.id);
    
    bindToInsertStatement(databaseStatement, model, 1);
    
    // Binding the id again at 46 points the WHERE clause at the row being written; without it the
    // WHERE placeholder would have no value and match no row.
    databaseStatement.bindLong(46, model.id);
  }

  /**
   * Writes the 44 non-id columns, leaving id out so SQLite assigns it through AUTOINCREMENT. A
   * converted column goes through its converter only when the model value is non-null; a null
   * object is stored as SQL NULL without calling the converter.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, BroadcastEvent model) {
    contentValues.put("`hashcode`", model.hashcode);
    
    // Example: when getBroadcastOfEvent() returns null, the key `broadcastOfEvent` receives NULL
    // and SportsMatchConverter is not called.
    contentValues.put("`broadcastOfEvent`", model.getBroadcastOfEvent() != null ? typeConverterSportsMatchConverter.getDBValue(model.getBroadcastOfEvent()) : null);
    
    contentValues.put("`startDate`", model.getStartDate());
    
    contentValues.put("`context`", model.getContext());
    
    contentValues.put("`sameAs`", model.getSameAs());
    
    contentValues.put("`matchInfo`", model.getMatchInfo());
    
    contentValues.put("`matchResult`", model.getMatchResult());
    
    contentValues.put("`team1Name`", model.getTeam1Name());
    
    contentValues.put("`team2Name`", model.getTeam2Name());
    
    contentValues.put("`team1Logo`", model.getTeam1Logo());
    
    contentValues.put("`team2Logo`", model.getTeam2Logo());
    
    contentValues.put("`score1`", model.getScore1());
    
    contentValues.put("`score2`", model.getScore2());
    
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
    
    // Booleans become 1 or 0 here, matching the INTEGER columns and the getBoolean reads in
    // loadFromCursor.
    contentValues.put("`isDismissed`", model.isDismissed() ? 1 : 0);
    
    contentValues.put("`isViewed`", model.isViewed() ? 1 : 0);
    
    contentValues.put("`video`", model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    
    contentValues.put("`source`", model.getSource());
    
    contentValues.put("`priority`", model.getPriority());
    
    contentValues.put("`telephone`", model.getTelephone());
  }

  /**
   * Binds the 44 non-id columns at positions start + 1 through start + 44. With start 0 they fill
   * the 44 placeholders of getInsertStatementQuery; with start 1 they follow the id at position 1,
   * as bindToStatement and bindToUpdateStatement need. Adding, removing or reordering a column
   * means shifting every later offset and the SQL strings together.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, BroadcastEvent model,
      int start) {
    databaseStatement.bindLong(start + 1, model.hashcode);
    
    // bindStringOrNull writes SQL NULL for a null string, so a null nested object and a converter
    // that returns null both leave the column NULL.
    databaseStatement.bindStringOrNull(start + 2, model.getBroadcastOfEvent() != null ? typeConverterSportsMatchConverter.getDBValue(model.getBroadcastOfEvent()) : null);
    
    databaseStatement.bindStringOrNull(start + 3, model.getStartDate());
    
    databaseStatement.bindStringOrNull(start + 4, model.getContext());
    
    databaseStatement.bindStringOrNull(start + 5, model.getSameAs());
    
    databaseStatement.bindStringOrNull(start + 6, model.getMatchInfo());
    
    databaseStatement.bindStringOrNull(start + 7, model.getMatchResult());
    
    databaseStatement.bindStringOrNull(start + 8, model.getTeam1Name());
    
    databaseStatement.bindStringOrNull(start + 9, model.getTeam2Name());
    
    databaseStatement.bindStringOrNull(start + 10, model.getTeam1Logo());
    
    databaseStatement.bindStringOrNull(start + 11, model.getTeam2Logo());
    
    databaseStatement.bindStringOrNull(start + 12, model.getScore1());
    
    databaseStatement.bindStringOrNull(start + 13, model.getScore2());
    
    databaseStatement.bindStringOrNull(start + 14, model.getType());
    
    // serverOrder, intenticonId, categoryId, validTill and priority are bound as numbers with
    // bindLong, matching their INTEGER columns.
    databaseStatement.bindLong(start + 15, model.getServerOrder());
    
    databaseStatement.bindStringOrNull(start + 16, model.getVideourl());
    
    databaseStatement.bindStringOrNull(start + 17, model.getRefid());
    
    databaseStatement.bindStringOrNull(start + 18, model.getValidityStartDate());
    
    databaseStatement.bindStringOrNull(start + 19, model.getValidityEndDate());
    
    databaseStatement.bindStringOrNull(start + 20, model.getName());
    
    databaseStatement.bindStringOrNull(start + 21, model.getDescription());
    
    databaseStatement.bindStringOrNull(start + 22, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
    
    databaseStatement.bindStringOrNull(start + 23, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
    
    databaseStatement.bindStringOrNull(start + 24, model.getAlternateName());
    
    databaseStatement.bindStringOrNull(start + 25, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
    
    databaseStatement.bindStringOrNull(start + 26, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
    
    databaseStatement.bindStringOrNull(start + 27, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
    
    databaseStatement.bindStringOrNull(start + 28, model.getServiceType());
    
    databaseStatement.bindStringOrNull(start + 29, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
    
    databaseStatement.bindStringOrNull(start + 30, model.getIntent());
    
    databaseStatement.bindStringOrNull(start + 31, model.getCategory());
    
    databaseStatement.bindStringOrNull(start + 32, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
    
    databaseStatement.bindStringOrNull(start + 33, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
    
    databaseStatement.bindLong(start + 34, model.getIntenticonId());
    
    databaseStatement.bindLong(start + 35, model.getCategoryId());
    
    databaseStatement.bindStringOrNull(start + 36, model.getLocationName());
    
    databaseStatement.bindStringOrNull(start + 37, model.getKeyword());
    
    databaseStatement.bindLong(start + 38, model.getValidTill());
    
    // 1L and 0L mirror the 1 and 0 written by bindToInsertValues, so both write paths store the
    // same values.
    databaseStatement.bindLong(start + 39, model.isDismissed() ? 1L : 0L);
    
    databaseStatement.bindLong(start + 40, model.isViewed() ? 1L : 0L);
    
    databaseStatement.bindStringOrNull(start + 41, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    
    databaseStatement.bindStringOrNull(start + 42, model.getSource());
    
    databaseStatement.bindLong(start + 43, model.getPriority());
    
    databaseStatement.bindStringOrNull(start + 44, model.getTelephone());
  }

  /**
   * Binds all 45 columns for getCompiledStatementQuery, which lists id explicitly. id goes at
   * position 1 and the rest at 2 to 45 through bindToInsertStatement with start 1, so this path
   * writes the model's own id instead of letting SQLite assign one.
   */
  @Override
  public final void bindToStatement(DatabaseStatement databaseStatement, BroadcastEvent model) {
    databaseStatement.bindLong(1, model.id);
    bindToInsertStatement(databaseStatement, model, 1);
  }

  @Override
  public final boolean exists(BroadcastEvent model, DatabaseWrapper databaseWrapper) {
    // The id > 0 test comes first and short-circuits, so a model whose id is 0 or negative is
    // reported as absent without a query; otherwise a SELECT COUNT with the primary key clause
    // checks for a matching row.
    return model.id > 0 && SQLite.selectCountOf().from(BroadcastEvent.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
  }

  @Override
  public final Class<BroadcastEvent> getModelClass() {
    return BroadcastEvent.class;
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(BroadcastEvent model) {
    // Builds the WHERE `id` = model.id clause that exists uses to find the single matching row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  /**
   * Returns the shared static array itself, not a copy.
   */
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass either name or `name`; both reach the case labels, which are
    // all backticked.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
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
      case "`broadcastOfEvent`": {
        return broadcastOfEvent;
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
      case "`matchResult`": {
        return matchResult;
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
      case "`team1Logo`": {
        return team1Logo;
      }
      case "`team1Name`": {
        return team1Name;
      }
      case "`team2Logo`": {
        return team2Logo;
      }
      case "`team2Name`": {
        return team2Name;
      }
      case "`matchInfo`": {
        return matchInfo;
      }
      case "`locationName`": {
        return locationName;
      }
      case "`validityStartDate`": {
        return validityStartDate;
      }
      case "`sameAs`": {
        return sameAs;
      }
      case "`score1`": {
        return score1;
      }
      case "`score2`": {
        return score2;
      }
      case "`intent`": {
        return intent;
      }
      case "`potentialAction`": {
        return potentialAction;
      }
      case "`startDate`": {
        return startDate;
      }
      case "`context`": {
        return context;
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
      // Any name not in this table ends here, including a name that differs only in letter case,
      // because the switch compares strings exactly.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    // Backticks keep the name quoted the same way as in the SQL strings below.
    return "`BroadcastEvent`";
  }

  /**
   * Uses the no-argument constructor and returns an empty model for loadFromCursor to fill.
   */
  @Override
  public final BroadcastEvent newInstance() {
    return new BroadcastEvent();
  }

  /**
   * Reads each column by name, so column order in the cursor does not matter and a missing column
   * is tolerated. Plain columns use the getXOrDefault helpers; converted columns look up their
   * index first and pass the stored string to the converter, or pass null when the column is
   * missing or NULL.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, BroadcastEvent model) {
    model.id = cursor.getLongOrDefault("id");
    model.hashcode = cursor.getIntOrDefault("hashcode");
    // getColumnIndex returns -1 when the cursor lacks the column, which is why that test runs
    // before isNull.
    int index_BroadcastOfEvent = cursor.getColumnIndex("broadcastOfEvent");
    if (index_BroadcastOfEvent != -1 && !cursor.isNull(index_BroadcastOfEvent)) {
      model.setBroadcastOfEvent(typeConverterSportsMatchConverter.getModelValue(cursor.getString(index_BroadcastOfEvent)));
    } else {
      // The converter is still called with null here, so the converter, not this method, decides
      // what an absent value becomes; the write side never passes null to a converter.
      model.setBroadcastOfEvent(typeConverterSportsMatchConverter.getModelValue(null));
    }
    model.setStartDate(cursor.getStringOrDefault("startDate"));
    model.setContext(cursor.getStringOrDefault("context"));
    model.setSameAs(cursor.getStringOrDefault("sameAs"));
    model.setMatchInfo(cursor.getStringOrDefault("matchInfo"));
    model.setMatchResult(cursor.getStringOrDefault("matchResult"));
    model.setTeam1Name(cursor.getStringOrDefault("team1Name"));
    model.setTeam2Name(cursor.getStringOrDefault("team2Name"));
    model.setTeam1Logo(cursor.getStringOrDefault("team1Logo"));
    model.setTeam2Logo(cursor.getStringOrDefault("team2Logo"));
    model.setScore1(cursor.getStringOrDefault("score1"));
    model.setScore2(cursor.getStringOrDefault("score2"));
    model.setType(cursor.getStringOrDefault("type"));
    model.setServerOrder(cursor.getLongOrDefault("serverOrder"));
    model.setVideourl(cursor.getStringOrDefault("videourl"));
    model.setRefid(cursor.getStringOrDefault("refid"));
    model.setValidityStartDate(cursor.getStringOrDefault("validityStartDate"));
    model.setValidityEndDate(cursor.getStringOrDefault("validityEndDate"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setDescription(cursor.getStringOrDefault("description"));
    int index_Image = cursor.getColumnIndex("image");
    if (index_Image != -1 && !cursor.isNull(index_Image)) {
      model.setImage(typeConverterImageObjectConverter.getModelValue(cursor.getString(index_Image)));
    } else {
      model.setImage(typeConverterImageObjectConverter.getModelValue(null));
    }
    int index_Logo = cursor.getColumnIndex("logo");
    if (index_Logo != -1 && !cursor.isNull(index_Logo)) {
      model.setLogo(typeConverterImageObjectConverter.getModelValue(cursor.getString(index_Logo)));
    } else {
      model.setLogo(typeConverterImageObjectConverter.getModelValue(null));
    }
    model.setAlternateName(cursor.getStringOrDefault("alternateName"));
    int index_PotentialAction = cursor.getColumnIndex("potentialAction");
    if (index_PotentialAction != -1 && !cursor.isNull(index_PotentialAction)) {
      model.setPotentialAction(typeConverterPotentialActionConverter.getModelValue(cursor.getString(index_PotentialAction)));
    } else {
      model.setPotentialAction(typeConverterPotentialActionConverter.getModelValue(null));
    }
    int index_ServerLocation = cursor.getColumnIndex("serverLocation");
    if (index_ServerLocation != -1 && !cursor.isNull(index_ServerLocation)) {
      model.setServerLocation(typeConverterServerLocationConverter.getModelValue(cursor.getString(index_ServerLocation)));
    } else {
      model.setServerLocation(typeConverterServerLocationConverter.getModelValue(null));
    }
    int index_Provider = cursor.getColumnIndex("provider");
    if (index_Provider != -1 && !cursor.isNull(index_Provider)) {
      model.setProvider(typeConverterProviderConverter.getModelValue(cursor.getString(index_Provider)));
    } else {
      model.setProvider(typeConverterProviderConverter.getModelValue(null));
    }
    model.setServiceType(cursor.getStringOrDefault("serviceType"));
    int index_Meta = cursor.getColumnIndex("meta");
    if (index_Meta != -1 && !cursor.isNull(index_Meta)) {
      model.setMeta(typeConverterMetaConverter.getModelValue(cursor.getString(index_Meta)));
    } else {
      model.setMeta(typeConverterMetaConverter.getModelValue(null));
    }
    model.setIntent(cursor.getStringOrDefault("intent"));
    model.setCategory(cursor.getStringOrDefault("category"));
    int index_Attributes = cursor.getColumnIndex("attributes");
    if (index_Attributes != -1 && !cursor.isNull(index_Attributes)) {
      model.setAttributes(typeConverterAttributesConverter.getModelValue(cursor.getString(index_Attributes)));
    } else {
      model.setAttributes(typeConverterAttributesConverter.getModelValue(null));
    }
    int index_AdditionalProperties = cursor.getColumnIndex("additionalProperties");
    if (index_AdditionalProperties != -1 && !cursor.isNull(index_AdditionalProperties)) {
      model.setAdditionalProperties(typeConverterAdditionalPropertyConverter.getModelValue(cursor.getString(index_AdditionalProperties)));
    } else {
      model.setAdditionalProperties(typeConverterAdditionalPropertyConverter.getModelValue(null));
    }
    model.setIntenticonId(cursor.getIntOrDefault("intenticonId"));
    model.setCategoryId(cursor.getIntOrDefault("categoryId"));
    model.setLocationName(cursor.getStringOrDefault("locationName"));
    model.setKeyword(cursor.getStringOrDefault("keyword"));
    model.setValidTill(cursor.getLongOrDefault("validTill"));
    // isDismissed is read by index so that a missing or NULL column falls back to false.
    int index_IsDismissed = cursor.getColumnIndex("isDismissed");
    if (index_IsDismissed != -1 && !cursor.isNull(index_IsDismissed)) {
      // getBoolean reads the stored integer; the writers store 1 for true and 0 for false.
      model.setDismissed(cursor.getBoolean(index_IsDismissed));
    } else {
      model.setDismissed(false);
    }
    int index_IsViewed = cursor.getColumnIndex("isViewed");
    if (index_IsViewed != -1 && !cursor.isNull(index_IsViewed)) {
      model.setViewed(cursor.getBoolean(index_IsViewed));
    } else {
      model.setViewed(false);
    }
    int index_Video = cursor.getColumnIndex("video");
    if (index_Video != -1 && !cursor.isNull(index_Video)) {
      model.setVideo(typeConverterSubjectOfConverter.getModelValue(cursor.getString(index_Video)));
    } else {
      model.setVideo(typeConverterSubjectOfConverter.getModelValue(null));
    }
    model.setSource(cursor.getStringOrDefault("source"));
    model.setPriority(cursor.getIntOrDefault("priority"));
    model.setTelephone(cursor.getStringOrDefault("telephone"));
  }

  /**
   * Receives the row id SQLite assigned to an insert without id; longValue turns any Number into
   * the model's long field.
   */
  @Override
  public final void updateAutoIncrement(BroadcastEvent model, Number id) {
    model.id = id.longValue();
  }

  /**
   * Returns model.id, so an unsaved model reports 0, which exists treats as not stored.
   */
  @Override
  public final Number getAutoIncrementingId(BroadcastEvent model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Returned without backticks, unlike the ContentValues keys and the table name.
    return "id";
  }

  /**
   * Column types here must agree with the binders: converted objects and dates are TEXT, booleans
   * and counters are INTEGER. Because of IF NOT EXISTS, a table that already exists keeps its old
   * layout, so adding a column here does not change it.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `BroadcastEvent`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hashcode` INTEGER, `broadcastOfEvent` TEXT, `startDate` TEXT, `context` TEXT, `sameAs` TEXT, `matchInfo` TEXT, `matchResult` TEXT, `team1Name` TEXT, `team2Name` TEXT, `team1Logo` TEXT, `team2Logo` TEXT, `score1` TEXT, `score2` TEXT, `type` TEXT, `serverOrder` INTEGER, `videourl` TEXT, `refid` TEXT, `validityStartDate` TEXT, `validityEndDate` TEXT, `name` TEXT, `description` TEXT, `image` TEXT, `logo` TEXT, `alternateName` TEXT, `potentialAction` TEXT, `serverLocation` TEXT, `provider` TEXT, `serviceType` TEXT, `meta` TEXT, `intent` TEXT, `category` TEXT, `attributes` TEXT, `additionalProperties` TEXT, `intenticonId` INTEGER, `categoryId` INTEGER, `locationName` TEXT, `keyword` TEXT, `validTill` INTEGER, `isDismissed` INTEGER, `isViewed` INTEGER, `video` TEXT, `source` TEXT, `priority` INTEGER, `telephone` TEXT)";
  }

  /**
   * Lists the 44 non-id columns with 44 placeholders, filled in this order by
   * bindToInsertStatement with start 0.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `BroadcastEvent`(`hashcode`,`broadcastOfEvent`,`startDate`,`context`,`sameAs`,`matchInfo`,`matchResult`,`team1Name`,`team2Name`,`team1Logo`,`team2Logo`,`score1`,`score2`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * The 45 SET placeholders plus the WHERE id placeholder give the 46 positions bound by
   * bindToUpdateStatement. Because id is also in SET, the row's id is rewritten with the same
   * value.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `BroadcastEvent` SET `id`=?,`hashcode`=?,`broadcastOfEvent`=?,`startDate`=?,`context`=?,`sameAs`=?,`matchInfo`=?,`matchResult`=?,`team1Name`=?,`team2Name`=?,`team1Logo`=?,`team2Logo`=?,`score1`=?,`score2`=?,`type`=?,`serverOrder`=?,`videourl`=?,`refid`=?,`validityStartDate`=?,`validityEndDate`=?,`name`=?,`description`=?,`image`=?,`logo`=?,`alternateName`=?,`potentialAction`=?,`serverLocation`=?,`provider`=?,`serviceType`=?,`meta`=?,`intent`=?,`category`=?,`attributes`=?,`additionalProperties`=?,`intenticonId`=?,`categoryId`=?,`locationName`=?,`keyword`=?,`validTill`=?,`isDismissed`=?,`isViewed`=?,`video`=?,`source`=?,`priority`=?,`telephone`=? WHERE `id`=?";
  }

  /**
   * Single placeholder for the primary key, matched against `id` only.
   */
  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `BroadcastEvent` WHERE `id`=?";
  }

  /**
   * Same as the insert query but with id first, giving 45 placeholders that bindToStatement fills.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `BroadcastEvent`(`id`,`hashcode`,`broadcastOfEvent`,`startDate`,`context`,`sameAs`,`matchInfo`,`matchResult`,`team1Name`,`team2Name`,`team1Logo`,`team2Logo`,`score1`,`score2`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Returns a new ModelSaver on each call, so no saver object is shared between calls.
   */
  @Override
  public final ModelSaver createSingleModelSaver() {
    return new ModelSaver();
  }
}
