package island.residents.client;

import island.residents.RiftHeartEntity;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5597;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_5617;
import net.minecraft.class_630;
import net.minecraft.class_927;

public final class RiftHeartRenderer extends class_927<RiftHeartEntity, RiftHeartRenderer.Model> {
	/**
	 * Must match the layer registered with RiftHeartRenderer::data in ResidentsClient.
	 */
	public static final class_5601 LAYER = new class_5601(new class_2960("echoes_residents", "rift_heart"), "main");

	public RiftHeartRenderer(class_5617.class_5618 context) {
		super(context, new Model(context.method_32167(LAYER)), 1.6f);
	}

	@Override
	public class_2960 method_3931(RiftHeartEntity entity) {
		return new class_2960("echoes_residents", "textures/entity/rift_heart.png");
	}

	@Override
	protected void method_4042(RiftHeartEntity entity, class_4587 matrices, float amount) {
		// Uniform scale on every model unit: the 12-wide core draws 30 units wide.
		matrices.method_22905(2.5f, 2.5f, 2.5f);
	}

	/**
	 * All parts pivot at y 24. The crown cube spans y -35 to -28 and so sits exactly on top of the
	 * core, which begins at -28.
	 */
	public static class_5607 data() {
		class_5609 data = new class_5609();
		class_5610 root = data.method_32111();
		root.method_32117("core", class_5606.method_32108().method_32101(0, 0).method_32097(-6, -28, -6, 12, 16, 12),
			class_5603.method_32090(0, 24, 0));
		root.method_32117("crown", class_5606.method_32108().method_32101(0, 32).method_32097(-3, -35, -3, 6, 7, 6),
			class_5603.method_32090(0, 24, 0));
		// Both eyes share UV (40,0). At z -7 with depth 1 they sit just in front of the core face
		// at z -6.
		root.method_32117("eyes", class_5606.method_32108()
			.method_32101(40, 0).method_32097(-4, -23, -7, 3, 3, 1)
			.method_32101(40, 0).method_32097(1, -23, -7, 3, 3, 1), class_5603.method_32090(0, 24, 0));
		// Six roots spaced 60 degrees apart on a radius of 7. Root 1, for example, sits at about
		// (3.5, 24, 6.06) and is turned by -60 degrees about Y.
		for (int i = 0; i < 6; i++) {
			float angle = (float)(i * Math.PI / 3);
			root.method_32117("root" + i, class_5606.method_32108()
				.method_32101(48, 0).method_32097(-2, -13, -2, 4, 13, 4)
				.method_32101(24, 32).method_32097(-1, -5, -10, 2, 5, 9),
				class_5603.method_32091((float)Math.cos(angle) * 7, 24, (float)Math.sin(angle) * 7,
					0, -angle, 0));
		}
		// UVs above are laid out against a 64x64 texture, each box in its own area: the core at (0,0)
		// up to (48,28), the eyes in its free corner, the crown and the roots' cubes beside them.
		return class_5607.method_32110(data, 64, 64);
	}

	public static final class Model extends class_5597<RiftHeartEntity> {
		final class_630 root;
		Model(class_630 root) { this.root = root; }
		public class_630 method_32008() { return root; }
		@Override
		public void method_2819(RiftHeartEntity entity, float limbAngle, float limbDistance, float age, float yaw, float pitch) {
			// Part names must match data(). The core sways by ±0.055 with a period of about 209
			// ticks (2π/0.03); the eyes and crown share its pivot and sway with it.
			root.method_32086("core").field_3674 = root.method_32086("eyes").field_3674 = root.method_32086("crown").field_3674
				= (float)Math.sin(age * 0.03f) * 0.055f;
			// The crown turns 0.012 per tick without bound, so one full turn takes about 524
			// ticks.
			root.method_32086("crown").field_3675 = age * 0.012f;
			// A phase offset of i per root keeps the six from moving in unison. Each swings ±0.12
			// with a period of about 78.5 ticks.
			for (int i = 0; i < 6; i++) root.method_32086("root" + i).field_3654 = (float)Math.sin(age * 0.08f + i) * 0.12f;
		}
	}
}
