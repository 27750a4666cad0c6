// Stand-in for Minecraft 1.20.1's ResourceManager: only the members tetrawear calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

/**
 * The client's resources: every assets/&lt;namespace&gt;/ folder on the classpath, as the game's
 * resource packs would hold them.
 */
public class ResourceManager {

    /**
     * listResources: the files below assets/&lt;namespace&gt;/&lt;path&gt;/ whose id
     * ("&lt;namespace&gt;:&lt;path&gt;/&lt;rest&gt;") passes the filter, sorted by id.
     */
    public Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new TreeMap<>();
        try {
            for (URL url : Collections.list(ResourceManager.class.getClassLoader().getResources("assets"))) {
                try (Stream<Path> namespaces = Files.list(toPath(url))) {
                    for (Path namespace : namespaces.toList()) {
                        Path folder = namespace.resolve(path);
                        if (!Files.isDirectory(folder)) {
                            continue;
                        }
                        try (Stream<Path> files = Files.walk(folder)) {
                            files.filter(Files::isRegularFile).forEach(file -> {
                                // A file name with a character outside [a-z0-9_.-/] makes this
                                // constructor throw and ends the whole listing; Minecraft's folder
                                // packs log such a file and leave it out.
                                ResourceLocation id = new ResourceLocation(namespace.getFileName().toString().replace("/", ""),
                                        path + "/" + folder.relativize(file).toString().replace('\\', '/'));
                                if (filter.test(id)) {
                                    found.put(id, new Resource(file));
                                }
                            });
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }

    private static Path toPath(URL url) throws IOException, URISyntaxException {
        URI uri = url.toURI();
        if ("jar".equals(uri.getScheme())) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {
                // already open
            }
        }
        return Path.of(uri);
    }
}
