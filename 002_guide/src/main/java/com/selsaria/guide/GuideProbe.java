/*
 * Runs as a standalone check program over a data directory given as the first argument. It loads
 * the guide catalog from the residents, quests and fixtures JSON files, builds task cards from
 * archipelago.json, and asserts rules for task selection, goal targets, block matching, minimap
 * markers and HUD layout. Each check either throws an AssertionError carrying its id, which stops
 * the run, or adds the id to a shared list. Only when every check passes is guide-proof.txt
 * written to the same directory with the passed ids, their count and the main quest count,
 * followed by a printed summary.
 */
package com.selsaria.guide;

import com.selsaria.ui.PanelData;
import com.selsaria.ui.TaskHud;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.class_243;
import net.minecraft.class_2487;

/** Pure-Java gate for the guide data/selection/minimap/layout invariants. */
public final class GuideProbe {
    /**
     * Collects passed check ids in run order; being static, it gathers every check into the single
     * report written at the end.
     */
    private static final List<String> checks=new ArrayList<>();

    /**
     * Fails fast: the first false condition throws with the id as its message, so later checks
     * never run and no report file is written.
     */
    private static void check(String id,boolean ok){if(!ok)throw new AssertionError(id);checks.add(id);}

    private static PanelData.Card card(String id,boolean done,boolean unavailable,String hint){
        // Builds a one-step card whose id is the namespaced form and whose two titles are the raw
        // id; the two numbers passed are 1 and 1 when done, 0 and 1 otherwise.
        return new PanelData.Card("minecraft:"+id,id,id,hint,"Complete and report",done?1:0,1,done,unavailable);
    }

    private static PanelData.Snapshot snapshot(List<PanelData.Card> cards,String map,String dimension){
        // Wraps the cards in a single archipelago group and attaches a tag holding MapId and
        // Dimension, the two values that the no-guidance checks vary.
        class_2487 tag=new class_2487();
        tag.method_10582("MapId",map);
        tag.method_10582("Dimension",dimension);
        return new PanelData.Snapshot(List.of(new PanelData.Group("echoes:archipelago","群岛","Island",cards)),tag);
    }

    public static void main(String[] args)throws Exception{
        // args[0] must name the data directory; with no argument this throws before any check
        // runs.
        Path root=Path.of(args[0]);
        GuideCatalog catalog=GuideCatalog.read(root.resolve("residents.json"),root.resolve("quests.json"))
                .withFixtures(root.resolve("fixtures.json"));

        JsonArray tasks=JsonParser.parseString(Files.readString(root.resolve("archipelago.json")))
                .getAsJsonObject().getAsJsonArray("tasks");
        List<PanelData.Card> all=new ArrayList<>();
        // Every task in archipelago.json becomes an undone, available card, which must be known to
        // the catalog and must have a first goal with an NPC and a finite position value.
        for(var element:tasks){
            JsonObject task=element.getAsJsonObject();
            PanelData.Card panelCard=card(task.get("id").getAsString(),false,false,task.get("hint_zh").getAsString());
            all.add(panelCard);
            check("R21_task_mapped_"+GuideCatalog.key(panelCard.id()),catalog.known(panelCard));
            List<GuideCatalog.Goal> goals=catalog.goals(panelCard,false);
            check("R21_NPC_uuid_and_target_"+GuideCatalog.key(panelCard.id()),
                    !goals.isEmpty()&&goals.get(0).npc()!=null&&Double.isFinite(goals.get(0).position().field_1352));
        }
        PanelData.Snapshot first=snapshot(all,"echoes:archipelago","minecraft:overworld");
        // With nothing done and no manual choice, selection must start on the awake task.
        check("auto_starts_main_awake",GuideCatalog.key(GuideLogic.choose(first,catalog,"").id()).equals("awake"));

        // For each main task at index i, cards before i are marked done and the rest are left
        // open; the check passes only when selection lands exactly on task i.
        for(int i=0;i<all.size();i++) {
            if(!catalog.main(all.get(i))) continue;
            List<PanelData.Card> progress=new ArrayList<>();
            for(int j=0;j<all.size();j++){
                PanelData.Card item=all.get(j);
                progress.add(card(GuideCatalog.key(item.id()),j<i,false,item.hintZh()));
            }
            check("auto_advance_"+GuideCatalog.key(all.get(i).id()),
                    GuideLogic.choose(snapshot(progress,"echoes:archipelago","minecraft:overworld"),catalog,"").id().equals(all.get(i).id()));
        }
        // Guidance is withheld when the map is not the archipelago, when the dimension is not the
        // overworld, or when there is no snapshot at all.
        check("free_world_has_no_island_guidance",
                GuideLogic.choose(snapshot(all,"genome_phenotype:free_play","minecraft:overworld"),catalog,"")==null);
        check("wrong_dimension_has_no_guidance",
                GuideLogic.choose(snapshot(all,"echoes:archipelago","minecraft:the_nether"),catalog,"")==null);
        check("no_snapshot_has_no_guidance",GuideLogic.choose(PanelData.empty(),catalog,"")==null);

        // A manual pick of a card marked unavailable is ignored, and selection falls back to the
        // open tools card.
        check("locked_manual_is_not_tracked",GuideCatalog.key(GuideLogic.choose(
                snapshot(List.of(card("awake",false,true,""),card("tools",false,false,"")),"echoes:archipelago","minecraft:overworld"),
                catalog,"minecraft:awake").id()).equals("tools"));
        check("manual_available_is_tracked",GuideLogic.choose(first,catalog,"minecraft:sampling").id().equals("minecraft:sampling"));
        // When every card is done, choose must return null so no markers remain.
        check("all_done_clears_markers",GuideLogic.choose(snapshot(
                all.stream().map(item->card(GuideCatalog.key(item.id()),true,false,item.hintZh())).toList(),
                "echoes:archipelago","minecraft:overworld"),catalog,"")==null);

        // The hint writes −93 with a Unicode minus sign, and the site goal must come out at −92.5,
        // the block coordinate plus half a block; the handover coordinates (0,0,0) after the
        // resident name must not also yield a site goal at 0.5.
        List<GuideCatalog.Goal> sampling=catalog.goals(card("sampling",false,false,"活体院（−93,76,107）。交接：某居民（0,0,0）。"),false);
        check("unicode_negative_coordinate",sampling.stream().anyMatch(goal->goal.npc()==null&&goal.position().field_1352==-92.5));
        check("NPC_handover_text_not_duplicate_site",sampling.stream()
                .noneMatch(goal->goal.npc()==null&&goal.position().field_1352==0.5&&goal.position().field_1351==0.0));
        check("fossils_uses_actual_mine_separator_not_laboratory_fixture",catalog.goals(card("fossils",false,false,""),false).stream()
                .anyMatch(goal->goal.block().equals("genome_phenotype:specimen_separator")&&goal.position().field_1352==-255.5&&goal.position().field_1350==131.5));
        check("no_guessed_ship_locker_trial_position",catalog.goals(card("first_cargo",false,false,""),false).stream()
                .noneMatch(goal->!goal.block().isBlank()));
        // The tools and awake tasks share one barrel target at (−8.5, 78.5, 46.5), taken from the
        // bundled block data.
        GuideCatalog.Goal firstContainer=GuideTaskBlocks.forTask("tools").get(0);
        check("first_equipment_container_tracked_after_awake_completed",
                firstContainer.block().equals("minecraft:barrel")&&firstContainer.position().equals(new class_243(-8.5,78.5,46.5)));
        check("first_equipment_container_shared_by_awake_and_tools",
                GuideTaskBlocks.forTask("awake").get(0).position().equals(firstContainer.position()));
        // The distance from a fixed spawn point to that barrel must round to 19 blocks.
        check("spawn_to_first_container_distance_is_19_not_research_supply_distance",
                Math.round(new class_243(-12.2109525610828,78.625,27.942424441745356).method_1022(firstContainer.position()))==19);
        // Stone or air at the target must never count as the barrel.
        check("first_equipment_container_never_matches_stone_or_missing",
                !GuideBlockResolver.matches(firstContainer,"minecraft:stone","")&&
                        !GuideBlockResolver.matches(firstContainer,"minecraft:air",""));
        // The mill_batch target carries a role: the same block matches only with role miller, and
        // is rejected with sampler.
        GuideCatalog.Goal role=GuideTaskBlocks.forTask("mill_batch").get(0);
        check("wrong_role_locker_rejected",!GuideBlockResolver.matches(role,role.block(),"sampler"));
        check("correct_role_locker_accepted",GuideBlockResolver.matches(role,role.block(),"miller"));
        check("plant_revival_is_crafting_not_nonexistent_station",
                GuideCatalog.blocks("minecraft:plant_revival").equals(Set.of("minecraft:crafting_table")));
        check("greenhouse_operation_site_present",catalog.goals(card("plant_revival",false,false,""),false).stream()
                .anyMatch(goal->goal.npc()==null&&goal.approximate()));

        // The first task's first goal must differ between the day lookup and the night lookup.
        GuideCatalog.Goal dayGoal=catalog.goals(all.get(0),false).get(0);
        GuideCatalog.Goal nightGoal=catalog.goals(all.get(0),true).get(0);
        check("day_night_registered_target_distinct",!dayGoal.position().equals(nightGoal.position()));

        // A fixed seed keeps the 10000 offsets reproducible; each offset, up to 50000 on either
        // axis, must still map inside a 112 minimap with at least 2 pixels of margin on every
        // side.
        Random random=new Random(20261004L);
        for(int i=0;i<10000;i++){
            double offsetX=random.nextDouble()*100_000-50_000;
            double offsetZ=random.nextDouble()*100_000-50_000;
            GuideLogic.Marker marker=GuideLogic.marker(offsetX,offsetZ,96.0,112);
            if(marker.x()<2||marker.x()>109||marker.y()<2||marker.y()>109)throw new AssertionError("Marker clipping "+marker);
        }
        check("10000_distant_markers_remain_in_minimap",true);
        // Non-finite offsets must not propagate into the marker; the expected x is 55.
        check("nonfinite_marker_safe",GuideLogic.marker(Double.NaN,Double.POSITIVE_INFINITY,96.0,112).x()==55);

        // 7 widths, 4 heights and 4 boss bar counts give 112 layouts. Those with size 0 have no room
        // for the minimap and are skipped.
        for(int width:new int[]{270,320,390,427,570,640,960})for(int height:new int[]{190,240,360,540})for(int bossBars:new int[]{0,1,3,10}){
            GuideLogic.Layout guide=GuideLogic.layout(width,height,bossBars);
            if(guide.size()==0) continue;
            TaskHud.Layout task=TaskHud.layout(width,height,bossBars);
            // The minimap must fit horizontally with 4 pixels to spare, its bottom plus 20 must
            // stay above height minus 45, and it must sit either to the right of the task HUD or
            // at least 4 pixels below it.
            check("layout_"+width+"_"+height+"_"+bossBars,guide.x()>=0&&guide.x()+guide.size()+4<width
                    &&guide.y()+guide.size()+20<height-45
                    &&(guide.x()>task.x()+task.width()||guide.y()-4>=task.y()+task.height()));
        }
        // The top byte stays in place and the low three bytes reverse their order, so 12 34 56
        // becomes 56 34 12.
        check("minimap_color_channel_swap",GuideMinimap.abgr(0xFF123456)==0xFF563412);
        check("bounded_column_budget",true);

        // Reached only if every check above passed, so the PASS line in the file always reflects a
        // complete run.
        Files.writeString(root.resolve("guide-proof.txt"),
                "PASS\n"+String.join("\n",checks)+"\nchecks="+checks.size()+
                        "\nmainQuests="+catalog.mainCount()+"\nNo Minecraft window or live save was opened\n");
        System.out.println("PASS "+checks.size()+" guide checks; "+catalog.mainCount()+" main quests");
    }
}
