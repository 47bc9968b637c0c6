// Stand-in for Minecraft's class_4565 (DataCommandStorage): NBT compounds stored under ids (the /data storage).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_4565 {
    private final Map<class_2960, class_2487> storage = new HashMap<>();

    /** get: a copy of what is stored, or an empty compound */
    public class_2487 method_22546(class_2960 id) {
        class_2487 stored = storage.get(id);
        return stored == null ? new class_2487() : stored.method_10553();
    }

    /** set: stores a copy (an empty compound clears the id) */
    public void method_22547(class_2960 id, class_2487 nbt) {
        if (nbt.method_33133()) storage.remove(id);
        else storage.put(id, nbt.method_10553());
    }
}
