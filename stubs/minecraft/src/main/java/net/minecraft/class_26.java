// Stand-in for Minecraft's class_26 (PersistentStateManager): the saved states of a world, by id, kept as SNBT files.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class class_26 {
    private final Map<String, class_18> loaded = new LinkedHashMap<>();
    private final Path directory;

    /** directory: where the states are saved (null keeps them in memory only) */
    public class_26(Path directory) { this.directory = directory; }

    /** getOrCreate: the loaded state, else the one read from its file, else a new one */
    public <T extends class_18> T method_17924(Function<class_2487, T> readFunction, Supplier<T> supplier, String id) {
        @SuppressWarnings("unchecked")
        T state = (T) loaded.get(id);
        if (state != null) return state;
        Path file = file(id);
        if (file != null && Files.isRegularFile(file)) {
            try {
                class_2487 root = class_2522.method_10718(Files.readString(file, StandardCharsets.UTF_8));
                state = readFunction.apply(root.method_10562("data"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        } else {
            state = supplier.get();
        }
        loaded.put(id, state);
        return state;
    }

    /** save: writes every dirty state to <directory>/<id>.snbt */
    public void method_125() {
        if (directory == null) return;
        for (Map.Entry<String, class_18> e : loaded.entrySet()) {
            if (!e.getValue().method_79()) continue;
            class_2487 root = new class_2487();
            root.method_10566("data", e.getValue().method_75(new class_2487()));
            try {
                Files.createDirectories(directory);
                Files.writeString(file(e.getKey()), root.toString(), StandardCharsets.UTF_8);
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
            e.getValue().method_78(false);
        }
    }

    private Path file(String id) { return directory == null ? null : directory.resolve(id + ".snbt"); }
}
