/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: DBFlow 4 is not
 * served by any registry. Only what the project's code calls is here.
 */
package com.raizlabs.android.dbflow.structure;

/**
 * Makes new model instances; the base of ModelAdapter.
 */
public abstract class InstanceAdapter<TModel> {

    public abstract TModel newInstance();
}
