/*
 * Switches the game locale through a Host, stepping through CHOICES, where "auto" means keeping
 * the current locale. The target is selected and resources reloaded, and the choice is saved only
 * once the reload succeeds. On failure the previous locale is selected and reloaded again. Work
 * after the reload runs on host.executor().
 */
package com.selsaria.ui;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.Executor;

/** Ordered resource-reload transaction for the panel's language preference. */
public final class LanguageSwitch {
    /**
     * This order defines the cycle, and "auto" comes first.
     */
    public static final List<String> CHOICES = List.of("auto", "zh_cn", "en_us", "ja_jp");

    public interface Host {
        String current();
        boolean available(String locale);
        void select(String locale);
        CompletableFuture<Void> reload();
        void save(String choice);

        /**
         * By default the post-reload steps run inline on whichever thread completes the reload.
         */
        default Executor executor() { return Runnable::run; }
    }

    public static boolean valid(String choice) { return CHOICES.contains(choice); }

    public static String next(String choice) {
        // An unknown choice gives index -1, which becomes 0, so next returns "zh_cn". For "ja_jp",
        // index 3 gives (3+1)%4 = 0, so the cycle wraps to "auto".
        int index = Math.max(0, CHOICES.indexOf(choice));
        return CHOICES.get((index + 1) % CHOICES.size());
    }

    /**
     * Reload before persisting.  If the reload cannot be started, the previous language is
     * selected again.  If the reload fails, the previous language is selected and reloaded; the
     * original exception stays primary and a failure of that second reload is added as suppressed.
     */
    public static CompletableFuture<Void> change(String choice, Host host) {
        if (!valid(choice)) { return CompletableFuture.failedFuture(new IllegalArgumentException("Unknown language")); }
        String previous = host.current();
        // "auto" resolves to the current locale, so choosing it only saves and never reloads.
        String target = choice.equals("auto") ? previous : choice;
        if (!host.available(target)) {
            return CompletableFuture.failedFuture(new IllegalArgumentException("Language not loaded"));
        }
        if (target.equals(previous)) {
            try {
                host.save(choice);
                return CompletableFuture.completedFuture(null);
            } catch (RuntimeException failed) {
                return CompletableFuture.failedFuture(failed);
            }
        }
        // The target is selected before reload() starts, so a reload that throws synchronously
        // must undo the selection.
        host.select(target);
        CompletableFuture<Void> reload;
        try {
            reload = host.reload();
        } catch (Throwable failed) {
            host.select(previous);
            return CompletableFuture.failedFuture(failed);
        }
        // The handler returns a future, which the closing thenCompose flattens into a single
        // future.
        return reload.<CompletableFuture<Void>>handleAsync((ignored, primary) -> {
            if (primary == null) {
                host.save(choice);
                return CompletableFuture.<Void>completedFuture(null);
            }
            host.select(previous);
            try {
                return host.reload().<Void>handle((compensated, secondary) -> {
                    if (secondary != null) { primary.addSuppressed(secondary); }
                    // The returned future always fails with the original reload error, even when
                    // the compensating reload succeeds.
                    throw new CompletionException(primary);
                });
            } catch (RuntimeException secondary) {
                primary.addSuppressed(secondary);
                return CompletableFuture.<Void>failedFuture(primary);
            }
        }, host.executor()).thenCompose(future -> future);
    }

    private LanguageSwitch() {}
}
