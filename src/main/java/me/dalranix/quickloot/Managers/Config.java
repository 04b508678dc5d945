/*
 * Reads a YAML file of top-level scalar keys through SnakeYAML's node composer, so that the
 * comment lines above each key can be kept, and writes the file back in the same layout. The
 * constructor fills values in file order and comments per key. set changes a value, adds an
 * unknown key at the end and replaces that key's comment with one line. saveConfig rebuilds the
 * whole text from the header, then for each key a blank line, its comment lines and a block-style
 * dump of that single pair.
 */
package me.dalranix.quickloot.Managers;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.comments.CommentLine;
import org.yaml.snakeyaml.comments.CommentType;
import org.yaml.snakeyaml.nodes.MappingNode;
import org.yaml.snakeyaml.nodes.Node;
import org.yaml.snakeyaml.nodes.NodeTuple;
import org.yaml.snakeyaml.nodes.ScalarNode;

/**
 * A YAML file of top-level keys, each with its comment on the lines above it. The header stands
 * at the top, a blank line under it.
 */
public class Config
{
    private final File file;
    private final String[] header;
    /**
     * Insertion order decides the save order: keys read from the file keep their place when set
     * again, and keys first seen in set go last.
     */
    private final Map<String, String> values = new LinkedHashMap<>();
    private final Map<String, List<String>> comments = new HashMap<>();

    public Config(File file, String[] header) throws IOException
    {
        this.file = file;
        this.header = header;

        LoaderOptions options = new LoaderOptions();
        options.setProcessComments(true);
        try (Reader reader = Files.newBufferedReader(file.toPath()))
        {
            // Uses compose rather than load, because only the node tree carries the block comments
            // that setProcessComments enables.
            Node root = new Yaml(options).compose(reader);
            // An empty file has no root.
            if (root instanceof MappingNode)
            {
                for (NodeTuple tuple : ((MappingNode) root).getValue())
                {
                    String key = ((ScalarNode) tuple.getKeyNode()).getValue();
                    // Keys and values must be scalars; a nested list or map fails this cast with
                    // ClassCastException and the constructor throws.
                    values.put(key, ((ScalarNode) tuple.getValueNode()).getValue());

                    // Only the comment lines after the last blank line belong to the key, so the
                    // header above the first key is left out.
                    List<String> comment = new ArrayList<>();
                    for (CommentLine line : tuple.getKeyNode().getBlockComments())
                    {
                        if (line.getCommentType() == CommentType.BLANK_LINE)
                        {
                            comment.clear();
                        }
                        else
                        {
                            // The comment value holds the text after the '#', and trim drops the
                            // leading space, so '# Looted' is stored as 'Looted'; saveConfig puts
                            // '# ' back in front.
                            comment.add(line.getValue().trim());
                        }
                    }
                    comments.put(key, comment);
                }
            }
        }
    }

    public boolean contains(String path)
    {
        return values.containsKey(path);
    }

    public String getString(String path)
    {
        return values.get(path);
    }

    public void set(String path, String value, String comment)
    {
        values.put(path, value);
        comments.put(path, Collections.singletonList(comment));
    }

    public void saveConfig() throws IOException
    {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Yaml yaml = new Yaml(options);

        StringBuilder text = new StringBuilder();
        for (String line : header)
        {
            text.append("# ").append(line).append('\n');
        }
        for (Map.Entry<String, String> entry : values.entrySet())
        {
            text.append('\n');
            // This is never null, because the constructor and set always write values and comments
            // together.
            for (String line : comments.get(entry.getKey()))
            {
                text.append("# ").append(line).append('\n');
            }
            // Dumping a one-entry map gives a single 'key: value' line with SnakeYAML's quoting,
            // for example prefix: '&dQuickLoot &4 > ', where the leading & forces quotes.
            text.append(yaml.dump(Collections.singletonMap(entry.getKey(), entry.getValue())));
        }
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
    }
}
