// Stand-in for Minecraft's class_572 (BipedEntityModel): only what this project calls.
package net.minecraft;

/** A two-legged model: head, hat, body, arms and legs, swinging limbs as the entity walks. */
public class class_572<T extends class_1309> extends class_583<T> {
    private final class_630 root;
    private final class_630 head;
    private final class_630 hat;
    private final class_630 rightArm;
    private final class_630 leftArm;
    private final class_630 rightLeg;
    private final class_630 leftLeg;

    public class_572(class_630 root) {
        this.root = root;
        this.head = root.method_32086("head");
        this.hat = root.method_32086("hat");
        this.rightArm = root.method_32086("right_arm");
        this.leftArm = root.method_32086("left_arm");
        this.rightLeg = root.method_32086("right_leg");
        this.leftLeg = root.method_32086("left_leg");
    }

    /** getModelData(dilation, pivotOffsetY): the biped parts, 64x64 skin layout. */
    public static class_5609 method_32011(class_5605 dilation, float pivotOffsetY) {
        class_5609 data = new class_5609();
        class_5610 root = data.method_32111();
        float y = pivotOffsetY;
        root.method_32117("head", class_5606.method_32108().method_32101(0, 0).cuboid(-4, -8, -4, 8, 8, 8, dilation),
                class_5603.method_32090(0, y, 0));
        root.method_32117("hat", class_5606.method_32108().method_32101(32, 0)
                .cuboid(-4, -8, -4, 8, 8, 8, new class_5605(dilation.radius + 0.5F)), class_5603.method_32090(0, y, 0));
        root.method_32117("body", class_5606.method_32108().method_32101(16, 16).cuboid(-4, 0, -2, 8, 12, 4, dilation),
                class_5603.method_32090(0, y, 0));
        root.method_32117("right_arm", class_5606.method_32108().method_32101(40, 16).cuboid(-3, -2, -2, 4, 12, 4, dilation),
                class_5603.method_32090(-5, 2 + y, 0));
        root.method_32117("left_arm", class_5606.method_32108().method_32101(32, 48).cuboid(-1, -2, -2, 4, 12, 4, dilation),
                class_5603.method_32090(5, 2 + y, 0));
        root.method_32117("right_leg", class_5606.method_32108().method_32101(0, 16).cuboid(-2, 0, -2, 4, 12, 4, dilation),
                class_5603.method_32090(-1.9F, 12 + y, 0));
        root.method_32117("left_leg", class_5606.method_32108().method_32101(16, 48).cuboid(-2, 0, -2, 4, 12, 4, dilation),
                class_5603.method_32090(1.9F, 12 + y, 0));
        return data;
    }

    /**
     * The game's biped swings the legs 1.4 times as far as the arms and adds arm sway from
     * animationProgress, sneaking, riding and arm poses; here one amplitude serves all four limbs
     * and animationProgress is ignored.
     */
    @Override
    public void method_2819(T entity, float limbAngle, float limbDistance, float animationProgress, float headYaw,
            float headPitch) {
        root.method_32088().forEach(class_630::method_41923);
        head.field_3675 = hat.field_3675 = (float) Math.toRadians(headYaw);
        head.field_3654 = hat.field_3654 = (float) Math.toRadians(headPitch);
        // Arms and legs swing in opposite pairs, as far as the walking speed allows.
        float swing = (float) Math.cos(limbAngle * 0.66F) * limbDistance;
        rightArm.field_3654 = leftLeg.field_3654 = swing;
        leftArm.field_3654 = rightLeg.field_3654 = -swing;
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, float red, float green,
            float blue, float alpha) {
        root.method_22698(matrices, vertices, light, overlay);
    }
}
