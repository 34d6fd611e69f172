/*
 * Builds the BoxStoreBuilder for the app's database. getModel describes the single ApiData entity
 * as model bytes, and builder passes those bytes on together with ApiData_.__INSTANCE, which
 * supplies the Java-side names and cursors for the same entity.
 */
package speedy.funnystickers.database;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.ModelBuilder.EntityBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * Starting point for the BoxStore, in the form ObjectBox's generator writes it: one entity, ApiData.
 */
public class MyObjectBox {

    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(ApiData_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The model has no indexes or relations, so their last ids below are 0.
        modelBuilder.lastEntityId(1, 3765584088672150806L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        EntityBuilder entityBuilder = modelBuilder.entity("ApiData");
        // Entity id 1 and property ids 1 and 2 below must stay equal to ApiData_'s __ENTITY_ID and
        // Property ids. lastPropertyId names the highest of them, jsonData.
        entityBuilder.id(1, 3765584088672150806L).lastPropertyId(2, 9047706417109986099L);
        // With this flag, ApiData objects are created through a constructor without parameters, so
        // ApiData needs one.
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);

        entityBuilder.property("id", PropertyType.Long).id(1, 4311948995830444948L)
                .flags(PropertyFlags.ID);
        entityBuilder.property("jsonData", PropertyType.String).id(2, 9047706417109986099L);

        entityBuilder.entityDone();
        return modelBuilder.build();
    }
}
