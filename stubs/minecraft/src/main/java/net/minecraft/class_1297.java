// Stand-in for Minecraft's class_1297 (Entity): only what this project calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.MinecraftServer;

/**
 * Something in a world with a position, previous position, velocity, rotation, a box from its
 * type's dimensions, an age, a UUID, command tags, a custom name, tracked data, a vehicle and
 * passengers. Its tick (method_5773) runs baseTick (age, water state) and then the motion of the
 * entity; living entities put their AI and travel into that motion.
 */
public abstract class class_1297 {
    private static final AtomicInteger CURRENT_ID = new AtomicInteger();
    /** NBT type of numbers in an NbtList, for the "Pos"/"Motion"/"Rotation" lists. */
    private static final byte DOUBLE = 6, FLOAT = 5;

    private final class_1299<?> type;
    private class_1937 world;
    private final int id = CURRENT_ID.incrementAndGet();
    private UUID uuid;
    private class_243 pos = class_243.field_1353;
    private class_243 velocity = class_243.field_1353;
    private float yaw;
    private float pitch;
    private class_238 boundingBox;
    private class_4048 dimensions;
    private boolean onGround;
    private boolean noGravity;
    private boolean sneaking;
    private boolean invisible;
    private boolean glowing;
    private boolean silent;
    private boolean touchingWater;
    private boolean submergedInWater;
    private int air;
    private float stepHeight;
    private class_2561 customName;
    private boolean customNameVisible;
    private class_5529 removalReason;
    private class_1297 vehicle;
    private final List<class_1297> passengers = new ArrayList<>();
    private final Set<String> commandTags = new LinkedHashSet<>();

    /** prevX, prevY, prevZ: the position at the start of the current tick */
    public double field_6014, field_6036, field_5969;
    /** prevYaw, prevPitch */
    public float field_5982, field_6004;
    /** age in ticks */
    public int field_6012;
    /** velocityModified: set when velocity was changed from outside and must be sent to clients */
    public boolean field_6037;
    /** timeUntilRegen: invulnerability ticks after being hurt */
    public int field_6008;
    protected final class_5819 field_5974 = class_5819.method_43047();
    protected final class_2945 field_6011;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.dimensions = type.method_18386();
        this.uuid = UUID.randomUUID();
        this.boundingBox = dimensions.method_30231(pos);
        this.field_6011 = new class_2945(this);
        this.air = method_5748();
        method_5693();
    }

    // ---- data tracker and NBT hooks ----

    /** initDataTracker: subclasses start tracking their values here */
    protected abstract void method_5693();

    /** readCustomDataFromNbt */
    protected abstract void method_5749(class_2487 nbt);

    /** writeCustomDataToNbt */
    protected abstract void method_5652(class_2487 nbt);

    /** getDataTracker */
    public class_2945 method_5841() { return field_6011; }

    // ---- identity ----

    /** getType */
    public class_1299<?> method_5864() { return type; }

    /** getWorld */
    public class_1937 method_37908() { return world; }

    /** setWorld */
    public void method_51502(class_1937 world) { this.world = world; }

    /** getServer */
    public MinecraftServer method_5682() { return world == null ? null : world.method_8503(); }

    /** getId: a number unique in this run */
    public int method_5628() { return id; }

    /** getUuid */
    public UUID method_5667() { return uuid; }

    /** setUuid */
    public void method_5826(UUID uuid) { this.uuid = uuid; }

    /** getUuidAsString */
    public String method_5845() { return uuid.toString(); }

    /** getEntityName: the UUID for anything but a player */
    public String method_5820() { return method_5845(); }

    /** getName: the custom name, else the type's name */
    public class_2561 method_5477() { return customName != null ? customName : type.method_5897(); }

    /** getDisplayName */
    public class_2561 method_5476() { return method_5477(); }

    /** hasCustomName */
    public boolean method_16914() { return customName != null; }

    /** setCustomName */
    public void method_5665(class_2561 name) { this.customName = name; }

    /** setCustomNameVisible */
    public void method_5880(boolean visible) { this.customNameVisible = visible; }

    // ---- command tags ----

    /** getCommandTags: the live set */
    public Set<String> method_5752() { return commandTags; }

    /** addCommandTag: false when present already or when 1024 tags are held */
    public boolean method_5780(String tag) { return commandTags.size() < 1024 && commandTags.add(tag); }

    // ---- position, box, rotation ----

    /** getPos */
    public final class_243 method_19538() { return pos; }

    /** getX */
    public final double method_23317() { return pos.field_1352; }

    /** getY */
    public final double method_23318() { return pos.field_1351; }

    /** getZ */
    public final double method_23321() { return pos.field_1350; }

    /** getBodyY(heightScale) */
    public double method_23323(double heightScale) { return pos.field_1351 + method_17682() * heightScale; }

    /** getEyeY */
    public final double method_23320() { return pos.field_1351 + method_5751(); }

    /** getEyePos */
    public final class_243 method_33571() { return new class_243(pos.field_1352, method_23320(), pos.field_1350); }

    /** getStandingEyeHeight */
    public float method_5751() { return method_17682() * 0.85F; }

    /** getBlockPos */
    public class_2338 method_24515() { return class_2338.method_49637(pos.field_1352, pos.field_1351, pos.field_1350); }

    /** getBlockX */
    public int method_31477() { return class_3532.method_15357(pos.field_1352); }

    /** getBlockY */
    public int method_31478() { return class_3532.method_15357(pos.field_1351); }

    /** getBlockZ */
    public int method_31479() { return class_3532.method_15357(pos.field_1350); }

    /** getBoundingBox */
    public final class_238 method_5829() { return boundingBox; }

    /** getHeight */
    public float method_17682() { return dimensions.field_18068; }

    /** getWidth */
    public float method_17681() { return dimensions.field_18067; }

    /** setPosition(x, y, z): moves the entity and its box */
    public void method_5814(double x, double y, double z) {
        this.pos = new class_243(x, y, z);
        this.boundingBox = dimensions.method_30231(pos);
    }

    /** setPosition(vec) */
    public final void method_33574(class_243 vec) { method_5814(vec.field_1352, vec.field_1351, vec.field_1350); }

    /** refreshPositionAndAngles: position, rotation, and the previous values all set at once */
    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        field_6014 = x; field_6036 = y; field_5969 = z;
        method_36456(yaw);
        method_36457(pitch);
        field_5982 = this.yaw; field_6004 = this.pitch;
    }

    /** getYaw */
    public float method_36454() { return yaw; }

    /** setYaw */
    public void method_36456(float yaw) { if (Float.isFinite(yaw)) this.yaw = yaw; }

    /** getPitch */
    public float method_36455() { return pitch; }

    /** setPitch: clamped to -90..90 */
    public void method_36457(float pitch) { if (Float.isFinite(pitch)) this.pitch = Math.max(-90.0F, Math.min(90.0F, pitch)); }

    /** setBodyYaw: entities without a body turn as a whole */
    public void method_5636(float bodyYaw) { }

    /** getHorizontalFacing */
    public class_2350 method_5735() { return class_2350.method_10150(yaw); }

    /** getRotationVec(tickDelta): the unit look vector from pitch and yaw */
    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(pitch), y = Math.toRadians(-yaw);
        return new class_243(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    // ---- distances ----

    /** squaredDistanceTo(entity) */
    public double method_5858(class_1297 other) { return method_5649(other.method_23317(), other.method_23318(), other.method_23321()); }

    /** squaredDistanceTo(vec) */
    public double method_5707(class_243 vec) { return method_5649(vec.field_1352, vec.field_1351, vec.field_1350); }

    /** squaredDistanceTo(x, y, z) */
    public double method_5649(double x, double y, double z) {
        double dx = pos.field_1352 - x, dy = pos.field_1351 - y, dz = pos.field_1350 - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** distanceTo(entity) */
    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }

    // ---- velocity ----

    /** getVelocity */
    public class_243 method_18798() { return velocity; }

    /** setVelocity(vec) */
    public void method_18799(class_243 velocity) { this.velocity = velocity; }

    /** setVelocity(x, y, z) */
    public void method_18800(double x, double y, double z) { method_18799(new class_243(x, y, z)); }

    /** addVelocity(x, y, z) */
    public void method_5762(double x, double y, double z) {
        method_18799(velocity.method_1031(x, y, z));
        field_6037 = true;
    }

    /** isOnGround */
    public boolean method_24828() { return onGround; }

    /** hasNoGravity */
    public boolean method_5740() { return noGravity; }

    /** setNoGravity */
    public void method_5875(boolean noGravity) { this.noGravity = noGravity; }

    /** getStepHeight */
    public float method_49476() { return stepHeight; }

    /** setStepHeight */
    public void method_49477(float stepHeight) { this.stepHeight = stepHeight; }

    /**
     * Moves by (dx, dy, dz) against the world's block collisions, one axis at a time (y, then x,
     * then z); on a blocked axis the entity goes as far as it can (found by halving) and that
     * velocity component stops. A blocked horizontal step may climb up to the step height.
     */
    protected void moveBy(double dx, double dy, double dz) {
        if (world == null) { method_5814(pos.field_1352 + dx, pos.field_1351 + dy, pos.field_1350 + dz); return; }
        class_238 box = boundingBox;
        double my = clip(box, 0, dy, 0);
        box = offset(box, 0, my, 0);
        double mx = clip(box, dx, 0, 0);
        double mz;
        class_238 afterX = offset(box, mx, 0, 0);
        mz = clip(afterX, 0, 0, dz);
        if ((mx != dx || mz != dz) && (onGround || my != dy && dy < 0) && stepHeight > 0) {
            class_238 up = offset(box, 0, stepHeight, 0);
            if (!collides(up)) {
                double sx = clip(up, dx, 0, 0);
                double sz = clip(offset(up, sx, 0, 0), 0, 0, dz);
                if (sx * sx + sz * sz > mx * mx + mz * mz) {
                    class_238 stepped = offset(up, sx, 0, sz);
                    double down = clip(stepped, 0, -stepHeight, 0);
                    mx = sx; mz = sz; my += stepHeight + down;
                }
            }
        }
        boolean blockedY = my != dy;
        onGround = blockedY && dy < 0;
        method_5814(pos.field_1352 + mx, pos.field_1351 + my, pos.field_1350 + mz);
        velocity = new class_243(mx != dx ? 0 : velocity.field_1352, blockedY ? 0 : velocity.field_1351, mz != dz ? 0 : velocity.field_1350);
    }

    private double clip(class_238 box, double dx, double dy, double dz) {
        double amount = dx + dy + dz;
        if (amount == 0 || !collides(offset(box, dx, dy, dz))) return amount;
        double lo = 0, hi = 1;
        for (int i = 0; i < 20; i++) {
            double mid = (lo + hi) / 2;
            if (collides(offset(box, dx * mid, dy * mid, dz * mid))) hi = mid; else lo = mid;
        }
        return amount * lo;
    }

    private static class_238 offset(class_238 b, double dx, double dy, double dz) {
        return new class_238(b.field_1323 + dx, b.field_1322 + dy, b.field_1321 + dz, b.field_1320 + dx, b.field_1325 + dy, b.field_1324 + dz);
    }

    private boolean collides(class_238 box) { return world.method_20812(this, box).iterator().hasNext(); }

    /** The motion of a plain entity each tick: gravity, then the move, then drag. Living entities replace it. */
    void tickMotion() {
        if (!noGravity) velocity = velocity.method_1031(0, -0.04, 0);
        if (velocity.method_1027() > 0) moveBy(velocity.field_1352, velocity.field_1351, velocity.field_1350);
        double drag = onGround ? 0.98 * 0.6 : 0.98;
        velocity = new class_243(velocity.field_1352 * drag, velocity.field_1351 * 0.98, velocity.field_1350 * drag);
    }

    // ---- ticking ----

    /** tick: baseTick, then this entity's motion, then its contact with the blocks it is in */
    public void method_5773() {
        method_5670();
        tickMotion();
        checkBlockCollision();
    }

    /** Each block the box overlaps gets its onEntityCollision (method_9548) called, as the game's move does. */
    private void checkBlockCollision() {
        if (world == null || method_31481()) return;
        class_238 b = boundingBox;
        int x0 = class_3532.method_15357(b.field_1323 + 1.0E-7), x1 = class_3532.method_15357(b.field_1320 - 1.0E-7);
        int y0 = class_3532.method_15357(b.field_1322 + 1.0E-7), y1 = class_3532.method_15357(b.field_1325 - 1.0E-7);
        int z0 = class_3532.method_15357(b.field_1321 + 1.0E-7), z1 = class_3532.method_15357(b.field_1324 - 1.0E-7);
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++) {
            class_2338 at = new class_2338(x, y, z);
            if (!world.method_22340(at)) continue;
            class_2680 state = world.method_8320(at);
            state.method_26204().method_9548(state, world, at, this);
            if (method_31481()) return;
        }
    }

    /** baseTick: remembers the previous position, updates the water state and counts the age */
    public void method_5670() {
        field_6014 = pos.field_1352; field_6036 = pos.field_1351; field_5969 = pos.field_1350;
        field_5982 = yaw; field_6004 = pitch;
        if (vehicle != null && vehicle.method_31481()) method_5848();
        if (field_6008 > 0) field_6008--;
        updateWaterState();
        field_6012++;
    }

    private void updateWaterState() {
        if (world == null) return;
        touchingWater = false;
        class_238 b = boundingBox;
        for (int x = class_3532.method_15357(b.field_1323); x <= class_3532.method_15357(b.field_1320 - 1.0E-7) && !touchingWater; x++)
            for (int y = class_3532.method_15357(b.field_1322); y <= class_3532.method_15357(b.field_1325 - 1.0E-7) && !touchingWater; y++)
                for (int z = class_3532.method_15357(b.field_1321); z <= class_3532.method_15357(b.field_1324 - 1.0E-7) && !touchingWater; z++)
                    touchingWater = isWater(new class_2338(x, y, z));
        submergedInWater = isWater(class_2338.method_49637(pos.field_1352, method_23320(), pos.field_1350));
    }

    private boolean isWater(class_2338 at) {
        return world.method_22340(at) && world.method_8316(at).method_15772() == class_3612.field_15910;
    }

    /** isTouchingWater */
    public boolean method_5799() { return touchingWater; }

    /** isSubmergedInWater: the eyes are in water */
    public boolean method_5869() { return submergedInWater; }

    // ---- air ----

    /** getAir */
    public int method_5669() { return air; }

    /** setAir */
    public void method_5855(int air) { this.air = air; }

    /** getMaxAir */
    public int method_5748() { return 300; }

    // ---- flags ----

    /** isSneaking */
    public boolean method_5715() { return sneaking; }

    /** setSneaking */
    public void method_5660(boolean sneaking) { this.sneaking = sneaking; }

    /** isInvisible */
    public boolean method_5767() { return invisible; }

    /** isGlowing */
    public boolean method_5851() { return glowing; }

    /** getTeamColorValue: the outline colour; white, as the stand-in scoreboard keeps no teams */
    public int method_22861() { return 0xFFFFFF; }

    /** isTeammate: entities share no scoreboard team in the stand-in world */
    public boolean method_5722(class_1297 other) { return false; }

    // ---- life ----

    /** isAlive */
    public boolean method_5805() { return !method_31481(); }

    /** isRemoved */
    public final boolean method_31481() { return removalReason != null; }

    /** getRemovalReason */
    public class_5529 method_35049() { return removalReason; }

    /** remove(reason): marks the entity removed; the world drops it and onRemoved runs */
    public void method_5650(class_5529 reason) {
        if (removalReason != null) return;
        removalReason = reason;
        if (reason.method_31486()) {
            for (class_1297 passenger : List.copyOf(passengers)) passenger.method_5848();
            method_5848();
        }
        method_36209();
    }

    /** discard */
    public void method_31472() { method_5650(class_5529.field_26999); }

    /** onRemoved: a hook for subclasses */
    public void method_36209() { }

    /** damage: plain entities are not hurt */
    public boolean method_5643(class_1282 source, float amount) { return false; }

    /** getDamageSources */
    public class_8109 method_48923() { return world.method_48963(); }

    /** interact(player, hand) */
    public class_1269 method_5688(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    /** onStartedTrackingBy(player): a player's client starts seeing this entity */
    public void method_5837(class_3222 player) { }

    /** onStoppedTrackingBy(player) */
    public void method_5742(class_3222 player) { }

    /** onKilledOther(world, killed): a hook for subclasses; true if it did anything */
    public boolean method_5874(class_3218 world, class_1309 killed) { return false; }

    // ---- sound and drops ----

    /** playSound: handed to the world (which has no sound engine) unless silent */
    public void method_5783(class_3414 sound, float volume, float pitch) {
        if (!silent && world != null) world.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, sound, method_5634(), volume, pitch);
    }

    /** getSoundCategory */
    public class_3419 method_5634() { return class_3419.field_15254; }

    /** dropStack: spawns the stack as an item entity at this entity; null for an empty stack */
    public class_1542 method_5775(class_1799 stack) { return method_5699(stack, 0.0F); }

    /** dropStack(stack, yOffset) */
    public class_1542 method_5699(class_1799 stack, float yOffset) {
        if (stack.method_7960() || world.field_9236) return null;
        class_1542 item = new class_1542(world, pos.field_1352, pos.field_1351 + yOffset, pos.field_1350, stack);
        item.method_6988();
        world.method_8649(item);
        return item;
    }

    // ---- vehicles ----

    /** getVehicle */
    public class_1297 method_5854() { return vehicle; }

    /** hasVehicle */
    public boolean method_5765() { return vehicle != null; }

    /** getPassengerList */
    public List<class_1297> method_5685() { return Collections.unmodifiableList(passengers); }

    /** getRootVehicle */
    public class_1297 method_5668() {
        class_1297 root = this;
        while (root.vehicle != null) root = root.vehicle;
        return root;
    }

    /** tickRiding: a passenger ticks in place and then sits where its vehicle is */
    public void method_5842() {
        method_18800(0, 0, 0);
        method_5773();
        if (vehicle != null) method_33574(vehicle.method_19538());
    }

    /** Ticks the passengers after their vehicle ticked, as the world does for riders. */
    public void tickPassengers() {
        for (class_1297 passenger : List.copyOf(passengers)) {
            if (passenger.method_31481() || passenger.vehicle != this) continue;
            passenger.method_5842();
            passenger.tickPassengers();
        }
    }

    /** startRiding(entity) */
    public boolean method_5804(class_1297 entity) {
        if (entity == this || entity == null || vehicle == entity) return false;
        for (class_1297 v = entity; v != null; v = v.vehicle) if (v == this) return false;
        method_5848();
        vehicle = entity;
        entity.passengers.add(this);
        method_33574(entity.method_19538());
        return true;
    }

    /** stopRiding */
    public void method_5848() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    // ---- NBT ----

    /** writeNbt: position, motion, rotation, air, flags, UUID, tags, custom name, then the subclass data */
    public class_2487 method_5647(class_2487 nbt) {
        nbt.method_10566("Pos", list(DOUBLE, pos.field_1352, pos.field_1351, pos.field_1350));
        nbt.method_10566("Motion", list(DOUBLE, velocity.field_1352, velocity.field_1351, velocity.field_1350));
        nbt.method_10566("Rotation", list(FLOAT, yaw, pitch));
        nbt.method_10569("Air", air);
        nbt.method_10556("OnGround", onGround);
        nbt.method_25927("UUID", uuid);
        if (customName != null) nbt.method_10582("CustomName", customName.getString());
        if (customNameVisible) nbt.method_10556("CustomNameVisible", true);
        if (silent) nbt.method_10556("Silent", true);
        if (noGravity) nbt.method_10556("NoGravity", true);
        if (glowing) nbt.method_10556("Glowing", true);
        if (!commandTags.isEmpty()) {
            class_2499 tags = new class_2499();
            for (String tag : commandTags) tags.add(class_2519.method_23256(tag));
            nbt.method_10566("Tags", tags);
        }
        method_5652(nbt);
        return nbt;
    }

    /** readNbt: the inverse of writeNbt */
    public void method_5651(class_2487 nbt) {
        class_2499 p = nbt.method_10554("Pos", DOUBLE), m = nbt.method_10554("Motion", DOUBLE), r = nbt.method_10554("Rotation", FLOAT);
        if (p.size() == 3) method_5814(number(p, 0), number(p, 1), number(p, 2));
        field_6014 = pos.field_1352; field_6036 = pos.field_1351; field_5969 = pos.field_1350;
        if (m.size() == 3) {
            double mx = number(m, 0), my = number(m, 1), mz = number(m, 2);
            method_18800(Math.abs(mx) > 10 ? 0 : mx, Math.abs(my) > 10 ? 0 : my, Math.abs(mz) > 10 ? 0 : mz);
        }
        if (r.size() == 2) { method_36456((float) number(r, 0)); method_36457((float) number(r, 1)); field_5982 = yaw; field_6004 = pitch; }
        air = nbt.method_10550("Air");
        onGround = nbt.method_10577("OnGround");
        if (nbt.method_25928("UUID")) uuid = nbt.method_25926("UUID");
        customName = nbt.method_10573("CustomName", 8) ? class_2561.method_43470(nbt.method_10558("CustomName")) : null;
        customNameVisible = nbt.method_10577("CustomNameVisible");
        silent = nbt.method_10577("Silent");
        noGravity = nbt.method_10577("NoGravity");
        glowing = nbt.method_10577("Glowing");
        if (nbt.method_10573("Tags", 9)) {
            commandTags.clear();
            class_2499 tags = nbt.method_10554("Tags", 8);
            for (int i = 0; i < Math.min(tags.size(), 1024); i++) commandTags.add(tags.get(i).method_10714());
        }
        method_5749(nbt);
    }

    private static class_2499 list(byte numberType, double... values) {
        class_2499 list = new class_2499();
        for (double v : values) list.add(new class_2514(numberType, numberType == FLOAT ? (Number) (float) v : (Number) v));
        return list;
    }

    private static double number(class_2499 list, int index) { return ((class_2514) list.get(index)).value().doubleValue(); }

    @Override public String toString() {
        return getClass().getSimpleName() + "['" + method_5477().getString() + "'/" + id + ", x=" + pos.field_1352 + ", y=" + pos.field_1351 + ", z=" + pos.field_1350 + "]";
    }

    /** RemovalReason: whether the entity is gone for good (destroy) or only unloaded. */
    public enum class_5529 {
        field_26998(true),  // KILLED
        field_26999(true),  // DISCARDED
        field_27000(false), // UNLOADED_TO_CHUNK
        field_27001(false); // UNLOADED_WITH_PLAYER

        private final boolean destroy;

        class_5529(boolean destroy) { this.destroy = destroy; }

        /** shouldDestroy */
        public boolean method_31486() { return destroy; }
    }
}
