// Stand-in for the server's API.
package org.bukkit;

public enum ChatColor
{
    GOLD('6'), YELLOW('e'), GREEN('a');

    private final char code;

    ChatColor(char code)
    {
        this.code = code;
    }

    @Override
    public String toString()
    {
        return "\u00a7" + code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate)
    {
        // Uppercase codes stay as typed here, while Bukkit translates them and lowercases them.
        return textToTranslate.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-or])", "\u00a7");
    }
}
