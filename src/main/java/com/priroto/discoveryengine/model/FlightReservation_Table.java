package com.priroto.discoveryengine.model;

import android.content.ContentValues;

import com.priroto.discoveryengine.store.typeconverters.AdditionalPropertyConverter;
import com.priroto.discoveryengine.store.typeconverters.AttributesConverter;
import com.priroto.discoveryengine.store.typeconverters.ImageObjectConverter;
import com.priroto.discoveryengine.store.typeconverters.MetaConverter;
import com.priroto.discoveryengine.store.typeconverters.PotentialActionConverter;
import com.priroto.discoveryengine.store.typeconverters.ProviderConverter;
import com.priroto.discoveryengine.store.typeconverters.ReservationConverter;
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

public final class FlightReservation_Table extends e_2 {
    /**
     * Primary Key
     */
    public static final b_2 id = new b_2(FlightReservation.class, "id");

    public static final b_2 hashcode = new b_2(FlightReservation.class, "hashcode");

    /**
     * Columns that use a type converter look the converter up through the adapter registered for
     * the model class. That adapter must be a FlightReservation_Table, otherwise the cast throws
     * ClassCastException.
     */
    public static final c_2 reservationFor = new c_2(FlightReservation.class, "reservationFor", true,
    new c_2.a_2() {
      @Override
      public h_2 getTypeConverter(Class<?> modelClass) {
        FlightReservation_Table adapter = (FlightReservation_Table) FlowManager.g(modelClass);
        return adapter.typeConverterReservationConverter;
      }
    });

    public static final b_2 priceCurrency = new b_2(FlightReservation.class, "priceCurrency");

    public static final b_2 price = new b_2(FlightReservation.class, "price");

    public static final b_2 type = new b_2(FlightReservation.class, "type");

    public static final b_2 serverOrder = new b_2(FlightReservation.class, "serverOrder");

    public static final b_2 videourl = new b_2(FlightReservation.class, "videourl");

    public static final b_2 refid = new b_2(FlightReservation.class, "refid");

    public static final b_2 validityStartDate = new b_2(FlightReservation.class, "validityStartDate");

    public static final b_2 validityEndDate = new b_2(FlightReservation.class, "validityEndDate");

    public static final b_2 name = new b_2(FlightReservation.class, "name");

    public static final b_2 description = new b_2(FlightReservation.class, "description");

    public static final c_2 image = new c_2(FlightReservation.class, "image", true,
    new c_2.a_2() {
      @Override
      public h_2 getTypeConverter(Class<?> modelClass) {
        FlightReservation_Table adapter = (FlightReservation_Table) FlowManager.g(modelClass);
        return adapter.typeConverterImageObjectConverter;
      }
    });

    public static final c_2 logo = new c_2(FlightReservation.class, "logo", true,
    new c_2.a_2() {
      @Override
      public h_2 getTypeConverter(Class<?> modelClass) {
        FlightReservation_Table adapter = (FlightReservation_Table) FlowManager.g(modelClass);
        return adapter.typeConverterImageObjectConverter;
      }
    });

    public static final b_2 alternateName = new b_2(FlightReservation.class, "alternateName");

    public static final c_2 potentialAction = new c_2(FlightReservation.class, "potentialAction", true,
    new c_2.a_2() {
      @Override
      public h_2 getTypeConverter(Class<?> modelClass) {
        FlightReservation_Table adapter = (FlightReservation_Table) FlowManager.g(modelClass);
        return adapter.typeConverterPotentialActionConverter;
      }
    });

    public static final c_2 serverLocation = new c_2(FlightReservation.class, "serverLocation", true,
    new c_2.a_2() {
      @Override
      public h_2 getTypeConverter(Class<?> modelClass) {
        FlightReservation_Table adapter = (FlightReservation_Table) FlowManager.g(modelClass);
        return adapter.typeConverterServerLocationConverter;
      }
    });

    public static final c_2 provider = new c_2(FlightReservation.class, "provider", true,
    new c_2.a_2() {
      @Override
      public h_2 getTypeConverter(Class<?> modelClass) {
        FlightReservation_Table adapter = (FlightReservation_Table) FlowManager.g(modelClass);
        return adapter.typeConverterProviderConverter;
      }
    });

    public static final b_2 serviceType = new b_2(FlightReservation.class, "serviceType");

    public static final c_2 meta = new c_2(FlightReservation.class, "meta", true,
    new c_2.a_2() {
      @Override
      public h_2 getTypeConverter(Class<?> modelClass) {
        FlightReservation_Table adapter = (FlightReservation_Table) FlowManager.g(modelClass);
        return adapter.typeConverterMetaConverter;
      }
    });

    public static final b_2 intent = new b_2(FlightReservation.class, "intent");

    public static final b_2 category = new b_2(FlightReservation.class, "category");

    public static final c_2 attributes = new c_2(FlightReservation.class, "attributes", true,
    new c_2.a_2() {
      @Override
      public h_2 getTypeConverter(Class<?> modelClass) {
        FlightReservation_Table adapter = (FlightReservation_Table) FlowManager.g(modelClass);
        return adapter.typeConverterAttributesConverter;
      }
    });

    public static final c_2 additionalProperties = new c_2(FlightReservation.class, "additionalProperties", true,
    new c_2.a_2() {
      @Override
      public h_2 getTypeConverter(Class<?> modelClass) {
        FlightReservation_Table adapter = (FlightReservation_Table) FlowManager.g(modelClass);
        return adapter.typeConverterAdditionalPropertyConverter;
      }
    });

    public static final b_2 intenticonId = new b_2(FlightReservation.class, "intenticonId");

    public static final b_2 categoryId = new b_2(FlightReservation.class, "categoryId");

    public static final b_2 locationName = new b_2(FlightReservation.class, "locationName");

    public static final b_2 keyword = new b_2(FlightReservation.class, "keyword");

    public static final b_2 validTill = new b_2(FlightReservation.class, "validTill");

    public static final b_2 isDismissed = new b_2(FlightReservation.class, "isDismissed");

    public static final b_2 isViewed = new b_2(FlightReservation.class, "isViewed");

    public static final c_2 video = new c_2(FlightReservation.class, "video", true,
    new c_2.a_2() {
      @Override
      public h_2 getTypeConverter(Class<?> modelClass) {
        FlightReservation_Table adapter = (FlightReservation_Table) FlowManager.g(modelClass);
        return adapter.typeConverterSubjectOfConverter;
      }
    });

    public static final b_2 source = new b_2(FlightReservation.class, "source");

    public static final b_2 priority = new b_2(FlightReservation.class, "priority");

    public static final b_2 telephone = new b_2(FlightReservation.class, "telephone");

    /**
     * The order matches the column order of the creation query and the compiled insert.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES = {id,hashcode,reservationFor,priceCurrency,price,type,serverOrder,videourl,refid,validityStartDate,validityEndDate,name,description,image,logo,alternateName,potentialAction,serverLocation,provider,serviceType,meta,intent,category,attributes,additionalProperties,intenticonId,categoryId,locationName,keyword,validTill,isDismissed,isViewed,video,source,priority,telephone};

    /**
     * Converters belong to each adapter instance. The column properties above reach them through
     * the registered adapter, not through static fields.
     */
    private final MetaConverter typeConverterMetaConverter = new MetaConverter();

    private final AdditionalPropertyConverter typeConverterAdditionalPropertyConverter = new AdditionalPropertyConverter();

    private final ServerLocationConverter typeConverterServerLocationConverter = new ServerLocationConverter();

    private final ReservationConverter typeConverterReservationConverter = new ReservationConverter();

    private final AttributesConverter typeConverterAttributesConverter = new AttributesConverter();

    private final SubjectOfConverter typeConverterSubjectOfConverter = new SubjectOfConverter();

    private final PotentialActionConverter typeConverterPotentialActionConverter = new PotentialActionConverter();

    private final ProviderConverter typeConverterProviderConverter = new ProviderConverter();

    /**
     * image and logo share this single converter instance, so both columns use the same text
     * format.
     */
    private final ImageObjectConverter typeConverterImageObjectConverter = new ImageObjectConverter();

    public FlightReservation_Table(com.raizlabs.android.dbflow.config.b_2 databaseDefinition) {
        super(databaseDefinition);
    }

    // Untyped adapter entry points delegate to the typed implementations below.
    @Override
    public void bindToContentValues(ContentValues contentValues, Object model) {
        bindToContentValues(contentValues, (FlightReservation) model);
    }

    @Override
    public void bindToDeleteStatement(g_2 statement, Object model) {
        bindToDeleteStatement(statement, (FlightReservation) model);
    }

    @Override
    public void bindToInsertStatement(g_2 statement, Object model, int start) {
        bindToInsertStatement(statement, (FlightReservation) model, start);
    }

    @Override
    public void bindToInsertValues(ContentValues contentValues, Object model) {
        bindToInsertValues(contentValues, (FlightReservation) model);
    }

    @Override
    public void bindToStatement(g_2 statement, Object model) {
        bindToStatement(statement, (FlightReservation) model);
    }

    @Override
    public void bindToUpdateStatement(g_2 statement, Object model) {
        bindToUpdateStatement(statement, (FlightReservation) model);
    }

    @Override
    public boolean exists(Object model, i_2 wrapper) {
        return exists((FlightReservation) model, wrapper);
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        return getAutoIncrementingId((FlightReservation) model);
    }

    @Override
    public k_2 getPrimaryConditionClause(Object model) {
        return getPrimaryConditionClause((FlightReservation) model);
    }

    @Override
    public void loadFromCursor(j_2 cursor, Object model) {
        loadFromCursor(cursor, (FlightReservation) model);
    }

    @Override
    public void updateAutoIncrement(Object model, Number id) {
        updateAutoIncrement((FlightReservation) model, id);
    }

    @Override
    public final Class<FlightReservation> getModelClass() {
        return FlightReservation.class;
    }

    @Override
    public final String getTableName() {
        // The name is returned with backticks. The query strings below hardcode the same quoted
        // name and must be renamed together with it.
        return "`FlightReservation`";
    }

    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Binds id at index 1, then passes start = 1 so the remaining 35 columns land at 2 to 36. This
     * matches getCompiledStatementQuery, which lists id first and has 36 placeholders.
     */
    public final void bindToStatement(g_2 statement, FlightReservation model) {
        int offset = 1;
        statement.h(1, model.id);
        bindToInsertStatement(statement, model, offset);
    }

    /**
     * Binds every column except id, in exactly the column order of getInsertStatementQuery. The
     * first index used is start + 1. Called with start 0, that covers placeholders 1 to 35 of the
     * insert query. Called with start 1 from bindToStatement, it covers 2 to 36 of the compiled
     * query. Adding, removing or reordering a line here shifts every later index, so the query
     * strings and the update binding must change in step.
     */
    public final void bindToInsertStatement(g_2 statement, FlightReservation model, int start) {
        int offset = start + 1;
        statement.h(offset++, model.hashcode);
        // Converted columns are written as NULL when the model value is null, so the converter's
        // getDBValue is never called with null on the write path.
        statement.c(offset++, model.getReservationFor() != null ? typeConverterReservationConverter.getDBValue(model.getReservationFor()) : null);
        statement.c(offset++, model.getPriceCurrency());
        statement.c(offset++, model.getPrice());
        statement.c(offset++, model.getType());
        statement.h(offset++, model.getServerOrder());
        statement.c(offset++, model.getVideourl());
        statement.c(offset++, model.getRefid());
        statement.c(offset++, model.getValidityStartDate());
        statement.c(offset++, model.getValidityEndDate());
        statement.c(offset++, model.getName());
        statement.c(offset++, model.getDescription());
        statement.c(offset++, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
        statement.c(offset++, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
        statement.c(offset++, model.getAlternateName());
        statement.c(offset++, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
        statement.c(offset++, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
        statement.c(offset++, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
        statement.c(offset++, model.getServiceType());
        statement.c(offset++, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
        statement.c(offset++, model.getIntent());
        statement.c(offset++, model.getCategory());
        statement.c(offset++, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
        statement.c(offset++, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
        statement.h(offset++, model.getIntenticonId());
        statement.h(offset++, model.getCategoryId());
        statement.c(offset++, model.getLocationName());
        statement.c(offset++, model.getKeyword());
        statement.h(offset++, model.getValidTill());
        // Booleans are stored as 1 or 0 in INTEGER columns. loadFromCursor turns them back into
        // booleans and reads a NULL or absent column as false.
        statement.h(offset++, model.isDismissed() ? 1L : 0L);
        statement.h(offset++, model.isViewed() ? 1L : 0L);
        statement.c(offset++, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
        statement.c(offset++, model.getSource());
        statement.h(offset++, model.getPriority());
        statement.c(offset++, model.getTelephone());
    }

    /**
     * Only this path puts `id` into the values. bindToInsertValues leaves it out so that an insert
     * lets the database choose the key.
     */
    public final void bindToContentValues(ContentValues contentValues, FlightReservation model) {
        contentValues.put("`id`", Long.valueOf(model.id));
        bindToInsertValues(contentValues, model);
    }

    /**
     * Keys are backtick-quoted column names that must match the creation query. Booleans become
     * Integer 1 or 0, the same as in the statement bindings.
     */
    public final void bindToInsertValues(ContentValues contentValues, FlightReservation model) {
        contentValues.put("`hashcode`", Integer.valueOf(model.hashcode));
        contentValues.put("`reservationFor`", model.getReservationFor() != null ? typeConverterReservationConverter.getDBValue(model.getReservationFor()) : null);
        contentValues.put("`priceCurrency`", model.getPriceCurrency());
        contentValues.put("`price`", model.getPrice());
        contentValues.put("`type`", model.getType());
        contentValues.put("`serverOrder`", Long.valueOf(model.getServerOrder()));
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
        contentValues.put("`intenticonId`", Integer.valueOf(model.getIntenticonId()));
        contentValues.put("`categoryId`", Integer.valueOf(model.getCategoryId()));
        contentValues.put("`locationName`", model.getLocationName());
        contentValues.put("`keyword`", model.getKeyword());
        contentValues.put("`validTill`", Long.valueOf(model.getValidTill()));
        contentValues.put("`isDismissed`", Integer.valueOf(model.isDismissed() ? 1 : 0));
        contentValues.put("`isViewed`", Integer.valueOf(model.isViewed() ? 1 : 0));
        contentValues.put("`video`", model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
        contentValues.put("`source`", model.getSource());
        contentValues.put("`priority`", Integer.valueOf(model.getPriority()));
        contentValues.put("`telephone`", model.getTelephone());
    }

    /**
     * The update query has 37 placeholders. id is bound first for the SET clause, the 35 other
     * columns follow in the same order as the insert binding, and id is bound again last for the
     * WHERE clause. Dropping either id binding misaligns every value.
     */
    public final void bindToUpdateStatement(g_2 statement, FlightReservation model) {
        int offset = 1;
        statement.h(offset++, model.id);
        statement.h(offset++, model.hashcode);
        statement.c(offset++, model.getReservationFor() != null ? typeConverterReservationConverter.getDBValue(model.getReservationFor()) : null);
        statement.c(offset++, model.getPriceCurrency());
        statement.c(offset++, model.getPrice());
        statement.c(offset++, model.getType());
        statement.h(offset++, model.getServerOrder());
        statement.c(offset++, model.getVideourl());
        statement.c(offset++, model.getRefid());
        statement.c(offset++, model.getValidityStartDate());
        statement.c(offset++, model.getValidityEndDate());
        statement.c(offset++, model.getName());
        statement.c(offset++, model.getDescription());
        statement.c(offset++, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
        statement.c(offset++, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
        statement.c(offset++, model.getAlternateName());
        statement.c(offset++, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
        statement.c(offset++, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
        statement.c(offset++, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
        statement.c(offset++, model.getServiceType());
        statement.c(offset++, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
        statement.c(offset++, model.getIntent());
        statement.c(offset++, model.getCategory());
        statement.c(offset++, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
        statement.c(offset++, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
        statement.h(offset++, model.getIntenticonId());
        statement.h(offset++, model.getCategoryId());
        statement.c(offset++, model.getLocationName());
        statement.c(offset++, model.getKeyword());
        statement.h(offset++, model.getValidTill());
        statement.h(offset++, model.isDismissed() ? 1L : 0L);
        statement.h(offset++, model.isViewed() ? 1L : 0L);
        statement.c(offset++, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
        statement.c(offset++, model.getSource());
        statement.h(offset++, model.getPriority());
        statement.c(offset++, model.getTelephone());
        // Index 37 fills the WHERE `id`=? placeholder, so the row matched is the one whose id the
        // model carries now.
        statement.h(offset++, model.id);
    }

    public final void bindToDeleteStatement(g_2 statement, FlightReservation model) {
        statement.h(1, model.id);
    }

    @Override
    public final String getCreationQuery() {
        // Nested objects are stored as TEXT produced by their converters. `validTill` and
        // `serverOrder` are INTEGER columns, bound with long values.
        return "CREATE TABLE IF NOT EXISTS " + getTableName() + "(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hashcode` INTEGER, `reservationFor` TEXT, `priceCurrency` TEXT, `price` TEXT, `type` TEXT, `serverOrder` INTEGER, `videourl` TEXT, `refid` TEXT, `validityStartDate` TEXT, `validityEndDate` TEXT, `name` TEXT, `description` TEXT, `image` TEXT, `logo` TEXT, `alternateName` TEXT, `potentialAction` TEXT, `serverLocation` TEXT, `provider` TEXT, `serviceType` TEXT, `meta` TEXT, `intent` TEXT, `category` TEXT, `attributes` TEXT, `additionalProperties` TEXT, `intenticonId` INTEGER, `categoryId` INTEGER, `locationName` TEXT, `keyword` TEXT, `validTill` INTEGER, `isDismissed` INTEGER, `isViewed` INTEGER, `video` TEXT, `source` TEXT, `priority` INTEGER, `telephone` TEXT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // id is left out of the column list, so AUTOINCREMENT assigns it. The new value is then
        // written back through updateAutoIncrement.
        return "INSERT INTO `FlightReservation`(`hashcode`,`reservationFor`,`priceCurrency`,`price`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // id is also part of the SET list, so an update rewrites the key with the same value it is
        // matched on.
        return "UPDATE `FlightReservation` SET `id`=?,`hashcode`=?,`reservationFor`=?,`priceCurrency`=?,`price`=?,`type`=?,`serverOrder`=?,`videourl`=?,`refid`=?,`validityStartDate`=?,`validityEndDate`=?,`name`=?,`description`=?,`image`=?,`logo`=?,`alternateName`=?,`potentialAction`=?,`serverLocation`=?,`provider`=?,`serviceType`=?,`meta`=?,`intent`=?,`category`=?,`attributes`=?,`additionalProperties`=?,`intenticonId`=?,`categoryId`=?,`locationName`=?,`keyword`=?,`validTill`=?,`isDismissed`=?,`isViewed`=?,`video`=?,`source`=?,`priority`=?,`telephone`=? WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Unlike the insert query, this one includes id as the first column. It pairs with
        // bindToStatement, which binds the model's own id at index 1.
        return "INSERT INTO `FlightReservation`(`id`,`hashcode`,`reservationFor`,`priceCurrency`,`price`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // A delete binds only the id, at index 1, as done in bindToDeleteStatement.
        return "DELETE FROM `FlightReservation` WHERE `id`=?";
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public final Number getAutoIncrementingId(FlightReservation model) {
        return model.id;
    }

    /**
     * The generated key is narrowed with longValue(), which matches the INTEGER primary key and
     * the long id field.
     */
    public final void updateAutoIncrement(FlightReservation model, Number id) {
        model.id = id.longValue();
    }

    /**
     * The primary condition is id alone, so delete, update and exists all identify a row only by
     * id and ignore hashcode.
     */
    public final k_2 getPrimaryConditionClause(FlightReservation model) {
        k_2 clause = k_2.t();
        clause.q(id.a(model.id));
        return clause;
    }

    @Override
    public final lb.c_2 createSingleModelSaver() {
        return new lb.a_2();
    }

    /**
     * An id of 0 or less counts as never saved and returns false without running a query. Only a
     * positive id leads to a lookup by primary key through the given wrapper.
     */
    public final boolean exists(FlightReservation model, i_2 wrapper) {
        return model.id > 0L && n_2.c().a(FlightReservation.class).t(getPrimaryConditionClause(model)).h(wrapper);
    }

    /**
     * The name is normalized first, and the cases are the backtick-quoted column names. An unknown
     * name, including a column of a different table, throws IllegalArgumentException instead of
     * returning null.
     */
    public final b_2 getProperty(String name) {
        final String columnName = hb.c_2.m(name);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`hashcode`": {
                return hashcode;
            }
            case "`reservationFor`": {
                return reservationFor;
            }
            case "`priceCurrency`": {
                return priceCurrency;
            }
            case "`price`": {
                return price;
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
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public final void loadFromCursor(j_2 cursor, FlightReservation model) {
        // The plain columns are read by name, with no per-column NULL check here. Only converted
        // and boolean columns get the explicit index and NULL handling below.
        model.id = cursor.P("id");
        model.hashcode = cursor.u("hashcode");
        // A column that is missing from the cursor (index -1) is handled like a NULL value. In
        // both cases the converter still gets a call with null and decides the model value, so the
        // field is not simply left untouched.
        int index_reservationFor = cursor.getColumnIndex("reservationFor");
        if (index_reservationFor != -1 && !cursor.isNull(index_reservationFor)) {
            model.setReservationFor(typeConverterReservationConverter.getModelValue(cursor.getString(index_reservationFor)));
        } else {
            model.setReservationFor(typeConverterReservationConverter.getModelValue(null));
        }
        model.setPriceCurrency(cursor.g0("priceCurrency"));
        model.setPrice(cursor.g0("price"));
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
        // A missing or NULL isDismissed column gives false. This mirrors the 1 or 0 written in
        // bindToInsertStatement.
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

    @Override
    public final FlightReservation newInstance() {
        return new FlightReservation();
    }
}
