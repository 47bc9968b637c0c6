/*
 * Credits mill use by diffing the optional millstone's NBT around each process call: a snapshot is
 * taken at the start, compared at the return, and when wheat fell and flour rose, one event is
 * logged per owner-stamped wheat stack from the snapshot.
 */
package island.residents.mixin;

import island.residents.IslandLedger;
import island.residents.IslandStory;

import net.minecraft.class_2487;
import net.minecraft.class_2520;
import net.minecraft.class_2586;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo @Mixin(targets = "com.simibubi.create.content.kinetics.millstone.MillstoneBlockEntity", remap = false)
public abstract class ActualMillMixin {
	/**
	 * Snapshot from the start of the current process call; read by echoes$output.
	 */
	@Unique private class_2487 echoes$before;

	@Inject(method = "process", at = @At("HEAD"), remap = false)
	private void echoes$input(CallbackInfo ci) { echoes$before = ((class_2586)(Object)this).method_38244(); }

	@Inject(method = "process", at = @At("RETURN"), remap = false)
	private void echoes$output(CallbackInfo ci) {
		var be = (class_2586)(Object)this;
		if (!(be.method_10997() instanceof class_3218 w) || !IslandStory.enabled(w.method_8503()) || echoes$before == null) return;
		class_2487 after = be.method_38244();
		// With 5 wheat before and 4 after, consumed is 1; flour 0 to 1 makes produced 1, so owners
		// are credited. A cycle that moved nothing returns early.
		int consumed = count(echoes$before, "InputInventory", "minecraft:wheat") - count(after, "InputInventory", "minecraft:wheat");
		int produced = count(after, "OutputInventory", "create:wheat_flour")
			- count(echoes$before, "OutputInventory", "create:wheat_flour");
		if (consumed <= 0 || produced <= 0) return;
		// Credit the owner recorded on each wheat stack that was in the input before this cycle.
		for (class_2520 element : echoes$before.method_10562("InputInventory").method_10554("Items", 10)) {
			var stack = (class_2487)element;
			var tag = stack.method_10562("tag");
			// One event per stack, so two stamped stacks of one player give two events.
			if (stack.method_10558("id").equals("minecraft:wheat") && tag.method_25928("EchoesMillOwner"))
				IslandLedger.get(w).event(tag.method_25926("EchoesMillOwner"), "mill_operation");
		}
	}

	@Unique private static int count(class_2487 nbt, String inv, String id) {
		int total = 0;
		for (class_2520 element : nbt.method_10562(inv).method_10554("Items", 10)) {
			var stack = (class_2487)element;
			// & 0xff reads Count as unsigned, so a byte of -1 counts as 255.
			if (stack.method_10558("id").equals(id)) total += stack.method_10571("Count") & 0xff;
		}
		return total;
	}
}
