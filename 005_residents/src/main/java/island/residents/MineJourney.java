/*
 * Orders the main story as a fixed list of quest ids and picks the next quest to offer from it.
 * next walks forward from a quest's position and returns the first later quest that exists and is
 * available. detail returns step hints for a few quests, choosing finished or pending text from
 * ledger counters and quest evidence.
 */
package island.residents;

import com.google.gson.JsonObject;

import net.minecraft.class_3222;

public final class MineJourney {
    public static final String FLIGHT = "小白已经认你了。空手右键骑上它，抬头按前进键起飞；飞起来后朝山下看，按前进键顺着视线下滑。快到地面时稍微抬头，放缓下降，在开阔地落稳再下坐骑。别在半空按潜行键。";
    private static final java.util.List<String> PATH = java.util.List.of("awake","tools","sampling","white_field","adventure_gear","wash_batch","fossils","fusion","hatch","revive_dodo","habitat","safe_care","resurrect_mammoth","resurrect_saber","evil_trace","north_archive");
    public static JsonObject next(class_3222 player, String id) {
        // Ids not in PATH give null; so does the last entry, because the loop below never runs.
        int index = PATH.indexOf(id);
        if (index < 0) return null;
        // Unavailable or unknown quests are skipped, so after "fusion" this may return
        // "revive_dodo" if "hatch" is not yet available.
        for (int i = index + 1; i < PATH.size(); i++) {
            JsonObject quest = ResidentGuidance.quest(PATH.get(i));
            if (quest != null && ResidentQuests.available(player, quest)) return quest;
        }
        return null;
    }
    public static String detail(class_3222 player, String id) {
        var data = IslandLedger.get(player.method_51469()).player(player.method_5667());
        return switch (id) {
            case "white_field" -> ResearchFlow.hatch(player, "flying_white") ? FLIGHT : "小白复苏后可以载你飞下云峰。交接台会告诉你怎么起飞和落地。";
            // The finished text appears once "event/relic_washed" has been counted at least once.
            case "wash_batch" -> data.method_10550("event/relic_washed") > 0 ? "化石已经洗净。回石言那里交接，他会请阿岩帮你分离古DNA。" : "这一趟先找渡渡鸟。用采样器对准下层标记岩层取样，洗出化石，再回石言那里确认。树脂和水桶可在本任务页领取。";
            case "fossils" -> ResidentQuests.evidence(player, ResidentGuidance.quest(id)) ? "分离已经完成。向阿岩交接后，带渡渡鸟古DNA回研究院找黎教授；原化石用掉也不会丢失记录。" : "沿原来的阶梯回上层值班室，把洗净的渡渡鸟化石放进分离机第一槽，水桶放第二槽，树脂放第三槽。取出古DNA，再找阿岩。";
            case "fusion" -> ResidentQuests.evidence(player, ResidentGuidance.quest(id)) ? "模板已经做好。先向黎教授交接，再拿着模板去找陆芷。" : "回供体院给活鸡取样。鸡的表型样本放设计台第一槽，渡渡鸟古DNA放第二槽，第三槽留空。取出复活模板。";
            case "hatch" -> ResidentQuests.evidence(player, ResidentGuidance.quest(id)) ? "新伙伴已经出生。向陆芷交接；已有的出生记录会继续保留。" : "在孵化舱依次放入复活模板、鸡蛋、复合饲料，各一份。出口留空，等渡渡鸟真正出生再向陆芷交接。";
            // Quests without written hints, including most of PATH, get an empty string.
            default -> "";
        };
    }
    private MineJourney() {}
}
