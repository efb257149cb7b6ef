/*
 * Parses R.java line by line into a map from "type/name" to hex id, walks the resource copy to
 * collect the "type/name" keys its files define plus every "@+id" name any XML file holds, then
 * writes one public entry for each defined key the map knows. All three collections are filled
 * before output starts, and being sorted they give alphabetical output.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Build step run before aapt: writes values/public.xml into a copy of res/ so that every resource the
 * app ships keeps the id that the committed R.java gives it. Ids that only a layout's "@+id" defines
 * are declared as id items too, since aapt wants a public id defined in values.
 * Usage: java tools/PublicIds.java path/to/R.java path/to/res-copy
 */
public class PublicIds {
    /**
     * Only ints written as 0x plus exactly eight hex digits are read; other constants in R.java
     * are ignored.
     */
    private static final Pattern FIELD = Pattern.compile("public static final int (\\w+) = (0x[0-9a-fA-F]{8});");
    private static final Pattern CLASS = Pattern.compile("public static final class (\\w+)");
    private static final Pattern VALUE = Pattern.compile(
            "<(string-array|integer-array|string|color|dimen|style|array|attr|bool|integer|drawable|item)\\b([^>]*)>");
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]+)\"");
    private static final Pattern TYPE = Pattern.compile("\\btype=\"([^\"]+)\"");
    private static final Pattern NEW_ID = Pattern.compile("@\\+id/(\\w+)");

    public static void main(String[] args) throws IOException {
        Map<String, String> ids = new TreeMap<>();
        // Holds the most recent nested class name, so a field on a later line is keyed by it, e.g.
        // "drawable/icon".
        String type = null;
        for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
            Matcher c = CLASS.matcher(line);
            if (c.find()) {
                type = c.group(1);
            }
            Matcher f = FIELD.matcher(line);
            if (f.find()) {
                ids.put(type + "/" + f.group(1), f.group(2));
            }
        }
        Path res = Paths.get(args[1]);
        Set<String> defined = new TreeSet<>();
        Set<String> newIds = new TreeSet<>();
        for (Path file : list(res)) {
            // Qualifiers after the first dash are dropped, so "drawable-hdpi" and "drawable" both
            // give "drawable" and their files merge into one key.
            String dir = file.getParent().getFileName().toString().split("-")[0];
            // Non-XML files get empty text, so only their file name counts.
            String text = file.toString().endsWith(".xml") ? Files.readString(file, StandardCharsets.UTF_8) : "";
            if (dir.equals("values")) {
                Matcher v = VALUE.matcher(text);
                while (v.find()) {
                    Matcher n = NAME.matcher(v.group(2));
                    if (!n.find() || n.group(1).startsWith("android:")) {
                        continue;
                    }
                    String tag = v.group(1);
                    // A self-closed attr without a format only refers to an attr, so it defines
                    // nothing here.
                    if (tag.equals("attr") && !v.group(2).contains("format") && v.group(2).endsWith("/")) {
                        continue; // a reference to an attr defined elsewhere
                    }
                    // A generic item takes its type attribute as the resource type, e.g. type="id"
                    // name="x" gives "id/x"; an item without one is skipped.
                    if (tag.equals("item")) {
                        Matcher t = TYPE.matcher(v.group(2));
                        if (!t.find()) {
                            continue;
                        }
                        tag = t.group(1);
                    }
                    // string-array and integer-array all map to the single "array" type.
                    if (tag.endsWith("array")) {
                        tag = "array";
                    }
                    defined.add(tag + "/" + n.group(1));
                }
            } else if (file.toString().endsWith(".xml") || file.toString().endsWith(".png")) {
                // Strips the extension and any nine-patch ".9", so "button.9.png" yields "button".
                String name = file.getFileName().toString().replaceAll("(\\.9)?\\.\\w+$", "");
                defined.add(dir + "/" + name);
            }
            if (file.toString().endsWith(".xml")) {
                Matcher m = NEW_ID.matcher(text);
                while (m.find()) {
                    newIds.add(m.group(1));
                }
            }
        }
        StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Ids with no values definition are declared first and then added to defined so they also
        // get a public line below.
        for (String id : newIds) {
            if (!defined.contains("id/" + id)) {
                out.append("    <item type=\"id\" name=\"").append(id).append("\"/>\n");
                defined.add("id/" + id);
            }
        }
        for (String key : defined) {
            // Dots in resource names become underscores in R.java fields, so "style/Theme.App" is
            // looked up as "style/Theme_App". Keys absent from R.java get no entry.
            String id = ids.get(key.replace('.', '_'));
            if (id != null) {
                // A limit of 2 keeps any later slash inside the name.
                String[] parts = key.split("/", 2);
                out.append("    <public type=\"").append(parts[0]).append("\" name=\"").append(parts[1])
                        .append("\" id=\"").append(id).append("\"/>\n");
            }
        }
        out.append("</resources>\n");
        Files.writeString(res.resolve("values/public.xml"), out, StandardCharsets.UTF_8);
    }

    private static java.util.List<Path> list(Path res) throws IOException {
        // The walk stream is closed by try-with-resources, and a public.xml already present is
        // skipped so it is never read back as input.
        try (Stream<Path> walk = Files.walk(res)) {
            return walk.filter(Files::isRegularFile)
                    .filter(p -> !p.getFileName().toString().equals("public.xml"))
                    .collect(Collectors.toList());
        }
    }
}
