/*
 * Describes the ApiData entity to ObjectBox: its names, its numeric id, its two properties, and
 * the objects that build cursors and read ids. The static fields are built once in declaration
 * order, so __INSTANCE exists before the Property fields that refer to it. The interface getters
 * only return those fields. MyObjectBox.builder registers __INSTANCE, and its model must use the
 * same entity id and property ids.
 */
package speedy.funnystickers.database;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ApiData", in the form ObjectBox's generator writes them.
 */
public final class ApiData_ implements EntityInfo<ApiData> {

    public static final String __ENTITY_NAME = "ApiData";

    public static final int __ENTITY_ID = 1;

    public static final Class<ApiData> __ENTITY_CLASS = ApiData.class;

    public static final String __DB_NAME = "ApiData";

    /**
     * Cursors for ApiData come from ApiDataCursor.Factory, which is what getCursorFactory hands
     * out.
     */
    public static final CursorFactory<ApiData> __CURSOR_FACTORY = new ApiDataCursor.Factory();

    public static final ApiDataIdGetter __ID_GETTER = new ApiDataIdGetter();

    /**
     * This is declared before id and jsonData because static fields initialise in order. Moved
     * below them, the Property constructors would receive null.
     */
    public static final ApiData_ __INSTANCE = new ApiData_();

    /**
     * This is ordinal 0 with property id 1, and the true marks it as the id property. The id 1
     * matches the one MyObjectBox gives its "id" property.
     */
    public static final Property<ApiData> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * This is ordinal 1 with property id 2, matching the "jsonData" property in MyObjectBox's
     * model.
     */
    public static final Property<ApiData> jsonData =
            new Property<>(__INSTANCE, 1, 2, String.class, "jsonData");

    @SuppressWarnings("unchecked")
    public static final Property<ApiData>[] __ALL_PROPERTIES = new Property[]{
            id,
            jsonData
    };

    public static final Property<ApiData> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<ApiData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<ApiData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ApiData> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ApiData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ApiData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id field directly, so ApiData must keep id as a long field this package can reach.
     */
    public static final class ApiDataIdGetter implements IdGetter<ApiData> {
        @Override
        public long getId(ApiData object) {
            return object.id;
        }
    }
}
