/*
 * Builds and animates a large plant-boss model. getTexturedModelData lays out a fixed tree of
 * named cuboids on a 256 × 256 texture: body, a head carrying core, jaw and eight columns of three
 * petals, six spiral stalks with thorns, eight hanging strands, eight creeping-root rays and four
 * four-segment arms. The constructor looks a subset of those parts back up by name. Every frame,
 * method_2819 turns the entity's cast, attack, recovery, awakening and death counters into 0..1
 * amounts and hands them to applyPose. applyPose resets all parts to their built pose, then layers
 * idle sway, per-cast offsets, petal opening, awakening and death. Part names are the only link
 * between the layout and the fields, so both sides must change together.
 */
package com.bridavio.client.model;

import com.bridavio.BridaVioModConstants;
import com.bridavio.entity.VineOverlordEntity;

import net.minecraft.class_3532;
import net.minecraft.class_5597;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_630;

/**
 * Parts that are named in the layout but not stored in a field (stalks, thorns, creeping roots,
 * arm tips) are never posed directly. They keep their built offsets and move only with whatever
 * parent they hang from.
 */
public final class VineOverlordEntityModel extends class_5597<VineOverlordEntity> {
    public static final class_5601 MODEL_LAYER = new class_5601(BridaVioModConstants.id("vine_overlord"), "main");

    /**
     * This is the "boss" child of the part passed to the constructor, not that part itself.
     * method_32008 returns it, and applyPose resets everything beneath it.
     */
    private final class_630 root;
    /**
     * Parent of the head, stalks, hanging strands and arms, so its rotation and scale in applyPose
     * carry all of them. The creeping roots hang from root instead and ignore body's pose.
     */
    private final class_630 body;
    /**
     * Parent of core, jaw and all 24 petals; its small yaw and pitch waves move them together.
     */
    private final class_630 head;
    private final class_630 jaw;
    private final class_630 core;
    /**
     * Indexed [arm][segment]. Segment 0 hangs from body and each later segment from the one
     * before, so per-segment rotations add up along the arm. The tip cuboid below segment 3 has no
     * slot and simply follows segment 3.
     */
    private final class_630[][] arms = new class_630[4][4];
    /**
     * Indexed [column][link] for eight strands of six links; each link is a child of the previous
     * one, so a bend high up carries every link below it.
     */
    private final class_630[][] hanging = new class_630[8][6];
    /**
     * Indexed [column][ring]. All petals are direct children of head, so, unlike strand links,
     * moving one petal never moves another.
     */
    private final class_630[][] petals = new class_630[8][3];

    /**
     * Walks the built hierarchy by the exact names used in getTexturedModelData, so renaming a
     * part in one place without the other breaks the lookup. Nested parts can only be reached
     * through their parent, which is why arm segments and strand links are fetched from the
     * previous entry rather than from body.
     */
    public VineOverlordEntityModel(class_630 root) {
        this.root = root.method_32086("boss");
        this.body = this.root.method_32086("body");
        this.head = this.body.method_32086("head");
        this.jaw = this.head.method_32086("jaw");
        this.core = this.head.method_32086("core");
        for (int arm = 0; arm < 4; arm++) {
            this.arms[arm][0] = this.body.method_32086("arm_" + arm);
            // Segment 0 is named plainly "arm_<i>", while later segments are "arm_<i>_<n>",
            // matching the layout.
            for (int segment = 1; segment < 4; segment++)
                this.arms[arm][segment] = this.arms[arm][segment - 1].method_32086("arm_" + arm + "_" + segment);
        }
        for (int column = 0; column < 8; column++) {
            // Only link 0 is looked up on body; links 1 to 5 are nested under their predecessor
            // and are fetched from it in order.
            this.hanging[column][0] = this.body.method_32086("hanging_" + column + "_0");
            for (int segment = 1; segment < 6; segment++)
                this.hanging[column][segment] = this.hanging[column][segment - 1]
                        .method_32086("hanging_" + column + "_" + segment);
            // The petal loop shares the column index because there are eight petal columns as well
            // as eight strands, one per 45° step.
            for (int petal = 0; petal < 3; petal++)
                this.petals[column][petal] = this.head.method_32086("petal_" + column + "_" + petal);
        }
    }

    /**
     * Builds a fresh layout on each call and reads no instance state. Each part is given texture
     * coordinates, a box as corner offset plus size, and a pivot offset relative to its parent
     * part.
     */
    public static class_5607 getTexturedModelData() {
        class_5609 meshData = new class_5609();
        // The "boss" part carries the (0, 24, 0) offset; every other part is placed relative to it
        // or to its descendants.
        class_5610 root = meshData.method_32111()
                .method_32117("boss", class_5606.method_32108(), class_5603.method_32090(0, 24, 0));
        // The body box runs from y = -26 to -26 + 66 = 40 about its own pivot. With the pivot at y
        // = -40 relative to boss, the box's far Y edge lands exactly level with the boss pivot.
        class_5610 body = root.method_32117(
                "body",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -26, -5, 10, 66, 10),
                class_5603.method_32090(0, -40, 0));
        // The head pivot lies 36 units along -Y from body's pivot, 10 units past the body box's
        // -26 edge. Core, jaw and petals are its children, so head tilts carry them.
        class_5610 head = body.method_32117(
                "head",
                class_5606.method_32108().method_32101(128, 100).method_32097(-4, -4, -4, 8, 10, 8),
                class_5603.method_32090(0, -36, 0));
        // The core box is centred on its own pivot (-8..8, -9..9, -8..8). The uniform scale
        // applied in applyPose therefore swells it evenly in every direction.
        head.method_32117("core",
                class_5606.method_32108().method_32101(192, 0).method_32097(-8, -9, -8, 16, 18, 16),
                class_5603.method_32090(0, -4, 0));
        // The jaw box spans y -8..0 from its pivot, so the Y scale set in applyPose stretches it
        // away from the pivot in -Y only.
        head.method_32117("jaw",
                class_5606.method_32108().method_32101(192, 100).method_32097(-3, -8, -3, 6, 8, 6),
                class_5603.method_32090(0, 0, 0));

        // Six stalks of nine levels wind round the body. At level 0 they sit at radius 10 in 60°
        // steps: (10, 0), (5, 8.6603), (-5, 8.6603) and so on. Each level moves 8 units along -Y
        // and turns about 10.3° further. Levels 0-3 keep radius 10 and levels 4-8 use 12; for
        // example, stalk_0_4 at (9.0217, 7.9126) gives √(81.39 + 62.61) = 12.
        body.method_32117("stalk_0_0",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(10.0F, 36.0F, 0.0F));
        // Only levels 1, 4 and 7 keep a local variable, because only they receive a thorn child.
        class_5610 stalk01 = body.method_32117("stalk_0_1",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(9.8384F, 28.0F, 1.7903F));
        // Thorn pivots sit 4 units out along the parent stalk's own radial direction. (3.9354,
        // 0.7161) has length 4 and the same 0.182 Z/X ratio as stalk_0_1's (9.8384, 1.7903).
        stalk01.method_32117("stalk_thorn_0_1",
                class_5606.method_32108().method_32101(0, 150).method_32097(-2, -2, -2, 4, 3, 4),
                class_5603.method_32090(3.9354F, -3.0F, 0.7161F));
        body.method_32117("stalk_0_2",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(9.359F, 20.0F, 3.5227F));
        body.method_32117("stalk_0_3",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(8.5771F, 12.0F, 5.1414F));
        class_5610 stalk04 = body.method_32117("stalk_0_4",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(9.0217F, 4.0F, 7.9126F));
        stalk04.method_32117("stalk_thorn_0_4",
                class_5606.method_32108().method_32101(0, 150).method_32097(-2, -2, -2, 4, 3, 4),
                class_5603.method_32090(3.0072F, -3.0F, 2.6375F));
        body.method_32117("stalk_0_5",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(7.4593F, -4.0F, 9.3999F));
        body.method_32117("stalk_0_6",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(5.6559F, -12.0F, 10.5835F));
        class_5610 stalk07 = body.method_32117("stalk_0_7",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(3.6698F, -20.0F, 11.4251F));
        stalk07.method_32117("stalk_thorn_0_7",
                class_5606.method_32108().method_32101(0, 150).method_32097(-2, -2, -2, 4, 3, 4),
                class_5603.method_32090(1.2233F, -3.0F, 3.8084F));
        body.method_32117("stalk_0_8",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(1.5651F, -28.0F, 11.8975F));

        // Stalk 1 starts 60° round from stalk 0. Even-numbered stalks read texture u 128 and
        // odd-numbered ones u 0, so neighbouring stalks alternate.
        body.method_32117("stalk_1_0",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(5.0F, 36.0F, 8.6603F));
        class_5610 stalk11 = body.method_32117("stalk_1_1",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(3.3688F, 28.0F, 9.4155F));
        stalk11.method_32117("stalk_thorn_1_1",
                class_5606.method_32108().method_32101(0, 150).method_32097(-2, -2, -2, 4, 3, 4),
                class_5603.method_32090(1.3475F, -3.0F, 3.7662F));
        body.method_32117("stalk_1_2",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(1.6287F, 20.0F, 9.8665F));
        body.method_32117("stalk_1_3",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-0.164F, 12.0F, 9.9987F));
        class_5610 stalk14 = body.method_32117("stalk_1_4",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-2.3417F, 4.0F, 11.7693F));
        stalk14.method_32117("stalk_thorn_1_4",
                class_5606.method_32108().method_32101(0, 150).method_32097(-2, -2, -2, 4, 3, 4),
                class_5603.method_32090(-0.7806F, -3.0F, 3.9231F));
        body.method_32117("stalk_1_5",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-4.4109F, -4.0F, 11.1599F));
        body.method_32117("stalk_1_6",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-6.3376F, -12.0F, 10.1899F));
        class_5610 stalk17 = body.method_32117("stalk_1_7",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-8.0595F, -20.0F, 8.8907F));
        stalk17.method_32117("stalk_thorn_1_7",
                class_5606.method_32108().method_32101(0, 150).method_32097(-2, -2, -2, 4, 3, 4),
                class_5603.method_32090(-2.6865F, -3.0F, 2.9636F));
        body.method_32117("stalk_1_8",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-9.521F, -28.0F, 7.3042F));

        // Stalk 2 sits at 120°, starting at (-5, 8.6603) and spiralling by the same 10.3° per
        // level.
        body.method_32117("stalk_2_0",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-5.0F, 36.0F, 8.6603F));
        class_5610 stalk21 = body.method_32117("stalk_2_1",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-6.4697F, 28.0F, 7.6252F));
        stalk21.method_32117("stalk_thorn_2_1",
                class_5606.method_32108().method_32101(0, 150).method_32097(-2, -2, -2, 4, 3, 4),
                class_5603.method_32090(-2.5879F, -3.0F, 3.0501F));
        body.method_32117("stalk_2_2",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-7.7303F, 20.0F, 6.3437F));
        body.method_32117("stalk_2_3",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-8.7411F, 12.0F, 4.8573F));
        class_5610 stalk24 = body.method_32117("stalk_2_4",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-11.3634F, 4.0F, 3.8567F));
        stalk24.method_32117("stalk_thorn_2_4",
                class_5606.method_32108().method_32101(0, 150).method_32097(-2, -2, -2, 4, 3, 4),
                class_5603.method_32090(-3.7878F, -3.0F, 1.2856F));
        body.method_32117("stalk_2_5",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-11.8702F, -4.0F, 1.76F));
        body.method_32117("stalk_2_6",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-11.9935F, -12.0F, -0.3936F));
        class_5610 stalk27 = body.method_32117("stalk_2_7",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-11.7293F, -20.0F, -2.5344F));
        stalk27.method_32117("stalk_thorn_2_7",
                class_5606.method_32108().method_32101(0, 150).method_32097(-2, -2, -2, 4, 3, 4),
                class_5603.method_32090(-3.9098F, -3.0F, -0.8448F));
        body.method_32117("stalk_2_8",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-11.0861F, -28.0F, -4.5933F));

        // Stalk 3 mirrors stalk 0 through the body axis: every X and Z offset, including those of
        // its thorns, is negated.
        body.method_32117("stalk_3_0",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-10.0F, 36.0F, 0.0F));
        class_5610 stalk31 = body.method_32117("stalk_3_1",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-9.8384F, 28.0F, -1.7903F));
        stalk31.method_32117("stalk_thorn_3_1",
                class_5606.method_32108().method_32101(0, 150).method_32097(-2, -2, -2, 4, 3, 4),
                class_5603.method_32090(-3.9354F, -3.0F, -0.7161F));
        body.method_32117("stalk_3_2",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-9.359F, 20.0F, -3.5227F));
        body.method_32117("stalk_3_3",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-8.5771F, 12.0F, -5.1414F));
        class_5610 stalk34 = body.method_32117("stalk_3_4",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-9.0217F, 4.0F, -7.9126F));
        stalk34.method_32117("stalk_thorn_3_4",
                class_5606.method_32108().method_32101(0, 150).method_32097(-2, -2, -2, 4, 3, 4),
                class_5603.method_32090(-3.0072F, -3.0F, -2.6375F));
        body.method_32117("stalk_3_5",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-7.4593F, -4.0F, -9.3999F));
        body.method_32117("stalk_3_6",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-5.6559F, -12.0F, -10.5835F));
        class_5610 stalk37 = body.method_32117("stalk_3_7",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-3.6698F, -20.0F, -11.4251F));
        stalk37.method_32117("stalk_thorn_3_7",
                class_5606.method_32108().method_32101(0, 150).method_32097(-2, -2, -2, 4, 3, 4),
                class_5603.method_32090(-1.2233F, -3.0F, -3.8084F));
        body.method_32117("stalk_3_8",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-1.5651F, -28.0F, -11.8975F));

        // Stalk 4 mirrors stalk 1 through the body axis, with X and Z negated.
        body.method_32117("stalk_4_0",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-5.0F, 36.0F, -8.6603F));
        class_5610 stalk41 = body.method_32117("stalk_4_1",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-3.3688F, 28.0F, -9.4155F));
        stalk41.method_32117("stalk_thorn_4_1",
                class_5606.method_32108().method_32101(0, 150).method_32097(-2, -2, -2, 4, 3, 4),
                class_5603.method_32090(-1.3475F, -3.0F, -3.7662F));
        body.method_32117("stalk_4_2",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(-1.6287F, 20.0F, -9.8665F));
        body.method_32117("stalk_4_3",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(0.164F, 12.0F, -9.9987F));
        class_5610 stalk44 = body.method_32117("stalk_4_4",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(2.3417F, 4.0F, -11.7693F));
        stalk44.method_32117("stalk_thorn_4_4",
                class_5606.method_32108().method_32101(0, 150).method_32097(-2, -2, -2, 4, 3, 4),
                class_5603.method_32090(0.7806F, -3.0F, -3.9231F));
        body.method_32117("stalk_4_5",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(4.4109F, -4.0F, -11.1599F));
        body.method_32117("stalk_4_6",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(6.3376F, -12.0F, -10.1899F));
        class_5610 stalk47 = body.method_32117("stalk_4_7",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(8.0595F, -20.0F, -8.8907F));
        stalk47.method_32117("stalk_thorn_4_7",
                class_5606.method_32108().method_32101(0, 150).method_32097(-2, -2, -2, 4, 3, 4),
                class_5603.method_32090(2.6865F, -3.0F, -2.9636F));
        body.method_32117("stalk_4_8",
                class_5606.method_32108().method_32101(128, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(9.521F, -28.0F, -7.3042F));

        // Stalk 5 mirrors stalk 2 through the body axis, completing the six 60° steps.
        body.method_32117("stalk_5_0",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(5.0F, 36.0F, -8.6603F));
        class_5610 stalk51 = body.method_32117("stalk_5_1",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(6.4697F, 28.0F, -7.6252F));
        stalk51.method_32117("stalk_thorn_5_1",
                class_5606.method_32108().method_32101(0, 150).method_32097(-2, -2, -2, 4, 3, 4),
                class_5603.method_32090(2.5879F, -3.0F, -3.0501F));
        body.method_32117("stalk_5_2",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(7.7303F, 20.0F, -6.3437F));
        body.method_32117("stalk_5_3",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(8.7411F, 12.0F, -4.8573F));
        class_5610 stalk54 = body.method_32117("stalk_5_4",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(11.3634F, 4.0F, -3.8567F));
        stalk54.method_32117("stalk_thorn_5_4",
                class_5606.method_32108().method_32101(0, 150).method_32097(-2, -2, -2, 4, 3, 4),
                class_5603.method_32090(3.7878F, -3.0F, -1.2856F));
        body.method_32117("stalk_5_5",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(11.8702F, -4.0F, -1.76F));
        body.method_32117("stalk_5_6",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(11.9935F, -12.0F, 0.3936F));
        class_5610 stalk57 = body.method_32117("stalk_5_7",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(11.7293F, -20.0F, 2.5344F));
        stalk57.method_32117("stalk_thorn_5_7",
                class_5606.method_32108().method_32101(0, 150).method_32097(-2, -2, -2, 4, 3, 4),
                class_5603.method_32090(3.9098F, -3.0F, 0.8448F));
        body.method_32117("stalk_5_8",
                class_5606.method_32108().method_32101(0, 0).method_32097(-4, -9, -4, 8, 10, 8),
                class_5603.method_32090(11.0861F, -28.0F, 4.5933F));

        // Creeping roots are children of root, not body, so body's breathing, tilt, scale and
        // death pitch never reach them. Ray 0 runs along +X at 6-unit steps: 6, 12, 18, 24, 30.
        for (int column = 0; column < 5; column++) {
            root.method_32117("creeping_root_0_" + column,
                    class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                    class_5603.method_32090(6.0F * (column + 1), -3.0F, 0.0F));
        }
        // The loop variable counts petal rings for column 0, giving radii 7, 12 and 17 at heights
        // -3, -9 and -15 about the head pivot. Other columns spell out the same radii rotated; for
        // example, 17·cos 45° = 12.0208. Ring 1 reads texture v 100 and rings 0 and 2 read v 0, as
        // in every other column.
        for (int column = 0; column < 3; column++) {
            head.method_32117("petal_0_" + column,
                    class_5606.method_32108().method_32101((column % 2 == 0) ? 128 : 128, (column % 2 == 0) ? 0 : 100)
                            .method_32097(-5, -3, -5, 10, 4, 10),
                    class_5603.method_32090(7.0F + 5.0F * column, -3.0F - 6.0F * column, 0.0F));
        }

        // Eight strands start at 45° steps offset by about 8°. Column 0 is at atan(2.0931 /
        // 14.8532) ≈ 8°. The radius cycles 15, 16.5, 18: here √(14.8532² + 2.0931²) = 15, column 1
        // gives 16.5, column 2 gives 18, and column 3 starts over at 15.
        class_5610 hanging00 = body.method_32117("hanging_0_0",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(14.8532F, -29.0F, 2.0931F));
        // Each link pivots 7 units along Y from its parent while its box is 8 tall, so consecutive
        // links overlap by one unit and bends show no gap. The sideways step always has length 1.5
        // (1.393² + 0.5564² = 2.25), and its direction turns about 13.8° per link, twisting the
        // strand.
        class_5610 hanging01 = hanging00.method_32117("hanging_0_1",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(1.393F, 7.0F, 0.5564F));
        class_5610 hanging02 = hanging01.method_32117("hanging_0_2",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(1.2208F, 7.0F, 0.8716F));
        class_5610 hanging03 = hanging02.method_32117("hanging_0_3",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(0.9787F, 7.0F, 1.1368F));
        class_5610 hanging04 = hanging03.method_32117("hanging_0_4",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(0.6804F, 7.0F, 1.3368F));
        hanging04.method_32117("hanging_0_5",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(0.3431F, 7.0F, 1.4602F));

        // Diagonal rays use 6·k·cos 45°, for example 4.2426 for k = 1 and 21.2132 for k = 5, so
        // they keep the same 6-unit spacing as the axis-aligned rays.
        root.method_32117("creeping_root_1_0",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(4.2426F, -3.0F, 4.2426F));
        root.method_32117("creeping_root_1_1",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(8.4853F, -3.0F, 8.4853F));
        root.method_32117("creeping_root_1_2",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(12.7279F, -3.0F, 12.7279F));
        root.method_32117("creeping_root_1_3",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(16.9706F, -3.0F, 16.9706F));
        root.method_32117("creeping_root_1_4",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(21.2132F, -3.0F, 21.2132F));
        // Same 7, 12 and 17 radii as column 0, rotated by 45° (7·cos 45° = 4.9497).
        head.method_32117("petal_1_0",
                class_5606.method_32108().method_32101(128, 0).method_32097(-5, -3, -5, 10, 4, 10),
                class_5603.method_32090(4.9497F, -3.0F, 4.9497F));
        head.method_32117("petal_1_1",
                class_5606.method_32108().method_32101(128, 100).method_32097(-5, -3, -5, 10, 4, 10),
                class_5603.method_32090(8.4853F, -9.0F, 8.4853F));
        head.method_32117("petal_1_2",
                class_5606.method_32108().method_32101(128, 0).method_32097(-5, -3, -5, 10, 4, 10),
                class_5603.method_32090(12.0208F, -15.0F, 12.0208F));

        // Column 1 starts 45° round from column 0, at √(9.925² + 13.1812²) = 16.5. Its sideways
        // link steps are column 0's rotated by 45°: (0.5916, 1.3784) versus (1.393, 0.5564).
        class_5610 hanging10 = body.method_32117("hanging_1_0",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(9.925F, -29.0F, 13.1812F));
        class_5610 hanging11 = hanging10.method_32117("hanging_1_1",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(0.5916F, 7.0F, 1.3784F));
        class_5610 hanging12 = hanging11.method_32117("hanging_1_2",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(0.247F, 7.0F, 1.4795F));
        class_5610 hanging13 = hanging12.method_32117("hanging_1_3",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(-0.1118F, 7.0F, 1.4958F));
        class_5610 hanging14 = hanging13.method_32117("hanging_1_4",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(-0.4642F, 7.0F, 1.4264F));
        hanging14.method_32117("hanging_1_5",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(-0.7899F, 7.0F, 1.2752F));

        // Ray 2 points along +Z. X stays 0 while Z grows in 6-unit steps, the same direction
        // applyPose computes for column 2.
        root.method_32117("creeping_root_2_0",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(0.0F, -3.0F, 6.0F));
        root.method_32117("creeping_root_2_1",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(0.0F, -3.0F, 12.0F));
        root.method_32117("creeping_root_2_2",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(0.0F, -3.0F, 18.0F));
        root.method_32117("creeping_root_2_3",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(0.0F, -3.0F, 24.0F));
        root.method_32117("creeping_root_2_4",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(0.0F, -3.0F, 30.0F));
        head.method_32117("petal_2_0",
                class_5606.method_32108().method_32101(128, 0).method_32097(-5, -3, -5, 10, 4, 10),
                class_5603.method_32090(0.0F, -3.0F, 7.0F));
        head.method_32117("petal_2_1",
                class_5606.method_32108().method_32101(128, 100).method_32097(-5, -3, -5, 10, 4, 10),
                class_5603.method_32090(0.0F, -9.0F, 12.0F));
        head.method_32117("petal_2_2",
                class_5606.method_32108().method_32101(128, 0).method_32097(-5, -3, -5, 10, 4, 10),
                class_5603.method_32090(0.0F, -15.0F, 17.0F));

        // Column 2 is the farthest strand, at √(2.5118² + 17.8239²) = 18.
        class_5610 hanging20 = body.method_32117("hanging_2_0",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(-2.5118F, -29.0F, 17.8239F));
        class_5610 hanging21 = hanging20.method_32117("hanging_2_1",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(-0.5564F, 7.0F, 1.393F));
        class_5610 hanging22 = hanging21.method_32117("hanging_2_2",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(-0.8716F, 7.0F, 1.2208F));
        class_5610 hanging23 = hanging22.method_32117("hanging_2_3",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(-1.1368F, 7.0F, 0.9787F));
        class_5610 hanging24 = hanging23.method_32117("hanging_2_4",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(-1.3368F, 7.0F, 0.6804F));
        hanging24.method_32117("hanging_2_5",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(-1.4602F, 7.0F, 0.3431F));

        // Ray 3 runs along the (-X, +Z) diagonal with the same 6-unit spacing.
        root.method_32117("creeping_root_3_0",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(-4.2426F, -3.0F, 4.2426F));
        root.method_32117("creeping_root_3_1",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(-8.4853F, -3.0F, 8.4853F));
        root.method_32117("creeping_root_3_2",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(-12.7279F, -3.0F, 12.7279F));
        root.method_32117("creeping_root_3_3",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(-16.9706F, -3.0F, 16.9706F));
        root.method_32117("creeping_root_3_4",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(-21.2132F, -3.0F, 21.2132F));
        head.method_32117("petal_3_0",
                class_5606.method_32108().method_32101(128, 0).method_32097(-5, -3, -5, 10, 4, 10),
                class_5603.method_32090(-4.9497F, -3.0F, 4.9497F));
        head.method_32117("petal_3_1",
                class_5606.method_32108().method_32101(128, 100).method_32097(-5, -3, -5, 10, 4, 10),
                class_5603.method_32090(-8.4853F, -9.0F, 8.4853F));
        head.method_32117("petal_3_2",
                class_5606.method_32108().method_32101(128, 0).method_32097(-5, -3, -5, 10, 4, 10),
                class_5603.method_32090(-12.0208F, -15.0F, 12.0208F));

        // Column 3 restarts the radius cycle at 15: √(11.9829² + 9.0227²) = 15.
        class_5610 hanging30 = body.method_32117("hanging_3_0",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(-11.9829F, -29.0F, 9.0227F));
        class_5610 hanging31 = hanging30.method_32117("hanging_3_1",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(-1.3784F, 7.0F, 0.5916F));
        class_5610 hanging32 = hanging31.method_32117("hanging_3_2",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(-1.4795F, 7.0F, 0.247F));
        class_5610 hanging33 = hanging32.method_32117("hanging_3_3",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(-1.4958F, 7.0F, -0.1118F));
        class_5610 hanging34 = hanging33.method_32117("hanging_3_4",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(-1.4264F, 7.0F, -0.4642F));
        hanging34.method_32117("hanging_3_5",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(-1.2752F, 7.0F, -0.7899F));

        // Ray 4 points along -X, mirroring ray 0.
        root.method_32117("creeping_root_4_0",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(-6.0F, -3.0F, 0.0F));
        root.method_32117("creeping_root_4_1",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(-12.0F, -3.0F, 0.0F));
        root.method_32117("creeping_root_4_2",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(-18.0F, -3.0F, 0.0F));
        root.method_32117("creeping_root_4_3",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(-24.0F, -3.0F, 0.0F));
        root.method_32117("creeping_root_4_4",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(-30.0F, -3.0F, 0.0F));
        head.method_32117("petal_4_0",
                class_5606.method_32108().method_32101(128, 0).method_32097(-5, -3, -5, 10, 4, 10),
                class_5603.method_32090(-7.0F, -3.0F, 0.0F));
        head.method_32117("petal_4_1",
                class_5606.method_32108().method_32101(128, 100).method_32097(-5, -3, -5, 10, 4, 10),
                class_5603.method_32090(-12.0F, -9.0F, 0.0F));
        head.method_32117("petal_4_2",
                class_5606.method_32108().method_32101(128, 0).method_32097(-5, -3, -5, 10, 4, 10),
                class_5603.method_32090(-17.0F, -15.0F, 0.0F));

        // Column 4 mirrors column 0 through the body axis: start and every link step have X and Z
        // negated.
        class_5610 hanging40 = body.method_32117("hanging_4_0",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(-16.3386F, -29.0F, -2.3025F));
        class_5610 hanging41 = hanging40.method_32117("hanging_4_1",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(-1.393F, 7.0F, -0.5564F));
        class_5610 hanging42 = hanging41.method_32117("hanging_4_2",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(-1.2208F, 7.0F, -0.8716F));
        class_5610 hanging43 = hanging42.method_32117("hanging_4_3",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(-0.9787F, 7.0F, -1.1368F));
        class_5610 hanging44 = hanging43.method_32117("hanging_4_4",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(-0.6804F, 7.0F, -1.3368F));
        hanging44.method_32117("hanging_4_5",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(-0.3431F, 7.0F, -1.4602F));

        // Ray 5 runs along the (-X, -Z) diagonal.
        root.method_32117("creeping_root_5_0",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(-4.2426F, -3.0F, -4.2426F));
        root.method_32117("creeping_root_5_1",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(-8.4853F, -3.0F, -8.4853F));
        root.method_32117("creeping_root_5_2",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(-12.7279F, -3.0F, -12.7279F));
        root.method_32117("creeping_root_5_3",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(-16.9706F, -3.0F, -16.9706F));
        root.method_32117("creeping_root_5_4",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(-21.2132F, -3.0F, -21.2132F));
        head.method_32117("petal_5_0",
                class_5606.method_32108().method_32101(128, 0).method_32097(-5, -3, -5, 10, 4, 10),
                class_5603.method_32090(-4.9497F, -3.0F, -4.9497F));
        head.method_32117("petal_5_1",
                class_5606.method_32108().method_32101(128, 100).method_32097(-5, -3, -5, 10, 4, 10),
                class_5603.method_32090(-8.4853F, -9.0F, -8.4853F));
        head.method_32117("petal_5_2",
                class_5606.method_32108().method_32101(128, 0).method_32097(-5, -3, -5, 10, 4, 10),
                class_5603.method_32090(-12.0208F, -15.0F, -12.0208F));

        // Column 5 mirrors column 1 through the body axis.
        class_5610 hanging50 = body.method_32117("hanging_5_0",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(-10.8273F, -29.0F, -14.3795F));
        class_5610 hanging51 = hanging50.method_32117("hanging_5_1",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(-0.5916F, 7.0F, -1.3784F));
        class_5610 hanging52 = hanging51.method_32117("hanging_5_2",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(-0.247F, 7.0F, -1.4795F));
        class_5610 hanging53 = hanging52.method_32117("hanging_5_3",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(0.1118F, 7.0F, -1.4958F));
        class_5610 hanging54 = hanging53.method_32117("hanging_5_4",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(0.4642F, 7.0F, -1.4264F));
        hanging54.method_32117("hanging_5_5",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(0.7899F, 7.0F, -1.2752F));

        // An offset of -0.0F places the part exactly where 0.0F would, so ray 6 runs straight
        // along -Z.
        root.method_32117("creeping_root_6_0",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(-0.0F, -3.0F, -6.0F));
        root.method_32117("creeping_root_6_1",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(-0.0F, -3.0F, -12.0F));
        root.method_32117("creeping_root_6_2",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(-0.0F, -3.0F, -18.0F));
        root.method_32117("creeping_root_6_3",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(-0.0F, -3.0F, -24.0F));
        root.method_32117("creeping_root_6_4",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(-0.0F, -3.0F, -30.0F));
        head.method_32117("petal_6_0",
                class_5606.method_32108().method_32101(128, 0).method_32097(-5, -3, -5, 10, 4, 10),
                class_5603.method_32090(-0.0F, -3.0F, -7.0F));
        head.method_32117("petal_6_1",
                class_5606.method_32108().method_32101(128, 100).method_32097(-5, -3, -5, 10, 4, 10),
                class_5603.method_32090(-0.0F, -9.0F, -12.0F));
        head.method_32117("petal_6_2",
                class_5606.method_32108().method_32101(128, 0).method_32097(-5, -3, -5, 10, 4, 10),
                class_5603.method_32090(-0.0F, -15.0F, -17.0F));

        // Column 6 mirrors column 2 in its link steps and sits at radius 15, following the 15,
        // 16.5, 18 cycle.
        class_5610 hanging60 = body.method_32117("hanging_6_0",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(2.0931F, -29.0F, -14.8532F));
        class_5610 hanging61 = hanging60.method_32117("hanging_6_1",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(0.5564F, 7.0F, -1.393F));
        class_5610 hanging62 = hanging61.method_32117("hanging_6_2",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(0.8716F, 7.0F, -1.2208F));
        class_5610 hanging63 = hanging62.method_32117("hanging_6_3",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(1.1368F, 7.0F, -0.9787F));
        class_5610 hanging64 = hanging63.method_32117("hanging_6_4",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(1.3368F, 7.0F, -0.6804F));
        hanging64.method_32117("hanging_6_5",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(1.4602F, 7.0F, -0.3431F));

        // Ray 7 closes the ring on the (+X, -Z) diagonal.
        root.method_32117("creeping_root_7_0",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(4.2426F, -3.0F, -4.2426F));
        root.method_32117("creeping_root_7_1",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(8.4853F, -3.0F, -8.4853F));
        root.method_32117("creeping_root_7_2",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(12.7279F, -3.0F, -12.7279F));
        root.method_32117("creeping_root_7_3",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(16.9706F, -3.0F, -16.9706F));
        root.method_32117("creeping_root_7_4",
                class_5606.method_32108().method_32101(0, 0).method_32097(-5, -2, -5, 10, 5, 10),
                class_5603.method_32090(21.2132F, -3.0F, -21.2132F));
        head.method_32117("petal_7_0",
                class_5606.method_32108().method_32101(128, 0).method_32097(-5, -3, -5, 10, 4, 10),
                class_5603.method_32090(4.9497F, -3.0F, -4.9497F));
        head.method_32117("petal_7_1",
                class_5606.method_32108().method_32101(128, 100).method_32097(-5, -3, -5, 10, 4, 10),
                class_5603.method_32090(8.4853F, -9.0F, -8.4853F));
        head.method_32117("petal_7_2",
                class_5606.method_32108().method_32101(128, 0).method_32097(-5, -3, -5, 10, 4, 10),
                class_5603.method_32090(12.0208F, -15.0F, -12.0208F));

        // The last strand, column 7, starts at about 323°, one 45° step short of wrapping back to
        // column 0's 8°.
        class_5610 hanging70 = body.method_32117("hanging_7_0",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(13.1812F, -29.0F, -9.925F));
        class_5610 hanging71 = hanging70.method_32117("hanging_7_1",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(1.3784F, 7.0F, -0.5916F));
        class_5610 hanging72 = hanging71.method_32117("hanging_7_2",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(1.4795F, 7.0F, -0.247F));
        class_5610 hanging73 = hanging72.method_32117("hanging_7_3",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(1.4958F, 7.0F, 0.1118F));
        class_5610 hanging74 = hanging73.method_32117("hanging_7_4",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(1.4264F, 7.0F, 0.4642F));
        hanging74.method_32117("hanging_7_5",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 8.0F, 3.0F),
                class_5603.method_32090(1.2752F, 7.0F, 0.7899F));

        // Arms start at radius 13 on the four diagonals (13·cos 45° = 9.1924), 24 units along -Y
        // from body's pivot. Each segment is 15 long with its child pivoted at 14, a one-unit
        // overlap. Widths shrink 6, 5.1, 4.2, 3.3 before a 3-wide, 9-long tip.
        class_5610 arm00 = body.method_32117("arm_0",
                class_5606.method_32108().method_32101(0, 0).method_32097(-3, 0, -3, 6, 15, 6),
                class_5603.method_32090(9.1924F, -24.0F, 9.1924F));
        // Segment textures alternate u 0 and u 128 along the arm, and the tip reads v 150 like the
        // thorns.
        class_5610 arm01 = arm00.method_32117("arm_0_1",
                class_5606.method_32108().method_32101(128, 0).method_32097(-2.55F, 0.0F, -2.55F, 5.1F, 15.0F, 5.1F),
                class_5603.method_32090(0.0F, 14.0F, 0.0F));
        class_5610 arm02 = arm01.method_32117("arm_0_2",
                class_5606.method_32108().method_32101(0, 0).method_32097(-2.1F, 0.0F, -2.1F, 4.2F, 15.0F, 4.2F),
                class_5603.method_32090(0.0F, 14.0F, 0.0F));
        class_5610 arm03 = arm02.method_32117("arm_0_3",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.65F, 0.0F, -1.65F, 3.3F, 15.0F, 3.3F),
                class_5603.method_32090(0.0F, 14.0F, 0.0F));
        arm03.method_32117("arm_tip_0",
                class_5606.method_32108().method_32101(0, 150).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 9.0F, 3.0F),
                class_5603.method_32090(0.0F, 14.0F, 0.0F));
        // Arm 1 sits on the (-X, +Z) diagonal, arm 2 on (-X, -Z) and arm 3 on (+X, -Z). This
        // matches the side order applyPose uses when it yaws each root segment.
        class_5610 arm10 = body.method_32117("arm_1",
                class_5606.method_32108().method_32101(0, 0).method_32097(-3, 0, -3, 6, 15, 6),
                class_5603.method_32090(-9.1924F, -24.0F, 9.1924F));
        class_5610 arm11 = arm10.method_32117("arm_1_1",
                class_5606.method_32108().method_32101(128, 0).method_32097(-2.55F, 0.0F, -2.55F, 5.1F, 15.0F, 5.1F),
                class_5603.method_32090(0.0F, 14.0F, 0.0F));
        class_5610 arm12 = arm11.method_32117("arm_1_2",
                class_5606.method_32108().method_32101(0, 0).method_32097(-2.1F, 0.0F, -2.1F, 4.2F, 15.0F, 4.2F),
                class_5603.method_32090(0.0F, 14.0F, 0.0F));
        class_5610 arm13 = arm12.method_32117("arm_1_3",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.65F, 0.0F, -1.65F, 3.3F, 15.0F, 3.3F),
                class_5603.method_32090(0.0F, 14.0F, 0.0F));
        arm13.method_32117("arm_tip_1",
                class_5606.method_32108().method_32101(0, 150).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 9.0F, 3.0F),
                class_5603.method_32090(0.0F, 14.0F, 0.0F));
        class_5610 arm20 = body.method_32117("arm_2",
                class_5606.method_32108().method_32101(0, 0).method_32097(-3, 0, -3, 6, 15, 6),
                class_5603.method_32090(-9.1924F, -24.0F, -9.1924F));
        class_5610 arm21 = arm20.method_32117("arm_2_1",
                class_5606.method_32108().method_32101(128, 0).method_32097(-2.55F, 0.0F, -2.55F, 5.1F, 15.0F, 5.1F),
                class_5603.method_32090(0.0F, 14.0F, 0.0F));
        class_5610 arm22 = arm21.method_32117("arm_2_2",
                class_5606.method_32108().method_32101(0, 0).method_32097(-2.1F, 0.0F, -2.1F, 4.2F, 15.0F, 4.2F),
                class_5603.method_32090(0.0F, 14.0F, 0.0F));
        class_5610 arm23 = arm22.method_32117("arm_2_3",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.65F, 0.0F, -1.65F, 3.3F, 15.0F, 3.3F),
                class_5603.method_32090(0.0F, 14.0F, 0.0F));
        arm23.method_32117("arm_tip_2",
                class_5606.method_32108().method_32101(0, 150).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 9.0F, 3.0F),
                class_5603.method_32090(0.0F, 14.0F, 0.0F));
        class_5610 arm30 = body.method_32117("arm_3",
                class_5606.method_32108().method_32101(0, 0).method_32097(-3, 0, -3, 6, 15, 6),
                class_5603.method_32090(9.1924F, -24.0F, -9.1924F));
        class_5610 arm31 = arm30.method_32117("arm_3_1",
                class_5606.method_32108().method_32101(128, 0).method_32097(-2.55F, 0.0F, -2.55F, 5.1F, 15.0F, 5.1F),
                class_5603.method_32090(0.0F, 14.0F, 0.0F));
        class_5610 arm32 = arm31.method_32117("arm_3_2",
                class_5606.method_32108().method_32101(0, 0).method_32097(-2.1F, 0.0F, -2.1F, 4.2F, 15.0F, 4.2F),
                class_5603.method_32090(0.0F, 14.0F, 0.0F));
        class_5610 arm33 = arm32.method_32117("arm_3_3",
                class_5606.method_32108().method_32101(128, 0).method_32097(-1.65F, 0.0F, -1.65F, 3.3F, 15.0F, 3.3F),
                class_5603.method_32090(0.0F, 14.0F, 0.0F));
        arm33.method_32117("arm_tip_3",
                class_5606.method_32108().method_32101(0, 150).method_32097(-1.5F, 0.0F, -1.5F, 3.0F, 9.0F, 3.0F),
                class_5603.method_32090(0.0F, 14.0F, 0.0F));

        // The 256 × 256 texture size must hold every UV box. The core at u 192 needs 2 × (16 + 16)
        // = 64 columns, ending exactly at 256.
        return class_5607.method_32110(meshData, 256, 256);
    }

    /**
     * Returns the "boss" part, which is also where applyPose starts its reset traversal.
     */
    public class_630 method_32008() {
        return this.root;
    }

    /**
     * Converts entity counters into 0..1 inputs for applyPose. tickDelta is treated as a running
     * tick count, not a 0..1 fraction: it drives the sine waves in applyPose directly, and
     * subtracting entity.field_6012 here leaves only the fraction within the current tick.
     */
    @Override
    public void method_2819(VineOverlordEntity entity, float limbAngle, float limbDistance, float tickDelta,
            float customAngle, float headPitch) {
        // Clamped to 0..1; for example, 105.4 - 105 = 0.4. A value outside the current tick is
        // pinned to 0 or 1 rather than extrapolated.
        float partialTick = class_3532.method_15363(tickDelta - entity.field_6012, 0.0F, 1.0F);
        // Attack is 1 while getAttackTicks() is 16 or more and falls linearly below that. For
        // example, 8 ticks with partial 0.5 gives 7.5 / 16 ≈ 0.47, and zero ticks gives exactly 0.
        float attack = entity.getAttackTicks() > 0
                ? class_3532.method_15363((entity.getAttackTicks() - partialTick) / 16.0F, 0.0F, 1.0F)
                : 0.0F;
        // During a cast, windup rises toward 1 as getCastTicks() falls. With a windupDuration() of
        // 20, 5 ticks left and partial 0, it is 1 - 5 / 20 = 0.75. Outside a cast it reuses attack
        // squared, so it fades faster than the strike: 0.5 becomes 0.25.
        float windup = entity.getCastTicks() > 0
                ? class_3532.method_15363(1.0F - (entity.getCastTicks() - partialTick) / entity.windupDuration(), 0.0F, 1.0F)
                : attack * attack;
        // While recovering, opening ramps in over 6 ticks counted from getAttackTicks() of 16 and
        // fades over the last 10 recovery ticks. The two clamped factors multiply; for example, 13
        // attack ticks and 5 recovery ticks at partial 0 give (3 / 6) × (5 / 10) = 0.25. Otherwise
        // wind-up opens the petals slightly, at most 0.15.
        float open = entity.getRecoveryTicks() > 0
                ? class_3532.method_15363((16 - entity.getAttackTicks() + partialTick) / 6.0F, 0.0F, 1.0F)
                        * class_3532.method_15363((entity.getRecoveryTicks() - partialTick) / 10.0F, 0.0F, 1.0F)
                : windup * 0.15F;
        // The float openness overload is chosen here. Awakening progress is passed unclamped and
        // clamped later in applyPose. A positive field_6213 becomes death progress in 20-tick
        // units, so 10 gives 0.5.
        applyPose(tickDelta, entity.getCastType(), windup, attack, open,
                entity.isAwakening() ? (entity.getAwakeTicks() + partialTick) / VineOverlordEntity.AWAKEN_DURATION : 1.0F,
                entity.field_6213 > 0 ? (entity.field_6213 + partialTick) / 20.0F : 0.0F);
    }

    /**
     * Boolean form: open becomes fully open (1) or closed (0), with nothing in between; the other
     * inputs pass through unchanged.
     */
    public void applyPose(float tickDelta, int castType, float windup, float attack, boolean open, float awake,
            float death) {
        applyPose(tickDelta, castType, windup, attack, open ? 1.0F : 0.0F, awake, death);
    }

    /**
     * Poses every stored part from 0..1 inputs, and the order of steps matters. The reset comes
     * first, idle motion assigns base values, cast offsets then add to or replace them, and the
     * awakening and death lines run last so they decide body's Y scale and pitch.
     */
    public void applyPose(float tickDelta, int castType, float windup, float attack, float openness, float awake,
            float death) {
        // Restores every part under the "boss" part to its built pose on each call. Without it,
        // the += and -= adjustments below (head and petal pivots, cast rotations) would pile up
        // from frame to frame.
        method_32008().method_32088().forEach(class_630::method_41923);
        openness = class_3532.method_15363(openness, 0.0F, 1.0F);
        // Smoothstep t²(3 - 2t): 0, 0.5 and 1 map to themselves, but 0.25 becomes 0.15625, so
        // opening starts and finishes gently.
        openness = openness * openness * (3.0F - 2.0F * openness);
        windup = class_3532.method_15363(windup, 0.0F, 1.0F);
        // Same smoothstep for windup; attack is only clamped, so strikes keep their linear
        // fall-off.
        windup = windup * windup * (3.0F - 2.0F * windup);
        attack = class_3532.method_15363(attack, 0.0F, 1.0F);
        // Shared breathing wave with a period of 2π / 0.07 ≈ 89.8 tickDelta units. Body pitch,
        // head pitch and the core scale all move in step with it.
        float breathe = class_3532.method_15374(tickDelta * 0.07F);
        this.body.field_3654 = breathe * 0.02F;
        // Head yaw follows its own slower wave (0.025) with a 0.05 amplitude, so it drifts out of
        // step with breathing.
        this.head.field_3675 = class_3532.method_15374(tickDelta * 0.025F) * 0.05F;
        this.head.field_3654 = breathe * 0.025F;
        // Jaw Y scale grows with wind-up and attack, reaching 1.45 when both are 1.
        this.jaw.field_37939 = 1.0F + windup * 0.25F + attack * 0.2F;
        // Uniform core scale. When closed it breathes between 0.975 and 1.025; fully open it holds
        // at 1.15, because the breathing term is weighted by 1 - openness.
        this.core.field_37939 = this.core.field_37940 = this.core.field_37938 = 1.0F + breathe * 0.025F * (1.0F - openness)
                + openness * 0.15F;

        // Spore burst shifts the head pivot along Y by up to 3 units. It also widens the body in X
        // and Z, to 1.08 at full wind-up, easing back by up to 0.05 on the strike.
        if (castType == VineOverlordEntity.CAST_SPORE_BURST) {
            this.head.field_3656 -= windup * 3.0F;
            this.body.field_37938 = this.body.field_37940 = 1.0F + windup * 0.08F - attack * 0.05F;
        }
        // Thorn crown uses a smaller 2-unit head shift, subtracts up to 0.06 from the breathing
        // pitch, and widens the body up to 1.1.
        if (castType == VineOverlordEntity.CAST_THORN_CROWN) {
            this.head.field_3656 -= windup * 2.0F;
            this.body.field_3654 -= windup * 0.06F;
            this.body.field_37938 = this.body.field_37940 = 1.0F + windup * 0.1F - attack * 0.04F;
        }
        // Vine scissors assigns body yaw rather than adding to it. It winds to 0.1 and swings
        // through to 0.1 - 0.16 = -0.06 when both inputs are 1.
        if (castType == VineOverlordEntity.CAST_VINE_SCISSORS) {
            this.body.field_3675 = windup * 0.1F - attack * 0.16F;
            this.head.field_3654 -= windup * 0.08F;
        }

        for (int column = 0; column < 8; column++) {
            // Column angle in 45° steps. Column 2 at π/2 points along +Z, matching where the
            // layout puts petal_2_* and the creeping_root_2_* ray.
            float angle = column * (float) Math.PI / 4.0F;
            for (int segment = 0; segment < 6; segment++) {
                class_630 moss = this.hanging[column][segment];
                // Idle sway is assigned, not added. The -segment phase terms make each wave reach
                // lower links later, so motion travels down the strand, and the column terms keep
                // strands out of step. Amplitudes are 0.07 pitch and 0.06 roll per link,
                // compounding through the nested links.
                moss.field_3654 = class_3532.method_15374(tickDelta * 0.065F - segment * 0.7F + column) * 0.07F;
                moss.field_3674 = class_3532.method_15362(tickDelta * 0.055F - segment * 0.8F + column * 0.9F) * 0.06F;
                if (castType == VineOverlordEntity.CAST_THORN_CROWN) {
                    // The column's Z component (sin) pitches each link and its X component (cos)
                    // rolls it, negated because a positive roll swings a hanging link towards -X, so
                    // the link tilts away from the centre along its own column, up to 0.18 rad per
                    // link. Because links are nested, the tilt adds up down the chain.
                    moss.field_3654 += class_3532.method_15374(angle) * windup * 0.18F;
                    moss.field_3674 -= class_3532.method_15362(angle) * windup * 0.18F;
                }
            }
            for (int petal = 0; petal < 3; petal++) {
                class_630 bone = this.petals[column][petal];
                // Outer rings move further. Fully open, ring 0 shifts 4 units, ring 1 shifts 6 and
                // ring 2 shifts 8 along the column's direction (cos for X, sin for Z), and each
                // also shifts 3 on Y. These are added to the pivots, so the reset at the top keeps
                // them from drifting.
                float spread = openness * (4 + petal * 2);
                bone.field_3657 += class_3532.method_15362(angle) * spread;
                bone.field_3655 += class_3532.method_15374(angle) * spread;
                bone.field_3656 += openness * 3.0F;
            }
        }

        for (int side = 0; side < 4; side++) {
            for (int segment = 0; segment < 4; segment++) {
                class_630 bone = this.arms[side][segment];
                // Sides 0 and 2 get direction -1 and sides 1 and 3 get +1, so arms on neighbouring
                // diagonals get opposite signs for every direction-weighted offset below.
                float direction = side % 2 == 0 ? -1.0F : 1.0F;
                // Root segments roll 0.75 and later segments 0.16 each. Because segments nest, the
                // roll accumulates to 0.75 + 3 × 0.16 = 1.23 at the last segment, curling the arm.
                // A ±0.09 wave lagging 0.65 per segment rides on top.
                bone.field_3674 = (segment == 0 ? 0.75F : 0.16F) + class_3532.method_15374(tickDelta * 0.08F - segment * 0.65F + side) * 0.09F;
                // Only the root segment is yawed to face its diagonal: side 0 gets π - π/4 = 3π/4,
                // side 1 gets π/4, side 2 gets -π/4 and side 3 gets -3π/4. Later segments inherit
                // that heading from their parent.
                bone.field_3675 = segment == 0 ? (float) (Math.PI - side * Math.PI / 2.0 - Math.PI / 4.0) : 0.0F;
                // Pitch wave with a 0.08 amplitude, lagging 0.7 per segment so it travels outward
                // along the arm.
                bone.field_3654 = class_3532.method_15374(tickDelta * 0.06F - segment * 0.7F + side) * 0.08F;

                // Cast offsets stack on the idle values, and because every segment receives them
                // they compound along the arm. With windup 1 and attack 1, tendril sweep adds
                // direction × -0.35 yaw per segment and root spike adds -0.25 pitch per segment.
                if (castType == VineOverlordEntity.CAST_TENDRIL_SWEEP)
                    bone.field_3675 += direction * (windup * 0.55F - attack * 0.9F);
                else if (castType == VineOverlordEntity.CAST_GRAB)
                    bone.field_3654 -= windup * 0.22F + attack * 0.3F;
                else if (castType == VineOverlordEntity.CAST_BONE_SPEARS)
                    bone.field_3674 += direction * windup * 0.12F;
                else if (castType == VineOverlordEntity.CAST_ROOT_SPIKE)
                    bone.field_3654 += windup * 0.15F - attack * 0.4F;
                else if (castType == VineOverlordEntity.CAST_THORN_CROWN) {
                    // Thorn crown reverses across the cycle. At windup 1 and attack 0, roll gains
                    // 0.22 and pitch loses 0.18; with both at 1, roll loses 0.08 and pitch gains
                    // 0.32.
                    bone.field_3674 += windup * 0.22F - attack * 0.3F;
                    bone.field_3654 -= windup * 0.18F - attack * 0.5F;
                } else if (castType == VineOverlordEntity.CAST_VINE_SCISSORS) {
                    // At full wind-up and attack, the yaw term is direction × (0.65 - 1.1) =
                    // direction × -0.45 per segment, wider than tendril sweep's -0.35, with extra
                    // pitch of up to -0.36.
                    bone.field_3675 += direction * (windup * 0.65F - attack * 1.1F);
                    bone.field_3654 -= windup * 0.16F + attack * 0.2F;
                }
                // Opening spreads the arms with up to 0.12 extra roll per segment, signed by
                // direction, whatever castType is.
                bone.field_3674 += direction * openness * 0.12F;
            }
        }

        // Body Y scale grows linearly from 0.65 at awake 0 to 1 at awake 1; 0.5 gives 0.825.
        // Values past 1 are clamped, and outside awakening method_2819 passes 1, so the scale sits
        // at 1.
        this.body.field_37939 = 0.65F + 0.35F * class_3532.method_15363(awake, 0.0F, 1.0F);
        // Death replaces body pitch outright, discarding breathing and any cast pitch, and reaches
        // 0.8 at death 1 (20 ticks via method_2819). Head, stalks, strands and arms are children
        // of body and topple with it, while the creeping roots stay put.
        if (death > 0.0F)
            this.body.field_3654 = class_3532.method_15363(death, 0.0F, 1.0F) * 0.8F;
    }
}
