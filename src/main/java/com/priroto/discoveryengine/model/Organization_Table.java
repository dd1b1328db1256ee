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

public final class Organization_Table extends e_2 {
    public static final b_2 id = new b_2(Organization.class, "id");
    public static final b_2 hashcode = new b_2(Organization.class, "hashcode");
    public static final b_2 type = new b_2(Organization.class, "type");
    public static final b_2 serverOrder = new b_2(Organization.class, "serverOrder");
    public static final b_2 videourl = new b_2(Organization.class, "videourl");
    public static final b_2 refid = new b_2(Organization.class, "refid");
    public static final b_2 validityStartDate = new b_2(Organization.class, "validityStartDate");
    public static final b_2 validityEndDate = new b_2(Organization.class, "validityEndDate");
    public static final b_2 name = new b_2(Organization.class, "name");
    public static final b_2 description = new b_2(Organization.class, "description");
    /**
     * Columns stored through a type converter fetch it from the table instance at the time of the
     * call, not from a static field, because the converters are instance fields created in the
     * constructor. The cast throws ClassCastException if that lookup yields anything but an
     * Organization_Table.
     */
    public static final c_2 image = new c_2(Organization.class, "image", true,
    new c_2.a_2() {
        @Override
        public final h_2 getTypeConverter(Class<?> table) {
            return ((Organization_Table)FlowManager.g(table)).typeConverterImageObjectConverter;
        }
    });
    public static final c_2 logo = new c_2(Organization.class, "logo", true,
    new c_2.a_2() {
        @Override
        public final h_2 getTypeConverter(Class<?> table) {
            return ((Organization_Table)FlowManager.g(table)).typeConverterImageObjectConverter;
        }
    });
    public static final b_2 alternateName = new b_2(Organization.class, "alternateName");
    public static final c_2 potentialAction = new c_2(Organization.class, "potentialAction", true,
    new c_2.a_2() {
        @Override
        public final h_2 getTypeConverter(Class<?> table) {
            return ((Organization_Table)FlowManager.g(table)).typeConverterPotentialActionConverter;
        }
    });
    public static final c_2 serverLocation = new c_2(Organization.class, "serverLocation", true,
    new c_2.a_2() {
        @Override
        public final h_2 getTypeConverter(Class<?> table) {
            return ((Organization_Table)FlowManager.g(table)).typeConverterServerLocationConverter;
        }
    });
    public static final c_2 provider = new c_2(Organization.class, "provider", true,
    new c_2.a_2() {
        @Override
        public final h_2 getTypeConverter(Class<?> table) {
            return ((Organization_Table)FlowManager.g(table)).typeConverterProviderConverter;
        }
    });
    public static final b_2 serviceType = new b_2(Organization.class, "serviceType");
    public static final c_2 meta = new c_2(Organization.class, "meta", true,
    new c_2.a_2() {
        @Override
        public final h_2 getTypeConverter(Class<?> table) {
            return ((Organization_Table)FlowManager.g(table)).typeConverterMetaConverter;
        }
    });
    public static final b_2 intent = new b_2(Organization.class, "intent");
    public static final b_2 category = new b_2(Organization.class, "category");
    public static final c_2 attributes = new c_2(Organization.class, "attributes", true,
    new c_2.a_2() {
        @Override
        public final h_2 getTypeConverter(Class<?> table) {
            return ((Organization_Table)FlowManager.g(table)).typeConverterAttributesConverter;
        }
    });
    public static final c_2 additionalProperties = new c_2(Organization.class, "additionalProperties", true,
    new c_2.a_2() {
        @Override
        public final h_2 getTypeConverter(Class<?> table) {
            return ((Organization_Table)FlowManager.g(table)).typeConverterAdditionalPropertyConverter;
        }
    });
    public static final b_2 intenticonId = new b_2(Organization.class, "intenticonId");
    public static final b_2 categoryId = new b_2(Organization.class, "categoryId");
    public static final b_2 locationName = new b_2(Organization.class, "locationName");
    public static final b_2 keyword = new b_2(Organization.class, "keyword");
    public static final b_2 validTill = new b_2(Organization.class, "validTill");
    public static final b_2 isDismissed = new b_2(Organization.class, "isDismissed");
    public static final b_2 isViewed = new b_2(Organization.class, "isViewed");
    public static final c_2 video = new c_2(Organization.class, "video", true,
    new c_2.a_2() {
        @Override
        public final h_2 getTypeConverter(Class<?> table) {
            return ((Organization_Table)FlowManager.g(table)).typeConverterSubjectOfConverter;
        }
    });
    public static final b_2 source = new b_2(Organization.class, "source");
    public static final b_2 priority = new b_2(Organization.class, "priority");
    public static final b_2 telephone = new b_2(Organization.class, "telephone");
    /**
     * The order here follows the column order of the creation and insert queries, with `id` first.
     * Keep them in step when a column is added or removed.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[] {id,hashcode,type,serverOrder,videourl,refid,validityStartDate,validityEndDate,name,description,image,logo,alternateName,potentialAction,serverLocation,provider,serviceType,meta,intent,category,attributes,additionalProperties,intenticonId,categoryId,locationName,keyword,validTill,isDismissed,isViewed,video,source,priority,telephone,};


    private final MetaConverter typeConverterMetaConverter;
    private final AdditionalPropertyConverter typeConverterAdditionalPropertyConverter;
    private final ServerLocationConverter typeConverterServerLocationConverter;
    private final AttributesConverter typeConverterAttributesConverter;
    private final SubjectOfConverter typeConverterSubjectOfConverter;
    private final PotentialActionConverter typeConverterPotentialActionConverter;
    private final ProviderConverter typeConverterProviderConverter;
    private final ImageObjectConverter typeConverterImageObjectConverter;
    /**
     * Each table instance owns one converter of each type. The static column properties reach
     * these converters through that instance, so the converters cannot be moved to static fields
     * without changing those lookups.
     */
    public Organization_Table(com.raizlabs.android.dbflow.config.b_2 databaseDefinition_) {
        super(databaseDefinition_);
        typeConverterMetaConverter = new MetaConverter();
        typeConverterAdditionalPropertyConverter = new AdditionalPropertyConverter();
        typeConverterServerLocationConverter = new ServerLocationConverter();
        typeConverterAttributesConverter = new AttributesConverter();
        typeConverterSubjectOfConverter = new SubjectOfConverter();
        typeConverterPotentialActionConverter = new PotentialActionConverter();
        typeConverterProviderConverter = new ProviderConverter();
        typeConverterImageObjectConverter = new ImageObjectConverter();
    }

    @Override
    public final Class<Organization> getModelClass() {
        return Organization.class;
    }

    @Override
    public final String getTableName() {
        // The table name is backquoted, as are the column names in the SQL strings.
        return "`Organization`";
    }

    @Override
    public final Organization newInstance() {
        return new Organization();
    }

    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * The incoming name is passed through hb.c_2.m and then compared with backquoted names. A name
     * that does not match any of the 33 columns throws IllegalArgumentException instead of
     * returning null.
     */
    public final b_2 getProperty(String columnName) {
        String quotedName = hb.c_2.m(columnName);
        switch (quotedName) {
            case "`id`": {
                return id;
            }
            case "`hashcode`": {
                return hashcode;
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
            // An unknown or misspelled column, or a column from another table, ends here, so
            // callers get an exception rather than null.
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling " +
                "the correct table's column");
        }
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // This one name is returned without backquotes, unlike the names used in the SQL and in
        // ContentValues.
        return "id";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // This statement lists all 33 columns, `id` included, so it takes 33 placeholders.
        // bindToStatement fills them: `id` goes at index 1 and the other 32 columns follow at
        // indexes 2 through 33. Keep the column order here, in ALL_COLUMN_PROPERTIES, in the
        // creation query and in the bind methods the same. A column moved in only one of them
        // binds values into the wrong column without raising any error.
        return "INSERT INTO `Organization`(`id`,`hashcode`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this safe to run against an existing table, but it will not add
        // columns to one. A column added here also has to reach existing databases by some other
        // route. Booleans use INTEGER and converted objects use TEXT.
        return "CREATE TABLE IF NOT EXISTS `Organization`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hashcode` INTEGER, `type` TEXT, `serverOrder` INTEGER, `videourl` TEXT, `refid` TEXT, `validityStartDate` TEXT, `validityEndDate` TEXT, `name` TEXT, `description` TEXT, `image` TEXT, `logo` TEXT, `alternateName` TEXT, `potentialAction` TEXT, `serverLocation` TEXT, `provider` TEXT, `serviceType` TEXT, `meta` TEXT, `intent` TEXT, `category` TEXT, `attributes` TEXT, `additionalProperties` TEXT, `intenticonId` INTEGER, `categoryId` INTEGER, `locationName` TEXT, `keyword` TEXT, `validTill` INTEGER, `isDismissed` INTEGER, `isViewed` INTEGER, `video` TEXT, `source` TEXT, `priority` INTEGER, `telephone` TEXT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // `id` is left out because it is AUTOINCREMENT, so this statement has 32 columns and 32
        // placeholders. bindToInsertStatement fills them from start + 1 through start + 32. If a
        // column is added here, a placeholder and a bind call must be added in the same position.
        return "INSERT INTO `Organization`(`hashcode`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // There are 34 placeholders: indexes 1 to 33 follow the SET list in order, and index 34 is
        // the `id` in the WHERE clause. bindToUpdateStatement binds model.id twice, once at 1 and
        // once at 34, so the row is rewritten with the id it is found by.
        return "UPDATE `Organization` SET `id`=?,`hashcode`=?,`type`=?,`serverOrder`=?,`videourl`=?,`refid`=?,`validityStartDate`=?,`validityEndDate`=?,`name`=?,`description`=?,`image`=?,`logo`=?,`alternateName`=?,`potentialAction`=?,`serverLocation`=?,`provider`=?,`serviceType`=?,`meta`=?,`intent`=?,`category`=?,`attributes`=?,`additionalProperties`=?,`intenticonId`=?,`categoryId`=?,`locationName`=?,`keyword`=?,`validTill`=?,`isDismissed`=?,`isViewed`=?,`video`=?,`source`=?,`priority`=?,`telephone`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Organization` WHERE `id`=?";
    }

    @Override
    public void updateAutoIncrement(Object model, Number id) {
        updateAutoIncrement((Organization) model, id);
    }

    /**
     * The generated key is narrowed to long through longValue, so any Number type the caller
     * passes is accepted.
     */
    public final void updateAutoIncrement(Organization model, Number id) {
        model.id = id.longValue();
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        return getAutoIncrementingId((Organization) model);
    }

    public final Number getAutoIncrementingId(Organization model) {
        return model.id;
    }

    @Override
    public void bindToInsertStatement(g_2 statement, Object model, int start) {
        bindToInsertStatement(statement, (Organization) model, start);
    }

    /**
     * Indexes are relative to start. With start = 0 this fills the 32 placeholders of the insert
     * query, hashcode at 1 through telephone at 32. With start = 1, as bindToStatement passes, the
     * same fields land at 2 through 33 after `id` at 1.
     */
    public final void bindToInsertStatement(g_2 statement, Organization model, int start) {
        statement.h(start + 1, model.hashcode);
        statement.c(start + 2, model.getType());
        statement.h(start + 3, model.getServerOrder());
        statement.c(start + 4, model.getVideourl());
        statement.c(start + 5, model.getRefid());
        statement.c(start + 6, model.getValidityStartDate());
        statement.c(start + 7, model.getValidityEndDate());
        statement.c(start + 8, model.getName());
        statement.c(start + 9, model.getDescription());
        // A null object field is bound as SQL NULL without calling the converter. So getDBValue is
        // only ever given non-null values here, while getModelValue does receive null when reading
        // back.
        statement.c(start + 10, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
        statement.c(start + 11, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) :
                null);
        statement.c(start + 12, model.getAlternateName());
        statement.c(start + 13, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) :
                null);
        statement.c(start + 14, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) :
                null);
        statement.c(start + 15, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) :
                null);
        statement.c(start + 16, model.getServiceType());
        statement.c(start + 17, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) :
                null);
        statement.c(start + 18, model.getIntent());
        statement.c(start + 19, model.getCategory());
        statement.c(start + 20, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) :
                null);
        statement.c(start + 21, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) :
                null);
        statement.h(start + 22, model.getIntenticonId());
        statement.h(start + 23, model.getCategoryId());
        statement.c(start + 24, model.getLocationName());
        statement.c(start + 25, model.getKeyword());
        statement.h(start + 26, model.getValidTill());
        // Booleans are stored as 1 or 0 in the INTEGER columns isDismissed and isViewed. On
        // reading back, a NULL or missing column becomes false.
        statement.h(start + 27, model.isDismissed() ? 1L : 0L);
        statement.h(start + 28, model.isViewed() ? 1L : 0L);
        statement.c(start + 29, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) :
                null);
        statement.c(start + 30, model.getSource());
        statement.h(start + 31, model.getPriority());
        statement.c(start + 32, model.getTelephone());
    }

    @Override
    public void bindToInsertValues(ContentValues values, Object model) {
        bindToInsertValues(values, (Organization) model);
    }

    /**
     * The keys here are backquoted column names and must match those in getCreationQuery. `id` is
     * left out so the database assigns it on insert. bindToContentValues adds `id` when it is
     * needed.
     */
    public final void bindToInsertValues(ContentValues values, Organization model) {
        values.put("`hashcode`", model.hashcode);
        values.put("`type`", model.getType());
        values.put("`serverOrder`", model.getServerOrder());
        values.put("`videourl`", model.getVideourl());
        values.put("`refid`", model.getRefid());
        values.put("`validityStartDate`", model.getValidityStartDate());
        values.put("`validityEndDate`", model.getValidityEndDate());
        values.put("`name`", model.getName());
        values.put("`description`", model.getDescription());
        values.put("`image`", model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
        values.put("`logo`", model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) :
                null);
        values.put("`alternateName`", model.getAlternateName());
        values.put("`potentialAction`", model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) :
                null);
        values.put("`serverLocation`", model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) :
                null);
        values.put("`provider`", model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) :
                null);
        values.put("`serviceType`", model.getServiceType());
        values.put("`meta`", model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) :
                null);
        values.put("`intent`", model.getIntent());
        values.put("`category`", model.getCategory());
        values.put("`attributes`", model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) :
                null);
        values.put("`additionalProperties`", model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) :
                null);
        values.put("`intenticonId`", model.getIntenticonId());
        values.put("`categoryId`", model.getCategoryId());
        values.put("`locationName`", model.getLocationName());
        values.put("`keyword`", model.getKeyword());
        values.put("`validTill`", model.getValidTill());
        // The ContentValues path stores the same 1 or 0 as the statement path, but as int rather
        // than long. Both are written into the same INTEGER column.
        values.put("`isDismissed`", model.isDismissed() ? 1 : 0);
        values.put("`isViewed`", model.isViewed() ? 1 : 0);
        values.put("`video`", model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) :
                null);
        values.put("`source`", model.getSource());
        values.put("`priority`", model.getPriority());
        values.put("`telephone`", model.getTelephone());
    }

    @Override
    public void bindToContentValues(ContentValues values, Object model) {
        bindToContentValues(values, (Organization) model);
    }

    /**
     * `id` is put before the insert values. The two sets of keys do not overlap, so neither put
     * overwrites the other.
     */
    public final void bindToContentValues(ContentValues values, Organization model) {
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    @Override
    public void bindToStatement(g_2 statement, Object model) {
        bindToStatement(statement, (Organization) model);
    }

    /**
     * `id` takes index 1 here, so the remaining columns are shifted by passing start = 1 rather
     * than 0. Passing 0 would overwrite `id` with hashcode and leave index 33 unbound.
     */
    public final void bindToStatement(g_2 statement, Organization model) {
        statement.h(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public void bindToUpdateStatement(g_2 statement, Object model) {
        bindToUpdateStatement(statement, (Organization) model);
    }

    /**
     * The binding order is spelled out here instead of reusing bindToInsertStatement, because the
     * statement ends with a second `id` at index 34 for the WHERE clause.
     */
    public final void bindToUpdateStatement(g_2 statement, Organization model) {
        statement.h(1, model.id);
        statement.h(2, model.hashcode);
        statement.c(3, model.getType());
        statement.h(4, model.getServerOrder());
        statement.c(5, model.getVideourl());
        statement.c(6, model.getRefid());
        statement.c(7, model.getValidityStartDate());
        statement.c(8, model.getValidityEndDate());
        statement.c(9, model.getName());
        statement.c(10, model.getDescription());
        statement.c(11, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
        statement.c(12, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) :
                null);
        statement.c(13, model.getAlternateName());
        statement.c(14, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) :
                null);
        statement.c(15, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) :
                null);
        statement.c(16, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) :
                null);
        statement.c(17, model.getServiceType());
        statement.c(18, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) :
                null);
        statement.c(19, model.getIntent());
        statement.c(20, model.getCategory());
        statement.c(21, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) :
                null);
        statement.c(22, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) :
                null);
        statement.h(23, model.getIntenticonId());
        statement.h(24, model.getCategoryId());
        statement.c(25, model.getLocationName());
        statement.c(26, model.getKeyword());
        statement.h(27, model.getValidTill());
        statement.h(28, model.isDismissed() ? 1L : 0L);
        statement.h(29, model.isViewed() ? 1L : 0L);
        statement.c(30, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) :
                null);
        statement.c(31, model.getSource());
        statement.h(32, model.getPriority());
        statement.c(33, model.getTelephone());
        // This binds the WHERE `id`. Leaving it out would leave that placeholder unbound, so the
        // update would not match the intended row.
        statement.h(34, model.id);
    }

    @Override
    public void bindToDeleteStatement(g_2 statement, Object model) {
        bindToDeleteStatement(statement, (Organization) model);
    }

    public final void bindToDeleteStatement(g_2 statement, Organization model) {
        statement.h(1, model.id);
    }

    @Override
    public void loadFromCursor(j_2 cursor, Object model) {
        loadFromCursor(cursor, (Organization) model);
    }

    /**
     * Converted columns and the two flags are read by index and checked for a missing column (-1)
     * or SQL NULL. In both cases the converter is still called with null, so the field gets
     * whatever the converter returns for null and keeps no earlier value. The flags default to
     * false instead.
     */
    public final void loadFromCursor(j_2 cursor, Organization model) {
        model.id = cursor.P("id");
        model.hashcode = cursor.u("hashcode");
        model.setType(cursor.g0("type"));
        model.setServerOrder(cursor.P("serverOrder"));
        model.setVideourl(cursor.g0("videourl"));
        model.setRefid(cursor.g0("refid"));
        model.setValidityStartDate(cursor.g0("validityStartDate"));
        model.setValidityEndDate(cursor.g0("validityEndDate"));
        model.setName(cursor.g0("name"));
        model.setDescription(cursor.g0("description"));
        // image and logo share one ImageObjectConverter, so a change to that converter's format
        // affects both columns and all rows already stored in them.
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
    public boolean exists(Object model, i_2 wrapper) {
        return exists((Organization) model, wrapper);
    }

    /**
     * An id of 0 or less is treated as not yet saved. The && stops before any query is built, so a
     * new Organization never reaches the database lookup. It matches rows on `id` only, not on
     * hashcode.
     */
    public final boolean exists(Organization model, i_2 wrapper) {
        // The primary condition clause below is what ties this check to the `id` column.
        return model.id > 0 && n_2.c().a(Organization.class).t(getPrimaryConditionClause(model)).h(wrapper);
    }

    @Override
    public k_2 getPrimaryConditionClause(Object model) {
        return getPrimaryConditionClause((Organization) model);
    }

    /**
     * The clause is built on `id` alone, and the same clause is used by exists. A model whose id
     * is still 0 gives a clause that matches no row assigned by AUTOINCREMENT.
     */
    public final k_2 getPrimaryConditionClause(Organization model) {
        k_2 clause = k_2.t();
        clause.q(id.a(model.id));
        return clause;
    }

    @Override
    public final lb.c_2 createSingleModelSaver() {
        return new lb.a_2();
    }
}
