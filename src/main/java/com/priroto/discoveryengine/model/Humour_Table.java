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
import com.raizlabs.android.dbflow.structure.e_2;

import gb.h_2;

import ib.k_2;
import ib.n_2;

import jb.a_2;
import jb.b_2;
import jb.c_2;

import nb.g_2;
import nb.i_2;
import nb.j_2;

/**
 * Maps Humour to the `Humour` SQLite table: column properties, SQL text, statement binding and
 * cursor loading, all of which rely on one shared column order.
 */
public final class Humour_Table extends e_2 {
  public static final b_2 id = new b_2(Humour.class, "id");

  public static final b_2 hashcode = new b_2(Humour.class, "hashcode");

  public static final b_2 title = new b_2(Humour.class, "title");

  public static final b_2 type = new b_2(Humour.class, "type");

  public static final b_2 serverOrder = new b_2(Humour.class, "serverOrder");

  public static final b_2 videourl = new b_2(Humour.class, "videourl");

  public static final b_2 refid = new b_2(Humour.class, "refid");

  public static final b_2 validityStartDate = new b_2(Humour.class, "validityStartDate");

  public static final b_2 validityEndDate = new b_2(Humour.class, "validityEndDate");

  public static final b_2 name = new b_2(Humour.class, "name");

  public static final b_2 description = new b_2(Humour.class, "description");

  /**
   * Type converted column; the getter always resolves this table's reusable converter instance.
   */
  public static final c_2 image = new c_2(Humour.class, "image", true, new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((Humour_Table) FlowManager.g(modelClass)).typeConverterImageObjectConverter;
    }
  });

  /**
   * Type converted column; the getter always resolves this table's reusable converter instance.
   */
  public static final c_2 logo = new c_2(Humour.class, "logo", true, new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((Humour_Table) FlowManager.g(modelClass)).typeConverterImageObjectConverter;
    }
  });

  public static final b_2 alternateName = new b_2(Humour.class, "alternateName");

  /**
   * Type converted column; the getter always resolves this table's reusable converter instance.
   */
  public static final c_2 potentialAction = new c_2(Humour.class, "potentialAction", true, new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((Humour_Table) FlowManager.g(modelClass)).typeConverterPotentialActionConverter;
    }
  });

  /**
   * Type converted column; the getter always resolves this table's reusable converter instance.
   */
  public static final c_2 serverLocation = new c_2(Humour.class, "serverLocation", true, new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((Humour_Table) FlowManager.g(modelClass)).typeConverterServerLocationConverter;
    }
  });

  /**
   * Type converted column; the getter always resolves this table's reusable converter instance.
   */
  public static final c_2 provider = new c_2(Humour.class, "provider", true, new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((Humour_Table) FlowManager.g(modelClass)).typeConverterProviderConverter;
    }
  });

  public static final b_2 serviceType = new b_2(Humour.class, "serviceType");

  /**
   * Type converted column; the getter always resolves this table's reusable converter instance.
   */
  public static final c_2 meta = new c_2(Humour.class, "meta", true, new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((Humour_Table) FlowManager.g(modelClass)).typeConverterMetaConverter;
    }
  });

  public static final b_2 intent = new b_2(Humour.class, "intent");

  public static final b_2 category = new b_2(Humour.class, "category");

  /**
   * Type converted column; the getter always resolves this table's reusable converter instance.
   */
  public static final c_2 attributes = new c_2(Humour.class, "attributes", true, new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((Humour_Table) FlowManager.g(modelClass)).typeConverterAttributesConverter;
    }
  });

  /**
   * Type converted column; the getter always resolves this table's reusable converter instance.
   */
  public static final c_2 additionalProperties = new c_2(Humour.class, "additionalProperties", true, new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((Humour_Table) FlowManager.g(modelClass)).typeConverterAdditionalPropertyConverter;
    }
  });

  public static final b_2 intenticonId = new b_2(Humour.class, "intenticonId");

  public static final b_2 categoryId = new b_2(Humour.class, "categoryId");

  public static final b_2 locationName = new b_2(Humour.class, "locationName");

  public static final b_2 keyword = new b_2(Humour.class, "keyword");

  public static final b_2 validTill = new b_2(Humour.class, "validTill");

  public static final b_2 isDismissed = new b_2(Humour.class, "isDismissed");

  public static final b_2 isViewed = new b_2(Humour.class, "isViewed");

  /**
   * Type converted column; the getter always resolves this table's reusable converter instance.
   */
  public static final c_2 video = new c_2(Humour.class, "video", true, new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((Humour_Table) FlowManager.g(modelClass)).typeConverterSubjectOfConverter;
    }
  });

  public static final b_2 source = new b_2(Humour.class, "source");

  public static final b_2 priority = new b_2(Humour.class, "priority");

  public static final b_2 telephone = new b_2(Humour.class, "telephone");

  /**
   * Holds every column, `id` included, in table order; adding a column means updating this array,
   * the queries, every bind method and loadFromCursor together.
   */
  public static final a_2[] ALL_COLUMN_PROPERTIES = {id,hashcode,title,type,serverOrder,videourl,refid,validityStartDate,validityEndDate,name,description,image,logo,alternateName,potentialAction,serverLocation,provider,serviceType,meta,intent,category,attributes,additionalProperties,intenticonId,categoryId,locationName,keyword,validTill,isDismissed,isViewed,video,source,priority,telephone};

  /**
   * One converter instance per table object, reused for every row; the column getters above reach
   * these through FlowManager.g, so they work only once this table is registered.
   */
  private final MetaConverter typeConverterMetaConverter = new MetaConverter();

  private final AdditionalPropertyConverter typeConverterAdditionalPropertyConverter = new AdditionalPropertyConverter();

  private final ServerLocationConverter typeConverterServerLocationConverter = new ServerLocationConverter();

  private final AttributesConverter typeConverterAttributesConverter = new AttributesConverter();

  private final SubjectOfConverter typeConverterSubjectOfConverter = new SubjectOfConverter();

  private final PotentialActionConverter typeConverterPotentialActionConverter = new PotentialActionConverter();

  private final ProviderConverter typeConverterProviderConverter = new ProviderConverter();

  /**
   * Shared by both `image` and `logo`, which hold the same object kind.
   */
  private final ImageObjectConverter typeConverterImageObjectConverter = new ImageObjectConverter();

  public Humour_Table(com.raizlabs.android.dbflow.config.b_2 databaseHolder) {
    super(databaseHolder);
  }

  @Override
  public final Class<Humour> getModelClass() {
    return Humour.class;
  }

  @Override
  public final String getTableName() {
    // Returned backtick-quoted, the same way the names appear in the SQL strings below.
    return "`Humour`";
  }

  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Humour newInstance() {
    return new Humour();
  }

  /**
   * Each model is saved through a fresh lb.a_2 saver created by this table.
   */
  @Override
  public final lb.c_2 createSingleModelSaver() {
    return new lb.a_2();
  }

  @Override
  public final String getCreationQuery() {
    // Type converted columns are stored as TEXT, and the two booleans are stored as INTEGER 1 or
    // 0.
    return "CREATE TABLE IF NOT EXISTS `Humour`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hashcode` INTEGER, `title` TEXT, `type` TEXT, `serverOrder` INTEGER, `videourl` TEXT, `refid` TEXT, `validityStartDate` TEXT, `validityEndDate` TEXT, `name` TEXT, `description` TEXT, `image` TEXT, `logo` TEXT, `alternateName` TEXT, `potentialAction` TEXT, `serverLocation` TEXT, `provider` TEXT, `serviceType` TEXT, `meta` TEXT, `intent` TEXT, `category` TEXT, `attributes` TEXT, `additionalProperties` TEXT, `intenticonId` INTEGER, `categoryId` INTEGER, `locationName` TEXT, `keyword` TEXT, `validTill` INTEGER, `isDismissed` INTEGER, `isViewed` INTEGER, `video` TEXT, `source` TEXT, `priority` INTEGER, `telephone` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves `id` out so the AUTOINCREMENT primary key assigns it; the 33 placeholders must stay
    // in step with bindToInsertStatement.
    return "INSERT INTO `Humour`(`hashcode`,`title`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Unlike the plain insert, this form writes `id` explicitly, so it has 34 placeholders against
    // 33 there; bindToStatement supplies the extra leading value.
    return "INSERT INTO `Humour`(`id`,`hashcode`,`title`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Humour` SET `id`=?,`hashcode`=?,`title`=?,`type`=?,`serverOrder`=?,`videourl`=?,`refid`=?,`validityStartDate`=?,`validityEndDate`=?,`name`=?,`description`=?,`image`=?,`logo`=?,`alternateName`=?,`potentialAction`=?,`serverLocation`=?,`provider`=?,`serviceType`=?,`meta`=?,`intent`=?,`category`=?,`attributes`=?,`additionalProperties`=?,`intenticonId`=?,`categoryId`=?,`locationName`=?,`keyword`=?,`validTill`=?,`isDismissed`=?,`isViewed`=?,`video`=?,`source`=?,`priority`=?,`telephone`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Humour` WHERE `id`=?";
  }

  /**
   * Called after an insert to copy the generated key back onto the model, narrowed to long.
   */
  public final void updateAutoIncrement(Humour model, Number id) {
    model.id = id.longValue();
  }

  public final Number getAutoIncrementingId(Humour model) {
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  /**
   * The incoming name is first normalized by hb.c_2.m, and the cases below match only the
   * backtick-quoted form. Any column not listed, including one from another table, throws instead
   * of returning null.
   */
  public final b_2 getProperty(String columnName) {
    columnName = hb.c_2.m(columnName);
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
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Binds the 33 non-id columns at start + 1 through start + 33, in exactly the column order of
   * the insert query; with start 0 this fills indices 1 to 33 of getInsertStatementQuery, and with
   * start 1 it fills 2 to 34 of getCompiledStatementQuery. Reordering any line here without
   * reordering both queries would silently write values into the wrong columns.
   */
  public final void bindToInsertStatement(g_2 statement, Humour model,
      int start) {
    statement.h(start + 1, model.hashcode);
    statement.c(start + 2, model.getTitle());
    statement.c(start + 3, model.getType());
    statement.h(start + 4, model.getServerOrder());
    statement.c(start + 5, model.getVideourl());
    statement.c(start + 6, model.getRefid());
    statement.c(start + 7, model.getValidityStartDate());
    statement.c(start + 8, model.getValidityEndDate());
    statement.c(start + 9, model.getName());
    statement.c(start + 10, model.getDescription());
    // A null object is stored as SQL NULL without reaching the converter, so converters only ever
    // see non-null values on the write path.
    statement.c(start + 11, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
    statement.c(start + 12, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
    statement.c(start + 13, model.getAlternateName());
    statement.c(start + 14, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
    statement.c(start + 15, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
    statement.c(start + 16, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
    statement.c(start + 17, model.getServiceType());
    statement.c(start + 18, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
    statement.c(start + 19, model.getIntent());
    statement.c(start + 20, model.getCategory());
    statement.c(start + 21, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
    statement.c(start + 22, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
    statement.h(start + 23, model.getIntenticonId());
    statement.h(start + 24, model.getCategoryId());
    statement.c(start + 25, model.getLocationName());
    statement.c(start + 26, model.getKeyword());
    statement.h(start + 27, model.getValidTill());
    // Booleans are written as 1 or 0, which loadFromCursor reads back; a NULL there reads as
    // false.
    statement.h(start + 28, model.isDismissed() ? 1L : 0L);
    statement.h(start + 29, model.isViewed() ? 1L : 0L);
    statement.c(start + 30, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    statement.c(start + 31, model.getSource());
    statement.h(start + 32, model.getPriority());
    statement.c(start + 33, model.getTelephone());
  }

  /**
   * Leaves out `id` so that a ContentValues insert lets the database assign the key, the same as
   * getInsertStatementQuery.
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
    // Kept as 1 or 0 to match the statement binding, so both write paths store the same value.
    values.put("`isDismissed`", model.isDismissed() ? 1 : 0);
    values.put("`isViewed`", model.isViewed() ? 1 : 0);
    values.put("`video`", model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    values.put("`source`", model.getSource());
    values.put("`priority`", model.getPriority());
    values.put("`telephone`", model.getTelephone());
  }

  /**
   * Adds the id ahead of the insert values, for callers that need the full row including its
   * primary key.
   */
  public final void bindToContentValues(ContentValues values, Humour model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  public final void bindToStatement(g_2 statement, Humour model) {
    statement.h(1, model.id);
    // The row's own id is bound at index 1, so the shared insert binding starts at offset 1 and
    // fills indices 2 to 34, matching the compiled query that lists `id` first.
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Index layout is 1 for the new id, 2 to 34 for the remaining columns in table order, and 35 for
   * the WHERE `id`=? condition. Both index 1 and index 35 take model.id, so an update never moves
   * a row to a different id.
   */
  public final void bindToUpdateStatement(g_2 statement, Humour model) {
    statement.h(1, model.id);
    statement.h(2, model.hashcode);
    statement.c(3, model.getTitle());
    statement.c(4, model.getType());
    statement.h(5, model.getServerOrder());
    statement.c(6, model.getVideourl());
    statement.c(7, model.getRefid());
    statement.c(8, model.getValidityStartDate());
    statement.c(9, model.getValidityEndDate());
    statement.c(10, model.getName());
    statement.c(11, model.getDescription());
    statement.c(12, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
    statement.c(13, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
    statement.c(14, model.getAlternateName());
    statement.c(15, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
    statement.c(16, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
    statement.c(17, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
    statement.c(18, model.getServiceType());
    statement.c(19, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
    statement.c(20, model.getIntent());
    statement.c(21, model.getCategory());
    statement.c(22, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
    statement.c(23, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
    statement.h(24, model.getIntenticonId());
    statement.h(25, model.getCategoryId());
    statement.c(26, model.getLocationName());
    statement.c(27, model.getKeyword());
    statement.h(28, model.getValidTill());
    statement.h(29, model.isDismissed() ? 1L : 0L);
    statement.h(30, model.isViewed() ? 1L : 0L);
    statement.c(31, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    statement.c(32, model.getSource());
    statement.h(33, model.getPriority());
    statement.c(34, model.getTelephone());
    // Bound last because the WHERE placeholder comes after all 34 SET placeholders in the update
    // query.
    statement.h(35, model.id);
  }

  public final void bindToDeleteStatement(g_2 statement, Humour model) {
    statement.h(1, model.id);
  }

  /**
   * The Object overloads only cast and delegate; passing anything other than a Humour throws
   * ClassCastException.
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
  public void bindToInsertStatement(g_2 statement, Object object, int start) {
    bindToInsertStatement(statement, (Humour) object, start);
  }

  @Override
  public void bindToUpdateStatement(g_2 statement, Object object) {
    bindToUpdateStatement(statement, (Humour) object);
  }

  @Override
  public void bindToDeleteStatement(g_2 statement, Object object) {
    bindToDeleteStatement(statement, (Humour) object);
  }

  @Override
  public void bindToStatement(g_2 statement, Object object) {
    bindToStatement(statement, (Humour) object);
  }

  @Override
  public void loadFromCursor(j_2 cursor, Object model) {
    loadFromCursor(cursor, (Humour) model);
  }

  @Override
  public boolean exists(Object model, i_2 wrapper) {
    return exists((Humour) model, wrapper);
  }

  @Override
  public k_2 getPrimaryConditionClause(Object model) {
    return getPrimaryConditionClause((Humour) model);
  }

  public final void loadFromCursor(j_2 cursor, Humour model) {
    // Scalar and string columns are read by name through the cursor helpers; only converted and
    // boolean columns need the explicit index and null checks below.
    model.id = cursor.P("id");
    model.hashcode = cursor.u("hashcode");
    model.setTitle(cursor.g0("title"));
    model.setType(cursor.g0("type"));
    model.setServerOrder(cursor.P("serverOrder"));
    model.setVideourl(cursor.g0("videourl"));
    model.setRefid(cursor.g0("refid"));
    model.setValidityStartDate(cursor.g0("validityStartDate"));
    model.setValidityEndDate(cursor.g0("validityEndDate"));
    model.setName(cursor.g0("name"));
    model.setDescription(cursor.g0("description"));
    // Looked up by index instead of a helper because a missing column (-1) and a NULL cell both
    // need to go to the converter's null case instead of calling getString.
    int index_image = cursor.getColumnIndex("image");
    if (index_image != -1 && !cursor.isNull(index_image)) {
      model.setImage(typeConverterImageObjectConverter.getModelValue(cursor.getString(index_image)));
    } else {
      // A NULL or absent column still goes through the converter with null, so whatever the
      // converter returns for null, possibly a default object, is set on the model instead of
      // leaving the previous value.
      model.setImage(typeConverterImageObjectConverter.getModelValue(null));
    }
    int index_logo = cursor.getColumnIndex("logo");
    if (index_logo != -1 && !cursor.isNull(index_logo)) {
      model.setLogo(typeConverterImageObjectConverter.getModelValue(cursor.getString(index_logo)));
    } else {
      model.setLogo(typeConverterImageObjectConverter.getModelValue(null));
    }
    model.setAlternateName(cursor.g0("alternateName"));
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
    model.setServiceType(cursor.g0("serviceType"));
    int index_meta = cursor.getColumnIndex("meta");
    if (index_meta != -1 && !cursor.isNull(index_meta)) {
      model.setMeta(typeConverterMetaConverter.getModelValue(cursor.getString(index_meta)));
    } else {
      model.setMeta(typeConverterMetaConverter.getModelValue(null));
    }
    model.setIntent(cursor.g0("intent"));
    model.setCategory(cursor.g0("category"));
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
    model.setIntenticonId(cursor.u("intenticonId"));
    model.setCategoryId(cursor.u("categoryId"));
    model.setLocationName(cursor.g0("locationName"));
    model.setKeyword(cursor.g0("keyword"));
    model.setValidTill(cursor.P("validTill"));
    // A missing column or NULL cell sets false explicitly, so a reused model instance never keeps
    // a stale flag from an earlier row.
    int index_isDismissed = cursor.getColumnIndex("isDismissed");
    if (index_isDismissed != -1 && !cursor.isNull(index_isDismissed)) {
      model.setDismissed(cursor.m(index_isDismissed));
    } else {
      model.setDismissed(false);
    }
    int index_isViewed = cursor.getColumnIndex("isViewed");
    if (index_isViewed != -1 && !cursor.isNull(index_isViewed)) {
      model.setViewed(cursor.m(index_isViewed));
    } else {
      model.setViewed(false);
    }
    int index_video = cursor.getColumnIndex("video");
    if (index_video != -1 && !cursor.isNull(index_video)) {
      model.setVideo(typeConverterSubjectOfConverter.getModelValue(cursor.getString(index_video)));
    } else {
      model.setVideo(typeConverterSubjectOfConverter.getModelValue(null));
    }
    model.setSource(cursor.g0("source"));
    model.setPriority(cursor.u("priority"));
    model.setTelephone(cursor.g0("telephone"));
  }

  /**
   * An id of 0 or below counts as never saved and skips the query; otherwise the row exists only
   * if a select matching this id finds it in the given database wrapper.
   */
  public final boolean exists(Humour model, i_2 wrapper) {
    return model.id > 0 && n_2.c().a(Humour.class).t(getPrimaryConditionClause(model)).h(wrapper);
  }

  /**
   * The primary key is only `id`, so the condition compares that single column with the model's
   * current id.
   */
  public final k_2 getPrimaryConditionClause(Humour model) {
    k_2 clause = k_2.t();
    clause.q(id.a(model.id));
    return clause;
  }
}
