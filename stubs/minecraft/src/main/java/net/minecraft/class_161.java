// Stand-in for Minecraft's class_161 (Advancement): an id and the names of its criteria.
package net.minecraft;

import java.util.List;

public class class_161 {
    private final class_2960 id;
    private final List<String> criteria;

    public class_161(class_2960 id, List<String> criteria) {
        this.id = id;
        this.criteria = List.copyOf(criteria);
    }

    /** getId */
    public class_2960 method_688() { return id; }

    /** The names of the criteria; all of them make the advancement done. */
    public List<String> criteria() { return criteria; }

    @Override public String toString() { return "Advancement{" + id + "}"; }
}
