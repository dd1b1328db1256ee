/*
 * Maps ScreeningEvent objects to and from rows of the SQLite table `ScreeningEvent` for the DBFlow
 * library, which calls this adapter to build queries and to save, update, delete and load rows.
 * Static Property objects name each column for typed query building. Instance converter fields
 * turn nested objects into TEXT values and back, and the converted properties reach those
 * converters by looking up the registered adapter through FlowManager. Every bind method, SQL
 * string and the column array share one fixed column order, with `id` first and `telephone` last,
 * so a column change must be made in all of them together. Rows are keyed by the autoincrementing
 * `id`: it is left out of plain inserts, written back into the model through updateAutoIncrement,
 * and used as the WHERE key for update, delete and exists.
 */
package com.priroto.discoveryengine.model;

import android.content.ContentValues;

import com.priroto.discoveryengine.store.typeconverters.AdditionalPropertyConverter;
import com.priroto.discoveryengine.store.typeconverters.AttributesConverter;
import com.priroto.discoveryengine.store.typeconverters.ImageObjectConverter;
import com.priroto.discoveryengine.store.typeconverters.MetaConverter;
import com.priroto.discoveryengine.store.typeconverters.MovieConverter;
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

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Adapter registered for ScreeningEvent; its static properties are for queries, and its instance
 * methods bind and read every column of one model at a time.
 */
public final class ScreeningEvent_Table extends ModelAdapter<ScreeningEvent> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(ScreeningEvent.class, "id");

  /**
   * Bound and loaded through the public field model.hashcode, not a getter, and stored as an
   * INTEGER column.
   */
  public static final Property<Integer> hashcode = new Property<>(ScreeningEvent.class, "hashcode");

  public static final Property<String> inLanguage = new Property<>(ScreeningEvent.class, "inLanguage");

  public static final Property<String> title = new Property<>(ScreeningEvent.class, "title");

  public static final Property<Integer> duration = new Property<>(ScreeningEvent.class, "duration");

  /**
   * The getter casts whatever adapter FlowManager returns for dbClass to ScreeningEvent_Table, so
   * the converter used in queries is this adapter's instance field and not a new one.
   */
  public static final TypeConvertedProperty<MovieConverter, Movie> movie = new TypeConvertedProperty<>(ScreeningEvent.class, "movie", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> dbClass) {
          return ((ScreeningEvent_Table)FlowManager.getInstanceAdapter(dbClass)).typeConverterMovieConverter;
        }
      });

  public static final Property<String> type = new Property<>(ScreeningEvent.class, "type");

  /**
   * Declared as Long to match getServerOrder, which the bind methods pass to bindLong.
   */
  public static final Property<Long> serverOrder = new Property<>(ScreeningEvent.class, "serverOrder");

  public static final Property<String> videourl = new Property<>(ScreeningEvent.class, "videourl");

  public static final Property<String> refid = new Property<>(ScreeningEvent.class, "refid");

  public static final Property<String> validityStartDate = new Property<>(ScreeningEvent.class, "validityStartDate");

  public static final Property<String> validityEndDate = new Property<>(ScreeningEvent.class, "validityEndDate");

  public static final Property<String> name = new Property<>(ScreeningEvent.class, "name");

  public static final Property<String> description = new Property<>(ScreeningEvent.class, "description");

  /**
   * Uses the same ImageObjectConverter field as logo, so one converter instance serves both
   * columns.
   */
  public static final TypeConvertedProperty<ImageObjectConverter, ImageObject> image = new TypeConvertedProperty<>(ScreeningEvent.class, "image", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> dbClass) {
          return ((ScreeningEvent_Table)FlowManager.getInstanceAdapter(dbClass)).typeConverterImageObjectConverter;
        }
      });

  /**
   * Shares typeConverterImageObjectConverter with image; a change to that converter changes how
   * both columns are stored.
   */
  public static final TypeConvertedProperty<ImageObjectConverter, ImageObject> logo = new TypeConvertedProperty<>(ScreeningEvent.class, "logo", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> dbClass) {
          return ((ScreeningEvent_Table)FlowManager.getInstanceAdapter(dbClass)).typeConverterImageObjectConverter;
        }
      });

  public static final Property<String> alternateName = new Property<>(ScreeningEvent.class, "alternateName");

  public static final TypeConvertedProperty<PotentialActionConverter, PotentialAction> potentialAction = new TypeConvertedProperty<>(ScreeningEvent.class, "potentialAction", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> dbClass) {
          return ((ScreeningEvent_Table)FlowManager.getInstanceAdapter(dbClass)).typeConverterPotentialActionConverter;
        }
      });

  public static final TypeConvertedProperty<ServerLocationConverter, ServerLocation> serverLocation = new TypeConvertedProperty<>(ScreeningEvent.class, "serverLocation", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> dbClass) {
          return ((ScreeningEvent_Table)FlowManager.getInstanceAdapter(dbClass)).typeConverterServerLocationConverter;
        }
      });

  public static final TypeConvertedProperty<ProviderConverter, Provider> provider = new TypeConvertedProperty<>(ScreeningEvent.class, "provider", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> dbClass) {
          return ((ScreeningEvent_Table)FlowManager.getInstanceAdapter(dbClass)).typeConverterProviderConverter;
        }
      });

  public static final Property<String> serviceType = new Property<>(ScreeningEvent.class, "serviceType");

  public static final TypeConvertedProperty<MetaConverter, Meta> meta = new TypeConvertedProperty<>(ScreeningEvent.class, "meta", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> dbClass) {
          return ((ScreeningEvent_Table)FlowManager.getInstanceAdapter(dbClass)).typeConverterMetaConverter;
        }
      });

  public static final Property<String> intent = new Property<>(ScreeningEvent.class, "intent");

  public static final Property<String> category = new Property<>(ScreeningEvent.class, "category");

  /**
   * The model type is AttributesListMap while its converter is AttributesConverter; the
   * converter's DB value is bound as a string like the other converted columns.
   */
  public static final TypeConvertedProperty<AttributesConverter, AttributesListMap> attributes = new TypeConvertedProperty<>(ScreeningEvent.class, "attributes", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> dbClass) {
          return ((ScreeningEvent_Table)FlowManager.getInstanceAdapter(dbClass)).typeConverterAttributesConverter;
        }
      });

  public static final TypeConvertedProperty<AdditionalPropertyConverter, AdditionalProperty> additionalProperties = new TypeConvertedProperty<>(ScreeningEvent.class, "additionalProperties", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> dbClass) {
          return ((ScreeningEvent_Table)FlowManager.getInstanceAdapter(dbClass)).typeConverterAdditionalPropertyConverter;
        }
      });

  public static final Property<Integer> intenticonId = new Property<>(ScreeningEvent.class, "intenticonId");

  public static final Property<Integer> categoryId = new Property<>(ScreeningEvent.class, "categoryId");

  public static final Property<String> locationName = new Property<>(ScreeningEvent.class, "locationName");

  public static final Property<String> keyword = new Property<>(ScreeningEvent.class, "keyword");

  /**
   * Held as a long in the model and stored as an INTEGER column; no unit is set here.
   */
  public static final Property<Long> validTill = new Property<>(ScreeningEvent.class, "validTill");

  /**
   * Boolean in the model but stored as INTEGER 1 or 0; loadFromCursor turns a missing or NULL
   * value into false.
   */
  public static final Property<Boolean> isDismissed = new Property<>(ScreeningEvent.class, "isDismissed");

  public static final Property<Boolean> isViewed = new Property<>(ScreeningEvent.class, "isViewed");

  /**
   * The column name is `video` while its type is SubjectOf, converted by SubjectOfConverter.
   */
  public static final TypeConvertedProperty<SubjectOfConverter, SubjectOf> video = new TypeConvertedProperty<>(ScreeningEvent.class, "video", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> dbClass) {
          return ((ScreeningEvent_Table)FlowManager.getInstanceAdapter(dbClass)).typeConverterSubjectOfConverter;
        }
      });

  public static final Property<String> source = new Property<>(ScreeningEvent.class, "source");

  public static final Property<Integer> priority = new Property<>(ScreeningEvent.class, "priority");

  public static final Property<String> telephone = new Property<>(ScreeningEvent.class, "telephone");

  /**
   * Holds 37 entries in the same order as the columns in getCreationQuery and
   * getCompiledStatementQuery, with id first.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,hashcode,inLanguage,title,duration,movie,type,serverOrder,videourl,refid,validityStartDate,validityEndDate,name,description,image,logo,alternateName,potentialAction,serverLocation,provider,serviceType,meta,intent,category,attributes,additionalProperties,intenticonId,categoryId,locationName,keyword,validTill,isDismissed,isViewed,video,source,priority,telephone};

  @Override
  @SuppressWarnings("unchecked")
  public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver<ScreeningEvent> createSingleModelSaver() {
    // A plain ModelSaver with no custom behavior handles save, insert and update for single
    // models.
    return new com.raizlabs.android.dbflow.sql.saveable.ModelSaver<ScreeningEvent>();
  }

  @Override
  public final Class<ScreeningEvent> getModelClass() {
    return ScreeningEvent.class;
  }

  @Override
  public final ScreeningEvent newInstance() {
    return new ScreeningEvent();
  }

  /**
   * Returns the shared static array itself on every call, so a caller that writes into it changes
   * it for every other user.
   */
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES ;
  }

  /**
   * The nine converter fields below are created once per adapter instance and reused for every
   * row; the static TypeConvertedProperty getters read them through FlowManager.
   */
  private final MetaConverter typeConverterMetaConverter = new MetaConverter();

  private final AdditionalPropertyConverter typeConverterAdditionalPropertyConverter = new AdditionalPropertyConverter();

  private final ServerLocationConverter typeConverterServerLocationConverter = new ServerLocationConverter();

  private final AttributesConverter typeConverterAttributesConverter = new AttributesConverter();

  private final SubjectOfConverter typeConverterSubjectOfConverter = new SubjectOfConverter();

  private final MovieConverter typeConverterMovieConverter = new MovieConverter();

  private final PotentialActionConverter typeConverterPotentialActionConverter = new PotentialActionConverter();

  private final ProviderConverter typeConverterProviderConverter = new ProviderConverter();

  /**
   * Serves both the image and logo columns.
   */
  private final ImageObjectConverter typeConverterImageObjectConverter = new ImageObjectConverter();

  /**
   * The holder is the database definition this table belongs to and is passed straight to
   * ModelAdapter.
   */
  public ScreeningEvent_Table(DatabaseDefinition holder) {
    super(holder);
  }

  /**
   * Binds the 36 non-id columns to positions start+1 through start+36. With start 0 they fill the
   * 36 placeholders of getInsertStatementQuery; bindToStatement passes start 1 so that id can take
   * position 1 and telephone lands at 37.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, ScreeningEvent model,
      int start) {
    // The order of the binds below must match the column list in both INSERT strings; moving one
    // line moves its value into another column.
    sqLiteStatement.bindLong(1 + start, model.hashcode);
    sqLiteStatement.bindStringOrNull(2 + start, model.getInLanguage());
    sqLiteStatement.bindStringOrNull(3 + start, model.getTitle());
    sqLiteStatement.bindLong(4 + start, model.getDuration());
    // The converter is only called for a non-null movie; a null movie is bound as SQL NULL, and
    // the same pattern repeats for every converted column.
    sqLiteStatement.bindStringOrNull(5 + start, model.getMovie() != null ? typeConverterMovieConverter.getDBValue(model.getMovie()) : null);
    sqLiteStatement.bindStringOrNull(6 + start, model.getType());
    sqLiteStatement.bindLong(7 + start, model.getServerOrder());
    sqLiteStatement.bindStringOrNull(8 + start, model.getVideourl());
    sqLiteStatement.bindStringOrNull(9 + start, model.getRefid());
    sqLiteStatement.bindStringOrNull(10 + start, model.getValidityStartDate());
    sqLiteStatement.bindStringOrNull(11 + start, model.getValidityEndDate());
    sqLiteStatement.bindStringOrNull(12 + start, model.getName());
    sqLiteStatement.bindStringOrNull(13 + start, model.getDescription());
    // Image and logo go through the same converter but are bound to separate positions 14 and 15
    // (offset by start).
    sqLiteStatement.bindStringOrNull(14 + start, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
    sqLiteStatement.bindStringOrNull(15 + start, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
    sqLiteStatement.bindStringOrNull(16 + start, model.getAlternateName());
    sqLiteStatement.bindStringOrNull(17 + start, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
    sqLiteStatement.bindStringOrNull(18 + start, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
    sqLiteStatement.bindStringOrNull(19 + start, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
    sqLiteStatement.bindStringOrNull(20 + start, model.getServiceType());
    sqLiteStatement.bindStringOrNull(21 + start, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
    sqLiteStatement.bindStringOrNull(22 + start, model.getIntent());
    sqLiteStatement.bindStringOrNull(23 + start, model.getCategory());
    sqLiteStatement.bindStringOrNull(24 + start, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
    sqLiteStatement.bindStringOrNull(25 + start, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
    sqLiteStatement.bindLong(26 + start, model.getIntenticonId());
    sqLiteStatement.bindLong(27 + start, model.getCategoryId());
    sqLiteStatement.bindStringOrNull(28 + start, model.getLocationName());
    sqLiteStatement.bindStringOrNull(29 + start, model.getKeyword());
    sqLiteStatement.bindLong(30 + start, model.getValidTill());
    // SQLite has no boolean type, so true is bound as 1 and false as 0; isViewed below follows the
    // same rule.
    sqLiteStatement.bindLong(31 + start, model.isDismissed() ? 1L : 0L);
    sqLiteStatement.bindLong(32 + start, model.isViewed() ? 1L : 0L);
    sqLiteStatement.bindStringOrNull(33 + start, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    sqLiteStatement.bindStringOrNull(34 + start, model.getSource());
    sqLiteStatement.bindLong(35 + start, model.getPriority());
    sqLiteStatement.bindStringOrNull(36 + start, model.getTelephone());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, ScreeningEvent model) {
    // Unlike bindToInsertValues, this version also writes the primary key, so the ContentValues
    // carry all 37 columns.
    contentValues.put("`id`", model.id);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, ScreeningEvent model) {
    // Fills the 37 placeholders of getCompiledStatementQuery: id goes first, and the remaining
    // columns are shifted by one through the start offset.
    sqLiteStatement.bindLong(1, model.id);
    bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, ScreeningEvent model) {
    sqLiteStatement.bindLong(1, model.id);
    // From this point the indexes are written out as numbers, so adding a column means renumbering
    // every later line and the SQL string together.
    sqLiteStatement.bindLong(2, model.hashcode);
    sqLiteStatement.bindStringOrNull(3, model.getInLanguage());
    sqLiteStatement.bindStringOrNull(4, model.getTitle());
    sqLiteStatement.bindLong(5, model.getDuration());
    sqLiteStatement.bindStringOrNull(6, model.getMovie() != null ? typeConverterMovieConverter.getDBValue(model.getMovie()) : null);
    sqLiteStatement.bindStringOrNull(7, model.getType());
    sqLiteStatement.bindLong(8, model.getServerOrder());
    sqLiteStatement.bindStringOrNull(9, model.getVideourl());
    sqLiteStatement.bindStringOrNull(10, model.getRefid());
    sqLiteStatement.bindStringOrNull(11, model.getValidityStartDate());
    sqLiteStatement.bindStringOrNull(12, model.getValidityEndDate());
    sqLiteStatement.bindStringOrNull(13, model.getName());
    sqLiteStatement.bindStringOrNull(14, model.getDescription());
    sqLiteStatement.bindStringOrNull(15, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
    sqLiteStatement.bindStringOrNull(16, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
    sqLiteStatement.bindStringOrNull(17, model.getAlternateName());
    sqLiteStatement.bindStringOrNull(18, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
    sqLiteStatement.bindStringOrNull(19, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
    sqLiteStatement.bindStringOrNull(20, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
    sqLiteStatement.bindStringOrNull(21, model.getServiceType());
    sqLiteStatement.bindStringOrNull(22, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
    sqLiteStatement.bindStringOrNull(23, model.getIntent());
    sqLiteStatement.bindStringOrNull(24, model.getCategory());
    sqLiteStatement.bindStringOrNull(25, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
    sqLiteStatement.bindStringOrNull(26, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
    sqLiteStatement.bindLong(27, model.getIntenticonId());
    sqLiteStatement.bindLong(28, model.getCategoryId());
    sqLiteStatement.bindStringOrNull(29, model.getLocationName());
    sqLiteStatement.bindStringOrNull(30, model.getKeyword());
    sqLiteStatement.bindLong(31, model.getValidTill());
    // Booleans again become 1 or 0, matching the INTEGER columns.
    sqLiteStatement.bindLong(32, model.isDismissed() ? 1L : 0L);
    sqLiteStatement.bindLong(33, model.isViewed() ? 1L : 0L);
    sqLiteStatement.bindStringOrNull(34, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    sqLiteStatement.bindStringOrNull(35, model.getSource());
    sqLiteStatement.bindLong(36, model.getPriority());
    sqLiteStatement.bindStringOrNull(37, model.getTelephone());
    // id is bound a second time for `WHERE `id`=?`; only the row whose id equals model.id is
    // changed.
    sqLiteStatement.bindLong(38, model.id);
  }

  /**
   * Leaves out `id`, so an insert from these values lets SQLite assign the next AUTOINCREMENT key.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, ScreeningEvent model) {
    // Keys are written with backticks, the same quoting the SQL strings use for column names.
    contentValues.put("`hashcode`", model.hashcode);
    contentValues.put("`inLanguage`", model.getInLanguage());
    contentValues.put("`title`", model.getTitle());
    contentValues.put("`duration`", model.getDuration());
    // A null nested value is stored as null instead of being passed to the converter.
    contentValues.put("`movie`", model.getMovie() != null ? typeConverterMovieConverter.getDBValue(model.getMovie()) : null);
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
    // Stored as int 1 or 0 here, while the statement binds use long 1L or 0L; both end up in the
    // same INTEGER column.
    contentValues.put("`isDismissed`", model.isDismissed() ? 1 : 0);
    contentValues.put("`isViewed`", model.isViewed() ? 1 : 0);
    contentValues.put("`video`", model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    contentValues.put("`source`", model.getSource());
    contentValues.put("`priority`", model.getPriority());
    contentValues.put("`telephone`", model.getTelephone());
  }

  /**
   * The delete query has one placeholder, filled with the primary key.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, ScreeningEvent model) {
    sqLiteStatement.bindLong(1, model.id);
  }

  /**
   * Called with the key SQLite assigns to a new row; longValue turns whatever Number type the
   * caller passes into the long the field holds.
   */
  @Override
  public final void updateAutoIncrement(ScreeningEvent model, Number id) {
    model.id = id.longValue();
  }

  /**
   * Returns the current model.id boxed as a Number.
   */
  @Override
  public final Number getAutoIncrementingId(ScreeningEvent model) {
    return model.id;
  }

  /**
   * Names the column whose value updateAutoIncrement writes back into the model.
   */
  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * Lists all 37 columns including id and has 37 placeholders, matching bindToStatement.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `ScreeningEvent`(`id`,`hashcode`,`inLanguage`,`title`,`duration`,`movie`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so running this again neither
   * fails nor adds new columns. Converted objects are stored as TEXT and booleans as INTEGER.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `ScreeningEvent`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hashcode` INTEGER, `inLanguage` TEXT, `title` TEXT, `duration` INTEGER, `movie` TEXT, `type` TEXT, `serverOrder` INTEGER, `videourl` TEXT, `refid` TEXT, `validityStartDate` TEXT, `validityEndDate` TEXT, `name` TEXT, `description` TEXT, `image` TEXT, `logo` TEXT, `alternateName` TEXT, `potentialAction` TEXT, `serverLocation` TEXT, `provider` TEXT, `serviceType` TEXT, `meta` TEXT, `intent` TEXT, `category` TEXT, `attributes` TEXT, `additionalProperties` TEXT, `intenticonId` INTEGER, `categoryId` INTEGER, `locationName` TEXT, `keyword` TEXT, `validTill` INTEGER, `isDismissed` INTEGER, `isViewed` INTEGER, `video` TEXT, `source` TEXT, `priority` INTEGER, `telephone` TEXT)";
  }

  /**
   * Has 36 placeholders without id, matching bindToInsertStatement with start 0.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `ScreeningEvent`(`hashcode`,`inLanguage`,`title`,`duration`,`movie`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * SET rewrites every column including id, and the final placeholder is the WHERE key; together
   * that makes the 38 positions bound in bindToUpdateStatement.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `ScreeningEvent` SET `id`=?,`hashcode`=?,`inLanguage`=?,`title`=?,`duration`=?,`movie`=?,`type`=?,`serverOrder`=?,`videourl`=?,`refid`=?,`validityStartDate`=?,`validityEndDate`=?,`name`=?,`description`=?,`image`=?,`logo`=?,`alternateName`=?,`potentialAction`=?,`serverLocation`=?,`provider`=?,`serviceType`=?,`meta`=?,`intent`=?,`category`=?,`attributes`=?,`additionalProperties`=?,`intenticonId`=?,`categoryId`=?,`locationName`=?,`keyword`=?,`validTill`=?,`isDismissed`=?,`isViewed`=?,`video`=?,`source`=?,`priority`=?,`telephone`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `ScreeningEvent` WHERE `id`=?";
  }

  /**
   * The name is returned already quoted with backticks.
   */
  @Override
  public final String getTableName() {
    return "`ScreeningEvent`";
  }

  /**
   * Plain columns are read by name with the OrDefault getters, so a column missing from the cursor
   * or holding NULL gives the getter's default. Converted columns are checked by index: an index
   * of -1 (column not in the result) or a NULL value calls the converter with null, so the
   * converter decides what the model gets. For example, a query that selects only id and title
   * still calls setMovie with getModelValue(null).
   */
  @Override
  public final void loadFromCursor(FlowCursor flowCursor, ScreeningEvent model) {
    // Written straight into the public field, like hashcode on the next line.
    model.id = flowCursor.getLongOrDefault("id");
    model.hashcode = flowCursor.getIntOrDefault("hashcode");
    model.setInLanguage(flowCursor.getStringOrDefault("inLanguage"));
    model.setTitle(flowCursor.getStringOrDefault("title"));
    model.setDuration(flowCursor.getIntOrDefault("duration"));
    // getColumnIndex returns -1 when the column is not in this cursor's projection, which the
    // check below must test before calling isNull or getString.
    int index_Movie = flowCursor.getColumnIndex("movie");
    if(index_Movie != -1 && !flowCursor.isNull(index_Movie)) {
      model.setMovie(typeConverterMovieConverter.getModelValue(flowCursor.getString(index_Movie)));
    } else {
      // The cast to String picks the converter overload that takes a DB value.
      model.setMovie(typeConverterMovieConverter.getModelValue((String) null));
    }
    model.setType(flowCursor.getStringOrDefault("type"));
    model.setServerOrder(flowCursor.getLongOrDefault("serverOrder"));
    model.setVideourl(flowCursor.getStringOrDefault("videourl"));
    model.setRefid(flowCursor.getStringOrDefault("refid"));
    model.setValidityStartDate(flowCursor.getStringOrDefault("validityStartDate"));
    model.setValidityEndDate(flowCursor.getStringOrDefault("validityEndDate"));
    model.setName(flowCursor.getStringOrDefault("name"));
    model.setDescription(flowCursor.getStringOrDefault("description"));
    // Image and logo are read separately but decoded by the same converter instance.
    int index_Image = flowCursor.getColumnIndex("image");
    if(index_Image != -1 && !flowCursor.isNull(index_Image)) {
      model.setImage(typeConverterImageObjectConverter.getModelValue(flowCursor.getString(index_Image)));
    } else {
      model.setImage(typeConverterImageObjectConverter.getModelValue((String) null));
    }
    int index_Logo = flowCursor.getColumnIndex("logo");
    if(index_Logo != -1 && !flowCursor.isNull(index_Logo)) {
      model.setLogo(typeConverterImageObjectConverter.getModelValue(flowCursor.getString(index_Logo)));
    } else {
      model.setLogo(typeConverterImageObjectConverter.getModelValue((String) null));
    }
    model.setAlternateName(flowCursor.getStringOrDefault("alternateName"));
    int index_PotentialAction = flowCursor.getColumnIndex("potentialAction");
    if(index_PotentialAction != -1 && !flowCursor.isNull(index_PotentialAction)) {
      model.setPotentialAction(typeConverterPotentialActionConverter.getModelValue(flowCursor.getString(index_PotentialAction)));
    } else {
      model.setPotentialAction(typeConverterPotentialActionConverter.getModelValue((String) null));
    }
    int index_ServerLocation = flowCursor.getColumnIndex("serverLocation");
    if(index_ServerLocation != -1 && !flowCursor.isNull(index_ServerLocation)) {
      model.setServerLocation(typeConverterServerLocationConverter.getModelValue(flowCursor.getString(index_ServerLocation)));
    } else {
      model.setServerLocation(typeConverterServerLocationConverter.getModelValue((String) null));
    }
    int index_Provider = flowCursor.getColumnIndex("provider");
    if(index_Provider != -1 && !flowCursor.isNull(index_Provider)) {
      model.setProvider(typeConverterProviderConverter.getModelValue(flowCursor.getString(index_Provider)));
    } else {
      model.setProvider(typeConverterProviderConverter.getModelValue((String) null));
    }
    model.setServiceType(flowCursor.getStringOrDefault("serviceType"));
    int index_Meta = flowCursor.getColumnIndex("meta");
    if(index_Meta != -1 && !flowCursor.isNull(index_Meta)) {
      model.setMeta(typeConverterMetaConverter.getModelValue(flowCursor.getString(index_Meta)));
    } else {
      model.setMeta(typeConverterMetaConverter.getModelValue((String) null));
    }
    model.setIntent(flowCursor.getStringOrDefault("intent"));
    model.setCategory(flowCursor.getStringOrDefault("category"));
    int index_Attributes = flowCursor.getColumnIndex("attributes");
    if(index_Attributes != -1 && !flowCursor.isNull(index_Attributes)) {
      model.setAttributes(typeConverterAttributesConverter.getModelValue(flowCursor.getString(index_Attributes)));
    } else {
      model.setAttributes(typeConverterAttributesConverter.getModelValue((String) null));
    }
    int index_AdditionalProperties = flowCursor.getColumnIndex("additionalProperties");
    if(index_AdditionalProperties != -1 && !flowCursor.isNull(index_AdditionalProperties)) {
      model.setAdditionalProperties(typeConverterAdditionalPropertyConverter.getModelValue(flowCursor.getString(index_AdditionalProperties)));
    } else {
      model.setAdditionalProperties(typeConverterAdditionalPropertyConverter.getModelValue((String) null));
    }
    model.setIntenticonId(flowCursor.getIntOrDefault("intenticonId"));
    model.setCategoryId(flowCursor.getIntOrDefault("categoryId"));
    model.setLocationName(flowCursor.getStringOrDefault("locationName"));
    model.setKeyword(flowCursor.getStringOrDefault("keyword"));
    model.setValidTill(flowCursor.getLongOrDefault("validTill"));
    // Booleans are not passed to a converter; a missing or NULL value becomes false instead.
    int index_IsDismissed = flowCursor.getColumnIndex("isDismissed");
    if(index_IsDismissed != -1 && !flowCursor.isNull(index_IsDismissed)) {
      // FlowCursor.getBoolean reads the stored INTEGER, so 1 gives true and 0 gives false.
      model.setDismissed(flowCursor.getBoolean(index_IsDismissed));
    } else {
      model.setDismissed(false);
    }
    int index_IsViewed = flowCursor.getColumnIndex("isViewed");
    if(index_IsViewed != -1 && !flowCursor.isNull(index_IsViewed)) {
      model.setViewed(flowCursor.getBoolean(index_IsViewed));
    } else {
      model.setViewed(false);
    }
    int index_Video = flowCursor.getColumnIndex("video");
    if(index_Video != -1 && !flowCursor.isNull(index_Video)) {
      model.setVideo(typeConverterSubjectOfConverter.getModelValue(flowCursor.getString(index_Video)));
    } else {
      model.setVideo(typeConverterSubjectOfConverter.getModelValue((String) null));
    }
    model.setSource(flowCursor.getStringOrDefault("source"));
    model.setPriority(flowCursor.getIntOrDefault("priority"));
    model.setTelephone(flowCursor.getStringOrDefault("telephone"));
  }

  @Override
  public final boolean exists(ScreeningEvent model, DatabaseWrapper wrapper) {
    // The id check comes first and short-circuits: a model with id 0 or less, such as a new
    // ScreeningEvent that has not been inserted, returns false without running the COUNT query.
    // Otherwise hasData reports whether a row with that id exists.
    return model.id > 0 && SQLite.selectCountOf().from(ScreeningEvent.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ScreeningEvent model) {
    // The condition holds only `id = model.id`, so update, delete and exists all match rows by
    // primary key alone.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  /**
   * quoteIfNeeded adds backticks to a bare name, so both "title" and "`title`" reach the `title`
   * case. The switch compares strings exactly, so a name that differs in case falls through to the
   * exception.
   */
  public final Property getProperty(String name) {
    final String formattedName = QueryBuilder.quoteIfNeeded(name);
    switch (formattedName) {
      case "`id`": {
        return id;
      }
      case "`hashcode`": {
        return hashcode;
      }
      case "`inLanguage`": {
        return inLanguage;
      }
      case "`title`": {
        return title;
      }
      case "`duration`": {
        return duration;
      }
      case "`movie`": {
        return movie;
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
        // The parameter `name` hides the static field of the same name inside this method, so the
        // field is reached through the class name.
        return ScreeningEvent_Table.name;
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
      // Any name that is not one of the 37 columns throws instead of returning null.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
