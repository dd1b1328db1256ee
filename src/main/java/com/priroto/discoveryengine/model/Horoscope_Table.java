/*
 * Maps Horoscope objects to rows of the SQLite table `Horoscope` through the DBFlow ModelAdapter
 * contract. It declares one query Property per column and supplies the SQL text for create,
 * insert, update and delete. Its bind methods copy model fields into prepared statements or
 * ContentValues, and loadFromCursor copies a row back into a model. Nine columns hold nested
 * objects stored as TEXT through eight converter instances kept on the adapter; the static
 * type-converted properties reach those instances by asking FlowManager for the registered
 * adapter. Every SQL string and every bind method must list the columns in one shared order,
 * because placeholders are matched by position, not by name.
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
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;

import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * The static Property fields describe columns for query building and need no instance, while the
 * converter fields and every bind and load method belong to one adapter instance built from a
 * DatabaseDefinition.
 */
public final class Horoscope_Table extends ModelAdapter<Horoscope> {

    /**
     * Primary key {@link Property} for {@linkplain Horoscope}
     */
    public static final Property<Long> id = new Property<>(Horoscope.class, "id");

    /**
     * {@link Property} for {@linkplain Horoscope#hashcode}
     */
    public static final Property<Integer> hashcode = new Property<>(Horoscope.class, "hashcode");

    /**
     * {@link Property} for {@linkplain Horoscope#headline}
     */
    public static final Property<String> headline = new Property<>(Horoscope.class, "headline");

    /**
     * {@link Property} for {@linkplain Horoscope#articleBody}
     */
    public static final Property<String> articleBody = new Property<>(Horoscope.class, "articleBody");

    /**
     * {@link Property} for {@linkplain Horoscope#sameAs}
     */
    public static final Property<String> sameAs = new Property<>(Horoscope.class, "sameAs");

    /**
     * {@link Property} for {@linkplain Horoscope#dateCreated}
     */
    public static final Property<String> dateCreated = new Property<>(Horoscope.class, "dateCreated");

    /**
     * {@link Property} for {@linkplain Horoscope#temporalCoverage}
     */
    public static final Property<String> temporalCoverage = new Property<>(Horoscope.class, "temporalCoverage");

    /**
     * {@link Property} for {@linkplain Horoscope#type}
     */
    public static final Property<String> type = new Property<>(Horoscope.class, "type");

    /**
     * {@link Property} for {@linkplain Horoscope#serverOrder}
     */
    public static final Property<Long> serverOrder = new Property<>(Horoscope.class, "serverOrder");


    /**
     * This and the three properties below are plain TEXT columns; the bind methods null-check them
     * like every other String column, and loadFromCursor reads them with getStringOrDefault.
     */
    public static final Property<String> videourl = new Property<>(Horoscope.class, "videourl");

    /**
     * refid and both validity bounds are stored exactly as the model holds them; nothing here
     * parses the dates, so filters built from these properties compare stored text, not date
     * values.
     */
    public static final Property<String> refid = new Property<>(Horoscope.class, "refid");
    public static final Property<String> validityStartDate = new Property<>(Horoscope.class, "validityStartDate");
    public static final Property<String> validityEndDate = new Property<>(Horoscope.class, "validityEndDate");


    /**
     * {@link Property} for {@linkplain Horoscope#name}
     */
    public static final Property<String> name = new Property<>(Horoscope.class, "name");

    /**
     * {@link Property} for {@linkplain Horoscope#description}
     */
    public static final Property<String> description = new Property<>(Horoscope.class, "description");


    /**
     * {@link Property} for {@linkplain Horoscope#image}
     */
    public static final TypeConvertedProperty image = new TypeConvertedProperty(Horoscope.class, "image",
            true,
            new TypeConvertedProperty.TypeConverterGetter() {
                // Runs when a query needs the converter for this column: it fetches whatever
                // adapter FlowManager has registered for the model class and casts it, so the cast
                // throws if that adapter is not a Horoscope_Table.
                public TypeConverter getTypeConverter(Class modelClass) {
                    Horoscope_Table adapter = (Horoscope_Table) FlowManager.getInstanceAdapter(modelClass);
                    // image and logo both resolve to the same ImageObjectConverter field, so one
                    // converter instance serves both columns.
                    return adapter.typeConverterImageObjectConverter;
                }
            });

    /**
     * {@link Property} for {@linkplain Horoscope#logo}
     */
    public static final TypeConvertedProperty logo = new TypeConvertedProperty(Horoscope.class, "logo",
            true,
            new TypeConvertedProperty.TypeConverterGetter() {
                public TypeConverter getTypeConverter(Class modelClass) {
                    // Same lookup as for image; the static field cannot hold the converter itself
                    // because the converter is an instance field of the adapter.
                    Horoscope_Table adapter = (Horoscope_Table) FlowManager.getInstanceAdapter(modelClass);
                    return adapter.typeConverterImageObjectConverter;
                }
            });


    /**
     * {@link Property} for {@linkplain Horoscope#alternateName}
     */
    public static final Property<String> alternateName = new Property<>(Horoscope.class, "alternateName");

    /**
     * {@link Property} for {@linkplain Horoscope#potentialAction}
     */
    public static final TypeConvertedProperty potentialAction = new TypeConvertedProperty(Horoscope.class, "potentialAction",
            true,
            new TypeConvertedProperty.TypeConverterGetter() {
                public TypeConverter getTypeConverter(Class modelClass) {
                    // potentialAction is the only column that uses PotentialActionConverter,
                    // matching the converter applied in the bind and load methods.
                    Horoscope_Table adapter = (Horoscope_Table) FlowManager.getInstanceAdapter(modelClass);
                    return adapter.typeConverterPotentialActionConverter;
                }
            });

    /**
     * {@link Property} for {@linkplain Horoscope#serverLocation}
     */
    public static final TypeConvertedProperty serverLocation = new TypeConvertedProperty(Horoscope.class, "serverLocation",
            true,
            new TypeConvertedProperty.TypeConverterGetter() {
                public TypeConverter getTypeConverter(Class modelClass) {
                    // Returns the same ServerLocationConverter instance that bindToInsertStatement
                    // and loadFromCursor use, so query values and stored values are converted
                    // alike.
                    Horoscope_Table adapter = (Horoscope_Table) FlowManager.getInstanceAdapter(modelClass);
                    return adapter.typeConverterServerLocationConverter;
                }
            });

    /**
     * {@link Property} for {@linkplain Horoscope#provider}
     */
    public static final TypeConvertedProperty provider = new TypeConvertedProperty(Horoscope.class, "provider",
            true,
            new TypeConvertedProperty.TypeConverterGetter() {
                public TypeConverter getTypeConverter(Class modelClass) {
                    // Provider objects are turned into TEXT by the adapter's ProviderConverter;
                    // the lookup runs on each call rather than once.
                    Horoscope_Table adapter = (Horoscope_Table) FlowManager.getInstanceAdapter(modelClass);
                    return adapter.typeConverterProviderConverter;
                }
            });

    /**
     * {@link Property} for {@linkplain Horoscope#serviceType}
     */
    public static final Property<String> serviceType = new Property<>(Horoscope.class, "serviceType");

    /**
     * {@link Property} for {@linkplain Horoscope#meta}
     */
    public static final TypeConvertedProperty meta = new TypeConvertedProperty(Horoscope.class, "meta",
            true,
            new TypeConvertedProperty.TypeConverterGetter() {
                public TypeConverter getTypeConverter(Class modelClass) {
                    // meta maps to MetaConverter; if the converter's text format changes, rows
                    // already stored keep the old text, since nothing here rewrites them.
                    Horoscope_Table adapter = (Horoscope_Table) FlowManager.getInstanceAdapter(modelClass);
                    return adapter.typeConverterMetaConverter;
                }
            });

    /**
     * {@link Property} for {@linkplain Horoscope#intent}
     */
    public static final Property<String> intent = new Property<>(Horoscope.class, "intent");

    /**
     * {@link Property} for {@linkplain Horoscope#category}
     */
    public static final Property<String> category = new Property<>(Horoscope.class, "category");

    /**
     * {@link Property} for {@linkplain Horoscope#attributes}
     */
    public static final TypeConvertedProperty attributes = new TypeConvertedProperty(Horoscope.class, "attributes",
            true,
            new TypeConvertedProperty.TypeConverterGetter() {
                public TypeConverter getTypeConverter(Class modelClass) {
                    // attributes resolves to AttributesConverter on the adapter registered for the
                    // given model class.
                    Horoscope_Table adapter = (Horoscope_Table) FlowManager.getInstanceAdapter(modelClass);
                    return adapter.typeConverterAttributesConverter;
                }
            });

    /**
     * {@link Property} for {@linkplain Horoscope#additionalProperties}
     */
    public static final TypeConvertedProperty additionalProperties = new TypeConvertedProperty(Horoscope.class, "additionalProperties",
            true,
            new TypeConvertedProperty.TypeConverterGetter() {
                public TypeConverter getTypeConverter(Class modelClass) {
                    // additionalProperties uses AdditionalPropertyConverter, the same field bound
                    // in both insert paths and the update path.
                    Horoscope_Table adapter = (Horoscope_Table) FlowManager.getInstanceAdapter(modelClass);
                    return adapter.typeConverterAdditionalPropertyConverter;
                }
            });

    /**
     * {@link Property} for {@linkplain Horoscope#intenticonId}
     */
    public static final Property<Integer> intenticonId = new Property<>(Horoscope.class, "intenticonId");

    /**
     * {@link Property} for {@linkplain Horoscope#categoryId}
     */
    public static final Property<Integer> categoryId = new Property<>(Horoscope.class, "categoryId");

    /**
     * {@link Property} for {@linkplain Horoscope#locationName}
     */
    public static final Property<String> locationName = new Property<>(Horoscope.class, "locationName");

    /**
     * {@link Property} for {@linkplain Horoscope#keyword}
     */
    public static final Property<String> keyword = new Property<>(Horoscope.class, "keyword");

    /**
     * {@link Property} for {@linkplain Horoscope#validTill}
     */
    public static final Property<Long> validTill = new Property<>(Horoscope.class, "validTill");

    /**
     * {@link Property} for {@linkplain Horoscope#isDismissed}
     */
    public static final Property<Boolean> isDismissed = new Property<>(Horoscope.class, "isDismissed");

    /**
     * {@link Property} for {@linkplain Horoscope#isViewed}
     */
    public static final Property<Boolean> isViewed = new Property<>(Horoscope.class, "isViewed");

    /**
     * {@link Property} for {@linkplain Horoscope#video}
     */
    public static final TypeConvertedProperty video = new TypeConvertedProperty(Horoscope.class, "video",
            true,
            new TypeConvertedProperty.TypeConverterGetter() {
                public TypeConverter getTypeConverter(Class modelClass) {
                    // The video column is converted by SubjectOfConverter, so its TEXT holds that
                    // converter's output and not the videourl string, which is a separate plain
                    // column.
                    Horoscope_Table adapter = (Horoscope_Table) FlowManager.getInstanceAdapter(modelClass);
                    return adapter.typeConverterSubjectOfConverter;
                }
            });

    /**
     * {@link Property} for {@linkplain Horoscope#source}
     */
    public static final Property<String> source = new Property<>(Horoscope.class, "source");

    /**
     * {@link Property} for {@linkplain Horoscope#priority}
     */
    public static final Property<Integer> priority = new Property<>(Horoscope.class, "priority");

    /**
     * {@link Property} for {@linkplain Horoscope#telephone}
     */
    public static final Property<String> telephone = new Property<>(Horoscope.class, "telephone");

    /**
     * Holds all 38 columns, id first, in the same order as the CREATE TABLE text.
     * getAllColumnProperties hands out this same array, so its contents are shared by every caller
     * rather than copied.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{
            id, hashcode, headline, articleBody, sameAs,
            dateCreated, temporalCoverage, type, serverOrder,
            videourl, refid, validityStartDate, validityEndDate,
            name, description, image, logo, alternateName,
            potentialAction, serverLocation, provider, serviceType,
            meta, intent, category, attributes, additionalProperties,
            intenticonId, categoryId, locationName, keyword,
            validTill, isDismissed, isViewed, video, source, priority, telephone};

    /**
     * One converter per nested type, created with the adapter and reused for every bind and every
     * cursor read; the static property getters return these same fields.
     */
    private final MetaConverter typeConverterMetaConverter = new MetaConverter();
    private final AdditionalPropertyConverter typeConverterAdditionalPropertyConverter = new AdditionalPropertyConverter();
    private final ServerLocationConverter typeConverterServerLocationConverter = new ServerLocationConverter();
    private final AttributesConverter typeConverterAttributesConverter = new AttributesConverter();
    private final SubjectOfConverter typeConverterSubjectOfConverter = new SubjectOfConverter();
    private final PotentialActionConverter typeConverterPotentialActionConverter = new PotentialActionConverter();
    private final ProviderConverter typeConverterProviderConverter = new ProviderConverter();
    private final ImageObjectConverter typeConverterImageObjectConverter = new ImageObjectConverter();

    /**
     * Field initialisers, including the eight converters, run right after this super call returns,
     * so the converters exist before any bind or load method can be called.
     */
    public Horoscope_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Horoscope> getModelClass() {
        // The model class reported here is the key under which the TypeConverterGetter lookups
        // expect to find this adapter.
        return Horoscope.class;
    }

    @Override
    public final String getTableName() {
        // The backticks quote the name for SQLite and match the quoting used in every SQL string
        // and ContentValues key in this class.
        return "`Horoscope`";
    }

    public final IProperty[] getAllColumnProperties() {
        // Returns the shared static array itself, not a copy.
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final Horoscope newInstance() {
        // Requires Horoscope to have an accessible no-argument constructor; the new model has only
        // whatever values that constructor sets until loadFromCursor fills it.
        return new Horoscope();
    }

    @Override
    public final String getInsertStatementQuery() {
        // id is left out so SQLite assigns it through AUTOINCREMENT. The 37 placeholders pair with
        // bindToInsertStatement: with start 0, hashcode binds at 1, headline at 2 and telephone at
        // 37.
        return "INSERT INTO `Horoscope`(`hashcode`,`headline`,`articleBody`,`sameAs`,`dateCreated`,`temporalCoverage`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The SET list includes id as well, giving 39 placeholders: 1 for id, 2 to 38 for the
        // other columns, and 39 for the WHERE key. bindToUpdateStatement binds model.id at both 1
        // and 39, so the row keeps its key.
        return "UPDATE `Horoscope` SET `id`=?,`hashcode`=?,`headline`=?,`articleBody`=?,`sameAs`=?,`dateCreated`=?,`temporalCoverage`=?,`type`=?,`serverOrder`=?,`videourl`=?,`refid`=?,`validityStartDate`=?,`validityEndDate`=?,`name`=?,`description`=?,`image`=?,`logo`=?,`alternateName`=?,`potentialAction`=?,`serverLocation`=?,`provider`=?,`serviceType`=?,`meta`=?,`intent`=?,`category`=?,`attributes`=?,`additionalProperties`=?,`intenticonId`=?,`categoryId`=?,`locationName`=?,`keyword`=?,`validTill`=?,`isDismissed`=?,`isViewed`=?,`video`=?,`source`=?,`priority`=?,`telephone`=? WHERE `id`=?";
    }

    @Override
    public final String getCreationQuery() {
        // Nested objects are stored as TEXT and the two flags as INTEGER 0 or 1. IF NOT EXISTS
        // makes this a no-op on a table already created, so a column added here does not reach
        // existing databases by this statement alone.
        return "CREATE TABLE IF NOT EXISTS `Horoscope`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hashcode` INTEGER, `headline` TEXT, `articleBody` TEXT, `sameAs` TEXT, `dateCreated` TEXT, `temporalCoverage` TEXT, `type` TEXT, `serverOrder` INTEGER, `videourl` TEXT, `refid` TEXT, `validityStartDate` TEXT, `validityEndDate` TEXT, `name` TEXT, `description` TEXT, `image` TEXT, `logo` TEXT, `alternateName` TEXT, `potentialAction` TEXT, `serverLocation` TEXT, `provider` TEXT, `serviceType` TEXT, `meta` TEXT, `intent` TEXT, `category` TEXT, `attributes` TEXT, `additionalProperties` TEXT, `intenticonId` INTEGER, `categoryId` INTEGER, `locationName` TEXT, `keyword` TEXT, `validTill` INTEGER, `isDismissed` INTEGER, `isViewed` INTEGER, `video` TEXT, `source` TEXT, `priority` INTEGER, `telephone` TEXT)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Its single placeholder is filled by bindToDeleteStatement with model.id.
        return "DELETE FROM `Horoscope` WHERE `id`=?";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Unlike getInsertStatementQuery this includes id, giving 38 placeholders; bindToStatement
        // fills them by binding id at 1 and then calling bindToInsertStatement with start 1.
        return "INSERT INTO `Horoscope`(`id`,`hashcode`,`headline`,`articleBody`,`sameAs`,`dateCreated`,`temporalCoverage`,`type`,`serverOrder`,`videourl`,`refid`,`validityStartDate`,`validityEndDate`,`name`,`description`,`image`,`logo`,`alternateName`,`potentialAction`,`serverLocation`,`provider`,`serviceType`,`meta`,`intent`,`category`,`attributes`,`additionalProperties`,`intenticonId`,`categoryId`,`locationName`,`keyword`,`validTill`,`isDismissed`,`isViewed`,`video`,`source`,`priority`,`telephone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Binds the 37 non-key columns at positions start+1 to start+37 in the order of
     * getInsertStatementQuery. With start 0, hashcode lands on 1; with start 1, as bindToStatement
     * passes, it lands on 2 behind the id. Primitive columns go through bindLong with no null
     * branch, so this path never writes NULL to them.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Horoscope model, int start) {
        // An int field widens to long for bindLong, so no range check is needed.
        statement.bindLong(start + 1, model.hashcode);
        // When headline is null the column gets SQL NULL through the else branch; each String
        // column below repeats this pattern at its own offset.
        if (model.getHeadline() != null) {
            statement.bindStringOrNull(start + 2, model.getHeadline());
        } else {
            statement.bindStringOrNull(start + 2, null);
        }
        if (model.getArticleBody() != null) {
            statement.bindStringOrNull(start + 3, model.getArticleBody());
        } else {
            statement.bindStringOrNull(start + 3, null);
        }
        if (model.getSameAs() != null) {
            statement.bindStringOrNull(start + 4, model.getSameAs());
        } else {
            statement.bindStringOrNull(start + 4, null);
        }
        if (model.getDateCreated() != null) {
            statement.bindStringOrNull(start + 5, model.getDateCreated());
        } else {
            statement.bindStringOrNull(start + 5, null);
        }
        if (model.getTemporalCoverage() != null) {
            statement.bindStringOrNull(start + 6, model.getTemporalCoverage());
        } else {
            statement.bindStringOrNull(start + 6, null);
        }
        if (model.getType() != null) {
            statement.bindStringOrNull(start + 7, model.getType());
        } else {
            statement.bindStringOrNull(start + 7, null);
        }
        // serverOrder is bound as a long without a null check, so this path never writes NULL for
        // it.
        statement.bindLong(start + 8, model.getServerOrder());
        if (model.getVideourl() != null) {
            statement.bindStringOrNull(start + 9, model.getVideourl());
        } else {
            statement.bindStringOrNull(start + 9, null);
        }
        if (model.getRefid() != null) {
            statement.bindStringOrNull(start + 10, model.getRefid());
        } else {
            statement.bindStringOrNull(start + 10, null);
        }
        if (model.getValidityStartDate() != null) {
            statement.bindStringOrNull(start + 11, model.getValidityStartDate());
        } else {
            statement.bindStringOrNull(start + 11, null);
        }
        if (model.getValidityEndDate() != null) {
            statement.bindStringOrNull(start + 12, model.getValidityEndDate());
        } else {
            statement.bindStringOrNull(start + 12, null);
        }
        if (model.getName() != null) {
            statement.bindStringOrNull(start + 13, model.getName());
        } else {
            statement.bindStringOrNull(start + 13, null);
        }
        if (model.getDescription() != null) {
            statement.bindStringOrNull(start + 14, model.getDescription());
        } else {
            statement.bindStringOrNull(start + 14, null);
        }
        // getDBValue is called only for a non-null object; a null image binds NULL directly, so
        // converters are not handed null on this write path.
        statement.bindStringOrNull(start + 15, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
        statement.bindStringOrNull(start + 16, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
        if (model.getAlternateName() != null) {
            statement.bindStringOrNull(start + 17, model.getAlternateName());
        } else {
            statement.bindStringOrNull(start + 17, null);
        }
        // potentialAction sits at start+18 because the insert column list places it after
        // alternateName; its offset must track that list.
        statement.bindStringOrNull(start + 18, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
        statement.bindStringOrNull(start + 19, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
        statement.bindStringOrNull(start + 20, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
        if (model.getServiceType() != null) {
            statement.bindStringOrNull(start + 21, model.getServiceType());
        } else {
            statement.bindStringOrNull(start + 21, null);
        }
        statement.bindStringOrNull(start + 22, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
        if (model.getIntent() != null) {
            statement.bindStringOrNull(start + 23, model.getIntent());
        } else {
            statement.bindStringOrNull(start + 23, null);
        }
        if (model.getCategory() != null) {
            statement.bindStringOrNull(start + 24, model.getCategory());
        } else {
            statement.bindStringOrNull(start + 24, null);
        }
        statement.bindStringOrNull(start + 25, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
        statement.bindStringOrNull(start + 26, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
        // Both ids are bound as longs, so an unset value is stored as 0, not NULL.
        statement.bindLong(start + 27, model.getIntenticonId());
        statement.bindLong(start + 28, model.getCategoryId());
        if (model.getLocationName() != null) {
            statement.bindStringOrNull(start + 29, model.getLocationName());
        } else {
            statement.bindStringOrNull(start + 29, null);
        }
        if (model.getKeyword() != null) {
            statement.bindStringOrNull(start + 30, model.getKeyword());
        } else {
            statement.bindStringOrNull(start + 30, null);
        }
        // validTill is written as the raw long the model holds; no unit conversion happens here.
        statement.bindLong(start + 31, model.getValidTill());
        // SQLite has no boolean type, so true is stored as 1 and false as 0; loadFromCursor reads
        // them back with getBoolean.
        statement.bindLong(start + 32, model.isDismissed() ? 1L : 0L);
        statement.bindLong(start + 33, model.isViewed() ? 1L : 0L);
        statement.bindStringOrNull(start + 34, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
        if (model.getSource() != null) {
            statement.bindStringOrNull(start + 35, model.getSource());
        } else {
            statement.bindStringOrNull(start + 35, null);
        }
        // priority is the last numeric column; telephone at start+37 is the last placeholder,
        // matching the 37 in the insert statement.
        statement.bindLong(start + 36, model.getPriority());
        if (model.getTelephone() != null) {
            statement.bindStringOrNull(start + 37, model.getTelephone());
        } else {
            statement.bindStringOrNull(start + 37, null);
        }
    }

    /**
     * Writes the same 37 columns as bindToInsertStatement, keyed by backtick-quoted name instead
     * of position, so order does not matter here; id is left out and added only by
     * bindToContentValues.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, Horoscope model) {
        // The int is boxed and stored under the quoted key, matching the names used in the SQL
        // strings.
        values.put("`hashcode`", model.hashcode);
        if (model.getHeadline() != null) {
            values.put("`headline`", model.getHeadline());
        } else {
            // The (String) cast selects the put(String, String) overload; a bare null would match
            // several ContentValues.put overloads and not compile.
            values.put("`headline`", (String) null);
        }
        if (model.getArticleBody() != null) {
            values.put("`articleBody`", model.getArticleBody());
        } else {
            values.put("`articleBody`", (String) null);
        }
        if (model.getSameAs() != null) {
            values.put("`sameAs`", model.getSameAs());
        } else {
            values.put("`sameAs`", (String) null);
        }
        if (model.getDateCreated() != null) {
            values.put("`dateCreated`", model.getDateCreated());
        } else {
            values.put("`dateCreated`", (String) null);
        }
        if (model.getTemporalCoverage() != null) {
            values.put("`temporalCoverage`", model.getTemporalCoverage());
        } else {
            values.put("`temporalCoverage`", (String) null);
        }
        if (model.getType() != null) {
            values.put("`type`", model.getType());
        } else {
            values.put("`type`", (String) null);
        }
        values.put("`serverOrder`", model.getServerOrder());
        if (model.getVideourl() != null) {
            values.put("`videourl`", model.getVideourl());
        } else {
            values.put("`videourl`", (String) null);
        }
        if (model.getRefid() != null) {
            values.put("`refid`", model.getRefid());
        } else {
            values.put("`refid`", (String) null);
        }
        if (model.getValidityStartDate() != null) {
            values.put("`validityStartDate`", model.getValidityStartDate());
        } else {
            values.put("`validityStartDate`", (String) null);
        }
        if (model.getValidityEndDate() != null) {
            values.put("`validityEndDate`", model.getValidityEndDate());
        } else {
            values.put("`validityEndDate`", (String) null);
        }
        if (model.getName() != null) {
            values.put("`name`", model.getName());
        } else {
            values.put("`name`", (String) null);
        }
        if (model.getDescription() != null) {
            values.put("`description`", model.getDescription());
        } else {
            values.put("`description`", (String) null);
        }
        // As with the statement binding, the converter runs only when the object is present;
        // otherwise the key is stored with a null value.
        values.put("`image`", model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
        values.put("`logo`", model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
        if (model.getAlternateName() != null) {
            values.put("`alternateName`", model.getAlternateName());
        } else {
            values.put("`alternateName`", (String) null);
        }
        values.put("`potentialAction`", model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
        values.put("`serverLocation`", model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
        values.put("`provider`", model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
        if (model.getServiceType() != null) {
            values.put("`serviceType`", model.getServiceType());
        } else {
            values.put("`serviceType`", (String) null);
        }
        values.put("`meta`", model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
        if (model.getIntent() != null) {
            values.put("`intent`", model.getIntent());
        } else {
            values.put("`intent`", (String) null);
        }
        if (model.getCategory() != null) {
            values.put("`category`", model.getCategory());
        } else {
            values.put("`category`", (String) null);
        }
        values.put("`attributes`", model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
        values.put("`additionalProperties`", model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
        values.put("`intenticonId`", model.getIntenticonId());
        values.put("`categoryId`", model.getCategoryId());
        if (model.getLocationName() != null) {
            values.put("`locationName`", model.getLocationName());
        } else {
            values.put("`locationName`", (String) null);
        }
        if (model.getKeyword() != null) {
            values.put("`keyword`", model.getKeyword());
        } else {
            values.put("`keyword`", (String) null);
        }
        values.put("`validTill`", model.getValidTill());
        // The flags are stored as Integer 1 or 0, the same encoding the statement binds use.
        values.put("`isDismissed`", model.isDismissed() ? 1 : 0);
        values.put("`isViewed`", model.isViewed() ? 1 : 0);
        values.put("`video`", model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
        if (model.getSource() != null) {
            values.put("`source`", model.getSource());
        } else {
            values.put("`source`", (String) null);
        }
        values.put("`priority`", model.getPriority());
        if (model.getTelephone() != null) {
            values.put("`telephone`", model.getTelephone());
        } else {
            values.put("`telephone`", (String) null);
        }
    }

    /**
     * Puts id first, then reuses bindToInsertValues, so the values cover all 38 columns, id
     * included.
     */
    @Override
    public final void bindToContentValues(ContentValues values, Horoscope model) {
        values.put("`id`", model.id);
        bindToInsertValues(values, model);
    }

    /**
     * Pairs with getCompiledStatementQuery: id at 1, then start 1 shifts hashcode to 2 and
     * telephone to 38.
     */
    @Override
    public final void bindToStatement(DatabaseStatement statement, Horoscope model) {
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    /**
     * Binds only the key for the single placeholder in getDeleteStatementQuery.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Horoscope model) {
        statement.bindLong(1, model.id);
    }

    /**
     * Uses fixed indices rather than an offset: 1 for id, 2 to 38 for the other columns in CREATE
     * TABLE order, 39 for the WHERE key. A column added to getUpdateStatementQuery must be bound
     * here at its matching index, with every later index shifted by one.
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Horoscope model) {
        statement.bindLong(1, model.id);
        statement.bindLong(2, model.hashcode);
        if (model.getHeadline() != null) {
            statement.bindStringOrNull(3, model.getHeadline());
        } else {
            statement.bindStringOrNull(3, null);
        }
        if (model.getArticleBody() != null) {
            statement.bindStringOrNull(4, model.getArticleBody());
        } else {
            statement.bindStringOrNull(4, null);
        }
        if (model.getSameAs() != null) {
            statement.bindStringOrNull(5, model.getSameAs());
        } else {
            statement.bindStringOrNull(5, null);
        }
        if (model.getDateCreated() != null) {
            statement.bindStringOrNull(6, model.getDateCreated());
        } else {
            statement.bindStringOrNull(6, null);
        }
        if (model.getTemporalCoverage() != null) {
            statement.bindStringOrNull(7, model.getTemporalCoverage());
        } else {
            statement.bindStringOrNull(7, null);
        }
        if (model.getType() != null) {
            statement.bindStringOrNull(8, model.getType());
        } else {
            statement.bindStringOrNull(8, null);
        }
        statement.bindLong(9, model.getServerOrder());
        if (model.getVideourl() != null) {
            statement.bindStringOrNull(10, model.getVideourl());
        } else {
            statement.bindStringOrNull(10, null);
        }
        if (model.getRefid() != null) {
            statement.bindStringOrNull(11, model.getRefid());
        } else {
            statement.bindStringOrNull(11, null);
        }
        if (model.getValidityStartDate() != null) {
            statement.bindStringOrNull(12, model.getValidityStartDate());
        } else {
            statement.bindStringOrNull(12, null);
        }
        if (model.getValidityEndDate() != null) {
            statement.bindStringOrNull(13, model.getValidityEndDate());
        } else {
            statement.bindStringOrNull(13, null);
        }
        if (model.getName() != null) {
            statement.bindStringOrNull(14, model.getName());
        } else {
            statement.bindStringOrNull(14, null);
        }
        if (model.getDescription() != null) {
            statement.bindStringOrNull(15, model.getDescription());
        } else {
            statement.bindStringOrNull(15, null);
        }
        // Converted columns follow the same rule as on insert: a null object binds NULL and the
        // converter is skipped.
        statement.bindStringOrNull(16, model.getImage() != null ? typeConverterImageObjectConverter.getDBValue(model.getImage()) : null);
        statement.bindStringOrNull(17, model.getLogo() != null ? typeConverterImageObjectConverter.getDBValue(model.getLogo()) : null);
        if (model.getAlternateName() != null) {
            statement.bindStringOrNull(18, model.getAlternateName());
        } else {
            statement.bindStringOrNull(18, null);
        }
        statement.bindStringOrNull(19, model.getPotentialAction() != null ? typeConverterPotentialActionConverter.getDBValue(model.getPotentialAction()) : null);
        statement.bindStringOrNull(20, model.getServerLocation() != null ? typeConverterServerLocationConverter.getDBValue(model.getServerLocation()) : null);
        statement.bindStringOrNull(21, model.getProvider() != null ? typeConverterProviderConverter.getDBValue(model.getProvider()) : null);
        if (model.getServiceType() != null) {
            statement.bindStringOrNull(22, model.getServiceType());
        } else {
            statement.bindStringOrNull(22, null);
        }
        statement.bindStringOrNull(23, model.getMeta() != null ? typeConverterMetaConverter.getDBValue(model.getMeta()) : null);
        if (model.getIntent() != null) {
            statement.bindStringOrNull(24, model.getIntent());
        } else {
            statement.bindStringOrNull(24, null);
        }
        if (model.getCategory() != null) {
            statement.bindStringOrNull(25, model.getCategory());
        } else {
            statement.bindStringOrNull(25, null);
        }
        statement.bindStringOrNull(26, model.getAttributes() != null ? typeConverterAttributesConverter.getDBValue(model.getAttributes()) : null);
        statement.bindStringOrNull(27, model.getAdditionalProperties() != null ? typeConverterAdditionalPropertyConverter.getDBValue(model.getAdditionalProperties()) : null);
        statement.bindLong(28, model.getIntenticonId());
        statement.bindLong(29, model.getCategoryId());
        if (model.getLocationName() != null) {
            statement.bindStringOrNull(30, model.getLocationName());
        } else {
            statement.bindStringOrNull(30, null);
        }
        if (model.getKeyword() != null) {
            statement.bindStringOrNull(31, model.getKeyword());
        } else {
            statement.bindStringOrNull(31, null);
        }
        statement.bindLong(32, model.getValidTill());
        // Flags become 1 or 0 here too, so updated rows read back the same way as inserted ones.
        statement.bindLong(33, model.isDismissed() ? 1L : 0L);
        statement.bindLong(34, model.isViewed() ? 1L : 0L);
        statement.bindStringOrNull(35, model.getVideo() != null ? typeConverterSubjectOfConverter.getDBValue(model.getVideo()) : null);
        if (model.getSource() != null) {
            statement.bindStringOrNull(36, model.getSource());
        } else {
            statement.bindStringOrNull(36, null);
        }
        statement.bindLong(37, model.getPriority());
        if (model.getTelephone() != null) {
            statement.bindStringOrNull(38, model.getTelephone());
        } else {
            statement.bindStringOrNull(38, null);
        }
        // Binding the same id in WHERE as in SET keeps the key unchanged; if no row has that id
        // the update changes nothing.
        statement.bindLong(39, model.id);
    }

    /**
     * A model with id 0 or below is reported absent without running a query; otherwise a COUNT on
     * the primary-key clause decides, and hasData reports whether that count is above zero.
     */
    @Override
    public final boolean exists(Horoscope model, DatabaseWrapper wrapper) {
        return model.id > 0 && SQLite.selectCountOf().from(Horoscope.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * Builds the single condition `id` = model.id; exists uses it, and it identifies exactly one
     * row because id is the primary key.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(Horoscope model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    /**
     * quoteIfNeeded wraps a bare name in backticks, so both headline and `headline` resolve to the
     * headline property. The switch compares strings exactly, so a name in different case falls
     * through to the exception.
     */
    public final Property getProperty(String columnName) {
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`hashcode`":
                return hashcode;
            case "`headline`":
                return headline;
            case "`articleBody`":
                return articleBody;
            case "`sameAs`":
                return sameAs;
            case "`dateCreated`":
                return dateCreated;
            case "`temporalCoverage`":
                return temporalCoverage;
            case "`type`":
                return type;
            case "`serverOrder`":
                return serverOrder;
            case "`videourl`":
                return videourl;
            case "`refid`":
                return refid;
            case "`validityStartDate`":
                return validityStartDate;
            case "`validityEndDate`":
                return validityEndDate;
            case "`name`":
                return name;
            case "`description`":
                return description;
            case "`image`":
                return image;
            case "`logo`":
                return logo;
            case "`alternateName`":
                return alternateName;
            case "`potentialAction`":
                return potentialAction;
            case "`serverLocation`":
                return serverLocation;
            case "`provider`":
                return provider;
            case "`serviceType`":
                return serviceType;
            case "`meta`":
                return meta;
            case "`intent`":
                return intent;
            case "`category`":
                return category;
            case "`attributes`":
                return attributes;
            case "`additionalProperties`":
                return additionalProperties;
            case "`intenticonId`":
                return intenticonId;
            case "`categoryId`":
                return categoryId;
            case "`locationName`":
                return locationName;
            case "`keyword`":
                return keyword;
            case "`validTill`":
                return validTill;
            case "`isDismissed`":
                return isDismissed;
            case "`isViewed`":
                return isViewed;
            case "`video`":
                return video;
            case "`source`":
                return source;
            case "`priority`":
                return priority;
            case "`telephone`":
                return telephone;
            default:
                // Any name not listed, such as a column from another table, ends here rather than
                // returning null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Stores the row id produced by an insert; longValue turns whatever Number type arrives into
     * the long id.
     */
    @Override
    public final void updateAutoIncrement(Horoscope model, Number id) {
        model.id = id.longValue();
    }

    /**
     * Returns the current id boxed as a Number; for a model not yet inserted this is whatever id
     * the model holds at that point.
     */
    @Override
    public Number getAutoIncrementingId(Horoscope model) {
        return model.id;
    }

    /**
     * Returned without backticks, unlike the table name.
     */
    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    /**
     * Fills an existing model from the cursor's current row by column name, so column order in the
     * query does not matter. Plain columns use the OrDefault reads; converted and boolean columns
     * look up their index and check for NULL themselves.
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, Horoscope model) {
        // The OrDefault reads give 0 for numbers and null for strings when a column is missing or
        // NULL, so a projection without id leaves id 0 and exists then reports the model absent.
        model.id = cursor.getLongOrDefault("id");
        model.hashcode = cursor.getIntOrDefault("hashcode");
        model.setHeadline(cursor.getStringOrDefault("headline"));
        model.setArticleBody(cursor.getStringOrDefault("articleBody"));
        model.setSameAs(cursor.getStringOrDefault("sameAs"));
        model.setDateCreated(cursor.getStringOrDefault("dateCreated"));
        model.setTemporalCoverage(cursor.getStringOrDefault("temporalCoverage"));
        model.setType(cursor.getStringOrDefault("type"));
        model.setServerOrder(cursor.getLongOrDefault("serverOrder"));
        model.setVideourl(cursor.getStringOrDefault("videourl"));
        model.setRefid(cursor.getStringOrDefault("refid"));
        model.setValidityStartDate(cursor.getStringOrDefault("validityStartDate"));
        model.setValidityEndDate(cursor.getStringOrDefault("validityEndDate"));
        model.setName(cursor.getStringOrDefault("name"));
        model.setDescription(cursor.getStringOrDefault("description"));

        // getColumnIndex returns -1 when the projection lacks the column, and isNull catches a
        // stored NULL. In both cases getModelValue receives null and decides what the model holds,
        // so each converter's getModelValue is called with null on this path.
        int indexImage = cursor.getColumnIndex("image");
        if (indexImage != -1 && !cursor.isNull(indexImage)) {
            model.setImage(typeConverterImageObjectConverter.getModelValue(cursor.getString(indexImage)));
        } else {
            model.setImage(typeConverterImageObjectConverter.getModelValue(null));
        }

        // logo is decoded with the same ImageObjectConverter as image, so both columns must hold
        // that converter's format.
        int indexLogo = cursor.getColumnIndex("logo");
        if (indexLogo != -1 && !cursor.isNull(indexLogo)) {
            model.setLogo(typeConverterImageObjectConverter.getModelValue(cursor.getString(indexLogo)));
        } else {
            model.setLogo(typeConverterImageObjectConverter.getModelValue(null));
        }
        model.setAlternateName(cursor.getStringOrDefault("alternateName"));

        // Each converted column repeats the index-and-NULL check, so one missing nested column
        // does not stop the others from loading.
        int indexPotentialAction = cursor.getColumnIndex("potentialAction");
        if (indexPotentialAction != -1 && !cursor.isNull(indexPotentialAction)) {
            model.setPotentialAction(typeConverterPotentialActionConverter.getModelValue(cursor.getString(indexPotentialAction)));
        } else {
            model.setPotentialAction(typeConverterPotentialActionConverter.getModelValue(null));
        }

        int indexServerLocation = cursor.getColumnIndex("serverLocation");
        if (indexServerLocation != -1 && !cursor.isNull(indexServerLocation)) {
            model.setServerLocation(typeConverterServerLocationConverter.getModelValue(cursor.getString(indexServerLocation)));
        } else {
            model.setServerLocation(typeConverterServerLocationConverter.getModelValue(null));
        }

        int indexProvider = cursor.getColumnIndex("provider");
        if (indexProvider != -1 && !cursor.isNull(indexProvider)) {
            model.setProvider(typeConverterProviderConverter.getModelValue(cursor.getString(indexProvider)));
        } else {
            model.setProvider(typeConverterProviderConverter.getModelValue(null));
        }
        model.setServiceType(cursor.getStringOrDefault("serviceType"));

        int indexMeta = cursor.getColumnIndex("meta");
        if (indexMeta != -1 && !cursor.isNull(indexMeta)) {
            model.setMeta(typeConverterMetaConverter.getModelValue(cursor.getString(indexMeta)));
        } else {
            model.setMeta(typeConverterMetaConverter.getModelValue(null));
        }
        model.setIntent(cursor.getStringOrDefault("intent"));
        model.setCategory(cursor.getStringOrDefault("category"));

        int indexAttributes = cursor.getColumnIndex("attributes");
        if (indexAttributes != -1 && !cursor.isNull(indexAttributes)) {
            model.setAttributes(typeConverterAttributesConverter.getModelValue(cursor.getString(indexAttributes)));
        } else {
            model.setAttributes(typeConverterAttributesConverter.getModelValue(null));
        }

        int indexAdditionalProperties = cursor.getColumnIndex("additionalProperties");
        if (indexAdditionalProperties != -1 && !cursor.isNull(indexAdditionalProperties)) {
            model.setAdditionalProperties(typeConverterAdditionalPropertyConverter.getModelValue(cursor.getString(indexAdditionalProperties)));
        } else {
            model.setAdditionalProperties(typeConverterAdditionalPropertyConverter.getModelValue(null));
        }
        // Missing or NULL ids load as 0, the same value a zero id is stored as, so the two cases
        // cannot be told apart after loading.
        model.setIntenticonId(cursor.getIntOrDefault("intenticonId"));
        model.setCategoryId(cursor.getIntOrDefault("categoryId"));
        model.setLocationName(cursor.getStringOrDefault("locationName"));
        model.setKeyword(cursor.getStringOrDefault("keyword"));
        model.setValidTill(cursor.getLongOrDefault("validTill"));

        // A missing or NULL flag loads as false rather than keeping the model's previous value.
        int indexIsDismissed = cursor.getColumnIndex("isDismissed");
        if (indexIsDismissed != -1 && !cursor.isNull(indexIsDismissed)) {
            model.setDismissed(cursor.getBoolean(indexIsDismissed));
        } else {
            model.setDismissed(false);
        }

        int indexIsViewed = cursor.getColumnIndex("isViewed");
        if (indexIsViewed != -1 && !cursor.isNull(indexIsViewed)) {
            model.setViewed(cursor.getBoolean(indexIsViewed));
        } else {
            model.setViewed(false);
        }

        // video goes through SubjectOfConverter, separate from the plain videourl column read
        // earlier.
        int indexVideo = cursor.getColumnIndex("video");
        if (indexVideo != -1 && !cursor.isNull(indexVideo)) {
            model.setVideo(typeConverterSubjectOfConverter.getModelValue(cursor.getString(indexVideo)));
        } else {
            model.setVideo(typeConverterSubjectOfConverter.getModelValue(null));
        }
        // The last three columns are read by name like the other plain columns, so a projection
        // without them leaves source and telephone null and priority 0.
        model.setSource(cursor.getStringOrDefault("source"));
        model.setPriority(cursor.getIntOrDefault("priority"));
        model.setTelephone(cursor.getStringOrDefault("telephone"));
    }

    /**
     * Each call returns a fresh ModelSaver, so no state carries over from a previous call.
     */
    @Override
    public final ModelSaver createSingleModelSaver() {
        // Saves one model per call through a ModelSaver.
        return new ModelSaver();
    }

}
