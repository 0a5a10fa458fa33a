package radicchio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

public class FileUtils {

	/**
	 * "dir/chase.brn" gives "chase".
	 */
	public static String extractFileNameWithoutExtension(String path) {
		String name = Path.of(path).getFileName().toString();
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/**
	 * Deletes a file, or a folder with all it holds; a missing path is left alone.
	 */
	public static void deleteFileOrFolder(String path) {
		if (!Files.exists(Path.of(path))) {
			return;
		}
		try (Stream<Path> paths = Files.walk(Path.of(path))) {
			paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void createFolder(String path) {
		try {
			Files.createDirectories(Path.of(path));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void checkFile(String path) throws FileNotFoundException {
		if (!Files.exists(Path.of(path))) {
			throw new FileNotFoundException(path + " does not exist");
		}
	}

	/**
	 * The subfolders of a folder, as paths; shorter names come first, so numbered folders keep their
	 * numeric order (2 before 10).
	 */
	public static List<String> listDirectories(String path) throws IOException {
		try (Stream<Path> paths = Files.list(Path.of(path))) {
			return paths.filter(Files::isDirectory).map(Path::toString)
					.sorted(Comparator.comparing(String::length).thenComparing(Comparator.naturalOrder())).toList();
		}
	}

	/**
	 * The paths of the files of a folder whose extension is one of the given ones, sorted by name.
	 */
	public static Collection<String> getFileNames(String path, Collection<String> extensions) throws IOException {
		try (Stream<Path> paths = Files.list(Path.of(path))) {
			return paths.filter(Files::isRegularFile).map(Path::toString)
					.filter(p -> extensions.contains(p.substring(p.lastIndexOf('.') + 1))).sorted().toList();
		}
	}

}
