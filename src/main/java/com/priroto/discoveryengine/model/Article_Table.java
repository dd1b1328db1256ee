/*
 * Maps the Article model to an SQLite table through DBFlow's ModelAdapter. It holds the table's
 * schema and SQL text, binds an Article's fields to statement slots or ContentValues for insert,
 * update and delete, and fills an Article back from a cursor row. Static Property objects name
 * each column for DBFlow's query builder. Nine of them are TypeConvertedProperty columns whose
 * object values are stored as TEXT through eight converter instances held by the adapter.
 * Statements are bound by position, so every binder and SQL string must list the columns in the
 * same order: insert uses 36 slots without id, the compiled insert uses 37 with id first, and
 * update uses 38 with id at both ends.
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
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

// @formatter:off


public final class Article_Table extends ModelAdapter {
    /**
     * Each Property names one column of the Article table so queries can refer to it, as
     * getPrimaryConditionClause does with id.eq(...); id is the INTEGER PRIMARY KEY AUTOINCREMENT
     * column and the only key used by delete, update and exists.
     */
    public static final Property id;

    /**
     * Unlike most columns, hashcode is read and written through a public field on the model rather
     * than a getter, both in the binders and in loadFromCursor.
     */
    public static final Property hashcode;

    public static final Property viewsCount;

    public static final Property author;

    public static final Property title;

    public static final Property datePublished;

    public static final Property type;

    /**
     * Declared INTEGER, bound with bindLong and read back with getLongOrDefault.
     */
    public static final Property serverOrder;

    public static final Property videourl;

    public static final Property refid;

    public static final Property validityStartDate;

    public static final Property validityEndDate;

    public static final Property name;

    public static final Property description;

    /**
     * The model holds an object here but the table stores TEXT; the converter is looked up through
     * the adapter instance when a query needs it, not kept in this static field.
     */
    public static final TypeConvertedProperty image;

    public static final TypeConvertedProperty logo;

    public static final Property alternateName;

    public static final TypeConvertedProperty potentialAction;

    public static final TypeConvertedProperty serverLocation;

    public static final TypeConvertedProperty provider;

    public static final Property serviceType;

    public static final TypeConvertedProperty meta;

    public static final Property intent;

    public static final Property category;

    public static final TypeConvertedProperty attributes;

    public static final TypeConvertedProperty additionalProperties;

    /**
     * INTEGER column read back with getIntOrDefault, so a NULL or missing value becomes the cursor
     * default of zero.
     */
    public static final Property intenticonId;

    public static final Property categoryId;

    public static final Property locationName;

    public static final Property keyword;

    /**
     * Stored as INTEGER and handled as a long on both write and read.
     */
    public static final Property validTill;

    /**
     * Stored as INTEGER 1 or 0 and read back as a boolean, becoming false when the column is
     * missing or NULL.
     */
    public static final Property isDismissed;

    public static final Property isViewed;

    /**
     * Converted through SubjectOfConverter and stored as TEXT like the other object-valued
     * columns.
     */
    public static final TypeConvertedProperty video;

    public static final Property source;

    public static final Property priority;

    public static final Property telephone;

    static {
        // Assigns every column descriptor; Java runs static initializers in textual order, so this
        // block has finished before ALL_COLUMN_PROPERTIES below reads these fields, and the array
        // must stay after it.
        id = new Property(Article.class, "id");
        hashcode = new Property(Article.class, "hashcode");
        viewsCount = new Property(Article.class, "viewsCount");
        author = new Property(Article.class, "author");
        title = new Property(Article.class, "title");
        datePublished = new Property(Article.class, "datePublished");
        type = new Property(Article.class, "type");
        serverOrder = new Property(Article.class, "serverOrder");
        videourl = new Property(Article.class, "videourl");
        refid = new Property(Article.class, "refid");
        validityStartDate = new Property(Article.class, "validityStartDate");
        validityEndDate = new Property(Article.class, "validityEndDate");
        name = new Property(Article.class, "name");
        description = new Property(Article.class, "description");
        image = new TypeConvertedProperty(Article.class, "image", true,
                new TypeConvertedProperty.TypeConverterGetter() {
                    @Override
                    public TypeConverter getTypeConverter(Class<?>
                                                                                            databaseType) {
                        // Fetches the Article_Table instance registered with FlowManager for the
                        // given database class and returns its converter, so queries and the bind
                        // and load methods share one converter instance; this depends on that
                        // adapter being registered.
                        return ((Article_Table) FlowManager.getInstanceAdapter(databaseType)).typeConverterImageObjectConverter;
                    }
                }
        );
        logo = new TypeConvertedProperty(Article.class, "logo", true,
                new TypeConvertedProperty.TypeConverterGetter() {
                    @Override
                    public TypeConverter getTypeConverter(Class<?>
                                                                                            databaseType) {
                        // Reads the same converter field as image, so image and logo share one
                        // ImageObjectConverter and one stored format.
                        return ((Article_Table) FlowManager.getInstanceAdapter(databaseType)).typeConverterImageObjectConverter;
                    }
                }
        );
        alternateName = new Property(Article.class, "alternateName");
        potentialAction = new TypeConvertedProperty(Article.class, "potentialAction", true,
                new TypeConvertedProperty.TypeConverterGetter() {
                    @Override
                    public TypeConverter getTypeConverter(Class<?>
                                                                                            databaseType) {
                        // Each converted column repeats this lookup pattern, differing only in
                        // which converter field of the adapter it returns.
                        return ((Article_Table) FlowManager.getInstanceAdapter(databaseType)).typeConverterPotentialActionConverter;
                    }
                }
        );
        serverLocation = new TypeConvertedProperty(Article.class, "serverLocation", true,
                new TypeConvertedProperty.TypeConverterGetter() {
                    @Override
                    public TypeConverter getTypeConverter(Class<?>
                                                                                            databaseType) {
                        return ((Article_Table) FlowManager.getInstanceAdapter(databaseType)).typeConverterServerLocationConverter;
                    }
                }
        );
        provider = new TypeConvertedProperty(Article.class, "provider", true,
                new TypeConvertedProperty.TypeConverterGetter() {
                    @Override
                    public TypeConverter getTypeConverter(Class<?>
                                                                                            databaseType) {
                        return ((Article_Table) FlowManager.getInstanceAdapter(databaseType)).typeConverterProviderConverter;
                    }
                }
        );
        serviceType = new Property(Article.class, "serviceType");
        meta = new TypeConvertedProperty(Article.class, "meta", true,
                new TypeConvertedProperty.TypeConverterGetter() {
                    @Override
                    public TypeConverter getTypeConverter(Class<?>
                                                                                            databaseType) {
                        return ((Article_Table) FlowManager.getInstanceAdapter(databaseType)).typeConverterMetaConverter;
                    }
                }
        );
        intent = new Property(Article.class, "intent");
        category = new Property(Article.class, "category");
        attributes = new TypeConvertedProperty(Article.class, "attributes", true,
                new TypeConvertedProperty.TypeConverterGetter() {
                    @Override
                    public TypeConverter getTypeConverter(Class<?>
                                                                                            databaseType) {
                        return ((Article_Table) FlowManager.getInstanceAdapter(databaseType)).typeConverterAttributesConverter;
                    }
                }
        );
        additionalProperties = new TypeConvertedProperty(Article.class, "additionalProperties", true,
                new TypeConvertedProperty.TypeConverterGetter() {
                    @Override
                    public TypeConverter getTypeConverter(Class<?>
                                                                                            databaseType) {
                        return ((Article_Table) FlowManager.getInstanceAdapter(databaseType)).typeConverterAdditionalPropertyConverter;
                    }
                }
        );
        intenticonId = new Property(Article.class, "intenticonId");
        categoryId = new Property(Article.class, "categoryId");
        locationName = new Property(Article.class, "locationName");
        keyword = new Property(Article.class, "keyword");
        validTill = new Property(Article.class, "validTill");
        isDismissed = new Property(Article.class, "isDismissed");
        isViewed = new Property(Article.class, "isViewed");
        video = new TypeConvertedProperty(Article.class, "video", true,
                new TypeConvertedProperty.TypeConverterGetter() {
                    @Override
                    public TypeConverter getTypeConverter(Class<?>
                                                                                            databaseType) {
                        return ((Article_Table) FlowManager.getInstanceAdapter(databaseType)).typeConverterSubjectOfConverter;
                    }
                }
        );
        source = new Property(Article.class, "source");
        priority = new Property(Article.class, "priority");
        telephone = new Property(Article.class, "telephone");
    }

    /**
     * Lists the 37 columns in the same order as the CREATE TABLE text; getAllColumnProperties
     * hands out this shared array itself, so any write into it is seen by every caller.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, hashcode, viewsCount, author, title, datePublished, type, serverOrder,
            videourl, refid, validityStartDate, validityEndDate, name, description, image, logo,
            alternateName, potentialAction, serverLocation, provider, serviceType, meta, intent,
            category, attributes, additionalProperties, intenticonId, categoryId, locationName, keyword,
            validTill, isDismissed, isViewed, video, source, priority, telephone};

    /**
     * Converter fields are created once per adapter instance and are used both by the static
     * properties through FlowManager and by the bind and load methods below.
     */
    private final MetaConverter typeConverterMetaConverter;

    private final AdditionalPropertyConverter typeConverterAdditionalPropertyConverter;

    private final ServerLocationConverter typeConverterServerLocationConverter;

    private final AttributesConverter typeConverterAttributesConverter;

    private final SubjectOfConverter typeConverterSubjectOfConverter;

    private final PotentialActionConverter typeConverterPotentialActionConverter;

    private final ProviderConverter typeConverterProviderConverter;

    /**
     * A single instance serves both the image and the logo columns.
     */
    private final ImageObjectConverter typeConverterImageObjectConverter;

    /**
     * Builds the eight converters; DBFlow supplies the definition of the database that owns this
     * table, and the superclass keeps it.
     */
    public Article_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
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
     * The Object overloads required by ModelAdapter each cast to Article and delegate to the typed
     * method of the same name, so passing any other model type fails with ClassCastException.
     */
    @Override
    public void bindToContentValues(ContentValues values, Object model) {
        bindToContentValues(values, (Article) model);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
        bindToDeleteStatement(statement, (Article) model);
    }

    /**
     * The start offset is passed through unchanged; it shifts every slot the typed binder uses.
     */
    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object model, int start) {
        bindToInsertStatement(statement, (Article) model, start);
    }

    @Override
    public void bindToInsertValues(ContentValues values, Object model) {
        bindToInsertValues(values, (Article) model);
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, Object model) {
        bindToStatement(statement, (Article) model);
    }

    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
        bindToUpdateStatement(statement, (Article) model);
    }

    /**
     * Delegates the database check; a model with a non-positive id never reaches the database
     * here.
     */
    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        return exists((Article) model, wrapper);
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        return getAutoIncrementingId((Article) model);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        return getPrimaryConditionClause((Article) model);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (Article) model);
    }

    @Override
    public void updateAutoIncrement(Object model, Number id) {
        updateAutoIncrement((Article) model, id);
    }

    /**
     * Lets DBFlow associate this adapter with the Article model class.
     */
    @Override
    public final Class<Article> getModelClass() {
        return Article.class;
    }

    /**
     * Returned with backticks so the name can be placed directly into SQL text.
     */
    @Override
    public final String getTableName() {
        return "`Article`";
    }

    /**
     * Given without backticks, unlike the table name and the ContentValues keys.
     */
    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Resolves a column name to its Property. It first adds backticks when they are absent, so
     * "title" and "`title`" both return title. Matching is exact and case-sensitive.
     */
    public final Property getProperty(String columnName) {
        columnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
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
            // Any name that is not one of the 37 columns, such as a column of another table or a
            // differently cased name, ends here with IllegalArgumentException.
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    /**
     * Converted objects and strings are TEXT, while ids, counts, timestamps and flags are INTEGER.
     * Because of IF NOT EXISTS, an Article table already present is left untouched, so editing
     * this text does not change an existing table's columns.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Article`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hashcode` INTEGER, `viewsCount` TEXT, `author` TEXT, `title` TEXT, `datePublished` TEXT, `type` TEXT, `serverOrder` INTEGER, `videourl` TEXT, `refid` TEXT, `validityStartDate` TEXT, `validityEndDate` TEXT, `name` TEXT, `description` TEXT, `image` TEXT, `logo` TEXT, `alternateName` TEXT, `potentialAction` TEXT, `serverLocation` TEXT, `provider` TEXT, `serviceType` TEXT, `meta` TEXT, `intent` TEXT, `category` TEXT, `attributes` TEXT, `additionalProperties` TEXT, `intenticonId` INTEGER, `categoryId` INTEGER, `locationName` TEXT, `keyword` TEXT, `validTill` INTEGER, `isDismissed` INTEGER, `isViewed` INTEGER, `video` TEXT, `source` TEXT, `priority` INTEGER, `telephone` TEXT)";
    }

    /**
     * Binds the 36 non-id columns to slots start+1 through start+36, in the column order of
     * getInsertStatementQuery. With start 0 it fills that 36-slot insert; bindToStatement passes
     * 1, so the same values land after id in the 37-slot compiled insert. For example, hashcode
     * goes to slot 1 in the first case and slot 2 in the second.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, Article
                                                                                                                                                     model, int start) {
        statement.bindLong(start + 1, model.hashcode);
        statement.bindStringOrNull(start + 2, model.getViewsCount());
        statement.bindStringOrNull(start + 3, model.getAuthor());
        statement.bindStringOrNull(start + 4, model.getTitle());
        statement.bindStringOrNull(start + 5, model.getDatePublished());
        statement.bindStringOrNull(start + 6, model.getType());
        // Numeric values go through bindLong, which takes a primitive long, so these slots are
        // never bound as NULL from here.
        statement.bindLong(start + 7, model.getServerOrder());
        statement.bindStringOrNull(start + 8, model.getVideourl());
        statement.bindStringOrNull(start + 9, model.getRefid());
        statement.bindStringOrNull(start + 10, model.getValidityStartDate());
        statement.bindStringOrNull(start + 11, model.getValidityEndDate());
        statement.bindStringOrNull(start + 12, model.getName());
        statement.bindStringOrNull(start + 13, model.getDescription());
        // Each object is converted only when it is non-null; a null object binds SQL NULL, so a
        // converter's getDBValue never receives null from any binder in this class.
        statement.bindStringOrNull(start + 14, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
        statement.bindStringOrNull(start + 15, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
        statement.bindStringOrNull(start + 16, model.getAlternateName());
        statement.bindStringOrNull(start + 17, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(
                model.getPotentialAction()) : null);
        statement.bindStringOrNull(start + 18, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(
                model.getServerLocation()) : null);
        statement.bindStringOrNull(start + 19, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(
                model.getProvider()) : null);
        statement.bindStringOrNull(start + 20, model.getServiceType());
        statement.bindStringOrNull(start + 21, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(
                model.getMeta()) : null);
        statement.bindStringOrNull(start + 22, model.getIntent());
        statement.bindStringOrNull(start + 23, model.getCategory());
        statement.bindStringOrNull(start + 24, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(
                model.getAttributes()) : null);
        statement.bindStringOrNull(start + 25, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(
                model.getAdditionalProperties()) : null);
        statement.bindLong(start + 26, model.getIntenticonId());
        statement.bindLong(start + 27, model.getCategoryId());
        statement.bindStringOrNull(start + 28, model.getLocationName());
        statement.bindStringOrNull(start + 29, model.getKeyword());
        statement.bindLong(start + 30, model.getValidTill());
        // Flags are written as 1 or 0 to match the INTEGER columns and the boolean reads in
        // loadFromCursor.
        statement.bindLong(start + 31, model.isDismissed() ? 1L : 0L);
        statement.bindLong(start + 32, model.isViewed() ? 1L : 0L);
        statement.bindStringOrNull(start + 33, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
        statement.bindStringOrNull(start + 34, model.getSource());
        statement.bindLong(start + 35, model.getPriority());
        statement.bindStringOrNull(start + 36, model.getTelephone());
    }

    /**
     * Fills ContentValues with the same 36 non-id columns under backticked keys, with the same
     * conversions and null handling as bindToInsertStatement. It leaves id out so the database
     * assigns it.
     */
    public final void bindToInsertValues(ContentValues values, Article
                                                                                                                                                     model) {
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
        // For example, a model with no image puts a null under `image`, while a set image puts the
        // converter's string for it.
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
        // Stored as the Integer 1 or 0, so the value matches what the statement binders write for
        // the same flag.
        values.put("`isDismissed`", model.isDismissed() ? 1 : 0);
        values.put("`isViewed`", model.isViewed() ? 1 : 0);
        values.put("`video`", model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
        values.put("`source`", model.getSource());
        values.put("`priority`", model.getPriority());
        values.put("`telephone`", model.getTelephone());
    }

    /**
     * Puts id first and then every other column through bindToInsertValues, giving the full
     * 37-column row; the model's current id is written as it stands, including for a model never
     * inserted.
     */
    public final void bindToContentValues(ContentValues values, Article
                                                                                                                                                     model) {
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    /**
     * Fills the 37 slots of getCompiledStatementQuery. Slot 1 takes id, and slots 2 through 37
     * take the rest by delegating with start 1.
     */
    public final void bindToStatement(DatabaseStatement statement, Article
                                                                                                                                                     model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Binds the 38 parameters of getUpdateStatementQuery. Slots 1 to 37 set every column, id
     * included, in table order, and slot 38 is the WHERE key. Each column sits one slot later than
     * in bindToInsertStatement with start 0; for example, title is slot 4 there and slot 5 here.
     */
    public final void bindToUpdateStatement(DatabaseStatement statement, Article
                                                                                                                                                     model) {
        // Setting id to the model's own id keeps the SET list equal to the full column list; since
        // both id slots take model.id, an update never moves a row to a different key.
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.hashcode);
        statement.bindStringOrNull(3, model.getViewsCount());
        statement.bindStringOrNull(4, model.getAuthor());
        statement.bindStringOrNull(5, model.getTitle());
        statement.bindStringOrNull(6, model.getDatePublished());
        statement.bindStringOrNull(7, model.getType());
        statement.bindLong(8, model.getServerOrder());
        statement.bindStringOrNull(9, model.getVideourl());
        statement.bindStringOrNull(10, model.getRefid());
        statement.bindStringOrNull(11, model.getValidityStartDate());
        statement.bindStringOrNull(12, model.getValidityEndDate());
        statement.bindStringOrNull(13, model.getName());
        statement.bindStringOrNull(14, model.getDescription());
        statement.bindStringOrNull(15, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
        statement.bindStringOrNull(16, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
        statement.bindStringOrNull(17, model.getAlternateName());
        statement.bindStringOrNull(18, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(
                model.getPotentialAction()) : null);
        statement.bindStringOrNull(19, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(
                model.getServerLocation()) : null);
        statement.bindStringOrNull(20, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(
                model.getProvider()) : null);
        statement.bindStringOrNull(21, model.getServiceType());
        statement.bindStringOrNull(22, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(
                model.getMeta()) : null);
        statement.bindStringOrNull(23, model.getIntent());
        statement.bindStringOrNull(24, model.getCategory());
        statement.bindStringOrNull(25, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(
                model.getAttributes()) : null);
        statement.bindStringOrNull(26, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(
                model.getAdditionalProperties()) : null);
        statement.bindLong(27, model.getIntenticonId());
        statement.bindLong(28, model.getCategoryId());
        statement.bindStringOrNull(29, model.getLocationName());
        statement.bindStringOrNull(30, model.getKeyword());
        statement.bindLong(31, model.getValidTill());
        statement.bindLong(32, model.isDismissed() ? 1L : 0L);
        statement.bindLong(33, model.isViewed() ? 1L : 0L);
        statement.bindStringOrNull(34, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
        statement.bindStringOrNull(35, model.getSource());
        statement.bindLong(36, model.getPriority());
        statement.bindStringOrNull(37, model.getTelephone());
        // The WHERE key selects the row whose id the model holds; if no row has that id, the
        // UPDATE changes nothing.
        statement.bindLong(38, model.id);
    }

    /**
     * Only the key is needed, filling the single placeholder of getDeleteStatementQuery.
     */
    public final void bindToDeleteStatement(DatabaseStatement statement, Article model) {
        statement.bindLong(1, model.id);
    }

    /**
     * A non-positive id short-circuits to false without touching the database; otherwise it counts
     * rows matching the id clause and reports whether any exist. For example, id 0 returns false
     * at once, while id 12 runs a count query for id 12.
     */
    public final boolean exists(Article model, DatabaseWrapper
                                                                                                                                  wrapper) {
        return model.id > 0 && SQLite.selectCountOf().from(Article.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * Builds the one-condition clause id = model.id, which exists uses to find this model's row.
     */
    public final OperatorGroup getPrimaryConditionClause(Article model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    /**
     * Reads each column by name rather than position, so it also works when the cursor holds only
     * some columns or orders them differently. A plain column that is missing or NULL receives the
     * cursor's default: zero for numbers, null for strings, and false for the two flags.
     */
    public final void loadFromCursor(FlowCursor cursor, Article model) {
        model.id = cursor.getLongOrDefault("id");
        // hashcode is written back to the public field, just as the binders read it from there.
        model.hashcode = cursor.getIntOrDefault("hashcode");
        model.setViewsCount(cursor.getStringOrDefault("viewsCount"));
        model.setAuthor(cursor.getStringOrDefault("author"));
        model.setTitle(cursor.getStringOrDefault("title"));
        model.setDatePublished(cursor.getStringOrDefault("datePublished"));
        model.setType(cursor.getStringOrDefault("type"));
        model.setServerOrder(cursor.getLongOrDefault("serverOrder"));
        model.setVideourl(cursor.getStringOrDefault("videourl"));
        model.setRefid(cursor.getStringOrDefault("refid"));
        model.setValidityStartDate(cursor.getStringOrDefault("validityStartDate"));
        model.setValidityEndDate(cursor.getStringOrDefault("validityEndDate"));
        model.setName(cursor.getStringOrDefault("name"));
        model.setDescription(cursor.getStringOrDefault("description"));
        // Converted columns check the index and NULL themselves. When the column is missing or
        // NULL they still call getModelValue, passing null, so the converter decides what an empty
        // value becomes. Otherwise the stored TEXT is passed as read.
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
        // The flags are read with getBoolean only when present and non-NULL; either absence
        // becomes false.
        int index_isDismissed = cursor.getColumnIndex("isDismissed");
        if (index_isDismissed != -1 && !cursor.isNull(index_isDismissed)) {
            model.setDismissed(cursor.getBoolean(index_isDismissed));
        } else {
            model.setDismissed(false);
        }
        int index_isViewed = cursor.getColumnIndex("isViewed");
        if (index_isViewed != -1 && !cursor.isNull(index_isViewed)) {
            model.setViewed(cursor.getBoolean(index_isViewed));
        } else {
            model.setViewed(false);
        }
        int index_video = cursor.getColumnIndex("video");
        if (index_video != -1 && !cursor.isNull(index_video)) {
            model.setVideo(typeConverterSubjectOfConverter.getModelValue(cursor.getString(index_video)));
        } else {
            model.setVideo(typeConverterSubjectOfConverter.getModelValue(null));
        }
        model.setSource(cursor.getStringOrDefault("source"));
        model.setPriority(cursor.getIntOrDefault("priority"));
        model.setTelephone(cursor.getStringOrDefault("telephone"));
    }

    /**
     * Writes the id the database produced for a new row back into the model, taking the long value
     * of whatever Number is given.
     */
    public final void updateAutoIncrement(Article model, Number id) {
        model.id = id.longValue();
    }

    /**
     * Exposes the model's id as a Number for the autoincrement saver.
     */
    public final Number getAutoIncrementingId(Article model) {
        return model.id;
    }

    /**
     * Lists 36 columns without id, so SQLite's AUTOINCREMENT chooses the key; the placeholder
     * order is the order bindToInsertStatement uses with start 0.
     */
    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `Article`(`hashcode`,`viewsCount`,`author`,`title`,`datePublished`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * The same insert with id as the first of 37 columns, paired with bindToStatement; since there
     * is no conflict clause, inserting an id that already exists fails on the primary key.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Article`(`id`,`hashcode`,`viewsCount`,`author`,`title`,`datePublished`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Paired with bindToUpdateStatement: 37 SET placeholders followed by the WHERE id placeholder.
     */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Article` SET `id`=?,`hashcode`=?,`viewsCount`=?,`author`=?,`title`=?,`datePublished`=?,`type`=?,`serverOrder`=?,`videourl`=?,`refid`=?,`validityStartDate`=?,`validityEndDate`=?,`name`=?,`description`=?,`image`=?,`logo`=?,`alternateName`=?,`potentialAction`=?,`serverLocation`=?,`provider`=?,`serviceType`=?,`meta`=?,`intent`=?,`category`=?,`attributes`=?,`additionalProperties`=?,`intenticonId`=?,`categoryId`=?,`locationName`=?,`keyword`=?,`validTill`=?,`isDismissed`=?,`isViewed`=?,`video`=?,`source`=?,`priority`=?,`telephone`=? WHERE `id`=?";
    }

    /**
     * Paired with bindToDeleteStatement, which binds the id as its only parameter.
     */
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Article` WHERE `id`=?";
    }

    /**
     * Supplies an empty Article for DBFlow to fill through loadFromCursor when it reads rows.
     */
    @Override
    public final Article newInstance() {
        return new Article();
    }

    /**
     * Chooses DBFlow's autoincrement-aware saver. It relies on getAutoIncrementingId and
     * updateAutoIncrement so that a newly inserted Article receives its generated id.
     */
    @Override
    public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver createSingleModelSaver() {
        return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver();
    }
}
// @formatter:on
