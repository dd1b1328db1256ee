/*
 * Maps the Product model to a SQLite table named Product for DBFlow, with one static column
 * Property per field plus converters that turn nested objects into TEXT. Writes go from a Product
 * through the bind methods, which fill either the numbered placeholders of the SQL strings below
 * or named ContentValues entries. Reads come back through loadFromCursor, which fills a Product
 * column by column. Column order is shared by ALL_COLUMN_PROPERTIES, the CREATE statement, every
 * SQL string and every bind method, so adding or moving a column means changing all of them
 * together.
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
 * One adapter instance serves as the source of the static column Properties used to build queries,
 * and it also copies Product values to and from statements, ContentValues and cursors.
 */
public final class Product_Table extends ModelAdapter<Product> {
  /**
   * Primary Key
   */
  public static final Property<Long> id = new Property<>(Product.class, "id");

  /**
   * hashcode is stored as INTEGER and, like id, is read and written through the public field
   * instead of a getter and setter.
   */
  public static final Property<Integer> hashcode = new Property<>(Product.class, "hashcode");

  public static final Property<String> productCategory = new Property<>(Product.class, "productCategory");

  /**
   * Converted column: the model side is an Offer and the database side is the TEXT produced by
   * OfferConverter. The converter lives as an instance field on the adapter, so this static
   * property cannot hold it directly and reaches it through the getter below.
   */
  public static final TypeConvertedProperty<String, Offer> offers = new TypeConvertedProperty<String, Offer>(Product.class, "offers", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        // Runs when a converter is needed, not when the class loads. It casts whatever adapter
        // FlowManager has registered for the model class to Product_Table, so that registration
        // must be this class for the cast to succeed.
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Product_Table) FlowManager.getModelAdapter(modelClass)).typeConverterOfferConverter;
        }
      });

  public static final Property<String> type = new Property<>(Product.class, "type");

  /**
   * serverOrder is a Long over an INTEGER column and is bound with bindLong on every write path.
   */
  public static final Property<Long> serverOrder = new Property<>(Product.class, "serverOrder");

  public static final Property<String> videourl = new Property<>(Product.class, "videourl");

  public static final Property<String> refid = new Property<>(Product.class, "refid");

  public static final Property<String> validityStartDate = new Property<>(Product.class, "validityStartDate");

  public static final Property<String> validityEndDate = new Property<>(Product.class, "validityEndDate");

  public static final Property<String> name = new Property<>(Product.class, "name");

  public static final Property<String> description = new Property<>(Product.class, "description");

  /**
   * image and logo both hold an ImageObject and both resolve to the same
   * typeConverterImageObjectConverter field, so the two columns share one TEXT format.
   */
  public static final TypeConvertedProperty<String, ImageObject> image = new TypeConvertedProperty<String, ImageObject>(Product.class,
      "image", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Product_Table) FlowManager.getModelAdapter(modelClass)).typeConverterImageObjectConverter;
        }
      });

  public static final TypeConvertedProperty<String, ImageObject> logo = new TypeConvertedProperty<String, ImageObject>(Product.class,
      "logo", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Product_Table) FlowManager.getModelAdapter(modelClass)).typeConverterImageObjectConverter;
        }
      });

  public static final Property<String> alternateName = new Property<>(Product.class, "alternateName");

  /**
   * potentialAction, serverLocation, provider and meta follow the same pattern as offers, each
   * with its own converter field on the adapter.
   */
  public static final TypeConvertedProperty<String, PotentialAction> potentialAction = new TypeConvertedProperty<String, PotentialAction>(Product.class,
      "potentialAction", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Product_Table) FlowManager.getModelAdapter(modelClass)).typeConverterPotentialActionConverter;
        }
      });

  public static final TypeConvertedProperty<String, ServerLocation> serverLocation = new TypeConvertedProperty<String, ServerLocation>(Product.class,
      "serverLocation", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Product_Table) FlowManager.getModelAdapter(modelClass)).typeConverterServerLocationConverter;
        }
      });

  public static final TypeConvertedProperty<String, Provider> provider = new TypeConvertedProperty<String, Provider>(Product.class,
      "provider", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Product_Table) FlowManager.getModelAdapter(modelClass)).typeConverterProviderConverter;
        }
      });

  public static final Property<String> serviceType = new Property<>(Product.class, "serviceType");

  public static final TypeConvertedProperty<String, Meta> meta = new TypeConvertedProperty<String, Meta>(Product.class, "meta", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Product_Table) FlowManager.getModelAdapter(modelClass)).typeConverterMetaConverter;
        }
      });

  public static final Property<String> intent = new Property<>(Product.class, "intent");

  public static final Property<String> category = new Property<>(Product.class, "category");

  /**
   * The model type here is AttributesListMap while the converter is AttributesConverter, so the
   * whole map is kept in a single TEXT column.
   */
  public static final TypeConvertedProperty<String, AttributesListMap> attributes = new TypeConvertedProperty<String, AttributesListMap>(Product.class,
      "attributes", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Product_Table) FlowManager.getModelAdapter(modelClass)).typeConverterAttributesConverter;
        }
      });

  public static final TypeConvertedProperty<String, AdditionalProperty> additionalProperties = new TypeConvertedProperty<String, AdditionalProperty>(Product.class,
      "additionalProperties", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Product_Table) FlowManager.getModelAdapter(modelClass)).typeConverterAdditionalPropertyConverter;
        }
      });

  public static final Property<Integer> intenticonId = new Property<>(Product.class, "intenticonId");

  public static final Property<Integer> categoryId = new Property<>(Product.class, "categoryId");

  public static final Property<String> locationName = new Property<>(Product.class, "locationName");

  public static final Property<String> keyword = new Property<>(Product.class, "keyword");

  public static final Property<Long> validTill = new Property<>(Product.class, "validTill");

  /**
   * A Boolean property over an INTEGER column. Writes store 1 or 0, and reads treat a missing or
   * NULL value as false.
   */
  public static final Property<Boolean> isDismissed = new Property<>(Product.class, "isDismissed");

  public static final Property<Boolean> isViewed = new Property<>(Product.class, "isViewed");

  /**
   * video holds a SubjectOf object converted by SubjectOfConverter, unlike videourl, which is a
   * plain string column.
   */
  public static final TypeConvertedProperty<String, SubjectOf> video = new TypeConvertedProperty<String, SubjectOf>(Product.class, "video",
      true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(Class<?> modelClass) {
          return ((Product_Table) FlowManager.getModelAdapter(modelClass)).typeConverterSubjectOfConverter;
        }
      });

  public static final Property<String> source = new Property<>(Product.class, "source");

  public static final Property<Integer> priority = new Property<>(Product.class, "priority");

  public static final Property<String> telephone = new Property<>(Product.class, "telephone");

  /**
   * This array has 35 entries with id first, in the same order as the CREATE statement and
   * getCompiledStatementQuery. getAllColumnProperties returns this same array instance, not a
   * copy.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, hashcode, productCategory, offers, type, serverOrder, videourl, refid, validityStartDate, validityEndDate, name, description, image, logo, alternateName, potentialAction, serverLocation, provider, serviceType, meta, intent, category, attributes, additionalProperties, intenticonId, categoryId, locationName, keyword, validTill, isDismissed, isViewed, video, source, priority, telephone};

  /**
   * Converter instances belong to the adapter and are reused for every row. The
   * TypeConverterGetter callbacks above read these fields through the adapter registered in
   * FlowManager.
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
   * A single ImageObjectConverter serves both the image and logo columns.
   */
  private final ImageObjectConverter typeConverterImageObjectConverter = new ImageObjectConverter();

  /**
   * Takes the database definition this table belongs to and passes it to ModelAdapter.
   */
  public Product_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Number getAutoIncrementingId(Product model) {
    // Reads the public id field. After an insert, updateAutoIncrement has already overwritten it
    // with the id SQLite assigned.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // This must name the INTEGER PRIMARY KEY AUTOINCREMENT column in getCreationQuery, which is
    // also the one column that the insert-only bind methods leave out.
    return "id";
  }

  @Override
  public final Class<Product> getModelClass() {
    return Product.class;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getTableName() {
    // The backticks are part of the returned name so it can be placed straight into SQL, matching
    // how the query strings below quote it.
    return "`Product`";
  }

  @Override
  public final Product newInstance() {
    // Provides an empty Product, which loadFromCursor can then fill with every column.
    return new Product();
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this statement do nothing on a table that already exists, so column
    // changes made here never reach an existing table. Booleans and numbers become INTEGER;
    // strings and converted objects become TEXT.
    return "CREATE TABLE IF NOT EXISTS `Product`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hashcode` INTEGER, `productCategory` TEXT, `offers` TEXT, `type` TEXT, `serverOrder` INTEGER, `videourl` TEXT, `refid` TEXT, `validityStartDate` TEXT, `validityEndDate` TEXT, `name` TEXT, `description` TEXT, `image` TEXT, `logo` TEXT, `alternateName` TEXT, `potentialAction` TEXT, `serverLocation` TEXT, `provider` TEXT, `serviceType` TEXT, `meta` TEXT, `intent` TEXT, `category` TEXT, `attributes` TEXT, `additionalProperties` TEXT, `intenticonId` INTEGER, `categoryId` INTEGER, `locationName` TEXT, `keyword` TEXT, `validTill` INTEGER, `isDismissed` INTEGER, `isViewed` INTEGER, `video` TEXT, `source` TEXT, `priority` INTEGER, `telephone` TEXT)";
  }

  /**
   * Fills 34 placeholders, one for every column except id, at positions start+1 through start+34.
   * With start 0 this matches the 34 question marks of getInsertStatementQuery. With start 1, as
   * bindToStatement passes, it fills slots 2 to 35 of getCompiledStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Product model, int start) {
    // Int values such as hashcode go through bindLong, which widens them to long; SQLite stores
    // both as INTEGER.
    statement.bindLong(start + 1, model.hashcode);
    statement.bindStringOrNull(start + 2, model.getProductCategory());
    // Each converted field is checked for null first, so getDBValue is only called with a real
    // object. A null object becomes SQL NULL through bindStringOrNull.
    statement.bindStringOrNull(start + 3, model.getOffers() != null ? typeConverterOfferConverter.getDBValue(model.getOffers()) : null);
    statement.bindStringOrNull(start + 4, model.getType());
    // Each offset here must stay in step with the column order of both INSERT strings; for
    // example, serverOrder is the fifth column after id.
    statement.bindLong(start + 5, model.getServerOrder());
    statement.bindStringOrNull(start + 6, model.getVideourl());
    statement.bindStringOrNull(start + 7, model.getRefid());
    statement.bindStringOrNull(start + 8, model.getValidityStartDate());
    statement.bindStringOrNull(start + 9, model.getValidityEndDate());
    statement.bindStringOrNull(start + 10, model.getName());
    statement.bindStringOrNull(start + 11, model.getDescription());
    // image and logo, at start+12 and start+13, use the same converter instance.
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
    // attributes and additionalProperties are stored at start+22 and start+23 as converter output,
    // or NULL when absent.
    statement.bindStringOrNull(start + 22, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
    statement.bindStringOrNull(start + 23, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
    statement.bindLong(start + 24, model.getIntenticonId());
    statement.bindLong(start + 25, model.getCategoryId());
    statement.bindStringOrNull(start + 26, model.getLocationName());
    statement.bindStringOrNull(start + 27, model.getKeyword());
    // validTill goes in as a long, matching its INTEGER column and its Long property.
    statement.bindLong(start + 28, model.getValidTill());
    // A boolean is written as 1 for true and 0 for false in an INTEGER column; loadFromCursor
    // turns the stored number back into a boolean.
    statement.bindLong(start + 29, model.isDismissed() ? 1 : 0);
    statement.bindLong(start + 30, model.isViewed() ? 1 : 0);
    statement.bindStringOrNull(start + 31, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    statement.bindStringOrNull(start + 32, model.getSource());
    statement.bindLong(start + 33, model.getPriority());
    // telephone is the last column, at start+34. With start 1 that is placeholder 35, the last one
    // in getCompiledStatementQuery.
    statement.bindStringOrNull(start + 34, model.getTelephone());
  }

  /**
   * Puts every column except id into ContentValues, keyed by backticked column name, so an insert
   * from these values leaves id for SQLite to assign. Values are matched by key here, not by
   * position, so the order of the puts has no effect.
   */
  @Override
  public final void bindToInsertValues(ContentValues contentValues, Product model) {
    contentValues.put("`hashcode`", model.hashcode);
    contentValues.put("`productCategory`", model.getProductCategory());
    // A null converted object is stored as a null entry, which becomes SQL NULL in the row instead
    // of leaving the column out.
    contentValues.put("`offers`", model.getOffers() != null ? typeConverterOfferConverter.getDBValue(model.getOffers()) : null);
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
    // Booleans become Integer 1 or 0 here, the same encoding the statement path uses.
    contentValues.put("`isDismissed`", model.isDismissed() ? 1 : 0);
    contentValues.put("`isViewed`", model.isViewed() ? 1 : 0);
    contentValues.put("`video`", model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    contentValues.put("`source`", model.getSource());
    contentValues.put("`priority`", model.getPriority());
    contentValues.put("`telephone`", model.getTelephone());
  }

  /**
   * Builds the full row by putting id first and then reusing bindToInsertValues for the other 34
   * columns, so the column list is written only once.
   */
  @Override
  public final void bindToContentValues(ContentValues contentValues, Product model) {
    contentValues.put("`id`", model.id);
    bindToInsertValues(contentValues, model);
  }

  /**
   * Lays out the 35 placeholders of getCompiledStatementQuery: id in slot 1, then the remaining
   * columns in slots 2 through 35.
   */
  @Override
  public final void bindToStatement(DatabaseStatement statement, Product model) {
    statement.bindLong(1, model.id);
    // A start of 1 shifts every column in bindToInsertStatement one slot right, past the id bound
    // just above.
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Fills the 36 placeholders of getUpdateStatementQuery. Slot 1 is the SET value for id, slots 2
   * to 35 are the other columns in table order, and slot 36 is the WHERE id. Unlike the insert
   * path, these positions are absolute and have no start offset.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Product model) {
    // id is written back to itself. For a Product with id 7, both slot 1 and slot 36 receive 7, so
    // the row is found by 7 and keeps 7.
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.hashcode);
    statement.bindStringOrNull(3, model.getProductCategory());
    statement.bindStringOrNull(4, model.getOffers() != null ? typeConverterOfferConverter.getDBValue(model.getOffers()) : null);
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
    statement.bindLong(30, model.isDismissed() ? 1 : 0);
    statement.bindLong(31, model.isViewed() ? 1 : 0);
    statement.bindStringOrNull(32, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    statement.bindStringOrNull(33, model.getSource());
    statement.bindLong(34, model.getPriority());
    statement.bindStringOrNull(35, model.getTelephone());
    // This is the WHERE key, so a Product whose id matches no row changes nothing.
    statement.bindLong(36, model.id);
  }

  /**
   * A delete matches on id alone, through the single placeholder in getDeleteStatementQuery.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Product model) {
    statement.bindLong(1, model.id);
  }

  /**
   * Returns false without touching the database when id is zero or negative. Otherwise it runs a
   * SELECT COUNT restricted by the id clause and asks whether that query yields data.
   */
  @Override
  public final boolean exists(Product model, DatabaseWrapper wrapper) {
    // The && short-circuits, so for a non-positive id no query is built or run.
    return model.id > 0 && SQLite.selectCountOf()
        .from(Product.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * Builds the primary-key match, a single id equality that exists uses to find this row.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(Product model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only id takes part; two Products with equal content but different ids count as different
    // rows.
    clause.and(id.eq(model.id));
    return clause;
  }

  /**
   * Lists 34 columns and 34 placeholders, leaving out id so SQLite assigns it. The placeholder
   * numbering matches bindToInsertStatement with a start of 0.
   */
  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Product`(`hashcode`,`productCategory`,`offers`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * This is the same insert with id added first, giving 35 placeholders; the numbering matches
   * bindToStatement.
   */
  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Product`(`id`,`hashcode`,`productCategory`,`offers`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * The SET list includes id too, so its placeholders run from 1 to 35, followed by the WHERE id
   * at 36. That is why bindToUpdateStatement binds id twice.
   */
  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Product` SET `id`=?,`hashcode`=?,`productCategory`=?,`offers`=?,`type`=?,`serverOrder`=?,`videourl`=?,`refid`=?,`validityStartDate`=?,`validityEndDate`=?,`name`=?,`description`=?,`image`=?,`logo`=?,`alternateName`=?,`potentialAction`=?,`serverLocation`=?,`provider`=?,`serviceType`=?,`meta`=?,`intent`=?,`category`=?,`attributes`=?,`additionalProperties`=?,`intenticonId`=?,`categoryId`=?,`locationName`=?,`keyword`=?,`validTill`=?,`isDismissed`=?,`isViewed`=?,`video`=?,`source`=?,`priority`=?,`telephone`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Product` WHERE `id`=?";
  }

  /**
   * Stores the id SQLite assigned after an insert into the model, so later updates, deletes and
   * exists checks can find the row.
   */
  @Override
  public final void updateAutoIncrement(Product model, Number id) {
    // longValue accepts any Number subclass the caller passes.
    model.id = id.longValue();
  }

  /**
   * Reads each column by name, so the cursor may hold columns in any order, or only some of them.
   * Plain columns use the OrDefault helpers, while converted and boolean columns look up the index
   * and check for absence and NULL explicitly.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, Product model) {
    // id and hashcode go straight into public fields. The OrDefault helpers return the cursor's
    // default value when the column is absent or NULL.
    model.id = cursor.getLongOrDefault("id");
    model.hashcode = cursor.getIntOrDefault("hashcode");
    model.setProductCategory(cursor.getStringOrDefault("productCategory"));
    // getColumnIndex gives -1 when the cursor lacks the column, for example when a query selected
    // only some columns.
    int index_offers = cursor.getColumnIndex("offers");
    if (index_offers != -1 && !cursor.isNull(index_offers)) {
      // The stored TEXT goes to getModelValue, which rebuilds the Offer; it is the inverse of the
      // getDBValue call in the bind methods.
      model.setOffers(typeConverterOfferConverter.getModelValue(cursor.getString(index_offers)));
    } else {
      // An absent column and a NULL value both reach the converter as null, so getModelValue
      // decides what a missing Offer becomes and must accept null.
      model.setOffers(typeConverterOfferConverter.getModelValue(null));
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
    model.setIntenticonId(cursor.getIntOrDefault("intenticonId"));
    model.setCategoryId(cursor.getIntOrDefault("categoryId"));
    model.setLocationName(cursor.getStringOrDefault("locationName"));
    model.setKeyword(cursor.getStringOrDefault("keyword"));
    model.setValidTill(cursor.getLongOrDefault("validTill"));
    // An absent or NULL isDismissed reads as false, the same result a stored 0 gives.
    int index_isDismissed = cursor.getColumnIndex("isDismissed");
    if (index_isDismissed != -1 && !cursor.isNull(index_isDismissed)) {
      model.setDismissed(cursor.getBoolean(index_isDismissed));
    } else {
      model.setDismissed(false);
    }
    // isViewed follows the same rule: a missing column or NULL value leaves the flag false.
    int index_isViewed = cursor.getColumnIndex("isViewed");
    if (index_isViewed != -1 && !cursor.isNull(index_isViewed)) {
      model.setViewed(cursor.getBoolean(index_isViewed));
    } else {
      model.setViewed(false);
    }
    // video is rebuilt through SubjectOfConverter, and again the converter receives null when the
    // column is absent or NULL.
    int index_video = cursor.getColumnIndex("video");
    if (index_video != -1 && !cursor.isNull(index_video)) {
      model.setVideo(typeConverterSubjectOfConverter.getModelValue(cursor.getString(index_video)));
    } else {
      model.setVideo(typeConverterSubjectOfConverter.getModelValue(null));
    }
    model.setSource(cursor.getStringOrDefault("source"));
    model.setPriority(cursor.getIntOrDefault("priority"));
    // telephone is the last column read; since every read is by name, the order of these reads has
    // no effect.
    model.setTelephone(cursor.getStringOrDefault("telephone"));
  }

  /**
   * Returns a new plain ModelSaver on each call, with no saving logic specific to Product.
   */
  @Override
  public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver<Product> createSingleModelSaver() {
    return new com.raizlabs.android.dbflow.sql.saveable.ModelSaver<>();
  }

  /**
   * Maps a column name to its static Property, for example "name" to the name property.
   */
  public final Property<?> getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "name" and "`name`" match the quoted
    // case labels below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    // Matching is exact, so a name in a different letter case falls through to the default.
    switch (columnName) {
      case "`id`": {
        return id;
      }

      case "`hashcode`": {
        return hashcode;
      }

      case "`productCategory`": {
        return productCategory;
      }

      case "`offers`": {
        return offers;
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

      default:
      {
        // Any name that is not one of the 35 columns here throws, including a column that belongs
        // to another table.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
