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

// @formatter:off


public final class Article_Table extends e_2 {
    public static final b_2 id;

    public static final b_2 hashcode;

    public static final b_2 viewsCount;

    public static final b_2 author;

    public static final b_2 title;

    public static final b_2 datePublished;

    public static final b_2 type;

    public static final b_2 serverOrder;

    public static final b_2 videourl;

    public static final b_2 refid;

    public static final b_2 validityStartDate;

    public static final b_2 validityEndDate;

    public static final b_2 name;

    public static final b_2 description;

    public static final c_2 image;

    public static final c_2 logo;

    public static final b_2 alternateName;

    public static final c_2 potentialAction;

    public static final c_2 serverLocation;

    public static final c_2 provider;

    public static final b_2 serviceType;

    public static final c_2 meta;

    public static final b_2 intent;

    public static final b_2 category;

    public static final c_2 attributes;

    public static final c_2 additionalProperties;

    public static final b_2 intenticonId;

    public static final b_2 categoryId;

    public static final b_2 locationName;

    public static final b_2 keyword;

    public static final b_2 validTill;

    public static final b_2 isDismissed;

    public static final b_2 isViewed;

    public static final c_2 video;

    public static final b_2 source;

    public static final b_2 priority;

    public static final b_2 telephone;

    static {
        id = new b_2(Article.class, "id");
        hashcode = new b_2(Article.class, "hashcode");
        viewsCount = new b_2(Article.class, "viewsCount");
        author = new b_2(Article.class, "author");
        title = new b_2(Article.class, "title");
        datePublished = new b_2(Article.class, "datePublished");
        type = new b_2(Article.class, "type");
        serverOrder = new b_2(Article.class, "serverOrder");
        videourl = new b_2(Article.class, "videourl");
        refid = new b_2(Article.class, "refid");
        validityStartDate = new b_2(Article.class, "validityStartDate");
        validityEndDate = new b_2(Article.class, "validityEndDate");
        name = new b_2(Article.class, "name");
        description = new b_2(Article.class, "description");
        // The converter is not held statically. Each lookup casts the adapter for databaseType to
        // Article_Table and uses that instance's converter field. That cast only holds while this
        // class is the adapter registered for Article.
        image = new c_2(Article.class, "image", true,
                new c_2.a_2() {
                    @Override
                    public h_2 getTypeConverter(Class<?>
                                                                                            databaseType) {
                        return ((Article_Table) FlowManager.g(databaseType)).typeConverterImageObjectConverter;
                    }
                }
        );
        // logo and image share the same ImageObjectConverter instance, so both columns use one
        // text format.
        logo = new c_2(Article.class, "logo", true,
                new c_2.a_2() {
                    @Override
                    public h_2 getTypeConverter(Class<?>
                                                                                            databaseType) {
                        return ((Article_Table) FlowManager.g(databaseType)).typeConverterImageObjectConverter;
                    }
                }
        );
        alternateName = new b_2(Article.class, "alternateName");
        potentialAction = new c_2(Article.class, "potentialAction", true,
                new c_2.a_2() {
                    @Override
                    public h_2 getTypeConverter(Class<?>
                                                                                            databaseType) {
                        return ((Article_Table) FlowManager.g(databaseType)).typeConverterPotentialActionConverter;
                    }
                }
        );
        serverLocation = new c_2(Article.class, "serverLocation", true,
                new c_2.a_2() {
                    @Override
                    public h_2 getTypeConverter(Class<?>
                                                                                            databaseType) {
                        return ((Article_Table) FlowManager.g(databaseType)).typeConverterServerLocationConverter;
                    }
                }
        );
        provider = new c_2(Article.class, "provider", true,
                new c_2.a_2() {
                    @Override
                    public h_2 getTypeConverter(Class<?>
                                                                                            databaseType) {
                        return ((Article_Table) FlowManager.g(databaseType)).typeConverterProviderConverter;
                    }
                }
        );
        serviceType = new b_2(Article.class, "serviceType");
        meta = new c_2(Article.class, "meta", true,
                new c_2.a_2() {
                    @Override
                    public h_2 getTypeConverter(Class<?>
                                                                                            databaseType) {
                        return ((Article_Table) FlowManager.g(databaseType)).typeConverterMetaConverter;
                    }
                }
        );
        intent = new b_2(Article.class, "intent");
        category = new b_2(Article.class, "category");
        attributes = new c_2(Article.class, "attributes", true,
                new c_2.a_2() {
                    @Override
                    public h_2 getTypeConverter(Class<?>
                                                                                            databaseType) {
                        return ((Article_Table) FlowManager.g(databaseType)).typeConverterAttributesConverter;
                    }
                }
        );
        additionalProperties = new c_2(Article.class, "additionalProperties", true,
                new c_2.a_2() {
                    @Override
                    public h_2 getTypeConverter(Class<?>
                                                                                            databaseType) {
                        return ((Article_Table) FlowManager.g(databaseType)).typeConverterAdditionalPropertyConverter;
                    }
                }
        );
        intenticonId = new b_2(Article.class, "intenticonId");
        categoryId = new b_2(Article.class, "categoryId");
        locationName = new b_2(Article.class, "locationName");
        keyword = new b_2(Article.class, "keyword");
        validTill = new b_2(Article.class, "validTill");
        isDismissed = new b_2(Article.class, "isDismissed");
        isViewed = new b_2(Article.class, "isViewed");
        // The video column is converted with SubjectOfConverter, not a video-specific converter.
        // Writes and reads must keep using the same one.
        video = new c_2(Article.class, "video", true,
                new c_2.a_2() {
                    @Override
                    public h_2 getTypeConverter(Class<?>
                                                                                            databaseType) {
                        return ((Article_Table) FlowManager.g(databaseType)).typeConverterSubjectOfConverter;
                    }
                }
        );
        source = new b_2(Article.class, "source");
        priority = new b_2(Article.class, "priority");
        telephone = new b_2(Article.class, "telephone");
    }

    /**
     * The order follows the column order of getCreationQuery, from id through telephone. Keep it
     * aligned when adding a column.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id, hashcode, viewsCount, author, title, datePublished, type, serverOrder,
            videourl, refid, validityStartDate, validityEndDate, name, description, image, logo,
            alternateName, potentialAction, serverLocation, provider, serviceType, meta, intent,
            category, attributes, additionalProperties, intenticonId, categoryId, locationName, keyword,
            validTill, isDismissed, isViewed, video, source, priority, telephone};

    private final MetaConverter typeConverterMetaConverter;

    private final AdditionalPropertyConverter typeConverterAdditionalPropertyConverter;

    private final ServerLocationConverter typeConverterServerLocationConverter;

    private final AttributesConverter typeConverterAttributesConverter;

    private final SubjectOfConverter typeConverterSubjectOfConverter;

    private final PotentialActionConverter typeConverterPotentialActionConverter;

    private final ProviderConverter typeConverterProviderConverter;

    private final ImageObjectConverter typeConverterImageObjectConverter;

    /**
     * One instance of each converter is created per adapter and reused for every row this adapter
     * binds or loads. The static column properties reach these instances through the adapter cast
     * above.
     */
    public Article_Table(com.raizlabs.android.dbflow.config.b_2 databaseDefinition) {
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
     * The untyped overrides below only cast to Article and forward. Passing any other model type
     * throws ClassCastException.
     */
    @Override
    public void bindToContentValues(ContentValues values, Object model) {
        bindToContentValues(values, (Article) model);
    }

    @Override
    public void bindToDeleteStatement(g_2 statement, Object model) {
        bindToDeleteStatement(statement, (Article) model);
    }

    @Override
    public void bindToInsertStatement(g_2 statement, Object model, int start) {
        bindToInsertStatement(statement, (Article) model, start);
    }

    @Override
    public void bindToInsertValues(ContentValues values, Object model) {
        bindToInsertValues(values, (Article) model);
    }

    @Override
    public void bindToStatement(g_2 statement, Object model) {
        bindToStatement(statement, (Article) model);
    }

    @Override
    public void bindToUpdateStatement(g_2 statement, Object model) {
        bindToUpdateStatement(statement, (Article) model);
    }

    @Override
    public boolean exists(Object model, i_2 wrapper) {
        return exists((Article) model, wrapper);
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        return getAutoIncrementingId((Article) model);
    }

    @Override
    public k_2 getPrimaryConditionClause(Object model) {
        return getPrimaryConditionClause((Article) model);
    }

    @Override
    public void loadFromCursor(j_2 cursor, Object model) {
        loadFromCursor(cursor, (Article) model);
    }

    @Override
    public void updateAutoIncrement(Object model, Number id) {
        updateAutoIncrement((Article) model, id);
    }

    @Override
    public final Class<Article> getModelClass() {
        return Article.class;
    }

    @Override
    public final String getTableName() {
        // The name is backtick-quoted to match the quoted name in the SQL strings below.
        return "`Article`";
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        // This must stay in sync with the AUTOINCREMENT column in getCreationQuery and with the
        // field that updateAutoIncrement writes.
        return "id";
    }

    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final b_2 getProperty(String columnName) {
        // The normalized name is matched against backtick-quoted names. Any name not in this
        // table, including one from another table, throws instead of returning null.
        columnName = hb.c_2.m(columnName);
        switch (columnName) {
            case "`id`": {
                return id;
            }
            case "`hashcode`": {
                return hashcode;
            }
            case "`viewsCount`": {
                return viewsCount;
            }
            case "`author`": {
                return author;
            }
            case "`title`": {
                return title;
            }
            case "`datePublished`": {
                return datePublished;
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

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes repeated creation harmless, but it also means adding a column here
        // does not change an existing table. Object-valued and string columns are TEXT. Flags,
        // ids, priority, validTill and serverOrder are INTEGER.
        return "CREATE TABLE IF NOT EXISTS `Article`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hashcode` INTEGER, `viewsCount` TEXT, `author` TEXT, `title` TEXT, `datePublished` TEXT, `type` TEXT, `serverOrder` INTEGER, `videourl` TEXT, `refid` TEXT, `validityStartDate` TEXT, `validityEndDate` TEXT, `name` TEXT, `description` TEXT, `image` TEXT, `logo` TEXT, `alternateName` TEXT, `potentialAction` TEXT, `serverLocation` TEXT, `provider` TEXT, `serviceType` TEXT, `meta` TEXT, `intent` TEXT, `category` TEXT, `attributes` TEXT, `additionalProperties` TEXT, `intenticonId` INTEGER, `categoryId` INTEGER, `locationName` TEXT, `keyword` TEXT, `validTill` INTEGER, `isDismissed` INTEGER, `isViewed` INTEGER, `video` TEXT, `source` TEXT, `priority` INTEGER, `telephone` TEXT)";
    }

    public final void bindToInsertStatement(g_2 statement, Article
                                                                                                                                                     model, int start) {
        // Each index is start plus the column's position in the insert column list, which leaves
        // id out. With start 0, hashcode is at 1 and telephone at 36, matching the 36 placeholders
        // of getInsertStatementQuery. Because id is not bound here, SQLite assigns it through
        // AUTOINCREMENT. The order must mirror getInsertStatementQuery exactly.
        statement.h(start + 1, model.hashcode);
        statement.c(start + 2, model.getViewsCount());
        statement.c(start + 3, model.getAuthor());
        statement.c(start + 4, model.getTitle());
        statement.c(start + 5, model.getDatePublished());
        statement.c(start + 6, model.getType());
        statement.h(start + 7, model.getServerOrder());
        statement.c(start + 8, model.getVideourl());
        statement.c(start + 9, model.getRefid());
        statement.c(start + 10, model.getValidityStartDate());
        statement.c(start + 11, model.getValidityEndDate());
        statement.c(start + 12, model.getName());
        statement.c(start + 13, model.getDescription());
        // Object-valued columns are checked for null before conversion, so getDBValue is never
        // called with null when writing. A null field is stored as SQL NULL. The same guard is
        // repeated in all three write paths.
        statement.c(start + 14, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
        statement.c(start + 15, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
        statement.c(start + 16, model.getAlternateName());
        statement.c(start + 17, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(
                model.getPotentialAction()) : null);
        statement.c(start + 18, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(
                model.getServerLocation()) : null);
        statement.c(start + 19, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(
                model.getProvider()) : null);
        statement.c(start + 20, model.getServiceType());
        statement.c(start + 21, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(
                model.getMeta()) : null);
        statement.c(start + 22, model.getIntent());
        statement.c(start + 23, model.getCategory());
        statement.c(start + 24, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(
                model.getAttributes()) : null);
        statement.c(start + 25, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(
                model.getAdditionalProperties()) : null);
        statement.h(start + 26, model.getIntenticonId());
        statement.h(start + 27, model.getCategoryId());
        statement.c(start + 28, model.getLocationName());
        statement.c(start + 29, model.getKeyword());
        statement.h(start + 30, model.getValidTill());
        // Booleans are stored as 1 or 0 in INTEGER columns. loadFromCursor reads them back with
        // false as the fallback.
        statement.h(start + 31, model.isDismissed() ? 1L : 0L);
        statement.h(start + 32, model.isViewed() ? 1L : 0L);
        statement.c(start + 33, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
        statement.c(start + 34, model.getSource());
        statement.h(start + 35, model.getPriority());
        statement.c(start + 36, model.getTelephone());
    }

    public final void bindToInsertValues(ContentValues values, Article
                                                                                                                                                     model) {
        // The keys are backtick-quoted column names and id is left out, so an insert through
        // ContentValues lets SQLite assign the id. Booleans go in as 1 or 0, the same as in the
        // statement bindings.
        values.put("`hashcode`", model.hashcode);
        values.put("`viewsCount`", model.getViewsCount());
        values.put("`author`", model.getAuthor());
        values.put("`title`", model.getTitle());
        values.put("`datePublished`", model.getDatePublished());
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
        values.put("`potentialAction`", model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(
                model.getPotentialAction()) : null);
        values.put("`serverLocation`", model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(
                model.getServerLocation()) : null);
        values.put("`provider`", model.getProvider() != null ? typeConverterProviderConverter.getDBValue(
                model.getProvider()) : null);
        values.put("`serviceType`", model.getServiceType());
        values.put("`meta`", model.getMeta() != null ? typeConverterMetaConverter.getDBValue(
                model.getMeta()) : null);
        values.put("`intent`", model.getIntent());
        values.put("`category`", model.getCategory());
        values.put("`attributes`", model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(
                model.getAttributes()) : null);
        values.put("`additionalProperties`", model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(
                model.getAdditionalProperties()) : null);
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

    public final void bindToContentValues(ContentValues values, Article
                                                                                                                                                     model) {
        // The id is put first, then the insert values are added. The result covers all 37 columns,
        // which makes it suitable for updates that must keep the id.
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    public final void bindToStatement(g_2 statement, Article
                                                                                                                                                     model) {
        // The full-row binding puts the id at index 1 and then reuses the insert binding with an
        // offset of 1, so hashcode lands at index 2 and telephone at 37. This matches the 37
        // placeholders of getCompiledStatementQuery, which lists id first. If either the column
        // list or the offset changes, every later value moves into the wrong column without any
        // error.
        statement.h(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    public final void bindToUpdateStatement(g_2 statement, Article
                                                                                                                                                     model) {
        // Indexes 1 to 37 follow the SET list of getUpdateStatementQuery in order, starting with
        // id. Index 38 is the WHERE `id`=? placeholder, so the id is bound twice. The row is
        // matched by its current id and then rewritten with the same value. Adding a column means
        // renumbering everything after it and moving the WHERE index up by one.
        statement.h(1, model.id);
        statement.h(2, model.hashcode);
        statement.c(3, model.getViewsCount());
        statement.c(4, model.getAuthor());
        statement.c(5, model.getTitle());
        statement.c(6, model.getDatePublished());
        statement.c(7, model.getType());
        statement.h(8, model.getServerOrder());
        statement.c(9, model.getVideourl());
        statement.c(10, model.getRefid());
        statement.c(11, model.getValidityStartDate());
        statement.c(12, model.getValidityEndDate());
        statement.c(13, model.getName());
        statement.c(14, model.getDescription());
        statement.c(15, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
        statement.c(16, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
        statement.c(17, model.getAlternateName());
        statement.c(18, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(
                model.getPotentialAction()) : null);
        statement.c(19, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(
                model.getServerLocation()) : null);
        statement.c(20, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(
                model.getProvider()) : null);
        statement.c(21, model.getServiceType());
        statement.c(22, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(
                model.getMeta()) : null);
        statement.c(23, model.getIntent());
        statement.c(24, model.getCategory());
        statement.c(25, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(
                model.getAttributes()) : null);
        statement.c(26, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(
                model.getAdditionalProperties()) : null);
        statement.h(27, model.getIntenticonId());
        statement.h(28, model.getCategoryId());
        statement.c(29, model.getLocationName());
        statement.c(30, model.getKeyword());
        statement.h(31, model.getValidTill());
        statement.h(32, model.isDismissed() ? 1L : 0L);
        statement.h(33, model.isViewed() ? 1L : 0L);
        statement.c(34, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
        statement.c(35, model.getSource());
        statement.h(36, model.getPriority());
        statement.c(37, model.getTelephone());
        // This is the WHERE placeholder, not a column value. It must stay last and must equal the
        // total count of SET columns plus one.
        statement.h(38, model.id);
    }

    public final void bindToDeleteStatement(g_2 statement, Article model) {
        // This binds the single placeholder of getDeleteStatementQuery.
        statement.h(1, model.id);
    }

    public final boolean exists(Article model, i_2
                                                                                                                                  wrapper) {
        // An id of 0 or less means the row was never saved. The && stops before any query is
        // built, so unsaved models cost no database lookup.
        return model.id > 0 && n_2.c().a(Article.class).t(getPrimaryConditionClause(model)).h(wrapper);
    }

    public final k_2 getPrimaryConditionClause(Article model) {
        // The primary key is id alone, so update, delete and exists all match on this one column.
        k_2 clause = k_2.t();
        clause.q(id.a(model.id));
        return clause;
    }

    public final void loadFromCursor(j_2 cursor, Article model) {
        // Columns are read by name, not by position, so the cursor's column order does not matter
        // here.
        model.id = cursor.P("id");
        model.hashcode = cursor.u("hashcode");
        model.setViewsCount(cursor.g0("viewsCount"));
        model.setAuthor(cursor.g0("author"));
        model.setTitle(cursor.g0("title"));
        model.setDatePublished(cursor.g0("datePublished"));
        model.setType(cursor.g0("type"));
        model.setServerOrder(cursor.P("serverOrder"));
        model.setVideourl(cursor.g0("videourl"));
        model.setRefid(cursor.g0("refid"));
        model.setValidityStartDate(cursor.g0("validityStartDate"));
        model.setValidityEndDate(cursor.g0("validityEndDate"));
        model.setName(cursor.g0("name"));
        model.setDescription(cursor.g0("description"));
        int index_image = cursor.getColumnIndex("image");
        // A column missing from the cursor (index -1) and a SQL NULL are treated the same way. The
        // converter is still called, with null, so the converter decides the value the model gets,
        // not this method. Every converter-backed column below follows this pattern.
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
        // A missing or NULL flag reads back as false, not as an error. This keeps rows written
        // before the column existed, or partial projections, loadable.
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

    public final void updateAutoIncrement(Article model, Number id) {
        // The generated id is narrowed to long, the type of model.id and of the INTEGER PRIMARY
        // KEY.
        model.id = id.longValue();
    }

    public final Number getAutoIncrementingId(Article model) {
        return model.id;
    }

    @Override
    public final String getInsertStatementQuery() {
        // This query has 36 placeholders and no id column, and it pairs with bindToInsertStatement
        // started at 0.
        return "INSERT INTO `Article`(`hashcode`,`viewsCount`,`author`,`title`,`datePublished`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // This query has 37 placeholders with id first, and it pairs with bindToStatement.
        return "INSERT INTO `Article`(`id`,`hashcode`,`viewsCount`,`author`,`title`,`datePublished`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // This query has 38 placeholders: 37 in the SET list plus the id in WHERE. It pairs with
        // bindToUpdateStatement.
        return "UPDATE `Article` SET `id`=?,`hashcode`=?,`viewsCount`=?,`author`=?,`title`=?,`datePublished`=?,`type`=?,`serverOrder`=?,`videourl`=?,`refid`=?,`validityStartDate`=?,`validityEndDate`=?,`name`=?,`description`=?,`image`=?,`logo`=?,`alternateName`=?,`potentialAction`=?,`serverLocation`=?,`provider`=?,`serviceType`=?,`meta`=?,`intent`=?,`category`=?,`attributes`=?,`additionalProperties`=?,`intenticonId`=?,`categoryId`=?,`locationName`=?,`keyword`=?,`validTill`=?,`isDismissed`=?,`isViewed`=?,`video`=?,`source`=?,`priority`=?,`telephone`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Article` WHERE `id`=?";
    }

    @Override
    public final Article newInstance() {
        return new Article();
    }

    @Override
    public final lb.c_2 createSingleModelSaver() {
        return new lb.a_2();
    }
}
// @formatter:on
