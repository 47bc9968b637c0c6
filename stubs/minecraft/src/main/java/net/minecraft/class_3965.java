// Stand-in for Minecraft's class_3965 (BlockHitResult): a hit on a block face.
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2350 side;
    private final class_2338 blockPos;
    private final boolean insideBlock;

    public class_3965(class_243 pos, class_2350 side, class_2338 blockPos, boolean insideBlock) {
        super(pos);
        this.side = side;
        this.blockPos = blockPos;
        this.insideBlock = insideBlock;
    }

    /** getBlockPos */
    public class_2338 method_17777() { return blockPos; }

    /** getSide */
    public class_2350 method_17780() { return side; }

    /** isInsideBlock */
    public boolean method_17781() { return insideBlock; }
}
