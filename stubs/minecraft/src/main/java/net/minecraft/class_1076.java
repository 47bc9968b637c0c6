// Stand-in for Minecraft's class_1076 (LanguageManager): only what this project calls.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Knows the selected language and the languages the resources offer: every
 * assets/&lt;namespace&gt;/lang/&lt;code&gt;.json reachable through the class loader (directories
 * and jars). {@link #reload} installs a class_2477 built from en_us overlaid with the selection.
 */
public class class_1076 {
    private String language;
    private final Map<String, List<Path>> files = new TreeMap<>();

    public class_1076(String language) {
        this.language = language;
    }

    /** getLanguage(code): null when no lang file offers it. */
    public class_1077 method_4668(String code) {
        return files.containsKey(code) || "en_us".equals(code) ? new class_1077(code) : null;
    }

    /** setLanguage: takes effect on the next reload. */
    public void method_4667(String code) {
        this.language = code;
    }

    /** Stand-in for the resource reload: rescans the lang files and installs the selected language. */
    public void reload(ClassLoader loader) throws IOException {
        files.clear();
        Enumeration<URL> roots = loader.getResources("assets");
        while (roots.hasMoreElements()) {
            Path assets = path(roots.nextElement());
            try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(assets)) {
                for (Path namespace : namespaces) {
                    Path lang = namespace.resolve("lang");
                    if (!Files.isDirectory(lang)) continue;
                    try (DirectoryStream<Path> jsons = Files.newDirectoryStream(lang, "*.json")) {
                        for (Path json : jsons) {
                            String code = json.getFileName().toString().replace(".json", "");
                            files.computeIfAbsent(code, c -> new ArrayList<>()).add(json);
                        }
                    }
                }
            }
        }
        Map<String, String> table = new HashMap<>();
        load("en_us", table);
        if (!"en_us".equals(language)) load(language, table);
        class_2477.method_29427(class_2477.of(table));
    }

    private void load(String code, Map<String, String> table) throws IOException {
        for (Path json : files.getOrDefault(code, List.of())) {
            try (InputStream input = Files.newInputStream(json)) {
                class_2477.method_29425(input, table::put);
            }
        }
    }

    private static Path path(URL url) throws IOException {
        try {
            URI uri = url.toURI();
            if (!"jar".equals(uri.getScheme())) return Path.of(uri);
            try {
                return FileSystems.getFileSystem(uri).provider().getPath(uri);
            } catch (FileSystemNotFoundException notOpen) {
                return FileSystems.newFileSystem(uri, Map.of()).provider().getPath(uri);
            }
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }
}
