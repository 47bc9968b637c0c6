// Stand-in for Minecraft's class_167 (AdvancementProgress): which criteria of one advancement a player has.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public class class_167 {
    private final class_161 advancement;
    private final Set<String> obtained = new LinkedHashSet<>();

    public class_167(class_161 advancement) { this.advancement = advancement; }

    /** isDone: every criterion obtained */
    public boolean method_740() { return !advancement.criteria().isEmpty() && obtained.containsAll(advancement.criteria()); }

    /** obtain: true when the criterion exists and was not obtained before */
    public boolean method_743(String criterion) { return advancement.criteria().contains(criterion) && obtained.add(criterion); }
}
