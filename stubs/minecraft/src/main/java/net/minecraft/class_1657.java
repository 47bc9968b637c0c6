// Stand-in for Minecraft's class_1657 (PlayerEntity): only what this project calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;

/**
 * A player: profile, inventory (whose selected slot is the main hand), abilities, item
 * cooldowns and hunger. Its tick runs the cooldowns and, on the server, touches the
 * entities around it (onPlayerCollision, so item entities are picked up).
 */
public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private final class_1656 abilities = new class_1656();
    private final class_1796 itemCooldownManager = new class_1796();
    private final class_1702 hungerManager = new class_1702();

    public class_1657(class_1937 world, class_2338 pos, float yaw, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
        method_5826(profile.getId());
        method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, yaw, 0.0F);
    }

    /** isSpectator */
    public abstract boolean method_7325();

    /** isCreative */
    public abstract boolean method_7337();

    /** getGameProfile */
    public GameProfile method_7334() { return profile; }

    /** getInventory */
    public class_1661 method_31548() { return inventory; }

    /** getAbilities */
    public class_1656 method_31549() { return abilities; }

    /** getItemCooldownManager */
    public class_1796 method_7357() { return itemCooldownManager; }

    /** getHungerManager */
    public class_1702 method_7344() { return hungerManager; }

    /** canConsume(ignoreHunger): hungry (or told to ignore hunger) and not invulnerable */
    public boolean method_7332(boolean ignoreHunger) {
        return !abilities.field_7480 && (ignoreHunger || hungerManager.method_7587());
    }

    /** canModifyBlocks */
    public boolean method_7294() { return abilities.field_7476; }

    /** shouldDamagePlayer: players are on no team, so they may always hurt each other */
    public boolean method_7256(class_1657 other) { return true; }

    /**
     * dropItem(stack, retainOwnership): throws the stack from the player's eyes along its look,
     * with a 40-tick pickup delay; null for an empty stack.
     */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960() || method_37908().field_9236) return null;
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23320() - 0.3, method_23321(), stack);
        item.method_6982(40);
        class_243 look = method_5828(1.0F);
        item.method_18800(look.field_1352 * 0.3, look.field_1351 * 0.3 + 0.1, look.field_1350 * 0.3);
        method_37908().method_8649(item);
        return item;
    }

    /** sendMessage(text, overlay): a plain player has nowhere to show it; the server player records it */
    public void method_7353(class_2561 message, boolean overlay) { }

    @Override public String method_5820() { return profile.getName(); }

    @Override public class_2561 method_5477() { return class_2561.method_43470(profile.getName()); }

    @Override public float method_5751() { return method_5715() ? 1.27F : 1.62F; }

    @Override public class_3419 method_5634() { return class_3419.field_15248; }

    // ---- hands through the inventory ----

    @Override public class_1799 method_6047() { return inventory.method_7391(); }

    @Override public class_1799 method_6079() { return inventory.offHand(); }

    @Override public void method_6122(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) inventory.method_5447(inventory.field_7545, stack);
        else inventory.setOffHand(stack);
    }

    /**
     * interact(entity, hand): the entity answers first (for mobs, interactMob); if it does not take
     * the action, the held stack is used on a living entity (useOnEntity).
     */
    public class_1269 method_7287(class_1297 entity, class_1268 hand) {
        if (method_7325()) return class_1269.field_5811;
        class_1269 result = entity.method_5688(this, hand);
        if (result.method_23665()) return result;
        class_1799 stack = method_5998(hand);
        if (!stack.method_7960() && entity instanceof class_1309 living) {
            class_1799 used = method_7337() ? stack.method_7972() : stack;
            class_1269 r = used.method_7920(this, living, hand);
            if (r.method_23665()) return r;
        }
        return class_1269.field_5811;
    }

    /**
     * attack(target): hits for the attack-damage attribute plus a held sword's or axe's damage; a hit
     * knocks a living target back and runs the held stack's postHit (method_7979).
     */
    public void method_7324(class_1297 target) {
        if (target == this || !target.method_5805()) return;
        float damage = (float) method_26825(class_5134.field_23721);
        class_1799 stack = method_6047();
        if (stack.method_7909() instanceof class_1829 sword) damage += sword.method_8020();
        if (stack.method_7909() instanceof class_1743 axe) damage += axe.method_26366();
        if (damage <= 0.0F || !target.method_5643(method_48923().method_48802(this), damage)) return;
        if (target instanceof class_1309 living) {
            class_1324 resist = living.method_5996(class_5134.field_23718);
            double strength = 0.4 * (1.0 - (resist == null ? 0.0 : resist.method_6194()));
            double yaw = Math.toRadians(method_36454());
            if (strength > 0) living.method_5762(-Math.sin(yaw) * strength, 0.1 * strength / 0.4, Math.cos(yaw) * strength);
            stack.method_7979(living, this);
        }
    }

    /** damage: invulnerable players (creative, spectator) take nothing */
    @Override public boolean method_5643(class_1282 source, float amount) {
        if (abilities.field_7480 && !source.method_49708(class_8111.field_42347)) return false;
        return super.method_5643(source, amount);
    }

    // ---- ticking ----

    @Override public void method_5773() {
        super.method_5773();
        itemCooldownManager.method_7903();
        if (!method_37908().field_9236 && !method_7325() && method_5805()) {
            for (class_1297 other : method_37908().method_8335(this, method_5829().method_1009(1.0, 0.5, 1.0))) {
                if (other instanceof class_1542 item) item.method_5694(this);
            }
        }
    }

    // ---- NBT ----

    @Override public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        nbt.method_10566("Inventory", inventory.method_7384(new class_2499()));
        nbt.method_10569("SelectedItemSlot", inventory.field_7545);
        hungerManager.method_7582(nbt);
    }

    @Override public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        inventory.method_7397(nbt.method_10554("Inventory", 10));
        inventory.field_7545 = Math.max(0, Math.min(8, nbt.method_10550("SelectedItemSlot")));
        hungerManager.method_7584(nbt);
    }
}
