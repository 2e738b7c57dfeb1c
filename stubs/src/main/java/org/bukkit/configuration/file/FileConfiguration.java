// Stand-in for the Bukkit API (not the real one): a flat configuration, saved as YAML by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
	final Map<String,Object> values = new LinkedHashMap<String,Object>();
	
	/**
	 * A path here is one flat key, whereas Bukkit splits paths at dots into nested sections.
	 */
	public boolean contains(final String path)
	{
		return values.containsKey(path);
	}
	
	public List<String> getStringList(final String path)
	{
		List<String> list = new ArrayList<String>();
		if(values.get(path) instanceof List)
		{
			for(Object value : (List<?>) values.get(path))
			{
				list.add(String.valueOf(value));
			}
		}
		return list;
	}
	
	public void set(final String path, final Object value)
	{
		values.put(path, value);
	}
	
	public void save(final File file) throws IOException
	{
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try(Writer writer = new FileWriter(file))
		{
			new Yaml(options).dump(values, writer);
		}
	}
}
