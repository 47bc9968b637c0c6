/*
 * Loads the bundled task-blocks JSON once, when the class initializes, into a map from task key to
 * the block goals listed for that task, and answers lookups by key. Each entry's at triple becomes
 * a position centred on the block by adding 0.5 to every coordinate, and one goal object is shared
 * by all the tasks the entry names. A missing resource, more than 128 targets or any parse error
 * is logged, and whatever loaded before the failure is kept; a lookup for a task with no entry
 * returns an empty list.
 */
package com.selsaria.guide;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_243;

import org.slf4j.LoggerFactory;

/** Verified block targets per task, loaded from bundled data; never a guessed waypoint. */
public final class GuideTaskBlocks {
    /**
     * Built once on class load; the map and its lists are unmodifiable copies.
     */
    private static final Map<String,List<GuideCatalog.Goal>> TARGETS=load();
    private GuideTaskBlocks(){}

    private static Map<String,List<GuideCatalog.Goal>> load(){
        Map<String,List<GuideCatalog.Goal>> out=new LinkedHashMap<>();
        try(InputStream input=GuideTaskBlocks.class.getResourceAsStream("/assets/echoes_guide/data/task-blocks-r21.json")){
            if(input==null)throw new IOException("Missing verified block targets");
            JsonArray targets=JsonParser.parseReader(new InputStreamReader(input,StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("targets");
            // Caps the file at 128 entries; a larger file loads no targets at all, because this
            // check runs before the loop.
            if(targets.size()>128)throw new IOException("Target limit");
            for(var element:targets){
                JsonObject value=element.getAsJsonObject();
                JsonArray at=value.getAsJsonArray("at");
                // Example: at [-9,78,46] gives (−8.5, 78.5, 46.5), the barrel position that the
                // probe expects.
                class_243 position=new class_243(at.get(0).getAsInt()+0.5,at.get(1).getAsInt()+0.5,at.get(2).getAsInt()+0.5);
                GuideCatalog.Goal goal=new GuideCatalog.Goal(value.get("zh").getAsString(),value.get("en").getAsString(),
                        position,null,false,value.get("block").getAsString(),List.of(position),
                        value.has("role")?value.get("role").getAsString():"");
                // Entries are stored under the raw task string, while lookups go through
                // GuideCatalog.key, so an entry is found only when its task string equals that
                // key.
                for(var task:value.getAsJsonArray("tasks"))
                    out.computeIfAbsent(task.getAsString(),ignored->new ArrayList<>()).add(goal);
            }
        }catch(Exception exception){
            LoggerFactory.getLogger("echoes_guide").error("Verified block targets unavailable; no guessed block waypoints",exception);
        }
        // Each list is copied, so callers cannot change the shared goal lists.
        Map<String,List<GuideCatalog.Goal>> immutable=new HashMap<>();
        out.forEach((key,value)->immutable.put(key,List.copyOf(value)));
        return Map.copyOf(immutable);
    }

    public static List<GuideCatalog.Goal> forTask(String task){
        return TARGETS.getOrDefault(GuideCatalog.key(task),List.of());
    }
}
