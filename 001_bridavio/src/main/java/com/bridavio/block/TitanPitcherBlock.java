/*
 * A block that slows living entities touching it and hurts them at intervals. It also toggles a
 * single FILLED flag between full and empty. Using a glass bottle on a full block empties it and
 * gives the player a protein fluid item. While empty it gets random ticks, each with a chance to
 * refill it, and a crown block directly above raises that chance. The collision, use and
 * random-tick hooks all read or write this one flag, the block's only state.
 */
package com.bridavio.block;

import com.bridavio.item.BridaVioItems;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * Титанический кувшин
 * 
 * Свойства:
 * - Замедляет существ при контакте и раз в секунду наносит 1 единицу урона
 * - Наполненный кувшин можно опустошить стеклянным флаконом и получить Белковую жидкость
 * - Пустой кувшин со временем снова наполняется
 */
public class TitanPitcherBlock extends class_2248 {
    /**
     * Boolean block state: true means the pitcher can be emptied, false means it is waiting to
     * refill.
     */
    public static final class_2746 FILLED = class_2746.method_11825("filled");
    /**
     * The outline is inset 0.125 on each horizontal side and is full height, i.e. pixels 2 to 14
     * across and 0 to 16 up.
     */
    protected static final class_265 SHAPE = class_259.method_1081(0.125, 0.0, 0.125, 0.875, 1.0, 0.875);

    public TitanPitcherBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state is full, so a pitcher starts fillable unless something sets FILLED
        // otherwise.
        this.method_9590(this.method_9595().method_11664().method_11657(FILLED, true));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Without this registration, FILLED could not be set on any state of this block, including
        // the default state above.
        builder.method_11667(FILLED);
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
        // Замедляем живых существ при контакте и раз в секунду наносим урон
        if (entity instanceof class_1309 living && !world.field_9236) {
            // This runs only on the server. Each contact reapplies slowness for 40 ticks at
            // amplifier 1 (level II), so the effect lasts two seconds after the entity steps off.
            living.method_6092(new class_1293(class_1294.field_5909, 40, 1));
            // World time is shared, so every touching entity is hurt on the same tick, once every
            // 20 ticks. An entity that touches only between those ticks is slowed but not hurt.
            if (world.method_8510() % 20L == 0L) {
                living.method_5643(world.method_48963().method_48826(), 1.0F);
            }
        }
    }

    @Override
    public class_1269 method_9534(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        class_1799 stack = player.method_5998(hand);
        
        // ПКМ стеклянным флаконом по наполненному кувшину — получаем белковую жидкость
        if (stack.method_31574(class_1802.field_8469) && state.method_11654(FILLED)) {
            if (!world.field_9236) {
                // Забираем флакон
                if (!player.method_31549().field_7477) {
                    stack.method_7934(1);
                }
                player.method_31548().method_7398(new class_1799(BridaVioItems.CONCENTRATED_PROTEIN_FLUID));
                // Flag 3 updates neighbours and sends the change to clients. The empty state also
                // turns random ticking back on through method_9542.
                world.method_8652(pos, state.method_11657(FILLED, false), 3);
                world.method_8396(null, pos, class_3417.field_14779, class_3419.field_15245, 1.0F, 1.0F);
            }
            // This returns success on both sides so the client shows the use, but only the server
            // changes the block.
            return class_1269.method_29236(world.field_9236);
        }
        return super.method_9534(state, world, pos, player, hand, hit);
    }

    @Override
    public boolean method_9542(class_2680 state) {
        return !state.method_11654(FILLED); // Случайные тики нужны только пустому кувшину
    }

    @Override
    public void method_9514(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // Пустой кувшин наполняется; корона сверху повышает шанс
        int chance = world.method_8320(pos.method_10084()).method_27852(BridaVioBlocks.TITAN_PITCHER_CROWN) ? 2 : 3;
        // With a crown above, nextInt(2) gives a 1 in 2 chance per random tick; otherwise
        // nextInt(3) gives 1 in 3. The FILLED check guards against a tick arriving on a full
        // state.
        if (!state.method_11654(FILLED) && random.method_43048(chance) == 0) {
            world.method_8652(pos, state.method_11657(FILLED, true), 3);
            // Частицы при наполнении
            world.method_14199(class_2398.field_11211, 
                pos.method_10263() + 0.5, pos.method_10264() + 0.8, pos.method_10260() + 0.5, 
                4, 0.2, 0.2, 0.2, 0.05);
        }
    }
}
