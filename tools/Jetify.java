// Remaps the pre-AndroidX support-library names in a jar's classes to their AndroidX names (for SwipeLayout).
// Usage: java -cp asm.jar:asm-commons.jar Jetify.java in.jar outDir
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Copies each class file of the input jar into the output folder under its entry path, with every
 * internal type name that starts with a listed support-library prefix rewritten through ASM's
 * ClassRemapper. Other entries, such as resources and the manifest, are skipped.
 */
public class Jetify {
    static final String[][] MAP = {
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/v4/widget/ViewDragHelper", "androidx/customview/widget/ViewDragHelper"},
        {"android/support/v4/widget/SimpleCursorAdapter", "androidx/cursoradapter/widget/SimpleCursorAdapter"},
        {"android/support/v4/widget/CursorAdapter", "androidx/cursoradapter/widget/CursorAdapter"},
        {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
        {"android/support/v4/view/GravityCompat", "androidx/core/view/GravityCompat"},
        {"android/support/annotation/", "androidx/annotation/"},
    };

    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[1]);
        Remapper remapper = new Remapper() {
            @Override public String map(String name) {
                // The first matching prefix wins and the rest of the name is kept, so
                // android/support/v7/widget/RecyclerView$Adapter becomes
                // androidx/recyclerview/widget/RecyclerView$Adapter.
                for (String[] m : MAP) if (name.startsWith(m[0])) return m[1] + name.substring(m[0].length());
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
                // readAllBytes reads only the current zip entry, stopping where the next one
                // starts.
                ClassReader reader = new ClassReader(in.readAllBytes());
                // Flags of 0 copy the existing stack sizes and frames instead of recomputing them,
                // and renaming types leaves them unchanged.
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassRemapper(writer, remapper), 0);
                Path target = out.resolve(e.getName());
                Files.createDirectories(target.getParent());
                Files.write(target, writer.toByteArray());
            }
        }
    }
}
