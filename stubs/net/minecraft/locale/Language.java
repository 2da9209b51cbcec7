// Stand-in for Minecraft 1.20.1's Language: en_us from every assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Language {
    /**
     * Only quoted pairs are matched and escapes are not decoded, so they stay raw. A value with an
     * escaped quote is cut short, unlike the game's JSON parsing.
     */
    private static final Pattern ENTRY = Pattern.compile("\"([^\"]*)\"\\s*:\\s*\"([^\"]*)\"");
    private static Language instance;
    private final Map<String, String> storage = new HashMap<>();

    public static Language getInstance() {
        if (instance == null) instance = load();
        return instance;
    }

    private static Language load() {
        Language language = new Language();
        try {
            for (URL assets : Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                List<Path> namespaces;
                try (var list = Files.list(Path.of(assets.toURI()))) {
                    namespaces = list.toList();
                }
                for (Path namespace : namespaces) {
                    Path file = namespace.resolve("lang/en_us.json");
                    if (!Files.exists(file)) continue;
                    Matcher entry = ENTRY.matcher(Files.readString(file));
                    while (entry.find()) language.storage.put(entry.group(1), entry.group(2));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not load the language files", e);
        }
        return language;
    }

    public String getOrDefault(String key) {
        return storage.getOrDefault(key, key);
    }
}
