// Stand-in for Bukkit's YamlConfiguration: dotted paths over nested YAML, read and written by snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
	Map<String, Object> values = new LinkedHashMap<String, Object>();
	Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	boolean copyDefaults;
	String header;

	/** A missing or empty file gives an empty configuration. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration cfg = new YamlConfiguration();
		try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			// Bad YAML throws here; Bukkit logs it and returns an empty configuration.
			Map<String, Object> m = new Yaml().load(r);
			if (m != null) {
				cfg.values = m;
			}
		} catch (IOException e) {
		}
		return cfg;
	}

	public YamlConfiguration options() {
		return this;
	}

	public YamlConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	/** The header set here is always written; there is no default source to copy one from. */
	public YamlConfiguration copyHeader(boolean copyHeader) {
		return this;
	}

	public YamlConfiguration header(String header) {
		this.header = header;
		return this;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	/**
	 * Defaults are not consulted; Bukkit's getString falls back to a default added with
	 * addDefault.
	 */
	public String getString(String path) {
		Object o = values;
		for (String key : path.split("\\.")) {
			o = o instanceof Map ? ((Map<?, ?>) o).get(key) : null;
		}
		return o == null ? null : o.toString();
	}

	/** With copyDefaults, each default is written where no value is set. */
	@SuppressWarnings("unchecked")
	public void save(File file) throws IOException {
		if (copyDefaults) {
			for (Map.Entry<String, Object> d : defaults.entrySet()) {
				Map<String, Object> m = values;
				String[] keys = d.getKey().split("\\.");
				for (int i = 0; i < keys.length - 1; i++) {
					if (!(m.get(keys[i]) instanceof Map)) {
						m.put(keys[i], new LinkedHashMap<String, Object>());
					}
					m = (Map<String, Object>) m.get(keys[i]);
				}
				if (!m.containsKey(keys[keys.length - 1])) {
					m.put(keys[keys.length - 1], d.getValue());
				}
			}
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		// No parent folders are made; Bukkit's save creates them first.
		try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			if (header != null) {
				w.write("# " + header + "\n");
			}
			new Yaml(options).dump(values, w);
		}
	}
}
