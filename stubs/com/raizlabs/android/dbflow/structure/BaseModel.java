/*
 * Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), written for this project: DBFlow 4 is not
 * served by any registry. Only what the project's code calls is here.
 */
package com.raizlabs.android.dbflow.structure;

/**
 * Superclass of the project's table models. Rows are written through the model's ModelAdapter
 * (the generated *_Table class), found with FlowManager.getModelAdapter(model class).
 */
public class BaseModel {
}
