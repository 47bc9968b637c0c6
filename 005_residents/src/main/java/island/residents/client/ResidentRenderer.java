/*
 * Renders residents with a biped model chosen by role: one model is built per entry in
 * ResidentsClient.LAYERS, and roles without an entry fall back to the forest model and texture.
 * Labels are hidden while ResidentScreen.previewing is set.
 */
package island.residents.client;

import island.residents.ResidentEntity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5601;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_927;

public final class ResidentRenderer extends class_927<ResidentEntity, class_572<ResidentEntity>> {
    private final Map<String, class_572<ResidentEntity>> models = new LinkedHashMap<>();
    public ResidentRenderer(class_5617.class_5618 context) {
        super(context, new class_572<>(context.method_32167(ResidentsClient.LAYERS.get("forest"))), .35f);
        for (Map.Entry<String, class_5601> entry : ResidentsClient.LAYERS.entrySet())
            models.put(entry.getKey(), new class_572<>(context.method_32167(entry.getValue())));
    }
    /**
     * A role with no layer entry, say "x", resolves to textures/entity/forest.png, while a role
     * with an entry uses its own name as the texture file.
     */
    @Override public class_2960 method_3931(ResidentEntity e) { return new class_2960("echoes_residents", "textures/entity/"+(models.containsKey(e.role()) ? e.role() : "forest")+".png"); }
    @Override protected boolean method_4071(ResidentEntity e) { return !ResidentScreen.previewing && super.method_4071(e); }
    @Override public void method_4072(ResidentEntity e, float yaw, float tick, class_4587 matrices, class_4597 providers, int light) {
        // The shared model field is swapped before every render, so each resident draws with its
        // role's model; LAYERS must contain forest for the fallback to be non-null.
        field_4737 = models.getOrDefault(e.role(), models.get("forest"));
        super.method_4072(e, yaw, tick, matrices, providers, light);
    }
}
