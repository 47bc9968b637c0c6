// Stand-in for Minecraft's class_1799 (ItemStack): item, count and NBT (damage, custom name, placement rules), and the calls into the item's hooks.
package net.minecraft;

import java.util.Objects;
import java.util.function.Consumer;

public final class class_1799 {
    /** EMPTY */
    public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);

    private final class_1792 item;
    private int count;
    private class_2487 nbt;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    /** getItem */
    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    /** isEmpty */
    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    /** isOf */
    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    /** getCount */
    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    /** setCount */
    public void method_7939(int count) {
        if (this != field_8037) this.count = count;
    }

    /** decrement */
    public void method_7934(int amount) {
        method_7939(count - amount);
    }

    /** increment */
    public void method_7933(int amount) {
        method_7939(count + amount);
    }

    /** getMaxCount */
    public int method_7914() {
        return method_7909().method_7882();
    }

    /** split: takes up to amount items off into a new stack */
    public class_1799 method_7971(int amount) {
        int n = Math.min(amount, method_7947());
        class_1799 out = method_7972();
        out.method_7939(n);
        method_7934(n);
        return out;
    }

    /** copy */
    public class_1799 method_7972() {
        if (method_7960()) return field_8037;
        class_1799 copy = new class_1799(item, count);
        if (nbt != null) copy.nbt = nbt.method_10553();
        return copy;
    }

    /** hasNbt */
    public boolean method_7985() {
        return !method_7960() && nbt != null && !nbt.method_33133();
    }

    /** getNbt */
    public class_2487 method_7969() {
        return nbt;
    }

    /** getOrCreateNbt */
    public class_2487 method_7948() {
        if (nbt == null) nbt = new class_2487();
        return nbt;
    }

    /** setNbt */
    public void method_7980(class_2487 nbt) {
        this.nbt = nbt;
    }

    /** fromNbt: {id, Count, tag}; an unknown id gives EMPTY */
    public static class_1799 method_7915(class_2487 nbt) {
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        if (id == null || !class_7923.field_41178.method_10250(id)) return field_8037;
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(id), nbt.method_10571("Count"));
        if (nbt.method_10573("tag", 10)) stack.nbt = nbt.method_10562("tag").method_10553();
        return stack;
    }

    /** writeNbt: {id, Count, tag} */
    public class_2487 method_7953(class_2487 out) {
        out.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(method_7909())));
        out.method_10567("Count", (byte) method_7947());
        if (nbt != null) out.method_10566("tag", nbt.method_10553());
        return out;
    }

    /** isDamageable */
    public boolean method_7963() {
        return !method_7960() && method_7909().method_7846() && (nbt == null || !nbt.method_10577("Unbreakable"));
    }

    /** getDamage */
    public int method_7919() {
        return nbt == null ? 0 : nbt.method_10550("Damage");
    }

    /** setDamage */
    public void method_7974(int damage) {
        method_7948().method_10569("Damage", Math.max(0, damage));
    }

    /** getMaxDamage */
    public int method_7936() {
        return method_7909().method_7841();
    }

    /**
     * damage: wears the stack by amount on the server unless the user is a creative player; when it
     * breaks, the callback runs and the stack loses one item.
     */
    public <T extends class_1309> void method_7956(int amount, T entity, Consumer<T> breakCallback) {
        if (entity.method_37908().field_9236 || !method_7963()) return;
        if (entity instanceof class_1657 player && player.method_31549().field_7477) return;
        if (amount <= 0) return;
        int damage = method_7919() + amount;
        method_7974(damage);
        if (damage >= method_7936()) {
            breakCallback.accept(entity);
            method_7934(1);
            method_7974(0);
        }
    }

    /** isFood */
    public boolean method_19267() {
        return method_7909().method_19263();
    }

    /** getName: the custom name if one is set, else the item's name */
    public class_2561 method_7964() {
        if (nbt != null && nbt.method_10573("display", 10)) {
            class_2487 display = nbt.method_10562("display");
            if (display.method_10573("Name", 8)) {
                class_2561 name = class_2561.class_2562.method_10877(display.method_10558("Name"));
                if (name != null) return name;
            }
        }
        return method_7909().method_7864(this);
    }

    /** setCustomName (null removes it) */
    public class_1799 method_7977(class_2561 name) {
        class_2487 display = method_7948().method_10562("display");
        if (name == null) display.method_10551("Name");
        else display.method_10582("Name", class_2561.class_2562.method_10867(name));
        method_7948().method_10566("display", display);
        return this;
    }

    /** use: hands the use to the item */
    public class_1271<class_1799> method_7913(class_1937 world, class_1657 user, class_1268 hand) {
        return method_7909().method_7836(world, user, hand);
    }

    /**
     * useOnBlock: a player who may not change the world (adventure) may still use the stack on the
     * blocks its CanPlaceOn list names; then the item's hook decides.
     */
    public class_1269 method_7981(class_1838 context) {
        class_1657 player = context.method_8036();
        if (player != null && !player.method_31549().field_7476) {
            class_2960 target = class_7923.field_41175.method_10221(context.method_8045().method_8320(context.method_8037()).method_26204());
            if (!method_7944(target)) return class_1269.field_5811;
        }
        return method_7909().method_7884(context);
    }

    /** canPlaceOn by block id, from the CanPlaceOn list */
    private boolean method_7944(class_2960 block) {
        if (nbt == null || !nbt.method_10573("CanPlaceOn", 9)) return false;
        class_2499 list = nbt.method_10554("CanPlaceOn", 8);
        for (int i = 0; i < list.size(); i++) {
            class_2960 id = class_2960.method_12829(list.method_10608(i));
            if (id != null && id.equals(block)) return true;
        }
        return false;
    }

    /** useOnEntity */
    public class_1269 method_7920(class_1657 user, class_1309 entity, class_1268 hand) {
        return method_7909().method_7847(this, user, entity, hand);
    }

    /** postHit: the item's hook after its holder hit a target */
    public void method_7979(class_1309 target, class_1657 attacker) {
        method_7909().method_7873(this, target, attacker);
    }

    /** finishUsing */
    public class_1799 method_7910(class_1937 world, class_1309 user) {
        return method_7909().method_7861(this, world, user);
    }

    /** getMaxUseTime */
    public int method_7935() {
        return method_7909().method_7881(this);
    }

    /** canCombine: same item and same NBT */
    public static boolean method_31577(class_1799 a, class_1799 b) {
        return a.method_31574(b.method_7909()) && (a.method_7960() && b.method_7960() || Objects.equals(a.nbt, b.nbt));
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
