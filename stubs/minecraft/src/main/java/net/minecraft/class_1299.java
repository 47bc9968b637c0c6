// Stand-in for Minecraft's class_1299 (EntityType): only what this project calls.
package net.minecraft;

/**
 * A kind of entity: its factory, spawn group and dimensions. The vanilla types the project uses
 * register themselves under minecraft:<name> when this class loads.
 */
public class class_1299<T extends class_1297> implements class_5575<class_1297, T> {
    /** ZOMBIE */
    public static final class_1299<class_1642> field_6051 = register("zombie", class_1642::new, class_1311.field_6302, 0.6F, 1.95F);
    /** SPIDER */
    public static final class_1299<class_1628> field_6079 = register("spider", class_1628::new, class_1311.field_6302, 1.4F, 0.9F);
    /** SKELETON */
    public static final class_1299<class_1613> field_6137 = register("skeleton", class_1613::new, class_1311.field_6302, 0.6F, 1.99F);
    /** COW */
    public static final class_1299<class_1430> field_6085 = register("cow", class_1430::new, class_1311.field_6294, 0.9F, 1.4F);
    /** PIG */
    public static final class_1299<class_1452> field_6093 = register("pig", class_1452::new, class_1311.field_6294, 0.9F, 0.9F);
    /** CHICKEN */
    public static final class_1299<class_1428> field_6132 = register("chicken", class_1428::new, class_1311.field_6294, 0.4F, 0.7F);
    /** CAT */
    public static final class_1299<class_1451> field_16281 = register("cat", class_1451::new, class_1311.field_6294, 0.6F, 0.7F);
    /** WOLF */
    public static final class_1299<class_1493> field_6055 = register("wolf", class_1493::new, class_1311.field_6294, 0.6F, 0.85F);
    /** IRON_GOLEM */
    public static final class_1299<class_1439> field_6147 = register("iron_golem", class_1439::new, class_1311.field_17715, 1.4F, 2.7F);
    /** ITEM */
    public static final class_1299<class_1542> field_6052 = register("item", class_1542::new, class_1311.field_17715, 0.25F, 0.25F);
    /** EXPERIENCE_ORB */
    public static final class_1299<class_1303> field_6044 = register("experience_orb", class_1303::new, class_1311.field_17715, 0.5F, 0.5F);
    /** PLAYER: players are made by the server, not by this type */
    public static final class_1299<class_1657> field_6097 = register("player", null, class_1311.field_17715, 0.6F, 1.8F);

    private final class_4049<T> factory;
    private final class_1311 spawnGroup;
    private final class_4048 dimensions;
    private final int maxTrackDistance;

    /** The tick interval of tracking updates only matters to a network, which the stand-in does not have. */
    public class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions, int maxTrackDistance, int trackTickInterval) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
        this.maxTrackDistance = maxTrackDistance;
    }

    private static <T extends class_1297> class_1299<T> register(String name, class_4049<T> factory, class_1311 group, float width, float height) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960("minecraft", name),
                new class_1299<>(factory, group, class_4048.method_18385(width, height), 8, 3));
    }

    /** create(world): a new entity of this type, not yet added to the world; null for a type without a factory */
    public T method_5883(class_1937 world) { return factory == null ? null : factory.create(this, world); }

    /** downcast: the entity when it is of this type, else null */
    @SuppressWarnings("unchecked")
    @Override public T method_31796(class_1297 entity) { return entity.method_5864() == this ? (T) entity : null; }

    /** getBaseClass */
    @Override public Class<? extends class_1297> method_31794() { return class_1297.class; }

    /** getDimensions */
    public class_4048 method_18386() { return dimensions; }

    /** getMaxTrackDistance: in chunks; players within it see the entity */
    public int method_18387() { return maxTrackDistance; }

    /** getTranslationKey: entity.<namespace>.<path> */
    public String method_5882() {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return id == null ? "entity.unregistered" : "entity." + id.method_12836() + "." + id.method_12832();
    }

    /** getName */
    public class_2561 method_5897() { return class_2561.method_43471(method_5882()); }

    @Override public String toString() { return method_5882(); }

    /** EntityFactory: makes an entity of a type in a world. */
    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
