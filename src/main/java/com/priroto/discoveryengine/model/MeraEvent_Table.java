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

public final class MeraEvent_Table extends e_2<MeraEvent> {

  public static final b_2<Long> id = new b_2<>(MeraEvent.class, "id");

  public static final b_2<Integer> hashcode = new b_2<>(MeraEvent.class, "hashcode");

  public static final b_2<String> venueName = new b_2<>(MeraEvent.class, "venueName");

  public static final b_2<String> endDate = new b_2<>(MeraEvent.class, "endDate");

  public static final b_2<String> startDate = new b_2<>(MeraEvent.class, "startDate");

  public static final b_2<String> type = new b_2<>(MeraEvent.class, "type");

  public static final b_2<Long> serverOrder = new b_2<>(MeraEvent.class, "serverOrder");

  public static final b_2<String> videourl = new b_2<>(MeraEvent.class, "videourl");

  public static final b_2<String> refid = new b_2<>(MeraEvent.class, "refid");

  public static final b_2<String> validityStartDate = new b_2<>(MeraEvent.class, "validityStartDate");

  public static final b_2<String> validityEndDate = new b_2<>(MeraEvent.class, "validityEndDate");

  public static final b_2<String> name = new b_2<>(MeraEvent.class, "name");

  public static final b_2<String> description = new b_2<>(MeraEvent.class, "description");

  /**
   * This column is stored as TEXT through a type converter and is not kept as a plain field value.
   */
  public static final c_2 image = new c_2(MeraEvent.class, "image",true,
      new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      // The converter is an instance field, so the static column looks up this adapter through
      // FlowManager and casts it. The cast holds only while MeraEvent is registered with a
      // MeraEvent_Table.
      return ((MeraEvent_Table) FlowManager.g(modelClass)).typeConverterImageObjectConverter;
    }
  });

  public static final c_2 logo = new c_2(MeraEvent.class, "logo",true,
      new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((MeraEvent_Table) FlowManager.g(modelClass)).typeConverterImageObjectConverter;
    }
  });

  public static final b_2<String> alternateName = new b_2<>(MeraEvent.class, "alternateName");

  public static final c_2 potentialAction = new c_2(MeraEvent.class, "potentialAction",true,
      new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((MeraEvent_Table) FlowManager.g(modelClass)).typeConverterPotentialActionConverter;
    }
  });

  public static final c_2 serverLocation = new c_2(MeraEvent.class, "serverLocation",true,
      new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((MeraEvent_Table) FlowManager.g(modelClass)).typeConverterServerLocationConverter;
    }
  });

  public static final c_2 provider = new c_2(MeraEvent.class, "provider",true,
      new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((MeraEvent_Table) FlowManager.g(modelClass)).typeConverterProviderConverter;
    }
  });

  public static final b_2<String> serviceType = new b_2<>(MeraEvent.class, "serviceType");

  public static final c_2 meta = new c_2(MeraEvent.class, "meta",true,
      new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((MeraEvent_Table) FlowManager.g(modelClass)).typeConverterMetaConverter;
    }
  });

  public static final b_2<String> intent = new b_2<>(MeraEvent.class, "intent");

  public static final b_2<String> category = new b_2<>(MeraEvent.class, "category");

  public static final c_2 attributes = new c_2(MeraEvent.class, "attributes",true,
      new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((MeraEvent_Table) FlowManager.g(modelClass)).typeConverterAttributesConverter;
    }
  });

  public static final c_2 additionalProperties = new c_2(MeraEvent.class, "additionalProperties",true,
      new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((MeraEvent_Table) FlowManager.g(modelClass)).typeConverterAdditionalPropertyConverter;
    }
  });

  public static final b_2<Integer> intenticonId = new b_2<>(MeraEvent.class, "intenticonId");

  public static final b_2<Integer> categoryId = new b_2<>(MeraEvent.class, "categoryId");

  public static final b_2<String> locationName = new b_2<>(MeraEvent.class, "locationName");

  public static final b_2<String> keyword = new b_2<>(MeraEvent.class, "keyword");

  public static final b_2<Long> validTill = new b_2<>(MeraEvent.class, "validTill");

  public static final b_2<Boolean> isDismissed = new b_2<>(MeraEvent.class, "isDismissed");

  public static final b_2<Boolean> isViewed = new b_2<>(MeraEvent.class, "isViewed");

  public static final c_2 video = new c_2(MeraEvent.class, "video",true,
      new c_2.a_2() {
    @Override
    public h_2 getTypeConverter(Class<?> modelClass) {
      return ((MeraEvent_Table) FlowManager.g(modelClass)).typeConverterSubjectOfConverter;
    }
  });

  public static final b_2<String> source = new b_2<>(MeraEvent.class, "source");

  public static final b_2<Integer> priority = new b_2<>(MeraEvent.class, "priority");

  public static final b_2<String> telephone = new b_2<>(MeraEvent.class, "telephone");

  /**
   * The order follows the creation query, with id first and telephone last. Keep it in step when
   * adding a column.
   */
  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id, hashcode, venueName, endDate, startDate, type, serverOrder, videourl, refid, validityStartDate, validityEndDate, name, description, image, logo, alternateName, potentialAction, serverLocation, provider, serviceType, meta, intent, category, attributes, additionalProperties, intenticonId, categoryId, locationName, keyword, validTill, isDismissed, isViewed, video, source, priority, telephone};

  private final MetaConverter typeConverterMetaConverter = new MetaConverter();

  private final AdditionalPropertyConverter typeConverterAdditionalPropertyConverter = new AdditionalPropertyConverter();

  private final ServerLocationConverter typeConverterServerLocationConverter = new ServerLocationConverter();

  private final AttributesConverter typeConverterAttributesConverter = new AttributesConverter();

  private final SubjectOfConverter typeConverterSubjectOfConverter = new SubjectOfConverter();

  private final PotentialActionConverter typeConverterPotentialActionConverter = new PotentialActionConverter();

  private final ProviderConverter typeConverterProviderConverter = new ProviderConverter();

  /**
   * A single instance serves both the image and logo columns.
   */
  private final ImageObjectConverter typeConverterImageObjectConverter = new ImageObjectConverter();

  public MeraEvent_Table(com.raizlabs.android.dbflow.config.b_2 databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<MeraEvent> getModelClass() {
    return MeraEvent.class;
  }

  @Override
  public final String getTableName() {
    // The name is backquoted so it can be placed directly into the SQL strings below.
    return "`MeraEvent`";
  }

  @Override
  public final MeraEvent newInstance() {
    return new MeraEvent();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // This must name the INTEGER PRIMARY KEY AUTOINCREMENT column from the creation query.
    return "id";
  }

  @Override
  public final Number getAutoIncrementingId(MeraEvent model) {
    return model.id;
  }

  @Override
  public final void updateAutoIncrement(MeraEvent model, Number id) {
    // The generated key arrives as a Number and is narrowed to the long field.
    model.id = id.longValue();
  }

  @Override
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  /**
   * Every index is offset by start, so one routine fills both the 35-slot insert and the 36-slot
   * compiled insert. For example, with start = 1 the hashcode goes to 2 and the telephone to 36.
   * Reordering any line here without changing the query text puts values into the wrong columns.
   */
  @Override
  public final void bindToInsertStatement(g_2 statement, MeraEvent model,
      int start) {
    statement.h(start + 1, model.hashcode);
    statement.c(start + 2, model.getVenueName());
    statement.c(start + 3, model.getEndDate());
    statement.c(start + 4, model.getStartDate());
    statement.c(start + 5, model.getType());
    statement.h(start + 6, model.getServerOrder());
    statement.c(start + 7, model.getVideourl());
    statement.c(start + 8, model.getRefid());
    statement.c(start + 9, model.getValidityStartDate());
    statement.c(start + 10, model.getValidityEndDate());
    statement.c(start + 11, model.getName());
    statement.c(start + 12, model.getDescription());
    // A null object is written as SQL NULL and the converter is never called with it. Only
    // non-null values pass through getDBValue.
    statement.c(start + 13, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
    statement.c(start + 14, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
    statement.c(start + 15, model.getAlternateName());
    statement.c(start + 16, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
    statement.c(start + 17, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
    statement.c(start + 18, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
    statement.c(start + 19, model.getServiceType());
    statement.c(start + 20, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
    statement.c(start + 21, model.getIntent());
    statement.c(start + 22, model.getCategory());
    statement.c(start + 23, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
    statement.c(start + 24, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
    statement.h(start + 25, model.getIntenticonId());
    statement.h(start + 26, model.getCategoryId());
    statement.c(start + 27, model.getLocationName());
    statement.c(start + 28, model.getKeyword());
    statement.h(start + 29, model.getValidTill());
    // Booleans are stored in INTEGER columns as 1 or 0. loadFromCursor reads them back, and treats
    // a missing or NULL column as false.
    statement.h(start + 30, model.isDismissed() ? 1L : 0L);
    statement.h(start + 31, model.isViewed() ? 1L : 0L);
    statement.c(start + 32, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    statement.c(start + 33, model.getSource());
    statement.h(start + 34, model.getPriority());
    statement.c(start + 35, model.getTelephone());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, MeraEvent model) {
    values.put("`hashcode`", model.hashcode);
    values.put("`venueName`", model.getVenueName());
    values.put("`endDate`", model.getEndDate());
    values.put("`startDate`", model.getStartDate());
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

  @Override
  public final void bindToContentValues(ContentValues values, MeraEvent model) {
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToStatement(g_2 statement, MeraEvent model) {
    statement.h(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  /**
   * The indices are fixed here, not offset. They must follow the SET list of
   * getUpdateStatementQuery one for one, with the WHERE id at 37.
   */
  @Override
  public final void bindToUpdateStatement(g_2 statement, MeraEvent model) {
    statement.h(1, model.id);
    statement.h(2, model.hashcode);
    statement.c(3, model.getVenueName());
    statement.c(4, model.getEndDate());
    statement.c(5, model.getStartDate());
    statement.c(6, model.getType());
    statement.h(7, model.getServerOrder());
    statement.c(8, model.getVideourl());
    statement.c(9, model.getRefid());
    statement.c(10, model.getValidityStartDate());
    statement.c(11, model.getValidityEndDate());
    statement.c(12, model.getName());
    statement.c(13, model.getDescription());
    statement.c(14, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
    statement.c(15, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
    statement.c(16, model.getAlternateName());
    statement.c(17, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
    statement.c(18, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
    statement.c(19, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
    statement.c(20, model.getServiceType());
    statement.c(21, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
    statement.c(22, model.getIntent());
    statement.c(23, model.getCategory());
    statement.c(24, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
    statement.c(25, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
    statement.h(26, model.getIntenticonId());
    statement.h(27, model.getCategoryId());
    statement.c(28, model.getLocationName());
    statement.c(29, model.getKeyword());
    statement.h(30, model.getValidTill());
    statement.h(31, model.isDismissed() ? 1L : 0L);
    statement.h(32, model.isViewed() ? 1L : 0L);
    statement.c(33, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    statement.c(34, model.getSource());
    statement.h(35, model.getPriority());
    statement.c(36, model.getTelephone());
    // This binds the WHERE id. The row is matched by the same id that the SET list writes at index
    // 1.
    statement.h(37, model.id);
  }

  @Override
  public final String getCreationQuery() {
    // CREATE TABLE IF NOT EXISTS leaves an existing table untouched. Adding, removing or retyping
    // a column here never changes a table that is already on the device. The column order here is
    // the order that ALL_COLUMN_PROPERTIES and every bind method follow.
    return "CREATE TABLE IF NOT EXISTS `MeraEvent`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hashcode` INTEGER, `venueName` TEXT, `endDate` TEXT, `startDate` TEXT, `type` TEXT, `serverOrder` INTEGER, `videourl` TEXT, `refid` TEXT, `validityStartDate` TEXT, `validityEndDate` TEXT, `name` TEXT, `description` TEXT, `image` TEXT, `logo` TEXT, `alternateName` TEXT, `potentialAction` TEXT, `serverLocation` TEXT, `provider` TEXT, `serviceType` TEXT, `meta` TEXT, `intent` TEXT, `category` TEXT, `attributes` TEXT, `additionalProperties` TEXT, `intenticonId` INTEGER, `categoryId` INTEGER, `locationName` TEXT, `keyword` TEXT, `validTill` INTEGER, `isDismissed` INTEGER, `isViewed` INTEGER, `video` TEXT, `source` TEXT, `priority` INTEGER, `telephone` TEXT)";
  }

  @Override
  public final String getInsertStatementQuery() {
    // The id column is left out, so AUTOINCREMENT assigns it. There are 35 placeholders, in the
    // same order as bindToInsertStatement binds them from start + 1 to start + 35.
    return "INSERT INTO `MeraEvent`(`hashcode`,`venueName`,`endDate`,`startDate`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // This form includes id and has 36 placeholders. It pairs with bindToStatement, which puts id
    // at index 1 and then shifts every other column up by one.
    return "INSERT INTO `MeraEvent`(`id`,`hashcode`,`venueName`,`endDate`,`startDate`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // There are 37 placeholders: 36 in the SET list, then the WHERE id at 37.
    // bindToUpdateStatement binds both the first and the last placeholder from model.id, so the
    // row keeps its current id.
    return "UPDATE `MeraEvent` SET `id`=?,`hashcode`=?,`venueName`=?,`endDate`=?,`startDate`=?,`type`=?,`serverOrder`=?,`videourl`=?,`refid`=?,`validityStartDate`=?,`validityEndDate`=?,`name`=?,`description`=?,`image`=?,`logo`=?,`alternateName`=?,`potentialAction`=?,`serverLocation`=?,`provider`=?,`serviceType`=?,`meta`=?,`intent`=?,`category`=?,`attributes`=?,`additionalProperties`=?,`intenticonId`=?,`categoryId`=?,`locationName`=?,`keyword`=?,`validTill`=?,`isDismissed`=?,`isViewed`=?,`video`=?,`source`=?,`priority`=?,`telephone`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `MeraEvent` WHERE `id`=?";
  }

  @Override
  public final lb.c_2<MeraEvent> createSingleModelSaver() {
    return new lb.a_2();
  }

  /**
   * The cases match only the backquoted form of each column name. Any name not listed here throws,
   * so a new column needs its own case.
   */
  @Override
  public final b_2<?> getProperty(String columnName) {
    String name = hb.c_2.m(columnName);
    switch (name) {
      case "`id`": {
        return id;
      }
      case "`hashcode`": {
        return hashcode;
      }
      case "`venueName`": {
        return venueName;
      }
      case "`endDate`": {
        return endDate;
      }
      case "`startDate`": {
        return startDate;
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
      // this.name refers to the column property. The local variable in this method also holds the
      // name string.
      case "`name`": {
        return this.name;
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
   * Plain columns are read by name. Converter-backed columns are read through getColumnIndex, so a
   * column absent from the cursor (index -1) is handled the same as a NULL value.
   */
  public final void loadFromCursor(j_2 cursor, MeraEvent model) {
    model.id = cursor.P("id");
    model.hashcode = cursor.u("hashcode");
    model.setVenueName(cursor.g0("venueName"));
    model.setEndDate(cursor.g0("endDate"));
    model.setStartDate(cursor.g0("startDate"));
    model.setType(cursor.g0("type"));
    model.setServerOrder(cursor.P("serverOrder"));
    model.setVideourl(cursor.g0("videourl"));
    model.setRefid(cursor.g0("refid"));
    model.setValidityStartDate(cursor.g0("validityStartDate"));
    model.setValidityEndDate(cursor.g0("validityEndDate"));
    model.setName(cursor.g0("name"));
    model.setDescription(cursor.g0("description"));

    int index_image = cursor.getColumnIndex("image");
    if(index_image != -1 && !cursor.isNull(index_image)) {
      model.setImage(typeConverterImageObjectConverter.getModelValue(cursor.getString(index_image)));
    } else {
      // When the column is missing or NULL, the converter is still called with null. The value the
      // model then holds is whatever the converter returns for null, not necessarily null.
      model.setImage(typeConverterImageObjectConverter.getModelValue((String) null));
    }

    int index_logo = cursor.getColumnIndex("logo");
    if(index_logo != -1 && !cursor.isNull(index_logo)) {
      model.setLogo(typeConverterImageObjectConverter.getModelValue(cursor.getString(index_logo)));
    } else {
      // The logo uses the same ImageObjectConverter instance as the image.
      model.setLogo(typeConverterImageObjectConverter.getModelValue((String) null));
    }

    model.setAlternateName(cursor.g0("alternateName"));

    int index_potentialAction = cursor.getColumnIndex("potentialAction");
    if(index_potentialAction != -1 && !cursor.isNull(index_potentialAction)) {
      model.setPotentialAction(typeConverterPotentialActionConverter.getModelValue(cursor.getString(index_potentialAction)));
    } else {
      model.setPotentialAction(typeConverterPotentialActionConverter.getModelValue((String) null));
    }

    int index_serverLocation = cursor.getColumnIndex("serverLocation");
    if(index_serverLocation != -1 && !cursor.isNull(index_serverLocation)) {
      model.setServerLocation(typeConverterServerLocationConverter.getModelValue(cursor.getString(index_serverLocation)));
    } else {
      model.setServerLocation(typeConverterServerLocationConverter.getModelValue((String) null));
    }

    int index_provider = cursor.getColumnIndex("provider");
    if(index_provider != -1 && !cursor.isNull(index_provider)) {
      model.setProvider(typeConverterProviderConverter.getModelValue(cursor.getString(index_provider)));
    } else {
      model.setProvider(typeConverterProviderConverter.getModelValue((String) null));
    }

    model.setServiceType(cursor.g0("serviceType"));

    int index_meta = cursor.getColumnIndex("meta");
    if(index_meta != -1 && !cursor.isNull(index_meta)) {
      model.setMeta(typeConverterMetaConverter.getModelValue(cursor.getString(index_meta)));
    } else {
      model.setMeta(typeConverterMetaConverter.getModelValue((String) null));
    }

    model.setIntent(cursor.g0("intent"));
    model.setCategory(cursor.g0("category"));

    int index_attributes = cursor.getColumnIndex("attributes");
    if(index_attributes != -1 && !cursor.isNull(index_attributes)) {
      model.setAttributes(typeConverterAttributesConverter.getModelValue(cursor.getString(index_attributes)));
    } else {
      model.setAttributes(typeConverterAttributesConverter.getModelValue((String) null));
    }

    int index_additionalProperties = cursor.getColumnIndex("additionalProperties");
    if(index_additionalProperties != -1 && !cursor.isNull(index_additionalProperties)) {
      model.setAdditionalProperties(typeConverterAdditionalPropertyConverter.getModelValue(cursor.getString(index_additionalProperties)));
    } else {
      model.setAdditionalProperties(typeConverterAdditionalPropertyConverter.getModelValue((String) null));
    }

    model.setIntenticonId(cursor.u("intenticonId"));
    model.setCategoryId(cursor.u("categoryId"));
    model.setLocationName(cursor.g0("locationName"));
    model.setKeyword(cursor.g0("keyword"));
    model.setValidTill(cursor.P("validTill"));

    int index_isDismissed = cursor.getColumnIndex("isDismissed");
    if(index_isDismissed != -1 && !cursor.isNull(index_isDismissed)) {
      model.setDismissed(cursor.m(index_isDismissed));
    } else {
      // A missing or NULL flag becomes false, which matches the 0 that the bind methods write for
      // false.
      model.setDismissed(false);
    }

    int index_isViewed = cursor.getColumnIndex("isViewed");
    if(index_isViewed != -1 && !cursor.isNull(index_isViewed)) {
      model.setViewed(cursor.m(index_isViewed));
    } else {
      model.setViewed(false);
    }

    int index_video = cursor.getColumnIndex("video");
    if(index_video != -1 && !cursor.isNull(index_video)) {
      model.setVideo(typeConverterSubjectOfConverter.getModelValue(cursor.getString(index_video)));
    } else {
      model.setVideo(typeConverterSubjectOfConverter.getModelValue((String) null));
    }

    model.setSource(cursor.g0("source"));
    model.setPriority(cursor.u("priority"));
    model.setTelephone(cursor.g0("telephone"));
  }

  /**
   * A model with id 0 or below skips the query and is treated as not stored. Only a positive id
   * leads to a lookup by primary key.
   */
  @Override
  public final boolean exists(MeraEvent model, i_2 wrapper) {
    return model.id > 0 && n_2.c().a(MeraEvent.class).t(getPrimaryConditionClause(model)).h(wrapper);
  }

  @Override
  public final k_2 getPrimaryConditionClause(MeraEvent model) {
    // The primary key is id alone, so update, delete and exists all select a row by that single
    // column.
    k_2 clause = k_2.t();
    clause.q(id.a(model.id));
    return clause;
  }
}
