// Stand-in for the Bukkit API (not the real one): reads a YAML file with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration
{
	public static YamlConfiguration loadConfiguration(final File file)
	{
		YamlConfiguration config = new YamlConfiguration();
		if(file.exists())
		{
			try(Reader reader = new FileReader(file))
			{
				Map<String,Object> values = new Yaml().load(reader);
				if(values != null)
				{
					config.values.putAll(values);
				}
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
		return config;
	}
}
