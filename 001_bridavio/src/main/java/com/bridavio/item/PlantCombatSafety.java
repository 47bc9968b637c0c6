/*
 * Static checks shared by the plant weapons. friendly decides whether an entity belongs to the
 * attacker's side. canAffect builds on it with liveness, sight and player rules. inRadius measures
 * horizontal distance only. friendly tests teammates and the two known owner-bearing types first,
 * then falls back to a reflective owner lookup that is cached per runtime class.
 */
package com.bridavio.item;

import java.lang.reflect.Method;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_1321;
import net.minecraft.class_1496;
import net.minecraft.class_1657;

// Shared checks used by the plant weapons. Matching the attacker against the owner's
// UUID keeps allied players and tamed companions from becoming collateral damage.
public final class PlantCombatSafety
{
    // Per class: a public getOwnerUuid() returning UUID, if there is one.
    private static final ClassValue<Optional<Method>> OWNER =
            new ClassValue<>()
            {
                @Override
                protected Optional<Method> computeValue(Class<?> type)
                {
                    try
                    {
                        // getMethod finds only public methods, inherited ones included. A missing
                        // method or a non-UUID return type yields an empty Optional, and
                        // ClassValue computes this once per class.
                        Method m = type.getMethod("getOwnerUuid");
                        return m.getReturnType() == UUID.class
                                ? Optional.of(m) : Optional.empty();
                    }
                    catch (ReflectiveOperationException ignored)
                    {
                        return Optional.empty();
                    }
                }
            };

    private PlantCombatSafety()
    {
    }

    public static boolean friendly(class_1309 attacker, class_1309 other)
    {
        // Teammates, tamed companions and anything exposing the attacker as its owner
        // count as friendly, even when the teammate predicate says no.
        if (attacker == other || attacker.method_5722(other))
        {
            return true;
        }
        // equals is called on the attacker's UUID, so a null owner id yields false rather than an
        // exception.
        if (other instanceof class_1321 tameable
                && attacker.method_5667().equals(tameable.method_6139()))
        {
            return true;
        }
        if (other instanceof class_1496 horse
                && attacker.method_5667().equals(horse.method_6139()))
        {
            return true;
        }
        try
        {
            // A null result from invoke fails the equals test. Any reflective failure during
            // invoke falls through to the catch and returns false.
            Optional<Method> owner = OWNER.get(other.getClass());
            return owner.isPresent()
                    && attacker.method_5667()
                            .equals(owner.get().invoke(other));
        }
        catch (ReflectiveOperationException ignored)
        {
            return false;
        }
    }

    public static boolean canAffect(class_1309 attacker, class_1309 target)
    {
        // Dead or removed targets, friendly ones, and ones failing the attacker's method_6057
        // check are rejected before any player-specific rule.
        if (!target.method_5805() || target.method_31481()
                || friendly(attacker, target) || !attacker.method_6057(target))
        {
            return false;
        }
        if (target instanceof class_1657 player)
        {
            // A player passing either of these two checks can never be affected, whoever the
            // attacker is.
            if (player.method_7337() || player.method_7325())
            {
                return false;
            }
            if (attacker instanceof class_1657 authority)
            {
                // For player against player, the attacker's method_7256 must accept the target,
                // and a present server must also return true from method_3852. Non-player
                // attackers skip this and reach the final true.
                return authority.method_7256(player)
                        && (authority.method_5682() == null
                                || authority.method_5682().method_3852());
            }
        }
        return true;
    }

    public static boolean inRadius(class_1309 attacker, class_1309 target, double radius)
    {
        double x = target.method_23317() - attacker.method_23317();
        double z = target.method_23321() - attacker.method_23321();
        // Compares squared horizontal distance, ignoring y. For example, dx 3 and dz 4 give 25,
        // which is within a radius of 6 (36).
        return x * x + z * z <= radius * radius;
    }
}
