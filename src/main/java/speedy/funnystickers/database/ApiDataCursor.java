/*
 * ObjectBox cursor that stores ApiData entities. put passes the entity's id and its jsonData
 * string, tagged with the property id taken from ApiData_, to collect313311. It then writes the
 * returned id back into the entity and returns it. Factory builds one of these cursors from a
 * transaction and a cursor handle.
 */
package speedy.funnystickers.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class ApiDataCursor extends Cursor<ApiData> {
    private static final ApiData_.ApiDataIdGetter ID_GETTER = ApiData_.__ID_GETTER;

    public final static int __ID_jsonData = ApiData_.jsonData.id;


    public ApiDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ApiData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(ApiData entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(ApiData entity) {
        String jsonData = entity.jsonData;
        // A null jsonData sends 0 as its property id in place of __ID_jsonData.
        int __id3 = jsonData != null ? __ID_jsonData : 0;

        long __assignedId;
        long __insertedId = collect313311(cursor, entity.id, 3, __id3, jsonData, 0, null, 0, null, 0, null, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        __assignedId = __insertedId;

        // Writing the id back means a new entity (id 0) carries its assigned id once put returns.
        entity.id = __assignedId;
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<ApiData> {
        @Override
        public Cursor<ApiData> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ApiDataCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
