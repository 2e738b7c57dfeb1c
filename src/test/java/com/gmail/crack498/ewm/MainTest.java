package com.gmail.crack498.ewm;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

// Drives EWM through the stand-in server in stubs/, as a server owner would at its console.
public class MainTest
{
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final File plugins = new File("target/test-plugins");
	private Server server;
	
	@Before
	public void start() throws Exception
	{
		new File(plugins, "EWM/ewm.yml").delete();
		server = new Server(plugins, new PrintStream(out, true));
		server.load(new File("target/classes"));
	}
	
	private String run(final String... lines)
	{
		out.reset();
		for(String line : lines)
		{
			server.run(line);
		}
		return out.toString();
	}
	
	@Test
	public void operatorOpensMainMenu()
	{
		String shown = run("join alice op", "alice /ewm", "show alice");
		assertTrue(shown, shown.startsWith("Main Menu\n  10 STAINED_GLASS:14 x1 Banned Blocks / Items\n  12 EGG:0 x1 Banned Mobs\n"));
	}
}
