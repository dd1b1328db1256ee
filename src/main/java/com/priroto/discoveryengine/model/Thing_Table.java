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
 * Adapter between the Thing model and the SQLite table `Thing`: it holds the column properties,
 * the SQL strings and the binding and loading code. Every column appears in several parallel lists
 * here (column properties, getProperty, each bind method, the four SQL strings, loadFromCursor and
 * the creation query), and a column added or moved in one must be matched in all of them.
 */
public final class Thing_Table extends e_2<Thing> {
  /**
   * Primary Key*
   * {@link Thing#id}
   */
  public static final b_2 id = new b_2(Thing.class, "id");

  /**
   * {@link Thing#type}
   */
  public static final b_2 type = new b_2(Thing.class, "type");

  /**
   * {@link Thing#serverOrder}
   */
  public static final b_2 serverOrder = new b_2(Thing.class, "serverOrder");

  /**
   * {@link Thing#videourl}
   */
  public static final b_2 videourl = new b_2(Thing.class, "videourl");

  /**
   * {@link Thing#refid}
   */
  public static final b_2 refid = new b_2(Thing.class, "refid");

  /**
   * {@link Thing#validityStartDate}
   */
  public static final b_2 validityStartDate = new b_2(Thing.class, "validityStartDate");

  /**
   * {@link Thing#validityEndDate}
   */
  public static final b_2 validityEndDate = new b_2(Thing.class, "validityEndDate");

  /**
   * {@link Thing#name}
   */
  public static final b_2 name = new b_2(Thing.class, "name");

  /**
   * {@link Thing#description}
   */
  public static final b_2 description = new b_2(Thing.class, "description");

  /**
   * {@link Thing#image}
   */
  public static final c_2 image = new c_2(Thing.class, "image", true,
      new c_2.a_2() {
        // The converter is fetched from the table adapter that FlowManager registers for the model
        // class, so the cast to Thing_Table assumes modelClass maps to this adapter.
        @Override
        public h_2 getTypeConverter(Class<?> modelClass) {
          return ((Thing_Table) FlowManager.g(modelClass)).typeConverterImageObjectConverter;
        }
      });

  /**
   * {@link Thing#logo}
   */
  public static final c_2 logo = new c_2(Thing.class, "logo", true,
      new c_2.a_2() {
        @Override
        public h_2 getTypeConverter(Class<?> modelClass) {
          return ((Thing_Table) FlowManager.g(modelClass)).typeConverterImageObjectConverter;
        }
      });

  /**
   * {@link Thing#alternateName}
   */
  public static final b_2 alternateName = new b_2(Thing.class, "alternateName");

  /**
   * {@link Thing#potentialAction}
   */
  public static final c_2 potentialAction = new c_2(Thing.class, "potentialAction", true,
      new c_2.a_2() {
        @Override
        public h_2 getTypeConverter(Class<?> modelClass) {
          return ((Thing_Table) FlowManager.g(modelClass)).typeConverterPotentialActionConverter;
        }
      });

  /**
   * {@link Thing#serverLocation}
   */
  public static final c_2 serverLocation = new c_2(Thing.class, "serverLocation", true,
      new c_2.a_2() {
        @Override
        public h_2 getTypeConverter(Class<?> modelClass) {
          return ((Thing_Table) FlowManager.g(modelClass)).typeConverterServerLocationConverter;
        }
      });

  /**
   * {@link Thing#provider}
   */
  public static final c_2 provider = new c_2(Thing.class, "provider", true,
      new c_2.a_2() {
        @Override
        public h_2 getTypeConverter(Class<?> modelClass) {
          return ((Thing_Table) FlowManager.g(modelClass)).typeConverterProviderConverter;
        }
      });

  /**
   * {@link Thing#serviceType}
   */
  public static final b_2 serviceType = new b_2(Thing.class, "serviceType");

  /**
   * {@link Thing#meta}
   */
  public static final c_2 meta = new c_2(Thing.class, "meta", true,
      new c_2.a_2() {
        @Override
        public h_2 getTypeConverter(Class<?> modelClass) {
          return ((Thing_Table) FlowManager.g(modelClass)).typeConverterMetaConverter;
        }
      });

  /**
   * {@link Thing#intent}
   */
  public static final b_2 intent = new b_2(Thing.class, "intent");

  /**
   * {@link Thing#category}
   */
  public static final b_2 category = new b_2(Thing.class, "category");

  /**
   * {@link Thing#attributes}
   */
  public static final c_2 attributes = new c_2(Thing.class, "attributes", true,
      new c_2.a_2() {
        @Override
        public h_2 getTypeConverter(Class<?> modelClass) {
          return ((Thing_Table) FlowManager.g(modelClass)).typeConverterAttributesConverter;
        }
      });

  /**
   * {@link Thing#additionalProperties}
   */
  public static final c_2 additionalProperties = new c_2(Thing.class, "additionalProperties", true,
      new c_2.a_2() {
        @Override
        public h_2 getTypeConverter(Class<?> modelClass) {
          return ((Thing_Table) FlowManager.g(modelClass)).typeConverterAdditionalPropertyConverter;
        }
      });

  /**
   * {@link Thing#intenticonId}
   */
  public static final b_2 intenticonId = new b_2(Thing.class, "intenticonId");

  /**
   * {@link Thing#categoryId}
   */
  public static final b_2 categoryId = new b_2(Thing.class, "categoryId");

  /**
   * {@link Thing#locationName}
   */
  public static final b_2 locationName = new b_2(Thing.class, "locationName");

  /**
   * {@link Thing#keyword}
   */
  public static final b_2 keyword = new b_2(Thing.class, "keyword");

  /**
   * {@link Thing#validTill}
   */
  public static final b_2 validTill = new b_2(Thing.class, "validTill");

  /**
   * {@link Thing#isDismissed}
   */
  public static final b_2 isDismissed = new b_2(Thing.class, "isDismissed");

  /**
   * {@link Thing#isViewed}
   */
  public static final b_2 isViewed = new b_2(Thing.class, "isViewed");

  /**
   * {@link Thing#hashcode}
   */
  public static final b_2 hashcode = new b_2(Thing.class, "hashcode");

  /**
   * {@link Thing#video}
   */
  public static final c_2 video = new c_2(Thing.class, "video", true,
      new c_2.a_2() {
        @Override
        public h_2 getTypeConverter(Class<?> modelClass) {
          return ((Thing_Table) FlowManager.g(modelClass)).typeConverterSubjectOfConverter;
        }
      });

  /**
   * {@link Thing#source}
   */
  public static final b_2 source = new b_2(Thing.class, "source");

  /**
   * {@link Thing#priority}
   */
  public static final b_2 priority = new b_2(Thing.class, "priority");

  /**
   * {@link Thing#telephone}
   */
  public static final b_2 telephone = new b_2(Thing.class, "telephone");

  /**
   * The order here follows the declaration order and the column order of the creation query, with
   * `id` first.
   */
  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id,type,serverOrder,videourl,refid,validityStartDate,validityEndDate,name,description,image,logo,alternateName,potentialAction,serverLocation,provider,serviceType,meta,intent,category,attributes,additionalProperties,intenticonId,categoryId,locationName,keyword,validTill,isDismissed,isViewed,hashcode,video,source,priority,telephone};

  /**
   * There is one converter instance per column type, shared by every column of that type. `image`
   * and `logo` both use typeConverterImageObjectConverter.
   */
  private final MetaConverter typeConverterMetaConverter = new MetaConverter();

  private final AdditionalPropertyConverter typeConverterAdditionalPropertyConverter = new AdditionalPropertyConverter();

  private final ServerLocationConverter typeConverterServerLocationConverter = new ServerLocationConverter();

  private final AttributesConverter typeConverterAttributesConverter = new AttributesConverter();

  private final SubjectOfConverter typeConverterSubjectOfConverter = new SubjectOfConverter();

  private final PotentialActionConverter typeConverterPotentialActionConverter = new PotentialActionConverter();

  private final ProviderConverter typeConverterProviderConverter = new ProviderConverter();

  private final ImageObjectConverter typeConverterImageObjectConverter = new ImageObjectConverter();

  public Thing_Table(com.raizlabs.android.dbflow.config.b_2 holder) {
    super(holder);
  }

  @Override
  public final String getTableName() {
    // The name is returned in back quotes, the same quoting the SQL strings here use.
    return "`Thing`";
  }

  public final b_2 getProperty(String columnName) {
    // The name is passed through hb.c_2.m before matching. Every case label is a back-quoted name,
    // so lookups compare against the quoted form.
    columnName = hb.c_2.m(columnName);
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
      // Any name that does not belong to this table is rejected here rather than returning null.
      throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // The unquoted name of the INTEGER PRIMARY KEY AUTOINCREMENT column in the creation query.
    return "id";
  }

  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertStatement(g_2 statement, Thing model, int start) {
    // Positions are start + n. With start 0 this fills the 32 placeholders of
    // getInsertStatementQuery, which omits `id` so SQLite can assign the AUTOINCREMENT key. The
    // order must match that column list exactly.
    statement.c(start + 1, model.getType());
    statement.h(start + 2, model.getServerOrder());
    statement.c(start + 3, model.getVideourl());
    statement.c(start + 4, model.getRefid());
    statement.c(start + 5, model.getValidityStartDate());
    statement.c(start + 6, model.getValidityEndDate());
    statement.c(start + 7, model.getName());
    statement.c(start + 8, model.getDescription());
    // Converted columns are bound as their converter's database value, or as SQL NULL when the
    // model field is null, so the converter is never called with null on the write path.
    statement.c(start + 9, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
    statement.c(start + 10, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
    statement.c(start + 11, model.getAlternateName());
    statement.c(start + 12, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
    statement.c(start + 13, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
    statement.c(start + 14, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
    statement.c(start + 15, model.getServiceType());
    statement.c(start + 16, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
    statement.c(start + 17, model.getIntent());
    statement.c(start + 18, model.getCategory());
    statement.c(start + 19, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
    statement.c(start + 20, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
    statement.h(start + 21, model.getIntenticonId());
    statement.h(start + 22, model.getCategoryId());
    statement.c(start + 23, model.getLocationName());
    statement.c(start + 24, model.getKeyword());
    statement.h(start + 25, model.getValidTill());
    // The boolean flags are stored as INTEGER 1 or 0, matching the `isDismissed` and `isViewed`
    // INTEGER columns in the creation query.
    statement.h(start + 26, model.isDismissed() ? 1L : 0L);
    statement.h(start + 27, model.isViewed() ? 1L : 0L);
    statement.h(start + 28, model.hashcode);
    statement.c(start + 29, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    statement.c(start + 30, model.getSource());
    statement.h(start + 31, model.getPriority());
    statement.c(start + 32, model.getTelephone());
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, Thing model) {
    // The id is put first, then the remaining columns are added by bindToInsertValues. The insert
    // variant alone leaves the id out so the database can generate it.
    contentValues.put("`id`", model.id);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, Thing model) {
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
    // These booleans become 1 or 0 here as well, so ContentValues and the statement bindings agree
    // on the stored form.
    contentValues.put("`isDismissed`", model.isDismissed() ? 1 : 0);
    contentValues.put("`isViewed`", model.isViewed() ? 1 : 0);
    contentValues.put("`hashcode`", model.hashcode);
    contentValues.put("`video`", model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    contentValues.put("`source`", model.getSource());
    contentValues.put("`priority`", model.getPriority());
    contentValues.put("`telephone`", model.getTelephone());
  }

  @Override
  public final void bindToStatement(g_2 statement, Thing model) {
    // The id takes placeholder 1 of getCompiledStatementQuery. Passing start 1 then shifts every
    // other column by one, so `type` lands on 2 and `telephone` on 33, matching the 33
    // placeholders of that query.
    statement.h(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(g_2 statement, Thing model) {
    // Update positions are absolute (1 to 34) and follow the SET order of getUpdateStatementQuery,
    // with no start offset.
    statement.h(1, model.id);
    statement.c(2, model.getType());
    statement.h(3, model.getServerOrder());
    statement.c(4, model.getVideourl());
    statement.c(5, model.getRefid());
    statement.c(6, model.getValidityStartDate());
    statement.c(7, model.getValidityEndDate());
    statement.c(8, model.getName());
    statement.c(9, model.getDescription());
    statement.c(10, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
    statement.c(11, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
    statement.c(12, model.getAlternateName());
    statement.c(13, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
    statement.c(14, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
    statement.c(15, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
    statement.c(16, model.getServiceType());
    statement.c(17, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
    statement.c(18, model.getIntent());
    statement.c(19, model.getCategory());
    statement.c(20, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
    statement.c(21, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
    statement.h(22, model.getIntenticonId());
    statement.h(23, model.getCategoryId());
    statement.c(24, model.getLocationName());
    statement.c(25, model.getKeyword());
    statement.h(26, model.getValidTill());
    statement.h(27, model.isDismissed() ? 1L : 0L);
    statement.h(28, model.isViewed() ? 1L : 0L);
    statement.h(29, model.hashcode);
    statement.c(30, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
    statement.c(31, model.getSource());
    statement.h(32, model.getPriority());
    statement.c(33, model.getTelephone());
    // The second binding of the id fills the WHERE `id`=? placeholder, which is the 34th
    // placeholder after the 33 SET columns. The first binding writes the id itself back, so a row
    // keeps its key.
    statement.h(34, model.id);
  }

  @Override
  public final void bindToDeleteStatement(g_2 statement, Thing model) {
    statement.h(1, model.id);
  }

  @Override
  public final void updateAutoIncrement(Thing model, Number id) {
    // After an insert, the generated row id is copied back into the model, so later updates and
    // deletes can target that row through `id`.
    model.id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(Thing model) {
    return model.id;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Thing`(`id`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`hashcode`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // JSON-like objects are stored as TEXT produced by their converters, and booleans and numbers
    // are stored as INTEGER. IF NOT EXISTS leaves an existing table unchanged, so a schema change
    // here does not alter a table that is already there.
    return "CREATE TABLE IF NOT EXISTS `Thing`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT, `serverOrder` INTEGER, `videourl` TEXT, `refid` TEXT, `validityStartDate` TEXT, `validityEndDate` TEXT, `name` TEXT, `description` TEXT, `image` TEXT, `logo` TEXT, `alternateName` TEXT, `potentialAction` TEXT, `serverLocation` TEXT, `provider` TEXT, `serviceType` TEXT, `meta` TEXT, `intent` TEXT, `category` TEXT, `attributes` TEXT, `additionalProperties` TEXT, `intenticonId` INTEGER, `categoryId` INTEGER, `locationName` TEXT, `keyword` TEXT, `validTill` INTEGER, `isDismissed` INTEGER, `isViewed` INTEGER, `hashcode` INTEGER, `video` TEXT, `source` TEXT, `priority` INTEGER, `telephone` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Rows are deleted by primary key only. bindToDeleteStatement binds the id to this single
    // placeholder.
    return "DELETE FROM `Thing` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Thing`(`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`hashcode`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The update matches the row on its current `id` and rewrites every column, including `id`.
    return "UPDATE `Thing` SET `id`=?,`type`=?,`serverOrder`=?,`videourl`=?,`refid`=?,`validityStartDate`=?,`validityEndDate`=?,`name`=?,`description`=?,`image`=?,`logo`=?,`alternateName`=?,`potentialAction`=?,`serverLocation`=?,`provider`=?,`serviceType`=?,`meta`=?,`intent`=?,`category`=?,`attributes`=?,`additionalProperties`=?,`intenticonId`=?,`categoryId`=?,`locationName`=?,`keyword`=?,`validTill`=?,`isDismissed`=?,`isViewed`=?,`hashcode`=?,`video`=?,`source`=?,`priority`=?,`telephone`=? WHERE `id`=?";
  }

  @Override
  public final lb.c_2 createSingleModelSaver() {
    return new lb.a_2();
  }

  @Override
  public final void loadFromCursor(j_2 cursor, Thing model) {
    // Plain columns are read by name through the cursor wrapper's typed getters. Only the
    // converted and boolean columns check the column index and NULL explicitly.
    model.id = cursor.P("id");
    model.setType(cursor.g0("type"));
    model.setServerOrder(cursor.P("serverOrder"));
    model.setVideourl(cursor.g0("videourl"));
    model.setRefid(cursor.g0("refid"));
    model.setValidityStartDate(cursor.g0("validityStartDate"));
    model.setValidityEndDate(cursor.g0("validityEndDate"));
    model.setName(cursor.g0("name"));
    model.setDescription(cursor.g0("description"));
    int index_Image= cursor.getColumnIndex("image");
    // The converter is used only when the column exists in the cursor (index is not -1) and holds
    // a non-NULL value. Otherwise the converter is still called, with null, so a missing or NULL
    // column gets whatever the converter produces for null instead of keeping the model's previous
    // value.
    if (index_Image != -1 && !cursor.isNull(index_Image)) {
      model.setImage( typeConverterImageObjectConverter.getModelValue(cursor.getString(index_Image)));
    } else {
      model.setImage(typeConverterImageObjectConverter.getModelValue(null));
    }
    int index_Logo= cursor.getColumnIndex("logo");
    if (index_Logo != -1 && !cursor.isNull(index_Logo)) {
      model.setLogo( typeConverterImageObjectConverter.getModelValue(cursor.getString(index_Logo)));
    } else {
      model.setLogo(typeConverterImageObjectConverter.getModelValue(null));
    }
    model.setAlternateName(cursor.g0("alternateName"));
    int index_PotentialAction= cursor.getColumnIndex("potentialAction");
    if (index_PotentialAction != -1 && !cursor.isNull(index_PotentialAction)) {
      model.setPotentialAction( typeConverterPotentialActionConverter.getModelValue(cursor.getString(index_PotentialAction)));
    } else {
      model.setPotentialAction(typeConverterPotentialActionConverter.getModelValue(null));
    }
    int index_ServerLocation= cursor.getColumnIndex("serverLocation");
    if (index_ServerLocation != -1 && !cursor.isNull(index_ServerLocation)) {
      model.setServerLocation( typeConverterServerLocationConverter.getModelValue(cursor.getString(index_ServerLocation)));
    } else {
      model.setServerLocation(typeConverterServerLocationConverter.getModelValue(null));
    }
    int index_Provider= cursor.getColumnIndex("provider");
    if (index_Provider != -1 && !cursor.isNull(index_Provider)) {
      model.setProvider( typeConverterProviderConverter.getModelValue(cursor.getString(index_Provider)));
    } else {
      model.setProvider(typeConverterProviderConverter.getModelValue(null));
    }
    model.setServiceType(cursor.g0("serviceType"));
    int index_Meta= cursor.getColumnIndex("meta");
    if (index_Meta != -1 && !cursor.isNull(index_Meta)) {
      model.setMeta( typeConverterMetaConverter.getModelValue(cursor.getString(index_Meta)));
    } else {
      model.setMeta(typeConverterMetaConverter.getModelValue(null));
    }
    model.setIntent(cursor.g0("intent"));
    model.setCategory(cursor.g0("category"));
    int index_Attributes= cursor.getColumnIndex("attributes");
    if (index_Attributes != -1 && !cursor.isNull(index_Attributes)) {
      model.setAttributes( typeConverterAttributesConverter.getModelValue(cursor.getString(index_Attributes)));
    } else {
      model.setAttributes(typeConverterAttributesConverter.getModelValue(null));
    }
    int index_AdditionalProperties= cursor.getColumnIndex("additionalProperties");
    if (index_AdditionalProperties != -1 && !cursor.isNull(index_AdditionalProperties)) {
      model.setAdditionalProperties( typeConverterAdditionalPropertyConverter.getModelValue(cursor.getString(index_AdditionalProperties)));
    } else {
      model.setAdditionalProperties(typeConverterAdditionalPropertyConverter.getModelValue(null));
    }
    model.setIntenticonId(cursor.u("intenticonId"));
    model.setCategoryId(cursor.u("categoryId"));
    model.setLocationName(cursor.g0("locationName"));
    model.setKeyword(cursor.g0("keyword"));
    model.setValidTill(cursor.P("validTill"));
    int index_IsDismissed= cursor.getColumnIndex("isDismissed");
    // A missing or NULL flag column is read as false.
    if (index_IsDismissed != -1 && !cursor.isNull(index_IsDismissed)) {
      model.setDismissed( cursor.m(index_IsDismissed) );
    } else {
      model.setDismissed( false);
    }
    int index_IsViewed= cursor.getColumnIndex("isViewed");
    if (index_IsViewed != -1 && !cursor.isNull(index_IsViewed)) {
      model.setViewed( cursor.m(index_IsViewed) );
    } else {
      model.setViewed( false);
    }
    model.hashcode = cursor.u("hashcode");
    int index_Video= cursor.getColumnIndex("video");
    if (index_Video != -1 && !cursor.isNull(index_Video)) {
      model.setVideo( typeConverterSubjectOfConverter.getModelValue(cursor.getString(index_Video)));
    } else {
      model.setVideo(typeConverterSubjectOfConverter.getModelValue(null));
    }
    model.setSource(cursor.g0("source"));
    model.setPriority(cursor.u("priority"));
    model.setTelephone(cursor.g0("telephone"));
  }

  @Override
  public final boolean exists(Thing model, i_2 wrapper) {
    // A model with an id of 0 or below has never received a generated key. It is reported as
    // absent without querying, so new objects are inserted rather than updated.
    return model.id > 0 && n_2.c().a(Thing.class).t(getPrimaryConditionClause(model)).h(wrapper);
  }

  @Override
  public final k_2 getPrimaryConditionClause(Thing model) {
    // The primary clause is the single condition `id` equal to the model's id. exists and the
    // update and delete paths rely on it.
    k_2 clause = k_2.t();
    clause.q(id.a(model.id));
    return clause;
  }

  @Override
  public final Class<Thing> getModelClass() {
    return Thing.class;
  }

  @Override
  public final Thing newInstance() {
    return new Thing();
  }
}
