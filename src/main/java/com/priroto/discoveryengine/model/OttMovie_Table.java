package com.priroto.discoveryengine.model;

import android.content.ContentValues;

import com.priroto.discoveryengine.store.typeconverters.AdditionalPropertyConverter;
import com.priroto.discoveryengine.store.typeconverters.AttributesConverter;
import com.priroto.discoveryengine.store.typeconverters.ImageObjectConverter;
import com.priroto.discoveryengine.store.typeconverters.MetaConverter;
import com.priroto.discoveryengine.store.typeconverters.PotentialActionConverter;
import com.priroto.discoveryengine.store.typeconverters.ProductionTypeConverter;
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

public final class OttMovie_Table extends e_2 {


  public static final b_2 id = new b_2(OttMovie.class, "id");

  public static final b_2 hashcode = new b_2(OttMovie.class, "hashcode");

  /**
   * Converter-backed columns fetch their converter from the table instance registered for the
   * model class, because the converters are instance fields and these properties are static.
   */
  public static final c_2 productionCompany = new c_2(OttMovie.class, "productionCompany", true
  ,new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((OttMovie_Table) FlowManager.g(modelClass)).typeConverterProductionTypeConverter;
    }
  });

  public static final b_2 type = new b_2(OttMovie.class, "type");

  public static final b_2 serverOrder = new b_2(OttMovie.class, "serverOrder");

  public static final b_2 videourl = new b_2(OttMovie.class, "videourl");

  public static final b_2 refid = new b_2(OttMovie.class, "refid");

  public static final b_2 validityStartDate = new b_2(OttMovie.class, "validityStartDate");

  public static final b_2 validityEndDate = new b_2(OttMovie.class, "validityEndDate");

  public static final b_2 name = new b_2(OttMovie.class, "name");

  public static final b_2 description = new b_2(OttMovie.class, "description");

  public static final c_2 image = new c_2(OttMovie.class, "image", true
  ,new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((OttMovie_Table) FlowManager.g(modelClass)).typeConverterImageObjectConverter;
    }
  });

  public static final c_2 logo = new c_2(OttMovie.class, "logo", true
  ,new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((OttMovie_Table) FlowManager.g(modelClass)).typeConverterImageObjectConverter;
    }
  });

  public static final b_2 alternateName = new b_2(OttMovie.class, "alternateName");

  public static final c_2 potentialAction = new c_2(OttMovie.class, "potentialAction", true
  ,new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((OttMovie_Table) FlowManager.g(modelClass)).typeConverterPotentialActionConverter;
    }
  });

  public static final c_2 serverLocation = new c_2(OttMovie.class, "serverLocation", true
  ,new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((OttMovie_Table) FlowManager.g(modelClass)).typeConverterServerLocationConverter;
    }
  });

  public static final c_2 provider = new c_2(OttMovie.class, "provider", true
  ,new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((OttMovie_Table) FlowManager.g(modelClass)).typeConverterProviderConverter;
    }
  });

  public static final b_2 serviceType = new b_2(OttMovie.class, "serviceType");

  public static final c_2 meta = new c_2(OttMovie.class, "meta", true
  ,new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((OttMovie_Table) FlowManager.g(modelClass)).typeConverterMetaConverter;
    }
  });

  public static final b_2 intent = new b_2(OttMovie.class, "intent");

  public static final b_2 category = new b_2(OttMovie.class, "category");

  public static final c_2 attributes = new c_2(OttMovie.class, "attributes", true
  ,new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((OttMovie_Table) FlowManager.g(modelClass)).typeConverterAttributesConverter;
    }
  });

  public static final c_2 additionalProperties = new c_2(OttMovie.class, "additionalProperties", true
  ,new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((OttMovie_Table) FlowManager.g(modelClass)).typeConverterAdditionalPropertyConverter;
    }
  });

  public static final b_2 intenticonId = new b_2(OttMovie.class, "intenticonId");

  public static final b_2 categoryId = new b_2(OttMovie.class, "categoryId");

  public static final b_2 locationName = new b_2(OttMovie.class, "locationName");

  public static final b_2 keyword = new b_2(OttMovie.class, "keyword");

  public static final b_2 validTill = new b_2(OttMovie.class, "validTill");

  public static final b_2 isDismissed = new b_2(OttMovie.class, "isDismissed");

  public static final b_2 isViewed = new b_2(OttMovie.class, "isViewed");

  public static final c_2 video = new c_2(OttMovie.class, "video", true
  ,new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((OttMovie_Table) FlowManager.g(modelClass)).typeConverterSubjectOfConverter;
    }
  });

  public static final b_2 source = new b_2(OttMovie.class, "source");

  public static final b_2 priority = new b_2(OttMovie.class, "priority");

  public static final b_2 telephone = new b_2(OttMovie.class, "telephone");

  /**
   * The order here follows the column order in getCreationQuery. A new column needs a property
   * field, an entry here, a case in getProperty, and bindings in every bind method and in
   * loadFromCursor.
   */
  public static final a_2[] ALL_COLUMN_PROPERTIES = {
      id,
      hashcode,
      productionCompany,
      type,
      serverOrder,
      videourl,
      refid,
      validityStartDate,
      validityEndDate,
      name,
      description,
      image,
      logo,
      alternateName,
      potentialAction,
      serverLocation,
      provider,
      serviceType,
      meta,
      intent,
      category,
      attributes,
      additionalProperties,
      intenticonId,
      categoryId,
      locationName,
      keyword,
      validTill,
      isDismissed,
      isViewed,
      video,
      source,
      priority,
      telephone};

  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * One converter instance per type is shared by every column of that type. For example, image and
   * logo both go through the same ImageObjectConverter.
   */
  private final AdditionalPropertyConverter typeConverterAdditionalPropertyConverter = new AdditionalPropertyConverter();

  private final AttributesConverter typeConverterAttributesConverter = new AttributesConverter();

  private final ImageObjectConverter typeConverterImageObjectConverter = new ImageObjectConverter();

  private final MetaConverter typeConverterMetaConverter = new MetaConverter();

  private final PotentialActionConverter typeConverterPotentialActionConverter = new PotentialActionConverter();

  private final ProductionTypeConverter typeConverterProductionTypeConverter = new ProductionTypeConverter();

  private final ProviderConverter typeConverterProviderConverter = new ProviderConverter();

  private final ServerLocationConverter typeConverterServerLocationConverter = new ServerLocationConverter();

  private final SubjectOfConverter typeConverterSubjectOfConverter = new SubjectOfConverter();


  public OttMovie_Table(com.raizlabs.android.dbflow.config.b_2 databaseDefinition) {
    super(databaseDefinition);
  }

  // Untyped adapter entry points delegate to the typed overloads below.
  @Override
  public void bindToContentValues(ContentValues values, Object model) {
    bindToContentValues(values, (OttMovie) model);
  }

  @Override
  public void bindToDeleteStatement(g_2 statement, Object model) {
    bindToDeleteStatement(statement, (OttMovie) model);
  }

  @Override
  public void bindToInsertStatement(g_2 statement, Object model, int start) {
    bindToInsertStatement(statement, (OttMovie) model, start);
  }

  @Override
  public void bindToInsertValues(ContentValues values, Object model) {
    bindToInsertValues(values, (OttMovie) model);
  }

  @Override
  public void bindToStatement(g_2 statement, Object model) {
    bindToStatement(statement, (OttMovie) model);
  }

  @Override
  public void bindToUpdateStatement(g_2 statement, Object model) {
    bindToUpdateStatement(statement, (OttMovie) model);
  }

  @Override
  public boolean exists(Object model, i_2 wrapper) {
    return exists((OttMovie) model, wrapper);
  }

  @Override
  public Number getAutoIncrementingId(Object model) {
    return getAutoIncrementingId((OttMovie) model);
  }

  @Override
  public k_2 getPrimaryConditionClause(Object model) {
    return getPrimaryConditionClause((OttMovie) model);
  }

  @Override
  public void loadFromCursor(j_2 cursor, Object model) {
    loadFromCursor(cursor, (OttMovie) model);
  }

  @Override
  public void updateAutoIncrement(Object model, Number id) {
    updateAutoIncrement((OttMovie) model, id);
  }

  @Override
  public final java.lang.String getTableName() {
    return "`OttMovie`";
  }

  @Override
  public final Class<OttMovie> getModelClass() {
    return OttMovie.class;
  }

  /**
   * Column names are quoted before the switch, so each case compares against the backtick-quoted
   * form. Any name that matches no column throws instead of returning null.
   */
  public final b_2 getProperty(String columnName) {
    String quotedName = hb.c_2.m(columnName);
    switch (quotedName) {
      case "`id`":{
        return id;}
      case "`hashcode`":{
        return hashcode;}
      case "`productionCompany`":{
        return productionCompany;}
      case "`type`":{
        return type;}
      case "`serverOrder`":{
        return serverOrder;}
      case "`videourl`":{
        return videourl;}
      case "`refid`":{
        return refid;}
      case "`validityStartDate`":{
        return validityStartDate;}
      case "`validityEndDate`":{
        return validityEndDate;}
      case "`name`":{
        return name;}
      case "`description`":{
        return description;}
      case "`image`":{
        return image;}
      case "`logo`":{
        return logo;}
      case "`alternateName`":{
        return alternateName;}
      case "`potentialAction`":{
        return potentialAction;}
      case "`serverLocation`":{
        return serverLocation;}
      case "`provider`":{
        return provider;}
      case "`serviceType`":{
        return serviceType;}
      case "`meta`":{
        return meta;}
      case "`intent`":{
        return intent;}
      case "`category`":{
        return category;}
      case "`attributes`":{
        return attributes;}
      case "`additionalProperties`":{
        return additionalProperties;}
      case "`intenticonId`":{
        return intenticonId;}
      case "`categoryId`":{
        return categoryId;}
      case "`locationName`":{
        return locationName;}
      case "`keyword`":{
        return keyword;}
      case "`validTill`":{
        return validTill;}
      case "`isDismissed`":{
        return isDismissed;}
      case "`isViewed`":{
        return isViewed;}
      case "`video`":{
        return video;}
      case "`source`":{
        return source;}
      case "`priority`":{
        return priority;}
      case "`telephone`":{
        return telephone;}
      default:
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final java.lang.String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final java.lang.String getCreationQuery() {
    // The id column is INTEGER PRIMARY KEY AUTOINCREMENT, which is why the plain insert query
    // leaves id out and lets the database assign it. isDismissed and isViewed are stored as
    // INTEGER 1 or 0.
    return "CREATE TABLE IF NOT EXISTS `OttMovie`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hashcode` INTEGER, `productionCompany` TEXT, `type` TEXT, `serverOrder` INTEGER, `videourl` TEXT, `refid` TEXT, `validityStartDate` TEXT, `validityEndDate` TEXT, `name` TEXT, `description` TEXT, `image` TEXT, `logo` TEXT, `alternateName` TEXT, `potentialAction` TEXT, `serverLocation` TEXT, `provider` TEXT, `serviceType` TEXT, `meta` TEXT, `intent` TEXT, `category` TEXT, `attributes` TEXT, `additionalProperties` TEXT, `intenticonId` INTEGER, `categoryId` INTEGER, `locationName` TEXT, `keyword` TEXT, `validTill` INTEGER, `isDismissed` INTEGER, `isViewed` INTEGER, `video` TEXT, `source` TEXT, `priority` INTEGER, `telephone` TEXT)";
  }

  /**
   * Binds the 33 non-id columns in the exact order of getInsertStatementQuery. Slots are start + 1
   * through start + 33, so start is 0 for the plain insert and 1 when id is bound first.
   * Reordering any line here without reordering both insert queries writes values into the wrong
   * columns.
   */
  public final void bindToInsertStatement(g_2 statement, OttMovie model, int start) {
    statement.h(start + 1, model.hashcode);
    // A null object is bound as SQL NULL without calling the converter, so converters only ever
    // receive non-null values on write.
    statement.c(start + 2, model.getProductionCompany() != null ? typeConverterProductionTypeConverter.getDBValue(model.getProductionCompany()) : null);
    statement.c(start + 3, model.getType());
    statement.h(start + 4, model.getServerOrder());
    statement.c(start + 5, model.getVideourl());
    statement.c(start + 6, model.getRefid());
    statement.c(start + 7, model.getValidityStartDate());
    statement.c(start + 8, model.getValidityEndDate());
    statement.c(start + 9, model.getName());
    statement.c(start + 10, model.getDescription());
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
    // Booleans are written as 1 or 0 to fit the INTEGER column, and loadFromCursor reads them back
    // the same way.
    statement.h(start + 28, model.isDismissed() ? 1L : 0L);
    statement.h(start + 29, model.isViewed() ? 1L : 0L);
    statement.c(start + 30, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    statement.c(start + 31, model.getSource());
    statement.h(start + 32, model.getPriority());
    statement.c(start + 33, model.getTelephone());
  }

  /**
   * Writes the same 33 columns as bindToInsertStatement, keyed by quoted column name rather than
   * by position, so order here does not matter. id is left out, so the database assigns it.
   */
  public final void bindToInsertValues(ContentValues values, OttMovie model) {
    values.put("`hashcode`", model.hashcode);
    values.put("`productionCompany`", model.getProductionCompany() != null ? typeConverterProductionTypeConverter.getDBValue(model.getProductionCompany()) : null);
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
    values.put("`isDismissed`", model.isDismissed() ? 1 : 0);
    values.put("`isViewed`", model.isViewed() ? 1 : 0);
    values.put("`video`", model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    values.put("`source`", model.getSource());
    values.put("`priority`", model.getPriority());
    values.put("`telephone`", model.getTelephone());
  }

  /**
   * Unlike bindToInsertValues, this also writes id, so it fits paths that must target an existing
   * row.
   */
  public final void bindToContentValues(ContentValues values, OttMovie model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  public final void bindToStatement(g_2 statement, OttMovie model) {
    statement.h(1, model.id);
    // Shifts every insert index by one so slot 1 holds id. For example, hashcode lands at slot 2
    // and telephone at slot 34, matching the column order of the compiled statement query.
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * Called after an insert to copy the generated row id back into the model, so later update,
   * delete and exists calls match the stored row.
   */
  public final void updateAutoIncrement(OttMovie model, Number id) {
     model.id = id.longValue();
  }

  public final Number getAutoIncrementingId(OttMovie model) {
    return model.id;
  }

  @Override
  public final java.lang.String getInsertStatementQuery() {
    // Has 33 placeholders and no id, pairing with bindToInsertStatement called with a start of 0.
    return "INSERT INTO `OttMovie`(`hashcode`,`productionCompany`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final java.lang.String getCompiledStatementQuery() {
    // Has 34 placeholders with id first, pairing with bindToStatement.
    return "INSERT INTO `OttMovie`(`id`,`hashcode`,`productionCompany`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final java.lang.String getUpdateStatementQuery() {
    return "UPDATE `OttMovie` SET `id`=?,`hashcode`=?,`productionCompany`=?,`type`=?,`serverOrder`=?,`videourl`=?,`refid`=?,`validityStartDate`=?,`validityEndDate`=?,`name`=?,`description`=?,`image`=?,`logo`=?,`alternateName`=?,`potentialAction`=?,`serverLocation`=?,`provider`=?,`serviceType`=?,`meta`=?,`intent`=?,`category`=?,`attributes`=?,`additionalProperties`=?,`intenticonId`=?,`categoryId`=?,`locationName`=?,`keyword`=?,`validTill`=?,`isDismissed`=?,`isViewed`=?,`video`=?,`source`=?,`priority`=?,`telephone`=? WHERE `id`=?";
  }

  @Override
  public final java.lang.String getDeleteStatementQuery() {
    return "DELETE FROM `OttMovie` WHERE `id`=?";
  }

  /**
   * Binds the 34 SET values in the order of getUpdateStatementQuery, then binds id a second time
   * at slot 35 for the WHERE clause. Adding or removing a column means renumbering every slot
   * below it and moving that final id slot.
   */
  public final void bindToUpdateStatement(g_2 statement, OttMovie model) {
    statement.h(1, model.id);
    statement.h(2, model.hashcode);
    statement.c(3, model.getProductionCompany() != null ? typeConverterProductionTypeConverter.getDBValue(model.getProductionCompany()) : null);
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
    // The WHERE `id`=? placeholder comes after all 34 SET slots, so it is 35, not 1.
    statement.h(35, model.id);
  }

  public final void bindToDeleteStatement(g_2 statement, OttMovie model) {
    statement.h(1, model.id);
  }

  public final boolean exists(OttMovie model, i_2 wrapper) {
    // A model with an id of zero or less is treated as not stored without querying, which covers a
    // model whose id has not yet been assigned by the auto-increment column.
    return model.id > 0 && n_2.c().a(OttMovie.class).t(getPrimaryConditionClause(model)).h(wrapper);
  }

  /**
   * Rows are identified by id alone, and the delete, update and exists paths all rely on this
   * clause or the same `id`=? condition.
   */
  public final k_2 getPrimaryConditionClause(OttMovie model) {
    k_2 clause = k_2.t();
    clause.q(id.a(model.id));
    return clause;
  }

  @Override
  public final OttMovie newInstance() {
    return new OttMovie();
  }

  /**
   * Plain columns are read by name. Converter-backed and boolean columns are checked for a missing
   * or NULL value first, so a projection that leaves a column out still loads.
   */
  public final void loadFromCursor(j_2 cursor, OttMovie model) {
    model.id = cursor.P("id");
    model.hashcode = cursor.u("hashcode");
    int index_productionCompany = cursor.getColumnIndex("productionCompany");
    if (index_productionCompany != -1 && !cursor.isNull(index_productionCompany)) {
      model.setProductionCompany(typeConverterProductionTypeConverter.getModelValue(cursor.getString(index_productionCompany)));
    } else {
      // On a missing or NULL column the converter is still called, with null, so the model gets
      // whatever the converter maps null to rather than keeping its previous value.
      model.setProductionCompany(typeConverterProductionTypeConverter.getModelValue(null));
    }
    model.setType(cursor.g0("type"));
    model.setServerOrder(cursor.P("serverOrder"));
    model.setVideourl(cursor.g0("videourl"));
    model.setRefid(cursor.g0("refid"));
    model.setValidityStartDate(cursor.g0("validityStartDate"));
    model.setValidityEndDate(cursor.g0("validityEndDate"));
    model.setName(cursor.g0("name"));
    model.setDescription(cursor.g0("description"));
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
    int index_isDismissed = cursor.getColumnIndex("isDismissed");
    if (index_isDismissed != -1 && !cursor.isNull(index_isDismissed)) {
      model.setDismissed(cursor.m(index_isDismissed));
    } else {
      // A missing or NULL flag loads as false rather than leaving the previous value in place.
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

  @Override
  public final lb.c_2 createSingleModelSaver() {
    return new lb.a_2();
  }
}
