/*
 * Maps VideoObject instances to and from rows of the SQLite table `VideoObject` through the DBFlow
 * ModelAdapter contract. Static Property fields name each column for building queries, and nine
 * converter instances held by the adapter turn nested objects into TEXT columns and back. Writes
 * go through the bind methods, which fill positional `?` slots or ContentValues in the same column
 * order as the SQL strings; reads go through loadFromCursor. The `id` column is auto-incremented:
 * plain inserts leave it out, updateAutoIncrement stores the key SQLite assigns back on the model,
 * and exists, update and delete all select the row by that key.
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
import com.priroto.discoveryengine.store.typeconverters.ThingConverter;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * Adapter for the single model class VideoObject; every SQL string, bind method and the column
 * array below must list the same 36 columns in the same order, so adding or renaming a field means
 * changing all of them together.
 */
public final class VideoObject_Table extends ModelAdapter<VideoObject> {
/**
 * Primary-key column; getPrimaryConditionClause builds its condition from this property, and
 * update, delete and exists all rely on that condition or on the same key.
 */
public static final Property<Long> id =new Property<Long>(VideoObject.class,"id");

public static final Property<Integer> hashcode =new Property<Integer>(VideoObject.class,"hashcode");

public static final Property<String> genre =new Property<String>(VideoObject.class,"genre");

/**
 * Column whose value is a Thing stored as TEXT. The getter does not hold a converter itself: it
 * asks FlowManager for the adapter registered for the model class and reads that adapter's
 * converter field, so it only works while the registered adapter for VideoObject is this class
 * (otherwise the cast fails).
 */
public static final TypeConvertedProperty<String,Thing> author =new TypeConvertedProperty<String,Thing>(VideoObject.class,"author",true,new TypeConvertedProperty.TypeConverterGetter() {

@Override
  public TypeConverter getTypeConverter(Class<?> modelClass) {
    // The private converter field is reachable here because this anonymous class is nested inside
    // VideoObject_Table.
    return ((VideoObject_Table)FlowManager.getModelAdapter(modelClass)).typeConverterThingConverter;
  }
});

public static final Property<String> duration =new Property<String>(VideoObject.class,"duration");

public static final Property<String> type =new Property<String>(VideoObject.class,"type");

public static final Property<Long> serverOrder =new Property<Long>(VideoObject.class,"serverOrder");

public static final Property<String> videourl =new Property<String>(VideoObject.class,"videourl");

public static final Property<String> refid =new Property<String>(VideoObject.class,"refid");

public static final Property<String> validityStartDate =new Property<String>(VideoObject.class,"validityStartDate");

public static final Property<String> validityEndDate =new Property<String>(VideoObject.class,"validityEndDate");

public static final Property<String> name =new Property<String>(VideoObject.class,"name");

public static final Property<String> description =new Property<String>(VideoObject.class,"description");

/**
 * Image and logo are both ImageObject columns and share the one ImageObjectConverter instance, so
 * a change to that converter changes how both columns are stored.
 */
public static final TypeConvertedProperty<String,ImageObject> image =new TypeConvertedProperty<String,ImageObject>(VideoObject.class,"image",true,new TypeConvertedProperty.TypeConverterGetter() {

@Override
  public TypeConverter getTypeConverter(Class<?> modelClass) {
    return ((VideoObject_Table)FlowManager.getModelAdapter(modelClass)).typeConverterImageObjectConverter;
  }
});

public static final TypeConvertedProperty<String,ImageObject> logo =new TypeConvertedProperty<String,ImageObject>(VideoObject.class,"logo",true,new TypeConvertedProperty.TypeConverterGetter() {

@Override
  public TypeConverter getTypeConverter(Class<?> modelClass) {
    return ((VideoObject_Table)FlowManager.getModelAdapter(modelClass)).typeConverterImageObjectConverter;
  }
});

public static final Property<String> alternateName =new Property<String>(VideoObject.class,"alternateName");

public static final TypeConvertedProperty<String,PotentialAction> potentialAction =new TypeConvertedProperty<String,PotentialAction>(VideoObject.class,"potentialAction",true,new TypeConvertedProperty.TypeConverterGetter() {

@Override
  public TypeConverter getTypeConverter(Class<?> modelClass) {
    return ((VideoObject_Table)FlowManager.getModelAdapter(modelClass)).typeConverterPotentialActionConverter;
  }
});

public static final TypeConvertedProperty<String,ServerLocation> serverLocation =new TypeConvertedProperty<String,ServerLocation>(VideoObject.class,"serverLocation",true,new TypeConvertedProperty.TypeConverterGetter() {

@Override
  public TypeConverter getTypeConverter(Class<?> modelClass) {
    return ((VideoObject_Table)FlowManager.getModelAdapter(modelClass)).typeConverterServerLocationConverter;
  }
});

public static final TypeConvertedProperty<String,Provider> provider =new TypeConvertedProperty<String,Provider>(VideoObject.class,"provider",true,new TypeConvertedProperty.TypeConverterGetter() {

@Override
  public TypeConverter getTypeConverter(Class<?> modelClass) {
    return ((VideoObject_Table)FlowManager.getModelAdapter(modelClass)).typeConverterProviderConverter;
  }
});

public static final Property<String> serviceType =new Property<String>(VideoObject.class,"serviceType");

public static final TypeConvertedProperty<String,Meta> meta =new TypeConvertedProperty<String,Meta>(VideoObject.class,"meta",true,new TypeConvertedProperty.TypeConverterGetter() {

@Override
  public TypeConverter getTypeConverter(Class<?> modelClass) {
    return ((VideoObject_Table)FlowManager.getModelAdapter(modelClass)).typeConverterMetaConverter;
  }
});

public static final Property<String> intent =new Property<String>(VideoObject.class,"intent");

public static final Property<String> category =new Property<String>(VideoObject.class,"category");

/**
 * Attributes are held as an AttributesListMap on the model and flattened to a single TEXT column
 * by AttributesConverter.
 */
public static final TypeConvertedProperty<String, AttributesListMap> attributes =new TypeConvertedProperty<String, AttributesListMap>(VideoObject.class,"attributes",true,new TypeConvertedProperty.TypeConverterGetter() {

@Override
  public TypeConverter getTypeConverter(Class<?> modelClass) {
    return ((VideoObject_Table)FlowManager.getModelAdapter(modelClass)).typeConverterAttributesConverter;
  }
});

public static final TypeConvertedProperty<String,AdditionalProperty> additionalProperties =new TypeConvertedProperty<String,AdditionalProperty>(VideoObject.class,"additionalProperties",true,new TypeConvertedProperty.TypeConverterGetter() {

@Override
  public TypeConverter getTypeConverter(Class<?> modelClass) {
    return ((VideoObject_Table)FlowManager.getModelAdapter(modelClass)).typeConverterAdditionalPropertyConverter;
  }
});

public static final Property<Integer> intenticonId =new Property<Integer>(VideoObject.class,"intenticonId");

public static final Property<Integer> categoryId =new Property<Integer>(VideoObject.class,"categoryId");

public static final Property<String> locationName =new Property<String>(VideoObject.class,"locationName");

public static final Property<String> keyword =new Property<String>(VideoObject.class,"keyword");

/**
 * Stored as INTEGER; read back with getLongOrDefault in loadFromCursor.
 */
public static final Property<Long> validTill =new Property<Long>(VideoObject.class,"validTill");

/**
 * Boolean columns are stored as INTEGER 1 or 0 and turned back into booleans when rows are loaded.
 */
public static final Property<Boolean> isDismissed =new Property<Boolean>(VideoObject.class,"isDismissed");

public static final Property<Boolean> isViewed =new Property<Boolean>(VideoObject.class,"isViewed");

public static final TypeConvertedProperty<String,SubjectOf> video =new TypeConvertedProperty<String,SubjectOf>(VideoObject.class,"video",true,new TypeConvertedProperty.TypeConverterGetter() {

@Override
  public TypeConverter getTypeConverter(Class<?> modelClass) {
    return ((VideoObject_Table)FlowManager.getModelAdapter(modelClass)).typeConverterSubjectOfConverter;
  }
});

public static final Property<String> source =new Property<String>(VideoObject.class,"source");

public static final Property<Integer> priority =new Property<Integer>(VideoObject.class,"priority");

public static final Property<String> telephone =new Property<String>(VideoObject.class,"telephone");

/**
 * Column list in table order, 36 entries beginning with `id`; getAllColumnProperties hands out
 * this same array.
 */
public static final IProperty[] ALL_COLUMN_PROPERTIES={id,hashcode,genre,author,duration,type,serverOrder,videourl,refid,validityStartDate,validityEndDate,name,description,image,logo,alternateName,potentialAction,serverLocation,provider,serviceType,meta,intent,category,attributes,additionalProperties,intenticonId,categoryId,locationName,keyword,validTill,isDismissed,isViewed,video,source,priority,telephone};

/**
 * One converter per converted model type, created in the constructor and read by the bind methods,
 * by loadFromCursor and, through the adapter lookup, by the static properties above.
 */
private final MetaConverter typeConverterMetaConverter;

private final AdditionalPropertyConverter typeConverterAdditionalPropertyConverter;

private final ServerLocationConverter typeConverterServerLocationConverter;

private final ThingConverter typeConverterThingConverter;

private final AttributesConverter typeConverterAttributesConverter;

private final SubjectOfConverter typeConverterSubjectOfConverter;

private final PotentialActionConverter typeConverterPotentialActionConverter;

private final ProviderConverter typeConverterProviderConverter;

private final ImageObjectConverter typeConverterImageObjectConverter;

/**
 * Builds each converter once per adapter so every bind and load reuses the same instances; the
 * holder is only passed on to the base class.
 */
public VideoObject_Table(DatabaseDefinition holder) {
    super(holder);
    typeConverterMetaConverter = new MetaConverter();
    typeConverterAdditionalPropertyConverter = new AdditionalPropertyConverter();
    typeConverterServerLocationConverter = new ServerLocationConverter();
    typeConverterThingConverter = new ThingConverter();
    typeConverterAttributesConverter = new AttributesConverter();
    typeConverterSubjectOfConverter = new SubjectOfConverter();
    typeConverterPotentialActionConverter = new PotentialActionConverter();
    typeConverterProviderConverter = new ProviderConverter();
    typeConverterImageObjectConverter = new ImageObjectConverter();
  }

@Override
 public final Class<VideoObject> getModelClass() {
    return VideoObject.class;
  }

@Override
 public final String getTableName() {
    // Backquoted so the name can be dropped straight into SQL text.
    return "`VideoObject`";
  }

@Override
 public final String getInsertStatementQuery() {
    // Leaves `id` out so SQLite assigns it through AUTOINCREMENT; its 35 placeholders are filled
    // by bindToInsertStatement with start 0.
    return "INSERT INTO `VideoObject`(`hashcode`,`genre`,`author`,`duration`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

@Override
 public final String getCompiledStatementQuery() {
    // Same insert but with `id` first, 36 placeholders; bindToStatement fills slot 1 with the id
    // and shifts all other columns up by one.
    return "INSERT INTO `VideoObject`(`id`,`hashcode`,`genre`,`author`,`duration`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

@Override
 public final String getUpdateStatementQuery() {
    // Sets all 36 columns, `id` included, then selects the row with a 37th placeholder;
    // bindToUpdateStatement binds the model id to both slot 1 and slot 37, so the key is rewritten
    // with its own value.
    return "UPDATE `VideoObject` SET `id`=?,`hashcode`=?,`genre`=?,`author`=?,`duration`=?,`type`=?,`serverOrder`=?,`videourl`=?,`refid`=?,`validityStartDate`=?,`validityEndDate`=?,`name`=?,`description`=?,`image`=?,`logo`=?,`alternateName`=?,`potentialAction`=?,`serverLocation`=?,`provider`=?,`serviceType`=?,`meta`=?,`intent`=?,`category`=?,`attributes`=?,`additionalProperties`=?,`intenticonId`=?,`categoryId`=?,`locationName`=?,`keyword`=?,`validTill`=?,`isDismissed`=?,`isViewed`=?,`video`=?,`source`=?,`priority`=?,`telephone`=? WHERE `id`=?";
  }

@Override
 public final String getDeleteStatementQuery() {
    // Deletes exactly the row whose key equals the model id, bound in bindToDeleteStatement.
    return "DELETE FROM `VideoObject` WHERE `id`=?";
  }

@Override
public final String getCreationQuery() {
    // Every converted object column is TEXT and every boolean is INTEGER. IF NOT EXISTS makes
    // repeated runs harmless, but it also leaves an existing table with an older column layout
    // untouched.
    return "CREATE TABLE IF NOT EXISTS `VideoObject`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hashcode` INTEGER, `genre` TEXT, `author` TEXT, `duration` TEXT, `type` TEXT, `serverOrder` INTEGER, `videourl` TEXT, `refid` TEXT, `validityStartDate` TEXT, `validityEndDate` TEXT, `name` TEXT, `description` TEXT, `image` TEXT, `logo` TEXT, `alternateName` TEXT, `potentialAction` TEXT, `serverLocation` TEXT, `provider` TEXT, `serviceType` TEXT, `meta` TEXT, `intent` TEXT, `category` TEXT, `attributes` TEXT, `additionalProperties` TEXT, `intenticonId` INTEGER, `categoryId` INTEGER, `locationName` TEXT, `keyword` TEXT, `validTill` INTEGER, `isDismissed` INTEGER, `isViewed` INTEGER, `video` TEXT, `source` TEXT, `priority` INTEGER, `telephone` TEXT)";
  }

/**
 * Slots are numbered from 1 plus start. With start 0, hashcode goes to slot 1 and telephone to
 * slot 35. With start 1, from bindToStatement, they go to slots 2 and 36.
 */
@Override
 public final void bindToInsertStatement(DatabaseStatement statement, VideoObject model, int start) {
    // hashcode is read straight from the model field, not through a getter.
    statement.bindLong(1 + start, model.hashcode);
    statement.bindStringOrNull(2 + start, model.getGenre());
    // Each converted column is null-checked first, so the converter's getDBValue only ever sees a
    // non-null object, and a missing object becomes SQL NULL.
    statement.bindStringOrNull(3 + start, model.getAuthor() != null ? typeConverterThingConverter.getDBValue(model.getAuthor()) : null);
    statement.bindStringOrNull(4 + start, model.getDuration());
    statement.bindStringOrNull(5 + start, model.getType());
    statement.bindLong(6 + start, model.getServerOrder());
    statement.bindStringOrNull(7 + start, model.getVideourl());
    statement.bindStringOrNull(8 + start, model.getRefid());
    statement.bindStringOrNull(9 + start, model.getValidityStartDate());
    statement.bindStringOrNull(10 + start, model.getValidityEndDate());
    statement.bindStringOrNull(11 + start, model.getName());
    statement.bindStringOrNull(12 + start, model.getDescription());
    // Image and logo go through the same converter but are bound to their own slots, 13 and 14
    // when start is 0.
    statement.bindStringOrNull(13 + start, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
    statement.bindStringOrNull(14 + start, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
    statement.bindStringOrNull(15 + start, model.getAlternateName());
    statement.bindStringOrNull(16 + start, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
    statement.bindStringOrNull(17 + start, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
    statement.bindStringOrNull(18 + start, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
    statement.bindStringOrNull(19 + start, model.getServiceType());
    statement.bindStringOrNull(20 + start, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
    statement.bindStringOrNull(21 + start, model.getIntent());
    statement.bindStringOrNull(22 + start, model.getCategory());
    statement.bindStringOrNull(23 + start, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
    statement.bindStringOrNull(24 + start, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
    statement.bindLong(25 + start, model.getIntenticonId());
    statement.bindLong(26 + start, model.getCategoryId());
    statement.bindStringOrNull(27 + start, model.getLocationName());
    statement.bindStringOrNull(28 + start, model.getKeyword());
    statement.bindLong(29 + start, model.getValidTill());
    // Booleans become 1L or 0L to match the INTEGER column type; loadFromCursor reads them back
    // with getBoolean.
    statement.bindLong(30 + start, model.isDismissed() ? 1L : 0L);
    statement.bindLong(31 + start, model.isViewed() ? 1L : 0L);
    statement.bindStringOrNull(32 + start, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    statement.bindStringOrNull(33 + start, model.getSource());
    statement.bindLong(34 + start, model.getPriority());
    statement.bindStringOrNull(35 + start, model.getTelephone());
  }

/**
 * ContentValues counterpart of bindToInsertStatement. Keys are backquoted column names and `id` is
 * left out, so an insert built from these values lets SQLite pick the key.
 */
@Override
 public final void bindToInsertValues(ContentValues values, VideoObject model) {
    values.put("`hashcode`", model.hashcode);
    values.put("`genre`", model.getGenre());
    // Same null-before-convert rule as the statement path, so a null author is stored as NULL.
    values.put("`author`", model.getAuthor() != null ? typeConverterThingConverter.getDBValue(model.getAuthor()) : null);
    values.put("`duration`", model.getDuration());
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
    // Stored as int 1 or 0 here, the same values the statement path binds as longs.
    values.put("`isDismissed`", model.isDismissed() ? 1 : 0);
    values.put("`isViewed`", model.isViewed() ? 1 : 0);
    values.put("`video`", model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    values.put("`source`", model.getSource());
    values.put("`priority`", model.getPriority());
    values.put("`telephone`", model.getTelephone());
  }

/**
 * Full-row values: adds `id` and then reuses the insert values. ContentValues is keyed by name, so
 * the order of the two steps does not matter.
 */
@Override
 public final void bindToContentValues(ContentValues values, VideoObject model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

/**
 * Fills the 36 slots of getCompiledStatementQuery: id at slot 1, then the insert binding with
 * start 1 so hashcode lands at slot 2 and telephone at slot 36.
 */
@Override
 public final void bindToStatement(DatabaseStatement statement, VideoObject model) {
    statement.bindLong(1 , model.id);
    bindToInsertStatement(statement, model, 1);
  }

/**
 * Writes every slot out in full rather than reusing bindToInsertStatement, so each column appears
 * here at one slot higher than in the insert's own numbering. A column change must be repeated in
 * this method, both insert binders and the SQL strings.
 */
@Override
 public final void bindToUpdateStatement(DatabaseStatement statement, VideoObject model) {
    statement.bindLong(1 , model.id);
    statement.bindLong(2 , model.hashcode);
    statement.bindStringOrNull(3 , model.getGenre());
    // Converted columns keep the same null check here, so a null nested object writes NULL over
    // whatever the row held.
    statement.bindStringOrNull(4 , model.getAuthor() != null ? typeConverterThingConverter.getDBValue(model.getAuthor()) : null);
    statement.bindStringOrNull(5 , model.getDuration());
    statement.bindStringOrNull(6 , model.getType());
    statement.bindLong(7 , model.getServerOrder());
    statement.bindStringOrNull(8 , model.getVideourl());
    statement.bindStringOrNull(9 , model.getRefid());
    statement.bindStringOrNull(10 , model.getValidityStartDate());
    statement.bindStringOrNull(11 , model.getValidityEndDate());
    statement.bindStringOrNull(12 , model.getName());
    statement.bindStringOrNull(13 , model.getDescription());
    statement.bindStringOrNull(14 , model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
    statement.bindStringOrNull(15 , model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
    statement.bindStringOrNull(16 , model.getAlternateName());
    statement.bindStringOrNull(17 , model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
    statement.bindStringOrNull(18 , model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
    statement.bindStringOrNull(19 , model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
    statement.bindStringOrNull(20 , model.getServiceType());
    statement.bindStringOrNull(21 , model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
    statement.bindStringOrNull(22 , model.getIntent());
    statement.bindStringOrNull(23 , model.getCategory());
    statement.bindStringOrNull(24 , model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
    statement.bindStringOrNull(25 , model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
    statement.bindLong(26 , model.getIntenticonId());
    statement.bindLong(27 , model.getCategoryId());
    statement.bindStringOrNull(28 , model.getLocationName());
    statement.bindStringOrNull(29 , model.getKeyword());
    statement.bindLong(30 , model.getValidTill());
    statement.bindLong(31 , model.isDismissed() ? 1L : 0L);
    statement.bindLong(32 , model.isViewed() ? 1L : 0L);
    statement.bindStringOrNull(33 , model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    statement.bindStringOrNull(34 , model.getSource());
    statement.bindLong(35 , model.getPriority());
    statement.bindStringOrNull(36 , model.getTelephone());
    // Slot 37 is the WHERE `id`=? condition, so the statement only touches the row whose key
    // matches the model.
    statement.bindLong(37 , model.id);
  }

@Override
 public final void bindToDeleteStatement(DatabaseStatement statement, VideoObject model) {
    statement.bindLong(1 , model.id);
  }

/**
 * Called after an insert with the key the database assigned; longValue accepts any Number type the
 * caller supplies.
 */
@Override
 public final void updateAutoIncrement(VideoObject model, Number id) {
    // Without this write-back the model would keep its old id, and later update, delete or exists
    // calls would look for the wrong row.
    model.id = id.longValue();
  }

@Override
 public final Number getAutoIncrementingId(VideoObject model) {
    // The long id is boxed to a Long to satisfy the Number return type.
    return model.id;
  }

@Override
 public final String getAutoIncrementingColumnName() {
    // Unquoted, unlike the names used as ContentValues keys.
    return "id";
  }

/**
 * Copies one cursor row into an existing model. Plain columns use the OrDefault readers, which
 * fall back to a default when the column is absent from the cursor or NULL. Converted and boolean
 * columns are looked up by index first.
 */
@Override
 public final void loadFromCursor(FlowCursor cursor, VideoObject model) {
    model.id = cursor.getLongOrDefault("id");
    // Like id, hashcode is assigned to the field directly; every other column goes through a
    // setter.
    model.hashcode = cursor.getIntOrDefault("hashcode");
    model.setGenre(cursor.getStringOrDefault("genre"));
    // getColumnIndex returns -1 when the column is not in the cursor. In that case, or when the
    // value is NULL, the converter is called with null, so it is the converter, not this method,
    // that decides what an absent author becomes.
    int indexauthor = cursor.getColumnIndex("author");
    if(indexauthor != -1 && !cursor.isNull(indexauthor)) {
      model.setAuthor(typeConverterThingConverter.getModelValue(cursor.getString(indexauthor)));
    } else  {
      model.setAuthor(typeConverterThingConverter.getModelValue(null));
    }
    model.setDuration(cursor.getStringOrDefault("duration"));
    model.setType(cursor.getStringOrDefault("type"));
    model.setServerOrder(cursor.getLongOrDefault("serverOrder"));
    model.setVideourl(cursor.getStringOrDefault("videourl"));
    model.setRefid(cursor.getStringOrDefault("refid"));
    model.setValidityStartDate(cursor.getStringOrDefault("validityStartDate"));
    model.setValidityEndDate(cursor.getStringOrDefault("validityEndDate"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setDescription(cursor.getStringOrDefault("description"));
    // Image and logo follow the same missing-or-NULL rule, and both go through
    // ImageObjectConverter.
    int indeximage = cursor.getColumnIndex("image");
    if(indeximage != -1 && !cursor.isNull(indeximage)) {
      model.setImage(typeConverterImageObjectConverter.getModelValue(cursor.getString(indeximage)));
    } else  {
      model.setImage(typeConverterImageObjectConverter.getModelValue(null));
    }
    int indexlogo = cursor.getColumnIndex("logo");
    if(indexlogo != -1 && !cursor.isNull(indexlogo)) {
      model.setLogo(typeConverterImageObjectConverter.getModelValue(cursor.getString(indexlogo)));
    } else  {
      model.setLogo(typeConverterImageObjectConverter.getModelValue(null));
    }
    model.setAlternateName(cursor.getStringOrDefault("alternateName"));
    // If the query did not select this column, the model still gets whatever the converter returns
    // for null, so a partial projection can overwrite the model's own value.
    int indexpotentialAction = cursor.getColumnIndex("potentialAction");
    if(indexpotentialAction != -1 && !cursor.isNull(indexpotentialAction)) {
      model.setPotentialAction(typeConverterPotentialActionConverter.getModelValue(cursor.getString(indexpotentialAction)));
    } else  {
      model.setPotentialAction(typeConverterPotentialActionConverter.getModelValue(null));
    }
    int indexserverLocation = cursor.getColumnIndex("serverLocation");
    if(indexserverLocation != -1 && !cursor.isNull(indexserverLocation)) {
      model.setServerLocation(typeConverterServerLocationConverter.getModelValue(cursor.getString(indexserverLocation)));
    } else  {
      model.setServerLocation(typeConverterServerLocationConverter.getModelValue(null));
    }
    int indexprovider = cursor.getColumnIndex("provider");
    if(indexprovider != -1 && !cursor.isNull(indexprovider)) {
      model.setProvider(typeConverterProviderConverter.getModelValue(cursor.getString(indexprovider)));
    } else  {
      model.setProvider(typeConverterProviderConverter.getModelValue(null));
    }
    model.setServiceType(cursor.getStringOrDefault("serviceType"));
    // Meta uses the same rule: a present, non-NULL TEXT value is parsed, and anything else is
    // handed to the converter as null.
    int indexmeta = cursor.getColumnIndex("meta");
    if(indexmeta != -1 && !cursor.isNull(indexmeta)) {
      model.setMeta(typeConverterMetaConverter.getModelValue(cursor.getString(indexmeta)));
    } else  {
      model.setMeta(typeConverterMetaConverter.getModelValue(null));
    }
    model.setIntent(cursor.getStringOrDefault("intent"));
    model.setCategory(cursor.getStringOrDefault("category"));
    // Attributes are rebuilt from their TEXT form by AttributesConverter, with null passed through
    // when the column is missing or NULL.
    int indexattributes = cursor.getColumnIndex("attributes");
    if(indexattributes != -1 && !cursor.isNull(indexattributes)) {
      model.setAttributes(typeConverterAttributesConverter.getModelValue(cursor.getString(indexattributes)));
    } else  {
      model.setAttributes(typeConverterAttributesConverter.getModelValue(null));
    }
    // Additional properties come back from their TEXT form the same way.
    int indexadditionalProperties = cursor.getColumnIndex("additionalProperties");
    if(indexadditionalProperties != -1 && !cursor.isNull(indexadditionalProperties)) {
      model.setAdditionalProperties(typeConverterAdditionalPropertyConverter.getModelValue(cursor.getString(indexadditionalProperties)));
    } else  {
      model.setAdditionalProperties(typeConverterAdditionalPropertyConverter.getModelValue(null));
    }
    model.setIntenticonId(cursor.getIntOrDefault("intenticonId"));
    model.setCategoryId(cursor.getIntOrDefault("categoryId"));
    model.setLocationName(cursor.getStringOrDefault("locationName"));
    model.setKeyword(cursor.getStringOrDefault("keyword"));
    // getLongOrDefault fills validTill with the reader's default when the column is missing or
    // NULL.
    model.setValidTill(cursor.getLongOrDefault("validTill"));
    // Booleans get an explicit default: a missing or NULL column sets isDismissed to false.
    int indexisDismissed = cursor.getColumnIndex("isDismissed");
    if(indexisDismissed != -1 && !cursor.isNull(indexisDismissed)) {
      model.setDismissed(cursor.getBoolean(indexisDismissed));
    } else  {
      model.setDismissed(false);
    }
    // Same rule for isViewed: missing or NULL reads as false.
    int indexisViewed = cursor.getColumnIndex("isViewed");
    if(indexisViewed != -1 && !cursor.isNull(indexisViewed)) {
      model.setViewed(cursor.getBoolean(indexisViewed));
    } else  {
      model.setViewed(false);
    }
    // The video column goes through SubjectOfConverter with the same null handling as the other
    // converted columns.
    int indexvideo = cursor.getColumnIndex("video");
    if(indexvideo != -1 && !cursor.isNull(indexvideo)) {
      model.setVideo(typeConverterSubjectOfConverter.getModelValue(cursor.getString(indexvideo)));
    } else  {
      model.setVideo(typeConverterSubjectOfConverter.getModelValue(null));
    }
    model.setSource(cursor.getStringOrDefault("source"));
    // priority is read with getIntOrDefault, the same way as intenticonId and categoryId.
    model.setPriority(cursor.getIntOrDefault("priority"));
    model.setTelephone(cursor.getStringOrDefault("telephone"));
  }

/**
 * Checks whether the model's row is present. An id of 0 or less returns false without querying.
 * Otherwise it counts rows matching the primary key, so id 42 runs a count of rows where `id` is
 * 42 and returns true if one exists.
 */
@Override
 public final boolean exists(VideoObject model, DatabaseWrapper wrapper) {
    // The && order matters: the id test runs first, so unsaved models never cause a database
    // query.
    return model.id > 0 && SQLite.selectCountOf().from(VideoObject.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

/**
 * Builds a fresh single-condition group on each call, so callers can add to it without affecting
 * other calls.
 */
@Override
 public final OperatorGroup getPrimaryConditionClause(VideoObject model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The id is the whole key, so one equality is enough to pick out a single row.
    clause.and(id.eq(model.id));
    return clause;
  }

@Override
 public final IProperty[] getAllColumnProperties() {
    // Returns the shared static array itself rather than a copy.
    return ALL_COLUMN_PROPERTIES;
  }

/**
 * Each call creates a new ModelSaver, the saver used when VideoObject models are saved one at a
 * time.
 */
@Override
 public final ModelSaver<VideoObject> createSingleModelSaver() {
    return new ModelSaver<VideoObject>();
  }

/**
 * Builds the empty model that loadFromCursor fills.
 */
@Override
public final VideoObject newInstance(){
    return new VideoObject();
  }

/**
 * Resolves a column name to its Property. quoteIfNeeded wraps the name in backquotes unless it
 * already has them, so "genre" and "`genre`" both match. Matching is case-sensitive, so "Genre"
 * falls through to the exception below.
 */
public final Property<?> getProperty(String name) {
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    // Switching on String compares with equals, and each case must carry the backquoted form that
    // quoteIfNeeded produces.
    switch (columnName) { 
    	case "`id`" : {
    		 return id ;
    	} 
    	case "`hashcode`" : {
    		 return hashcode ;
    	} 
    	case "`genre`" : {
    		 return genre ;
    	} 
    	case "`author`" : {
    		 return author ;
    	} 
    	case "`duration`" : {
    		 return duration ;
    	} 
    	case "`type`" : {
    		 return type ;
    	} 
    	case "`serverOrder`" : {
    		 return serverOrder ;
    	} 
    	case "`videourl`" : {
    		 return videourl ;
    	} 
    	case "`refid`" : {
    		 return refid ;
    	} 
    	case "`validityStartDate`" : {
    		 return validityStartDate ;
    	} 
    	case "`validityEndDate`" : {
    		 return validityEndDate ;
    	} 
    	case "`name`" : {
    		 // Qualified with the class name because the parameter called name shadows the static
    		 // field. Without the qualifier the method would return the String argument, not the
    		 // Property, and would not compile against Property<?>.
    		 return VideoObject_Table.name ;
    	} 
    	case "`description`" : {
    		 return description ;
    	} 
    	case "`image`" : {
    		 return image ;
    	} 
    	case "`logo`" : {
    		 return logo ;
    	} 
    	case "`alternateName`" : {
    		 return alternateName ;
    	} 
    	case "`potentialAction`" : {
    		 return potentialAction ;
    	} 
    	case "`serverLocation`" : {
    		 return serverLocation ;
    	} 
    	case "`provider`" : {
    		 return provider ;
    	} 
    	case "`serviceType`" : {
    		 return serviceType ;
    	} 
    	case "`meta`" : {
    		 return meta ;
    	} 
    	case "`intent`" : {
    		 return intent ;
    	} 
    	case "`category`" : {
    		 return category ;
    	} 
    	case "`attributes`" : {
    		 return attributes ;
    	} 
    	case "`additionalProperties`" : {
    		 return additionalProperties ;
    	} 
    	case "`intenticonId`" : {
    		 return intenticonId ;
    	} 
    	case "`categoryId`" : {
    		 return categoryId ;
    	} 
    	case "`locationName`" : {
    		 return locationName ;
    	} 
    	case "`keyword`" : {
    		 return keyword ;
    	} 
    	case "`validTill`" : {
    		 return validTill ;
    	} 
    	case "`isDismissed`" : {
    		 return isDismissed ;
    	} 
    	case "`isViewed`" : {
    		 return isViewed ;
    	} 
    	case "`video`" : {
    		 return video ;
    	} 
    	case "`source`" : {
    		 return source ;
    	} 
    	case "`priority`" : {
    		 return priority ;
    	} 
    	case "`telephone`" : {
    		 return telephone ;
    	} 
    	default :
    		 // Any name that is not one of the 36 columns of this table throws instead of
    		 // returning null, so a typo or another table's column fails right away.
    		 throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

}
