/*
 * Maps MusicAlbum objects to and from rows of a SQLite table named MusicAlbum through DBFlow's
 * ModelAdapter contract. It supplies the schema, the SQL text for insert, update and delete, the
 * binders that push each field into those statements, and the cursor reader that fills a model
 * back in. Static Property descriptors name each of the 35 columns for query building. Eight
 * per-instance converters turn the nine structured fields, such as images, actions, provider and
 * meta, into TEXT and back. Parameters are bound by position, so every SQL string and its binder
 * must list the columns in the same order, from id first to telephone last.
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

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;

import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * One instance serves each DatabaseDefinition. The static converter getters below reach it through
 * FlowManager, so the converters they hand out are the ones this instance's constructor created.
 */
public final class MusicAlbum_Table extends ModelAdapter<MusicAlbum> {
  /**
   * Primary key column; SQLite's AUTOINCREMENT assigns its value. The adapter reads and writes it
   * through the field model.id rather than a getter.
   */
  public static final Property<Long> id = new Property<>(MusicAlbum.class, "id");

  /**
   * Like id, this column is read and written through the field model.hashcode directly, while most
   * other columns go through getters and setters.
   */
  public static final Property<Integer> hashcode = new Property<>(MusicAlbum.class, "hashcode");

  public static final Property<Integer> numTracks = new Property<>(MusicAlbum.class, "numTracks");

  public static final Property<String> title = new Property<>(MusicAlbum.class, "title");

  public static final Property<String> type = new Property<>(MusicAlbum.class, "type");

  public static final Property<Long> serverOrder = new Property<>(MusicAlbum.class, "serverOrder");

  public static final Property<String> videourl = new Property<>(MusicAlbum.class, "videourl");

  public static final Property<String> refid = new Property<>(MusicAlbum.class, "refid");

  public static final Property<String> validityStartDate = new Property<>(MusicAlbum.class, "validityStartDate");

  public static final Property<String> validityEndDate = new Property<>(MusicAlbum.class, "validityEndDate");

  public static final Property<String> name = new Property<>(MusicAlbum.class, "name");

  public static final Property<String> description = new Property<>(MusicAlbum.class, "description");

  /**
   * Column for the image field, stored as TEXT. The getter looks up the registered MusicAlbum
   * adapter, casts it to this class and returns its ImageObjectConverter, so it only works once
   * that adapter is registered with FlowManager.
   */
  public static final TypeConvertedProperty image = new TypeConvertedProperty(MusicAlbum.class, "image", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // The cast holds because MusicAlbum's instance adapter is this class; any other adapter type
      // here would throw ClassCastException.
      MusicAlbum_Table adapter = (MusicAlbum_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.typeConverterImageObjectConverter;
    }
  });

  /**
   * Uses the same ImageObjectConverter instance as image, so a change to that converter's stored
   * format affects both columns at once.
   */
  public static final TypeConvertedProperty logo = new TypeConvertedProperty(MusicAlbum.class, "logo", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      MusicAlbum_Table adapter = (MusicAlbum_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.typeConverterImageObjectConverter;
    }
  });

  public static final Property<String> alternateName = new Property<>(MusicAlbum.class, "alternateName");

  /**
   * Each converted column's getter returns the adapter's own converter field, the same object the
   * binders and loadFromCursor use, so query values and stored values are encoded alike.
   */
  public static final TypeConvertedProperty potentialAction = new TypeConvertedProperty(MusicAlbum.class, "potentialAction", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      MusicAlbum_Table adapter = (MusicAlbum_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.typeConverterPotentialActionConverter;
    }
  });

  public static final TypeConvertedProperty serverLocation = new TypeConvertedProperty(MusicAlbum.class, "serverLocation", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      MusicAlbum_Table adapter = (MusicAlbum_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.typeConverterServerLocationConverter;
    }
  });

  public static final TypeConvertedProperty provider = new TypeConvertedProperty(MusicAlbum.class, "provider", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      MusicAlbum_Table adapter = (MusicAlbum_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.typeConverterProviderConverter;
    }
  });

  public static final Property<String> serviceType = new Property<>(MusicAlbum.class, "serviceType");

  public static final TypeConvertedProperty meta = new TypeConvertedProperty(MusicAlbum.class, "meta", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      MusicAlbum_Table adapter = (MusicAlbum_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.typeConverterMetaConverter;
    }
  });

  public static final Property<String> intent = new Property<>(MusicAlbum.class, "intent");

  public static final Property<String> category = new Property<>(MusicAlbum.class, "category");

  public static final TypeConvertedProperty attributes = new TypeConvertedProperty(MusicAlbum.class, "attributes", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      MusicAlbum_Table adapter = (MusicAlbum_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.typeConverterAttributesConverter;
    }
  });

  public static final TypeConvertedProperty additionalProperties = new TypeConvertedProperty(MusicAlbum.class, "additionalProperties", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      MusicAlbum_Table adapter = (MusicAlbum_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.typeConverterAdditionalPropertyConverter;
    }
  });

  public static final Property<Integer> intenticonId = new Property<>(MusicAlbum.class, "intenticonId");

  public static final Property<Integer> categoryId = new Property<>(MusicAlbum.class, "categoryId");

  public static final Property<String> locationName = new Property<>(MusicAlbum.class, "locationName");

  public static final Property<String> keyword = new Property<>(MusicAlbum.class, "keyword");

  public static final Property<Long> validTill = new Property<>(MusicAlbum.class, "validTill");

  /**
   * Boolean columns are stored as INTEGER 1 or 0; the binders write that mapping and
   * loadFromCursor reads it back.
   */
  public static final Property<Boolean> isDismissed = new Property<>(MusicAlbum.class, "isDismissed");

  public static final Property<Boolean> isViewed = new Property<>(MusicAlbum.class, "isViewed");

  /**
   * The video column pairs with SubjectOfConverter, not a converter named after the column; the
   * binders and loadFromCursor use the same pairing.
   */
  public static final TypeConvertedProperty video = new TypeConvertedProperty(MusicAlbum.class, "video", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      MusicAlbum_Table adapter = (MusicAlbum_Table) FlowManager.getInstanceAdapter(modelClass);
      return adapter.typeConverterSubjectOfConverter;
    }
  });

  public static final Property<String> source = new Property<>(MusicAlbum.class, "source");

  public static final Property<Integer> priority = new Property<>(MusicAlbum.class, "priority");

  public static final Property<String> telephone = new Property<>(MusicAlbum.class, "telephone");

  /**
   * Lists every column in table order, the same order as the creation query, the compiled insert
   * and the update SET list. getAllColumnProperties returns this same static array, not a copy.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,hashcode,numTracks,title,type,serverOrder,videourl,refid,validityStartDate,validityEndDate,name,description,image,logo,alternateName,potentialAction,serverLocation,provider,serviceType,meta,intent,category,attributes,additionalProperties,intenticonId,categoryId,locationName,keyword,validTill,isDismissed,isViewed,video,source,priority,telephone};

  /**
   * One converter per structured type. The constructor creates them, and they are then shared by
   * every bind and load on this adapter and by the static TypeConvertedProperty getters.
   */
  private  MetaConverter typeConverterMetaConverter;

  private  AdditionalPropertyConverter typeConverterAdditionalPropertyConverter;

  private  ServerLocationConverter typeConverterServerLocationConverter;

  private  AttributesConverter typeConverterAttributesConverter;

  private  SubjectOfConverter typeConverterSubjectOfConverter;

  private  PotentialActionConverter typeConverterPotentialActionConverter;

  private  ProviderConverter typeConverterProviderConverter;

  /**
   * The only converter used by two columns, image and logo.
   */
  private  ImageObjectConverter typeConverterImageObjectConverter;

  /**
   * Builds all eight converters before anything else runs. Binds, loads and property getters
   * dereference these fields without null checks, so they must be set first.
   */
  public MusicAlbum_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    typeConverterMetaConverter = new MetaConverter();
    typeConverterAdditionalPropertyConverter = new AdditionalPropertyConverter();
    typeConverterServerLocationConverter = new ServerLocationConverter();
    typeConverterAttributesConverter = new AttributesConverter();
    typeConverterSubjectOfConverter = new SubjectOfConverter();
    typeConverterPotentialActionConverter = new PotentialActionConverter();
    typeConverterProviderConverter = new ProviderConverter();
    typeConverterImageObjectConverter = new ImageObjectConverter();

  }

  /**
   * Hands model.id to the saver as the auto-increment key.
   */
  @Override
  public final Number getAutoIncrementingId(MusicAlbum model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Names the auto-increment column, unquoted, unlike the backticked names in the SQL strings.
    return "id";
  }

  @Override
  public final String getTableName() {
    // Backticks let callers splice the name straight into SQL text.
    return "`MusicAlbum`";
  }

  /**
   * Called with the row id after an insert. longValue accepts any Number subtype; for example an
   * Integer 7 is stored as 7L.
   */
  @Override
  public final void updateAutoIncrement(MusicAlbum model, Number id) {
    model.id = id.longValue();
  }

  /**
   * AutoIncrementModelSaver writes the row id that SQLite assigns back into the model through
   * updateAutoIncrement.
   */
  @Override
  public final ModelSaver createSingleModelSaver() {
    return new AutoIncrementModelSaver();
  }

  @Override
  public final void bindToContentValues(ContentValues values, MusicAlbum model) {
    // id goes in first, then the other 34 columns. The result carries all 35 columns, while
    // bindToInsertValues alone carries 34.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  /**
   * Binds the 34 non-id columns at positions start+1 through start+34. With start 0 they fill the
   * 34 placeholders of getInsertStatementQuery. With start 1, from bindToStatement, hashcode goes
   * to 2 and telephone to 35, behind id at 1 in getCompiledStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, MusicAlbum model,
      int start) {
    // The int hashcode widens to long for bindLong; numeric columns all bind as longs this way.
    sqLiteStatement.bindLong(1 + start, model.hashcode);
    sqLiteStatement.bindLong(2 + start, model.getNumTracks());
    sqLiteStatement.bindStringOrNull(3 + start, model.getTitle());
    sqLiteStatement.bindStringOrNull(4 + start, model.getType());
    sqLiteStatement.bindLong(5 + start, model.getServerOrder());
    sqLiteStatement.bindStringOrNull(6 + start, model.getVideourl());
    sqLiteStatement.bindStringOrNull(7 + start, model.getRefid());
    sqLiteStatement.bindStringOrNull(8 + start, model.getValidityStartDate());
    sqLiteStatement.bindStringOrNull(9 + start, model.getValidityEndDate());
    sqLiteStatement.bindStringOrNull(10 + start, model.getName());
    sqLiteStatement.bindStringOrNull(11 + start, model.getDescription());
    // A null structured field binds SQL NULL without calling the converter, so getDBValue only
    // ever receives non-null values here.
    sqLiteStatement.bindStringOrNull(12 + start, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
    sqLiteStatement.bindStringOrNull(13 + start, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
    sqLiteStatement.bindStringOrNull(14 + start, model.getAlternateName());
    sqLiteStatement.bindStringOrNull(15 + start, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
    sqLiteStatement.bindStringOrNull(16 + start, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
    sqLiteStatement.bindStringOrNull(17 + start, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
    sqLiteStatement.bindStringOrNull(18 + start, model.getServiceType());
    sqLiteStatement.bindStringOrNull(19 + start, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
    sqLiteStatement.bindStringOrNull(20 + start, model.getIntent());
    sqLiteStatement.bindStringOrNull(21 + start, model.getCategory());
    sqLiteStatement.bindStringOrNull(22 + start, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
    sqLiteStatement.bindStringOrNull(23 + start, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
    // intenticonId and categoryId go to INTEGER columns through bindLong; since their getters feed
    // bindLong, null never reaches these positions.
    sqLiteStatement.bindLong(24 + start, model.getIntenticonId());
    sqLiteStatement.bindLong(25 + start, model.getCategoryId());
    sqLiteStatement.bindStringOrNull(26 + start, model.getLocationName());
    sqLiteStatement.bindStringOrNull(27 + start, model.getKeyword());
    sqLiteStatement.bindLong(28 + start, model.getValidTill());
    // The booleans bind as 1L or 0L to fit the INTEGER column declared for them.
    sqLiteStatement.bindLong(29 + start, model.isDismissed() ? 1L : 0L);
    sqLiteStatement.bindLong(30 + start, model.isViewed() ? 1L : 0L);
    sqLiteStatement.bindStringOrNull(31 + start, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    sqLiteStatement.bindStringOrNull(32 + start, model.getSource());
    sqLiteStatement.bindLong(33 + start, model.getPriority());
    sqLiteStatement.bindStringOrNull(34 + start, model.getTelephone());
  }

  /**
   * Mirrors bindToInsertStatement with named keys instead of positions, so order does not matter
   * here. Each key carries backticks like the column names in the SQL strings.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, MusicAlbum model) {
    values.put("`hashcode`", model.hashcode);
    values.put("`numTracks`", model.getNumTracks());
    values.put("`title`", model.getTitle());
    values.put("`type`", model.getType());
    values.put("`serverOrder`", model.getServerOrder());
    values.put("`videourl`", model.getVideourl());
    values.put("`refid`", model.getRefid());
    values.put("`validityStartDate`", model.getValidityStartDate());
    values.put("`validityEndDate`", model.getValidityEndDate());
    values.put("`name`", model.getName());
    values.put("`description`", model.getDescription());
    // Same null rule as the statement binders: a null structured field stores NULL and skips the
    // converter.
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
    // Stores Integer 1 or 0, matching the statement binders, so rows written through either path
    // read back the same.
    values.put("`isDismissed`", model.isDismissed() ? 1 : 0);
    values.put("`isViewed`", model.isViewed() ? 1 : 0);
    values.put("`video`", model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    values.put("`source`", model.getSource());
    values.put("`priority`", model.getPriority());
    values.put("`telephone`", model.getTelephone());
  }

  /**
   * Fills the compiled insert, which includes id: id at 1, then the other columns shifted by one
   * through start = 1.
   */
  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, MusicAlbum model) {
    // An unsaved model's id is bound as-is here. For example, with id 0 the insert carries an
    // explicit 0 rather than letting SQLite choose.
    sqLiteStatement.bindLong(1, model.id);
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  /**
   * Binds 36 parameters for getUpdateStatementQuery. Positions 1 to 35 follow its SET list, and 36
   * is the WHERE id. This binder repeats the per-column logic with fixed indexes instead of
   * reusing bindToInsertStatement, so a column change must be made here too.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, MusicAlbum model) {
    // The SET list starts with id, and model.id fills it; the same value fills the WHERE, so the
    // row keeps its key.
    sqLiteStatement.bindLong(1, model.id);
    sqLiteStatement.bindLong(2, model.hashcode);
    sqLiteStatement.bindLong(3, model.getNumTracks());
    sqLiteStatement.bindStringOrNull(4, model.getTitle());
    sqLiteStatement.bindStringOrNull(5, model.getType());
    sqLiteStatement.bindLong(6, model.getServerOrder());
    sqLiteStatement.bindStringOrNull(7, model.getVideourl());
    sqLiteStatement.bindStringOrNull(8, model.getRefid());
    sqLiteStatement.bindStringOrNull(9, model.getValidityStartDate());
    sqLiteStatement.bindStringOrNull(10, model.getValidityEndDate());
    sqLiteStatement.bindStringOrNull(11, model.getName());
    sqLiteStatement.bindStringOrNull(12, model.getDescription());
    // Structured fields convert the same way as in the insert binders, with null becoming SQL
    // NULL.
    sqLiteStatement.bindStringOrNull(13, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
    sqLiteStatement.bindStringOrNull(14, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
    sqLiteStatement.bindStringOrNull(15, model.getAlternateName());
    sqLiteStatement.bindStringOrNull(16, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
    sqLiteStatement.bindStringOrNull(17, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
    sqLiteStatement.bindStringOrNull(18, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
    sqLiteStatement.bindStringOrNull(19, model.getServiceType());
    sqLiteStatement.bindStringOrNull(20, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
    sqLiteStatement.bindStringOrNull(21, model.getIntent());
    sqLiteStatement.bindStringOrNull(22, model.getCategory());
    sqLiteStatement.bindStringOrNull(23, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
    sqLiteStatement.bindStringOrNull(24, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
    sqLiteStatement.bindLong(25, model.getIntenticonId());
    sqLiteStatement.bindLong(26, model.getCategoryId());
    sqLiteStatement.bindStringOrNull(27, model.getLocationName());
    sqLiteStatement.bindStringOrNull(28, model.getKeyword());
    sqLiteStatement.bindLong(29, model.getValidTill());
    // The booleans again become 1L or 0L, at positions one higher than in the insert binder with
    // start 0.
    sqLiteStatement.bindLong(30, model.isDismissed() ? 1L : 0L);
    sqLiteStatement.bindLong(31, model.isViewed() ? 1L : 0L);
    sqLiteStatement.bindStringOrNull(32, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    sqLiteStatement.bindStringOrNull(33, model.getSource());
    sqLiteStatement.bindLong(34, model.getPriority());
    sqLiteStatement.bindStringOrNull(35, model.getTelephone());
    // The WHERE placeholder selects the row to change by the model's current id.
    sqLiteStatement.bindLong(36, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, MusicAlbum model) {
    // The only placeholder in getDeleteStatementQuery.
    sqLiteStatement.bindLong(1, model.id);
  }

  /**
   * A model whose id is 0 or less counts as absent without any query. Otherwise a SELECT COUNT
   * filtered by getPrimaryConditionClause decides. For example, id 12 runs the count query, while
   * id 0 returns false at once.
   */
  @Override
  public final boolean exists(MusicAlbum model, DatabaseWrapper databaseWrapper) {
    return model.id > 0 && SQLite.selectCountOf()
    .from(MusicAlbum.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the shared static array itself.
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run against a database that already has the table without error. It
    // leaves an existing table unchanged even if its columns differ from this list. Converted
    // fields and booleans appear here as TEXT and INTEGER.
    return "CREATE TABLE IF NOT EXISTS `MusicAlbum`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hashcode` INTEGER, `numTracks` INTEGER, `title` TEXT, `type` TEXT, `serverOrder` INTEGER, `videourl` TEXT, `refid` TEXT, `validityStartDate` TEXT, `validityEndDate` TEXT, `name` TEXT, `description` TEXT, `image` TEXT, `logo` TEXT, `alternateName` TEXT, `potentialAction` TEXT, `serverLocation` TEXT, `provider` TEXT, `serviceType` TEXT, `meta` TEXT, `intent` TEXT, `category` TEXT, `attributes` TEXT, `additionalProperties` TEXT, `intenticonId` INTEGER, `categoryId` INTEGER, `locationName` TEXT, `keyword` TEXT, `validTill` INTEGER, `isDismissed` INTEGER, `isViewed` INTEGER, `video` TEXT, `source` TEXT, `priority` INTEGER, `telephone` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves id out so SQLite assigns it. Its 34 placeholders line up with bindToInsertStatement
    // called with start 0.
    return "INSERT INTO `MusicAlbum`(`hashcode`,`numTracks`,`title`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // The same insert with id as the first column and 35 placeholders, filled by bindToStatement.
    return "INSERT INTO `MusicAlbum`(`id`,`hashcode`,`numTracks`,`title`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The SET list names all 35 columns including id, and a 36th placeholder follows in the WHERE,
    // matching bindToUpdateStatement's indexes.
    return "UPDATE `MusicAlbum` SET `id`=?,`hashcode`=?,`numTracks`=?,`title`=?,`type`=?,`serverOrder`=?,`videourl`=?,`refid`=?,`validityStartDate`=?,`validityEndDate`=?,`name`=?,`description`=?,`image`=?,`logo`=?,`alternateName`=?,`potentialAction`=?,`serverLocation`=?,`provider`=?,`serviceType`=?,`meta`=?,`intent`=?,`category`=?,`attributes`=?,`additionalProperties`=?,`intenticonId`=?,`categoryId`=?,`locationName`=?,`keyword`=?,`validTill`=?,`isDismissed`=?,`isViewed`=?,`video`=?,`source`=?,`priority`=?,`telephone`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Deletes by primary key, with one placeholder.
    return "DELETE FROM `MusicAlbum` WHERE `id`=?";
  }

  /**
   * Reads columns by name, not position, so the cursor may hold them in any order or lack some.
   * The OrDefault getters fall back to a default when a column is missing or NULL instead of
   * throwing. The model passed in comes from newInstance or the caller and is overwritten field by
   * field.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, MusicAlbum model) {
    // id and hashcode are assigned to fields directly, matching how the binders read them.
    model.id = cursor.getLongOrDefault("id");
    model.hashcode = cursor.getIntOrDefault("hashcode");
    model.setNumTracks(cursor.getIntOrDefault("numTracks"));
    model.setTitle(cursor.getStringOrDefault("title"));
    model.setType(cursor.getStringOrDefault("type"));
    model.setServerOrder(cursor.getLongOrDefault("serverOrder"));
    model.setVideourl(cursor.getStringOrDefault("videourl"));
    model.setRefid(cursor.getStringOrDefault("refid"));
    model.setValidityStartDate(cursor.getStringOrDefault("validityStartDate"));
    model.setValidityEndDate(cursor.getStringOrDefault("validityEndDate"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setDescription(cursor.getStringOrDefault("description"));
    // Each converted column follows one pattern. Index -1 means the cursor lacks the column. In
    // that case, or when the value is NULL, the converter is still called, with null, so the
    // converter decides what the field receives then; the field is not left untouched.
    int index_Image = cursor.getColumnIndex("image");
    // The index check comes before isNull, so a missing column never reaches isNull with -1.
    if(index_Image != -1 && !cursor.isNull(index_Image)) {
      model.setImage(typeConverterImageObjectConverter.getModelValue(cursor.getString(index_Image)));
    } else {
      model.setImage(typeConverterImageObjectConverter.getModelValue(null));
    }
    int index_Logo = cursor.getColumnIndex("logo");
    if(index_Logo != -1 && !cursor.isNull(index_Logo)) {
      // Logo decodes with the same ImageObjectConverter as image, so both columns share one text
      // format.
      model.setLogo(typeConverterImageObjectConverter.getModelValue(cursor.getString(index_Logo)));
    } else {
      model.setLogo(typeConverterImageObjectConverter.getModelValue(null));
    }
    model.setAlternateName(cursor.getStringOrDefault("alternateName"));
    int index_PotentialAction = cursor.getColumnIndex("potentialAction");
    if(index_PotentialAction != -1 && !cursor.isNull(index_PotentialAction)) {
      model.setPotentialAction(typeConverterPotentialActionConverter.getModelValue(cursor.getString(index_PotentialAction)));
    } else {
      model.setPotentialAction(typeConverterPotentialActionConverter.getModelValue(null));
    }
    int index_ServerLocation = cursor.getColumnIndex("serverLocation");
    if(index_ServerLocation != -1 && !cursor.isNull(index_ServerLocation)) {
      model.setServerLocation(typeConverterServerLocationConverter.getModelValue(cursor.getString(index_ServerLocation)));
    } else {
      model.setServerLocation(typeConverterServerLocationConverter.getModelValue(null));
    }
    int index_Provider = cursor.getColumnIndex("provider");
    if(index_Provider != -1 && !cursor.isNull(index_Provider)) {
      model.setProvider(typeConverterProviderConverter.getModelValue(cursor.getString(index_Provider)));
    } else {
      model.setProvider(typeConverterProviderConverter.getModelValue(null));
    }
    model.setServiceType(cursor.getStringOrDefault("serviceType"));
    int index_Meta = cursor.getColumnIndex("meta");
    if(index_Meta != -1 && !cursor.isNull(index_Meta)) {
      model.setMeta(typeConverterMetaConverter.getModelValue(cursor.getString(index_Meta)));
    } else {
      model.setMeta(typeConverterMetaConverter.getModelValue(null));
    }
    model.setIntent(cursor.getStringOrDefault("intent"));
    model.setCategory(cursor.getStringOrDefault("category"));
    int index_Attributes = cursor.getColumnIndex("attributes");
    if(index_Attributes != -1 && !cursor.isNull(index_Attributes)) {
      model.setAttributes(typeConverterAttributesConverter.getModelValue(cursor.getString(index_Attributes)));
    } else {
      model.setAttributes(typeConverterAttributesConverter.getModelValue(null));
    }
    int index_AdditionalProperties = cursor.getColumnIndex("additionalProperties");
    if(index_AdditionalProperties != -1 && !cursor.isNull(index_AdditionalProperties)) {
      model.setAdditionalProperties(typeConverterAdditionalPropertyConverter.getModelValue(cursor.getString(index_AdditionalProperties)));
    } else {
      model.setAdditionalProperties(typeConverterAdditionalPropertyConverter.getModelValue(null));
    }
    // Numeric reads fall back to the type's default through the OrDefault getters, as the string
    // reads above do.
    model.setIntenticonId(cursor.getIntOrDefault("intenticonId"));
    model.setCategoryId(cursor.getIntOrDefault("categoryId"));
    model.setLocationName(cursor.getStringOrDefault("locationName"));
    model.setKeyword(cursor.getStringOrDefault("keyword"));
    model.setValidTill(cursor.getLongOrDefault("validTill"));
    // A missing or NULL isDismissed becomes false. Otherwise getBoolean reads the stored integer,
    // so a row holding 1 gives true.
    int index_IsDismissed = cursor.getColumnIndex("isDismissed");
    if(index_IsDismissed != -1 && !cursor.isNull(index_IsDismissed)) {
      model.setDismissed(cursor.getBoolean(index_IsDismissed));
    } else {
      model.setDismissed(false);
    }
    // isViewed uses the same fallback to false as isDismissed.
    int index_IsViewed = cursor.getColumnIndex("isViewed");
    if(index_IsViewed != -1 && !cursor.isNull(index_IsViewed)) {
      model.setViewed(cursor.getBoolean(index_IsViewed));
    } else {
      model.setViewed(false);
    }
    // video decodes through SubjectOfConverter, the same converter its binders use.
    int index_Video = cursor.getColumnIndex("video");
    if(index_Video != -1 && !cursor.isNull(index_Video)) {
      model.setVideo(typeConverterSubjectOfConverter.getModelValue(cursor.getString(index_Video)));
    } else {
      model.setVideo(typeConverterSubjectOfConverter.getModelValue(null));
    }
    model.setSource(cursor.getStringOrDefault("source"));
    model.setPriority(cursor.getIntOrDefault("priority"));
    model.setTelephone(cursor.getStringOrDefault("telephone"));
  }

  /**
   * Builds the clause WHERE id = model.id. exists uses it, and so does any caller matching a model
   * to its row.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(MusicAlbum model) {
    // Starts an empty clause and adds the single id condition, since id alone is the primary key.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final Class<MusicAlbum> getModelClass() {
    return MusicAlbum.class;
  }

  /**
   * Creates the empty model that loadFromCursor fills, so MusicAlbum needs an accessible
   * no-argument constructor.
   */
  @Override
  public final MusicAlbum newInstance() {
    return new MusicAlbum();
  }

  /**
   * Maps a column name to its static Property. It accepts the name with or without backticks
   * because quoteIfNeeded adds them when missing. For example, title and `title` both return the
   * title property.
   */
  @Override
  public final Property getProperty(String columnName) {
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    // Java string switches match exactly, so a name differing only in letter case falls through to
    // the default.
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`hashcode`": {
        return hashcode;
      }
      case "`numTracks`": {
        return numTracks;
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
      // Any name not listed, including another table's column, throws IllegalArgumentException
      // rather than returning null.
      default:
            throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
