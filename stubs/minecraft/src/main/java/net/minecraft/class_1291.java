// Stand-in for Minecraft's class_1291 (StatusEffect): only what this project calls.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A kind of status effect: category, colour, the attribute modifiers it puts on an entity while
 * active (scaled by amplifier + 1), and the periodic work of regeneration and poison.
 */
public class class_1291 {
    private final class_4081 category;
    private final int color;
    private final Map<class_1320, class_1322> modifiers = new LinkedHashMap<>();

    public class_1291(class_4081 category, int color) {
        this.category = category;
        this.color = color;
    }

    /** addAttributeModifier(attribute, uuid, amount, operation): returns this for chaining */
    public class_1291 method_5566(class_1320 attribute, String uuid, double amount, class_1322.class_1323 operation) {
        modifiers.put(attribute, new class_1322(UUID.fromString(uuid), toString(), amount, operation));
        return this;
    }

    /** Registered id as text, or the class name before registration. */
    @Override public String toString() {
        class_2960 id = class_7923.field_41174.method_10221(this);
        return id == null ? getClass().getName() : id.toString();
    }

    /** applyUpdateEffect: regeneration heals 1, poison hurts 1 (never below 1 health) */
    public void method_5572(class_1309 entity, int amplifier) {
        if (this == class_1294.field_5924) {
            if (entity.method_6032() < entity.method_6063()) entity.method_6025(1.0F);
        } else if (this == class_1294.field_5899) {
            if (entity.method_6032() > 1.0F) entity.method_5643(entity.method_48923().method_48831(), 1.0F);
        }
    }

    /** canApplyUpdateEffect: regeneration every 50 ticks and poison every 25, halved per amplifier level */
    public boolean method_5552(int duration, int amplifier) {
        int interval;
        if (this == class_1294.field_5924) interval = 50 >> amplifier;
        else if (this == class_1294.field_5899) interval = 25 >> amplifier;
        else return false;
        return interval <= 0 || duration % interval == 0;
    }

    /** onApplied: puts this effect's modifiers on the entity's attributes */
    public void method_5555(class_1309 entity, int amplifier) {
        for (Map.Entry<class_1320, class_1322> e : modifiers.entrySet()) {
            class_1324 instance = entity.method_5996(e.getKey());
            if (instance == null) continue;
            class_1322 m = e.getValue();
            instance.method_6200(m.method_6189());
            instance.method_26837(new class_1322(m.method_6189(), m.method_6185() + " " + amplifier, m.method_6186() * (amplifier + 1), m.method_6182()));
        }
    }

    /** onRemoved: takes this effect's modifiers off again */
    public void method_5562(class_1309 entity, int amplifier) {
        for (Map.Entry<class_1320, class_1322> e : modifiers.entrySet()) {
            class_1324 instance = entity.method_5996(e.getKey());
            if (instance != null) instance.method_6200(e.getValue().method_6189());
        }
    }

    /** A fixed UUID for a stand-in effect's modifier, derived from its name. */
    static String uuid(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
