// Stand-in for the Minecraft server's API (no registry serves it): only what DeathPoint calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.AbstractConstruct;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.nodes.MappingNode;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.representer.Representer;

/** A configuration read from and written to YAML; a Location is kept as "!location" with world, x, y, z. */
public class YamlConfiguration extends FileConfiguration {
    private static final Tag LOCATION = new Tag("!location");

    private YamlConfiguration(Map<String, Object> values) {
        super(values == null ? new LinkedHashMap<>() : values);
    }

    /** A missing file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.exists()) return new YamlConfiguration(null);
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            // A read error throws here, where Bukkit logs it and returns an empty configuration.
            throw new IllegalArgumentException("Cannot read " + file, e);
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        return new YamlConfiguration(yaml().load(reader));
    }

    @Override
    public String saveToString() {
        // Only the values set here are written, even with copyDefaults on, unlike Bukkit, which
        // also writes the defaults.
        return yaml().dump(values);
    }

    private static Yaml yaml() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(new LocationConstructor(), new LocationRepresenter(options), options);
    }

    private static class LocationRepresenter extends Representer {
        LocationRepresenter(DumperOptions options) {
            super(options);
            representers.put(Location.class, data -> {
                Location location = (Location) data;
                Map<String, Object> fields = new LinkedHashMap<>();
                fields.put("world", location.getWorld().getName());
                fields.put("x", location.getX());
                fields.put("y", location.getY());
                fields.put("z", location.getZ());
                // This tag holds no yaw or pitch, unlike Bukkit, which writes a Location as a
                // class-marked map that includes them.
                return representMapping(LOCATION, fields, DumperOptions.FlowStyle.FLOW);
            });
        }
    }

    private static class LocationConstructor extends SafeConstructor {
        LocationConstructor() {
            super(new LoaderOptions());
            yamlConstructors.put(LOCATION, new AbstractConstruct() {
                @Override
                public Object construct(Node node) {
                    Map<Object, Object> fields = constructMapping((MappingNode) node);
                    return new Location(Bukkit.getServer().getWorld((String) fields.get("world")),
                            ((Number) fields.get("x")).doubleValue(), ((Number) fields.get("y")).doubleValue(),
                            ((Number) fields.get("z")).doubleValue());
                }
            });
        }
    }
}
