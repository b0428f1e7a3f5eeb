// Stand-in for Bukkit's YamlConfigurationOptions.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    String header = "";
    boolean copyDefaults;

    public YamlConfigurationOptions header(String header) { this.header = "# " + header.replace("\n", "\n# ") + "\n"; return this; }
    public YamlConfigurationOptions copyDefaults(boolean copyDefaults) { this.copyDefaults = copyDefaults; return this; }
}
