/*
 * Handles two recovery requests a player makes through a resident: refilling the institute's donor
 * pens with live adult animals, and resetting a snowfield encounter whose target has gone missing.
 * Both methods first check the resident's role and reply through ResidentTrade.message. donors
 * loads the pen chunks, then for each species checks quest progress, the player's inventory and
 * the pen contents before trying one spawn; it always writes a receipt to the world's
 * IslandLedger. encounter loads the chunks around the origin, looks for a live tagged target, and
 * clears the ledger's spawn record and writes a retry receipt only when none is found.
 */
package island.residents;

import com.selsaria.phenotype.item.ModItems;
import com.selsaria.phenotype.item.RevivalFusion;

import java.util.List;
import java.util.Set;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1429;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public final class ResearchRecovery {
	/** 为缺少对应真实样本的玩家在研究院西侧供体栏补入真实成年动物，而非融合模板。 */
	public static void donors(class_3222 player, ResidentEntity entity) {
		// Any other resident only redirects the player, and no receipt is written.
		if (!Set.of("sampler", "caretaker", "director").contains(entity.role())) {
			ResidentTrade.message(player, "到研究院样本员、照护员或黎教授处登记供体补救。");
			return;
		}
		class_3218 level = player.method_51469();
		// Loads chunks -7..-5 by 6..7, which is blocks -112..-65 by 96..127, so every pen box
		// below lies inside loaded chunks before its blocks and entities are queried.
		for (int chunkX = -7; chunkX <= -5; chunkX++) {
			for (int chunkZ = 6; chunkZ <= 7; chunkZ++) {
				level.method_8497(chunkX, chunkZ);
			}
		}
		// species, quests and bounds are parallel arrays indexed by i, and each bounds entry is
		// {minX, minZ, maxX, maxZ} with inclusive block coordinates.
		String[] species = {"minecraft:chicken", "genome_phenotype:elephant", "minecraft:cat"};
		String[] quests = {"revive_dodo", "resurrect_mammoth", "resurrect_saber"};
		int[][] bounds = {{-83, 99, -73, 107}, {-101, 99, -85, 117}, {-83, 109, -73, 117}};
		int placedCount = 0;
		for (int i = 0; i < species.length; i++) {
			String id = species[i];
			// 猛犸在任务完成后仍按大象孵化进度决定是否补入供体。
			if (!ResidentQuests.done(player, quests[i]) || i == 1 && !ResearchFlow.hatch(player, "elephant")) {
				// has becomes true if any slot holds an NBT-bearing sample of this species with a
				// Subject UUID, or a fusion template whose source species matches and carries a
				// SourceSubject UUID; either form is enough to skip the spawn.
				boolean has = false;
				for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
					class_1799 stack = player.method_31548().method_5438(slot);
					has |= stack.method_7985() && (stack.method_31574(ModItems.PHENOTYPE_SAMPLE)
							&& stack.method_7969().method_10558("SpeciesId").equals(id)
							&& stack.method_7969().method_25928("Subject")
							|| !RevivalFusion.templateSpecies(stack).isEmpty()
							&& stack.method_7969().method_10558("SourceSpeciesId").equals(id)
							&& stack.method_7969().method_25928("SourceSubject"));
				}
				if (!has) {
					int[] bound = bounds[i];
					// Adds 1 to the max corners so the inclusive bounds are fully covered, with Y
					// from 74 up to 83; for the first pen the box spans x -83..-72 and z 99..108.
					class_238 area = new class_238(bound[0], 74, bound[1], bound[2] + 1, 83, bound[3] + 1);
					boolean existing = false;
					// Only a living adult animal of exactly this species that has neither the
					// sampled-genome tag nor the echo-summon tag counts, so a baby, an already
					// sampled animal or a summon does not prevent a new donor.
					for (class_1297 thing : level.method_8335(null, area)) {
						existing |= thing.method_5805()
								&& class_7923.field_41177.method_10221(thing.method_5864()).toString().equals(id)
								&& !thing.method_5752().contains("genome_phenotype.sampled_genome")
								&& !thing.method_5752().contains("paleo_flora.echo_summon") && thing instanceof class_1429 animal
								&& !animal.method_6109();
					}
					if (!existing) {
						class_1297 raw = class_7923.field_41177.method_10223(new class_2960(id)).method_5883(level);
						// Anything that is not a mob is skipped without a spawn, so placedCount
						// counts only entities actually added to the world.
						if (raw instanceof class_1308 mob) {
							if (raw instanceof class_1429 animal) {
								// Breeding age 0 makes the animal an adult, which matches what the
								// check above looks for, and the persistence call keeps it from
								// despawning.
								animal.method_5614(0);
							}
							mob.method_5971();
							boolean spawned = false;
							// Scans at Y 76 starting two blocks inside the min edges and stopping
							// before max-1; for the first pen that is x -81..-75 and z 101..105. A
							// spot is taken only if the block below has a solid top face, there is
							// no fluid, no block collision and no other entity in the way. The
							// inner break and the !spawned test together end both loops after one
							// successful spawn.
							for (int x = bound[0] + 2; x < bound[2] - 1 && !spawned; x++) {
								for (int z = bound[1] + 2; z < bound[3] - 1; z++) {
									class_2338 pos = new class_2338(x, 76, z);
									if (level.method_8320(pos.method_10074()).method_26206(level, pos.method_10074(), class_2350.field_11036)
											&& level.method_8316(pos).method_15769()) {
										mob.method_5808(x + 0.5, 76, z + 0.5, 0, 0);
										if (level.method_17892(mob) && level.method_8335(mob, mob.method_5829()).isEmpty()) {
											mob.method_5780("echoes_donor/recovery");
											if (level.method_8649(mob)) {
												spawned = true;
												placedCount++;
												break;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// The receipt is written on every call that passes the role check, with a count of 0 when
		// nothing was placed.
		IslandLedger.get(level).receipt(player.method_5667(), "donor_recovery", placedCount);
		ResidentTrade.message(player, placedCount > 0
				? "补救栏加入了" + placedCount + "只真实成年供体（研究院西侧 −101…−73,76,99…117）。请亲自采样；原个体采样标记保持。"
				: "栏内已有可采样成年供体，或你持有对应真实样本。请在西侧供体栏继续研究；未补发融合模板。");
	}

	/** 已接但目标丢失且未完成的雪原遭遇：仅重置生成记录，让玩家回原场地重新进行。 */
	public static void encounter(class_3222 player, ResidentEntity entity) {
		// Any other resident only redirects the player, and the ledger is left untouched.
		if (!Set.of("guide", "quarantine").contains(entity.role())) {
			ResidentTrade.message(player, "雪原遭遇补救请找向导或净化师。");
			return;
		}
		class_3218 level = player.method_51469();
		IslandLedger ledger = IslandLedger.get(level);
		class_2487 own = ledger.player(player.method_5667());
		// Checks the encounters in this fixed order and handles at most one per call. The first
		// one that is unresolved, was accepted by this player and is marked as spawned gets either
		// the still-present reply or a reset, and the method then returns.
		for (String id : List.of("snow_mammoth", "snow_corrupted", "snow_colossus")) {
			if (!Campaign.resolved(player.method_5682(), id) && own.method_10577("accepted/" + id)
					&& ledger.placed("campaign_spawned/" + id)) {
				// Chunks -24..23 on both axes, which is blocks -384..383, are loaded before the
				// entity scan.
				for (int x = -24; x < 24; x++) {
					for (int z = -24; z < 24; z++) {
						level.method_8497(x, z);
					}
				}
				for (class_1297 thing : level.method_27909()) {
					if (thing.method_5805() && thing.method_5752().contains("echoes_campaign/" + id)) {
						ResidentTrade.message(player, "遭遇目标仍存在，请回原调查场地；不会再生成第二只。");
						return;
					}
				}
				// 物理目标已消失但缺少完成记录时，不伪造结果；只重置同一场地的遭遇，让玩家重新接触目标。
				ledger.clearPlaced("campaign_spawned/" + id);
				// The retry receipt has a count of 1 and is keyed by the encounter id.
				ledger.receipt(player.method_5667(), "explicit_encounter_retry/" + id, 1);
				ResidentTrade.message(player, "旧目标已缺失，且没有可靠完成记录。已登记重新调查：回原场地重新进行本场遭遇；不会自动判胜，也不会重新生成已结束的最终Boss。");
				return;
			}
		}
		// Reached when no encounter met all three conditions, including when every one is already
		// resolved.
		ResidentTrade.message(player, "没有需要补救的已接雪原遭遇。已完成遭遇与最终Boss均保持结局。");
	}
}
