// Stand-in for Minecraft 1.20.1's Resource: only the members tetrawear calls.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/** One file of the client's resources. */
public class Resource {
    private final Path file;

    Resource(Path file) {
        this.file = file;
    }

    /** openAsReader: the file as UTF-8 text. */
    public BufferedReader m_215508_() throws IOException {
        return Files.newBufferedReader(file, StandardCharsets.UTF_8);
    }
}
