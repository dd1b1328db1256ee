/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: DBFlow 4 is not
 * served by any registry. Only what the project's code calls is here.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;

/**
 * A column whose model value is stored through a TypeConverter; comparison values are converted
 * the same way before they are bound.
 *
 * @param <T> the type stored in the database
 * @param <V> the type of the model field
 */
public class TypeConvertedProperty<T, V> extends Property<V> {

    /** Gives the converter of a column, found through the table's adapter. */
    public interface TypeConverterGetter {
        TypeConverter getTypeConverter(Class<?> modelClass);
    }

    private final boolean convertToDB;
    private final TypeConverterGetter getter;

    public TypeConvertedProperty(Class<?> table, String columnName, boolean convertToDB,
                                 TypeConverterGetter getter) {
        super(table, columnName);
        this.convertToDB = convertToDB;
        this.getter = getter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object toDatabaseValue(Object value) {
        if (convertToDB && value != null) {
            return getter.getTypeConverter(getTable()).getDBValue(value);
        }
        return value;
    }
}
