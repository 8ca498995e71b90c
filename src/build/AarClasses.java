import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Single-file Java program (java AarClasses.java DEST AAR_PATH_LIST).
 * Unzips classes.jar and libs/*.jar of every .aar in the path list into DEST.
 */
public class AarClasses {
    public static void main(String[] args) throws Exception {
        // args[0] is required. The destination is created before the list is checked, so it exists
        // even when the list is missing or blank.
        Path dest = Path.of(args[0]);
        Files.createDirectories(dest);
        if (args.length < 2 || args[1].isBlank()) return;
        // Paths that don't end in .aar, such as plain jars, are skipped without any message.
        for (String aar : args[1].split(File.pathSeparator)) {
            if (!aar.endsWith(".aar")) continue;
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        // The nested jar is read directly from the outer archive's stream, with no
                        // temporary file.
                        try (ZipInputStream in = new ZipInputStream(zip.getInputStream(e))) {
                            extract(in, dest);
                        }
                    }
                }
            }
        }
    }

    private static void extract(ZipInputStream in, Path dest) throws Exception {
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            String n = e.getName();
            // Every nested jar carries its own manifest and module descriptor, and in the shared
            // destination they would overwrite each other, so they are dropped.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")) continue;
            Path out = dest.resolve(n).normalize();
            // Rejects any entry whose normalized path leaves dest; for example "../x.class"
            // resolves to the parent folder and throws.
            if (!out.startsWith(dest)) throw new IllegalStateException("bad entry " + n);
            Files.createDirectories(out.getParent());
            // Files.copy reads only up to the end of the current entry. REPLACE_EXISTING lets a
            // later jar overwrite a class of the same name instead of failing.
            Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
