/*
 * Looks up whether UltraBuild is on for a named world by reading plugins/UltraBuild/World.txt as a
 * Properties file on every call. When the file does not exist, a template with two sample worlds
 * set to true is written first.
 */
package me.Rennorel.II;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Properties;

public class IIConfig {

	public static String getWorld(String world){
		String mainDirectory = "plugins/UltraBuild";
		Properties prop = new Properties();
		try {
			if (!new File(mainDirectory + "/" + "World.txt").exists()) {
				(new File(mainDirectory)).mkdir();
				(new File(mainDirectory + "/" + "World" + ".txt")).createNewFile();
				PrintWriter out = new PrintWriter(new FileWriter(mainDirectory + "/" + "World" + ".txt"));
				out.println("#This is the UltraBuild config file for worlds.");
				out.println("#Define your worlds in which UltraBuild are enabled below:");
				out.println("world=true");
				out.println("AnotherWorldNameHere=true");
				out.close();
			}
			FileInputStream in = new FileInputStream(mainDirectory + "/" + "World" + ".txt");
			prop.load(in);
			if(world.equals(world)){
			// Returns the raw value for the world key, or null when the key is absent, closing the
			// stream before returning.
			String WN = prop.getProperty(world);
			in.close();
			return WN;
			}
			in.close();
		}catch (Exception e) {
			System.out.println("UltraBuild Error while reading World.txt!");
			e.printStackTrace();
		}
		// Reached only after an exception; the callers in II that parse this text with
		// parseBoolean get false from it.
		return "UltraBuild Error while reading World.txt!";
	}
}
