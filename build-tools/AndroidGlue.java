// Build glue run by Maven as a single-file Java program (JDK only): `java AndroidGlue.java <command> ...`.
// It does what the Android Gradle plugin would do for this Maven build:
//   unpack-aars  puts each AAR's classes on a module's class path and keeps its resources for aapt;
//   aapt         builds R and the resource APK (Debian's aapt), and the file that tells Robolectric where they are;
//   sources      copies the compiled part of src/main/java (all but the files on left-out.txt);
//   buildconfig  writes the BuildConfig class that the Android Gradle plugin would generate (a release build);
//   unshade      makes the parcelize compiler plugin load in the non-embeddable compiler.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * The commands share no state beyond the framework path and the macro pattern. The aapt command
 * reads what unpack-aars wrote under each library root, namely libs.txt and each library's R.txt
 * and res folder, so it must run after unpack-aars.
 */
public class AndroidGlue {
    /**
     * aapt links against this APK with -I, and frameworkAttrs reads its attribute names from it.
     * When aapt's dump of it lists no attribute, frameworkAttrs throws.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] a) throws Exception {
        // Arguments are read by position without checks, so a short list fails with
        // ArrayIndexOutOfBoundsException. An unknown command throws with its name as the message.
        switch (a[0]) {
            case "unpack-aars" -> unpackAars(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]));
            case "aapt" -> aapt(a);
            case "sources" -> sources(Path.of(a[1]), Path.of(a[2]), Path.of(a[3]), Path.of(a[4]), Path.of(a[5]), Path.of(a[6]));
            case "unshade" -> unshade(Path.of(a[1]), Path.of(a[2]));
            case "buildconfig" -> buildConfig(Path.of(a[1]), a[2], Path.of(a[3]));
            default -> throw new IllegalArgumentException(a[0]);
        }
    }

    // ---------------------------------------------------------------- AARs
    static void unpackAars(Path aarDir, Path classes, Path resOut) throws Exception {
        // Each AAR gets a folder under resOut holding its R.txt and filtered res tree. All AARs'
        // classes are merged into the one classes folder. resOut also holds libs.txt and
        // stamp.txt.
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        // The stamp has one "file:size" line per AAR in sorted order. For example, a.aar of 1200
        // bytes and b.aar of 800 give "a.aar:1200\nb.aar:800", so adding, removing or resizing an
        // AAR forces a rerun.
        String stamp = aars.stream().map(p -> p.getFileName() + ":" + p.toFile().length()).collect(Collectors.joining("\n"));
        Path stampFile = resOut.resolve("stamp.txt");
        // The classes folder is checked too because it lives outside resOut and can be deleted on
        // its own while the stamp survives.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.isDirectory(classes)) return;
        // Only resOut is wiped. Classes from an earlier run stay, and a file unpacked again at the
        // same path overwrites them.
        deleteTree(resOut);
        Files.createDirectories(classes);
        Files.createDirectories(resOut);
        Set<String> frameworkAttrs = frameworkAttrs();
        // Service files are keyed by their path inside the jar and merged across every jar, so one
        // jar's providers don't overwrite another's.
        Map<String, StringBuilder> services = new TreeMap<>();
        StringBuilder libs = new StringBuilder();
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path libDir = resOut.resolve(name);
            String pkg = null;
            boolean hasR = false;
            try (ZipFile z = new ZipFile(aar.toFile())) {
                // Macros are collected in a first pass because a layout can name a macro from a
                // values file that comes later in the zip. A name defined twice keeps the value
                // read last.
                Map<String, String> macros = new HashMap<>();
                for (ZipEntry e : Collections.list(z.entries())) {
                    if (!e.getName().matches("res/values[^/]*/.*\\.xml")) continue;
                    Matcher m = MACRO.matcher(new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                    while (m.find()) macros.put(m.group(1), m.group(2).trim());
                }
                for (ZipEntry e : Collections.list(z.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    // classes.jar and every jar under libs/ unpack into the same tree, so a class
                    // with the same path from a later jar replaces the earlier one.
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = z.getInputStream(e)) { unjar(in, classes, services); }
                    } else if (n.equals("AndroidManifest.xml")) {
                        String m = new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                        Matcher mm = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(m);
                        if (mm.find()) pkg = mm.group(1);
                    } else if (n.equals("R.txt")) {
                        byte[] b = z.getInputStream(e).readAllBytes();
                        // An empty R.txt is still written, but it leaves hasR false, so the
                        // library is not listed in libs.txt and aapt gives it no R.
                        hasR = b.length > 0;
                        Files.createDirectories(libDir);
                        Files.write(libDir.resolve("R.txt"), b);
                    } else if (n.startsWith("res/")) {
                        // Any res folder qualified -v30 or higher is skipped. For example,
                        // res/values-night-v31/ yields 31 and is dropped, while res/drawable-v21/
                        // and res/values-vi/ are kept, because "vi" has no digits.
                        Matcher v = Pattern.compile("^res/[^/]*-v(\\d+)(-[^/]*)?/").matcher(n);
                        if (v.find() && Integer.parseInt(v.group(1)) >= 30) continue;
                        Path out = libDir.resolve(n);
                        Files.createDirectories(out.getParent());
                        byte[] b = z.getInputStream(e).readAllBytes();
                        // Only XML is rewritten; images and other binary resources are copied byte
                        // for byte.
                        if (n.endsWith(".xml")) b = fixXml(n, b, frameworkAttrs, macros);
                        Files.write(out, b);
                    }
                }
            }
            // A line of libs.txt is "<folder> <package>". It is written only when both the
            // manifest package and a non-empty R.txt were found.
            if (pkg != null && hasR) libs.append(name).append(' ').append(pkg).append('\n');
        }
        // Service files are written after all AARs so that each holds the lines from every jar.
        for (var s : services.entrySet()) {
            Path p = classes.resolve(s.getKey());
            Files.createDirectories(p.getParent());
            Files.writeString(p, s.getValue().toString());
        }
        Files.writeString(resOut.resolve("libs.txt"), libs.toString());
        // The stamp is written last. If a run fails part way, resOut has already been wiped, no
        // stamp is left, and the next run starts over.
        Files.writeString(stampFile, stamp);
    }

    /**
     * The caller closes the underlying stream; this only reads entries from it.
     */
    static void unjar(InputStream in, Path classes, Map<String, StringBuilder> services) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            // Module descriptors, multi-release copies, and jar signature or manifest files
            // describe a single jar, so they are left out of the merged tree.
            if (e.isDirectory() || n.equals("module-info.class") || n.startsWith("META-INF/versions/")
                    || n.matches("META-INF/[^/]*\\.(SF|RSA|DSA|MF)")) continue;
            byte[] b = z.readAllBytes();
            if (n.startsWith("META-INF/services/")) {
                // A newline follows each jar's part, so a file lacking a final newline doesn't run
                // into the next jar's first line.
                services.computeIfAbsent(n, k -> new StringBuilder()).append(new String(b, StandardCharsets.UTF_8)).append('\n');
                continue;
            }
            Path out = classes.resolve(n);
            Files.createDirectories(out.getParent());
            Files.write(out, b);
        }
    }

    static Set<String> frameworkAttrs() throws Exception {
        // Merging stderr and reading all output before waitFor keeps aapt from blocking on a full
        // pipe.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Set<String> attrs = new HashSet<>();
        Matcher m = Pattern.compile("android:attr/(\\w+)").matcher(new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        while (m.find()) attrs.add(m.group(1));
        // The exit code is not checked; an empty attribute set is what counts as failure.
        p.waitFor();
        if (attrs.isEmpty()) throw new IllegalStateException("aapt could not read " + FRAMEWORK);
        return attrs;
    }

    // aapt 1 and the API 29 framework read less than aapt 2 does: rewrite what they can't read.
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");

    /**
     * References to macros are replaced first. Then non-values XML gets text edits only, while
     * values XML is parsed, edited as a DOM and serialised again.
     */
    static byte[] fixXml(String name, byte[] b, Set<String> fw, Map<String, String> macros) throws Exception {
        String s = new String(b, StandardCharsets.UTF_8);
        // Up to five rounds resolve macros that name other macros. For example, @macro/a →
        // "@macro/b" → "@dimen/x" takes two rounds. An unknown name is put back unchanged, and the
        // bound stops the loop when such a name keeps "@macro/" in the text.
        for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
            Matcher mm = Pattern.compile("@macro/(\\w+)").matcher(s);
            StringBuilder sb = new StringBuilder();
            while (mm.find()) mm.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(mm.group(1), mm.group())));
            mm.appendTail(sb);
            s = sb.toString();
        }
        // The macro definitions themselves are removed.
        s = MACRO.matcher(s).replaceAll("");
        // b is refreshed because the DOM branch parses b, not s.
        b = s.getBytes(StandardCharsets.UTF_8);
        Pattern missing = Pattern.compile("android:(\\w+)");
        if (!name.matches("res/values[^/]*/.*")) {
            s = s.replace("\"@id/", "\"@+id/"); // aapt 1 takes no forward reference to an id
            // Any android: attribute missing from the framework set is cut out together with its
            // leading whitespace. quoteReplacement keeps a '$' or '\' in a value that is kept from
            // being read as a group reference.
            Matcher m = Pattern.compile("\\s+android:(\\w+)\\s*=\\s*\"[^\"]*\"").matcher(s);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, fw.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
            m.appendTail(sb);
            return sb.toString().getBytes(StandardCharsets.UTF_8);
        }
        // The builder is not namespace-aware, so getTagName and the names matched below are the
        // qualified names as written, such as "android:textSize".
        var f = DocumentBuilderFactory.newInstance();
        Document d = f.newDocumentBuilder().parse(new ByteArrayInputStream(b));
        Element root = d.getDocumentElement();
        // children() returns a snapshot, so replacing or removing children during the loop doesn't
        // upset the iteration.
        for (Element e : children(root)) {
            String tag = e.getTagName();
            // For example, <id name="x"/> becomes <item type="id" name="x"/>. Any other attribute
            // on the element is dropped.
            if (tag.equals("id")) {
                Element item = d.createElement("item");
                item.setAttribute("type", "id");
                item.setAttribute("name", e.getAttribute("name"));
                root.replaceChild(item, e);
            } else if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {
                Element item = d.createElement("item");
                item.setAttribute("type", "dimen");
                item.setAttribute("format", "fraction");
                item.setAttribute("name", e.getAttribute("name"));
                item.setTextContent(e.getTextContent().trim());
                root.replaceChild(item, e);
            } else if (tag.equals("declare-styleable")) {
                Set<String> seen = new HashSet<>();
                for (Element at : children(e)) {
                    String n = at.getAttribute("name");
                    Matcher m = missing.matcher(n);
                    // A repeated name is removed at its second occurrence, as is an android: name
                    // missing from the framework. An attribute without the android: prefix is kept
                    // unless it repeats.
                    if (!seen.add(n) || (m.matches() && !fw.contains(m.group(1)))) e.removeChild(at);
                    else if (m.matches()) { // a framework attribute is used, not defined again
                        at.removeAttribute("format");
                        while (at.getFirstChild() != null) at.removeChild(at.getFirstChild());
                    }
                }
            } else if (tag.equals("style")) {
                // A style item that sets an android: attribute the framework lacks is dropped.
                // Other items are kept.
                for (Element it : children(e)) {
                    Matcher m = missing.matcher(it.getAttribute("name"));
                    if (m.matches() && !fw.contains(m.group(1))) e.removeChild(it);
                }
            }
        }
        // The whole document is serialised back as UTF-8, including any XML declaration the
        // transformer adds.
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        t.transform(new DOMSource(d), new StreamResult(out));
        return out.toByteArray();
    }

    /**
     * Only element children are returned, in document order, in a new list, so later edits to the
     * parent don't change it.
     */
    static List<Element> children(Element e) {
        List<Element> r = new ArrayList<>();
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element el) r.add(el);
        return r;
    }

    // ---------------------------------------------------------------- aapt, R and Robolectric's config
    // aapt <manifest> <app res> <assets> <gen dir> <apk> <test-classes> <extra packages, ':'> <lib res dir>...
    static void aapt(String[] a) throws Exception {
        // These paths are made absolute because they also go into the properties file, which then
        // doesn't depend on the working directory.
        Path manifest = Path.of(a[1]).toAbsolutePath(), appRes = Path.of(a[2]).toAbsolutePath(), assets = Path.of(a[3]).toAbsolutePath();
        Path gen = Path.of(a[4]), apk = Path.of(a[5]).toAbsolutePath(), testClasses = Path.of(a[6]);
        String extra = a[7];
        List<Path> libRoots = new ArrayList<>();
        // Every argument from the ninth on is a library root, meaning an unpack-aars output
        // folder. A root without libs.txt is skipped.
        for (int i = 8; i < a.length; i++) libRoots.add(Path.of(a[i]));
        List<String[]> libs = new ArrayList<>(); // {dir, package}
        for (Path root : libRoots) {
            Path l = root.resolve("libs.txt");
            if (!Files.exists(l)) continue;
            for (String line : Files.readAllLines(l)) {
                if (line.isBlank()) continue;
                String[] p = line.split(" ");
                libs.add(new String[]{root.resolve(p[0]).toString(), p[1]});
            }
        }
        // gen is wiped so that R classes of libraries that are gone don't remain.
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        // With several -S folders aapt gives precedence to the earlier one, so app resources
        // override library resources, and libraries follow libs.txt order. -m puts R.java under
        // package folders inside gen.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-J", gen.toString(), "-F", apk.toString()));
        if (Files.isDirectory(appRes)) cmd.addAll(List.of("-S", appRes.toString()));
        for (String[] l : libs) if (Files.isDirectory(Path.of(l[0], "res"))) cmd.addAll(List.of("-S", l[0] + "/res"));
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        // The extra packages are colon-separated, and aapt writes the full R into each of them as
        // well.
        if (!extra.isBlank()) cmd.addAll(List.of("--extra-packages", extra));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's output to the build log; a non-zero exit aborts the command.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // The app's R holds every id; each library gets an R with the names its R.txt lists, as Gradle makes them.
        String appPkg = manifestPackage(manifest);
        Path appR = gen.resolve(appPkg.replace('.', '/')).resolve("R.java");
        Map<String, String> values = readR(Files.readString(appR));
        for (String[] l : libs) {
            // The app package and the extra packages already hold aapt's full R. Writing a library
            // R there would replace it with a subset.
            if (l[1].equals(appPkg) || Arrays.asList(extra.split(":")).contains(l[1])) continue;
            Path rtxt = Path.of(l[0], "R.txt");
            writeLibR(gen, l[1], Files.readAllLines(rtxt), values);
        }
        // Robolectric looks for com/android/tools/test_config.properties on the test class path,
        // so it goes into the test classes folder.
        Files.createDirectories(testClasses.resolve("com/android/tools"));
        Files.writeString(testClasses.resolve("com/android/tools/test_config.properties"),
                "android_merged_manifest=" + manifest + "\nandroid_resource_apk=" + apk + "\nandroid_merged_assets=" + assets
                        + "\nandroid_custom_package=" + appPkg + "\n");
    }

    static String manifestPackage(Path manifest) throws IOException {
        // The first package attribute in the file is taken.
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }

    static Map<String, String> readR(String r) {
        Map<String, String> v = new HashMap<>();
        String type = null;
        // A class header sets the current type, and each field after it is stored under "type
        // name". For example, "public static final int button=0x7f080001;" inside class id gives
        // "id button" → "0x7f080001". Array values spanning lines are collapsed to single spaces.
        Matcher m = Pattern.compile("public static final class (\\w+) \\{|public static final int(\\[\\])? (\\w+)\\s*=\\s*([^;]*);", Pattern.DOTALL).matcher(r);
        while (m.find()) {
            if (m.group(1) != null) type = m.group(1);
            else v.put(type + " " + m.group(3), m.group(4).replaceAll("\\s+", " ").trim());
        }
        return v;
    }

    static void writeLibR(Path gen, String pkg, List<String> rtxt, Map<String, String> values) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : rtxt) {
            // An R.txt line splits into Java type, R class, name and value, such as "int string
            // app_name 0x7f0f0001". The library's own value is ignored and the app's value is
            // used, so ids match what aapt assigned; a name absent from the app's R is left out.
            String[] p = line.trim().split("\\s+", 4);
            if (p.length < 3) continue;
            String v = values.get(p[1] + " " + p[2]);
            if (v == null) continue;
            types.computeIfAbsent(p[1], k -> new StringBuilder())
                    .append("        public static final ").append(p[0]).append(' ').append(p[2]).append(" = ").append(v).append(";\n");
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        // The TreeMap writes the inner classes sorted by name.
        for (var t : types.entrySet()) sb.append("    public static final class ").append(t.getKey()).append(" {\n").append(t.getValue()).append("    }\n");
        sb.append("}\n");
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.toString());
    }

    // ---------------------------------------------------------------- BuildConfig
    static void buildConfig(Path gen, String pkg, Path manifest) throws IOException {
        // APPLICATION_ID comes from the manifest's package, which need not equal the package
        // BuildConfig is written to.
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("BuildConfig.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, "package " + pkg + ";\n\n/** Generated by the build, as the Android Gradle plugin does: a release build. */\n"
                + "public final class BuildConfig {\n"
                + "    public static final boolean DEBUG = false;\n"
                + "    public static final String APPLICATION_ID = \"" + manifestPackage(manifest) + "\";\n"
                + "    public static final String BUILD_TYPE = \"release\";\n}\n");
    }

    // ---------------------------------------------------------------- sources
    // The compiled sources: src/main/java less the files that left-out.txt names (one path a line, then a tab and why).
    // The classes of an earlier build go first: the compilers read that folder, and nothing is compiled incrementally.
    static void sources(Path repo, Path src, Path leftOut, Path out, Path classes, Path testClasses) throws IOException {
        deleteTree(classes);
        deleteTree(testClasses);
        Set<String> skip = new HashSet<>();
        if (Files.exists(leftOut)) {
            for (String line : Files.readAllLines(leftOut)) {
                // Blank lines and lines starting with # are skipped. An entry is the text before
                // the first tab, compared with the file's path relative to repo as Path.toString
                // gives it, such as "src/main/java/a/B.kt".
                if (line.isBlank() || line.startsWith("#")) continue;
                skip.add(line.split("\t")[0].trim());
            }
        }
        // out is wiped so that a file newly listed in left-out.txt doesn't remain from an earlier
        // copy.
        deleteTree(out);
        int n = 0;
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                // Path.relativize throws IllegalArgumentException when one path is absolute and
                // the other isn't, so repo and src must be given alike.
                if (skip.contains(repo.relativize(f).toString())) continue;
                Path to = out.resolve(src.relativize(f));
                Files.createDirectories(to.getParent());
                Files.copy(f, to);
                n++;
            }
        }
        // The second count is the number of entries in left-out.txt, not the number of files that
        // matched.
        System.out.println("[glue] " + n + " source files compiled, " + skip.size() + " left out (left-out.txt)");
    }

    // ---------------------------------------------------------------- unshade
    static void unshade(Path in, Path out) throws IOException {
        // The jar is rebuilt only when the input is newer than the output.
        if (Files.exists(out) && Files.getLastModifiedTime(out).compareTo(Files.getLastModifiedTime(in)) >= 0) return;
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(in));
             ZipOutputStream zo = new ZipOutputStream(Files.newOutputStream(out))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                byte[] b = z.readAllBytes();
                // Reading the bytes as ISO-8859-1 maps each byte to one char and back unchanged,
                // so only the ASCII package name changes, for example in service files.
                if (e.getName().endsWith(".class")) b = rewriteClass(b);
                else if (!e.isDirectory()) b = new String(b, StandardCharsets.ISO_8859_1)
                        .replace("org.jetbrains.kotlin.com.intellij", "com.intellij").getBytes(StandardCharsets.ISO_8859_1);
                // A fresh entry carries only the name, so size and CRC from the input are not
                // reused once the content length changes.
                zo.putNextEntry(new ZipEntry(e.getName()));
                zo.write(b);
                zo.closeEntry();
            }
        } catch (IOException | RuntimeException ex) {
            Files.deleteIfExists(out);
            throw ex;
        }
    }

    /**
     * The magic number, both version fields and the pool count are copied, then each pool entry.
     * Only Utf8 entries change. Everything after the pool refers to entries by index, and indices
     * don't move, so it is copied as is.
     */
    static byte[] rewriteClass(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bo);
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1 -> {
                    // readUTF and writeUTF use a two-byte length with modified UTF-8, the same
                    // form as a class file's Utf8 entry, so a shorter string gets its new length.
                    // Both slash form (internal names and descriptors) and dot form (string
                    // constants) are replaced.
                    String s = in.readUTF();
                    out.writeUTF(s.replace("org/jetbrains/kotlin/com/intellij", "com/intellij")
                            .replace("org.jetbrains.kotlin.com.intellij", "com.intellij"));
                }
                case 3, 4 -> out.writeInt(in.readInt());
                // Long and double entries take two pool slots, so the index skips one.
                case 5, 6 -> { out.writeLong(in.readLong()); i++; }
                case 7, 8, 16, 19, 20 -> out.writeShort(in.readUnsignedShort());
                case 9, 10, 11, 12, 17, 18 -> { out.writeShort(in.readUnsignedShort()); out.writeShort(in.readUnsignedShort()); }
                case 15 -> { out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); }
                // An unknown tag has no known length, so parsing stops, and unshade then deletes
                // its output.
                default -> throw new IOException("constant pool tag " + tag);
            }
        }
        out.write(in.readAllBytes());
        return bo.toByteArray();
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts every child before its parent, so each folder is empty by the
            // time it is deleted.
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}
